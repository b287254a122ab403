package com.selverix.d2e.transform.component.image.generator.parm;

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
 * Abstract parm handler for output clipping: Enable, Width, Height and Units. Each field's default
 * (False, 0, 0, Pels) must agree in init(), in the matching isXxxDefault() test and in its
 * PropertyInfo, or writing will drop or repeat values.
 */
public abstract class OutputClipParmHandler extends ParmHandler
{
	/**
	 * The default "False" here must match init() and isEnableDefault(), because the writer leaves
	 * out any value equal to its default.
	 */
	static final PropertyInfo enableInfo =
		PropertyInfo.newEnum(
			"Enable",
			0,
			new String[] { "True", "False" },
			"com.selverix.d2e.transform.component.image.generator.parm.EnableEnum",
			"False",
			"If True, output clipping is enabled");

	/**
	 * Width and height default to 0, and isWidthDefault() and isHeightDefault() test for exactly
	 * 0.
	 */
	static final PropertyInfo widthInfo =
		PropertyInfo.newInt(
			"Width",
			0,
			"0",
			"The width of the clip area in input coordinates. Clipping is done before converting to output DPI.");

	static final PropertyInfo heightInfo =
		PropertyInfo.newInt(
			"Height",
			0,
			"0",
			"The height of the clip area in input coordinates.  Clipping is done before converting to output DPI.");

	/**
	 * Pels is the only accepted unit, so Units always stays at its default unless a new UnitsEnum
	 * member is added.
	 */
	static final PropertyInfo unitsInfo =
		PropertyInfo.newEnum(
			"Units",
			0,
			new String[] { "Pels" },
			"com.selverix.d2e.transform.component.image.generator.parm.UnitsEnum",
			"Pels",
			"Future use.");

	/* DEBUG */
	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.init");
	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.setParmByName");
	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.writeXml");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.toString");
	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.clone");
	private static final DebugContext getEnableContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.getEnable");
	private static final DebugContext setEnableContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.setEnable");
	private static final DebugContext parseEnableContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.parseEnable");
	private static final DebugContext getWidthContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.getWidth");
	private static final DebugContext setWidthContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.setWidth");
	private static final DebugContext parseWidthContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.parseWidth");
	private static final DebugContext getHeightContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.getHeight");
	private static final DebugContext setHeightContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.setHeight");
	private static final DebugContext parseHeightContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.parseHeight");
	private static final DebugContext getUnitsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.getUnits");
	private static final DebugContext setUnitsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.setUnits");
	private static final DebugContext parseUnitsContext =
		Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.OutputClipParmHandler.parseUnits");
	/* END DEBUG */

	/** Writing tips used when writing this parm object
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/** <I>(D)</I> Field Enable
	 */
	protected EnableEnum enable;

	/** <I>(D)</I> Field Width
	 */
	protected int width;

	/** <I>(D)</I> Field Height
	 */
	protected int height;

	/** <I>(D)</I> Field Units
	 */
	protected UnitsEnum units;

	/** Global parmInfo for ParmHandler
	 */
	public static final OutputClipParmInfo parmInfo = new OutputClipParmInfo();

	//************************************************************
	//* Construction management methods
	//************************************************************

	public OutputClipParmHandler()
	{
		super();
		// The constructor calls the overridable init(), so a subclass override runs before that
		// subclass's own field initializers have been applied.
		init();
	}

	public void init()
	{
		DebugContext dc = initContext;
		dc.entry();
		// Base state is reset first; the four fields below are then set to the same defaults that
		// the isXxxDefault() methods test for.
		super.init();
		this.enable = EnableEnum.falseValue;
		this.width = 0;
		this.height = 0;
		this.units = UnitsEnum.pels;
		dc.exit();
	}

	//************************************************************
	//* Parmlist access methods
	//************************************************************

	// SetParmByName
	//
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Names match without regard to case; any name not listed here goes to the superclass,
		// which decides how unknown names are handled.
		if (name.equalsIgnoreCase("Enable"))
		{
			parseEnable(value);
		}
		else if (name.equalsIgnoreCase("Width"))
		{
			parseWidth(value);
		}
		else if (name.equalsIgnoreCase("Height"))
		{
			parseHeight(value);
		}
		else if (name.equalsIgnoreCase("Units"))
		{
			parseUnits(value);
		}
		else
		{
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	//************************************************************
	//* Serialization methods
	//************************************************************

	/** Express the content of this ParmHandler as a series of bytes in XML-format
	 */
	public void toWriter(IParmObjectWriter writer, boolean addClassName, String node)
		throws IOException
	{

		// A null or empty node falls back to "OutputClip".
		if (node == null || node.length() == 0)
		{
			node = getParmDefaultNode();
		}

		// Set the writing tips so other objects we
		// use know how to prefer to be represented.
		writer.setWritingTips(writingTips);

		// Write the name of our element first.
		if (addClassName)
		{
			// With addClassName set, the concrete subclass name is written, not this abstract
			// class's name.
			writer.startElement(node, getClass().getName());
		}
		else
		{
			writer.startElement(node);
		}

		// Write parm items
		writePrimatives(writer);
		writeObjects(writer);

		// End of this parm element
		writer.endElement(node);
	}

	/** Writes the primative parameters of this parm
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		// Write primative parameters
		boolean wantsDefaults = writer.wantsDefaults();
		// A field equal to its default is written only when the writer asks for defaults;
		// otherwise it is left out and init() supplies it again on read.
		if (wantsDefaults || !isEnableDefault())
		{
			writer.writePrimativeAsAttribute("enable", getEnable().toString());
		}
		if (wantsDefaults || !isWidthDefault())
		{
			writer.writePrimativeAsAttribute("width", Integer.toString(getWidth()));
		}
		if (wantsDefaults || !isHeightDefault())
		{
			writer.writePrimativeAsAttribute("height", Integer.toString(getHeight()));
		}
		if (wantsDefaults || !isUnitsDefault())
		{
			writer.writePrimativeAsAttribute("units", getUnits().toString());
		}
		super.writePrimatives(writer);
	}

	/** Writes the object members of this parm
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		// Write object parameters

		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	//************************************************************
	//* Parmlist state methods
	//************************************************************

	/** Indicates whether or not all parms managed by this ParmList are in their default state. This is used by the writing process to determin whether to write the ParmHandler tag or not.
	 */
	public boolean isDefault()
	{
		// The handler is default only if all four fields and the superclass state are default; one
		// difference is enough to return false.
		if (!isEnableDefault())
		{
			return false;
		}
		if (!isWidthDefault())
		{
			return false;
		}
		if (!isHeightDefault())
		{
			return false;
		}
		if (!isUnitsDefault())
		{
			return false;
		}
		return super.isDefault();
	}

	/** Compares two ParmObjects for equality.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		// The instanceof test lets subclasses of this handler compare equal when their fields
		// match.
		if (!(o instanceof OutputClipParmHandler))
		{
			return false;
		}
		OutputClipParmHandler that = (OutputClipParmHandler) o;

		// Compare all primative members for equality.
		if (this.enable != that.enable)
		{
			return false;
		}
		if (this.width != that.width)
		{
			return false;
		}
		if (this.height != that.height)
		{
			return false;
		}
		if (this.units != that.units)
		{
			return false;
		}
		return super.equals(o);
	}

	public String toReportString(int indentLevel)
	{
		return toReportString(indentLevel, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indentLevel, StringBuffer sb)
	{
		DebugContext dc = toStringContext;
		dc.entry();
		fillWithIndentation(sb, indentLevel);
		sb.append("Enable = ");
		sb.append(getEnable().toString());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indentLevel);
		sb.append("Width = ");
		sb.append(getWidth());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indentLevel);
		sb.append("Height = ");
		sb.append(getHeight());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indentLevel);
		sb.append("Units = ");
		// No line separator follows Units; the superclass output starts straight after it on the
		// same line.
		sb.append(getUnits().toString());
		super.toReportString(indentLevel, sb);
		dc.exit();
		return sb;
	}

	//************************************************************
	//* Special override methods
	//************************************************************

	/** Returns a clone of this ParmHandler.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneContext;
		dc.entry();
		// Only a shallow copy is made. That is enough here because the fields are ints and shared
		// immutable enum instances.
		OutputClipParmHandler that = (OutputClipParmHandler) super.clone();
		dc.exit();
		return that;
	}

	//************************************************************
	//* Access methods for individual parameters
	//************************************************************

	// Get/Set/Parse/Default methods for Enable parameter

	/** <i>(M)</i> Get Enable
	 */
	public EnableEnum getEnable()
	{
		DebugContext dc = getEnableContext;
		dc.entry();
		EnableEnum value = this.enable;
		dc.exit(value);
		return value;
	}

	/** <i>(M)</i> Set Enable
	 */
	public void setEnable(EnableEnum value) throws ParmException
	{
		DebugContext dc = setEnableContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		this.enable = value;
		dc.exit();
	}

	/** <i>(M)</i> Set Enable
	 */
	private void parseEnable(String value) throws ParmException
	{
		DebugContext dc = parseEnableContext;
		dc.entry();
		setEnable(EnableEnum.fromString(value));
		dc.exit();
	}

	/** <i>(I)</i> Indicate whether Enable is default, used by the writing process
	 */
	private boolean isEnableDefault()
	{
		return this.enable == EnableEnum.falseValue;
	}

	// Get/Set/Parse/Default methods for Width parameter

	/** <i>(M)</i> Get Width
	 */
	public int getWidth()
	{
		DebugContext dc = getWidthContext;
		dc.entry();
		int value = this.width;
		dc.exit(value);
		return value;
	}

	/** <i>(M)</i> Set Width
	 */
	public void setWidth(int value) throws ParmException
	{
		DebugContext dc = setWidthContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		this.width = value;
		dc.exit();
	}

	/** <i>(M)</i> Set Width
	 */
	private void parseWidth(String value) throws ParmException
	{
		DebugContext dc = parseWidthContext;
		dc.entry();
		try
		{
			// A malformed number is turned into a ParmException that names the parameter and the
			// bad text. Negative values are not rejected.
			setWidth(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException nfe)
		{
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_INT, "Width", value));
		}
		dc.exit();
	}

	/** <i>(I)</i> Indicate whether Width is default, used by the writing process
	 */
	private boolean isWidthDefault()
	{
		return this.width == 0;
	}

	// Get/Set/Parse/Default methods for Height parameter

	/** <i>(M)</i> Get Height
	 */
	public int getHeight()
	{
		DebugContext dc = getHeightContext;
		dc.entry();
		int value = this.height;
		dc.exit(value);
		return value;
	}

	/** <i>(M)</i> Set Height
	 */
	public void setHeight(int value) throws ParmException
	{
		DebugContext dc = setHeightContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		this.height = value;
		dc.exit();
	}

	/** <i>(M)</i> Set Height
	 */
	private void parseHeight(String value) throws ParmException
	{
		DebugContext dc = parseHeightContext;
		dc.entry();
		try
		{
			// The same error mapping is used as for Width, with "Height" as the parameter name.
			setHeight(IntegerParser.parseInt(value));
		}
		catch (NumberFormatException nfe)
		{
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_INT, "Height", value));
		}
		dc.exit();
	}

	/** <i>(I)</i> Indicate whether Height is default, used by the writing process
	 */
	private boolean isHeightDefault()
	{
		return this.height == 0;
	}

	// Get/Set/Parse/Default methods for Units parameter

	/** <i>(M)</i> Get Units
	 */
	public UnitsEnum getUnits()
	{
		DebugContext dc = getUnitsContext;
		dc.entry();
		UnitsEnum value = this.units;
		dc.exit(value);
		return value;
	}

	/** <i>(M)</i> Set Units
	 */
	public void setUnits(UnitsEnum value) throws ParmException
	{
		DebugContext dc = setUnitsContext;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		this.units = value;
		dc.exit();
	}

	/** <i>(M)</i> Set Units
	 */
	private void parseUnits(String value) throws ParmException
	{
		DebugContext dc = parseUnitsContext;
		dc.entry();
		setUnits(UnitsEnum.fromString(value));
		dc.exit();
	}

	/** <i>(I)</i> Indicate whether Units is default, used by the writing process
	 */
	private boolean isUnitsDefault()
	{
		return this.units == UnitsEnum.pels;
	}

	/** <I>(M)</I> Returns a property of this ParmObject by name as a String.
	 */
	public Object getParmByName(String name)
	{
		Object result = null;
		// Lookup ignores case. A null result sends the lookup to the superclass. A null enable or
		// units field would throw here.
		if (name.equalsIgnoreCase("enable"))
		{
			result = this.enable.toString();
		}
		else if (name.equalsIgnoreCase("width"))
		{
			result = this.width + "";
		}
		else if (name.equalsIgnoreCase("height"))
		{
			result = this.height + "";
		}
		else if (name.equalsIgnoreCase("units"))
		{
			result = this.units.toString();
		}
		if (result == null)
		{
			result = super.getParmByName(name);
		}
		return result;
	}

	/** Returns a reference to a global constant IParmInfo, used to describe this object.
	 */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	/** <I>(M)</I> Returns a propertyInfo about a property of this ParmHandler identified by name.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo result = null;
		if (name.equalsIgnoreCase("enable"))
		{
			result = enableInfo;
		}
		else if (name.equalsIgnoreCase("width"))
		{
			result = widthInfo;
		}
		else if (name.equalsIgnoreCase("height"))
		{
			result = heightInfo;
		}
		else if (name.equalsIgnoreCase("units"))
		{
			result = unitsInfo;
		}
		if (result == null)
		{
			result = super.getParmInfoByName(name);
		}
		return result;
	}

	/**
	 * 
	 * Indicates whether this generator object is standard style
	 */
	public boolean isStandardStyle()
	{
		return true;
	}

	//************************************************************
	//* Access methods for composite parameters
	//************************************************************

	/** <I>(M)</I> Returns a reference to an embedded ParmHandler by name.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		// This class has no embedded objects of its own, so the lookup always goes to the
		// superclass.
		ParmHandler objRef = null;
		if (objRef == null)
		{
			objRef = super.getParmObjectByName(name);
		}
		return objRef;
	}

	/** <I>(M)</I> Applies an embedded ParmHandler by name.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObjref) throws ParmException
	{
		super.applyParmObjectByName(name, parmObjref);
	}

	public String getParmDefaultNode()
	{
		return "OutputClip";
	}
}
