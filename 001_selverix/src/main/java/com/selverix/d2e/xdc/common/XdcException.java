package com.selverix.d2e.xdc.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * this exception is thrown when an error occurs while managing
 * the components of an application.
 */
public class XdcException extends SelverixException {

    /**
     * constructs a XdcException.
     * @param  ex  exception
     * @param  msg  message
     */
    public XdcException( Exception ex, Message msg ) {
        super (ex, msg);
    }

    /**
     * constructs a XdcException.
     * @param  msg  message
     */
    public XdcException(Message msg ) {
        super(msg);
    }

    /**
     * constructs a XdcException.
     * @param ex  Exception
     */
    public XdcException(Exception ex) {
        // The cast picks the superclass constructor that takes a String message, passing no
        // message text.
        super(ex, (String) null);
    }
}
