package com.selverix.d2e.io;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.CacheType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Seekable output stream that buffers data in memory and spills to a
 * temporary file once the buffer is exceeded.
 */
public class D2ESeekableBufferedOutputStream extends D2EOutputStream implements IIoStreamNameAvailable {

	private D2EOutputStream m_outputStream = null; //We need access to the stream
	private D2EOutputStream m_tempFile = null; //Temp file, initially null
	private FileDefList m_fdTemp = null; //File def for the temp file, may be null
	private IoUtility	m_ioUtility  ; //Used to create the temp file stream
	private byte[] m_buffer = null; //The internal buffer
	public static final int DEFAULT_BUFFER_SIZE = 1024 * 1024; //default buffer size, 1MB
	private long m_offset = 0; //offset within the internal buffer
	/**
	 * Shadows the parent's byte count; this class counts only what is held in m_buffer, and the
	 * parent's count is not updated here.
	 */
	private long m_byteCount = 0; //number of bytes in buffer
	private int m_recordsWritten = 0; //number of records written
	private long m_fileByteCount = 0; //number of bytes in the file

	private static String PRINTABLE = "0123456789abcdefghijklmnopqrstuvwxyz";
	
	public D2ESeekableBufferedOutputStream(D2EOutputStream outputStream,  IoUtility ioUtility) {
		this(outputStream, DEFAULT_BUFFER_SIZE, null, ioUtility);
	}

	public D2ESeekableBufferedOutputStream(D2EOutputStream outputStream, FileDefList fdTemp,  IoUtility ioUtility) {
		this(outputStream, DEFAULT_BUFFER_SIZE, fdTemp, ioUtility);
	}

	public D2ESeekableBufferedOutputStream(D2EOutputStream outputStream, int size, FileDefList fdTemp,  IoUtility ioUtility) {
		m_outputStream = outputStream;
		m_fdTemp = fdTemp;
		m_ioUtility = ioUtility;
		// A zero or negative size falls back to the 1MB default rather than failing.
		if (size <= 0) {
			m_buffer  = new byte[DEFAULT_BUFFER_SIZE];
		} else {
			m_buffer = new byte[size];
		}
	}

	public void flush() throws IOException {
		// Before the temp file exists nothing is flushed, because all data stays in memory until
		// close.
		if (m_tempFile != null) {
			flushBuffer();
			m_tempFile.flush();
		}
	}

	/**
	 * Names handed out are kept for the life of the process so no temp name is reused; the list
	 * only grows.
	 */
	private static ArrayList m_uniqueNames = new ArrayList();  // so that we know no repeats
	
	private static String  generateUniqueFilename() {
		StringBuffer nameBuffer = new StringBuffer();
		String name = null;
		boolean goodId = false;
		while (!goodId) {
			// The generator is reseeded from the clock on each try, so a try within the same
			// millisecond repeats the same name and loops again until the time changes.
			Random rand = new Random(System.currentTimeMillis());
			for (int i=0; i<10; i++) {
				nameBuffer.append(PRINTABLE.charAt(rand.nextInt(36) % 36));
			}
			name = nameBuffer.toString();
			if (m_uniqueNames.contains(name)) {
				nameBuffer.setLength(0);
			} else {
				m_uniqueNames.add(name);
				goodId = true;
			}
		}
		return name;
	}
	
	/*
	 *  Get the number of bytes in the file.
	 */
	public long getByteCount() {
		if (m_tempFile == null) {
			return m_byteCount;
		}
		long byteCount = 0;
		try {
			long offset = m_tempFile.getCurrentOffset();
			// The size is the larger of the furthest point written to the file and the current
			// file position plus the buffered bytes still pending.
			if (offset + m_byteCount > m_fileByteCount) {
				byteCount = offset + m_byteCount;
			} else {
				byteCount = m_fileByteCount;
			}
		} catch (IOException ioe) {
			// An offset error is reported as zero bytes rather than thrown.
			byteCount = 0;
		}
		return byteCount;
	}
	
	/**
	 * @see com.selverix.d2e.io.ISeekable#getCurrentOffset()
	 */
	public long getCurrentOffset() throws IOException {
		if (m_tempFile == null) {
			return m_offset;
		}

		// Pending buffered bytes are written first so the file position includes them.
		flushBuffer();
		
		return m_tempFile.getCurrentOffset();
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#read(byte[])
	 */
	public int read(byte[] buffer) throws IOException {
		if (m_tempFile == null) {
			if (m_offset < m_byteCount) {
				int available = (int)(m_byteCount - m_offset);
				int bytesToRead;
				if (available >= buffer.length)
					bytesToRead = buffer.length;
				else
					bytesToRead = available;
					
				System.arraycopy(m_buffer, (int) m_offset, buffer, 0, bytesToRead);
				m_offset += bytesToRead;
				return bytesToRead;
			}
			return -1;
		}
		flushBuffer();
		return m_tempFile.read(buffer);
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#read(byte[], int, int)
	 */
	public int read(byte[] buffer, int off, int len) throws IOException {
		if (m_tempFile == null) {
			long currentOffset = m_offset;
			if (currentOffset < m_byteCount) {
				int available = (int)(m_byteCount - currentOffset);
				int bytesToRead;
				// Sizes the copy by len and copies to index off of the target.
				if (available >= len)
					bytesToRead = len;
				else
					bytesToRead = available;
				System.arraycopy(m_buffer, (int) currentOffset, buffer, off, bytesToRead);
				m_offset += bytesToRead;
				return bytesToRead;
			}
			return -1;
		}
		flushBuffer();
		return m_tempFile.read(buffer, off, len);
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#seekFromCurrent(long)
	 */
	public void seekFromCurrent(long amount) throws IOException {
		if (m_tempFile == null) {
			m_offset += amount;
			// Seeking back before the start clamps to 0 instead of failing; seeking forward is not
			// bounded here.
			if (m_offset < 0) {
				m_offset = 0;
			}
		} else {
			flushBuffer();
			m_tempFile.seekFromCurrent(amount);
		}
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#seekTo(long)
	 */
	public void seekTo(long offset) throws IOException {
		if (m_tempFile == null) {
			if (offset < 0) {
				throw new IOException("Error seeking to a negative offset.");
			}
			m_offset = offset;
		} else {
			flushBuffer();
			m_tempFile.seekTo(offset);
		}
	}

	/**
	 * Sets the length of the data.
	 * 	While only the internal buffer is in use, a length within the buffer
	 * 		truncates the buffered data; a larger length moves the offset past it.
	 * 	Once the temp file is in use, the temp file's length is set.
	 */
	public void setLength(long newLength) throws IOException {
		if (m_tempFile == null) {
			if (newLength <= m_buffer.length) {
				m_byteCount = newLength;
				if (m_offset > m_byteCount) {
					m_offset = m_byteCount;
				}
			} else {
				m_byteCount = m_buffer.length;
				// Past the buffer size only the offset moves; the data held stays at the buffer
				// capacity.
				m_offset = newLength;
			}
		} else {
			flushBuffer();
			m_tempFile.setLength(newLength);
		}
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#write(int)
	 */
	public void write(int value) throws IOException {
		// Once the offset reaches the buffer end the temp file is opened and the buffer spills to
		// it; writing goes on at the same position.
		if (m_offset >= m_buffer.length) {
			openTempFile();
			flushBuffer();
		}
		if (m_offset < m_buffer.length) {
			m_buffer[(int)m_offset++] = (byte) value;
			if (m_offset > m_byteCount) {
				m_byteCount = m_offset;
			}
		} else {
			m_tempFile.write(value);
			if (m_tempFile.getCurrentOffset() > m_fileByteCount) {
				m_fileByteCount = m_tempFile.getCurrentOffset();
			}
		}
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#write(byte[])
	 */
	public void write(byte[] buffer) throws IOException {
		m_recordsWritten++;
		// A record that fills or does not fit in the remaining space spills the buffer to the temp
		// file first.
		if (buffer.length >= m_buffer.length || buffer.length >= (m_buffer.length - m_offset)) {
			openTempFile();
			flushBuffer();
		}
		// Strict comparisons mean a record exactly filling the remaining space goes to the temp
		// file rather than the buffer.
		if (buffer.length < m_buffer.length && buffer.length < (m_buffer.length - m_offset)) {
			System.arraycopy(buffer, 0, m_buffer, (int) m_offset, buffer.length);
			m_offset += buffer.length;
			if (m_offset > m_byteCount) {
				m_byteCount = m_offset;
			}
		} else {
			m_tempFile.write(buffer);
			if (m_tempFile.getCurrentOffset() > m_fileByteCount) {
				m_fileByteCount = m_tempFile.getCurrentOffset();
			}
		}
	}

	/**
	 * @see com.selverix.d2e.io.ISeekable#write(byte[], int, int)
	 */
	public void write(byte[] buffer, int off, int len) throws IOException {
		m_recordsWritten++;
		if (len >= m_buffer.length || len >= (m_buffer.length - m_offset)) {
			openTempFile();
			flushBuffer();
		}
		if (len < m_buffer.length && len < (m_buffer.length - m_offset)) {
			System.arraycopy(buffer, off, m_buffer, (int) m_offset, len);
			m_offset += len;
			if (m_offset > m_byteCount) {
				m_byteCount = m_offset;
			}
		} else {
			m_tempFile.write(buffer, off, len);
			if (m_tempFile.getCurrentOffset() > m_fileByteCount) {
				m_fileByteCount = m_tempFile.getCurrentOffset();
			}
		}
	}

	/**
	 * Writes the contents of the entire buffer to the output stream or
	 * writes the contents of the entire temp file to the output stream
	 * AND deletes the temp file that was created
	 */
	public void close() throws IOException {
		int bytesRead = 0;

		if (m_tempFile == null) {
			//Write out the entire contents of the internal buffer
			m_outputStream.write(m_buffer, 0, (int) m_byteCount);
		} else {
			flushBuffer();
			
			m_tempFile.flush();
			// Always return to the beginning of the file to start reading
			m_tempFile.seekTo(0);
			// Read it back in and write it out again
			while (bytesRead != -1) {
				bytesRead = m_tempFile.read(m_buffer);
				if (bytesRead != -1) {
					// Each chunk read back becomes a separate write, so the target sees
					// buffer-sized records, not the records originally written.
					m_outputStream.write(m_buffer, 0, bytesRead);
				}
			}
			
			m_tempFile.close();
			File file = new File(m_tempFile.getLocationName());
			file.delete(); //Delete this temporary file at this point
		}
		m_outputStream.close();
	}

	/**
	 * Perform a flush from the internal buffer to the file
	 */
	private void flushBuffer() throws IOException {
		if (m_tempFile != null && m_buffer != null && m_byteCount > 0) {
			// Buffered bytes are appended at the temp file's current position, and the buffer then
			// restarts at offset 0.
			m_tempFile.write(m_buffer, 0, (int) m_byteCount);
			m_offset = 0;
			m_byteCount = 0;
			if (m_tempFile.getCurrentOffset() > m_fileByteCount) {
				m_fileByteCount = m_tempFile.getCurrentOffset();
			}
		}
	}

	/**
	 * Open the temporary staging file.
  	 */
	private void openTempFile() throws IOException {
		if (m_tempFile == null) {
			// With a temp file definition a generated unique name is used; otherwise the utility
			// chooses the temp stream.
			if (m_fdTemp != null) { // temp file def explicitly passed
				String tempFileName = null;
				tempFileName = generateUniqueFilename();	
				try {
					m_tempFile = m_ioUtility.createOutputStream (m_fdTemp, tempFileName);
				} catch (SelverixIOException xie) {
					throw new IOException("Error opening temp file: " + ExceptionUtil.getRootCauseDescription(xie));
				}
			}
			else // no temp file definition specified
			{
				try {
				m_tempFile = m_ioUtility.createTempOutputStream();	
				} catch (SelverixIOException xie) {
					throw new IOException("Error opening temp file: " + ExceptionUtil.getRootCauseDescription(xie));
				}
			}
			// The buffered bytes go to the start of the file, and writing goes on at the sought position.
			long seekPos = m_offset;
			flushBuffer();
			m_offset = 0;
			m_tempFile.seekTo(seekPos);
		}
	}


	//Delegate to the output stream

	public CacheType getCacheType() {
		return this.m_outputStream.getCacheType();
	}

	public FileDef getFileDef() {
		return this.m_outputStream.getFileDef();
	}

	public String getLocationName() {
		return this.m_outputStream.getLocationName() ;
	}

	public int getRecordCount() {
		// Counts array writes only; single-byte writes are not records.
		return m_recordsWritten;
	}

	public boolean isSeekable() { 
		return true; //Is seekable
	}
	
	public boolean canRead() {
		return true; //can read from it
	}
	
	public boolean canSetLength() {
		return true; //can set length
	}
}
