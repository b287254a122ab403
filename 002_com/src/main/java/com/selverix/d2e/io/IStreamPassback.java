package com.selverix.d2e.io;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Passes back a pair of input and output streams.
 */
public interface IStreamPassback {
	public OutputStream getOutputStream();
	public InputStream getInputStream();
	
}
