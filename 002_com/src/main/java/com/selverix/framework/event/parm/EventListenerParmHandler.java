/*
 * Holds an event listener's settings: two sleep times, a nested process-flow parameter, a job
 * limit and a same-thread flag. It moves them between named text values, a writer and a report.
 * Text comes in through setParmByName, which matches names ignoring case and parses into the typed
 * setters. Each method handles this class's own fields first and passes anything else, or the rest
 * of the work, to ParmHandler. Defaults are set in privateInit, both from the constructor and from
 * init, and the nested process flow is re-initialised rather than replaced.
 */
package com.selverix.framework.event.parm;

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
import com.selverix.framework.bpengine.parm.ProcessFlowParm;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class EventListenerParmHandler extends ParmHandler 
{
	/**
	 * Returned by getParmInfoByName for minimumSleepTime; its default text "0" matches privateInit
	 * and isMinimumSleepTimeDefaultValue.
	 */
	static final PropertyInfo PROPERTY_INFO_MinimumSleepTime =
		PropertyInfo.newInt( 
			"MinimumSleepTime",
			0,
			"0",
			"The minimum amount of time to sleep in milliseconds between scans." );

	/**
	 * The default text "5000" must stay in step with privateInit and
	 * isStandardSleepTimeDefaultValue.
	 */
	static final PropertyInfo PROPERTY_INFO_StandardSleepTime =
		PropertyInfo.newInt( 
			"StandardSleepTime",
			0,
			"5000",
			"The sleepTime between scans in milliseconds.\nThe actual sleep time between scans is as follows:\n" +
				"sleep = Min(minimumSleepTime, Max(0, standardSleepTime - timeTakenToScan))" );

	/**
	 * Names ProcessFlowParm as the object type, which matches the cast done in
	 * applyParmObjectByName.
	 */
	static final PropertyInfo PROPERTY_INFO_ProcessToRun =
		PropertyInfo.newObject(
			"ProcessToRun",
			0,
			"com.selverix.framework.bpengine.parm.ProcessFlowParm",
			"The process flow to run." );
			
	/**
	 * The default "0" matches isMaxSubmittedJobsDefaultValue.
	 */
	static final PropertyInfo PROPERTY_INFO_MaxSubmittedJobs =
		PropertyInfo.newInt(
			"MaxSubmittedJobs",
			0,
			"0",
			"" );

	/**
	 * The default "false" matches isRunJobIsSameThreadDefaultValue.
	 */
	static final PropertyInfo PROPERTY_INFO_RunJobIsSameThread =
		PropertyInfo.newBoolean(
			"RunJobIsSameThread",
			0,
			"false",
			"" );

///////////////////////////////////////////////////////
//	Debug Context Declarations
///////////////////////////////////////////////////////
	private static final DebugContext m_dcInit =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.init" );	

	/**
	 * Each context is looked up once, when the class loads; a method brackets its work with entry
	 * and exit on its own context.
	 */
	private static final DebugContext m_dcSetParmByName =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setParmByName" );

	private static final DebugContext m_dcWriteXml =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.writeXml" );

	private static final DebugContext m_dcToString =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.toString" );

	private static final DebugContext m_dcClone =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.clone" );

	private static final DebugContext m_dcGetMinimumSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.getMinimumSleepTime" );

	private static final DebugContext m_dcSetMinimumSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setMinimumSleepTime" );

	private static final DebugContext m_dcParseMinimumSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.parseMinimumSleepTime" );

	private static final DebugContext m_dcGetStandardSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.getStandardSleepTime" );

	private static final DebugContext m_dcSetStandardSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setStandardSleepTime" );

	private static final DebugContext m_dcParseStandardSleepTime =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.parseStandardSleepTime" );

	private static final DebugContext m_dcGetProcessToRun =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.getProcessToRun" );

	private static final DebugContext m_dcSetProcessToRun =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setProcessToRun" );

	private static final DebugContext m_dcGetMaxSubmittedJobs =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.getMaxSubmittedJobs" );

	private static final DebugContext m_dcSetMaxSubmittedJobs =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setMaxSubmittedJobs" );

	private static final DebugContext m_dcParseMaxSubmittedJobs =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.parseMaxSubmittedJobs" );

	private static final DebugContext m_dcGetRunJobIsSameThread =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.getRunJobIsSameThread" );

	private static final DebugContext m_dcSetRunJobIsSameThread =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.setRunJobIsSameThread" );

	private static final DebugContext m_dcParseRunJobIsSameThread =
		Debug.getDC( "com.selverix.framework.event.parm.EventListenerParmHandler.parseRunJobIsSameThread" );

///////////////////////////////////////////////////////
//	Standard Writing Tips 
///////////////////////////////////////////////////////
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

///////////////////////////////////////////////////////
//	Constructor
///////////////////////////////////////////////////////
	public EventListenerParmHandler()
	{
		super();

		// Sets the field defaults directly instead of calling init, so ParmHandler.init is not
		// invoked from the constructor.
		privateInit();
	}

///////////////////////////////////////////////////////
//	Standard Methods
///////////////////////////////////////////////////////
	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		// Own fields are reset before the superclass's.
		privateInit();

		super.init();

		dc.exit();
	}

	private void privateInit() 
	{
		// These values must match the is...DefaultValue checks; otherwise a freshly reset handler
		// would report isDefault false and writePrimatives would emit its defaults.
		m_minimumSleepTime = 0;
		m_standardSleepTime = 5000;

		// A null check is needed because setProcessToRun and applyParmObjectByName accept null;
		// the existing flow is reset in place.
		if( m_processToRun != null )
			m_processToRun.init();

		m_maxSubmittedJobs = 0;
		m_runJobIsSameThread = false;
	}

	public void setParmByName( String p_name,  String p_value ) 
		throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;

		dc.entry();

		// The level check avoids building the log string when level 5 is off.
		if( dc.isEnabled( 5 ) )
			dc.log( 5, "name=" + p_name + " : value=" + p_value );

		// A null p_name throws NullPointerException here. ProcessToRun is not matched and goes to
		// the superclass like any unknown name; the nested object is set through
		// applyParmObjectByName.
		if( p_name.equalsIgnoreCase( "MinimumSleepTime" ) )
			parseMinimumSleepTime( p_value );

		else if( p_name.equalsIgnoreCase( "StandardSleepTime" ) )
			parseStandardSleepTime( p_value );

		else if( p_name.equalsIgnoreCase( "MaxSubmittedJobs" ) )
			parseMaxSubmittedJobs( p_value );

		else if( p_name.equalsIgnoreCase( "RunJobIsSameThread" ) )
			parseRunJobIsSameThread( p_value );

		else
			super.setParmByName( p_name, p_value );

		dc.exit();
	}

	public void toWriter(  IParmObjectWriter p_writer, 
						   boolean p_useClassAsNode, 
						   String p_node )
		throws IOException
	{
    	String node = p_node;
    	
    	// A null or empty node falls back to getParmDefaultNode, which is "EventListener" unless a
    	// subclass overrides it.
    	if( p_node == null || p_node.length() == 0 ) 
    		node = getParmDefaultNode();
		p_writer.setWritingTips( WRITING_TIPS );
    	
    	// getClass gives the runtime class, so an EventListenerParm writes its own class name, not
    	// this one's.
    	if( p_useClassAsNode )
			p_writer.startElement( node, getClass().getName() );
		else
			p_writer.startElement( node );

		// Attributes are written before nested objects, and the element is closed only after both.
		writePrimatives( p_writer );
		writeObjects( p_writer );

		p_writer.endElement( node );
	}

	protected void writePrimatives( IParmObjectWriter p_writer ) 
		throws IOException
	{
		// A value is written only if the writer wants defaults or the value differs from its
		// default; for example, a standardSleepTime of 5000 is skipped, while 3000 is written as
		// "3000".
		boolean writeDefaults = p_writer.wantsDefaults();

		if( writeDefaults || !isMinimumSleepTimeDefaultValue() )
			p_writer.writePrimativeAsAttribute( "minimumSleepTime", Integer.toString( getMinimumSleepTime() ) );

		if( writeDefaults || !isStandardSleepTimeDefaultValue() )
			p_writer.writePrimativeAsAttribute( "standardSleepTime", Integer.toString( getStandardSleepTime() ) );

		if( writeDefaults || !isMaxSubmittedJobsDefaultValue() )
			p_writer.writePrimativeAsAttribute( "maxSubmittedJobs", Integer.toString( getMaxSubmittedJobs() ) );

		if( writeDefaults || !isRunJobIsSameThreadDefaultValue() )
			p_writer.writePrimativeAsAttribute( "runJobIsSameThread", getRunJobIsSameThread() + "" );
			
		// Superclass attributes follow this class's attributes on the same element.
		super.writePrimatives( p_writer );
	}

	protected void writeObjects( IParmObjectWriter p_writer ) 
		throws IOException
	{
		// Objects use wantsDefaultObjects, a separate switch from the wantsDefaults used for
		// primitives.
		boolean writeDefaults = p_writer.wantsDefaultObjects();

		// A null process flow is never written.
		if(  m_processToRun != null && ( writeDefaults || !getProcessToRun().isDefault() ) )
		{
			writeObject( p_writer, getProcessToRun(), false, "processToRun" ); 
			// Reapplies this element's tips after the nested write, so output that follows,
			// including the superclass's, uses them whatever the child set.
			p_writer.setWritingTips( WRITING_TIPS );
		}

		super.writeObjects( p_writer ); 
	}

	/**
	 * Returns true only if all five own fields are at their defaults and the superclass agrees; a
	 * null process flow counts as default.
	 */
	public boolean isDefault()
	{
		if( !isMinimumSleepTimeDefaultValue() )
			return false;

		if( !isStandardSleepTimeDefaultValue() )
			return false;

		if( !isMaxSubmittedJobsDefaultValue() )
			return false;

		if( !isRunJobIsSameThreadDefaultValue() )
			return false;

		if( m_processToRun != null && !getProcessToRun().isDefault() )
			return false;

		return super.isDefault();
	}

	public boolean equals( Object p_compare )
	{
		if( p_compare == null )
			return false;

		// The instanceof test lets instances of any subclass compare by these fields before the
		// superclass check.
		if( !( p_compare instanceof EventListenerParmHandler ) )
			return false;

		EventListenerParmHandler c = ( EventListenerParmHandler ) p_compare;

		if( m_minimumSleepTime != c.m_minimumSleepTime )
			return false;

		if( m_standardSleepTime != c.m_standardSleepTime )
			return false;

		// A null-safe comparison: two nulls are equal, and a single null is not.
		if( m_processToRun == null ? c.m_processToRun != null : ! m_processToRun.equals( c.m_processToRun ) )
			return false;

		if( m_maxSubmittedJobs != c.m_maxSubmittedJobs )
			return false;

		if( m_runJobIsSameThread != c.m_runJobIsSameThread )
			return false;
			
		return super.equals( p_compare );
	}

	public String toReportString( int p_indentLevel )
	{
		// Starts a fresh buffer; the overload below appends to whatever buffer it is given.
		return toReportString( p_indentLevel, new StringBuffer() ).toString();
	}

	public StringBuffer toReportString( int p_indentLevel, StringBuffer p_buffer ) 
	{
		DebugContext dc = m_dcToString;
		
		dc.entry();

		int level = p_indentLevel;
		StringBuffer buf = p_buffer;

		// Each line is indentation, then a label, then the value, then LINE_SEPARATOR.
		fillWithIndentation( buf, level );
		buf.append( "MinimumSleepTime = " );
		buf.append( getMinimumSleepTime() );
		buf.append( LINE_SEPARATOR );
		
		fillWithIndentation( buf, level );
		buf.append( "StandardSleepTime = " );
		buf.append( getStandardSleepTime() );
		buf.append( LINE_SEPARATOR );
		
		fillWithIndentation( buf, level );
		
		if( m_processToRun != null )
		{
			buf.append( "ProcessToRun..." );
			buf.append( LINE_SEPARATOR );
			// The nested flow is reported four indentation levels deeper, under its header line.
			getProcessToRun().toReportString( level + 4, buf );
		} 
		else 
		{
			buf.append( "ProcessToRun = null" );
		}
		buf.append( LINE_SEPARATOR );
		
		fillWithIndentation( buf, level );
		
		buf.append( "MaxSubmittedJobs = " );
		buf.append( getMaxSubmittedJobs() );
		buf.append( LINE_SEPARATOR );
		
		fillWithIndentation( buf, level );
		buf.append( "RunJobIsSameThread = " );
		buf.append( getRunJobIsSameThread() );

		// The superclass appends to the same buffer with the caller's original indent.
		super.toReportString( p_indentLevel, buf );

		dc.exit();
		return buf;
	}

	public Object clone()
		throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();

		// super.clone copies the fields shallowly, so the copy would share m_processToRun until
		// the next step replaces it.
		EventListenerParmHandler out = (EventListenerParmHandler ) super.clone();

		// The nested flow is cloned so that changes to the copy do not reach this object; a null
		// flow stays null.
		if( m_processToRun != null )
			out.m_processToRun = (ProcessFlowParm) m_processToRun.clone();
			 
		dc.exit();
		return out;
	}

///////////////////////////////////////////////////////
//	Accessors
///////////////////////////////////////////////////////
	public int getMinimumSleepTime()
	{
		DebugContext dc = m_dcGetMinimumSleepTime;
		dc.entry();

		int out = this.m_minimumSleepTime;

		// The returned value is also logged on exit.
		dc.exit( out );
		return out;
	}

	public void setMinimumSleepTime( int p_value )
		throws ParmException
	{
		DebugContext dc = m_dcSetMinimumSleepTime;
		dc.entry();

		if( dc.isEnabled( 5 ) )
			dc.log( 5, "value = " + p_value );

		// There is no range check, so any int, negative included, is stored.
		m_minimumSleepTime = p_value;

		dc.exit();
	}

	private void parseMinimumSleepTime( String p_value )
		throws ParmException
	{
		DebugContext dc = m_dcParseMinimumSleepTime;
		dc.entry();
		
		try
		{
			// A NumberFormatException from parsing becomes a ParmException with INVALID_INT, the
			// property name and the raw text, for example "5s".
			this.setMinimumSleepTime( IntegerParser.parseInt( p_value ) );
		}
		catch( java.lang.NumberFormatException x )
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"MinimumSleepTime",
					p_value ) );
		}

		dc.exit();
	}

	private boolean isMinimumSleepTimeDefaultValue() 
	{
		// The default is 0, as set in privateInit.
		return m_minimumSleepTime == 0;
	}

	public int getStandardSleepTime()
	{
		DebugContext dc = m_dcGetStandardSleepTime;
		dc.entry();

		int out = this.m_standardSleepTime;

		dc.exit( out );
		return out;
	}

	public void setStandardSleepTime( int p_value )
		throws ParmException
	{
		DebugContext dc = m_dcSetStandardSleepTime;
		dc.entry();

		if( dc.isEnabled( 5 ) )
			dc.log( 5, "value = " + p_value );

		// As with the minimum, any int is stored unchecked.
		m_standardSleepTime = p_value;

		dc.exit();
	}

	private void parseStandardSleepTime( String p_value )
		throws ParmException
	{
		DebugContext dc = m_dcParseStandardSleepTime;
		dc.entry();
		
		try
		{
			// A bad number is reported the same way as for MinimumSleepTime, under the name
			// StandardSleepTime.
			this.setStandardSleepTime( IntegerParser.parseInt( p_value ) );
		}
		catch( java.lang.NumberFormatException x )
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"StandardSleepTime",
					p_value ) );
		}

		dc.exit();
	}

	private boolean isStandardSleepTimeDefaultValue() 
	{
		// The default is 5000, as set in privateInit.
		return m_standardSleepTime == 5000;
	}

	public ProcessFlowParm getProcessToRun()
	{
		DebugContext dc = m_dcGetProcessToRun;
		dc.entry();

		ProcessFlowParm out = this.m_processToRun;

		dc.exit( out );
		return out;
	}

	public void setProcessToRun( ProcessFlowParm p_value )
	{
		DebugContext dc = m_dcSetProcessToRun;
		dc.entry();

		// Null is accepted. After that, writeObjects, isDefault and clone skip the flow, and the
		// report prints "ProcessToRun = null".
		m_processToRun = p_value;

		dc.exit( p_value );
	}

	public int getMaxSubmittedJobs()
	{
		DebugContext dc = m_dcGetMaxSubmittedJobs;
		dc.entry();

		int out = this.m_maxSubmittedJobs;

		dc.exit( out );
		return out;
	}

	public void setMaxSubmittedJobs( int p_value )
		throws ParmException
	{
		DebugContext dc = m_dcSetMaxSubmittedJobs;
		dc.entry();

		if( dc.isEnabled( 5 ) )
			dc.log( 5, "value = " + p_value );

		// Negatives are rejected with INVALID_MIN, carrying the value and the minimum 0; for
		// example, -1 throws and leaves the field unchanged, while 0 is accepted.
		if( p_value < 0 )
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_MIN,
					"MaxSubmittedJobs",
					new Integer( p_value ),
					new Integer( 0 ) ) );
		}
		
		m_maxSubmittedJobs = p_value;

		dc.exit();
	}
	private void parseMaxSubmittedJobs( String p_value )
		throws ParmException
	{
		DebugContext dc = m_dcParseMaxSubmittedJobs;
		dc.entry();
		
		try
		{
			// A parsed negative still passes through the setter, so "-3" fails with INVALID_MIN
			// and "abc" fails with INVALID_INT.
			this.setMaxSubmittedJobs( IntegerParser.parseInt( p_value ) );
		}
		catch( java.lang.NumberFormatException x )
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"MaxSubmittedJobs",
					p_value ) );
		}

		dc.exit();
	}
	private boolean isMaxSubmittedJobsDefaultValue() 
	{
		return m_maxSubmittedJobs == 0;
	}

	public boolean getRunJobIsSameThread()
	{
		DebugContext dc = m_dcGetRunJobIsSameThread;
		dc.entry();

		boolean out = this.m_runJobIsSameThread;

		dc.exit( out );
		return out;
	}

	public void setRunJobIsSameThread( boolean p_value )
		throws ParmException
	{
		DebugContext dc = m_dcSetRunJobIsSameThread;
		dc.entry();

		if( dc.isEnabled( 5 ) )
			dc.log( 5, "value = " + p_value );
			
		m_runJobIsSameThread = p_value;

		dc.exit();
	}

	private void parseRunJobIsSameThread( String p_value )
		throws ParmException
	{
		DebugContext dc = m_dcParseRunJobIsSameThread;
		dc.entry();
		
		try
		{
			// Only a NumberFormatException is turned into INVALID_BOOLEAN; other exceptions from
			// BooleanParser pass through unchanged.
			this.setRunJobIsSameThread( BooleanParser.parseBoolean( p_value ) );
		}
		catch( java.lang.NumberFormatException x )
		{
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN,
					"RunJobIsSameThread",
					p_value ) );
		}

		dc.exit();
	}
	private boolean isRunJobIsSameThreadDefaultValue() 
	{
		// The default is false.
		return ! m_runJobIsSameThread ;
	}

	public Object getParmByName( String p_name ) 
	{
		Object out = null;
	
		// Primitive values are returned as strings, for example "5000", and processToRun is
		// returned as the object itself.
		if( p_name.equalsIgnoreCase( "minimumSleepTime" ) )
			out = m_minimumSleepTime + "";

		else if( p_name.equalsIgnoreCase( "standardSleepTime" ) )
			out = m_standardSleepTime + "";

		else if( p_name.equalsIgnoreCase( "processToRun" ) )
			out =  m_processToRun;

		else if( p_name.equalsIgnoreCase( "maxSubmittedJobs" ) )
			out =  m_maxSubmittedJobs + "";

		else if( p_name.equalsIgnoreCase( "runJobIsSameThread" ) )
			out =  m_runJobIsSameThread + "";

		// When m_processToRun is null, out stays null, so processToRun is passed to the superclass
		// just like an unknown name.
		if( out == null )
			out = super.getParmByName( p_name );

		return out;
	}

	public IParmInfo getParmInfo()
	{
		// PARM_INFO is a single static instance shared by every handler of this class.
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName( String p_name ) 
	{
		PropertyInfo out = null;

		// For this class's five names the result is never null; other names are looked up in the
		// superclass.
		if( p_name.equalsIgnoreCase( "minimumSleepTime" ) )
			out = PROPERTY_INFO_MinimumSleepTime;

		else if( p_name.equalsIgnoreCase( "standardSleepTime" ) )
			out = PROPERTY_INFO_StandardSleepTime;

		else if( p_name.equalsIgnoreCase( "processToRun" ) )
			out = PROPERTY_INFO_ProcessToRun;

		else if( p_name.equalsIgnoreCase( "maxSubmittedJobs" ) )
			out = PROPERTY_INFO_MaxSubmittedJobs;

		else if( p_name.equalsIgnoreCase( "runJobIsSameThread" ) )
			out = PROPERTY_INFO_RunJobIsSameThread;

		if( out == null )
			out = super.getParmInfoByName( p_name );

		return out;
	}

	public boolean isStandardStyle() 
	{
		return true;
	}

	public ParmHandler getParmObjectByName( String p_name ) 
	{
		ParmHandler out = null;
	
		if( p_name.equalsIgnoreCase( "processToRun" ) )
			out =  m_processToRun;

		// As in getParmByName, a null process flow sends the name on to the superclass.
		if( out == null )
			out = super.getParmObjectByName( p_name );

		return out;
	}

	public void applyParmObjectByName( String p_name, ParmHandler p_object )
		throws ParmException
	{
		// The cast throws ClassCastException if p_object is not a ProcessFlowParm; null passes the
		// cast and clears the flow.
		if( p_name.equalsIgnoreCase( "processToRun" ) )
			setProcessToRun( (ProcessFlowParm) p_object );

		else
			super.applyParmObjectByName( p_name, p_object );
	}

	public String getParmDefaultNode() 
	{
		// Used by toWriter when no node name is passed.
		return "EventListener";
	}
		
///////////////////////////////////////////////////////
//	MEMBER FIELDS
///////////////////////////////////////////////////////
	protected int m_minimumSleepTime;
	/**
	 * Reset to 5000 by privateInit; the other int fields reset to 0.
	 */
	protected int m_standardSleepTime;
	/**
	 * Created eagerly, so every new handler starts with a nested flow that privateInit and init
	 * reset rather than recreate.
	 */
	protected ProcessFlowParm m_processToRun = new ProcessFlowParm();
	/**
	 * The setter keeps this at zero or above; subclasses that write the protected field directly
	 * bypass that check.
	 */
	protected int m_maxSubmittedJobs;
	protected boolean m_runJobIsSameThread;

///////////////////////////////////////////////////////
//	ParmInfo Object and Accessor
///////////////////////////////////////////////////////
	public static final EventListenerParmInfo PARM_INFO =
		new EventListenerParmInfo();
}
