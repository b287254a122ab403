/*
 * Gathers consecutive medium modification control records into components keyed by their MMCid, so
 * getMediumMap can look one up by id; the record that ends the run goes to requestSkip. The
 * default instance maps only id 1, to the default component.
 */
package com.selverix.d2e.transform.component.afp.parser.formdef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;
import java.util.HashMap;

public class MediumMapCatalog implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.kud");

    /** Medium modification components */
    private final HashMap mediumMapsById;
    
    /** A default instance holding only the default component under id 1 */
    protected static final MediumMapCatalog defaultInstance;

    static {
        defaultInstance = new MediumMapCatalog();
    }

    public MediumMapCatalog(AfpRecord input) throws UserNotifiableException {

        debugContext.entry();

        input.getDepth();

        mediumMapsById = new HashMap();

        while (input.currentSfid == StructuredFieldId.MEDIUM_MODIFICATION_CONTROL) {
            final MediumMapComponent mmap = new MediumMapComponent(input);
            // A later component with the same MMCid replaces the earlier one in the map.
            mediumMapsById.put(new Integer(mmap.getMmcId()), mmap);
            input.readNextRecord();
        }
        input.requestSkip();

        debugContext.exit();
    }

    // Constructor to be used only by the default instance
    private MediumMapCatalog() {
        mediumMapsById = new HashMap();
        mediumMapsById.put(new Integer(1), MediumMapComponent.defaultInstance);
    }

    /**
     * Returns null for an id with no component, e.g. any id other than 1 in the default catalog.
     */
    public MediumMapComponent getMediumMap(final int mediumMapId) {
        return (MediumMapComponent) mediumMapsById.get(new Integer(mediumMapId));
    }
}
