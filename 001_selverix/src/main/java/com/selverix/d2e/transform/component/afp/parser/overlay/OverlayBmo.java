package com.selverix.d2e.transform.component.afp.parser.overlay;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Begin Overlay record: gives the overlay's name. Its triplets are not used.
 */
public class OverlayBmo implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.overlay.OverlayBmo");

    private String name;

    /**
     * Requires the current record to be a Begin Overlay.
     */
    public OverlayBmo(AfpRecord in) throws UserNotifiableException {
        debugContext.entry();
        // Rejects any other record before bytes are read as a name.
        in.validateSfid(StructuredFieldId.BEGIN_MEDIUM_OVERLAY);
        // The name may come back empty; Overlay then skips its name comparison.
        name = in.readName();
        if (debugContext.isEnabled(9, in.getDepth())) {
            debugContext.log(9, in.getDepth(), "BMO: name={0}", name);
        }
        debugContext.exit();
    }

    public String getName() {
        return name;
    }
}
