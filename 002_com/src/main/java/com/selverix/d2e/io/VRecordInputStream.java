/*
 * Reads variable-length records, each led by a preamble whose length field gives the record size
 * including the preamble. getRecord reads the preamble, decodes it with getLength, reads the rest
 * of the record into m_buffer and skips any postamble. The preamble is placed in front of the data
 * only when system data is returned. getLength is also used by the blocked subclass for block
 * descriptors, and init must run first so the preamble array exists.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;

class VRecordInputStream extends RecordInputStream
{
	private static DebugContext m_dc =
			Debug.getDC("com.selverix.d2e.io.VRecordInputStream");

	private static DebugContext m_dcGetRecord =
			Debug.getDC("com.selverix.d2e.io.VRecordInputStream.getRecord");

	/**
	 * Decodes the length field at the format's offset. Binary fields of 2 or 4 bytes are read in
	 * either byte order, any other binary width is read as one byte, and decimal fields are read
	 * digit by digit. The format's length adjustment is then added.
	 */
	protected int getLength(byte[] buffer, Format format) throws IOException
	{
		int length = 0;

		int lengthFieldOffset = format.getLengthFieldOffset();
		int lengthFieldLength = format.getLengthFieldLength();

		switch (format.getLengthType())
		{
		case Format.LENGTH_TYPE_BINARY:
			// binary length
			if (lengthFieldLength == 2)
			{
				if (format.getByteOrder() == Format.BYTE_ORDER_MSBLSB)
				{
					// Example: bytes 0x01 0x2C give 300 in most-significant-first order; in the
					// other order they give 0x2C01, which is 11265.
					length =
							((buffer[lengthFieldOffset] & 0xff) << 8)
									| (buffer[lengthFieldOffset + 1] & 0xff);
				} else
				{
					length =
							((buffer[lengthFieldOffset + 1] & 0xff) << 8)
									| (buffer[lengthFieldOffset] & 0xff);
				}
			} else if (lengthFieldLength == 4)
			{
				if (format.getByteOrder() == Format.BYTE_ORDER_MSBLSB)
				{
					length =
							((buffer[lengthFieldOffset] & 0xff) << 24)
									| ((buffer[lengthFieldOffset + 1] & 0xff) << 16)
									| ((buffer[lengthFieldOffset + 2] & 0xff) << 8)
									| (buffer[lengthFieldOffset + 3] & 0xff);
				} else
				{
					length =
							((buffer[lengthFieldOffset + 3] & 0xff) << 24)
									| ((buffer[lengthFieldOffset + 2] & 0xff) << 16)
									| ((buffer[lengthFieldOffset + 1] & 0xff) << 8)
									| (buffer[lengthFieldOffset] & 0xff);
				}
			} else {
				length = buffer[lengthFieldOffset] & 0xff;
			}
			break;
		case Format.LENGTH_TYPE_ASCII:
		case Format.LENGTH_TYPE_EBCDIC:
			// decimal digits, low nibble of each byte
			for (int i = lengthFieldOffset; i < lengthFieldOffset + lengthFieldLength; i++)
			{
				// Only the low nibble of each byte is used, so ASCII "0123" (0x30 to 0x33) and
				// EBCDIC 0xF0 to 0xF3 both decode to 123.
				length = length * 10 + (buffer[i] & 0xf);
			}
			break;
		default:
			throw new IOException("Unsupported length type");
		}

		length += format.getLengthAdjustment();
		// The check follows the adjustment, so an adjusted length larger than m_buffer fails here
		// before any data is read into it.
		if (length > m_buffer.length)
		{
			throw new IOException("Record length exceeds buffer size");
		}
		return length;
	}

	/**
	 * Overrides the default reader method for VRecordFormats. Returns the
	 * number of bytes read into the buffer, not necessarily including any
	 * record preamble.
	 */
	protected int getRecord() throws IOException
	{
		DebugContext dc = m_dcGetRecord;

		int preambleLength = m_preamble.length;
		int length = readFully(m_preamble, 0, preambleLength);
		if (length == preambleLength) {
			int recl = getLength(m_preamble, m_recordFormat);
			if (recl < preambleLength) {
				throw new IOException("Wrong length record");
			}
			int offset = 0;
			// When system data is returned, the preamble is copied to the front of m_buffer and
			// the data follows it; otherwise the data starts at offset 0.
			if (m_directives.isSystemDataReturned()) {
				offset = preambleLength;
				System.arraycopy(m_preamble, 0, m_buffer, 0, preambleLength);
			}

			int bytesRemaining = recl - preambleLength;
			length = readFully(m_buffer, offset, bytesRemaining);
			if (length == bytesRemaining)
			{
				length = recl;

				if (m_postamble != null) {
					readFully(m_postamble, 0, m_postamble.length);
				}
			} else {
				// A short read is accepted only at end of stream. The partial record is kept with
				// the preamble counted in: 50 of 96 expected data bytes after a 4-byte preamble
				// gives 54.
				int b = in.read();
				if (b == -1) {
					dc.log(5,"Length of last record is {0}, expected {1}",new Object[] {new Integer(length),new Integer(bytesRemaining)});
					length = Math.max(length, 0) + preambleLength;
				} else {
					throw new IOException("Wrong length record");
				}
			}
		} else {
			length = -1;
		}

		m_currentPosition = 0;
		// At end of input, subtracting the preamble turns -1 into a lower negative value, which
		// the check below turns back into -1.
		if (! m_directives.isSystemDataReturned())
		{
			length -= preambleLength;
		}
		m_recordEnd = length;

		if (length < 0) {
			length = -1;
		}

		return length;
	}

	protected void init(Directives directives, InputStream in)
	{

		super.init(directives, in);
		// The preamble array is sized unconditionally, because getRecord reads a preamble for
		// every record.
		m_preamble = new byte[m_recordFormat.getPreambleLength()];
		if (m_recordFormat.getPostambleLength() > 0) {
			m_postamble = new byte[m_recordFormat.getPostambleLength()];
		}
	}

}
