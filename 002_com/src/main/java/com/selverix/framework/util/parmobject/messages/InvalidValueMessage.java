/*
 * Carries a warning that a parameter on some object, at a given line, had an unacceptable value,
 * and keeps that value as text. The four values are fixed at construction and can be read through
 * typed getters or by index, with positions set by ARG_NAMES. formatShortMessage gives a cached,
 * locale-free line, while formatLocalizedMessage and the static format fill a localized template.
 * getLocalizedHelp and getHelp return the matching help text.
 */
package com.selverix.framework.util.parmobject.messages;

import java.text.MessageFormat;

public class InvalidValueMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "InvalidValue";
	public static final String PART_OF = "Po";

	public static final String ID = "InvalidValue(Po)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.WARNING;

	private final java.lang.String m_parmName;
	private final java.lang.String m_objectName;
	private final int m_lineNum;
	private final java.lang.String m_value;

	private static String[] ARG_NAMES;

	static {
		// Position 3 is the value; formatArg, formatShortMessage and the template's {3}
		// placeholder all rely on this order.
		ARG_NAMES = new String[] { "parmName", "objectName", "lineNum", "value" };
	}

	// cached result of formatShortMessage()
	private String m_shortMessageResult;

	public InvalidValueMessage(final java.lang.String parmName, final java.lang.String objectName, final int lineNum, final java.lang.String value) {
		m_shortMessageResult = null;
		m_parmName = parmName;
		m_objectName = objectName;
		m_lineNum = lineNum;
		m_value = value;
	}

	public final java.lang.String getParmName() {
		return m_parmName;
	}

	public final java.lang.String getObjectName() {
		return m_objectName;
	}

	public final int getLineNum() {
		return m_lineNum;
	}

	public final java.lang.String getValue() {
		return m_value;
	}

	/**
	 * A null value is rendered as the text "null"; indexes outside 0 to 3 throw
	 * IndexOutOfBoundsException.
	 */
	public final java.lang.String formatArg(final int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = String.valueOf(m_parmName);
			break;

		case 1:
			rc = String.valueOf(m_objectName);
			break;

		case 2:
			rc = String.valueOf(m_lineNum);
			break;

		case 3:
			rc = String.valueOf(m_value);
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
		// Uses the warning check because SEVERITY is WARNING, and the logger is asked about the
		// ID, not the class.
		return logger.isWarningEnabled(ID);
	}

	public final java.lang.String getName() {
		return NAME;
	}

	public final java.lang.String getPartOf() {
		return PART_OF;
	}

	/**
	 * Has no bounds check of its own, so an index past 3 fails with
	 * ArrayIndexOutOfBoundsException.
	 */
	public final java.lang.String getArgName(final int i) {
		return ARG_NAMES[i];
	}

	public final java.lang.String formatShortMessage() {
		if (m_shortMessageResult == null)
			m_shortMessageResult = (new StringBuilder()).append(ID).append(", ").append(ARG_NAMES[0]).append('=').append(String.valueOf(m_parmName)).append(", ").append(ARG_NAMES[1]).append('=').append(String.valueOf(m_objectName)).append(", ").append(ARG_NAMES[2]).append('=').append(String.valueOf(m_lineNum)).append(", ").append(ARG_NAMES[3]).append('=').append(String.valueOf(m_value)).toString();
		return m_shortMessageResult;
	}

	public final java.lang.String formatLocalizedMessage() {
		// Rebuilt on each call; the result is also kept in the inherited m_localizedMessage.
		m_localizedMessage = format(m_parmName, m_objectName, m_lineNum, m_value);
		return m_localizedMessage;
	}

	public static java.lang.String format(final java.lang.String parmName, final java.lang.String objectName, final int lineNum, final java.lang.String value) {
		final String text = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedInvalidValueMessageText();
		// Passing strings keeps MessageFormat from applying number formats to a plain placeholder,
		// so lineNum 1000 appears as "1000".
		return MessageFormat.format(text, new Object[] { String.valueOf(parmName), String.valueOf(objectName), String.valueOf(lineNum), String.valueOf(value) });
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		return com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedInvalidValueMessageHelp();
	}
}
