/*
 * Enumerates the four filesystem kinds as shared constant instances, each with a numeric id and a
 * display name. parseString turns text into one of those constants, and equals(String) and
 * toString work on the display name.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class TypeEnum implements Serializable
{
  private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.environment.parm.TypeEnum.parseString");
  private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.environment.parm.TypeEnum.equals");

  private int m_id;
  private String m_name;

  private TypeEnum (int i, String s)
  {
    m_id = i;
    m_name = s;
  }

  public final int getId ()
  {
    return m_id;
  }

  /**
   * Matching ignores case, so "archive" and "ARCHIVE" both return ARCHIVE. Any other text raises a
   * ParmException with INVALID_ENUM, naming the Type property and the rejected value.
   */
  public static TypeEnum parseString (String s) throws ParmException
  {
    m_dcParseString.entry ();
    if (s.equalsIgnoreCase ("LocalDrive"))
    {
      return LOCALDRIVE;
    }
    else if (s.equalsIgnoreCase ("Archive"))
    {
      return ARCHIVE;
    }
    else if (s.equalsIgnoreCase ("Database"))
    {
      return DATABASE;
    }
    else if (s.equalsIgnoreCase ("VCS"))
    {
      return VCS;
    }
    else 
    {
      ParmException pe = new ParmException (new ParmMessage (ParmMessageID.INVALID_ENUM, "Type", s));
      m_dcParseString.exception (pe);
      throw pe;
    }
  }

  public boolean equals (String s)
  {
    m_dcEquals.entry ();
    // Unlike parseString, this comparison is case-sensitive, so equals("vcs") is false for VCS.
    boolean equals = s.equals (m_name);
    m_dcEquals.exit (equals);
    return equals;
  }

  public String toString ()
  {
    return m_name;
  }

  public static final TypeEnum LOCALDRIVE = new TypeEnum (1, "LocalDrive");
  public static final TypeEnum ARCHIVE = new TypeEnum (2, "Archive");
  public static final TypeEnum DATABASE = new TypeEnum (3, "Database");
  public static final TypeEnum VCS = new TypeEnum (4, "VCS");

}
