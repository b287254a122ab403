/*
 * Holds the on/off flag and the non-negative threshold that govern joining line segments. String
 * values enter through setParmByName, are parsed, and are then validated by the typed setters.
 * toWriter and writePrimatives emit the non-default values as attributes, and getParmByName and
 * getParmInfoByName answer by name. Names not handled here go to ParmHandler, and the static info
 * instance exposes the two descriptors through XifLineSegmentJoinInfo.
 */
package com.selverix.d2e.transform.common.xif.parm;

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

/**
 * Options to control the joining of line segments as they are added to a
 * XifPage. Line segments are only joined if they are the same color and make up
 * a continuous line.
 */
public abstract class XifLineSegmentJoinParmHandler extends ParmHandler {
	static final PropertyInfo enabledProperty = PropertyInfo
			.newBoolean("Enabled",
					0, "false",
					"If true, enables the joining of two word fragments into a single XifTextElement.");
	/**
	 * Threshold in Xif units at 72000 per inch, so 720 means one hundredth of an inch. Its default
	 * "0" must agree with init and isThresholdDefault.
	 */
	static final PropertyInfo thresholdProperty = PropertyInfo
			.newInt(
					"Threshold",
					0,
					"0",
					"The number of Xif Units (72000 dpi) below which line segments are joined. "
							+ "If set to 0, then lines are joined when the end point of one line is the beginning point of the next line.");
	private static final DebugContext initContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.toString");
	private static final DebugContext cloneContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.clone");
	private static final DebugContext getEnabledContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.getEnabled");
	private static final DebugContext setEnabledContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.setEnabled");
	private static final DebugContext parseEnabledContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.parseEnabled");
	private static final DebugContext getThresholdContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.getThreshold");
	private static final DebugContext setThresholdContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.setThreshold");
	private static final DebugContext parseThresholdContext = Debug
			.getDC("com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinParmHandler.parseThreshold");
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	protected boolean enabled;
	protected int threshold;
	/**
	 * Declared after both property fields, so that XifLineSegmentJoinInfo's array captures them
	 * already assigned when this class initializes first.
	 */
	public static final XifLineSegmentJoinInfo info = new XifLineSegmentJoinInfo();

	public XifLineSegmentJoinParmHandler() {
		super();
		// Starts a new handler with both values at their defaults once the superclass constructor
		// has run.
		init();
	}

	public void init() {
		XifLineSegmentJoinParmHandler.initContext.entry();
		super.init();
		enabled = false;
		threshold = 0;
		XifLineSegmentJoinParmHandler.initContext.exit();
	}

	/**
	 * Matches the two local names ignoring case and sends every other name to ParmHandler. A null
	 * name throws NullPointerException, and a failed parse leaves the field unchanged.
	 */
	public void setParmByName(final String name, final String value)
			throws ParmException {
		XifLineSegmentJoinParmHandler.setParmByNameContext.entry();
		if (XifLineSegmentJoinParmHandler.setParmByNameContext.isEnabled(5)) {
			XifLineSegmentJoinParmHandler.setParmByNameContext
					.log(5, "name=" + name + " : value=" + value);
		}
		if (name.equalsIgnoreCase("Enabled")) {
			parseEnabled(value);
		} else if (name.equalsIgnoreCase("Threshold")) {
			parseThreshold(value);
		} else {
			super.setParmByName(name, value);
		}
		XifLineSegmentJoinParmHandler.setParmByNameContext.exit();
	}

	/**
	 * A null or empty node falls back to "XifLineSegmentJoin". With writeClass true, the runtime
	 * class name is recorded, so a subclass instance writes the subclass name.
	 */
	public void toWriter(final IParmObjectWriter writer,
			final boolean writeClass, final String node) throws IOException {
		String nodeName;
		if (node == null || node.length() == 0) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = node;
		}
		writer.setWritingTips(XifLineSegmentJoinParmHandler.writingTips);
		if (writeClass) {
			writer.startElement(nodeName, getClass().getName());
		} else {
			writer.startElement(nodeName);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * Writes each value only when it differs from its default or the writer wants defaults. For
	 * example, threshold 50 with enabled false and no defaults wanted gives only threshold="50".
	 */
	protected void writePrimatives(final IParmObjectWriter writer)
			throws IOException {
		final boolean wantsDefaults = writer.wantsDefaults();
		if (wantsDefaults || !isEnabledDefault()) {
			writer.writePrimativeAsAttribute("enabled", getEnabled() + "");
		}
		if (wantsDefaults || !isThresholdDefault()) {
			writer.writePrimativeAsAttribute("threshold",
					Integer.toString(getThreshold()));
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(final IParmObjectWriter writer)
			throws IOException {
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * Default only if both local fields and the superclass are all at their defaults.
	 */
	public boolean isDefault() {
		if (!isEnabledDefault()) {
			return false;
		}
		if (!isThresholdDefault()) {
			return false;
		}
		return super.isDefault();
	}

	/**
	 * Matches on both fields, then the superclass check decides. Instances of any subclass pass
	 * this method's type test.
	 */
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof XifLineSegmentJoinParmHandler)) {
			return false;
		}
		final XifLineSegmentJoinParmHandler that = (XifLineSegmentJoinParmHandler) obj;
		if (enabled != that.enabled) {
			return false;
		}
		if (threshold != that.threshold) {
			return false;
		}
		return super.equals(obj);
	}

	public String toReportString(final int level) {
		return toReportString(level, new StringBuffer()).toString();
	}

	/**
	 * The threshold entry ends without a line separator, so superclass output follows it directly.
	 * Returns the caller's buffer.
	 */
	public StringBuffer toReportString(final int level, final StringBuffer buffer) {
		XifLineSegmentJoinParmHandler.toStringContext.entry();
		fillWithIndentation(buffer, level);
		buffer.append("Enabled = ");
		buffer.append(getEnabled());
		buffer.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(buffer, level);
		buffer.append("Threshold = ");
		buffer.append(getThreshold());
		super.toReportString(level, buffer);
		XifLineSegmentJoinParmHandler.toStringContext.exit();
		return buffer;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		XifLineSegmentJoinParmHandler.cloneContext.entry();
		// Leaves copying to super.clone. The two local fields are primitives.
		final XifLineSegmentJoinParmHandler result = (XifLineSegmentJoinParmHandler) super
				.clone();
		XifLineSegmentJoinParmHandler.cloneContext.exit();
		return result;
	}

	public boolean getEnabled() {
		XifLineSegmentJoinParmHandler.getEnabledContext.entry();
		XifLineSegmentJoinParmHandler.getEnabledContext.exit(enabled);
		return enabled;
	}

	public void setEnabled(final boolean value) throws ParmException {
		XifLineSegmentJoinParmHandler.setEnabledContext.entry();
		if (XifLineSegmentJoinParmHandler.setEnabledContext.isEnabled(5)) {
			XifLineSegmentJoinParmHandler.setEnabledContext
					.log(5, "value = " + value);
		}
		enabled = value;
		XifLineSegmentJoinParmHandler.setEnabledContext.exit();
	}

	private void parseEnabled(final String expression) throws ParmException {
		XifLineSegmentJoinParmHandler.parseEnabledContext.entry();
		try {
			// A NumberFormatException from BooleanParser becomes INVALID_BOOLEAN with the raw
			// text. The flag is set only after a successful parse.
			setEnabled(BooleanParser.parseBoolean(expression));
		} catch (final NumberFormatException e) {
			throw new ParmException(new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN, "Enabled", expression));
		}
		XifLineSegmentJoinParmHandler.parseEnabledContext.exit();
	}

	private boolean isEnabledDefault() {
		return enabled == false;
	}

	public int getThreshold() {
		XifLineSegmentJoinParmHandler.getThresholdContext.entry();
		XifLineSegmentJoinParmHandler.getThresholdContext.exit(threshold);
		return threshold;
	}

	public void setThreshold(final int value) throws ParmException {
		XifLineSegmentJoinParmHandler.setThresholdContext.entry();
		if (XifLineSegmentJoinParmHandler.setThresholdContext.isEnabled(5)) {
			XifLineSegmentJoinParmHandler.setThresholdContext.log(5, "value = "
					+ value);
		}
		// Accepts zero and above. For example, -1 throws INVALID_MIN with minimum 0, and the
		// stored threshold stays as it was.
		if (value >= 0) {
			threshold = value;
		} else {
			throw new ParmException(new ParmMessage(
					ParmMessageID.INVALID_MIN, "Threshold", new Integer(value),
					new Integer(0)));
		}
		XifLineSegmentJoinParmHandler.setThresholdContext.exit();
	}

	private void parseThreshold(final String expression) throws ParmException {
		XifLineSegmentJoinParmHandler.parseThresholdContext.entry();
		try {
			// Unparsable text reports INVALID_INT, while a parsed negative is rejected by
			// setThreshold.
			setThreshold(IntegerParser.parseInt(expression));
		} catch (final NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
					"Threshold", expression));
		}
		XifLineSegmentJoinParmHandler.parseThresholdContext.exit();
	}

	private boolean isThresholdDefault() {
		return threshold == 0;
	}

	/**
	 * Returns "true"/"false" or the decimal threshold for the local names in any case. Any other
	 * name goes to the superclass.
	 */
	public Object getParmByName(final String name) {
		Object result = null;
		if (name.equalsIgnoreCase("enabled")) {
			result = enabled + "";
		} else if (name.equalsIgnoreCase("threshold")) {
			result = threshold + "";
		}
		if (result == null) {
			result = super.getParmByName(name);
		}
		return result;
	}

	public IParmInfo getParmInfo() {
		return XifLineSegmentJoinParmHandler.info;
	}

	@Override
	public PropertyInfo getParmInfoByName(final String name) {
		PropertyInfo property = null;
		if (name.equalsIgnoreCase("enabled")) {
			property = XifLineSegmentJoinParmHandler.enabledProperty;
		} else if (name.equalsIgnoreCase("threshold")) {
			property = XifLineSegmentJoinParmHandler.thresholdProperty;
		}
		if (property == null) {
			property = super.getParmInfoByName(name);
		}
		return property;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * No local child objects, so every name is passed to the superclass.
	 */
	@Override
	public ParmHandler getParmObjectByName(final String name) {
		ParmHandler result = null;
		if (result == null) {
			result = super.getParmObjectByName(name);
		}
		return result;
	}

	@Override
	public void applyParmObjectByName(final String name, final ParmHandler value)
			throws ParmException {
		super.applyParmObjectByName(name, value);
	}

	public String getParmDefaultNode() {
		return "XifLineSegmentJoin";
	}
}
