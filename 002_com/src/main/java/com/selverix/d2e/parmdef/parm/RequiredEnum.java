package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enumerated list of valid values for "required"
 * <p>
 * The standard enumeration class contains a series of constants, a int value for
 * each property enum name and a parseString method that is used to validate and
 * convert property values into their int values.
 * <p>
 * Easily copy and paste the body of the class to another source file if that
 * property enum is to be used by more than one parm class.
 * </p>
 * 
 *  
 */
public class RequiredEnum implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.d2e.parmdef.parm.RequiredEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.d2e.parmdef.parm.RequiredEnum.equals");

    /**
     * The ids start at 1, so no instance has id 0. The constructor is private, so these two are
     * the only instances and can be compared with ==.
     */
    public final static RequiredEnum NO       = new RequiredEnum(1, "no");
    public final static RequiredEnum YES      = new RequiredEnum(2, "yes");

    private int m_id;
    private String m_name;

    private RequiredEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    /**
     * Returns the identifying integer for this property enumeration.
     * 
     * @return - the identifying int for this enum.
     */
    public final int getId()
    {
        return m_id;
    }

    /**
     * Parses a string and if valid returns a RequiredEnum otherwise it
     * throws a ParmException.
     * <p>
     * 
     * @param value
     *            the string value to parse.
     * @return the RequiredEnum instance if a match is found, otherwise a
     *         ParmException will be thrown.
     * @throws ParmException
     *             if the string value wasn't a matching property enum value.
     */
    public static RequiredEnum parseString(String value) throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();
        // Matching ignores case, so "YES" returns YES. A null value throws NullPointerException,
        // not ParmException.
        if (value.equalsIgnoreCase("no"))
        {
            return RequiredEnum.NO;
        }
        if (value.equalsIgnoreCase("yes"))
        {
            return RequiredEnum.YES;
        }
        // Any other string, including an empty one, is rejected with INVALID_ENUM for the
        // "Required" property.
        ParmException pe = new ParmException(
                              new ParmMessage(ParmMessageID.INVALID_ENUM, 
                    		                     "Required", value));
        dc.exception(pe);
        throw pe;
    }

    /**
     * Tests the value supplied to determine if it equals the enum name
     * associated with the object. 
     * <p>
     * 
     * @param value the value to test.
     * @return true if the specified value matches the name, and false otherwise
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        boolean equal = false;

        dc.entry();
        // This comparison is case-sensitive, unlike parseString: "YES" does not equal YES here,
        // and a null argument throws NullPointerException. It overloads equals(String) and does
        // not override Object.equals.
        equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }

    /**
     * Returns the string value representation of this enumeration object.
     * <p>
     * 
     * @return the name of this enumeration object.
     */
    public String toString()
    {
        return m_name;
    }
}
