/*
 * Type-safe enumeration of nine open-action settings, each a shared constant that pairs an integer
 * value with a display name. parse turns text, in any case, into one of the constants or throws a
 * ParmException, and matchesName tests a name exactly. readResolve maps deserialized copies back
 * onto the shared constants, so identity comparisons keep working after serialization.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class OpenActEnum implements Serializable {
    
    private static final DebugContext parseStringContext =
        Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.OpenActEnum.parseString");

    private static final DebugContext equalsContext =
        Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.OpenActEnum.equals");

    public static final OpenActEnum NONE = new OpenActEnum(1, "None");
    public static final OpenActEnum FIT = new OpenActEnum(2, "Fit");
	public static final OpenActEnum FIT_B = new OpenActEnum(3, "FitB");
	public static final OpenActEnum FIT_R = new OpenActEnum(4, "FitR");
	public static final OpenActEnum FIT_BH = new OpenActEnum(5, "FitBH");
	public static final OpenActEnum FIT_BV = new OpenActEnum(6, "FitBV");
	public static final OpenActEnum FIT_H = new OpenActEnum(7, "FitH");
	public static final OpenActEnum FIT_V = new OpenActEnum(8, "FitV");
	public static final OpenActEnum XYZ = new OpenActEnum(9, "XYZ");

    /**
     * Each constant has its own value from 1 to 9, and readResolve depends on that to find the
     * matching constant.
     */
    private int value;
    private String name;
    
    private OpenActEnum (int value, String name) {
        this.value = value;
        this.name = name;
    }
    
    public final int getValue() {
        return this.value;
    }
    
    public static OpenActEnum parse(String str)
            throws ParmException {
        parseStringContext.entry();
        
        // Each check needs the whole string to match, so "FitBH" does not stop at "FitB"; a null
        // str throws NullPointerException here.
        if (str.equalsIgnoreCase("None")) {
            return NONE;
        }
        if (str.equalsIgnoreCase("Fit")) {
            return FIT;
        }
		if (str.equalsIgnoreCase("FitB")) {
			return FIT_B;
		}
		if (str.equalsIgnoreCase("FitR")) {
			return FIT_R;
		}
		if (str.equalsIgnoreCase("FitBH")) {
			return FIT_BH;
		}
		if (str.equalsIgnoreCase("FitBV")) {
			return FIT_BV;
		}
		if (str.equalsIgnoreCase("FitH")) {
			return FIT_H;
		}
		if (str.equalsIgnoreCase("FitV")) {
			return FIT_V;
		}
		if (str.equalsIgnoreCase("XYZ")) {
			return XYZ;
		}
		// Unmatched text, an empty string included, becomes an INVALID_ENUM error for "OpenAct"
		// that carries the rejected text.
		ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "OpenAct", str));
		parseStringContext.exception(e);
        throw e;
    }

    public boolean matchesName(String str) {
        equalsContext.entry();
        boolean equals = str.equals(this.name);
        equalsContext.exit(equals);
        return equals;
    }

    public String toString() {
        return this.name;
    }

    /**
     * Deserialization builds a new object, and this replaces it with the constant that has the
     * same value, so a stream holding value 3 yields FIT_B itself; a value that matches no
     * constant keeps the new object.
     */
    private Object readResolve() {
        OpenActEnum[] all = {NONE, FIT, FIT_B, FIT_R, FIT_BH, FIT_BV, FIT_H, FIT_V, XYZ};
        for (int i = 0; i < all.length; i++) {
            if (all[i].value == this.value) {
                return all[i];
            }
        }
        return this;
    }

}
