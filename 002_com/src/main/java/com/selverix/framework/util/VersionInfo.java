package com.selverix.framework.util;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The VersionInfo class provides a utility method to load versioning information
 * for a component.
 * 
 * <pre>
 * The information is read from the class path resource
 * <b>${name}_versionInfo.properties</b>. Results are cached per name for the
 * lifetime of the VM.
 * </pre>
 */
public class VersionInfo {
	
	///////////////////
	// PROPERTY_XXX Constants.
	///////////////////
	/** The component name property name. */
	public static final String PROPERTY_COMPONENT_NAME = "componentName";
	
	/** The component group property name. */
	public static final String PROPERTY_COMPONENT_GROUP = "componentGroup";
	
	/** The code base property name. */
	public static final String PROPERTY_CODE_BASE = "codeBase";

	/** The source label property name. */
	public static final String PROPERTY_SOURCE_LABEL = "sourceLabel";	
	
	/** The source revision property name. */
	public static final String PROPERTY_SOURCE_REVISION = "sourceRevision";
	
	/** The build machine property name. */
	public static final String PROPERTY_BUILD_MACHINE = "buildMachine";
	
	/** The build date property name. */
	public static final String PROPERTY_BUILD_DATE = "buildDate";
	
	/** The version property name. */	
	public static final String PROPERTY_VERSION = "ver.rel";
	
	/** The mod property name. */
	public static final String PROPERTY_MOD =  "mod";
	
	/** The dependency property name. */
	public static final String PROPERTY_DEPENDANCIES = "dependancies";
	
	/** All version infos looked up so far, keyed by name. */
	private static HashMap m_allVersionInfos = new HashMap();
	
	/** The properties shown by toString. */
	private static String FIXED_PROPERTIES[] =
		{
		PROPERTY_COMPONENT_NAME, 
		PROPERTY_COMPONENT_GROUP,  
		PROPERTY_CODE_BASE, 
		PROPERTY_SOURCE_LABEL, 
		PROPERTY_BUILD_MACHINE, 
		PROPERTY_BUILD_DATE, 
		PROPERTY_VERSION, 
		PROPERTY_MOD
		};
	
	/////////////////////
	// STATUS_XXX Codes.
	/////////////////////
	/** The status okay. */
	public static final int STATUS_OKAY = 0;
	
	/** The status not found. */
	public static final int STATUS_NOT_FOUND = 1;
	
	/** The status load error. */
	public static final int STATUS_LOAD_ERROR = 2;
	
	/** The status invalid. */
	public static final int STATUS_INVALID= 3;
	
	/////////////////////////////
	// COMPATIBILITY_XXX Values.
	/////////////////////////////
	/** The compatibility yes. */
	public static final int COMPATIBILITY_YES = 1;
	
	/** The compatibility no. */
	public static final int COMPATIBILITY_NO = 2;
	
	/** The compatibility unknown. */
	public static final int COMPATIBILITY_UNKNOWN = 3;
	
	/** The name of the component. */
	private String m_name;
	
	/** The properties. */
	private Properties m_props = null;
	
	/** The status message. */
	private String m_statusMessage = "";
	
	/** The status code. */
	private int m_statusCode;
	
	/** The compatibility message. */
	private String m_compatibilityMessage = "";
	
	/** The compatibility code. */
	private int m_compatibilityCode;
	
	/** The dependencies. */
	private Dependancy[] m_allDeps = null;
	
	/**
	 * get the version info.
	 * 
	 * <pre>
	 * This method gets the versioning information for a particular component. The information
	 * is read from the resource ${name}_versionInfo.properties.
	 * </pre>
	 * @param name of the component.
	 * @return component information, or an instance without properties if the resource
	 *         is not found. Will never return null.
	 */
	public static synchronized VersionInfo getVersionInfoFor(String name) {
		
		// A name seen once is never reloaded, so a failed or missing lookup stays cached with its
		// status until the VM exits.
		VersionInfo rc = (VersionInfo) m_allVersionInfos.get(name);
		if (rc == null) {
			rc = new VersionInfo(name);
			m_allVersionInfos.put(name, rc);
		}
		return rc;
	}
	
	/**
	 * get all known info.
	 * 
	 * @see VersionInfo#getVersionInfoFor(String)
	 * @return all info looked up so far in the current VM.
	 */
	public static synchronized VersionInfo[] getAllKnownInfo() {
		// Holding the class lock keeps the map from changing while values are copied into the
		// array.
		Collection c = m_allVersionInfos.values();
		VersionInfo rc[] = new VersionInfo[c.size()];
		// The array is presized to the map's size, so toArray fills it and returns the same
		// instance.
		return (VersionInfo[]) c.toArray(rc);
	}
	
	/**
	 * private constructor for getting the version info.
	 * 
	 * <pre>
	 * Loads <b>${name}_versionInfo.properties</b> from the class path. If the resource is
	 * missing the status is STATUS_NOT_FOUND; if loading fails it is STATUS_LOAD_ERROR.
	 * </pre>
	 * @param name of the component.
	 */
	private VersionInfo(String name) {
		
		m_name = name;
		try {
			// The class loader of VersionInfo is used, so only resources visible to that loader
			// are found; a name of "x" looks up "x_versionInfo.properties".
			InputStream is = VersionInfo.class.getClassLoader().getResourceAsStream(name + "_versionInfo.properties");
			if (is != null) {
				m_props = new Properties();
				try {
					// The stream is closed even if load throws; the exception still reaches the
					// outer catch and sets STATUS_LOAD_ERROR.
					m_props.load(is);
				} finally {
					is.close();
				}
				// Dependencies are parsed only when a resource was found, so m_allDeps stays null
				// when it was not found or could not be read.
				checkDependancies();
				checkProps();
			} else {
				// The status message stays empty here, and m_props stays null, so getProperty
				// reports that nothing was loaded.
				m_statusCode= STATUS_NOT_FOUND;
			}
		} catch (Exception e) {
			// Any exception, including one from dependency parsing, leaves m_props set to whatever
			// was read before the failure.
			m_statusCode= STATUS_LOAD_ERROR;
			m_statusMessage = e.toString();
		}
	}
	
	/**
	 * to string.
	 * 
	 * @return String containing a displayable set of version information with line breaks
	 *         between values.
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("Version Info for ");
		sb.append(m_name);
		// Without loaded properties only the name is printed, followed by a single line break.
		if (m_props != null) {
			for (int i = 0; i < FIXED_PROPERTIES.length; i++) {
				String p = FIXED_PROPERTIES[i];
				sb.append("\n");
				sb.append(p);
				sb.append(" = ");
				sb.append(getProperty(p));
			}
		}
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * get dependencies.
	 * 
	 * @return the dependencies, or null if no properties were loaded.
	 */
	public Dependancy[] getDependencies() {
		
		return m_allDeps;
	}
	
	/**
	 * get property.
	 * 
	 * @param p the property to retrieve.
	 * @return the value of the property. If the property is not found &lt;no value&gt; is returned;
	 *         if no properties were loaded, &lt;No Properties Were Loaded&gt; is returned.
	 */
	public String getProperty(String p) {
		
		String rc = null;
		if (m_props == null) {
			rc = "<No Properties Were Loaded>";
		} else {
			// Missing keys yield the placeholder text rather than null, so callers can print the
			// result directly.
			rc = m_props.getProperty(p, "<no value>");
		}
		return rc;
	}
	
	/**
	 * Check props.
	 */
	private void checkProps() {
		
	}
	
	/**
	 * Parses the dependencies property, a whitespace separated list of
	 * name and version pairs.
	 */
	private void checkDependancies() {
		
		String deps = m_props.getProperty(PROPERTY_DEPENDANCIES);
		// An empty or missing list gives an empty array, not null, once properties are loaded.
		if (deps == null || deps.length() == 0) {
			m_allDeps = new Dependancy[0];
		} else {
			// The default StringTokenizer splits on spaces, tabs and line breaks, so multi-line
			// property values work.
			StringTokenizer allToks = new StringTokenizer(deps);
			int count = allToks.countTokens();
			// a trailing name without a version still gets an entry
			m_allDeps = new Dependancy[(count + 1) / 2];
			int index = 0;
			while (allToks.hasMoreTokens()) {
				String jarName = allToks.nextToken();
				// An empty version marks a dependency whose version token was missing.
				String jarVer = "";
				if (allToks.hasMoreTokens()) {
					jarVer = allToks.nextToken();
				}
				Dependancy dep = new Dependancy(jarName, jarVer);
				m_allDeps[index++] = dep;
			}
		}
	}
	
	/**
	 * Prints the version information of two framework components to standard output.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		
		VersionInfo vi = VersionInfo.getVersionInfoFor("Selverix-framework-gui");
		System.out.println(vi.toString());
		vi = VersionInfo.getVersionInfoFor("Selverix-framework-util");
		System.out.println(vi.toString());
	}
}
