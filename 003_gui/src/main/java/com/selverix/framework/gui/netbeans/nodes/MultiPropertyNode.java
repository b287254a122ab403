/*
 * Displays a single element of a list property as a leaf named by its position, such as [ 2 ],
 * with one read-write property-sheet entry. Reads and writes go through reflection on the
 * parameter handler, using methods named after the capitalized property name: a get taking an int
 * index, a Count getter, removeAll, and an add taking a String. The element number is set at
 * construction and updated by MultiNodeChildren after removals, so the property addresses the
 * element's current position.
 */
package com.selverix.framework.gui.netbeans.nodes;

import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;

public class MultiPropertyNode extends PropertyNode {
    private int m_element;
    private String m_value;
    
    public MultiPropertyNode(Object property) {
        super(Children.LEAF);
    }
    
    public MultiPropertyNode(ParmHandler parmHandler, PropertyInfo info, int element, String value) {
       	super(parmHandler, info);
        m_element = element;
        // The name shows the element index; for example, element 3 becomes "[ 3 ]".
        setName(new StringBuffer().append("[ ").append(String.valueOf(m_element)).append(" ]").toString());
    }
   
	protected Descriptor createProperties() {
      	java.util.ArrayList property = new ArrayList();
      	java.util.ArrayList expert = new ArrayList();
      	java.util.ArrayList hidden = new ArrayList();
      	try {
         	Class type = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
                // The entry uses the property's name as both its key and its display name, and
                // getType as its value type. The expert and hidden lists stay empty.
                MultiParmProperty prop = new MultiParmProperty(getPropertyInfo().getName(), getType(), getPropertyInfo().getName(), getPropertyInfo().getDescription());
	        property.add(prop); 
      	} catch (Exception ex) {
   	    	ex.printStackTrace();
      	}
      
      	return new Descriptor(property, expert, hidden);
   	}   
   	
    /**
     * Called after siblings are removed, so that the index and the displayed name match the
     * element's new position.
     */
    public void setElement(int element) {
        m_element = element;
        setName(new StringBuffer().append("[ ").append(String.valueOf(m_element)).append(" ]").toString());
    }
    
    public int getElement() {
        return m_element;
    }
	
    static Class stringClass;

    static Class loadClass(String className) {
    	Class tryToGetClass = null;
      	
    	try {
    		tryToGetClass = Class.forName(className);
    	} catch (ClassNotFoundException x) {
    		throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
    	}
    	
      	return tryToGetClass;
    }
    
    class MultiParmProperty extends PropertySupport.ReadWrite {
      	public MultiParmProperty(String name, Class type, String displayName, String shortDescription) {
			super(name, type, displayName, shortDescription);
      	}

	   	public Object getValue() throws IllegalAccessException, InvocationTargetException {
    		Object result = null;
        	try {
      			String propName = getPropertyInfo().getName();
         		// For a property named item, this calls getItem(m_element) on the handler. Any
         		// failure is printed and null is returned.
         		Method method = getParmHandler().getClass().getMethod(new StringBuffer().append("get").append(SelverixNode.capitalize(propName)).toString(), new Class[] {int.class});
       			result = method.invoke(getParmHandler(), new Object[] {new Integer(m_element)});
				
        	} catch (Exception ex) {
      			ex.printStackTrace();
			}
			
	  		return result;
    	}

		public void setValue(Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
			InvocationTargetException failure = null;
	  		try {
				String propName = getPropertyInfo().getName();
				// The update rebuilds the whole list. It reads the count and every element, swaps
				// in obj at m_element, clears the list, and adds all values back in order as
				// strings. For example, values a, b, c with element 1 and obj x are written back
				// as a, x, c. If m_element is not below the count, obj is not placed and the list
				// is rewritten with its old values.
				Method method = getParmHandler().getClass().getMethod(new StringBuffer().append("get").append(SelverixNode.capitalize(propName)).append("Count").toString(), null);
				Integer count = (Integer)method.invoke(getParmHandler(), null);
				
				method = getParmHandler().getClass().getMethod(new StringBuffer().append("get").append(SelverixNode.capitalize(propName)).toString(), new Class[] {int.class});
				Collection items = new Vector();
				Collection originals = new Vector();
				for (int x = 0; x < count.intValue(); x++) {
   					Object item = method.invoke(getParmHandler(), new Object[] {new Integer(x)});
   					originals.add(item);
					if (x == m_element) {
						items.add(obj);
					} else {
		    			items.add(item);
					}
				}
				
				Method addMethod = getParmHandler().getClass().getMethod(new StringBuffer().append("add").append(SelverixNode.capitalize(propName)).toString(), new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass});
				// From here, method holds removeAll, which the rollback below reuses to clear the
				// list again.
				method = getParmHandler().getClass().getMethod(new StringBuffer().append("removeAll").append(SelverixNode.capitalize(propName)).toString(), null);
				method.invoke(getParmHandler(), null);
				try {
					for (Iterator i = items.iterator(); i.hasNext();) {
						Object next = i.next();
						// Values are converted with toString because the add method takes a
						// String; null stays null.
						addMethod.invoke(getParmHandler(), new Object[] {next == null ? null : next.toString()});
					}
				} catch (Exception addEx) {
					// On a failed add, the partial list is cleared and the original values are
					// restored. The failure is kept so it can be thrown after listeners are
					// notified.
					failure = new InvocationTargetException(addEx);
					method.invoke(getParmHandler(), null);
					for (Iterator i = originals.iterator(); i.hasNext();) {
						Object next = i.next();
						addMethod.invoke(getParmHandler(), new Object[] {next == null ? null : next.toString()});
					}
				}
				// Skipped if reading, clearing or restoring throws; those errors are only printed.
				firePropertyChange(null, null, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Only a failure while adding the new values reaches the caller, wrapped in
			// InvocationTargetException.
			if (failure != null) {
				throw failure;
			}
    	}
    }	
	
}
