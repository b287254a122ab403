package com.selverix.framework.util.message;

/**
 * Generic inteface for loggers to publish method for checking levels and logging messages.
 * 
 * 
 */
public interface ISelverixLogger {
	
	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * CONFIG level messages
	 */
	boolean isConfigEnabled(String partOfDomain);

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * SUMMARY level messages
	 */
	boolean isSummaryEnabled(String partOfDomain);

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * INFO level messages
	 */
	boolean isInfoEnabled(String partOfDomain);
		
	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * WARNING level messages
	 */
	boolean isWarningEnabled(String partOfDomain);

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * ERROR level messages
	 */
	boolean isErrorEnabled(String partOfDomain);

	/**
	 * 
	 * @param partOfDomain	domain of message
	 * @return true if loggers under the subdomain are enabled to log
	 * FATAL level messages
	 */
	boolean isFatalEnabled(String partOfDomain);

	/**
	 * 
	 * @return true if loggers are enabled to log DEBUG level messages
	 */
	boolean isDebugEnabled();
	
	/**
	 * Log a message event
	 * 
	 * @param m	message to log
	 */
	void log(BaseMessage m);

	/**
	 * Log an exception.
	 * 
	 * @param t	exception to log
	 */
	void log(Throwable t);

	/**
	 * Log a plain string.  No message id associated with this string.
	 * 
	 * @param m	message to log
	 */
	void log(String m);

	/**
	 * 
	 * @param messageId the id of the message
	 * @param messageTxt the text of the message
	 */
    void forceMessage(String messageId, String messageTxt);
	
}
