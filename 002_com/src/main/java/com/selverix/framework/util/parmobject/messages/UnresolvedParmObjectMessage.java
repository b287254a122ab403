/*
 * Holds an error-level message for a parameter whose object could not be resolved, naming the
 * parameter, the object and the line. The values are final, so the short text built from the ID
 * and name=value pairs can be cached without going stale. Index-based access through getArgCount,
 * getArgName and formatArg follows ARG_NAMES order. formatLocalizedMessage fills the localized
 * template through the static format, which callers can also use without an instance.
 */
package com.selverix.framework.util.parmobject.messages;

import java.text.MessageFormat;

public class UnresolvedParmObjectMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "UnresolvedParmObject";
	public static final String PART_OF = "Po";

	public static final String ID = "UnresolvedParmObject(Po)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.ERROR;

	private final java.lang.String m_parmName;
	private final java.lang.String m_objectName;
	private final int m_lineNum;

	private static String[] ARG_NAMES;

	static {
		// This order ties together formatArg's switch, the short text and the {0} to {2}
		// placeholders of the localized template.
		ARG_NAMES = new String[] { "parmName", "objectName", "lineNum" };
	}

	// cached result of formatShortMessage()
	private String m_shortMessageResult;

	public UnresolvedParmObjectMessage(final java.lang.String parmName, final java.lang.String objectName, final int lineNum) {
		m_shortMessageResult = null;
		m_parmName = parmName;
		m_objectName = objectName;
		m_lineNum = lineNum;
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

	/**
	 * Nulls become "null" through String.valueOf, and a negative or too-large index throws
	 * IndexOutOfBoundsException naming that index.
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
		// Error-level check, to match SEVERITY; the logger is asked by ID.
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
		// The first call builds and stores the text, for example "UnresolvedParmObject(Po),
		// parmName=a, objectName=b, lineNum=9"; later calls return that same String.
		if (m_shortMessageResult == null)
			m_shortMessageResult = (new StringBuilder()).append(ID).append(", ").append(ARG_NAMES[0]).append('=').append(String.valueOf(m_parmName)).append(", ").append(ARG_NAMES[1]).append('=').append(String.valueOf(m_objectName)).append(", ").append(ARG_NAMES[2]).append('=').append(String.valueOf(m_lineNum)).toString();
		return m_shortMessageResult;
	}

	public final java.lang.String formatLocalizedMessage() {
		// Not cached, unlike the short text; the result is also kept in the inherited
		// m_localizedMessage.
		m_localizedMessage = format(m_parmName, m_objectName, m_lineNum);
		return m_localizedMessage;
	}

	public static java.lang.String format(final java.lang.String parmName, final java.lang.String objectName, final int lineNum) {
		final String text = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedUnresolvedParmObjectMessageText();
		return MessageFormat.format(text, new Object[] { String.valueOf(parmName), String.valueOf(objectName), String.valueOf(lineNum) });
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		// getLocalizedHelp forwards here, so instance and static callers get the same help text.
		return com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedUnresolvedParmObjectMessageHelp();
	}
}
