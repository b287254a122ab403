/*
 * Describes the Condition parm of the skip-page settings: a fixed name, a one-line description and
 * the five property descriptors declared on ConditionParmHandler. Each getter returns the same
 * static value on every call, so callers share one properties array.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Condition on which to skip the page.
 *
 */
public class ConditionParmInfo implements IParmInfo
{
  private static final String className =
    "com.selverix.d2e.xdc.component.skippage.parm.Condition";
  /**
   * The array holds ConditionParmHandler's own static descriptors, in this order.
   */
  private static final PropertyInfo[] properties = {
    ConditionParmHandler.whenProperty,
    ConditionParmHandler.onlyConstantFormBlankProperty,
    ConditionParmHandler.commentValueProperty,
    ConditionParmHandler.fieldValueProperty,
    ConditionParmHandler.pageNumberProperty
  };
  private static final String description = "Condition on which to skip the page.";

  public String getDescription() { return description; }

  public String getName() { return className; }

  public PropertyInfo[] getProperties() { return properties; }
}
