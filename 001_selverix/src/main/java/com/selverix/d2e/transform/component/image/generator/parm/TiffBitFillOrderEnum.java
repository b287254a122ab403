/*
 * Closed set of TIFF bit fill orders, LEFTRIGHT and RIGHTLEFT, each pairing an integer code with a
 * name. parseString turns parameter text into one of the two constants or throws ParmException,
 * and toString returns the name. Because both use the same name, parsing a toString result returns
 * the same constant.
 */
package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class
TiffBitFillOrderEnum
implements Serializable
{
  private static final DebugContext parseStringDc = Debug.getDC(
    "com.selverix.d2e.transform.component.image.generator.parm.TiffBitFillOrderEnum.parseString"
  );
  private static final DebugContext equalsDc = Debug.getDC(
    "com.selverix.d2e.transform.component.image.generator.parm.TiffBitFillOrderEnum.equals"
  );

  /**
   * getValue returns 1 and 2 for these, and the names are the exact text parseString expects, with
   * no separator between the words.
   */
  public static final TiffBitFillOrderEnum LEFT_RIGHT = new TiffBitFillOrderEnum( 1, "LEFTRIGHT");
  public static final TiffBitFillOrderEnum RIGHT_LEFT = new TiffBitFillOrderEnum( 2, "RIGHTLEFT");

  private int value;
  private String name;

  private
  TiffBitFillOrderEnum( int value, String name )
  {
    this.value = value;
    this.name = name;
  }

  public final int getValue()
  {
    return( value );
  }

  public static TiffBitFillOrderEnum
  parseString( String nameString )
    throws ParmException
  {
    DebugContext dc = parseStringDc;
    dc.entry();
    // Case is ignored, so "leftright" gives LEFT_RIGHT, while "LEFT_RIGHT" with an underscore
    // matches neither branch.
    if ( nameString.equalsIgnoreCase( "LEFTRIGHT" ) ) {
      return( LEFT_RIGHT );
    } else if ( nameString.equalsIgnoreCase( "RIGHTLEFT" ) ) {
      return( RIGHT_LEFT );
    }
    // Text that matches neither name is recorded on the debug context and rejected with an
    // INVALID_ENUM message naming TiffBitFillOrder.
    ParmException pe = new ParmException( 
      new ParmMessage(
		ParmMessageID.INVALID_ENUM, "TiffBitFillOrder", nameString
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
    // This compares with case, unlike parseString, and a null argument throws
    // NullPointerException.
    boolean result = nameString.equals( name );
    dc.exit( result );
    return( result );
  }

  public String toString()
  {
    return( name );
  }
}
