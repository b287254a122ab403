package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Object Area Position: where an object area sits on its page or overlay, how it is turned, and
 * where the object content starts inside the area. Offsets are in the units of the object area
 * descriptor; rotations are in degrees (0, 90, 180 or 270).
 */
public class ObjectAreaPosition implements Serializable {

    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.ObjectAreaPosition");

    private int positionId;
    private int xOrigin;
    private int yOrigin;
    private int areaXRotation;
    private int contentXOrigin;
    private int contentYOrigin;

    /**
     * Requires an Object Area Position record and reads its single repeating group.
     */
    public ObjectAreaPosition(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        int depth = parentRecord.getDepth();
        parentRecord.validateSfid(StructuredFieldId.OBJECT_AREA_POSITION);
        // Of the 23 bytes, only these are read: id at 0, area origin at 2 and 5, rotation at 8,
        // and content origin at 13 and 16.
        parentRecord.verifyBytesLeft(23);

        positionId = parentRecord.getUByte(0);
        // Origins are signed 3-byte values, so an area or its content may start at a negative
        // offset.
        xOrigin = parentRecord.getMvsSInt3(2);
        yOrigin = parentRecord.getMvsSInt3(5);
        // Only the x-axis rotation of the area is kept. An orientation outside the four values
        // fails the record.
        areaXRotation = toDegrees(parentRecord, parentRecord.getMvsUInt2(8));
        contentXOrigin = parentRecord.getMvsSInt3(13);
        contentYOrigin = parentRecord.getMvsSInt3(16);

        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, "OBP id=" + positionId + " area=(" + xOrigin + "," + yOrigin + ") rot="
                + areaXRotation + " content=(" + contentXOrigin + "," + contentYOrigin + ")");
        }
        debugContext.exit();
    }

    /**
     * Converts an AFP orientation (0x0000, 0x2D00, 0x5A00, 0x8700) into degrees.
     */
    private static int toDegrees(AfpRecord record, int orientation) throws BadSfException {
        // For example, 0x2d00 gives 90. Every other value, including 0x0001, is rejected rather
        // than rounded.
        switch (orientation) {
            case 0x0000:
                return 0;
            case 0x2d00:
                return 90;
            case 0x5a00:
                return 180;
            case 0x8700:
                return 270;
            default:
                throw new BadSfException(record, "OBP: orientation is " + Integer.toHexString(orientation)
                    + ", should be 0x0000, 0x2d00, 0x5a00, or 0x8700");
        }
    }

    public int getXOrigin() {
        return xOrigin;
    }

    public int getYOrigin() {
        return yOrigin;
    }

    public int getAreaXRotation() {
        return areaXRotation;
    }

    public int getContentXOrigin() {
        return contentXOrigin;
    }

    public int getContentYOrigin() {
        return contentYOrigin;
    }
}
