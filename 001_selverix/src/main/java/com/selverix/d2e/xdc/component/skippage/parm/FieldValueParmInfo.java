/*
 * Describes the FieldValue parm: its fixed name, an empty description, and the name and value
 * descriptors declared on FieldValueParmHandler, returned in that order from one shared array.
 */
package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * Describes the FieldValue parms.
 *
 */
public class FieldValueParmInfo implements IParmInfo
{
  private static final String className =
    "com.selverix.d2e.xdc.component.skippage.parm.FieldValue";
  private static final PropertyInfo[] properties = {
    FieldValueParmHandler.nameProperty,
    FieldValueParmHandler.valueProperty
  };
  /**
   * Empty, so getDescription returns a zero-length string, not null.
   */
  private static final String description = "";

  public String getDescription() { return description; }

  public String getName() { return className; }

  public PropertyInfo[] getProperties() { return properties; }
}
