/*
 * Declares accessors an implementer supplies: name, width, height, byte count, timestamp and raw
 * data.
 */
package com.selverix.d2e.types;

public interface StatusSource {

	public String getName();
	
	public int getWidth();

	public int getHeight();
	
	public long getBytes();

	public long getTimestamp();
	
	public byte[] getData();

}
