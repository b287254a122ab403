/*
 * Defines a serializable typesafe enumeration of the nine "When" values, each pairing an int code
 * with a label. parse turns text into one of the shared constants, and readResolve makes
 * deserialized copies collapse back onto those constants. Because of that, values can be compared
 * with == even after serialization.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class WhenEnum implements Serializable {
	private int value;
	private String label;

	private static final DebugContext parseStringDebug =
	Debug.getDC(
		"com.selverix.d2e.xdc.component.cprint." +
		"parm.WhenEnum.parseString");
	private static final DebugContext equalsDebug =
	Debug.getDC(
		"com.selverix.d2e.xdc.component.cprint." +
		"parm.WhenEnum.equals");

	private WhenEnum(int value, String label)
	{
		this.value = value;
		this.label = label;
	}

	public final int getValue() 
	{
		return value;
	}
	
	/**
	 * Matching ignores case, so "firstodd" returns FIRST_ODD. A null value fails with a
	 * NullPointerException at the first comparison.
	 */
	public static WhenEnum parse(String value) throws ParmException 
	{
		parseStringDebug.entry();
		
		if (value.equalsIgnoreCase("Always"))
			return ALWAYS;
		else if (value.equalsIgnoreCase("First"))
			return FIRST;
		else if (value.equalsIgnoreCase("FirstOdd"))
			return FIRST_ODD;
		else if (value.equalsIgnoreCase("Odd"))
			return ODD;
		else if (value.equalsIgnoreCase("Even"))
			return EVEN;
		else if (value.equalsIgnoreCase("OddEven"))
			return ODD_EVEN;
		else if (value.equalsIgnoreCase("Range"))
			return RANGE;
		else if (value.equalsIgnoreCase("Last"))
			return LAST;
		else if (value.equalsIgnoreCase("Never"))
			return NEVER;
		else {
			// Text that matches no label is reported as an invalid value for the "When" parameter.
			// The exception is recorded in the debug context and then thrown.
			ParmException e = new ParmException(new ParmMessage(
				ParmMessageID.INVALID_ENUM, "When", value));
			parseStringDebug.exception(e);
			throw e;
		}
	}
	
	/**
	 * Unlike parse, this comparison is case-sensitive: "odd" does not match ODD, whose label is
	 * "Odd". A null argument throws a NullPointerException.
	 */
	public boolean matchesLabel(String value)
	{
		equalsDebug.entry();
		boolean result = value.equals(label);
		equalsDebug.exit(result);
		return result;
	}
	
	public String toString()
	{
		return label;
	}

	/**
	 * Java serialization calls this after reading an instance. Returning the constant with the
	 * same code keeps a single instance per value. A code outside 1 to 9 keeps the object that was
	 * read.
	 */
	private Object readResolve() throws ObjectStreamException
	{
		switch (value) {
		case 1: return ALWAYS;
		case 2: return FIRST;
		case 3: return FIRST_ODD;
		case 4: return ODD;
		case 5: return EVEN;
		case 6: return ODD_EVEN;
		case 7: return RANGE;
		case 8: return LAST;
		case 9: return NEVER;
		default: return this;
		}
	}

	/**
	 * Codes 1 to 9 here must stay in step with the cases in readResolve.
	 */
	public static final WhenEnum ALWAYS = new WhenEnum(1, "Always");
	public static final WhenEnum FIRST = new WhenEnum(2, "First");
	public static final WhenEnum FIRST_ODD = new WhenEnum(3, "FirstOdd");
	public static final WhenEnum ODD= new WhenEnum(4, "Odd");
	public static final WhenEnum EVEN = new WhenEnum(5, "Even");
	public static final WhenEnum ODD_EVEN = new WhenEnum(6, "OddEven");
	public static final WhenEnum RANGE = new WhenEnum(7, "Range");
	public static final WhenEnum LAST = new WhenEnum(8, "Last");
	public static final WhenEnum NEVER = new WhenEnum(9, "Never");
}
