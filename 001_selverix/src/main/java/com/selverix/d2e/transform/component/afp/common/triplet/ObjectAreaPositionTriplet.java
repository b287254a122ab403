/*
 * Parses an object area position triplet (id 0x6c, length 0x11 to 0x13): the object type, a name
 * at offset 3, signed three-byte X and Y offsets and, only in the 0x13-byte form, an orientation
 * code mapped to degrees. Validation failures throw BadSfException during construction. The real
 * offsets stay 0 until setRealOffset is called with the unit values; after that call, getRealX and
 * getRealY return the scaled results.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.BadSfException;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class ObjectAreaPositionTriplet extends TripletBase
{
   private static final DebugContext debugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.rln");

   private static final DebugContext finalUnitsDebugContext =
      Debug.getDC("com.selverix.d2e.transform.component.afp.common.triplet.Triplet6c.setFinalUnits");

   private final int objType;

   private final String objName;
   private final long xOffset;
   private final long yOffset;
   /**
    * These two fields are the only mutable state; they hold the result of the latest setRealOffset
    * call, or 0 if it has not been called.
    */
   private long realX = 0;
   private long realY = 0;
   private final int orientation;

   public static final int ROTATION_0 = 0;
   public static final int ROTATION_90 = 90;
   public static final int ROTATION_180 = 180;
   public static final int ROTATION_270 = 270;

   public ObjectAreaPositionTriplet(AfpRecord sf) throws UserNotifiableException
   {
      super(sf);
      debugContext.entry();
      final int depth = sf.getDepth();

      super.verifyLengthRange(sf, 0x6c, 0x11, 0x13);
      objType = sf.getUByte(2);
      // Only 0xdf and 0x5f are accepted, and getNamedObjName returns the name only for 0xdf.
      if ((objType != 0xdf) && (objType != 0x5f))
         throw new BadSfException(sf, "Triplet6c: ObjType is " + objType + ", should be 0xdf or 0x5f");

      objName = sf.readNameAt(3);
      xOffset = sf.getMvsSInt3(0x0b);
      // Both offsets must lie within -32767..32767.
      if ((xOffset < -32767) || (xOffset > 32767))
         throw new BadSfException(sf, "Triplet6c: XobjOset is " + xOffset + ", should be from 0 to 32767");

      yOffset = sf.getMvsSInt3(0x0e);
      if ((yOffset < -32767) || (yOffset > 32767))
         throw new BadSfException(sf, "Triplet6c: YobjOset is " + yOffset + ", should be from 0 to 32767");

      // The orientation bytes exist only in the longest form, so a 0x11 or 0x12 triplet gets
      // ROTATION_0.
      if (super.length == 0x13)
      {
         int trOrientation = sf.getMvsUInt2(0x11);
         // For example, 0x5a00 maps to 180; any value outside the four cases throws.
         switch (trOrientation)
         {
            case 0x0000:
               orientation = ROTATION_0;
               break;
            case 0x2d00:
               orientation = ROTATION_90;
               break;
            case 0x5a00:
               orientation = ROTATION_180;
               break;
            case 0x8700:
               orientation = ROTATION_270;
               break;
            default:
               throw new BadSfException(sf, "Triplet6c: ObOrent is "
                  + Integer.toHexString(trOrientation).toLowerCase()
                  + ", should be 0x0000, 0x2d00, 0x5a00, or 0x8700");
         }
      }
      else
      {
         orientation = 0;
      }

      if (debugContext.isEnabled(9, depth))
         debugContext.log(9, depth, toString());
      debugContext.exit();
   }

   /**
    * Scales each stored offset by 720000 divided by the matching unit count, multiplying first in
    * long arithmetic so the result is not truncated early: xOffset 1440 with xUnits 14400 gives
    * 1440*720000/14400 = 72000. A unit count of 0 throws ArithmeticException, and each call
    * overwrites the previous real offsets.
    */
   public void setRealOffset(int xUnits, int yUnits)
   {
      finalUnitsDebugContext.entry();
      realX = (xOffset * 720000 / xUnits);
      realY = (yOffset * 720000 / yUnits);
      if (finalUnitsDebugContext.isEnabled(9))
         finalUnitsDebugContext.log(9, "Real offset (x, y) = (" + realX + ", " + realY + ")");
      finalUnitsDebugContext.exit();
   }

   public int getObjType()
   {
      return objType;
   }

   public String getObjName()
   {
      return objName;
   }

   public long getXOffset()
   {
      return xOffset;
   }

   public long getRealX()
   {
      return realX;
   }

   public long getYOffset()
   {
      return yOffset;
   }

   public long getRealY()
   {
      return realY;
   }

   public int getOrientation()
   {
      return orientation;
   }

   public String getNamedObjName()
   {
      if (objType == 0xdf)
         return objName;
      else
         return null;
   }

   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("ObjType: ").append(objType).append(", ObjName: ");
      sb.append(objName).append(", XobjOset:").append(xOffset).append(", YobjOset: ").append(yOffset);
      sb.append(", ObOrent: ").append(Integer.toHexString(orientation).toLowerCase());
      return sb.toString();
   }
}
