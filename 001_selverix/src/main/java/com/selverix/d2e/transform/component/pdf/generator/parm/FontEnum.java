/*
 * Represents the Font parameter as a fixed set of constant objects, NONE and FLATE, each pairing
 * an integer code with a text label. Because the constructor is private, these two are the only
 * instances created here. parse maps a label string to one of them and rejects anything else with
 * a ParmException. toString returns the label so a value can be written back out and parsed again.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

//----------------------------------------------------------------
//	Enumeration class for the "Font" enumeration
//----------------------------------------------------------------
public class FontEnum
    implements Serializable
{
    //----------------------------------------------------------------
    //	Define DebugContexts
    //----------------------------------------------------------------
    private static final DebugContext parseDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.pdf.generator.parm.FontEnum.parseString");
    /**
     * Traces calls to matchesLabel rather than to any equals method.
     */
    private static final DebugContext equalsDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.pdf.generator.parm.FontEnum.equals");

    /**
     * Codes are 1 for NONE and 2 for FLATE. getCode exposes them for callers that need a number
     * rather than the label.
     */
    public static final FontEnum NONE =
        new FontEnum(1, "None");

    public static final FontEnum FLATE =
        new FontEnum(2, "Flate");

    private int code;
    private String label;

    //----------------------------------------------------------------
    //	private constructor
    //----------------------------------------------------------------
    private FontEnum(int code, String label)
    {
        this.code = code;
        this.label = label;
    }

    //----------------------------------------------------------------
    //	getCode
    //----------------------------------------------------------------
    public final int getCode()
    {
        return this.code;
    }

    //----------------------------------------------------------------
    //	parse
    //----------------------------------------------------------------
    public static FontEnum parse(String str)
        throws ParmException
    {
        DebugContext dc = parseDebug;
        dc.entry();

        // Matching ignores case, so "flate" and "FLATE" both return FLATE. A null str throws
        // NullPointerException here rather than a ParmException.
        if(str.equalsIgnoreCase(NONE.label)){
            return NONE;
        }else if(str.equalsIgnoreCase(FLATE.label)){
            return FLATE;
        }

        // Every unmatched label ends here. The message carries the enumeration name "Font" and the
        // rejected text, and the debug context records the exception before it is thrown.
        ParmException e = new ParmException(
            new ParmMessage(
                ParmMessageID.INVALID_ENUM,
                "Font",
                str));

        dc.exception(e);

        throw e;
    }

    //----------------------------------------------------------------
    //	matchesLabel
    //----------------------------------------------------------------
    /**
     * Returns true if this Enum matches the passed string.
     * @param str The string to match
     * @return boolean The results of the equals method
     */
    public boolean matchesLabel(String str)
    {
        DebugContext dc = equalsDebug;
        dc.entry();

        // Unlike parse, this comparison is case-sensitive: FLATE.matchesLabel("flate") is false
        // although parse("flate") returns FLATE.
        boolean returnValue = str.equals(this.label);

        dc.exit(returnValue);

        return returnValue;
    }

    //----------------------------------------------------------------
    //	toString
    //----------------------------------------------------------------
    public String toString()
    {
        return this.label;
    }
}
