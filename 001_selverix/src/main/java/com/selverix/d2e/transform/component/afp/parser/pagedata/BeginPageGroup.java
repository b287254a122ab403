package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.triplet.FullyQualifiedName;
import com.selverix.d2e.transform.component.afp.common.triplet.PageGroupRegionId;
import com.selverix.d2e.transform.component.afp.common.triplet.TripletBase;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Begin Page Group Structured Field
 */
public class BeginPageGroup {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.ur");

    private String name;

    private String altName;

    private int index = -1;

    public BeginPageGroup(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();

        final int currentLevel = rec.getDepth();

        // The record must carry the Begin Page identifier; this check runs before any field is
        // read, so a record of another type is rejected rather than misparsed.
        rec.validateSfid(StructuredFieldId.BEGIN_PAGE);

        name = rec.readName();
        // Skips the 8-byte name field so that triplet parsing starts right after it.
        rec.incrementPosition(8);

        // Triplets are read until the record is exhausted; each pass advances by the triplet's own
        // length, so a triplet reporting a wrong length shifts every later one.
        while (rec.getBytesLeft() > 0) {
            final TripletBase trip = rec.parseTriplet();
            switch (trip.getId()) {
                case 0x02:
                    FullyQualifiedName fqn = (FullyQualifiedName) trip;
                    switch (fqn.getFqnType()) {
                        case 0x01:
                            // A type 0x01 fully qualified name replaces the name read from the
                            // fixed field; if several appear, the last one wins.
                            name = fqn.getFqName();
                            debugContext.log(9, currentLevel, "BPG: name changed by Trip02, name={0}", name);
                            break;
                        case 0x8D:
                            altName = fqn.getFqName();
                            break;
                        default:
                            // Any other name type aborts the whole field, unlike unknown triplet
                            // ids, which are only logged.
                            throw new BadSfException(rec, "Triplet 02 has wrong ResType");
                    }
                    break;

                case 0x81:
                    // Once set, the index is zero or more, which is what hasIndex tests; without
                    // this triplet it stays -1.
                    index = ((PageGroupRegionId) trip).getRegionId();
                    break;

                case 0x56:
                case 0x65:
                case 0x82:
                case 0x01:
                    debugContext.log(1, currentLevel, "Ignoring triplet {0}", trip.getId());
                    break;
                default:
                    debugContext.log(1, currentLevel, "Unexpected triplet {0}", trip.getId());
                    break;
            }
            rec.incrementPosition(trip.getLength());
        }

        debugContext.exit();
    }

    /**
     * @return The BPG name
     */
    public String getName() {
        return name;
    }

    /**
     * Indicates if this Begin Page Group has an alternate name
     * 
     * @return <code>true</code> if an alternate name is present, otherwise <code>false</code>
     */
    public boolean hasAltName() {
        return StringUtil.isNotEmptyOrNull(altName);
    }

    /**
     * Returns the alternate name. This value is undefined if <code>hasAltName()</code> returns <code>false</code>.
     * 
     * @return The alternate name value.
     */
    public String getAltName() {
        return altName;
    }

    /**
     * Indicates if this Begin Page Group has a page group index value.
     * 
     * @return <code>true</code> if an index value is defined, otherwise <code>false</code>.
     */
    public boolean hasIndex() {
        // The index starts at -1, so a region id below zero also reads as absent.
        return index >= 0;
    }

    /**
     * Returns the page group index of this page group
     * 
     * @return page group index
     */
    public int getIndex() {
        return index;
    }
}
