/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import java.util.EventObject;

import com.sun.jdi.request.EventRequest;

/** A change of an event request spec; once resolved it carries its JDI request. */
public class SpecEvent extends EventObject {
    private final EventRequestSpec spec;

    public SpecEvent(EventRequestSpec spec) {
        super(spec);
        this.spec = spec;
    }

    public EventRequestSpec getEventRequestSpec() {
        return spec;
    }

    public EventRequest getEventRequest() {
        return spec.getEventRequest();
    }
}
