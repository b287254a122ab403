package com.selverix.d2e.mail.messages;

/**
 * The unique identifier of a message. A message is similar to an exception. It is an identified
 * object which imbeds certain debugging//runtime details for program analysis. Log file analysis
 * and configuration values also fit within this framework. Using the blueprint with the message id,
 * programmers, users and support can gain a better understanding of a program's problem, progress or
 * state.
 *
 */
public abstract class MessageID {
    /**
     * The message number.
     */
    protected int m_number = 0;
    /**
     * The type of message. This type is used to provide a filtering
     * mechanism when tracing or listening to problem.
     */
    protected MessageType m_type;
    /**
     * The name is the short text that describe the event.
     */
    protected String m_idName = "";
    /**
     * The class name for the message id.
     */
    protected String m_idClass = "";

    /**
     * This no-argument constructor leaves number 0, a null type and empty name and class strings.
     */
    public MessageID() {
        super();
    }
    /**
     * Derived classes must implement the constructor to ensure
     * that the message id object is a singleton.
     * @param id number.
     * @param type message type.
     * @param newName the name.
     * @param newClass the className.
     */
    public MessageID(int id, MessageType type, String newName, String newClass) {
        this.m_number = id;
        this.m_type = type;
        this.m_idName = newName;
        this.m_idClass = newClass;
    }
    /**
     * Get the message type.
     * @return message type.
     */
    public final MessageType getType() {
        return m_type;
    }
    /**
     * Get the message id.
     * @return id for the message.
     */
    public final int getNumber() {
        return m_number;
    }

    /**
     * This returns the class name given for this message id.
     *
     * @return the class name of this message id.
     */
    public final String getClassName() {
        return m_idClass;
    }

    /**
     * This returns the message short name string for this message.
     *
     * @return the message short name
     */
    public final String getName() {
        return m_idName;
    }
    /**
     * This equals checks only against the message number.
     * @param message
     * @return the result of compare this message against
     */
    public final boolean equals(MessageID message) {
        // Only the number is compared, so two IDs from different subclasses with the same number
        // are equal. A null argument throws NullPointerException.
        return m_number == message.getNumber();
    }

    /**
     * Returns the class name, the short name and the number of this message id.
     */
    public String toString() {
        // For example, IoUtility:RESOURCE_ENTRY_ERROR#22001.
        return this.m_idClass + ":" + this.m_idName + "#" + m_number;
    }
    /**
     * Returns a complete string identifying this object.
     * @return a debug oriented string.
     */
    public String getDebugString() {
        return toString();
    }

    /**
     * Implementation of the equals method checks against the message number and
     * the object type.
     * @param o object to check equality with.
     * @return true if the message number and object are equals.
     */
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o instanceof MessageID) {
                // The cast sends this call to the number-only equals overload above.
                result = this.equals((MessageID) o);
            }
        }
        return result;
    }

    /**
     * Returns the message number.
     */
    public int hashCode() {
        // The hash is the message number, which matches equals comparing only numbers.
        return this.m_number;
    }
}
