package com.selverix.d2e.log;

/**
 * Decides which log events a listener receives. A new filter passes nothing until it is enabled.
 */
public class LogFilter
{
	private boolean allEnabled;

	public LogFilter()
	{
		this(false);
	}

	public LogFilter(boolean allEnabled)
	{
		this.allEnabled = allEnabled;
	}

	public void setAllEnabled(boolean allEnabled)
	{
		this.allEnabled = allEnabled;
	}

	/**
	 * Whether messages of the given severity code (E, W, I ...) from the named log owner pass.
	 */
	public boolean isEnabled(String subName, String name, char severity)
	{
		// The arguments are ignored here. Either every event passes or none does, as allEnabled
		// says.
		return allEnabled;
	}

	/**
	 * Goes through isEnabled, so a subclass that overrides isEnabled also decides for whole
	 * events.
	 */
	public boolean isMessageEnabled(LogMessage event)
	{
		return isEnabled(event.getSubName(), event.getName(), event.getSeverityCode());
	}
}
