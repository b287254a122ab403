package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enum-style class with a fixed set of instances: RoundColsUp (code 1) and FinalCols (code 2). The
 * constructor is private so no other instances can exist, and callers may compare them by
 * identity.
 */
public class AdjustMethodEnum implements Serializable
{
	/* DEBUG */
	private static final DebugContext parseStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustMethodEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustMethodEnum.equals");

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

	/** roundColsUp
	 */
	public static final AdjustMethodEnum roundColsUp = new AdjustMethodEnum(1, "RoundColsUp");
	/** finalCols
	 */
	public static final AdjustMethodEnum finalCols = new AdjustMethodEnum(2, "FinalCols");

	//******************************************************************
	// Construction/Initialization methods
	//******************************************************************

	/**
	 * 
	 * Private constructor.
	 */
	private AdjustMethodEnum(int code, String label)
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
	public static AdjustMethodEnum fromString(String text) throws ParmException
	{
		DebugContext dc = parseStringContext;
		dc.entry();
		// Parsing ignores case, so "roundcolsup" gives roundColsUp. Any other text throws
		// ParmException, and a null text throws NullPointerException.
		if (text.equalsIgnoreCase("RoundColsUp"))
		{
			return roundColsUp;
		}
		if (text.equalsIgnoreCase("FinalCols"))
		{
			return finalCols;
		}
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "AdjustMethod", text));
		dc.exception(pe);
		throw pe;
	}

	/** Tests a string for equality to this enumeration label.
	 */
	public boolean matchesLabel(String text)
	{
		DebugContext dc = equalsContext;
		dc.entry();
		// Unlike fromString this match is case-sensitive: "finalcols" does not match FinalCols.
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
