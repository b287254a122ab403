/*
 * Describes the Arg parm type to the framework: a fixed name, an empty description and the Id,
 * Name, Type and Doc metadata in that order, taken from ArgParmHandler's static fields.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ArgParmInfo implements IParmInfo
{
   private static final String m_name = "com.selverix.framework.tools.messagegen.parm.Arg";
   private static final String m_description = "";

   /**
    * Filled once at class load. getProperties returns this same array to every caller.
    */
   private static final PropertyInfo [] m_properties;
   static
   {
      m_properties = new PropertyInfo[4];
      m_properties[0] = ArgParmHandler.PROPERTY_INFO_Id;
      m_properties[1] = ArgParmHandler.PROPERTY_INFO_Name;
      m_properties[2] = ArgParmHandler.PROPERTY_INFO_Type;
      m_properties[3] = ArgParmHandler.PROPERTY_INFO_Doc;
   }

   public String getDescription() { return m_description; }
   public String getName() { return m_name; }
   public PropertyInfo [] getProperties() { return m_properties; }
}
