package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the ToolBar parm type, whose only property is the list of Toolbar entries.
 */
public class ToolBarParmInfo implements IParmInfo
{
  private static final String m_name                           = "com.selverix.framework.gui.plugin.parm.ToolBar";
  private static final String m_description                    = "Contains the tool bars to be shown in the frameworks tool bar panel.";
  /**
   * The Toolbar property comes from ToolBarParm, so it is the same object that ToolBarParmHandler
   * returns for "toolbar".
   */
  private static final PropertyInfo m_properties[] =
  {
    ToolBarParm.PROPERTY_INFO_Toolbar
	};

  public String getDescription()
  {
    return m_description;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the shared static array itself, not a copy, so writing into the returned array changes
   * the properties for every caller.
   */
  public PropertyInfo[] getProperties()
  {
    return m_properties;
  }

}
