package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.framework.util.message.BaseMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Support the capture of previous exceptions & holds any message
 * objects which can be used for localization.
 *
 */
public class SelverixRuntimeException
        extends RuntimeException {

    protected Throwable m_cause = null;
    protected Message m_message = null;
    protected BaseMessage m_baseMessage = null;
    protected String m_plainTextMessage = null;

    /**
         * Create a SelverixRuntimeException wrapping the plainTextMessage with a cause
         * @param cause he root exception that causes this to be thrown.
         * @param plainTextMessage The text of the message to be returned.
         */
        public SelverixRuntimeException( Throwable cause, String plainTextMessage )
        {
            // Unlike SelverixException, the cause is also passed to RuntimeException, so standard
            // stack traces show it as "Caused by".
            super( plainTextMessage, cause );
            m_cause = cause;
            m_plainTextMessage = plainTextMessage;
        }

    /**
     * Create a SelverixRuntimeException wrapping the specific Message instance
     *
     * @param message A Message containing a BaseMessage.
     */
    public SelverixRuntimeException(Throwable cause, Message message) {
        super(cause);
        m_cause = cause;
        m_message = message;
    }

    /**
     * Create a SelverixRuntimeException wrapping the specific Message instance
     *
     * @param message A Message containing a BaseMessage.
     */
    public SelverixRuntimeException(Message message) {
        m_message = message;
    }

    /**
     * Create a SelverixRuntimeException wrapping the specific BaseMessage instance
     *
     * @param baseMessage A BaseMessage for messaging reference
     */
    public SelverixRuntimeException(Throwable cause, BaseMessage baseMessage) {
        super(cause);
        m_cause = cause;
        m_baseMessage = baseMessage;
    }

    /**
     * Create a SelverixRuntimeException wrapping the specific BaseMessage instance
     *
     * @param baseMessage The BaseMessageInstance.
     */
    public SelverixRuntimeException(BaseMessage baseMessage) {
        m_baseMessage = baseMessage;
    }


    /**
     * SelverixRuntimeException default constructor
     */
    protected SelverixRuntimeException() {
    }

    /**
     * SelverixRuntimeException constructor from a caught old Throwable
     */
    protected SelverixRuntimeException(Throwable t) {
        super(t);
        m_cause = t;
    }

    /**
     * If this error was the result of a previously caught error
     * then this will climb through all the generations of
     * caught exceptions to return the first.
     *
     * @return the exception (old school exception) thrown for this error (possibly itself)
     */
    public Exception getRootCause() {

        Throwable t = null;
        if (m_cause == null) {
            return this;
        } else if (m_cause instanceof SelverixException) {
            SelverixException baseCause = (SelverixException) m_cause;
            t = baseCause.getRootCause();
        } else if (m_cause instanceof SelverixRuntimeException) {
            SelverixRuntimeException baseCause = (SelverixRuntimeException) m_cause;
            t = baseCause.getRootCause();
        } else {
            t = m_cause;
        }

        if (t instanceof Exception) {
            return (Exception) t;
        } else {
            // the root cause was not an exception instance but a pure Throwable
            // we must wrap it in an Exception instance
            return new SelverixRuntimeException(t, ExceptionUtil.getLocalizedMessage(t));
        }
    }


    /**
     * If this error was the result of a previously caught error
     * then this will climb through all the generations of
     * caught exceptions to return the first.
     *
     * @return the exception (either SelverixException, Throwable, or Exception) thrown for this error (possibly itself)
     */
    public Throwable getRootThrowableCause() {

        // For a plain Java cause this descends only one level via getCause, not to the deepest
        // cause.
        Throwable root = null;

        if (m_cause == null) {
            root = this;
        } else if (m_cause instanceof SelverixException) {
            SelverixException baseCause = (SelverixException) m_cause;
            root = baseCause.getRootThrowableCause();
        } else if (m_cause instanceof SelverixRuntimeException) {
            SelverixRuntimeException baseCause = (SelverixRuntimeException) m_cause;
            root = baseCause.getRootThrowableCause();
        } else {

            // we have to dig here to find Throwables still, so calculate it manually
            root = m_cause.getCause();
            if (root == null)
               root = m_cause;
        }
        return root;
    }

    /**
     * If this error was the result of a previously caught error
     * then this will climb through all the generations of
     * caught exceptions to return the first.
     *
     * @return the exception (either SelverixException, Throwable, or Exception) thrown for this error or null if no cause
     */
    public Throwable getRootCauseOrNull() {

        // Same as getRootThrowableCause, except that with no cause it returns null instead of
        // this.
        Throwable root = null;

        if (m_cause == null) {
            root = null;
        } else if (m_cause instanceof SelverixException) {
            SelverixException baseCause = (SelverixException) m_cause;
            root = baseCause.getRootThrowableCause();
        } else if (m_cause instanceof SelverixRuntimeException) {
            SelverixRuntimeException baseCause = (SelverixRuntimeException) m_cause;
            root = baseCause.getRootThrowableCause();
        } else {

            // we have to dig here to find Throwables still, so calculate it manually
            root = m_cause.getCause();
            if (root == null)
                root = m_cause;
        }
        return root;
    }

    /**
     * return the cause exception or null
     */
    @Override
    public Throwable getCause() {
        return m_cause;
    }

    /**
     * long-Form message
     *
     * @return Localized display message
     */
    @Override
    public String getLocalizedMessage() {
        if (m_message == null) {
            if (m_plainTextMessage != null) {
                return m_plainTextMessage;
            } else if (m_baseMessage != null) {
                return m_baseMessage.getLocalizedMessage();
            } else {
                return getClass().getName();
            }
        } else {
            return MessageLocalizer.getInstance().
                    formatVerboseMessage(m_message);
        }
    }

    /**
     * Sets the internationalized BaseMessage object for this Exception.
     *
     * @param baseMessage BaseMessage to set for this exception
     */
    public void setBaseMessage(BaseMessage baseMessage) {
        m_baseMessage = baseMessage;
    }


    /**
     * Gets the internationalized BaseMessage object for this Exception.
     *
     * @return the base message set to this instance, or defaultBaseMessage if none is set
     */
    public BaseMessage getBaseMessage(BaseMessage defaultBaseMessage) {
        return m_baseMessage != null ? m_baseMessage : defaultBaseMessage;
    }

    /**

     * Sets the internationalized classic BaseMessage object for this Exception.
     *
     * @param classicMessage Message to set for this exception
     */
    public void setClassicMessage(Message classicMessage) {
        m_message = classicMessage;
    }

    /**
     * Gets the internationalized classic Message object for this Exception.
     *
     * @return the base message set to this instance
     */
    public Message getClassicMessage() {
        return m_message;
    }

    /**
     * Flattens out all the caught exceptions of this exception
     * and returns their messages.
     *
     * @return the localized messages of this instance and all it's causes
     */
    public String getBriefDetails() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("<<<Exception!!!>>>...");
        Throwable e = this;
        while (e != null) {
            pw.println(e.getLocalizedMessage());
            if (e instanceof SelverixException) {
                SelverixException be = (SelverixException) e;
                e = be.m_cause;
                pw.println("<<<previously caught>>>...");
            } else if (e instanceof SelverixRuntimeException) {
                SelverixRuntimeException be = (SelverixRuntimeException) e;
                e = be.m_cause;
                pw.println("<<<previously caught>>>...");
            }
            else {
                // we're good (to out of the loop)
                e = null;
            }
        }
        pw.flush();
        return sw.toString();
    }


    /**
     * @return full stack trace (with all causes)
     */
    public String getDetails() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        printStackTrace(pw);
        return sw.toString();
    }

    /**
     * This method builds a complete trace of this exception including
     * sub-exceptions.  The method is overriden to print to handle
     * multiple nesting (not just the top level).
     *
     * @param pw to write it to
     */
    @Override
    public void printStackTrace(PrintWriter pw) {
        buildStackTrace(pw, false);
    }


    /**
     * Builds the stack trace (separated for recursion needs).
     *
     * @param pw         Where to write it to
     * @param isNested   if true we don't write the "RuntimeError" line
     */
    void buildStackTrace(PrintWriter pw, boolean isNested) {

        // The header is written even for this runtime class and only omitted for nested entries.
        if (!isNested) {
            pw.println("<<<RuntimeError>>>...");
        }

        // The cause was given to RuntimeException, so on current JVMs this already prints its
        // "Caused by" sections.
        super.printStackTrace(pw);
// For jdk1.3 (and lower) the super.printStackTrace(pw) -doesn't- include
//   the final stack state, so we just add it as the "catcher" of it.
        if (m_cause != null && SelverixException.IS_13_JVM) {
            pw.println("<<<previously caught>>>...");
            if (m_cause instanceof SelverixException) {
                SelverixException xe = (SelverixException) m_cause;
                xe.buildStackTrace(pw, true);
            } else if (m_cause instanceof SelverixRuntimeException) {
                SelverixRuntimeException xre = (SelverixRuntimeException) m_cause;
                xre.buildStackTrace(pw, true);
            } else {
                //previous caught java.lang.throwable catch
                m_cause.printStackTrace(pw);
            }
        }
        pw.flush();
    }


}
