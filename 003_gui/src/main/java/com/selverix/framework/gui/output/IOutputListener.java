package com.selverix.framework.gui.output;

/**
 * Receives text written to one output, such as the "Execution" output of a run.
 */
public interface IOutputListener
{
	/**
	 * Text arrives as written; any line breaks are in the text itself.
	 */
	void print(String str);
}
