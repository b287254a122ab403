package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * A SequenceInputStream represents
 * another input stream, or an enumeration of input streams.
 * Each of the input streams is read, from beginning to end, one
 * stream after the other.
 */

public
class D2ESequenceInputStream extends InputStream {
    Vector 			m_v 			= null; 		// saved
    InputStream 	m_currentIs 	= null; 		// currently being processed
    int 			currentIndex 	= 0;
    /**
     * Initializes a newly created <code>D2ESequenceInputStream</code>
     * with an empty list of input streams. Streams added with
     * <code>appendInputStream</code> will be read sequentially.
     *
     */
    public D2ESequenceInputStream() {
    	// Streams are read in the order they are appended; the list keeps every stream, including
    	// ones already closed.
    	m_v = new Vector();
		currentIndex = 0;       
    }

	/**
	 * Append an input stream
	 */
	public void appendInputStream(InputStream is) throws IOException {
		m_v.addElement(is);
		// Starts the sequence on the first append, and restarts it if every stream has been used up.
		if (m_currentIs == null) { // no active stream; need to get it started
			nextStream();
		}
	}
	
	/** 
	 * getter for m_currentIs
	 */
	public InputStream getCurrentInputStream() {
		return m_currentIs;
	}

	
    /**
     * Continues data from next stream
     * @exception IOException  if an I/O error occurs
     */
    final void nextStream() throws IOException {
		if (m_currentIs != null) {
			// The finished stream is closed before moving on, so each embedded stream is closed
			// exactly once as the sequence advances.
			m_currentIs.close();
		}
		if (currentIndex < m_v.size()) {
			m_currentIs = (InputStream) m_v.get(currentIndex++);
			// A null element cannot be read, so it fails here instead of later in read.
			if (m_currentIs == null)
			throw new NullPointerException();
		}
	else { 	// no more streams
			m_currentIs = null;
    	}
    }

    /**
     * Returns an estimate of the number of bytes that can be read (or
     * skipped over) from the current underlying input stream without
     * blocking by the next invocation of a method for the current
     * underlying input stream. The next invocation might be
     * the same thread or another thread.  A single read or skip of this
     * many bytes will not block, but may read or skip fewer bytes.
     *
     * @return an estimate of the number of bytes that can be read (or
     * skipped over) from the current underlying input stream without
     * blocking.
     * Always returns zero if there is no current underlying input stream.
     * @exception IOException  if an I/O error occurs.
     */
    public int available() throws IOException {
		if( m_currentIs == null ) return 0;
		return m_currentIs.available();
    }

    /**
     * Reads the next byte of data from this input stream. The byte is
     * returned as an <code>int</code> in the range <code>0</code> to
     * <code>255</code>. If no input is available, the streams
     * <code>nextStream</code> method is called to move on to the next
     * stream. If all the embedded input streams have been reached, then the
     * value <code>-1</code> is returned to indicate the end of the file.
     * @exception  IOException  if an I/O error occurs.
     */
    public int read() throws IOException {
		if (m_currentIs == null )
			return -1;
		int c = m_currentIs.read();
		if (c == -1) {
			nextStream();
			// Recurses once per exhausted stream, so a long run of empty streams deepens the call
			// stack.
			return read();
		}
		return c;
    }

    /**
     * Reads bytes from this byte-input stream into the specified byte array,
     * starting at the given offset.
     * @exception  IOException  if an I/O error occurs.
     */
    public int read(byte b[], int off, int len) throws IOException {
		if (m_currentIs == null ) { // no more streams so return end of file indication
		return -1;
		} else if (b == null) {
		throw new NullPointerException();
		} else if ((off < 0) || (len < 0) || (len > b.length - off)) {
		throw new IndexOutOfBoundsException();
		} else if (len == 0) {
		return 0;
		}
		int n = m_currentIs.read(b, off, len);
		// A zero return is also taken as the end of the current stream, since len is known to be
		// positive here.
		if (n <= 0) {
			nextStream();
			return read(b, off, len);
		}
		return n;
    }

    /**
     * Closes the input stream. Closing this stream will close all the
     * remaining embedded input streams in the stream sequence.
     * @exception  IOException  if an I/O error occurs.
     */
    public void close() throws IOException {
		// Closes the current stream and every remaining one by advancing until none are left.
		do {
			nextStream();
		} while (	m_currentIs != null );
    }
}
