package com.selverix.framework.util.message;

/**
 * Abstract class for loggers.
 * The message logging and level checking method should be implemented in subclasses
 * 
 * 
 */
public abstract class AbstractSelverixLogger implements ISelverixLogger{
	/**
	 * Every level starts enabled, so a subclass that never calls a setter logs all levels.
	 */
	private boolean m_configEnabled = true;
	private boolean m_debugEnabled = true;
	private boolean m_errorEnabled = true;
	private boolean m_fatalEnabled = true;
	private boolean m_infoEnabled = true;
	private boolean m_summaryEnabled = true;
	private boolean m_warningEnabled = true;

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log CONFIG level for the parms.partOfDomain.
	 */
	@Override
	public boolean isConfigEnabled(String partOfDomain) {
		// The domain argument is ignored here; one flag covers every domain unless a subclass
		// overrides this check.
		return m_configEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log CONFIG level messages.  Otherwise ignore them.
	 */
	public void setConfigEnabled(boolean enabled) {
		// Plain unsynchronized field, so a change made on one thread is not guaranteed visible to
		// loggers running on other threads.
		m_configEnabled = enabled;
	}

	/**
	 * 
	 * @return true if the subclass is enabled to log the DEBUG level.
	 */
	@Override
	public boolean isDebugEnabled() {
		// Unlike the other checks, DEBUG takes no domain, so it can only be switched on or off as
		// a whole.
		return m_debugEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log DEBUG level messages.  Otherwsie ignore them.
	 */
	public void setDebugEnabled(boolean enabled) {
		m_debugEnabled = enabled;
	}

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log ERROR level for the parms.partOfDomain.
	 */
	@Override
	public boolean isErrorEnabled(String partOfDomain) {
		// Returns the flag alone; the domain has no effect on the answer.
		return m_errorEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log ERROR level messages.  Otherwise ignore them.
	 */
	public void setErrorEnabled(boolean enabled) {
		m_errorEnabled = enabled;
	}

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log FATAL level for the parms.partOfDomain.
	 */
	@Override
	public boolean isFatalEnabled(String partOfDomain) {
		// Returns the flag alone; the domain has no effect on the answer.
		return m_fatalEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log FATAL level messages.  Otherwise ignore them.
	 */
	public void setFatalEnabled(boolean enabled) {
		m_fatalEnabled = enabled;
	}

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log INFO level for the parms.partOfDomain.
	 */
	@Override
	public boolean isInfoEnabled(String partOfDomain) {
		// Returns the flag alone; the domain has no effect on the answer.
		return m_infoEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log INFO level messages.  Otherwise ignore them.
	 */
	public void setInfoEnabled(boolean enabled) {
		m_infoEnabled = enabled;
	}

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log SUMMARY level for the parms.partOfDomain.
	 */
	@Override
	public boolean isSummaryEnabled(String partOfDomain) {
		// Returns the flag alone; the domain has no effect on the answer.
		return m_summaryEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log SUMMARY level messages.  Otherwise ignore them.
	 */
	public void setSummaryEnabled(boolean enabled) {
		m_summaryEnabled = enabled;
	}

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return  true if the subclass is enabled to log WARNING level for the parms.partOfDomain.
	 */
	@Override
	public boolean isWarningEnabled(String partOfDomain) {
		// Returns the flag alone; the domain has no effect on the answer.
		return m_warningEnabled;
	}

	/**
	 * 
	 * @param enabled if true, log WARNING level messages.  Otherwise ignore them.
	 */
	public void setWarningEnabled(boolean enabled) {
		m_warningEnabled = enabled;
	}

	/**
	 * log a simple String message with no id to the subclass
	 * @param message	the message to log
	 */
	@Override
	abstract public void log(String message);
	
	/**
	 * log a message to the subclass
	 * @param message	the message to log
	 */
	@Override
	abstract public void log(BaseMessage message);

	/**
	 * log an exception and its associated message to the subclass.
	 * The full description of the message should already have been logged.
	 * 
	 * @param t	exception to log
	 */
	@Override
	abstract public void log(Throwable t);
	
}
