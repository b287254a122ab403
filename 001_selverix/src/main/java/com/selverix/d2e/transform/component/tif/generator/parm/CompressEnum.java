package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * instance of an CompressParameter value and all valid values static data
 *
 *
 */
public class CompressEnum
    implements Serializable
{
    /**
     * Debug contexts for tracing parse and equalsName.
     */
    private static final DebugContext
        parseStringContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.CompressEnum.parseString"),
        equalsContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.CompressEnum.equals");

    //  Constant Data: Compress values
    public static final CompressEnum     PACKBITS   = new CompressEnum(1, "Packbits");
    /**
     * The int codes 1 to 5 are what getValue returns; keep them unique so callers can switch on
     * them.
     */
    public static final CompressEnum     GROUP4     = new CompressEnum(2, "Group4");
    public static final CompressEnum     GROUP31D   = new CompressEnum(3, "Group31D");
    public static final CompressEnum     NONE       = new CompressEnum(4, "None");
    /**
     * The name "yes" is lower case; parse ignores case but equalsName and toString do not.
     */
    public static final CompressEnum     YES        = new CompressEnum(5, "yes");

    //  Instance Data
    private int             value;
    private String          name;

    /**
     * Construct an instance of CompressEnum from an int value and String name. States are from
     * static data set definitions.
     *
     * @param v int value of the state
     * @param n name that can be used instead of the value
     */
    private CompressEnum( int v, String n )
    {
        value = v;
        name = n;
    }

    /**
     * Return int value
     *
     * @return int value
     */
    public final int getValue()
    {
        return value;
    }

    /**
     * Returns a CompressEnum object from a string value to be parsed.
     *
     * @param str the value of Compress parameter from a parameters file
     * @exception ParmException
     * @see ParmException
     * @return CompressEnum
     */
    public static CompressEnum parse( String str )
        throws ParmException 
    {
        DebugContext dc = parseStringContext;
        dc.entry();

        // Matching ignores case, so "packbits" and "PACKBITS" both give PACKBITS; a null str
        // throws NullPointerException.
        if ( str.equalsIgnoreCase("Packbits") )
        {
            return PACKBITS;
        }
        else if ( str.equalsIgnoreCase("Group4") )
        {
            return GROUP4;
        }
        else if ( str.equalsIgnoreCase("Group31D") )
        {
            return GROUP31D;
        }
        else if ( str.equalsIgnoreCase("None") )
        {
            return NONE;
        }
        else if ( str.equalsIgnoreCase("yes") )
        {
            return YES;
        }

        // An unmatched string is logged on the debug context before it is thrown.
        ParmException pe = new ParmException(new ParmMessage(
                ParmMessageID.INVALID_ENUM, "Compress", str));

        dc.exception(pe);
        throw pe;
    }

    /**
     * Returns true if the given name equals this state's name.
     *
     * @return boolean
     */
    public boolean equalsName( String name )
    {
        DebugContext dc = equalsContext;
        dc.entry();

        // Unlike parse, this comparison is case-sensitive: equalsName("none") is false for NONE.
        boolean result = name.equals(this.name);

        dc.exit(result);

        return result;
    }

    /**
     * State names are their string representations, so just return the String name
     *
     * @return String name
     */
    public String toString()
    {
        return name;
    }
}
