package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 *  A simple enumeration class.  Use the constants below, and do not 
 *  attempt to construct a number of these objects.
 */
public class RotationEnum  implements Serializable
{
	private static final DebugContext parseStringContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.RotationEnum.parseString");
	private static final DebugContext equalsContext = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.RotationEnum.equals");
	/**
	 * Parse returns these shared instances, so callers may compare constants with == rather than
	 * equals.
	 */
	public static final RotationEnum AUTO = new RotationEnum(1, "Auto");
	public static final RotationEnum PORTRAIT = new RotationEnum(2, "Port");
	public static final RotationEnum LANDSCAPE = new RotationEnum(3, "Land");
	public static final RotationEnum INV_PORTRAIT = new RotationEnum(4, "InvPort");
	public static final RotationEnum INV_LANDSCAPE = new RotationEnum(5, "InvLand");

	private int code;
	private String label;
	
	/**
	 *  Private constructor for this enumerated type.
	 *  Only constants are to be generated.
	 *
	 *@param  code   Unique identifying code for this enumeration
	 *@param  label  The internal name of this enumeration
	 */
	private RotationEnum(int code, String label)
	{
		this.code = code;
		this.label = label;
	}

	/**
	 *  Parses a string into one of the constants.
	 *
	 *@param  string         The string representation of the desired constant
	 *@returns               A constant of this enumeration class
	 */
	public static RotationEnum parse(String string)
		throws ParmException
	{
		parseStringContext.entry();

		// Matching ignores case, so "auto" and "AUTO" both give AUTO; a null string throws
		// NullPointerException before any check.
		if (string.equalsIgnoreCase("Auto"))
		{
			return RotationEnum.AUTO;
		}

		if (string.equalsIgnoreCase("Port"))
		{
			return RotationEnum.PORTRAIT;
		}

		if (string.equalsIgnoreCase("Land"))
		{
			return RotationEnum.LANDSCAPE;
		}
		
		if (string.equalsIgnoreCase("InvPort"))
		{
			return RotationEnum.INV_PORTRAIT;
		}

		if (string.equalsIgnoreCase("InvLand"))
		{
			return RotationEnum.INV_LANDSCAPE;
		}

		// Any label not listed above ends here; the message names the parameter "Rotation" and
		// echoes the rejected string.
		ParmException e = new ParmException( new ParmMessage( ParmMessageID.INVALID_ENUM, "Rotation", string ) );
		parseStringContext.exception( e );
		throw e;
	}

	/**
	 *  Compares a string with the internal label of this constant.
	 *
	 *@param  string    The string to compare
	 *@returns          true, iff the strings are an exact match
	 */
	public boolean matchesString(String string)
	{
		equalsContext.entry();
		// Unlike parse, this comparison is case sensitive: "port" does not match PORTRAIT, whose
		// label is "Port".
		boolean result = string.equals(label);
		equalsContext.exit(result);
		
		return result;
	}

	/**
	 *  Returns the string representation of this class instance.
	 *
	 *@returns  The string representation of this class instance.
	 */
	public String toString()
	{
		// The label is the same text parse accepts, so toString output parses back to this
		// constant.
		return label;
	}
}
