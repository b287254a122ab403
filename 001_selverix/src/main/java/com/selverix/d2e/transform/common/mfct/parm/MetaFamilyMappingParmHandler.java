/*
 * Holds a mapping from a metacode font family to its output settings as four strings: family name,
 * translation table, output font and output color, inside the ParmHandler framework. Values are
 * set by name through setParmByName, read back through getParmByName and getParmInfoByName,
 * compared by equals and isDefault, and serialised by toWriter. toWriter writes each field as an
 * attribute only when it is non-empty or the writer asks for defaults. The per-field methods
 * handle the four fields in one fixed order and pass everything else to ParmHandler.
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

public abstract class MetaFamilyMappingParmHandler extends ParmHandler {

	/**
	 * Descriptors handed out by getParmInfoByName, one per field; being package-private, other
	 * classes in this package can reference them directly.
	 */
	static final PropertyInfo familyNameInfo = PropertyInfo.newString("FamilyName", 0, "",
			"The unique name of the metacode family - must be defined in MetaFamilyDefs", StringTypeEnum.ANY);
	static final PropertyInfo transtabInfo = PropertyInfo.newString("Transtab", 0, "",
			"Optional translation table name converting the font encoding into Unicode", StringTypeEnum.ANY);
	static final PropertyInfo outputFontInfo = PropertyInfo.newString("OutputFont", 0, "",
			"The output font name", StringTypeEnum.ANY);
	static final PropertyInfo outputColorInfo = PropertyInfo.newString("OutputColor", 0, "",
			"The output color name", StringTypeEnum.ANY);

	/**
	 * Contexts are fetched once per traced method when the class loads; each method only calls
	 * entry, exit and guarded logging on them.
	 */
	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.init");
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.clone");
	private static final DebugContext getFamilyNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.getFamilyName");
	private static final DebugContext setFamilyNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.setFamilyName");
	private static final DebugContext parseFamilyNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.parseFamilyName");
	private static final DebugContext getTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.getTranstab");
	private static final DebugContext setTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.setTranstab");
	private static final DebugContext parseTranstabDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.parseTranstab");
	private static final DebugContext getOutputFontDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.getOutputFont");
	private static final DebugContext setOutputFontDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.setOutputFont");
	private static final DebugContext parseOutputFontDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.parseOutputFont");
	private static final DebugContext getOutputColorDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.getOutputColor");
	private static final DebugContext setOutputColorDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.setOutputColor");
	private static final DebugContext parseOutputColorDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParmHandler.parseOutputColor");

	// XML constants
	// default node name...
	public static final String NODE_NAME = "metafamilymapping";

	// Writing tips
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

	// Instance variables
	// internal class attribute name and default value...
	protected String familyName;
	/**
	 * All four fields use the empty string as their default. Both equals and isDefault call
	 * methods on them, so none may be null.
	 */
	protected String transtab;
	protected String outputFont;
	protected String outputColor;

	/**
	 * Every instance starts through init, so all four fields begin empty.
	 */
	public MetaFamilyMappingParmHandler() {
		init();
	}

	/**
	 * super.init runs before the fields are reset; calling init later returns all four fields to
	 * empty strings.
	 */
	public void init() {
		DebugContext dc = initDc;
		dc.entry();

		// default super
		super.init();

		// initialize internal class attributes
		familyName = "";
		transtab = "";
		outputFont = "";
		outputColor = "";

		dc.exit();
	}

	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = setParmByNameDc;
		dc.entry();
		// Guarded so the message string is only concatenated when level 5 logging is on.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Names are matched ignoring case, so the lower-case attribute names that writePrimatives
		// emits, such as outputFont, route back to the same setters; any unmatched name is left to
		// ParmHandler.
		if (name.equalsIgnoreCase("FamilyName")) {
			parseFamilyName(value);
		}
		else if (name.equalsIgnoreCase("Transtab")) {
			parseTranstab(value);
		}
		else if (name.equalsIgnoreCase("OutputFont")) {
			parseOutputFont(value);
		}
		else if (name.equalsIgnoreCase("OutputColor")) {
			parseOutputColor(value);
		}
		else {
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	/**
	 * Write this object to the output stream.
	 * <p>
	 *
	 * @param writer
	 *                The output stream in which to write.
	 * @param includeClass
	 *                Indicates if the class of this object should be included
	 *                in the output or not.
	 * @param parmNodeName
	 *                The name of the parm node that is used to write this
	 *                object. If null or empty then the default name is used.
	 */
	public void toWriter(
			IParmObjectWriter writer,
			boolean includeClass,
			String parmNodeName)
	throws
	IOException {
		// Example: toWriter(w, false, null) opens an element named MetaFamilyMapping from
		// getParmDefaultNode; the lower-case NODE_NAME constant plays no part here.
		String parmNode;
		if (parmNodeName == null || parmNodeName.length() == 0) {
			parmNode = getParmDefaultNode();
		} else {
			parmNode = parmNodeName;
		}

		// Set before startElement so the tips are in place when this element and its attributes
		// are written.
		writer.setWritingTips(writingTips);
		if (includeClass) {
			writer.startElement(parmNode, getClass().getName());
		} else {
			writer.startElement(parmNode);
		}

		// Attributes go out while the element is open and before any nested objects; endElement
		// then closes the same node name.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(parmNode);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// Read once and reused for all four checks, so the writer is asked only a single time.
		boolean wantsDefaults = writer.wantsDefaults();

		// Example: with only outputFont set to F1 and a writer that does not want defaults, the
		// output carries just outputFont=F1; a writer that wants defaults also gets the three
		// empty attributes.
		if (wantsDefaults ||
				!hasDefaultFamilyName()) {
			writer.writePrimativeAsAttribute("familyName", getFamilyName());
		}
		if (wantsDefaults ||
				!hasDefaultTranstab()) {
			writer.writePrimativeAsAttribute("transtab", getTranstab());
		}
		if (wantsDefaults ||
				!hasDefaultOutputFont()) {
			writer.writePrimativeAsAttribute("outputFont", getOutputFont());
		}
		if (wantsDefaults ||
				!hasDefaultOutputColor()) {
			writer.writePrimativeAsAttribute("outputColor", getOutputColor());
		}

		super.writePrimatives(writer);
	}

	protected void writeObjects(
			IParmObjectWriter writer)
	throws
	IOException {
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
	}

	public boolean isDefault() {
		// Returns false at the first non-empty field; only when all four are empty does
		// ParmHandler decide.
		if (!hasDefaultFamilyName()) {
			return false;
		}
		if (!hasDefaultTranstab()) {
			return false;
		}
		if (!hasDefaultOutputFont()) {
			return false;
		}
		if (!hasDefaultOutputColor()) {
			return false;
		}

		return super.isDefault();
	}

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		// An instanceof test rather than a class check, so subclasses compare on these four fields
		// and then on ParmHandler state.
		if (!(obj instanceof MetaFamilyMappingParmHandler)) {
			return false;
		}

		// The four fields are compared in declaration order and the first difference returns
		// false; ParmHandler.equals runs only when all of them match.
		MetaFamilyMappingParmHandler o =
			(MetaFamilyMappingParmHandler) obj;

		// attributes
		if (!this.familyName.equals(o.familyName)) {
			return false;
		}
		if (!this.transtab.equals(o.transtab)) {
			return false;
		}
		if (!this.outputFont.equals(o.outputFont)) {
			return false;
		}
		if (!this.outputColor.equals(o.outputColor)) {
			return false;
		}

		return super.equals(obj);
	}

	public String toReportString(int indent) {
		// Reports into a fresh buffer and returns its text.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = toStringDc;
		dc.entry();

		// Each of the first three fields ends with LINE_SEPARATOR; OutputColor is followed
		// directly by whatever the superclass report appends.
		fillWithIndentation(sb, indent);
		sb.append("FamilyName = ");
		sb.append(getFamilyName());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("Transtab = ");
		sb.append(getTranstab());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("OutputFont = ");
		sb.append(getOutputFont());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		sb.append("OutputColor = ");
		sb.append(getOutputColor());

		super.toReportString(indent, sb);

		dc.exit();

		return sb;
	}

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDc;
		dc.entry();

		// Tracing wrapper only: copying is left to ParmHandler.clone, and nothing field-specific
		// is done here.
		Object result = super.clone();

		dc.exit();

		return result;
	}

	public String getFamilyName() {
		DebugContext dc = getFamilyNameDc;
		dc.entry();

		String result = familyName;

		dc.exit(result);

		return result;
	}

	public void setFamilyName(String value) throws ParmException {
		DebugContext dc = setFamilyNameDc;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}

		// Stored as given with no check; an empty string marks the field as default again.
		familyName = value;

		dc.exit();
	}

	private void parseFamilyName (String value) throws ParmException {
		DebugContext dc = parseFamilyNameDc;
		dc.entry();

		// The text is used unchanged. None of the four fields needs conversion from its textual
		// form, and each parse method simply forwards to its setter.
		setFamilyName(value);

		dc.exit();
	}

	/**
	 * Default means exactly the empty string; a value such as a single space counts as set and
	 * will be written.
	 */
	private boolean hasDefaultFamilyName() {
		return familyName.equals("");
	}

	public String getTranstab() {
		DebugContext dc = getTranstabDc;
		dc.entry();

		String result = transtab;

		dc.exit(result);

		return result;
	}

	public void setTranstab(String value) throws ParmException {
		DebugContext dc = setTranstabDc;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}

		// Like the other setters, this accepts any string; an empty value makes writePrimatives
		// omit transtab unless defaults are wanted.
		transtab = value;

		dc.exit();
	}

	private void parseTranstab (String value) throws ParmException {
		DebugContext dc = parseTranstabDc;
		dc.entry();

		setTranstab(value);

		dc.exit();
	}

	private boolean hasDefaultTranstab() {
		return transtab.equals("");
	}

	public String getOutputFont() {
		DebugContext dc = getOutputFontDc;
		dc.entry();

		String result = outputFont;

		dc.exit(result);

		return result;
	}

	public void setOutputFont(String value) throws ParmException {
		DebugContext dc = setOutputFontDc;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}

		outputFont = value;

		dc.exit();
	}

	private void parseOutputFont (String value) throws ParmException {
		DebugContext dc = parseOutputFontDc;
		dc.entry();

		setOutputFont(value);

		dc.exit();
	}

	private boolean hasDefaultOutputFont() {
		return outputFont.equals("");
	}

	public String getOutputColor() {
		DebugContext dc = getOutputColorDc;
		dc.entry();

		String result = outputColor;

		dc.exit(result);

		return result;
	}

	public void setOutputColor(String value) throws ParmException {
		DebugContext dc = setOutputColorDc;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}

		outputColor = value;

		dc.exit();
	}

	private void parseOutputColor (String value) throws ParmException {
		DebugContext dc = parseOutputColorDc;
		dc.entry();

		setOutputColor(value);

		dc.exit();
	}

	private boolean hasDefaultOutputColor() {
		return outputColor.equals("");
	}

	public Object getParmByName(String name) {
		Object result = null;
		// The first matching name wins; a field holding null falls through to the superclass
		// lookup just like an unknown name.
		if (name.equalsIgnoreCase("familyName")) {
			result = familyName;
		}
		else if (name.equalsIgnoreCase("transtab")) {
			result = transtab;
		}
		else if (name.equalsIgnoreCase("outputFont")) {
			result = outputFont;
		}
		else if (name.equalsIgnoreCase("outputColor")) {
			result = outputColor;
		}

		if (result == null) {
			result = super.getParmByName(name);
		}

		return result;
	}

	/**
	 * One shared metadata instance, returned by getParmInfo for every handler of this type.
	 */
	public static final MetaFamilyMappingParmInfo PARM_INFO =
		new MetaFamilyMappingParmInfo();

	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo result = null;

		// Uses the same case-insensitive names as getParmByName, mapped to the static descriptors;
		// unmatched names go to ParmHandler.
		if (name.equalsIgnoreCase("familyName")) {
			result = familyNameInfo;
		}
		else if (name.equalsIgnoreCase("transtab")) {
			result = transtabInfo;
		}
		else if (name.equalsIgnoreCase("outputFont")) {
			result = outputFontInfo;
		}
		else if (name.equalsIgnoreCase("outputColor")) {
			result = outputColorInfo;
		}

		if (result == null) {
			result = super.getParmInfoByName(name);
		}

		return result;
	}

	public boolean isStandardStyle() {
		return false;
	}

	public ParmHandler getParmObjectByName(String name) {
		ParmHandler result = null;

		if (result == null) {
			result = super.getParmObjectByName(name);
		}

		return result;
	}

	public void applyParmObjectByName(
			String name,
			ParmHandler value)
	throws
	ParmException {
		super.applyParmObjectByName(name, value);
	}

	/**
	 * Node name that toWriter uses when the caller passes none.
	 */
	public String getParmDefaultNode() {
		return "MetaFamilyMapping";
	}
}
