package com.selverix.d2e.mail.messages;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;

/**
 * The message object and its container. This object contains all the information
 * pertaining to an individual message. Additionally it provides useful methods
 * to provide re-use of text and manage the universal messages of error, information,
 * warning and success.
 *
 */

public class Message {

    /**
     * The id of the message. The reference to a message document.
     */
    private MessageID m_messageID;
    /**
     * The timestamp.
     */
    private long m_timeStamp;

    /**
     * An array of pojos or objects. Usually items like Integer and String
     * are used.
     */
    private Object[] m_objectArray = null;

    /**
     * This is the name of the class that sent the message for display
     * purposes.
     */
    private String m_senderClassName;

    /**
     * Construct the message from id and an array or arguments
     * @param msgID
     * @param messageObjects
     */
    public Message(MessageID msgID, Object[] messageObjects) {
        this.m_messageID = msgID;
        // The caller's array is stored as is, so later changes to it also change this message's
        // arguments.
        this.m_objectArray = messageObjects;
        this.m_senderClassName = "";
        // The timestamp is taken at construction, not when the message is handled.
        this.m_timeStamp = System.currentTimeMillis();
    }

    /**
     * A single type of argument. The arg will be coerce to an Object.
     * @param msgID the message id
     * @param arg0 an object
     */
    public Message(MessageID msgID, Object arg0) {
        this(msgID, new Object[]{arg0});
    }

    /**
     * A two type of argument. The args will be coerce to an Object.
     * @param msgID message id
     * @param arg0 argument (1) object.
     * @param arg1 argument (2) object.
     */
    public Message(MessageID msgID, Object arg0, Object arg1) {
        this(msgID, new Object[]{arg0, arg1});
    }

    /**
     * A three type of argument. The args will be coerce to type objects.
     * @param msgID message id
     * @param arg0 argument type(1)
     * @param arg1 argument type(2)
     * @param arg2 argument object(3)
     */
    public Message(MessageID msgID, Object arg0, Object arg1, Object arg2) {
        this(msgID, new Object[]{arg0, arg1, arg2});
    }


    /**
     * A four type of argument. The args will be coerce to type objects.
     * @param msgID message id
     * @param arg0 argument type(1)
     * @param arg1 argument type(2)
     * @param arg2 argument object(3)
     * @param arg3 argument object (4)
     */
    public Message(MessageID msgID, Object arg0, Object arg1,
            Object arg2, Object arg3) {
        this(msgID, new Object[] {arg0, arg1, arg2, arg3 });
    }

    /**
     * The simplest message.
     * @param msgID Message id.
     */
    public Message(MessageID msgID) {
        this(msgID, new Object[] {});
    }
    /**
     * The simplest message coming from an
     * exception.
     * @param msgID messag id.
     * @param e exception.
     */
    public Message(MessageID msgID, Exception e) {
        // Message text comes from toString and the full string from ExceptionUtil, so e must not
        // be null.
        this(msgID, e.toString(), ExceptionUtil.getFullString(e));
    }
    /**
     * Get the number of arguments.
     * @return number of arguments associated with this particular message.
     */
    public int getArgumentCount() { return this.m_objectArray.length; }
    /**
     * Allow for an argument to be set, if the value number less than the
     * array of objects. This is mostly used to reuse an existing message fire
     * of the same id.
     * @param arg
     * @param value
     */
    public void setArgument(int arg, Object value) {
        // An index outside the array is ignored without any error, and the array never grows here.
        if (arg >= 0 && arg < m_objectArray.length)
            m_objectArray[arg] = value;
    }

    /**
     * This appends an argument to the internal object array.
     * @param value value to append.
     */
    public void appendArgument(Object value) {
        // Each append allocates a new array of length + 1 and copies the old contents, so the cost
        // grows linearly with the argument count.
        Object[] newArray = new Object[m_objectArray.length + 1];
        System.arraycopy(m_objectArray, 0,  newArray, 0, m_objectArray.length);
        newArray[m_objectArray.length] = value;
        m_objectArray = newArray;
    }
    /**
     * Directly set the object array.
     * @param newArray
     */
    protected void setObjectArray(Object[] newArray) {
        // A null array makes getArgumentCount, appendArgument and getMessageString throw
        // NullPointerException.
        this.m_objectArray = newArray;
    }

    /**
     * Get the object array.
     * @return object array.
     */
    public Object[] getObjectArray() {
        // The internal array is returned directly, so callers can change this message's arguments.
        return m_objectArray;
    }

    public MessageID getMessageID() { return m_messageID; }

    /**
     * Access to one of the elements.
     * @param elementNumber
     * @return null if out of range.
     */
    public Object getObjectElement(int elementNumber) {
        if (elementNumber > -1 && elementNumber < m_objectArray.length)
            return m_objectArray[elementNumber];
        else
            return null;
    }

    /**
     * Construct a complete message string from all the elements.
     * @return message string.
     */
    public String getMessageString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_objectArray.length; i++) {
            if (i > 0)
                sb.append(", ");
            // Null arguments are shown as "null". For example, {7, null, "x"} gives "7, null, x".
            String elementString = m_objectArray[i] == null ? "null" : m_objectArray[i].toString();
            sb.append(elementString);
        }
        return sb.toString();
    }

    /**
     * This method invokes into the localization framework to obtain
     * the message.
     */
    public String toString() {
        // Formatting is handed to the MessageLocalizer singleton, so toString depends on that
        // being available.
        return MessageLocalizer.getInstance().formatBriefMessage(this);
    }

    public String getSenderClassName() { return m_senderClassName; }
    public void setSenderClassName(String className) { this.m_senderClassName = className; }
    public long getTimeStamp() { return this.m_timeStamp; }
}
