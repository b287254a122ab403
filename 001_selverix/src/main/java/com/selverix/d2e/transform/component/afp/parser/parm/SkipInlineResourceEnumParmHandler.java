/*
 * Stores one enumerated parameter, Options, as an OptionsEnum and passes other names to
 * ParmHandler. Text set by name runs through parseOptions and setOptions. toWriter opens an
 * element, writes this attribute using the value's toString and then the superclass's attributes,
 * adds child objects and closes the element. The constructor calls init, which resets the base
 * state and then selects OptionsEnum.FALSE_VALUE, the value isOptionsDefault tests by reference.
 * The property description offers five names, True, False, DiskFirst, CacheByName and
 * CacheByChecksum, with False as default.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Holds the Options setting as a value of OptionsEnum, defaulting to the FALSE value; only a non-default
 * value is written out unless the writer asks for defaults.
 */
public abstract class SkipInlineResourceEnumParmHandler extends ParmHandler {

	// Constants -------------------------------------------------------------

	static final PropertyInfo optionsInfo = PropertyInfo.newEnum(
		"Options",
		0,
		new String[]{
			"True",
			"False",
			"DiskFirst",
			"CacheByName",
			"CacheByChecksum"
		},
		"com.selverix.d2e.transform.component.afp.parser.parm.OptionsEnum",
		"False",
		"When set to True, inline resources will not be used. "
			+ "If set to DiskFirst, resources will be loaded from disk first;"
			+ " if the resources are not found on disk, they will be loaded inline. "
			+ "If set to CacheByName the resource will be cached in the system cache "
			+ "referenced by its name. If set to CacheByChecksum, the resource will be "
			+ "cached in the system cache referenced by its name and the checksum of the resource."
	);

	// Debugging -------------------------------------------------------------

	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.init");
	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.setParmByName");
	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.writeXml");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.toString");
	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.clone");
	private static final DebugContext getOptionsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.getOptions");
	private static final DebugContext setOptionsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.setOptions");
	private static final DebugContext parseOptionsContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResourceEnumParmHandler.parseOptions");

	// Writing tips ----------------------------------------------------------

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// Members ---------------------------------------------------------------

	protected OptionsEnum options;

	// Construction ----------------------------------------------------------

	public SkipInlineResourceEnumParmHandler() {
		super();
		// Without this call options would stay null, and writePrimatives, toReportString and
		// getParmByName, which call toString on it, would throw.
		init();
	}

	// Methods ---------------------------------------------------------------

	public void init() {
		initContext.entry();
		// Base state is reset first; only then is options put back to its default.
		super.init();
		options = OptionsEnum.FALSE_VALUE;
		initContext.exit();
	}

	public void setParmByName(String name, String value) throws ParmException {
		setParmByNameContext.entry();
		if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}
		// Any letter case matches, e.g. "OPTIONS"; all other names, known or not, go to
		// ParmHandler.setParmByName.
		if (name.equalsIgnoreCase("Options")) {
			parseOptions(value);
		} else {
			super.setParmByName(name, value);
		}
		setParmByNameContext.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {

		String nodeName;

		// A null or empty node falls back to "SkipInlineResourceEnum" from getParmDefaultNode.
		if (node != null && node.length() != 0) {
			nodeName = node;
		} else {
			nodeName = getParmDefaultNode();
		}

		// The tips go to the writer before the element is opened.
		writer.setWritingTips(writingTips);

		// getClass reports the runtime subclass, not this abstract class.
		if (withClassName) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}

		// This class's attribute precedes the superclass's, and both precede child objects and the
		// closing tag.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);

	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// The attribute is written as lower-case "options" with the enum's toString as its text,
		// while setParmByName accepts the name in any case.
		if (writer.wantsDefaults() || !isOptionsDefault()) {
			writer.writePrimativeAsAttribute("options", getOptions().toString());
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	public boolean isDefault() {
		// Default only when options is FALSE_VALUE and the superclass is also default.
		if (!isOptionsDefault()) {
			return false;
		}
		return super.isDefault();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof SkipInlineResourceEnumParmHandler)) {
			return false;
		}
		SkipInlineResourceEnumParmHandler other = (SkipInlineResourceEnumParmHandler)o;
		// Options are compared by reference, which holds only while every value is one of the
		// shared OptionsEnum instances.
		if (options != other.options) {
			return false;
		}
		return super.equals(o);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends indentation and "Options = <name>" to the given buffer, then the superclass appends
	 * to the same buffer, which is returned for chaining.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer) {
		toStringContext.entry();
		fillWithIndentation(buffer, indent);
		buffer.append("Options");
		buffer.append(" = ");
		buffer.append(getOptions().toString());
		super.toReportString(indent, buffer);
		toStringContext.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException {
		cloneContext.entry();
		// The clone is shallow; options is shared, which is fine only if OptionsEnum values are not changed
		// in place.
		SkipInlineResourceEnumParmHandler other = (SkipInlineResourceEnumParmHandler)super.clone();
		cloneContext.exit();
		return other;
	}

	public OptionsEnum getOptions() {
		getOptionsContext.entry();
		OptionsEnum options = this.options;
		getOptionsContext.exit(options);
		return options;
	}

	/**
	 * No check is made here; whatever is passed, null included, is stored as given.
	 */
	public void setOptions(OptionsEnum value) throws ParmException {
		setOptionsContext.entry();
		if (setOptionsContext.isEnabled(5)) {
			setOptionsContext.log(5, "value = " + value);
		}
		this.options = value;
		setOptionsContext.exit();
	}

	private void parseOptions(String value) throws ParmException {
		parseOptionsContext.entry();
		// Conversion and validation of the string are left to OptionsEnum.fromString; whatever it returns
		// is stored unchanged.
		setOptions(OptionsEnum.fromString(value));
		parseOptionsContext.exit();
	}

	private boolean isOptionsDefault() {
		// Identity test against the shared FALSE_VALUE constant that init assigns.
		if (options == OptionsEnum.FALSE_VALUE) {
			return true;
		}
		return false;
	}

	public Object getParmByName(String name) {
		Object o = null;
		// Returns the text form of the value rather than the OptionsEnum object, matched in any
		// letter case; other names go to the superclass.
		if (name.equalsIgnoreCase("options")) {
			o = options.toString();
		}
		if (o == null) {
			o = super.getParmByName(name);
		}
		return o;
	}

	/**
	 * Every instance returns the same static parmInfo.
	 */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		// Only "options", in any case, returns optionsInfo, the five-value description with
		// default "False".
		if (name.equalsIgnoreCase("options")) {
			info = optionsInfo;
		}
		if (info == null) {
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * No child objects here; lookups go to the superclass.
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler handler = null;
		if (handler == null) {
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}

	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException {
		super.applyParmObjectByName(name, handler);
	}

	/**
	 * Element name toWriter uses when none is passed.
	 */
	public String getParmDefaultNode() {
		return "SkipInlineResourceEnum"; //$NON-NLS-1$
	}

	public static final SkipInlineResourceParmInfo parmInfo = new SkipInlineResourceParmInfo();

}
