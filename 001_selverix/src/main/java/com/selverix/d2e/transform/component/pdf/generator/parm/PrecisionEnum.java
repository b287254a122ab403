/*
 * Enumerates four precision levels as shared constants, each with an integer value from 1 to 4 and
 * a lower-case label. parse maps text to one of these constants ignoring case, or throws
 * ParmException. toString returns the label, so any constant's text parses back to the same
 * constant.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PrecisionEnum implements Serializable {

  private static final DebugContext parseStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionEnum.parseString");
  private static final DebugContext equalsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionEnum.equals");


  public static final PrecisionEnum LOW = new PrecisionEnum(1, "low");
  public static final PrecisionEnum MEDIUM = new PrecisionEnum(2, "medium");
  public static final PrecisionEnum HIGH = new PrecisionEnum(3, "high");
  public static final PrecisionEnum HIGHEST = new PrecisionEnum(4, "highest");

  /**
   * Set only through the private constructor, so this class itself creates no instances beyond the
   * four constants.
   */
  private int value;
  private String label;


  private PrecisionEnum(int value, String label) {
    this.value = value;
    this.label = label;
  }


  public final int getValue() {return value;}


  /**
   * For example "HIGH" returns HIGH, while "max" is logged on the debug context and thrown as
   * ParmException with INVALID_ENUM, "Precision" and the text. A null argument throws
   * NullPointerException.
   */
  public static PrecisionEnum parse(String str) throws ParmException {
    parseStringDebug.entry();

    if (str.equalsIgnoreCase("low")) return LOW;
    else if (str.equalsIgnoreCase("medium")) return MEDIUM;
    else if (str.equalsIgnoreCase("high")) return HIGH;
    else if (str.equalsIgnoreCase("highest")) return HIGHEST;
    else {
      ParmException pe = new ParmException(new ParmMessage(
          ParmMessageID.INVALID_ENUM, "Precision", str));
      parseStringDebug.exception(pe);
      throw pe;
    }
  }


  /**
   * Unlike parse, this comparison is case-sensitive: HIGH.matchesLabel("high") is true, but
   * HIGH.matchesLabel("High") is false.
   */
  public boolean matchesLabel(String label) {
    equalsDebug.entry();
    boolean ret = label.equals(this.label);
    equalsDebug.exit(ret);
    return ret;
  }


  public String toString() { return label; }


}
