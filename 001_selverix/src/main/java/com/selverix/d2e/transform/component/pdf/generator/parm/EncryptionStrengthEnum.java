/*
 * A fixed set of encryption strength choices, each pairing an int code with a text name. parse
 * turns user text into one of the three shared instances, and toString gives the name back.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class EncryptionStrengthEnum implements Serializable
{

   private static final DebugContext parseStringDebug = 
      Debug.getDC(
         "com.selverix.d2e.transform.component.pdf.generator.parm.EncryptionStrengthEnum.parseString" );
   private static final DebugContext equalsDebug = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.EncryptionStrengthEnum.equals");

   /**
    * Exactly three instances exist, because the constructor is private. Their codes are 1 to 3 and
    * their names are the exact strings that parse accepts.
    */
   public static final EncryptionStrengthEnum NONE = 
      new EncryptionStrengthEnum( 1, "None" );
   public static final EncryptionStrengthEnum BIT_40 = 
      new EncryptionStrengthEnum( 2, "40_Bit" );
   public static final EncryptionStrengthEnum BIT_128 = 
      new EncryptionStrengthEnum( 3, "128_Bit" );

   private int value;
   private String name;

   private EncryptionStrengthEnum( int value, String name )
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
    * Matches case-insensitively, so "40_bit" returns BIT_40. Any other text is logged and thrown
    * as a ParmException with INVALID_ENUM, the label EncryptionStrength and the rejected text. A
    * null name throws NullPointerException from the first comparison.
    */
   public static EncryptionStrengthEnum parse( String name ) throws ParmException
   {
      parseStringDebug.entry();

      if( name.equalsIgnoreCase("None")) {
         return NONE;
      } else if ( name.equalsIgnoreCase("40_Bit")) {
         return BIT_40;
      } else if ( name.equalsIgnoreCase("128_Bit")) {
         return BIT_128;
      } else {
         ParmException e = new ParmException(
            new ParmMessage(
               ParmMessageID.INVALID_ENUM,
               "EncryptionStrength",
               name
            )
         );        
         parseStringDebug.exception( e );
         throw e;      
      }
   }

   /**
    * The comparison is case-sensitive, unlike parse. "40_bit" parses to BIT_40, but
    * BIT_40.equalsName("40_bit") is false. A null argument throws NullPointerException.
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
