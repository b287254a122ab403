package com.selverix.d2e.io;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * This class will operate as the Input Stream used
 * for Input/Output operations on the OS390 system.
 */
public class ZFileInputStream extends InputStream {
	/**
	 * Debug log
	 */
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.ZFileInputStream");

	/**
	 * Debug sublog
	 */
	private static final DebugContext m_dcClose = Debug.getDC(m_dc, "close");

	/**
	 * Debug sublog
	 */
	private static final DebugContext m_dcRead = Debug.getDC(m_dc, "read");

	/**
	 * jzos.ZFile instance to read records from
	 */
	private ZFile m_inputFile;

	/**
	 * Input stream of the ZFile to read records from
	 */
	private InputStream m_firs;

	/**
	 * Record format reported by the dataset, kept only for getRecordFormat.
	 */
	private String m_recordFormat = null;

	/**
	 * True when the next read must fetch a new record from m_firs before any byte can be returned.
	 */
	private boolean m_readAgain = true;

	/**
	 * Logical record length of the dataset, which is also the size of m_recordBuf.
	 */
	private int m_recordLength = -1;

	/**
	 * Byte count returned by the last record read, or -1 once the end of the dataset has been
	 * reached.
	 */
	private int m_currentRecordLength = -1;

	/**
	 * Index in m_recordBuf of the next byte to hand out. It starts equal to the record length, so
	 * the current record counts as used up.
	 */
	private int m_currentPos = -1;

	private byte[] m_recordBuf;

	/**
	 * Base constructor which takes a file/dataset name and converts it to
	 * an DSN string if needed. It opens the dataset for record input and
	 * obtains an input stream for it.
	 * 
	 * @param name
	 *            file to open for input
	 * @throws IOException
	 *             on all file system errors
	 */
	public ZFileInputStream(String name) throws IOException {
		DebugContext dc = m_dc;
		dc.entry();

		if (dc.isEnabled(9)) {
			dc.log(9, "ZFileInputStream parameters: file name = " + name);
		}

		String dataSetName = null;

		// "//DSN:" names are turned into a quoted dataset name, so "//DSN:A.B" becomes "//'A.B'".
		// "//DD:" names are passed through unchanged, and any other name longer than two
		// characters loses its first two characters and is quoted. A name of two characters or
		// fewer leaves dataSetName null and ends in the exception below.
		if (name.length() > 6 && (name.substring(0, 6).equals("//DSN:"))) {
			dataSetName = "//'" + name.substring(6) + "'";
		} else if (name.length() > 5 && (name.substring(0, 5).equals("//DD:"))) {
			dataSetName = name;
		} else if (name.length() > 2) {
			dataSetName = "//'" + name.substring(2) + "'";
		}

		if (dc.isEnabled(9)) {
			dc.log(9, "try to open " + dataSetName + " to read.... ");
		}

		if (dataSetName != null) {
			try {
				// The existence check comes before the open, so a missing dataset is reported by
				// name rather than as a generic open failure.
				if (!ZFile.exists(dataSetName)) {
					if (dc.isEnabled(9)) {
						dc.log(9, "dataset " + dataSetName + "doesn't exists !");
					}
					throw new IOException("dataset " + dataSetName + "doesn't exists !");
				}
			} catch (ZFileException e) {
				if (dc.isEnabled(9)) {
					dc.log(9, "dataset " + dataSetName + "doesn't exists !" + " " + e.getLocalizedMessage());
				}
				throw new IOException("dataset doesn't exist ! " + dataSetName + " " + e.getLocalizedMessage());
			}

			try {

				// Record mode: each read on the stream returns at most one logical record.
				m_inputFile = new ZFile(dataSetName, "rb,type=record,noseek");

			} catch (ZFileException e) {
				if (dc.isEnabled(9)) {
					dc.log(9, "cannot create ZFile for dataset: " + dataSetName + " "
							+ e.getLocalizedMessage());
				}
				throw new IOException("cannot create ZFile for dataset: " + dataSetName + " " + e.getLocalizedMessage());
			}

			try {
				m_recordFormat = m_inputFile.getRecfm();
				m_recordLength = m_inputFile.getLrecl();
				// Position equals length here, so the record buffer starts out empty and the first
				// read always fetches a record.
				m_currentRecordLength = m_recordLength;
				m_currentPos = m_recordLength;
				// The buffer is sized to LRECL, which is the largest record a single read can
				// return.
				m_recordBuf = new byte[m_currentRecordLength];

				if (dc.isEnabled(9)) {
					dc.log(9, "file name is " + name);
					dc.log(9, "file: " + dataSetName + " exists");
					dc.log(9, "file format is " + m_recordFormat);
					dc.log(9, "getActualFilename: <" + m_inputFile.getActualFilename() + ">");
				}
			} catch (ZFileException e) {
				if (dc.isEnabled(9)) {
					dc.log(9, "error happen when get file info for datasSet " + dataSetName + " "
							+ e.getLocalizedMessage());
				}
				throw new IOException("error happen when get file info for datasSet " + dataSetName + " "
						+ e.getLocalizedMessage());
			}

			try {
				m_firs = m_inputFile.getInputStream();
				if (m_firs == null) {
					if (dc.isEnabled(9)) {
						dc.log(9, "fail to create instance of ZFileInputRecored for " + dataSetName);
					}
					throw new IOException("can not creat InputStream for " + dataSetName);
				} else {
					if (dc.isEnabled(9)) {
						dc.log(9, " instance of ZFileInputRecored created ! ");
					}
				}

			} catch (IllegalStateException e) {
				throw new IOException("can not creat InputStream for  " + dataSetName + " " + e.getLocalizedMessage());

			}
		} else {
			if (dc.isEnabled(9)) {
				dc.log(9, "dataSetName is null ! ");
			}
			throw new IOException("dataSetName is null ! ");
		}

		dc.exit();

	}

	/**
	 * Returns the MVS Data set's record format.
	 * 
	 * @return MVS Data set's record format.
	 */
	public String getRecordFormat() {
		return m_recordFormat;
	}

	/**
	 * Returns the MVS Data set's record length.
	 * 
	 * @return MVS Data set's record length.
	 */
	public int getRecordLength() {
		return m_recordLength;
	}

	/**
	 * Closes this input stream and releases any system resources associated
	 * with the stream.
	 * 
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void close() throws IOException {
		DebugContext dc = m_dcClose;
		dc.entry();

		if (dc.isEnabled(9)) {
			dc.log(9, "Close ZFileInputStream !");
		}
		if (m_firs != null) {
			try {
				m_firs.close();
			} catch (IOException e) {
				if (dc.isEnabled(9)) {
					dc.log(9, "IOException happen in Close ZFileInputStream !" + e.getLocalizedMessage());
				}
			}
		}
		dc.exit();

	}

	/**
	 * Mark and reset are not supported by this stream.
	 * 
	 * @return always <code>false</code>
	 */
	public boolean markSupported() {
		return false;
	}

	/**
	 * Reads the next byte of data from the input stream. The value byte is
	 * returned as an <code>int</code> in the range 0 to 255. If no byte is
	 * available because the end of the stream has been reached, the value -1 is
	 * returned. A new record is read from the dataset whenever the current one
	 * has been used up.
	 * 
	 * @return the next byte of data, or <code>-1</code> at end of stream
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	public int read() throws IOException {
		DebugContext dc = m_dcRead;
		dc.entry();
		if (m_firs == null) {
			throw new IOException("Attempted to read from null FileInputStream");
		}

		if (m_readAgain) {
			m_currentRecordLength = m_firs.read(m_recordBuf);
			if (dc.isEnabled(9)) {
				dc.log(9, "total bytes read ==>" + m_currentRecordLength);
			}
			// A record of two or more bytes is kept for the following calls. Its first byte is
			// returned now and the position moves to 1.
			if (m_currentRecordLength > 1) {
				m_readAgain = false;
				m_currentPos = 1;
				if (dc.isEnabled(9)) {
					dc.log(9, "return one byte-->" + m_recordBuf[0]);
					dc.log(9, "m_currentPos-->" + m_currentPos);
				}
				dc.exit();
				return m_recordBuf[0] & 0xFF;
			} else {
				// A one-byte record is used up at once, so the next call reads again. A count of 0
				// or -1 is reported as end of stream.
				if (m_currentRecordLength == 1) {
					m_readAgain = true;
					if (dc.isEnabled(9)) {
						dc.log(9, "return one byte-->" + m_recordBuf[0]);
					}
					dc.exit();
					return m_recordBuf[0] & 0xFF;
				} else {
					if (dc.isEnabled(9)) {
						dc.log(9, "end of file !");
					}
					dc.exit();
					return -1;

				}

			}
		} else {
			// The record is exhausted, so this call recurses once to fetch the next record.
			if (m_currentRecordLength == m_currentPos) {
				// the current record is used up, continue with the next one
				m_readAgain = true;
				dc.exit();
				return read();
			} else {
				if (m_currentRecordLength > m_currentPos) {
					if (dc.isEnabled(9)) {
						dc.log(9, "return one byte-->" + m_recordBuf[m_currentPos]);
					}
					dc.exit();
					return m_recordBuf[m_currentPos++] & 0xFF;

				}

				// Reached only if the position has moved past the record length, which breaks the
				// buffer invariant.
				if (dc.isEnabled(9)) {
					dc.log(9, "Error !!!");
				}
				dc.exit();
				return -1;
			}
		}

	}

	/**
	 * Reads some number of bytes from the input stream and stores them into the
	 * buffer array <code>buffer</code>. The number of bytes actually read is
	 * returned as an integer.
	 * <p>
	 * This method simply performs
	 * <code>read(buffer, 0, buffer.length)</code> and returns the result.
	 * 
	 * @param buffer
	 *            the buffer into which the data is read
	 * @return the total number of bytes read into the buffer, or <code>-1</code>
	 *         if there is no more data because the end of the stream has been
	 *         reached.
	 * @throws IOException
	 *             if an I/O error occurs
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] buffer) throws IOException {
		DebugContext dc = m_dcRead;
		dc.entry();
		int bytesRead = read(buffer, 0, buffer.length);
		dc.exit();
		return bytesRead;
	}

	/**
	 * Reads up to <code>length</code> bytes of data from this stream into
	 * an array of bytes. At most the rest of the current record is returned,
	 * so a smaller number may be read. The number of bytes actually
	 * read is returned as an integer.
	 * 
	 * @param buffer
	 *            The buffer into which the data is read.
	 * @param offset
	 *            The start offset of the data.
	 * @param length
	 *            The maximum number of bytes read.
	 * @return the total number of bytes read into the buffer, or <code>-1</code>
	 *         if there is no more data because the end of the stream has been
	 *         reached.
	 * @throws IOException
	 *             if an I/O error occurs or the stream was not opened.
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException {
		DebugContext dc = m_dcRead;
		dc.entry();
		if (m_firs == null)
			throw new IOException("Attempt to read from null FileInputStream");

		// A new record is fetched only when the previous one was fully handed out, so one call
		// never spans two records.
		if (m_readAgain) {
			m_currentPos = 0;
			m_currentRecordLength = m_firs.read(m_recordBuf);
			if (dc.isEnabled(9)) {
				dc.log(9, "total bytes read ==>" + m_currentRecordLength);
			}
		}

		// The request fits in the rest of the record, so exactly length bytes are copied. For a
		// record of 80 bytes at position 60, a request of 20 returns 20 and marks the record used
		// up.
		if ((m_currentRecordLength - m_currentPos) >= length) {
			m_readAgain = false;
			System.arraycopy(m_recordBuf, m_currentPos, buffer, offset, length);
			m_currentPos += length;

			if (m_currentPos == m_currentRecordLength) {
				m_readAgain = true;
			}
			if (dc.isEnabled(9)) {
				Debug.dump("return record:", 0, buffer, offset, length);
			}
			dc.exit();
			return length;

		} else {
			// This is end of stream only when the last record read returned -1. When the remainder
			// is merely shorter than the request, the code below runs instead.
			if (m_currentRecordLength == -1) {
				if (dc.isEnabled(9)) {
					dc.log(9, "end of file !");
				}
				dc.exit();
				return -1;
			}

			// Short read: only the rest of the record is returned. For a record of 80 bytes at
			// position 60, a request of 50 returns 20.
			int rc = (m_currentRecordLength - m_currentPos);

			System.arraycopy(m_recordBuf, m_currentPos, buffer, offset, rc);
			m_currentPos = 0;
			m_readAgain = true;
			if (dc.isEnabled(9)) {
				Debug.dump("return record:", 0, buffer, offset, rc);
			}
			dc.exit();
			return rc;
		}

	}

	/**
	 * Positioning is not supported; this method does nothing.
	 * 
	 */
	public void seekTo(long offset) throws IOException {
	}

	/**
	 * Returns a String representation of this object containing the names and
	 * values of all private fields. Useful for Debug and error messages.
	 * 
	 * @return Object's state
	 */
	public String toString() {
		// Reflection reads only the fields this class declares. A field that cannot be accessed is
		// silently left out.
		Hashtable ht = new Hashtable();
		Class cls = this.getClass();
		Field[] flds = cls.getDeclaredFields();

		for (int i = 0; i < flds.length; i++) {
			try {
				ht.put(flds[i].getName(), flds[i].get(this));
			} catch (IllegalAccessException e) {
			}
		}
		return (cls.getName() + ht);
	}

}
