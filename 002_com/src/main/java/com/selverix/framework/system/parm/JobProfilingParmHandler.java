/*
 * Holds four job-profiling settings (an enabled flag, a job count, a statistics-logging flag and a
 * sleep interval in milliseconds) and moves them between string name/value input, a parm-object
 * writer and a report string. String input enters through setParmByName, which dispatches by
 * case-insensitive name to a parse method. That method converts the text and hands it to a
 * validating setter, and names it does not know go to ParmHandler. Defaults live in three places
 * that must agree: the PropertyInfo default strings, privateInit and the is*DefaultValue checks
 * that the writer and isDefault rely on. Each override handles these four fields first and then
 * delegates to the superclass.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * @notes Specifies configuration data for determining the optimal value for 
 * MaxConcurrentJobs.
 */
public abstract class JobProfilingParmHandler extends ParmHandler
{
	/**
	 * Descriptors for the four properties. The default strings "false", "1", "false" and "100"
	 * mirror privateInit and the is*DefaultValue checks, so changing one default means changing
	 * all three places together.
	 */
	static final PropertyInfo PROPERTY_INFO_Enabled = PropertyInfo.newBoolean("Enabled", 0, "false", "Specifies whether to use heap usage statistics to determine the optimal value for MaxConcurrentJobs.");
	static final PropertyInfo PROPERTY_INFO_JobCount = PropertyInfo.newInt("JobCount", 0, "1", "The number of jobs to run in profiling mode.");
	static final PropertyInfo PROPERTY_INFO_LogStatistics = PropertyInfo.newBoolean("LogStatistics", 0, "false", "Specifies whether to log heap usage statistics to the system report.");
	static final PropertyInfo PROPERTY_INFO_SleepInterval = PropertyInfo.newInt("SleepInterval", 0, "100", "Specifies the time (in milliseconds) between statistic collection cycles.");

	/**
	 * One DebugContext per method, named by the full class name plus the method, used to trace
	 * entry, exit and level-5 detail.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.clone");
	private static final DebugContext m_dcGetEnabled = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.getEnabled");
	private static final DebugContext m_dcSetEnabled = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setEnabled");
	private static final DebugContext m_dcParseEnabled = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.parseEnabled");
	private static final DebugContext m_dcGetJobCount = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.getJobCount");
	private static final DebugContext m_dcSetJobCount = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setJobCount");
	private static final DebugContext m_dcParseJobCount = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.parseJobCount");
	private static final DebugContext m_dcGetLogStatistics = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.getLogStatistics");
	private static final DebugContext m_dcSetLogStatistics = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setLogStatistics");
	private static final DebugContext m_dcParseLogStatistics = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.parseLogStatistics");
	private static final DebugContext m_dcGetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.getSleepInterval");
	private static final DebugContext m_dcSetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.setSleepInterval");
	private static final DebugContext m_dcParseSleepInterval = Debug.getDC("com.selverix.framework.system.parm.JobProfilingParmHandler.parseSleepInterval");

	/**
	 * Set on the writer in toWriter before the element starts, requesting that attributes be laid
	 * out on many lines.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Protected, so subclasses can assign these directly, which skips the setters' range checks
	 * (jobCount at least 1, sleepInterval at least 0).
	 */
	protected boolean m_enabled;
	protected int m_jobCount;
	protected boolean m_logStatistics;
	protected int m_sleepInterval;

	/**
	 * Shared metadata instance that getParmInfo returns for every handler.
	 */
	public static final JobProfilingParmInfo PARM_INFO = new JobProfilingParmInfo();

	//########## CONSTRUCTOR ##########
	public JobProfilingParmHandler()
	{
		// Applies the defaults at construction without calling init, so superclass init logic does
		// not run here.
		privateInit();
	}

	//########## SETUP/INIT METHODS ##########
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		// Resets this class's four fields first, then lets ParmHandler reset its own state.
		privateInit();
		super.init();
		dc.exit();
	}

	/**
	 * Private, so the constructor's call cannot dispatch to a subclass method.
	 */
	private void privateInit()
	{
		m_enabled = false;
		m_jobCount = 1;
		m_logStatistics = false;
		m_sleepInterval = 100;
	}

	//########## PARM METHODS.
	public void setParmByName(String parmName, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// The guard avoids building the concatenated log string unless level 5 is on.
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + parmName + " : value=" + value);
		}
		// Matching ignores case, so "jobcount" and "JOBCOUNT" both reach parseJobCount. Any other
		// name is passed to the superclass, which decides what to do with it.
		if (parmName.equalsIgnoreCase("Enabled")) {parseEnabled(value);}
		else if (parmName.equalsIgnoreCase("JobCount")) {parseJobCount(value);}
		else if (parmName.equalsIgnoreCase("LogStatistics")) {parseLogStatistics(value);}
		else if (parmName.equalsIgnoreCase("SleepInterval")) {parseSleepInterval(value);}
		else {super.setParmByName(parmName, value);}
		dc.exit();
	}

	//##########
	// toWriter
	//##########
	public void toWriter(IParmObjectWriter writer, boolean fullPath, String altTagName) throws IOException
	{
		String tagName = null;
		// A null or empty alternate name falls back to getParmDefaultNode, which is
		// "JobProfiling".
		if (altTagName == null || altTagName.length() == 0)
		{
			tagName = getParmDefaultNode();
		}
		else
		{
			tagName = altTagName;
		}
		writer.setWritingTips(WRITING_TIPS);
		// getClass() is the runtime class, so a subclass instance writes the subclass name, not
		// this abstract class.
		if (fullPath)
			writer.startElement(tagName, getClass().getName());
		else
			writer.startElement(tagName);
		// Attributes are written before any nested objects, and the element is then closed with
		// the same tag name it was opened with.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(tagName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// Unless the writer wants defaults, only changed fields are emitted. For example, with
		// jobCount set to 3 and the rest at default, only jobCount="3" is written. The
		// lowercase-first attribute names still round-trip because setParmByName ignores case.
		boolean writeDefaults = writer.wantsDefaults();
		if (writeDefaults || !isEnabledDefaultValue())
			writer.writePrimativeAsAttribute("enabled", ""+getEnabled());
		if (writeDefaults || !isJobCountDefaultValue())
			writer.writePrimativeAsAttribute("jobCount", Integer.toString(getJobCount()));
		if (writeDefaults || !isLogStatisticsDefaultValue())
			writer.writePrimativeAsAttribute("logStatistics", ""+getLogStatistics());
		if (writeDefaults || !isSleepIntervalDefaultValue())
			writer.writePrimativeAsAttribute("sleepInterval", Integer.toString(getSleepInterval()));
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		// This class has no child objects of its own, so all nested output comes from the
		// superclass.
		super.writeObjects(writer);
	}

	//##########
	//isDefault
	//##########
	public boolean isDefault()
	{
		// Returns false at the first field that differs from its default. Only when all four are
		// at default does the answer depend on the superclass.
		if (!isEnabledDefaultValue())
			return false;
		if (!isJobCountDefaultValue())
			return false;
		if (!isLogStatisticsDefaultValue())
			return false;
		if (!isSleepIntervalDefaultValue())
			return false;
		return super.isDefault();
	}

	//########## OBJECT METHODS ##########
	//equals
	public boolean equals(Object o)
	{
		if (o == null) 
			return false;
		// instanceof lets subclass instances compare equal when the four fields and the inherited
		// state match.
		if (! (o instanceof JobProfilingParmHandler))
			return false;
		JobProfilingParmHandler other = (JobProfilingParmHandler)o;
		if (m_enabled != other.m_enabled)
			return false;
		if (m_jobCount != other.m_jobCount)
			return false;
		if (m_logStatistics != other.m_logStatistics)
			return false;
		if (m_sleepInterval != other.m_sleepInterval)
			return false;
		// Compares the inherited state once the four local fields have matched.
		return super.equals(o);
	}

	//toReportString
	public String toReportString(int indent)
	{
		// Uses a fresh buffer on each call and returns its text.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer buff)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		fillWithIndentation(buff, indent);
		buff.append("Enabled = ");
		buff.append(getEnabled()); 
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("JobCount = ");
		buff.append(getJobCount()); 
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("LogStatistics = ");
		buff.append(getLogStatistics()); 
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("SleepInterval = ");
		buff.append(getSleepInterval()); 
		super.toReportString(indent, buff);
		dc.exit();
		return buff;
	}

	//clone
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		// All four fields are primitives, so whatever copy super.clone makes needs no extra field
		// copying here.
		JobProfilingParmHandler c = (JobProfilingParmHandler)super.clone();
		dc.exit();
		return c;
	}

	//########## GETTERS & SETTERS ##########
	/**
	 * @notes Specifies whether to use heap usage statistics to determine the optimal value for MaxConcurrentJobs.
	 */
	public boolean getEnabled()
	{
		DebugContext dc = m_dcGetEnabled;
		dc.entry();
		// The value is read into a local so that dc.exit can trace the value being returned.
		boolean value = m_enabled;
		dc.exit(value);
		return value;
	}

	/**
	 * @see #getEnabled()
	 */
	public void setEnabled(boolean value) throws ParmException
	{
		DebugContext dc = m_dcSetEnabled;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		m_enabled = value;
		dc.exit();
	}

	private void parseEnabled(String parmValue) throws ParmException
	{
		DebugContext dc = m_dcParseEnabled;
		dc.entry();
		try
		{
			// A NumberFormatException from BooleanParser becomes a ParmException of type
			// INVALID_BOOLEAN carrying the property name and the raw text.
			setEnabled(BooleanParser.parseBoolean(parmValue));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", parmValue));
		}
		dc.exit();
	}

	private boolean isEnabledDefaultValue()
	{
		// The default is false, so the field is at default exactly when it is false.
		return !m_enabled;
	}

	/**
	 * @notes The number of jobs to run in profiling mode.
	 */
	public int getJobCount()
	{
		DebugContext dc = m_dcGetJobCount;
		dc.entry();
		int value = m_jobCount;
		dc.exit(value);
		return value;
	}

	/**
	 * @see #getJobCount()
	 */
	public void setJobCount(int value) throws ParmException
	{
		DebugContext dc = m_dcSetJobCount;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		// The minimum is 1. For example, setJobCount(0) throws INVALID_MIN with value 0 and bound
		// 1 and leaves the field unchanged.
		if (value >= 1)
		{
			m_jobCount = value;
		}
		else
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "JobCount", new Integer(value), new Integer(1)));
		}
		dc.exit();
	}

	private void parseJobCount(String parmValue) throws ParmException
	{
		DebugContext dc = m_dcParseJobCount;
		dc.entry();
		try
		{
			// Text that cannot be parsed becomes INVALID_INT. A parsed value below 1 instead fails
			// in setJobCount with INVALID_MIN, which passes through this catch because it is not a
			// NumberFormatException.
			setJobCount(IntegerParser.parseInt(parmValue));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "JobCount", parmValue));
		}
		dc.exit();
	}

	private boolean isJobCountDefaultValue()
	{
		// Must match the 1 set in privateInit.
		return (m_jobCount == 1);
	}

	/**
	 * @notes Specifies whether to log heap usage statistics to the system report.
	 */
	public boolean getLogStatistics()
	{
		DebugContext dc = m_dcGetLogStatistics;
		dc.entry();
		boolean value = m_logStatistics;
		dc.exit(value);
		return value;
	}

	/**
	 * @see #getLogStatistics()
	 */
	public void setLogStatistics(boolean value) throws ParmException
	{
		DebugContext dc = m_dcSetLogStatistics;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		m_logStatistics = value;
		dc.exit();
	}

	private void parseLogStatistics(String parmValue) throws ParmException
	{
		DebugContext dc = m_dcParseLogStatistics;
		dc.entry();
		try
		{
			// Same conversion as parseEnabled, but the error names LogStatistics.
			setLogStatistics(BooleanParser.parseBoolean(parmValue));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "LogStatistics", parmValue));
		}
		dc.exit();
	}

	private boolean isLogStatisticsDefaultValue()
	{
		return !m_logStatistics;
	}

	/**
	 * @notes Specifies the time (in milliseconds) between statistic collection cycles.
	 */
	public int getSleepInterval()
	{
		DebugContext dc = m_dcGetSleepInterval;
		dc.entry();
		int value = m_sleepInterval;
		dc.exit(value);
		return value;
	}

	/**
	 * @see #getSleepInterval()
	 */
	public void setSleepInterval(int value) throws ParmException
	{
		DebugContext dc = m_dcSetSleepInterval;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		// Zero is accepted, while a value such as -5 throws INVALID_MIN with bound 0 and leaves
		// the field unchanged.
		if (value >= 0)
		{
			m_sleepInterval = value;
		}
		else
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "SleepInterval", new Integer(value), new Integer(0)));
		}
		dc.exit();
	}

	private void parseSleepInterval(String parmValue) throws ParmException
	{
		DebugContext dc = m_dcParseSleepInterval;
		dc.entry();
		try
		{
			// Parse failures become INVALID_INT, and negative values surface as INVALID_MIN from
			// the setter.
			setSleepInterval(IntegerParser.parseInt(parmValue));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "SleepInterval", parmValue));
		}
		dc.exit();
	}

	private boolean isSleepIntervalDefaultValue()
	{
		// Must match the 100 ms set in privateInit.
		return (m_sleepInterval == 100);
	}

	//########## SPECIALIZED RUNTIME METHODS ##########
	public Object getParmByName(String parmName)
	{
		// Values come back as strings, for example "true" or "100". A null result means the name
		// is not one of these four, and the lookup goes to the superclass.
		Object ret = null;
		if (parmName.equalsIgnoreCase("enabled"))
			ret = ""+m_enabled;
		else if (parmName.equalsIgnoreCase("jobCount"))
			ret = ""+m_jobCount;
		else if (parmName.equalsIgnoreCase("logStatistics"))
			ret = ""+m_logStatistics;
		else if (parmName.equalsIgnoreCase("sleepInterval"))
			ret = ""+m_sleepInterval;
		if (ret == null)
			ret = super.getParmByName(parmName);
		return ret;
	}

	public IParmInfo getParmInfo() {return PARM_INFO;}
	public PropertyInfo getParmInfoByName(String parmName)
	{
		PropertyInfo pi = null;
		// Accepts the same case-insensitive names as getParmByName and falls back to the
		// superclass when none match.
		if (parmName.equalsIgnoreCase("enabled"))
			pi = JobProfilingParmHandler.PROPERTY_INFO_Enabled;
		else if (parmName.equalsIgnoreCase("jobCount"))
			pi = JobProfilingParmHandler.PROPERTY_INFO_JobCount;
		else if (parmName.equalsIgnoreCase("logStatistics"))
			pi = JobProfilingParmHandler.PROPERTY_INFO_LogStatistics;
		else if (parmName.equalsIgnoreCase("sleepInterval"))
			pi = JobProfilingParmHandler.PROPERTY_INFO_SleepInterval;
		if (pi == null)
			pi = super.getParmInfoByName(parmName);
		return pi;
	}

	/**
	 * Always true for this handler.
	 */
	public boolean isStandardStyle() {return true;}

	public ParmHandler getParmObjectByName(String parmName)
	{
		// This class defines no named child objects, so every lookup is delegated.
		ParmHandler ret = null;
		if (ret == null)
			ret = super.getParmObjectByName(parmName);
		return ret;
	}

	public void applyParmObjectByName(String parmName, ParmHandler po) throws ParmException 
	{
		// No child objects of its own, so applying one is entirely the superclass's job.
		super.applyParmObjectByName(parmName, po);
	}

	//getParmDefaultNode
	public String getParmDefaultNode()
	{
		// Element name that toWriter uses when no alternate tag is given.
		return "JobProfiling";
	}
}
