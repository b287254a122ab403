/*
 * Adapts a record-oriented dataset, reached through the JRIO record file classes, to a plain
 * OutputStream. One constructor opens a dataset by name and first resolves //DD: names to
 * DSN-style names. The other reuses an existing dataset only if its record length and format match
 * the request, and otherwise creates one with a fitted block size. Both constructors set
 * m_recordLength, m_recordFormat, m_fors and m_isVariable, which the write methods use to cut byte
 * arrays into record-sized pieces. close releases the record stream.
 */
package com.selverix.d2e.io;

import com.ibm.recordio.Directory;
import com.ibm.recordio.FileOutputRecordStream;
import com.ibm.recordio.IConstants;
import com.ibm.recordio.IDirectory;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordFile;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;

public class JrioOutputStream extends OutputStream implements IConstants,IJrioOutputStream  {

	private static final DebugContext	m_dc				   = Debug.getDC("com.selverix.d2e.io.JrioOutputStream");
	private static final DebugContext	m_dcClose			   = Debug.getDC(m_dc, "close");
	private static final DebugContext	m_dcWrite			   = Debug.getDC(m_dc, "write");
	private static final DebugContext	m_dcHasSameRecordFormant = Debug.getDC(m_dc, "hasSameRecordLengthAndFormant");

	/**
	 * Set only by the name-only constructor; the other constructor keeps its record file in a
	 * local variable.
	 */
	private IRecordFile m_recordFile;
	private IFileOutputRecordStream m_fors;

	/**
	 * Both constructors read this value and m_recordFormat back from the record file rather than
	 * copying the arguments, so they describe the dataset as it really is.
	 */
	private int m_recordLength;
	private String m_recordFormat;

	private boolean m_isVariable;

	public JrioOutputStream(String dsnName) throws SelverixIOException {

		super();

		DebugContext dc = m_dc;
		dc.entry();


			if (dc.isEnabled(9) == true) {
				dc.log(9, "JrioOutputStream parameters:");
				dc.log(9, " DSN name = " + dsnName);
			}

			try {
				String errorMsg = null;

				// A name such as //DD:OUT(MEM1) becomes the directory's absolute path plus
				// "(MEM1)"; names without the //DD: prefix pass through unchanged.
				dsnName = filterDDName(dsnName);

				m_recordFile = new RecordFile(dsnName);

				boolean created = false;
				m_recordLength = m_recordFile.getRecordLength();
				m_recordFormat = m_recordFile.getRecordFormat();
				m_fors = FileOutputRecordStream.getInstanceOf(m_recordFile, created );

				if (m_fors == null) {
					errorMsg = "Cannot create FileOutputRecordStream for" + m_recordFile +   "!";
				}


				if (dc.isEnabled(9) == true) {
					dc.log(9, " record length = " + m_recordLength);
					dc.log(9, " record format = " + m_recordFormat);

				}

				if (errorMsg != null) {
					throw new SelverixIOException(null, errorMsg);
				}

			} catch (SecurityException e) {
				throw new SelverixIOException(e, "throw SecurityException in constuctor ");
			} catch (FileNotFoundException fe) {
				throw new SelverixIOException(fe, "throw FileNotFoundException in constuctor");
			} catch (IOException ioe) {
				throw new SelverixIOException(ioe, "throw IOException in constuctor");

		}

		// Reached only when the try block did not throw, so the format is always set here; "VB"
		// gives true and "FB" gives false.
		m_isVariable = m_recordFormat.charAt(0) == 'V';

	}


	public JrioOutputStream(String datasetName, int recordLength, int recordFormat) throws SelverixIOException{
		super();
		DebugContext dc = m_dc;

		dc.entry();
			if (dc.isEnabled(9) == true) {
				dc.log(9, "JrioOutputStream parameters:");
				dc.log(9, "  dataset name = " + datasetName);
				dc.log(9, "  Specified record length = " + recordLength);
				dc.log(9, "Specified record format= " + recordFormat);
			}
			try {
				String errorMsg = null;
				IRecordFile recordFile = null;
				// A null result and an existing dataset are handled separately; only a dataset
				// that does not exist yet falls through to the creation branch.
				recordFile = RecordFile.getInstanceOf(datasetName);
				if(recordFile == null){
					errorMsg = "RecordFile cannot be created for " + datasetName + " (len=" + recordLength + ",recfm=" + recordFormat + ")";
				}else if(recordFile.exists() == true){
					// Both values must agree; for example an existing 80/FB dataset is reused for
					// a request of length 80 with code 1 or 2, and rejected for length 133 or code
					// 3.
					if(recordFile.getRecordLength() == recordLength && hasSameRecordFormant(recordFile.getRecordFormat() ,recordFormat) ){
							m_recordLength = recordFile.getRecordLength();
							m_recordFormat = recordFile.getRecordFormat();
							m_fors = new FileOutputRecordStream(recordFile);
							if (m_fors != null){
								if(dc.isEnabled(9) == true){
									dc.log(9, "---find the specified dataset:" + datasetName);
									dc.log(9, " record length = " + m_recordLength);
									dc.log(9, " record format = " + m_recordFormat);
									dc.log(9, " absolute name =" + recordFile.getAbsolutePath());

								}
							}else {
								errorMsg = "Cannot create FileOutputRecordStream " + datasetName;
							}
					}else{
						//record length or record format does not match
						errorMsg = "Dataset already exists but record length/record format ("  + recordFile.getRecordLength() + "/" +
							recordFile.getRecordFormat() + ") does not match requested " + recordLength + "/" + JrioFormat.getFormatString(recordFormat);
					}
				}else {
					//create new dataset depending on the record length and format
					recordFile = RecordFile.getInstanceOf(datasetName,recordLength,  JrioFormat.getFormatString(recordFormat) ) ;
					// The default block size of the new record file is adjusted below before any
					// data is written.
					int blksize = recordFile.getBlockSize();
					// Codes 3 and above are treated as variable, and lower codes as fixed,
					// matching the FB/VB split in hasSameRecordFormant.
					if(recordFormat >= 3 ){//VARIABLE
						// For example, recordLength 100 with blksize 100 grows the block to 108
						// bytes.
						if(recordLength  + 8 > blksize){//change blocksize to give enough room for length
							blksize = recordLength + 8;
							recordFile.setBlockSize(blksize);
						}
					}else{//FIXED
						if(recordLength > blksize){
							blksize = recordLength;
							recordFile.setBlockSize(blksize);
						}else if(recordLength < blksize){//round the block size down to a multiple of the record length
							// For example, recordLength 80 with blksize 6100 gives recs 76, so the
							// block becomes 6080; a blksize of 6000 stays at 6000.
							int recs = blksize / recordLength;
							if(recs>0)
								blksize = recs * recordLength;
							else
								blksize = recordLength;
							recordFile.setBlockSize(blksize);
						}
					}
					m_recordLength = recordFile.getRecordLength();
					m_recordFormat = recordFile.getRecordFormat();
					if(dc.isEnabled(9) == true){
						dc.log(9, "create new dataset:" + datasetName);
						dc.log(9, " record length = " + m_recordLength);
						dc.log(9, " block size = " + blksize);
						dc.log(9, " record format = " + m_recordFormat);
					}
					m_fors = new FileOutputRecordStream(recordFile);
				}

				// Each failure above only sets errorMsg, so a single exception carrying the first
				// detected problem is thrown once the branches are done.
				if (errorMsg != null) {
					throw new SelverixIOException(null, errorMsg);
				}

			} catch (IllegalArgumentException e) {
				throw new SelverixIOException(e, "Error create JrioOutPutStream:" + "IllegalArgumentException Throws " );
			} catch (FileNotFoundException fe) {
				throw new SelverixIOException(fe, "FileNotFoundException" );
			} catch(IOException ioe){
				throw new SelverixIOException(ioe, "IOException Throws:");
			}

		m_isVariable = m_recordFormat.charAt(0) == 'V';

	}

	//Checks whether the dataset's record format matches the requested format code
	private boolean hasSameRecordFormant(String recordFormatInDataset, int recordFromat) {

		DebugContext dc = m_dcHasSameRecordFormant;
		dc.entry();

			if (dc.isEnabled(9) == true){
				dc.log(9, "recordFormatInDataset -->" + recordFormatInDataset );
				dc.log(9, "recordFromat from project setting -->" + recordFromat);

		}

		boolean isSame = false;

		if( (recordFormatInDataset.equalsIgnoreCase("FB") && recordFromat == 1) ||
			(recordFormatInDataset.equalsIgnoreCase("FB") && recordFromat == 2) ||
			(recordFormatInDataset.equalsIgnoreCase("VB") && recordFromat == 3) ||
			(recordFormatInDataset.equalsIgnoreCase("VB") && recordFromat == 4)
			)
			isSame = true;


		return isSame;
	}

	public String getRecordFormat() {
		return m_recordFormat;
	}

	public int getRecordLength() {
		return m_recordLength;
	}

	public void close() throws IOException {

		DebugContext dc = m_dcClose;
		dc.entry();

		if (m_fors != null) { //if this object has not been initialized, there's no point closing it

			if (dc.isEnabled(5) == true) {
				dc.log(5, "Closing m_fors!");
			}

			m_fors.close();
		}

		dc.exit();
	}

	/**
	 * Passes a one-byte array straight to the record stream, bypassing the record-length chunking
	 * done by write(byte[], int, int).
	 */
	public void write(int i)
		throws IOException {

		DebugContext dc = m_dcWrite;
		dc.entry();


			byte[] b = new byte[1];

			b[0]= (byte) i;
			m_fors.write(b);
			if (dc.isEnabled(9) == true) {
				dc.log(9, "write one byte-->" + b[0]);
		}

		dc.exit();
	}

	public void write(byte[] buffer) throws IOException{
		DebugContext dc = m_dcWrite;
		dc.entry();

		// Delegates so that whole-array writes get the same chunking as ranged writes.
		write(buffer, 0, buffer.length);

		dc.exit();
	}

	/**
	 * Writes the bytes out in chunks no longer than the maximum record length.
	 */
	public void write(byte[] buffer, int off, int len) throws IOException {

		DebugContext dc = m_dcWrite;
		dc.entry();

		// Each call to m_fors.write below receives at most this many bytes.
		int oneMaxRecord = m_recordLength;
		if (m_isVariable) {
			oneMaxRecord -= 4;//4-byte record descriptor word of an MVS variable record
		}

		if (dc.isEnabled(9) == true) {
			dc.log(9, "BEGIN write --->");
			dc.log(9, "Total bytes need to write:" + len);
			dc.log(9, "MVS data maxium record length:" + oneMaxRecord);
		}

		int startPosition = off;
		int leftLength = len;
		// For example, a variable dataset with m_recordLength 84 gives chunks of 80, so writing
		// 200 bytes issues writes of 80, 80 and 40.
		while (leftLength > oneMaxRecord) {
			m_fors.write(buffer, startPosition, oneMaxRecord);
			leftLength = leftLength - oneMaxRecord;
			if (dc.isEnabled(9) == true) {
				dc.log(9, "write bytes out");
				dc.log(9, " start at:" + startPosition);
				dc.log(9, " wrote length:" + oneMaxRecord);
				dc.log(9, "Left bytes :" + leftLength);
				Debug.dump("write bytes ", 0L, buffer, startPosition, oneMaxRecord);

			}
			startPosition += oneMaxRecord;
		}

		// The tail write happens only when bytes remain; with fixed length 80 and len 160 the loop
		// writes 80 and this branch writes the other 80. A len of 0 writes nothing.
		if (leftLength > 0) {
			m_fors.write(buffer, startPosition, leftLength);
			if (dc.isEnabled(9) == true) {
				dc.log(9, "write last bytes out");
				dc.log(9, " wrote length:" + leftLength);
				Debug.dump("write bytes ", 0L, buffer, startPosition, leftLength);
				dc.log(9, "END write <---");

			}
		}
		dc.exit();

	}

	/**
	 * Builds a map of every field declared by the runtime class, static ones included, by
	 * reflection; fields whose access is refused are left out.
	 */
	public String toString() {

			Hashtable ht = new Hashtable();
			Class cls = this.getClass();
			Field[] flds = cls.getDeclaredFields();
			for (int i = 0; i < flds.length; i++) {
				try {
					// Null values are stored as the string "null" because Hashtable rejects null
					// values; entries print in hash order, not declaration order.
					if (flds[i].get(this) == null)
						ht.put(flds[i].getName(), "null");
					else
						ht.put(flds[i].getName(), flds[i].get(this));
				} catch (java.lang.IllegalAccessException iae) { /*swallow it*/
				}
			}
			return cls.getName() + ht;
	}




	/**
	 * Converts a //DD: name into a DSN-style name; other names are returned unchanged.
	 * @param name
	 * @return
	 *
	 */
	private String filterDDName(String name){
		// The //DD: test ignores case, and both parts of a member name are upper-cased before use.
		String rc = name;
		DebugContext dc = m_dc;
		if (name.toUpperCase().startsWith("//DD:")) {
			int pos = name.indexOf('(');
			// A '(' at position 0 cannot occur after the prefix, so this tests whether a member
			// part follows the DD name.
			if (pos > 0) {
				String pdsName = name.substring(0, pos).toUpperCase();
				if (dc.isEnabled(9) == true)dc.log(9, "pdsName--> "+pdsName);

				IDirectory dir = Directory.getInstanceOf(pdsName);
				String memberName = name.substring(pos).toUpperCase();
				if (dc.isEnabled(9) == true)dc.log(9, "memberName-->" + memberName);
				rc = dir.getAbsolutePath() + memberName;

				if (dc.isEnabled(9) == true)dc.log(9,"Using DSN-style name of '" + rc + "' instead of '" + name + "'");
			} else {
				// no member name: resolve the DD name through RecordFile
				IRecordFile rf = RecordFile.getInstanceOf(name);
				String newName = rf.getAbsolutePath();
				// The resolved path replaces the name only when it is longer than two characters;
				// otherwise the original name is returned.
				if (newName.length() > 2){
					rc = newName;
				}
				if (m_dc.isEnabled(9) == true){
					m_dc.log(9,"Using DSN-style name of '" + rc + "' instead of '" + name + "'");
				}
			}

		}
		return rc;

	}
}
