/*
 * Accepts a triplet with id 0x27, stores nothing beyond what TripletBase keeps, and logs at level
 * 9 that it was seen.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ObsoleteTriplet27 extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.pln");

   public ObsoleteTriplet27(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      // The id check runs before entry, so a mismatched id throws without any entry or exit trace.
      super.verifyId(sf, 0x27);

      debugContext.entry();
      debugContext.log(9, sf.getDepth(), "Obsolete Triplet27 encountered");
      debugContext.exit();
   }
}
