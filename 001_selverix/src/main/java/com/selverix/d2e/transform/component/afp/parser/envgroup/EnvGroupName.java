/*
 * Reads the name carried by an End Object Environment Group record after checking that this record
 * is current; EnvGroup.readEnvGroupName builds one.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class EnvGroupName implements Serializable {
    private final static DebugContext debugContext = Debug.getInstance().getContext("com.selverix.transform.afp.parser.envgroup.Eog");

    private String name;

    public EnvGroupName(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        parentRecord.getDepth();
        parentRecord.validateSfid(StructuredFieldId.END_OBJECT_ENVIRONMENT_GROUP);
        // readName works on the current record only; nothing here advances the stream, so the
        // caller must call readNextRecord.
        name = parentRecord.readName();

        debugContext.exit();
    }

    public String getName() {
        return name;
    }

}
