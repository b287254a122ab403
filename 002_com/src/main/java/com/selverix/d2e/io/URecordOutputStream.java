/*
 * Writes each buffered record followed by the record format's first delimiter, then resets the
 * position so the next record starts at buffer offset 0.
 */
package com.selverix.d2e.io;

import java.io.IOException;
import java.io.OutputStream;

class URecordOutputStream extends RecordOutputStream {


  private byte[] m_delimiter;


  protected void init(Directives directives, OutputStream out)
  {
    super.init(directives,out);
		m_delimiter = m_recordFormat.getDelimiterConstants()[0];
	}


  protected void putRecord(int length) throws IOException
  {
		out.write(m_buffer, 0, length);
		out.write(m_delimiter);
		m_currentPosition = 0;
	}


}
