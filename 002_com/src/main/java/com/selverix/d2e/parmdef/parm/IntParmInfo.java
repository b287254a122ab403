/*
 * Supplies the fixed metadata for the Int parm: a name, an empty description, and the four
 * property definitions held as static fields of IntParmHandler, whose shared PARM_INFO instance
 * getParmInfo returns.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class IntParmInfo implements IParmInfo {

   private static final String m_name = "com.selverix.d2e.parmdef.parm.Int";
   private static final String m_description = "";

   /**
    * Order is Min, Max, Default, PreferredDefault; getProperties returns this same array, so a
    * change by one caller is seen by all.
    */
   private static final PropertyInfo[] m_properties = {
      IntParmHandler.PROPERTY_INFO_Min,
      IntParmHandler.PROPERTY_INFO_Max,
      IntParmHandler.PROPERTY_INFO_Default,
      IntParmHandler.PROPERTY_INFO_PreferredDefault
   };

   @Override
   public String getDescription() {
      return m_description;
   }

   @Override
   public String getName() {
      return m_name;
   }

   @Override
   public PropertyInfo[] getProperties() {
      return m_properties;
   }
}
