package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * <p>
 * Contains the values allowed for the CacheOverrideMethod parameter. <br>
 */
public class CacheOverrideMethodEnum implements Serializable {
	private static final DebugContext parseStringDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CacheOverrideMethodEnum.parseString");
	private static final DebugContext equalsDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CacheOverrideMethodEnum.equals");
	/**
	 * Instances are only created here, so identity comparison with these constants is possible;
	 * the numbers 1 to 3 are what getValue returns.
	 */
	public static final CacheOverrideMethodEnum NONE = new CacheOverrideMethodEnum(1, "None");
	public static final CacheOverrideMethodEnum FORCE_JOB = new CacheOverrideMethodEnum(2, "ForceJob");
	public static final CacheOverrideMethodEnum FORCE_SYS = new CacheOverrideMethodEnum(3, "ForceSys");

	private int value;
	private String name;

	/**
	 * Sets the new value and its string name.
	 */
	private CacheOverrideMethodEnum(int value, String name) {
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
	 * @return the CacheOverrideMethodEnum matching the string.
	 * @throws ParmException
	 *             if the string does not match a valid value
	 */
	public static CacheOverrideMethodEnum parseString(String text) throws ParmException {
		parseStringDebugContext.entry();
		// Matching ignores case, while equalsName is case sensitive, so "forcejob" parses to
		// FORCE_JOB but equalsName("forcejob") is false.
		if (text.equalsIgnoreCase("None")) {
			return NONE;
		} else if (text.equalsIgnoreCase("ForceJob")) {
			return FORCE_JOB;
		} else if (text.equalsIgnoreCase("ForceSys")) {
			return FORCE_SYS;
		} else {
			ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "CacheOverrideMethod",
					text));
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
	private Object readResolve() throws ObjectStreamException {
		switch (value) {
		case 1:
			return NONE;
		case 2:
			return FORCE_JOB;
		case 3:
			return FORCE_SYS;
		default:
			return this;
		}
	}
}
