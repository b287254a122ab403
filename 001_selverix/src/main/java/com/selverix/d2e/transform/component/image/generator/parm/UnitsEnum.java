package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enum-style class with a single member, Pels (code 1). The constructor is private, so pels is the
 * only instance and identity comparison is valid.
 */
public class UnitsEnum implements Serializable
{
	/* DEBUG */
	private static final DebugContext parseStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.UnitsEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.UnitsEnum.equals");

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

	/** pels
	 */
	public static final UnitsEnum pels = new UnitsEnum(1, "Pels");

	//******************************************************************
	// Construction/Initialization methods
	//******************************************************************

	/**
	 * 
	 * Private constructor.
	 */
	private UnitsEnum(int code, String label)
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
	public static UnitsEnum fromString(String text) throws ParmException
	{
		DebugContext dc = parseStringContext;
		dc.entry();
		// Only "Pels", in any case, is accepted. Any other text throws ParmException naming
		// "Units", and a null text throws NullPointerException.
		if (text.equalsIgnoreCase("Pels"))
		{
			return pels;
		}
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Units", text));
		dc.exception(pe);
		throw pe;
	}

	/** Tests a string for equality to this enumeration label.
	 */
	public boolean matchesLabel(String text)
	{
		DebugContext dc = equalsContext;
		dc.entry();
		// The comparison is case-sensitive, while fromString ignores case.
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
