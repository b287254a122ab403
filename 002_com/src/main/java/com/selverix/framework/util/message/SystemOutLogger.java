package com.selverix.framework.util.message;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.MessageID;
import com.selverix.framework.util.tamperProof.TamperProofLog;

import java.io.PrintStream;

/**
 * Logger supporting both the old-way logging methods and the new
 * message logging, writing to System.out unless an override print
 * stream has been set.
 */
public class SystemOutLogger
    extends AbstractSelverixLogger
    implements ISelverixLogger, ISelverixLoggerOldway
{
    /**
     * When this is null, output goes to System.out. The value is read on every call, so a stream
     * set later takes effect right away.
     */
    private PrintStream m_ps = null;

    public SystemOutLogger()
    {
    }

    /**
     * Calls msg.toString() and passes the string to ps.println().
     * Override this method if a more specific format is desired.
     * @param msg
     */
    public void logMessage(Message msg)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(msg.toString());
    }

    /**
     * Calls msg.toString() and passes the string to ps.println().
     * Calls relatedException.printStackTrace(ps).
     * Override this method if a more specific format is desired.
     * @param msg
     * @param relatedException
     */
    public void logMessage(Message msg, Throwable relatedException)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(msg.toString());
        // The stack trace goes to the same stream as the message. A null exception throws
        // NullPointerException.
        relatedException.printStackTrace(ps);
    }

    /**
     * Prints the message built from the message ID and its arguments.
     */
    public void logMessage(MessageID messageID, Object[] messageArgs)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(new Message(messageID, messageArgs));
    }

    /**
     * Prints the simple message; the message type is ignored.
     * @param messageType
     * @param simpleMessage
     */
    public void logSimpleMessage(char messageType, String simpleMessage)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(simpleMessage);
    }

    public void log(String stringMessage)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(stringMessage);
    }

    /**
     * Gets string message via message.getLocalizedMessage() and passes the string to ps.println().
     * If message.getRelatedException() is non-null also prints its full string form.
     * Override this method if a more specific format is desired.
     * @param message
     */
    public void log(BaseMessage message)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(message.getLocalizedMessage());
        Throwable e = message.getRelatedException();
        // The related exception is printed only when present.
        if (e != null)
            ps.println(ExceptionUtil.getFullString(e));
    }

    public void log(Throwable e)
    {
        PrintStream ps = obtainPrintStream();
        ps.println(ExceptionUtil.getFullString(e));
    }

    public final void setOverridePrintStream(PrintStream ps)
    {
        m_ps = ps;
    }

    public final PrintStream getOverridePrintStream()
    {
        return m_ps;
    }

    private final PrintStream obtainPrintStream()
    {
        return m_ps != null ? m_ps : System.out;
    }


    /* (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#forceMessage(java.lang.String, java.lang.String)
     */
    public void forceMessage(String key,
                             String message)
    {
        // The message is hashed with the key through TamperProofLog and then printed like any
        // plain string, with no enabled check.
        String hMessage = TamperProofLog.getHashedMessage(key, message);
        this.log(hMessage);
    }
}
