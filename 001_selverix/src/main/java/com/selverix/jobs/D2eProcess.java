/*
 * Runs a document-processing system as one shared process object. It reads the system
 * configuration, opens the system report, builds and starts the components, and can run jobs named
 * before startup. Almost every method reads and writes state through getInstance(), so the setters
 * (system file, debug config, jobs, job args, options, log level) act on the singleton and must be
 * called before start2. start2 runs the startup chain once: config, report, components, script
 * authority, threads, then the optional command-line jobs. As a mail subscriber, the object counts
 * component start and stop messages and records the outcome of the current job. The load and
 * runJob methods build JobRecords through the job manager's resource provider.
 */
package com.selverix.jobs;

import com.sun.crypto.provider.SunJCE;
import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.inputmonitors.InputMonitor;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.io.IoResFactory;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.log.LogContext;
import com.selverix.d2e.log.LogFilter;
import com.selverix.d2e.log.MessageLog;
import com.selverix.d2e.log.SystemMessageListener;
import com.selverix.d2e.log.MessageOccurrenceCounter;
import com.selverix.d2e.log.SystemLogEntry;
import com.selverix.d2e.log.LegacyLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.locale.LocaleFileSAXReader;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.mail.messages.LoggedMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.report.ReportListenerFactory;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.ReportFileWriter;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.resource.ResourceException;
import com.selverix.d2e.system.LoaderFactory;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.parm.JobManagerParmHandler;
import com.selverix.d2e.system.parm.SystemParm;
import com.selverix.d2e.system.parm.SystemParmHandler;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.ReadVersionInfo;
import com.selverix.d2e.util.StringUtil;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfigException;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ApplicationResourceLoader;
import com.selverix.d2e.xdc.common.XdcApplication;
import com.selverix.framework.util.jsauthority.JSAuthority;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class D2eProcess implements MailSubscriber
{

	/**
	 * Each debug context covers one method or group of methods; the class-level context wraps only
	 * the singleton constructor.
	 */
	private static final DebugContext classDebug = Debug.getDC("com.selverix.d2e.atd");
	private static final DebugContext startSystemDebug = Debug.getDC("com.selverix.d2e.D2eProcess.startSystem");
	private static final DebugContext runJsModeDebug = Debug.getDC("com.selverix.d2e.D2eProcess.runJsMode");
	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.D2eProcess.init");
	private static final DebugContext runDebug = Debug.getDC("com.selverix.d2e.D2eProcess.run");
	private static final DebugContext readConfigDebug = Debug.getDC("com.selverix.d2e.D2eProcess.readSystemConfig");
	private static final DebugContext refreshVarsDebug = Debug.getDC("com.selverix.d2e.D2eProcess.refreshJobVariables");
	private static final DebugContext consoleDebug = Debug.getDC("com.selverix.d2e.D2eProcess.console");
	private static final DebugContext messageDebug = Debug.getDC("com.selverix.d2e.D2eProcess.addMessage");
	private static final DebugContext jceDebug = Debug.getDC("com.selverix.d2e.D2eProcess.setupJce");
	private static final DebugContext pjaDebug = Debug.getDC("com.selverix.d2e.D2eProcess.setupPja");
	private static final DebugContext createJobDebug = Debug.getDC("com.selverix.d2e.D2eProcess.createJob");
	private static final DebugContext runJobDebug = Debug.getDC("com.selverix.d2e.D2eProcess.runJob");
	private static final DebugContext systemReportDebug = Debug.getDC("com.selverix.d2e.D2eProcess.startSystemReport");
	private static final DebugContext shutdownDebug = Debug.getDC("com.selverix.d2e.D2eProcess.shutdownSystem");

	public static final String BACKSLASH = "\\";
	/**
	 * Status codes: zero for success and negative values for each failure area, passed into
	 * SystemException; deliver stores JOB_FAILED and JOB_ABORTED in jobResult.
	 */
	public static final int NO_ERROR = 0;
	public static final int ERROR = -1;
	public static final int ERROR_SYSTEM = -2;
	public static final int ERROR_INIT = -3;
	public static final int ERROR_CONFIG = -4;
	public static final int JOB_FAILED = -101;
	public static final int JOB_ABORTED = -102;
	/**
	 * One lock guards both the lazy creation of the singleton and the one-time start in start2.
	 */
	private static final Object INSTANCE_LOCK = new Object();

	private static D2eProcess instance;

	/**
	 * Set to true only after startSystem returns without throwing, so a failed start leaves it
	 * false; shutdown clears it.
	 */
	private boolean started = false;

	private SystemParm systemConfig;
	/**
	 * Shared by every instance; readSystemConfig gives it the job-variable properties and shutdown
	 * replaces it with a fresh object.
	 */
	private static IoUtility ioUtility = new IoUtility();
	private Report systemReport;
	private LegacyLogger logger;
	private InputMonitor inputMonitor;
	private JobManager jobManager;
	private LicenseValidator processInfo;
	private ResourceManager resourceManager;

	/**
	 * Goes up on each component-started message and down on each shutdown message; when it returns
	 * to zero, deliver closes the system report.
	 */
	private int componentCount = 0;
	private int jobResult = NO_ERROR;

	private String systemFile = null;
	private String debugConfigFile = null;
	private JobRecord currentJob = null;
	/**
	 * Job configuration names given before start; when any are present, startup runs them in JS
	 * mode and no input monitor is created.
	 */
	private java.util.Vector jobNames = new java.util.Vector();
	private ArrayList jobArgs = new ArrayList();
	private String jobName = null;
	private String jobOptions = null;
	/**
	 * Applied to each job started in JS mode through setMode.
	 */
	private FontModeEnum logLevel = FontModeEnum.MFCT;
	private boolean runFlag = false;

	/**
	 * LogContext entries under their own lock; listenerCache is an array snapshot that
	 * getListeners rebuilds lazily, and each add or remove sets it back to null.
	 */
	private ArrayList listeners = new ArrayList();
	private LogContext[] listenerCache;
	private MessageOccurrenceCounter messageQueue = new MessageOccurrenceCounter();
	/**
	 * Job variables from setJobVariable, created on first use and handed to the job manager before
	 * each job is loaded or run.
	 */
	private Properties properties = null;

	/**
	 * Leaves logger null; most accessors go through getInstance(), so calls on an object made here
	 * still act on the singleton.
	 */
	public D2eProcess()
	{

	}

	/**
	 * Called only from getInstance; it gives the singleton a logger that feeds a system log entry,
	 * so log() goes through that logger instead of standard output.
	 */
	protected D2eProcess(Object marker)
	{
		classDebug.entry();
		SystemLogEntry sink = new SystemLogEntry("System.D2eProcess");
		this.logger = new LegacyLogger(sink);
		classDebug.exit();
	}

	/**
	 * The outer null check skips the lock once the singleton exists; the inner check makes sure
	 * two threads that both saw null create only one instance.
	 */
	public static D2eProcess getInstance()
	{
		if (instance == null)
		{
			synchronized (INSTANCE_LOCK)
			{

				if (instance == null)
				{
					instance = new D2eProcess(null);
				}
			}
		}
		return instance;
	}

	public boolean isStarted()
	{
		return getInstance().started;
	}

	/**
	 * Checks the flag again under the lock so that concurrent callers start the system once; if
	 * startSystem throws, started stays false.
	 */
	public void start2() throws SystemException
	{
		startSystemDebug.entry();

		if (!(getInstance().started))
		{
			synchronized (INSTANCE_LOCK)
			{
				if (!(getInstance().started))
				{
					startSystem();
					getInstance().started = true;
				}
			}
		}

		startSystemDebug.exit();
	}

	/**
	 * The order matters. The loader class and the debug config come first so later steps use them.
	 * Reading the config sets the job variables that the report, initialization and script
	 * authority rely on. Threads start only after every component exists, and JS mode runs last
	 * because it needs a running job manager.
	 */
	private void startSystem() throws SystemException
	{
		boolean errorFlag = true;
		LoaderFactory.getInstance().setLoaderClassName("com.selverix.d2e.system.ResourceClassLoader");

		// The debug config is optional; setDebugConfigFile turns an empty string into null so this
		// step is skipped.
		if (getInstance().debugConfigFile != null)
		{
			D2eProcess.log("Debug config file '" + getInstance().debugConfigFile + "'");

			try
			{
				Debug.getInstance().readConfigFile(new File(getInstance().debugConfigFile));
			}
			catch (DebugConfigException ex)
			{
				D2eProcess.log("Unable to configure debug : " + ex);
				throw new SystemException(ERROR_SYSTEM, getClass().getName(), "Unable to configure debug utility", ex);
			}
		}

		try
		{
			readSystemConfig(getInstance().getSystemFile());
			openSystemReport();
			initialize();
			startJsAuthority();
			startThreads();

			// With exactly one job, runJsMode ends the JVM through System.exit and does not return
			// here.
			if (getInstance().jobNames.size() > 0)
			{
				runJsMode();
			}
			errorFlag = false;
		}
		catch (SystemException ex)
		{
			// A SystemException is rethrown unchanged so its code (ERROR_CONFIG, ERROR_INIT and so
			// on) reaches the caller; other exceptions are wrapped with ERROR_SYSTEM, and a
			// Throwable keeps only its text.
			throw ex;
		}
		catch (Exception ex)
		{
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), "Unknown exception caught during system startup", 
					ex);
		}
		catch (Throwable t)
		{
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
					"Unknown throwable caught during system startup - " + 
					t.toString());
		}
		finally
		{
			// errorFlag is still true when any startup step threw.
			if (errorFlag)
			{
				// the process ends right after a failed start, so the system report is written
				// out now rather than by the report thread's next round
				if (getInstance().systemReport != null)
				{
					getInstance().systemReport.flush();
				}
				// Stops the report factory after a failed start so no report work is left running.
				ReportFactory.stopRunning();
			}
		}
	}

	/**
	 * Subscribes to the job finished, exception and error messages so deliver can record jobResult
	 * for currentJob. Each name is loaded with the shared job args as input files, jobName as the
	 * requestor and jobOptions as the output type.
	 */
	private void runJsMode() throws SystemException
	{
		runJsModeDebug.entry();

		try
		{
			D2eProcess.log("*** JS mode - run job then shutdown ***");

			MailServer.addSubscriber(this, JobMessages2.FINISHED);
			MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
			MailServer.addSubscriber(this, JobMessages2.ERROR);

			for (int i = 0; i < getInstance().jobNames.size(); i++)
			{
				String jobName = (String) getInstance()
						.jobNames.get(i);
				String[] jobArgs = getInstance().getJobArgs();

				// For example, jobs ["a.xml"], jobName "user", options "pdf" and args ["in1"]
				// become runJob("a.xml", "user", "pdf", ["in1"]), which loads the job with one
				// input-file collection; with no args the array is null and the plain config
				// loader is used.
				getInstance().currentJob = runJob(jobName, getInstance().jobName, getInstance().jobOptions, jobArgs);
				getInstance().currentJob.setMode(getInstance().logLevel);

				getInstance().jobManager.setProperties(this.properties);
				// A single job is run, flushed and joined, and then the JVM exits with the code
				// from the job's completion code. With several jobs, each is submitted to the job
				// manager and this method returns while they run.
				if (getInstance().jobNames.size() == 1)
				{
					getInstance().jobManager.runJob(getInstance().currentJob);

					getInstance().jobManager.requestFlush();
					// the job manager writes the reports out as it stops
					getInstance().jobManager.join();

					System.exit(getInstance().currentJob.getCompletionCode().getExitCode());
				}
				else
				{
					getInstance().jobManager.doSubmitJob(getInstance().currentJob);
				}
			}
		}
		catch (Exception ex) {
			runJsModeDebug.exception(ex);
			D2eProcess.log("Error running job");
			D2eProcess.log(ExceptionUtil.getLocalizedMessage(ex));
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), "Error running job", ex);
		} finally {
			// Runs on every path, so a flush is also requested after several jobs have been
			// submitted or after a failure.
			getInstance().jobManager.requestFlush();
			runJsModeDebug.exit();
		}
	}

	/**
	 * Acts only when the singleton has started. It requests a flush and drops all mail
	 * subscribers, then clears the singleton reference so the next getInstance builds a fresh
	 * process. The fields reset afterwards are those of the object this method is called on.
	 */
	public synchronized void shutdown()
			throws SystemException
	{
		shutdownDebug.entry();

		if (getInstance().started)
		{

			// The flush is requested while the job manager reference is still set; it is dropped a
			// few steps later.
			getInstance().jobManager.requestFlush();
			MailServer.removeAllSubscribers();
			instance = null;
			started = false;
			systemConfig = null;
			// The static IO utility is replaced, which discards the job-variable properties that
			// readSystemConfig gave it.
			ioUtility = new IoUtility();
			systemReport = null;
			logger = null;
			inputMonitor = null;
			jobManager = null;
			processInfo = null;
			resourceManager = null;
			componentCount = 0;
			jobResult = NO_ERROR;
			systemFile = null;
			debugConfigFile = null;
			currentJob = null;
			jobNames = new Vector();
			jobArgs = new ArrayList();
			jobName = null;
			jobOptions = null;
			logLevel = FontModeEnum.MFCT;
			runFlag = false;
			listeners = new ArrayList();
			listenerCache = null;
			messageQueue = new MessageOccurrenceCounter();
			properties = null;
		}

		shutdownDebug.exit();
	}

	/**
	 * Ends the JVM at once without calling shutdown.
	 */
	public void exit(int exitStatus)
	{
		System.exit(exitStatus);
	}

	/**
	 * Subscribes to component start and shutdown messages here, before startThreads starts
	 * anything, so every component's start is counted in componentCount. It then loads the message
	 * localizer and the platform setup, and builds the license validator, the optional input
	 * monitor, the resource manager and the job manager.
	 */
	private void initialize() throws SystemException
	{
		initDebug.entry();

		try
		{
			D2eProcess.log("Initializing d2e system...");

			MailServer.addSubscriber(this, SystemMessageID.COMPONENT_STARTED);
			MailServer.addSubscriber(this, SystemMessageID.COMPONENT_SHUTDOWN);

			D2eProcess.log("");
			D2eProcess.log(((SystemParmHandler) getInstance().systemConfig).toReportString(4));
			D2eProcess.log("\tLoading Messages " + 
					getInstance().systemConfig.getLocalizedMessageFile() + 
					"...");
			// Messages are localized before any component exists, so deliver can format logged
			// messages from the first one on.
			MessageLocalizer.getInstance().readLocaleFile(
					new LocaleFileSAXReader(getInstance().systemConfig.getLocalizedMessageFile()), 
					ioUtility);
			setupJce();
			setupPja();

			getInstance().processInfo = new LicenseValidator(((SystemParmHandler) getInstance()
					.systemConfig).getLicenseAuthentication());

			// The input monitor is built only when no jobs came from the command line and the
			// config lists at least one input source; otherwise it stays null and startThreads
			// skips it.
			if ((getInstance().jobNames.size() != 0) || 
					(getInstance()
					.systemConfig.getInputMonitor().getInputSourceCount() == 0))
			{
				// no input monitor when jobs come from the command line or no input sources are configured
			} else {
				D2eProcess.log("\tLoading InputMonitor...");
				getInstance().inputMonitor = new InputMonitor(getInstance()
						.systemConfig.getInputMonitor());
			}

			D2eProcess.log("\tLoading ResourceManager...");
			getInstance().resourceManager = new ResourceManager(getInstance()
					.systemConfig.getResourceManager());

			D2eProcess.log("\tLoading JobManager...");
			getInstance().jobManager = new JobManager(getInstance()
					.systemConfig.getJobManager());
			// The load methods later get this resource manager back from the job manager through
			// getResourceProvider.
			getInstance().jobManager.setResourceProvider(getInstance().resourceManager);

			// Each IO handler factory in the config is registered with the job manager under its
			// key.
			Enumeration iterator = getInstance().systemConfig
					.getIoHandlerFactoryKeys();

			while (iterator.hasMoreElements())
			{
				String key = (String) iterator.nextElement();
				getInstance().jobManager.configureIoHandlerFactory(getInstance().systemConfig
						.getIoHandlerFactoryByKey(key));
			}

			D2eProcess.log("Initialization Complete");
		}
		catch (Exception ex)
		{
			// Any failure becomes ERROR_INIT after the full exception text is logged.
			initDebug.exception(ex);

			D2eProcess.log("Initialization Error");
			D2eProcess.log(ExceptionUtil.getFullString(ex));

			throw new SystemException(ERROR_INIT, getClass().getName(), "Initialization Error", ex);
		}
		finally
		{
			initDebug.exit();
		}
	}

	/**
	 * Starts the check of which parm values may run scripts, with its permissions file
	 * (JavaScriptPermissions.properties) in the folder of the system configuration.
	 */
	private void startJsAuthority()
			throws SystemException
	{
		// d2eSysPath is set by setJobVariables, so readSystemConfig must run before this.
		String path = getInstance().systemConfig.getFactory().getProperty("d2eSysPath");
		try
		{
			D2eProcess.log("\tStarting JSAuthority in " + path + "...");
			JSAuthority.getInstance().start(path);
		}
		catch (IOException ex)
		{
			D2eProcess.log("Initialization Error");
			D2eProcess.log(ExceptionUtil.getFullString(ex));
			throw new SystemException(ERROR_INIT, getClass().getName(), "Unable to start JSAuthority", ex);
		}
	}

	/**
	 * Starts the job manager first, then the input monitor if one was created; on failure it
	 * requests a job-manager flush and throws ERROR_INIT.
	 */
	private void startThreads()
			throws SystemException
	{
		runDebug.entry();

		try
		{
			D2eProcess.log("System startup...");

			D2eProcess.log("\tStarting JobManager...");
			getInstance().jobManager.start();

			if (getInstance().inputMonitor != null)
			{
				D2eProcess.log("\tStarting InputMonitor...");
				getInstance().inputMonitor.start();
			}

			D2eProcess.log("Startup Complete");
		}
		catch (Exception ex)
		{
			runDebug.exception(ex);

			D2eProcess.log("Initialization Error");
			D2eProcess.log(ExceptionUtil.getFullString(ex));

			getInstance().jobManager.requestFlush();
			throw new SystemException(ERROR_INIT, getClass().getName(), "System Startup Error", ex);
		}

		runDebug.exit();
	}

	/**
	 * Builds a new SystemParm on every call. The config's tuning-override flag becomes a global
	 * force-defaults switch, then the job variables are computed and handed to the shared IO
	 * utility. Any failure becomes ERROR_CONFIG.
	 */
	private void readSystemConfig(String fileName)
			throws SystemException
	{
		readConfigDebug.entry();
		try
		{
			getInstance().systemConfig = new SystemParm();

			getInstance().systemConfig.parseFile(fileName);

			DefaultingTuningParmHandler.setForceDefaults(getInstance()
					.systemConfig.getTuningOverride()
					.getEnabled());

			setJobVariables();
			ioUtility.setJobVariableProperties(getInstance().systemConfig.getFactory());
		}
		catch (Exception ex)
		{
			D2eProcess.log("Unable to read system config");
			D2eProcess.log(ExceptionUtil.getFullString(ex));
			throw new SystemException(ERROR_CONFIG, getClass().getName(), 
					"Unable to read system config", ex);
		}
		finally
		{
			readConfigDebug.exit();
		}
	}

	/**
	 * Calls clearIoHandlerFactory first, then sets the path variables. For a config at
	 * /opt/d2e/main.d2esys, d2eSysPath becomes "/opt/d2e/" with a trailing separator. AppPath
	 * comes from the job manager's application config path, and tempPath falls back to
	 * java.io.tmpdir only when the config left it unset.
	 */
	public void setJobVariables()
	{
		refreshVarsDebug.entry();

		getInstance().systemConfig.clearIoHandlerFactory();

		File file = new File(getInstance().systemConfig.getLocationName());
		getInstance().systemConfig.getFactory().setProperty("d2eSysPath", file.getParent() + 
				System.getProperty("file.separator"));

		getInstance().systemConfig.getFactory().setProperty("AppPath", getInstance()
				.systemConfig.getJobManager()
				.getApplicationConfigPath());

		if (getInstance().systemConfig.getFactory().getProperty("tempPath") == null)
		{
			getInstance().systemConfig.getFactory().setProperty("tempPath", System.getProperty("java.io.tmpdir"));
		}
		refreshVarsDebug.exit();
	}

	/**
	 * These static accessors return the singleton's components, which stay null until startup has
	 * built them.
	 */
	public static SystemParm getSystemConfig()
	{
		return D2eProcess.getInstance().systemConfig;
	}

	public static LicenseValidator getProcessInfo()
	{
		return D2eProcess.getInstance().processInfo;
	}

	public static Report getSystemReport()
	{
		return D2eProcess.getInstance().systemReport;
	}

	public static JobManager getJobManager()
	{
		return D2eProcess.getInstance().jobManager;
	}

	/**
	 * Falls back to standard output when the singleton has no logger; otherwise the text is logged
	 * as a system status message.
	 */
	public static void log(String message)
	{
		consoleDebug.entry();

		if (getInstance().logger == null)
		{
			System.out.println(message);
		}
		else
		{
			Message msg = new Message(SystemMessageID.SYSTEM_STATUS, message);
			getInstance().logger.logMessage(msg);
		}

		consoleDebug.exit();
	}

	public Message take() throws java.lang.InterruptedException
	{
		return null;
	}

	public String getName2()
	{
		return "d2eMain";
	}

	/**
	 * Component messages are checked first. Job messages count only when they are DataMessages
	 * whose resource is the very same currentJob object, so messages about other jobs leave
	 * jobResult alone. Any other LoggedMessage is echoed in localized form and then logged.
	 */
	public void deliver(Message message)
	{
		messageDebug.entry();

		if (message.getMessageID().equals(SystemMessageID.COMPONENT_STARTED))
		{
			// For example, two started messages and then two shutdown messages move the count 1,
			// 2, 1, 0, and the report is closed at zero.
			getInstance().componentCount += 1;
			D2eProcess.log(">> " + message.getObjectElement(0) + " started");
		}
		else if (message.getMessageID().equals(SystemMessageID.COMPONENT_SHUTDOWN))
		{
			D2eProcess.log(">> " + message.getObjectElement(0) + " stopped");
			getInstance().componentCount -= 1;

			if (getInstance().componentCount == 0)
			{
				// At zero every counted component has stopped, so the system report is closed and
				// the report factory stopped.
				getInstance().systemReport.close();
				ReportFactory.stopRunning();
			}
		}
		else if ((message instanceof DataMessage))
		{
			if (((DataMessage) message).getResource() == getInstance().currentJob)
			{
				if (message.getMessageID().equals(JobMessages2.EXCEPTION))
				{
					getInstance().jobResult = JOB_ABORTED;
				}
				else if (message.getMessageID().equals(JobMessages2.FINISHED))
				{
					getInstance().jobResult = NO_ERROR;
				}
				else if (message.getMessageID().equals(JobMessages2.ERROR))
				{
					getInstance().jobResult = JOB_FAILED;
				}
			}
		}
		else if ((message instanceof LoggedMessage))
		{
			// Printed once in localized form through log, then passed to the logger as the
			// original message.
			D2eProcess.log("\t" + MessageLocalizer.getInstance().formatMessage(message, true));
			getInstance().logger.logMessage(message);
		}

		messageDebug.exit();
	}

	public boolean isActive()
	{
		return false;
	}

	public InputMonitor getInputMonitor()
	{
		return getInstance().inputMonitor;
	}

	public ResourceManager getResourceManager()
	{
		return getInstance().resourceManager;
	}

	public MessageLog getLogger()
	{
		return logger;
	}

	/**
	 * Adds the SunJCE provider only when no registered provider has that name, so it is never
	 * registered twice; addProvider places it after the existing ones.
	 */
	private void setupJce()
	{
		jceDebug.entry();
		Provider[] providers = Security.getProviders();
		Vector names = new Vector();
		for (int i = 0; i < providers.length; i++) {
			names.add(providers[i].getName());
		}

		if (!names.contains("SunJCE")) {
			Security.addProvider(new SunJCE());
		}

		jceDebug.exit();
	}

	/**
	 * Sets pjaEnabled to "no" and asks for the local graphics environment. An InternalError from
	 * that call switches AWT to the toolkit and graphics environment classes named in the
	 * properties and sets pjaEnabled to "yes". InternalError is an Error, so the Exception branch
	 * does not catch it; any other exception aborts with ERROR_CONFIG.
	 */
	private void setupPja()
			throws SystemException
	{
		pjaDebug.entry();
		try
		{
			System.setProperty("pjaEnabled", "no");

			GraphicsEnvironment.getLocalGraphicsEnvironment();
		}
		catch (InternalError ie)
		{
			pjaDebug.exception(ie);

			System.setProperty("pjaEnabled", "yes");
			System.setProperty("awt.toolkit", "com.eteks.awt.PJAToolkit");
			System.setProperty("java.awt.graphicsenv", "com.eteks.java2d.PJAGraphicsEnvironment");
		}
		catch (Exception ex)
		{
			pjaDebug.exception(ex);
			throw new SystemException(ERROR_CONFIG, getClass().getName(), "Unable to set up PJA", ex);
		}
		finally
		{
			pjaDebug.exit();
		}
	}

	/**
	 * Null or empty values are ignored, so an earlier file or the default search still applies.
	 */
	public void setSystemFile(String systemFile)
	{
		if (StringUtil.isNotEmptyOrNull(systemFile))
		{
			D2eProcess.getInstance().systemFile = systemFile;
		}
	}

	/**
	 * Looks for the default file when none was set; the result can still be null if nothing is
	 * found.
	 */
	public String getSystemFile()
	{
		if (D2eProcess.getInstance().systemFile == null)
		{
			findDefaultSystemFile();
		}

		return D2eProcess.getInstance().systemFile;
	}

	/**
	 * For user.home "/home/u", this checks "/home/u/default.d2esys", adding the separator only
	 * when it is missing. Only an existing, readable regular file is taken, and any exception
	 * leaves systemFile unset without a message.
	 */
	private void findDefaultSystemFile()
	{
		boolean foundDefaultFile = false;
		String path = null;
		try
		{
			path = System.getProperty("user.home");
			if ((path != null) && (!(path.equals(""))))
			{
				if (!(path.endsWith(File.separator)))
				{
					path += File.separator;
				}

				String defaultPath = path + "default.d2esys";
				File defaultFile = new File(defaultPath);

				if ((defaultFile.exists()) && (defaultFile.isFile()) && (defaultFile.canRead()))
				{

					foundDefaultFile = true;
					D2eProcess.getInstance().systemFile = defaultPath;
				}

			}

		}
		catch (Exception ex)
		{
		}
	}

	public void setDebugConfigFile(String configFile)
	{
		// An empty string is stored as null so startSystem skips debug configuration.
		if ((configFile != null) && (configFile.equals("")))
		{
			configFile = null;
		}
		getInstance().debugConfigFile = configFile;
	}

	public String getDebugConfigFile()
	{
		return D2eProcess.getInstance().debugConfigFile;
	}

	/**
	 * Null and empty names are skipped; the rest keep their order, and runJsMode runs them in that
	 * order.
	 */
	public void addJob(String job)
	{
		if ((job != null) && (job.length() > 0))
		{
			getInstance().jobNames.add(job);
		}
	}

	/**
	 * Returns the first job name, or null when none was added.
	 */
	public String getJob()
	{
		String rc = null;

		if (getInstance().jobNames.size() > 0)
		{
			rc = (String) getInstance().jobNames.get(0);
		}
		return rc;
	}

	public void setJobName(String job)
	{
		getInstance().jobName = job;
	}

	public String getJobName()
	{
		return getInstance().jobName;
	}

	/**
	 * Null and empty args are skipped; in JS mode every job gets the same list.
	 */
	public void addJobArg(String arg)
	{
		if ((arg != null) && (arg.length() > 0))
		{
			getInstance().jobArgs.add(arg);
		}
	}

	/**
	 * Returns null, not an empty array, when no args were added; loadJobFromFiles then uses the
	 * plain config loader.
	 */
	public String[] getJobArgs()
	{
		String[] rc = null;

		ArrayList temp = getInstance().jobArgs;

		if (temp.size() > 0)
		{
			rc = new String[temp.size()];
			getInstance().jobArgs.toArray(rc);
		}

		return rc;
	}

	public void setJobOptions(String opt)
	{
		getInstance().jobOptions = opt;
	}

	public String getJobOptions()
	{
		return getInstance().jobOptions;
	}

	public void setLogLevel(FontModeEnum lvl)
	{
		getInstance().logLevel = lvl;
	}

	public FontModeEnum getLogLevel()
	{
		return getInstance().logLevel;
	}

	public void setRunFlag(boolean runFlag)
	{
		getInstance().runFlag = runFlag;
	}

	public boolean getRunFlag()
	{
		return getInstance().runFlag;
	}

	/**
	 * Each runJob overload only builds and returns a JobRecord; none of them submits the job.
	 * Requestor and output type default to empty strings.
	 */
	public JobRecord runJob(String configFile) throws SystemException
	{
		return loadJob(configFile, "", "", (InputStream) null, null);
	}

	public JobRecord runJob(String configFile, InputStream in, OutputStream out) throws SystemException
	{
		return loadJob(configFile, "", "", in, out);
	}

	public JobRecord runJob(String configFile, String requestor, String outputType) throws SystemException
	{
		return loadJob(configFile, requestor, outputType, (InputStream) null, null);
	}

	/**
	 * File paths as inputs go to loadJobFromFiles; the overload below takes seekable streams and
	 * goes to loadJobFromStreams.
	 */
	public JobRecord runJob(String configFile, String requestor, String outputType, String[] inputFiles) throws SystemException
	{
		return loadJobFromFiles(configFile, requestor, outputType, (InputStream) null, null, inputFiles);
	}

	public JobRecord runJob(String configFile, String requestor, String outputType, D2ESeekableByteArrayInputStream[] inputFiles) throws SystemException
	{
		return loadJobFromStreams(configFile, requestor, outputType, (InputStream) null, null, inputFiles);
	}

	/**
	 * With no input streams, loadJobFromStreams builds the loader from the config file name alone.
	 */
	public JobRecord loadJob(String configFile, String requestor, String outputType, InputStream in, OutputStream out) throws SystemException
	{
		return loadJobFromStreams(configFile, requestor, outputType, in, out, (D2ESeekableByteArrayInputStream[]) null);
	}

	/**
	 * Each input path gets its own InputCollectionParm. The application config is then looked up
	 * in those inputs in order, and the first IoResFactory that returns a stream wins. If none
	 * does, the loader gets a null stream. The resource provider loads the application, and the
	 * record gets a job name, the config, the streams and the input parms.
	 */
	public JobRecord loadJobFromFiles(String configFile, String requestor, String outputType, InputStream in, OutputStream out, String[] inputFiles) throws SystemException
	{
		createJobDebug.entry();

		Object resource = null;
		ResourceManager manager = getInstance().jobManager.getResourceProvider();
		ApplicationResourceLoader loader = null;

		InputCollectionParm[] parms = null;

		if (inputFiles != null)
		{

			try
			{
				parms = new InputCollectionParm[inputFiles.length];
				for (int i = 0; i < inputFiles.length; i++)
				{
					FileDef fileDef = new FileDef(inputFiles[i]);
					FileDefList fdList = new FileDefList();
					fdList.addEntry(fileDef);
					parms[i] = new InputCollectionParm();
					parms[i].setFdInput(fdList);
				}
			}
			catch (ParmException exception)
			{
				createJobDebug.exception(exception);
				throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
						"Error loading application [ " + configFile + " ]", exception);
			}

			try
			{
				D2eProcess process = D2eProcess.getInstance();
				IoUtility utility2 = D2eProcess.getIoUtility();
				InputStream stream = null;
				for (int i = 0; i < parms.length; i++)
				{
					IoResFactory ioResFactory = new IoResFactory(utility2);
					ioResFactory.init(parms[i]);
					stream = ioResFactory.getInputStream(null, configFile);
					if (stream != null)
					{
						break;
					}
				}
				// stream is null here when no input held the config.
				loader = new ApplicationResourceLoader(configFile, stream);
			}
			catch (IOException exception)
			{
				StringBuffer msg = new StringBuffer(150);
				msg.append("Error loading application [ ");
				msg.append(configFile);
				msg.append(" ]");

				throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
						msg.toString(), exception);
			}

		}
		else
		{
			loader = new ApplicationResourceLoader(configFile);
		}
		// Job variables reach the job manager before the application is loaded.
		getInstance().jobManager.setProperties(this.properties);

		XdcApplication jobConfig = null;
		JobRecord rc = null;

		try
		{
			jobConfig = (XdcApplication) manager.loadResource(configFile, 
					configFile, 
					configFile, loader);
			// The record is built with fixed "D2eProcess" names plus the caller's requestor and
			// output type, and the job manager then assigns its job name.
			rc = new JobRecord(jobConfig, "D2eProcess", "D2eProcess", requestor, 
					outputType, jobConfig.getPath(), "");

			getInstance().jobManager.assignJobName(rc);

			if (jobConfig != null)
			{
				rc.setJobConfig(jobConfig);
				rc.setInputStream(in);
				rc.setOutputStream(out);
				rc.setInputParms(parms);
			}
		}
		catch (ResourceException exception)
		{
			// The error message says whether the config path exists on disk: a missing
			// "jobs/a.xml" gives "Error loading application [ jobs/a.xml ] File does not exist."
			// Any failure of the existence check itself is only traced.
			createJobDebug.exception(exception);
			boolean exists = false;
			try
			{
				File file = new File(configFile);
				if (file.exists())
				{
					exists = true;
				}
			}
			catch (Exception exception2)
			{
				createJobDebug.exception(exception2);
			}

			StringBuffer msg = new StringBuffer(150);
			msg.append("Error loading application [ ");
			msg.append(configFile);
			msg.append(" ]");
			if (!exists)
			{
				msg.append(" File does not exist.");
			}
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
					msg.toString(), exception);
		}
		finally
		{
			createJobDebug.exit();
		}

		return rc;
	}

	/**
	 * Works like loadJobFromFiles, but each IoResFactory is built directly from a seekable stream,
	 * null is passed as the first loadResource argument, and the streams are attached through
	 * setInputStreams.
	 */
	public JobRecord loadJobFromStreams(String configFile, String requestor, String outputType, InputStream in, OutputStream out, D2ESeekableByteArrayInputStream[] inputStreams) throws SystemException
	{
		createJobDebug.entry();

		Object resource = null;
		ResourceManager manager = getInstance().jobManager.getResourceProvider();
		ApplicationResourceLoader loader = null;

		if (inputStreams != null)
		{

			try
			{
				InputStream stream = null;
				for (int i = 0; i < inputStreams.length; i++)
				{
					IoResFactory ioResFactory = new IoResFactory(inputStreams[i]);
					stream = ioResFactory.getInputStream(null, configFile);
					if (stream != null)
					{
						break;
					}
				}
				loader = new ApplicationResourceLoader(configFile, stream);
			}
			catch (IOException exception)
			{
				StringBuffer msg = new StringBuffer(150);
				msg.append("Error loading application [ ");
				msg.append(configFile);
				msg.append(" ]");

				throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
						msg.toString(), exception);
			}

		}
		else
		{
			loader = new ApplicationResourceLoader(configFile);
		}
		getInstance().jobManager.setProperties(this.properties);

		XdcApplication jobConfig = null;
		JobRecord rc = null;

		try
		{
			jobConfig = (XdcApplication) manager.loadResource(null, configFile, 
					configFile, loader);
			rc = new JobRecord(jobConfig, "D2eProcess", "D2eProcess", requestor, 
					outputType, jobConfig.getPath(), "");

			getInstance().jobManager.assignJobName(rc);

			if (jobConfig != null)
			{
				rc.setJobConfig(jobConfig);
				rc.setInputStream(in);
				rc.setOutputStream(out);
				rc.setInputStreams(inputStreams);
			}
		}
		catch (ResourceException exception)
		{
			createJobDebug.exception(exception);
			boolean exists = false;
			try
			{
				File file = new File(configFile);
				if (file.exists())
				{
					exists = true;
				}
			}
			catch (Exception exception2)
			{
				createJobDebug.exception(exception2);
			}

			StringBuffer msg = new StringBuffer(150);
			msg.append("Error loading application [ ");
			msg.append(configFile);
			msg.append(" ]");
			if (!exists)
			{
				msg.append(" File does not exist.");
			}
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
					msg.toString(), exception);
		}
		finally
		{
			createJobDebug.exit();
		}

		return rc;
	}

	public JobRecord loadJob(String configFileName, InputStream in) throws SystemException
	{
		return loadJobFromInputStream(configFileName, in, "", "", (InputStream) null, null);
	}

	public JobRecord loadJob(String configFileName, InputStream in, InputStream inputStream, OutputStream outStream) throws SystemException
	{
		return loadJobFromInputStream(configFileName, in, "", "", inputStream, outStream);
	}

	public JobRecord loadJob(String configFileName, InputStream in, String requestor, String outputType) throws SystemException
	{
		return loadJobFromInputStream(configFileName, in, requestor, outputType, (InputStream) null, null);
	}

	/**
	 * The application config is read from in. inputStream and outStream are separate job data
	 * streams set on the record. A load failure reports "from InputStream" and does not check the
	 * file system.
	 */
	public JobRecord loadJobFromInputStream(String configFileName, InputStream in, String requestor, String outputType, InputStream inputStream, OutputStream outStream) throws SystemException
	{
		createJobDebug.entry();

		Object resource = null;
		ResourceManager manager = getInstance().jobManager.getResourceProvider();

		ApplicationResourceLoader loader = new ApplicationResourceLoader(configFileName, in);

		getInstance().jobManager.setProperties(this.properties);

		XdcApplication jobConfig = null;
		JobRecord rc = null;

		try
		{
			jobConfig = (XdcApplication) manager.loadResource(configFileName, 
					configFileName, 
					configFileName, loader);
			rc = new JobRecord(jobConfig, "D2eProcess", "D2eProcess", requestor, 
					outputType, jobConfig.getPath(), "");

			getInstance().jobManager.assignJobName(rc);

			if (jobConfig != null)
			{
				rc.setJobConfig(jobConfig);
				rc.setInputStream(inputStream);
				rc.setOutputStream(outStream);
			}
		}
		catch (ResourceException exception)
		{
			createJobDebug.exception(exception);
			StringBuffer msg = new StringBuffer(150);
			msg.append("Error loading application [ ");
			msg.append(configFileName);
			msg.append(" ] from InputStream");
			throw new SystemException(ERROR_SYSTEM, getClass().getName(), 
					msg.toString(), exception);
		}
		finally
		{
			createJobDebug.exit();
		}

		return rc;
	}

	/**
	 * The listener is attached only when the job manager config names a report listener and the
	 * report is enabled. The listener name gets a timestamp formatted as day, month abbreviation,
	 * year and time down to four-digit milliseconds.
	 */
	private void openSystemReport()
			throws SystemException
	{
		systemReportDebug.entry();
		getInstance().systemReport = ReportFactory.getReport("system_report");
		boolean runReport = true;
		try
		{
			JobManagerParmHandler jmParm = getInstance()
					.systemConfig.getJobManager();
			// An empty listener name turns off the file listener and the startup banner.
			if (jmParm.getReportListener().equals("")) {
				runReport = false;
			}

			if ((runReport) && (D2eProcess.getInstance().systemReport.enabled))
			{
				String dtStr = new SimpleDateFormat("dd.MMM.yyyy_HH.mm.ss.SSSS").format(new Date());
				ReportFileWriter reportFile = (ReportFileWriter) ReportListenerFactory.createListener(getInstance().systemReport, 
						jmParm.getReportListener(), dtStr);
				if (jmParm.getConsoleMessages())
				{
					// With console messages enabled, report output is also echoed to standard
					// output.
					reportFile.setEchoToStdout(true);
				}
				D2eProcess.getInstance().systemReport.addListener(reportFile);
				Message msg;
				String cr = System.getProperty("line.separator");
				// The banner adds the version line only when version information is available,
				// followed by the JVM specification name, vendor, version and VM name.
				ReadVersionInfo rvi = new ReadVersionInfo();
				rvi.setInit();
				String msgText = cr + "Examplesoft d2eVision Copyright (c) 2001-2003 Examplesoft Group" + cr;

				if (rvi.getVersionInfo() != null)
				{
					msgText = msgText + "    Version: " + rvi.getVersionInfo().toString() + cr;
				}
				msgText = msgText + System.getProperty("java.vm.specification.name") + cr;
				msgText = msgText + "    " + System.getProperty("java.vm.vendor") + cr;
				msgText = msgText + "    " + System.getProperty("java.vm.version") + cr;
				msgText = msgText + "    " + System.getProperty("java.vm.name");

				msg = new Message(SystemMessageID.SYSTEM_STATUS, msgText);
				D2eProcess.getInstance().logger.logMessage(msg);
			}
		}
		catch (Exception ex)
		{
			systemReportDebug.exception(ex);
			D2eProcess.log("Unable to open system report file");
			D2eProcess.log(ex.getLocalizedMessage());

			// The report factory is stopped before ERROR_INIT is thrown, so nothing keeps running
			// after the failed open.
			ReportFactory.stopRunning();
			throw new SystemException(ERROR_INIT, getClass().getName(), "unable to open system report file", ex);
		}
		finally
		{
			systemReportDebug.exit();
		}
	}

	/**
	 * Matches a listener by identity of its log sink and removes only the first match, then clears
	 * the cache so the next getListeners rebuilds the snapshot.
	 */
	public static void removeListener(SystemMessageListener p)
	{
		LogContext[] old;
		if (D2eProcess.getInstance().listeners != null)
			synchronized (D2eProcess.getInstance().listeners)
			{
				old = null;
				for (int i = 0; i < D2eProcess.getInstance().listeners.size(); i++)
				{
					if (((LogContext) D2eProcess.getInstance()
							.listeners.get(i)).getLogSink() == p)
					{
						D2eProcess.getInstance().listeners.remove(i);
						D2eProcess.getInstance().listenerCache = null;
						break;
					}
				}
			}
	}

	public static void addListener(SystemMessageListener p)
	{
		addListener(p, new LogFilter(true));
	}

	/**
	 * Each call adds a new context, even for a listener already present, so a listener added twice
	 * needs two removes.
	 */
	public static synchronized void addListener(SystemMessageListener p, LogFilter filter)
	{
		synchronized (D2eProcess.getInstance().listeners)
		{
			D2eProcess.getInstance().listeners.add(new LogContext(p, filter));
			D2eProcess.getInstance().listenerCache = null;
		}
	}

	/**
	 * Returns the cached snapshot and rebuilds it only when it is null and the list is not empty;
	 * with no listeners it returns null instead of an empty array.
	 */
	public static LogContext[] getListeners()
	{
		if ((D2eProcess.getInstance().listenerCache == null) && (D2eProcess.getInstance().listeners != null))
		{
			synchronized (D2eProcess.getInstance().listeners)
			{
				if (D2eProcess.getInstance().listeners != null)
				{
					int size = D2eProcess.getInstance().listeners.size();
					if (size > 0)
					{
						D2eProcess.getInstance().listenerCache = new LogContext[size];
						D2eProcess.getInstance().listeners.toArray(D2eProcess.getInstance().listenerCache);
					}
				}
			}
		}
		return D2eProcess.getInstance().listenerCache;
	}

	public MessageOccurrenceCounter getMessageQueue()
	{
		return messageQueue;
	}

	/**
	 * Creates the properties on first use; the same object is then handed to the job manager
	 * before each job is loaded or run.
	 */
	public void setJobVariable(String k, String v)
	{
		if (this.properties == null)
		{
			this.properties = new Properties();
		}
		this.properties.setProperty(k, v);
	}

	public Properties getProperties()
	{
		return D2eProcess.getInstance().properties;
	}

	public static IoUtility getIoUtility()
	{
		return ioUtility;
	}
}
