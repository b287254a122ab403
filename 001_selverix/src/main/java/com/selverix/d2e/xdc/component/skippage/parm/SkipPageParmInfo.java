/*
 * Describes the SkipPage parm: a fixed name, a short description, and one property, the Conditions
 * object list declared on SkipPageParmHandler.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * SkipPage parms
 *
 */
public class SkipPageParmInfo implements IParmInfo
{
  private static final String className =
    "com.selverix.d2e.xdc.component.skippage.parm.SkipPage";
  /**
   * Holds conditionsInfo alone, the one descriptor SkipPageParmHandler.getParmInfoByName resolves
   * itself.
   */
  private static final PropertyInfo[] properties = {
    SkipPageParmHandler.conditionsInfo
  };
  private static final String description = "SkipPage parms";

  public String getDescription() { return description; }

  public String getName() { return className; }

  public PropertyInfo[] getProperties() { return properties; }
}
