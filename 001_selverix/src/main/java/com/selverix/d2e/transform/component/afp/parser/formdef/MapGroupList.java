/*
 * Parses a map media type record into triplet groups until the record is exhausted, with each
 * TripletGroup consuming its own bytes. At least 14 bytes, the size of the smallest group, are
 * required.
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

public class MapGroupList implements Serializable {

    private static final DebugContext debugContext =
            Debug.getDC("com.selverix.d2e.transform.component.afp.parser.formdef.pud");

    private final ArrayList groups;

    public MapGroupList(AfpRecord input) throws UserNotifiableException {

        this.groups = new ArrayList();

        input.validateSfid(StructuredFieldId.MAP_MEDIA_TYPE);

        input.verifyBytesLeft(14);

        // Each TripletGroup advances the position, which is what ends this loop; any leftover
        // bytes are passed to another TripletGroup, whose constructor requires 14.
        while (input.getBytesLeft() > 0) {
            final TripletGroup nextGroup = new TripletGroup(input);
            groups.add(nextGroup);
        }
    }

    public int getCount() {
        return groups.size();
    }

    public Iterator iterator() {
        return groups.iterator();
    }
}
