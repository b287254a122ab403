/*
 * Carries one free-text string as an ERROR-severity message identified as "Error(Generic)". Before
 * formatting, isEnabledFor asks a logger about this id. There are two renderings of the message.
 * The first is a fixed short form, built once per instance. The second is a localized form, which
 * feeds the string into the error template from GenericMessageResources.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class ErrorMessage extends BaseMessage {

	public static final String NAME = "Error";
	public static final String PART_OF = "Generic";
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.ERROR;

	private final String m_genericMessage;
	/**
	 * Holds a single entry, so getArgCount returns 1. getArgName accepts only index 0; any other
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public ErrorMessage(String genericMessage) {
		m_genericMessage = genericMessage;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	/**
	 * Valid only for index 0, where a null message becomes "null". Any other index throws
	 * IndexOutOfBoundsException naming that index.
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
		return ErrorMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return ErrorMessage.ID;
	}

	public final Severity getSeverity() {
		return ErrorMessage.SEVERITY;
	}

	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isErrorEnabled(ErrorMessage.ID);
	}

	public final String getName() {
		return ErrorMessage.NAME;
	}

	public final String getPartOf() {
		return ErrorMessage.PART_OF;
	}

	public final String getArgName(int i) {
		return ErrorMessage.ARG_NAMES[i];
	}

	/**
	 * Cached after the first call, since the wrapped string cannot change. A null message gives
	 * "Error(Generic), genericMessage=null".
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = ErrorMessage.ID
					+ ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedErrorMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	public final String getLocalizedHelp() {
		return ErrorMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedErrorMessageHelp();
	}
}
