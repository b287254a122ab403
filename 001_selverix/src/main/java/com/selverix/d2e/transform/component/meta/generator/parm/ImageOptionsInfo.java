/*
 * Describes the ImageOptions parameter set to the parm framework through IParmInfo: a fixed class
 * name, an empty description, and three property descriptors held as static fields of
 * ImageOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ImageOptionsInfo implements IParmInfo
  {
  private static final String className = "com.selverix.d2e.transform.component.meta.generator.parm.ImageOptions";
  private static final String description = "";
  private static final PropertyInfo[] properties =
    {
    ImageOptionsParmHandler.enableImagePassThroughInfo,
    ImageOptionsParmHandler.imgModeInfo,
    ImageOptionsParmHandler.fdImgsInfo,
    };
    
  public String getDescription()
    {
    return description;
    }
  public String getName()
    {
    return className;
    }
  public PropertyInfo[] getProperties()
    {
    // Each call returns the same static array, so a change to it is seen by every caller.
    return properties;
    }
    
  }
