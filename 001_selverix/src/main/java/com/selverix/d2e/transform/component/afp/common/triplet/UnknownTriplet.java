/*
 * Fallback parser for a triplet without a dedicated class. It keeps only the header read by
 * TripletBase, checks neither id nor length, and logs the id with the current structured field's
 * description at level 1.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class UnknownTriplet extends TripletBase {
    private static final DebugContext debugContext = Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.win");

    public UnknownTriplet(AfpRecord record) throws UserNotifiableException {
        super(record);

        debugContext.entry();

        debugContext.log(1, "Unknown triplet {0} encounterred in {1}", new Object[] { new Integer(super.getId()), record.describeCurrentSfid() });

        debugContext.exit();
    }
	
}
