/*
 * Holds the settings for a listener that watches a directory: which directory to scan, which
 * filename ending to match, whether to check that files can be read and written, and the
 * extensions used to rename a file before and after processing. These six settings sit on top of
 * EventListenerParm. Text name/value pairs come in through setParmByName, which passes each one to
 * a parse method that converts the text and calls the public setter. Names it does not recognise
 * go to the superclass. Writing, default checks, equality, reports and lookups by name each handle
 * these six settings first and then hand over to the superclass, so own values always come before
 * inherited ones.
 */
package com.selverix.framework.event.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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
 * Abstract, so only subclasses are created, and a subclass may override getParmDefaultNode to
 * change the element name used when writing.
 */
public abstract class DirEventListenerParmHandler extends EventListenerParm {

	/**
	 * The default text in each PropertyInfo must match both privateInit and the matching
	 * is...DefaultValue check, because the three are kept separately; getParmInfoByName returns
	 * these objects.
	 */
	static final PropertyInfo PROPERTY_INFO_DirToScan = PropertyInfo.newString("DirToScan", 0, "", "The directory to look for files.", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_EndsWith = PropertyInfo.newString("EndsWith", 0, "", "what filetype to look for.", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_CheckCanRead = PropertyInfo.newBoolean("CheckCanRead", 0, "true", "First check that the file can be read before processing\"");
	static final PropertyInfo PROPERTY_INFO_CheckCanWrite = PropertyInfo.newBoolean("CheckCanWrite", 0, "true", "First check that the file can be read before processing\"");
	static final PropertyInfo PROPERTY_INFO_NewExtBefore = PropertyInfo.newString("NewExtBefore", 0, "_running", "If present, the file will be renamed before the process is ran\"", StringTypeEnum.ANY);
	static final PropertyInfo PROPERTY_INFO_NewExtAfter = PropertyInfo.newString("NewExtAfter", 0, "_finished", "If present, the file will be renamed after the process is ran.\"", StringTypeEnum.ANY);
	
	/**
	 * Created once per class; each method enters and exits its own context, so tracing can be
	 * turned on for a single method by its full name.
	 */
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.clone");
	private static final DebugContext m_dcGetDirToScan = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getDirToScan");
	private static final DebugContext m_dcSetDirToScan = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setDirToScan");
	private static final DebugContext m_dcParseDirToScan = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseDirToScan");
	private static final DebugContext m_dcGetEndsWith = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getEndsWith");
	private static final DebugContext m_dcSetEndsWith = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setEndsWith");
	private static final DebugContext m_dcParseEndsWith = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseEndsWith");
	private static final DebugContext m_dcGetCheckCanRead = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getCheckCanRead");
	private static final DebugContext m_dcSetCheckCanRead = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setCheckCanRead");
	private static final DebugContext m_dcParseCheckCanRead = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseCheckCanRead");
	private static final DebugContext m_dcGetCheckCanWrite = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getCheckCanWrite");
	private static final DebugContext m_dcSetCheckCanWrite = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setCheckCanWrite");
	private static final DebugContext m_dcParseCheckCanWrite = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseCheckCanWrite");
	private static final DebugContext m_dcGetNewExtBefore = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getNewExtBefore");
	private static final DebugContext m_dcSetNewExtBefore = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setNewExtBefore");
	private static final DebugContext m_dcParseNewExtBefore = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseNewExtBefore");
	private static final DebugContext m_dcGetNewExtAfter = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.getNewExtAfter");
	private static final DebugContext m_dcSetNewExtAfter = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.setNewExtAfter");
	private static final DebugContext m_dcParseNewExtAfter = Debug.getDC("com.selverix.framework.event.parm.DirEventListenerParmHandler.parseNewExtAfter");
	
	/**
	 * Applied in toWriter before the element is started, so the attributes written here go out
	 * over several lines.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Protected, so subclasses read these fields directly. Callers should pass non-null strings,
	 * because equals and the default checks call equals on the string fields.
	 */
	protected String m_dirToScan;
	protected String m_endsWith;
	protected boolean m_checkCanRead;
	protected boolean m_checkCanWrite;
	protected String m_newExtBefore;
	protected String m_newExtAfter;

	/**
	 * Sets the defaults at once, so an instance is usable and isDefault() is true before any
	 * setting is applied.
	 */
	public DirEventListenerParmHandler() {
		super();
		privateInit();
	}

	public void init() {
		DebugContext dc = m_dcInit;
		dc.entry();
		// Resets this class's own fields first, then lets the superclass reset its state, which
		// returns the whole object to its defaults.
		privateInit();
		super.init();
		dc.exit();
	}

	/**
	 Sets all variables to their defaults
	 */
	private void privateInit() {
		// If any default here changes, the PropertyInfo defaults and the is...DefaultValue checks
		// must change with it; otherwise a default value would be written out, or a changed value
		// left out.
		m_dirToScan = "";
		m_endsWith = "";
		m_checkCanRead = true;
		m_checkCanWrite = true;
		m_newExtBefore = "_running";
		m_newExtAfter = "_finished";
	}

	/**
	 * Names are matched ignoring case, so "dirtoscan" and "DIRTOSCAN" both reach parseDirToScan.
	 * Any other name goes to the superclass, which decides whether to reject it.
	 */
	public void setParmByName(String sName, String sValue) throws ParmException {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		// Builds the log string only when level 5 is enabled, so tracing costs nothing when it is
		// off.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + sName + " : value=" + sValue);
		}
		if (sName.equalsIgnoreCase("DirToScan")) {
			parseDirToScan(sValue);
		} else if (sName.equalsIgnoreCase("EndsWith")) {
			parseEndsWith(sValue);
		} else if (sName.equalsIgnoreCase("CheckCanRead")) {
			parseCheckCanRead(sValue);
		} else if (sName.equalsIgnoreCase("CheckCanWrite")) {
			parseCheckCanWrite(sValue);
		} else if (sName.equalsIgnoreCase("NewExtBefore")) {
			parseNewExtBefore(sValue);
		} else if (sName.equalsIgnoreCase("NewExtAfter")) {
			parseNewExtAfter(sValue);
		} else {
			super.setParmByName(sName, sValue);
		}
		dc.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean includeClassName, String defaultNode)
		throws IOException {
		// A null or empty node falls back to getParmDefaultNode(), which is "DirEventListener"
		// unless a subclass overrides it.
		String node = defaultNode;
		if (node == null || node.length() == 0) {
			node = getParmDefaultNode();
		}
		writer.setWritingTips(WRITING_TIPS);
		if (includeClassName) {
			// Uses the runtime class name, so the element records the concrete subclass rather
			// than this abstract class.
			writer.startElement(node, this.getClass().getName());
		} else {
			writer.startElement(node);
		}
		// Attributes must be written before any nested objects, and endElement uses the same node
		// name chosen above.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(node);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException {
		// Each attribute is left out when it equals its default, unless the writer asks for
		// defaults. For example, newExtBefore "_running" is skipped, while "_busy" is written.
		// Booleans become "true" or "false" through string concatenation.
		boolean wantsDefs = writer.wantsDefaults();
		if (wantsDefs || !isDirToScanDefaultValue()) {
			writer.writePrimativeAsAttribute("dirToScan", getDirToScan());
		}
		if (wantsDefs || !isEndsWithDefaultValue()) {
			writer.writePrimativeAsAttribute("endsWith", getEndsWith());
		}
		if (wantsDefs || !isCheckCanReadDefaultValue()) {
			writer.writePrimativeAsAttribute("checkCanRead", getCheckCanRead() + "");
		}
		if (wantsDefs || !isCheckCanWriteDefaultValue()) {
			writer.writePrimativeAsAttribute("checkCanWrite", getCheckCanWrite() + "");
		}
		if (wantsDefs || !isNewExtBeforeDefaultValue()) {
			writer.writePrimativeAsAttribute("newExtBefore", getNewExtBefore());
		}
		if (wantsDefs || !isNewExtAfterDefaultValue()) {
			writer.writePrimativeAsAttribute("newExtAfter", getNewExtAfter());
		}
		// The superclass attributes follow this class's own attributes on the same element.
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// This class has no nested objects of its own, so every child element written comes from
		// the superclass.
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	public boolean isDefault() {
		// Returns false at the first setting that differs from its default. It is true only when
		// all six settings are at their defaults and the superclass also reports defaults.
		if (!isDirToScanDefaultValue()) {
			return false;
		}
		if (!isEndsWithDefaultValue()) {
			return false;
		}
		if (!isCheckCanReadDefaultValue()) {
			return false;
		}
		if (!isCheckCanWriteDefaultValue()) {
			return false;
		}
		if (!isNewExtBeforeDefaultValue()) {
			return false;
		}
		if (!isNewExtAfterDefaultValue()) {
			return false;
		}
		return super.isDefault();
	}

	public boolean equals(Object val) {
		if (val == null) {
			return false;
		}
		// Any DirEventListenerParmHandler subclass passes this check. After the six fields match,
		// the superclass comparison decides the result.
		if (!(val instanceof DirEventListenerParmHandler)) {
			return false;
		}
		DirEventListenerParmHandler cast = (DirEventListenerParmHandler) val;
		if (!m_dirToScan.equals(cast.m_dirToScan)) {
			return false;
		}
		if (!m_endsWith.equals(cast.m_endsWith)) {
			return false;
		}
		if (m_checkCanRead != cast.m_checkCanRead) {
			return false;
		}
		if (m_checkCanWrite != cast.m_checkCanWrite) {
			return false;
		}
		if (!m_newExtBefore.equals(cast.m_newExtBefore)) {
			return false;
		}
		if (!m_newExtAfter.equals(cast.m_newExtAfter)) {
			return false;
		}
		return super.equals(val);
	}

	public String toReportString(int indent) {
		// Uses a new buffer on each call and returns only its text.
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer buff) {
		DebugContext dc = m_dcToString;
		dc.entry();
		// Writes one indented "Name = value" line per setting. No separator is added after
		// NewExtAfter, so whatever the superclass appends follows it directly.
		fillWithIndentation(buff, indent);
		buff.append("DirToScan = ");
		buff.append(getDirToScan());
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("EndsWith = ");
		buff.append(getEndsWith());
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("CheckCanRead = ");
		buff.append(getCheckCanRead());
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("CheckCanWrite = ");
		buff.append(getCheckCanWrite());
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("NewExtBefore = ");
		buff.append(getNewExtBefore());
		buff.append(LINE_SEPARATOR);
		fillWithIndentation(buff, indent);
		buff.append("NewExtAfter = ");
		buff.append(getNewExtAfter());
		super.toReportString(indent, buff);
		dc.exit();
		return buff;
	}

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		// The cast relies on super.clone returning an instance of this class. No field is adjusted
		// afterwards, so the copy keeps the same setting values.
		DirEventListenerParmHandler returnVal = (DirEventListenerParmHandler) super.clone();
		dc.exit();
		return returnVal;
	}

	// All gets and sets for their defaults and the paring for xml
	public String getDirToScan() {
		// Getters log the returned value on exit, so a trace shows what each caller received.
		DebugContext dc = m_dcGetDirToScan;
		dc.entry();
		String returnVal = m_dirToScan;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 The directory to look for files.
	 */
	public void setDirToScan(String value) throws ParmException {
		DebugContext dc = m_dcSetDirToScan;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		// Stored exactly as given, with no checks. The empty string is the default and means the
		// setting is not written out.
		m_dirToScan = value;
		dc.exit();
	}

	private void parseDirToScan(String value) throws ParmException {
		DebugContext dc = m_dcParseDirToScan;
		dc.entry();
		// String settings need no conversion, so parsing simply forwards to the setter. This keeps
		// the setter's logging in the path.
		setDirToScan(value);
		dc.exit();
	}

	private boolean isDirToScanDefaultValue() {
		// Empty text counts as the default. Any other value, even one made only of spaces, is
		// treated as a changed setting.
		return m_dirToScan.equals("");
	}
	public String getEndsWith() {
		DebugContext dc = m_dcGetEndsWith;
		dc.entry();
		String returnVal = m_endsWith;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 what filetype to look for.
	 */
	public void setEndsWith(String value) throws ParmException {
		DebugContext dc = m_dcSetEndsWith;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		m_endsWith = value;
		dc.exit();
	}

	private void parseEndsWith(String value) throws ParmException {
		DebugContext dc = m_dcParseEndsWith;
		dc.entry();
		setEndsWith(value);
		dc.exit();
	}

	private boolean isEndsWithDefaultValue() {
		return m_endsWith.equals("");
	}
	public boolean getCheckCanRead() {
		DebugContext dc = m_dcGetCheckCanRead;
		dc.entry();
		boolean returnVal = m_checkCanRead;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 First check that the file can be read before processing
	 */
	public void setCheckCanRead(boolean value) throws ParmException {
		DebugContext dc = m_dcSetCheckCanRead;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		m_checkCanRead = value;
		dc.exit();
	}

	private void parseCheckCanRead(String value) throws ParmException {
		DebugContext dc = m_dcParseCheckCanRead;
		dc.entry();
		try {
			// A NumberFormatException from BooleanParser is turned into a ParmException that
			// carries INVALID_BOOLEAN, the setting name and the raw text, so the caller sees which
			// setting failed.
			setCheckCanRead(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException exp) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "CheckCanRead", value));
		}
		dc.exit();
	}

	private boolean isCheckCanReadDefaultValue() {
		// Returns the field itself because the default is true. A value of false therefore counts
		// as non-default, makes isDefault() false, and causes the attribute to be written.
		return m_checkCanRead;
	}
	public boolean getCheckCanWrite() {
		DebugContext dc = m_dcGetCheckCanWrite;
		dc.entry();
		boolean returnVal = m_checkCanWrite;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 First check that the file can be written before processing
	 */
	public void setCheckCanWrite(boolean value) throws ParmException {
		DebugContext dc = m_dcSetCheckCanWrite;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		m_checkCanWrite = value;
		dc.exit();
	}

	private void parseCheckCanWrite(String value) throws ParmException {
		DebugContext dc = m_dcParseCheckCanWrite;
		dc.entry();
		try {
			// Converts the text and handles failures the same way as CheckCanRead, but with its
			// own setting name in the error.
			setCheckCanWrite(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException exp) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "CheckCanWrite", value));
		}
		dc.exit();
	}

	private boolean isCheckCanWriteDefaultValue() {
		// The default is true, so the field's own value answers whether it is at the default.
		return m_checkCanWrite;
	}
	public String getNewExtBefore() {
		DebugContext dc = m_dcGetNewExtBefore;
		dc.entry();
		String returnVal = m_newExtBefore;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 If present, the file will be renamed before the process is ran
	 */
	public void setNewExtBefore(String value) throws ParmException {
		DebugContext dc = m_dcSetNewExtBefore;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		// Stored unchanged. Whether an empty value stops the rename before processing depends on
		// the code that reads this setting.
		m_newExtBefore = value;
		dc.exit();
	}

	private void parseNewExtBefore(String value) throws ParmException {
		DebugContext dc = m_dcParseNewExtBefore;
		dc.entry();
		setNewExtBefore(value);
		dc.exit();
	}

	private boolean isNewExtBeforeDefaultValue() {
		// Matches the text case-sensitively against "_running", so "_RUNNING" counts as a changed
		// setting.
		return m_newExtBefore.equals("_running");
	}
	public String getNewExtAfter() {
		DebugContext dc = m_dcGetNewExtAfter;
		dc.entry();
		String returnVal = m_newExtAfter;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 If present, the file will be renamed after the process is ran.
	 */
	public void setNewExtAfter(String value) throws ParmException {
		DebugContext dc = m_dcSetNewExtAfter;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		// Stored unchanged, just like the extension used before processing.
		m_newExtAfter = value;
		dc.exit();
	}

	private void parseNewExtAfter(String value) throws ParmException {
		DebugContext dc = m_dcParseNewExtAfter;
		dc.entry();
		setNewExtAfter(value);
		dc.exit();
	}

	private boolean isNewExtAfterDefaultValue() {
		// Only the exact text "_finished" counts as the default.
		return m_newExtAfter.equals("_finished");
	}

	public Object getParmByName(String name) {
		// Names are matched ignoring case, and booleans are returned as the strings "true" or
		// "false". If no name matches, obj stays null and the superclass is asked. A field holding
		// null would also fall through to the superclass.
		Object obj = null;
		if (name.equalsIgnoreCase("dirToScan")) {
			obj = m_dirToScan;
		} else if (name.equalsIgnoreCase("endsWith")) {
			obj = m_endsWith;
		} else if (name.equalsIgnoreCase("checkCanRead")) {
			obj = m_checkCanRead + "";
		} else if (name.equalsIgnoreCase("checkCanWrite")) {
			obj = m_checkCanWrite + "";
		} else if (name.equalsIgnoreCase("newExtBefore")) {
			obj = m_newExtBefore;
		} else if (name.equalsIgnoreCase("newExtAfter")) {
			obj = m_newExtAfter;
		}		if (obj == null) {
			obj = super.getParmByName(name);
		}

		return obj;
	}

	public IParmInfo getParmInfo() {
		// The same static info object is returned for every instance, unless a subclass overrides
		// this method.
		return PARM_INFO;
	}

	/**
	 This object contains the ParmInfo that is unique to this ParmHandler and not inherited
	 */
	public static final DirEventListenerParmInfo PARM_INFO = new DirEventListenerParmInfo();

	/**
	 Retrieves the PropertyInfo corresponding to the parameter.
	 @return Null if name does not correspond to any knonw parameter.
	 */
	public PropertyInfo getParmInfoByName(String name) {
		// Uses the same case-insensitive names as getParmByName and falls back to the superclass.
		// The result is null only when neither class knows the name.
		PropertyInfo pInfo = null;
		if (name.equalsIgnoreCase("dirToScan")) {
			pInfo = PROPERTY_INFO_DirToScan;
		} else if (name.equalsIgnoreCase("endsWith")) {
			pInfo = PROPERTY_INFO_EndsWith;
		} else if (name.equalsIgnoreCase("checkCanRead")) {
			pInfo = PROPERTY_INFO_CheckCanRead;
		} else if (name.equalsIgnoreCase("checkCanWrite")) {
			pInfo = PROPERTY_INFO_CheckCanWrite;
		} else if (name.equalsIgnoreCase("newExtBefore")) {
			pInfo = PROPERTY_INFO_NewExtBefore;
		} else if (name.equalsIgnoreCase("newExtAfter")) {
			pInfo = PROPERTY_INFO_NewExtAfter;
		}
		if (pInfo == null) {
			pInfo = super.getParmInfoByName(name);
		}
		return pInfo;
	}

	public boolean isStandardStyle() {
		// Always true for this class and for subclasses that do not override it.
		return true;
	}

	public ParmHandler getParmObjectByName(String name) {
		// This class has no nested parm objects, so the result is still null here and every lookup
		// reaches the superclass.
		ParmHandler result = null;
		if (result == null) {
			result = super.getParmObjectByName(name);
		}
		return result;
	}

	public void applyParmObjectByName(String name, ParmHandler obj) throws ParmException {
		// All nested objects belong to the superclass, so the whole call is passed to it,
		// including any ParmException it throws.
		super.applyParmObjectByName(name, obj);
	}

	/**
	 Gives the default xml node to use when this object is written.
	 */
	public String getParmDefaultNode() {
		// toWriter uses this element name when the caller gives no node.
		return "DirEventListener";
	}
}
