/*
 * Parses one outline object entry from a font data record into immutable fields. The entry holds a
 * four-byte length, a four-byte checksum, a self-inclusive two-byte name length and the name, then
 * an optional self-inclusive descriptor when the font control's pattern technology id is 0x1E, and
 * finally the object data. Each read is range-checked against the declared length, and afterwards
 * the record is advanced past the whole entry.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class OutlineObject implements Serializable {
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.pya");

    private final long outlineLength;
    private final long checksum;
    private final int oidLength;
    private final String oidName;
    private final int objDescriptorLength;
    private final String objDescriptor;
    private final byte[] objData;
        
    public OutlineObject(DataRecord rec, FontControl fc) throws UserNotifiableException {
        DebugContext dc = debugContext;
        dc.entry();
        if (rec.getBytesLeft() != 10) {
        }
    
        // The declared length covers the whole entry from offset 0, header included, and must fit
        // in the bytes left in the record, or construction fails.
        outlineLength = rec.getMvsUInt4(0);
        long bytesLeft = rec.getBytesLeft();
        if (outlineLength > bytesLeft) {
            throw new IllegalArgumentException("outline length " + outlineLength + " exceeds remaining " + bytesLeft + " bytes");
        }
        checksum = rec.getMvsUInt4(4); 
        oidLength = rec.getMvsUInt2(8) - 2; // the 2 includes the oidLength record itself
        int pos = 10;
        // An entry of 10 bytes or less is header only, so the name, descriptor and data stay
        // empty. Example: with length 30 and a name field of 6, the 4-byte name sits at 10..13.
        // With id 0x1E and a descriptor field of 5, the 3-byte descriptor sits at 16..18, which
        // leaves 11 data bytes from offset 19.
        if (outlineLength > 10) {
            checkRange(pos, oidLength, outlineLength);
            oidName = new String(rec.getByteArray(pos, oidLength));
            pos += oidLength;
        
            if (fc.getPatternTechId() == 0x1E) {
                checkRange(pos, 2, outlineLength);
                objDescriptorLength = rec.getMvsUInt2(pos) - 2;
                pos += 2;
                checkRange(pos, objDescriptorLength, outlineLength);
                objDescriptor = new String(rec.getByteArray(pos, objDescriptorLength));
                pos += objDescriptorLength;
            } else {
                objDescriptorLength = 0;
                objDescriptor = null;
            }
            // The bytes between the parsed header parts and the declared end become the object
            // data. pos cannot pass outlineLength here, because every earlier step was
            // range-checked.
            objData = rec.getByteArray(pos, (int)outlineLength - pos);
        } else {
            oidName = null;
            objDescriptorLength = 0;
            objDescriptor = null;
            objData = new byte[0];
        }
        rec.incrementPosition((int)outlineLength); // safely ignore the rest
        if (dc.isEnabled(9)) {
            dc.log(9, toString());
        }
        dc.exit();
    }
    
    /**
     * Rejects a negative length, which a stored field below 2 yields once its own two bytes are
     * subtracted. Also rejects any span that runs past the limit. The sum is done in long so that
     * a large length cannot wrap.
     */
    private static void checkRange(int pos, int length, long limit) {
        if (length < 0 || pos + (long)length > limit) {
            throw new IllegalArgumentException("invalid length " + length + " at offset " + pos + " (limit " + limit + ")");
        }
    }

    /**
     * Returns the object data (outline information)
     */
    public byte[] getObjData() {
        return objData;
    }
    
    /**
     * Returns a String representation of the object
     */
    public String toString() {
        // The data is reported only by its length, and a header-only entry prints null for its
        // name and descriptor.
        StringBuffer sb = new StringBuffer();
        sb.append("outlineLength=");
        sb.append(outlineLength);
        sb.append(" : ");
        sb.append("checksum=");
        sb.append(checksum);
        sb.append(" : ");
        sb.append("oidLength=");
        sb.append(oidLength);
        sb.append(" : ");
        sb.append("oidName=");
        sb.append(oidName);
        sb.append(" : ");
        sb.append("objDescLength=");
        sb.append(objDescriptorLength);
        sb.append(" : ");
        sb.append("objDescriptor=");
        sb.append(objDescriptor);
        sb.append(" : ");
        sb.append("objData=");
        sb.append(objData.length);
        return sb.toString();
    }
}
