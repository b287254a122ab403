/*
 * Describes the counter parameter with a fixed name, a description and a property list. The list
 * holds the inherited PropertyDefParmHandler properties first and then Start, and is built once in
 * a static initializer.
 */
package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CounterParmInfo implements IParmInfo
{
  private final static String m_name = "com.selverix.d2e.util.repositoryindex.parm.Counter";

  private final static String m_description = "Generate values liek 1, 2, 3, etc.";

  /**
   * Filled by the static block; getProperties returns this same array on every call, not a copy.
   */
  private final static PropertyInfo[] m_properties;

  static
  { 
    PropertyInfo[] props =
      { CounterParmHandler.PROPERTY_INFO_Start
      };

    PropertyInfo[] otherInfo = PropertyDefParmHandler.PARM_INFO.getProperties();
    m_properties = new PropertyInfo[props.length + otherInfo.length];

    System.arraycopy(otherInfo, 0, m_properties, 0, otherInfo.length);

    System.arraycopy(props, 0, m_properties, otherInfo.length, props.length);
  }

  @Override
  public String getDescription()
  { return m_description; }

  @Override
  public String getName()
  { return m_name; }

  @Override
  public PropertyInfo[] getProperties()
  { return m_properties; }
}
