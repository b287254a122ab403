/*
 * Parses triplet 0x47, which must be exactly three bytes long, and keeps the single byte at offset
 * 2 as the frequency. Any value other than 0x00 or 0xff is rejected with a BadSfException.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class FrequencyTriplet extends TripletBase {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.uln");

    private final int frequency;

    /**
     * Reads the frequency value of triplet 0x47.
     */
    public FrequencyTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyIdAndLength(record, 0x47, 0x03);

        frequency = record.getUByte(2);
        // Only the two extremes are accepted, so a value such as 0x01 fails here even though it
        // fits in a byte.
        if (frequency != 0 && frequency != 0xff) {
        	throw new BadSfException( record, "Triplet47: Frequency is " +
                Integer.toHexString( frequency ).toLowerCase() + ", should be " +
        		"0x00 or 0xff" );
        }

        if (debugContext.isEnabled(9, debugLevel)) {
            debugContext.log(9, debugLevel, toString());
        }

        debugContext.exit();
    }

    /**
     * 
     * @return the frequency
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * Prints the frequency in decimal, so 0xff appears as 255.
     */
    public String toString() {
        return "Frequency: " + frequency;
    }
   
}
