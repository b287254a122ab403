package com.selverix.d2e.transform.component.meta.common.frm;

import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * A segment of an FRM resource.
 */
public class FrmSegment {

    /** Logger */
    private static final DebugContext classDebug   =  Debug.getDC("com.selverix.d2e.transform.component.meta.common.frm.unn");

    /*
     * Horizontal position, data offset, resource index, flags, vertical position
     * (8 bytes)
     */

    /** The header size. */
    public static final int HEADER_SIZE = 8;

    /**
     * The header is 8 bytes in Intel byte order: horizontal position at 0, data offset at 2,
     * resource index at 4, flags at 5, vertical position at 6.
     */
    private int hPos;

    private int dataOffset;

    private int resourceIndex;

    private int flags;

    private int vPos;

    private ByteArrayRange data;

    /**
     * Constructor for a segment.
     *
     * @param data Data to parse.
     */
    protected FrmSegment(DataRecord data){

        DebugContext classDebug = FrmSegment.classDebug;
        classDebug.entry();

        // With fewer than 8 bytes left, every field stays 0 and only a debug message is logged.
        if( data.getBytesLeft() >= HEADER_SIZE){
            hPos = data.getIntelUInt2(0);
            dataOffset = data.getIntelUInt2(2);
            resourceIndex = data.getUByte(4);
            flags = data.getUByte(5);
            vPos = data.getIntelUInt2(6);
        } else {
            if (classDebug.isEnabled(1)){
                classDebug.log(1, "Not enough bytes left in the record to parse " +
                               "the segment. Need " + HEADER_SIZE + ", have " +
                               data.getBytesLeft() + ". (rec position = " + data.getPosition() + ")");
            }
        }
        classDebug.exit();
    }// constructor

    /**
     * Get the v position
     *
     * @return the v position.
     */
    public int getVPos(){
        return vPos;
    }

    /**
     * Get the h position
     *
     * @return the h position.
     */
    public int getHPos(){
        return hPos;
    }

    /**
     * Get the resource index
     *
     * @return the resource index.
     */
    public int getResourceIndex(){
        return resourceIndex;
    }

    /**
     * Get the data offset.
     *
     * @return the data offset value
     */
    public int getDataOffset(){
        return dataOffset;
    }

    /**
     * Store the data for the segment.
     *
     * @param data Data
     */
    public void setData(ByteArrayRange data){
        this.data = data;
    }


    /**
     * Get a string representation of the object - used for
     * debugging.
     * @return String representation of the object.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer(100);
        buffer.append("(vPos, hPos)=(");
        buffer.append(vPos);
        buffer.append(", ");
        buffer.append(hPos);
        buffer.append("), dataOffset=");
        buffer.append(dataOffset);
        buffer.append(", fnt/ink/lgo index=");
        buffer.append(resourceIndex);
        return buffer.toString();
    }

    /**
     * Get the data of the segment
     *
     * @return Data of the segment
     */
    public ByteArrayRange getData(){
        return data;
    }

    /**
     * Get the data for the segment up until the character 0x01
     *
     * @return Data until terminator.
     */
    public ByteArrayRange getDataUntilTerminator(){
        int i = 0;
        int j = this.data.m_offset;

        // Stops at the window length or the end of the backing array, whichever comes first.
        while (i < data.m_length && j < data.m_data.length) {
            i++;
            j++;
            if (j < data.m_data.length && data.m_data[j] == (byte)1) {
                break;
            }
        }

        return(new ByteArrayRange(data.m_data, this.data.m_offset, i));
     }
  }
