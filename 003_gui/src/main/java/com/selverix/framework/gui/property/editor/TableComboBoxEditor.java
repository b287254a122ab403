package com.selverix.framework.gui.property.editor;

import com.selverix.framework.gui.property.PropertyWrapper;
import com.selverix.framework.gui.toolkit.TableComboBox;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;

/**
 *	This class is used as a cell editor for the PropertyJTable.
 *  The JTable needs this as a combination component editor.
 *  It is a JComboBox, a PropertyEditor and an ICellEditor all
 *  in one class.
 *
 *  The reason for this is that the JTable only provides one object
 *  to use as a cell editor. So that object has to be all or nothing.
 */
public abstract class TableComboBoxEditor
	extends TableComboBox
    implements PropertyEditor, ICellEditor {
 
	private Object m_value;
	private Object m_source = this;
	private PropertyEditor m_propertyEditor;
	private PropertyWrapper m_propertyWrapper;
	private String[] m_items;
	
	/**
	 *	Returns the column names of the table.
	 */
	protected abstract Vector columnNames();
	/**
	 *	This method needs to return a vector of row data.
	 *  That is, vector of vectors of row data. So each element of the base
	 *  vector is another vector that defines the row data. So doing a
	 *  vector.size() will indicate the number of rows.
	 *
	 */
	protected abstract Vector rowData();
	protected abstract int pickColumn();

		
	/**
	 *	Do not alter this method.
	 */
	private void buildTable(){
		setData(rowData(), columnNames(), pickColumn());
		setPickColumn(pickColumn());
	}
	
	public Component getCustomEditor(){
		return this;
	}
	
	/**
	 *	Return true to use the CustomEditor. Return false to have PropertyEditor use
	 *  its PaintValue() method instead.
	 */
	public boolean supportsCustomEditor(){
		return false;
	}
	
	/**
	 *	Returns the pick column values of the table as strings,
	 *	built once and cached.
	 */
	protected String[] getItems(){
		// Built once from the first table, so later table changes are not reflected. A null cell
		// in the pick column throws NullPointerException.
		if(m_items != null){
			return m_items;
		}else{
			int rows = getTableModel().getRowCount();
			m_items = new String[rows];
			for(int row=0;row<rows;row++){
				Object value = getTableModel().getValueAt(row,pickColumn());
				m_items[row] = value.toString();
			}
		}
		return m_items;
	}

	/**
	 *	The ICellEditor attaches a PropertyEditor to a component
	 *  so as to afford it some PropertyEditor functionality.
	 */
	public void attach(PropertyEditor pe){
		m_propertyEditor = pe;
	}
	
	/**
	 *	Returns this component
	 */
	public JComponent getComponent(){
		return this;
	}
	
	public PropertyEditor getPropertyEditor(){
		return m_propertyEditor;
	}
	
	public PropertyWrapper getPropertyWrapper(){
		return m_propertyWrapper;
	}

	public String getAsText(){

		if(m_value instanceof String){
			return (String)m_value;
		}else{
			return ""+m_value;
		}
	}
	
	public String getJavaInitializationString(){
		return "???";
	}
	
	/**
	 *	Returns the selected item
	 */
	public Object getValue(){
		// Prefers the pick column of the selected table row; with no row (-1) or one out of range,
		// the combo's own selected item is returned.
		int row = getSelectedRow();
		Object result = getSelectedItem();
		if(row >= 0 && row < getTableModel().getRowCount()){
			result = getValueAt(row,pickColumn());
		}
		return result;
	}
	
	public boolean isPaintable(){
		return false;	
	}
	
	public void paintValue(Graphics gfx, Rectangle box){
		//nothing
	}
	
	public String[] getTags(){
		return null;
	}

	
	/**
	 *	set the value as text based if that what we can do
	 */
	public void setAsText(String value) throws IllegalArgumentException{
		if(m_value instanceof String){
			setValue(value);
		}
	}

	/**
	 * [1] Figure out the table contents and setup the table
	 * [2] Fill the combo box with the pick column values
	 * [3] Select the item matching the toString() value of the
	 *     PropertyWrapper's value.
	 */
	public void setValue(Object value){
		// [1] Figure out the table contents and setup table. Only do this
		//     once..
		
		PropertyWrapper pw = (PropertyWrapper)value;
		
		// Only the first wrapper builds the table and is kept; later calls reuse both, so
		// getPropertyWrapper returns the first.
		if(m_propertyWrapper == null){
			m_propertyWrapper = pw;
			buildTable();	
		}
		
		String[] items = getItems();
		
		// The combo model must be a DefaultComboBoxModel; it is emptied and refilled on every
		// call.
		DefaultComboBoxModel model = (DefaultComboBoxModel)getModel();
		model.removeAllElements();
		
		if(items== null){
			return;
		}
		for(int x=0;x<items.length;x++){
			model.addElement(items[x]);
		}
		// Selection matches by string: the wrapper's value must be non-null, and only a toString
		// equal to an item gets selected.
		String selectedItem = pw.getValue().toString();
		setSelectedItem(selectedItem);
	}
}
