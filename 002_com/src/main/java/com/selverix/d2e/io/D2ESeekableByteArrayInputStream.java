package com.selverix.d2e.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * This class is used for streams that are stored in memory.
 */

public class D2ESeekableByteArrayInputStream extends D2EFilterInputStream
  implements ISeekable, Cloneable {

  // The SeekableByteArrayInputStream is for ISeekable interface
  private SeekableByteArrayInputStream m_inputStream;

  
  private D2ESeekableByteArrayInputStream(SeekableByteArrayInputStream inputStream) {
  	// Used by clone so the copy wraps its own position state over the same byte array.
  	m_inputStream = inputStream;
	in = m_inputStream;
  }
  /**
   * Creates a ByteArrayInputStream so that it uses buf as its
   * buffer array.  The buffer array is not copied.  The initial value
   * of pos is 0 and the initial value of count is the length of
   * buf.
   * @param      buf   the input buffer.
   */
  public D2ESeekableByteArrayInputStream(byte buf[]) {
	  m_inputStream = new SeekableByteArrayInputStream(buf);
	  in = m_inputStream;
  }

  /**
   * Creates ByteArrayInputStream that uses buf as its
   * buffer array. The initial value of pos
   * is offset and the initial value of count is the
   * minimum of offset+length and buf.length.
   * The buffer array is not copied. The buffer's mark is
   * set to the specified offset.
   * @param      buf      the input buffer.
   * @param      offset   the offset in the buffer of the first byte to read.
   * @param      length   the maximum number of bytes to read from the buffer.
   */
  public D2ESeekableByteArrayInputStream(byte buf[], int offset, int length) {
	  m_inputStream = new SeekableByteArrayInputStream(buf, offset, length);
	  in = m_inputStream;
  }

  /**
   * @see com.selverix.d2e.io.ISeekable#seekFromCurrent(long)
   */
  public void seekFromCurrent(long amount) throws IOException {
	  m_inputStream.seekFromCurrent(amount);
  }
  
  /**
   * @see com.selverix.d2e.io.ISeekable#seekTo(long)
   */
  public void seekTo(long offset) throws IOException {
	  m_inputStream.seekTo(offset);
  }

  /**
   * @see com.selverix.d2e.io.ISeekable#getCurrentOffset()
   */
  public long getCurrentOffset() throws IOException {
	  return m_inputStream.getCurrentOffset();
  }
  
  /**
   * @see com.selverix.d2e.io.ISeekable#getLength()
   */
  public long getLength() throws IOException {
	  return m_inputStream.getLength();
  }
  
  /**
   * @see com.selverix.d2e.io.ISeekable#isSeekable()
   */
  public boolean isSeekable() {
	  return true;
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone() {
    // The clone shares the byte array but has its own position, starting again at the original
    // offset.
    return new D2ESeekableByteArrayInputStream((SeekableByteArrayInputStream)m_inputStream.clone());
  }
  
  private class SeekableByteArrayInputStream extends ByteArrayInputStream implements ISeekable {
    private boolean m_isClosed = false;
    
    /**
     * Creates a ByteArrayInputStream so that it uses buf as its
     * buffer array.  The buffer array is not copied.  The initial value
     * of pos is 0 and the initial value  of count is the length of
     * buf.
     * @param      buf   the input buffer.
     */
    public SeekableByteArrayInputStream(byte buf[]) {
      super(buf);
    }

    /**
     * Creates ByteArrayInputStream that uses buf as its
     * buffer array. The initial value of pos
     * is offset and the initial value of count is the
     * minimum of offset+length and buf.length.
     * The buffer array is not copied. The buffer's mark is
     * set to the specified offset.
     * @param      buf      the input buffer.
     * @param      offset   the offset in the buffer of the first byte to read.
     * @param      length   the maximum number of bytes to read from the buffer.
     */
    public SeekableByteArrayInputStream(byte buf[], int offset, int length) {
      super(buf, offset, length);
    }

    /**
     * @see com.selverix.d2e.io.ISeekable#seekFromCurrent(long)
     */
    public void seekFromCurrent(long amount) throws IOException {
    	//Just seek from the current position
    	pos += amount;
    	//If beyond the end, then set to the end
    	if (pos > count)
    		pos = count;
    }
    
    /**
     * @see com.selverix.d2e.io.ISeekable#seekTo(long)
     */
    public void seekTo(long offset) throws IOException {
    	//Just seek from the beginning to the offset specified
    	pos = mark + (int) offset;
    	//If beyond the end, then set to the end
    	if (pos > count)
    		pos = count; 
    }

    /**
     * @see com.selverix.d2e.io.ISeekable#getCurrentOffset()
     */
    public long getCurrentOffset() throws IOException {
    	return pos - mark;
    }
    
    /**
     * @see com.selverix.d2e.io.ISeekable#getLength()
     */
    public long getLength() throws IOException {
		if (m_isClosed)
			return 0; //closed streams have no length
    	return count - mark;
    }
    
    /**
     * @see com.selverix.d2e.io.ISeekable#isSeekable()
     */
    public boolean isSeekable() {
    	return true;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() {
      // Passing count minus mark as the length makes the clone end where this stream does.
      return new SeekableByteArrayInputStream(buf, mark, count - mark);
    }
    
    /**
     * Marks the stream as closed.
     */
    public void close() {
    	// Only sets a flag; reads still work after close, but getLength then reports 0.
    	m_isClosed = true;
    }
  }
}
