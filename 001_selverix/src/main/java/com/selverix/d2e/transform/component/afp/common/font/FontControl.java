/*
 * Decodes a font control structured field. After checking the field id and 22 mandatory bytes, the
 * constructor reads flags, unit bases, box sizes and the Fn*RGLength values at fixed offsets. Each
 * optional field is then read only when the record holds more bytes than its start offset, and
 * defaults to 0 otherwise. When the extension flag is set, the constructor moves the position 42
 * bytes on and reads a GraphicCharSetTriplet to get the extension character set id. Getters expose
 * the values, and toString serves the level-9 debug log.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.GraphicCharSetTriplet;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FontControl implements Serializable {

	//----------------------------------------------------------------------
	// constants

	private static final DebugContext debugContext = Debug.getDC(
								"com.selverix.d2e.transform.component.afp.common.font.tza");

	public static final int VALUE_5 = 5;

	public static final int VALUE_30 = 30;

	public static final int VALUE_31 = 31;

	public static final int VALUE_0 = 0;

	public static final int VALUE_2 = 2;

	public static final int VALUE_2400 = 2400;

	public static final int VALUE_3000 = 3000;

	public static final int VALUE_1000 = 1000;

	public static final int VALUE_0_SECOND = 0;

	public static final int VALUE_2_SECOND = 2;

	public static final int VALUE_3 = 3;

	//----------------------------------------------------------------------
	// private instance variables

	// byte 1
	private final int	patternTechId;

	// byte 3
	// bit 0 - MICR printing flag
	// bit 1 - extension font flag
	private final boolean	micrPrinting;
	private final boolean	extensionFont;

	// bit 4 - retired flag
	// bit 6 - uniform character box flag
	private final boolean	uniformCharBox;

	// byte 4+
	private final int			unitBaseX;
	private final int			unitBaseY;
	private final int			fontUnitsX;
	private final int			fontUnitsY;
	private final int			maxBoxWidth;
	private final int			maxBoxHeight;

	// byte 14
	private final int fnoRGLength;
	private final int fniRGLength;
	private final int patternAlignCode;
	private final int patternDataCount;
	private final int fnpRGLength;
	private final int	fnmRGLength;

	// byte 22+
	private final int shapeResX;
	private final int shapeResY;
	private final int fontResX;
	private final int fontResY;
	private final long outlineDataCount;
	private final int fnnRGLength;
	private final long fnnDataCount;
	private final int fnnNameCount;

	// Graphic Character Set GCSGID of the extension Font
	private final int extensionFontGCSGID;

	//----------------------------------------------------------------------
	// constructors

	/**
	 * Constructor
	 *
	 */
	public FontControl(AfpRecord record) throws UserNotifiableException {

		debugContext.entry();

		int debugLevel = record.getDepth();

		record.validateSfid(StructuredFieldId.FONT_CONTROL);

		// The mandatory part covers offsets 0–21; bytes 0 and 2 are not read.
		record.verifyBytesLeft(22);

		patternTechId	    = record.getUByte(1);
		// Of byte 3, bits 0, 1 and 6 become fields, bit 4 only produces a debug message, and the
		// remaining bits are not read.
		micrPrinting	    = record.isBitOn(3, 0);
		extensionFont		  = record.isBitOn(3, 1);
		uniformCharBox	  = record.isBitOn(3, 6);
		if (record.isBitOn(3, 4) && debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, "retired flag byte 3, bit 4 is on");
		}
		unitBaseX			      = record.getUByte(4);
		unitBaseY			      = record.getUByte(5);
		fontUnitsX		      = record.getMvsUInt2(6);
		fontUnitsY		      = record.getMvsUInt2(8);
		// The box sizes kept here are one more than the stored values, so a stored width of 31
		// gives a maxBoxWidth of 32.
		maxBoxWidth 		    = record.getMvsUInt2(10)+1;
		maxBoxHeight		    = record.getMvsUInt2(12)+1;
		fnoRGLength		      = record.getUByte(14);
		fniRGLength		      = record.getUByte(15);
		patternAlignCode	  = record.getUByte(16);
		// patternDataCount is a 3-byte unsigned value at offsets 17–19, so it ranges from 0 to
		// 16777215.
		patternDataCount 	  = record.getMvsUInt3(17);
		fnpRGLength			    = record.getUByte(20);
		fnmRGLength			    = record.getUByte(21);
		// optional params
		if (record.getBytesLeft() > 22) {
			shapeResX 			  = record.getUByte(22);
		} else {
			shapeResX = 0;
		}
		if (record.getBytesLeft() > 23) {
			shapeResY 			  = record.getUByte(23);
		} else {
			shapeResY = 0;
		}
		if (record.getBytesLeft() > 24) {
			fontResX			    = record.getMvsUInt2(24); // 2 bytes
		} else {
			fontResX = 0;
		}
		if (record.getBytesLeft() > 26) {
			fontResY			    = record.getMvsUInt2(26); // 2 bytes
		} else {
			fontResY = 0;
		}
		if (record.getBytesLeft() > 28) {
			// A 4-byte unsigned value at offsets 28–31, kept as a long.
			outlineDataCount 	= record.getMvsUInt4(28); // 4 bytes
		} else {
			outlineDataCount = 0;
		}
		// Offsets 32–34 are not read; fnnRGLength comes from byte 35.
		if (record.getBytesLeft() > 35) {
			fnnRGLength			  = record.getUByte(35);
		} else {
			fnnRGLength = 0;
		}
		if (record.getBytesLeft() > 36) {
			fnnDataCount		  = record.getMvsUInt4(36); // 4 bytes
		} else {
			fnnDataCount = 0;
		}
		if (record.getBytesLeft() > 40) {
			fnnNameCount		  = record.getMvsUInt2(40);
		} else {
			fnnNameCount = 0;
		}

		// if it is an extension font then read the graphic character set triplet
		if (extensionFont) {
			record.incrementPosition(42);
			GraphicCharSetTriplet gcsTriplet = new GraphicCharSetTriplet(record);
			extensionFontGCSGID = gcsTriplet.getCharSetGid();
		} else {
			// Without the extension flag, the id is 0 and the record position is left where it
			// was.
			extensionFontGCSGID = 0;
		}

		if (debugContext.isEnabled(9, debugLevel)) {
			debugContext.log(9, debugLevel, toString());
		}

		debugContext.exit();

	} // end FontControl(AfpRecord record)

	//----------------------------------------------------------------------
	// methods

	public int getPatternTechId() {
		return patternTechId;
	}

	public int getFnmRGLength() {
		return fnmRGLength;
	}

	public int getFnoRGLength() {
		return fnoRGLength;
	}

	public int getFnpRGLength() {
		return fnpRGLength;
	}

	public int getFniRGLength() {
		return fniRGLength;
	}

	public int getFnnRGLength() {
		return fnnRGLength;
	}

	public long getFnnDataCount() {
		return fnnDataCount;
	}

	/**
	 * fnnNameCount is an int, widened to long on return.
	 */
	public long getFnnNameCount() {
		return fnnNameCount;
	}

	public boolean isUniformCharBox() {
		return uniformCharBox;
	}

	public int getMaxBoxWidth() {
		return maxBoxWidth;
	}

	public int getMaxBoxHeight() {
		return maxBoxHeight;
	}

	public int getPatternAlignCode() {
		return patternAlignCode;
	}

	public int getFontResX() {
		return fontResX;
	}

	public int getUnitBaseX() {
		return unitBaseX;
	}

	public int getFontUnitsX() {
		return fontUnitsX;
	}
	public int getFontUnitsY() {
		return fontUnitsY;
	}


	public String toString() {

		StringBuffer buffer = new StringBuffer();

		buffer.append("patternTechId="); buffer.append(patternTechId);
		buffer.append(" : unitBaseX="); buffer.append(unitBaseX);
		buffer.append(" : unitBaseY="); buffer.append(unitBaseY);
		buffer.append(" : fontUnitsX="); buffer.append(fontUnitsX);
		buffer.append(" : fontUnitsY="); buffer.append(fontUnitsY);
		buffer.append(" : maxBoxWidth="); buffer.append(maxBoxWidth);
	  buffer.append(" : maxBoxHeight="); buffer.append(maxBoxHeight);
		buffer.append(" : fnoRGLength="); buffer.append(fnoRGLength);
		buffer.append(" : fniRGLength="); buffer.append(fniRGLength);
		buffer.append(" : patternAlignCode="); buffer.append(patternAlignCode);
		buffer.append(" : patternDataCount="); buffer.append(patternDataCount);
		buffer.append(" : fnpRGLength="); buffer.append(fnpRGLength);
		buffer.append(" : fnmRGLength="); buffer.append(fnmRGLength);
		buffer.append(" : shapeResX="); buffer.append(shapeResX);
		buffer.append(" : shapeResY="); buffer.append(shapeResY);
		buffer.append(" : fontResX="); buffer.append(fontResX);
		buffer.append(" : fontResY="); buffer.append(fontResY);
		buffer.append(" : outlineDataCount="); buffer.append(outlineDataCount);
		buffer.append(" : fnnRGLength="); buffer.append(fnnRGLength);
		buffer.append(" : fnnDataCount="); buffer.append(fnnDataCount);
		buffer.append(" : fnnNameCount="); buffer.append(fnnNameCount);

		if (micrPrinting) {
			buffer.append(" : isMICRPrinting");
		}
		if (uniformCharBox) {
			buffer.append(" : isUniformCharBox");
		}
		// extensionFontGCSGID is printed only for extension fonts, since it is 0 otherwise.
		if (extensionFont) {
			buffer.append(" : isExtensionFont");
			buffer.append(" : extensionFontGCSGID="); buffer.append(extensionFontGCSGID);
		}
		return buffer.toString();

	} //toString()

} // end FontControl
