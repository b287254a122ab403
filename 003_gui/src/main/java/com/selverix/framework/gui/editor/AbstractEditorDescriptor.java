/*
 * Describes an editor type through abstract accessors for its name, extensions, icon, classes and
 * category; menus and toolbars default to one shared empty array unless a subclass overrides them.
 */
package com.selverix.framework.gui.editor;

public abstract class AbstractEditorDescriptor {

	private static final String[] EMPTY_ARRAY = new String[] {};
	
	public abstract String getName();
	public abstract String[] getExtensions();
	public abstract String getDescription();
	public abstract String getIcon();
	public abstract Class getEditorClass();
	public abstract String getMainClass();
	public abstract String getParmClass();
	public abstract String getCategory();
	
	public String[] getMenus() {
		return EMPTY_ARRAY;
	}
	
	public String[] getToolBars() {
		return EMPTY_ARRAY;
	}
	
	
}
