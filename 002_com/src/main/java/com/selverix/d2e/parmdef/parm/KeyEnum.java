/*
 * Type-safe two-value enumeration: NO has id 1 and YES has id 2. The private constructor means the
 * constants are created only in this class. parseString maps text to a constant case-insensitively
 * and throws a ParmException tagged "Key" for any other text.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class KeyEnum implements Serializable
	{
    private static final DebugContext m_dcParseString     = Debug.getDC("com.selverix.d2e.parmdef.parm.KeyEnum.parseString");
    private static final DebugContext m_dcEquals          = Debug.getDC("com.selverix.d2e.parmdef.parm.KeyEnum.equals");

	public static final KeyEnum NO = new KeyEnum(1, "no");
public static final KeyEnum YES = new KeyEnum(2, "yes");

	private int m_id;
	private String m_name;

	private KeyEnum(int id, String name)
		{
		m_id = id;
		m_name = name;
		}

	public final int getId()
		{
		return m_id;
		}

	public static KeyEnum parseString(String value)
	throws ParmException
		{
        DebugContext dc = m_dcParseString;
        dc.entry();

		// A null value throws a NullPointerException here, before any ParmMessage is built.
		if (value.equalsIgnoreCase("no"))
return NO;
		else if (value.equalsIgnoreCase("yes"))
return YES;
 		else 
            {
            ParmException pe = new ParmException(
                new ParmMessage(ParmMessageID.INVALID_ENUM, "Key", value));

            dc.exception(pe);
            throw pe;
            }
		}

	/**
	 * This overloads rather than overrides Object.equals, and it compares case-sensitively.
	 * YES.equals("yes") is true but YES.equals("YES") is false, even though parseString accepts
	 * both.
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
