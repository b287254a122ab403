/*
 * Connects the mail server to SubscriberListener clients. The constructor registers this object
 * for all mail. A job-started data message attaches a JobReportListener to that job's report, and
 * subscribeSystemReport attaches a SystemReportListener to a named report. These inner listeners
 * forward report messages to the clients as MessageEvents through the static helpers. When a
 * report closes, they clear jobStarted and tell every client to reset.
 */
package com.selverix.d2e.dcom;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.util.Vector;

public class DcomMailSubscriber implements MailSubscriber
{	
	private static final DebugContext debugCtx = Debug.getDC("com.selverix.d2e.dcom.lpa");
	
	private static final DebugContext debugCtxAlt = Debug.getDC("com.selverix.d2e.dcom.lpa");
	
	/**
	 * Clients added through addListener; each dispatch walks this vector in the order they were
	 * registered.
	 */
	private Vector listeners = new Vector();
	private String name;
	private JobRecord jobInfo;
	private boolean jobStarted = false;
	private Report reportSource;
	
	private static int counter = 0;
	/**
	 * Registration happens here, so the mail server holds a reference to this object from the
	 * moment it is created.
	 */
	public DcomMailSubscriber()
	{
		MailServer.addSubscriberToAll(this);
	}

	public void addListener(SubscriberListener listener)
	{
		listeners.addElement(listener);
	}
	public void removeListener(SubscriberListener listener)
	{
		listeners.removeElement(listener);
	}
	
	/**
	 * One MessageEvent is built per message, and the same instance goes to every client.
	 */
	private void dispatchJobMessage(Message message)
	{
		MessageEvent event = new MessageEvent(this, message);
		for(int i = 0; i < listeners.size(); i++)
		{
			((SubscriberListener)listeners.elementAt(i)).onJobMessage(event);
		}
	}
	private void notifyReset()
	{
		for(int i = 0; i < listeners.size(); i++)
		{
			((SubscriberListener)listeners.elementAt(i)).onReset();
		}
		//force garbage collection after the listeners have been reset
		System.gc();
	}
	private void dispatchSystemMessage(Message message)
	{			
		MessageEvent event = new MessageEvent(this, message);
		for(int i = 0; i < listeners.size(); i++)
		{
			((SubscriberListener)listeners.elementAt(i)).onSystemMessage(event);
		}
	}
	private void dispatchReportMessage(Message message)
	{
		MessageEvent event = new MessageEvent(this, message);
		for(int i = 0; i < listeners.size(); i++)
		{
			((SubscriberListener)listeners.elementAt(i)).onReportMessage(event);
		}
	}
	
	public String getName()
	{
		return name;
	}
	public void setName(String s)
	{
		name = s;
	}
	
	/**
	 * An empty name falls back to "system_report". Each call adds another listener, so subscribing
	 * to the same report twice delivers each message twice.
	 */
	public void subscribeSystemReport(String reportName)
	{
		if(reportName.length() == 0)
		{
			reportName = "system_report";
		}
		Report systemReport = ReportFactory.getReport(reportName);
		systemReport.addListener(new SystemReportListener());
	}
	
	/**
	 * Always looks up "system_report", whatever name was passed to subscribeSystemReport.
	 */
	public Object getSystemReport()
	{
		return ReportFactory.getReport("system_report");
	}

	public Message take() throws InterruptedException
	{
		return null;
	}
	public String getName2()
	{
		return "DcomMailSubscriber";
	}
	/**
	 * Only DataMessage instances are examined. Their resource is cast to JobRecord before the ID
	 * is checked, so each one must carry a JobRecord. For STARTED, a listener is attached to the
	 * report named after the job.
	 */
	public void deliver(Message message)
	{
		if(message instanceof DataMessage)
		{
		  Object objectToInsert = ((DataMessage)message).getResource();
		  JobRecord job = (JobRecord)objectToInsert;
			if(message.getMessageID().equals(JobMessages2.STARTED))
			{	
				ReportFactory.getReport(job.getJobName()).addListener(new JobReportListener());
				this.jobStarted = true;
			}
		}
	}
	public boolean isActive()
	{
		return false;
	}
	
	/**
	 * Package-level static helpers through which the inner listener classes reach the private
	 * dispatch and reset methods.
	 */
	static void dispatchJobStatic(DcomMailSubscriber s, Message m)
	{
		s.dispatchJobMessage(m);
	}
	static boolean setJobStarted(DcomMailSubscriber s, boolean val)
	{
		s.jobStarted = val;
		return val;
	}
	static void notifyResetStatic(DcomMailSubscriber s)
	{
		s.notifyReset();
	}
	static void dispatchSystemStatic(DcomMailSubscriber s, Message m)
	{
		s.dispatchSystemMessage(m);
	}


	private class SystemReportListener implements ReportListener
	{
		private final DcomMailSubscriber owner = DcomMailSubscriber.this;
		
		public String getDescription()
		{
			return "DcomMailSubscriber";
		}
		
		public void writeBaseMessage(BaseMessage message)throws Exception
		{
			//do nothing
		}
		/**
		 * Closing the report ends the job state and sends onReset to every client.
		 */
		public void close()
		{
			DcomMailSubscriber.setJobStarted(owner, false);
			DcomMailSubscriber.notifyResetStatic(owner);
		}
		/**
		 * Messages numbered 1020 are dropped; all others go to the clients as system messages.
		 */
		public void deliver(Message message)throws Exception
		{
			switch(message.getMessageID().getNumber())
			{
				case 1020:
					break;
				default:
					DcomMailSubscriber.dispatchSystemStatic(owner, message);
					break;
			}
		}
	}
	private class JobReportListener implements ReportListener
	{
		private final DcomMailSubscriber owner = DcomMailSubscriber.this;
		
		public void writeBaseMessage(BaseMessage message)throws Exception
		{
		}
		public void close()
		{
			DcomMailSubscriber.setJobStarted(owner, false);
			DcomMailSubscriber.notifyResetStatic(owner);
		}
		public String getDescription()
		{
			return "DcomMailSubscriber";
		}
		/**
		 * Same filter as the system listener, but other messages are forwarded as job messages.
		 */
		public void deliver(Message message)throws Exception
		{
			switch(message.getMessageID().getNumber())
			{
				case 1020:
					break;
				default:
					DcomMailSubscriber.dispatchJobStatic(owner, message);
					break;
			}
		}
	}

}
