/*
 * Fixed set of page sizes built as typed constants. Text is turned into a constant by parseEnum,
 * and an existing constant is checked against a name by matchesName. The constructor is private,
 * so these four constants are the only instances the class creates.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PageTypeEnum implements Serializable {


// ----------------------------------------------------------------------------
// ==> Debug Contexts <==
private static final DebugContext
parseStringContext = Debug.getDC(
        "com.selverix.d2e.transform.component.afp.parser.parm.PageTypeEnum.parseString");

private static final DebugContext
equalsContext = Debug.getDC(
        "com.selverix.d2e.transform.component.afp.parser.parm.PageTypeEnum.equals");



	public static final PageTypeEnum LETTER = new PageTypeEnum(1, "Letter");
	public static final PageTypeEnum LEGAL  = new PageTypeEnum(2, "Legal");
	public static final PageTypeEnum A4 = new PageTypeEnum(3, "A4");
	public static final PageTypeEnum CUSTOM  = new PageTypeEnum(4, "Custom");

	private int id;
	private String label;

	private PageTypeEnum(int id0, String label0) {
		this.id = id0;
		this.label = label0;
	}

	public static PageTypeEnum parseEnum(String in)
                throws ParmException {

        DebugContext c = parseStringContext;
        c.entry();

		// Matching ignores case, so "a4" and "A4" both return A4; a null argument throws
		// NullPointerException here.
		if (in.equalsIgnoreCase("Letter")) return LETTER;
		if (in.equalsIgnoreCase("Legal")) return LEGAL;
		if (in.equalsIgnoreCase("A4")) return A4;
		if (in.equalsIgnoreCase("Custom")) return CUSTOM;

		// Text matching none of the four labels is recorded on the debug context and thrown as an
		// INVALID_ENUM ParmException that names PageType and the rejected text.
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PageType", in));
		c.exception(pe);
		throw pe;
	}

	/**
	 * Unlike parseEnum this comparison is case-sensitive: A4.matchesName("a4") is false although
	 * parseEnum("a4") returns A4.
	 */
	public boolean matchesName(String in) {

        DebugContext c = equalsContext;
        c.entry();

		boolean result = in.equals(label);

        c.exit(result);

        return result;
	}

	public String toString() {
		return label;
	}

}
