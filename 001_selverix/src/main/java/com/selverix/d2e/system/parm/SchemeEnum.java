package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * <p>
 * Contains the values allowed for the Scheme parameter. <br>
 */
public class SchemeEnum implements Serializable {
	private static final DebugContext parseStringDebugContext = Debug.getDC("com.selverix.d2e.system.parm.SchemeEnum.parseString");
	private static final DebugContext equalsDebugContext = Debug.getDC("com.selverix.d2e.system.parm.SchemeEnum.equals");
	/**
	 * Instances are only created here, so identity comparison with these constants is possible;
	 * the numbers 1 to 6 are what getValue returns.
	 */
	public static final SchemeEnum NONE = new SchemeEnum(1, "None");
	public static final SchemeEnum SOFT = new SchemeEnum(2, "Soft");
	public static final SchemeEnum SOFT_FIFO = new SchemeEnum(3, "SoftFifo");
	public static final SchemeEnum SOFT_LRU = new SchemeEnum(4, "SoftLru");
	public static final SchemeEnum SOFT_LRU_FIFO = new SchemeEnum(5, "SoftLruFifo");
	public static final SchemeEnum HARD = new SchemeEnum(6, "Hard");

	private int value;
	private String name;

	/**
	 * Sets the new value and its string name.
	 */
	private SchemeEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * <p>
	 * Gets the value of this object.
	 * </p>
	 * 
	 * @return this value
	 */
	final public int getValue() {
		return value;
	}

	/**
	 * <p>
	 * Returns the enumeration value for the string.
	 * </p>
	 * 
	 * @param text
	 *            the value to convert
	 * @return the SchemeEnum matching the string.
	 * @throws ParmException
	 *             if the string does not match a valid value
	 */
	public static SchemeEnum parseString(String text) throws ParmException {
		parseStringDebugContext.entry();
		// Matching ignores case, while equalsName is case sensitive, so "soft" parses to SOFT but
		// equalsName("soft") is false.
		if (text.equalsIgnoreCase("None")) {
			return NONE;
		} else if (text.equalsIgnoreCase("Soft")) {
			return SOFT;
		} else if (text.equalsIgnoreCase("SoftFifo")) {
			return SOFT_FIFO;
		} else if (text.equalsIgnoreCase("SoftLru")) {
			return SOFT_LRU;
		} else if (text.equalsIgnoreCase("SoftLruFifo")) {
			return SOFT_LRU_FIFO;
		} else if (text.equalsIgnoreCase("Hard")) {
			return HARD;
		} else {
			ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Scheme", text));
			// The failure is logged to the debug context before it is thrown; the debug exit is
			// not logged on any path.
			parseStringDebugContext.exception(pe);
			throw pe;
		}
	}

	/**
	 * <p>
	 * Determines if the string has the name of this enumeration.
	 * </p>
	 * 
	 * @param text
	 *            the value to convert
	 * @return
	 *         true
	 *         if a match
	 */
	public boolean equalsName(String text) {
		equalsDebugContext.entry();
		// Case sensitive, and a null text throws NullPointerException.
		boolean isequal = text.equals(name);
		equalsDebugContext.exit(isequal);
		return isequal;
	}

	/**
	 * <p>
	 * Returns the name of this enumeration.
	 * </p>
	 * 
	 * @return the name.
	 */
	public String toString() {
		return name;
	}

	/**
	 * Returns the matching constant when an instance is read from a stream.
	 */
	private Object readResolve() {
		SchemeEnum[] all = { NONE, SOFT, SOFT_FIFO, SOFT_LRU, SOFT_LRU_FIFO, HARD };
		return (value >= 1 && value <= all.length) ? all[value - 1] : this;
	}
}
