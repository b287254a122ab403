/*
 * Describes the file system parm to the parm framework: its qualified name, a one-line
 * description, and the seven properties it carries, each taken from the PropertyInfo constants of
 * FileSystemParmHandler.
 */
package com.selverix.framework.filesystem.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FileSystemParmInfo implements IParmInfo
{
   private static final String m_name = "com.selverix.framework.filesystem.parm.FileSystem";

   private static final String m_description = "A parm that represents a mount point in the abstract file system.";

   private static final PropertyInfo[] m_properties = {
      FileSystemParmHandler.PROPERTY_INFO_MountPoint,
      FileSystemParmHandler.PROPERTY_INFO_Type,
      FileSystemParmHandler.PROPERTY_INFO_Capability,
      FileSystemParmHandler.PROPERTY_INFO_IsMainFileSystem,
      FileSystemParmHandler.PROPERTY_INFO_ReadOnly,
      FileSystemParmHandler.PROPERTY_INFO_Hidden,
      FileSystemParmHandler.PROPERTY_INFO_LockedFiles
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
    * Hands back the same static array on every call, so element changes made by one caller would
    * be seen by all callers.
    */
   public PropertyInfo[] getProperties()
   {
      return m_properties;
   }

}
