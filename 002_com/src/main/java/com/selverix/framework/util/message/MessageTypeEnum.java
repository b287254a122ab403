/*
 * Closed set of ten message types, each a shared constant with a fixed numeric id from 1 to 10 and
 * a display name. parseString turns text into one of these constants, ignoring case, and rejects
 * anything else; toString gives back the display name. The private constructor means callers can
 * only use the constants declared here, so comparing two values with == works.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MessageTypeEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString =
        Debug.getDC(MessageTypeEnum.class.getName() + ".parseString");
    private static final DebugContext m_dcEquals =
        Debug.getDC(MessageTypeEnum.class.getName() + ".equals");

    /**
     * Ids run 1 (Any) to 10 (Exception) and are what getId returns.
     */
    public static final MessageTypeEnum ANY = new MessageTypeEnum(1, "Any");
    public static final MessageTypeEnum NONE = new MessageTypeEnum(2, "None");
    public static final MessageTypeEnum DEBUG = new MessageTypeEnum(3, "Debug");
    public static final MessageTypeEnum INFO = new MessageTypeEnum(4, "Info");
    public static final MessageTypeEnum WARNING = new MessageTypeEnum(5, "Warning");
    public static final MessageTypeEnum ERROR = new MessageTypeEnum(6, "Error");
    public static final MessageTypeEnum FATAL = new MessageTypeEnum(7, "Fatal");
    public static final MessageTypeEnum CONFIG = new MessageTypeEnum(8, "Config");
    public static final MessageTypeEnum SUMMARY = new MessageTypeEnum(9, "Summary");
    public static final MessageTypeEnum EXCEPTION = new MessageTypeEnum(10, "Exception");

    private int m_id;
    private String m_name;

    private MessageTypeEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }

    public final int getId()
    {
        return m_id;
    }

    /**
     * Compares the text with each name in turn, ignoring case, so "warning" and "WARNING" both
     * give WARNING. A null value throws NullPointerException.
     */
    public static MessageTypeEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();
        if (value.equalsIgnoreCase("Any"))
            return MessageTypeEnum.ANY;
        if (value.equalsIgnoreCase("None"))
            return MessageTypeEnum.NONE;
        if (value.equalsIgnoreCase("Debug"))
            return MessageTypeEnum.DEBUG;
        if (value.equalsIgnoreCase("Info"))
            return MessageTypeEnum.INFO;
        if (value.equalsIgnoreCase("Warning"))
            return MessageTypeEnum.WARNING;
        if (value.equalsIgnoreCase("Error"))
            return MessageTypeEnum.ERROR;
        if (value.equalsIgnoreCase("Fatal"))
            return MessageTypeEnum.FATAL;
        if (value.equalsIgnoreCase("Config"))
            return MessageTypeEnum.CONFIG;
        if (value.equalsIgnoreCase("Summary"))
            return MessageTypeEnum.SUMMARY;
        if (value.equalsIgnoreCase("Exception"))
            return MessageTypeEnum.EXCEPTION;
        // Text that matches no name is reported as an invalid value for "MessageType", carrying
        // the rejected text, and is logged to the trace before it is thrown.
        ParmException pe =
            new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_ENUM,
                    "MessageType",
                    value));
        dc.exception(pe);
        throw pe;
    }

    /**
     * Takes a String, not an Object, and compares it with the name case-sensitively, so "info"
     * does not match INFO although parseString accepts it. A null argument throws
     * NullPointerException.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }

    public String toString()
    {
        return m_name;
    }
}
