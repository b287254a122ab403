/*
 * Contract for a component that edits one property cell. It holds a value and its PropertyWrapper,
 * can have a PropertyEditor attached, exposes the JComponent to display and accepts action
 * listeners.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.property.PropertyWrapper;

import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

public interface ICellEditor {
	public Object getValue();
	public void setValue(Object value);
	public void attach(PropertyEditor propertyEditor);
	public PropertyEditor getPropertyEditor();
	public JComponent getComponent();
	public PropertyWrapper getPropertyWrapper();
	public void addActionListener(ActionListener actionListener);
	public void removeActionListener(ActionListener actionListener);
}
