package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Fixed set of output types. Only PAGE and DOCUMENT exist because the constructor is private, so
 * identity comparison with == is valid.
 */
public class OutputTypeEnum implements Serializable
{
	/* This class encapsulates the IDs and values of an enumeration. */

	private static final DebugContext parseDebug = Debug.getDC( "com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum.parseString" );
	private static final DebugContext equalsDebug = Debug.getDC( "com.selverix.d2e.transform.component.web.generator.parm.OutputTypeEnum.equals" );

	/* The enumerated values. */
	public static final OutputTypeEnum PAGE = new OutputTypeEnum( 1, "Page" );
	public static final OutputTypeEnum DOCUMENT = new OutputTypeEnum( 2, "Document" );

	/* The value */
	private int value;
	private String label;

	/**
		Constructor of enum value.
	*/
	private OutputTypeEnum( int value, String label )
	{
		this.value = value;
		this.label = label;
	}

	/** 
		Gets the value of this enum.
		@return The value.
	*/
	final public int getValue() { return value; }

	/**
		Parses a string, looking for the literal for this enum.
		@param label A string to parse.
		@return An enum value.
		@exception Throws <code>ParmException</code> if the string does not 
		contain a valid enum literal.
	*/
	public static OutputTypeEnum parse( String label )
		throws ParmException
	{
		DebugContext debug = parseDebug;
		debug.entry();

		// The match is case-insensitive. Any other label throws a ParmException with INVALID_ENUM,
		// and a null label throws NullPointerException.
		if ( label.equalsIgnoreCase( "Page" ) )
		{
			return PAGE;
		}

		if ( label.equalsIgnoreCase( "Document" ) )
		{
			return DOCUMENT;
		}

		ParmException ex = new ParmException
			(new ParmMessage(ParmMessageID.INVALID_ENUM, "OutputType", label));
		debug.exception( ex );
		throw ex;
	}

	/**
		Determines if the label of this enum is equal to the given label.
		@param label A string to check.
		@return 
			<ul>
			<li><code>true</code> if <code>label</code> is equal to the label of this enum.
			<li><code>false</code> otherwise.
			</ul>
	*/
	public boolean equalsLabel( String label )
	{
		DebugContext debug = equalsDebug;
		debug.entry( );

		// The match here is case-sensitive, unlike parse. For example, "document" parses to
		// DOCUMENT but does not equal its label.
		boolean retval = label.equals( this.label );

		debug.exit( retval );
		return retval;
	}

	/**
		Returns the text label for this option.
		@return The label.
	*/
	public String toString() { return label; }
}
