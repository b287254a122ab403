package com.selverix.d2e.log;

/**
 * Receives the log events of the system loggers (see D2eProcess.addListener).
 */
public interface SystemMessageListener
{
	public void handleEvent(LogEvent event);
}
