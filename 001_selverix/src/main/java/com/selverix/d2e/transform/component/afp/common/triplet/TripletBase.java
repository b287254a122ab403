/*
 * Holds the two-byte header shared by every triplet parser: byte 0 is the length and byte 1 the
 * id, with offsets counted from the triplet's length byte. Subclasses call the record constructor
 * first, then one of the verify methods with their expected id and length, and only then read
 * their own fields. A wrong triplet therefore fails before any field is read. Each verify method
 * throws a BadSfException on mismatch, giving both the found and the needed values in hex.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

import java.io.Serializable;

public class TripletBase implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.vbn");
    private static final DebugContext verifyIdAndLengthDebug = Debug
            .getDC("com.selverix.d2e.transform.component.afp.common.triplet.TripletBase.verifyIdAndLength");
    private static final DebugContext verifyIdDebug = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.TripletBase.verifyId");

    protected final int id;
    protected final int length;

    /**
     * Builds a header from given values without reading a record, so no length clamping or logging
     * happens.
     */
    protected TripletBase(int id, int length) {
        this.id = id;
        this.length = length;
    }

    protected TripletBase(AfpRecord record) throws UserNotifiableException {
        debugContext.entry();

        int len = record.getUByte(0);
        id = record.getUByte(1);
        // A length below 2 cannot cover the header itself, so it is logged and stored as 2; a
        // later verify then reports length 2, not the byte that was read.
        if (len < 2) {
            if (debugContext.isEnabled(1)) {
                debugContext.log(1, "Triplet length for Triplet " + Translate.intToHexString(id) + " is invalid: " + len
                        + " (should be >= 2)");
            }
            length = 2;
        } else {
            length = len;
        }
        debugContext.exit();
    }

    protected void verifyIdAndLength(AfpRecord record, int expectedId, int expectedLength) throws UserNotifiableException {
        verifyIdAndLengthDebug.entry();
        if (id != expectedId || length != expectedLength) {
            throw new BadSfException(record, "Invalid id/length in triplet. Found 0x" + Integer.toHexString(id).toLowerCase() + "/0x"
                    + Integer.toHexString(length).toLowerCase() + ", but needed 0x" + Integer.toHexString(expectedId).toLowerCase() + "/0x"
                    + Integer.toHexString(expectedLength).toLowerCase());
        }
        verifyIdAndLengthDebug.exit();
    }

    /**
     * Both bounds are inclusive, so 3 to 4 accepts lengths 3 and 4. This method shares the debug
     * context of verifyIdAndLength.
     */
    protected void verifyLengthRange(AfpRecord record, int expectedId, int lowerRange, int upperRange) throws UserNotifiableException {
        verifyIdAndLengthDebug.entry();
        if (id != expectedId || (length < lowerRange) || (length > upperRange)) {
            throw new BadSfException(record, "Invalid id/length in triplet. Found 0x" + Integer.toHexString(id).toLowerCase() + "/0x"
                    + Integer.toHexString(length).toLowerCase() + ", but needed 0x" + Integer.toHexString(expectedId).toLowerCase() + "/0x"
                    + lowerRange + " " + upperRange);
        }
        verifyIdAndLengthDebug.exit();
    }

    /**
     * Checks only the id and leaves any length check to the caller.
     */
    protected void verifyId(AfpRecord record, int expectedId) throws UserNotifiableException {
        verifyIdDebug.entry();
        if (id != expectedId) {
            throw new BadSfException(record, "Invalid id in triplet. Found 0x" + Integer.toHexString(id).toLowerCase() + ", but needed 0x"
                    + Integer.toHexString(expectedId).toLowerCase());
        }
        verifyIdDebug.exit();
    }

    public int getLength() {
        return length;
    }

    public int getId() {
        return id;
    }

}
