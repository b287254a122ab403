/*
 * Runs one AFP input file through a project to a new PDF output file. The engine is started from a
 * system file, then a job is built on the input and output streams. Two settings of the job's
 * configuration are overridden and the job is submitted. Its errors, throwables, most severe
 * message, warnings and completion code are then printed before the engine is shut down.
 * initSystem must run before convertAfpToPdf because both work through the same D2eProcess
 * singleton, configured with the system file.
 */
package com.selverix.d2e.training.dynamic;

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

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AfpToPdfSample {
    private static String configPath = "C:\\acme\\d2e-vision\\engine\\V1.2.0_040623\\config\\sample.d2esys";
    private static String projectPath = "C:\\acme\\d2e-vision\\workspaces\\default\\sample2\\sample-afp2pdf.d2eproj";
    private static String inputPath = "C:\\acme\\d2e-vision\\workspaces\\default\\sample2\\input\\sample.afp";
    /**
     * The millisecond time is fixed when the class loads, so each run writes a differently named
     * file, such as MyOutput-1700000000000.pdf.
     */
    private static String outputPath = "C:\\acme\\d2e-vision\\output\\MyOutput-"
            + System.currentTimeMillis() + ".pdf";
    
    public static void main(String[] args) throws SystemException {
        initSystem();
        AfpToPdfSample plugin = new AfpToPdfSample();
        plugin.convertAfpToPdf();
        D2eProcess.getInstance().shutdown();
    }
    
    private static void initSystem() {
        D2eProcess d2eProcess = D2eProcess.getInstance();
        d2eProcess.setSystemFile(configPath);
        try {
            // On failure the process exits with the exception's error code, so no job is ever
            // built.
            d2eProcess.start2();
        } catch (SystemException e) {
            e.printStackTrace();
            System.exit(e.getErrorCode());
        }
    }

    private void convertAfpToPdf() {
        D2eProcess d2eProcess = D2eProcess.getInstance();
        
        try {
            
            TaskStatus jobCC = null;
            OutputStream outputStream = null;
            InputStream inputStream = new FileInputStream(inputPath);
            outputStream = new FileOutputStream(outputPath);

            // The two configuration overrides below are applied between creating the job and
            // submitting it.
            JobRecord job = d2eProcess.runJob(projectPath, inputStream, outputStream);
            
            // The value 10 is handed to the AFPParser handler's setStopPage.
            setParserResolution(job, 10);
            setAfpFontPath(job);
            
            D2eProcess.getJobManager().submitJob(job, true);
            
            // Read only after submitJob has returned.
            jobCC = job.getCompletionCode();
            int len = 0;
            
            len = job.getErrorCount();
            // Error lines are printed only when the count is positive. The index runs straight
            // into the text with no separator, so entry 0 prints as "Error 0" followed directly by
            // its brief text.
            if (len > 0) {
            	ComponentLogEvent[] evts = job.getErrors();
            	for (int i = 0; i < evts.length; i++) {
            		System.out.println("Error "+i+evts[i].getBriefText());
            	}
            }
            Throwable[] exs = job.getThrowables();
            // The throwables array may be null, hence the guard before looping.
            if (exs != null) {
            	for (int i = 0; i < exs.length; i++) {
            		System.out.println("exception "+i+exs[i].getLocalizedMessage());
            	}
            }
            
            LogMessage evt = job.getFirstMessage();
            // getFirstMessage may return null when the job logged nothing, so the line is printed
            // only when a message exists.
            if (evt != null) {
            	System.out.println("Most Severe: "+evt.getBriefText());
            }
            
            len = job.getMessageCount();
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

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
     /**
      * Clones the job's configuration, finds the "AFPParser" handler in the clone, sets its stop
      * page to res, and installs the clone on the job. If cloning or the lookup throws, the error
      * is printed and the job keeps its previous configuration.
      */
     private void setParserResolution(JobRecord job, int res) {
         try {
             XdcApplication instance =
                     (XdcApplication) ((ApplicationParmHandler) job.getJobConfig())
                             .clone();
             ResourceFileDefParm parser =
                     (ResourceFileDefParm) instance
                             .findParmHandlerByName("AFPParser");
             parser.setStopPage(res);
             job.setJobConfig(instance);
         } catch (CloneNotSupportedException e) {
             e.printStackTrace();
         } catch (ParmException e) {
             e.printStackTrace();
             System.out.println(e.toString());
         }
    }
    /**
     * Works on a clone of the job's configuration just as setParserResolution does. Because it
     * runs second, its clone already holds the stop page set there. The "afpFontVar" property is
     * set on the clone, which then becomes the job's configuration.
     */
    private void setAfpFontPath(JobRecord job){
        try {
            XdcApplication instance =
                    (XdcApplication) ((ApplicationParmHandler) job.getJobConfig())
                            .clone();
            Properties appProp=instance.getProperties();
            appProp.setProperty("afpFontVar", "{d2eAppPath}newafpfonts");
            job.setJobConfig(instance);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }
}
