/*
 * Runs a conversion project job whose input data comes from a font file handed over with the job.
 * main starts the singleton D2eProcess. runJob builds the job, attaches an open FileInputStream on
 * the font file, submits the job and prints its errors, exceptions, warnings and completion code.
 * The process is then shut down. The attachment is the object that
 * TrainingIoHandlerFactory.openInputDataHandler returns as the job's input stream.
 */
package com.selverix.d2e.training.iohandlers;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.types.JobRecord;

import java.io.FileInputStream;
import java.io.IOException;

public class AfpToPdfFontJob {

    private static String sysPath = "C:\\xenos\\d2e-vision\\engine\\V1.2.0_040623\\config\\sample.d2esys";
    private static String projectPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample3\\sample-afp2pdf.d2eproj";
    private static String inputPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample3\\input\\sample.afp";
    private static String outputPath = "C:\\xenos\\d2e-vision\\output\\sampleafp2xdf2pdf-"+System.currentTimeMillis()+".pdf";
    private static String fontPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample3\\C0N500D0.fnt";

    public static void main(String[] args) throws SystemException {
    initSystem();
    AfpToPdfFontJob app = new AfpToPdfFontJob();
    app.runJob();
    D2eProcess.getInstance();
    D2eProcess.getInstance().shutdown();
    }

    /**
     * If start2 fails, the stack trace is printed and the JVM exits with the exception's error
     * code, so runJob never sees an unstarted instance.
     */
    private static void initSystem() {
           D2eProcess instance=D2eProcess.getInstance();
           instance.setSystemFile(sysPath);
           //make sure that system is initialized
           try{
               instance.start2();
           }catch(SystemException se){
               se.printStackTrace();
               System.exit(se.getErrorCode());
           }
       }

    private void runJob() {

    D2eProcess instance = D2eProcess.getInstance();

    // A missing font file raises FileNotFoundException, which is caught below as IOException
    // before the job is submitted.
    try {
        // create a job object based on the project description
        JobRecord job = instance.runJob(projectPath);

    // hand the font file to the input data handler through the attachment
    job.setAttachment(new FileInputStream(fontPath));

    // submit job to system for processing
    instance.getJobManager().submitJob(job, true);

    // check completion code for error
    TaskStatus cc = job.getCompletionCode();

    int i = 0;

    // Error lines run label, index and brief text together with no separator, e.g. "Error 0"
    // directly followed by the text.
    int errorCount = job.getErrorCount();

    if (errorCount > 0) {
        ComponentLogEvent[] errs = job.getErrors();

        for (i = 0; i < errs.length; i++) {
            System.out.println("Error " + i + errs[i].getBriefText());
        }
    }

    Throwable[] t = job.getThrowables();

    // The null check covers a job that recorded no throwables.
    if (t != null) {
        for (i = 0; i < t.length; i++) {
            System.out.println("exception " + i + t[i].getLocalizedMessage());
        }
    }

    // The first message is reported as the most severe one and may be null.
    LogMessage lm = job.getFirstMessage();

    if (lm != null)
        System.out.println("Most Severe: " + lm.getBriefText());

    int warningCount = job.getMessageCount();

    if (warningCount > 0) {
        ComponentLogEvent[] warns = job.getMessages();

        for (int warnCnter = 0; warnCnter < warns.length; warnCnter++) {
            System.out.println("Warning " + warnCnter + warns[warnCnter].getBriefText());
        }
    }

    // Prints the completion code that was captured right after submitJob returned, as job name,
    // code and description.
    System.out.println("Job "+job.getJobName()+" completed with completion code: "+cc.getCode()+" - "+cc.getDescription());

        } catch (SystemException se) {
        se.printStackTrace();
    } catch (IOException e) {
              e.printStackTrace();
          }
    }

}
