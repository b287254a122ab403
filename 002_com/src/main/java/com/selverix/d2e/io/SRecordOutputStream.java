package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers output in a fixed 32768-byte block; m_currentPosition is the index of the last byte
 * written, so -1 means empty.
 */
class SRecordOutputStream
	extends RecordOutputStream
{

	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.SRecordOutputStream");
	private static DebugContext m_dcInit = Debug.getDC(m_dc, "init");
	private static DebugContext m_dcWrite = Debug.getDC(m_dc, "write");
	private static DebugContext m_dcPutRecord = Debug.getDC(m_dc, "putRecord");



	protected void init(Directives directives, OutputStream out) {
		super.init(out);
		m_directives = directives;
		m_recordFormat = m_directives.getRecordFormat();

		m_buffer = new byte[32768];
		m_currentPosition = -1;
	}


	protected void putRecord(int length) throws IOException {
		DebugContext dc = m_dcPutRecord;
		dc.entry();
		if (dc.isEnabled(9))
		    dc.log(9, "write by putRecord, length= " + length);
	    // Always writes the whole buffer, whatever length is passed.
	    out.write(m_buffer , 0, m_buffer.length);

		dc.exit();
	}

	public void write(int b) throws IOException
	{

		DebugContext dc = m_dcWrite;

		dc.entry();
		// The buffer is flushed when index length-1 is filled, i.e. after 32768 bytes.
		if (m_currentPosition < (m_buffer.length - 1)) {
			   m_currentPosition++;
			   m_buffer[m_currentPosition] = (byte) b;
			   if (dc.isEnabled(9))
			       dc.log(9, "write one byte to buffer ! ");
			   if (m_currentPosition == m_buffer.length - 1) {
			   	if (dc.isEnabled(9))
			       dc.log(9, "buffer fall, write whole buffer out: total: " + m_buffer.length);
			   	putRecord(m_buffer.length);
			   	m_currentPosition = -1;
			   }

          }
		dc.exit();
	}

	public void write(byte[] b) throws IOException
	{
		write(b, 0, b.length);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{

		DebugContext dc = m_dc;

		dc.entry();

		// Room left after m_currentPosition is length-1-m_currentPosition bytes; an exact fit
		// flushes immediately.
		if ( len < (m_buffer.length - m_currentPosition -1 ) ) {

			System.arraycopy(b, off, m_buffer, m_currentPosition+1, len);
			m_currentPosition += len;
		}
		else if ( len  == (m_buffer.length - m_currentPosition -1 ) ) {

			System.arraycopy(b, off, m_buffer, m_currentPosition+1, len);
			putRecord(m_buffer.length);
			m_currentPosition = -1;
		}
		else { // len > (m_buffer.length - m_currentPosition)
				  System.arraycopy(b, off, m_buffer, m_currentPosition + 1, m_buffer.length - m_currentPosition -1);
          		  len -= (m_buffer.length - m_currentPosition - 1);
          		  off += (m_buffer.length - m_currentPosition - 1);
          		  putRecord(m_buffer.length);
          		  m_currentPosition = -1;
          		  // Whole buffers of remaining data are copied and written one at a time; the rest
          		  // is then written into the emptied buffer in the usual way.
          		  int times = len / m_buffer.length;
          		  for (int i = 0; i < times; i++) {
          		  	    System.arraycopy(b, off, m_buffer, 0, m_buffer.length);
          		  	    putRecord(m_buffer.length);
          		  	    m_currentPosition = -1;
          		  	    len -= m_buffer.length;
          		  	    off += m_buffer.length;
          		  }
          		  if (len <= 0) {
          		  	// do nothing, just return
          		  }
          		  else {
          		  	 write(b, off, len);
          		  }
		}
	}


	public void close() throws IOException
	{
		if (m_currentPosition != -1) {
                // Writes bytes 0 through m_currentPosition.
                out.write(m_buffer, 0, m_currentPosition + 1);
                m_currentPosition = -1;
           }
		out.close();

	}

}
