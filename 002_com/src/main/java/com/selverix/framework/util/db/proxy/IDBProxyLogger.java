/*
 * Logger contract for the database proxy; DBDriverProxy sends it debug text and wraps connections
 * only when isJdbcLoggingEnabled returns true.
 */
package com.selverix.framework.util.db.proxy;

public interface IDBProxyLogger
{
    public void debug(String message);

    public boolean isJdbcLoggingEnabled();

    public void exceptionOccured(IDBProxy proxy, String methodName, Exception source,
            String userInput, long methodStartTime);

    public void sqlTimingOccured(IDBProxy proxy, long sqlStartTime,
            String statementDetail, String userInput);
}
