package com.selverix.d2e.transform.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * Exception for errors during generator processing.
 */
public class GeneratorException extends SelverixException
{
    /**
     * @param e - the exception that caused this exception.
     */
    public GeneratorException(Exception e)
    {
        // The cast picks the String overload of the parent constructor, so the call is not
        // ambiguous.
        super(e, (String) null);
    }


    /**
     * @param e - the exception that caused this exception.
     * @param msg - the message to be put in the exception.
     */
    public GeneratorException(Exception e, Message msg)
    {
        super(e, msg);
    }


    /**
     * @param msg - message to put in exception.
     */
    public GeneratorException(Message msg)
    {
        super(msg);
    }
}
