package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This is the parameter handler base class for LoadRunner job reports.
 * 
 */
public abstract class LoadRunnerReportParmHandler extends ParmHandler
{
	// property descriptions.....
	static final PropertyInfo enabledInfo			= PropertyInfo.newBoolean("Enabled", 
		0, "true", "");
						
	/**
	 * The report file definition is declared read-write and allows resource substitution.
	 */
	static final FiledefInfo fdReportFiledefInfo 	= new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
	static final PropertyInfo fdReportPropertyInfo	= PropertyInfo.newFileDef("FdReport", 
		0, "", fdReportFiledefInfo);
	
	static final PropertyInfo showJobTimesInfo			= PropertyInfo.newBoolean("ShowJobTimes", 
		0, "true", "");

	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.init");
	private static final DebugContext setParmByNameDebug= Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug= Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.clone");
	private static final DebugContext getEnabledDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.getEnabled");
	private static final DebugContext setEnabledDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.setEnabled");
	private static final DebugContext parseEnabledDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.parseEnabled");
	private static final DebugContext getFdReportDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.getFdReport");
	private static final DebugContext setFdReportDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.setFdReport");
	private static final DebugContext getShowJobTimesDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.getShowJobTimes");
	private static final DebugContext setShowJobTimesDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.setShowJobTimes");
	private static final DebugContext parseShowJobTimesDebug = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerReportParmHandler.parseShowJobTimes");


	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	protected boolean enabled;
	protected FileDefList fdReport;
	protected boolean showJobTimes;
		
	public static final LoadRunnerReportParmInfo parmInfo = new LoadRunnerReportParmInfo();

	/**
	 * The constructor
	 */
	public LoadRunnerReportParmHandler()
	{
		super();
		// Called from the constructor so a new handler starts with the same defaults that init()
		// restores later.
		init();
	}

	/** This method is used to allow the parameter object to
	 *  initialize itself. All it does is set all member
	 *  variables to their default values.
	 */
	public void init()
	{
		initDebug.entry();
		
		// The superclass is reset first so its defaults are in place before this class sets its
		// own.
		super.init();
		
		enabled = true;
		
		// The default report list is empty but not null; the casts in isDefault, equals and the
		// writers assume it stays non-null.
		fdReport = new FileDefList("FdReport");
		showJobTimes = true;
	
		initDebug.exit();
	}

	/**
	 *  This allows you to set a parameter using a known method.
	 */
	public void setParmByName(String methodName, String value)
		throws ParmException 
	{
		setParmByNameDebug.entry();
		
		if (setParmByNameDebug.isEnabled(5))
			setParmByNameDebug.log(5, "name="+methodName+" : value="+value);

		// Names match case-insensitively; FdReport is not set here but through
		// applyParmObjectByName.
		if (methodName.equalsIgnoreCase("Enabled")) {
			parseEnabled(value);
		} else if (methodName.equalsIgnoreCase("ShowJobTimes")) {
			parseShowJobTimes(value);
		} else {
			super.setParmByName(methodName, value);
		}

		setParmByNameDebug.exit();
	}

	/**
	 * This method writes the parameter object to the IParmObjectWriter.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException
	{
		// ---- Use nodeName if set, otherwise use the default node name.  ---- 
		if (nodeName == null || nodeName.length() == 0) {
			nodeName = getParmDefaultNode();
		}
		
		// Writing tips are set before the element starts so this node's attributes use them.
		writer.setWritingTips(writingTips);

		if (writeClassName) {
			writer.startElement(nodeName, this.getClass().getName());
		} else {
			writer.startElement(nodeName);
		}

		// Primitives come before objects because attributes must be written before any child
		// elements.
		writePrimatives( writer );
		writeObjects( writer );

		writer.endElement(nodeName);
	}

	/**
	 *  Write all primatives to the writer.
	 */
	protected void writePrimatives( IParmObjectWriter writer ) throws IOException
	{
		boolean isDefaults = writer.wantsDefaults();

		// A property is written only when it differs from its default, unless the writer asks for
		// defaults.
		if (isDefaults || ! isEnabledDefault() )
		    writer.writePrimativeAsAttribute("enabled", getEnabled()+"");
		    
		if (isDefaults || ! isShowJobTimesDefault() )
		    writer.writePrimativeAsAttribute("showJobTimes", getShowJobTimes()+"");
		
		super.writePrimatives( writer );
	}

	/**
	 *  Write all objects to the writer.
	 */
	protected void writeObjects( IParmObjectWriter writer ) throws IOException
	{
		if (writer.wantsDefaultObjects() || ! ((FileDefListParmHandler)getFdReport()).isDefault() )
		{
			getFdReport().toWriter(writer, false, "fdReport");
			// The nested list may change the writer's tips, so they are reset for the rest of this
			// node.
			writer.setWritingTips(writingTips);
		}
		super.writeObjects( writer );
	}

	/** The Default Test **/
    public boolean isDefault()
    {
		// The defaults checked here must match init(): both flags true and an empty report list.
		if (! isEnabledDefault() )
			return false;

		if (! isShowJobTimesDefault() )
			return false;
		
		if (! ((FileDefListParmHandler)getFdReport()).isDefault() ) 
			return false;
		
		return super.isDefault();
    }   

	/**
	 * Compares the type and the properties of this class, then leaves
	 * the rest of the comparison to the superclass.
	 */
	public boolean equals(Object testObj)
	{
		if (testObj == null) return false;
		if (! (testObj instanceof LoadRunnerReportParmHandler) ) return false;

		LoadRunnerReportParmHandler testParmObj = (LoadRunnerReportParmHandler)testObj;
		
		if (enabled != testParmObj.enabled) return false;
		
		// Assumes both report lists are non-null; a null list on this side throws.
		if (! ((FileDefListParmHandler)fdReport).equals(testParmObj.fdReport) ) return false;
		
		if (showJobTimes != testParmObj.showJobTimes) return false;
		
		// The superclass compares its own fields, so this check is only true when both levels
		// agree.
		return super.equals(testObj);
		
	}

	/** Return a string containing the data in this object and indent
	 * the string by the specified number of spaces.
	 */
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/** Append and return a string containing the data in this object
	 * and indent the string by the specified number of spaces.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		toStringDebug.entry();

		fillWithIndentation(sb, indent);
		sb.append("Enabled = ");
		sb.append(getEnabled());
		
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("FdReport...");
		
		sb.append(LINE_SEPARATOR);
		((FileDefListParmHandler)getFdReport()).toReportString(indent+4, sb);
		
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("ShowJobTimes = ");
		sb.append(getShowJobTimes());

		super.toReportString( indent, sb );

		toStringDebug.exit();
		return sb;
	}

	/**
	 * Clones this object by cloning each field in the object.
	 * Any Parm objects that are members of this object will also be cloned.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException
	{
		cloneDebug.entry();
		
		LoadRunnerReportParmHandler cloned = (LoadRunnerReportParmHandler)super.clone();
		
		// The report list is cloned so the copy and the original never share a mutable list.
		cloned.fdReport = (FileDefList)((FileDefListParmHandler)fdReport).clone();
		
		cloneDebug.exit();
		return cloned;
	}

	/** Get the value of the Enabled property. */
	public boolean getEnabled()
	{
		getEnabledDebug.entry();
		boolean returnValue = enabled;
		getEnabledDebug.exit(returnValue);
		return returnValue;
	}
	
	/** set the value of the Enabled property. */
	public void setEnabled(boolean value) throws ParmException 
	{
		setEnabledDebug.entry();
		
		if (setEnabledDebug.isEnabled(5) )
			setEnabledDebug.log(5, "value = "+value);

		enabled = value;

		setEnabledDebug.exit();
	}

	private void parseEnabled(String value) throws ParmException 
	{
		parseEnabledDebug.entry();
		
		try
		{
			// Badly formed text is turned into an INVALID_BOOLEAN error naming the property and
			// its value.
			setEnabled(BooleanParser.parseBoolean(value));
		}
		catch(NumberFormatException e)
		{
			throw new ParmException( new ParmMessage(
				ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
		}
		
		parseEnabledDebug.exit();
	}
	
	/** Get the default indicator of the Enabled property. */
	private boolean isEnabledDefault()
	{
		return enabled == true;
	}

	/** Get the value of the FdReport property. */
	public FileDefList getFdReport()
	{
		getFdReportDebug.entry();
		// Returns the field as is, including null after setFdReport(null).
		FileDefList returnValue = fdReport != null ? fdReport : null;
		getFdReportDebug.exit(returnValue);
		return returnValue;
	}
	
	/** set the value of the FdReport property. */
	public void setFdReport(FileDefList value) throws ParmException 
	{
		setFdReportDebug.entry();
		
		if (setFdReportDebug.isEnabled(5) )
			setFdReportDebug.log(5, "value = "+value);

		fdReport = value;

		setFdReportDebug.exit();
	}


	/** Get the value of the ShowJobTimes property. */
	public boolean getShowJobTimes()
	{
		getShowJobTimesDebug.entry();
		boolean returnValue = showJobTimes;
		getShowJobTimesDebug.exit(returnValue);
		return returnValue;
	}
	
	/** set the value of the ShowJobTimes property. */
	public void setShowJobTimes(boolean value) throws ParmException 
	{
		setShowJobTimesDebug.entry();
		
		if (setShowJobTimesDebug.isEnabled(5) )
			setShowJobTimesDebug.log(5, "value = "+value);

		showJobTimes = value;

		setShowJobTimesDebug.exit();
	}

	private void parseShowJobTimes(String value) throws ParmException 
	{
		parseShowJobTimesDebug.entry();
		
		try
		{
			// Same parsing and error reporting as Enabled.
			setShowJobTimes(BooleanParser.parseBoolean(value));
		}
		catch(NumberFormatException e)
		{
			throw new ParmException( new ParmMessage(
				ParmMessageID.INVALID_BOOLEAN, "ShowJobTimes", value));
		}
		
		parseShowJobTimesDebug.exit();
	}
	
	/** Get the default indicator of the ShowJobTimes property. */
	private boolean isShowJobTimesDefault()
	{
		return showJobTimes == true;
	}

	/**
     * Get the value of the property using the property name.
     */
    public Object getParmByName(String name)
    {
		Object returnValue = null;
		
		if (name.equalsIgnoreCase("enabled")) {
			// Booleans are returned as strings to match how setParmByName accepts them.
			returnValue = enabled+"";
		} else if (name.equalsIgnoreCase("showJobTimes")) {
			returnValue = showJobTimes+"";
		}
		
		// Unmatched names, fdReport included, go to the superclass, which may also return null.
		if (returnValue == null) {
			returnValue = super.getParmByName(name); 
		}

		return returnValue;
	}

	/** get the parameter info of this parm handler */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	/** Given the name of the class property, return the PropertyInfo for that property. */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo returnValue = null;
		
		// Lookup is case-insensitive, so "FdReport" and "fdReport" both match.
		if (name.equalsIgnoreCase("enabled")) {
			returnValue = enabledInfo;
		} else if (name.equalsIgnoreCase("fdReport")) {
			returnValue = fdReportPropertyInfo;
		} else if (name.equalsIgnoreCase("showJobTimes")) {
			returnValue = showJobTimesInfo;
		}
		
		if (returnValue == null) {
			returnValue = super.getParmInfoByName(name); 
		}

		return returnValue;
	}

	/** This handler uses the standard style. **/
	public boolean isStandardStyle()
	{
		return true;

	}

	/** Get one of the parameter sub-objects using the property name. **/
	public ParmHandler getParmObjectByName(String name)
	{
		Object returnValue = null;
		
		// Only fdReport is a sub-object; the flags are primitives served by getParmByName.
		if (name.equalsIgnoreCase("fdReport")) {
			returnValue = fdReport;
		}
		
		if (returnValue == null) {
			returnValue = super.getParmObjectByName(name); 
		}

		return (ParmHandler)returnValue;
	}

	/** Set one of the parameter sub-objects using the property name and object. **/
	public void applyParmObjectByName(String name, ParmHandler value) throws ParmException
	{
		if (name.equalsIgnoreCase("fdReport")) {
			// The value must be a FileDefList or the cast throws ClassCastException.
			setFdReport((FileDefList)value);
			return;
		}

		super.applyParmObjectByName(name, value); 
	}

	/** Get the default node name used when writing this object. */
	public String getParmDefaultNode()
	{
		// Used by toWriter when no node name is given.
		return "LoadRunnerReport";
	}

}
