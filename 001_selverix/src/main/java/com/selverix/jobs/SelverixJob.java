package com.selverix.jobs;

import com.selverix.d2e.exceptions.JobInitException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.AbstractIoHandlerFactory;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.io.IIoHandlerFactoryPassback;
import com.selverix.d2e.io.IJobIoOverride;
import com.selverix.d2e.io.IoResFactory;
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
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.system.VectorProperties;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.IoResParmHandler;
import com.selverix.d2e.system.parm.OutputCollectionParm;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ApplicationResourceLoader;
import com.selverix.d2e.xdc.common.ComponentApi;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * One running job and the context its components work in: the job record, the job manager,
 * the job's properties (job variables), its I/O utility and its log. A subclass builds the
 * components from the project (onProjectLoaded) and drives them (onStart, onAbort, onPause,
 * onResume); it calls complete() when the last component has finished.
 * The job's I/O utility comes back to the job for the I/O handler factories of the job manager,
 * the streams the job was submitted with and the job's IORES input and output collections.
 */
public abstract class SelverixJob implements IIoHandlerFactoryPassback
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
	private ArrayList inputIoResFactories;
	private IoResFactory outputIoResFactory;

	/**
	 * The log of the job itself; components log through their own LogMessageHandler.
	 */
	protected MessageLog logger;

	protected SelverixJob(JobManager manager, JobRecord jobRecord) throws JobInitException
	{
		// Every method dereferences jobRecord, so it is checked before anything else.
		if (jobRecord == null)
		{
			throw new JobInitException("No job record", "");
		}
		this.jobManager = manager;
		this.jobRecord = jobRecord;
		// getJobId reads jobRecord, so the record must be stored before the report is looked up.
		this.report = ReportFactory.getReport(getJobId());
		this.logger = new LogMessageHandler(new JobLogEntry(jobRecord, "Job", jobRecord.getJobName()), report);
		// the job's report goes to the job report listener of the system configuration
		String listener = manager.getSystemParm().getDefaultJobReportListener();
		// An empty listener name means none is configured; a null one would throw here. A listener
		// that fails to load is logged, and the job is still built. This is why logger is set
		// first.
		if (report.enabled && listener.length() > 0)
		{
			try
			{
				report.addListenerFromConfig(listener);
			}
			catch (Exception e)
			{
				logJobError(null, new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage()), e);
			}
		}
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
			// STARTED is sent before the project loads, so a job that cannot load still reports
			// STARTED followed by ERROR.
			jobRecord.setStatus(JobRecord.STATUS_RUNNING);
			MailServer.send(new DataMessage(JobMessages2.STARTED, jobRecord, new Object[] { getJobId() }), getClass());
			// The project goes through getResource, so it is cached under this job id and project
			// name.
			if (jobRecord.getJobConfig() == null)
			{
				// a job submitted by name: its project is loaded as D2eProcess.loadJob does
				jobRecord.setJobConfig((XdcApplication) getResource(jobRecord.getConfigPath(),
						new ApplicationResourceLoader(jobRecord.getConfigPath())));
			}
			// The project is loaded before onStart. A failure in either, including a runtime
			// exception from onStart, ends the job as errored.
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
		// Only the flag is checked under the lock, so finish runs its steps once even when
		// complete and the error path of start4 race. A second caller returns at once, without
		// waiting for the first to finish.
		synchronized (this)
		{
			if (completed)
			{
				return;
			}
			completed = true;
		}
		// Status, IORES release (which writes the output) and report close all happen before the
		// finish message and notifyDone. Anyone woken by them sees the final state.
		jobRecord.setStatus(status);
		releaseIoRes();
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

	/**
	 * Returns this job to callers that hold it only as an IIoHandlerFactoryPassback.
	 */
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
		// Built once. The variables copy jobProperties at the first call, so later changes to
		// jobProperties are not seen. Job properties are added last and win over system ones, e.g.
		// a job "OUT=b" overrides a system "OUT=a".
		if (ioUtility == null)
		{
			ioUtility = new IoUtility(this);
			Properties variables = new Properties();
			// With no system config, only the job properties are used.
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

	public AbstractIoHandlerFactory getIoHandlerFactory(String id)
	{
		return jobManager.getIoHandlerFactory(id);
	}

	/**
	 * The job record itself supplies the I/O overrides.
	 */
	public IJobIoOverride getJobIoOverride()
	{
		return jobRecord;
	}

	/**
	 * The IORES input collections of the job, searched in this order: those the job was submitted
	 * with (files, then streams), then those of the project.
	 */
	public synchronized ArrayList getInputIoResFactories()
	{
		// Built once and cached. If this runs before the project is loaded, the list permanently
		// lacks the project's collections. Null parm or stream arrays are skipped.
		if (inputIoResFactories == null)
		{
			inputIoResFactories = new ArrayList();
			InputCollectionParm[] parms = jobRecord.getInputParms();
			for (int i = 0; parms != null && i < parms.length; i++)
			{
				IoResFactory factory = new IoResFactory(getIoUtility());
				factory.init(parms[i]);
				inputIoResFactories.add(factory);
			}
			D2ESeekableByteArrayInputStream[] streams = jobRecord.getInputStreams();
			for (int i = 0; streams != null && i < streams.length; i++)
			{
				inputIoResFactories.add(new IoResFactory(streams[i]));
			}
			IoResParmHandler ioRes = projectIoRes();
			for (int i = 0; ioRes != null && i < ioRes.getInputCollectionCount(); i++)
			{
				IoResFactory factory = new IoResFactory(getIoUtility());
				factory.init(ioRes.getInputCollection(i));
				inputIoResFactories.add(factory);
			}
		}
		return inputIoResFactories;
	}

	/**
	 * The IORES output collection of the project, or null when it names no output.
	 */
	public synchronized IoResFactory getOutputIoResFactory()
	{
		if (outputIoResFactory == null)
		{
			IoResParmHandler ioRes = projectIoRes();
			OutputCollectionParm output = ioRes == null ? null : ioRes.getOutputCollection();
			// An output with no entries counts as none. The field then stays null, so every call
			// checks again.
			if (output != null && output.getFdOutput().getEntryCount() > 0)
			{
				outputIoResFactory = new IoResFactory(getIoUtility());
				outputIoResFactory.init(output);
			}
		}
		return outputIoResFactory;
	}

	private IoResParmHandler projectIoRes()
	{
		// Returns null until a project is set on the job record.
		if (jobRecord.getJobConfig() == null)
		{
			return null;
		}
		return jobRecord.getJobConfig().getIoRes();
	}

	/**
	 * Closes the IORES collections of the job; the output collection is written out by this.
	 */
	private synchronized void releaseIoRes()
	{
		// Output is released first. An IOException stops the loop, so collections after the
		// failing one are not released. The error is logged and does not propagate.
		try
		{
			if (outputIoResFactory != null)
			{
				outputIoResFactory.release();
			}
			for (int i = 0; inputIoResFactories != null && i < inputIoResFactories.size(); i++)
			{
				((IoResFactory) inputIoResFactories.get(i)).release();
			}
		}
		catch (IOException e)
		{
			logJobError(null, new Message(JobMessages2.GENERIC_ERROR, e.getLocalizedMessage()), e);
		}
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
		// On failure the field stays null and the next call tries again. Without parm mapping, the
		// project must already be loaded.
		if (fontManager == null)
		{
			FileDefList icuTables = jobManager.getSystemParm().getFdIcuTables();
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
		// The cache is keyed by job id, project name and resource name.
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
		// A null component logs through the job's own logger.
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
		// A new handler is made on each call; its log entry carries the component's type name and
		// name.
		return new LogMessageHandler(new JobLogEntry(jobRecord, component.getTypeName(), component.getName3()), report);
	}
}
