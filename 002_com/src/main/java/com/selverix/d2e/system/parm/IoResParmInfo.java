package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
* Contains all of metadata (<tt>IParmInfo</tt>)
* for the 'com.selverix.d2e.system.parm.IoRes' Parm Object.
*/
public class IoResParmInfo implements IParmInfo
{
  private static final String m_name =
    "com.selverix.d2e.system.parm.IoRes";

  private static final String m_description =
    "";

  /**
   * The order of these entries matches the order in which the properties are written: input
   * collections first, then the output collection.
   */
  private static final PropertyInfo[] m_properties =
    new PropertyInfo[]{
  IoResParmHandler.PROPERTY_INFO_InputCollection,
  IoResParmHandler.PROPERTY_INFO_OutputCollection,
    };

  /**
    * Returns the Parm description.
    * <p>
    * @return <tt>String</tt> description of the Parm.
    */
  public String getDescription()
  {
    return m_description;
  }

  /**
    * Returns the Parm name.
    * <p>
    * @return <tt>String</tt> name of the Parm.
    */
  public String getName()
  {
    return m_name;
  }

  /**
    * Returns property metadata for this Parm.
    * <p>
    * @return <tt>PropertyInfo[]</tt> of metadata for 
    *         setting the Parm property value(s).
    */
  public PropertyInfo[] getProperties()
  {
    // Returns the shared static array itself, so changing it changes the metadata for every
    // caller.
    return m_properties;
  }
}
