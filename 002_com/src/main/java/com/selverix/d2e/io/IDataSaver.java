package com.selverix.d2e.io;

import java.io.InputStream;

/**
 * Records bytes read through an associated input stream between startSaving and stopSaving.
 */
public interface IDataSaver {
	
	/**
	 * Tells the data saver to start saving bytes// that are read from the associated inputStream
	 * @param maxBufSize - the maximum number of bytes that will be saved.// if != 0 then an exception will be thrown when this size is reached
	 */
	void startSaving(int maxBufSize) throws IllegalArgumentException;
	
	/**
	 * Tells the data saver to start saving bytes// that are read from the associated inputStream
	 * This call is equivalent to startSaving(0)
	 */
	void startSaving();
	
	/**
	 * Tells the data saver to stop saving bytes// From this point forward, reads from the associated// inputstream are not saved
	 */
	InputStream stopSaving();
	
	/**
	 * true if and only if bytes are currently// being saved
	 */
	boolean isSaving();
	
	/**
	 * @return the number of bytes saved// by this data saver
	 */
	int getBytesSaved();
}
