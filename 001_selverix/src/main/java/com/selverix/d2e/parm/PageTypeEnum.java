/*
 * Type-safe enumeration of four page types, Letter, Legal, A4 and Custom, each a single fixed
 * instance holding an int value and a label. parsePageType turns a label into its instance, and
 * toString returns the label. Only these instances are ever built, since the constructor is
 * private, so callers can compare them with ==.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class PageTypeEnum implements java.io.Serializable {

	//private constructor
	private PageTypeEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		
		return value;
	}
	
	/**
	 * Labels match in any case, so "a4" yields A4. Anything else throws a ParmException with
	 * INVALID_ENUM, the property name PageType and the offending text.
	 */
	public static PageTypeEnum parsePageType(String labelString) throws ParmException {
		
		DebugContext dc = parseStringDebug;
		dc.entry();

		if (labelString.equalsIgnoreCase("Letter"))
			return LETTER;
		
		if (labelString.equalsIgnoreCase("Legal"))
			return LEGAL;
		
		if (labelString.equalsIgnoreCase("A4"))
			return A4;
		
		if (labelString.equalsIgnoreCase("Custom"))
			return CUSTOM;
		
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PageType", labelString));
		dc.exception(pe);
		throw pe;
	}
	
	/**
	 * This match is case-sensitive, unlike parsePageType, so "letter" does not match LETTER.
	 */
	public boolean matchesLabel(String labelString) {
		
		DebugContext dc = equalsDebug;
		dc.entry();

		boolean returnValue = labelString.equals(this.label);

		dc.exit(returnValue);
		return returnValue;
	}
	
	public String toString() {

		return label;
	}

	//debug contexts
	private static final DebugContext parseStringDebug = Debug.getDC(
		"com.selverix.d2e.parm.PageTypeEnum.parseString");
	private static final DebugContext equalsDebug = Debug.getDC(
		"com.selverix.d2e.parm.PageTypeEnum.equals");

	//fields
	private int value;
	private String label;
	
	//parameter values
	public static final PageTypeEnum LETTER = new PageTypeEnum(1, "Letter");
	public static final PageTypeEnum LEGAL = new PageTypeEnum(2, "Legal");
	public static final PageTypeEnum A4 = new PageTypeEnum(3, "A4");
	public static final PageTypeEnum CUSTOM = new PageTypeEnum(4, "Custom");
}
