package com.selverix.d2e.transform.common.afm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * this class encapsulates the data contained in the character metric lines
 * (code, width and name) of an AFM file read by {@link AfmReader}.
 *
 */
public class CharMetric
    implements Comparable
{
    /**
     * The debug context name is used as it stands; entry and exit are logged around each
     * construction.
     */
    private static final DebugContext debugContext =
        Debug.getDC("com.selverix.d2e.transform.common.afm.ida");

    /** Default character width.  This is used if no character metrics
     *  are found and the space character width is undefined. */
    public static final int DEFAULT_WIDTH = 250;

    private final int code;
    private final String name;
    private final int width;

    /**
     * Creates a new <code>CharMetric</code> instance using the specified
     * parameters.
     * 
     * @param inCode - the character code
     * @param inWidth - the character width
     * @param inName - the character name
     */
    public CharMetric(int inCode, int inWidth, String inName)
    {
        debugContext.entry();
        
        // The name is stored as given; compareTo dereferences it, so a null name makes ordering
        // against this metric throw NullPointerException.
        code = inCode;
        name = inName;
        width = inWidth;

        // The level check keeps toString from building its string when level 9 logging is off.
        if (debugContext.isEnabled(9))
        {
            debugContext.log(9, toString());
        }
        debugContext.exit();
    }

    /*
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public final int compareTo(Object inOtherObject)
        throws ClassCastException
    {
        //Order is based on the character name
        return name.compareTo(((CharMetric)inOtherObject).name);
    }

    /**
     *  Gets the character code.
     */
    public int getCode()
    {
        return code;
    }

    /**
     *  Gets the character name.
     */
    public String getName()
    {
        return name;
    }

    /**
     *  Gets the character width.
     */
    public int getWidth()
    {
        return width;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("Code=");
        buffer.append(code);
        buffer.append(", Name=");
        buffer.append(name);
        buffer.append(", Wx=");
        buffer.append(width);

        return buffer.toString();
    }
}
