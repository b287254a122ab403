/*
 * Parses one repeating group of a map media type record: a signed two-byte length of at least 14,
 * then triplets parsed one after another until that length is reached or the record ends. The
 * group is rejected unless both a 0x02 and a 0x22 triplet appear.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class TripletGroup implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.qud");

    private final int rgLength;
    private final ArrayList triplets;
    /**
     * These flags are set during parsing when a triplet with the matching id appears and are
     * checked once the loop ends.
     */
    private boolean hasTriplet02;
    private boolean hasTriplet22;

    TripletGroup(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        final int depth = input.getDepth();

        triplets = new ArrayList();
        hasTriplet02 = false;
        hasTriplet22 = false;

        input.verifyBytesLeft(14);

        rgLength = input.getMvsSInt2(0);
        if (rgLength < 14) {
            throw new BadSfException(input, "MmtRg: RGLength is " + rgLength + ", minimum length is 14");
        }

        input.incrementPosition(2);
        int i = 2;
        // Stops at the end of the record or once the triplet lengths reach rgLength. The 2-byte
        // length field already read is counted from the start.
        while (input.getBytesLeft() > 0 && i < rgLength) {
            final TripletBase triplet = input.parseTriplet();
            triplets.add(triplet);

            if (triplet.getId() == 0x02) {
                hasTriplet02 = true;
            } else if (triplet.getId() == 0x22) {
                hasTriplet22 = true;
            }

            // For example, a length of 14 with two 6-byte triplets gives i = 2, 8, 14 and stops. A
            // last triplet that runs past the length is still consumed whole, so the next group
            // starts after it.
            i += triplet.getLength();
            input.incrementPosition(triplet.getLength());
        }

        // The check covers only the triplets of this group, so a missing id fails even when
        // another group in the same record has it.
        if (!hasTriplet02 || !hasTriplet22) {
            throw new BadSfException(input, "MmtRg: mandatory triplets 02 and/or 22 missing");
        }

        // Log the results
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    public int getRgLength() {
        return rgLength;
    }

    public int getTripletCount() {
        return triplets.size();
    }

    public Iterator getTriplets() {
        return triplets.iterator();
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("RGLength: ");
        buffer.append(rgLength);
        return buffer.toString();
    }

}
