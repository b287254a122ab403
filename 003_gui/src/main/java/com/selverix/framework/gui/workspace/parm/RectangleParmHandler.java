/*
 * Holds an integer rectangle (x, y, width, height) as a parameter object. It can be filled from
 * name/value strings, read back by name, compared, cloned, reported as text and written through an
 * IParmObjectWriter. String input enters through setParmByName, which matches names regardless of
 * case. It passes each value to a parse helper, which converts the text and calls the matching
 * setter. Each override handles the four fields first and then defers to the ParmHandler version,
 * so inherited state is always processed too. All four fields default to 0, the value init assigns
 * and the default checks test.
 */
package com.selverix.framework.gui.workspace.parm;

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
 * To store x, y, width and height.
 */
public abstract class RectangleParmHandler extends ParmHandler {

	/**
	 * Metadata for each property: its name, default 0 and description; RectangleParmInfo lists
	 * these constants and getParmInfoByName returns them by name.
	 */
	static final PropertyInfo PROPERTY_INFO_X =
	    PropertyInfo.newInt(
	        "X",
	        0,
	        "",
	        "The value of the x co-ordinate.");
	
	static final PropertyInfo PROPERTY_INFO_Y =
	    PropertyInfo.newInt(
	        "Y",
	        0,
	        "",
	        "The value of the y co-ordinate.");
	
	static final PropertyInfo PROPERTY_INFO_Width =
	    PropertyInfo.newInt(
	        "Width",
	        0,
	        "",
	        "The width relative to the x co-ordinate.");
	
	static final PropertyInfo PROPERTY_INFO_Height =
	    PropertyInfo.newInt(
	        "Height",
	        0,
	        "",
	        "The height relative to the y co-ordinate.");
	
	/** Debugging contexts */
	private static final DebugContext
	    m_dcInit = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.init");
	/**
	 * One context per method, each created from a name string that ends in that method's name.
	 */
	private static final DebugContext
	    m_dcSetParmByName = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.setParmByName");
	private static final DebugContext
	    m_dcWriteXml = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.writeXml");
	private static final DebugContext
	    m_dcToString = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.toString");
	private static final DebugContext
	    m_dcClone = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.clone");
	private static final DebugContext
	    m_dcGetX = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.getX");
	private static final DebugContext
	    m_dcSetX = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.setX");
	private static final DebugContext
	    m_dcParseX = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.parseX");
	private static final DebugContext
	    m_dcGetY = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.getY");
	private static final DebugContext
	    m_dcSetY = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.setY");
	private static final DebugContext
	    m_dcParseY = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.parseY");
	private static final DebugContext
	    m_dcGetWidth = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.getWidth");
	private static final DebugContext
	    m_dcSetWidth = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.setWidth");
	private static final DebugContext
	    m_dcParseWidth = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.parseWidth");
	private static final DebugContext
	    m_dcGetHeight = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.getHeight");
	private static final DebugContext
	    m_dcSetHeight = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.setHeight");
	private static final DebugContext
	    m_dcParseHeight = Debug.getDC("com.selverix.framework.gui.workspace.parm.RectangleParmHandler.parseHeight");
	
	public static final String XML_ELEMENT = "rectangle";
	
	/**
	 * Applied to the writer at the start of every toWriter call, before the start element is
	 * written.
	 */
	private static final WritingTips WRITING_TIPS =
		WritingTips.ATTS_ON_MANY_LINES;

	/** The value of the x co-ordinate.*/	
	protected int m_x;
	/** The value of the y co-ordinate.*/	
	protected int m_y;
	/** The width relative to the x co-ordinate.*/	
	protected int m_width;
	/** The height relative to the y co-ordinate.*/	
	protected int m_height;
	
	
	/**
	 * Constructs default parmobject.
	 */
	public RectangleParmHandler() {
		// Runs the same reset as init, so a new object starts with all four fields at 0.
		init();
	}
	
	/**
	 * Resets the fields to their default values.
	 */
	public void init() {
		final DebugContext dc = m_dcInit;
		dc.entry();
		
		super.init();
		
		// 0 matches each PropertyInfo default and the is...DefaultValue checks, so after init
		// writePrimatives omits all four fields unless the writer wants defaults.
		m_x = 0;
		m_y = 0;
		m_width = 0;
		m_height = 0;
		
		dc.exit();	
	}
	
	/**
	 * name must be non-null, since equalsIgnoreCase is called on it. "x", "X" and "WIDTH" all
	 * reach a branch here, and any other name goes to ParmHandler.setParmByName. A value that
	 * fails to parse raises ParmException and leaves the field unchanged.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();
		
		// The level check keeps the log string from being built unless level 5 is enabled.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
		
		if (name.equalsIgnoreCase(
		    "X"
		
		)) {
			parseX(value);
		} else
		if (name.equalsIgnoreCase(
		    "Y"
		
		)) {
			parseY(value);
		} else
		if (name.equalsIgnoreCase(
		    "Width"
		
		)) {
			parseWidth(value);
		} else
		if (name.equalsIgnoreCase(
		    "Height"
		
		)) {
			parseHeight(value);
		} else
		{
			super.setParmByName(name, value);
		}
		
		dc.exit();
	}
	
	/**
	 * The node name is the caller's if it is non-empty, otherwise getParmDefaultNode gives
	 * "Rectangle". With includeClass, the runtime class name is recorded, so a RectangleParm
	 * instance writes its own class rather than this abstract one. The element is closed under the
	 * same nodeName it was opened with.
	 */
	public void toWriter(
		IParmObjectWriter writer,
		boolean includeClass,
		String nodeNameOrNull
	) throws IOException {
		final String nodeName;
		
		if (nodeNameOrNull == null ||
	    	nodeNameOrNull.length() == 0
		) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}
		
	    writer.setWritingTips(WRITING_TIPS);
	
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
	
		// Attributes are written before writeObjects runs.
		writePrimatives(writer);
		writeObjects(writer);
		
		writer.endElement(nodeName);
	}
	
	/**
	 * Example: with x=10, y=0, width=0, height=5 and wantsDefaults false, only x="10" and
	 * height="5" are written. A fresh object reading them back keeps y and width at 0 from init,
	 * so the values round-trip.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		final boolean wantsDefaults = writer.wantsDefaults();
		
		if (wantsDefaults || !isXDefaultValue()) {
		     writer.writePrimativeAsAttribute("x", Integer.toString(getX()));	
	    }
		
		if (wantsDefaults || !isYDefaultValue()) {
		     writer.writePrimativeAsAttribute("y", Integer.toString(getY()));	
	    }
		
		if (wantsDefaults || !isWidthDefaultValue()) {
		     writer.writePrimativeAsAttribute("width", Integer.toString(getWidth()));	
	    }
		
		if (wantsDefaults || !isHeightDefaultValue()) {
		     writer.writePrimativeAsAttribute("height", Integer.toString(getHeight()));	
	    }
		
		// Inherited attributes come after the four rectangle attributes.
		super.writePrimatives(writer);
	}
	
	/**
	 * No object-valued properties exist at this level, so only the inherited objects are written.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		writer.wantsDefaultObjects();
		
	    super.writeObjects(writer);
	}
	
	/**
	 * True only when all four fields are 0 and ParmHandler also reports default; the first
	 * non-zero field returns false without checking the rest.
	 */
	public boolean isDefault()
	{
	
		if (!isXDefaultValue()) {
			return false;
	    }
		
		if (!isYDefaultValue()) {
			return false;
	    }
		
		if (!isWidthDefaultValue()) {
			return false;
	    }
		
		if (!isHeightDefaultValue()) {
			return false;
	    }
		
		return super.isDefault();
	}
	
	/**
	 * Compares the four ints one by one, then defers to ParmHandler.equals. The type test accepts
	 * any RectangleParmHandler subclass, so a RectangleParm can match another subclass instance
	 * with equal fields at this stage.
	 */
	public boolean equals(Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}
		
		if (!(anotherObject instanceof RectangleParmHandler)) {
			return false;
		}
		
		final RectangleParmHandler obj = (RectangleParmHandler)anotherObject;
		
		if (m_x != obj.m_x) {
			return false;
		}
		
		if (m_y != obj.m_y) {
			return false;
		}
		
		if (m_width != obj.m_width) {
			return false;
		}
		
		if (m_height != obj.m_height) {
			return false;
		}
		
		return super.equals(anotherObject);
	}
	
	/**
	 * Reports into a new buffer and returns its text.
	 */
	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	/**
	 * Appends one indented "Name = value" line per field to the caller's buffer, for example "X =
	 * 3", then lets ParmHandler append its part. It returns that same buffer, so calls can be
	 * chained.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		final DebugContext dc = m_dcToString;
		dc.entry();
		
		fillWithIndentation(sb, indent);
		sb.append("X = ");
		sb.append(getX());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Y = ");
		sb.append(getY());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Width = ");
		sb.append(getWidth());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Height = ");
		sb.append(getHeight());
		super.toReportString(indent, sb);
		
		dc.exit();
		return sb;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		final DebugContext dc = m_dcClone;
		dc.entry();
		
		final RectangleParmHandler clone;
	    // The copy comes from ParmHandler.clone; the four fields are primitive ints, so nothing
	    // here needs a deep copy.
	    clone = (RectangleParmHandler)super.clone();
		
		dc.exit();
		return clone;
	}
	
	/**
	 * Reads the field directly and also hands the value to dc.exit.
	 */
	public int getX() {
		final DebugContext dc = m_dcGetX;
		dc.entry();
		
		int value = m_x;
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * Accepts any int with no range check, so negative coordinates are stored as given.
	 */
	public void setX(final int value) throws ParmException {
		final DebugContext dc = m_dcSetX;
		dc.entry();
		
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
	
		m_x = value;
		
		dc.exit();
	}
	
	/**
	 * Converts the text with IntegerParser and stores it through setX. A NumberFormatException
	 * becomes a ParmException carrying INVALID_INT, the property name "X" and the raw text. setX
	 * is then never reached, so m_x keeps its old value.
	 */
	private void parseX(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseX;
		dc.entry();
		
		try {
			setX(IntegerParser.parseInt(value));
		} catch (NumberFormatException nfe) {
			throw  new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"X",
					value));
		}
		
		dc.exit();
	}
	
	/**
	 * Used by writePrimatives and isDefault; the 0 must stay in step with init and
	 * PROPERTY_INFO_X.
	 */
	private boolean isXDefaultValue()
	{
		return (m_x == (0));
	}
	
	public int getY() {
		final DebugContext dc = m_dcGetY;
		dc.entry();
		
		int value = m_y;
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * Like setX, this stores any int without checking it.
	 */
	public void setY(final int value) throws ParmException {
		final DebugContext dc = m_dcSetY;
		dc.entry();
		
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
	
		m_y = value;
		
		dc.exit();
	}
	
	/**
	 * Same conversion as parseX; errors name the property "Y".
	 */
	private void parseY(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseY;
		dc.entry();
		
		try {
			setY(IntegerParser.parseInt(value));
		} catch (NumberFormatException nfe) {
			throw  new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"Y",
					value));
		}
		
		dc.exit();
	}
	
	private boolean isYDefaultValue()
	{
		return (m_y == (0));
	}
	
	public int getWidth() {
		final DebugContext dc = m_dcGetWidth;
		dc.entry();
		
		int value = m_width;
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * Nothing requires width to be non-negative: -10 is stored, counts as non-default and is
	 * written as width="-10".
	 */
	public void setWidth(final int value) throws ParmException {
		final DebugContext dc = m_dcSetWidth;
		dc.entry();
		
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
	
		m_width = value;
		
		dc.exit();
	}
	
	/**
	 * Same conversion as parseX; errors name the property "Width".
	 */
	private void parseWidth(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseWidth;
		dc.entry();
		
		try {
			setWidth(IntegerParser.parseInt(value));
		} catch (NumberFormatException nfe) {
			throw  new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"Width",
					value));
		}
		
		dc.exit();
	}
	
	/**
	 * A zero width counts as default, so it is left out of output unless the writer wants
	 * defaults.
	 */
	private boolean isWidthDefaultValue()
	{
		return (m_width == (0));
	}
	
	public int getHeight() {
		final DebugContext dc = m_dcGetHeight;
		dc.entry();
		
		int value = m_height;
		
		dc.exit(value);
		return value;
	}
	
	/**
	 * Like setWidth, this stores negative heights unchecked.
	 */
	public void setHeight(final int value) throws ParmException {
		final DebugContext dc = m_dcSetHeight;
		dc.entry();
		
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
	
		m_height = value;
		
		dc.exit();
	}
	
	/**
	 * Same conversion as parseX; errors name the property "Height".
	 */
	private void parseHeight(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseHeight;
		dc.entry();
		
		try {
			setHeight(IntegerParser.parseInt(value));
		} catch (NumberFormatException nfe) {
			throw  new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_INT,
					"Height",
					value));
		}
		
		dc.exit();
	}
	
	private boolean isHeightDefaultValue()
	{
		return (m_height == (0));
	}
	
	/**
	 * Returns the field as a decimal String, for example m_x = -5 gives "-5", so the result can be
	 * passed straight back to setParmByName. A matched name always yields a non-null string, so
	 * ParmHandler.getParmByName is consulted only for other names.
	 */
	public Object getParmByName(final String name)
	{
		Object rc = null;
		
		if (name.equalsIgnoreCase("x")) {
			rc = m_x + "";
		} else 
		if (name.equalsIgnoreCase("y")) {
			rc = m_y + "";
		} else 
		if (name.equalsIgnoreCase("width")) {
			rc = m_width + "";
		} else 
		if (name.equalsIgnoreCase("height")) {
			rc = m_height + "";
		}
		
		if (rc == null) {
			rc = super.getParmByName(name);
		}
		
		return rc;
	}
	
	/**
	 * Declared after the PROPERTY_INFO constants on purpose. Creating it can run
	 * RectangleParmInfo's static setup, which reads those constants, and placed earlier its array
	 * would hold nulls.
	 */
	public static final RectangleParmInfo PARM_INFO = new RectangleParmInfo();
	
	/**
	 * Every instance returns this one shared description object.
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	
	/**
	 * Uses the same name matching as getParmByName and returns the shared PropertyInfo constants;
	 * unknown names go to ParmHandler.
	 */
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		
		if (name.equalsIgnoreCase("x")) {
			info = PROPERTY_INFO_X;
		} else 
		if (name.equalsIgnoreCase("y")) {
			info = PROPERTY_INFO_Y;
		} else 
		if (name.equalsIgnoreCase("width")) {
			info = PROPERTY_INFO_Width;
		} else 
		if (name.equalsIgnoreCase("height")) {
			info = PROPERTY_INFO_Height;
		}
		
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		
		return info;
	}
	
	public boolean isStandardStyle() {
		return false;
	}
	
	/**
	 * parmObject is still null at the check, so the lookup always goes to ParmHandler.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
	    ParmHandler parmObject = null;
	
		
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		
		return parmObject;
	}
	
	/**
	 * No object-valued properties exist here, so the call is passed on unchanged.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
		throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}
	
	/**
	 * Node name that toWriter uses when the caller passes null or an empty name.
	 */
	public String getParmDefaultNode()
	{
		return "Rectangle";
	}
}
