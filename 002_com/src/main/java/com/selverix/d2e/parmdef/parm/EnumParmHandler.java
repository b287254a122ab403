/*
 * Abstract parameter handler that holds an ordered vector of ItemParm entries plus two string
 * properties, default and preferredDefault, each wrapped in a PropertyItemString owned by this
 * handler. The name-based entry points route "item", "default" and "preferredDefault" to these
 * members and pass any other name to ParmHandler. toWriter writes the two strings as attributes,
 * then the items as an array of "item" objects, then the superclass data. The init paths clear the
 * items and reset both properties, clone deep-copies the items and rebinds the properties to the
 * copy, and a job var resolver set on the handler is pushed to each item.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class EnumParmHandler extends ParmHandler implements
		IHasPreferredDefaults {
	/**
	 * Each context is looked up once, by name, for the whole class; both init overloads share the
	 * init context.
	 */
	private static final DebugContext m_dcInit = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.toString");

	private static final DebugContext m_dcClone = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.clone");

	private static final DebugContext m_dcGetItemCount = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.getItemCount");
	private static final DebugContext m_dcGetItem = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.getItem");
	private static final DebugContext m_dcAddItem = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.addItem");
	private static final DebugContext m_dcRemoveItem = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.removeItem");
	private static final DebugContext m_dcRemoveAllItem = Debug
			.getDC("com.selverix.d2e.parmdef.parm.EnumParmHandler.removeAllItem");

	public static final String XML_ELEMENT = "enum";

	/**
	 * Applied when the element starts and again after each item, so every later item starts from
	 * these tips whatever writing the previous item set.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	public EnumParmHandler() {
		super();

		// Passing false clears the items and resets both properties without preferred defaults;
		// field initializers have already created them by this point.
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	@Override
	public void init() {
		final DebugContext dc = m_dcInit;
		dc.entry();

		final boolean usePreferredDefaults = false;
		// Local state is reset before the superclass init runs.
		privateInit(usePreferredDefaults);

		super.init();

		dc.exit();
	}

	@Override
	public void init(boolean usePreferredDefaults) {
		final DebugContext dc = m_dcInit;
		dc.entry();

		privateInit(usePreferredDefaults);

		// If the superclass rejects the preferred-defaults init with any exception, its plain init
		// is used instead.
		try {
			super.init(usePreferredDefaults);
		} catch (Exception e) {
			super.init();
		}

		// A second pass after the superclass has run clears the items again and reapplies
		// preferred defaults to both properties.
		if (usePreferredDefaults) {
			privateInit(usePreferredDefaults);
		}

		dc.exit();
	}

	@Override
	protected void initPreferredDefaults() {
		// Each item that supports preferred defaults gets init(true); the two properties follow,
		// then the superclass.
		if (getItemCount() != 0) {
			for (int i = 0; i < getItemCount(); i++) {
				if (getItem(i).handlesPreferredDefaults()) {
					getItem(i).init(true);
				}
			}
		}

		if (m_default.handlesPreferredDefaults()) {
			m_default.init(true);
		}

		if (m_preferredDefault.handlesPreferredDefaults()) {
			m_preferredDefault.init(true);
		}

		// Any exception from the superclass is swallowed, so items and properties already set keep
		// their preferred defaults.
		try {
			super.init(true);
		} catch (Exception e) {
		}
	}

	private void privateInit(boolean usePreferredDefaults) {
		// Properties that support preferred defaults receive the flag; the others fall back to
		// their plain init.
		m_itemVector.clear();

		if (m_default.handlesPreferredDefaults()) {
			m_default.init(usePreferredDefaults);
		} else {
			m_default.init();
		}

		if (m_preferredDefault.handlesPreferredDefaults()) {
			m_preferredDefault.init(usePreferredDefaults);
		} else {
			m_preferredDefault.init();
		}
	}

	@Override
	public void setParmByName(String name, String value) throws ParmException {
		final DebugContext dc = m_dcSetParmByName;
		dc.entry();

		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Names match case-insensitively; the two properties are parsed from text, which may throw
		// ParmException, and every other name, including "item", goes to the superclass.
		if (name.equalsIgnoreCase("Default")) {
			parseDefault(value);
		} else if (name.equalsIgnoreCase("PreferredDefault")) {
			parsePreferredDefault(value);
		} else {
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	@Override
	public void toWriter(IParmObjectWriter writer, boolean includeClass,
			String nodeNameOrNull) throws IOException {
		String nodeName;

		// A null or empty node name falls back to getParmDefaultNode, "Enum" unless a subclass
		// overrides it.
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = nodeNameOrNull;
		}

		writer.setWritingTips(WRITING_TIPS);

		// The class name written is the runtime subclass, not EnumParmHandler.
		if (includeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}

		// Attributes are written before nested objects.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

	@Override
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		boolean wantsDefaults = writer.wantsDefaults();

		// The attribute is written when the writer wants defaults, when the value is resolvable,
		// or when it differs from its initial value; a plain value left at its initial setting is
		// omitted unless defaults are wanted. The unresolved form is written, so job variable
		// references survive.
		if (wantsDefaults || m_default.isResolvable()
				|| !isDefaultDefaultValue()) {
			writer.writePrimativeAsAttribute("default",
					m_default.getUnresolvedValue());
		}
		if (wantsDefaults || m_preferredDefault.isResolvable()
				|| !isPreferredDefaultDefaultValue()) {
			writer.writePrimativeAsAttribute("preferredDefault",
					m_preferredDefault.getUnresolvedValue());
		}

		super.writePrimatives(writer);
	}

	@Override
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		Iterator iterElement;
		boolean writePoClass = false;
		ItemParm arrayObject;

		writer.wantsDefaultObjects();

		iterElement = m_itemVector.iterator();

		// Item class names are written only when resolveSubTypes finds an entry for ItemParm.
		writePoClass = (resolveSubTypes("com.selverix.d2e.parmdef.parm.ItemParm") != null);
		// The array is written even with zero items, as beginArray(0) followed by endArray.
		writer.beginArray(getItemCount());

		while (iterElement.hasNext()) {
			arrayObject = (ItemParm) iterElement.next();
			writeObject(writer, arrayObject, writePoClass, "item");
			writer.setWritingTips(WRITING_TIPS);
		}
		writer.endArray();

		super.writeObjects(writer);
	}

	/**
	 * This method makes the determination that the parm object or any of its parameters,
	 * recursively, has any resolvable data, where resolvable data is enabled with this
	 * {@link ParmHandler} and may be used by a job var resolver.
	 * 
	 * @return <code>true</code> if resolvable data is found in any parameter,
	 *         <code>false</code> if not.
	 */
	@Override
	public boolean isResolvable() {
		Iterator iter;
		boolean myResult = false;

		// Checks stop at the first resolvable value, in order: default, preferred default, then
		// each item.
		if (m_default.isResolvable()) {
			return true;
		}

		if (m_preferredDefault.isResolvable()) {
			return true;
		}

		iter = m_itemVector.iterator();

		while (iter.hasNext()) {
			myResult = (myResult || ((ItemParm) iter.next()).isResolvable());
			if (myResult) {
				break;
			}
		}

		if (myResult) {
			return myResult;
		}

		return false;
	}

	@Override
	public boolean isDefault() {
		// True only when both properties hold their initial values, there are no items, and the
		// superclass also reports its defaults.
		if (!isDefaultDefaultValue()) {
			return false;
		}
		if (!isPreferredDefaultDefaultValue()) {
			return false;
		}
		if (getItemCount() > 0) {
			return false;
		}

		return super.isDefault();
	}

	@Override
	public boolean equals(final Object anotherObject) {
		if (anotherObject == null) {
			return false;
		}

		if (!(anotherObject instanceof EnumParmHandler)) {
			return false;
		}

		final EnumParmHandler obj = (EnumParmHandler) anotherObject;

		// Vector.equals compares the items pairwise in order, so the same items in a different
		// order are unequal.
		if (!m_itemVector.equals(obj.m_itemVector)) {
			return false;
		}
		
		if (!m_default.equals(obj.m_default)) {
			return false;
		}
		
		if (!m_preferredDefault.equals(obj.m_preferredDefault)) {
			return false;
		}

		return super.equals(anotherObject);
	}

	@Override
	public String toReportString(int indent) {
		// Starts a fresh buffer and returns its text.
		return toReportString(indent, new StringBuffer()).toString();
	}

	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		final DebugContext dc = m_dcToString;
		dc.entry();

		// An empty list prints "Item...0 items."; otherwise two items print "Item[0]...", that
		// item's report indented four more spaces, a line break, "Item[1]..." and its report,
		// followed by the two property lines at the caller's indent and the superclass output.
		if (getItemCount() == 0) {
			fillWithIndentation(sb, indent);
			sb.append("Item...0 items.");
		} else {
			for (int i = 0; i < getItemCount(); i++) {
				if (i != 0) {
					sb.append(ParmHandler.LINE_SEPARATOR);
				}
				fillWithIndentation(sb, indent);
				sb.append("Item[");
				sb.append(i);
				sb.append("]...");
				sb.append(ParmHandler.LINE_SEPARATOR);
				getItem(i).toReportString(indent + 4, sb);
			}
		}

		sb.append(ParmHandler.LINE_SEPARATOR);
		m_default.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_preferredDefault.fillReportBuffer(sb, indent);

		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		final DebugContext dc = m_dcClone;
		dc.entry();

		// super.clone copies fields shallowly, so without a new vector the clone would share the
		// same item list as this handler.
		EnumParmHandler clone = (EnumParmHandler) super.clone();
		clone.m_itemVector = new Vector<ItemParm>();

		for (int i = 0; i < m_itemVector.size(); i++) {
			// Each item is cloned, so editing an item in the copy leaves the original untouched.
			clone.m_itemVector.addElement(((ItemParm) m_itemVector
					.elementAt(i)).clone());
		}

		// The clone is passed as the new owner, matching how the fields are built with this.
		clone.m_default = (PropertyItemString) m_default.clone(clone);
		clone.m_preferredDefault = (PropertyItemString) m_preferredDefault
				.clone(clone);

		dc.exit();
		return clone;
	}

	// Begin Array Elements construction

	// This entry in the PropertyInfo structure is for the purpose of
	// retrieving information about the class used in the vector.

	final static PropertyInfo PROPERTY_INFO_Item = PropertyInfo
			.newObject(
					"Item",
					1,
					"com.selverix.d2e.parmdef.parm.ItemParm",
					resolveSubTypes("com.selverix.d2e.parmdef.parm.ItemParm"),
					"");

	// This is the vector list of ItemParm elements itself.

	protected Vector m_itemVector = new Vector();

	/**
	 * Get the number of elements in the vector.
	 * 
	 * @return number of elements in the vector
	 */

	public int getItemCount() {
		final DebugContext dc = m_dcGetItemCount;
		dc.entry();

		// The size is logged on exit before being returned.
		int size = m_itemVector.size();

		dc.exit(size);
		return size;
	}

	/**
	 * Get the element at the given index in the vector.
	 * 
	 * @return element at the given index
	 */

	public ItemParm getItem(int index) {
		final DebugContext dc = m_dcGetItem;
		dc.entry();

		// An index outside 0 to size-1 makes elementAt throw ArrayIndexOutOfBoundsException.
		ItemParm value = (ItemParm) m_itemVector.elementAt(index);

		dc.exit(value);
		return value;
	}

	/**
	 * Add an element to the end of the vector.
	 * 
	 * @param newElement
	 *            a new element to be added to the vector
	 */

	public void addItem(ItemParm newElement) throws ParmException {
		final DebugContext dc = m_dcAddItem;
		dc.entry();

		// The item gets this handler's resolver before it joins the list; a null element throws
		// before the vector changes.
		newElement.setPoJobVarResolver(getPoJobVarResolver());
		m_itemVector.addElement(newElement);

		dc.exit();
	}

	/**
	 * Remove the element at the given index from the vector.
	 */

	public void removeItem(int index) {
		final DebugContext dc = m_dcRemoveItem;
		dc.entry();

		// Later items shift down one place, so indices held by callers move.
		m_itemVector.removeElementAt(index);

		dc.exit();
	}

	/**
	 * Remove all elements from the vector.
	 */

	public void removeAllItem() {
		final DebugContext dc = m_dcRemoveAllItem;
		dc.entry();

		m_itemVector.removeAllElements();

		dc.exit();
	}

	/**
	 * Shared by every instance; EnumParmInfo lists it and getParmInfoByName returns it for
	 * "default".
	 */
	final static PropertyInfoString PROPERTY_INFO_Default = new PropertyInfoString(
			"Default", 0, "", "", StringTypeEnum.ANY, "");

	protected PropertyItemString m_default = new PropertyItemString(this,
			PROPERTY_INFO_Default);

	public String getDefault() {
		// Returns getValue, while serialization and getUnresolvedValueByName use
		// getUnresolvedValue.
		String value = m_default.getValue();

		return value;
	}

	public void setDefault(String value) throws ParmException {
		m_default.setValue(value);
	}

	protected void parseDefault(String value) throws ParmException {
		// Used by setParmByName for text input, while setDefault takes the value through setValue.
		m_default.parse(value);
	}

	public boolean isDefaultDefaultValue() {
		return m_default.isDefaultValue();
	}

	final static PropertyInfoString PROPERTY_INFO_PreferredDefault = new PropertyInfoString(
			"PreferredDefault", 0, "", "", StringTypeEnum.ANY,
			"");

	protected PropertyItemString m_preferredDefault = new PropertyItemString(
			this, PROPERTY_INFO_PreferredDefault);

	public String getPreferredDefault() {
		String value = m_preferredDefault.getValue();

		return value;
	}

	public void setPreferredDefault(String value) throws ParmException {
		m_preferredDefault.setValue(value);
	}

	protected void parsePreferredDefault(String value) throws ParmException {
		m_preferredDefault.parse(value);
	}

	public boolean isPreferredDefaultDefaultValue() {
		return m_preferredDefault.isDefaultValue();
	}

	// End property implementation elements
	
	@Override
	public Object getParmByName(String name) {
		// For "item" the live vector is returned, so caller changes affect this handler; the
		// superclass is asked whenever rc is still null, including when a property string is null.
		Object rc = null;
		if (name.equalsIgnoreCase("item")) {
			rc = m_itemVector;
		} else if (name.equalsIgnoreCase("default")) {
			rc = m_default.getValueAsString();
		} else if (name.equalsIgnoreCase("preferredDefault")) {
			rc = m_preferredDefault.getValueAsString();
		}

		if (rc == null) {
			rc = super.getParmByName(name);
		}

		return rc;
	}

	@Override
	public Object getUnresolvedValueByName(String name) {
		// No superclass fallback here, so any other name yields null.
		Object rc = null;
		if (name.equalsIgnoreCase("item")) {
			rc = m_itemVector;
		} else if (name.equalsIgnoreCase("default")) {
			rc = m_default.getUnresolvedValue();
		} else if (name.equalsIgnoreCase("preferredDefault")) {
			rc = m_preferredDefault.getUnresolvedValue();
		}

		return rc;
	}

	// Begin PO infrastructure elements

	public static final EnumParmInfo PARM_INFO = new EnumParmInfo();

	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name) {
		PropertyInfo info = null;

		// Lookup is case-insensitive; names not matched here go to the superclass.
		if (name.equalsIgnoreCase("item")) {
			info = PROPERTY_INFO_Item;
		} else if (name.equalsIgnoreCase("default")) {
			info = PROPERTY_INFO_Default;
		} else if (name.equalsIgnoreCase("preferredDefault")) {
			info = PROPERTY_INFO_PreferredDefault;
		} else if (name.equalsIgnoreCase("item")) {
			info = PROPERTY_INFO_Item;
		}

		if (info == null) {
			info = super.getParmInfoByName(name);
		}

		return info;
	}

	/** Always returns false. */
	public boolean isStandardStyle() {
		return false;
	}

	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;

		// A fresh ItemParm with this handler's resolver is handed out for filling;
		// applyParmObjectByName then adds it.
		if (name.equalsIgnoreCase("item")) {
			parmObject = new ItemParm();

			parmObject.setPoJobVarResolver(getPoJobVarResolver());
		}

		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}

		return parmObject;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject)
			throws ParmException {
		if (name.equalsIgnoreCase("item")) {
			// An "item" object that is not an ItemParm throws ClassCastException; addItem sets the
			// resolver again.
			addItem((ItemParm) parmObject);
		} else {
			super.applyParmObjectByName(name, parmObject);
		}
	}

	public String getParmDefaultNode() {
		// toWriter uses this name when it is given no node name.
		return "Enum";
	}

	// End PO infrastructure elements

	public void setPoJobVarResolver(JobVarResolver jvr) {
		// Items added later also get this resolver, because addItem reads it back through
		// getPoJobVarResolver.
		super.setPoJobVarResolver(jvr);

		// Now the sub-elements
		
		for (int i = 0; i < m_itemVector.size(); i++) {
			getItem(i).setPoJobVarResolver(jvr);
		}
	}
}
