package com.selverix.d2e.transform.component.afp.parser.pagedata;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Structured field Invoke Medium Map: names the medium map to use from the next page on. The triplets are left
 * for the caller.
 */
public class InvokeMediumMap implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedata.InvokeMediumMap");

    private String name;

    public InvokeMediumMap(AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();
        // Rejects any other record before the payload is read as a name.
        rec.validateSfid(StructuredFieldId.INVOKE_MEDIUM_MAP);
        // The name is blank padded to 8 bytes.
        name = rec.getEbcdicStringTrimmed(0, 8);
        if (debugContext.isEnabled(9, rec.getDepth())) {
            debugContext.log(9, rec.getDepth(), "InvokeMediumMap: name={0}", name);
        }
        debugContext.exit();
    }

    /**
     * Padding is already removed, so the name can be shorter than 8 characters.
     */
    public String getName() {
        return name;
    }
}
