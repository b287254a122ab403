/*
 * Fixed set of printer modes built as typed constants, each with a number and a label. parseEnum
 * turns text into a constant, matchesName checks a constant against a name, and getValue gives its
 * number. The private constructor keeps these four constants the only instances the class creates.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PrinterModeEnum implements Serializable {


// ----------------------------------------------------------------------------
// ==> Debug Contexts <==
private static final DebugContext
parseStringContext = Debug.getDC(
        "com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum.parseString");

private static final DebugContext
equalsContext = Debug.getDC(
        "com.selverix.d2e.transform.component.afp.parser.parm.PrinterModeEnum.equals");



	public static final PrinterModeEnum NONE = new PrinterModeEnum(1, "None");
	public static final PrinterModeEnum SOSI1 = new PrinterModeEnum(2, "Sosi1");
	public static final PrinterModeEnum SOSI2 = new PrinterModeEnum(3, "Sosi2");
	public static final PrinterModeEnum SOSI3 = new PrinterModeEnum(4, "Sosi3");

	private int id;
	private String label;

	private PrinterModeEnum(int id0, String label0) {
		this.id = id0;
		this.label = label0;
	}

	/**
	 * Numbers run 1 to 4 in declaration order, so SOSI2.getValue() is 3.
	 */
	public final int getValue() {
		return id;
	}

	public static PrinterModeEnum parseEnum(String in)
                throws ParmException {

        DebugContext c = parseStringContext;
        c.entry();

		// Labels are matched ignoring case, so "SOSI1" returns SOSI1; a null argument throws
		// NullPointerException.
		if (in.equalsIgnoreCase("None")) return NONE;
		if (in.equalsIgnoreCase("Sosi1")) return SOSI1;
		if (in.equalsIgnoreCase("Sosi2")) return SOSI2;
		if (in.equalsIgnoreCase("Sosi3")) return SOSI3;

		// Unmatched text is recorded on the debug context and thrown as an INVALID_ENUM
		// ParmException naming PrinterMode and the rejected text.
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PrinterMode", in));
		c.exception(pe);
		throw pe;
	}

	/**
	 * Case-sensitive, unlike parseEnum: SOSI1.matchesName("sosi1") is false.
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
