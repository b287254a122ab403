/*
 * Implements a fixed set of four flush-field-cache settings as singleton objects, each with an int
 * value and a label. fromString maps a label to its singleton. readResolve maps a deserialized
 * copy back to the singleton with the same value, so comparing settings with == still works after
 * serialization.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class FlushFieldCacheEnum
		implements Serializable {

	private static final DebugContext parseStringContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.FlushFieldCacheEnum.parseString");
	private static final DebugContext equalsContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.FlushFieldCacheEnum.equals");

	private FlushFieldCacheEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		return value;
	}

	/**
	 * Matching ignores case, so "endxftdoc" returns END_XFT_DOC. Any other text throws a
	 * ParmException with INVALID_ENUM, and a null setting throws a NullPointerException. The early
	 * returns skip dc.exit.
	 */
	public static FlushFieldCacheEnum fromString(String setting) throws ParmException {
		DebugContext dc = parseStringContext;
		dc.entry();
		if (setting.equalsIgnoreCase("Never")) {
			return NEVER;
		}

		if (setting.equalsIgnoreCase("EndXftDoc")) {
			return END_XFT_DOC;
		}

		if (setting.equalsIgnoreCase("EndXifDoc")) {
			return END_XIF_DOC;
		}

		if (setting.equalsIgnoreCase("EndXftSection")) {
			return END_XFT_SECTION;
		}

		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "FlushFieldCache", setting));
		dc.exception(e);
		throw e;
	}


	/**
	 * Unlike fromString, this comparison is case-sensitive: NEVER.equalsLabel("never") is false.
	 */
	public boolean equalsLabel (String labelToCheck) {
		DebugContext dc = equalsContext;
		dc.entry();
		boolean retval = labelToCheck.equals(label);
		dc.exit(retval);
		return retval;
	}


	public String toString() {
		return label;
	}

	/**
	 * Values 1 to 4 return the matching constant; any other value keeps the deserialized object.
	 */
	private Object readResolve() {
		switch (value) {
		case 1:
			return NEVER;
		case 2:
			return END_XFT_DOC;
		case 3:
			return END_XIF_DOC;
		case 4:
			return END_XFT_SECTION;
		default:
			return this;
		}
	}

	private int value;
	private String label;

	public static final FlushFieldCacheEnum NEVER = new FlushFieldCacheEnum(1, "Never");

	public static final FlushFieldCacheEnum END_XFT_DOC = new FlushFieldCacheEnum(2, "EndXftDoc");

	public static final FlushFieldCacheEnum END_XIF_DOC = new FlushFieldCacheEnum(3, "EndXifDoc");

	public static final FlushFieldCacheEnum END_XFT_SECTION = new FlushFieldCacheEnum(4, "EndXftSection");
}
