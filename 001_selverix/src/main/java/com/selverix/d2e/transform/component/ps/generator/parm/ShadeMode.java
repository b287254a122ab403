package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/** Enum class for the shade mode. 
 * Coded as a class with constant instances in the
 * manner of an "Enum" object.
 */
public class ShadeMode implements Serializable
{
	// Debug contexts
	private static final DebugContext parseStringDc	= Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeModeEnum.parseString");
	private static final DebugContext equalsDc			= Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeModeEnum.equals");

	// Constant enum values
	public static final ShadeMode MAP				= new ShadeMode(1, "map");
	/**
	 * With the constructor private, MAP and RASTER are the only instances this class creates, so
	 * == can compare them.
	 */
	public static final ShadeMode RASTER		= new ShadeMode(2, "raster");


	// Object members
	private int value;
	private String name;


	/** Constructor: not exposed outside this class. */
	private ShadeMode(int value, String name)
	{
		this.value = value;
		this.name = name;
	}

	/** Get the value of the enum */
	public final int getValue()
	{
		return value;
	}


	/** Parse the enum from a string */
	public static ShadeMode parse(String str)
	throws ParmException
	{
		DebugContext dc = parseStringDc;
		dc.entry();

		// Parsing ignores case, so "MAP" gives MAP. Any other text throws an INVALID_ENUM
		// ParmException.
		if (str.equalsIgnoreCase("map"))
			return MAP;
		if (str.equalsIgnoreCase("raster"))
			return RASTER;

	  ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "ShadeMode", str));
		dc.exception(pe);
		throw pe;
	}


	/** Check equality. */	
	public boolean equalsName(String other)
	{
		DebugContext dc = equalsDc;
		dc.entry();

		// Unlike parse, this check is case-sensitive: MAP.equalsName("Map") is false.
		boolean result = other.equals(this.name);

		dc.exit(result);
		return result;
	}	

	/** For external consumption. */
	public String toString() { return this.name; }

} // End of ShadeMode class definition
