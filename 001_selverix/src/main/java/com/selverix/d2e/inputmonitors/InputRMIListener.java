/*
 * Exposes job submission and control over RMI: each remote call appends a CommandRecord to
 * pendingCommands for the input monitor to take through nextJob, and calls that expect an answer
 * also register an RMIRequest in pendingRequests. The daemon thread that configure starts
 * subscribes to mail messages, which arrive through deliver, and passes each one to
 * processMessage. processMessage matches replies to pending requests by request id or job id. It
 * then either pushes the outcome to every JobControlRemote listener or stores it for
 * waitForResponse, which polls on the caller's thread. Jobs submitted here stay in activeJobs
 * until they finish, are deleted or fail. Remote calls need configure to have stored the input
 * monitor first.
 */
package com.selverix.d2e.inputmonitors;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.InputListenerMessages;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.types.JobStatus;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This RMI Listener can be used to monitor an RMI queue for incoming
 * messages.  Used for remote job submission and control, as well as remote
 * event monitoring. The RMI event monitoring will operate without need of polling,
 * using the remote listener design pattern.
 */

public class InputRMIListener extends UnicastRemoteObject implements InputMonitorRemote,
			InputListener, MailSubscriber, ReportListener, Runnable {
	/**
	 * One debug context per traced method, each named after the class and that method; most
	 * methods bracket their work with entry and exit on their own context.
	 */
	private final static DebugContext setSourceContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.setSource");
	private final static DebugContext shutdownContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.shutdown");
	private final static DebugContext getNextCommandContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.getNextCommand");
	private final static DebugContext runContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.run");
	private final static DebugContext getNextMessageContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.getNextMessage");
	private final static DebugContext readConfigContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.readConfig");
	private final static DebugContext processMessageContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.processMessage");
	private final static DebugContext submitJobContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.submitJob");
	private final static DebugContext randomNameContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.randomName");
	private final static DebugContext waitForMessageContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.waitForMessage");
	private final static DebugContext shutdownRequestContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.shutdownRequest");
	private final static DebugContext shutdownNowContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.shutdownNow");
	private final static DebugContext jobStatusContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.getJobStatus");
	private final static DebugContext jobManagerStatusContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.getJobManagerStatus");
	private final static DebugContext stopJobContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.stopJob");
	private final static DebugContext pauseJobContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.pauseJob");
	private final static DebugContext resumeJobContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.resumeJob");
	private final static DebugContext resetContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.resetSystem");
	private final static DebugContext addMessageContext =
			Debug.getDC("com.selverix.d2e.inputmonitors.InputRMIListener.addMessage");
	/**
	 * Prefix that readConfig requires on the first configuration token and the first field that
	 * describe writes.
	 */
	private final static String CLASS_NAME = "InputRMIListener";
	/** The input monitor that configured this listener */
	private InputMonitor inputManager;
	// true: results are sent to the event listeners; false: remote calls wait for the result
	private boolean dispatchLocally = true;
	// how often to check for received messages and responses
	private int pollInterval = 1000;
	// port of the RMI registry
	private int port = 4612;
	// used to avoid multiple starts of listener thread
	private boolean started = false;
	/**
	 * Created once by configure to run this object's run loop; shutdown interrupts it to cut its
	 * sleep short.
	 */
	private Thread listenerThread;
	// allows controlled shutdown of thread
	private boolean stopRequested = false;
	// commands waiting to be taken by nextJob
	private Vector pendingCommands = new Vector(10, 5);
	/** Remote listeners notified about job events */
	private Vector eventListeners = new Vector(10, 5);
	// mail messages received and not yet processed
	private Vector pendingMessages = new Vector(50, 20);
	/**
	 * Requests awaiting an outcome. They are keyed either by a generated request id (submitJob,
	 * isRunning, getListenerSources) or by the caller's job name or id (stopJob, pauseJob,
	 * resumeJob, getJobStatus). processMessage resolves entries, and either waitForResponse or the
	 * local dispatch path removes them.
	 */
	private Hashtable pendingRequests = new Hashtable();
	/**
	 * Maps a job id to its originating request for jobs queued through submitJob. It is filled on
	 * QUEUED and emptied on FINISHED, DELETED, ERROR or EXCEPTION, and it limits lifecycle
	 * notifications to jobs this listener submitted.
	 */
	private Hashtable activeJobs = new Hashtable();

	/**
	 * The UnicastRemoteObject constructor exports the object, which is why it can throw
	 * RemoteException; the object cannot be looked up by name until configure binds it.
	 */
	public InputRMIListener() throws java.rmi.RemoteException {
		super();
	}

	/**
	 * Sets the stop flag before interrupting, so that run, woken from its sleep, sees the flag on
	 * the same pass and leaves its loop. If the interrupt lands while messages are being
	 * processed, the pending interrupt status makes the next sleep throw at once. Does nothing
	 * when configure never started the thread.
	 */
	public void shutdown() {
		shutdownContext.entry();

		if (started) {
			this.stopRequested = true;
			listenerThread.interrupt();
		}
		shutdownContext.exit();
	}

	/**
	 * Builds the same comma format that readConfig parses; with the defaults it gives
	 * "InputRMIListener,true,1000,4612". run uses it in the thread name and in the shutdown line.
	 */
	public String describe() {
		return CLASS_NAME + "," + dispatchLocally + "," + pollInterval + "," +
				port;
	}

	/**
	 * Stores the owning monitor, applies the configuration string, binds this object in the RMI
	 * registry on the configured port under the full class name, and starts the listener thread on
	 * the first call only.
	 */
	public void configure(InputMonitor source, String configInfo) throws
			SelverixException {
		setSourceContext.entry();

		if (setSourceContext.isEnabled(5)) {
			setSourceContext.log(5, configInfo);
		}
		this.inputManager = source;

		// Must run before the registry step because it may change the port.
		readConfig(configInfo);
		Registry rmiReg = null;
		// first try to create RMI Registry
		try {
			// createRegistry throws when the port cannot be exported, for instance because a
			// registry already listens there; the exception is dropped and the lookup below takes
			// over.
			rmiReg = LocateRegistry.createRegistry(this.port);
		}
		catch (Exception e) {
			rmiReg = null;
		}

		try {
			// if registry not created, then it should exist
			if (rmiReg == null) {
				// getRegistry only builds a stub without contacting the registry, so a missing
				// registry first shows up as a RemoteException from bind.
				rmiReg = LocateRegistry.getRegistry(this.port);
			}
			// bind this publisher to the rmiRegistry
			rmiReg.bind(this.getClass().getName(), this);
		}
		catch (RemoteException e) {
			// A RemoteException here means the registry could not be reached or refused the bind;
			// the exception is rethrown and the listener thread below is never started.
			setSourceContext.exception(e);
			throw new SelverixException(e, e.getLocalizedMessage());
		}
		catch (AlreadyBoundException e) {
			// Thrown when a name is already bound under this class name in that registry, for
			// example on a second configure of the same instance on the same port.
			setSourceContext.exception(e);
			throw new SelverixException(e, e.getLocalizedMessage());
		}
		// The started flag keeps a repeated configure from creating a second thread; the daemon
		// setting lets the JVM exit even while the loop sleeps.
		if (!started) {
			setSourceContext.log(9, "startingthread");
			started = true;
			this.listenerThread = new Thread(this);
			this.listenerThread.setDaemon(true);
			this.listenerThread.start();
		}
		setSourceContext.exit();
	}

	/**
	 * Removes and returns the oldest queued command, or null when none is waiting; the remote
	 * methods append at the tail, so commands come out in arrival order.
	 */
	public CommandRecord nextJob() throws SelverixException {
		getNextCommandContext.entry();
		CommandRecord NextCommand = null;
		// Vector's own methods lock the Vector itself, so synchronizing on it makes the size check
		// and the removal one step relative to addElement calls from RMI threads.
		synchronized (this.pendingCommands) {
			if (this.pendingCommands.size() > 0) {
				NextCommand = (CommandRecord) this.pendingCommands.elementAt(0);
				this.pendingCommands.removeElementAt(0);
			}
		}

		getNextCommandContext.exit(NextCommand);
		return NextCommand;
	}

	/**
	 * Queues a SHUTDOWNNOW command with an empty request id and returns without registering a
	 * request, so no reply is awaited or dispatched.
	 */
	public void shutdown2() throws RemoteException {
		shutdownNowContext.entry();
		String commandName = "SHUTDOWNNOW";
		Vector commandParams = new Vector();
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams, "", this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		shutdownNowContext.exit();
	}

	/**
	 * Queues a SHUTDOWNREQUEST command and registers a SHUTDOWN_REQUEST entry under a fresh id. In
	 * local-dispatch mode it returns false at once, and listeners learn the outcome through
	 * setAutoRun. Otherwise it blocks until processMessage sees SYSTEM_BUSY (false) or
	 * SHUTDOWN_D2E (true).
	 */
	public boolean isRunning() throws RemoteException {
		shutdownRequestContext.entry();
		String commandName = "SHUTDOWNREQUEST";
		Vector commandParams = new Vector();
		String source = "InputRMIListener";
		String user = "";
		// Six random lower-case letters followed by the current time in milliseconds; "kqzmab" and
		// 123456789 give "kqzmab123456789".
		String reqId = randomName(6) + Long.toString(System.currentTimeMillis());
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);

		RMIRequest job = new RMIRequest(reqId, CommandMessages.SHUTDOWN_REQUEST);

		// processMessage finds shutdown entries by their request type rather than by this id,
		// because shutdown replies carry no request id.
		this.pendingRequests.put(reqId, job);
		Boolean value = new Boolean(false);
		if (!this.dispatchLocally) {
			value = (Boolean) this.waitForResponse(CommandMessages.SHUTDOWN_REQUEST,
					reqId);
		}
		shutdownRequestContext.exit(value.booleanValue());

		return value.booleanValue();
	}

	/**
	 * Queues a SUBMITJOB command and registers a SUBMIT_JOB request under the generated id. The
	 * command parameters are, in order, the configuration data, job name, security string, source
	 * label and that id.
	 */
	public String submitJob(String configData, String jobName,
		 String securityString) throws RemoteException {
		submitJobContext.entry();
		String result = "";
		String commandName = "SUBMITJOB";
		String reqId = randomName(6) + Long.toString(System.currentTimeMillis());
		Vector commandParams = new Vector();
		commandParams.addElement(configData);
		commandParams.addElement(jobName);
		commandParams.addElement(securityString);
		commandParams.addElement("InputRMIListener");
		commandParams.addElement(reqId);
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest jobreq = new RMIRequest(reqId, CommandMessages.SUBMIT_JOB);
		this.pendingRequests.put(reqId, jobreq);

		// In local-dispatch mode the caller gets the request id and learns the job id later
		// through setJobOwner(jobId, requestId) on its listener.
		if (this.dispatchLocally) {
			result = reqId;
		}
		else {
			// Remote mode blocks until the request is resolved by QUEUED, which carries the
			// request id as element 3, or by NO_NEW_JOBS_ALLOWED. QUEUED yields the job id string;
			// NO_NEW_JOBS_ALLOWED yields Boolean false, which leaves result as the empty string.
			Object response = this.waitForResponse(CommandMessages.SUBMIT_JOB, reqId);
			if (response instanceof String) {
				result = (String) response;
			}
		}
		submitJobContext.exit(result);

		return result;
	}

	/**
	 * Queues a STOPJOB command keyed by the job name. Unless dispatching locally, it waits for
	 * STOPPED (true) or JOB_NOT_FOUND (false); in local mode it returns false immediately.
	 */
	public boolean stopJob(String jobName) throws RemoteException {
		stopJobContext.entry();
		// The request key is the job name itself, so a job with any request still pending under
		// that name is refused with a localized RemoteException instead of being registered twice.
		// That includes a pending stop, pause, resume or status query.
		if (this.pendingRequests.containsKey(jobName)) {
			Message badMsg = new Message(CommandMessages.JOB_REQUEST_ERROR,
					"STOPJOB", jobName);
			RemoteException badresp = new RemoteException(MessageLocalizer.getInstance().
					formatMessage(badMsg, true));
			stopJobContext.exception(badresp);
			throw badresp;
		}
		String commandName = "STOPJOB";
		String reqId = jobName;
		Vector commandParams = new Vector();
		commandParams.addElement(jobName);
		Boolean value = new Boolean(false);
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest job = new RMIRequest(jobName, CommandMessages.STOP_JOB);
		this.pendingRequests.put(jobName, job);
		if (!this.dispatchLocally) {
			value = (Boolean) this.waitForResponse(CommandMessages.STOP_JOB, reqId);
		}
		stopJobContext.exit(value.booleanValue());

		return value.booleanValue();
	}

	/**
	 * Same flow as stopJob with PAUSEJOB; the request type is SUSPEND_JOB, and SUSPENDED or
	 * JOB_NOT_FOUND resolves it.
	 */
	public boolean pauseJob(String jobName) throws RemoteException {
		pauseJobContext.entry();
		if (this.pendingRequests.containsKey(jobName)) {
			Message badMsg = new Message(CommandMessages.JOB_REQUEST_ERROR,
					"PAUSEJOB", jobName);
			RemoteException badresp = new RemoteException(MessageLocalizer.getInstance().
					formatMessage(badMsg, true));
			pauseJobContext.exception(badresp);
			throw badresp;
		}
		String commandName = "PAUSEJOB";
		String reqId = jobName;
		Vector commandParams = new Vector();
		commandParams.addElement(jobName);
		Boolean value = new Boolean(false);
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest job = new RMIRequest(jobName, CommandMessages.SUSPEND_JOB);
		this.pendingRequests.put(jobName, job);
		if (!this.dispatchLocally) {
			value = (Boolean) this.waitForResponse(CommandMessages.SUSPEND_JOB, reqId);
		}
		pauseJobContext.exit(value.booleanValue());

		return value.booleanValue();
	}

	/**
	 * Same flow as stopJob with RESUMEJOB, resolved by RESUMED or JOB_NOT_FOUND.
	 */
	public boolean resumeJob(String jobName) throws RemoteException {
		resumeJobContext.entry();
		if (this.pendingRequests.containsKey(jobName)) {
			Message badMsg = new Message(CommandMessages.JOB_REQUEST_ERROR,
					"RESUMEJOB", jobName);
			RemoteException badresp = new RemoteException(MessageLocalizer.getInstance().
					formatMessage(badMsg, true));
			resumeJobContext.exception(badresp);
			throw badresp;
		}
		String commandName = "RESUMEJOB";
		String reqId = jobName;
		Vector commandParams = new Vector();
		commandParams.addElement(jobName);
		Boolean value = new Boolean(false);
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest job = new RMIRequest(jobName, CommandMessages.RESUME_JOB);
		this.pendingRequests.put(jobName, job);
		if (!this.dispatchLocally) {
			value = (Boolean) this.waitForResponse(CommandMessages.RESUME_JOB, reqId);
		}
		resumeJobContext.exit(value.booleanValue());

		return value.booleanValue();
	}

	public void flushSystem() throws RemoteException {
	}

	/**
	 * Queues a RESET command with no request id and returns without waiting.
	 */
	public void resume() throws RemoteException {
		resetContext.entry();
		String commandName = "RESET";
		Vector commandParams = new Vector();
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams, "",
				this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		resetContext.exit();
	}

	/**
	 * Queues GETJOBMANAGERSTATUS and, outside local-dispatch mode, waits until the status report
	 * has been assembled. In local mode it returns null, and listeners receive the lists through
	 * submitJobs.
	 */
	public String[] getListenerSources() throws RemoteException {
		jobManagerStatusContext.entry();
		String[] result = null;
		String commandName = "GETJOBMANAGERSTATUS";
		Vector commandParams = new Vector();
		String reqId = randomName(6) + Long.toString(System.currentTimeMillis());
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				reqId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest job = new RMIRequest(reqId, CommandMessages.GET_JOBMANAGER_STATUS);
		this.pendingRequests.put(reqId, job);
		if (!this.dispatchLocally) {
			JobManagerStatus status = (JobManagerStatus)
					this.waitForResponse(CommandMessages.GET_JOBMANAGER_STATUS, reqId);
			String[] running = status.getRunningJobs();
			String[] queued = status.getQueuedJobs();
			String[] completed = status.getCompletedJobs();
			// Each entry gets a category prefix: 1 running, 2 queued, 3 completed. Running [a],
			// queued [b, c] and completed [] give ["1,a", "2,b", "2,c"], with the queued entries
			// starting at offset running.length = 1.
			result = new String[running.length + queued.length + completed.length];
			for (int i = 0; i < running.length; i++) {
				result[i] = "1," + running[i];
			}
			for (int i = 0; i < queued.length; i++) {
				result[i + running.length] = "2," + queued[i];
			}
			for (int i = 0; i < completed.length; i++) {
				result[i + running.length + queued.length] = "3," + completed[i];
			}
		}

		jobManagerStatusContext.exit(result);

		return result;
	}

	/**
	 * Queues GETJOBSTATUS with the job id itself as the request key. Unlike stopJob it does not
	 * refuse an id that is already pending; Hashtable.put replaces the earlier entry.
	 */
	public String getJobStatus(String jobId) throws RemoteException {
		jobStatusContext.entry();
		String status = "";
		String commandName = "GETJOBSTATUS";
		Vector commandParams = new Vector();
		commandParams.addElement(jobId);
		String source = "InputRMIListener";
		String user = "";
		CommandRecord NextCommand = new CommandRecord(source, user, commandName,
				commandParams,
				jobId, this.inputManager.getReportName());
		this.pendingCommands.addElement(NextCommand);
		RMIRequest job = new RMIRequest(jobId, CommandMessages.GET_JOB_STATUS);
		this.pendingRequests.put(jobId, job);
		if (!this.dispatchLocally) {
			Object statusObj = this.waitForResponse(CommandMessages.GET_JOB_STATUS, jobId);
			// JOB_NOT_FOUND resolves this request with Boolean false instead of a JobStatus, so
			// the instanceof check leaves the result as the empty string.
			if (statusObj instanceof JobStatus) {
				status = statusObj.toString();
			}
		}
		jobStatusContext.exit(status);
		return status;
	}

	/**
	 * Returns the dispatch mode flag, which is true when outcomes go to the event listeners.
	 */
	public boolean isIdle() throws RemoteException {
		return this.dispatchLocally;
	}

	/**
	 * processMessage reads the flag as each reply arrives, so the mode in force at that moment
	 * decides how a pending request is resolved. The method also passes this listener to the input
	 * monitor's addListener.
	 */
	public void setDispatchLocally(boolean dispatchLocally) throws
			RemoteException {
		this.dispatchLocally = dispatchLocally;
		this.inputManager.addListener(this);
	}

	/**
	 * Returns the poll interval in milliseconds.
	 */
	public int getListenerCount() throws RemoteException {
		return this.pollInterval;
	}

	/**
	 * Sets the sleep used between drain passes in run and between checks in waitForResponse; it
	 * takes effect at the next sleep. Also passes this listener to the input monitor's
	 * addListener.
	 */
	public void setPollInterval(int pollInterval) {
		this.pollInterval = pollInterval;
		this.inputManager.addListener(this);
	}

	public int getPort() throws RemoteException {
		return this.port;
	}

	/**
	 * run unbinds using the port value current when it exits, so changing the port after configure
	 * points that lookup at the new port.
	 */
	public void setPort(int port) {
		this.port = port;
		this.inputManager.addListener(this);
	}

	/**
	 * Listeners added here are called for job events; adding the same listener twice makes it
	 * receive each event twice.
	 */
	public void addListener(JobControlRemote jmsl) throws RemoteException {
		this.eventListeners.addElement(jmsl);
	}

	/**
	 * Removes the first element equal to the given listener.
	 */
	public void removeListener(JobControlRemote jmsl) throws RemoteException {
		this.eventListeners.removeElement(jmsl);
	}

	/**
	 * Main processing method for the InputRMIListener object.
	 * Listens for mail messages and processes them until shutdown is requested.
	 */
	public void run() {
		runContext.entry();
		// The thread name carries the configuration, for example
		// "InputRMIListener:InputRMIListener,true,1000,4612".
		listenerThread.setName("InputRMIListener:" + describe());

		// subscribe to the mail messages this listener reacts to
		MailServer.addSubscriber(this, SystemMessageID.SYSTEM_BUSY);
		MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_D2E);
		MailServer.addSubscriber(this, JobMessages2.QUEUED);
		MailServer.addSubscriber(this, JobMessages2.NO_NEW_JOBS_ALLOWED);
		MailServer.addSubscriber(this, JobMessages2.JOB_STATUS);
		MailServer.addSubscriber(this, SystemMessageID.JOB_NOT_FOUND);
		MailServer.addSubscriber(this, JobMessages2.STOPPED);
		MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
		MailServer.addSubscriber(this, JobMessages2.RESUMED);
		MailServer.addSubscriber(this, SystemMessageID.COMPONENT_SHUTDOWN);
		MailServer.addSubscriber(this, JobMessages2.STARTED);
		MailServer.addSubscriber(this, JobMessages2.DELETED);
		MailServer.addSubscriber(this, JobMessages2.FINISHED);
		MailServer.addSubscriber(this, JobMessages2.ERROR);
		MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
		// add this input monitor as a report listener
		D2eProcess.getInstance().getSystemReport().addListener(this);

		// Each pass drains every queued message, sleeps one poll interval, then checks the stop
		// flag. A stop request therefore ends the loop after at most the drain that is already
		// running.
		while (true) {
			try {
				// process everything received so far
				while (this.isActive()) {
					// The null check covers a queue that emptied between isActive and take.
					Message nextMessage = this.take();
					if (nextMessage != null) {
						processMessage(nextMessage);
					}
				}
			}
			catch (Exception ex) {
				runContext.exception(ex);
				// An exception from one message ends the current drain and is reported to the
				// input monitor; messages still queued are processed on the next pass after the
				// sleep.
				this.inputManager.handleListenerError(ex, this);
			}

			try {
				// An interrupt from shutdown ends the sleep early and is swallowed; the stop flag
				// below decides whether to leave the loop.
				Thread.sleep(this.pollInterval);
			}
			catch (InterruptedException ex) {
			}

			// exit if a stop has been requested
			if (this.stopRequested) {
				break;
			}
		}

		// Looks up the registry at the current port and only logs a failure, so run still finishes
		// when the registry is gone.
		try {
			// remove binding between current object and the RMI Registry
			LocateRegistry.getRegistry(this.port).unbind(this.getClass().getName());
		}
		catch (Exception ex) {
			runContext.exception(ex);

		}

		System.out.println(describe() + "..shutdown");
		runContext.exit();
	}

	/**
	 * Returns the thread used for listening.
	 */
	public Thread getListenerThread() {
		return listenerThread;
	}

	/**
	 * Retrieve the next message in the local receive queue.
	 *
	 * @return Message, or null if the queue is empty
	 */
	public Message take() throws InterruptedException {
		// Removes and returns the oldest message, which with deliver's appends gives first-in
		// first-out processing.
		getNextMessageContext.entry();

		Message result = null;
		if (this.pendingMessages.size() > 0) {
			result = (Message) this.pendingMessages.firstElement();
			this.pendingMessages.removeElementAt(0);
		}

		getNextMessageContext.exit(result);
		return result;
	}

	/**
	 * Both name accessors return describe.
	 */
	public String getName2() {
		return describe();
	}

	public String getDescription() {
		return describe();
	}

	public void close() {
	}

	/**
	 * Queues a received mail message for processing.
	 *
	 * @param msg the received message
	 */
	public void deliver(Message msg) {
		// Only queues the message; processing happens on the listener thread's next drain.
		pendingMessages.addElement(msg);
		if (addMessageContext.isEnabled(5)) {
			addMessageContext.log(5, "Message recieved: " + msg.toString());
		}
	}

	/**
	 * Is the pending message set populated.
	 *
	 * @return true if messages are waiting to be processed
	 */
	public boolean isActive() {
		// The drain loop in run keeps taking messages while this is true.
		return pendingMessages.size() > 0;
	}

	/**
	 * Handle the inbound message.
	 *
	 * @param msg the received mail message
	 */
	private void processMessage(Message msg) throws Exception {
		// Each message id is tested against every branch in turn rather than with else-if.
		// Request-bound branches find the RMIRequest by the key the message carries. In local
		// dispatch they remove it and notify every listener; otherwise they store the outcome and
		// set done for waitForResponse. Lifecycle branches fire only for ids in activeJobs.
		processMessageContext.entry();
		// Holds the listener currently being called, so a failure report can name its class.
		JobControlRemote ic = null;
		if (processMessageContext.isEnabled(9)) {
			processMessageContext.log(9, "processing message " +
					msg.getMessageID().getName());
		}
		if (msg.getMessageID().equals(SystemMessageID.SYSTEM_BUSY) ||
				msg.getMessageID().equals(CommandMessages.SHUTDOWN_D2E)) {
			// Every pending SHUTDOWN_REQUEST entry is resolved, whatever its id. In local mode
			// each such entry triggers its own round of setAutoRun calls on all listeners.
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest job = (RMIRequest) e.nextElement();
				if (job.getRequestType().equals(CommandMessages.SHUTDOWN_REQUEST)) {
					Boolean value;
					// SYSTEM_BUSY answers false and SHUTDOWN_D2E answers true.
					if (msg.getMessageID().equals(SystemMessageID.SYSTEM_BUSY)) {
						value = new Boolean(false);
					}
					else {
						value = new Boolean(true);
					}
					if (this.dispatchLocally) {
						this.pendingRequests.remove(job.getJobId());
						for (int i = 0; i < this.eventListeners.size(); i++) {
							// Each listener call has its own try, so one unreachable listener is
							// written to the system report while the rest are still called.
							try {
								ic = (JobControlRemote) this.eventListeners.elementAt(i);
								ic.setAutoRun(value);
							}
							catch (RemoteException rmiEx) {
								D2eProcess.getInstance().getSystemReport().addMessage(new
										Message(
												InputListenerMessages.SEND_EVENT_FAILURE,
												"shuttingDown", ic.getClass().getName(),
												rmiEx));
							}
						}
					}
					else {
						job.setResult(value);
						job.setDone(true);
					}
				}
			}
		}
		if (msg.getMessageID().equals(SystemMessageID.COMPONENT_SHUTDOWN)) {
			// Element 0 names the component that shut down; every listener gets clearJob with it,
			// and no pending request is involved.
			String shutdownComponent = (String) msg.getObjectElement(0);
			for (int i = 0; i < this.eventListeners.size(); i++) {
				try {
					ic = (JobControlRemote) this.eventListeners.elementAt(i);
					ic.clearJob(shutdownComponent);
				}
				catch (RemoteException rmiEx) {
					D2eProcess.getInstance().getSystemReport().addMessage(new
							Message(
									InputListenerMessages.SEND_EVENT_FAILURE,
									"shutdownComponent", ic.getClass().getName(),
									rmiEx));
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.QUEUED)) {
			String jobId = (String) msg.getObjectElement(0);
			// Element 0 is the new job id and element 3 the request id that submitJob generated;
			// only QUEUED messages for this listener's requests are acted on.
			String reqKey = (String) msg.getObjectElement(3);
			if (this.pendingRequests.containsKey(reqKey)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(reqKey);
				// Recorded before the mode check, so later lifecycle messages for this job reach
				// the listeners in both modes.
				activeJobs.put(jobId, job);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(reqKey);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.setJobOwner(jobId, reqKey);
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"queuedJob", ic.getClass().getName(),
											rmiEx));
						}
					}
				}
				else {
					// In remote mode the job id becomes submitJob's return value.
					job.setResult(jobId);
					job.setDone(true);
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.JOB_STATUS)) {
			String jobName = (String) msg.getObjectElement(0);
			// Element 0 is the job id, which getJobStatus used as the request key, and element 1
			// is its JobStatus.
			JobStatus status = (JobStatus) msg.getObjectElement(1);
			if (processMessageContext.isEnabled(9)) {
				processMessageContext.log(9, "Job Status jobId=" + jobName +
						", status=" + status);
			}
			if (this.pendingRequests.containsKey(jobName)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(jobName);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(jobName);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.setJobName(jobName, status.toString());
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"jobStatus", ic.getClass().getName(), rmiEx));
						}
					}
				}
				else {
					job.setResult(status);
					job.setDone(true);
				}
			}
		}
		// Gives the first pending GET_JOBMANAGER_STATUS request, in Hashtable enumeration order,
		// an empty status object; requests without one ignore the entry messages that follow.
		if (msg.getMessageID().equals(JobMessages.REPORT_HEADER)) {
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest r = (RMIRequest) e.nextElement();
				if (r.getRequestType().equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					r.setResult(new JobManagerStatus());
					break;
				}
			}
		}
		// Queue entries go to the running list of every pending status request that already has a
		// status object. Below, waiting jobs go to the queued list and running entries to the
		// completed list.
		if (msg.getMessageID().equals(JobMessages.REPORT_QUEUE_ENTRY)) {
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest r = (RMIRequest) e.nextElement();
				if (r.getRequestType().equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					if (r.getResult() != null) {
						((JobManagerStatus) r.getResult()).addRunningJob(msg.
								getMessageString());
					}
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages.REPORT_JOB_WAITING)) {
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest r = (RMIRequest) e.nextElement();
				if (r.getRequestType().equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					if (r.getResult() != null) {
						((JobManagerStatus) r.getResult()).addQueuedJob(msg.
								getMessageString());
					}
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages.REPORT_RUNNING_ENTRY)) {
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest r = (RMIRequest) e.nextElement();
				if (r.getRequestType().equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					if (r.getResult() != null) {
						((JobManagerStatus) r.getResult()).addCompletedJob(msg.
								getMessageString());
					}
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages.REPORT_FOOTER)) {
			// Closes every pending status request that has a status object. Local mode removes it
			// and sends the three lists through submitJobs; remote mode sets done so
			// getListenerSources can read them.
			Enumeration e = this.pendingRequests.elements();
			while (e.hasMoreElements()) {
				RMIRequest job = (RMIRequest) e.nextElement();
				if (job.getRequestType().equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					if (job.getResult() != null) {
						JobManagerStatus status = (JobManagerStatus) job.getResult();
						if (this.dispatchLocally) {
							this.pendingRequests.remove(job.getJobId());
							for (int i = 0; i < this.eventListeners.size(); i++) {
								try {
									ic = (JobControlRemote) this.eventListeners.
											elementAt(i);
									ic.submitJobs(status.getRunningJobs(),
												  status.getQueuedJobs(),
												  status.getCompletedJobs());
								}
								catch (RemoteException rmiEx) {
									D2eProcess.getInstance().getSystemReport().addMessage(new
											Message(
													InputListenerMessages.SEND_EVENT_FAILURE,
													"jobManagerStatus",
													ic.getClass().getName(), rmiEx));
								}
							}
						}
						else {
							// The status object is already the result, so only done is set.
							job.setDone(true);
						}
					}
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.STOPPED)) {
			// Element 0 is the job id, which stopJob used as the request key.
			String jobId = (String) msg.getObjectElement(0);
			if (this.pendingRequests.containsKey(jobId)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(jobId);
				Boolean value = new Boolean(true);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(jobId);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.cancelJob(jobId);
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"stoppedJob", ic.getClass().getName(), rmiEx));
						}
					}
				}
				else {
					job.setResult(value);
					job.setDone(true);
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.SUSPENDED)) {
			String jobId = (String) msg.getObjectElement(0);
			if (this.pendingRequests.containsKey(jobId)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(jobId);
				Boolean value = new Boolean(true);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(jobId);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.pauseJob(jobId);
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"pausedJob", ic.getClass().getName(), rmiEx));
						}
					}
				}
				else {
					job.setResult(value);
					job.setDone(true);
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.RESUMED)) {
			String jobId = (String) msg.getObjectElement(0);
			if (this.pendingRequests.containsKey(jobId)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(jobId);
				Boolean value = new Boolean(true);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(jobId);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.resumeJob(jobId);
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"resumedJob", ic.getClass().getName(),
											rmiEx));
						}
					}
				}
				else {
					job.setResult(value);
					job.setDone(true);
				}
			}
		}
		// Resolves whatever request is pending under that id with false, whether stop, pause,
		// resume or a status query created it.
		if (msg.getMessageID().equals(SystemMessageID.JOB_NOT_FOUND)) {
			String jobId = (String) msg.getObjectElement(0);
			if (processMessageContext.isEnabled(9)) {
				processMessageContext.log(9, "Job not found event " + jobId);
			}
			if (this.pendingRequests.containsKey(jobId)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(jobId);
				Boolean value = new Boolean(false);
				if (processMessageContext.isEnabled(9)) {
					processMessageContext.log(9,
							"reacting to Job not found event " +
							jobId);
				}
				if (this.dispatchLocally) {
					this.pendingRequests.remove(jobId);
					// Here the try surrounds the whole loop, so a RemoteException from one
					// listener skips the listeners after it.
					try {
						for (int i = 0; i < this.eventListeners.size(); i++) {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.listJobs(jobId);
						}
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"unknownJob", ic.getClass().getName(), rmiEx));
					}
				}
				else {
					job.setResult(value);
					job.setDone(true);
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.NO_NEW_JOBS_ALLOWED)) {
			// Element 0 is the rejected JobRecord. Its requestor reference is matched against the
			// pending request ids, and in local mode listeners receive stopJob with that request
			// id.
			JobRecord rq = (JobRecord) msg.getObjectElement(0);
			String reqKey = rq.getRequestorRef();
			if (this.pendingRequests.containsKey(reqKey)) {
				RMIRequest job = (RMIRequest) pendingRequests.get(reqKey);
				Boolean value = new Boolean(false);
				if (this.dispatchLocally) {
					this.pendingRequests.remove(reqKey);
					for (int i = 0; i < this.eventListeners.size(); i++) {
						try {
							ic = (JobControlRemote) this.eventListeners.elementAt(i);
							ic.stopJob(reqKey);
						}
						catch (RemoteException rmiEx) {
							D2eProcess.getInstance().getSystemReport().addMessage(new
									Message(
											InputListenerMessages.SEND_EVENT_FAILURE,
											"noMoreJobsAllowed", ic.getClass().getName(),
											rmiEx));
						}
					}
				}
				else {
					job.setResult(value);
					job.setDone(true);
				}
			}
		}
		// Lifecycle branches from here on act only on jobs in activeJobs. STARTED notifies the
		// listeners but keeps the entry. FINISHED, DELETED, ERROR and EXCEPTION remove it after
		// notifying, so later events for that id are ignored.
		if (msg.getMessageID().equals(JobMessages2.STARTED)) {
			String jobId = (String) msg.getObjectElement(0);
			if (activeJobs.containsKey(jobId)) {
				for (int i = 0; i < this.eventListeners.size(); i++) {
					try {
						ic = (JobControlRemote) this.eventListeners.elementAt(i);
						ic.removeJob(jobId);
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"startedJob", ic.getClass().getName(), rmiEx));
					}
				}
			}
		}
		if (msg.getMessageID().equals(JobMessages2.FINISHED)) {
			String jobId = (String) msg.getObjectElement(0);
			// The time is taken when the message is processed and is passed to listeners in
			// milliseconds.
			java.util.Date finTime = new java.util.Date(System.currentTimeMillis());
			if (activeJobs.containsKey(jobId)) {
				for (int i = 0; i < this.eventListeners.size(); i++) {
					try {
						ic = (JobControlRemote) this.eventListeners.elementAt(i);
						ic.setJobTimeout(jobId, finTime.getTime());
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"finishedJob", ic.getClass().getName(), rmiEx));
					}
				}
				activeJobs.remove(jobId);
			}
		}
		if (msg.getMessageID().equals(JobMessages2.DELETED)) {
			String jobId = (String) msg.getObjectElement(0);
			if (activeJobs.containsKey(jobId)) {
				for (int i = 0; i < this.eventListeners.size(); i++) {
					try {
						ic = (JobControlRemote) this.eventListeners.elementAt(i);
						ic.getJobStatus(jobId);
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"deletedJob", ic.getClass().getName(), rmiEx));
					}
				}
				activeJobs.remove(jobId);
			}
		}
		if (msg.getMessageID().equals(JobMessages2.ERROR)) {
			String jobId = (String) msg.getObjectElement(0);
			// ERROR carries its text in element 5, while EXCEPTION carries it in element 1.
			String message = (String) msg.getObjectElement(5);
			if (activeJobs.containsKey(jobId)) {
				for (int i = 0; i < this.eventListeners.size(); i++) {
					try {
						ic = (JobControlRemote) this.eventListeners.elementAt(i);
						ic.setJobPriority(jobId, message);
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"jobErrored", ic.getClass().getName(), rmiEx));
					}
				}
				activeJobs.remove(jobId);
			}
		}
		if (msg.getMessageID().equals(JobMessages2.EXCEPTION)) {
			String jobId = (String) msg.getObjectElement(0);
			String message = (String) msg.getObjectElement(1);
			if (activeJobs.containsKey(jobId)) {
				for (int i = 0; i < this.eventListeners.size(); i++) {
					try {
						ic = (JobControlRemote) this.eventListeners.elementAt(i);
						ic.renameJob(jobId, message);
					}
					catch (RemoteException rmiEx) {
						D2eProcess.getInstance().getSystemReport().addMessage(new
								Message(
										InputListenerMessages.SEND_EVENT_FAILURE,
										"jobException", ic.getClass().getName(), rmiEx));
					}
				}
				activeJobs.remove(jobId);
			}
		}
		processMessageContext.exit();
	}

	// random lower-case letters, used as a request id prefix
	private String randomName(int size) {
		// Each character is (int)(26 * r) + 97 for r in [0, 1), which ranges over 'a' to 'z'; r =
		// 0.5 gives 13 + 97 = 110, which is 'n'.
		randomNameContext.entry();
		String s = "";
		for (int i = 0; i < size; i++) {
			double dnum = Math.random();
			int anum = (int) (26.0 * dnum);
			char achar = (char) (anum + 97);
			s = s + achar;
		}
		randomNameContext.exit(s);
		return s;
	}

	/**
	 * Blocks the remote caller's thread until the listener thread marks the request done, sleeping
	 * one poll interval before each check, then removes the entry and returns its result. Even a
	 * reply that has already arrived is returned only after the first sleep.
	 */
	private Object waitForResponse(MessageID expectedID, String reqId) {
		waitForMessageContext.entry();
		boolean done = false;
		Object value = null;
		while (!done) {
			try {
				Thread.sleep(this.pollInterval);
			}
			catch (InterruptedException ex) {
			}

			// check whether the response has arrived
			RMIRequest job = (RMIRequest) pendingRequests.get(reqId);
			if (job.isDone()) {
				//if done, return value
				value = job.getResult();
				// Removing the entry frees the key, so stopJob and the methods that share its key
				// check accept the same job name again.
				this.pendingRequests.remove(reqId);
				done = true;
			}
		}
		waitForMessageContext.exit(value);
		return value;
	}

	/**
	 * Read the configuration String to load monitor cfg
	 * (InputRMIListener,dispatchLocally,pollInterval,port).
	 */
	private void readConfig(String configInfo) {
		// Fields are positional, and each is read only if all fields before it are present.
		// "InputRMIListener,false,500,5000" sets dispatchLocally false, pollInterval 500 and port
		// 5000. "InputRMIListener,false" keeps the current interval and port. An empty string, or
		// a first token not starting with the class name, changes nothing.
		readConfigContext.entry();
		StringTokenizer st = new StringTokenizer(configInfo, ",");
		BooleanParser boolParser = new BooleanParser();
		IntegerParser intParser = new IntegerParser();
		if (st.hasMoreTokens()) {
			String type = st.nextToken();
			if (type.startsWith(CLASS_NAME)) {
				if (st.hasMoreTokens()) {
					this.dispatchLocally = boolParser.parseBoolean(st.nextToken());
					if (st.hasMoreTokens()) {
						this.pollInterval = intParser.parseInt(st.nextToken());
						if (st.hasMoreTokens()) {
							this.port = intParser.parseInt(st.nextToken());
						}
					}
				}
			}
		}
		readConfigContext.exit();
	}

	/**
	 * writeBaseMessage; does nothing.
	 *
	 * @param msg BaseMessage
	 */
	public void writeBaseMessage(BaseMessage msg) throws Exception {}

	/**
	 * Collects the three job lists of one status report. Each getter copies its list into a new
	 * array of exact size, so callers cannot change the stored lists through the returned array.
	 */
	class JobManagerStatus {
		private Vector runningJobs;
		private Vector queuedJobs;
		private Vector completedJobs;

		public JobManagerStatus() {
			runningJobs = new Vector();
			queuedJobs = new Vector();
			completedJobs = new Vector();
		}

		public void addRunningJob(String jobDesc) {
			runningJobs.addElement(jobDesc);
		}

		public String[] getRunningJobs() {
			String[] result = new String[runningJobs.size()];
			runningJobs.toArray(result);
			return result;
		}

		public void addQueuedJob(String jobDesc) {
			queuedJobs.addElement(jobDesc);
		}

		public String[] getQueuedJobs() {
			String[] result = new String[queuedJobs.size()];
			queuedJobs.toArray(result);
			return result;
		}

		public void addCompletedJob(String jobDesc) {
			completedJobs.addElement(jobDesc);
		}

		public String[] getCompletedJobs() {
			String[] result = new String[completedJobs.size()];
			completedJobs.toArray(result);
			return result;
		}

	}

	/**
	 * Per-request record shared between the thread that made the remote call and the listener
	 * thread: processMessage writes result and done, and waitForResponse reads them.
	 */
	class RMIRequest {
		private String jobId;
		private MessageID requestType;
		/**
		 * processMessage always writes result before setting done, because waitForResponse reads
		 * result as soon as it sees done.
		 */
		private boolean done = false;
		private Object result = null;

		public RMIRequest(String jobKey, MessageID request) {
			jobId = jobKey;
			requestType = request;
		}

		public String getJobId() {
			return jobId;
		}

		public void setJobId(String jobId) {
			this.jobId = jobId;
		}

		public MessageID getRequestType() {
			return requestType;
		}

		public void setRequestType(MessageID requestType) {
			this.requestType = requestType;
		}

		public boolean isDone() {
			return done;
		}

		public void setDone(boolean done) {
			this.done = done;
		}

		public Object getResult() {
			return result;
		}

		public void setResult(Object result) {
			this.result = result;
		}
	}
}
