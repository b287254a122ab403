/*
 * Reads a 10-byte triplet with id 0x80 that holds two four-byte values, a sequence number at
 * offset 2 and a level number at offset 6. Either value is rejected if it lies outside 0 to
 * 0x7fffffff.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class SequenceLevelTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.oln");

   private final long sequenceNumber;
   private final long levelNumber;

   public SequenceLevelTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyIdAndLength(sf, 0x80, 0x0a);
      sequenceNumber = sf.getMvsUInt4(2);
      // Values are held as long, so a stored 0x80000000 is rejected here; the sequence number is
      // checked before the level number is read.
      if ((sequenceNumber < 0) || (sequenceNumber > 0x7fffffff))
         throw new BadSfException(sf,
            "SequenceNumber is: " + sequenceNumber + ", range is 0x00000000 to 0x7fffffff");

      levelNumber = sf.getMvsUInt4(6);
      if ((levelNumber < 0) || (levelNumber > 0x7fffffff))
         throw new BadSfException(sf, "LevelNumber is: " + levelNumber + ", range is 0x00000000 to 0x7fffffff");

      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth, "SequenceNumber={0}, LevelNumber={1}",
            new Object[]{new Long(sequenceNumber), new Long(levelNumber),});
      }
      debugContext.exit();
   }

   public long getSequenceNumber()
   {
      return sequenceNumber;
   }

   public long getLevelNumber()
   {
      return levelNumber;
   }
}
