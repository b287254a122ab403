/*
 * Describes the report manager settings to the parm framework. It gives a fixed name, an empty
 * description, and the sleep interval and system report property entries in that order.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class ReportManagerParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.ReportManager";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties =
	{
		ReportManagerParm.PROPERTY_INFO_SleepInterval,
		ReportManagerParm.PROPERTY_INFO_EnableSystemReport,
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
