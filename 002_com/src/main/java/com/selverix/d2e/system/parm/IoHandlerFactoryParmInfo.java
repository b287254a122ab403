package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * This parm descriptor is used by the default
 *  parm information for the IoHandlerFactoryParm class.
 */
public class IoHandlerFactoryParmInfo implements IParmInfo
{
   private static final String m_name =
      "com.selverix.d2e.system.parm.IoHandlerFactory";

   private static final String m_description =
      "";

   /**
    * The order of this table is the property order reported by getProperties().
    */
   private static final PropertyInfo[] m_properties =
   {
      IoHandlerFactoryParmHandler.PROPERTY_INFO_InstanceName,
      IoHandlerFactoryParmHandler.PROPERTY_INFO_ClassName,
      IoHandlerFactoryParmHandler.PROPERTY_INFO_Parameter,
}; // property-table

   /**
    *  The parm's description.
    */
   public String getDescription()
   {
      return m_description;
   }

   /**
    *  The parm's name, including the package path.
    */
   public String getName()
   {
      return m_name;
   }

   /** The table of property descriptors.
    * @return an array of references to PropertyInfo objects.
    */
   public PropertyInfo[] getProperties()
   {
      // The shared static array is returned as is, so a caller that writes to it changes the table
      // for every instance.
      return m_properties;
   }
}
