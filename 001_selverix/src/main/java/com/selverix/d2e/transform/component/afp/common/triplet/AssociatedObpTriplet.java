/*
 * Reads a fixed-length triplet, checked for id 0x43 and length 3, and keeps the single unsigned
 * byte at offset 2 as an OBP id. An id above 127 is only reported through the debug log at level
 * 1, so construction still succeeds and getObpId returns the raw value.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class AssociatedObpTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.pbn");

   private final int obpId;

   public AssociatedObpTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyIdAndLength(sf, 0x43, 3);
      obpId = sf.getUByte(2);
      // Zero and 1-127 pass silently; a byte such as 0x80 is logged as "it is 80", but the value
      // is still stored.
      if (obpId < 0 || obpId > 127)
      {
         debugContext.log(
            1,
            depth,
            "Triplet 0x43 is not 0 or within required 0x01-0x7f range; it is "
               + Integer.toHexString(obpId).toLowerCase());
      }

      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth, "Id for associated OBP is 0x" + Integer.toHexString(obpId).toLowerCase());
      }

      debugContext.exit();
   }

   public int getObpId()
   {
      return obpId;
   }
}
