/*
 * Serves one remote job submission: submitJob parses a delimited command line of -key=value flags
 * into per-instance fields, asks D2eProcess to build a job record from the application, input and
 * output, and hands that record to the job manager. When a report path is given, openReport
 * creates the report stream first and the servant registers itself as a job message listener, so
 * addJobMessage appends each log event as it arrives. closeReport then writes the completion code
 * and closes the stream. The numeric code of the task status goes back to the caller, with FAILED
 * used when a SystemException is raised.
 */
package com.selverix.d2e.corba;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.log.LogFilter;
import com.selverix.d2e.log.JobMessageListener;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class JobSubmitterServant extends VisionJobSkeleton 
		 implements JobMessageListener 
{

    /**
     * Job arguments filled by parseCommandLine; each stays "" when its flag is absent, and the
     * input and output locations may later become null.
     */
    private String applName = "";
    private String reportFile = "";
    private String inputFile = "";
    private String outputFile = "";
	/**
	 * Characters used to split the command line; with the default empty set the whole line is one
	 * token, so the value passed to setDelimiters decides how flags are separated.
	 */
	private String delimiters = "";
    /**
     * Open only between openReport and closeReport; both addJobMessage and closeReport write to
     * it.
     */
    private DataOutputStream reportStream = null;
    private String lineSeparator = "";

    private static final String SERVANT_CLASS_NAME =
           "com.selverix.d2e.corba.JobSubmitterServant";
    private static final DebugContext submitJobDebug =
        Debug.getDC("com.selverix.d2e.corba.submitJob");
    private static final DebugContext handleJobLogDebug =
        Debug.getDC("com.selverix.d2e.corba.handleJobLog");
    private static final DebugContext parseCommandLineDebug =
        Debug.getDC("com.selverix.d2e.corba.parseCommandLine");
    private static final DebugContext openReportDebug =
        Debug.getDC("com.selverix.d2e.corba.openReport");
    private static final DebugContext closeReportDebug =
        Debug.getDC("com.selverix.d2e.corba.closeReport");

    public JobSubmitterServant() {
        lineSeparator = System.getProperty("line.separator");
    }
    // A method for the client to call. Client must know the
    // name of this method.
    public int submitJob(String commandLine) 
    {
        submitJobDebug.entry();
	
        // parse the command line(s)
        parseCommandLine(commandLine); 

        // Empty locations are handed to runJob as null rather than as empty strings.
        if ("".equals(inputFile)) 
        {
            if (submitJobDebug.isEnabled(5)) 
            {
                submitJobDebug.log(5,"Input file location" +
                                 "is an empty string.");
            }
     
			this.inputFile  = null; 
			
        } 
        if ("".equals(outputFile)) 
        {
            if (submitJobDebug.isEnabled(5)) 
            {
                submitJobDebug.log(5,"Output file location" +
                                   "is an empty string.");
            }
	
			this.outputFile = null; 
	
        }
		
		TaskStatus taskStatus = null;
		
        try 
		{
			JobRecord jr = D2eProcess.getInstance().runJob(applName,
										inputFile, 
										outputFile);
   
			// A report is produced only when -report gave a non-empty path.
			if (!"".equals(reportFile)) 
			{
				try 
				{
					// The report is opened and this servant registered as a listener before the
					// job is submitted, so messages logged while it runs reach the report; if
					// opening fails, the job still runs, just without a listener.
					openReport();
 
					LogFilter filter = new LogFilter();
					filter.setAllEnabled(true);
					jr.addListener(this, filter); 
				} 
				catch (SelverixIOException exc) 
				{
					this.submitJobDebug.exception(exc);
				}
			}
	
			D2eProcess.getJobManager().submitJob(jr,true);
			
			taskStatus = jr.getCompletionCode();
			
		} 
		catch (SystemException exc) 
		{
			// On a SystemException from runJob or submitJob the status becomes FAILED, so this
			// path still has a code to return.
			this.submitJobDebug.exception(exc);
			if (taskStatus == null) 
			{
				taskStatus = TaskStatus.FAILED;
			}
		} 

		try 
		{
			// The final report line is written here; a failure is only logged and does not change
			// the returned code.
			if (!"".equals(reportFile)) 
			{
				closeReport(taskStatus);
			}
		}
		catch (SelverixIOException exc) 
		{
			this.submitJobDebug.exception(exc);
		} 

        submitJobDebug.exit();
		return taskStatus.getCode();
    }

    /**
     * Appends a "Completion Code: Value=..., Description=..." line, then flushes and closes the
     * stream. A stream that was never opened gives a NullPointerException, which is reported the
     * same way as an I/O failure, as SelverixIOException.
     */
    private void closeReport(TaskStatus tcStatus) 
                             throws SelverixIOException 
    {
        closeReportDebug.entry();
        try 
		{
            reportStream.writeBytes("Completion Code:" +
                        " Value=" + tcStatus.getCode()  +
            			", Description="  +
                        tcStatus.getDescription()+
                        lineSeparator);
            reportStream.flush();
            reportStream.close();
        }
        catch (IOException exc) 
		{
            closeReportDebug.exception(exc);
            closeReportDebug.exit();
            throw new SelverixIOException(exc);
        }
        catch (NullPointerException exc) 
		{
            closeReportDebug.exception(exc);
            closeReportDebug.exit();
            throw new SelverixIOException(exc);
        }
        closeReportDebug.exit();
    }


    /**
     * Opens reportFile through IoUtility, with empty strings for the other two arguments, and
     * wraps it for writeBytes; a null stream is also turned into a SelverixIOException.
     */
    private void openReport() throws SelverixIOException 
    {
        openReportDebug.entry();
        IoUtility inUtil = new IoUtility();
        try 
		{
            reportStream =  new DataOutputStream(
                inUtil.createOutputStream(
  												"",
                                reportFile,
                                ""));
        }
        catch (SelverixIOException exc) 
		{
            openReportDebug.exception(exc);
            openReportDebug.exit();
            throw exc;
        }
        if (reportStream == null) 
            throw new SelverixIOException(
                new Message(JobMessages2.EXCEPTION));
        
        openReportDebug.exit();  
    }

    /**
     * Splits on delimiters and reads tokens of the form -key=value; appl, input, output and report
     * set the matching field, and a later repeat overwrites an earlier one. Other keys, and tokens
     * not starting with '-', are only logged. Example: in -input=a.dat the '=' is at index 6, so
     * the key is input and the value a.dat.
     */
    private void parseCommandLine(String parseCommandLine) 
    {
        parseCommandLineDebug.entry();
        String newToken;
        StringTokenizer token = 
            new StringTokenizer(parseCommandLine,delimiters);
        while (token.hasMoreTokens()) 
        {
            newToken = token.nextToken();
            if (newToken.charAt(0) == '-') 
            {
                int key = newToken.indexOf("=");
                // A flag with no '=' such as -report is treated as -report=, giving key report and
                // an empty value.
                if (key == -1) { newToken = newToken + "="; key = newToken.length() - 1; }
                String argKey = newToken.substring(1,key);
                String argValue = "";
                if (argKey.equals("appl")) 
                {
                    applName = newToken.substring(key+1);
                    argValue = applName;
                }
                else if (argKey.equals("input")) 
                {
                    inputFile = newToken.substring(key+1);
                    argValue = inputFile;
                }
                else if (argKey.equals("output")) 
                {
                    outputFile = newToken.substring(key+1);
                    argValue = outputFile;
                }  
                else if (argKey.equals("report")) 
                {
                    reportFile = newToken.substring(key+1);
                    argValue = reportFile;
                }
                else 
                {
                    if (this.parseCommandLineDebug.isEnabled(
                        5)) 
                    {
                        this.parseCommandLineDebug.log(
                            5,
                            "Invalid Argument on CommandLine: "+
                            argKey);
                    }
                }
                if (this.parseCommandLineDebug.isEnabled(
                    5)) 
                {
                    this.parseCommandLineDebug.log(5,
                        "Parsed arg: "+argKey+"="+argValue);
                }
            } // if argument
            else 
            {
                if (this.parseCommandLineDebug.isEnabled(
                    5)) 
                {
                    this.parseCommandLineDebug.log(5,
                    "Invalid Argument in command line: "+
                    newToken+
                    ". All arguments must begin "+
                    "with '-'");
                }
            }
        } // while tokens to parse exist
    } // parseCommandLine


    /**
     * Listener callback for the job record: each event's verbose text becomes one report line and
     * is flushed at once so the file stays current; write errors are logged, not thrown.
     */
    public void addJobMessage(ComponentLogEvent logEvent) 
    {        
        handleJobLogDebug.entry();     
        try 
		{
            reportStream.writeBytes (logEvent.getVerboseText() + 
									lineSeparator);
            reportStream.flush();
        }
        catch (IOException exc)
        {
            handleJobLogDebug.exception(exc);
        }
        handleJobLogDebug.exit();
    }

	public void setDelimiters(String delimiters) 
	{
		this.delimiters = delimiters;
	}

}
