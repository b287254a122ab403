package com.selverix.d2e.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supports reading S2 (binary) files
 */

class S2RecordInputStream extends URecordInputStream {

	private boolean m_firstRead = true;
	private boolean m_has5a = false;
	private int m_offset = 0;
	private int m_extraLength = 0;
	private int m_initialReadSize = 0;
	private boolean m_hasCrlf = false;
	private int m_byteToReuse = -1;

	/**
	 * Returns the record length including the 'Z' and two length bytes, or -1 at end of input;
	 * records without a leading 'Z' get one inserted so both styles share one layout.
	 */
	protected int getRecord() throws IOException {
		int bytes = -1;
		boolean haveEof = false;

		// The first byte decides the style for the whole file: 'Z' means each record carries it,
		// anything else means none do.
		if (m_firstRead) {
			int b = in.read();
			if (b == '\u005A') {		// 'Z' vb style file
				m_offset = 1;  // Offset for length
				m_has5a = true;
				m_initialReadSize = 3;
				m_buffer[0] = (byte)b;
				bytes = readFully(m_buffer, 1, 2) + 1; // Attempt to match expected size, read more
			}
			else if (b == -1) {
				// skip
			}
			else {		// fb style file
				m_has5a = false;
				m_offset = 1;  // Length follows the inserted 'Z'
				m_initialReadSize = 2;
				m_buffer[0] = '\u005A';
				m_buffer[1] = (byte) b;
				bytes = readFully(m_buffer, 2, 1) + 2; // Attempt to match expected size, read more
			}
		}
		else {
			// A byte read while probing for a line ending already belongs to the next record's
			// header.
			if (m_byteToReuse != -1) {
				if (m_has5a) {
					m_buffer[0] = (byte) m_byteToReuse;
					bytes = readFully(m_buffer, 1, m_initialReadSize - 1) + 1; // Attempt to match expected size, read more
				}
				else {
					m_buffer[1] = (byte) m_byteToReuse;
					m_buffer[0] = '\u005A';
					bytes = readFully(m_buffer, 2, m_initialReadSize - 1) + 2; // Attempt to match expected size, read more
				}
				m_byteToReuse = -1;
			}
			else {
				if (m_has5a) {
					bytes = readFully(m_buffer, 0, m_initialReadSize);	// Initial read okay
				}
				else {
					m_buffer[0] = '\u005A';
					bytes = readFully(m_buffer, 1, m_initialReadSize) + 1; // Shift up 1
				}
			}
		}

		// Fewer header bytes than expected is allowed only as a clean end: nothing read or a lone
		// 0x1A.
		if (m_has5a && bytes < m_initialReadSize || !m_has5a && bytes - 1 < m_initialReadSize) {
			// Short read: only an EOF is accepted here
			if (bytes == 1 && m_buffer[0] == '\u001A' // ^Z EOF
				|| bytes == -1)
				haveEof = true;
			else if (!m_has5a && (bytes == 2 && m_buffer[1] == '\u001A' // With '0', ^Z EOF
				|| bytes == 0))
				haveEof = true;
			else {
				throw new IOException("Premature EOF");
			}
		}

		if (haveEof)
			m_recordEnd = -1;
		else {
			// The length field counts its own two bytes, so 2 is subtracted; e.g. 0x01 0x00 gives
			// 254 body bytes.
			int length = (m_buffer[m_offset] & 0xFF) * 256 + (m_buffer[m_offset + 1] & 0xFF) - 2;

			if (length < 0 || length > m_buffer.length - m_offset - 2)
				throw new IOException("Invalid record length");

			bytes = readFully(m_buffer, m_offset + 2, length);
			if (length > 0 && bytes < length)
				throw new IOException("Premature EOF");

			// After the first record, a following LF or CRLF sets how many bytes to skip after
			// every later record.
			if (m_firstRead) {
				int b = in.read();
				if (b == '\n') { // unix
					m_extraLength = 1;
				}
				else if (b == '\r') {
					b = in.read();
					if (b != '\n')
						throw new IOException("cannot deterrmine ending bytes for {afp} file");
					m_extraLength = 2;
				}
				else {
					m_byteToReuse = b;
				}
				m_firstRead = false;
			}
			else {
				for (int i = 0; i < m_extraLength; i++) {
					in.read(); // Skip extra between records
				}
			}

			m_recordEnd = length + m_offset + 2;
		}

		m_currentPosition = 0; // ok for text records . . .

		return m_recordEnd;
	}

	protected void init(Directives directives, InputStream in) {
		super.init(directives, in);
	}
}
