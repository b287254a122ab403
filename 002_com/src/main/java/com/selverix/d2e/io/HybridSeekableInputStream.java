/*
 * Lets a forward-only source stream be read at any offset by keeping every byte pulled from it so
 * far. The cache starts as a byte array that grows up to a configured maximum. When the array
 * would pass that maximum, or when no array was made, the cache moves for good to a temporary
 * file. Seeks only move m_currentOffset, and read() either serves a cached byte or pulls more from
 * the source until the cache covers that offset. The multi-byte reads call read() once per byte.
 */
package com.selverix.d2e.io;

import com.selverix.d2e.system.parm.SeekableBufferParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class HybridSeekableInputStream extends D2EInputStream implements ISeekable {

	private static final DebugContext m_dc = Debug.getDC(HybridSeekableInputStream.class.getName());
	private static final DebugContext m_dcRead = Debug.getDC(HybridSeekableInputStream.class.getName() + ".read");
	private static final DebugContext m_dcSeekTo = Debug.getDC(HybridSeekableInputStream.class.getName() + ".seekTo");
	private static final DebugContext m_dcSeekFromCurrent = Debug.getDC(HybridSeekableInputStream.class.getName() + ".seekFromCurrent");

	private byte[] m_buffer = null;
	/**
	 * Largest size the in-memory cache may reach, in bytes; beyond it the temp file takes over.
	 */
	private int m_maxBufSizeInBytes = -1;
	private final int CHUNK_SIZE = 4096;
	private int m_initBufSizeInBytes = 128;
	/**
	 * Count of bytes pulled from the source so far, which is also the count held in the cache.
	 */
	private long m_readBytesOffset = 0;
	/**
	 * Stays -1 until a short read from the source shows where it ends; after that it holds the
	 * total stream length.
	 */
	private long m_lastOffset = -1;
	private long m_currentOffset =  0;
	private SeekableBufferParm m_seekableBufParm = null;
	private RandomAccessFile m_tempFileStream = null;

	public HybridSeekableInputStream(InputStream inStream, SeekableBufferParm parm) {
		in = inStream;
		m_seekableBufParm = parm;

		// The parm sizes are in kilobytes, so 4 becomes 4096 bytes.
		m_maxBufSizeInBytes = parm.getMaxBufferSize() * 1024;
		m_initBufSizeInBytes = parm.getInitBufferSize() * 1024;

		// make sure the init size isn't greater than the max size
		if (m_initBufSizeInBytes > m_maxBufSizeInBytes) {
			m_initBufSizeInBytes = m_maxBufSizeInBytes;
		}

		// if the buffer size in bytes is > 0 setup the buffer
		// if not don't setup the buffer in case we don't need one
		if (m_initBufSizeInBytes > 0) {
			// With an initial size of 0 no array is made, and the first uncached read goes
			// straight to the temp file.
			m_buffer = new byte[m_initBufSizeInBytes];
		}
	}

	@Override
	public boolean isMultiStream() {
		return false;
	}

	@Override
	public void close() throws IOException {
		// The temp file is closed before the source, and the array is dropped so the cache cannot
		// be used again.
		if (m_tempFileStream != null) {
			m_tempFileStream.close();
			m_tempFileStream = null;
		}

		if (in != null) {
			super.close();
			in = null;
		}

		m_buffer = null;
	}

	/*******************************************************************************************************************
	 * This is the read request that actually works.. Everything else is pretty much a front end to this.
	 */
	@Override
	public int read() throws IOException {
		m_dcRead.entry();
		byte temp[] = null;
		int value = -1;

		// A position at or past a known end gives -1 before any cache or source access.
		if (m_lastOffset != -1 && m_currentOffset >= m_lastOffset) {
			return -1;
		}

		if (m_buffer != null && m_readBytesOffset > m_currentOffset) {
			value = m_buffer[(int) m_currentOffset++] & 0xFF;
		} else if (m_tempFileStream != null && m_readBytesOffset > m_currentOffset) {
			// The seek is needed on every byte because appenedData leaves the file pointer at the
			// end of the file.
			m_tempFileStream.seek(m_currentOffset);
			value = m_tempFileStream.read() & 0xff;
			m_currentOffset = m_currentOffset + 1;
		} else {
			long needCopy = m_currentOffset;
			int requiredSize;
			if (m_buffer == null) {
				closeBufferGetTempStream();
				// Reads up to the wanted offset plus one chunk ahead; e.g. offset 10000 with
				// nothing cached gives 14096 bytes, in three 4096-byte chunks and a 1808-byte
				// remainder.
				needCopy = needCopy - m_readBytesOffset + CHUNK_SIZE;
				temp = prepareTempBuf(temp, CHUNK_SIZE);
				long copyCounts = needCopy / CHUNK_SIZE;
				int count;
				boolean continueCopy = true;
				for (int i = 0; i < copyCounts; i++) {
					count = readSource(temp, 0, CHUNK_SIZE);
					m_readBytesOffset += count;
					// A short chunk means the source has ended, so the end is recorded and no
					// further chunks are read.
					if (count < CHUNK_SIZE) {
						m_lastOffset = m_readBytesOffset;
						continueCopy = false;
						appenedData(m_tempFileStream, temp, 0, count);
						break;
					} else {
						appenedData(m_tempFileStream, temp, 0, CHUNK_SIZE);
					}
				}

				if (continueCopy && (needCopy - CHUNK_SIZE * copyCounts) > 0) {
					requiredSize = (int) (needCopy - CHUNK_SIZE * copyCounts);
					temp = prepareTempBuf(temp, requiredSize);
					count = readSource(temp, 0, requiredSize);
					m_readBytesOffset += count;
					if (count < requiredSize) {
						m_lastOffset = m_readBytesOffset;
						appenedData(m_tempFileStream, temp, 0, count);
					} else {
						appenedData(m_tempFileStream, temp, 0, requiredSize);
					}
				}
				// The source may have ended before reaching the wanted offset, which gives -1
				// instead of reading past the file end.
				if (m_lastOffset != -1 && m_currentOffset >= m_lastOffset) {
					return -1;
				}
				if (m_currentOffset > 0) {
					m_tempFileStream.seek(m_currentOffset);
				} else {
					m_tempFileStream.seek(0);
				}
				value = m_tempFileStream.read() & 0xff;
				m_currentOffset = m_currentOffset + 1;

			} else { // buffer is on

				// The target grows the cache to the current offset plus the present array length,
				// so sequential reading roughly doubles it each time.
				needCopy += m_buffer.length;

				// The existing array only fits when m_currentOffset is 0, so this branch does the
				// first fill of the initial array.
				if (m_buffer.length >= needCopy && m_maxBufSizeInBytes >= needCopy) {
					int needCopyBytes = (int) (needCopy - m_readBytesOffset);
					int count = readSource(m_buffer, (int) m_readBytesOffset, needCopyBytes);
					m_readBytesOffset += count;

					// Fewer bytes than asked means the source ended, and m_lastOffset fixes the
					// stream length.
					if (needCopyBytes > count) {
						m_lastOffset = m_readBytesOffset;
					}
					if (m_lastOffset != -1 && m_currentOffset >= m_lastOffset) {
						return -1;
					}

					value = m_buffer[(int) m_currentOffset++] & 0xFF;

				} else if (m_maxBufSizeInBytes >= needCopy) {
					// Grows the array to exactly needCopy; e.g. length 1024 at offset 1024 becomes
					// 2048, and the next 1024 source bytes are read in after the cached ones.
					byte tempbuf[] = new byte[(int) needCopy];
					System.arraycopy(m_buffer, 0, tempbuf, 0, m_buffer.length);
					m_buffer = tempbuf;
					tempbuf = null;
					int needCopyBytes = (int) (needCopy - m_readBytesOffset);
					int count = readSource(m_buffer, (int) m_readBytesOffset, needCopyBytes);
					m_readBytesOffset += count;

					if (needCopyBytes > count) {
						m_lastOffset = m_readBytesOffset;
					}
					if (m_lastOffset != -1 && m_currentOffset >= m_lastOffset) {
						return -1;
					}

					value = m_buffer[(int) m_currentOffset++] & 0xFF;

				} else { // 异常case. 使用第三种buffer 技术

					// re-copy, than close buffer and use temp stream
					closeBufferGetTempStream();

					// Reads only what the file lacks to reach needCopy.
					requiredSize = (int) (needCopy - m_tempFileStream.length());

					temp = prepareTempBuf(temp, requiredSize);

					int count = readSource(temp, 0, requiredSize);

					m_readBytesOffset += count;

					if (count < requiredSize) {
						m_lastOffset = m_readBytesOffset;
					}

					appenedData(m_tempFileStream, temp, 0, count);
					if (m_lastOffset != -1 && m_currentOffset >= m_lastOffset) {
						return -1;
					}

					if (m_currentOffset > 0) {
						m_tempFileStream.seek(m_currentOffset);
					} else {
						m_tempFileStream.seek(0);
					}

					value = m_tempFileStream.read() & 0xff;

					m_currentOffset = m_currentOffset + 1;
				}
			} // end-if only for read more bytes from stream
		} // end-else other than data there, required new bytes

		temp = null;
		m_dcRead.exit();
		return value;
	}

	/**
	 * Makes the temp file once and marks it for deletion when the JVM exits; any cached array is
	 * moved into it so the file holds all bytes from offset 0.
	 */
	private void closeBufferGetTempStream() throws IOException {
		if (m_tempFileStream == null) {
			File tempFile = File.createTempFile("tempSeek", null);
			if (tempFile != null) {
				tempFile.deleteOnExit();
				m_tempFileStream = new RandomAccessFile(tempFile, "rw");
				// if there's still buffer data data put in temp file
				// if already have temp file stream, won't get possibility to init buffer any more
				if (m_buffer != null) {
					appenedData(m_tempFileStream, m_buffer, 0, m_buffer.length);
					m_buffer = null;
				}
			}
		}
	}

	@Override
	public long getCurrentOffset() throws IOException {
		return m_currentOffset;
	}

	@Override
	public long getLength() throws IOException {
		// Gives -1 while the cache is in memory; once the file exists it gives the bytes cached so
		// far, not the full source length.
		long length = -1;

		if (m_tempFileStream != null) {
			length = m_tempFileStream.length();
		}
		return length;
	}

	@Override
	public void seekFromCurrent(long amount) throws IOException {
		// Only rejects negative results; a position past the end is found by the next read().
		if (amount + m_currentOffset < 0) {
			throw new IOException("offset " + (amount + m_currentOffset) + " value is invalid !");
		}

		m_currentOffset = amount + m_currentOffset;
	}

	@Override
	public void seekTo(long offset) throws IOException {
		if (offset < 0) {
			throw new IOException("offset " + offset + " value is invalid !");
		}

		m_currentOffset = offset;
	}

	@Override
	public boolean isSeekable() {
		boolean isSeekable = false;
		// The constructor dereferences parm, so m_seekableBufParm is never null and this returns
		// true.
		if (m_buffer != null || m_seekableBufParm != null) {
			isSeekable = true;
		}
		return isSeekable;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/***
	 * Reads up to len bytes one at a time through read(); -1 if the end comes before any byte.
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int count = 0;
		int value = 0;
		// Stops early at the end and returns the bytes copied, or -1 if none were copied.
		for (int i = 0; i < len; i++) {
			value = read();
			if (value == -1) {
				return count == 0 ? -1 : count;
			}
			b[i + off] = (byte) (value & 0xff);
			count++;
		}
		return count;
	}

	/**
	 * Reads from the source until len bytes are in or the source ends; returns the count read,
	 * which is 0 rather than -1 at the end.
	 */
	private int readSource(byte[] b, int off, int len) throws IOException {
		int total = 0;
		int count;
		// Loops because InputStream.read may return fewer bytes than requested before the source
		// ends.
		while (total < len && (count = in.read(b, off + total, len - total)) != -1) {
			total += count;
		}
		return total;
	}

	/*
	 * Appends the given data to the end of the file stream.
	 */
	private void appenedData(RandomAccessFile fileStream, byte[] data, int offset, int amount) throws IOException {
		// Seeks to the end so the new bytes follow the cached ones whatever the file pointer was.
		long fileLegnth = fileStream.length();
		if (fileLegnth > 0) {
			fileStream.seek(fileLegnth);
		}
		fileStream.write(data, offset, amount);
		fileLegnth = fileStream.length();
	}

	/**
	 * Reuses the old array when it is big enough, so callers must pass explicit lengths and not
	 * rely on its size.
	 */
	private byte[] prepareTempBuf(byte[] oldBuf, int requiredSize) {
		byte[] returnBuf = oldBuf;

		if ((oldBuf == null) || (oldBuf != null && oldBuf.length < requiredSize)) {
			returnBuf = new byte[requiredSize];
			oldBuf = null;
		}
		return returnBuf;
	}
}
