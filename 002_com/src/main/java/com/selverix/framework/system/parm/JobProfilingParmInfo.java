/*
 * Describes the JobProfiling parameter group for metadata lookups: a fixed qualified name, an
 * empty description and the four property descriptors in the order Enabled, JobCount,
 * LogStatistics, SleepInterval. getProperties returns the same static array on every call, so
 * element changes would be seen by all callers.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobProfilingParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.JobProfiling";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties = new PropertyInfo[]
	{
		JobProfilingParm.PROPERTY_INFO_Enabled,
		JobProfilingParm.PROPERTY_INFO_JobCount,
		JobProfilingParm.PROPERTY_INFO_LogStatistics,
		JobProfilingParm.PROPERTY_INFO_SleepInterval
	};
	
	public String getDescription() {return m_description;}
	public String getName() {return m_name;}
	public PropertyInfo[] getProperties() {return m_properties;}
}
