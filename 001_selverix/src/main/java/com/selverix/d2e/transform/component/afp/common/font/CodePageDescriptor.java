/*
 * Parses a code page descriptor structured field from an AfpRecord into values that do not change
 * after construction. The constructor checks the field id and the 40-byte fixed part, and reads
 * that part at offsets relative to the record's current position. It then moves past the fixed
 * part and reads two optional 2-byte values, each defaulting to 0 when fewer than 2 bytes remain.
 * isDoubleByteScheme classifies the encoding scheme, and toString feeds the level-9 debug log.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CodePageDescriptor implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
									"com.selverix.d2e.transform.component.afp.common.font.xya");

	public static final int VALUE_0 = 0;

	public static final int VALUE_256 = 256;
	public static final int VALUE_512 = 512;
	public static final int VALUE_8448 = 8448; // 0x2100
	public static final int VALUE_24832 = 24832; // 0x6100 
	public static final int VALUE_25088 = 25088;
	public static final int VALUE_33280 = 33280;

	//----------------------------------------------------------------------
	// private instance variables

	private final String codePageDesc;

	private final int graphicCharGIDLength;

	/**
	 * An unsigned 4-byte value, kept as a long because it can exceed Integer.MAX_VALUE.
	 */
	private final long numCodePoints;

	private final int graphicCharSetGID;

	private final int codePageGID;

	private final int encodingScheme;

	//----------------------------------------------------------------------
	// constructors

	/**
	 * Constructor
	 *
	 */
	public CodePageDescriptor(AfpRecord record) throws UserNotifiableException {

		debugContext.entry();

		int debugLevel = record.getDepth();

		record.validateSfid(StructuredFieldId.CODE_PAGE_DESCRIPTOR);

		// All 40 bytes of the fixed part are checked, as the read at offset 38 touches bytes 38 and 39.
		record.verifyBytesLeft(40);

		// Bytes 0–31 hold the description as EBCDIC text, and trimming drops the blanks that fill
		// the rest of the 32-byte slot.
		codePageDesc = record.getEbcdicString(0, 32).trim();

		graphicCharGIDLength = record.getMvsUInt2(32);

		numCodePoints = record.getMvsUInt4(34);

		graphicCharSetGID = record.getMvsUInt2(38);

		// move past the fixed part of the record
		record.incrementPosition(40);

		// After the increment, offset 0 is the first byte past the fixed part. With 42 bytes left
		// before the increment, 2 remain, so codePageGID is read and encodingScheme falls back to
		// 0.
		if (record.getBytesLeft() >= 2) {
			codePageGID = record.getMvsUInt2(0);
			record.incrementPosition(2);
		} else {
			codePageGID = 0;
		}

		// The second optional value needs 2 more bytes, so both are present only when the field
		// holds at least 44 bytes from where reading began.
		if (record.getBytesLeft() >= 2) {
			encodingScheme = record.getMvsUInt2(0);
			record.incrementPosition(2);
		} else {
			encodingScheme = 0;
		}

		// The level check keeps the toString text from being built when level-9 logging is off.
		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end CodePageDescriptor(AfpRecord record)

	//----------------------------------------------------------------------
	// methods

	public int getEncodingScheme() {
		return encodingScheme;
	}

	public int getCodePageGID() {
		return codePageGID;
	}

	public boolean isDoubleByteScheme() {
		// True for 512, 25088 or 33280, the values of VALUE_512, VALUE_25088 and VALUE_33280. The
		// default 0 from a short record gives false.
		return encodingScheme == 512 || encodingScheme == 25088 || encodingScheme == 33280;
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("codePageDesc="); buffer.append(codePageDesc);
		buffer.append(" : graphicCharGIDLength="); buffer.append(graphicCharGIDLength);
		buffer.append(" : numCodePoints="); buffer.append(numCodePoints);
		buffer.append(" : graphicCharSetGID="); buffer.append(graphicCharSetGID);
		buffer.append(" : codePageGID="); buffer.append(codePageGID);
		buffer.append(" : encodingScheme="); buffer.append(encodingScheme);

		return buffer.toString();

	} //toString()

} // end CodePageDescriptor
