/*
 * Holds the indexer's parameters: two primitive settings (an index filter class name and a
 * doc-breaking switch) and six nested parameter handlers. String values come in through
 * setParmByName, which handles the two primitives and passes other names to the superclass, while
 * nested handlers are swapped in through applyParmObjectByName. toWriter writes one element whose
 * attributes are the primitives and whose children are the nested handlers, and by default it
 * skips any value that is still at its default. isDefault, equals, toReportString and clone walk
 * the same fields in the same order and end by deferring to the superclass. Each method brackets
 * its work with entry and exit calls on its own DebugContext.
 */
package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Subclasses get a fully reset handler from the constructor, with an empty filter, doc breaking
 * off and a fresh instance of each nested handler.
 */
public abstract class IndexFilterParmHandler extends ParmHandler {
	
    /**
     * getParmInfoByName looks up these descriptors by name, ignoring case. For each object
     * property, the class name given is the type that the matching field holds and that
     * applyParmObjectByName casts an incoming handler to.
     */
    static final PropertyInfo xftProperty               = PropertyInfo.newObject("IndexXft",                0, "com.selverix.d2e.xdc.component.indexer.parm.WildcardNameList",
												"Options to control how XFT is used for index information.");
    
    static final PropertyInfo tleProperty               = PropertyInfo.newObject("IndexTle",                0, "com.selverix.d2e.xdc.component.indexer.parm.UniqueIndexTleHandler",
												"Options to control how TLE's are used to gather index information.");
    
    static final PropertyInfo commentsProperty          = PropertyInfo.newObject("IndexComments",           0, "com.selverix.d2e.xdc.component.indexer.parm.ExpressionCommentsParmHandler",
												"Options to control how comments are used to gather index information.");
    
    static final PropertyInfo pageProperty              = PropertyInfo.newObject("IndexPage",               0, "com.selverix.d2e.xdc.component.indexer.parm.IndexPageParmHandler2",
												"Options to control how a XifPage can be used for index information.");
    
    /**
     * The default of this string descriptor matches what init assigns to indexFilter, so an
     * untouched handler counts as default for writing and for isDefault.
     */
    static final PropertyInfo indexFilterProperty       = PropertyInfo.newString("IndexFilter",             0, "",
                                                                                "The package.classname of a class which implements the IXifIndexFilter interface.  This class will be called to add the various index values to the Index.  See the JavaDoc for more details",
                                                                                TemplateEnum.IXIFINDEXFILTER);
    
    static final PropertyInfo filterPropertiesProperty  = PropertyInfo.newObject("FilterProperties",        0, "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingParmHandler2",
												"A list of name/value pairs which are passed into the IndexFilter class.  These can be used as implementation specific parameters");
  
    /**
     * The default "false" agrees with init and with isDocBreakDisabled, the test writePrimatives
     * and isDefault use to decide whether the flag is at its default.
     */
    static final PropertyInfo docBreakEnabledProperty   = PropertyInfo.newBoolean("DocBreakEnabled",        0, "false",
                                                                                "If true, the indexer will also perform document breaking according to the DocBreaking parameters.");

    static final PropertyInfo docBreakingProperty       = PropertyInfo.newObject("DocBreaking",             0, "com.selverix.d2e.xdc.component.indexer.parm.DocBreakingPatternsParmHandler", 
												"Parameters to perform DocBreaking in the Indexer Component");

    /**
     * These contexts are keyed by strings with the IndexerParmHandler prefix rather than this
     * class's name, so tracing for this class is switched on under those names.
     */
    private static final DebugContext initDebugContext                  = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.init");
    private static final DebugContext setParmByNameDebugContext         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setParmByName");
    private static final DebugContext writeXmlDebugContext              = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.writeXml");
    private static final DebugContext toStringDebugContext              = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.toString");
    private static final DebugContext cloneDebugContext                 = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.clone");

    private static final DebugContext getXftOptionsDebugContext         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getIndexXft");
    private static final DebugContext setXftOptionsDebugContext         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setIndexXft");

    private static final DebugContext getTleOptionsDebugContext         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getIndexTle");
    private static final DebugContext setTleOptionsDebugContext         = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setIndexTle");

    private static final DebugContext getCommentsOptionsDebugContext    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getIndexComments");
    private static final DebugContext setCommentsOptionsDebugContext    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setIndexComments");

    private static final DebugContext getPageOptionsDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getIndexPage");
    private static final DebugContext setPageOptionsDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setIndexPage");

    private static final DebugContext getIndexFilterDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getIndexFilter");
    private static final DebugContext setIndexFilterDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setIndexFilter");
    private static final DebugContext parseIndexFilterDebugContext      = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.parseIndexFilter");

    private static final DebugContext getFilterPropertiesDebugContext   = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getFilterProperties");
    private static final DebugContext setFilterPropertiesDebugContext   = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setFilterProperties");

    private static final DebugContext getDocBreakEnabledDebugContext    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getDocBreakEnabled");
    private static final DebugContext setDocBreakEnabledDebugContext    = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setDocBreakEnabled");
    private static final DebugContext parseDocBreakEnabledDebugContext  = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.parseDocBreakEnabled");

    private static final DebugContext getDocBreakingDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.getDocBreaking");
    private static final DebugContext setDocBreakingDebugContext        = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexerParmHandler.setDocBreaking");

    //------------------------------------------------------------------------------
    // Style used when writing the fields to XML.
    private final static WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    //
    //------------------------------------------------------------------------------
    
    protected WildcardNameList                    xftOptions         = new WildcardNameList();
    /**
     * The nested handlers are created here, before the constructor body runs. The setters and
     * applyParmObjectByName can later replace them with null, which init, writeObjects, isDefault,
     * toReportString and clone check for.
     */
    protected UniqueIndexTleHandler                    tleOptions         = new UniqueIndexTleHandler();
    protected ExpressionCommentsParmHandler                    commentsOptions    = new ExpressionCommentsParmHandler();
    protected IndexPageParmHandler2                    pageOptions        = new IndexPageParmHandler2();
    /**
     * Expected to be non-null, because isIndexFilterEmpty and equals call equals on it directly.
     * init sets it to the empty string.
     */
    protected String                 indexFilter;
    protected DocBreakingParmHandler2                    filterProperties   = new DocBreakingParmHandler2();
    /**
     * Reset to false by init. Only parseDocBreakEnabled and setDocBreakEnabled change it.
     */
    protected boolean                docBreakEnabled;
    protected DocBreakingPatternsParmHandler                    docBreaking        = new DocBreakingPatternsParmHandler();
    
    /**
     * getParmInfo hands out this one static instance to every handler, not a copy per object.
     */
    public final static IndexingParmInfo parmInfo = new IndexingParmInfo();

    /**
     * Field initializers have already run when this body executes, so init resets the freshly
     * built nested handlers rather than finding them null.
     */
    public IndexFilterParmHandler() {
	init();
    }
    
    /**
     * Resets the superclass first, then each nested handler through its own init, then the two
     * primitives. Running init again on a live handler discards every setting it holds but keeps
     * the same nested objects.
     */
    public void init() {
	initDebugContext.entry();
	// The superclass is reset first, so this class's values are the last ones written.
	super.init();
	
        if ( xftOptions != null ) {
            ((IndexXftParmHandler)xftOptions).init();
        }
	
        if ( tleOptions != null ) {
            ((IndexTleParmHandler)tleOptions).init();
        }

        if ( commentsOptions != null ) {
            ((IndexCommentsParmHandler)commentsOptions).init();
        }

        if ( pageOptions != null ) {
            ((IndexPageParmHandler)pageOptions).init();
        }

        // An empty filter is the default state that isIndexFilterEmpty tests for, and
        // writePrimatives leaves the attribute out when it holds.
        indexFilter = "";
	
        if ( filterProperties != null ) {
            ((FilterPropertiesParmHandler)filterProperties).init();
        }

        docBreakEnabled = false;
	
        if ( docBreaking != null ) {
            ((DocBreakingParmHandler)docBreaking).init();
        }
        
	initDebugContext.exit();
    }

    /**
     * Only "IndexFilter" and "DocBreakEnabled" are handled here, ignoring case. Every other name,
     * including those of the nested objects, goes to the superclass. For example,
     * ("docbreakenabled", "true") reaches parseDocBreakEnabled and leaves docBreakEnabled true.
     */
    public void setParmByName(String name, String value)
        throws ParmException {
	setParmByNameDebugContext.entry();
	// The message is built only when level 5 is enabled, so the string concatenation is skipped
	// otherwise.
	if (setParmByNameDebugContext.isEnabled(5)) {
	    setParmByNameDebugContext.log(5, "name="+name + " : value="+value);
	}
	if (name.equalsIgnoreCase("IndexFilter")) {
	    parseIndexFilter(value);
        } 

        else if (name.equalsIgnoreCase("DocBreakEnabled")) {
            // An unparsable value throws ParmException out of this method before the exit trace
            // below is logged.
            parseDocBreakEnabled(value);
        } 

        else super.setParmByName(name, value);
	setParmByNameDebugContext.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName) throws IOException {
        // A null or empty nodeName falls back to getParmDefaultNode, so writing with no node name
        // produces an "Indexer" element.
        String node = (nodeName != null && nodeName.length() != 0) ? nodeName : getParmDefaultNode();

        // The ATTS_ON_MANY_LINES tips are set before the element starts. writeObjects sets them
        // again after each child, since a nested handler's own output can change the tips on the
        // shared writer.
        writer.setWritingTips(writingTips);

        // With includeClass, the element carries the runtime class name, which is a concrete
        // subclass because this class is abstract.
        if (includeClass) {
            writer.startElement(node, this.getClass().getName());
        } else {
            writer.startElement(node);
        }

        // The primitive values go out as attributes before the nested objects are written as child
        // content.
        writePrimatives(writer);
        writeObjects (writer);

        writer.endElement(node);
    }
    //------------------------------------------------------------------------------
    // Conversion
    //------------------------------------------------------------------------------
    protected void writePrimatives(IParmObjectWriter writer)  throws IOException {
        // When the writer wants defaults, both attributes are written whatever their values.
        // Otherwise each attribute is written only if it has changed. For example, with
        // indexFilter "" and docBreakEnabled false, neither attribute appears.
        final boolean useDefaults              = writer.wantsDefaults();   // does writer want non required parms ?
        
        if (useDefaults || !isIndexFilterEmpty()) {
            writer.writePrimativeAsAttribute("indexFilter", getIndexFilter());
        }

        if (useDefaults || !isDocBreakDisabled()) {
            // Concatenating with the empty string turns the flag into the text "true" or "false".
            writer.writePrimativeAsAttribute("docBreakEnabled", isDocBreakingEnabled()+"");
        }

        // The superclass's primitives follow this class's own, so they come after them on the
        // element.
        super.writePrimatives(writer);
    }

    protected void writeObjects  (IParmObjectWriter writer)  throws IOException {
	// Child objects follow their own switch, wantsDefaultObjects, separate from the wantsDefaults
	// switch that governs attributes.
	final boolean useDefaults = writer.wantsDefaultObjects(); // does writer want non-required objects ?
    
        // A nested handler is written only if it is non-null and either defaults are wanted or it
        // reports a non-default state. It is written without its class name, under a lower-camel
        // node name that matches the names getParmByName accepts.
        if ( xftOptions != null && ( useDefaults || !((IndexXftParmHandler)getXftOptions()).isDefault() )) {
            writeObject(writer, getXftOptions(), false, "indexXft"); writer.setWritingTips(writingTips);
        }
        
        if ( tleOptions != null && ( useDefaults || !((IndexTleParmHandler)getTleOptions()).isDefault() )) {
            writeObject(writer, getTleOptions(), false, "indexTle"); writer.setWritingTips(writingTips);
        }

        if ( commentsOptions != null && ( useDefaults || !((IndexCommentsParmHandler)getCommentsOptions()).isDefault() )) {
            writeObject(writer, getCommentsOptions(), false, "indexComments"); writer.setWritingTips(writingTips);
        }

        if ( pageOptions != null && ( useDefaults || !((IndexPageParmHandler)getPageOptions()).isDefault() )) {
            writeObject(writer, getPageOptions(), false, "indexPage"); writer.setWritingTips(writingTips);
        }

        if ( filterProperties != null && ( useDefaults || !((FilterPropertiesParmHandler)getFilterProperties()).isDefault() )) {
            writeObject(writer, getFilterProperties(), false, "filterProperties"); writer.setWritingTips(writingTips);
        }

        if ( docBreaking != null && ( useDefaults || !((DocBreakingParmHandler)getDocBreaking()).isDefault() )) {
            writeObject(writer, getDocBreaking(), false, "docBreaking"); writer.setWritingTips(writingTips);
        }
        
        // The superclass's objects are written after this class's six children.
        super.writeObjects(writer); 
    }

    /**
     * Returns true only if the filter is empty, doc breaking is off, every non-null nested handler
     * reports default and the superclass agrees. A null nested handler counts as default. The
     * checks return at the first difference.
     */
    public boolean isDefault() {
        if (!isIndexFilterEmpty())                  return false;
        if (!isDocBreakDisabled())                  return false;
        if (xftOptions != null && !((IndexXftParmHandler)getXftOptions()).isDefault())                  return false;
        if (tleOptions != null && !((IndexTleParmHandler)getTleOptions()).isDefault())                  return false;
        if (commentsOptions != null && !((IndexCommentsParmHandler)getCommentsOptions()).isDefault())              return false;
        if (pageOptions != null && !((IndexPageParmHandler)getPageOptions()).isDefault())                   return false;
        if (filterProperties != null && !((FilterPropertiesParmHandler)getFilterProperties()).isDefault())         return false;
        if (docBreaking != null && !((DocBreakingParmHandler)getDocBreaking()).isDefault())               return false;
        return super.isDefault();
    }
    
    
    
    
    //------------------------------------------------------------------------------
    //toString/equals routines.
    //------------------------------------------------------------------------------
    public boolean equals(Object obj) {
	// Compares every field at this level, then defers to super.equals. The instanceof test lets
	// instances of two different subclasses compare equal. Assumes this object's nested fields and
	// indexFilter are non-null, since equals is called on them directly.
	if (obj == null) return false;
 	if (!(obj instanceof IndexFilterParmHandler)) return false;
 	IndexFilterParmHandler otherHandler = (IndexFilterParmHandler)obj;
	
	if (!((IndexXftParmHandler)xftOptions).equals(otherHandler.xftOptions))    return false;
	if (!((IndexTleParmHandler)tleOptions).equals(otherHandler.tleOptions))    return false;
	if (!((IndexCommentsParmHandler)commentsOptions).equals(otherHandler.commentsOptions))        return false;
	if (!((IndexPageParmHandler)pageOptions) .equals(otherHandler.pageOptions))        return false;
	// String equality is exact and case-sensitive here, although the names passed to setParmByName
	// are matched ignoring case.
	if (!indexFilter .equals(otherHandler.indexFilter))      return false;
	if (!((FilterPropertiesParmHandler)filterProperties).equals(otherHandler.filterProperties))  return false;
	if (docBreakEnabled != otherHandler.docBreakEnabled)        return false;
	if (!((DocBreakingParmHandler)docBreaking) .equals(otherHandler.docBreaking))       return false;

 	return super.equals(obj);
    }

    /**
     * Builds into a fresh buffer and returns its text. The nested handlers are indented 4 columns
     * deeper than the given indentation.
     */
    public String toReportString(int indentation) {
	StringBuffer buffer = new StringBuffer();
	return toReportString(indentation, buffer).toString();
    }
    
    /**
     * Writes one line per field at the given indentation. For a nested handler, it writes a
     * heading line followed by that handler's own report at indentation + 4, or "Name = null" when
     * the field is null. Appends to the caller's buffer and returns that same buffer.
     */
    public StringBuffer toReportString(int indentation, StringBuffer buffer) {
	toStringDebugContext.entry();
 	// Only the first line is indented here. Each later line is indented just after the separator
 	// that ends the line before it.
 	fillWithIndentation(buffer, indentation);

        if ( xftOptions != null ) {
            buffer.append("IndexXft...");
            buffer.append(LINE_SEPARATOR);
            ((IndexXftParmHandler)getXftOptions()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("IndexXft = null");
        }

        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        if ( tleOptions != null ) {
            buffer.append("IndexTle...");
            buffer.append(LINE_SEPARATOR);
            ((IndexTleParmHandler)getTleOptions()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("IndexTle = null");
        }

        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        if ( commentsOptions != null ) {
            buffer.append("IndexComments...");
            buffer.append(LINE_SEPARATOR);
            ((IndexCommentsParmHandler)getCommentsOptions()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("IndexComments = null");
        }

        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        if ( pageOptions != null ) {
            buffer.append("IndexPage...");
            buffer.append(LINE_SEPARATOR);
            ((IndexPageParmHandler)getPageOptions()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("IndexPage = null");
        }

        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        buffer.append("IndexFilter = ");
        buffer.append(getIndexFilter());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        if ( filterProperties != null ) {
            buffer.append("FilterProperties...");
            buffer.append(LINE_SEPARATOR);
            ((FilterPropertiesParmHandler)getFilterProperties()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("FilterProperties = null");
        }

        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        buffer.append("DocBreakEnabled = ");
        buffer.append(isDocBreakingEnabled());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentation);
	
        if ( docBreaking != null ) {
            buffer.append("DocBreaking...");
            buffer.append(LINE_SEPARATOR);
            ((DocBreakingParmHandler)getDocBreaking()).toReportString(indentation + 4, buffer);
        } else {
            buffer.append("DocBreaking = null");
        }

	// The superclass appends its fields to the same buffer after the DocBreaking block.
	super.toReportString(indentation, buffer);
	toStringDebugContext.exit();
	return buffer;
    }

    /**
     * Each non-null nested handler is cloned and assigned to the copy, so later changes to the
     * copy's nested objects do not reach this one. The indexFilter and docBreakEnabled values are
     * left as the superclass clone produced them.
     */
    public Object clone() throws CloneNotSupportedException {
        cloneDebugContext.entry();
        // The cast holds because the superclass clone returns an object of this runtime class.
        final IndexFilterParmHandler clone = (IndexFilterParmHandler) super.clone();

        // A null field is not cloned, so it is null in the copy as well.
        if (xftOptions != null)        clone.xftOptions = (WildcardNameList) this.xftOptions.clone();
        if (tleOptions != null)        clone.tleOptions = (UniqueIndexTleHandler) this.tleOptions.clone();
        if (commentsOptions != null)   clone.commentsOptions = (ExpressionCommentsParmHandler) ((IndexCommentsParmHandler)this.commentsOptions).clone();
        if (pageOptions != null)       clone.pageOptions = (IndexPageParmHandler2) ((IndexPageParmHandler)this.pageOptions).clone();
        if (filterProperties != null)  clone.filterProperties = (DocBreakingParmHandler2) ((FilterPropertiesParmHandler)this.filterProperties).clone();
        if (docBreaking != null)       clone.docBreaking = (DocBreakingPatternsParmHandler) ((DocBreakingParmHandler)this.docBreaking).clone();

        cloneDebugContext.exit();
        return clone;
    }

    //------------------------------------------------------------------------------
    public WildcardNameList getXftOptions() {
        // The getters return the live nested object, not a copy, so changes made through it alter
        // this handler.
        getXftOptionsDebugContext.entry();
        getXftOptionsDebugContext.exit(xftOptions); 
        return xftOptions;
    }
    /**
     * The setters store the reference they are given, and they accept null. After a null,
     * writeObjects, isDefault, toReportString and clone skip that field, and getParmByName falls
     * through to the superclass for its name.
     */
    public void setXftOptions(WildcardNameList xftOptions) {
        setXftOptionsDebugContext.entry();
        this.xftOptions = xftOptions;
        setXftOptionsDebugContext.exit(xftOptions);
    }

    public UniqueIndexTleHandler getTleOptions() {
        getTleOptionsDebugContext.entry();
        getTleOptionsDebugContext.exit(tleOptions); 
        return tleOptions;
    }

    public void setTleOptions(UniqueIndexTleHandler tleOptions) {
        setTleOptionsDebugContext.entry();
        this.tleOptions = tleOptions;
        setTleOptionsDebugContext.exit(tleOptions);
    }

    public ExpressionCommentsParmHandler getCommentsOptions() {
        getCommentsOptionsDebugContext.entry();
        getCommentsOptionsDebugContext.exit(commentsOptions); 
        return commentsOptions;
    }

    public void setCommentsOptions(ExpressionCommentsParmHandler commentsOptions) {
        setCommentsOptionsDebugContext.entry();
        this.commentsOptions = commentsOptions;
        setCommentsOptionsDebugContext.exit(commentsOptions);
    }

    public IndexPageParmHandler2 getPageOptions() {
        getPageOptionsDebugContext.entry();
        getPageOptionsDebugContext.exit(pageOptions); 
        return pageOptions;
    }

    public void setPageOptions(IndexPageParmHandler2 pageOptions) {
        setPageOptionsDebugContext.entry();
        this.pageOptions = pageOptions;
        setPageOptionsDebugContext.exit(pageOptions);
    }

    public String getIndexFilter() {
        getIndexFilterDebugContext.entry();
        getIndexFilterDebugContext.exit(indexFilter); 
        return indexFilter;
    }

    /**
     * Stores the value as given, without checking that it names a real class.
     */
    public void setIndexFilter(String indexFilter) throws ParmException {
        setIndexFilterDebugContext.entry();
        if (setIndexFilterDebugContext.isEnabled(5)) {
            setIndexFilterDebugContext.log(5, "value = " + indexFilter);
        }
        this.indexFilter = indexFilter;
        setIndexFilterDebugContext.exit();
    }

    /**
     * This is the string path from setParmByName, which needs no conversion because the value is
     * already text.
     */
    private void parseIndexFilter(String indexFilter) throws ParmException {
	parseIndexFilterDebugContext.entry();
	setIndexFilter(indexFilter);
        parseIndexFilterDebugContext.exit();
    }

    /**
     * This is the default test used by writePrimatives and isDefault. It throws if indexFilter is
     * null.
     */
    private boolean isIndexFilterEmpty() {
        return indexFilter.equals("");
    }

    public DocBreakingParmHandler2 getFilterProperties() {
        getFilterPropertiesDebugContext.entry();
        getFilterPropertiesDebugContext.exit(filterProperties); 
        return filterProperties;
    }

    public void setFilterProperties(DocBreakingParmHandler2 filterProperties) {
        setFilterPropertiesDebugContext.entry();
        this.filterProperties = filterProperties;
        setFilterPropertiesDebugContext.exit(filterProperties);
    }

    /**
     * Traced under the getDocBreakEnabled context, matching the property name rather than this
     * method's name.
     */
    public boolean isDocBreakingEnabled() {
        getDocBreakEnabledDebugContext.entry();
        getDocBreakEnabledDebugContext.exit(docBreakEnabled); 
        return docBreakEnabled;
    }

    public void setDocBreakEnabled(boolean docBreakEnabled) throws ParmException {
        setDocBreakEnabledDebugContext.entry();
        if (setDocBreakEnabledDebugContext.isEnabled(5)) {
            setDocBreakEnabledDebugContext.log(5, "value = " + docBreakEnabled);
        }
        this.docBreakEnabled = docBreakEnabled;
        setDocBreakEnabledDebugContext.exit();
    }

    /**
     * Turns the text value into a boolean for setParmByName. A NumberFormatException from
     * BooleanParser becomes a ParmException that carries INVALID_BOOLEAN, the property name and
     * the raw text.
     */
    private void parseDocBreakEnabled(String docBreakEnabled) throws ParmException {
	parseDocBreakEnabledDebugContext.entry();
        try {
            setDocBreakEnabled(BooleanParser.parseBoolean(docBreakEnabled));
        } catch (NumberFormatException e) {
            // The exit trace below is skipped when this exception is thrown.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "DocBreakEnabled", docBreakEnabled));
        }
        parseDocBreakEnabledDebugContext.exit();
    }

    /**
     * This is the default test for the flag, used by writePrimatives and isDefault.
     */
    private boolean isDocBreakDisabled() {
        return docBreakEnabled == false;
    }

    public DocBreakingPatternsParmHandler getDocBreaking() {
        getDocBreakingDebugContext.entry();
        getDocBreakingDebugContext.exit(docBreaking); 
        return docBreaking;
    }

    public void setDocBreaking(DocBreakingPatternsParmHandler docBreaking) {
        setDocBreakingDebugContext.entry();
        this.docBreaking = docBreaking;
        setDocBreakingDebugContext.exit(docBreaking);
    }

    
    
    /**
     * Matches the eight names ignoring case. It returns the nested object, the filter string, or
     * the flag as text. Whenever the result is null, the lookup falls to the superclass. For
     * example, after setXftOptions(null), asking for "indexXft" returns whatever the superclass
     * gives for that name.
     */
    public Object getParmByName(String name) {
        Object retval = null;

        if (name.equalsIgnoreCase("indexXft"))             retval = xftOptions; 
        else if (name.equalsIgnoreCase("indexTle"))        retval = tleOptions; 
        else if (name.equalsIgnoreCase("indexComments"))   retval = commentsOptions; 
        else if (name.equalsIgnoreCase("indexPage"))       retval = pageOptions; 
        else if (name.equalsIgnoreCase("indexFilter"))     retval = indexFilter; 
        else if (name.equalsIgnoreCase("filterProperties")) retval = filterProperties; 
        else if (name.equalsIgnoreCase("docBreakEnabled")) retval = docBreakEnabled+""; 
        else if (name.equalsIgnoreCase("docBreaking"))     retval = docBreaking; 

        if (retval == null) retval = super.getParmByName(name);
        
        return retval;
    }
    
    /**
     * Retrieve the parameter info describing this handler.
     */
    public IParmInfo getParmInfo() {
	// Every instance returns this one shared static object.
	return parmInfo;
    }

    /**
     * Retrieve the <i>PropertyInfo</i> object for a given property name.
     * @param the name of the property
     * @return PropertyInfo for the given property or <b>null</b> if the
     * name is invalid
     */
    public PropertyInfo getParmInfoByName(String name) {

        // Uses the same eight names as getParmByName, ignoring case, but returns the static
        // descriptors instead of the current values. Unknown names go to the superclass.
        PropertyInfo retval = null;

        if (name.equalsIgnoreCase("indexXft"))                  retval = xftProperty; 
        else if (name.equalsIgnoreCase("indexTle"))             retval = tleProperty; 
        else if (name.equalsIgnoreCase("indexComments"))        retval = commentsProperty; 
        else if (name.equalsIgnoreCase("indexPage"))            retval = pageProperty; 
        else if (name.equalsIgnoreCase("indexFilter"))          retval = indexFilterProperty; 
        else if (name.equalsIgnoreCase("filterProperties"))     retval = filterPropertiesProperty; 
        else if (name.equalsIgnoreCase("docBreakEnabled"))      retval = docBreakEnabledProperty; 
        else if (name.equalsIgnoreCase("docBreaking"))          retval = docBreakingProperty; 
 
        if (retval == null) retval = super.getParmInfoByName(name);
        
        return retval;
    }

    public boolean isStandardStyle() {
        return true;
    }
    
    /**
     * Retrieve a parameter object by name
     * @param the parameter name
     * @return ParmHandler for the requested parameter or <b>null</b> if the name
     * is invalid or the named parameter is not a parameter object.
     */
    public ParmHandler getParmObjectByName(String name) {
	// Only the six object-valued names are matched. "indexFilter" and "docBreakEnabled" go
	// straight to the superclass, and so does a matched name whose field is null.
	ParmHandler retval = null;
        if (name.equalsIgnoreCase("indexXft"))                  retval = xftOptions; 
        else if (name.equalsIgnoreCase("indexTle"))             retval = tleOptions; 
        else if (name.equalsIgnoreCase("indexComments"))        retval = commentsOptions; 
        else if (name.equalsIgnoreCase("indexPage"))            retval = pageOptions; 
        else if (name.equalsIgnoreCase("filterProperties"))     retval = filterProperties; 
        else if (name.equalsIgnoreCase("docBreaking"))          retval = docBreaking; 
        
	if (retval == null) retval = super.getParmObjectByName(name);
	return retval;
    }
    
    /**
     * Install a standard ParmHandler object in this parameter class.
     */
    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {

        // Casts the handler to the field's declared type, so a handler of another type throws
        // ClassCastException. A null value is stored as null. Names not matched here go to the
        // superclass.
        if (name.equalsIgnoreCase("indexXft"))                  setXftOptions((WildcardNameList)value); 
        else if (name.equalsIgnoreCase("indexTle"))             setTleOptions((UniqueIndexTleHandler)value); 
        else if (name.equalsIgnoreCase("indexComments"))        setCommentsOptions((ExpressionCommentsParmHandler)value); 
        else if (name.equalsIgnoreCase("indexPage"))            setPageOptions((IndexPageParmHandler2)value); 
        else if (name.equalsIgnoreCase("filterProperties"))     setFilterProperties((DocBreakingParmHandler2)value); 
        else if (name.equalsIgnoreCase("docBreaking"))          setDocBreaking((DocBreakingPatternsParmHandler)value); 
        else super.applyParmObjectByName(name, value);
    }
    
    /**
     * toWriter falls back to this element name when the caller gives no node name.
     */
    public String getParmDefaultNode() { return "Indexer"; }
    
}
