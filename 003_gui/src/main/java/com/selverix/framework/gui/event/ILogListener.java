package com.selverix.framework.gui.event;

/**
 * This is the interface for log listeners.
 */
public interface ILogListener
{
	/**
	 * Defines a type that handles all messages.
	 */
	public static final int NONE = 0;

	/**
	 * Defines a type that handles info/summary messages.
	 */
	public static final int INFO = 1;

	/**
	 * Defines a type that handles warning messages.
	 */
	public static final int WARNING = 2;

	/**
	 * Defines a type that handles error/fatal messages.
	 */
	public static final int ERROR = 3;

	/**
	 * Defines a type that handles exceptions.
	 */
	public static final int EXCEPTION = 4;
	
	/** Called to log a message.
 	 * @param type Specifies the type of log item. Message types are defined in this interface.
	 * @param sender The sender of the log object.
	 * @param message The message to log.
	 * @param ex An exception related to the message.
	 */
	public void log(int type, String sender, String message, Exception ex);
}
