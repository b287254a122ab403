/*
 * Each getRecord call reads one record of the record Format's length into the start of the
 * inherited buffer and resets the position and end; init only delegates.
 */
package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/*
 * This class implements RecordInputStream methods to read fixed-length records.
 */
class FRecordInputStream extends RecordInputStream
{
	@Override
	protected int getRecord() throws IOException
	{
		int recordLength = m_recordFormat.getLength();
		int length = readFully(m_buffer, 0, recordLength);
		// A short last record is zero-padded, but the end stays at the bytes read; reading 50 of
		// 80 bytes pads 30 zeros and returns 50.
		if (length < recordLength && length >= 0)
				Arrays.fill(m_buffer, length, recordLength, (byte)0);

		m_currentPosition = 0;
		m_recordEnd = length;

		return length;
	}


	@Override
	protected void init(Directives directives, InputStream in)
	{
		super.init(directives, in);
	}


} // class FRecordInputStream
