/*
 * Binds one property of a ParmHandler, or one element of a list property, to a table cell. It
 * reads and writes the property through reflection by naming convention: get<Name>,
 * get<Name>(int), set<Name>, get<Name>Count, removeAll<Name> and add<Name>(String). Two static
 * structures are shared by all wrappers: a property-name to editor-class registry consulted when
 * each wrapper is built, and a listener list told after each successful write. setValue turns the
 * incoming value into the property's type, and list elements are written by rebuilding the whole
 * list. Reflection errors are printed and swallowed.
 */
package com.selverix.framework.gui.property;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class PropertyWrapper {
	
	/**
	 * Editors registered by property name; an entry here wins over the type-based choice.
	 */
	private static Map        m_nameToEditorMap = new HashMap();

	private static Collection m_propertyChangeListeners = new Vector();
	
	private ParmHandler m_parmHandler;
	
	private PropertyInfo m_propertyInfo;
	
	private Class m_editorClass;
	
	/**
	 * -1 marks a plain property; 0 or more selects that element of a list property.
	 */
	private int m_index = -1;
	
	public static PropertyWrapper newPropertyWrapper(ParmHandler parmHandler,
													 PropertyInfo info,
	                                                 Class editorClass) 
	{
		// The given editor class replaces whatever the constructor resolved.
		PropertyWrapper result = new PropertyWrapper(parmHandler, info);
		result.setEditorClass(editorClass);
		return result;
	}
	
	public static PropertyWrapper newPropertyWrapper(ParmHandler parmHandler, PropertyInfo info) {
		return new PropertyWrapper(parmHandler, info);
	}
	
	public static void addPropertyChangeListener(PropertyChangeListener listener) {
		m_propertyChangeListeners.add(listener);
	}
	
	public static void removePropertyChangeListener(PropertyChangeListener listener) {
		m_propertyChangeListeners.remove(listener);
	}

	private PropertyWrapper(ParmHandler parmHandler, PropertyInfo propertyInfo) {
		m_parmHandler = parmHandler;
		m_propertyInfo = propertyInfo;
		// The editor is chosen here, once, so registerEditor calls made after a wrapper exists do
		// not change that wrapper.
		resolvePropertyEditor(propertyInfo);
	}
	
	public void setEditorClass(Class editorClass) {
		m_editorClass = editorClass;
	}
	
	public Class getEditorClass() {
		return m_editorClass;
	}
	
	public String getDescription() {
		return m_propertyInfo.getDescription();
	}
	
	public PropertyInfo getPropertyInfo() {
		return m_propertyInfo;
	}
	
	public String getName() {
		return m_propertyInfo.getName();
	}
	
	public String toString() {
		String result = "";
		Object o = getValue();
		// A null value, including one from a failed getter, shows as an empty string.
		if(o != null) result = o.toString();
		return result;
	}
	
	public int getIndex() {
		return m_index;
	}
	
	public void setIndex(int index) {
		m_index = index;
	}
	
	private void resolvePropertyEditor(PropertyInfo propertyInfo) {
		
		Class result = (Class)m_nameToEditorMap.get(propertyInfo.getName());
		
		// For example, a String property with no name entry gets StringPropertyEditor, a
		// FileDefList property gets FileDefPropertyEditor, and any other type is left with a null
		// editor.
		if(result == null) {
			//no editor registered by name, look up by type.
			Class type = ReflectionUtil.getType(propertyInfo);
			if(type == (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass)) {
				result = (stringPropertyEditorClass == null ? (stringPropertyEditorClass = loadClass("com.selverix.framework.gui.property.editor.StringPropertyEditor")) : stringPropertyEditorClass);
			} else if(type == (fileDefListClass == null ? (fileDefListClass = loadClass("com.selverix.d2e.parm.FileDefList")) : fileDefListClass)) {
				result = (fileDefPropertyEditorClass == null ? (fileDefPropertyEditorClass = loadClass("com.selverix.framework.gui.property.editor.FileDefPropertyEditor")) : fileDefPropertyEditorClass);
			}
		}
		
		setEditorClass(result);
	}
	
	public static void registerEditor(String propertyName, Class editorClass) {
		m_nameToEditorMap.put(propertyName, editorClass);
	}
	
	public Object getValue() {
		Object result = null;
		
		try {
			Method method = null;
			Object[] args = null;
			// For a list element named file at index 2 this calls getFile(2); otherwise it calls
			// the no-argument getFile().
			if(getIndex() >= 0) {
				args = new Object[] {
					new Integer(getIndex())
				};
				method = m_parmHandler.getClass().getMethod(
					"get" + ReflectionUtil.capitalize(m_propertyInfo.getName()),
					int.class
				);
			} else {
				args = ReflectionUtil.EMPTY_OBJECT_ARRAY;
				method = m_parmHandler.getClass().getMethod(
					"get" + ReflectionUtil.capitalize(m_propertyInfo.getName()),
					ReflectionUtil.EMPTY_CLASS_ARRAY
				);
			}
			
			result = method.invoke(m_parmHandler, args);
		} catch(Exception ex) {
			// Any reflection failure is printed and null is returned.
			ex.printStackTrace();
		}
		
		return result;
	}
	
	public String[] getItems() {
		String[] result = new String[0];
		try {
			result = getPropertyInfo().getEnumItems();
		} catch(Exception ex) {
			// Falls back to an empty array if reading the enum items throws.
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Note:  Value is assumed to be a STRING value and should be
	 * translated into a value based on the the property type of
	 * the PropertyInfo object.
	 */
	public void setValue(Object value) {
		
		//See if this is different from current value... if it isn't, then no need to
		//go to the pain of updating the parmHandler...
		if(value != null && value.equals(getValue())) return;
		
		// A null value is never treated as unchanged and always goes on to a write.
		try {
			
			Method method = null;
			Class type = ReflectionUtil.getType(m_propertyInfo);
			// Captured before any write, so the event reports the previous value.
			Object oldValue = getValue();

			if(getIndex() >= 0) {
				//Indexed property: rebuild the whole list with the new value in place.
				String propName = getPropertyInfo().getName();
				method = m_parmHandler.getClass().getMethod(
					"get" + ReflectionUtil.capitalize(propName) + "Count"
				);
				// Every element is read before removeAll runs, because the list is empty
				// afterwards. For example, elements a, b, c with index 1 and value x are collected
				// as a, x, c, cleared, then added back in that order.
				Integer count = (Integer)method.invoke(m_parmHandler);
				
				//now, grab each value in the list... we will have to reset
				//the thing.
				method = m_parmHandler.getClass().getMethod(
					"get" + ReflectionUtil.capitalize(propName),
					new Class[] { int.class } 
				);
				
				Collection items = new Vector();
				Object item = null;
				for(int x = 0; x < count.intValue(); x++) {
					if(x == getIndex()) {
						items.add(value);
					} else {
						item = method.invoke(m_parmHandler, new Integer[] { new Integer(x) });
						items.add(item);
					}
				}

				//now we reset the list...
				method = m_parmHandler.getClass().getMethod(
					"removeAll"+ReflectionUtil.capitalize(propName)
				);
				method.invoke(m_parmHandler);

				method = m_parmHandler.getClass().getMethod(
					"add" + ReflectionUtil.capitalize(propName),
					new Class[] { (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass) }
				);
				
				Iterator i = items.iterator();
				while(i.hasNext()) {
					Object next = i.next();
					// Each element is passed in its string form, with null staying null, because
					// add<Name> is looked up with a String parameter.
					method.invoke(m_parmHandler, new Object[] { next == null ? null : next.toString() });
				}
				
				
			} else {

				//In PRACTICE... this value would actually be a string... i.e. item
				//from the string list of properties defined for the enum property.
				if(getPropertyInfo().getType() == 4) {
					Method getMethod = m_parmHandler.getClass().getMethod(
						"get" + ReflectionUtil.capitalize(m_propertyInfo.getName())
					);

					Object enumInstance = getMethod.invoke(m_parmHandler);
					String itemValue = value.toString();
					
					//now we grab the item out...
					Field[] fields = enumInstance.getClass().getFields();
					type = enumInstance.getClass();
					Field f;
					Object o;
					for(int x = 0; x < fields.length; x++) {
						f = fields[x];
						o = f.get(null);
						if(o.toString().equals(itemValue)) {
							value = o;
							break;
						}
					}
				} else {
					//rejigger the value from a string to the type.
					value = convertToType(getPropertyInfo().getType(), value);
				}
				
				// The setter is matched on the exact parameter type, taken from
				// ReflectionUtil.getType or from the enum instance's class.
				method = m_parmHandler.getClass().getMethod(
					"set" + ReflectionUtil.capitalize(m_propertyInfo.getName()),
					new Class[] { type }
				);
				
				method.invoke(m_parmHandler, new Object[] {value });
			}
			
			// Reached only when every step above succeeded; the handler is the event source.
			firePropertyChanged(m_parmHandler, m_propertyInfo.getName(), oldValue, value);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private Object convertToType(int type, Object value) {
		Object result = null;
		// Type 0 parses the string into an Integer and type 1 into a Float, so "42" with type 0
		// becomes 42; other types pass through unchanged. A non-String value throws
		// ClassCastException and unparseable text throws NumberFormatException, and setValue
		// catches both.
		switch(type) {
			case 0:
				result = new Integer((String)value);
				break;
			case 1:
				result = new Float((String)value);
				break;
			default:
				result = value;
				break;
		}
		return result;
	}
	
	public void firePropertyChanged(
								Object source,
								String propertyName, 
								Object oldValue,
								Object newValue)
	{
		// One event object is built and handed to each listener in the order the listeners were
		// added.
		Iterator i = m_propertyChangeListeners.iterator();
		PropertyChangeEvent event = 
			new PropertyChangeEvent(source, propertyName, oldValue, newValue);
		while(i.hasNext()) {
			PropertyChangeListener listener = 
				(PropertyChangeListener)i.next();
			listener.propertyChange(event);
		}
	}
	
	/**
	 * The Class objects in these fields are loaded by name on first use and then cached.
	 */
	static Class stringClass;

	static Class stringPropertyEditorClass;

	static Class fileDefListClass;

	static Class fileDefPropertyEditorClass;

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
