/*
 * Captures the body of a font patterns structured field as a raw byte array, once the record is
 * confirmed to carry that field id.
 */
package com.selverix.d2e.transform.component.afp.common.font;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PatternData implements Serializable {
    private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.font.oza");
    private byte[] data;
    
    public PatternData(AfpRecord record) throws UserNotifiableException {
        DebugContext dc = debugContext;
        dc.entry();
        // The depth is read before validation and is used only to scope the debug output.
        int depth = record.getDepth();
        record.validateSfid(StructuredFieldId.FONT_PATTERNS);
        // Every byte left in the record, counted from offset 0, is kept, so the array length
        // equals the field's remaining size.
        int nBytes = record.getBytesLeft();
        data = new byte[nBytes];
        this.data = record.getByteArray(0, nBytes);
        if (dc.isEnabled(9, depth)) {
            dc.log(9, depth, "pattern data = " + nBytes + " bytes");
        }
        dc.exit();
    }
    
    public byte[] getData() {
        return data;
    }
}
