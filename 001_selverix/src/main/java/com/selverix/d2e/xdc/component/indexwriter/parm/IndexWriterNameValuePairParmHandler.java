/*
 * Holds one string name and one string value for an index writer setting and connects them to the
 * D2E parameter framework. Parsed input arrives through setParmByName, which routes the Name and
 * Value keys in any letter case through parseName and parseValue to the setters and hands every
 * other key to ParmHandler. Output goes through toWriter, which opens an element, writes the two
 * strings as attributes, then writes nested objects, then closes the element. Lookups by key use
 * the same two names before falling back to the superclass, and getKey and setKey are aliases for
 * the name.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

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
 * A parameter object that represents a name value pair.
 */
public abstract class IndexWriterNameValuePairParmHandler extends ParmHandler //NO_UCD
	{
	//
	// Fields
	//
	static final PropertyInfo nameInfo = PropertyInfo.newString(
			"Name", // name
			0, // min length
			"", // default value
			"", // valid values
			StringTypeEnum.ANY);

	/**
	 * Same shape as nameInfo: any string, empty allowed, empty by default. Both fields are
	 * package-visible so IndexWriterNameValuePairInfo can list them.
	 */
	static final PropertyInfo valueInfo = PropertyInfo.newString(
			"Value", // name
			0, // min length
			"", // default value
			"", // valid values
			StringTypeEnum.ANY);

	//
	// D2E framework methods
	//
	private static final DebugContext initDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.init");
	/**
	 * Each DebugContext is fetched once per method name and shared by all instances; methods
	 * bracket their work with its entry and exit calls.
	 */
	private static final DebugContext setParmByNameDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.setParmByName");
	private static final DebugContext writeXmlDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.writeXml");
	private static final DebugContext toStringDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.toString");
	private static final DebugContext cloneDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.clone");

	//
	// User data properties
	//
	private static final DebugContext getNameDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.getName");
	private static final DebugContext setNameDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.setName");
	private static final DebugContext parseNameDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.parseName");
	private static final DebugContext getKeyDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.getKey");
	private static final DebugContext setKeyDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.setKey");
	private static final DebugContext getValueDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.getValue");
	private static final DebugContext setValueDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.setValue");
	private static final DebugContext parseValueDC = Debug.getDC(
			"com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterNameValuePairParmHandler.parseValue");

	//
	// Constants
	//
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//
	// Fields
	//
	/**
	 * The name.
	 */
	protected String name;

	/**
	 * The value.
	 */
	protected String value;
	/**
	 * Must stay below nameInfo and valueInfo. Creating this instance can start initialization of
	 * IndexWriterNameValuePairInfo, whose PROPERTIES array reads those two fields, and they would
	 * still be null if they were declared later.
	 */
	public static final IndexWriterNameValuePairInfo PARM_INFO = new IndexWriterNameValuePairInfo();

	/**
	 * Creates a new IndexWriterNameValuePair object initialized with default values.
	 */
	public IndexWriterNameValuePairParmHandler() //NO_UCD
		{
		super();
		// Gives a new object empty strings rather than nulls, which isNameEmpty, isValueEmpty and
		// equals rely on.
		init();
		}

	/**
	 * Initializes the object with default values.
	 */
	public void init()
		{
		DebugContext dc = initDC;
		dc.entry();

		super.init();
		// Empty string matches the default in nameInfo and valueInfo, so an object in this state
		// is what isDefault reports as default.
		name = "";
		value = "";
		dc.exit();
		}

	/**
	 * Parses an individual attribute or sub-element of an object.
	 * 
	 * @param parmName
	 *            the name of the attribute or sub-element.
	 * @param parmValue
	 *            the value of the attribute or a string representation of the sub-element.
	 * @throws com.selverix.d2e.parm.ParmException
	 *             if the attribute or sub-element is invalid.
	 */
	public void setParmByName(String parmName, String parmValue) throws ParmException
		{
		DebugContext dc = setParmByNameDC;
		dc.entry();

		// The level check keeps the log string from being built when level 5 is off.
		if (dc.isEnabled(5))
			{
			dc.log(5, new StringBuffer().append("name=").append(parmName).append(" : value=").append(parmValue)
					.toString());
			}

		// Keys match ignoring case, so "NAME" and "name" both set the name; unmatched keys are
		// left to ParmHandler.
		if (parmName.equalsIgnoreCase("Name"))
			{
			parseName(parmValue);
			}
		else if (parmName.equalsIgnoreCase("Value"))
			{
			parseValue(parmValue);
			}
		else
			{
			super.setParmByName(parmName, parmValue);
			}
		dc.exit();
		}

	public void toWriter(IParmObjectWriter writer, boolean writeClass, String node) throws IOException //NO_UCD
		{
		String nodeName;
		// A null or empty node falls back to getParmDefaultNode, so toWriter(w, false, "") opens
		// an element named IndexWriterNameValuePair.
		if (node != null && node.length() != 0)
			{
			nodeName = node;
			}
		else
			{
			nodeName = getParmDefaultNode();
			}
		// Tips are set before the element starts so they are in force while its attributes are
		// written.
		writer.setWritingTips(writingTips);
		if (writeClass)
			{
			// Because this class is abstract, the runtime class name passed here is always that of
			// a concrete subclass.
			writer.startElement(nodeName, getClass().getName());
			}
		else
			{
			writer.startElement(nodeName);
			}
		// Attributes go out before nested objects and the closing element, since in XML they
		// belong to the start tag.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
		}

	@Override
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
		{
		// An empty string is skipped unless the writer wants defaults; e.g. name "" and value "x"
		// without defaults writes only value="x".
		boolean wantsDefaults = writer.wantsDefaults();
		if (wantsDefaults || !isNameEmpty())
			{
			writer.writePrimativeAsAttribute("name", getName());
			}
		if (wantsDefaults || !isValueEmpty())
			{
			writer.writePrimativeAsAttribute("value", getValue());
			}
		// Superclass attributes follow name and value.
		super.writePrimatives(writer);
		}

	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException
		{
		writer.wantsDefaultObjects();
		// This type adds no nested objects, so only those of the superclass are written.
		super.writeObjects(writer);
		}

	@Override
	@SuppressWarnings("RedundantIfStatement")
	public boolean isDefault()
		{
		// Default only when both strings are empty and the superclass agrees; name "" with value
		// "1" gives false.
		if (!isNameEmpty()){
			return false;
		}
		if (!isValueEmpty()){
			return false;
		}
		return super.isDefault();
		}

	@Override
	@SuppressWarnings("RedundantIfStatement")
	public boolean equals(Object obj)
		{
		if (obj == null)
			{
			return false;
			}
		// instanceof also accepts any subclass, so objects of two different subclasses with equal
		// strings compare equal if super.equals agrees.
		if (!(obj instanceof IndexWriterNameValuePairParmHandler))
			{
			return false;
			}
		IndexWriterNameValuePairParmHandler other = (IndexWriterNameValuePairParmHandler) obj;
		// Calls equals on this object's own fields, which init keeps non-null.
		if (!name.equals(other.name)){
			return false;
		}
		if (!value.equals(other.value)){
			return false;
		}
		return super.equals(obj);
		}

	public String toReportString(int indent) //NO_UCD
		{
		// Convenience form that builds the report into a fresh buffer.
		return toReportString(indent, new StringBuffer()).toString();
		}

	public StringBuffer toReportString(int indent, StringBuffer buffer) //NO_UCD
		{
		DebugContext dc = toStringDC;
		dc.entry();

		// Layout is an indented "Name = ..." line, then an indented "Value = ..." line, after
		// which the superclass appends its own part.
		fillWithIndentation(buffer, indent);
		buffer.append("Name = ");
		buffer.append(getName());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indent);
		buffer.append("Value = ");
		buffer.append(getValue());

		super.toReportString(indent, buffer);
		dc.exit();
		return buffer;
		}

	public Object clone() throws CloneNotSupportedException
		{
		DebugContext dc = cloneDC;
		dc.entry();

		// Whatever ParmHandler.clone produces is returned, cast to this type.
		IndexWriterNameValuePairParmHandler copy = (IndexWriterNameValuePairParmHandler) super.clone();
		dc.exit();
		return copy;
		}

	public String getName()
		{
		DebugContext dc = getNameDC;
		dc.entry();

		// Read once so the same value is both logged on exit and returned.
		String name1 = name;
		dc.exit(name1);
		return name1;
		}

	public void setName(String name) throws ParmException
		{
		DebugContext dc = setNameDC;
		dc.entry();

		if (dc.isEnabled(5))
			{
			dc.log(5, new StringBuffer().append("value = ").append(name).toString());
			}

		this.name = name;
		dc.exit();
		}

	private void parseName(String parmValue) throws ParmException
		{
		DebugContext dc = parseNameDC;
		dc.entry();

		// A string property needs no conversion, so the raw text is stored through setName.
		setName(parmValue);
		dc.exit();
		}

	private boolean isNameEmpty()
		{
		// Relies on name being non-null; init sets it to the empty string.
		return name.equals("");
		}

	public String getKey()
		{
		DebugContext dc = getKeyDC;
		dc.entry();
		// A pair's key is its name; setKey writes the name in the same way.
		String key = getName();
		dc.exit(key);
		return key;
		}

	public void setKey(String key) throws ParmException
		{
		DebugContext dc = setKeyDC;
		dc.entry();
		setName(key);
		dc.exit(key);
		}

	public String getValue()
		{
		DebugContext dc = getValueDC;
		dc.entry();

		String value1 = value;
		dc.exit(value1);
		return value1;
		}

	public void setValue(String value) throws ParmException
		{
		DebugContext dc = setValueDC;
		dc.entry();

		if (dc.isEnabled(5))
			{
			dc.log(5, new StringBuffer().append("value = ").append(value).toString());
			}

		this.value = value;
		dc.exit();
		}

	private void parseValue(String parmValue) throws ParmException
		{
		DebugContext dc = parseValueDC;
		dc.entry();

		// Stored as given through setValue, with no conversion.
		setValue(parmValue);
		dc.exit();
		}

	private boolean isValueEmpty()
		{
		// Relies on value being non-null, as init leaves it.
		return value.equals("");
		}

	public Object getParmByName(String parmName)
		{
		Object result = null;
		// Unknown keys leave result null and go to ParmHandler; a known key also goes there if its
		// field holds null.
		if (parmName.equalsIgnoreCase("name"))
			{
			result = name;
			}
		else if (parmName.equalsIgnoreCase("value"))
			{
			result = value;
			}
		if (result == null)
			{
			result = super.getParmByName(parmName);
			}
		return result;
		}

	public IParmInfo getParmInfo()
		{
		// Every instance returns the same shared metadata object.
		return PARM_INFO;
		}

	public PropertyInfo getParmInfoByName(String parmName)
		{
		PropertyInfo info = null;
		// Returns the static PropertyInfo for the key, ignoring case, or asks the superclass.
		if (parmName.equalsIgnoreCase("name"))
			{
			info = nameInfo;
			}
		else if (parmName.equalsIgnoreCase("value"))
			{
			info = valueInfo;
			}
		if (info == null)
			{
			info = super.getParmInfoByName(parmName);
			}
		return info;
		}

	public boolean isStandardStyle() //NO_UCD
		{
		return true;
		}

	public ParmHandler getParmObjectByName(String parmName)
		{
		ParmHandler handler = null;
		// handler starts null, so the check always passes and the lookup goes straight to
		// ParmHandler; this type has no child parameter objects.
		if (handler == null)
			{
			handler = super.getParmObjectByName(parmName);
			}
		return handler;
		}

	public void applyParmObjectByName(String parmName, ParmHandler handler) throws ParmException //NO_UCD
		{
		super.applyParmObjectByName(parmName, handler);
		}

	public String getParmDefaultNode()
		{
		// Element name toWriter uses when no node is given.
		return "IndexWriterNameValuePair";
		}
	}
