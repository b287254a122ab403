package com.selverix.framework.messages;

import java.text.MessageFormat;

/**
 * Message for the Framework part with no arguments; severity is INFO.
 */
public class InfoNoArgsMessage extends com.selverix.framework.util.message.BaseMessage {

	public static final String NAME = "InfoNoArgs";
	public static final String PART_OF = "Framework";

	public static final String ID = "InfoNoArgs(Framework)";
	public static final com.selverix.framework.util.message.Severity SEVERITY = com.selverix.framework.util.message.Severity.INFO;

	private static String[] ARG_NAMES;

	static {
		ARG_NAMES = new String[] {};
	}

	public InfoNoArgsMessage() {
	}

	/**
	 * With no arguments every index is out of range, so this always throws.
	 */
	public final java.lang.String formatArg(final int argNum) {
		throw new IndexOutOfBoundsException(String.valueOf(argNum));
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
		return logger.isInfoEnabled(ID);
	}

	public final java.lang.String getName() {
		return NAME;
	}

	public final java.lang.String getPartOf() {
		return PART_OF;
	}

	/**
	 * ARG_NAMES is empty, so any index throws ArrayIndexOutOfBoundsException.
	 */
	public final java.lang.String getArgName(final int i) {
		return ARG_NAMES[i];
	}

	/**
	 * Just the ID, since there are no arguments to append.
	 */
	public final java.lang.String formatShortMessage() {
		return ID;
	}

	public final java.lang.String formatLocalizedMessage() {
		m_localizedMessage = format();
		return m_localizedMessage;
	}

	/**
	 * MessageFormat still parses the text even without arguments, so quotes and braces in it
	 * follow its rules.
	 */
	public static java.lang.String format() {
		final String text = com.selverix.framework.i18n.FrameworkMessageResources.getLocalizedInfoNoArgsMessageText();
		return MessageFormat.format(text, new Object[] {});
	}

	public final java.lang.String getLocalizedHelp() {
		return getHelp();
	}

	public static final java.lang.String getHelp() {
		return com.selverix.framework.i18n.FrameworkMessageResources.getLocalizedInfoNoArgsMessageHelp();
	}
}
