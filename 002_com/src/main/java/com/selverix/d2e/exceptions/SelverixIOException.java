/*
 * IO variant of SelverixException whose constructors forward to the parent and accept only
 * Exception causes.
 */
package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.Message;

public class SelverixIOException extends SelverixException {

    public SelverixIOException(Exception cause, String plainTextMessage) {
        super(cause, plainTextMessage);
    }

    public SelverixIOException(Exception cause, Message classicMessage) {
        super(cause, classicMessage);
    }

    public SelverixIOException(Message classicMessage) {
        super(classicMessage);
    }

    public SelverixIOException(Exception cause) {
        // The cast selects the plain-text constructor. With a null text, getLocalizedMessage falls
        // back to the class name.
        super(cause, (String) null);
    }
}
