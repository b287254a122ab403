/*
 * Holds a fixed set of nine line-type instances and a lookup from a numeric code. Instances are
 * created only here, through the private constructor, and fromCode returns these same objects for
 * codes 0 through 8. Callers can therefore compare results by reference or with sameAs.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

public class LineType
{
    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.bdd");

    private static final DebugContext getConstantContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.LineType.getConstant");
    
    /**
     * In every constant the id and the code are equal, so sameAs, which compares ids, and getCode
     * agree on which type is meant.
     */
    public static final LineType DEFAULT = new LineType(0, "Drawing default, or solid if not specified", 0);
    public static final LineType DOTTED = new LineType(1, "Dotted line", 1);
    public static final LineType SHORT_DASHED = new LineType(2, "Short dashed line", 2);
    public static final LineType DASH_DOT = new LineType(3, "Dash-dot line", 3);
    public static final LineType DOUBLE_DOTTED = new LineType(4, "Double dotted line", 4);
    public static final LineType LONG_DASHED = new LineType(5, "Long dashed line", 5);
    public static final LineType DASH_DOUBLE_DOT = new LineType(6, "Dash-double-dot line", 6);
    public static final LineType SOLID = new LineType(7, "Solid line", 7);
    public static final LineType INVISIBLE = new LineType(8, "INVISIBLE", 8);

    private int id;
    private int code;

    private String description;

    private LineType(final int id, final String description, final int code)
    {
        this.id = id;
        this.description = description;
        this.code = code;
    }

    public static final LineType fromCode(final int code)
    {
        debugContext.entry();
        LineType result = null;
        // Codes outside 0 to 8 match no case and leave result null, so the caller gets null rather
        // than an exception; for example, fromCode(9) returns null.
        switch (code)
        {
            case 0:
                result = DEFAULT;
                break;
            case 1:
                result = DOTTED;
                break;
            case 2:
                result = SHORT_DASHED;
                break;
            case 3:
                result = DASH_DOT;
                break;
            case 4:
                result = DOUBLE_DOTTED;
                break;
            case 5:
                result = LONG_DASHED;
                break;
            case 6:
                result = DASH_DOUBLE_DOT;
                break;
            case 7:
                result = SOLID;
                break;
            case 8:
                result = INVISIBLE;
                break;
        }
        debugContext.exit(result);
        return(result);
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Returns the description text, not the numeric code; callers that need the value should use
     * getCode.
     */
    public String toString()
    {
        return(description);
    }

    /**
     * Compares by the private id rather than by reference. The argument must not be null, because
     * its getId is called directly.
     */
    public boolean sameAs(final LineType lineType)
    {
        return id == lineType.getId();
    }

    private int getId()
    {
        return id;
    }

}
