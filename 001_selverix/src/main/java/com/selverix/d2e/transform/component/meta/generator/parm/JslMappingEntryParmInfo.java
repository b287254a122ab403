package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Information about parameters in the parm object JslMappingEntry
 * @see com.selverix.d2e.parm.IParmInfo
 */
public class JslMappingEntryParmInfo implements IParmInfo
{
    /**
    * Name of the class
    */
    private final static String className = "com.selverix.d2e.transform.component.meta.generator.parm.JslMappingEntry";

    /**
    * Description of the class
    */
    private final static String description = "";
    
    /**
    * For each parm in parm object JslMappingEntry there an object will be in this list describing
    * the parm.
    */
    private final static PropertyInfo[] properties = 
       {  
          JslMappingEntryParmHandler.jdlNameInfo,
          JslMappingEntryParmHandler.jdeNameInfo,
          JslMappingEntryParmHandler.paperSizeInfo,
          JslMappingEntryParmHandler.metacodeOriginXInfo,
          JslMappingEntryParmHandler.metacodeOriginYInfo,
          JslMappingEntryParmHandler.feedNameInfo
       };

   /**
    * Return the human understandable description of this class
    * @return human understandable description
    */
   public String getDescription()
   {
      return description;
   }
   
   /**   
    * Return the name of this class
    * @return class name
    */
   public String getName()
   {
       return className;
   }

   /**
    * Return a list of all properties (PropertyInfo objects) in the parm object sorted in a predetermined fashion
    * @return an array of PropertityInfo objects
    */
   public PropertyInfo[] getProperties()
   {
      
     // The shared array itself is returned, so a caller that changes it changes it for every user;
     // the order of entries sets the property order.
     return properties;
   }
}
