/*
 * Models an INFO-severity message with id "Info(Generic)" that carries one free-text string.
 * isEnabledFor lets a logger decide, by id, whether the message is wanted. The string is then
 * shown in one of two ways. It can be joined with the id into a short form that is cached after
 * first use. It can also be placed into the localized info template, which is redone on each
 * request.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class InfoMessage extends BaseMessage {

	public static final String NAME = "Info";
	public static final String PART_OF = "Generic";
	/**
	 * Resolves to "Info(Generic)", the key passed to the logger and the prefix of the short form.
	 */
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.INFO;

	private final String m_genericMessage;
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public InfoMessage(String genericMessage) {
		m_genericMessage = genericMessage;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	public final String formatArg(int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = String.valueOf(m_genericMessage);
			break;
		default:
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	public final int getArgCount() {
		return InfoMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return InfoMessage.ID;
	}

	public final Severity getSeverity() {
		return InfoMessage.SEVERITY;
	}

	/**
	 * Passes this class's id, not its severity, to the logger's info check.
	 */
	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isInfoEnabled(InfoMessage.ID);
	}

	public final String getName() {
		return InfoMessage.NAME;
	}

	public final String getPartOf() {
		return InfoMessage.PART_OF;
	}

	/**
	 * Only i == 0 is valid, because ARG_NAMES has one entry; other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final String getArgName(int i) {
		return InfoMessage.ARG_NAMES[i];
	}

	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = InfoMessage.ID
					+ ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	/**
	 * Fetches and fills the template again on every call and stores the result in the inherited
	 * m_localizedMessage field.
	 */
	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedInfoMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	public final String getLocalizedHelp() {
		return InfoMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedInfoMessageHelp();
	}
}
