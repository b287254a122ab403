/*
 * Abstract parameter handler for four document permission flags (print, change, select, notes),
 * each defaulting to true. Text settings arrive through setParmByName, which picks the flag by
 * token name regardless of case, converts the value with BooleanParser and stores it through the
 * public setter; names it does not know go to ParmHandler. toWriter, isDefault, equals,
 * toReportString, getParmByName and getParmInfoByName each deal with the four flags first and then
 * defer to the superclass, so superclass state is layered beneath them. The accessors, setters and
 * parse methods trace through their own DebugContext.
 */
package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

public abstract class Options40BitParmHandler2 extends ParmHandler {
	
	/**
	 * Boolean descriptors for the four flags, each with default text "true"; getParmInfoByName
	 * returns these same static objects.
	 */
	static final PropertyInfo allowPrintInfo = PropertyInfo.newBoolean(
			"AllowPrint", 0, "true", "If False prevents the printing of the document.");
				
	static final PropertyInfo allowChangeInfo = PropertyInfo.newBoolean(
			"AllowChange", 0, "true", "If False, changing the document is not allowed. Encryption must be enabled for this feature to work.");

	static final PropertyInfo allowSelectInfo = PropertyInfo.newBoolean(
			"AllowSelect", 0, "true", "If false text selection is not allowed.");

	static final PropertyInfo allowNotesInfo = PropertyInfo.newBoolean(
			"AllowNotes", 0, "true", "If False the addition of notes is not allowed.");

	/**
	 * The context names end in Options40BitParmHandler without the 2, so trace output for this
	 * class appears under that name.
	 */
	private static final DebugContext initContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.init");

	private static final DebugContext setParmByNameContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.setParmByName");
			
	private static final DebugContext writeXmlContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.writeXml");

	private static final DebugContext toReportContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.toString");

	private static final DebugContext cloneContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.clone");

	private static final DebugContext getAllowPrintContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.getAllowPrint");

	private static final DebugContext setAllowPrintContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.setAllowPrint");

	private static final DebugContext parseAllowPrintContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.parseAllowPrint");

	private static 	final DebugContext getAllowChangeContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.getAllowChange");

	private static 	final DebugContext setAllowChangeContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.setAllowChange");

	private static 	final DebugContext parseAllowChangeContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.parseAllowChange");

	private static 	final DebugContext getAllowSelectContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.getAllowSelect");
	
	private static 	final DebugContext setAllowSelectContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.setAllowSelect");

	private static 	final DebugContext parseAllowSelectContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.parseAllowSelect");

	private static 	final DebugContext getAllowNotesContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.getAllowNotes");

	private static 	final DebugContext setAllowNotesContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.setAllowNotes");

	private static 	final DebugContext parseAllowNotesContext = 
		Debug.getDC(
		"com.selverix.d2e.transform.component.pdf.generator.parm.Options40BitParmHandler.parseAllowNotes");

	/**
	 * toWriter sets these tips on the writer before it starts the element.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	
	/**
	 * Each flag is true when the action is allowed; true is also the default, which is why the
	 * is...Default helpers simply return the field.
	 */
	protected boolean printAllowed;
	protected boolean changeAllowed;
	protected boolean selectAllowed;
	protected boolean notesAllowed;

	/**
	 * Shared metadata returned by getParmInfo; one instance serves every handler.
	 */
	public static final Options40BitInfo parmInfo = new Options40BitInfo();

	public Options40BitParmHandler2() {
		super ();
		// init runs after the superclass constructor, so every new handler starts with all four
		// flags true.
		init();
	}

	/**
	 * Resets the superclass state first and then all four flags to true; calling it on a handler
	 * already in use discards its earlier settings.
	 */
	public void init () {
		initContext.entry();
		super.init();

		printAllowed = true;
		changeAllowed = true;
		selectAllowed = true;
		notesAllowed = true;

		initContext.exit();
	}

	public void setParmByName(String tokenName, String value) throws ParmException {
		setParmByNameContext.entry();

    	// The level-5 check avoids building the log string when that level is off.
    	if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5, "name=" + tokenName + " : value=" + value);
		}
	
		// Names match regardless of case, so "allowprint" reaches parseAllowPrint; any other name
		// goes to super.setParmByName, which decides whether it is known. A null tokenName throws
		// NullPointerException here.
		if (tokenName.equalsIgnoreCase("AllowPrint")) {
			parseAllowPrint(value);
		} else if (tokenName.equalsIgnoreCase("AllowChange")) {
			parseAllowChange(value);
		} else if (tokenName.equalsIgnoreCase("AllowSelect")) {
			parseAllowSelect(value);
		} else if (tokenName.equalsIgnoreCase("AllowNotes")) {
			parseAllowNotes(value);
		} else {
			super.setParmByName(tokenName, value);
		}
		setParmByNameContext.exit();
	}

	/**
	 * Writes the handler as one element named nodeName, or "Options40Bit" from getParmDefaultNode
	 * when nodeName is null or empty; in full mode startElement also receives the runtime class
	 * name. Attributes are written before child objects, and the element is closed only after
	 * both.
	 */
	public void toWriter(IParmObjectWriter writer, boolean full, String nodeName)
			throws IOException {

		String useNode;
		if ((nodeName!=null) && (nodeName.length()!=0)) {
			useNode = nodeName;
		} else {
			useNode = getParmDefaultNode();
		}

		writer.setWritingTips(writingTips);

		if (full) {
			writer.startElement(useNode, this.getClass().getName());
		} else {
			writer.startElement(useNode);
		}

		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(useNode);
	}

	protected void writePrimatives(IParmObjectWriter writer)
			throws IOException {
		// Without defaults, only flags set to false are written: a handler with only
		// AllowSelect=false writes just allowSelect="false" here before the superclass adds its
		// own attributes.
		boolean defaults = writer.wantsDefaults();
	
		// String concatenation turns the flag into the text "true" or "false".
		if (defaults || !isPrintDefault())
			writer.writePrimativeAsAttribute("allowPrint",(isAllowPrint()+""));

		if (defaults || !isChangeDefault())
			writer.writePrimativeAsAttribute("allowChange",(isAllowChange()+""));

		if (defaults || !isSelectDefault())
			writer.writePrimativeAsAttribute("allowSelect",(isAllowSelect()+""));

		if (defaults || !isNotesDefault())
			writer.writePrimativeAsAttribute("allowNotes",(isAllowNotes()+""));

		super.writePrimatives(writer);
	}

	protected void writeObjects (IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();
		
		super.writeObjects(writer);
	}

	/**
	 * Returns true only when all four flags are true and the superclass also reports its own state
	 * as default; the first false flag returns at once.
	 */
	public boolean isDefault() {
		if (!isPrintDefault()) {
			return false;
		}
		if (!isChangeDefault()) {
			return false;
		}
		if (!isSelectDefault()) {
			return false;
		}
		if (!isNotesDefault()) {
			return false;
		}
		
		return super.isDefault();
	}

	/**
	 * Two handlers are equal only when all four flags match and ParmHandler.equals also agrees;
	 * any instance of Options40BitParmHandler2 passes the type check, so handlers of two different
	 * subclasses can be equal when super agrees.
	 */
	public boolean equals (Object obj) {
		if (obj == null) {
			return false; 
		}
		
		if (!(obj instanceof Options40BitParmHandler2)) {
			return false;
		}
		
		Options40BitParmHandler2 other = (Options40BitParmHandler2)obj;
		if (this.printAllowed != other.printAllowed) {
			return false;
		}
		if (this.changeAllowed != other.changeAllowed) {
			return false;
		}
		if (this.selectAllowed != other.selectAllowed) {
			return false;
		}
		if (this.notesAllowed != other.notesAllowed) {
			return false;
		}

		return super.equals(obj);
	}

	/**
	 * Convenience form that starts a new buffer and returns its text.
	 */
	public String toReportString(int indentLevel) {		
		StringBuffer sb = new StringBuffer();
		toReportString(indentLevel, sb);
		return sb.toString();
	}

	/**
	 * Appends one indented "Name = value" line per flag, then the superclass report, into the
	 * caller's buffer, and returns that same buffer for chaining.
	 */
	public StringBuffer toReportString(int indentLevel, StringBuffer sb) {
		toReportContext.entry();

		fillWithIndentation(sb, indentLevel);
		sb.append("AllowPrint = ");
		sb.append(isAllowPrint());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indentLevel);
		sb.append("AllowChange = ");
		sb.append(isAllowChange());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indentLevel);
		sb.append("AllowSelect = ");
		sb.append(isAllowSelect());
		sb.append(LINE_SEPARATOR);

		fillWithIndentation(sb, indentLevel);
		sb.append("AllowNotes = ");
		sb.append(isAllowNotes());

		super.toReportString(indentLevel, sb);

		toReportContext.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException {
		cloneContext.entry();
		 
		// No extra copying is done here; the four flags are primitives, so any field-by-field copy
		// made by super.clone already holds their values.
		Options40BitParmHandler2 p = (Options40BitParmHandler2)super.clone();
		cloneContext.exit();
		 
		return p;
	}

	// ----- Accessors -----------------
	public boolean isAllowPrint() {
		getAllowPrintContext.entry();
		boolean rc = printAllowed;
		getAllowPrintContext.exit(rc);
		return rc;
	}

	/**
	 * Any boolean is accepted; nothing in this body throws the declared ParmException.
	 */
	public void setAllowPrint(boolean value) throws ParmException {
		
		setAllowPrintContext.entry();
		if (setAllowPrintContext.isEnabled(5))
			setAllowPrintContext.log(5,
				"value = " + value);

		printAllowed = value;
		setAllowPrintContext.exit();
	}

	/**
	 * Text form of AllowPrint: when BooleanParser cannot read the text, its NumberFormatException
	 * becomes an INVALID_BOOLEAN ParmException naming AllowPrint, and the flag keeps its old
	 * value.
	 */
	private void parseAllowPrint(String txt) throws ParmException {

		parseAllowPrintContext.entry();

		boolean tempBoolean;
		try {
			tempBoolean = BooleanParser.parseBoolean(txt);
		} catch (NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllowPrint", txt));
		}

		setAllowPrint(tempBoolean);

		parseAllowPrintContext.exit();
		return;
	}

	/**
	 * Because the default is true, the flag's own value says whether it is still at its default:
	 * true means default.
	 */
	private boolean isPrintDefault() { 
		return printAllowed;
	}
	 
	public boolean isAllowChange() {
		 
		getAllowChangeContext.entry();
		 
		boolean rc = changeAllowed;
		getAllowChangeContext.exit(rc);
		return rc;
	}

	public void setAllowChange(boolean value) throws ParmException {
		
		setAllowChangeContext.entry();
		if (setAllowChangeContext.isEnabled(5))
			setAllowChangeContext.log(5,
				"value = " + value);

		changeAllowed = value;
		setAllowChangeContext.exit();
	}
	
	/**
	 * Same steps as parseAllowPrint, but bad text is reported under AllowChange.
	 */
	private void parseAllowChange(String str) throws ParmException {

		parseAllowChangeContext.entry();

		boolean tempBoolean;
		try {
			tempBoolean = 
				BooleanParser.parseBoolean(str);
		} catch (NumberFormatException nfe) {
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN, "AllowChange", str));
		}

		setAllowChange(tempBoolean);

		parseAllowChangeContext.exit();
		return;
	}

	private boolean isChangeDefault() {
		return changeAllowed;
	}

	public boolean isAllowSelect() {
		getAllowSelectContext.entry();
		boolean rc = selectAllowed;
		getAllowSelectContext.exit(rc);
		return rc;
	}

	public void setAllowSelect(boolean value) throws ParmException {
		
		setAllowSelectContext.entry();
		if (setAllowSelectContext.isEnabled(5))
			setAllowSelectContext.log(5,
				"value = " + value);
		selectAllowed = value;
		setAllowSelectContext.exit();
	}
	 
	/**
	 * Same steps as parseAllowPrint, but bad text is reported under AllowSelect.
	 */
	private void parseAllowSelect(String str) throws ParmException {

		parseAllowSelectContext.entry();

		boolean tempBoolean;
		try {
			tempBoolean = BooleanParser.parseBoolean(str);
		} catch (NumberFormatException nfe) {
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN, "AllowSelect", str));
		}

		setAllowSelect(tempBoolean);

		parseAllowSelectContext.exit();
		return;
	}
	
	private boolean isSelectDefault() {
		return selectAllowed;
	}
 
	public boolean isAllowNotes() { 
		getAllowNotesContext.entry();
		boolean rc = notesAllowed;
		getAllowNotesContext.exit(rc);
		return rc;
	}
	 
	public void setAllowNotes(boolean value) throws ParmException {
		
		setAllowNotesContext.entry();
		if (setAllowNotesContext.isEnabled(5))
			setAllowNotesContext.log(5,
				"value = " + value);

		notesAllowed = value;
		setAllowNotesContext.exit();
	}

	/**
	 * Same steps as parseAllowPrint, but bad text is reported under AllowNotes.
	 */
	private void parseAllowNotes(String str) throws ParmException {

		parseAllowNotesContext.entry();

		boolean tempBoolean;
		try {
			tempBoolean = 
				BooleanParser.parseBoolean(str);
		} catch (NumberFormatException nfe) {
			throw new ParmException(
				new ParmMessage(
					ParmMessageID.INVALID_BOOLEAN, "AllowNotes", str));
		}

		setAllowNotes(tempBoolean);

		parseAllowNotesContext.exit();
		return;
	}

	private boolean isNotesDefault() {
		return notesAllowed;
	}

	/**
	 * For a matching name, regardless of case, this returns the flag as the string "true" or
	 * "false"; for any other name str stays null and the superclass lookup supplies the result.
	 */
	public Object getParmByName (String tokenName) {
		Object str = null;
		
		if (tokenName.equalsIgnoreCase("allowPrint")) {
			str = printAllowed+"";
		} else if (tokenName.equalsIgnoreCase("allowChange")) {
			str = changeAllowed+"";
		} else if (tokenName.equalsIgnoreCase("allowSelect")) {
			str = selectAllowed+"";
		} else if (tokenName.equalsIgnoreCase("allowNotes")) {
			str = notesAllowed+"";
		}

		if (str==null) {
			str = super.getParmByName(tokenName);
		}
		
		return str; 
	}

	public IParmInfo getParmInfo() {
		return parmInfo;
	}

	/**
	 * Same lookup as getParmByName, but it returns the static descriptors, so "ALLOWNOTES" gives
	 * allowNotesInfo.
	 */
	public PropertyInfo getParmInfoByName(String tokenName) {
		PropertyInfo info = null;
		
		if (tokenName.equalsIgnoreCase("allowPrint")) {
			info = allowPrintInfo;
		} else if (tokenName.equalsIgnoreCase("allowChange")) {
			info = allowChangeInfo;
		} else if (tokenName.equalsIgnoreCase("allowSelect")) {
			info = allowSelectInfo;
		} else if (tokenName.equalsIgnoreCase("allowNotes")) {
			info = allowNotesInfo;
		}
		
		if (info == null) {
			info = super.getParmInfoByName(tokenName);
		}
		
		return info;
	}

	public boolean isStandardStyle() {
		return true;
	}

	/**
	 * This class has no object-valued settings of its own, so the lookup passes straight to the
	 * superclass.
	 */
	public ParmHandler getParmObjectByName(String name) {
		ParmHandler parmObject = null;
		
		if (parmObject == null) {
			parmObject = super.getParmObjectByName(name);
		}
		
		return parmObject;
	}

	/**
	 * Applying a named object is likewise left entirely to the superclass.
	 */
	public void applyParmObjectByName (String name, ParmHandler parmObject)
		throws ParmException {
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * Element name that toWriter uses when it gets no node name.
	 */
	public String getParmDefaultNode () {
		return "Options40Bit";
	}

}
