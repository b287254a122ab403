/*
 * Describes the ActionItem parm type: a fixed type name, a description, and the ordered array of
 * its eleven property descriptors, each taken from ActionItemParm's static PROPERTY_INFO
 * constants.
 */
package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ActionItemParmInfo implements IParmInfo
{
  private static final String m_name                           = "com.selverix.framework.gui.plugin.parm.ActionItem";
  private static final String m_description                    = "An action item that can be a top level menu or menu item.";
  /**
   * The same array instance is returned on every getProperties call, so a caller that writes into
   * it changes what every later caller sees.
   */
  private static final PropertyInfo m_properties[] =
  {
    ActionItemParm.PROPERTY_INFO_MenuName,
    ActionItemParm.PROPERTY_INFO_Mnemonic,
    ActionItemParm.PROPERTY_INFO_MutuallyExclusive,
    ActionItemParm.PROPERTY_INFO_ClassName,
    ActionItemParm.PROPERTY_INFO_Append,
    ActionItemParm.PROPERTY_INFO_Partner,
    ActionItemParm.PROPERTY_INFO_Enabled,
    ActionItemParm.PROPERTY_INFO_Hidden,
    ActionItemParm.PROPERTY_INFO_Style,
    ActionItemParm.PROPERTY_INFO_EditorContext,
    ActionItemParm.PROPERTY_INFO_SubItems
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
