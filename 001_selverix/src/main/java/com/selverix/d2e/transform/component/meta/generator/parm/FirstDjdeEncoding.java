package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * The <code>FirstDjdeEncoding</code> parameter object defines the available 
 * DJDE encoding types that are applied to the first environment group.
 * 
  */
public class FirstDjdeEncoding implements Serializable
  {
  
  // -----------------
  //
  // Static Data
  
  private static final DebugContext parseStringDebug =
      Debug
          .getDC("com.selverix.d2e.transform.component.meta.generator.parm.FirstDjdeEncodingEnum.parseString");

  /**
   * The names of these debug contexts end in "Enum", so tracing has to be switched on under those
   * names.
   */
  private static final DebugContext equalsDebug =
      Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FirstDjdeEncodingEnum.equals");

  /**
   * Nominal first Environment Group DJDE coding
   */
  public static final FirstDjdeEncoding DEFAULT = new FirstDjdeEncoding(1, "DEFAULT");

  /**
   * ASCII coding of first Environment Group DJDE
   */
  public static final FirstDjdeEncoding ASCII = new FirstDjdeEncoding(2, "ASCII");

  /**
   * EBCDIC coding of first Environment Group DJDE
   */
  public static final FirstDjdeEncoding EBCDIC = new FirstDjdeEncoding(3, "EBCDIC");
  
  // ------------------
  //
  // Data

  private int number;
  private String text;
  
  // ------------------
  //
  // Construction
  
  private FirstDjdeEncoding(int n, String s)
    {
    // Numbers run 1 to 3 in the order the constants are declared, and callers may compare them
    // with getNumber().
    number = n;
    text = s;
    }

  // ------------------
  //
  // Methods
  
  /**
   * Getter for enumeration number value.
   * @return
   */
  public final int getNumber()
    {
    return number;
    }

  /**
   * Convert a string to an enum object
   * @param str_value
   * @return
   * @throws ParmException 
   */
  public static FirstDjdeEncoding parseString(String str_value) throws ParmException
    {
    parseStringDebug.entry();

    // The match ignores case, so "ascii" gives ASCII, and a null argument throws
    // NullPointerException. The success paths return without an exit trace.
    if (str_value.equalsIgnoreCase("DEFAULT"))
      {
      return DEFAULT;
      }
    else if (str_value.equalsIgnoreCase("ASCII"))
      {
      return ASCII;
      }
    else if (str_value.equalsIgnoreCase("EBCDIC"))
      {
      return EBCDIC;
      }
    else
      {
      // Any text other than the three names is rejected with INVALID_ENUM, naming the type and the
      // value.
      ParmException pe = new ParmException(new ParmMessage(
          ParmMessageID.INVALID_ENUM,
          "FirstDjdeEncoding",
          str_value));
      parseStringDebug.exception(pe);
      throw pe;
      }

    }

  /**
   * Test if the given string matches this enum object's text.
   * @param aString
   * @return
   */
  public boolean matchesText(String aString)
    {
    equalsDebug.entry();
    // The comparison here is case-sensitive, unlike parseString, so "ascii" does not match ASCII.
    boolean is_equal = aString.equals(text);
    equalsDebug.exit(is_equal);
    return is_equal;
    }
 
  /**
   * Getter for object's string value.
   * @return String value for this enum type.
   */
  public String toString()
    {
    return text;
    }

  } // FirstDjdeEncoding
