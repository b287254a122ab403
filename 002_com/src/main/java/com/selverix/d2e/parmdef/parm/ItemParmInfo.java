/*
 * Describes the Item parameter type with a fixed name, an empty description, and the two property
 * descriptors from ItemParmHandler, value first and description second.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ItemParmInfo implements IParmInfo

	{
	private static final String m_name = "com.selverix.d2e.parmdef.parm.Item";
	private static final String m_description = "";

	private static final PropertyInfo[] m_properties = { ItemParmHandler.PROPERTY_INFO_Value,
	   ItemParmHandler.PROPERTY_INFO_Description, };
public String getDescription() { return m_description; }
public String getName() { return m_name; }
public PropertyInfo[] getProperties() { return m_properties; }
	}
