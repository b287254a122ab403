/*
 * Descriptor that ties the "java" extension to JavaEditor, with the icon and the "Java Class"
 * display name.
 */
package com.selverix.framework.gui.editor.core;

public class JavaEditorDescriptor extends AbstractDefaultEditorDescriptor {
	/**
	 * Public and static, and returned as-is by getExtensions, so every caller shares this one
	 * array.
	 */
	public static final String[] EXT = { "java" };

	public Class getEditorClass() {
		return JavaEditor.class;
	}

	public String getName() {
		return "Java Class";
	}

	public String[] getExtensions() {
		return EXT;
	}

	public String getIcon() {
		return "com/selverix/framework/gui/editor/core/resources/java.png";
	}
}
