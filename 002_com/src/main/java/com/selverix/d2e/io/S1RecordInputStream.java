package com.selverix.d2e.io;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supports reading S1 (text files)
 */

class S1RecordInputStream extends URecordInputStream {

	private static DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.S1RecordInputStream");
	private static DebugContext m_dcGetRecord = Debug.getDC("com.selverix.d2e.io.S1RecordInputStream" + ".getRecord");

	Translate.Trantab m_trantab = null;
	private boolean m_isCRLF = false;
	private boolean m_foundDelimeter = false;
	private int m_savedByte = 0;
	private boolean m_avoidNextRead = false;

	/**
	 * Reads one record into m_buffer and returns its length, or -1 once end of input was hit with
	 * nothing collected; a byte that starts the next record is held in m_savedByte.
	 */
	protected int getRecord() throws IOException {
		int b;
		int length = 0;
		DebugContext dc = m_dcGetRecord;
		// End of input seen by the previous call is reported now as -1 and cleared, so the record
		// collected before it is returned first.
		if (m_eof) {
			m_eof = false;
			return -1;
		}
		b = m_savedByte;
		int i;
		for (i = 0; i < m_buffer.length; )
		{
			if (!m_avoidNextRead)
				b = in.read();
			m_avoidNextRead = false;

			// Either a real end of stream or a 0x1A byte ends the input.
			if (b == -1 || b == 0x1A) {
				m_eof = true;
				break;
			}

			m_buffer[i] = (byte) b;
			if (m_buffer[i] == 'Z') {
				// 'Z' can show up in data. Once we get a 'Z' (if we havent't
				// already collected some data) we get the length of the record
				// which will be 'Z' followed by 2 bytes.
				if (i > 0) {
					// A 'Z' after collected text starts a new record, so it is kept and re-used as
					// the first byte of the next call.
					m_savedByte = b;
					m_avoidNextRead = true;
					break;
				}
				if (readFully(m_buffer, ++i, 2) != 2)
					throw new IOException("Invalid record format");
				// Big-endian count that includes its own two bytes, so it must be at least 2; e.g.
				// bytes 0x00 0x05 give 5, leaving 3 body bytes.
				length = (m_buffer[i] & 0xFF) << 8 | m_buffer[i + 1] & 0xFF ;
				if (dc.isEnabled(9))
					dc.log(9, "Record length=" + length);
				if (length < 2 || length > m_buffer.length - i)
					throw new IOException("Invalid record format");
				int bytesRead = readFully(m_buffer, i + 2, length - 2);
				if (bytesRead != length - 2) {
					b = in.read();
					if (b == -1) {
						dc.log(5,"Length of last record is {0}, expected {1}", new Object[]{ new Integer(bytesRead), new Integer(length - 2)});
						// A short last record returns what was read plus the 'Z' and the two
						// length bytes.
						length = bytesRead + 3;
						m_eof = true;
						break;
					}
					else
						throw new IOException("Wrong length record");
				}
				// Skip past the whole record; length becomes its total size
				// including the 'Z'
				i += length++;
				continue;
			}

			// After a 'Z' record only CR, LF or '@' may follow in the same call; anything else
			// begins the next record.
			if (length > 0) {
				if (	m_buffer[i] != '\n'
					&&	m_buffer[i] != '\r'
					&& 	m_buffer[i] != '@')
				{
					// It's the end of a "Z" record -- keep the byte for the
					// next call
					m_savedByte = m_buffer[i] & 0xFF;
					m_avoidNextRead = true;
					break;
				}
			}

			// Keep reading looking for the delimeter. The first LF seen
			// decides whether records end in CRLF.
			if (!m_foundDelimeter && m_buffer[i] == '\n')
			{
				m_foundDelimeter = true;
				// The i > length check keeps the CR test off the bytes of a 'Z' record.
				if (i > length && m_buffer[i - 1] == '\r')
					m_isCRLF = true;
			}

			// We break when we, umm, run of of buffer or we find one character
			// of the delmeter (normally 1 or 2 LF).

			if (m_buffer[i] == '\n')
			{
				if (!m_isCRLF)
				{
					break;
				}
				else if (i > length && m_buffer[i - 1] == '\r')
				{
					// Backing up to the CR makes i point at the delimiter start, which becomes the
					// returned length.
					--i;
					break;
				}
			}
			++i;
		}

		if (i > m_buffer.length) {
			dc.log(1, "Buffer too small");
			Debug.dump(in.toString(), 0, m_buffer, 0, m_buffer.length + 1);
			throw new IOException("Buffer too small");
		}

		m_currentPosition = 0; // ok for text records . . .

		// i gets set to the length we should return. For Z records
		// we have it already. Otherwise the index of the delimiter
		// is the length.
		// If we are translating, make sure this is not a Z-records.

		if (length > 0) {
			i = length;
			// 'Z' records hold binary data and are left untranslated.
			if (m_trantab != null && m_buffer[0] != 'Z')
				Translate.bytes(m_trantab, m_buffer, 0, length);
		} else if (length == 0 && m_trantab != null)
			Translate.bytes(m_trantab, m_buffer, 0, i);

		m_recordEnd = i;

		if (m_eof && length == 0 && i == 0)
			i = -1;

		return i;
	}

	protected void init(Directives directives, InputStream in) {
		super.init(directives, in);
		if (directives.isTranslateRequested())
			m_trantab = directives.getTranslateTable();

		// A configured delimiter settles the line ending up front; a two-byte one means CRLF.
		byte[][] delimeters = m_directives.getRecordFormat().getDelimiterConstants();

		if (delimeters != null && delimeters.length > 0)
		{
			m_foundDelimeter = true;
			if (delimeters[0].length == 2)
				m_isCRLF = true;
		}
	}
}
