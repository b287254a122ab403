/*
 * Wraps component failures in SelverixException, built from a message, a cause, or both.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

public class ComponentException extends SelverixException {

    public ComponentException(Exception ex, Message message) {
        super(ex, message);
    }

    public ComponentException(Message message) {
        super(message);
    }

    /**
     * The cast selects the String overload; a bare null would be ambiguous.
     */
    public ComponentException(Exception e) {
        super(e, (String) null);
    }
}
