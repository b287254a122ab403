/*
 * Tracks queued jobs and copies selected job and component messages to an optional log sink. The
 * constructor subscribes to nine job message IDs and two component IDs. When a job is queued,
 * deliver creates a DcomJobReportListener, keeps it in subscriptions under the job name and
 * attaches it to that job's report. Every delivered message is also formatted and written to the
 * sink opened by openLog, until closeLog releases it.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.dcom.callbacks.MessageSinkProxy;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;
import java.util.Hashtable;

public class DcomSystemMailSubscriber implements MailSubscriber
{
	private Hashtable subscriptions;
	private static final DebugContext log = Debug.getDC("com.selverix.d2e.dcom.DcomSystemMailSubscriber.addMessage");
	
	private static final String NAME = "DcomSystemMailSubscriber";

	private MessageSinkProxy logWriter;
	
	public DcomSystemMailSubscriber()
	{
		this.subscriptions = new Hashtable();

		MailServer.addSubscriber(this, JobMessages2.QUEUED);
		MailServer.addSubscriber(this, JobMessages2.STARTED);
		MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
		MailServer.addSubscriber(this, JobMessages2.RESUMED);
		MailServer.addSubscriber(this, JobMessages2.DELETED);
		MailServer.addSubscriber(this, JobMessages2.FINISHED);
		MailServer.addSubscriber(this, JobMessages2.ERROR);
		MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
		MailServer.addSubscriber(this, JobMessages2.STOPPED);
		MailServer.addSubscriber(this, SystemMessageID.COMPONENT_STARTED);
		MailServer.addSubscriber(this, SystemMessageID.COMPONENT_SHUTDOWN);
	}
	public Message take() throws InterruptedException
	{
		return null;
	}
	public String getName2()
	{
		return NAME;
	}
	public void deliver( Message message )
	{
		final DebugContext log = DcomSystemMailSubscriber.log;
		log.entry();

		// For QUEUED, element 0 must be the job name as a String; it is the key for both the map
		// entry and the report lookup.
		if(message.getMessageID().getNumber() == JobMessages2.QUEUED.getNumber())
		{
			String strObj = (String)message.getObjectElement(0);
			DcomJobReportListener subscription = new DcomJobReportListener(this,strObj);
			this.subscriptions.put(strObj, subscription);
			ReportFactory.getReport(strObj).addListener(subscription);
		}
		else if(message.getMessageID().getNumber() == JobMessages2.STOPPED.getNumber())
		{
		}

		// Logging runs for every delivered message, after the subscription step. Write failures
		// are ignored, so delivery carries on.
		if(this.logWriter != null)
		{
			String formattedMessage = MessageLocalizer.getInstance().formatMessage(message, true);
			try
			{
				this.logWriter.addMessage(formattedMessage);
			}
			catch (IOException e)
			{
			}
		}
		log.exit();
	}
	public boolean isActive()
	{
		return false;
	}
	/**
	 * If the proxy cannot be created, the sink stays null and deliver skips logging.
	 */
	public void openLog(Object loggerId)
	{
		try
		{
			this.logWriter = new MessageSinkProxy(loggerId);
		}
		catch (IOException e)
		{
			this.logWriter = null;
		}
	}
	public void closeLog()
	{
		if(this.logWriter != null)
		{
			this.logWriter.release();
			this.logWriter = null;
		}
	}
	/**
	 * Returns null for a job that was never queued. A null name throws, because Hashtable rejects
	 * null keys.
	 */
	public DcomJobReportListener getSubscription(String jobName)
	{
		return (DcomJobReportListener)this.subscriptions.get(jobName);
	}
	/**
	 * Releases the listener's callback before removing it from the map; an unknown name does
	 * nothing.
	 */
	public void removeSubscription(String jobName)
	{
		if(this.subscriptions.containsKey(jobName))
		{
			((DcomJobReportListener)this.subscriptions.get(jobName)).releaseCallback();
			this.subscriptions.remove(jobName);
		}
	}
}
