package com.selverix.jobs;

import com.selverix.d2e.exceptions.JobInitException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.log.JobLogEntry;
import com.selverix.d2e.log.LogMessageHandler;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.resource.IResource;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.resource.ResourceProvider;
import com.selverix.d2e.system.parm.JobManagerParmHandler;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.system.VectorProperties;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.util.Properties;

/**
 * One running job and the context its components work in: the job record, the job manager,
 * the job's properties (job variables), its I/O utility and its log. A subclass builds the
 * components from the project (onProjectLoaded) and drives them (onStart, onAbort, onPause,
 * onResume); it calls complete() when the last component has finished.
 */
public abstract class SelverixJob
{
	private static final DebugContext startDebug = Debug.getDC("com.selverix.jobs.SelverixJob.start");
	private static final DebugContext completeDebug = Debug.getDC("com.selverix.jobs.SelverixJob.complete");

	private JobManager jobManager;
	private JobRecord jobRecord;
	private Properties jobProperties = new Properties();
	private IoUtility ioUtility;
	private Report report;
	private boolean completed = false;
	private MfctFontManager fontManager;

	/**
	 * The log of the job itself; components log through their own LogMessageHandler.
	 */
	protected MessageLog logger;

	protected SelverixJob(JobManager manager, JobRecord jobRecord) throws JobInitException
	{
		if (jobRecord == null)
		{
			throw new JobInitException("No job record", "");
		}
		this.jobManager = manager;
		this.jobRecord = jobRecord;
		this.report = ReportFactory.getReport(getJobId());
		this.logger = new LogMessageHandler(new JobLogEntry(jobRecord, "Job", jobRecord.getJobName()), report);
	}

	protected abstract void onProjectLoaded(XdcApplication project) throws Exception;

	protected abstract void onStart();

	protected abstract void onAbort();

	protected abstract void onPause();

	protected abstract void onResume();

	/**
	 * Runs the job: builds its components from the project and starts them. A job that cannot be
	 * set up is logged and ends as errored.
	 */
	public void start4()
	{
		DebugContext dc = startDebug;
		dc.entry();
		try
		{
			jobRecord.setStatus(JobRecord.STATUS_RUNNING);
			MailServer.send(new DataMessage(JobMessages2.STARTED, jobRecord, new Object[] { getJobId() }), getClass());
			onProjectLoaded(jobRecord.getJobConfig());
			onStart();
		}
		catch (Exception e)
		{
			dc.exception(e);
			logJobError(null, new Message(JobMessages2.JOB_INIT_ERROR, e.getLocalizedMessage()), e);
			finish(JobRecord.STATUS_ERRORED, JobMessages2.ERROR);
		}
		dc.exit();
	}

	/**
	 * Called once every component has finished: the job ends as finished, or as errored when
	 * errors were logged.
	 */
	public void complete()
	{
		DebugContext dc = completeDebug;
		dc.entry();
		if (jobRecord.hasErrors())
		{
			finish(JobRecord.STATUS_ERRORED, JobMessages2.ERROR);
		}
		else
		{
			finish(JobRecord.STATUS_FINISHED, JobMessages2.FINISHED);
		}
		dc.exit();
	}

	private void finish(char status, JobMessages2 messageId)
	{
		synchronized (this)
		{
			if (completed)
			{
				return;
			}
			completed = true;
		}
		jobRecord.setStatus(status);
		if (report != null)
		{
			report.close();
		}
		MailServer.send(new DataMessage(messageId, jobRecord, new Object[] { getJobId() }), getClass());
		jobRecord.notifyDone();
	}

	public void abort()
	{
		onAbort();
	}

	public void pause()
	{
		jobRecord.setStatus(JobRecord.STATUS_SUSPENDED);
		onPause();
	}

	public void resume()
	{
		jobRecord.setStatus(JobRecord.STATUS_RUNNING);
		onResume();
	}

	public SelverixJob getJob()
	{
		return this;
	}

	public JobRecord getJobRecord()
	{
		return jobRecord;
	}

	/**
	 * The job is known by its job name, to the job manager and to its report.
	 */
	public String getJobId()
	{
		return jobRecord.getJobName();
	}

	public String getProjectName()
	{
		return jobRecord.getConfigName();
	}

	public JobManager getJobManager()
	{
		return jobManager;
	}

	public Properties getJobProperties()
	{
		return jobProperties;
	}

	/**
	 * The I/O utility of this job: job variables resolve from the system's variables, overridden
	 * by the job's properties.
	 */
	public synchronized IoUtility getIoUtility()
	{
		if (ioUtility == null)
		{
			ioUtility = new IoUtility();
			Properties variables = new Properties();
			VectorProperties system = D2eProcess.getSystemConfig() == null ? null : D2eProcess.getSystemConfig().getFactory();
			if (system != null)
			{
				variables.putAll(system);
			}
			variables.putAll(jobProperties);
			ioUtility.setJobVariableProperties(variables);
		}
		return ioUtility;
	}

	public MessageLog getLogger()
	{
		return logger;
	}

	/**
	 * The font and colour mapping (MFCT) of this job, built on first use: from the font parms the
	 * job was submitted with, else from the project's MFCT files. ICU tables come from the job
	 * manager's parms.
	 */
	public synchronized MfctFontManager getTransform()
	{
		if (fontManager == null)
		{
			FileDefList icuTables = ((JobManagerParmHandler) jobManager.getSystemParm()).getFdIcuTables();
			try
			{
				if (jobRecord.getParmMapping() != null)
				{
					fontManager = new MfctFontManager(this, jobRecord.getParmMapping(), icuTables);
				}
				else
				{
					fontManager = new MfctFontManager(this, jobRecord.getJobConfig().getFileDefList(), icuTables);
				}
			}
			catch (Exception e)
			{
				throw new SelverixRuntimeException(e, "Cannot load the MFCT of job " + getJobId());
			}
		}
		return fontManager;
	}

	/**
	 * A resource of this job from the job manager's resource cache, built by the provider when the
	 * cache of this job and project does not hold it yet.
	 */
	public IResource getResource(String name, ResourceProvider provider) throws ResourceException
	{
		return jobManager.getResourceProvider().loadResource(getJobId(), getProjectName(), name, provider);
	}

	/**
	 * The report text of the job so far.
	 */
	public String getJobLog()
	{
		return jobRecord.getReport();
	}

	/**
	 * Logs an error of a component (or of the job itself when component is null) together with
	 * its cause; the error is added to the job record.
	 */
	public void logJobError(ComponentApi component, Message message, Throwable cause)
	{
		componentLog(component).logMessage(message, cause);
	}

	public void logJobErrorText(ComponentApi component, String text, Exception cause)
	{
		logJobError(component, new Message(JobMessages2.GENERIC_ERROR, text), cause);
	}

	public void logError(ComponentApi component, Message message)
	{
		componentLog(component).logMessage(message);
	}

	public void reportMessage(ComponentApi component, Message message)
	{
		componentLog(component).logMessage(message);
	}

	public void reportException(ComponentApi component, Message message, Throwable cause)
	{
		logJobError(component, message, cause);
	}

	private MessageLog componentLog(ComponentApi component)
	{
		if (component == null)
		{
			return logger;
		}
		return new LogMessageHandler(new JobLogEntry(jobRecord, component.getTypeName(), component.getName3()), report);
	}
}
