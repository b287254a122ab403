package com.selverix.d2e.io;

import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * This class handles output to MVS datasets
 */
public class ZFileOutputStream extends OutputStream {

	// --- Private Members ---//

	/**
	 * Debug log
	 */
	private static final DebugContext m_dc = Debug.getDC("com.selverix.d2e.io.ZFileOutputStream");

	/**
	 * Sub-context for close tracing.
	 */
	private static final DebugContext m_dcClose = Debug.getDC(m_dc, "close");

	/**
	 * Sub-context for write tracing.
	 */
	private static final DebugContext m_dcWrite = Debug.getDC(m_dc, "write");

	/**
	 * ZFile instance to write records to
	 */
	private ZFile m_outputFile;

	/**
	 * Record-mode stream from m_outputFile. Every write call on it produces one record.
	 */
	private OutputStream m_fors;

	private int m_recordLength;

	private String m_recordFormat;

	/**
	 * Indexed by the recordFormat argument of the sized constructor. Index 0 and index 4 both mean
	 * "VB".
	 */
	private String[] m_recfm = { "VB", "FB", "F", "V", "VB" };

	/**
	 * Lower-case twin of m_recfm, used in ZFile open options. The two arrays must stay
	 * index-aligned.
	 */
	private String[] m_recfm_lc = { "vb", "fb", "f", "v", "vb" };

	/**
	 * Base constructor for putting to an existing Dataset.
	 * 
	 * @param name
	 *            dataset to open for output
	 * @throws SelverixIOException
	 *             on all file system and security errors
	 */
	public ZFileOutputStream(String name) throws SelverixIOException {
		DebugContext dc = m_dc;
		dc.entry();

		if (dc.isEnabled(9)) {
			dc.log(9, "ZFileOutputStream parameters:");
			dc.log(9, " DSN name = " + name);
		}

		try {
			String work = name;

			// Only the "//DSN:" prefix is rewritten, to "//'name'". Any other name is opened as
			// given.
			if (work.length() > 6 && (work.substring(0, 6).equals("//DSN:"))) {
				work = "//'" + name.substring(6) + "'";

				if (dc.isEnabled(9)) {
					dc.log(9, "The DSN work name = " + work);
				}
			}
			String temp = name;
			String memTemp = null;
			// The parsed member name is only logged. The dataset is opened through work, which
			// still includes the member.
			int p1 = temp.indexOf('(');
			if (p1 > 0) {
				int p2 = temp.indexOf(')');
				if (p1 < p2) {
					temp = temp.substring(0, p1);
					memTemp = name.substring(p1 + 1, p2);
				}
				if (dc.isEnabled(9)) {
					dc.log(9, " The temp path for PDS = " + temp);
					dc.log(9, " The member name for PDS = " + memTemp);
				}
			} else if (dc.isEnabled(9)) {
				dc.log(9, " The SEQ work name = " + temp);
			}

			// "recfm=*" keeps the existing record format, so the dataset must already exist.
			m_outputFile = new ZFile(work, "wb,type=record,recfm=*,noseek");
			m_recordLength = m_outputFile.getLrecl();
			m_recordFormat = m_outputFile.getRecfm();
			m_fors = m_outputFile.getOutputStream();

			if (m_fors == null) {
				throw new IOException("OutputStream instance creation failed for " + name);
			}

			if (dc.isEnabled(9)) {
				dc.log(9, " File work = " + work);
				dc.log(9, " Actual File name = " + m_outputFile.getActualFilename());
				dc.log(9, " File name = " + m_outputFile.getFilename());
				dc.log(9, " Block size = " + m_outputFile.getBlksize());
				dc.log(9, " Record length = " + m_recordLength);
				dc.log(9, " Record format = " + m_recordFormat);
				dc.log(9, " The options = " + m_outputFile.getOptions());
			}

		} catch (SecurityException e) {
			throw new SelverixIOException(e, "throw SecurityException in constuctor ");
		} catch (FileNotFoundException e) {
			throw new SelverixIOException(e, "throw FileNotFoundException in constuctor");
		} catch (IOException e) {
			throw new SelverixIOException(e, "throw IOException in constuctor");
		}

		dc.exit();
	}

	/**
	 * Base constructor for putting to a new or existing Dataset.
	 * 
	 * @param name
	 *            dataset to open for output
	 * @throws IOException
	 *             on all file system errors, except security issues
	 */
	public ZFileOutputStream(String name, int recordLength, int recordFormat) throws FileNotFoundException, IOException

	{
		DebugContext dc = m_dc;
		dc.entry();

		if (dc.isEnabled(9)) {
			dc.log(9, "JrioOutputStream parameters:");
			dc.log(9, "  dataset name = " + name);
			dc.log(9, "  Specified record length = " + recordLength);
			dc.log(9, "  Specified record format = " + recordFormat);
		}

		int p1, p2;
		String work = name;
		String DSName = null;
		String DDName = null;
		String command;
		String temp = name;
		String dir = "";

		// Only a "//DSN:" name sets DSName. Otherwise DSName stays null for the existence check
		// below.
		if (work.length() > 6 && (work.substring(0, 6).equals("//DSN:"))) {
			work = "//'" + name.substring(6) + "'";
			temp = name.substring(6);

			DSName = work;
		}
		if (dc.isEnabled(9)) {
			dc.log(9, "work value in  ZFileOutputStream is " + work + " or DSName is " + DSName);
		}

		// A member in parentheses makes the allocation a partitioned dataset (DIR(1)). DDName then
		// holds the name before the "(".
		p1 = temp.indexOf('(');
		if (p1 > 0) {
			dir = " DIR(1)";
			p2 = temp.indexOf(')');
			if (p1 < p2) {
				temp = temp.substring(0, p1);

				DDName = (DSName != null) ? "//'" + temp + "'" : temp;
			}
		}

		if (dc.isEnabled(9)) {
			dc.log(9, "temp value for DDName in  ZFileOutputStream is " + temp + " or DDName: " + DDName);
		}
		// When neither name exists, the dataset is allocated, except for "//DD:" names, which
		// cannot be created here and fail at once.
		if (!ZFile.exists(DDName) && !ZFile.exists(DSName)) {
			if (temp.length() > 5 && (temp.substring(0, 5).equals("//DD:"))) {

				if (dc.isEnabled(9)) {
					dc.log(9, "temp value in file not found is " + temp);
				}
				throw new FileNotFoundException("Output file " + name + " not found");
			}

			command = "ALLOC DA(";
			command += ZFile.getFullyQualifiedDSN(DSName != null ? "//'" + temp + "'" : temp) + ") NEW CATALOG";
			command += " LRECL(" + recordLength + ")";
			// recordFormat must be in the range 0 to 4. Any other value throws
			// ArrayIndexOutOfBoundsException.
			command += " RECFM(" + m_recfm[recordFormat] + ")";
			// Primary and secondary space are both 15 tracks.
			command += " SPACE(15,15) TRACKS" + dir;

			if (dc.isEnabled(9)) {
				dc.log(9, " command is " + command);
			}
			try {
				ZFile.bpxwdyn(command);
			} catch (RcException e) {
				if (dc.isEnabled(9)) {
					dc.log(9, " output file " + name + " allocation failed");
					dc.log(9, " in " + command);
				}

				throw new FileNotFoundException("Output file " + name + " allocation failed");
			}
			command = "wb,type=record,recfm=" + m_recfm_lc[recordFormat];
			command += ",lrecl=" + recordLength + ",noseek";

			m_outputFile = new ZFile(work, command);
			m_recordLength = m_outputFile.getLrecl();
			m_recordFormat = m_outputFile.getRecfm();
			m_fors = m_outputFile.getOutputStream();

			if (dc.isEnabled(9)) {
				dc.log(9, "-- work and command in next zfile : " + work + "   " + command);
				dc.log(9, " record length = " + m_recordLength);
				dc.log(9, " record format = " + m_recordFormat);
				dc.log(9, " getActualFilename = " + m_outputFile.getActualFilename());
			}
			if (m_fors == null) {
				if (dc.isEnabled(9)) {
					dc.log(9, "OutputStream instance creation failed for " + name);
				}
				throw new IOException("OutputStream instance creation failed for " + name);
			}

		} else {
			String rf;
			String msg = "";
			String and = "";

			// An existing dataset keeps its own attributes. The requested length and format are
			// only compared against them.
			m_outputFile = new ZFile(work, "wb,type=record,recfm=*,noseek");

			m_recordLength = m_outputFile.getLrecl();
			if ((m_recordLength != recordLength)) {
				msg = "length";
				and = " and ";
			}

			m_recordFormat = m_outputFile.getRecfm();
			// The format is compared only when recordFormat is above 0, so 0 ("VB") skips the
			// check. Trailing S, A, M and S letters are stripped first, so "FBA" becomes "FB".
			if (recordFormat > 0) {
				rf = m_recordFormat;
				int i = rf.length();

				if (rf.charAt(i - 1) == 'S') {
					i--;
					rf = rf.substring(0, i);
				}

				if (rf.charAt(i - 1) == 'A') {
					i--;
					rf = rf.substring(0, i);
				}

				if (rf.charAt(i - 1) == 'M') {
					i--;
					rf = rf.substring(0, i);
				}
				if (rf.charAt(i - 1) == 'S') {
					i--;
					rf = rf.substring(0, i);
				}

				if (!m_recfm[recordFormat].equals(rf)) {
					msg += and + "format";
				}
				if (dc.isEnabled(9)) {
					dc.log(9, "rf for recordFormat:" + rf);
				}

			}

			// A mismatch produces a message such as "Record length and format invalid", and the
			// stream is not opened.
			if (!msg.equals("")) {
				throw new IOException("Record " + msg + " invalid for existing " + name);
			}

			m_fors = m_outputFile.getOutputStream();
			if (m_fors == null) {
				throw new IOException("OutputStream instance creation failed for " + name);
			}

			if (dc.isEnabled(9)) {
				dc.log(9, "---find the specified dataset: " + name);
				dc.log(9, " record length = " + m_recordLength);
				dc.log(9, " record format = " + m_recordFormat);
				dc.log(9, " getActualFilename = " + m_outputFile.getActualFilename());
			}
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
	 * Closes this ouput stream and releases any system resources associated
	 * with the stream.
	 * 
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void close() throws IOException {
		DebugContext dc = m_dcClose;
		dc.entry();

		if (m_fors != null) {
			if (dc.isEnabled(5)) {
				dc.log(5, "Closing m_fors!");
			}
			m_fors.close();
		}

		dc.exit();
	}

	/**
	 * Writes the specified byte to this output stream.
	 * 
	 * @param i
	 *            the byte to write; only the low eight bits are used
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void write(int i) throws IOException {
		DebugContext dc = m_dcWrite;
		dc.entry();

		byte[] b = new byte[1];
		b[0] = (byte) i;

		m_fors.write(b);
		if (dc.isEnabled(9)) {
			dc.log(9, "write one byte-->" + b[0]);
		}
		dc.exit();
	}

	/**
	 * Writes <code>buffer.length</code> bytes from the specified byte array
	 * to this output stream. If <code>buffer</code> is <code>null</code>, a
	 * NullPointerException is thrown.
	 * 
	 * @param buffer
	 *            the data to be written
	 * @exception IOException
	 *                if an I/O error occurs.
	 * @see #write(byte[], int, int)
	 */
	public void write(byte[] buffer) throws IOException {
		DebugContext dc = m_dcWrite;
		dc.entry();

		write(buffer, 0, buffer.length);
		dc.exit();
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array starting at
	 * offset <code>off</code> to this output stream. If <code>buffer</code>
	 * is <code>null</code>, a <code>NullPointerException</code> is thrown.
	 * The buffer will be written out to MVS data set as one or several records.
	 * 
	 * @param buffer
	 *            the data.
	 * @param off
	 *            the start offset in the data.
	 * @param len
	 *            the number of bytes to write.
	 * @exception IOException
	 *                if an I/O error occurs.
	 */
	public void write(byte[] buffer, int off, int len) throws IOException {
		DebugContext dc = m_dcWrite;
		dc.entry();

		int startPosition = off;
		int oneMaxRecord = m_recordLength;
		int leftLength = len;

		// variable records carry a 4 byte record descriptor word
		if (m_recordFormat.charAt(0) == 'V') {
			oneMaxRecord = oneMaxRecord - 4;
		}

		if (dc.isEnabled(9)) {
			dc.log(9, "BEGIN write --->");
			dc.log(9, "Total bytes need to write:" + len);
			dc.log(9, "MVS data maxium record length:" + oneMaxRecord);
		}
		// The data is split into full records plus one shorter tail. For 200 bytes with a maximum
		// of 80, the records are 80, 80 and 40.
		while (leftLength > oneMaxRecord) {
			m_fors.write(buffer, startPosition, oneMaxRecord);

			leftLength -= oneMaxRecord;
			if (dc.isEnabled(9)) {
				dc.log(9, "write bytes out");
				dc.log(9, " start at:" + startPosition);
				dc.log(9, " wrote length:" + oneMaxRecord);
				dc.log(9, "Left bytes :" + leftLength);
				Debug.dump("write bytes ", 0, buffer, startPosition, oneMaxRecord);
			}

			startPosition = startPosition + oneMaxRecord;

		}

		// When len is 0, nothing is written, so no empty record is produced.
		if (leftLength > 0) {
			m_fors.write(buffer, startPosition, leftLength);

			if (dc.isEnabled(9)) {
				dc.log(9, "write last bytes out");

				dc.log(9, " wrote length:" + leftLength);
				Debug.dump("write bytes ", 0, buffer, startPosition, leftLength);
				dc.log(9, "END write <---");
			}

		}
		dc.exit();
	}

	/**
	 * Returns a String representation of this object containing the names and
	 * values of all private fields. Useful for Debug and error messages.
	 * 
	 * @return Object's state
	 */
	public String toString() {
		Hashtable ht = new Hashtable();
		Class cls = this.getClass();
		Field[] flds = cls.getDeclaredFields();

		for (int i = 0; i < flds.length; i++) {
			try {
				// Null values are stored as the string "null" because Hashtable rejects null
				// values.
				if (flds[i].get(this) == null) {
					ht.put(flds[i].getName(), "null");
				} else {
					ht.put(flds[i].getName(), flds[i].get(this));
				}
			} catch (IllegalAccessException e) {
			}
		}
		return (cls.getName() + ht);
	}
}
