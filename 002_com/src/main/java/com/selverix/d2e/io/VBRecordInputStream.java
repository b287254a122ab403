/*
 * Reads variable-length records packed into blocks. getBlock loads a whole block into m_buffer,
 * and getRecord then carves records out of that buffer one at a time using each record's own
 * preamble. A new block is loaded once m_currentPosition reaches m_blockEnd. Because blocks and
 * records share m_buffer, a record's bytes stay valid only until the next block is read.
 */
package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

class VBRecordInputStream extends VRecordInputStream
{
	private Format m_blockFormat;

	private int m_blockEnd = 0;

	/**
	 * Reads the block preamble, whose length field counts the whole block including itself, then
	 * reads the rest of the block right after it. Returns -1 if the preamble can't be read in
	 * full.
	 */
	private int getBlock() throws IOException
	{
		int preambleLength = m_blockFormat.getPreambleLength();
		int length = readFully(m_buffer, 0, preambleLength);
		if (length != preambleLength)
		{
			return -1;
		}

		int blockLength = getLength(m_buffer, m_blockFormat);
		// A zero block length marks the end of data: every remaining byte in the stream must be
		// 0x00, and the method then reports end of input.
		if(blockLength == 0)
		{
			int testByte = in.read();
			while(testByte != -1)
			{
				if(testByte != 0x00)
				{
					throw new IOException("block Length =0, but none 0x00 data exists !");
				}
				testByte = in.read();
			}
			return -1;
		}
		else
		{
			if (blockLength < preambleLength)
			{
				throw new IOException("Wrong length block");
			}
			int bytesRemaining = blockLength - preambleLength;
			length = readFully(m_buffer, preambleLength, bytesRemaining);
			if (length != bytesRemaining)
			{
				throw new IOException("Wrong length block");
			}

			m_currentPosition = preambleLength;
			// m_blockEnd is the absolute offset in m_buffer just past the block's last byte.
			m_blockEnd = blockLength;
			return length;
		}
	}

	/**
	 * Overrides the default reader method for VRecordFormats. Returns the
	 * number of bytes read into the buffer, not necessarily including any
	 * record preamble.
	 */
	protected int getRecord() throws IOException
	{

		// m_blockEnd starts at 0, so the first call always reads a block.
		if (m_currentPosition >= m_blockEnd)
		{
			if (getBlock() == -1)
			{
				return -1;
			}
		}

		int preambleLength = m_preamble.length;
		System.arraycopy(m_buffer, m_currentPosition, m_preamble, 0, preambleLength);
		int length = getLength(m_preamble, m_recordFormat);
		// A zero record length means the rest of the block is padding. Those bytes, capped by the
		// buffer size, must all be zero. The position then jumps to the block end so the next call
		// reads a new block, and this call returns 0.
		if(length == 0)
		{
			int skipBytes = Math.max(0, Math.min(m_blockEnd - m_currentPosition - preambleLength,
					m_buffer.length - m_currentPosition - preambleLength));
			byte[] testByte = new byte[skipBytes];
			System.arraycopy(m_buffer, m_currentPosition + preambleLength, testByte, 0, skipBytes);
			for(int i=0; i<skipBytes;i++)
			{
				if(testByte[i] != 0x00)
				{
					throw new IOException("record length = 0, but left data has non-ox00 values!");
				}
			}
			m_recordEnd = m_blockEnd;
			m_currentPosition = m_recordEnd;
		}
		else
		{
			if (length < preambleLength || m_currentPosition + length > m_buffer.length)
			{
				throw new IOException("Wrong length record");
			}
			m_recordEnd = m_currentPosition + length;
			// Unless system data is returned, the record starts after its preamble: a 104-byte
			// record with a 4-byte preamble returns 100.
			if (! m_directives.isSystemDataReturned())
			{
				m_currentPosition += preambleLength;
				length -= preambleLength;
			}
		}

		return length;
	}

	protected void init(Directives directives, InputStream in)
	{
		super.init(directives, in);

		m_blockFormat = m_directives.getBlockFormat();
		int blockSize = m_blockFormat.getLength();
		// The buffer shrinks to the block size when that is smaller, so getLength rejects any
		// block longer than it.
		if (blockSize < m_buffer.length)
		{
			m_buffer = new byte[blockSize];
		}
	}

	public boolean isSeekable() {
  	return false;
  }

}
