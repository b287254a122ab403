package com.selverix.framework.license;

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

/**
 *
 *  A ParmObject that stores day, month and year properties
 */
public abstract class DateParmHandler extends ParmHandler implements IHasPreferredDefaults {
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.license.DateParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.license.DateParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.license.DateParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.license.DateParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.license.DateParmHandler.clone");
	/**  the name used to identify this parmobject in XML */
	public static final String XML_ELEMENT = "date";

	/** XML writing tips */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	/** constructor */
	public DateParmHandler() {
		// Field initializers for m_day, m_month and m_year run before this body, so privateInit
		// can safely touch them here.
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		return;

	}
	/** initializes all properties to static default */
	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();

		boolean usePreferredDefaults = false;
		// Own properties are reset before the superclass so that base-class init sees this
		// object's fields already at their static defaults.
		privateInit(usePreferredDefaults);  //initialize this parmobject
		super.init();
		dc.exit();
		return;
	}

	/**  initializes all properties to the preferred default */
	public void init(boolean usePreferredDefaults) {
		DebugContext dc = m_dcInit;
		dc.entry();
		privateInit(usePreferredDefaults);
		try
		{
			// Preferred defaults may fail in the superclass; the catch falls back to static
			// defaults instead of leaving the base state half-initialized.
			super.init(usePreferredDefaults);
		}
		catch (Exception ex)
		{
			//fall back to the static defaults
			super.init();
		}


		// Run again because the super.init call above may have reset state that the earlier
		// privateInit had set to preferred defaults.
		if (usePreferredDefaults) {
			//our own properties may have preferred defaults
			privateInit(usePreferredDefaults);
		}
		dc.exit();
		return;
	}

	protected void initPreferredDefaults(){
		if (m_day.handlesPreferredDefaults())
			m_day.init(true);
		if (m_month.handlesPreferredDefaults())
			m_month.init(true);
		if (m_year.handlesPreferredDefaults())
			m_year.init(true);

		// Any failure from the superclass is swallowed, so the own properties keep their preferred
		// defaults even when the base ones cannot be set.
		try{
			super.init(true);
		}catch(Exception e){

		}
	}

	/**  initializes the properties of this ParmObject class */
	private void privateInit(boolean usePreferredDefaults) 	{

		// A property that does not handle preferred defaults is always reset to its static
		// default, whatever the flag says.
		if (m_day.handlesPreferredDefaults())
			m_day.init(usePreferredDefaults);
		else
			m_day.init();
		if (m_month.handlesPreferredDefaults())
			m_month.init(usePreferredDefaults);
		else
			m_month.init();
		if (m_year.handlesPreferredDefaults())
			m_year.init(usePreferredDefaults);
		else
			m_year.init();
		return;
	}
	/**
	  *   Used to set parms with the convenient string syntax
	  *   <br>Translates to the standard ParmObject setProperty(name,value) format
	  */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" +name +" : value="+value);
		}

		// Names match case-insensitively, so "day", "DAY" and "Day" all reach parseDay; anything
		// else is passed to the superclass.
		if (name.equalsIgnoreCase("Day")) {
			parseDay(value);
		} else  if (name.equalsIgnoreCase("Month")) {
			parseMonth(value);
		} else  if (name.equalsIgnoreCase("Year")) {
			parseYear(value);
		} else {
			super.setParmByName(name, value);
		}
		dc.exit();
		return;
	}

	/** writes this object as an element named nodeNameOrNull, or the default node name if none is given */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// Both null and an empty string fall back to the default node name "Date".
		if (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
			nodeName = nodeNameOrNull;
		else
			nodeName = getParmDefaultNode();

		writer.setWritingTips(WRITING_TIPS);
		writer.startElement(nodeName);
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
		return;
	}

	protected	void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();

		// A property is written when the writer asks for defaults, when it holds a job variable
		// still to be resolved, or when its value differs from the default; so a resolvable value
		// is kept even if it currently equals the default.
		if (wantsDefaults || m_day.isResolvable() || (!isDayDefaultValue()))
			writer.writePrimativeAsAttribute("day", m_day.getUnresolvedValue());
		if (wantsDefaults || m_month.isResolvable() || (!isMonthDefaultValue()))
			writer.writePrimativeAsAttribute("month", m_month.getUnresolvedValue());
		if (wantsDefaults || m_year.isResolvable() || (!isYearDefaultValue()))
			writer.writePrimativeAsAttribute("year", m_year.getUnresolvedValue());

		super.writePrimatives(writer);
		return;
	}

	protected	void writeObjects(IParmObjectWriter writer) throws IOException
	{
		boolean writePoClass = writer.wantsDefaultObjects();

		super.writeObjects(writer);
		return;
	}

	/**
	  *  ParmObject method that indicates if any values have been set and must be resolved
	  *  If 'false' then the values are static and don't need resolved
	  */
	public boolean isResolvable()
	{
		boolean myResult =false;

		// True as soon as any one of day, month or year still needs resolving; the superclass is
		// not consulted here.
		if (m_day.isResolvable() || false)
			return true;
		if (m_month.isResolvable() || false)
			return true;
		if (m_year.isResolvable() || false)
			return true;

		return false;
	}

	/**
	  *  Indicates whether all properties hold their default values
	 **/
	public boolean isDefault()
	{
		if (!isDayDefaultValue())
			return false;

		if (!isMonthDefaultValue())
			return false;

		if (!isYearDefaultValue())
			return false;

		return super.isDefault();
	}


	/**
	  *  ParmObject equals routine
	 **/
	public boolean equals(Object anotherObject)
	{
		if (anotherObject	== null	)
			return false;

		if (!(anotherObject instanceof DateParmHandler)	)
			return false;

		DateParmHandler obj =	(DateParmHandler	)anotherObject;

		// Day, month and year are all compared before the superclass check, and any subclass
		// instance of DateParmHandler can compare equal.
		if (!m_day.equals(obj.m_day)	)
			return false;

		if (!m_month.equals(obj.m_month)	)
			return false;

		if (!m_year.equals(obj.m_year)	)
			return false;

		return super.equals(anotherObject);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer   toReportString(int indent, StringBuffer report)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		m_day.fillReportBuffer(report, indent);
		report.append(LINE_SEPARATOR);
		m_month.fillReportBuffer(report, indent);
		report.append(LINE_SEPARATOR);
		m_year.fillReportBuffer(report, indent);
		super.toReportString(indent, report);
		dc.exit();
		return report;
	}

	/**  creates a clone of the object -- by calls base clone, then handles any member objects */
	public	Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		DateParmHandler clone = (DateParmHandler) super.clone();


		// Each property item is cloned with the new clone as its owner, so the copy does not share
		// property objects with, or report back to, the original.
		clone.m_day = (PropertyItemInt) (m_day.clone(clone));
		clone.m_month = (PropertyItemInt) (m_month.clone(clone));
		clone.m_year = (PropertyItemInt) (m_year.clone(clone));
		dc.exit();
		return clone;
	}

	/**
	 * Day accepts 1 to 31 regardless of month, so a value such as day 31 with month 2 passes these
	 * limits.
	 */
	static final PropertyInfoInt PROPERTY_INFO_Day = new PropertyInfoInt(
		"Day", 			//name
		0, 			//maximum number of characters
		"1",	//defaultValue;  this is the string
		//equivalent of the default
		"", 		//description
		1, 				// default value as an int
		1, 		//lowValue
		31, 					// highValue

		"1",
		1

	);

	protected PropertyItemInt  m_day = new PropertyItemInt(this,PROPERTY_INFO_Day);

	/** method to access property */
	public	int		getDay()	{
		int value = m_day.getValue();
		return(value);
	}

	/** method to set property value */
	public	void	setDay(int value) throws ParmException 	{
		m_day.setValue(value);
		return;
	}
	/** method to set property equivalent value of a string */
	protected void parseDay(String value) throws ParmException
	{
		m_day.parse(value); //perhaps a value, a junk jobvar, or junk

	}

	public boolean isDayDefaultValue() {
		return m_day.isDefaultValue();
	}

	/**
	 * Month is limited to 1 through 12 and defaults to 1.
	 */
	static final PropertyInfoInt PROPERTY_INFO_Month = new PropertyInfoInt(
		"Month", 			//name
		0, 			//maximum number of characters
		"1",	//defaultValue;  this is the string
		//equivalent of the default
		"", 		//description
		1, 				// default value as an int
		1, 		//lowValue
		12, 					// highValue

		"1",
		1

	);

	protected PropertyItemInt  m_month = new PropertyItemInt(this,PROPERTY_INFO_Month);

	/** method to access property */
	public	int		getMonth()	{
		int value = m_month.getValue();
		return(value);
	}

	/** method to set property value */
	public	void	setMonth(int value) throws ParmException 	{
		m_month.setValue(value);
		return;
	}
	/** method to set property equivalent value of a string */
	protected void parseMonth(String value) throws ParmException
	{
		m_month.parse(value); //perhaps a value, a junk jobvar, or junk

	}

	public boolean isMonthDefaultValue() {
		return m_month.isDefaultValue();
	}

	/**
	 * Year has no practical lower bound, Integer.MIN_VALUE, and an upper bound of 9999; default is
	 * 2004.
	 */
	static final PropertyInfoInt PROPERTY_INFO_Year = new PropertyInfoInt(
		"Year", 			//name
		0, 			//maximum number of characters
		"2004",	//defaultValue;  this is the string
		//equivalent of the default
		"", 		//description
		2004, 				// default value as an int
		-2147483648, 		//lowValue
		9999, 					// highValue

		"2004",
		2004

	);

	protected PropertyItemInt  m_year = new PropertyItemInt(this,PROPERTY_INFO_Year);

	/** method to access property */
	public	int		getYear()	{
		int value = m_year.getValue();
		return(value);
	}

	/** method to set property value */
	public	void	setYear(int value) throws ParmException 	{
		m_year.setValue(value);
		return;
	}
	/** method to set property equivalent value of a string */
	protected void parseYear(String value) throws ParmException
	{
		m_year.parse(value); //perhaps a value, a junk jobvar, or junk

	}

	public boolean isYearDefaultValue() {
		return m_year.isDefaultValue();
	}



	/**  returns an object as an indexed property */
	public	Object	getParmByName(String name)
	{
		Object rc = null;
		// Unlike getUnresolvedValueByName, an unmatched name or a null value here is passed on to
		// the superclass.
		if (name.equalsIgnoreCase("day")) {
			rc = m_day.getValueAsString();
		} else if (name.equalsIgnoreCase("month")) {
			rc = m_month.getValueAsString();
		} else if (name.equalsIgnoreCase("year")) {
			rc = m_year.getValueAsString();
		}
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**  returns the unresolved value of a property */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("day")) {
			rc = m_day.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("month")) {
			rc = m_month.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("year")) {
			rc = m_year.getUnresolvedValue();
		}
		// Returns null for any name other than day, month or year, with no superclass fallback.
		return rc;
	}

	public static final DateParmInfo PARM_INFO = new DateParmInfo();

	public	IParmInfo getParmInfo()		{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName (String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("day")){
			info = PROPERTY_INFO_Day;
		}else if (name.equalsIgnoreCase("month")){
			info = PROPERTY_INFO_Month;
		}else if (name.equalsIgnoreCase("year")){
			info = PROPERTY_INFO_Year;
		}

		if (info == null){
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle() {
		return false;
	}

	public ParmHandler getParmObjectByName(String name){
		ParmHandler parmObject = null;

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	public void applyParmObjectByName(String name,ParmHandler parmObject) throws ParmException
	{
		super.applyParmObjectByName(name,parmObject);
		return;
	}
	/** returns the node name that is used for this object if no other name is supplied */
	public String getParmDefaultNode(){
		return "Date";
	}

	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);

	}
}
