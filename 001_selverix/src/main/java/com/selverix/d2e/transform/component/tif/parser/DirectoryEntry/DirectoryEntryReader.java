/*
 * Builds an IfdEntry from one 12-byte directory record: 2-byte fields at offsets 0 and 2, then
 * 4-byte fields at 4 and 8.
 */
package com.selverix.d2e.transform.component.tif.parser.DirectoryEntry;

import com.selverix.d2e.transform.component.tif.parser.TiffDataRecord;

public class DirectoryEntryReader
{
    public static IfdEntry readEntry(TiffDataRecord dataRecord)
    {
        IfdEntry entry = new IfdEntry(dataRecord.readUInt2(0),
                dataRecord.readUInt2(2),
                dataRecord.readUInt4(4),
                dataRecord.readUInt4(8));
        return entry;
    }
}
