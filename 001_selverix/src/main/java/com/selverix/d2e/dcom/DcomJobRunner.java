/*
 * Submits one job at a time through the mail server and relays what happens to it to registered
 * SubscriberListeners. The constructor subscribes to eight job message kinds. submitJob builds a
 * JobRecord and sends SUBMIT_JOB. deliver keeps only messages whose resource is that same record,
 * and on QUEUED it attaches a report listener and marks the job running. Job messages go to
 * onSystemMessage and report messages to onJobMessage, and when the report closes, listeners get
 * onReset and running drops. The pause, resume, cancel and getJobId calls read currentJob, so they
 * need a prior submitJob.
 */
package com.selverix.d2e.dcom;

import com.selverix.jobs.D2eProcess;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.CommandMessages;
import com.selverix.d2e.mail.messages.DataMessage;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.types.JobRecord;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.util.Vector;

public class DcomJobRunner implements MailSubscriber {
    private static final DebugContext submitJobDebug = Debug.getDC("com.selverix.d2e.dcom.DcomJobRunner.submitJob");
    /**
     * Static, so job names count up across all runners in the JVM: "0", "1", and so on.
     */
    private static int jobCounter = 0;

    private JobRecord currentJob;
    private Vector listeners;           //receive both the job messages and the job's report messages
    /**
     * True from the QUEUED message until the job's report listener is closed.
     */
    private boolean running;

    public DcomJobRunner() {
        listeners = new Vector();
        running = false;
        MailServer.addSubscriber(this, JobMessages2.QUEUED);
        MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
        MailServer.addSubscriber(this, JobMessages2.STARTED);
        MailServer.addSubscriber(this, JobMessages2.STOPPED);
        MailServer.addSubscriber(this, JobMessages2.FINISHED);
        MailServer.addSubscriber(this, JobMessages2.ERROR);
        MailServer.addSubscriber(this, JobMessages2.RESUMED);
        MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
    }

    public void addListener(SubscriberListener l) {
        listeners.addElement(l);
    }

    public void removeListener(SubscriberListener l) {
        listeners.removeElement(l);
    }

    /**
     * Report messages, forwarded from JobReportListener, reach listeners through onJobMessage.
     */
    private void dispatchMessage(Message message) {
        MessageEvent event = new MessageEvent(this, message);
        for (int i = 0; i < listeners.size(); i++) {
            SubscriberListener l = (SubscriberListener) listeners.elementAt(i);
            l.onJobMessage(event);
        }
    }

    private void notifyListenersEnd() {
        for (int i = 0; i < listeners.size(); i++) {
            SubscriberListener l = (SubscriberListener) listeners.elementAt(i);
            l.onReset();
        }
    }

    /**
     * Job lifecycle messages from deliver reach listeners through onSystemMessage.
     */
    private void dispatchJobMessage(Message message) {
        MessageEvent event = new MessageEvent(this, message);
        for (int i = 0; i < listeners.size(); i++) {
            SubscriberListener l = (SubscriberListener) listeners.elementAt(i);
            l.onSystemMessage(event);
        }
    }

    /**
     * Sends a stop only between QUEUED and report close; before or after that, nothing is sent.
     */
    public void cancelIfRunning() {
        if (running) {
            sendCancelJob();
        }
    }

    public void sendPauseJob() {
        MailServer.send(new Message(CommandMessages.SUSPEND_JOB, currentJob.getJobName()),
                this.getClass());
    }

    public void sendResumeJob() {
        MailServer.send(new Message(CommandMessages.RESUME_JOB, currentJob.getJobName()),
                this.getClass());
    }

    public void sendCancelJob() {
        MailServer.send(new Message(CommandMessages.STOP_JOB, currentJob.getJobName()),
                this.getClass());
    }

    public void submitJob(String appName, String inputFile, String outputFile) {
        DebugContext dc = submitJobDebug;
        dc.entry();
        if (dc.isEnabled(9)) {
            dc.log(9, "app=" + appName + ", input=" + inputFile + ", output=" + outputFile);
        }
        // Any dot in the path counts, so "out" becomes "out{defaultExtension}" while "dir.v1/out"
        // is left unchanged.
        if (outputFile.indexOf(".") == -1) {
            outputFile = outputFile.concat("{defaultExtension}");
        }
        String jobName = Integer.toString(jobCounter);
        String senderId = "DcomJobRunner";
        jobCounter++;
        currentJob = new JobRecord(appName, senderId, jobName, inputFile, outputFile);
        // The record is handed to the job manager's assignJobName before the submit message is
        // sent.
        D2eProcess.getInstance().getJobManager().assignJobName(currentJob);
        MailServer.send(new Message(CommandMessages.SUBMIT_JOB, currentJob), this.getClass());
        dc.exit();
    }

    public String getJobId() {
        return currentJob.getJobName();
    }

    //MailSubscriber
    public Message take() throws InterruptedException {
        return null;
    }

    public String getName2() {
        return "DcomJobRunner";
    }

    /**
     * Compares by reference, so messages about other jobs, including an earlier job after a new
     * submit, are ignored.
     */
    public void deliver(Message message) {
        //only messages of the current job are handled
        if (message instanceof DataMessage &&
                ((DataMessage) message).getResource() == currentJob) {

            if (message.getMessageID().equals(JobMessages2.QUEUED)) {
                //job queued - listen to its report
                ReportFactory.getReport(currentJob.getJobName()).addListener(new
                        JobReportListener());
                running = true;
            }
            dispatchJobMessage(message);
        }
    }

    public boolean isActive() {
        return false;
    }

    /**
     * Forwards the current job's report messages, except two message numbers, and signals the
     * job's end when the report closes it.
     */
    private  class JobReportListener implements ReportListener{

        public JobReportListener() {
        }
        //ReportListener
        public void deliver(Message report) throws Exception {
            switch (report.getMessageID().getNumber()) {
                case 1008:
                case 1020:
                    //not passed on to the listeners
                    break;
                default:
                    dispatchMessage(report);
                    break;
            }
        }

        public void writeBaseMessage(BaseMessage msg) throws Exception {
        }

        public String getDescription() {
            return "DcomJobRunner";
        }

        /**
         * Marks the job finished and tells every listener to reset.
         */
        public void close() {
            running = false; 
            notifyListenersEnd();
        }
    }
}
