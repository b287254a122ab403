/*
 * Holds one URL-link entry's five settings as a parameter handler: trigger text, link, color name,
 * a first-only flag and an underline flag. It moves them between named string settings, an object
 * writer, a text report and equality checks. Named values come in through setParmByName, which
 * sends each known name to a parse method that converts the value and calls the matching setter.
 * toWriter opens an element, writes each setting as an attribute unless it is at its default and
 * the writer doesn't want defaults, and then closes the element. The defaults set by init (empty
 * strings and false flags) are what the is...Default checks, isDefault and the writer's filtering
 * compare against.
 */
package com.selverix.d2e.xdc.component.urllink.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Declares no abstract methods; UrlLinkEntryParmHandler in this package extends it without adding
 * members.
 */
public abstract class AbstractUrlLinkEntryParmHandler extends ParmHandler {

	/**
	 * Package-private so UrlLinkEntryParmInfo can list these descriptors; each third argument is
	 * the default text, which matches what init assigns.
	 */
	static final PropertyInfo triggerTextProperty   = PropertyInfo.newString  ("TriggerText", 0, "", "Specifies the text string that will be searched for on the page to make into the URL Link.", StringTypeEnum.ANY);
	static final PropertyInfo urlLinkProperty   = PropertyInfo.newString  ("UrlLink", 0, "", "Specifies the Link that will be used for on entries on the page.", StringTypeEnum.ANY);
	static final PropertyInfo mfctColorNameProperty   = PropertyInfo.newString  ("MFCTColorName", 0, "", "Specifies the Color of the link, if supported by the generator.", StringTypeEnum.ANY);
	static final PropertyInfo firstOnlyProperty     = PropertyInfo.newBoolean("FirstOnly", 0, "false", "Specifies if only the first occurence on the page will be made into a URL Link.");
	static final PropertyInfo underlineProperty     = PropertyInfo.newBoolean("Underline", 0, "false", "Specifies if the link will be underlined, if supported by the generator.");

	/**
	 * The debug channels carry the UrlLinkEntryParmHandler name, not this class's name.
	 */
	private static final DebugContext initContext =	Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.init");
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.writeXml");
	private static final DebugContext toStringContext =	Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.toString");
	private static final DebugContext cloneContext =	Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.clone");

	private static final DebugContext getTriggerTextContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.getTriggerText");
	private static final DebugContext setTriggerTextContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setTriggerText");
	private static final DebugContext parseTriggerTextContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.parseTriggerText");

	private static final DebugContext getUrlLinkContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.getUrlLink");
	private static final DebugContext setUrlLinkContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setUrlLink");
	private static final DebugContext parseUrlLinkContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.parseUrlLink");

	private static final DebugContext getMFCTColorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.getMFCTColorName");
	private static final DebugContext setMFCTColorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setMFCTColorName");
	private static final DebugContext parseMFCTColorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.parseMFCTColorName");

	private static final DebugContext getFirstOnlyContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.getFirstOnly");
	private static final DebugContext setFirstOnlyContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setFirstOnly");
	private static final DebugContext parseFirstOnlyContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.parseFirstOnly");

	private static final DebugContext getUnderlineContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.getUnderline");
	private static final DebugContext setUnderlineContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.setUnderline");
	private static final DebugContext parseUnderlineContext = Debug.getDC("com.selverix.d2e.xdc.component.urllink.parm.UrlLinkEntryParmHandler.parseUnderline");

	/**
	 * Applied to the writer at the start of every toWriter call.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Callers must keep the string fields non-null, because equals, isDefault and writePrimatives
	 * call equals on them.
	 */
	protected String triggerText;
	protected String urlLink;
	protected String mfctColorName;
	protected boolean firstOnly;
	protected boolean underline;
	/**
	 * Declared after the PropertyInfo constants that UrlLinkEntryParmInfo's static array reads;
	 * static fields initialize in text order, so those constants are already set whichever class
	 * loads first.
	 */
	public static final UrlLinkEntryParmInfo parmInfo = new UrlLinkEntryParmInfo();

	/**
	 * Calls init so that a new instance starts at its defaults.
	 */
	public AbstractUrlLinkEntryParmHandler() {
		init();
	}

	/**
	 * Runs the superclass reset first and then restores all five fields, so calling it again
	 * returns a used handler to defaults.
	 */
	public void init() {
		DebugContext dc = initContext;
		dc.entry();
		super.init();
		triggerText = "";
		urlLink = "";
		mfctColorName = "";
		firstOnly = false;
		underline = false;
		dc.exit();
	}

	/**
	 * Names match case-insensitively, so "urllink" and "URLLINK" both reach parseUrlLink, and the
	 * camelCase names written by writePrimatives also match. Any other name goes to the
	 * superclass.
	 */
	public void setParmByName (String elementName, String elementValue) throws ParmException {
		DebugContext dc = setParmByNameContext;
		dc.entry();
		// The level check skips building the log string unless level 5 is enabled.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + elementName + " : value=" + elementValue );
		}
		if (elementName.equalsIgnoreCase("TriggerText")) {
			parseTriggerText(elementValue);
		} else if (elementName.equalsIgnoreCase("UrlLink")) {
			parseUrlLink(elementValue);
		} else if (elementName.equalsIgnoreCase("MFCTColorName")) {
			parseMFCTColorName(elementValue);
		} else if (elementName.equalsIgnoreCase("FirstOnly")) {
			parseFirstOnly(elementValue);
		} else if (elementName.equalsIgnoreCase("Underline")) {
			parseUnderline(elementValue);
		} else {
			super.setParmByName(elementName, elementValue);
		} 

		dc.exit();
	}

	/**
	 * A null or empty defaultNodeName falls back to "UrlLinkEntry". When bEnclosingTag is true,
	 * startElement also receives the runtime class name, for example the full name of
	 * UrlLinkEntryParmHandler. Attributes are written before child objects, and then the element
	 * is closed.
	 */
	public void toWriter(IParmObjectWriter objectWriter, boolean bEnclosingTag, String defaultNodeName) throws IOException {
		String nodeName = ((null==defaultNodeName) || (0==defaultNodeName.length()) ? getParmDefaultNode() : defaultNodeName);
		objectWriter.setWritingTips(writingTips);
		if (bEnclosingTag) {
			objectWriter.startElement(nodeName, this.getClass().getName());
		} else {
			objectWriter.startElement(nodeName);
		}
		writePrimatives(objectWriter);
		writeObjects(objectWriter);
		objectWriter.endElement(nodeName);
	}

	/**
	 * Each field is written when the writer wants defaults or the field differs from its default.
	 * For example, with firstOnly true, everything else at default and wantsDefaults false, only
	 * firstOnly="true" is written from this class. Booleans become "true" or "false" through + "".
	 */
	protected void writePrimatives(IParmObjectWriter objectWriter) throws IOException {
		boolean wantsDefaults = objectWriter.wantsDefaults();

		if (wantsDefaults || (isTriggerTextDefault() == false)) {
			objectWriter.writePrimativeAsAttribute("triggerText", getTriggerText());
		}
		if (wantsDefaults || (isUrlLinkDefault() == false)) {
			objectWriter.writePrimativeAsAttribute("urlLink", getUrlLink());
		}
		if (wantsDefaults || (isMFCTColorNameDefault() == false)) {
			objectWriter.writePrimativeAsAttribute("mFCTColorName", getMFCTColorName());
		}
		if (wantsDefaults || (isFirstOnlyDefault() == false)) {
			objectWriter.writePrimativeAsAttribute("firstOnly", getFirstOnly() + "");
		}
		if (wantsDefaults || (isUnderlineDefault() == false)) {
			objectWriter.writePrimativeAsAttribute("underline", getUnderline() + "");
		}

		// Superclass attributes follow this class's five attributes.
		super.writePrimatives(objectWriter);
	}

	/**
	 * This handler has no child objects of its own, so only the superclass can write any.
	 */
	protected void writeObjects(IParmObjectWriter objectWriter) throws IOException {
		objectWriter.wantsDefaultObjects();

		super.writeObjects(objectWriter);
	}

	/**
	 * Returns false at the first field that is not at its default; it is true only when all five
	 * are at default and the superclass agrees.
	 */
	public boolean isDefault() {

		if (isTriggerTextDefault() == false) return false;
		if (isUrlLinkDefault() == false) return false;
		if (isMFCTColorNameDefault() == false) return false;
		if (isFirstOnlyDefault() == false) return false;
		if (isUnderlineDefault() == false) return false;

		return super.isDefault();
	}

	/**
	 * Accepts an instance of any subclass, compares the five fields, and then leaves the final
	 * answer to the superclass.
	 */
	public boolean equals (Object p) {
		if (p == null) return false;
		if (!(p instanceof AbstractUrlLinkEntryParmHandler)) return false;
		AbstractUrlLinkEntryParmHandler that = (AbstractUrlLinkEntryParmHandler) p;


		if (!triggerText.equals(that.triggerText)) return false;
		if (!urlLink.equals(that.urlLink)) return false;
		if (!mfctColorName.equals(that.mfctColorName)) return false;
		if (firstOnly != that.firstOnly) return false;
		if (underline != that.underline) return false;

		return super.equals (p);
	}

	public String toReportString (int indentLevel) {
		return toReportString(indentLevel, new StringBuffer()).toString();
	}

	/**
	 * Appends one indented "Name = value" line per field, in declaration order, to the given
	 * buffer, and then adds the superclass's lines to the same buffer.
	 */
	public StringBuffer toReportString (int indentLevel, StringBuffer s) {
		DebugContext dc = toStringContext;
		dc.entry();
		

		fillWithIndentation(s,indentLevel);
		s.append("TriggerText = ");
		s.append(getTriggerText());
		s.append(LINE_SEPARATOR);
		fillWithIndentation(s,indentLevel);
		s.append("UrlLink = ");
		s.append(getUrlLink());
		s.append(LINE_SEPARATOR);
		fillWithIndentation(s,indentLevel);
		s.append("MFCTColorName = ");
		s.append(getMFCTColorName());
		s.append(LINE_SEPARATOR);
		fillWithIndentation(s,indentLevel);
		s.append("FirstOnly = ");
		s.append(getFirstOnly());
		s.append(LINE_SEPARATOR);
		fillWithIndentation(s,indentLevel);
		s.append("Underline = ");
		s.append(getUnderline());

		super.toReportString(indentLevel, s);

		dc.exit();
		return s;
	}

	/**
	 * Adds no copying of its own. The string fields are immutable, so a clone sharing them with
	 * the original is harmless.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		DebugContext dc = cloneContext;
		dc.entry();
		AbstractUrlLinkEntryParmHandler p = (AbstractUrlLinkEntryParmHandler) super.clone();

		dc.exit();
		return (Object) p;
	}


	/**
	 * dc.exit(value) records the value being returned; the getters for the other four fields
	 * follow the same pattern.
	 */
	public String getTriggerText () {
		DebugContext dc = getTriggerTextContext;
		dc.entry();
		String value = triggerText;
		dc.exit(value);
		return value;
	}

	/**
	 * Stores the value as given, with no checks.
	 */
	public void setTriggerText (String value) throws ParmException {
		DebugContext dc = setTriggerTextContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		triggerText = value;
		dc.exit();
	}

	/**
	 * String settings need no conversion, so this only forwards the value to the setter.
	 */
	private void parseTriggerText (String value) throws ParmException {
		DebugContext dc = parseTriggerTextContext;
		dc.entry();
		setTriggerText(value);
		dc.exit();
	}

	/**
	 * The default is the empty string.
	 */
	private boolean isTriggerTextDefault () {
		return (triggerText.equals(""));
	}


	public String getUrlLink () {
		DebugContext dc = getUrlLinkContext;
		dc.entry();
		String value = urlLink;
		dc.exit(value);
		return value;
	}

	public void setUrlLink (String value) throws ParmException {
		DebugContext dc = setUrlLinkContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		urlLink = value;
		dc.exit();
	}

	private void parseUrlLink (String value) throws ParmException {
		DebugContext dc = parseUrlLinkContext;
		dc.entry();
		setUrlLink(value);
		dc.exit();
	}

	private boolean isUrlLinkDefault () {
		return (urlLink.equals(""));
	}


	public String getMFCTColorName () {
		DebugContext dc = getMFCTColorNameContext;
		dc.entry();
		String value = mfctColorName;
		dc.exit(value);
		return value;
	}

	public void setMFCTColorName (String value) throws ParmException {
		DebugContext dc = setMFCTColorNameContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		mfctColorName = value;
		dc.exit();
	}

	private void parseMFCTColorName (String value) throws ParmException {
		DebugContext dc = parseMFCTColorNameContext;
		dc.entry();
		setMFCTColorName(value);
		dc.exit();
	}

	private boolean isMFCTColorNameDefault () {
		return (mfctColorName.equals(""));
	}


	public boolean getFirstOnly () {
		DebugContext dc = getFirstOnlyContext;
		dc.entry();
		boolean value = firstOnly;
		dc.exit(value);
		return value;
	}

	public void setFirstOnly (boolean value) throws ParmException {
		DebugContext dc = setFirstOnlyContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		firstOnly = value;
		dc.exit();
	}

	/**
	 * Only a NumberFormatException from BooleanParser is caught. It becomes a ParmException with
	 * INVALID_BOOLEAN, the name "FirstOnly" and the rejected text, and on that path dc.exit is not
	 * reached.
	 */
	private void parseFirstOnly (String value) throws ParmException {
		DebugContext dc = parseFirstOnlyContext;
		dc.entry();
		try {
			setFirstOnly(BooleanParser.parseBoolean(value));
		} catch (java.lang.NumberFormatException e) {
			throw new ParmException (new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FirstOnly", value));
		}
		dc.exit();
	}

	private boolean isFirstOnlyDefault () {
		return (firstOnly == false);
	}


	public boolean getUnderline () {
		DebugContext dc = getUnderlineContext;
		dc.entry();
		boolean value = underline;
		dc.exit(value);
		return value;
	}

	public void setUnderline (boolean value) throws ParmException {
		DebugContext dc = setUnderlineContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + value);
		}
		underline = value;
		dc.exit();
	}

	/**
	 * Same conversion as parseFirstOnly, except that errors name "Underline".
	 */
	private void parseUnderline (String value) throws ParmException {
		DebugContext dc = parseUnderlineContext;
		dc.entry();
		try {
			setUnderline(BooleanParser.parseBoolean(value));
		} catch (java.lang.NumberFormatException e) {
			throw new ParmException (new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Underline", value));
		}
		dc.exit();
	}

	private boolean isUnderlineDefault () {
		return (underline == false);
	}


	/**
	 * Matches names case-insensitively and returns booleans as "true" or "false". Names not listed
	 * here fall through to the superclass, and so does a string field that was set to null.
	 */
	public Object getParmByName(String elementName) {
		Object retval = null;

		if (elementName.equalsIgnoreCase("triggerText")) {
			retval = triggerText;
		} else if (elementName.equalsIgnoreCase("urlLink")) {
			retval = urlLink;
		} else if (elementName.equalsIgnoreCase("mFCTColorName")) {
			retval = mfctColorName;
		} else if (elementName.equalsIgnoreCase("firstOnly")) {
			retval = firstOnly + "";
		} else if (elementName.equalsIgnoreCase("underline")) {
			retval = underline + "";
		}
		if (retval == null) {
			retval = super.getParmByName(elementName);
		}
		return retval;
	}


	public IParmInfo getParmInfo() {
		return parmInfo;
	}


	/**
	 * Uses the same case-insensitive name mapping as getParmByName, but returns the static
	 * descriptors instead of the values.
	 */
	public PropertyInfo getParmInfoByName (String elementName) {
		PropertyInfo retval = null;

		if (elementName.equalsIgnoreCase("triggerText")) {
			retval = triggerTextProperty;
		} else if (elementName.equalsIgnoreCase("urlLink")) {
			retval = urlLinkProperty;
		} else if (elementName.equalsIgnoreCase("mFCTColorName")) {
			retval = mfctColorNameProperty;
		} else if (elementName.equalsIgnoreCase("firstOnly")) {
			retval = firstOnlyProperty;
		} else if (elementName.equalsIgnoreCase("underline")) {
			retval = underlineProperty;
		}
		if (retval == null) {
			retval = super.getParmInfoByName(elementName);
		}
		return retval;
	}


	public boolean isStandardStyle() {
		return true;
	}


	/**
	 * This handler declares no object-valued settings, so every lookup is answered by the
	 * superclass.
	 */
	public ParmHandler getParmObjectByName(String elementName) {
		ParmHandler retval = null;

		if (retval == null) {
			retval = super.getParmObjectByName(elementName);
		}
		return retval;
	}

	public void applyParmObjectByName(String elementName, ParmHandler parm) throws ParmException {
		super.applyParmObjectByName(elementName, parm);
	}

	/**
	 * The element name toWriter uses when the caller gives none.
	 */
	public String getParmDefaultNode() {
			return "UrlLinkEntry";
	}
}
