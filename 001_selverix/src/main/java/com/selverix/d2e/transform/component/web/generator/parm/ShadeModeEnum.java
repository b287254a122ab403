package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * A fixed set of three shade modes with codes 1 to 3. The constructor is private, so these three
 * instances are the only ones built here.
 */
public class ShadeModeEnum implements Serializable
{
  private static final DebugContext parseStringDebugContext = Debug
                                                                 .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeModeEnum.parseString");

  private static final DebugContext equalsDebugContext = Debug
                                                             .getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeModeEnum.equals");

  /**
   * A constructed instance always holds one of the codes 1, 2 or 3.
   */
  private int code;
  private String name;

  public final static ShadeModeEnum nativeMode = new ShadeModeEnum(1, "native");

  public final static ShadeModeEnum mapMode = new ShadeModeEnum(2, "map");

  public final static ShadeModeEnum automaticMode = new ShadeModeEnum(3, "automatic");

  private ShadeModeEnum(final int code, final String name)
  {
    this.code = code;
    this.name = name;
  }

  public final int getCode()
  {
    return code;
  }

  /**
   * Matching ignores case, so "MAP" gives mapMode. Any other text throws an INVALID_ENUM
   * ParmException naming ShadeMode, and a null string throws NullPointerException.
   */
  public static ShadeModeEnum parse(final String enumValueString) throws ParmException
  {
    final DebugContext dc = parseStringDebugContext;
    dc.entry();

    if (enumValueString.equalsIgnoreCase("native"))
    {
      return nativeMode;
    }
    else if (enumValueString.equalsIgnoreCase("map"))
    {
      return mapMode;
    }
    else if (enumValueString.equalsIgnoreCase("automatic"))
    {
      return automaticMode;
    }
    else
    {
      ParmException parmException = new ParmException(new ParmMessage(
                                                                      ParmMessageID.INVALID_ENUM,
                                                                      "ShadeMode",
                                                                      enumValueString));
      // The exception is logged to the debug context before it is thrown.
      dc.exception(parmException);
      throw parmException;
    }

  }

  /**
   * This routine will compare a String to it's internal value and return true if they are the same.  If not, it will return false.  The routine will send to log
   * the true of false result.
   * @param stringValue The String value to compare to the Enum's String value
   * @return true if the String equals the Enum's String value
   */
  public boolean matchesName(final String stringValue)
  {
    final DebugContext dc = equalsDebugContext;
    dc.entry();

    final boolean returnValue;
    // Unlike parse, this comparison is case sensitive, so "MAP" does not match mapMode. A null
    // string throws NullPointerException.
    returnValue = stringValue.equals(name);

    dc.exit(returnValue);
    return returnValue;
  }

  /**
   * Returns the lower-case name, which parse reads back to the same constant.
   */
  public String toString()
  {
    return name;
  }
}
