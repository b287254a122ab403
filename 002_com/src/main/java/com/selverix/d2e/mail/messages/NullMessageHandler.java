package com.selverix.d2e.mail.messages;

/**
 * This is the default message handler object which does no work when a
 * message handler is required.
 *
 */
public class NullMessageHandler implements IMessageHandler {
    /**
     * Construction of a Null message handler is limited to another
     * class or package.
     */
    protected NullMessageHandler() {
        // Protected access limits construction to this package and subclasses, and the shared
        // instance is IMessageHandler.NULL_MESSAGE_HANDLER.
        super();
    }

    // @see com.selverix.d2e.mail.messages.IMessageHandler#handleMessage(
    //      com.selverix.d2e.mail.messages.MessageID,object[])
    public void handleMessage(MessageID msgId, Object[] msgArgs) {
        // do nothing
    }

    // @see com.selverix.d2e.mail.messages.IMessageHandler#handleMessage(com.selverix.d2e.mail.messages.Message)
    public void handleMessage(Message msg) {
        // do nothing
    }
}
