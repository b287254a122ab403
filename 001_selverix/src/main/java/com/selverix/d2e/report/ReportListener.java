package com.selverix.d2e.report;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.framework.util.message.BaseMessage;

/**
 * A ReportListener defines a destination for report messages.  ReportListeners are added
 * to a Report.  Then when the {@link Report} is flushed, the messages
 * are given to each ReportListener.
 */
public interface ReportListener {

    /**
     * Writes the given message to this listener's destination
     */
	public void deliver(Message message) throws Exception;

    /**
     * Writes the given base message to this listener's destination
     */
    public void writeBaseMessage(BaseMessage message) throws Exception;
	
	/**
	 * Close this listener, called by a {@link Report} when it's being closed.
	 */
	public void close();

	/**
	 * Get a description of this listener to be used in error logging.
	 */
	public String getDescription();
} // end of ReportListener interface
