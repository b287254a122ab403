package com.selverix.framework.gui.property;

import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.property.editor.CheckBoxCellEditor;
import com.selverix.framework.gui.property.editor.EnumCellEditor;
import com.selverix.framework.gui.property.editor.FileDefCellEditor;
import com.selverix.framework.gui.property.editor.ICellEditor;
import com.selverix.framework.gui.property.editor.StringCellEditor;

/**
 * Gives the cell editor for a property by its type: a check box for booleans, a combo box for
 * enumerations, the file definition editor for file definitions and a text field for the rest.
 */
public class EditorFactory {

	private static EditorFactory m_instance;

	public static EditorFactory getDefault() {
		// Created on the first call and shared afterwards.
		if (m_instance == null) {
			m_instance = new EditorFactory();
		}
		return m_instance;
	}

	private EditorFactory() {
	}

	/**
	 * A new editor, not yet holding the wrapper's value.
	 */
	public ICellEditor getEditor(PropertyWrapper wrapper) {
		// Any type not listed here, including object properties, gets a text field.
		switch (wrapper.getPropertyInfo().getType()) {
			case PropertyInfo.TYPE_BOOLEAN:
				return new CheckBoxCellEditor();
			case PropertyInfo.TYPE_ENUM:
				return new EnumCellEditor();
			case PropertyInfo.TYPE_FILEDEF:
				return new FileDefCellEditor();
			default:
				return new StringCellEditor();
		}
	}
}
