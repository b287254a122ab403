/*
 * Descriptor that maps the "txt" extension to the plain DefaultEditor, with a display name,
 * description and icon.
 */
package com.selverix.framework.gui.editor.core;

public class TextEditorDescriptor extends AbstractDefaultEditorDescriptor {

	/**
	 * Returned directly by getExtensions, so callers get this instance's array itself.
	 */
	private final String[] EXT = { "txt" };

	public String getName() {
		return "Text File";
	}

	public String getDescription() {
		return "A plain old text file.";
	}

	public Class getEditorClass() {
		return DefaultEditor.class;
	}

	public String[] getExtensions() {
		return EXT;
	}

	public String getIcon() {
		return "com/selverix/framework/gui/editor/core/resources/text.png";
	}
}
