/*
 * Holds the eight settings of one font family mapping (typeface, style, glyph table, output font,
 * output color, size ratio, default codepage id and an override flag) and moves them between text
 * and fields. Name/value strings enter through setParmByName, which picks a parse method by
 * case-insensitive name; the parse methods convert the text and call the public setters, where the
 * ratio and codepage limits are enforced. toWriter turns the fields into attributes, skipping
 * those at their default unless the writer asks for defaults. Every name lookup, isDefault, equals
 * and the report handle this class's fields first and then defer to ParmHandler for the rest.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.BooleanParser;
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

/**
 * Declared abstract, so instances are subclasses; the getClass call in toWriter and the instanceof
 * test in equals therefore see the subclass type.
 */
public abstract class AfpFamilyMappingParmHandler extends ParmHandler {

	// =========== MEMBER DATA ===========
	
	static final PropertyInfo
		typefaceInfo =
		PropertyInfo.newString(
			"Typeface",
			0,
			"",
			"The typeface name",
			StringTypeEnum.ANY);

	static final PropertyInfo
		styleInfo =
		PropertyInfo.newString(
			"Style",
			0,
			"",
			"The typeface style",
			StringTypeEnum.ANY);

	static final PropertyInfo
		glyphTableInfo =
		PropertyInfo.newString(
			"GlyphTable",
			0,
			"",
			"Optional glyph table name",
			StringTypeEnum.ANY);

	static final PropertyInfo
			outputFontInfo =
				PropertyInfo.newString(
			"OutputFont",
			0,
			"",
			"The output font name",
			StringTypeEnum.ANY);
			
	static final PropertyInfo
		outputColorInfo =
		PropertyInfo.newString(
			"OutputColor",
			0,
			"",
			"The output color name or Afp Color table name",
			StringTypeEnum.ANY);

	/**
	 * Default text "1" corresponds to ratio = 1 in init and to the ratio == 1 test in
	 * isRatioDefault.
	 */
	static final PropertyInfo
		ratioInfo =
		PropertyInfo.newFloat(
			"Ratio",
			0,
			"1",
			"Adjusts the point size of the font");

	/**
	 * Default "0" corresponds to init and isDefaultCodepageIdDefault; values below 0 are refused
	 * by the setter.
	 */
	static final PropertyInfo
		defaultCodepageIdInfo =
		PropertyInfo.newInt(
			"DefaultCodepageId",
			0,
			"0",
			"The codepage id to use if the font's codepage id is zero");

	/**
	 * Default "false" corresponds to init and isOverrideCodepageIdDefault.
	 */
	static final PropertyInfo
		overrideCodepageIdInfo =
		PropertyInfo.newBoolean(
			"OverrideCodepageId",
			0,
			"false",
			"If true then uses the default codepage id, overriding the font's codepage id");

	/**
	 * One trace context per method; each traced method logs entry and exit, and the setters log
	 * the new value at level 5 only when that level is enabled.
	 */
	private static final DebugContext
		initDebug                = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.init"),
		setParmByNameDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setParmByName"),
	 	writeXmlDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.writeXml"),
		toStringDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.toString"),
		cloneDebug               = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.clone"),
		getTypefaceDebug         = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getTypeface"),
		setTypefaceDebug         = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setTypeface"),
		parseTypefaceDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseTypeface"),
		getStyleDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getStyle"),
		setStyleDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setStyle"),
		parseStyleDebug          = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseStyle"),
		getGlyphTableDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getGlyphTable"),
		setGlyphTableDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setGlyphTable"),
		parseGlyphTableDebug     = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseGlyphTable"),
		getOutputFontDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getOutputFont"),
		setOutputFontDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setOutputFont"),
		parseOutputFontDebug     = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseOutputFont"),
		getOutputColorDebug      = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getOutputColor"),
		setOutputColorDebug      = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setOutputColor"),
		parseOutputColorDebug    = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseOutputColor"),
		getRatioDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getRatio"),
		setRatioDebug            = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setRatio"),
		parseRatioDebug          = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseRatio"),
		getDefaultCodepageIdDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getDefaultCodepageId"),
		setDefaultCodepageIdDebug       = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setDefaultCodepageId"),
		parseDefaultCodepageIdDebug     = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseDefaultCodepageId"),
		getOverrideCodepageIdDebug      = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.getOverrideCodepageId"),
		setOverrideCodepageIdDebug      = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.setOverrideCodepageId"),
		parseOverrideCodepageIdDebug    = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFamilyMappingParmHandler.parseOverrideCodepageId");

	public static final String 
		NODE_NAME = "afpfamilymapping";

	/**
	 * Applied to the writer in toWriter before the element is opened, so this element's attributes
	 * are laid out on one line.
	 */
	private static final WritingTips
		writingTips = WritingTips.ATTS_ON_ONE_LINE;

	/**
	 * Kept non-null: init starts it as the empty string, and equals and isTypefaceDefault call
	 * methods on it directly; the same holds for style, glyphTable, outputFont and outputColor.
	 */
	protected String 
		typeface;
		
	protected String 
		style;
		
	protected String 
		glyphTable;

	protected String
		outputFont;

	protected String 
		outputColor;
		
	/**
	 * Kept at 0.1 or above by setRatio; only init assigns it directly, to 1.
	 */
	protected float 
		ratio;

	/**
	 * Kept at zero or above by setDefaultCodepageId; zero is its default.
	 */
	protected int 
		defaultCodepageId;
	
	protected boolean 
		overrideCodepageId;

	/**
	 * Single shared descriptor returned by getParmInfo for every instance.
	 */
	public static final AfpFamilyMappingInfo
		parmInfo = new AfpFamilyMappingInfo();

	// =========== CONSTRUCTOR ===========

	public AfpFamilyMappingParmHandler() {
		// Starts every field at its default, so a fresh handler passes this class's part of
		// isDefault.
		init();
	}

	/**
	 * Calls ParmHandler.init before assigning this class's defaults; it can also be called later
	 * to reset a handler, because it overwrites every field this class declares.
	 */
	public void init() {
		initDebug.entry();
		super.init();
		typeface = "";
		style = "";
		glyphTable = "";
		outputFont = "";
		outputColor = "";
		ratio = 1;
		defaultCodepageId = 0;
		overrideCodepageId = false;
		initDebug.exit();
	}

	/**
	 * Routes one textual setting to its parser; for example ("Ratio", "2.5") sets ratio to 2.5,
	 * while ("Ratio", "0.05") throws INVALID_MIN and leaves ratio as it was. If a parser throws,
	 * the exit trace is skipped and the ParmException reaches the caller.
	 */
	public void setParmByName(String name, String value)
		throws ParmException {
		setParmByNameDebug.entry();
		if (setParmByNameDebug.isEnabled(5))
			setParmByNameDebug.log(
				5,
				"name=" + name + " : value=" + value);

		// Names match ignoring case, so "RATIO" and "ratio" both reach parseRatio; any name not
		// listed here is passed to ParmHandler.setParmByName.
		if (name.equalsIgnoreCase("Typeface"))
			parseTypeface(value);
		else if (name.equalsIgnoreCase("Style"))
			parseStyle(value);
		else if (name.equalsIgnoreCase("GlyphTable"))
			parseGlyphTable(value);
		else if (name.equalsIgnoreCase("OutputFont"))
			parseOutputFont(value);
		else if (name.equalsIgnoreCase("OutputColor"))
			parseOutputColor(value);
		else if (name.equalsIgnoreCase("Ratio"))
			parseRatio(value);
		else if (name.equalsIgnoreCase("DefaultCodepageId"))
			parseDefaultCodepageId(value);
		else if (name.equalsIgnoreCase("OverrideCodepageId"))
			parseOverrideCodepageId(value);
		else
			super.setParmByName(name, value);
		setParmByNameDebug.exit();
	}

	/**
	 * Writes this handler as one element; a null or empty realNodeName falls back to
	 * getParmDefaultNode, giving "AfpFamilyMapping", and the same node name is used to open and
	 * close the element.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String realNodeName)		
		throws IOException {

		String nodeName;

		if (realNodeName == null || realNodeName.length() == 0)
			nodeName = getParmDefaultNode();
		else
			nodeName = realNodeName;

		writer.setWritingTips(writingTips);

		if (writeClassName)
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);

		// Attributes are emitted before any child objects, and the element is closed only after
		// both.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);

	} // toWriter

	// writes an attribute only if defaults are wanted or its value is not the default
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {

		// Read once and applied to every attribute. Example: with wantsDefaults false, ratio 1.5
		// is written as "1.5" while an empty typeface is left out; with it true, all eight
		// attributes appear, the empty ones as empty strings.
		boolean wantsDefaults = writer.wantsDefaults();

		if (wantsDefaults || !isTypefaceDefault())
			writer.writePrimativeAsAttribute("typeface", getTypeface());

		if (wantsDefaults || !isStyleDefault())
			writer.writePrimativeAsAttribute("style", getStyle());

		if (wantsDefaults || !isGlyphTableDefault())
			writer.writePrimativeAsAttribute("glyphTable", getGlyphTable());
			
		if (wantsDefaults || !isOutputFontDefault())
			writer.writePrimativeAsAttribute("outputFont", getOutputFont());

		if (wantsDefaults || !isOutputColorDefault())
			writer.writePrimativeAsAttribute("outputColor", getOutputColor());

		if (wantsDefaults || !isRatioDefault())
			writer.writePrimativeAsAttribute("ratio",
				Float.toString(getRatio()));

		if (wantsDefaults || !isDefaultCodepageIdDefault())
			writer.writePrimativeAsAttribute("defaultCodepageId",
				Integer.toString(getDefaultCodepageId()));

		if (wantsDefaults || !isOverrideCodepageIdDefault())
			writer.writePrimativeAsAttribute("overrideCodepageId",
				getOverrideCodepageId() + "");


		// ParmHandler's attributes follow this class's eight.
		super.writePrimatives(writer);
	}

	// this handler has no child objects of its own
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
	}

	/**
	 * @see ParmHandler#isDefault
	*/
	public boolean isDefault() {

		// Returns false at the first field that differs from its default; ParmHandler's check runs
		// only when all eight match.
		if (!isTypefaceDefault())
			return false;

		if (!isStyleDefault())
			return false;

		if (!isGlyphTableDefault())
			return false;

		if (!isOutputFontDefault())
			return false;

		if (!isOutputColorDefault())
			return false;

		if (!isRatioDefault())
			return false;

		if (!isDefaultCodepageIdDefault())
			return false;

		if (!isOverrideCodepageIdDefault())
			return false;

		return super.isDefault();
	}

	/**
	 * @see Object#equals
	*/
	public boolean equals(Object o) {
		// Accepts any AfpFamilyMappingParmHandler, subclasses included, so two different
		// subclasses with equal fields compare equal when ParmHandler.equals agrees. Strings
		// compare exactly, so "Bold" and "bold" differ.
		if (o == null)
			return false;

		if (!(o instanceof AfpFamilyMappingParmHandler))
			return false;

		AfpFamilyMappingParmHandler other = (AfpFamilyMappingParmHandler) o;

		if (!typeface.equals(other.typeface))
			return false;

		if (!style.equals(other.style))
			return false;

		if (!glyphTable.equals(other.glyphTable))
			return false;

		if (!outputFont.equals(other.outputFont))
			return false;

		if (!outputColor.equals(other.outputColor))
			return false;

		// Plain float comparison; NaN cannot occur because setRatio rejects it, so this acts as
		// exact value equality.
		if (ratio != other.ratio)
			return false;

		if (defaultCodepageId != other.defaultCodepageId)
			return false;

		if (overrideCodepageId != other.overrideCodepageId)
			return false;

		// Reached only when all eight fields match, so ParmHandler decides the rest.
		return super.equals(o);
	}

	/**
	 * @see ParmHandler#toReportString
	*/
	public String toReportString(int indent) {
		// Starts from an empty buffer and returns the text built by the two-argument form.
		StringBuffer sb = new StringBuffer();
		return toReportString(indent, sb).toString();
	}

	/**
	 * @see ParmHandler#toReportString
	*/
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		// Appends one "Name = value" line per field, each prefixed by indent through
		// fillWithIndentation; the last line, OverrideCodepageId, gets no line separator here
		// before ParmHandler appends its own report.
		toStringDebug.entry();
		
		fillWithIndentation(sb, indent);
		sb.append("Typeface = ");
		sb.append(getTypeface());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Style = ");
		sb.append(getStyle());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("GlyphTable = ");
		sb.append(getGlyphTable());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("OutputFont = ");
		sb.append(getOutputFont());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("OutputColor = ");
		sb.append(getOutputColor());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Ratio = ");
		sb.append(getRatio());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("DefaultCodepageId = ");
		sb.append(getDefaultCodepageId());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("OverrideCodepageId = ");
		sb.append(getOverrideCodepageId());

		super.toReportString(indent, sb);
		
		toStringDebug.exit();
		// Returns the same buffer it was given, now extended, so callers can keep appending to it.
		return sb;
	}

	/**
	 * @see Object#clone
	*/
	public Object clone() throws CloneNotSupportedException {
		// Returns whatever ParmHandler.clone produces, adding no copying of its own; this class's
		// fields are Strings and primitives, which need no deep copy.
		cloneDebug.entry();
		
		AfpFamilyMappingParmHandler clone;
		clone = (AfpFamilyMappingParmHandler) super.clone();

		cloneDebug.exit();
		return clone;
	}

	/**
	 * @return Returns the typeface.
	 */
	public String getTypeface() {
		getTypefaceDebug.entry();
		
		String retval;
		retval = typeface;

		getTypefaceDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The typeface to set.
	 */
	public void setTypeface(String value) throws ParmException {
		setTypefaceDebug.entry();
		if (setTypefaceDebug.isEnabled(5))
			setTypefaceDebug.log(
				5, "value = " + value);

		// No validation is done here; setting the empty string restores the default.
		typeface = value;

		setTypefaceDebug.exit();	
	}
	/**
	 * Passes the text through unchanged; the style, glyph table, output font and output color
	 * parsers do the same.
	 */
	private void parseTypeface(String value) throws ParmException {
		parseTypefaceDebug.entry();
		setTypeface(value);
		parseTypefaceDebug.exit();	
	}

	/**
	 * Exact match with the empty string, so a value of only spaces counts as set and is written
	 * out.
	 */
	private boolean isTypefaceDefault() {
		return typeface.equals("");
	}
	/**
	 * @return Returns the style.
	 */
	public String getStyle() {
		getStyleDebug.entry();
		
		String retval;
		retval = style;

		getStyleDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The style to set.
	 */
	public void setStyle(String value) throws ParmException {
		setStyleDebug.entry();
		if (setStyleDebug.isEnabled(5))
			setStyleDebug.log(
				5, "value = " + value);

		style = value;

		setStyleDebug.exit();	
	}

	private void parseStyle(String value) throws ParmException {
		parseStyleDebug.entry();
		setStyle(value);
		parseStyleDebug.exit();	
	}

	private boolean isStyleDefault() {
		return style.equals("");
	}
	/**
	 * @return Returns the glyphTable.
	 */
	public String getGlyphTable() {
		getGlyphTableDebug.entry();
		
		String retval;
		retval = glyphTable;

		getGlyphTableDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The glyphTable to set.
	 */
	public void setGlyphTable(String value) throws ParmException {
		setGlyphTableDebug.entry();
		if (setGlyphTableDebug.isEnabled(5))
			setGlyphTableDebug.log(
				5, "value = " + value);

		glyphTable = value;

		setGlyphTableDebug.exit();	
	}

	private void parseGlyphTable(String value) throws ParmException {
		parseGlyphTableDebug.entry();
		setGlyphTable(value);
		parseGlyphTableDebug.exit();	
	}

	private boolean isGlyphTableDefault() {
		return glyphTable.equals("");
	}
	/**
	 * @return Returns the outputFont.
	 */
	public String getOutputFont() {
		getOutputFontDebug.entry();
		
		String retval;
		retval = outputFont;

		getOutputFontDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The outputFont to set.
	 */
	public void setOutputFont(String value) throws ParmException {
		setOutputFontDebug.entry();
		if (setOutputFontDebug.isEnabled(5))
			setOutputFontDebug.log(
				5, "value = " + value);

		outputFont = value;

		setOutputFontDebug.exit();	
	}

	private void parseOutputFont(String value) throws ParmException {
		parseOutputFontDebug.entry();
		setOutputFont(value);
		parseOutputFontDebug.exit();	
	}

	private boolean isOutputFontDefault() {
		return outputFont.equals("");
	}
	/**
	 * @return Returns the outputColor.
	 */
	public String getOutputColor() {
		getOutputColorDebug.entry();
		
		String retval;
		retval = outputColor;

		getOutputColorDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The outputColor to set.
	 */
	public void setOutputColor(String value) throws ParmException {
		setOutputColorDebug.entry();
		if (setOutputColorDebug.isEnabled(5))
			setOutputColorDebug.log(
				5, "value = " + value);

		outputColor = value;

		setOutputColorDebug.exit();	
	}

	private void parseOutputColor(String value) throws ParmException {
		parseOutputColorDebug.entry();
		setOutputColor(value);
		parseOutputColorDebug.exit();	
	}

	private boolean isOutputColorDefault() {
		return outputColor.equals("");
	}
	/**
	 * @return Returns the ratio.
	 */
	public float getRatio() {
		getRatioDebug.entry();
		
		float retval;
		retval = ratio;

		getRatioDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The ratio to set.
	 */
	public void setRatio(float value) throws ParmException {
		// The float is compared with the double 0.1: "0.1" parses to 0.1f, about 0.10000000149,
		// and passes, while 0.09 throws INVALID_MIN carrying the rejected value and the 0.1
		// minimum, leaving ratio unchanged.
		setRatioDebug.entry();
		if (setRatioDebug.isEnabled(5))
			setRatioDebug.log(
				5, "value = " + value);

		// also rejects NaN
		if (!(value >= 0.1))
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_MIN, "Ratio", new Float(value), new Float(0.1)));
				
		
		ratio = value;

		setRatioDebug.exit();	
	}
	/**
	 * Float.valueOf trims surrounding whitespace, so " 2 " gives 2.0; text it cannot parse becomes
	 * INVALID_FLOAT, while a ParmException from setRatio for a too-small value passes through
	 * unchanged.
	 */
	private void parseRatio(String value) throws ParmException {
		parseRatioDebug.entry();
		try {
			setRatio(Float.valueOf(value).floatValue());
		} catch (NumberFormatException ex) {
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_FLOAT, "Ratio", value));
		}
		parseRatioDebug.exit();	
	}

	/**
	 * Exact comparison with 1, so "1" and "1.0" both count as default and are omitted when
	 * writing.
	 */
	private boolean isRatioDefault() {
		return ratio == 1;
	}
	/**
	 * @return Returns the defaultCodepageId.
	 */
	public int getDefaultCodepageId() {
		getDefaultCodepageIdDebug.entry();
		
		int retval;
		retval = defaultCodepageId;

		getDefaultCodepageIdDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The defaultCodepageId to set.
	 */
	public void setDefaultCodepageId(int value) throws ParmException {
		setDefaultCodepageIdDebug.entry();
		if (setDefaultCodepageIdDebug.isEnabled(5))
			setDefaultCodepageIdDebug.log(
				5, "value = " + value);

		// Zero, the default, is accepted; a negative value throws INVALID_MIN with minimum 0
		// before the field changes.
		if (value < 0)
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_MIN, "DefaultCodepageId", new Integer(value), new Integer(0)));
				
		defaultCodepageId = value;

		setDefaultCodepageIdDebug.exit();	
	}

	/**
	 * Only a NumberFormatException from IntegerParser becomes INVALID_INT; the setter's
	 * ParmException for a negative value passes through as is.
	 */
	private void parseDefaultCodepageId(String value) throws ParmException {
		parseDefaultCodepageIdDebug.entry();
		try {
			setDefaultCodepageId(IntegerParser.parseInt(value));
		} catch (NumberFormatException ex) {
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_INT, "DefaultCodepageId", value));
		}
		parseDefaultCodepageIdDebug.exit();	
	}

	private boolean isDefaultCodepageIdDefault() {
		return defaultCodepageId == 0;
	}	
	/**
	 * @return Returns the overrideCodepageId.
	 */
	public boolean getOverrideCodepageId() {
		getOverrideCodepageIdDebug.entry();
		
		boolean retval;
		retval = overrideCodepageId;

		getOverrideCodepageIdDebug.exit(retval);	
		return retval;
	}
	/**
	 * @param value The overrideCodepageId to set.
	 */
	public void setOverrideCodepageId(boolean value) throws ParmException {
		setOverrideCodepageIdDebug.entry();
		if (setOverrideCodepageIdDebug.isEnabled(5))
			setOverrideCodepageIdDebug.log(
				5, "value = " + value);

		overrideCodepageId = value;

		setOverrideCodepageIdDebug.exit();	
	}

	/**
	 * A NumberFormatException from BooleanParser is reported as INVALID_BOOLEAN; the setter itself
	 * accepts either value.
	 */
	private void parseOverrideCodepageId(String value) throws ParmException {
		parseOverrideCodepageIdDebug.entry();
		try {
			setOverrideCodepageId(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException ex) {
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "OverrideCodepageId", value));
		}
		parseOverrideCodepageIdDebug.exit();	
	}

	private boolean isOverrideCodepageIdDefault() {
		return overrideCodepageId == false;
	}	

	/**
	 * @see ParmHandler#getParmByName
	*/
	public Object getParmByName(String name) {
		// Fields come back as Strings: text fields directly, the others through concatenation, so
		// ratio 1 is returned as "1.0" and the flag as "true" or "false". Because the text fields
		// are never null, ParmHandler is asked only for names not listed here.
		Object retval = null;
		
		if (name.equalsIgnoreCase("typeface"))
			retval = typeface;
		else if (name.equalsIgnoreCase("style"))
			retval = style;
		else if (name.equalsIgnoreCase("glyphTable"))
			retval = glyphTable;
		else if (name.equalsIgnoreCase("outputFont"))
			retval = outputFont;
		else if (name.equalsIgnoreCase("outputColor"))
			retval = outputColor;
		else if (name.equalsIgnoreCase("ratio"))
			retval = ratio + "";
		else if (name.equalsIgnoreCase("defaultCodepageId"))
			retval = defaultCodepageId + "";
		else if (name.equalsIgnoreCase("overrideCodepageId"))
			retval = overrideCodepageId + "";
		
		if (retval == null)
			retval = super.getParmByName(name);

		return retval;
	}

	/**
	 * @see ParmHandler#getParmInfo
	*/
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	/**
	 * @see ParmHandler#getParmInfoByName
	*/
	public PropertyInfo getParmInfoByName(String name) {
		// Uses the same case-insensitive names as getParmByName; a name not listed falls through
		// to ParmHandler.getParmInfoByName.
		PropertyInfo retval = null;

		if (name.equalsIgnoreCase("typeface"))
			retval = typefaceInfo;
		else if (name.equalsIgnoreCase("style"))
			retval = styleInfo;
		else if (name.equalsIgnoreCase("glyphTable"))
			retval = glyphTableInfo;
		else if (name.equalsIgnoreCase("outputFont"))
			retval = outputFontInfo;
		else if (name.equalsIgnoreCase("outputColor"))
			retval = outputColorInfo;
		else if (name.equalsIgnoreCase("ratio"))
			retval = ratioInfo;
		else if (name.equalsIgnoreCase("defaultCodepageId"))
			retval = defaultCodepageIdInfo;
		else if (name.equalsIgnoreCase("overrideCodepageId"))
			retval = overrideCodepageIdInfo;

		if (retval == null)
			retval = super.getParmInfoByName(name);

		return retval;
	}

	/**
	 * @see ParmHandler#isStandardStyle
	*/
	public boolean isStandardStyle() {
		// Always false for this class.
		return false;
	}

	/**
	 * @see ParmHandler#getParmObjectByName
	*/
	public ParmHandler getParmObjectByName(String name) {
		// No child objects are defined here, so every name is resolved by ParmHandler.
		ParmHandler retval = null;

		if (retval == null)
			retval = super.getParmObjectByName(name);

		return retval;
	}

	/**
	 * @see ParmHandler#applyParmObjectByName
	*/
	public void applyParmObjectByName(String name, ParmHandler parmHandler)
			throws ParmException {

		// Nothing of this class is applied; the call goes straight to ParmHandler.
		super.applyParmObjectByName(name, parmHandler);
	}

	/**
	 * @see ParmHandler#getParmDefaultNode
	*/
	public String getParmDefaultNode() {
		// Node name toWriter uses when no realNodeName is given.
		return "AfpFamilyMapping";
	}

}
