/*
 * Forwards every mail-server message to a remote message sink as localized text. The constructor
 * subscribes the new instance to all mail. connect wraps a caller's object in a MessageSinkProxy.
 * Each deliver call then formats the message and passes it to that proxy until disconnect releases
 * it.
 */
package com.selverix.d2e.dcom.callbacks;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;

import java.io.IOException;

public class CallbackMessageForwarder implements MailSubscriber {

	/**
	 * Null before connect, after a failed connect and after disconnect; deliver does nothing while
	 * it is null.
	 */
	private MessageSinkProxy proxy = null;
	
	public CallbackMessageForwarder() {
		MailServer.addSubscriberToAll(this);
	}
	
	public void connect(Object obj) {
		try {
			proxy = new MessageSinkProxy(obj);
		} catch (IOException ioe) {
			proxy = null;
		}
	}
	
	public void disconnect() {
		if (proxy != null) {
			proxy.release();
			proxy = null;
		}
	}
	
	@Override
	public Message take() throws InterruptedException {
		return null;
	
	}

	@Override
	public String getName2() {
		return "CallbackTest";
	}

	@Override
	public void deliver(Message msg) {
		if (proxy != null) {
			String localizedMessage = MessageLocalizer.getInstance().formatMessage(msg, true);
			try {
				proxy.addMessage(localizedMessage);
			} catch (IOException ioe) {
				;
			}
		}
	}

	@Override
	public boolean isActive() {
		return false;
	}

}
