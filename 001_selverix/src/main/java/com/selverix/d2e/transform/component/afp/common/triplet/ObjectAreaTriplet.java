/*
 * Parses the object-area triplet, id 0x4D with a length of 15, into an offset and a size for each
 * axis. Each value is a three-byte field, read in turn from offsets 3, 6, 9 and 12 and
 * range-checked at once. The first bad value stops parsing with a BadSfException that names it.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ObjectAreaTriplet extends TripletBase {
	
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.xin");

    private final int xOffset;
    private final int yOffset;
    private final int xSize;
    private final int ySize;

    public ObjectAreaTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyIdAndLength(record, 0x4D, 0x0F);

        // Offsets are read as signed values, so a negative offset stays negative and is rejected
        // by the 0 to 0x7fff check.
        xOffset = record.getMvsSInt3(3);
        if (xOffset < 0 || xOffset > 0x7fff) { 
        	throw new BadSfException( record, "XarOset is: " + xOffset + "must be 0-" + 0x7fff);
        }
        
        yOffset = record.getMvsSInt3(6);
        if (yOffset < 0 || yOffset > 0x7fff) {
        	throw new BadSfException( record, "YarOset is: " + yOffset + "must be 0-" + 0x7fff);
        }
        
        // Sizes must be at least 1, so a zero-width or zero-height area is rejected, and at most
        // 0x7fff, which is 32767.
        xSize = record.getMvsUInt3(9);
        if (xSize < 1 || xSize > 0x7fff) {
        	throw new BadSfException( record, "XarSize is: " + xSize + "must be 1-" + 0x7fff);
        }
        
        ySize = record.getMvsUInt3(12);
        if (ySize < 1 || ySize > 0x7fff) {
        	throw new BadSfException( record, "YarOset is: " + ySize + "must be 1-" + 0x7fff);
        }
        
        if (debugContext.isEnabled(9, debugLevel)) {
            debugContext.log(9, debugLevel, 
            	"XarOset={0}, YarOset={1}, XarSize={2}, XarSize={3}", 
            	new Object[] {
            		new Integer( xOffset ),
            		new Integer( yOffset ),
            		new Integer( xSize ),
            		new Integer( ySize )
            	});
        }

        debugContext.exit();
    }

	public int getXOffset() {
		return xOffset;
	}

	public int getYOffset() {
		return yOffset;
	}

	public int getXSize() {
		return xSize;
	}

	public int getYSize() {
		return ySize;
	}
	
}
