/*
 * Reads fixed-length records packed into fixed-length blocks. init sizes the inherited buffer to
 * the block length. getRecord serves records from the buffered block and calls getBlock to refill
 * whenever the position is zero or less than one record remains.
 */
package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

class FBRecordInputStream extends RecordInputStream
{
	private Format m_blockFormat;
	private int	m_blockLength = 0;
	private int	m_recordLength = 0;

	@Override
	protected int getRecord() throws IOException
	{
		if ( (m_currentPosition != 0 && m_blockLength - m_currentPosition >= m_recordLength)
		|| getBlock() != -1)
		{
			m_recordEnd = m_currentPosition + m_recordLength;
			return m_recordLength;
		}

		return -1;
	}


	private int getBlock() throws IOException
	{
		int length = readFully(m_buffer, 0, m_blockLength);

		// A short final block must hold whole records. With 80-byte records, 250 bytes throws,
		// while 240 bytes shrinks the block length so three records are served.
		if (length != m_blockLength && length >= 0)
		{
			if (length % m_recordLength != 0)
				throw new IOException("Wrong length record");
			else if (length < m_blockLength)
				m_blockLength = length;
		}

		m_currentPosition = 0;
		m_recordEnd = 0;

		return length;
	}


	@Override
	protected void init(Directives directives, InputStream in)
	{
		super.init(directives, in);

		// Block stuff
		m_blockFormat = m_directives.getBlockFormat();
		m_blockLength = m_blockFormat.getLength();
		if (m_blockLength > m_buffer.length)
			m_buffer = new byte[m_blockLength];

		m_recordLength = m_recordFormat.getLength();
	}


} // class FBRecordInputStream
