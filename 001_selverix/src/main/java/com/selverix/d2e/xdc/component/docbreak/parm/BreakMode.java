package com.selverix.d2e.xdc.component.docbreak.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Break Modes for the DocBreak program.
 */
public class BreakMode implements Serializable {
    /**
     * The debug context names still say ModeEnum, so trace output for this class appears under
     * those names.
     */
    private static final DebugContext parseContext = Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.ModeEnum.parseString");
    private static final DebugContext equalsContext = Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.ModeEnum.equals");

    /** break after x number of pages. */
    public static final BreakMode PAGE_COUNT = new BreakMode(1, "pagecount");

    /** break when x field changes. */
    public static final BreakMode FIELD_CHANGE = new BreakMode(2, "fieldchange");

    /** break when x field = y. */
    public static final BreakMode FIELD_EQUALS = new BreakMode(3, "fieldequals");

    /** break when the section changes. */
    public static final BreakMode SECTION_CHANGE = new BreakMode(4, "sectionchange");

    /** break when the document changes. */
    public static final BreakMode DOCUMENT_CHANGE = new BreakMode(5, "documentchange");

    /** break by page groups. */
    public static final BreakMode PAGE_GROUPS = new BreakMode(6, "pagegroups");

    private int code;
    private String label;

    /**
     * Private so the six constants are the only instances; each code and label must stay unique
     * for parse and getCode to stay distinct.
     */
    private BreakMode(int c, String l)
    {
        code = c;
        label = l;
    }

    /**
     * Get the break mode code
     */
    public final int getCode() {
        return code;
    }

    /**
     * Parse a string, return the appropriate Enumeration value.
     * @param mode the label to be parsed
     * @return a BreakMode object
     */
    public static BreakMode parse(String mode) throws ParmException
    {
        parseContext.entry();

        // Matching ignores case, so "PageCount" and "PAGECOUNT" both yield PAGE_COUNT; a null mode
        // throws NullPointerException before any match.
        if (mode.equalsIgnoreCase(PAGE_COUNT.label)) return PAGE_COUNT;
        if (mode.equalsIgnoreCase(FIELD_CHANGE.label)) return FIELD_CHANGE;
        if (mode.equalsIgnoreCase(FIELD_EQUALS.label)) return FIELD_EQUALS;
        if (mode.equalsIgnoreCase(SECTION_CHANGE.label)) return SECTION_CHANGE;
        if (mode.equalsIgnoreCase(DOCUMENT_CHANGE.label)) return DOCUMENT_CHANGE;
        if (mode.equalsIgnoreCase(PAGE_GROUPS.label)) return PAGE_GROUPS;

        // Any label not in the six constants ends here; the exception is logged to the debug
        // context before it is thrown.
        ParmException e = new ParmException( new ParmMessage (ParmMessageID.INVALID_ENUM, "Mode", mode) );
        parseContext.exception(e);
        throw e;
    }

    public boolean matchesLabel(String s) {
        equalsContext.entry();
        // Unlike parse, this comparison is case-sensitive, so "PageCount" does not match the
        // pagecount label.
        boolean result = s.equals(label);
        equalsContext.exit(result);
        return result;
    }

    public String toString() {
        return label;
    }
}
