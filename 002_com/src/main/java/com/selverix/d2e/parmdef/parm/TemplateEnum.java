package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/****************************************************************
 * Parm Template represents parm object Template instances.
 **/
public class TemplateEnum
implements Serializable
{
	private static final DebugContext m_dcParseString
			= Debug.getDC("com.selverix.d2e.parmdef.parm.TemplateEnum.parseString");
	private static final DebugContext m_dcEquals
			= Debug.getDC("com.selverix.d2e.parmdef.parm.TemplateEnum.equals");
	
	// The Template constants.
	public static final TemplateEnum NONE = new TemplateEnum(1, "none");
	/**
	 * The names keep their mixed case. parseString ignores case, but equals(String) requires this
	 * exact spelling.
	 */
	public static final TemplateEnum BASEINDEXWRITER = new TemplateEnum(2, "BaseIndexWriter");
	public static final TemplateEnum IXIFINDEXFILTER = new TemplateEnum(3, "IXifIndexFilter");
	public static final TemplateEnum IXFTTABLEROWBREAKER = new TemplateEnum(4, "IXftTableRowBreaker");
	public static final TemplateEnum IXFTVALIDATETABLEROW = new TemplateEnum(5, "IXftValidateTableRow");
	public static final TemplateEnum IXFTVALIDATEFIELD = new TemplateEnum(6, "IXftValidateField");
	public static final TemplateEnum IXFTCOLUMNLOCATOR = new TemplateEnum(7, "IXftColumnLocator");
	public static final TemplateEnum IXFTVALIDATETABLECELL = new TemplateEnum(8, "IXftValidateTableCell");
	public static final TemplateEnum IXFTEVENTHANDLER = new TemplateEnum(9, "IXftEventHandler");
	public static final TemplateEnum IXFTPATTERN = new TemplateEnum(10, "IXftPattern");
	public static final TemplateEnum USERIOHANDLERFACTORY = new TemplateEnum(11, "UserIoHandlerFactory");
	public static final TemplateEnum IRESOURCEVERSIONCONTROLLER = new TemplateEnum(12, "IResourceVersionController");
	public static final TemplateEnum IINPUTMONITORLISTENER = new TemplateEnum(13, "IInputMonitorListener");
	
	/**
	 * Constructor.
	 *
	 * @param	id
	 *		The unique ID.
	 * @param	name
	 *		The name.
	 */
	private TemplateEnum(int id, String name)
	{
		super();
		
		// IDs 1 to 13 follow declaration order. A new constant needs a fresh ID and its own
		// parseString branch.
		m_id = id;
		m_name = name;
	}
	
	/**
	 * This is a unique ID for each enum value.
	 * This can be used in a switch statement, if desired.
	 *
	 * @return Returns the ID.
	 */
	public final int getId()
	{
		return m_id;
	}
	
	/**
	 * Converts a <code>string</code> to a <code>Template</code>.
	 *
	 * @param	value
	 *		The string to convert.
	 *
	 * @return	The converted <code>Template</code>.
	 *
	 * @exception	ParmException
	 *		If the value is invalid.
	 */
	public static TemplateEnum parseString(String value)
			throws ParmException
	{
		m_dcParseString.entry();
		// Each test ignores case, so "baseindexwriter" still returns BASEINDEXWRITER. A null value
		// throws NullPointerException.
		if (value.equalsIgnoreCase("none"))
		{
			return NONE;
		}
		if (value.equalsIgnoreCase("BaseIndexWriter"))
		{
			return BASEINDEXWRITER;
		}
		if (value.equalsIgnoreCase("IXifIndexFilter"))
		{
			return IXIFINDEXFILTER;
		}
		if (value.equalsIgnoreCase("IXftTableRowBreaker"))
		{
			return IXFTTABLEROWBREAKER;
		}
		if (value.equalsIgnoreCase("IXftValidateTableRow"))
		{
			return IXFTVALIDATETABLEROW;
		}
		if (value.equalsIgnoreCase("IXftValidateField"))
		{
			return IXFTVALIDATEFIELD;
		}
		if (value.equalsIgnoreCase("IXftColumnLocator"))
		{
			return IXFTCOLUMNLOCATOR;
		}
		if (value.equalsIgnoreCase("IXftValidateTableCell"))
		{
			return IXFTVALIDATETABLECELL;
		}
		if (value.equalsIgnoreCase("IXftEventHandler"))
		{
			return IXFTEVENTHANDLER;
		}
		if (value.equalsIgnoreCase("IXftPattern"))
		{
			return IXFTPATTERN;
		}
		if (value.equalsIgnoreCase("UserIoHandlerFactory"))
		{
			return USERIOHANDLERFACTORY;
		}
		if (value.equalsIgnoreCase("IResourceVersionController"))
		{
			return IRESOURCEVERSIONCONTROLLER;
		}
		if (value.equalsIgnoreCase("IInputMonitorListener"))
		{
			return IINPUTMONITORLISTENER;
		}
		// Reached for any unmatched text, including an empty string. The message labels the type
		// "Template".
		ParmException pe = new ParmException(
				new ParmMessage(ParmMessageID.INVALID_ENUM, "Template", value));
		m_dcParseString.exception(pe);
		throw pe;
	}
	
	/**
	 * Determines if the value is this enum.
	 *
	 * @param	value
	 *		The value.
	 *
	 * @return	True if equal; otherwise false.
	 */
	public boolean equals(String value)
	{
		m_dcEquals.entry();
		// Exact, case-sensitive match against the stored name. "IXftPattern" matches, but
		// "ixftpattern" does not.
		boolean equal = value.equals(m_name);
		m_dcEquals.exit(equal);
		return equal;
	}
	
	/**
	 * This returns the string that can be used to parse this enum.
	 *
	 * @return Returns the string that can be used to parse this enum.
	 */
	@Override
	public String toString()
	{
		return m_name;
	}
	
	// The enum value
	private int m_id;
	private String m_name;
}
