/*
 * Describes the file list entry parm through a fixed name, an empty description and its two
 * property descriptors, EnvironmentID then FileList.
 */
package com.selverix.framework.gui.settings.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FileListEntryParmInfo implements IParmInfo
{
  private static final String m_name          = "com.selverix.framework.gui.settings.parm.FileListEntry";
  private static final String m_description   = "";
  /**
   * Every getProperties call returns this same array, so changing one of its slots changes it for
   * all callers.
   */
  private static final PropertyInfo[] m_properties =
    {
    FileListEntryParm.PROPERTY_INFO_EnvironmentID,
    FileListEntryParm.PROPERTY_INFO_FileList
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
