/*
 * Defines the fixed set of GOCA marker symbols. Each symbol has a code, a description, and an
 * alternate code that serves as the lookup key. fromCode turns the byte that
 * GocaAttributes.processMarkerAttributes reads from a Set Current Defaults record into one of
 * these constants, or into null; that caller then falls back to getDefault. The constructor is
 * private, so the twelve constants are the only instances, and they can be compared by reference
 * as well as by isSameCode.
 */
package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
An Enum class that accepts one of the marker symbol identifiers in a GOCA "Marker box".
*/
public class MarkerSymbol
{
    public static final MarkerSymbol DRAWING_DEFAULT_OR_CROSS = new MarkerSymbol(0x00, "Drawing default or cross", 0x00);
    public static final MarkerSymbol CROSS = new MarkerSymbol(0x01, "Cross", 0x01);
    public static final MarkerSymbol PLUS = new MarkerSymbol(0x02, "Plus", 0x02);
    public static final MarkerSymbol DIAMOND = new MarkerSymbol(0x03, "Diamond", 0x03);
    public static final MarkerSymbol SQUARE = new MarkerSymbol(0x04, "Square", 0x04);
    public static final MarkerSymbol SIX_POINT_STAR = new MarkerSymbol(0x05, "6-point-star", 0x05);
    public static final MarkerSymbol EIGHT_POINT_STAR = new MarkerSymbol(0x06, "8-point-star", 0x06);
    public static final MarkerSymbol FILLED_DIAMOND = new MarkerSymbol(0x07, "Filled diamond", 0x07);
    public static final MarkerSymbol FILLED_SQUARE = new MarkerSymbol(0x08, "Filled square", 0x08);
    public static final MarkerSymbol DOT = new MarkerSymbol(0x09, "Dot", 0x09);
    public static final MarkerSymbol SMALL_CIRCLE = new MarkerSymbol(0x0a, "Small circle", 0x0a);
    /**
     * BLANK is the only constant whose alternate code (0x40) differs from its code (0x0b), and
     * fromCode recognizes it by 0x40.
     */
    public static final MarkerSymbol BLANK = new MarkerSymbol(0x0b, "Blank", 0x40);

    private static final DebugContext classDebugContext      = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.ypd");
    private static final DebugContext        constantDebugContext     = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.MarkerSymbol.getConstant");

    private int code;
    private String description;
    private int alternateCode;

    private MarkerSymbol(int code, final String description, final int alternateCode)
    {
        this.code = code;
        this.description = description;
        this.alternateCode = alternateCode;
    }

    /**
     * Returns the constant whose alternate code equals the given value; for example, 0x05 gives
     * SIX_POINT_STAR and 0x40 gives BLANK. Any other value, including a negative one, returns null
     * instead of throwing, so every caller must handle null.
     */
    public static final MarkerSymbol fromCode(final int code)
    {
        classDebugContext.entry();


        MarkerSymbol result = null;

        switch (code)
        {
            case 0x00: {
                result = MarkerSymbol.DRAWING_DEFAULT_OR_CROSS;
                break;
            }
            case 0x01: {
                result = CROSS;
                break;
            }
            case 0x02: {
                result = PLUS;
                break;
            }
            case 0x03: {
                result = DIAMOND;
                break;
            }
            case 0x04: {
                result = SQUARE;
                break;
            }
            case 0x05: {
                result = MarkerSymbol.SIX_POINT_STAR;
                break;
            }
            case 0x06: {
                result = EIGHT_POINT_STAR;
                break;
            }
            case 0x07: {
                result = FILLED_DIAMOND;
                break;
            }
            case 0x08: {
                result = FILLED_SQUARE;
                break;
            }
            case 0x09: {
                result = DOT;
                break;
            }
            case 0x0a: {
                result = SMALL_CIRCLE;
                break;
            }
            case 0x40: {
                result = BLANK;
                break;
            }
            default:
                result = null;    // unrecognized code; the caller decides what to do
        }

        classDebugContext.exit(result);
        return result;
    }

    public int getAlternateCode()
    {
        return alternateCode;
    }

    /**
     * The description is what appears in GocaAttributes log messages, for example when an
     * unrecognized symbol falls back to the default.
     */
    public String toString()
    {
        return description;
    }

    /**
     * Compares the primary codes, not the alternate codes; passing null throws a
     * NullPointerException.
     */
    public boolean isSameCode(final MarkerSymbol other)
    {
        return code == other.getCode();
    }

    private int getCode()
    {
        return code;
    }

    /**
     * The default is CROSS, not DRAWING_DEFAULT_OR_CROSS; GocaAttributes uses it for the initial
     * state, for requested defaults and for unrecognized symbol bytes.
     */
    public static MarkerSymbol getDefault()
    {
        return CROSS;
    }
}
