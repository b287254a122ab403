package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Describes a name/value pair
 */
public abstract class  NameValueParmHandler extends ParmHandler {
	// PropertyInfo storage
	static final PropertyInfo PROPERTY_INFO_Name = PropertyInfo.newString(
		"Name"
		, 0
		, ""
		, ""
		, StringTypeEnum.ANY
		); 
	static final PropertyInfo PROPERTY_INFO_Value = PropertyInfo.newString(
		"Value"
		, 0
		, ""
		, ""
		, StringTypeEnum.ANY
		); 
	/**
	 * m_dcWriteXml is fetched but never entered by any method in this class.
	 */
	private static final DebugContext m_dcInit, m_dcSetParmByName, m_dcWriteXml, m_dcToString, m_dcClone;
	// Debug Contexts for each property
	private static final DebugContext m_dcGetName, m_dcSetName, m_dcParseName;
	private static final DebugContext m_dcGetPoKey, m_dcSetPoKey;
	private static final DebugContext m_dcGetValue, m_dcSetValue, m_dcParseValue;
	static { 
		m_dcInit = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.init");
		m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.setParmByName");
		m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.writeXml"); 
		m_dcToString = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.toString");
		m_dcClone = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.clone");
		m_dcGetName = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.getName");
		m_dcSetName = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.setName");
		m_dcParseName = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.parseName");
		m_dcGetPoKey = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.getKey");
		m_dcSetPoKey = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.setKey");
		m_dcGetValue = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.getValue");
		m_dcSetValue = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.setValue");
		m_dcParseValue = Debug.getDC("com.selverix.framework.system.parm.NameValueParmHandler.parseValue");
		} 
	
	/**
	 * Formatting used when writing the XML
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
	protected String m_name;
	protected String m_value;
	public static final NameValueParmInfo PARM_INFO = new NameValueParmInfo();
	
	/**
	 * This is the constructor for the NameValueParmHandler 
	 */
	public NameValueParmHandler() {
		// Fields start as empty strings, never null, so equals and the default checks have no null
		// to guard against at first.
		privateInit();
	}
	
	/**
	 * DO NOT USE. It is public only because ParmHandler is public. 
	 * Initialize this NameValueParmHandler object and sets defaults. 
	 */
		
	public void init() {
		DebugContext dc = m_dcInit; dc.entry();
		// The subclass resets its fields before the parent init runs.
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
	}
	
	/**
	 * Sets a single parameter of a xml document.
	 * @param name java.lang.String
	 * @param value java.lang.String
	 */
	public void setParmByName(String name, String value) throws ParmException { 
		DebugContext dc = m_dcSetParmByName; dc.entry(); 
		if(dc.isEnabled(5)) dc.log(5,"name=" + name + " : value=" + value); 
		
		// Case-insensitive match; any other name is handed to the parent.
		if (name.equalsIgnoreCase("Name")) parseName(value); 
		else if (name.equalsIgnoreCase("Value")) parseValue(value); 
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
		
		// Empty or null node names both become "NameValue".
		if(nodeName==null || nodeName.length()==0)
			node = getParmDefaultNode();
		else
			node = nodeName;
		
		w.setWritingTips(WRITING_TIPS);
		if(useClassName)
			w.startElement(node,getClass().getName());
		else
			w.startElement(node);
		// Attributes must precede child content for the writer.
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
		// Default-valued attributes are omitted unless the writer wants defaults.
		if(wd || !isValueDefaultValue()) w.writePrimativeAsAttribute("value",getValue());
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
		// The wantsDefaultObjects result is unused; there are no local objects to write.
		super.writeObjects(w );
	}
	
	/**
	 * returns true if all the properites and objects in this object are the default value
	 * which means the properties do not need to be physically saved into the Parm document
	 * returns false if its not default
	 * method is coded for speed & uses real fields
	 */
	public boolean isDefault() {
		// Returns early on the first changed field before asking the parent.
		if(!isNameDefaultValue()) return false;
		if(!isValueDefaultValue()) return false;
		return super.isDefault();
	}
	
	/**
	 * checks for logical equality rather then == equality
	 */
	public boolean equals(Object o) {
		if(o==null) return(false);
		// Any JobVariableParmHandler fails this test, so the two types never compare equal.
		if(!(o instanceof NameValueParmHandler)) return false;
		NameValueParmHandler other = (NameValueParmHandler)o;
		if(!m_name.equals(other.m_name)) return false;
		if(!m_value.equals(other.m_value)) return false;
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
		// No separator follows Value before the parent output.
		buffer.append("Value = "); buffer.append(getValue()); 
		super.toReportString( indentAmount,buffer );
		dc.exit();
		return(buffer);
	}
	/**
	 * Create a copy of this object preserving object types. 
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone; dc.entry(); 
		// String fields are shared by the shallow copy, which is acceptable since strings are
		// immutable.
		NameValueParmHandler copy = (NameValueParmHandler)super.clone();
		dc.exit();
		return(copy);
	}

	public java.lang.String getName() { 
		DebugContext dc = m_dcGetName; dc.entry(); 
		String value = m_name;
		dc.exit(value); 
		return(value);
	}

	public void setName(java.lang.String value) throws ParmException { 
		DebugContext dc = m_dcSetName; dc.entry(); 
		if(dc.isEnabled(5)) dc.log(5,"value = " + value); 
		// Null is stored as given and would make later equality and default checks throw.
		m_name = value;
		dc.exit(); 
	}

	//----------------------------------------------------------------
	/**
	* @param value Name attribute
	*/
	private void parseName(java.lang.String value) throws com.selverix.d2e.parm.ParmException {
		DebugContext dc = m_dcParseName ;
		dc.entry();

		setName(value);

		dc.exit();
	} 

	/** check for the default value has changed?
	* @return boolean
	*/
	private boolean isNameDefaultValue() {
		return( m_name.equals("") );
	}

	/**
	* returns the key, which is the name.
	*/

	public String getKey() {
		// Key and name are one field; setting either changes the other.
		return( getPoKey() );
	}

	/**
	 * Sets the key, which is the name.
	 */
	public void setKey(java.lang.String key) throws ParmException {
		setPoKey(key);
	}


	/**
	* returns the key, which is the name.
	*/

	public String getPoKey() {
		DebugContext dc = m_dcGetPoKey; dc.entry();
		String value = getName();
		dc.exit(value);
		return( value  );
	}

	/**
	 * Sets the key, which is the name.
	 */
	public void setPoKey(java.lang.String key) throws ParmException {
		DebugContext dc = m_dcSetPoKey; dc.entry();
		setName(key);
		// exit logs the key passed in.
		dc.exit(key);
	}


	public java.lang.String getValue() { 
		DebugContext dc = m_dcGetValue; dc.entry(); 
		String value = m_value;
		dc.exit(value); 
		return(value);
	}

	public void setValue(java.lang.String value) throws ParmException { 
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
		DebugContext dc = m_dcParseValue ;
		dc.entry();

		setValue(value);

		dc.exit();
	} 

	/** check for the default value has changed?
	* @return boolean
	*/
	private boolean isValueDefaultValue() {
		return( m_value.equals("") );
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
		if(name.equalsIgnoreCase("name"))
			value = m_name;

		//** get value **
		else if(name.equalsIgnoreCase("value"))
			value = m_value;

		//** Objects **
		if(value==null)
			value = super.getParmByName(name);
		return(value);
	}

	/**
	* returns the meta information about the objects properties
	* this is used by the UI framework (i.e., propertySheet) to
	* interagate the object for default/demonstrated default values
	* @returns IParmInfo
	*/
	public com.selverix.d2e.parm.IParmInfo getParmInfo() {
		return( PARM_INFO );
	}

	/**
	* returns the meta information about a specific property
	* in an object
	* @param name name of a proprty
	* @return null if not found
	*/
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo pi = null;
		if(name.equalsIgnoreCase("name")) {
			pi = PROPERTY_INFO_Name;
		}
		else if(name.equalsIgnoreCase("value")) {
			pi = PROPERTY_INFO_Value;
		}
		// Names not declared here are looked up in the parent.
		if(pi==null) pi = super.getParmInfoByName(name);
		return(pi);
	}

	/**
	* returns true if the parm uses the <Parm> element
	*/
	public boolean isStandardStyle() {
		return true;
	}

	/**
	* getParmObjectByName - get the nested or collection object by it's name.
	* Used to load XML easily.
	* @return null if not found
	*/
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler h = null;
		// Always delegates, since h is still null at this point.
		if(h==null) h = super.getParmObjectByName(name);
		return( h );
	}

	/**
	* applyParmObjectByName - apply the nested or collection object by it's name.
	* Used to load XML easily.
	*/
	public void applyParmObjectByName(String name, ParmHandler add) throws com.selverix.d2e.parm.ParmException {
		super.applyParmObjectByName(name, add);
	}

	/**
	 * returns the default node for this object
	 */
	public String getParmDefaultNode() { return("NameValue"); }
}
