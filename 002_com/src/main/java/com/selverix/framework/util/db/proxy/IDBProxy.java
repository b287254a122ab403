/*
 * Implemented by proxy objects, DBDriverProxy among them, to expose their LoggingOptions.
 */
package com.selverix.framework.util.db.proxy;

public interface IDBProxy
{

    public LoggingOptions getLoggingOptions();
}
