/*
 * Defines the two match types as shared constants, each pairing an integer with the label used for
 * writing and parsing; the private constructor stops other classes from creating more, so handlers
 * compare them by reference.
 */
package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Match type enumeration. The class name is referenced by string from the parm info.
 */
public class cvd implements Serializable {
	private static final DebugContext parseDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.MatchTypeEnum.parseString");
	private static final DebugContext equalsDc = Debug.getDC("com.selverix.d2e.transform.common.xif.index.parm.MatchTypeEnum.equals");

	final public static cvd MATCH_ANY = new cvd(1, "MatchAny");
	final public static cvd MATCH_ALL = new cvd(2, "MatchAll");

	private int value;
	private String label;

	private cvd(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return(value);
	}

	/**
	 * Case is ignored, so "matchall" gives MATCH_ALL; any other text is recorded on the debug
	 * context and thrown as an INVALID_ENUM ParmException naming MatchType.
	 */
	public static cvd fromString(String value) throws ParmException {
		DebugContext cDc = parseDc;
		cDc.entry();
		if (value.equalsIgnoreCase("MatchAny")) return MATCH_ANY;
		if (value.equalsIgnoreCase("MatchAll")) return MATCH_ALL;
		ParmException ex = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "MatchType", value));
		cDc.exception(ex);
		throw ex;
	}

	/**
	 * Unlike fromString, this comparison is case-sensitive.
	 */
	public boolean equalsName(String otherName) {
		DebugContext cDc = equalsDc;
		cDc.entry();
		boolean equals = otherName.equals(label);
		cDc.exit(equals);
		return equals;
	}

	public String toString() {
		return label;
	}
}
