package com.selverix.framework.gui.event;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.ISelverixLoggerOldway;
import com.selverix.framework.util.message.SystemOutLogger;

import java.util.Collection;
import java.util.Vector;

/**
 * A bridge class that forwards both old style and new style selverix logging
 * calls to the configured loggers.
 */
public class LogToViewBridge implements ISelverixLogger, ISelverixLoggerOldway
{
	private Collection m_listeners;
	private ISelverixLogger m_logger;
	private ISelverixLoggerOldway m_oldLogger;
	
	/**
	 * Creates a new bridge using System.out as logger.
	 */
	public LogToViewBridge()
	{
		// The list must exist before setLogger runs; every constructor goes through here first.
		m_listeners = new Vector();
		this.setLogger(new SystemOutLogger());
	}
	
	/**
	 * Creates a new bridge to the specified logger.
	 * @param logger the logger to write the messages to.
	 */
	public LogToViewBridge(ISelverixLogger logger)
	{
		this();
		// Replaces the SystemOutLogger that this() installed.
		this.setLogger(logger);
	}
	
	/**
	 * Creates a new bridge to the specified logger.
	 * @param logger the logger to write the messages to.
	 */
	public LogToViewBridge(ISelverixLoggerOldway logger)
	{
		this();
		// New style calls still go to the SystemOutLogger installed by this().
		this.setOldLogger(logger);
	}

	/**
	 * Adds a listener.
	 * @param listener the listener to add.
	 */
	public void addListener(ILogListener listener)
	{
		m_listeners.add(listener);
	}
	
	public ILogListener[] getListeners()
	{
		// Returns a new array, so callers can change it without touching the bridge's list.
		ILogListener[] listeners = new ILogListener[m_listeners.size()];
		m_listeners.toArray(listeners);
		return listeners;
	}
	
	/**
	 * Sets the logger the new style calls are forwarded to.
	 * @param logger the logger to use.
	 */
	public void setLogger(ISelverixLogger logger)
	{
		m_logger = logger;
	}
	
	/**
	 * Sets the logger the old style calls are forwarded to.
	 * @param oldLogger the logger to use.
	 */
	public void setOldLogger(ISelverixLoggerOldway oldLogger)
	{
		m_oldLogger = oldLogger;
	}
	
	/**
	 * Just print the message to the standard out.
	 * 
	 * @param message the message to print.
	 */
	protected void print(Object message)
	{
		System.out.println(message);
	}

	/**
	 * Old style calls need an old logger; with the default or ISelverixLogger constructor m_oldLogger
	 * is null, and these calls throw NullPointerException.
	 */
	public void logMessage(Message msg)
	{
		m_oldLogger.logMessage(msg);
	}

	public void logMessage(Message msg, Throwable relatedException)
	{
		m_oldLogger.logMessage(msg, relatedException);
	}

	public void logSimpleMessage(char messageType, String simpleMessage)
	{
		m_oldLogger.logSimpleMessage(messageType, simpleMessage);
	}

	public void logMessage(MessageID messageID, Object[] messageArgs)
	{
		// This overload goes to standard out, not to either configured logger.
		print(new Message(messageID, messageArgs));
	}

	public boolean isConfigEnabled(String messageId)
	{
		// Level checks always come from the new style logger.
		return m_logger.isConfigEnabled(messageId);
	}

	public boolean isErrorEnabled(String messageId)
	{
		return m_logger.isErrorEnabled(messageId);
	}

	public boolean isFatalEnabled(String messageId)
	{
		return m_logger.isFatalEnabled(messageId);
	}

	public boolean isInfoEnabled(String messageId)
	{
		return m_logger.isInfoEnabled(messageId);
	}

	public boolean isSummaryEnabled(String messageId)
	{
		return m_logger.isSummaryEnabled(messageId);
	}

	public boolean isWarningEnabled(String messageId)
	{
		return m_logger.isWarningEnabled(messageId);
	}

	public boolean isDebugEnabled()
	{
		return m_logger.isDebugEnabled();
	}

	public void log(String stringMessage)
	{
		m_logger.log(stringMessage);
	}

	public void log(BaseMessage message)
	{
		m_logger.log(message);
	}

	public void log(Throwable exception)
	{
		// Always throws; exceptions cannot be logged through this bridge.
		throw new RuntimeException("Method not implemented!");
	}

	public void forceMessage(String messageId, String messageTxt)
	{
		m_logger.forceMessage(messageId, messageTxt);
	}
}
