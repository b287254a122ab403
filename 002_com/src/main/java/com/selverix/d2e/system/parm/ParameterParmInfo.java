/*
 * Describes the parameter type to the framework: a fixed type name, an empty description, and the
 * name and value property infos taken from ParameterParmHandler.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ParameterParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.d2e.system.parm.Parameter";
	
	private static final String m_description = "";
	
	private static final PropertyInfo[] m_properties;
	static
	{
		// Order is name then value. The same array is returned to every caller of getProperties.
		m_properties =
			new PropertyInfo[] 
				{ ParameterParmHandler.PROPERTY_INFO_Name
				, ParameterParmHandler.PROPERTY_INFO_Value
				};
	}
	
	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}

	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
