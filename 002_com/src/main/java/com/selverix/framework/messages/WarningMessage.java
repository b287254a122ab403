/*
 * Presents one free-text string as a WARNING-severity message identified as "Warning(Generic)". A
 * caller can ask isEnabledFor, which forwards that id to the logger's warning check, before doing
 * any formatting work. The short form joins the id and the string and is cached after its first
 * build. The localized form is recomputed on each call from the warning template in
 * GenericMessageResources.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class WarningMessage extends BaseMessage {

	public static final String NAME = "Warning";
	public static final String PART_OF = "Generic";
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.WARNING;

	private final String m_genericMessage;
	/**
	 * Lists the single argument name, which is why getArgCount is 1. formatArg and getArgName use
	 * index 0 for it.
	 */
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public WarningMessage(String genericMessage) {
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
		return WarningMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return WarningMessage.ID;
	}

	public final Severity getSeverity() {
		return WarningMessage.SEVERITY;
	}

	/**
	 * The logger decides by this class's id, not by severity alone.
	 */
	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isWarningEnabled(WarningMessage.ID);
	}

	public final String getName() {
		return WarningMessage.NAME;
	}

	public final String getPartOf() {
		return WarningMessage.PART_OF;
	}

	public final String getArgName(int i) {
		return WarningMessage.ARG_NAMES[i];
	}

	/**
	 * First call builds the string and later calls reuse it. A null message yields
	 * "Warning(Generic), genericMessage=null".
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = WarningMessage.ID
					+ ", genericMessage="
					+ String.valueOf(m_genericMessage);
		}
		return m_shortMessageResult;
	}

	/**
	 * Recomputed on every call rather than cached like the short form; the result is also kept in
	 * the inherited m_localizedMessage field.
	 */
	public final String formatLocalizedMessage() {
		m_localizedMessage = format(m_genericMessage);
		return m_localizedMessage;
	}

	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedWarningMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	public final String getLocalizedHelp() {
		return WarningMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedWarningMessageHelp();
	}
}
