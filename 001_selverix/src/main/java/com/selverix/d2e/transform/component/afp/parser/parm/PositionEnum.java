/*
 * Defines the two allowed Position settings, Word and Relative, as constants with an id and a
 * name. parseString maps text to one of them without regard to case and raises ParmException with
 * INVALID_ENUM otherwise, while toString returns the name.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PositionEnum implements Serializable {

	private int id;
	private String name;

	/**
	 * Private: values come from WORD, RELATIVE or parseString.
	 */
	private PositionEnum(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public static PositionEnum parseString(String value) throws ParmException {

		parseStringContext.entry();

		// A null value throws NullPointerException; "RELATIVE" yields RELATIVE, and "Absolute"
		// throws ParmException.
		if (value.equalsIgnoreCase("Word")) {
			return WORD;
		}
		if (value.equalsIgnoreCase("Relative")) {
			return RELATIVE;
		}
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Position", value));
		parseStringContext.exception(e);
		throw e;

	}

	/**
	 * Case-sensitive, unlike parseString: WORD.matchesName("word") is false.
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
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.PositionEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.PositionEnum.equals");

	/**
	 * Ids 1 and 2 follow declaration order.
	 */
	public static final PositionEnum WORD = new PositionEnum(1, "Word");
	public static final PositionEnum RELATIVE = new PositionEnum(2, "Relative");

}
