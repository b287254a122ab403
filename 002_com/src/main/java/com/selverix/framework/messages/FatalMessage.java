/*
 * Represents a FATAL-severity message with the id "Fatal(Generic)" and one argument, the free-text
 * string given to the constructor. isEnabledFor passes that id to the logger's fatal check. The id
 * and string make up a short form, which is cached per instance. A localized form is rebuilt on
 * each call from the fatal template in GenericMessageResources. The static format and getHelp let
 * callers get the text without creating an instance.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class FatalMessage extends BaseMessage {

	public static final String NAME = "Fatal";
	public static final String PART_OF = "Generic";
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.FATAL;

	private final String m_genericMessage;
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public FatalMessage(String genericMessage) {
		m_genericMessage = genericMessage;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	/**
	 * Only argument 0 exists; String.valueOf turns a null message into "null" rather than failing.
	 * Other indexes throw IndexOutOfBoundsException.
	 */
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
		return FatalMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return FatalMessage.ID;
	}

	public final Severity getSeverity() {
		return FatalMessage.SEVERITY;
	}

	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isFatalEnabled(FatalMessage.ID);
	}

	public final String getName() {
		return FatalMessage.NAME;
	}

	public final String getPartOf() {
		return FatalMessage.PART_OF;
	}

	public final String getArgName(int i) {
		return FatalMessage.ARG_NAMES[i];
	}

	/**
	 * For example, "out of memory" yields "Fatal(Generic), genericMessage=out of memory". Later
	 * calls return the same cached string.
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = FatalMessage.ID
					+ ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	/**
	 * MessageFormat substitutes the string wherever the localized template contains {0}.
	 */
	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedFatalMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	public final String getLocalizedHelp() {
		return FatalMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedFatalMessageHelp();
	}
}
