/*
 * A fixed set of cache override methods: the constructor is private and only the constants NONE,
 * FORCEJOB and FORCESYS are created, with ids 1 to 3. parseString turns configuration text into a
 * constant, and toString gives back a name that parseString accepts.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CacheOverrideMethodEnum implements Serializable
{
	// Static Parms
	// Method types

	private static final DebugContext m_dcParseString = Debug
			.getDC("com.selverix.framework.system.parm.CacheOverrideMethodEnum.parseString");

	private static final DebugContext m_dcEquals = Debug
			.getDC("com.selverix.framework.system.parm.CacheOverrideMethodEnum.equals");

	public static final CacheOverrideMethodEnum NONE = new CacheOverrideMethodEnum(
			1, "None");

	public final static CacheOverrideMethodEnum FORCEJOB = new CacheOverrideMethodEnum(
			2, "ForceJob");

	public final static CacheOverrideMethodEnum FORCESYS = new CacheOverrideMethodEnum(
			3, "ForceSys");

	private int m_id;

	private String m_name;

	/**
	 * Class constructor
	 */
	private CacheOverrideMethodEnum(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	public final int getId()
	{
		return m_id;
	}

	public static CacheOverrideMethodEnum parseString(String str)
			throws ParmException
	{
		m_dcParseString.entry();
		// Matching ignores case, so "forcejob" yields FORCEJOB. Anything else is logged and thrown
		// as INVALID_ENUM naming CacheOverrideMethod with the raw text, and a null str throws
		// NullPointerException.
		if (str.equalsIgnoreCase("None"))
			return NONE;
		if (str.equalsIgnoreCase("ForceJob"))
			return FORCEJOB;
		if (str.equalsIgnoreCase("ForceSys"))
			return FORCESYS;
		ParmException pe = new ParmException(new ParmMessage(
				ParmMessageID.INVALID_ENUM, "CacheOverrideMethod", str));
		m_dcParseString.exception(pe);
		throw pe;
	}

	/**
	 * This overloads rather than overrides Object.equals and compares case-sensitively, so
	 * equals("ForceJob") is true for FORCEJOB but equals("forcejob") is false.
	 */
	public boolean equals(String name)
	{
		m_dcEquals.entry();
		boolean ret = name.equals(m_name);
		m_dcEquals.exit(ret);
		return ret;
	}

	@Override
	public String toString()
	{
		return m_name;
	}

	// end of class
}
