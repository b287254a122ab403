/*
 * Accepts a triplet with id 0x1d, stores nothing beyond what TripletBase keeps, and logs at level
 * 9 that it was seen.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ObsoleteTriplet1d extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.tin");

   public ObsoleteTriplet1d(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      // The id check runs before entry, so a mismatched id throws without any entry or exit trace.
      super.verifyId(sf, 0x1d);

      debugContext.entry();
      debugContext.log(9, sf.getDepth(), "Obsolete Triplet1d encountered");
      debugContext.exit();
   }
}
