package com.selverix.d2e.transform.component.pdf.common;

import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * <p>
 * The <code>PdfStream</code> class represents the PDF Data Type which is
 * defined as an Object.
 * </p>
 * 
 * <p>
 * Calling <code>PdfStream.writeInt(1024);</code> will write the sequence
 * <code>1024 </code> (the seperation token added) into the stream, whereas
 * <code>PdfStream.writeRaw(data);</code> only writes the passed bytes into
 * the stream.
 * </p>
 * 
 * @see ContentOperator
 */

public class PdfStream extends PdfObject {

	private static final DebugContext debugContext = Debug
			.getDC("com.selverix.d2e.transform.component.pdf.common.hx");

	/**
	 * Constant PdfName for keys whose values contain a stream's contents.
	 */
	public static final PdfName CONTENTS_KEY = PdfName.CONTENTS;

	/**
	 * Constant PdfName for keys whose values contain an XObject stream.
	 */
	public static final PdfName XOBJECT_KEY = PdfName.XOBJECT;

	/**
	 * Constant PdfName for keys whose values contain an CMap stream.
	 */
	public static final PdfName CMAP_KEY = PdfName.CMAP;

	/** Byte array containing a string expression representing the stream keyword. */

	private static final byte[] streamStart = PdfObject.toLatin1Bytes("stream\n");

	/** Byte array containing a string expression representing the endstream keyword with a trailing space. */
	private static final byte[] streamEnd = PdfObject.toLatin1Bytes("endstream ");

	/** Stream dictionary. */
	protected PdfDictionary dictionary;

	/** Buffer for pre-writing stream data and for writing underlying parser data to parser stream. */
	protected D2eByteArrayOutputStream buffer = new D2eByteArrayOutputStream(null);

	/** The PdfName of the key for this dictionary in it's parent */
	private PdfName type3;

	/** Filters to be applied when writing data. */
	private PdfEncoder[] filters;

	/** The filtered stream data; null until it has been taken from the buffer. */
	private byte[] encodedData = null;

	/**
	 * Set by applyFilters; while it is true, every write method throws IllegalStateException. Only
	 * reset2 and setData clear it.
	 */
	private boolean filtered = false;

	/** Indicates if this <code>PdfStream</code+ is already encrypted. */
	protected boolean encrypted = false;

	/** The encryption key for this object. */
	protected byte[] encryptionKey;

	/**
	 * Constructs an empty <code>PdfStream</code> without filters.
	 */
	public PdfStream() {
		this(null, new PdfDictionary(), null);
	}

	/**
	 * Constructs an empty <code>PdfStream</code> without filters.
	 * 
	 * @param typeName
	 *            The PdfName of the key for this dictionary in it's parent
	 */
	public PdfStream(PdfName typeName) {
		this(typeName, new PdfDictionary(), null);
	}

	/**
	 * Constructs an empty <code>PdfStream</code> with the passed filters.
	 * 
	 * @param typeName
	 *            The PdfName of the key for this dictionary in it's parent
	 * @param enc
	 *            Stream filters to be used to encode the body data.
	 */
	public PdfStream(PdfName typeName, PdfEncoder[] enc) {
		this(typeName, new PdfDictionary(), enc);
	}

	/**
	 * Constructs an <code>PdfStream</code> with the passed Dictionary and the
	 * passed filters.
	 * 
	 * @param typeName
	 *            The PdfName of the key for this dictionary in it's parent
	 * @param dict
	 *            The dictionary to use for this Stream
	 * @param enc
	 *            Stream filters to be used to encode the body data.
	 */
	public PdfStream(PdfName typeName, PdfDictionary dict, PdfEncoder[] enc) {
		super(9);
		debugContext.entry();

		type3 = typeName;
		// The dictionary is kept by reference, so the Filter, DecodeParms and Length entries added
		// later also show in the caller's dictionary.
		dictionary = dict;
		filters = enc;

		if (debugContext.isEnabled(9)) {
			debugContext.log(9, this.toString());
		}
		debugContext.exit();
	}

	/**
	 * Writes raw binary data (bytes) into the stream.
	 * 
	 * @param data
	 *            data
	 * @exception IOException
	 *                IO error in the underlying stream
	 */
	public void writeRaw(byte[] data) throws IOException, IllegalStateException {
		// Data may be added only before filtering and before encrypt has marked the stream; every
		// write method has the same check.
		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		buffer.write(data);
	}

	/**
	 * Writes the passed double (real) value into the stream and adds a special
	 * character (whitespace) to behave like a token. Writes three digits after
	 * the comma.
	 * 
	 * @param oval
	 *            double value
	 * @exception IOException
	 *                IO error in the underlying stream
	 */
	public void writeReal(double oval) throws IOException, IllegalStateException {
		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		buffer.writeAsciiReal(oval, 3);
		buffer.write(PdfObject.SPACE_BYTES);
	}

	/**
	 * Writes the passed int value into the stream and adds a special character
	 * (whitespace) to behave like a token.
	 * 
	 * @param oval
	 *            int value
	 * @exception IOException
	 *                IO error in the underlying stream
	 */
	public void writeInt(int oval) throws IOException, IllegalStateException {

		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		buffer.writeAsciiReal(oval);
		buffer.write(PdfObject.SPACE_BYTES);
	}

	/**
	 * Writes the passed value into the stream with the given number of digits
	 * after the comma and adds a special character (whitespace) to behave like
	 * a token.
	 * 
	 * @param oval
	 *            value
	 * @param digits
	 *            number of digits to write after comma
	 * @exception IOException
	 *                IO error in the underlying stream
	 */
	public void writeRealDigits(int oval, int digits) throws IOException, IllegalStateException {

		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		buffer.writeAsciiReal(oval, digits);
		buffer.write(PdfObject.SPACE_BYTES);
	}

	/**
	 * Writes the appropriate representation of the passed
	 * <code>PdfObject</code> into the stream and adds a special character
	 * (whitespace) to behave like a token.
	 * 
	 * @param obj
	 *            The <code>PdfObject</code> to be written into the stream.
	 * @exception IOException
	 *                IO error in the underlying stream
	 */
	public void writeObject(PdfObject obj) throws IOException, IllegalStateException {

		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		obj.writeTo8(buffer);
		buffer.write(PdfObject.SPACE_BYTES);
	}

	/**
	 * Writes the appropriate representation of the passed
	 * <code>ContentOperator</code> into the stream and adds a special
	 * character (whitespace) to behave like a token.
	 * 
	 * @param co
	 *            The <code>ContentOperator</code> to be written into the
	 *            stream.
	 * @exception IOException
	 *                IO error in the underlying stream
	 * @see ContentOperator
	 */
	public void writeOperator(ContentOperator co) throws IOException, IllegalStateException {

		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		co.writeTo(buffer);
		buffer.write(PdfObject.SPACE_BYTES);
	}

	/**
	 * This method will initiate the filtering process with all registered
	 * filters.
	 * 
	 * @exception IOException
	 * 
	 * @see #getFilters()
	 */
	public void applyFilters() throws IOException {

		// Runs at most once per data set: it does nothing when encodedData is already set. That
		// includes the case where encryptContents set it, and then filtered is not set to true
		// here either.
		if (encodedData == null) {
			encodedData = buffer.toByteArray();
			// After the data is moved into encodedData, getEncodedData returns encodedData and no
			// longer reads the buffer.
			buffer.reset();

			if (filters != null) {
				PdfArray filterArray = new PdfArray();
				PdfArray parmArray = new PdfArray();

				int largestIndex = 0;

				// Each filter encodes the output of the previous one. For filters [A, B] the data
				// becomes B(A(data)) and the Filter array lists B, then A.
				for (int i = 0; i < filters.length; i++) {
					encodedData = filters[i].filter(encodedData);
				}

				// list filters in decoding order: the last one applied comes first
				for (int k = 0; k < filters.length; k++) {
					int i = filters.length - 1 - k;
					PdfName filterName = filters[i].getKey();
					if (filterName != null) {
						filterArray.addItem(filterName);
					}
					PdfObject parmDict = filters[i].createDefault();
					// Example: with three filters, if only the one listed at position 2 has
					// parameters, DecodeParms is [null null parms]. If only position 0 has them,
					// it is just [parms], with no trailing nulls.
					if (parmDict.getType() != 0) {
						// pad with nulls so each parameter entry lines up with its filter
						while (largestIndex < k) {
							parmArray.addItem(new PdfNull());
							largestIndex++;
						}
						parmArray.addItem(parmDict);
						largestIndex++;
					}
				}

				// With no filters, or none that has a key, an existing Filter entry in the
				// dictionary is left as it was.
				if (filterArray.itemCount() > 0) {
					dictionary.put(PdfName.FILTER, filterArray);
				}
				if (parmArray.itemCount() > 0) {
					dictionary.put(PdfName.DECODE_PARMS, parmArray);
				}
			}
			// Set even when there are no filters, so the write methods refuse further data.
			filtered = true;
		}
	}

	/**
	 * Marks this stream to be encrypted with the passed encryption key when it
	 * is written. Has no effect if the stream is already marked.
	 * 
	 * @param encKey
	 *            the encryption key
	 */
	public void encrypt(byte[] encKey) {
		// The first key is kept; later calls are ignored until writeTo8 or resetEncryptedFlag
		// clears the flag.
		if (!encrypted) {
			encryptionKey = encKey;
			encrypted = true;
		}
	}

	/**
	 * Moves any buffered data into encodedData and passes that array itself to RC4, unlike
	 * writeTo8, which works on a copy. The encrypted flag is not set, and because encodedData is
	 * now set, a later applyFilters filters nothing.
	 */
	public void encryptContents(byte[] encKey) {

		if (encodedData == null) {
			encodedData = buffer.toByteArray();
			buffer.reset();
		}
		StringUtil.RC4(encKey, encodedData);

	}

	/**
	 * This method will reset the encryption state of this stream.
	 * 
	 */
	public void resetEncryptedFlag() {
		encrypted = false;
	}

	/**
	 * Returns the hash dictionary for this stream.
	 * 
	 * @return the hash dictionary for this stream
	 */
	public PdfDictionary getDictionary() {
		return dictionary;
	}

	/**
	 * Returns the filters associated with this stream.
	 * 
	 * @return the filters associated with this stream
	 * 
	 * @see #applyFilters()
	 */
	public PdfEncoder[] getFilters() {
		return filters;
	}

	/**
	 * Returns the PdfName of the key for this dictionary in it's parent.
	 */
	public PdfName getType4() {
		return type3;
	}

	public D2eByteArrayOutputStream getBuffer() {
		return buffer;
	}

	/**
	 * Returns the buffer contents before applyFilters or encryptContents, and the moved data
	 * after.
	 */
	public byte[] getEncodedData() {
		if (encodedData == null) {
			return buffer.toByteArray();
		} else {
			return encodedData;
		}
	}

	/**
	 * This method returns true if the Type of this <code>PdfStream</code> is a
	 * <code>CONTENTS_KEY</code>.
	 * 
	 * @return true if the Type of this <code>PdfStream</code> is a
	 *         <code>CONTENTS_KEY</code>
	 * @see #CONTENTS_KEY
	 */
	public final boolean isContentsStream() {
		// Compares the encoded bytes, which gives 0 only for the same name. A stream built without
		// a type name is never a contents stream.
		return type3 == null ? false : type3.compareTo(CONTENTS_KEY) == 0;
	}

	public boolean isFiltered() {
		return filtered;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * This method returns true if the Type of this <code>PdfStream</code> is a
	 * <code>XOBJECT_KEY</code>.
	 * 
	 * @return true if the Type of this <code>PdfStream</code> is a
	 *         <code>XOBJECT_KEY</code>
	 * @see #XOBJECT_KEY
	 */
	public final boolean isXObjectStream() {
		return type3 == null ? false : type3.compareTo(XOBJECT_KEY) == 0;
	}

	/**
	 * Changes the currently registered filters to the filters passed in the
	 * array.
	 * <p>
	 * This method will not apply any filters but register them to the stream.
	 * 
	 * @param enc
	 *            array containing new or ready initialized filters
	 */
	public void setFilters(PdfEncoder[] enc) {
		filters = enc;
	}

	/**
	 * Returns the string representing this <code>PdfObject</code>.
	 * 
	 * @return the string representing this <code>PdfObject</code>
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Always returns an empty string.
		return sb.toString();
	}

	/**
	 * Writes the dictionary of this <code>PdfStream</code>, followed by its
	 * data between the stream and endstream keywords.
	 * 
	 * <p>
	 * This method determines whether this stream is filtered or encrypted and
	 * updates this stream with filters and encryption are necessary.
	 * 
	 * The stream's dictionary will contain the Length of the encoded data in
	 * its Length Key unless a Length is already present.
	 * </p>
	 * 
	 * @exception IOException
	 * 
	 * @see #applyFilters()
	 * @see #encrypt(byte[])
	 */
	public int writeTo8(D2eByteArrayOutputStream out) throws IOException {
		int written = 0;
		// Ensures encodedData is set before its length is used below.
		if (!filtered) {
			applyFilters();
		}

		// A Length already present is written unchanged, even if it no longer matches encodedData;
		// resetOutput removes it so that the length is computed again.
		if (!dictionary.containsKey(PdfName.LENGTH)) {
			dictionary.put(PdfName.LENGTH, new PdfNumberInt(encodedData.length));
		}
		written += dictionary.writeTo8(out);

		// The keywords add 7 bytes ("stream\n") and 10 bytes ("endstream "), so a 40-byte
		// dictionary with 100 bytes of data returns 157.
		written += (streamStart.length + streamEnd.length);

		out.write(streamStart);
		if (encrypted) {
			// Encrypts a copy so encodedData stays plain. Clearing the flag means the next
			// writeTo8 writes plain data unless encrypt is called again.
			byte[] enc = new byte[encodedData.length];
			System.arraycopy(encodedData, 0, enc, 0, enc.length);
			StringUtil.RC4(encryptionKey, enc);
			out.write(enc);
			encrypted = false;
		} else {
			out.write(encodedData);
		}
		written += encodedData.length;
		out.write(streamEnd);

		return (written);

	}

	/**
	 * Resets this <code>PdfStream</code> and allows it and its members to be
	 * reused again.
	 * 
	 */
	public void reset2() {
		// Filters, dictionary, type name and encryption key are kept; entries such as Length or
		// Filter that were added earlier stay in the dictionary.
		filtered = false;
		encrypted = false;
		buffer.reset();
		encodedData = null;
	}

	/**
	 * Writes the passed <code>byte[]</code> into the stream.
	 * 
	 * @param ba
	 *            The bytes to be written.
	 * @param offset
	 *            Offset within the byte buffer.
	 * @param length
	 *            Number of bytes to be written.
	 * 
	 * @exception IOException
	 */
	public void writeBytes(byte[] ba) throws IOException, IllegalStateException {
		if (filtered || encrypted) {
			throw new IllegalStateException("Data already filtered/encrypted");
		}
		buffer.write(ba);
	}

	/**
	 * Writes the matrix with the cm operator, so it applies to all content written after it.
	 */
	public void setTransform(PdfMatrix matrix) throws IOException {
		// The matrix operands have to come before the cm operator.
		writeObject(matrix);
		writeOperator(ContentOperator.CONCAT_MATRIX);
	}

	// A stream read from a file keeps its data in the buffer: first as read, then, once
	// PdfObjectParser.decodeStreamFilters has run, decoded.

	/**
	 * Takes length bytes from offset as the stream's data, replacing any data held.
	 */
	public void setData(byte[] data, int offset, int length) {
		// Clears the flags first so the write is accepted and any earlier encodedData is dropped;
		// the dictionary, including Length, is left unchanged.
		reset2();
		buffer.write(data, offset, length);
	}

	public void setData(byte[] data) {
		setData(data, 0, data.length);
	}

	/**
	 * Returns a copy of the data held: as read, or decoded once the filters were decoded.
	 */
	public byte[] getData() {
		// Once applyFilters or encryptContents has moved the data out, this returns only what has
		// been written to the buffer since then.
		return buffer.toByteArray();
	}

	/**
	 * Empties the buffer for the decoded data; the Length read with the stream no longer holds
	 * for it and is dropped, so writing the stream gives the decoded length.
	 */
	public void resetOutput() {
		buffer.reset();
		// Dropped so the next writeTo8 puts in the length of the data actually written.
		dictionary.remove(PdfName.LENGTH);
	}

}
