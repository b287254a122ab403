/*
 * Holds the settings for one index writer: an enabled flag, an indexer name, a writer type chosen
 * from four listed names, a custom writer class name and four nested option objects. String values
 * arrive through setParmByName, which routes each known name to a parse method and then a typed
 * setter, while nested objects are replaced through applyParmObjectByName. toWriter serializes by
 * opening an element, writing non-default primitives as attributes, then nested objects as child
 * elements, then closing the element. isDefault, equals and toReportString check the same eight
 * fields, and those methods and clone each finish by calling the superclass version.
 */
package com.selverix.d2e.xdc.component.indexwriter.parm;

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
 * Every name-based lookup, setter dispatch, write, compare and report handles this class's own
 * fields first and then hands anything it does not recognise, or anything left over, to
 * ParmHandler, so inherited settings take part as well.
 */
public abstract class IndexWriterParmHandler extends ParmHandler {

	/**
	 * Property descriptors returned by getParmInfoByName; the defaults given here ("true", "",
	 * "ONDEMAND", "") match what init assigns and what the is*Default checks compare against, so a
	 * change to one default must be made in all three places.
	 */
	static final PropertyInfo enabledProperty = PropertyInfo.newBoolean("Enabled", 0, "true", "Enable or disable the writing of this index.");
	static final PropertyInfo indexerNameProperty = PropertyInfo.newString("IndexerName", 0, "", "The name of the indexer component that this writer gets it's data from.  If blank, this writer will use the first indexer component registered.", StringTypeEnum.ANY);
	/**
	 * The allowed values are listed by name and the enum class is named as a string rather than
	 * referenced, so the four names here must be kept in step with IndexWriterTypeEnum by hand.
	 */
	static final PropertyInfo indexWriterTypeProperty = PropertyInfo.newEnum("IndexWriterType", 0, new String[]{"ONDEMAND", "XML", "FILENET", "CUSTOM"}, "com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterTypeEnum", "ONDEMAND", "Option to control which type of index to write.");
	static final PropertyInfo onDemandOptionsProperty = PropertyInfo.newObject("OnDemandOptions", 0, "com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandlerBase", "The options for the OnDemand index.");
	static final PropertyInfo xmlOptionsProperty = PropertyInfo.newObject("XmlOptions", 0, "com.selverix.d2e.xdc.component.indexwriter.parm.XmlIndexWriterEntry", "The options for the XML index.");
	static final PropertyInfo fileNetOptionsProperty = PropertyInfo.newObject("FileNetOptions", 0, "com.selverix.d2e.xdc.component.indexwriter.parm.FileNetIndexWriterParmHandler", "The options for the FileNet index.");
	static final PropertyInfo customWriterClassProperty = PropertyInfo.newString("CustomWriterClass", 0, "", "The package and classname of the custom index writer.", StringTypeEnum.ANY);
	static final PropertyInfo customWriterSettingProperty = PropertyInfo.newObject("CustomWriterSetting", 0, "com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmExtension", "The options your custom index writer.");
	
	/**
	 * One debug context per method, fetched once when the class loads; each method brackets its
	 * work with entry and exit, and the setters build their log text only when level 5 is enabled,
	 * so the string concatenation costs nothing when tracing is off.
	 */
	private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.init");
	private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setParmByName");
	private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.writeXml");
	private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.toString");
	private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.clone");
	private static final DebugContext getEnabledDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getEnabled");
	private static final DebugContext setEnabledDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setEnabled");
	private static final DebugContext parseEnabledDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.parseEnabled");
	private static final DebugContext getIndexerNameDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getIndexerName");
	private static final DebugContext setIndexerNameDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setIndexerName");
	private static final DebugContext parseIndexerNameDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.parseIndexerName");
	private static final DebugContext getIndexWriterTypeDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getIndexWriterType");
	private static final DebugContext setIndexWriterTypeDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setIndexWriterType");
	private static final DebugContext parseIndexWriterTypeDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.parseIndexWriterType");
	private static final DebugContext getOnDemandOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getOnDemandOptions");
	private static final DebugContext setOnDemandOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setOnDemandOptions");
	private static final DebugContext getXmlOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getXmlOptions");
	private static final DebugContext setXmlOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setXmlOptions");	
	private static final DebugContext getFileNetOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getFileNetOptions");
	private static final DebugContext setFileNetOptionsDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setFileNetOptions");
	private static final DebugContext getCustomWriterClassDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getCustomWriterClass");
	private static final DebugContext setCustomWriterClassDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setCustomWriterClass");
	private static final DebugContext parseCustomWriterClassDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.parseCustomWriterClass");
	private static final DebugContext getCustomWriterSettingDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.getCustomWriterSetting");
	private static final DebugContext setCustomWriterSettingDebugContext = Debug.getDC("com.selverix.d2e.xdc.component.indexwriter.parm.IndexWriterParmHandler.setCustomWriterSetting");
	
	/**
	 * Applied before this element is started and again after each nested object is written,
	 * because a nested toWriter may install its own tips on the shared writer.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	
	protected boolean enabled;
	protected String indexerName;
	protected IndexWriterTypeEnum indexWriterType;
	/**
	 * The nested option objects are created by field initializers, which run before the
	 * constructor body, so they already exist when init is called and are reset in place rather
	 * than replaced; only the public setters or applyParmObjectByName can make them null, and
	 * every later use checks for null first.
	 */
	protected IndexWriterParmHandlerBase onDemandOptions = new IndexWriterParmHandlerBase();
	protected XmlIndexWriterEntry xmlOptions = new XmlIndexWriterEntry() ;
	protected FileNetIndexWriterParmHandler fileNetOptions = new FileNetIndexWriterParmHandler(); 
	protected String customWriterClass;
	protected IndexWriterParmExtension customWriterSetting = new IndexWriterParmExtension();
	
	/**
	 * A single shared descriptor for the whole class, handed out by getParmInfo.
	 */
	public static final IndexWriterParmInfo parmInfo = new IndexWriterParmInfo();
	
	
	/**
	 * Calling init here gives a new instance the same values that a later call to init would
	 * restore.
	 */
	public IndexWriterParmHandler() {
		super();
		init();
	}
	
	public void init() {
		DebugContext dc = initDebugContext;
		dc.entry();
		super.init();
		// These three values and the empty customWriterClass are the defaults that isDefault and
		// writePrimatives test for, so a freshly initialised handler reports itself as default as
		// long as its nested objects do too.
		enabled = true;
		indexerName = "";
		indexWriterType = IndexWriterTypeEnum.ONDEMAND;
		// Each nested object is reset through its own init, keeping the same instance so that
		// anyone holding a reference to it sees the reset values.
		if( onDemandOptions != null ) {
			((OnDemandIndexWriterParmHandler)onDemandOptions).init();
		}
		if( xmlOptions != null ) {
			((XmlIndexWriterParmHandler)xmlOptions).init();
		}
		if( fileNetOptions != null ) {
			((FileNetIndexWriterParmBase)fileNetOptions).init();
		}
		customWriterClass = "";
		if( customWriterSetting != null ) {
			((WriterSettingsParmHandler)customWriterSetting).init();
		}
		dc.exit();
	}
	
	/**
	 * Names are matched without regard to case, so "INDEXWRITERTYPE" with value "XML" goes to
	 * parseIndexWriterType and then IndexWriterTypeEnum.fromString. Only the four primitive
	 * settings are handled here; nested objects cannot be set from a string, and any other name,
	 * including "XmlOptions", is passed to the superclass.
	 */
	public void setParmByName(String a_name, String a_stringValue) throws ParmException {
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		if( dc.isEnabled(5)) {
			dc.log(5, "name=" + a_name + " : value=" + a_stringValue);
		}
		if( a_name.equalsIgnoreCase("Enabled")) {
			parseEnabled(a_stringValue);
		} else if( a_name.equalsIgnoreCase("IndexerName")) {
			parseIndexerName(a_stringValue);
		} else if( a_name.equalsIgnoreCase("IndexWriterType")) {
			parseIndexWriterType(a_stringValue);
		} else if( a_name.equalsIgnoreCase("CustomWriterClass")) {
			parseCustomWriterClass(a_stringValue);
		} else {
			super.setParmByName(a_name, a_stringValue);
		}
		dc.exit();
	}
	
	/*
	* A method to write the contents of the parm handler to a parm object writer
	*/
	public void toWriter(IParmObjectWriter obj, boolean isOwner, String hierarchy) throws IOException {
		/*
		* If the hierarchy parameter is empty, use the default node name as the hierarchy
		*/
	
		String myName;
		// A null or empty hierarchy falls back to getParmDefaultNode, so a top-level call writes
		// an element named "IndexWriter".
		if (hierarchy == null || hierarchy.length() == 0) {
			myName = getParmDefaultNode();
		} else {
			myName = hierarchy;
		}

		// Set before startElement so that this element's attributes use the multi-line layout.
		obj.setWritingTips(writingTips);
		// As owner, the element also carries the runtime class name, which for a subclass is the
		// subclass's name rather than this class's name; nested objects are always written with
		// isOwner false and therefore carry no class name.
		if (isOwner)
		{
			obj.startElement(myName, this.getClass().getName());
		}
		else
		{
			obj.startElement(myName);
		}

		/*
		* call to method to write out the primitive data elements
		*/
		writePrimatives(obj);
		
		/*
		* call to method to write out other objects
		*/
		writeObjects(obj);

		// Closes the element under the same name that was opened, so a caller-supplied hierarchy
		// is used on both ends.
		obj.endElement(myName);
	}
	
	/**
	* A method to write out the primative data elements of this 
	* class to the writer.  Note that the super classes data
	* elements should also be written.
	*/
	protected void writePrimatives(IParmObjectWriter obj) throws IOException
	{
		/*
		* if the writer wants default values 
		* or the value of the field is not equal to the default value, write the field
		*/
		boolean wantsDefaults = obj.wantsDefaults();
		// An attribute is skipped when its value equals the default and the writer has not asked
		// for defaults; for example, with enabled true and wantsDefaults false nothing is written,
		// while enabled false writes enabled="false".
		if(wantsDefaults || !isEnabledDefault())
		{
			obj.writePrimativeAsAttribute("enabled", getEnabled() + "");
		}	
		if(wantsDefaults || !isIndexerNameDefault())
		{
			obj.writePrimativeAsAttribute("indexerName", getIndexerName());
		}	
		if(wantsDefaults || !isIndexWriterTypeDefault())
		{
			obj.writePrimativeAsAttribute("indexWriterType", getIndexWriterType().toString());
		}	
		if(wantsDefaults || !isCustomWriterClassDefault())
		{
			obj.writePrimativeAsAttribute("customWriterClass", getCustomWriterClass());
		}	
		// The superclass attributes are written after this class's own, so they follow them within
		// the same element.
		super.writePrimatives(obj);
	}
	
	/**
	* A method to write out the parm objects that are properties of this class
	*/
	protected void writeObjects(IParmObjectWriter obj) throws IOException
	{
		// Each nested object is written under a fixed child name such as "xmlOptions", is skipped
		// when it is null, and is also skipped when it is default unless the writer asks for
		// default objects; the tips are restored after each one so the next sibling and the
		// superclass objects keep this class's layout.
		boolean wantsDefaultObjects = obj.wantsDefaultObjects();
		if(onDemandOptions != null && (wantsDefaultObjects || !((OnDemandIndexWriterParmHandler)getOnDemandOptions()).isDefault())) {
			((OnDemandIndexWriterParmHandler)getOnDemandOptions()).toWriter(obj, false, "onDemandOptions");
			obj.setWritingTips(writingTips);
		}
		if(xmlOptions != null && (wantsDefaultObjects || !((XmlIndexWriterParmHandler)getXmlOptions()).isDefault())) {
			((XmlIndexWriterParmHandler)getXmlOptions()).toWriter(obj, false, "xmlOptions");
			obj.setWritingTips(writingTips);
		}
		if(fileNetOptions != null && (wantsDefaultObjects || !((FileNetIndexWriterParmBase)getFileNetOptions()).isDefault())) {
			((FileNetIndexWriterParmBase)getFileNetOptions()).toWriter(obj, false, "fileNetOptions");
			obj.setWritingTips(writingTips);
		}
		if(customWriterSetting != null && (wantsDefaultObjects || !((WriterSettingsParmHandler)getCustomWriterSetting()).isDefault())) {
			((WriterSettingsParmHandler)getCustomWriterSetting()).toWriter(obj, false, "customWriterSetting");
			obj.setWritingTips(writingTips);
		}
		super.writeObjects(obj);
	}
	
	/**
	 * Returns at the first field that differs from its default; a null nested object counts as
	 * default, and the superclass has the last word only when every field here matches.
	 */
	public boolean isDefault() {
		if (!isEnabledDefault()) return false;
		if (!isIndexerNameDefault()) return false;
		if (!isIndexWriterTypeDefault()) return false;
		if (!isCustomWriterClassDefault()) return false;
		if (onDemandOptions != null && !((OnDemandIndexWriterParmHandler)getOnDemandOptions()).isDefault()) return false;
		if (xmlOptions != null && !((XmlIndexWriterParmHandler)getXmlOptions()).isDefault()) return false;
		if (fileNetOptions != null && !((FileNetIndexWriterParmBase)getFileNetOptions()).isDefault()) return false;
		if (customWriterSetting != null && !((WriterSettingsParmHandler)getCustomWriterSetting()).isDefault()) return false;
		return super.isDefault();
	}
	
	/**
	 * The enabled flag and the writer type are compared by value and identity, the strings and
	 * nested objects by their own equals. Any instance of a subclass can be equal to this one,
	 * since only instanceof is checked before the field comparisons and the superclass check.
	 */
	public boolean equals(Object parm) {
		if (parm == null) {
			return false;
		}
		if (!(parm instanceof IndexWriterParmHandler)) {
			return false;
		}
		IndexWriterParmHandler p = (IndexWriterParmHandler)parm;
		if (enabled != p.enabled) { return false; }; 		
		if (!indexerName.equals(p.indexerName)) { return false; }; 		
		if (indexWriterType != p.indexWriterType) { return false; }; 		
		if (!((OnDemandIndexWriterParmHandler)onDemandOptions).equals(p.onDemandOptions)) { return false; } 		
		if (!((XmlIndexWriterParmHandler)xmlOptions).equals(p.xmlOptions)) { return false; } 		
		if (!((FileNetIndexWriterParmBase)fileNetOptions).equals(p.fileNetOptions)) { return false; } 		
		if (!customWriterClass.equals(p.customWriterClass)) { return false; }; 		
		if (!((WriterSettingsParmHandler)customWriterSetting).equals(p.customWriterSetting)) { return false; } 		
		return super.equals(parm);
	}
	
	/**
	 * Starts with an empty buffer and delegates to the two-argument form, which does all the
	 * formatting.
	 */
	public String toReportString(int indentDepth) {
		StringBuffer s = new StringBuffer(); 
    	return toReportString(indentDepth, s).toString(); 
	}
	
	/**
	 * Writes one line per setting, each indented by indentDepth, and nests each option object's
	 * report at indentDepth+4; for example, depth 2 gives "Enabled = true" indented by 2 and the
	 * lines for XmlOptions' own fields indented by 6.
	 */
	public StringBuffer toReportString(int indentDepth, StringBuffer s) {
		DebugContext dc = toStringDebugContext;
		dc.entry();

		fillWithIndentation(s, indentDepth);
		s.append("Enabled = ");
		s.append(getEnabled());
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		s.append("IndexerName = ");
		s.append(getIndexerName());
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		s.append("IndexWriterType = ");
		s.append(getIndexWriterType().toString());
		s.append(ParmHandler.LINE_SEPARATOR);
		// This indentation is used by whichever comes next, the "...Options..." header or the "=
		// null" line, so both line up with the settings above them.
		fillWithIndentation(s, indentDepth);
		if (onDemandOptions != null ) {
			s.append("OnDemandOptions...");
			s.append(ParmHandler.LINE_SEPARATOR);
			((OnDemandIndexWriterParmHandler)getOnDemandOptions()).toReportString(indentDepth+4, s);
		} else {
			s.append("OnDemandOptions = null");
		}
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		if (xmlOptions != null ) {
			s.append("XmlOptions...");
			s.append(ParmHandler.LINE_SEPARATOR);
			((XmlIndexWriterParmHandler)getXmlOptions()).toReportString(indentDepth+4, s);
		} else {
			s.append("XmlOptions = null");
		}	
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		if (fileNetOptions != null ) {
			s.append("FileNetOptions...");
			s.append(ParmHandler.LINE_SEPARATOR);
			((FileNetIndexWriterParmBase)getFileNetOptions()).toReportString(indentDepth+4, s);
		} else {
			s.append("FileNetOptions = null");
		}
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		s.append("CustomWriterClass = ");
		s.append(getCustomWriterClass());
		s.append(ParmHandler.LINE_SEPARATOR);
		fillWithIndentation(s, indentDepth);
		if (customWriterSetting != null ) {
			s.append("CustomWriterSetting...");
			s.append(ParmHandler.LINE_SEPARATOR);
			((WriterSettingsParmHandler)getCustomWriterSetting()).toReportString(indentDepth+4, s);
		} else {
			s.append("CustomWriterSetting = null");
		}
		// The superclass report is appended to the same buffer at the same depth after this
		// class's lines.
		super.toReportString(indentDepth, s);
		dc.exit();
		return s;
	}
	
	/**
	 * Strings and the enum are immutable, so only the four nested objects need copies of their
	 * own; after this method the copy and the original can be changed independently through those
	 * objects.
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDebugContext;
		dc.entry();
		IndexWriterParmHandler copy = (IndexWriterParmHandler)super.clone();
		// deep copy the nested option objects
		if (onDemandOptions != null ) {	copy.onDemandOptions = (IndexWriterParmHandlerBase)((OnDemandIndexWriterParmHandler)onDemandOptions).clone(); }
		// A null nested object is skipped here, so the copy keeps whatever value the superclass
		// clone gave that field.
		if (xmlOptions != null ) {	copy.xmlOptions = (XmlIndexWriterEntry)((XmlIndexWriterParmHandler)xmlOptions).clone(); }
		if (fileNetOptions != null ) {	copy.fileNetOptions = (FileNetIndexWriterParmHandler)((FileNetIndexWriterParmBase)fileNetOptions).clone(); }
		if (customWriterSetting != null ) {	copy.customWriterSetting = (IndexWriterParmExtension)((WriterSettingsParmHandler)customWriterSetting).clone(); }
		dc.exit();
		return copy;
	}
	
	/**
	 * The result is passed to exit so that tracing records the value returned; the other getters
	 * follow the same pattern.
	 */
	public boolean getEnabled() {
		DebugContext dc = getEnabledDebugContext;
		dc.entry();
		boolean result = enabled;
		dc.exit(result);
		return result;
	}
	
	public void setEnabled(boolean a_value) throws ParmException {
		DebugContext dc = setEnabledDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + a_value);
		}
		enabled = a_value;
		dc.exit();	
		return;
	}
	
	/**
	 * A NumberFormatException from BooleanParser is rethrown as a ParmException with
	 * INVALID_BOOLEAN, carrying the setting name "Enabled" and the raw text so the caller can
	 * report which input was bad.
	 */
	private void parseEnabled(String a_value) throws ParmException {
		DebugContext dc = parseEnabledDebugContext;
		dc.entry();
		try {
			setEnabled(BooleanParser.parseBoolean(a_value));
		} catch (java.lang.NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", a_value));
		}
		dc.exit();	
		return;
	}
	
	/**
	 * True is the default, matching init and the "true" in enabledProperty.
	 */
	private boolean isEnabledDefault() {
		return enabled == true;
	}
	
	public String getIndexerName() {
		DebugContext dc = getIndexerNameDebugContext;
		dc.entry();
		String result = indexerName;
		dc.exit(result);
		return result;
	}
	
	public void setIndexerName(String a_value) throws ParmException {
		DebugContext dc = setIndexerNameDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + a_value);
		}
		indexerName = a_value;
		dc.exit();	
		return;
	}
	
	/**
	 * The text is stored as given with no checks; an empty string is the default value.
	 */
	private void parseIndexerName(String a_value) throws ParmException {
		DebugContext dc = parseIndexerNameDebugContext;
		dc.entry();
		setIndexerName(a_value);
		dc.exit();	
		return;
	}
	
	private boolean isIndexerNameDefault() {
		// Called on the field, so it compares the stored name with the empty string.
		return indexerName.equals("");
	}
	
	public IndexWriterTypeEnum getIndexWriterType() {
		DebugContext dc = getIndexWriterTypeDebugContext;
		dc.entry();
		IndexWriterTypeEnum result = indexWriterType;
		dc.exit(result);
		return result;
	}
	
	public void setIndexWriterType(IndexWriterTypeEnum a_value) throws ParmException {
		DebugContext dc = setIndexWriterTypeDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + a_value);
		}
		indexWriterType = a_value;
		dc.exit();	
		return;
	}
	
	/**
	 * Whether unknown text is rejected, and how, depends on IndexWriterTypeEnum.fromString; this
	 * method only stores what that call returns.
	 */
	private void parseIndexWriterType(String a_value) throws ParmException {
		DebugContext dc = parseIndexWriterTypeDebugContext;
		dc.entry();
		setIndexWriterType(IndexWriterTypeEnum.fromString(a_value));
		dc.exit();	
		return;
	}
	
	private boolean isIndexWriterTypeDefault() {
		// ONDEMAND is the default, matching init and indexWriterTypeProperty.
		return indexWriterType == IndexWriterTypeEnum.ONDEMAND;
	}
	
	public IndexWriterParmHandlerBase getOnDemandOptions() {
		DebugContext dc = getOnDemandOptionsDebugContext;
		dc.entry();
		IndexWriterParmHandlerBase result = onDemandOptions;
		dc.exit(result);
		return result;
	}
		
	/**
	 * Accepts null; once an option object is null, writeObjects, isDefault, toReportString and
	 * clone all skip it.
	 */
	public void setOnDemandOptions(IndexWriterParmHandlerBase a_value) {
		DebugContext dc = setOnDemandOptionsDebugContext;
		dc.entry();
		onDemandOptions = (IndexWriterParmHandlerBase)a_value;
		dc.exit(a_value);
		return;
	}
	
	public XmlIndexWriterEntry getXmlOptions() {
		DebugContext dc = getXmlOptionsDebugContext;
		dc.entry();
		XmlIndexWriterEntry result = xmlOptions;
		dc.exit(result);
		return result;
	}

	public void setXmlOptions(XmlIndexWriterEntry a_value) {
		DebugContext dc = setXmlOptionsDebugContext;
		dc.entry();
		xmlOptions = (XmlIndexWriterEntry)a_value;
		dc.exit(a_value);	
		return;
	}
	
	
	
	/**
	 * Returns the live nested object, not a copy, so changes made through it alter this handler.
	 */
	public FileNetIndexWriterParmHandler getFileNetOptions() {
		DebugContext dc = getFileNetOptionsDebugContext;
		dc.entry();
		FileNetIndexWriterParmHandler result = fileNetOptions;
		dc.exit(result);
		return result;
	}
	
	public void setFileNetOptions(FileNetIndexWriterParmHandler a_value) {
		DebugContext dc = setFileNetOptionsDebugContext;
		dc.entry();
		fileNetOptions = a_value;
		dc.exit(a_value);	
		return;
	}
	
	public String getCustomWriterClass() {
		DebugContext dc = getCustomWriterClassDebugContext;
		dc.entry();
		String result = customWriterClass;
		dc.exit(result);
		return result;
	}
	
	/**
	 * The name is stored as given; nothing in this method checks that it refers to a loadable
	 * class.
	 */
	public void setCustomWriterClass(String a_value) throws ParmException {
		DebugContext dc = setCustomWriterClassDebugContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + a_value);
		}
		customWriterClass = a_value;
		dc.exit();	
		return;
	}
	
	private void parseCustomWriterClass(String a_value) throws ParmException {
		DebugContext dc = parseCustomWriterClassDebugContext;
		dc.entry();
		setCustomWriterClass(a_value);
		dc.exit();	
		return;
	}
	
	/**
	 * An empty class name is the default, so writePrimatives leaves the attribute out when no
	 * custom writer is named.
	 */
	private boolean isCustomWriterClassDefault() {
		return customWriterClass.equals("");
	}
	
	public IndexWriterParmExtension getCustomWriterSetting() {
		DebugContext dc = getCustomWriterSettingDebugContext;
		dc.entry();
		IndexWriterParmExtension result = customWriterSetting;
		dc.exit(result);
		return result;
	}
	
	public void setCustomWriterSetting(IndexWriterParmExtension a_value) {
		DebugContext dc = setCustomWriterSettingDebugContext;
		dc.entry();
		customWriterSetting = a_value;
		dc.exit(a_value);	
		return;
	}
	
	/**
	 * Names match without regard to case, so "Enabled" and "enabled" both work. The flag comes
	 * back as the text "true" or "false", the type as its toString, and the nested objects as live
	 * references. A null result, whether from an unknown name or a field that holds null, is
	 * passed on to the superclass lookup.
	 */
	public Object getParmByName(String a_name) {
		Object result = null;
		if( a_name.equalsIgnoreCase("enabled") ) {
			result = enabled +"";
		} else if( a_name.equalsIgnoreCase("indexerName") ) {
			result = indexerName;
		} else if( a_name.equalsIgnoreCase("indexWriterType") ) {
			result = indexWriterType.toString();
		} else if( a_name.equalsIgnoreCase("onDemandOptions") ) {
			result = onDemandOptions;
		} else if( a_name.equalsIgnoreCase("xmlOptions") ) {
			result = xmlOptions;
		} else if( a_name.equalsIgnoreCase("fileNetOptions") ) {
			result = fileNetOptions;
		} else if( a_name.equalsIgnoreCase("customWriterClass") ) {
			result = customWriterClass;
		} else if( a_name.equalsIgnoreCase("customWriterSetting") ) {
			result = customWriterSetting;
		}
		if( result == null) {
			result = super.getParmByName(a_name);
		}
		return result;
	}
	
	public IParmInfo getParmInfo() {
		return parmInfo;
	}
	
	/**
	 * Same name matching and superclass fallback as getParmByName, but returns the static
	 * descriptor for the setting instead of its current value.
	 */
	public PropertyInfo getParmInfoByName(String a_name) {
		PropertyInfo result = null;
		if( a_name.equalsIgnoreCase("enabled") ) {
			result = enabledProperty;
		} else if( a_name.equalsIgnoreCase("indexerName") ) {
			result = indexerNameProperty;
		} else if( a_name.equalsIgnoreCase("indexWriterType") ) {
			result = indexWriterTypeProperty;
		} else if( a_name.equalsIgnoreCase("onDemandOptions") ) {
			result = onDemandOptionsProperty;
		} else if( a_name.equalsIgnoreCase("xmlOptions") ) {
			result = xmlOptionsProperty;
		} else if( a_name.equalsIgnoreCase("fileNetOptions") ) {
			result = fileNetOptionsProperty;
		} else if( a_name.equalsIgnoreCase("customWriterClass") ) {
			result = customWriterClassProperty;
		} else if( a_name.equalsIgnoreCase("customWriterSetting") ) {
			result = customWriterSettingProperty;
		}
		if( result == null) {
			result = super.getParmInfoByName(a_name);
		}
		return result;
	}
	
	public boolean isStandardStyle() {
		return true;
	}
	
	/**
	 * Only the four nested option objects can be looked up here; a primitive name, or a nested
	 * object that is currently null, falls through to the superclass.
	 */
	public ParmHandler getParmObjectByName(String a_name) {
		ParmHandler result = null;
		if( a_name.equalsIgnoreCase("onDemandOptions") ) {
			result = onDemandOptions;
		} else if( a_name.equalsIgnoreCase("xmlOptions") ) {
			result = xmlOptions;
		} else if( a_name.equalsIgnoreCase("fileNetOptions") ) {
			result = fileNetOptions;
		} else if( a_name.equalsIgnoreCase("customWriterSetting") ) {
			result = customWriterSetting;
		}
		if( result == null) {
			result = super.getParmObjectByName(a_name);
		}
		return result;
	}
	
	/**
	 * Each object is cast to the declared type of its field before the setter runs, so an object
	 * of the wrong type raises a ClassCastException and the field keeps its old value.
	 */
	public void applyParmObjectByName(String a_name, ParmHandler a_parmObject) throws ParmException {
		if( a_name.equalsIgnoreCase("onDemandOptions") ) {
			setOnDemandOptions((IndexWriterParmHandlerBase)a_parmObject);
		} else if( a_name.equalsIgnoreCase("xmlOptions") ) {
			setXmlOptions((XmlIndexWriterEntry)a_parmObject);
		} else if( a_name.equalsIgnoreCase("fileNetOptions") ) {
			setFileNetOptions((FileNetIndexWriterParmHandler)a_parmObject);
		} else if( a_name.equalsIgnoreCase("customWriterSetting") ) {
			setCustomWriterSetting((IndexWriterParmExtension)a_parmObject);
		} else {
			super.applyParmObjectByName(a_name, a_parmObject);
		}
	}
	
	/**
	 * Used by toWriter as the element name when no hierarchy is supplied.
	 */
	public String getParmDefaultNode() {
		return "IndexWriter";
	}
}
