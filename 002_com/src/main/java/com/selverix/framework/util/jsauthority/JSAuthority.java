package com.selverix.framework.util.jsauthority;

import com.selverix.framework.util.CommentedProperty;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Decides which package.class.parm places may run scripts, based on a permissions
 * properties file. There is a single instance.
 */

public class JSAuthority
{

	/** Results a listener may return when a script cannot run. */

	public static final int RESULT_DENY_OR_NO_ACTION = 0, 
		RESULT_ALLOW_THIS_SESSION = 1,
		RESULT_ALLOW_GOING_FORWARD = 2;

	/** The filename of the properties file which holds this class's info. */

	public static final String THE_PROPERTIES_FILENAME = "JavaScriptPermissions.properties";

	/**
	 * The following prefixes are associated with lists of including package.classname.propertyname
	 * or it's jsfile equivalent, which indicate where scripts can run.
	 */

	final static public String JS_INCLUDE = "js.include.", JSFILE_INCLUDE = "jsfile.include.";
	/**
	 * Both inline prefixes end in '.', so "jsfile." keys never fall into the js branches.
	 */
	final static public String JS_EXCLUDE = "js.exclude.", JSFILE_EXCLUDE = "jsfile.exclude.";

	/** The JSAuthority instance. */

	private static JSAuthority THE_INSTANCE = new JSAuthority();

	/** The file holding the information about this class. */
	
	private File m_permissionFile;

	/** The last file mod date of the permission file which was used. */
	private long m_lastModified;

	/** This will be true after start() is called. */
	private boolean m_isStarted;
		
	/** The listeners asked when a script cannot run; guarded by synchronized on the array */

	private final ArrayList<IJSAuthorityListener> m_listeners = new ArrayList<IJSAuthorityListener>();

	/**
	 * This object holds the data from the properties file. It is present once the file
	 * has been loaded. It is guarded by m_lock for all access.
	 */

	private CommentedProperty m_props;
	
	/** The std object for synch. */

	private final Object m_lock = new Object();
	
	/**
	 * Places, defined on inline scripts, where scripts may run. m_lock.
	 */
	
	private ArrayList<PackageClassParm> m_includeList = new ArrayList<PackageClassParm>();

	/**
	 * Places, defined on inline scripts, where scripts may not run. m_lock.
	 */

	private ArrayList<PackageClassParm> m_excludeList = new ArrayList<PackageClassParm>();

	/** For this session, a script may run. This is defines on inline scripts. m_lock. */

	private ArrayList<PackageClassParm> m_tempAllow = new ArrayList<PackageClassParm>();
	
	/**
	 * Places, defined on scripts pointed to by the file system, where scripts may run. m_lock.
	 */
	
	private ArrayList<PackageClassParm> m_includeListFile = new ArrayList<PackageClassParm>();

	/** 
	 * Places, defined on scripts pointed to by the file system, where scripts may not run. m_lock.
	 */

	private ArrayList<PackageClassParm> m_excludeListFile = new ArrayList<PackageClassParm>();

	/** For this session, a script may run. This is defines on file pointed to scripts. m_lock. */

	private ArrayList<PackageClassParm> m_tempAllowFile = new ArrayList<PackageClassParm>();

	/**
	 * Returns the single instance. This is always the same object.
	 * 
	 * @return instance
	 */

	public static JSAuthority getInstance()
	{
		return THE_INSTANCE;
	}

	/**
	 * Only the static "getInstance" may be used.
	 */

	private JSAuthority()
	{}
	
	/**
	 * Passed in is the directory holding the permissions properties file.  It does the following:
	 * <p><ul>
	 * 
	 * <li>If it is started, it is a NoOp
	 * <li>If the directory lacks the permission file, it creates the default one.
	 * <li>It loads the file and keeps it in memory.
	 *</ul>
	 * <p>
	 * NOTE: If the instance is already started, this method will not re-load the properties.
	 * 
	 * @param pathHoldingPropertiesFile path
	 * @throws IOException on properties file error
	 */

	public void start(String pathHoldingPropertiesFile) throws IOException
	{	
		// start may only be called from a single thread
		
		synchronized(this)
		{
			// Only the first start counts. A later call with another path is ignored.
			if (isStarted())
			{
				return;
			}
			
			File file = new File(pathHoldingPropertiesFile);
			if (!file.isDirectory())
			{
				throw new IOException("The path for JSAuthority, "+pathHoldingPropertiesFile+", is not a directory.");
			}
			
			// m_permissionFile is only set here, so canRunJs and reload check isStarted before
			// touching it.
			m_permissionFile = new File(file, THE_PROPERTIES_FILENAME);
			if (!m_permissionFile.exists())
			{
				// An existing file is never overwritten by the starter content.
				createStarterFile();
			}

			load();
			m_isStarted = true;
		}
	}

	/**
	 * Loads the properties from m_permissionFile. Entries with errors are skipped and
	 * recorded in the load errors. This method is thread safe.
	 * 
	 * @throws IOException on errors
	 */

	private void load() throws IOException
	{
		// Lock order is m_permissionFile, then m_lock. addToPropFile releases m_lock before taking
		// m_permissionFile, so no path takes them the other way round.
		synchronized (m_permissionFile)
		{
			synchronized (m_lock)
			{
				// record the date of the instance for determining when it changes over time
				m_lastModified = m_permissionFile.lastModified();
				// The date is taken before reading, so an edit during the read is picked up on the
				// next check. Only the property lists are cleared; session allowances survive a
				// reload.
				m_includeList.clear();
				m_excludeList.clear();
				m_includeListFile.clear();
				m_excludeListFile.clear();
				
				StringBuilder errors = new StringBuilder ();
				
				// Opening the file is the only failure that escapes as IOException. By then the
				// lists are already empty, so only session allowances match.
				InputStream fis = new BufferedInputStream(new FileInputStream(m_permissionFile));
				try
				{
					m_props = new CommentedProperty();
					m_props.load(fis);
					Enumeration iter = m_props.keys();
					while (iter.hasMoreElements())
					{
						String key = (String) iter.nextElement();
						String value = null;
						
						// A bad key or value is recorded in m_loadErrors and skipped, and the
						// other entries still load.
						try
						{
							if (key.startsWith(JS_INCLUDE))
							{
								value = m_props.getProperty(key);
								m_includeList.add(new PackageClassParm(value));
							}
							else if (key.startsWith(JS_EXCLUDE))
							{
								value = m_props.getProperty(key);
								m_excludeList.add(new PackageClassParm(value));
							}
							else if (key.startsWith(JSFILE_INCLUDE))
							{
								value = m_props.getProperty(key);
								m_includeListFile.add(new PackageClassParm(value));
							}
							else if (key.startsWith(JSFILE_EXCLUDE))
							{
								value = m_props.getProperty(key);
								m_excludeListFile.add(new PackageClassParm(value));
							}
							else
							{
								// add to a collection of failed to start errors.
								errors.append("Property ").append(key).append(" will be ignored.\n");
							}
						}
						catch (Exception e)
						{
							// add to a collection of failed to start errors.
							errors.append("Property ").append(key).append(" and value '").append(value).append("' has wrong syntax; ").append(e.toString());
						}
					}
				}
				catch (Exception e)
				{
					// add to a collection of failed to start errors.
					errors.append(e.toString());
				}
				finally
				{
					// Set on every load, and "" when nothing failed. It is null until the first
					// load.
					m_loadErrors = errors.toString();
					fis.close();
				}
			}
		}
	}

	/**
	 * Returns true if this object is already started; else false. If it is not started, any and all
	 * requests will fail.
	 * 
	 * @return isStarted
	 */

	public boolean isStarted()
	{
		synchronized(this)
		{
			return m_isStarted;
		}
	}

	/**
	 * This method asks if it is OK to run a script.
	 * 
	 * A package.classname.parm is unique, for access to all parms, use the *.*.* - all classes, parms, or
	 * class.*.* - all parms.
	 * 
	 * <p>NOTE: This checks the properties.  If they do not allow it, the listeners are asked.
	 * 
	 * @param packageName
	 *            the package name
	 * @param className
	 *            the class name
	 * @param parmName
	 *            the parm name
	 * @param isFile whether the requesting source is from the file system
	 * @param varValue the string describing the original varValue, for error reporting.
	 * @return true if it can; else false
	 */

	public boolean canRunJs(String packageName, String className, String parmName, boolean isFile, String varValue)
	{
		// nulls cannot be run, nor if it is not started.
		if (packageName == null || className == null || parmName == null || !isStarted())
		{
			return false;
		}

		// if the file has been edited, reload it.
		checkFile();

		synchronized (m_lock)
		{
			// A session allowance wins over excludes. Otherwise an entry must be included and not
			// excluded. Inline and file scripts use separate lists.
			if (isFile)
			{
				// Only if it is not in an exclude does it pass
				if ((matchesAnEntry(m_includeListFile, packageName, className, parmName) && 
						!matchesAnEntry(m_excludeListFile, packageName, className, parmName) ) || 
						matchesAnEntry(m_tempAllowFile, packageName, className, parmName))
				{
					return true;
				}
			}
			else
			{
				// only if it is not in an exclude does it pass
				if ((matchesAnEntry(m_includeList, packageName, className, parmName) &&
						!matchesAnEntry(m_excludeList, packageName, className, parmName)) ||
						matchesAnEntry(m_tempAllow, packageName, className, parmName))
				{
					return true;
				}
			}
		}

		PackageClassParm pcp = null;

		// ask the listeners; the highest result wins. Default is NO.

		boolean result = false;
		int maxResult = RESULT_DENY_OR_NO_ACTION;
		// Listeners run while m_listeners is held, so other threads block in addListener and
		// removeListener meanwhile. An exception from a listener counts as deny.
		synchronized (m_listeners)
		{
			for (int i = 0; i < m_listeners.size(); i++)
			{
				IJSAuthorityListener x = m_listeners.get(i);

				int rc = 0;
				try
				{
					rc = x.scriptCannotRun(packageName, className, parmName, isFile, varValue);
				}
				catch (Exception ignore)
				{
					// keep going
				}
				// The highest result wins, so results 0, 1 and 2 give 2. Negative results never
				// beat 0, and values above 2 match neither allow constant, so they deny.
				maxResult = Math.max(maxResult, rc);
			}

			// if the caller allows it, do it, and save it for this session
			if (maxResult == RESULT_ALLOW_THIS_SESSION || maxResult == RESULT_ALLOW_GOING_FORWARD)
			{
				// Recorded for the session so the next call passes without asking listeners. The
				// include lists do not gain the entry until the file is next loaded.
				pcp = new PackageClassParm(packageName, className, parmName);
				synchronized (m_lock)
				{
					if (isFile)
					{
						m_tempAllowFile.add(pcp);
					}
					else
					{
						m_tempAllow.add(pcp);
					}

					result = true;
				}
			}
		}

		// if the caller wants this to run on going forward, put in the properties file
		if (maxResult == RESULT_ALLOW_GOING_FORWARD)
		{
			// Called after all locks are released.
			this.addToPropFile(pcp, isFile);
		}

		return result;
	}

	/**
	 * Adds a package.classname.parm to the properties file.
	 * 
	 * @param pcp the package/class/parm
	 * @param isFile if it is file, or inline
	 */

	private void addToPropFile(PackageClassParm pcp, boolean isFile)
	{
		// add it to the properties object
		synchronized (m_lock)
		{
			String key;
			if (isFile)
			{
				// Numbering starts at list size plus one and skips taken keys. With js.include.1
				// and .2 loaded it tries js.include.3, then .4 if .3 exists, as with a key that
				// failed to parse.
				key = computeNextKey(JSFILE_INCLUDE, m_includeListFile.size());
			}
			else
			{
				key = computeNextKey(JS_INCLUDE, m_includeList.size());
			}
			// Written as package.class.parm, which PackageClassParm(String) splits back at the
			// last two dots, provided class and parm contain no dots.
			m_props.setProperty(key, pcp.packageName + "." + pcp.className + "." + pcp.parmName);
		}

		// write the properties file out
		synchronized (m_permissionFile)
		{
			try
			{
				// save and overwrite the existing file
				BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(m_permissionFile));
				try
				{
					m_props.setDirty(true);
					m_props.store(fos, "");
				}
				finally
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
				// A write failure is only printed. The session allowance is already in place.
				e.printStackTrace();
			}
			finally
			{
				// Recorded even on failure, so checkFile does not take this write for an outside
				// edit and reload.
				m_lastModified = m_permissionFile.lastModified();
			}
		}
	}

	/**
	 * Takes an approx count and returns a key that doesn't yet exist. The key must be
	 * unique in the properties file.
	 * 
	 * @param keyPrefix
	 *            the prefix of the key, like jsfile or js
	 * @param count
	 *            the approx number of entries like this
	 * @return a key that does not yet exist
	 */

	private String computeNextKey(String keyPrefix, int count)
	{
		String key;
		count++;
		for (; true; count++)
		{
			key = keyPrefix + count;
			if (!m_props.containsKey(key))
			{
				break;
			}
		}
		return key;
	}

	/**
	 * Adds a listener which is asked whenever a script cannot run.
	 * 
	 * @param listener the listener
	 */

	public void addListener(IJSAuthorityListener listener)
	{
		synchronized (m_listeners)
		{
			m_listeners.add(listener);
		}
	}

	/**
	 * Allows the caller to stop getting notified of events.
	 * 
	 * @param listener
	 *            the listener to remove
	 */

	public void removeListener(IJSAuthorityListener listener)
	{
		synchronized (m_listeners)
		{
			m_listeners.remove(listener);
		}
	}

	/**
	 * An admin tool would like the file to be reloaded. Errors get thrown.
	 * 
	 * @throws IOException on file failures
	 */

	public void reload() throws IOException
	{
		if (!isStarted())
		{
			throw new UnsupportedOperationException("JS Authority is not started.");
		}
		load();
	}

	/**
	 * Returns the permissions File.
	 * 
	 * @return the permissions File
	 */

	public File getPermissionsFile()
	{
		return m_permissionFile;
	}

	/**
	 * Creates the starter file from the lines in STARTER_FILE.
	 */

	private void createStarterFile() throws IOException
	{
		FileOutputStream fos = new FileOutputStream(m_permissionFile);
		PrintStream ps = new PrintStream(fos, false, CommentedProperty.DEFAULT_ENCODING);
		try
		{
			for (int i = 0; i < STARTER_FILE.length; i++)
			{
				ps.println(STARTER_FILE[i]);
			}
		}
		finally
		{
			ps.close();
		}
	}

	/**
	 * The only active entry is jsfile.include.1 = *.*, so by default every file script may run and
	 * no inline script may.
	 */
	public static String[] STARTER_FILE =
	{
		"#############"
		, "###"
		, "### This class gives permission to which parmameters may run scripts when their values are resolved."
		, "###"
		, "### jsfile properties refers to when the script is located on the file system"
		, "###"
		, "### js properties refers to when the script is located within the parameter files itself"
		, "###"
		, "### By default, every parameter is excluded for js and every parameter allowed for jsfile."
		, "###"
		, "### To include a parameter, specify an include property with optional package, Classname and parameter."
		, "### The Classname and parameter name may be * to mean \"all\""
		, "###"
		, "### The include/exclude rules are as follows:"
		, "###"
		, "###    In order for a script to run from a given parameter,"
		, "###       * A given package/class/parameter must be in one of the \"include\" properties."
		, "###       * And, must not be in any \"exclude\" properties" 
		, "###"
		, "### js     - when the java script is inline to the parameter."
		, "### jsfile - when the java script is located on the file system, pointed to by the parameter."
		, "###"
		, "### Examples:"
		, "#"
		, "#   js.include.1 = com.selverix.anexample.parm.SampleParm.var"
		, "#   js.include.2 = com.selverix.anexample.parm.SampleParm.anotherVar"
		, "#   js.include.3 = com.selverix.anexample.parm.AnotherSampleParm.*"
		, "#   js.exclude.1 = com.selverix.anexample.parm.AnotherSampleParm.notThisVar"
		, ""
		, "jsfile.include.1 = *.*"
	};

	/**
	 * This class holds parts of the classname, for lookups. Note: It is up to the caller to handle
	 * illegals, like null parms.
	 */

	private static class PackageClassParm
	{
		PackageClassParm(String packageName, String className, String parmName)
		{
			this.packageName = packageName;
			this.className = className;
			this.parmName = parmName;
		}

		/**
		 * Takes the property string, package.class.parm or class.parm, and splits it into its pieces.
		 * 
		 * @param combo the property string
		 * @throws Exception on bad format.
		 */

		PackageClassParm(String combo) throws Exception
		{
			// must have packageName.className.parmName or className.parmName format. parmName may be
			// *
			int posLast = combo.lastIndexOf('.');
			// "a.b.C.v" gives package a.b, class C, parm v. "C.v" gives package "*", class C, parm
			// v. "*.*" matches everything. A trailing '.' leaves an empty parm.
			int posFirst = combo.indexOf('.');
			if (posLast == -1)
			{
				throw new Exception("Invalid package.class.parm syntax");
			}

			// the parm is everything after the last "."
			parmName = combo.substring(posLast + 1);

			// className is either a class or a package.class. Between the first "." and the last.
			if (posFirst == posLast)
			{
				className = combo.substring(0, posFirst);
				packageName = "*";
			}
			else
			{
				int nextLast;
				// Walks back from the last '.' to find the one before it. If none lies between,
				// the first '.' ends the package, as in "a.C.v".
				for (nextLast = posLast - 1; nextLast > posFirst; nextLast--)
				{
					if (combo.charAt(nextLast) == '.')
					{
						break;
					}
				}

				className = combo.substring(nextLast + 1, posLast);
				packageName = combo.substring(0, nextLast);
			}
		}

		@Override
		public String toString()
		{
			return packageName + "." + className + "." + parmName;
		}

		final String packageName;
		final String className;
		final String parmName;
	}

	/**
	 * Returns true if one of the PCP objects matches.
	 * 
	 * @param list
	 *            a list of matches
	 * @param packageName
	 *            the packagename
	 * @param className
	 *            the class name
	 * @param parmName
	 *            the parm name
	 * @return true if one of the items in the list matches
	 */

	private final boolean matchesAnEntry(ArrayList<PackageClassParm> list, String packageName, String className, String parmName)
	{
		// Callers hold m_lock, which guards every list passed here.
		boolean rc = false;

		// walk the list of matches
		for (int i = 0; i < list.size(); i++)
		{
			PackageClassParm pcp = list.get(i);
			if (matches(pcp.packageName, packageName) && matches(pcp.className, className) && matches(pcp.parmName, parmName))
			{
				rc = true;
				break;
			}
		}

		return rc;
	}

	/**
	 * Returns true if s1 equals "*" or s2.
	 * 
	 * @param s1
	 *            a the string to test
	 * @param s2
	 *            the value to match
	 * @return true if s1 matches.
	 */

	private final boolean matches(String s1, String s2)
	{
		// "*" is only a whole-field wildcard, so "com.*" matches only the literal package "com.*".
		// Comparison is case-sensitive.
		return s1.equals("*") || s1.equals(s2);

	}
	
	/** If the properties file had errors, this caches them. */
	
	private String m_loadErrors = null;
		
	/** Returns the load errors associated with this file.  SYNCHED */

	public String getLoadErrors()
	{
		// Read under m_lock because load writes it under m_lock.
		synchronized (m_lock)
		{
			return m_loadErrors;
		}
	}

	/** 
	 * Checks the file and if it changed, loads it.  It then keeps the property instance in memory.
	 * Errors are ignored.
	 */

	private void checkFile()
	{
		synchronized (m_permissionFile)
		{
			// Any change of date, not only a newer one, triggers a load. If the file is deleted,
			// lastModified is 0: load records 0 and fails to open, so nothing from the properties
			// matches until the file returns.
			long lastUpdate = m_permissionFile.lastModified();
			if (lastUpdate != m_lastModified)
			{
				try
				{
					load();
				}
				catch (Exception ignore)
				{
					// it's ok, nothing will match.
				}
			}
		}
	}

}
