package com.selverix.d2e.transform.component.afp.parser.goca;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;

/**
 * The pre-defined pattern symbols used to fill areas. Most symbols carry a pixel pattern given as a hex string
 * together with its width, height and resolution; the default, no-fill, solid and blank symbols carry none.
 */
public class PatternSymbol
{
    /**
     * Each pattern string is hex, two characters per byte; rows are read together with the width,
     * height and resolution passed to the constructor below, so a string and its dimensions must
     * be changed together.
     */
    private final static String DOTTED_LEVEL_1_DATA   = "8888888822222222888888882222222288888888222222228888888822222222888888882222222288888888222222228888888822222222888888882222222288888888222222228888888822222222888888882222222288888888222222228888888822222222888888882222222288888888222222228888888822222222";

    private final static String DOTTED_LEVEL_2_DATA   = "C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000C6318C60000000000000000000000000";

    private final static String DOTTED_LEVEL_3_DATA   = "181818181818181800000000000000000000000000000000181818181818181800000000000000000000000000000000181818181818181800000000000000000000000000000000181818181818181800000000000000000000000000000000181818181818181800000000000000000000000000000000";

    private final static String DOTTED_LEVEL_4_DATA   = "60006000F000F00060006000000000000000000000000000000000000060006000F000F0006000600000000000000000000000000000000060006000F000F00060006000000000000000000000000000000000000060006000F000F00060006000000000000000000000000000000000";

    private final static String DOTTED_LEVEL_5_DATA   = "000000000000000000000000000000000040004000E000E000E000E0004000400000000000000000000000000000000040004000E000E000E000E00040004000000000000000000000000000000000000040004000E000E000E000E0004000400000000000000000000000000000000040008000E001C000E001C00040008000";

    private final static String DOTTED_LEVEL_6_DATA   = "0E00001F00001F00001F00000E00000000000000000000000000000000000000000001C00003E00003E00003E00001C0000000000000000000000000000000000000";

    private final static String DOTTED_LEVEL_7_DATA   = "038000000FE000000FE000001FF000001FF000001FF000000FE000000FE000000380000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000038000000FE000000FE000001FF000001FF000001FF000000FE000000FE0000003800000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    private final static String DOTTED_LEVEL_8_DATA   = "038000000FE000000FE000001FF000001FF000001FF000000FE000000FE000000380000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    private final static String VERTICAL_LINES_DATA   = "0700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800070038000700380007003800";

    private final static String HORIZONTAL_LINES_DATA = "00000000000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF0000000000000000000000000000000000000000000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000000000000000000000000000";

    private final static String DIAGONAL_LINES_1_DATA = "C00000078000000F0000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000001F0000003E0000007C000000F8000000F0000001E0000003";

    private final static String DIAGONAL_LINES_2_DATA = "80000003000000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000001C0000003800000070000000E0000000C0000001";

    private final static String DIAGONAL_LINES_3_DATA = "E0000003F0000001F80000007C0000003E0000001F0000000F80000007C0000003E0000001F0000000F80000007C0000003E0000001F0000000F80000007C0000003E0000001F0000000F80000007C0000003E0000001F0000000F80000007C0000003E0000001F0000000F80000007C0000003E0000001F8000000FC0000007";

    private final static String DIAGONAL_LINES_4_DATA = "C0000001E000000070000000380000001C0000000E000000070000000380000001C0000000E000000070000000380000001C0000000E000000070000000380000001C0000000E000000070000000380000001C0000000E000000070000000380000001C0000000E000000070000000380000001C0000000E0000000780000003";

    // The resolution to assume for pixel patterns.
    private final static int DEFAULT_RESOLUTION = 200;

    /** This id represents the pattern symbol for default/solid fill. */
    static public final PatternSymbol DEFAULT_FILL = new PatternSymbol(0, "Drawing default or solid fill", 0);

    /**
     * This id represents the (well-known) pattern symbol for dotted fills, levels from highest density (=1) to lowest
     * density (=8).
     */
    static public final PatternSymbol DOTTED_LEVEL_1 = new PatternSymbol(1, "Dotted, level 1 (highest density)", 1, 32, 32, DEFAULT_RESOLUTION, DOTTED_LEVEL_1_DATA);

    /**
     * Width and height differ between levels, so each level is declared with its own dimensions
     * rather than a shared size.
     */
    static public final PatternSymbol DOTTED_LEVEL_2 = new PatternSymbol(2, "Dotted, level 2", 2, 30, 32, DEFAULT_RESOLUTION, DOTTED_LEVEL_2_DATA);

    static public final PatternSymbol DOTTED_LEVEL_3 = new PatternSymbol(3, "Dotted, level 3", 3, 32, 30, DEFAULT_RESOLUTION, DOTTED_LEVEL_3_DATA);

    static public final PatternSymbol DOTTED_LEVEL_4 = new PatternSymbol(4, "Dotted, level 4", 4, 32, 28, DEFAULT_RESOLUTION, DOTTED_LEVEL_4_DATA);

    static public final PatternSymbol DOTTED_LEVEL_5 = new PatternSymbol(5, "Dotted, level 5", 5, 32, 32, DEFAULT_RESOLUTION, DOTTED_LEVEL_5_DATA);

    static public final PatternSymbol DOTTED_LEVEL_6 = new PatternSymbol(6, "Dotted, level 6", 6, 22, 22, DEFAULT_RESOLUTION, DOTTED_LEVEL_6_DATA);

    static public final PatternSymbol DOTTED_LEVEL_7 = new PatternSymbol(7, "Dotted, level 7", 7, 32, 40, DEFAULT_RESOLUTION, DOTTED_LEVEL_7_DATA);

    /**
     * This id represents the (well-known) pattern symbol for dotted fills, levels from highest density (=1) to lowest
     * density (=8).
     */
    static public final PatternSymbol DOTTED_LEVEL_8 = new PatternSymbol(8, "Dotted, level 8 (lowest density)", 8, 32, 40, DEFAULT_RESOLUTION, DOTTED_LEVEL_8_DATA);

    /** This id represents the (well-known) pattern symbol for vertical line fills. */
    static public final PatternSymbol VERTICAL_LINES = new PatternSymbol(9, "Vertical lines", 9, 26, 32, DEFAULT_RESOLUTION, VERTICAL_LINES_DATA);

    /**
     * This id represents the (well-known) pattern symbol for horizontal line fills.
     */
    static public final PatternSymbol HORIZONTAL_LINES = new PatternSymbol(10, "Horizontal lines", 10, 32, 32, DEFAULT_RESOLUTION, HORIZONTAL_LINES_DATA);

    /**
     * This id represents the (well-known) pattern symbol for diagonal line fills.
     */
    static public final PatternSymbol DIAGONAL_LINES_1 = new PatternSymbol(11, "Diagonal lines 1 (bottom-left to top-right)", 11, 32, 32, DEFAULT_RESOLUTION, DIAGONAL_LINES_1_DATA);

    /**
     * The description repeats the wording of DIAGONAL_LINES_1; only the id and code tell the two
     * apart, and toString returns this text as it stands.
     */
    static public final PatternSymbol DIAGONAL_LINES_2 = new PatternSymbol(12, "Diagonal lines 2 (bottom-left to top-right)", 12, 32, 32, DEFAULT_RESOLUTION, DIAGONAL_LINES_2_DATA);

    /**
     * The id and code are 13 although the description reads "Diagonal lines 1"; lookups go by id
     * through fromId, never by description.
     */
    static public final PatternSymbol DIAGONAL_LINES_3 = new PatternSymbol(13, "Diagonal lines 1 (top-left to bottom-right)", 13, 32, 32, DEFAULT_RESOLUTION, DIAGONAL_LINES_3_DATA);

    /**
     * Ids 1 to 14 each have their own pattern data, so matches treats every pixel pattern as
     * distinct from every other.
     */
    static public final PatternSymbol DIAGONAL_LINES_4 = new PatternSymbol(14, "Diagonal lines (top-left to bottom-right)", 14, 32, 32, DEFAULT_RESOLUTION, DIAGONAL_LINES_4_DATA);

    /** This id represents the (well-known) pattern symbol for no fill. */
    static public final PatternSymbol NO_FILL = new PatternSymbol(15, "No fill", 15);

    /** This id represents the (well-known) pattern symbol for solid fill. */
    static public final PatternSymbol SOLID_FILL = new PatternSymbol(16, "Solid fill", 16);

    /**
     * This id represents the blank (no fill) pattern symbol. It is looked up by code 64 but shares id 15 with
     * <code>NO_FILL</code>, so the two match each other.
     */
    static public final PatternSymbol BLANK_FILL = new PatternSymbol(15, "Blank (no fill)", 64);

    /** All logging goes to this debug context. */
    private static final DebugContext debugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.zpd");

    /** Debug context for constant lookups. */
    private static final DebugContext constantDebugContext = Debug.getInstance().getContext("com.selverix.d2e.transform.component.afp.parser.goca.PatternSymbol.getConstant");

    /**
     * Compared by matches; two constants may share an id, as NO_FILL and BLANK_FILL do.
     */
    private int id;

    private String description;

    /**
     * The lookup value fromId accepts for this symbol; it differs from the id only for BLANK_FILL
     * (code 64, id 15).
     */
    private int code;

    /**
     * Stays null for the symbols built without pixel data (default, no-fill, solid and blank).
     */
    private String patternData;

    private int width, height, resolution;

    /**
     * Used for symbols without a pixel pattern: patternData stays null and width, height and
     * resolution are all zero.
     */
    private PatternSymbol(int id, String description, int code)
    {
        this.id = id;
        this.description = description;
        this.code = code;
        this.resolution = 0;
        this.width = 0;
        this.height = 0;
    }

    /**
     * Constructor is private. Only constants are available.
     * 
     * @param id the id used to compare symbols.
     * @param description the text returned by <code>toString</code>.
     * @param code the code of this symbol.
     * @param width the pattern width.
     * @param height the pattern height.
     * @param resolution the pattern resolution.
     * @param patternData the pattern as a hex string.
     */
    private PatternSymbol(int id, String description, int code, int width, int height, int resolution, String patternData)
    {
        this.id = id;
        this.description = description;
        this.code = code;
        this.width = width;
        this.height = height;
        this.resolution = resolution;
        this.patternData = patternData;
    }

    /**
     * Given an id, return the corresponding symbol.
     * 
     * @param id the lookup value.
     * @return the corresponding <code>PatternSymbol</code> or null if the id cannot be reconciled.
     */
    static public final PatternSymbol fromId(int id)
    {
        // The switch maps codes, not ids: 64 yields BLANK_FILL even though its id is 15, and any
        // unlisted value yields null, which callers must handle.
        PatternSymbol result;
        PatternSymbol.debugContext.entry();
        switch (id)
            {
                case 15 :
                    result = NO_FILL;
                    break;
                case 16 :
                    result = SOLID_FILL;
                    break;
                case 64 :
                    result = BLANK_FILL;
                    break;
                case 1 :
                    result = DOTTED_LEVEL_1;
                    break;
                case 2 :
                    result = DOTTED_LEVEL_2;
                    break;
                case 3 :
                    result = DOTTED_LEVEL_3;
                    break;
                case 4 :
                    result = DOTTED_LEVEL_4;
                    break;
                case 5 :
                    result = DOTTED_LEVEL_5;
                    break;
                case 6 :
                    result = DOTTED_LEVEL_6;
                    break;
                case 7 :
                    result = DOTTED_LEVEL_7;
                    break;
                case 8 :
                    result = DOTTED_LEVEL_8;
                    break;
                case 9 :
                    result = VERTICAL_LINES;
                    break;
                case 10 :
                    result = HORIZONTAL_LINES;
                    break;
                case 11 :
                    result = DIAGONAL_LINES_1;
                    break;
                case 12 :
                    result = DIAGONAL_LINES_2;
                    break;
                case 13 :
                    result = DIAGONAL_LINES_3;
                    break;
                case 14 :
                    result = DIAGONAL_LINES_4;
                    break;
                case 0 :
                    result = DEFAULT_FILL;
                    break;
                default :
                    result = null;
                    break;
            }
        // The exit trace records the result, including null for an unknown code.
        PatternSymbol.debugContext.exit(result);
        return result;
    }

    /**
     * Returns the code for this pattern symbol.
     * 
     * @return the code for this pattern symbol.
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * What is this pattern symbol?
     * 
     * @return a <code>String</code> identifying the symbol.
     */
    public String toString()
    {
        return this.description;
    }

    /**
     * What data is present for the symbol. Only symbols with a pixel pattern carry data.
     * 
     * @return a <code>byte[]</code> containing pattern data.
     */
    public byte[] getPatternBytes()
    {
        // Converts on each call, so every caller gets its own array; for symbols without data
        // patternData is null.
        return Translate.hexStringToBytes(this.patternData);
    }

    /**
     * What data is present for the symbol. Only symbols with a pixel pattern carry data.
     * 
     * @return a <code>String</code> containing the pattern as hex.
     */
    public String getPatternData()
    {
        return this.patternData;
    }

    /**
     * Get the nominated width for the pattern, at the resolution returned by <code>getResolution</code>.
     * 
     * @return the width.
     */
    /* package */int getWidth()
    {
        return this.width;
    }

    /**
     * Get the nominated height for the pattern, at the resolution returned by <code>getResolution</code>.
     * 
     * @return the height.
     */
    /* package */int getHeight()
    {
        return this.height;
    }

    /**
     * What resolution should be assumed for renderer pixel patterns?
     * 
     * @return the resolution in DPI.
     */
    /* package */int getResolution()
    {
        return this.resolution;
    }

    /**
     * Whether the two symbols share the same id.
     * @param that the symbol to compare with.
     * @return true if both symbols have the same id.
     */
    public boolean matches(PatternSymbol that)
    {
        // Throws NullPointerException when that is null; NO_FILL and BLANK_FILL match each other
        // because both carry id 15.
        return this.id == that.getId();
    }

    /**
     * Get this symbol's id.
     * 
     * @return the id.
     */
    private int getId()
    {
        return this.id;
    }

    public static PatternSymbol getSolidFill()
    {
        return SOLID_FILL;
    }
}
