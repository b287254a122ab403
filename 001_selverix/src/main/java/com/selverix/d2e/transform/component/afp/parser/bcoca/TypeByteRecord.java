/*
 * Checks that the current record is a Bar Code Data Descriptor field and keeps the byte read at
 * offset 0 of the current position as flag, without advancing to the next record.
 */
package com.selverix.d2e.transform.component.afp.parser.bcoca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Reads the flag byte of a Bar Code Data Descriptor record.
 */
public class TypeByteRecord {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.bcoca.tfn");
    private final int flag;

    public TypeByteRecord(AfpRecord record) throws UserNotifiableException {
        record.validateSfid(StructuredFieldId.BAR_CODE_DATA_DESCRIPTOR);
        record.verifyBytesLeft(0);
        // Needs the AfpRecord to be a DataRecord at runtime; otherwise the cast throws
        // ClassCastException.
        flag = ((DataRecord)record).getUByte(0);
        ((DataRecord)record).incrementPosition(0);
        if(flag==0&&flag==1){
            record.throwValidationException(this);
        }
    }

    public int getFlag() {
        return flag;
    }
}
