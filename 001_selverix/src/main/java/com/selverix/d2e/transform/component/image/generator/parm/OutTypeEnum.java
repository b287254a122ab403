/*
 * Closed set of output image types, TIFF and PNG, each pairing an integer code with a name.
 * Instances come only from the two constants or from parseString, which maps text to a constant or
 * throws ParmException. Since toString returns the same name parseString matches, parsing a
 * toString result gives the same constant back.
 */
package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class
OutTypeEnum
implements Serializable
{
  private static final DebugContext parseStringDc = Debug.getDC(
    "com.selverix.d2e.transform.component.image.generator.parm.OutTypeEnum.parseString"
  );
  private static final DebugContext equalsDc = Debug.getDC(
    "com.selverix.d2e.transform.component.image.generator.parm.OutTypeEnum.equals"
  );

  /**
   * getValue returns the codes 1 and 2, and the names are the text parseString and toString use.
   */
  public static final OutTypeEnum TIFF = new OutTypeEnum( 1, "TIFF");
  public static final OutTypeEnum PNG = new OutTypeEnum( 2, "PNG");

  private int value;
  private String name;

  private
  OutTypeEnum( int value, String name )
  {
    this.value = value;
    this.name = name;
  }

  public final int getValue()
  {
    return( value );
  }

  public static OutTypeEnum
  parseString( String nameString )
    throws ParmException
  {
    DebugContext dc = parseStringDc;
    dc.entry();
    // Matching ignores case, so "png" also gives PNG; a null argument throws NullPointerException
    // here.
    if ( nameString.equalsIgnoreCase( "TIFF" ) ) {
      return( TIFF );
    } else if ( nameString.equalsIgnoreCase( "PNG" ) ) {
      return( PNG );
    }
    ParmException pe = new ParmException( 
      new ParmMessage(
		ParmMessageID.INVALID_ENUM, "OutType", nameString
      )
    );
    dc.exception( pe );
    throw( pe );
  }

  public boolean
  equalsName( String nameString )
  {
    DebugContext dc = equalsDc;
    dc.entry();
    // Unlike parseString this is case-sensitive, so equalsName("tiff") on TIFF is false.
    boolean result = nameString.equals( name );
    dc.exit( result );
    return( result );
  }

  public String toString()
  {
    return( name );
  }
}
