/*
 * Holds the settings of a URL link component: a component name, an ordered list of URL link
 * entries, a field-cache flush mode, a flag for embedding field values, a nested threshold object
 * and a print direction. Text settings arrive through setParmByName, which sends each one to a
 * private parse method that converts it, checks it and calls the public setter. Nested objects are
 * obtained through getParmObjectByName and stored through applyParmObjectByName. toWriter writes
 * the attributes first and then the nested objects, and the superclass adds its own part after
 * each. isDefault, equals, clone and toReportString cover the same six fields, and init resets
 * them to the defaults that the private is...Default checks compare against.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.xft.parm.ThresholdParm;
import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class UrlLinkComponentParmHandler2 extends ParmHandler {

	/**
	 * Descriptors returned by getParmInfoByName for each parameter name; the default text given in
	 * each matches the value that init assigns.
	 */
	static final PropertyInfo componentNameInfo = PropertyInfo.newString("ComponentName", 0, "", "The components name.", StringTypeEnum.ANY);
	static final PropertyInfo urlLinksInfo = PropertyInfo.newObject("UrlLinks", 1, "com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler", "Contains the URL Links configured for this component.");
	/**
	 * The "Never" default matches FlushFieldCacheEnum.NEVER, which init assigns and
	 * isFlushFieldCacheDefault tests.
	 */
	static final PropertyInfo flushFieldCacheInfo = PropertyInfo.newEnum("FlushFieldCache", 0, new String[]{"Never", "EndXftDoc", "EndXifDoc", "EndXftSection"}, "com.selverix.d2e.xdc.component.urllink.parm.FlushFieldCacheEnum", "Never", "The Field value cache is used to allow fields to be used which appear before the URL entry is added.  For example if you want to use an account number which is retrieved in a previous section.  The name remains pointing to the last value encountered, so this could even be for a previous document if the depending on the Field Cache setting specified.");
	static final PropertyInfo embedFieldValuesInfo = PropertyInfo.newBoolean("EmbedFieldValues", 0, "false", "Determines if the component will cache and use XFT field values when processing URL Links, the values will only be substituted if they are cached/available at the time the URL Link is added, otherwise the placeholder will remain.");
	static final PropertyInfo thresholdInfo = PropertyInfo.newObject("Threshold", 0, "com.selverix.d2e.transform.common.xft.parm.ThresholdParm", "");
	/**
	 * The 0-359 range stated here is enforced by setPrintDirection, not by this descriptor.
	 */
	static final PropertyInfo printDirectionInfo = PropertyInfo.newInt("PrintDirection", 0, "0", "Direction of XifText scanned. Typically 0, 90, 180, or 270, although any value 0-359 is allowed");

	/**
	 * One debug context per method; each method calls entry and exit on its own context, and
	 * setters log the new value only when level 5 is enabled.
	 */
	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.init");
	private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.clone");
	private static final DebugContext getComponentNameDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getComponentName");
	private static final DebugContext setComponentNameDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setComponentName");
	private static final DebugContext parseComponentNameDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.parseComponentName");
	private static final DebugContext getUrlLinksCountDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getUrlLinksCount");
	private static final DebugContext getUrlLinksDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getUrlLinks");
	private static final DebugContext addUrlLinksDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.addUrlLinks");
	private static final DebugContext removeUrlLinksDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.removeUrlLinks");
	private static final DebugContext removeAllUrlLinksDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.removeAllUrlLinks");
	private static final DebugContext getFlushFieldCacheDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getFlushFieldCache");
	private static final DebugContext setFlushFieldCacheDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setFlushFieldCache");
	private static final DebugContext parseFlushFieldCacheDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.parseFlushFieldCache");
	private static final DebugContext getEmbedFieldValuesDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getEmbedFieldValues");
	private static final DebugContext setEmbedFieldValuesDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setEmbedFieldValues");
	private static final DebugContext parseEmbedFieldValuesDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.parseEmbedFieldValues");
	private static final DebugContext getThresholdDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getThreshold");
	private static final DebugContext setThresholdDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setThreshold");
	private static final DebugContext getPrintDirectionDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.getPrintDirection");
	private static final DebugContext setPrintDirectionDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.setPrintDirection");
	private static final DebugContext parsePrintDirectionDebug = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkComponentParmHandler.parsePrintDirection");

	/**
	 * Re-applied after every nested writeObject call, so output written later for this element
	 * uses these tips again even if the nested object's writing set its own.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// protected members for class
	protected String componentName;
	/**
	 * Raw Vector whose elements are cast to UrlLinkEntryParmHandler when they are written, read
	 * and cloned. It is created at declaration, so it already exists when the constructor's init
	 * call clears it.
	 */
	protected Vector urlLinks = new Vector();
	protected FlushFieldCacheEnum flushFieldCache;
	protected boolean embedFieldValues;
	/**
	 * Created at declaration so init can reset it in place; every use casts it to
	 * XftThresholdParmHandler. setThreshold can replace it with another object or with null.
	 */
	protected ThresholdParm threshold = new ThresholdParm();
	/**
	 * Kept within 0-359 by setPrintDirection; init assigns 0 directly.
	 */
	protected int printDirection;

	public static final UrlLinkComponentParmInfo parmInfo = new UrlLinkComponentParmInfo();

	/**
	 * Calls init so a new handler starts with every field at its default.
	 */
	public UrlLinkComponentParmHandler2() {
		init();
	}

	/**
	 * The threshold is reset in place rather than replaced, so a caller still holding the old
	 * threshold reference sees it reset.
	 */
	public void init() {
		DebugContext dc = initDebug;
		dc.entry();
		super.init();
		componentName = "";
		urlLinks.clear();
		flushFieldCache = FlushFieldCacheEnum.NEVER;
		embedFieldValues = false;
		// The null check covers a null stored earlier through setThreshold.
		if (null != threshold) ((XftThresholdParmHandler)threshold).init();
		printDirection = 0;
		dc.exit();
	}

	/**
	 * Keys are matched case-insensitively, and unmatched keys go to the superclass. Only the four
	 * plain values are handled here, because URL links and the threshold arrive as objects through
	 * applyParmObjectByName. For example, key "printdirection" with value "90" passes through
	 * parsePrintDirection to setPrintDirection(90).
	 */
	public void setParmByName(String key, String value) throws ParmException {
		DebugContext dc = setParmByNameDebug;
		dc.entry();
		if (dc.isEnabled(5)) dc.log(5, "name=" + key + " : value=" + value);
		if (key.equalsIgnoreCase("ComponentName")){
			parseComponentName(value);
		} else if (key.equalsIgnoreCase("FlushFieldCache")){
			parseFlushFieldCache(value);
		} else if (key.equalsIgnoreCase("EmbedFieldValues")){
			parseEmbedFieldValues(value);
		} else if (key.equalsIgnoreCase("PrintDirection")){
			parsePrintDirection(value);
		} else super.setParmByName(key,value);
		dc.exit();
	}

	/**
	 * A null or empty nodeName falls back to getParmDefaultNode. When writeAsParm is true, the
	 * class name is passed to startElement as well, so the element records which handler type
	 * produced it.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeAsParm, String nodeName) throws IOException {
		String node = nodeName;
		if (nodeName == null || nodeName.length() == 0) node = getParmDefaultNode();
		writer.setWritingTips(writingTips);
		if (writeAsParm) writer.startElement(node, getClass().getName());
		else writer.startElement(node);
		// Primitives are written as attributes of the element before the nested objects are
		// written inside it.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(node);
	}

	/**
	 * Each attribute is skipped while it holds its default, unless the writer asks for defaults.
	 * For example, printDirection 90 is written as "90", while 0 is left out. setParmByName
	 * matches the attribute names case-insensitively, so they can be read back.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		boolean writeDefaultPrim = writer.wantsDefaults();
		if (writeDefaultPrim ||  (false == isComponentNameDefault())) writer.writePrimativeAsAttribute("componentName", getComponentName());
		if (writeDefaultPrim ||  (false == isFlushFieldCacheDefault())) writer.writePrimativeAsAttribute("flushFieldCache", getFlushFieldCache().toString());
		if (writeDefaultPrim ||  (false == isEmbedFieldValuesDefault())) writer.writePrimativeAsAttribute("embedFieldValues", getEmbedFieldValues() + "");
		if (writeDefaultPrim ||  (false == isPrintDirectionDefault())) writer.writePrimativeAsAttribute("printDirection", Integer.toString(getPrintDirection()));
		super.writePrimatives(writer);
	}

	/**
	 * The URL links are written as an array even when it is empty (beginArray(0)), and they are
	 * not filtered by wantsDefaultObjects. The threshold is written only when it is present and
	 * either not at its default or default objects are requested.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		boolean writeDefaultObjects = writer.wantsDefaultObjects();
		UrlLinkEntryParmHandler objUrlLink;
		Iterator iter;

		iter = urlLinks.iterator();		
		writer.beginArray(getUrlLinksCount());
		while (iter.hasNext()){
			objUrlLink = (UrlLinkEntryParmHandler)iter.next();
			writeObject(writer, objUrlLink, false, "urlLinks");
			writer.setWritingTips(writingTips);
		}
		writer.endArray();
		if (null != threshold) {
			if (writeDefaultObjects || (false == ((XftThresholdParmHandler)getThreshold()).isDefault())) {
				writeObject(writer, getThreshold(), false, "threshold");
				writer.setWritingTips(writingTips);
			}
		}
		super.writeObjects(writer);
	}

	/**
	 * Returns false as soon as any plain value differs from its default or at least one URL link
	 * exists. A null threshold does not count against being default. When all of these pass, the
	 * superclass decides.
	 */
	public boolean isDefault() {
		if (false == isComponentNameDefault()) return false;
		if (false == isFlushFieldCacheDefault()) return false;
		if (false == isEmbedFieldValuesDefault()) return false;
		if (false == isPrintDirectionDefault()) return false;
		if (getUrlLinksCount() > 0) return false;
		if (null != threshold) {
			if (false == ((XftThresholdParmHandler)getThreshold()).isDefault()) return false;
		}
		return super.isDefault();
	}


	/**
	 * Vector.equals compares the links pairwise in order using each entry's equals, so the same
	 * entries in a different order are not equal. The flush mode is compared by reference, which
	 * relies on a single FlushFieldCacheEnum instance per value.
	 */
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (false == (obj instanceof UrlLinkComponentParmHandler2)) return false;
		UrlLinkComponentParmHandler2 o = (UrlLinkComponentParmHandler2) obj;
		if (false == componentName.equals(o.componentName)) return false;
		if (false == urlLinks.equals(o.urlLinks)) return false;
		if (flushFieldCache != o.flushFieldCache) return false;
		if (embedFieldValues != o.embedFieldValues) return false;
		if (false == ((XftThresholdParmHandler)threshold).equals(o.threshold)) return false;
		if (printDirection != o.printDirection) return false;
		return super.equals(obj);
	}

	public String toReportString(int level) {
		return toReportString(level, new StringBuffer()).toString();
	}

	/**
	 * Appends one indented line per field at the given level, with each URL link entry and the
	 * threshold reported at level + 4. With two links, the output is "UrlLinks[0]...", the entry's
	 * report, a line separator, then "UrlLinks[1]..." and that entry's report. With no links, the
	 * single line "UrlLinks...0 items." is written instead.
	 */
	public StringBuffer toReportString(int level, StringBuffer result) {
		DebugContext dc = toStringDebug;
		dc.entry();

		AbstractUrlLinkEntryParmHandler objUrlLink;

		fillWithIndentation(result, level);
		result.append("ComponentName = ").append(getComponentName()).append(LINE_SEPARATOR);
		
		if (getUrlLinksCount() != 0) {
			for (int i=0; i<getUrlLinksCount(); i++) {
				if (i != 0) result.append(LINE_SEPARATOR);
				fillWithIndentation(result, level);
				result.append("UrlLinks[").append(i).append("]").append("...").append(LINE_SEPARATOR);
				objUrlLink = (AbstractUrlLinkEntryParmHandler)getUrlLink(i);
				objUrlLink.toReportString(level + 4, result);
			}
		} else {
			fillWithIndentation(result, level);
			result.append("UrlLinks...0 items.");
		}
		result.append(LINE_SEPARATOR);
		fillWithIndentation(result, level);
		result.append("FlushFieldCache = ").append(getFlushFieldCache().toString()).append(LINE_SEPARATOR);
		fillWithIndentation(result, level);
		result.append("EmbedFieldValues = ").append(getEmbedFieldValues()).append(LINE_SEPARATOR);
		fillWithIndentation(result, level);
		
		// The indentation added just above prefixes either the threshold heading or the "Threshold
		// = null" line.
		if (null != threshold) {
			result.append("Threshold" + "...").append(LINE_SEPARATOR);
			((XftThresholdParmHandler)this.getThreshold()).toReportString(level + 4, result);
		} else {
			result.append("Threshold" + " = ").append("null");
		}
		result.append(LINE_SEPARATOR);
		fillWithIndentation(result, level);
		result.append("PrintDirection = ").append(getPrintDirection());
		// The superclass continues appending to the same buffer directly after the PrintDirection
		// value.
		super.toReportString(level, result);

		dc.exit();
		return result;
	}

	/**
	 * super.clone gives a shallow copy. The link list and the threshold are then rebuilt from
	 * clones so that the copy shares no mutable parts with the original. The strings, primitives
	 * and enum value can be shared as they are.
	 */
	public Object clone() throws CloneNotSupportedException{
		DebugContext dc = cloneDebug;
		dc.entry();
		UrlLinkComponentParmHandler2 copy = (UrlLinkComponentParmHandler2) super.clone();
		// Without a new Vector, the copy would share the original's list, and adding or removing a
		// link on one would change both.
		copy.urlLinks = new Vector();
		for (int i=0; i<urlLinks.size(); i++) {
			copy.urlLinks.addElement(((UrlLinkEntryParmHandler)urlLinks.elementAt(i)).clone());
		}
		// When threshold is null, the copy keeps the null it got from the shallow copy.
		if (threshold!= null) copy.threshold = (ThresholdParm) ((XftThresholdParmHandler)threshold).clone();
		dc.exit();
		return copy;
	}

	public String getComponentName () {
		DebugContext dc = getComponentNameDebug;
		dc.entry();
		String returnVal = componentName;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 * Stores the value with no checking; the throws clause is not used by this body.
	 */
	public void setComponentName (String newValue) throws ParmException {
		DebugContext dc = setComponentNameDebug;
		dc.entry();
		if (dc.isEnabled(5)) dc.log(5, "value = " + newValue);
		componentName = newValue;
		dc.exit();
	}

	/**
	 * Component names need no conversion, so parsing only forwards to the setter.
	 */
	private void parseComponentName(String newValue) throws ParmException {
		DebugContext dc = parseComponentNameDebug;
		dc.entry();
		setComponentName(newValue);
		dc.exit();
	}

	/**
	 * Empty text is the default that init assigns.
	 */
	private boolean isComponentNameDefault() {
		return componentName.equals("");
	}

	public int getUrlLinksCount () {
		DebugContext dc = getUrlLinksCountDebug;
		dc.entry();
		int returnVal = urlLinks.size();
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1.
	 */
	public UrlLinkEntryParmHandler getUrlLink(int index) {
		DebugContext dc = getUrlLinksDebug;
		dc.entry();
		UrlLinkEntryParmHandler returnVal = (UrlLinkEntryParmHandler) urlLinks.elementAt(index);
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 * Appends to the end, so links keep the order in which they were added; duplicates are not
	 * rejected.
	 */
	public void addUrlLink(UrlLinkEntryParmHandler newValue) throws ParmException {
		DebugContext dc = addUrlLinksDebug;
		dc.entry();
		urlLinks.addElement(newValue);
		dc.exit();
	}

	/**
	 * Later links shift down by one, so their indexes drop after a removal.
	 */
	public void removeUrlLink(int index) {
		DebugContext dc = removeUrlLinksDebug;
		dc.entry();
		urlLinks.removeElementAt(index);
		dc.exit();
	}

	public void removeAllUrlLinks() {
		DebugContext dc = removeAllUrlLinksDebug;
		dc.entry();
		urlLinks.removeAllElements();
		dc.exit();
	}

	public FlushFieldCacheEnum getFlushFieldCache () {
		DebugContext dc = getFlushFieldCacheDebug;
		dc.entry();
		FlushFieldCacheEnum returnVal = flushFieldCache;
		dc.exit(returnVal);
		return returnVal;
	}

	public void setFlushFieldCache (FlushFieldCacheEnum newValue) throws ParmException {
		DebugContext dc = setFlushFieldCacheDebug;
		dc.entry();
		if (dc.isEnabled(5)) dc.log(5, "value = " + newValue);
		flushFieldCache = newValue;
		dc.exit();
	}

	/**
	 * Converts the text to an enum value with FlushFieldCacheEnum.fromString before storing it.
	 */
	private void parseFlushFieldCache(String newValue) throws ParmException {
		DebugContext dc = parseFlushFieldCacheDebug;
		dc.entry();
		setFlushFieldCache(FlushFieldCacheEnum.fromString(newValue));
		dc.exit();
	}

	private boolean isFlushFieldCacheDefault() {
		return flushFieldCache == FlushFieldCacheEnum.NEVER;
	}

	public boolean getEmbedFieldValues () {
		DebugContext dc = getEmbedFieldValuesDebug;
		dc.entry();
		boolean returnVal = embedFieldValues;
		dc.exit(returnVal);
		return returnVal;
	}

	public void setEmbedFieldValues (boolean newValue) throws ParmException {
		DebugContext dc = setEmbedFieldValuesDebug;
		dc.entry();
		if (dc.isEnabled(5)) dc.log(5, "value = " + newValue);
		embedFieldValues = newValue;
		dc.exit();
	}

	/**
	 * A NumberFormatException from BooleanParser is turned into a ParmException with
	 * INVALID_BOOLEAN, the parameter name and the raw text. In that case the field keeps its old
	 * value.
	 */
	private void parseEmbedFieldValues(String newValue) throws ParmException {
		DebugContext dc = parseEmbedFieldValuesDebug;
		dc.entry();
		try {
			setEmbedFieldValues(BooleanParser.parseBoolean(newValue));
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,"EmbedFieldValues",newValue));
		}
		dc.exit();
	}

	/**
	 * false is the default that init assigns.
	 */
	private boolean isEmbedFieldValuesDefault() {
		return !embedFieldValues;
	}

	public ThresholdParm getThreshold () {
		DebugContext dc = getThresholdDebug;
		dc.entry();
		ThresholdParm returnVal = threshold;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 * Stores the given reference as it is, and null is accepted; the methods that check threshold
	 * for null then skip it.
	 */
	public void setThreshold (ThresholdParm newValue) {
		DebugContext dc = setThresholdDebug;
		dc.entry();
		threshold = newValue;
		dc.exit(threshold);
	}

	public int getPrintDirection () {
		DebugContext dc = getPrintDirectionDebug;
		dc.entry();
		int returnVal = printDirection;
		dc.exit(returnVal);
		return returnVal;
	}

	/**
	 * The range check is inclusive and comes before the assignment, so a rejected value leaves the
	 * old direction in place. For example, 359 is stored, while 360 throws INVALID_MINMAX
	 * reporting 360 with the bounds 0 and 359.
	 */
	public void setPrintDirection (int newValue) throws ParmException {
		DebugContext dc = setPrintDirectionDebug;
		dc.entry();
		if (dc.isEnabled(5)) dc.log(5, "value = " + newValue);
		if ((newValue < 0) || (newValue > 359)) throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX,"PrintDirection",new Integer(newValue),new Integer(0),new Integer(359)));
		printDirection = newValue;
		dc.exit();
	}

	/**
	 * Only NumberFormatException is caught here, so "abc" yields INVALID_INT. A number out of
	 * range, such as "400", passes through with the INVALID_MINMAX exception from
	 * setPrintDirection.
	 */
	private void parsePrintDirection(String newValue) throws ParmException {
		DebugContext dc = parsePrintDirectionDebug;
		dc.entry();
		try {
			setPrintDirection(IntegerParser.parseInt(newValue));
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,"PrintDirection",newValue));
		}
		dc.exit();
	}

	private boolean isPrintDirectionDefault() {
		return printDirection == 0;
	}

	/**
	 * Plain values come back as strings, while urlLinks and threshold return the live objects, so
	 * changes made through them affect this handler. A key that is not matched, or a field that is
	 * null, falls back to the superclass.
	 */
	public Object getParmByName(String key) {
		Object obj = null;
		if      (key.equalsIgnoreCase("componentName")) obj = componentName;
		else if (key.equalsIgnoreCase("urlLinks")) obj = urlLinks;
		else if (key.equalsIgnoreCase("flushFieldCache")) obj = flushFieldCache.toString();
		else if (key.equalsIgnoreCase("embedFieldValues")) obj = embedFieldValues + "";
		else if (key.equalsIgnoreCase("threshold")) obj = threshold;
		else if (key.equalsIgnoreCase("printDirection")) obj = printDirection + "";
		if (obj == null) obj = super.getParmByName(key);
		return obj;
	}

	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	/**
	 * Uses the same case-insensitive names as getParmByName, falling back to the superclass for
	 * any other key.
	 */
	public PropertyInfo getParmInfoByName(String key) {
		PropertyInfo info = null;
		if      (key.equalsIgnoreCase("componentName")) info = componentNameInfo;
		else if (key.equalsIgnoreCase("urlLinks")) info = urlLinksInfo;
		else if (key.equalsIgnoreCase("flushFieldCache")) info = flushFieldCacheInfo;
		else if (key.equalsIgnoreCase("embedFieldValues")) info = embedFieldValuesInfo;
		else if (key.equalsIgnoreCase("threshold")) info = thresholdInfo;
		else if (key.equalsIgnoreCase("printDirection")) info = printDirectionInfo;
		if (info == null) info = super.getParmInfoByName(key);
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * For "urlLinks", a new empty entry is returned on each call, and applyParmObjectByName
	 * appends it later. For "threshold", the existing object is returned itself rather than a new
	 * one.
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler obj = null;
		if (name.equalsIgnoreCase("urlLinks")) obj =  new UrlLinkEntryParmHandler();
		else if (name.equalsIgnoreCase("threshold")) obj = threshold;
		if (obj == null) obj = super.getParmObjectByName(name);
		return obj;
	}

	/**
	 * The objects are cast without checking, so an object of the wrong type for its name throws
	 * ClassCastException. Each "urlLinks" object adds one more entry, while "threshold" replaces
	 * the stored threshold.
	 */
	public void applyParmObjectByName(String name, ParmHandler obj) throws ParmException {
		if (name.equalsIgnoreCase("urlLinks")) addUrlLink((UrlLinkEntryParmHandler)obj);
		else if (name.equalsIgnoreCase("threshold")) setThreshold((ThresholdParm)obj);
		else super.applyParmObjectByName(name, obj);
	}

	/**
	 * Used by toWriter as the element name when the caller gives no node name.
	 */
	public String getParmDefaultNode() {
		return "UrlLinkComponent";
	}

}
