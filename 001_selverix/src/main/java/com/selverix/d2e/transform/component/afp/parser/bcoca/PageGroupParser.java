/*
 * Consumes records without keeping them, from a required Begin Object Environment Group record
 * until an End Object Environment Group record is current.
 */
package com.selverix.d2e.transform.component.afp.parser.bcoca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Skips an object environment group, from its begin record up to its end record.
 */
public class PageGroupParser {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.bcoca.pgn");

    public PageGroupParser(AfpRecord record) throws UserNotifiableException {
        record.validateSfid(StructuredFieldId.BEGIN_OBJECT_ENVIRONMENT_GROUP);

        // The end record is left current, not consumed, so the caller must call readNextRecord to
        // reach the next field.
        while(record.currentSfid!=StructuredFieldId.END_OBJECT_ENVIRONMENT_GROUP){
            record.readNextRecord();
        }
    }
}
