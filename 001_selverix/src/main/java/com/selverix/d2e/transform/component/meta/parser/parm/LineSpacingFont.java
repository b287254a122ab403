/*
 * Typed enumeration of the two line spacing font choices, PreviousPageFinal with code 1 and
 * CurrentPageInitial with code 2. Callers share the two static instances, so parse returns one of
 * them rather than a new object. toString returns the label, and equalsLabel compares a string
 * with it.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;


public class LineSpacingFont implements Serializable
{
	private static final DebugContext
		parseLog  = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFontEnum.parseString"),
		equalsLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFontEnum.equals");

	public static final LineSpacingFont
		previousPageFinal = new LineSpacingFont(1, "PreviousPageFinal"),
		currentPageInitial = new LineSpacingFont(2, "CurrentPageInitial");

	private int code;
	private String label;

	private LineSpacingFont(int code, String label)
	{
		this.code = code;
		this.label = label;
	}

	public final int getCode()
	{
		return code;
	}
	
	/**
	 * Matches either label ignoring case, so previouspagefinal also works. Any other string, once
	 * logged, raises a ParmException with INVALID_ENUM naming the type and the rejected text.
	 */
	public static LineSpacingFont parse(String possibleAttributes) throws ParmException
	{
		DebugContext log = parseLog;
		log.entry();

		if(possibleAttributes.equalsIgnoreCase("PreviousPageFinal"))
		{
			return previousPageFinal;
		} 
		if(possibleAttributes.equalsIgnoreCase("CurrentPageInitial")) 
		{
			return currentPageInitial;
		}

		ParmException exception = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "LineSpacingFont", possibleAttributes));
		log.exception(exception);

		throw exception;
	}

	/**
	 * Unlike parse, this comparison is case-sensitive, so previouspagefinal does not match.
	 */
	public boolean equalsLabel(String possibleAttributes)
	{
		DebugContext log = equalsLog;
		log.entry();

		boolean ret = possibleAttributes.equals(label);

		log.exit(ret);
		return ret;
	}

	public String toString()
	{
		return label;
	}
}
