/*
 * Static type descriptor for the float parameter: a fixed name, an empty description, and
 * FloatParmHandler's four property descriptors in the order Min, Max, Default, PreferredDefault.
 * getProperties returns the same shared static array on every call.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class FloatParmInfo implements IParmInfo {

  private static final java.lang.String m_name = "com.selverix.d2e.parmdef.parm.Float";
  private static final java.lang.String m_description = "";

  private static final PropertyInfo[] m_properties = {
    FloatParmHandler.PROPERTY_INFO_Min,
    FloatParmHandler.PROPERTY_INFO_Max,
    FloatParmHandler.PROPERTY_INFO_Default,
    FloatParmHandler.PROPERTY_INFO_PreferredDefault,
  };

  /**
   * @see com.selverix.d2e.parm.IParmInfo#getDescription()
   */
  public String getDescription() {
    return m_description;
  }

  /**
   * @see com.selverix.d2e.parm.IParmInfo#getName()
   */
  public String getName() {
    return m_name;
  }
  
  /**
   * @see com.selverix.d2e.parm.IParmInfo#getProperties()
   */
  public PropertyInfo[] getProperties() {
    return m_properties;
  }
}
