package com.selverix.d2e.system.parm;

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
 * 
 * <p>
 * The ParmHandler base class for the CheckQueuedJobs parameters, which control
 * job submission by the number of queued jobs.
 */
public abstract class CheckQueuedJobsParmHandler extends ParmHandler {
	/**
	 * The default "false" here must stay in step with init() and isEnabledDefault(), or writing
	 * would skip a value that reads back differently.
	 */
	static final PropertyInfo ENABLED_INFO = PropertyInfo.newBoolean("Enabled",
			0,
			"false",
			"Specifies whether to check the number of queued jobs to control job submission.");

	/**
	 * The default "100" must match init() and isMaxQueuedJobsDefault(); a value equal to the limit
	 * already blocks new jobs, so 0 blocks all queuing.
	 */
	static final PropertyInfo MAX_QUEUED_JOBS_INFO = PropertyInfo.newInt("MaxQueuedJobs",
			0,
			"100",
			"The maximum number of jobs that may be queued. New " +
			"jobs will not be queued while the number of queued jobs " +
			"is greater than or equal to this value.");

	private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.init");
	private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.setParmByName");
	private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.writeXml");
	private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.toString");
	private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.clone");
	private static final DebugContext getEnabledDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.getEnabled");
	private static final DebugContext setEnabledDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.setEnabled");
	private static final DebugContext parseEnabledDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.parseEnabled");
	private static final DebugContext getMaxQueuedJobsDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.getMaxQueuedJobs");
	private static final DebugContext setMaxQueuedJobsDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.setMaxQueuedJobs");
	private static final DebugContext parseMaxQueuedJobsDebugContext = Debug.getDC("com.selverix.d2e.system.parm.CheckQueuedJobsParmHandler.parseMaxQueuedJobs");


	/**
	 * Lowercase tag for this parameter; toWriter uses getParmDefaultNode(), not this constant,
	 * when no node is given.
	 */
	public static final String NODE_TAG = "checkqueuedjobs";

	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	/**
	 * Determines if the number of queued jobs is checked to control job
	 * submission.
	 * 
	 */
	protected boolean enabled;
	/**
	 * The maximum number of jobs to allow in the queue.
	 * 
	 */
	protected int maxQueuedJobs;

	/**
	 * The information describing the Parm object.
	 * 
	 */
	public static final CheckQueuedJobsParmInfo PARM_INFO = new CheckQueuedJobsParmInfo();


	/**
	 * Creates the handler with all attributes set to their default values.
	 * 
	 */
	public CheckQueuedJobsParmHandler() {
		super();
		// Calls the overridable init() from the constructor, so a subclass override runs before
		// the subclass's own field initializers.
		init();
	}

	/**
	 * <p>
	 * Initializes the primative attributes of the
	 * <code>CheckQueuedJobsParmHandler</code> to their default values,
	 * after initializing the super class.
	 * </p>
	 * 
	 */
	public void init() {
		initDebugContext.entry();
		// The super class is reset first so that the values set below are not overwritten by it.
		super.init();

		this.enabled = false;

		this.maxQueuedJobs = 100;

		initDebugContext.exit();
	}

	/**
	 * <p>
	 * Sets the primative attribute specified by
	 * <code>name</code> with
	 * <code>value</code> as a string.
	 * Names not handled here are passed to the super class.
	 * </p>
	 * 
	 * @param name
	 *            value is to be given to
	 * @param value
	 *            is to be given to the
	 *            name
	 *            primative attribute
	 * @throws ParmException
	 *             if the
	 *             value
	 *             is invalid for the
	 *             name
	 *             primative attribute
	 */
	public void setParmByName(String name, String value) throws ParmException {
		setParmByNameDebugContext.entry();
		if (setParmByNameDebugContext.isEnabled(5)) {
			setParmByNameDebugContext.log(5, "name=" + name + " : value=" + value);
		}
		// Names match ignoring case, so "enabled" and "ENABLED" both reach parseEnabled; unknown
		// names go to the super class, which decides whether they are rejected.
		if (name.equalsIgnoreCase("Enabled")) {
			parseEnabled(value);
		} else if (name.equalsIgnoreCase("MaxQueuedJobs")) {
			parseMaxQueuedJobs(value);
		} else {
			super.setParmByName(name, value);
		}

		setParmByNameDebugContext.exit();
	}

	/**
	 * <p>
	 * Writes this
	 * <code>ParmHandler</code> to the
	 * <code>writer</code> using the
	 * <code>node</code> as the name of the element.
	 * </p>
	 * 
	 * @param writer
	 *            to write to
	 * @param includeClass
	 *            whether the class name of this object is added to the element
	 * @param node
	 *            is the name of the element to write.<br>
	 *            If <code>node</code> is null or zero length, the node from getParmDefaultNode().
	 * @throws IOException
	 *             if the writer threw an exception during the writing
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String node) throws IOException {
		String nodeName;
		// An empty string is treated like null, so a caller cannot write an element with an empty
		// name.
		if (node == null || node.length() == 0) {
			nodeName = getParmDefaultNode();
		} else {
			nodeName = node;
		}

		// Tips are set before the element starts so the attributes of this element are laid out
		// one per line.
		writer.setWritingTips(writingTips);
		if (includeClass) {
			writer.startElement(nodeName, this.getClass().getName());
		} else {
			writer.startElement(nodeName);
		}

		// Primitives are written before objects because they become attributes of the start
		// element, which must precede any child elements.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

	/**
	 * <p>
	 * Writes the primative attributes of this class to the
	 * <code>writer</code>, skipping those at their default value unless the
	 * writer wants defaults, then those of the super class.
	 * </p>
	 * 
	 * @param writer
	 *            the writer to use to write the primative attributes
	 * @throws IOException
	 *             if the
	 *             writer
	 *             threw an exception during the writing
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// When the writer wants defaults every attribute is written; otherwise only changed ones,
		// e.g. maxQueuedJobs 100 is omitted and 50 is written.
		boolean defaultWritten = writer.wantsDefaults();
		if (defaultWritten || !isEnabledDefault()) {
			writer.writePrimativeAsAttribute("enabled", getEnabled() + "");
		}

		if (defaultWritten || !isMaxQueuedJobsDefault()) {
			writer.writePrimativeAsAttribute("maxQueuedJobs", Integer.toString(getMaxQueuedJobs()));
		}
		super.writePrimatives(writer);
	}

	/**
	 * <p>
	 * Writes the object attributes of this class to the
	 * writer; this class has none of its own, so only those of the super class are written.
	 * </p>
	 * 
	 * @param writer
	 *            the writer to use to write the object attributes
	 * @throws IOException
	 *             if the writer
	 *             threw an exception during the writing
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// The result of this call is not used; this class writes no objects of its own.
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}

	/**
	 * <p>
	 * Determines if all the attributes are set to their default value.
	 * </p>
	 * 
	 * @return
	 *         <b><code>true</code></b>
	 *         if all the attributes are set to their default value.
	 */
	public boolean isDefault() {
		if (!isEnabledDefault()) {
			return false;
		}
		if (!isMaxQueuedJobsDefault()) {
			return false;
		}
		return super.isDefault();
	}

	/**
	 * <p>
	 * Determines if
	 * <code>this</code> object is equals to the
	 * <code>other</code>.
	 * </p>
	 * 
	 * @param other
	 *            object to test
	 * @return
	 *         true
	 *         if
	 *         this
	 *         object is equal to the
	 *         other
	 *         object
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		// The instanceof test also accepts subclasses, so two different subclasses with equal
		// fields compare equal here unless the super class checks further.
		if (!(other instanceof CheckQueuedJobsParmHandler)) {
			return false;
		}

		CheckQueuedJobsParmHandler that = (CheckQueuedJobsParmHandler) other;

		if (this.enabled != that.enabled) {
			return false;
		}
		if (this.maxQueuedJobs != that.maxQueuedJobs) {
			return false;
		}
		return super.equals(other);
	}

	/**
	 * <p>
	 * Converts
	 * <code>this</code> object to a valid string with the number of
	 * <code>columns</code> indented.
	 * </p>
	 * 
	 * @return the string.
	 * @param columns
	 *            the number of columns to indent
	 */
	public String toReportString(int columns) {
		return toReportString(columns, new StringBuffer()).toString();
	}

	/**
	 * <p>
	 * Converts this object to a valid string with the number of
	 * <code>columns</code> indented. The string will be appended to the end of the string buffer.
	 * </p>
	 * 
	 * @param columns
	 *            the number of columns to indent
	 * @param sb
	 *            the
	 *            <code>StringBuffer</code> to append the string to
	 * @return the string buffer with this object appended to the end.
	 */
	public StringBuffer toReportString(int columns, StringBuffer sb) {
		toStringDebugContext.entry();

		fillWithIndentation(sb, columns);
		sb.append("Enabled = ");
		sb.append(getEnabled());
		// No separator follows the last line; the super class output is appended straight after
		// the MaxQueuedJobs value.
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, columns);
		sb.append("MaxQueuedJobs = ");
		sb.append(getMaxQueuedJobs());

		super.toReportString(columns, sb);

		toStringDebugContext.exit();
		return sb;
	}

	/**
	 * <p>
	 * Clones the
	 * <code>this</code> object.
	 * </p>
	 * 
	 * @return the clone
	 * @throws CloneNotSupportedException
	 *             if the
	 *             clone
	 *             was not supported
	 */
	public Object clone() throws CloneNotSupportedException {
		cloneDebugContext.entry();

		// A shallow copy is enough because both fields are primitives.
		CheckQueuedJobsParmHandler that = (CheckQueuedJobsParmHandler) super.clone();

		cloneDebugContext.exit();
		return that;
	}

	/**
	 * <p>
	 * Returns the value of the
	 * <code>enabled</code> attribute.
	 * </p>
	 * 
	 * @return the value
	 */
	public boolean getEnabled() {
		getEnabledDebugContext.entry();

		boolean value = this.enabled;

		getEnabledDebugContext.exit(value);
		return value;
	}

	/**
	 * <p>
	 * Sets the value to
	 * <code>value</code> for the
	 * <code>enabled</code> attribute.
	 * </p>
	 * 
	 * @param value
	 *            to set to.
	 */
	public void setEnabled(boolean value) throws ParmException {
		setEnabledDebugContext.entry();
		if (setEnabledDebugContext.isEnabled(5)) {
			setEnabledDebugContext.log(5, "value = " + value);
		}
		this.enabled = value;
		setEnabledDebugContext.exit();
	}

	/**
	 * <p>
	 * Parses the string
	 * <code>value</code> and met the rules for the
	 * <code>enabled</code> attribute.
	 * </p>
	 * 
	 * @param value
	 *            to be parsed
	 * @throws ParmException
	 *             if the value is invalid
	 * @see #getEnabled
	 * @see #setEnabled
	 */
	private void parseEnabled(String value) throws ParmException {
		parseEnabledDebugContext.entry();
		try {
			// An unparsable value is reported through NumberFormatException, which is turned into
			// an INVALID_BOOLEAN message naming the attribute and raw text.
			setEnabled(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
		}

		parseEnabledDebugContext.exit();
	}

	/**
	 * <p>
	 * Determines if
	 * <code>enabled</code> attribute is set to its default value.
	 * </p>
	 * 
	 * @return
	 *         <b><code>true</code></b>
	 *         if the attribute is set to its default value.
	 */
	private boolean isEnabledDefault() {
		return (this.enabled == false);
	}

	/**
	 * <p>
	 * Returns the value of the
	 * <code>maxQueuedJobs</code> attribute.
	 * </p>
	 * 
	 * @return the value
	 */
	public int getMaxQueuedJobs() {
		getMaxQueuedJobsDebugContext.entry();

		int value = this.maxQueuedJobs;

		getMaxQueuedJobsDebugContext.exit(value);
		return value;
	}

	/**
	 * <p>
	 * Sets the value to
	 * <code>value</code> for the
	 * <code>maxQueuedJobs</code> attribute.
	 * </p>
	 * 
	 * @param value
	 *            to set to.
	 * @throws ParmException
	 *             if the value is negative
	 */
	public void setMaxQueuedJobs(int value) throws ParmException {
		setMaxQueuedJobsDebugContext.entry();
		if (setMaxQueuedJobsDebugContext.isEnabled(5)) {
			setMaxQueuedJobsDebugContext.log(5, "value = " + value);
		}
		// Zero is accepted; a negative value leaves the old value in place and throws INVALID_MIN
		// with 0 as the bound.
		if (value >= 0) {
			this.maxQueuedJobs = value;
			setMaxQueuedJobsDebugContext.exit();
			return;
		}
		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "MaxQueuedJobs", new Integer(
				value), new Integer(0)));
	}

	/**
	 * <p>
	 * Parses the string
	 * <code>value</code> and met the rules for the
	 * <code>maxQueuedJobs</code> attribute.
	 * </p>
	 * 
	 * @param value
	 *            to be parsed
	 * @throws ParmException
	 *             if the value is invalid
	 * @see #getMaxQueuedJobs
	 * @see #setMaxQueuedJobs
	 */
	private void parseMaxQueuedJobs(String value) throws ParmException {
		parseMaxQueuedJobsDebugContext.entry();
		try {
			// A non-numeric value gives INVALID_INT; a numeric negative value gives INVALID_MIN
			// from setMaxQueuedJobs instead.
			setMaxQueuedJobs(IntegerParser.parseInt(value));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "MaxQueuedJobs", value));
		}

		parseMaxQueuedJobsDebugContext.exit();
	}

	/**
	 * <p>
	 * Determines if
	 * <code>maxQueuedJobs</code> attribute is set to its default value.
	 * </p>
	 * 
	 * @return
	 *         <b><code>true</code></b>
	 *         if the attribute is set to its default value.
	 */
	private boolean isMaxQueuedJobsDefault() {
		return (this.maxQueuedJobs == 100);
	}

	/**
	 * <p>
	 * Gets the value of the primative attribute specified by
	 * <code>name</code> as a string.
	 * Names not handled here are looked up in the super class.
	 * </p>
	 * 
	 * @param name
	 *            of the primative attribute
	 * @return the value of the
	 *         name
	 *         primative attribute
	 */
	public Object getParmByName(String name) {
		Object value = null;

		if (name.equalsIgnoreCase("enabled")) {
			// Values are returned as strings, e.g. "true" or "100", matching what setParmByName
			// accepts.
			value = enabled + "";
		} else if (name.equalsIgnoreCase("maxQueuedJobs")) {
			value = maxQueuedJobs + "";
		}

		// Only names not matched above reach the super class, because a match always yields a
		// non-null string.
		if (value == null) {
			value = super.getParmByName(name);
		}
		return value;
	}

	/**
	 * <p>
	 * A method that is to be overridden by the final implementation to {@link ParmHandler}
	 * to return the
	 * <code>ParmInfo</code> for the final class.
	 * The super class should never be called in this method.<br>
	 * </p>
	 * 
	 * @return the parameter information for this class.
	 */
	public IParmInfo getParmInfo() {
		return PARM_INFO;
	}

	/**
	 * <p>
	 * Gets the property information for the primative attribute named
	 * <code>propertyName</code>, ignoring case; other names are looked up in the super class.
	 * </p>
	 * 
	 * @return the property information for the named attribute.
	 */
	public PropertyInfo getParmInfoByName(String propertyName) {
		PropertyInfo pi = null;

		if (propertyName.equalsIgnoreCase("enabled")) {
			pi = ENABLED_INFO;
		} else if (propertyName.equalsIgnoreCase("maxQueuedJobs")) {
			pi = MAX_QUEUED_JOBS_INFO;
		}

		if (pi == null) {
			pi = super.getParmInfoByName(propertyName);
		}
		return pi;
	}

	/**
	 * <p>
	 * Determines if the parmhandler is of standard style.
	 * </p>
	 * 
	 * @return
	 *         <code>true</code>
	 *         if standard style
	 */
	public boolean isStandardStyle() {
		return false;
	}

	/**
	 *
	 * @see ParmHandler#getParmObjectByName(String)
	 */
	public ParmHandler getParmObjectByName(String name) {
		// This class has no object attributes, so every lookup falls through to the super class.
		ParmHandler handler = null;
		if (handler == null) {
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}

	/**
	 *
	 * @see ParmHandler#applyParmObjectByName(String, ParmHandler)
	 */
	public void applyParmObjectByName(String name, ParmHandler object) throws ParmException {
		super.applyParmObjectByName(name, object);
	}

	/**
	 * <p>
	 * Gets the default node name for this object when writing if the node is not
	 * specified.
	 * This is used in the toWriter() method when the node is not specified or is empty.
	 * </p>
	 * 
	 * @return the default node name.
	 */
	public String getParmDefaultNode() {
		return "CheckQueuedJobs";
	}

}
