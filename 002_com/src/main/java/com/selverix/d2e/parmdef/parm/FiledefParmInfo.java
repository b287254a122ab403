package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/** Info for the ParmObject class "FiledefParm".
  * This class defines the properties exposed for the ParmObject.
  */
public class FiledefParmInfo
implements IParmInfo
{

  /**
   * This name differs from the class name and from the "Filedef" node name.
   */
  private static final String m_name =
  "com.selverix.d2e.parmdef.parm.Filedef";

  private static final String m_description = "";

  /**
   * The properties appear in the same order in which the handler writes and reports them.
   */
  private static final PropertyInfo[] m_properties =
  {

    // created property definitions
    FiledefParmHandler.PROPERTY_INFO_Mode,
    FiledefParmHandler.PROPERTY_INFO_ResourceSub,
    FiledefParmHandler.PROPERTY_INFO_IsSingleEntry,
    FiledefParmHandler.PROPERTY_INFO_DefaultIoDir,
    FiledefParmHandler.PROPERTY_INFO_CommonExts
  };

  /** Get the description of the ParmObject. */

  public String getDescription() { return m_description; }

  /** Get the name of the ParmObject. */

  public String getName() { return m_name; }

  /** Get an array of PropertyInfo Objects which describe the properties of
    * this ParmObject. */

  public PropertyInfo[] getProperties() { return m_properties; }
}
