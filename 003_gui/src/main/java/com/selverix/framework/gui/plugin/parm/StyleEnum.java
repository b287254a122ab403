package com.selverix.framework.gui.plugin.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Type-safe enumeration of the presentation styles of an action item; the constants below are the
 * only instances, so callers compare them with ==.
 */
public class StyleEnum implements Serializable {
	private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.gui.plugin.parm.StyleEnum.parseString");

	/**
	 * The names are what toString shows and parseString accepts. Since these are public static
	 * fields of this type, EnumEditor offers exactly these three.
	 */
	public static final StyleEnum CUSTOM	= new StyleEnum(1, "custom");
	public static final StyleEnum DEFAULT	= new StyleEnum(2, "default");
	public static final StyleEnum TOGGLE	= new StyleEnum(3, "toggle");

	private int m_id;
	private String m_name;

	/**
	 * Private, so no instances exist beyond the three constants.
	 */
	private StyleEnum(int p_id, String p_name) {
		m_id = p_id;
		m_name = p_name;
	}

	public final int getId() {
		return(m_id);
	}

	/**
	 * Matches case-insensitively; any other text is raised as an INVALID_ENUM ParmException.
	 */
	public static StyleEnum parseString(final String p_string) throws ParmException {
		// The text must not be null; a null throws NullPointerException here.
		m_dcParseString.entry();

		// For example, "Toggle" and "TOGGLE" both give TOGGLE.
		if (p_string.equalsIgnoreCase("custom")) return(CUSTOM);
		if (p_string.equalsIgnoreCase("default")) return(DEFAULT);
		if (p_string.equalsIgnoreCase("toggle")) return(TOGGLE);

		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Style", p_string));

		// The failure is logged to the debug context before it is thrown.
		m_dcParseString.exception(e);
		throw(e);
	}

	/**
	 * Gives the lower-case name, so parseString(toString()) returns the same constant.
	 */
	public String toString() {
		return(m_name);
	}
}
