package com.selverix.d2e.xdc.common;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;

/**
 * Checked exception for component creation and configuration failures.
 */
public class ComponentException2 extends SelverixException {

    public ComponentException2(Exception exception, Message message) {
        super(exception, message);
    }

    public ComponentException2(Message message) {
        super(message);
    }

    /**
     * Wraps a cause with no message text.
     */
    public ComponentException2(Exception exception) {
        super(exception, (String) null);
    }
}
