package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * A string of text to be represented in the given charset
 */
public abstract class AbstractCharsetValueParmHandler extends ParmHandler {
	/**
	 * The labels are passed as given, including the trailing space in "ASCII ", while the default
	 * is written as "ASCII"; matching between them is done by CharSetTypeEnum.parseCharSetType, not here.
	 */
	static final PropertyInfo charSetTypeInfo = PropertyInfo.newEnum("CharSetType",
			0,
			new String[] {"ASCII ", "EBCDIC"},
			"com.selverix.d2e.parm.CharSetTypeEnum",
			"ASCII",
			"The charset type.  All vaues entered are unicode, the result will be" +" translated to the indicated charset");
	static final PropertyInfo valueInfo = PropertyInfo.newString("Value",
			0,
			"",
			"A string to represent in the given charset",
			StringTypeEnum.ANY);
	// Define Log Groups
	private static final DebugContext initDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.init");
	private static final DebugContext setParmByNameDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.clone");
	private static final DebugContext getCharSetTypeDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.getCharSetType");
	private static final DebugContext setCharSetTypeDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.setCharSetType");
	private static final DebugContext parseCharSetTypeDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.parseCharSetType");
	private static final DebugContext getValueDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.getValue");
	private static final DebugContext setValueDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.setValue");
	private static final DebugContext parseValueDebug = Debug.getDC(
			"com.selverix.d2e.parm.CharsetValueParmHandler.parseValue");

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Never null after init(); isCharSetTypeDefault and toReportString rely on that, though
	 * setCharSetType itself accepts null.
	 */
	protected CharSetTypeEnum charSetType;
	/**
	 * Empty string is the default; equals, isValueDefault and writePrimatives call methods on it,
	 * so a null set through setValue makes them throw.
	 */
	protected String value;

	public static final CharsetValueParmInfo parmInfo = new CharsetValueParmInfo();

	/** */
	public AbstractCharsetValueParmHandler() {
		// Runs the overridable init() from the constructor, so a subclass override executes before
		// that subclass's own field initializers.
		init();
	}

	/**
	 * init
	 */
	public void init() {
		DebugContext dc = initDebug; dc.entry();
		// The parent is reset first so this class's defaults are applied on top of whatever it
		// leaves behind.
		super.init();
		charSetType = CharSetTypeEnum.ASCII;
		value = "";
		dc.exit();
	}
	/** */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = setParmByNameDebug; dc.entry();
		if( dc.isEnabled(5) )
			dc.log(5, "name=" + name + " : value=" + value);
		// Names match case-insensitively, so "charsettype" and "CHARSETTYPE" both land here;
		// anything unmatched goes to the parent, which decides what an unknown name means.
		if( name.equalsIgnoreCase("CharSetType")) { //
			parseCharSetType(value);
		} else if( name.equalsIgnoreCase("Value")) { //
			parseValue(value);
		} else {
			super.setParmByName(name, value);
		}
		dc.exit();
	}
	/** */
	public void toWriter(IParmObjectWriter output, boolean doTopTag, String overrideName) throws IOException {
		String elementName;
		// A null or empty override falls back to the default node name "CharsetValue".
		if( overrideName == null || overrideName.length() == 0 ) {
			elementName = getParmDefaultNode();
		} else {
			elementName = overrideName;
		}

		output.setWritingTips(writingTips);
		// Only the top tag carries the class name, which is what lets a reader know which handler
		// to build for this element.
		if(doTopTag) {
			output.startElement(elementName, getClass().getName() );
		} else {
			output.startElement(elementName);
		}
		writePrimatives(output);
		writeObjects(output);
		output.endElement(elementName);
	}
	/** */
	protected void writePrimatives(IParmObjectWriter output) throws IOException {
		boolean doDefaults = output.wantsDefaults();
		// Attributes left at their defaults are omitted unless the writer asks for defaults, so a
		// reader must restore ASCII and "" when they are absent.
		if( doDefaults || !isCharSetTypeDefault() ) {
			output.writePrimativeAsAttribute("charSetType", getCharSetType().toString() );
		}
		if( doDefaults || !isValueDefault() ) {
			output.writePrimativeAsAttribute("value", getValue() );
		}
		super.writePrimatives(output);
	}
	/** */
	protected void writeObjects(IParmObjectWriter output) throws IOException {
		// The result is discarded; this class has no child objects, so only the parent's objects
		// are written.
		output.wantsDefaultObjects();
		super.writeObjects(output);
	}
	/**
	 * Is this component in it's default state.
	 * @return true/false 
	 */
	public boolean isDefault() {
		if( !isCharSetTypeDefault() ) return false;
		if( !isValueDefault() ) return false;

		return super.isDefault();
	}

	/**
	 * Compares the charset type and value of both handlers, then the parent's state.
	 */
	public boolean equals(Object obj) {
		if( obj == null ) {
			return false;
		}
		if( !(obj instanceof AbstractCharsetValueParmHandler) ) {
			return false;
		}
		AbstractCharsetValueParmHandler other = (AbstractCharsetValueParmHandler)obj;
		// Reference comparison is enough when CharSetTypeEnum values are single constants; the value string is
		// compared by content.
		if( this.charSetType != other.charSetType) {
			return false;
		}
		if( !value.equals(other.value) ) {
			return false;
		}

		// The parent's equals receives the original object, so its state must match too; hashCode
		// is not overridden here.
		return super.equals(obj);
	}

	/**
	 * Generate a English readable representation of this parm value.
	 */
	public String toReportString(int indentLevel) {
		return toReportString(indentLevel, new StringBuffer() ).toString();
	}
	/**
	 * Generate a English readable representation of this parm value.
	 */
	public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {
		DebugContext dc = toStringDebug; dc.entry();
		fillWithIndentation(buffer, indentLevel);
		buffer.append("CharSetType");
		buffer.append(" = ");
		buffer.append(getCharSetType().toString());
		// No separator follows the Value line, so whatever the parent appends continues on that
		// same line.
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indentLevel);
		buffer.append("Value");
		buffer.append(" = ");
		buffer.append(getValue());
		super.toReportString(indentLevel, buffer);
		dc.exit();
		return buffer;
	}
	/** */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDebug; dc.entry();
		// The shallow copy is enough because String is immutable and the CharSetTypeEnum reference is shared.
		AbstractCharsetValueParmHandler rslt = (AbstractCharsetValueParmHandler) super.clone();
		dc.exit();
		return rslt;
	}
		/**
	 * Getter for property CharSetType.
	 * @return Value of property CharSetType.
	 */
	public CharSetTypeEnum getCharSetType() {
		DebugContext dc = getCharSetTypeDebug; dc.entry();
		CharSetTypeEnum rslt = charSetType;
		dc.exit(rslt);
		return rslt;
	}
	/**
	 * Setter for property CharSetType.
	 * @param value New value of property CharSetType.
	 */
	public void setCharSetType(CharSetTypeEnum value) throws ParmException {
		DebugContext dc = setCharSetTypeDebug; dc.entry();
		if( dc.isEnabled(5) ) {
			dc.log(5, "value = " + value);
		}
		charSetType = value;
		dc.exit();
	}
	/** */
	private void parseCharSetType(String value) throws ParmException {
		DebugContext dc = parseCharSetTypeDebug; dc.entry();
		setCharSetType( CharSetTypeEnum.parseCharSetType(value) );
		dc.exit();
	}
	/** */
	private boolean isCharSetTypeDefault() {
		return charSetType == CharSetTypeEnum.ASCII;
	}
	/**
	 * Getter for property Value.
	 * @return Value of property Value.
	 */
	public String getValue() {
		DebugContext dc = getValueDebug; dc.entry();
		String rslt = value;
		dc.exit(rslt);
		return rslt;
	}
	/**
	 * Setter for property Value.
	 * @param value New value of property Value.
	 */
	public void setValue(String value) throws ParmException {
		DebugContext dc = setValueDebug; dc.entry();
		if( dc.isEnabled(5) ) {
			dc.log(5, "value = " + value);
		}
		this.value = value;
		dc.exit();
	}
	/** */
	private void parseValue(String value) throws ParmException {
		DebugContext dc = parseValueDebug; dc.entry();
		setValue(value);
		dc.exit();
	}
	/** */
	private boolean isValueDefault() {
		// Throws if value was set to null, because it is dereferenced directly.
		return value.equals("");
	}
	/** */
	public Object getParmByName(String name) {
		Object rslt = null;
		if( name.equalsIgnoreCase("charSetType")) {
			// Returned as text, not as the CharSetTypeEnum, so callers get the same form that writePrimatives
			// writes.
			rslt = charSetType.toString();
		} else if( name.equalsIgnoreCase("value")) {
			rslt = value;
		}

		// A null from the local branches, including a null value field, drops through to the
		// parent.
		if( rslt == null ) {
			rslt = super.getParmByName(name);
		}
		return rslt;
	}
	/** */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}
	/** */
	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo rslt = null;
		if( name.equalsIgnoreCase("charSetType")) {
			rslt = charSetTypeInfo;
		} else if( name.equalsIgnoreCase("value")) {
			rslt = valueInfo;
		}

		if( rslt == null ) {
			rslt = super.getParmInfoByName(name);
		}
		return rslt;
	}
	/**
	 * Is the default "long" style
	 */
	public boolean isStandardStyle() {
		return true;
	}
	/** */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler rslt = null;

		// Always true, so every lookup is handed to the parent; this class defines no child
		// objects of its own.
		if( rslt == null ) {
			rslt = super.getParmObjectByName(name);
		}
		return rslt;
	}
	/** */
	public void applyParmObjectByName(String name, ParmHandler value) throws ParmException{
		super.applyParmObjectByName(name, value);
	}
	/** */
	public String getParmDefaultNode() {
		return "CharsetValue";
	}

}
