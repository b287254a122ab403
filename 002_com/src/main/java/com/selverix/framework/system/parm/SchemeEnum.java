package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration Class Scheme.
 * Defines the various allowed vallues in an enumeration.
 */
public class SchemeEnum implements Serializable {
  private int m_id;
  private String m_name;

  // Debug contexts.
  private static final DebugContext m_dcParseString = Debug.getDC ("com.selverix.framework.system.parm.SchemeEnum.parseString");
  private static final DebugContext m_dcEquals = Debug.getDC ("com.selverix.framework.system.parm.SchemeEnum.equals");

  /**
   * The constructor is private, so these six constants are the only instances within the class;
   * ids go from 1 to 6 in declaration order.
   */
  public static final SchemeEnum NONE = new SchemeEnum(1, "None");
  public static final SchemeEnum SOFT = new SchemeEnum(2, "Soft");
  public static final SchemeEnum SOFTFIFO = new SchemeEnum(3, "SoftFifo");
  public static final SchemeEnum SOFTLRU = new SchemeEnum(4, "SoftLru");
  public static final SchemeEnum SOFTLRUFIFO = new SchemeEnum(5, "SoftLruFifo");
  public static final SchemeEnum HARD = new SchemeEnum(6, "Hard");

  /**
   * Constructor.
   * @param anId
   * @param aName
   */
  private SchemeEnum(int anId, String aName) {
    m_id = anId;
    m_name = aName;
  }

  /**
   * GetId.
   * @return m_id
   */
  public final int getId() {
    return m_id;
  }
  
  /**
   * Parse string.
   * Parses a string and returns a valid enumeration.
   * @param theValue
   * @return valid enumeration.
   * @throws ParmException
   */
  public static SchemeEnum parseString (String theValue) throws ParmException {
    m_dcParseString.entry();

    // Matching ignores case, so "soft" and "SOFT" both give SOFT; a null value throws
    // NullPointerException, not ParmException.
    if (theValue.equalsIgnoreCase("None")) {
      return SchemeEnum.NONE;
    }
    if (theValue.equalsIgnoreCase("Soft")) {
      return SOFT;
    }
    if (theValue.equalsIgnoreCase("SoftFifo")) {
      return SOFTFIFO;
    }
    if (theValue.equalsIgnoreCase("SoftLru")) {
      return SOFTLRU;
    }
    if (theValue.equalsIgnoreCase("SoftLruFifo")) {
      return SOFTLRUFIFO;
    }
    if (theValue.equalsIgnoreCase("Hard")) {
      return HARD;
    }

    // Any text not matching a known name ends in a ParmException tagged INVALID_ENUM that carries
    // the property name "Scheme" and the rejected value.
    ParmException ex =
        new ParmException(
          new ParmMessage (ParmMessageID.INVALID_ENUM,
            "Scheme",
            theValue
          )
        );

    // The exception is logged to the debug context before it is thrown; the matching branches
    // above return without an exit trace.
    m_dcParseString.exception (ex);
    throw ex;
  }

  /**
   * Equals.
   * @param theOther
   * @return True if equal.
   */
  public boolean equals (String theOther) {
    m_dcEquals.entry();
    boolean result = theOther.equals(m_name);
    m_dcEquals.exit (result);
    return result;
  }

  /**
   * To String.
   * @return the name of this enumeration value.
   */
  public String toString() {
    return m_name;
  }
}
