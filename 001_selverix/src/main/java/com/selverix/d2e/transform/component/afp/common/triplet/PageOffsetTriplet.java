/*
 * Reads a page offset triplet (id 0x58) in one of two forms: 6 bytes holding one four-byte value,
 * or 10 bytes that add a second four-byte value used as the high 32 bits.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageOffsetTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.nln");

   private final long sfOffset;
   private final long sfOffsetHi;

   public PageOffsetTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyId(sf, 0x58);
      // Any other length is passed to verifyIdAndLength with an expected length of 0x06.
      if ((length != 0x06) && (length != 0x0a))
         super.verifyIdAndLength(sf, 0x58, 0x06);
      
      sfOffset = sf.getMvsUInt4(2);

      if (length == 0x0a)
         sfOffsetHi = sf.getMvsUInt4(6);
      else
         sfOffsetHi = 0;

      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth, "SFOff={0}, SFOffHi={1}, Offset={2}",
            new Object[]{new Long(sfOffset), new Long(sfOffsetHi), new Long(sfOffset + (sfOffsetHi << 32L)),});
      }
      debugContext.exit();
   }

   /**
    * Joins the two halves, so a low part of 0x10 with a high part of 1 gives 0x100000010
    * (4294967312); in the 6-byte form the high part is 0 and the low value is returned.
    */
   public long getOffset()
   {
      return sfOffset + (sfOffsetHi << 32L);
   }
}
