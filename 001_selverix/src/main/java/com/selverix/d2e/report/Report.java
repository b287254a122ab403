package com.selverix.d2e.report;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;
import com.selverix.framework.util.message.ISelverixLogger;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A Report collects messages and text from a running job for more readable human consumption.
 * The collected messages are delivered to each of its {@link ReportListener}s.
 */
public class Report implements ISelverixLogger {
	// Constants
	private static final int initialCapacity = 20;

	// Member Variables
	private Vector listeners;
	/**
	 * Holds both Message and BaseMessage entries; flush tells them apart with instanceof, so
	 * anything else added here breaks the cast in flush.
	 */
	private Vector messages;

	// Attributes
	protected String name;
	private long startTime = 0;
	/**
	 * Only marks the report; the actual close of listeners and removal from the factory happens on
	 * the next flush.
	 */
	protected boolean closeRequested = false;
	private JobRecord recordId = null;
	/**
	 * Never cleared in this class, so messages are always collected.
	 */
	private boolean collecting = true;
	public boolean verbose = false; // set by depending on parms
	public boolean enabled = true;

	// Define Log Groups
	private static final DebugContext reportDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.Report");
	private static final DebugContext addMessageDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.addMessage");
	private static final DebugContext addListenerDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.addLister");
	private static final DebugContext closeDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.close");
	private static final DebugContext checkMessagesDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.checkMessages");
	private static final DebugContext closeAllListenersDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.Report.closeAllListeners");

	/**
	 * Create a new Job Report
	 * Instances are created by the {@link ReportFactory} so they can be registered.
	 */
	Report(String name, long startTime) {
		DebugContext dc = reportDebug; dc.entry();
		if( dc.isEnabled(5) ) {
			dc.log(5, name + "," + startTime);
		}
		this.name = name;
		this.startTime = startTime;
		this.listeners = new Vector();
		this.messages = new Vector(initialCapacity);
		dc.exit();
	}

	/**
	 * Add a text string to this report.
	 * This is the simplest form of reporting.
	 * @param text the text to be added
	 */
	public void addText(String text) {
		if(collecting) {
			this.addMessage(new Message(JobMessages2.JOB_REPORT_MISC, text));
		}
	}

	/**
	 * Add a message to this report.
	 * This is the most common form of reporting.
	 */
	public void addMessage(Message message) {
		DebugContext dc = addMessageDebug; dc.entry();
		if( dc.isEnabled(5) ) { // DEBUG
			dc.log(5, "REPORT:" + this.name + "\t" + message.getMessageID().getDebugString());
		}
		// The first STARTED message sets the job record once; the cast assumes such a message is
		// always a DataMessage.
		if(this.recordId == null
			&& message.getMessageID().getNumber() == JobMessages2.STARTED.getNumber()) {
			this.recordId = ((DataMessage) message).getResource();
		}
		if (this.collecting) {
			this.messages.addElement(message);
		}
		dc.exit();
	}

	/**
	 * Add a listener to this report.  All messages added to this report after the time the
	 * listner is added will be written to the listener.
	 * @param listener to be added to this report.
	 */
	public void addListener(ReportListener listener) {
		DebugContext dc = addListenerDebug; dc.entry();
		this.listeners.addElement(listener);
		dc.exit();
	}

	/** Get an enumeration of the listeners for this report */
	public Enumeration getListeners() {
		return this.listeners.elements();
	}

	/**
	 * Add a new listener using the given configuration.
	 * A new Report listener is created at this time with the given configuration.
	 * @param listenerConfig the configuration of the listener to be added.
	 * @throws exception if the listener configuration is not valid or can not be created.
	 */
	public void addListenerFromConfig(String listenerConfig) throws Exception {
		DebugContext dc = addListenerDebug; dc.entry();

		ReportListener listener = ReportListenerFactory.createListener(this, listenerConfig, null);
		if(listener != null) {
			addListener(listener);
		}

		dc.exit();
	}

	/** Get the name this report was created with */
	public String getName() {
		return this.name;
	}

	/**
	 * Request that this report be closed.  The next flush sends any remaining
	 * messages to it's listeners, closes them and then unregisters this report
	 * from the {@link ReportFactory}.
	 */
	public void close() {
		DebugContext dc = closeDebug; dc.entry();
		this.closeRequested = true;
		dc.exit();
	}

	/**
	 * Flush any messages that need to be sent to listeners.
	 *
	 * Called by the ReportFactory thread.
	 */
	public void flush() {
		DebugContext dc = checkMessagesDebug; dc.entry();

		try {
			// The head is removed only after every listener has had it, so a message is still
			// queued while it is being delivered.
			synchronized (this) {
			while(messages.size() > 0){
				BaseMessage bmsg = null;
				Message msg = null;
				Object o = messages.elementAt(0);
				if( o instanceof BaseMessage ) {
					bmsg = (BaseMessage)o;
					if( dc.isEnabled(5) ) { // DEBUG
						dc.log(5, "msg:" + bmsg.toString());
					}
				} else {
					msg = (Message)o;
					if( dc.isEnabled(5) ) { // DEBUG
						dc.log(5, "msg:" + msg.toString());
					}
				}

				// Send the message to the listeners
				for(int i=0; i<listeners.size(); i++) {
					ReportListener rl = (ReportListener) listeners.get(i);
					try {
						if( dc.isEnabled(5) ) { // DEBUG
							dc.log(5, " sent to:" + rl.getDescription() );
						}
						if( bmsg != null ) {
							rl.writeBaseMessage(bmsg);
						} else {
							rl.deliver(msg);
						}
					} catch (Exception e) {
						dc.exception(e);
						Message m = new Message(SystemMessageID.REPORTLISTENER_ERROR,
							new Object [] {rl.getDescription(), e});
						MailServer.send(m, this.getClass());
						// A failing listener is dropped for good after one error is reported, and
						// it is not closed.
						listeners.removeElementAt(i);	// remove listener
						// Stepping i back keeps the listener that moved into slot i from being
						// skipped.
						i--;	// the next listener moved into this slot
					}
				}
				messages.removeElementAt(0);
			} // end of while loop
			}

			// Check to see if we need to close things down
			if (closeRequested) {
				if( dc.isEnabled(5) ) { // DEBUG
					dc.log(5, "closing " + name);
				}
				// close all listeners
				closeAllListeners();
				// After removal the factory no longer flushes this report, so messages added later
				// are never delivered.
				ReportFactory.removeReport(name);
			}
		} catch (Exception e) {
			// just exit for now, don't over-generate messages
			dc.exception(e);
		}

		dc.exit();
	}

	/**
	 * Close all this report's listeners.  Called by a Report as part
	 * of it's close processing.
	 */
	public synchronized void closeAllListeners() {
		DebugContext dc = closeAllListenersDebug; dc.entry();
		for (int i=0; i<this.listeners.size(); i++) {
			ReportListener rl = (ReportListener) this.listeners.get(i);
			if( dc.isEnabled(5) ) { // DEBUG
				dc.log(5, "close:" + rl.getDescription() );
			}
			// An unchecked exception from close() is logged and the remaining listeners are
			// still closed.
			try {
				rl.close();
			} catch (RuntimeException e) {
				dc.exception(e);
			}
		}
		this.listeners.clear();

		dc.exit();
	}
    
    public boolean isConfigEnabled(String logGroupName) {
    	// Config, info, summary and debug need verbose; error, warning and fatal need only
    	// enabled.
    	return enabled && verbose;
    }
    public boolean isErrorEnabled(String logGroupName) {
    	return enabled;
    }
    public boolean isFatalEnabled(String logGroupName) {
    	return enabled;
    }
    public boolean isInfoEnabled(String logGroupName) {
    	return enabled && verbose;
    }
    public boolean isSummaryEnabled(String logGroupName) {
    	return enabled && verbose;
    }
    public boolean isWarningEnabled(String logGroupName) {
    	return enabled;
    }
    public boolean isDebugEnabled()	{
    	return enabled && verbose;
    }

    public void log(String text) {
    	if( enabled && verbose ) {
    		addText(text);
    	}
    }
    /**
     * Log a BaseMessage.
     */
    public void log(BaseMessage bmsg) {
		// Unlike log(String), this ignores enabled and verbose and queues the message whenever
		// collecting.
		if(collecting) {
			this.messages.addElement(bmsg);
		}
    }
    /** Logs the exception */
    public void log(Throwable t)	{
    	if(enabled) {
    		addText(ExceptionUtil.getFullString(t));
    	}
    }

    /** Adds the message, hashed with the key, whether or not the report is verbose */
    public void forceMessage(String key, String message) {
    	if(enabled) {
    		addText(TamperProofLog.getHashedMessage(key, message));
    	}
    }

} // end of Report
