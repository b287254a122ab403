package com.selverix.framework.messages;

import java.text.MessageFormat;

/**
 * Message for the Framework part with three arguments; severity is WARNING.
 */
public class ResourceNotFoundMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "ResourceNotFound";
	public static final String PART_OF = "Framework";

	public static final String ID = "ResourceNotFound(Framework)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.WARNING;

	private final com.selverix.framework.messages.ResTypeEnum m_resType;
	private final java.lang.String m_resourceName;
	private final int m_lineNumber;

	private static String[] ARG_NAMES;

	static {
		// The order must match the cases of formatArg and the argument order passed in format.
		ARG_NAMES = new String[] { "resType", "resourceName", "lineNumber" };
	}

	// cached result of formatShortMessage()
	private String m_shortMessageResult;

	/**
	 * The arguments are final, which is what lets formatShortMessage cache its result.
	 */
	public ResourceNotFoundMessage(final com.selverix.framework.messages.ResTypeEnum resType, final java.lang.String resourceName, final int lineNumber) {
		m_shortMessageResult = null;
		m_resType = resType;
		m_resourceName = resourceName;
		m_lineNumber = lineNumber;
	}

	public final com.selverix.framework.messages.ResTypeEnum getResType() {
		return m_resType;
	}

	public final java.lang.String getResourceName() {
		return m_resourceName;
	}

	public final int getLineNumber() {
		return m_lineNumber;
	}

	/**
	 * Arg 0 uses the localized resource type text, while formatShortMessage uses its name. A null
	 * resType throws NullPointerException here.
	 */
	public final java.lang.String formatArg(final int argNum) {
		String rc = null;
		switch (argNum) {
		case 0:
			rc = m_resType.getLocalizedSubstitutionText();
			break;

		case 1:
			// String.valueOf turns a null name into the text "null" rather than failing.
			rc = String.valueOf(m_resourceName);
			break;

		case 2:
			rc = String.valueOf(m_lineNumber);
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
		return logger.isWarningEnabled(ID);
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
		// Built once and then reused. Without synchronization two threads may both build it, with
		// the same result. It ends e.g. ", resourceName=a.ovl, lineNumber=12".
		if (m_shortMessageResult == null)
			m_shortMessageResult = (new StringBuilder()).append(ID).append(", ").append(ARG_NAMES[0]).append('=').append(m_resType.getName()).append(", ").append(ARG_NAMES[1]).append('=').append(String.valueOf(m_resourceName)).append(", ").append(ARG_NAMES[2]).append('=').append(String.valueOf(m_lineNumber)).toString();
		return m_shortMessageResult;
	}

	public final java.lang.String formatLocalizedMessage() {
		// Not cached, unlike the short message; the localized text is fetched and formatted again
		// on every call.
		m_localizedMessage = format(m_resType, m_resourceName, m_lineNumber);
		return m_localizedMessage;
	}

	public static java.lang.String format(final com.selverix.framework.messages.ResTypeEnum resType, final java.lang.String resourceName, final int lineNumber) {
		final String text = com.selverix.framework.i18n.FrameworkMessageResources.getLocalizedResourceNotFoundMessageText();
		// lineNumber is passed as a string so MessageFormat does not group its digits, e.g. 1234
		// rather than 1,234.
		return MessageFormat.format(text, new Object[] { resType.getLocalizedSubstitutionText(), String.valueOf(resourceName), String.valueOf(lineNumber) });
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		return com.selverix.framework.i18n.FrameworkMessageResources.getLocalizedResourceNotFoundMessageHelp();
	}
}
