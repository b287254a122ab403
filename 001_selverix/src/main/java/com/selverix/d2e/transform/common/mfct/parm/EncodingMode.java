/*
 * Provides a fixed two-value enumeration, AUTO and NONE, whose constructor is private so no other
 * instances can be built in code. parse turns a label into one of the two shared instances, and
 * readResolve keeps deserialized copies mapped back onto those same instances so identity
 * comparison stays valid.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class EncodingMode implements Serializable
{
   private static final DebugContext parseStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.EncodingModeEnum.parseString");
   private static final DebugContext equalsDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.EncodingModeEnum.equals");

   /**
    * The only two instances; their int values 1 and 2 are what readResolve switches on.
    */
   public static final EncodingMode AUTO = new EncodingMode(1, "Auto");
   public static final EncodingMode NONE = new EncodingMode(2, "None");
   
   private int value;
   private String label;

   private EncodingMode(int value, String label)
   {
      this.value = value;
      this.label = label;
   }

   public final int getValue()
   {
      return value;
   }

   /**
    * Called by Java serialization after an object is read; it swaps the fresh copy for the shared
    * constant with the same value, so == comparisons keep working after a round trip, while an
    * unknown value keeps the copy.
    */
   private Object readResolve()
   {
      switch (value)
      {
         case 1: return AUTO;
         case 2: return NONE;
         default: return this;
      }
   }

   /**
    * Case-insensitive: "auto" and "AUTO" both give AUTO. Any other text, including an empty
    * string, is recorded on the debug context and thrown as INVALID_ENUM; s must be non-null.
    */
   public static EncodingMode parse(String s) throws ParmException
   {
      parseStringDc.entry();
      if (s.equalsIgnoreCase("Auto"))
      {
         return AUTO;
      }
      else if (s.equalsIgnoreCase("None"))
      {
         return NONE;
      }
      else
      {
         ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
               "EncodingMode", s));
         parseStringDc.exception(pe);
         throw pe;
      }
   }

   public boolean matchesLabel(String label)
   {
      equalsDc.entry();
      // Case-sensitive, unlike parse: NONE matches "None" but not "none".
      boolean result = label.equals(this.label);
      equalsDc.exit(result);
      return result;
   }

   public String toString()
   {
      return label;
   }

}
