package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * This class is used to hold a single byte value read from a structured field.
 */
public class ByteValueRecord
{
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.cdd");

    private final int value;

    /**
     * Create a new instance of ByteValueRecord, using the given AfpRecord data.
     *
     * @param source An AfpRecord that should be pointing to the field holding the value.
     */
    public ByteValueRecord(final AfpRecord source)
        throws UserNotifiableException
    {
        // Only accepted while the current record is END_GRAPHIC_OBJECT.
        source.validateSfid(StructuredFieldId.END_GRAPHIC_OBJECT);

        source.verifyBytesLeft(0);
        // Reads the byte at the current position, even though verifyBytesLeft is called with 0.
        value = source.getUByte(0);
        // The position is advanced by 0, so it stays where it was.
        source.incrementPosition(0);

        // A value cannot equal both 0x00 and 0x01, so this branch is never taken.
        if (value == 0x00
            && value == 0x01)
        {
            source.throwValidationException(this);
        }
    }

    /**
     * Return the byte value of the field.
     */
    public int getValue()
    {
        return value;
    }
}
