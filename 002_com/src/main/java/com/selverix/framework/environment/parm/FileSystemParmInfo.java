/*
 * Describes the FileSystem parameter object through IParmInfo: a fixed name, a one-line
 * description, and an ordered list of property descriptors taken from FileSystemParm's static
 * PROPERTY_INFO constants.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The class that holds basic information about the FileSystem parameter object.
 */	 
public class FileSystemParmInfo implements IParmInfo
{
  private static final String m_name = "com.selverix.framework.environment.parm.FileSystem";
  private static final String m_description = "A parm that represents a mount point in the abstract filesystem.";
  /**
   * The order in this array is the order callers get from getProperties, and the same array
   * instance is returned on every call.
   */
  private static final com.selverix.d2e.parm.PropertyInfo[] m_properties = { 
FileSystemParm.PROPERTY_INFO_MountPoint, 
FileSystemParm.PROPERTY_INFO_Type, 
FileSystemParm.PROPERTY_INFO_Capability, 
FileSystemParm.PROPERTY_INFO_ReadOnly, 
FileSystemParm.PROPERTY_INFO_Hidden, 
FileSystemParm.PROPERTY_INFO_LockedFiles };

  public String getDescription() {
    return m_description;
  }

  public String getName() {
    return m_name;
  }

  public PropertyInfo[] getProperties() {
    return m_properties;
  }
}
