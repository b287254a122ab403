/*
 * A type-safe enumeration of four compression modes, each pairing a number with a display name.
 * parse maps text to a constant without regard to case, while matchesName compares exactly.
 * readResolve keeps deserialized copies identical to the constants, so == comparisons still hold.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CompressEnum implements Serializable
{
	private static final DebugContext parseLog = Debug.getDC("com.selverix.d2e.dcom.CompressEnum.parseString");
	private static final DebugContext equalsLog = Debug.getDC("com.selverix.d2e.dcom.CompressEnum.equals");
	
	public static final CompressEnum PACKBITS		= new CompressEnum(1, "Packbits");
	public static final CompressEnum GROUP4			= new CompressEnum(2, "Group4");
	public static final CompressEnum GROUP31D		= new CompressEnum(3, "Group31D");
	public static final CompressEnum NONE			= new CompressEnum(4, "None");

	private int	value;
	private String	name;

	private CompressEnum(int value, String name)
	{
		this.value = value;
		this.name = name;

	}
	public final int getValue()
	{
		return this.value;
	}
	/**
	 * Case is ignored, so "group4" returns GROUP4. Any other text, such as "LZW", is logged and
	 * thrown as a ParmException with INVALID_ENUM for the Compress setting. A null argument throws
	 * NullPointerException.
	 */
	public static CompressEnum parse(String compressStr) throws ParmException
	{
		final DebugContext		log = parseLog;
		log.entry();
		
		if (compressStr.equalsIgnoreCase("Packbits") == true)
		{
			return PACKBITS;
		}
		if (compressStr.equalsIgnoreCase("Group4") == true)
		{
			return GROUP4;
		}
		if (compressStr.equalsIgnoreCase("Group31D") == true)
		{
			return GROUP31D;
		}
		if (compressStr.equalsIgnoreCase("None") == true)
		{
			return NONE;
		}
		ParmException ex = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM,
		"Compress", compressStr));
		log.exception(ex);
		throw ex;
	}
	/**
	 * Case-sensitive: PACKBITS matches "Packbits" but not "packbits".
	 */
	public boolean matchesName(String anotherString)
	{
		final DebugContext log = equalsLog;
		log.entry();
		
		boolean matches = anotherString.equals(name);
		log.exit(matches);
		return matches;
	}
	public String toString()
	{
		return this.name;
	}

	/**
	 * Returns the constant with the same value, or this object if no constant matches.
	 */
	private Object readResolve()
	{
		CompressEnum[] all = {PACKBITS, GROUP4, GROUP31D, NONE};
		for (int i = 0; i < all.length; i++)
			if (all[i].value == this.value)
				return all[i];
		return this;
	}
}
