package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This class is used to capture the legal values of the Origin parameter
 * attribute.
 */

public class OriginEnum implements Serializable {

    private static final DebugContext parseStringDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.OriginEnum.parseString");
    private static final DebugContext equalsDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.OriginEnum.equals");

    /** definition of the TOP value. */
    public static final OriginEnum TOP = new OriginEnum(1, "TOP");

    /** definition of the BOTTOM value. */
    public static final OriginEnum BOTTOM = new OriginEnum(2, "BOTTOM");

    /** internal value of the enumeration entry. */
    private int value;

    /** string representation of the enumeration entry. */
    private String name;

    /**
     * Creates a new <code>OriginEnum</code> instance.
     *
     * @param pos   the position of the enumeration entry.
     * @param name  the name of the enumeration entry.
     */
    private OriginEnum(int pos, String name) {
        this.value = pos;
        this.name = name;
    }

    /**
     * Getter method for the internal value.
     *
     * @return the int representation of the Origin.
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
     * @return   the <code>Origin</code> object being parsed.
     *
     * @exception ParmException
     *                Thrown if the string value does not represent a Origin entry.
     */
    public static OriginEnum parseString(String value) throws ParmException {
        DebugContext dc = parseStringDc;
        dc.entry();

        // Matching is case-insensitive, so "top" parses as TOP. A null value throws
        // NullPointerException.
        if (value.equalsIgnoreCase("TOP")) {
            return TOP;
        }
        if (value.equalsIgnoreCase("BOTTOM")) {
            return BOTTOM;
        }

        // Any other string is logged and rejected as an invalid "Origin" value.
        ParmException pe =
            new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Origin", value));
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

        // Unlike parseString, this comparison is case-sensitive: "top" does not match TOP. A null
        // aName throws NullPointerException.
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
