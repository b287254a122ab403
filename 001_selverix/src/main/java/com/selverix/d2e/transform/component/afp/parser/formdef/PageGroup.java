package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * AFPx Parser <br>
 * Page group repeating group.
 */
public class PageGroup implements Serializable
{
	private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.cud");

	/**
	 * Shared neutral group: no offset, no rotation, no flags, and PMCid 255 meaning every PMC
	 * applies.
	 */
	protected final static PageGroup defaultInstance = new PageGroup();
	
    private final int rgLength;   // Length of the page group record
	private final int pgFlags;    // Page group flags
    private final int xOffset;    // X Offset, from -32768 to 32767
    private final int yOffset;    // Y Offset, from -32768 to 32767
    private final int shSide;     // Front and back imaging flags
    private final int pmcId;      // Page modification record id
	/**
	 * Not final, unlike the other fields, because setPgOrient can change it after parsing.
	 */
	private int pgOrient;         // Rotation of pages
	
	/**
	 * Constructor
	 * 
	 * @param afpRecord [in] structured field record
	 * @throws UserNotifiableException
	 */
	PageGroup(AfpRecord afpRecord) throws UserNotifiableException
	{
		debugContext.entry();

		int debugLevel = afpRecord.getDepth();
		int bytesLeft = ((DataRecord) afpRecord).getBytesLeft();

		rgLength = ((DataRecord) afpRecord).getUByte(0);
        // Only 10, 11 or 12 byte groups are accepted; the optional bytes 10 and 11 hold PgFlgs and
        // PMCid.
        if (rgLength < 10 || rgLength > 12)
            throw new BadSfException(afpRecord, "PgpRg: RGLength is " + rgLength + ", should be 10 to 12");
        // Checked before any read so a short record fails with a message rather than reading past
        // its end.
        if (bytesLeft < rgLength)
			throw new BadSfException(afpRecord, "PgpRg: " + rgLength + " bytes required for group, " + bytesLeft + " bytes remaining in record.");
		
        // Load the structure values from the data stream
		xOffset = afpRecord.getMvsSInt3(1);
        // Offsets are signed 3-byte values but must fit in 16 bits, checked below; 0x7FFF passes,
        // 0x8000 fails.
        yOffset = afpRecord.getMvsSInt3(4);
        
		pgOrient = afpRecord.getMvsUInt2(7);
		shSide = ((DataRecord) afpRecord).getUByte(9);

		if (xOffset < -32768 || xOffset > 32767)
            throw new BadSfException(afpRecord, "PgpRg: XmOset is " + xOffset + ", should be from -32768 to 32767");
        if (yOffset < -32768 || yOffset > 32767)
            throw new BadSfException(afpRecord, "PgpRg: YmOset is " + yOffset + ", should be from -32768 to 32767");
		// Allowed values are the four quarter turns, 0, 90, 180 and 270 degrees, each stored in
		// the high byte (0x2d is 45, 0x5a is 90, 0x87 is 135 in half-degree units).
		if (pgOrient != 0x0000 && pgOrient != 0x2d00 && pgOrient != 0x5a00 && pgOrient != 0x8700)
            throw new BadSfException(afpRecord, "PgpRg: PGorient is 0x" + Integer.toHexString(pgOrient).toLowerCase() + ", should be 0x0000, 0x2d00, 0x5a00, or 0x8700");
        // High nibble 0-4 and low nibble 0-1; for example 0x41 passes, 0x42 and 0x50 fail.
        if ((shSide >> 4) > 0x0004 || (shSide & 0x000f) > 0x0001)
            throw new BadSfException(afpRecord, "PgpRg: SHside is 0x" + Integer.toHexString(shSide).toLowerCase() + ", should be 0x00, 0x01, 0x10, 0x11, 0x20, 0x21, 0x30, 0x31, 0x40, or 0x41");		
		
		if (rgLength > 10)
		{
			pgFlags = ((DataRecord) afpRecord).getUByte(10);
			// The low four bits of PgFlgs must be zero.
			if ((pgFlags & 0x000f) != 0)
                throw new BadSfException(afpRecord, "PgpRg: PgFlgs is " + Integer.toHexString(pgFlags).toLowerCase() + ", bits 4 to 7 should be zero");
		}
        else
        {
            pgFlags = 0x0000;
        }
        
        if (rgLength > 11)
        {
            pmcId = ((DataRecord) afpRecord).getUByte(11);
            // PMCid is 0-127, or 0xff for every PMC; 0x80-0xfe fail.
            if ((pmcId > 0x007f) && (pmcId != 0x00ff))
                throw new BadSfException(afpRecord, "PgpRg: PMCid is " + Integer.toHexString(pmcId).toLowerCase() + ", should be from 0 to 127 or 0xff");
        }
        else
        {
            // Without a PMCid byte the group uses 0xff, the same as the default instance.
            pmcId = 0x00ff;
        }
		
		// Move AfpRecord to the next PG definition
		((DataRecord) afpRecord).incrementPosition(rgLength);

		// Output the contents of the structure to the debug output if it's enabled
		if (debugContext.isEnabled(9, debugLevel)) debugContext.log(9, debugLevel, this.toString());

		debugContext.exit();
	}

	/**
	 * Create a page group with no alterations on the medmap's original
	 * contents.
	 */
	private PageGroup()
	{
		rgLength = 0;
		pgFlags = 0;
		pgOrient = 0;
		shSide = 0;
		xOffset = 0;
		yOffset = 0;
		pmcId = 255;
	}

	/**
	 * Create a page group, supplying zero degree rotation and a
	 * specific xy offset.
	 * 
	 * @param x x offset
	 * @param y y offset
	 */
	PageGroup(int x, int y) throws UserNotifiableException
	{
		// This length is below the 10-12 range the parser accepts, so it marks a built group
		// rather than one read from a record.
		rgLength = 7;
		xOffset = x;
		yOffset = y;
		pgOrient = 0x0000;
		shSide = 0x0000;
		pgFlags = 0x0000;
		pmcId = 255;
	}

    /**
     * Get the page group flags bits
     * 
     * @return pgFlags
     */
	public int getPgFlags()
	{
		return pgFlags;
	}


	
    /**
     * Get the page group orientation
     * 
     * @return page group orientation
     */
	public int getPgOrient()
	{
		return pgOrient;
	}

    /**
     * Set the page group orientation
     * 
     * @param rotation
     */
	public void setPgOrient(int rotation)
	{
		pgOrient = rotation;
	}
	
    /**
     * Get the page group page modification content record id
     * 
     * @return pmcid
     */
	public int getPmcId()
	{
		return pmcId;
	}

	/**
	 * Get the structured field length value
	 * 
	 * @return rgLength
	 */
	public int getRgLength()
	{
		return rgLength;
	}
	
	public int getShSide()
	{
		return shSide;
	}

    /**
     * Get the page group X Offset
     * 
     * @return x offset
     */
	public int getXOffset()
	{
		return xOffset;
	}

    /**
     * Get the page group Y Offset
     * 
     * @return y offset
     */
	public int getYOffset()
	{
		return yOffset;
	}
	
	/**
	 * Is the page group flag bit 0x10 clear
	 * 
	 * @return boolean
	 */
	public boolean isBit4Clear()
	{
		return ((pgFlags & 0x0010) == 0);
	}
		
	/**
	 * Is the page group flag bit 0x20 clear
	 * 
	 * @return boolean
	 */
	public boolean isBit5Clear()
	{
		return ((pgFlags & 0x0020) == 0);
	}

	/**
	 * Is the page group flag bit 0x80 clear
	 * 
	 * @return boolean
	 */
	public boolean isBit7Clear()
	{
		return ((pgFlags & 0x0080) == 0);
	}

	/**
	 * Is the page group flag bit 0x40 clear
	 * 
	 * @return boolean
	 */
	public boolean isBit6Clear()
	{
		return ((pgFlags & 0x0040) == 0);
	}
	
	public String toString()
	{
	    StringBuffer buf = new StringBuffer();
	    
		buf.append("RGLength: " );
		buf.append(rgLength);
		buf.append(", XmOset: ");
		buf.append(xOffset);
		buf.append(", YmOset: ");
		buf.append(yOffset);
		buf.append(", PGorient: ");
		buf.append(Integer.toHexString(pgOrient).toLowerCase());
		buf.append(", SHside: ");
		buf.append(Integer.toHexString(shSide).toLowerCase());
		// PgFlgs and PMCid are shown only for 12-byte groups, even though an 11-byte group also
		// sets PgFlgs.
		if (rgLength == 12)
		{
			buf.append(", PgFlgs: ");
			buf.append(Integer.toHexString(pgFlags).toLowerCase());			
			buf.append(", PMCid: ");
			buf.append(Integer.toHexString(pmcId).toLowerCase());					
		}
		
		return buf.toString();
	}
}
