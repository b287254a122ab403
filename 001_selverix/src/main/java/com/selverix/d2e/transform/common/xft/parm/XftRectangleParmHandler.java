/*
 * Holds the four integer parameters of a rectangle (top, left, width, height) on top of the
 * generic ParmHandler machinery, and keeps each one at zero or above. Values come in through the
 * typed setters or through setParmByName, which matches the name case-insensitively, parses the
 * text and calls the same setter, so the negative check applies either way. Names it does not know
 * go to the superclass. Writing, equality, the default check, report text and lookup by name each
 * handle these four fields first and then hand over to the superclass for the rest.
 */
package com.selverix.d2e.transform.common.xft.parm;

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

public abstract class XftRectangleParmHandler extends ParmHandler {

	/**
	 * Integer property descriptions for the four fields, handed out by getParmInfoByName when a
	 * caller asks by name.
	 */
	static final PropertyInfo      topInfo = PropertyInfo.newInt("Top", 0, "0", "");
	static final PropertyInfo     leftInfo = PropertyInfo.newInt("Left", 0, "0", "");
	static final PropertyInfo    widthInfo = PropertyInfo.newInt("Width", 0, "0", "");
	static final PropertyInfo   heightInfo = PropertyInfo.newInt("Height", 0, "0", "");

	static private final DebugContext debugInit = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.init");
	static private final DebugContext debugSetParmByName = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.setParmByName");
	static private final DebugContext debugWriteXml = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.writeXml");
	static private final DebugContext debugToString = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.toString");
	static private final DebugContext debugClone = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.clone");
	static private final DebugContext debugGetTop = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.getTop");
	static private final DebugContext debugSetTop = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.setTop");
	static private final DebugContext debugParseTop = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.parseTop");
	static private final DebugContext debugGetLeft = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.getLeft");
	static private final DebugContext debugSetLeft = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.setLeft");
	static private final DebugContext debugParseLeft = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.parseLeft");
	static private final DebugContext debugGetWidth = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.getWidth");
	static private final DebugContext debugSetWidth = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.setWidth");
	static private final DebugContext debugParseWidth = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.parseWidth");
	static private final DebugContext debugGetHeight = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.getHeight");
	static private final DebugContext debugSetHeight = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.setHeight");
	static private final DebugContext debugParseHeight = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRectangleParmHandler.parseHeight");

	/**
	 * Set on the writer at the start of every toWriter call, so this setting governs how the
	 * element's attributes are laid out.
	 */
	static private final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//Instance Variables
	protected int top;
	/**
	 * Each setter keeps these fields at zero or above. Zero counts as the default, and the writer
	 * leaves a zero field out unless it asks for defaults.
	 */
	protected int left;
	protected int width;
	protected int height;

	/**
	 * Calling init here means a new handler starts with all four fields at zero, after the
	 * superclass has reset its own state.
	 */
	public XftRectangleParmHandler(){
		super();
		init();
	}

	public void init() {
		debugInit.entry();
		// The superclass is reset first, so a later call to init clears both the inherited state
		// and these fields.
		super.init();
		top = 0;
		left = 0;
		width = 0;
		height = 0;
		debugInit.exit();
	}

	/**
	 * Name matching ignores case, so "WIDTH" and "width" both reach setWidthFromString, while any
	 * other name goes to the superclass. Text that is not an integer, or is negative, throws
	 * ParmException and leaves the field unchanged.
	 */
	public void setParmByName(String name, String value) throws ParmException {
		debugSetParmByName.entry();
		if (debugSetParmByName.isEnabled(5)) {
			debugSetParmByName.log(5, "name=" + name+ " : value=" +value);
		}

		if (name.equalsIgnoreCase("Top")) {
			setTopFromString(value);
		} else if (name.equalsIgnoreCase("Left")) {
			setLeftFromString(value);
		} else if (name.equalsIgnoreCase("Width")) {
			setWidthFromString(value);
		} else if (name.equalsIgnoreCase("Height")) {
			setHeightFromString(value);
		}else{
			super.setParmByName(name, value);
		}
		debugSetParmByName.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException {
		//This object will be written to the writer.
		if( (nodeName == null) || (nodeName.length() == 0) ) {
			// A null or empty node name falls back to "XftRectangle".
			nodeName = getParmDefaultNode();
		}

		//preset the way the writer will write my attributes.
		writer.setWritingTips(writingTips);
		if ( writeClassName ) {
			// Writes the runtime class name, so a concrete subclass is named rather than this
			// abstract class.
			writer.startElement(nodeName, this.getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		// Attributes go out first, then child objects, and the element is closed with the same
		// name that opened it.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * Example: with top=5, the other three at 0, and a writer that does not want defaults, only
	 * top="5" is written. With defaults wanted, all four attributes are written, including the
	 * zeros.
	 */
	protected void writePrimatives(IParmObjectWriter writer)throws IOException{
		//Write the non-default primative attributes of this object to the writer.
		boolean includeDefaults = writer.wantsDefaults();
		//only write attributes if they have values or the writer wants to include defaults.
		if(includeDefaults || !isTopDefault()) {
			writer.writePrimativeAsAttribute("top", Integer.toString(getTop()));
		}
		if(includeDefaults || !isLeftDefault()) {
			writer.writePrimativeAsAttribute("left", Integer.toString(getLeft()));
		}
		if(includeDefaults || !isWidthDefault()) {
			writer.writePrimativeAsAttribute("width", Integer.toString(getWidth()));
		}
		if(includeDefaults || !isHeightDefault()) {
			writer.writePrimativeAsAttribute("height", Integer.toString(getHeight()));
		}

		// The superclass's attributes follow the four written here.
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer)throws IOException{
		//This handler does not have objects.
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
	}

	/**
	 * Returns false as soon as one field is non-zero. It returns true only when all four are zero
	 * and the superclass also reports default.
	 */
	public boolean isDefault() {
		if(!isTopDefault()) {
			return false;
		}
		if(!isLeftDefault()) {
			return false;
		}
		if(!isWidthDefault()) {
			return false;
		}
		if(!isHeightDefault()) {
			return false;
		}
		return super.isDefault();
	}

	/**
	 * Any instance of a subclass counts as a candidate. The four ints are compared first, so a
	 * mismatch returns false before the superclass comparison runs.
	 */
	public boolean equals(Object obj){
		if(obj == null){
			return false;
		}
		if(!(obj instanceof XftRectangleParmHandler) ) {
			return false;
		}

		XftRectangleParmHandler other = (XftRectangleParmHandler) obj;

		//check native type parms first.
		if(top != other.top){			return false;		}
		if(left != other.left){			return false;		}
		if(width != other.width){			return false;		}
		if(height != other.height){			return false;		}
		// then check anything inherited from a parent class
		return super.equals(obj);
	}


	/**
	 * Builds the report in a fresh buffer and returns it as text.
	 */
	public String toReportString(int indent){
		StringBuffer buffer = new StringBuffer("");
		return toReportString(indent, buffer).toString();
	}

	/**
	 * Appends lines such as "Top = 5" at the given indentation, then lets the superclass append
	 * its entries to the same buffer. The buffer is returned so callers can chain.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer){
		debugToString.entry();
		fillWithIndentation(buffer, indent);
		buffer.append("Top");
		buffer.append(" = ");
		buffer.append(getTop());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indent);
		buffer.append("Left");
		buffer.append(" = ");
		buffer.append(getLeft());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indent);
		buffer.append("Width");
		buffer.append(" = ");
		buffer.append(getWidth());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, indent);
		buffer.append("Height");
		buffer.append(" = ");
		buffer.append(getHeight());

		super.toReportString(indent, buffer);

		debugToString.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException{
		debugClone.entry();
		// The field copy made by super.clone duplicates the four ints by value, so changing the
		// clone's coordinates never touches the original.
		XftRectangleParmHandler result =  (XftRectangleParmHandler) super.clone(); //handles all static and native primative data values.
		//If there are String attributes or objects, they don't need to be cloned because Strings imutable.
		// and don't leak any internal data.
		debugClone.exit();
		return result;
	}
	/**
	 * Logs entry and the value returned through the debug context. The getters for the other three
	 * fields follow the same pattern.
	 */
	public int getTop(){
		debugGetTop.entry();
		int result = top;
		debugGetTop.exit(result);
		return result;
	}

	public void setTop(int value) throws ParmException {
		{ // begin local variable scope.

			debugSetTop.entry();
			if (debugSetTop.isEnabled( 5 )) {
				debugSetTop.log( 5, "value = " + value );
			}


			// Zero is accepted. For example, setTop(-3) throws INVALID_MIN with -3 and the minimum
			// 0, and top keeps its previous value.
			if ( value < 0 ) {
				ParmMessage msgTooSmall =
				new ParmMessage
				( ParmMessageID.INVALID_MIN, "Top", new Integer( value ), new Integer( 0 ) );
				throw new ParmException( msgTooSmall );
			}
			this.top = value;
			debugSetTop.exit();
		}
	}

	/**
	 * A NumberFormatException becomes INVALID_INT carrying the raw text. A parsed value goes on to
	 * setTop, so "-3" is reported as below the minimum rather than as a bad integer.
	 */
	private void setTopFromString(String value) throws ParmException {
		debugParseTop.entry();
		int intValue = 0;
		try {
			intValue = IntegerParser.parseInt (value);
		}
		catch( NumberFormatException exc ) {
			ParmMessage msgBadValue =
			new ParmMessage
			( ParmMessageID.INVALID_INT, "Top", value);
			throw new ParmException( msgBadValue );
		}
		setTop(intValue);
		debugParseTop.exit();
	}

	/**
	 * The default test used by writePrimatives and isDefault.
	 */
	private boolean isTopDefault() {
		return (top== 0);
	}

	public int getLeft(){
		debugGetLeft.entry();
		int result = left;
		debugGetLeft.exit(result);
		return result;
	}

	/**
	 * Same rule as setTop: a negative value throws INVALID_MIN naming "Left", and zero is allowed.
	 */
	public void setLeft(int value) throws ParmException {
		{ // begin local variable scope.

			debugSetLeft.entry();
			if (debugSetLeft.isEnabled( 5 )) {
				debugSetLeft.log( 5, "value = " + value );
			}


			if ( value < 0 ) {
				ParmMessage msgTooSmall =
				new ParmMessage
				( ParmMessageID.INVALID_MIN, "Left", new Integer( value ), new Integer( 0 ) );
				throw new ParmException( msgTooSmall );
			}
			this.left = value;
			debugSetLeft.exit();
		}
	}

	/**
	 * Parse errors report INVALID_INT for "Left". Range checking is left to setLeft.
	 */
	private void setLeftFromString(String value) throws ParmException {
		debugParseLeft.entry();
		int intValue = 0;
		try {
			intValue = IntegerParser.parseInt (value);
		}
		catch( NumberFormatException exc ) {
			ParmMessage msgBadValue =
			new ParmMessage
			( ParmMessageID.INVALID_INT, "Left", value);
			throw new ParmException( msgBadValue );
		}
		setLeft(intValue);
		debugParseLeft.exit();
	}

	private boolean isLeftDefault() {
		return (left== 0);
	}

	public int getWidth(){
		debugGetWidth.entry();
		int result = width;
		debugGetWidth.exit(result);
		return result;
	}

	/**
	 * Width must be zero or more. A zero width counts as the default and is not rejected.
	 */
	public void setWidth(int value) throws ParmException {
		{ // begin local variable scope.

			debugSetWidth.entry();
			if (debugSetWidth.isEnabled( 5 )) {
				debugSetWidth.log( 5, "value = " + value );
			}


			if ( value < 0 ) {
				ParmMessage msgTooSmall =
				new ParmMessage
				( ParmMessageID.INVALID_MIN, "Width", new Integer( value ), new Integer( 0 ) );
				throw new ParmException( msgTooSmall );
			}
			this.width = value;
			debugSetWidth.exit();
		}
	}

	/**
	 * Same flow as the other parsers: parse, wrap any format error, then range-check through
	 * setWidth.
	 */
	private void setWidthFromString(String value) throws ParmException {
		debugParseWidth.entry();
		int intValue = 0;
		try {
			intValue = IntegerParser.parseInt (value);
		}
		catch( NumberFormatException exc ) {
			ParmMessage msgBadValue =
			new ParmMessage
			( ParmMessageID.INVALID_INT, "Width", value);
			throw new ParmException( msgBadValue );
		}
		setWidth(intValue);
		debugParseWidth.exit();
	}

	private boolean isWidthDefault() {
		return (width== 0);
	}

	public int getHeight(){
		debugGetHeight.entry();
		int result = height;
		debugGetHeight.exit(result);
		return result;
	}

	/**
	 * Height must be zero or more. For example, setHeight(0) succeeds and setHeight(-1) throws.
	 */
	public void setHeight(int value) throws ParmException {
		{ // begin local variable scope.

			debugSetHeight.entry();
			if (debugSetHeight.isEnabled( 5 )) {
				debugSetHeight.log( 5, "value = " + value );
			}


			if ( value < 0 ) {
				ParmMessage msgTooSmall =
				new ParmMessage
				( ParmMessageID.INVALID_MIN, "Height", new Integer( value ), new Integer( 0 ) );
				throw new ParmException( msgTooSmall );
			}
			this.height = value;
			debugSetHeight.exit();
		}
	}

	/**
	 * "abc" produces INVALID_INT for "Height", and "-1" produces INVALID_MIN from setHeight.
	 */
	private void setHeightFromString(String value) throws ParmException {
		debugParseHeight.entry();
		int intValue = 0;
		try {
			intValue = IntegerParser.parseInt (value);
		}
		catch( NumberFormatException exc ) {
			ParmMessage msgBadValue =
			new ParmMessage
			( ParmMessageID.INVALID_INT, "Height", value);
			throw new ParmException( msgBadValue );
		}
		setHeight(intValue);
		debugParseHeight.exit();
	}

	private boolean isHeightDefault() {
		return (height== 0);
	}




	/**
	 * Returns the field as decimal text, for example "7". A matching name never yields null here,
	 * so the superclass is asked only for other names.
	 */
	public Object getParmByName( String name) {
		Object result = null;

		if (name.equalsIgnoreCase("top")) {
			result = ("" + this.top);
		}
		else if (name.equalsIgnoreCase("left")) {
			result = ("" + this.left);
		}
		else if (name.equalsIgnoreCase("width")) {
			result = ("" + this.width);
		}
		else if (name.equalsIgnoreCase("height")) {
			result = ("" + this.height);
		}

		if (result == null) {
			result = super.getParmByName(name);
		}
		return result;
	}


	/**
	 * Every instance returns the same shared PARM_INFO object.
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	/**
	 * Lower-case names match here just as in getParmByName. Unknown names get whatever the
	 * superclass returns.
	 */
	public PropertyInfo getParmInfoByName( String name){
		PropertyInfo result = null;
		if(name.equalsIgnoreCase("top")) {
			result  = topInfo;
		}else if(name.equalsIgnoreCase("left")) {
			result  = leftInfo;
		}else if(name.equalsIgnoreCase("width")) {
			result  = widthInfo;
		}else if(name.equalsIgnoreCase("height")) {
			result  = heightInfo;
		}
		if(result == null){
			result = super.getParmInfoByName(name);
		}
		return result;
	}

	public boolean isStandardStyle() {
		return true;
	}
	/**
	 * There are no child objects here, so result is still null at the check and every lookup goes
	 * to the superclass.
	 */
	public ParmHandler getParmObjectByName( String name) {
		ParmHandler result = null;

		if(result == null){
			result = super.getParmObjectByName(name);
		}
		return result;
	}
	/**
	 * Hands the object to the superclass unchanged, because none of this class's own fields holds
	 * an object.
	 */
	public void applyParmObjectByName( String name, ParmHandler object) throws com.selverix.d2e.parm.ParmException {
		super.applyParmObjectByName(name, object);
	}

	/**
	 * Used by toWriter when no node name is given.
	 */
	public String getParmDefaultNode(){
		return "XftRectangle";
	}
	/**
	 * A single description object shared by all handlers of this type, returned by getParmInfo.
	 */
	public final static XftRectangleParmInfo PARM_INFO = new XftRectangleParmInfo();



}
