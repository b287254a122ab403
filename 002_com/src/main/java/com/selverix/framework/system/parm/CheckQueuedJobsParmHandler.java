/*
 * Holds two settings for limiting job submission by queue size, an on/off flag and a maximum
 * count, and moves them between text names, typed accessors, a parm-object writer and a plain-text
 * report. Text input enters through setParmByName, which matches the name without regard to case
 * and passes the value to a parse method. That method converts the value and calls the typed
 * setter, where the range rule lives. The defaults false and 100 are repeated in the property
 * descriptors, in privateInit and in the two default checks, and must stay equal for isDefault and
 * default-skipping output to agree. Each override handles this class's two fields first and then
 * defers to ParmHandler for every other name, attribute or object.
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
configuration object used only to store persistent data for a CheckQueuedJobs component that checks the number of jobs queued
**/
public abstract class CheckQueuedJobsParmHandler extends ParmHandler
{
	/**
	 * Descriptors that are also listed by CheckQueuedJobsParmInfo; their default strings "false"
	 * and "100" must match the values set in privateInit.
	 */
	static final PropertyInfo PROPERTY_INFO_Enabled = PropertyInfo.newBoolean("Enabled", 0, "false", "Specifies whether to check the number of queued jobs to control job submission.");
	static final PropertyInfo PROPERTY_INFO_MaxQueuedJobs = PropertyInfo.newInt("MaxQueuedJobs", 0, "100", "The maximum number of jobs that may be queued. New jobs will not be queued while the number of queued jobs is greater than or equal to this value.");

	/**
	 * One debug context per method; each method brackets its work with entry and exit on its own
	 * context, and the setters build a log message only when level 5 is enabled.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.clone");

	private static final DebugContext m_dcGetEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.getEnabled");
	private static final DebugContext m_dcSetEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.setEnabled");
	private static final DebugContext m_dcParseEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.parseEnabled");

	private static final DebugContext m_dcGetMaxQueuedJobs = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.getMaxQueuedJobs");
	private static final DebugContext m_dcSetMaxQueuedJobs = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.setMaxQueuedJobs");
	private static final DebugContext m_dcParseMaxQueuedJobs = Debug.getDC("com.selverix.framework.system.parm.CheckQueuedJobsParmHandler.parseMaxQueuedJobs");


/**
 * Set on the writer in toWriter before the element is opened.
 */
private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

/**
 * These fields are protected, so a subclass that assigns m_maxQueuedJobs directly skips the
 * non-negative check in setMaxQueuedJobs.
 */
protected boolean m_enabled;
protected int m_maxQueuedJobs;

/**
 * A single shared instance, returned by getParmInfo for every handler.
 */
public static final CheckQueuedJobsParmInfo PARM_INFO = new CheckQueuedJobsParmInfo();

// ########################################################################
//
//		Constructor
//
// ########################################################################
	public
	CheckQueuedJobsParmHandler()
	{
		// Calling the private method means no subclass override of init runs while the object is
		// still being constructed.
		this.privateInit();
	}

	public void
	init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
		// This class's fields are reset before the base class runs its own init.
		this.privateInit();
		super.init();
		
		dc.exit();
	} // end init


	private void
	privateInit()
	{
		m_enabled = false;
		m_maxQueuedJobs = 100;
	}

// ########################################################################
//
//		Set Parm By Name
//
// ########################################################################
/**
 * 	setParmByName
 *	@param name the name of the parm
 *  @param value the parm value
 **/
	public void
	setParmByName( String name, String value)
			throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if( dc.isEnabled(5) )
			dc.log( 5, "name=" + name + " : value=" + value );
		
		// The match ignores case, so "maxqueuedjobs" also reaches parseMaxQueuedJobs; any other
		// name goes to the base class, which decides whether to accept it.
		if( name.equalsIgnoreCase("Enabled") )
		{
			this.parseEnabled( value );
		}
		else if( name.equalsIgnoreCase("MaxQueuedJobs") )
		{
			this.parseMaxQueuedJobs( value );
		}
		else
			super.setParmByName(name, value);
		dc.exit();
	}

// ########################################################################
//
//		Parm Object Methods
//
// ########################################################################

	public void
	toWriter(
		IParmObjectWriter writer, 
		boolean withClassName, 
		String node)	throws IOException
	{
		String myNode;
		// A null or empty node falls back to "CheckQueuedJobs" from getParmDefaultNode.
		if( node==null || node.length()==0 )
			myNode = this.getParmDefaultNode();
		else
			myNode = node;
		
		writer.setWritingTips( WRITING_TIPS );
		// With withClassName, the runtime class name is written, so a subclass instance records
		// its own class rather than this one.
		if( withClassName )
			writer.startElement(myNode, this.getClass().getName());
		else
			writer.startElement(myNode);

		// Attributes are written before child objects, and the element is closed with the same
		// name that opened it.
		this.writePrimatives( writer );
		this.writeObjects( writer );

		writer.endElement(myNode);
	}

	protected void
	writePrimatives( IParmObjectWriter writer)	throws IOException
	{
		// When the writer does not want defaults, only changed values are written: with
		// enabled=false and maxQueuedJobs=25, only maxQueuedJobs="25" appears from this class.
		boolean wantsDefaults = writer.wantsDefaults();

		// this class
		if( wantsDefaults || ! this.isEnabledDefaultValue() )
			writer.writePrimativeAsAttribute("enabled", "" + this.getEnabled() );
		if( wantsDefaults || ! this.isMaxQueuedJobsDefaultValue() )
			writer.writePrimativeAsAttribute("maxQueuedJobs", Integer.toString( this.getMaxQueuedJobs() ) );

		// base classes
		super.writePrimatives( writer );
	}
	
	/**
	 * Adds no child objects of its own and passes the writer on to the base class.
	 */
	protected void
	writeObjects( IParmObjectWriter writer)	throws IOException
	{
		boolean	wantsDefaults = writer.wantsDefaultObjects();

		// this class - none

		// base classes
		super.writeObjects( writer);
	}

	public boolean
	isDefault()
	{
		// True only when both fields hold their defaults and the base class also reports default.
		if( ! this.isEnabledDefaultValue() )
			return false;
		if( ! this.isMaxQueuedJobsDefaultValue() )
			return false;
		return super.isDefault();
	}

	public boolean
	equals( Object o2 )
	{
		if( o2 == null )
			return false;
		// The instanceof test accepts subclasses; the two fields are compared first, and only if
		// they are equal does the base comparison run.
		if( false == (o2 instanceof CheckQueuedJobsParmHandler) )
			return false;
		CheckQueuedJobsParmHandler t2 = (CheckQueuedJobsParmHandler)o2;
		
		// this class
		if( m_enabled != t2.m_enabled )
			return false;
		if( m_maxQueuedJobs != t2.m_maxQueuedJobs )
			return false;
		return super.equals(o2);
	}

    public String
	toReportString( int indentLevel )
	{
		// Builds the report into a fresh buffer and returns its text.
		return this.toReportString( indentLevel, new StringBuffer() ).toString();
	}
	
	public StringBuffer
	toReportString( int indentLevel, StringBuffer buf)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		// Each line is prefixed by fillWithIndentation for indentLevel. With defaults this gives
		// "Enabled = false", a line separator, then "MaxQueuedJobs = 100", and the base class
		// output follows directly after it.
		fillWithIndentation(buf, indentLevel);
		buf.append("Enabled = ");
		buf.append(this.getEnabled());
		buf.append(LINE_SEPARATOR);
		fillWithIndentation(buf, indentLevel);
		buf.append("MaxQueuedJobs = ");
		buf.append(this.getMaxQueuedJobs());
		
		super.toReportString(indentLevel, buf);

		dc.exit();
		return buf;
	}

	public Object
	clone()
		throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		
		CheckQueuedJobsParmHandler result;
		// This class has no object-valued fields, so nothing is done beyond the base clone and the
		// cast.
		result = (CheckQueuedJobsParmHandler) super.clone();
		
		dc.exit();
		return result;
	}


// ########################################################################
//
//		Accessor/Mutator Methods
//
// ########################################################################
/**
check whether or not CheckQueuedJobs is enabled (do not submit any jobs while the number of queued jobs has reached the maximum)
**/
	public boolean
	getEnabled()
	{
		DebugContext dc = m_dcGetEnabled;
		dc.entry();
		boolean result = m_enabled;
		dc.exit( result );
		return result;
	}

	public void
	setEnabled(boolean value)
			throws ParmException		{
		DebugContext dc = m_dcSetEnabled;
		dc.entry();
		if( dc.isEnabled(5) )
			dc.log( 5, "value = " + value );
			
		// Any boolean is accepted; nothing here throws the declared ParmException.
		m_enabled = value;
		dc.exit();
	}

	private void
	parseEnabled( String value )
			throws ParmException
	{
		DebugContext dc = m_dcParseEnabled;
		dc.entry();
		try
		{
			// A NumberFormatException from the parser becomes an INVALID_BOOLEAN message carrying
			// the property name and the raw text.
			this.setEnabled( BooleanParser.parseBoolean(value) );
		}
		catch (NumberFormatException e)
		{
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
		}
		dc.exit();
	}

	private boolean
	isEnabledDefaultValue()
	{
		// Must match the false set in privateInit and the "false" in PROPERTY_INFO_Enabled.
		return m_enabled == false;
	}

/**
the maximum number of jobs that may be queued. New jobs will not be queued while the number of queued jobs is greater than or equal to this value.
**/
	public int
	getMaxQueuedJobs()
	{
		DebugContext dc = m_dcGetMaxQueuedJobs;
		dc.entry();
		int result = m_maxQueuedJobs;
		dc.exit( result );
		return result;
	}

	public void
	setMaxQueuedJobs(int value)
			throws ParmException		{
		DebugContext dc = m_dcSetMaxQueuedJobs;
		dc.entry();
		if( dc.isEnabled(5) )
			dc.log( 5, "value = " + value );
			
		// Zero is accepted. A value of -1 throws INVALID_MIN with -1 and the minimum 0, and the
		// field keeps its old value.
		if( value >= 0)
			m_maxQueuedJobs = value;
		else
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_MIN, "MaxQueuedJobs", new Integer( value), new Integer(0) ));
		dc.exit();
	}

	private void
	parseMaxQueuedJobs( String value )
			throws ParmException
	{
		DebugContext dc = m_dcParseMaxQueuedJobs;
		dc.entry();
		try
		{
			// "abc" fails in the parser and becomes INVALID_INT. "-5" parses, but the setter then
			// throws INVALID_MIN, which passes this catch because it is a ParmException.
			this.setMaxQueuedJobs( IntegerParser.parseInt(value) );
		}
		catch (NumberFormatException e)
		{
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, "MaxQueuedJobs", value));
		}
		dc.exit();
	}

	private boolean
	isMaxQueuedJobsDefaultValue()
	{
		// Must match the 100 set in privateInit and the "100" in PROPERTY_INFO_MaxQueuedJobs.
		return m_maxQueuedJobs == 100;
	}


// ########################################################################
//
//		Other Methods
//
// ########################################################################
	public Object
	getParmByName( String name )
	{
		// Returns values as strings, for example "true" or "100". A name this class does not match
		// leaves result null, and the lookup passes to the base class.
		Object result = null;
		if( name.equalsIgnoreCase("enabled") )
			result = m_enabled + "";
		else if( name.equalsIgnoreCase("maxQueuedJobs") )
			result = m_maxQueuedJobs + "";
		if( result == null )
			result = super.getParmByName( name );
		return result;
	}		

	public IParmInfo
	getParmInfo()
	{
		return PARM_INFO;
	}

	public PropertyInfo
	getParmInfoByName( String name )
	{
		// Uses the same case-insensitive matching as getParmByName, and unmatched names go to the
		// base class.
		PropertyInfo result = null;
		if( name.equalsIgnoreCase("enabled") )
			result = PROPERTY_INFO_Enabled;
		else if( name.equalsIgnoreCase("maxQueuedJobs") )
			result = PROPERTY_INFO_MaxQueuedJobs;
		if( result == null )
			result = super.getParmInfoByName( name );
		return result;
	}

	public boolean
	isStandardStyle()
	{
		return true;
	}

/**
 *	Accesses a sub parm object by the name of the object.
 *
 *	@param name the name of the embedded object (e.g. "parmUser")
 *	@return the embedded object, or null if not found
 **/
	public ParmHandler
	getParmObjectByName(String name)
	{
		// This class holds no sub-objects, so every name is resolved by the base class.
		ParmHandler result = null;
		if( result == null )
			result = super.getParmObjectByName( name );
		return result;
	}

/**
 *	Applies a sub parm object by the name of the object.
 *
 *	@param name the name of the embedded object (e.g. "parmUser")
 *	@param child the new embedded object
 *	@throws ParmException thrown by sub-parm objects.
 **/
	public void
	applyParmObjectByName(String name, ParmHandler child)
		throws ParmException
	{
		// Every name is applied by the base class.
		super.applyParmObjectByName(name, child);
	}

	public String
	getParmDefaultNode()
	{
		// Element name that toWriter uses when no node is given.
		return "CheckQueuedJobs";
	}

}
