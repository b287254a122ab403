package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
* An enumeration class that represents a placement: foreground or background.
**/
public class PlacementEnum implements Serializable {
	// debugging
	private static final DebugContext parseStringContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PlacementEnum.parseString");
	/**
	 * equalsLabel logs under this context despite its name.
	 */
	private static final DebugContext equalsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PlacementEnum.equals");
	// enum definition
	public static final PlacementEnum FOREGROUND = new PlacementEnum(1, "Foreground");
	/**
	 * The ints 1 and 2 are what getValue reports, and each label is what toString returns. Because
	 * there are only these two instances, they can be compared by reference.
	 */
	public static final PlacementEnum BACKGROUND = new PlacementEnum(2, "Background");
	// object implementation
	private int value;
	private String label;
	/**
	* Private constructor.
	**/
	private PlacementEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}
	/**
	* Gets the int value of the enumeration.
	* @return value of this enumeration.
	**/
	public final int getValue() {
		return value;
	}
	/**
	* Given a string parses it to a placement or throws an exception.
	* @param s String to parse.
	* @return Resulting enumeration.
	**/
	public static PlacementEnum parseString(String s) throws ParmException {
		DebugContext entry = parseStringContext;
		entry.entry();
		// check against enum values
		if (s.equalsIgnoreCase("Foreground")) {
			// Matching ignores case, so "foreground" is accepted, and a null s throws
			// NullPointerException before any check.
			return FOREGROUND;
		}
		if (s.equalsIgnoreCase("Background")) {
			return BACKGROUND;
		}
		// if we get here it's bad
		ParmException toThrow = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Placement", s));
		entry.exception(toThrow);
		throw toThrow;
	}
	/**
	* Determines whether a string equals this enum's label.
	* @param s String to compare.
	* @return Boolean indicating equality.
	**/
	public boolean equalsLabel(String s) {
		DebugContext entry = equalsContext;
		entry.entry();
		// Unlike parseString, this comparison is case-sensitive. For example, "foreground" does
		// not equal the FOREGROUND label.
		boolean result = s.equals(label);
		entry.exit(result);
		return result;
	}
	/**
	* Returns the label of the enumeration.
	* @return The label for this enumeration.
	**/
	public String toString() {
		return label;
	}
}
