/*
 * Type-safe enumeration of two measurement units, Inches and Centimeters, each a single fixed
 * instance holding an int value and a label. parseUnits maps text to an instance, and toString
 * returns the label.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class UnitsEnum implements java.io.Serializable {

	//private constructor
	private UnitsEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		
		return value;
	}
	
	/**
	 * Case is ignored, so "INCHES" gives INCHES. Other text, including short forms such as "in" or
	 * "cm", raises an INVALID_ENUM ParmException for the Units property.
	 */
	public static UnitsEnum parseUnits(String labelString) throws ParmException {
		
		DebugContext dc = parseStringDebug;
		dc.entry();

		if (labelString.equalsIgnoreCase("Inches"))
			return INCHES;
		
		if (labelString.equalsIgnoreCase("Centimeters"))
			return CENTIMETERS;
		
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Units", labelString));
		dc.exception(pe);
		throw pe;
	}
	
	/**
	 * This match is exact, so "inches" does not match INCHES's label.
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
		"com.selverix.d2e.parm.UnitsEnum.parseString");
	private static final DebugContext equalsDebug = Debug.getDC(
		"com.selverix.d2e.parm.UnitsEnum.equals");

	//fields
	private int value;
	private String label;
	
	//parameter values
	public static final UnitsEnum INCHES = new UnitsEnum(1, "Inches");
	public static final UnitsEnum CENTIMETERS = new UnitsEnum(2, "Centimeters");
}
