/*
 * Parameter object holding a date as three integer property items, day, month and year, each owned
 * by this handler and described by a static PropertyInfoInt. Names are matched case-insensitively
 * by setParmByName, getParmByName and getParmInfoByName, and any other name falls through to
 * ParmHandler. toWriter emits one element with the items as attributes, leaving out those at their
 * default. Construction and each init reset the items, and clone and equals cover the items as
 * well as the superclass state.
 */
package com.selverix.framework.license.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class DateParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	static final private DebugContext m_dcInit       = Debug.getDC( "com.selverix.framework.license.parm.DateParmHandler.init");
	static final private DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.framework.license.parm.DateParmHandler.setParmByName");
	static final private DebugContext m_dcWriteXml      = Debug.getDC( "com.selverix.framework.license.parm.DateParmHandler.writeXml");
	static final private DebugContext m_dcToString      = Debug.getDC( "com.selverix.framework.license.parm.DateParmHandler.toString");
	static final private DebugContext m_dcClone         = Debug.getDC( "com.selverix.framework.license.parm.DateParmHandler.clone");


	static public final String XML_ELEMENT = "date";

	/**
	 * Applied to the writer in toWriter before the element is started.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Field initializers have already created m_day, m_month and m_year when this body runs, so
	 * they can be reset here without null checks.
	 */
	public DateParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults);
	}

	public void init()
	{
		m_dcInit.entry();

		boolean usePreferredDefaults = false;
		privateInit( usePreferredDefaults);		
		super.init();
		
		m_dcInit.exit();
	}

	public void init( boolean usePreferredDefaults)
	{
		m_dcInit.entry();

		privateInit( usePreferredDefaults);
		// If the superclass cannot take the flag and throws, its plain init is used instead; the
		// items have already been set either way.
		try {super.init( usePreferredDefaults);}
		catch( Exception e) {super.init();}

		// because otherwise if some fully preferredDefault object 
		// wants to contain us forever applies the settings of our super.
		if(usePreferredDefaults)  privateInit( usePreferredDefaults);  
	
		m_dcInit.exit();
	}

	/**
	 * Unlike privateInit, items that do not handle preferred defaults are left untouched rather
	 * than reset with plain init; any exception from the superclass call is caught and ignored, so
	 * the item values stay.
	 */
	protected void initPreferredDefaults()
	{
		if( m_day.handlesPreferredDefaults()) m_day.init( true);
		if( m_month.handlesPreferredDefaults()) m_month.init( true);
		if( m_year.handlesPreferredDefaults()) m_year.init( true);
	   try
	   {
		   super.init( true);
		}
		catch( Exception e) 
		{ ;
		}
   }
	

	/**
	 * Each item gets init(usePreferredDefaults) only if it handles preferred defaults; otherwise
	 * it gets plain init(), so the flag has no effect on it.
	 */
	private void privateInit( boolean usePreferredDefaults)
	{					
		if( m_day.handlesPreferredDefaults()) m_day.init( usePreferredDefaults);
		else m_day.init();
		if( m_month.handlesPreferredDefaults()) m_month.init( usePreferredDefaults);
		else m_month.init();
		if( m_year.handlesPreferredDefaults()) m_year.init( usePreferredDefaults);
		else m_year.init();
	}

	public void setParmByName( String name, String value) throws ParmException
	{
		m_dcSetParmByName.entry();
		if( m_dcSetParmByName.isEnabled( 5))
			m_dcSetParmByName.log( 5, "name="+ name + " : value="+ value);
		// e.g. setParmByName("MONTH", "7") calls parseMonth("7"); an unknown name such as "Hour"
		// goes to the superclass.
		if( name.equalsIgnoreCase( "Day" ) ) parseDay( value );
		else if( name.equalsIgnoreCase( "Month" ) ) parseMonth( value );
		else if( name.equalsIgnoreCase( "Year" ) ) parseYear( value );
		else	super.setParmByName( name, value );
		m_dcSetParmByName.exit();
	}

	public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
	   // A null or empty node name falls back to getParmDefaultNode, which is "Date" unless a
	   // subclass overrides it.
	   if( ( nodeNameOrNull == null) || ( nodeNameOrNull.length() == 0))
		   nodeName = getParmDefaultNode();
		else
		   nodeName= nodeNameOrNull;
		    
		writer.setWritingTips( WRITING_TIPS);
		writer.startElement( nodeName);
		
		
		
	   // Attributes are written right after startElement and before any child objects.
	   writePrimatives( writer);   
	   writeObjects( writer);

		writer.endElement( nodeName);
	}
	
	protected void writePrimatives( IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();			
      // Each attribute is written when the writer wants defaults, the item is resolvable, or its
      // value differs from the default, and the unresolved form is written rather than the
      // resolved one. e.g. day at its default and not resolvable, with defaults unwanted, gives no
      // day attribute; day 15 gives day="15".
      if( wantsDefaults || m_day.isResolvable() || ! isDayDefaultValue()) writer.writePrimativeAsAttribute( "day", m_day.getUnresolvedValue());
		if( wantsDefaults || m_month.isResolvable() || ! isMonthDefaultValue()) writer.writePrimativeAsAttribute( "month", m_month.getUnresolvedValue());
		if( wantsDefaults || m_year.isResolvable() || ! isYearDefaultValue()) writer.writePrimativeAsAttribute( "year", m_year.getUnresolvedValue());
		super.writePrimatives( writer);
	}

	protected void writeObjects( IParmObjectWriter writer) throws IOException
	{
		boolean writePoClass = false;			
		boolean wantsDefaults = writer.wantsDefaultObjects();			
      // No child objects of its own, so only the superclass writes any.
      super.writeObjects( writer);
	}

	/**
	 * True as soon as any one of the three items is resolvable; superclass state is not consulted.
	 */
	public boolean isResolvable()
	{
	   boolean myResult = false;
		if( m_day.isResolvable()) return true;
		if( m_month.isResolvable()) return true;
		if( m_year.isResolvable()) return true;
	   return myResult;
	}

	public boolean isDefault()
	{
		if( ! isDayDefaultValue()) return false;
		if( ! isMonthDefaultValue()) return false;
		if( ! isYearDefaultValue()) return false;
		return super.isDefault();
	}

	public boolean equals( Object anotherObject)
	{
		if( anotherObject == null) return false;

		// Accepts any DateParmHandler subclass, then compares the three items before the
		// superclass state.
		if( ! ( anotherObject instanceof DateParmHandler)) return false;
		
		DateParmHandler obj = (DateParmHandler)anotherObject;
		if( ! m_day.equals( obj.m_day) )return false;
		if( ! m_month.equals( obj.m_month) )return false;
		if( ! m_year.equals( obj.m_year) )return false;
 		return super.equals( anotherObject);
	}

	public String toReportString( int indent)
	{
		return toReportString( indent, new StringBuffer()).toString();
	}

	/**
	 * Appends the day, month and year reports with separators between them, then the superclass
	 * report, into the caller's buffer, which is also returned.
	 */
	public StringBuffer toReportString( int indent, StringBuffer sb)
	{
		m_dcToString.entry();
		m_day.fillReportBuffer( sb, indent);
		sb.append( LINE_SEPARATOR);
		m_month.fillReportBuffer( sb, indent);
		sb.append( LINE_SEPARATOR);
		m_year.fillReportBuffer( sb, indent);
		super.toReportString( indent, sb);
		m_dcToString.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException
	{
		m_dcClone.entry();
		// super.clone copies field references only, so each item is cloned with the new object as
		// owner; without this the clone and the original would share and change the same items.
		DateParmHandler clone = (DateParmHandler)super.clone();
		clone.m_day = (PropertyItemInt)clone.m_day.clone( clone);
		clone.m_month = (PropertyItemInt)clone.m_month.clone( clone);
		clone.m_year = (PropertyItemInt)clone.m_year.clone( clone);
		m_dcClone.exit();
		return clone;
	}


	/**
	 * Shared by DateParmInfo and getParmInfoByName, so both report the same descriptor object.
	 */
	static final PropertyInfoInt PROPERTY_INFO_Day = new PropertyInfoInt
	(
		"Day",
		0,
		"1",
		"",
		1, 1,31, "1", 1
	);
	/**
	 * Created with this handler as owner; clone replaces it so each copy owns its own item.
	 */
	protected PropertyItemInt m_day = new PropertyItemInt( this, PROPERTY_INFO_Day);
	public int getDay()
	{
		int value = m_day.getValue();
		return value;
	}
	public void setDay( int value) throws ParmException
	{
		m_day.setValue( value);
	}
	protected void parseDay( String value) throws ParmException
	{
		m_day.parse( value);
	}
	public boolean isDayDefaultValue()
	{
		return m_day.isDefaultValue();
	}

	static final PropertyInfoInt PROPERTY_INFO_Month = new PropertyInfoInt
	(
		"Month",
		0,
		"1",
		"",
		1, 1,12, "1", 1
	);
	protected PropertyItemInt m_month = new PropertyItemInt( this, PROPERTY_INFO_Month);
	public int getMonth()
	{
		int value = m_month.getValue();
		return value;
	}
	public void setMonth( int value) throws ParmException
	{
		m_month.setValue( value);
	}
	protected void parseMonth( String value) throws ParmException
	{
		m_month.parse( value);
	}
	public boolean isMonthDefaultValue()
	{
		return m_month.isDefaultValue();
	}

	static final PropertyInfoInt PROPERTY_INFO_Year = new PropertyInfoInt
	(
		"Year",
		0,
		"2002",
		"",
		2002, Integer.MIN_VALUE,9999, "2002", 2002
	);
	protected PropertyItemInt m_year = new PropertyItemInt( this, PROPERTY_INFO_Year);
	public int getYear()
	{
		int value = m_year.getValue();
		return value;
	}
	public void setYear( int value) throws ParmException
	{
		m_year.setValue( value);
	}
	protected void parseYear( String value) throws ParmException
	{
		m_year.parse( value);
	}
	public boolean isYearDefaultValue()
	{
		return m_year.isDefaultValue();
	}

	public Object getParmByName( String name)
	{
 		Object rc = null;
		// Returns the string form; if a known name yields null, or the name is unknown, the
		// superclass is asked instead.
		if( name.equalsIgnoreCase( "day")) rc = m_day.getValueAsString();
		else if( name.equalsIgnoreCase( "month")) rc = m_month.getValueAsString();
		else if( name.equalsIgnoreCase( "year")) rc = m_year.getValueAsString();
		if( rc == null) rc = super.getParmByName( name);
		return rc;
	}

	/**
	 * Unlike getParmByName there is no superclass fallback: unknown names return null.
	 */
	public Object getUnresolvedValueByName( String name)
	{
		Object rc = null;
		if( name.equalsIgnoreCase( "day")) rc = m_day.getUnresolvedValue();
		else if( name.equalsIgnoreCase( "month")) rc = m_month.getUnresolvedValue();
		else if( name.equalsIgnoreCase( "year")) rc = m_year.getUnresolvedValue();
		return rc;
	}

	static public final DateParmInfo PARM_INFO = new DateParmInfo();
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	public PropertyInfo getParmInfoByName( String name)
	{
		PropertyInfo info = null;
		if( name.equalsIgnoreCase( "day")) info = PROPERTY_INFO_Day;
		else if( name.equalsIgnoreCase( "month")) info = PROPERTY_INFO_Month;
		else if( name.equalsIgnoreCase( "year")) info = PROPERTY_INFO_Year;
		// Names other than day, month and year are resolved by the superclass.
		if( info == null) info = super.getParmInfoByName( name);
		return info;
	}
	public boolean isStandardStyle()
	{
		return false;
	}

	/**
	 * Holds no child parm objects, so every lookup goes to the superclass.
	 */
	public ParmHandler getParmObjectByName( String name)
	{
		ParmHandler parmObject = null;

		if( parmObject == null) parmObject = super.getParmObjectByName( name);
		return parmObject;
	}

	public void applyParmObjectByName( String name, ParmHandler parmObject) throws ParmException
	{
        super.applyParmObjectByName( name, parmObject);
	}

	public String getParmDefaultNode() 
	{
		return "Date";
	}

	public void setPoJobVarResolver( JobVarResolver jvr)
	{
		super.setPoJobVarResolver( jvr);
	}

}
