/*
 * Holds the settings of a table-of-contents builder and moves them between name/value text, typed
 * getters and setters, a structured writer and an indented report string. Text settings arrive
 * through setParmByName, are converted by a per-setting parse method and stored through its
 * setter. Nested entries arrive through getParmObjectByName and applyParmObjectByName and live in
 * the tocEntries HashArray, keyed by each entry's getPoKey. toWriter writes the seven primitive
 * settings as attributes, leaving out defaults unless the writer asks for them, and then writes
 * the entries as an array. init, the isXDefault checks, isDefault and the PropertyInfo defaults
 * all rely on one shared set of default values, and names this class does not know go to
 * ParmHandler.
 */
package com.selverix.d2e.xdc.component.toc.parm;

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
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
  * Parameters of a TocXftBuilder, which creates a Table of Contents.
  * This Table of Contents will be placed in the Bookmarks of the output document.
  *
  */
public abstract class TocXftBuilderParmHandler
	extends ParmHandler
{
	//-------------------------------------------------------------------------
	// Property descriptions for the parameters of this component

	static final PropertyInfo rootTextInfo
    	= PropertyInfo.newString("TocRootText", 0,
								"",
    		                    "This property will provide the Text that will be used for the root of the tree.",
    		                    StringTypeEnum.ANY);

	/**
	 * The default text "0" agrees with init and isNextEntryIdDefault. setNextEntryId stores any
	 * int, negative ones included, with no range check.
	 */
	static final PropertyInfo nextEntryIdInfo =
    	PropertyInfo.newInt("TocNextEntryID", 0,
							"0",
						    "This property is used to allocate a unique key to the entries");

	/**
	 * The names listed here and the default "Unsorted" must match TocSortChildrenEnum.UNSORTED, which init() and
	 * isSortChildrenDefault use.
	 */
	static final PropertyInfo sortChildrenInfo = PropertyInfo.newEnum( "TocSortChildren",
	                                                                   0,
	                                                                   new String[]{
	                                                                         "Unsorted",
	                                                                         "Ascending",
	                                                                         "Descending" },
	                                                                   "com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenEnum",
	                                                                   "Unsorted",
	                                                                   "This parameter determines the order in which the " +
	                                                                   "children of the toc entry are sorted, or if they remain unsorted " +
	                                                                   "(i.e. In the order encountered).");

	/**
	 * The default "Never" must match FieldCacheFlushEnum.NEVER, which init() and isFieldCacheFlushDefault use.
	 */
	static final PropertyInfo fieldCacheFlushInfo = PropertyInfo.newEnum( "FieldCacheFlush",
	                                                                   0,
	                                                                   new String[]{
	                                                                         "Never",
	                                                                         "EndXftDoc",
	                                                                         "EndXftSection",
	                                                                         "EndXifDoc" },
	                                                                   "com.selverix.d2e.xdc.component.toc.parm.FieldCacheFlushEnum",
	                                                                   "Never",
	                                                                   "The Field value cache is used to allow fields to be used which " +
	                                                                   "appear before the Table of contents entry is added.  " +
	                                                                   "For example if you want to use an account number which is " +
	                                                                   "retrieved in a previous section.  The name remains pointing to " +
	                                                                   "the last value encountered, so this could even be for a previous " +
	                                                                   "document if the depending on the Field Cache setting specified.");

	/**
	 * Describes the nested entry list held in tocEntries. getParmObjectByName,
	 * applyParmObjectByName, getParmByName and writeObjects all handle the same name, tocEntries.
	 */
	static final PropertyInfo tocEntriesInfo
    	= PropertyInfo.newObject("TocEntries", 2,
									 "com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenParm",
    		                         "");

	/**
	 * If append is true.  Entries will be added to appear AFTER any existing bookmarks
	 */
	static final PropertyInfo appendInfo
    	= PropertyInfo.newBoolean("TocAppend", 0,
										 "false",
    		                        "If Set the Builder will append the Bookmark Tree to the Document, " +
    		                        "instead of overwriting the existing bookmarks.");

	/**
	 * The default 0 agrees with init and isReportLevelDefault. setReportLevel and parseReportLevel
	 * store any int without checking it against the levels named in the description, so a value
	 * such as 7 is kept as given.
	 */
	static final PropertyInfo reportLevelInfo =
    	PropertyInfo.newInt("ReportLevel", 0,
							"0",
						    "Determines the level of detail that the Component will place into the " +
							"Job Report.  0 = Errors and Warnings Only, 1 = 0 PLUS Completed " +
							"Tables, 2 = 1 PLUS Table building Information");

	/**
	* This is the Font for the root of the bookmark tree.
	*/
	static final PropertyInfo rootFontNameInfo
    	= PropertyInfo.newString("RootFontName", 0,
								"Default-Proportional",
    		                    "The font used for the highest node of the Bookmark Tree",
    		                    StringTypeEnum.ANY);

	//-------------------------------------------------------------------------
	// Debug context static constants
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.init");
	/**
	 * Each traced method below looks up its own context once here by full name and uses it for
	 * entry and exit tracing, rather than looking it up on every call.
	 */
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setParmByName");
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.clone");

	private static final DebugContext getRootTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocRootText");
	private static final DebugContext setRootTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setTocRootText");
	private static final DebugContext parseRootTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseTocRootText");

	private static final DebugContext getNextEntryIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocNextEntryID");
	private static final DebugContext setNextEntryIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setTocNextEntryID");
	private static final DebugContext parseNextEntryIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseTocNextEntryID");

	private static final DebugContext getSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocSortChildren");
	private static final DebugContext setSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setTocSortChildren");
	private static final DebugContext parseSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseTocSortChildren");

	private static final DebugContext getFieldCacheFlushContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getFieldCacheFlush");
	private static final DebugContext setFieldCacheFlushContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setFieldCacheFlush");
	private static final DebugContext parseFieldCacheFlushContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseFieldCacheFlush");

	/**
	 * The entry contexts are shared. getTocEntry and getTocEntryByKey both trace under
	 * getTocEntriesContext, putTocEntry and addTocEntry under putTocEntriesContext, and
	 * removeTocEntry and removeTocEntryByKey under removeTocEntriesContext.
	 */
	private static final DebugContext getTocEntriesSizeContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocEntriesSize");
	private static final DebugContext getTocEntriesKeysContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocEntriesKeys");
	private static final DebugContext getTocEntriesContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocEntries");
	private static final DebugContext putTocEntriesContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.putTocEntries");
	private static final DebugContext removeTocEntriesContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.removeTocEntries");
	private static final DebugContext clearTocEntriesContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.clearTocEntries");

	private static final DebugContext getAppendContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getTocAppend");
	private static final DebugContext setAppendContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setTocAppend");
	private static final DebugContext parseAppendContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseTocAppend");

	private static final DebugContext getReportLevelContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getReportLevel");
	private static final DebugContext setReportLevelContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setReportLevel");
	private static final DebugContext parseReportLevelContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseReportLevel");

	private static final DebugContext getRootFontNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.getRootFontName");
	private static final DebugContext setRootFontNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.setRootFontName");
	private static final DebugContext parseRootFontNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftBuilderParmHandler.parseRootFontName");

	//-------------------------------------------------------------------------
	// Standard writeXml Tag

	/**
	 * This is how we want this parm to be written to Xml
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	//-------------------------------------------------------------------------
	// The instance variables of TocXftBuilderParmHandler.

	/** The data for RootText */

	protected String rootText;

	/**
	 * The data for TocNextEntryID
	 */

	protected int nextEntryId;

	/**
	* How the children of the toc tree are ordered: sorted ascending, descending,
	* or left in the order encountered.
	*/
	protected TocSortChildrenEnum sortChildren;


	/**
	 * As defined in the FieldCacheFlush.
	 */
	protected FieldCacheFlushEnum fieldCacheFlush;

	/** The data for TocEntries */
	protected HashArray tocEntries = new HashArray();

	/** The data for TocAppend */
	protected boolean append;

	/** The data for ReportLevel */
	protected int reportLevel;

	/** The data for RootFontName */
	protected String rootFontName;

	//-------------------------------------------------------------------------
	// The parm info describing the parameters of this handler

	public final static TocXftBuilderParmInfo parmInfo = new TocXftBuilderParmInfo();

	//-------------------------------------------------------------------------
	// Constructors

	/**
	 * Create a new <code>TocXftBuilderParmHandler</code> instance.
	 */
	public TocXftBuilderParmHandler(){
		// By the time init runs, the tocEntries field initializer has already run, so init only
		// has to clear that HashArray instead of creating one.
		init();
	}

	//-------------------------------------------------------------------------
	// Initializer used by the constructors

	public void init(){
		DebugContext dc = initContext;
		dc.entry();

		// The superclass is reset first. The values below must match both the PropertyInfo
		// defaults and the isXDefault checks. If they did not, a setting equal to the checked
		// default but different from the init value would be left out by writePrimatives and would
		// come back as the init value.
		super.init();

		rootText = "";
		nextEntryId = 0;
		sortChildren = TocSortChildrenEnum.UNSORTED;
		fieldCacheFlush = FieldCacheFlushEnum.NEVER;
		// The list is cleared in place, so init can also reset a handler that is already in use;
		// this handler keeps the same HashArray object.
		tocEntries.clear();
		append = false;
		reportLevel = 0;
		rootFontName = "Default-Proportional";

		dc.exit();
	}

	//-------------------------------------------------------------------------
	// Parse the parms given in the built command

	public void setParmByName(String parmName, String parmValue) throws ParmException {
		DebugContext dc = setParmByNameContext;
		dc.entry();

		// The level-5 guard stops the name=value string from being built when that trace level is
		// off.
		if ( dc.isEnabled(5) ){
			dc.log(5, "name=" + parmName + " : value=" + parmValue);
		}

		// Names are matched ignoring case, so TocRootText, tocRootText and TOCROOTTEXT all reach
		// parseRootText. tocEntries has no branch here because entries arrive as objects through
		// applyParmObjectByName.
		if (parmName.equalsIgnoreCase("TocRootText") ){
			parseRootText( parmValue );
		} else if (parmName.equalsIgnoreCase("TocNextEntryID") ){
			parseNextEntryId( parmValue );
		} else if (parmName.equalsIgnoreCase("TocSortChildren") ){
			parseSortChildren( parmValue );
		} else if (parmName.equalsIgnoreCase("FieldCacheFlush") ){
			parseFieldCacheFlush( parmValue );
		} else if (parmName.equalsIgnoreCase("TocAppend") ){
			parseAppend( parmValue );
		} else if (parmName.equalsIgnoreCase("ReportLevel") ){
			parseReportLevel( parmValue );
		} else if (parmName.equalsIgnoreCase("RootFontName") ){
			parseRootFontName( parmValue );
		} else {
			// Any name not matched above is passed unchanged, with its value, to
			// ParmHandler.setParmByName.
			super.setParmByName(parmName, parmValue);
		}

		dc.exit();
	}

	//-------------------------------------------------------------------------
	// Now write out our representation, to the xml format

	public void toWriter(IParmObjectWriter writer, boolean rootElement, String elementName ) throws IOException {
		String name;
		// A null or empty elementName falls back to getParmDefaultNode, so toWriter(writer, true,
		// "") writes an element named TocXftBuilder.
		if( elementName == null || elementName.length() == 0 ){
			name = getParmDefaultNode();
		} else {
			name = elementName;
		}

		// The tips are set before the start tag, so the attributes written by writePrimatives are
		// laid out with ATTS_ON_MANY_LINES.
		writer.setWritingTips( writingTips );
		// A root element also carries getClass().getName(). Because this class is abstract, that
		// is always the name of the concrete subclass.
		if ( rootElement) {
			writer.startElement(name, this.getClass().getName() );
		} else {
			writer.startElement(name);
		}

			// The primitives are written first, as attributes of the element just opened. The
			// entries follow inside it, and endElement closes it under the same name.
			writePrimatives(writer);
			writeObjects(writer);

		writer.endElement(name);
	}

	/**
	 * Each attribute name here matches, ignoring case, the name used in setParmByName and
	 * getParmByName, so renaming one means renaming it there too. Example: with reportLevel 2,
	 * every other setting at its default and a writer that does not want defaults, this class
	 * writes only reportLevel="2" before super.writePrimatives adds the inherited settings.
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException{
		// These are the primative parms.  Only write them out if they are not the
		// default values, unless the writer wants defaults
		boolean wantDefaults = writer.wantsDefaults();

		if ( wantDefaults || ! isRootTextDefault() ) { writer.writePrimativeAsAttribute("tocRootText", getRootText() ); }
		if ( wantDefaults || ! isNextEntryIdDefault() ) { writer.writePrimativeAsAttribute("tocNextEntryID", Integer.toString(getNextEntryId()) ); }
		// The enums are written with toString. That text has to be accepted by
		// TocSortChildrenEnum.parseSortChildren and FieldCacheFlushEnum.parseFieldCacheFlush for
		// setParmByName to turn it back into the same setting.
		if ( wantDefaults || ! isSortChildrenDefault() ) { writer.writePrimativeAsAttribute("tocSortChildren", getSortChildren().toString() ); }
		if ( wantDefaults || ! isFieldCacheFlushDefault() ) { writer.writePrimativeAsAttribute("fieldCacheFlush", getFieldCacheFlush().toString() ); }
		// Concatenating with an empty string gives the text true or false, which parseAppend hands
		// to BooleanParser.
		if ( wantDefaults || ! isAppendDefault() ) { writer.writePrimativeAsAttribute("tocAppend", isAppend()+"" ); }
		if ( wantDefaults || ! isReportLevelDefault() ) { writer.writePrimativeAsAttribute("reportLevel", Integer.toString(getReportLevel()) ); }
		if ( wantDefaults || ! isRootFontNameDefault() ) { writer.writePrimativeAsAttribute("rootFontName",  getRootFontName() ); }

		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException{
		writer.wantsDefaultObjects();

		// The iterator and the count passed to beginArray both come from tocEntries. The count
		// therefore equals the number of writeObject calls, as long as nothing changes the list
		// while it is being written.
		Iterator iter1 = tocEntries.iterator();

		// These are the object parms.

		writer.beginArray( getTocEntriesSize() );
		while (iter1.hasNext() ) { writeObject(writer, (TocSortChildrenParm)iter1.next(), false, "tocEntries" );
		// Every entry is written through the shared writer. Setting this handler's tips again
		// after each one stops any tips set while writing that entry from staying in force for the
		// next entry or for what follows.
		writer.setWritingTips( writingTips );
		}
		// The array is closed even when it is empty: beginArray(0) is followed by endArray() with
		// no writeObject call in between.
		writer.endArray();

		// Inherited object settings are written after this handler's entries.
		super.writeObjects(writer);
	}
	//-------------------------------------------------------------------------
	// These are the methods to determine if the object is all defaults.

	public boolean isDefault(){
		// Checks the seven primitives in turn and returns false at the first one that is off its
		// default. Any entry in the list also makes the handler non-default, even if that entry is
		// itself all defaults.
		if ( ! isRootTextDefault() ) { return false; }

		if ( ! isNextEntryIdDefault() ) { return false; }

		if ( ! isSortChildrenDefault() ) { return false; }

		if ( ! isFieldCacheFlushDefault() ) { return false; }

		if ( ! isAppendDefault() ) { return false; }

		if ( ! isReportLevelDefault() ) { return false; }

		if ( ! isRootFontNameDefault() ) { return false; }

		if ( getTocEntriesSize() > 0 ) { return false; }

		return super.isDefault();
	}

	/**
	 * Compares every field of this class and only then asks ParmHandler.equals about inherited
	 * state. rootText and rootFontName are dereferenced here, so both must be non-null on this
	 * side.
	 */
	public boolean equals(Object toCompare){
		if ( toCompare == null ){
			return false;
		}

		// instanceof also accepts subclasses, so two different concrete builders holding the same
		// values pass this check and are then decided by super.equals.
		if (!( toCompare instanceof TocXftBuilderParmHandler )){
			return false;
		}

		TocXftBuilderParmHandler specific = (TocXftBuilderParmHandler)toCompare;

		if ( !rootText.equals( specific.rootText ) ) { return false; }
		if ( !(nextEntryId == specific.nextEntryId )) { return false; }
		// The two settings are compared with ==, so handlers match only when they hold the same
		// setting object, as they do when both hold a constant such as UNSORTED or NEVER.
		if ( !(sortChildren == specific.sortChildren )) { return false; }
		if ( !(fieldCacheFlush == specific.fieldCacheFlush )) { return false; }
		// Construction and clone both leave tocEntries non-null, so no null check is needed before
		// comparing the lists with HashArray.equals.
		if ( !tocEntries.equals( specific.tocEntries ) ) { return false; }
		if ( !(append == specific.append )) { return false; }
		if ( !(reportLevel == specific.reportLevel )) { return false; }
		if ( !rootFontName.equals( specific.rootFontName ) ) { return false; }

		return super.equals( toCompare );
	}

	//-------------------------------------------------------------------------
	// Methods to convert this object into a report string

	public String toReportString(int indentAmount)
	{
    	// Builds the report in a fresh buffer. The two-argument form does the work and can also
    	// append into a buffer the caller already holds.
    	StringBuffer buf = new StringBuffer();
    	return toReportString(indentAmount, buf).toString();
	}

	/**
	 * Writes one "Name = value" line per setting at indentAmount, in a fixed order with the
	 * entries between FieldCacheFlush and TocAppend. Example: with indentAmount 2 and no entries,
	 * the entry part is the indented "TocEntries... 0 items." line, ended by the separator after
	 * the list.
	 */
	public StringBuffer toReportString( int indentAmount, StringBuffer buf )
	{
		DebugContext dc = toStringContext;
		dc.entry();

    	fillWithIndentation(buf, indentAmount);
		buf.append("TocRootText = " );
		buf.append( getRootText() );
    	buf.append(LINE_SEPARATOR);

    	fillWithIndentation(buf, indentAmount);
		buf.append("TocNextEntryID = " );
		buf.append( getNextEntryId() );
    	buf.append(LINE_SEPARATOR);

    	fillWithIndentation(buf, indentAmount);
		buf.append("TocSortChildren = " );
		buf.append( getSortChildren().toString() );
    	buf.append(LINE_SEPARATOR);

    	fillWithIndentation(buf, indentAmount);
		buf.append("FieldCacheFlush = " );
		buf.append( getFieldCacheFlush().toString() );
    	buf.append(LINE_SEPARATOR);

		// With no entries, a single count line is written instead of running the loop.
		if ( getTocEntriesSize() == 0 ){
			fillWithIndentation(buf, indentAmount);
			buf.append("TocEntries... 0 items." );
		} else {
	 		// Entries are listed by position, each with its key from getKeyFor and its own report
	 		// at indentAmount+4. A separator goes before every entry after the first. Each entry
	 		// is cast to TocXftEntryParmHandler for its report, so an entry of any other type
	 		// would throw ClassCastException here.
	 		for (int x = 0; x < getTocEntriesSize(); x++) {
				if ( x != 0 ) { buf.append(LINE_SEPARATOR); }
    			fillWithIndentation(buf, indentAmount);
	    		buf.append("TocEntries[");
	    		buf.append(tocEntries.getKeyFor(x));
	    		buf.append("]...");
	    		buf.append(LINE_SEPARATOR);
	    		((TocXftEntryParmHandler)getTocEntry(x)).toReportString(indentAmount+4, buf);
			}
		}

    	// Ends the last entry's report, or the 0 items line.
    	buf.append(LINE_SEPARATOR);

    	fillWithIndentation(buf, indentAmount);
		buf.append("TocAppend = " );
		buf.append( isAppend() );
    	buf.append(LINE_SEPARATOR);

    	fillWithIndentation(buf, indentAmount);
		buf.append("ReportLevel = " );
		buf.append( getReportLevel() );
    	buf.append(LINE_SEPARATOR);

    	// RootFontName gets no trailing separator here, so whatever super.toReportString appends
    	// comes straight after its value.
    	fillWithIndentation(buf, indentAmount);
		buf.append("RootFontName = " );
		buf.append( getRootFontName() );

		super.toReportString(indentAmount, buf);

		dc.exit();
		// Returns the same buffer it was given, so the single-argument form can turn it into a
		// String.
		return buf;
	}

	//-------------------------------------------------------------------------
	// Method to clone the object; the toc entries are deep copied

	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneContext;
		dc.entry();

		// The copy from super.clone gets a new HashArray below, filled with a clone of each entry
		// under the same key. Adding or removing entries on one handler then leaves the other
		// alone, and the two never share an entry object.
		TocXftBuilderParmHandler specific = (TocXftBuilderParmHandler)super.clone();

		specific.tocEntries = new HashArray();
		// Entries go into the copy in the order keys() yields them, so positions in the copy
		// follow that order.
		for ( Enumeration iter = this.tocEntries.keys(); iter.hasMoreElements() ; ){
			String key = (String)iter.nextElement();
			specific.tocEntries.put( key, ((TocSortChildrenParm)this.tocEntries.get(key)).clone() );
		}

		dc.exit();
		return specific;
	}

	//-------------------------------------------------------------------------
	// Setter and getter property methods for each of the parms

	/** Setter and getter methods for the TocRootText parm */
	public String getRootText(){
		// Each getter below returns the field itself and passes it to dc.exit, so the trace
		// records the returned value.
		DebugContext dc = getRootTextContext;dc.entry();
		String ret = rootText;
		dc.exit(ret);
		return ret;
	}
	/**
	 * Any string is stored as given, including null. A null rootText makes isRootTextDefault and
	 * equals throw NullPointerException, because both call rootText.equals.
	 */
	public void setRootText(String tocRootText) throws ParmException{
		DebugContext dc = setRootTextContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + tocRootText); }
		rootText = tocRootText;
		dc.exit();
	}
	/**
	 * Text settings need no conversion: the raw value, empty string included, becomes the root
	 * text.
	 */
	private void parseRootText(String parmValue) throws ParmException{
		DebugContext dc = parseRootTextContext;dc.entry();
		setRootText( parmValue );
		dc.exit();
	}
	private boolean isRootTextDefault(){
		return rootText.equals("");
	}

	/** Setter and getter methods for the TocNextEntryID parm */
	public int getNextEntryId(){
		DebugContext dc = getNextEntryIdContext;dc.entry();
		int ret = nextEntryId;
		dc.exit(ret);
		return ret;
	}
	public void setNextEntryId(int tocNextEntryID) throws ParmException{
		DebugContext dc = setNextEntryIdContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + tocNextEntryID); }
		nextEntryId = tocNextEntryID;
		dc.exit();
	}
	/**
	 * If IntegerParser throws NumberFormatException, it is turned into a ParmException carrying
	 * INVALID_INT, the name TocNextEntryID and the raw text. setNextEntryId is then never called,
	 * so nextEntryId keeps its old value.
	 */
	private void parseNextEntryId(String parmValue) throws ParmException{
		DebugContext dc = parseNextEntryIdContext;dc.entry();
		try{
			setNextEntryId( IntegerParser.parseInt(parmValue) );
		} catch( NumberFormatException nfe ){
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "TocNextEntryID", parmValue) );
		}
		dc.exit();
	}
	/**
	 * Zero is both the init value and the property default, so writePrimatives leaves out
	 * tocNextEntryID until some other value is set.
	 */
	private boolean isNextEntryIdDefault(){
		return nextEntryId == 0;
	}

	/** Setter and getter methods for the TocSortChildren parm */
	public TocSortChildrenEnum getSortChildren(){
		DebugContext dc = getSortChildrenContext;dc.entry();
		TocSortChildrenEnum ret = sortChildren;
		dc.exit(ret);
		return ret;
	}
	/**
	 * A null setting is stored as given. writePrimatives would then find it non-default and call
	 * toString on it, as toReportString and getParmByName also do, and each would throw
	 * NullPointerException.
	 */
	public void setSortChildren(TocSortChildrenEnum tocSortChildren) throws ParmException{
		DebugContext dc = setSortChildrenContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + tocSortChildren); }
		sortChildren = tocSortChildren;
		dc.exit();
	}
	private void parseSortChildren(String parmValue) throws ParmException{
		DebugContext dc = parseSortChildrenContext;dc.entry();
		// The text is turned into a sort setting by TocSortChildrenEnum.parseSortChildren. Any failure it raises
		// propagates as it stands.
		setSortChildren( TocSortChildrenEnum.parseSortChildren(parmValue) );
		dc.exit();
	}
	private boolean isSortChildrenDefault(){
		// Compared by reference against the UNSORTED constant that init assigns, so a setting
		// parsed back to that same constant also counts as default.
		return sortChildren == TocSortChildrenEnum.UNSORTED;
	}

	/** Setter and getter methods for the FieldCacheFlush setting */
	public FieldCacheFlushEnum getFieldCacheFlush(){
		DebugContext dc = getFieldCacheFlushContext;dc.entry();
		FieldCacheFlushEnum ret = fieldCacheFlush;
		dc.exit(ret);
		return ret;
	}
	public void setFieldCacheFlush(FieldCacheFlushEnum value) throws ParmException{
		DebugContext dc = setFieldCacheFlushContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + value); }
		fieldCacheFlush = value;
		dc.exit();
	}
	private void parseFieldCacheFlush(String parmValue) throws ParmException{
		DebugContext dc = parseFieldCacheFlushContext;dc.entry();
		// The text is turned into the cache setting by FieldCacheFlushEnum.parseFieldCacheFlush. Any failure it
		// raises propagates as it stands.
		setFieldCacheFlush( FieldCacheFlushEnum.parseFieldCacheFlush(parmValue) );
		dc.exit();
	}
	private boolean isFieldCacheFlushDefault(){
		// Compared by reference against the NEVER constant that init assigns.
		return fieldCacheFlush == FieldCacheFlushEnum.NEVER;
	}

	/** Setter and getter methods for the TocEntries parm */
	public int getTocEntriesSize(){
		// writeObjects, isDefault and toReportString all take their entry count from this size.
		DebugContext dc = getTocEntriesSizeContext;dc.entry();
		int ret = tocEntries.size();
		dc.exit(ret);
		return ret;
	}
	public java.util.Enumeration getTocEntriesKeys(){
		DebugContext dc = getTocEntriesKeysContext;dc.entry();
		dc.exit();
		// The exit trace is logged before the key enumeration is obtained, and the enumeration
		// comes directly from the HashArray.
		return tocEntries.keys();
	}
	/**
	 * Unlike the other entry accessors, getTocEntriesValues, getTocEntryKey and getTocEntryIndex
	 * are not traced.
	 */
	public java.util.Iterator getTocEntriesValues(){
		return tocEntries.elements();
	}
	public Object getTocEntryKey( int index ){
		return tocEntries.getKeyFor(index);
	}
	public int getTocEntryIndex( Object key ) {
		return tocEntries.getIndexFor( key );
	}
	/**
	 * Looks up by position, in the same order that getTocEntryKey and toReportString use.
	 */
	public TocSortChildrenParm getTocEntry( int index ){
		DebugContext dc = getTocEntriesContext;dc.entry();
		TocSortChildrenParm ret = (TocSortChildrenParm)tocEntries.get(index);
		dc.exit(ret);
		return ret;
	}
	/**
	 * The entry is filed at index under the key returned by its own getPoKey. value must be a
	 * TocXftEntryParmHandler, or the cast throws ClassCastException.
	 */
	public void putTocEntry( TocSortChildrenParm value, int index ) throws ParmException{
		DebugContext dc = putTocEntriesContext;dc.entry();
		tocEntries.put( ((TocXftEntryParmHandler)value).getPoKey(), value, index );
		dc.exit();
	}
	public void removeTocEntry( int index ){
		DebugContext dc = removeTocEntriesContext;dc.entry();
		tocEntries.remove( index );
		dc.exit();
	}
	/**
	 * Looks up by key and traces under the same context as getTocEntry.
	 */
	public TocSortChildrenParm getTocEntryByKey( String key ){
		DebugContext dc = getTocEntriesContext;dc.entry();
		TocSortChildrenParm ret = (TocSortChildrenParm)tocEntries.get( key );
		dc.exit(ret);
		return ret;
	}
	/**
	 * Adds with no index, under the entry's getPoKey, and has the same TocXftEntryParmHandler cast
	 * rule as putTocEntry. applyParmObjectByName uses this path for every entry it reads.
	 */
	public void addTocEntry( TocSortChildrenParm value) throws ParmException{
		DebugContext dc = putTocEntriesContext;dc.entry();
		tocEntries.put( ((TocXftEntryParmHandler)value).getPoKey(), value );
		dc.exit();
	}
	public void removeTocEntryByKey( String key ){
		DebugContext dc = removeTocEntriesContext;dc.entry();
		tocEntries.remove( key );
		dc.exit();
	}
	/**
	 * Empties the list in place. Afterwards isDefault depends only on the primitive settings and
	 * the superclass.
	 */
	public void clearTocEntries(){
		DebugContext dc = clearTocEntriesContext;dc.entry();
		tocEntries.clear();
		dc.exit();
	}

	/** Setter and getter methods for the TocAppend parm */
	public boolean isAppend(){
		DebugContext dc = getAppendContext;dc.entry();
		boolean ret = append;
		dc.exit(ret);
		return ret;
	}
	public void setAppend(boolean tocAppend) throws ParmException{
		DebugContext dc = setAppendContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + tocAppend); }
		append = tocAppend;
		dc.exit();
	}
	/**
	 * If BooleanParser throws NumberFormatException, it becomes a ParmException carrying
	 * INVALID_BOOLEAN, the name TocAppend and the raw text, and append is left unchanged.
	 */
	private void parseAppend(String parmValue) throws ParmException{
		DebugContext dc = parseAppendContext;dc.entry();
		try{
			setAppend( BooleanParser.parseBoolean( parmValue) );
		} catch( NumberFormatException nfe ){
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "TocAppend", parmValue) );
		}
		dc.exit();
	}
	private boolean isAppendDefault(){
		// false is both the init value and the appendInfo default, so tocAppend is written only
		// when it is true.
		return append == false;
	}

	/** Setter and getter methods for the ReportLevel parm */
	public int getReportLevel(){
		DebugContext dc = getReportLevelContext;dc.entry();
		int ret = reportLevel;
		dc.exit(ret);
		return ret;
	}
	public void setReportLevel(int reportLevel) throws ParmException{
		DebugContext dc = setReportLevelContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + reportLevel); }
		this.reportLevel = reportLevel;
		dc.exit();
	}
	/**
	 * Converts the same way as parseNextEntryId and reports failures under ReportLevel. No range
	 * check follows, so "7" is stored as 7.
	 */
	private void parseReportLevel(String parmValue) throws ParmException{
		DebugContext dc = parseReportLevelContext;dc.entry();
		try{
			setReportLevel( IntegerParser.parseInt(parmValue) );
		} catch( NumberFormatException nfe ){
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "ReportLevel", parmValue) );
		}
		dc.exit();
	}
	private boolean isReportLevelDefault(){
		return reportLevel == 0;
	}

	/** Setter and getter methods for the RootFontName parm */
	public String getRootFontName(){
		DebugContext dc = getRootFontNameContext;dc.entry();
		String ret = rootFontName;
		dc.exit(ret);
		return ret;
	}
	/**
	 * Any font name is stored as given. A null makes isRootFontNameDefault and equals throw
	 * NullPointerException, because both call equals on it.
	 */
	public void setRootFontName(String RootFontName) throws ParmException{
		DebugContext dc = setRootFontNameContext;dc.entry();
		if ( dc.isEnabled(5) ) { dc.log(5, "value = " + RootFontName); }
		rootFontName = RootFontName;
		dc.exit();
	}
	private void parseRootFontName(String parmValue) throws ParmException{
		DebugContext dc = parseRootFontNameContext;dc.entry();
		setRootFontName( parmValue );
		dc.exit();
	}
	private boolean isRootFontNameDefault(){
		// Must stay equal to the value init assigns and to the rootFontNameInfo default.
		return rootFontName.equals("Default-Proportional");
	}

	//-------------------------------------------------------------------------
	// Look up parms of this object by their name.

	public Object getParmByName(String parmName) {
		// Returns the primitive settings as text, for example reportLevel 2 as "2" and append as
		// "false". For tocEntries it returns the live HashArray, not a copy.
		Object ret = null;

		if ( parmName.equalsIgnoreCase("tocRootText") ){ ret = rootText; }
		else if ( parmName.equalsIgnoreCase("tocNextEntryID") ){ ret = nextEntryId+""; }
		else if ( parmName.equalsIgnoreCase("tocSortChildren") ){ ret = sortChildren.toString(); }
		else if ( parmName.equalsIgnoreCase("fieldCacheFlush") ){ ret = fieldCacheFlush.toString(); }
		else if ( parmName.equalsIgnoreCase("tocEntries") ){ ret = tocEntries; }
		else if ( parmName.equalsIgnoreCase("tocAppend") ){ ret = append+""; }
		else if ( parmName.equalsIgnoreCase("reportLevel") ){ ret = reportLevel+""; }
		else if ( parmName.equalsIgnoreCase("rootFontName") ){ ret = rootFontName; }

		// A null result also falls through to the superclass. A null rootText or rootFontName is
		// therefore answered by ParmHandler.getParmByName, not returned as null from here.
		if (ret == null){
			ret = super.getParmByName(parmName);
		}

		return ret;
	}

	public IParmInfo getParmInfo() {
		// Returns the one static TocXftBuilderParmInfo that every handler of this class shares.
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String parmName) {
		PropertyInfo ret = null;

		// Each name maps, ignoring case, to one of the static PropertyInfo objects declared at the
		// top of this class. Every handler shares these objects.
		if ( parmName.equalsIgnoreCase("tocRootText") ){ ret = rootTextInfo; }
		else if ( parmName.equalsIgnoreCase("tocNextEntryID") ){ ret = nextEntryIdInfo; }
		else if ( parmName.equalsIgnoreCase("tocSortChildren") ){ ret = sortChildrenInfo; }
		else if ( parmName.equalsIgnoreCase("fieldCacheFlush") ){ ret = fieldCacheFlushInfo; }
		else if ( parmName.equalsIgnoreCase("tocEntries") ){ ret = tocEntriesInfo; }
		else if ( parmName.equalsIgnoreCase("tocAppend") ){ ret = appendInfo; }
		else if ( parmName.equalsIgnoreCase("reportLevel") ){ ret = reportLevelInfo; }
		else if ( parmName.equalsIgnoreCase("rootFontName") ){ ret = rootFontNameInfo; }

		if ( ret == null ){
			ret = super.getParmInfoByName(parmName);
		}

		return ret;
	}

	public boolean isStandardStyle(){
		// This class always reports true, whatever its settings hold.
		return true;
	}

	public ParmHandler getParmObjectByName(String parmName) {
		ParmHandler ret = null;

		// A new empty TocSortChildrenParm is returned for every tocEntries element, so each entry read gets its
		// own instance. It is filled in and then handed to applyParmObjectByName.
		if ( parmName.equalsIgnoreCase("tocEntries") ){ ret = new TocSortChildrenParm(); }

		// Any name other than tocEntries is left to ParmHandler.getParmObjectByName.
		if (ret == null){
			ret = super.getParmObjectByName(parmName);
		}
		return ret;
	}

	public void applyParmObjectByName(String parmName, ParmHandler value) throws ParmException {
		// A filled tocEntries element is cast to TocSortChildrenParm and filed by addTocEntry
		// under its getPoKey. Any other name goes to ParmHandler.
		if ( parmName.equalsIgnoreCase("tocEntries") ){ addTocEntry( (TocSortChildrenParm)value ); }

		else {
			super.applyParmObjectByName(parmName, value);
		}
	}

	/** Return the name we're using to write ourself out as */
	public String getParmDefaultNode(){
		// toWriter uses this name whenever it is given no element name, so changing it renames
		// every element written that way.
		return "TocXftBuilder";
	}
}
