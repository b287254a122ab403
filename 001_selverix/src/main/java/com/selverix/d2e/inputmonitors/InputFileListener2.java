package com.selverix.d2e.inputmonitors;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.types.CommandLine;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.xml.IXmlWriter;
import com.selverix.d2e.util.xml.PrintStreamXmlWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Used by the InputMonitor to wait for data files to come into inbound
 * directories. Each data file found is submitted as a job.
 * 
 * This differs from DirectoryListener in that it is driven by a XML config and
 * listens on more than one directory.
 */
public class InputFileListener2 extends Thread implements InputListener,
		MailSubscriber {

	private String source; // xml configuration file

	private final String listenerName = "InputFileListener";

	private Vector pendingJobs; // list of CommandRecords to process

	private Vector messageQueue; // list of messages from the internal message
									// server

	private Vector watchers; // list of directories to watch for incoming
								// data files

	protected int sleepInterval = 1000; // time interval before looking for more
										// work

	protected String queueExtension = ".que"; // appended to files once they are
												// queued up

	protected String errorExtension = ".err"; // appended to files when their jobs
												// complete in an error
												// condition

	protected String finishExtension = ".fin"; // appended to files when their jobs
												// complete without errors

	private boolean stopRequested = false;

	private boolean started = false;

	private InputMonitor manager;

	private HashMap pendingFiles; // these file names have been queued to
	// the system (queued != started) and are
	// still in the InputFile directory

	private HashMap processingFiles; // these file names have been started
										// on the system but have not yet
										// finished

	private boolean active;

	private int sequence = 0;

	private static final DebugContext nextCommandContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitors.InputFileListener.getNextCommand");

	private static final DebugContext shutdownContext = Debug.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitors.InputFileListener.shutdown");

	private static final DebugContext processDataFileContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.processDataFile");

	private static final DebugContext runContext = Debug.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.run");

	private static final DebugContext setSourceContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.setSource");

	private static final DebugContext saveParamsContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.saveParams");

	private static final DebugContext reloadParamsContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.reloadParams");

	private static final DebugContext processMessageContext = Debug
			.getInstance()
			.getContext(
					"com.selverix.d2e.inputmonitor.InputFileListener.processMessage");

	public InputFileListener2() {
		pendingJobs = new Vector();
		watchers = new Vector();
		messageQueue = new Vector();
		pendingFiles = new HashMap();
		processingFiles = new HashMap();
	}

	/**
	 * @param config -
	 *            listener settings: InputFileListener,xml configuration file
	 */
	public void configure(InputMonitor manager, String config)
			throws SelverixException {
		setSourceContext.entry();
		if (setSourceContext.isEnabled(5))
			setSourceContext.log(5, config);

		this.manager = manager;

		StringTokenizer tokens = new StringTokenizer(config, ",");

		// Only a setting whose first token starts with the listener name is applied; any other
		// string leaves the listener untouched.
		if (tokens.hasMoreTokens()
				&& tokens.nextToken().startsWith(listenerName)) {
			if (tokens.hasMoreTokens())
				source = tokens.nextToken();

			// The parser calls back into this listener to add watchers and set options, so the
			// manager must already be assigned above.
			InputFileListener parser = new InputFileListener(this);
			try {
				parser.parseConfigFile(source);
			} catch (Exception e) {
				setSourceContext.exception(e);
				throw new SelverixException(e, e.getLocalizedMessage());
			}

			// The thread is started only once; a later configure call reparses the file but never
			// starts it again.
			if (started == false) {
				setSourceContext.log(9,
						"startingthread");
				started = true;
				start();
			}
		}

		setSourceContext.exit();
	}

	/**
	 * The counter plus the clock keeps repeated renames of the same file name distinct, e.g. "_3_"
	 * followed by the current millisecond time.
	 */
	private String nextUniqueSuffix() {
		sequence++;
		return "_" + sequence + "_" + System.currentTimeMillis();
	}

	/**
	 * This method is called by the input monitor. <br>
	 * Handles synchronization between the listener thread and the input
	 * monitor. <br>
	 */
	public CommandRecord nextJob() throws SelverixException {
		nextCommandContext.entry();

		CommandRecord nextJob = null;
		synchronized (pendingJobs) {

			// Jobs are handed out oldest first; null means nothing is waiting, not an error.
			if (pendingJobs.size() > 0) {
				nextJob = (CommandRecord) pendingJobs.elementAt(0);
				pendingJobs.removeElementAt(0);
				nextCommandContext.exit(nextJob.describe());
				return nextJob;
			}
		}
		nextCommandContext.exit(null);
		return null;
	}

	public void shutdown() {
		shutdownContext.entry();

		stopRequested = true;

		shutdownContext.exit();
	}

	private void queueDataFile(InputListenerAppDir dataDir, String filename) {
		processDataFileContext.entry();

		if (processDataFileContext.isEnabled(5))
			processDataFileContext.log(5, filename);

		String fullFilename = dataDir.getDirectory() + File.separator
				+ filename;

		// queue the job by changing its extension then adding it to the
		// queue
		File file = new File(fullFilename);
		// add a sequence value on to the extension
		String newName = fullFilename + queueExtension + nextUniqueSuffix();
		// Renaming first takes the file out of the watched extension pattern, so the next
		// directory scan cannot submit it twice.
		File newFile = new File(newName);

		// A failed rename queues nothing; the file stays and may be tried again on a later scan.
		if (file.renameTo(newFile)) {

			// pendingFiles is a list of the manipulated files names
			// managed by
			// this listener. Keep track of them for when a JobMessage
			// comes in.
			pendingFiles.put(newName, newName);

			Vector cmdLine = new Vector();
			cmdLine.addElement(dataDir.getApplication());
			cmdLine.addElement(dataDir.getInputIoDirective() + newName);
			// The null and the listener name fill the slots that job messages later report as
			// sender and file name, read back as elements 2 and 3.
			cmdLine.addElement(null);
			cmdLine.addElement(listenerName);
			cmdLine.addElement(newName); // file name being submitted

			CommandRecord cmd = new CommandRecord(listenerName, newName,
					"SUBMITJOB", cmdLine, dataDir.getName(), manager
							.getReportName());

			// Added outside the lock used by nextJob, so this relies on the thread safety of
			// Vector itself.
			pendingJobs.addElement(cmd);
		}

		processDataFileContext.exit();
	}

	public void run() {
		String filename = "";
		CommandLine cmdLine = null;

		runContext.entry();

		setName(listenerName + ":" + describe());

		// Subscriptions happen on the listener thread, so messages can only arrive after run has
		// begun.
		MailServer.addSubscriber(this, CommandMessages.RESET_SYSTEM);
		MailServer.addSubscriber(this, JobMessages2.ERROR);
		MailServer.addSubscriber(this, JobMessages2.FINISHED);
		MailServer.addSubscriber(this, JobMessages2.QUEUED);
		MailServer.addSubscriber(this, JobMessages2.STARTED);
		MailServer.addSubscriber(this, JobMessages2.STOPPED);

		while (stopRequested == false) {
			InputListenerAppDir dataDir = null;

			try {
				// All buffered messages are drained before each scan, so a reset reloads the
				// watchers before they are scanned again.
				while (isActive()) {
					Message message = take();
					if (message != null) {
						processMessage(message);
					}
				}
			} catch (Exception innerException) {
				runContext.exception(innerException);
				// A failing message is reported and the loop continues; messages after it in the
				// queue are handled on the next pass.
				manager.handleListenerError(innerException, this);
			}

			// scan the watched directories
			for (int i = 0; i < watchers.size(); i++) {
				dataDir = (InputListenerAppDir) watchers.elementAt(i);

				// look for a data file in the directory
				filename = dataDir.nextFileName();

				if (filename != null) {
					runContext.log(5,
							"DataFile={0}", filename);
					this.queueDataFile(dataDir, filename);
				} else {
					runContext.log(9,
							"no-data-file");
				}
			}

			// A zero or negative interval makes the loop poll without pausing.
			if (sleepInterval > 0) {
				runContext.log(9,
						"enter_sleep");
				try {
					Thread.sleep(sleepInterval);
				} catch (Exception e) {
					runContext.exception(e);
				}
				runContext.log(9,
						"exit_sleep");
			}
		}

		// Reached only after shutdown sets the flag; the current sleep and pass finish first.
		System.out.println(describe() + "..shutdown");
		runContext.exit();
	}

	public String describe() {
		return listenerName + "," + source;
	}

	public String getName2() {
		return describe();
	}

	/**
	 * Buffers the messages delivered to this subscriber
	 */
	public void deliver(Message message) {
		// Called from the mail server's thread; the Vector only buffers the message until the
		// listener thread takes it.
		messageQueue.addElement(message);
	}

	public boolean isActive() {
		return messageQueue.size() > 0 ? true : false;
	}

	// getters/setters
	public void setSleepInterval(int value) {
		sleepInterval = value;
		// Each setter registers the listener with the manager again, so a manager must be set
		// through configure before any setter is used.
		manager.addListener(this);
	}

	public int getSleepInterval() {
		return sleepInterval;
	}

	public void setQueueExtension(String value) {
		queueExtension = value;
		manager.addListener(this);
	}

	public String getQueueExtension() {
		return queueExtension;
	}

	public void setFinishExtension(String value) {
		finishExtension = value;
		manager.addListener(this);
	}

	public String getFinishExtension() {
		return finishExtension;
	}

	public void setErrorExtension(String value) {
		errorExtension = value;
		manager.addListener(this);
	}

	public String getErrorExtension() {
		return errorExtension;
	}

	public void setSource(String value) {
		source = value;
		manager.addListener(this);
	}

	public String getSource() {
		return source;
	}

	public Enumeration getWatchers() {
		return watchers.elements();
	}

	public void removeWatcher(InputListenerAppDir item) {
		watchers.removeElement(item);
	}

	public void addWatcher(InputListenerAppDir item) {
		watchers.addElement(item);
	}

	public void reloadParams() throws Exception {
		reloadParamsContext.entry();

		// clear out the existing items
		watchers.clear();

		// add the new items back on
		InputFileListener parser = new InputFileListener(this);
		parser.parseConfigFile(source);
		reloadParamsContext.exit();
	}

	public void saveParams() throws FileNotFoundException {
		saveParamsContext.entry();

		// Overwrites the configuration file that configure read.
		PrintStream stream = new PrintStream(new FileOutputStream(source));
		try {
			IXmlWriter writer = new PrintStreamXmlWriter(stream);

			InputFileListener parser = new InputFileListener(this);
			parser.writeXml(writer);
		} finally {
			stream.close();
		}
		saveParamsContext.exit();
	}

	public Message take() throws InterruptedException {

		if (messageQueue.size() == 0) {
			return null;
		}

		Message message = (Message) messageQueue.firstElement();
		messageQueue.remove(message);
		return message;
	}

	/**
	 * Handles a message taken from the message queue of this listener
	 */
	private void processMessage(Message message) throws Exception {
		String jobName = "";
		String fileName = "";

		/**
		 * This listener maintains a couple of maps that reflect the files
		 * of the jobs that it has submitted. On a RESET_SYSTEM message the
		 * watched directories are reloaded from the configuration file.
		 */
		if (message.getMessageID().equals(CommandMessages.RESET_SYSTEM)) {
			// Replacing the list rather than clearing it leaves any running Enumeration from
			// getWatchers on the old list.
			watchers = new Vector();
			InputFileListener parser = new InputFileListener(this);
			parser.parseConfigFile(source);
		}

		if (processMessageContext.isEnabled(5)
				&& message instanceof DataMessage) {

			DataMessage datMsg = (DataMessage) message;
			JobRecord jobRec = datMsg.getResource();
			TaskStatus compCode = jobRec.getCompletionCode();

			processMessageContext
					.log(5,
							"-----------------------------------------------");

			processMessageContext.log(5,
					"JobId: " + datMsg.getResource().getJobName());
			processMessageContext.log(5,
					"msg ID: " + message.getMessageID());
			processMessageContext.log(5,
					"msg Str: " + message.getMessageString());
			processMessageContext.log(5,
					"SenderClassName: " + message.getSenderClassName());

			processMessageContext.log(5,
					"jobRec.hasErrors(): " + jobRec.hasErrors());
			processMessageContext.log(5,
					"jobRec.hasExceptions(): " + jobRec.hasThrowables());

			if (compCode != null) {
				processMessageContext.log(5,
						"compCode.getId()" + compCode.getCode());
				processMessageContext.log(5,
						"compCode.getDescription()"
								+ compCode.getDescription());
			}

			processMessageContext
					.log(5,
							"-----------------------------------------------");

		}

		// Only files this listener submitted and still tracks as pending move to processing;
		// messages from other senders are ignored.
		if (message.getMessageID().equals(JobMessages2.QUEUED)
				|| message.getMessageID().equals(JobMessages2.STARTED)) {

			// get these out and clear them from the pendingFiles hash map
			// and then add them to the processing files
			String senderName = (String) message.getObjectElement(2);
			fileName = (String) message.getObjectElement(3);

			if (senderName.equals(listenerName)) {

				if (pendingFiles.containsKey(fileName)) {
					pendingFiles.remove(fileName);
					processingFiles.put(fileName, fileName);
				}

			}

		}

		// rename the file with the error extension when the job ended in
		// error
		if (message.getMessageID().equals(JobMessages2.ERROR)) {

			// clear the file from the processing files
			String senderName = (String) message.getObjectElement(2);
			fileName = (String) message.getObjectElement(3);

			if (senderName.equals(listenerName)) {
				if (processingFiles.containsKey(fileName)) {
					File myFile = new File(fileName);
					processingFiles.remove(fileName);

					String newName = "";

					if (message instanceof DataMessage) {
						DataMessage datMsg = (DataMessage) message;
						// With job details the file is renamed to the job name plus the error
						// extension in the same directory; otherwise the queued name gets a fresh
						// suffix.
						newName = myFile.getParent() + File.separator
								+ datMsg.getResource().getJobName()
								+ errorExtension;
					} else {
						// add a sequence value
						newName = fileName + errorExtension + nextUniqueSuffix();
					}

					myFile.renameTo(new File(newName));
				}
			}
		}

		// when a stopped job has errors, rename the file with the error
		// extension
		if (message.getMessageID().equals(JobMessages2.STOPPED)) {

			// clear the file from the processing files
			String senderName = (String) message.getObjectElement(2);
			fileName = (String) message.getObjectElement(3);

			if (senderName.equals(listenerName)) {
				if (processingFiles.containsKey(fileName)) {
					File myFile = new File(fileName);
					processingFiles.remove(fileName);

					// A stopped job is renamed only if its record reports errors; otherwise the
					// queued file is left as it is.
					if (message instanceof DataMessage) {
						DataMessage datMsg = (DataMessage) message;
						if (datMsg.getResource().hasErrors()) {
							String newName = myFile.getParent()
									+ File.separator
									+ datMsg.getResource().getJobName()
									+ errorExtension;
							myFile.renameTo(new File(newName));
						}

					}

				}
			}
		}
		if (message.getMessageID().equals(JobMessages2.FINISHED)) { // finished
			// normal

			// clear the file from the processing files
			String senderName = (String) message.getObjectElement(2);
			fileName = (String) message.getObjectElement(3);

			if (senderName.equals(listenerName)) {
				if (processingFiles.containsKey(fileName)) {
					File myFile = new File(fileName);
					processingFiles.remove(fileName);

					String newName = "";

					if (message instanceof DataMessage) {
						DataMessage datMsg = (DataMessage) message;
						newName = myFile.getParent() + File.separator
								+ datMsg.getResource().getJobName()
								+ finishExtension;
					} else {
						// add a sequence value
						newName = fileName + finishExtension + nextUniqueSuffix();
					}

					// The rename result is not checked; the name is already out of
					// processingFiles, so no later message will touch the file.
					myFile.renameTo(new File(newName));

				}
			}
		}
		processMessageContext.exit();
	}
}
