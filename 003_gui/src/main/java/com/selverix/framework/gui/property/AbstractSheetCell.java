package com.selverix.framework.gui.property;

import com.selverix.framework.gui.property.editor.ICellEditor;

import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * What the property sheet's renderer and editor share: colouring a cell's component and binding
 * a cell editor to the property editor the wrapper names.
 */
public abstract class AbstractSheetCell {

	/**
	 * Colours the component as the table's cell: the name column shows the selection, the value
	 * column the table's background.
	 */
	protected void prepare(JTable table, boolean isSelected, int column, JComponent comp) {
		comp.setOpaque(true);
		comp.setFont(table.getFont());
		// Only column 0 takes the selection colours; the value column keeps the table colours even
		// on a selected row.
		if (isSelected && column == 0) {
			comp.setBackground(table.getSelectionBackground());
			comp.setForeground(table.getSelectionForeground());
		} else {
			comp.setBackground(table.getBackground());
			comp.setForeground(table.getForeground());
		}
		// Two pixels of padding left and right.
		comp.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
	}

	/**
	 * Binds the cell editor to a new instance of the wrapper's property editor, holding the
	 * wrapper's value; a wrapper without an editor class leaves the cell editor unbound.
	 */
	protected void attach(ICellEditor editor, PropertyWrapper wrapper, Object value) {
		Class editorClass = wrapper.getEditorClass();
		// Returning here skips setCellEditor, so any cell editor set before stays in place.
		if (editorClass == null) {
			return;
		}
		try {
			// The editor class needs a public no-argument constructor; on any failure the stack
			// trace is printed and the cell editor is still set, with no property editor attached.
			PropertyEditor propertyEditor = (PropertyEditor) editorClass.newInstance();
			propertyEditor.setValue(wrapper.getValue());
			editor.attach(propertyEditor);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setCellEditor(editor);
	}

	protected abstract void setCellEditor(ICellEditor cellEditor);
}
