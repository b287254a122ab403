package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Defines the possible values for the rpType property of the ResourcePreview parameter.
 * The class is referenced by its qualified name in the rpType property info.
 */
public class RpTypeEnum implements Serializable {
    
    /* Debugging contexts for this enum. */
    private static final DebugContext parseStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.RpTypeEnum.parseString");

    /**
     * The debug context names here use RpTypeEnum, not this class's name.
     */
    private static final DebugContext equalsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.RpTypeEnum.equals");

    
    // Constant instance.
    /** None */
    public static final RpTypeEnum NONE = new RpTypeEnum(1,
            "None");
    /** Img */
    public static final RpTypeEnum IMG = new RpTypeEnum(2,
            "Img");
    /** Frm */
    public static final RpTypeEnum FRM = new RpTypeEnum(3,
            "Frm");

    
    /**
     * Values run 1 to 3 in the order None, Img, Frm.
     */
    private int value;

    /**
     * Fixed at construction to "None", "Img" or "Frm". toString returns it unchanged, so
     * fromString("IMG").toString() gives "Img".
     */
    private String label;

    /**
     * Private constructor to create an instance.
     *
     * @param value the integer value for this instance.
     * @param label the string label for this instance.
     */
    private RpTypeEnum(int value, String label) {
        // The constructor is private, so NONE, IMG and FRM are the only instances, which lets
        // callers compare them with ==.
        this.value = value;
        this.label = label;
    }

    /**
     * Return the integer value associated with this enumer.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Return the value whose label matches the string provided, ignoring case.
     * If the supplied string doesn't match, an exception is thrown.
     *
     * @param label The label to look up.
     * @return the value that has a label matching the argument.
     */
    public static RpTypeEnum fromString(String label) throws ParmException {
        DebugContext dc = parseStringDc;
        dc.entry();
        RpTypeEnum result;
        // Matching ignores case, so "img" gives IMG; a null label throws NullPointerException.
        if (label.equalsIgnoreCase("None")) {
            result = NONE;
        } else if (label.equalsIgnoreCase("Img")) {
            result = IMG;
        } else if (label.equalsIgnoreCase("Frm")) {
            result = FRM;
        } else {
            // Unknown labels are logged, then raised as INVALID_ENUM for RpType.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "RpType", label));
            // The exception is passed to the debug context first and then thrown. No value is
            // returned for any unknown label, including an empty string.
            dc.exception(pe);
            throw pe;
        }
        return result;
    }

    /**
     * Return whether the string provided matches the label of this enum value.
     *
     * @param label the label.
     * @return a logic value that indicates whether the string provided matches the label of this enum value.
     */
    public boolean matchesLabel(String label) {
        // A null argument throws NullPointerException after entry is logged, because equals is
        // called on the argument rather than on this.label.
        DebugContext dc = equalsDc;
        dc.entry();
        // Case sensitive, unlike fromString, so "img" does not match IMG.
        boolean result = label.equals(this.label);
        dc.exit(result);
        return result;
    }

    /**
     * Return the label associated with this numeric value.
     */
    public String toString() {
        return label;
    }

    /**
     * Return the constant instance matching the deserialized value.
     */
    private Object readResolve() {
        // Deserialization builds a fresh object, so returning the matching constant keeps NONE,
        // IMG and FRM the only instances in use, and == comparisons still hold after a round trip.
        // A stream value outside 1..3 keeps the fresh object, which is == to none of the
        // constants.
        switch (value) {
            case 1:
                return NONE;
            case 2:
                return IMG;
            case 3:
                return FRM;
            default:
                return this;
        }
    }
}
