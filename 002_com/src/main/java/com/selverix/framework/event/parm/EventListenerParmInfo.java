package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class EventListenerParmInfo implements IParmInfo
{
	private static final String m_name = 
		"com.selverix.framework.event.parm.EventListener";

	private static final String m_description = 
		"Scans for events and runs a process flow for each of them.";

	/**
	 * One entry for each parameter of EventListenerParm.
	 */
	private static final PropertyInfo[] m_properties =
		new PropertyInfo[]
	{
		EventListenerParm.PROPERTY_INFO_MinimumSleepTime,
		EventListenerParm.PROPERTY_INFO_StandardSleepTime,
		EventListenerParm.PROPERTY_INFO_ProcessToRun,
		EventListenerParm.PROPERTY_INFO_MaxSubmittedJobs,
		EventListenerParm.PROPERTY_INFO_RunJobIsSameThread,
	};

	///////////////////////////////////////////
	// IParmInfo Implementation
	///////////////////////////////////////////
	public PropertyInfo[] getProperties()
	{
		// This returns the shared array itself, not a copy, so a change to an entry is seen by
		// every caller.
		return m_properties;
	}

	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}
}
