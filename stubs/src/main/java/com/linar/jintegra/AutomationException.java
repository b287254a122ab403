/*
 * Stand-in for com.linar.jintegra.AutomationException of the J-Integra COM bridge, which no
 * registry serves. A failure raised by the called object: its code, source and description.
 */
package com.linar.jintegra;

import java.io.IOException;

public class AutomationException extends IOException {

    private final long code;
    private final String source;

    public AutomationException(long code, String source, String description) {
        super(description);
        this.code = code;
        this.source = source;
    }

    public AutomationException(Throwable cause) {
        this(0x80020009L, cause.getClass().getName(), String.valueOf(cause.getMessage()));
        initCause(cause);
    }

    public long getCode() {
        return code;
    }

    public String getSource() {
        return source;
    }

    public String getDescription() {
        return getMessage();
    }
}
