/*
 * A fixed set of compression level choices, each pairing an int code with a text name. parse maps
 * user text to one of the four shared instances, and toString returns that text.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
    Level is a constant where

    BEST_COMPRESSION -- Very good compression bad perf 
    BEST_SPEED       -- Poor compression fast perf 
    DEFAULT          -- 
    NONE             -- 
*/

public class LevelEnum implements Serializable
{

   private static final DebugContext parseStringDebug = 
      Debug.getDC(
         "com.selverix.d2e.transform.component.pdf.generator.parm.LevelEnum.parseString" );
   private static final DebugContext equalsDebug = 
      Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LevelEnum.equals");

   /**
    * BEST_COMPRESSION -- Very good compression bad perf
    */
   public static final LevelEnum BEST_COMPRESSION = 
      new LevelEnum( 1, "bestCompression" );
   /**
    * BEST_SPEED -- Poor compression fast perf
    */
   public static final LevelEnum BEST_SPEED = 
      new LevelEnum( 2, "bestSpeed" );
   /**
    * DEFAULT
    */
   public static final LevelEnum DEFAULT_LEVEL = 
      new LevelEnum( 3, "default" );
   /**
    * NONE
    */
   public static final LevelEnum NONE = 
      new LevelEnum( 4, "none" );

   /**
    * Holds the code passed by the private constructor: 1 to 4 in declaration order, from
    * BEST_COMPRESSION to NONE.
    */
   private int level;
   private String name;

   private LevelEnum( int level, String name )
   {
      this.level = level;
      this.name = name;
   }
   /**
    * retrieves the enum value.
    */
   public final int getValue()
   {
      return level;
   }
   /**
    * Matches case-insensitively, so "BestSpeed" returns BEST_SPEED and "DEFAULT" returns
    * DEFAULT_LEVEL. Anything else is logged and thrown as a ParmException with INVALID_ENUM, the
    * label Level and the rejected text. A null name throws NullPointerException.
    */
   public static LevelEnum parse( String name ) throws ParmException
   {
      parseStringDebug.entry();

      if( name.equalsIgnoreCase("bestCompression")) {
         return BEST_COMPRESSION;
      } else if ( name.equalsIgnoreCase("bestSpeed")) {
         return BEST_SPEED;
      } else if ( name.equalsIgnoreCase("default")) {
         return DEFAULT_LEVEL;
      } else if ( name.equalsIgnoreCase("none")) {
         return NONE;
      } else {
         ParmException e = new ParmException(
            new ParmMessage(
               ParmMessageID.INVALID_ENUM,
               "Level",
               name
            )
         );        
         parseStringDebug.exception( e );
         throw e;      
      }
   }

   /**
    * The match is exact and case-sensitive, unlike parse. DEFAULT_LEVEL.equalsName("Default") is
    * false even though parse("Default") returns DEFAULT_LEVEL. A null argument throws
    * NullPointerException.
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
