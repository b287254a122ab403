package com.selverix.d2e.log;

/**
 * Pairs a system listener with the filter that decides which events it receives.
 */
public class LogContext
{
	private SystemMessageListener sink;
	private LogFilter filter;

	/**
	 * Neither argument is checked, so a null sink or filter is stored as given.
	 */
	public LogContext(SystemMessageListener sink, LogFilter filter)
	{
		this.sink = sink;
		this.filter = filter;
	}

	public SystemMessageListener getLogSink()
	{
		return sink;
	}

	public LogFilter getFilter()
	{
		return filter;
	}
}
