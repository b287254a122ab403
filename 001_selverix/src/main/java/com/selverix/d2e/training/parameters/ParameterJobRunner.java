/*
 * Runs a single transform project as a standalone program. The engine singleton is started from a
 * system file, the project is loaded into a job record, and the AFPParser stop page is set on a
 * cloned configuration. The job is then submitted, its errors, exceptions, most severe message and
 * other messages are printed, and the engine is shut down. runJob depends on initEngine having
 * started the same singleton.
 */
package com.selverix.d2e.training.parameters;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.component.afp.parser.parm.ResourceFileDefParm;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

public class ParameterJobRunner 
{
	private static String configPath = "C:\\xenos\\d2e-vision\\engine\\V1.2.0_040623\\config\\sample.d2esys";
	
	private static String projectPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample\\sample-afp2pdf.d2eproj";
	
	public static void main(String[] args) throws SystemException {
		initEngine();
		ParameterJobRunner transform = new ParameterJobRunner();
		transform.runJob();
		D2eProcess.getInstance();
		D2eProcess.getInstance().shutdown();
	}
	
	private static void initEngine() {
		D2eProcess d2eProcess = D2eProcess.getInstance();
		// The system file has to be set before start2 reads it.
		d2eProcess.setSystemFile(configPath);
		try {
			d2eProcess.start2();
		} catch (SystemException e) {
			e.printStackTrace();
			// Ends the process with the engine's error code, so main never reaches runJob after a
			// failed start.
			System.exit(e.getErrorCode());
		}
	}

	private void runJob() 
	{
		D2eProcess d2eProcess = D2eProcess.getInstance();
		
		try 
		{
			JobRecord jobRecord = d2eProcess.runJob(projectPath);
			
			// Stop page 10 has to be in place before submitJob, because the job runs with whatever
			// configuration the record holds at that moment.
			setParserResolution(jobRecord, 10);
			
			d2eProcess.getJobManager().submitJob(jobRecord, true);
			int warningCount = 0;
			int errorCount = 0;
			
			// Each error in the array is printed, not only errorCount of them. Nothing is printed
			// when the count is zero.
			if((errorCount = jobRecord.getErrorCount()) > 0){
				ComponentLogEvent[] errors = jobRecord.getErrors(); 
				
				for(int index = 0; index < errors.length; index++)
					System.out.println("Error " + index + errors[index].getBriefText());
			}
			
			Throwable[] exceptions = jobRecord.getThrowables();
			
			// A null array from getThrowables is skipped, so no exception lines are printed.
			if(exceptions != null){
				
				for(int index=0; index < exceptions.length; index++)
					System.out.println("exception " + index + exceptions[index].getLocalizedMessage()); 
			}
			
			LogMessage firstMessage = jobRecord.getFirstMessage();
			if(firstMessage != null)
				System.out.println("Most Severe: " + firstMessage.getBriefText());
			if((warningCount = jobRecord.getMessageCount()) > 0){
				ComponentLogEvent[] messages = jobRecord.getMessages();
				
				for(int index=0; index < messages.length; index++)
				System.out.println("Warning " + index + messages[index].getBriefText());
			}
		} catch (SystemException e) {
			e.printStackTrace();
		}
	}

	private void setParserResolution(JobRecord jobRecord, int stopPage) {
		XdcApplication clonedConfig;
		try {
			// The clone is changed and then installed with setJobConfig. If a ParmException is
			// raised, the clone is dropped and the record keeps its previous configuration.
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
}
