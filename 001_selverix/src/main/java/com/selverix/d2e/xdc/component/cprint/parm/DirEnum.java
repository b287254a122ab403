package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * This class is used to capture the legal values of the DirEnum parameter.
 */

public class DirEnum implements Serializable {

    private static final DebugContext parseStringDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.DirEnum.parseString");
    private static final DebugContext equalsDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.DirEnum.equals");

    /** definition of the HORIZONTAL value. */
    public static final DirEnum HORIZONTAL = new DirEnum(1, "Horizontal");

    /** definition of the VERTICAL value. */
    public static final DirEnum VERTICAL = new DirEnum(2, "Vertical");

    /** definition of the LEFT_DIAG value. */
    public static final DirEnum LEFT_DIAG = new DirEnum(3, "LeftDiag");

    /** definition of the RIGHT_DIAG value. */
    public static final DirEnum RIGHT_DIAG = new DirEnum(4, "RightDiag");

    /** internal value of the enumeration entry. */
    private int value;

    /** string representation of the enumeration entry. */
    private String name;

    /**
     * Creates a new <code>DirEnum</code> instance.
     *
     * @param pos   the position of the enumeration entry.
     * @param name  the name of the enumeration entry.
     */
    private DirEnum(int pos, String name) {
        this.value = pos;
        this.name = name;
    }

    /**
     * Getter method for the internal value.
     *
     * @return the int representation of the DirEnum.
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
     * @return   the <code>DirEnum</code> object being parsed.
     *
     * @exception ParmException
     *                Thrown if the string value does not represent a DirEnum entry.
     */
    public static DirEnum parseString(String value) throws ParmException {
        DebugContext dc = parseStringDc;
        dc.entry();

        // Tests are case-insensitive and run in declaration order, so "leftdiag" parses as
        // LEFT_DIAG. A null value throws NullPointerException.
        if (value.equalsIgnoreCase("Horizontal")) {
            return HORIZONTAL;
        }
        if (value.equalsIgnoreCase("Vertical")) {
            return VERTICAL;
        }
        if (value.equalsIgnoreCase("LeftDiag")) {
            return LEFT_DIAG;
        }
        if (value.equalsIgnoreCase("RightDiag")) {
            return RIGHT_DIAG;
        }

        // Any other string, including an empty one, is logged and rejected as an invalid "Dir"
        // value.
        ParmException pe =
            new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Dir", value));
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

        // This comparison is case-sensitive against names such as "LeftDiag", so it can return
        // false for a string that parseString accepts.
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
