/*
 * Describes an error-level message, keyed by the ID SAXParsingError(Po), that is located only by a
 * line and a column number. Both numbers are stored at construction. They are exposed as typed
 * getters, by index in ARG_NAMES order, as a cached key=value line, and through a localized
 * template filled by MessageFormat.
 */
package com.selverix.framework.util.parmobject.messages;

import java.text.MessageFormat;

public class SAXParsingErrorMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "SAXParsingError";
	public static final String PART_OF = "Po";

	public static final String ID = "SAXParsingError(Po)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.ERROR;

	private final int m_lineNum;
	private final int m_columnNum;

	private static String[] ARG_NAMES;

	static {
		// There are only two arguments: index 0 is the line and index 1 is the column, both in
		// formatArg and in the template placeholders {0} and {1}.
		ARG_NAMES = new String[] { "lineNum", "columnNum" };
	}

	// cached result of formatShortMessage()
	private String m_shortMessageResult;

	public SAXParsingErrorMessage(final int lineNum, final int columnNum) {
		m_shortMessageResult = null;
		m_lineNum = lineNum;
		m_columnNum = columnNum;
	}

	public final int getLineNum() {
		return m_lineNum;
	}

	public final int getColumnNum() {
		return m_columnNum;
	}

	/**
	 * Both values are ints, so results are never "null"; any index other than 0 or 1 throws
	 * IndexOutOfBoundsException.
	 */
	public final java.lang.String formatArg(final int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = String.valueOf(m_lineNum);
			break;

		case 1:
			rc = String.valueOf(m_columnNum);
			break;

		default:
			throw new IndexOutOfBoundsException(String.valueOf(argNum));
		}
		return rc;
	}

	public final int getArgCount() {
		return ARG_NAMES.length;
	}

	public final java.lang.String getId() {
		return ID;
	}

	public final com.selverix.framework.util.message.Severity getSeverity() {
		return SEVERITY;
	}

	public final boolean isEnabledFor(final com.selverix.framework.util.message.ISelverixLogger logger) {
		// Error-level check, matching SEVERITY.
		return logger.isErrorEnabled(ID);
	}

	public final java.lang.String getName() {
		return NAME;
	}

	public final java.lang.String getPartOf() {
		return PART_OF;
	}

	public final java.lang.String getArgName(final int i) {
		return ARG_NAMES[i];
	}

	public final java.lang.String formatShortMessage() {
		if (m_shortMessageResult == null)
			m_shortMessageResult = (new StringBuilder()).append(ID).append(", ").append(ARG_NAMES[0]).append('=').append(String.valueOf(m_lineNum)).append(", ").append(ARG_NAMES[1]).append('=').append(String.valueOf(m_columnNum)).toString();
		return m_shortMessageResult;
	}

	public final java.lang.String formatLocalizedMessage() {
		// Produces fresh text on each call and also saves it in the inherited m_localizedMessage.
		m_localizedMessage = format(m_lineNum, m_columnNum);
		return m_localizedMessage;
	}

	public static java.lang.String format(final int lineNum, final int columnNum) {
		final String text = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedSAXParsingErrorMessageText();
		// The numbers go in as strings, so a plain placeholder shows column 12000 as "12000",
		// without locale grouping.
		return MessageFormat.format(text, new Object[] { String.valueOf(lineNum), String.valueOf(columnNum) });
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		return com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedSAXParsingErrorMessageHelp();
	}
}
