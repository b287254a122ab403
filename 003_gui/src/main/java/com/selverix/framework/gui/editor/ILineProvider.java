/*
 * Lets callers set or clear an execution point, highlight a line, or go to a line in a named file.
 */
package com.selverix.framework.gui.editor;

public interface ILineProvider {
	
	public void setExecutionPoint(String filename, int line);
	public void clearExecutionPoint();
	public void highlightLine(String filename, int line);
	public void gotoLine(String filename, int line);
	
}
