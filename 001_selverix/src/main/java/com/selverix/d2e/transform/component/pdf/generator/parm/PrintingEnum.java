/*
 * A fixed set of printing permission choices, each pairing an int code with a text name. parse
 * maps user text to one of the three shared instances, and toString returns that name.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
    Printing is a constant where

    FULLY_ALLOWED    
    LOW_RESOLUTION    
    NOT_ALLOWED    
*/

public class PrintingEnum implements Serializable
{

   private static final DebugContext parseStringDebug = 
      Debug.getDC(
         "com.selverix.d2e.transform.component.pdf.generator.parm.PrintingEnum.parseString" );
   private static final DebugContext equalsDebug = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrintingEnum.equals");

   public static final PrintingEnum FULLY_ALLOWED = 
      new PrintingEnum( 1, "FullyAllowed" );
   public static final PrintingEnum LOW_RESOLUTION = 
      new PrintingEnum( 2, "LowResolution" );
   public static final PrintingEnum NOT_ALLOWED = 
      new PrintingEnum( 3, "NotAllowed" );



   /**
    * The code given by the private constructor: 1 to 3 in declaration order, from FULLY_ALLOWED to
    * NOT_ALLOWED.
    */
   private int value;
   private String name;

   private PrintingEnum( int value, String name )
   {
      this.value = value;
      this.name = name;
   }
   /**
    * retrieves the enum value.
    */
   public final int getValue()
   {
      return value;
   }
   /**
    * Matches case-insensitively, so "notallowed" returns NOT_ALLOWED. Any other text is logged and
    * thrown as a ParmException with INVALID_ENUM, the label Printing and the rejected text. A null
    * name throws NullPointerException.
    */
   public static PrintingEnum parse( String name ) throws ParmException
   {
      parseStringDebug.entry();

      if( name.equalsIgnoreCase("FullyAllowed")) {
         return FULLY_ALLOWED;
      } else if ( name.equalsIgnoreCase("LowResolution")) {
         return LOW_RESOLUTION;
      } else if ( name.equalsIgnoreCase("NotAllowed")) {
         return NOT_ALLOWED;
      } else {
         ParmException e = new ParmException(
            new ParmMessage(
               ParmMessageID.INVALID_ENUM,
               "Printing",
               name
            )
         );        
         parseStringDebug.exception( e );
         throw e;      
      }
   }

   /**
    * The test is case-sensitive, unlike parse. LOW_RESOLUTION.equalsName("lowresolution") is false
    * even though parse accepts that text. A null argument throws NullPointerException.
    */
   public boolean equalsName( String name )
   {
      equalsDebug.entry();

      boolean result = name.equals( this.name );
      equalsDebug.exit( result );
      return result;
   }
   public String toString(){ return name; }
}
