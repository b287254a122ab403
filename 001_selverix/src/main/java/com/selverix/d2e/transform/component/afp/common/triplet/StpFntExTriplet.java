/*
 * Parses triplet 0x78, whose length must be exactly 7, and keeps only the byte at offset 2; the
 * four bytes after it are not read. Values other than 0x01 and 0x02 raise a BadSfException.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class StpFntExTriplet extends TripletBase {
	
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.wln");

    private final int stpFntEx;

    /**
     * Reads the StpFntEx value of triplet 0x78.
     */
    public StpFntExTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyIdAndLength(record, 0x78, 0x07);

        stpFntEx = record.getUByte(2);
        if (stpFntEx != 0x01 && stpFntEx != 0x02) {
        	throw new BadSfException(record, "Triplet78: StpFntEx is "
                    + Integer.toHexString(stpFntEx).toLowerCase() + " should be 0x01 or 0x02");
        }

        // The level-9 log is built from toString only when it is enabled for the record's depth.
        if (debugContext.isEnabled(9, debugLevel)) {
            debugContext.log(9, debugLevel, toString());
        }

        debugContext.exit();
    }

    /**
     * 
     * @return the stpFntEx
     */
    public int getStpFntEx() {
        return stpFntEx;
    }

    /**
     * This prints the value in lowercase hex with no 0x prefix, so it shows as 1 or 2.
     */
    public String toString() {
        return "StpFntEx: " + Integer.toHexString(stpFntEx).toLowerCase();
    }
   

}
