/*
 * Holds the settings for an input monitor: an ordered list of input-source strings and a sleep
 * interval in milliseconds that defaults to 500. Values arrive by name as strings through
 * setParmByName, are parsed into the two protected fields, and can be read back by name, reported
 * as indented text, compared, cloned or written through an IParmObjectWriter. Names this class
 * does not handle are passed on to ParmHandler. The constructor and init both reset state through
 * privateInit, and init then lets the superclass reset its own state.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class InputMonitorParmHandler extends ParmHandler
{

	/**
	 * Descriptor for the input source property, which accepts any string type; getParmInfoByName
	 * returns it and InputMonitorParmInfo lists it.
	 */
	static final PropertyInfo PROPERTY_INFO_InputSource = PropertyInfo.newString("InputSource", 1, "", "Currently the only valid parameter values are file paths, preceeded by file://.", StringTypeEnum.ANY);
	/**
	 * Its default text "500" matches the value set by privateInit and tested by
	 * isSleepIntervalDefaultValue, so all three must change together.
	 */
	static final PropertyInfo PROPERTY_INFO_SleepInterval = PropertyInfo.newInt("SleepInterval", 0, "500", "The Number of milliseconds the InputMonitor will wait before it cycles through the sources to collect the external command requests.  The default is 500, 1/2 a second.");
	
	//--------------------------------------------------------------------------
	//	Debugging
	//--------------------------------------------------------------------------
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.clone");
	private static final DebugContext m_dcGetInputSourceCount = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.getInputSourceCount");
	private static final DebugContext m_dcGetInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.getInputSource");
	private static final DebugContext m_dcAddInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.addInputSource");
	private static final DebugContext m_dcModifyInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.modifyInputSource");
	private static final DebugContext m_dcRemoveInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.removeInputSource");
	private static final DebugContext m_dcRemoveAllInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.removeAllInputSource");
	private static final DebugContext m_dcParseInputSource = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.parseInputSource");
	private static final DebugContext m_dcGetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.getSleepInterval");
	private static final DebugContext m_dcSetSleepInterval = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.setSleepInterval");
	private static final DebugContext m_dcParseSleepInterval = Debug.getDC("com.selverix.framework.system.parm.InputMonitorParmHandler.parseSleepInterval");

	//--------------------------------------------------------------------------
	//	Private Data
	//--------------------------------------------------------------------------
	protected Vector m_inputSourceVector;
	/**
	 * Together with m_inputSourceVector (sources in the order added, duplicates kept), this is the
	 * state that equals compares and privateInit resets; setSleepInterval accepts any int,
	 * including zero or negative values.
	 */
	protected int m_sleepInterval;
	
	/**
	 * Set on the writer at each toWriter call, before the element is started.
	 */
	private final static WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	
	/**
	 * InputMonitorParm Object Info
	 */
	public static final InputMonitorParmInfo PARM_INFO = new InputMonitorParmInfo();

	
	
	
	/**
	 * The vector must exist before privateInit runs, because privateInit clears it; init later
	 * reuses this same vector.
	 */
	public InputMonitorParmHandler()
	{
		m_inputSourceVector = new Vector();
		privateInit();
	}

	/**
	 * Resets this class's fields before the superclass resets its own, so a reused handler returns
	 * to an empty source list and 500 ms.
	 */
	public void init()
	{
		m_dcInit.entry();
		
		privateInit();
		
		super.init();
		m_dcInit.exit();
	}
	
	private void privateInit()
	{
		m_inputSourceVector.clear();
		m_sleepInterval = 500;
	}

	/**
	 * Names match without regard to case. An InputSource value is appended rather than replacing
	 * earlier ones, so setting it three times gives three sources.
	 */
	public void setParmByName(String nameIn, String valueIn) throws ParmException
	{
		m_dcSetParmByName.entry();
		if ( m_dcSetParmByName.isEnabled(5) )
		{
			m_dcSetParmByName.log(5, "name=" + nameIn + " : value=" + valueIn);
		}
        if ( nameIn.equalsIgnoreCase("InputSource"))
        {
            parseInputSource(valueIn);
        }
		else if ( nameIn.equalsIgnoreCase("SleepInterval"))
		{
			parseSleepInterval(valueIn);
		}
        else
        {
            super.setParmByName(nameIn, valueIn);
        }
		
		m_dcSetParmByName.exit();
	}

	/**
	 * A null or empty node name falls back to getParmDefaultNode. The class name is written only
	 * when writeClassNameIn is true. Attributes (this class's, then the superclass's) are written
	 * before the source array and any superclass objects.
	 */
	public void toWriter(IParmObjectWriter writerIn, boolean writeClassNameIn, String nodeNameIn) throws IOException
	{
		String nodeName = null;
		
		if ( (nodeNameIn == null) || (nodeNameIn.length() == 0) )
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameIn;
		}
		
		//Tell writer how to write & call abstract classes
		writerIn.setWritingTips(WRITING_TIPS);
		
		if ( writeClassNameIn )
		{
			writerIn.startElement(nodeName, getClass().getName());
		}
		else
		{
			writerIn.startElement(nodeName);
		}
		writePrimatives(writerIn);
		writeObjects(writerIn);
		writerIn.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writerIn) throws IOException
	{
		// The sleepInterval attribute is left out when it equals 500, unless the writer asks for
		// defaults.
		if ( writerIn.wantsDefaults() || !isSleepIntervalDefaultValue()  )
        {
        	writerIn.writePrimativeAsAttribute("sleepInterval", Integer.toString(getSleepInterval()));
        }		
		super.writePrimatives(writerIn);
	}

	protected void writeObjects(IParmObjectWriter writerIn) throws IOException
	{
		writerIn.wantsDefaultObjects();
		// Sources go out as a counted array of CDATA elements in list order; an empty list still
		// writes an array of size 0.
		Iterator it = m_inputSourceVector.iterator();
			writerIn.beginArray(getInputSourceCount());
			while ( it.hasNext() )
			{
				writerIn.writePrimativeAsCData("inputSource", (String) it.next());
			}
			writerIn.endArray();


		super.writeObjects(writerIn);
	}

	/**
	 * True only when the interval is 500, there are no sources, and the superclass also reports
	 * its defaults.
	 */
	public boolean isDefault()
	{
		if ( !isSleepIntervalDefaultValue()  )
        {
            return false;
        }
	
		if( getInputSourceCount() > 0 )
		{
			return false;
		}
					
		return super.isDefault();
	}

	/**
	 * The source lists are compared element by element in order, so the same sources in a
	 * different order count as unequal. Any InputMonitorParmHandler subclass can match.
	 */
	public boolean equals(Object objectIn)
	{
		if ( objectIn == null )
		{
			return false;
		}
		
		if ( !( objectIn instanceof InputMonitorParmHandler ) )
		{
			return false;
		}

		InputMonitorParmHandler copy = (InputMonitorParmHandler)objectIn;
		if ( !m_inputSourceVector.equals(copy.m_inputSourceVector) )
		{
			return false;
		}
		if ( m_sleepInterval != copy.m_sleepInterval )
        {
            return false;
        }

		return super.equals(objectIn);
	}

	
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

	/**
	 * Each source gets its own indented line labelled with its index; for example, sources a and b
	 * give "InputSource[0] = a" and "InputSource[1] = b". The superclass report is appended to the
	 * same buffer, which is then returned.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		m_dcToString.entry();

		if (getInputSourceCount() == 0)
		{
			fillWithIndentation(sb,indent);
			sb.append("InputSource... 0 items.");
		}
		else
		{
			for( int i=0; i < getInputSourceCount(); i++)
			{
				// The separator goes only between entries, so the report does not start with an
				// empty line.
				if(i!=0)
				{
					sb.append(LINE_SEPARATOR);
				}
				fillWithIndentation(sb,indent);
				sb.append("InputSource[");
				sb.append(i);
				sb.append("] = ");
				sb.append(getInputSource(i));
			}
		}
				
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb,indent);
		sb.append("SleepInterval = ");
		sb.append(getSleepInterval());

        super.toReportString(indent, sb);
		m_dcToString.exit();
		return sb;
	}

	/**
	 * A fresh vector is built so that adding or removing sources on the clone leaves this
	 * handler's list unchanged. The String elements themselves are shared, since String is
	 * immutable.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		m_dcClone.entry();
		InputMonitorParmHandler cptp = (InputMonitorParmHandler) super.clone();
		cptp.m_inputSourceVector = new Vector();
		for( int i=0; i<m_inputSourceVector.size(); i++ )
		{
			cptp.m_inputSourceVector.addElement(m_inputSourceVector.elementAt(i));
		}	
		
		m_dcClone.exit();
		return cptp;
	}

	public int getInputSourceCount()
	{
		m_dcGetInputSourceCount.entry();
		
		int returnValue = m_inputSourceVector.size();
		
		m_dcGetInputSourceCount.exit(returnValue);
		return returnValue;
	}

	/**
	 * indexIn must be in the range 0 to count minus 1; otherwise Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getInputSource(int indexIn)
	{
		m_dcGetInputSource.entry();
		String returnValue = (String) m_inputSourceVector.elementAt(indexIn);

		m_dcGetInputSource.exit(returnValue);
		return returnValue;
	}

	/**
	 * Appends with no validation and no duplicate check.
	 */
	public void addInputSource(String itemIn) throws ParmException
	{
		m_dcAddInputSource.entry();
		
		m_inputSourceVector.addElement(itemIn);

		m_dcAddInputSource.exit();
	}
	
	/**
	 * Replaces an existing entry only: Vector.set throws ArrayIndexOutOfBoundsException for an
	 * index outside the current size, so it cannot append.
	 */
	public void modifyInputSource(int indexIn, String itemIn) throws ParmException
	{
		m_dcAddInputSource.entry();
		
		m_inputSourceVector.set(indexIn, itemIn);

		m_dcAddInputSource.exit();
	}

	/**
	 * Later entries shift down by one, so indexes taken before this call no longer point at the
	 * same sources.
	 */
	public void removeInputSource(int indexIn)
	{
		m_dcRemoveInputSource.entry();
		
		m_inputSourceVector.removeElementAt(indexIn);

		m_dcRemoveInputSource.exit();
	}

	public void removeAllInputSource()
	{
		m_dcRemoveAllInputSource.entry();
		
		m_inputSourceVector.removeAllElements();

		m_dcRemoveAllInputSource.exit();
	}

	/**
	 * No parsing is done; the raw string is appended as given.
	 */
	private void parseInputSource(String valueIn) throws ParmException
	{
		m_dcParseInputSource.entry();
		
		addInputSource(valueIn);

		m_dcParseInputSource.exit();
	}

	public int getSleepInterval()
	{
		m_dcGetSleepInterval.entry();
		int returnValue = m_sleepInterval;
		m_dcGetSleepInterval.exit(returnValue);
		return returnValue;
	}
	
	public void setSleepInterval(int valueIn) throws ParmException
	{
		m_dcSetSleepInterval.entry();
		if ( m_dcSetSleepInterval.isEnabled(5) )
		{
			m_dcSetSleepInterval.log(5, "value = "  + valueIn);
		}
		m_sleepInterval = valueIn;
		m_dcSetSleepInterval.exit();
	}

	/**
	 * A NumberFormatException becomes a ParmException carrying INVALID_INT, the parameter name and
	 * the rejected text. Because setSleepInterval is never reached in that case, the previous
	 * interval stays in place.
	 */
	private void parseSleepInterval(String valueIn) throws ParmException
	{
		m_dcParseSleepInterval.entry();
		
		try
		{
			setSleepInterval(IntegerParser.parseInt(valueIn));
		}
		catch (NumberFormatException ex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "SleepInterval", valueIn));
		}

		m_dcParseSleepInterval.exit();
	}

	private boolean isSleepIntervalDefaultValue()
    {
        return (m_sleepInterval==500);
    }

	/**
	 * Returns the live source vector, not a copy, so a caller who changes it changes this handler.
	 * The interval comes back as a decimal string. Unmatched names fall through to the superclass.
	 */
	public Object getParmByName(String parmNameIn)
	{
		Object returnValue = null;
		
		if ( parmNameIn.equalsIgnoreCase("inputSource"))
        {
            returnValue = m_inputSourceVector;
        }
		else if ( parmNameIn.equalsIgnoreCase("sleepInterval"))
		{
			returnValue = Integer.toString(m_sleepInterval) + "";
		}
		
		if ( returnValue == null )
		{
			returnValue = super.getParmByName(parmNameIn);
		}
		
		return returnValue;
	}

	public IParmInfo getParmInfo()
	{
		return (IParmInfo)PARM_INFO;
	}
	
	/**
	 * Names match without regard to case; any other name is looked up by the superclass.
	 */
	public PropertyInfo getParmInfoByName(String parmNameIn)
	{
		PropertyInfo returnValue = null;
        
        if ( parmNameIn.equalsIgnoreCase("inputSource"))
        {
            returnValue = PROPERTY_INFO_InputSource;
        }
		else if ( parmNameIn.equalsIgnoreCase("sleepInterval"))
		{
			returnValue = PROPERTY_INFO_SleepInterval;
		}
		
		if ( returnValue == null )
		{
			returnValue = super.getParmInfoByName(parmNameIn);
		}
		
		return returnValue;
	}

	public boolean isStandardStyle()
	{
		return true;
	}
		
	/**
	 * This class declares no child parameter objects of its own, so every lookup goes to the
	 * superclass.
	 */
	public ParmHandler getParmObjectByName(String parmNameIn)
	{
		ParmHandler returnValue = null;
		
		if ( returnValue == null )
		{
			returnValue = super.getParmObjectByName(parmNameIn);
		}
		return returnValue;
	}
	
	public void applyParmObjectByName(String nameIn, ParmHandler parmHandlerIn) throws ParmException
	{
		super.applyParmObjectByName(nameIn, parmHandlerIn);
	}
	
	
	
	/**
	 * toWriter uses this as the element name when no node name is given.
	 */
	public String getParmDefaultNode()
	{
		return "InputMonitor";
	}		


}
