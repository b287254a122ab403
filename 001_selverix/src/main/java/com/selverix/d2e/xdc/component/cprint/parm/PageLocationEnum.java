/*
 * Fixed set of three page positions, built as typed constants behind a private constructor so that
 * only the class itself creates them in code. parsePageLocation turns configuration text into a
 * constant. toString gives back the text used when writing, and getValue gives the number 1 to 3.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Page location enumeration; the class name is referenced by the
 * PageLocation property info, so it must not change.
 */
public class PageLocationEnum implements Serializable
{
	private static final DebugContext parseStringDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PageLocationEnum.parseString");

	private static final DebugContext equalsDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PageLocationEnum.equals");

	public final static PageLocationEnum BEFORE = new PageLocationEnum (1, "Before");
	public final static PageLocationEnum ON = new PageLocationEnum (2, "On");
	public final static PageLocationEnum AFTER = new PageLocationEnum (3, "After");

	private int value;
	private String text;

	private PageLocationEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Matches case-insensitively, so "after" and "AFTER" both give AFTER. Any other text throws a
	 * ParmException carrying INVALID_ENUM, the property name PageLocation and the rejected text. A
	 * null argument fails on the first comparison with a NullPointerException.
	 */
	public static PageLocationEnum parsePageLocation (String str)
		throws ParmException
	{
		DebugContext dc = parseStringDebug;
		dc.entry();
		if (str.equalsIgnoreCase ("Before"))
			return BEFORE;
		else if (str.equalsIgnoreCase ("On"))
			return ON;
		else if (str.equalsIgnoreCase ("After"))
			return AFTER;
		else
		{
			ParmException exc = new ParmException (new ParmMessage
				(ParmMessageID.INVALID_ENUM, "PageLocation", str));
			dc.exception (exc);
			throw exc;
		}
	}

	/**
	 * Compares case-sensitively against the stored text, so "on" parses to ON but does not match
	 * it here.
	 */
	public boolean matchesText (String in)
	{
		DebugContext dc = equalsDebug;
		dc.entry();
		boolean ans = in.equals (text);
		dc.exit (ans);
		return ans;
	}

	public String toString()
	{
		return text;
	}
}
