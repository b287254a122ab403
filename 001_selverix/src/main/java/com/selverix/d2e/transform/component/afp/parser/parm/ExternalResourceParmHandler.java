/*
 * Holds one string parameter, ExternalResource, in a handler tree and passes other parameter names
 * to ParmHandler. Text set by name goes from setParmByName through parseExternalResource to
 * setExternalResource. toWriter opens an element and lets writePrimatives add this attribute and
 * then the superclass's. It then lets writeObjects add child objects and closes the element. The
 * constructor calls init, so a new handler starts with an empty string, the value that
 * isExternalResourceDefault, isDefault and writePrimatives treat as default. isDefault, equals and
 * toReportString each check this field first and then defer to the superclass.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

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

/**
 * Abstract; ExternalResourceParmHandlerImpl is the concrete form.
 */
public abstract class ExternalResourceParmHandler extends ParmHandler {

	// Constants -------------------------------------------------------------

	static final PropertyInfo externalResourceInfo = PropertyInfo.newString(
		"ExternalResource",
		0,
		"",
		"Name of AFP overlay to be pre-loaded into a XifForm and cached. "
			+ "This overlay must be present in the FDOverlays definition. "
			+ "(For use in the constantPrint component).",
		StringTypeEnum.ANY
	);

	// Debugging -------------------------------------------------------------

	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.init");
	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.setParmByName");
	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.writeXml");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.toString");
	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.clone");
	private static final DebugContext getExternalResourceContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.getExternalResource");
	private static final DebugContext setExternalResourceContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.setExternalResource");
	private static final DebugContext parseExternalResourceContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandler.parseExternalResource");

	// Writing tips ----------------------------------------------------------

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// Members ---------------------------------------------------------------

	protected String externalResource;

	// Construction ----------------------------------------------------------

	public ExternalResourceParmHandler() {
		super();
		// Running init here makes externalResource the empty string; left null, equals and
		// isExternalResourceDefault would throw NullPointerException on first use.
		init();
	}

	// Methods ---------------------------------------------------------------

	public void init() {
		initContext.entry();
		// The superclass resets its own state first, and only then does this field return to its
		// default.
		super.init();
		externalResource = "";
		initContext.exit();
	}

	public void setParmByName(String name, String value) throws ParmException {
		setParmByNameContext.entry();
		if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}
		// Matches the name in any letter case, e.g. "externalresource"; every other name, known or
		// not, is left to ParmHandler.setParmByName.
		if (name.equalsIgnoreCase("ExternalResource")) {
			parseExternalResource(value);
		} else {
			super.setParmByName(name, value);
		}
		setParmByNameContext.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {

		String nodeName;

		// A null or empty node falls back to getParmDefaultNode, so toWriter(w, false, null)
		// writes an element named ExternalResource.
		if (node != null && node.length() != 0) {
			nodeName = node;
		} else {
			nodeName = getParmDefaultNode();
		}

		// The tips are handed to the writer before the element is opened.
		writer.setWritingTips(writingTips);

		// getClass gives the runtime class, so for an ExternalResourceParmHandlerImpl that
		// subclass's name is written, not this abstract class's.
		if (withClassName) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}

		// Order: this class's attribute, then the superclass's attributes, then child objects,
		// then the closing tag.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);

	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// With the empty default and a writer that does not want defaults nothing is written here;
		// a value such as "ABC" is written as externalResource="ABC" whatever the writer wants.
		if (writer.wantsDefaults() || !isExternalResourceDefault()) {
			writer.writePrimativeAsAttribute("externalResource", getExternalResource());
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * True only when the field is empty and the superclass also reports default.
	 */
	public boolean isDefault() {
		if (!isExternalResourceDefault()) {
			return false;
		}
		return super.isDefault();
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof ExternalResourceParmHandler)) {
			return false;
		}
		ExternalResourceParmHandler other = (ExternalResourceParmHandler)o;
		// Case-sensitive: "abc" and "ABC" make two handlers unequal before the superclass is
		// asked.
		if (!externalResource.equals(other.externalResource)) {
			return false;
		}
		return super.equals(o);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends indentation and "ExternalResource = <value>" to the caller's buffer, lets the
	 * superclass append to the same buffer, and returns it so calls can be chained.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer) {
		toStringContext.entry();
		fillWithIndentation(buffer, indent);
		buffer.append("ExternalResource");
		buffer.append(" = ");
		buffer.append(getExternalResource());
		super.toReportString(indent, buffer);
		toStringContext.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException {
		cloneContext.entry();
		// Strings cannot be changed in place, so sharing the externalResource reference leaves the
		// clone independent of its source for this field.
		ExternalResourceParmHandler other = (ExternalResourceParmHandler)super.clone();
		cloneContext.exit();
		return other;
	}

	public String getExternalResource() {
		getExternalResourceContext.entry();
		String externalResource = this.externalResource;
		getExternalResourceContext.exit(externalResource);
		return externalResource;
	}

	/**
	 * Stores the value exactly as given with no check; parseExternalResource passes raw text
	 * straight here, so any text is accepted for ExternalResource.
	 */
	public void setExternalResource(String value) throws ParmException {
		setExternalResourceContext.entry();
		if (setExternalResourceContext.isEnabled(5)) {
			setExternalResourceContext.log(5, "value = " + value);
		}
		this.externalResource = value;
		setExternalResourceContext.exit();
	}

	private void parseExternalResource(String value) throws ParmException {
		parseExternalResourceContext.entry();
		setExternalResource(value);
		parseExternalResourceContext.exit();
	}

	private boolean isExternalResourceDefault() {
		// Only the exact empty string is default; a single space counts as a set value.
		if (externalResource.equals("")) {
			return true;
		}
		return false;
	}

	public Object getParmByName(String name) {
		Object o = null;
		// Only this one name is answered here, in any letter case; a null field value also falls
		// through to the superclass lookup.
		if (name.equalsIgnoreCase("externalResource")) {
			o = externalResource;
		}
		if (o == null) {
			o = super.getParmByName(name);
		}
		return o;
	}

	/**
	 * Returns the static parmInfo, so every instance shares one description object.
	 */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("externalResource")) {
			info = externalResourceInfo;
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
	 * No child objects of its own; every name goes to the superclass.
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
	 * Element name toWriter uses when no node name is passed.
	 */
	public String getParmDefaultNode() {
		return "ExternalResource"; //$NON-NLS-1$
	}

	public static final ExternalResourceParmInfo parmInfo = new ExternalResourceParmInfo();

}
