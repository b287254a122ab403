/*
 * Runs one conversion job described by a project file and prints its outcome to standard output.
 * main starts the singleton D2eProcess from the system file via initSystem. runJob builds the job
 * from projectPath, submits it, then prints errors, exceptions, the most severe message, warnings
 * and the completion code. The process is shut down after runJob returns. Both methods rely on the
 * same singleton, so initSystem must come first.
 */
package com.selverix.d2e.training.jobsubmission;

import com.selverix.jobs.D2eProcess;
import com.selverix.jobs.TaskStatus;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.types.JobRecord;

public class AfpToPdfJob {

    private static String sysPath = "C:\\xenos\\d2e-vision\\engine\\V1.2.0_040623\\config\\sample.d2esys";
    private static String projectPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample\\sample-afp2pdf.d2eproj";

    public static void main(String[] args) throws SystemException {
    initSystem();
    AfpToPdfJob app = new AfpToPdfJob();
    app.runJob();
    D2eProcess.getInstance();
    D2eProcess.getInstance().shutdown();
    }

    /**
     * If start2 fails, the stack trace is printed and the JVM exits with the exception's error
     * code.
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

        try {
            // create a job object based on the project description
            JobRecord job = instance.runJob(projectPath);
            // submit job to system for processing
            instance.getJobManager().submitJob(job, true);

            // check completion code for error
            TaskStatus cc = job.getCompletionCode();

            int i = 0;

            // Errors are printed only if the count is positive. Each line runs label, index and
            // text together, e.g. "Error 0" directly followed by the brief text.
            int errorCount = job.getErrorCount();

            if (errorCount > 0) {
                ComponentLogEvent[] errs = job.getErrors();

                for (i = 0; i < errs.length; i++) {
                    System.out.println("Error " + i + errs[i].getBriefText());
                }
            }

            // May be null, so the loop is guarded.
            Throwable[] t = job.getThrowables();

            if (t != null) {
                for (i = 0; i < t.length; i++) {
                    System.out.println("exception " + i + t[i].getLocalizedMessage());
                }
            }

            LogMessage lm = job.getFirstMessage();

            if (lm != null)
                System.out.println("Most Severe: " + lm.getBriefText());

            // The count only decides whether to print; the loop bound comes from the array length.
            int warningCount = job.getMessageCount();

            if (warningCount > 0) {
                ComponentLogEvent[] warns = job.getMessages();

                for (int warnCnter = 0; warnCnter < warns.length; warnCnter++) {
                    System.out.println("Warning " + warnCnter + warns[warnCnter].getBriefText());
                }
            }

            // Uses the completion code captured right after submitJob returned.
            System.out.println("Job "+job.getJobName()+" completed with completion code: "+cc.getCode()+" - "+cc.getDescription());


        } catch (SystemException se) {
            // A SystemException from job creation or submission is printed and skips all
            // reporting; main still shuts the process down afterwards.
            se.printStackTrace();
        }
    }

}
