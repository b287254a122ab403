package com.selverix.d2e.transform.common.mfct.parm;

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

public abstract class CodepageIcuParmHandler extends ParmHandler
{
	/**
	 * @stereotype property
	 */
	static final PropertyInfo codepageNameProperty = PropertyInfo.newString("CodepageName", 0, "", "The name of an AFP font's codepage, typically 8 characters starting with T1", StringTypeEnum.ANY);

	/**
	 * @stereotype property
	 */
	static final PropertyInfo icuIdProperty = PropertyInfo.newInt("IcuId", 0, "0", "The Codepage Glyph ID - The ICU table to use or 0 to use Afp Glyph Name Table");

	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.init");

	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.setParmByName");

	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.writeXml");

	private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.toString");

	private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.clone");

	private static final DebugContext getCodepageNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.getCodepageName");

	private static final DebugContext setCodepageNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.setCodepageName");

	private static final DebugContext parseCodepageNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.parseCodepageName");

	private static final DebugContext getKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.getKey");

	private static final DebugContext setKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.setKey");

	private static final DebugContext getIcuIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.getIcuId");

	private static final DebugContext setIcuIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.setIcuId");

	private static final DebugContext parseIcuIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CodepageIcuParmHandler.parseIcuId");


	/**
	 * Type name of this parm object.
	 */
	public static final String typeName = "codepageicu";

	/**
	 * Writing tips specific to this parm object writing.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

/**
 * @poe propertyName="CodepageName"
 */
	protected String codepageName;

/**
 * @poe propertyName="IcuId"
 */
	protected int icuId;

	public static final CodepageIcuParmInfo parmInfo = new CodepageIcuParmInfo();

/**
 * CodepageIcuParmHandler constructor.
 */
public CodepageIcuParmHandler() {
	init();
}
/**
 * Initialize data members.
 */
public void init() {
	initDebug.entry();
	super.init();

	codepageName = "";

	icuId = 0;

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
	// Names match case-insensitively; unrecognised names fall through to the superclass, which
	// decides whether they are valid.
	if (name.equalsIgnoreCase("CodepageName")) {
		parseCodepageName(value);
	} else if (name.equalsIgnoreCase("IcuId")) {
		parseIcuId(value);
	} else {
		super.setParmByName(name, value);
	}

   setParmByNameDebug.exit();

}
	public void toWriter(IParmObjectWriter writer, boolean writeType, String elementName)
		throws IOException
	{
		String realElementName;
		// A null or empty element name falls back to the default node name "CodepageIcu".
		if (elementName == null || elementName.length() == 0)
		{
			realElementName = getParmDefaultNode();
		}
		else
		{
			realElementName = elementName;
		}
		
		// Writing tips are set before the element starts so that they apply to its attributes.
		writer.setWritingTips(writingTips);

		if (writeType)
		{
			writer.startElement(realElementName, getClass().getName());
		}
		else
		{
			writer.startElement(realElementName);
		}

		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(realElementName);
	}

	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();

		// Attributes are omitted when they hold their default unless the writer asks for defaults,
		// so reading back such output relies on init restoring the same defaults.
		if (wantsDefaults || !isCodepageNameDefault()) {
			writer.writePrimativeAsAttribute("codepageName", getCodepageName());
		}

		if (wantsDefaults || !isIcuIdDefault()) {
			writer.writePrimativeAsAttribute("icuId", Integer.toString(getIcuId()));
		}

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer)
		throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaultObjects();


		super.writeObjects(writer);
	}

	public boolean isDefault()
	{
		boolean subDefault = true;

		// Both own fields are checked before asking the superclass, so super.isDefault is only
		// consulted when this class's values are all at their defaults.
		if (!isCodepageNameDefault()) {
			subDefault  = false;
		}

		if (!isIcuIdDefault()) {
			subDefault  = false;
		}

		if(subDefault)
		{
			subDefault = super.isDefault();
		}

		return(subDefault);
	}

	public boolean equals( Object testObject )
	{
		if ( testObject == null ) {
		   return false;
		}

		if ( !( testObject instanceof CodepageIcuParmHandler ) ) {
		   return false;
		}

		CodepageIcuParmHandler testParmHandler = (CodepageIcuParmHandler) testObject;

		// Assumes codepageName is never null; init sets it to the empty string, but
		// setCodepageName stores whatever it is given, so a null there makes this throw.
		if ( !codepageName.equals(testParmHandler.codepageName ) ) {
		   return false;
		}

		if ( icuId != testParmHandler.icuId ) {
		   return false;
		}


		// Own fields are compared first; the superclass decides the rest, so two handlers with
		// equal fields can still differ on inherited state.
		return super.equals(testObject);
	}

	public String toReportString(int indentLevel) {
		return toReportString(indentLevel, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {

		toStringDebug.entry();

		fillWithIndentation(buffer, indentLevel);
		buffer.append("CodepageName = ");
		buffer.append(getCodepageName());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indentLevel);
		buffer.append("IcuId = ");
		// No line separator follows IcuId, so whatever the superclass appends continues on the
		// same line.
		buffer.append(getIcuId());

		super.toReportString(indentLevel, buffer);
		toStringDebug.exit();
		return buffer;
	}
	public Object clone()
		throws CloneNotSupportedException
	{
		cloneDebug.entry();

		// A shallow copy is enough here because both own fields are a String and an int.
		CodepageIcuParmHandler instance = (CodepageIcuParmHandler)super.clone();

		cloneDebug.exit();

		return instance;
	}
/**
 * Get the name of the Codepage an AFP font is mapped by.
 */
public String getCodepageName() {
	getCodepageNameDebug.entry();

	String retVal = codepageName;

	getCodepageNameDebug.exit(retVal);

	return retVal;
}
/**
 * Set the name of the Codepage an AFP font is mapped by.
 */
public void setCodepageName(String codepageName) throws ParmException {
	setCodepageNameDebug.entry();
   if (setCodepageNameDebug.isEnabled(5))
   {
      setCodepageNameDebug.log(5, "value = " + codepageName);
   }

	this.codepageName = codepageName;

	setCodepageNameDebug.exit();
}
	private void parseCodepageName(String inputString) throws ParmException
	{
		parseCodepageNameDebug.entry();

		setCodepageName(inputString);

		parseCodepageNameDebug.exit();
	}
	private boolean isCodepageNameDefault()
	{
		boolean retVal;
		
		// Empty string is the default, matching the property default and what init assigns; a null
		// name would throw here.
		retVal = codepageName.equals("");
		
		return retVal;
	}
/**
 * The key is the codepage name itself, so changing the key renames the codepage and vice versa.
 */
public String getKey() {
	return getPoKey();

}
public void setKey(String key) throws ParmException {
	setPoKey(key);

}
/**
 * Return the key of this entry, which is its codepage name.
 */
public String getPoKey() {
	getKeyDebug.entry();

	String retVal = getCodepageName();

	getKeyDebug.exit(retVal);

	return retVal;
}
/**
 * Set the key of this entry, which is its codepage name.
 */
public void setPoKey(String key) throws ParmException {
	setKeyDebug.entry();

	// Goes through setCodepageName, so setting a key has the same effect as setting CodepageName
	// by name.
	setCodepageName(key);

	setKeyDebug.exit(key);
}
/**
 * Get the Codepage Glyph ID that values are to be retrieved from.
 */
public int getIcuId() {
	getIcuIdDebug.entry();

	int retVal = icuId;

	getIcuIdDebug.exit(retVal);

	return retVal;
}
/**
 * Set the Codepage Glyph ID that values are to be retrieved from.
 */
public void setIcuId(int icuId) throws ParmException {
	setIcuIdDebug.entry();
   if (setIcuIdDebug.isEnabled(5))
   {
      setIcuIdDebug.log(5, "value = " + icuId);
   }

	// The bounds here are the only range check on IcuId; parseIcuId and setParmByName both route
	// through this setter, so text input and direct calls share the same limits.
	if (	icuId < 0
		 || icuId > 65565) {
		// Rejects values outside 0 to 65565 inclusive with INVALID_MINMAX, leaving the stored
		// icuId unchanged, so a failed set never leaves a half-updated handler. For example, 70000
		// throws and the previous value stays.
		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "IcuId", new Integer(icuId), new Integer(0), new Integer(65565)));
	}

	this.icuId = icuId;

	setIcuIdDebug.exit();
}
	private void parseIcuId(String inputString) throws ParmException
	{
		parseIcuIdDebug.entry();

		try {
			// A malformed string surfaces as NumberFormatException and is rewrapped as INVALID_INT
			// below; an out-of-range number instead reaches setIcuId and fails there with
			// INVALID_MINMAX.
			int parmVal = IntegerParser.parseInt(inputString);

			setIcuId(parmVal);
		} catch(NumberFormatException ne) {
			// Reports the raw input text rather than a number, since no number could be parsed
			// from it.
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "IcuId", inputString));
		}

		parseIcuIdDebug.exit();
	}
	private boolean isIcuIdDefault()
	{
		boolean retVal;
		
		// Zero is the default IcuId, which the property text describes as falling back to the Afp
		// Glyph Name Table.
		retVal = icuId == 0;
		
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
	Object retVal = null;

	if (argumentName.equalsIgnoreCase("codepageName")) {
			retVal = this.codepageName;
	} else if (argumentName.equalsIgnoreCase("icuId")) {
			// IcuId is returned as a String, for example 37 becomes "37", matching the text form
			// accepted by setParmByName.
			retVal = this.icuId + "";
	}

	// Own names never yield null here because both fields are initialised, so a null result means
	// the name was not one of this class's and the superclass is asked.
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
		PropertyInfo propertyInfo = null;
		if (name.equalsIgnoreCase("codepageName"))
		{			propertyInfo = codepageNameProperty;
		}
		else if (name.equalsIgnoreCase("icuId"))
		{			propertyInfo = icuIdProperty;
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
			super.applyParmObjectByName(argumentName, parmHandler);
	}

	/**
	 * Default element name used when writing.
	 *
	 * @return String
	 */
	public String getParmDefaultNode()
	{
		return "CodepageIcu";
	}
}
