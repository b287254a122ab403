package com.selverix.d2e.inputmonitors.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Parm Info class - holds the information about the parms for a certain type of object.
 *
 */
public class InputCorbaListenerParmInfo implements IParmInfo
{
   /**
    * This name has no "ParmHandler" suffix and is not the class of any handler shown here.
    */
   private static final String className = "com.selverix.d2e.inputmonitors.parm.InputCorbaListener";

   /**
    * Description
    */
   private final static String description = "";

   /**
    * Individual param info
    */
   private final static PropertyInfo[] properties = { InputCorbaListenerParmHandlerBase.orbOptionsInfo, InputCorbaListenerParmHandlerBase.commandDelimeterInfo };

   /**
    * Constructor
    */
   public InputCorbaListenerParmInfo()
   {
   }

   /**
    * Method for getting the description of these parms
    *
    * @return a description of the parms
    */
   public String getDescription()
   {
      return description;
   }

   /**
    * Method for getting the parm class name
    *
    * @return the class name
    */
   public String getName()
   {
      return className;
   }

   /**
    * Method for getting the parm class property information
    *
    * @return the class properties
    */
   public PropertyInfo[] getProperties()
   {
      // The shared static array is returned directly, so a caller who changes its contents changes
      // it for every caller.
      return properties;
   }

}
