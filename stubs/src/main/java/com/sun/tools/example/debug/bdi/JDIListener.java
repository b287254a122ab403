/*
 * Stand-in for the JDK demo debugger package com.sun.tools.example.debug.bdi, which no registry
 * serves. Only what the studio's debugger views call; it drives com.sun.jdi.
 */
package com.sun.tools.example.debug.bdi;

import com.sun.jdi.event.LocatableEvent;

/** Told where the debugged program stopped and when it ended. */
public interface JDIListener {
    void locationTrigger(LocatableEvent e);

    void vmDisconnect();
}
