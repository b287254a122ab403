package com.selverix.framework.gui.property;

import com.selverix.framework.gui.property.editor.ICellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a value cell of the property sheet with the cell editor the EditorFactory gives for the
 * property; an action in the editor (Enter, a toggle, a choice) ends the edit.
 */
public class SheetCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

	private ICellEditor m_editor;

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
												 int row, int column) {
		PropertyWrapper wrapper = (PropertyWrapper) value;
		// A new editor for every edit, so no editor instance is shared between cells.
		m_editor = EditorFactory.getDefault().getEditor(wrapper);
		m_editor.setValue(wrapper);
		// Any action from the editor ends editing at once, and the table then takes
		// getCellEditorValue.
		m_editor.addActionListener(this);
		return m_editor.getComponent();
	}

	public Object getCellEditorValue() {
		// Null before any edit has started.
		return m_editor == null ? null : m_editor.getValue();
	}

	public void actionPerformed(ActionEvent e) {
		stopCellEditing();
	}
}
