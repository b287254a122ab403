/*
 * Typesafe enumeration of two shade settings, LIGHT and DARK, each holding an int code and a
 * label. The private constructor keeps other classes from creating more values. parseString maps
 * text to an instance ignoring case, or throws a ParmException with an INVALID_ENUM message for
 * "Shade"; matches compares text to the label with case counted, and toString returns the label.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ShadeEnum implements Serializable
{
//  debug contexts
private static final DebugContext parseStringDc = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.ShadeEnum.parseString" );
private static final DebugContext equalsDc = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.ShadeEnum.equals" );

// ------------------------------------------------------------------------
//  Data Members
// ------------------------------------------------------------------------
private int value;
private String label;

// -----------------------------------------------------------------------
//  Constructors
//  ------------------------------------------------------------------------
private ShadeEnum( int code, String label )
{
	this.value = code;
	this.label = label;
}

//  Getters
public final int getValue() { return value; }

//  Static Factory Methods
public static ShadeEnum parseString( String s ) throws ParmException
{
	DebugContext dc = parseStringDc;
	dc.entry();

	// "light", "LIGHT" and "Light" all return LIGHT, but its toString still yields "Light"; a null
	// s throws NullPointerException.
	if ( s.equalsIgnoreCase( "Light" ) )
	{
		return LIGHT;
	}
	else if ( s.equalsIgnoreCase( "Dark" ) )
	{
		return DARK;
	}
	else
	{
		ParmException ex = new ParmException(
				new ParmMessage( ParmMessageID.INVALID_ENUM, "Shade", s ) );
		dc.exception( ex );
		throw ex;
	}
}

//  Matches
public boolean matches( String str )
{
	DebugContext dc = equalsDc;
	dc.entry();

	// Case counts here, so DARK.matches("dark") is false even though parseString("dark") returns
	// DARK.
	boolean returnValue = str.equals( label );

	dc.exit( returnValue );
	return returnValue;
}

//  toString
public String toString()
{
	return label;
}

//  Instances of This Class
public static final ShadeEnum LIGHT  =  new ShadeEnum( 1, "Light" );
public static final ShadeEnum DARK  =  new ShadeEnum( 2, "Dark" );
}
