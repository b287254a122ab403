/*
 * Fixed set of four rotation settings, made as typed constants behind a private constructor.
 * DEFAULT is a second name for the NONE object rather than a fifth instance. Text such as "Left90"
 * or "180" becomes a constant through parseRotation, and toString returns that same text.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class RotationEnum implements Serializable
{
	private static final DebugContext parseStringDebug
		= Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.RotationEnum.parseString");

	private static final DebugContext equalsDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.RotationEnum.equals");

	public final static RotationEnum NONE = new RotationEnum (1, "None");
	public final static RotationEnum LEFT_90 = new RotationEnum (2, "Left90");
	public final static RotationEnum RIGHT_90 = new RotationEnum (3, "Right90");
	public final static RotationEnum DEG_180 = new RotationEnum (4, "180");
	public final static RotationEnum DEFAULT = NONE;

	private int value;
	private String text;

	private RotationEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Case-insensitive match on the four texts, so "left90" gives LEFT_90. Other text throws a
	 * ParmException with INVALID_ENUM, the property name Rotation and the rejected text. A null
	 * argument fails with a NullPointerException.
	 */
	public static RotationEnum parseRotation (String str)
		throws ParmException
	{
		DebugContext dc = parseStringDebug;
		dc.entry();
		if (str.equalsIgnoreCase ("None"))
			return NONE;
		else if (str.equalsIgnoreCase ("Left90"))
			return LEFT_90;
		else if (str.equalsIgnoreCase ("Right90"))
			return RIGHT_90;
		else if (str.equalsIgnoreCase ("180"))
			return DEG_180;
		else
		{
			ParmException exc = new ParmException (new ParmMessage
				(ParmMessageID.INVALID_ENUM, "Rotation", str));
			dc.exception (exc);
			throw exc;
		}
	}

	/**
	 * Case-sensitive, unlike parseRotation: "right90" parses to RIGHT_90 but does not match it
	 * here.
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
