/*
 * Static description of the date parm object: a fixed name, an empty description and the day,
 * month and year property infos.
 */
package com.selverix.framework.license;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 *   Contains static information about an object
 */
public class DateParmInfo implements IParmInfo {

	private static final String m_name = "com.selverix.framework.license.Date";

	private static final String m_description = "";

	/**
	 * Order is day, month, year; getProperties returns this array itself, so callers share it.
	 */
	private	static final PropertyInfo[]	m_properties	=	{DateParmHandler.PROPERTY_INFO_Day,DateParmHandler.PROPERTY_INFO_Month,DateParmHandler.PROPERTY_INFO_Year};

	public	String getDescription()
	{
		return m_description;
	}
	public	String getName()
	{
		return m_name;
	}
	public	PropertyInfo[] getProperties()
	{
		return m_properties;
	}

}
