/*
 * Represents the run method as one of two fixed constants, Submit and RunJob, each pairing an int
 * value with a label. parse maps text to a constant, and readResolve keeps deserialized copies
 * identical to those constants so identity comparison still works.
 */
package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class RunMethodEnum implements Serializable
{
	private static final DebugContext parseDebugContext = Debug.getDC( "com.selverix.d2e.loadrunner.parm.RunMethodEnum.parseString" );
	private static final DebugContext equalsDebugContext = Debug.getDC( "com.selverix.d2e.loadrunner.parm.RunMethodEnum.equals" );

	public static final RunMethodEnum SUBMIT = new RunMethodEnum( 1, "Submit" );
	public static final RunMethodEnum RUN_JOB = new RunMethodEnum( 2, "RunJob" );

	private int value;
	private String label;


	private RunMethodEnum( int value, String label )
	{
		super();
		this.value = value;
		this.label = label;
	}
	public final int getValue()
	{
		return	this.value;
	}
	/**
	 * Matches case-insensitively, so "runjob" gives RUN_JOB. Any other text is logged and thrown
	 * as an INVALID_ENUM ParmException, and a null name throws NullPointerException.
	 */
	public static RunMethodEnum parse( String name ) throws ParmException
	{
		DebugContext dc = RunMethodEnum.parseDebugContext;
		dc.entry();

		if ( name.equalsIgnoreCase( "Submit" ) )
		{
			return	SUBMIT;
		}
		else if ( name.equalsIgnoreCase( "RunJob" ) )
		{
			return	RUN_JOB;
		}

		//	Didn't match.

		ParmException e = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM,
			"RunMethod",
			name ) );
		dc.exception( e );
		throw	e;
	}
	public boolean matchesName( String name )
	{
		DebugContext dc = RunMethodEnum.equalsDebugContext;
		dc.entry();

		// Unlike parse, this comparison is case-sensitive: SUBMIT matches "Submit" but not
		// "submit".
		boolean r = name.equals( this.label );

		dc.exit( r );
		return	r;
	}
	public String toString()
	{
		return	this.label;
	}
	/**
	 * Returns the matching constant when an instance is read from a stream.
	 */
	private Object readResolve()
	{
		// Maps value 1 to SUBMIT and value 2 to RUN_JOB. Any other value keeps the deserialized
		// instance.
		return	( this.value == 1 ) ? SUBMIT : ( this.value == 2 ) ? RUN_JOB : this;
	}
}
