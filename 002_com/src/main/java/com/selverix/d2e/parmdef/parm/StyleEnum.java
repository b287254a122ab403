package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/****************************************************************
 * Parm Style represents parm object Style instances.
 **/
public class StyleEnum
implements Serializable
{
	private static final DebugContext m_dcParseString
			= Debug.getDC("com.selverix.d2e.parmdef.parm.StyleEnum.parseString");
	private static final DebugContext m_dcEquals
			= Debug.getDC("com.selverix.d2e.parmdef.parm.StyleEnum.equals");
	
	// The Style constants.
	public static final StyleEnum STANDARD = new StyleEnum(1, "standard");
	/**
	 * IDs 1 and 2 are what getId returns for use in switch statements. Keep them unique.
	 */
	public static final StyleEnum SPECIAL = new StyleEnum(2, "special");
	
	/**
	 * Constructor.
	 *
	 * @param	id
	 *		The unique ID.
	 * @param	name
	 *		The name.
	 */
	private StyleEnum(int id, String name)
	{
		super();
		
		m_id = id;
		m_name = name;
	}
	
	/**
	 * This is a unique ID for each enum value.
	 * This can be used in a switch statement, if desired.
	 *
	 * @return Returns the ID.
	 */
	public final int getId()
	{
		return m_id;
	}
	
	/**
	 * Converts a <code>string</code> to a <code>Style</code>.
	 *
	 * @param	value
	 *		The string to convert.
	 *
	 * @return	The converted <code>Style</code>.
	 *
	 * @exception	ParmException
	 *		If the value is invalid.
	 */
	public static StyleEnum parseString(String value)
			throws ParmException
	{
		m_dcParseString.entry();
		// Matching ignores case, so "Standard" returns STANDARD. A null value throws
		// NullPointerException.
		if (value.equalsIgnoreCase("standard"))
		{
			return STANDARD;
		}
		if (value.equalsIgnoreCase("special"))
		{
			return SPECIAL;
		}
		// Any other text, including an empty string, ends up here as an INVALID_ENUM error
		// labelled "Style".
		ParmException pe = new ParmException(
				new ParmMessage(ParmMessageID.INVALID_ENUM, "Style", value));
		m_dcParseString.exception(pe);
		throw pe;
	}
	
	/**
	 * Determines if the value is this enum.
	 *
	 * @param	value
	 *		The value.
	 *
	 * @return	True if equal; otherwise false.
	 */
	public boolean equals(String value)
	{
		m_dcEquals.entry();
		// Case-sensitive, unlike parseString: "special" matches SPECIAL, but "SPECIAL" does not.
		boolean equal = value.equals(m_name);
		m_dcEquals.exit(equal);
		return equal;
	}
	
	/**
	 * This returns the string that can be used to parse this enum.
	 *
	 * @return Returns the string that can be used to parse this enum.
	 */
	@Override
	public String toString()
	{
		return m_name;
	}
	
	// The enum value
	private int m_id;
	private String m_name;
}
