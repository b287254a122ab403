/*
 * Wraps a Message for field failures; processPage rethrows it as PageLocatorException carrying the
 * same user message.
 */
package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;

public class XftFieldException extends UserNotifiableException {

    public XftFieldException(Message message) {
        super(message);
    } // end-Constructor(Message message)
} // end-XftFieldException
