package com.selverix.d2e.transform.component.image.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * TiffCompressEnum
 * 
 * 
 * 
 */

public class TiffCompressEnum implements Serializable
{
	/* DEBUG */
	private static final DebugContext parseStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum.equals");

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

	/** packbits
	 */
	public static final TiffCompressEnum packbits = new TiffCompressEnum(1, "Packbits");
	/** group4
	 */
	public static final TiffCompressEnum group4 = new TiffCompressEnum(2, "Group4");
	/** group31D
	 */
	public static final TiffCompressEnum group31D = new TiffCompressEnum(3, "Group31D");
	/** group32D
	 */
	public static final TiffCompressEnum group32D = new TiffCompressEnum(4, "Group32D");
	/** deflate
	 */
	public static final TiffCompressEnum deflate = new TiffCompressEnum(5, "Deflate");
	/** none
	 */
	public static final TiffCompressEnum none = new TiffCompressEnum(6, "None");

	//******************************************************************
	// Construction/Initialization methods
	//******************************************************************

	/**
	 * 
	 * Private constructor.
	 */
	private TiffCompressEnum(int code, String label)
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
	public static TiffCompressEnum fromString(String text) throws ParmException
	{
		DebugContext dc = parseStringContext;
		dc.entry();
		// Labels are tested in order and case is ignored. Any text that is not one of the six
		// labels throws ParmException naming "TiffCompress".
		if (text.equalsIgnoreCase("Packbits"))
		{
			return packbits;
		}
		if (text.equalsIgnoreCase("Group4"))
		{
			return group4;
		}
		if (text.equalsIgnoreCase("Group31D"))
		{
			return group31D;
		}
		if (text.equalsIgnoreCase("Group32D"))
		{
			return group32D;
		}
		if (text.equalsIgnoreCase("Deflate"))
		{
			return deflate;
		}
		if (text.equalsIgnoreCase("None"))
		{
			return none;
		}
		ParmException pe =
			new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "TiffCompress", text));
		dc.exception(pe);
		throw pe;
	}

	/** Tests a string for equality to this enumeration label.
	 */
	public boolean matchesLabel(String text)
	{
		DebugContext dc = equalsContext;
		dc.entry();
		// The comparison is case-sensitive, so "group4" does not match Group4 here, although
		// fromString accepts it.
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
