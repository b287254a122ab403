/*
 * Writes blocked variable-length output. Each record gets its own preamble from setLength and is
 * packed into m_blockBuffer. A block is written, led by a block preamble carrying its length,
 * whenever the next record would not fit or flush is called. With system data provided, records
 * bypass blocking and are written straight through. The final partial block stays in memory until
 * flush runs.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

class VBRecordOutputStream extends RecordOutputStream {
	private static final DebugContext m_dc =
    	Debug.getDC ("com.selverix.d2e.io.VBRecordOutputStream");
	private static DebugContext m_dcPutRecord =
    	Debug.getDC (m_dc,"putRecord");
	private static DebugContext m_dcSetLength =
    	Debug.getDC (m_dc,"setLength");


	protected Format m_blockFormat = null;
	protected byte[] m_blockBuffer = null;
	protected byte[] m_blockPreamble = null;
	protected byte[] m_blockPostamble = null;

	protected int m_blockCurrentPosition = 0;
	/**
	 * Starts at 4000 bytes and only grows, when one record plus both preambles exceeds it; the
	 * larger size then also applies to later blocks.
	 */
	private int m_blockBufferSize = 4000;

	protected void init(Directives directives, OutputStream out)
	{
		super.init(directives, out);
		m_blockFormat = m_directives.getBlockFormat();
		m_blockBufferSize = 4000;
		m_blockBuffer = new byte[m_blockBufferSize];

		// Block preamble and postamble arrays are only needed when this class builds the blocks
		// itself, that is, when system data is not provided.
		if (m_blockFormat.getPreambleLength() > 0 && ! m_systemDataProvided)
		{
			m_blockPreamble = new byte[m_blockFormat.getPreambleLength()];
		}
		if (m_blockFormat.getPostambleLength() > 0 && ! m_systemDataProvided)
		{
			m_blockPostamble = new byte[m_blockFormat.getPostambleLength()];
		}
	}


	protected void putRecord(int length) throws IOException
	{
		DebugContext dc = m_dcPutRecord;
		dc.entry();

		if (m_systemDataProvided)
		{
			out.write(m_buffer, 0, length);
		}
		else
		{
			/*
			 * put length of record to record preamble
			 */
			setLength(length + m_preamble.length, m_preamble, m_recordFormat);
			if (dc.isEnabled(9))
			{
				dc.log(9, "write by " + out.getClass());
				Debug.dump("m_preamble", 0L, m_preamble);
				Debug.dump("m_buffer", 0L, m_buffer);
			}

			// Flush current block if record will not fit
			if (m_blockCurrentPosition
					+ length
					+ m_preamble.length
					+ m_blockPreamble.length > m_blockBufferSize)
			{
				// Example with 4-byte record and block preambles: at position 3900, a 100-byte
				// record needs 3900+100+4+4 = 4008 > 4000. The pending block is written with a
				// length of 3904, and packing restarts at 0.
				setLength(m_blockCurrentPosition + m_blockPreamble.length, m_blockPreamble, m_blockFormat);
				out.write(m_blockPreamble, 0, m_blockPreamble.length);
				out.write(m_blockBuffer, 0, m_blockCurrentPosition);
				m_blockCurrentPosition = 0;
			}

			// This condition can only still hold right after the block above was emptied.
			// Replacing the buffer with one sized exactly for this record and both preambles
			// therefore discards no pending bytes.
			if (m_blockCurrentPosition
					+ length
					+ m_preamble.length
					+ m_blockPreamble.length > m_blockBufferSize)
			{
				m_blockBufferSize = length
						+ m_preamble.length
						+ m_blockPreamble.length;
				m_blockBuffer = new byte[m_blockBufferSize];
			}
			System.arraycopy(m_preamble, 0, m_blockBuffer,
					m_blockCurrentPosition, m_preamble.length);
			m_blockCurrentPosition += m_preamble.length;
			System.arraycopy(m_buffer, 0, m_blockBuffer,
					m_blockCurrentPosition, length);
			m_blockCurrentPosition += length;
		}
		// Only the record position resets; the block keeps accumulating across calls.
		m_currentPosition = 0;

		dc.exit();
	}

  
	/**
	 * Writes any pending block, with its length filled in, before flushing the underlying stream,
	 * so the output ends on a complete block.
	 */
	public void flush() throws IOException
	{
		if (m_blockCurrentPosition > 0)
		{
			setLength(m_blockCurrentPosition + m_blockPreamble.length, m_blockPreamble, m_blockFormat);
			out.write(m_blockPreamble, 0, m_blockPreamble.length);
			out.write(m_blockBuffer, 0, m_blockCurrentPosition);
			m_blockCurrentPosition = 0;
		}
    super.flush();
	}

	
	protected void setLength(int len, byte[] buffer, Format format)
			throws IOException {
		DebugContext dc = m_dcSetLength;
		dc.entry();

		// The length passed in counts preamble plus data, record or block, and the format's
		// adjustment is subtracted before encoding.
		int length = len - format.getLengthAdjustment();
		int lengthFieldOffset = format.getLengthFieldOffset();
		int lengthFieldLength = format.getLengthFieldLength();

		if (dc.isEnabled(9)) {
			dc.log(9, "length-->" + len);
			dc.log(9, "real length-->" + length);
			dc.log(9, "format:getLengthFieldOffset -->" + lengthFieldOffset);
			dc.log(9, "format:getLengthFieldLength -->" + lengthFieldLength);
		}

		int i = lengthFieldOffset;
		int s = 0;

		switch (format.getLengthType()) {
		case Format.LENGTH_TYPE_BINARY:
			// binary length
			if (format.getByteOrder() == Format.BYTE_ORDER_MSBLSB) {
				// Most-significant-first starts at the field's last byte and shifts by 8 more for
				// each step left. For example, 3904 in a 2-byte field gives 0x0F 0x40.
				for (i += lengthFieldLength, i--, s = 0; i >= lengthFieldOffset; i--, s += 8) {
					buffer[i] = (byte) (length >> s & 0xFF);
				}
			} else {
				for (i = lengthFieldOffset, s = 0; i < lengthFieldOffset + lengthFieldLength; i++, s += 8) {
					buffer[i] = (byte) (length >> s & 0xFF);
				}
			}
			break;
		case Format.LENGTH_TYPE_ASCII:
			// ASCII digits
			for (i += lengthFieldLength, i--; i >= lengthFieldOffset; i--) {
				// Decimal fields are filled from the right with one digit per byte, using the 0x30
				// zone for ASCII or 0xF0 for EBCDIC; higher digits that don't fit are dropped.
				buffer[i] = (byte) (0x30 | (length % 10));
				length /= 10;
			}
			break;
		case Format.LENGTH_TYPE_EBCDIC:
			// EBCDIC digits
			for (i += lengthFieldLength, i--; i >= lengthFieldOffset; i--) {
				buffer[i] = (byte) (0xF0 | (length % 10));
				length /= 10;
			}
			break;
		default:
			throw new IOException("Unsupported length type");
		}

		dc.exit();
	}

}
