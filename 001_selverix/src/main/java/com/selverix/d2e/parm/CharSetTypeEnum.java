package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * Type-safe charset type with ASCII=1 and EBCDIC=2, so instances can be compared by reference.
 */
public class CharSetTypeEnum implements java.io.Serializable {

	//private constructor
	private CharSetTypeEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		
		return value;
	}
	
	public static CharSetTypeEnum parseCharSetType(String labelString) throws ParmException {
		
		DebugContext dc = parseStringDebug;
		dc.entry();

		// The ASCII label has a trailing space, so surrounding spaces are ignored and both "ASCII"
		// (the declared default) and "ASCII " match; matching ignores case.
		if (labelString.trim().equalsIgnoreCase("ASCII"))
			return ASCII;
		
		if (labelString.equalsIgnoreCase("EBCDIC"))
			return EBCDIC;
		
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "CharSetType", labelString));
		dc.exception(pe);
		throw pe;
	}
	
	public boolean matchesLabel(String labelString) {
		
		DebugContext dc = equalsDebug;
		dc.entry();

		// The match is exact and case-sensitive, so "ASCII" does not match the "ASCII " label.
		boolean returnValue = labelString.equals(this.label);

		dc.exit(returnValue);
		return returnValue;
	}
	
	public String toString() {

		return label;
	}

	//debug contexts
	private static final DebugContext parseStringDebug = Debug.getDC(
		"com.selverix.d2e.parm.CharSetTypeEnum.parseString");
	private static final DebugContext equalsDebug = Debug.getDC(
		"com.selverix.d2e.parm.CharSetTypeEnum.equals");

	//fields
	private int value;
	private String label;
	
	//parameter values
	public static final CharSetTypeEnum ASCII = new CharSetTypeEnum(1, "ASCII ");
	public static final CharSetTypeEnum EBCDIC = new CharSetTypeEnum(2, "EBCDIC");
}
