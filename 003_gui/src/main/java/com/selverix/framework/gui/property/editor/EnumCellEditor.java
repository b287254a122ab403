/*
 * Combo box cell editor for properties with a fixed set of choices. setValue refills the model
 * from the wrapper's items and selects the entry that matches the wrapper value's string form.
 * getValue returns whatever item is selected.
 */
package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.property.PropertyWrapper;

import java.beans.PropertyEditor;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class EnumCellEditor extends JComboBox implements ICellEditor {
    private PropertyEditor m_propertyEditor;
    private PropertyWrapper m_propertyWrapper;
    private DefaultComboBoxModel m_model = new DefaultComboBoxModel();

    public EnumCellEditor() {
        super();
        setModel(m_model);
    }

    public void attach(PropertyEditor propertyEditor) {
        m_propertyEditor = propertyEditor;
    }

    public JComponent getComponent() {
        return this;
    }

    public Object getValue() {
        return getSelectedItem();
    }

    /**
     * The value must be a PropertyWrapper. Clearing the model first keeps choices from an earlier
     * property from staying in the list. When items is null, the combo is left empty with no
     * selection.
     */
    public void setValue(Object value) {
        PropertyWrapper wrapper = (PropertyWrapper) value;
        m_propertyWrapper = wrapper;
        String[] items = wrapper.getItems();
        m_model.removeAllElements();
        if (items == null) {
            return;
        }
        for (int x = 0; x < items.length; x++) {
            m_model.addElement(items[x]);
        }
        // The wrapper's value must not be null. If its string is not in the list, the combo stays
        // on the first item, which the model selects when it is added.
        String selectedItem = wrapper.getValue().toString();
        setSelectedItem(selectedItem);
    }

    public PropertyEditor getPropertyEditor() {
        return m_propertyEditor;
    }

    public PropertyWrapper getPropertyWrapper() {
        return m_propertyWrapper;
    }
}
