/*
 * Prints messages to standard output. The overload taking a MessageID and parameters wraps them in
 * a new Message and hands it to the Message overload, which prints that message's toString text.
 */
package com.selverix.d2e.mail.messages;

public class MessagePrinter implements IMessageHandler
{
    public void handleMessage(MessageID messageNumber, Object[] parms)
    {
        handleMessage(new Message(messageNumber, parms));
    }
    
    public void handleMessage(Message message)
    {
        System.out.println(message.toString());
    }
}
