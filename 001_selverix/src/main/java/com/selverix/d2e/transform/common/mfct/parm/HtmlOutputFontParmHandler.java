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
 * <h1>HtmlOutputFont</h1>
 * Specifies the rules used for output HTML fonts.
 */
public abstract class HtmlOutputFontParmHandler extends ParmHandler {

	/**
	 * The isUnicode property definition.
	 * <br>Type: boolean
	 */
	static final PropertyInfo unicodeInfo = PropertyInfo.newBoolean(
		"IsUnicode",
		0,
		"false",
		"Specifies whether or not the font is a Unicode font."
		);

		/**
		 * The rastered property definition.
		 * <br>Type: boolean
		 */
		static final PropertyInfo rasteredInfo = PropertyInfo.newBoolean(
			"Rastered",
			0,
			"false",
			"Should the font be rasterized?"
			);

		/**
		 * The transtab property definition.
		 * <br>Type: String
		 */
		static final PropertyInfo transtabInfo = PropertyInfo.newString(
			"Transtab",
			0,
			"",
			"The output translation table name",
			StringTypeEnum.ANY);

		/**
		 * The htmlFamilyName property definition.
		 * <br>Type: String
		 */
		static final PropertyInfo htmlFamilyNameInfo = PropertyInfo.newString(
			"Htmlfamilyname",
			0,
			"",
			"The Html Family whose name is in the HtmlFamilyDefs.  " +
			"This is not required if the font is rastered",
			StringTypeEnum.ANY);

		/**
		 * The color property definition.
		 * <br>Type: String
		 */
		static final PropertyInfo colorInfo = PropertyInfo.newString(
			"Color",
			0,
			"",
			"",
			StringTypeEnum.ANY);

		/**
		 * The wordJoin property definition.
		 * <br>Type: boolean
		 */
		static final PropertyInfo wordJoinInfo = PropertyInfo.newBoolean(
			"WordJoin",
			0,
			"false",
			"Determines whether or not to join words of the same font, and on the same baseline, "
			+"into a single HTML element.");

		/**
		 * The spaceThreshold property definition.
		 * <br>Type: int
		 */
		static final PropertyInfo spaceThresholdInfo = PropertyInfo.newInt(
			"SpaceThreshold",
			0,
			"0",
			"If WordJoin is true, determines the maximum distance, in spaces, between words that may "
			+"be joined.");

			/*
			 * DebugContext for class methods.
			 */
			private static final DebugContext initContext =
				Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.init");
				private static final DebugContext setParmByNameContext =
					Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setParmByName");
					private static final DebugContext writeXmlContext =
						Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.writeXml");
						private static final DebugContext toStringContext =
							Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.toString");
							private static final DebugContext cloneContext =
								Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.clone");

								/*
								 * DebugContext for property methods.
								 */
								private static final DebugContext getUnicodeContext =
									Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getIsUnicode");
									private static final DebugContext setUnicodeContext =
										Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setIsUnicode");
										private static final DebugContext parseUnicodeContext =
											Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseIsUnicode");
											private static final DebugContext getRasteredContext =
												Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getRastered");
												private static final DebugContext setRasteredContext =
													Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setRastered");
													private static final DebugContext parseRasteredContext =
														Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseRastered");
														private static final DebugContext getTranstabContext =
															Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getTranstab");
															private static final DebugContext setTranstabContext =
																Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setTranstab");
																private static final DebugContext parseTranstabContext =
																	Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseTranstab");
																	private static final DebugContext getHtmlFamilyNameContext =
																		Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getHtmlfamilyname");
																		private static final DebugContext setHtmlFamilyNameContext =
																			Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setHtmlfamilyname");
																			private static final DebugContext parseHtmlFamilyNameContext =
																				Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseHtmlfamilyname");
																				private static final DebugContext getColorContext =
																					Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getColor");
																					private static final DebugContext setColorContext =
																						Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setColor");
																						private static final DebugContext parseColorContext =
																							Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseColor");

																							private static final DebugContext getWordJoinContext =
																								Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getWordJoin");
																								private static final DebugContext setWordJoinContext =
																									Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setWordJoin");
																									private static final DebugContext parseWordJoinContext =
																										Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseWordJoin");

																										private static final DebugContext getSpaceThresholdContext =
																											Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.getSpaceThreshold");
																											private static final DebugContext setSpaceThresholdContext =
																												Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.setSpaceThreshold");
																												private static final DebugContext parseSpaceThresholdContext =
																													Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.HtmlOutputFontParmHandler.parseSpaceThreshold");

																													/**
																													 * The node name for the parameter element.
																													 */
																													public static final String NODE_NAME = "htmloutputfont";

																													//Utility object
																													private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_ONE_LINE;

																													/**
																													 * The IsUnicode property value.
																													 * @see #isUnicode()
																													 * @see #setUnicode(boolean)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected boolean unicode;

																													/**
																													 * The Rastered property value.
																													 * @see #isRastered()
																													 * @see #setRastered(boolean)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected boolean rastered;

																													/**
																													 * The Transtab property value.
																													 * @see #getTranstab()
																													 * @see #setTranstab(String)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected String transtab;

																													/**
																													 * The HtmlFamilyName property value.
																													 * @see #getHtmlFamilyName()
																													 * @see #setHtmlFamilyName(String)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected String htmlFamilyName;

																													/**
																													 * The Color property value.
																													 * @see #getColor()
																													 * @see #setColor(String)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected String color;

																													/**
																													 * The WordJoin property value.
																													 * @see #getWordJoin()
																													 * @see #setWordJoin(boolean)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected boolean wordJoin;

																													/**
																													 * The spaceThreshold property value.
																													 * @see #getSpaceThreshold()
																													 * @see #setSpaceThreshold(int)
																													 * @see #getParmByName(String)
																													 * @see #setParmByName(String, String)
																													 * @see #toWriter(IParmObjectWriter, boolean, String)
																													 * @see #equals(Object)
																													 */
																													protected int spaceThreshold;

																													/**
																													 * The parameter information shared by all instances.
																													 * @see #getParmInfo()
																													 */
																													public static final HtmlOutputFontParmInfo PARM_INFO = new HtmlOutputFontParmInfo();

																													/**
																													 * The constructor calls init(), so every new
																													 * instance starts from the property defaults. A
																													 * subclass that overrides init() has its override
																													 * run here, before that subclass's own field
																													 * initializers.
																													 */
																													public HtmlOutputFontParmHandler() {
																														super();
																														init();
																													}

																													/**
																													 * Initializes the object. The fields contained in this
																													 * class are set to their default values.
																													 */
																													public void init() {
																														DebugContext dbgCtx = initContext;
																														dbgCtx.entry();
																														// The superclass is reset first, so its state is at
																														// defaults before this class's fields are reset.
																														super.init();
																														unicode = false;
																														rastered = false;
																														// The string properties start as empty strings
																														// rather than null. equals() and the isXxxDefault()
																														// checks call equals() directly on these fields.
																														transtab = "";
																														htmlFamilyName = "";
																														color = "";
																														wordJoin = false;
																														spaceThreshold = 0;
																														dbgCtx.exit();
																													}

																													/**
																													 * Sets the named parameter with the given string value. This
																													 * is used only for parameters that are non-object types, such as
																													 * string, int, boolean, etc.
																													 * @see ParmHandler#getParmByName
																													 * @param name The parameter name.
																													 * @param value The parameter value (string form).
																													 * @throws ParmException
																													 */
																													public void setParmByName(String name, String value)
																													throws ParmException {
																														DebugContext dbgCtx = setParmByNameContext;
																														dbgCtx.entry();
																														// The level check keeps the message string from
																														// being built when logging at level 5 is off.
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(
																																5,
																																"name=" + name + " : value=" + value);
																														}
																														// Names are matched without regard to case. The
																														// lower-case or camel-case attribute names written
																														// by writePrimatives() and returned by
																														// getParmByName() therefore map back to the same
																														// property here.
																														if (name.equalsIgnoreCase("IsUnicode")) {
																															applyUnicodeFromString(value);
																														} else if (name.equalsIgnoreCase("Rastered")) {
																															// If a value cannot be parsed, a ParmException is
																															// thrown and the property keeps its previous value.
																															parseRastered(value);
																														} else if (name.equalsIgnoreCase("Transtab")) {
																															parseTranstab(value);
																														} else if (name.equalsIgnoreCase("Htmlfamilyname")) {
																															parseHtmlFamilyName(value);
																														} else if (name.equalsIgnoreCase("Color")) {
																															parseColor(value);
																														} else if (name.equalsIgnoreCase("WordJoin")) {
																															parseWordJoin(value);
																														} else if (name.equalsIgnoreCase("SpaceThreshold")) {
																															parseSpaceThreshold(value);
																														} else {
																															// Any name not handled by this class goes to the
																															// superclass. That lets the inherited properties be
																															// set through the same entry point.
																															super.setParmByName(name, value);
																														}
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Writes the object in the given format to the
																													 * specified writer.
																													 * @param writer The writer to receive the stream of bytes.
																													 * @param fullStream Whether the element also names the class.
																													 * @param nodeName The name to use for the wrapping tag of
																													 * the object data.
																													 * @throws IOException
																													 */
																													public void toWriter(
																														IParmObjectWriter writer,
																														boolean fullStream,
																														String nodeName)
																													throws IOException {

																														// A null or empty node name falls back to
																														// getParmDefaultNode(), which is "HtmlOutputFont".
																														String theNodeName = nodeName;
																														if (theNodeName == null || theNodeName.length() == 0) {
																															theNodeName = getParmDefaultNode();
																														}

																														//The attributes of this element are written on a single line.
																														writer.setWritingTips(WRITING_TIPS);

																														// With fullStream, the element also records the
																														// runtime class name. For a subclass instance that
																														// is the subclass's name, not this class's.
																														if (fullStream) {
																															writer.startElement(theNodeName, this.getClass().getName());
																														} else {
																															writer.startElement(theNodeName);
																														}

																														// Primitive attributes are written before the member
																														// objects and before the element is closed.
																														// Attributes belong to the start tag, so this order
																														// must be kept.
																														writePrimatives(writer);
																														writeObjects(writer);

																														writer.endElement(theNodeName);

																													}

																													/**
																													 * Writes the primitive members of this instance to an output
																													 * stream in the specified format.  This method writes only those
																													 * members that are Java primitive types.
																													 * @param writer The writer to receive the stream of bytes.
																													 * @throws IOException Thrown if an I/O error occurs.
																													 */
																													protected void writePrimatives(IParmObjectWriter writer)
																													throws IOException {

																														// When the writer does not want defaults, only
																														// properties that differ from their defaults are
																														// written. A fully default instance then produces an
																														// element with no attributes from this class.
																														boolean writeDefaults = writer.wantsDefaults();

																														if (writeDefaults || !isUnicodeDefault()) {
																															// The attribute name "isUnicode" differs only in
																															// case from the property name "IsUnicode".
																															// setParmByName() matches without regard to case, so
																															// the written value reads back.
																															writer.writePrimativeAsAttribute(
																																"isUnicode",
																																isUnicode() + "");
																														}
																														if (writeDefaults || !isRasteredDefault()) {
																															writer.writePrimativeAsAttribute(
																																"rastered",
																																isRastered() + "");
																														}
																														if (writeDefaults || !isTranstabDefault()) {
																															writer.writePrimativeAsAttribute(
																																"transtab",
																																getTranstab());
																														}
																														if (writeDefaults || !isHtmlFamilyNameDefault()) {
																															writer.writePrimativeAsAttribute(
																																"htmlfamilyname",
																																getHtmlFamilyName());
																														}
																														if (writeDefaults || !isColorDefault()) {
																															writer.writePrimativeAsAttribute(
																																"color",
																																getColor());
																														}
																														if (writeDefaults || !isWordJoinDefault()) {
																															writer.writePrimativeAsAttribute(
																																"wordJoin",
																																getWordJoin()+"");
																														}
																														// spaceThreshold is written in decimal form, for
																														// example "3". parseSpaceThreshold() accepts that
																														// form when it reads the value back.
																														if (writeDefaults || !isSpaceThresholdDefault()) {
																															writer.writePrimativeAsAttribute(
																																"spaceThreshold",
																																getSpaceThreshold()+"");
																														}
																														// Superclass attributes are written after this
																														// class's attributes.
																														super.writePrimatives(writer);
																													}

																													/**
																													 * Writes the member objects of this instance to an output
																													 * stream in the specified format.  This method writes only those
																													 * members that are ParmObject descendants.
																													 * @param writer
																													 * @throws IOException
																													 */
																													protected void writeObjects(IParmObjectWriter writer)
																													throws IOException {
																														writer.wantsDefaultObjects();
																														super.writeObjects(writer);
																													}

																													/**
																													 * Returns true if this type is identical to the default
																													 * object type; else return false.
																													 */
																													public boolean isDefault() {
																														// Each check here must stay in step with init().
																														// Adding a property means adding both a reset in
																														// init() and a check here.
																														if (!isUnicodeDefault()) {
																															return false;
																														}
																														if (!isRasteredDefault()) {
																															return false;
																														}
																														if (!isTranstabDefault()) {
																															return false;
																														}
																														if (!isHtmlFamilyNameDefault()) {
																															return false;
																														}
																														if (!isColorDefault()) {
																															return false;
																														}
																														if (!isWordJoinDefault()) {
																															return false;
																														}
																														if (!isSpaceThresholdDefault()) {
																															return false;
																														}
																														// The instance is default only if the superclass
																														// part is default as well.
																														return super.isDefault();
																													}

																													/**
																													 * Compares this instance with the specified object
																													 * for equality.
																													 * @return true if and only if the specified object is
																													 * also an HtmlOutputFontParmHandler object, and
																													 * and value of all properties are equal to those of
																													 * this instance.
																													 */
																													public boolean equals(Object other) {
																														if (other == null) {
																															return false;
																														}
																														// Any subclass instance passes this test. Equality
																														// is then decided by the properties compared here
																														// and by the superclass.
																														if (!(other instanceof HtmlOutputFontParmHandler)) {
																															return false;
																														}
																														HtmlOutputFontParmHandler obj =
																															(HtmlOutputFontParmHandler) other;

																														if (unicode != obj.unicode) {
																															return false;
																														}
																														if (rastered != obj.rastered) {
																															return false;
																														}
																														// This relies on transtab never being null, which
																														// init() sets up.
																														if (!transtab.equals(obj.transtab)) {
																															return false;
																														}
																														if (!htmlFamilyName.equals(obj.htmlFamilyName)) {
																															return false;
																														}
																														if (!color.equals(obj.color)) {
																															return false;
																														}
																														if (wordJoin != obj.wordJoin) {
																															return false;
																														}
																														if (spaceThreshold != obj.spaceThreshold) {
																															return false;
																														}
																														// The superclass fields are compared last, after all
																														// of this class's properties match.
																														return super.equals(other);
																													}

																													/**
																													 * Creates and returns a string containing the
																													 * property values of this instance, one property
																													 * per indented line.
																													 *
																													 * @param indentation The indentation level of
																													 * the text.
																													 * @return The string representation of the properties
																													 * of this instance.
																													 */
																													public String toReportString(int indentation) {
																														// A fresh buffer is used, so the result holds only
																														// this instance's report.
																														return toReportString(indentation, new StringBuffer())
																														.toString();
																													}

																													/**
																													 * Appends the property values of this instance,
																													 * one property per indented line, to the given buffer.
																													 *
																													 * @param indentation The indentation level of
																													 * the text.
																													 * @param buf The buffer to append to.
																													 * @return The given buffer.
																													 */
																													public StringBuffer toReportString(
																														int indentation,
																														StringBuffer buf) {
																														DebugContext dbgCtx = toStringContext;
																														dbgCtx.entry();
																														// Each property is written on its own line at the
																														// given indentation, in the form "Name = value".
																														fillWithIndentation(buf, indentation);
																														buf.append("IsUnicode");
																														buf.append(" = ");
																														buf.append(isUnicode());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("Rastered");
																														buf.append(" = ");
																														buf.append(isRastered());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("Transtab");
																														buf.append(" = ");
																														buf.append(getTranstab());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("Htmlfamilyname");
																														buf.append(" = ");
																														buf.append(getHtmlFamilyName());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("Color");
																														buf.append(" = ");
																														buf.append(getColor());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("WordJoin");
																														buf.append(" = ");
																														buf.append(getWordJoin());
																														buf.append(LINE_SEPARATOR);
																														fillWithIndentation(buf, indentation);
																														buf.append("SpaceThreshold");
																														buf.append(" = ");
																														// No line separator follows SpaceThreshold before
																														// the superclass output is appended.
																														buf.append(getSpaceThreshold());

																														super.toReportString(indentation, buf);
																														dbgCtx.exit();
																														return buf;
																													}

																													/**
																													 * Returns a copy of this object.
																													 *
																													 * @return A clone of this instance.
																													 */
																													public Object clone() throws CloneNotSupportedException {
																														DebugContext dbgCtx = cloneContext;
																														dbgCtx.entry();
																														// All of this class's fields are primitives or
																														// Strings. Strings cannot be changed, so sharing
																														// them between the original and the clone needs no
																														// deep copy here.
																														HtmlOutputFontParmHandler clon =
																															(HtmlOutputFontParmHandler) super.clone();
																														dbgCtx.exit();
																														return clon;
																													}

																													/**
																													 * Returns the value of the <code>isUnicode</code> property.
																													 * @return The value of the <code>isUnicode</code> property.
																													 * @see #setUnicode
																													 */
																													public boolean isUnicode() {
																														DebugContext dbgCtx = getUnicodeContext;
																														dbgCtx.entry();
																														boolean rtn = unicode;
																														dbgCtx.exit(rtn);
																														return rtn;
																													}

																													/**
																													 * Specifies the value of the <code>isUnicode</code> property.
																													 * @param value The boolean value to assign to <code>isUnicode</code>.
																													 * @see #isUnicode
																													 */
																													public void setUnicode(boolean value)
																													throws ParmException {
																														DebugContext dbgCtx = setUnicodeContext;
																														dbgCtx.entry();
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(5, "value = " + value);
																														}
																														unicode = value;
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Converts a string representation of a boolean
																													 * isUnicode and sets the property with this value. If the
																													 * string does not contain a parsable boolean value,
																													 * a ParmException will be thrown.
																													 * @param value A String value containing a parsable boolean value.
																													 * @exception ParmException If the value
																													 * is not a parsable boolean.
																													 * @see #isUnicode
																													 */
																													private void applyUnicodeFromString(String value)
																													throws ParmException {
																														DebugContext dbgCtx = parseUnicodeContext;
																														dbgCtx.entry();
																														try {
																															// BooleanParser signals text it cannot parse with
																															// NumberFormatException. This is turned into an
																															// INVALID_BOOLEAN ParmException that names the
																															// property and the rejected text.
																															setUnicode(BooleanParser.parseBoolean(value));
																														} catch (NumberFormatException e) {
																															throw new ParmException(
																																new ParmMessage(
																																	ParmMessageID.INVALID_BOOLEAN,
																																	"IsUnicode",
																																	value));
																														}
																														// On the exception path this exit() is not reached,
																														// so the debug context records no exit for a failed
																														// parse.
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * The default is false, matching init() and
																													 * unicodeInfo.
																													 */
																													private boolean isUnicodeDefault() {
																														return !unicode;
																													}

																													/**
																													 * Returns the value of the <code>isRastered</code> property.
																													 * @return The value of the <code>isRastered</code> property.
																													 * @see #setRastered
																													 */
																													public boolean isRastered() {
																														DebugContext dbgCtx = getRasteredContext;
																														dbgCtx.entry();
																														boolean rtn = rastered;
																														dbgCtx.exit(rtn);
																														return rtn;
																													}

																													/**
																													 * Specifies the value of the <code>isRastered</code> property.
																													 * @param value The boolean value to assign to <code>isRastered</code>.
																													 * @see #isRastered
																													 */
																													public void setRastered(boolean value)
																													throws ParmException {
																														DebugContext dbgCtx = setRasteredContext;
																														dbgCtx.entry();
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(5, "value = " + value);
																														}
																														rastered = value;
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Converts a string representation of a boolean
																													 * isRastered and sets the property with this value. If the
																													 * string does not contain a parsable boolean value,
																													 * a ParmException will be thrown.
																													 * @param value A String value containing a parsable boolean value.
																													 * @exception ParmException If the value
																													 * is not a parsable boolean.
																													 * @see #isRastered
																													 */
																													private void parseRastered(String value)
																													throws ParmException {
																														DebugContext dbgCtx = parseRasteredContext;
																														dbgCtx.entry();
																														try {
																															// Parse failures are reported as INVALID_BOOLEAN for
																															// "Rastered". In that case the field is left
																															// unchanged.
																															setRastered(BooleanParser.parseBoolean(value));
																														} catch (NumberFormatException e) {
																															throw new ParmException(
																																new ParmMessage(
																																	ParmMessageID.INVALID_BOOLEAN,
																																	"Rastered",
																																	value));
																														}
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * The default is false, matching init() and
																													 * rasteredInfo.
																													 */
																													private boolean isRasteredDefault() {
																														return !rastered;
																													}

																													/**
																													 * Returns the value of the <code>transtab</code> property.
																													 * @return The value of the <code>transtab</code> property.
																													 * @see #setTranstab
																													 */
																													public String getTranstab() {
																														DebugContext dbgCtx = getTranstabContext;
																														dbgCtx.entry();
																														String rtn = transtab;
																														dbgCtx.exit(rtn);
																														return rtn;
																													}

																													/**
																													 * Specifies the value of the <code>transtab</code> property.
																													 * @param value The value to assign to <code>transtab</code>.
																													 * @see #getTranstab
																													 */
																													public void setTranstab(String value)
																													throws ParmException {
																														DebugContext dbgCtx = setTranstabContext;
																														dbgCtx.entry();
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(5, "value = " + value);
																														}
																														// The value is stored exactly as given, with no
																														// trimming or checks.
																														transtab = value;
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Sets the <code>transtab</code> property from its
																													 * string form.
																													 * @param value The new value.
																													 * @see #getTranstab
																													 */
																													private void parseTranstab(String value)
																													throws ParmException {
																														DebugContext dbgCtx = parseTranstabContext;
																														dbgCtx.entry();
																														setTranstab(value);
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Only the empty string counts as the default,
																													 * matching init() and transtabInfo.
																													 */
																													private boolean isTranstabDefault() {
																														boolean rtn;
																														rtn = transtab.equals("");
																														return rtn;
																													}

																													/**
																													 * Returns the value of the <code>htmlFamilyName</code> property.
																													 * @return The value of the <code>htmlFamilyName</code> property.
																													 * @see #setHtmlFamilyName
																													 */
																													public String getHtmlFamilyName() {
																														DebugContext dbgCtx = getHtmlFamilyNameContext;
																														dbgCtx.entry();
																														String rtn = htmlFamilyName;
																														dbgCtx.exit(rtn);
																														return rtn;
																													}

																													/**
																													 * Specifies the value of the <code>htmlFamilyName</code> property.
																													 * @param value The value to assign to <code>htmlFamilyName</code>.
																													 * @see #getHtmlFamilyName
																													 */
																													public void setHtmlFamilyName(String value)
																													throws ParmException {
																														DebugContext dbgCtx = setHtmlFamilyNameContext;
																														dbgCtx.entry();
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(5, "value = " + value);
																														}
																														// The value is stored as given. It is not checked
																														// against any list of family names.
																														htmlFamilyName = value;
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Sets the <code>htmlFamilyName</code> property from its
																													 * string form.
																													 * @param value The new value.
																													 * @see #getHtmlFamilyName
																													 */
																													private void parseHtmlFamilyName(String value)
																													throws ParmException {
																														DebugContext dbgCtx = parseHtmlFamilyNameContext;
																														dbgCtx.entry();
																														setHtmlFamilyName(value);
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Only the empty string counts as the default,
																													 * matching init() and htmlFamilyNameInfo.
																													 */
																													private boolean isHtmlFamilyNameDefault() {
																														boolean rtn;
																														rtn = htmlFamilyName.equals("");
																														return rtn;
																													}

																													/**
																													 * Returns the value of the <code>color</code> property.
																													 * @return The value of the <code>color</code> property.
																													 * @see #setColor
																													 */
																													public String getColor() {
																														DebugContext dbgCtx = getColorContext;
																														dbgCtx.entry();
																														String rtn = color;
																														dbgCtx.exit(rtn);
																														return rtn;
																													}

																													/**
																													 * Specifies the value of the <code>color</code> property.
																													 * @param value The value to assign to <code>color</code>.
																													 * @see #getColor
																													 */
																													public void setColor(String value)
																													throws ParmException {
																														DebugContext dbgCtx = setColorContext;
																														dbgCtx.entry();
																														if (dbgCtx.isEnabled(5)) {
																															dbgCtx.log(5, "value = " + value);
																														}
																														// The value is stored as given, with no format
																														// checks on the colour text.
																														color = value;
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Sets the <code>color</code> property from its
																													 * string form.
																													 * @param value The new value.
																													 * @see #getColor
																													 */
																													private void parseColor(String value)
																													throws ParmException {
																														DebugContext dbgCtx = parseColorContext;
																														dbgCtx.entry();
																														setColor(value);
																														dbgCtx.exit();
																														return;
																													}

																													/**
																													 * Only the empty string counts as the default,
																													 * matching init() and colorInfo.
																													 */
																													private boolean isColorDefault() {
																														boolean rtn;
																														rtn = color.equals("");
																														return rtn;
																													}

									/**
									 * Returns the value of the <code>wordJoin</code> property.
									 * @return The value of the <code>wordJoin</code> property.
									 * @see #setWordJoin
									 */
									public boolean getWordJoin() {
										DebugContext dbgCtx = getWordJoinContext;
										dbgCtx.entry();
										boolean rtn = wordJoin;
										dbgCtx.exit(rtn);
										return rtn;
									}

									/**
									 * Specifies the value of the <code>wordJoin</code> property.
									 * @param value The value to assign to <code>wordJoin</code>.
									 * @see #getWordJoin
									 */
									public void setWordJoin(boolean value)
									throws ParmException {
										DebugContext dbgCtx = setWordJoinContext;
										dbgCtx.entry();
										if (dbgCtx.isEnabled(5)) {
											dbgCtx.log(5, "value = " + value);
										}
										wordJoin = value;
										dbgCtx.exit();
										return;
									}

									private void parseWordJoin(String value) throws ParmException {
										DebugContext dbgCtx = parseWordJoinContext;
										dbgCtx.entry();
										try {
											// Parse failures are reported as INVALID_BOOLEAN for
											// "WordJoin". In that case the field is left
											// unchanged.
											setWordJoin(BooleanParser.parseBoolean(value));
										} catch (NumberFormatException e) {
											throw new ParmException(
												new ParmMessage(
													ParmMessageID.INVALID_BOOLEAN,
													"WordJoin",
													value));
										}
										dbgCtx.exit();
										return;
									}

									/**
									 * The default is false, matching init() and wordJoinInfo.
									 */
									private boolean isWordJoinDefault() {
										return !wordJoin;
									}


									/**
									 * Returns the value of the <code>spaceThreshold</code> property.
									 * @return The value of the <code>spaceThreshold</code> property.
									 * @see #setSpaceThreshold
									 */
									public int getSpaceThreshold() {
										DebugContext dbgCtx = getSpaceThresholdContext;
										dbgCtx.entry();
										int rtn = spaceThreshold;
										dbgCtx.exit(rtn);
										return rtn;
									}

									/**
									 * Specifies the value of the <code>spaceThreshold</code> property.
									 * @param value The value to assign to <code>spaceThreshold</code>.
									 * @throws ParmException if the value is outside the range 0..10.
									 * @see #getSpaceThreshold
									 */
									public void setSpaceThreshold(int value) throws ParmException {
										DebugContext dbgCtx = setSpaceThresholdContext;
										dbgCtx.entry();
										if (dbgCtx.isEnabled(5)) {
											dbgCtx.log(5, "value = " + value);
										}
										
										// The allowed range is 0 to 10 inclusive. For example, 10
										// is accepted, while 11 or -1 throws INVALID_MINMAX and
										// the field is left unchanged.
										if (value < 0 || value > 10) {
												throw new ParmException(
													new ParmMessage(
														ParmMessageID.INVALID_MINMAX,
														"SpaceThreshold",
														new Integer(value),
														new Integer(0),
														new Integer(10)));
										}

										
										spaceThreshold = value;
										dbgCtx.exit();
										return;
									}

									private void parseSpaceThreshold(String value)
									throws ParmException {
										DebugContext dbgCtx = parseSpaceThresholdContext;
										dbgCtx.entry();
										try {
											// Two kinds of failure are reported differently. Text
											// that is not an integer gives INVALID_INT from the
											// catch below. An integer outside 0..10, for example
											// "12", gives INVALID_MINMAX from setSpaceThreshold(),
											// which passes through unchanged.
											setSpaceThreshold(IntegerParser.parseInt(value));
										} catch (NumberFormatException e) {
											throw new ParmException(new ParmMessage(
												ParmMessageID.INVALID_INT,
												"SpaceThreshold",
												value));
										}
										dbgCtx.exit();
										return;
									}

									/**
									 * The default is 0, matching init() and spaceThresholdInfo.
									 */
									private boolean isSpaceThresholdDefault() {
										return spaceThreshold == 0;
									}

																												/////////////////////////////////////////////
																												//  Accessors using dynamic naming                  //
																												// the following methods (getParmByName,            //
																												// getParmObjectByName, getParmInfo,                //
																												// getParmInfoByName) support the dynamic           //
																												//  naming properties                              //
																												/////////////////////////////////////////////

																												/**
																												 * Returns the value of the named property.
																												 * @param name The parameter name.
																												 * @return The value of the named property in string form.
																												 */
																												public Object getParmByName(String name) {
																													// Values are returned in string form. Booleans and
																													// the int are converted with + "", so false becomes
																													// "false" and 3 becomes "3".
																													Object rv = null;
																													if (name
																														.equalsIgnoreCase("isUnicode")) {
																														rv = unicode + "";
																													} else if (
																														name.equalsIgnoreCase(
																															"rastered")) {
																														rv = rastered + "";
																													} else if (
																														name.equalsIgnoreCase(
																															"transtab")) {
																														rv = transtab;
																													} else if (
																														name.equalsIgnoreCase(
																															"htmlfamilyname")) {
																														rv = htmlFamilyName;
																													} else if (
																														name.equalsIgnoreCase(
																															"color")) {
																														rv = color;
																													} else if (
																														name.equalsIgnoreCase(
																															"wordJoin")) {
																														rv = wordJoin + "";
																													} else if (
																														name.equalsIgnoreCase(
																															"spaceThreshold")) {
																														rv = spaceThreshold + "";
																													}

																													// A name not recognised here is looked up in the
																													// superclass. Unknown names therefore return
																													// whatever the superclass returns.
																													if (rv == null) {
																														rv = super.getParmByName(name);
																													}
																													return rv;
																												}

																												/**
																												 * Gets the ParmInfo object containing name, value and attribute
																												 * information for this instance.
																												 *
																												 * @return The ParmInfo for this instance.
																												 */
																												public IParmInfo getParmInfo() { return PARM_INFO; }

																													/**
																													 * Returns the PropertyInfo instance for the named property.
																													 * @see PropertyInfo
																													 * @param name The parameter name.
																													 */
																													public PropertyInfo getParmInfoByName(String name) {
																														// The names are matched without regard to case, the
																														// same way as in getParmByName(). A null result is
																														// passed on to the superclass.
																														PropertyInfo rv = null;
																														if (name
																															.equalsIgnoreCase(
																																"isUnicode")) {
																															rv = unicodeInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"rastered")) {
																															rv = rasteredInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"transtab")) {
																															rv = transtabInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"htmlfamilyname")) {
																															rv = htmlFamilyNameInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"color")) {
																															rv = colorInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"wordJoin")) {
																															rv = wordJoinInfo;
																														} else if (
																															name.equalsIgnoreCase(
																																"spaceThreshold")) {
																															rv = spaceThresholdInfo;
																														}

																														if (rv == null) {
																															rv = super.getParmInfoByName(name);
																														}
																														return rv;
																													}

																													/**
																													 * Always returns false.
																													 */
																													public boolean isStandardStyle() { return false; }

																														/**
																														 * Gets the ParmObject value stored for
																														 * the given name. This class has no object
																														 * properties of its own, so the lookup is
																														 * left to the superclass.
																														 * @param name The name of the ParmObject to
																														 * retrieve from this instance.
																														 * @return The ParmObject stored for name.
																														 */
																														public ParmHandler getParmObjectByName(String name) {
																															ParmHandler rv = null;
																															// This class declares no object properties, so every
																															// lookup goes to the superclass.
																															if (rv == null) {
																																rv = super.getParmObjectByName(name);
																															}
																															return rv;
																														}

																														/**
																														 * Sets an object property of this instance.
																														 * @param name The String name of the object to set.
																														 * @param obj The new object.
																														 */
																														public void applyParmObjectByName(String name, ParmHandler obj)
																														throws ParmException {
																															// This class has no object properties of its own, so
																															// every name is handled by the superclass.
																															super.applyParmObjectByName(name, obj);
																														}

																														/**
																														 * Returns the prefered default node name for this parameter object.
																														 * @return the prefered default node name without path information.
																														 */
																														public String getParmDefaultNode() {
																															// This name differs in case from NODE_NAME
																															// ("htmloutputfont"). toWriter() uses this one when
																															// no node name is given.
																															return "HtmlOutputFont";
																														}

																													}
