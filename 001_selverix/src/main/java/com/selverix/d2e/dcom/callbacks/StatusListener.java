/*
 * Contract for being told the system has stopped through one string argument.
 * StatusListenerDispatch sends the call over the interface, and SystemStopProxy wraps that
 * dispatch.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AutomationException;

import java.io.IOException;

public interface StatusListener {

    static final int PROP_ONE = 0x1;

    static final int PROP_ZERO = 0x0;

    static final String IID = "a7866ab3-7afc-4341-9106-52226b17c60e";

    static final String EVENT_NAME = "systemStopped";

    void onSystemStopped(String strDummy)
            throws IOException, AutomationException;
}
