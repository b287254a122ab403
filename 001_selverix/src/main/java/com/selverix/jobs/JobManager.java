package com.selverix.jobs;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.exceptions.JobInitException;
import com.selverix.d2e.exceptions.JobNotFoundException;
import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.io.AbstractIoHandlerFactory;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.log.AbstractSelverixLogger;
import com.selverix.d2e.log.SystemLogEntry;
import com.selverix.d2e.log.LegacyLogger;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.system.parm.IoHandlerFactoryParm;
import com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler;
import com.selverix.d2e.system.parm.DefaultCacheParmHandlerImpl;
import com.selverix.d2e.system.parm.JobProfilingParmHandler;
import com.selverix.d2e.system.parm.CheckHeapUsageParmHandler;
import com.selverix.d2e.system.profiling.MemoryProfile;
import com.selverix.d2e.system.profiling.MemoryProfilingThread;
import com.selverix.d2e.transform.common.PageTranslateThread;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.EnumerationValue;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.queue.CommonTranslatorQueue;
import com.selverix.d2e.util.queue.ObjectQueue;
import com.selverix.d2e.xdc.common.ComponentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class JobManager extends MailablePausableThread {
    static final private DebugContext debugRun = Debug.getDC("com.selverix.d2e.JobManager.JobRunnerThread.run");
    static final private DebugContext debugAddMessage = Debug.getDC("com.selverix.d2e.JobManager.addMessage");
    static final private DebugContext debugLaunchWaitingJob = Debug.getDC("com.selverix.d2e.JobManager.launchWaitingJob");
    static final private DebugContext debugSubmitJob = Debug.getDC("com.selverix.d2e.JobManager.submitJob");
    static final private DebugContext debugLogException = Debug.getDC("com.selverix.d2e.JobManager.logException");
    static final private DebugContext debugFlushSystem = Debug.getDC("com.selverix.d2e.JobManager.flushSystem");
    static final private DebugContext debugShutdownSystem = Debug.getDC("com.selverix.d2e.JobManager.shutdownSystem");
    static final private DebugContext debugCancelAllJobs = Debug.getDC("com.selverix.d2e.JobManager.cancelAllJobs");
    static final private DebugContext debugHandleErroredJob = Debug.getDC("com.selverix.d2e.JobManager.handleErroredJob");
    static final private String LOG_PREFIX = "com.selverix.d2e.JobManager.";
    static final private DebugContext debugSetParameters = Debug.getDC("com.selverix.d2e.JobManager.setParameters");
    
    static final private DebugContext debugInit = Debug.getDC("com.selverix.d2e.JobManager.init");
    static final private DebugContext debugDoPauseJob = Debug.getDC("com.selverix.d2e.JobManager.doPauseJob");
    static final private DebugContext debugDoQueueJob = Debug.getDC("com.selverix.d2e.JobManager.doQueueJob");
    static final private DebugContext debugStopAllJobs = Debug.getDC("com.selverix.d2e.JobManager.stopAllJobs");
    static final private DebugContext debugGetRunningJobByName = Debug.getDC("com.selverix.d2e.JobManager.getRunningJobByName");
    static final private DebugContext debugGetQueuedJobByName = Debug.getDC("com.selverix.d2e.JobManager.getQueuedJobByName");
    static final private DebugContext debugHandleCompletedJob = Debug.getDC("com.selverix.d2e.JobManager.handleCompletedJob");
    static final private DebugContext debugStopJob = Debug.getDC("com.selverix.d2e.JobManager.stopJob");
    static final private DebugContext debugWorkSlice = Debug.getDC("com.selverix.d2e.JobManager.workSlice");
    static final private DebugContext debugStartWaitingJobs = Debug.getDC("com.selverix.d2e.JobManager.startWaitingJobs");
    static final private DebugContext debugHandleShutdownRequest = Debug.getDC("com.selverix.d2e.JobManager.handleShutdownRequest");
    static final private DebugContext debugIsWorkQueueEmpty = Debug.getDC("com.selverix.d2e.JobManager.isWorkQueueEmpty");
    static final private DebugContext debugStarted = Debug.getDC("com.selverix.d2e.JobManager.started");
    static final private DebugContext debugDoStatusReport = Debug.getDC("com.selverix.d2e.JobManager.doStatusReport");
    static final private DebugContext debugResumeJob = Debug.getDC("com.selverix.d2e.JobManager.resumeJob");
    static final private DebugContext debugGetJobStatus = Debug.getDC("com.selverix.d2e.JobManager.getJobStatus");

    static final private DebugContext debugSendMessage = Debug.getDC("com.selverix.d2e.JobManager.sendMessage");
    static final private DebugContext debugProcessMail = Debug.getDC("com.selverix.d2e.JobManager.processMail");
    static final private DebugContext debugStopping = Debug.getDC("com.selverix.d2e.JobManager.stopping");
    static final private DebugContext debugRunJob = Debug.getDC("com.selverix.d2e.JobManager.runJob");
    static final private DebugContext debugSetupJobHistory = Debug.getDC("com.selverix.d2e.JobManager.setupJobHistory");

    static final private DebugContext debugAddUserIoHandlerFactory = Debug.getDC("com.selverix.d2e.JobManager.addUserIoHandlerFactory");
    static final private DebugContext debugGetUserIoHandlerFactory = Debug.getDC("com.selverix.d2e.JobManager.getUserIoHandlerFactory");
    static final private DebugContext debugConstructor = Debug.getDC("com.selverix.d2e.JobManager.JobManager");

    // Shutdown has been requested?
    private boolean shutdownRequested = false;

    // Maximum number of concurrent jobs allowed
    private int maxRunningJobs = 5;
    private JobRunnerPool runnerPool = null;
    
    private RunningJobCounter runningJobCounter = new RunningJobCounter();
    
    /** See {@link JobRunnerThread} <br>
	* IMPORTANT SYNCHRONIZATION NOTE: the object used to synchronize on this queue must be the jobStates Map
	*/
	private LinkedList queuedJobs = new LinkedList();
    /** See {@link JobRunnerThread} <br>
	* IMPORTANT SYNCHRONIZATION NOTE: the object used to synchronize on this Map must be the jobStates Map
	*/
	private Map runningJobs;
	static final private String MANAGER_NAME = "JobManager";
    static final private DateFormat timeFormat = DateFormat.getTimeInstance();
    // logger for the job manager's messages
    private AbstractSelverixLogger messageLogger;
    static private boolean flushing = false;

    // Lock object for the thread execution
    private Object workLock = new Object();
    private ObjectQueue translatorQueue;
    private PageTranslateThread [] translatorThreads;

    static final private JobStateEnum QUEUED = new JobStateEnum(1, "Queued");
    static final private JobStateEnum RUNNING = new JobStateEnum(2, "Running");

    // when there is a job, but the job thread is either stopped or suspended
    static final private JobStateEnum PAUSED = new JobStateEnum(3, "Paused");
    static final private JobStateEnum HELD = new JobStateEnum(4, "Held");
    // when it's still in the queuedJobs list, but it's already been pulled off, getting ready for runningJobs list
    static final private JobStateEnum TRANSFERRING = new JobStateEnum(5,
		"Transferring from Queued to Running");

    // State of a job in the jobStates map
	static class JobStateEnum extends EnumerationValue {
		JobStateEnum(int value, String label) {
			super(value, label);
		}
	}

    // Queue state info and parameters
    
    static public class QueueStateEnum extends EnumerationValue {
		QueueStateEnum(int value, String label) {
			super(value, label);
		}
	}

    static public final QueueStateEnum ACCEPTING_JOBS = new QueueStateEnum(1,
        "Accepting new jobs");

    static public final QueueStateEnum QUEUE_LIMIT_REACHED = new QueueStateEnum(2,
        "Queue limit has been reached");

    static public final QueueStateEnum HEAP_LIMIT_REACHED = new QueueStateEnum(3,
        "Heap used limit has been reached");

    // job id counter
    private int jobCounter = 0;

    /**
     * A map of the states of all jobs managed by <strong>this</strong><br>
     * type: HashMap keys: job name values: JobStateEnum objects
     * IMPORTANT SYNCHRONIZATION NOTE: use this to guard access to the runningJobs and queuedJobs data structures
     */
    private Map jobStates = new HashMap(100);

    // Profiling statistics
    private MemoryProfile profilingStats = null;
    private JobProfilingCounter profilingCounter = null;

    private DefaultCacheParmHandlerImpl systemParm;
    private Properties properties = null;

    //Resource Provider

    private ResourceManager resourceProvider;

    //Handler Factories
    private HashMap ioHandlerFactories = new HashMap();

    /**
     * Creates a new instance of JobManager
     */
    public JobManager( DefaultCacheParmHandlerImpl systemParm ) { 
		DebugContext dc = debugConstructor;
		dc.entry();
		
		this.setName(MANAGER_NAME);
		runningJobs = new Hashtable();
		
		registerMessageHandlers();
        SystemLogEntry systemlog = new SystemLogEntry("System." + MANAGER_NAME);
        messageLogger = new LegacyLogger(systemlog);
        
        configure(systemParm);
        MailServer.send(new Message(SystemMessageID.COMPONENT_STARTED,
				this.getName2()), this.getClass());
        dc.exit();
    }

    public void configure(DefaultCacheParmHandlerImpl systemParm) {
        DebugContext dc = JobManager.debugSetParameters;
        dc.entry();
        
        this.systemParm = systemParm;
        try {
            setMaxRunningJobs((this.systemParm).getMaxConcurrentJobs());

            JobProfilingParmHandler profileParms = 
                (this.systemParm).getJobProfiling();

            if (profileParms.getEnabled()) {
                // Profiling forces one job at a time so that each job's peak memory is measured on
                // its own.
                setMaxRunningJobs(1);
                profilingStats = new MemoryProfile();
                profilingCounter = new JobProfilingCounter();
                // A counter of -1 means not profiling; a positive value is the number of jobs
                // still to profile.
                profilingCounter.setCounter(profileParms.getJobCount());
            }
        } catch(Exception e) {
            dc.exception(e);
            logException( e );
        }

        dc.exit();
    }

    public synchronized void assignJobName(JobRecord job) {
        // Only an empty name is replaced; the name becomes the config name, the running counter
        // and the current time in milliseconds.
        if (job.getJobName().compareTo("") == 0) {
           jobCounter++;

           int currentJob = jobCounter;

           String tempName = job.getConfigName()
                             + "_" + currentJob;

			job.setJobName(tempName + "_" + Long.toString(System.currentTimeMillis()));
        }
    }

    /**
     * Subscribes this manager to the command and job messages it handles.
     */
    public void registerMessageHandlers() {
        DebugContext dc = debugInit;
        dc.entry();

        MailServer.addSubscriber(this, CommandMessages.FLUSH_SYSTEM);
        MailServer.addSubscriber(this, CommandMessages.RESET_SYSTEM);
        MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_REQUEST);
        MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_SYSTEM);
        MailServer.addSubscriber(this, CommandMessages.GET_JOBMANAGER_STATUS);
        MailServer.addSubscriber(this, CommandMessages.GET_JOB_STATUS);
        MailServer.addSubscriber(this, CommandMessages.SUBMIT_JOB);
        MailServer.addSubscriber(this, CommandMessages.STOP_JOB);
        MailServer.addSubscriber(this, CommandMessages.RESUME_JOB);
        MailServer.addSubscriber(this, CommandMessages.SUSPEND_JOB);
        MailServer.addSubscriber(this, JobMessages2.FINISHED);
        MailServer.addSubscriber(this, JobMessages2.STARTED);
        MailServer.addSubscriber(this, JobMessages2.STOPPED);
        MailServer.addSubscriber(this, JobMessages2.RESUMED);
        MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
        MailServer.addSubscriber(this, JobMessages2.DELETED);
        MailServer.addSubscriber(this, JobMessages2.ERROR);
        MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
        dc.exit();
    }

    /**
     * Pauses the thread that is running this job, or puts a queued job on hold,
     * where it will wait until resumed
     */
    public void pauseJob(String id) throws JobNotFoundException {
        DebugContext dc = debugDoPauseJob;
        dc.entry();


		SelverixJob job = null;
        if (dc.isEnabled(5)) {
            dc.log(5, "Pausing job <" + id + ">" );
        }

		synchronized (jobStates) {
	        // The state is removed first and put back on every branch except TRANSFERRING, so a
	        // job found in that state ends up with no state entry at all.
	        JobStateEnum oldstate = (JobStateEnum) jobStates.remove(id);
			if (oldstate == null) {
				throw new JobNotFoundException(id);
			}
			if (oldstate.equals(QUEUED)) {
				QueuedJob tmpqueuedjob = getQueuedJob(id);
	            if (tmpqueuedjob == null) {
		            // this should not happen
		            dc.log(1, "Expected Queued Job <{0}> not found!", id);
	            } else {
		            JobRecord jrec = tmpqueuedjob.getJob();
		            if (jrec != null) {
			            // 'H' in the job record matches the HELD state in jobStates.
			            jrec.setStatus('H');
		            }
		            // just change the status
		            jobStates.put(id, HELD);
	            }
			} else if (oldstate.equals(RUNNING)) {
				job = getRunningJob(id);
	            if (job == null) {
		            // this should not happen
		            dc.log(1, "Expected Running Job <{0}> not found!", id);
	            } else {

			        if (job != null) {
						// pause the job's thread
				        job.pause();
				        // 'S' in the job record matches the PAUSED state.
				        job.getJobRecord().setStatus('S');                    
			        }
			        jobStates.put(id, PAUSED);
	            }
			} else if (oldstate.equals(TRANSFERRING)) {
				// we don't do anything with this
	            dc.log(1, "NOT SUPPORTED YET!!! - Trying to pause a job that is in state <{0}>", 
				oldstate.toString());
			} else {
				if (dc.isEnabled(5)) {
					dc.log(5, "Job <" + id + "> cannot be paused, it has " +
					"state <" + oldstate.toString() + ">");
				}
				// this is a state that cannot be paused (PAUSED or HELD, etc.)
				jobStates.put(id, oldstate);
			}
		}


        dc.exit();
    }


    /**
     * Checks the state of the managed jobs, see {@link #checkJobStates()}
     */
    public void checkJobs() {
      checkJobStates();
    }

    /**
     * Walks the job states in the jobStates map.
     * Every job is currently left in the state it is found in.
     */
    public void checkJobStates() {
        debugCancelAllJobs.entry();

		synchronized (jobStates) {
	        Set jobSet = jobStates.keySet();
	        Iterator iter = jobSet.iterator();
	        while (iter.hasNext()) {
				String jobid = (String) iter.next();
	            JobStateEnum jse = (JobStateEnum) jobStates.get(jobid);
	            if ((jse == null) ||
	                    (jse == HELD) ||
	                    (jse == QUEUED) ||
	                    (jse == PAUSED)) {
	                continue;
	            }
	            if (jse == RUNNING) {
                    continue;
                }
			}
		}
    }

    public String [] getRunningJobNames() {
		String [] array = new String[runningJobs.size()];
		runningJobs.keySet().toArray(array);

		return array;
    }

    /**
     * Gets the <strong>RUNNING</strong> job by name from the running jobs map, if possible.
     * @return the running job, or null if it is not in the running jobs map
     */
    public SelverixJob getRunningJob(String jobName) {
        DebugContext dc = debugGetRunningJobByName;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, jobName);
        }

        boolean found = false;
        SelverixJob rec = null;

		// get the job from the map
		rec = (SelverixJob) runningJobs.get(jobName);
		if (rec != null) {
			found = true;
		}

        if (found) {
            dc.exit(found);
            return rec;
        }

        dc.exit(false);

        return null;
    }

    /**
     * Gets the <strong>QUEUED</strong> job by name from the queue, if possible.
     * @return the queued job, or null if it is not in the queue
     */
    private QueuedJob getQueuedJob(String jobName) {
        DebugContext dc = debugGetQueuedJobByName;
        dc.entry();

        boolean found = false;

        QueuedJob rec = null;
        if (dc.isEnabled(5)) {
            dc.log(5, jobName );
        }

		Object [] tmpjobs_arr = null;
	        tmpjobs_arr = queuedJobs.toArray();

        if (tmpjobs_arr != null) {
	        for (int i = 0; i < tmpjobs_arr.length; i++) {
				QueuedJob qj = (QueuedJob) tmpjobs_arr[i];
				if (qj.getJob().getJobName().equals(jobName)) {
					found = true;
					rec = qj;
					break;
                }
            }
        }

        if (found) dc.exit(found);
        else dc.exit(false);

        return rec;
    }

    /**
     * Cancel job by name <br>
     * @param id the job name of the job to stop and cancel
     */
    public void cancelJob(String id) throws JobNotFoundException {
        DebugContext dc = debugStopJob;
        dc.entry();

        if (dc.isEnabled(5)) {
           dc.log(5, id);
        }
        SelverixJob job = null;

		// Note: First lock up the structural maps
		synchronized (jobStates) {
			// ensure that the job is still valid
	        JobStateEnum oldstate = (JobStateEnum) jobStates.remove(id);
			if (oldstate == null) {
	            dc.log(1, "Cannot find running job <{0}>", id);
				throw new JobNotFoundException(id);
			}
			if (oldstate.equals(RUNNING) ||
				oldstate.equals(PAUSED)) {

				job = getRunningJob(id);
	            if (job != null) {

			        job.getJobRecord();
					job.abort();
			        
			        runningJobs.remove(id);

				} else {
					// this should not happen, this implies that the jobs map & the old-state fail to get synchronized
					// transactionally
		            dc.log(1, "Job <{0}> was expected to be in the running jobs map, but not found!", id);
		        }
			} else if (oldstate.equals(HELD) || oldstate.equals(QUEUED)) {
				QueuedJob tmpqueuedjob = getQueuedJob(id);
	            if (tmpqueuedjob != null) {
		            // 'A' together with PREMATURE_END marks a queued job that was cancelled before
		            // it ever ran.
		            tmpqueuedjob.getJob().setStatus('A');
		            tmpqueuedjob.getJob().setCompletionCode(TaskStatus.PREMATURE_END);
		            queuedJobs.remove(tmpqueuedjob);
		        } else {
					// this should not happen, this implies that the jobs map & the old-state fail to get synchronized
					// transactionally
		            dc.log(1, "Job <{0}> was expected to be in the queued jobs list, but not found!", id);
		        }
			}
		}
    }

    /**
     * The thread execution core of the JobManager.
     *
     * With stats logging enabled it logs the job states every 5 seconds
     * until shutdown is requested, otherwise it just waits for the shutdown
     * request. Then the job runners are stopped.
     */
    @Override
	protected void workSlice(){
        DebugContext dc = debugWorkSlice;
       	int howLongToWait = 5000;

        if (dc.isEnabled(9)) {
        // Waiting in 5 second slices lets job states be logged periodically; the flag is checked
        // again after taking the lock and again after each wait.
        while (shutdownRequested == false) {
			synchronized (workLock) {
				if (shutdownRequested) {
					// after obtaining the work-lock, we have to check to see if shutdown requested again
					dc.log(5, "Shutdown has been requested, shutting down now." );
					break;
				}
	            try {
		            workLock.wait(howLongToWait);
					// double-check to see if the system should be shut down
					if (shutdownRequested) {
						break;
					}
	            } catch (Exception e) {
	                logException(e);
	            }

			}
            // This method will not obtain a lock
            logJobStates(dc);
        }

        } else {
            synchronized (workLock) {
				if (shutdownRequested) {
					// after obtaining the work-lock, we have to check to see if shutdown requested again
					dc.log(5, "Shutdown has already been requested, shutting down now." );
	            } else {
	            	try {
	            		dc.log(5, "Waiting until shutdown");
						// Without stats logging this waits with no timeout, relying only on the
						// notify from shutdownSystem.
						workLock.wait();
					} catch (Exception e) {
						logException(e);
					}
	            }
			}
        }
            

		// The runners are stopped only after the wait ends, which means after a shutdown has been
		// requested.
		if (runnerPool != null) 
		    runnerPool.stopRunners();

		this.finish();
		return;
    }

	private void logJobStates(DebugContext dc) {
        Object[] jobstates = null;
		boolean exceptThrown = false;
		try {
	        // The values are copied without the jobStates lock, so a concurrent change can throw;
	        // that case is caught and the report is skipped.
	        jobstates = jobStates.values().toArray();
		} catch (Throwable t1) {
			exceptThrown = true;
            dc.log(9,
                "Exception caught while collecting job data (" +
                t1.getClass().getName() + ")");
		}
        
        // A failed copy or an empty map produces no log line.
        if (exceptThrown || jobstates == null || jobstates.length <= 0) return;

        int runningjobcount = 0;
        int queuedjobcount = 0;
        int transferringjobcount = 0;
        for (int i = 0; i < jobstates.length; i++) {
            JobStateEnum jse = (JobStateEnum) jobstates[i];
            if (jse == RUNNING) {
                runningjobcount++;
            } if (jse == QUEUED) {
        		queuedjobcount++;
        	} if (jse == TRANSFERRING) {
        		transferringjobcount++;
        	}
        }
		dc.log(9,
			"JobManager state @ " + (new Date(System.currentTimeMillis())).toString() + 
			"\n\t Total Jobs             : " + jobstates.length + 
			"\n\t Total Running Jobs     : " + runningjobcount + 
			"\n\t Total Queued Jobs      : " + queuedjobcount +
            "\n\t Total Transferring Jobs: " + transferringjobcount);
		
    }
    
    /**
	* @return The name of the job manager
	*/
	public String getName2() {
		return MANAGER_NAME;
	}

	public void requestFlush() {
        DebugContext dc = debugFlushSystem;
		flushing = true;
        dc.log(5,
				"System flush has been requested");

		synchronized (jobStates) {
			// with no jobs left the system can be shut down right away
			if (jobStates.size() == 0) {
		        dc.log(5,
						"Work queue is empty, peforming system shutdown immediately...");
				shutdownSystem();
				// flushing is static, so it is shared by every JobManager in the JVM.
				flushing = false;
			}
		}
	}

    private void logExceptionMessage(Exception e, String jobName) {
        debugLogException.exception(e);
        Message msg = new Message(JobMessages.EXCEPTION,
                new Object[] {ExceptionUtil.getFullString( e ), jobName});

		messageLogger.logMessage(msg);
        MailServer.send(msg, this.getClass());
    }

    private void logException(Exception e) {
        logExceptionMessage(e, "none");
    }

    private void handleSystemBusy() {
        DebugContext dc = debugHandleShutdownRequest;
        dc.entry();

        boolean shutdown = false;
        synchronized (jobStates) {
            // A shutdown request is honoured only when no jobs exist at all; otherwise SYSTEM_BUSY
            // is sent and nothing else changes.
            if (jobStates.size() == 0) {
                shutdownSystem();
                shutdown = true;
            }
        }

        if (!shutdown) {
            sendMessage( new Message(SystemMessageID.SYSTEM_BUSY), true );
        }

        dc.exit();
    }

    /**
    * Announces the shutdown of this component and stops the translator queue
    */
    @Override
	protected void stopping() {
        DebugContext dc = debugStopping;
        Message msg = new Message(SystemMessageID.COMPONENT_SHUTDOWN, MANAGER_NAME);
		messageLogger.logMessage(msg);
        sendMessage(msg, true);

        // stop the xslt translator queues/threads
        finishTranslatorQueue();

        // the reports are written out here, on this thread: the thread that asked for the flush
        // may be the one that has still to close the system report
        ReportFactory.shutdown();

        dc.exit();
    }

    private void shutdownSystem() {
        DebugContext dc = debugShutdownSystem;
        dc.log(5,
				"Executing system shutdown request.");
		// send a D2E shutdown message
        sendMessage(new Message(CommandMessages.SHUTDOWN_D2E), true);

		try {
			synchronized (workLock) {
				// The flag is set while holding workLock, so workSlice cannot miss it between its
				// check and its wait.
				shutdownRequested = true;
                dc.log(5, "Notifying JobManager's thread that it's time to shutdown");
				workLock.notify();
			}
		} catch (Exception e) {
			dc.exception(e);
		}

        dc.log(5,
				"System shutdown request completed.");
    }

    @Override
	protected void starting() {
        DebugContext dc = debugStarted;
        dc.entry();

	    dc.exit();
    }

    private synchronized void logQueuedJobs() {
        DebugContext dc = debugDoStatusReport;
        StringBuffer buf = new StringBuffer();

        dc.entry();

        try {
			if (dc.isEnabled( 5 )) {
				buf.append("\nQueued Jobs\n");
				buf.append("Pos\t#Job\n");
				buf.append("---\t---\n");
	        }

			messageLogger.logMessage(new Message(JobMessages.REPORT_HEADER, new Date()));
			messageLogger.logMessage(new Message(JobMessages.REPORT_QUEUE_HEADER));

	        if (dc.isEnabled( 5 )) {
	            buf.append("\n\n");

	            dc.log( 5, buf.toString() );
	        }

        	messageLogger.logMessage(new Message(JobMessages.REPORT_FOOTER));

        } catch(Exception e) {
            dc.exception( e );
        } finally {
            dc.exit();
        }
    }

    /**
     * Resumes a job that is in the paused or on-hold state
     * @throws JobNotFoundException
     */
    public void resumeJob(String id) throws JobNotFoundException {
        DebugContext dc = debugResumeJob;
        dc.entry();

		SelverixJob tmpjob = null;

        if (dc.isEnabled( 5 )) {
	        dc.log(5, id);
        }

		synchronized (jobStates) {
	        JobStateEnum oldstate = (JobStateEnum) jobStates.remove(id);
			if (oldstate == null) {
				// not much to resume here
	            dc.log(1, "Job <{0}> was not found.", id);

				throw new JobNotFoundException(id);
			}
			if (oldstate.equals(HELD)) {
				QueuedJob tmpqueuedjob = getQueuedJob(id);
	            if (tmpqueuedjob == null) {
		            // this should not happen
		            dc.log(1, "Expected job <{0}> to be queued, but it was not in the queued list!", id);
	            } else {
		            // 'Q' in the job record matches the QUEUED state.
		            tmpqueuedjob.getJob().setStatus('Q');
		            // just change the status
		            jobStates.put(id, QUEUED);
	            }
			} else if (oldstate.equals(PAUSED)) {
		        tmpjob = getRunningJob(id);
	            if (tmpjob == null) {
		            // this should not happen, a job is in a suspended state, but not accessible from the runningjobs table
		            dc.log(1, "Expected job <{0}> to be running, but it was not in the running map!", id);
	            } else {
		            // restart the job
		            tmpjob.resume(); 

		            // 'R' in the job record matches the RUNNING state.
		            tmpjob.getJobRecord().setStatus('R');
		            jobStates.put(id, RUNNING);
				}
			} else {
	            if (dc.isEnabled( 1 )) {
	                dc.log(1,
						"Unexpected state for job <" + id + ">: " + 
			            oldstate.toString());
	            }
				// Any state that cannot be resumed is put back unchanged.
				jobStates.put(id, oldstate);
			}
		}

        dc.exit();
    }

    /**
     * Sends the status log of a running job
     * @throws JobNotFoundException if the job is not running
     */
    public void reportJobStatus(String id) throws JobNotFoundException {
        DebugContext dc = debugGetJobStatus;
        dc.entry();
		SelverixJob job = null;
		boolean found = false;

        if ( dc.isEnabled( 5 )) {
	        dc.log( 5, id );
        }

		// synchronize on the jobstates to guarantee a consistent copy of the data
		synchronized (jobStates) {
			// The lookup runs under the jobStates lock, but the log is read after the lock is
			// released.
			job = getRunningJob(id);
			if ( job != null) {
				found = true;
			}
		}
		if (found) {
			sendMessage(new Message(JobMessages2.GENERIC_STATUS,
				new Object[] { id, job.getJobLog() }), true);
			dc.exit();
			return;
		}
        JobNotFoundException jnfe = new JobNotFoundException(id);
        dc.exception(jnfe);
        throw jnfe;
    }

    /**
     * Sends a message to the mail server
     * @param msg
     * @param storeLog <code>boolean</code> value determining whether the
     * message is also logged.
     */
    private void sendMessage( Message msg, boolean storeLog ) {
        DebugContext dc = debugSendMessage;
        dc.entry();

        if ( dc.isEnabled(5) ) {
    		dc.log(5, msg.toString() );
        }

			if ( storeLog == true ) {
				messageLogger.logMessage(msg);
			}
        MailServer.send(msg, this.getClass());
        dc.exit();

    }

    public DefaultCacheParmHandlerImpl getSystemParm(){
        return systemParm;
    }

    public void setResourceProvider(
            ResourceManager provider){
        resourceProvider = provider;
    }

    public ResourceManager getResourceProvider(){
        return resourceProvider;
    }

    public void configureIoHandlerFactory(
            IoHandlerFactoryParm param )
            throws SelverixException{

        DebugContext dc = debugAddUserIoHandlerFactory;
        dc.entry();

        String instanceName =
            param.getInstanceName();

        String className =
            param.getClassName();

        AbstractIoHandlerFactory handlerFactory = null;

        try{
            if( instanceName != null &&
                className != null ){
                Class cl = Class.forName(className);
                handlerFactory = (IoStreamHandlerFactory) cl.newInstance();
            }
        }catch (Exception e){
            throw new SelverixException(e,
                new Message( JobMessages.IOHANDLER_ERROR,
                new Object[]{ instanceName, e.getMessage() }));
        }

        if( handlerFactory != null ){
            handlerFactory.init(param);
            ioHandlerFactories.put(instanceName,handlerFactory);
        }

        dc.exit();
    }

    public void addIoHandlerFactory(
            IoStreamHandlerFactory factory,
            String name  ){

        DebugContext dc = debugAddUserIoHandlerFactory;
        dc.entry();

        if( factory != null && name != null ){
            ioHandlerFactories.put(name,factory);
        }
        dc.exit();
    }

    public IoStreamHandlerFactory getIoHandlerFactory(
            String name ){

        DebugContext dc = debugGetUserIoHandlerFactory;
        dc.entry();
        IoStreamHandlerFactory handlerFactory = null;

        if( name != null ){
            handlerFactory =
                (IoStreamHandlerFactory)ioHandlerFactories.get(name);
        }

        dc.exit();
        return handlerFactory;
    }


	/**
	 * Size and thread count apply only on the first call; later calls return the existing queue
	 * and ignore their arguments.
	 */
	public ObjectQueue getTranslatorQueue(int queueSize, int queueThreads) {
		if (translatorQueue == null) {
            synchronized (this) {
                if (translatorQueue == null) {
                    // Both values are raised to at least 1, so a call of getTranslatorQueue(0, 0)
                    // gives a queue of size 1 with one thread.
                    if (queueSize < 1) queueSize = 1;
                    if (queueThreads < 1) queueThreads = 1;

                    translatorQueue = new CommonTranslatorQueue("CommonTranslatorQueue", queueSize, 0);
        			translatorThreads = new PageTranslateThread[queueThreads];
	    			for (int i = 0; i < queueThreads; i++) {
		    			PageTranslateThread component = new PageTranslateThread(this, translatorQueue);
			    		component.start();
				    	translatorThreads[i] = component;
                    }
                }
            }
		}
		return translatorQueue;
	}

    private void finishTranslatorQueue() {
        if (translatorQueue != null) {
			// this should tell all of the translator threads that it's time to quit
			translatorQueue.finishedAdding(0);
			translatorQueue = null;
			translatorThreads = null;
        }
    }
    
    
	/**
	 * Dispatches a message received from the mail server.
	 * @param msg
	 */
	public void deliver(Message msg){
		// A JobNotFoundException from any command is only traced; the sender gets no reply.
		DebugContext dc = debugAddMessage;        
		MessageID msgid = msg.getMessageID();
		
		try {
            if (dc.isEnabled(5)) {
            	dc.log(5, "MsgAvail:" + msg.toString());
            }

		    	if (msgid.equals(CommandMessages.SHUTDOWN_SYSTEM)) {
		            shutdownSystem();
		    	} else if (msgid.equals(CommandMessages.RESUME_JOB)) {
		            resumeJob((String)msg.getObjectElement(0));
		    	} else if (msgid.equals(CommandMessages.STOP_JOB)) {
					cancelJob((String)msg.getObjectElement(0));
		    	} else if (msgid.equals(JobMessages2.FINISHED)) {
		    	    handleJobCompleted((DataMessage)msg);
		    	} else if (msgid.equals(JobMessages2.ERROR)) {
		    	    handleJobFailed((DataMessage)msg);
		    	} else if (msgid.equals(CommandMessages.SHUTDOWN_REQUEST)) {
		            handleSystemBusy();
		    	} else if (msgid.equals(CommandMessages.SUBMIT_JOB)) {
		            JobRecord rec = (JobRecord)msg.getObjectElement( 0 );
                    // Submissions arriving during a flush are refused with a message and are never
                    // queued.
                    if (flushing) {
                        // if system is in the middle of flushing, notify the user, otherwise queue job
                        sendMessage(new DataMessage(
                            JobMessages2.NO_NEW_JOBS_ALLOWED, rec), true);
                    } else {
						doSubmitJob( rec );
                    }
		    	} else if (msgid.equals(CommandMessages.SUSPEND_JOB)) {
		            pauseJob((String)msg.getObjectElement(0));
		    	} else if (msgid.equals(CommandMessages.GET_JOB_STATUS)) {
		            reportJobStatus((String)msg.getObjectElement(0));
		    	} else if (msgid.equals(CommandMessages.GET_JOBMANAGER_STATUS)) {
					// nothing to do for the job manager status
		    	} else if (msgid.equals(CommandMessages.FLUSH_SYSTEM)){
                    requestFlush();
		    	} else {
					messageLogger.logMessage(msg);
				}

		} catch (JobNotFoundException jnfe) {
			dc.exception(jnfe);
		}
	}

	public void setMaxRunningJobs(int mRJ) {
		// The counter keeps its old limit for 0 or negative values, but maxRunningJobs still
		// stores them, and that stored value is what sizes the pool.
		if (mRJ > 0) {
			runningJobCounter.setMaxCount(mRJ);
		}
        maxRunningJobs = mRJ;
	}
	
	public int getMaxRunningJobs() {
	    return maxRunningJobs;
	}

	/**
	 * A method to run a job in its own thread<br>
	 * <ol>
	 * <li>  create job component
	 * <li>  add job component to runningjobs table
	 * <li>  start job component
	 * <li>  return job component
	 * @param jobRec the job to run <br>
	 * @return the started job
	 * @throws JobInitException
	 */
	public SelverixJob startJob(JobRecord jobRec) throws JobInitException {
		// no new jobs are allowed when flushing mode is on
		if (flushing) {
			throw new JobInitException(new Message(JobMessages.FLUSH_MODE, jobRec.getJobName()));
		}
		SelverixJob job = new ComponentManager(this, jobRec);
		applyProperties(job);
		StartJobThread dedicatedThread = new StartJobThread();
		dedicatedThread.job = job;

        synchronized (jobStates) {
			// The state is keyed by job name while runningJobs is keyed by job id.
			jobStates.put(jobRec.getJobName(), RUNNING);
			runningJobs.put(job.getJobId(), job);
			// The thread is started while the lock is held, so the job is already registered by
			// the time it can report back.
			dedicatedThread.start();
        }

		return job;
	}
	
	/**
	 * A method to run a job synchronously, waiting for it to finish.<br>
	 * If the maximum of running jobs is reached, the job is queued first
	 * and waits until it is signalled.
	 * <ol>
	 * <li> increase jobs running
	 * <li> instantiate a job component
	 * <li> apply any optional settings for a job
	 * <li> add job component to runningjobs table
	 * <li> start job component and wait for its completion
	 * @param jobRec the job to run <br>
	 * @throws JobInitException
	 */
	public void runJob(JobRecord jobRec) throws JobInitException {
        DebugContext dc = debugRunJob;
        dc.entry();

		// no new jobs are allowed when flushing mode is on
		if (flushing) {
			throw new JobInitException(new Message(JobMessages.FLUSH_MODE, jobRec.getJobName()));
		}

        boolean wasstarted = false;
        // The slot is taken before the job is built; every path that does not end up running the
        // job has to give the slot back or pass it on.
        boolean slotAvailable = runningJobCounter.tryIncrementRunning();
        while (!wasstarted) {
	        if (slotAvailable) {
				if (dc.isEnabled(5)) {
					dc.log(5, "Starting to run Job <" + jobRec.getJobName() + ">" );
		        }
		        SelverixJob job = null;
		        
				int jobsStarted = 0;
				try {
					job = new ComponentManager(this, jobRec);
					applyProperties(job);
					jobsStarted++;
				} catch (JobInitException jie) {
					// jobsStarted is 0 whenever construction throws, so a failed init always
					// returns the slot and rethrows.
					if (jobsStarted <= 0) {

						runningJobCounter.decrementRunning();
                        dc.log(1, "Job Initialization failed for Job <{0}>", jobRec.getJobName());
		                dc.exception(jie);
						throw jie;
					}
				}
				// register the job as running
				synchronized (jobStates) {
				    // Both the state map and runningJobs are keyed by job id here.
					jobStates.put(job.getJobId(), RUNNING);
					runningJobs.put(job.getJobId(), job);
		        }

                // Profile
                JobProfilingParmHandler jpParms = 
                    systemParm.getJobProfiling();

                if (jpParms.getEnabled()){
                    if (profilingCounter.getCounter() != -1) {
                        jobRec.setProfiler(
                            new MemoryProfilingThread(jobRec,
                            profilingStats, jpParms.getSleepInterval()));
                    }
                }

				job.start4();
                wasstarted = true;
				
            	// runJob blocks the calling thread until the job record reports completion.
            	jobRec.waitForCompletion();
                
                if (jpParms.getEnabled() && profilingCounter.getCounter() != -1) {                
                    if (profilingCounter.getCounter() > 0) {
                        profilingCounter.decrementCounter();
                    }
    
                    // adjust max running jobs
                    if (profilingCounter.getCounter() == 0) {
                        profilingCounter.setCounter(-1);
    
                        int tempJobsToRun = computeMaxRunningJobs();
                        setMaxRunningJobs(tempJobsToRun);
    
                        if (jpParms.getLogStatistics()) {
                            Runtime rt = Runtime.getRuntime();
                            long tempMemUsed = rt.totalMemory() - rt.freeMemory();
    
                            messageLogger.logMessage(
                                new Message(JobMessages.JOB_PROFILING_STATS,
                                    new Long(profilingStats.getStartMemory() ),
                                    new Long(tempMemUsed),
                                    new Long(profilingStats.getPeakMemory()) ));
                        }
    
                        messageLogger.logMessage(
                            new Message(JobMessages.MAXCONCURRENTJOBS_OVERRIDE,
                                new Integer(tempJobsToRun) ));
                    }
                }
			} else {

				if (dc.isEnabled(5)) {
					dc.log(5, "Max jobs already running, waiting to run Job <" + jobRec.getJobName() + ">" );
		        }
				QueueStateEnum qse = getQueueState();
				jobRec.setQueueState(qse);
				// A job turned away here keeps the slot count as is, because it never held a slot.
				if (qse != ACCEPTING_JOBS) {
	        		if (dc.isEnabled(1)) {
						dc.log(1, "Queue is currently not accepting new jobs <{0}>", jobRec.getJobName()
						+ ", " + qse.toString());
					}
					Message jsm = new Message(JobMessages2.JOB_SUBMIT_DENIED, jobRec.getJobName(), 
						qse.toString());
					sendMessage(jsm, true);

                    return;
				}

				// then if too many, then we'll have to wait on the queue
				QueuedJob tmpjob = new QueuedJob(jobRec, false);
				// The monitor on tmpjob is taken before the job becomes visible in queuedJobs, so
				// startNextQueuedJob cannot notify it before this thread is waiting; a notify sent
				// in that gap would be lost and the job would wait forever.
				synchronized (tmpjob) {
					synchronized (jobStates) {
						// put the job in the queue
						jobStates.put(jobRec.getJobName(), QUEUED);
						queuedJobs.addLast(tmpjob);
					}
						try {
						    // wait until a finishing job hands its slot over to this one
							tmpjob.wait();
							slotAvailable = true;
						} catch (InterruptedException ie) {
							// An interrupt leaves the loop with the job still recorded as QUEUED
							// in jobStates and still present in queuedJobs.
							break;
						}
					
				}

			}
        }
        dc.exit();
	}

    /**
	 * Removes a failed job, logs its message and hands its slot to the next queued job; shuts the
	 * system down once a flush has no jobs left
     */
    private void handleJobFailed(DataMessage dmsg) {
        DebugContext dc = debugHandleErroredJob;
    	String jobid = dmsg.getResource().getJobName();
		synchronized (jobStates) {
			JobStateEnum oldjse = (JobStateEnum) jobStates.remove(jobid);
			if (oldjse == null) {
                dc.log(1, "Job <{0}> was not found in the main map, hopefully it failed on initialization", jobid);
			} else {
				if (oldjse.equals(RUNNING)) {
					runningJobs.remove(jobid);
				} else {
					if (dc.isEnabled(1)) {
						dc.log(1, "Unexepected Job State for Job <" + jobid + ">: " + 
						oldjse.toString());
					}
				}
			}
            // In flush mode the last job to leave triggers the shutdown, because requestFlush
            // shuts down right away only when there were no jobs at that moment.
            if (flushing) {
				// flush the system once all jobs are gone
				if (jobStates.size() == 0) {
                    if (dc.isEnabled(9)) {
						dc.log(9, "Flush mode is on, no more jobs around, shutdown now");
					}
					shutdownSystem();
				} else {
					if (dc.isEnabled(9)) {
	                    dc.log(9, "Flush mode is on, still jobs around");
					}
				}
            }
		}

		messageLogger.logMessage(dmsg);

		// the failed job's slot goes to the next queued job or back to the counter
		synchronized (jobStates) {
			if (queuedJobs.isEmpty() == false) {
				startNextQueuedJob();
			} else {
				runningJobCounter.decrementRunning();
			}
		}
	}

	/**
	 * Removes a finished job, logs its message and hands its slot to the next queued job.
	 * @param dmsg
	 */
	private void handleJobCompleted(DataMessage dmsg) {
        String jobid = "";
        DebugContext dc = debugHandleCompletedJob;
        
        try {
        	jobid = dmsg.getResource().getJobName();
			synchronized (jobStates) {
				// Only jobs that still have a state entry are removed from runningJobs; the slot
				// is still passed on below in either case.
				if ((JobStateEnum) jobStates.remove(jobid) == null) {
		            dc.log(1, "Job <{0}> not found!", jobid);
				} else {
					runningJobs.remove(jobid);
                    if (flushing) {
						// flush the system once all jobs are gone
						if (jobStates.size() == 0) {
		                    if (dc.isEnabled(9)) {						
								dc.log(9, "Flush mode is on, no more jobs around, shutdown now");
							}
							shutdownSystem();
						} else {
							if (dc.isEnabled(9)) {						
		                        dc.log(9, "Flush mode is on, still jobs around");
							}
						}
                    }
				}
	        }

            if (dmsg != null) {
                messageLogger.logMessage(dmsg);
            }
        } catch (Exception e) {
            dc.exception(e);
        }

		if (dc.isEnabled(5)) {
			dc.log(5, "Finished Job <" + jobid + ">" );
        }
		
		// A completed job's slot goes either to the next queued job or back to the counter, never
		// to both; runningCount drops only when nobody is waiting.
		synchronized (jobStates) {
			if (queuedJobs.isEmpty() == false) {
				startNextQueuedJob();
			
			} else {
				runningJobCounter.decrementRunning();
			}
		}
		
	}

	private void startNextQueuedJob() {
		DebugContext dc = debugLaunchWaitingJob;
		
		QueuedJob tmpqueuedjob = null;
		boolean urgent = false;
		boolean normal = false;
		synchronized (jobStates) {
			if (queuedJobs.isEmpty() == false) {
				// The head is removed and then put back if urgent, so the queue order stays the
				// same; an urgent head is left for a JobRunnerThread to pick up, and a non-urgent
				// head is removed for good and woken directly.
				tmpqueuedjob = (QueuedJob) queuedJobs.removeFirst();
				if (tmpqueuedjob.isUrgent()) {
					queuedJobs.addFirst(tmpqueuedjob);
					urgent = true;
				} else {
					normal = true;
				}
			}
		}
		if (urgent) {
			// Runner threads wait on the queuedJobs monitor, so notifying it wakes one runner to
			// take the urgent head.
			synchronized (queuedJobs) {
				queuedJobs.notify();
			}
		} else if (normal) {
			// Synchronous runJob callers wait on their own QueuedJob, so only that caller is
			// woken.
			synchronized (tmpqueuedjob) {
				tmpqueuedjob.notify();
			}
		}
    }

	/**
	 * Get the JobRunnerPool associated with this JobManager.  Create if it doesn't already exist
	 * @return The JobRunnerPool associated with this manager
	 */
	private JobRunnerPool getRunnerPool() {
		if (runnerPool == null) {
			synchronized (this) {
				if (runnerPool == null) {
					// The pool is sized from maxRunningJobs as it stands on first use; a later
					// setMaxRunningJobs call does not resize it.
					runnerPool = new JobRunnerPool(maxRunningJobs);
				}
			}
		}
		return runnerPool;
	}


	/** Make sure the job is ok to run */
	protected synchronized QueueStateEnum  getQueueState() {

	    QueueStateEnum state = ACCEPTING_JOBS;

	    /* Check if the queue size is ok */
	    CheckQueuedJobsParmHandler cqParm = systemParm.getCheckQueuedJobs();
	    if (cqParm.getEnabled()){
	        // The heap check runs after the queue check, so when both limits are reached
	        // HEAP_LIMIT_REACHED is the one reported.
	        if (this.queuedJobs.size() >= cqParm.getMaxQueuedJobs() ) {
	        	// The queue limit has been reached, don't queue or run any new jobs
			    state = QUEUE_LIMIT_REACHED;
	        }
	    }


        /* Check if the heap usage is ok */
        CheckHeapUsageParmHandler chParm =
            systemParm.getCheckHeapUsage();

        if (chParm.getEnabled()) {
            Runtime rt = Runtime.getRuntime();

            long memAllowed = getMaxMemory();

            long memUsed = (rt.totalMemory() - rt.freeMemory());

            // The percentage is taken against getMaxMemory, for example 600 MB used of 1000 MB
            // gives 60.
            double usedPct = ((double) memUsed / (double) memAllowed) * 100;

            if (usedPct >= chParm.getMaxHeapPercent()) {
                state = HEAP_LIMIT_REACHED;
            }
        }

		return state;
	}

	/**
	* Submits a JobRecord to be run, see {@link #doSubmitJob(JobRecord)}.
	* @param jobRec the <code>JobRecord</code> to submit
	* @param runSynchronously whether to wait for the JobRecord to finish 
	*/
	public void submitJob(JobRecord jobRec, boolean runSynchronously) {
        doSubmitJob(jobRec);
        if (runSynchronously == true) {
            jobRec.waitForCompletion();
        }
    }
    
    public void doSubmitJob(JobRecord jobRec) {
        DebugContext dc = debugSubmitJob;

		String tempJobName = jobRec.getJobName();
		dc.log(9, "Job <{0}> is being submitted", jobRec.getJobName());
        

        JobProfilingParmHandler jpParms = 
            systemParm.getJobProfiling();

        // while profiling, jobs are run one by one until the profiling counter runs out
        if (jpParms.getEnabled() && profilingCounter.getCounter() != -1) {
            // Locking this stops two submitters from both finishing profiling and recomputing the
            // limit at the same time.
            synchronized (this) {
                // The counter is read a second time under the lock because another thread may have
                // ended profiling since the unlocked check.
                if (profilingCounter.getCounter() == -1) {
                    // profiling has already been finished
                }
				else if (profilingCounter.getCounter() > 0) {
					try {
                        // While profiling, jobs run synchronously on the submitting thread, one at
                        // a time, since configure set the limit to 1.
                        runJob( jobRec );
                        return;
                    } catch (JobInitException jie) {
                        synchronized (jobStates) {
    						jobStates.remove( tempJobName );
                        }
                        dc.exception(jie);
                        messageLogger.logMessage(new Message(JobMessages.JOB_START_FAILED,
                            new Object[] { tempJobName, ExceptionUtil.getLocalizedMessage(jie)}));
                    }
                } else {
                    profilingCounter.setCounter(-1);

                    int tempJobsToRun = computeMaxRunningJobs();
                    setMaxRunningJobs(tempJobsToRun);

                    if (jpParms.getLogStatistics()) {
                        Runtime rt = Runtime.getRuntime();
                        long tempMemUsed = rt.totalMemory() - rt.freeMemory();

                        messageLogger.logMessage(
                            new Message(JobMessages.JOB_PROFILING_STATS,
                                new Long(profilingStats.getStartMemory() ),
                                new Long(tempMemUsed),
                                new Long(profilingStats.getPeakMemory()) ));
                    }

                    messageLogger.logMessage(
                        new Message(JobMessages.MAXCONCURRENTJOBS_OVERRIDE,
                            new Integer(tempJobsToRun) ));
                }
            }
        }

		if (flushing) {
            dc.log(1, "Flush mode is on, Cannot accept Job submission for Job <{0}>",
            	tempJobName);
			sendMessage(new DataMessage(JobMessages2.NO_NEW_JOBS_ALLOWED, jobRec), true);
			// notifyDone releases any caller blocked in submitJob waiting for completion, because
			// a refused job will never finish.
			jobRec.notifyDone();
			return;
		}

		QueueStateEnum qse = getQueueState();
		jobRec.setQueueState(qse);
		if (qse != ACCEPTING_JOBS) {
    		if (dc.isEnabled(1)) {
				dc.log(1, "Queue is currently not accepting new jobs <{0}>", tempJobName
				+ ", " + qse.toString());
			}
			Message jsm = new Message(JobMessages2.JOB_SUBMIT_DENIED, tempJobName, 
				qse.toString());
			sendMessage(jsm, true);

            return;
		}

		// A runner is added before the job is queued, so the pool grows, up to its fixed size,
		// only when there is demand.
		getRunnerPool().addRunner();
		
		QueuedJob tmpjob = new QueuedJob(jobRec, true);
		
		// Do not hold locks for logically incorrect jobs
        if (tempJobName == null || tempJobName.equals("")) {
            dc.log(1, "Job name cannot be null");
        } else {
			// announced before a runner can take it, so listeners know the job before it starts
			sendMessage(new DataMessage(JobMessages2.QUEUED, jobRec), true);
			synchronized (jobStates) {
				// put the job in the queue
				jobStates.put(tempJobName, QUEUED);
				queuedJobs.add(tmpjob);
			}
			// wake up a waiting job runner
			synchronized (queuedJobs) {
				try {
					queuedJobs.notify();
				} catch (IllegalMonitorStateException imse) {
					dc.exception(imse);
				}
			}
        }
    }

	public void setProperties(Properties props) {
		this.properties = props;
	}

	public void applyProperties(SelverixJob job) {
		// Manager-wide properties overwrite any job property with the same key.
		Properties jobProps = job.getJobProperties();
		if (properties != null) {
			Enumeration enum2 = properties.keys();
			while (enum2.hasMoreElements()) {
				String key = (String) enum2.nextElement();
				String value = properties.getProperty(key);
				jobProps.setProperty(key, value);	
			}
		}
	}

    long getMaxMemory() {
        CheckHeapUsageParmHandler chParm =
            systemParm.getCheckHeapUsage();

        long memAllowed = 0;
        if (chParm.getEnabled()){
            // The heap size is given in megabytes; for example 512 becomes 536870912 bytes.
            memAllowed = 1024 * 1024 * chParm.getHeapSize();
        }


        // the runtime's maximum memory, looked up reflectively, takes precedence
        Runtime rt = Runtime.getRuntime();
		Class c = rt.getClass();

		try {
			// The runtime's maxMemory replaces the configured value whenever the reflective call
			// works; only the listed reflection failures keep the configured size.
			Method meth =
				c.getMethod("maxMemory", null);
			memAllowed = ((Long)
				meth.invoke(rt, null)).longValue();
		} catch (NoSuchMethodException e) {
			// keep the configured value

		} catch (IllegalAccessException e) {
			// keep the configured value

		} catch (InvocationTargetException e) {
	  		// keep the configured value

		} catch (IllegalArgumentException e) {
			// keep the configured value

		}

        return memAllowed;
    }

    int computeMaxRunningJobs() {
        CheckHeapUsageParmHandler chParm =
            systemParm.getCheckHeapUsage();

        float maxPercent = 1;

        if (chParm.getEnabled()) {
            maxPercent = chParm.getMaxHeapPercent() / 100f;
        }

        Runtime rt = Runtime.getRuntime();

        long memUsed = (rt.totalMemory() - rt.freeMemory());

        // For example, with a 1000 MB maximum, 80 percent allowed and 300 MB in use, availMem is
        // 500 MB; with a 120 MB peak per job that allows 4 jobs.
        long availMem = (long)(getMaxMemory() * maxPercent) - memUsed;

        // profilingStats exists only when profiling was enabled in configure; without it this
        // throws a NullPointerException.
        int tasksAllowed =
            (int) (availMem / profilingStats.getPeakMemory());

        // The result is never below 1, even when memory is already over the limit and availMem is
        // negative.
        if (tasksAllowed < 1) {
            tasksAllowed = 1;
        }

        return tasksAllowed;
    }

    

    /**
     * JobRunnerThread is a thread that continues to pull jobs from
     * the queue <p>
     * We have a pool of Runner threads, these threads don't have to be
     * created again and again, as this would be costly.<p>
     */
    class JobRunnerThread extends Thread {
        JobManager manager;
        JobRecord pendingJob = null;

		// keep a reference to the global running job map
		Map runningJobMap;
		// and to the global queued job list
		LinkedList jobQueue;
		
		int threadNumber;
		boolean running = true;
	    int jobsRun = 0;

        JobRunnerThread(JobManager manager, Map runningJobMap, LinkedList queuedJobMap, int threadnum){
            this.manager = manager;
            this.runningJobMap = runningJobMap;
            this.threadNumber = threadnum;
            this.jobQueue = queuedJobMap;

            this.setName("JobRunnerThread-" + threadnum);
		}

		void setPendingJob(JobRecord job) {
			pendingJob = job;
		}
		
		private void initJob(JobRecord jobRecord) throws JobInitException {
            SelverixJob tempJob = null;

            tempJob = new ComponentManager(manager, jobRecord);
            String jobId = tempJob.getJobId();
            
            applyProperties(tempJob);
            
            // only a held job is not started
            boolean started = true;
		    JobStateEnum stateEnum = null;
            // jobStates guards both runningJobs and queuedJobs, so the state change and the
            // running-map insert happen as one step with respect to the other methods.
            synchronized (JobManager.getJobStates(JobManager.this)) {
		        // get the old state
				stateEnum = (JobStateEnum) JobManager.getJobStates(JobManager.this).remove(jobId);
				if (stateEnum != null) {
					// TRANSFERRING is accepted as well as QUEUED because run() moves a job to
					// TRANSFERRING before handing it to initJob.
					if (stateEnum.equals(getQueuedState()) || stateEnum.equals(getTransferringState())) {
						JobManager.getJobStates(JobManager.this).put(jobId, JobManager.getRunningState());
						runningJobMap.put(jobId, tempJob);
					} else if (stateEnum.equals(getHeldState())) {
					    started = false;
					}
				}
            }
			// start4 is called outside the jobStates lock so a slow job start does not block other
			// state changes.
			if (started) tempJob.start4();
        }
        
		public void run() {
			DebugContext dc = getRunDebugContext();
		    QueuedJob tempJob = null;
		    
		    while (running) {
				if (pendingJob != null) {
					try {
						initJob(pendingJob);
						jobsRun++;
					} catch (JobInitException e) {
						String tempstr = pendingJob.getJobName();
						synchronized (JobManager.getJobStates(JobManager.this)) {
							JobManager.getJobStates(JobManager.this).remove(tempstr);
						}
						dc.exception(e);
		                JobManager.getMessageLogger(JobManager.this).logMessage(new Message(JobMessages.JOB_START_FAILED,
		                    new Object[] { pendingJob.getJobName(),
		                    ExceptionUtil.getLocalizedMessage(e)}));
					}
					pendingJob = null;
				}
					
				boolean UrgentJobPending = false;
				boolean shouldExit = false;
				synchronized (JobManager.getJobStates(JobManager.this)) {
					// continue running jobs until we are told to stop
					if (running == false) break;
				    tempJob = null;
						// A non-urgent head belongs to a synchronous runJob caller waiting on its
						// own QueuedJob, so it is left in place and this runner waits instead.
						if (jobQueue.isEmpty() == false) {
							if (((QueuedJob) jobQueue.getFirst()).isUrgent()) {
								tempJob = (QueuedJob) jobQueue.removeFirst();
							} else {
								tempJob = null;
								shouldExit = true;
							}
							if (tempJob != null) {
								String tempstr = tempJob.getJob().getJobName();
								// the job should only be changed from queued to running in one event in time
								JobStateEnum oldQuState = (JobStateEnum) JobManager.getJobStates(JobManager.this).remove(tempstr);
								if (oldQuState == null) {
                                    dc.log(1, "Job <{0}> was not found in the main map!!!", tempstr);                                        
								} else if (oldQuState.equals(getQueuedState())) {
		                            if (dc.isEnabled(9)) {
		            	            	dc.log(9,
										"Job <" + tempstr + "> is changing states from 'Queued' to 'Transferring'");
		                            }
									JobManager.getJobStates(JobManager.this).put(tempstr, JobManager.getTransferringState());
								} else {
		                            if (dc.isEnabled(1)) {
		                                dc.log(1,
										"Unexpected state for job <" + tempstr + ">: " + 
							            oldQuState.toString());
		                            }
								}
							}
							if (tempJob != null) {
								pendingJob = tempJob.getJob();
								// wake another runner if more jobs are waiting
                                if (jobQueue.isEmpty() == false) {
									// Another runner is woken only when jobs remain after this
									// one takes the head.
									UrgentJobPending = true;
                                }
							}
						} else {

                            // With flush mode on and no queued jobs left, the runner asks the
                            // manager to shut down and keeps looping until stopRunning is called.
                            if (JobManager.isFlushing()) {
								JobManager.requestManagerShutdown(JobManager.this);
							} else {
	                            shouldExit = true;
							}
						}
				}

				if (UrgentJobPending || shouldExit) {
					synchronized (jobQueue) {
						if (UrgentJobPending) {
								jobQueue.notify();
						} else if (shouldExit) {
							// no work, wait until a job is queued
							try {
								// The wait ends on a notify from doSubmitJob, startNextQueuedJob
								// or stopRunners; stopRunners sets running to false first, so the
								// loop then exits.
								jobQueue.wait();
							} catch (InterruptedException ie) {
                                dc.exception(ie);
							}
						}
					}
				}
		    }
            if (dc.isEnabled(5)) {
                dc.log(5, "JobRunnerThread " + threadNumber
                    + " is quitting, total jobs ran = " + jobsRun
                    + ", " + (new Date(System.currentTimeMillis())).toString());
            }
		}
		
		void stopRunning() {
			running = false;
		}
    }	// class JobRunnerThread
    
    /**
     * The urgent flag separates entries picked up by runner threads from those of synchronous
     * runJob callers, which each wait on their own entry.
     */
    class QueuedJob {
	    JobRecord job;
	    boolean urgent = false;
	    
	    QueuedJob(JobRecord jobRec, boolean urgent) {
		    this.job = jobRec;
		    this.urgent = urgent;
		}
		
		JobRecord getJob() {
			return job;
		}
		
		boolean isUrgent() {
			return urgent;
		}
    }

    class StartJobThread extends Thread {

		SelverixJob job = null;

		StartJobThread() {
		}

		/**
		 * The reference is cleared after start4 returns, so this thread does not keep the job
		 * reachable.
		 */
		public void run() {
			job.start4();
    		job = null;
		}
	}
	/**
	 * The counter is -1 when profiling is off or finished, and otherwise the number of jobs still
	 * to profile.
	 */
	class JobProfilingCounter {
        private int counter;

        JobProfilingCounter() {
            this.counter = -1;
        }

        public void setCounter(int counter) {
            synchronized (this) {
                this.counter = counter;
            }
        }

        public int getCounter() {
            synchronized (this) {
                return this.counter;
            }
        }

        public void decrementCounter() {
            synchronized (this) {
                this.counter--;
            }
        }
	}


	/**
	 * runningCount counts job slots in use, including slots handed straight to a queued job;
	 * maxCount changes only through setMaxRunningJobs.
	 */
	class RunningJobCounter {
		int maxCount;
		int runningCount = 0;
		
		RunningJobCounter() {
			runningCount = 0;
			maxCount = 5;
		}
		
		/**
		 * The new limit takes effect on later increments and leaves jobs that are already running
		 * untouched.
		 */
		void setMaxCount(int maxCount) {
			this.maxCount = maxCount;
		}
		
		
		synchronized void decrementRunning() {
			runningCount--;
		}

		synchronized boolean tryIncrementRunning() {
			if (runningCount < maxCount) {
				runningCount++;
				return true;
			} else {
				return false;
			}
		} 
	}
	
	/**
	* The pool of job runner threads.
	*/
	class JobRunnerPool {
		
		/** 
		 * The maximum number of threads the user wants to use for running jobs
		 */
		final int maxRunners;
		/**
		 * Total number of JobRunnerThreads started so far
		 */
		ModifiableInt runnerCount;
		
		/** The actual thread pool */
		final ArrayList runners;
		
		JobRunnerPool(int maxJobs) {
			runners = new ArrayList();
			runnerCount = new ModifiableInt(0);
			this.maxRunners = maxJobs;
		}
		
		/**
		 * Add a runner, and kick it off, as long as the runner threshold has not yet been met
		 */
		void addRunner() {
			// The unlocked check avoids taking the lock once the pool is full; the check is
			// repeated under the lock so two callers cannot both go past maxRunners.
			if (maxRunners > runnerCount.m_i) {
			    synchronized (runnerCount) {

					if (maxRunners > runnerCount.m_i) {
						runnerCount.m_i++;
	
						Thread runner = new JobRunnerThread(JobManager.this, getRunningJobs(JobManager.this),
							getQueuedJobs(JobManager.this), runnerCount.m_i);
							
						runner.start();
						runners.add(runner);
					}
				}
			}
		}

		void stopRunners() {
			Iterator iter = runners.iterator();
			while (iter.hasNext()) {
				((JobRunnerThread) iter.next()).stopRunning();
			}
			
			// notifyAll is needed here because every idle runner waits on the queuedJobs monitor
			// and each must see running set to false before join can return.
			synchronized (getQueuedJobs(JobManager.this)) {
				getQueuedJobs(JobManager.this).notifyAll();	
			}

			// join with the runner threads
			Iterator joinIter = runners.iterator();
			while (joinIter.hasNext()) {
				try {
					((JobRunnerThread) joinIter.next()).join();
				} catch (Exception e) {
					// A join failure is logged and the remaining runners are still joined.
					logRunnerException(JobManager.this, e, "Error while stopping JobRunnerThread");
				}
			}
		}
	}

	static Map getJobStates(JobManager jobManager) {
		return jobManager.jobStates;
	}
	static JobStateEnum getQueuedState() {
		return QUEUED;
	}
	static JobStateEnum getTransferringState() {
		return TRANSFERRING;
	}
	static JobStateEnum getRunningState() {
		return RUNNING;
	}
	static JobStateEnum getHeldState() {
		return HELD;
	}
	static DebugContext getRunDebugContext() {
		return debugRun;
	}
	static AbstractSelverixLogger getMessageLogger(JobManager jobManager) {
		return jobManager.messageLogger;
	}
	static boolean isFlushing() {
		return flushing;
	}
	static void requestManagerShutdown(JobManager jobManager) {
		jobManager.shutdownSystem();
	}
	static Map getRunningJobs(JobManager jobManager) {
		return jobManager.runningJobs;
	}
	static LinkedList getQueuedJobs(JobManager jobManager) {
		return jobManager.queuedJobs;
	}
	static void logRunnerException(JobManager jobManager, Exception e, String arg) {
		jobManager.logExceptionMessage(e, arg);
	}
}
