/*
 * Capability that pairs a canExecute check with the execute action.
 */
package com.selverix.framework.gui.editor;

public interface IExecutable {
	
	public boolean canExecute();
	public void execute();
	
}
