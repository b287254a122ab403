/*
 * Type-safe enumeration of two image settings, each a shared constant that pairs an integer value
 * with a display name; parse maps text to a constant regardless of case, and matchesName compares
 * exactly against the display name.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ImageEnum implements Serializable {
    
    private static final DebugContext parseStringContext =
        Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ImageEnum.parseString");

    private static final DebugContext equalsContext =
        Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ImageEnum.equals");

    public static final ImageEnum NONE = new ImageEnum(1, "None");
    public static final ImageEnum FLATE = new ImageEnum(2, "Flate");
	
    private int value;
    private String name;
    
    private ImageEnum (int value, String name) {
        this.value = value;
        this.name = name;
    }
    
    public final int getValue() {
        return this.value;
    }
    
    public static ImageEnum parse(String str)
            throws ParmException {
        parseStringContext.entry();
        
        // The comparison ignores case, so "flate" and "FLATE" both give FLATE; a null str throws
        // NullPointerException here before any constant is checked.
        if (str.equalsIgnoreCase("None")) {
            return NONE;
        }
        if (str.equalsIgnoreCase("Flate")) {
            return FLATE;
        }
 
		// Any other text, an empty string included, becomes an INVALID_ENUM error naming the
		// "Image" parameter and the rejected text, and it is traced before being thrown.
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Image", str));
		parseStringContext.exception(e);
        throw e;
    }

    public boolean matchesName(String str) {
        equalsContext.entry();
        // Unlike parse, this check is case-sensitive: FLATE.matchesName("flate") is false.
        boolean equals = str.equals(this.name);
        equalsContext.exit(equals);
        return equals;
    }

    public String toString() {
        return this.name;
    }

}
