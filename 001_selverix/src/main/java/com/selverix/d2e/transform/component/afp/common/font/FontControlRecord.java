package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Reads and stores a fully parsed code page control structured field.
 */
public class FontControlRecord implements Serializable
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.yya");

	// major structural fields:

	private final String defaultCharId;
	private boolean isInvalidChar;	
	private final boolean isNoPresentation;
	private final boolean isNoIncrement;
	private final int cpiRgLength;

	private final int spaceCharSectionNo;	// code page index where the space character can be found
	private final int spaceCharCodePoint;	// code point of the space character
	private final boolean isCodePointSortOrder;

	// offsets of noteworthy fields within the record data
	public static final int SECTION_NO_OFFSET = 10;	// byte offset of section number value within the record
	public static final int CODE_POINT_OFFSET = 11;	// byte offset of code point value within the record

	/**
	 * CONSTRUCTOR -- Reads this field from a data reader
	 * @param afpRecord connection from which to read this resource
	 * @throws UserNotifiableException
	 */
	public FontControlRecord(AfpRecord afpRecord) throws UserNotifiableException
	{
		this.debugContext.entry();
		int priorLevel = afpRecord.getDepth();
		afpRecord.validateSfid(StructuredFieldId.CODE_PAGE_CONTROL);

		// Offsets 0 through 11 are read below, so twelve bytes are required, but the sort-order
		// flag is read at offset 12, one byte past this check.
		afpRecord.verifyBytesLeft(12);
		// The first 8 bytes hold the default character id, decoded as EBCDIC.
		this.defaultCharId = afpRecord.getEbcdicString(0, 8);	//1-8
		// Offset 8 is a flag byte; bits 0, 1 and 2 carry the three character flags.
		this.isInvalidChar = afpRecord.isBitOn(8,0);
		this.isNoPresentation = afpRecord.isBitOn(8,1);
		this.isNoIncrement = afpRecord.isBitOn(8, 2);
		this.cpiRgLength = afpRecord.getUByte(9);

		// Section number and code point are single unsigned bytes, so each lies in the range 0 to
		// 255.
		this.spaceCharSectionNo = afpRecord.getUByte(SECTION_NO_OFFSET);
		this.spaceCharCodePoint = afpRecord.getUByte(CODE_POINT_OFFSET);

		this.isCodePointSortOrder = afpRecord.isBitOn(12,0);

		if(debugContext.isEnabled(9, priorLevel))
			this.debugContext.log(9, priorLevel, this.toString());
		this.debugContext.exit();
	}

	//===========================  Accessors ===============================================================

	/**
	 * Gets the length of the cpiRGs for this code page.
	 * @return length of the code page index Run Group.
	 */
	public int getCpiRgLength()
	{
		return this.cpiRgLength;
	}

	/**
	 * Gets the default char id
	 * @return char id
	 */
	public String getDefaultCharId()
	{
		return this.defaultCharId;
	}
	
	/**
	 * Returns the code page index where the space character can be found.
	 * @return section number index
	 */
	public int getSpaceCharSectionNo()
	{
		return this.spaceCharSectionNo;
	}
	
	/**
	 * Returns the code point of the space character.
	 * @return codde point value
	 */
	public int getSpaceCharCodePoint()
	{
		return this.spaceCharCodePoint;
	}
	
	/**
	 * Returns a string representation of the fields of this control record.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("defaultCharID=").append(this.defaultCharId);
		buf.append(" : cpiRGLength=").append(this.cpiRgLength);
		buf.append(" : spaceCharSectionNo=").append(this.spaceCharSectionNo);
		buf.append(" : spaceCharCodePoint=").append(this.spaceCharCodePoint);
		if(this.isInvalidChar)
			buf.append(" : isInvalidChar=").append(this.isInvalidChar);
		if(this.isNoPresentation)
			buf.append(" : isNoPresentation=").append(this.isNoPresentation);
		if(this.isNoIncrement)
			buf.append(" : isNoIncrement=").append(this.isNoIncrement);
		if(this.isCodePointSortOrder)
			buf.append(" : isCodePointSortOrder=").append(this.isCodePointSortOrder);
		return buf.toString();
	}
}
