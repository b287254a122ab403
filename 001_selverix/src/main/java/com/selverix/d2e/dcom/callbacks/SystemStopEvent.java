/*
 * Event object for system-stop listeners that carries only its source.
 */
package com.selverix.d2e.dcom.callbacks;

import java.util.EventObject;

public class SystemStopEvent extends EventObject {

    public SystemStopEvent(Object source) {
        super(source);
    }

    public void notifyStopped() {

    }
}
