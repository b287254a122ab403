package com.selverix.jobs;

import com.selverix.d2e.exceptions.MainComponentFailedException;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.LicenseMessages;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageType;
import com.selverix.d2e.mail.messages.SystemMessageID;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * Thread that takes the messages it has subscribed to from its mail box and writes them to the
 * console (error messages always, all messages when echo is enabled) and, once a valid output
 * directory has been set, appends them to output.log in that directory.
 */
public class OutputController extends MailablePausableThread {

  private static final String COMPONENT_NAME = "OutputController";
  private static final String LOG_FILE_NAME = "output.log";
  private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance();

  private boolean echoToConsole = false;
  private boolean fileLogEnabled = false;
  private boolean fileOpened = false;
  private String logFilePath = null;
  private FileOutputStream logStream = null;
  private PrintWriter logWriter = null;
  private String outputDirectory = "";

  private static final DebugContext closeDebugContext = Debug.getDC(
      "com.selverix.d2e.OutputController.closeOutputFile");
  private static final DebugContext workSliceDebugContext = Debug.getDC(
      "com.selverix.d2e.OutputController.workSlice");

  public OutputController() {
    super();
    setName(COMPONENT_NAME);

    initialize();
  }

  //register this thread as a subscriber to various messages
  public void initialize() throws MainComponentFailedException {
    // Only messages registered here are delivered to take(); a type that is not subscribed never
    // reaches the log.
    MailServer.addSubscriber(this, CommandMessages.SHUTDOWN_D2E);
    MailServer.addSubscriber(this, JobMessages2.QUEUED);
    MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
    MailServer.addSubscriber(this, JobMessages2.STARTED);
    MailServer.addSubscriber(this, JobMessages2.STOPPED);
    MailServer.addSubscriber(this, JobMessages2.FINISHED);
    MailServer.addSubscriber(this, JobMessages2.ERROR);
    MailServer.addSubscriber(this, JobMessages2.RESUMED);
    MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
    MailServer.addSubscriber(this, JobMessages2.NO_NEW_JOBS_ALLOWED);

    MailServer.addSubscriber(this, LicenseMessages.FEATURE_NOT_LICENCED);
    MailServer.addSubscriber(this, LicenseMessages.FEATURE_REQUIRED);
    MailServer.addSubscriber(this, LicenseMessages.LICENCE_WILL_EXPIRE);
    MailServer.addSubscriber(this, LicenseMessages.LICENSE_CORRUPT);
    MailServer.addSubscriber(this, LicenseMessages.LICENSE_EXPIRED);
    MailServer.addSubscriber(this, LicenseMessages.SOFTWARE_LICENSED);
    MailServer.addSubscriber(this, LicenseMessages.INVALID_HOST);
    MailServer.addSubscriber(this, LicenseMessages.INVALID_PLATFORM);

    // Sent after every subscription is in place, so this component can already receive replies to
    // its own start notice.
    Message msg = new Message(SystemMessageID.COMPONENT_STARTED, getName2());
    MailServer.send(msg, this.getClass());
  }

  /**
   * Notify output controller to generate an output file
   * @param directory the path in which to generate the output file
   */
  public void setOutputDirectory(String directory) {
    //make sure the given string resolves to a valid directory name
    if (new File(directory).isDirectory()) {
      //flag that file logging is permitted
      fileLogEnabled = true;
      //record the directory in which the file should be created
      outputDirectory = directory;
      //generate the absolute file path to the output file
      logFilePath = new StringBuffer().append(directory).append(
          System.getProperty("file.separator")).append(LOG_FILE_NAME).
          toString();
    } else { //not a valid directory
      //do not enable file logging
      fileLogEnabled = false;
    }
  }

  /**
   * Defines whether writes the Output Controllers event logging to the console (stdout)
   * @param echo - true to echo event log to the console, false if no output is desired
   */
  public void setEchoToConsole(boolean echo) {
    echoToConsole = echo;
  }

  private void writeMessage(Message message) throws IOException {
    StringBuffer dateMsgBuffer = new StringBuffer();
    dateMsgBuffer.append ( "\t" );

    // The console line is prefixed with the time only, while the file line uses the full date and
    // time, so file entries stay ordered across days.
    String timeMessage = TIME_FORMAT.format(new Date());
    String message2 = DateFormat.getDateTimeInstance().format(new Date());
    dateMsgBuffer.append(message.getMessageID().getNumber());
    dateMsgBuffer.append ( "\t");
    dateMsgBuffer.append(MessageLocalizer.getInstance().formatBriefMessage(message));

    //see if the message should be written to the console
    if (echoToConsole || message.getMessageID().getType().equals(MessageType.ERROR)) {
      //write the message to the console
      D2eMain.printLine(new StringBuffer().append(timeMessage).append(dateMsgBuffer.toString()).toString());
    }
    //check if messages should be logged to a file
    if (fileLogEnabled) {
      //see if the logging file has been opened yet
      if (!fileOpened) {
        //open the logging file
        openLogFile();
      }
      //write the message to the logging file
      logWriter.println(new StringBuffer().append(message2).append(dateMsgBuffer.toString()).toString());
    }
  }

  private void openLogFile() throws IOException {
    //create a new stream for outgoing output data
    logStream = new FileOutputStream(logFilePath, true);
    //create a writer over the output stream
    logWriter = new PrintWriter(logStream);

    //flag that the log file has been opened
    fileOpened = true;
  }

  public void closeLogFile() throws IOException {
    closeDebugContext.entry();

    // This does nothing when no file is open, so it can run from the finally block of every work
    // slice without checking state.
    if (fileOpened) {
      //close the writer
      logWriter.close();
      //close the stream
      logStream.close();

      //flag that the log file is closed
      fileOpened = false;
    }
    closeDebugContext.exit();
  }

  /**
   * Wait for new log messages to come in from the mail server and write them to the logs
   */
  public void workSlice() {
    workSliceDebugContext.entry();
    Message msg = null;
    boolean exit = false;

    try {
      String test = "";
      //wait three seconds before processing
      Thread.sleep(3000);

      //only open the log file while the thread is active
      if (isActive()) {
        if (fileLogEnabled) {
          openLogFile();
        }
      } else {
        return;
      }

      //listen for new messages while the thread is active
      while (isActive()) {
        //wait for a message
        msg = take();
        if ( workSliceDebugContext.isEnabled(5) ) {
          workSliceDebugContext.log(5, msg.getMessageID().getDebugString());
        }
        // A shutdown command is still written to the log like any other message; the flag only
        // decides whether finish() runs after the file is closed.
        if (msg.getMessageID().equals(CommandMessages.SHUTDOWN_D2E)) {
          workSliceDebugContext.log(5, "shutdown-encounted");
          exit = true;
        }
        //log the message
        writeMessage(msg);
      }
    } catch (Exception e) {
      // Any failure, including an interrupted sleep or an I/O error, ends this slice; the finally
      // block still closes the file.
      workSliceDebugContext.exception(e);
    } finally {
      // Closing runs before finish() so the log file is released before the thread completes its
      // shutdown.
      try { closeLogFile(); } catch (Exception e) {
        workSliceDebugContext.exception(e);
      } finally {
       workSliceDebugContext.exit();
      }
      if (exit)
        finish();
    }
  }

  public String getName2() {
    return COMPONENT_NAME;
  }

  public void stopping() {
    // Announces the shutdown through the mail server, in the same way that initialize() announces
    // the start.
    MailServer.send(new Message(SystemMessageID.COMPONENT_SHUTDOWN, getName2()), this.getClass());
  }

}
