package com.selverix.d2e.xdc.common;

/**
 * A component's configure step failed: its parameters are not valid or not usable.
 */
public class ComponentConfigException extends ComponentException {

    public ComponentConfigException(Exception cause) {
        // Wraps the exception that made the configure step fail.
        super(cause);
    }
}
