package com.selverix.d2e.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/*
 * This class implements the RecordOutputStream methods to write
 * output a fixed format
 */
class FRecordOutputStream extends RecordOutputStream
{
	/** FRecordOutputStream doesn't need to do anything more here */
	@Override
	protected void init(Directives directives, OutputStream out)
	{
		super.init(directives, out);
	}


	/** Fixed output mode doesn't check the length - If it is smaller
	    than the record size it will pad.  The whole buffer is always written. */
	@Override
	protected void putRecord(int length) throws IOException
	{
		// The whole buffer is always written, so every record has the buffer's size and short data
		// is zero-filled after length.
		if (length < m_buffer.length)
			Arrays.fill(m_buffer, length, m_buffer.length, (byte)0);

		out.write(m_buffer, 0, m_buffer.length);
		m_currentPosition = 0;
	}


} // class FRecordOutputStream
