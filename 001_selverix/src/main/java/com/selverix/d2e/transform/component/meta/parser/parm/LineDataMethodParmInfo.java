/*
 * Supplies the metadata for the line data method parameter group: a fixed name, a long description
 * and the property descriptors for its three settings, which are read from static fields of
 * LineDataMethodParmHandler.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class LineDataMethodParmInfo
    implements IParmInfo
{
  private static final String lineDataMethodName = "com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethod";
  private static final String lineDataMethodDescription = ( "This expert parameter controls how the parser caculates page " +
  "positions for line data elements.  Different models of Xerox printers are known "
  + "to process line data differently than others, so this parameter may be used to "
  + "obtain the desired results with your data.  It is recommended that you consult "
  + "with Contoso support if you are interested in customizing this parameter." );

  /**
   * Built once in this order; getProperties hands out this same array instance on every call.
   */
  private static final PropertyInfo[] properties =
      {
      LineDataMethodParmHandler.physicalPageInfo,
      LineDataMethodParmHandler.logicalPageInfo,
      LineDataMethodParmHandler.djdeRecordsInfo,
      };

  public String getDescription()
  {
    return lineDataMethodDescription;
  }

  public String getName()
  {
    return lineDataMethodName;
  }

  public PropertyInfo[] getProperties()
  {
    return properties;
  }
}
