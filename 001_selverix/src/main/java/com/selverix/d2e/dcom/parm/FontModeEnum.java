package com.selverix.d2e.dcom.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Type-safe enum with only three instances; the constructor is private, so == comparison holds.
 */
public class FontModeEnum implements Serializable
{

  //--------------------------------------------------------------------
  // Debug variables
  //--------------------------------------------------------------------
  private static final DebugContext parseStringDebug =
     Debug.getDC("com.selverix.d2e.dcom.parm.FontModeEnum.parseString");
  /**
   * The debug context names still use the label FontModeEnum.
   */
  private static final DebugContext equalsDebug =
     Debug.getDC("com.selverix.d2e.dcom.parm.FontModeEnum.equals");

  //--------------------------------------------------------------------
  // Constants
  //--------------------------------------------------------------------
  
  public static final FontModeEnum MFCT         		= new FontModeEnum(1, "Mfct");
  /**
   * Codes 1 to 3 must stay distinct, because readResolve maps a deserialized object back to a
   * constant by its code.
   */
  public static final FontModeEnum RASTERIZE      		= new FontModeEnum(2, "Rasterize");
  public static final FontModeEnum MAP      			= new FontModeEnum(3, "Map");
  
  //--------------------------------------------------------------------
  // Members
  //--------------------------------------------------------------------
  private int code;
  /**
   * The label is what toString returns and what matchesLabel compares against.
   */
  private String label;
  
  //--------------------------------------------------------------------
  // Instance Methods
  //--------------------------------------------------------------------
  private FontModeEnum(int code, String label)
  {
    this.code = code;
    this.label = label;
  }

  public final int getCode()
  {
    return code;
  }

  /**
   * Matching ignores case, so "RASTERIZE", "rasterize" and "Rasterize" all give RASTERIZE.
   */
  public static FontModeEnum fromString(String str) 
  throws ParmException
  {
    parseStringDebug.entry();
    if(str.equalsIgnoreCase("Mfct")) {
      return MFCT;
    }
    if(str.equalsIgnoreCase("Rasterize")) {
      return RASTERIZE;
    }
    if(str.equalsIgnoreCase("Map")) {
      return MAP;
    }
    // Any other text, the empty string included, gives an INVALID_ENUM error for FontMode; a null
    // str throws NullPointerException.
    ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "FontMode", str));
    parseStringDebug.exception(pe);
    throw pe;
  }

  /**
   * A null str throws NullPointerException.
   */
  public boolean matchesLabel(String str)
  {
    equalsDebug.entry();
    // Unlike fromString, this match is case-sensitive.
    boolean returnValue = str.equals(label);
    equalsDebug.exit(returnValue);
    return returnValue;
  }

  public String toString() {
      return label;
  }

  /**
   * Returns the shared constant with the same code, so == comparisons still hold after
   * deserialization. An object with any other code is kept as it is.
   */
  private Object readResolve() throws ObjectStreamException
  {
    if(code == MFCT.code) {
      return MFCT;
    }
    if(code == RASTERIZE.code) {
      return RASTERIZE;
    }
    if(code == MAP.code) {
      return MAP;
    }
    return this;
  }
}
