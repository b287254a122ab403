package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * Transform failure carrying a Message and, optionally, the exception that caused it.
 */
public class GeneratorFactoryException extends SelverixException
{
	/**
	 * Message  exception
	 *
	 * @param nestedException
	 *            Exception that was triggered
	 * @param msg
	 *            Message information
	 */
	public GeneratorFactoryException( Exception nestedException, Message msg)
	{
		// Used when another exception triggered the failure; it is passed to the superclass
		// together with msg.
		super( nestedException, msg);
	}


	/**
	 * Message  exception
	 *
	 * @param msg
	 *            Message information
	 */
	public GeneratorFactoryException( Message msg)
	{
		// Used when no other exception caused the failure.
		super( msg);
	}
}
