package com.selverix.d2e.util.debug;

/**
 * DebugConfig encapsulates a configuration entry for the Debug class.
 * Each DebugConfig contains the config values for a particular context.
 * The DebugConfig objects are registered with the central Debug object
 * by context name.
 *
 */

public class DebugConfig {

	// entry method values
	public static final char ENTRY_METHOD_ENABLED = 'Y';
	public static final char ENTRY_METHOD_DISABLED = 'N';
	public static final char ENTRY_METHOD_THROW_EXCEPTION = 'X';

	// generic values
	public static final int CONTEXT_SEARCH_DEPTH_DEFAULT = -1;

	// member variables
	protected int m_level;
	protected boolean m_diskEnabled;
	protected boolean m_consoleEnabled;
	protected char m_entryMethod; 		// Y=enabled N=disabled X=throw exception
	protected boolean m_callerEnabled;
	protected int m_searchDepth;
	protected int m_altLevel=-1;
	protected String m_altLevelName=null;
	protected int m_altLevelStart=-1;
	protected int m_altLevelStop=-1;

/**
 * DebugConfig default constructor - sets all config options to defaults
 */
public DebugConfig() {
	// Defaults are level 0, no disk or console output, entry disabled, caller off and search depth
	// -1; the alternate level starts equal to 0.
	this(0,false,false,ENTRY_METHOD_DISABLED,false,CONTEXT_SEARCH_DEPTH_DEFAULT);
}

/**
 * DebugConfig constructor with per-context settings
 */
public DebugConfig(
			int level,
			boolean disk,
			boolean console,
			char entryMethod,
			boolean caller,
			int searchDepth
			) {
	m_level=level;
	// The alternate level starts equal to the main level, so getAltLevelFor returns the same value
	// until setAltLevel is called.
	m_altLevel=level;
	m_diskEnabled=disk;
	m_consoleEnabled=console;
	m_entryMethod=entryMethod;
	m_callerEnabled=caller;
	m_searchDepth=searchDepth;
}

/**
 * copy values from another config object
 */
public void copy(DebugConfig source) {
	m_level=source.m_level;
	m_diskEnabled=source.m_diskEnabled;
	m_consoleEnabled=source.m_consoleEnabled;
	m_entryMethod=source.m_entryMethod;
	m_callerEnabled=source.m_callerEnabled;
	// Every alternate-level field is copied, but toString omits them, so two configs can print
	// alike yet pick different levels.
	m_altLevel=source.m_altLevel;
	m_altLevelName=source.m_altLevelName;
	m_altLevelStart=source.m_altLevelStart;
	m_altLevelStop=source.m_altLevelStop;
	m_searchDepth=source.m_searchDepth;
}

/**
 * return the configured debug level
 */
public int getLevel() {
	return m_level;
}

/**
 * return the configured search depth
 */
public int getSearchDepth() {
	return m_searchDepth;
}

/**
 * return the configured alternate debug level
 */
public int getAltLevel() {
	return m_altLevel;
}

/**
 * return the configured alternate debug level category name
 */
public String getAltLevelName() {
	return m_altLevelName;
}

/**
 * return the start of the alternate debug range
 */
public int getAltLevelStart() {
	return m_altLevelStart;
}

/**
 * return the end of the alternate debug range
 */
public int getAltLevelStop() {
	return m_altLevelStop;
}

/**
 * return the appropriate debug level for the named alternate level,
 * or the default level if the alternate level is not enabled
 */
public int getAltLevelFor(String name) {
	// Falls back to the main level when no category name is set or the name differs, compared
	// ignoring case.
	return isAltLevelEnabled(name) ? m_altLevel : m_level;
}

/**
 * return the appropriate debug level for the given id, if it lies
 * within the configured alternate level range,
 * or the default level otherwise
 */
public int getAltLevelFor(int id) {
	// Falls back to the main level when the id is outside the start..stop range, including when no
	// start was set.
	return isAltLevelEnabled(id) ? m_altLevel : m_level;
}

/**
 * return true if the named alternate level category is enabled
 */
public boolean isAltLevelEnabled(String name) {
	// A null category name never matches, even when the argument is also null.
	return m_altLevelName==null ? false : m_altLevelName.equalsIgnoreCase(name);
}

/**
 * return true if the given id is within the configured alternate level range
 */
public boolean isAltLevelEnabled(int id) {
	// A start of -1 means the range is off; otherwise both ends are inclusive, so start=10 stop=12
	// matches 10, 11 and 12.
	return m_altLevelStart==-1 ? false : (m_altLevelStart<=id && m_altLevelStop>=id);
}

/**
 * set the debug level
 */
public void setLevel(int level) {
	m_level=level;
	// The alternate level follows the main level only while it is -1; the constructors set it to
	// the level, so this branch runs only for a config built with level -1.
	if (m_altLevel==-1) {
		m_altLevel=level;
	}
}

/**
 * set the alternate debug level
 */
public void setAltLevel(int level) {
	m_altLevel=level;
}

/**
 * set the alternate debug level category name
 */
public void setAltLevelName(String name) {
	m_altLevelName=name;
}

/**
 * set the start of the configured alternate debug range
 */
public void setAltLevelStart(int start) {
	m_altLevelStart=start;
	// A stop still at -1 takes the start value, making a one-id range until setAltLevelStop is
	// called; setting the stop first keeps it.
	if (m_altLevelStop==-1) {
		m_altLevelStop=start;
	}
}

/**
 * set the end of the configured alternate debug range
 */
public void setAltLevelStop(int stop) {
	m_altLevelStop=stop;
}

/**
 * set the context search depth
 */
public void setSearchDepth(int depth) {
	m_searchDepth=depth;
}

/**
 * return true if disk writing is enabled
 */
public boolean isDiskEnabled() {
	return m_diskEnabled;
}

/**
 * enable/disable disk writing
 */
public void setDiskEnabled(boolean enabled) {
	m_diskEnabled=enabled;
}

/**
 * return true if console writing is enabled
 */
public boolean isConsoleEnabled() {
	return m_consoleEnabled;
}

/**
 * enable/disable console writing
 */
public void setConsoleEnabled(boolean enabled) {
	m_consoleEnabled=enabled;
}

/**
 * return true if entry processing is enabled
 */
public boolean isEntryEnabled() {
	// Any character other than 'Y' counts as not enabled, including 'X', which is reported by
	// throwExceptionOnEntry instead.
	return m_entryMethod==ENTRY_METHOD_ENABLED;
}

/**
 * return true if entry processing is to throw an exception
 */
public boolean throwExceptionOnEntry() {
	return m_entryMethod==ENTRY_METHOD_THROW_EXCEPTION;
}

/**
 * set the entry processing method
 */
public void setEntryMethod(char method) {
	m_entryMethod=method;
}

/**
 * return true is caller method processing is enabled
 */
public boolean isCallerEnabled() {
	return m_callerEnabled;
}

/**
 * enable/disable caller method processing
 */
public void setCallerEnabled(boolean enabled) {
	m_callerEnabled=enabled;
}

/**
 * returns a String representation of this object's settings
 */
public String toString() {
	String retval="";
	retval+="level="+m_level;
	retval+=" disk="+m_diskEnabled;
	retval+=" console="+m_consoleEnabled;
	retval+=" entry="+m_entryMethod;
	retval+=" caller="+m_callerEnabled;
	retval+=" depth="+m_searchDepth;
	return retval;
}
}
