/*
 * Declares the command message identifiers, each built once through a private constructor that
 * passes the component string "Command" to MessageID, so these constants are the only instances.
 * Every request constant shares the REQUEST severity, and the single response constant is typed
 * FAIL_RESPONSE.
 */
package com.selverix.d2e.mail.messages;

public class CommandMessages extends MessageID
{
    private CommandMessages() {}
    
    private CommandMessages(int messageNumber, MessageType messageSeverity, String messageName)
    {
        super(messageNumber, messageSeverity, messageName, "Command");
    }

    /**
     * Numbers start at 2001 and rise by one, except that 2006 is not assigned. The highest in use
     * is 2013, on JOB_REQUEST_ERROR, so a new constant would take 2014 unless 2006 is reused.
     */
    public static final CommandMessages SHUTDOWN_SYSTEM = new CommandMessages(2001, MessageType.REQUEST, "SHUTDOWN_SYSTEM");
    public static final CommandMessages RESET_SYSTEM = new CommandMessages(2002, MessageType.REQUEST, "RESET_SYSTEM");
    public static final CommandMessages SUBMIT_JOB = new CommandMessages(2003, MessageType.REQUEST, "SUBMIT_JOB");
    public static final CommandMessages SHUTDOWN_REQUEST = new CommandMessages(2004, MessageType.REQUEST, "SHUTDOWN_REQUEST");
    public static final CommandMessages SHUTDOWN_D2E = new CommandMessages(2005, MessageType.REQUEST, "SHUTDOWN_D2E");
    public static final CommandMessages FLUSH_SYSTEM = new CommandMessages(2007, MessageType.REQUEST, "FLUSH_SYSTEM");
    public static final CommandMessages SUSPEND_JOB = new CommandMessages(2008, MessageType.REQUEST, "SUSPEND_JOB");
    public static final CommandMessages STOP_JOB = new CommandMessages(2009, MessageType.REQUEST, "STOP_JOB");
    public static final CommandMessages RESUME_JOB = new CommandMessages(2010, MessageType.REQUEST, "RESUME_JOB");
    public static final CommandMessages GET_JOB_STATUS = new CommandMessages(2011, MessageType.REQUEST, "GET_JOB_STATUS");
    public static final CommandMessages GET_JOBMANAGER_STATUS = new CommandMessages(2012, MessageType.REQUEST, "GET_JOBMANAGER_STATUS");

    // response messages
    public static final CommandMessages JOB_REQUEST_ERROR = new CommandMessages(2013, MessageType.FAIL_RESPONSE, "JOB_REQUEST_ERROR");
}
