package com.selverix.d2e.xdc.component.toc.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Values of the EntryType parameter; only the constants below exist, so they compare with ==.
 */
public class EntryTypeEnum implements Serializable
{
	private static final DebugContext parseDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.EntryTypeEnum.parseEntryType");

	public final static EntryTypeEnum XFT = new EntryTypeEnum (1, "Xft");
	public final static EntryTypeEnum INDEX = new EntryTypeEnum (2, "Index");

	/**
	 * parseEntryType and readResolve both search this array, so any new constant must be added
	 * here.
	 */
	private static final EntryTypeEnum[] values = { XFT, INDEX };

	private int value;
	private String text;

	private EntryTypeEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Matching ignores case; unknown text throws ParmException naming "EntryType".
	 */
	public static EntryTypeEnum parseEntryType (String str)
		throws ParmException
	{
		DebugContext dc = parseDebug;
		dc.entry();
		for (int i = 0; i < values.length; i++)
		{
			// A null str throws NullPointerException instead of ParmException.
			if (str.equalsIgnoreCase (values[i].text))
			{
				dc.exit (values[i]);
				return values[i];
			}
		}
		ParmException exc = new ParmException (new ParmMessage
			(ParmMessageID.INVALID_ENUM, "EntryType", str));
		dc.exception (exc);
		throw exc;
	}

	public String toString()
	{
		return text;
	}

	/**
	 * Deserialization builds a new object, which would fail == against the constants. It is
	 * swapped for the constant with the same value. An unknown value keeps the deserialized
	 * object.
	 */
	private Object readResolve() throws ObjectStreamException
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].value == value)
				return values[i];
		}
		return this;
	}
}
