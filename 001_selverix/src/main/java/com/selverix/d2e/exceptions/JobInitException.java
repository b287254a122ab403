package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;

/**
 * Every constructor that takes error text and parameters wraps them in a JOB_INIT_ERROR message,
 * so callers never pick the message id themselves.
 */
public class JobInitException extends SelverixException {


    /**
     * Constructor for JobInitException.
     * @param errMsg
     * @param parms
     */
    public JobInitException(String errMsg, String parms) {
        super(new Message(JobMessages2.JOB_INIT_ERROR,errMsg, parms));
    }
    
    
    /**
     * Constructor for JobInitException.
     * @param inner
     * @param errMsg
     * @param parms
     */
    public JobInitException(Exception inner, String errMsg, String parms) {
        // Same message as the two-string constructor, but the failure that caused it is kept as
        // the cause.
        super(inner,new Message(JobMessages2.JOB_INIT_ERROR,errMsg, parms));
    }
    
    
    
    /**
     * Constructor for JobInitException.
     * @param inner
     * @param outer
     */
    public JobInitException(Exception inner, Message outer) {
        super(inner,outer);
    }

    /**
     * Constructor for JobInitException.
     * @param outer
     */
    public JobInitException(Message outer) {
        super(outer);
        
    }

    /**
     * Constructor for JobInitException.
     * @param inner
     */
    public JobInitException(Exception inner) {
        // The cast to String picks the cause-and-text superclass constructor over the one taking a
        // Message, which would be ambiguous with a bare null.
        super(inner, (String)null);
    }

}
