package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enum-style class with two instances: True (code 1) and False (code 2). OutputClipParmHandler
 * compares them by identity, which is valid only because the constructor is private.
 */
public class EnableEnum implements Serializable
{
	/* DEBUG */
	private static final DebugContext parseStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.EnableEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.EnableEnum.equals");

	/* END DEBUG */

	/** Code 
	 */
	private int code;

	/** Human-readable enumeration label
	 */
	private String label;

	//******************************************************************
	// Enumeration member defs
	//******************************************************************

	/** trueValue
	 */
	public static final EnableEnum trueValue = new EnableEnum(1, "True");
	/** falseValue
	 */
	public static final EnableEnum falseValue = new EnableEnum(2, "False");

	//******************************************************************
	// Construction/Initialization methods
	//******************************************************************

	/**
	 * 
	 * Private constructor.
	 */
	private EnableEnum(int code, String label)
	{
		this.code = code;
		this.label = label;
	}

	//******************************************************************
	// Operations on the enumeration
	//******************************************************************

	/** Returns the integer representation of this enumeration value.
	 */
	public final int getCode()
	{
		return this.code;
	}

	/** Parses the given string into an enumeration value.  A ParmException is thrown if the string does not match any allowable value for the enumeration.
	 */
	public static EnableEnum fromString(String text) throws ParmException
	{
		DebugContext dc = parseStringContext;
		dc.entry();
		// Case is ignored, so "TRUE" and "true" both parse. Any text other than true or false
		// throws ParmException naming "Enable".
		if (text.equalsIgnoreCase("True"))
		{
			return trueValue;
		}
		if (text.equalsIgnoreCase("False"))
		{
			return falseValue;
		}
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Enable", text));
		dc.exception(pe);
		throw pe;
	}

	/** Tests a string for equality to this enumeration label.
	 */
	public boolean matchesLabel(String text)
	{
		DebugContext dc = equalsContext;
		dc.entry();
		// This match is case-sensitive and exact, unlike fromString.
		boolean equal = text.equals(this.label);
		dc.exit(equal);
		return equal;
	}

	//******************************************************************
	// Conversion methods
	//******************************************************************

	/** Returns the human-readable label of this enumeration value.
	 */
	public String toString()
	{
		return this.label;
	}
}
