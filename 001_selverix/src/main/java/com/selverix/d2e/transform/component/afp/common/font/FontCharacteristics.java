/*
 * Decodes a font characteristics block of an AfpRecord whose length is supplied by the caller. The
 * constructor checks that the given number of bytes remain and reads fixed offsets from the
 * current position. It then advances the position by that length, so the next read starts after
 * the block. Metric values and flags are exposed through getters; charRotation, maxBaselineExtent,
 * figureSpaceInc and kerning appear only in toString.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FontCharacteristics implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
								"com.selverix.d2e.transform.component.afp.common.font.wya");

	public static final int VALUE_0 = 0;
	public static final int VALUE_11520 = 11520; // 0x2D00
	public static final int VALUE_23040 = 23040; // 0x5A00
	public static final int VALUE_34560 = 34560; // 0x8700


	//----------------------------------------------------------------------
	// private instance variables

	private final int charRotation;
	private final int maxBaselineOffset;
	private final int maxCharInc;
	private final int spaceCharInc;
	private final int maxBaselineExtent;

	private final int fontIndexNo;

	private final boolean kerning;
	private final boolean uniformASpace;
	private final boolean uniformBaseline;
	private final boolean uniformCharInc;

	private final int emSpaceInc;
	private final int figureSpaceInc;
	private final int nominalCharInc;
	private final int defaultBaselineInc;

	private final int minASpace;

	//----------------------------------------------------------------------
	// constructors

	/**
	 * Constructor
	 *
	 */
	public FontCharacteristics(AfpRecord record, int length) throws UserNotifiableException {

		debugContext.entry();

		int debugLevel = record.getDepth();

		// The reads below reach offset 25, while the position afterwards moves by length, whatever
		// offsets were read.
		record.verifyBytesLeft(length);

		charRotation 		  = record.getMvsUInt2(2);
		// Offsets 4 and 24 are read as signed values; all other 2-byte reads here are unsigned.
		maxBaselineOffset = record.getMvsSInt2(4);
		maxCharInc 		    = record.getMvsUInt2(6);
		spaceCharInc 		  = record.getMvsUInt2(8);
		maxBaselineExtent = record.getMvsUInt2(10);

		// The top three bits of byte 12 give an index from 0 to 7. For a byte of 0xA0, masking
		// with 0xE0 leaves 0xA0, and shifting right by 5 gives 5.
		fontIndexNo = (record.getUByte(12) & 0xE0) >> 5;
		// The four flags share byte 12 with the index number.
		kerning			= record.isBitOn(12, 4);
		uniformASpace	= record.isBitOn(12, 5);
		uniformBaseline	= record.isBitOn(12, 6);
		uniformCharInc = record.isBitOn(12, 7);

		// Offsets 16 and 17 are skipped between emSpaceInc and figureSpaceInc.
		emSpaceInc 			 = record.getMvsUInt2(14);
		figureSpaceInc 	 = record.getMvsUInt2(18);
		nominalCharInc 	 = record.getMvsUInt2(20);
		defaultBaselineInc = record.getMvsUInt2(22);
		minASpace 			 = record.getMvsSInt2(24);

		record.incrementPosition(length);

		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end FontCharacteristics(AfpRecord record, int length)


	public int getFontIndexNo() {
		return fontIndexNo;
	}

	public boolean isUniformASpace() {
		return uniformASpace;
	}

	public boolean isUniformBaseline() {
		return uniformBaseline;
	}

	public boolean isUniformCharInc() {
		return uniformCharInc;
	}

	// maxBaselineOffset is stored as a 1's complement number.
	public int getMaxBaselineOffset() {
		// One is added only to negative values. A stored 0xFFFD read as signed is -3 and is
		// returned as -2, while 0 and positive values pass unchanged.
		return maxBaselineOffset >= 0 ? maxBaselineOffset : maxBaselineOffset + 1;
	}

	public int getMaxCharInc() {return maxCharInc;}
	public int getMinASpace() {return minASpace;}
	public int getNominalCharInc() {return nominalCharInc;}
	public int getSpaceCharInc() {return spaceCharInc;}

	public int getDefaultBaselineInc() {
		return defaultBaselineInc;
	}

	public int getEmSpaceInc() {
		return emSpaceInc;
	}

	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("charRotation="); buffer.append(charRotation);
		buffer.append(" : maxBaselineOffset="); buffer.append(maxBaselineOffset);
		buffer.append(" : maxCharInc="); buffer.append(maxCharInc);
		buffer.append(" : spaceCharInc="); buffer.append(spaceCharInc);
		buffer.append(" : maxBaselineExtent="); buffer.append(maxBaselineExtent);
		buffer.append(" : fontIndexNo="); buffer.append(fontIndexNo);
		buffer.append(" : emSpaceInc="); buffer.append(emSpaceInc);
		buffer.append(" : figureSpaceInc="); buffer.append(figureSpaceInc);
		buffer.append(" : nominalCharInc="); buffer.append(nominalCharInc);
		buffer.append(" : defaultBaselineInc="); buffer.append(defaultBaselineInc);
		buffer.append(" : minASpace="); buffer.append(minASpace);

		// Each flag appears in the text only when it is set.
		if (kerning) {
			buffer.append(" : isKerning");
		}
		if (uniformASpace) {
			buffer.append(" : isUniformASpace");
		}
		if (uniformBaseline) {
			buffer.append(" : isUniformBaseline");
		}
		if (uniformCharInc) {
			buffer.append(" : isUniformCharInc");
		}
		return buffer.toString();

	} //toString()

} // end FontCharacteristics
