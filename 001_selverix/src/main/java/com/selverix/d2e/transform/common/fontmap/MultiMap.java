package com.selverix.d2e.transform.common.fontmap;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Implements a multi-map, which allows for storing multiple values assigned to the <em>same</em>
 * key.
 */
public class MultiMap {

	/**
	 * Holds the first value for each key; extras holds only the second and later values, in
	 * insertion order.
	 */
	private Hashtable singles;
	private Hashtable extras;

	public MultiMap() {
		singles = new Hashtable();
		extras = new Hashtable();
	}
	public MultiMap(int size) {
		singles = new Hashtable(size);
		extras = new Hashtable();
	}

	public void put(Object key, Object value) {
		// Hashtable rejects null keys and null values, so put throws on null.
		if (singles.get(key) == null) { // First of that key?
			singles.put(key, value);
		} else {
			// Seems like it's at least second entry, so add to extras as well
			LinkedList list = (LinkedList)extras.get(key);
			if (list == null) {
				list = new LinkedList();
				extras.put(key, list);
			}
			list.add(value);
		}
	}
	public int count(Object key) {
		int count = 0;
		// A key that has no entry in singles counts as zero, even if extras were somehow present.
		if (singles.get(key) != null) {
			LinkedList list = (LinkedList)extras.get(key);
			if (list != null) {
				count = list.size()+1;
			} else {
				count = 1;
			}
		}
		return count;
	}
	public Object getAt(Object key, int index) {
		Object value = null;
		if (index == 0) {
			value = singles.get(key);
		} else {
			LinkedList list = (LinkedList)extras.get(key);
			// Index 0 refers to the value in singles, so extras are offset by one; an index out of
			// range yields null.
			index--;
			if (list != null && list.size() > index) {
				value = list.get(index);
			}
		}
		return value;
	}
}
