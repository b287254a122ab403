/*
 * Accepts a triplet with ID 114 (0x72) and reads none of its fields. After the base constructor
 * takes the record, the ID is checked between the debug entry and exit.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP reserved triplet (Triplet 0x72). Only the triplet ID is checked.
 */
public class ReservedTriplet extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.ibn");

  public ReservedTriplet(final AfpRecord afpRecord) throws UserNotifiableException {
    super(afpRecord);
    debugContext.entry();

    super.verifyId(afpRecord, 114);

    debugContext.exit();
  }
}
