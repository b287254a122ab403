/*
 * Describes the shift-by settings for the parameter framework. It gives a fixed name, a
 * description and the horizontal and vertical shift descriptors taken from ShiftByParmHandler, in
 * that order.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShiftByInfo implements IParmInfo
{
   private static final String NAME =
         "com.selverix.d2e.transform.component.pdf.generator.parm.ShiftBy";
   private static final String DESCRIPTION =
         "Offsets the origin by a specified amout.  Values are in 72 dpi";
   private static final PropertyInfo[] PROPERTIES =
   {
      ShiftByParmHandler.hShiftInfo, ShiftByParmHandler.vShiftInfo
   };

   public String getDescription()
   {
      return DESCRIPTION;
   }

   public String getName()
   {
      return NAME;
   }

   /**
    * Returns the shared static array itself, not a copy.
    */
   public PropertyInfo[] getProperties()
   {
      return PROPERTIES;
   }

}
