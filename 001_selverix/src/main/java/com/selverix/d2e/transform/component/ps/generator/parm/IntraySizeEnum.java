/*
 * Fixed set of input tray size values, each a shared instance that pairs a numeric code with a
 * name. parse turns a user string into one of these instances or raises a ParmException.
 * matchesName tests a name exactly, and toString gives the name back.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class IntraySizeEnum implements Serializable
	{
	private static final DebugContext PARSE_STRING_DEBUG =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.IntraySizeEnum.parseString");
	private static final DebugContext EQUALS_DEBUG =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.IntraySizeEnum.equals");

	/**
	 * Codes run from 1 to 11 in declaration order. The constructor is private, so these eleven are
	 * the only instances, and values returned by parse can be compared with ==.
	 */
	public static final IntraySizeEnum EXECUTIVE = new IntraySizeEnum(1,"EXECUTIVE");
	public static final IntraySizeEnum LETTER = new IntraySizeEnum(2,"LETTER");
	public static final IntraySizeEnum LEGAL = new IntraySizeEnum(3,"LEGAL");
	public static final IntraySizeEnum LEDGER = new IntraySizeEnum(4,"LEDGER");
	public static final IntraySizeEnum A3 = new IntraySizeEnum(5,"A3");
	public static final IntraySizeEnum A4 = new IntraySizeEnum(6,"A4");
	public static final IntraySizeEnum B5 = new IntraySizeEnum(7,"B5");
	public static final IntraySizeEnum C5 = new IntraySizeEnum(8,"C5");
	public static final IntraySizeEnum MONARCH = new IntraySizeEnum(9,"MONARCH");
	public static final IntraySizeEnum COM10 = new IntraySizeEnum(10,"COM10");
	public static final IntraySizeEnum DL = new IntraySizeEnum(11,"DL");

	private int code;

	private String name;

	private IntraySizeEnum(int code, String name)
		{
		this.code = code;
		this.name = name;
		}

	public final int getCode()
		{
		return code;
		}

	/**
	 * Matching ignores case, so "a4" and "A4" both give A4. A string that matches none of the
	 * eleven names raises INVALID_ENUM, naming IntraySize and the input. A null input throws
	 * NullPointerException at the first comparison.
	 */
	public static IntraySizeEnum parse(String input) throws ParmException
		{
		DebugContext debug = PARSE_STRING_DEBUG;
		debug.entry();
		if (input.equalsIgnoreCase("EXECUTIVE"))
		{
			return EXECUTIVE;
		}
		if (input.equalsIgnoreCase("LETTER"))
		{
			return LETTER;
		}
		if (input.equalsIgnoreCase("LEGAL"))
		{
			return LEGAL;
		}
		if (input.equalsIgnoreCase("LEDGER"))
		{
			return LEDGER;
		}
		if (input.equalsIgnoreCase("A3"))
		{
			return A3;
		}
		if (input.equalsIgnoreCase("A4"))
		{
			return A4;
		}
		if (input.equalsIgnoreCase("B5"))
		{
			return B5;
		}
		if (input.equalsIgnoreCase("C5"))
		{
			return C5;
		}
		if (input.equalsIgnoreCase("MONARCH"))
		{
			return MONARCH;
		}
		if (input.equalsIgnoreCase("COM10"))
		{
			return COM10;
		}
		if (input.equalsIgnoreCase("DL"))
		{
			return DL;
		}
		ParmException e = new ParmException
			(new ParmMessage
				(ParmMessageID.INVALID_ENUM,
				 "IntraySize",
				 input));
		debug.exception(e);
		throw e;
		}

	public boolean matchesName(String otherName)
		{
		DebugContext debug = EQUALS_DEBUG;
		debug.entry();
		
		// Unlike parse, this comparison is case-sensitive: the A4 instance matches "A4" but not
		// "a4".
		boolean retVal = otherName.equals(name);

		debug.exit(retVal);

		return retVal;
		}

	public String toString()
		{
		return name;
		}
	}
