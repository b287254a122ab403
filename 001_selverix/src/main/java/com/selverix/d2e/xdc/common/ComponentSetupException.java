package com.selverix.d2e.xdc.common;

/**
 * A component could not be set up for the job, for example because its license check failed.
 */
public class ComponentSetupException extends ComponentException {

    public ComponentSetupException(Exception cause) {
        // Wraps the exception that stopped the component's setup.
        super(cause);
    }
}
