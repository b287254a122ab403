/*
 * Holds one configuration node made of four nested single parameter objects and thirteen ordered
 * lists of nested parameter objects, and exposes them to the generic ParmHandler machinery by
 * name. Names are matched case-insensitively. getParmInfoByName returns the static property
 * description, and getParmObjectByName returns a target object: the existing single object, or a
 * fresh element for a list. applyParmObjectByName takes an object back and either stores it in the
 * single-object slot or appends it to the list. toWriter emits one element holding the superclass
 * primitives, then this class's objects in field order, then the superclass objects. isDefault,
 * equals, clone and toReportString walk the same fields in the same order before deferring to the
 * superclass.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so only subclasses are ever instantiated. All seventeen containers are created by
 * field initializers, so they are non-null right after construction. Only the four single-object
 * slots (ioTranstabList, colorTable, codepageIcuTable, charsetWidthOverrideTable) can later become
 * null, through their setters or applyParmObjectByName. The thirteen Vector fields are never
 * reassigned to null by any method here. That is why the list code below does no null checks while
 * the single-object code always does.
 */
public abstract class MfctParmHandler extends ParmHandler {
    /*
    **
    ** Define property information
    **
    */
    // Default FileDefInfo for Parm Items
    static final FiledefInfo defaultFileDefInfo = 
		new FiledefInfo(ModeEnum.READ_WRITE, 
				ResourceSubEnum.ALLOW,
				false, "", null);

    // 'icuPath' property is deprecated
    static final PropertyInfo icuPathProperty =
        PropertyInfo.newFileDef("IcuPath", 0,
		"Deprecated - the ICU path is located in d2esys file, or View/Option tab of Developer Studio.",
		defaultFileDefInfo );
    /**
     * Each PropertyInfo gives a property name, a numeric flag, the fully qualified class of its
     * value and a description. getParmInfoByName hands these out by name. Here the class string
     * matches the declared type of the ioTranstabList field, TrantabList. That is also the type
     * setIoTranstabListValue accepts and applyParmObjectByName casts to.
     */
    static final PropertyInfo ioTranstabListProperty =
        PropertyInfo.newObject("IoTranstabList", 0, 
	 "com.selverix.d2e.transform.common.mfct.parm.TrantabList",
	 "Used to specify custom translation tables.");
    /**
     * The class string names AfpFontParmHandlerSubtypeA, the type of the colorTable field and of
     * its getter and setter. The description is empty, as it is for every property after this one.
     */
    static final PropertyInfo colorTableProperty =
	PropertyInfo.newObject("ColorTable", 0,
	 "com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandlerSubtypeA",
	 "");
    /**
     * From here through outputFontsProperty, each property backs one of the thirteen Vector fields
     * and passes 1 as its second argument. The four single-object properties pass 0 instead. The
     * class string is the element type that writeObjects, clone and the add method cast to, here
     * AfpColorEntry.
     */
    static final PropertyInfo afpColorTablesProperty =
	PropertyInfo.newObject("AfpColorTables", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.AfpColorEntry",
	 "");
    /**
     * metaColorTables holds MetaFontMappingFinder elements. getParmObjectByName creates this class
     * for a new element, and addMetaColorTable requires it.
     */
    static final PropertyInfo metaColorTablesProperty =
	PropertyInfo.newObject("MetaColorTables", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.MetaFontMappingFinder",
	 "");
    /**
     * afpGlyphTables holds PdfFontParmHandler2 elements, the type named here and cast to in
     * writeObjects, clone and getAfpGlyphTable.
     */
    static final PropertyInfo afpGlyphTablesProperty =
	PropertyInfo.newObject("AfpGlyphTables", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandler2",
	 "");
    /**
     * translationTables holds MetaFamilyMappingParm elements. getParmInfoByName returns this
     * property for both "translationTable" and "translationTables".
     */
    static final PropertyInfo translationTablesProperty =
	PropertyInfo.newObject("TranslationTables", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.MetaFamilyMappingParm",
	 "");
    /**
     * afpCharsetMappings holds PostScriptMetaFontMapping elements, consistent with
     * addAfpCharsetMapping and the cast in applyParmObjectByName.
     */
    static final PropertyInfo afpCharsetMappingsProperty =
	PropertyInfo.newObject("AfpCharsetMappings", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.PostScriptMetaFontMapping",
	 "");
    /**
     * metaFontMappings holds NamedColorParm elements. The code relies on this class string, not
     * the property name, to agree with the field's element type.
     */
    static final PropertyInfo metaFontMappingsProperty =
	PropertyInfo.newObject("MetaFontMappings", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.NamedColorParm",
	 "");
    /**
     * pdfFontMappings holds PostScriptFontMapping elements, the class getParmObjectByName creates
     * for a new entry.
     */
    static final PropertyInfo pdfFontMappingsProperty =
	PropertyInfo.newObject("PdfFontMappings", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.PostScriptFontMapping",
	 "");
    /**
     * htmlFamilyDefs holds smd elements, used as they stand by every list method for this
     * property.
     */
    static final PropertyInfo htmlFamilyDefsProperty =
	PropertyInfo.newObject("HtmlFamilyDefs", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.smd",
	 "");
    /**
     * metaFamilyDefs holds MetaFamilyDefParmHandler2 elements, the type named in getMetaFamilyDef
     * and addMetaFamilyDef.
     */
    static final PropertyInfo metaFamilyDefsProperty =
	PropertyInfo.newObject("MetaFamilyDefs", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefParmHandler2",
	 "");
    /**
     * afpFamilyDefs holds sqd elements, created by getParmObjectByName("afpFamilyDefs") and
     * appended by addAfpFamilyDef.
     */
    static final PropertyInfo afpFamilyDefsProperty =
	PropertyInfo.newObject("AfpFamilyDefs", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.sqd",
	 "");
    /**
     * metaFamilyMappings holds HtmlFontAlias elements, the cast used in writeObjects, clone and
     * applyParmObjectByName.
     */
    static final PropertyInfo metaFamilyMappingsProperty =
	PropertyInfo.newObject("MetaFamilyMappings", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.HtmlFontAlias",
	 "");
    /**
     * afpFamilyMappings holds AfpFontParmHandlerSubtypeB elements. This is a different class from
     * the one behind the single colorTable object.
     */
    static final PropertyInfo afpFamilyMappingsProperty =
	PropertyInfo.newObject("AfpFamilyMappings", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandlerSubtypeB",
	 "");
    /**
     * outputFonts holds HexMapAlias elements. It is the last of the thirteen list-backed
     * properties.
     */
    static final PropertyInfo outputFontsProperty =
	PropertyInfo.newObject("OutputFonts", 1,
	 "com.selverix.d2e.transform.common.mfct.parm.HexMapAlias",
	 "");
    /**
     * Single-object property (flag 0) for codepageIcuTable, typed MetaFamilyDefAlias, matching
     * setCodepageIcuTable.
     */
    static final PropertyInfo codepageIcuTableProperty =
	PropertyInfo.newObject("CodepageIcuTable", 0,
	 "com.selverix.d2e.transform.common.mfct.parm.MetaFamilyDefAlias",
	 "");
    /**
     * Single-object property (flag 0) for charsetWidthOverrideTable, typed
     * PsOutputFontParmHandler2, matching setCharsetWidthOverrideTable.
     */
    static final PropertyInfo charsetWidthOverrideTableProperty =
	PropertyInfo.newObject("CharsetWidthOverrideTable", 0,
	 "com.selverix.d2e.transform.common.mfct.parm.PsOutputFontParmHandler2",
	 "");
    /*
    **
    ** Tracing use objects
    **
    */
    private static final DebugContext initTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.init");
    /**
     * Each method has its own DebugContext, fetched once at class load under the class name plus
     * the method name. Tracing can therefore be switched on per method. Accessors call entry() on
     * the way in and exit() on the way out, passing the returned or stored value to exit where
     * there is one.
     */
    private static final DebugContext setParmByNameTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.setParmByName");
    private static final DebugContext writeXmlTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.writeXml");
    private static final DebugContext toStringTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.toString");
    private static final DebugContext cloneTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.clone");
    private static final DebugContext getIoTranstabListTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getIoTranstabList");
    private static final DebugContext setIoTranstabListTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.setIoTranstabList");
    private static final DebugContext getColorTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getColorTable");
    private static final DebugContext setColorTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.setColorTable");
    /**
     * Each list has five contexts: count, indexed get, add, indexed remove and remove-all. The
     * singular-named methods reuse the plural-named context. For example, getAfpColorTable(int)
     * logs under getAfpColorTables, and addAfpColorTable logs under addAfpColorTables.
     */
    private static final DebugContext getAfpColorTablesCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpColorTablesCount");
    private static final DebugContext getAfpColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpColorTables");
    private static final DebugContext addAfpColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addAfpColorTables");
    private static final DebugContext removeAfpColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAfpColorTables");
    private static final DebugContext removeAllAfpColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllAfpColorTables");
    private static final DebugContext getMetaColorTablesCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaColorTablesCount");
    private static final DebugContext getMetaColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaColorTables");
    private static final DebugContext addMetaColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addMetaColorTables");
    private static final DebugContext removeMetaColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeMetaColorTables");
    private static final DebugContext removeAllMetaColorTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllMetaColorTables");
    private static final DebugContext getAfpGlyphTablesCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpGlyphTablesCount");
    private static final DebugContext getAfpGlyphTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpGlyphTables");
    private static final DebugContext addAfpGlyphTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addAfpGlyphTables");
    private static final DebugContext removeAfpGlyphTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAfpGlyphTables");
    private static final DebugContext removeAllAfpGlyphTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllAfpGlyphTables");
    private static final DebugContext getTranslationTablesCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getTranslationTablesCount");
    private static final DebugContext getTranslationTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getTranslationTables");
    private static final DebugContext addTranslationTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addTranslationTables");
    private static final DebugContext removeTranslationTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeTranslationTables");
    private static final DebugContext removeAllTranslationTablesTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllTranslationTables");
    private static final DebugContext getAfpCharsetMappingsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpCharsetMappingsCount");
    private static final DebugContext getAfpCharsetMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpCharsetMappings");
    private static final DebugContext addAfpCharsetMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addAfpCharsetMappings");
    private static final DebugContext removeAfpCharsetMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAfpCharsetMappings");
    private static final DebugContext removeAllAfpCharsetMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllAfpCharsetMappings");
    private static final DebugContext getMetaFontMappingsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFontMappingsCount");
    private static final DebugContext getMetaFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFontMappings");
    private static final DebugContext addMetaFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addMetaFontMappings");
    private static final DebugContext removeMetaFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeMetaFontMappings");
    private static final DebugContext removeAllMetaFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllMetaFontMappings");
    private static final DebugContext getPdfFontMappingsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getPdfFontMappingsCount");
    private static final DebugContext getPdfFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getPdfFontMappings");
    private static final DebugContext addPdfFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addPdfFontMappings");
    private static final DebugContext removePdfFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removePdfFontMappings");
    private static final DebugContext removeAllPdfFontMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllPdfFontMappings");
    private static final DebugContext getHtmlFamilyDefsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getHtmlFamilyDefsCount");
    private static final DebugContext getHtmlFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getHtmlFamilyDefs");
    private static final DebugContext addHtmlFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addHtmlFamilyDefs");
    private static final DebugContext removeHtmlFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeHtmlFamilyDefs");
    private static final DebugContext removeAllHtmlFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllHtmlFamilyDefs");
    private static final DebugContext getMetaFamilyDefsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFamilyDefsCount");
    private static final DebugContext getMetaFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFamilyDefs");
    private static final DebugContext addMetaFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addMetaFamilyDefs");
    private static final DebugContext removeMetaFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeMetaFamilyDefs");
    private static final DebugContext removeAllMetaFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllMetaFamilyDefs");
    private static final DebugContext getAfpFamilyDefsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpFamilyDefsCount");
    private static final DebugContext getAfpFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpFamilyDefs");
    private static final DebugContext addAfpFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addAfpFamilyDefs");
    private static final DebugContext removeAfpFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAfpFamilyDefs");
    private static final DebugContext removeAllAfpFamilyDefsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllAfpFamilyDefs");
    private static final DebugContext getMetaFamilyMappingsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFamilyMappingsCount");
    private static final DebugContext getMetaFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getMetaFamilyMappings");
    private static final DebugContext addMetaFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addMetaFamilyMappings");
    private static final DebugContext removeMetaFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeMetaFamilyMappings");
    private static final DebugContext removeAllMetaFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllMetaFamilyMappings");
    private static final DebugContext getAfpFamilyMappingsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpFamilyMappingsCount");
    private static final DebugContext getAfpFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getAfpFamilyMappings");
    private static final DebugContext addAfpFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addAfpFamilyMappings");
    private static final DebugContext removeAfpFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAfpFamilyMappings");
    private static final DebugContext removeAllAfpFamilyMappingsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllAfpFamilyMappings");
    private static final DebugContext getOutputFontsCountTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getOutputFontsCount");
    private static final DebugContext getOutputFontsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getOutputFonts");
    private static final DebugContext addOutputFontsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.addOutputFonts");
    private static final DebugContext removeOutputFontsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeOutputFonts");
    private static final DebugContext removeAllOutputFontsTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.removeAllOutputFonts");
    /**
     * The last two single objects have only getter and setter contexts. The first two also have
     * only a getter and setter pair, declared near the top of this block.
     */
    private static final DebugContext getCodepageIcuTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getCodepageIcuTable");
    private static final DebugContext setCodepageIcuTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.setCodepageIcuTable");
    private static final DebugContext getCharsetWidthOverrideTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.getCharsetWidthOverrideTable");
    private static final DebugContext setCharsetWidthOverrideTableTrace = Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.MfctParmHandler.setCharsetWidthOverrideTable");

    // Define Node Name
    public static final String defaultNodeName = "mfct";

    // Identifies writing tips
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    // Beginning of class instance information
    /* ------------------------- class members --------------------------*/

    // ioTranstabList
    protected TrantabList ioTranstabList = new TrantabList();
    // colorTable
    protected AfpFontParmHandlerSubtypeA colorTable = new AfpFontParmHandlerSubtypeA();
    // afpColorTables
    protected Vector afpColorTables = new Vector();
    // metaColorTables
    protected Vector metaColorTables = new Vector();
    // afpGlyphTables
    protected Vector afpGlyphTables = new Vector();
    // translationTables
    protected Vector translationTables = new Vector();
    // afpCharsetMappings
    protected Vector afpCharsetMappings = new Vector();
    // metaFontMappings
    protected Vector metaFontMappings = new Vector();
    // pdfFontMappings
    protected Vector pdfFontMappings = new Vector();
    // htmlFamilyDefs
    protected Vector htmlFamilyDefs = new Vector();
    // metaFamilyDefs
    protected Vector metaFamilyDefs = new Vector();
    // afpFamilyDefs
    protected Vector afpFamilyDefs = new Vector();
    // metaFamilyMappings
    protected Vector metaFamilyMappings = new Vector();
    // afpFamilyMappings
    protected Vector afpFamilyMappings = new Vector();
    // outputFonts
    protected Vector outputFonts = new Vector();
    // codepageIcuTable
    protected MetaFamilyDefAlias codepageIcuTable = new MetaFamilyDefAlias();
    // charsetWidthOverrideTable
    protected PsOutputFontParmHandler2 charsetWidthOverrideTable = new PsOutputFontParmHandler2();
    

    // The static Parm Info instance for this class.
    public static final MfctParmInfo parmInfo = new MfctParmInfo();

    /**
    ** Constructor
    */
    public MfctParmHandler( ) {
	// The superclass constructor runs first, then init() clears and resets everything this class
	// holds. init is public and not final. A subclass override therefore runs here, before that
	// subclass's own field initializers have executed, per Java construction order.
	super();
	init();
    }

    /**
     * Resets this node in place rather than replacing containers. Superclass state goes first.
     * Then each non-null single object is re-initialized inside its existing instance, and each
     * list is emptied. References obtained earlier from getters or getParmByName therefore stay
     * attached to this node and see the reset.
     */
    public void init() {
		initTrace.entry();
	
		super.init();

	// The null check is required because setIoTranstabListValue and applyParmObjectByName accept
	// null. A slot that is null stays null through init; it is not recreated.
	if (ioTranstabList != null)
	    ioTranstabList.init();

	if (colorTable != null)
	    colorTable.init();

	// Lists are cleared rather than replaced with new Vectors, so a Vector returned earlier by
	// getParmByName is emptied as well.
	afpColorTables.clear();

	metaColorTables.clear();

	afpGlyphTables.clear();

	translationTables.clear();

	afpCharsetMappings.clear();

	metaFontMappings.clear();

	pdfFontMappings.clear();

	htmlFamilyDefs.clear();

	metaFamilyDefs.clear();

	afpFamilyDefs.clear();

	metaFamilyMappings.clear();

	afpFamilyMappings.clear();

	outputFonts.clear();

	// Same null-tolerant reset as the first two single objects. A null codepageIcuTable is left
	// null.
	if (codepageIcuTable != null)
	    codepageIcuTable.init();

	if (charsetWidthOverrideTable != null)
	    charsetWidthOverrideTable.init();

	initTrace.exit();
    }


    /**
     * Adds only tracing around the superclass's by-name assignment. All name matching and value
     * parsing happens in ParmHandler.setParmByName, and a ParmException from there propagates
     * unchanged.
     */
    public void setParmByName(String name, String value)
	throws ParmException
    {
		setParmByNameTrace.entry();
	
		// The guard keeps the name and value string from being built unless level 5 is enabled on
		// this context. This matters when setParmByName is called for many parameters.
		if(setParmByNameTrace.isEnabled(5))
			setParmByNameTrace.log(5, "name=" + name + " : value=" + value);
	super.setParmByName(name, value);
	
	// Not reached if the superclass throws, so exit is only traced on success.
	setParmByNameTrace.exit();
    }

    /**
     * Serializes this node as one element: tag choice, writing tips, start element, primitives,
     * objects, end element. An IOException from any step propagates, and the element is left
     * unclosed on the writer.
     */
    public void toWriter(IParmObjectWriter writer, 
                boolean writeClassName, 
                String nodeName) 
    throws IOException
    {
	// The tag is the given nodeName when it is non-null and non-empty. Otherwise it is
	// getParmDefaultNode(). For example, toWriter(w, false, null) opens an element named "Mfct",
	// while toWriter(w, false, "fonts") opens "fonts".
	String tag;
		if (nodeName != null && nodeName.length() != 0)
		    tag = nodeName;
		else
		    tag = getParmDefaultNode();
        // Tips are set before startElement so this element itself is written under
        // ATTS_ON_ONE_LINE. A previously written sibling may have left other tips on the shared
        // writer.
        writer.setWritingTips(writingTips);
		// With writeClassName, the runtime class name is passed along. Because this class is
		// abstract, that is always the concrete subclass's name, not MfctParmHandler.
		if (writeClassName) {
		    writer.startElement(tag, getClass().getName());
		    }
		else {
		    writer.startElement(tag);
		    }
		// Primitives must come before objects within the element. The same tag string is passed to
		// endElement so the start and end match.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(tag);
    }

    protected void writePrimatives(IParmObjectWriter writer)
	throws IOException
    {
	writer.wantsDefaults();	
	// Primitive properties belong entirely to the superclass. This class declares no primitive
	// fields of its own.
	super.writePrimatives(writer);
    }

    /**
     * Writes the four single objects and the thirteen lists in field declaration order, then the
     * superclass's objects. All of them share one writer whose tips nested writes may change.
     */
    protected void writeObjects(IParmObjectWriter writer)
	throws IOException
    {
	// Read once and applied only to the four single objects. Lists ignore it and are always
	// written, even when empty.
	boolean wantsDefaults = writer.wantsDefaultObjects();

	// Skipped when the slot is null. Otherwise written when the writer wants defaults or the
	// object is not default. For example, an untouched ioTranstabList is omitted unless
	// wantsDefaultObjects() is true. The getter returns the field itself, so the null test covers
	// it.
	if (ioTranstabList != null && (wantsDefaults || !getIoTranstabListValue().isDefault()) )
        {
	    writeObject(writer, getIoTranstabListValue(), false, "ioTranstabList");
            // Restores this node's tips after the nested write. A nested object's toWriter sets
            // its own tips on the shared writer, as this class's toWriter does, and following
            // siblings would otherwise be written under them.
            writer.setWritingTips(writingTips);
        }

	if (colorTable != null && (wantsDefaults || !getColorTableValue().isDefault()) )
        {
	    writeObject(writer, getColorTableValue(), false, "colorTable");
            writer.setWritingTips(writingTips);
        }

	    // Each list is bracketed by beginArray(count) and endArray, and each element is written
	    // under a singular tag, here "afpColorTable". An empty list still produces beginArray(0)
	    // followed immediately by endArray. The cast throws ClassCastException if an element of
	    // another type is present, which aborts the write midway.
	    Iterator itr0 = afpColorTables.iterator();
	    writer.beginArray(getAfpColorTablesCount());
	    while (itr0.hasNext()) {
		writeObject(writer, ((AfpColorEntry)itr0.next()), false, "afpColorTable");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr1 = metaColorTables.iterator();
	    writer.beginArray(getMetaColorTablesCount());
	    while (itr1.hasNext()) {
		// Elements are written in Vector order, which is the insertion order from
		// addMetaColorTable or applyParmObjectByName.
		writeObject(writer, ((MetaFontMappingFinder)itr1.next()), false, "metaColorTable");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr2 = afpGlyphTables.iterator();
	    writer.beginArray(getAfpGlyphTablesCount());
	    while (itr2.hasNext()) {
		writeObject(writer, ((PdfFontParmHandler2)itr2.next()), false, "afpGlyphTable");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr3 = translationTables.iterator();
	    writer.beginArray(getTranslationTablesCount());
	    while (itr3.hasNext()) {
		writeObject(writer, ((MetaFamilyMappingParm)itr3.next()), false, "translationTable");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr4 = afpCharsetMappings.iterator();
	    writer.beginArray(getAfpCharsetMappingsCount());
	    while (itr4.hasNext()) {
		writeObject(writer, ((PostScriptMetaFontMapping)itr4.next()), false, "afpCharsetMapping");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr5 = metaFontMappings.iterator();
	    writer.beginArray(getMetaFontMappingsCount());
	    while (itr5.hasNext()) {
		writeObject(writer, ((NamedColorParm)itr5.next()), false, "metaFontMapping");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr6 = pdfFontMappings.iterator();
	    writer.beginArray(getPdfFontMappingsCount());
	    while (itr6.hasNext()) {
		writeObject(writer, ((PostScriptFontMapping)itr6.next()), false, "pdfFontMapping");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr7 = htmlFamilyDefs.iterator();
	    writer.beginArray(getHtmlFamilyDefsCount());
	    while (itr7.hasNext()) {
		// smd elements are written under the tag "htmlFamilyDef", following the same singular-tag
		// pattern as the other lists.
		writeObject(writer, ((smd)itr7.next()), false, "htmlFamilyDef");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr8 = metaFamilyDefs.iterator();
	    writer.beginArray(getMetaFamilyDefsCount());
	    while (itr8.hasNext()) {
		writeObject(writer, ((MetaFamilyDefParmHandler2)itr8.next()), false, "metaFamilyDef");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr9 = afpFamilyDefs.iterator();
	    writer.beginArray(getAfpFamilyDefsCount());
	    while (itr9.hasNext()) {
		writeObject(writer, ((sqd)itr9.next()), false, "afpFamilyDef");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr10 = metaFamilyMappings.iterator();
	    writer.beginArray(getMetaFamilyMappingsCount());
	    while (itr10.hasNext()) {
		writeObject(writer, ((HtmlFontAlias)itr10.next()), false, "metaFamilyMapping");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr11 = afpFamilyMappings.iterator();
	    writer.beginArray(getAfpFamilyMappingsCount());
	    while (itr11.hasNext()) {
		writeObject(writer, ((AfpFontParmHandlerSubtypeB)itr11.next()), false, "afpFamilyMapping");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	    Iterator itr12 = outputFonts.iterator();
	    writer.beginArray(getOutputFontsCount());
	    while (itr12.hasNext()) {
		// The last list. After it come the two remaining single objects and then the superclass
		// objects.
		writeObject(writer, ((HexMapAlias)itr12.next()), false, "outputFont");
        writer.setWritingTips(writingTips);
	    }
	    writer.endArray();

	// codepageIcuTable uses a getter without the Value suffix but follows the same
	// null-and-default rule as ioTranstabList and colorTable.
	if (codepageIcuTable != null && (wantsDefaults || !getCodepageIcuTable().isDefault()) )
        {
	    writeObject(writer, getCodepageIcuTable(), false, "codepageIcuTable");
            writer.setWritingTips(writingTips);
        }

	// The final single object, written under the tag "charsetWidthOverrideTable" when non-null and
	// either non-default or defaults are wanted.
	if (charsetWidthOverrideTable != null && (wantsDefaults || !getCharsetWidthOverrideTable().isDefault()) )
        {
	    writeObject(writer, getCharsetWidthOverrideTable(), false, "charsetWidthOverrideTable");
            writer.setWritingTips(writingTips);
        }

	// Superclass objects are written last, inside this same element.
	super.writeObjects(writer);
    }

    /**
     * True only if every non-null single object reports default, every list is empty, and the
     * superclass agrees. A null single object counts as default. Any list element at all, even one
     * that is itself default, makes the whole node non-default. The checks return at the first
     * difference.
     */
    public boolean isDefault() {
        if (ioTranstabList != null && !getIoTranstabListValue().isDefault())
                return false;

        if (colorTable != null && !getColorTableValue().isDefault())
                return false;

        // For example, after one addAfpColorTable(new AfpColorEntry()) the count is 1, so this
        // returns false without looking at the entry.
        if ( getAfpColorTablesCount() > 0)
                return false;

        if ( getMetaColorTablesCount() > 0)
                return false;

        if ( getAfpGlyphTablesCount() > 0)
                return false;

        if ( getTranslationTablesCount() > 0)
                return false;

        if ( getAfpCharsetMappingsCount() > 0)
                return false;

        if ( getMetaFontMappingsCount() > 0)
                return false;

        if ( getPdfFontMappingsCount() > 0)
                return false;

        if ( getHtmlFamilyDefsCount() > 0)
                return false;

        if ( getMetaFamilyDefsCount() > 0)
                return false;

        if ( getAfpFamilyDefsCount() > 0)
                return false;

        if ( getMetaFamilyMappingsCount() > 0)
                return false;

        if ( getAfpFamilyMappingsCount() > 0)
                return false;

        if ( getOutputFontsCount() > 0)
                return false;

        if (codepageIcuTable != null && !getCodepageIcuTable().isDefault())
                return false;

        if (charsetWidthOverrideTable != null && !getCharsetWidthOverrideTable().isDefault())
                return false;

	// Reached only when all seventeen checks of this class pass.
	return super.isDefault();
    }

    /**
     * Compares field by field in declaration order, then hands obj to the superclass. The type
     * test is instanceof MfctParmHandler, so instances of two different subclasses can compare
     * equal when all the fields checked here and in the superclass match.
     */
    public boolean equals(Object obj) {
	if (obj == null)
	    return false;
	if (!(obj instanceof MfctParmHandler))
	    return false;
	MfctParmHandler tmp = (MfctParmHandler)obj;

	// Single objects may be null, as in isDefault and clone, so they are tested for null first.
	if (ioTranstabList == null ? tmp.ioTranstabList != null : !ioTranstabList.equals(tmp.ioTranstabList))
	    return false;
	// A null slot equals only another null slot. When this side is non-null, the nested object's
	// equals decides.
	if (colorTable == null ? tmp.colorTable != null : !colorTable.equals(tmp.colorTable))
	    return false;
	// Vector.equals compares sizes and then elements pairwise with their own equals, so order
	// matters. Lists [a, b] and [b, a] are unequal even if they hold the same elements.
	if (!afpColorTables.equals(tmp.afpColorTables))
	    return false;
	if (!metaColorTables.equals(tmp.metaColorTables))
	    return false;
	if (!afpGlyphTables.equals(tmp.afpGlyphTables))
	    return false;
	if (!translationTables.equals(tmp.translationTables))
	    return false;
	if (!afpCharsetMappings.equals(tmp.afpCharsetMappings))
	    return false;
	if (!metaFontMappings.equals(tmp.metaFontMappings))
	    return false;
	if (!pdfFontMappings.equals(tmp.pdfFontMappings))
	    return false;
	if (!htmlFamilyDefs.equals(tmp.htmlFamilyDefs))
	    return false;
	if (!metaFamilyDefs.equals(tmp.metaFamilyDefs))
	    return false;
	if (!afpFamilyDefs.equals(tmp.afpFamilyDefs))
	    return false;
	if (!metaFamilyMappings.equals(tmp.metaFamilyMappings))
	    return false;
	if (!afpFamilyMappings.equals(tmp.afpFamilyMappings))
	    return false;
	if (!outputFonts.equals(tmp.outputFonts))
	    return false;
	if (codepageIcuTable == null ? tmp.codepageIcuTable != null : !codepageIcuTable.equals(tmp.codepageIcuTable))
	    return false;
	if (charsetWidthOverrideTable == null ? tmp.charsetWidthOverrideTable != null : !charsetWidthOverrideTable.equals(tmp.charsetWidthOverrideTable))
	    return false;
	// The superclass compares its own fields on the same obj.
	return super.equals(obj);
    }

    /**
     * Convenience form that reports into a fresh StringBuffer and returns its text.
     */
    public String toReportString(int indent) {
	return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends an indented, line-separated report of every field to tmp, in declaration order, and
     * returns the same buffer so calls can nest. Nested objects report at indent + 4.
     */
    public StringBuffer toReportString(int indent, StringBuffer tmp) {
	toStringTrace.entry();
	
	// Each top-level label starts at the caller's indent. For example, at indent 2
	// "IoTranstabList..." is preceded by 2 columns of indentation and its contents by 6.
	fillWithIndentation(tmp, indent);
	// A null slot prints "IoTranstabList = null" on one line instead of a nested report.
	if (ioTranstabList != null)
	    {
	    tmp.append("IoTranstabList...");
	    tmp.append(LINE_SEPARATOR);
	    getIoTranstabListValue().toReportString(indent + 4, tmp);
	    }
	else
	    tmp.append("IoTranstabList = null");
	tmp.append(LINE_SEPARATOR);
	fillWithIndentation(tmp, indent);
	if (colorTable != null)
	    {
	    tmp.append("ColorTable...");
	    tmp.append(LINE_SEPARATOR);
	    getColorTableValue().toReportString(indent + 4, tmp);
	    }
	else
	    tmp.append("ColorTable = null");
	tmp.append(LINE_SEPARATOR);
	// Each list prints one labeled block per element, with a line separator between blocks but not
	// before the first. An empty list prints the single line "AfpColorTables...0 items.". For
	// example, three entries print AfpColorTables[0]..., [1]... and [2]..., each followed by that
	// entry's own report at indent + 4.
	if (getAfpColorTablesCount() != 0)
	    {
	    // The count getter is re-evaluated on every iteration, and each call also traces through
	    // getAfpColorTablesCountTrace.
	    for (int i = 0; i < getAfpColorTablesCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("AfpColorTables[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getAfpColorTable(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("AfpColorTables...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getMetaColorTablesCount() != 0)
	    {
	    for (int i = 0; i < getMetaColorTablesCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("MetaColorTables[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getMetaColorTable(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("MetaColorTables...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getAfpGlyphTablesCount() != 0)
	    {
	    for (int i = 0; i < getAfpGlyphTablesCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("AfpGlyphTables[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getAfpGlyphTable(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("AfpGlyphTables...0 items.");
	    }
	// The separator after each list block keeps the next label on a new line, whether or not the
	// list was empty.
	tmp.append(LINE_SEPARATOR);
	if (getTranslationTablesCount() != 0)
	    {
	    for (int i = 0; i < getTranslationTablesCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("TranslationTables[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getTranslationTable(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("TranslationTables...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getAfpCharsetMappingsCount() != 0)
	    {
	    for (int i = 0; i < getAfpCharsetMappingsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("AfpCharsetMappings[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getAfpCharsetMapping(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("AfpCharsetMappings...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getMetaFontMappingsCount() != 0)
	    {
	    for (int i = 0; i < getMetaFontMappingsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("MetaFontMappings[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getMetaFontMapping(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("MetaFontMappings...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getPdfFontMappingsCount() != 0)
	    {
	    for (int i = 0; i < getPdfFontMappingsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("PdfFontMappings[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getPdfFontMapping(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("PdfFontMappings...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getHtmlFamilyDefsCount() != 0)
	    {
	    for (int i = 0; i < getHtmlFamilyDefsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("HtmlFamilyDefs[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getHtmlFamilyDef(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("HtmlFamilyDefs...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getMetaFamilyDefsCount() != 0)
	    {
	    for (int i = 0; i < getMetaFamilyDefsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("MetaFamilyDefs[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getMetaFamilyDef(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("MetaFamilyDefs...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getAfpFamilyDefsCount() != 0)
	    {
	    for (int i = 0; i < getAfpFamilyDefsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("AfpFamilyDefs[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getAfpFamilyDef(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("AfpFamilyDefs...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getMetaFamilyMappingsCount() != 0)
	    {
	    for (int i = 0; i < getMetaFamilyMappingsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("MetaFamilyMappings[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getMetaFamilyMapping(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("MetaFamilyMappings...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getAfpFamilyMappingsCount() != 0)
	    {
	    for (int i = 0; i < getAfpFamilyMappingsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("AfpFamilyMappings[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getAfpFamilyMapping(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("AfpFamilyMappings...0 items.");
	    }
	tmp.append(LINE_SEPARATOR);
	if (getOutputFontsCount() != 0)
	    {
	    for (int i = 0; i < getOutputFontsCount(); i++)
	        {
	        if (i != 0 )
		    tmp.append(LINE_SEPARATOR);
	        fillWithIndentation(tmp, indent);
                tmp.append("OutputFonts[");
		tmp.append(i);
		tmp.append("]...");
	        tmp.append(LINE_SEPARATOR);
	        getOutputFont(i).toReportString(indent + 4, tmp);
	        }
	    }
	else
	    {
	    fillWithIndentation(tmp, indent);
	    tmp.append("OutputFonts...0 items.");
	    }
	// Single objects are reported again from here, with the same "...\" or "= null" forms as the
	// first two.
	tmp.append(LINE_SEPARATOR);
	fillWithIndentation(tmp, indent);
	if (codepageIcuTable != null)
	    {
	    tmp.append("CodepageIcuTable...");
	    tmp.append(LINE_SEPARATOR);
	    getCodepageIcuTable().toReportString(indent + 4, tmp);
	    }
	else
	    tmp.append("CodepageIcuTable = null");
	tmp.append(LINE_SEPARATOR);
	fillWithIndentation(tmp, indent);
	if (charsetWidthOverrideTable != null)
	    {
	    tmp.append("CharsetWidthOverrideTable...");
	    tmp.append(LINE_SEPARATOR);
	    getCharsetWidthOverrideTable().toReportString(indent + 4, tmp);
	    }
	else
	    tmp.append("CharsetWidthOverrideTable = null");
	// No separator is appended after the CharsetWidthOverrideTable output, so the superclass
	// report continues directly after it.
	super.toReportString(indent, tmp);
	// Skipped if a nested report throws, so the trace may show an entry without a matching exit.
	toStringTrace.exit();

	return tmp;
    }

    /**
     * Deep-copies this node so the clone shares no nested object or Vector with the original.
     * CloneNotSupportedException can only come from the superclass clone or a nested clone.
     */
    public Object clone() throws CloneNotSupportedException
    {
		cloneTrace.entry();
	
		// super.clone() copies references, so at this point every slot and Vector is still shared.
		// The steps below replace each one.
		MfctParmHandler tmp = (MfctParmHandler)super.clone();

	// Non-null single objects are cloned. A null slot was already copied as null by the shallow
	// copy and stays null.
	if (ioTranstabList != null)
	    tmp.ioTranstabList = (TrantabList)ioTranstabList.clone();
	if (colorTable != null)
	    tmp.colorTable = (AfpFontParmHandlerSubtypeA)colorTable.clone();
	// Each list gets a fresh Vector filled with clones of the original elements, in the same
	// order. Adding to or removing from the clone's lists then leaves this node untouched. An
	// element not of the cast type throws ClassCastException.
	tmp.afpColorTables = new Vector();
	for (int i = 0; i < afpColorTables.size(); i++)
	    tmp.afpColorTables.addElement(((AfpColorEntry)afpColorTables.elementAt(i)).clone());
	tmp.metaColorTables = new Vector();
	for (int i = 0; i < metaColorTables.size(); i++)
	    tmp.metaColorTables.addElement(((MetaFontMappingFinder)metaColorTables.elementAt(i)).clone());
	tmp.afpGlyphTables = new Vector();
	for (int i = 0; i < afpGlyphTables.size(); i++)
	    tmp.afpGlyphTables.addElement(((PdfFontParmHandler2)afpGlyphTables.elementAt(i)).clone());
	tmp.translationTables = new Vector();
	for (int i = 0; i < translationTables.size(); i++)
	    tmp.translationTables.addElement(((MetaFamilyMappingParm)translationTables.elementAt(i)).clone());
	tmp.afpCharsetMappings = new Vector();
	for (int i = 0; i < afpCharsetMappings.size(); i++)
	    tmp.afpCharsetMappings.addElement(((PostScriptMetaFontMapping)afpCharsetMappings.elementAt(i)).clone());
	tmp.metaFontMappings = new Vector();
	for (int i = 0; i < metaFontMappings.size(); i++)
	    tmp.metaFontMappings.addElement(((NamedColorParm)metaFontMappings.elementAt(i)).clone());
	tmp.pdfFontMappings = new Vector();
	for (int i = 0; i < pdfFontMappings.size(); i++)
	    tmp.pdfFontMappings.addElement(((PostScriptFontMapping)pdfFontMappings.elementAt(i)).clone());
	tmp.htmlFamilyDefs = new Vector();
	for (int i = 0; i < htmlFamilyDefs.size(); i++)
	    tmp.htmlFamilyDefs.addElement(((smd)htmlFamilyDefs.elementAt(i)).clone());
	tmp.metaFamilyDefs = new Vector();
	for (int i = 0; i < metaFamilyDefs.size(); i++)
	    tmp.metaFamilyDefs.addElement(((MetaFamilyDefParmHandler2)metaFamilyDefs.elementAt(i)).clone());
	tmp.afpFamilyDefs = new Vector();
	for (int i = 0; i < afpFamilyDefs.size(); i++)
	    tmp.afpFamilyDefs.addElement(((sqd)afpFamilyDefs.elementAt(i)).clone());
	tmp.metaFamilyMappings = new Vector();
	for (int i = 0; i < metaFamilyMappings.size(); i++)
	    tmp.metaFamilyMappings.addElement(((HtmlFontAlias)metaFamilyMappings.elementAt(i)).clone());
	tmp.afpFamilyMappings = new Vector();
	for (int i = 0; i < afpFamilyMappings.size(); i++)
	    tmp.afpFamilyMappings.addElement(((AfpFontParmHandlerSubtypeB)afpFamilyMappings.elementAt(i)).clone());
	tmp.outputFonts = new Vector();
	for (int i = 0; i < outputFonts.size(); i++)
	    tmp.outputFonts.addElement(((HexMapAlias)outputFonts.elementAt(i)).clone());
	// Same null-preserving clone as the first two single objects.
	if (codepageIcuTable != null)
	    tmp.codepageIcuTable = (MetaFamilyDefAlias)codepageIcuTable.clone();
	if (charsetWidthOverrideTable != null)
	    tmp.charsetWidthOverrideTable = (PsOutputFontParmHandler2)charsetWidthOverrideTable.clone();
	
	cloneTrace.exit();
	return tmp;
    }

    /**
     * Returns the live reference, not a copy, so changes made through it change this node. Returns
     * null after setIoTranstabListValue(null).
     */
    public TrantabList getIoTranstabListValue() {
		getIoTranstabListTrace.entry();
	
		TrantabList tmp = ioTranstabList;
	
		getIoTranstabListTrace.exit(tmp);
	return tmp;
    }

    /**
     * Stores the reference as given, without copying. Null is accepted. Afterwards writeObjects,
     * isDefault, clone and toReportString treat the slot as absent, and getParmByName falls
     * through to the superclass for this name.
     */
    public void setIoTranstabListValue(TrantabList ioTranstabList) {
		setIoTranstabListTrace.entry();
	
		this.ioTranstabList = ioTranstabList;
	
		setIoTranstabListTrace.exit(ioTranstabList);
    }

    /**
     * Returns the live colorTable object, or null if it was set to null.
     */
    public AfpFontParmHandlerSubtypeA getColorTableValue() {
		getColorTableTrace.entry();
	
		AfpFontParmHandlerSubtypeA tmp = colorTable;
	
		getColorTableTrace.exit(tmp);
	return tmp;
    }

    /**
     * Replaces the slot with the given reference. applyParmObjectByName("colorTable", obj) routes
     * here after casting obj.
     */
    public void setColorTableValue(AfpFontParmHandlerSubtypeA colorTable) {
		setColorTableTrace.entry();
	
		this.colorTable = colorTable;
	
		setColorTableTrace.exit(colorTable);
    }

    /**
     * Equals the Vector's size. writeObjects uses it for beginArray, isDefault uses it to detect a
     * non-empty list, and toReportString uses it as its loop bound.
     */
    public int getAfpColorTablesCount() {
		getAfpColorTablesCountTrace.entry();

		int tmp = afpColorTables.size();
	
		getAfpColorTablesCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * The index is zero-based. Any index outside 0..count-1 makes Vector.elementAt throw
     * ArrayIndexOutOfBoundsException before the exit trace. The stored element itself is returned,
     * not a copy.
     */
    public AfpColorEntry getAfpColorTable( int i) {
		getAfpColorTablesTrace.entry();
	
		AfpColorEntry tmp = (AfpColorEntry)afpColorTables.elementAt(i);
	
		getAfpColorTablesTrace.exit(tmp);
	return tmp;
    }

    /**
     * Appends at the end, keeping insertion order, which is also the output order. Vector does no
     * de-duplication, so adding the same entry twice stores it twice and the writer emits it
     * twice.
     */
    public void addAfpColorTable(AfpColorEntry tmp) throws ParmException {
		addAfpColorTablesTrace.entry();
	
		afpColorTables.addElement(tmp);
	
		addAfpColorTablesTrace.exit();
    }

    /**
     * Later elements shift down by one. For example, removing index 1 from [a, b, c] leaves [a,
     * c], with c now at index 1. An out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public void removeAfpColorTable(int i) {
		removeAfpColorTablesTrace.entry();
	
		afpColorTables.removeElementAt(i);
	
		removeAfpColorTablesTrace.exit();
    }

    /**
     * Empties the existing Vector in place, so a Vector reference obtained from getParmByName sees
     * the removal too.
     */
    public void removeAllAfpColorTables() {
		removeAllAfpColorTablesTrace.entry();
	
		afpColorTables.removeAllElements();
	
		removeAllAfpColorTablesTrace.exit();
    }

    public int getMetaColorTablesCount() {
		getMetaColorTablesCountTrace.entry();

		int tmp = metaColorTables.size();
	
		getMetaColorTablesCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to MetaFontMappingFinder. The index rules are the same as for
     * getAfpColorTable.
     */
    public MetaFontMappingFinder getMetaColorTable( int i) {
		getMetaColorTablesTrace.entry();
	
		MetaFontMappingFinder tmp = (MetaFontMappingFinder)metaColorTables.elementAt(i);
	
		getMetaColorTablesTrace.exit(tmp);
	return tmp;
    }

    public void addMetaColorTable(MetaFontMappingFinder tmp) throws ParmException {
		addMetaColorTablesTrace.entry();
	
		metaColorTables.addElement(tmp);
	
		addMetaColorTablesTrace.exit();
    }

    public void removeMetaColorTable(int i) {
		removeMetaColorTablesTrace.entry();
	
		metaColorTables.removeElementAt(i);
	
		removeMetaColorTablesTrace.exit();
    }

    public void removeAllMetaColorTables() {
		removeAllMetaColorTablesTrace.entry();
	
		metaColorTables.removeAllElements();
	
		removeAllMetaColorTablesTrace.exit();
    }

    public int getAfpGlyphTablesCount() {
		getAfpGlyphTablesCountTrace.entry();

		int tmp = afpGlyphTables.size();
	
		getAfpGlyphTablesCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to PdfFontParmHandler2. The range is 0 to getAfpGlyphTablesCount()
     * - 1.
     */
    public PdfFontParmHandler2 getAfpGlyphTable( int i) {
		getAfpGlyphTablesTrace.entry();
	
		PdfFontParmHandler2 tmp = (PdfFontParmHandler2)afpGlyphTables.elementAt(i);
	
		getAfpGlyphTablesTrace.exit(tmp);
	return tmp;
    }

    public void addAfpGlyphTable(PdfFontParmHandler2 tmp) throws ParmException {
		addAfpGlyphTablesTrace.entry();
	
		afpGlyphTables.addElement(tmp);
	
		addAfpGlyphTablesTrace.exit();
    }

    public void removeAfpGlyphTable(int i) {
		removeAfpGlyphTablesTrace.entry();
	
		afpGlyphTables.removeElementAt(i);
	
		removeAfpGlyphTablesTrace.exit();
    }

    public void removeAllAfpGlyphTables() {
		removeAllAfpGlyphTablesTrace.entry();
	
		afpGlyphTables.removeAllElements();
	
		removeAllAfpGlyphTablesTrace.exit();
    }

    public int getTranslationTablesCount() {
		getTranslationTablesCountTrace.entry();

		int tmp = translationTables.size();
	
		getTranslationTablesCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to MetaFamilyMappingParm, the type addTranslationTable accepts.
     */
    public MetaFamilyMappingParm getTranslationTable( int i) {
		getTranslationTablesTrace.entry();
	
		MetaFamilyMappingParm tmp = (MetaFamilyMappingParm)translationTables.elementAt(i);
	
		getTranslationTablesTrace.exit(tmp);
	return tmp;
    }

    public void addTranslationTable(MetaFamilyMappingParm tmp) throws ParmException {
		addTranslationTablesTrace.entry();
	
		translationTables.addElement(tmp);
	
		addTranslationTablesTrace.exit();
    }

    public void removeTranslationTable(int i) {
		removeTranslationTablesTrace.entry();
	
		translationTables.removeElementAt(i);
	
		removeTranslationTablesTrace.exit();
    }

    public void removeAllTranslationTables() {
		removeAllTranslationTablesTrace.entry();
	
		translationTables.removeAllElements();
	
		removeAllTranslationTablesTrace.exit();
    }

    public int getAfpCharsetMappingsCount() {
		getAfpCharsetMappingsCountTrace.entry();

		int tmp = afpCharsetMappings.size();
	
		getAfpCharsetMappingsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to PostScriptMetaFontMapping. This list is written under the tag
     * "afpCharsetMapping".
     */
    public PostScriptMetaFontMapping getAfpCharsetMapping( int i) {
		getAfpCharsetMappingsTrace.entry();
	
		PostScriptMetaFontMapping tmp = (PostScriptMetaFontMapping)afpCharsetMappings.elementAt(i);
	
		getAfpCharsetMappingsTrace.exit(tmp);
	return tmp;
    }

    public void addAfpCharsetMapping(PostScriptMetaFontMapping tmp) throws ParmException {
		addAfpCharsetMappingsTrace.entry();
	
		afpCharsetMappings.addElement(tmp);
	
		addAfpCharsetMappingsTrace.exit();
    }

    public void removeAfpCharsetMapping(int i) {
		removeAfpCharsetMappingsTrace.entry();
	
		afpCharsetMappings.removeElementAt(i);
	
		removeAfpCharsetMappingsTrace.exit();
    }

    public void removeAllAfpCharsetMappings() {
		removeAllAfpCharsetMappingsTrace.entry();
	
		afpCharsetMappings.removeAllElements();
	
		removeAllAfpCharsetMappingsTrace.exit();
    }

    public int getMetaFontMappingsCount() {
		getMetaFontMappingsCountTrace.entry();

		int tmp = metaFontMappings.size();
	
		getMetaFontMappingsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to NamedColorParm, the element type of metaFontMappings.
     */
    public NamedColorParm getMetaFontMapping( int i) {
		getMetaFontMappingsTrace.entry();
	
		NamedColorParm tmp = (NamedColorParm)metaFontMappings.elementAt(i);
	
		getMetaFontMappingsTrace.exit(tmp);
	return tmp;
    }

    public void addMetaFontMapping(NamedColorParm tmp) throws ParmException {
		addMetaFontMappingsTrace.entry();
	
		metaFontMappings.addElement(tmp);
	
		addMetaFontMappingsTrace.exit();
    }

    public void removeMetaFontMapping(int i) {
		removeMetaFontMappingsTrace.entry();
	
		metaFontMappings.removeElementAt(i);
	
		removeMetaFontMappingsTrace.exit();
    }

    public void removeAllMetaFontMappings() {
		removeAllMetaFontMappingsTrace.entry();
	
		metaFontMappings.removeAllElements();
	
		removeAllMetaFontMappingsTrace.exit();
    }

    public int getPdfFontMappingsCount() {
		getPdfFontMappingsCountTrace.entry();

		int tmp = pdfFontMappings.size();
	
		getPdfFontMappingsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to PostScriptFontMapping, the element type of pdfFontMappings.
     */
    public PostScriptFontMapping getPdfFontMapping( int i) {
		getPdfFontMappingsTrace.entry();
	
		PostScriptFontMapping tmp = (PostScriptFontMapping)pdfFontMappings.elementAt(i);
	
		getPdfFontMappingsTrace.exit(tmp);
	return tmp;
    }

    public void addPdfFontMapping(PostScriptFontMapping tmp) throws ParmException {
		addPdfFontMappingsTrace.entry();
	
		pdfFontMappings.addElement(tmp);
	
		addPdfFontMappingsTrace.exit();
    }

    public void removePdfFontMapping(int i) {
		removePdfFontMappingsTrace.entry();
	
		pdfFontMappings.removeElementAt(i);
	
		removePdfFontMappingsTrace.exit();
    }

    public void removeAllPdfFontMappings() {
		removeAllPdfFontMappingsTrace.entry();
	
		pdfFontMappings.removeAllElements();
	
		removeAllPdfFontMappingsTrace.exit();
    }

    public int getHtmlFamilyDefsCount() {
		getHtmlFamilyDefsCountTrace.entry();

		int tmp = htmlFamilyDefs.size();
	
		getHtmlFamilyDefsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to smd, the element type of htmlFamilyDefs.
     */
    public smd getHtmlFamilyDef( int i) {
		getHtmlFamilyDefsTrace.entry();
	
		smd tmp = (smd)htmlFamilyDefs.elementAt(i);
	
		getHtmlFamilyDefsTrace.exit(tmp);
	return tmp;
    }

    public void addHtmlFamilyDef(smd tmp) throws ParmException {
		addHtmlFamilyDefsTrace.entry();
	
		htmlFamilyDefs.addElement(tmp);
	
		addHtmlFamilyDefsTrace.exit();
    }

    public void removeHtmlFamilyDef(int i) {
		removeHtmlFamilyDefsTrace.entry();
	
		htmlFamilyDefs.removeElementAt(i);
	
		removeHtmlFamilyDefsTrace.exit();
    }

    public void removeAllHtmlFamilyDefs() {
		removeAllHtmlFamilyDefsTrace.entry();
	
		htmlFamilyDefs.removeAllElements();
	
		removeAllHtmlFamilyDefsTrace.exit();
    }

    public int getMetaFamilyDefsCount() {
		getMetaFamilyDefsCountTrace.entry();

		int tmp = metaFamilyDefs.size();
	
		getMetaFamilyDefsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to MetaFamilyDefParmHandler2, the element type of metaFamilyDefs.
     */
    public MetaFamilyDefParmHandler2 getMetaFamilyDef( int i) {
		getMetaFamilyDefsTrace.entry();
	
		MetaFamilyDefParmHandler2 tmp = (MetaFamilyDefParmHandler2)metaFamilyDefs.elementAt(i);
	
		getMetaFamilyDefsTrace.exit(tmp);
	return tmp;
    }

    public void addMetaFamilyDef(MetaFamilyDefParmHandler2 tmp) throws ParmException {
		addMetaFamilyDefsTrace.entry();
	
		metaFamilyDefs.addElement(tmp);
	
		addMetaFamilyDefsTrace.exit();
    }

    public void removeMetaFamilyDef(int i) {
		removeMetaFamilyDefsTrace.entry();
	
		metaFamilyDefs.removeElementAt(i);
	
		removeMetaFamilyDefsTrace.exit();
    }

    public void removeAllMetaFamilyDefs() {
		removeAllMetaFamilyDefsTrace.entry();
	
		metaFamilyDefs.removeAllElements();
	
		removeAllMetaFamilyDefsTrace.exit();
    }

    public int getAfpFamilyDefsCount() {
		getAfpFamilyDefsCountTrace.entry();

		int tmp = afpFamilyDefs.size();
	
		getAfpFamilyDefsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to sqd, the element type of afpFamilyDefs.
     */
    public sqd getAfpFamilyDef( int i) {
		getAfpFamilyDefsTrace.entry();
	
		sqd tmp = (sqd)afpFamilyDefs.elementAt(i);
	
		getAfpFamilyDefsTrace.exit(tmp);
	return tmp;
    }

    public void addAfpFamilyDef(sqd tmp) throws ParmException {
		addAfpFamilyDefsTrace.entry();
	
		afpFamilyDefs.addElement(tmp);
	
		addAfpFamilyDefsTrace.exit();
    }

    public void removeAfpFamilyDef(int i) {
		removeAfpFamilyDefsTrace.entry();
	
		afpFamilyDefs.removeElementAt(i);
	
		removeAfpFamilyDefsTrace.exit();
    }

    public void removeAllAfpFamilyDefs() {
		removeAllAfpFamilyDefsTrace.entry();
	
		afpFamilyDefs.removeAllElements();
	
		removeAllAfpFamilyDefsTrace.exit();
    }

    public int getMetaFamilyMappingsCount() {
		getMetaFamilyMappingsCountTrace.entry();

		int tmp = metaFamilyMappings.size();
	
		getMetaFamilyMappingsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to HtmlFontAlias, the element type of metaFamilyMappings.
     */
    public HtmlFontAlias getMetaFamilyMapping( int i) {
		getMetaFamilyMappingsTrace.entry();
	
		HtmlFontAlias tmp = (HtmlFontAlias)metaFamilyMappings.elementAt(i);
	
		getMetaFamilyMappingsTrace.exit(tmp);
	return tmp;
    }

    public void addMetaFamilyMapping(HtmlFontAlias tmp) throws ParmException {
		addMetaFamilyMappingsTrace.entry();
	
		metaFamilyMappings.addElement(tmp);
	
		addMetaFamilyMappingsTrace.exit();
    }

    public void removeMetaFamilyMapping(int i) {
		removeMetaFamilyMappingsTrace.entry();
	
		metaFamilyMappings.removeElementAt(i);
	
		removeMetaFamilyMappingsTrace.exit();
    }

    public void removeAllMetaFamilyMappings() {
		removeAllMetaFamilyMappingsTrace.entry();
	
		metaFamilyMappings.removeAllElements();
	
		removeAllMetaFamilyMappingsTrace.exit();
    }

    public int getAfpFamilyMappingsCount() {
		getAfpFamilyMappingsCountTrace.entry();

		int tmp = afpFamilyMappings.size();
	
		getAfpFamilyMappingsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to AfpFontParmHandlerSubtypeB, the element type of
     * afpFamilyMappings.
     */
    public AfpFontParmHandlerSubtypeB getAfpFamilyMapping( int i) {
		getAfpFamilyMappingsTrace.entry();
	
		AfpFontParmHandlerSubtypeB tmp = (AfpFontParmHandlerSubtypeB)afpFamilyMappings.elementAt(i);
	
		getAfpFamilyMappingsTrace.exit(tmp);
	return tmp;
    }

    public void addAfpFamilyMapping(AfpFontParmHandlerSubtypeB tmp) throws ParmException {
		addAfpFamilyMappingsTrace.entry();
	
		afpFamilyMappings.addElement(tmp);
	
		addAfpFamilyMappingsTrace.exit();
    }

    public void removeAfpFamilyMapping(int i) {
		removeAfpFamilyMappingsTrace.entry();
	
		afpFamilyMappings.removeElementAt(i);
	
		removeAfpFamilyMappingsTrace.exit();
    }

    public void removeAllAfpFamilyMappings() {
		removeAllAfpFamilyMappingsTrace.entry();
	
		afpFamilyMappings.removeAllElements();
	
		removeAllAfpFamilyMappingsTrace.exit();
    }

    public int getOutputFontsCount() {
		getOutputFontsCountTrace.entry();

		int tmp = outputFonts.size();
	
		getOutputFontsCountTrace.exit(tmp);
	return tmp;
    }

    /**
     * Returns the element cast to HexMapAlias, the element type of outputFonts.
     */
    public HexMapAlias getOutputFont( int i) {
		getOutputFontsTrace.entry();
	
		HexMapAlias tmp = (HexMapAlias)outputFonts.elementAt(i);
	
		getOutputFontsTrace.exit(tmp);
	return tmp;
    }

    /**
     * Appends the element to outputFonts. applyParmObjectByName("outputFonts", obj) routes here,
     * so each applied element adds one entry.
     */
    public void addOutputFont(HexMapAlias tmp) throws ParmException {
		addOutputFontsTrace.entry();
	
		outputFonts.addElement(tmp);
	
		addOutputFontsTrace.exit();
    }

    public void removeOutputFont(int i) {
		removeOutputFontsTrace.entry();
	
		outputFonts.removeElementAt(i);
	
		removeOutputFontsTrace.exit();
    }

    public void removeAllOutputFonts() {
		removeAllOutputFontsTrace.entry();
	
		outputFonts.removeAllElements();
	
		removeAllOutputFontsTrace.exit();
    }

    /**
     * Unlike the first two single objects, this getter has no Value suffix. It returns the live
     * reference, or null.
     */
    public MetaFamilyDefAlias getCodepageIcuTable() {
		getCodepageIcuTableTrace.entry();
	
		MetaFamilyDefAlias tmp = codepageIcuTable;
	
		getCodepageIcuTableTrace.exit(tmp);
	return tmp;
    }

    /**
     * Stores the reference without copying. Null makes the slot count as absent for writing,
     * isDefault, clone and reporting.
     */
    public void setCodepageIcuTable(MetaFamilyDefAlias codepageIcuTable) {
		setCodepageIcuTableTrace.entry();
	
		this.codepageIcuTable = codepageIcuTable;
	
		setCodepageIcuTableTrace.exit(codepageIcuTable);
    }

    public PsOutputFontParmHandler2 getCharsetWidthOverrideTable() {
		getCharsetWidthOverrideTableTrace.entry();
	
		PsOutputFontParmHandler2 tmp = charsetWidthOverrideTable;
	
		getCharsetWidthOverrideTableTrace.exit(tmp);
	return tmp;
    }

    /**
     * Stores the reference without copying. applyParmObjectByName("charsetWidthOverrideTable",
     * obj) routes here after a cast.
     */
    public void setCharsetWidthOverrideTable(PsOutputFontParmHandler2 charsetWidthOverrideTable) {
		setCharsetWidthOverrideTableTrace.entry();
	
		this.charsetWidthOverrideTable = charsetWidthOverrideTable;
	
		setCharsetWidthOverrideTableTrace.exit(charsetWidthOverrideTable);
    }


    /* ---------------------------- Parm Info --------------------------*/

    public Object getParmByName(String name) {
	// Matches only the plural field names, ignoring case, so "AFPCOLORTABLES" finds
	// afpColorTables. Lists come back as the live Vectors, so callers that change them change this
	// node. name must be non-null, because equalsIgnoreCase is called on it.
	Object tmp = null;
	if (name.equalsIgnoreCase("ioTranstabList"))
		{
		tmp = ioTranstabList;
		}
	else if (name.equalsIgnoreCase("colorTable"))
		{
		tmp = colorTable;
		}
	else if (name.equalsIgnoreCase("afpColorTables"))
		{
		tmp = afpColorTables;
		}
	else if (name.equalsIgnoreCase("metaColorTables"))
		{
		tmp = metaColorTables;
		}
	else if (name.equalsIgnoreCase("afpGlyphTables"))
		{
		tmp = afpGlyphTables;
		}
	else if (name.equalsIgnoreCase("translationTables"))
		{
		tmp = translationTables;
		}
	else if (name.equalsIgnoreCase("afpCharsetMappings"))
		{
		tmp = afpCharsetMappings;
		}
	else if (name.equalsIgnoreCase("metaFontMappings"))
		{
		tmp = metaFontMappings;
		}
	else if (name.equalsIgnoreCase("pdfFontMappings"))
		{
		tmp = pdfFontMappings;
		}
	else if (name.equalsIgnoreCase("htmlFamilyDefs"))
		{
		tmp = htmlFamilyDefs;
		}
	else if (name.equalsIgnoreCase("metaFamilyDefs"))
		{
		tmp = metaFamilyDefs;
		}
	else if (name.equalsIgnoreCase("afpFamilyDefs"))
		{
		tmp = afpFamilyDefs;
		}
	else if (name.equalsIgnoreCase("metaFamilyMappings"))
		{
		tmp = metaFamilyMappings;
		}
	else if (name.equalsIgnoreCase("afpFamilyMappings"))
		{
		tmp = afpFamilyMappings;
		}
	else if (name.equalsIgnoreCase("outputFonts"))
		{
		tmp = outputFonts;
		}
	else if (name.equalsIgnoreCase("codepageIcuTable"))
		{
		tmp = codepageIcuTable;
		}
	else if (name.equalsIgnoreCase("charsetWidthOverrideTable"))
		{
		tmp = charsetWidthOverrideTable;
		}

	// tmp is null both for an unmatched name and for a matched single object that is null. After
	// setColorTableValue(null), for example, getParmByName("colorTable") returns whatever the
	// superclass gives for that name.
	if(tmp==null)
		tmp = super.getParmByName(name);

	return tmp;
    }


    /**
     * Every instance returns the same static MfctParmInfo object.
     */
    public IParmInfo getParmInfo() {
	return  parmInfo;
    }

    /**
     * Maps a name to its static PropertyInfo, ignoring case. Each list property answers to both
     * its singular and plural spelling. For example, "afpColorTable" and "AFPCOLORTABLES" both
     * return afpColorTablesProperty. "icuPath" is recognized here even though no field backs it.
     * name must be non-null.
     */
    public PropertyInfo getParmInfoByName(String name) {
	PropertyInfo tmp = null;
	if (name.equalsIgnoreCase("icuPath"))
		{
		tmp = icuPathProperty;
		}
	else if (name.equalsIgnoreCase("ioTranstabList"))
		{
		tmp = ioTranstabListProperty;
		}
	else if (name.equalsIgnoreCase("colorTable"))
		{
		tmp = colorTableProperty;
		}
	else if (name.equalsIgnoreCase("afpColorTable"))
		{
		tmp = afpColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpColorTables"))
		{
		tmp = afpColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("metaColorTable"))
		{
		tmp = metaColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("metaColorTables"))
		{
		tmp = metaColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpGlyphTable"))
		{
		tmp = afpGlyphTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpGlyphTables"))
		{
		tmp = afpGlyphTablesProperty;
		}
	else if (name.equalsIgnoreCase("translationTable"))
		{
		tmp = translationTablesProperty;
		}
	else if (name.equalsIgnoreCase("translationTables"))
		{
		tmp = translationTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpCharsetMapping"))
		{
		tmp = afpCharsetMappingsProperty;
		}
	else if (name.equalsIgnoreCase("afpCharsetMappings"))
		{
		tmp = afpCharsetMappingsProperty;
		}
	else if (name.equalsIgnoreCase("metaFontMapping"))
		{
		tmp = metaFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("metaFontMappings"))
		{
		tmp = metaFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("pdfFontMapping"))
		{
		tmp = pdfFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("pdfFontMappings"))
		{
		tmp = pdfFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("htmlFamilyDef"))
		{
		tmp = htmlFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("htmlFamilyDefs"))
		{
		tmp = htmlFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("metaFamilyDef"))
		{
		tmp = metaFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("metaFamilyDefs"))
		{
		tmp = metaFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("afpFamilyDef"))
		{
		tmp = afpFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("afpFamilyDefs"))
		{
		tmp = afpFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("metaFamilyMapping"))
		{
		tmp = metaFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("metaFamilyMappings"))
		{
		tmp = metaFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("afpFamilyMapping"))
		{
		tmp = afpFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("afpFamilyMappings"))
		{
		tmp = afpFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("outputFont"))
		{
		tmp = outputFontsProperty;
		}
	else if (name.equalsIgnoreCase("outputFonts"))
		{
		tmp = outputFontsProperty;
		}
	else if (name.equalsIgnoreCase("codepageIcuTable"))
		{
		tmp = codepageIcuTableProperty;
		}
	else if (name.equalsIgnoreCase("charsetWidthOverrideTable"))
		{
		tmp = charsetWidthOverrideTableProperty;
		}
	else if (name.equalsIgnoreCase("iotranstablist"))
		{
		tmp = ioTranstabListProperty;
		}
	else if (name.equalsIgnoreCase("colortable"))
		{
		tmp = colorTableProperty;
		}
	else if (name.equalsIgnoreCase("afpcolortable"))
		{
		tmp = afpColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("metacolortable"))
		{
		tmp = metaColorTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpglyphtable"))
		{
		tmp = afpGlyphTablesProperty;
		}
	else if (name.equalsIgnoreCase("translationtable"))
		{
		tmp = translationTablesProperty;
		}
	else if (name.equalsIgnoreCase("afpcharsetmapping"))
		{
		tmp = afpCharsetMappingsProperty;
		}
	else if (name.equalsIgnoreCase("metafontmapping"))
		{
		tmp = metaFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("pdffontmapping"))
		{
		tmp = pdfFontMappingsProperty;
		}
	else if (name.equalsIgnoreCase("htmlfamilydef"))
		{
		tmp = htmlFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("metafamilydef"))
		{
		tmp = metaFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("afpfamilydef"))
		{
		tmp = afpFamilyDefsProperty;
		}
	else if (name.equalsIgnoreCase("metafamilymapping"))
		{
		tmp = metaFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("afpfamilymapping"))
		{
		tmp = afpFamilyMappingsProperty;
		}
	else if (name.equalsIgnoreCase("outputfont"))
		{
		tmp = outputFontsProperty;
		}
	else if (name.equalsIgnoreCase("codepageicutable"))
		{
		tmp = codepageIcuTableProperty;
		}
	else if (name.equalsIgnoreCase("charsetwidthoverridetable"))
		{
		tmp = charsetWidthOverrideTableProperty;
		}
	// Names unknown here, including any superclass property names, are looked up in the
	// superclass.
	if(tmp==null)
		tmp = super.getParmInfoByName(name);

	return tmp;
    }


    /**
     * Fixed false for every instance. No field of this class affects it.
     */
    public boolean isStandardStyle() {
	return false;
    }

    /**
     * For a list name, returns a new empty element that is not yet in the list. For a
     * single-object name, returns the existing instance. A null single-object slot falls through
     * to the superclass. "icuPath" yields a new FileDefList. Only plural list names match here, so
     * a singular name such as "afpColorTable" goes to the superclass.
     */
    public ParmHandler getParmObjectByName(String name) {
	Object tmp = null;
	if (name.equalsIgnoreCase("icuPath"))
		{
		tmp = new FileDefList();
		}
	else if (name.equalsIgnoreCase("ioTranstabList"))
		{
		tmp = ioTranstabList;
		}
	else if (name.equalsIgnoreCase("colorTable"))
		{
		tmp = colorTable;
		}
	else if (name.equalsIgnoreCase("afpColorTables"))
		{
		tmp = new AfpColorEntry();
		}
	else if (name.equalsIgnoreCase("metaColorTables"))
		{
		tmp = new MetaFontMappingFinder();
		}
	else if (name.equalsIgnoreCase("afpGlyphTables"))
		{
		tmp = new PdfFontParmHandler2();
		}
	else if (name.equalsIgnoreCase("translationTables"))
		{
		tmp = new MetaFamilyMappingParm();
		}
	else if (name.equalsIgnoreCase("afpCharsetMappings"))
		{
		tmp = new PostScriptMetaFontMapping();
		}
	else if (name.equalsIgnoreCase("metaFontMappings"))
		{
		tmp = new NamedColorParm();
		}
	else if (name.equalsIgnoreCase("pdfFontMappings"))
		{
		tmp = new PostScriptFontMapping();
		}
	else if (name.equalsIgnoreCase("htmlFamilyDefs"))
		{
		tmp = new smd();
		}
	else if (name.equalsIgnoreCase("metaFamilyDefs"))
		{
		tmp = new MetaFamilyDefParmHandler2();
		}
	else if (name.equalsIgnoreCase("afpFamilyDefs"))
		{
		tmp = new sqd();
		}
	else if (name.equalsIgnoreCase("metaFamilyMappings"))
		{
		tmp = new HtmlFontAlias();
		}
	else if (name.equalsIgnoreCase("afpFamilyMappings"))
		{
		tmp = new AfpFontParmHandlerSubtypeB();
		}
	else if (name.equalsIgnoreCase("outputFonts"))
		{
		tmp = new HexMapAlias();
		}
	else if (name.equalsIgnoreCase("codepageIcuTable"))
		{
		tmp = codepageIcuTable;
		}
	else if (name.equalsIgnoreCase("charsetWidthOverrideTable"))
		{
		tmp = charsetWidthOverrideTable;
		}

	if(tmp==null)
	    tmp = super.getParmObjectByName(name);

	// The cast to ParmHandler throws ClassCastException if the chosen object, including the
	// FileDefList or the superclass result, is not a ParmHandler.
	return (ParmHandler)tmp;
    }

    /**
     * Single-object names replace the slot, with null allowed; list names append obj. Applying the
     * same list element twice therefore stores it twice. obj must match the slot's type or the
     * cast throws ClassCastException. Unknown names, including "icuPath", go to the superclass.
     */
    public void applyParmObjectByName(String name, ParmHandler obj)
	throws ParmException
    {
	if (name.equalsIgnoreCase("ioTranstabList"))
	    {
	    // Passing back the instance returned by getParmObjectByName("ioTranstabList") stores the
	    // same reference that is already there.
	    setIoTranstabListValue((TrantabList)obj);
	    }
	else if (name.equalsIgnoreCase("colorTable"))
	    {
	    setColorTableValue((AfpFontParmHandlerSubtypeA)obj);
	    }
	else if (name.equalsIgnoreCase("afpColorTables"))
	    {
	    // Appends rather than replaces, so each applied object adds one entry to afpColorTables,
	    // in call order.
	    addAfpColorTable((AfpColorEntry)obj );
	    }
	else if (name.equalsIgnoreCase("metaColorTables"))
	    {
	    addMetaColorTable((MetaFontMappingFinder)obj );
	    }
	else if (name.equalsIgnoreCase("afpGlyphTables"))
	    {
	    addAfpGlyphTable((PdfFontParmHandler2)obj );
	    }
	else if (name.equalsIgnoreCase("translationTables"))
	    {
	    addTranslationTable((MetaFamilyMappingParm)obj );
	    }
	else if (name.equalsIgnoreCase("afpCharsetMappings"))
	    {
	    addAfpCharsetMapping((PostScriptMetaFontMapping)obj );
	    }
	else if (name.equalsIgnoreCase("metaFontMappings"))
	    {
	    addMetaFontMapping((NamedColorParm)obj );
	    }
	else if (name.equalsIgnoreCase("pdfFontMappings"))
	    {
	    addPdfFontMapping((PostScriptFontMapping)obj );
	    }
	else if (name.equalsIgnoreCase("htmlFamilyDefs"))
	    {
	    addHtmlFamilyDef((smd)obj );
	    }
	else if (name.equalsIgnoreCase("metaFamilyDefs"))
	    {
	    addMetaFamilyDef((MetaFamilyDefParmHandler2)obj );
	    }
	else if (name.equalsIgnoreCase("afpFamilyDefs"))
	    {
	    addAfpFamilyDef((sqd)obj );
	    }
	else if (name.equalsIgnoreCase("metaFamilyMappings"))
	    {
	    addMetaFamilyMapping((HtmlFontAlias)obj );
	    }
	else if (name.equalsIgnoreCase("afpFamilyMappings"))
	    {
	    addAfpFamilyMapping((AfpFontParmHandlerSubtypeB)obj );
	    }
	else if (name.equalsIgnoreCase("outputFonts"))
	    {
	    addOutputFont((HexMapAlias)obj );
	    }
	else if (name.equalsIgnoreCase("codepageIcuTable"))
	    {
	    setCodepageIcuTable((MetaFamilyDefAlias)obj);
	    }
	else if (name.equalsIgnoreCase("charsetWidthOverrideTable"))
	    {
	    setCharsetWidthOverrideTable((PsOutputFontParmHandler2)obj);
	    }
	else
	    {
	    // Every name not matched above, including the singular list spellings, is handled by the
	    // superclass.
	    super.applyParmObjectByName(name, obj);
	    }
    }

    /**
     * Used by toWriter when the node name is null or empty. The mixed-case "Mfct" differs in case
     * from the defaultNodeName constant "mfct".
     */
    public String getParmDefaultNode() {
	return "Mfct";
    }
}
