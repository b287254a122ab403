package com.selverix.d2e.inputmonitors;

import com.selverix.jobs.D2eMain;
import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.MailablePausableThread;
import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.system.parm.InputMonitorParmHandler;
import com.selverix.d2e.system.parm.ParameterArrayHandler;
import com.selverix.d2e.types.CommandRecord;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.BufferedReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a user input record and tries to create a job from it.
 * 
 */
public class InputMonitor extends MailablePausableThread {

	/**
	 * Stays null, since nothing in this class assigns it.
	 */
	private BufferedReader reader = null;
	/**
	 * Never assigned here, so getDescription returns null.
	 */
	private String sourceName = null;

	//	Registered input listeners
	private Vector listeners;

	/**
	 * This fixed name is used for the thread name, the start and shutdown messages, and getName2.
	 */
	private final String monitorName = "InputMonitor";

	// Input monitor parameters
	private ParameterArrayHandler parms;
	
	//  Error log for Cmd Errors
	private Report reporter;
	/**
	 * Returned by getReportName; the report itself is fetched from the process in the constructor.
	 */
	private final String reportName = "COMMANDREPORT";


	// Debugging facility
	private static final String debugPrefix = "com.selverix.d2e.InputMonitor.";
	private static final DebugContext setupSourcesContext = Debug.getDC( debugPrefix + "setupSources" );
	private static final DebugContext listenContext = Debug.getDC( debugPrefix + "listen" );
	private static final DebugContext initContext = Debug.getDC( debugPrefix + "init" );
	private static final DebugContext workSliceContext = Debug.getDC( debugPrefix + "workSlice" );
	private static final DebugContext processMessageContext = Debug.getDC( debugPrefix + "processMessage" );
	private static final DebugContext processCommandContext = Debug.getDC( debugPrefix + "processCommand" );
	private static final DebugContext doShutdownSystemContext = Debug.getDC( debugPrefix + "doShutdownSystem" );
	private static final DebugContext doSubmitJobContext = Debug.getDC( debugPrefix + "doSubmitJob" );
	private static final DebugContext doShutdownRequestContext = Debug.getDC( debugPrefix + "doShutdownRequest" );
	private static final DebugContext doStopJobContext = Debug.getDC( debugPrefix + "doStopJob" );
	private static final DebugContext doPauseJobContext = Debug.getDC( debugPrefix + "doPauseJob" );
	private static final DebugContext doResumeJobContext = Debug.getDC( debugPrefix + "doResumeJob" );
	private static final DebugContext doGetJobStatusContext = Debug.getDC( debugPrefix + "doGetJobStatus" );
	private static final DebugContext doFlushSystemContext = Debug.getDC( debugPrefix + "doFlushSystem" );
	private static final DebugContext setParametersContext = Debug.getDC( debugPrefix + "setParameters" );
	/**
	 * The context text carries the spelling "handleListnerError", so debug settings must use that
	 * name.
	 */
	private static final DebugContext handleListenerErrorContext = Debug.getDC( debugPrefix + "handleListnerError" );
	private static final DebugContext fireParametersChangedContext = Debug.getDC( debugPrefix + "fireParametersChanged" );
	private static final DebugContext removeInputSourceContext = Debug.getDC( debugPrefix + "removeInputSource" );
	private static final DebugContext addInputListenerContext = Debug.getDC( debugPrefix + "addInputListener" );

	/**
	 *  Constructor that takes Input Monitor specific parameters
	 */
	public InputMonitor(ParameterArrayHandler parms) throws Exception {

		// Builds the thread name from the default name plus the monitor name; starting() later
		// replaces it with the bare monitor name.
		super();
		super.setName(
			super.getName()
				+ " :  "
				+ this.monitorName);

		// The parameters must be an InputMonitorParmHandler, because the later casts fail with
		// ClassCastException for any other type.
		this.parms = parms;

		// get access to the system report
		reporter = D2eProcess.getInstance().getSystemReport();
		//  Initialize variables and input source
		init();

	}

	/**
	 * Valid only after starting() has run setupSources; before that the listener list is null.
	 */
	public Enumeration listenerElements() {
		return listeners.elements();
	}


   /**
    * Removes the given listener and its input source.
    * @param listner listener to remove
    * @return index of the removed listener, or -1 if it was not registered
    */
   public int removeListener(InputListener listner) {
      // Searches by identity (==), not equals, so only the very same listener object counts as a
      // match.
      DebugContext dc = removeInputSourceContext;

      dc.entry();
      int loc = -1;
      for (int i = 0; i < listeners.size(); i++) {
         if (listner == listeners.elementAt(i)) {
            loc = i;
            break;
         }
      }
      // The listener index and the parameter input source index must stay aligned, because the
      // source is removed at the same position.
      if (loc > -1) {
         listeners.removeElement(listner);
         parms.removeInputSource(loc);
      }
      dc.exit(loc);
      return loc;
   }


   /**
    * Registers the given listener and its input source.
    * @param li listener to add
    */
   public void addListener(InputListener li) {
      // Uses the fireParametersChanged debug context, so entry and exit are logged under that
      // name.
      DebugContext dc = fireParametersChangedContext;
      dc.entry();

      //  Remove the listener if it exists, and then add it.
      //  This prevents the same listener from being accidently registered twice
      removeListener(li);

      // A ParmException is ignored, so the listener is added even if its source could not be
      // recorded, and the two lists may then drift apart.
      try {
         parms.addInputSource(li.describe());
      } catch (ParmException pme) {
      }
      listeners.addElement(li);

      dc.exit();

   }


	/**
	 *  Creates an input listener for each configured input source.
	 *  The first comma separated token of a source names the listener class.
	 */
	private void setupSources() {

		setupSourcesContext.entry();

		// Stays empty if no sources exist; the outer error message then reports an empty source.
		String tokenName = "";
		String source = "";



		//  Create a Vector to hold the listeners
		listeners = new Vector();

		try {


			//  Get each configured input source

			for (int j = 0; j < parms.getInputSourceCount();
				j++) {

				source = parms.getInputSource(j);

				// Logged before loading the class, so the report shows the attempt even when
				// loading fails.
				this.reporter.addMessage (
					new Message(
						SystemMessageID.INPUTMONITOR_ADD_LISTENER,
						source));

				setupSourcesContext.log(9, "source={0}", source);

				//  Using the comma to delimit the class name from its parameters
				StringTokenizer colonst = new StringTokenizer(source, ",");


				//  Get the class name
				if (colonst.hasMoreTokens()) {
					// Example: "InputFileListener,dir=/in" loads
					// com.selverix.d2e.inputmonitors.InputFileListener.
					tokenName = colonst.nextToken();

				} else {

					//  No token, use the whole source
					tokenName = source;
				}


				// The class must be in this package, have a public no-argument constructor and
				// implement InputListener.
				try {
					InputListener il =
						(InputListener) Class
							.forName("com.selverix.d2e.inputmonitors." + tokenName)
							.newInstance();
					D2eMain.printLine ("InputMonitor adding " + source);
					il.configure(this, source);
					listeners.addElement(il);

				} catch (Exception nf) {
					Message msg =
						new Message(
							SystemMessageID.INPUTMONITOR_ADD_LISTENER_ERROR,
							new Object[]{ExceptionUtil.getFullString(nf),
							source});
					D2eMain.printLine (msg.toString());
					setupSourcesContext.exception(nf);

					reporter.addMessage(msg);
					MailServer.send(msg, this.getClass());

				}
			}
		} catch (Exception e) {
			Message msg =
				new Message(
					SystemMessageID.INPUTMONITOR_ADD_LISTENER_ERROR,
					new Object[]{ExceptionUtil.getFullString(e),
					source});
			setupSourcesContext.exception(e);

			reporter.addMessage(msg);
			MailServer.send(msg, this.getClass());

			setupSourcesContext.exception(e);
		} finally {
			setupSourcesContext.exit();
		}
	}


	/**
	 *  Adds an input listener described by the given source string.
	 */
	public void addSource(String source) {

		DebugContext dc = addInputListenerContext;
		dc.entry();

		String tokenName = "";



		// Records the source first; a ParmException is ignored and the listener is still created.
		try {
			parms.addInputSource(source);
		} catch (ParmException pme) {
		}


		this.reporter.addMessage(
			new Message(
				SystemMessageID.INPUTMONITOR_ADD_LISTENER,
				source));

		dc.log(9, "source={0}", source);


		//  Using the comma to delimit the class name from its parameters
		StringTokenizer colonst = new StringTokenizer(source, ",");


		//  Get the class name
		if (colonst.hasMoreTokens()) {
			tokenName = colonst.nextToken();

		} else {
			//  No token, use the whole source
			tokenName = source;
		}

		// Same loading rule as setupSources: the first comma token names a class in this package.
		try {
			InputListener il =
				(InputListener) Class
					.forName("com.selverix.d2e.inputmonitors." + tokenName)
					.newInstance();
			D2eMain.printLine ("InputMonitor adding " + source);
			il.configure(this, source);
			listeners.addElement(il);


		} catch (Exception nf) {
			Message msg =
				new Message(
					SystemMessageID.INPUTMONITOR_ADD_LISTENER_ERROR,
					new Object[]{ExceptionUtil.getFullString(nf),
					source});
			D2eMain.printLine (msg.toString());
			dc.exception(nf);

			reporter.addMessage(msg);
			MailServer.send(msg, this.getClass());
			// No listener was added: drop the source recorded above, so the two lists stay aligned.
			parms.removeInputSource(parms.getInputSourceCount() - 1);
		}

		dc.exit();
	}


	/**
	 * 
	 * Polls each listener for pending commands and processes them.
	 * 
	 */
	protected void listen() {

		DebugContext dc = listenContext;
		dc.entry();

		try {
			for (int j = 0; j < listeners.size(); j++) {

				InputListener li = (InputListener) listeners.elementAt(j);
				if( dc.isEnabled( 5 ))
					dc.log( 5, "listener=" + li.describe() );


				while (true) {
					//  Get the next Job
					CommandRecord comm = li.nextJob();

					if (comm == null) {
						//  No more Jobs to submit so break and try the next listener
						break;
					}
					if( dc.isEnabled( 9 ))
						dc.log ( 9, "command=" + comm.describe() );

					processCommand(comm);
				}
			}
		} catch (Exception e) {
			dc.exception(e);

			MailServer.send(
				new Message(
					SystemMessageID.INPUTMONITOR_LISTEN_ERROR,
					ExceptionUtil.getFullString(e)),
				this.getClass());

		} finally {
			dc.exit();
		}

	}


	/*
	 *  Subscribes to the shutdown message and announces the component start.
	 *
	 */
	public void init() {

		DebugContext dc = initContext;

		dc.entry();
		//  The input monitor subscribes to the following:

		MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_D2E);

		MailServer.send(
			new Message(SystemMessageID.COMPONENT_STARTED, this.getName2()),
			this.getClass());

		dc.exit();
	}


	/**
	 * Runs on thread start; the listeners are created here, not in the constructor.
	 */
	public void starting() {

		
		super.setName(monitorName);
		
		//  Create the input listeners from the configured sources
		setupSources();
	}

	public void stopping() {
	}

	public ParameterArrayHandler getParms() {
		return parms;
	}


	public String getDescription() {
		return sourceName;
	}

	/**
	 * 
	 * If any pending messages -> handle them
	 * If no pending messages -> listen to all listeners
	 * 
	 * 
	 */
	public void workSlice() {

		DebugContext dc = workSliceContext;
		dc.entry();

		try {

			// Do some work
			if (super.isActive()) {
				processMessage();

			} else {
				listen();
			}

			//Sleep for defined time interval
			Thread.sleep(parms.getSleepInterval());
		} catch (Exception e) {
			dc.exception(e);

		} finally {
			dc.exit();
		}

	}

	private void processMessage() {

		DebugContext dc = processMessageContext;
		dc.entry();

		try {

			// pick up the next message and handle it
			Message msg = super.take();

			// The null check only guards the log; a null message throws on the next line and lands
			// in the catch.
			if( msg != null )
				if( dc.isEnabled( 5 ))
					dc.log( 5, msg.getMessageID().getDebugString() );

			if (msg.getMessageID().equals(CommandMessages.SHUTDOWN_D2E)) {

				// Stop all listeners
				stopListeners();

				// Send COMPONENT_SHUTDOWN message
				Message shutdown = new Message(
	                 SystemMessageID.COMPONENT_SHUTDOWN,							
					 this.getName2(),
					 this.getClass() );

                // Send shutdown message to report as a trailer message
                reporter.addMessage(shutdown);
                // Closed before the shutdown mail, so nothing after this point may write to the
                // report.
                reporter.close();               

                // Send shutdown message to the mail system and finish
                MailServer.send(shutdown, this.getClass() );				
				this.finish();
			}

		} catch (Exception e) {
			dc.exception(e);

			MailServer.send(
				new Message(
					SystemMessageID.SYSTEM_ERROR, new Object[]{this.getClass(), e.toString()}),
				this.getClass());

		} finally {
			dc.exit();
		}

	}

	private void processCommand(CommandRecord command) {

		DebugContext dc = processCommandContext;
		dc.entry();

		if( dc.isEnabled( 5 ))
			dc.log( 5, command.describe() );

		try {
			// Matching is exact and case-sensitive; an unknown command is ignored without any
			// message.
			if (command.getCommand().equals("SHUTDOWNNOW")) {
				doShutdownSystem();
			}

			else if (command.getCommand().equals("SHUTDOWNREQUEST")) {
				doShutdownRequest();
			}

			else if (command.getCommand().equals("SUBMITJOB")) {
				doSubmitJob(command);

			} else if (command.getCommand().equals("STOPJOB")) {
				doStopJob(command);

			} else if (command.getCommand().equals("PAUSEJOB")) {
				doPauseJob(command);

			} else if (command.getCommand().equals("RESUMEJOB")) {
				doResumeJob(command);

			} else if (command.getCommand().equals("FLUSHSYSTEM")) {
				MailServer.send(
					new Message(
						CommandMessages.FLUSH_SYSTEM),
					this.getClass());

			} else if (command.getCommand().equals("GETJOBMANAGERSTATUS")) {
				MailServer.send(new Message(CommandMessages.GET_JOBMANAGER_STATUS), this.getClass());
				
			} else if (command.getCommand().equals("GETJOBSTATUS")) {
				doGetJobStatus(command);
				
			} else if (command.getCommand().equals("RESETSYSTEM")) {
				MailServer.send(new Message(CommandMessages.RESET_SYSTEM), this.getClass());
			}

		} catch (Exception e) {

			//  Log the failure to the system message log
			MailServer.send(
				new Message(
					SystemMessageID.COMMAND_FAIL,
					new Object[]{command.describe(),
					ExceptionUtil.getFullString(e)}),
				this.getClass());


		} finally {
			dc.exit();
		}

	}

	public String getName2() {
		return this.monitorName;
	}



	/**
	 * Shutdown system
	 * Sends Message CommandMessages.SHUTDOWN_SYSTEM.
	 * 
	 */
	private void doShutdownSystem() {

		DebugContext dc = doShutdownSystemContext;
		dc.entry();

		MailServer.send(
			new Message(
				CommandMessages.SHUTDOWN_SYSTEM),
			this.getClass());

		dc.exit();
	}


	private void doSubmitJob(CommandRecord command)
		throws Exception {

		DebugContext dc = doSubmitJobContext;

		dc.entry();
		if( dc.isEnabled( 5 ))
			dc.log( 5, command.describe() );

		// Parameter order is name, user, job parameters, encryption key, storage mode; a missing
		// parameter becomes the empty string.
		String name = command.getParam(0, "");
		String user = command.getParam(1, "");
		String parms = command.getParam(2, "");
		String encryptionKey = command.getParam(3, "");
		String storageMode = command.getParam(4, "");

		// Create JobRecord and submit
		JobRecord job =
			new JobRecord(name, encryptionKey, storageMode, user, parms);

		// The job is added to the manager before the submit is announced, so listeners of
		// SUBMIT_JOB can find it.
		D2eProcess.getInstance().getJobManager().assignJobName(job);

		//  Announce the submitted job
		MailServer.send(
			new Message(
				CommandMessages.SUBMIT_JOB,
				job),
			this.getClass());

		dc.exit();
	}

	/**
	 * Send Message CommandMessages.SHUTDOWN_REQUEST
	 * 
	 */
	private void doShutdownRequest() {

		DebugContext dc = doShutdownRequestContext;
		dc.entry();

		MailServer.send(
			new Message(
				CommandMessages.SHUTDOWN_REQUEST),
			this.getClass());

		dc.exit();
	}
	
	/**
	 * Stop the job named by jobName (event driven).
	 * params	command Object containing command parameters
	 */
	private void doStopJob(CommandRecord command) {

		DebugContext dc = doStopJobContext;
		dc.entry();

		if( dc.isEnabled( 5 ))
			dc.log( 5, command.getParam(0, "") );

		// A missing job name is sent as the empty string, not as null.
		MailServer.send(
			new Message(CommandMessages.STOP_JOB,
				command.getParam(0, "")),
			this.getClass());

		dc.exit();
	}
	
	/**
	 * Send Message CommandMessages.SUSPEND_JOB
	 * 
	 */
	private void doPauseJob(CommandRecord command) {

		DebugContext dc = doPauseJobContext;
		dc.entry();

		if( dc.isEnabled( 5 ))
			dc.log(  5, command.getParam(0, "") );

		MailServer.send(
			new Message(CommandMessages.SUSPEND_JOB,
				command.getParam(0, "")),
			this.getClass());

		dc.exit();

	}
	
	/**
	 * Send Message CommandMessages.RESUME_JOB
	 * 
	 */
	private void doResumeJob(CommandRecord command) {

		DebugContext dc = doResumeJobContext;
		dc.entry();

		if( dc.isEnabled( 5 ))
			dc.log( 5, "[" + command.getParam(0, "") + "]" );

		MailServer.send(
			new Message(CommandMessages.RESUME_JOB,
				command.getParam(0, "")),
			this.getClass());

		dc.exit();

	}
		

   /**
    * Send Message CommandMessages.GET_JOB_STATUS
    * @param command
    */
   private void doGetJobStatus(CommandRecord command) {

      DebugContext dc = doGetJobStatusContext;
      dc.entry();

      if( dc.isEnabled( 5 ))
         dc.log( 5, command.getParam(0, "") );

      MailServer.send(
	      new Message(CommandMessages.GET_JOB_STATUS,
		  command.getParam(0, "")),
	      this.getClass());
	
      dc.exit();

   }

	
	/**
	 * Send Message CommandMessages.FLUSH_SYSTEM
	 * 
	 */
	private void doFlushSystem(CommandRecord command) {

		DebugContext dc = doFlushSystemContext;
		dc.entry();

		MailServer.send(
			new Message(
				CommandMessages.FLUSH_SYSTEM),
			this.getClass());

		dc.exit();

	}




	public void setParameters(ParameterArrayHandler parms) {

		DebugContext dc = setParametersContext;
 
		dc.entry();

		// Locks the old parameter object, so the lock object changes with the assignment and does
		// not order later callers.
		synchronized (this.parms) {
			this.parms = parms;
		}

		dc.exit();

	}
	
	
	/**
	 * Called by listeners to report a failure; it is only mailed, and the listener stays
	 * registered.
	 */
	public void handleListenerError(Exception e, InputListener li) {

		DebugContext dc = handleListenerErrorContext;
		dc.entry();

		if (dc.isEnabled(5)) {
			// No separator comes before "Excp=", so it follows the description directly.
			dc.log(5, "Listener=" + li.describe() + "Excp=" + ExceptionUtil.getFullString(e));

		}

		MailServer.send(
			new Message(SystemMessageID.INPUTMONITOR_LISTEN_ERROR,
				new Object[]{li.describe(),
				ExceptionUtil.getFullString(e)}),
			this.getClass());

		dc.exit();
	}

   /**
    * @return the report used for command errors
    */
   public Report getReporter() {
      return reporter;
   }


   /**
    * @return the name of the command report
    */
   public String getReportName() {
      return reportName;
   }

   /**
    * Stops all listeners.
    */
	private void stopListeners() {
		for (int j = 0; j < listeners.size(); j++) {
			InputListener li = (InputListener) listeners.elementAt(j);
			//  If command shutdown is given shutdown all input listeners and thus all clients
			li.shutdown();

			Thread tp = null;
			if (li instanceof InputRMIListener) {
				tp = ((InputRMIListener)li).getListenerThread();
			} else if (li instanceof InputCorbaListener) {
				tp = ((InputCorbaListener)li).getListenerThread();
			} else {
				// Any listener that is not an RMI listener must itself be a Thread, or this cast
				// fails.
				tp = (Thread)li;
			}
			// Polls every 10 ms with no time limit; an interrupt is ignored and the wait goes on.
			while (tp.isAlive()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException ie) {
				}		
			}
		}
	}

}
