package com.selverix.framework.util.message;

import com.selverix.d2e.mail.messages.Message;

/**
 * Represents a class that can be used to log messages to a given output.
 * 
 * 
 */
public interface ISelverixLoggerOldway {

	/**
	 * Logs a message to the underlying output media.
	 * 
	 * @param message
	 *            the message to log
	 */
	void logMessage(Message message);

	/**
	 * Logs a message to the underlying output media, given the exception that
	 * occurred.
	 * 
	 * If the exception is of a kind that provides information, such as a
	 * stacktrace, it is logged as well.
	 * 
	 * 
	 * @param message
	 *            the message to log
	 * @param e
	 *            the exception that occurred
	 */
	void logMessage(Message message, Throwable e);

	/**
	 * Logs a simple message.
	 * 
	 * @param level
	 *            a character that depicts the severity of the message
	 * @param msg
	 *            the message to log
	 */
	void logSimpleMessage(char level, String msg);

}
