package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Type safe enumeration of the methods that can be used to determine the value of an Entry.
 */

public class EntryValueSource implements Serializable
{

  private static final DebugContext PARSE_DEBUG = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.EntryValueSourceEnum.parseString");

  private static final DebugContext EQUALS_DEBUG = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.EntryValueSourceEnum.equals");

  /**
   * Only these two instances exist because the constructor is private, so callers can compare with
   * ==.
   */
  public static final EntryValueSource RECORD = new EntryValueSource(1, "Record");
  public static final EntryValueSource SUBSTRING = new EntryValueSource(2, "Substring");

  /**
   * Integer value associated with this enumeration element
   */
  
  private int value;

  /**
   * Name associated with this enumeration element
   */
  
  private String name;

  private EntryValueSource(int value, String name)
  {
    this.value = value;
    this.name = name;
  }

  /**
   * Return the integer value for this entry
   */
  
  public final int getValue()
  {
    return value;
  }

  /**
   * Get the source for this entry.
   */
  
  public static EntryValueSource parse(String value) throws ParmException
  {
    PARSE_DEBUG.entry();
    
    // Matching ignores case, so "record" and "RECORD" both give RECORD.
    if (value.equalsIgnoreCase("Record"))
      return RECORD;
      
    if (value.equalsIgnoreCase("Substring"))
      return SUBSTRING;   
    
    // Any other text, including the empty string, is reported as an invalid enum value.
    ParmException ex = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "EntryValueSource", value));
    PARSE_DEBUG.exception( ex);
    throw ex;
  }  

  /**
   * Return true if this entry's name is equal to the input name
   */
  
  public boolean equalsName( String name)
  {
    EQUALS_DEBUG.entry();
    // Unlike parse, this comparison is case sensitive and throws NullPointerException on a null
    // name.
    boolean result = name.equals( this.name);
    EQUALS_DEBUG.exit( result);
    return result;
  }

  /**
   * Return the name for this enum.  Return just the name so that
   * the toString command will work as expected.
   */
  
  public String toString()
  {
    return name;
  }
}
