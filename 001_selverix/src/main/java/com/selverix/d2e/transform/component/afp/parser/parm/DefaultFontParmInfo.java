/*
 * Describes the default-font parameter to metadata callers: a fixed name, a one-line description,
 * and the three PropertyInfo constants from DefaultFontParmHandler in the order coded font,
 * charset, codepage.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DefaultFontParmInfo implements IParmInfo
{
   private static final String DEFAULT_FONT_NAME = "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFont";
   private static final String DEFAULT_FONT_DESCRIPTION =
      "Defines a default font.";

   /**
    * Holds the handler's own constant objects, so metadata and handler lookups see identical
    * instances.
    */
   private static final PropertyInfo[] PROPERTIES = {
		   
      DefaultFontParmHandler.CODED_FONT_PROPERTY,
		   
      DefaultFontParmHandler.CHARSET_PROPERTY,
		   
      DefaultFontParmHandler.CODEPAGE_PROPERTY,

   };

   public String getDescription()
   {
      return DEFAULT_FONT_DESCRIPTION;
   }

   public String getName()
   {
      return DEFAULT_FONT_NAME;
   }

   public PropertyInfo[] getProperties()
   {
      // Returns the same array instance on every call, so a write into it would be seen by every
      // caller.
      return PROPERTIES;
   }
}
