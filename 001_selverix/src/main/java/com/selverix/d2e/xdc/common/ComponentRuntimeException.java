/*
 * Both constructors pass a Message, with or without the causing exception, straight to
 * SelverixException.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * SelverixException subtype for failures reported while components run.
 */
public class ComponentRuntimeException extends SelverixException {

    public ComponentRuntimeException(Exception causedBy, Message msg) {
        super(causedBy, msg);
    }

    public ComponentRuntimeException(Message msg) {
        super(msg);
    }
}
