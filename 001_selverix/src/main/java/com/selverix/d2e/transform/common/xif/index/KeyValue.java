/*
 * Pairs a string key with a string value; toString prints it as [key = value], which
 * IndexEntry.toString embeds.
 */
package com.selverix.d2e.transform.common.xif.index;

public class KeyValue {
	private String key, value;

	public KeyValue( String key, String value ) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return "[" + key + " = " + value + "]";
	}
}
