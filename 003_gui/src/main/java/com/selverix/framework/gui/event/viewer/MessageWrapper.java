package com.selverix.framework.gui.event.viewer;

/**
 * This class is used as a value object for model data.
 */
public class MessageWrapper
{
	/**
	 * The fields are public, so they can be changed without going through the setters.
	 */
	public String m_message;
	/**
	 * The type uses the same codes as MessageTypeRenderer: 1 information, 2 warning, 3 error, 4
	 * exception.
	 */
	public int m_type;
	public Exception m_exception;
	
	/**
	 * Crreates a new MessageWrapper object.
	 */
	public MessageWrapper()
	{
	}
	
	/**
	 * Constructor. This constructor is used to create a new MessageWrapper
	 * with provided parameters.
	 * @param message Message.
	 * @param type Message type.
	 * @param ex Exception.
	 */
	public MessageWrapper(String message, int type, Exception ex)
	{
		m_message = message;
		m_type = type;
		m_exception = ex;
	}
	
	/**
	 * Sets the message.
	 * @param message Message.
	 */
	public void setMessage(String message)
	{
		m_message = message;
	}
	
	/**
	 * Gets the message.
	 * @return Returns the message.
	 */
	public String getMessage()
	{
		return m_message;
	}
	
	/**
	 * Sets the message type.
	 * @param type Message type.
	 */
	public void setType(int type)
	{
		m_type = type;
	}
	
	/**
	 * Gets the message type.
	 * @return Returns the message type.
	 */
	public int getType()
	{
		return m_type;
	}
	
	/**
	 * Sets the exception.
	 * @param ex Exception.
	 */
	public void setException(Exception ex)
	{
		m_exception = ex;
	}
	
	/**
	 * Gets the exception.
	 * @return Returns an exception.
	 */
	public Exception getException()
	{
		return m_exception;
	}
	
	/**
	 * Returns a String representation of this object.
	 * @return String representation of this object.
	 */
	public String toString()
	{
		// This returns null when no message has been set.
		return getMessage();
	}
}
