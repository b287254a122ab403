/*
 * Requests a skip of the current record unless it is a Composed Text Control field, which is left
 * for the caller; the class keeps no state.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;

import java.io.Serializable;

public class OptionalRecord implements Serializable {

    public OptionalRecord(AfpRecord parentRecord) throws UserNotifiableException {
        if (parentRecord.currentSfid != StructuredFieldId.COMPOSED_TEXT_CONTROL) {
            // Skip the current record
            parentRecord.requestSkip();
        }
    }
}
