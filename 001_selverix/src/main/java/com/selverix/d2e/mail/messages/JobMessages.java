/*
 * Declares message identifiers numbered 3001 to 3018, each used exactly once and each given
 * "JobManager" as the fourth MessageID argument. Private constructors keep these constants as the
 * only instances. FLUSH_MODE, REQUEST_TOO_MANY_THREADS and JOB_START_FAILED are the three
 * constants that use MessageType.FAIL_RESPONSE.
 */
package com.selverix.d2e.mail.messages;

public class JobMessages extends MessageID
{

    /**
     * The first four constants, 3012 and 3014 to 3016, are declared ahead of the report group, so
     * declaration order is not numeric order.
     */
    public static final JobMessages COMPONENT_DEFINITION_ERROR =
        new JobMessages(3012, MessageType.ERROR, "COMPONENT_DEFINITION_ERROR");

    public static final JobMessages  GENERIC_ERROR =
        new JobMessages (3014,MessageType.ERROR, "GENERIC_ERROR");

    public static final JobMessages FLUSH_MODE =
        new JobMessages(3015, MessageType.FAIL_RESPONSE, "FLUSH_MODE");

    public static final JobMessages COMPONENT_CONSUME_SELF =
        new JobMessages(3016, MessageType.ERROR, "COMPONENT_CONSUME_SELF");

    // Reports
    public static final JobMessages REPORT_HEADER =
        new JobMessages(3001, MessageType.REPORT, "REPORT_HEADER");

    /**
     * The report identifiers run from 3001 to 3007 in order, and all of them use
     * MessageType.REPORT.
     */
    public static final JobMessages REPORT_QUEUE_HEADER =
        new JobMessages(3002, MessageType.REPORT, "REPORT_QUEUE_HEADER");

    public static final JobMessages REPORT_QUEUE_ENTRY =
        new JobMessages(3003, MessageType.REPORT, "REPORT_QUEUE_ENTRY");

    public static final JobMessages REPORT_JOB_WAITING=
        new JobMessages(3004, MessageType.REPORT, "REPORT_JOB_WAITING");

    public static final JobMessages REPORT_RUNNING_HEADER =
        new JobMessages(3005, MessageType.REPORT, "REPORT_RUNNING_HEADER");

    public static final JobMessages REPORT_RUNNING_ENTRY =
        new JobMessages(3006, MessageType.REPORT, "REPORT_RUNNING_ENTRY");

    public static final JobMessages REPORT_FOOTER =
        new JobMessages(3007, MessageType.REPORT, "REPORT_FOOTER");

    public static final JobMessages REQUEST_TOO_MANY_THREADS =
        new JobMessages(3008, MessageType.FAIL_RESPONSE, "REQUEST_TOO_MANY_THREADS");

    /**
     * NOT_ENOUGH_THREADS_YET is INFORMATION, while REQUEST_TOO_MANY_THREADS just above is
     * FAIL_RESPONSE.
     */
    public static final JobMessages NOT_ENOUGH_THREADS_YET =
        new JobMessages(3009, MessageType.INFORMATION, "NOT_ENOUGH_THREADS_YET");

    public static final JobMessages EXCEPTION =
        new JobMessages(3010, MessageType.ERROR, "EXCEPTION");

    public static final JobMessages JOB_START_FAILED =
        new JobMessages(3011, MessageType.FAIL_RESPONSE, "JOB_START_FAILED");

    /**
     * IOHANDLER_ERROR fills 3013, between COMPONENT_DEFINITION_ERROR and GENERIC_ERROR, which are
     * declared at the top.
     */
    public static final JobMessages IOHANDLER_ERROR =
        new JobMessages(3013, MessageType.ERROR, "IOHANDLER_ERROR");

    /**
     * 3017 and 3018 are the highest numbers in use in this class.
     */
    public static final JobMessages JOB_PROFILING_STATS =
        new JobMessages(3017, MessageType.INFORMATION, "JOB_PROFILING_STATS");

    public static final JobMessages MAXCONCURRENTJOBS_OVERRIDE =
        new JobMessages(3018, MessageType.WARNING, "MAXCONCURRENTJOBS_OVERRIDE");

    /**
     * Both constructors are private. The no-argument one relies on MessageID having a no-argument
     * constructor that this class can reach.
     */
    private JobMessages()
    {
    }

    // Private so that only the constants above exist
    private JobMessages(int n, MessageType mt, String name)
    {
        super(n, mt, name, "JobManager");
    }

}
