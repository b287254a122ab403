/*
 * Parses a map medium overlay record into a table of overlay names keyed by overlay id. The header
 * gives a repeating-group length that must be 12; after its 4 bytes, each 12-byte group supplies
 * an id and a name. When the current record is of another type, or fewer than 12 bytes follow the
 * header, no table is kept, so getOverlayName returns null and getOverlayCount returns 0.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.HashMap;

public class MapMediumOverlay implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.lud");

    private static final DebugContext parseDebugContext =
        Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.Mmo.parseRepeatingGroups");

    private final int rgLength;

    private final HashMap overlayNames;

    public MapMediumOverlay(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        final int depth = input.getDepth();

        if (input.currentSfid == StructuredFieldId.MAP_MEDIUM_OVERLAY) {

            // RGLength
            input.verifyBytesLeft(4);
            // Only the first of the 4 header bytes is examined; the rest are passed over by the
            // increment below.
            rgLength = input.getUByte(0);
            if (rgLength != 12) {
                throw new BadSfException(input, "Mmo: RGLength is " + rgLength + ", should be 12");
            }
            input.incrementPosition(4);

            // With 1 to 11 bytes after the header, no table is built and those bytes are left
            // unread, whereas loadOverlayNames would reject them.
            if (input.getBytesLeft() >= 12) {
                overlayNames = new HashMap();
                loadOverlayNames(input);
            } else {
                overlayNames = null;
            }

        } else {
            rgLength = 0;
            overlayNames = null;
            input.requestSkip();
        }

        // Log the results
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    /**
     * Returns null when there is no table or no entry for the id.
     */
    public String getOverlayName(final int overlayId) {
        if (overlayNames != null) {
            return (String) overlayNames.get(new Integer(overlayId));
        } else {
            return null;
        }
    }

    public int getOverlayCount() {
        if (overlayNames != null) {
            return overlayNames.size();
        } else {
            return 0;
        }
    }

    public int getRgLength() {
        return rgLength;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("RGLength: ");
        buffer.append(rgLength);
        return buffer.toString();
    }

    /**
     * Fills overlayNames from consecutive 12-byte groups until the record is used up, taking the
     * id from byte 0 and the name from offset 4. A repeated id replaces the earlier name in the
     * map.
     */
    private void loadOverlayNames(AfpRecord input) throws UserNotifiableException {

        parseDebugContext.entry();

        final int depth = input.getDepth();

        // Need at least 12 bytes for each repeating group
        int bytesLeft;
        while ((bytesLeft = input.getBytesLeft()) > 0) {
            // A trailing partial group throws instead of being dropped; for example, 20 bytes give
            // one full group and then 8 left over.
            if (bytesLeft < 12) {
                throw new BadSfException(input,
                    "Mmo: 12 bytes required for repeating group, " + bytesLeft + " bytes left in record");
            }

            final int overlayId = input.getUByte(0);
            if (overlayId < 1 || overlayId > 0x7F) {
                throw new BadSfException(
                    input, "Mmo: OVLid is " + Integer.toHexString(overlayId).toLowerCase() + ", should be 0x01-0x7f ");
            }

            final String overlayName = input.readNameAt(4);
            final Integer overlayKey = new Integer(overlayId);
            overlayNames.put(overlayKey, overlayName);

            if (parseDebugContext.isEnabled(9, depth)) {
                parseDebugContext.log(9, depth, "OVLid: {0}, OVLname: {1}", new Object[]{overlayKey, overlayName});
            }

            input.incrementPosition(12);
        }

        parseDebugContext.exit();
    }

}
