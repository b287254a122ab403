package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * <code>BaselinePositionFontEnum</code> defines the possible values for the baselinePositionFont property.
 */
public class BaselinePositionFontEnum implements Serializable {
    
    /* Debugging contexts for this enum. */
    private static final DebugContext parseStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.BaselinePositionFontEnum.parseString");

    /**
     * Named equalsDc but used by matchesLabel.
     */
    private static final DebugContext equalsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.BaselinePositionFontEnum.equals");

    
    // Constant inst.
    /** Previous Page Final */
    public static final BaselinePositionFontEnum PREVIOUS_PAGE_FINAL = new BaselinePositionFontEnum(1,
            "PreviousPageFinal");
    /** Current Page Initial */
    public static final BaselinePositionFontEnum CURRENT_PAGE_INITIAL = new BaselinePositionFontEnum(2,
            "CurrentPageInitial");

    
    /**
     * Values start at 1; 1 and 2 map to the labels of the two constants.
     */
    private int value;

    private String label;

    /**
     * Private constructor to create a BaselinePositionFontEnum instance.
     *
     * @param value the integer value for this instance.
     * @param label the string label for this instance.
     */
    private BaselinePositionFontEnum(int value, String label) {
        // Only the two constants above are ever created, since the constructor is private.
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
     * Return the BaselinePositionFontEnum whose label matches the string provided, ignoring case.
     * If the supplied string doesn't match, an exception is thrown.
     *
     * @param label The label to look up.
     * @return a BaselinePositionFontEnum that has a label matching the argument.
     */
    public static BaselinePositionFontEnum fromString(String label) throws ParmException {
        DebugContext dc = parseStringDc;
        dc.entry();
        BaselinePositionFontEnum result;
        // Labels match ignoring case, so "previouspagefinal" gives PREVIOUS_PAGE_FINAL; a null
        // label throws NullPointerException.
        if (label.equalsIgnoreCase("PreviousPageFinal")) {
            result = PREVIOUS_PAGE_FINAL;
        } else if (label.equalsIgnoreCase("CurrentPageInitial")) {
            result = CURRENT_PAGE_INITIAL;
        } else {
            // The exception is logged to the debug context before it is thrown, so a failed lookup
            // never exits normally.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "BaselinePositionFont", label));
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
        DebugContext dc = equalsDc;
        dc.entry();
        // Unlike fromString this match is case sensitive, so "previouspagefinal" does not match
        // PREVIOUS_PAGE_FINAL.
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
}
