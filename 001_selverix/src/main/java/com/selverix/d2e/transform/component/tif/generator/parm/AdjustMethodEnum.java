package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * instance of an AdjustMethodParameter value and all valid values static data
 *
 *
 */
public class AdjustMethodEnum
    implements Serializable
{
    /**
     * The debug context names say AdjustMethodEnum, so tracing for this class is enabled under
     * that name.
     */
    private static final DebugContext
        parseStringContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustMethodEnum.parseString"),
        equalsContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustMethodEnum.equals");

    //  Constant Data: AdjustMethod values
    public static final AdjustMethodEnum     ROUND_COLS_UP   = new AdjustMethodEnum(1, "RoundColsUp");
    /**
     * Only two states exist; equality by identity relies on no other instances being created.
     */
    public static final AdjustMethodEnum     FINAL_COLS      = new AdjustMethodEnum(2, "FinalCols");

    //  Instance Data
    private int             value;
    /**
     * Also the only text parse accepts for this state, matched ignoring case.
     */
    private String          name;

    /**
     * Construct an instance of AdjustMethodEnum from an int value and String name. States are from
     * static data set definitions.
     *
     * @param v int value of the state
     * @param n name that can be used instead of the value
     */
    private AdjustMethodEnum( int v, String n )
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
        // 1 for ROUND_COLS_UP and 2 for FINAL_COLS; no other value can occur.
        return value;
    }

    /**
     * Returns a AdjustMethodEnum object from a string value to be parsed.
     *
     * @param str the value of AdjustMethod parameter from a parameters file
     * @exception ParmException
     * @see ParmException
     * @return AdjustMethodEnum
     */
    public static AdjustMethodEnum parse( String str )
        throws ParmException 
    {
        // Tracing is enabled under the parseString name, not under parse.
        DebugContext dc = parseStringContext;
        dc.entry();

        // Case is ignored and a null str throws NullPointerException; anything else is an
        // INVALID_ENUM ParmException.
        if ( str.equalsIgnoreCase("RoundColsUp") )
        {
            return ROUND_COLS_UP;
        }
        else if ( str.equalsIgnoreCase("FinalCols") )
        {
            return FINAL_COLS;
        }

        // Reached only when neither name matches. The message names the AdjustMethod parameter and
        // echoes the rejected text, so "round" is reported as it was written.
        ParmException pe = new ParmException(new ParmMessage(
                ParmMessageID.INVALID_ENUM, "AdjustMethod", str));

        // The exception is recorded in the debug context before it is thrown.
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
        // A null name throws NullPointerException, because the call is made on the argument.
        DebugContext dc = equalsContext;
        dc.entry();

        // Case-sensitive, unlike parse: equalsName("finalcols") is false.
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
        // The name is what gets written to XML and read back by parse.
        return name;
    }
}
