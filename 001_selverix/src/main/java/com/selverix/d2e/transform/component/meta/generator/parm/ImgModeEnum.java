package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration Class for ImgMode
 */
public class ImgModeEnum implements Serializable {		
		
		private static final DebugContext parseStringDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImgModeEnum.parseString");

		private static final DebugContext equalsDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ImgModeEnum.equals");
				
    
		/**
		 * These are the only two instances; the private constructor prevents any others.
		 */
		public static final ImgModeEnum INLINE = new ImgModeEnum(1, "Inline");				
		public static final ImgModeEnum EXTERNAL = new ImgModeEnum(2, "External");				

		

		private int value;
        public final int getValue()
				{
				    return value;
				}
				
		private String name;

		/**
		 * Keep private to force a new instance to be created with enumeration values
		 */
		private ImgModeEnum(int value, String name)
		{
				this.value = value;
				this.name = name;
		}
		/**
		 * Parse a string into an instance of this enum class 
		 */
		public static ImgModeEnum parseString(String stringValue) throws ParmException {
		    parseStringDebug.entry();
		    
				// Matching ignores case. Any other text throws INVALID_ENUM naming ImgMode, and
				// null throws a NullPointerException.
				if (stringValue.equalsIgnoreCase("Inline")) return INLINE;
				if (stringValue.equalsIgnoreCase("External")) return EXTERNAL;
				
				ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, 
				      "ImgMode", stringValue));
				parseStringDebug.exception(e);
				throw e;
		}

		/**
		 * Compare a string to this enum instance 
		 */
		public boolean equalsName(String checkName ) {
		    equalsDebug.entry();
		    // This comparison is case-sensitive, unlike parseString.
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
