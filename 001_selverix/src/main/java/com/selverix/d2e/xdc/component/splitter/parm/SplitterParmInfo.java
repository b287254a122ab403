/*
 * Describes the splitter parameter set: a fixed name, an empty description and a single property,
 * the page count.
 */
package com.selverix.d2e.xdc.component.splitter.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class SplitterParmInfo implements IParmInfo {

  private static final String NAME = "com.selverix.d2e.xdc.component.splitter.parm.Splitter";

  private static final String DESCRIPTION = "";

  /**
   * Reuses the handler's own PropertyInfo, so the same default and help text appear in both.
   */
  private static final PropertyInfo[] PROPERTIES = {
  SplitterParmHandler.PAGECOUNT_PROPERTY
  };

  /*
   * Implement IParmInfo methods
   */

  public String getDescription() {
    return DESCRIPTION;
  }

  public String getName() {
    return NAME;
  }

  public PropertyInfo[] getProperties() {
    return PROPERTIES;
  }
}
