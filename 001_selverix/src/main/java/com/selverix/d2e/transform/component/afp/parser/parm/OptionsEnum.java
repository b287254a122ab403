/*
 * Fixed set of five option values, each a shared instance pairing an int code with a label and
 * built only through the private constructor. fromString maps text to one of the five, ignoring
 * case, or throws ParmException. toString returns the label, so fromString(x.toString()) gives
 * back x, while matchesName compares exact text.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class OptionsEnum implements Serializable
{
   private static final DebugContext parseStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.OptionsEnum.parseString" );

   private static final DebugContext equalsDebug = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.OptionsEnum.equals" );

   /**
    * Codes run from 1 to 5 in declaration order, and each label is the string fromString tests, so
    * every value round-trips through its label.
    */
   public static final OptionsEnum TRUE_VALUE = new OptionsEnum(
         1, "True" );

   public static final OptionsEnum FALSE_VALUE = new OptionsEnum(
         2, "False" );

   public static final OptionsEnum DISK_FIRST = new OptionsEnum(
         3, "DiskFirst" );

   public static final OptionsEnum CACHE_BY_NAME = new OptionsEnum(
         4, "CacheByName" );

   public static final OptionsEnum CACHE_BY_CHECKSUM = new OptionsEnum(
         5,
         "CacheByChecksum" );

   private int code;

   private String label;

   //------------------------------------------------------------------------

   private OptionsEnum( int code, String label )
   {
      this.code = code;
      this.label = label;
   }

   public final int getCode()
   {
      return code;
   }

   public static OptionsEnum fromString( String str )
      throws ParmException
   {
      final DebugContext d = parseStringDebug;
      d.entry();

      // Each test ignores case, so "cachebyname" returns CACHE_BY_NAME; a null str throws
      // NullPointerException at this first call, before any ParmException is built.
      if ( str.equalsIgnoreCase( "True" ) )
         return TRUE_VALUE;

      if ( str.equalsIgnoreCase( "False" ) )
         return FALSE_VALUE;

      if ( str.equalsIgnoreCase( "DiskFirst" ) )
         return DISK_FIRST;
      
      if ( str.equalsIgnoreCase( "CacheByName" ) )
         return CACHE_BY_NAME;

      if ( str.equalsIgnoreCase( "CacheByChecksum" ) )
         return CACHE_BY_CHECKSUM;

      // Text that matches no label ends here: the message carries INVALID_ENUM, the parameter name
      // "Options" and the rejected text, and it is logged to the debug context before being
      // thrown.
      ParmException exception =
         new ParmException(
                           new ParmMessage(
                                           ParmMessageID.INVALID_ENUM,
                                           "Options",
                                           str ) );

      d.exception( exception );
      throw exception;
   }

   public boolean matchesName( String name )
   {
      final DebugContext d = equalsDebug;
      d.entry();

      // Unlike fromString, this comparison is case-sensitive: DISK_FIRST.matchesName("DiskFirst")
      // is true but matchesName("diskfirst") is false.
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
