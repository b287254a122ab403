package com.selverix.d2e.xdc.component.toc.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Values of the TocSortChildren parameter; only the constants below exist, so they compare with ==.
 */
public class TocSortChildrenEnum implements Serializable
{
	private static final DebugContext parseDebug =
		Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenEnum.parseSortChildren");

	/**
	 * getValue returns the codes 1 to 3. toString output parses back to the same constant.
	 */
	public final static TocSortChildrenEnum UNSORTED = new TocSortChildrenEnum (1, "Unsorted");
	public final static TocSortChildrenEnum ASCENDING = new TocSortChildrenEnum (2, "Ascending");
	public final static TocSortChildrenEnum DESCENDING = new TocSortChildrenEnum (3, "Descending");

	/**
	 * parseSortChildren searches only this array, so any new constant must be added here.
	 */
	private static final TocSortChildrenEnum[] values = { UNSORTED, ASCENDING, DESCENDING };

	private int value;
	private String text;

	private TocSortChildrenEnum (int value, String text)
	{
		this.value = value;
		this.text = text;
	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * Matching ignores case; unknown text throws ParmException naming "TocSortChildren".
	 */
	public static TocSortChildrenEnum parseSortChildren (String str)
		throws ParmException
	{
		DebugContext dc = parseDebug;
		dc.entry();
		for (int i = 0; i < values.length; i++)
		{
			// Matching ignores case, so "descending" gives DESCENDING. A null str throws
			// NullPointerException instead.
			if (str.equalsIgnoreCase (values[i].text))
			{
				dc.exit (values[i]);
				return values[i];
			}
		}
		ParmException exc = new ParmException (new ParmMessage
			(ParmMessageID.INVALID_ENUM, "TocSortChildren", str));
		dc.exception (exc);
		throw exc;
	}

	public String toString()
	{
		return text;
	}
}
