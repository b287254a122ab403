/*
 * Wraps a Message as the error XftResultWriter raises when opening or closing output fails.
 */
package com.selverix.d2e.xdc.component.xftwriter;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.messages.Message;

public class XftWriteException extends UserNotifiableException {
    public XftWriteException(Message m) {
        super(m);
    }
}
