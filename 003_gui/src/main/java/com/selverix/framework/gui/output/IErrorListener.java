package com.selverix.framework.gui.output;

/**
 * Receives the errors a compile reports, one call per error.
 *
 * @param line the line number as reported
 * @param description the message
 * @param name the file's name
 * @param path the file's directory
 */
public interface IErrorListener
{
	/**
	 * Empties the list before a new compile.
	 */
	void clear();

	/**
	 * Shows a line on how the compile goes.
	 */
	void printStatus(String status);

	/**
	 * Called once per error. line stays text, so it is passed through unparsed.
	 */
	void error(String line, String description, String name, String path);
}
