/*
 * Describes the ShadeOptions parameter set to the parm framework through IParmInfo: a fixed class
 * name, an empty description, and three property descriptors held as static fields of
 * ShadeOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShadeOptionsInfo implements IParmInfo
  {
  private static final String className = "com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptions";
  private static final String description = "";
  private static final PropertyInfo[] properties =
    {
    ShadeOptionsParmHandler.enableMetaShadePassThroughInfo,
    ShadeOptionsParmHandler.shadeModeInfo,
    ShadeOptionsParmHandler.shadeMappingListInfo,
    };
    
  public String getDescription()
    {
    return description;
    }
  public String getName()
    {
    return className;
    }
  /**
   * Each call returns the same static array, so a change to it is seen by every caller.
   */
  public PropertyInfo[] getProperties()
    {
    return properties;
    }
    
  }
