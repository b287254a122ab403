/*
 * Runs one project given only by its project file path and prints the outcome. The engine is
 * started from a system file, then a job is created from the project and submitted. Its errors,
 * throwables, most severe message, warnings and completion code are printed before shutdown.
 * initSystem has to come first so that the D2eProcess singleton is configured before runProject
 * asks it for a job.
 */
package com.selverix.d2e.training.extensions.advanced;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.types.JobRecord;

public class AfpToAfpSample {

	
	private static String configPath = "C:\\acme\\d2e-vision\\workspaces\\default\\sample5\\sample5.d2esys";
	
	private static String projectPath = "C:\\acme\\d2e-vision\\workspaces\\default\\sample\\sample-afp2afp.d2eproj";
	
	
	public static void main(String[] args) throws SystemException {
		
		
		initSystem();
		
		AfpToAfpSample plugin = new AfpToAfpSample();
		
		plugin.runProject();
		
		D2eProcess.getInstance().shutdown();
	}
	
	
	private static void initSystem() {
		
		D2eProcess d2eProcess = D2eProcess.getInstance();
		d2eProcess.setSystemFile(configPath);
		try {
			// If startup fails, the process exits with the exception's error code and runProject
			// is never reached.
			d2eProcess.start2();
		} catch (SystemException e) {
			e.printStackTrace();
               System.exit(e.getErrorCode());
		}				
		
		
	}
	
	private void runProject() {
		
		D2eProcess d2eProcess = D2eProcess.getInstance();
		
		try {	
			
			TaskStatus jobCC = null;
			
			// This runJob call takes only the project path, with no input or output streams.
			JobRecord job = d2eProcess.runJob(projectPath);
			
			D2eProcess.getJobManager().submitJob(job, true);
			
			// Queried after submitJob has returned.
			jobCC = job.getCompletionCode();
			int len = 0;
			
			len = job.getErrorCount();
			if (len > 0) {
				ComponentLogEvent[] evts = job.getErrors();
				for (int i = 0; i < evts.length; i++) {
					System.out.println("Error "+i+evts[i].getBriefText());
				}
			}
			Throwable[] exs = job.getThrowables();
			// getThrowables may return null, so it is checked before iterating.
			if (exs != null) {
				for (int i = 0; i < exs.length; i++) {
					System.out.println("exception "+i+exs[i].getLocalizedMessage());
				}
			}
			
			LogMessage evt = job.getFirstMessage();
			// The message labelled most severe is printed only when getFirstMessage returns one.
			if (evt != null) {
				System.out.println("Most Severe: "+evt.getBriefText());
			}
			
			job.getMessageCount();
			if (len > 0) {
				ComponentLogEvent[] evts = job.getMessages();
				for (int i = 0; i < evts.length; i++) {
					System.out.println("Warning "+i+evts[i].getBriefText());
				}
			}
			System.out.println("Job " + job.getJobName()
			   + " completed with completion code: "+jobCC.getCode()+" - "+jobCC.getDescription());
		} catch (SystemException e) {
			e.printStackTrace();

		} 
	}

}
