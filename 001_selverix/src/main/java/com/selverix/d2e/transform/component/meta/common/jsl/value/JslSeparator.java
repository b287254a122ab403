package com.selverix.d2e.transform.component.meta.common.jsl.value;

import com.selverix.d2e.transform.component.meta.common.jsl.statement.JslStatement;

public interface JslSeparator {
	/**
	 * Uses the platform line separator, so multi-line output follows the running system's line
	 * endings.
	 */
	public static final String LINE = System.getProperty("line.separator");
	/**
	 * One indent unit, repeated per indent level on continuation lines.
	 */
	public static final String INDENT = JslStatement.indent;

	/**
	 * Formats this value as JSL statement lines, using the given statement
	 * prefix and indent level for continuation lines.
	 */
	public String formatJsl(String prefix, int indent);
}
