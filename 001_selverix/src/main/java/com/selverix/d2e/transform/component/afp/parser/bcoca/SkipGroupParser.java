/*
 * Passes over a run of Bar Code Data records, keeping nothing, then calls requestSkip on the
 * record that ended the run.
 */
package com.selverix.d2e.transform.component.afp.parser.bcoca;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class SkipGroupParser {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.bcoca.Bda");

    public SkipGroupParser(AfpRecord record) throws UserNotifiableException {
        // With no Bar Code Data record current, the loop runs zero times; the first record of any
        // other type stops it.
        while (record.currentSfid == StructuredFieldId.BAR_CODE_DATA){
            record.readNextRecord();
        }
        record.requestSkip();
    }
}
