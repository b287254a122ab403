package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * A fixed set of four instances. The private constructor prevents any others from being created in
 * normal code.
 */
public class
UnitsEnum
        implements Serializable
{
    // --------------- Miscellaneous methods

    /**
     * Creates one instance of this enumeration.
     * @param toSet The integer value of the instance.
     * @param description The label of the instance.
     */
    private
    UnitsEnum(
            int toSet,
            String description)
    {
        // Value and label are fixed at creation, and there are no setters, so each instance never
        // changes.
        this.value = toSet;
        this.label = description;
    }


    /**
     * Gets the intrinsic value of this instance of the enum.
     * @return Value as integer associated with description.
     */
    public final int
    getValue()
    {
        return this.value;
    }


    /**
     * Parse the string form of this enum.
     * Knows it's own string values of the enum.
     * @param parseMe The string to parse into an instance of this enum.
     * @return The enum instance found.
	 * @throws ParmException if the value to be parsed does not match the value
	 * of any of the enumeration labels.
     */
    public static UnitsEnum
    parseString(String parseMe)
            throws ParmException
    {
        parseStringContext.entry();

        // Matching ignores case, so "inch", "Inch" and "INCH" all return the same shared instance.
        // A null argument throws a NullPointerException from equalsIgnoreCase rather than a
        // ParmException.
        if (parseMe.equalsIgnoreCase("INCH"))
        {
            return UnitsEnum.inch;
        }
        if (parseMe.equalsIgnoreCase("CM"))
        {
            return UnitsEnum.cm;
        }
        if (parseMe.equalsIgnoreCase("PELS"))
        {
            return UnitsEnum.pels;
        }
        if (parseMe.equalsIgnoreCase("POINTS"))
        {
            return UnitsEnum.points;
        }
        // Text matching no label is reported as INVALID_ENUM for the "Units" parm. It is logged on
        // the debug context before being thrown.
        ParmException e =
        new ParmException(
        new ParmMessage(ParmMessageID.INVALID_ENUM, "Units", parseMe));
        parseStringContext.exception(e);
        throw e;
    }


    private static final DebugContext parseStringContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.UnitsEnum.parseString");


    /**
     * Compare this instance's description to another's.
     * @return true if the description of this instance is the same as the compared.
     */
    public boolean
    equalsLabel(String compareTo)
    {
        equalsContext.entry();
        // Unlike parseString, this comparison is case-sensitive. "inch" parses to the inch
        // instance, yet inch.equalsLabel("inch") is false; only "INCH" matches.
        boolean returnValue = compareTo.equals(label);
        equalsContext.exit(returnValue);
        return returnValue;
    }


    private static final DebugContext equalsContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.UnitsEnum.equals");

    /**
     * Returns a string description for this instance of strings.
     * @return Full description of the instance.
     */
    public String
    toString()
    {
        return this.label;
    }

    /**
     * Keeps each instance single after deserialization, so identity comparisons still hold.
     * @return The shared instance with this value.
     */
    private Object
    readResolve()
    {
        switch (this.value)
        {
            case 1: return UnitsEnum.inch;
            case 2: return UnitsEnum.cm;
            case 3: return UnitsEnum.pels;
            case 4: return UnitsEnum.points;
            default: return this;
        }
    }

    // Intrinsic characteristics of this instance of enum.
    private int value;

    /**
     * toString() returns this label, so the output round-trips through parseString.
     */
    private String label;

    // Define each instance here
    /** Inches*/
    public static final UnitsEnum inch = new UnitsEnum(1, "INCH");
    /** Centimeters*/
    public static final UnitsEnum cm = new UnitsEnum(2, "CM");
    /** Pels*/
    public static final UnitsEnum pels = new UnitsEnum(3, "PELS");
    /** Points*/
    public static final UnitsEnum points = new UnitsEnum(4, "POINTS");
}
