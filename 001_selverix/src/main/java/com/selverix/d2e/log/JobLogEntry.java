package com.selverix.d2e.log;

import com.selverix.d2e.types.JobRecord;

/**
 * Log entry of a component running in a job: the job record it logs for, the component's log
 * name and the name of the component instance.
 */
public class JobLogEntry extends ScopedLogEntry
{
	private JobRecord descriptor;

	public JobLogEntry(JobRecord descriptor, String componentName, String subName)
	{
		super(componentName, subName);
		this.descriptor = descriptor;
	}

	public JobRecord getDescriptor()
	{
		return descriptor;
	}

	/**
	 * Same value as getName: the componentName given to the constructor.
	 */
	public String getComponentName()
	{
		return getName();
	}
}
