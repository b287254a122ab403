/*
 * Describes the external-resource parameter to metadata callers: a fixed name, a description, and
 * a one-entry property list taken from ExternalResourceParmHandler.externalResourceInfo.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ExternalResourceParmInfo implements IParmInfo
{
   private static final String EXTERNAL_RESOURCE_NAME = "com.selverix.d2e.transform.component.afp.parser.parm.ExternalResource";
   private static final String EXTERNAL_RESOURCE_DESCRIPTION =
      "A set of resources that will be pre-loaded into XifForm elements and cached.";

   /**
    * The entry is read from ExternalResourceParmHandler when this class loads.
    */
   private static final PropertyInfo[] PROPERTIES = {
      ExternalResourceParmHandler.externalResourceInfo,
   };

   public String getDescription()
   {
      return EXTERNAL_RESOURCE_DESCRIPTION;
   }

   public String getName()
   {
      return EXTERNAL_RESOURCE_NAME;
   }

   public PropertyInfo[] getProperties()
   {
      // The same array instance is returned on every call.
      return PROPERTIES;
   }
}
