package com.selverix.d2e.log;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.message.Severity;

 /**
  * Implementation of message log for jobs and other job oriented components.
  */
public class LogMessageHandler extends MessageLog
{
	/**
	 * One debug context is shared by all instances; level 9 enables the full trace of each logged
	 * message.
	 */
	private static DebugContext debugContext = 
		Debug.getDC("com.selverix.d2e.log.LogMessageHandler.logMessage");
	private JobLogEntry component;
	private JobRecord context;
	private Report report;

	/**
	 * Public constructor creates a LogMessageHandler which filters based on Job
	 */
  	public LogMessageHandler(JobLogEntry entry, Report rep)
  	{
  		component = entry;
  		// The job record is taken once from the entry; its listeners and statistics are looked up
  		// on it at every call.
  		context = component.getDescriptor();
  		report = rep;
  	}
  	
  	public void setReport(Report rep)
  	{
  		report = rep;
  	}
  	
  	/**
	 * Logs the passed Message.
	 * Whether it is recorded depends on the report and on the listeners registered
	 * with the job context.
  	 */
  	public void logMessage(Message msg)
  	{
  		logMessageWithThrowableAndRule(msg, null, null);
  	}	  	  
  
	/**
	 * Logs the passed Message along with the Throwable (if specified).
	 * <p>
	 * This is a convienience method that enables associating an exception with the
	 * error recording and notification rather then performing separate record and
	 * notification steps.
	 * </p>
	 */
	public void logMessage(Message message, Throwable e) 
	{
		logMessageWithThrowableAndRule(message, e, null);
	}
	
  	/*
  	 * Logs the passed message, subject to the given match rule
  	 */
  	public void logMessageWithRule(Message msg, MatchSpec rule)
  	{
  		logMessageWithThrowableAndRule(msg, null, rule);
  	}

	/**
	 * Logs the passed Message based on the specified MatchSpec and Throwable (if specified).
	 * <p>
	 * This is a convienience method that enables associating an exception with the
	 * error recording and notification rules rather then performing separate record and
	 * notification steps.
	 * </p>
	 */
	public void logMessageWithThrowableAndRule(Message msg, Throwable e, MatchSpec rule)
  	{
		// Short-circuit the processing based on the match rule; otherwise record this occurrence
		DebugContext dc = debugContext;
		// entry() runs on every call but exit() only runs when the message is recorded, so a
		// suppressed message leaves the debug context without a matching exit.
		dc.entry();

		boolean recordMsg = true;
		// With no rule the message is always recorded. With a rule, a message that
		// isMessageEnabled reports as enabled is skipped; otherwise the occurrence is counted and
		// then recorded.
		if (rule != null)
		{
			if (isMessageEnabled(msg, rule))
				recordMsg = false;
			else
				context.getStats().recordOccurrence(msg.getMessageID(), msg.getObjectArray(), rule);
		}
	
		// Perform the message logging if the rule logic didn't cause the messages to be ignored
  		if (recordMsg)
  		{
  			// Listeners are read from the job record now, so listeners added during the job are
  			// included.
  			HandlerEntry[] listeners = context.getListeners();
  			
  			// Update system report record with DAS Message
  			if (report != null && report.enabled) 
  				report.addMessage(msg);
  		
  			// Create handling based on the type of message (i.e. error/warning/info) and/or listeners
  			boolean isWarningType = (msg.getMessageID().getType() == MessageType.WARNING);
  			boolean isErrorType = (msg.getMessageID().getType() == MessageType.ERROR);
  			boolean hasListeners = (listeners != null && listeners.length > 0);
	 	
  			// If any actions are required (i.e. appropriate typed message or there are listeners to notify)
  			// then prepare a log event and perform all of the required processing.
  			if (isWarningType || isErrorType || hasListeners || dc.isEnabled(9))
  			{
  				ComponentLogEvent logEvent = new ComponentLogEvent(component, msg);

  				if (dc.isEnabled(9))
  		 		{
  					String msgText = logEvent.toString();
  					if (e != null)
  				 		msgText += (", Related Exception: " + ExceptionUtil.getFullString(e));
  					dc.log(9, msgText);
  				}

  				// Add Message to Job Context as a warning or error object, as appropriate
  				if (isWarningType)
  					context.addMessage(logEvent);
  				else if (isErrorType)
  					context.addError(logEvent, e);

  				// Relay log event notification to all registered handlers	based on Filter criteria
  	  			if (hasListeners)
  	    			for (int i = 0; i < listeners.length; i++)
  	    			{
  	    				HandlerEntry entry = listeners[i];
  	    				if ((entry.getFilter()).isMessageEnabled(logEvent))
  	    				{
  	    					// A listener that throws is skipped so that it cannot stop delivery to
  	    					// the rest or break the logging job; even Errors are caught.
  	    					try
  	    					{
  	    						(entry.getHandler()).addJobMessage(logEvent);
  	    					}
  	    					catch (Throwable t)
  	    					{
  	    						// Listener failures are ignored
  	    					}
  	    				}
  	    			}
  			}
  			dc.exit();
  		}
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
				message = new Message(JobMessages2.GENERIC_ERROR, data);
				break;

			case 'W':
				message = new Message(JobMessages2.GENERIC_WARNING, data);
				break;

			case 'S':
				message = new Message(JobMessages2.GENERIC_STATUS, data);
				break;

			default:
				message = new Message(JobMessages2.GENERIC_INFO, data);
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
		
	private boolean isEnabledFor(char severity, boolean logStatement)
	{
		// For Report based logging, any log output triggered by a report amounts to
		// the same thing, with the exception of statements that are gated by the
		// verbose flag.		
		if (report != null && report.enabled) 
		{
			if (logStatement)
				return report.verbose;
			else
				return true;
		}
		
		// Check each of the registered listeners, to see if any are enabled for the desired severity
		// If so, return immediately (rules are ORed together to determine logging)
		HandlerEntry[] listeners = context.getListeners();
		if (listeners != null && listeners.length > 0)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				if ((listeners[i].getFilter()).isEnabled(component.getSubName(), component.getName(), severity))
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
   	 *@param id MessageID that represents the message to be logged
	 *@param args Arguments that will (or have) be used to form the message text.
   	 *@param spec Specification which details the match criteria to be used together 
   	 *with the message.
   	 *@return A Boolean value which indicates if the combination of MessageID and argument
   	 *values have occured often enough to have met the threshold defined by the logging/notification
   	 *configuration.
   	 */
	public boolean isMessageIdEnabled(MessageID id, Object[] args, MatchSpec spec)
	{
		boolean occurrenceExceeded = false;
		// Occurrence statistics are kept per job record, so the thresholds count occurrences
		// within this job only.
		MessageOccurrenceCounter queue = context.getStats();
		if (queue != null)
		{
			occurrenceExceeded = queue.meetsThreshold(id, args, spec);
		}
		return occurrenceExceeded;
	}
															
	/**
	 * The following methods are part of the basic logger interface and 
	 * are implemented via the underlying implementation class of this logger.
	 */
	public boolean isConfigEnabled(String category)
	{
		boolean result = false;
		
		if (report != null) 
			result = report.isConfigEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					// HandlerEntry does not implement ISelverixLogger here, so this check relies on
					// subclasses; plain entries use their filter at 'I'.
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isConfigEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isErrorEnabled(String category)
	{
		boolean result = false;		
		if (report != null) 
			result = report.isErrorEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isErrorEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'E'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isFatalEnabled(String category)
	{
		boolean result = false;
		if (report != null) 
			result = report.isFatalEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isFatalEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'E'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isInfoEnabled(String category)
	{
		boolean result = false;
		if (report != null) 
			result = report.isInfoEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isInfoEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}

	public boolean isSummaryEnabled(String category)
	{
		boolean result = false;
		if (report != null) 
			result = report.isSummaryEnabled(category);

		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isSummaryEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public boolean isWarningEnabled(String category)
	{	
		boolean result = false;
		if (report != null) 
			result = report.isWarningEnabled(category);
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isWarningEnabled(category);
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'W'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public boolean isDebugEnabled()
	{
		boolean result = false;
		if (report != null) 
			result = report.isDebugEnabled();
		
		// If the report logging didn't return true, iterate over the report listeners and check them as well
		if (!result)
		{
			HandlerEntry[] listeners = context.getListeners();
			if (listeners != null)
			{
				for (int i = 0; i < listeners.length; i++)
				{
					HandlerEntry entry = listeners[i];
					if (entry instanceof ISelverixLogger)
					{
						result = ((ISelverixLogger)entry).isDebugEnabled();
						if (result)
							return true;
					}
					else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
						return true;
				}
			}
		}		
		return result;
	}
	
	public void log(String msg)
	{
		// Update system report record if appropriate
		if (report != null && report.isDebugEnabled())
			report.log(msg);
		  
		// Relay log event notification to all registered handlers
		HandlerEntry[] listeners = context.getListeners();
		ComponentLogEvent logEvent = null;
		
		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				
				HandlerEntry entry = listeners[i];
				if (entry instanceof ISelverixLogger)
				{
					if (((ISelverixLogger)entry).isDebugEnabled())
					{
						if (logEvent == null)
							logEvent = new ComponentLogEvent(component, msg);
						// Unlike logMessageWithThrowableAndRule, listener exceptions are not
						// caught here and will propagate to the caller.
						entry.getHandler().addJobMessage(logEvent);
					}
				}
				else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), 'I'))
				{
					if (logEvent == null)
						logEvent = new ComponentLogEvent(component, msg);
					entry.getHandler().addJobMessage(logEvent);
				}
			}
		}
	}
	
	public void log(BaseMessage bmsg) 
	{
		// Update system report record if appropriate
		if (report != null && bmsg.isEnabledFor(report)) 
			report.log(bmsg);

		  // Relay log event notification to all registered handlers	based on Filter criteria
  		HandlerEntry[] listeners = context.getListeners();
		ComponentLogEvent logEvent = null;
		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				HandlerEntry entry = listeners[i];
				if (entry instanceof ISelverixLogger)
				{
					if (bmsg.isEnabledFor(((ISelverixLogger)entry)))
					{
						if (logEvent == null)
							logEvent = new ComponentLogEvent(component, bmsg);
						entry.getHandler().addJobMessage(logEvent);
					}
				}
				else if (entry.getFilter().isEnabled(component.getSubName(), component.getName(), bmsg.getSeverity().getCompatibilityCode()))
				{
					if (logEvent == null)
						logEvent = new ComponentLogEvent(component, bmsg);
					entry.getHandler().addJobMessage(logEvent);
				}
			}
		}
		
		// Add Message to Job Context as a warning or error object, as appropriate
		Severity sev = bmsg.getSeverity();
		// Errors, warnings and fatals are added to the job even when no listener took the message;
		// the event is built here if no listener built it.
		if (sev == Severity.ERROR || sev == Severity.WARNING || sev == Severity.FATAL)
		{
			if (logEvent == null)
				logEvent = new ComponentLogEvent(component, bmsg);
			
			// Fatal is stored as an error together with the message's related exception.
			if (sev == Severity.WARNING)
				context.addMessage(logEvent);
			else
				context.addError(logEvent, bmsg.getRelatedException());
		}

	}
	
	// Handler method that logs the passed Throwable to the configured log targets		
	public void log(Throwable t)
	{
		log(ExceptionUtil.getFullString(t));
	}
}
