/*
 * Holds a project's application-level parameters and moves them between string setters, writers,
 * reports and copies. The parameters are the name, cache and description strings, ordered lists of
 * job variable groups and component records, three single nested parameter objects, and a map of
 * I/O handler factories that can be read by key or by position. Attributes come in through
 * setParmByName. Nested objects are fetched with getParmObjectByName and then stored with
 * applyParmObjectByName. toWriter writes everything back out as attributes first, then child
 * elements. init resets every field and runs from the constructor, and most overrides handle this
 * class's properties before passing unmatched names or remaining state to ParmHandler.
 */
package com.selverix.d2e.xdc.common;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.system.parm.IoHandlerFactoryParm;
import com.selverix.d2e.system.parm.IoHandlerFactoryParmHandler;
import com.selverix.d2e.system.parm.IoResParm;
import com.selverix.d2e.system.parm.IoResParmHandler;
import com.selverix.d2e.system.parm.JobVariableParmGroup;
import com.selverix.d2e.system.parm.JobVariableParmHandler2;
import com.selverix.d2e.transform.common.xif.parm.XifOptions;
import com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 *  ParmHandler of Application
 */
public abstract class ApplicationParmHandler extends ParmHandler {

	// -----------------------------------------------------
	// The information for each property.
	// -----------------------------------------------------
	static final PropertyInfo nameProperty = PropertyInfo.newString("Name", 0, "", "The name of the project.", StringTypeEnum.ANY);
	static final PropertyInfo cacheProperty = PropertyInfo.newString("Cache", 0, "", "Job or Sys determines how the project file will be cached.", StringTypeEnum.ANY);
	static final PropertyInfo descriptionProperty = PropertyInfo.newString("Description", 0, "", "A description of what the project does.", StringTypeEnum.ANY);
	/**
	 * The second argument follows the shape of each field: 0 for the three strings and the three
	 * single objects, 1 for the two Vector lists, and 2 for the keyed ioHandlerFactories map. The
	 * class-name string gives the element type each property holds.
	 */
	static final PropertyInfo jobVariablesProperty = PropertyInfo.newObject("JobVariables", 1, "com.selverix.d2e.system.parm.JobVariableParmGroup", "");
	static final PropertyInfo componentListProperty = PropertyInfo.newObject("ComponentList", 1, "com.selverix.d2e.xdc.common.ComponentRecord", "");
	static final PropertyInfo xdcMfctProperty = PropertyInfo.newObject("XdcMfct", 0, "com.selverix.d2e.xdc.common.DefaultParmComponent", "");
	static final PropertyInfo xifOptionsProperty = PropertyInfo.newObject("XifOptions", 0, "com.selverix.d2e.transform.common.xif.parm.XifOptions", "");
	static final PropertyInfo ioHandlerFactoryProperty = PropertyInfo.newObject("IoHandlerFactory", 2, "com.selverix.d2e.system.parm.IoHandlerFactoryParm", "");
	static final PropertyInfo ioResProperty = PropertyInfo.newObject("IoRes", 0, "com.selverix.d2e.system.parm.IoResParm", "");

	// -----------------------------------------------------
	// Debug contexts
	// -----------------------------------------------------
	private static final DebugContext initDebug              = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.init");
	/**
	 * Each traced method has its own DebugContext, so tracing can be turned on for a single
	 * method. Every traced method pairs entry() with exit() on its normal return path.
	 */
	private static final DebugContext setParmByNameDebug     = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.writeXml");
	private static final DebugContext toStringDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.toString");
	private static final DebugContext cloneDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.clone");

	private static final DebugContext getNameDebug           = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getName");
	private static final DebugContext setNameDebug           = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setName");
	private static final DebugContext parseNameDebug         = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.parseName");

	private static final DebugContext getCacheDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getCache");
	private static final DebugContext setCacheDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setCache");
	private static final DebugContext parseCacheDebug        = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.parseCache");

	private static final DebugContext getDescriptionDebug    = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getDescription");
	private static final DebugContext setDescriptionDebug    = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setDescription");
	private static final DebugContext parseDescriptionDebug  = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.parseDescription");

	private static final DebugContext getJobVariablesCountDebug        = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getJobVariablesCount");
	private static final DebugContext getJobVariablesDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getJobVariables");
	private static final DebugContext addJobVariablesDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.addJobVariables");
	private static final DebugContext removeJobVariablesDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.removeJobVariables");
	private static final DebugContext removeAllJobVariablesDebug       = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.removeAllJobVariables");

	private static final DebugContext getComponentListCountDebug        = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getComponentListCount");
	private static final DebugContext getComponentListDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getComponentList");
	private static final DebugContext addComponentListDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.addComponentList");
	private static final DebugContext removeComponentListDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.removeComponentList");
	private static final DebugContext removeAllComponentListDebug       = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.removeAllComponentList");

	private static final DebugContext getXdcMfctDebug        = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getXdcMfct");
	private static final DebugContext setXdcMfctDebug        = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setXdcMfct");

	private static final DebugContext getXifOptionsDebug     = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getXifOptions");
	private static final DebugContext setXifOptionsDebug     = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setXifOptions");

	private static final DebugContext getIoHandlerFactorySizeDebug         = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getIoHandlerFactorySize");
	private static final DebugContext getIoHandlerFactoryKeysDebug         = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getIoHandlerFactoryKeys");
	/**
	 * Both getIoHandlerFactory overloads (by index and by key) share this context, so their traces
	 * appear under one name. The put and remove contexts below are shared by their two overloads
	 * in the same way.
	 */
	private static final DebugContext getIoHandlerFactoryDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getIoHandlerFactory");
	private static final DebugContext putIoHandlerFactoryDebug             = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.putIoHandlerFactory");
	private static final DebugContext removeIoHandlerFactoryDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.removeIoHandlerFactory");
	private static final DebugContext clearIoHandlerFactoryDebug           = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.clearIoHandlerFactory");

	private static final DebugContext getIoResDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.getIoRes");
	private static final DebugContext setIoResDebug          = Debug.getDC("com.selverix.d2e.xdc.common.ApplicationParmHandler.setIoRes");

	// The tag for the application level parms.
	public static final String APPLICATION_TAG = "application";

	// How to write this object to an xml stream.
	private static final WritingTips writingTips =
		WritingTips.ATTS_ON_MANY_LINES;

	// -----------------------------------------------------
	// The models for the properties themselves.
	// -----------------------------------------------------
	protected String name;
	/**
	 * init sets the three strings to "". The isXxxEmpty checks and equals call methods on them
	 * directly, so they are expected to stay non-null.
	 */
	protected String cache;
	protected String description;
	/**
	 * Ordered list of JobVariableParmGroup objects. The order they were added is the order they
	 * are written and reported, and an empty list counts as default.
	 */
	protected Vector jobVariables = new Vector();
	/**
	 * Ordered list of ComponentRecord objects, handled the same way as jobVariables: written in
	 * order, default when empty.
	 */
	protected Vector componentList = new Vector();
	/**
	 * Created eagerly so a new handler always has a nested object. setXdcMfct may replace it with
	 * null, which init, writeObjects, isDefault, toReportString and clone all test for. xifOptions
	 * and ioRes below follow the same rule.
	 */
	protected DefaultParmComponent xdcMfct = new DefaultParmComponent();
	protected XifOptions xifOptions = new XifOptions();
	/**
	 * Holds IoHandlerFactoryParm values keyed by each value's getPoKey(). toReportString,
	 * getIoHandlerFactory(int) and removeIoHandlerFactory(int) read it by position, while the
	 * String overloads use the key.
	 */
	protected HashArray ioHandlerFactories = new HashArray();
	protected IoResParm ioRes = new IoResParm();


	// -----------------------------------------------------
	// The ParmInfo for this ParmHandler.
	// -----------------------------------------------------
	public static final ApplicationParmInfo parmInfo = new ApplicationParmInfo();

	// -----------------------------------------------------
	/**
	 *  Constructor.
	 */
	public ApplicationParmHandler() {
		// Field initialisers run after super() returns, so the collections and nested objects
		// already exist when init() clears or resets them below.
		super();

		// Leaves a new handler with empty strings, empty collections and reset nested objects.
		// init is public and can be called later to return to that same state.
		init();
	}

	// -----------------------------------------------------
	/**
	 *  Initialize the parameters.
	 */
	public void init() {

		// Resets in place rather than reallocating. The lists and map are cleared, and each nested
		// object is re-initialised through its handler type instead of being replaced.
		DebugContext dc = initDebug;
		dc.entry();

		// ParmHandler's own state is reset before this class's fields.
		super.init();

		name = "";
		cache = "";
		description = "";
		jobVariables.clear();
		componentList.clear();
		// A nested object that was set to null stays null. init only resets objects that exist and
		// does not create missing ones.
		if (xdcMfct != null)
			((XdcMfctParmHandler)xdcMfct).init();

		if (xifOptions != null)
			((XifOptionsParmHandler)xifOptions).init();

		ioHandlerFactories.clear();

		if (ioRes != null)
			((IoResParmHandler)ioRes).init();

		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Set a property of this class by name and string value
	 */
	 public void setParmByName(String parm, String value)
	 throws ParmException {

	 	// Only the three string properties are handled here, matched case-insensitively, so the
	 	// lowercase attribute names written by writePrimatives are accepted when read back. Any
	 	// other name, including nested-object names, goes to ParmHandler.setParmByName.
	 	DebugContext dc = setParmByNameDebug;
		dc.entry();

		// The isEnabled(5) guard means the message string is only built when level-5 logging is
		// on.
		if (dc.isEnabled(5))
			dc.log(5, "name=" + parm + " : value=" + value);

		// Call the parse routine for this CDATA parm.
		if (parm.equalsIgnoreCase("Name")) {
			// Example: setParmByName("NAME", "Payroll") matches here, and parseName passes
			// "Payroll" to setName, which stores it in name.
			parseName(value);
		}

		// Call the parse routine for this CDATA parm.
		else if (parm.equalsIgnoreCase("Cache")) {
			parseCache(value);
		}

		// Call the parse routine for this CDATA parm.
		else if (parm.equalsIgnoreCase("Description")) {
			parseDescription(value);
		}

		else 
			super.setParmByName(parm,value);

		dc.exit();
	}


	// -----------------------------------------------------
	/**
	 *  Write this object to the given writer.
	 */
	public void toWriter(
		IParmObjectWriter writer,
		boolean setClassname,
		String node)
	throws IOException {

		// The node name needs to be set.
		String node2;
		// A null or empty node falls back to getParmDefaultNode(), so toWriter(writer, false,
		// null) writes an element named Application unless a subclass overrides that method. The
		// same node2 is passed to endElement, so the open and close tags match. Between them,
		// attributes (writePrimatives) come before child elements (writeObjects).
		if (node == null || node.length() == 0)
			node2 = getParmDefaultNode();
		else 
			node2 = node;

		// Set the writing tips for the writer.
		writer.setWritingTips(writingTips);

		// Write the start element. 
		if (setClassname)
			writer.startElement(node2, this.getClass().getName());
		else
			writer.startElement(node2);

		// Write the simple properties as attributes.
		writePrimatives(writer);

		// Write the encoded properties as elements.
		writeObjects(writer);

		// Write the closing node tag.
		writer.endElement(node2);
	}

	// -----------------------------------------------------
	/**
	 *  Write the primative variables into the XML writer.
	 *  These are the elements that have simple types and
	 *  should be written as attributes.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
	throws IOException {

		// wantsDefaults() decides whether empty strings are still written. When it is false, an
		// empty name, cache or description is left out: name "" with cache "Job" produces only a
		// cache attribute.
		boolean showDefaults = writer.wantsDefaults();

			if (showDefaults || ! isNameEmpty())
	   		writer.writePrimativeAsAttribute("name", getApplicationName());

			if (showDefaults || ! isCacheEmpty())
	   		writer.writePrimativeAsAttribute("cache", getCache());

			if (showDefaults || ! isDescriptionEmpty())
	   		writer.writePrimativeAsAttribute("description", getDescription());

		// ParmHandler's attributes come after this class's three, so they appear after description
		// in the output.
		super.writePrimatives(writer);
	}

	// -----------------------------------------------------
	/**
	 *  Write the object properties into the XML writer.
	 *  These must be stored as elements.
	 */
	protected void writeObjects(IParmObjectWriter writer)
	throws IOException {

		// wantsDefaultObjects() only controls the three single nested objects. The two lists and
		// the map below are written whatever it returns.
		boolean showDefaults = writer.wantsDefaultObjects();

		
		// Each list is wrapped in beginArray(count) and endArray() even when empty, so a count of
		// 0 still produces the pair. Each element is written under the name jobVariables without a
		// class name.
		Iterator loop1 = jobVariables.iterator();
		writer.beginArray(getJobVariablesCount());
		while(loop1.hasNext())
		{
	   	writeObject(writer, (JobVariableParmGroup)loop1.next(), false, "jobVariables");
			// Writing a nested object can leave the writer holding that object's tips, so this
			// handler's tips are set again after every child before the next one is written.
			writer.setWritingTips(writingTips);
		}
		writer.endArray();
		
		Iterator loop2 = componentList.iterator();
		writer.beginArray(getComponentListCount());
		while(loop2.hasNext())
		{
	   	// Component records are written under the element name component, not componentList.
	   	// getParmInfoByName accepts both spellings.
	   	writeObject(writer, (ComponentRecord)loop2.next(), false, "component");
			writer.setWritingTips(writingTips);
		}
		writer.endArray();
		// A non-null mfct is written when defaults are wanted or when it differs from its
		// defaults. A null one produces no element at all.
		if (xdcMfct != null && (showDefaults || !((((XdcMfctParmHandler)getXdcMfct())).isDefault()))) {
	   	writeObject(writer, getXdcMfct(), false, "mfct");
			writer.setWritingTips(writingTips);
		}
		if (xifOptions != null && (showDefaults || !((((XifOptionsParmHandler)getXifOptions())).isDefault()))) {
	   	writeObject(writer, getXifOptions(), false, "xifOptions");
			writer.setWritingTips(writingTips);
		}
		
		// Map values are written in the order the iterator yields them, each under
		// ioHandlerFactory. No key is written beside them; when read back, putIoHandlerFactory
		// files each value under its own getPoKey().
		Iterator loop3 = ioHandlerFactories.iterator();
		writer.beginArray(getIoHandlerFactorySize());
		while(loop3.hasNext())
		{
	   	writeObject(writer, (IoHandlerFactoryParm)loop3.next(), false, "ioHandlerFactory");
			writer.setWritingTips(writingTips);
		}
		writer.endArray();
		if (ioRes != null && (showDefaults || !((((IoResParmHandler)getIoRes())).isDefault()))) {
	   	writeObject(writer, getIoRes(), false, "ioRes");
			writer.setWritingTips(writingTips);
		}

		// ParmHandler's child elements come after all of this class's.
		super.writeObjects(writer);
	}

	// -----------------------------------------------------
	/**
	 *  Returns true if every property has its default value.
	 */
	public boolean isDefault() {

		// If any simple is not a default,
		// then return false.
		if (! isNameEmpty()) {
			// The checks stop at the first non-default property. ParmHandler.isDefault decides
			// only when every property of this class is default.
			return false;
		}
		if (! isCacheEmpty()) {
			return false;
		}
		if (! isDescriptionEmpty()) {
			return false;
		}

		// If a list has elements in it,
		// then it is not default.
		if (getJobVariablesCount() > 0) {
			return false;
		}
		if (getComponentListCount() > 0) {
			return false;
		}

		// If the object is not null, and it is not a default,
		// then return false.
		if (xdcMfct != null && !((((XdcMfctParmHandler)getXdcMfct())).isDefault())) {
			// Reached only when xdcMfct exists and differs from its defaults. A null xdcMfct
			// counts as default, matching writeObjects, which writes nothing for it.
			return false;
		}

		// If the object is not null, and it is not a default,
		// then return false.
		if (xifOptions != null && !((((XifOptionsParmHandler)getXifOptions())).isDefault())) {
			return false;
		}
		// The map is default only when empty, so a single factory of any content makes the whole
		// handler non-default.
		if (getIoHandlerFactorySize() > 0) {
			return false;
		}

		// If the object is not null, and it is not a default,
		// then return false.
		if (ioRes != null && !((((IoResParmHandler)getIoRes())).isDefault())) {
			return false;
		}

		// Everything is default so far, call supers.
		// if we are still default, so return that.
 		return super.isDefault();
	}

	// -----------------------------------------------------
	/**
	 *  Test for equality.
	 */
	public boolean equals(Object obj) {

		// The class is abstract and only instanceof is tested, so instances of two different
		// subclasses are still compared field by field.
		if (obj == null)
			return false;
		else if (!(obj instanceof ApplicationParmHandler))
			return false;

		// Get the object as the correct type for this test.
		ApplicationParmHandler test = (ApplicationParmHandler)obj;

		// Calls equals on this object's own fields, so they must be non-null here. Lists compare
		// element by element in order, so the same job variables added in a different order make
		// two handlers unequal.
		if (! name.equals(test.name)) { return false; }
		if (! cache.equals(test.cache)) { return false; }
		if (! description.equals(test.description)) { return false; }
		if (! jobVariables.equals(test.jobVariables)) { return false; }
		if (! componentList.equals(test.componentList)) { return false; }
		if (! ((XdcMfctParmHandler)xdcMfct).equals(test.xdcMfct)) { return false; }
		if (! xifOptions.equals(test.xifOptions)) { return false; }
		if (! ioHandlerFactories.equals(test.ioHandlerFactories)) { return false; }
		if (! ((IoResParmHandler)ioRes).equals(test.ioRes)) { return false; }

		// Compare the supers to fill out this test.
		return super.equals(obj);
	}

	/**
	 * Builds a fresh buffer, fills it through the two-argument overload and returns its text. c is
	 * the indentation passed to fillWithIndentation.
	 */
	public String toReportString(int c) {
		StringBuffer buffer = new StringBuffer();
		toReportString(c, buffer);
		return buffer.toString();
		}

	public StringBuffer toReportString(int c, StringBuffer buffer) {

		// Writes one line per simple property at indentation c and each nested object's report at
		// c + 4, so every nesting level indents four more. With name Payroll, empty cache and
		// description, and no job variables, the output begins with "Name = Payroll", "Cache = ",
		// "Description = " and then "JobVariables...0 items.".
		DebugContext dc = toStringDebug;
		dc.entry();

		fillWithIndentation(buffer, c);
			buffer.append("Name = ");
			buffer.append(getApplicationName());
			buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, c);
			buffer.append("Cache = ");
			buffer.append(getCache());
			buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, c);
			buffer.append("Description = ");
			buffer.append(getDescription());
			buffer.append(LINE_SEPARATOR);
		if (getJobVariablesCount() != 0) {
			for(int _i = 0; _i < getJobVariablesCount(); _i++) {
				// A separator goes before every item except the first. The line break after the
				// last item comes from the append after the loop.
				if (_i != 0) buffer.append(LINE_SEPARATOR);
				fillWithIndentation(buffer, c);
					buffer.append("JobVariables[");
					buffer.append(_i);
					buffer.append("]...");

				buffer.append(LINE_SEPARATOR);
				((JobVariableParmHandler2)getJobVariables(_i)).toReportString(c + 4, buffer);
			}
		} else {
			fillWithIndentation(buffer, c);
				buffer.append("JobVariables...0 items.");
		}
		buffer.append(LINE_SEPARATOR);
		if (getComponentListCount() != 0) {
			for(int _i = 0; _i < getComponentListCount(); _i++) {
				if (_i != 0) buffer.append(LINE_SEPARATOR);
				fillWithIndentation(buffer, c);
					buffer.append("ComponentList[");
					buffer.append(_i);
					buffer.append("]...");

				buffer.append(LINE_SEPARATOR);
				((ComponentRecordParmHandler)getComponentList(_i)).toReportString(c + 4, buffer);
			}
		} else {
			fillWithIndentation(buffer, c);
				buffer.append("ComponentList...0 items.");
		}
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, c);
		// fillWithIndentation runs before the null test, so the XdcMfct header and the null
		// message get the same indentation.
		if (xdcMfct != null) {
			buffer.append("XdcMfct...");
			buffer.append(LINE_SEPARATOR);
			((XdcMfctParmHandler)getXdcMfct()).toReportString(c + 4, buffer);
		} else {
			buffer.append("XdcMfct = null");
		}
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, c);
		if (xifOptions != null) {
			buffer.append("XifOptions...");
			buffer.append(LINE_SEPARATOR);
			((XifOptionsParmHandler)getXifOptions()).toReportString(c + 4, buffer);
		} else {
			buffer.append("XifOptions = null");
		}
		buffer.append(LINE_SEPARATOR);
		if (getIoHandlerFactorySize() != 0) {
			for(int _i = 0; _i < getIoHandlerFactorySize(); _i++) {
				if (_i != 0) buffer.append(LINE_SEPARATOR);
				fillWithIndentation(buffer, c);
					buffer.append("IoHandlerFactory[");
					// Map entries are labelled by key, as IoHandlerFactory[<key>]..., not by
					// position. getKeyFor uses the same index that getIoHandlerFactory(_i) reads,
					// so each label matches its value.
					buffer.append(ioHandlerFactories.getKeyFor(_i));
					buffer.append("]...");

				buffer.append(LINE_SEPARATOR);
				((IoHandlerFactoryParmHandler)getIoHandlerFactory(_i)).toReportString(c + 4, buffer);
			}
		} else {
			fillWithIndentation(buffer, c);
				buffer.append("IoHandlerFactory... 0 items.");
		}
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, c);
		if (ioRes != null) {
			buffer.append("IoRes...");
			buffer.append(LINE_SEPARATOR);
			((IoResParmHandler)getIoRes()).toReportString(c + 4, buffer);
		} else {
			buffer.append("IoRes = null");
		}

		// ParmHandler appends its own lines to the same buffer after the IoRes entry.
		super.toReportString(c, buffer);

		dc.exit();

		return buffer;
	}

	// -----------------------------------------------------
	/**
	 * Clone this object
	 */
	public Object clone()
	throws CloneNotSupportedException {

		DebugContext dc = cloneDebug;
		dc.entry();

		// The copy from super.clone() is then given its own lists, map and nested objects, built
		// from clones of each element. Adding to or removing from the copy's collections therefore
		// does not change this handler.
		ApplicationParmHandler clone = (ApplicationParmHandler)super.clone();

		clone.jobVariables = new Vector();
		for (int _i = 0; _i < jobVariables.size(); _i++) {
			clone.jobVariables.addElement( 
				((JobVariableParmGroup)jobVariables.elementAt(_i)).clone());
		}

		clone.componentList = new Vector();
		for (int _i = 0; _i < componentList.size(); _i++) {
			clone.componentList.addElement( 
				((ComponentRecord)componentList.elementAt(_i)).clone());
		}
		// A null nested object is not cloned, so the copy keeps whatever super.clone() gave it.
		if (xdcMfct != null) {
			clone.xdcMfct = (DefaultParmComponent)((XdcMfctParmHandler)xdcMfct).clone();
		}
		if (xifOptions != null) {
			clone.xifOptions = (XifOptions)((XifOptionsParmHandler)xifOptions).clone();
		}

	clone.ioHandlerFactories = new HashArray();
	// The map is rebuilt by iterating its keys and putting a clone of each value under the same
	// key, rather than deriving keys again through getPoKey().
	for(Enumeration _e = ioHandlerFactories.keys(); _e.hasMoreElements();) {
		String _key = (String)_e.nextElement();
		clone.ioHandlerFactories.put(_key, ((IoHandlerFactoryParm)ioHandlerFactories.get(_key)).clone());
	}
		if (ioRes != null) {
			clone.ioRes = (IoResParm)((IoResParmHandler)ioRes).clone();
		}

		dc.exit();

		return clone;
	}

	// -----------------------------------------------------
	/**
	 *  Returns value for this parm.
	 */
	public String getApplicationName() {
		// The name getter used by writePrimatives and toReportString. It returns the stored string
		// exactly as setName left it.
		DebugContext dc = getNameDebug;
		dc.entry();

		String value = name;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  Sets value for this parm.
	 */
	public void setName(String value)
	throws ParmException {
		DebugContext dc = setNameDebug;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		// The value is not checked here. The empty string marks the name as unset for isDefault
		// and writePrimatives.
		name = value;
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Parse the value string and set the value for this parm.
	 */
	private void parseName(String value)
	throws ParmException {
		DebugContext dc = parseNameDebug;
		dc.entry();

		// A direct pass-through: the raw attribute text becomes the stored value unchanged.
		setName(value);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Returns true if the value for this parm is empty.
	 */
	private boolean isNameEmpty() {
		// Only the exact empty string counts as empty. A name of spaces is still written and makes
		// isDefault return false.
		return name.equals("");
	}

	// -----------------------------------------------------
	/**
	 *  Returns value for this parm.
	 */
	public String getCache() {
		DebugContext dc = getCacheDebug;
		dc.entry();

		String value = cache;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  Sets value for this parm.
	 */
	public void setCache(String value)
	throws ParmException {
		DebugContext dc = setCacheDebug;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		// Stored as given. The property text mentions Job or Sys, but no value is checked here, so
		// any string is accepted.
		cache = value;
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Parse the value string and set the value for this parm.
	 */
	private void parseCache(String value)
	throws ParmException {
		DebugContext dc = parseCacheDebug;
		dc.entry();

		setCache(value);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Returns true if the value for this parm is empty.
	 */
	private boolean isCacheEmpty() {
		return cache.equals("");
	}

	// -----------------------------------------------------
	/**
	 *  Returns value for this parm.
	 */
	public String getDescription() {
		DebugContext dc = getDescriptionDebug;
		dc.entry();

		String value = description;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  Sets value for this parm.
	 */
	public void setDescription(String value)
	throws ParmException {
		DebugContext dc = setDescriptionDebug;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		description = value;
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Parse the value string and set the value for this parm.
	 */
	private void parseDescription(String value)
	throws ParmException {
		DebugContext dc = parseDescriptionDebug;
		dc.entry();

		// Like parseName, this forwards the attribute text unchanged to the setter.
		setDescription(value);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Returns true if the value for this parm is empty.
	 */
	private boolean isDescriptionEmpty() {
		return description.equals("");
	}

	// -----------------------------------------------------
	/**
	 *  Get the number of elements in the list.
	 */
	public int getJobVariablesCount() {
		DebugContext dc = getJobVariablesCountDebug;
		dc.entry();

		// Serves as the loop bound in toReportString, the size passed to beginArray and the
		// emptiness test in isDefault.
		int retval = jobVariables.size();
		dc.exit(retval);
		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Get the element in the list given the index.
	 */
	public JobVariableParmGroup getJobVariables(int index) {
		DebugContext dc = getJobVariablesDebug;
		dc.entry();

		// elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1, and
		// the cast expects a JobVariableParmGroup.
		JobVariableParmGroup value = (JobVariableParmGroup) jobVariables.elementAt(index);
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  Add an element in the list at the end.
	 */
	public void addJobVariables(JobVariableParmGroup value)
	throws ParmException {
		DebugContext dc = addJobVariablesDebug;
		dc.entry();

		// Appends at the end with no duplicate check. applyParmObjectByName calls this for each
		// jobVariables child read in.
		jobVariables.addElement(value);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Remove an element in the list at the index.
	 */
	public void removeJobVariables(int index) {
		DebugContext dc = removeJobVariablesDebug;
		dc.entry();

		// removeElementAt shifts later elements down one place, so afterwards index i refers to
		// what was at i + 1.
		jobVariables.removeElementAt(index);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Remove all the elements in the list.
	 */
	public void removeAllJobVariables() {
		DebugContext dc = removeAllJobVariablesDebug;
		dc.entry();

		// Emptying the list brings getJobVariablesCount() to zero, which is what isDefault tests.
		jobVariables.removeAllElements();
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Get the number of elements in the list.
	 */
	public int getComponentListCount() {
		DebugContext dc = getComponentListCountDebug;
		dc.entry();

		int retval = componentList.size();
		dc.exit(retval);
		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Get the element in the list given the index.
	 */
	public ComponentRecord getComponentList(int index) {
		DebugContext dc = getComponentListDebug;
		dc.entry();

		// Same bounds rule as getJobVariables: the index must be from 0 to count - 1.
		ComponentRecord value = (ComponentRecord) componentList.elementAt(index);
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  Add an element in the list at the end.
	 */
	public void addComponentList(ComponentRecord value)
	throws ParmException {
		DebugContext dc = addComponentListDebug;
		dc.entry();

		// Appends with no duplicate check. applyParmObjectByName calls this for each componentList
		// child read in.
		componentList.addElement(value);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Remove an element in the list at the index.
	 */
	public void removeComponentList(int index) {
		DebugContext dc = removeComponentListDebug;
		dc.entry();

		// Later records shift down one place, as in removeJobVariables.
		componentList.removeElementAt(index);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Remove all the elements in the list.
	 */
	public void removeAllComponentList() {
		DebugContext dc = removeAllComponentListDebug;
		dc.entry();

		componentList.removeAllElements();
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  get the object value.
	 */
	public DefaultParmComponent getXdcMfct() {
		DebugContext dc = getXdcMfctDebug;
		dc.entry();

		// Returns the field itself, not a copy, so changes made through the returned object show
		// up in this handler.
		DefaultParmComponent value = xdcMfct;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  set the object value.
	 */
	public void setXdcMfct(DefaultParmComponent value) {
		DebugContext dc = setXdcMfctDebug;
		dc.entry();

		// Nothing stops a null value. Once null, the object is left out of output and reports, and
		// init does not recreate it.
		xdcMfct = value;

		dc.exit(value);
	}

	// -----------------------------------------------------
	/**
	 *  get the object value.
	 */
	public XifOptions getXifOptions() {
		DebugContext dc = getXifOptionsDebug;
		dc.entry();

		XifOptions value = xifOptions;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  set the object value.
	 */
	public void setXifOptions(XifOptions value) {
		DebugContext dc = setXifOptionsDebug;
		dc.entry();

		// Same rules as setXdcMfct: a null value is stored as is.
		xifOptions = value;

		dc.exit(value);
	}

	
		// ----------------------------------------------
		// Common methods to access the contents of a map.
		// ----------------------------------------------

	// -----------------------------------------------------
	/**
	 *  Get methods for the container
	 */
	public int getIoHandlerFactorySize() {

		DebugContext dc = getIoHandlerFactorySizeDebug;
		dc.entry();

		// Used by isDefault, by the beginArray call in writeObjects and as the loop bound in
		// toReportString.
		int retval = ioHandlerFactories.size();
		dc.exit(retval);
		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Get methods for the container
	 */
	public Enumeration getIoHandlerFactoryKeys() {

		DebugContext dc = getIoHandlerFactoryKeysDebug;
		dc.entry();
		// exit() runs before the enumeration is created, so this trace records no return value.
		dc.exit();
		return ioHandlerFactories.keys();
	}

	
	/**
	 * Untraced access to the map's values in iteration order.
	 */
	public Iterator getIoHandlerFactoryElements() {
		return ioHandlerFactories.elements();
	}

	
	/**
	 * Converts between a position and its key, using the same positions that
	 * getIoHandlerFactory(int) reads.
	 */
	public Object getIoHandlerFactoryKey(int index) {
		return ioHandlerFactories.getKeyFor(index);
	}

	public int getIoHandlerFactoryIndex(Object key) {
		return ioHandlerFactories.getIndexFor(key);
	}

	// -----------------------------------------------------
	/**
	 *  Get methods for the container
	 */
	public IoHandlerFactoryParm getIoHandlerFactory(int index) {
	
		DebugContext dc = getIoHandlerFactoryDebug;
		dc.entry();
	
		// Reads by position. toReportString pairs this with getKeyFor at the same index.
		IoHandlerFactoryParm retval = (IoHandlerFactoryParm)ioHandlerFactories.get(index);
		dc.exit(retval);
		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Set methods for the container
	 */
	public void putIoHandlerFactory(IoHandlerFactoryParm value, int index)
	throws ParmException {
	
		DebugContext dc = putIoHandlerFactoryDebug;
		dc.entry();

		// The key always comes from the value's getPoKey(), so the cast requires the value to be
		// an IoHandlerFactoryParmHandler, or a ClassCastException follows. index is passed to
		// HashArray.put along with the key.
		ioHandlerFactories.put(((IoHandlerFactoryParmHandler)value).getPoKey(), value, index);
		dc.exit();
	}

	public void removeIoHandlerFactory(int index) {
	
		DebugContext dc = removeIoHandlerFactoryDebug;
		dc.entry();

		// Removes by position; the String overload below removes by key.
		ioHandlerFactories.remove(index);
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  Get methods for the container
	 */
	public IoHandlerFactoryParm getIoHandlerFactory(String key) {
	
		DebugContext dc = getIoHandlerFactoryDebug;
		dc.entry();
	
		// Looks up by the same key that putIoHandlerFactory took from getPoKey().
		IoHandlerFactoryParm retval = (IoHandlerFactoryParm)ioHandlerFactories.get(key);
		dc.exit(retval);
		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Set methods for the container
	 */
	public void putIoHandlerFactory(IoHandlerFactoryParm value)
	throws ParmException {
	
		DebugContext dc = putIoHandlerFactoryDebug;
		dc.entry();

		// applyParmObjectByName uses this, so each ioHandlerFactory child read in is filed under
		// its own getPoKey() without a position.
		ioHandlerFactories.put(((IoHandlerFactoryParmHandler)value).getPoKey(), value);
		dc.exit();
	}

	public void removeIoHandlerFactory(String key) {
	
		DebugContext dc = removeIoHandlerFactoryDebug;
		dc.entry();

		ioHandlerFactories.remove(key);
		dc.exit();
	}

	public void clearIoHandlerFactory() {

		DebugContext dc = clearIoHandlerFactoryDebug;
		dc.entry();

		// An empty map makes getIoHandlerFactorySize() zero for isDefault and writeObjects.
		ioHandlerFactories.clear();
		dc.exit();
	}

	// -----------------------------------------------------
	/**
	 *  get the object value.
	 */
	public IoResParm getIoRes() {
		DebugContext dc = getIoResDebug;
		dc.entry();

		// Returns the live object, as getXdcMfct does.
		IoResParm value = ioRes;
		dc.exit(value);
		return value;
	}

	// -----------------------------------------------------
	/**
	 *  set the object value.
	 */
	public void setIoRes(IoResParm value) {
		DebugContext dc = setIoResDebug;
		dc.entry();

		// Same rules as setXdcMfct: a null value is stored as is and stays null through init.
		ioRes = value;

		dc.exit(value);
	}

	// -----------------------------------------------------
	/**
	 *  Get a parm value by name.
	 */
	public Object getParmByName(String parm) {

		// Names match case-insensitively and the live fields are returned, including the Vector
		// and HashArray themselves, not copies. The map is reached through the name
		// ioHandlerFactory.
		Object retval = null;

		if (parm.equalsIgnoreCase("name"))
			retval = name;

		else if (parm.equalsIgnoreCase("cache"))
			retval = cache;

		else if (parm.equalsIgnoreCase("description"))
			retval = description;

		else if (parm.equalsIgnoreCase("jobVariables"))
			retval = jobVariables;

		else if (parm.equalsIgnoreCase("componentList"))
			retval = componentList;

		else if (parm.equalsIgnoreCase("xdcMfct"))
			retval = xdcMfct;

		else if (parm.equalsIgnoreCase("xifOptions"))
			retval = xifOptions;

		else if (parm.equalsIgnoreCase("ioHandlerFactory"))
			retval = ioHandlerFactories;

		else if (parm.equalsIgnoreCase("ioRes"))
			retval = ioRes;

		// Any null result also falls through to ParmHandler. So if a property of this class holds
		// null, such as a cleared xdcMfct, the superclass looks it up again under the same name.
		if (retval == null)
			retval = super.getParmByName(parm);

		return retval;
	}

	// -----------------------------------------------------
	/**
	 *  Return the parm info for this parm.
	 */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	// -----------------------------------------------------
	/**
	 *  Return the parm info for a parm by name.
	 */
	public PropertyInfo getParmInfoByName(String parm) {

		PropertyInfo retval = null;

		// Accepts both the field names and the element names that writeObjects uses (component,
		// mfct), so a property can be resolved from what was written. The lowercase entries below
		// add further spellings, such as jobvariable and componentrecord.
		if (parm.equalsIgnoreCase("name"))
			retval = nameProperty;

		else if (parm.equalsIgnoreCase("cache"))
			retval = cacheProperty;

		else if (parm.equalsIgnoreCase("description"))
			retval = descriptionProperty;

		else if (parm.equalsIgnoreCase("jobVariables"))
			retval = jobVariablesProperty;

		else if (parm.equalsIgnoreCase("component"))
			retval = componentListProperty;

		else if (parm.equalsIgnoreCase("componentList"))
			retval = componentListProperty;

		else if (parm.equalsIgnoreCase("mfct"))
			retval = xdcMfctProperty;

		else if (parm.equalsIgnoreCase("xdcMfct"))
			retval = xdcMfctProperty;

		else if (parm.equalsIgnoreCase("xifOptions"))
			retval = xifOptionsProperty;

		else if (parm.equalsIgnoreCase("ioHandlerFactory"))
			retval = ioHandlerFactoryProperty;

		else if (parm.equalsIgnoreCase("ioRes"))
			retval = ioResProperty;

		else if (parm.equalsIgnoreCase("jobvariable"))
			retval = jobVariablesProperty;
		else if (parm.equalsIgnoreCase("componentrecord"))
			retval = componentListProperty;
		else if (parm.equalsIgnoreCase("xdcmfct"))
			retval = xdcMfctProperty;
		else if (parm.equalsIgnoreCase("xifoptions"))
			retval = xifOptionsProperty;
		else if (parm.equalsIgnoreCase("iohandlerfactory"))
			retval = ioHandlerFactoryProperty;
		else if (parm.equalsIgnoreCase("iores"))
			retval = ioResProperty;
		// Names not matched above go to ParmHandler.
		if (retval == null)
			retval = super.getParmInfoByName(parm);

		return retval;
	}

	
	// -----------------------------------------------------
	/**
	 *  Return true if this ParmHandler has a standard
	 *  ParmInfo style interface, or false if the style
	 *  is something different.
	 */
	public boolean isStandardStyle() {
		return false;
	}

	// -----------------------------------------------------
	/**
	 *  Get a Parmhandler by name.
	 */
	public ParmHandler getParmObjectByName(String parm) {

		// List and map properties get a new empty object, which the caller fills and then passes
		// to applyParmObjectByName to be added or put. Single-object properties return the
		// existing instance, which is filled in place.
		ParmHandler retval = null;

		if (parm.equalsIgnoreCase("jobVariables"))
			retval = new JobVariableParmGroup();

		else if (parm.equalsIgnoreCase("componentList"))
			retval = new ComponentRecord();

		else if (parm.equalsIgnoreCase("xdcMfct"))
			retval = xdcMfct;

		else if (parm.equalsIgnoreCase("xifOptions"))
			retval = xifOptions;

		else if (parm.equalsIgnoreCase("ioHandlerFactory"))
			retval = new IoHandlerFactoryParm();

		else if (parm.equalsIgnoreCase("ioRes"))
			retval = ioRes;

		// Unmatched names go to ParmHandler, which decides what object to return.
		if (retval == null)
			retval = super.getParmObjectByName(parm);

		return retval;
	}

	// -----------------------------------------------------
	/**
	 * Apply the object to the property with the given name:
	 * list properties get it added, map properties get it put
	 * under its key and single objects are replaced.
	 */
	public void applyParmObjectByName(String parm, ParmHandler obj)
	throws ParmException {

		// The cast must match the property or a ClassCastException follows. For xdcMfct,
		// xifOptions and ioRes, passing back the object that getParmObjectByName returned just
		// sets the same instance again.
		if (parm.equalsIgnoreCase("jobVariables"))
			addJobVariables((JobVariableParmGroup)obj);

		else if (parm.equalsIgnoreCase("componentList"))
			addComponentList((ComponentRecord)obj);

		else if (parm.equalsIgnoreCase("xdcMfct"))
			setXdcMfct((DefaultParmComponent)obj);

		else if (parm.equalsIgnoreCase("xifOptions"))
			setXifOptions((XifOptions)obj);

		else if (parm.equalsIgnoreCase("ioHandlerFactory"))
			putIoHandlerFactory((IoHandlerFactoryParm)obj);

		else if (parm.equalsIgnoreCase("ioRes"))
			setIoRes((IoResParm)obj);

		else
			super.applyParmObjectByName(parm, obj);
	}

	/**
	 *  The node name used when the parmhandler writes itself
	 *  to an output format.
	 */
	public String getParmDefaultNode() {
		// toWriter uses this when it is given a null or empty node name.
		return "Application";
	}

}
