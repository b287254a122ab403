package com.selverix.framework.util.db.proxy;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

/**
 * The proxy logger writing to the debug context
 * com.selverix.framework.util.db.proxy.DBProxyLogger; JDBC logging is on while
 * that context is enabled.
 */
class DBProxyLogger implements IDBProxyLogger
{
    private static final DBProxyLogger m_instance = new DBProxyLogger();

    /**
     * The context name matches this class's name. JDBC logging is on exactly when this context is
     * enabled at the LOW level.
     */
    private static final DebugContext m_dc = Debug.getDC("com.selverix.framework.util.db.proxy.DBProxyLogger");

    static IDBProxyLogger getInstance()
    {
        return m_instance;
    }

    public void debug(String message)
    {
        m_dc.log(Debug.LOW, message);
    }

    public boolean isJdbcLoggingEnabled()
    {
        return m_dc.isEnabled(Debug.LOW);
    }

    public void exceptionOccured(IDBProxy proxy, String methodName, Exception source,
            String userInput, long methodStartTime)
    {
        // Wall-clock time since the call began. For example, a start of 1000 and a current time of
        // 1250 are logged as "failed after 250 msec".
        long elapsed = System.currentTimeMillis() - methodStartTime;
        // A null userInput adds nothing. Any other value is appended on its own line after the
        // exception text.
        m_dc.log(Debug.LOW, methodName + " failed after " + elapsed + " msec: " + source
                + (userInput == null ? "" : "\n" + userInput));
    }

    public void sqlTimingOccured(IDBProxy proxy, long sqlStartTime,
            String statementDetail, String userInput)
    {
        // Same timing as for failures. For example, a start of 1000 and a current time of 1040
        // give "{executed in 40 msec}".
        long elapsed = System.currentTimeMillis() - sqlStartTime;
        m_dc.log(Debug.LOW, statementDetail + " {executed in " + elapsed + " msec}\n" + userInput);
    }
}
