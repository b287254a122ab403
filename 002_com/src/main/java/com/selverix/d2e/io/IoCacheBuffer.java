/*
 * Holds a fixed-size byte window over a RandomAccessFile. fillBuffer loads up to m_bufferSize
 * bytes into an empty window and resets m_filePointer to 0 so it can count bytes used. skip moves
 * within the loaded bytes. flush writes the bytes before m_filePointer and empties the window, and
 * release drops the array.
 */
package com.selverix.d2e.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Hashtable;

public class IoCacheBuffer {
	int m_bufferSize = 0;
	byte[] m_buffer = null;
	int m_filePointer = 0;
	int m_bytesInBuffer = 0;

	public IoCacheBuffer (int size) {
		m_buffer = new byte[size];
		m_bufferSize = size;
	}

	public int available() {
		int result = 0;

		if (m_bufferSize > 0) {
			// Bytes loaded but not yet passed; e.g. 100 loaded with the pointer at 30 gives 70.
			int inBuf = m_bytesInBuffer - m_filePointer;

			result += inBuf;
		}

		return (result);
	}

	public void release() {
		m_buffer = null;
		m_bufferSize = 0;
		m_filePointer = 0;
		m_bytesInBuffer = 0;
	}

	public int skip (int amount) {
		// Moves only if enough loaded bytes remain; otherwise it returns -1 and leaves the pointer
		// where it was.
		if ((m_bytesInBuffer - m_filePointer) >= amount) {
			m_filePointer += amount;
			return (amount);
		} else {
			return (-1);
		}
	}

	public int fillBuffer (RandomAccessFile file) throws IOException {
		int result = -1;
		if (m_bufferSize == 0) {
			return (result);
		}

		// Only a window with both counters at zero is filled; any other state returns -1.
		if ((m_bytesInBuffer == 0) && (m_filePointer == 0)) {
			int bytes_read = 0;
			int length = m_bufferSize;

			while(bytes_read < m_bufferSize) {
				result = file.read(m_buffer, m_filePointer, length);
				if (result > 0) {
					bytes_read += result;
					length -= result;
					m_bytesInBuffer += result;
					m_filePointer += result;
				} else if ((bytes_read == 0) && (result == -1)) {
					// there is no data to be read
					return (result);
				} else if ((bytes_read > 0) && (result == -1)) {
					// we read part of the buffer before reaching EOF
					// send back the number of bytes read
					break;
				} else if (result == 0) {
					// we might never get buffer completely full  hence bail out
					if (bytes_read == 0) {
						result = -1;
						return (result);
					}
					break;
				} else {
					// we should not reach here... let the while loop handle
				}
			}

			// The pointer advanced during the fill and is reset so consumption starts at the first
			// loaded byte.
			m_filePointer = 0;
			result = bytes_read;
			return (result);
		}
		return (result);
	}

	public void flush (RandomAccessFile file) throws IOException {
		if (m_buffer == null)
			return;

		if (m_filePointer == 0)
			return;

		file.write(m_buffer, 0, m_filePointer);
		m_filePointer = 0;
		m_bytesInBuffer = 0;
	}

	@Override
	public String toString() {
		// Lists every declared field by reflection, skipping any that cannot be read.
		Hashtable ht = new Hashtable();
		Class cls = getClass();
		Field[] flds = cls.getDeclaredFields();
		for (int i =0; i < flds.length; i++) {
			try {
				ht.put(flds[i].getName(), flds[i].get(this));
			} catch (IllegalAccessException ignore) {}
		}
		return cls.getName() + ht;
	}
}
