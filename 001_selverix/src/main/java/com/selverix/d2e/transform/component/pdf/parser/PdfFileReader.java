/*
 * Reads a PDF's cross-reference data into an object-number map and loads each object only when
 * asked, either by seeking to its recorded offset or by unpacking it from an object stream.
 * Callers can then edit pages, form fields, encryption settings and document info, and write every
 * object back out as a single-revision file. Call parse before any page or field call on a
 * file-backed reader; the no-argument constructor builds an empty catalog and page tree instead.
 * All methods share objectsByNumber, xrefEntries, freeObjectNumbers, the trailers stack whose top
 * is the newest trailer, and fieldsByName, which loadFields fills.
 */
package com.selverix.d2e.transform.component.pdf.parser;

import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.D2EOutputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.component.pdf.common.ContentOperator;
import com.selverix.d2e.transform.component.pdf.common.IndirectReference;
import com.selverix.d2e.transform.component.pdf.common.LinearizedHeader;
import com.selverix.d2e.transform.component.pdf.common.PdfArray;
import com.selverix.d2e.transform.component.pdf.common.PdfBoolean;
import com.selverix.d2e.transform.component.pdf.common.PdfDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfEncryptionDictionary;
import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfNull;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberDouble;
import com.selverix.d2e.transform.component.pdf.common.PdfNumberInt;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.transform.component.pdf.common.PdfOperation;
import com.selverix.d2e.transform.component.pdf.common.PdfReal;
import com.selverix.d2e.transform.component.pdf.common.PdfStream;
import com.selverix.d2e.transform.component.pdf.common.PdfString;
import com.selverix.d2e.transform.component.pdf.common.SignableDocument;
import com.selverix.d2e.transform.component.pdf.parser.reader.ObjectStreamUtil;
import com.selverix.d2e.util.D2eByteArrayOutputStream;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class PdfFileReader {

	/**
	 * All three patterns are built once in the static block; an REException there is swallowed, so
	 * a pattern that failed to compile stays null.
	 */
	private static RE headerPattern = null;
	private static RE trailerPattern = null;
	private static RE placeholderPattern = null;

	static {
		try {
			// Captures the version digits after the marker, for example "1.4" from "%PDF-1.4".
			headerPattern = new RE("%PDF-(\\d\\.\\d)\\b");
			// Captures the decimal offset between startxref and %%EOF; for a tail ending
			// "startxref\n98213\n%%EOF" group 1 is "98213", which parse uses as the position of
			// the last cross-reference table.
			trailerPattern = new RE("startxref\\s+(\\d+)\\s+%%EOF");
			// Matches a brace-wrapped word such as "{PageNum}"; setFieldValue uses the whole
			// matched text, braces included, as the key into placeholderValues.
			placeholderPattern = new RE("{(\\w+)}");
		} catch (REException rex) {
		}
	}

	/**
	 * Header written first by writeDocument; its length seeds the running byte position from which
	 * every object's table offset is computed.
	 */
	private static byte[] pdfHeader = PdfObject.toLatin1Bytes("%PDF-1.4\n%" + (char) 0xe2 + (char) 0xe3 + (char) 0xcf + (char) 0xd3 + "\n");
	/**
	 * Opens the FDF body up to the Fields array; writeFdf appends the field dictionaries, then
	 * fdfFieldsEnd, the optional /F and /ID entries, and finally fdfTrailer, whose closing ">>"
	 * pairs end the dictionaries opened here.
	 */
	private static byte[] fdfHeader = PdfObject.toLatin1Bytes("%FDF-1.4\n%" + (char) 0xe2 + (char) 0xe3 + (char) 0xcf + (char) 0xd3 + "\n" + "1 0 obj\n<<\n/FDF <</Fields [\n");
	private static byte[] fdfFieldsEnd = PdfObject.toLatin1Bytes("]\n");
	private static byte[] fdfTrailer = PdfObject.toLatin1Bytes("\n>>\n>>\nendobj\ntrailer\n<</Root 1 0 R>>\n%%EOF");

	/**
	 * XFDF framing written by writeXfdf around the field elements from
	 * WidgetAdapter.writeXfdfField, with fields closed before the optional file reference and
	 * footer.
	 */
	private static byte[] xfdfHeader = PdfObject.toLatin1Bytes("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<xfdf xmlns=\"http://ns.adobe.com/xfdf/\" xml:space=\"preserve\">\n" + "<fields>\n");
	private static byte[] xfdfFieldsEnd = PdfObject.toLatin1Bytes("</fields>\n");
	private static byte[] xfdfFooter = PdfObject.toLatin1Bytes("\n</xfdf>");

	/**
	 * Option bits for copyPage and setFieldValue: DROP_UNMAPPED removes widgets whose full name is
	 * missing from the supplied map, SKIP_UNMAPPED keeps them but sets no value, SKIP_ANNOTATIONS
	 * copies the page without its annotations, GENERATE_NAMES gives untitled kids a renamed copy
	 * of their parent, and REGEX_REPLACE expands placeholders in string values.
	 */
	public static final int FLAG_DROP_UNMAPPED = 0x04;
	public static final int FLAG_REFRESH_FIELDS = 0x08;
	public static final int FLAG_SKIP_UNMAPPED = 0x10;
	public static final int FLAG_SKIP_ANNOTATIONS = 0x20;
	public static final int FLAG_GENERATE_NAMES = 0x40;
	public static final int FLAG_REGEX_REPLACE = 0x80;

	public static final int FLAG_STRICT = 1;
	public static final int FLAG_RECOVER = 2;

	public static final int MODE_BASIC = 1;
	public static final int MODE_NONE = 0;
	public static final int MODE_FULL = MODE_BASIC;
	public static final int MODE_PARTIAL = 2;
	public static final int MODE_COMPLETE = 3;
	public static final int MODE_LEGACY = 4;

	/**
	 * Prepares the newest trailer for writeDocument, which emits one classic table with no earlier
	 * revision, so the XRefStm and Prev keys are dropped. It also loads the form and removes
	 * NeedAppearances if present.
	 */
	private void cleanupTrailer() throws IOException, PdfParserException {
		PdfDictionary lastTrailer = (PdfDictionary) trailers.peek();
		if (lastTrailer.containsKey(PdfName.XREF_STM)) {
			lastTrailer.remove(PdfName.XREF_STM);
		}
		if (lastTrailer.containsKey(PdfName.PREV)) {
			lastTrailer.remove(PdfName.PREV);
		}
		// loadFields fills acroForm as a side effect, so acroForm is non-null when the next line
		// reads it.
		if (catalog.containsKey(PdfName.ACRO_FORM)) {
			loadFields();
			if (acroForm.containsKey(PdfName.NEED_APPEARANCES)) {
				acroForm.remove(PdfName.NEED_APPEARANCES);
				PdfObject obj = catalog.get(PdfName.ACRO_FORM);
				// When AcroForm is a direct dictionary inside the catalog, editing it changes the
				// catalog, so the Root object is the one pinned with markCompressed to keep the
				// change from being evicted.
				if (!(obj instanceof IndirectReference)) {
					obj = lastTrailer.get(PdfName.ROOT);
				}
				markCompressed(((IndirectReference) obj).getObjectNumber());
			}
		}
	}

	int pageSlot = 0;
	/**
	 * With the limit of 500000, nextSequence hands out 1 through 500000 and then starts again at
	 * 1.
	 */
	final int sequenceLimit = 500000;
	int sequence = 1;
	/**
	 * Returns the current value and then advances it; the wrap is checked before returning, so
	 * after 500000 is returned the next call resets to 1 and returns 1. The values tag copied and
	 * imported pages and make field and XObject names unique.
	 */
	private synchronized int nextSequence() {
		if (sequence > sequenceLimit) {
			sequence = 1;
		}
		return sequence++;
	}

	/**
	 * Starts a Timer that first runs the management task after startTime milliseconds and then
	 * every interval milliseconds. The task drops cached object values once loadedObjectCount
	 * exceeds maxObjects; close cancels the timer.
	 */
	public void startObjectManagement(int startTime, int interval, int maxObjects) {
		timer = new Timer();
		managementTask = new ObjectManagementThread(maxObjects);
		timer.schedule(managementTask, startTime, interval);
	}
	
	/**
	 * Keys are the full placeholder text including braces, such as "{PageNum}", because
	 * setFieldValue looks matches up by their matched text.
	 */
	HashMap placeholderValues = new HashMap();

	/**
	 * Entries ordered by the set's comparison; parse treats consecutive elements as neighbouring
	 * objects in the file and sizes each one by the gap to the next, so offset-only marker entries
	 * are added here too.
	 */
	TreeSet xrefEntries = new TreeSet();
	/**
	 * Maps an Integer object number to its XrefEntry or, for objects inside object streams, a
	 * SizedElement; some paths lock on this map because the management task snapshots it from the
	 * timer thread.
	 */
	TreeMap objectsByNumber = new TreeMap();
	/**
	 * Filled and cleared within a single writeDocument call; each element is an int pair of first
	 * object number and count.
	 */
	Vector subsectionRanges = new Vector(); // value[0] = first elt, value[1] = length
	/**
	 * Object numbers that writeDocument skips and newObject reuses; the lowest one is taken first.
	 */
	TreeSet freeObjectNumbers = new TreeSet();
	/**
	 * Trailer dictionaries in file order: index 0 is the oldest revision and peek returns the
	 * newest, which every read and write of Root, Info, ID or Encrypt uses.
	 */
	Stack trailers = new Stack();
	/**
	 * Shared scratch buffer: readLinearizationHeader fills it from the file start, readLine writes
	 * one line into it, and readXrefTable appends the trailer bytes after that line.
	 */
	byte[] readBuffer = new byte[2048];
	/**
	 * One-element arrays act as out parameters, letting PdfObjectParser and readXrefTable advance
	 * a position the caller keeps reading from.
	 */
	int[] parsePosition = { 0 };
	long[] readOffset = { 0 };

	InputStream input = null;
	/**
	 * Counts revisions found beyond the first table; in the linearized path a non-zero count sends
	 * parse on to the startxref search at the file end.
	 */
	int xrefRevisions = 0;
	/**
	 * Number of object slots; newObject takes this value as the next fresh number and increments
	 * it, and writeDocument writes at most this many objects.
	 */
	int xrefSize = 1;
	int pageCount = 0;
	long fileLength = 0;
	PdfObject nullValue = PdfNull.NULL;
	LinearizedHeader linearizedHeader = null;
	PdfDictionary catalog = null;
	PdfDictionary pagesRoot = null;

	/**
	 * Builds an empty document in memory (Info, catalog and page tree objects) that can be filled
	 * with appendPage or importPage and then written; parse is not needed.
	 */
	public PdfFileReader() {
		initNewDocument();
	}
	/**
	 * The stream is only stored; parse must be called next. Unless the stream is a D2EInputStream,
	 * repositioning uses reset and skip, so the stream must support mark for the whole length
	 * given here.
	 */
	public PdfFileReader(InputStream in, long length) throws IOException {
		input = in;
		fileLength = length;
	}

	/**
	 * BufferedInputStream supports mark, and parse marks with the file length as the read limit,
	 * so reset can always return to offset 0 before skipping forward.
	 */
	public PdfFileReader(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		input = new BufferedInputStream(fis);
		fileLength = file.length();
	}

	/**
	 * Reads one line into readBuffer and returns the number of bytes stored. Leading CR and LF
	 * bytes are stored too, then everything up to and including the next CR or LF. For input "\n1
	 * 2\n" it stores five bytes; a CRLF pair leaves its LF for the next call to consume as a
	 * leading break.
	 */
	private int readLine() throws IOException {
		int index = 0;
		int chr = 0;
		do {
			chr = input.read();
			readBuffer[index++] = (byte) chr;
		} while (chr == '\n' || chr == '\r');
		while (chr != '\n' && chr != '\r') {
			chr = input.read();
			readBuffer[index++] = (byte) chr;
		}
		return index;
	}

	/**
	 * Locates the cross-reference data, builds the object map, then loads the catalog. Tables are
	 * read newest first and older ones are inserted below on the trailers stack. Any exception is
	 * rethrown as a RuntimeException carrying the original message.
	 */
	public void parse() {
		try {
			// Marks offset 0 so every later non-D2E seek can reset to the start and skip forward
			// to an absolute offset.
			if (input.markSupported()) {
				input.mark((int) fileLength);
			}
			// Fills readBuffer with the first bytes of the file and sets linearizedHeader only if
			// the first object is a linearization dictionary.
			readLinearizationHeader();

			PdfDictionary root = null;
			// Set by each readXrefTable call to the lowest object offset in the table just read;
			// the next, older table uses it as the end bound for reading its trailer.
			int[] firstXref = { 0 };
			// The Prev chain is followed only while each Prev offset is above this value, which
			// stays 0 for files that are not linearized.
			int previousOffset = 0;

			// Linearized path: the first-page table sits near the file start inside readBuffer, so
			// buffer indices here are also file offsets.
			if (null != linearizedHeader) {
				pageCount = linearizedHeader.getPageCount();
				PdfObject xref;
				// Keeps parsing readBuffer from the shared parse position until the xref keyword,
				// whose end position becomes the file offset of the first table.
				do {
					xref = PdfObjectParser.parseObjectAt(readBuffer, parsePosition, 3);
				} while (!(xref instanceof PdfOperation) || !((PdfOperation) xref).getOperator().equals("xref"));
				readOffset[0] = parsePosition[0];
				// Passing 0 as the bound makes readXrefTable take the offset of the second entry
				// in xrefEntries as the end of the trailer.
				PdfDictionary trailer = readXrefTable(readOffset, 0, firstXref);
				trailers.push(trailer);
				// The entry whose offset equals the header's hint offset gets its object number
				// added to freeObjectNumbers, so writeDocument leaves that object out.
				int firstPageXref = (int) linearizedHeader.getHintOffset();
				for (Iterator iter = xrefEntries.iterator(); iter.hasNext();) {
					XrefEntry xr = (XrefEntry) iter.next();
					if (xr.offset == firstPageXref) {
						freeObjectNumbers.add(new Integer(xr.objectNumber));
						break;
					}
				}
				// The first-page trailer's Prev points to the main table; an offset-only entry is
				// added there so the object before it is sized to stop at the table.
				readOffset[0] = ((PdfNumberInt) trailer.get(PdfName.PREV)).getIntValue();
				xrefEntries.add(new XrefEntry(0, 0, (int) readOffset[0]));
				// The main table is older, so its trailer goes to the bottom of the stack and the
				// first-page trailer stays on top.
				root = readXrefTable(readOffset, linearizedHeader.getMainXrefOffset(), firstXref);
				trailers.insertElementAt(root, 0);

				checkHybrid();
				Iterator iter = xrefEntries.iterator();
				// More than 120 bytes after the main table is taken as an appended update: a
				// revision is counted, which also runs the startxref search below, and pageCount
				// is reset so it is read again from the page tree.
				if (fileLength > linearizedHeader.getMainXrefOffset() && fileLength - linearizedHeader.getMainXrefOffset() > 120) {
					xrefRevisions++;
					pageCount = 0;
				}
				// Skips the first two entries in set order and takes the third entry's offset as
				// the lower bound for following Prev links.
				iter.next(); // 0
				iter.next(); // 1
				previousOffset = ((XrefEntry) iter.next()).offset;
			}

			// Reads the last 256 bytes of the file and finds the startxref offset there.
			if (null == linearizedHeader || xrefRevisions > 0) {
				/*
				 * find startxref marker
				 */
				if (input instanceof D2EInputStream) {
					((D2EInputStream) input).seekTo(fileLength - 256);
				} else {
					// Returns to the mark at offset 0 and skips forward; skip may move less than
					// asked, hence the loop.
					input.reset();
					long remaining = fileLength - 256;
					do {
						remaining -= input.skip(remaining);
					} while (remaining > 0);
				}
				// The tail is turned into a String with the platform default charset before the
				// pattern is applied.
				int lastRead = input.read(readBuffer, 0, 256);
				String tail = new String(readBuffer, 0, lastRead);

				REMatch match;
				if ((match = trailerPattern.getMatch(tail)) == null) {
					throw new PdfParserException("Can't find trailer at file end");
				}
				int tailIdx = match.getSubStartIndex(1);
				int tailEnd = match.getSubEndIndex(1);
				// This is the offset of the newest table, for example 98213 from
				// "startxref\n98213\n%%EOF".
				readOffset[0] = Long.parseLong(tail.substring(tailIdx, tailEnd));
				// Marker entry at the table offset so the last object before the table is sized up
				// to it.
				xrefEntries.add(new XrefEntry(0, 0, (int) readOffset[0]));
				// The file length is the bound for reading the newest trailer.
				root = readXrefTable(readOffset, fileLength, firstXref);
				trailers.push(root);
			}
			// Walks older revisions through Prev. Each older trailer is inserted at index 0, and
			// firstXref from the newer table bounds how far the older trailer is read.
			while (root.containsKey(PdfName.PREV) && ((PdfNumberInt) root.get(PdfName.PREV)).getIntValue() > previousOffset) {
				xrefRevisions++;
				readOffset[0] = ((PdfNumberInt) root.get(PdfName.PREV)).getIntValue();
				root = readXrefTable(readOffset, firstXref[0], firstXref);
				trailers.insertElementAt(root, 0);
			}
			// Reads every XRefStm named by any trailer after all classic tables, so stream entries
			// overwrite table entries for the same object number.
			for (int i = 0; i < trailers.size(); i++) {
				PdfDictionary trailer = (PdfDictionary) trailers.elementAt(i);
				if (trailer.containsKey(PdfName.XREF_STM)) {
					readXrefStream(((PdfNumberInt) trailer.get(PdfName.XREF_STM)).getIntValue());
				}
			}
			// End-of-file sentinel so the last object in the file also gets a size.
			xrefEntries.add(new XrefEntry(0, 0, (int) fileLength));

			// Stores in each entry's index the gap to the next entry; getObject reads exactly that
			// many bytes. Offsets 15, 120 and 480 give sizes 105 and 360 for the first two.
			Iterator iter = xrefEntries.iterator();
			XrefEntry entry = (XrefEntry) iter.next();
			while (iter.hasNext()) {
				XrefEntry nextEntry = (XrefEntry) iter.next();
				entry.index = nextEntry.offset - entry.offset;
				entry = nextEntry;
			}
			// Size and Root come from the newest trailer; resolving Root loads the catalog and
			// keeps it held in its entry.
			PdfDictionary localTrailer = (PdfDictionary) this.trailers.peek();
			xrefSize = ((PdfNumberInt) localTrailer.get(PdfName.SIZE)).getIntValue();
			catalog = (PdfDictionary) resolve((IndirectReference) localTrailer.get(PdfName.ROOT));
			// Runs last because it needs the catalog and may load the form fields.
			cleanupTrailer();

		} catch (Exception ioex) {
			throw new RuntimeException("Unable to parse document: " + ioex.getMessage(), ioex);
		}
	}
	/**
	 * Clears the maps and document references, closes the input, resets the shared output buffer
	 * and stops the management timer; an IOException from closing is ignored. Page and field calls
	 * need a fresh parse afterwards.
	 */
	public void close() {
		xrefEntries.clear();
		synchronized (objectsByNumber) {
			objectsByNumber.clear();
		}
		subsectionRanges.clear();
		freeObjectNumbers.clear();
		linearizedHeader = null;
		catalog = null;
		acroForm = null;
		pagesRoot = null;
		try {
			if (null != input) {
				input.close();
			}
			outputBuffer.reset();
			if (null != timer) {
				timer.cancel();
			}
		} catch (IOException ioex) {
		}
	}

	/**
	 * Parses objects from the first buffer of the file until the first "obj" keyword and then
	 * parses that object's body. A body holding a Linearized key becomes linearizedHeader, and its
	 * object number goes into freeObjectNumbers so it is not written again.
	 */
	private void readLinearizationHeader() throws IOException, PdfParserException {
		input.read(readBuffer, 0, readBuffer.length);
		int[] pos = { 0 };
		boolean searchEnd = false;
		int searchMode = 3;
		int objectNumber = 0;
		while (true) {
			PdfObject o = PdfObjectParser.parseObjectRange(readBuffer, readBuffer.length, pos, searchMode);
			// searchEnd is set only after an obj keyword, so the first dictionary seen after it is
			// the object's body.
			if (o instanceof PdfDictionary && searchEnd) {
				PdfDictionary d = (PdfDictionary) o;
				if (d.containsKey(PdfName.LINEARIZED)) {
					linearizedHeader = LinearizedHeader.fromDictionary(d);
					freeObjectNumbers.add(new Integer(objectNumber));
				}
				break;
			} else if (o instanceof PdfOperation) {
				ContentOperator operator = ((PdfOperation) o).getOperator();
				// Flipping the low bit switches the parse mode passed to parseObjectRange from 3
				// to 2 for reading the object body; operand 0 of the keyword is the object number.
				if (operator.equals(ContentOperator.OBJ_KEYWORD)) {
					searchEnd = true;
					searchMode ^= 1;
					objectNumber = ((PdfNumberInt) ((PdfOperation) o).getOperand(0)).getIntValue();
				} else if (operator.equals(ContentOperator.ENDOBJ_KEYWORD)) {
					break;
				}
			} else if (searchEnd) {
				break;
			}
		}
		// For a linearized file the page count is taken from the header, and the buffer is scanned
		// further for the first table's keyword or the next object.
		if (null != linearizedHeader) {
			pageCount = linearizedHeader.getPageCount();
			boolean searchStart = false;
			int firstXref = pos[0];
			int firstTrailerObject = 0;
			searchMode = 3;
			while (true) {
				PdfObject o = PdfObjectParser.parseObjectRange(readBuffer, readBuffer.length, pos, searchMode);
				if (o instanceof PdfOperation) {
					if (!searchStart) {
						if (((PdfOperation) o).getOperator().equals(ContentOperator.XREF_KEYWORD)) {
							firstXref = pos[0];
							searchStart = true;
							continue;
						}
						if (((PdfOperation) o).getOperator().equals(ContentOperator.OBJ_KEYWORD)) {
							searchMode ^= 2;
							searchStart = true;
						}
						continue;
					} else if (o instanceof PdfOperation && ((PdfOperation) o).getOperator().equals(ContentOperator.IN_USE_KEYWORD)) {
						ArrayList ops = ((PdfOperation) o).getOperands();
						PdfNumberInt sizeInt = (PdfNumberInt) ops.get(ops.size() - 2);
						if (sizeInt.getIntValue() > firstXref) {
							firstTrailerObject = sizeInt.getIntValue();
							break;
						}
						continue;
					} else if (((PdfOperation) o).getOperand(0) instanceof PdfStream) {
						PdfDictionary trailer = ((PdfStream) ((PdfOperation) o).getOperand(0)).getDictionary();
						firstTrailerObject = pos[0] + ((PdfNumberInt) trailer.get(PdfName.LENGTH)).getIntValue() + 18;
						break;
					}
				}
			}
		}
	}
	private void checkHybrid() throws IOException, PdfParserException {
	}
	/**
	 * Moves the input to an absolute file offset: a D2EInputStream seeks relative to its current
	 * position, and any other stream is reset to the mark at offset 0 and then skipped forward.
	 */
	private void seekTo(int pos) throws IOException {
		if (input instanceof D2EInputStream) {
			((D2EInputStream) input).seekFromCurrent(pos - ((D2EInputStream) input).getCurrentOffset());
		} else {
			// Relies on parse having marked offset 0 before any call here.
			input.reset();
			long dist = pos;
			do {
				dist -= input.skip(dist);
			} while (dist > 0);
		}
	}
	/**
	 * Reads a cross-reference stream at an absolute offset and adds its entries to
	 * objectsByNumber. The stream object is added to freeObjectNumbers, so writeDocument writes a
	 * classic table in its place.
	 */
	private void readXrefStream(int location) throws IOException, PdfParserException {
		seekTo(location);
		byte[] buf = new byte[2048];
		int read = input.read(buf);
		int[] parseOffset = { 0 };
		// The first parse reads the "N G obj" header; operand 0 is the stream's own object number.
		int objectNumber = ((PdfNumberInt) ((PdfOperation) PdfObjectParser.parseObjectRange(buf, buf.length, parseOffset, 1)).getOperand(0)).getIntValue();
		// Registering the stream's number as free keeps it out of the written file.
		freeObjectNumbers.add(new Integer(objectNumber));
		// Continuing from parseOffset yields the stream object; its dictionary carries Size,
		// Length, Index and W.
		PdfStream dictionary = (PdfStream) PdfObjectParser.parseObjectRange(buf, buf.length, parseOffset, 0);
		PdfDictionary dict = dictionary.getDictionary();
		int xrefRangeEnd = ((PdfNumberInt) dict.get(PdfName.SIZE)).getIntValue();
		int streamLength = ((PdfNumberInt) dict.get(PdfName.LENGTH)).getIntValue();
		// Rejects a Length that is negative or runs past the end of the file, before any buffer of
		// that size is allocated.
		if (streamLength < 0 || streamLength > fileLength - location) {
			throw new PdfParserException("Invalid xref stream length");
		}
		// With no Index the stream covers 0 to Size-1, so a default pair of 0 and Size is built.
		PdfArray xrefRanges = (PdfArray) dict.get(PdfName.INDEX);
		if (null == xrefRanges) {
			xrefRanges = new PdfArray();
			xrefRanges.addItem(new PdfNumberInt(0));
			xrefRanges.addItem(new PdfNumberInt(xrefRangeEnd));
		}
		// The raw data starts where the dictionary parse stopped, relative to the stream's
		// location, and is decoded in place before the entries are read.
		byte[] data = new byte[streamLength];
		seekTo(location + parseOffset[0]);
		input.read(data);
		dictionary.setData(data, 0, streamLength);
		PdfObjectParser.decodeStreamFilters(dictionary);
		// W gives the byte widths of the type, second and third fields; an entry is their sum, so
		// W [1 2 1] gives 4-byte entries.
		PdfArray fieldWidthsArray = (PdfArray) dict.get(PdfName.W);
		int[] fieldWidths = { ((PdfNumberInt) fieldWidthsArray.getItem(0)).getIntValue(), ((PdfNumberInt) fieldWidthsArray.getItem(1)).getIntValue(), ((PdfNumberInt) fieldWidthsArray.getItem(2)).getIntValue() };
		if (fieldWidths[0] < 0 || fieldWidths[1] < 0 || fieldWidths[2] < 0) {
			throw new PdfParserException("Invalid xref stream field widths");
		}
		// Entries are packed back to back, so position advances by entryWidth for every object
		// across all Index ranges.
		int entryWidth = fieldWidths[0] + fieldWidths[1] + fieldWidths[2];
		byte[] stream = dictionary.getData();
		int position = 0;
		// Index holds pairs of first number and count; [0 5 10 3] covers objects 0 to 4 and 10 to
		// 12.
		for (int i = 0; i < xrefRanges.itemCount() / 2; i++) {
			int first = ((PdfNumberInt) xrefRanges.getItem(i * 2)).getIntValue();
			int count = ((PdfNumberInt) xrefRanges.getItem(i * 2 + 1)).getIntValue();
			for (int j = 0; j < count; j++) {
				// Stops before reading past the decoded data when the ranges claim more entries
				// than it holds.
				if (position + entryWidth > stream.length) {
					throw new PdfParserException("Xref stream data too short");
				}
				int field0 = readField(stream, position, fieldWidths[0]);
				position += fieldWidths[0];
				int field1 = readField(stream, position, fieldWidths[1]);
				position += fieldWidths[1];
				int field2 = readField(stream, position, fieldWidths[2]);
				position += fieldWidths[2];
				// Type 1 is an object in the file (offset, generation); type 2 is an object stored
				// inside an object stream (stream number, index); type 0 and any other type are
				// skipped, though the number still advances.
				switch (field0) {
				case 1: // normal
				{
					XrefEntry entry = new XrefEntry(first, field2, field1);
					xrefEntries.add(entry);
					// Uses put without checking, so a stream entry replaces any entry read earlier
					// from a classic table.
					objectsByNumber.put(new Integer(first), entry);
					break;
				}
				case 2: // compressed
				{
					// SizedElement keeps the containing stream's number in width and the object's
					// index within it in height; getObject reads both from there.
					SizedElement compressedObject = new SizedElement(first, field1, field2);
					objectsByNumber.put(new Integer(first), compressedObject);
					break;
				}
				default:
					break;
				}
				first++;
			}
		}
	}
	/**
	 * Reads width bytes as a big-endian unsigned number: bytes 0x01 0x2C with width 2 give 300.
	 * Width 0 gives 0, and four bytes with the top bit set come out negative.
	 */
	private int readField(byte[] array, int position, int width) {
		int value = 0;
		while (width-- > 0) {
			value = value * 256 + (array[position++] & 0xff);
		}
		return value;
	}
	public boolean isNonLinearized() {
		return linearizedHeader == null;
	}
	/**
	 * An Encrypt key holding the PDF null object counts as not encrypted.
	 */
	public boolean isEncrypted() {
		PdfDictionary lastTrailer = (PdfDictionary) trailers.peek();
		return lastTrailer.containsKey(PdfName.ENCRYPT) && !(lastTrailer.get(PdfName.ENCRYPT) instanceof PdfNull);
	}
	/**
	 * Reads one classic table starting at offset[0] and returns its trailer dictionary. offset[0]
	 * advances as bytes are read, and first[0] ends as the lowest in-use object offset seen, or as
	 * next when the table lists none.
	 */
	private PdfDictionary readXrefTable(long[] offset, long next, int[] first) throws IOException, PdfParserException {
		// Resets to the mark at offset 0 so the skip below is an absolute seek.
		if (input.markSupported())
			input.reset();
		long base = offset[0];
		if (input instanceof D2EInputStream) {
			((D2EInputStream) input).seekTo(base);
		} else {
			long skipsNeeded = base;
			do {
				skipsNeeded -= input.skip(skipsNeeded);
			} while (skipsNeeded > 0);
		}

		int firstObject = 0;
		// -1 means no in-use entry has been seen yet.
		first[0] = -1;
		while (true) {
			int read = readLine();
			offset[0] += read;
			parsePosition[0] = 0;
			// Each line is parsed alone: a subsection header comes back as an array whose first
			// item is the starting object number, and each entry line comes back as an n or f
			// operation.
			PdfObject o = PdfObjectParser.parseObjectRange(readBuffer, read, parsePosition, 3);
			if (o instanceof PdfArray) {
				firstObject = ((PdfNumberInt) ((PdfArray) o).getItem(0)).getIntValue();
				continue;
			}
			// Lines that yield anything other than an array or an operation, such as the xref
			// keyword line, are skipped.
			if (o instanceof PdfOperation) {
				ContentOperator operator = ((PdfOperation) o).getOperator();
				if (operator.equals("trailer")) {
					// A table with no in-use entries reports the bound itself as its lowest
					// offset.
					if (first[0] < 0)
						first[0] = (int) next;
					// Linearized first-page case: the bound is the offset of the second entry in
					// xrefEntries.
					if (next == 0) {
						Iterator iter = xrefEntries.iterator();
						iter.next();
						XrefEntry nextE = (XrefEntry) iter.next();
						next = nextE.offset;
					}
					// The trailer bytes are appended after the line already in readBuffer, up to
					// the bound, so the dictionary can be parsed in one pass.
					int pos = read;
					int items = input.read(readBuffer, pos, (int) (next - offset[0]));
					offset[0] += items;
					items += pos;
					// The trailer keyword parses as an operation whose operand 0 is the
					// dictionary; parsing resumes from where the keyword was found.
					PdfDictionary root = (PdfDictionary) ((PdfOperation) PdfObjectParser.parseObjectRange(readBuffer, items, parsePosition, 3)).getOperand(0);
					// In linearized files the integer parsed after the trailer dictionary is
					// recorded as an offset-only entry, so sizes stop there.
					if (null != linearizedHeader) {
						PdfObject numberObject = PdfObjectParser.parseObjectRange(readBuffer, items, parsePosition, 0);
						xrefEntries.add(new XrefEntry(0, 0, ((PdfNumberInt) numberObject).getIntValue()));
					}
					return root;
				} else if (operator.equals("n") || operator.equals("f")) {
					ArrayList operands = ((PdfOperation) o).getOperands();
					int fileLocation = ((PdfNumberInt) operands.get(0)).getIntValue();
					if (operator.equals("n")) {
						XrefEntry entry = new XrefEntry(firstObject, ((PdfNumberInt) operands.get(1)).getIntValue(), fileLocation);
						xrefEntries.add(entry);
						Integer idx = new Integer(firstObject);
						synchronized (objectsByNumber) {
							// Tables are read newest first, so the first entry seen for a number
							// wins. In linearized files a later entry with a higher offset
							// replaces it.
							if (!objectsByNumber.containsKey(idx)) {
								objectsByNumber.put(idx, entry);
							} else if (null != linearizedHeader && ((XrefEntry) objectsByNumber.get(idx)).offset < entry.offset) {
								objectsByNumber.put(idx, entry);
							}
						}
						// Keeps the lowest in-use offset, which bounds the trailer of the next
						// older table.
						if (first[0] < 0 || first[0] > fileLocation) {
							first[0] = fileLocation;
						}
					}
					// Every n or f line takes the next number in the subsection.
					firstObject++;
				}
				continue;
			}
		}
	}
	/**
	 * Returns the object with the given number, loading and caching it when needed. An unknown
	 * number gives PdfNull.NULL. A held value is returned directly. An object-stream member is cut
	 * from its decoded stream. Any other object is read from its file offset.
	 */
	public PdfObject getObject(int objectNumber) throws IOException, PdfParserException {
		XrefEntry entry;
		synchronized (objectsByNumber) {
			entry = (XrefEntry) objectsByNumber.get(new Integer(objectNumber));
		}
		// Unknown object numbers resolve to the PDF null object rather than to a Java null.
		if (null == entry) {
			return PdfNull.NULL;
		}
		PdfObject obj = null;
		// Locking the entry keeps the management task, which clears values under the same lock,
		// from dropping a value while it is being read or set.
		synchronized (entry) {
			if (null == entry) {
				return null;
			}
			// Pinned entries return their held value without touching the access counters.
			if (entry.compressed) {
				return entry.getValue();
			}
			// In this reader free marks an entry whose value is held in memory (cacheObject sets
			// it); each hit raises the entry's access count, which the management task uses to
			// choose what to drop.
			if (entry.free) {
				entry.incrementAccessCount();
				synchronized (this) {
					loadedObjectCount++;
				}
				return entry.getValue();
			}
			// Loads the containing stream through getObject, decodes it, and uses its offset table
			// to find where the object starts and ends.
			if (entry instanceof SizedElement) { // compressed
				PdfStream objectStream = (PdfStream) getObject(((SizedElement) entry).width);
				PdfObjectParser.decodeStreamFilters(objectStream);
				int[][] offsets = ObjectStreamUtil.getObjectOffsets(objectStream);
				int firstOffset = ((SizedElement) entry).height;
				// height is the object's index in the stream; an index outside the offset table is
				// rejected.
				if (firstOffset < 0 || firstOffset >= offsets.length) {
					throw new PdfParserException("Invalid object stream index");
				}
				// Length is the next object's start minus this one's, or the buffer size minus the
				// start for the last object; with starts 0, 40 and 95, index 1 gives 55 bytes from
				// 40.
				int objectLength = (firstOffset < offsets.length - 1) ? (offsets[firstOffset + 1][1] - offsets[firstOffset][1]) : (((ByteArrayOutputStream) objectStream.getBuffer()).size() - offsets[firstOffset][1]);
				// Checks that the slice lies inside the decoded data before copying.
				if (objectLength < 0 || offsets[firstOffset][1] < 0 || offsets[firstOffset][1] > objectStream.getData().length - objectLength) {
					throw new PdfParserException("Invalid object stream offset");
				}
				byte[] buffer = new byte[objectLength];
				System.arraycopy(objectStream.getData(), offsets[firstOffset][1], buffer, 0, buffer.length);
				// The shared parse position is reset because parseObjectRange advances it from its
				// current value.
				parsePosition[0] = 0;
				obj = PdfObjectParser.parseObjectRange(buffer, buffer.length, parsePosition, 0);
				cacheObject(objectNumber, obj);
				markCompressed(objectNumber);
				return obj;
			}
			byte[] buffer = new byte[entry.index];
			// Only one caller at a time may move and read the shared input stream.
			synchronized (input) {
				if (input instanceof D2EInputStream) {
					((D2EInputStream) input).seekFromCurrent(entry.offset - ((D2EInputStream) input).getCurrentOffset());
				} else {
					input.reset();
					long dist = entry.offset;
					do {
						dist -= input.skip(dist);
					} while (dist > 0);
				}
				// entry.index holds the gap to the next recorded offset, so the buffer covers this
				// object and nothing beyond the next entry.
				parsePosition[0] = 0;
				int length = input.read(buffer, 0, buffer.length);
				// The first parse consumes the "N G obj" header; the second returns the object
				// itself.
				PdfObjectParser.parseObjectRange(buffer, length, parsePosition, 1);
				obj = PdfObjectParser.parseObjectRange(buffer, length, parsePosition, 0);
				// For a stream, the data begins where the parse stopped and runs for Length bytes,
				// taken from the same buffer.
				if (obj instanceof PdfStream) {
					int start = parsePosition[0];
					PdfObject lengthObject = ((PdfStream) obj).getDictionary().get(PdfName.LENGTH);
					// A stream without Length is returned without data and without being cached.
					if (null == lengthObject) {
						return obj;
					}
					// An indirect Length is loaded recursively; the lock on input is reentrant,
					// and this object's bytes are already in the buffer.
					if (lengthObject instanceof IndirectReference) {
						lengthObject = getObject(((IndirectReference) lengthObject).getObjectNumber());
					}
					((PdfStream) obj).setData(buffer, start, ((PdfNumberInt) lengthObject).getIntValue());
				}
			}
			// Caches the value in its entry and counts the load for the management task.
			cacheObject(objectNumber, obj);
			synchronized (this) {
				loadedObjectCount++;
			}
		}
		return obj;
	}
	/**
	 * Anything that is not an indirect reference, including a Java null, is returned unchanged.
	 */
	public PdfObject resolve(PdfObject obj) throws IOException, PdfParserException {
		if (obj instanceof IndirectReference) {
			return getObject(((IndirectReference) obj).getObjectNumber());
		}
		return obj;
	}

	/**
	 * Turns on encryption for the next write by creating a fresh encryption dictionary, which the
	 * password and permission setters below then configure. Without an ID in the newest trailer,
	 * one is made from an MD5 digest of "PDF" plus the current time and used as both ID elements.
	 */
	public void ensureFileId() {
		encryption = new PdfEncryptionDictionary();
		MessageDigest digest = null;
		PdfDictionary trailer = (PdfDictionary) trailers.peek();
		// writeDocument derives the encryption keys from the first ID element, so an ID must exist
		// before writing.
		if (!trailer.containsKey(PdfName.ID)) {
			try {
				digest = MessageDigest.getInstance("MD5");
				String prefix = "PDF" + System.currentTimeMillis();
				// A failure to create the digest is swallowed and the trailer keeps no ID.
				byte[] id = digest.digest(prefix.getBytes("UTF-8"));
				PdfString fileId = new PdfString(id, true);
				PdfArray array = new PdfArray();
				array.addItem(fileId);
				array.addItem(fileId);
				trailer.put(PdfName.ID, array);
			} catch (Exception ex) {
			}
		} else {
			byte[] fileId = ((PdfString) ((PdfArray) trailer.get(PdfName.ID)).getItem(0)).getBytes();
		}
	}
	/**
	 * This setter and the ones below only act after ensureFileId has created the encryption
	 * dictionary; before that they do nothing.
	 */
	public void setUserPassword(String userPassword) {
		if (null != encryption) {
			encryption.setUserPassword(userPassword);
		}
	}
	public void setOwnerPassword(String ownerPassword) {
		if (null != encryption) {
			encryption.setOwnerPassword(ownerPassword);
		}
	}
	public void use128BitEncryption() {
		if (null != encryption) {
			encryption.set128BitEncryption();
		}
	}
	public void allowPrint() {
		if (null != encryption) {
			encryption.allowPrint();
		}
	}
	public void allowChange() {
		if (null != encryption) {
			encryption.allowChange();
		}
	}
	public void allowSelect() {
		if (null != encryption) {
			encryption.allowSelect();
		}
	}
	public void allowNotes() {
		if (null != encryption) {
			encryption.allowNotes();
		}
	}
	public void denyFormFill() {
		if (null != encryption) {
			encryption.denyFormFill();
		}
	}
	public void denyAccessibility() {
		if (null != encryption) {
			encryption.denyAccessibility();
		}
	}
	public void denyAssembly() {
		if (null != encryption) {
			encryption.denyAssembly();
		}
	}
	public void denyHighRes() {
		if (null != encryption) {
			encryption.denyHighRes();
		}
	}

	/**
	 * Objects registered here get their byte offset recorded while being written and then write
	 * their signed data after the trailer.
	 */
	private ArrayList signableDocuments = new ArrayList();
	public void addSignableDocument(SignableDocument doc) {
		signableDocuments.add(doc);
	}

	/**
	 * Writes the document to the named file through a D2EOutputStream built from a one-entry
	 * FileDefList, then flushes and closes it; configuration or D2E stream errors are rethrown as
	 * IOException.
	 */
	public void saveToFile(String name) throws IOException, PdfParserException {
		IoUtility tool = new IoUtility();
		FileDef def;
		FileDefList defList;

		try {
			def = new FileDef(name);
			defList = new FileDefList("");
			defList.addEntry(def);

			D2EOutputStream streamOut = tool.createOutputStream(defList);

			writeDocument(streamOut);

			streamOut.flush();

			streamOut.close();
		} catch (ParmException pex) {
			throw new IOException("D2EOutputStream exception");
		} catch (SelverixIOException xioex) {
			throw new IOException("D2EOutputStream exception");
		}

	}
	/**
	 * Wraps the caller's stream and writes the document into it; this method neither flushes nor
	 * closes the caller's stream.
	 */
	public void writeTo(OutputStream output) throws IOException, PdfParserException {
		IoUtility tool = new IoUtility();

		try {
			D2EOutputStream streamOut = tool.createOutputStream("", "", output);
			writeDocument(streamOut);
		} catch (SelverixIOException xioex) {
			throw new IOException(xioex.getMessage());
		}

	}
	/**
	 * Writes the whole document as one revision: header, every object in object-number order, one
	 * xref table and a trailer. Objects whose numbers are free, or that load as null, are left out
	 * and listed as free entries. Each written object's byte offset is stored in its entry's
	 * length field for the table.
	 */
	public void writeDocument(D2EOutputStream output) throws IOException, PdfParserException {
		// Sets the Producer entry in Info, creating Info as a new object if the trailer has none,
		// before any bytes are written.
		setInfoEntry(PdfName.PRODUCER, "DocumentWriter from Example Corp.");
		PdfDictionary lastTrailer = (PdfDictionary) trailers.peek();

		// The encryption dictionary is itself added as a new object and referenced from Encrypt,
		// so it is written with the other objects.
		if (null != encryption) {
			PdfString fileId = (PdfString) ((PdfArray) lastTrailer.get(PdfName.ID)).getItem(0);
			try {
				encryption.computeEncryption(fileId.getBytes());
			} catch (Exception ex) {
				throw new PdfParserException("Unable to compute encryption keys: " + ex.getMessage());
			}
			// The keys depend on the first ID element; ensureFileId must have supplied it.
			XrefEntry encryptionEntry = newObject(encryption);
			lastTrailer.put(PdfName.ENCRYPT, encryptionEntry.getRef());
		}

		// position counts bytes written so far and becomes each object's offset and, at the end,
		// the startxref value.
		output.write(pdfHeader);
		long position = pdfHeader.length;

		// Each object is built in tempOut, copied to the output, and its size added to position
		// before the buffer is reset.
		D2eByteArrayOutputStream tempOut = new D2eByteArrayOutputStream("Aux");
		int next = 0;
		int idx = 0;
		Iterator iter = objectsByNumber.keySet().iterator();
		XrefEntry last;
		// The free list starts at object 0; if the first entry is not number 0, a 0/65535 entry is
		// added to head it. last is always the tail of the chain.
		last = (XrefEntry) xrefEntries.first();
		if (last.objectNumber != 0) {
			last = new XrefEntry(0, 0xffff, 0);
			xrefEntries.add(last);
		}

		// Free entries created to fill gaps in the numbering; they are added to objectsByNumber
		// after the object loop so the table can list them.
		Vector freeObjects = new Vector();
		long firstFree = 0;
		// idx counts table slots in order. A gap in object numbers closes the current subsection
		// and fills the missing numbers with free entries linked into the chain.
		while (iter.hasNext()) {
			XrefEntry x = (XrefEntry) objectsByNumber.get(iter.next());
			idx++;

			// Objects past xrefSize are not written.
			if (idx > xrefSize) {
				idx--;
				break;
			}
			// With objects 1, 2 and 5, reaching 5 with idx 3 records subsection [0,3], creates
			// free entries 3 and 4, and restarts the subsection at 5.
			if (x.objectNumber > idx) {
				subsectionRanges.add(new int[] { next, idx - next });
				while (idx < x.objectNumber) {
					XrefEntry f = new XrefEntry(idx, 0, 0);
					freeObjects.add(f);
					last.length = idx;
					if (firstFree == 0)
						firstFree = idx;
					last = f;
					idx++;
				}
				next = x.objectNumber;
			}
			// Free numbers are linked into the chain by storing this number in the previous tail's
			// length field, and nothing is written for them.
			if (freeObjectNumbers.contains(new Integer(x.objectNumber))) {
				last.length = x.objectNumber;
				last = x;
				continue;
			}
			// length is reused to hold the object's byte offset for the table written below.
			x.length = position;
			// Held values are used as they are; any other object is loaded from the input.
			PdfObject obj = (x.isFree()) ? x.getValue() : getObject(x.objectNumber);
			// An object that cannot be produced becomes a free number instead of being written.
			if (obj == null) {
				freeObjectNumbers.add(new Integer(x.objectNumber));
				last.length = x.objectNumber;
				last = x;
				continue;
			}

			tempOut.write(PdfObject.toLatin1Bytes(x.objectNumber + " " + x.generation + " obj\n"));
			// Only objects whose isIndirectAllowed is true are encrypted, each with the key for
			// its own object number.
			boolean encrypted = (null != encryption && obj.isIndirectAllowed());
			if (encrypted) {
				obj.encrypt(encryption.objectKey(x.objectNumber));
			}

			// A signable object learns its absolute offset: bytes already written plus the "N G
			// obj" header now in tempOut.
			if (signableDocuments.contains(obj)) {
				((SignableDocument) obj).setOffset(position + tempOut.size());
			}

			// The object is serialized while still encrypted. Objects read from the file are then
			// dropped from the cache so they reload unencrypted. Objects held only in memory
			// (offset 0) cannot be reloaded, so encrypt is applied again with the same key
			// instead.
			obj.writeTo8(tempOut);
			if (encrypted) {
				if (x.offset != 0 && !x.compressed) {
					evictObject(x.objectNumber);
				} else {
					obj.encrypt(encryption.objectKey(x.objectNumber));
				}
			}

			tempOut.write(PdfObject.toLatin1Bytes("\nendobj\n"));

			// Each object goes to the output as soon as it is built, so memory holds one
			// serialized object at a time.
			tempOut.writeTo(output);
			output.flush();
			position += tempOut.size();
			tempOut.reset();
		}

		// Closes the last subsection and extends it by one slot.
		subsectionRanges.add(new int[] { next, idx - next });
		int[] lastRange = (int[]) subsectionRanges.elementAt(subsectionRanges.size() - 1);
		lastRange[1]++;
		// Adds one for object 0 to give the total slot count used for the table header and Size:
		// objects 1 to 3 give "0 4" and Size 4.
		idx++; // first idx always 0
		// Gap fillers join objectsByNumber so the table loop, which walks the map in number order,
		// emits them in their slots.
		for (Iterator it = freeObjects.iterator(); it.hasNext();) {
			XrefEntry f = (XrefEntry) it.next();
			objectsByNumber.put(new Integer(f.objectNumber), f);
		}
		iter = objectsByNumber.keySet().iterator();
		Enumeration ranges = subsectionRanges.elements();
		int[] range = (int[]) ranges.nextElement();
		// startxref must point at the xref keyword, which starts at the current position.
		long xrefOffset = position;
		tempOut.write((new String("xref\n")).getBytes());
		// The first subsection header covers every slot from 0, since gaps were filled with free
		// entries.
		String idLine = "0 " + idx;
		tempOut.write(PdfObject.toLatin1Bytes(idLine));
		tempOut.write(PdfObject.NEWLINE_BYTES);
		int remaining = range[1] - 1;
		// The last free entry gets 0 as its next link, which closes the chain back to object 0.
		last.length = 0;
		// With no gap fillers, the lowest skipped number heads the free list.
		if (firstFree == 0 && freeObjectNumbers.size() > 0) {
			firstFree = ((Integer) freeObjectNumbers.first()).intValue();
		}
		// Offsets are ten zero-padded digits and generations five, so 17 is written as 0000000017.
		tempOut.write(tempOut.writeLeftPaddedAsciiLong(firstFree, 10, (byte) '0'));
		tempOut.write(PdfObject.toLatin1Bytes(" 65535 f \n"));
		next = 0;

		// Walks objectsByNumber in number order again, writing each slot's offset (or next free
		// link), generation and n or f flag, and stops after xrefSize entries.
		while (iter.hasNext()) {
			next++;
			if (remaining == 0 && ranges.hasMoreElements()) {
				range = (int[]) ranges.nextElement();
				tempOut.write(PdfObject.toLatin1Bytes("" + range[0] + " " + range[1]));
				tempOut.write(PdfObject.NEWLINE_BYTES);
				remaining = range[1];
			}
			if (next > xrefSize) {
				break;
			}
			XrefEntry x = (XrefEntry) objectsByNumber.get(iter.next());
			tempOut.write(tempOut.writeLeftPaddedAsciiLong(x.length, 10, (byte) '0'));
			tempOut.write(' ');
			tempOut.write(tempOut.writeLeftPaddedAsciiLong(x.generation, 5, (byte) '0'));
			tempOut.write(' ');
			// Skipped numbers and gap fillers are flagged f; for them the length field holds the
			// next free link instead of an offset.
			tempOut.write((freeObjectNumbers.contains(new Integer(x.objectNumber)) || freeObjects.contains(x)) ? 'f' : 'n');
			tempOut.write(' ');
			tempOut.write('\n');
		}
		tempOut.writeTo(output);
		position += tempOut.size();
		tempOut.reset();

		// Size is set to the slot count before the newest trailer is written as the only trailer.
		lastTrailer.put(PdfName.SIZE, new PdfNumberInt(idx));
		tempOut.write(PdfObject.toLatin1Bytes("trailer\n"));
		lastTrailer.writeTo8(tempOut);
		// startxref points back at the xref keyword written above.
		tempOut.write(PdfObject.toLatin1Bytes("\nstartxref\n" + xrefOffset + "\n%%EOF\n"));
		tempOut.writeTo(output);
		position += tempOut.size();
		tempOut.reset();
		output.flush();
		// Signers run after everything else is written, given the final position so they can cover
		// the whole file.
		for (int i = 0; i < signableDocuments.size(); i++) {
			((SignableDocument) signableDocuments.get(i)).writeSigned(tempOut, output, position);
			tempOut.reset();
		}
		// Cleared so a later write rebuilds the subsection list from scratch.
		subsectionRanges.clear();
	}
	public D2eByteArrayOutputStream getOutputBuffer() {
		return outputBuffer;
	}
	public PdfDictionary getCatalog() {
		return catalog;
	}

	/**
	 * Holds a value in the entry for the reference and counts an access, so later getObject calls
	 * return it without reading the input.
	 */
	private void cacheReference(IndirectReference reference, PdfObject value) {
		XrefEntry entry = (XrefEntry) objectsByNumber.get(new Integer(reference.getObjectNumber()));
		if (null == entry) {
			return;
		}
		entry.free = true;
		entry.value = value;
		entry.incrementAccessCount();
	}
	/**
	 * Same as cacheReference but keyed by object number; getObject calls it after every load.
	 */
	private void cacheObject(int objectNumber, PdfObject value) {
		XrefEntry entry = (XrefEntry) objectsByNumber.get(new Integer(objectNumber));
		if (null == entry) {
			return;
		}
		entry.free = true;
		entry.value = value;
		entry.incrementAccessCount();
	}
	/**
	 * Drops the held value and resets the access counters, so the next getObject reads the object
	 * from the input again.
	 */
	private void evictReference(IndirectReference reference) {
		XrefEntry entry = (XrefEntry) objectsByNumber.get(new Integer(reference.getObjectNumber()));
		if (null == entry) {
			return;
		}
		entry.free = false;
		entry.value = null;
		entry.resetLastAccess();
		entry.resetAccessCount();
	}
	/**
	 * Same as evictReference but keyed by object number; writeDocument uses it to discard values
	 * it has just encrypted.
	 */
	private void evictObject(int objectNumber) {
		XrefEntry entry = (XrefEntry) objectsByNumber.get(new Integer(objectNumber));
		if (null == entry) {
			return;
		}
		entry.free = false;
		entry.value = null;
		entry.resetLastAccess();
		entry.resetAccessCount();
	}
	/**
	 * Pins an entry: getObject then returns the held value directly and the management task never
	 * drops it. Every edit to a loaded object is followed by a call here so the change survives
	 * until written.
	 */
	public void markCompressed(int objectNumber) {
		XrefEntry entry = (XrefEntry) objectsByNumber.get(new Integer(objectNumber));
		if (null == entry) {
			return;
		}
		entry.compressed = true;
	}
	public void markCompressed(IndirectReference reference) {
		markCompressed(reference.getObjectNumber());
	}
	/**
	 * Removes the entry from xrefEntries and adds its number to freeObjectNumbers; the entry stays
	 * in objectsByNumber, but writeDocument skips the number and newObject may reuse it.
	 */
	private void releaseObject(IndirectReference reference) {
		int objectNumber = reference.getObjectNumber();
		Integer objectKey = new Integer(objectNumber);
		XrefEntry entry = (XrefEntry) objectsByNumber.get(objectKey);
		if (null != entry) {
			xrefEntries.remove(entry);
			freeObjectNumbers.add(objectKey);
		}
	}
	/**
	 * Allocates an object number and an entry holding the given value with offset 0. A null value
	 * is allowed and filled in later, as importObject does. Free numbers {7, 12} give 7; with none
	 * and xrefSize 40 it gives 40 and raises xrefSize to 41.
	 */
	public XrefEntry newObject(PdfObject object) {
		Integer nextNumber;
		XrefEntry out;
		if (freeObjectNumbers.size() > 0) {
			nextNumber = (Integer) freeObjectNumbers.first();
		} else {
			nextNumber = new Integer(xrefSize++);
		}
		// Offset 0 marks an object that exists only in memory; removePages deletes only such
		// objects along with a page.
		out = new XrefEntry(nextNumber, 0, 0);
		out.value = object;
		out.free = true;
		xrefEntries.add(out);
		objectsByNumber.put(nextNumber, out);
		freeObjectNumbers.remove(nextNumber);
		return out;
	}
	/**
	 * Deep-copies a direct value. References are copied as references and not followed, so the
	 * copy still points at the same indirect objects. A type matched by none of the branches
	 * yields null.
	 */
	public PdfObject copyObject(PdfObject source) throws IOException, PdfParserException {
		PdfObject target = null;
		if (source instanceof PdfString) {
			target = new PdfString(((PdfString) source).getBytes());
		} else if (source instanceof PdfName) {
			target = new PdfName(((PdfName) source).getName());
		} else if (source instanceof IndirectReference) {
			IndirectReference ref = (IndirectReference) source;
			target = new IndirectReference(ref.getObjectNumber(), ref.getGeneration());
		} else if (source instanceof PdfArray) {
			PdfArray arrayIn = (PdfArray) source;
			PdfArray arrayOut = new PdfArray();
			target = arrayOut;
			for (int i = 0; i < arrayIn.itemCount(); i++) {
				arrayOut.addItem(copyObject(arrayIn.getItem(i)));
			}
		} else if (source instanceof PdfDictionary) {
			target = new PdfDictionary();
			PdfDictionary dictIn = (PdfDictionary) source;
			PdfDictionary dictOut = (PdfDictionary) target;
			for (Enumeration keys = dictIn.keys(); keys.hasMoreElements();) {
				PdfName key = (PdfName) keys.nextElement();
				PdfObject value = dictIn.get(key);
				dictOut.put(key, copyObject(value));
			}
		} else if (source instanceof PdfBoolean) {
			target = (((PdfBoolean) source) == PdfBoolean.TRUE) ? PdfBoolean.TRUE : PdfBoolean.FALSE;
		} else if (source instanceof PdfNull) {
			target = PdfNull.NULL;
		} else if (source instanceof PdfNumberInt) {
			target = new PdfNumberInt(((PdfNumberInt) source).getIntValue());
		} else if (source instanceof PdfNumberDouble) {
			target = new PdfNumberDouble(((PdfNumberDouble) source).getValue());
		} else if (source instanceof PdfReal) {
			target = new PdfReal(((PdfReal) source).getValue());
		} else if (source instanceof PdfStream) {
			PdfDictionary outDict = (PdfDictionary) copyObject(((PdfStream) source).getDictionary());
			PdfDictionary inDict = ((PdfStream) source).getDictionary();
			// An indirect Length is replaced by its number, since the referenced length object is
			// not copied with the stream.
			if (inDict.get(PdfName.LENGTH) instanceof IndirectReference) {
				int streamLength = ((PdfNumberInt) resolve((IndirectReference) inDict.get(PdfName.LENGTH))).getIntValue();
				outDict.put(PdfName.LENGTH, new PdfNumberInt(streamLength));
			}
			PdfStream out = new PdfStream(null, outDict, null);
			target = out;
			out.writeRaw(((PdfStream) source).getData());
		}
		return target;
	}
	/**
	 * Returns an iterator over every page leaf of the tree, descending into nested Pages nodes;
	 * the root Pages dictionary is cached in pagesRoot on first use.
	 */
	public Iterator allPages() throws IOException, PdfParserException {
		if (null == pagesRoot) {
			pagesRoot = (PdfDictionary) resolve(catalog.get(PdfName.PAGES));
		}
		PdfArray kids = (PdfArray) resolve(pagesRoot.get(PdfName.KIDS));
		return new PageIterator(kids.getItems().listIterator());
	}
	/**
	 * Returns a page iterator that starts at the given 1-based page, or null when the number is
	 * out of range. The page tree is searched by Count so subtrees before the page are skipped
	 * whole.
	 */
	public Iterator pagesFrom(int firstPage) throws IOException, PdfParserException {
		PdfDictionary pages = (PdfDictionary) resolve(catalog.get(PdfName.PAGES));
		if (pageCount == 0) {
			pageCount = ((PdfNumberInt) pages.get(PdfName.COUNT)).getIntValue();
		}
		// Negative numbers count from the end: with 10 pages, -1 gives 10 and -3 gives 8.
		if (firstPage < 0) {
			firstPage = pageCount + firstPage + 1;
		}
		// Once a level holds as many kids as the range it covers, every kid is a page and the
		// start can be indexed directly; with 5 leaf kids and firstPage 3, the iterator starts at
		// index 2.
		if (firstPage >= 1 && firstPage <= pageCount) {
			int pagesSeen = 0;
			boolean found = false;
			PdfArray kids = (PdfArray) resolve(pages.get(PdfName.KIDS));
			boolean pagesFound = false;
			int localRange = pageCount;
			PageIterator iterator = new PageIterator(null);
			while (!found) {
				List subKids = kids.getItems();
				// The iterators pushed while descending resume after each subtree, so iteration
				// continues into later siblings once a subtree is done.
				if (pagesSeen < firstPage && pagesSeen + localRange >= firstPage) {
					if (localRange == subKids.size()) {
						iterator.pushIterator(subKids.listIterator(firstPage - pagesSeen - 1));
						pagesFound = true;
						break;
					}
				}
				for (int i = 0; i < subKids.size(); i++) {
					PdfDictionary entry = (PdfDictionary) resolve((IndirectReference) subKids.get(i));
					// The first leaf met ends the search; it is pushed as the start only when its
					// running count equals firstPage.
					if (!((PdfName) entry.get(PdfName.TYPE)).equals(PdfName.PAGES)) {
						if (firstPage == ++pagesSeen) {
							iterator.pushIterator(subKids.listIterator(i));
						}
						found = true;
						break;
					}

					// A subtree whose Count reaches the target is descended into, with the
					// iterator after it saved; otherwise its pages are added to pagesSeen and
					// skipped.
					int count = ((PdfNumberInt) entry.get(PdfName.COUNT)).getIntValue();
					if (firstPage <= pagesSeen + count) {
						iterator.pushIterator(subKids.listIterator(i + 1));
						kids = (PdfArray) resolve(entry.get(PdfName.KIDS));
						localRange = ((PdfNumberInt) entry.get(PdfName.COUNT)).getIntValue();
						break;
					} else {
						pagesSeen += count;
					}
				}
			}
			// Makes the deepest pushed iterator current so the first next() returns the requested
			// page.
			iterator.popIterator();
			return iterator;
		} else {
			return null;
		}
	}

	/**
	 * Returns the page's own Resources dictionary. When the page has none, it is given a new
	 * direct dictionary filled by merging in the nearest ancestor's Resources, so the page can be
	 * edited without touching shared ancestors. A null page gives null.
	 */
	public PdfDictionary inheritResources(PdfDictionary page) throws IOException, PdfParserException {
		if (null == page) {
			return null;
		}
		PdfDictionary originalPage = page;
		PdfDictionary resourceDictionary = null;
		// Parents are followed until one has Resources or the root is reached.
		if (!page.containsKey(PdfName.RESOURCES)) {
			while (!page.containsKey(PdfName.RESOURCES) && page.containsKey(PdfName.PARENT)) {
				page = (PdfDictionary) resolve(page.get(PdfName.PARENT));
			}
			// The new dictionary stays empty when no ancestor has Resources.
			originalPage.put(PdfName.RESOURCES, new PdfDictionary());
			if (page != originalPage && page.containsKey(PdfName.RESOURCES)) {
				mergeInto((PdfDictionary) resolve(page.get(PdfName.RESOURCES)), (PdfDictionary) originalPage.get(PdfName.RESOURCES));
			}
		}
		resourceDictionary = (PdfDictionary) resolve(originalPage.get(PdfName.RESOURCES));
		return resourceDictionary;
	}

	/**
	 * Reads Count from the root Pages node once and caches it; a cached 0 is treated as unknown
	 * and read again.
	 */
	public int getPageCount() throws IOException, PdfParserException {
		if (pageCount == 0) {
			PdfDictionary pages = (PdfDictionary) resolve(catalog.get(PdfName.PAGES));
			pageCount = ((PdfNumberInt) pages.get(PdfName.COUNT)).getIntValue();
		}
		return pageCount;
	}
	/**
	 * Returns the dictionary for a 1-based page number, clamping numbers to the range 1 to
	 * pageCount. The tree is walked depth-first with a queue whose front receives each expanded
	 * node's kids, and subtrees that end before the target are skipped by their Count.
	 */
	public PdfDictionary getPageDictionary(int jdkPageNo) throws IOException, PdfParserException {
		PdfDictionary pages = (PdfDictionary) resolve(catalog.get(PdfName.PAGES));
		if (pageCount == 0) {
			pageCount = ((PdfNumberInt) pages.get(PdfName.COUNT)).getIntValue();
		}
		// Numbers at or below zero give page 1; numbers past the end give the last page.
		if (jdkPageNo <= 0) {
			jdkPageNo = 1;
		}
		if (jdkPageNo > pageCount) {
			jdkPageNo = pageCount;
		}
		Vector queue = new Vector();
		PdfDictionary dictionary;
		int pagesSeen = 0;
		queue.add(pages);
		while (queue.size() > 0) {
			dictionary = (PdfDictionary) queue.remove(0);
			// A node without Type is treated as a page.
			if (!(dictionary.containsKey(PdfName.TYPE)) || ((PdfName) dictionary.get(PdfName.TYPE)).equals(PdfName.PAGE)) {
				pagesSeen++;
				if (jdkPageNo == pagesSeen) {
					return dictionary;
				}
			} else {
				int count = ((PdfNumberInt) dictionary.get(PdfName.COUNT)).getIntValue();
				// With target 7 and root kids A (Count 5) and B (Count 4), A is skipped with
				// pagesSeen 5, B is expanded, and B's second leaf is returned.
				if (jdkPageNo <= pagesSeen + count) {
					Vector children = new Vector();
					PdfArray childArray = (PdfArray) resolve(dictionary.get(PdfName.KIDS));
					children.addAll(childArray.getItems());
					for (int i = 0; i < children.size(); i++) {
						children.set(i, resolve((IndirectReference) children.get(i)));
					}
					// Kids go to the front of the queue so the walk keeps document order.
					queue.addAll(0, children);
				} else {
					pagesSeen += count;
				}
			}
		}
		return null;
	}
	/**
	 * Points every annotation's P entry at the page's new reference, so annotations moved with a
	 * page report the right page.
	 */
	private void setAnnotPages(IndirectReference pageRef, PdfDictionary page) throws IOException, PdfParserException {
		if (!page.containsKey(PdfName.ANNOTS)) {
			return;
		}
		PdfArray annots = (PdfArray) resolve(page.get(PdfName.ANNOTS));
		List list = annots.getItems();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			PdfDictionary annotation = (PdfDictionary) resolve((IndirectReference) iter.next());
			annotation.put(PdfName.P, pageRef);
		}
	}
	/**
	 * Inserts page as a new object just before target in target's parent and raises Count in every
	 * ancestor up to the root. Kids is read as a direct array of the parent, and target is found
	 * by object identity, which holds because resolve returns the held instance.
	 */
	public IndirectReference insertPageBefore(PdfDictionary target, PdfDictionary page) throws IOException, PdfParserException {
		PdfDictionary pages = null;
		PdfDictionary kid = null;
		IndirectReference pagesRef = (IndirectReference) target.get(PdfName.PARENT);
		pages = (PdfDictionary) resolve(pagesRef);
		PdfArray kids = (PdfArray) pages.get(PdfName.KIDS);
		int kidIndex = 0;
		// If target is not found, the index ends at the array size and the page is added at the
		// end.
		for (kidIndex = 0; kidIndex < kids.itemCount(); kidIndex++) {
			kid = (PdfDictionary) resolve((IndirectReference) kids.getItem(kidIndex));
			if (kid == target) {
				break;
			}
		}
		// The reference is created first and then given the number that newObject allocated.
		IndirectReference out = new IndirectReference(0, 0);
		XrefEntry outEntry = newObject(page);
		out.setObjectNumber(outEntry.objectNumber);
		kids.insertItem(kidIndex, out);

		// The page gets its own copy of the parent reference rather than sharing the instance.
		page.put(PdfName.PARENT, copyObject(pagesRef));
		// Each ancestor is pinned as its Count is raised, so the edits are written out.
		while (true) {
			markCompressed(pagesRef);
			pages.put(PdfName.COUNT, new PdfNumberInt(((PdfNumberInt) pages.get(PdfName.COUNT)).getIntValue() + 1));
			if (!pages.containsKey(PdfName.PARENT)) {
				break;
			}
			pagesRef = (IndirectReference) pages.get(PdfName.PARENT);
			pages = (PdfDictionary) resolve(pagesRef);
		}
		setAnnotPages(out, page);
		pageCount++;
		return out;
	}
	/**
	 * Same as insertPageBefore but inserts after target; when target is the last kid the page is
	 * appended.
	 */
	public IndirectReference insertPageAfter(PdfDictionary target, PdfDictionary page) throws IOException, PdfParserException {
		PdfDictionary pages = null;
		PdfDictionary kid = null;
		IndirectReference pagesRef = (IndirectReference) target.get(PdfName.PARENT);
		pages = (PdfDictionary) resolve(pagesRef);
		PdfArray kids = (PdfArray) pages.get(PdfName.KIDS);
		int kidIndex = 0;
		for (kidIndex = 0; kidIndex < kids.itemCount(); kidIndex++) {
			kid = (PdfDictionary) resolve((IndirectReference) kids.getItem(kidIndex));
			if (kid == target) {
				break;
			}
		}
		IndirectReference out = new IndirectReference(0, 0);
		XrefEntry outEntry = newObject(page);
		out.setObjectNumber(outEntry.objectNumber);
		// Index past the target; equal to the array size means target was last.
		kidIndex++;
		if (kidIndex == kids.itemCount()) {
			kids.addItem(out);
		} else {
			kids.insertItem(kidIndex, out);
		}

		page.put(PdfName.PARENT, copyObject(pagesRef));
		while (true) {
			markCompressed(pagesRef);
			pages.put(PdfName.COUNT, new PdfNumberInt(((PdfNumberInt) pages.get(PdfName.COUNT)).getIntValue() + 1));
			if (!pages.containsKey(PdfName.PARENT)) {
				break;
			}
			pagesRef = (IndirectReference) pages.get(PdfName.PARENT);
			pages = (PdfDictionary) resolve(pagesRef);
		}
		setAnnotPages(out, page);
		pageCount++;
		return out;
	}
	/**
	 * Copies a page so its form fields become new, independently named fields. Widgets get new
	 * numbers, copied appearance streams and a "$tag" name suffix, and are filled from fields.
	 * Appearances of other annotations are drawn into one new content stream. Returns null if the
	 * page does not exist.
	 */
	public PdfDictionary copyPage(int pageNumber, Map fields, int flags) throws IOException, PdfParserException {
		PdfDictionary page = getPageDictionary(pageNumber);
		if (page == null)
			return null;
		// A deep copy of the page dictionary; its values still reference the original page's
		// objects.
		PdfDictionary target = (PdfDictionary) copyObject(page);
		PdfArray parentArray = null;

		// Contents is turned into a direct array (wrapping a single stream reference) so a new
		// content stream can be appended later.
		PdfObject parent = target.get(PdfName.CONTENTS);
		if (parent instanceof IndirectReference) {
			PdfObject contents = resolve(parent);
			if (contents instanceof PdfArray) {
				parentArray = (PdfArray) contents;
			} else {
				parentArray = new PdfArray(parent);
			}
			target.put(PdfName.CONTENTS, parentArray);
		} else if (parent instanceof PdfArray) {
			parentArray = (PdfArray) parent;
		}
		// Each copy is tagged with a sequence number in a Wrapper dictionary; getPageLabel reads
		// it back and field names take it as their suffix.
		PdfDictionary wrapper = new PdfDictionary();
		target.put(PdfName.Wrapper, wrapper);
		wrapper.put(PdfName.Tag, new PdfNumberInt(nextSequence()));
		// Pages without annotations, or copied with FLAG_SKIP_ANNOTATIONS, keep their tag but no
		// field handling.
		if (!page.containsKey(PdfName.ANNOTS)) {
			return target;
		}
		if ((flags & FLAG_SKIP_ANNOTATIONS) != 0) {
			return target;
		}

		// The form's default resources are merged into the page's own resources, so appearances
		// that name them can find them.
		if (acroForm != null) {
			mergeInto((PdfDictionary) resolve(acroForm.get(PdfName.DR)), inheritResources(target));
		}

		// The copied Annots array holds new reference instances, so renumbering them below does
		// not change the original page.
		PdfArray annotations = (PdfArray) copyObject(resolve(page.get(PdfName.ANNOTS)));
		target.put(PdfName.ANNOTS, annotations);

		// Collects the appearance streams of non-widget annotations under new XObject names and
		// builds a content stream that draws them.
		PdfDictionary formResources = new PdfDictionary();
		PdfDictionary xObjects = new PdfDictionary();
		formResources.put(PdfName.XOBJECT, xObjects);

		PdfStream formStream = new PdfStream();

		Iterator iter = annotations.getItems().iterator();
		HashMap allNames = new HashMap();

		while (iter.hasNext()) {
			IndirectReference annotationRef = (IndirectReference) iter.next();
			PdfDictionary annotation = (PdfDictionary) resolve(annotationRef);

			// Non-widget annotations are removed from the copy; each normal appearance is drawn at
			// its Rect's lower-left corner through a translate-only matrix.
			if (!((PdfName) annotation.get(PdfName.SUBTYPE)).equals("Widget")) {

				iter.remove();

				PdfArray rect = (PdfArray) resolve(annotation.get(PdfName.RECT));

				// Annotations without an appearance are simply dropped.
				if (annotation.containsKey(PdfName.AP)) {
					PdfObject ap = ((PdfDictionary) resolve(annotation.get(PdfName.AP))).get(PdfName.N);
					String xName = "X+" + nextSequence();
					xObjects.put(new PdfName(xName), (IndirectReference) ap);
					formStream.writeOperator(ContentOperator.SAVE_STATE);
					formStream.writeRaw(PdfObject.toLatin1Bytes("1 0 0 1 "));
					formStream.writeObject(rect.getItem(0));
					formStream.writeRaw(PdfObject.SPACE_BYTES);
					formStream.writeObject(rect.getItem(1));
					formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
					formStream.writeObject(new PdfName(xName));
					formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
					formStream.writeOperator(ContentOperator.RESTORE_STATE);
				}
			} else {
				// Widgets become new field objects. Their full dotted name is built from the T
				// values of their parents, and FT and Ff are taken from the nearest ancestor that
				// has them.
				XrefEntry parentEntry = null;
				boolean isByKid = false;
				PdfString titleString = (PdfString) annotation.get(PdfName.T);
				String title;
				if (titleString != null) {
					title = new String(titleString.getBytes());
				} else {
					title = "";
					// An untitled widget is handled through a renamed copy of its parent only when
					// FLAG_GENERATE_NAMES is set.
					isByKid = ((flags & FLAG_GENERATE_NAMES) != 0);
				}
				String parentName = title;
				PdfDictionary ancestor = annotation;
				// FT and Ff start from the widget and fall back to the nearest ancestor holding
				// them.
				PdfObject ft = annotation.get(PdfName.FT); // kids inherit this attribute too
				PdfObject ff = annotation.get(PdfName.FF);
				// For a widget titled "City" under a parent titled "Addr", parentName becomes
				// "Addr.City".
				while (ancestor.containsKey(PdfName.PARENT)) {
					ancestor = (PdfDictionary) resolve(ancestor.get(PdfName.PARENT));
					if (ft == null) {
						ft = ancestor.get(PdfName.FT);
					}
					if (ff == null) {
						ff = ancestor.get(PdfName.FF);
					}
					if (parentName.length() > 0) {
						parentName = new String(((PdfString) ancestor.get(PdfName.T)).getBytes()) + "." + parentName;
					} else {
						parentName = new String(((PdfString) ancestor.get(PdfName.T)).getBytes());
					}
				}
				// Unmapped fields get an empty string unless they are dropped or skipped by the
				// flags.
				Object value = "";
				// With FLAG_DROP_UNMAPPED, a widget whose full name is not in the map is removed
				// from the copy altogether.
				if ((fields != null && !fields.containsKey(parentName)) && (flags & FLAG_DROP_UNMAPPED) != 0) {
					iter.remove();
					continue;
				}
				if (fields != null && fields.containsKey(parentName)) {
					value = fields.get(parentName);
				}
				// With tag 42 and title "Name", the new field is titled "Name$42", and
				// fieldsByName gets the full name plus "$42".
				String suffix = "$" + ((PdfNumberInt) wrapper.get(PdfName.Tag)).getIntValue();
				// The first untitled kid of a given parent makes one renamed copy of that parent,
				// attached under the grandparent's Kids or the form's Fields. Its Kids are cleared
				// so that only the copied widgets are added back; later kids reuse it through
				// allNames.
				if (isByKid) {
					if (allNames.containsKey(parentName)) {
						parentEntry = (XrefEntry) allNames.get(parentName);
					} else {
						PdfDictionary parentFromKid = (PdfDictionary) (resolve(annotation.get(PdfName.PARENT)));
						parentEntry = newObject(copyObject(parentFromKid));
						PdfDictionary newParent = (PdfDictionary) parentEntry.getValue();
						PdfString parentT = (PdfString) resolve(parentFromKid.get(PdfName.T));
						String newName = new String(parentT.getBytes()) + suffix;
						newParent.put(PdfName.T, new PdfString(newName));
						allNames.put(parentName, parentEntry);
						PdfArray parentKids;
						if (parentFromKid.containsKey(PdfName.PARENT)) {
							parentKids = (PdfArray) resolve(((PdfDictionary) resolve(parentFromKid.get(PdfName.PARENT))).get(PdfName.KIDS));
						} else {
							parentKids = (PdfArray) resolve(acroForm.get(PdfName.FIELDS));
						}
						parentKids.addItem(parentEntry.getRef());
						((PdfArray) resolve(newParent.get(PdfName.KIDS))).clearItems();
						fieldsByName.put(parentName + suffix, new WidgetAdapter(parentEntry.getRef()));
					}
				}

				// The widget becomes a new object, and the reference in the copied Annots array is
				// renumbered to it.
				XrefEntry newEntry = newObject(copyObject(annotation));
				annotationRef.setObjectNumber(newEntry.objectNumber);
				annotationRef.setGeneration(newEntry.generation);

				// Appearance streams are copied as new objects and the copied AP references
				// renumbered, so filling this copy redraws its own streams and not the original's.
				if (annotation.containsKey(PdfName.AP)) {
					PdfDictionary rootDictionary = (PdfDictionary) newEntry.getValue();
					PdfDictionary originalAppearance = (PdfDictionary) resolve(annotation.get(PdfName.AP));
					rootDictionary.put(PdfName.AP, copyObject(originalAppearance));
					PdfObject n = ((PdfDictionary) rootDictionary.get(PdfName.AP)).get(PdfName.N);
					if (n instanceof IndirectReference && rootDictionary.get(PdfName.AS_) instanceof PdfName) {
						rootDictionary.put(PdfName.N, resolve(n));
					}
					// n is taken from the copied AP dictionary, so renumbering it does not change
					// the original annotation's references.
					if (n instanceof IndirectReference) {
						XrefEntry streamEntry = newObject(copyObject((PdfStream) resolve((IndirectReference) ((PdfDictionary) annotation.get(PdfName.AP)).get(PdfName.N))));
						((IndirectReference) n).setObjectNumber(streamEntry.objectNumber);
						((IndirectReference) n).setGeneration(streamEntry.generation);
					} else if (n instanceof PdfDictionary) {
						// A state dictionary under N gets each of its state streams copied and
						// renumbered.
						for (Enumeration keys = ((PdfDictionary) n).keys(); keys.hasMoreElements();) {
							PdfName key = (PdfName) keys.nextElement();
							IndirectReference ref = (IndirectReference) ((PdfDictionary) n).get(key);
							XrefEntry streamEntry = newObject(copyObject((PdfStream) resolve(ref)));
							ref.setObjectNumber(streamEntry.objectNumber);
							ref.setGeneration(streamEntry.generation);
						}
					}
				}
				// The new widget is listed under the renamed parent copy, the original parent's
				// Kids, or the form's top-level Fields when it has no parent.
				PdfArray parentKids = null;
				if (annotation.containsKey(PdfName.PARENT)) {
					if (isByKid) {
						parentKids = (PdfArray) resolve(((PdfDictionary) parentEntry.getValue()).get(PdfName.KIDS));
						((PdfDictionary) newEntry.getValue()).put(PdfName.PARENT, parentEntry.getRef());
					} else {
						parentKids = (PdfArray) resolve(((PdfDictionary) resolve(annotation.get(PdfName.PARENT))).get(PdfName.KIDS));
					}
				} else {
					parentKids = (PdfArray) resolve(acroForm.get(PdfName.FIELDS));
				}

				PdfDictionary newDict = (PdfDictionary) newEntry.getValue();

				// Untitled widgets keep no T and are not registered by name here.
				if (title.length() > 0) {
					PdfString newName = new PdfString(title + suffix);
					newDict.put(PdfName.T, newName);
					fieldsByName.put(parentName + suffix, new WidgetAdapter(newEntry.getRef()));
				}
				PdfDictionary fieldDict = (PdfDictionary) newEntry.getValue();
				// Inherited FT and Ff are written onto the new widget, since it may not end up
				// under the parent that held them.
				if (!fieldDict.containsKey(PdfName.FT)) {
					fieldDict.put(PdfName.FT, ft);
				}
				if (!fieldDict.containsKey(PdfName.FF)) {
					fieldDict.put(PdfName.FF, ff);
				}
				// The kids array receives an adapter, which serializes as a reference to the new
				// object.
				WidgetAdapter widget = new WidgetAdapter(newEntry.getRef());
				if (null != parentKids) {
					parentKids.addItem(widget);
				}
				// With FLAG_SKIP_UNMAPPED, a widget missing from the map is kept but not filled.
				if ((fields != null && !fields.containsKey(parentName)) && (flags & FLAG_SKIP_UNMAPPED) != 0) {
					continue;
				}
				widget.applyValue(value, this, 0);
			}
		}
		// When any appearances were collected, the drawing stream becomes a new object appended to
		// Contents, its reference is kept in the Wrapper, and its XObject names are merged into
		// the page's resources.
		if (xObjects.size() > 0) {
			XrefEntry xRef = newObject(formStream);
			parentArray.addItem(xRef.getRef());
			wrapper.put(PdfName.FormStream, xRef.getRef());
			mergeInto(formResources, inheritResources(target));
		}
		return target;
	}

	/**
	 * Lowers xrefSize while the highest numbers are free, removing them from the free set. With
	 * xrefSize 10 and free {5, 8, 9}, it removes 9 and 8 and sets xrefSize to 8, leaving {5}.
	 */
	private void trimNewObjects() {
		Integer objectNumber;
		int objectNum = xrefSize - 1;
		while (freeObjectNumbers.contains(objectNumber = new Integer(objectNum))) {
			freeObjectNumbers.remove(objectNumber);
			objectNum--;
		}
		xrefSize = objectNum + 1;
	}
	/**
	 * Adds to collector every object number reachable from object, descending through arrays,
	 * dictionaries and stream dictionaries but not stream data.
	 */
	private void collectReferences(Set collector, PdfObject object) throws IOException, PdfParserException {
		if (object instanceof IndirectReference) {
			Integer objectNumber = new Integer(((IndirectReference) object).getObjectNumber());
			// The visited check stops cycles, such as Parent and Kids pointing at each other, and
			// stops repeat work.
			if (collector.contains(objectNumber))
				return;
			collector.add(objectNumber);
			collectReferences(collector, resolve(object));
			return;
		}
		if (object instanceof PdfArray) {
			int size = ((PdfArray) object).itemCount();
			for (int i = 0; i < size; i++) {
				collectReferences(collector, ((PdfArray) object).getItem(i));
			}
			return;
		}
		if (object instanceof PdfDictionary) {
			for (Enumeration en = ((PdfDictionary) object).keys(); en.hasMoreElements();) {
				PdfName key = (PdfName) en.nextElement();
				collectReferences(collector, ((PdfDictionary) object).get(key));
			}
			return;
		}
		if (object instanceof PdfStream) {
			collectReferences(collector, ((PdfStream) object).getDictionary());
			return;
		}
	}
	/**
	 * Releases every object in xrefEntries with a number above 0 that cannot be reached from the
	 * newest trailer.
	 */
	private void removeUnreferenced() throws IOException, PdfParserException {
		PdfDictionary trailer = (PdfDictionary) trailers.peek();
		TreeSet referencedSet = new TreeSet();
		collectReferences(referencedSet, trailer);
		// Unreachable numbers are gathered first and released afterwards, because releaseObject
		// removes entries from the set being iterated.
		Iterator iter = xrefEntries.iterator();
		ArrayList unreferencedObjects = new ArrayList();
		while (iter.hasNext()) {
			XrefEntry entry = (XrefEntry) iter.next();
			if (entry.objectNumber <= 0)
				continue;
			Integer objectNumber = new Integer(entry.objectNumber);
			if (!referencedSet.contains(objectNumber)) {
				unreferencedObjects.add(objectNumber);
			}
		}
		// Each release frees the number, so writeDocument skips it and newObject may reuse it.
		int limit = unreferencedObjects.size();
		for (int i = 0; i < limit; i++) {
			releaseObject(new IndirectReference(((Integer) unreferencedObjects.get(i)).intValue()));
		}
	}
	/**
	 * Releases every named field whose Kids array is empty, removes it from its parent's Kids or
	 * the form's Fields, and removes its name from fieldsByName.
	 */
	private void removeEmptyWidgets() throws IOException, PdfParserException {
		if (null == acroForm)
			return;
		for (Iterator iter = fieldsByName.keySet().iterator(); iter.hasNext();) {
			String fieldName = (String) iter.next();
			WidgetAdapter entry = (WidgetAdapter) fieldsByName.get(fieldName);
			PdfDictionary wDict = entry.dictionary;
			// Kids is read here as a direct array.
			if (wDict.containsKey(PdfName.KIDS) && ((PdfArray) wDict.get(PdfName.KIDS)).itemCount() == 0) {
				releaseObject(new IndirectReference(entry.objectNumber, entry.generation));
				PdfArray parentKids;
				if (wDict.containsKey(PdfName.PARENT)) {
					parentKids = (PdfArray) resolve(((PdfDictionary) resolve(wDict.get(PdfName.PARENT))).get(PdfName.KIDS));
				} else {
					parentKids = (PdfArray) resolve(acroForm.get(PdfName.FIELDS));
				}
				// The parent array may hold adapters or plain references, so both forms are
				// matched by object number.
				for (int i = 0; i < parentKids.itemCount(); i++) {
					PdfObject obj = parentKids.getItem(i);
					if (obj instanceof WidgetAdapter && ((WidgetAdapter) obj).objectNumber == entry.objectNumber) {
						parentKids.getItems().remove(i);
						break;
					} else if (obj instanceof IndirectReference && ((IndirectReference) obj).getObjectNumber() == entry.objectNumber) {
						parentKids.getItems().remove(i);
						break;
					}
				}
				iter.remove();
			}
		}
	}
	/**
	 * Empty fields are detached first so that reachability, computed next, can release them;
	 * trimming then shrinks xrefSize past any free numbers at the top.
	 */
	public void compact() throws IOException, PdfParserException {
		removeEmptyWidgets();
		removeUnreferenced();
		trimNewObjects();
	}
	/**
	 * Releases the object behind a reference and removes its entry, then repeats for every value
	 * of a dictionary. Arrays, streams and direct values are not descended into.
	 */
	private void deleteTree(PdfObject root) throws IOException, PdfParserException {
		if (root instanceof IndirectReference) {
			IndirectReference ref = (IndirectReference) root;
			// The object is resolved before its entry is removed, because afterwards getObject
			// would return PdfNull.
			root = resolve(ref);
			releaseObject(ref);
			objectsByNumber.remove(new Integer(ref.getObjectNumber()));
		}
		// Only dictionaries are descended into further.
		if (!(root instanceof PdfDictionary)) {
			return;
		}
		for (Enumeration objects = ((PdfDictionary) root).keys(); objects.hasMoreElements();) {
			PdfName key = (PdfName) objects.nextElement();
			PdfObject tree = ((PdfDictionary) root).get(key);
			deleteTree(tree);
		}
	}
	/**
	 * Deletes each referenced page: removes it from its parent's Kids and lowers that parent's
	 * Count and pageCount. It also deletes content streams, XObjects and fonts created in memory,
	 * and the page's annotations along with their field-tree links.
	 */
	public void removePages(List pages) throws IOException, PdfParserException {
		if (null == pages) {
			return;
		}
		ListIterator iter = pages.listIterator();
		while (iter.hasNext()) {
			IndirectReference pageRef = (IndirectReference) iter.next();
			int objectNumber = pageRef.getObjectNumber();
			PdfDictionary page = (PdfDictionary) resolve(pageRef);
			// The page is resolved before its entry is removed, since its Parent, Contents,
			// Resources and Annots are still needed.
			releaseObject(pageRef);
			objectsByNumber.remove(new Integer(objectNumber));
			IndirectReference parentRef = (IndirectReference) page.get(PdfName.PARENT);
			PdfDictionary parent = (PdfDictionary) resolve(parentRef);
			// The parent and its Kids array are pinned because both are edited here.
			markCompressed(parentRef.getObjectNumber());
			if (parent.get(PdfName.KIDS) instanceof IndirectReference) {
				markCompressed(((IndirectReference) parent.get(PdfName.KIDS)).getObjectNumber());
			}
			// Only the direct parent's Count is lowered.
			PdfNumberInt count = (PdfNumberInt) parent.get(PdfName.COUNT);
			count.setValue(count.getIntValue() - 1);
			pageCount--;
			PdfArray parentKids = (PdfArray) resolve(parent.get(PdfName.KIDS));
			// The page's reference is removed from the parent's Kids by object number.
			for (int i = 0; i < parentKids.itemCount(); i++) {
				if (((IndirectReference) parentKids.getItem(i)).getObjectNumber() == objectNumber) {
					parentKids.getItems().remove(i);
					break;
				}
			}
			// A single content stream or an array of streams is handled; only streams with offset
			// 0, created in memory, are deleted, and streams read from the file are left in place.
			PdfObject oContents = page.get(PdfName.CONTENTS);
			PdfArray contents = null;
			IndirectReference contentsRef = null;
			if (oContents instanceof IndirectReference) {
				contentsRef = (IndirectReference) oContents;
				oContents = resolve(contentsRef);
				if (oContents instanceof PdfStream) {
					// Offset 0 marks an entry made by newObject rather than read from the file.
					if (0 == ((XrefEntry) objectsByNumber.get(new Integer(contentsRef.getObjectNumber()))).offset) {
						deleteTree(oContents);
						releaseObject(contentsRef);
						objectsByNumber.remove(new Integer(contentsRef.getObjectNumber()));
					}
				} else if (oContents instanceof PdfArray) {
					contents = (PdfArray) oContents;
				}
			} else if (oContents instanceof PdfArray) {
				contents = (PdfArray) oContents;
			}
			// Each in-memory stream listed in a Contents array is deleted along with its entry.
			if (contents != null) {
				for (int i = 0; i < contents.itemCount(); i++) {
					IndirectReference streamRef = (IndirectReference) contents.getItem(i);
					if (0 == ((XrefEntry) objectsByNumber.get(new Integer(streamRef.getObjectNumber()))).offset) {
						deleteTree(streamRef);
						objectsByNumber.remove(new Integer(streamRef.getObjectNumber()));
					}
				}
			}
			// Resources is resolved from the page itself and is expected to be present here.
			PdfDictionary resources = (PdfDictionary) resolve(page.get(PdfName.RESOURCES));
			PdfDictionary xObjects = (PdfDictionary) resolve(resources.get(PdfName.XOBJECT));
			if (null != xObjects) {
				boolean modified = false;
				for (Enumeration keys = xObjects.keys(); keys.hasMoreElements();) {
					PdfName key = (PdfName) keys.nextElement();
					String name = key.getName();
					IndirectReference ref = (IndirectReference) xObjects.get(key);
					// In-memory XObjects and those named with the "X+" prefix, which copyPage and
					// flattenPageFields give their drawings, are deleted; Resources' XObject
					// dictionary is pinned when changed.
					if (0 == ((XrefEntry) objectsByNumber.get(new Integer(ref.getObjectNumber()))).offset || name.indexOf("X+") == 0) {
						releaseObject(ref);
						xObjects.remove(key);
						modified = true;
						objectsByNumber.remove(new Integer(ref.getObjectNumber()));
					}
				}
				if (modified) {
					if (resources.get(PdfName.XOBJECT) instanceof IndirectReference) {
						markCompressed((IndirectReference) resources.get(PdfName.XOBJECT));
					}
				}
			}
			// In-memory fonts are deleted; fonts read from the file are kept.
			PdfDictionary fonts = (PdfDictionary) resolve(resources.get(PdfName.FONT));
			if (null != fonts) {
				for (Enumeration keys = fonts.keys(); keys.hasMoreElements();) {
					PdfName key = (PdfName) keys.nextElement();
					IndirectReference ref = (IndirectReference) fonts.get(key);
					if (0 == ((XrefEntry) objectsByNumber.get(new Integer(ref.getObjectNumber()))).offset) {
						releaseObject(ref);
						fonts.remove(key);
						objectsByNumber.remove(new Integer(ref.getObjectNumber()));
					}
				}
			}
			// Every annotation is deleted with its appearance tree; an indirect Annots array is
			// deleted as well.
			PdfObject oAnnotations = page.get(PdfName.ANNOTS);
			if (null != oAnnotations) {
				PdfArray annotations;
				if (oAnnotations instanceof IndirectReference) {
					annotations = (PdfArray) resolve(oAnnotations);
					releaseObject((IndirectReference) oAnnotations);
					objectsByNumber.remove(new Integer(((IndirectReference) oAnnotations).getObjectNumber()));
				} else {
					annotations = (PdfArray) oAnnotations;
				}
				for (int i = 0; i < annotations.itemCount(); i++) {
					IndirectReference annotRef = (IndirectReference) annotations.getItem(i);
					int annotNumber = annotRef.getObjectNumber();
					PdfDictionary annotation = (PdfDictionary) resolve(annotRef);
					releaseObject(annotRef);
					objectsByNumber.remove(new Integer(annotRef.getObjectNumber()));
					if (annotation.containsKey(PdfName.AP)) {
						deleteTree(annotation.get(PdfName.AP));
					}
					// For widgets the dotted name is rebuilt from parents' T values, then removed
					// from fieldsByName and from the parent's Kids or the form's Fields.
					if (((PdfName) annotation.get(PdfName.SUBTYPE)).equals(PdfName.WIDGET)) {
						String fqName = null;
						if (annotation.containsKey(PdfName.T)) {
							fqName = new String(((PdfString) annotation.get(PdfName.T)).getBytes());
						}
						PdfDictionary root = annotation;
						while (root.containsKey(PdfName.PARENT)) {
							root = (PdfDictionary) resolve(root.get(PdfName.PARENT));
							String rootName = new String(((PdfString) root.get(PdfName.T)).getBytes());
							if (fqName == null) {
								fqName = rootName;
							} else {
								fqName = rootName + "." + fqName;
							}
						}
						// Only widgets that have their own T are registered by name, so only they
						// are removed from the map.
						if (annotation.containsKey(PdfName.T)) {
							fieldsByName.remove(fqName);
						}

						// The array holding the widget is pinned before it is edited.
						PdfArray rKids;
						if (annotation.containsKey(PdfName.PARENT)) {
							IndirectReference parentEntryRef = (IndirectReference) annotation.get(PdfName.PARENT);
							markCompressed(parentEntryRef.getObjectNumber());
							rKids = (PdfArray) resolve(((PdfDictionary) resolve(parentEntryRef)).get(PdfName.KIDS));
						} else {
							PdfObject fields = acroForm.get(PdfName.FIELDS);
							if (fields instanceof IndirectReference) {
								markCompressed(((IndirectReference) fields).getObjectNumber());
							}
							rKids = (PdfArray) resolve(fields);
						}
						for (int j = 0; j < rKids.itemCount(); j++) {
							PdfObject fKid = rKids.getItem(j);
							if (fKid instanceof IndirectReference) {
								if (((IndirectReference) fKid).getObjectNumber() == annotNumber) {
									rKids.getItems().remove(j);
									break;
								}
							} else if (fKid instanceof WidgetAdapter) {
								if (((WidgetAdapter) fKid).objectNumber == annotNumber) {
									rKids.getItems().remove(j);
									break;
								}
							}
						}
					}
				}
			}
		}
		// Numbers freed at the top are trimmed from xrefSize.
		trimNewObjects();
	}
	/**
	 * Per source reader, maps each reference from that reader to its reference in this document.
	 * An object imported twice, even through different pages, gets one copy, and cyclic links
	 * terminate.
	 */
	private Hashtable readerMappings = new Hashtable();
	private Hashtable getReaderMap(PdfFileReader reader) {
		Hashtable out = null;
		if (readerMappings.containsKey(reader)) {
			out = (Hashtable) readerMappings.get(reader);
		} else {
			readerMappings.put(reader, (out = new Hashtable()));
		}
		return out;
	}
	/**
	 * Copies a page from another reader into this document as a tagged, unattached page dictionary
	 * for appendPage or an insert call. Widgets become top-level fields named with a "$sequence"
	 * suffix. When fields is given, the values are first set in the source reader.
	 */
	public PdfDictionary importPage(PdfFileReader reader, int pageNumber, Map fields) throws IOException, PdfParserException {
		// Values are applied in the source, so the imported appearances and values already reflect
		// them.
		if (null != fields) {
			reader.setFieldValues(fields, 0);
		}
		PdfDictionary source = reader.getPageDictionary(pageNumber);
		PdfDictionary pageDictionary = (PdfDictionary) copyObject(source);
		// Keys tied to the source page tree, structure or actions are stripped; Annots is also
		// stripped and rebuilt below from the source.
		for (Enumeration keys = PAGE_STRIP_KEYS.elements(); keys.hasMoreElements();) {
			pageDictionary.remove((PdfName) keys.nextElement());
		}
		pageDictionary = (PdfDictionary) importObject(reader, pageDictionary);
		PdfDictionary wrapper = new PdfDictionary();
		pageDictionary.put(PdfName.Wrapper, wrapper);
		int sequenceNumber = nextSequence();
		wrapper.put(PdfName.Tag, new PdfNumberInt(sequenceNumber));
		// Pages without annotations return after tagging.
		if (!source.containsKey(PdfName.ANNOTS)) {
			return pageDictionary;
		}
		// This document gets an empty AcroForm, as a new object, when the source has one and this
		// document does not.
		if (null == acroForm && reader.hasAcroForm()) {
			acroForm = new PdfDictionary();
			acroForm.put(PdfName.TYPE, PdfName.ACRO_FORM);
			acroForm.put(PdfName.FIELDS, new PdfArray());
			catalog.put(PdfName.ACRO_FORM, newObject(acroForm).getRef());
		}
		PdfArray fieldRefs = (null == acroForm) ? null : (PdfArray) resolve(acroForm.get(PdfName.FIELDS));
		PdfArray annotations = (PdfArray) copyObject(reader.resolve(source.get(PdfName.ANNOTS)));
		pageDictionary.put(PdfName.ANNOTS, annotations);
		Hashtable readerMap = getReaderMap(reader);
		// Each default-resource group of the source form is merged into this form's DR by name,
		// importing every entry, so a same-named resource replaces this document's entry.
		if (reader.hasAcroForm() && reader.getAcroForm().containsKey(PdfName.DR)) {
			if (!acroForm.containsKey(PdfName.DR)) {
				acroForm.put(PdfName.DR, new PdfDictionary());
			}
			PdfDictionary dr = (PdfDictionary) resolve(acroForm.get(PdfName.DR));
			PdfDictionary drImported = (PdfDictionary) reader.resolve(reader.getAcroForm().get(PdfName.DR));
			for (Enumeration en = drImported.keys(); en.hasMoreElements();) {
				PdfName groupName = (PdfName) en.nextElement();
				PdfDictionary group;
				if (dr.containsKey(groupName)) {
					group = (PdfDictionary) resolve(dr.get(groupName));
				} else {
					group = new PdfDictionary();
					dr.put(groupName, group);
				}
				PdfDictionary drImportedGroup = (PdfDictionary) reader.resolve(drImported.get(groupName));
				for (Enumeration it = drImportedGroup.keys(); it.hasMoreElements();) {
					PdfName elementKey = (PdfName) it.nextElement();
					group.put(elementKey, importObject(reader, drImportedGroup.get(elementKey)));
				}
			}
		}
		// Counter for naming untitled widgets on this page: UNNAMED1, UNNAMED2 and so on.
		int avoidCollision = 0;
		for (ListIterator iter = annotations.getItems().listIterator(); iter.hasNext();) {
			IndirectReference fieldRef = (IndirectReference) iter.next();
			// An annotation already imported from this reader is reused by reference.
			if (readerMap.containsKey(fieldRef)) {
				iter.set(copyObject((IndirectReference) readerMap.get(fieldRef)));
				continue;
			}
			PdfDictionary field = (PdfDictionary) reader.resolve(fieldRef);
			// The number is reserved and mapped before the content is imported, so references back
			// to this annotation during the import resolve to it.
			XrefEntry fieldEntry = newObject(null); // assign an object number without writing the content
			IndirectReference newRef = fieldEntry.getRef();
			readerMap.put(fieldRef, newRef);
			iter.set(newRef);
			PdfDictionary entryDict = (PdfDictionary) copyObject(field);
			for (Enumeration keys = ANNOT_STRIP_KEYS.elements(); keys.hasMoreElements();) {
				entryDict.remove((PdfName) keys.nextElement());
			}
			// Parent is removed, so each imported widget stands alone as a top-level field.
			if (entryDict.containsKey(PdfName.PARENT)) {
				entryDict.remove(PdfName.PARENT);
			}
			fieldEntry.value = importObject(reader, entryDict);
			// Non-widget annotations are imported but not registered as fields.
			if (((PdfName) field.get(PdfName.SUBTYPE)).equals("Widget")) {
				PdfDictionary fieldDict = (PdfDictionary) fieldEntry.value;
				PdfString fieldName = (PdfString) fieldDict.get(PdfName.T);
				if (fieldName == null) {
					avoidCollision++;
					fieldDict.put(PdfName.T, (fieldName = new PdfString("UNNAMED" + avoidCollision)));
				}
				// Without its own FT, the widget takes the first FT up its Parent chain in the
				// source, or Tx when none is found.
				if (!field.containsKey(PdfName.FT)) {
					PdfDictionary fieldDescend = field;
					while (fieldDescend != null && !fieldDescend.containsKey(PdfName.FT)) {
						fieldDescend = (PdfDictionary) reader.resolve(fieldDescend.get(PdfName.PARENT));
					}
					if (fieldDescend == null) {
						fieldDict.put(PdfName.FT, new PdfName("Tx"));
					} else {
						fieldDict.put(PdfName.FT, fieldDescend.get(PdfName.FT));
					}
				}
				// A field named "Total" imported with sequence 17 becomes "Total$17", renamed in
				// place and registered under that name.
				String oldName = new String(fieldName.getBytes()) + "$" + sequenceNumber;
				fieldName.setBytes(oldName.getBytes());
				WidgetAdapter adapter = new WidgetAdapter(fieldEntry.getRef());
				fieldsByName.put(oldName, adapter);
				fieldRefs.addItem(adapter);
			}
		}
		return pageDictionary;
	}
	/**
	 * Copies a value from another reader into this document. Each source reference becomes one new
	 * object, allocated on first sight and reused after that through the reader map. Arrays and
	 * dictionaries are rebuilt recursively, and any other direct value is deep-copied.
	 */
	public PdfObject importObject(PdfFileReader reader, PdfObject source) throws IOException, PdfParserException {
		PdfObject target = null;
		Hashtable readerMap = getReaderMap(reader);
		if (source instanceof IndirectReference) {
			// Already imported: the mapped reference is copied.
			if (readerMap.containsKey(source)) {
				target = copyObject((IndirectReference) readerMap.get(source));
			} else {
				// Allocating and mapping before recursing lets cyclic references, such as Parent
				// and Kids, resolve to the reserved number.
				XrefEntry entry = newObject(null);
				target = entry.getRef();
				readerMap.put(source, target);
				entry.value = importObject(reader, reader.getObject(((IndirectReference) source).getObjectNumber()));
			}
		} else if (source instanceof PdfArray) {
			PdfArray arrayIn = (PdfArray) source;
			PdfArray arrayOut = new PdfArray();
			target = arrayOut;
			for (int i = 0; i < arrayIn.itemCount(); i++) {
				arrayOut.addItem(importObject(reader, arrayIn.getItem(i)));
			}
		} else if (source instanceof PdfDictionary) {
			target = new PdfDictionary();
			PdfDictionary dictIn = (PdfDictionary) source;
			PdfDictionary dictOut = (PdfDictionary) target;
			for (Enumeration keys = dictIn.keys(); keys.hasMoreElements();) {
				PdfName key = (PdfName) keys.nextElement();
				PdfObject value = dictIn.get(key);
				dictOut.put(key, importObject(reader, value));
			}
		} else if (source instanceof PdfStream) {
			PdfDictionary outDict = (PdfDictionary) importObject(reader, ((PdfStream) source).getDictionary());
			PdfStream out = new PdfStream(null, outDict, null);
			target = out;
			out.writeRaw(((PdfStream) source).getData());
		} else {
			target = copyObject(source);
		}
		return target;
	}

	/**
	 * Returns the tag that copyPage or importPage stored in the page's Wrapper, as decimal text
	 * for a number or the string's bytes otherwise, and "" when the page has no Wrapper.
	 */
	public String getPageLabel(int pageNumber) throws IOException, PdfParserException {
		PdfDictionary page = getPageDictionary(pageNumber);
		PdfObject o = page.get(PdfName.Wrapper);
		String label;
		if (o instanceof PdfDictionary && ((PdfDictionary) o).get(PdfName.Tag) instanceof PdfNumberInt) {
			label = String.valueOf(((PdfNumberInt) ((PdfDictionary) o).get(PdfName.Tag)).getIntValue());
		} else if (o instanceof PdfDictionary) {
			label = new String(((PdfString) ((PdfDictionary) o).get(PdfName.Tag)).getBytes());
		} else {
			label = "";
		}
		return label;
	}
	/**
	 * Only checks the catalog for an AcroForm key.
	 */
	public boolean hasAcroForm() {
		return catalog.containsKey(PdfName.ACRO_FORM);
	}

	/**
	 * Loads the fields on first use and returns the form dictionary, or null when the document has
	 * none.
	 */
	public PdfDictionary getAcroForm() throws IOException, PdfParserException {
		loadFields();
		if (!hasAcroForm() || acroForm == null) {
			return null;
		} else {
			return acroForm;
		}
	}

	/**
	 * Runs once per form: resolves AcroForm, replaces every entry of its Fields array with a
	 * WidgetAdapter (which builds adapters for all descendants), and registers fields in
	 * fieldsByName by their dotted names.
	 */
	public void loadFields() throws IOException, PdfParserException {
		// A non-null acroForm means the fields were already loaded.
		if (!hasAcroForm() || acroForm != null) {
			return;
		}
		PdfObject oAcroForm = catalog.get(PdfName.ACRO_FORM);
		acroForm = (PdfDictionary) resolve(oAcroForm);
		// The form and its Fields array are pinned because the adapter entries put into the array
		// must not be dropped.
		if (oAcroForm instanceof IndirectReference) {
			markCompressed(((IndirectReference) oAcroForm).getObjectNumber());
		}
		PdfObject fields = acroForm.get(PdfName.FIELDS);
		PdfArray fieldRefs;
		if (fields instanceof IndirectReference) {
			fieldRefs = (PdfArray) resolve(((IndirectReference) fields));
			markCompressed(((IndirectReference) fields).getObjectNumber());
		} else {
			fieldRefs = (PdfArray) fields;
		}
		// Each top-level reference is replaced in place by an adapter, which serializes as the
		// same reference.
		List entries = fieldRefs.getItems();
		for (int i = 0; i < entries.size(); i++) {
			entries.set(i, new WidgetAdapter((IndirectReference) entries.get(i)));
		}
		// Walks the adapter tree depth-first with a stack of iterators and a parallel stack of
		// ancestor names.
		Iterator iter = entries.iterator();
		WidgetAdapter field;
		Stack iters = new Stack();
		Stack names = new Stack();
		iters.push(iter);
		String fieldName;
		int lastFieldType = 0;
		while (iters.size() > 0) {
			iter = (Iterator) iters.pop();
			while (iter.hasNext()) {
				field = (WidgetAdapter) iter.next();
				fieldName = field.getFieldName();
				String fullFieldName = null;
				// Untitled entries (bare widgets) take the type of the last named field and are
				// not registered.
				if (fieldName.length() == 0) {
					field.fieldType = lastFieldType;
					continue;
				} else {
					lastFieldType = field.fieldType;
				}
				// Registers the field under its dotted name and removes the parent's own entry, so
				// only the deepest named fields remain. Parent "Addr" with kids "City" and "Zip"
				// ends as "Addr.City" and "Addr.Zip".
				if (names.size() > 0) {
					for (int i = 0; i < names.size(); i++) {
						if (fullFieldName == null) {
							fullFieldName = (String) names.elementAt(i);
						} else {
							fullFieldName = fullFieldName + "." + (String) names.elementAt(i);
						}
					}
					fieldsByName.remove(fullFieldName);
					fieldsByName.put(fullFieldName + "." + fieldName, field);
				} else {
					fieldsByName.put(fieldName, field);
				}
				// A field with kids pushes the current iterator and its name, and the walk
				// continues with the kids.
				Iterator kidsIter = field.getKidsIterator();
				if (null != kidsIter) {
					iters.push(iter);
					names.push(fieldName);
					iter = kidsIter;
				}
			}
			// A finished kids list drops its parent's name before the outer iterator resumes.
			if (names.size() > 0) {
				names.pop();
			}
		}
	}
	/**
	 * Returns the registered names in sorted order, or null when the document has no form.
	 */
	public List getFieldNames() throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null)
			return null;
		ArrayList out = new ArrayList();
		out.addAll(fieldsByName.keySet());
		return out;
	}
	/**
	 * Maps each field name to the bytes of its string or name value; fields with any other kind of
	 * value, or none, are left out. Returns null without a form.
	 */
	public Map getFieldValues() throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null)
			return null;
		HashMap out = new HashMap();
		PdfObject value;
		for (Iterator iter = (fieldsByName.keySet()).iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			if ((value = ((WidgetAdapter) fieldsByName.get(name)).getValue()) != null) {
				if (value instanceof PdfString) {
					out.put(name, ((PdfString) value).getBytes());
				} else if (value instanceof PdfName) {
					out.put(name, ((PdfName) value).getName().getBytes());
				}
			}
		}
		return out;
	}
	/**
	 * Returns "" for a field without a value, a String array for an array value, and the value's
	 * toString otherwise; null for an unknown name or no form.
	 */
	public Object getFieldValue(String name) throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null)
			return null;
		WidgetAdapter entry = (WidgetAdapter) fieldsByName.get(name);
		if (entry == null)
			return null;
		PdfObject value = entry.getValue();
		if (value == null)
			return "";
		else if (value instanceof PdfArray) {
			String[] out = new String[((PdfArray) value).itemCount()];
			for (int i = 0; i < out.length; i++) {
				out[i] = ((PdfArray) value).getItem(i).toString();
			}
			return out;
		} else {
			return value.toString();
		}
	}

	/**
	 * Lists the names of fields whose widget P, or any kid's P, resolves to the same dictionary
	 * instance as the requested page.
	 */
	public List getFieldNamesOnPage(int page) throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null)
			return null;
		PdfDictionary dictionary = getPageDictionary(page);
		if (dictionary == null)
			return null;
		ArrayList list = new ArrayList();
		for (Iterator iter = fieldsByName.keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			WidgetAdapter field = (WidgetAdapter) fieldsByName.get(name);
			// For fields with kids, a name is added once as soon as one kid is on the page.
			if (field.kids != null) {
				for (int i = 0; i < field.kids.size(); i++) {
					WidgetAdapter entry = (WidgetAdapter) field.kids.elementAt(i);
					PdfObject kidPage = resolve(entry.dictionary.get(PdfName.P));
					if (kidPage == dictionary) {
						list.add(name);
						break;
					}
				}
			} else {
				PdfObject pageRef = resolve(field.dictionary.get(PdfName.P));
				if (pageRef == dictionary) {
					list.add(name);
				}
			}
		}
		return list;
	}

	/**
	 * Returns null without a form or page, and otherwise an empty map.
	 */
	public Map getPageFields(int page) throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null)
			return null;
		PdfDictionary dictionary = getPageDictionary(page);
		if (dictionary == null)
			return null;
		return new HashMap();
	}

	/**
	 * Merges a two-level dictionary such as Resources. Keys missing from target get a deep copy of
	 * the source value. For keys present in both, each sub-entry of the source is put into the
	 * target's sub-dictionary, replacing same-named entries. Source {Font:{F1}} into target
	 * {Font:{F2}} gives Font {F2, F1}.
	 */
	private void mergeInto(PdfDictionary source, PdfDictionary target) throws IOException, PdfParserException {
		for (Enumeration keys = source.keys(); keys.hasMoreElements();) {
			PdfName key = (PdfName) keys.nextElement();
			// The Excluded key is never merged.
			if (key.equals(PdfName.Excluded)) {
			} else if (!target.containsKey(key)) {
				target.put(key, copyObject(source.get(key)));
			} else {
				// A shared sub-dictionary is pinned before it is edited.
				if (target.get(key) instanceof IndirectReference) {
					markCompressed((IndirectReference) target.get(key));
				}
				PdfDictionary sourceSub = (PdfDictionary) resolve(source.get(key));
				PdfDictionary targetSub = (PdfDictionary) resolve(target.get(key));
				// Sub-entries are put as they are, not copied, so both dictionaries then share the
				// same value objects.
				for (Enumeration elements = sourceSub.keys(); elements.hasMoreElements();) {
					PdfName subKey = (PdfName) elements.nextElement();
					targetSub.put(subKey, sourceSub.get(subKey));
				}
			}
		}
	}

	/**
	 * Searches every group of the form's default resources for the name and returns the first
	 * reference found, or null when there is no form or no match.
	 */
	public IndirectReference findDefaultResource(PdfName resourceName) throws IOException, PdfParserException {
		if (acroForm == null)
			return null;
		PdfDictionary dr = (PdfDictionary) resolve(acroForm.get(PdfName.DR));
		for (Enumeration groups = dr.keys(); groups.hasMoreElements();) {
			PdfDictionary element = (PdfDictionary) resolve(dr.get((PdfName) groups.nextElement()));
			for (Enumeration resources = element.keys(); resources.hasMoreElements();) {
				PdfName name = (PdfName) resources.nextElement();
				if (name.equals(resourceName)) {
					return (IndirectReference) element.get(name);
				}
			}
		}
		return null;
	}

	/**
	 * Escapes &, <, > and double quotes byte by byte for XML text and attributes; other bytes pass
	 * through unchanged, so "a<b" becomes "a&lt;b".
	 */
	private static byte[] escapeXml(byte[] in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
		for (int i = 0; i < in.length; i++) {
			byte b = in[i];
			String entity = (b == '&') ? "&amp;" : (b == '<') ? "&lt;" : (b == '>') ? "&gt;" : (b == '"') ? "&quot;" : null;
			if (entity == null) {
				out.write(b);
			} else {
				byte[] e = PdfObject.toLatin1Bytes(entity);
				out.write(e, 0, e.length);
			}
		}
		return out.toByteArray();
	}
	/**
	 * Replaces every character that is not a letter or digit with an underscore, so "Qty 1"
	 * becomes "Qty_1", giving XObject names safe to write.
	 */
	private String sanitize(String in) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < in.length(); i++) {
			char chr = in.charAt(i);
			if (Character.isLetterOrDigit(chr)) {
				out.append(chr);
			} else {
				out.append('_');
			}
		}
		return out.toString();
	}
	/**
	 * Removes the whole form: flattens widgets on every page into page content, releases the
	 * AcroForm and Fields objects and every field adapter, removes AcroForm from the catalog and
	 * clears fieldsByName.
	 */
	public void clearFields() throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null) {
			return;
		}
		// Flag 1 limits flattening to widget annotations; other annotations stay on the pages.
		for (Iterator iter = allPages(); iter.hasNext();) {
			flattenPageFields((PdfDictionary) iter.next(), 1);
		}
		// The AcroForm entry is expected to be a reference here.
		releaseObject((IndirectReference) catalog.get(PdfName.ACRO_FORM));
		ListIterator iter = null;
		if (acroForm.get(PdfName.FIELDS) instanceof IndirectReference) {
			IndirectReference field = (IndirectReference) acroForm.get(PdfName.FIELDS);
			iter = ((PdfArray) resolve(field)).getItems().listIterator();
			releaseObject(field);
		} else {
			iter = ((PdfArray) acroForm.get(PdfName.FIELDS)).getItems().listIterator();
		}

		while (iter.hasNext()) {
			((WidgetAdapter) iter.next()).release();
		}
		// The catalog changed, so its object, found through Root, is pinned.
		catalog.remove(PdfName.ACRO_FORM);
		acroForm = null;
		markCompressed(((IndirectReference) ((PdfDictionary) trailers.peek()).get(PdfName.ROOT)).getObjectNumber());
		fieldsByName.clear();
	}

	/**
	 * Draws the appearance of each chosen annotation into a new content stream on the page, then
	 * removes the annotation from the page, from its parent's Kids and, for the last kid, from
	 * fieldsByName. With flags bit 1 set only widgets are chosen; otherwise every annotation is.
	 */
	public void flattenPageFields(PdfDictionary page, int flags) throws IOException, PdfParserException {
		if (!page.containsKey(PdfName.ANNOTS))
			return;
		loadFields();
		PdfDictionary defaultResources = null;
		// The form's default resources are merged into the page's own resources so the drawn
		// appearances can find them.
		if (acroForm != null && acroForm.containsKey(PdfName.DR)) {
			defaultResources = (PdfDictionary) resolve(acroForm.get(PdfName.DR));
		}
		PdfArray contents = null;

		PdfArray mixedAnnotations = (PdfArray) resolve(page.get(PdfName.ANNOTS));
		if (mixedAnnotations == null)
			return;

		// inheritResources gives the page its own Resources first, so the merges do not change
		// shared ancestors.
		PdfDictionary pageResources = inheritResources(page);
		if (defaultResources != null) {
			mergeInto(defaultResources, pageResources);
		}
		// An indirect Resources dictionary is pinned because it was edited.
		if (page.get(PdfName.RESOURCES) instanceof IndirectReference) {
			markCompressed((IndirectReference) page.get(PdfName.RESOURCES));
		}

		// Collects the chosen appearance streams under new XObject names for the drawing stream.
		PdfDictionary formResources = new PdfDictionary();
		PdfDictionary xObjects = new PdfDictionary();
		formResources.put(PdfName.XOBJECT, xObjects);

		// Contents becomes a direct array so the drawing stream can be appended; an indirect array
		// is copied out and its object released.
		PdfObject oContents = page.get(PdfName.CONTENTS);
		if (oContents instanceof IndirectReference) {
			PdfObject resolvedContents = resolve(oContents);
			if (resolvedContents instanceof PdfArray) {
				contents = (PdfArray) resolvedContents;
				releaseObject((IndirectReference) oContents);
			} else {
				contents = new PdfArray(oContents);
			}
			page.put(PdfName.CONTENTS, contents);
		} else if (oContents instanceof PdfArray) {
			contents = (PdfArray) oContents;
		}
		List annotationList = mixedAnnotations.getItems();
		PdfStream formStream = new PdfStream();
		int pageObject = 0;
		// i is stepped back after each removal so the next annotation is not skipped.
		for (int i = 0; i < annotationList.size(); i++) {
			boolean lastKid = true;
			IndirectReference annotRef = (IndirectReference) annotationList.get(i);
			PdfObject resolved = resolve(annotRef);
			if (!(resolved instanceof PdfDictionary)) {
				// dump unexpected annotation objects to the console
				resolved.writeTo8(outputBuffer);
				outputBuffer.writeTo(System.out);
			}
			PdfDictionary mAnnotation = (PdfDictionary) resolved;
			// With flags bit 1 clear, every annotation is flattened.
			if (((PdfName) mAnnotation.get(PdfName.SUBTYPE)).equals(PdfName.WIDGET) || (flags & 1) == 0) {
				// The page object named by the first chosen annotation's P is pinned.
				if (pageObject == 0 && mAnnotation.containsKey(PdfName.P)) {
					pageObject = ((IndirectReference) mAnnotation.get(PdfName.P)).getObjectNumber();
					markCompressed(pageObject);
				}
				// The widget is removed from its parent's Kids, which may hold plain references or
				// adapters. lastKid stays true only if the Kids array is then empty, which decides
				// whether the field's name is unregistered.
				if (mAnnotation.containsKey(PdfName.PARENT)) {
					lastKid = false;
					markCompressed((IndirectReference) mAnnotation.get(PdfName.PARENT));
					PdfArray siblings = (PdfArray) resolve(((PdfDictionary) resolve(mAnnotation.get(PdfName.PARENT))).get(PdfName.KIDS));
					ListIterator iter = siblings.getItems().listIterator();
					while (iter.hasNext()) {
						PdfObject sibling = (PdfObject) iter.next();
						if (sibling instanceof IndirectReference) {
							if (!annotRef.equals((IndirectReference) sibling)) {
								continue;
							}
							iter.remove();
						} else {
							if (!(sibling instanceof WidgetAdapter) || !((WidgetAdapter) sibling).matches(annotRef)) {
								continue;
							}
							iter.remove();
						}
						break;
					}
					if (siblings.getItems().size() == 0) {
						lastKid = true;
					}
				}
				// The annotation is released and removed from Annots before its appearance is
				// drawn.
				releaseObject(annotRef);
				// Removing at i and stepping i back keeps the loop on the element that moved into
				// slot i.
				annotationList.remove(i--);
				PdfArray rect = (PdfArray) resolve(mAnnotation.get(PdfName.RECT));
				String title = null;
				StringBuffer fullName = new StringBuffer();
				if (mAnnotation.containsKey(PdfName.T)) {
					title = new String(((PdfString) mAnnotation.get(PdfName.T)).getBytes());
				}
				// Builds the dotted full name from the parents' T values with the annotation's own
				// title last.
				PdfDictionary ancestor = mAnnotation;
				while (ancestor.containsKey(PdfName.PARENT)) {
					ancestor = (PdfDictionary) resolve(ancestor.get(PdfName.PARENT));
					if (fullName.length() > 0) {
						fullName.insert(0, '.');
					}
					fullName.insert(0, new String(((PdfString) ancestor.get(PdfName.T)).getBytes()));
				}
				// An untitled annotation keeps the parents' name and takes "UNNAMED" plus its
				// index only as a base for the XObject name.
				if (title != null && title.length() != 0) {
					if (fullName.length() > 0) {
						fullName.append('.');
					}
					fullName.append(title);
				} else {
					// The index here is the annotation's position after earlier removals.
					title = "UNNAMED" + i;
				}
				// XObject names use the sanitized title: "Qty 1" with sequence 8 gives "X+Qty_18".
				String xNameBase = sanitize(title);
				// The name is unregistered only for the last kid of a parent or for a widget
				// without a parent.
				if (lastKid && fullName.length() > 0) {
					fieldsByName.remove(fullName.toString());
				}
				// Only the appearance to draw is kept; the AP dictionary and every unused state
				// stream are released.
				if (mAnnotation.containsKey(PdfName.AP)) {
					PdfObject appearance = mAnnotation.get(PdfName.AP);
					if (appearance instanceof IndirectReference) {
						releaseObject((IndirectReference) appearance);
						appearance = resolve(appearance);
					}
					// The state name comes from V, or from AS when there is no V.
					PdfObject state = mAnnotation.get(PdfName.V);
					if (state == null) {
						state = mAnnotation.get(PdfName.AS_);
					}
					// Chooses the normal appearance: the stream for the state name, none for a
					// stateless widget that is not a text field, or N itself otherwise.
					if (((PdfDictionary) appearance).containsKey(PdfName.N)) {
						PdfObject normal = ((PdfDictionary) appearance).get(PdfName.N);
						IndirectReference ap;
						// With a state name, N is a state dictionary; the stream for that state is
						// drawn and every other state stream released.
						if (state instanceof PdfName) {
							if (normal instanceof IndirectReference) {
								PdfObject resolvedNormal = resolve(normal);
								releaseObject((IndirectReference) normal);
								normal = resolvedNormal;
							}
							// All other state streams are released, and the matching stream is
							// drawn.
							if (((PdfDictionary) normal).containsKey((PdfName) state)) {
								for (Enumeration keys = ((PdfDictionary) normal).keys(); keys.hasMoreElements();) {
									PdfName key = (PdfName) keys.nextElement();
									if (!key.equals((PdfName) state)) {
										releaseObject((IndirectReference) ((PdfDictionary) normal).get(key));
									}
								}
								ap = (IndirectReference) ((PdfDictionary) normal).get((PdfName) state);
							} else {
								for (Enumeration keys = ((PdfDictionary) normal).keys(); keys.hasMoreElements();) {
									PdfName key = (PdfName) keys.nextElement();
									releaseObject((IndirectReference) ((PdfDictionary) normal).get(key));
								}
								ap = null;
							}
						} else if (state == null && (!mAnnotation.containsKey(PdfName.FT) || !((PdfName) mAnnotation.get(PdfName.FT)).equals("Tx"))) {
							if (normal instanceof IndirectReference) {
								resolve(normal);
								releaseObject((IndirectReference) normal);
							}
							ap = null;
						} else {
							ap = (IndirectReference) normal;
						}
						// The stream is drawn at the Rect's lower-left corner through a
						// translate-only matrix and marked as a Form XObject so it can be invoked
						// with Do.
						if (ap != null) {
							String xName = "X+" + xNameBase + nextSequence();
							xObjects.put(new PdfName(xName), ap);
							formStream.writeOperator(ContentOperator.SAVE_STATE);
							formStream.writeRaw(PdfObject.toLatin1Bytes("1 0 0 1 "));
							formStream.writeObject(rect.getItem(0));
							formStream.writeRaw(PdfObject.SPACE_BYTES);
							formStream.writeObject(rect.getItem(1));
							formStream.writeOperator(ContentOperator.CONCAT_MATRIX);
							formStream.writeObject(new PdfName(xName));
							formStream.writeOperator(ContentOperator.INVOKE_XOBJECT);
							formStream.writeOperator(ContentOperator.RESTORE_STATE);
							// Type, Subtype and FormType are set on the stream's dictionary so it
							// can be invoked as an XObject.
							PdfDictionary xDictionary = ((PdfStream) resolve(ap)).getDictionary();
							xDictionary.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
							xDictionary.put(PdfName.TYPE, PdfName.XOBJECT);
							xDictionary.put(PdfName.SUBTYPE, PdfName.FORM);
						}
					}
					// Down appearances are never drawn; their objects are released.
					if (((PdfDictionary) appearance).containsKey(PdfName.D)) {
						PdfObject down = ((PdfDictionary) appearance).get(PdfName.D);
						if (state instanceof PdfName || state == null) {
							if (down instanceof IndirectReference) {
								PdfObject resolvedDown = resolve(down);
								releaseObject((IndirectReference) down);
								down = resolvedDown;
							}
							for (Enumeration keys = ((PdfDictionary) down).keys(); keys.hasMoreElements();) {
								PdfName key = (PdfName) keys.nextElement();
								releaseObject((IndirectReference) ((PdfDictionary) down).get(key));
							}
						} else if (down instanceof IndirectReference) {
							releaseObject((IndirectReference) down);
						}
					}
					// Rollover appearances are never drawn; their objects are released, and for a
					// state that is neither a name nor null the next annotation follows at once.
					if (((PdfDictionary) appearance).containsKey(PdfName.R)) {
						PdfObject rollover = ((PdfDictionary) appearance).get(PdfName.R);
						if (!(state instanceof PdfName) && state != null) {
							if (rollover instanceof IndirectReference) {
								releaseObject((IndirectReference) rollover);
							}
							continue;
						}
						if (rollover instanceof IndirectReference) {
							PdfObject resolvedRollover = resolve(rollover);
							releaseObject((IndirectReference) rollover);
							rollover = resolvedRollover;
						}
						for (Enumeration keys = ((PdfDictionary) rollover).keys(); keys.hasMoreElements();) {
							PdfName key = (PdfName) keys.nextElement();
							releaseObject((IndirectReference) ((PdfDictionary) rollover).get(key));
						}
					}
				}
			}
		}
		// When no annotations remain, the Annots array is released or removed; otherwise an
		// indirect array is pinned.
		if (annotationList.size() == 0) {
			if (page.get(PdfName.ANNOTS) instanceof IndirectReference) {
				releaseObject((IndirectReference) page.get(PdfName.ANNOTS));
			} else {
				page.remove(PdfName.ANNOTS);
			}
		} else if (page.get(PdfName.ANNOTS) instanceof IndirectReference) {
			markCompressed((IndirectReference) page.get(PdfName.ANNOTS));
		}
		// The drawing stream becomes a new object appended to Contents, and its XObject names are
		// merged into the page's resources.
		if (xObjects.size() > 0) {
			contents.addItem(newObject(formStream).getRef());
			mergeInto(formResources, pageResources);
		}
		if (annotationList.size() == 0) {
			page.remove(PdfName.ANNOTS);
		}
	}

	/**
	 * Flattens one page, ignoring numbers below zero or above the page count; 0 passes the check
	 * and getPageDictionary then clamps it to page 1.
	 */
	public void flattenPage(int jdkPageNo, int flags) throws IOException, PdfParserException {
		if (pageCount == 0) {
			getPageCount();
		}
		// The page count is read first, so the bound check uses the real count.
		if (jdkPageNo < 0 || jdkPageNo > pageCount) {
			return;
		}
		flattenPageFields(getPageDictionary(jdkPageNo), flags);
	}

	/**
	 * Sets a field by its registered full name; an unknown name does nothing. fieldsByName is read
	 * directly, so for fields from the file loadFields must have run before this call.
	 */
	public void setFieldValue(String fqName, Object value, int flags) throws IOException, PdfParserException {
		WidgetAdapter field = (WidgetAdapter) fieldsByName.get(fqName);
		if (field == null)
			return;
		// Refreshes the two built-in placeholders on every call: the field's page number and the
		// current page count.
		placeholderValues.put("{PageNum}", String.valueOf(field.getPageNumber()));
		placeholderValues.put("{TotalPage}", String.valueOf(getPageCount()));
		// With FLAG_REGEX_REPLACE, each {word} in a string value is replaced by its stored value,
		// and unknown placeholders are removed. "Page {PageNum} of {TotalPage}" for a field on
		// page 2 of 5 becomes "Page 2 of 5".
		if ((flags & FLAG_REGEX_REPLACE) != 0 && value instanceof String) {
			String text = (String) value;
			REMatch[] matches = placeholderPattern.getAllMatches(text);
			if (matches.length > 0) {
				// Text before the first match, then each known value, then the text between
				// matches, are concatenated; the text after the last match is added at the end.
				String prefix = text.substring(0, matches[0].getStartIndex());
				String key = matches[0].toString();
				if (placeholderValues.containsKey(key)) {
					prefix += (String) placeholderValues.get(key);
				}
				for (int i = 1; i < matches.length; i++) {
					prefix += text.substring(matches[i - 1].getEndIndex(), matches[i].getStartIndex());
					key = matches[i].toString();
					if (placeholderValues.containsKey(key)) {
						prefix += (String) placeholderValues.get(key);
					}
				}
				value = prefix + text.substring(matches[matches.length - 1].getEndIndex());
			}
		}
		// The adapter applies the value itself or passes it down to its kids.
		field.applyValue(value, this, flags);
	}
	/**
	 * Returns the names matching a simple pattern, over all fields when page is 0 or over one
	 * page's fields otherwise. A trailing # matches one or more digits and dots are literal, so
	 * "Row.Qty#" becomes "Row\\.Qty\\d+". A pattern that does not compile gives an empty list.
	 */
	public List matchFields(String rawPattern, int jdkPageNum) throws IOException, PdfParserException {
		StringBuffer regExpBuilder = new StringBuffer(rawPattern);
		// Only a final # is treated specially; # elsewhere stays as it is.
		if (regExpBuilder.charAt(regExpBuilder.length() - 1) == '#') {
			regExpBuilder.setLength(regExpBuilder.length() - 1);
			regExpBuilder.append("\\d+");
		}
		int dotPtr = 0;
		int stringPtr = 0;
		// Each dot gets a backslash, and the search resumes two places on to skip the dot just
		// escaped.
		while ((dotPtr = regExpBuilder.toString().indexOf(".", stringPtr)) >= 0) {
			regExpBuilder.insert(dotPtr, '\\');
			stringPtr = dotPtr + 2;
		}
		String regexFormat = regExpBuilder.toString();
		ArrayList matches = new ArrayList();
		try {
			RE regexp = new RE(regexFormat);
			// Page 0 selects every field name.
			List fieldNames = (jdkPageNum == 0) ? getFieldNames() : getFieldNamesOnPage(jdkPageNum);
			for (ListIterator iter = fieldNames.listIterator(); iter.hasNext();) {
				String fieldName = (String) iter.next();
				if (regexp.isMatch(fieldName)) {
					matches.add(fieldName);
				}
			}
		} catch (REException regexp) {
		}
		return matches;
	}
	/**
	 * Applies each map entry through setFieldValue with the same flags.
	 */
	public void setFieldValues(Map values, int flags) throws IOException, PdfParserException {
		for (Iterator iter = (values.keySet()).iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			setFieldValue(name, values.get(name), flags);
		}
	}
	/**
	 * Writes the form's field values as an FDF file: each top-level field writes its subtree into
	 * the shared outputBuffer, followed by the optional /F target and the trailer's ID. The buffer
	 * is copied to outFdf, which is flushed but not closed.
	 */
	public void writeFdf(String targetStream, OutputStream outFdf) throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null) {
			return;
		}
		outputBuffer.reset();
		outputBuffer.write(fdfHeader);
		PdfObject tFields = acroForm.get(PdfName.FIELDS);
		PdfArray fields = null;
		if (tFields instanceof IndirectReference) {
			fields = (PdfArray) resolve((IndirectReference) tFields);
		} else {
			fields = (PdfArray) tFields;
		}
		// Fields entries must be adapters here, which loadFields ensures.
		for (int i = 0; i < fields.itemCount(); i++) {
			((WidgetAdapter) fields.getItem(i)).writeFieldTree();
		}
		outputBuffer.write(fdfFieldsEnd);
		// The target file name is written as a PDF string under /F.
		if (targetStream != null) {
			outputBuffer.write(PdfObject.toLatin1Bytes("\n/F"));
			PdfString fileName = new PdfString(targetStream);
			fileName.writeTo8(outputBuffer);
		}
		// /ID repeats the newest trailer's ID array when there is one.
		outputBuffer.write(PdfObject.toLatin1Bytes("\n/ID"));
		PdfDictionary trailer = (PdfDictionary) trailers.peek();
		if (trailer.containsKey(PdfName.ID)) {
			((PdfArray) trailer.get(PdfName.ID)).writeTo8(outputBuffer);
		}
		outputBuffer.write(fdfTrailer);
		outputBuffer.flush();
		outputBuffer.writeTo(outFdf);
		outputBuffer.reset();
		outFdf.flush();
	}
	/**
	 * Writes the form's field values as XFDF with the same structure as writeFdf; the target name
	 * becomes an f element whose href has &, < and double quotes escaped.
	 */
	public void writeXfdf(String targetStream, OutputStream outXfdf) throws IOException, PdfParserException {
		loadFields();
		if (acroForm == null) {
			return;
		}
		outputBuffer.reset();
		outputBuffer.write(xfdfHeader);
		PdfObject tFields = acroForm.get(PdfName.FIELDS);
		PdfArray fields = null;
		if (tFields instanceof IndirectReference) {
			fields = (PdfArray) resolve((IndirectReference) tFields);
		} else {
			fields = (PdfArray) tFields;
		}
		for (int i = 0; i < fields.itemCount(); i++) {
			((WidgetAdapter) fields.getItem(i)).writeXfdfField();
		}
		outputBuffer.write(xfdfFieldsEnd);
		if (targetStream != null) {
			// Only &, < and double quotes are escaped, which suffices inside a double-quoted
			// attribute.
			String href = targetStream.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			outputBuffer.write(PdfObject.toLatin1Bytes("<f href=\"" + href + "\"/>\n"));
		}
		outputBuffer.write(xfdfFooter);
		outputBuffer.flush();
		outputBuffer.writeTo(outXfdf);
		outputBuffer.reset();
		outXfdf.flush();
	}

	/**
	 * Sets an entry of the Info dictionary, creating Info as a new object when the newest trailer
	 * has none.
	 */
	public void setInfoEntry(PdfName infoEntry, String value) throws IOException, PdfParserException {
		PdfDictionary infoDictionary = null;
		PdfDictionary lastTrailer = (PdfDictionary) trailers.peek();
		if (lastTrailer.containsKey(PdfName.INFO)) {
			infoDictionary = (PdfDictionary) resolve(lastTrailer.get(PdfName.INFO));
		} else {
			infoDictionary = new PdfDictionary();
			lastTrailer.put(PdfName.INFO, newObject(infoDictionary).getRef());
		}
		infoDictionary.put(infoEntry, new PdfString(value));
	}


	/**
	 * Builds the objects of an empty document. On a fresh reader newObject numbers them Info 1,
	 * catalog 2 and page tree 3, leaving xrefSize at 4.
	 */
	private void initNewDocument() {
		catalog = new PdfDictionary();
		catalog.put(PdfName.TYPE, PdfName.CATALOG);
		PdfDictionary trailer = new PdfDictionary();
		PdfDictionary emptyDictionary = new PdfDictionary();
		// Info and Root go into the single trailer pushed here, which later calls read through
		// trailers.peek.
		trailer.put(PdfName.INFO, newObject(emptyDictionary).getRef());
		trailer.put(PdfName.ROOT, newObject(catalog).getRef());
		trailers.push(trailer);

		PdfDictionary pages = new PdfDictionary();
		pages.put(PdfName.KIDS, new PdfArray());
		pages.put(PdfName.TYPE, PdfName.PAGES);
		pages.put(PdfName.COUNT, new PdfNumberInt(0));
		catalog.put(PdfName.PAGES, newObject(pages).getRef());
	}
	/**
	 * Appends a page after the current last page: descends through the last kid while it has Kids,
	 * raising Count in every node passed, then adds the page to the deepest Pages node. With root
	 * Count 10 whose last kid B (Count 4) holds only pages, the root becomes 11, B becomes 5, and
	 * the page is added to B.
	 */
	public IndirectReference appendPage(PdfDictionary pageContent) throws IOException, PdfParserException {
		IndirectReference pagesRef;
		IndirectReference pageRef;
		IndirectReference kidRef;
		PdfDictionary currentNode = null;
		PdfDictionary kidNode = null;
		PdfArray currentKids = null;

		pagesRef = (IndirectReference) catalog.get(PdfName.PAGES);
		currentNode = (PdfDictionary) resolve(pagesRef);
		currentKids = (PdfArray) resolve(currentNode.get(PdfName.KIDS));
		if (currentKids.itemCount() > 0) {
			kidRef = (IndirectReference) currentKids.getItem(currentKids.itemCount() - 1);
			kidNode = (PdfDictionary) resolve(kidRef);
			// Each node passed is pinned and its Count raised before moving down to its last kid.
			while (kidNode.containsKey(PdfName.KIDS)) {
				markCompressed(pagesRef);
				currentNode.put(PdfName.COUNT, new PdfNumberInt(((PdfNumberInt) currentNode.get(PdfName.COUNT)).getIntValue() + 1));
				currentNode = kidNode;
				pagesRef = kidRef;
				currentKids = (PdfArray) resolve(currentNode.get(PdfName.KIDS));
				// An empty Kids array ends the descent, and the page goes into that node.
				if (currentKids.itemCount() == 0) {
					kidNode = null;
					break;
				}
				kidRef = (IndirectReference) currentKids.getItem(currentKids.itemCount() - 1);
				kidNode = (PdfDictionary) resolve(kidRef);
			}
		}
		// The Kids array about to change is pinned, either directly or through the node that the
		// last kid's Parent names.
		if (currentNode.get(PdfName.KIDS) instanceof IndirectReference) {
			markCompressed((IndirectReference) currentNode.get(PdfName.KIDS));
		} else if (null != kidNode) {
			markCompressed((IndirectReference) kidNode.get(PdfName.PARENT));
		}
		// The page becomes a new object, its annotations point at it, and its Parent points at the
		// node that now holds it.
		pageRef = newObject(pageContent).getRef();
		currentKids.addItem(pageRef);
		setAnnotPages(pageRef, pageContent);
		currentNode.put(PdfName.COUNT, new PdfNumberInt(((PdfNumberInt) currentNode.get(PdfName.COUNT)).getIntValue() + 1));
		pageContent.put(PdfName.PARENT, pagesRef);
		pageCount++;
		return pageRef;
	}

	/**
	 * Keeps the remainder modulo 5, so 7 gives 2; a negative slot gives a negative remainder.
	 */
	public void setPageSlot(int slot) {
		pageSlot = slot % 5;
	}
	/**
	 * Computes the 1-based page number of a page object by walking up its Parent chain, adding at
	 * each level the pages in earlier siblings (a Pages kid's Count, or 1 for a page). A page that
	 * is the 2nd kid of B, where B follows A (Count 5) under the root, gives 1 + 1 + 5 = 7.
	 */
	public int pageNumberOf(int objectNumber) throws IOException, PdfParserException {
		PdfDictionary parent;
		PdfDictionary node = (PdfDictionary) getObject(objectNumber);
		int pageNo = 1;
		int lastObject = objectNumber;
		while (node.containsKey(PdfName.PARENT)) {
			parent = (PdfDictionary) resolve(node.get(PdfName.PARENT));
			int parentCount = ((PdfNumberInt) parent.get(PdfName.COUNT)).getIntValue();
			PdfArray kids = (PdfArray) resolve(parent.get(PdfName.KIDS));
			int kidCount = kids.itemCount();
			// Siblings are counted until the child the walk came from is reached.
			for (int i = 0; i < kidCount; i++) {
				IndirectReference kidRef = (IndirectReference) kids.getItem(i);
				if (kidRef.getObjectNumber() == lastObject) {
					break;
				}
				PdfDictionary kid = (PdfDictionary) resolve(kidRef);
				if (((PdfName) kid.get(PdfName.TYPE)).equals(PdfName.PAGES)) {
					pageNo += ((PdfNumberInt) kid.get(PdfName.COUNT)).getIntValue();
				} else {
					pageNo++;
				}
			}
			// Moves up one level, remembering which child the walk came from.
			lastObject = ((IndirectReference) node.get(PdfName.PARENT)).getObjectNumber();
			node = parent;
		}
		return pageNo;
	}
	/**
	 * Stores a replacement; the name must include the braces, as in "{Name}", to match what
	 * setFieldValue looks up.
	 */
	public void addPlaceholder(String name, String replacement) {
		placeholderValues.put(name, replacement);
	}

	/**
	 * Turns a page of another reader into a Form XObject stream in this document: the page
	 * dictionary is stripped and imported, MediaBox becomes BBox, and the page's content streams
	 * are decoded and joined as the stream data.
	 */
	public PdfStream createFormXObject(PdfFileReader reader, int jdkPageNo) throws IOException, PdfParserException {
		PdfDictionary source = reader.getPageDictionary(jdkPageNo);
		PdfDictionary page = (PdfDictionary) copyObject(source);
		for (Enumeration keys = PAGE_STRIP_KEYS.elements(); keys.hasMoreElements();) {
			page.remove((PdfName) keys.nextElement());
		}
		page.remove(PdfName.CONTENTS);
		page = (PdfDictionary) importObject(reader, page);
		PdfDictionary formDictionary = page;
		PdfStream out = new PdfStream(null, formDictionary, null);
		// BBox is taken from the page's own MediaBox; an inherited MediaBox is not looked up.
		formDictionary.put(PdfName.BBOX, formDictionary.get(PdfName.MEDIA_BOX));
		formDictionary.put(PdfName.TYPE, PdfName.XOBJECT);
		formDictionary.put(PdfName.SUBTYPE, PdfName.FORM);
		formDictionary.put(PdfName.FORM_TYPE, new PdfNumberInt(1));
		formDictionary.remove(PdfName.MEDIA_BOX);
		int i;
		PdfArray contents = null;
		// A single content stream is wrapped in an array, so both forms are joined the same way.
		PdfObject id = reader.resolve(source.get(PdfName.CONTENTS));
		if (id instanceof PdfArray) {
			contents = (PdfArray) id;
		} else {
			contents = new PdfArray(id);
		}
		// Each stream is decoded before its bytes are appended, so the joined data holds no
		// filters.
		for (i = 0; i < contents.itemCount(); i++) {
			PdfStream stream = (PdfStream) reader.resolve(contents.getItem(i));
			PdfObjectParser.decodeStreamFilters(stream);
			out.writeRaw(stream.getData());
		}
		return out;
	}
	private PdfStream importedForm = null;
	public PdfStream getImportedForm() {
		return importedForm;
	}
	/**
	 * Builds a one-page document around the image with ImagePdfWriter and keeps page 1 as a Form
	 * XObject, read back through getImportedForm.
	 */
	public void importImage(byte[] imageBytes, int orientation) throws IOException, PdfParserException {
		ImagePdfWriter writer = new ImagePdfWriter();
		writer.addImage(imageBytes, orientation);
		importedForm = createFormXObject(writer.getReader(), 1);
	}
	/**
	 * Same as importImage, reading the image from a file.
	 */
	public void importImageFile(String imageFileName, int orientation) throws IOException, PdfParserException {
		ImagePdfWriter writer = new ImagePdfWriter();
		writer.addImageFile(imageFileName, orientation);
		importedForm = createFormXObject(writer.getReader(), 1);
	}

	/**
	 * Filled once by the static block below, which stores each class in fillerClasses at the index
	 * of its field-type code.
	 */
	static Class formFieldAppearanceClass;
	static Class textFieldFillerClass;
	static Class passwordFieldFillerClass;
	static Class wrappedTextFieldFillerClass;
	static Class fileAttachmentFieldFillerClass;
	static Class emptyFormFillerClass;
	static Class comboFieldFillerClass;
	static Class checkBoxFieldFillerClass;
	static Class listFieldFillerClass;
	static Class unsupportedFieldFillerClass;
	static Class signatureFieldFillerClass;
	static Class formXObjectFillerClass;
	static Class signatureFormFillerClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so class initialization fails instead
	 * of leaving a null slot.
	 */
	static Class loadClass(String name) {
		Class out = null;
		try {
			out = Class.forName(name);
		} catch (ClassNotFoundException cnf) {
			throw new NoClassDefFoundError(cnf.getMessage());
		}
		return out;
	}
	/**
	 * Field-type codes, used as indexes into fillerClasses and assigned by WidgetAdapter from FT
	 * and Ff.
	 */
	public static final int FIELD_FORM_APPEARANCE = 0;
	public static final int FIELD_TEXT = 1;
	public static final int FIELD_PASSWORD = 2;
	public static final int FIELD_WRAPPED_TEXT = 3;
	public static final int FIELD_FILE_ATTACHMENT = 4;
	public static final int FIELD_EMPTY = 5;
	public static final int FIELD_COMBO = 6;
	public static final int FIELD_CHECKBOX = 7;
	public static final int FIELD_LIST = 8;
	public static final int FIELD_UNSUPPORTED = 9;
	public static final int FIELD_SIGNATURE = 10;
	public static final int FIELD_FORM_XOBJECT = 11;
	public static final int FIELD_SIGNATURE_FORM = 12;

	/**
	 * Bit masks tested against a field's Ff value; FLAG_NO_EXPORT keeps a field out of FDF and
	 * XFDF output.
	 */
	public static final int FLAG_READ_ONLY = 0x01;
	public static final int FLAG_REQUIRED = 0x02;
	public static final int FLAG_NO_EXPORT = 0x04;
	public static final int FLAG_MULTILINE = 0x1000;
	public static final int FLAG_PASSWORD = 0x2000;
	public static final int FLAG_NO_TOGGLE_TO_OFF = 0x4000;
	public static final int FLAG_RADIO = 0x8000;
	public static final int FLAG_PUSHBUTTON = 0x10000;
	public static final int FLAG_RADIOS_IN_UNISON = 0x20000;
	public static final int FLAG_EDIT = 0x40000;
	public static final int FLAG_SORT = 0x80000;
	public static final int FLAG_FILE_SELECT = 0x100000;
	public static final int FLAG_MULTI_SELECT = 0x200000;
	public static final int FLAG_DO_NOT_SPELL_CHECK = 0x400000;
	public static final int FLAG_DO_NOT_SCROLL = 0x800000;
	public static final int FLAG_COMB = 0x1000000;
	public static final int FLAG_RICH_TEXT = 0x2000000;
	public static final int FLAG_COMMIT_ON_SEL_CHANGE = 0x4000000;
	public static final int FLAG_RESERVED_28 = 0x8000000;

	/**
	 * Timer task that frees memory by dropping held object values that have been used little.
	 */
	class ObjectManagementThread extends TimerTask {
		int threshold = 2000;
		public ObjectManagementThread(int t) {
			threshold = t;
		}
		public void run() {
			// Runs only while more objects have been loaded than the threshold allows.
			if (loadedObjectCount > threshold) {
				int released = 0;
				ArrayList candidates = new ArrayList();
				// The map is copied under its lock, so eviction does not hold the lock while each
				// entry is examined.
				synchronized (objectsByNumber) {
					candidates.addAll(objectsByNumber.values());
				}
				for (Iterator iter = candidates.iterator(); iter.hasNext();) {
					XrefEntry entry = (XrefEntry) iter.next();
					if (null == entry) {
						continue;
					}
					synchronized (entry) {
						// Only held, unpinned entries with at most 4 accesses are dropped;
						// getObject then reads them from the input again.
						if (entry.free && !entry.compressed) {
							if (entry.accessCount <= 4) {
								entry.free = false;
								entry.value = null;
								released += entry.accessCount;
								entry.resetLastAccess();
								entry.resetAccessCount();
							}
						}
					}
				}
				// After subtracting the released accesses, the threshold grows by the remaining
				// count: threshold 2000, count 2500 and 300 released leave the count at 2200 and
				// the threshold at 4200.
				synchronized (PdfFileReader.this) {
					loadedObjectCount -= released;
					threshold += loadedObjectCount;
				}
			}
		}
	}

	/**
	 * Twenty slots, filled at the indexes of the thirteen field-type codes;
	 * WidgetAdapter.applyValue picks its filler class from here by fieldType.
	 */
	static Class[] fillerClasses;
	static {
		fillerClasses = new Class[20];
		fillerClasses[FIELD_FORM_APPEARANCE] = (formFieldAppearanceClass == null) ? (formFieldAppearanceClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.s")) : formFieldAppearanceClass;
		fillerClasses[FIELD_TEXT] = (textFieldFillerClass == null) ? (textFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.b")) : textFieldFillerClass;
		fillerClasses[FIELD_PASSWORD] = (passwordFieldFillerClass == null) ? (passwordFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.j")) : passwordFieldFillerClass;
		fillerClasses[FIELD_WRAPPED_TEXT] = (wrappedTextFieldFillerClass == null) ? (wrappedTextFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.c")) : wrappedTextFieldFillerClass;
		fillerClasses[FIELD_FILE_ATTACHMENT] = (fileAttachmentFieldFillerClass == null) ? (fileAttachmentFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.k")) : fileAttachmentFieldFillerClass;
		fillerClasses[FIELD_EMPTY] = (emptyFormFillerClass == null) ? (emptyFormFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.q")) : emptyFormFillerClass;
		fillerClasses[FIELD_COMBO] = (comboFieldFillerClass == null) ? (comboFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.g")) : comboFieldFillerClass;
		fillerClasses[FIELD_CHECKBOX] = (checkBoxFieldFillerClass == null) ? (checkBoxFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.h")) : checkBoxFieldFillerClass;
		fillerClasses[FIELD_LIST] = (listFieldFillerClass == null) ? (listFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.f")) : listFieldFillerClass;
		fillerClasses[FIELD_UNSUPPORTED] = (unsupportedFieldFillerClass == null) ? (unsupportedFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.m")) : unsupportedFieldFillerClass;
		fillerClasses[FIELD_SIGNATURE] = (signatureFieldFillerClass == null) ? (signatureFieldFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.e")) : signatureFieldFillerClass;
		fillerClasses[FIELD_FORM_XOBJECT] = (formXObjectFillerClass == null) ? (formXObjectFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.r")) : formXObjectFillerClass;
		fillerClasses[FIELD_SIGNATURE_FORM] = (signatureFormFillerClass == null) ? (signatureFormFillerClass = loadClass("com.selverix.d2e.transform.component.pdf.parser.form.o")) : signatureFormFillerClass;
	}

	/**
	 * Gives WidgetAdapter access to the filler classes.
	 */
	static Class[] getFillerClasses() {
		return fillerClasses;
	}

	/**
	 * Lets WidgetAdapter free an object number in the reader that owns it.
	 */
	static void removeFromOwner(PdfFileReader reader, IndirectReference ref) {
		reader.releaseObject(ref);
	}

	/**
	 * A window of offset and length over a byte array that can be read as characters.
	 */
	class LineData {
		byte[] data;
		int offset = 0;
		int length = 0;

		public LineData(byte[] data, int offset, int length, boolean point) {
			reset(data, offset, length, point);
		}
		/**
		 * Length is first capped to the bytes after offset. With point set, it becomes the
		 * position just past the first line break and the CR and LF bytes after it, counted from
		 * the array start: "ab\r\ncd" gives 4.
		 */
		public void reset(byte[] data, int offset, int length, boolean point) {
			this.data = data;
			this.offset = offset;
			this.length = Math.min(data.length - offset, length);
			// Without point, the window keeps the capped length.
			if (!point) {
				return;
			}
			int end;
			for (end = 0; end < this.length && (data[end] != '\n' && data[end] != '\r'); end++) {
			}
			end++;
			while (end < this.length && (data[end] == '\n' || data[end] == '\r'))
				end++;
			this.length = end;
		}
		/**
		 * Reads relative to offset and maps bytes as unsigned, so byte -30 becomes char 226.
		 */
		public char charAt(int index) {
			index = index + offset;
			byte b = data[index];
			if (index >= data.length) {
				return (char) 0;
			}
			// Negative bytes are shifted by 256 into the range 128 to 255.
			if (b < 0) {
				return (char) (256 + (int) b);
			}
			return (char) b;
		}
		public int getLength() {
			return length;
		}
		public String toString() {
			return new String(data, offset, length);
		}
	}

	/**
	 * Iterates over page leaves depth-first; current walks one Kids list and parents holds the
	 * iterators to resume after each subtree.
	 */
	class PageIterator implements Iterator {

		ListIterator current = null;
		Stack parents = new Stack();

		PageIterator(ListIterator initial) {
			current = initial;
		}

		/**
		 * Pops finished parent iterators until one has more items; those are discarded.
		 */
		public boolean hasNext() {
			if (current.hasNext()) {
				return true;
			}
			if (parents.size() > 0) {

				while (parents.size() > 0) {
					current = (ListIterator) parents.pop();
					if (current.hasNext()) {
						return true;
					}
				}
			}
			return false;
		}
		/**
		 * Returns the next page dictionary, descending into any Pages node it meets; it returns
		 * null when exhausted or when loading fails.
		 */
		public Object next() {
			try {
				PdfDictionary kid;
				if (!current.hasNext()) {
					if (parents.size() == 0) {
						return null;
					}
					while (parents.size() > 0) {
						current = (ListIterator) parents.pop();
						if (current.hasNext()) {
							break;
						}
					}
					if (!current.hasNext()) {
						return null;
					}
				}
				// Each kid is resolved through the owning reader.
				kid = (PdfDictionary) resolve((IndirectReference) current.next());
				// A Pages node saves the current iterator and restarts with its own kids,
				// recursing until a page is found.
				if (((PdfName) kid.get(PdfName.TYPE)).equals("Pages")) {
					parents.push(current);
					PdfArray kids = (PdfArray) resolve(kid.get(PdfName.KIDS));
					current = kids.getItems().listIterator();
					return next();
				}
				return kid;
			} catch (IOException ixio) {
			} catch (PdfParserException dpex) {
			}
			return null;
		}
		/**
		 * Removal is not supported and does nothing.
		 */
		public void remove() {
		}
		/**
		 * pagesFrom pushes iterators positioned where iteration should resume after each subtree.
		 */
		public void pushIterator(ListIterator iter) {
			parents.push(iter);
		}
		/**
		 * Makes the top saved iterator current; pagesFrom calls it once to start at the requested
		 * page.
		 */
		public void popIterator() {
			current = (ListIterator) parents.pop();
		}
	}

	/**
	 * Number of object loads and cache hits, updated under a lock on this reader and lowered by
	 * the management task.
	 */
	int loadedObjectCount = 0;

	/**
	 * Shared scratch buffer for FDF and XFDF output and for WidgetAdapter's writers; each writer
	 * resets it before use.
	 */
	D2eByteArrayOutputStream outputBuffer = new D2eByteArrayOutputStream("");

	/**
	 * Null until loadFields, copyPage or importPage sets it; most field methods use null to mean
	 * there is no form.
	 */
	PdfDictionary acroForm = null;
	/**
	 * Non-null only after ensureFileId; writeDocument encrypts objects whenever it is set.
	 */
	PdfEncryptionDictionary encryption = null;
	ObjectManagementThread managementTask;
	Timer timer;

	/**
	 * Keys removed from pages by importPage and createFormXObject, and from annotations by
	 * importPage.
	 */
	private static Vector PAGE_STRIP_KEYS;
	private static Vector ANNOT_STRIP_KEYS;

	static {
		// Page keys dropped when a page moves between documents; Annots is rebuilt separately by
		// importPage.
		PAGE_STRIP_KEYS = new Vector();
		PAGE_STRIP_KEYS.add(new PdfName("Parent"));
		PAGE_STRIP_KEYS.add(new PdfName("PieceInfo"));
		PAGE_STRIP_KEYS.add(new PdfName("B"));
		PAGE_STRIP_KEYS.add(new PdfName("AA"));
		PAGE_STRIP_KEYS.add(new PdfName("StructParents"));
		PAGE_STRIP_KEYS.add(new PdfName("ID"));
		PAGE_STRIP_KEYS.add(new PdfName("Tabs"));
		PAGE_STRIP_KEYS.add(new PdfName("Annots"));
		PAGE_STRIP_KEYS.add(new PdfName("TemplateInstantiated"));
		PAGE_STRIP_KEYS.add(new PdfName("PresSteps"));

		// Annotation keys dropped on import: page link, actions, structure parent and
		// optional-content membership.
		ANNOT_STRIP_KEYS = new Vector();
		ANNOT_STRIP_KEYS.add(new PdfName("P"));
		ANNOT_STRIP_KEYS.add(new PdfName("A"));
		ANNOT_STRIP_KEYS.add(new PdfName("AA"));
		ANNOT_STRIP_KEYS.add(new PdfName("StructParent"));
		ANNOT_STRIP_KEYS.add(new PdfName("OC"));
	}

	/**
	 * Wraps a field dictionary as a PdfObject that serializes as its own reference, so Kids and
	 * Fields arrays can hold adapters and still be written correctly. It derives the field type
	 * from FT and Ff, building adapters for all descendants, and applies values through the filler
	 * classes.
	 */
	class WidgetAdapter extends PdfObject {

		/**
		 * The reader that created the adapter; edits, releases and page lookups go through it.
		 */
		private final PdfFileReader owner;

		WidgetAdapter(IndirectReference ref) throws IOException, PdfParserException {
			this(ref, null);
		}

		/**
		 * Resolves the dictionary, inherits Ff and the field type from the parent when missing,
		 * builds adapters for all kids recursively, and decodes T as the field name.
		 */
		private WidgetAdapter(IndirectReference ref, WidgetAdapter parent) throws IOException, PdfParserException {
			super(3);
			owner = PdfFileReader.this;
			this.parent = parent;
			objectNumber = ref.getObjectNumber();
			generation = ref.getGeneration();
			dictionary = (PdfDictionary) resolve(ref);
			// Ff on the dictionary wins; otherwise the parent's flags are used.
			if (dictionary.containsKey(PdfName.FF)) {
				fieldFlags = ((PdfNumberInt) dictionary.get(PdfName.FF)).getIntValue();
			} else if (parent != null) {
				fieldFlags = parent.getFlags();
			}

			// Button, text, choice and signature fields are mapped to type codes by their Ff bits;
			// with no FT, the parent's type is used.
			if (dictionary.containsKey(PdfName.FT)) {
				PdfName type = (PdfName) dictionary.get(PdfName.FT);
				// A pushbutton maps to FIELD_FORM_XOBJECT, a radio to FIELD_COMBO, and any other
				// button to FIELD_CHECKBOX.
				if (type.equals("Btn")) {
					if ((fieldFlags & FLAG_PUSHBUTTON) != 0) {
						fieldType = FIELD_FORM_XOBJECT;
					} else if ((fieldFlags & FLAG_RADIO) != 0) {
						fieldType = FIELD_COMBO; // radio buttons
					} else {
						fieldType = FIELD_CHECKBOX; // checkbox
					}
				} else if (type.equals("Tx")) {
					if ((fieldFlags & FLAG_PASSWORD) != 0) {
						fieldType = FIELD_PASSWORD; // password field
					} else if ((fieldFlags & FLAG_MULTILINE) != 0) {
						fieldType = FIELD_WRAPPED_TEXT; // multiline field
					} else if ((fieldFlags & FLAG_COMB) != 0) {
						fieldType = FIELD_FILE_ATTACHMENT;
					} else if ((fieldFlags & FLAG_RESERVED_28) != 0) {
						fieldType = FIELD_EMPTY;
					} else if ((fieldFlags & FLAG_FILE_SELECT) != 0) {
						fieldType = FIELD_SIGNATURE;
					} else {
						fieldType = FIELD_TEXT; // single line field
					}
				} else if (type.equals("Ch")) {
					if ((fieldFlags & FLAG_EDIT) != 0) {
						fieldType = FIELD_UNSUPPORTED;
					} else {
						fieldType = FIELD_LIST;
					}
				} else if (type.equals("Sig")) {
					fieldType = FIELD_SIGNATURE_FORM;
				}
			} else if (parent != null) {
				fieldType = parent.getFieldType();
			}
			// Each Kids entry is replaced by an adapter created with this one as parent, so kids
			// inherit flags and type.
			if (dictionary.containsKey(PdfName.KIDS)) {
				kids = new Vector();
				PdfObject list = resolve(dictionary.get(PdfName.KIDS));
				kids.addAll(((PdfArray) list).getItems());
				for (int i = 0; i < kids.size(); i++) {
					WidgetAdapter kid = new WidgetAdapter((IndirectReference) kids.elementAt(i), this);
					kid.setParent(this);
					kids.setElementAt(kid, i);
				}
			} else if (dictionary.containsKey(PdfName.P)) {
			}
			// A T that starts with the FE FF byte order mark is decoded as UTF-16BE; any other T
			// uses the platform default charset.
			if (dictionary.containsKey(PdfName.T)) {
				PdfObject nameObject = dictionary.get(PdfName.T);
				if (nameObject instanceof PdfString) {
					byte[] bytes = ((PdfString) nameObject).getBytes();
					if (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) {
						fieldName = new String(bytes, 2, bytes.length - 2, "UTF-16BE");
					} else {
						fieldName = new String(bytes);
					}
				}
			}
		}

		/**
		 * Null for a terminal field; otherwise the adapters of its kids, in Kids order.
		 */
		Vector kids = null;
		WidgetAdapter parent = null;
		PdfDictionary dictionary;
		int unusedCount = 0;
		/**
		 * 0 means the page number has not been computed or the widget has no P.
		 */
		int cachedPageNumber = 0;
		int objectNumber;
		int generation = 0;
		String fieldName = "";
		/**
		 * Set by the constructor from FT and Ff; loadFields overwrites it for untitled entries.
		 */
		int fieldType = FIELD_FORM_APPEARANCE;
		int fieldFlags = 0;

		protected void setParent(WidgetAdapter parent) {
			this.parent = parent;
		}

		public String getFieldName() {
			return fieldName;
		}

		public int getFieldType() {
			return fieldType;
		}

		public int getFlags() {
			return fieldFlags;
		}
		/**
		 * Returns V from this dictionary only; a value held by an ancestor is not looked up.
		 */
		public PdfObject getValue() {
			return dictionary.get(PdfName.V);
		}
		/**
		 * Matches on both object number and generation.
		 */
		public boolean matches(IndirectReference ref) {
			return objectNumber == ref.getObjectNumber() && generation == ref.getGeneration();
		}

		/**
		 * Fills the field. Terminal fields and radio groups call the static setFieldValue of the
		 * filler class for their type by reflection, and reflection failures are ignored. Any
		 * other field passes the value to its kids, one element each from an array or the same
		 * value to all, and then updates its own V.
		 */
		public void applyValue(Object value, PdfFileReader reader, int flags) throws IOException, PdfParserException {
			Class[] parameterClasses = null;
			// Radio groups are filled as a whole even though they have kids.
			if (fieldType == FIELD_COMBO || kids == null) {
				if (pdfDictionaryClass == null) {
					pdfDictionaryClass = loadClassFor("com.selverix.d2e.transform.component.pdf.common.kx");
				}
				if (objectClass == null) {
					objectClass = loadClassFor("java.lang.Object");
				}
				if (pdfFileReaderClass == null) {
					pdfFileReaderClass = loadClassFor("com.selverix.d2e.transform.component.pdf.parser.PdfFileReader");
				}
				parameterClasses = new Class[] { pdfDictionaryClass, objectClass, pdfFileReaderClass };
				// The filler method is static, so the target passed to invoke is null.
				try {
					getFillerClasses()[fieldType].getMethod("setFieldValue", parameterClasses).invoke(null, new Object[] { dictionary, value, reader });
				} catch (NoSuchMethodException nsmex) {
				} catch (IllegalAccessException iacex) {
				} catch (InvocationTargetException itgex) {
				}
			} else {
				// An array must supply exactly one value per kid: three kids given two values
				// throw a PdfParserException.
				for (int i = 0; i < kids.size(); i++) {
					if (value instanceof Object[]) {
						if (((Object[]) value).length != kids.size()) {
							throw new PdfParserException("Number of values provided for field " + fieldName + " mismatches the number of instances of this field");
						}
						((WidgetAdapter) kids.elementAt(i)).applyValue(((Object[]) value)[i], reader, flags);
					} else {
						((WidgetAdapter) kids.elementAt(i)).applyValue(value, reader, flags);
					}
				}
				// An existing string V is overwritten in place, resolving and pinning it if
				// indirect; with no V, only a String value creates one.
				if (dictionary.containsKey(PdfName.V)) {
					PdfObject existing = dictionary.get(PdfName.V);
					if (existing instanceof IndirectReference) {
						owner.markCompressed(((IndirectReference) existing).getObjectNumber());
						existing = owner.resolve(existing);
					}
					if (existing instanceof PdfString) {
						if (value instanceof String) {
							((PdfString) existing).setBytes(value.toString().getBytes());
						} else if (value instanceof byte[]) {
							((PdfString) existing).setBytes((byte[]) value);
						}
					}
				} else if (value instanceof String) {
					PdfString pdfValue = new PdfString(value.toString());
					dictionary.put(PdfName.V, pdfValue);
				}
				// The field's own object is pinned so the new V is written.
				owner.markCompressed(objectNumber);
			}
		}
		/**
		 * Null for terminal fields, which loadFields uses to decide whether to descend.
		 */
		public Iterator getKidsIterator() {
			if (kids != null) {
				return kids.iterator();
			}
			return null;
		}

		/**
		 * Serializes as an indirect reference, for example "12 0 R", so arrays holding adapters
		 * are written like arrays of references.
		 */
		public int writeTo8(D2eByteArrayOutputStream outstream) throws IOException {
			byte[] bytes = PdfObject.toLatin1Bytes(objectNumber + " " + generation + " R");
			outstream.write(bytes);
			return bytes.length;
		}

		/**
		 * Writes the field as an FDF dictionary into outputBuffer with T and its V. Fields marked
		 * no-export, or without T, are left out along with their subtrees.
		 */
		public void writeFieldTree() throws IOException {
			if ((fieldFlags & FLAG_NO_EXPORT) != 0) {
				return;
			}
			if (!dictionary.containsKey(PdfName.T)) {
				return;
			}

			outputBuffer.write(PdfObject.toLatin1Bytes("<<"));
			PdfName.T.writeTo8(outputBuffer);
			dictionary.get(PdfName.T).writeTo8(outputBuffer);
			if (dictionary.containsKey(PdfName.V)) {
				PdfName.V.writeTo8(outputBuffer);
				dictionary.get(PdfName.V).writeTo8(outputBuffer);
			} else {
				// A terminal field without V gets an empty string value, except checkboxes, which
				// get no V.
				if (null == kids && fieldType != FIELD_CHECKBOX) {
					outputBuffer.write(PdfObject.toLatin1Bytes("/V ()"));
				}
			}
			outputBuffer.write(PdfObject.NEWLINE_BYTES);
			// Kids are written nested only when the field has no V of its own and is not a radio
			// group.
			if (null != kids && fieldType != FIELD_COMBO && !dictionary.containsKey(PdfName.V)) {
				outputBuffer.write(PdfObject.toLatin1Bytes("/Kids [\n"));
				for (int i = 0; i < kids.size(); i++) {
					((WidgetAdapter) kids.elementAt(i)).writeFieldTree();
				}
				outputBuffer.write(PdfObject.toLatin1Bytes("]\n"));
			}
			outputBuffer.write(PdfObject.toLatin1Bytes(">>\n"));
		}

		/**
		 * Writes the field as an XFDF field element with an escaped name and value, following the
		 * same rules as writeFieldTree.
		 */
		public void writeXfdfField() throws IOException {
			if ((fieldFlags & FLAG_NO_EXPORT) != 0) {
				return;
			}
			if (!dictionary.containsKey(PdfName.T)) {
				return;
			}
			outputBuffer.write(PdfObject.toLatin1Bytes("<field name=\""));
			outputBuffer.write(escapeXml(((PdfString) dictionary.get(PdfName.T)).getBytes()));
			outputBuffer.write(PdfObject.toLatin1Bytes("\">"));
			if (dictionary.containsKey(PdfName.V)) {
				outputBuffer.write(PdfObject.toLatin1Bytes("<value>"));
				PdfObject v = dictionary.get(PdfName.V);
				// Name values are written as their name text, and any other V is read as a string.
				byte[] valueBytes = (v instanceof PdfName) ? ((PdfName) v).getName().getBytes() : ((PdfString) v).getBytes();
				outputBuffer.write(escapeXml(valueBytes));
				outputBuffer.write(PdfObject.toLatin1Bytes("</value>"));
			} else {
				if (null == kids && fieldType != FIELD_CHECKBOX) {
					outputBuffer.write(PdfObject.toLatin1Bytes("<value/>"));
				}
			}
			if (null != kids && fieldType != FIELD_COMBO && !dictionary.containsKey(PdfName.V)) {
				for (int i = 0; i < kids.size(); i++) {
					((WidgetAdapter) kids.elementAt(i)).writeXfdfField();
				}
			}
			outputBuffer.write(PdfObject.toLatin1Bytes("</field>\n"));
		}
		/**
		 * Releases the kid adapters recursively, frees the object number of any adapter that had
		 * kids through the owner, and drops the dictionary; a terminal adapter only drops its
		 * dictionary.
		 */
		public void release() {
			if (null != kids) {
				for (int i = 0; i < kids.size(); i++) {
					((WidgetAdapter) kids.elementAt(i)).release();
				}
				kids.clear();
				kids = null;
				// Releasing marks the number free in the owner, so writeDocument skips the object.
				PdfFileReader.removeFromOwner(owner, new IndirectReference(objectNumber, generation));
			}
			dictionary = null;
		}

		/**
		 * Computes the widget's page number from its P reference once and caches it; a widget
		 * without P reports 0.
		 */
		public int getPageNumber() throws IOException, PdfParserException {
			if (cachedPageNumber == 0) {
				IndirectReference pageRef = (IndirectReference) dictionary.get(PdfName.P);
				if (null != pageRef) {
					cachedPageNumber = owner.pageNumberOf(pageRef.getObjectNumber());
				}
			}
			return cachedPageNumber;
		}

		static Class pdfDictionaryClass;
		static Class objectClass;
		static Class pdfFileReaderClass;

		/**
		 * A missing class is rethrown as NoClassDefFoundError.
		 */
		static Class loadClassFor(String name) {
			Class out = null;
			try {
				out = Class.forName(name);
			} catch (ClassNotFoundException cnex) {
				throw new NoClassDefFoundError(cnex.getMessage());
			}
			return out;
		}
	}
	/**
	 * Registered full field names mapped to their adapters, kept sorted by name.
	 */
	TreeMap fieldsByName = new TreeMap();

}
