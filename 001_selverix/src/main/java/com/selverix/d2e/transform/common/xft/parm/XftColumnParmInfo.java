/*
 * Describes a column parameter set for a parameter framework. getName reports the class name of
 * the column type, getDescription returns an empty description, and getProperties returns a fixed
 * list of property descriptors taken from XftColumnParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class XftColumnParmInfo implements IParmInfo
{
  private static final String description = "";

  private static final String columnClassName =
    "com.selverix.d2e.transform.common.xft.parm.XftColumn";

  /**
   * Built once and shared. getProperties hands out this same array to every caller.
   */
  private static final PropertyInfo[] properties =
  {
    XftColumnParmHandler.nameInfo,
    XftColumnParmHandler.columnLocatorClassInfo,
    XftColumnParmHandler.columnLocatorSettingsInfo,
    XftColumnParmHandler.cellValidationClassInfo,
    XftColumnParmHandler.cellValidationSettingsInfo,
    XftColumnParmHandler.columnValidationClassInfo,
    XftColumnParmHandler.columnValidationSettingsInfo,
    XftColumnParmHandler.fixedPositionInfo,
    XftColumnParmHandler.includeFormTextInfo,
    XftColumnParmHandler.columnThresholdNameInfo,
    XftColumnParmHandler.boundingBoxInfo,
  };

  public String getDescription()
  {
    return description;
  }

  public String getName()
  {
    return columnClassName;
  }

  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
