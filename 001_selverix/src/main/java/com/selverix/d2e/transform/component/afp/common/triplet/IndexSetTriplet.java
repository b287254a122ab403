/*
 * Parses a 5-byte triplet with id 0x18 that holds a type byte and a two-byte identifier. It
 * rejects every combination except type 0x01 with identifier 0x0900 or 0x0c00, and type 0x03 with
 * identifier 0x0c00.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class IndexSetTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.sln");

   private final int type;
   private final int identifier;

   public IndexSetTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyIdAndLength(sf, 0x18, 0x05);
      type = sf.getUByte(2);
      // The type is checked before the identifier is read, so an unknown type fails without
      // touching offsets 3-4.
      if ((type != 0x01) && (type != 0x03))
         throw new BadSfException(sf, "Bad Triplet 0x18");

      identifier = sf.getMvsUInt2(3);
      boolean valid = true;
      // Type 0x03 with identifier 0x0900 sets valid to false and throws the same "Bad Triplet
      // 0x18" message as a bad type.
      switch (type)
      {
         case 0x01 :
            if ((identifier == 0x0900) || (identifier == 0x0c00))
               valid = true;
            else
               valid = false;
            break;

         case 0x03 :
            if (identifier == 0x0c00)
               valid = true;
            else
               valid = false;
            break;

         default :
            valid = false;
      }

      if (!valid)
         throw new BadSfException(sf, "Bad Triplet 0x18");

      if (debugContext.isEnabled(9, depth))
      {
         debugContext.log(9, depth, "IStype={0}, ISid={1}", new Object[]{new Integer(type), new Integer(identifier),});
      }
      debugContext.exit();
   }

   public int getType()
   {
      return type;
   }

   public int getIdentifier()
   {
      return identifier;
   }
}
