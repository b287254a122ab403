/*
 * Logger that discards everything: every level check returns false and every log and forceMessage
 * call does nothing. One shared instance is kept, and getInstance always returns it, since the
 * class holds no state.
 */
package com.selverix.framework.util.message;

public class NullLogger
    implements ISelverixLogger
{
    /**
     * Created when the class loads; the class has no fields to share, so one object serves all
     * callers.
     */
    private static final NullLogger DEFAULT_INSTANCE = new NullLogger();

    public static final NullLogger getInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isConfigEnabled(java.lang.String)
     */
    public boolean isConfigEnabled(String messageId)
    {
        // The message id is never read, so any id, null included, gives false.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isDebugEnabled()
     */
    public boolean isDebugEnabled()
    {
        // Callers that check before building a debug message skip the work entirely.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isErrorEnabled(java.lang.String)
     */
    public boolean isErrorEnabled(String messageId)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isFatalEnabled(java.lang.String)
     */
    public boolean isFatalEnabled(String messageId)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isInfoEnabled(java.lang.String)
     */
    public boolean isInfoEnabled(String messageId)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isSummaryEnabled(java.lang.String)
     */
    public boolean isSummaryEnabled(String messageId)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#isWarningEnabled(java.lang.String)
     */
    public boolean isWarningEnabled(String messageId)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#log(com.selverix.framework.util.message.BaseMessage)
     */
    public void log(BaseMessage message)
    {
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#log(java.lang.String)
     */
    public void log(String stringMessage)
    {
    }

    /**
     * The throwable is ignored, including its stack trace.
     */
    public void log(Throwable exception)
    {
    }

    /*
     * (non-Javadoc)
     * @see com.selverix.framework.util.message.ISelverixLogger#forceMessage(java.lang.String, java.lang.String)
     */
    public void forceMessage(String key,
                             String message)
    {
    }
}
