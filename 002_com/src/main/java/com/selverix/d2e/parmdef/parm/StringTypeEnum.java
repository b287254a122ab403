package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.Serializable;

/****************************************************************
 * Parm StringType represents parm object StringType instances.
 **/
public class StringTypeEnum
implements Serializable
{
	/**
	 * Per-method debug contexts, created once per class load and shared by all instances.
	 */
	private static final DebugContext m_dcParseString
			= Debug.getDC("com.selverix.d2e.parmdef.parm.StringTypeEnum.parseString");
	private static final DebugContext m_dcEquals
			= Debug.getDC("com.selverix.d2e.parmdef.parm.StringTypeEnum.equals");
	
	// The StringType constants.
	public static final StringTypeEnum ANY = new StringTypeEnum(1, "any");
	/**
	 * The IDs run 1 to 14 in declaration order with no gaps. Each name must match the literal
	 * parseString tests, so that toString output parses back to the same constant.
	 */
	public static final StringTypeEnum CLASSPATH = new StringTypeEnum(2, "classpath");
	public static final StringTypeEnum FILENAME = new StringTypeEnum(3, "filename");
	public static final StringTypeEnum DIRECTORY = new StringTypeEnum(4, "directory");
	public static final StringTypeEnum CLASS = new StringTypeEnum(5, "class");
	public static final StringTypeEnum PACKAGE = new StringTypeEnum(6, "package");
	public static final StringTypeEnum MULTI_LINE = new StringTypeEnum(7, "multi_line");
	public static final StringTypeEnum XML = new StringTypeEnum(8, "xml");
	public static final StringTypeEnum PASSWORD = new StringTypeEnum(9, "password");
	public static final StringTypeEnum URI = new StringTypeEnum(10, "uri");
	public static final StringTypeEnum IP_ADDRESS = new StringTypeEnum(11, "ip_address");
	public static final StringTypeEnum CONNENT_STRING = new StringTypeEnum(12, "connent_string");
	public static final StringTypeEnum USER_CLASS = new StringTypeEnum(13, "user_class");
	public static final StringTypeEnum REGULAR_EXPRESSION = new StringTypeEnum(14, "regular_expression");
	
	/**
	 * Constructor.
	 *
	 * @param	id
	 *		The unique ID.
	 * @param	name
	 *		The name.
	 */
	private StringTypeEnum(int id, String name)
	{
		// Private constructor: the public constants are the only instances created inside this
		// class.
		super();
		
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
	 * Converts a <code>string</code> to a <code>StringType</code>.
	 *
	 * @param	value
	 *		The string to convert.
	 *
	 * @return	The converted <code>StringType</code>.
	 *
	 * @exception	ParmException
	 *		If the value is invalid.
	 */
	public static StringTypeEnum parseString(String value)
			throws ParmException
	{
		m_dcParseString.entry();
		// A null value throws NullPointerException here, before any match. Matching ignores case,
		// so "XML" and "Xml" both return XML.
		if (value.equalsIgnoreCase("any"))
		{
			return ANY;
		}
		if (value.equalsIgnoreCase("classpath"))
		{
			return CLASSPATH;
		}
		if (value.equalsIgnoreCase("filename"))
		{
			return FILENAME;
		}
		if (value.equalsIgnoreCase("directory"))
		{
			return DIRECTORY;
		}
		if (value.equalsIgnoreCase("class"))
		{
			return CLASS;
		}
		if (value.equalsIgnoreCase("package"))
		{
			return PACKAGE;
		}
		if (value.equalsIgnoreCase("multi_line"))
		{
			return MULTI_LINE;
		}
		if (value.equalsIgnoreCase("xml"))
		{
			return XML;
		}
		if (value.equalsIgnoreCase("password"))
		{
			return PASSWORD;
		}
		if (value.equalsIgnoreCase("uri"))
		{
			return URI;
		}
		if (value.equalsIgnoreCase("ip_address"))
		{
			return IP_ADDRESS;
		}
		if (value.equalsIgnoreCase("connent_string"))
		{
			return CONNENT_STRING;
		}
		if (value.equalsIgnoreCase("user_class"))
		{
			return USER_CLASS;
		}
		if (value.equalsIgnoreCase("regular_expression"))
		{
			return REGULAR_EXPRESSION;
		}
		// Only reached when no name matched, including an empty string. The message carries the
		// type label and the rejected text.
		ParmException pe = new ParmException(
				new ParmMessage(ParmMessageID.INVALID_ENUM, "StringType", value));
		// Logs the exception to the debug context before throwing, so the failure is recorded even
		// if the caller swallows it.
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
		// Unlike parseString, this comparison is case-sensitive. For example, "any" matches ANY
		// but "ANY" does not. A null value throws NullPointerException.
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
