package com.selverix.d2e.xdc.component.toc.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Values of the FieldCacheFlush parameter; only the constants below exist, so they compare with ==.
 */
public class FieldCacheFlushEnum implements Serializable
{
	private static final DebugContext parseDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.FieldCacheFlushEnum.parseFieldCacheFlush");

	/**
	 * getValue returns the codes 1 to 4. parseFieldCacheFlush and toString use the text, so
	 * toString output parses back to the same constant.
	 */
	public final static FieldCacheFlushEnum NEVER = new FieldCacheFlushEnum (1, "Never");
	public final static FieldCacheFlushEnum END_XFT_DOC = new FieldCacheFlushEnum (2, "EndXftDoc");
	public final static FieldCacheFlushEnum END_XFT_SECTION = new FieldCacheFlushEnum (3, "EndXftSection");
	public final static FieldCacheFlushEnum END_XIF_DOC = new FieldCacheFlushEnum (4, "EndXifDoc");

	/**
	 * parseFieldCacheFlush searches only this array, so any new constant must be added here.
	 */
	private static final FieldCacheFlushEnum[] values = { NEVER, END_XFT_DOC, END_XFT_SECTION, END_XIF_DOC };

	private int value;
	private String text;

	private FieldCacheFlushEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Matching ignores case; unknown text throws ParmException naming "FieldCacheFlush".
	 */
	public static FieldCacheFlushEnum parseFieldCacheFlush (String str)
		throws ParmException
	{
		DebugContext dc = parseDebug;
		dc.entry();
		for (int i = 0; i < values.length; i++)
		{
			// Matching ignores case, so "endxftdoc" gives END_XFT_DOC. A null str throws
			// NullPointerException instead.
			if (str.equalsIgnoreCase (values[i].text))
			{
				dc.exit (values[i]);
				return values[i];
			}
		}
		ParmException exc = new ParmException (new ParmMessage
			(ParmMessageID.INVALID_ENUM, "FieldCacheFlush", str));
		dc.exception (exc);
		throw exc;
	}

	public String toString()
	{
		return text;
	}
}
