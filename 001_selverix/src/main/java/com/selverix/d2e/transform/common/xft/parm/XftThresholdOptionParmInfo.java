/*
 * Describes the XftThresholdOption parameter type to the parm framework: its type name, an empty
 * description and nine property descriptors borrowed from ThresholdOptionCore. Each getter returns
 * the same static value on every call.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftThresholdOptionParmInfo implements IParmInfo {

  private static final String typeName = "com.selverix.d2e.transform.common.xft.parm.XftThresholdOption";

  private static final String description = "";

  /**
   * The array order is the order in which callers that walk getProperties see the option's
   * properties; the array itself is returned, not a copy.
   */
  private static final PropertyInfo[] properties = { ThresholdOptionCore.thresholdTypeInfo, ThresholdOptionCore.enabledInfo,
      ThresholdOptionCore.fontGrowthInfo, ThresholdOptionCore.fontChangeInfo, ThresholdOptionCore.sizeChangeInfo,
      ThresholdOptionCore.oneSpaceInfo, ThresholdOptionCore.relativeDistanceOptionInfo,
      ThresholdOptionCore.relativePointsInfo, ThresholdOptionCore.relativePercentInfo };

  public String getName() {
    return typeName;
  }

  public String getDescription() {

    return description;

  }

  public PropertyInfo[] getProperties() {
    return properties;

  }

}
