/*
 * Defines a fixed set of eight position types as shared constants with a private constructor, so
 * callers compare them by identity or with hasSameCode. fromCode maps an encoded byte value to one
 * of the constants and returns null for any byte it does not list. The code stored in each
 * constant is its own sequence number 0x00-0x07, not the byte that fromCode matches on.
 */
package com.selverix.d2e.transform.component.afp.common.triplet;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PositionType
{
   public static final PositionType POSITION = new PositionType(0x00, "position");
   public static final PositionType POSITION_AND_TRIM = new PositionType(0x01, "position and trim");
   public static final PositionType SCALE_TO_FIT = new PositionType(0x02, "scale to fit");
   public static final PositionType CENTER_AND_TRIM = new PositionType(0x03, "center and trim");
   public static final PositionType REPLICATE_AND_TRIM = new PositionType(0x04, "replicate and trim");
   public static final PositionType SCALE_TO_FILL = new PositionType(0x05, "scale to fill");
   public static final PositionType POINT_TO_PEL = new PositionType(0x06, "point to pel");
   public static final PositionType POINT_TO_PEL_DOUBLE_DOT = new PositionType(0x07, "point to pel - double dot");

   private static final DebugContext debugContext =
      Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.common.triplet.sin");

   private int code;
   private String description;

   private PositionType(int code, String description)
   {
      this.code = code;
      this.description = description;
   }

   public static final PositionType fromCode(int code)
   {
      debugContext.entry();

      PositionType result;
      // For example, 0x30 returns CENTER_AND_TRIM (stored code 0x03), while 0x40 or 0x01 are not
      // listed and return null, so callers must handle null.
      switch (code)
      {
         case 0x00 :
            result = POSITION;
            break;
         case 0x10 :
            result = POSITION_AND_TRIM;
            break;
         case 0x20 :
            result = SCALE_TO_FIT;
            break;
         case 0x30 :
            result = CENTER_AND_TRIM;
            break;
         case 0x50 :
            result = REPLICATE_AND_TRIM;
            break;
         case 0x60 :
            result = SCALE_TO_FILL;
            break;
         case 0x41 :
            result = POINT_TO_PEL;
            break;
         case 0x42 :
            result = POINT_TO_PEL_DOUBLE_DOT;
            break;
         default :
            result = null;
      }

      debugContext.exit(result);
      return result;
   }

   /**
    * Returns the description text, such as "scale to fit".
    */
   public String toString()
   {
      return description;
   }

   /**
    * Compares the stored sequence codes; a null argument throws NullPointerException.
    */
   public boolean hasSameCode(PositionType other)
   {
      return code == other.getCode();
   }

   private int getCode()
   {
      return code;
   }
}
