/*
 * Holds one locator offset's settings: a locator name, four integer edge offsets (top, left,
 * right, bottom) and a non-negative process order. It converts them to and from name/value text,
 * writer output and an indented report. Text input goes through setParmByName, a case-insensitive
 * dispatch to a private parse method, which converts the text and then calls the public setter, so
 * the process-order range check applies on both paths. toWriter opens an element, writes
 * non-default fields as attributes, then nested objects, then closes it. Names this class does not
 * know, and the isDefault and equals checks, defer to ParmHandler after the local fields.
 */
package com.selverix.d2e.transform.common.xft.parm;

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
 * The class is abstract, so any instance is a subclass, and toWriter records that subclass's
 * runtime name when attributes are forced.
 */
public abstract class XftLocatorOffsetParmHandler extends ParmHandler {
	/**
	 * The default text "" matches what init assigns and what isLocatorNameDefault tests, so these
	 * three must change together.
	 */
	static final PropertyInfo locatorNameInfo = PropertyInfo.newString("LocatorName",
			0,
			"",
			"The Name of the Locator to use",
			StringTypeEnum.ANY);

	/**
	 * The default text "0" matches init and isOffsetTopDefault; getParmInfoByName returns this
	 * descriptor for "offsetTop" in any letter case.
	 */
	static final PropertyInfo offsetTopInfo = PropertyInfo.newInt("OffsetTop",
			0,
			"0",
			"The number of Xif Points to alter the Top Position of the\n" +
			"\t\t  passed Rectangle from the found locators Top baseline point.");

	static final PropertyInfo offsetLeftInfo = PropertyInfo.newInt("OffsetLeft",
			0,
			"0",
			"The number of Xif Points to alter the Left Position of the\n" +
			"\t\t  passed Rectangle from the found locators Left baseline point.");

	static final PropertyInfo offsetRightInfo = PropertyInfo.newInt("OffsetRight",
			0,
			"0",
			"The number of Xif Points to alter the Right Position\n" +
			"\t\t  (Left+Width) of the passed Rectangle from the found locators Left baseline\n" +
			"\t\t  point.");

	static final PropertyInfo offsetBottomInfo = PropertyInfo.newInt("OffsetBottom",
			0,
			"0",
			"The number of Xif Points to alter the Bottom Position\n" +
			"\t\t  (Top+Height) of the passed Rectangle from the found locators Top baseline\n" +
			"\t\t  point.");

	/**
	 * setProcessOrder rejects negatives, so the default 0 here is also the smallest accepted
	 * value.
	 */
	static final PropertyInfo processOrderInfo = PropertyInfo.newInt("ProcessOrder",
			0,
			"0",
			"The execution order of this Offset, will be executed in\n" +
			"\t\t  ascending order..");


	/**
	 * Each method has its own DebugContext, keyed by the fully qualified method name, so tracing
	 * can be enabled per method; a ParmException thrown mid-method skips that method's exit call.
	 */
	private static final DebugContext initDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.clone");
	private static final DebugContext getLocatorNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getLocatorName");
	private static final DebugContext setLocatorNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setLocatorName");
	private static final DebugContext parseLocatorNameDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseLocatorName");
	private static final DebugContext getOffsetTopDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getOffsetTop");
	private static final DebugContext setOffsetTopDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setOffsetTop");
	private static final DebugContext parseOffsetTopDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseOffsetTop");
	private static final DebugContext getOffsetLeftDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getOffsetLeft");
	private static final DebugContext setOffsetLeftDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setOffsetLeft");
	private static final DebugContext parseOffsetLeftDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseOffsetLeft");
	private static final DebugContext getOffsetRightDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getOffsetRight");
	private static final DebugContext setOffsetRightDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setOffsetRight");
	private static final DebugContext parseOffsetRightDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseOffsetRight");
	private static final DebugContext getOffsetBottomDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getOffsetBottom");
	private static final DebugContext setOffsetBottomDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setOffsetBottom");
	private static final DebugContext parseOffsetBottomDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseOffsetBottom");
	private static final DebugContext getProcessOrderDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.getProcessOrder");
	private static final DebugContext setProcessOrderDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.setProcessOrder");
	private static final DebugContext parseProcessOrderDebug =
		Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorOffsetParmHandler.parseProcessOrder");
	/**
	 * toWriter applies these tips to the writer before it starts the element.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * The fields are protected, so subclasses can assign them directly, which bypasses the
	 * non-negative check in setProcessOrder.
	 */
	protected String locatorName;
	protected int offsetTop;
	protected int offsetLeft;
	protected int offsetRight;
	protected int offsetBottom;
	/**
	 * Stays at zero or above when set through setProcessOrder or setParmByName.
	 */
	protected int processOrder;

	/**
	 * Default constructor
	 */
	public XftLocatorOffsetParmHandler() {

		// init is public and overridable, so a subclass override runs here before that subclass's
		// own field initializers have run.
		init();

	} // public XftLocatorOffsetParmHandler()

	/**
	 * Initialize this object to its default values.
	 */
	public void init() {

		DebugContext dc = initDebug;
		dc.entry();

		// The base state is reset first; the values below must equal the PropertyInfo default
		// texts and the is*Default tests, or isDefault will report false on a freshly built
		// object.
		super.init();
		locatorName = "";
		offsetTop = 0;
		offsetLeft = 0;
		offsetRight = 0;
		offsetBottom = 0;
		processOrder = 0;

		dc.exit();

	} // public void init()

	/**
	 * Set a parameter value by name.
	 */
	public void setParmByName(String name, String value)
							throws ParmException {

		DebugContext dc = setParmByNameDebug;
		dc.entry();

		// The level check avoids building the concatenated log text when level 5 tracing is off.
		if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

		// Names match regardless of case: ("offsettop", "-12") reaches parseOffsetTop and leaves
		// offsetTop at -12 if IntegerParser accepts the text. Any name not listed passes to the
		// superclass, which decides whether it is valid.
		if(name.equalsIgnoreCase("LocatorName"))
			parseLocatorName(value);
		else if(name.equalsIgnoreCase("OffsetTop"))
			parseOffsetTop(value);
		else if(name.equalsIgnoreCase("OffsetLeft"))
			parseOffsetLeft(value);
		else if(name.equalsIgnoreCase("OffsetRight"))
			parseOffsetRight(value);
		else if(name.equalsIgnoreCase("OffsetBottom"))
			parseOffsetBottom(value);
		else if(name.equalsIgnoreCase("ProcessOrder"))
			parseProcessOrder(value);
		else
			super.setParmByName(name, value);

		dc.exit();

	} // public void setParmByName()

	/**
	 * Write xml representation of this parmobject
	 * @param  writer A 'parmobject friendly' writer
	 */
	public void toWriter(IParmObjectWriter writer, boolean forceAttributes, String tagName) throws IOException {

		String node;
		// A null or empty tagName falls back to "XftLocatorOffset" from getParmDefaultNode.
		if(tagName != null && tagName.length() != 0)
			node = tagName;
		else
			node = getParmDefaultNode(); // 'default' node name

		// This is set before startElement so the tips already govern how the attributes below are
		// laid out.
		writer.setWritingTips(writingTips);

		// With forceAttributes the element also carries getClass().getName(), which is always a
		// concrete subclass name because this class is abstract.
		if(forceAttributes) {
			writer.startElement(node, this.getClass().getName());
		} else
			writer.startElement(node);

		// Attributes must follow startElement and come before nested objects and endElement.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(node);

	}

	/**
	 * Writes the primitive values as attributes, skipping defaults unless the
	 * writer wants them.
	 * @param writer A 'parmobject friendly' writer
	 */
	protected void writePrimatives(IParmObjectWriter writer)
							throws IOException {

		// With wantsDefaults false and only offsetTop at 5, just offsetTop="5" is written before
		// the superclass attributes. The camelCase attribute names still reach the same fields
		// through setParmByName, because it ignores case.
		boolean bf = writer.wantsDefaults();
		if(bf || ! isLocatorNameDefault()) {
			writer.writePrimativeAsAttribute("locatorName", getLocatorName());
		}

		if(bf || ! isOffsetTopDefault()) {
			writer.writePrimativeAsAttribute("offsetTop", Integer.toString(getOffsetTop()));
		}

		if(bf || ! isOffsetLeftDefault()) {
			writer.writePrimativeAsAttribute("offsetLeft", Integer.toString(getOffsetLeft()));
		}

		if(bf || ! isOffsetRightDefault()) {
			writer.writePrimativeAsAttribute("offsetRight", Integer.toString(getOffsetRight()));
		}

		if(bf || ! isOffsetBottomDefault()) {
			writer.writePrimativeAsAttribute("offsetBottom", Integer.toString(getOffsetBottom()));
		}

		if(bf || ! isProcessOrderDefault()) {
			writer.writePrimativeAsAttribute("processOrder", Integer.toString(getProcessOrder()));
		}

		// Superclass attributes follow this class's own, so they appear after them in the output.
		super.writePrimatives(writer);

	}

	/**
	 * Writes the contained objects; this handler has none of its own.
	 * @param writer A 'parmobject friendly' writer
	 */
	protected void writeObjects(IParmObjectWriter writer)
						throws IOException {

		writer.wantsDefaultObjects();

		// This class holds no nested parm objects, so only the superclass writes any.
		super.writeObjects(writer);

	}

	/**
	 * Predicate to return whether this object's content is the same as one
	 * instantiated with init().
	 * @return True if this object matches 'default' state
	 */
	public boolean isDefault() {

		// Tests the same fields init resets and stops at the first non-default one; only when all
		// six match does the superclass state decide.
		if(!isLocatorNameDefault())
			return false;

		if(!isOffsetTopDefault())
			return false;

		if(!isOffsetLeftDefault())
			return false;

		if(!isOffsetRightDefault())
			return false;

		if(!isOffsetBottomDefault())
			return false;

		if(!isProcessOrderDefault())
			return false;

		return super.isDefault();

	} // public boolean isDefault()

	/**
	 * Predicate to return whether this object is identical to another.
	 * @param other The object to compare
	 * @return True if this object's content is identical to other's content
	 */
	public boolean equals(Object other) {

		// Any subclass passes the instanceof test; this level compares only the six fields, and
		// whatever super.equals checks decides the rest.
		if (other == null)  return false;
		if (!(other instanceof XftLocatorOffsetParmHandler)) return false;
		XftLocatorOffsetParmHandler handler = (XftLocatorOffsetParmHandler)other;

		// The locator name comparison is case-sensitive, unlike the name matching in
		// setParmByName.
		if (!locatorName.equals(handler.locatorName)) return false;
		if (offsetTop != handler.offsetTop) return false;
		if (offsetLeft != handler.offsetLeft) return false;
		if (offsetRight != handler.offsetRight) return false;
		if (offsetBottom != handler.offsetBottom) return false;
		if (processOrder != handler.processOrder) return false;

		return super.equals(other);

	} // public boolean equals()

	public String toReportString(int level) {

		// Each call builds into a new buffer, so the result holds only this object's report.
		return toReportString(level, new StringBuffer()).toString();

	} // public String toReportString()

	/**
	 * Construct a 'stringbuffer' report string representation. The String
	 * returned is built by appending a string based representation of each
	 * attribute, each line prefixed with the indentation for level.
	 *
	 * @param  level  The desired 'levels' of 'nesting' for structured reports
	 * @param  buffer The buffer that this should be 'appended' to
	 * @return The same 'buffer' that was passed in, containing the appended
	 *         String representation
	 */
	public StringBuffer toReportString(int level, StringBuffer buffer) {

		DebugContext dc = toStringDebug;
		dc.entry();

		// Every property line starts with the indentation for level, so nested reports line up.
		fillWithIndentation(buffer, level);

		buffer.append("LocatorName = ");
		buffer.append(getLocatorName());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, level);

		buffer.append("OffsetTop = ");
		buffer.append(getOffsetTop());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, level);

		buffer.append("OffsetLeft = ");
		buffer.append(getOffsetLeft());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, level);

		buffer.append("OffsetRight = ");
		buffer.append(getOffsetRight());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, level);

		buffer.append("OffsetBottom = ");
		buffer.append(getOffsetBottom());
		buffer.append(LINE_SEPARATOR);

		fillWithIndentation(buffer, level);

		// No LINE_SEPARATOR follows this value, so whatever super.toReportString appends starts
		// right after it on the same line.
		buffer.append("ProcessOrder = ");
		buffer.append(getProcessOrder());

		super.toReportString(level, buffer);

		dc.exit();

		return buffer;

	} // public StringBuffer toReportString()

	/**
	 * Shallow clone of this parmhandler.
	 */
	public Object clone()
			throws CloneNotSupportedException {

		DebugContext dc = cloneDebug;
		dc.entry();

		// A shallow copy gives independent field values here, since the fields are ints and an
		// immutable String.
		XftLocatorOffsetParmHandler copy = (XftLocatorOffsetParmHandler) super.clone();

		dc.exit();

		return copy;

	} // public Object clone()

	public String getLocatorName() {

		DebugContext dc = getLocatorNameDebug;
		dc.entry();

		// The value passes through dc.exit so tracing records what was returned.
		String rv =  locatorName;

		dc.exit(rv);
		return rv;

	}

	public void setLocatorName(String value)
						throws ParmException {

		DebugContext dc = setLocatorNameDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		// Any String, including an empty one, is stored without checks, unlike setProcessOrder.
		this.locatorName = value;
		dc.exit();

	}

	private void parseLocatorName(String value)
						throws ParmException {

		DebugContext dc = parseLocatorNameDebug;
		dc.entry();

		// The text needs no conversion, so parsing is just the setter with its own trace entry.
		this.setLocatorName(value);
		dc.exit();

	}

	private boolean isLocatorNameDefault() {

		// Empty text counts as default, matching init and the PropertyInfo default.
		return locatorName.equals("");

	}


	public int getOffsetTop() {

		DebugContext dc = getOffsetTopDebug;
		dc.entry();

		int rv =  offsetTop;

		dc.exit(rv);
		return rv;

	}

	public void setOffsetTop(int value)
					throws ParmException {

		DebugContext dc = setOffsetTopDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.offsetTop = value;
		dc.exit();

	}

	private void parseOffsetTop(String value)
						throws ParmException {

		DebugContext dc = parseOffsetTopDebug;
		dc.entry();

		try {
			// If IntegerParser.parseInt throws NumberFormatException, it is rethrown as a
			// ParmException with INVALID_INT, the name "OffsetTop" and the raw text; dc.exit is
			// skipped on that path.
			int v = IntegerParser.parseInt(value);

			this.setOffsetTop(v);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "OffsetTop", value));
		}
		dc.exit();

	}

	private boolean isOffsetTopDefault() {

		// This must agree with init's 0, or writePrimatives would write the attribute for an
		// untouched object.
		return offsetTop == 0;

	}


	public int getOffsetLeft() {

		DebugContext dc = getOffsetLeftDebug;
		dc.entry();

		int rv =  offsetLeft;

		dc.exit(rv);
		return rv;

	}

	public void setOffsetLeft(int value)
					throws ParmException {

		DebugContext dc = setOffsetLeftDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.offsetLeft = value;
		dc.exit();

	}

	private void parseOffsetLeft(String value)
						throws ParmException {

		DebugContext dc = parseOffsetLeftDebug;
		dc.entry();

		try {
			// This follows the same conversion and error path as parseOffsetTop, reporting
			// "OffsetLeft" on bad text.
			int v = IntegerParser.parseInt(value);

			this.setOffsetLeft(v);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "OffsetLeft", value));
		}
		dc.exit();

	}

	private boolean isOffsetLeftDefault() {

		return offsetLeft == 0;

	}


	public int getOffsetRight() {

		DebugContext dc = getOffsetRightDebug;
		dc.entry();

		int rv =  offsetRight;

		dc.exit(rv);
		return rv;

	}

	public void setOffsetRight(int value)
					throws ParmException {

		DebugContext dc = setOffsetRightDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.offsetRight = value;
		dc.exit();

	}

	private void parseOffsetRight(String value)
						throws ParmException {

		DebugContext dc = parseOffsetRightDebug;
		dc.entry();

		try {
			// This follows the same conversion and error path as parseOffsetTop, reporting
			// "OffsetRight" on bad text.
			int v = IntegerParser.parseInt(value);

			this.setOffsetRight(v);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "OffsetRight", value));
		}
		dc.exit();

	}

	private boolean isOffsetRightDefault() {

		return offsetRight == 0;

	}


	public int getOffsetBottom() {

		DebugContext dc = getOffsetBottomDebug;
		dc.entry();

		int rv =  offsetBottom;

		dc.exit(rv);
		return rv;

	}

	public void setOffsetBottom(int value)
					throws ParmException {

		DebugContext dc = setOffsetBottomDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		this.offsetBottom = value;
		dc.exit();

	}

	private void parseOffsetBottom(String value)
						throws ParmException {

		DebugContext dc = parseOffsetBottomDebug;
		dc.entry();

		try {
			// This follows the same conversion and error path as parseOffsetTop, reporting
			// "OffsetBottom" on bad text.
			int v = IntegerParser.parseInt(value);

			this.setOffsetBottom(v);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "OffsetBottom", value));
		}
		dc.exit();

	}

	private boolean isOffsetBottomDefault() {

		return offsetBottom == 0;

	}


	public int getProcessOrder() {

		DebugContext dc = getProcessOrderDebug;
		dc.entry();

		int rv =  processOrder;

		dc.exit(rv);
		return rv;

	}

	public void setProcessOrder(int value)
					throws ParmException {

		DebugContext dc = setProcessOrderDebug;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		// 0 and up are stored. For -1, a ParmException with INVALID_MIN carries -1 and the limit
		// 0, and the previous value stays.
		if ( value >= 0 )
			this.processOrder = value;
		else
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "ProcessOrder", new Integer(value), new Integer(0)));

		dc.exit();

	}

	private void parseProcessOrder(String value)
						throws ParmException {

		DebugContext dc = parseProcessOrderDebug;
		dc.entry();

		try {
			// A negative number parses without error, so setProcessOrder's INVALID_MIN exception
			// passes through the NumberFormatException handler untouched. Callers therefore see
			// INVALID_MIN for "-1" but INVALID_INT for text that does not parse.
			int v = IntegerParser.parseInt(value);

			this.setProcessOrder(v);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ProcessOrder", value));
		}
		dc.exit();

	}

	private boolean isProcessOrderDefault() {

		return processOrder == 0;

	}

	/**
	 * The values come back as text, the form that setParmByName accepts.
	 */
	public Object getParmByName(String name) {

		Object rv = null;

		// The int fields come back as decimal text, for example offsetLeft -3 gives "-3"; names
		// match in any case.
		if(name.equalsIgnoreCase("locatorName"))
			rv = this.locatorName;
		else if(name.equalsIgnoreCase("offsetTop"))
			rv = offsetTop + "";
		else if(name.equalsIgnoreCase("offsetLeft"))
			rv = offsetLeft + "";
		else if(name.equalsIgnoreCase("offsetRight"))
			rv = offsetRight + "";
		else if(name.equalsIgnoreCase("offsetBottom"))
			rv = offsetBottom + "";
		else if(name.equalsIgnoreCase("processOrder"))
			rv = processOrder + "";

		// The int branches always produce a non-null String, so the superclass is consulted for
		// names not matched above.
		if(rv == null)
			rv = super.getParmByName(name);

		return rv;

	}
	/**
	 * One shared descriptor serves every handler, and getParmInfo returns this same instance each
	 * time.
	 */
	public static final LocatorOffsetParmInfo parmInfo =
		new LocatorOffsetParmInfo();

	public IParmInfo getParmInfo() {

		return parmInfo;

	}

	public PropertyInfo getParmInfoByName(String name) {

		PropertyInfo rv = null;

		// Each name maps to a static descriptor shared by all instances; unknown names go to the
		// superclass.
		if(name.equalsIgnoreCase("locatorName"))
			rv = locatorNameInfo;
		else if(name.equalsIgnoreCase("offsetTop"))
			rv = offsetTopInfo;
		else if(name.equalsIgnoreCase("offsetLeft"))
			rv = offsetLeftInfo;
		else if(name.equalsIgnoreCase("offsetRight"))
			rv = offsetRightInfo;
		else if(name.equalsIgnoreCase("offsetBottom"))
			rv = offsetBottomInfo;
		else if(name.equalsIgnoreCase("processOrder"))
			rv = processOrderInfo;

		if(rv == null)
			rv = super.getParmInfoByName(name);

		return rv;

	}

	public boolean isStandardStyle() {

		return true;

	}

	public ParmHandler getParmObjectByName(String name) {

		ParmHandler rv = null;

		// This class holds no nested objects, so every lookup is answered by the superclass.
		if (rv == null)
			rv = super.getParmObjectByName(name);

		return rv;

	}


	public void applyParmObjectByName(String name, ParmHandler obj)
	  throws ParmException {

		// Nothing is applied at this level; the superclass handles every name.
		super.applyParmObjectByName( name, obj);

	}

	public String getParmDefaultNode() {

		// toWriter uses this as the element name when the caller passes no tag name.
		return "XftLocatorOffset";

	} // public String getParmDefaultNode()

} // public abstract class XftLocatorOffsetParmHandler extends ParmHandler
