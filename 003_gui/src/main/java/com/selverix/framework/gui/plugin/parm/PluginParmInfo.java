package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the Plugin parm type: the menu bar and the tool bars a plugin contributes.
 */
public class PluginParmInfo implements IParmInfo
{
  private static final String m_name                           = "com.selverix.framework.gui.plugin.parm.Plugin";
  private static final String m_description                    = "Contains the menus and tool bars a plugin adds to the framework.";
  /**
   * Menu bar first, then tool bar, the same order the handler writes them.
   */
  private static final PropertyInfo m_properties[] =
  {
    PluginParm.PROPERTY_INFO_MenuBar,
    PluginParm.PROPERTY_INFO_ToolBar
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
   * The shared array itself is returned, so a change by one caller is seen by all.
   */
  public PropertyInfo[] getProperties()
  {
    return m_properties;
  }

}
