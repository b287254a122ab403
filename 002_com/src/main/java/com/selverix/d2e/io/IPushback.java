package com.selverix.d2e.io;

import java.io.IOException;

/**
 * Pushback contract: returns single bytes or byte ranges to the stream and reports capacity.
 */
public interface IPushback {
	public abstract void unread(int b)
		throws IOException;
	public abstract void unread(byte [] b)
		throws IOException;
	public abstract void unread( byte[] b, int off,	int len) throws IOException;
	public int getPushbackSize();
}
