package com.selverix.d2e.log;

/**
 * Receives the log events of the components of one job (see JobRecord.addListener).
 */
public interface JobMessageListener
{
	/**
	 * Each call hands over one event from a component of the job.
	 */
	public void addJobMessage(ComponentLogEvent event);
}
