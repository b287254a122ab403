package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The parm info for a parm object.
 */
public class ClasSParmInfo
        implements IParmInfo
{

  /**
   * The name keeps the mixed case "ClasS" to match ClasSParmHandler and the related class names.
   */
  private static final String m_name = "com.selverix.d2e.parmdef.parm.ClasS";
  private static final String m_description = "This describes all the parms for a given class";

  /**
   * Nine properties in a fixed order: Name, Description, Property, Alias, WritingTips, Extends,
   * Implements, CanBeExternal, SubTypes. Any code that lists or writes them follows this order.
   */
  private static final PropertyInfo m_properties[] = new PropertyInfo[]
  {ClasSParmHandler.PROPERTY_INFO_Name, ClasSParmHandler.PROPERTY_INFO_Description, ClasSParmHandler.PROPERTY_INFO_Property, ClasSParmHandler.PROPERTY_INFO_Alias, ClasSParmHandler.PROPERTY_INFO_WritingTips, ClasSParmHandler.PROPERTY_INFO_Extends, ClasSParmHandler.PROPERTY_INFO_Implements, ClasSParmHandler.PROPERTY_INFO_CanBeExternal, ClasSParmHandler.PROPERTY_INFO_SubTypes};

  /**
   * Return a description of the class.
   * @return A description of the class.
   */
    public String getDescription()
    {
      return(m_description);
    }

  /**
   * Return the class name.
   * @return The class name.
   */
    public String getName()
    {
      return(m_name);
    }

  /**
   * Get an array of PropertyInfo objects defining each of the properties.
   * @return An array of PropertyInfo objects defining the properties.
   */
    public PropertyInfo[] getProperties()
    {
      // The same array instance is returned each time, so a change made by a caller is seen by
      // every user of this info.
      return(m_properties);
    }

}
