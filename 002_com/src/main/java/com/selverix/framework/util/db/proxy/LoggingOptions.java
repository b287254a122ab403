/*
 * Holds the SQL logging switches that DBDriverProxy.connect builds from connection properties.
 * They cover which statement kinds to log (select, insert, update, delete, create), a debug stack
 * prefix, whether booleans print as true and false, and tables to exclude. The exclude list
 * arrives as one comma-separated string and is split once in the constructor. Every field can
 * still be changed afterwards through its setter.
 */
package com.selverix.framework.util.db.proxy;

import com.ibm.icu.util.StringTokenizer;

public class LoggingOptions
{
    private boolean m_logSelectSQL;

    private boolean m_logInsertSQL;

    private boolean m_logUpdateSQL;

    private boolean m_logDeleteSQL;

    private boolean m_logCreateSQL;

    private String m_debugStackPrefix;

    /**
     * Each entry is trimmed and padded with one space on each side; null when no exclude string
     * was given.
     */
    private String[] m_tableExcludes;

    private boolean m_logBooleanAsTrue;

    public LoggingOptions(boolean logSelectSQL, boolean logInsertSQL,
            boolean logUpdateSQL, boolean logDeleteSQL, boolean logCreateSQL,
            boolean logBooleanAsTrue, String debugStackPrefix, String excludeStr)
    {
        super();
        m_logSelectSQL = logSelectSQL;
        m_logInsertSQL = logInsertSQL;
        m_logUpdateSQL = logUpdateSQL;
        m_logDeleteSQL = logDeleteSQL;
        m_logCreateSQL = logCreateSQL;
        m_debugStackPrefix = debugStackPrefix;
        m_logBooleanAsTrue = logBooleanAsTrue;
        m_tableExcludes = splitTableExcludes(excludeStr);
    }

    public boolean isLogSelectSQL()
    {
        return m_logSelectSQL;
    }

    public void setLogSelectSQL(boolean logSelectSQL)
    {
        m_logSelectSQL = logSelectSQL;
    }

    public boolean isLogInsertSQL()
    {
        return m_logInsertSQL;
    }

    public void setLogInsertSQL(boolean logInsertSQL)
    {
        m_logInsertSQL = logInsertSQL;
    }

    public boolean isLogUpdateSQL()
    {
        return m_logUpdateSQL;
    }

    public void setLogUpdateSQL(boolean logUpdateSQL)
    {
        m_logUpdateSQL = logUpdateSQL;
    }

    public boolean isLogDeleteSQL()
    {
        return m_logDeleteSQL;
    }

    public void setLogDeleteSQL(boolean logDeleteSQL)
    {
        m_logDeleteSQL = logDeleteSQL;
    }

    public boolean isLogCreateSQL()
    {
        return m_logCreateSQL;
    }

    public void setLogCreateSQL(boolean logCreateSQL)
    {
        m_logCreateSQL = logCreateSQL;
    }

    public String getDebugStackPrefix()
    {
        return m_debugStackPrefix;
    }

    public void setDebugStackPrefix(String debugStackPrefix)
    {
        m_debugStackPrefix = debugStackPrefix;
    }

    public String[] getTableExcludes()
    {
        return m_tableExcludes;
    }

    /**
     * The array is stored as given, without padding, so entries set here do not follow the
     * space-padded form the constructor produces.
     */
    public void setTableExcludes(String[] tableExcludes)
    {
        m_tableExcludes = tableExcludes;
    }

    public boolean isLogBooleanAsTrue()
    {
        return m_logBooleanAsTrue;
    }

    public void setLogBooleanAsTrue(boolean logBooleanAsTrue)
    {
        m_logBooleanAsTrue = logBooleanAsTrue;
    }

    private String[] splitTableExcludes(String excludeStr)
    {
        String[] result = null;
        // A null string leaves the result null, while an empty string gives an empty array, since
        // it has no tokens.
        if (excludeStr != null)
        {
            StringTokenizer st = new StringTokenizer(excludeStr, ",");
            String[] excludes = new String[st.countTokens()];
            int i = 0;
            while (st.hasMoreTokens())
            {
                String token = st.nextToken();
                token = token.trim();
                // add a space before and a space after - so LIST_LOG does
                // not trigger LIST.
                excludes[i++] = " " + token + " ";
            }
            result = excludes;
        }

        return result;
    }

}
