package com.selverix.framework.util.db.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * A connection that hands every call on to the driver's connection and wraps
 * the statements it creates, so that the SQL they run is reported to the
 * proxy logger with its timing, bound values written as SQL literals by the
 * RdbmsFormatSpecifics of the driver. LoggingOptions choose which kinds of
 * statement are reported and which tables are left out.
 */
class ConnectionProxy implements Connection, IDBProxy
{
    private final Connection m_delegate;

    private LoggingOptions m_loggingOptions;

    /**
     * Default formatting until setRdbmsSpecifics supplies the one for the driver.
     */
    private RdbmsFormatSpecifics m_rdbmsSpecifics = new RdbmsFormatSpecifics();

    /**
     * Every call that does not create a statement goes straight to the delegate.
     */
    ConnectionProxy(Connection delegate)
    {
        m_delegate = delegate;
    }

    public void setLoggingOptions(LoggingOptions loggingOptions)
    {
        m_loggingOptions = loggingOptions;
    }

    public LoggingOptions getLoggingOptions()
    {
        return m_loggingOptions;
    }

    public void setRdbmsSpecifics(RdbmsFormatSpecifics rdbmsSpecifics)
    {
        m_rdbmsSpecifics = rdbmsSpecifics;
    }

    /**
     * Wraps the statement in a proxy of the given interface that reports the SQL it runs.
     *
     * @param sql the SQL of a prepared statement, null for a plain statement
     */
    private Object wrapStatement(Statement statement, Class type, String sql)
    {
        // The proxy implements only the given interface. Driver-specific statement methods are
        // reachable only through unwrap, which the handler passes on to the driver's statement.
        return Proxy.newProxyInstance(ConnectionProxy.class.getClassLoader(), new Class[] {type},
                new StatementHandler(statement, sql));
    }

    /**
     * Whether SQL of this kind is to be reported: the statement kind is taken from
     * the first word (select, insert, update, delete, create) and a statement naming
     * an excluded table is not reported.
     */
    boolean isLogged(String sql)
    {
        LoggingOptions options = m_loggingOptions;
        if (options == null || sql == null)
        {
            return true;
        }
        // Padding with spaces and collapsing whitespace makes " SELECT " match only a whole first
        // word, e.g. "select\n  *" becomes " SELECT * ".
        String text = " " + sql.trim().replaceAll("\\s+", " ").toUpperCase() + " ";
        String[] excludes = options.getTableExcludes();
        if (excludes != null)
        {
            for (int i = 0; i < excludes.length; i++)
            {
                // Excludes match as substrings anywhere in the upper-cased text, e.g. ORDER also
                // matches ORDERS.
                if (text.indexOf(excludes[i].toUpperCase()) > -1)
                {
                    return false;
                }
            }
        }
        if (text.startsWith(" SELECT "))
            return options.isLogSelectSQL();
        if (text.startsWith(" INSERT "))
            return options.isLogInsertSQL();
        if (text.startsWith(" UPDATE "))
            return options.isLogUpdateSQL();
        if (text.startsWith(" DELETE "))
            return options.isLogDeleteSQL();
        if (text.startsWith(" CREATE "))
            return options.isLogCreateSQL();
        // Any other kind, e.g. ALTER or CALL, is always reported.
        return true;
    }

    /**
     * Replaces each '?' outside quotes by the bound value of that index.
     */
    String fillInParameters(String sql, Map<Integer, Object> parameters)
    {
        boolean booleanAsTrueFalse = m_loggingOptions != null && m_loggingOptions.isLogBooleanAsTrue();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        int index = 1;
        for (int i = 0; i < sql.length(); i++)
        {
            char c = sql.charAt(i);
            // Toggles on each quote, so a doubled '' inside a literal toggles twice and leaves the
            // state unchanged.
            if (c == '\'')
            {
                quoted = !quoted;
            }
            if (c == '?' && !quoted)
            {
                // An unbound index leaves its '?' as it is but still uses up the index.
                if (parameters.containsKey(index))
                {
                    sb.append(m_rdbmsSpecifics.formatParameterObject(parameters.get(index), booleanAsTrueFalse));
                }
                else
                {
                    sb.append(c);
                }
                // Counts only the '?' outside quotes, matching the 1-based numbering of JDBC
                // parameters.
                index++;
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Hands the calls of a statement on and reports the SQL run by the execute
     * methods: for a prepared statement the values bound by its set methods are
     * written into the SQL; statements added with addBatch are reported by executeBatch.
     */
    private class StatementHandler implements InvocationHandler, IDBProxy
    {
        private final Statement m_statement;
        private final String m_sql;
        /**
         * Index to bound value, kept in index order. Values stay until clearParameters, so a
         * re-executed statement reports the earlier bindings.
         */
        private final Map<Integer, Object> m_parameters = new TreeMap<Integer, Object>();
        /**
         * SQL of each addBatch call, reported together by executeBatch and cleared only when it
         * succeeds.
         */
        private final List<String> m_batch = new ArrayList<String>();

        StatementHandler(Statement statement, String sql)
        {
            m_statement = statement;
            m_sql = sql;
        }

        /**
         * Reads the connection's current options, so later changes apply to statements already
         * created.
         */
        public LoggingOptions getLoggingOptions()
        {
            return m_loggingOptions;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            String sql = null;
            // Any set method whose first parameter is an int index counts as a binding, and its
            // second argument is the value. setNull records null, not the SQL type.
            if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer
                    && method.getParameterTypes()[0] == int.class)
            {
                m_parameters.put((Integer) args[0], name.equals("setNull") ? null : args[1]);
            }
            else if (name.equals("clearParameters"))
            {
                m_parameters.clear();
            }
            else if (name.equals("addBatch"))
            {
                // addBatch(String) on a plain statement keeps its SQL. addBatch() on a prepared
                // one keeps its SQL with the current bindings filled in.
                m_batch.add(args != null && args.length == 1 ? (String) args[0] : fillInParameters(m_sql, m_parameters));
            }
            else if (name.equals("clearBatch"))
            {
                m_batch.clear();
            }
            else if (name.equals("executeBatch") || name.equals("executeLargeBatch"))
            {
                // Joined with ";" and a newline into one report, e.g. two inserts give one
                // two-line entry.
                sql = String.join(";\n", m_batch);
            }
            else if (name.startsWith("execute"))
            {
                // execute methods given SQL report that SQL. The no-argument forms of a prepared
                // statement report its SQL with the bindings filled in.
                if (args != null && args.length > 0 && args[0] instanceof String)
                {
                    sql = (String) args[0];
                }
                else if (m_sql != null)
                {
                    sql = fillInParameters(m_sql, m_parameters);
                }
            }

            // The timing covers the driver call, and a report is made only after it succeeds.
            long start = System.currentTimeMillis();
            try
            {
                Object result = method.invoke(m_statement, args);
                // Excluded or disabled SQL still runs; it just isn't reported.
                if (sql != null && DBDriverProxy.m_log.isJdbcLoggingEnabled() && isLogged(sql))
                {
                    DBDriverProxy.m_log.sqlTimingOccured(this, start, name, sql);
                }
                // A failed executeBatch keeps the recorded batch SQL.
                if (name.equals("executeBatch") || name.equals("executeLargeBatch"))
                {
                    m_batch.clear();
                }
                return result;
            }
            catch (InvocationTargetException e)
            {
                // The driver's own exception is rethrown, so callers see it rather than
                // InvocationTargetException. Failures are reported whatever the logging options; a
                // thrown Error is rethrown without a report.
                Throwable cause = e.getCause();
                if (cause instanceof Exception)
                {
                    DBDriverProxy.m_log.exceptionOccured(this, name, (Exception) cause, sql, start);
                }
                throw cause;
            }
        }
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Asking for an interface of the proxy returns the proxy. Anything else comes from the
        // driver's connection, which bypasses the reporting.
        if (iface.isInstance(this))
        {
            return iface.cast(this);
        }
        return m_delegate.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || m_delegate.isWrapperFor(iface);
    }

    public Statement createStatement() throws SQLException
    {
        // Plain statements carry no SQL here; theirs comes with each execute or addBatch call.
        return (Statement) wrapStatement(m_delegate.createStatement(), Statement.class, null);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        // The SQL is kept so bound values can be filled into it when the statement runs.
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql), PreparedStatement.class, sql);
    }

    public CallableStatement prepareCall(String sql) throws SQLException
    {
        return (CallableStatement) wrapStatement(m_delegate.prepareCall(sql), CallableStatement.class, sql);
    }

    public String nativeSQL(String sql) throws SQLException
    {
        return m_delegate.nativeSQL(sql);
    }

    public void setAutoCommit(boolean a0) throws SQLException
    {
        m_delegate.setAutoCommit(a0);
    }

    public boolean getAutoCommit() throws SQLException
    {
        return m_delegate.getAutoCommit();
    }

    public void commit() throws SQLException
    {
        m_delegate.commit();
    }

    public void rollback() throws SQLException
    {
        m_delegate.rollback();
    }

    public void close() throws SQLException
    {
        m_delegate.close();
    }

    public boolean isClosed() throws SQLException
    {
        return m_delegate.isClosed();
    }

    public DatabaseMetaData getMetaData() throws SQLException
    {
        return m_delegate.getMetaData();
    }

    public void setReadOnly(boolean a0) throws SQLException
    {
        m_delegate.setReadOnly(a0);
    }

    public boolean isReadOnly() throws SQLException
    {
        return m_delegate.isReadOnly();
    }

    public void setCatalog(String a0) throws SQLException
    {
        m_delegate.setCatalog(a0);
    }

    public String getCatalog() throws SQLException
    {
        return m_delegate.getCatalog();
    }

    public void setTransactionIsolation(int a0) throws SQLException
    {
        m_delegate.setTransactionIsolation(a0);
    }

    public int getTransactionIsolation() throws SQLException
    {
        return m_delegate.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return m_delegate.getWarnings();
    }

    public void clearWarnings() throws SQLException
    {
        m_delegate.clearWarnings();
    }

    public Statement createStatement(int a0, int a1) throws SQLException
    {
        return (Statement) wrapStatement(m_delegate.createStatement(a0, a1), Statement.class, null);
    }

    public PreparedStatement prepareStatement(String sql, int a1, int a2) throws SQLException
    {
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql, a1, a2), PreparedStatement.class, sql);
    }

    public CallableStatement prepareCall(String sql, int a1, int a2) throws SQLException
    {
        return (CallableStatement) wrapStatement(m_delegate.prepareCall(sql, a1, a2), CallableStatement.class, sql);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException
    {
        return m_delegate.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> a0) throws SQLException
    {
        m_delegate.setTypeMap(a0);
    }

    public void setHoldability(int a0) throws SQLException
    {
        m_delegate.setHoldability(a0);
    }

    public int getHoldability() throws SQLException
    {
        return m_delegate.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException
    {
        return m_delegate.setSavepoint();
    }

    public Savepoint setSavepoint(String a0) throws SQLException
    {
        return m_delegate.setSavepoint(a0);
    }

    public void rollback(Savepoint a0) throws SQLException
    {
        m_delegate.rollback(a0);
    }

    public void releaseSavepoint(Savepoint a0) throws SQLException
    {
        m_delegate.releaseSavepoint(a0);
    }

    public Statement createStatement(int a0, int a1, int a2) throws SQLException
    {
        return (Statement) wrapStatement(m_delegate.createStatement(a0, a1, a2), Statement.class, null);
    }

    public PreparedStatement prepareStatement(String sql, int a1, int a2, int a3) throws SQLException
    {
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql, a1, a2, a3), PreparedStatement.class, sql);
    }

    public CallableStatement prepareCall(String sql, int a1, int a2, int a3) throws SQLException
    {
        return (CallableStatement) wrapStatement(m_delegate.prepareCall(sql, a1, a2, a3), CallableStatement.class, sql);
    }

    public PreparedStatement prepareStatement(String sql, int a1) throws SQLException
    {
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql, a1), PreparedStatement.class, sql);
    }

    public PreparedStatement prepareStatement(String sql, int[] a1) throws SQLException
    {
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql, a1), PreparedStatement.class, sql);
    }

    public PreparedStatement prepareStatement(String sql, String[] a1) throws SQLException
    {
        return (PreparedStatement) wrapStatement(m_delegate.prepareStatement(sql, a1), PreparedStatement.class, sql);
    }

    public Clob createClob() throws SQLException
    {
        return m_delegate.createClob();
    }

    public Blob createBlob() throws SQLException
    {
        return m_delegate.createBlob();
    }

    public NClob createNClob() throws SQLException
    {
        return m_delegate.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException
    {
        return m_delegate.createSQLXML();
    }

    public boolean isValid(int a0) throws SQLException
    {
        return m_delegate.isValid(a0);
    }

    public void setClientInfo(String a0, String a1) throws SQLClientInfoException
    {
        m_delegate.setClientInfo(a0, a1);
    }

    public void setClientInfo(Properties a0) throws SQLClientInfoException
    {
        m_delegate.setClientInfo(a0);
    }

    public String getClientInfo(String a0) throws SQLException
    {
        return m_delegate.getClientInfo(a0);
    }

    public Properties getClientInfo() throws SQLException
    {
        return m_delegate.getClientInfo();
    }

    public Array createArrayOf(String a0, Object[] a1) throws SQLException
    {
        return m_delegate.createArrayOf(a0, a1);
    }

    public Struct createStruct(String a0, Object[] a1) throws SQLException
    {
        return m_delegate.createStruct(a0, a1);
    }

    public void setSchema(String a0) throws SQLException
    {
        m_delegate.setSchema(a0);
    }

    public String getSchema() throws SQLException
    {
        return m_delegate.getSchema();
    }

    public void abort(Executor a0) throws SQLException
    {
        m_delegate.abort(a0);
    }

    public void setNetworkTimeout(Executor a0, int a1) throws SQLException
    {
        m_delegate.setNetworkTimeout(a0, a1);
    }

    public int getNetworkTimeout() throws SQLException
    {
        return m_delegate.getNetworkTimeout();
    }
}
