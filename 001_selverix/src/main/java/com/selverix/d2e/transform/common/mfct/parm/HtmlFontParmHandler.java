/*
 * Holds one HTML font setting, a font name string, as a parm object inside the ParmHandler
 * framework. Values arrive by name through setParmByName, are read back through getParmByName and
 * getParmInfoByName, and are serialised by toWriter, which opens an element, writes the name as an
 * attribute when needed, then lets the superclass add its parts. Most methods handle the font name
 * first and pass everything else to ParmHandler.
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

public abstract class HtmlFontParmHandler extends ParmHandler {

	/**
	 * Package-private descriptor that getParmInfoByName returns whenever the requested name
	 * matches fontName ignoring case.
	 */
	static final PropertyInfo fontNameInfo = PropertyInfo.newString("FontName", 0, "",
			"The name of the font", StringTypeEnum.ANY);

	/**
	 * One debug context per traced method, looked up once at class load, so each call only does
	 * entry, exit and guarded logging.
	 */
	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.init");
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.clone");
	private static final DebugContext getFontNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.getFontName");
	private static final DebugContext setFontNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.setFontName");
	private static final DebugContext parseFontNameDc = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlFontParmHandler.parseFontName");

	// XML constants
	// default node name...
	public static final String ELEMENT_NAME = "htmlfont";

	// Writing tips
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

	// Instance variables
	// internal class attribute name and default value...
	protected String fontName;

	public HtmlFontParmHandler() {
		init();
	}

	/**
	 * The superclass init runs before fontName is reset, so calling this again on a used handler
	 * also returns the font name to empty.
	 */
	public void init() {
		DebugContext dc = initDc;
		dc.entry();

		// default super
		super.init();

		// initialize internal class attribute
		fontName = "";

		dc.exit();
	}

	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = setParmByNameDc;
		dc.entry();
		// The guard skips building the log message when level 5 is off.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Matched ignoring case, so FontName, fontname and FONTNAME all set the field; any other
		// name is left to ParmHandler.
		if (name.equalsIgnoreCase("FontName")) {
			parseFontName(value);
		} else {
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
		// For example, a null or empty parmNodeName yields HtmlFont from getParmDefaultNode, not
		// the lower-case ELEMENT_NAME constant.
		String parmNode;
		if (parmNodeName == null || parmNodeName.length() == 0) {
			parmNode = getParmDefaultNode();
		} else {
			parmNode = parmNodeName;
		}

		writer.setWritingTips(writingTips);
		if (includeClass) {
			writer.startElement(parmNode, getClass().getName());
		} else {
			writer.startElement(parmNode);
		}

		// Attributes are written while the element is open and before nested objects; endElement
		// then closes the same node name.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(parmNode);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// Example: with fontName MyFont the attribute fontName=MyFont is written; with the empty
		// default it is written only if the writer wants defaults.
		if (writer.wantsDefaults() ||
				!hasDefaultFontName()) {
			writer.writePrimativeAsAttribute("fontName", getFontName());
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
		// A handler counts as default only when its font name is empty and the superclass also
		// reports default.
		if (!hasDefaultFontName()) {
			return false;
		}

		return super.isDefault();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		// Because this is an instanceof test, any subclass instance can match; equal font names
		// then leave the decision to ParmHandler.equals.
		if (!(o instanceof HtmlFontParmHandler)) {
			return false;
		}

		HtmlFontParmHandler oo =
			(HtmlFontParmHandler) o;

		if (!this.fontName.equals(oo.fontName)) {
			return false;
		}

		return super.equals(o);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = toStringDc;
		dc.entry();

		// Appends the indentation and FontName = value, then lets the superclass append its own
		// report to the same buffer.
		fillWithIndentation(sb, indent);
		sb.append("FontName = ");
		sb.append(getFontName());
		super.toReportString(indent, sb);

		dc.exit();

		return sb;
	}

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDc;
		dc.entry();

		// Only wraps ParmHandler.clone in tracing; this class does no copying of its own.
		Object result = super.clone();

		dc.exit();

		return result;
	}

	public String getFontName() {
		DebugContext dc = getFontNameDc;
		dc.entry();

		String result = fontName;

		dc.exit(result);

		return result;
	}

	public void setFontName(String value) throws ParmException {
		DebugContext dc = setFontNameDc;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}

		// Stored as given; an empty string puts the handler back at its default.
		fontName = value;

		dc.exit();
	}

	private void parseFontName (String value) throws ParmException {
		DebugContext dc = parseFontNameDc;
		dc.entry();

		setFontName(value);

		dc.exit();
	}

	private boolean hasDefaultFontName() {
		return fontName.equals("");
	}

	public Object getParmByName(String name) {
		Object result = null;
		// The field lookup is tried first; only a null result passes the name to the superclass.
		if (name.equalsIgnoreCase("fontName")) {
			result = fontName;
		}

		if (result == null) {
			result = super.getParmByName(name);
		}

		return result;
	}

	/**
	 * One shared metadata instance, returned by getParmInfo for every handler of this type.
	 */
	public static final HtmlFontParmInfo PARM_INFO =
		new HtmlFontParmInfo();

	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo result = null;

		if (name.equalsIgnoreCase("fontName")) {
			result = fontNameInfo;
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
	 * Used by toWriter whenever no node name is passed in.
	 */
	public String getParmDefaultNode() {
		return "HtmlFont";
	}
}
