package com.selverix.d2e.transform.component.tif.parser;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.transform.component.tif.parser.DirectoryEntry.IfdEntry;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Parses an IFD (image file directory) from TIFF input.
 */
public class IfdReader
{
    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.component.tif.parser.IfdParser.parse");

    /**
     * Holds the state of the last IFD read. readIfd overwrites all of it, so one instance serves
     * one IFD at a time.
     */
    TiffDataRecord reader;

    IfdEntry[] entries = null;
    long       ifdOffset;
    long       nextIfdOffset;
    int        entryCount;  


    /**
     * Reads the 12 byte entries of the IFD at the given offset.
     */
    public long readIfd(long offset, TiffDataRecord reader)
        throws SelverixException
    {
        debugContext.entry();

        this.reader = reader;
        this.ifdOffset = offset;

        try {
            if (debugContext.isEnabled(9))
                debugContext.log(9, "Reading 2 bytes from start of IFD");

            // The two-byte entry count comes first. It is read from offset 0 of the buffer that
            // seekAndRead has just filled.
            reader.seekAndRead(this.ifdOffset, 2);
            entryCount = reader.readUInt2(0);
            entries = new IfdEntry[entryCount];
            
            // Each entry is 12 bytes: tag, type, count, and value or offset. With 10 entries that
            // is 120 bytes, plus 4 for the next IFD offset, so 124 are read.
            int entriesBytes = entryCount * 12;

            if (debugContext.isEnabled(9))
                debugContext.log(9, "Reading " + (entriesBytes +
                                                    4) +
                                                    " bytes, the entire IFD");
            // This read replaces the buffer, so the offsets below count from the first entry, not
            // from the entry count. Only a read that gets no bytes at all returns -1.
            if (reader.readBytes(entriesBytes + 4) == -1)
                throw new Exception("EOF in the middle of an IFD");

            // now all of the data should be in the buffer

            int ptr = 0;
            for (int i=0; i<entryCount; i++)
            {
                ptr = i*12; // trivial, but easier to read
                int tag   = reader.readUInt2(ptr);
                int type  = reader.readUInt2(ptr+2);
                long count = reader.readUInt4(ptr+4);
                long offsetOrValue;
                // type 3 values are read from the first two bytes of the value field
                if (type == 3)
                    offsetOrValue = reader.readUInt2(ptr+8);
                else
                    offsetOrValue = reader.readUInt4(ptr+8);

                IfdEntry entry = new IfdEntry(tag, type, count, offsetOrValue);
                entries[i] = entry;
            }
            // offset of the next offset,
            // is after the entries within the ifd
            //
            nextIfdOffset = reader.readUInt4(entriesBytes); 

        } catch (Exception e) {
            // Any failure, the EOF above included, reaches the caller as a SelverixException, and
            // exit() is then not logged.
            throw new SelverixException(e, "Error Parsing IFD");
        }

        // In TIFF, a next offset of 0 marks the last IFD in the chain.
        debugContext.exit();
        
        // returns the offset of what it thinks the next ifd is
        return nextIfdOffset;
    }


    public long getIfdOffset() { return ifdOffset; }
    public long getNextIfdOffset() { return nextIfdOffset; }

    /**
     * Only the count is cleared. Entries and both offsets keep the last IFD's values until readIfd
     * runs again.
     */
    public void reset() { entryCount = 0; }

    public IfdEntry[] getEntries() { return entries; }
    public int getEntryCount() { return entryCount; }
}
