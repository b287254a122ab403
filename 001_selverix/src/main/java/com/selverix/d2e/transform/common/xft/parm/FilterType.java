/*
 * Serializable fixed enumeration of four filter kinds, each pairing an int code with a display
 * name. parse turns text into one of the four shared constants, ignoring case. Unknown text is
 * recorded on the debug context and thrown as a ParmException with INVALID_ENUM. readResolve maps
 * deserialized copies back to those constants by code, so identity comparisons keep working.
 * matchesName compares case-sensitively, unlike parse.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/**
 * Enum that describes the allowed values for the Filter operation.
 *
 */
public class FilterType
implements Serializable
{
    private static final DebugContext parseStringContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.FilterTypeEnum.parseString");

    private static final DebugContext equalsContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.FilterTypeEnum.equals");

    public static final FilterType REQUIRE_ALL = new FilterType(1,"RequireAll");
    public static final FilterType REQUIRE_ANY = new FilterType(2,"RequireAny");
    public static final FilterType IGNORE_ALL = new FilterType(3,"IgnoreAll");
    public static final FilterType IGNORE_ANY = new FilterType(4,"IgnoreAny");

    public final int getCode() { return code; }

    private int code;
    private String name;

    private FilterType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * On deserialization, returns the shared constant with the same code, so a stream carrying
     * code 3 yields IGNORE_ALL itself and == checks still hold. A code outside 1 to 4 keeps the
     * deserialized copy.
     */
    private Object readResolve() {
        switch (code) {
            case 1: return REQUIRE_ALL;
            case 2: return REQUIRE_ANY;
            case 3: return IGNORE_ALL;
            case 4: return IGNORE_ANY;
            default: return this;
        }
    }

    /**
     * Matches ignoring case, so "requireany" returns REQUIRE_ANY. A null name throws
     * NullPointerException at the first comparison.
     */
    public static FilterType parse(final String name) throws ParmException
    {
        parseStringContext.entry();
        if (name.equalsIgnoreCase("RequireAll"))
            return REQUIRE_ALL;
        if (name.equalsIgnoreCase("RequireAny"))
            return REQUIRE_ANY;
        if (name.equalsIgnoreCase("IgnoreAll"))
            return IGNORE_ALL;
        if (name.equalsIgnoreCase("IgnoreAny"))
            return IGNORE_ANY;

        ParmException err = new ParmException(
            new ParmMessage(ParmMessageID.INVALID_ENUM,
                            "FilterType",
                            name));
        // The error is logged to the debug context before it is thrown, so the failure is traced
        // even if the caller swallows it.
        parseStringContext.exception(err);
        throw err;
    }

    /**
     * Compares the specified text to this enum. If they are equivalent
     * then this method returns true, otherwise it returns false.
     *
     * @param obj   the string to compare
     * @return      true if <B>obj</B> is equivalent to this enum, otherwise false
     */
    public boolean matchesName(String obj)
    {
        equalsContext.entry();
        // Exact, case-sensitive match, so "requireall" does not match REQUIRE_ALL even though
        // parse accepts it. A null argument throws NullPointerException.
        boolean returnVal = obj.equals(name);
        equalsContext.exit(returnVal);
        return returnVal;
    }

    public String toString()
    {
        return name;
    }
}
