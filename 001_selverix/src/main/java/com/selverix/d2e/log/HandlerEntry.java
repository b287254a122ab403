/*
 * Pairs a job message listener with the filter whose check decides which log events are passed on
 * to that listener.
 */
package com.selverix.d2e.log;

public class HandlerEntry
{
	public JobMessageListener handler;
	public LogFilter filter;
	
	public HandlerEntry(JobMessageListener listener, LogFilter filter)
	{
		this.handler = listener;
		this.filter = filter;
	}
	
	public JobMessageListener getHandler()
	{
		return handler;
	}
	
	public LogFilter getFilter()
	{
		return filter;
	}
}
