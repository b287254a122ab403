/*
 * Describes one error-level message about a class that could not be found, holding a parameter
 * name, an object name, a line number and a class name that are all fixed at construction. Code
 * that knows only the base type can read the values by index through getArgCount, getArgName and
 * formatArg, whose positions follow ARG_NAMES. formatShortMessage builds and caches a
 * locale-independent key=value line. formatLocalizedMessage fills a resource template on every
 * call.
 */
package com.selverix.framework.util.parmobject.messages;

import java.text.MessageFormat;

public class ClassNotFoundMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "ClassNotFound";
	public static final String PART_OF = "Po";

	public static final String ID = "ClassNotFound(Po)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.ERROR;

	private final java.lang.String m_parmName;
	private final java.lang.String m_objectName;
	private final int m_lineNum;
	private final java.lang.String m_className;

	private static String[] ARG_NAMES;

	static {
		// This order fixes each argument's index, and formatArg, formatShortMessage and the {0} to
		// {3} placeholders of the localized template all follow it.
		ARG_NAMES = new String[] { "parmName", "objectName", "lineNum", "className" };
	}

	// cached result of formatShortMessage()
	private String m_shortMessageResult;

	public ClassNotFoundMessage(final java.lang.String parmName, final java.lang.String objectName, final int lineNum, final java.lang.String className) {
		m_shortMessageResult = null;
		m_parmName = parmName;
		m_objectName = objectName;
		m_lineNum = lineNum;
		m_className = className;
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

	public final java.lang.String getClassName() {
		return m_className;
	}

	/**
	 * An out-of-range index, including a negative one, throws IndexOutOfBoundsException with the
	 * index as its message. A null field comes back as the text "null", not as null.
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
			rc = String.valueOf(m_className);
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

	/**
	 * The level checked matches SEVERITY, so changing one means changing the other.
	 */
	public final boolean isEnabledFor(final com.selverix.framework.util.message.ISelverixLogger logger) {
		return logger.isErrorEnabled(ID);
	}

	public final java.lang.String getName() {
		return NAME;
	}

	public final java.lang.String getPartOf() {
		return PART_OF;
	}

	/**
	 * Unlike formatArg, a bad index here fails with ArrayIndexOutOfBoundsException from the array
	 * access.
	 */
	public final java.lang.String getArgName(final int i) {
		return ARG_NAMES[i];
	}

	public final java.lang.String formatShortMessage() {
		// Every field is final, so the cached text never goes stale. For example, p, o, 12 and a.B
		// give "ClassNotFound(Po), parmName=p, objectName=o, lineNum=12, className=a.B".
		if (m_shortMessageResult == null)
			m_shortMessageResult = (new StringBuilder()).append(ID).append(", ").append(ARG_NAMES[0]).append('=').append(String.valueOf(m_parmName)).append(", ").append(ARG_NAMES[1]).append('=').append(String.valueOf(m_objectName)).append(", ").append(ARG_NAMES[2]).append('=').append(String.valueOf(m_lineNum)).append(", ").append(ARG_NAMES[3]).append('=').append(String.valueOf(m_className)).toString();
		return m_shortMessageResult;
	}

	public final java.lang.String formatLocalizedMessage() {
		// Not cached: the template is fetched and formatted on every call, and the result is also
		// stored in the inherited m_localizedMessage.
		m_localizedMessage = format(m_parmName, m_objectName, m_lineNum, m_className);
		return m_localizedMessage;
	}

	public static java.lang.String format(final java.lang.String parmName, final java.lang.String objectName, final int lineNum, final java.lang.String className) {
		final String text = com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedClassNotFoundMessageText();
		return MessageFormat.format(text, new Object[] { String.valueOf(parmName), String.valueOf(objectName), String.valueOf(lineNum), String.valueOf(className) });
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		return com.selverix.framework.util.parmobject.i18n.PoMessageResources.getLocalizedClassNotFoundMessageHelp();
	}
}
