/*
 * Defines a fixed set of six capability constants, each with an id from 1 to 6 and a display name,
 * in the type-safe enum style. parseString turns text into one of these shared constants without
 * regard to case and raises a ParmException for anything else; equals(String) and toString work on
 * the exact stored name.
 */
package com.selverix.framework.filesystem.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CapabilityEnum implements Serializable
{
   private static final DebugContext m_dcParseString = Debug
         .getDC("com.selverix.framework.filesystem.parm.CapabilityEnum.parseString");
   private static final DebugContext m_dcEquals = Debug
         .getDC("com.selverix.framework.filesystem.parm.CapabilityEnum.equals");


   public static final CapabilityEnum ALL = new CapabilityEnum(1, "All");

   public static final CapabilityEnum DOC = new CapabilityEnum(2, "Doc");

   public static final CapabilityEnum COMPILE = new CapabilityEnum(3, "Compile");

   public static final CapabilityEnum EXECUTE = new CapabilityEnum(4, "Execute");

   public static final CapabilityEnum DEBUG = new CapabilityEnum(5, "Debug");

   public static final CapabilityEnum SYSTEM = new CapabilityEnum(6, "System");


   private int m_id;

   private String m_name;


   private CapabilityEnum(int id, String name)
   {
      m_id = id;
      m_name = name;
   }

   public final int getId()
   {
      return m_id;
   }


   /**
    * Checks the names in order and returns the shared constant, so callers can compare results
    * with ==; "COMPILE" and "compile" both give COMPILE, while a null value throws
    * NullPointerException at the first check.
    */
   public static CapabilityEnum parseString(String value) throws ParmException
   {
      DebugContext dc = m_dcParseString;
      dc.entry();

      if (value.equalsIgnoreCase("All"))
         return ALL;

      if (value.equalsIgnoreCase("Doc"))
         return DOC;

      if (value.equalsIgnoreCase("Compile"))
         return COMPILE;

      if (value.equalsIgnoreCase("Execute"))
         return EXECUTE;

      if (value.equalsIgnoreCase("Debug"))
         return DEBUG;

      if (value.equalsIgnoreCase("System"))
         return SYSTEM;


      ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Capability", value));
      dc.exception(pe);
      throw pe;
   }

   /**
    * Case-sensitive, unlike parseString: DOC.equals("Doc") is true but DOC.equals("doc") is false.
    * It overloads rather than overrides Object.equals.
    */
   public boolean equals(String value)
   {
      DebugContext dc = m_dcEquals;
      dc.entry();

      boolean equal = value.equals(m_name);


      dc.exit(equal);
      return equal;
   }

   public String toString()
   {
      return m_name;
   }

}
