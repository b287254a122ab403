/*
 * Describes the ShiftBy parm through IParmInfo; ShiftByParmHandler keeps one shared instance in
 * its static parmInfo field and returns it from getParmInfo.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShiftByParmInfo implements IParmInfo
{
  private static final String infoName        = "com.selverix.d2e.transform.component.web.generator.parm.ShiftBy";

  private static final String infoDescription = "Offsets the origin by a specified amout.  Values are in 72 dpi";

  /**
   * Holds the same hShiftInfo and vShiftInfo objects that ShiftByParmHandler.getParmInfoByName
   * returns; because those fields are declared before parmInfo, they are set before this array
   * reads them, whichever class loads first.
   */
  private static final PropertyInfo[] properties =
                                                 {
                                                       ShiftByParmHandler.hShiftInfo,
                                                       ShiftByParmHandler.vShiftInfo
                                                 };

  public String getDescription()
  {
    return infoDescription;
  }

  public String getName()
  {
    return infoName;
  }

  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
