/*
 * Runs one transform project as a standalone program on an engine started from a local system
 * file. main starts the engine singleton, loads the project into a job record, changes the
 * record's configuration, submits the job, prints the record's errors, exceptions and messages,
 * and then shuts the engine down. Each configuration step clones the configuration the record
 * holds, changes the clone and puts it back on the record. runJob relies on initEngine having
 * started the same singleton first.
 */
package com.selverix.d2e.training.jobvariables;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

public class AfpToPdfJobRunner 
{
	/**
	 * System file handed to setSystemFile; it has to be set before start2 is called.
	 */
	private static String configPath = "C:\\xenos\\d2e-vision\\engine\\V1.2.0_040623\\config\\sample.d2esys";
	private static String projectPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample2\\sample-afp2pdf.d2eproj";
	
	public static void main(String[] args) throws SystemException {
		// If start2 fails, initEngine ends the process with the exception's error code, so runJob
		// and shutdown are never reached.
		initEngine();
		AfpToPdfJobRunner transform = new AfpToPdfJobRunner();
		transform.runJob();
		D2eProcess.getInstance();
		D2eProcess.getInstance().shutdown();
	}
	
	private static void initEngine() {
		D2eProcess d2eProcess = D2eProcess.getInstance();
		d2eProcess.setSystemFile(configPath);
		try {
			d2eProcess.start2();
		} catch (SystemException e) {
			e.printStackTrace();
			System.exit(e.getErrorCode());
		}
	}

	private void runJob() 
	{
		D2eProcess d2eProcess = D2eProcess.getInstance();
		
		try 
		{
			JobRecord jobRecord = d2eProcess.runJob(projectPath);			
			// Writes stop page 10 into the AFPParser parm handler of the job configuration before
			// the job is submitted.
			setParserResolution(jobRecord, 10);
			
			// Has to come after setParserResolution, because it clones the configuration the
			// record holds at that point, which is the one setParserResolution just installed.
			setFontPath(jobRecord);
			
			d2eProcess.getJobManager().submitJob(jobRecord, true);
			// The completion code and all counts below are read from the record after submitJob
			// returns, and the summary line prints last.
			TaskStatus status = jobRecord.getCompletionCode();
			int warningCount = 0;
			int errorCount = 0;
			
			if((errorCount = jobRecord.getErrorCount()) > 0){
				ComponentLogEvent[] errors = jobRecord.getErrors(); 
				
				for(int index = 0; index < errors.length; index++)
				System.out.println("Error " + index + errors[index].getBriefText());
			}
			
			Throwable[] exceptions = jobRecord.getThrowables();
			
			if(exceptions != null){
				
				for(int index=0; index < exceptions.length; index++)
					System.out.println("exception " + index + exceptions[index].getLocalizedMessage()); 
			}
			
			LogMessage firstMessage = jobRecord.getFirstMessage();
			if(firstMessage != null)
				System.out.println("Most Severe: " + firstMessage.getBriefText());
			// Messages come from getMessageCount and getMessages and are printed with the label
			// "Warning".
			if((warningCount = jobRecord.getMessageCount()) > 0){
				ComponentLogEvent[] messages = jobRecord.getMessages();
				
				for(int index=0; index < messages.length; index++)
				System.out.println("Warning " + index + messages[index].getBriefText());
			}
			
			System.out.println("Job " + jobRecord.getJobName() + " completed with completion code: " + status.getCode() + " - " + status.getDescription());
		} catch (SystemException e) {
			e.printStackTrace();
		}
	}

	private void setParserResolution(JobRecord jobRecord, int stopPage) {
		XdcApplication clonedConfig;
		try {
			// The change is made on a clone and only reaches the record through setJobConfig. If
			// cloning fails, the record keeps its configuration unchanged.
			clonedConfig = (XdcApplication) ((ApplicationParmHandler) jobRecord.getJobConfig()).clone();
			ResourceFileDefParm parserParm = (ResourceFileDefParm) clonedConfig.findParmHandlerByName("AFPParser");
			parserParm.setStopPage(stopPage);
			jobRecord.setJobConfig(clonedConfig);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		} catch (ParmException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}

	private void setFontPath(JobRecord jobRecord) {
		XdcApplication clonedConfig;
		try {
			clonedConfig = (XdcApplication) ((ApplicationParmHandler) jobRecord.getJobConfig()).clone();
			// The value is stored as written, placeholder included. Only the afpFontVar property
			// of the cloned configuration changes.
			clonedConfig.getProperties().setProperty("afpFontVar", "{d2eAppPath}newafpfonts");	
			jobRecord.setJobConfig(clonedConfig);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}			
	}
}
