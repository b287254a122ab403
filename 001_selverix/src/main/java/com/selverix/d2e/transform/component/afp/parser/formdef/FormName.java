/*
 * Reads the name from an end-form-map record after checking the record type with validateSfid, and
 * logs it at level 9 when debugging is enabled.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FormName implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.mud");

    private final String name;

    public FormName(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        int depth = input.getDepth();

        input.validateSfid(StructuredFieldId.END_FORM_MAP);

        name = input.readName();

        // Log the results
        if (debugContext.isEnabled(9, depth)) {
            debugContext.log(9, depth, toString());
        }

        debugContext.exit();
    }

    public String getName() {
        return name;
    }

    /**
     * Wraps the name in quotes, e.g. name: "F1"; a null name is appended as the text null inside
     * the quotes.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("name: \"");
        buffer.append(name);
        buffer.append("\"");
        return buffer.toString();
    }
}
