package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Vector;

/**
 * Gathers the payload of a run of consecutive GraphicsData records into one contiguous byte array.
 */
public class GraphicsDataCollector
{
    public static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.goca.aad");
    private byte[] data;

    /**
     * The given AfpRecord is assumed to point at the first GraphicsData record.  This method collects all data from subsequent GraphicsData records into a single array,
     * and leaves the given record on the record that gives the end of this data.
     */
    public GraphicsDataCollector(final AfpRecord source)
           throws UserNotifiableException
    {
        debugContext.entry();
        final int recordDepth = source.getDepth();

        final Vector gadVector = new Vector(15);  // try to keep re-allocation to a minimum...
        int totalDataLength = 0;
        int nGadFound = 0;

        GocaDataChunk gad = null;
        int nextSegment = 0;

        // read all the GAD's into a vector, calculating the total length of data
        while (source.currentSfid.value == StructuredFieldId.GRAPHICS_DATA.value)
        {
            // Each chunk copies the bytes left in the current record, so the loop never reads past
            // that record.
            gad = new GocaDataChunk(source);
            totalDataLength += gad.getLength();
            gadVector.add(gad);
            nGadFound++;
            source.readNextRecord();
        }
        // The loop always stops one record past the GAD run, so this puts the reader back on the
        // record that ended the sequence for the caller.
        source.requestSkip();   // step back from the record that ended the GAD sequence
        
        // create and fill data array
        if (totalDataLength == 0)
        {
            // With no bytes found, getData returns null rather than an empty array, and callers
            // must allow for that.
            data = null;
        }
        else
        {
            data = new byte[totalDataLength];
        }
        for (int i = 0; i < nGadFound; ++i)
        {
            // Chunks are taken out in the order they were added, which keeps the record order, and
            // the vector ends up empty.
            gad = (GocaDataChunk) gadVector.remove(0);
            final byte[] gadData = gad.getData();
            // Offsets add up, so chunks of 10 and 6 bytes land at 0 and 10 in a 16-byte array.
            if (data != null)
            {
                System.arraycopy(gadData, 0, data, nextSegment, gadData.length);
            }
            nextSegment += gadData.length;
        }

        if (debugContext.isEnabled(9, recordDepth))
        {
            debugContext.log(
                9,
                recordDepth,
                nextSegment + " bytes of graphics data collected from " + nGadFound + " Gad's");
        }
        gad = null;
        debugContext.exit();
    }

    public byte[] getData()
    {
        return data;
    }
}
