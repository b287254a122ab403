package com.selverix.d2e.io;

/**
 * Reports the location name of a stream.
 */
public interface IIoStreamNameAvailable {
	public String getLocationName();
}
