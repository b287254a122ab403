package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parameter holder for the input monitor. InputSource is a repeatable parm. Each setParmByName
 * call for it appends one entry; it does not replace the list.
 */
public abstract class InputMonitorParmHandler	extends ParmHandler
{
	//Parm Def:

	static final PropertyInfo inputSourceInfo = PropertyInfo.newString("InputSource", 1, "", "Currently the only valid parameter values are file paths, preceeded by file://.", TemplateEnum.IINPUTMONITORLISTENER);
	/**
	 * The default "500" must match the value set in init() and the test in
	 * isSleepIntervalDefault().
	 */
	static final PropertyInfo sleepIntervalInfo = PropertyInfo.newInt("SleepInterval", 0, "500", "The Number of milliseconds the InputMonitor will wait before it cycles through the sources to collect the external command requests.  The default is 500, 1/2 a second.");
	

	//  Debug Contexts


	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.init");

	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.setParmByName");

	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.writeXml");

	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.toString");

	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.clone");

	private static final DebugContext getInputSourceCountContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.getInputSourceCount");

	private static final DebugContext getInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.getInputSource");

	private static final DebugContext addInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.addInputSource");

	private static final DebugContext modifyInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.modifyInputSource");

	private static final DebugContext removeInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.removeInputSource");

	private static final DebugContext removeAllInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.removeAllInputSource");

	private static final DebugContext parseInputSourceContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.parseInputSource");

	private static final DebugContext getSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.getSleepInterval");

	private static final DebugContext setSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.setSleepInterval");

	private static final DebugContext parseSleepIntervalContext =
		Debug.getDC("com.selverix.d2e.system.parm.InputMonitorParmHandler.parseSleepInterval");

    public static final String inputMonitorName = "inputmonitor";
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * This list holds Strings only. writeObjects, getInputSource and the other casts assume every
	 * element is a String.
	 */
	protected Vector	inputSources;
	protected int	sleepInterval;
	

	public static final InputMonitorParmInfo parmInfo = new InputMonitorParmInfo();

	/**
	 * InputMonitorParmHandler default constructor.
	 */
	public InputMonitorParmHandler()
	{
		super();
		// The Vector has to exist before init() runs, because init() clears it. Without this line
		// the constructor would throw NullPointerException.
		inputSources = new Vector();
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

		super.init();

		// init() clears the same Vector instance instead of replacing it. Any reference already
		// handed out by getParmByName("inputSource") sees the list become empty.
		inputSources.clear();
		sleepInterval = 500;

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
 
		if (name.equalsIgnoreCase("InputSource"))
		{
			// Each call appends to the list, so duplicate values are kept and the order of calls
			// is preserved. No validation is done on the value.
			parseAndAddInputSource(value);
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
		final boolean wantsDefaults = writer.wantsDefaults();

		// Only sleepInterval is an attribute. The input sources are written as child array items
		// in writeObjects.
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
		writer.wantsDefaultObjects();

		String	value;
		Iterator	itr;

		itr = inputSources.iterator();
		// The array is announced with its size before any items, so the count and the entries
		// written after it must agree. No list changes should happen between these steps.
		writer.beginArray(getInputSourceCount());

		while (itr.hasNext())
		{
			value = (String)itr.next();
			writer.writePrimativeAsCData("inputSource", value);
		}
		writer.endArray();

		super.writeObjects(writer);
	}

	/**
	 * isDefault - Inspects all parms and returns true if all are at their defaults, as set in the appropriate parm constructors.
	 */

	public boolean isDefault()
	{

	    if (!isSleepIntervalDefault())
			return false;

	    // Any input source at all makes the handler non-default, even an empty string.
	    if (getInputSourceCount() > 0)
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
		if (o == null)
			return false;

		if (!(o instanceof InputMonitorParmHandler))
			return false;

		InputMonitorParmHandler that = (InputMonitorParmHandler)o;

		// The comparison depends on order: the same sources in a different order are not equal.
		if (!this.inputSources.equals(that.inputSources))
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
		int		itr;

		// An empty list prints "InputSource... 0 items." instead of indexed lines, so the report
		// always shows this parm.
		if (getInputSourceCount() == 0)
		{
			fillWithIndentation(sb, indent);
			sb.append("InputSource... 0 items.");
		}
		else
		{
		
			for (itr = 0; itr < getInputSourceCount(); itr++)
			{
				if (itr != 0)
					sb.append(LINE_SEPARATOR);

				fillWithIndentation(sb, indent);
				sb.append("InputSource[");
				sb.append(itr);
				sb.append("] = ");
				sb.append(getInputSource(itr));
			}
		}

		// No separator follows SleepInterval, so whatever the superclass appends continues on the
		// same line.
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indent);
		sb.append("SleepInterval = ");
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

		InputMonitorParmHandler that = (InputMonitorParmHandler)super.clone();

		// The clone gets its own Vector so that adding or removing sources on one copy does not
		// affect the other. The String elements themselves are shared.
		that.inputSources = new Vector();
		for (int i = 0; i < this.inputSources.size(); i++)
			that.inputSources.addElement(this.inputSources.elementAt(i));

		cloneContext.exit();
		return that;
	}

	//  Gets and sets

	public int getInputSourceCount()
	{
		getInputSourceCountContext.entry();

		final int value = inputSources.size();

		getInputSourceCountContext.exit(value);
		return value;
	}
	
	public String getInputSource(int index)
	{
		getInputSourceContext.entry();

		// An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
		final String value = (String)inputSources.elementAt(index);

		getInputSourceContext.exit(value);
		return value;
	}
	
	public void addInputSource(String value)
		throws ParmException
	{
		addInputSourceContext.entry();
	  	// Null is accepted here and stored as is. It would later print as "null" in the report.
	  	inputSources.addElement(value);

		addInputSourceContext.exit();
	}

	public void modifyInputSource(int index, String value)
		throws ParmException
	{
		modifyInputSourceContext.entry();

      // The index must already exist. This replaces an element and never appends one.
      inputSources.set(index,value);

		modifyInputSourceContext.exit();
	}
	
	public void removeInputSource(int index)
	{
		removeInputSourceContext.entry();

		inputSources.removeElementAt(index);

		removeInputSourceContext.exit();
	}
	
	public void removeAllInputSources()
	{
		removeAllInputSourceContext.entry();

		inputSources.removeAllElements();

		removeAllInputSourceContext.exit();
	}
	
	private void parseAndAddInputSource(String value)
		throws ParmException
	{
		parseInputSourceContext.entry();

			addInputSource(value);

		parseInputSourceContext.exit();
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

		// Unlike the job profiling handler, there is no range check here, so negative values are
		// stored.
		sleepInterval = value;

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
		return sleepInterval == 500;
	}
	
	/**
	 * getParmByName - This allows for the getting of any data member of
	 * the subclass using a name to reference the parm.
	 * @param name the name of the parm.
	 * @return Object the returned value for the parm.  For array items
	 * the object will be a Vector containing the parameters items.
	 */
	public Object getParmByName(String name)
	{
		Object returnValue = null;

		if (name.equalsIgnoreCase("inputSource"))
		{
			// This returns the live Vector, not a copy. Changes made by the caller alter this
			// handler's state directly.
			returnValue = inputSources;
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
		
			if (name.equalsIgnoreCase("inputSource"))
			{ info = inputSourceInfo; }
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

		return "InputMonitor";
	}
	
}
