/*
 * Two image type constants, BMP and JPG, with DEFAULT pointing at the BMP object. parseType maps
 * text to a constant and toString returns that text. readResolve keeps deserialized copies from
 * becoming separate instances.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class TypeEnum implements Serializable
{
	private static final DebugContext parseStringDebug
		= Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.TypeEnum.parseString");

	private static final DebugContext equalsDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.TypeEnum.equals");

	public final static TypeEnum BMP = new TypeEnum (1, "BMP");
	public final static TypeEnum JPG = new TypeEnum (2, "JPG");
	public final static TypeEnum DEFAULT = BMP;

	private int value;
	private String text;

	private TypeEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Accepts "bmp", "Jpg" and other case forms. Any other text throws a ParmException with
	 * INVALID_ENUM, the property name Type and the text.
	 */
	public static TypeEnum parseType (String str)
		throws ParmException
	{
		DebugContext dc = parseStringDebug;
		dc.entry();
		if (str.equalsIgnoreCase ("BMP"))
			return BMP;
		else if (str.equalsIgnoreCase ("JPG"))
			return JPG;
		else
		{
			ParmException exc = new ParmException (new ParmMessage
				(ParmMessageID.INVALID_ENUM, "Type", str));
			dc.exception (exc);
			throw exc;
		}
	}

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

	/**
	 * Swaps a deserialized object for the constant with the same number: value 2 gives JPG and any
	 * other value gives BMP. Reference comparisons with the constants therefore still hold after
	 * serialization.
	 */
	private Object readResolve() throws ObjectStreamException
	{
		return (value == JPG.value) ? JPG : BMP;
	}
}
