package com.selverix.d2e.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Type of Properties collection that maintains the order of the Key,Value pairs.
 */
public class OrderedProperties extends Properties {
	
	//====  FIELDS  ====

	private ArrayList keys;
	private ArrayList values;
	/**
	 * counter is only ever reset to zero.
	 */
	int counter;
	
	//====  CONSTRUCTOR(S)  ====
	public OrderedProperties() {
		// The lists must exist before any setProperty call, including calls made by super.load.
		reset();
	}
	
	public OrderedProperties(Properties p) {
		super(p);
		reset();
		// Entries from the table given to super(p) are defaults, not table entries, so this
		// usually adds nothing and size() is 0 until properties are set.
		loadEntries(); // pick up the entries already held by the parent table
	}
	
	//====  METHODS  ====

	/**
	 * Returns the number of ordered entries.
	 */	
	public int size() {
		// Counts ordered entries, not distinct keys: setting the same key twice counts 2 while
		// getBaseSize() gives 1.
		return keys.size();
	}
	
	/**
	 * Adds a property one line at a time.
	 * @param k New key as String
	 * @param v New data as String
	 */
	public void addProperty(String k, String v) {
		this.setProperty(k, v);
	}
	
	/**
	 * Returns the size of the underlying Properties table.
	 */	
	public int getBaseSize() {
		return super.size();
	}
	/**
	 * Copy constructor.
	 * @param op
	 */
	public OrderedProperties(OrderedProperties op) {
		// The lists are filled by replaying setProperty, which writes both the table and the
		// lists.
		this.reset();
		final int allProps = op.size();
		for(int i=0; i<allProps; i++) {
			setProperty(op.getKeyAt(i), op.getValueAt(i));
		}
		
	}
	
	/**
	 * Loads a generic Properties collection into us.
	 * @param p Java Properties instance
	 */
	public void copyFrom(final Properties p) {
		if(p!=null) {
			final Enumeration keys = p.keys(); 
			if(keys!=null) {
				while(keys.hasMoreElements()) {
					String oneKey = (String)keys.nextElement();
					final String oneVal = p.getProperty(oneKey);					
					this.setProperty(oneKey, oneVal);
				}
			}
		}
	}

	/**
	 * Local method to reset the ordered lists, so that we don't have to
	 * fully check nulls etc.
	 */
	private void reset() {
		if(this.keys==null) {
			this.keys = new ArrayList();
		} else {
			this.keys.clear();
		}
		if(this.values==null) {
			this.values = new ArrayList();
		} else {
			this.values.clear();
		}
		this.counter = 0;
	}
	/**
	 * Clears the parent table and the ordered lists.
	 */
	public void clear() {
		super.clear();
		this.reset();
	}

	/**
	 * This is the main function that makes our behaviour deviate from the parent:
	 * the pair is stored in the parent table and also appended to the ordered lists.
	 *
     * @param    key   the key to be placed in the property list.
     * @param    value the value corresponding to <tt>key</tt>.
	 */
	public Object setProperty(String key, String value) {
		// Setting an existing key appends a second pair instead of replacing, so the lists can
		// hold duplicates.
		Object toReturn = super.setProperty(key, value);
		String k = key;
		String v = value;
		// Record the pair in insertion order
		keys.add(k);
		values.add(v);
		return toReturn;
	}	
	
	/**
	 * Retrieves the property for the given key from the ordered lists, and if
	 * not found, returns defaultValue.
	 * @see java.util.Properties#getProperty(java.lang.String, java.lang.String)
	 * @param key Key to look up
	 * @param defaultValue Value to return if the key is missing
	 */
	public String getProperty(String key, String defaultValue) {
		// See if the key is present.  If so, return the value last set for it
		// from the list, else return the given default value
		int pos = keys.lastIndexOf(key);
		String toReturn = defaultValue;
		if(pos!=-1) {
			toReturn = (String)values.get(pos);
		}
		return toReturn;
	}


	
	
	/**
	 * Loads via a Properties instance whose put records each loaded item,
	 * in file order, through setProperty.
	 * 
	 * @see java.util.Properties#load(java.io.InputStream)
	 */
	public synchronized void load(InputStream inStream) throws IOException {
		// The parent load stores each pair via put, so put is captured to keep file order.
		new Properties() {
			public synchronized Object put(Object k, Object v) {
				OrderedProperties.this.setProperty((String)k, (String)v);
				return super.put(k, v);
			}
		}.load(inStream);
	}
	
	/**
	 * Accessor method to Key by Order (handy for debugging)
	 * @param index Number of value wanted from ordered list
	 * @return String for index wanted
	 */
	public String getKeyAt(int index) {
		String rv = null;
		final int c = keys.size();
		if(index >= 0 && index < c) {
			rv = (String)keys.get(index);
		}
		return rv;
	}
	
	/**
	 * Accessor method to Value by Order (handy for debugging)
	 * @param index Number of value wanted from ordered list
	 * @return String for index wanted
	 */
	public String getValueAt(int index) {
		String rv = null;
		final int c = values.size();
		if(index >= 0 && index < c) {
			rv = (String)values.get(index);
		}
		return rv;
	}
	
	
	/**
	 * Utility method to remove an element from this collection
	 * @param index Number of value to remove
	 */
	public void removeAt(int index) {
		String key = this.getKeyAt(index);
		keys.remove(index);
		values.remove(index);
		super.remove(key);
		// This lookup runs after the pair is removed from the lists and the parent table, so it
		// finds a remaining duplicate of the key or falls back to the defaults.
		String defProp = getProperty(key, getProperty(key));
		if(defProp!=null) {
			super.put(key, defProp);
		}
	}
	
	/**
	 * Convenience method to remove an element from this collection with key
	 * @param key String of key name
	 */
	public void removeKey(String key) {
		// An unknown key gives -1 and remove(-1) throws.
		final int p = keys.indexOf(key);
		keys.remove(p);
		values.remove(p);
		super.remove(key);
		final String defProp = getProperty(key, getProperty(key));
		if(defProp!=null) {
			super.put(key, defProp);
		}
	}
	
	
	/**
	 * Utility method that copies the Key,Value pairs from the Properties
	 * collection into our ArrayList collections
	 */
	private synchronized void loadEntries() {
		Enumeration enk = super.keys();
		while(enk.hasMoreElements()) {
			String k = (String)enk.nextElement();
			String v = (String)super.get(k);
			keys.add(k);
			values.add(v);
		}
	}
	

	/**
	 * @return the keys
	 */
	public ArrayList getKeys() {
		// The live lists are returned; changing them changes this object without touching the
		// parent table.
		return this.keys;
	}

	/**
	 * @return the values
	 */
	public ArrayList getValues() {
		return this.values;
	}

	public Object clone() {
		// The clone has the ordered pairs replayed, and duplicates are kept.
		return new OrderedProperties(this);
	}

}
