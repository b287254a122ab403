/*
 * Closed set of nine log level constants, each with an id from 1 for OFF to 9 for ALL and a
 * display name; the private constructor allows no others. parseString turns text into a constant
 * case-insensitively and raises ParmException for anything else. equals(String) compares a string
 * with the name case-sensitively.
 */
package com.selverix.birt.reportengine.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class LogLevelEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.birt.reportengine.parm.LogLevelEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.birt.reportengine.parm.LogLevelEnum.equals");

    public static final LogLevelEnum OFF = new LogLevelEnum(1, "OFF");
    public static final LogLevelEnum SEVERE = new LogLevelEnum(2, "SEVERE");
    public static final LogLevelEnum WARNING = new LogLevelEnum(3, "WARNING");
    public static final LogLevelEnum INFO = new LogLevelEnum(4, "INFO");
    public static final LogLevelEnum CONFIG = new LogLevelEnum(5, "CONFIG");
    public static final LogLevelEnum FINE = new LogLevelEnum(6, "FINE");
    public static final LogLevelEnum FINER = new LogLevelEnum(7, "FINER");
    public static final LogLevelEnum FINEST = new LogLevelEnum(8, "FINEST");
    public static final LogLevelEnum ALL = new LogLevelEnum(9, "ALL");
    private int m_id;
    private String m_name;
    
    private LogLevelEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Example: "fine" returns FINE; "Fine " with a trailing space throws INVALID_ENUM. A null
     * value throws NullPointerException at the first comparison.
     */
    public static LogLevelEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();
        // Each test matches the whole string, so checking FINE before FINER and FINEST never
        // captures them.
        if (value.equalsIgnoreCase("OFF"))
            return OFF;
        if (value.equalsIgnoreCase("SEVERE"))
            return SEVERE;
        if (value.equalsIgnoreCase("WARNING"))
            return WARNING;
        if (value.equalsIgnoreCase("INFO"))
            return INFO;
        if (value.equalsIgnoreCase("CONFIG"))
            return CONFIG;
        if (value.equalsIgnoreCase("FINE"))
            return FINE;
        if (value.equalsIgnoreCase("FINER"))
            return FINER;
        if (value.equalsIgnoreCase("FINEST"))
            return FINEST;
        if (value.equalsIgnoreCase("ALL"))
        {
            return ALL;
        } else
        {
            // The exception names the field "LogLevel" and carries the rejected text. It goes to
            // the debug context before it is thrown.
            ParmException pe = new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "LogLevel", value));
            dc.exception(pe);
            throw pe;
        }
    }

    /**
     * Overloads Object.equals rather than overriding it, so equals(Object) and collections still
     * compare by identity. Unlike parseString, the match is case-sensitive, and a null value
     * throws NullPointerException.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
