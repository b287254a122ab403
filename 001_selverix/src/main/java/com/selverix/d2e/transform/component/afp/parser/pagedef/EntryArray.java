/*
 * Reads a run of consecutive line descriptor records into a fixed-size array. The size comes from
 * an already parsed LineDescriptorCount. Afterwards getItem looks entries up by a 1-based position
 * and size returns how many were read.
 */
package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class EntryArray implements Serializable
{
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.ujn");

    private LineDescriptor[] items;

    public EntryArray(final AfpRecord afpRecord, final LineDescriptorCount countRecord)
    throws UserNotifiableException
    {
        debugContext.entry();

        final int depth = afpRecord.getDepth();

        final int count = countRecord.getCount();
        items = new LineDescriptor[count];

        // Each LineDescriptor parses the current record, and readNextRecord then moves to the next
        // one, so the stream ends up past the last descriptor. A count of 0 reads nothing.
        for (int i = 0; i < count; i++)
        {
            items[i] = new LineDescriptor(afpRecord);
            afpRecord.readNextRecord();
        }

        afpRecord.requestSkip();

        if (debugContext.isEnabled(9, depth))
        {
            for (int i = 0; i < count; i++)
            {
                debugContext.log(9, depth, "Lnd " + (i + 1) + " of " + count + ": " + items[i]);
            }
        }

        debugContext.exit();
    }
    public LineDescriptor getItem(final int id1)
    {
        LineDescriptor item = null;
        // Positions are 1-based: with 3 items, ids 1 to 3 map to indexes 0 to 2, and 0, negative
        // ids or 4 return null instead of throwing.
        if (id1 > 0  &&  id1 <= items.length)
        {
            item = items[id1 - 1];
        }
        return item;
    }

    public int size()
    {
        return items.length;
    }
}
