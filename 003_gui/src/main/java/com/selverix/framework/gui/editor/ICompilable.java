/*
 * Capability that pairs a canCompile check with the compile action.
 */
package com.selverix.framework.gui.editor;

public interface ICompilable {

	public boolean canCompile();
	public void compile();
	
}
