package com.selverix.framework.exceptions;

import com.selverix.d2e.exceptions.SelverixRuntimeException;

/**
 * A runtime exception carrying a plain text message and, optionally, its cause.
 */
public class GenericRuntimeException extends SelverixRuntimeException {
    public GenericRuntimeException(String message) {
        // The superclass takes the cause first, then the message; null means no cause.
        super(null, message);
    }

    public GenericRuntimeException(String message, Throwable cause) {
        super(cause, message);
    }
}
