/*
 * Two-value unit choice, inches or centimeters, as shared instances each holding a code and a
 * label. fromString turns text into one of them, ignoring case, or throws ParmException, and
 * toString gives the label back.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class UnitsEnum implements Serializable
{
   private static final DebugContext parseStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.UnitsEnum.parseString" );

   private static final DebugContext equalsDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.UnitsEnum.equals" );

   /**
    * Codes 1 and 2; each label is the exact text that matchesName accepts and toString returns.
    */
   public static final UnitsEnum INCHES = new UnitsEnum(
         1, "Inches" );

   public static final UnitsEnum CENTIMETERS = new UnitsEnum(
         2, "Centimeters" );

   private int code;

   private String label;

   //------------------------------------------------------------------------

   private UnitsEnum( int code, String label )
   {
      this.code = code;
      this.label = label;
   }

   public static UnitsEnum fromString( String str )
      throws ParmException
   {
      final DebugContext d = parseStringDebug;
      d.entry();

      // Case is ignored, so "INCHES" gives INCHES; any other text, such as "mm", raises an
      // INVALID_ENUM ParmException naming "Units", and a null str fails here with
      // NullPointerException.
      if ( str.equalsIgnoreCase( "Inches" ) )
         return INCHES;

      if ( str.equalsIgnoreCase( "Centimeters" ) )
         return CENTIMETERS;

      ParmException exception =
         new ParmException(
                           new ParmMessage(
                                           ParmMessageID.INVALID_ENUM,
                                           "Units",
                                           str ) );

      d.exception( exception );
      throw exception;
   }

   public boolean matchesName( String name )
   {
      final DebugContext d = equalsDebug;
      d.entry();

      // An exact, case-sensitive comparison against the label, stricter than fromString.
      boolean rtn = name.equals( label );

      d.exit( rtn );
      return rtn;
   }

   @Override
   public String toString()
   {
      return label;
   }
}
