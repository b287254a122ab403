/*
 * Defines six fixed capability values, each pairing an integer id with a display name, as a
 * type-safe enumeration built from private instances. parseString turns text into one of these
 * constants, and readResolve maps a deserialized id back to the matching constant so identity
 * comparisons still hold after serialization.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class CapabilityEnum implements Serializable {
	private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.framework.environment.parm.CapabilityEnum.parseString");
	private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.framework.environment.parm.CapabilityEnum.equals");
	
	public static final CapabilityEnum ALL		= new CapabilityEnum(1, "All");
	public static final CapabilityEnum DOC 		= new CapabilityEnum(2, "Doc");
	public static final CapabilityEnum COMPILE	= new CapabilityEnum(3, "Compile");
	public static final CapabilityEnum EXECUTE	= new CapabilityEnum(4, "Execute");
	public static final CapabilityEnum DEBUG	= new CapabilityEnum(5, "Debug");
	public static final CapabilityEnum SYSTEM	= new CapabilityEnum(6, "System");
	
	private int m_id;
	private String m_name;
	
	private CapabilityEnum(int p_id, String p_name) {
		m_id = p_id;
		m_name = p_name;	
	}
	
	public final int getId() {
		return(m_id);
	}
	
	/**
	 * Matching ignores case, so "compile" returns COMPILE; a null argument throws
	 * NullPointerException at the first comparison, and text matching no name throws ParmException
	 * with INVALID_ENUM.
	 */
	public static CapabilityEnum parseString(final String p_string) throws ParmException {
		m_dcParseString.entry();
		
		if (p_string.equalsIgnoreCase("All")) return(ALL);
		if (p_string.equalsIgnoreCase("Doc")) return(DOC);
		if (p_string.equalsIgnoreCase("Compile")) return(COMPILE);
		if (p_string.equalsIgnoreCase("Execute")) return(EXECUTE);
		if (p_string.equalsIgnoreCase("Debug")) return(DEBUG);
		if (p_string.equalsIgnoreCase("System")) return(SYSTEM);
		
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Capability", p_string));
		
		m_dcParseString.exception(e);
		throw(e);
	}
	
	/**
	 * This overloads rather than overrides Object.equals and compares case-sensitively, so "doc"
	 * is false for DOC even though parseString accepts it.
	 */
	public boolean equals(final String p_string) {
		m_dcEquals.entry();
		
		boolean x = p_string.equals(m_name);
		
		m_dcEquals.exit(x);
		return(x);
	}
	
	/**
	 * Ids 1 to 6 return the shared constant; any other id keeps the deserialized object.
	 */
	private Object readResolve() {
		switch (m_id) {
			case 1: return(ALL);
			case 2: return(DOC);
			case 3: return(COMPILE);
			case 4: return(EXECUTE);
			case 5: return(DEBUG);
			case 6: return(SYSTEM);
			default: return(this);
		}
	}
	
	public String toString() {
		return(m_name);	
	}
}
