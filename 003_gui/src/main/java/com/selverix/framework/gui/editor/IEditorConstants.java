/*
 * Shared string keys named file, created and modified for editor code.
 */
package com.selverix.framework.gui.editor;

public interface IEditorConstants {

	public static final String FILE = "file";
	
	public static final String CREATED = "created";
	public static final String MODIFIED = "modified";
	
}
