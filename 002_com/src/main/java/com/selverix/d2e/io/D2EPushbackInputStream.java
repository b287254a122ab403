package com.selverix.d2e.io;

import java.io.InputStream;
import java.io.PushbackInputStream;

public class D2EPushbackInputStream extends PushbackInputStream {
	public D2EPushbackInputStream(InputStream in) {
		super(in);
	}
	public D2EPushbackInputStream(InputStream in, int size) {
		super(in, size);
	}

	int getBufferSize() {
		return buf.length;
	}

	int getCount() {
		return buf.length - pos;
	}

	void setBufferSize(int size) throws IllegalStateException {
		// Resizing is refused while pushed-back bytes remain, because replacing buf would lose
		// them.
		if ( getCount() == 0 ) {
			// Only way to get more than one byte returned is to set the buffer size
			if ( size > buf.length ) {
				// The buffer only grows; a smaller size leaves it unchanged. Setting pos to the
				// length marks the new buffer as empty.
				buf = new byte[size];
				pos = buf.length;
			}
		}
		else
			throw new IllegalStateException("Pushback buffer is not empty");
	}
}
