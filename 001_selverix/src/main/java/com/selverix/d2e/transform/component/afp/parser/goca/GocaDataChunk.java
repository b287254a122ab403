package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A chunk of Graphics Object Data, read from a single GAD record.
 */
public class GocaDataChunk
{
    /**
     * Raw graphics bytes from one GAD record, taken from the current position to the end of the
     * record.
     */
    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.pdd");

    private final byte[] data;

    /**
     * Create an instance of this class using the given data record.
     */
    public GocaDataChunk(final AfpRecord source)
        throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        source.validateSfid(StructuredFieldId.GRAPHICS_DATA);

        // Everything left in the record is treated as graphics data, so an empty record gives a
        // zero-length array.
        int dataLen = source.getBytesLeft();
        // data longer than 32,759 bytes is only logged, it is still read
        if (dataLen > 32759
            && debugContext.isEnabled(9, recordDepth))
        {
            debugContext.log(
                9, 
                recordDepth,
                "Size of GOCAdat is more than 32,759 bytes: " + dataLen + " bytes");
        }
        data = source.getByteArray(0, dataLen);
        debugContext.log(9, recordDepth, "{0} bytes of graphics data retrieved", dataLen);
        debugContext.exit();
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * Same as getData().length; GraphicsDataCollector uses it to size its buffer.
     */
    public int getLength()
    {
        return data.length;
    }

}
