/*
 * Serves constant metadata for a parameter group: an implementation name, a description and a
 * one-element property array taken from PrinterOptionsParmHandler.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * <p>
 * Describes the <code>PrinterOptions</code> parameter group, which specifies parameters related to printer setup.
 * </p>
 */
public class PrinterOptionsParmInfo implements IParmInfo {
  /**
   * Returned by getName as the group's identifier; it differs from this class's own name.
   */
  private static final String implName = "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptions";
  private static final String description = "Specifies paramters related to printer setup";
  private static final PropertyInfo[] properties = { PrinterOptionsParmHandler.PRINTER_MODE_PROPERTY, };

  public String getDescription() {
    return description;
  }

  public String getName() {
    return implName;
  }

  /**
   * Returns the shared static array itself, so every caller gets the same instance.
   */
  public PropertyInfo[] getProperties() {
    return properties;
  }

}
