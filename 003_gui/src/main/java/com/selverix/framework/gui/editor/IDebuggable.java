/*
 * Capability that pairs a canDebug check with the debug action.
 */
package com.selverix.framework.gui.editor;

public interface IDebuggable {

	public boolean canDebug();
	public void debug();
	
}
