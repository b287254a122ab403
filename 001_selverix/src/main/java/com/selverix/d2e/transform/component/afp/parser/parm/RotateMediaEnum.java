/*
 * Defines the four allowed RotateMedia settings as constants carrying an id and a name.
 * parseString accepts their names in any case and throws ParmException with INVALID_ENUM for
 * anything else. toString returns the name, so the text round-trips.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class RotateMediaEnum implements Serializable {

	private int id;
	private String name;

	/**
	 * Private: values come from the four constants or parseString.
	 */
	private RotateMediaEnum(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public static RotateMediaEnum parseString(String value) throws ParmException {

		parseStringContext.entry();

		// value must be non-null; "rotate_180" yields ROTATE_180, but "Rotate180" or "180" throws,
		// since the exact name with its underscore is required.
		if (value.equalsIgnoreCase("AsPerFormDef")) {
			return AS_PER_FORM_DEF;
		}
		if (value.equalsIgnoreCase("Rotate_90")) {
			return ROTATE_90;
		}
		if (value.equalsIgnoreCase("Rotate_180")) {
			return ROTATE_180;
		}
		if (value.equalsIgnoreCase("Rotate_270")) {
			return ROTATE_270;
		}
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "RotateMedia", value));
		parseStringContext.exception(e);
		throw e;

	}

	/**
	 * Exact, case-sensitive comparison: ROTATE_90.matchesName("Rotate_90") is true,
	 * matchesName("rotate_90") false.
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
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.RotateMediaEnum.parseString");
	private static final DebugContext equalsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.RotateMediaEnum.equals");

	/**
	 * Ids 1 to 4 follow declaration order, from AS_PER_FORM_DEF to ROTATE_270.
	 */
	public static final RotateMediaEnum AS_PER_FORM_DEF = new RotateMediaEnum(1, "AsPerFormDef");
	public static final RotateMediaEnum ROTATE_90 = new RotateMediaEnum(2, "Rotate_90");
	public static final RotateMediaEnum ROTATE_180 = new RotateMediaEnum(3, "Rotate_180");
	public static final RotateMediaEnum ROTATE_270 = new RotateMediaEnum(4, "Rotate_270");

}
