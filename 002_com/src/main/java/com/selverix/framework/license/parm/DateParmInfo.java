/*
 * Static descriptor for the Date parameter object: a fixed name, an empty description and the day,
 * month and year descriptors from DateParmHandler, in that order.
 */
package com.selverix.framework.license.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class DateParmInfo implements IParmInfo
{
	private static final String m_name         = "com.selverix.framework.license.parm.Date";
	private static final String m_description  = "";
	private static final PropertyInfo[] m_properties =
	{
		DateParmHandler.PROPERTY_INFO_Day,	
		DateParmHandler.PROPERTY_INFO_Month,	
		DateParmHandler.PROPERTY_INFO_Year,	
	};
	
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
