/*
 * Holds one TIFF directory entry: its tag, type, length and offset, plus a data array that stays
 * null until setData is called. The constructor stores the four numbers and looks up readable tag
 * and type names through TiffTags. toBytes packs the numbers back into a 12-byte record, least
 * significant byte first. describe renders a multi-line text dump, which the constructor logs at
 * debug level 9.
 */
package com.selverix.d2e.transform.component.tif.parser.DirectoryEntry;

import com.selverix.d2e.types.DataEntry;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class IfdEntry implements DataEntry
{
    /**
     * Size of one serialized entry: 2 bytes for tag, 2 for type, 4 for length and 4 for offset,
     * which is exactly what toBytes fills.
     */
    public static final int ENTRY_SIZE = 12;
    private int tag;
    private int type;
    private long length;
    private long offset;
    private byte[] data;
    String tagName;
    String typeName;
    private static final DebugContext log = Debug.getDC("com.selverix.d2e.transform.component.tif.parser.DirectoryEntry.DirectoryEntry.init");
    
    public IfdEntry(int aTag, int aType, long aLength, long anOffset)
    {
        initialize(aTag, aType, aLength, anOffset);
    }
    
    /**
     * Returns this so calls can be chained, though the constructor ignores the result.
     */
    private IfdEntry initialize(int aTag, int aType, long aLength, long anOffset)
    {
        log.entry();
        tag = aTag;
        type = aType;
        length = aLength;
        offset = anOffset;
        data = null;
        tagName = TiffTags.tagName(aTag);
        typeName = TiffTags.typeName(aType);
        

        // describe builds a new string each time, so it is only called when level-9 logging is
        // enabled.
        if (log.isEnabled(9))
            log.log(9, describe());
        
        log.exit();
        return this;
    }


    public String getTagName()
    {
        return tagName;
    }

    public int getType()
    {
        return type;
    }
    
    public int getTag()
    {
        return tag;
    }
    
    public long getLength()
    {
        return length;
    }
    
    public long getOffset()
    {
        return offset;
    }
    
    public void setOffset(int aValue)
    {
        offset = aValue;
    }
    
    public void setLength(int aValue)
    {
        length = aValue;
    }
    
    public byte[] toBytes()
    {
        // Only the low 16 bits of tag and type and the low 32 bits of length and offset are
        // written; higher bits are dropped. For example, length 0x00012345 becomes bytes 45 23 01
        // 00 in positions 4 to 7.
        byte[] output = new byte[ENTRY_SIZE];
        
        //  tag
        output[0] = (byte) (tag & 0xff);
        output[1] = (byte) ((tag & 0xff00) >> 8);
        
        //  type
        output[2] = (byte) (type & 0xff);
        output[3] = (byte) ((type & 0xff00) >> 8);
        
        //  length
        output[4] =     (byte)((length & 0xff));
        output[5] =     (byte)((length & 0xff00) >> 8);
        output[6] =     (byte)((length & 0xff0000) >> 16);
        // 0xff000000 is an int literal that widens to long with sign extension, but after the
        // shift by 24 the byte cast keeps only bits 24 to 31.
        output[7] =     (byte)((length & 0xff000000) >> 24);
        
        //  offset
        output[8] =     (byte)((offset & 0xff));
        output[9] =     (byte)((offset & 0xff00) >> 8);
        output[10] =     (byte)((offset & 0xff0000) >> 16);
        output[11] =     (byte)((offset & 0xff000000) >> 24);
        
        return output;
    }
    
    public void setData(byte[] aValue)
    {
        data = aValue;
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    public String describe()
    {
        String lineSep = System.getProperty("line.separator");
        StringBuffer sb = new StringBuffer("DirectoryEntry: " + tag + " = " + tagName + lineSep);
        
        sb.append("          Type: " + type + " = " + typeName + lineSep);
        sb.append("        length: " + length + lineSep);
        sb.append("        offset: " + offset + lineSep);
        
        // Data is appended only for ASCII-type entries whose data has been set.
        if (data != null && type == TiffTags.TYPE_ASCII)
            sb.append("          Data:" + getData().toString());
        
        return sb.toString();
    }
}
