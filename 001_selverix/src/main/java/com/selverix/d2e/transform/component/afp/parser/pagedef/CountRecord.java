package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Record holding a single unsigned two-byte count value. If the current record is not of the expected type, the count is 0 and the record is skipped.
 */
public class CountRecord implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.gjn");

    /*-------------------------------------------------------------------------*
     * MEMBER VARIABLES
     *-----------------------------------------------------------------------*/

    /** read count value */
    private final int count;

    /*-------------------------------------------------------------------------*
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Consume a <code>Fixed Data Size</code> AFP record, and extracts an unsigned value.
     * 
     * @param rec the structured field to process
     * @throws UserNotifiableException if no valid count could be read
     */
    public CountRecord(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();

        final int currentLevel = rec.getDepth();

        // Only a Fixed Data Size record yields a count; any other record gives 0 and is skipped,
        // so a count of 0 means the record was absent.
        if (rec.currentSfid == StructuredFieldId.FIXED_DATA_SIZE) {
            rec.validateSfid(StructuredFieldId.FIXED_DATA_SIZE);

            rec.verifyBytesLeft(2);
            count = rec.getMvsUInt2(0);

            // A present record must hold a positive count; 0 is reserved for the absent case.
            if (count <= 0) {
                rec.throwValidationException(this);
            }

            if (debugContext.isEnabled(9, currentLevel)) {
                debugContext.log(9, currentLevel, this.toString());
            }
        } else {
            count = 0;
            rec.requestSkip();
        }

        debugContext.exit();
    }

    /**
     * Gets the unsigned binary value read from the entry.
     * 
     * @return the <code>count</code> value
     */
    public int getCount() {
        return count;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "count = " + count;
    }
}
