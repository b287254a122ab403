/*
 * Reads one graphic character entry of a caller-given length from an AfpRecord. The constructor
 * reads an 8-byte EBCDIC id, three flag bits and a code point whose width depends on that length.
 * It then advances the record by the length, so the next entry can be read straight after.
 * GraphicCharTable keys its table by getCodePoint.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class GraphicCharacter implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
									"com.selverix.d2e.transform.component.afp.common.font.wza");

	//----------------------------------------------------------------------
	// private instance variables

	private final String graphicCharGID;

	private final boolean isInvalidChar;

	private final boolean isNoPresentation;

	private final boolean isNoIncrement;

	private final int codePoint;


	//----------------------------------------------------------------------
	// constructors

	/**
	 * Constructor
	 *
	 */
	public GraphicCharacter(AfpRecord record, int length) throws UserNotifiableException {

		debugContext.entry();

		int debugLevel = record.getDepth();

		record.verifyBytesLeft(length);

		// The id is not trimmed here, unlike the description in CodePageDescriptor, so it keeps
		// the full 8-character slot.
		graphicCharGID    = record.getEbcdicString(0, 8);

		// The three flags are bits 0, 1 and 2 of byte 8.
		isInvalidChar   = record.isBitOn(8, 0);
		isNoPresentation= record.isBitOn(8, 1);
		isNoIncrement   = record.isBitOn(8, 2);

		// 11 byte entries carry a 2 byte code point
		if (length == 11) {
			codePoint = record.getMvsUInt2(9);
		} else {
			// Any length other than 11 reads only byte 9, giving 0–255, while length 11 gives
			// 0–65535 from bytes 9 and 10.
			codePoint = record.getUByte(9);
		}

		// Advancing by length keeps the record aligned on the next entry, even when the entry
		// holds bytes the reads above do not use.
		record.incrementPosition(length);

		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end GraphicCharacter(AfpRecord record, int length)

	//----------------------------------------------------------------------
	// methods

	public int getCodePoint() {
		return codePoint;
	}

	public String getGraphicCharGID() {
		return graphicCharGID;
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("graphicCharGID="); buffer.append(graphicCharGID);
		buffer.append(" : codePoint="); buffer.append(codePoint);

		// Each flag is printed only when set, so a plain entry shows just the id and the code
		// point.
		if (isInvalidChar) {
			buffer.append(" : isInvalidChar=");
			buffer.append(isInvalidChar);
		}

		if (isNoPresentation) {
			buffer.append(" : isNoPresentation=");
			buffer.append(isNoPresentation);
		}

		if (isNoIncrement) {
			buffer.append(" : isNoIncrement=");
			buffer.append(isNoIncrement);
		}

		return buffer.toString();

	}	// end toString()

} // end GraphicCharacter
