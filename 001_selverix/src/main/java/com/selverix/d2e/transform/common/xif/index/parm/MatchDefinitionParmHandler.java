package com.selverix.d2e.transform.common.xif.index.parm;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.exceptions.InvalidREException;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.RegularExpression;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Defines a single index entry match definition.  The entry name is the index
 * entry key; an asterisk searches all entries.  Matching can either be normal
 * or inverted.  The match string is either a literal string or a regular
 * expression.
 */
public abstract class MatchDefinitionParmHandler extends ParmHandler
{
	//===========================================================
	// Standard Properties 
	//===========================================================

	// Property for match inversion.
	static final PropertyInfo invertMatchProperty = 
		PropertyInfo.newBoolean ("InvertMatch", 0, 
			"false", "Invert the sense of matching, to select non-matching entries.");

	// Property to specify the name of the  entry to match.
	static final PropertyInfo entryNameProperty = 
		PropertyInfo.newString 
			("EntryName", 0, "", "The index entry key. * searches all entries.",
			 StringTypeEnum.ANY);

	// Property to specify match string.
	static final PropertyInfo matchStringProperty = 
		PropertyInfo.newString 
			("MatchString", 0, "", "Either a literal string or a regular expression.",
			 StringTypeEnum.REGULAR_EXPRESSION);


	//===========================================================
	// Standard Debug Contexts
	//===========================================================
	
	// General Class Contexts
	private static final DebugContext initDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.init");
	private static final DebugContext setParmByNameDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.clone");
	
	// InvertMatch Contexts
	private static final DebugContext getInvertMatchDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.getInvertMatch");
	private static final DebugContext setInvertMatchDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.setInvertMatch");
	private static final DebugContext parseInvertMatchDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.parseInvertMatch");
	
	// EntryName Contexts
	private static final DebugContext getEntryNameDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.getEntryName");
	private static final DebugContext setEntryNameDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.setEntryName");
	private static final DebugContext parseEntryNameDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.parseEntryName");

	// MatchString Contexts
	private static final DebugContext getMatchStringDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.getMatchString");
	private static final DebugContext setMatchStringDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.setMatchString");
	private static final DebugContext parseMatchStringDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.parseMatchString");
	private static final DebugContext getMatchStringREDebug = Debug.getDC
			("com.selverix.d2e.transform.common.xif.index.parm"
			 + ".MatchDefinitionParmHandler.getMatchStringRE");
	
	//===========================================================
	// Member Variables
	//===========================================================

	// Formatting tips that define how this object is to be formatted on xml
	// output.
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
		
	// This field is true for inverted matching (select entries that don't
	// meet the match rule).  The default is false.
	protected boolean invertMatch;
		
	// This field is the index entry key to match.
	protected String entryName;

	// The string to match, which can be a literal string or a regular
	// expression.
	protected String matchString;

	// The compiled regular expression for the match string; null until a
	// match string has been set.
	protected RegularExpression matchRegex;


	//===========================================================
	/*          P R I M  M E T H O D S -- Public 
	 * ===========================================================*/

	/**
	 * Sets the default value of each field.
	 */
	public MatchDefinitionParmHandler ()
	{
		// Defaults come from init so that the constructor and a later reset leave the handler in
		// the same state.
		init ();
	}	

	/**
	 * Initializes the fields to their default values.
	 */
	public void init ()
	{
		// Resets matchRegex to null as well, so getMatchStringRE returns null until a MatchString
		// is set again.
		DebugContext dc = initDebug; dc.entry();

		// Let the base class initialize
		super.init ();

		// Set up defaults
		invertMatch = false;
		// Defaults are empty strings rather than null, so the default checks and equals can call
		// String.equals on these fields directly.
		entryName = "";
		matchString = "";
		matchRegex = null;

		dc.exit();
	}
	
	/**
	 * Sets the specified field value.
     * @param name the name of the field that is being set.
     * @param value the value for this field.
	 */
	public void setParmByName (String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameDebug; dc.entry();
		// Checking the level first avoids building the log message when level 5 is off.
		if (dc.isEnabled (5))
			dc.log (5, 
			        "name=" + name + " : value=" + value);
	
		// Property names match case-insensitively, so "invertmatch" and "INVERTMATCH" both reach
		// parseInvertMatch. Any other name goes to the base class, which decides whether it is
		// accepted.
		if (name.equalsIgnoreCase ("InvertMatch"))
			parseInvertMatch (value);
		else if (name.equalsIgnoreCase ("EntryName"))
			parseEntryName (value);
		else if (name.equalsIgnoreCase ("MatchString"))
			parseMatchString (value);
		else super.setParmByName (name, value);
		dc.exit ();
	}

	//===========================================================
	/*         I M P O R T A N T   M E T H O D S -- Public 
	 * ===========================================================*/
	
	/**
	 * Writes xml for all fields (including inherited ones) - that is not
	 * set to their default value.
     * 
     * @param writer the object that specifies how the xml is to be written.
     * @param writeClassName Enables writing of the class name as an
     *		attribute.
     * @param fieldName Specify the field name of the node.
     * @exception IOException An exception occurred during writing.
     */
	public void toWriter (IParmObjectWriter writer, boolean writeClassName,
	  	String fieldName) throws IOException
	{
		String nodeName = null;
		// A null or empty fieldName falls back to the default node name "MatchDefinition".
		if (fieldName == null || fieldName.length() == 0)
			nodeName = getParmDefaultNode ();
		else
			nodeName = fieldName;
			
		// The writing tips are set before startElement so that the attribute layout applies to
		// this element.
		writer.setWritingTips (writingTips);
		if (writeClassName)
			writer.startElement (nodeName, getClass().getName());
		else
			writer.startElement (nodeName);
		// Primitive fields are written as attributes before any child objects, so they stay on
		// this element's start tag.
		writePrimatives (writer);
		writeObjects (writer);
		writer.endElement (nodeName);
	}
	
	/**
	 * Writes xml for all primative fields, including inherited ones.
     * @param writer the object that specifies how the xml is to be written.
     * @exception IOException An exception occurred during writing.
     */
	protected void writePrimatives (IParmObjectWriter writer) throws IOException
	{
		// When the writer wants defaults, every field is written. Otherwise only fields that
		// differ from their defaults are written, so an all-default handler writes no attributes
		// of its own.
		boolean force = writer.wantsDefaults ();
		
		if (force || !isInvertMatchDefault())
		{
			// The boolean is written as the text "true" or "false" through string concatenation.
			writer.writePrimativeAsAttribute ("invertMatch",
				getInvertMatch() + "");
		}
		
		if (force || !isEntryNameDefault())
		{
			writer.writePrimativeAsAttribute ("entryName",
				getEntryName());
		}
		
		if (force || !isMatchStringDefault())
		{
			writer.writePrimativeAsAttribute ("matchString",
				getMatchString());
		}
		// Inherited primitive attributes follow this class's own attributes.
		super.writePrimatives (writer);
	}
	
	/**
	 * Writes xml for all inherited object fields.
     * @param writer the object that specifies how the xml is to be written.
     * @exception IOException An exception occurred during writing.
     */
	protected void writeObjects (IParmObjectWriter writer) throws IOException
	{	
		// This class has no object fields of its own.
		if (writer.wantsDefaultObjects())
		{
		}

		// let super object write object fields (that this class didn't write).
		super.writeObjects (writer);
	}
	
	/**
	 * Return true if this object only has default values.
	 */
	public boolean isDefault ()
	{
		// Returns false at the first field that differs from its default. The base class decides
		// only when all three fields here are default.
		if (!isInvertMatchDefault())
			return (false);
		
		if (!isEntryNameDefault())
			return (false);
		
		if (!isMatchStringDefault())
			return (false);
		
		return (super.isDefault ());
	}
	
	/**
	 * Return true if the passed object has the same field values as this 
	 * object.
	 */
	public boolean equals (Object target)
	{
		if (target == null)
			return (false);
			
		if (!(target instanceof MatchDefinitionParmHandler))
			return (false);
		MatchDefinitionParmHandler tgt = (MatchDefinitionParmHandler) target;

		// Only matchString is compared, not matchRegex, because matchRegex is compiled from it.
		if (invertMatch != tgt.invertMatch)
			return (false);
		if (!entryName.equals (tgt.entryName))
			return (false);
		if (!matchString.equals (tgt.matchString))
			return (false);
		// Base-class fields are compared last, after this class's fields all match.
		return (super.equals (target));
	}

	/**
	 * Returns the field values as a String (including field names).  The
     * String will be formatted with the given indentation level.
     * @param indent The number of indentations levels to write.
     */
	public String toReportString (int indent)
	{
		StringBuffer buffer = new StringBuffer();
		buffer = toReportString (indent, buffer);
		return (buffer.toString());
	}
	
	/**
	 * Returns the field values as a String (including field names).  The
     * String will be formatted with the given indentation level.
     * @param indent The number of indentations levels to write.
     * @return Returns the provided buffer to support method chaining.
     */
	public StringBuffer toReportString (int indent, StringBuffer buffer)
	{
		DebugContext dc = toStringDebug; dc.entry();

		// Every line starts with the indentation for the given level, so nested handlers line up
		// under their parent.
		fillWithIndentation (buffer, indent);
		buffer.append ("InvertMatch = ");
		buffer.append (getInvertMatch());
		buffer.append (LINE_SEPARATOR);
		
		fillWithIndentation (buffer, indent);
		buffer.append ("EntryName = ");
		buffer.append (getEntryName());
		buffer.append (LINE_SEPARATOR);

		fillWithIndentation (buffer, indent);
		buffer.append ("MatchString = ");
		buffer.append (getMatchString());
		
		// Inherited fields are appended to the same buffer after MatchString.
		super.toReportString (indent, buffer);

		dc.exit ();
		return (buffer);
	}
	
	/**
	 * Return a clone of this object.
	 */
	public Object clone () throws CloneNotSupportedException
	{
		DebugContext dc = cloneDebug; dc.entry();
	
		MatchDefinitionParmHandler obj = (MatchDefinitionParmHandler) super.clone();

		dc.exit();
		return obj;
	}
	

	//===========================================================
	/*        M E T H O D S -- Public Get & Set
	 * ===========================================================*/
	
	/**
	 * Returns the field's value.
     * @return the field's value.
	 */
	public boolean getInvertMatch ()
	{
		DebugContext dc = getInvertMatchDebug; dc.entry();
		boolean value = invertMatch;
		dc.exit (value);
		return value;
	}
	
	/**
	 * Sets the field's value.
     * @param value the value for this field.
	 */
	public void setInvertMatch (boolean value) throws ParmException
	{
		DebugContext dc = setInvertMatchDebug; dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + value);
		invertMatch = value;
		dc.exit();
	}

	/**
	 * Sets the field from the passed string value.
     * @param element the string that provides the property's value.
	 */
	private void parseInvertMatch (String element) throws ParmException
	{
		DebugContext dc = parseInvertMatchDebug; dc.entry();
		// BooleanParser reports unparseable text with NumberFormatException. That exception is
		// rethrown as a ParmException naming InvertMatch and the rejected text.
		try { setInvertMatch (BooleanParser.parseBoolean (element)); }
		catch (NumberFormatException e) {
		    throw new ParmException (new ParmMessage (ParmMessageID.INVALID_BOOLEAN, 
		    	        "InvertMatch", element));
		}	
		dc.exit();
	}

	//===========================================================
	/*        M E T H O D S -- Private Defaults
	 * ===========================================================*/
	
	/** 
	 * Return true if the current value is the default.
	 */
	private boolean isInvertMatchDefault()
	{
		return (invertMatch == false);
	}

	//===========================================================
	/*        M E T H O D S -- Public Get & Set
	 * ===========================================================*/
	
	/**
	 * Returns the field's value.
     * @return the field's value.
	 */
	public String getEntryName()
	{
		DebugContext dc = getEntryNameDebug; dc.entry();
		String value = entryName;
		dc.exit (value);
		return value;
	}
	
	/**
	 * Sets the field's value.
     * @param value the value for this field.
	 */
	public void setEntryName (String value) throws ParmException
	{
		DebugContext dc = setEntryNameDebug; dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + value);
		entryName = value;
		dc.exit();
	}

	/**
	 * Sets the field from the passed string value.
     * @param element the string that provides the property's value.
	 */
	private void parseEntryName (String element) throws ParmException
	{
		DebugContext dc = parseEntryNameDebug; dc.entry();
		
		setEntryName (element);
				
		dc.exit();
	}

	//===========================================================
	/*        M E T H O D S -- Private Defaults
	 * ===========================================================*/
	
	/** 
	 * Return true if the current value is the default.
	 */
	private boolean isEntryNameDefault()
	{
		return (entryName.equals (""));
	}


	//===========================================================
	/*        M E T H O D S -- Public Get & Set
	 * ===========================================================*/
	
	/**
	 * Returns the field's value.
     * @return the field's value.
	 */
	public String getMatchString()
	{
		DebugContext dc = getMatchStringDebug; dc.entry();
		String value = matchString;
		dc.exit (value);
		return value;
	}
	
	/**
	 * Returns the compiled regular expression for the match string.
     * @return the compiled regular expression; null if no match string
     *		has been set.
	 */
	public RegularExpression getMatchStringRE()
	{
		DebugContext dc = getMatchStringREDebug; dc.entry();
		RegularExpression value = matchRegex;
		dc.exit (value);
		return value;
	}
		
	/**
	 * Sets the field's value.
     * @param value the value for this field.
	 */
	public void setMatchString (String value) throws ParmException
	{
		DebugContext dc = setMatchStringDebug; dc.entry();
		if (dc.isEnabled (5))
			dc.log (5, "value = " + value);

		// Compile the regular expression.
		try
			{ matchRegex = new RegularExpression (value); } 
		catch (SelverixException e1) {
		    // The pattern is compiled before matchString is assigned. On a bad pattern this throws
		    // first, so both matchString and matchRegex keep their previous values.
		    throw new InvalidREException (value, "MatchString");
		}			
			
		// Assigned only after a successful compile, so a stored match string always has a compiled
		// matchRegex to go with it.
		matchString = value;
	
		dc.exit();
	}

	/**
	 * Sets the field from the passed string value.
     * @param element the string that provides the property's value.
	 */
	private void parseMatchString (String element) throws ParmException
	{
		DebugContext dc = parseMatchStringDebug; dc.entry();
		
		setMatchString (element);
				
		dc.exit();
	}

	//===========================================================
	/*        M E T H O D S -- Private Defaults
	 * ===========================================================*/
	
	/** 
	 * Return true if the current value is the default.
	 */
	private boolean isMatchStringDefault()
	{
		return (matchString.equals (""));
	}

	//===========================================================
	/*          M E T H O D S -- Public Get & Set
	 * ===========================================================*/
	
	/**
	 * Returns the field's value.
     * @param name the field name (should be case-insensitive).
     * @return the field's value.
	 */
	public Object getParmByName (String name)
	{
		Object value = null;
		// Names compare case-insensitively. InvertMatch is returned as the text "true" or "false",
		// not as a Boolean.
		if (name.equalsIgnoreCase ("invertMatch"))
			value = invertMatch + "";
		else if (name.equalsIgnoreCase ("entryName"))
			value = entryName;
		else if (name.equalsIgnoreCase ("matchString"))
			value = matchString;
		// A null result means the name is not one of this class's fields, so lookup passes to the
		// base class.
		if (value == null)
			value = super.getParmByName (name);
		return (value);
	}
	
	/**
     * Gets the information about the parameters this object accepts. Models
     *		can provide this information, or can leave this to a base method.
     * @return The document information for this class.
     */
	public IParmInfo getParmInfo ()
		{ return (parmInfo); }
	
	/**
     * Gets the information about an individual property.
     * @param name The name of the property.
     * @return the PropertyInfo object for the property, or null if the name
     *		is not a parameter for this class.
     */
	public PropertyInfo getParmInfoByName (String name)
	{
		PropertyInfo pi = null;
		// Lookup uses the same case-insensitive names as getParmByName. Unknown names go to the
		// base class, which may return null.
		if (name.equalsIgnoreCase ("invertMatch"))
			pi = invertMatchProperty;
		else if (name.equalsIgnoreCase ("entryName"))
			pi = entryNameProperty;
		else if (name.equalsIgnoreCase ("matchString"))
			pi = matchStringProperty;
		if (pi == null)
			pi = super.getParmInfoByName (name);
		return (pi);
	}
	
	/**
	 * Returns true if this parm object uses a standard style --
	 * one field per primative parameter and Object.  Parm objects
	 * that do not follow this style, but instead use a "Properties"
	 * node for property values, will return false.
	 *
	 * @return returns true if standard style, else false.
	 */
	public boolean isStandardStyle()
	{
		return (true);
	}

	/**
	 * Returns the object contained in the specified field.
     * @param name the field name (should be case-insensitive).
     * @return returns the object contained in the field.
	 */
	@Override
	public ParmHandler getParmObjectByName (String name)
	{
		// This class has no object fields of its own, so every lookup is answered by the base
		// class.
		ParmHandler value = null;
		 
		if (value == null)
			value = super.getParmObjectByName (name);
		
		return (value);
	}

	/**
	 * Sets the field's value by applying the contents of the passed object.
     * @param name the field name (should be case-insensitive).
     * @param obj the object containing the new values.
     * @exception ParmException An error occurred setting the value.
	 */
	@Override
	public void applyParmObjectByName (String name, ParmHandler obj) throws ParmException
	{
		super.applyParmObjectByName (name, obj);
	}

    /**
     * Gets the default name for this node.  All ParmHandler objects have
     * a default name, which is used whenever they are embedded in another
     * ParmHandler object and a node name is not explicitly provided.
     * @return The default name for this node.
     */
    public String getParmDefaultNode ()
    	{ return ("MatchDefinition"); }

	//===========================================================
	/*            M E M B E R   V A R I A B L E S 
	 * ===========================================================*/
	
	// Contains all of the information that describes all of the model
	// parameters.
	public static final MatchDefinitionInfo parmInfo = new MatchDefinitionInfo();

}
