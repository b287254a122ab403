/*
 * Typesafe enumeration of two accuracy settings, DPI_600 and DPI_300, each holding an int code and
 * a string label. The private constructor keeps other classes from creating more values.
 * parseString turns text into one of the two instances or throws a ParmException carrying an
 * INVALID_ENUM message for "Accuracy". matches and toString both work from the label.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class AccuracyEnum implements Serializable
{
//  debug contexts
private static final DebugContext parseStringDc = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.AccuracyEnum.parseString" );
private static final DebugContext equalsDc = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.AccuracyEnum.equals" );

// ------------------------------------------------------------------------
//  Data Members
// ------------------------------------------------------------------------
private int value;
private String label;

// -----------------------------------------------------------------------
//  Constructors
//  ------------------------------------------------------------------------
private AccuracyEnum( int code, String label )
{
	this.value = code;
	this.label = label;
}

//  Getters
public final int getValue() { return value; }

//  Static Factory Methods
public static AccuracyEnum parseString( String s ) throws ParmException
{
	DebugContext dc = parseStringDc;
	dc.entry();

	// Case is ignored, though digits have none, so only "600" or "300" succeed; "1200" or "" reach
	// the exception branch, and a null s throws NullPointerException.
	if ( s.equalsIgnoreCase( "600" ) )
	{
		return DPI_600;
	}
	else if ( s.equalsIgnoreCase( "300" ) )
	{
		return DPI_300;
	}
	else
	{
		ParmException ex = new ParmException(
				new ParmMessage( ParmMessageID.INVALID_ENUM, "Accuracy", s ) );
		dc.exception( ex );
		throw ex;
	}
}

//  Matches
public boolean matches( String str )
{
	DebugContext dc = equalsDc;
	dc.entry();

	// Case-sensitive and called on str, so a null argument throws NullPointerException rather than
	// returning false.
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
public static final AccuracyEnum DPI_600  =  new AccuracyEnum( 1, "600" );
public static final AccuracyEnum DPI_300  =  new AccuracyEnum( 2, "300" );
}
