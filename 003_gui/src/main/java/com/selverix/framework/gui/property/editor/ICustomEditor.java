/*
 * Get and set value contract for custom editor components, such as the file list panel and the
 * text viewer.
 */
package com.selverix.framework.gui.property.editor;

public interface ICustomEditor {
	public void setValue(Object value);
	public Object getValue();
}
