/*
 * A type-safe enumeration of meta shade identifiers, with one constant, SHADE_PATTERN_0x10,
 * numbered 1. The constructor is private, so only the declared constants can be created.
 * parseString turns parameter text into a constant and rejects any other text with a
 * ParmException. toString and matchesText work on the constant's text.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MetaShadeId implements Serializable
  {
  
  // -------------------------------------------------------------------------
  //
  // Debug Code
  
  private static final DebugContext parseStringDebug = 
    Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaShadeIdEnum.parseString");
  
  /**
   * Traces matchesText; no equals method is defined here.
   */
  private static final DebugContext equalsDebug =
    Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.MetaShadeIdEnum.equals");
  
  

  
  // -------------------------------------------------------------------------
  //
  // Enum Constants
  
  public static final MetaShadeId SHADE_PATTERN_0x10 = new MetaShadeId(1, "SHADE_PATTERN_0x10");
  
    
  
  // -------------------------------------------------------------------------
  //
  // Properties

  /**
   * Storage for this object's enumerated value.
   */
  private int number;
  
  /**
   * Storage for this object's string description
   */
  private String text;
  
  
  
  // -------------------------------------------------------------------------
  //
  // Construction 
  
  private MetaShadeId(int n, String s)
    {
    number = n;
    text = s;
    }
  
  
  // -------------------------------------------------------------------------
  //
  // MetaShadeId Methods
  
  public final int getNumber()
    {
    return number;
    }
  
  /**
   * The match ignores case, so "shade_pattern_0x10" also returns SHADE_PATTERN_0x10. A null
   * argument throws NullPointerException. Any other text raises an INVALID_ENUM ParmException that
   * carries the type name and the rejected value, logged before it is thrown.
   */
  public static MetaShadeId parseString(String str_value) throws ParmException
    {
    parseStringDebug.entry();
    
    if( str_value.equalsIgnoreCase("SHADE_PATTERN_0x10") )
      {
      return SHADE_PATTERN_0x10;
      }
    else
      {
      ParmException pe = new ParmException( new ParmMessage(
                                                ParmMessageID.INVALID_ENUM,
                                                "MetaShadeId",
                                                str_value ));
      parseStringDebug.exception(pe);
      throw pe;
      }
      
    }  
  
  
  
  /**
   * Unlike parseString, the comparison is case-sensitive: "shade_pattern_0x10" gives false here,
   * and a null argument throws NullPointerException.
   */
  public boolean matchesText(String aString)
    {
    equalsDebug.entry();
    boolean is_equal = aString.equals(text);
    equalsDebug.exit(is_equal);
    return is_equal;
    } // matchesText
  


  // -------------------------------------------------------------------------
  //
  // Object Methods
  
  public String toString()
    {
    // Returns the exact constant name, so parseString(toString()) gives back the same constant.
    return text;
    }

  } // class MetaShadeId
