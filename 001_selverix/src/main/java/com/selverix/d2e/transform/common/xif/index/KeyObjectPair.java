/*
 * Pairs a string key with any object value; neither can be changed after construction. Used by
 * object-type index entries.
 */
package com.selverix.d2e.transform.common.xif.index;

public class KeyObjectPair {
	private String key;
	private Object value;
	
	public KeyObjectPair(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public Object getValue() {
		return this.value;
	}
}
