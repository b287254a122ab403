package com.selverix.d2e.system.parm;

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
 * Parameter holder for job profiling. Each of the four parms has a PropertyInfo, a field, a
 * default set in init(), a default test, and an entry in setParmByName, getParmByName,
 * getParmInfoByName, writePrimatives, equals and toReportString. Adding a parm means touching
 * every one of these places, or it will be lost on write or ignored on compare.
 */
public abstract class JobProfilingParmHandler	extends ParmHandler
{
	//Parm Def:

	static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled", 0, "false", "Specifies whether to use heap usage statistics to determine the optimal value for MaxConcurrentJobs.");
	/**
	 * The default string "1" must match the value set in init() and the test in
	 * isJobCountDefault(). Otherwise a default value would be written out, or a changed one
	 * treated as default.
	 */
	static final PropertyInfo jobCountInfo = PropertyInfo.newInt("JobCount", 0, "1", "The number of jobs to run in profiling mode.");
	static final PropertyInfo logStatisticsInfo = PropertyInfo.newBoolean("LogStatistics", 0, "false", "Specifies whether to log heap usage statistics to the system report.");
	/**
	 * The default "100" must stay in step with init() and isSleepIntervalDefault(). A value of 0
	 * passes setSleepInterval, so a zero interval is accepted here.
	 */
	static final PropertyInfo sleepIntervalInfo = PropertyInfo.newInt("SleepInterval", 0, "100", "Specifies the time (in milliseconds) between statistic collection cycles.");
	

	//  Debug Contexts


	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.init");

	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.setParmByName");

	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.writeXml");

	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.toString");

	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.clone");

	private static final DebugContext getEnabledContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.getEnabled");

	private static final DebugContext setEnabledContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.setEnabled");

	private static final DebugContext parseEnabledContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.parseEnabled");

	private static final DebugContext getJobCountContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.getJobCount");

	private static final DebugContext setJobCountContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.setJobCount");

	private static final DebugContext parseJobCountContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.parseJobCount");

	private static final DebugContext getLogStatisticsContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.getLogStatistics");

	private static final DebugContext setLogStatisticsContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.setLogStatistics");

	private static final DebugContext parseLogStatisticsContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.parseLogStatistics");

	private static final DebugContext getSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.getSleepInterval");

	private static final DebugContext setSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.setSleepInterval");

	private static final DebugContext parseSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.JobProfilingParmHandler.parseSleepInterval");

    public static final String jobProfilingName = "jobprofiling";
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * These fields are protected and can be assigned directly. Doing so skips the range checks in
	 * setJobCount and setSleepInterval.
	 */
	protected boolean	enabled;
	protected int	jobCount;
	protected boolean	logStatistics;
	protected int	sleepInterval;
	

	public static final JobProfilingParmInfo parmInfo = new JobProfilingParmInfo();

	/**
	 * JobProfilingParmHandler default constructor.
	 */
	public JobProfilingParmHandler()
	{
		super();
		// init() runs after super() returns. It also calls super.init(), so base state is
		// initialized a second time here.
		init();
	}

	/**
	 * init - initializes the parmhandler.  Implementations of this method should
	 * initialize all state contained by this class or any of it's members, to
	 * some default value.
	 */
	public void init()
	{
		initContext.entry();

		// super.init() comes before the local defaults so that an init() call on a reused handler
		// resets base and subclass state together.
		super.init();

		enabled = false;
		jobCount = 1;
		logStatistics = false;
		sleepInterval = 100;

		initContext.exit();
	}

	/**
	 * setParmByName - This allows for the setting of any data member of
	 * the subclass using a name to reference the parm.
	 * @param name the name of the parm to set.
	 * @param value the new value for that parm.
	 */
	public void setParmByName(String name, String value)
		throws ParmException
	{
		setParmByNameContext.entry();

		if (setParmByNameContext.isEnabled(5))
		{
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}
 
		// Names match case-insensitively, so "enabled" and "ENABLED" both reach the same parser.
		// Unknown names go to the superclass, which decides whether to reject them. A null name
		// throws NullPointerException before any dispatch.
		if (name.equalsIgnoreCase("Enabled"))
		{
			parseAndSetEnabled(value);
		}
		else
			if (name.equalsIgnoreCase("JobCount"))
		{
			parseJobCount(value);
		}
		else
			if (name.equalsIgnoreCase("LogStatistics"))
		{
			parseLogStatistics(value);
		}
		else
			if (name.equalsIgnoreCase("SleepInterval"))
		{
			parseSleepInterval(value);
		}
		else
		{
			super.setParmByName(name, value);
		}

		setParmByNameContext.exit();
	}

	/**
	 * toWriter - This calls toWriter on a IParmObjectWriter.
	 * @param writer the IParmObjectWriter to use.
	 * @param withClassName if true includeClassName in output.
	 * @param node specifies a custom node name for the parm.
	 * If this value is null or empty, getParmDefaultNode() is used to name the node.
	 */
	public void toWriter(IParmObjectWriter writer, boolean withClassName, String node)
		throws IOException
	{
		String		nodeName;

		// Both null and "" fall back to getParmDefaultNode(), so a caller cannot produce an
		// element with an empty name.
		if(node == null || node.length() == 0)
			nodeName = getParmDefaultNode();
		else
			nodeName = node;
			
		writer.setWritingTips(writingTips); // hints only
		if (withClassName)
		{
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}
		// Primitives are written before objects so that all attributes go on the start element
		// before any child content is written.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}


	/**
	 * writePrimatives - writes all primative type parms.
	 * @param writer the IParmObjectWriter to use.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		// A parm is written only if the writer asks for defaults or the value differs from its
		// default. For example, with jobCount 1 and sleepInterval 250, only sleepInterval="250"
		// appears among this class's attributes.
		final boolean wantsDefaults = writer.wantsDefaults();

		if (wantsDefaults || !isEnabledDefault())
			writer.writePrimativeAsAttribute("enabled", getEnabled() + "");

		if (wantsDefaults || !isJobCountDefault())
			writer.writePrimativeAsAttribute("jobCount", Integer.toString(getJobCount()));

		if (wantsDefaults || !isLogStatisticsDefault())
			writer.writePrimativeAsAttribute("logStatistics", getLogStatistics() + "");

		if (wantsDefaults || !isSleepIntervalDefault())
			writer.writePrimativeAsAttribute("sleepInterval", Integer.toString(getSleepInterval()));

		super.writePrimatives(writer);
	}

	/**
	 * writeObjects - writes all non-primative type parms.
	 * @param writer the IParmObjectWriter to use.
	 */
	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		// The return value is not used, and this class has no object parms of its own to write.
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
	}

	/**
	 * isDefault - Inspects all parms and returns true if all are at their defaults, as set in the appropriate parm constructors.
	 */

	public boolean isDefault()
	{

	    // Each local parm is checked first and the method returns early. The superclass is asked
	    // only when all four local parms are at their defaults.
	    if (!isEnabledDefault())
			return false;

	    if (!isJobCountDefault())
			return false;

	    if (!isLogStatisticsDefault())
			return false;

	    if (!isSleepIntervalDefault())
			return false;

		return super.isDefault();
	}

	/**
	 * equals - This is a basic equals operator that compares the value of this
	 * ParmHandler (and its subclasses) to another ParmHandler.
	 * @param o the object to be compared
	 * @return true if the objects are equal in value
	 */
	public boolean equals(Object o)
	{
		// equals is overridden without hashCode in the shown code. Instances that compare equal
		// here are not guaranteed the same hash code.
		if (o == null)
			return false;

		if (!(o instanceof JobProfilingParmHandler))
			return false;

		JobProfilingParmHandler that = (JobProfilingParmHandler)o;

		// The fields are compared directly, not through the getters, so no debug entry or exit is
		// logged for this comparison.
		if (this.enabled != that.enabled)
		return false;

		if (this.jobCount != that.jobCount)
		return false;

		if (this.logStatistics != that.logStatistics)
		return false;

		if (this.sleepInterval != that.sleepInterval)
		return false;

		return super.equals(o);
	}

	/**
	 * toReportString - returns this object as a String in a format specific for reports
	 * @param indent - int number of spaces we should indent
	 * @return String- representation of object specific for reports
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * toReportString - returns this object as a String in a format specific for reports
	 * @param indent - int number of spaces we should indent
	 * @param sb - StringBuffer we shove our values onto
	 * @return StringBuffer - representation of object specific for reports
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		toStringContext.entry();
		
		fillWithIndentation(sb, indent);
		sb.append("Enabled = ");
		sb.append(getEnabled());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("JobCount = ");
		sb.append(getJobCount());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("LogStatistics = ");
		sb.append(getLogStatistics());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("SleepInterval = ");
		// Unlike the earlier lines, no LINE_SEPARATOR follows this one. Whatever the superclass
		// appends continues on the same line.
		sb.append(getSleepInterval());


		super.toReportString(indent, sb);
		toStringContext.exit();
		return sb;
	}

	/**
	 * clone.
	 */
	public Object clone()
		throws
			CloneNotSupportedException
	{
		cloneContext.entry();

		// The shallow copy from super.clone() is enough because all four local fields are
		// primitives.
		JobProfilingParmHandler that = (JobProfilingParmHandler)super.clone();

		cloneContext.exit();
		return that;
	}

	//  Gets and sets

	public boolean getEnabled()
	{
		getEnabledContext.entry();

		boolean value = enabled;

		getEnabledContext.exit(value);
		return value;
	}
	
	public void setEnabled(boolean value)
		throws ParmException
	{
		setEnabledContext.entry();

		if (setEnabledContext.isEnabled(5))
		{
			setEnabledContext.log(5, "value = " + value);
		}

		enabled = value;

		setEnabledContext.exit();
	}
	
	private void parseAndSetEnabled(String value)
		throws ParmException
	{
		parseEnabledContext.entry();

		try
		{
			// A parse failure reported as NumberFormatException is rethrown as ParmException with
			// INVALID_BOOLEAN, so callers only have to handle ParmException.
			setEnabled(BooleanParser.parseBoolean(value));
		}
		catch (NumberFormatException n)
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN,
					"Enabled",
					value));
		}

		parseEnabledContext.exit();
	}

	private boolean isEnabledDefault()
	{
		return !enabled;
	}
	

	public int getJobCount()
	{
		getJobCountContext.entry();

		final int value = jobCount;

		getJobCountContext.exit(value);
		return value;
	}
	
	public void setJobCount(int value)
		throws ParmException
	{
		setJobCountContext.entry();

		if (setJobCountContext.isEnabled(5))
		{
			setJobCountContext.log(5, "value = " + value);
		}

		// JobCount must be at least 1. A value of 0 or less throws ParmException with INVALID_MIN,
		// giving the rejected value and the minimum 1, and leaves the field unchanged.
		if (value >= 1)
		{
			jobCount = value;
		}
		else
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_MIN,
					"JobCount",
					new Integer(value),
					new Integer(1)));
		}
		

		setJobCountContext.exit();
	}
	
	private void parseJobCount(String value)
		throws ParmException
	{
		parseJobCountContext.entry();

		try
		{
			// setJobCount's own ParmException for a value below 1 is not caught here. Only a parse
			// failure becomes INVALID_INT.
			setJobCount(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException n)
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"JobCount",
					value));
		}

		parseJobCountContext.exit();
	}

	private boolean isJobCountDefault()
	{
		return jobCount == 1;
	}
	

	public boolean getLogStatistics()
	{
		getLogStatisticsContext.entry();

		final boolean value = logStatistics;

		getLogStatisticsContext.exit(value);
		return value;
	}
	
	public void setLogStatistics(boolean value)
		throws ParmException
	{
		setLogStatisticsContext.entry();

		if (setLogStatisticsContext.isEnabled(5))
		{
			setLogStatisticsContext.log(5, "value = " + value);
		}

		logStatistics = value;

		setLogStatisticsContext.exit();
	}
	
	private void parseLogStatistics(String value)
		throws ParmException
	{
		parseLogStatisticsContext.entry();

		try
		{
			setLogStatistics(BooleanParser.parseBoolean(value));
		}
		catch (NumberFormatException n)
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN,
					"LogStatistics",
					value));
		}

		parseLogStatisticsContext.exit();
	}

	private boolean isLogStatisticsDefault()
	{
		return !logStatistics;
	}
	

	public int getSleepInterval()
	{
		getSleepIntervalContext.entry();

		final int value = sleepInterval;

		getSleepIntervalContext.exit(value);
		return value;
	}
	
	public void setSleepInterval(int value)
		throws ParmException
	{
		setSleepIntervalContext.entry();

		if (setSleepIntervalContext.isEnabled(5))
		{
			setSleepIntervalContext.log(5, "value = " + value);
		}

		// SleepInterval must be 0 or more. A negative value throws INVALID_MIN with minimum 0 and
		// leaves the field unchanged.
		if (value >= 0)
		{
			sleepInterval = value;
		}
		else
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_MIN,
					"SleepInterval",
					new Integer(value),
					new Integer(0)));
		}
		

		setSleepIntervalContext.exit();
	}
	
	private void parseSleepInterval(String value)
		throws ParmException
	{
		parseSleepIntervalContext.entry();

		try
		{
			setSleepInterval(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException n)
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"SleepInterval",
					value));
		}

		parseSleepIntervalContext.exit();
	}

	private boolean isSleepIntervalDefault()
	{
		return sleepInterval == 100;
	}
	
	/**
	 * getParmByName - This allows for the getting of any data member of
	 * the subclass using a name to reference the parm.
	 * @param name the name of the parm.
	 * @return Object the returned value for the parm.
	 */
	public Object getParmByName(String name)
	{
		Object returnValue = null;

		// Values come back as strings, for example jobCount 3 gives "3". Because returnValue is
		// non-null for a matched name, super is never asked about that name.
		if (name.equalsIgnoreCase("enabled"))
		{
			returnValue = enabled + "";
		}
		else
			if (name.equalsIgnoreCase("jobCount"))
		{
			returnValue = jobCount + "";
		}
		else
			if (name.equalsIgnoreCase("logStatistics"))
		{
			returnValue = logStatistics + "";
		}
		else
			if (name.equalsIgnoreCase("sleepInterval"))
		{
			returnValue = sleepInterval + "";
		}

		if (returnValue == null)
			returnValue = super.getParmByName(name);

		return returnValue;
	}

	/**
	   * getParmInfo - This returns a PropertyInfos Object which contains
	   * information about all parms set for this class.  The description, default values,
	   * min, and max are all in the PropertyInfos.
	   */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}
 	/**
	   * getParmInfoByName - This returns a PropertyInfo Object which contains
	   * information about one parm.  
	   */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		
			if (name.equalsIgnoreCase("enabled"))
			{ info = enabledInfo; }
				else if (name.equalsIgnoreCase("jobCount"))
			{ info = jobCountInfo; }
				else if (name.equalsIgnoreCase("logStatistics"))
			{ info = logStatisticsInfo; }
				else if (name.equalsIgnoreCase("sleepInterval"))
			{ info = sleepIntervalInfo; }
		
		if (info == null)
            info = super.getParmInfoByName(name);

		return info;
	}
	/**
	 * isStandardStyle - If the object implements writeXml in the standard style it
	 * should return true.
	 * 
	 * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle()
	 */
	public boolean isStandardStyle()
	{
		// Returning false marks this handler as using its own toWriter output rather than the
		// standard style.
		return false;
	}


	/**
	 * getParmObjectByName - If a property is a parmHandler this method will return the Object.
	 * This method is ONLY meant for parmHandler parms.
	 * @param name the name of the parm.
	   * @return ParmHandler the object for the parm.
	   */
	public ParmHandler getParmObjectByName(String name)
	{

		ParmHandler returnValue = null;

		
		if(returnValue == null)
			returnValue = super.getParmObjectByName(name);

		return returnValue;

	}
	
	/**
	 * applyParmObjectByName
	 * 
	 * This method is used to apply a parm handler to the correct property.
	 * 
	 * Most objects should call super here if they don't find a case that matches
	 * 
	 * @param name - name of parameter to apply the object to
	 * @param objectToApply - the parm handler to apply
	 * @throws ParmException Errors in applying the parmhandler to the object
	 */
	public void applyParmObjectByName(String name, ParmHandler objectToApply) throws ParmException
	{
		super.applyParmObjectByName(name,objectToApply);
	}



	public String getParmDefaultNode(){

		return "JobProfiling";
	}
	
}
