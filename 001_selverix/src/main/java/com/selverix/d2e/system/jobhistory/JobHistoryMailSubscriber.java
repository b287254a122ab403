package com.selverix.d2e.system.jobhistory;

import com.selverix.d2e.exceptions.UserNotifiableException;
import com.selverix.d2e.mail.MailServer;
import com.selverix.d2e.mail.MailSubscriber;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.report.Report;
import com.selverix.d2e.report.ReportFactory;
import com.selverix.d2e.report.ReportFileWriter;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.types.JobRecord;
import com.selverix.jobs.JobManager;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses choose the storage; this class turns job status mail into JobHistoryRecord entries
 * and hands them to storeEntry.
 */
public abstract class JobHistoryMailSubscriber implements MailSubscriber {
    // debug context
    private static final DebugContext addMessageContext = Debug.getDC(
        "com.selverix.d2e.dcom.jobhistory.JobHistoryMailSubscriber.addMessage");

    // connector name
    private final static String subscriberName = "JobHistoryMailSubscriber";

    // name of this subscriber
    protected String name = "";

    // job manager backlink
    protected JobManager session;

    /**
     * JobHistoryMailSubscriber constructor. Subscribes to the job status
     * messages.
     */
    public JobHistoryMailSubscriber() {
        // Subscribing inside the constructor registers this object before a subclass constructor
        // has run, so a delivery may arrive before subclass fields are set.
        MailServer.addSubscriber(this, JobMessages2.QUEUED);
        MailServer.addSubscriber(this, JobMessages2.STARTED);
        MailServer.addSubscriber(this, JobMessages2.SUSPENDED);
        MailServer.addSubscriber(this, JobMessages2.RESUMED);
        MailServer.addSubscriber(this, JobMessages2.ERROR);
        MailServer.addSubscriber(this, JobMessages2.FINISHED);
        MailServer.addSubscriber(this, JobMessages2.EXCEPTION);
        MailServer.addSubscriber(this, JobMessages2.STOPPED);
    }

    /**
     * Returns a waiting message. This subscriber does not queue messages, so
     * the result is always null.
     *
     * @return null
     * @exception java.lang.InterruptedException
     */
    public Message take() throws java.lang.InterruptedException {
        // always returns null - taking messages is not supported
        return null;
    }

    /**
     * Reads the current name of the JobHistoryMailSubscriber.
     *
     * @return name java.lang.String
     */
    public String getName2() {
        return name;
    }

    /**
     * Delivers the job status messages to the history. For each supported
     * message a <code>JobHistoryRecord</code> is created and stored.
     *
     * @param workMessage
     */
    public void deliver(Message workMessage) {
        addMessageContext.entry();

        int statusType = -1;
        // The duration stays 0 here; nothing in this method measures it.
        long duration = 0;

        String requestorName = "";
        String requestorClass = "";

        // Numbers without a case leave statusType at -1, so no entry is stored for them.
        switch (workMessage.getMessageID().getNumber()) {
            case 1004: {
                statusType = JobHistoryRecord.TYPE_FINISHED;

                break;
            }
            case 1011: {
                statusType = JobHistoryRecord.TYPE_SUSPENDED;

                break;
            }
            case 1001: {
                statusType = JobHistoryRecord.TYPE_STARTED;

                break;
            }
            case 1007: {
                statusType = JobHistoryRecord.TYPE_RESUMED;

                break;
            }
            case 1014: {
                statusType = JobHistoryRecord.TYPE_ERROR;

                break;
            }
            case 1005: {
                statusType = JobHistoryRecord.TYPE_QUEUED;

                break;
            }
            case 1010: {
                statusType = JobHistoryRecord.TYPE_STOPPED;

                break;
            }
            case 1016: {
                statusType = JobHistoryRecord.TYPE_EXCEPTION;

                break;
            }
            default : {
                // unknown type - ignore
            }
        }

        // extract the Job Record from the message
        JobRecord jobRecord = null;
        // The first JobRecord among the arguments supplies the requestor; without one, both
        // requestor fields stay empty.
        for (int i = 0; i < workMessage.getArgumentCount(); i++) {
            if (workMessage.getObjectElement(i) instanceof JobRecord) {
                jobRecord = (JobRecord) workMessage.getObjectElement(i);
                break;
            }
        }

        // we have a JobRecord - extract the result
        if (jobRecord != null) {
            requestorName = jobRecord.getRequestorName();
            requestorClass = jobRecord.getRequestorRef();
        }

        // check the input parts
        if ((statusType > 0) && (workMessage.getArgumentCount() > 0)
                && (workMessage.getObjectElement(0) instanceof String)) {
            // extract the name of the report
            String name = (String) workMessage.getObjectElement(0);

            // locate the report listener
            Report report = ReportFactory.getReport(name);

            // initialize
            String detail = "";

            // check if there is a report file writer
            if (report != null) {
                // list through listeners - looking for ReportFileWriter
                Enumeration listeners = report.getListeners();

                while (listeners.hasMoreElements()) {
                    ReportListener reportListener = (ReportListener) listeners.
                            nextElement();

                    // Only the first ReportFileWriter counts; its file name becomes the
                    // description.
                    if (reportListener instanceof ReportFileWriter) {
                        detail = ((ReportFileWriter) reportListener).
                                 getFileName();

                        break;
                    }
                }
            }

            // got the entry
            JobHistoryRecord theEntry = new JobHistoryRecord(name, statusType,
                    detail);
            // The detail holds the requestor name and the remark holds the requestor reference, as
            // the record's own documentation describes.
            theEntry.setDetail(requestorName);
            theEntry.setRemark(requestorClass);
            theEntry.setDuration(duration);

            // now store the entry
            this.storeEntry(theEntry);
        }

        addMessageContext.exit();
    }

    /**
     * Checks if the mail connector is active. The <code>JobHistoryMailSubscriber
</code> is always in non-active mode.
     *
     * @return false
     */
    public boolean isActive() {
        // always non_active
        return false;
    }

    /**
     * De-registers this subscriber from the mail server.
     */
    public void unsubscribe() {
        // deregister at mail server
        MailServer.removeSubscriber(this);
    }

    /**
     * Executes a job history command for the given job manager.
     *
     * @param session the job manager
     * @param command the command to execute
     * @exception UserNotifiableException
     */
    public abstract void execute(JobManager session, String command) throws
            UserNotifiableException;

    /**
     * Gets the type name of the Job Connector.
     *
     * @return java.lang.String the type name of the Job Connector
     */
    public abstract String getTypeName();

    /**
     * Stores an <code>JobHistoryRecord</code> in the system
     *
     * @param jhr a <code>JobHistoryRecord</code> object
     */
    public abstract void storeEntry(JobHistoryRecord jhr);

    /**
     * Queries the job history to find records that match the query.
     *
     * @param reportName the report under which search entries should occur
     *   (could be null for all reports)
     * @param begin the start date of the report search interval
     * @param end the ending date of the report search interval
     * @param c represents the interval search offset.
     * @param x represents the offset +- the number of returned reports from the
     *   searches
     * @return a <code>Vector</code> containing the search resuls
     */
    public abstract Vector queryEntries(String reportName, boolean hasBegin,
            Date begin, boolean hastEnd, Date end, int c, int x);
}
