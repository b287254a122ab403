package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
* enumeration used to determine print direction.
*/
public class PrintDirectionEnum implements Serializable {

    private static final DebugContext parseStringContext =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PrintDirectionEnum.parseString");
    private static final DebugContext equalsContext =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.PrintDirectionEnum.equals");

    /**
     * The numbers 1 to 4 only tell the constants apart; parse and matches go by label, not by this
     * value.
     */
    private int value;
    private String label;

    // constants used as enumeration values
    /** Print direction right. */
    public static final PrintDirectionEnum RIGHT =
            new PrintDirectionEnum(1, "right");
    /** Print direction left. */
    public static final PrintDirectionEnum LEFT =
            new PrintDirectionEnum(2, "left");
    /** Print direction up. */
    public static final PrintDirectionEnum UP =
            new PrintDirectionEnum(3, "up");
    /** Print direction down. */
    public static final PrintDirectionEnum DOWN =
            new PrintDirectionEnum(4, "down");

    // hide constructor
    private PrintDirectionEnum(int value, String label) {
        // The constructor is private, so the four constants are the only instances and identity
        // comparison holds within one class loader.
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
    * parse string and determine if it matches a valid PrintDirection enumeration value.
    *
    * @param s PrintDirection enumeration to parse.
    * @return value of matching PrintDirection enumeration.
    * @exception ParmException if parameter is an invalid PrintDirection enumeration.
    */
    public static PrintDirectionEnum parse(String s)
        throws ParmException {

        // Matching ignores case, so "Right" and "RIGHT" both give RIGHT; a null string throws
        // NullPointerException before any constant is tried.
        parseStringContext.entry();
        if (s.equalsIgnoreCase(RIGHT.toString()))
            return RIGHT;
        if (s.equalsIgnoreCase(LEFT.toString()))
            return LEFT;
        if (s.equalsIgnoreCase(UP.toString()))
            return UP;
        if (s.equalsIgnoreCase(DOWN.toString()))
            return DOWN;

        // Only an unknown label reaches here; the message carries the rejected text so the user
        // can see what was given.
        ParmException e = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PrintDirection", s));
        // The failure is logged before throwing, while a successful return skips any exit call on
        // this context.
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
        // Unlike parse, this check is case-sensitive: matches("Right") is false for RIGHT, and a
        // null argument throws.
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
