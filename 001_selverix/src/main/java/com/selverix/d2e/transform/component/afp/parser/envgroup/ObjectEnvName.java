/*
 * Checks that a Begin Object Environment Group record is current and reads the group name from it;
 * EnvGroup builds it as its first step, before moving to the descriptor record.
 */
package com.selverix.d2e.transform.component.afp.parser.envgroup;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ObjectEnvName implements Serializable {
	private final static DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.envgroup.pja");
    private String name;

    public ObjectEnvName(AfpRecord parentRecord) throws UserNotifiableException {
        debugContext.entry();
        int depth =  parentRecord.getDepth();
        parentRecord.validateSfid(StructuredFieldId.BEGIN_OBJECT_ENVIRONMENT_GROUP);
        name = parentRecord.readName();

        // Guarded so the quoted message is only built when level 9 is enabled for this depth.
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(
                9, depth,
                "Object Environment Group name is \"" + name + "\"");
        }
        debugContext.exit();
    }

    public String getName() {
        return name;
    }

}
