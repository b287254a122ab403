package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * The parm info for a parm object.
 */
public class BytesParmInfo
        implements IParmInfo
{

  /**
   * This is the name reported for the Bytes parm type. It is not the Java class name of the
   * handler.
   */
  private static final String m_name = "com.selverix.d2e.parmdef.parm.Bytes";
  private static final String m_description = "";

  /**
   * The array is empty because Bytes declares no properties of its own.
   */
  private static final PropertyInfo m_properties[] = new PropertyInfo[]
  {};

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
      return(m_properties);
    }

}
