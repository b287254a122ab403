package com.selverix.d2e.transform.component.afp.parser.misc;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Optional Presentation Fidelity Control record of a medium map, whose contents are not used: it is consumed if it is the
 * current record; any other record is handed back with a skip request so the next part of the
 * medium map reads it.
 */
public class PdRecordCheck implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.misc.PdRecordCheck");

    /**
     * Only the structured field id is compared. A Presentation Fidelity Control payload is never
     * read, so its contents cannot fail this step.
     */
    public PdRecordCheck(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();
        if (rec.currentSfid != StructuredFieldId.PRESENTATION_FIDELITY_CONTROL) {
            rec.requestSkip();
        } else if (debugContext.isEnabled(9, rec.getDepth())) {
            debugContext.log(9, rec.getDepth(), "Ignoring " + rec.currentSfid.description);
        }
        debugContext.exit();
    }
}
