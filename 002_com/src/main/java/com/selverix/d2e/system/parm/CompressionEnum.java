package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Compression
 *
 *
 */
public class CompressionEnum implements Serializable
   {

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.d2e.system.parm.CompressionEnum.parseString");

   /**
    * {@link DebugContext} used for tracing.
    */
   private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.d2e.system.parm.CompressionEnum.equals");

   /**
    * Compression. No compression
    */
   public static final CompressionEnum NONE = new CompressionEnum(1, "none");

   /**
    * Compression. Compressed
    */
   public static final CompressionEnum DEFLATED = new CompressionEnum(2, "deflated");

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
    * @param id the id of the Compression
    * @param name the name of the Compression
    */
   private CompressionEnum(int id, String name)
      {
      m_id = id;
      m_name = name;
      }

   /**
    * Return the ID.
    *
    * @return m_id
    */
   public final int getId()
      {
      return m_id;
      }

   /**
    * Given a value return the associated Compression.
    *
    * @param value the value
    *
    * @return the Compression associated with the value
    *
    * @throws ParmException
    */
   public static CompressionEnum parseString(String value) throws ParmException
      {
      DebugContext dc = m_dcParseString;
      dc.entry();

      // Case-insensitive match; a null value throws NullPointerException before any trace exit is
      // logged.
      if (value.equalsIgnoreCase("none"))
         {
         return NONE;
         }
      else
         if (value.equalsIgnoreCase("deflated"))
            {
            return DEFLATED;
            }
         else
            {
            // Unknown values are traced and thrown as INVALID_ENUM naming "Compression" and the
            // rejected value.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Compression", value));
            dc.exception(pe);
            throw pe;
            }
      }

   /**
    * Compares the value with the name of this Compression.
    *
    * @return true if the value is the same as the name of this Compression
    */
   public boolean equals(String value)
      {
      DebugContext dc = m_dcEquals;
      dc.entry();
      // Unlike parseString this comparison is case-sensitive, so "NONE" is not equal to NONE. This
      // overloads rather than overrides Object.equals.
      boolean equal = value.equals(m_name);
      dc.exit(equal);
      return equal;
      }

   /**
    * @see Object#toString()
    *
    * @return the name of this Compression
    */
   public String toString()
      {
      return m_name;
      }
   }
