/*
 * Type-safe enumeration of five license types, each a single shared instance with an id from 1 to
 * 5 and a display name; the private constructor means only this class can call new. parseString
 * maps text to an instance ignoring case, and toString returns the name, so toString output always
 * parses back to the same instance.
 */
package com.selverix.framework.license;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class LicenseTypeEnum implements Serializable
{
	static final private DebugContext parseStringDc      = Debug.getDC( "com.selverix.framework.license.LicenseTypeEnum.parseString");
	static final private DebugContext equalsDc           = Debug.getDC( "com.selverix.framework.license.LicenseTypeEnum.equals");
	
	public final static LicenseTypeEnum GOXML_EVAL              = new LicenseTypeEnum( 1, "GoXML_Eval"             );
	public final static LicenseTypeEnum GOXML_LITE              = new LicenseTypeEnum( 2, "GoXML_Lite"             );
	public final static LicenseTypeEnum GOXML_SMALLBUSINESS     = new LicenseTypeEnum( 3, "GoXML_SmallBusiness"    );
	public final static LicenseTypeEnum GOXML_TRANSFORM         = new LicenseTypeEnum( 4, "GoXML_Transform"        );
	public final static LicenseTypeEnum TERMINALONE             = new LicenseTypeEnum( 5, "terminalONE"            );

	private int    id;
	private String name;
	private LicenseTypeEnum( int id, String name)
	{
		this.id         = id;
		this.name       = name;
	}
	final public int getId()
	{
		return this.id;
	}
	
	/**
	 * Checks the five names in turn, ignoring case; e.g. "TERMINALONE" returns TERMINALONE. Any
	 * other text, including an empty string, throws ParmException with INVALID_ENUM, and a null
	 * value throws NullPointerException.
	 */
	static public LicenseTypeEnum parseString( String value) throws ParmException 
	{
		parseStringDc.entry();
		if( value.equalsIgnoreCase( "GoXML_Eval" ) )
		{
			return GOXML_EVAL;
		}
		if( value.equalsIgnoreCase( "GoXML_Lite" ) )
		{
			return GOXML_LITE;
		}
		if( value.equalsIgnoreCase( "GoXML_SmallBusiness" ) )
		{
			return GOXML_SMALLBUSINESS;
		}
		if( value.equalsIgnoreCase( "GoXML_Transform" ) )
		{
			return GOXML_TRANSFORM;
		}
		if( value.equalsIgnoreCase( "terminalONE") )
		{
			return TERMINALONE;
		}


		ParmException pe = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "LicenseType", value));
		parseStringDc.exception( pe);
		throw pe;
	}
	/**
	 * Overloads rather than overrides Object.equals and is case-sensitive:
	 * TERMINALONE.equals("terminalONE") is true, but "TERMINALONE" gives false.
	 */
	public boolean equals( String value)
	{
		equalsDc.entry(); 
		boolean equal = value.equals( this.name );
		equalsDc.exit( equal);		
		return equal;
	}
	public String toString()
	{
	   return this.name;
	}
	
}
