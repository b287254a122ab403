package com.selverix.d2e.log;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.report.Report;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;

/**
 * Implementation of message log for system and other non-job oriented loggers.
 */
public class LegacyLogger extends MessageLog
{
	private SystemLogEntry component;
	
	/**
	 * Public constructor creates a LegacyLogger which filters based on Component.
	 */
	public LegacyLogger(SystemLogEntry entry)
	{
		component = entry;
	}
	
	/**
	 * Logs the message identified by the given <code>messageId</code> using the specified
	 * argument array.
	 * @param messageId The ID of the message to be logged.
	 * @param args An Object array containing instances of arguments used to populate the message template.
	 */     
	public void logMessageById(MessageID messageId, Object[] args)
	{
		logMessage(new Message(messageId, args));
	}
	
	/**
	 * Logs the passed Message.
	 * The actual behavior of this call is affected by the type of Message Log implementation
	 * that is associated with the current Message Log Scope.
	 */
	public void logMessage(Message message)
	{
		logMessageWithThrowableAndRule(message, null, null);
	}
	
	/**
	 * Logs the passed Message. The Throwable is not used by this logger.
	 */
	public void logMessage(Message message, Throwable e)
	{
		logMessageWithThrowableAndRule(message, e, null);
	}
	
	/**
	 * Logs the passed Message. The MatchSpec is not applied by this logger.
	 */
	public void logMessageWithRule(Message message, MatchSpec spec)
	{
		logMessageWithThrowableAndRule(message, null, spec);
	}
	
	/**
	 * Logs the passed Message to the system report and the registered listeners.
	 * The Throwable and the MatchSpec are not used by this logger.
	 */
	public void logMessageWithThrowableAndRule(Message message, Throwable e, MatchSpec spec)
	{
		// Listeners and the system report are read from the process singleton on every call, so a
		// logger created before they are registered still reaches them.
		LogContext[] logContexts = D2eProcess.getInstance().getListeners();
		Report report = D2eProcess.getInstance().getSystemReport();
		
		// Update system report record with DAS Message
		if (report != null && report.enabled) 
			report.addMessage(message);
		  
		// Relay log event notification to all registered handlers	based on Filter criteria
		if (logContexts != null && logContexts.length > 0)
		{
			// One event is built and shared by every listener that accepts it; it is only built
			// when at least one listener exists.
			LogEvent logEvent = new LogEvent(component, message);

			for (int i = 0; i < logContexts.length; i++)
			{
				LogContext ctx = logContexts[i];
				// Each listener's filter decides alone; a listener that rejects the event does not
				// stop the others from receiving it.
				if ((ctx.getFilter()).isMessageEnabled(logEvent))
				{
					ctx.getLogSink().handleEvent(logEvent);
				}
			}
		}
		
	}

	/**
	 * Return the ScopedLogEntry that represents the owner of this log.
	 */
	public ScopedLogEntry getEntryScope()
	{
		return component;
	}
	
	/**
	 * Logs the Message identified by the given parameters along with the passed data string.
	 * <p>
	 * This convienience method assumes that the data string contains all the context specific
	 * information to associate with the message and no arguments were specified.
	 * </p>
	 * @param messageLevel Severity level of the log message: E(rror), W(arning) or
	 * S(tatus); any other value is logged as informational.
	 * 
	 * @param data Formatted string containing all the message arguments.
	 */
	public void logSimpleMessage(char messageLevel, String data)
	{
		Message message = null;

		switch (messageLevel)
		{
			case 'E':
				message = new Message(SystemMessageID.GENERIC_ERROR, data);
				break;

			case 'W':
				message = new Message(SystemMessageID.GENERIC_WARNING, data);
				break;

			case 'S':
				message = new Message(SystemMessageID.GENERIC_STATUS, data);
				break;

			default:
				message = new Message(SystemMessageID.GENERIC_INFO, data);
		}
		logMessage(message);
	}

	/**
	 * Returns a value indicating whether the specified severity is enabled for
	 * this Message Log Scope.	This is primarily used to enhance application performance
	 * by preventing unnecessary string assembly prior to logging a message that will be discarded
	 */
	public boolean isSeverityEnabled(char severity)
	{
		return isEnabledFor(severity, false);
	}

	/**
	 * Returns a value indicating whether any components of the log rules are 
	 * capable of recording log messages (used primarily to control debug logging
	 * but could also be used for other severities)
	 */
	public boolean isLoggingEnabled()
	{
		return isEnabledFor('I', true);
	}
		
	/**
	 * With logStatement true the enabled report answers with its verbose flag, so plain statements
	 * can be off while severity checks are on.
	 */
	private boolean isEnabledFor(char severity, boolean logStatement)
	{
		Report systemReport = D2eProcess.getInstance().getSystemReport();
		
		// For Report based logging, any log output triggered by a report amounts to
		// the same thing, with the exception of statements that are gated by the
		// verbose flag.				
		if (systemReport != null && systemReport.enabled) 
		{
			if (logStatement)
				return systemReport.verbose;
			else
				return true;
		}
		
		// Check each of the registered listeners, to see if any are enabled for the desired severity
		// If so, return immediately (rules are ORed together to determine logging)
		LogContext[] logContexts = D2eProcess.getInstance().getListeners();
		if (logContexts != null && logContexts.length > 0)
		{
			for (int i = 0; i < logContexts.length; i++)
			{
				LogContext ctx = logContexts[i];
				// Listener filters match on the component's sub-name, its name and the severity
				// code; the first one that matches returns true.
				if ((ctx.getFilter()).isEnabled(component.getSubName(), component.getName(), severity))
					return true;
			}
		}

		// None of the rules would result in the message being recorded, so return false
		return false;
	}
			
	/**
	 * Method which is used to determine if a particular combination of 
	 * MessageID and argument values has met the defined recording or 
	 * notification threshold.  The primary use of this method is to 
	 * allow the caller to only perform processing necessary to apply 
	 * substitution values to the message template if the recording/notification 
	 * of the message is required.
   	 *<p>
   	 *@param messageId MessageID that represents the message to be logged
	 *@param args Arguments that will (or have) be used to form the message text.
   	 *@param rule Specification which details the match criteria to be used together 
   	 *with the message.
   	 *@return A Boolean value which indicates if the combination of MessageID and argument
   	 *values have occured often enough to have met the threshold defined by the logging/notification
   	 *configuration.
   	 */
	public boolean isMessageIdEnabled(MessageID messageId, Object[] args, MatchSpec rule)
	{
		// Without an occurrence counter the threshold is treated as never met, so this returns
		// false.
		boolean occurrenceExceeded = false;
		MessageOccurrenceCounter queue = D2eProcess.getInstance().getMessageQueue();
		if (queue != null)
			occurrenceExceeded = queue.meetsThreshold(messageId, args, rule);
		return occurrenceExceeded;
	}
															
	/**
	 * The following methods are part of the basic logger interface and 
	 * are implemented via the underlying implementation class of this logger.
	 */
	public boolean isConfigEnabled(String category)
	{
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		// The report is asked even when it is disabled, unlike in isEnabledFor.
		if (report != null) 
			result = report.isConfigEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					// A context that is an ISelverixLogger answers for the category itself; any other
					// context falls back to its filter at severity 'I'.
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isConfigEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isErrorEnabled(String category)
	{
		boolean result = false;		
		Report report = D2eProcess.getInstance().getSystemReport();
		if (report != null) 
			result = report.isErrorEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isErrorEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'E'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isFatalEnabled(String category)
	{
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		if (report != null) 
			result = report.isFatalEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isFatalEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'E'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isInfoEnabled(String category)
	{
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		if (report != null) 
			result = report.isInfoEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isInfoEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isSummaryEnabled(String category)
	{
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		if (report != null) 
			result = report.isSummaryEnabled(category);

		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isSummaryEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public boolean isWarningEnabled(String category)
	{	
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		if (report != null) 
			result = report.isWarningEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isWarningEnabled(category);
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'W'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public boolean isDebugEnabled()
	{
		boolean result = false;
		Report report = D2eProcess.getInstance().getSystemReport();
		
		if (report != null) 
			result = report.isDebugEnabled();
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			LogContext[] logContexts = D2eProcess.getInstance().getListeners();
			if (logContexts != null)
			{
				for (int i = 0; i < logContexts.length; i++)
				{
					LogContext ctx = logContexts[i];
					if (ctx instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)ctx).isDebugEnabled();
						if (result)
							return true;
					}
					else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public void log(String msg)
	{
		Report report = D2eProcess.getInstance().getSystemReport();
		
		// Update system report record if write to log is enabled
		if (report != null && report.isDebugEnabled())
			report.log(msg);
	
		// Relay log event notification to all registered handlers
		LogContext[] logContexts = D2eProcess.getInstance().getListeners();
		LogEvent logEvent = null;

		if (logContexts != null)
		{
			for (int i = 0; i < logContexts.length; i++)
			{
				LogContext ctx = logContexts[i];
				if (ctx instanceof ISelverixLogger)
				{
					if (((ISelverixLogger)ctx).isDebugEnabled())
					{
						// The event is built lazily the first time a listener accepts it and then
						// reused, so the text is wrapped once at most.
						if (logEvent == null)
							logEvent = new LogEvent(component, msg);
						ctx.getLogSink().handleEvent(logEvent);
					}
				}
				else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
				{
					if (logEvent == null)
						logEvent = new LogEvent(component, msg);
					ctx.getLogSink().handleEvent(logEvent);
				}
			}
		}
	}
	
	public void log(BaseMessage bmsg) 
	{
		Report report = D2eProcess.getInstance().getSystemReport();
		
		// Update system report record if appropriate
		if (report != null && bmsg.isEnabledFor(report)) 
			report.log(bmsg);
		
		// Relay log event notification to all registered handlers	based on Filter criteria
		LogContext[] logContexts = D2eProcess.getInstance().getListeners();
		LogEvent logEvent = null;

		if (logContexts != null)
		{
			for (int i = 0; i < logContexts.length; i++)
			{
				LogContext ctx = logContexts[i];
				
				if (ctx instanceof ISelverixLogger)
				{
					if (bmsg.isEnabledFor(((ISelverixLogger)ctx)))
					{
						if (logEvent == null)
							logEvent = new LogEvent(component, bmsg);
						ctx.getLogSink().handleEvent(logEvent);
					}
				}
				else if (ctx.getFilter().isEnabled(component.getSubName(), component.getName(), bmsg.getSeverity().getCompatibilityCode()))
				{
					if (logEvent == null)
						logEvent = new LogEvent(component, bmsg);
					ctx.getLogSink().handleEvent(logEvent);
				}
			}
		}
	}
	
	/**
	 * Logs the passed Throwable to the current log targets		
	 */
	public void log(Throwable t)
	{
		// A Throwable is logged as debug text, so it follows the same gating as log(String).
		log(ExceptionUtil.getFullString(t));
	}
}
