/*
 * Holds the settings of an identification process (identifier type, an enabled flag, a form
 * filter, an ordered list of identifiers and a required confidence factor) and connects them to
 * the generic ParmHandler machinery. Plain values arrive as text through setParmByName and are
 * parsed into typed fields. Nested objects are obtained through getParmObjectByName and attached
 * with applyParmObjectByName. toWriter writes primitives as attributes and nested objects as child
 * elements, leaving out values still at their defaults unless the writer asks for them. Every
 * name-based method handles its own properties first and passes any other name to the superclass.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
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
import java.util.Iterator;
import java.util.Vector;

public abstract class IdentificationProcessParmHandler extends ParmHandler {

	/* start boilerplate */
	final static PropertyInfo identifierTypeInfo = PropertyInfo.newEnum("IdentifierType", 0, new String[] { "START_IDENTIFIER", "END_IDENTIFIER" }, "com.selverix.d2e.transform.common.xft.parm.IdentifierType", "START_IDENTIFIER", "");
	/**
	 * Static property descriptors, one per property, each naming the property and, for primitives,
	 * giving its default as text; the Enabled default "false" and the RequiredConfidenceFactor
	 * default "0" agree with what init sets and with the is...Default checks below.
	 */
	final static PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled", 0, "false", "");
	final static PropertyInfo formFilterInfo = PropertyInfo.newObject("FormFilter", 0, "com.selverix.d2e.transform.common.xft.parm.ValueSetParm", "");
	final static PropertyInfo identifiersInfo = PropertyInfo.newObject("Identifiers", 1, "com.selverix.d2e.transform.common.xft.parm.ss", "");
	final static PropertyInfo requiredConfidenceFactorInfo = PropertyInfo.newInt("RequiredConfidenceFactor", 0, "0", "");
	/* end boilerplate */

	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.init");
	/**
	 * Each method has its own static debug context, fetched once when the class loads; the methods
	 * bracket their work with entry and exit calls and log incoming values only when level 5 is
	 * enabled.
	 */
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.clone");
	private static final DebugContext getIdentifierTypeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getIdentifierType");
	private static final DebugContext setIdentifierTypeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.setIdentifierType");
	private static final DebugContext parseIdentifierTypeContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.parseIdentifierType");
	private static final DebugContext getEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getEnabled");
	private static final DebugContext setEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.setEnabled");
	private static final DebugContext parseEnabledContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.parseEnabled");
	private static final DebugContext getFormFilterContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getFormFilter");
	private static final DebugContext setFormFilterContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.setFormFilter");
	private static final DebugContext getIdentifiersCountContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getIdentifiersCount");
	private static final DebugContext getIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getIdentifiers");
	private static final DebugContext addIdentifierContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.addIdentifiers");
	private static final DebugContext removeIdentifierContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.removeIdentifiers");
	private static final DebugContext removeAllIdentifiersContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.removeAllIdentifiers");
	private static final DebugContext getRequiredConfidenceFactorContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.getRequiredConfidenceFactor");
	private static final DebugContext setRequiredConfidenceFactorContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.setRequiredConfidenceFactor");
	private static final DebugContext parseRequiredConfidenceFactorContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftIdentificationProcessParmHandler.parseRequiredConfidenceFactor");
	/* formatting tip on a per object level */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/* IdentificationProcess instance members*/

	protected IdentifierType identifierType;
	protected boolean enabled;
	/**
	 * Starts as a fresh ValueSetParm, but setFormFilter accepts null, so init, writeObjects,
	 * isDefault, equals, toReportString and clone each check for null before using it through the
	 * FormFilterBase type.
	 */
	protected ValueSetParm formFilter = new ValueSetParm();
	/**
	 * Untyped Vector whose elements are read back as ss; insertion order is kept and is the order
	 * used when writing, reporting and cloning, and duplicates are not rejected.
	 */
	protected Vector identifiers = new Vector();
	protected int requiredConfidenceFactor;
	/**
	 * Shared class-level metadata returned by getParmInfo for every instance.
	 */
	public static final IdentificationProcessInfo parmInfo = new IdentificationProcessInfo();

	/* IdentificationProcess constructor and initilization methods */

	public IdentificationProcessParmHandler() {
		super();
		// Applies the defaults after the superclass is built; because init is public, a caller can
		// later reset an existing instance to the same defaults.
		init();
	}

	/**
	 * Restores every property to its default: START, false, zero and an empty identifier list. The
	 * form filter is reinitialised in place rather than replaced, so a reference already obtained
	 * from getFormFilter still points at the live filter. super.init runs first, so this class's
	 * defaults are applied after the superclass's.
	 */
	public void init() {
		DebugContext dc = initContext;
		dc.entry();
		super.init();
		this.identifierType = IdentifierType.START;
		this.enabled = false;
		if (this.formFilter != null) {
			((FormFilterBase) this.formFilter).init();
		}
		this.identifiers.clear();
		this.requiredConfidenceFactor = 0;
		dc.exit();
	}

	/**
	 * Sets a parameter by parmName and value
	 * @param a_parmName parmName of the parameter to set
	 * @param a_parmValue Value of the parameter to set
	 * @exception ParmException on parm error
	 */

	@Override
	public void setParmByName(String a_parmName, String a_parmValue) throws ParmException {
		DebugContext dc = setParmByNameContext;
		dc.entry();
		if (dc.isEnabled(5)) {

			dc.log(5, "" + "name=" + a_parmName
					+ " : value=" + a_parmValue);

		}
		// Names match ignoring case, so "enabled" and "ENABLED" both reach parseEnabled;
		// FormFilter and Identifiers are objects rather than text, so here they fall through to
		// the superclass like any unknown name.
		if ((a_parmName.equalsIgnoreCase("IdentifierType"))) {
			this.parseIdentifierType(a_parmValue);
		} else if (a_parmName.equalsIgnoreCase("Enabled")) {
			this.parseEnabled(a_parmValue);
		} else if (a_parmName.equalsIgnoreCase("RequiredConfidenceFactor")) {
			this.parseRequiredConfidenceFactor(a_parmValue);
		} else {
			super.setParmByName(a_parmName, a_parmValue);
		}

		dc.exit();
	}

	/** node interface methods */

	/**
	 * Writes the object to the given writer
	 * @param a_out Writer to output to
	 * @param showClass Include the class= attribute
	 * @param nodeOverride Node to use. If null or empty, use based on object type.
	 * @throws IOException on io problems
	 */

	@Override
	public void toWriter(IParmObjectWriter a_out, boolean showClass, String nodeOverride) throws IOException {
	
		// A null or empty override falls back to the default node name,
		// "XftIdentificationProcess".
		String node = nodeOverride;
		if (nodeOverride == null || nodeOverride.length() == 0) {
			node = getParmDefaultNode();
		}
		// Tips are set before the element opens, so this element is written with this class's
		// layout.
		a_out.setWritingTips(IdentificationProcessParmHandler.writingTips);
		if (showClass) {
			a_out.startElement(node, this.getClass().getName());
		} else {
			a_out.startElement(node);
		}
		// Primitives are written as attributes of the element just started, so they come before
		// any child objects.
		writePrimatives(a_out);
		writeObjects(a_out);
		a_out.endElement(node);
	}

	/***
	 * Write the primative properties of this object to out
	 * @param out writer to output to
	 * @throws java.io.IOException
	 */

	protected void writePrimatives(IParmObjectWriter out) throws IOException {
		// With a writer that does not want defaults, only changed values appear: for example
		// enabled false and requiredConfidenceFactor 5 produce just requiredConfidenceFactor="5".
		// This class's attributes are written before the superclass's.
		boolean wantDefaults = out.wantsDefaults();
		if (wantDefaults || !this.isIdentifierTypeDefault()) {
			out.writePrimativeAsAttribute("identifierType", this.getIdentifierType().toString());
		}
		if (wantDefaults || !this.isEnabledDefault()) {
			out.writePrimativeAsAttribute("enabled", this.getEnabled()+"");
		}
		if (wantDefaults || !this.isRequiredConfidenceFactorDefault()) {
			out.writePrimativeAsAttribute("requiredConfidenceFactor", Integer.toString(this.getRequiredConfidenceFactor()));
		}
		super.writePrimatives(out);
	}

	/**
	 * Write out all of the object properties
	 * @param out writer to output to
	 * @throws java.io.IOException
	 */

	protected void writeObjects(IParmObjectWriter out) throws IOException {

		// Uses wantsDefaultObjects, a separate switch from the one for primitive attributes; a
		// form filter still at its default is skipped unless that switch is on.
		boolean wantDefaults = out.wantsDefaultObjects();

		if (this.formFilter != null) {
			if (wantDefaults || !((FormFilterBase) this.getFormFilter()).isDefault()) {
				writeObject(out, this.getFormFilter(), false, "formFilter");
				// Restores this class's tips after the nested write, since a nested object's
				// toWriter may set its own, as this class's toWriter does.
				out.setWritingTips(IdentificationProcessParmHandler.writingTips);
			}
		}
		Iterator it = this.identifiers.iterator();
		// The identifiers array is always opened and closed, even with a count of zero, and does
		// not depend on either defaults switch.
		out.beginArray(this.getIdentifiersCount());
		while (it.hasNext()) {
			writeObject(out, (ss) it.next(), false, "identifiers");
			out.setWritingTips(IdentificationProcessParmHandler.writingTips);
		}
		out.endArray();
		super.writeObjects(out);
	}

	/**
	 * True only when every field here is at its default (START, false, zero, a default form filter
	 * and no identifiers) and the superclass also reports default; a null form filter does not
	 * count against it.
	 */
	public boolean isDefault() {
		if (!isIdentifierTypeDefault()) {
			return false;
		}
		if (!isEnabledDefault()) {
			return false;
		}
		if (!isRequiredConfidenceFactorDefault()) {
			return false;
		}
		if (this.formFilter != null) {
			if( !((FormFilterBase)this.getFormFilter()).isDefault() ) {
				return false;
			}
		}
		if (this.getIdentifiersCount() > 0) {
			return false;
		}
		return super.isDefault();
	}

	@Override
	public boolean equals(Object a_other) {
		// Two handlers are equal only when each field here matches and the superclass's equals
		// also agrees.
		if (a_other == null) {
			return false;
		}
		if (!(a_other instanceof IdentificationProcessParmHandler)) {
			return false;
		}
		IdentificationProcessParmHandler we = (IdentificationProcessParmHandler) a_other;
		// Identity comparison on identifierType relies on its values being shared constants, as
		// IdentifierType.START is used elsewhere.
		if( this.identifierType != we.identifierType ) { 
			return false;
		}
		if( this.enabled != we.enabled) {
			return false;
		}
		// formFilter may be null, as the other methods allow.
		if (formFilter == null ? we.formFilter != null : !formFilter.equals(we.formFilter)) {
			return false;
		}
		// Vector.equals compares element by element in order, so the same identifiers in a
		// different order make the handlers unequal.
		if (!identifiers.equals(we.identifiers)) {
			return false;
		}
		if( this.requiredConfidenceFactor != we.requiredConfidenceFactor ) {
			return false;
		}
		return super.equals(a_other);
	}

	/* parm handler methods */

	/**
	 * Returns the standard IdentificationProcess report string.
	 *
	 * @param a_indent indentation level in number of spaces
	 * @return the report output string
	 *
	 */

	@Override
	public String toReportString(int a_indent) {
		// Convenience form that builds the report into a fresh buffer.
		return this.toReportString(a_indent, new StringBuffer() ).toString();
	}

	/**
	 * Constructs an output string that represents the IdentificationProcess object.
	 *
	 * @param a_indent number of spaces to indent each line
	 * @param a_sb StringBuffer to use in building output string
	 * @return StringBuffer containing output
	 *
	 */

	@Override
	public StringBuffer toReportString(int a_indent, StringBuffer a_sb) {
		DebugContext dc = IdentificationProcessParmHandler.toStringContext;
		dc.entry();

		// Each line is indented by a_indent spaces, and the nested form filter and identifier
		// reports go 4 deeper, so with a_indent 2 they start at column 6.
		this.fillWithIndentation(a_sb, a_indent);
		a_sb.append("IdentifierType = ");
		a_sb.append(this.getIdentifierType().toString() );
		a_sb.append(ParmHandler.LINE_SEPARATOR);

		this.fillWithIndentation(a_sb, a_indent);
		a_sb.append("Enabled = ");
		a_sb.append(this.getEnabled() );
		a_sb.append(ParmHandler.LINE_SEPARATOR);

		this.fillWithIndentation(a_sb, a_indent);
		if (formFilter != null) {
			a_sb.append("FormFilter...");
			a_sb.append(ParmHandler.LINE_SEPARATOR);
			((FormFilterBase) this.getFormFilter()).toReportString(a_indent + 4, a_sb);
		} else {
			a_sb.append("FormFilter = null");
		}
		a_sb.append(ParmHandler.LINE_SEPARATOR);

		// With items, each one gets an "Identifiers[i]..." header followed by its own report, with
		// line breaks between items; with none, a single "Identifiers...0 items." line is written
		// instead.
		if (this.getIdentifiersCount() != 0) {
			for ( int i = 0 ; i < this.getIdentifiersCount() ; i++ ) {
				if (i != 0) {
					a_sb.append(ParmHandler.LINE_SEPARATOR);
				}
				this.fillWithIndentation(a_sb, a_indent);
				a_sb.append("Identifiers[");
				a_sb.append(i);
				a_sb.append("]...");
				a_sb.append(ParmHandler.LINE_SEPARATOR);
				((IdentifierBase) this.getIdentifier(i)).toReportString(a_indent + 4, a_sb);
			}
		} else {
			this.fillWithIndentation(a_sb, a_indent);
			a_sb.append("Identifiers...0 items.");
		}
		a_sb.append(ParmHandler.LINE_SEPARATOR);

		this.fillWithIndentation(a_sb, a_indent);
		a_sb.append("RequiredConfidenceFactor = ");
		a_sb.append(this.getRequiredConfidenceFactor() );

		// call super last
		super.toReportString(a_indent, a_sb);
		dc.exit();
		return a_sb;
	}

	/**
	 * Returns a cloned instance of this IdentificationProcess object.
	 *
	 * @return Object the cloned instance.
	 *
	 */

	@Override
	public Object clone() throws CloneNotSupportedException {

		DebugContext dc = IdentificationProcessParmHandler.cloneContext;
		dc.entry();
		// super.clone gives a field-by-field copy that would share the form filter and the
		// identifier list with this object; both are replaced below with copies, so changes to the
		// clone's children do not reach the original.
		IdentificationProcessParmHandler clonedObj = (IdentificationProcessParmHandler) super.clone();

		if (formFilter != null) {
			clonedObj.formFilter = (ValueSetParm) ((FormFilterBase) formFilter).clone();
		}
		// A new Vector receives a clone of each identifier in the same order; an empty list gives
		// an empty vector.
		clonedObj.identifiers = new Vector();
		for (int i = 0; i < identifiers.size(); i++) {
			clonedObj.identifiers.addElement(((ss) identifiers.elementAt(i)).clone());
		}
		dc.exit();
		return clonedObj;
	}

	/* accessor methods */

	public IdentifierType getIdentifierType() {
		DebugContext dc = IdentificationProcessParmHandler.getIdentifierTypeContext;
		dc.entry();
		IdentifierType result = identifierType;
		dc.exit(result);
		return identifierType;
	}

	public void setIdentifierType(IdentifierType a_val) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.setIdentifierTypeContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + a_val);
		}
		this.identifierType = a_val;
		dc.exit();
	}

	/**
	 * Parses identifierType from a given a_val
	 * @param a_val Value to parse
	 * @exception ParmException on parm error
	 */
	private void parseIdentifierType(String a_val) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.parseIdentifierTypeContext;
		dc.entry();
		// What happens on unknown text depends on IdentifierType.parse; no check is done here.
		this.setIdentifierType(IdentifierType.parse(a_val));
		dc.exit();
	}

	/**
	 * Returns if IdentifierType is default
	 * @return true if default
	 */
	private boolean isIdentifierTypeDefault() {
		return this.identifierType == IdentifierType.START;
	}

	public boolean getEnabled() {
		DebugContext dc = IdentificationProcessParmHandler.getEnabledContext;
		dc.entry();
		boolean result = this.enabled;
		dc.exit(result);
		return result;
	}

	public void setEnabled(boolean value) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.setEnabledContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		this.enabled = value;
		dc.exit();
	}

	/**
	 * Parses enabled from a given value
	 * @param value Value to parse
	 * @exception ParmException on parm error
	 */
	private void parseEnabled(String value) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.parseEnabledContext;
		dc.entry();
		try {
			// A NumberFormatException from BooleanParser becomes a ParmException naming the
			// Enabled property and the rejected text, so callers of setParmByName see a single
			// exception type.
			this.setEnabled(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
		}
		dc.exit();
	}

	/**
	 * Returns if Enabled is default
	 * @return true if default
	 */
	private boolean isEnabledDefault() {
		return this.enabled == false;
	}

	public ValueSetParm getFormFilter() {
		DebugContext dc = IdentificationProcessParmHandler.getFormFilterContext;
		dc.entry();
		ValueSetParm result = this.formFilter;
		dc.exit(result);
		return result;
	}

	public void setFormFilter(ValueSetParm value) {
		DebugContext dc = IdentificationProcessParmHandler.setFormFilterContext;
		dc.entry();
		this.formFilter = value;
		dc.exit(value);
	}

	public int getIdentifiersCount() {
		DebugContext dc = IdentificationProcessParmHandler.getIdentifiersCountContext;
		dc.entry();
		int result = this.identifiers.size();
		dc.exit(result);
		return result;
	}

	public ss getIdentifier(int a_i) {
		DebugContext dc = IdentificationProcessParmHandler.getIdentifiersContext;
		dc.entry();
		// elementAt throws ArrayIndexOutOfBoundsException for any index outside 0 to count minus
		// one.
		ss result = (ss) this.identifiers.elementAt(a_i);
		dc.exit(result);
		return result;
	}

	public void addIdentifier(ss value) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.addIdentifierContext;
		dc.entry();
		// No check is made for null or duplicates; the value is appended as given.
		this.identifiers.addElement(value);
		dc.exit();
	}

	public void removeIdentifier(int a_i) {
		DebugContext dc = IdentificationProcessParmHandler.removeIdentifierContext;
		dc.entry();
		// Later identifiers shift down one place, so any index a caller holds above a_i now refers
		// to a different element.
		this.identifiers.removeElementAt(a_i);
		dc.exit();
	}

	public void removeAllIdentifiers() {
		DebugContext dc = IdentificationProcessParmHandler.removeAllIdentifiersContext;
		dc.entry();
		this.identifiers.removeAllElements();
		dc.exit();
	}

	public int getRequiredConfidenceFactor() {
		DebugContext dc = IdentificationProcessParmHandler.getRequiredConfidenceFactorContext;
		dc.entry();
		int result = this.requiredConfidenceFactor;
		dc.exit(result);
		return result;
	}

	public void setRequiredConfidenceFactor(int value) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.setRequiredConfidenceFactorContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		this.requiredConfidenceFactor = value;
		dc.exit();
	}

	/**
	 * Parses requiredConfidenceFactor from a given value
	 * @param value Value to parse
	 * @exception ParmException on parm error
	 */
	private void parseRequiredConfidenceFactor(String value) throws ParmException {
		DebugContext dc = IdentificationProcessParmHandler.parseRequiredConfidenceFactorContext;
		dc.entry();
		try {
			// Works the same way as parseEnabled, tagged INVALID_INT; no range check is applied,
			// so any int, negative included, is stored.
			this.setRequiredConfidenceFactor(IntegerParser.parseInt(value));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "RequiredConfidenceFactor", value));
		}
		dc.exit();
	}

	/**
	 * Returns if RequiredConfidenceFactor is default
	 * @return true if default
	 */
	private boolean isRequiredConfidenceFactorDefault() {
		return this.requiredConfidenceFactor == 0;
	}

	/**
	 * Returns value of parmName
	 * @param a_parmName parmName to return value for
	 * @return object
	 */
	@Override
	public Object getParmByName(String a_parmName) {
		// Primitive values come back as text; the form filter and the identifier list come back as
		// the live field objects.
		Object result = null;
		if (a_parmName.equalsIgnoreCase("identifierType")) {
			result = this.identifierType.toString();
		} else if (a_parmName.equalsIgnoreCase("enabled")) {
			result = this.enabled+"";
		} else if (a_parmName.equalsIgnoreCase("formFilter")) {
			result = this.formFilter;
		} else if (a_parmName.equalsIgnoreCase("identifiers")) {
			result = identifiers;
		} else if (a_parmName.equalsIgnoreCase("requiredConfidenceFactor")) {
			result = this.requiredConfidenceFactor+"";
		}

		// Any name that leaves result null goes to the superclass, including formFilter while the
		// filter is null.
		if (result == null) {
			result = super.getParmByName(a_parmName);
		}

		return result;
	}

	/**
	 * get parm info for this parm object
	 * @return parm info
	 */
	@Override
	public IParmInfo getParmInfo() {
		return IdentificationProcessParmHandler.parmInfo;
	}

	/**
	 * return the parm info for the property with the given name
	 * @return parm info
	 */
	@Override
	public PropertyInfo getParmInfoByName(String prop) {
		// Returns the shared static descriptor for a known name, matched ignoring case; any other
		// name goes to the superclass.
		PropertyInfo result = null;
		if (prop.equalsIgnoreCase("identifierType")) {
			result = this.identifierTypeInfo;
		} else if (prop.equalsIgnoreCase("enabled")) {
			result = this.enabledInfo;
		} else if (prop.equalsIgnoreCase("formFilter")) {
			result = this.formFilterInfo;
		} else if (prop.equalsIgnoreCase("identifiers")) {
			result = this.identifiersInfo;
		} else if (prop.equalsIgnoreCase("requiredConfidenceFactor")) {
			result = this.requiredConfidenceFactorInfo;
		}

		if( result == null ) {
			result = super.getParmInfoByName(prop);
		}

		return result;
	}

	public boolean isStandardStyle() {
		return true;
	}

	@Override
	public ParmHandler getParmObjectByName(String a_parmName) {
		// formFilter yields the existing filter, or falls through to the superclass when it is
		// null, while identifiers yields a new, empty ss on every call; applyParmObjectByName with
		// the same name appends the object it receives.
		ParmHandler result = null;
		if (a_parmName.equalsIgnoreCase("formFilter")) {
			result = this.formFilter;
		} else if (a_parmName.equalsIgnoreCase("identifiers")) {
			result = new ss();
		}

		if (result == null) {
			result = super.getParmObjectByName(a_parmName);
		}

		return result;
	}

	/**
	 * Set an object parm.
	 * @param a_parmName The parmName of the parm.
	 * @param a_obj The object to set.
	 */
	@Override
	public void applyParmObjectByName(String a_parmName, ParmHandler a_obj) throws ParmException {
		// formFilter replaces the current filter, whereas identifiers appends, so applying several
		// identifiers builds up the list; the casts throw ClassCastException if a_obj is of
		// another type.
		if (a_parmName.equalsIgnoreCase("formFilter")) {
			this.setFormFilter((ValueSetParm) a_obj);
		} else if (a_parmName.equalsIgnoreCase("identifiers")) {
			this.addIdentifier((ss) a_obj);
		} else {
			super.applyParmObjectByName(a_parmName, a_obj);
		}
	}

	@Override
	public String getParmDefaultNode() {
		return "XftIdentificationProcess";
	}
}
