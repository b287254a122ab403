/*
 * Supplies fixed metadata for a name/value parm: a qualified name, an empty description, and the
 * Name and Value property descriptors, in that order.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class NameValueParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.NameValue";
	public String getName() { return m_name; }

	private static final String m_description = "";
	public String getDescription() { return m_description; }

	private static final PropertyInfo m_properties[] =
		{
		NameValueParm.PROPERTY_INFO_Name,
			NameValueParm.PROPERTY_INFO_Value,
		};
	/**
	 * Hands out the one shared array, not a copy.
	 */
	public PropertyInfo[] getProperties() { return m_properties; }
}
