package com.selverix.d2e.dcom;

import com.selverix.d2e.dcom.callbacks.MessageSinkProxy;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.d2e.report.ReportListener;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.message.BaseMessage;

import java.io.IOException;
import java.util.Vector;

/**
 *
 * This class implements the ReportListener for a specific job and forwards the formatted messages to a
 * callback object set with setCallback() and removed with releaseCallback().
 *
 * Note: Base messages are ignored.
 *
 */
public class DcomJobReportListener implements ReportListener {
    private static final DebugContext addMessageDebug = Debug.getDC(
            "com.selverix.d2e.dcom.DcomJobReportListener.addMessage");
    private static final DebugContext setCallbackDebug = Debug.getDC(
            "com.selverix.d2e.dcom.DcomJobReportListener.setCallback");
    private static final String LISTENER_NAME = "DcomJobReportListener";
    private Vector pendingMessages; // pending messages, buffered while no callback is set
    private MessageSinkProxy callback; // (Optional) callback object for the messages
    private DcomSystemMailSubscriber owner; // the Subscriber instance, via which the listener is attached to the channel
    private String jobId; // the id of the job the listener belongs to

    /**
     * Constructs a listener for a new job. Messages are buffered until a callback is set.
     *
     * @param pXdcSystemMailSubscriber : the DcomSystemMailSubscriber, from which the listener was added
     * @param pJobId : The id of the job
     */
    public DcomJobReportListener(final DcomSystemMailSubscriber pXdcSystemMailSubscriber, final String pJobId) {
        this.owner = pXdcSystemMailSubscriber;
        this.jobId = pJobId;
        // Starts with room for 50 messages and grows by 20 at a time.
        this.pendingMessages = new Vector(50, 20);
    }// constructor

    /**
     * Formats a message and sends it to the callback if one is set, otherwise buffers it for later delivery.
     *
     * @param pMessage : the message to be distributed
     * @throws Exception if formatting the message fails
     */
    public void deliver(Message pMessage) throws Exception {
        // Formatting happens before the callback check, so a formatting error is thrown to the
        // caller and nothing is buffered for that message.
        addMessageDebug.entry();
        String message = MessageLocalizer.getInstance().formatMessage(pMessage, true);
        if (this.callback == null) {
            this.pendingMessages.addElement(message);
        } else {
            try {
                this.callback.addMessage(message);
            } catch (IOException ie) {
                addMessageDebug.exception(ie);
            }
        }
        addMessageDebug.exit();
    }// deliver(Message)

    /**
     * Ignores base messages.
     *
     * @param pMessage : the message
     */
    public void writeBaseMessage(BaseMessage pMessage) throws Exception {
    }// writeBaseMessage(BaseMessage)

    /**
     * Returns the static listener description used for diagnostic purposes.
     *
     * @return String : In this implementation, the class name of this class is returned.
     */
    public String getDescription() {
        return LISTENER_NAME;
    }// getDescription

    /**
     * Closes the listener by removing the subscription of its job from the owner.
     */
    public void close() {
        // The subscription is removed by job id, so the owner must have registered this listener
        // under the same id.
        this.owner.removeSubscription(this.jobId);
    }// close

    /**
     * Sets an object as callback for new messages.
     *
     * Messages buffered so far are sent via the new callback and removed from the buffer. If the callback
     * cannot be created, no callback is set and messages keep being buffered. Throws no exception.
     *
     * @param pCallbackObject : the callback object to be notified for new messages
     */
    public void setCallback(final Object pCallbackObject) {
        setCallbackDebug.entry();
        try {
            // A new proxy replaces any current one without releasing it.
            this.callback = new MessageSinkProxy(pCallbackObject);
        } catch (IOException e) {
            this.callback = null;
        }
        if (this.callback != null) {
            try {
                String message;
                // Each message is removed only after it was sent. An IOException stops the loop
                // with that message and all later ones still buffered, in their original order,
                // and they are resent by the next successful setCallback.
                while (this.pendingMessages.size() > 0) {
                    message = (String) this.pendingMessages.elementAt(0);
                    this.callback.addMessage(message);
                    this.pendingMessages.removeElementAt(0);
                }// while pendingMessages
            } catch (IOException ie) {
                // the messages not yet sent stay in the buffer
            }// try
        }
        setCallbackDebug.exit();
    }// setCallback

    /**
     * Releases any reference to the currently set callback object.
     */
    public void releaseCallback() {
        if (this.callback != null) {
            // Later messages are buffered again until a new callback is set.
            this.callback.release();
            this.callback = null;
        }// if callback available
    }// releaseCallback
}// class DcomJobReportListener
