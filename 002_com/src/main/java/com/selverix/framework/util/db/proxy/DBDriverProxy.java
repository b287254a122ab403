/*
 * A JDBC driver that registers itself with DriverManager when the class loads and handles URLs
 * starting with the "jdbc:actu" prefix. For such a URL it strips the prefix and asks each
 * registered driver in turn whether it accepts the rest, delegating connect and property queries
 * to the first that does. Logging switches are read from each connect call's Properties into a
 * LoggingOptions; when the shared logger reports JDBC logging enabled, the real connection is
 * wrapped in a ConnectionProxy with database-specific formatting chosen by the underlying driver's
 * class name. The last matched driver is remembered and answers the version, compliance and
 * parent-logger queries.
 */
package com.selverix.framework.util.db.proxy;

import com.selverix.d2e.util.StringUtil;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

public class DBDriverProxy implements Driver, IDBProxy
{
    public static final String HIBERNATE_PROP_PREFIX = "hibernate.connection.";

    /**
     * A URL made of this prefix followed by jdbc:mysql:... is handed to the underlying drivers as
     * jdbc:mysql:...; URLs without it are declined.
     */
    public static final String REPOSITORY_DRIVER_PROXY_URL_PREFIX = "jdbc:actu";

    public static final String PROXY_LOG_CLASS = "actuate.dbproxy.log.class";

    /**
     * Property naming a driver class that connect loads before matching, so that it can register
     * itself with DriverManager first.
     */
    public static final String DEFAULT_DRIVER = "actuate.dbproxy.driver";

    public static final String STACK_PREFIX = "actuate.dbproxy.stackPrefix";

    /**
     * connect reads this and the next four keys as booleans; select defaults to true and insert,
     * update, delete and create default to false.
     */
    public static final String LOG_SELECT = "actuate.proxy.log.select";

    public static final String LOG_INSERT = "actuate.proxy.log.insert";

    public static final String LOG_UPDATE = "actuate.proxy.log.update";

    public static final String LOG_DELETE = "actuate.proxy.log.delete";

    public static final String LOG_CREATE = "actuate.proxy.log.create";

    /**
     * Comma-separated table names, split and padded by LoggingOptions.
     */
    public static final String TABLE_EXCLUDES = "actuate.proxy.log.table.excludes";

    public static final String LOG_BOOLEAN_AS_TRUE = "actuate.proxy.log.boolean.true.false";

    public static final String LOGGER_CLASS = "actuate.proxy.log.logger.class";

    /**
     * Parsed from the running JVM, e.g. "1.8" gives 1.8 and "11" gives 11.0; getParentLogger
     * reflects only when it is above 1.6.
     */
    public static final Double JAVA_VERSION = Double.parseDouble(System.getProperty("java.specification.version"));

    /**
     * Set by acceptsURL, getPropertyInfo and connect, and read by the version, compliance and
     * parent-logger methods, so their answers follow whichever URL was matched most recently.
     */
    private Driver m_lastUnderlyingDriverRequested;

    /**
     * Maps a driver class name to its formatting rules; filled once in the static initializer and
     * only read afterwards.
     */
    private static Map m_rdbmsSpecifics;

    /**
     * Static, so once any default driver class loads successfully, later connect calls load
     * nothing, even if they name a different class.
     */
    private static boolean m_isDriverLoaded = false;

    private String m_loggingClass = "SystemOutLogger";

    /**
     * Shared by all instances; it receives debug messages and decides whether connections get
     * wrapped.
     */
    static IDBProxyLogger m_log = DBProxyLogger.getInstance();

    boolean m_dumpBooleanAsTrueFalse;

    boolean m_logSqlSelect;

    boolean m_logSqlInsert;

    boolean m_logSqlUpdate;

    boolean m_logSqlDelete;

    boolean m_logSqlCreate;

    boolean m_autoLoadPopularDrivers;

    private LoggingOptions m_loggingOptions;

    static
    {
        m_log.debug("... DBDriverProxy initializing ...");
        Set subDrivers = new TreeSet();

        try
        {
            // register ourself with the DM.
            DriverManager.registerDriver(new DBDriverProxy());

        }
        catch (SQLException s)
        {
            // A static initializer cannot throw the checked SQLException, so it is wrapped; class
            // initialization then fails and the proxy is unusable.
            throw (RuntimeException) new RuntimeException(
                    "could not register the RepositoryDriverProxy!").initCause(s);
        }

        SqlServerRdbmsSpecifics sqlServer = new SqlServerRdbmsSpecifics();
        OracleRdbmsSpecifics oracle = new OracleRdbmsSpecifics();
        MySqlRdbmsSpecifics mySql = new MySqlRdbmsSpecifics();
        m_rdbmsSpecifics = new HashMap();
        // Both Oracle class names share one instance, and the three SQL Server names share
        // another, since the formatters are looked up by exact class name.
        m_rdbmsSpecifics.put("oracle.jdbc.driver.OracleDriver", oracle);
        m_rdbmsSpecifics.put("oracle.jdbc.OracleDriver", oracle);
        m_rdbmsSpecifics.put("net.sourceforge.jtds.jdbc.Driver", sqlServer);
        m_rdbmsSpecifics
                .put("com.microsoft.jdbc.sqlserver.SQLServerDriver", sqlServer);
        m_rdbmsSpecifics.put("weblogic.jdbc.sqlserver.SQLServerDriver", sqlServer);
        m_rdbmsSpecifics.put("com.mysql.jdbc.Driver", mySql);
        m_log.debug("... RepositoryDriverProxy initialized! ...");
    }

    /**
     * gets a Long object from the passed in Properties.
     *
     * @param props
     * @param propName
     * @return the Long corresponding to this property name, or null if it is not
     *         there or is not a valid number.
     */
    private static Long getLongOption(Properties props, String propName)
    {
        String propValue = props.getProperty(propName);
        Long longPropValue = null;
        if (propValue != null)
        {
            try
            {
                // A value such as "12x" yields null plus a debug message instead of an exception.
                longPropValue = new Long(Long.parseLong(propValue));
            }
            catch (NumberFormatException n)
            {
                // ignore and just leave it null.
                m_log.debug("x " + propName + " \"" + propValue
                        + "\" is not a valid number");

            }
        }

        return longPropValue;
    }

    /**
     * gets the String corresponding to the given property name
     *
     * @param props
     * @param propName
     *
     * @return the String value that matches the property name, or null if it
     *         does not exist in the Properties, or it is an empty string.
     */

    private static String getStringOption(Properties props, String propName)
    {
        String propValue = props.getProperty(propName);
        if (StringUtil.isEmptyOrNull(propValue))
            propValue = null;
        return propValue;
    }

    /**
     * Retrieves a boolean property value from the passed in Properties object
     *
     * @param props
     * @param propName
     * @param defaultValue
     * @return the boolean that should result from the value in props - the
     *         defaultValue is used if the property is not found or is the empty
     *         string.
     */
    private static boolean getBooleanOption(Properties props, String propName,
            boolean defaultValue)
    {
        String propValue = props.getProperty(propName);

        if (propValue == null)
            return defaultValue;

        // Matching is case-insensitive and ignores surrounding spaces, so " Yes " counts as true.
        propValue = propValue.trim().toLowerCase();

        boolean val;

        if (propValue.length() == 0)
        {
            val = defaultValue;
        }
        else
        {
            // Only true, yes and on give true; any other non-empty text, such as "1", gives false
            // rather than defaultValue.
            val = "true".equals(propValue) || "yes".equals(propValue)
                    || "on".equals(propValue);
        }

        return val;
    }

    /**
     * interrogates the provided subDrivers and fixes the set, removing items that
     * are not found on the classpath.
     */
    private static void loadUnderlyingDrivers(Set subDrivers)
    {
        Iterator i = subDrivers.iterator();
        while (i.hasNext())
        {
            String driverClass = (String) i.next();
            try
            {
                Class.forName(driverClass);
                m_log.debug("  Found Driver " + driverClass);
            }
            catch (Throwable c)
            {
                // Any Throwable, including linkage errors, drops the class from the caller's own
                // set, since the iterator removes from it directly.
                i.remove();
            }
        }

        if (subDrivers.size() == 0)
            m_log
                    .debug("WARNING!  DBDriverProxy could not find any underlying jdbc drivers.");

    }

    private static void loadUnderlyingDriver(String driverClass)
    {
        // only load one, whichever comes in first.

        if (!m_isDriverLoaded)
        {
            try
            {

                Class.forName(driverClass);

                // Set only after a successful load, so a class name that fails to load leaves a
                // later call free to try another.
                m_isDriverLoaded = true;
            }
            catch (Throwable c)
            {
                m_log
                        .debug("WARNING!: DBDRiverPoxy could not find the underlying jdbc driver:"
                                + driverClass);
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#connect(java.lang.String, java.util.Properties)
     */
    public Connection connect(String url, Properties info) throws SQLException
    {
        // Options are parsed anew from each call's Properties, so every connection can carry its
        // own logging settings.
        boolean logSelectSQL = DBDriverProxy.getBooleanOption(info, LOG_SELECT, true); // default
        // is
        // true
        boolean logInsertSQL = DBDriverProxy.getBooleanOption(info, LOG_INSERT, false);
        boolean logDeleteSQL = DBDriverProxy.getBooleanOption(info, LOG_DELETE, false);
        boolean logUpdateSQL = DBDriverProxy.getBooleanOption(info, LOG_UPDATE, false);
        boolean logCreateSQL = DBDriverProxy.getBooleanOption(info, LOG_CREATE, false);
        boolean logBooleanAsTrue = DBDriverProxy
                .getBooleanOption(info, LOG_BOOLEAN_AS_TRUE, false);
        String debugStackPrefix = DBDriverProxy.getStringOption(info, STACK_PREFIX);

        String tableExcludes = DBDriverProxy.getStringOption(info, TABLE_EXCLUDES);

        LoggingOptions loggingOptions = new LoggingOptions(logSelectSQL, logInsertSQL,
                logUpdateSQL, logDeleteSQL, logCreateSQL, logBooleanAsTrue,
                debugStackPrefix, tableExcludes);
        String defaultDriver = info.getProperty(DEFAULT_DRIVER);
        // Loading first lets a driver that registers itself when its class loads be found by
        // getUnderlyingDriver just below.
        loadUnderlyingDriver(defaultDriver);
        Driver d = getUnderlyingDriver(url);
        // Returning null for a URL that is not handled follows the Driver contract, letting
        // DriverManager try other drivers.
        if (d == null)
            return null;

        // The underlying driver sees the URL without the prefix but gets the same Properties,
        // including the proxy's own keys.
        url = url.substring(REPOSITORY_DRIVER_PROXY_URL_PREFIX.length());

        m_lastUnderlyingDriverRequested = d; // just store the underlying driver for
        // later.

        Connection c = d.connect(url, info);

        // A driver that accepted the URL but still returns no connection is reported as an error
        // instead of passing null up.
        if (c == null)
            throw new SQLException("invalid or unknown driver url: " + url);

        // only wrap the connection for logging if jdbc logging is on
        if (m_log.isJdbcLoggingEnabled())
        {
            // Wrapping, and so the options built above, apply only when the shared logger has JDBC
            // logging on; otherwise the raw connection is returned.
            ConnectionProxy connProxy = new ConnectionProxy(c);
            connProxy.setLoggingOptions(loggingOptions);

            RdbmsFormatSpecifics r = null;
            // A driver of class oracle.jdbc.OracleDriver gets the Oracle rules; any class missing
            // from the map falls back to a plain RdbmsFormatSpecifics.
            String dclass = d.getClass().getName();
            if (dclass != null && dclass.length() > 0)
                r = (RdbmsFormatSpecifics) m_rdbmsSpecifics.get(dclass);

            if (r == null)
            {
                // just assume some basic rules
                r = new RdbmsFormatSpecifics();
            }

            connProxy.setRdbmsSpecifics(r);

            return connProxy;
        }

        return c;

    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#acceptsURL(java.lang.String)
     */
    public boolean acceptsURL(String url) throws SQLException
    {
        Driver d = getUnderlyingDriver(url);
        if (d != null)
        {
            // Recording the match here means the version queries reflect the driver that
            // DriverManager's URL probing found.
            m_lastUnderlyingDriverRequested = d;
            return true;
        }
        else
        {
            return false;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#getPropertyInfo(java.lang.String, java.util.Properties)
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
            throws SQLException
    {
        Driver d = getUnderlyingDriver(url);
        if (d == null)
            return new DriverPropertyInfo[0];

        m_lastUnderlyingDriverRequested = d; // just store the underlying driver for
        // later.
        return d.getPropertyInfo(url, info);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#getMajorVersion()
     */
    public int getMajorVersion()
    {
        // With no driver matched yet the proxy reports version 1.0.
        if (m_lastUnderlyingDriverRequested == null)
            return 1;
        else
            return m_lastUnderlyingDriverRequested.getMajorVersion();

    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#getMinorVersion()
     */
    public int getMinorVersion()
    {
        if (m_lastUnderlyingDriverRequested == null)
            return 0;
        else
            return m_lastUnderlyingDriverRequested.getMinorVersion();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#jdbcCompliant()
     */
    public boolean jdbcCompliant()
    {
        // False until some driver has been matched.
        return m_lastUnderlyingDriverRequested != null
                && m_lastUnderlyingDriverRequested.jdbcCompliant();
    }

    public void setLoggingOptions(LoggingOptions loggingOptions)
    {
        m_loggingOptions = loggingOptions;
    }

    public LoggingOptions getLoggingOptions()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.sql.Driver#getParentLogger()
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        Logger result = null;
        if (m_lastUnderlyingDriverRequested != null)
        {
            // only do this for 1.7 and later.
            if (JAVA_VERSION > 1.6)
            {
                try
                {

                    // get the class of the wrapped driver fitting the DB
                    Class driverClass = m_lastUnderlyingDriverRequested.getClass();
                    // call get logger on the target method.
                    Class[] noparams = new Class[0];
                    // getDeclaredMethod finds the method only when the driver's own class declares
                    // it; any failure is logged and null is returned.
                    Method method = driverClass.getDeclaredMethod("getParentLogger",
                            noparams);
                    result = (Logger) method.invoke(m_lastUnderlyingDriverRequested,
                            (Object[]) null);
                }
                catch (Exception e)
                {
                    // cannot find this - do not worry.
                    m_log.debug("Exception getting Parent Logger:" + e.getMessage());
                }
            }

        }

        return result;
    }

    private Driver getUnderlyingDriver(String url) throws SQLException
    {
        // Only prefixed URLs are looked up; every other URL gives null.
        if (url.startsWith(REPOSITORY_DRIVER_PROXY_URL_PREFIX))
        {
            url = url.substring(REPOSITORY_DRIVER_PROXY_URL_PREFIX.length());
            Enumeration e = DriverManager.getDrivers();
            // Drivers are tried in DriverManager's enumeration order and the first one accepting
            // the stripped URL wins.
            while (e.hasMoreElements())
            {
                Driver d = (Driver) e.nextElement();
                if (d.acceptsURL(url))
                    return d;
            }

        }
        return null;
    }

}
