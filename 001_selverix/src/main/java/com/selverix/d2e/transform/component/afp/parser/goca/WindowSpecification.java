/*
 * Parses and validates a graphics window chunk that starts at the record's current position,
 * reading every value by fixed offset without moving the position. The constructor checks that at
 * least 20 bytes remain, that the id byte is 0xf6 and that the length byte is 18 or 22. It then
 * decodes the flag byte through parseFlags. Next it requires unit base 0 and equal, positive X and
 * Y resolutions before reading the four window edges. Any failed check throws BadSfException, so
 * construction completes only with a validated resolution.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

public class WindowSpecification
{
    /**
     * Named entries built on EnumerationValue; the constants below are grouped by the field each
     * is assigned to.
     */
    public static class Value extends EnumerationValue
    {
        public Value(final int id, final String name)
        {
            super(id, name);
        }
    }
    public static final Value DIMENSIONS_2D =               new Value(0, "2-D");
    public static final Value ABSOLUTE =                          new Value(1, "Absolute");

    /**
     * imageResolution is always set to one of these two, chosen by flag bit 3.
     */
    public static final Value NON_SYMMETRIC_RESOLUTION =    new Value(2, "Not defined or is non-symmetric");
    public static final Value EQUAL_RESOLUTION =            new Value(3, "X and Y resolutions are equal");

    /**
     * nonSymmetricResolution is always set to one of these two, chosen by flag bit 4.
     */
    public static final Value SYMMETRIC_RESOLUTION =        new Value(4, "Not defined or is symmetric");
    public static final Value RESOLUTION_120X144 =          new Value(5, "120 x 144 points per inch");
    public static final Value SIGNED_16BIT =                new Value(6, "16bit, high-byte first signed integer");

    /**
     * TEN_INCHES is the only unit base the constructor accepts, so the resolutions are counted per
     * ten inches.
     */
    public static final Value TEN_INCHES =                  new Value(7, "10 inches");
    public static final Value UNITS_2400 =                  new Value(8, "2400 units");
    public static final Value UNITS_14400 =                 new Value(9, "14400 units");

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.gdd");
    private static final DebugContext processFlagsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.GocaWindow.processFlags");
    
    private Value presentationSpace = null;
    private Value pictureDimensions = null;
    private Value imageResolution = null;
    private Value nonSymmetricResolution = null;
    private Value unusedValue = null;
    private Value unitBase = null;

    private int resolutionX;
    private int resolutionY;

    // read from offset 10, not used further
    private int windowField;

    // graphics window, signed 2-byte integers
    private int leftX;
    private int rightX;
    private int bottomY;
    private int topY;

    private AfpRecord source;

    public WindowSpecification(final AfpRecord source)
        throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        // Offsets 0 through 19 are read below, so 20 bytes must remain. A chunk with length 18
        // spans exactly 20 bytes including its id and length bytes; with length 22, the last four
        // bytes are not read here.
        source.verifyBytesLeft(20); // minimum length of record

        int id = source.getUByte(0);
        if (id != 0xf6)
        {
            throw new BadSfException(source,
              "Invalid id (" + Translate.intToHexString(id) + ") for Goca Window Specification");
        }
        int len = source.getUByte(1);
        if (len != 0x12
            && len != 0x16)
        {
            throw new BadSfException(source,
              "Invalid data length for Goca Window Specification field: " + len + " bytes (must be 18 or 22)");
        }

        this.source = source;
        // Flags are decoded only after the id and length checks pass and before the resolution
        // logic, because the debug output below prints the fields that parseFlags sets.
        parseFlags(source);

        int reserved = source.getUByte(3);
        if (reserved != 0
            && debugContext.isEnabled(1, recordDepth))
        {
            debugContext.log(
                1,
                recordDepth,
                "Reserved byte at offset 3 is not 0, it's " + reserved);
        }
        int unitBaseValue = source.getUByte(5);
        // Any unit base other than 0 falls to the else branch and throws, so the remaining fields
        // are read only for a ten-inch base.
        if (unitBaseValue == 0)
        {
            unitBase = TEN_INCHES;
            resolutionX = source.getMvsSInt2(6);
            resolutionY = source.getMvsSInt2(8);
            // Zero or negative values are rejected first and unequal values next; for example,
            // (1440, 1440) passes, while (1440, 1200) throws.
            if (resolutionX <= 0
                || resolutionY <= 0)
            {
                throw new BadSfException(source,
                  "X and y resolutions are not valid (x, y) = (" + resolutionX + ", " + resolutionY + ")");
            }
            if (resolutionX != resolutionY)
            {
                throw new BadSfException(source,
                  "X and y resolutions are not equal (x, y) = (" + resolutionX + ", " + resolutionY + ")");
            }
            if (debugContext.isEnabled(9, recordDepth))
            {
                debugContext.log(
                    9, 
                    recordDepth,
                    "X/y resolution is " + resolutionX + " / " + unitBase);
            }
            windowField = source.getMvsUInt2(10);
            // The window edges are kept as read; no ordering between left and right, or between
            // bottom and top, is checked.
            leftX = source.getMvsSInt2(12);
            rightX = source.getMvsSInt2(14);
            bottomY = source.getMvsSInt2(16);
            topY = source.getMvsSInt2(18);
            if (debugContext.isEnabled(9, recordDepth))
            {
                debugContext.log(
                    9, 
                    recordDepth,
                    "Picture presentation space is: " + presentationSpace);
                debugContext.log(
                    9, 
                    recordDepth,
                    "Picture dimensions are: " + pictureDimensions);
                String logMsg = "Image resolution is: " + imageResolution;
                // imageResolution is never null here, because parseFlags assigns it on both
                // branches of bit 3.
                if (imageResolution.equals(EQUAL_RESOLUTION))
                {
                    StringBuffer buf = new StringBuffer(logMsg);
                    buf.append(" (");
                    buf.append(imageResolution);
                    buf.append(" image points per ");
                    buf.append(unitBase);
                    
                    logMsg = buf.toString();
                }
                debugContext.log(9, recordDepth, logMsg);
                debugContext.log(
                    9, 
                    recordDepth,
                    "Non-symmetric image resolution is: " + nonSymmetricResolution);
                debugContext.log(
                    9, 
                    recordDepth,
                    "GPS window edges are: left X = " + leftX + ", right X = " + rightX + ", bottom Y = " + bottomY + ", top Y = " + topY);
            }
        }
        else
        {
            throw new BadSfException(source,
              "Invalid hex value for GPS unitbase: " + Translate.intToHexString(unitBaseValue));
        }
    }

    /**
     * Decodes the flag byte at offset 2 bit by bit. Reserved bits are only logged, and bit 0 is
     * the only one that can fail the parse.
     */
    private void parseFlags(final AfpRecord source)
        throws UserNotifiableException
    {
        processFlagsContext.entry();
        final int recordDepth = source.getDepth();

        byte flag0 = (byte) source.getUByte(2);
        if (
            source.isBitOn(2, 0) == false)
        {
            presentationSpace = DIMENSIONS_2D;
        }
        else
        {
            throw new BadSfException(source, "Flag bit 0 (Picture Presentation Space) is invalid");
        }

        if (source.isBitOn(2, 1))
        {
            // When bit 1 is off, pictureDimensions stays null and appears as null in the
            // constructor's debug output.
            pictureDimensions = ABSOLUTE;
        }
        else
        {
            processFlagsContext.log(9, recordDepth, "Flag bit 1 (Picture Dimentsions) is not on!");
        }

        if (source.isBitOn(2, 2))
        {
            processFlagsContext.log(1, recordDepth, "Reserved flag bit 2 is on (new feature?)");
        }

        if (source.isBitOn(2, 3))
        {
            imageResolution = EQUAL_RESOLUTION;
        }
        else
        {
            imageResolution = NON_SYMMETRIC_RESOLUTION;
        }

        if (source.isBitOn(2, 4))
        {
            nonSymmetricResolution = RESOLUTION_120X144;
        }
        else
        {
            nonSymmetricResolution = SYMMETRIC_RESOLUTION;
        }

        if ((source.isBitOn(2, 5))
            || (source.isBitOn(2, 6))
            || (source.isBitOn(2, 7)))
        {
            processFlagsContext.log(1, recordDepth, "Reserved flag bits 5-7 are not off (new feature?)");
        }

        processFlagsContext.exit();
    }

    public int getLeftX()
    {
        return leftX;
    }

    public int getRightX()
    {
        return rightX;
    }

    public int getTopY()
    {
        return topY;
    }

    public int getBottomY()
    {
        return bottomY;
    }

    /**
     * Converts the per-ten-inch resolution to per inch using integer division; for example, 2400
     * becomes 240 and 1445 becomes 144. Only X is offered because the constructor requires X and Y
     * to be equal.
     */
    public int getResolutionX()
    {
        return resolutionX / 10;
    }
}
