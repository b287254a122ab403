/*
 * Type-safe three-value enumeration of access modes: READ_WRITE has id 1, READ id 2 and WRITE id
 * 3. The private constructor means the constants are created only here. parseString turns text
 * into a constant case-insensitively and throws a ParmException tagged "Mode" for anything
 * unrecognized.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

public class ModeEnum implements Serializable
	{
    private static final DebugContext m_dcParseString     = Debug.getDC("com.selverix.d2e.parmdef.parm.ModeEnum.parseString");
    private static final DebugContext m_dcEquals          = Debug.getDC("com.selverix.d2e.parmdef.parm.ModeEnum.equals");

	public static final ModeEnum READ_WRITE = new ModeEnum(1, "read_write");
public static final ModeEnum READ = new ModeEnum(2, "read");
public static final ModeEnum WRITE = new ModeEnum(3, "write");

	private int m_id;
	private String m_name;

	private ModeEnum(int id, String name)
		{
		m_id = id;
		m_name = name;
		}

	public final int getId()
		{
		return m_id;
		}

	public static ModeEnum parseString(String value)
	throws ParmException
		{
        DebugContext dc = m_dcParseString;
        dc.entry();

		// Each test compares the whole string, so "read_write" never matches "read". A null value
		// throws a NullPointerException.
		if (value.equalsIgnoreCase("read_write"))
return READ_WRITE;
		else if (value.equalsIgnoreCase("read"))
return READ;
		else if (value.equalsIgnoreCase("write"))
return WRITE;
 		else 
            {
            ParmException pe = new ParmException(
                new ParmMessage(ParmMessageID.INVALID_ENUM, "Mode", value));

            dc.exception(pe);
            throw pe;
            }
		}

	/**
	 * This overload takes a String and compares it case-sensitively with the lower-case name.
	 * READ.equals("read") is true but READ.equals("Read") is false.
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
