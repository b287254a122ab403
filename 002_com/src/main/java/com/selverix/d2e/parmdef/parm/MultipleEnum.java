/*
 * Type-safe three-value enumeration of multiplicity: SINGLE has id 1, VECTOR id 2 and HASHTABLE id
 * 3. Instances come from a private constructor. parseString resolves text case-insensitively and
 * throws a ParmException tagged "Multiple" when no name matches.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class MultipleEnum implements Serializable
	{
    private static final DebugContext m_dcParseString     = Debug.getDC("com.selverix.d2e.parmdef.parm.MultipleEnum.parseString");
    private static final DebugContext m_dcEquals          = Debug.getDC("com.selverix.d2e.parmdef.parm.MultipleEnum.equals");

	public static final MultipleEnum SINGLE = new MultipleEnum(1, "single");
public static final MultipleEnum VECTOR = new MultipleEnum(2, "vector");
public static final MultipleEnum HASHTABLE = new MultipleEnum(3, "hashtable");

	private int m_id;
	private String m_name;

	private MultipleEnum(int id, String name)
		{
		m_id = id;
		m_name = name;
		}

	public final int getId()
		{
		return m_id;
		}

	public static MultipleEnum parseString(String value)
	throws ParmException
		{
        DebugContext dc = m_dcParseString;
        dc.entry();

		// Text such as "Vector" or "HASHTABLE" is accepted. A null value throws a
		// NullPointerException before any message is built.
		if (value.equalsIgnoreCase("single"))
return SINGLE;
		else if (value.equalsIgnoreCase("vector"))
return VECTOR;
		else if (value.equalsIgnoreCase("hashtable"))
return HASHTABLE;
 		else 
            {
            ParmException pe = new ParmException(
                new ParmMessage(ParmMessageID.INVALID_ENUM, "Multiple", value));

            dc.exception(pe);
            throw pe;
            }
		}

	/**
	 * This does not override Object.equals. It matches the exact lower-case name, so
	 * VECTOR.equals("vector") is true and VECTOR.equals("Vector") is false.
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
