/*
 * Check box cell editor for boolean properties. setValue takes a PropertyWrapper and ticks or
 * clears the box from its Boolean value. getValue reports the current tick state as a Boolean. The
 * attached PropertyEditor is only stored and handed back.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.property.PropertyWrapper;

import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CheckBoxCellEditor extends JCheckBox implements ICellEditor {
    private PropertyEditor m_propertyEditor;
    private PropertyWrapper m_propertyWrapper;

    public CheckBoxCellEditor() {
    }

    public void attach(PropertyEditor propertyEditor) {
        m_propertyEditor = propertyEditor;
    }

    public PropertyEditor getPropertyEditor() {
        return m_propertyEditor;
    }

    public Object getValue() {
        Object result;
        // Always returns one of the two Boolean constants, never null.
        result = isSelected() ? Boolean.TRUE : Boolean.FALSE;
        return result;
    }

    public void removeActionListener(ActionListener listener) {
    }

    /**
     * A null value clears the box but keeps the previous wrapper. A value that is neither TRUE nor
     * FALSE leaves the tick state as it was.
     */
    public void setValue(Object value) {
        if (value == null) {
            setSelected(false);
            return;
        }
        m_propertyWrapper = (PropertyWrapper) value;
        if (Boolean.TRUE.equals(m_propertyWrapper.getValue())) {
            setSelected(true);
        } else if (Boolean.FALSE.equals(m_propertyWrapper.getValue())) {
            setSelected(false);
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    public JComponent getComponent() {
        return this;
    }

    public PropertyWrapper getPropertyWrapper() {
        return m_propertyWrapper;
    }
}
