/*
 * Wraps one free-text string as a SUMMARY-severity message with id "Summary(Generic)". The
 * logger's summary check, keyed on that id, tells callers through isEnabledFor whether to emit it.
 * Two outputs follow from the one string. The short form prefixes the id and is built at most once
 * per instance. The localized form places the string into the summary template from
 * GenericMessageResources on every call.
 */
package com.selverix.framework.messages;

import com.selverix.framework.i18n.GenericMessageResources;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

import java.text.MessageFormat;

public class SummaryMessage extends BaseMessage {

	public static final String NAME = "Summary";
	public static final String PART_OF = "Generic";
	public static final String ID = NAME + "(" + PART_OF + ")";
	public static final Severity SEVERITY = Severity.SUMMARY;

	private final String m_genericMessage;
	private static String[] ARG_NAMES = { "genericMessage" };
	private String m_shortMessageResult = null;

	public SummaryMessage(String genericMessage) {
		m_genericMessage = genericMessage;
	}

	public final String getGenericMessage() {
		return m_genericMessage;
	}

	/**
	 * Argument 0 is the message, with null rendered as "null". Any other index throws
	 * IndexOutOfBoundsException carrying the index.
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
		return SummaryMessage.ARG_NAMES.length;
	}

	public final String getId() {
		return SummaryMessage.ID;
	}

	public final Severity getSeverity() {
		return SummaryMessage.SEVERITY;
	}

	public final boolean isEnabledFor(ISelverixLogger logger) {
		return logger.isSummaryEnabled(SummaryMessage.ID);
	}

	public final String getName() {
		return SummaryMessage.NAME;
	}

	public final String getPartOf() {
		return SummaryMessage.PART_OF;
	}

	public final String getArgName(int i) {
		return SummaryMessage.ARG_NAMES[i];
	}

	/**
	 * Cached on first use, which holds because m_genericMessage is final. For example, "3 files"
	 * becomes "Summary(Generic), genericMessage=3 files".
	 */
	public final String formatShortMessage() {
		if (m_shortMessageResult == null) {
			m_shortMessageResult = SummaryMessage.ID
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
	 * Static so the text can be produced without a message object. The template comes from
	 * GenericMessageResources, and the string fills its {0} placeholder.
	 */
	public static String format(String genericMessage) {
		String text = GenericMessageResources.getLocalizedSummaryMessageText();
		return MessageFormat.format(text, genericMessage);
	}
	
	/**
	 * Delegates to the static getHelp, so instance and class callers get the same localized help
	 * text.
	 */
	public final String getLocalizedHelp() {
		return SummaryMessage.getHelp();
	}

	public static final String getHelp() {
		return GenericMessageResources.getLocalizedSummaryMessageHelp();
	}
}
