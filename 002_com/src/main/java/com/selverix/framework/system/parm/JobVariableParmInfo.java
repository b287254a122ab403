/*
 * Supplies fixed metadata for a job variable parm: a qualified name, an empty description, and the
 * Name, Value and IsPath property descriptors, in that order.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class JobVariableParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.JobVariable";
	public String getName() { return m_name; }

	private static final String m_description = "";
	public String getDescription() { return m_description; }

	private static final PropertyInfo m_properties[] =
		{
		JobVariableParm.PROPERTY_INFO_Name,
			JobVariableParm.PROPERTY_INFO_Value,
			JobVariableParm.PROPERTY_INFO_IsPath,
		};
	/**
	 * Returns the one shared array, not a copy, so a change to it is seen by every caller.
	 */
	public PropertyInfo[] getProperties() { return m_properties; }
}
