/*
 * Describes the physical page parameter group through IParmInfo: a fixed name, a one-sentence
 * description and two property descriptors read from static fields of PhysicalPageParmHandler2.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class PhysicalPageParmInfo
    implements IParmInfo
{
  private static final String physicalPageName = "com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPage";
  private static final String physicalPageDescription = "These parameters inform the parser how it should calculate the position for line data elements on each \"physical page\".";

  /**
   * Built once at class load; every call to getProperties returns this same array.
   */
  private static final PropertyInfo[] properties =
      {
      PhysicalPageParmHandler2.lineSpacingFontInfo,
      PhysicalPageParmHandler2.baselinePositionFontInfo,
      };

  public String getDescription()
  {
    return physicalPageDescription;
  }

  public String getName()
  {
    return physicalPageName;
  }

  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
