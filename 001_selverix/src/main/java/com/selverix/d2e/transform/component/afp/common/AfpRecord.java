/*
 * Reads AFP structured-field records one at a time, from a D2EInputStream or an IOUtilityReader,
 * into one shared buffer. It decodes each record's header and leaves the DataRecord cursor at the
 * start of the record data. readNextRecord is the central loop: it passes over no-operation
 * records, optionally collecting them as NOP entries; it copies each other record to an optional
 * output stream; and it appends records to an in-memory resource capture until an end SFID
 * arrives. Helper methods check lengths and SFIDs, read names and bits, and dispatch triplets on
 * their type byte. bufferUntilSfid, setReplaying and restoreBuffered let a caller read ahead to an
 * SFID, keep copies with a CRC, and later feed those copies back through readNextRecord.
 */
package com.selverix.d2e.transform.component.afp.common;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.mail.messages.AfpMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.resource.RvcType;
import com.selverix.d2e.transform.component.afp.common.nop.NopReader;
import com.selverix.d2e.transform.component.afp.common.nop.NopRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.AreaSizeTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.AssociatedObpTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.AttributeValueTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.BitFlagTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.CharsetCodepage;
import com.selverix.d2e.transform.component.afp.common.triplet.CharsetIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.ColorSpaceTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.UnknownTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.DirectoryOffsetTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.EjectControlTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.EncodingScheme;
import com.selverix.d2e.transform.component.afp.common.triplet.ExtentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FieldExtentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FontDescriptorTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FrequencyTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.HorizontalScaleTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.LocalIdentifier;
import com.selverix.d2e.transform.component.afp.common.triplet.MapValueTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.MedOrient;
import com.selverix.d2e.transform.component.afp.common.triplet.MixingRules;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaPositionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectAreaTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectContainerTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObjectTypeTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObsoleteTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ObsoleteTriplet1d;
import com.selverix.d2e.transform.component.afp.common.triplet.ObsoleteTriplet27;
import com.selverix.d2e.transform.component.afp.common.triplet.ObsoleteTriplet64;
import com.selverix.d2e.transform.component.afp.common.triplet.PageGroupRegionId;
import com.selverix.d2e.transform.component.afp.common.triplet.PageNumberTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.PageOffsetTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.PageOverlayTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.PageRotationTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ParameterSyntax;
import com.selverix.d2e.transform.component.afp.common.triplet.ReservedTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ResolutionTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.ResourceLocalIdTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.SectionIdTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.SequenceLevelTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.IndexSetTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TimeStampTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.CommentTriplet;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.utilities.IOUtilityReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
   A class to implement a sequence of records.  It uses {@link DataRecord DataRecord} as a base class,
   and is a general case of AFP and Xenogen IRD records.
*/
public class AfpRecord extends DataRecord {

    /**
     * There is one debug context per method, each created under classDebug.
     */
    private static DebugContext classDebug = Debug.getDC(AfpRecord.class, "AfpRecord");
    private final static DebugContext readDebug = Debug.getDC(classDebug, "read");
    private final static DebugContext setInputDebug = Debug.getDC(classDebug, "setInput");
    private final static DebugContext validationDebug = Debug.getDC(classDebug, "throwValidationException");
    private final static DebugContext bytesLeftDebug = Debug.getDC(classDebug, "verifyBytesLeftAtLeast");
    private final static DebugContext sfidDebug = Debug.getDC(classDebug, "validateSfid");
    private final static DebugContext initDebug = Debug.getDC(classDebug, "init");
    private final static DebugContext parseNameDebug = Debug.getDC(classDebug, "parseName");
    private final static DebugContext reportStatusDebug = Debug.getDC(classDebug, "reportStatus");
    private final static DebugContext mvsBitDebug = Debug.getDC(classDebug, "checkMvsBit");
    private final static DebugContext bitOnDebug = Debug.getDC(classDebug, "bitOn");
    private final static DebugContext writeOutDebug = Debug.getDC(classDebug, "writeOutCurrentRecord");
    private final static DebugContext ebcdicDebug = Debug.getDC(classDebug, "getEbcdicStringTrimmed");

    /**
     * This is the single read buffer shared by reads, replayed copies, output writes and resource
     * capture; only the first bytesRead bytes belong to the current record.
     */
    protected byte[] buffer = new byte[32768];
    protected int bytesRead;
    /**
     * Set by parseHeader from the record header, or set to END_OF_FILE_MARKER or IO_ERROR_MARKER
     * when no record could be read.
     */
    public StructuredFieldId currentSfid;

    /**
     * Non-null only while output is active; it is cleared by stopOutput, or by writeCurrentRecord
     * once the end SFID has been written.
     */
    private RecordOutput recordOutput;
    
    /**
     * Holds the destination stream, the SFID whose record closes that stream, and whether each
     * record is written with a leading 0x5A introducer.
     */
    private static class RecordOutput {

	private RecordOutput(OutputStream stream, StructuredFieldId endSfid, boolean prefixed) {
	    this.stream = stream;
	    this.endSfid = endSfid;
	    this.prefixed = prefixed;
	}
	
	private OutputStream stream;
	private StructuredFieldId endSfid;
	private boolean prefixed;

	boolean isPrefixed() {
	    return prefixed;
	}

	OutputStream getStream() {
	    return stream;
	}

	StructuredFieldId getEndSfid() {
	    return endSfid;
	}
    }

    /**
     * First byte of the current record, captured by parseHeader before any format decision is
     * made.
     */
    private int introducer;

    /**
       Determines whether input may be invalid.
    */
    private boolean lenient = false;
    
    /**
       Says whether there was some super-basic addressing problem.
    */
    private boolean invalid;

    /**
       Says whether we are working in MVS or non-MVS format
    */
    private boolean mvsFormat = true;

    /**
       Used to know when to override mvsFormat
    */
    private boolean firstRecord = true;

    /**
       Header info
    */
    private int recordLength, sequenceNumber, extensionLength, dataOffset, flags;
    /**
     * Taken from flag bit 0x20 of the header; it is left unchanged for records treated as invalid.
     */
    private boolean continued = false;

    /**
       Keeps track of the depth of record nesting.
    */
    private int depth = 0;
    /**
     * depthStack keeps the depth to restore when a level is popped, and countStack counts repeat
     * entries at the same level. With ten slots, the cap of maxDepth at 9 keeps stackTop within
     * 0..9.
     */
    private int[] depthStack = new int[10];
    private int[] countStack = new int[10];
    private int stackTop = 0;
    private static int maxDepth = 9;

    /**
       When set, the next readNextRecord() call keeps the current record
       instead of reading a new one.
    */
    private boolean skipRead = false;

    /**
     * setParseTriplets and setParseNops AND their argument with these allowed flags, so parsing
     * can only be switched on after the matching allowed flag is already true.
     */
    protected boolean tripletsAllowed = false;
    protected boolean parseTriplets = false;
    protected boolean nopsAllowed = false;
    protected boolean parseNops = false;

    /**
     * Result of the most recent read; it stays in place during a skip repeat, so the same record
     * is parsed again.
     */
    private boolean hasRecord = false;
    private int limit;
    private IOUtilityReader utilityReader;
    /**
     * Whichever of setUtilityReader or setInputStream was called last picks the record source.
     */
    private boolean usingUtilityReader = false;
    private D2EInputStream inputStream;

    /**
     * When collecting is on, the NOP records that readNextRecord passes over are saved:
     * NopRecord.parse results go to pendingEntries, and any other no-operation record goes to
     * nopEntries as a comment.
     */
    private boolean collecting = false;
    private boolean keepRaw = false;
    private ArrayList nopEntries;
    private ArrayList pendingEntries;

    /**
     * A non-null resourceBuffer means a capture is active; each record read is appended until
     * resourceEndSfid is seen, and finishResource then hands the bytes to resourceSink.
     */
    protected ResourceProvider resourceSink;
    protected ByteArrayOutputStream resourceBuffer = null;
    protected String resourceName = null;
    protected RvcType resourceId = null;
    private StructuredFieldId resourceEndSfid = null;

    private boolean unusedFlag = false;

    /**
     * Turning lenient on clears firstRecord, so mvsFormat keeps its current value (true by
     * default) instead of being set from the first record. Turning lenient off again does not
     * restore firstRecord.
     */
    public void setLenient(boolean lenient) {
	this.lenient = lenient;
	if (this.lenient) {
	    firstRecord = false;
	}
    }

    public boolean isLenient() {
	return lenient;
    }

    public int getIntroducer() {
	return introducer;
    }

    public int getDepth() {
	return depth;
    }

    public String getInputLocation() {
	return inputStream.getLocationName();
    }

    public int getInputRecordCount() {
	return inputStream.getRecordCount();
    }

    /**
     * reportMessage has an empty body in this class, so posted messages go nowhere unless a
     * subclass overrides it.
     */
    public void postMessage(MessageID id, Object[] data) {
	reportMessage(new Message(id, data));
    }

    public void reportMessage(Message msg) {
    }

    /**
     * The test compares newDepth with the saved slot at stackTop, not with depth. From a fresh
     * state, enterLevel(3) stores depth 0 in depthStack[0], sets depth to 3, moves stackTop to 1
     * and zeroes countStack[1]. enterLevel(0) instead only increments the count at the current
     * top. Once stackTop reaches maxDepth, every call only counts.
     */
    public int enterLevel(int newDepth) {
	if (newDepth>depthStack[stackTop] && stackTop<maxDepth) {
	    depthStack[stackTop] = depth;
	    depth = newDepth;
	    stackTop++;
	    countStack[stackTop] = 0;
	} else {
	    countStack[stackTop]++;
	}
	return depth;
    }

    /**
     * Repeat entries are undone first by decrementing the count; only when the count is zero does
     * the stack pop. Continuing the enterLevel(3) example, exitLevel moves stackTop back to 0 and
     * restores depth 0. At the bottom, stackTop stays at 0 and depth is reset from depthStack[0].
     */
    public void exitLevel() {
	if (countStack[stackTop]>0) {
	    countStack[stackTop]--;
	} else {
	    if (stackTop>0) {
		stackTop--;
	    }
	    depth = depthStack[stackTop];
	}
    }

    /**
     * In this mode readNextRecord neither fills buffer nor calls setBytes, so the record contents
     * come only from what utilityReader.read does with this object.
     */
    public void setUtilityReader(IOUtilityReader r) {
	utilityReader = r;
	usingUtilityReader = true;
    }

    public void setLimit(int limit) {
	this.limit = limit;
    }

    public int getLimit() {
	return limit;
    }

    /**
       Sets the D2EInputStream
    */
    public void setInputStream(D2EInputStream in) {
	inputStream = in;
	usingUtilityReader = false;
    }

    public D2EInputStream getInputStream() {
	return inputStream;
    }

    /**
       Closes the D2EInputStream
    */
    public void closeInput() {
	if (inputStream != null) {
	    try {
		inputStream.close();
	    } catch (Exception e) {
		throw new SelverixRuntimeException(e, "error closing input file in AfpRecord");
	    }
	    inputStream = null;
	}
	// A capture whose end SFID never arrived is still delivered to resourceSink when the input is
	// closed.
	if (resourceBuffer != null) {
	    finishResource();
	}
    }
    
    public boolean isContinued() {
	return continued;
    }

    /**
       readNextRecord() reads the next record in the stream.  It stores the length
       in the bytesRead member variable, and puts the Sfid into the currentSfid object.
       
       <p>It returns false if it did not read a record, else true.
    */
    public boolean readNextRecord() {
	DebugContext cdc = readDebug;
	cdc.entry();

	boolean more = true; // says we need to loop
	
	// The loop repeats only when the record just parsed is a NO_OPERATION, so callers never
	// receive NOP records.
	while (more) {
	    // After requestSkip the current buffer is not replaced, but parseHeader still runs on it
	    // again, which resets the cursor to the data start.
	    if (!skipRead) {
		if (usingUtilityReader) {
		    hasRecord = utilityReader.read(this);
		} else {
		    try {
			// Buffered copies are replayed in first-in, first-out order. Once the list is empty,
			// replaying switches off and the same pass falls through to a real stream read.
			if (replaying) {
			    if (pendingRecords.size()>0) {
				byte[] bytes = (byte[])(pendingRecords.remove(0));
				bytesRead = bytes.length;
				System.arraycopy(bytes, 0, buffer, 0, bytesRead);
			    } else {
				replaying = false;
			    }
			}
			if (!replaying) {
			    bytesRead = inputStream.read(buffer);
			}
			// A negative count from the stream means end of input.
			if (bytesRead<0) {
			    hasRecord = false;
			} else {
			    // A zero-length record becomes a single 0x40 byte (an EBCDIC space), so every
			    // record handed on has at least one byte.
			    if (bytesRead==0) {
				cdc.log(5, "Read 0 byte record, adding 0x40");
                            	buffer[0] = (byte)0x40;
				bytesRead = 1;
				hasRecord = true;
			    } else {
				hasRecord = true;
			    }
			    super.setBytes(buffer, 0, bytesRead);

			    if (parseTriplets) {

				processTriplets();
			    }
			    if (parseNops) {
				processNops();
			    }
			}
		    } catch (IOException e) {
			cdc.exception(e);
			cdc.log(1, "Problem reading data: "+e);
			hasRecord = false;
			currentSfid = StructuredFieldId.IO_ERROR_MARKER;
		    }
		}
	    }
	    
	    if (hasRecord) {
		parseHeader();
		more = (currentSfid==StructuredFieldId.NO_OPERATION);
		
		// NOP records are never forwarded to the output stream; writeCurrentRecord also refuses
		// them.
		if (!more && recordOutput!=null) {
		    writeCurrentRecord();
		}
		
		// Runs for every record, NOPs included, so a resource capture holds the raw record
		// sequence.
		appendToResource();
		
		if (more && collecting) {
		    if (NopRecord.isNop(this)) {
			NopRecord entry = NopRecord.parse(this);
			if (entry != null) {
			    if (pendingEntries==null) pendingEntries = new ArrayList();
			    pendingEntries.add(entry);
			    
			    if (resourceSink != null) resourceSink.registerHandler(entry);
			}
		    } else {
			nopEntries.add(NopReader.createComment(this, keepRaw));
		    }
		}
	    } else {
		more = false;
		if (currentSfid != StructuredFieldId.IO_ERROR_MARKER) {
		    currentSfid = StructuredFieldId.END_OF_FILE_MARKER;
		}
	    
		// At end of input, bytesRead is negative, so nothing is appended, but the end-SFID check
		// still runs.
		appendToResource();
	    }
	
	    // A record is dumped when depth reaches 15 or debug level 15 is enabled; a skip repeat is
	    // not dumped a second time.
	    if (!skipRead) {
		if (depth>=15 || cdc.isEnabled(15)) {
		    Debug.dump(inputStream.getLocationName(), currentSfid.code + " - " + currentSfid.description, inputStream.getRecordCount(), buffer, 0, bytesRead);
		}
	    }

	    // Cleared after a single pass, so one requestSkip affects exactly one readNextRecord call.
	    skipRead = false;
	}
	cdc.exit(hasRecord);
	return hasRecord;
    }

    /**
       If the SFID that we got wasn't appropriate...
    */
    public void throwValidationException(Object msg) throws UserNotifiableException {
	DebugContext cdc = validationDebug;
	cdc.entry();
	cdc.exit();
	throw new UserNotifiableException(new Message(AfpMessages.BAD_SFID_ENCOUNTERED,
	    new Object[] {new Integer(inputStream.getRecordCount()), getSourceName(), inputStream.getLocationName(),
	    currentSfid.code, "Invalid record"}));
    }

    /**
     * Counts only the bytes after the current cursor. For example, with 3 bytes left and 4 needed
     * it throws SHORT_IRD, which reports the SFID in hex along with both counts.
     */
    public void verifyBytesLeft(int bytesNeeded) throws UserNotifiableException {
	DebugContext cdc = bytesLeftDebug;
	cdc.entry();
	if (getBytesLeft() < bytesNeeded) {
	    if (cdc.isEnabled(5)) {
		cdc.log(5, "Not enough.  Bytes left=" + getBytesLeft() + ", Bytes needed=" + bytesNeeded);
	    }
	    throw new UserNotifiableException(new Message(AfpMessages.SHORT_IRD,
		new Object [] { new Integer(inputStream.getRecordCount()),
		    Integer.toHexString(currentSfid.value), getSourceName(), inputStream.getLocationName(),
		    new Integer(bytesNeeded), new Integer(getBytesLeft())}));
	}
	cdc.exit();
    }

    /**
     * Compares numeric SFID values, so two distinct objects with the same value pass.
     */
    public void validateSfid(StructuredFieldId expectedSfid) throws UserNotifiableException {
	DebugContext cdc = sfidDebug;
	cdc.entry();
	if (currentSfid.value != expectedSfid.value) {
	    cdc.log(1, "It's not the Sfid that was expected - Expected" + expectedSfid.code);
	    throw new UserNotifiableException(new Message(AfpMessages.SFID_DIFFERENT_THAN_EXPECTED,
		new Object[] {new Integer(inputStream.getRecordCount()), getSourceName(), inputStream.getLocationName(), currentSfid.code, expectedSfid.code}));
	}
	cdc.exit();
    }

    /**
     * The next readNextRecord call then re-parses the current record instead of reading.
     * skipToSfid and bufferUntilSfid use this at end of input, so the marker stays current.
     */
    public final void requestSkip() {
	skipRead = true;
    }

    /**
       Initializes all the header stuff for convenience.  Also makes provision for the
       variable-length header information that might be included.
    */
    protected void parseHeader() {
	DebugContext cdc = initDebug;
	cdc.entry();
	int offset = 0;

	// Header offsets below are counted from the start of the record, not from the old cursor.
	setPosition(0);

	introducer = getUByte(0);

	// If we're lenient, data that doesn't start with 5A
	// is treated as line data
	if (introducer != 0x5A && lenient) {
	    invalid = true;
	    currentSfid = StructuredFieldId.LINE_DATA;
	    recordLength = getBufferLength();
	} else {
	    invalid = false;
	    // Only the first record fixes the format: MVS records begin with 0x5A, while the other
	    // format starts directly with the two-byte length.
	    if (firstRecord) {
		mvsFormat = (introducer==0x5A);
		firstRecord = false;
	    }
	    if (mvsFormat) {
		// In MVS format a record without 0x5A is marked invalid as LINE_DATA, and recordLength
		// keeps the previous record's value.
		if (introducer != 0x5A) {
		    invalid = true;
		    currentSfid = StructuredFieldId.LINE_DATA;
		    offset = 0;
		} else {
		    // The length at bytes 1 and 2 excludes the introducer, so 1 is added: a length field
		    // of 0x0010 gives recordLength 17. The SFID comes from bytes 3 to 5, and the flags
		    // byte follows at 6.
		    recordLength = getMvsUInt2(1) + 1;
		    currentSfid = StructuredFieldId.fromValue(getMvsUInt3(3));
		    offset = 6;
		}
	    } else {
		// Without an introducer, the length at bytes 0 and 1 is used as is, the SFID is at bytes 2
		// to 4, and the flags are at byte 5.
		recordLength = getMvsUInt2(0);
		currentSfid = StructuredFieldId.fromValue(getMvsUInt3(2));
		offset = 5;
	    }
	}

	// The flags byte is followed by the sequence number.
	// If the high flag bit is set, an extension length
	// byte follows, then the actual extension data.
	    
	if (!invalid) {
	    flags = getUByte(offset);
	    offset++;
	    sequenceNumber = getMvsUInt2(7);
	    offset += 2;
	    // In MVS format, offset reaches 9 after the flags and sequence number, so data starts at
	    // 9. If flag 0x80 is set, the byte at 9 holds the extension length, which includes itself:
	    // a value of 5 puts the data at 14.
	    if ((flags&0x80)==0) {
		dataOffset = offset;
		extensionLength = 0;
	    } else {
		extensionLength = getUByte(offset);
		dataOffset = offset + extensionLength;
	    }
	    continued = (flags&0x20)!=0;

	    int bufLength = getBufferLength();
	    if (recordLength < dataOffset) { }
	    // hmmm -- what if the bufLength is less than the record length?
	    if (recordLength < bufLength) {
		super.setBufferLength(recordLength);
	    } else if (recordLength > bufLength) {
		//!!!! need to split it up
	    }

	    // From here on, the DataRecord getters read relative to the data start rather than the
	    // header.
	    incrementPosition(dataOffset);
	}
	cdc.exit();
    }

    /**
       Reads a name from the current position, blank padded.
    */
    public String readName() throws UserNotifiableException {
	return readNameAt(0);
    }

    /**
       Takes an int argument giving the position offset for the name.  The
       name is read as EBCDIC, up to 8 bytes.
       
       <p>Is the second argument to getEbcdicString OK here?
    */
    public String readNameAt(int pos) throws UserNotifiableException {
	DebugContext cdc = parseNameDebug;
	cdc.entry();
	verifyBytesLeft(pos);
	String rslt = getEbcdicStringTrimmed(pos, Math.min(8,getBytesLeft()-pos));
	cdc.exit(rslt);
	return rslt;
    }

    /**
	Describes the current SFID using the code name
    */
    public String describeCurrentSfid() {
	DebugContext cdc = reportStatusDebug;
	cdc.entry();
	
	String description = "Current SFID: " + currentSfid.code;

	cdc.exit(description);
	return description;
    }

    /**
	Describes the hex values at an offset within a range
    */
    public String describeHexRange(int start, int end) {
	DebugContext cdc = reportStatusDebug;
	cdc.entry();

	int startPos = 0;
	int endPos = 0;

	// grab the current input description
	StringBuffer description = new StringBuffer();
	description.append(describeCurrentSfid());
	
	startPos = getPosition() + start;
	endPos = getPosition() + end;

	// have we gotten valid positions and enough record length
	if (start <= end && getBytesLeft() >= end) {

	    description.append("; Hex values (Offset ");
	    description.append(startPos);
	    description.append(" to ");
	    description.append(endPos);
	    description.append("):");

	    byte[] hexValues = super.getByteArray(startPos, endPos-startPos);

	    for (int i = 0; i < hexValues.length; i++) {
		description.append("");
	    }
	} else {
	    cdc.log(1, "Cannot show hex values in the range " + start + " - " + end + " (valid range is 0 - " + getBytesLeft() + ")");
	}

	String descriptionString = description.toString();
	cdc.exit(descriptionString);
	return descriptionString;
    }

    /**
       Checks to see if a bit is on.  The offset is positioning, and the
       index says which bit.
    */
    public boolean isBitOn(int offset, int idx) throws UserNotifiableException {
	DebugContext cdc = bitOnDebug;
	cdc.entry();
	boolean result = false;
	int bytes = 1+idx/8;
	verifyBytesLeft(offset+bytes-1);
	byte val = (byte)(getUByte(offset+bytes-1));
	int bitNum = idx%8;
	switch (bitNum) {
	case 0: result = (val & 0x80)!=0; break;
	case 1: result = (val & 0x40)!=0; break;
	case 2: result = (val & 0x20)!=0; break;
	case 3: result = (val & 0x10)!=0; break;
	case 4: result = (val & 0x08)!=0; break;
	case 5: result = (val & 0x04)!=0; break;
	case 6: result = (val & 0x02)!=0; break;
	case 7: result = (val & 0x01)!=0; break;
	default:
	    cdc.log(1, "Bad bitNumber: " + bitNum + " (must be in range 0-7)");
	}
	cdc.exit(result);
	return result;
    }

    public TripletBase parseTriplet() throws UserNotifiableException {
	// Dispatches on the triplet type in the second byte of the current position. The first byte is
	// the triplet length, so two bytes must be present. Unknown types become UnknownTriplet and
	// never fail.
	TripletBase result = null;
	verifyBytesLeft(2);
	// Byte 1 is read relative to the cursor, so the cursor must sit at the triplet's first byte.
	// Each triplet constructor is given this record.
	switch (getUByte(1)) {
	case 0x01: result = new CharsetIdentifier(this); break;
	case 0x02: result = new FullyQualifiedName(this); break;
	case 0x04: result = new MapValueTriplet(this); break;
	case 0x10: result = new ObjectContainerTriplet(this); break;
	case 0x18: result = new IndexSetTriplet(this); break;
	case 0x1d: result = new ObsoleteTriplet1d(this); break;
	case 0x1f: result = new FontDescriptorTriplet(this); break;
	case 0x20: result = new CharsetCodepage(this); break;
	case 0x21: result = new ObjectTypeTriplet(this); break;
	case 0x22: result = new ResourceLocalIdTriplet(this); break;
	case 0x24: result = new LocalIdentifier(this); break;
	case 0x25: result = new SectionIdTriplet(this); break;
	case 0x26: result = new PageRotationTriplet(this); break;
	case 0x27: result = new ObsoleteTriplet27(this); break;
	case 0x2d: result = new DirectoryOffsetTriplet(this); break;
	case 0x36: result = new AttributeValueTriplet(this); break;
	case 0x43: result = new AssociatedObpTriplet(this); break;
	case 0x45: result = new EjectControlTriplet(this); break;
	case 0x46: result = new PageOverlayTriplet(this); break;
	case 0x47: result = new FrequencyTriplet(this); break;
	case 0x4b: result = new ResolutionTriplet(this); break;
	case 0x4c: result = new AreaSizeTriplet(this); break;
	case 0x4d: result = new ObjectAreaTriplet(this); break;
	case 0x4e: result = new ColorSpaceTriplet(this); break;
	case 0x50: result = new EncodingScheme(this); break;
	case 0x56: result = new PageNumberTriplet(this); break;
	case 0x57: result = new ExtentTriplet(this); break;
	case 0x58: result = new PageOffsetTriplet(this); break;
	case 0x59: result = new FieldExtentTriplet(this); break;
	case 0x5d: result = new HorizontalScaleTriplet(this); break;
	case 0x62: result = new TimeStampTriplet(this); break;
	case 0x64: result = new ObsoleteTriplet64(this); break;
	case 0x65: result = new CommentTriplet(this); break;
	case 0x68: result = new MedOrient(this); break;
	case 0x6c: result = new ObjectAreaPositionTriplet(this); break;
	case 0x70: result = new BitFlagTriplet(this); break;
	case 0x71: result = new MixingRules(this); break;
	case 0x72: result = new ReservedTriplet(this); break;
	case 0x73: result = new ObsoleteTriplet(this); break;
	case 0x80: result = new SequenceLevelTriplet(this); break;
	case 0x81: result = new PageGroupRegionId(this); break;
	case 0x82: result = new ParameterSyntax(this); break;
	default: result = new UnknownTriplet(this); break;
	}
	return result;
    }

    /**
	Returns the remaining length without trailing zero bytes, but not less than minLength
    */
    public int trimmedLength(int minLength) {
	int rslt;
	int length = super.getBytesLeft();
	if (length > minLength) {
	    rslt = length;
	    while (rslt>minLength && super.getUByte(rslt-1) == 0) rslt--;
	} else {
	    rslt = length;
	}
	return rslt;
    }

    /**
     * The current record is written at once, so the record that starts output is included. Each
     * later non-NOP record is written by readNextRecord until endSfid closes the stream.
     */
    public void setOutput(OutputStream out, StructuredFieldId endSfid, boolean prefixed) {
	recordOutput = new RecordOutput(out, endSfid, prefixed);
	writeCurrentRecord();
    }

    /**
     * The current record is appended at once; if it already carries endSfid, the capture finishes
     * immediately. 20000 is only the starting capacity of the byte stream.
     */
    public void startResourceCapture(StructuredFieldId endSfid, String resourceName, RvcType typeID) {
	this.resourceName = resourceName;
	resourceId = typeID;
	resourceBuffer = new ByteArrayOutputStream(20000); //!! magic number
	resourceEndSfid = endSfid;
	appendToResource();
    }

    /**
     * The stream is dropped without being closed, so closing it is left to the caller.
     */
    public void stopOutput() {
	recordOutput = null;
    }
    
    private void writeCurrentRecord() {
	DebugContext cdc = writeOutDebug;
	cdc.entry();
	// Returns early during a skip repeat, so the same record is not written twice; NOP records are
	// never written.
	if (skipRead || currentSfid == StructuredFieldId.NO_OPERATION) return;
	try {
	    // Prefixed output always carries 0x5A: it is added for non-MVS input and already present
	    // in MVS input. Unprefixed MVS output drops byte 0, so the output has the same shape
	    // whatever the input format. The byte count is bytesRead, not recordLength.
	    if (recordOutput.isPrefixed()) {
		if (!mvsFormat) recordOutput.getStream().write(0x5a);
		recordOutput.getStream().write(buffer, 0, bytesRead);
	    } else {
		if (mvsFormat) {
		    // drop the leading 0x5A introducer
		    recordOutput.getStream().write(buffer, 1, bytesRead - 1);
		} else {
		    recordOutput.getStream().write(buffer, 0, bytesRead);
		}
	    }
	    // Writing the end SFID's record closes the stream and ends output; any write failure
	    // becomes a SelverixRuntimeException.
	    if (currentSfid == recordOutput.getEndSfid()) {
		recordOutput.getStream().close();
		recordOutput = null;
	    }
	} catch (Exception e) {
	    cdc.exception(e);
	    throw new SelverixRuntimeException(e, "Error writing to resource file");
	}
	cdc.exit();
    }

    /**
     * Raw bytes are appended with the introducer intact; a skip repeat is not appended twice.
     */
    private void appendToResource() {
	if (resourceBuffer != null) {
	    if (skipRead) return;
	    try {
		if (bytesRead>0) {
		    resourceBuffer.write(buffer, 0, bytesRead);
		}
		if (currentSfid == resourceEndSfid) {
		    finishResource();
		}
	    } catch (Exception e) {
		throw new SelverixRuntimeException(e, "Error saving RVC resource file");
	    }
	}
    }
    
    /**
     * resourceBuffer is cleared before the sink is called, so later reads no longer append to this
     * resource.
     */
    private void finishResource() {
	try {
	    resourceBuffer.close();
	} catch (Exception e) {
	    throw new SelverixRuntimeException(e, "error collecting bytes for RVC resource");
	}
	byte[] data = resourceBuffer.toByteArray();
	resourceBuffer = null;
	resourceSink.writeResource(data, resourceName, resourceId);
    }

    /**
     * Returns "unknown" when no input stream has been set.
     */
    public String getSourceName() {
	return (inputStream==null) ? "unknown" : inputStream.getFileDefName();
    }

    /**
     * The list is created on first use; switching collecting off keeps the entries gathered so
     * far.
     */
    public void setCollecting(boolean flag) {
	collecting = flag;
	if (collecting && nopEntries==null) nopEntries = new ArrayList();
    }

    public void setKeepRaw(boolean flag) {
	keepRaw = flag;
    }

    /**
     * Returns the live list, which is null until collecting has first been turned on.
     */
    public ArrayList getNopEntries() {
	return nopEntries;
    }

    /**
     * Stays null until the first NOP record that NopRecord.parse accepts.
     */
    public ArrayList getPendingEntries() {
	return pendingEntries;
    }

    public void clearEntries() {
	if (nopEntries != null) nopEntries.clear();
	if (pendingEntries != null) pendingEntries.clear();
    }

    public StructuredFieldId getCurrentSfid() {
	return currentSfid;
    }
    
    public void processTriplets() {
	if (!tripletsAllowed) return;
    }

    public void setParseTriplets(boolean flag) {
	parseTriplets = flag && tripletsAllowed;
    }

    public void processNops() {
	if (!nopsAllowed) return;
    }

    /**
     * offset is relative to the cursor, and an out-of-range request or a zero length returns "".
     * Leading 0x40 bytes are skipped, and the first other byte decides the decoding: a byte from
     * 33 to 126 selects ASCII, anything else EBCDIC. So bytes 40 40 41 decode as ASCII, and a run
     * made only of 0x40 decodes as EBCDIC.
     */
    public final String getEbcdicStringTrimmed(int offset, int length) {
	int pos = offset;
        int countDown = length;
        if ((pos+length) > super.getBytesLeft()) {
            ebcdicDebug.log(5, "Not enough bytes left to extract the desired string");
            return "";
        } else if (length == 0) {
            ebcdicDebug.log(5, "String length is 0!");
            return "";
        } else {
            boolean isAscii = false;
            while (countDown > 0) {
                if (getUByte(pos) == 0x40) { 
                    countDown--;
                    pos++;
                } else {
                    if (getUByte(pos) > 32 && getUByte(pos) < 127) {
                        isAscii = true;
                    }
                    break;
                }
            }
            if (isAscii) {
               return super.getAsciiString(offset, length, true);
            } else {
               return getEbcdicString(offset, length, true); 
           }
        }
    }

    public void setParseNops(boolean flag) {
	parseNops = flag && nopsAllowed;
    }

    public ResourceProvider getResourceSink() {
	return resourceSink;
    }

    /**
     * Compares by identity and reads nothing if the target is already current. At end of input or
     * on an I/O error it stops with requestSkip, so the next read repeats the marker instead of
     * reading past the end.
     */
    public void skipToSfid(StructuredFieldId sfid) {
	while (currentSfid != sfid) {
	    if (currentSfid == StructuredFieldId.END_OF_FILE_MARKER ||
		currentSfid == StructuredFieldId.IO_ERROR_MARKER) {
		requestSkip();
		break;
	    }
	    readNextRecord();
	}
    }
	
    private ArrayList pendingRecords;
    /**
     * Reads ahead, copying each record up to and including the one carrying sfid; the record
     * current at the start is not copied. Each copy is capped at recordLength, the buffer size
     * and, for stream input, bytesRead, and is added to a CRC that is reset on each call. The
     * starting SFID is put back as current, and savedSfid holds the SFID where the read-ahead
     * stopped.
     */
    public void bufferUntilSfid(StructuredFieldId sfid) {
	if (pendingRecords == null) pendingRecords = new ArrayList();
	if (crc == null) {
	    crc = new CRC32();
	} else {
	    crc.reset();
	}
	StructuredFieldId firstSfid = null;
	// The starting SFID is remembered only when no copies are already pending.
	if (pendingRecords.size()==0) {
	    firstSfid = currentSfid;
	}
	while (currentSfid != sfid) {
	    if (currentSfid == StructuredFieldId.END_OF_FILE_MARKER ||
		currentSfid == StructuredFieldId.IO_ERROR_MARKER) {
		requestSkip();
		break;
	    }
	    readNextRecord();
	    if (!hasRecord) continue;
	    int length = Math.min(recordLength, buffer.length);
	    if (!usingUtilityReader && bytesRead >= 0) {
		length = Math.min(length, bytesRead);
	    }
	    byte[] bytes = new byte[length];
	    System.arraycopy(buffer, 0, bytes, 0, length);
	    crc.update(bytes);
	    pendingRecords.add(bytes);
	}
	savedSfid = currentSfid;
	currentSfid = firstSfid;
    }

    private boolean replaying = false;
    /**
     * When true, readNextRecord serves the copies saved by bufferUntilSfid before it reads the
     * stream again.
     */
    public void setReplaying(boolean flag) {
	replaying = flag;
    }
    
    private CRC32 crc;
    private StructuredFieldId savedSfid;
    /**
     * Returns the CRC in decimal, or "" when nothing is buffered.
     */
    public String getCrcValue() {
	String s = "";
	if (pendingRecords != null && pendingRecords.size()>0) {
	    s = "" + crc.getValue();
	}
	return s;
    }

    /**
     * Drops the buffered copies and makes the SFID where the read-ahead stopped current again,
     * ending replay.
     */
    public void restoreBuffered() {
	if (pendingRecords != null) {
	    pendingRecords.clear();
	    currentSfid = savedSfid;
	}
	replaying = false;
    }

    private int counter = 1;

}
