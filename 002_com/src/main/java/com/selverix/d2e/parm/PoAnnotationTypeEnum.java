/*
 * Holds the single PoAnnotationType value TEXT (id 1, name "Text") as a serializable singleton,
 * and turns parameter text into it or into a ParmException reporting INVALID_ENUM.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class PoAnnotationTypeEnum
    implements Serializable
{
    private static final DebugContext m_dcParseString =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationTypeEnum.parseString");
    private static final DebugContext m_dcEquals =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationTypeEnum.equals");


    /**
     * TEXT
     */
    public static final PoAnnotationTypeEnum TEXT = new PoAnnotationTypeEnum(1, "Text");

    private int m_id;

    private String m_name;


    private PoAnnotationTypeEnum(int id, String name)
    {
        m_id = id;
        m_name = name;
    }
    public final int getId()
    {
        return m_id;
    }
    /**
     * Deserialization always yields TEXT, so identity checks such as == TEXT still hold after a
     * round trip.
     */
    private Object readResolve()
    {
        return TEXT;
    }
    public static PoAnnotationTypeEnum parseString(String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseString;
        dc.entry();
        // Case is ignored here, so "text" and "TEXT" both give TEXT; any other string, e.g.
        // "Note", reaches the throw below.
        if (value.equalsIgnoreCase("Text"))
        {
            return PoAnnotationTypeEnum.TEXT;
        }
        ParmException pe = new ParmException(new ParmMessage(
                ParmMessageID.INVALID_ENUM, "PoAnnotationType", value));
        dc.exception(pe);
        throw pe;
    }
    /**
     * Overloads rather than overrides Object.equals, so it only runs for a String argument.
     */
    public boolean equals(String value)
    {
        DebugContext dc = m_dcEquals;
        dc.entry();
        // Unlike parseString, this comparison is case-sensitive: "text" is not equal.
        boolean equal = value.equals(m_name);
        dc.exit(equal);
        return equal;
    }
    public String toString()
    {
        return m_name;
    }
}
