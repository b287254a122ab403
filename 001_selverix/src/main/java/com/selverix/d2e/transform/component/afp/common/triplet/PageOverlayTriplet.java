/*
 * Parses triplet 0x46 in a three-byte or a four-byte form. Byte 2 is the overlay type, and only
 * the four-byte form carries a level byte at offset 3. The length tested is the one TripletBase
 * read from byte 0, which verifyLengthRange has already limited to 3 or 4.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageOverlayTriplet extends TripletBase {
	
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.xln");

    private final int overlayType;
    private final int level;

    public PageOverlayTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyLengthRange(record, 0x46, 3, 4);

        overlayType = record.getUByte(2);
        // Only types above 0x03 are rejected here.
        if (overlayType > 0x03) {
        	throw new BadSfException(record, "Triplet46: PgOvType is "
                    + Integer.toHexString(overlayType).toLowerCase() + ", should be 0x01 to 0x03");
        }

        // the level byte is only present in the four byte form
        if ( length == 4 ) {
        	level = record.getUByte(3);
        	// A level in the four-byte form must lie in 1 to 0xfe, which leaves 0 free to mark the
        	// three-byte form below.
        	if ( level < 1 || level > 0xfe ) {
        		throw new BadSfException( record,
        			"Triplet46: Level is " + Integer.toHexString( level ).toLowerCase() +
        			", should be 0x01 to oxfe" );
        	}
        }
        else {
        	level = 0;
        }
        
        if (debugContext.isEnabled(9, debugLevel)) {
            debugContext.log(9, debugLevel, toString());
        }

        debugContext.exit();
    }

    /**
     * @return the overlayType
     */
    public int getOverlayType() {
        return overlayType;
    }
    
    public int getLevel() {
    	return level;
    }

    /**
     * Both values print in decimal; a level of 0 means the triplet had no level byte.
     */
    public String toString() {
        return "PgOvType: " + overlayType + 
        	", Level: " + level;
    }
   
}
