/*
 * Event object that holds an array of message strings. The first-message accessors read and write
 * index 0 of whatever array setMessages installed, so that array must be set and non-empty before
 * either accessor is used.
 */
package com.selverix.d2e.dcom.callbacks;

import java.util.EventObject;

public class MessageEvent extends EventObject {

    String messages[];

    public MessageEvent(Object source) {
        super(source);
    }

    public void setMessages(String[] theMessages) {
        messages = theMessages;
    }

    public final String getFirstMessage() {
        return messages[0];
    }

    public final void setFirstMessage(String msg) {
        messages[0] = msg;
    }
}
