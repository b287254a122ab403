/*
 * Holds two report manager settings, a sleep interval and a flag that turns the system report on,
 * and plugs them into the ParmHandler framework. Values arrive as strings through setParmByName,
 * which sends each known name to a parse method; that method checks the text and stores it through
 * the typed setter. Reading back goes through getParmByName, getParmInfoByName, toReportString and
 * toWriter. Each of these handles the two settings here and passes every other name or value to
 * the superclass. The constructor and init both reset the fields to 500 and true through
 * privateInit.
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

public abstract class ReportManagerParmHandler extends ParmHandler
{
	/**
	 * The default here is the string "500", the same value privateInit assigns and
	 * isSleepIntervalDefaultValue tests, so keep all three in step.
	 */
	static final PropertyInfo PROPERTY_INFO_SleepInterval = PropertyInfo.newInt("SleepInterval", 0, "500", "This setting determines the number of milliseconds that reports will wait between intervals of calling the report listeners.  The default of 1000 means that the Reports will wait 1 second between loops of calling reportlisteners (like ReportWriter which rights reports to disk files).");
	static final PropertyInfo PROPERTY_INFO_EnableSystemReport = PropertyInfo.newBoolean("EnableSystemReport", 0, "true", "True if the system report will be created.");
	/**
	 * Each traced method copies its own debug context into a local and wraps its body in entry and
	 * exit calls.
	 */
	private final static DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.init");
	private final static DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.setParmByName");
	private final static DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.writeXml");
	private final static DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.toString");
	private final static DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.clone");
	private final static DebugContext m_dcGetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.getSleepInterval");
	private final static DebugContext m_dcSetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.setSleepInterval");
	private final static DebugContext m_dcParseSleepInterval = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.parseSleepInterval");
	private final static DebugContext m_dcGetEnableSystemReport = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.getEnableSystemReport");
	private final static DebugContext m_dcSetEnableSystemReport = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.setEnableSystemReport");
	private final static DebugContext m_dcParseEnableSystemReport = Debug.getDC("com.selverix.framework.system.parm.ReportManagerParmHandler.parseEnableSystemReport");
	/**
	 * toWriter sets these tips on the writer before it opens each element.
	 */
	private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * setSleepInterval rejects values below zero, so any value set through the setter or through
	 * setParmByName is zero or more.
	 */
	protected int m_sleepInterval;
	protected boolean m_enableSystemReport;

	/**
	 * One shared metadata instance, returned by getParmInfo for every handler.
	 */
	public static final ReportManagerParmInfo PARM_INFO = new ReportManagerParmInfo();

	public ReportManagerParmHandler()
	{
		privateInit();
	}

	/**
	 * This class's defaults are restored before super.init runs, so a reused handler starts from
	 * 500 and true.
	 */
	public void init()
	{
		final DebugContext dc = m_dcInit;
		dc.entry();

		privateInit();
		super.init();

		dc.exit();
	}

	/**
	 * Being private, this cannot be overridden, so the constructor's call never dispatches into a
	 * subclass before that subclass is built.
	 */
	private void privateInit()
	{
		m_sleepInterval = 500;
		m_enableSystemReport = true;
	}

	/**
	 * Names match case-insensitively, so "sleepinterval" and "SLEEPINTERVAL" both take the first
	 * branch; a null name throws NullPointerException from equalsIgnoreCase.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if(dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}

		if(name.equalsIgnoreCase("SleepInterval"))
		{
			parseSleepInterval(value);
		}
		else if(name.equalsIgnoreCase("EnableSystemReport"))
		{
			parseEnableSystemReport(value);
		}
		else
		{
			// Every name not matched above goes to the base class.
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String name) throws IOException
	{
		// A null or empty name falls back to "ReportManager" from getParmDefaultNode.
		if(name == null || name.length() == 0)
		{
			name = getParmDefaultNode();
		}

		writer.setWritingTips(WRITING_TIPS);
		if(writeClassName)
		{
			// getClass() returns the runtime subclass, not this abstract type.
			writer.startElement(name, getClass().getName());
		}
		else
		{
			writer.startElement(name);
		}

		// Primitives are written before nested objects, and the element is then closed under the
		// same name that opened it.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(name);
	}
	
	/**
	 * Each setting is written only when the writer asks for defaults or the value differs from its
	 * default. For example, 500 with wantsDefaults false writes nothing, while 750 writes
	 * sleepInterval as "750". The lowerCamel attribute names still work with setParmByName because
	 * that method ignores case.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		final boolean wantsDefaults = writer.wantsDefaults();
		if(wantsDefaults || !isSleepIntervalDefaultValue())
		{
			final String valueString = Integer.toString(getSleepInterval());
			writer.writePrimativeAsAttribute("sleepInterval", valueString);
		}
		if(wantsDefaults || !isEnableSystemReportDefaultValue())
		{
			final String valueString = getEnableSystemReport() + "";
			writer.writePrimativeAsAttribute("enableSystemReport", valueString);
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * Returns true only when both settings hold their defaults and the base class also reports
	 * defaults.
	 */
	public boolean isDefault()
	{
		if(!isSleepIntervalDefaultValue()) return false;	
		if(!isEnableSystemReportDefaultValue()) return false;	
		return super.isDefault();
	}
	
	/**
	 * Any ReportManagerParmHandler instance with equal fields passes this step, and the base class
	 * compares the rest.
	 */
	public boolean equals(Object value)
	{
		if(value == null) return false;
		if(!(value instanceof ReportManagerParmHandler)) return false;
		ReportManagerParmHandler o = (ReportManagerParmHandler)value;
		if(this.m_sleepInterval != o.m_sleepInterval) return false;
		if(this.m_enableSystemReport != o.m_enableSystemReport) return false;
		return super.equals(value);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends a "Name = value" line for each setting to the caller's buffer, indented by indent.
	 * The base class then appends its own lines, and the same buffer is returned.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer)
	{
		final DebugContext dc = m_dcToString;
		dc.entry();

		// sleepinterval			
		fillWithIndentation(buffer, indent);
		buffer.append("SleepInterval" + " = ");
		buffer.append(getSleepInterval());
		buffer.append(LINE_SEPARATOR);
	 	// enableSystemReport			
		fillWithIndentation(buffer, indent);
		buffer.append("EnableSystemReport" + " = ");
		buffer.append(getEnableSystemReport());
		super.toReportString(indent, buffer);

		dc.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();

		// Only primitive fields are declared here, so nothing is copied after super.clone.
		final ReportManagerParmHandler o = (ReportManagerParmHandler)super.clone();

		dc.exit();
		return o;
	}

	public int getSleepInterval()
	{
		final DebugContext dc = m_dcGetSleepInterval;
		dc.entry();

		int value = m_sleepInterval;

		dc.exit(value);
		return value;
	}

	/**
	 * Zero is accepted. A negative value throws ParmException with INVALID_MIN, carrying the
	 * rejected value and the minimum 0, and leaves the field unchanged.
	 */
	public void setSleepInterval(int value) throws ParmException
	{
		final DebugContext dc = m_dcSetSleepInterval;
		dc.entry();
		if(dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}

		if(value < 0)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "SleepInterval", new Integer(value), new Integer(0)));
		}
		m_sleepInterval = value;

		dc.exit();
	}

	/**
	 * Text that IntegerParser cannot read becomes an INVALID_INT ParmException holding the raw
	 * text. Text that parses to a negative number fails in setSleepInterval with INVALID_MIN
	 * instead.
	 */
	private void parseSleepInterval(String valueString) throws ParmException
	{
		final DebugContext dc = m_dcParseSleepInterval;
		dc.entry();

		try
		{
			setSleepInterval(IntegerParser.parseInt(valueString));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "SleepInterval", valueString));
		}

		dc.exit();
	}

	private boolean isSleepIntervalDefaultValue()
	{
		return m_sleepInterval == 500;
	}	

	public boolean getEnableSystemReport()
	{
		final DebugContext dc = m_dcGetEnableSystemReport;
		dc.entry();

		boolean value = m_enableSystemReport;

		dc.exit(value);
		return value;
	}

	public void setEnableSystemReport(boolean value) throws ParmException
	{
		final DebugContext dc = m_dcSetEnableSystemReport;
		dc.entry();
		if(dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}

		m_enableSystemReport = value;

		dc.exit();
	}

	/**
	 * A NumberFormatException from BooleanParser is turned into an INVALID_BOOLEAN ParmException
	 * that holds the raw text.
	 */
	private void parseEnableSystemReport(String valueString) throws ParmException
	{
		final DebugContext dc = m_dcParseEnableSystemReport;
		dc.entry();

		try
		{
			setEnableSystemReport(BooleanParser.parseBoolean(valueString));
		}
		catch(NumberFormatException nfe)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "EnableSystemReport", valueString));
		}

		dc.exit();
	}

	private boolean isEnableSystemReportDefaultValue()
	{
		return m_enableSystemReport == true;
	}	

	/**
	 * Returns the value as a string, such as "500" or "true"; any other name goes to the base
	 * class, whose result is returned unchanged.
	 */
	public Object getParmByName(String name) 
	{
		Object value = null;
		if(name.equalsIgnoreCase("sleepInterval"))
		{
			value = m_sleepInterval + "";
		}
		else if(name.equalsIgnoreCase("enableSystemReport"))
		{
			value = m_enableSystemReport + "";
		}
		if(value == null)
		{
			value = super.getParmByName(name);
		}
		return value;
	}

	public IParmInfo getParmInfo()
	{
		return (IParmInfo)PARM_INFO;
	}
	/**
	 * Follows the same pattern as getParmByName: the two names here are matched
	 * case-insensitively, and every other name goes to the base class.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo pi = null;
		if(name.equalsIgnoreCase("sleepInterval"))
		{
			pi = PROPERTY_INFO_SleepInterval;
		}
		else if(name.equalsIgnoreCase("enableSystemReport"))
		{
			pi = PROPERTY_INFO_EnableSystemReport;
		}
		if(pi == null)
		{
			pi = super.getParmInfoByName(name);
		}
		return pi;
	}
	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * No nested parm objects are declared here, so the lookup always reaches the base class.
	 */
	public ParmHandler getParmObjectByName(String name) 
	{
		ParmHandler handler = null;
		if(handler == null)
		{
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}
	
	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException
	{
		super.applyParmObjectByName(name, handler);
	}		
	/**
	 * toWriter uses this as the element name when none is given.
	 */
	public String getParmDefaultNode()
	{
		return "ReportManager";
	}
}
