/*
 * Declares the job message identifiers, each created once through a private constructor that
 * passes the component string "Job" to MessageID. The constants use INFORMATION, REPORT,
 * SUCCESS_RESPONSE, FAIL_RESPONSE, WARNING and ERROR severities. Each name string matches its
 * field name. Constants are grouped by topic rather than by number, so declaration order says
 * nothing about which number comes next.
 */
package com.selverix.d2e.mail.messages;

/**
 * Numbers are assigned by hand and out of order. The values in use are 1001, 1002, 1004, 1005,
 * 1007, 1008, 1010, 1011, 1014 to 1017 and 1020 to 1039, which leaves 1003, 1006, 1009, 1012,
 * 1013, 1018 and 1019 unassigned here. The highest value is 1039, on COMPONENT_PRODUCE_SELF, which
 * is declared mid-list, so check any new number against this full set.
 */
public class JobMessages2 extends MessageID
{
    private JobMessages2() {}
    
    private JobMessages2(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "Job");
    }

    // job states for submit job
    public static final JobMessages2 STARTED = new JobMessages2(1001, MessageType.INFORMATION, "STARTED");
    // job queued
    public static final JobMessages2 QUEUED = new JobMessages2(1005, MessageType.SUCCESS_RESPONSE, "QUEUED");
    // job resumed
    public static final JobMessages2 RESUMED = new JobMessages2(1007, MessageType.SUCCESS_RESPONSE, "RESUMED");
    // job suspended
    public static final JobMessages2 SUSPENDED = new JobMessages2(1011, MessageType.SUCCESS_RESPONSE, "SUSPENDED");
    // no new jobs allowed
    public static final JobMessages2 NO_NEW_JOBS_ALLOWED = new JobMessages2(1015, MessageType.FAIL_RESPONSE, "NO_NEW_JOBS_ALLOWED");
    // job deleted
    public static final JobMessages2 DELETED = new JobMessages2(1017, MessageType.SUCCESS_RESPONSE, "DELETED");
    
    // job status
    public static final JobMessages2 JOB_STATUS = new JobMessages2(1002, MessageType.INFORMATION, "JOB_STATUS");
    // job status after completion
    public static final JobMessages2 FINISHED = new JobMessages2(1004, MessageType.INFORMATION, "FINISHED");

    /**
     * An ERROR numbered 1023, which falls between INVALID_APPLICATION at 1022 and IOHANDLER_ERROR
     * at 1024 even though it is declared well above them.
     */
    public static final JobMessages2 INVALID_MFCT = new JobMessages2(1023, MessageType.ERROR, "INVALID_MFCT");
    // job has been stopped
    public static final JobMessages2 STOPPED = new JobMessages2(1010, MessageType.SUCCESS_RESPONSE, "STOPPED");

    // job reporting messages
    public static final JobMessages2 JOB_REPORT_MISC = new JobMessages2(1008, MessageType.REPORT, "JOB_REPORT_MISC");

    // any error message during job
    public static final JobMessages2 ERROR = new JobMessages2(1014, MessageType.ERROR, "ERROR");
    // exception during job execution
    public static final JobMessages2 EXCEPTION = new JobMessages2(1016, MessageType.ERROR, "EXCEPTION");
    // logentry about application parameter values
    public static final JobMessages2 APPLICATION_PARM_VALUES = new JobMessages2(1020, MessageType.INFORMATION, "APPLICATION_PARM_VALUES");
    // invalid application type
    public static final JobMessages2 INVALID_APPLICATION = new JobMessages2(1022, MessageType.ERROR, "INVALID_APPLICATION");
    // iohandler error
    public static final JobMessages2 IOHANDLER_ERROR = new JobMessages2(1024, MessageType.ERROR, "IOHANDLER_ERROR");
    // job initialization error
    public static final JobMessages2 JOB_INIT_ERROR = new JobMessages2(1025, MessageType.ERROR, "JOB_INIT_ERROR");
    /**
     * Catch-all ERROR at 1026. Together with GENERIC_INFO, GENERIC_WARNING and GENERIC_STATUS
     * further down, it gives one generic identifier each for ERROR, INFORMATION, WARNING and
     * SUCCESS_RESPONSE.
     */
    public static final JobMessages2 GENERIC_ERROR = new JobMessages2(1026, MessageType.ERROR, "GENERIC_ERROR");
    // component tries to consume its own output
    public static final JobMessages2 COMPONENT_CONSUME_SELF = new JobMessages2(1027, MessageType.ERROR, "COMPONENT_CONSUME_SELF");
    /**
     * Paired by name with COMPONENT_CONSUME_SELF. It is numbered 1039, the highest in this class,
     * because 1028 is already held by INVALID_OUTPUT_COMPONENT on the next line.
     */
    public static final JobMessages2 COMPONENT_PRODUCE_SELF = new JobMessages2(1039, MessageType.ERROR, "COMPONENT_PRODUCE_SELF");
    /**
     * Numbered 1028, directly after COMPONENT_CONSUME_SELF's 1027.
     */
    public static final JobMessages2 INVALID_OUTPUT_COMPONENT = new JobMessages2(1028, MessageType.ERROR, "INVALID_OUTPUT_COMPONENT");
    // duplicate component name
    public static final JobMessages2 NON_UNIQUE_COMPONENT_NAME = new JobMessages2(1029, MessageType.ERROR, "NON_UNIQUE_COMPONENT_NAME");
    // error connecting components
    public static final JobMessages2 ERROR_CONNECTING_COMPONENTS = new JobMessages2(1030, MessageType.ERROR, "ERROR_CONNECTING_COMPONENTS");
    /**
     * Numbered 1021, although it is declared among the component errors numbered 1027 to 1030.
     */
    public static final JobMessages2 COMPONENT_ERROR = new JobMessages2(1021, MessageType.ERROR, "COMPONENT_ERROR");
    // multiple component shutdown notifications received
    public static final JobMessages2 MULTIPLE_COMPONENT_SHUTDOWN_NOTIFICATION = new JobMessages2(1034, MessageType.WARNING, "MULTIPLE_COMPONENT_SHUTDOWN_NOTIFICATION");
    // iohandler release error
    public static final JobMessages2 IOHANDLER_RELEASE_ERROR = new JobMessages2(1035, MessageType.ERROR, "IOHANDLER_RELEASE_ERROR");
    // ioresource close error
    public static final JobMessages2 IORES_CLOSE_ERROR = new JobMessages2(1036, MessageType.ERROR, "IORES_CLOSE_ERROR");
    // exception during indexfilter processing
    public static final JobMessages2 INDEX_FILTER_ERROR = new JobMessages2(1037, MessageType.ERROR, "INDEX_FILTER_ERROR");
    // job submission denied
    public static final JobMessages2 JOB_SUBMIT_DENIED = new JobMessages2(1038, MessageType.FAIL_RESPONSE, "JOB_SUBMIT_DENIED");
    
    // generic messages
    public static final JobMessages2 GENERIC_INFO = new JobMessages2(1031, MessageType.INFORMATION, "GENERIC_INFO");
    /**
     * Typed WARNING, like MULTIPLE_COMPONENT_SHUTDOWN_NOTIFICATION at 1034, which is the only
     * other WARNING in this class.
     */
    public static final JobMessages2 GENERIC_WARNING = new JobMessages2(1032, MessageType.WARNING, "GENERIC_WARNING");
    /**
     * Typed SUCCESS_RESPONSE rather than INFORMATION like JOB_STATUS at 1002, so it shares its
     * severity with QUEUED, RESUMED, SUSPENDED, DELETED and STOPPED.
     */
    public static final JobMessages2 GENERIC_STATUS = new JobMessages2(1033, MessageType.SUCCESS_RESPONSE, "GENERIC_STATUS");

  }
