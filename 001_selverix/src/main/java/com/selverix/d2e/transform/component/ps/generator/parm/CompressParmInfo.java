/*
 * Describes the Compress parameter set with a fixed name, an empty description and the two
 * property descriptors that CompressParmHandler declares.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class CompressParmInfo implements IParmInfo
{
  private final static String NAME = "com.selverix.d2e.transform.component.ps.generator.parm.Compress";
  private final static String DESCRIPTION = "";
  private final static PropertyInfo[] PROPERTIES = {
    CompressParmHandler.compressInfo, 
    CompressParmHandler.maxRecordLengthInfo };

  public String getDescription()
  {
    return "";
  }

  public String getName()
  {
    return "com.selverix.d2e.transform.component.ps.generator.parm.Compress";
  }

  public PropertyInfo[] getProperties()
  {
    // Returns the shared array itself, so a change one caller makes to it is seen by every later
    // caller.
    return PROPERTIES;
  }
}
