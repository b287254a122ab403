/*
 * Submits a job and relays its progress to registered SubscriberListener objects. The constructor
 * subscribes the instance to eight job message kinds on MailServer. submitJob builds a JobRecord,
 * attaches the font parameters set earlier through setFontParms, and mails a SUBMIT_JOB command.
 * When deliver sees QUEUED for that same record, it registers a report listener and marks the job
 * submitted. Every mailed message goes to listeners through onSystemMessage, report messages go
 * through onJobMessage, and closing the report clears the flag and calls onReset. The fire methods
 * and getJobId read the current record, so they need an earlier submitJob.
 */
package com.selverix.d2e.dcom;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.dcom.parm.JobSubmitterParms;
import com.selverix.d2e.dcom.parm.JobSubmitterParmHandler;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.ResultSink;
import com.selverix.d2e.transform.common.mfct.parm.FontParms;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.util.Vector;

/**
 * 	Submits a D2E job
 */
public class JobSubmitter implements MailSubscriber, ResultSink {
	private static final DebugContext debug = Debug.getDC("com.selverix.d2e.dcom.dda");
	private static final DebugContext submitDebug = Debug.getDC("com.selverix.d2e.dcom.JobSubmitter.submitJob");
	/**
	 * The most recent record built by submitJob; it stays null until then, and deliver compares
	 * incoming resources to it by identity.
	 */
	private JobRecord job;
	private Vector listeners = new Vector();
	/**
	 * True from the QUEUED message for the current job until the report listener is closed; it
	 * gates finishIfSubmitted.
	 */
	private boolean submitted = false;
	/**
	 * Static, so every instance shares this counter; each new record gets the next number (0, 1,
	 * 2, ...) as its name before assignJobName is called on it.
	 */
	private static int jobCounter = 0;
	/**
	 * Filled by accept when a font manager is passed back; getSession and getResult return it.
	 */
	private MfctFontManager session = null;
	/**
	 * Set by setFontParms and copied into each job that submitJob builds afterwards.
	 */
	private FontParms mfctParams = null;

	/** Default constructor **/
	public JobSubmitter() {
		MailServer.addSubscriber(this, JobMessages2.QUEUED);
		MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
		MailServer.addSubscriber(this, JobMessages2.STARTED);
		MailServer.addSubscriber(this, JobMessages2.STOPPED);
		MailServer.addSubscriber(this, JobMessages2.FINISHED);
		MailServer.addSubscriber(this, JobMessages2.ERROR);
		MailServer.addSubscriber(this, JobMessages2.RESUMED);
		MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
	}

	/** Adds a listener to this class **/
	public void addListener(SubscriberListener sl) {
		listeners.addElement(sl);
	}

	/** Removes a listener from this class **/
	public void removeListener(SubscriberListener sl) {
		listeners.removeElement(sl);
	}

	/** Notify any listeners **/
	private void notifyListeners(Message message) {
		MessageEvent me = new MessageEvent(this, message);

		for (int i = 0; i < listeners.size(); i++) {
			SubscriberListener sl = (SubscriberListener) listeners.elementAt(i);
			sl.onJobMessage(me);
		}
	}

	private void notifyListenersCleanup() {
		for (int i = 0; i < listeners.size(); i++) {
			SubscriberListener sl = (SubscriberListener) listeners.elementAt(i);
			sl.onReset();
		}
		System.gc();
	}

	private void dispatchToListeners(Message message) {
		MessageEvent me = new MessageEvent(this, message);

		for (int i = 0; i < listeners.size(); i++) {
			SubscriberListener sl = (SubscriberListener) listeners.elementAt(i);
			sl.onSystemMessage(me);
		}
	}

	/**
	 * Sends STOP_JOB only while submitted is set, so it does nothing before the job is queued or
	 * after its report closes.
	 */
	public void finishIfSubmitted() {
		if (submitted)
			fireFinished();
	}

	public void fireStarted() {
		MailServer.send(new Message(CommandMessages.SUSPEND_JOB, job.getJobName()), getClass());
	}

	public void fireAborted() {
		MailServer.send(new Message(CommandMessages.RESUME_JOB, job.getJobName()), getClass());
	}

	public void fireFinished() {
		MailServer.send(new Message(CommandMessages.STOP_JOB, job.getJobName()), getClass());
	}

	/**
	 * Submit the job to the server for processing
	 * 
	 * @param parmObject the job submitter parameters
	 **/
	public void submitJob(Object parmObject) {
		// The cast happens before the try block, so an argument that is not a JobSubmitterParms
		// throws ClassCastException to the caller instead of being mailed as ERROR.
		JobSubmitterParmHandler parms = (JobSubmitterParms) parmObject;
		String application = parms.getApplicationFile();
		String inputFile = parms.getInputFile();
		String outputFile = parms.getOutputFile();
		String debugFile = parms.getDebugConfigFile();

		submitDebug.entry();
		//Perform a full gc before starting the job.
		DcomApplication.getInstance().getResourceManager().clearAllCaches();
		System.gc();

		if (submitDebug.isEnabled(9)) {

			submitDebug.log(9, "app=" + application + ", input=" + inputFile + ", output=" + outputFile);
		}

		try {
			if (debugFile != null && debugFile.length() > 0) {
				//Read in a debug parameter file
				Debug.getInstance().readConfigFile(debugFile);
			}

			String name = Integer.toString(jobCounter);
			String owner = "JobSubmitter";
			jobCounter++;

			job = new JobRecord(application, owner, name, inputFile, outputFile);
			// The record is registered with the process-wide job manager before its mode, parent
			// and font mapping are set.
			D2eProcess.getInstance().getJobManager().assignJobName(job);

			job.setMode(parms.getFontMode());
			job.setParent(this);

			// May be null when setFontParms was never called or was last given something other
			// than FontParms.
			job.setParmMapping(mfctParams);

			job.setSuppressed(true);

			MailServer.send(new Message(CommandMessages.SUBMIT_JOB, job), getClass());
		} catch (Exception e) {
			// Any failure while reading the debug file, building the record or sending it is
			// reported as an ERROR message with the exception's localized text and is not
			// rethrown.
			MailServer.send(new Message(JobMessages2.ERROR, new Object[] { e.getLocalizedMessage() }), getClass());
			return;
		} finally {
			submitDebug.exit();
		}
	}

	public String getJobId() {
		return job.getJobName();
	}

	public Message take() throws InterruptedException {
		return null;
	}

	public String getName2() {
		return "JobSubmitter";
	}

	/**
	 * Handles messages for the submitted job and passes every message on to the listeners
	 */
	public void deliver(Message message) {
		if (message instanceof DataMessage) {
			Object oData = ((DataMessage) message).getResource();
			// Identity check: only messages whose resource is the very record from the last
			// submitJob change state here.
			if (oData == job) {
				if (message.getMessageID().equals(JobMessages2.QUEUED)) {
					// The listener is registered on the report named after the job, so later
					// report messages reach notifyListeners, and closing that report resets
					// submitted.
					ReportFactory.getReport(job.getJobName()).addListener(new JobReportListener());
					submitted = true;
				}
				if (message.getMessageID().equals(JobMessages2.ERROR) || message.getMessageID().equals(JobMessages2.EXCEPTION)) {
					System.gc();
				}
			}
		}
		//deliver all messages
		dispatchToListeners(message);
	}

	public boolean isActive() {
		return false;
	}

	//Returns the font manager session held by this sink
	public Object getSession() {
		return session;
	}

	//Stores the font manager session that is passed back
	public void accept(Object parm1) {

		if (debug.isEnabled(1)) {
			debug.log(1, "The MFCT Session has been passed back - " + parm1);
		}
		// Anything other than an MfctFontManager is only logged, and any session stored earlier is
		// kept.
		if (parm1 instanceof MfctFontManager) {
			session = (MfctFontManager) parm1;
		}
	}

	//Stores the font parameters given to the job
	public void setFontParms(Object parm1) {
		if (parm1 instanceof FontParms) {
			mfctParams = (FontParms) parm1;
		} else {
			// A non-FontParms argument, including null, clears the stored parameters, so the next
			// submitted job gets no font mapping.
			mfctParams = null;
		}
	}

	//Returns the font manager session as the result
	public Object getResult(Object parm1) {
		if (session != null)
			if (parm1 instanceof FontParms) {
			}
		return session;
	}

	private class JobReportListener implements ReportListener {

		public void deliver(Message msg) throws Exception {
			// Message numbers other than these two reach the listeners through onJobMessage.
			switch (msg.getMessageID().getNumber()) {
				case 1008:
				case 1020:
					//These two message numbers are not passed on to the listeners
					break;
				default :
					notifyListeners(msg);
			}
		}

		/**
		 * Get the description as written to the report
		 * 
		 * @return the listener's description
		 */
		public String getDescription() {
			return "JobSubmitter";
		}

		public void close() {
			// The flag is cleared before listeners are reset, so finishIfSubmitted sends nothing
			// once the report has closed, even when it is called from a listener's onReset.
			submitted = false;
			notifyListenersCleanup();

		}

		public void writeBaseMessage(BaseMessage msg) throws Exception {
			//no functionality at the current time

		}

	}
}
