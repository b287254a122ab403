package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Enum that describes the allowed values for identifier types, such as Start or End.
 *
 */
public class IdentifierType
implements Serializable
{
    private static final DebugContext parseStringContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.IdentifierTypeEnum.parseString");

    private static final DebugContext equalsContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.IdentifierTypeEnum.equals");

    /**
     * Instances are only created here, so callers can compare with == or equals on these
     * constants; no equals override exists, so identity is what counts.
     */
    public static final IdentifierType START = new IdentifierType(1,"START_IDENTIFIER");
    public static final IdentifierType END = new IdentifierType(2,"END_IDENTIFIER");

    public final int getCode() { return code; }

    private int code;
    private String name;

    private IdentifierType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Matching ignores case, so "start_identifier" yields START; a null name throws
     * NullPointerException before any ParmException is built.
     */
    public static IdentifierType parse(final String name) throws ParmException
    {
        parseStringContext.entry();
        if (name.equalsIgnoreCase("START_IDENTIFIER"))
            return START;
        if (name.equalsIgnoreCase("END_IDENTIFIER"))
            return END;

        // Any unrecognised name, including the empty string, ends here with an INVALID_ENUM error
        // naming the type and the rejected text.
        ParmException err = new ParmException(
            new ParmMessage(ParmMessageID.INVALID_ENUM,
                            "IdentifierType",
                            name));
        parseStringContext.exception(err);
        throw err;
    }

    /**
     * Compares the specified value to this enum. If they are equivalent
     * then this method returns true, otherwise it returns false.
     *
     * @param obj   the string to compare
     * @return      true if <B>obj</B> is equivalent to this enum, otherwise false
     */
    public boolean matchesName(String obj)
    {
        equalsContext.entry();
        // Unlike parse, this comparison is case-sensitive, so "start_identifier" does not match
        // START; null throws.
        boolean returnVal = obj.equals(name);
        equalsContext.exit(returnVal);
        return returnVal;
    }

    private Object readResolve() throws ObjectStreamException
    {
        if (code == START.code)
            return START;
        if (code == END.code)
            return END;
        return this;
    }

    public String toString()
    {
        return name;
    }
}
