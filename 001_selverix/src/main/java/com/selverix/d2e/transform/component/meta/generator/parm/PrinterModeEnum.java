/*
 * Defines two printer modes, Online and Offline, each with a numeric code and a label, as a fixed
 * set of constants built through a private constructor. parseString maps text to a constant, and
 * toString gives back the label.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PrinterModeEnum implements java.io.Serializable
{
	private static final com.selverix.d2e.util.debug.DebugContext parseStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.PrinterModeEnum.parseString");
	private static final com.selverix.d2e.util.debug.DebugContext equalsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.PrinterModeEnum.equals");
	final static public PrinterModeEnum ONLINE = new PrinterModeEnum(1, "Online");
	final static public PrinterModeEnum OFFLINE = new PrinterModeEnum(2, "Offline");

	private PrinterModeEnum(int c, String l)
	{
		code = c;
		label = l;
	}

	public final int getCode()
	{
		return code;
	}

	/**
	 * Matches case-insensitively, so "ONLINE" yields ONLINE; any other text, such as "Standby",
	 * raises a ParmException with INVALID_ENUM naming PrinterMode, and a null value throws
	 * NullPointerException.
	 */
	public static PrinterModeEnum parseString(String value) throws ParmException
	{
		DebugContext dc = parseStringDc;
		dc.entry();

		if (value.equalsIgnoreCase("Online"))
		{
			return ONLINE;
		}
		if (value.equalsIgnoreCase("Offline"))
		{
			return OFFLINE;
		}

		ParmMessage msg = new ParmMessage(ParmMessageID.INVALID_ENUM, "PrinterMode", value);
		ParmException pe = new ParmException(msg);
		dc.exception(pe);
		throw pe;
	}

	public boolean equalsLabel(String val)
	{
		DebugContext dc = equalsDc;
		dc.entry();

		// Case-sensitive, unlike parseString: "online" parses to ONLINE, yet equalsLabel("online")
		// is false.
		boolean value = val.equals(label);

		dc.exit(value);
		return value;
	}

	public String toString()
	{
		return label;
	}

	private int code;
	private String label;
}
