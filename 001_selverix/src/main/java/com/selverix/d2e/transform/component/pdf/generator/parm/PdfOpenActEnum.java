package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumeration holding instances of PDF destination types.
 */
public class PdfOpenActEnum implements Serializable
{
    /**
     * The underlying number of this enum
     */
    private int code;
    /**
     * The underlying label of this enum
     */
    private String label;
    /**
     * The destination types and their labels:
     * NONE      =  "None"
     * FIT       =  "Fit"
     * FIT_B     =  "FitB"
     * FIT_R     =  "FitR"
     * FIT_BH    =  "FitBH"
     * FIT_BV    =  "FitBV"
     * FIT_H     =  "FitH"
     * FIT_V     =  "FitV"
     * XYZ       =  "XYZ"
     */
    public static final PdfOpenActEnum NONE  =      new PdfOpenActEnum(1, "None");
    /**
     * The codes run 1 to 9 in declaration order, with NONE taking 1.
     */
    public static final PdfOpenActEnum FIT   =      new PdfOpenActEnum(2, "Fit");
    public static final PdfOpenActEnum FIT_B =      new PdfOpenActEnum(3, "FitB");
    public static final PdfOpenActEnum FIT_R =      new PdfOpenActEnum(4, "FitR");
    public static final PdfOpenActEnum FIT_BH=      new PdfOpenActEnum(5, "FitBH");
    public static final PdfOpenActEnum FIT_BV=      new PdfOpenActEnum(6, "FitBV");
    public static final PdfOpenActEnum FIT_H =      new PdfOpenActEnum(7, "FitH");
    public static final PdfOpenActEnum FIT_V =      new PdfOpenActEnum(8, "FitV");
    public static final PdfOpenActEnum XYZ   =      new PdfOpenActEnum(9, "XYZ");
    /**
     * Debug points.
     */
    private static final DebugContext parseStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActEnum.parseString");
    private static final DebugContext equalsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PdfOpenActEnum.equals");
/**
  * Create an enum with its number and label.
  */
    private PdfOpenActEnum(int code, String label)
    {
        this.code = code;
        this.label = label;
    }
/**
 * Meant to retrieve a PdfOpenAct based on the match of its label.
 * @param    name    PdfOpenAct name
 */
    public static PdfOpenActEnum fromString(String name) throws ParmException
    {
        DebugContext DEBUG = parseStringDebug;
        DEBUG.entry();
        // Matching is case-insensitive, so "fit" gives FIT; a null name throws
        // NullPointerException.
        if      (name.equalsIgnoreCase("None")) return NONE;
        else if (name.equalsIgnoreCase("Fit")) return FIT;
        else if (name.equalsIgnoreCase("FitB")) return FIT_B;
        else if (name.equalsIgnoreCase("FitR")) return FIT_R;
        else if (name.equalsIgnoreCase("FitBH")) return FIT_BH;
        else if (name.equalsIgnoreCase("FitBV")) return FIT_BV;
        else if (name.equalsIgnoreCase("FitH")) return FIT_H;
        else if (name.equalsIgnoreCase("FitV")) return FIT_V;
        else if (name.equalsIgnoreCase("XYZ")) return XYZ;
        // Any unmatched name, including "", is reported as INVALID_ENUM for "PdfOpenAct".
        ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "PdfOpenAct", name));
        DEBUG.exception(pe);
        throw pe;
    }
/**
 * Does name match this object?
 * @param       name    match name
 * @return      true or false
 */
    public boolean matchesName(String name)
    {
        DebugContext DEBUG = equalsDebug;
        DEBUG.entry();
        // Unlike fromString, this match is case-sensitive, so "fit" matches nothing.
        boolean result = name.equals(label);
        DEBUG.exit(result);
        return result;
    }
/**
 * Returns the label name as a string.
 * @return A string representing the label.
 */
    public String toString()
    {
        return label;
    }
}
