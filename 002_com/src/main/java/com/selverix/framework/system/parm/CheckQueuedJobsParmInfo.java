/*
 * Describes the CheckQueuedJobs parm to generic consumers: a fixed qualified name, an empty
 * description, and the Enabled and MaxQueuedJobs descriptors reached through CheckQueuedJobsParm.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class
CheckQueuedJobsParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.CheckQueuedJobs";
	private static final String m_description = "";
	private static final PropertyInfo[] m_properties = {
		CheckQueuedJobsParm.PROPERTY_INFO_Enabled,
		CheckQueuedJobsParm.PROPERTY_INFO_MaxQueuedJobs
	};

	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	/**
	 * Returns the shared static array itself, so a caller that changes its elements changes them
	 * for every user.
	 */
	public 	PropertyInfo[] getProperties() { return m_properties; } 
}
