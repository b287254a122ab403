package com.selverix.d2e.mail.messages;

// the only message is an error message used when a message could not be sent

public class InputListenerMessages extends MessageID
{
    /**
     * Blocks outside creation; the one ID is defined below.
     */
    private InputListenerMessages() {}
    
    private InputListenerMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "InputListener");
    }

    /**
     * Number 8000 is the only one in this component's range.
     */
    public static final InputListenerMessages SEND_EVENT_FAILURE = new InputListenerMessages(8000, MessageType.ERROR, "SEND_EVENT_FAILURE");
}
