/*
 * Fixed metadata for the enum parameter: its name, an empty description, and the three property
 * descriptors from EnumParmHandler in item, default, preferredDefault order, returned as the
 * shared array.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class EnumParmInfo implements IParmInfo
{	
	private static final String m_name = "com.selverix.d2e.parmdef.parm.Enum";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties =
	{		EnumParmHandler.PROPERTY_INFO_Item,
			EnumParmHandler.PROPERTY_INFO_Default,
			EnumParmHandler.PROPERTY_INFO_PreferredDefault
		};

	public String getDescription() { return m_description; }  
	public String getName() { return m_name; }  
	public PropertyInfo[] getProperties() { return m_properties; }
}
