/*
 * Holds the resource-group extraction options for an AFP parser component. It has one output
 * resource-group file list, five export switches (overlays, page segments, fonts, form
 * definitions, page definitions) each paired with its own destination file list, and a No5A
 * switch. Configuration text reaches the six switches through setParmByName, which parses them and
 * hands every other name to ParmHandler; list-valued entries arrive through applyParmObjectByName.
 * toWriter, isDefault, equals, clone, toReportString and the by-name lookups each walk the same
 * fields and then defer to the superclass, so a property added to one of them has to be added to
 * all. The constructor runs init, so every field is set before first use.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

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
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Concrete subclasses are what get instantiated. They inherit a full parm handler whose fields,
 * metadata and serialization are all defined here.
 */
public abstract class ResGroupOptionParmHandler
	extends ParmHandler
{
	/**
	* FiledefInfo describing the output resource group file definition.
	*/
	static final FiledefInfo resGroupOutFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	
	/**
	* PropertyInfo objects for each of the properties, including each filedef object.
	*/
	static final PropertyInfo resGroupOutProperty = PropertyInfo.newFileDef( "FdResGroupOut", 0, "Sets the output resource group path and file name. Use with ResGroupOptions to determine which resources will be included in the file.  See \"Setting File Paths\" in the online help.", resGroupOutFiledef );
	/**
	 * Each boolean property publishes the text default "false". That matches the false assigned in
	 * init and the false tested by the isXxxDefault methods, so changing one of these three
	 * without the other two makes isDefault and writePrimatives disagree with the published
	 * default.
	 */
	static final PropertyInfo exportOverlaysProperty = PropertyInfo.newBoolean( "ExportOverlays", 0, "false", "If true, overlays will be extracted." );
	/**
	 * Each destination list gets its own FiledefInfo, built with the same arguments as
	 * resGroupOutFiledef, and that FiledefInfo is handed to the matching newFileDef property on
	 * the next line.
	 */
	static final FiledefInfo exportOverlaysFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdExportOverlaysProperty = PropertyInfo.newFileDef( "FdExportOverlays", 0, "Specifies the location for extracted overlays.  See \"Setting File Paths\" in the online help.", exportOverlaysFiledef );
	static final PropertyInfo exportPageSegsProperty = PropertyInfo.newBoolean( "ExportPageSegs", 0, "false", "If true, page segments will be extracted." );
	static final FiledefInfo exportPageSegsFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdExportPageSegsProperty = PropertyInfo.newFileDef( "FdExportPageSegs", 0, "Specifies the location for extracted page segments.  See \"Setting File Paths\" in the online help.", exportPageSegsFiledef );
	static final PropertyInfo exportFontsProperty = PropertyInfo.newBoolean( "ExportFonts", 0, "false", "If true, fonts will be extracted" );
	static final FiledefInfo exportFontsFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdExportFontsProperty = PropertyInfo.newFileDef( "FdExportFonts", 0, "Specifies the location for extracted fonts.  See \"Setting File Paths\" in the online help.", exportFontsFiledef );
	static final PropertyInfo exportFormDefsProperty = PropertyInfo.newBoolean( "ExportFormDefs", 0, "false", "If true, form definitions will be extracted." );
	static final FiledefInfo exportFormDefsFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdExportFormDefsProperty = PropertyInfo.newFileDef( "FdExportFormDefs", 0, "Specifies the location for extracted form definitions.  See \"Setting File Paths\" in the online help.", exportFormDefsFiledef );
	static final PropertyInfo exportPageDefsProperty = PropertyInfo.newBoolean( "ExportPageDefs", 0, "false", "If true, page definitions will be extracted." );
	static final FiledefInfo exportPageDefsFiledef = new FiledefInfo( ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null );
	static final PropertyInfo fdExportPageDefsProperty = PropertyInfo.newFileDef( "FdExportPageDefs", 0, "Specifies the location for extracted page definitions.  See \"Setting File Paths\" in the online help.", exportPageDefsFiledef );
	/**
	 * No5A is the only switch with no destination list. According to its own property text, true
	 * leaves 5A carriage control off extracted resources and false adds it.
	 */
	static final PropertyInfo no5AProperty = PropertyInfo.newBoolean( "No5A", 0, "false", "If true, extracted resources will not have 5A carriage control.  If false, 5A carriage control will be added." );

	/**
	 * There is one DebugContext per method, each registered under the fully qualified class name
	 * plus the method name, so tracing can be enabled method by method. Each method copies its
	 * context into dc and brackets its work with entry and exit.
	 */
	private static final DebugContext initContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.init" );
	private static final DebugContext setParmByNameContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setParmByName" );
	private static final DebugContext writeXmlContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.writeXml" );
	private static final DebugContext toStringContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.toString" );
	private static final DebugContext cloneContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.clone" );

	private static final DebugContext getFdResGroupOutContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdResGroupOut" );
	private static final DebugContext setFdResGroupOutContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdResGroupOut" );
	private static final DebugContext getExportOverlaysContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getExportOverlays" );
	private static final DebugContext setExportOverlaysContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setExportOverlays" );
	private static final DebugContext parseExportOverlaysContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseExportOverlays" );
	private static final DebugContext getFdExportOverlaysContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdExportOverlays" );
	private static final DebugContext setFdExportOverlaysContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdExportOverlays" );
	private static final DebugContext getExportPageSegsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getExportPageSegs" );
	private static final DebugContext setExportPageSegsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setExportPageSegs" );
	private static final DebugContext parseExportPageSegsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseExportPageSegs" );
	private static final DebugContext getFdExportPageSegsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdExportPageSegs" );
	private static final DebugContext setFdExportPageSegsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdExportPageSegs" );
	private static final DebugContext getExportFontsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getExportFonts" );
	private static final DebugContext setExportFontsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setExportFonts" );
	private static final DebugContext parseExportFontsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseExportFonts" );
	private static final DebugContext getFdExportFontsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdExportFonts" );
	private static final DebugContext setFdExportFontsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdExportFonts" );
	private static final DebugContext getExportFormDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getExportFormDefs" );
	private static final DebugContext setExportFormDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setExportFormDefs" );
	private static final DebugContext parseExportFormDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseExportFormDefs" );
	private static final DebugContext getFdExportFormDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdExportFormDefs" );
	private static final DebugContext setFdExportFormDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdExportFormDefs" );
	private static final DebugContext getExportPageDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getExportPageDefs" );
	private static final DebugContext setExportPageDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setExportPageDefs" );
	private static final DebugContext parseExportPageDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseExportPageDefs" );
	private static final DebugContext getFdExportPageDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getFdExportPageDefs" );
	private static final DebugContext setFdExportPageDefsContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setFdExportPageDefs" );
	private static final DebugContext getNo5AContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.getNo5A" );
	private static final DebugContext setNo5AContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.setNo5A" );
	private static final DebugContext parseNo5AContext = Debug.getDC( "com.selverix.d2e.transform.component.afp.parser.parm.ResGroupOptionParmHandler.parseNo5A" );

	/**
	* Sets how this parm handler writes to XML.
	*/
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

	/**
	* One protected variable for each of the properties.
	*/
	protected FileDefList fdResGroupOut ;
	/**
	 * Each export flag is paired with the FileDefList declared after it, which the property text
	 * describes as where extracted items of that kind are placed. fdResGroupOut, above, has no
	 * flag of its own.
	 */
	protected boolean exportOverlays ;
	protected FileDefList fdExportOverlays ;
	protected boolean exportPageSegs ;
	protected FileDefList fdExportPageSegs ;
	protected boolean exportFonts ;
	protected FileDefList fdExportFonts ;
	protected boolean exportFormDefs ;
	protected FileDefList fdExportFormDefs ;
	protected boolean exportPageDefs ;
	protected FileDefList fdExportPageDefs ;
	protected boolean no5A ;

	/**
	* Shared parm info instance returned by getParmInfo().
	*/
	public static final ResGroupOptionParmInfo parmInfo = new ResGroupOptionParmInfo();


	/**
	* Constructor for the ResGroupOptionParmHandler class.
	*/
	public ResGroupOptionParmHandler()
	{
		// Calling init here leaves every list non-null and every flag false on a new handler. A
		// subclass that overrides init has its override called from this line, before that
		// subclass's own constructor body runs.
		init();
	}

	/* init()
	* Initializes the base class first, then each local variable.
	*/
	public void init()
	{
		DebugContext dc = initContext; dc.entry(); 

		// The base class is initialized first, so its defaults are in place before the local
		// fields are set. Calling init again on a handler that is already in use replaces every
		// list with a fresh FileDefList and clears every flag.
		super.init();

		// The name given to each FileDefList is the same name the matching PropertyInfo uses, for
		// example FdResGroupOut.
		fdResGroupOut = new FileDefList( "FdResGroupOut" ) ; 
		exportOverlays = false ; 
		fdExportOverlays = new FileDefList( "FdExportOverlays" ) ; 
		exportPageSegs = false ; 
		fdExportPageSegs = new FileDefList( "FdExportPageSegs" ) ; 
		exportFonts = false ; 
		fdExportFonts = new FileDefList( "FdExportFonts" ) ; 
		exportFormDefs = false ; 
		fdExportFormDefs = new FileDefList( "FdExportFormDefs" ) ; 
		exportPageDefs = false ; 
		fdExportPageDefs = new FileDefList( "FdExportPageDefs" ) ; 
		no5A = false ; 

		dc.exit();
	}

	/**
	* Sets parms based on the name-value pairs used in the config file at run-time.
	* @param name The name of the property.
	* @param value The textual representation of the value of the property.
	*/
	public void setParmByName( String name, String value )
		throws ParmException
	{
		DebugContext dc = setParmByNameContext; dc.entry(); 

		// The message is built only when level 5 is enabled, so routine parsing does not pay for
		// the string concatenation.
		if ( dc.isEnabled( 5 )) {
			dc.log( 5, "name=" + name + " : value=" + value );
		}

		// Names are matched without regard to case, so "exportoverlays" and "EXPORTOVERLAYS" both
		// reach parseExportOverlays. Only the six boolean names are handled here; FdResGroupOut,
		// the FdExport… list names and any unknown name all fall through to
		// ParmHandler.setParmByName.
		if ( name.equalsIgnoreCase("ExportOverlays")) {
			parseExportOverlays( value );
		}
		else if ( name.equalsIgnoreCase("ExportPageSegs")) {
			parseExportPageSegs( value );
		}
		else if ( name.equalsIgnoreCase("ExportFonts")) {
			parseExportFonts( value );
		}
		else if ( name.equalsIgnoreCase("ExportFormDefs")) {
			parseExportFormDefs( value );
		}
		else if ( name.equalsIgnoreCase("ExportPageDefs")) {
			parseExportPageDefs( value );
		}
		else if ( name.equalsIgnoreCase("No5A")) {
			parseNo5A( value );
		}
		else {
			super.setParmByName( name, value );
		}
	
		dc.exit();
	}
	/**
	 * Serializes this handler as one element. Its boolean settings are written as attributes and
	 * its file lists as nested child elements.
	 */
	public void toWriter( IParmObjectWriter objectWriter, boolean includeClassName, String nodeName)
		throws IOException
	{
		// A null or empty nodeName falls back to getParmDefaultNode, so toWriter(w, false, null)
		// opens and closes an element named ResGroupOption.
		if ( nodeName ==null || nodeName.length() == 0 ) {
			nodeName = getParmDefaultNode(); 
		}
		// The writing tips are applied before startElement so they govern how this element's
		// attributes are laid out.
		objectWriter.setWritingTips( writingTips );
		if ( includeClassName) {
			// getClass() gives the runtime class, so a subclass instance records the subclass name
			// rather than this abstract class.
			objectWriter.startElement( nodeName, getClass().getName());
		}
		else {
			objectWriter.startElement( nodeName );
		}
		
		// Attributes must go out before any child element. Swapping these two calls would start
		// nested lists before this element's own attributes were written.
		writePrimatives( objectWriter );
		writeObjects( objectWriter );

		// The element is closed with the same nodeName it was opened with, including the default
		// substituted above.
		objectWriter.endElement( nodeName );
		
	}
	/**
	 * Writes each flag as a string attribute. A flag still at its default of false is skipped
	 * unless the writer asks for defaults.
	 */
	protected void writePrimatives( IParmObjectWriter objectWriter )
		throws IOException
	{
		// Example: a writer that does not want defaults, with only exportFonts set to true,
		// receives the single attribute exportFonts="true"; the other five flags are omitted.
		boolean useDefaults = objectWriter.wantsDefaults();
		if ( useDefaults || ! isExportOverlaysDefault()) {
			objectWriter.writePrimativeAsAttribute( "exportOverlays", getExportOverlays() + "" );
		}

		if ( useDefaults || ! isExportPageSegsDefault()) {
			objectWriter.writePrimativeAsAttribute( "exportPageSegs", getExportPageSegs() + "" );
		}

		if ( useDefaults || ! isExportFontsDefault()) {
			objectWriter.writePrimativeAsAttribute( "exportFonts", getExportFonts() + "" );
		}

		if ( useDefaults || ! isExportFormDefsDefault()) {
			objectWriter.writePrimativeAsAttribute( "exportFormDefs", getExportFormDefs() + "" );
		}

		if ( useDefaults || ! isExportPageDefsDefault()) {
			objectWriter.writePrimativeAsAttribute( "exportPageDefs", getExportPageDefs() + "" );
		}

		if ( useDefaults || ! isNo5ADefault()) {
			objectWriter.writePrimativeAsAttribute( "no5A", getNo5A() + "" );
		}

		// The base class's attributes follow this class's own, on the same element.
		super.writePrimatives( objectWriter );
	}
	/**
	 * Writes each file list as a child element named after its field. A list is skipped when it
	 * reports isDefault and the writer does not want default objects.
	 */
	protected void writeObjects( IParmObjectWriter objectWriter )
		throws IOException
	{
		boolean useDefaultObjects = objectWriter.wantsDefaultObjects();

		if ( useDefaultObjects || ! getFdResGroupOut().isDefault()) {
			// includeClassName is false, so each child element carries only its field name, such
			// as fdResGroupOut.
			getFdResGroupOut().toWriter( objectWriter, false, "fdResGroupOut");
			// This handler's tips are reapplied after each child, so any tips the child's toWriter
			// left on the shared writer do not carry over to the next sibling or to the base
			// class's output.
			objectWriter.setWritingTips( writingTips );
		}
		if ( useDefaultObjects || ! getFdExportOverlays().isDefault()) {
			getFdExportOverlays().toWriter( objectWriter, false, "fdExportOverlays");
			objectWriter.setWritingTips( writingTips );
		}
		if ( useDefaultObjects || ! getFdExportPageSegs().isDefault()) {
			getFdExportPageSegs().toWriter( objectWriter, false, "fdExportPageSegs");
			objectWriter.setWritingTips( writingTips );
		}
		if ( useDefaultObjects || ! getFdExportFonts().isDefault()) {
			getFdExportFonts().toWriter( objectWriter, false, "fdExportFonts");
			objectWriter.setWritingTips( writingTips );
		}
		if ( useDefaultObjects || ! getFdExportFormDefs().isDefault()) {
			getFdExportFormDefs().toWriter( objectWriter, false, "fdExportFormDefs");
			objectWriter.setWritingTips( writingTips );
		}
		if ( useDefaultObjects || ! getFdExportPageDefs().isDefault()) {
			getFdExportPageDefs().toWriter( objectWriter, false, "fdExportPageDefs");
			objectWriter.setWritingTips( writingTips );
		}

		// Base class objects are written after this class's six lists.
		super.writeObjects( objectWriter );
		
	}

	/**
	 * Returns false at the first non-default setting it finds. It checks the six flags first, then
	 * the six lists through their own isDefault, and only then asks the base class, so true means
	 * everything at every level is default.
	 */
	public boolean isDefault()
	{
		if ( ! isExportOverlaysDefault() ) {
			return false;
		}

		if ( ! isExportPageSegsDefault() ) {
			return false;
		}

		if ( ! isExportFontsDefault() ) {
			return false;
		}

		if ( ! isExportFormDefsDefault() ) {
			return false;
		}

		if ( ! isExportPageDefsDefault() ) {
			return false;
		}

		if ( ! isNo5ADefault() ) {
			return false;
		}

		if ( ! getFdResGroupOut().isDefault() ) {
			return false;
		}

		if ( ! getFdExportOverlays().isDefault() ) {
			return false;
		}

		if ( ! getFdExportPageSegs().isDefault() ) {
			return false;
		}

		if ( ! getFdExportFonts().isDefault() ) {
			return false;
		}

		if ( ! getFdExportFormDefs().isDefault() ) {
			return false;
		}

		if ( ! getFdExportPageDefs().isDefault() ) {
			return false;
		}

		return super.isDefault();
	}
	
	/**
	 * Compares field by field in declaration order, returning false at the first difference. Lists
	 * are compared with FileDefList.equals and flags by value.
	 */
	public boolean equals( Object o )
	{
		if ( o == null ) 
			return false;

		// Because the test is instanceof, instances of two different subclasses can compare equal
		// when all their fields match.
		if ( !( o instanceof ResGroupOptionParmHandler )) {
			return false;
		}
		ResGroupOptionParmHandler arg = ( ResGroupOptionParmHandler ) o;
		if ( !fdResGroupOut.equals( arg.fdResGroupOut )) {
			return false; 
		}
		if ( exportOverlays != arg.exportOverlays ) {
			return false; 
		}
		if ( !fdExportOverlays.equals( arg.fdExportOverlays )) {
			return false; 
		}
		if ( exportPageSegs != arg.exportPageSegs ) {
			return false; 
		}
		if ( !fdExportPageSegs.equals( arg.fdExportPageSegs )) {
			return false; 
		}
		if ( exportFonts != arg.exportFonts ) {
			return false; 
		}
		if ( !fdExportFonts.equals( arg.fdExportFonts )) {
			return false; 
		}
		if ( exportFormDefs != arg.exportFormDefs ) {
			return false; 
		}
		if ( !fdExportFormDefs.equals( arg.fdExportFormDefs )) {
			return false; 
		}
		if ( exportPageDefs != arg.exportPageDefs ) {
			return false; 
		}
		if ( !fdExportPageDefs.equals( arg.fdExportPageDefs )) {
			return false; 
		}
		if ( no5A != arg.no5A ) {
			return false; 
		}
		// The base class compares its own fields against the same object o.
		return super.equals( o );
	}
	/**
	 * Starts a fresh StringBuffer and returns its text, so callers that do not need to append
	 * further get a plain String.
	 */
	public String toReportString( int indentLevel )
	{
		return toReportString( indentLevel, new StringBuffer() ).toString();
	}

	/**
	 * Appends a multi-line report to sb and returns the same buffer. Each list is introduced by a
	 * "Name..." header line and reported four levels deeper; for example, at indentLevel 2 the
	 * lists are filled at indentLevel 6.
	 */
	public StringBuffer toReportString( int indentLevel, StringBuffer sb )
	{
		DebugContext dc = toStringContext; dc.entry(); 
		// Each entry starts at the caller's indentation, and each flag is written as "Name =
		// value" on one line.
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdResGroupOut..." );
		sb.append( LINE_SEPARATOR );
		// The nested list appends its own lines into the same buffer, and a separator then closes
		// off its report.
		getFdResGroupOut().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "ExportOverlays = " );
		sb.append( getExportOverlays() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdExportOverlays..." );
		sb.append( LINE_SEPARATOR );
		getFdExportOverlays().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "ExportPageSegs = " );
		sb.append( getExportPageSegs() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdExportPageSegs..." );
		sb.append( LINE_SEPARATOR );
		getFdExportPageSegs().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "ExportFonts = " );
		sb.append( getExportFonts() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdExportFonts..." );
		sb.append( LINE_SEPARATOR );
		getFdExportFonts().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "ExportFormDefs = " );
		sb.append( getExportFormDefs() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdExportFormDefs..." );
		sb.append( LINE_SEPARATOR );
		getFdExportFormDefs().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "ExportPageDefs = " );
		sb.append( getExportPageDefs() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "FdExportPageDefs..." );
		sb.append( LINE_SEPARATOR );
		getFdExportPageDefs().toReportString( indentLevel + 4, sb );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, indentLevel );
		sb.append( "No5A = " );
		sb.append( getNo5A() );
		// The base class's report is appended straight after the No5A value, with no separator
		// added here, at the same indentLevel.
		super.toReportString( indentLevel, sb );
		dc.exit();
		return sb;
	}
	
		/**
		* Creates a copy of this handler, cloning each of the file definition lists.
		*/
		public Object clone()
			throws CloneNotSupportedException
		{
			DebugContext dc = cloneContext; dc.entry(); 
			// super.clone carries the six boolean flags across by value. The list fields then
			// still point at this handler's lists until they are replaced below.
			ResGroupOptionParmHandler copy = ( ResGroupOptionParmHandler ) super.clone();
			// Each list field of the copy is replaced with that list's clone, so editing a list
			// through the copy goes to a different FileDefList object than the original's.
			copy.fdResGroupOut = ( FileDefList ) fdResGroupOut.clone();
			copy.fdExportOverlays = ( FileDefList ) fdExportOverlays.clone();
			copy.fdExportPageSegs = ( FileDefList ) fdExportPageSegs.clone();
			copy.fdExportFonts = ( FileDefList ) fdExportFonts.clone();
			copy.fdExportFormDefs = ( FileDefList ) fdExportFormDefs.clone();
			copy.fdExportPageDefs = ( FileDefList ) fdExportPageDefs.clone();
			dc.exit();
			return copy;
		}



		/** Getter */
		public FileDefList getFdResGroupOut()
		{
			// Returns the handler's own list rather than a copy, so changes made through the
			// result are seen by isDefault, equals and toWriter.
			DebugContext dc = getFdResGroupOutContext; dc.entry(); 
			FileDefList retVal = fdResGroupOut;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdResGroupOut( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdResGroupOutContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// The value is stored exactly as given, with no check, and it replaces the list the
			// handler held before.
			fdResGroupOut = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getExportOverlays()
		{
			DebugContext dc = getExportOverlaysContext; dc.entry(); 
			// dc.exit receives the value being returned, so a trace shows both the entry and the
			// result.
			boolean retVal = exportOverlays;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setExportOverlays( boolean value )
			throws ParmException
		{
			DebugContext dc = setExportOverlaysContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// The flag is stored as given; parseExportOverlays is the path that turns
			// configuration text into this call.
			exportOverlays = value ;
			dc.exit();
			
		}


		/**
		 * Converts configuration text into the ExportOverlays flag. It is reached only from
		 * setParmByName.
		 */
		private void parseExportOverlays( String value )
			throws ParmException
		{
			DebugContext dc = parseExportOverlaysContext; dc.entry(); 

			try {
				// The text is parsed by BooleanParser.parseBoolean. A NumberFormatException from
				// that call leaves the flag unchanged and becomes the ParmException below.
				setExportOverlays( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The ParmException carries INVALID_BOOLEAN, the property name and the rejected
				// text, so the message can show the caller which setting was bad.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "ExportOverlays", value ) );
			}

			dc.exit();
		}

		/**
		 * Default means false, the same value init assigns. writePrimatives and isDefault rely on
		 * this test.
		 */
		private boolean isExportOverlaysDefault()
		{
			if ( exportOverlays == false )
				return true;

			return false;
		}




		/** Getter */
		public FileDefList getFdExportOverlays()
		{
			DebugContext dc = getFdExportOverlaysContext; dc.entry(); 
			FileDefList retVal = fdExportOverlays;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdExportOverlays( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdExportOverlaysContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// A list applied through applyParmObjectByName under the name fdExportOverlays ends up
			// here as well.
			fdExportOverlays = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getExportPageSegs()
		{
			DebugContext dc = getExportPageSegsContext; dc.entry(); 
			boolean retVal = exportPageSegs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setExportPageSegs( boolean value )
			throws ParmException
		{
			DebugContext dc = setExportPageSegsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			exportPageSegs = value ;
			dc.exit();
			
		}


		private void parseExportPageSegs( String value )
			throws ParmException
		{
			DebugContext dc = parseExportPageSegsContext; dc.entry(); 

			try {
				// Same pattern as parseExportOverlays. If the text does not parse, exportPageSegs
				// keeps its previous value.
				setExportPageSegs( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The message names ExportPageSegs, so the error points at this property rather
				// than at a sibling flag.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "ExportPageSegs", value ) );
			}

			dc.exit();
		}

		private boolean isExportPageSegsDefault()
		{
			// True only while exportPageSegs is still false, matching the false published in
			// exportPageSegsProperty.
			if ( exportPageSegs == false )
				return true;

			return false;
		}




		/** Getter */
		public FileDefList getFdExportPageSegs()
		{
			DebugContext dc = getFdExportPageSegsContext; dc.entry(); 
			FileDefList retVal = fdExportPageSegs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdExportPageSegs( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdExportPageSegsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// Stored without copying. The caller keeps a reference to the same list the handler
			// now uses.
			fdExportPageSegs = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getExportFonts()
		{
			DebugContext dc = getExportFontsContext; dc.entry(); 
			boolean retVal = exportFonts;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setExportFonts( boolean value )
			throws ParmException
		{
			DebugContext dc = setExportFontsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			exportFonts = value ;
			dc.exit();
			
		}


		private void parseExportFonts( String value )
			throws ParmException
		{
			DebugContext dc = parseExportFontsContext; dc.entry(); 

			try {
				// Text that BooleanParser rejects never reaches setExportFonts.
				setExportFonts( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The message names ExportFonts; the original NumberFormatException is not
				// attached to the ParmException.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "ExportFonts", value ) );
			}

			dc.exit();
		}

		private boolean isExportFontsDefault()
		{
			// Checked by both writePrimatives and isDefault, so a value of true makes exportFonts
			// appear in serialized output even when defaults are not wanted.
			if ( exportFonts == false )
				return true;

			return false;
		}




		/** Getter */
		public FileDefList getFdExportFonts()
		{
			DebugContext dc = getFdExportFontsContext; dc.entry(); 
			FileDefList retVal = fdExportFonts;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdExportFonts( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdExportFontsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// Also reached from applyParmObjectByName under the name fdExportFonts.
			fdExportFonts = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getExportFormDefs()
		{
			DebugContext dc = getExportFormDefsContext; dc.entry(); 
			boolean retVal = exportFormDefs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setExportFormDefs( boolean value )
			throws ParmException
		{
			DebugContext dc = setExportFormDefsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			exportFormDefs = value ;
			dc.exit();
			
		}


		private void parseExportFormDefs( String value )
			throws ParmException
		{
			DebugContext dc = parseExportFormDefsContext; dc.entry(); 

			try {
				// Same parse-then-set path as the other flags; the setter's level-5 log records
				// the parsed boolean, not the raw text.
				setExportFormDefs( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The message names ExportFormDefs.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "ExportFormDefs", value ) );
			}

			dc.exit();
		}

		private boolean isExportFormDefsDefault()
		{
			// Default means false, matching init and exportFormDefsProperty.
			if ( exportFormDefs == false )
				return true;

			return false;
		}




		/** Getter */
		public FileDefList getFdExportFormDefs()
		{
			DebugContext dc = getFdExportFormDefsContext; dc.entry(); 
			FileDefList retVal = fdExportFormDefs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdExportFormDefs( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdExportFormDefsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			fdExportFormDefs = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getExportPageDefs()
		{
			DebugContext dc = getExportPageDefsContext; dc.entry(); 
			boolean retVal = exportPageDefs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setExportPageDefs( boolean value )
			throws ParmException
		{
			DebugContext dc = setExportPageDefsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			exportPageDefs = value ;
			dc.exit();
			
		}


		private void parseExportPageDefs( String value )
			throws ParmException
		{
			DebugContext dc = parseExportPageDefsContext; dc.entry(); 

			try {
				// The same parse-then-set path, for ExportPageDefs.
				setExportPageDefs( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The message names ExportPageDefs.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "ExportPageDefs", value ) );
			}

			dc.exit();
		}

		private boolean isExportPageDefsDefault()
		{
			// Default means false, matching init and exportPageDefsProperty.
			if ( exportPageDefs == false )
				return true;

			return false;
		}




		/** Getter */
		public FileDefList getFdExportPageDefs()
		{
			DebugContext dc = getFdExportPageDefsContext; dc.entry(); 
			FileDefList retVal = fdExportPageDefs;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setFdExportPageDefs( FileDefList value )
			throws ParmException
		{
			DebugContext dc = setFdExportPageDefsContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			fdExportPageDefs = value ;
			dc.exit();
			
		}




		/** Getter */
		public boolean getNo5A()
		{
			DebugContext dc = getNo5AContext; dc.entry(); 
			boolean retVal = no5A;
			dc.exit( retVal );
			return retVal ;
		}

		/** Setter */
		public void setNo5A( boolean value )
			throws ParmException
		{
			DebugContext dc = setNo5AContext; dc.entry(); 
			if ( dc.isEnabled( 5 )) {
				dc.log( 5, "value = " + value );
			}
			// As with the other flags, the value is stored without any check beyond the boolean
			// type.
			no5A = value ;
			dc.exit();
			
		}


		private void parseNo5A( String value )
			throws ParmException
		{
			DebugContext dc = parseNo5AContext; dc.entry(); 

			try {
				// No5A uses the same parse-then-set path as the export flags, even though it has
				// no destination list.
				setNo5A( BooleanParser.parseBoolean( value ) );
			}
			catch ( NumberFormatException e ) {
				// The message names No5A.
				throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "No5A", value ) );
			}

			dc.exit();
		}

		private boolean isNo5ADefault()
		{
			// false is the default, matching the "false" in no5AProperty.
			if ( no5A == false )
				return true;

			return false;
		}




	/**
	 * Returns a flag as the string "true" or "false". For example, getParmByName("EXPORTFONTS") on
	 * a fresh handler gives "false". The file lists are not returned here; they are reached
	 * through getParmObjectByName.
	 */
	public Object getParmByName( String name )
	{
		Object obj = null;
		if ( name.equalsIgnoreCase("exportOverlays")) {
			obj = exportOverlays + "";
		}
		else if ( name.equalsIgnoreCase("exportPageSegs")) {
			obj = exportPageSegs + "";
		}
		else if ( name.equalsIgnoreCase("exportFonts")) {
			obj = exportFonts + "";
		}
		else if ( name.equalsIgnoreCase("exportFormDefs")) {
			obj = exportFormDefs + "";
		}
		else if ( name.equalsIgnoreCase("exportPageDefs")) {
			obj = exportPageDefs + "";
		}
		else if ( name.equalsIgnoreCase("no5A")) {
			obj = no5A + "";
		}
		// A null result means none of the six names matched, so the lookup passes on to the base
		// class with the original name.
		if ( obj == null ) {
			obj = super.getParmByName( name );
		}
		return obj;
	}
	/**
	 * Every instance returns the same shared static ResGroupOptionParmInfo.
	 */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}
	/**
	 * Maps each of the twelve property names, ignoring case, to its static PropertyInfo; any other
	 * name goes to the base class.
	 */
	public PropertyInfo getParmInfoByName( String propertyName )
	{
		// This local variable hides the static field parmInfo for the whole of this method, so
		// every use of parmInfo below refers to the PropertyInfo being looked up.
		PropertyInfo parmInfo = null;
		if ( propertyName.equalsIgnoreCase("fdResGroupOut")) {
			parmInfo = resGroupOutProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("exportOverlays")) {
			parmInfo = exportOverlaysProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("fdExportOverlays")) {
			parmInfo = fdExportOverlaysProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("exportPageSegs")) {
			parmInfo = exportPageSegsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("fdExportPageSegs")) {
			parmInfo = fdExportPageSegsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("exportFonts")) {
			parmInfo = exportFontsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("fdExportFonts")) {
			parmInfo = fdExportFontsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("exportFormDefs")) {
			parmInfo = exportFormDefsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("fdExportFormDefs")) {
			parmInfo = fdExportFormDefsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("exportPageDefs")) {
			parmInfo = exportPageDefsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("fdExportPageDefs")) {
			parmInfo = fdExportPageDefsProperty; 
		}
		else if ( propertyName.equalsIgnoreCase("no5A")) {
			parmInfo = no5AProperty; 
		}

		if ( parmInfo == null ) {
			parmInfo = super.getParmInfoByName( propertyName );
		}
		return parmInfo;
	}
	public boolean isStandardStyle()
	{
		return true;
	}
	/**
	 * Returns the handler's live list for any of the six list names. Modifying the result modifies
	 * this handler.
	 */
	public ParmHandler getParmObjectByName( String name )
	{
		ParmHandler obj = null;
		if ( name.equalsIgnoreCase("fdResGroupOut")) {
			obj = fdResGroupOut;
		}
		else if ( name.equalsIgnoreCase("fdExportOverlays")) {
			obj = fdExportOverlays;
		}
		else if ( name.equalsIgnoreCase("fdExportPageSegs")) {
			obj = fdExportPageSegs;
		}
		else if ( name.equalsIgnoreCase("fdExportFonts")) {
			obj = fdExportFonts;
		}
		else if ( name.equalsIgnoreCase("fdExportFormDefs")) {
			obj = fdExportFormDefs;
		}
		else if ( name.equalsIgnoreCase("fdExportPageDefs")) {
			obj = fdExportPageDefs;
		}
		if ( obj == null ) {
			obj = super.getParmObjectByName( name );
		}
		return obj;
	}
	/**
	 * Routes a list through the matching setter, so the setter's logging applies. obj must be a
	 * FileDefList for these six names, or the cast throws ClassCastException.
	 */
	public void applyParmObjectByName( String name, ParmHandler obj )
		throws ParmException
	{
		if ( name.equalsIgnoreCase("fdResGroupOut")) {
			// The object passed in becomes the handler's list itself; it is not cloned.
			setFdResGroupOut(( FileDefList ) obj);
		}
		else if ( name.equalsIgnoreCase("fdExportOverlays")) {
			setFdExportOverlays(( FileDefList ) obj);
		}
		else if ( name.equalsIgnoreCase("fdExportPageSegs")) {
			setFdExportPageSegs(( FileDefList ) obj);
		}
		else if ( name.equalsIgnoreCase("fdExportFonts")) {
			setFdExportFonts(( FileDefList ) obj);
		}
		else if ( name.equalsIgnoreCase("fdExportFormDefs")) {
			setFdExportFormDefs(( FileDefList ) obj);
		}
		else if ( name.equalsIgnoreCase("fdExportPageDefs")) {
			setFdExportPageDefs(( FileDefList ) obj);
		}
		else {
			// Any other name, including the six flag names, is left to the base class.
			super.applyParmObjectByName( name, obj );
		}
	}
	/**
	 * This is the element name toWriter uses when the caller supplies no nodeName.
	 */
	public String getParmDefaultNode() 
	{
		return "ResGroupOption";
	}
}
