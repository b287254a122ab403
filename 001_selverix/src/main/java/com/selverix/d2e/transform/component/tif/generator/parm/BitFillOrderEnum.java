package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * instance of an BitFillParameter value and all valid values static data
 *
 *
 */
public class BitFillOrderEnum
    implements Serializable
{
    private static final DebugContext
        parseStringContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.BitFillOrderEnum.parseString"),
        equalsContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.BitFillOrderEnum.equals");

    //  Constant Data: BitFillOrder values
    public static final BitFillOrderEnum     LEFT_RIGHT    = new BitFillOrderEnum(1, "LEFTRIGHT");
    /**
     * Names are upper case with no separator, which is what parse and toString use.
     */
    public static final BitFillOrderEnum     RIGHT_LEFT    = new BitFillOrderEnum(2, "RIGHTLEFT");

    //  Instance Data
    private int             value;
    private String          name;

    /**
     * Construct an instance of BitFillOrderEnum from an int value and String name. States are from
     * static data set definitions.
     *
     * @param v int value of the state
     * @param n name that can be used instead of the value
     */
    private BitFillOrderEnum( int v, String n )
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
     * Returns a BitFillOrderEnum object from a string value to be parsed.
     *
     * @param str the value of BitFillOrder parameter from a parameters file
     * @exception ParmException
     * @see ParmException
     * @return BitFillOrderEnum
     */
    public static BitFillOrderEnum parse( String str )
        throws ParmException 
    {
        DebugContext dc = parseStringContext;
        dc.entry();

        // Matching ignores case; unmatched input throws INVALID_ENUM for BitFillOrder.
        if ( str.equalsIgnoreCase("LEFTRIGHT") )
        {
            return LEFT_RIGHT;
        }
        else if ( str.equalsIgnoreCase("RIGHTLEFT") )
        {
            return RIGHT_LEFT;
        }

        ParmException pe = new ParmException(new ParmMessage(
                ParmMessageID.INVALID_ENUM, "BitFillOrder", str));

        // The exception is logged on the debug context before it is thrown, so traces show the bad
        // value.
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

        // Case-sensitive: equalsName("leftright") is false for LEFT_RIGHT, though parse would
        // accept it.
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
        // The name is what callers write out and what parse reads back.
        return name;
    }
}
