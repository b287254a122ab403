/*
 * Builds a map data descriptor from a medium descriptor record. It reads base and unit values and
 * optional sizes, validates their ranges, derives a resolution and sizes scaled by 720000 over the
 * units, and reads an orientation triplet. When the current record is of another type, it copies
 * every field from the given group's descriptor, or marks itself undefined when no group is given;
 * both of these cases hand the record to requestSkip. The shared default instance is defined, with
 * zero values and the default orientation.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.transform.component.afp.common.triplet.MedOrient;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MapDataDescriptor implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.hud");

    /** A default, defined instance with zero values and the default orientation triplet */
    protected static final MapDataDescriptor defaultInstance;

    static {
        defaultInstance = new MapDataDescriptor();
    }

    private boolean defined;  //false means that MDD must be searched into the Medium Map
    private int xBase;
    private int yBase;
    private int xUnits;
    private int yUnits;
    private int xSize;
    private int ySize;
    private boolean passMediumOrientation;
    private MedOrient triplet;
    /**
     * Size times 720000 divided by the units on the same axis, -1 when the size is absent, and 0
     * when the descriptor is undefined.
     */
    private int xSize72000;
    private int ySize72000;
    private int dpi;

    public MapDataDescriptor(AfpRecord input, DocumentEnvironmentGroup deg) throws UserNotifiableException {

        debugContext.entry();

        final int depth = input.getDepth();

        if (input.currentSfid == StructuredFieldId.MEDIUM_DESCRIPTOR) {

            // Six bytes are required: one byte each for the X and Y bases at offsets 0 and 1, then
            // two-byte unit values at offsets 2 and 4.
            input.verifyBytesLeft(6);
            xBase = input.getUByte(0);
            yBase = input.getUByte(1);
            final int sXmUnits = input.getMvsUInt2(2);
            final int sYmUnits = input.getMvsUInt2(4);

            // Both three-byte sizes, at offsets 6 and 9, are read only when all 12 bytes are
            // present; otherwise both become -1.
            if (input.getBytesLeft() >= 12) {
                xSize = input.getMvsUInt3(6);
                ySize = input.getMvsUInt3(9);
            } else {
                xSize = -1;
                ySize = -1;
            }

            // The flag is bit 0 of byte 12 and stays false when the record is shorter.
            if (input.getBytesLeft() >= 13) {
                passMediumOrientation = input.isBitOn(12, 0);
            }

            if (xSize == 0x00FFFFFF || xSize == 0) {
                //absent 3-byte number
                xSize = -1;
            }

            if (ySize == 0x00FFFFFF || ySize == 0) {
                //absent 3-byte number
                ySize = -1;
            }

            // XmBase
            if (xBase != 0 && xBase != 1) {
                throw new BadSfException(input, "Mdd: XmBase is " + xBase + ", should be 0 or 1");
            }

            // YmBase
            if (yBase != 0 && yBase != 1) {
                throw new BadSfException(input, "Mdd: YmBase is " + yBase + ", should be 0 or 1");
            }

            // XmUnits
            if (sXmUnits < 1 || sXmUnits > 32767) {
                throw new BadSfException(input, "Mdd: XmUnits is " + sXmUnits + ", should be from 1 to 32767");
            }

            // YmUnits
            if (sYmUnits < 1 || sYmUnits > 32767) {
                throw new BadSfException(input, "Mdd: YmUnits is " + sYmUnits + ", should be from 1 to 32767");
            }

            // XmSize
            if ((xSize < 0 || xSize > 32767) && xSize != -1) {
                throw new BadSfException(input, "Mdd: XmSize is " + xSize + ", should be from 0 to 32767, or -1");
            }

            // YmSize
            if ((ySize < 0 || ySize > 32767) && ySize != -1) {
                throw new BadSfException(input, "Mdd: YmSize is " + ySize + ", should be from 0 to 32767, or -1");
            }

            // Base 1 converts units per centimetre to units per inch. For example, 1000 per
            // centimetre gives 1000 * 254 / 100 = 2540.
            xUnits = (xBase == 0) ? sXmUnits : sXmUnits * 254 / 100;
            yUnits = (yBase == 0) ? sYmUnits : sYmUnits * 254 / 100;
            // Integer division of the X units by 10, e.g. 14400 units give 1440.
            dpi = xUnits / 10;
            // The product is taken as a long because 32767 * 720000 overflows int; for example, an
            // X size of 12240 at 1440 units gives 12240 * 720000 / 1440 = 6120000. Absent sizes
            // stay -1.
            xSize72000 = (xSize == -1) ? -1 : (int) ((long) xSize * 720000 / xUnits);
            ySize72000 = (ySize == -1) ? -1 : (int) ((long) ySize * 720000 / yUnits);

            // Moves past the 13 fixed bytes so the orientation triplet, if any, is read from what
            // follows.
            input.incrementPosition(13);

            //read the orientation triplet if present, else use an empty one
            if (input.getBytesLeft() >= 3) {
                triplet = new MedOrient(input);
            } else {
                triplet = new MedOrient();
            }

            defined = true;

        } else if (deg != null) {
            //get MDD from the DEG
            final MapDataDescriptor mdd = deg.getMapDataDescriptor();

            // A group's descriptor built without a medium descriptor record is undefined and
            // raises this error; the default group's descriptor is defined, so it is copied with
            // zero values.
            if (!mdd.defined) {
                throw new BadSfException(input, "MDD: MDD not found in either DEG or Medium Map");
            }

            this.defined = mdd.defined;
            this.xBase = mdd.xBase;
            this.yBase = mdd.yBase;
            this.xUnits = mdd.xUnits;
            this.yUnits = mdd.yUnits;
            this.xSize = mdd.xSize;
            this.ySize = mdd.ySize;
            this.passMediumOrientation = mdd.passMediumOrientation;
            // The orientation triplet object is shared with the group's descriptor, not copied.
            this.triplet = mdd.triplet;
            this.xSize72000 = mdd.xSize72000;
            this.ySize72000 = mdd.ySize72000;
            this.dpi = mdd.dpi;
            input.requestSkip();
        } else {
            //MDD not found
            defined = false;
            xBase = 0;
            yBase = 0;
            xUnits = 0;
            yUnits = 0;
            xSize = 0;
            ySize = 0;
            passMediumOrientation = false;
            triplet = null;
            xSize72000 = 0;
            ySize72000 = 0;
            input.requestSkip();
        }

        // Log the results
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    /**
     * Builds the default instance; dpi keeps its field default of 0, and the sizes are 0 rather
     * than the -1 used for absent sizes.
     */
    private MapDataDescriptor() {
        defined = true;
        xBase = 0;
        yBase = 0;
        xUnits = 0;
        yUnits = 0;
        xSize = 0;
        ySize = 0;
        passMediumOrientation = false;
        triplet = MedOrient.INSTANCE;
        xSize72000 = 0;
        ySize72000 = 0;
    }

    public int getXBase() {
        return xBase;
    }

    public int getXSize() {
        return xSize;
    }

    public int getXSize72000() {
        return xSize72000;
    }

    public int getXUnits() {
        return xUnits;
    }

    public int getYBase() {
        return yBase;
    }

    public int getYSize() {
        return ySize;
    }

    public int getYSize72000() {
        return ySize72000;
    }

    public int getYUnits() {
        return yUnits;
    }

    public MedOrient getTriplet() {
        return triplet;
    }

    public int getDpi() {
        return dpi;
    }

    public boolean isPassMediumOrientation() {
        return passMediumOrientation;
    }

    public boolean isDefined() {
        return defined;
    }

    /**
     * Renders every field except the orientation triplet on one line for level-9 logging.
     */
    public String toString() {

        final StringBuffer buffer = new StringBuffer();
        buffer.append("isDefined: ");
        buffer.append(defined);
        buffer.append(", XmBase: ");
        buffer.append(xBase);
        buffer.append(", XmSize: ");
        buffer.append(xSize);
        buffer.append(", XmSize72000: ");
        buffer.append(xSize72000);
        buffer.append(", XmUnits: ");
        buffer.append(xUnits);
        buffer.append(", YmBase: ");
        buffer.append(yBase);
        buffer.append(", YmSize: ");
        buffer.append(ySize);
        buffer.append(", YmSize72000: ");
        buffer.append(ySize72000);
        buffer.append(", YmUnits: ");
        buffer.append(yUnits);
        buffer.append(", Dpi: ");
        buffer.append(dpi);
        buffer.append(", passMediumOrientation: ");
        buffer.append(passMediumOrientation);

        return buffer.toString();
    }
}
