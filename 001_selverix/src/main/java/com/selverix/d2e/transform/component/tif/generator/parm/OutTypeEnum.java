package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * instance of an OutTypeParameter value and all valid values static data
 *
 *
 */
public class OutTypeEnum
    implements Serializable
{
    private static final DebugContext
        parseStringContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.OutTypeEnum.parseString"),
        equalsContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.OutTypeEnum.equals");

    //  Constant Data: OutType values
    public static final OutTypeEnum     TIFF        = new OutTypeEnum(1, "TIFF");
    /**
     * Codes 1 to 4 are unique and returned by getValue.
     */
    public static final OutTypeEnum     B2B         = new OutTypeEnum(2, "B2B");
    public static final OutTypeEnum     XEROX_IMG   = new OutTypeEnum(3, "XeroxIMG");
    public static final OutTypeEnum     AFP_PSEG    = new OutTypeEnum(4, "AFPPSeg");

    //  Instance Data
    private int             value;
    private String          name;

    /**
     * Construct an instance of OutTypeEnum from an int value and String name. States are from
     * static data set definitions.
     *
     * @param v int value of the state
     * @param n name that can be used instead of the value
     */
    private OutTypeEnum( int v, String n )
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
     * Returns a OutTypeEnum object from a string value to be parsed.
     *
     * @param str the value of OutType parameter from a parameters file
     * @exception ParmException
     * @see ParmException
     * @return OutTypeEnum
     */
    public static OutTypeEnum parse( String str )
        throws ParmException 
    {
        DebugContext dc = parseStringContext;
        dc.entry();

        // Case is ignored, e.g. "xeroximg" gives XEROX_IMG; a null str throws
        // NullPointerException.
        if ( str.equalsIgnoreCase("TIFF") )
        {
            return TIFF;
        }
        else if ( str.equalsIgnoreCase("B2B") )
        {
            return B2B;
        }
        else if ( str.equalsIgnoreCase("XeroxIMG") )
        {
            return XEROX_IMG;
        }
        else if ( str.equalsIgnoreCase("AFPPSeg") )
        {
            return AFP_PSEG;
        }

        // Unmatched input becomes an INVALID_ENUM ParmException naming OutType, and is logged
        // before being thrown.
        ParmException pe = new ParmException(new ParmMessage(
                ParmMessageID.INVALID_ENUM, "OutType", str));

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

        // Case-sensitive, unlike parse, so it only matches the exact names given at construction.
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
