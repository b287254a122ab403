/*
 * Contract that MailServer.send relies on, calling deliver once for each routed message.
 */
package com.selverix.d2e.mail;

import com.selverix.d2e.mail.messages.Message;

public interface MailSubscriber
{
    Message take() throws InterruptedException;
    boolean isActive();
    void deliver(Message m);
    String getName2();
}
