package com.selverix.d2e.io.iores1;

import com.selverix.d2e.io.D2EFilterInputStream;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IIoResFile;
import com.selverix.d2e.io.IoRes1RecordInputStream;
import com.selverix.d2e.io.IoResException;
import com.selverix.d2e.mail.messages.IoUtilityMessageID;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.util.translate.Translate;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to read "resource" files.
 */

public class IoResFile implements IIoResFile {
	/**
	 * The datastream being read from.
	 */
	private D2EFilterInputStream m_inputStream;

	/**
	 * The type used for integer conversion. 1 = MSB-LSB, 2 = LSB-MSB.
	 */
	private byte m_intType = LSB_MSB_INT_TYPE;

	/**
	 * The type used for string conversion. 1 = EBCDIC, anything else = ASCII.
	 */
	private byte m_stringType = ASCII_STRING_TYPE;

	/**
	 * The resource file version.
	 */
	public int m_version = 1;

	/**
	 * The offset to the first directory block
	 */
	public int m_directoryOffset = 0;

	/**
	 * A constant, if ever needed.
	 */
	public String m_constant;

	/**
	 * A date time which identifies the creation time of the resource file.
	 */
	public String m_dateTime;

	/**
	 * The HashMap containing the resource entries.
	 */
	private HashMap m_resourceEntries;

	/**
	 * Type indicator for EBCDIC strings.
	 */
	public static final byte EBCDIC_STRING_TYPE = 1;

	/**
	 * Type indicator for ASCII strings.
	 */
	public static final byte ASCII_STRING_TYPE = 2;

	/**
	 * Type indicator for MSB-LSB integers.
	 */
	public static final byte MSB_LSB_INT_TYPE = 1;

	/**
	 * Type indicator for LSB-MSB integers.
	 */
	public static final byte LSB_MSB_INT_TYPE = 2;

	/**
	 * Type indicator for a resource header block.
	 */
	public static final byte RES_HEADER = 1;

	/**
	 * Type indicator for a directory block.
	 */
	public static final byte RES_DIRECTORY = 2;

	/**
	 * Type indicator for a data locator block.
	 */
	public static final byte RES_DATALOCATOR = 3;

	/**
	 * Type indicator for a data or entry block.
	 */
	public static final byte RES_DATASECTION = 4;

	/**
	 * Type indicator for a regular entry name.
	 */
	public static final byte RES_FILENAME = 1;

	/**
	 * Type indicator for a entry path name.
	 */
	public static final byte RES_PATHNAME = 2;

	/**
	 * Type indicator for a deleted entry.
	 */
	public static final byte RES_DELETED = 3;

	/**
	 * The class used to hold a resource entry.
	 */
	class ResourceEntry {
		/**
		 * The key in the entries map is the lower-cased name. dataSectionOffsets is filled in by
		 * parseDataLocators.
		 */
		public String name;
		public int[] dataSectionOffsets;
		public int dataLocatorOffset;
	}

	/**
	 * The class used to hold an IOResFile Record Offset and Length for Reads.
	 */
	public class Record {
		public int m_offset;
		public int m_length;

		public Record(int offset, int length) {
			m_offset = offset;
			m_length = length;
		}
	}

	/**
	 * Constructs this object and reads the header block.
	 *
	 * @param stream
	 *            the input stream to read from.
	 * @exception IoResException
	 *                if an IO error occurs.
	 */
	public IoResFile(D2EFilterInputStream stream) throws IoResException {
		m_inputStream = stream;
		// Only the header is parsed here. The directory is re-read on every getInputStream call.
		init();
	}

	/**
	 * Initalization method.
	 *
	 * @exception IoResException
	 *                if an IO error occurs.
	 */
	private void init() throws IoResException {
		try {
			parseHeader();
		} catch (IOException e) {
			throwIoResException("archive header", e.getLocalizedMessage());
		}
	}

	/**
	 * Method to parse the directory blocks in this file.
	 *
	 * @exception IoResException
	 *                if an IO error occurs.
	 */
	private void buildEntries() throws IoResException {
		try {
			parseDirectory();
			// Locators are read only after the directory, because the directory supplies their
			// offsets.
			parseDataLocators();
		} catch (IOException e) {
			throwIoResException("archive directory", e.getLocalizedMessage());
		}
	}

	/**
	 * Parses the header block.
	 */
	private void parseHeader() throws IOException {
		// read block length
		m_inputStream.skip(4);

		//Verify the header record type
		verifyRecordType(readByte(), RES_HEADER, m_inputStream.getCurrentOffset()-1);

		// read int type
		m_intType = readByte();

		// m_intType must be set before the first readInt call, because it controls the byte order.
		// The reported offset is that of the byte just read.
		verifyIntType(m_intType, m_inputStream.getCurrentOffset()-1);

		// read string type
		m_stringType = readByte();

		verifyStringType(m_stringType, m_inputStream.getCurrentOffset()-1);

		// read reserved byte
		m_inputStream.skip(1);

		// read version
		m_version = readInt();

		// Only version 1 is accepted.
		validateVersion(this.m_version, 1, m_inputStream.getCurrentOffset()-1);

		// skip 8 bytes
		m_inputStream.skip(8);

		// read directory offset
		m_directoryOffset = readInt();

		// read constant
		m_constant = readString(100);

		// read date/time
		m_dateTime = readString(100);
	}

	/**
	 * Parses the directory blocks.
	 */
	private void parseDirectory() throws IOException {
		// seek to the directory based on its offset
		m_inputStream.seekTo(m_directoryOffset);

		// read block length
		m_inputStream.skip(4);

		//Verify the directory record type
		verifyRecordType(readByte(), RES_DIRECTORY, m_inputStream.getCurrentOffset()-1);

		// read number of entries
		int directorySize = readInt();

		// A negative count is rejected before the map is built.
		if (directorySize < 0) {
			throw new IOException("Invalid directory size " + directorySize +
					" at offset " + (m_inputStream.getCurrentOffset()-4) + ".");
		}

		// begin building the hash map
		m_resourceEntries = new HashMap();

		for (int i = 0; i < directorySize; i++) {
			ResourceEntry e = new ResourceEntry();

			// skip 8 "flags" bytes
			m_inputStream.skip(8);

			// read the offset
			e.dataLocatorOffset = readInt();

			// skip 4 "reserved"  bytes
			m_inputStream.skip(4);

			// read entry name length
			int nameLen = readInt();

			// nameLen counts its own 4-byte field, the type byte and the rest of the name area, so
			// 5 is the smallest possible value.
			if (nameLen < 5) {
				throw new IOException("Invalid entry name length " + nameLen +
						" at offset " + (m_inputStream.getCurrentOffset()-4) + ".");
			}

			//read the name type
			byte nameType = readByte();

			verifyAttributeType(nameType, m_inputStream.getCurrentOffset()-1);

			if (nameType == RES_FILENAME) {
				// A file name also has a trailing byte. For example, a nameLen of 14 gives an
				// 8-byte name: 14 - 4 - 1 - 1 = 8.
				if (nameLen < 6) {
					throw new IOException("Invalid entry name length " + nameLen +
							" at offset " + (m_inputStream.getCurrentOffset()-5) + ".");
				}

				// read the entry name
				e.name = readString(nameLen - 6);

				// skip the byte following the name
				m_inputStream.skip(1);

				// add to the resourceEntries
				String key = e.name.toLowerCase();
				// The lookup ignores case. If two names differ only in case, the later one
				// replaces the earlier one.
				m_resourceEntries.put(key, e);
			}
			else {
				//skip entry name
				m_inputStream.skip(nameLen - 5);
			}
		}
	}

	/**
	 * Parses the data locator blocks.
	 */
	private void parseDataLocators() throws IOException {
		// loop through the resource entries map
		for (Iterator i = m_resourceEntries.values().iterator(); i.hasNext();) {

			ResourceEntry entry = (ResourceEntry) i.next();

			// seek to the specified offset
			m_inputStream.seekTo(entry.dataLocatorOffset);

			// read block length
			m_inputStream.skip(4);

			// read the record type
			verifyRecordType(readByte(), RES_DATALOCATOR, m_inputStream.getCurrentOffset()-1);

			// read the number of offsets
			int numOffsets = readInt();

			if (numOffsets < 0) {
				throw new IOException("Invalid number of offsets " + numOffsets +
						" at offset " + (m_inputStream.getCurrentOffset()-4) + ".");
			}

			// The array starts at no more than 64 slots and doubles as offsets are read. A huge
			// count in a short file therefore fails with EOF instead of forcing one large
			// allocation. For example, a count of 200 grows the array 64, 128, 200.
			int[] offsets = new int[Math.min(numOffsets, 64)];
			for (int j = 0; j < numOffsets; j++) {

				// grow the offsets array as entries are actually read
				if (j == offsets.length) {
					// The multiplication is done in long so that j * 2 cannot overflow.
					int[] grown = new int[(int)Math.min((long)numOffsets, (long)j * 2)];
					System.arraycopy(offsets, 0, grown, 0, j);
					offsets = grown;
				}

				// skip the flags
				m_inputStream.skip(8);

				// read the locatior offset
				offsets[j] = readInt();
			}

			// store the offsets in the ResourceEntry
			entry.dataSectionOffsets = offsets;
		}
	}

	/**
	 * Gets an input stream positioned at the resource file data for the
	 * specified resource file entry.
	 *
	 * @param entryName
	 *            the name of the entry.
	 * @return an IoRes1RecordInputStream of the data.
	 * @exception IoResException
	 *                if an IO error occurs.
	 */
	public InputStream getInputStream(String entryName) throws IoResException {
		// build the entries map
		buildEntries();

		// lowercase the passed entryName
		String lowerCaseName = entryName.toLowerCase();

		// find the entry
		ResourceEntry re = (ResourceEntry) m_resourceEntries.get(lowerCaseName);

		if (re != null) {
			try {
				// seek to the data offsets
				int[] offsets = re.dataSectionOffsets;
				List records = new ArrayList();
				Record r;

				// Records from all data sections are gathered in locator order into one sequence.
				for (int i = 0; i < offsets.length; i++) {
					m_inputStream.seekTo(offsets[i]);

					// skip block length
					m_inputStream.skip(4);

					//Verify the data record type
					verifyRecordType(readByte(), RES_DATASECTION, m_inputStream.getCurrentOffset()-1);

					// read the number records
					int numRecords = readInt();

					for (int j = 0; j < numRecords; j++) {
						// read the record length
						int recordLength = readInt() - 4;

						if (recordLength < 0) {
							throw new IOException("Invalid record length " + (recordLength + 4) +
									" at offset " + (m_inputStream.getCurrentOffset()-4) + ".");
						}

						// get the current file offset
						int recordOffset = (int) m_inputStream.getCurrentOffset();

						// add a record to List
						r = new Record(recordOffset, recordLength);
						records.add(r);

						// skip this record
						m_inputStream.skip(recordLength);
					}
				}

				// create array from list of records
				Record[] recordArray = new Record[records.size()];
				records.toArray(recordArray);
				// The returned stream shares m_inputStream, so any seek on this object moves the
				// same underlying stream.
				return new IoRes1RecordInputStream(m_inputStream, recordArray);
			} catch (IOException e) {
				throwIoResException("entry", e.getLocalizedMessage());
			}
		}

		// An unknown entry name returns null rather than throwing.
		return null;
	}

	/**
	 * Reads a byte from the stream. Throws an EOFException if EOF is reached.
	 *
	 * @return the byte read.
	 * @exception IOException
	 *                if an IO error occurs.
	 */
	public final byte readByte() throws IOException {
		byte b = (byte) m_inputStream.read();
		if (b < 0) {
			throw new EOFException("Unexpected end of file.");
		}

		return b;
	}

	/**
	 * Reads in an integer. The byte order is chosen based on the int type
	 * read from the header.
	 *
	 * @return the integer read.
	 * @exception IOException
	 *                if an IO error occurs.
	 */
	public final int readInt() throws IOException {
		int ch1 = m_inputStream.read();
		int ch2 = m_inputStream.read();
		int ch3 = m_inputStream.read();
		int ch4 = m_inputStream.read();
		// If any of the four reads returned -1, the combined OR is negative.
		if ((ch1 | ch2 | ch3 | ch4) < 0) {
			throw new EOFException("Unexpected end of file.");
		}


		int i = 0;

		if(m_intType == MSB_LSB_INT_TYPE) {
			// For example, the bytes 00 00 01 04 give 260 in MSB-LSB order. In LSB-MSB order the
			// same value is stored as 04 01 00 00.
			i = (ch1<<24) + (ch2<<16) + (ch3<<8) + (ch4<<0);
		} else {
			i = (ch4<<24) + (ch3<<16) + (ch2<<8) + (ch1<<0);
		}

		return i;
	}

	/**
	 * Reads in a string. Conversion from EBCDIC is done based on the
	 * string type read from the header.
	 *
	 * @param len
	 *            the number of bytes to read.
	 * @return the string read.
	 * @exception IOException
	 *                if an IO error occurs.
	 */
	public final String readString(int len) throws IOException {
		if (len < 0) {
			throw new IOException("Invalid string length " + len +
					" at offset " + m_inputStream.getCurrentOffset() + ".");
		}

		byte[] ba = readBytes(len);

		String str;

		// check the string type
		if(m_stringType == EBCDIC_STRING_TYPE) {
			// if EBCDIC, convert to ASCII
			str = Translate.bytesToString(Translate.E2A, ba);
		} else {
			str = new String(ba);
		}

		return str;
	}

	/**
	 * Reads exactly len bytes in chunks, so that only data actually present
	 * in the stream is buffered.
	 */
	private byte[] readBytes(int len) throws IOException {
		// The initial capacity is capped at 4096, so a large length read from the file allocates
		// only as data actually arrives.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 4096));
		int remaining = len;
		while (remaining > 0) {
			byte[] chunk = new byte[Math.min(remaining, 4096)];
			int n = m_inputStream.read(chunk);
			// A read that returns no bytes is treated as end of file, which also stops the loop
			// from spinning.
			if (n <= 0) {
				throw new EOFException("Unexpected end of file.");
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * This method throws an IoResException that includes the section being read,
	 * the location name of the stream and the error message.
	 *
	 * @param section
	 *            the section of the file being read.
	 * @param exceptionMessage
	 * 			  the message of the underlying error.
	 * @exception IoResException
	 */
	private void throwIoResException(String section, String exceptionMessage) throws IoResException {
		String locationName;
		if (m_inputStream instanceof D2EInputStream) {
			locationName = ((D2EInputStream)m_inputStream).getLocationName();
		} else {
			// This name is used in the message when the stream cannot report its own location.
			locationName = "D2ESeekableByteArrayInputStream";
		}
		Message res = new Message(IoUtilityMessageID.RESOURCE_FILE_ERROR, section, locationName, exceptionMessage);
		throw new IoResException(res);
	}

	/**
	 * Used to validate the version while reading.
	 */
    private void validateVersion(int version, int expectedVersion, long offset) throws IOException {
    	if(version != expectedVersion) {
    		throw new IOException("Invalid version \"" + version + "\"" +
    				" at offset " + offset + ". Expected: " + expectedVersion);

    	}
    }

	/**
	 * Used to validate the record type while reading.
	 */
    private void verifyRecordType(byte recordType, byte expectedRecordType, long offset) throws IOException {
    	if(recordType != expectedRecordType) {
    		throw new IOException("Invalid record type " + recordType  +
    				" at offset " + offset + ". Expected: " + expectedRecordType);
    	}
    }

	/**
	 * Used to validate the int type while reading.
	 */
    private void verifyIntType(byte intType, long offset) throws IOException {
    	if((intType != LSB_MSB_INT_TYPE) && (intType != MSB_LSB_INT_TYPE)) {
    		throw new IOException("Invalid int type " + intType  +
    				" at offset " + offset + ".");
    	}
    }

	/**
	 * Used to validate the string type while reading.
	 */
    private void verifyStringType(byte stringType, long offset) throws IOException {
    	if((stringType != EBCDIC_STRING_TYPE) && (stringType != ASCII_STRING_TYPE)) {
    		throw new IOException("Invalid string type " + stringType  +
    				" at offset " + offset + ".");
    	}
    }

	/**
	 * Used to validate the attribute type while reading.
	 */
    private void verifyAttributeType(byte attributeType, long offset) throws IOException {
    	// Only attribute types 1 to 3 are accepted.
    	if((attributeType != RES_FILENAME) && (attributeType != RES_PATHNAME) && (attributeType != RES_DELETED)) {
    		throw new IOException("Invalid attribute type " + attributeType  +
    				" at offset " + offset + ".");
    	}
    }
}
