/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import java.util.List;

import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequest;

/** A breakpoint on a line of a class; two specs of the same class and line are equal. */
public class BreakpointSpec extends EventRequestSpec {
    private final int line;

    BreakpointSpec(String className, int line) {
        super(className);
        this.line = line;
    }

    public int getLineNumber() {
        return line;
    }

    EventRequest resolve(ReferenceType type) throws Exception {
        List locations = type.locationsOfLine(line);
        if (locations.isEmpty()) {
            throw new IllegalArgumentException("No code at line " + line + " of " + className);
        }
        BreakpointRequest request = type.virtualMachine().eventRequestManager()
            .createBreakpointRequest((Location) locations.get(0));
        request.enable();
        return request;
    }

    public boolean equals(Object o) {
        return o instanceof BreakpointSpec && ((BreakpointSpec) o).className.equals(className)
            && ((BreakpointSpec) o).line == line;
    }

    public int hashCode() {
        return className.hashCode() * 31 + line;
    }

    public String toString() {
        return className + ":" + line;
    }
}
