/*
 * Holds the two string settings of a color mapping entry, an ink name and a color name, and moves
 * them between text input, writer output, a report string and lookup by name. setParmByName routes
 * each named value through a private parse method to its setter, and toWriter writes both values
 * as attributes of one element. isDefault, equals and the name lookups test the same two fields
 * before handing over to ParmHandler. Both fields start as empty strings, which is also what marks
 * them as defaults.
 */
package com.selverix.d2e.transform.common.mfct.parm;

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

public abstract class MetaColorParmHandler extends ParmHandler
{
	/**
	 * @stereotype property
	 */
	static final PropertyInfo inkNameProperty = PropertyInfo.newString("InkName", 0, "", "The inkName, in the format \"INKNAME\" or \"CATALOG.PALETTE.INKNAME\".  Wild card '*' characters maybe used to replace whole sections (ex: \"*.BLUE.*\")", StringTypeEnum.ANY);

	/**
	 * @stereotype property
	 */
	static final PropertyInfo colorNameProperty = PropertyInfo.newString("Colorname", 0, "", "The color name defined in ColorTable", StringTypeEnum.ANY);

	/**
	 * One debug context per method is looked up once by a dotted name, and the methods below
	 * bracket their work with entry and exit calls on the matching context.
	 */
	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.init");

	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.setParmByName");

	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.writeXml");

	private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.toString");

	private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.clone");

	private static final DebugContext getInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.getInkName");

	private static final DebugContext setInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.setInkName");

	private static final DebugContext parseInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.parseInkName");

	private static final DebugContext getColorNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.getColorname");

	private static final DebugContext setColorNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.setColorname");

	private static final DebugContext parseColorNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaColorParmHandler.parseColorname");


	/**
	 * Type name of this parm object.
	 */
	public static final String typeName = "metacolor";

	/**
	 * Writing tips specific to this parm object writing.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

/**
 * @poe propertyName="InkName"
 */
	protected String inkName;


	
/**
 * @poe propertyName="Colorname"
 */
	protected String colorName;

	/**
	 * A single shared descriptor that getParmInfo returns for every instance of every subclass.
	 */
	public static final MetaColorParmInfo parmInfo = new MetaColorParmInfo();

/**
 * MetaColorParmHandler constructor.
 */
public MetaColorParmHandler() {
	// Because the constructor builds through init, a fresh object holds the same values that a
	// later init call restores.
	init();
}
/**
 * Initialize data members.
 */
public void init() {
	initDebug.entry();
	// The superclass is reset first, and then both fields are set to the empty string that
	// isInkNameDefault and isColorNameDefault treat as unset.
	super.init();

	inkName = "";

	colorName = "";

	initDebug.exit();
}
/**
 * Set a primative or parm object member directly by name, using the input
 * string to parse the value needed.  This would normally involve parsing
 * the inputString into a number (for primatives) or a possable list
 * of parameters (for parm objects).
 * @exception ParmException
 * @param name java.lang.String
 * @param value java.lang.String
 */
public void setParmByName(java.lang.String name, java.lang.String value) throws ParmException
{
   setParmByNameDebug.entry();
   if (setParmByNameDebug.isEnabled(5))
   {
      setParmByNameDebug.log(5, "name=" + name + " : value=" + value);
   }
	// Names are matched ignoring case, so "inkname" or "COLORNAME" reach the same parser. Any
	// other name is passed unchanged to ParmHandler.setParmByName.
	if (name.equalsIgnoreCase("InkName")) {
		parseInkName(value);
	} else if (name.equalsIgnoreCase("Colorname")) {
		parseColorName(value);
	} else {
		super.setParmByName(name, value);
	}

   setParmByNameDebug.exit();

}
	public void toWriter(IParmObjectWriter writer, boolean writeType, String elementName)
		throws IOException
	{
		String realElementName;
		// A null or empty element name falls back to getParmDefaultNode, which gives "MetaColor"
		// unless a subclass overrides it.
		if (elementName == null || elementName.length() == 0)
		{
			realElementName = getParmDefaultNode();
		}
		else
		{
			realElementName = elementName;
		}
		
		writer.setWritingTips(writingTips);

		// With writeType set, the start tag also carries getClass().getName(), which names the
		// concrete subclass rather than this abstract class.
		if (writeType)
		{
			writer.startElement(realElementName, getClass().getName());
		}
		else
		{
			writer.startElement(realElementName);
		}

		// Primitives are written before nested objects, and both before endElement, so all of this
		// object's content lands inside the element opened above.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(realElementName);
	}

	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		// Unless the writer asks for defaults, an empty field is left out, so an object with both
		// names empty writes neither attribute. The attribute names are "inkName" and lowercase
		// "colorname", and setParmByName accepts both because it ignores case.
		boolean wantsDefaults = writer.wantsDefaults();

		if (wantsDefaults || !isInkNameDefault()) {
			writer.writePrimativeAsAttribute("inkName", getInkName());
		}

		if (wantsDefaults || !isColorNameDefault()) {
			writer.writePrimativeAsAttribute("colorname", getColorName());
		}

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		// This class adds no nested objects; the call below writes whatever the superclass holds.
		boolean wantsDefaults = writer.wantsDefaultObjects();


		super.writeObjects(writer);
	}

	/**
	 * If either name is non-empty, the result is false without consulting the superclass; only
	 * when both are empty does super.isDefault decide. For inkName "*.BLUE.*" and colorName "" the
	 * result is false.
	 */
	public boolean isDefault()
	{
		boolean subDefault = true;

		if (!isInkNameDefault()) {
			subDefault  = false;
		}

		if (!isColorNameDefault()) {
			subDefault  = false;
		}

		if(subDefault)
		{
			subDefault = super.isDefault();
		}

		return(subDefault);
	}

	/**
	 * An instance of any MetaColorParmHandler subclass can match. The names are compared with
	 * case-sensitive String.equals, unlike the lookups by name, so "BLUE" and "blue" differ. Both
	 * names must match before super.equals is consulted.
	 */
	public boolean equals( Object testObject )
	{
		if ( testObject == null ) {
		   return false;
		}

		if ( !( testObject instanceof MetaColorParmHandler ) ) {
		   return false;
		}

		MetaColorParmHandler testParmHandler = (MetaColorParmHandler) testObject;

		if ( !inkName.equals(testParmHandler.inkName ) ) {
		   return false;
		}

		if ( !colorName.equals(testParmHandler.colorName ) ) {
		   return false;
		}


		return super.equals(testObject);
	}

	public String toReportString(int indentLevel) {
		return toReportString(indentLevel, new StringBuffer()).toString();
	}

	/**
	 * Appends "InkName = ..." and "Colorname = ...", each indented to indentLevel, with a line
	 * separator after the first. The superclass then appends its own entries to the same buffer,
	 * and that buffer is returned.
	 */
	public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {

		toStringDebug.entry();

		fillWithIndentation(buffer, indentLevel);
		buffer.append("InkName = ");
		buffer.append(getInkName());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indentLevel);
		buffer.append("Colorname = ");
		buffer.append(getColorName());

		super.toReportString(indentLevel, buffer);
		toStringDebug.exit();
		return buffer;
	}
	public Object clone()
		throws CloneNotSupportedException
	{
		cloneDebug.entry();

		// This class adds no copying of its own; the result is whatever super.clone returns, cast
		// to this type.
		MetaColorParmHandler instance = (MetaColorParmHandler)super.clone();

		cloneDebug.exit();

		return instance;
	}
public String getInkName() {
	getInkNameDebug.entry();

	String retVal = inkName;

	getInkNameDebug.exit(retVal);

	return retVal;
}
/**
 * Stores the value as given, with no check of the INKNAME or CATALOG.PALETTE.INKNAME form or the
 * wildcards that inkNameProperty describes.
 */
public void setInkName(String inkName) throws ParmException {
	setInkNameDebug.entry();
   if (setInkNameDebug.isEnabled(5))
   {
      setInkNameDebug.log(5, "value = " + inkName);
   }

	this.inkName = inkName;

	setInkNameDebug.exit();
}
	/**
	 * A string field needs no conversion, so parsing passes the input straight to the setter.
	 */
	private void parseInkName(String inputString) throws ParmException
	{
		parseInkNameDebug.entry();

		setInkName(inputString);

		parseInkNameDebug.exit();
	}
	private boolean isInkNameDefault()
	{
		boolean retVal;
		
		// Only the exact empty string counts as default; a value made of spaces is written out and
		// makes isDefault false.
		retVal = inkName.equals("");
		
		return retVal;
	}
public String getColorName() {
	getColorNameDebug.entry();

	String retVal = colorName;

	getColorNameDebug.exit(retVal);

	return retVal;
}
/**
 * Stores the value unchecked; nothing here looks the name up in a color table.
 */
public void setColorName(String colorName) throws ParmException {
	setColorNameDebug.entry();
   if (setColorNameDebug.isEnabled(5))
   {
      setColorNameDebug.log(5, "value = " + colorName);
   }

	this.colorName = colorName;

	setColorNameDebug.exit();
}
	private void parseColorName(String inputString) throws ParmException
	{
		parseColorNameDebug.entry();

		setColorName(inputString);

		parseColorNameDebug.exit();
	}
	private boolean isColorNameDefault()
	{
		boolean retVal;
		
		retVal = colorName.equals("");
		
		return retVal;
	}
/**
 *   Get the value of a parmObject by it's argument name. This allows us to get the
 *   value of a parm object without having to know the parameter name
 *   when using this object.
 *   @param argumentName java.lang.String
 *   @return java.lang.Object
 */
public Object getParmByName(String argumentName) {
	// A null result from the local checks is what triggers the superclass lookup, so ParmHandler
	// answers any name this class does not own. Matched names return the raw String fields.
	Object retVal = null;

	if (argumentName.equalsIgnoreCase("inkName")) {
			retVal = this.inkName;
	} else if (argumentName.equalsIgnoreCase("colorname")) {
			retVal = this.colorName;
	}

	if (retVal == null)
	{
		retVal = super.getParmByName(argumentName);
	}

	return retVal;
}
	/**
	 * Returns the shared parm info describing this handler.
	 */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}
	/**
	 * Returns the property info for the given property name.
	 */
	public PropertyInfo getParmInfoByName(java.lang.String name) {
		// Matches "inkName" and "colorname" ignoring case and returns the static descriptors;
		// names that don't match go to the superclass.
		PropertyInfo propertyInfo = null;
		if (name.equalsIgnoreCase("inkName"))
		{			propertyInfo = inkNameProperty;
		}
		else if (name.equalsIgnoreCase("colorname"))
		{			propertyInfo = colorNameProperty;
		}
	

		if (propertyInfo == null)
		{
			propertyInfo = super.getParmInfoByName(name);
		}

		return propertyInfo;
	}

	public boolean isStandardStyle() {
		return false;
	}
  /**
   *   This method must be overriden by its subclass for the supplied name to be used. 
   *   @param name String
   *   @return ParmHandler
   */
  public ParmHandler getParmObjectByName( String name )
  {
      // Nothing is matched locally, so every name goes straight to the superclass lookup.
      ParmHandler parmObject = null;
      if (parmObject == null)
      {
          parmObject = super.getParmObjectByName( name );
      }
		return parmObject;
  }/**
   * This method must be overriden by its subclass.
   * @param argumentName java.lang.String
   * @param parmHandler ParmHandler
   */
	public void applyParmObjectByName(
		java.lang.String argumentName,
		ParmHandler parmHandler) throws ParmException
	{		
			// Applying a nested parm object is left entirely to ParmHandler, since this class
			// holds none.
			super.applyParmObjectByName(argumentName, parmHandler);
	}

	/**
	 * Default element name used when writing.
	 *
	 * @return String
	 */
	public String getParmDefaultNode()
	{
		return "MetaColor";
	}
}
