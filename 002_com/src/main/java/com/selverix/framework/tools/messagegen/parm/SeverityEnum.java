/*
 * Defines a fixed set of eight named severity levels, each pairing a numeric id with a display
 * name and held in a public constant. Callers turn text into one of these constants with
 * parseString, which ignores case. They can also compare a constant against a string with
 * equals(String), which is case-sensitive. Both methods record entry through their own debug
 * context.
 */
package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class SeverityEnum
    implements Serializable
{
   private static final DebugContext m_dcParseString = Debug.getDC(
      "com.selverix.framework.tools.messagegen.parm.SeverityEnum.parseString");

   private static final DebugContext m_dcEquals = Debug.getDC(
      "com.selverix.framework.tools.messagegen.parm.SeverityEnum.equals");

   /**
    * Ids rise by one in declaration order, from DEBUG at 1 to EXCEPTION at 8, so WARNING's id of 4
    * is higher than INFO's 2.
    */
   public static final SeverityEnum DEBUG = new SeverityEnum(0x1,
      "DEBUG");
   
   public static final SeverityEnum INFO = new SeverityEnum(0x2,
      "INFO");
   
   public static final SeverityEnum CONFIG = new SeverityEnum(0x3,
      "CONFIG");
   
   public static final SeverityEnum WARNING = new SeverityEnum(0x4,
      "WARNING");
   
   public static final SeverityEnum ERROR = new SeverityEnum(0x5,
      "ERROR");
   
   public static final SeverityEnum FATAL = new SeverityEnum(0x6,
      "FATAL");
   
   public static final SeverityEnum SUMMARY = new SeverityEnum(0x7,
      "SUMMARY");
   
   public static final SeverityEnum EXCEPTION = new SeverityEnum(0x8,
      "EXCEPTION");
   
   private int m_id;

   private String m_name;

   /**
    * The constructor is private, so the eight constants are the only instances.
    */
   private SeverityEnum(int id, String name)
   {
      m_id = id;
      m_name = name;
   }

   public final int getId()
   {
      return m_id;
   }

   /**
    * Matching ignores case, so "warning" and "Warning" both return WARNING; a null value throws
    * NullPointerException on the first comparison.
    */
   public static SeverityEnum parseString(String value)
      throws ParmException
   {
      DebugContext dc = m_dcParseString;
      dc.entry();

      if(value.equalsIgnoreCase("DEBUG"))
      {
         return DEBUG;
      }
      if(value.equalsIgnoreCase("INFO"))
      {
         return INFO;
      }
      if(value.equalsIgnoreCase("CONFIG"))
      {
         return CONFIG;
      }
      if(value.equalsIgnoreCase("WARNING"))
      {
         return WARNING;
      }
      if(value.equalsIgnoreCase("ERROR"))
      {
         return ERROR;
      }
      if(value.equalsIgnoreCase("FATAL"))
      {
         return FATAL;
      }
      if(value.equalsIgnoreCase("SUMMARY"))
      {
         return SUMMARY;
      }
      if(value.equalsIgnoreCase("EXCEPTION"))
      {
         return EXCEPTION;
      }
      // Any other text, including an empty string, ends here and is reported as an invalid
      // "Severity" value.
      ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
         "Severity", value));
      dc.exception(pe);
      throw pe;

   }

   /**
    * This overloads equals rather than overriding it, and the match is exact, so "debug" does not
    * equal DEBUG even though parseString accepts it.
    */
   public boolean equals(String value)
   {
      DebugContext dc = m_dcEquals;
      dc.entry();
      boolean equal =  value.equals(m_name);
      dc.exit(equal);
      return(equal);
   }
   
   public String toString()
   {
      return m_name;
   }

}
