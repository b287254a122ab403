/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

/** A spec that could not be resolved, with the reason. */
public class SpecErrorEvent extends SpecEvent {
    private final Exception reason;

    public SpecErrorEvent(EventRequestSpec spec, Exception reason) {
        super(spec);
        this.reason = reason;
    }

    public Exception getReason() {
        return reason;
    }
}
