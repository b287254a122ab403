/*
 * Holds the PCL generator's parameters (an output FileDefList, a noTranslate flag and a tuning
 * handler) inside the ParmHandler framework, matching their names case-insensitively and passing
 * any other name to the superclass. Values arrive as strings through setParmByName or as whole
 * objects through applyParmObjectByName, and the framework reads them back by name. toWriter
 * serialises the handler, writing attributes before child elements and skipping values at their
 * defaults unless the writer asks for them. isDefault, equals, clone and toReportString each check
 * these fields first, then defer to the superclass.
 */
package com.selverix.d2e.transform.component.pcl.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 *  This class is a parameter handler for the PclGenerator component.
 *  It is meant to be subclassed by a derived class.
 */
public abstract class BasePclGeneratorParmHandler extends ParmHandler {

	/**
	 * Shared by the fdOutput property description below; it allows read-write file definitions.
	 */
	static final FiledefInfo fileDefInfo =
		new FiledefInfo(
			ModeEnum.READ_WRITE,
			ResourceSubEnum.ALLOW,
			false,
			"",
			null);
	static final PropertyInfo fdOutputProperty =
		PropertyInfo.newFileDef(
			"FdOutput",
			0,
			"The destination for the generated document(s).",
			fileDefInfo);
	static final PropertyInfo noTranslateProperty =
		PropertyInfo.newBoolean("NoTranslate", 0, "false", "");
	static final PropertyInfo tuningProperty =
		PropertyInfo.newObject(
			"Tuning",
			0,
			"com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
			"Sets tuning parameters for the generator.");
			
	/**
	 * Each method's debug context is named after PclGeneratorParmHandler rather than this base
	 * class, so trace output shows the concrete handler's name.
	 */
	private static final DebugContext initDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.init");
	private static final DebugContext setParmByNameDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.setParmByName");
	private static final DebugContext writeXmlDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.writeXml");
	private static final DebugContext toStringDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.toString");
	private static final DebugContext cloneDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.clone");
	private static final DebugContext getFdOutputDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.getFdOutput");
	private static final DebugContext setFdOutputDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.setFdOutput");
	private static final DebugContext getNoTranslateDebugContext =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.getNoTranslate");
	private static final DebugContext setNoTranslateDebugContext =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.setNoTranslate");
	private static final DebugContext parseNoTranslateDebugContext =
		Debug.getDC(
			"com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.parseNoTranslate");
	private static final DebugContext getTuningDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.getTuning");
	private static final DebugContext setTuningDebugContext =
		Debug.getDC("com.selverix.d2e.transform.component.pcl.generator.parm.PclGeneratorParmHandler.setTuning");			
	
	/**
	 * Applied before this handler's own element and re-applied after each child object is written.
	 */
	private static final WritingTips writingTips =
	      WritingTips.ATTS_ON_MANY_LINES;

	
	protected FileDefList fdOutput;
	protected boolean noTranslate;
	/**
	 * Created here so a handler has a tuning object before the constructor's call to init resets
	 * it.
	 */
	protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
	
	/**
	 * A single shared descriptor; getParmInfo returns this same instance for every handler.
	 */
	public static final PclGeneratorParmInfo PARM_INFO =
		new PclGeneratorParmInfo();

	public BasePclGeneratorParmHandler() {
		init();
	}

	/**
	 * Restores every field to its default: an empty FileDefList named FdOutput, noTranslate false
	 * and tuning reset in place. The tuning object is kept rather than replaced, and is skipped if
	 * setTuning has made it null.
	 */
	public void init() {
		DebugContext dc = initDebugContext;
		dc.entry();

		super.init();
		
		this.fdOutput = new FileDefList("FdOutput");
		this.noTranslate = false;
		if (tuning != null) {
			tuning.init();
		}		

		dc.exit();
	}

	/**
	 * Only NoTranslate is converted here; FdOutput, Tuning and unknown names go to the superclass
	 * unchanged.
	 */
	public void setParmByName(String name, String value) throws ParmException {
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

		/*
		  NoTranslate is converted to boolean (and validated)
	 	 */
		if (name.equalsIgnoreCase("NoTranslate")) {
			// Throws ParmException for text BooleanParser cannot read, so a bad value never
			// changes the flag.
			parseNoTranslate(value);
		} else {
			super.setParmByName(name, value);
		}

		dc.exit();

	}

	/**
	 * A null or empty nodeName falls back to "PclGenerator". With pathDb set, the element also
	 * records the runtime class name, so a subclass such as PclGeneratorParmHandler is named
	 * rather than this base.
	 */
	public void toWriter(
		IParmObjectWriter writer,
		boolean pathDb,
		String nodeName)
		throws IOException {

		String outputNode = nodeName;

		if (outputNode == null || outputNode.length() == 0) {
			outputNode = getParmDefaultNode();
		}

		writer.setWritingTips(writingTips);
		if (pathDb) {
			writer.startElement(outputNode, this.getClass().getName());
		} else {
			writer.startElement(outputNode);
		}
		// Attributes must precede child elements, so primitives are written before objects.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(outputNode);

	}

	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException {
		// allow demand defaults
		/*
		  output NoTranslate as a boolean,
	      remembering to *not* output it if it is default.
		*/
		if (writer.wantsDefaults() || (!isNoTranslateDefault())) {
			writer.writePrimativeAsAttribute(
				"noTranslate",
				getNoTranslate() + "");
		}

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		boolean wantDefaults = writer.wantsDefaultObjects();

		if (wantDefaults || (!getFdOutput().isDefault())) {
			getFdOutput().toWriter(writer, false, "fdOutput");
			// Re-applies this handler's tips after the child writes, since a child's writer call
			// may set its own tips, as toWriter here does.
			writer.setWritingTips(writingTips);
		}
		// A null tuning is left out of the output entirely, even when the writer wants default
		// objects.
		if (tuning != null) {
			if (wantDefaults || (!getTuning().isDefault())) {
				writeObject(writer, getTuning(), false, "tuning");
				writer.setWritingTips(writingTips);
			}
		}
		super.writeObjects(writer);
	}

	/**
	 * Default only if noTranslate is false, fdOutput and tuning (when present) report default, and
	 * the superclass agrees.
	 */
	public boolean isDefault() {
		/*
		check against NoTranslate
		*/
		if (!isNoTranslateDefault())
			return false;

		if (!getFdOutput().isDefault())
			return false;
		if (tuning != null) {
			if (!getTuning().isDefault())
				return false;
		}
		return super.isDefault();
	}

	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof BasePclGeneratorParmHandler)) {
			return false;
		}

		BasePclGeneratorParmHandler other =
			(BasePclGeneratorParmHandler) obj;

		if (!this.fdOutput.equals(other.fdOutput)) {
			return false;
		}
		if (noTranslate != other.noTranslate)
			return false;
		// Two null tunings compare equal; a null and a non-null one do not.
		if (tuning == null ? other.tuning != null : !tuning.equals(other.tuning)) {
			return false;
		}
		return super.equals(obj);
	}

	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Appends to the caller's buffer and returns it. With indent 0 it writes "FdOutput...", the
	 * list's report indented by 4, "NoTranslate = false", then "Tuning..." with the tuning report
	 * indented by 4, or "Tuning = null", before the superclass lines.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb) {
		DebugContext dc = toStringDebugContext;
		dc.entry();

		String tag;

		fillWithIndentation(sb, indent);
		tag = "FdOutput";
		sb.append(tag + "...");
		sb.append(LINE_SEPARATOR);
		this.getFdOutput().toReportString(indent + 4, sb);
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		tag = "NoTranslate";
		sb.append(tag + " = ");
		sb.append(this.getNoTranslate());
		sb.append(LINE_SEPARATOR);
		fillWithIndentation(sb, indent);
		if (tuning != null) {
			tag = "Tuning";
			sb.append(tag + "...");
			sb.append(LINE_SEPARATOR);
			getTuning().toReportString(indent + 4, sb);
		} else {
			sb.append("Tuning = " + null);
		}

		super.toReportString(indent, sb);

		dc.exit();

		return sb;
	}

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDebugContext;
		dc.entry();

		// The copy from super.clone starts with the same fdOutput and tuning references as this
		// handler.
		BasePclGeneratorParmHandler clonedTopObj =
			(BasePclGeneratorParmHandler) super.clone();

		// Gives the copy its own cloned list and tuning so later edits through one handler's
		// references do not reach the other.
		clonedTopObj.fdOutput = (FileDefList) this.fdOutput.clone();
		if (tuning != null) {
			clonedTopObj.tuning =
				 (DefaultingTuningParmHandler) tuning.clone();
		}
		dc.exit();

		return clonedTopObj;
	}

	// Getters and Setters

	public FileDefList getFdOutput() {
		DebugContext dc = getFdOutputDebugContext;
		dc.entry();

		FileDefList fdOutput = this.fdOutput;

		dc.exit(fdOutput);

		return fdOutput;
	}

	public void setFdOutput(FileDefList fdOutput)
		throws ParmException {
		DebugContext dc = setFdOutputDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + fdOutput);
		}

		// Stored as given with no check, so a later call that uses getFdOutput assumes a non-null
		// list.
		this.fdOutput = fdOutput;

		dc.exit();
		return;
	}

	public boolean getNoTranslate() {
		DebugContext dc = getNoTranslateDebugContext;
		dc.entry();

		boolean noTranslate = this.noTranslate;

		dc.exit(noTranslate);

		return noTranslate;
	}

	public void setNoTranslate(boolean noTranslate) throws ParmException {
		DebugContext dc = setNoTranslateDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + noTranslate);
		}

		this.noTranslate = noTranslate;

		dc.exit();
		return;
	}

	private void parseNoTranslate(String value) throws ParmException {
		DebugContext dc = parseNoTranslateDebugContext;
		dc.entry();

		try {
			setNoTranslate(BooleanParser.parseBoolean(value));
		} catch (NumberFormatException e) {
			ParmMessage message =
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN,
					"NoTranslate",
					value);
			throw new ParmException(message);
		}

		dc.exit();
		return;
	}

	/**
	 * False is the default, matching init and the "false" default in noTranslateProperty.
	 */
	private boolean isNoTranslateDefault() {
		return !noTranslate;
	}
	
	public DefaultingTuningParmHandler getTuning() {
		DebugContext dc = getTuningDebugContext;

		dc.entry();

		DefaultingTuningParmHandler returnTuning = this.tuning;

		dc.exit(returnTuning);

		return (returnTuning);
	}
	
	public void setTuning(DefaultingTuningParmHandler tuning) {
		DebugContext dc = setTuningDebugContext;

		dc.entry();

		// A null here disables tuning output and its checks in isDefault, equals, clone and
		// toReportString.
		this.tuning = tuning;

		dc.exit(tuning);

		return;
	}
	

	
    public Object getParmByName(String name) {

		Object outputObject = null;
		
		if (name.equalsIgnoreCase("noTranslate")) {
			// Returned as the text "true" or "false", the same form setParmByName accepts.
			outputObject = noTranslate+"";
		}
		/*
		  either tuning or getTuning works
		*/
		else if (name.equalsIgnoreCase("tuning")) {
			outputObject = tuning;
		}
		// Any name not matched above, and "tuning" while tuning is null, falls through to the
		// superclass lookup.
		if (outputObject == null) {
			outputObject = super.getParmByName(name);
		}

		return outputObject;
	}

    public IParmInfo getParmInfo() {
		return PARM_INFO;
	}
	
	public PropertyInfo getParmInfoByName(String name) {

		PropertyInfo info = null;

		// Names match case-insensitively, so "FdOutput" and "fdoutput" both return
		// fdOutputProperty.
		if (name.equalsIgnoreCase("fdOutput")) {
			info = fdOutputProperty;
		} else if (name.equalsIgnoreCase("noTranslate")) {
			info = noTranslateProperty;
		} else if (name.equalsIgnoreCase("tuning")) {
			info = tuningProperty;
		}

		if (info == null) {
			info = super.getParmInfoByName(name);
		}

		return info;
	}

    public boolean isStandardStyle() {
			return true;
	}
	
	public ParmHandler getParmObjectByName(String name) {

		Object outputPart = null;
		
		// Only the two object-valued parameters are returned here; noTranslate is a primitive and
		// is served by getParmByName.
		if (name.equalsIgnoreCase("fdOutput")) {
			outputPart = fdOutput; 	
		}
		/*
		  getting separately, though this works as well as getTuning
		 */
		else if (name.equalsIgnoreCase("tuning")) {
			outputPart = tuning;
		}

		if (outputPart == null) {
			outputPart = super.getParmObjectByName(name);
		}

		// The cast assumes the superclass returns a ParmHandler or null.
		return (ParmHandler) outputPart;
	}

	public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {

		if (name.equalsIgnoreCase("fdOutput")) {
			// The casts throw ClassCastException if the value's type does not match the named
			// parameter.
			setFdOutput((FileDefList)value);
		} else if (name.equalsIgnoreCase("tuning")) {
			setTuning((DefaultingTuningParmHandler)value);
		} else {
			super.applyParmObjectByName(name, value);
		}
	}

	/**
	 * Used by toWriter as the element name when the caller supplies none.
	 */
	public String getParmDefaultNode() {
		return "PclGenerator";
	}
}
