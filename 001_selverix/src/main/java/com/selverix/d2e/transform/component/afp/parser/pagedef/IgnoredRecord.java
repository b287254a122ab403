package com.selverix.d2e.transform.component.afp.parser.pagedef;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Record for reading a <code>DataMapTransmissionSubcaseDescriptor</code>, whose contents are ignored.
 * 
 */
public class IgnoredRecord implements Serializable {

    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.pagedef.hjn");

    /*-------------------------------------------------------------------------*
     * METHODS
     *-----------------------------------------------------------------------*/

    /**
     * Consume a <code>Data Map Transmission Subcase Descriptor</code> AFP record; if the current record is of another type, it is skipped.
     * 
     * @param rec the structured field to process
     * @throws UserNotifiableException if there is a parser problem
     */
    public IgnoredRecord(final AfpRecord rec) throws UserNotifiableException {
        debugContext.entry();

        rec.getDepth();

        // A Data Map Transmission Subcase Descriptor is consumed without reading its contents; any
        // other record type is skipped.
        if (rec.currentSfid != StructuredFieldId.DATA_MAP_TRANSMISSION_SUBCASE_DESCRIPTOR) {
            rec.requestSkip();
        }

        debugContext.exit();
    }
}
