/*
 * Writes a file of length-prefixed records. Bytes from every write call collect in a memory
 * buffer, and each close ends a record by writing the buffer's size as four big-endian bytes and
 * then the bytes themselves. The file is truly closed only after setCloseNow(true).
 */
package com.selverix.document.component.indexer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LengthPrefixedOutputStream extends FileOutputStream {

	ByteArrayOutputStream buffer = null;
	private boolean closeNow = false;
	private int closeCount = 0;
    
	public LengthPrefixedOutputStream(String name) throws FileNotFoundException {
		// Passing false truncates any existing file rather than appending to it.
		super(name, false);
	}
    
	public void write(int b) throws IOException {
		ensureBuffer();
		buffer.write(b);
	}
	
	public void write(byte[] b) throws IOException {
		ensureBuffer();
		buffer.write(b);
	}
	
	public void write(byte[] b, int off, int len) throws IOException {
		ensureBuffer();
		buffer.write(b, off, len);
	}
	
	/**
	 * Writes the buffered record prefixed by its length, or really closes
	 * the file once setCloseNow(true) has been called.
	 */
	public void close() throws IOException {
		if (closeNow) {
			super.close();
		} else {
			closeCount++;
			if (buffer != null) {
				buffer.close();
				
				// Write length
				byte[] array = buffer.toByteArray();
				// For example, 300 buffered bytes give the prefix 00 00 01 2C.
				int length = array.length;
				super.write((length >> 24)&0xff);
				super.write((length >> 16)&0xff);
				super.write((length >> 8)&0xff);
				super.write((length)&0xff);

				// Write buffer and throw it away
				super.write(array);
				// Dropping the buffer means a close with no writes since the previous close adds
				// no record.
				buffer = null;
			}
		}
	}
	private void ensureBuffer() {
		if (buffer == null)
			buffer = new ByteArrayOutputStream();
	}
	
	public void setCloseNow(boolean closeNow) {
		this.closeNow = closeNow;
	}
	
}
