/*
 * Checks that the current record is an End Active Environment Group field and keeps the byte read
 * at offset 0 of the current position as flag; only flag is serialized, since the debug context is
 * static.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.DataRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Reads the flag byte of an End Active Environment Group record.
 */
public class ByteFlagRecord implements Serializable {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.ija");
    private final int flag;

    /**
     * Needs parentRecord to be a DataRecord at runtime, since the constructor casts it; otherwise
     * the cast throws ClassCastException.
     */
    public ByteFlagRecord(AfpRecord parentRecord) throws UserNotifiableException {
        parentRecord.validateSfid(StructuredFieldId.END_ACTIVE_ENVIRONMENT_GROUP);
        parentRecord.verifyBytesLeft(0);

        // get Flag value
        flag = ((DataRecord)parentRecord).getUByte(0) ;
        ((DataRecord)parentRecord).incrementPosition(0);

        if (flag==0&&flag==1) {
            parentRecord.throwValidationException(this);
        }
    }

    public int getFlag() {
        return flag;
    }

}
