/*
 * Holds the settings of a document-breaking component and moves them between text name/value
 * pairs, an XML-style writer, a readable report and clones. Text values arrive by name through
 * setParmByName, which routes each to a private parse method that converts the text and hands it
 * to a public setter; setPageCount is the only setter that checks its value. init resets every
 * field to the same defaults declared in the PropertyInfo constants and tested by the is...Default
 * methods, so writePrimatives and isDefault can skip or accept settings that match them. Page
 * group expressions form a growable list, and each name/value pair for them appends one entry. The
 * writing, comparing, reporting and default-testing methods finish by calling the superclass, so
 * inherited settings are handled alongside these.
 */
package com.selverix.d2e.xdc.component.docbreak.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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
import java.util.Iterator;
import java.util.Vector;

/**
 * The parm handler for document breaking.
 */
public abstract class DocBreakingParmHandler extends ParmHandler {
	/**
	 * Describes the Mode setting: the six accepted text values, the enum class named as a string,
	 * the default "pagecount" and its help text. getParmInfoByName returns it for the name "mode",
	 * matched in any case.
	 */
	static final PropertyInfo modeProperty = PropertyInfo.newEnum("Mode", 0,
			new String[] {"pagecount", "fieldchange", "fieldequals", "sectionchange", "documentchange", "pagegroups"},
		"com.selverix.d2e.xdc.component.docbreak.parm.BreakMode","pagecount",
		"The mode of document breaking to use.");
	/**
	 * Its default "false" matches the value init sets and the test in
	 * isIncludeLogicalDocBreaksDefault.
	 */
	static final PropertyInfo includeLogicalDocBreaksProperty = PropertyInfo.newBoolean("IncludeLogicalDocBreaks", 0,
		"false",
		"Determines if the logical document breaks in the source file will be preserved along with " +
		"the document breaks added by this component. If this is false then the logical doc breaks " +
		"will be filtered out.");
	/**
	 * Its default "1" matches init and isPageCountDefault; setPageCount refuses anything below 1.
	 */
	static final PropertyInfo pageCountProperty = PropertyInfo.newInt("PageCount", 0,
		"1",
		"The number of pages to split on. Required when using the 'pagecount' mode.");
	/**
	 * Defaults to empty text; the mode and field name are not checked against each other anywhere
	 * in this class.
	 */
	static final PropertyInfo fieldNameProperty = PropertyInfo.newString("FieldName", 0,
		"",
		"The name of an Xft Field. Required when using the 'fieldchange' or 'fieldequals' mode.", StringTypeEnum.ANY);
	static final PropertyInfo fieldValueProperty = PropertyInfo.newString("FieldValue", 0,
		"",
		"The value of an Xft Field. Required when using the 'fieldequals' mode.", StringTypeEnum.ANY);
	/**
	 * "{DOCNO}" is both the init value and what isDocumentNameDefault tests for. This class stores
	 * the name text as given, including an empty one, and does not expand the placeholders.
	 */
	static final PropertyInfo documentNameProperty = PropertyInfo.newString("DocumentName", 0,
		"{DOCNO}",
		"Determines how the document will be named. You can mix text with any of the following variables: " +
		"{PAGENO} - The page number within the printstream, " +
		"{DOCNO} - The sequential document number, " +
		"{SECTION} - The name of the current Xft section, " +
		"{DOC} - The name of the current Xft document, " +
		"{FLD:xxx} - The value of the Xft field 'xxx'. " +
		"You must ensure that the document names generated will be unique for each document. If this is " +
		"blank then {DOCNO} will be used by default.", StringTypeEnum.ANY);
	/**
	 * The only list-valued setting; the field it describes starts as an empty list rather than as
	 * the empty text given here.
	 */
	static final PropertyInfo pageGroupExpressionsProperty = PropertyInfo.newString("PageGroupExpressions", 1,
		"",
		"A list of regular expressions that the Named Page Groups must match when mode is set to 'pagegroups'. Leave the list empty to match all page groups.",
		StringTypeEnum.ANY);

	/*
	 * Debug contexts for each method
	 */
	private static final DebugContext initContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.init");
	/**
	 * Each debug context is looked up once, by the full name of the method that uses it; the
	 * methods call entry and exit on it and log at level 5.
	 */
	private static final DebugContext setParmByNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setParmByName");
	private static final DebugContext writeXmlContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.writeXml");
	private static final DebugContext toStringContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.toString");
	private static final DebugContext cloneContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.clone");
	private static final DebugContext getModeContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getMode");
	private static final DebugContext setModeContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setMode");
	private static final DebugContext parseModeContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parseMode");
	private static final DebugContext getIncludeLogicalDocBreaksContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getIncludeLogicalDocBreaks");
		private static final DebugContext setIncludeLogicalDocBreaksContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setIncludeLogicalDocBreaks");
	private static final DebugContext parseIncludeLogicalDocBreaksContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parseIncludeLogicalDocBreaks");
	private static final DebugContext getPageCountContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getPageCount");
		private static final DebugContext setPageCountContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setPageCount");
	private static final DebugContext parsePageCountContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parsePageCount");
	private static final DebugContext getFieldNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getFieldName");
		private static final DebugContext setFieldNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setFieldName");
	private static final DebugContext parseFieldNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parseFieldName");
	private static final DebugContext getFieldValueContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getFieldValue");
		private static final DebugContext setFieldValueContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setFieldValue");
	private static final DebugContext parseFieldValueContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parseFieldValue");
	private static final DebugContext getDocumentNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getDocumentName");
		private static final DebugContext setDocumentNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.setDocumentName");
	private static final DebugContext parseDocumentNameContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parseDocumentName");
	private static final DebugContext getPageGroupExpressionsCountContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getPageGroupExpressionsCount");
	/**
	 * Used by getPageGroupExpression.
	 */
	private static final DebugContext getPageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.getPageGroupExpressions");
	private static final DebugContext addPageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.addPageGroupExpressions");
	/**
	 * Used by setPageGroupExpression, which replaces one entry in place.
	 */
	private static final DebugContext modifyPageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.modifyPageGroupExpressions");
	private static final DebugContext removePageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.removePageGroupExpressions");
	private static final DebugContext removeAllPageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.removeAllPageGroupExpressions");
	private static final DebugContext parsePageGroupExpressionsContext =
		Debug.getDC("com.selverix.d2e.xdc.component.docbreak.parm.DocBreakingParmHandler.parsePageGroupExpressions");

	/**
	 * Passed to the writer in toWriter before the element is started, so every attribute of this
	 * element is written under these tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

     // properties
	protected BreakMode mode;
	protected boolean includeLogicalDocBreaks;
	protected int pageCount;
	protected String fieldName;
	protected String fieldValue;
	protected String documentName;
	/**
	 * Holds the expressions as Strings in the order they were added. The initializer creates the
	 * list before the constructor body runs, so the init call there has a list to clear.
	 */
	protected Vector pageGroupExpressions = new Vector();

	/**
	 * A single static instance shared by every handler; getParmInfo returns it.
	 */
	public static final DocBreakParmInfo parmInfo = new DocBreakParmInfo();

	/**
	 * Construct a new ParmHandler instance.
	 */
	public DocBreakingParmHandler() {
		super();
		// Puts every field at its default, so a new handler is equal to any other freshly built
		// one apart from inherited settings.
		init();
	}

	/**
	 * Resets the inherited settings first, then this class's own. Can be called again later to
	 * return a used handler to its defaults; a new default must be changed here, in its
	 * PropertyInfo and in its is...Default test together.
	 */
	public void init()  {
		initContext.entry();

		super.init();
            // primitive properties
		mode = BreakMode.PAGE_COUNT;
		includeLogicalDocBreaks = false;
		pageCount = 1;
		fieldName = "";
		fieldValue = "";
		documentName = "{DOCNO}";
		// Clearing keeps the same Vector object, so a reference obtained earlier from
		// getParmByName("pageGroupExpressions") sees the list emptied.
		pageGroupExpressions.clear();

		initContext.exit();
	}

	/**
	 * DocBreakingParmHandler
	 * method setParmByName
	 * @param name String
	 * @param value String
	 */
	public void setParmByName(final String name, final String value)
		throws ParmException {
		setParmByNameContext.entry();
		// Checking the level first avoids building the message string when level 5 logging is off.
		if (setParmByNameContext.isEnabled(5)) {
			setParmByNameContext.log(5, "name=" + name + " : value=" + value);
		}
		// Names are matched ignoring case; e.g. ("pagecount", "5") goes through parsePageCount and
		// IntegerParser to setPageCount(5), while ("PageCount", "0") fails with INVALID_MIN. A
		// ParmException from any parse step reaches the caller.
		if (name.equalsIgnoreCase("Mode")) {
			parseMode(value);
		} else if (name.equalsIgnoreCase("IncludeLogicalDocBreaks")) {
			parseIncludeLogicalDocBreaks(value);
		} else if (name.equalsIgnoreCase("PageCount")) {
			parsePageCount(value);
		} else if (name.equalsIgnoreCase("FieldName")) {
			parseFieldName(value);
		} else if (name.equalsIgnoreCase("FieldValue")) {
			parseFieldValue(value);
		} else if (name.equalsIgnoreCase("DocumentName")) {
			parseDocumentName(value);
		} else if (name.equalsIgnoreCase("PageGroupExpressions")) {
			// Each call adds one entry and never replaces the list; two calls with "A.*" and "B.*"
			// leave two entries, in that order.
			parsePageGroupExpressions(value);
		} else {
			// Any name not handled here is left to the superclass.
			super.setParmByName(name, value);
		}
		setParmByNameContext.exit();
	}

	/**
	 * DocBreakingParmHandler
	 * method toWriter
	 * @param out - the writer to write our parms to
	 * @param makeComplete - true if the element should carry the class name, false otherwise
	 * @param nodeName - the element name; the default node is used if this is null or empty
	 */
	public void toWriter(final IParmObjectWriter out, 
						 final boolean makeComplete, 
                         final String nodeName)
		throws java.io.IOException {
		// A null or empty node name falls back to getParmDefaultNode, which returns "DocBreaking"
		// in this class.
		final String nn = (nodeName == null || nodeName.length() == 0) ? getParmDefaultNode() : nodeName;
            out.setWritingTips(writingTips); 
		if (makeComplete) {
			// With makeComplete the element also carries the runtime class name, which is always
			// that of a concrete subclass because this class is abstract.
			out.startElement(nn, this.getClass().getName());
		} else {
			out.startElement(nn);
		}
		// Attributes are written before the array of child values, since an element's attributes
		// come ahead of its content.
		writePrimatives(out);
		writeObjects(out);
		out.endElement(nn);
	}

	protected void writePrimatives(final IParmObjectWriter out)
		throws java.io.IOException {
		// When the writer wants defaults every setting is written; otherwise only those that
		// differ. E.g. with mode PAGE_COUNT and pageCount 3, only pageCount="3" is written here.
		boolean allParms = out.wantsDefaults();
		  // Only write out properties that differ from their defaults
		if (allParms || ! isModeDefault()) {
			// The mode is written through its toString; reading it back goes through
			// BreakMode.parse in parseMode.
			out.writePrimativeAsAttribute("mode", getMode().toString());
		}
		if (allParms || ! isIncludeLogicalDocBreaksDefault()) {
			out.writePrimativeAsAttribute("includeLogicalDocBreaks", getIncludeLogicalDocBreaks() + "");
		}
		if (allParms || ! isPageCountDefault()) {
			out.writePrimativeAsAttribute("pageCount", Integer.toString(getPageCount()));
		}
		if (allParms || ! isFieldNameDefault()) {
			out.writePrimativeAsAttribute("fieldName", getFieldName());
		}
		if (allParms || ! isFieldValueDefault()) {
			out.writePrimativeAsAttribute("fieldValue", getFieldValue());
		}
		if (allParms || ! isDocumentNameDefault()) {
			out.writePrimativeAsAttribute("documentName", getDocumentName());
		}
		// Inherited settings are written after this class's own attributes.
		super.writePrimatives(out);

	}

	protected void writeObjects(final IParmObjectWriter out)
		throws java.io.IOException {
		out.wantsDefaultObjects();
		// The list is written as an array with its count first, whether or not it is empty.
		out.beginArray(getPageGroupExpressionsCount());
		  for (Iterator x = pageGroupExpressions.iterator(); x.hasNext(); ) {
			// Each entry is written as CDATA, so regular-expression characters such as '<' or '&'
			// need no escaping. Read back through setParmByName, each "pageGroupExpressions" value
			// appends one entry, which rebuilds the list in order.
			out.writePrimativeAsCData("pageGroupExpressions", (String)x.next());
		}
		out.endArray();
		
		super.writeObjects(out);
	}


	/**
	 * DocBreakingParmHandler
	 * method isDefault
	 * @return boolean
	 */
	public boolean isDefault() {
		// check primatives
		if (! isModeDefault()) {
			return false;	
		}
		if (! isIncludeLogicalDocBreaksDefault()) {
			return false;	
		}
		if (! isPageCountDefault()) {
			return false;	
		}
		if (! isFieldNameDefault()) {
			return false;	
		}
		if (! isFieldValueDefault()) {
			return false;	
		}
		if (! isDocumentNameDefault()) {
			return false;	
		}
		// and objects
		if (this.getPageGroupExpressionsCount() > 0) {
			return false;	
		}
		// The superclass decides only when every setting here matches its default; e.g. a handler
		// with all defaults but one page group expression has already returned false.
		return super.isDefault();
	}

	/**
	 * Accepts any DocBreakingParmHandler, including one of another subclass, and compares the
	 * fields directly rather than through the logging getters.
	 */
	public boolean equals(final Object o) {
		if (o == null) {
			return false;
		} else if (! (o instanceof DocBreakingParmHandler)) {
			return false;
		}
		DocBreakingParmHandler other = (DocBreakingParmHandler) o;
        // Identity comparison is used here, so it relies on each BreakMode value existing as a single
        // instance, as an enum constant does.
        if (mode != other.mode) {
            return false;
        }
        if (includeLogicalDocBreaks != other.includeLogicalDocBreaks) {
            return false;
        }
        if (pageCount != other.pageCount) {
            return false;
        }
        // The String settings are compared by content, so two separately built but identical names
        // are equal.
        if (! fieldName.equals(other.fieldName)) {
            return false;
        }
        if (! fieldValue.equals(other.fieldValue)) {
            return false;
        }
        if (! documentName.equals(other.documentName)) {
            return false;
        }
        // Vector equality compares entries pairwise in order, so the same expressions added in a
        // different order make the handlers unequal.
        if (! pageGroupExpressions.equals(other.pageGroupExpressions)) {
            return false;
        }
		// Inherited settings are compared last, only after all of this class's fields match.
		return super.equals(o);
	}

	public String toReportString(final int tab) {
		// Starts from an empty buffer and returns its text.
		return toReportString(tab, new StringBuffer()).toString();
	}

	/**
	 * Appends one indented "Name = value" line per setting, then the list, then the inherited
	 * settings, and returns the same buffer it was given.
	 */
	public StringBuffer toReportString(final int tab, final StringBuffer line) {
		toStringContext.entry();
             // primitive properties
            // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("Mode = "); 
            line.append(getMode().toString());  
            line.append(LINE_SEPARATOR);    
             // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("IncludeLogicalDocBreaks = "); 
            line.append(getIncludeLogicalDocBreaks());  
            line.append(LINE_SEPARATOR);    
             // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("PageCount = "); 
            line.append(getPageCount());    
            line.append(LINE_SEPARATOR);    
             // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("FieldName = "); 
            line.append(getFieldName());    
            line.append(LINE_SEPARATOR);    
             // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("FieldValue = "); 
            line.append(getFieldValue());   
            line.append(LINE_SEPARATOR);    
             // -----------------------------------------------------------
            fillWithIndentation(line, tab); 
            line.append("DocumentName = "); 
            line.append(getDocumentName()); 
            line.append(LINE_SEPARATOR);    
             // object properties
            // -----------------------------------------------------------
            if (getPageGroupExpressionsCount() != 0) {
                for (int i = 0; i < getPageGroupExpressionsCount(); i++) {
                    // A separator goes before every entry but the first, so the list part ends
                    // without a line break.
                    if (i != 0) {
                        line.append(LINE_SEPARATOR);
                    }
                    fillWithIndentation(line, tab); 
                    line.append("PageGroupExpressions[");
                    line.append(i);
                    line.append("] = ");
                    line.append(getPageGroupExpression(i));
                }
            } else {
                fillWithIndentation(line, tab);
                line.append("PageGroupExpressions... 0 items.");
            }
  
		super.toReportString(tab, line);
		toStringContext.exit();
		return line;
	}

	public Object clone() throws CloneNotSupportedException {
		cloneContext.entry();
		DocBreakingParmHandler other = (DocBreakingParmHandler) super.clone();
		// Replacing the list gives the copy its own Vector, so adds and removals on one handler
		// don't show in the other. The String entries are shared, which is harmless because
		// Strings can't change.
		other.pageGroupExpressions = new Vector();
		 for (int i = 0; i < pageGroupExpressions.size(); i++) {
		   other.pageGroupExpressions.addElement(pageGroupExpressions.elementAt(i));
		 }
		cloneContext.exit();
		return other;
	}

	/**
	 * Specifies the mode that the document breaker should use.
	 */
	public BreakMode getMode() {
		getModeContext.entry();
		BreakMode value = this.mode;
		getModeContext.exit(value);
		return value;
	}

	/**
	 * Specifies the mode that the document breaker should use.
	 */
	public void setMode(final BreakMode value)
		throws ParmException {
		setModeContext.entry();
		if (setModeContext.isEnabled(5)) {
			setModeContext.log(5, "value = " + value);
		}
		
		// Stored as given, with no check against the other settings; e.g. choosing a field mode
		// here does not require fieldName to be set.
		this.mode = value;

		setModeContext.exit();
	}
		 
	private void parseMode(final String value)
		throws ParmException {
		parseModeContext.entry();
		// The text is converted by BreakMode.parse, and any ParmException it raises passes through this
		// method to the caller unchanged.
		setMode(BreakMode.parse(value)); 
		parseModeContext.exit();
	}

	private boolean isModeDefault() {
		// Compared by identity with PAGE_COUNT, the value init sets.
		return mode == BreakMode.PAGE_COUNT;
	}

	/**
	 * Specifies if the logical document breaks in the source file will be preserved along with the document breaks added by this component.  If this is false then the logical doc breaks will be filtered out.
	 */
	public boolean getIncludeLogicalDocBreaks() {
		getIncludeLogicalDocBreaksContext.entry();
		boolean value = this.includeLogicalDocBreaks;
		getIncludeLogicalDocBreaksContext.exit(value);
		return value;
	}

	/**
	 * Specifies if the logical document breaks in the source file will be preserved along with the document breaks added by this component.  If this is false then the logical doc breaks will be filtered out.
	 */
	public void setIncludeLogicalDocBreaks(final boolean value)
		throws ParmException {
		setIncludeLogicalDocBreaksContext.entry();
		if (setIncludeLogicalDocBreaksContext.isEnabled(5)) {
			setIncludeLogicalDocBreaksContext.log(5, "value = " + value);
		}
		
		this.includeLogicalDocBreaks = value;

		setIncludeLogicalDocBreaksContext.exit();
	}
		 
	private void parseIncludeLogicalDocBreaks(final String value)
		throws ParmException {
		parseIncludeLogicalDocBreaksContext.entry();
		try {
			// A NumberFormatException from the parser becomes a ParmException with
			// INVALID_BOOLEAN, the setting name and the raw text, so callers of setParmByName see
			// only ParmException.
			setIncludeLogicalDocBreaks(BooleanParser.parseBoolean(value)); 
		} catch (java.lang.NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(
				ParmMessageID.INVALID_BOOLEAN, "IncludeLogicalDocBreaks", value));
		}
		parseIncludeLogicalDocBreaksContext.exit();
	}

	private boolean isIncludeLogicalDocBreaksDefault() {
		// The default is false, so only true counts as changed.
		return  ! includeLogicalDocBreaks;
	}

	/**
	 * The number of pages to split on.  Required when using the 'pagecount' mode.
	 */
	public int getPageCount() {
		getPageCountContext.entry();
		int value = this.pageCount;
		getPageCountContext.exit(value);
		return value;
	}

	/**
	 * The number of pages to split on.  Required when using the 'pagecount' mode.
	 */
	public void setPageCount(final int value)
		throws ParmException {
		setPageCountContext.entry();
		if (setPageCountContext.isEnabled(5)) {
			setPageCountContext.log(5, "value = " + value);
		}
		// The lower bound is 1, inclusive, with no upper bound; e.g. 0 or -3 raises INVALID_MIN
		// carrying the value and the minimum 1, and the field keeps its old value.
		if (value >= 1) {
			this.pageCount = value;
		} else { 
			throw new ParmException(new ParmMessage(
				ParmMessageID.INVALID_MIN, "PageCount", new Integer(value), new Integer(1)));
		}

		setPageCountContext.exit();
	}
		 
	private void parsePageCount(final String value)
		throws ParmException {
		parsePageCountContext.entry();
		try {
			// Only the parse failure is caught here; a ParmException from setPageCount passes
			// through, so "abc" gives INVALID_INT while "0" gives INVALID_MIN.
			setPageCount(IntegerParser.parseInt(value)); 
		} catch (java.lang.NumberFormatException nfe) {
			throw new ParmException(new ParmMessage(
				ParmMessageID.INVALID_INT, "PageCount", value));
		}
		parsePageCountContext.exit();
	}

	private boolean isPageCountDefault() {
		// Matches the value init sets.
		return pageCount == 1;
	}

	/**
	 * The name of an Xft Field.  Required when using the 'fieldchange' or 'fieldequals' mode.
	 */
	public String getFieldName() {
		getFieldNameContext.entry();
		String value = this.fieldName;
		getFieldNameContext.exit(value);
		return value;
	}

	/**
	 * The name of an Xft Field.  Required when using the 'fieldchange' or 'fieldequals' mode.
	 */
	public void setFieldName(final String value)
		throws ParmException {
		setFieldNameContext.entry();
		if (setFieldNameContext.isEnabled(5)) {
			setFieldNameContext.log(5, "value = " + value);
		}
		
		// Stored as given; the text is not trimmed or checked.
		this.fieldName = value;

		setFieldNameContext.exit();
	}
		 
	private void parseFieldName(final String value)
		throws ParmException {
		parseFieldNameContext.entry();
		setFieldName(value);
		parseFieldNameContext.exit();
	}

	private boolean isFieldNameDefault() {
		// Only empty text counts as the default.
		return fieldName.equals("");
	}

	/**
	 * The value of an Xft Field.  Required when using the 'fieldequals' mode.
	 */
	public String getFieldValue() {
		getFieldValueContext.entry();
		String value = this.fieldValue;
		getFieldValueContext.exit(value);
		return value;
	}

	/**
	 * The value of an Xft Field.  Required when using the 'fieldequals' mode.
	 */
	public void setFieldValue(final String value)
		throws ParmException {
		setFieldValueContext.entry();
		if (setFieldValueContext.isEnabled(5)) {
			setFieldValueContext.log(5, "value = " + value);
		}
		
		// Stored as given; the text is not trimmed or checked.
		this.fieldValue = value;

		setFieldValueContext.exit();
	}
		 
	private void parseFieldValue(final String value)
		throws ParmException {
		parseFieldValueContext.entry();
		setFieldValue(value);
		parseFieldValueContext.exit();
	}

	private boolean isFieldValueDefault() {
		// Only empty text counts as the default.
		return fieldValue.equals("");
	}

	/**
	 * Determines how the document will be named. You can mix text with any
	 * of the following variables:
	 * {PAGENO} - The page number within the printstream, 
	 * {DOCNO} - The sequential document number, 
	 * {SECTION} - The name of the current Xft section, 
	 * {DOC} - The name of the current Xft document, 
	 * {FLD:xxx} - The value of the Xft field 'xxx'.
	 *
	 * You must ensure that the document names generated will be unique for
	 * each document. If this is blank then {DOCNO} will be used by default.
	 */
	public String getDocumentName() {
		getDocumentNameContext.entry();
		String value = this.documentName;
		getDocumentNameContext.exit(value);
		return value;
	}

	/**
	 * Determines how the document will be named. You can mix text with any
	 * of the following variables:
	 * {PAGENO} - The page number within the printstream, 
	 * {DOCNO} - The sequential document number, 
	 * {SECTION} - The name of the current Xft section, 
	 * {DOC} - The name of the current Xft document, 
	 * {FLD:xxx} - The value of the Xft field 'xxx'.
	 *
	 * You must ensure that the document names generated will be unique for
	 * each document. If this is blank then {DOCNO} will be used by default.
	 */
	public void setDocumentName(final String value)
		throws ParmException {
		setDocumentNameContext.entry();
		if (setDocumentNameContext.isEnabled(5)) {
			setDocumentNameContext.log(5, "value = " + value);
		}
		
		// Stored as given; the placeholders stay as written.
		this.documentName = value;

		setDocumentNameContext.exit();
	}
		 
	private void parseDocumentName(final String value)
		throws ParmException {
		parseDocumentNameContext.entry();
		setDocumentName(value);
		parseDocumentNameContext.exit();
	}

	private boolean isDocumentNameDefault() {
		// Only the exact text "{DOCNO}" counts as the default, so an empty name counts as changed
		// and is written out by writePrimatives.
		return documentName.equals("{DOCNO}");
	}

	public int getPageGroupExpressionsCount() {
		getPageGroupExpressionsCountContext.entry();
		// The count is the list size; valid indexes run from 0 to one less than it.
		int value = this.pageGroupExpressions.size();
		getPageGroupExpressionsCountContext.exit(value);
		return value;
	}

	public String getPageGroupExpression(final int index) {
		getPageGroupExpressionsContext.entry();
		// An index outside 0 to count-1 makes the Vector throw ArrayIndexOutOfBoundsException.
		String value = (String) this.pageGroupExpressions.elementAt(index);
		getPageGroupExpressionsContext.exit(value);
		return value;
	}

     public void addPageGroupExpression(final String pageGroupExpression) 
	throws ParmException {
		addPageGroupExpressionsContext.entry();
          // Appends at the end; duplicates are kept as separate entries.
          pageGroupExpressions.addElement(pageGroupExpression);
		addPageGroupExpressionsContext.exit();
    }

     public void setPageGroupExpression(final int index, final String pageGroupExpression) 
	throws ParmException {
		modifyPageGroupExpressionsContext.entry();
          // Replaces an existing entry in place; unlike add it cannot grow the list, and an index
          // outside the current range makes the Vector throw.
          pageGroupExpressions.set(index, pageGroupExpression);
		modifyPageGroupExpressionsContext.exit();
    }

     public void removePageGroupExpression(final int index) {
		removePageGroupExpressionsContext.entry();
          // Later entries shift down by one; e.g. removing index 0 from [A, B, C] leaves [B, C],
          // so B is now at index 0.
          pageGroupExpressions.removeElementAt(index);
		removePageGroupExpressionsContext.exit();
    }

     public void removeAllPageGroupExpressions() {
		removeAllPageGroupExpressionsContext.entry();
          // Empties the same Vector object, as init does.
          pageGroupExpressions.removeAllElements();
		removeAllPageGroupExpressionsContext.exit();
    }

	private void parsePageGroupExpressions(final String value) 
          throws ParmException {
		parsePageGroupExpressionsContext.entry();
          // One text value becomes one expression, appended to the list.
          addPageGroupExpression(value);
		parsePageGroupExpressionsContext.exit();
     }

	/**
	 * Names are matched ignoring case. Simple settings come back as text, e.g. pageCount 5 as "5",
	 * but the expression list comes back as the live Vector, so changes made through it alter this
	 * handler. A null result here falls back to the superclass.
	 */
	public Object getParmByName(final String parmName) {
		Object value = null;
		if (parmName.equalsIgnoreCase("mode")) {
			value = this.mode.toString();
		} else if (parmName.equalsIgnoreCase("includeLogicalDocBreaks")) {
			value = this.includeLogicalDocBreaks + "";
		} else if (parmName.equalsIgnoreCase("pageCount")) {
			value = this.pageCount + "";
		} else if (parmName.equalsIgnoreCase("fieldName")) {
			value = this.fieldName;
		} else if (parmName.equalsIgnoreCase("fieldValue")) {
			value = this.fieldValue;
		} else if (parmName.equalsIgnoreCase("documentName")) {
			value = this.documentName;
		} else if (parmName.equalsIgnoreCase("pageGroupExpressions")) {
			value = this.pageGroupExpressions;
		}
		if (value == null) {
			value = super.getParmByName(parmName);
		}
		return value;
	}

   /**
	* Return the static parmInfo object
	*/
     public IParmInfo getParmInfo() {
		return parmInfo;
     }

	/**
	 * Recognizes the same names as getParmByName, ignoring case, and falls back to the superclass
	 * for any name not matched here.
	 */
	public PropertyInfo getParmInfoByName(final String parmName) {
		PropertyInfo propertyInfo = null;
		if (parmName.equalsIgnoreCase("mode")) {
			propertyInfo = modeProperty;
		} else if (parmName.equalsIgnoreCase("includeLogicalDocBreaks")) {
			propertyInfo = includeLogicalDocBreaksProperty;
		} else if (parmName.equalsIgnoreCase("pageCount")) {
			propertyInfo = pageCountProperty;
		} else if (parmName.equalsIgnoreCase("fieldName")) {
			propertyInfo = fieldNameProperty;
		} else if (parmName.equalsIgnoreCase("fieldValue")) {
			propertyInfo = fieldValueProperty;
		} else if (parmName.equalsIgnoreCase("documentName")) {
			propertyInfo = documentNameProperty;
		} else if (parmName.equalsIgnoreCase("pageGroupExpressions")) {
			propertyInfo = pageGroupExpressionsProperty;
		}
		if (propertyInfo == null) {
			propertyInfo = super.getParmInfoByName(parmName);
		}
		return propertyInfo;
	}

	public boolean isStandardStyle() {
		return true;
	}

	public ParmHandler getParmObjectByName(final String parmName) {
		ParmHandler value = null;
		if (value == null) {
			// This class keeps no nested handler objects, so the lookup always comes from the
			// superclass.
			value = super.getParmObjectByName(parmName);
		}
		return value;
	}

	public void applyParmObjectByName(final String parmName, final ParmHandler parmObject)
		throws ParmException {
		// With no nested handler objects here, every name is handled by the superclass.
		super.applyParmObjectByName(parmName, parmObject);
	}

	public String getParmDefaultNode() {
		// The element name toWriter uses when it is given no node name.
		return "DocBreaking";
	}
}
