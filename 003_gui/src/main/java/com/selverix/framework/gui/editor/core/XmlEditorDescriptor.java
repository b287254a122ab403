/*
 * Descriptor that maps the "xml" extension to DefaultEditor, so XML is edited as plain text in the
 * EditorPane.
 */
package com.selverix.framework.gui.editor.core;

public class XmlEditorDescriptor extends AbstractDefaultEditorDescriptor {

	/**
	 * Returned directly by getExtensions, so callers get this instance's array itself.
	 */
	private final String[] EXT = { "xml" };

	public String getName() {
		return "XML Document";
	}

	public String getDescription() {
		return "An XML document.";
	}

	public Class getEditorClass() {
		return DefaultEditor.class;
	}

	public String[] getExtensions() {
		return EXT;
	}

	public String getIcon() {
		return "com/selverix/framework/gui/editor/core/resources/xml.png";
	}
}
