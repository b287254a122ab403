package com.selverix.d2e.exceptions;

import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.locale.MessageLocalizer;
import com.selverix.framework.util.message.BaseMessage;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class for Selverix Exceptions. This class can be used as is or extended for any needs
 * creating a hierarchy of custom Exceptions.
 *
 */
public class SelverixException extends Exception {
    // true on a 1.3 JVM, where the causes are appended to the stack trace manually
    static final boolean IS_13_JVM = System.getProperty("java.version", "1.3.").startsWith("1.3.");


    /**
     * Kept separately from Throwable's cause, so the Selverix chain walkers see only this field.
     */
    protected Throwable m_cause = null;
    protected Message m_message = null;
    protected BaseMessage m_baseMessage = null;
    protected String m_plainTextMessage = null;

    /**
     * Create a SelverixException wrapping the plainTextMessage with a cause
     *
     * @param cause            he root exception that causes this to be thrown.
     * @param plainTextMessage The text of the message to be returned.
     */
    public SelverixException(Throwable cause, String plainTextMessage) {
        // Only this constructor passes the text to Exception; the others leave the superclass
        // message null.
        super(plainTextMessage);
        m_cause = cause;
        m_plainTextMessage = plainTextMessage;
    }

    /**
     * Create a SelverixException wrapping the specific Message instance
     *
     * @param cause   the root exception that causes this to be thrown.
     * @param message A Message containing a BaseMessage.
     */
    public SelverixException(Throwable cause, Message message) {
        m_cause = cause;
        m_message = message;
    }

    /**
     * Create a SelverixException wrapping the specific Message instance
     *
     * @param message A Message containing a BaseMessage.
     */
    public SelverixException(Message message) {
        m_message = message;
    }

    /**
     * Cretae a SelverixException wrapping the specific BaseMessage instance
     *
     * @param cause       the root exception that causes this to be thrown.
     * @param baseMessage A BaseMessage for messaging reference
     */
    public SelverixException(Throwable cause, BaseMessage baseMessage) {
        m_cause = cause;
        m_baseMessage = baseMessage;
    }

    /**
     * Create a SelverixException wrapping the specific BaseMessage instance
     *
     * @param baseMessage The BaseMessageInstance.
     */
    public SelverixException(BaseMessage baseMessage) {
        m_baseMessage = baseMessage;
    }


    /**
     * SelverixException default constructor
     */
    protected SelverixException() {
    }

    /**
     * SelverixException constructor from a caught old Throwable
     */
    protected SelverixException(Throwable t) {
        m_cause = t;
    }

    /**
     * If this error was the result of a previously caught error
     * then this will climb through all the generations of
     * caught exceptions to return the first.
     *
     * @return the root caught exception thrown for tihs error (possibly itself)
     */
    public Exception getRootCause() {

        // Recurses through nested Selverix causes; a root that is an Error or other non-Exception
        // Throwable is wrapped so the return type holds.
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
            return new SelverixException(t, com.selverix.d2e.exceptions.ExceptionUtil.getLocalizedMessage(t));
        }
    }


    /**
     * Unlike getRootCause, returns a non-Exception root as is, without wrapping.
     */
    public Throwable getRootThrowableCause() {

        if (m_cause == null) {
            return this;
        } else if (m_cause instanceof SelverixException) {
            SelverixException baseCause = (SelverixException) m_cause;
            return baseCause.getRootThrowableCause();
        } else if (m_cause instanceof SelverixRuntimeException) {
            SelverixRuntimeException baseCause = (SelverixRuntimeException) m_cause;
            return baseCause.getRootThrowableCause();
        } else {
            return m_cause;
        }
    }


    /**
     * long-Form message
     *
     * @return Localized display message
     */
    @Override
    public String getLocalizedMessage() {
        // Precedence is classic Message, then plain text, then BaseMessage, then the class name,
        // so a value is always returned.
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
     * return the cause exception or null
     */
    @Override
    public Throwable getCause() {
        return m_cause;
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
     * @param baseMessage not used
     * @return the base message set to this instance
     */
    public BaseMessage getBaseMessage(BaseMessage baseMessage) {
        return getBaseMessage();
    }

    /**
     * Gets the internationalized BaseMessage object for this Exception.
     *
     * @return the base message set to this instance
     */
    public BaseMessage getBaseMessage() {
        return m_baseMessage;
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
     * @return the localized messages of this exception and all the
     *         caught exceptions it wraps.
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
     * @return full stack trace of the def
     */
    public String getDetails() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        printStackTrace(pw);
        return sw.toString();
    }

    /**
     * This method builds a complete trace of this exception including
     * sub-exceptions.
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

        if (!isNested) {
            pw.println("<<<RuntimeError>>>...");
        }

        // On newer JVMs the cause is not handed to Throwable here, so this prints only this
        // exception's own trace.
        super.printStackTrace(pw);
// For jdk1.3 (and lower) the super.printStackTrace(pw) -doesn't- include
//   the final stack state, so we just add it as the "catcher" of it.
        if (m_cause != null && IS_13_JVM) {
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

    /**
     * Ability to nest any throwing exception (not just SelverixExceptions) into
     * this exception construct (can call getRootThrowableCause
     *
     * @param cause to be stored on this exception.
     */
    public void setCause(Throwable cause) {
        // Replaces the cause used by the chain walkers and stack building without touching
        // Throwable's own cause.
        m_cause = cause;
    }


}
