/*
 * Supplies the fixed name, description and property list that describe the ShadeMap parm to
 * callers of the IParmInfo interface.
 */
package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ShadeMapParmInfo implements IParmInfo
{
  private static final String infoName        = "com.selverix.d2e.transform.component.web.generator.parm.ShadeMap";

  private static final String infoDescription = "A table of named shade maps.  When shadeMode = map, shade names are printed to the report file when a project is executed.";

  /**
   * Pattern name first, then color; both entries are read from ShadeMapParmHandler's static
   * fields, so the array holds whatever those fields contain when this class initializes.
   */
  private static final PropertyInfo[] properties =
                                                 {
                                                       ShadeMapParmHandler.patternNameInfo,
                                                       ShadeMapParmHandler.colorInfo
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
