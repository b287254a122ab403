package com.selverix.d2e.mail.messages;

/**
 * This interface provides a simpler mechanism to handle messaging as well as saving typing.
 * This package static member is used when one is in the need for a message handler. This is
 * helpful because one does not have to establish a check for null or special exit logic
 * within the class or routine that needs a message handler.
 */
public interface IMessageHandler {
    /**
     * This object remains in memory constantly and does the "do nothing" work with message calls.
     */
    IMessageHandler NULL_MESSAGE_HANDLER = new NullMessageHandler();

    /**
     * Handle a message
     * @param msgID the id of the message.
     * @param msgArgs arguments for binding.
     */
    void handleMessage(MessageID msgID, Object[] msgArgs);

    /**
     * Handle a message.
     * @param msg the message object
     */
    void handleMessage(Message msg);
}
