/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;

/** A request the user set, resolved into a JDI event request once its class is loaded. */
public abstract class EventRequestSpec {
    private EventRequest request;

    protected final String className;

    protected EventRequestSpec(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public EventRequest getEventRequest() {
        return request;
    }

    public boolean isResolved() {
        return request != null;
    }

    void setEventRequest(EventRequest request) {
        this.request = request;
    }

    /** Makes the JDI request in the given (loaded) class. */
    abstract EventRequest resolve(ReferenceType type) throws Exception;
}
