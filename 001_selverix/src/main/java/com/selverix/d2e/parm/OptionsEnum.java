/*
 * Type-safe enumeration of three image pass-through options, Off, On and Verify, each a fixed
 * instance holding an int value and a label. parseOption maps text to an instance, and toString
 * returns the label, so a written label parses back to the same instance.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

// the options property looks this class up by its name
public class OptionsEnum implements java.io.Serializable {

	//private constructor
	private OptionsEnum(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public final int getValue() {
		
		return value;
	}
	
	/**
	 * Matching ignores case, so "verify" and "VERIFY" both give VERIFY. Any other text raises an
	 * INVALID_ENUM ParmException that names the Options property and the rejected text.
	 */
	public static OptionsEnum parseOption(String labelString) throws ParmException {
		
		DebugContext dc = parseStringDebug;
		dc.entry();

		if (labelString.equalsIgnoreCase("Off"))
			return OFF;
		
		if (labelString.equalsIgnoreCase("On"))
			return ON;
		
		if (labelString.equalsIgnoreCase("Verify"))
			return VERIFY;
		
		ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Options", labelString));
		dc.exception(pe);
		throw pe;
	}
	
	/**
	 * Unlike parseOption this compares exactly, so "off" does not match OFF's label "Off".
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
		"com.selverix.d2e.parm.OptionsEnum.parseString");
	private static final DebugContext equalsDebug = Debug.getDC(
		"com.selverix.d2e.parm.OptionsEnum.equals");

	//fields
	private int value;
	private String label;
	
	//parameter values
	public static final OptionsEnum OFF = new OptionsEnum(1, "Off");
	public static final OptionsEnum ON = new OptionsEnum(2, "On");
	public static final OptionsEnum VERIFY = new OptionsEnum(3, "Verify");
}
