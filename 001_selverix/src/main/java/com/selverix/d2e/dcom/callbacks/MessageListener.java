/*
 * Listener contract for message events, where implementers receive a MessageEvent and may fail
 * with I/O or automation errors. MessageListenerProxy implements it by invoking a remote member,
 * and NoOpMessageListener by ignoring the event.
 */
package com.selverix.d2e.dcom.callbacks;

import com.linar.jintegra.AutomationException;

import java.io.IOException;
import java.util.EventListener;

public interface MessageListener extends EventListener {

    static final int PROP_ONE = 0x1;

    static final int PROP_ZERO = 0x0;

    static final String IID = "00020400-0000-0000-C000-000000000046";

    static final String EVENT_NAME = "msgReceived";

    void onMessageReceived(MessageEvent event)
            throws IOException, AutomationException;
}
