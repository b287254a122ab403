package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * This class behaves LIKE an Output Stream, but all output is ignored;
 * only the current write offset is tracked.
 */

public class NullOutputStream extends D2EFilterOutputStream {
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.NullOutputStream");

	long m_currentOffset = 0L;

	/**
	 * Constructor for NullOutputStream
	 */

	public NullOutputStream() {
        DebugContext dc = m_dc;
        dc.entry();

        if (dc.isEnabled(9))
			dc.log(9, this.toString());

         dc.exit();
	}

	/**
	 * Close the stream.
	 */

	public void close() throws IOException {
		// Close resets the offset to zero, so the same stream can be reused for another pass.
		m_currentOffset = 0L;
	}

	/**
	 * Return the current write location
	 */

	public long getCurrentOffset() throws IOException {
		return (m_currentOffset);
	}

	/**
	 * Change the current write position relative to the current one.
	 */

	public void seekFromCurrent(long amount) throws IOException {

		// A relative seek is clamped at zero, but seekTo keeps any value, even a negative one.
		m_currentOffset += amount;
		if (m_currentOffset < 0)
			m_currentOffset = 0;

	}

	/**
	 * Change the current write location.
	 */

	public void seekTo(long offset) throws IOException {
		m_currentOffset = offset;
	}

	/**
	 * Write a single byte.
	 */

	public void write(int b) throws IOException {
		m_currentOffset += 1;
	}

	/**
	 * Write a buffer of bytes.
	 */

	public void write(byte[] buffer) throws IOException {
		m_currentOffset += buffer.length;
	}

	/**
	 * Write a buffer of bytes.
	 */

	public void write(byte[] buffer, int off, int len) throws IOException {
		m_currentOffset += len;
	}

	/**
	 * Return a flag indicating whether or not the stream is seekable.
	 */

	public boolean isSeekable() {
		return (true);
	}

	/**
	 * Flush any buffered data that hasn't been sent out.
	 */

	public void flush() throws IOException {
	}

}
