package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * CommentValueParmInfo implements IParmInfo interface for a parmobject.
 */
public class CommentValueParmInfo implements IParmInfo {
   private static final String infoName = "com.selverix.d2e.xdc.component.skippage.parm.CommentValue";

   /**
    * return getDescription
    * 
    * @return java.lang.String
    */
   @Override
   public String getDescription() {
      return description;
   }

   /**
    * The empty description is returned as it is.
    */
   private static final String description = "";

   /**
    * return getName
    * 
    * @return java.lang.String
    */
   @Override
   public String getName() {
      return infoName;
   }

   /**
    * return getProperties
    * 
    * @return the property infos
    */
   @Override
   public PropertyInfo[] getProperties() {
      return properties;
   }

   /**
    * The only property listed is the value property of CommentValueParmHandler2.
    */
   private static final PropertyInfo[] properties = new PropertyInfo[] { CommentValueParmHandler2.valueInfo };

}
