package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * CompressionType
 *
 *
 */
public class CompressionTypeEnum implements Serializable
   {

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.d2e.system.parm.CompressionTypeEnum.parseString");

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.d2e.system.parm.CompressionTypeEnum.equals");

   /**
    * CompressionType. Input compression
    */
   public static final CompressionTypeEnum INPUT = new CompressionTypeEnum(1, "input");

   /**
    * CompressionType. Output compression
    */
   public static final CompressionTypeEnum OUTPUT = new CompressionTypeEnum(2, "output");

   /**
    * The ID of this type
    */
   private int m_id;

   /**
    * The name of this type
    */
   private String m_name;

   /**
    * Constructor
    *
    * @param id the id of the CompressionType
    * @param name the name of the CompressionType
    */
   private CompressionTypeEnum(int id, String name)
      {
      m_id = id;
      m_name = name;
      }

   /**
    * Given a value return the associated CompressionType.
    *
    * @param value the value
    *
    * @return the CompressionType associated with the value
    *
    * @throws ParmException
    */
   public static CompressionTypeEnum parseString(String value) throws ParmException
      {
      DebugContext dc = m_dcParseString;
      dc.entry();

      // Case-insensitive match; a null value throws NullPointerException.
      if (value.equalsIgnoreCase("input"))
         {
         return INPUT;
         }
      else
         if (value.equalsIgnoreCase("output"))
            {
            return OUTPUT;
            }
         else
            {
            // Unknown values are traced and thrown as INVALID_ENUM naming "CompressionType" and
            // the rejected value.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "CompressionType", value));
            dc.exception(pe);
            throw pe;
            }
      }

   /**
    * Compares the value with the name of this CompressionType.
    *
    * @return true if the value is the same as the name of this CompressionType
    */
   public boolean equals(String value)
      {
      DebugContext dc = m_dcEquals;
      dc.entry();
      // Case-sensitive, unlike parseString; this overloads rather than overrides Object.equals.
      boolean equal = value.equals(m_name);
      dc.exit(equal);
      return equal;
      }

   /**
    * @see Object#toString()
    *
    * @return the name of this CompressionType
    */
   public String toString()
      {
      return m_name;
      }
   }
