/*
 * Writes variable-length records. putRecord fills the preamble's length field via setLength,
 * counting data plus preamble, then writes the preamble and the data. When system data is
 * provided, the buffer is written as is instead. setLength encodes the length, minus the format's
 * adjustment, as binary in either byte order or as ASCII or EBCDIC decimal digits.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.OutputStream;

class VRecordOutputStream extends RecordOutputStream
{
	private static final DebugContext m_dc =
    	Debug.getDC ("com.selverix.d2e.io.VRecordOutputStream");
	private static DebugContext m_dcPutRecord =
    	Debug.getDC (m_dc,"putRecord");
	private static DebugContext m_dcSetLength =
    	Debug.getDC (m_dc,"setLength");


	protected void init(Directives directives, OutputStream out)
	{
		super.init(directives, out);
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
			out.write(m_preamble, 0, m_preamble.length);
			out.write(m_buffer, 0, length);
		}
		m_currentPosition = 0;

		dc.exit();
	}

	
	/*
	 * @param len is total length of record preamble and record data
	 */
	protected void setLength(int len, byte[] buffer, Format format)
			throws IOException
	{
		DebugContext dc = m_dcSetLength;
		dc.entry();

		// Subtracting the adjustment mirrors getLength on the reading side, which adds it back
		// after decoding.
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
		int s;

		switch (format.getLengthType())
		{
		case Format.LENGTH_TYPE_BINARY:
			// binary length
			if (format.getByteOrder() == Format.BYTE_ORDER_MSBLSB)
			{
				// Most-significant-first fills the field backwards from its last byte, lowest 8
				// bits first: 300 in a 2-byte field gives 0x01 0x2C, while the other branch writes
				// 0x2C 0x01.
				for (i += lengthFieldLength, i--, s = 0; i >= lengthFieldOffset; i--, s += 8)
				{
					buffer[i] = (byte) (length >> s & 0xFF);
				}
			}
			else
			{
				for (i = lengthFieldOffset, s = 0; i < lengthFieldOffset + lengthFieldLength; i++, s += 8)
				{
					buffer[i] = (byte) (length >> s & 0xFF);
				}
			}
			break;
		case Format.LENGTH_TYPE_ASCII:
			// ASCII digits
			for (i += lengthFieldLength, i--; i >= lengthFieldOffset; i--)
			{
				// Digits are written right to left, so 42 in a 4-byte field becomes "0042"; digits
				// beyond the field width are dropped.
				buffer[i] = (byte) (0x30 | (length % 10));
				length /= 10;
			}
			break;
		case Format.LENGTH_TYPE_EBCDIC:
			// EBCDIC digits
			for (i += lengthFieldLength, i--; i >= lengthFieldOffset; i--)
			{
				buffer[i] = (byte) (0xF0 | (length % 10));
				length /= 10;
			}
			break;
		default:
			throw new IOException("Unsupported length type");
		}
		
		// The init preamble bytes fill only the positions before the length field, so copying them
		// after the encoding leaves the length intact.
		byte[] initPreamble = format.getInitPreableBytes();
		if (initPreamble != null) {
		  System.arraycopy(initPreamble, 0, buffer, 0, format.getLengthFieldOffset());
		}
		dc.exit();
	}

}
