package com.selverix.d2e.xdc.component.skippage.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration for when to skip a page.
 *
 */
public class WhenEnum implements Serializable
{
  private static final DebugContext parseStringDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.WhenEnum.parseString");
  private static final DebugContext equalsDebug =
    Debug.getDC("com.selverix.d2e.xdc.component.skippage.parm.WhenEnum.equals");

  // Actual enumeration values.
  public static final WhenEnum BLANK             = new WhenEnum(1, "Blank");
  /**
   * The numbers are fixed and distinct; getValue exposes them.
   */
  public static final WhenEnum BY_COMMENT_VALUE  = new WhenEnum(2, "ByCommentValue");
  public static final WhenEnum BY_FIELD_VALUE     = new WhenEnum(3, "ByFieldValue");
  public static final WhenEnum BY_PAGE_NUMBER    = new WhenEnum(4, "ByPageNumber");

  // Variables to keep track of private value and label.
  private int value=0;
  /**
   * Labels are compared without regard to case in parse, but with case in matchesLabel.
   */
  private String label = "";

  /**
   * Constructor.
   * 
   * @param value Actual integer value.
   * @param label Actual string label.
   */
  private WhenEnum(int value, String label)
  {
    this.value = value;
    this.label = label;
  }

  /**
   * Get number value.
   * 
   * @return Number value.
   */
  public final int getValue()
  {
    return value;
  }

  /**
   * Convert string argument to this enumeration's value.
   * 
   * @param value String of new value of enumeration.
   * @return Matching enumeration value.
   * @exception ParmException The string matches no enumeration value.
   */
  public static WhenEnum parse(String value)
    throws ParmException
  {
    // Make sure debug context writes correct message into log
    DebugContext context = parseStringDebug;
    context.entry();

    WhenEnum enumValue = null;

    // The label match ignores case, so "blank" and "BLANK" both give BLANK; a null argument throws
    // NullPointerException.
    if( value.equalsIgnoreCase(BLANK.label) )
      enumValue = BLANK;
    else if ( value.equalsIgnoreCase(BY_COMMENT_VALUE.label) )
      enumValue = BY_COMMENT_VALUE;
    else if( value.equalsIgnoreCase(BY_FIELD_VALUE.label) )
      enumValue = BY_FIELD_VALUE;
    else if( value.equalsIgnoreCase(BY_PAGE_NUMBER.label) )
      enumValue = BY_PAGE_NUMBER;
    else
    {
      // Any other text, including an empty string, is rejected with an INVALID_ENUM message for
      // the When parm.
      ParmException exception =
        new ParmException( new ParmMessage(ParmMessageID.INVALID_ENUM,
                           "When",
                           value) );
      context.exception(exception);
      throw exception;
    }
                           
    return enumValue;
  }

  /**
   * Return true if given string is equal to label.
   * 
   * @param label String to compare to label.
   * @return True if given string is equal to label.
   */
  public boolean matchesLabel(String label)
  {
    // Make sure debug context writes correct message into log
    DebugContext context = equalsDebug;
    context.entry();

    // Unlike parse this is case-sensitive: "blank" does not match BLANK.
    boolean result = label.equals(this.label);
    
    context.exit(result);
    return result;
  }

  /**
   * Return String representation of enumeration.
   * 
   * @return String representation of enumeration.
   */
  public String toString()
  {
    // Returns the label, so parse(toString()) gives back the same constant.
    return label;
  }
}
