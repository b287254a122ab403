/*
 * Describes the MenuBar parm type by name, description and a single property, the Menu list;
 * getProperties returns the same array every call.
 */
package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MenuBarParmInfo implements IParmInfo
{
  private static final String m_name                           = "com.selverix.framework.gui.plugin.parm.MenuBar";
  private static final String m_description                    = "Contains the top level menu items to be shown in the frameworks main menu.";
  private static final PropertyInfo m_properties[] =
  {
    MenuBarParm.PROPERTY_INFO_Menu
	};

  public String getDescription()
  {
    return m_description;
  }

  public String getName()
  {
    return m_name;
  }

  public PropertyInfo[] getProperties()
  {
    return m_properties;
  }

}
