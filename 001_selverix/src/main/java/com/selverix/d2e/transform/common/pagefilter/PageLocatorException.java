package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;

/**
 * This exception is thrown when there is a problem with a page locator
 * object.
 * 
 */
public class PageLocatorException extends UserNotifiableException 
{
    /**
     * PageLocatorException constructor.
     * @param msg the message
     */
    public PageLocatorException(Message msg)
    {
        // The message passes unchanged to UserNotifiableException.
        super(msg);
    }
}
