/*
 * Runs one conversion job from a project file after writing a value into the job's "Training
 * Extension" parameter. main starts the singleton D2eProcess with initSystem. runJob then builds
 * the job, sets the parameter through setPolicyParameter, looks up the xft document, section and
 * field definitions, submits the job and prints its errors, exceptions, most severe message and
 * warnings. main shuts the process down last. initSystem has to run before runJob because both
 * work on the same singleton instance.
 */
package com.selverix.d2e.training.extensions.basic;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.exceptions.SystemException;
import com.selverix.d2e.log.ComponentLogEvent;
import com.selverix.d2e.log.LogMessage;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.transform.common.xft.parm.TextFieldBase;
import com.selverix.d2e.transform.common.xft.parm.XftApplicationParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftDocumentParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftSection;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.xdc.common.ApplicationParmHandler;
import com.selverix.d2e.xdc.common.XdcApplication;

public class PolicyNumberJob {
    /**
     * sysPath is read by initSystem and projectPath by runJob, so the program is tied to one local
     * workspace layout.
     */
    private static String sysPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample4\\sample4.d2esys";
    private static String projectPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample4\\sample-afp2xft2pdf.d2eproj";
    private static String inputPath = "C:\\xenos\\d2e-vision\\workspaces\\default\\sample4\\input\\sample.afp";
    private static String outputPath = "C:\\xenos\\d2e-vision\\output\\sampleafp2xdf2pdf-"+System.currentTimeMillis()+".pdf";

    /**
     * The order matters: the system is started before any job is built, and shutdown runs after
     * runJob returns, even when runJob caught and printed an exception.
     */
    public static void main(String[] args) throws SystemException {
        initSystem();
        PolicyNumberJob app = new PolicyNumberJob();
        app.runJob();
        D2eProcess.getInstance();
        D2eProcess.getInstance().shutdown();
    }


    /**
     * A failed start is not recovered here; the process exits with the exception's error code so
     * that runJob never works on an unstarted instance.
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

            // setPolicyParameter replaces the job config, so this call comes before the config is
            // read again for the xft lookup.
            setPolicyParameter(job,"Policy_Number");

            // The casts expect the job config to be an ApplicationParmHandler whose clone is an
            // XdcApplication. A mismatch throws ClassCastException, which neither catch below
            // handles.
            XftApplicationParmHandler handler = (XftApplicationParmHandler)((XdcApplication)((ApplicationParmHandler)job.getJobConfig()).clone()).findParmHandlerByName("xft");

            handler.getLocatorByName("Policy_Number");

            // look up the policy number field of the document's section
            {
                // PolicyNumField is the same form name that TrainingExtension matches in
                // handleField to start a new document.
                XftDocumentParmHandler doc = (XftDocumentParmHandler)handler.getDocumentByName("Document");
                XftSection section = (XftSection)doc.getSectionByKey("Section");
                TextFieldBase field = (TextFieldBase)section.getTextFieldsByKey("PolicyNumField");
                field.getField();
            }

            // submit job to system for processing
            instance.getJobManager().submitJob(job,true);

            int i = 0;

            // Errors are printed only when the count is positive. Each line runs label, index and
            // text together, e.g. the first error prints as "Error 0" directly followed by its
            // brief text.
            int errorCount = job.getErrorCount();

            if (errorCount > 0) {
                ComponentLogEvent[] errs = job.getErrors();

                for (i = 0; i < errs.length; i++) {
                    System.out.println("Error " + i + errs[i].getBriefText());
                }
            }

            // getThrowables may return null, hence the check before the loop.
            Throwable[] t = job.getThrowables();

            if (t != null) {
                for (i = 0; i < t.length; i++) {
                    System.out.println("exception " + i + t[i].getLocalizedMessage());
                }
            }

            LogMessage lm = job.getFirstMessage();

            if (lm != null)
                System.out.println("Most Severe: " + lm.getBriefText());

            // The count only decides whether to print; the loop bound comes from the length of the
            // returned array.
            int warningCount = job.getMessageCount();

            if (warningCount > 0) {
                ComponentLogEvent[] warns = job.getMessages();

                for (int warnCnter = 0; warnCnter < warns.length; warnCnter++) {
                    System.out.println("Warning " + warnCnter + warns[warnCnter].getBriefText());
                }
            }


        } catch (SystemException se) {
            se.printStackTrace();
        }catch(CloneNotSupportedException cle){
            cle.printStackTrace();
        }


    }

    /**
     * Clones the job config, writes parm as the value of the handler named "Training Extension"
     * and installs the clone with setJobConfig. If cloning fails or setValue throws ParmException,
     * the exception is printed and setJobConfig is skipped. The job then keeps its earlier config
     * and runJob carries on.
     */
    private void setPolicyParameter(JobRecord job, String parm) {
        try{

            XdcApplication app = (XdcApplication)((ApplicationParmHandler)job.getJobConfig()).clone();
            ParameterParm pp = (ParameterParm)app.findParmHandlerByName("Training Extension");
            pp.setValue(parm);
            job.setJobConfig(app);
        }catch(CloneNotSupportedException cle){
            cle.printStackTrace();
        }
        catch (ParmException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
    }
}
