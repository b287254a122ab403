/*
 * Implements a fixed set of four CcType values as shared instances, each pairing an int code with
 * a display name. parseString maps text to one of these instances, ignoring case, and throws a
 * ParmException for anything else. equalsName compares text to an instance's name with case
 * counting, and toString returns that name, so printed output matches what parseString accepts.
 */
package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration Class for CcType
 */
public class CcTypeEnum implements Serializable {		
		
		private static final DebugContext parseStringDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum.parseString");

		private static final DebugContext equalsDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.CcTypeEnum.equals");
				
    
		/**
		 * parseString returns these same objects and never creates new ones, because the
		 * constructor is private and only these four lines call it.
		 */
		public static final CcTypeEnum ASCII_ANSI = new CcTypeEnum(1, "AsciiANSI");				
		public static final CcTypeEnum EBCDIC_ANSI = new CcTypeEnum(2, "EbcdicANSI");				
		public static final CcTypeEnum MACHINE = new CcTypeEnum(3, "Machine");				
		public static final CcTypeEnum DEFAULT = new CcTypeEnum(4, "Default");				

		

		private int value;
        public final int getValue()
				{
				    return value;
				}
				
		private String name;

		/**
		 * Keep private to force a new instance to be created with enumeration values
		 */
		private CcTypeEnum(int value, String name)
		{
				this.value = value;
				this.name = name;
		}
		/**
		 * Parse a string into an instance of this enum class 
		 */
		public static CcTypeEnum parseString(String stringValue) throws ParmException {
		    parseStringDebug.entry();
		    
				// Case is ignored, so "machine" and "MACHINE" both return MACHINE. A null argument
				// throws NullPointerException here, after entry has already been logged.
				if (stringValue.equalsIgnoreCase("AsciiANSI")) return ASCII_ANSI;
				if (stringValue.equalsIgnoreCase("EbcdicANSI")) return EBCDIC_ANSI;
				if (stringValue.equalsIgnoreCase("Machine")) return MACHINE;
				if (stringValue.equalsIgnoreCase("Default")) return DEFAULT;
				
				// Any other text, including an empty string, ends up here: the INVALID_ENUM error
				// names CcType and the rejected value, and it is logged before being thrown.
				ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, 
				      "CcType", stringValue));
				parseStringDebug.exception(e);
				throw e;
		}

		/**
		 * Compare a string to this enum instance 
		 */
		public boolean equalsName(String checkName ) {
		    equalsDebug.entry();
		    // Unlike parseString, this comparison is case-sensitive, so
		    // MACHINE.equalsName("machine") returns false.
		    boolean rv = checkName.equals(name);
		    equalsDebug.exit(rv);
				return rv;
		}
		/**
		 * Get the String representation of the enum instance
		 */
		public String toString() {
				return name;
		}
}
