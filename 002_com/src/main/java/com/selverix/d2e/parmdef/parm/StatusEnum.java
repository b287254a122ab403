/*
 * Defines a fixed set of three status values, each pairing a numeric id with an upper-case name.
 * The private constructor means the three static constants are the only instances. parseString
 * turns text into one of those constants or throws ParmException. equals(String) and toString work
 * from the stored name.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Metadata status values: Active, Retired or Repurposed.
 */
public class StatusEnum implements Serializable {
    private static final DebugContext m_dcParseString = Debug.getDC("com.selverix.d2e.parmdef.parm.StatusEnum.parseString");
    private static final DebugContext m_dcEquals = Debug.getDC("com.selverix.d2e.parmdef.parm.StatusEnum.equals");
    
    /**
     * Ids run 1 to 3 and are returned by getId; the name string is what toString returns and what
     * equals(String) compares against.
     */
    public final static StatusEnum ACTIVE = new StatusEnum(1, "ACTIVE");
    public final static StatusEnum RETIRED = new StatusEnum(2, "RETIRED");
    public final static StatusEnum REPURPOSED = new StatusEnum(3, "REPURPOSED");

    private int m_id;
    private String m_name;

    private StatusEnum(int id, String name) {
        m_id = id;
        m_name = name;
    }


    public final int getId() {
        return m_id;
    }

    public static StatusEnum parseString(String s)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();

        // Matching ignores case, so "retired" returns RETIRED; a null s throws
        // NullPointerException before any check.
        if (s.equalsIgnoreCase("ACTIVE")) return ACTIVE;
        if (s.equalsIgnoreCase("RETIRED")) return RETIRED;
        if (s.equalsIgnoreCase("REPURPOSED")) return REPURPOSED;

        // Any other text, including an empty string, reaches here; the exception is logged through
        // the debug context before being thrown.
        ParmException pe =
            new ParmException(new ParmMessage(ParmMessageID.INVALID_ENUM, "Status", s));
        dc.exception(pe);
        throw pe;
    }


    public boolean equals(String s) {
        DebugContext dc = m_dcEquals;
        dc.entry();

        // Unlike parseString, this comparison is case-sensitive, so ACTIVE.equals("active") is
        // false.
        boolean equal = s.equals(m_name);

        dc.exit(equal);
        return equal;
    }

    
    public String toString() {
        return m_name;
    }

}
