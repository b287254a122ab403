/*
 * Holds everything known about one transformation job: its configuration identity, requestor,
 * input and output, a status code with a timestamp for each transition, and the messages, errors
 * and throwables logged while it runs. setStatus drives the lifecycle timestamps, and
 * getCompletionCode later derives a TaskStatus from the final status and the collected errors.
 * Threads coordinate through waitForCompletion and notifyDone, which share the done and waiting
 * flags under the record's monitor. As a ResultSink it forwards accepted objects to an optional
 * parent. It also keeps per-job listeners, stream factories, and a transformer that can be built
 * lazily from the job's application configuration.
 */
package com.selverix.d2e.types;

import com.selverix.d2e.dcom.parm.FontModeEnum;
import com.selverix.d2e.io.D2ESeekableByteArrayInputStream;
import com.selverix.d2e.io.IJobIoOverride;
import com.selverix.d2e.io.IStreamPassback;
import com.selverix.d2e.io.IoStreamHandlerFactory;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.log.HandlerEntry;
import com.selverix.d2e.log.JobMessageListener;
import com.selverix.d2e.log.LogFilter;
import com.selverix.d2e.log.MessageOccurrenceCounter;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.d2e.system.profiling.MemoryProfilingThread;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.transform.common.fontmap.ResultSink;
import com.selverix.d2e.transform.common.xif.XifPageBuilder;
import com.selverix.d2e.transform.common.xif.parm.XifOptions;
import com.selverix.jobs.TaskStatus;
import com.selverix.jobs.JobManager;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class JobRecord 
	implements ResultSink, IJobIoOverride {
	
	private static final DebugContext NOTIFY_CONTEXT = Debug.getDC ("com.selverix.d2e.types.JobRecord.notifyJobIsDone");
	private static final DebugContext WAIT_CONTEXT = Debug.getDC ("com.selverix.d2e.types.JobRecord.waitForJobToComplete");
	private static final DebugContext STATUS_CONTEXT = Debug.getDC ("com.selverix.d2e.types.JobRecord.setStatus");
    private static final DebugContext COMPLETION_CONTEXT = Debug.getDC ("com.selverix.d2e.types.JobRecord.setCompletionCode");

    /**
     * Status codes accepted by setStatus; any other character is rejected there. getReport prints
     * the raw character, so a running job shows as R.
     */
    public static final char STATUS_HELD = 'H';
    public static final char STATUS_QUEUED = 'Q';
    public static final char STATUS_RUNNING = 'R';
    public static final char STATUS_ERRORED = 'E';
    public static final char STATUS_FINISHED = 'F';
    public static final char STATUS_SUSPENDED = 'S';
    public static final char STATUS_NEW = 'N';
    public static final char STATUS_ACCEPTED = 'A';

    // variables that track the job's status

    private char status = STATUS_NEW;
    /**
     * Null until setCompletionCode is called or getCompletionCode derives a value; once set, it is
     * returned unchanged.
     */
    private TaskStatus completion = null;
    private long queuedTime = 0;
    private long startedTime = 0;
    private long stoppedTime = 0;
    private long erroredTime = 0;
    private long pausedTime = 0;
    private long finishedTime = 0;
    /**
     * Only reported after FINISHED; getProcessingTime returns 0 for any other current status.
     */
    private long processingTime = 0; // finishedTime - startedTime
    private long createdTime = 0; // when the job record was created
    private int priority = 0;
    private int flags = 0;
    /**
     * Both flags are changed only under this record's monitor in waitForCompletion and notifyDone;
     * done never goes back to false.
     */
    private boolean done = false;
    private boolean waiting = false;

    // variables that define the job

    private String jobName = "";
    private String requestorName = "";
    private String requestorRef = "";
    private String configName = "";
    private String configPath = "";
    private String input;
    private String output;
    private XdcApplication jobConfig = null;
    private FontModeEnum mode = FontModeEnum.MFCT;
    private ResultSink parent = null;
    private FontParms parmMapping = null;
    private boolean suppressed = false;
    private IStreamPassback streamPassback;
    /**
     * The list holds HandlerEntry objects; listenerArray is a cached snapshot that addListener and
     * removeListener reset to null and getListeners rebuilds.
     */
    private ArrayList listeners = null;
    private HandlerEntry[] listenerArray = null;
    private MessageOccurrenceCounter stats = new MessageOccurrenceCounter();
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private String inputName = null;
    private String outputName = null;
    /**
     * Created by the first putStream; getStreams returns null until then.
     */
    private Map streams; // <IoStreamHandlerFactory>
    
    // job status summary

    public Vector messages = new Vector (); // <ComponentLogEvent>
    public Vector errors = new Vector (); // <ComponentLogEvent>
    public Vector throwables = new Vector (); // <Throwable>

    private JobManager.QueueStateEnum queueState = null;
    private Object attachment = null;
    private XifPageBuilder transformer;
    private InputCollectionParm[] inputParms = null;
    private D2ESeekableByteArrayInputStream[] inputStreams = null;
    private MemoryProfilingThread profiler = null;

    /**
     * When no config path is given and the name's last dot is after its first character, the full
     * name becomes the path and the bare file name becomes the config name. For example
     * "apps/report.xdc" gives path "apps/report.xdc" and name "report"; both '/' and '\\'
     * separators are stripped. A name with no dot, or whose last dot is at index 0, is kept as
     * given and the path is left as passed.
     */
    public JobRecord (String configName, String configPath, String requestorName, String requestorRef, String input, String output) {
    	int idx;

		// without a config path, derive the path and the bare name from the config name
		if (configPath == null || configPath.length() == 0) {
			idx = configName.lastIndexOf('.');
			if (idx > 0) {
				configPath = configName;
				configName = configName.substring(0, idx);
				idx = configName.lastIndexOf('/');
				if (idx >= 0)
					configName = configName.substring(idx + 1);
				idx = configName.lastIndexOf('\\');
				if (idx >= 0)
					configName = configName.substring(idx + 1);
			}
		}
		this.configName = configName;
		this.configPath = configPath;
        this.requestorName = requestorName;
        this.requestorRef = requestorRef;
        this.input = input;
        this.output = output;
        // The only timestamp set without a status change; getCreatedDate and getReport read it.
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * Passing an empty path makes the main constructor derive the path from configName.
     */
    public JobRecord (String configName, String requestorName, String requestorRef, String input, String output) {
    	this (configName, "", requestorName, requestorRef, input, output);
    }

    /**
     * The transformer is built eagerly here, and the cast requires the application to also be an
     * ApplicationParmHandler, otherwise a ClassCastException is thrown.
     */
    public JobRecord (XdcApplication app, String requestorName, String requestorRef, String input, String output, String name, String path) {
    	this (name, path, requestorName, requestorRef, input, output);    
    	this.jobConfig = app;
    	this.transformer = new XifPageBuilder(((ApplicationParmHandler) app).getXifOptions());
    }
    
    public String toString () {
        StringBuffer sb = new StringBuffer (100);
        sb.append ("Job Name=").append (this.jobName);
        sb.append ("Job ConfigPath=").append (this.configPath);
        sb.append (",Job Config=").append (this.configName);
        sb.append (",Input=").append (this.input);
        sb.append (",Output=").append (this.output);
        return sb.toString ();
    }

    /**
     * Stamps the time of the transition for the given code, then stores the code. Repeating a
     * transition overwrites its earlier stamp, and ACCEPTED records no time. An unknown code
     * throws IllegalArgumentException carrying that character and leaves the status unchanged.
     */
    public void setStatus (char status) 
    throws IllegalArgumentException {
	
    	DebugContext context = STATUS_CONTEXT;
	    context.entry ();
	    
	    boolean valid = true;
	    
	    // set the date time when it was set to the given status
	    // that way you have a complete blurb of what happened and when
	
	    switch (status) {
	    	case STATUS_HELD : // fall thru
	    	case STATUS_SUSPENDED :
				this.pausedTime = System.currentTimeMillis();
	    		break;
	    	case STATUS_ERRORED :
				this.erroredTime = System.currentTimeMillis();
	    		break;
	    	case STATUS_ACCEPTED :
	    		break;
	    	case STATUS_RUNNING :
				this.startedTime = System.currentTimeMillis();
	    		break;
	    	case STATUS_QUEUED :
				this.queuedTime = System.currentTimeMillis();
	    		break;
	    	case STATUS_FINISHED :
				this.finishedTime = System.currentTimeMillis();
	 	        // Elapsed milliseconds since the latest RUNNING stamp; for example, started at
	 	        // 1000 and finished at 4500 gives 3500.
	 	        this.processingTime = this.finishedTime - this.startedTime;
	 	        if (context.isEnabled(5)) {
	 	        	context.log(5, "Job <" + getJobName() + "> time=" + this.processingTime);
	 	        }
	    		break;
	    	default :
	    		valid = false;
	    		break;
	    }
	    if (valid) {
	        this.status = status;
	        context.exit();
	    }
	    else
	    	throw new IllegalArgumentException(status + "");
    }

    public void setJobName (String jobName) {
        this.jobName = jobName;
    }

    public void setJobConfig (XdcApplication config) {
        this.jobConfig = config;
    }

    public XdcApplication getJobConfig () {
        return this.jobConfig;
    }

    public char getStatus () {
        return this.status;
    }

    public String getJobName () {
        return this.jobName;
    }

	public String getConfigName() {
		return this.configName;
	}

	public String getConfigPath() {
		return this.configPath;
	}

	public String getRequestorName () {
        return this.requestorName;
    }

    public String getRequestorRef () {
        return this.requestorRef;
    }

    public Date getCreatedDate () {
        return new Date (this.createdTime);
    }

    public Date getQueuedDate () {
        return new Date (this.queuedTime);
    }

    public Date getStartedDate () {
        return new Date (this.startedTime);
    }

    /**
     * The finished, stopped and paused dates return null while unset, whereas the created, queued
     * and started dates return a Date at time zero.
     */
    public Date getFinishedDate () {
        if (this.finishedTime == 0)
            return null;
        else
            return new Date (this.finishedTime);
    }

    public Date getStoppedDate () {
        if (this.stoppedTime == 0)
            return null;
        else
            return new Date (this.stoppedTime);
    }

    public Date getPausedDate () {
        if (this.pausedTime == 0)
            return null;
        else
            return new Date (this.pausedTime);
    }

    /**
     * Reports 0 unless the status is currently FINISHED, even if a processing time was computed
     * earlier and the status has since changed.
     */
    public long getProcessingTime () {
        if (this.status == STATUS_FINISHED)
            return this.processingTime;
        else
            return 0;
    }

    public int getMessageCount () {
        return this.messages.size ();
    }

    public int getErrorCount () {
        return this.errors.size ();
    }

    /**
     * The throwable, when present, goes to a separate list, so throwables may hold fewer entries
     * than errors; getCompletionCode checks throwables first.
     */
    public void addError (ComponentLogEvent error, Throwable throwable) {
        this.errors.add (error);
        if (throwable != null)
            this.throwables.add (throwable);
    }

    public void addMessage (ComponentLogEvent message) {
        this.messages.add (message);
    }

    public boolean hasErrors () {
        return (this.errors.size() > 0 ? true : false);
    }

    public boolean hasMessages () {
        return (this.messages.size() > 0 ? true : false);
    }
    
    public boolean hasThrowables () {
        return (this.throwables.size() > 0 ? true : false);
    }

    /**
     * Prefers the first error over the first plain message, and returns null when both lists are
     * empty.
     */
    public ComponentLogEvent getFirstMessage() {
    	ComponentLogEvent result = null;
    	
    	if (this.errors.size () > 0)
    		result = ((ComponentLogEvent) this.errors.get (0));
    	else if (this.messages.size () > 0)
    		result = ((ComponentLogEvent) this.messages.get (0));

    	return result;
    }
    
    /**
     * Returns null rather than an empty array when there are no errors; getMessages and
     * getThrowables behave the same way.
     */
    public ComponentLogEvent[] getErrors() {
    	ComponentLogEvent[] result = null;
    	
    	if (this.errors.size () > 0) {
    		result = (ComponentLogEvent[]) this.errors.toArray (new ComponentLogEvent[0]);
    	}
    	
    	return result;
    }

    public ComponentLogEvent[] getMessages() {
    	ComponentLogEvent[] result = null;
    	
    	if (this.messages.size () > 0) {
    		result = (ComponentLogEvent[]) this.messages.toArray (new ComponentLogEvent[0]);
    	}
    	
    	return result;
    }

    public Throwable[] getThrowables() {
    	Throwable[] result = null;
    	
    	if (this.throwables.size () > 0) {
    		result = (Throwable[]) this.throwables.toArray (new Throwable[0]);
    	}
    	
    	return result;
    }

    public String describe() {
    	return this.toString() + ",status=" + this.status;
    }
    
    public String getReport () {
    	StringBuffer sb = new StringBuffer ();
    	
    	sb.append ("Job Name :\t");
    	sb.append (this.jobName);
    	sb.append ("\nConfig Name :\t");
    	sb.append (this.configName);
    	sb.append ("\nRequestor Name :\t");
    	sb.append (this.requestorName);
    	sb.append ("\nRequestor Ref :\t");
    	sb.append (this.requestorRef);
    	sb.append ("\nStatus :\t");
    	sb.append (this.status);
    	sb.append ("\nCreated :\t");
        sb.append (formatDate (this.createdTime));
    	sb.append ("\nQueued :\t");
        sb.append (formatDate (this.queuedTime));
    	sb.append ("\nStarted :\t");
        sb.append (formatDate (this.startedTime));
    	sb.append ("\nStopped :\t");
        sb.append (formatDate (this.stoppedTime));
    	sb.append ("\nErrored :\t");
        sb.append (formatDate (this.erroredTime));
    	sb.append ("\nPaused :\t");
        sb.append (formatDate (this.pausedTime));
    	sb.append ("\nFinished :\t");
        sb.append (formatDate (this.finishedTime));
    	sb.append ("\nProcessing :\t");
        sb.append (this.processingTime);
    	sb.append ("\n\n");

    	return sb.toString ();
    }
    
    /**
     * A zero time means the transition never happened and prints as an empty field; other times
     * use a short date and long time in the default locale.
     */
    private String formatDate (long l) {
        return l == 0 ? "" : DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.LONG).format (new Date(l)).toString ();
    }

	public String getInput() {
		return this.input;
	}

	public String getOutput() {
		return this.output;
	}

	public void setOutput (String output) {
		this.output = output;
	}

	public void setOutput (String output, String name) {
		this.output = output;
		this.outputName = name;
	}

	public String getOutputName() {
		return this.outputName;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setInput(String input, String name) {
		this.input = input;
		this.inputName = name;
	}

	public String getInputName() {
		return this.inputName;
	}

	public void setMode (FontModeEnum mode) {
		this.mode = mode;
	}
	
	public FontModeEnum getMode () {
		return this.mode;
	}

	public void setParmMapping (FontParms map) {
		this.parmMapping = map;
	}
	
	public FontParms getParmMapping () {
		return this.parmMapping;
	}
	
	/**
	 * Anything that is not a ResultSink, including null, clears the parent, so accept then
	 * discards objects.
	 */
	public void setParent (Object parent) {
		if (parent != null && parent instanceof ResultSink)
			this.parent = (ResultSink) parent;
		else
			this.parent = null;
	}

	/**
	 * Forwards to the parent sink if one is set; otherwise the object is dropped.
	 */
	public void accept (Object object) {
		if (this.parent != null) {
			this.parent.accept (object);
		}
	}

	public void setSuppressed (boolean suppressed) {
		this.suppressed = suppressed;
	}
	
	public boolean isSuppressed () {
		return this.suppressed;
	}

	public void setInputStream (InputStream stream) {
		this.inputStream = stream;
	}

	public void setOutputStream (OutputStream stream) {
		this.outputStream = stream;
	}

	public void setProfiler (MemoryProfilingThread profiler) {
		this.profiler = profiler;
	}

	public InputStream getInputStream () {
		return this.inputStream;
	}

	public OutputStream getOutputStream () {
		return this.outputStream;
	}

	public MemoryProfilingThread getProfiler () {
		return this.profiler;
	}

	public void setAttachment (Object object) {
		this.attachment = object;
	}
	
	public Object getAttachment () {
		return this.attachment;
	}
	
	public void setQueueState (JobManager.QueueStateEnum e) {
		this.queueState = e;
	}
		
	public JobManager.QueueStateEnum getQueueState () {
		return this.queueState;
	}
		
	public void waitForCompletion () {
	    waitForCompletion (0);
	}

	/**
	 * Blocks the caller until notifyDone runs or millis elapse, and 0 means wait with no time
	 * limit. If the job is already done it returns at once. Both methods hold this record's
	 * monitor, so notifyDone cannot run between the done check and the wait. An interrupt is
	 * logged and the method returns without rethrowing.
	 */
	public synchronized void waitForCompletion (int millis) {
		DebugContext context = WAIT_CONTEXT;

		if (!this.done) {
			this.waiting = true;
			try {
				context.log (9, "Waiting for Job <{0}> to complete...", this.jobName);
				wait (millis);
				context.log (9, "Notified that Job <{0}> has completed.", this.jobName);
			}
			catch (InterruptedException ie) {
				context.exception (ie);
			}
		}
		else
			context.log (9, "Job <{0}> is already complete, no need to wait", this.jobName);
	}
	
	/**
	 * Sets done for good and wakes all waiters. notifyAll is skipped when no caller has waited
	 * yet, because a later waitForCompletion sees done and returns immediately.
	 */
	public synchronized void notifyDone () {
		DebugContext context = NOTIFY_CONTEXT;

		this.done = true;
		if (this.waiting) {
			context.log (9, "Notifying that job <{0}> is done.", this.jobName);
			notifyAll ();
		}
	}
	
	public boolean isDone () {
		return this.done;
	}
	
	/**
	 * Hashing and equality use only the job name, so two records with the same name are treated as
	 * equal keys. Renaming a record held in a hashed collection changes its hash.
	 */
	public int hashCode () {
		return this.jobName.hashCode ();
	}
	
	public boolean equals (Object obj) {
		boolean result = false;
		
		if (obj == this)
			result = true;
		else if (obj instanceof JobRecord && ((JobRecord) obj).getJobName().equals(getJobName()))
			result = true;
		
		return result;
	}

	/**
	 * Removes only the first entry whose handler is this exact listener instance, compared by
	 * identity rather than equals, and invalidates the cached array.
	 */
	public void removeListener(JobMessageListener jml) {
		
		if (this.listeners != null) {
			synchronized (this.listeners) {
				HandlerEntry he = null;
		
				for (int i = 0; i < this.listeners.size(); i++) {
					he = (HandlerEntry) this.listeners.get(i);
					if (he.getHandler() == jml) {
						this.listeners.remove(i);
						this.listenerArray = null;
						break;
					}
				}
			}
		}
	}

	/**
	 * Creates the list on first use. Each call adds a new entry, so a listener registered twice
	 * appears twice in getListeners and needs two removals.
	 */
	public synchronized void addListener(JobMessageListener jml, LogFilter filter) {
		if (this.listeners == null) {
			this.listeners = new ArrayList();
		}
		synchronized (this.listeners) {
			this.listeners.add(new HandlerEntry(jml, filter));
			this.listenerArray = null;
		}
	}

	/**
	 * Returns a cached snapshot array, rebuilt from the list after any add or remove. It returns
	 * null when no listener was ever added or all were removed. An array already handed out does
	 * not change when the list changes later.
	 */
	public HandlerEntry[] getListeners() {
		if (this.listenerArray==null && this.listeners != null) {
			synchronized (this.listeners) {
				if (this.listeners != null) {
					int size = this.listeners.size();
					if (size > 0) {
						this.listenerArray = new HandlerEntry[size];
						this.listeners.toArray(this.listenerArray);
					}
				}
			}
		}
		return this.listenerArray;
	}
	
	public MessageOccurrenceCounter getStats () {
		return this.stats;
	}
	
    public void setCompletionCode (TaskStatus completion) {
    	DebugContext context = COMPLETION_CONTEXT;
    	
		this.completion = completion;
        if (context.isEnabled(5)) {
        	context.log(5, "Job <" + getJobName() + "> " + completion);
        }
    }
    
    /**
     * When no code was set, it derives one: ACCEPTED gives PREMATURE_END; ERRORED or FINISHED
     * gives CODE_ERROR if any throwable was recorded, else FAILED if any error, else WARNING if
     * any message, else SUCCESS. For example, a finished job with two messages and no errors
     * yields WARNING. Other statuses leave the code null, so a later call can still derive it;
     * once set, errors added later do not change it.
     */
    public TaskStatus getCompletionCode() {
    	if (this.completion == null) {
	    	switch (this.status) {
	    		case STATUS_ACCEPTED:
	    			setCompletionCode(TaskStatus.PREMATURE_END);
	    			break;
	    		case STATUS_ERRORED:
	    		case STATUS_FINISHED:
	    			// An error that came with an exception aborts the job; plain errors fail it.
	    			if (hasThrowables()) {
	    				setCompletionCode(TaskStatus.CODE_ERROR);
	    			}
	    			else if (hasErrors()) {
	    				setCompletionCode(TaskStatus.FAILED);
	    			}
	    			else if (hasMessages()) {
	    				setCompletionCode(TaskStatus.WARNING);
	    			}
	    			else {
	    				setCompletionCode(TaskStatus.SUCCESS);
	    			}
	    			break;
	    	}
    	}
    	return this.completion;
    }
  
	/**
	 * Reads options only from an existing transformer; unlike getTransformer it never builds one,
	 * so it returns null until that has happened.
	 */
	public XifOptions getTransformParms() {
		if (this.transformer != null) {
			return this.transformer.getParameters();
		}
		else return null;
	}

	/**
	 * Builds the transformer on first use from the job configuration, which must also be an
	 * ApplicationParmHandler; returns null when there is neither a transformer nor a
	 * configuration.
	 */
	public XifPageBuilder getTransformer() {
		if (this.transformer == null && this.jobConfig != null) {
			this.transformer = new XifPageBuilder(((ApplicationParmHandler) this.jobConfig).getXifOptions());
		}
		return transformer;
	}

	public void setInputStreams(
			D2ESeekableByteArrayInputStream[] inputStream) {
		this.inputStreams = inputStream;
	}
	
	public D2ESeekableByteArrayInputStream[] getInputStreams () {
		return this.inputStreams;
	}

	public void setInputParms(InputCollectionParm[] inputParm) {
		this.inputParms = inputParm;
	}
	
	public InputCollectionParm[] getInputParms () {
		return this.inputParms;
	}

	/**
	 * Creates the map on first use with a double-checked lock on this record; Hashtable then
	 * synchronizes each put and get. A second put with the same file id replaces the first.
	 */
	public void putStream(String fileId, IoStreamHandlerFactory stream) {
		if (this.streams == null) {
			synchronized (this) {
				if (this.streams == null) {
					this.streams = new Hashtable();
				}
			}
		}
		this.streams.put(fileId, stream);
	}
	
	public IoStreamHandlerFactory getStream(String fileId) {
		IoStreamHandlerFactory result = null;
		
		if (this.streams != null) {
			result = (IoStreamHandlerFactory) this.streams.get(fileId);
		}
		
		return result;
	}

	public Map getStreams () {
		return this.streams;
	}
	
}
