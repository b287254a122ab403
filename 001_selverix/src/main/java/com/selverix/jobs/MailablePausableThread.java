/*
 * Queues mail messages for a pausable thread. deliver appends a message and resumes the thread.
 * take pauses the calling thread while the queue is empty, then removes and returns the oldest
 * message.
 */
package com.selverix.jobs;

import com.selverix.d2e.PausableThread;

import java.util.Vector;

public abstract class MailablePausableThread
	extends PausableThread
	implements com.selverix.d2e.mail.MailSubscriber
	{
	private Vector messages = new Vector();

	public MailablePausableThread()
		{
		super.setName("MailablePausableThread");
		}

	public com.selverix.d2e.mail.messages.Message take()
		throws InterruptedException
		{
		// Pause until a message is delivered.
		if (messages.size() == 0)
		{
			this.pauseThread();
		}

		com.selverix.d2e.mail.messages.Message m = (com.selverix.d2e.mail.messages.Message)messages.firstElement();
		messages.remove(m);
		return m;
		}

	public boolean isActive()
		{
		// Active means at least one delivered message is still waiting to be taken.
		return !(messages.isEmpty());
		}

	public synchronized void deliver(com.selverix.d2e.mail.messages.Message m)
		{
		messages.addElement(m);
		this.resumeThread();
		}

	public abstract String getName2();
	}
