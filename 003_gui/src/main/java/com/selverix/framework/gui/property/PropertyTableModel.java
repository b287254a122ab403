/*
 * Turns the properties of one ParmHandler into Name/Value rows for a JTable. setData builds a
 * leading group row holding a PropertySet, then one row per property, or one per element for list
 * properties. Each value cell is a PropertyWrapper that reads and writes the handler. Edits go
 * through setValueAt to the wrapper and, when a sheet was given, on to
 * PropertySheet.fireDataChanged. toggleExpanded hides or restores the rows under a group row by
 * moving them between the data vector and the PropertySet.
 */
package com.selverix.framework.gui.property;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PropertyTableModel extends DefaultTableModel {
	
	/**
	 * Shared by every model and used as the column identifiers of each one.
	 */
	public final static Vector COLUMNS = new Vector();
		
	static {
		COLUMNS.add("Name");
		COLUMNS.add("Value");
	}
	
	private ParmHandler m_parmHandler;
	private PropertySheet m_sheet;

	public PropertyTableModel(ParmHandler parmHandler) {
		super();
		m_parmHandler = parmHandler;
		setData();
	}
	
	public PropertyTableModel(ParmHandler parmHandler, PropertySheet sheet) {
		// setData runs inside this call before m_sheet is assigned, so the sheet is only used
		// later, by setValueAt.
		this(parmHandler);
		m_sheet = sheet;
	}
	
	protected void setData() {
		columnIdentifiers = COLUMNS;
		Vector data = new Vector();
		Vector row = null;
		IParmInfo parmInfo = m_parmHandler.getParmInfo();
		PropertyInfo[] properties = parmInfo.getProperties();
		
		//Add a group by default... we will treat the object name as a property group
		//and make it always selected.
		row = new Vector();
		// The same PropertySet fills both cells, so the header row reads as a group whichever
		// column is checked.
		PropertySet set = new PropertySet("Properties");
		row.add(set);
		row.add(set);
		data.add(row);
		
		for(int x = 0; x < properties.length; x ++) {
			PropertyInfo property = properties[x];
			
			//properties of type 6 are left out of the table
			if(property.getType() == 6) continue;
			
			//a list property is read one element at a time, a row for each
			if(property.getMultiple() == PropertyInfo.MULTI_VECTOR) {
				// The element count comes from a get<Name>Count method found by reflection; if the
				// lookup or call fails, the trace is printed, count stays 0 and the property adds
				// no rows. For example, a count of 3 gives three rows with the same name, with
				// wrappers at index 0, 1 and 2.
				int count = 0;
				try {
					count = ((Integer)m_parmHandler.getClass().getMethod(
						"get" + ReflectionUtil.capitalize(property.getName()) + "Count").invoke(m_parmHandler)).intValue();
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				for(int y = 0; y < count; y++) {
					row = new Vector();
					PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(m_parmHandler, property);
					wrapper.setIndex(y);
					row.add(property.getName());
					row.add(wrapper);
					data.add(row);
				}
				continue;
			}
			
			row = new Vector();
			PropertyWrapper wrapper = PropertyWrapper.newPropertyWrapper(m_parmHandler, property);
			row.add(property.getName());
			row.add(wrapper);
			data.add(row);
		}
		
		// Replaces the whole data vector and column set in one step, which also tells the table
		// that its structure changed.
		setDataVector(data, COLUMNS);
	}

	/**
	 * The row must hold a PropertySet in column 0. The flag is flipped only after the rows have
	 * moved, because expand or collapse is chosen from the old state.
	 */
	public void toggleExpanded(int row) {
		PropertySet set = (PropertySet)getValueAt(row, 0);
		boolean isExpanded = set.isExpanded();
		if(isExpanded) {
			collapse(set, row);
		} else {
			expand(set, row);
		}
		set.setExpanded(! set.isExpanded());
		fireTableDataChanged();
	}
	
	private void expand(PropertySet set, int row) {
		// Rows saved by an earlier collapse go back in order straight after the group row; three
		// stored rows under row 0 return as rows 1, 2 and 3.
		Vector toAdd = (Vector)set.getProperties();
		int begin = row + 1;
		for(int x = 0; x < toAdd.size(); x++) {
			getDataVector().insertElementAt((Vector)toAdd.get(x), begin + x);
		}
	}
	
	private void collapse(PropertySet set, int row) {
		// The rows removed here are kept in the set so that a later expand can put them back.
		Vector toRemove = new Vector();
		int index = row + 1;
		Object value = getValueAt(index, 0);
		while(! (value instanceof PropertySet) &&
			  index < getDataVector().size()) 
		{
			toRemove.add(getDataVector().get(index));
			index++;
		}
		getDataVector().removeAll(toRemove);
		set.setProperties(toRemove);
	}
	
	/**
	 * The cell must hold a PropertyWrapper. The wrapper converts the value and writes it to the
	 * handler, and then the sheet, if there is one, is told so the tree can refresh.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		IParmInfo parmInfo = m_parmHandler.getParmInfo();
		PropertyInfo[] properties = parmInfo.getProperties();
		PropertyWrapper wrapper = (PropertyWrapper)getValueAt(rowIndex, columnIndex);
		PropertyInfo propertyInfo = wrapper.getPropertyInfo();
		
		wrapper.setValue(aValue);

		if(m_sheet != null) {
			m_sheet.fireDataChanged();
		}
	}
	
	public Object getValueAt(int row, int column) {		
		
		Object result = super.getValueAt(row, column);
		
		// Names are returned untouched; other columns return whatever object the cell stores,
		// normally the PropertyWrapper itself, so renderers and editors get the wrapper rather
		// than a plain value.
		if(column == 0) return result; 
		
		Object value = super.getValueAt(row, column);
		
		if(value instanceof PropertyWrapper) {
			PropertyWrapper wrapper = (PropertyWrapper)value;
			PropertyInfo propertyInfo = wrapper.getPropertyInfo();
			result = wrapper;
		}
		
		return result;
	}
	
	public boolean isCellEditable(int row, int col) {
		// Only value cells of property rows can be edited, because group rows hold a PropertySet
		// in both cells and column 0 holds names. For example, row 0, column 1 gives false, while
		// a wrapper in column 1 gives true.
		boolean result = true;
		Object o = getValueAt(row, col);
		if(o instanceof PropertySet) {
			result = false;
		} else if (col == 0) {
			result = false;
		}
		return result;
	}
	
	public Class getColumnClass(int columnIndex) {
		// Class objects are looked up by name once and cached in the static fields below; column 0
		// reports PropertyWrapper and every other column reports Object.
		Class result = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
		if(columnIndex == 0) result = (propertyWrapperClass == null ? (propertyWrapperClass = loadClass("com.selverix.framework.gui.property.PropertyWrapper")) : propertyWrapperClass);
		return result;
	}
	
	/**
	 * Upper-cases only the first character, so "name" becomes "Name"; an empty string is returned
	 * as it is.
	 */
	public String capitalize(String s) {
		if (s.length() == 0) return s;
    	char[] chars = s.toCharArray();
    	chars[0] = Character.toUpperCase(chars[0]);
    	return new String(chars);
	}

	static Class objectClass;

	static Class propertyWrapperClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as NoClassDefFoundError, with the original exception as
			// its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
