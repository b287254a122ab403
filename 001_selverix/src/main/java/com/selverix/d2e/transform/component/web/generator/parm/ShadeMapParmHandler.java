package com.selverix.d2e.transform.component.web.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm group holding a pattern name and the color to shade it with. The pattern name also serves
 * as the key.
 */
public abstract class ShadeMapParmHandler extends ParmHandler {
	static final PropertyInfo patternNameInfo = PropertyInfo.newString(
		"PatternName",
		0,
		"",
		"The name of a pattern as specified by the report log.",
		StringTypeEnum.ANY);
	static final PropertyInfo colorInfo = PropertyInfo.newString(
		"Color",
		0,
		"",
		"Any valid HTML color name.",
		StringTypeEnum.ANY);

	private static final DebugContext initDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.clone");
	private static final DebugContext getPatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.getPatternName");
	private static final DebugContext setPatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.setPatternName");
	private static final DebugContext parsePatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.parsePatternName");
	private static final DebugContext getKeyDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.getKey");
	private static final DebugContext setKeyDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.setKey");
	private static final DebugContext getColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.getColor");
	private static final DebugContext setColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.setColor");
	private static final DebugContext parseColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.web.generator.parm.ShadeMapParmHandler.parseColor");

	private static final WritingTips writingTips =
		WritingTips.ATTS_ON_MANY_LINES;

	//##########	Instance members	##########
	protected String patternName;
	protected String color;

	/**		
		Constructor.  Initialize instance members to specifications
		by calling {@link #init()}.
	*/
	public ShadeMapParmHandler() {
		super();
		// Runs init so both strings start as "" and are never null after construction.
		init();
	}

	/**
		Initialize instance members to their defaults.
			
		<p>The <code>init</code> is invoked by the constructor.
	*/
	public void init() {
		DebugContext debug = initDebug;
		debug.entry();

		super.init();
		// The empty string is the default; the isXxxDefault checks and equals rely on these fields
		// being non-null.
		patternName = "";
		color = "";

		debug.exit();
	}

	//-------------------------------	methods
	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
	 */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext debug = setParmByNameDebug;
		debug.entry();

		if (debug.isEnabled(5))
			debug.log(
				5,
				"name=" + name + " : value=" + value);

		// Names match case-insensitively; any unknown name is handed to the superclass.
		if (name.equalsIgnoreCase("PatternName")) {
			applyPatternName(value);
		} else if (name.equalsIgnoreCase("Color")) {
			applyColor(value);
		} else
			super.setParmByName(name, value);

		debug.exit();
	}

	public void toWriter(
		final IParmObjectWriter output,
		boolean showClass,
		String nodeName)
		throws IOException {
		// validate node
		String workNode = nodeName;
		// A null or empty node name falls back to "ShadeMap".
		if (nodeName == null || nodeName.length() == 0)
			workNode = getParmDefaultNode();



		// write nodes
		output.setWritingTips(writingTips);

		// With showClass set, the class name is written with the element so the concrete subclass
		// can be identified.
		if (showClass)
			output.startElement(workNode, getClass().getName());
		else
			output.startElement(workNode);
		writePrimatives(output);
		writeObjects(output);
		output.endElement(workNode);
	}


	/**
	* Writes the primative parms to an output stream.
	* <p>
	*
	* @param output  The output stream.
	*
	* @exception IOException if an I/O error occurs.
	*/
	protected void writePrimatives(final IParmObjectWriter output)
		throws IOException {
		final boolean values = output.wantsDefaults();

		// An attribute is written only when the writer wants defaults or the value is not empty.
		if (values || !isPatternNameDefault())
			output.writePrimativeAsAttribute("patternName", getPatternName());

		if (values || !isColorDefault())
			output.writePrimativeAsAttribute("color", getColor());
		
		super.writePrimatives(output);
	}


	/**
	* Writes the object parms to an output stream.
	* <p>
	*
	* @param output  The output stream.
	*
	* @exception IOException if an I/O error occurs.
	*/
	protected void writeObjects(final IParmObjectWriter output)
		throws IOException {
		final boolean values = output.wantsDefaultObjects();
		
		super.writeObjects(output);
	}

	/**
	 * Returns true if all properties hold their default values.
	 */
	public boolean isDefault() {
		// Checks the own properties first, then defers to the superclass for the rest.
		if (!isPatternNameDefault())
			return false;
		if (!isColorDefault())
			return false;

		return super.isDefault();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (!(obj instanceof ShadeMapParmHandler))
			return false;

		ShadeMapParmHandler pc = (ShadeMapParmHandler) obj;

		// The comparison is case-sensitive, unlike the name lookups. It assumes the fields are
		// non-null.
		if (!patternName.equals(pc.patternName))
			return false;

		if (!color.equals(pc.color))
			return false;

		return super.equals(obj);
	}

	/**
	 * Dumps a parm group to a writer in indented format for trace or 
	 * logging.
	 */
	public String toReportString(int indentLevel) {
		return toReportString(indentLevel,new StringBuffer()).toString();
	}

	/**
	Fills a work buffer with the ShadeMap parm class contents.
	@param indentLevel The level of indentation the class is at
	@param work The work buffer to fill
	@return The work buffer passed in
	*/
	public StringBuffer toReportString(
		int indentLevel,
		StringBuffer work)
	{
		DebugContext debug = toStringDebug;
		debug.entry();

		// Each property goes on its own indented line; Color has no trailing separator before the
		// superclass output.
		fillWithIndentation(work, indentLevel);
		work.append("PatternName = ");
		work.append(getPatternName());
		work.append(LINE_SEPARATOR);
	
		fillWithIndentation(work, indentLevel);
		work.append("Color = ");
		work.append(getColor());
	
		super.toReportString(indentLevel,work);

		debug.exit();
		return work;
	}

	/**		
		Returns a copy of this object.
		@return New object that is a copy of this object
	*/
	public Object clone() throws CloneNotSupportedException {
		DebugContext debug = cloneDebug;
		debug.entry();

		// Only the superclass copy is used; String fields are immutable, so sharing them is
		// harmless.
		ShadeMapParmHandler retVal = (ShadeMapParmHandler) super.clone();

		debug.exit();
		return retVal;
	}


	///////////////////////////////////////////////////////////
	//
	//	getter and setter methods
	//
	//	setXxx stores a value of the property's type; the private
	//	applyXxx methods apply a value given by name through
	//	setParmByName.
	//
	///////////////////////////////////////////////////////////

	public String getPatternName() {
		DebugContext debug = getPatternNameDebug;
		debug.entry();
		String result = this.patternName;
		debug.exit(result);
		return result;
	}

	public void setPatternName(String value) throws ParmException {
		DebugContext debug = setPatternNameDebug;
		debug.entry();
		if (debug.isEnabled(5))
			debug.log(5, "value = " + value);
		this.patternName = value;
		debug.exit();
	}

	private void applyPatternName(String value) throws ParmException {
		DebugContext debug = parsePatternNameDebug;
		debug.entry();

		setPatternName(value);

		debug.exit();
	}

	/**
	Determines if the PatternName property is set to default
	@return true if in default shape 
	*/		
	private boolean isPatternNameDefault() {
		return patternName.equals(""); 
	}

	public String getKey() {
		// The key and PatternName are the same value; setting either changes both.
		return getPoKey();
	}

	public void setKey(String key) throws ParmException {
		setPoKey(key);
	}

	public String getPoKey() {
		DebugContext debug = getKeyDebug;
		debug.entry();

		String result = getPatternName();

		debug.exit(result);
		return result;
	}

	public void setPoKey(String value) throws ParmException {
		DebugContext debug = setKeyDebug;
		debug.entry();

		setPatternName(value);

		debug.exit(value);
	}

	public String getColor() {
		DebugContext debug = getColorDebug;
		debug.entry();
		String result = this.color;
		debug.exit(result);
		return result;
	}

	public void setColor(String value) throws ParmException {
		DebugContext debug = setColorDebug;
		debug.entry();
		if (debug.isEnabled(5))
			debug.log(5, "value = " + value);
		this.color = value;
		debug.exit();
	}

	private void applyColor(String value) throws ParmException {
		DebugContext debug = parseColorDebug;
		debug.entry();

		setColor(value);

		debug.exit();
	}

	/**
	Determines if the Color property is set to default
	@return true if in default shape 
	*/		
	private boolean isColorDefault() {
		return color.equals(""); 
	}

	public Object getParmByName(String name) {
		// A null result, either from an unknown name or a null field value, falls through to the
		// superclass.
		Object rval = null;
		if (name.equalsIgnoreCase("patternName"))
			rval = patternName;
		else if (name.equalsIgnoreCase("color"))
			rval = color;


		if (rval == null)
			rval = super.getParmByName(name);

		return rval;
	}



	/**
	 * Returns the info object for this class.
	 */
	public IParmInfo getParmInfo() {
		return info;
	}

	/**
	Returns parm property info for the specified property.
	@param name A valid property name for the object.
	@return The parm property info for the named property
	*/
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo retVal = null;

		if (name.equalsIgnoreCase("patternName"))
			retVal = patternNameInfo;
		else if (name.equalsIgnoreCase("color"))
			retVal = colorInfo;

		if (retVal == null)
			retVal = super.getParmInfoByName(name);

		return retVal;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * This class adds no object parms, so every lookup goes to the superclass.
	 */
	public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name) {
		com.selverix.d2e.parm.ParmHandler rVal = null;

		if (rVal == null)
			rVal = super.getParmObjectByName(name);

		return rVal;
	}

	public void applyParmObjectByName(String name, ParmHandler value)
		throws ParmException {
		super.applyParmObjectByName(name, value);
	}

	/**
	Returns the default node name for this class
	@return The default node name
	*/
	public String getParmDefaultNode() {
		return "ShadeMap";
	}

	
	///////////////////////////////////////////////////////////
	//
	//	Info object for parm class
	//
	///////////////////////////////////////////////////////////
	public static final ShadeMapParmInfo info = new ShadeMapParmInfo();
}
