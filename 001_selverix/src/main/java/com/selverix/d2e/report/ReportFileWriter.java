package com.selverix.d2e.report;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.FileNotWritable;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.io.PrintStream;

/**
 * Report messages are put into a "flat" file by this class.
 * Each reportable message is placed on it's own line and prepended
 * with it's report string id.
 */
public class ReportFileWriter implements ReportListener {

	// Define Log Groups
	private static final DebugContext constructorDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.ReportFileWriter.ReportFileWriter");
	private static final DebugContext closeDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.ReportFileWriter.close");
	private static final DebugContext addMessageDebug =
		Debug.getInstance().getContext("com.selverix.d2e.report.ReportFileWriter.addMessage");

	// Constants
	private static final char FIELD_SEPARATOR = '\t';

	// Attributes
	private PrintStream output;
	private String fileName;
	private boolean open = false;
	@SuppressWarnings("unused")
    private boolean includeTimeStamp = false;
	@SuppressWarnings("unused")
	private boolean localized = true;
	@SuppressWarnings("unused")
    private boolean includeType = true;
	@SuppressWarnings("unused")
    private boolean echoToStdout = false;
	private long startTime;

	/**
	 * Open a file for <code>report listening</code>.
	 * Defaults used:
	 * <br>includeTimeStamp=false, localized=true, includeType=true
	 * @param fileName the file to be written to.
	 * @throws FileNotWritable if the file can not be opened for write.
	 */
	public ReportFileWriter(String fileName)
	throws FileNotWritable, SelverixIOException {
		// Same as the five-argument form with no timestamp, localized text, type shown and the
		// platform default encoding.
		this(fileName, false, true, true, null);
	}

	/**
	 * Open a file for <code>report listening</code>.
	 * @param fileName the file to be written to.
	 * @param includeTimeStamp prepends each message with its timestamp as millisecons since this listener was opened.
	 * @param localized used to have messages localized to the servers default locale.
	 * @param includeType prepends each message with it's type name ahead of the message id.
	 * @param encoding The chacracter set used to encode this file.  Null can be used to use the jvm default.
	 * @throws FileNotWritable if the file can not be opened for write.
	 */
	public ReportFileWriter(String fileName,
		boolean includeTimeStamp, boolean localized, boolean includeType, String encoding)
		throws FileNotWritable, SelverixIOException{
		DebugContext dc = constructorDebug; dc.entry();
		if( dc.isEnabled(5) ) { // DEBUG
			dc.log(5, "file=" + fileName);
		}
		this.fileName = fileName;
		this.includeTimeStamp = includeTimeStamp;
		this.localized = localized;
		this.includeType = includeType;
		// Output is opened in the constructor, so any failure to open the file means no listener
		// is created.
		this.output = new PrintStream(D2eProcess.getInstance().getIoUtility().createOutputStream("{nocrlf}", fileName, encoding));
		// Never reset by close(), so close() calls close on the stream again if invoked twice.
		this.open = true;
		this.startTime = System.currentTimeMillis();
		dc.exit();
	}

	/** */
	public void close() {
		DebugContext dc = closeDebug; dc.entry();
		try	{
			if(this.open) {
				this.output.close();
			}
		} catch (Exception e) {
			dc.exception(e);
		}
		dc.exit();
	}

	/**
	 * Prepends each message with it's timestamp relative to the time when this listener was created.
	 * @param value turn on/off.
	 */
	public void setIncludeTimeStamp(boolean value) {
		this.includeTimeStamp = value;
	}
	/**
	 * Set the report to be in this servers default locale.
	 * If false is passed then messages are written in their base standard form.
	 * @param value turn on/off.
	 */
	public void setLocalized(boolean value) {
		this.localized = value;
	}
	/**
	 * The report simulteneously goes to std out.
	 * @param value turn on/off.
	 */
	public void setEchoToStdout(boolean value) {
		this.echoToStdout = value;
	}

	/**
	 * Write a message to the output file.
	 */
	public void deliver(Message message) throws Exception {
		DebugContext dc = addMessageDebug; dc.entry();
		StringBuffer output = new StringBuffer();
		if( dc.isEnabled(5) ) {
			dc.log(5, message.getMessageID().getDebugString() );
		}
		if( this.includeTimeStamp ) {
			// The offset is in milliseconds from construction, e.g. a message stamped 1500 ms
			// after opening gives "1500".
			output.append(new Long(message.getTimeStamp() - this.startTime));
			output.append(FIELD_SEPARATOR);
		}
		if( this.includeType ) {
			// A line looks like type, tab, class-number, tab, text, with an optional leading time
			// offset and tab; readers that split on tabs depend on this order.
			output.append(message.getMessageID().getType().getTypeName());
			output.append(FIELD_SEPARATOR);
		}
		output.append(message.getMessageID().getClassName());
		output.append("-");
		output.append(message.getMessageID().getNumber());
		output.append(FIELD_SEPARATOR);
		output.append(MessageLocalizer.getInstance().formatMessage(message, this.localized));
		// println uses the platform line separator.
		this.output.println(output.toString());
		if( echoToStdout ) {
			System.out.println( output.toString() );
		}
		dc.exit();
	}
    
    /**
     * Writes the given message to the ouput via the standard means.
     */
    public void writeBaseMessage(BaseMessage message) throws Exception {
		DebugContext dc = addMessageDebug; dc.entry();
		StringBuffer output = new StringBuffer();
		if( dc.isEnabled(5) ) {
			dc.log(5, message.getId() );
		}
		if( this.includeTimeStamp ) {
			output.append(new Long(message.getTimeStamp() - this.startTime));
			output.append(FIELD_SEPARATOR);
		}
		if( this.includeType ) {
			// For base messages the severity takes the place of the type name and the id replaces
			// class-number, so both line kinds keep the same column count.
			output.append(message.getSeverity());
			output.append(FIELD_SEPARATOR);
		}
		output.append(message.getId());
		output.append(FIELD_SEPARATOR);
		output.append(message.getLocalizedMessage());
		this.output.println(output.toString());
		if( echoToStdout ) {
			System.out.println( output.toString() );
		}
		dc.exit();
        
    }// end writeBaseMessage

	/** Get a description of this listener to be used in error logging. */
	public String getDescription() {
		return "ReportFileWriter:" + this.fileName;
	}

	/** Get the file name provided when this file writer was created. */
	public String getFileName() {
		return this.fileName;
	}
}
