/*
 * Defines the three allowed PgdForPageSize settings as shared constants, each with an integer id
 * and a name. parseString turns configuration text into a constant, ignoring case, and throws
 * ParmException with INVALID_ENUM for anything else. toString returns the name, so
 * parseString(x.toString()) gives back x.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PgdForPageSizeEnum implements Serializable {

	private int id;
	private String name;

	/**
	 * Private: callers obtain values through the constants below or parseString.
	 */
	private PgdForPageSizeEnum(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public static PgdForPageSizeEnum parseString(String value) throws ParmException {

		parseStringContext.entry();

		// value must not be null; e.g. "asis" yields AS_IS, while "As Is" throws ParmException.
		if (value.equalsIgnoreCase("No")) {
			return NO;
		}
		if (value.equalsIgnoreCase("AsIs")) {
			return AS_IS;
		}
		if (value.equalsIgnoreCase("ToStandard")) {
			return TO_STANDARD;
		}
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PgdForPageSize", value));
		parseStringContext.exception(e);
		throw e;

	}

	/**
	 * Unlike parseString this compares case-sensitively: AS_IS.matchesName("asis") is false.
	 */
	public boolean matchesName(String value) {
		equalsContext.entry();
		boolean equals = value.equals(name);
		equalsContext.exit(equals);
		return equals;
	}

	public String toString() {
		return name;
	}

	private static final DebugContext parseStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.PgdForPageSizeEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.PgdForPageSizeEnum.equals");

	/**
	 * Ids run 1 to 3 in declaration order.
	 */
	public static final PgdForPageSizeEnum NO = new PgdForPageSizeEnum(1, "No");
	public static final PgdForPageSizeEnum AS_IS = new PgdForPageSizeEnum(2, "AsIs");
	public static final PgdForPageSizeEnum TO_STANDARD = new PgdForPageSizeEnum(3, "ToStandard");

}
