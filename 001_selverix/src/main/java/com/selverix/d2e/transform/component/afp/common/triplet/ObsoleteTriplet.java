/*
 * Accepts the obsolete triplet with ID 115 (0x73). It reads none of its fields and only logs at
 * level 9 that one was found.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * AFP obsolete triplet 0x73. Only the triplet ID is checked and the
 * occurrence is logged.
 */
public class ObsoleteTriplet extends TripletBase {
  private static final DebugContext debugContext =
    Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.nbn");

  public ObsoleteTriplet(final AfpRecord afpRecord)throws UserNotifiableException {
    super(afpRecord);
    // Runs before entry(), so if the ID check throws, no debug entry is recorded.
    super.verifyId(afpRecord, 115);
    debugContext.entry();
    debugContext.log(9, afpRecord.getDepth(), "Obsolete Triplet73 encountered");
    debugContext.exit();
  }
}
