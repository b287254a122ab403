package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
* enumeration used to determine if an option is enabled.
*/
public class EnableEnum implements Serializable {

    private static final DebugContext parseStringContext =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.EnableEnum.parseString");
    private static final DebugContext equalsContext =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.EnableEnum.equals");

    private int value;
    private String label;

    // constants used as enumeration values
    /** Enabled. */
    public static final EnableEnum TRUE =
            new EnableEnum(1, "TRUE");
    /** Disabled. */
    public static final EnableEnum FALSE =
            new EnableEnum(2, "FALSE");

    // hide constructor
    private EnableEnum(int value, String label) {
        // Only TRUE and FALSE can exist because the constructor is private.
        this.value = value;
        this.label = label;
    }

    /**
     * get currently assigned enumeration value.
     *
     * @return int currently assigned enumeration value.
     */
    public final int getValue() { return value; }

    /**
    * parse string and determine if it matches a valid Enable enumeration value.
    *
    * @param s Enable enumeration to parse.
    * @return value of matching Enable enumeration.
    * @exception ParmException if parameter is an invalid Enable enumeration.
    */
    public static EnableEnum parse(String s)
        throws ParmException {

        parseStringContext.entry();
        // Case is ignored, so "true", "True" and "TRUE" all yield TRUE; a null string throws
        // NullPointerException.
        if (s.equalsIgnoreCase(TRUE.toString()))
            return TRUE;
        if (s.equalsIgnoreCase(FALSE.toString()))
            return FALSE;

        // Any other text, including an empty string, is rejected with an INVALID_ENUM message
        // naming Enable and the given input.
        ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Enable", s));
        parseStringContext.exception(e);
        throw e;
    }


    /**
     * does String match the label of this enumeration value.
     *
     * @param s String to compare to the enumeration label.
     * @return indication if String matches this enumeration's label.
     */
    public boolean matches(String s) {
        // Comparison is case-sensitive, so matches("true") is false even though parse("true")
        // returns TRUE.
        equalsContext.entry();
        boolean eq = s.equals(label);
        equalsContext.exit(eq);
        return eq;
    }

    /**
     * gets String representing value of enumeration.
     *
     * @return String representing value of enumeration.
     */
    public String toString() { return label; }
}
