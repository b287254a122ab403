/*
 * Collects a run of consecutive presentation fidelity control records into a list of
 * PageFidelityControls, stops at the first record of any other type, and exposes the list through
 * an iterator.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class DataObjectList implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.pwd");

    /** Presentation directives */
    private final ArrayList objects;
    
    public DataObjectList(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        input.getDepth();

        objects = new ArrayList();

        // The loop may run zero times and leave an empty list; each pass reads the next record
        // before the type is tested again.
        while (input.currentSfid == StructuredFieldId.PRESENTATION_FIDELITY_CONTROL) {
            objects.add(new PageFidelityControls(input));
            input.readNextRecord();
        }
        // The record that ended the loop, which is not a fidelity control record, is handed to
        // requestSkip before returning.
        input.requestSkip();

        debugContext.exit();
    }

    public Iterator getIterator() {
        return objects.iterator();
    }
}
