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
 * Abstract base for the SkipInlineResOptions parm: one SkipInlineResource setting for each kind of
 * inline resource (fonts, overlays, page segments, formdefs, pagedefs). Each starts out as a fresh
 * handler holding the default option.
 */
public abstract class SkipInlineResOptionsParmHandler extends ParmHandler {

	// Constants -------------------------------------------------------------

	private static final String RESOURCE_CLASS = "com.selverix.d2e.transform.component.afp.parser.parm.DefaultPrinterOptionsParm";

	/**
	 * All five infos name the same RESOURCE_CLASS, so every resource kind is described by the same
	 * options class.
	 */
	static final PropertyInfo skipInlineFontsInfo = PropertyInfo.newObject(
		"SkipInlineFonts", 0, RESOURCE_CLASS, "Sets how inline fonts are used.");
	static final PropertyInfo skipInlineOverlaysInfo = PropertyInfo.newObject(
		"SkipInlineOverlays", 0, RESOURCE_CLASS, "Sets how inline overlays are used.");
	static final PropertyInfo skipInlinePageSegsInfo = PropertyInfo.newObject(
		"SkipInlinePageSegs", 0, RESOURCE_CLASS, "Sets how inline page segments are used.");
	static final PropertyInfo skipInlineFormDefsInfo = PropertyInfo.newObject(
		"SkipInlineFormDefs", 0, RESOURCE_CLASS, "Sets how inline formdefs are used.");
	static final PropertyInfo skipInlinePageDefsInfo = PropertyInfo.newObject(
		"SkipInlinePageDefs", 0, RESOURCE_CLASS, "Sets how inline pagedefs are used.");

	/**
	 * NAMES, INFOS and the getter indexes must stay in one order: index 0 is fonts, then overlays,
	 * page segments and formdefs, through 4 for pagedefs.
	 */
	private static final String[] NAMES = {
		"skipInlineFonts", "skipInlineOverlays", "skipInlinePageSegs", "skipInlineFormDefs", "skipInlinePageDefs"
	};

	private static final PropertyInfo[] INFOS = {
		skipInlineFontsInfo, skipInlineOverlaysInfo, skipInlinePageSegsInfo, skipInlineFormDefsInfo, skipInlinePageDefsInfo
	};

	// Debugging -------------------------------------------------------------

	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResOptionsParmHandler.init");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.SkipInlineResOptionsParmHandler.toString");

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	// Members ---------------------------------------------------------------

	/** One handler per resource kind, in the order of NAMES. */
	protected ParmHandler[] resources = new ParmHandler[NAMES.length];

	// Construction ----------------------------------------------------------

	public SkipInlineResOptionsParmHandler() {
		super();
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own field initialisers.
		init();
	}

	// Methods ---------------------------------------------------------------

	public void init() {
		initContext.entry();
		super.init();
		// Covers a call to init made before this class's field initialiser has run, such as one
		// from a superclass constructor.
		if (resources == null) {
			resources = new ParmHandler[NAMES.length];
		}
		// Every slot gets a fresh default handler, so init also discards any options set earlier.
		for (int i = 0; i < resources.length; i++) {
			resources[i] = new DefaultPrinterOptionsParm();
		}
		initContext.exit();
	}

	public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException {
		// A null or empty node falls back to "SkipInlineResOptions".
		String nodeName = (node != null && node.length() != 0) ? node : getParmDefaultNode();
		writer.setWritingTips(writingTips);
		if (withClassName) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		for (int i = 0; i < resources.length; i++) {
			// Null slots are never written. Slots still at their default are written only when the
			// writer asks for defaults.
			if (resources[i] != null && (writer.wantsDefaultObjects() || !resources[i].isDefault())) {
				resources[i].toWriter(writer, false, NAMES[i]);
				// Restores this handler's writing tips, which the child's write may have changed.
				writer.setWritingTips(writingTips);
			}
		}
		super.writeObjects(writer);
	}

	/**
	 * True only when every non-null resource handler and the inherited state are default.
	 */
	public boolean isDefault() {
		for (int i = 0; i < resources.length; i++) {
			if (resources[i] != null && !resources[i].isDefault()) {
				return false;
			}
		}
		return super.isDefault();
	}

	public boolean equals(Object o) {
		if (!(o instanceof SkipInlineResOptionsParmHandler)) {
			return false;
		}
		SkipInlineResOptionsParmHandler other = (SkipInlineResOptionsParmHandler)o;
		// Iterates over this object's slot count, so both objects are expected to hold five slots.
		for (int i = 0; i < resources.length; i++) {
			if (resources[i] == null ? other.resources[i] != null : !resources[i].equals(other.resources[i])) {
				return false;
			}
		}
		return super.equals(o);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer buffer) {
		toStringContext.entry();
		for (int i = 0; i < resources.length; i++) {
			if (resources[i] != null) {
				fillWithIndentation(buffer, indent);
				buffer.append(INFOS[i].getName());
				buffer.append(LINE_SEPARATOR);
				resources[i].toReportString(indent + INDENT_AMOUNT, buffer);
				buffer.append(LINE_SEPARATOR);
			}
		}
		super.toReportString(indent, buffer);
		toStringContext.exit();
		return buffer;
	}

	public Object clone() throws CloneNotSupportedException {
		SkipInlineResOptionsParmHandler other = (SkipInlineResOptionsParmHandler)super.clone();
		// The clone gets its own array and its own clone of each handler, so replacing a slot in
		// one does not touch the other.
		other.resources = new ParmHandler[resources.length];
		for (int i = 0; i < resources.length; i++) {
			if (resources[i] != null) {
				other.resources[i] = (ParmHandler)resources[i].clone();
			}
		}
		return other;
	}

	private int indexOf(String name) {
		// Case-insensitive, so "SkipInlineFonts" and "skipInlineFonts" both give index 0. An
		// unknown name gives -1 and goes to the superclass.
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public ParmHandler getSkipInlineFonts() {
		return resources[0];
	}

	public ParmHandler getSkipInlineOverlays() {
		return resources[1];
	}

	public ParmHandler getSkipInlinePageSegs() {
		return resources[2];
	}

	public ParmHandler getSkipInlineFormDefs() {
		return resources[3];
	}

	public ParmHandler getSkipInlinePageDefs() {
		return resources[4];
	}

	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name) {
		int i = indexOf(name);
		return i >= 0 ? INFOS[i] : super.getParmInfoByName(name);
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * Returns the live handler for a resource kind, so the caller can fill it in place.
	 */
	public ParmHandler getParmObjectByName(String name) {
		int i = indexOf(name);
		return i >= 0 ? resources[i] : super.getParmObjectByName(name);
	}

	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException {
		int i = indexOf(name);
		if (i >= 0) {
			// Stores the given handler object itself in the slot, and a null handler empties it.
			resources[i] = handler;
		} else {
			super.applyParmObjectByName(name, handler);
		}
	}

	public String getParmDefaultNode() {
		return "SkipInlineResOptions"; //$NON-NLS-1$
	}

	public static final SkipInlineResOptionsParmInfo parmInfo = new SkipInlineResOptionsParmInfo();

}
