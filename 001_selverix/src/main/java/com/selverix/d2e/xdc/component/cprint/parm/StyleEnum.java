package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This class is used to capture the legal values of the StyleEnum parameter.
 */

public class StyleEnum implements Serializable {

    private static final DebugContext parseStringDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.StyleEnum.parseString");
    private static final DebugContext equalsDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.StyleEnum.equals");

    /** definition of the HUE value. */
    public static final StyleEnum HUE = new StyleEnum(1, "Hue");

    /** definition of the LUM value. */
    public static final StyleEnum LUM = new StyleEnum(2, "Lum");

    /** internal value of the enumeration entry. */
    private int value;

    /** string representation of the enumeration entry. */
    private String name;

    /**
     * Creates a new <code>StyleEnum</code> instance.
     *
     * @param pos   the position of the enumeration entry.
     * @param name  the name of the enumeration entry.
     */
    private StyleEnum(int pos, String name) {
        this.value = pos;
        this.name = name;
    }

    /**
     * Getter method for the internal value.
     *
     * @return the int representation of the StyleEnum.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Converts the string value to the corresponding enumeration
     * entry.
     *
     * @param value  the string value of the enumeration entry.
     *
     * @return   the <code>StyleEnum</code> object being parsed.
     *
     * @exception ParmException
     *                Thrown if the string value does not represent a StyleEnum entry.
     */
    public static StyleEnum parseString(String value) throws ParmException {
        DebugContext dc = parseStringDc;
        dc.entry();

        // Matching is case-insensitive, so "HUE" parses as HUE. A null value throws
        // NullPointerException.
        if (value.equalsIgnoreCase("Hue")) {
            return HUE;
        }
        if (value.equalsIgnoreCase("Lum")) {
            return LUM;
        }

        // Any other string is logged and rejected as an invalid "Style" value.
        ParmException pe =
            new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Style", value));
        dc.exception(pe);
        throw pe;
    }

    /**
     * An enumeration entry matches a string, if its name is equal to the
     * string. As no two enumeration entries have the same name, it follows
     * that the method returns true for no more than one enumeration
     * entry and false for the others.
     *
     * @param aName  the name of the enumeration entry.
     *
     * @return true if the enumeration entry matches the string value,
     * false otherwise.
     */
    public boolean matchesName(String aName) {
        DebugContext dc = equalsDc;
        dc.entry();

        // This comparison is case-sensitive against "Hue" or "Lum", so "HUE" matches neither
        // entry, even though parseString accepts it.
        boolean result = aName.equals(this.name);

        dc.exit(result);
        return result;
    }

    /**
     * Represents the name of the enumeration entry.
     *
     * @return a string representation of the enum value.
     */
    public String toString() {
        return name;
    }
}
