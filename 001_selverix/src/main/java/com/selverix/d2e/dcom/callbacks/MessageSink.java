/*
 * Contract for an object that takes one message string per call. MessageSinkDispatch sends
 * addMessage over the interface, and MessageSinkProxy wraps that dispatch for callers.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AutomationException;

import java.io.IOException;

public interface MessageSink {

    static final int PROP_ONE = 0x1;

    static final int PROP_ZERO = 0x0;

    static final String IID = "c195fd48-4fc6-4324-9310-1d3a82ad4ccd";

    static final String EVENT_NAME = "addMessage";

    void addMessage(String strMsg)
            throws IOException, AutomationException;
}
