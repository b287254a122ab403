package com.selverix.d2e.log;

/**
 * Log entry of a system (not job bound) part, such as the process, the job manager or the
 * license check.
 */
public class SystemLogEntry extends ScopedLogEntry
{
	public SystemLogEntry(String name)
	{
		// System parts have no instances to tell apart, so their sub-name is always null.
		super(name, null);
	}
}
