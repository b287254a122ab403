/*
 * Parses triplet 0x25, length 3, into a section id that is read from offset 2 and logged at level
 * 9.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class SectionIdTriplet extends TripletBase {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.vln");
    private final int sectionId;

    public SectionIdTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);
        debugContext.entry();

        int debugLevel = record.getDepth();
        super.verifyIdAndLength(record, 0x25, 0x03);
        sectionId = record.getUByte(2);
        // Zero is accepted as a special case; any other id must lie in 0x41 to 0xfe, so 0x40 or
        // 0xff, for example, is rejected.
        if (sectionId != 0) {
            if (sectionId < 0x41 || sectionId > 0xfe) {
                throw new BadSfException(record, "section ID " + sectionId + " is invalid");
            }
        }

        // This log call has no isEnabled guard, unlike the other triplets, so its arguments are
        // prepared on every parse.
        debugContext.log(9, debugLevel, "sectionId = {0}", sectionId);

        debugContext.exit();
    }

    public int getSectionId() {
        return sectionId;
    }
   

}
