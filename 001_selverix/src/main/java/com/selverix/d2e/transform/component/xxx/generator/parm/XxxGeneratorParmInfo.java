/*
 * Describes the XxxGenerator parameter set to the parameter framework as a name, a description and
 * the three property descriptors defined in XxxGeneratorParmHandler.
 */
package com.selverix.d2e.transform.component.xxx.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XxxGeneratorParmInfo implements IParmInfo
{
   static final private String description = "";
   static final private String className = "com.selverix.d2e.transform.component.xxx.generator.parm.XxxGenerator";

   /**
    * The order is FdOutput, NoTranslate, Tuning. getProperties returns this shared array itself,
    * not a copy.
    */
   static final private PropertyInfo[] properties = new PropertyInfo[]
   {
        XxxGeneratorParmHandler.fdOutputProperty,
        XxxGeneratorParmHandler.noTranslateProperty,
        XxxGeneratorParmHandler.tuningProperty
   };

   public String getName() { return className; }

   public String getDescription() { return description; }

   public PropertyInfo[] getProperties() { return properties; }
}
