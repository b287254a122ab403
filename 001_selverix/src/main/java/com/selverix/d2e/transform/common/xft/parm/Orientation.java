/*
 * Holds a fixed set of four text print orientations, each pairing an int value from 1 to 4 with
 * its degree text "0", "90", "180" or "270". parse turns a degree string into one of the shared
 * constants or throws ParmException with INVALID_ENUM. readResolve maps a deserialized copy back
 * onto the constant with the same value, so the constants can still be compared with == after
 * serialization. The constructor is private, so only the four constants are built here.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * A typesafe enum for print direction orientation for text elements.
 */
public class Orientation
    implements Serializable
{
    //----------------------------------------------------------------------
    //                            MEMBERS
    //----------------------------------------------------------------------
    private static final DebugContext parseStringDebug = Debug.getDC ("com.selverix.d2e.transform.common.xft.parm.TextPrintDirectionEnum.parseString");
    private static final DebugContext equalsDebug =  Debug.getDC ("com.selverix.d2e.transform.common.xft.parm.TextPrintDirectionEnum.equals");


    /**
     * The int given to each constant is what readResolve switches on, so these numbers must stay
     * distinct and in step with its cases.
     */
    public static final Orientation ZERO        = new Orientation(1, "0");
    public static final Orientation NINETY      = new Orientation(2, "90");
    public static final Orientation ONE_EIGHTY  = new Orientation(3, "180");
    public static final Orientation TWO_SEVENTY = new Orientation(4, "270");



    /**
     * Both fields are set only by the constructor and no shown method reassigns them; value is the
     * one read back by readResolve after deserialization.
     */
    private int value;
    private String text;


    //----------------------------------------------------------------------
    //                                CODE
    //----------------------------------------------------------------------
    private Orientation(int value, String text)
    {
        this.value = value;
        this.text = text;
    }


    //----------------------------------------------------------------------
    /**
     * Get the int value for this enum.
     */
    public final int getValue()
    {
        return value;
    }

    /**
     * Called by Java serialization after an object is read: a stream holding value 2 resolves to
     * NINETY rather than a fresh copy, and any number other than 1 to 4 keeps the instance exactly
     * as read.
     */
    private Object readResolve()
    {
        switch (value)
        {
            case 1: return ZERO;
            case 2: return NINETY;
            case 3: return ONE_EIGHTY;
            case 4: return TWO_SEVENTY;
            default: return this;
        }
    }


    //----------------------------------------------------------------------
    /**
     * Return the enumeration which corresponds to the passed string.
     */
    public static Orientation parse(String str)
        throws ParmException
    {
        DebugContext dbg = parseStringDebug;
        dbg.entry();
        // Matching is case-insensitive but otherwise exact, so " 90" or "90.0" falls through to
        // the exception; a null str throws NullPointerException here.
        if ( str.equalsIgnoreCase("0") ) {
            return ZERO; }
        else if ( str.equalsIgnoreCase("90") ) {
            return NINETY; }
        else if ( str.equalsIgnoreCase("180") ) {
            return ONE_EIGHTY; }
        else if ( str.equalsIgnoreCase("270") ) {
            return TWO_SEVENTY; }
        // The message reports the enum under the name "TextPrintDirection" along with the rejected
        // string.
        ParmException pe =
                new ParmException(new ParmMessage( ParmMessageID.INVALID_ENUM,
                                                   "TextPrintDirection", str) );
        dbg.exception(pe);
        throw pe;
    }


    //----------------------------------------------------------------------
    /**
     * If this enum matches the passed string return true, otherwise false.
     */
    public boolean matchesText(java.lang.String str)
    {
        DebugContext dbg = equalsDebug;
        dbg.entry();
        // Unlike parse, this comparison is case-sensitive; a null str throws NullPointerException.
        boolean equals = str.equals(text);
        dbg.exit(equals);
        return equals;
    }


    //----------------------------------------------------------------------
    /**
     * Return the text description for this enum.
     */
    public String toString()
    {
        // Returns the same degree text that parse accepts, so parse(o.toString()) gives back o for
        // each constant.
        return text;
    }


} // end of Orientation
