package com.selverix.d2e.io;

import java.io.InputStream;

/**
 * Opens an input stream for the named variation of a resource.
 */
public interface IIoResFile {
	public InputStream getInputStream(String variation) throws IoResException;
}
