package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Describes a job variable
 */
public abstract class JobVariableParmHandler extends ParmHandler {
	// PropertyInfo storage
	static final PropertyInfo PROPERTY_INFO_Name =
		PropertyInfo.newString(
			"Name",
			0,
			"",
			"",
			StringTypeEnum.ANY);
	/**
	 * Same string metadata as Name; getParmInfoByName hands it out for "value" in any letter case.
	 */
	static final PropertyInfo PROPERTY_INFO_Value =
		PropertyInfo.newString(
			"Value",
			0,
			"",
			"",
			StringTypeEnum.ANY);
	/**
	 * Default text "false" must agree with privateInit and isIsPathDefaultValue, or the UI and the
	 * writer disagree on what counts as unchanged.
	 */
	static final PropertyInfo PROPERTY_INFO_IsPath =
		PropertyInfo.newBoolean(
			"IsPath",
			0,
			"false",
			"true is this varaible is a relocatable path (important for devStudio)");
	/**
	 * m_dcWriteXml is fetched but no method here enters it; toWriter runs without entry or exit
	 * tracing.
	 */
	private static final DebugContext m_dcInit, m_dcSetParmByName, m_dcWriteXml, m_dcToString, m_dcClone;
	// Debug Contexts for each property
	private static final DebugContext
		m_dcGetName,
		m_dcSetName,
		m_dcParseName;
	private static final DebugContext
		m_dcGetValue,
		m_dcSetValue,
		m_dcParseValue;
	private static final DebugContext
		m_dcGetIsPath,
		m_dcSetIsPath,
		m_dcParseIsPath;
	static {
		m_dcInit = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.init");
		m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.setParmByName");
		m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.writeXml");
		m_dcToString = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.toString");
		m_dcClone = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.clone");
		m_dcGetName = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.getName");
		m_dcSetName = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.setName");
		m_dcParseName = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.parseName");
		m_dcGetValue = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.getValue");
		m_dcSetValue = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.setValue");
		m_dcParseValue = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.parseValue");
		m_dcGetIsPath = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.getIsPath");
		m_dcSetIsPath = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.setIsPath");
		m_dcParseIsPath = Debug.getDC("com.selverix.framework.system.parm.JobVariableParmHandler.parseIsPath");
	}
	
	/**
	 * Formatting used when writing the XML
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	/**
	 * Name of the variable
	 */
	protected String m_name;
	/**
	 * Value of the variable
	 */
	protected java.lang.String m_value;
	/**
	 * True if the variable is a path - is relocatable when devStudio manages it
	 */
	protected boolean m_isPath;
	/**
	 * The property info stuff that IParm uses
	 */
	public static final JobVariableParmInfo PARM_INFO =
		new JobVariableParmInfo();
		
	/**
	 * This is the constructor for the JobVariableParmHandler
	 */
	public JobVariableParmHandler() {
		// Fields are set here as well as in init so a freshly constructed handler is never left
		// with null strings, which equals and the default checks would dereference.
		privateInit();
	}

	/**
	 * DO NOT USE. It is public only because ParmHandler is public.
	 * Initialize this JobVariableParmHandler object and sets defaults.
	 */

	public void init() {
		DebugContext dc = m_dcInit; dc.entry();
		// Subclass fields are reset before the parent's init, so parent logic that runs during
		// init already sees defaults here.
		privateInit();
		super.init();
		dc.exit();
	}

	/**
	 * private initializer - needed because its too easy to miss
	 * the initializing of new objects when catting in new parm var
	 */
	private void privateInit() {
		//Init all primatives plus objects
		m_name = "";
		m_value = "";
		m_isPath = false;
	}

	/**
	 * Sets a single parameter of a job file.
	 * @param name java.lang.String
	 * @param value java.lang.String
	 */
	public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcSetParmByName; dc.entry();
		// The level check avoids building the concatenated message when level 5 is off.
		if(dc.isEnabled(5)) dc.log(5,"name=" + name + " : value=" + value);
		
		// Matching ignores case, so "name", "NAME" and "Name" all set the same field; anything
		// unmatched goes to the parent, which decides whether it is an error.
		if (name.equalsIgnoreCase("Name")) parseName(value);
		else if (name.equalsIgnoreCase("Value")) parseValue(value);
		else if (name.equalsIgnoreCase("IsPath")) parseIsPath(value);
		else super.setParmByName(name, value);
		
		dc.exit();
	}

	/**
	 * write the XML for this XML into a writer.
	 * allows programer format XML.
	 * @param useClassName if true use "type" attribute of element to specify parm
	 * this is default standard or not standard writting
	 * @param nodeName use this node name to place parm
	 * if the node is NULL or empty then the default node is used
	 * @see #isStandardStyle
	 * @see #getParmDefaultNode
	 */
	public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter w, boolean useClassName, String nodeName) throws java.io.IOException
	{
		String node;
		
		// A null or empty nodeName both fall back to "JobVariable".
		if(nodeName==null || nodeName.length()==0)
			node = getParmDefaultNode();
		else
			node = nodeName;
		
		// Tips are set before startElement so the attributes of this element are laid out one per
		// line.
		w.setWritingTips(WRITING_TIPS);
		if(useClassName)
			w.startElement(node,getClass().getName());
		else
			w.startElement(node);
		// Attributes come before nested objects because the writer needs all attributes of an
		// element before any child content.
		writePrimatives(w);
		writeObjects(w);
		w.endElement(node);
	}
	
	/**
	 * allows user defined Parm Obejcts to quickly filter
	 * on the XML generated. overrides parent and just inserts
	 * primatives (string, int, float, boolean, etc)
	 * @param w IParmObjectWriter to write to
	 */
	protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter w) throws java.io.IOException
	{
		boolean wd = w.wantsDefaults();
		
		//** primatives **
		if(wd || !isNameDefaultValue()) w.writePrimativeAsAttribute("name",getName());
		// Attributes are skipped when they hold their defaults unless the writer asks for
		// defaults, so an all-default variable writes a bare element.
		if(wd || !isValueDefaultValue()) w.writePrimativeAsAttribute("value",getValue());
		// The boolean is written as "true" or "false" through string concatenation.
		if(wd || !isIsPathDefaultValue()) w.writePrimativeAsAttribute("isPath",getIsPath()+"");
		super.writePrimatives(w);
	}
	

	/**
	 * allows user defined Parm Obejcts to quickly filter
	 * on the XML generated. overrides parent and just inserts
	 * objects
	 * @param w IParmObjectWriter to write to
	 */
	protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter w) throws java.io.IOException
	{
		//** objects **
		w.wantsDefaultObjects();
		// The result of wantsDefaultObjects is ignored; this class adds no objects of its own.
		super.writeObjects(w );
	}

	/**
	 * returns true if all the properites and objects in this object are the default value
	 * which means the properties do not need to be physically saved into the parm file
	 * returns false if its not default
	 * method is coded for speed & uses real fields
	 */
	public boolean isDefault() {
	  // Cheapest field tests come first and return early; the parent is consulted only when every
	  // local field is at its default.
	  if(!isNameDefaultValue()) return false;
	  if(!isValueDefaultValue()) return false;
	  if(!isIsPathDefaultValue()) return false;
	  return super.isDefault();
	}

	/**
	 * checks for logical equality rather then == equality
	 */
	public boolean equals(Object o) {
		if(o==null) return(false);
		if(!(o instanceof JobVariableParmHandler)) return false;
		JobVariableParmHandler other = (JobVariableParmHandler)o;
		// Throws NullPointerException if either m_name was set to null through setName, since
		// nothing here rejects null.
		if(!m_name.equals(other.m_name)) return false;
		if(!m_value.equals(other.m_value)) return false;
		if(m_isPath != other.m_isPath) return false;
	  // A NameValueParmHandler is never equal to this, because the instanceof test above needs a
	  // JobVariableParmHandler.
	  return( super.equals(o) ); // does the caller property test
	}

	/**
	 * Generates a report for this object.  It uses the attribute
	 * name and value pair.
	 * @return String the string report for this object
	 * @param int indentAmount is the amount (in spaces) the output is aligned.
	 */
	public String toReportString(int indentAmount) {
		return toReportString(indentAmount,new StringBuffer()).toString();
		}

	/**
	 * Generates a report for this object.  It uses the attribute
	 * name and value pair.
	 * @return StringBuffer is the same parm passed to support multiple calls to toReportString
	 * @param int indentAmount is the amount (in spaces) the output is aligned.
	 * @param buffer is the StringBuffer to append to
	 */
	public StringBuffer toReportString(int indentAmount, StringBuffer buffer) {
		DebugContext dc = m_dcToString; dc.entry();
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Name = "); buffer.append(getName()); buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		buffer.append("Value = "); buffer.append(getValue()); buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentAmount);
		// No line separator follows IsPath; whatever the parent appends continues on the same
		// line.
		buffer.append("IsPath = "); buffer.append(getIsPath());
		super.toReportString( indentAmount,buffer );
		dc.exit();
		return(buffer);
	}
	/**
	 * Create a copy of this object preserving object types.
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone; dc.entry();
		// The copy shares the two String fields, which is harmless because strings are immutable;
		// m_isPath is copied by value.
		JobVariableParmHandler copy = (JobVariableParmHandler)super.clone();
		dc.exit();
		return(copy);
	}
	/**
	 * Name of the variable
	 */
	public java.lang.String getName()
	{
		DebugContext dc = m_dcGetName; dc.entry();
	  String value = m_name;
		dc.exit(value);
		return(value);
	}
	/**
	 * Name of the variable
	 */
	public void setName(java.lang.String value) throws ParmException
	{
		DebugContext dc = m_dcSetName; dc.entry();
		if(dc.isEnabled(5)) dc.log(5,"value = " + value);
		// Null is accepted and stored; a later isDefault, equals or writePrimatives call would
		// then throw.
		m_name = value;
		dc.exit();
	}
//----------------------------------------------------------------
/**
* @param value Name attribute
*/
	private void parseName(java.lang.String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcParseName;
		dc.entry();

		setName(value);

		dc.exit();
		}

	/** check for the default value has changed?
	* @return boolean
	*/
	private boolean isNameDefaultValue() {
		// Default means exactly the empty string; whitespace counts as a set value.
		return(m_name.equals(""));
		}

	/**
	 * Value of the variable
	 */
	public java.lang.String getValue()
	{
		DebugContext dc = m_dcGetValue; dc.entry();
	  String value = m_value;
		dc.exit(value);
		return(value);
	}
	/**
	 * Value of the variable
	 */
	public void setValue(java.lang.String value) throws ParmException
	{
		DebugContext dc = m_dcSetValue; dc.entry();
		if(dc.isEnabled(5)) dc.log(5,"value = " + value);
		m_value = value;
		dc.exit();
	}
//----------------------------------------------------------------
/**
* @param value Value attribute
*/
	private void parseValue(java.lang.String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcParseValue;
		dc.entry();

		setValue(value);

		dc.exit();
		}

	/** check for the default value has changed?
	* @return boolean
	*/
	private boolean isValueDefaultValue() {
		return(m_value.equals(""));
		}

	/**
	 * True if the variable is a path - is relocatable when devStudio manages it
	 */
	public boolean getIsPath()
	{
		DebugContext dc = m_dcGetIsPath; dc.entry();
	  boolean value = m_isPath;
		dc.exit(value);
		return(value);
	}
	/**
	 * True if the variable is a path - is relocatable when devStudio manages it
	 */
	public void setIsPath(boolean value) throws ParmException
	{
		DebugContext dc = m_dcSetIsPath; dc.entry();
		if(dc.isEnabled(5)) dc.log(5,"value = " + value);
		m_isPath = value;
		dc.exit();
	}
//----------------------------------------------------------------
/**
* @param value IsPath attribute
*/
	private void parseIsPath(java.lang.String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcParseIsPath;
		dc.entry();

  	try { 
			// Parse failures are reported as INVALID_BOOLEAN naming the property and the raw text,
			// so a bad attribute in a job file points to its source.
			setIsPath(com.selverix.d2e.parm.BooleanParser.parseBoolean(value));
			} 
		catch (NumberFormatException e) {
			throw new com.selverix.d2e.parm.ParmException(new com.selverix.d2e.parm.ParmMessage(com.selverix.d2e.parm.ParmMessageID.INVALID_BOOLEAN, 
				"IsPath", value ));
			}

		// Exit is not logged when the exception above is thrown.
		dc.exit();
		}

	/** check for the default value has changed?
	* @return boolean
	*/
	private boolean isIsPathDefaultValue() {
		// Only false is the default, matching the PropertyInfo default "false".
		return(!m_isPath);
		}

	/*************************************************************
	 * Parm plumbering to support
	 * PARM_PROPERTY_INFO, IParm interface, getParmByName and setParmByName
	 *************************************************************/
	
	/**
	 * Get the value of a the attribute
	 * @returns the Object or null. primatives will be packaged as their respective object
	 * Object java.lang.String
	 * Object java.lang.Integer
	 * Object java.lang.Double
	 */
	public Object getParmByName(String name) {

		//*** Primatives ***

		//** get name **
		Object value = null;
		// Names here match case-insensitively, the same as setParmByName, so the lowercase
		// attribute names written to XML read back.
		if(name.equalsIgnoreCase("name"))
			value = m_name;

		//** get value **
		else if(name.equalsIgnoreCase("value"))
			value = m_value;

		//** get isPath **
		else if(name.equalsIgnoreCase("isPath"))
			value = m_isPath + "";

		//** Objects **
		if(value==null)
			value = super.getParmByName(name);
		// Null means neither this class nor the parent knows the name; a stored null field would
		// also fall through to the parent.
		return(value);
	}
	
	/**
	 * returns the meta information about the objects properties
	 * this is used by the UI framework (i.e., propertySheet) to 
	 * interagate the object for default/demonstrated default values
	 * @returns IParmInfo
	 */
	public com.selverix.d2e.parm.IParmInfo getParmInfo()
	{
		return(PARM_INFO);
	}
	
	/**
	 * returns the meta information about a specific property
	 * in an object
	 * @param name name of a proprty
	 * @return null if not found
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo pi = null;
		if(name.equalsIgnoreCase("name"))
		{
			pi = PROPERTY_INFO_Name;
		}
		else if(name.equalsIgnoreCase("value"))
		{
			pi = PROPERTY_INFO_Value;
		}
		else if(name.equalsIgnoreCase("isPath"))
		{
			pi = PROPERTY_INFO_IsPath;
		}
		// Properties this class does not declare are looked up in the parent, so inherited
		// properties still get metadata.
		if(pi==null) pi = super.getParmInfoByName(name);
		return(pi);
	}
	
	/**
	 * returns true if the parm uses the <Parm> element
	 */
	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * getParmObjectByName - get the nested or collection object by it's name.
	 * Used to load XML easily.
	 * @return null if not found
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler h = null;
		// h is always null here, so the parent is always asked; this class has no nested objects.
		if(h==null) h = super.getParmObjectByName(name);
		return(h);
	}

	/**
	* applyParmObjectByName - apply the nested or collection object by it's name.
	* Used to load XML easily.
	*/
	public void applyParmObjectByName(String name, ParmHandler add) throws com.selverix.d2e.parm.ParmException
	{
		super.applyParmObjectByName(name, add);
	}

	/**
	 * the node name that this Parm should/can be around when
	 * being saved to XML. can be overriden by the toWriter call.
	 */
	public String getParmDefaultNode() {
		// Used when toWriter gets no node name, and as the element name a loaded file is expected
		// to use.
		return ("JobVariable");
	}
	
}
