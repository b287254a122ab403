/*
 * Holds the settings of the MetaParser component: a page range, a carriage-control flag, initial
 * Jde and Jdl names, shade, accuracy and an RSTACK break flag, plus ten FileDefList file
 * definitions, keyed stock definitions, an ordered list of Jsl names to preload, and several
 * nested parm objects. Values come in by name, as strings through setParmByName (each parse method
 * feeds a validating setter) or as objects through getParmObjectByName and applyParmObjectByName.
 * They go out through toWriter (own attributes, then nested objects, then the superclass),
 * toReportString and getParmByName. init, the property infos and the is*Default predicates all
 * encode the same defaults, so the writer can leave out unchanged values, and all three must
 * change together. The class is abstract because setMaxThreads, setRecordHex03Comments and
 * setRecordDjdeComments are left to subclasses, which hold those values.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
   Parm object for the MetaParser component.
*/


public abstract class MetaParserParmHandler extends ParmHandler
{

    // Fields
    // =========================================================================


    protected DefaultingTuningParmHandler                     tuning                   = new DefaultingTuningParmHandler();
    /**
     * First page to process; setStartPage refuses anything below 1, and 1 is the default that
     * isStartPageDefault tests for.
     */
    protected int                     startPage                ;
    /**
     * Last page to process; setStopPage refuses negatives, and the default 0 means the end of the
     * file, as the StopPage property text says.
     */
    protected int                     stopPage                 ;
    /**
     * Stock definitions keyed by each entry's getPoKey value; the HashArray is reached both by key
     * and by position, which toReportString and getStockDefinitionAt use.
     */
    protected HashArray               stockDefinitions         = new HashArray();
    /**
     * Carriage-control flag; true by default, and isCcDefault compares against true.
     */
    protected boolean                 cc                       ;
    /**
     * Each of these ten lists is rebuilt by init as a fresh FileDefList named after its property.
     * Writing, reporting, isDefault, equals and clone call methods on them with no null check, so
     * they must stay non-null.
     */
    protected FileDefList             fdCmeList                ;
    protected FileDefList             fdExternResList          ;
    protected FileDefList             fdFntList                ;
    protected FileDefList             fdFrmList                ;
    protected FileDefList             fdImgList                ;
    protected FileDefList             fdInputList              ;
    protected FileDefList             fdJslList                ;
    protected FileDefList             fdLgoList                ;
    protected FileDefList             fdPdeList                ;
    protected FileDefList             fdXfwList                ;
    /**
     * Jsl names in the order they were added; each PreloadJslList value given to setParmByName
     * appends one element, and every element is read back as a String.
     */
    protected Vector                  preloadJslList           = new Vector();
    /**
     * Set to the empty string by init rather than null, because isInitialJdeDefault and equals
     * call methods on this value.
     */
    protected String                  initialJde               ;
    protected String                  initialJdl               ;
    /**
     * Nested parm objects such as this one are created with the field and reset in place by init.
     * Their setters accept null, so isDefault, the writers, toReportString and clone test each one
     * for null first.
     */
    protected MetacodeOriginTableParm                     metacodeOriginTable      = new MetacodeOriginTableParm();
    /**
     * Light by default; isShadeDefault and the Shade property default must agree with init.
     */
    protected ShadeEnum                     shade                    ;
    protected PlainParmHandler                     resourcePreview          = new PlainParmHandler();
    protected PhysicalPageParmHandler3                     commentRecordingOptions  = new PhysicalPageParmHandler3();
    /**
     * False by default; the property text says that when true the parser makes logical document
     * breaks at RSTACK records.
     */
    protected boolean                 enableRstackDocumentBreaks;
    /**
     * DPI_600 by default, which matches the "600" default of the Accuracy property.
     */
    protected AccuracyEnum                     accuracy                 ;
    protected DmgTagPropertiesAlias                     dmgTagProcessing         = new DmgTagPropertiesAlias();
    protected PreviewParmInfoAlias                     lineDataMethod           = new PreviewParmInfoAlias();

    // Parm Info
    // =========================================================================

    public final static MetaParserParmInfo parmInfo = new MetaParserParmInfo();


    // Property Infos
    // =========================================================================


    final static PropertyInfo tuningProperty                   =
        PropertyInfo.newObject("Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler", "Sets tuning parameters for the parser.");
    /**
     * The default text "1" here, the assignment in init and isStartPageDefault all describe the
     * same default; changing only one makes writing and isDefault disagree with what is reported.
     */
    final static PropertyInfo startPageProperty                =
        PropertyInfo.newInt("StartPage", 0, "1", "Sets the first page to process.");
    /**
     * Default "0" mirrors init and isStopPageDefault; the description gives 0 the meaning end of
     * file.
     */
    final static PropertyInfo stopPageProperty                 =
        PropertyInfo.newInt("StopPage", 0, "0", "Sets the last page to process. (Use 0 for end of file.)");
    /**
     * No field backs MaxThreads: setParmByName parses it and hands the number to the abstract
     * setMaxThreads, while getParmByName has no branch for it and so defers to the superclass.
     */
    final static PropertyInfo maxThreadsProperty               =
        PropertyInfo.newInt("MaxThreads", 0, "1", "Deprecated - Use the Tuning parameter to set this value.");
    /**
     * Stock definitions are described as objects of LogicalPagePropertiesAlias, the same class
     * that getParmObjectByName creates fresh for each incoming StockDefinition.
     */
    final static PropertyInfo stockDefinitionProperty          =
        PropertyInfo.newObject("StockDefinition", 2, "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPagePropertiesAlias", "Used to specify one or more \"stock\" parameters that define the paper sizes used throught the job");
    /**
     * Default "true" matches the value init gives cc.
     */
    final static PropertyInfo ccProperty                       =
        PropertyInfo.newBoolean("Cc", 0, "true", "Tells the parser if the file has carriage control bytes.");
    /**
     * Every file definition in this class is declared with the same FiledefInfo arguments; each
     * pair of FiledefInfo and PropertyInfo serves only getParmInfoByName.
     */
    final static FiledefInfo     fdCmeFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdCmeProperty = 
        PropertyInfo.newFileDef("FdCme", 0, "Sets the path and file extension of external Cme files.", fdCmeFiledef);

    final static FiledefInfo     fdExternResFiledef     = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdExternResProperty = 
        PropertyInfo.newFileDef("FdExternRes", 0, "Sets the path and file extension of external resource files.", fdExternResFiledef);

    final static FiledefInfo     fdFntFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdFntProperty = 
        PropertyInfo.newFileDef("FdFnt", 0, "Sets the path and file extension of external Fnt font files.", fdFntFiledef);

    final static FiledefInfo     fdFrmFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdFrmProperty = 
        PropertyInfo.newFileDef("FdFrm", 0, "Sets the path and extension of external Frm form files.", fdFrmFiledef);

    final static FiledefInfo     fdImgFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdImgProperty = 
        PropertyInfo.newFileDef("FdImg", 0, "Sets the path and extension of external Img form files.", fdImgFiledef);

    final static FiledefInfo     fdInputFiledef         = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdInputProperty = 
        PropertyInfo.newFileDef("FdInput", 0, "Sets the path and name of the input file to be parsed.", fdInputFiledef);

    final static FiledefInfo     fdJslFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdJslProperty = 
        PropertyInfo.newFileDef("FdJsl", 0, "Sets the path and file extension of external Jsl files.", fdJslFiledef);

    final static FiledefInfo     fdLgoFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdLgoProperty = 
        PropertyInfo.newFileDef("FdLgo", 0, "Sets the path and file extension of external Lgo files.", fdLgoFiledef);

    final static FiledefInfo     fdPdeFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdPdeProperty = 
        PropertyInfo.newFileDef("FdPde", 0, "Sets the path and extension of external Jde files.", fdPdeFiledef);

    /**
     * FdStats has no field. setParmByName discards its value, getParmObjectByName hands out a new
     * FileDefList each time, and applyParmObjectByName has no branch for it, so an applied object
     * goes to the superclass.
     */
    final static FiledefInfo     fdStatsFiledef         = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdStatsProperty = 
        PropertyInfo.newFileDef("FdStats", 0, "Retired - Use the Tuning parameter to set this value.", fdStatsFiledef);

    final static FiledefInfo     fdXfwFiledef           = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    final static PropertyInfo fdXfwProperty = 
        PropertyInfo.newFileDef("FdXfw", 0, "Sets the path and extension of external Xfw files.", fdXfwFiledef);

    /**
     * Describes PreloadJslList as a string property; values arrive one at a time, and each is
     * appended to preloadJslList.
     */
    final static PropertyInfo preloadJslListProperty           =
        PropertyInfo.newString("PreloadJslList", 1, "", "Indicates a list of Jsl's that should be loaded before parsing of the input file begins.  The Jsl's with the most \"priority\" should be listed first.", StringTypeEnum.ANY);
    final static PropertyInfo initialJdeProperty               =
        PropertyInfo.newString("InitialJde", 0, "", "The name of the initial Jde used.", StringTypeEnum.ANY);
    final static PropertyInfo initialJdlProperty               =
        PropertyInfo.newString("InitialJdl", 0, "", "The name of the initial Jdl used.", StringTypeEnum.ANY);
    /**
     * DashLine, OpenViaJsl and RespectShift keep property infos so lookups still describe them,
     * but setParmByName accepts and drops their values and no field stores them.
     */
    final static PropertyInfo dashLineProperty                 =
        PropertyInfo.newBoolean("DashLine", 0, "true", "Deprecated");
    final static PropertyInfo openViaJslProperty               =
        PropertyInfo.newBoolean("OpenViaJsl", 0, "false", "Deprecated - Unused parameter");
    final static PropertyInfo respectShiftProperty             =
        PropertyInfo.newBoolean("RespectShift", 0, "true", "Deprecated - Unused parameter");
    /**
     * RecordHex03Comments and RecordDjdeComments have no field here; setParmByName parses them as
     * booleans and passes them to abstract setters that a subclass implements.
     */
    final static PropertyInfo recordHex03CommentsProperty      =
        PropertyInfo.newBoolean("RecordHex03Comments", 0, "true", "Deprecated");
    final static PropertyInfo recordDjdeCommentsProperty       =
        PropertyInfo.newBoolean("RecordDjdeComments", 0, "true", "Deprecated");
    final static PropertyInfo metacodeOriginTableProperty      =
        PropertyInfo.newObject("MetacodeOriginTable", 0, "com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginTableParm", "Specifies overriding origins for specific page sizes.");
    /**
     * The names Light and Dark and the default "Light" must match what ShadeEnum.parseString
     * accepts and the LIGHT default set by init.
     */
    final static PropertyInfo shadeProperty                    =
        PropertyInfo.newEnum("Shade", 0,
            new String[]{"Light","Dark"}, "com.selverix.d2e.transform.component.meta.parser.parm.ShadeEnum", "Light", "The shade type");
    final static PropertyInfo resourcePreviewProperty          =
        PropertyInfo.newObject("ResourcePreview", 0, "com.selverix.d2e.transform.component.meta.parser.parm.PlainParmHandler", "Specifies a resource to preview if desired");
    final static PropertyInfo commentRecordingOptionsProperty  =
        PropertyInfo.newObject("CommentRecordingOptions", 0, "com.selverix.d2e.transform.component.meta.parser.parm.PhysicalPageParmHandler3", "Specifies options for extracting comment data from the printstream and creating XifCommentElements with that data.");
    final static PropertyInfo enableRstackDocumentBreaksProperty =
        PropertyInfo.newBoolean("EnableRstackDocumentBreaks", 0, "false", "When this value is enabled, the MetaParser will create Logical document breaks when RSTACK records are processed.");
    /**
     * The two accepted names are "600" and "300", with "600" as default, matching
     * AccuracyEnum.DPI_600 in init and isAccuracyDefault.
     */
    final static PropertyInfo accuracyProperty                 =
        PropertyInfo.newEnum("Accuracy", 0,
            new String[]{"600","300"}, "com.selverix.d2e.transform.component.meta.parser.parm.AccuracyEnum", "600", "This parameter specifies the DPI accuracy that should be used when determining placement of certain elements on a page.  This value depends on the capabilities of the printer that the print stream has been designed for; newer printers have 600 DPI accuracy, but some older printers are accurate to only 300 DPI.");
    final static PropertyInfo dmgTagProcessingProperty         =
        PropertyInfo.newObject("DmgTagProcessing", 0, "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagPropertiesAlias", "Specifies that Documerge Tags processing is being done (currently DMG replacement charactes get blanked out).");
    final static PropertyInfo lineDataMethodProperty           =
        PropertyInfo.newObject("LineDataMethod", 0, "com.selverix.d2e.transform.component.meta.parser.parm.PreviewParmInfoAlias", "This expert parameter controls how the parser caculates page positions for line data elements.  Different models of Xerox printers are known to process line data differently than others, so this parameter may be used to obtain the desired results with your data.  It is recommended that you consult with Examplesoft support if you are interested in customizing this parameter.");


    // Debug Informaton
    // =========================================================================

    private static final DebugContext initDebug                                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.init");
    private static final DebugContext setParmByNameDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug                                     = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.writeXml");
    private static final DebugContext toReportStringDebug                               = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.toString");
    private static final DebugContext cloneDebug                                        = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.clone");
    private static final DebugContext getTuningDebug                                    = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getTuning");
    private static final DebugContext setTuningDebug                                    = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setTuning");
    private static final DebugContext getStartPageDebug                                 = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getStartPage");
    private static final DebugContext setStartPageDebug                                 = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setStartPage");
    private static final DebugContext parseStartPageDebug                               = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseStartPage");
    private static final DebugContext getStopPageDebug                                  = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getStopPage");
    private static final DebugContext setStopPageDebug                                  = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setStopPage");
    private static final DebugContext parseStopPageDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseStopPage");
    private static final DebugContext getStockDefinitionSizeDebug                       = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getStockDefinitionSize");
    private static final DebugContext getStockDefinitionKeysDebug                       = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getStockDefinitionKeys");
    private static final DebugContext getStockDefinitionDebug                           = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getStockDefinition");
    private static final DebugContext putStockDefinitionDebug                           = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.putStockDefinition");
    private static final DebugContext removeStockDefinitionDebug                        = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.removeStockDefinition");
    private static final DebugContext clearStockDefinitionDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.clearStockDefinition");
    private static final DebugContext getCcDebug                                        = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getCc");
    private static final DebugContext setCcDebug                                        = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setCc");
    private static final DebugContext parseCcDebug                                      = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseCc");
    private static final DebugContext getFdCmeDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdCme");
    private static final DebugContext setFdCmeDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdCme");
    private static final DebugContext getFdExternResDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdExternRes");
    private static final DebugContext setFdExternResDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdExternRes");
    private static final DebugContext getFdFntDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdFnt");
    private static final DebugContext setFdFntDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdFnt");
    private static final DebugContext getFdFrmDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdFrm");
    private static final DebugContext setFdFrmDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdFrm");
    private static final DebugContext getFdImgDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdImg");
    private static final DebugContext setFdImgDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdImg");
    private static final DebugContext getFdInputDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdInput");
    private static final DebugContext setFdInputDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdInput");
    private static final DebugContext getFdJslDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdJsl");
    private static final DebugContext setFdJslDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdJsl");
    private static final DebugContext getFdLgoDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdLgo");
    private static final DebugContext setFdLgoDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdLgo");
    private static final DebugContext getFdPdeDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdPde");
    private static final DebugContext setFdPdeDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdPde");
    private static final DebugContext getFdXfwDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getFdXfw");
    private static final DebugContext setFdXfwDebug                         = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setFdXfw");
    private static final DebugContext getPreloadJslListCountDebug                       = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getPreloadJslListCount");
    private static final DebugContext getPreloadJslDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getPreloadJslList");
    private static final DebugContext addPreloadJslDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.addPreloadJslList");
    private static final DebugContext modifyPreloadJslDebug                             = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.modifyPreloadJslList");
    private static final DebugContext removePreloadJslDebug                             = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.removePreloadJslList");
    private static final DebugContext removeAllPreloadJslDebug                          = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.removeAllPreloadJslList");
    private static final DebugContext parsePreloadJslListDebug                          = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parsePreloadJslList");
    private static final DebugContext getInitialJdeDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getInitialJde");
    private static final DebugContext setInitialJdeDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setInitialJde");
    private static final DebugContext parseInitialJdeDebug                              = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseInitialJde");
    private static final DebugContext getInitialJdlDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getInitialJdl");
    private static final DebugContext setInitialJdlDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setInitialJdl");
    private static final DebugContext parseInitialJdlDebug                              = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseInitialJdl");
    private static final DebugContext getMetacodeOriginTableDebug              = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getMetacodeOriginTable");
    private static final DebugContext setMetacodeOriginTableDebug              = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setMetacodeOriginTable");
    private static final DebugContext getShadeDebug                                     = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getShade");
    private static final DebugContext setShadeDebug                                     = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setShade");
    private static final DebugContext parseShadeDebug                                   = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseShade");
    private static final DebugContext getResourcePreviewDebug                           = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getResourcePreview");
    private static final DebugContext setResourcePreviewDebug                           = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setResourcePreview");
    private static final DebugContext getCommentRecordingOptionsDebug                   = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getCommentRecordingOptions");
    private static final DebugContext setCommentRecordingOptionsDebug                   = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setCommentRecordingOptions");
    private static final DebugContext getEnableRstackDocumentBreaksDebug                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getEnableRstackDocumentBreaks");
    private static final DebugContext setEnableRstackDocumentBreaksDebug                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setEnableRstackDocumentBreaks");
    private static final DebugContext parseEnableRstackDocumentBreaksDebug              = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseEnableRstackDocumentBreaks");
    private static final DebugContext getAccuracyDebug                                  = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getAccuracy");
    private static final DebugContext setAccuracyDebug                                  = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setAccuracy");
    private static final DebugContext parseAccuracyDebug                                = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.parseAccuracy");
    private static final DebugContext getDmgTagProcessingDebug                          = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getDmgTagProcessing");
    private static final DebugContext setDmgTagProcessingDebug                          = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setDmgTagProcessing");
    private static final DebugContext getLineDataMethodDebug                            = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.getLineDataMethod");
    private static final DebugContext setLineDataMethodDebug                            = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler.setLineDataMethod");

    // Write hint
    // =========================================================================

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;


    /**
       Default constructor
    */
    public MetaParserParmHandler()
    {
        super();
        // Field initializers have already run by this point, so tuning and the other nested
        // objects exist and init resets them instead of skipping them as null.
        init();
    }

    /**
       Called once upon creation of the parm object and may be called thereafter
       to return the parm object to a default. This method is called once upon
       creation of the parm object within the constructor.
    */
    public void init()
    {
        // Restores every value to its default. Nested objects and collections are reset in place,
        // while the file definition lists are replaced, so a list obtained from getFdCme before
        // this call keeps its old contents.
        DebugContext debugContext = initDebug;
        debugContext.entry();


        // The superclass resets its own values first; the rest of this method only touches fields
        // declared here.
        super.init();
        // Reset through the existing object so that anyone holding this reference sees the
        // defaults; a null left by setTuning is skipped and stays null.
        if(tuning != null)
            (tuning).init();
        startPage = 1;
        stopPage = 0;
        // Cleared rather than replaced, so an enumeration or iterator taken earlier still refers
        // to this same HashArray.
        stockDefinitions.clear();
        cc = true;
        // Each new list carries its property name, which is how FileDefList identifies itself; the
        // old list object is dropped.
        fdCmeList = new FileDefList("FdCme");
        fdExternResList = new FileDefList("FdExternRes");
        fdFntList = new FileDefList("FdFnt");
        fdFrmList = new FileDefList("FdFrm");
        fdImgList = new FileDefList("FdImg");
        fdInputList = new FileDefList("FdInput");
        fdJslList = new FileDefList("FdJsl");
        fdLgoList = new FileDefList("FdLgo");
        fdPdeList = new FileDefList("FdPde");
        fdXfwList = new FileDefList("FdXfw");
        preloadJslList.clear();
        // Empty strings, not null, so that isInitialJdeDefault, isInitialJdlDefault and equals can
        // call methods on them.
        initialJde = "";
        initialJdl = "";
        if(metacodeOriginTable != null)
            (metacodeOriginTable).init();
        // Enum and boolean defaults here must match the is*Default predicates below, or a freshly
        // initialized object would not count as default.
        shade = ShadeEnum.LIGHT;
        if(resourcePreview != null)
            (resourcePreview).init();
        if(commentRecordingOptions != null)
            (commentRecordingOptions).init();
        enableRstackDocumentBreaks = false;
        accuracy = AccuracyEnum.DPI_600;
        if(dmgTagProcessing != null)
            (dmgTagProcessing).init();
        if(lineDataMethod != null)
            (lineDataMethod).init();

        debugContext.exit();
    }

  /**
     Sets the value of a parm by name from its string form. Deprecated and
     retired names are accepted and ignored.
  */
  public void setParmByName(String uname, String uvalue)
    throws ParmException

  {
    // Emit debug.
    DebugContext debugContext = setParmByNameDebug;
    // Dispatches on a case-insensitive name. StartPage, StopPage, MaxThreads, Cc, PreloadJslList,
    // InitialJde, InitialJdl, RecordHex03Comments, RecordDjdeComments, Shade,
    // EnableRstackDocumentBreaks and Accuracy each go to their parse method. FdStats, DashLine,
    // OpenViaJsl and RespectShift hit empty statements, so their text is never parsed and even
    // invalid values are accepted. Any other name, including the object-valued ones such as
    // Tuning, StockDefinition or FdCme, goes to the superclass. For example, name "stoppage" with
    // value "12" reaches parseStopPage, which parses 12 and stores it through setStopPage.
    debugContext.entry();

    // The level test avoids building the message string when level 5 tracing is off.
    if (debugContext.isEnabled(5))
      debugContext.log( 5, "name=" + uname
                                          + " : value=" + uvalue);


    // Find value and set it.
    if      (uname.equalsIgnoreCase("StartPage"))
      parseStartPage    (uvalue);
    else if (uname.equalsIgnoreCase("StopPage"))
      parseStopPage    (uvalue);
    else if (uname.equalsIgnoreCase("MaxThreads"))
      parseMaxThreads  (uvalue);

    else if (uname.equalsIgnoreCase("Cc"))
      parseCc    (uvalue);

    else if (uname.equalsIgnoreCase("FdStats"))
    ;

    else if (uname.equalsIgnoreCase("PreloadJslList"))
      parsePreloadJslList   (uvalue);
    else if (uname.equalsIgnoreCase("InitialJde"))
      parseInitialJde (uvalue);
    else if (uname.equalsIgnoreCase("InitialJdl"))
      parseInitialJdl (uvalue);

    else if (uname.equalsIgnoreCase("DashLine"))
    ;
    else if (uname.equalsIgnoreCase("OpenViaJsl"))
    ;
    else if (uname.equalsIgnoreCase("RespectShift"))
    ;

    else if (uname.equalsIgnoreCase("RecordHex03Comments"))
      parseRecordHex03Comments   (uvalue);
    else if (uname.equalsIgnoreCase("RecordDjdeComments"))
      parseRecordDjdeComments   (uvalue);

    else if (uname.equalsIgnoreCase("Shade"))
      parseShade  (uvalue);

    else if (uname.equalsIgnoreCase("EnableRstackDocumentBreaks"))
      parseEnableRstackDocumentBreaks  (uvalue);
    else if (uname.equalsIgnoreCase("Accuracy"))
      parseAccuracy  (uvalue);
    else super.setParmByName(uname, uvalue);
    // Reached only when no ParmException was thrown by a parse method above.
    debugContext.exit();
  }


  /**
   * Writes this object as one element. Its attributes come from writePrimatives and its child
   * elements from writeObjects, and both include the superclass's share. When isRoot is true the
   * element also records the runtime class name, which is always a concrete subclass because this
   * class is abstract.
   */
  public void toWriter(
    IParmObjectWriter       writer
  , boolean                 isRoot
  , String                  nodeName )
    throws IOException
  {
    // A null or empty nodeName falls back to getParmDefaultNode, so the element is named
    // "MetaParser" unless a caller supplies a name.
    String node = ((nodeName==null) || (nodeName.length()==0))? getParmDefaultNode():nodeName;

    // Sets the attribute layout before startElement so the element's own attributes are laid out
    // with these tips.
    writer.setWritingTips(MetaParserParmHandler.writingTips);


    if (isRoot)
      writer.startElement(node, getClass().getName());
    else
      writer.startElement(node);
    	
    // write properties
    writePrimatives(writer);

    // write out objects
    writeObjects(writer);

    // Closes the element opened above with the same name, after all attributes and children have
    // been written.
    writer.endElement(node);
  }


  /**
   * Writes each simple value as an attribute. The value is left out when it equals its default and
   * the writer does not ask for defaults. The attribute names begin in lower case, unlike the
   * property names used by setParmByName.
   */
  protected void writePrimatives(
    IParmObjectWriter       writer)
      throws IOException
  {
    // Read once; if true, every attribute is written. For example, startPage 1 is omitted when
    // this is false, while startPage 5 is written as startPage="5".
    boolean wantDefaults = writer.wantsDefaults()	;
    if (wantDefaults  ||
           (!isStartPageDefault      ())) 
     writer.writePrimativeAsAttribute("startPage" , Integer.toString(getStartPage      ()));
    if (wantDefaults  ||
           (!isStopPageDefault      ())) 
     writer.writePrimativeAsAttribute("stopPage" , Integer.toString(getStopPage      ()));
    // Concatenating with the empty string turns the boolean into "true" or "false".
    if (wantDefaults  ||
           (!isCcDefault      ())) 
      writer.writePrimativeAsAttribute("cc" , getCc      () + "");
    if (wantDefaults  ||
           (!isInitialJdeDefault      ())) 
     writer.writePrimativeAsAttribute("initialJde" , getInitialJde      ());
    if (wantDefaults  ||
           (!isInitialJdlDefault      ())) 
     writer.writePrimativeAsAttribute("initialJdl" , getInitialJdl      ());
    // The enum's toString text becomes the attribute value; shade and accuracy are not
    // null-checked here.
    if (wantDefaults  ||
           (!isShadeDefault      ())) 
     writer.writePrimativeAsAttribute("shade" , getShade      ().toString());
    if (wantDefaults  ||
           (!isEnableRstackDocumentBreaksDefault      ())) 
      writer.writePrimativeAsAttribute("enableRstackDocumentBreaks" , isEnableRstackDocumentBreaks () + "");
    if (wantDefaults  ||
           (!isAccuracyDefault      ())) 
     writer.writePrimativeAsAttribute("accuracy" , getAccuracy      ().toString());



    // Superclass attributes follow this class's attributes on the same element.
    super.writePrimatives(writer);
  }


  /**
   * Writes nested objects as child elements in a fixed order: tuning, stock definitions, the ten
   * file lists, preload Jsl names, then the remaining nested parm objects, and finally the
   * superclass's objects. This order is what a reader of the written form will meet.
   */
  protected void writeObjects(IParmObjectWriter parmObjectWriter)
    throws IOException
  {
    // Holds the element count announced to beginArray for each of the two arrays written below.
    int arrayLengthObjects = 0;
    // Uses a setting separate from wantsDefaults, so a writer can want default attributes but not
    // default child objects, or the reverse.
    boolean writeDefaultObjects = parmObjectWriter.wantsDefaultObjects();
    Iterator iterator;



    // A null nested object is skipped entirely; otherwise it is written when defaults are wanted
    // or it differs from its own defaults.
    if(tuning != null)
      if (writeDefaultObjects  ||
           (!( getTuning().isDefault()))) 
      {
        writeObject(parmObjectWriter, getTuning()       , false, "tuning"        );
        // A nested object's own writing may change the writer's tips, as this class's toWriter
        // does, so the tips are set again before this element continues.
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }
    // The stock array is always opened and closed, even when empty, and its length comes from the
    // same HashArray being iterated; each entry is cast to LogicalPagePropertiesAlias.
    iterator = stockDefinitions.iterator();
    arrayLengthObjects = getStockDefinitionSize();
    parmObjectWriter.beginArray(arrayLengthObjects);
    while(iterator.hasNext())
    {
      writeObject(parmObjectWriter, (LogicalPagePropertiesAlias) iterator.next(), false, "stockDefinition"        );
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    parmObjectWriter.endArray();
    // File lists are written through their own toWriter rather than writeObject, under element
    // names that begin in lower case.
    if (writeDefaultObjects  ||
          !(getFdCme().isDefault())) 
    {
      getFdCme().toWriter(parmObjectWriter, false, "fdCme");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdExternRes().isDefault())) 
    {
      getFdExternRes().toWriter(parmObjectWriter, false, "fdExternRes");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdFnt().isDefault())) 
    {
      getFdFnt().toWriter(parmObjectWriter, false, "fdFnt");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdFrm().isDefault())) 
    {
      getFdFrm().toWriter(parmObjectWriter, false, "fdFrm");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdImg().isDefault())) 
    {
      getFdImg().toWriter(parmObjectWriter, false, "fdImg");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdInput().isDefault())) 
    {
      getFdInput().toWriter(parmObjectWriter, false, "fdInput");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdJsl().isDefault())) 
    {
      getFdJsl().toWriter(parmObjectWriter, false, "fdJsl");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdLgo().isDefault())) 
    {
      getFdLgo().toWriter(parmObjectWriter, false, "fdLgo");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdPde().isDefault())) 
    {
      getFdPde().toWriter(parmObjectWriter, false, "fdPde");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    if (writeDefaultObjects  ||
          !(getFdXfw().isDefault())) 
    {
      getFdXfw().toWriter(parmObjectWriter, false, "fdXfw");
      parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
    }
    // Each preload name is written as character data inside an array, which is always opened even
    // when the list is empty.
    iterator = preloadJslList.iterator();
    arrayLengthObjects = getPreloadJslListCount();
    parmObjectWriter.beginArray(arrayLengthObjects);
    while(iterator.hasNext())
    {
      parmObjectWriter.writePrimativeAsCData("preloadJslList", (String)iterator.next());
    }
    parmObjectWriter.endArray();
    if(metacodeOriginTable != null)
      if (writeDefaultObjects  ||
           (!( getMetacodeOriginTable().isDefault()))) 
      {
        writeObject(parmObjectWriter, getMetacodeOriginTable()       , false, "metacodeOriginTable"        );
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }
    if(resourcePreview != null)
      if (writeDefaultObjects  ||
           (!( getResourcePreview().isDefault()))) 
      {
        writeObject(parmObjectWriter, getResourcePreview()       , false, "resourcePreview"        );
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }
    if(commentRecordingOptions != null)
      if (writeDefaultObjects  ||
           (!( getCommentRecordingOptions().isDefault()))) 
      {
        writeObject(parmObjectWriter, getCommentRecordingOptions()       , false, "commentRecordingOptions"        );
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }
    if(dmgTagProcessing != null)
      if (writeDefaultObjects  ||
           (!( getDmgTagProcessing().isDefault()))) 
      {
        writeObject(parmObjectWriter, getDmgTagProcessing()       , false, "dmgTagProcessing"        );
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }
    if(lineDataMethod != null)
      if (writeDefaultObjects  ||
           (!( getLineDataMethod().isDefault()))) 
      {
        writeObject(parmObjectWriter, getLineDataMethod()       , false, "lineDataMethod"        );
        parmObjectWriter.setWritingTips(MetaParserParmHandler.writingTips);
      }

    // Superclass objects come last, after every child element of this class.
    super.writeObjects(parmObjectWriter);
  }


    /**
     * True only when every value of this class equals its init default and the superclass agrees.
     * The checks stop at the first difference. A null nested object counts as default, and any
     * stock definition or preload entry makes the object non-default whatever its contents, so one
     * stock entry alone returns false.
     */
    public boolean isDefault()
    {
        if (!isStartPageDefault())
            return false;
        if (!isStopPageDefault())
            return false;

        if (!isCcDefault())
            return false;

        if (!isInitialJdeDefault())
            return false;
        if (!isInitialJdlDefault())
            return false;

        if (!isShadeDefault())
            return false;

        if (!isEnableRstackDocumentBreaksDefault())
            return false;
        if (!isAccuracyDefault())
            return false;
        if(tuning != null)
        {
            if(!( getTuning().isDefault()))
                return false;
        }
        if(getStockDefinitionSize() > 0)
            return false;
        if(!(getFdCme().isDefault()))
            return false;
        if(!(getFdExternRes().isDefault()))
            return false;
        if(!(getFdFnt().isDefault()))
            return false;
        if(!(getFdFrm().isDefault()))
            return false;
        if(!(getFdImg().isDefault()))
            return false;
        if(!(getFdInput().isDefault()))
            return false;
        if(!(getFdJsl().isDefault()))
            return false;
        if(!(getFdLgo().isDefault()))
            return false;
        if(!(getFdPde().isDefault()))
            return false;
        if(!(getFdXfw().isDefault()))
            return false;
        if(getPreloadJslListCount() > 0)
            return false;
        if(metacodeOriginTable != null)
        {
            if(!( getMetacodeOriginTable().isDefault()))
                return false;
        }
        if(resourcePreview != null)
        {
            if(!( getResourcePreview().isDefault()))
                return false;
        }
        if(commentRecordingOptions != null)
        {
            if(!( getCommentRecordingOptions().isDefault()))
                return false;
        }
        if(dmgTagProcessing != null)
        {
            if(!( getDmgTagProcessing().isDefault()))
                return false;
        }
        if(lineDataMethod != null)
        {
            if(!( getLineDataMethod().isDefault()))
                return false;
        }

        return super.isDefault();
    }

    /**
       Compares the parm object to another parm object of the same type.
       Returns true if all data elements within both parm objects have
       the same values.
     * @param o object to compare
     * @return <code>true</code> if all compared values are equal
    */
    public boolean equals(Object o)
    {
        // Compares field by field and then defers to the superclass. Because the test uses
        // instanceof MetaParserParmHandler, objects of two different subclasses can compare equal
        // when all the fields checked here match.
        if (o == null) return  false;
        if (!(o instanceof MetaParserParmHandler)) return false;
        MetaParserParmHandler cf = (MetaParserParmHandler)o;


        // Nested objects and lists are compared with their own equals, called on this object's
        // values.
        if(!((tuning).equals(cf.tuning)))
            return false;
        if(startPage != cf.startPage)
            return false;
        if(stopPage != cf.stopPage)
            return false;
        // Stock definitions are compared through HashArray.equals, so the result depends on that
        // class's notion of equality between two maps.
        if(!stockDefinitions.equals(cf.stockDefinitions))
            return false;
        if(cc != cf.cc)
            return false;
        if(!((fdCmeList).equals(cf.fdCmeList)))
            return false;
        if(!((fdExternResList).equals(cf.fdExternResList)))
            return false;
        if(!((fdFntList).equals(cf.fdFntList)))
            return false;
        if(!((fdFrmList).equals(cf.fdFrmList)))
            return false;
        if(!((fdImgList).equals(cf.fdImgList)))
            return false;
        if(!((fdInputList).equals(cf.fdInputList)))
            return false;
        if(!((fdJslList).equals(cf.fdJslList)))
            return false;
        if(!((fdLgoList).equals(cf.fdLgoList)))
            return false;
        if(!((fdPdeList).equals(cf.fdPdeList)))
            return false;
        if(!((fdXfwList).equals(cf.fdXfwList)))
            return false;
        if(!preloadJslList.equals(cf.preloadJslList))
            return false;
        // The initial names are compared with String.equals, which relies on the non-null values
        // that init sets.
        if(!initialJde.equals(cf.initialJde))
            return false;
        if(!initialJdl.equals(cf.initialJdl))
            return false;
        if(!( (metacodeOriginTable).equals(cf.metacodeOriginTable)))
            return false;
        // Enum and primitive values are compared by identity and value, with no call to equals.
        if(shade != cf.shade)
            return false;
        if(!( (resourcePreview).equals(cf.resourcePreview)))
            return false;
        if(!( (commentRecordingOptions).equals(cf.commentRecordingOptions)))
            return false;
        if(enableRstackDocumentBreaks != cf.enableRstackDocumentBreaks)
            return false;
        if(accuracy != cf.accuracy)
            return false;
        if(!( (dmgTagProcessing).equals(cf.dmgTagProcessing)))
            return false;
        if(!( (lineDataMethod).equals(cf.lineDataMethod)))
            return false;

        // Only if every value here matches does the superclass's comparison decide the result.
        return super.equals(o);
    }


  /**
   * Builds a fresh buffer, fills it through the two-argument form, and returns the text.
   */
  public String toReportString(int indent)
  {
    return toReportString( indent, new StringBuffer()).toString();
  }


  /**
   * Appends one line per value at the given indent. Nested objects are written below a "Name..."
   * line at indent + 4, and a null nested object appears as "Name = null". Lines are joined with
   * LINE_SEPARATOR, and the superclass's report follows this class's lines.
   */
  public StringBuffer toReportString(int indent, StringBuffer ioBuffer)
  {
    DebugContext debugContext = toReportStringDebug;
    debugContext.entry();
    // Loop index shared by the stock definition and preload loops.
    int i1;


    fillWithIndentation(ioBuffer, indent);
    if (tuning != null) {
      ioBuffer.append("Tuning...");
      ioBuffer.append(LINE_SEPARATOR);
      getTuning()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("Tuning = null");
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("StartPage = ");
    ioBuffer.append(getStartPage());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("StopPage = ");
    ioBuffer.append(getStopPage());
    ioBuffer.append(LINE_SEPARATOR);

    // Each stock entry is labelled with its HashArray key, got by position, and followed by its
    // own report. For two entries keyed A and B this prints StockDefinition[A]..., A's report, a
    // separator, then StockDefinition[B]... and B's report.
    if(getStockDefinitionSize() != 0)
    {
      for(i1 = 0;i1 < getStockDefinitionSize();i1++)
      {
        if(i1 != 0)
          ioBuffer.append(LINE_SEPARATOR);
        fillWithIndentation(ioBuffer, indent);
        ioBuffer.append("StockDefinition[");
        ioBuffer.append(stockDefinitions.getKeyFor(i1));
        ioBuffer.append("]...");
        ioBuffer.append(LINE_SEPARATOR);
        getStockDefinitionAt(      i1)       .toReportString( indent + 4, ioBuffer);
      }
    }
    else {
      fillWithIndentation(ioBuffer, indent);
      ioBuffer.append("StockDefinition... 0 items.");
    }
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("Cc = ");
    ioBuffer.append(getCc());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdCme...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdCme().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdExternRes...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdExternRes().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdFnt...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdFnt().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdFrm...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdFrm().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdImg...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdImg().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdInput...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdInput().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdJsl...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdJsl().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdLgo...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdLgo().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdPde...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdPde().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("FdXfw...");
    ioBuffer.append(LINE_SEPARATOR);
    getFdXfw().toReportString( indent + 4, ioBuffer);
    ioBuffer.append(LINE_SEPARATOR);

    // Preload names are listed by position, for example PreloadJslList[0] = first and
    // PreloadJslList[1] = second, one per line.
    if(getPreloadJslListCount() != 0)
    {
      for(i1 = 0;i1 < getPreloadJslListCount();i1++)
      {
        if(i1 != 0)
          ioBuffer.append(LINE_SEPARATOR);
        fillWithIndentation(ioBuffer, indent);
        ioBuffer.append("PreloadJslList[");
        ioBuffer.append(i1);
        ioBuffer.append("] = ");
        ioBuffer.append(getPreloadJslAt(i1));
      }
    }
    else {
      fillWithIndentation(ioBuffer, indent);
      ioBuffer.append("PreloadJslList... 0 items.");
    }
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("InitialJde = ");
    ioBuffer.append(getInitialJde());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("InitialJdl = ");
    ioBuffer.append(getInitialJdl());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    // Checked for null first because setMetacodeOriginTable accepts null.
    if (metacodeOriginTable != null) {
      ioBuffer.append("MetacodeOriginTable...");
      ioBuffer.append(LINE_SEPARATOR);
      getMetacodeOriginTable()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("MetacodeOriginTable = null");
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("Shade = ");
    ioBuffer.append(getShade().toString());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    if (resourcePreview != null) {
      ioBuffer.append("ResourcePreview...");
      ioBuffer.append(LINE_SEPARATOR);
      getResourcePreview()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("ResourcePreview = null");
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    if (commentRecordingOptions != null) {
      ioBuffer.append("CommentRecordingOptions...");
      ioBuffer.append(LINE_SEPARATOR);
      getCommentRecordingOptions()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("CommentRecordingOptions = null");
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("EnableRstackDocumentBreaks = ");
    ioBuffer.append(isEnableRstackDocumentBreaks());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    ioBuffer.append("Accuracy = ");
    ioBuffer.append(getAccuracy().toString());
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    if (dmgTagProcessing != null) {
      ioBuffer.append("DmgTagProcessing...");
      ioBuffer.append(LINE_SEPARATOR);
      getDmgTagProcessing()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("DmgTagProcessing = null");
    ioBuffer.append(LINE_SEPARATOR);

    fillWithIndentation(ioBuffer, indent);
    if (lineDataMethod != null) {
      ioBuffer.append("LineDataMethod...");
      ioBuffer.append(LINE_SEPARATOR);
      getLineDataMethod()       .toReportString( indent + 4, ioBuffer);
    }
    else ioBuffer.append("LineDataMethod = null");

    // The superclass appends its report to the same buffer at the same indent.
    super.toReportString(indent, ioBuffer);
    debugContext.exit();
    return ioBuffer;
  }


  /**
     Clones the parm object. The new version of the parm object is returned.
     @return The cloned parm object. Must cast back into parm object type from
     Object.
  */
  public Object clone()
    throws java.lang.CloneNotSupportedException

  {
    // Makes a copy that owns its own nested objects, map, lists and Vector, so that changes to the
    // copy's contents leave this object unchanged. Fields not replaced below keep what super.clone
    // put in the copy.
    DebugContext debugContext = cloneDebug;
    debugContext.entry();


    // Clone the parm object
    MetaParserParmHandler copy = (MetaParserParmHandler)super.clone();


    // Add on additional objects that must be cloned.
    if(tuning != null)
      copy.tuning = (DefaultingTuningParmHandler)(tuning).clone();
    // A new HashArray receives a clone of every entry under the same key, so the copy and the
    // original never share a stock definition object.
    copy.stockDefinitions = new HashArray();
    Enumeration e = stockDefinitions.keys();
    while(e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      copy.stockDefinitions.put(key,((LogicalPagePropertiesAlias)stockDefinitions.get(key)).clone());
    }
    // File lists are cloned with no null test, which relies on init having created them.
    copy.fdCmeList = (FileDefList)(fdCmeList).clone();
    copy.fdExternResList = (FileDefList)(fdExternResList).clone();
    copy.fdFntList = (FileDefList)(fdFntList).clone();
    copy.fdFrmList = (FileDefList)(fdFrmList).clone();
    copy.fdImgList = (FileDefList)(fdImgList).clone();
    copy.fdInputList = (FileDefList)(fdInputList).clone();
    copy.fdJslList = (FileDefList)(fdJslList).clone();
    copy.fdLgoList = (FileDefList)(fdLgoList).clone();
    copy.fdPdeList = (FileDefList)(fdPdeList).clone();
    copy.fdXfwList = (FileDefList)(fdXfwList).clone();
    // A new Vector holding the same String elements; Strings cannot be changed, so sharing the
    // elements is enough for an independent list.
    copy.preloadJslList = new Vector();
    for(int i = 0;i < preloadJslList.size();i++)
      copy.preloadJslList.addElement(preloadJslList.elementAt(i));
    // A null nested object stays as super.clone left it in the copy.
    if(metacodeOriginTable != null)
      copy.metacodeOriginTable = (MetacodeOriginTableParm)(metacodeOriginTable).clone();
    if(resourcePreview != null)
      copy.resourcePreview = (PlainParmHandler)(resourcePreview).clone();
    if(commentRecordingOptions != null)
      copy.commentRecordingOptions = (PhysicalPageParmHandler3)(commentRecordingOptions).clone();
    if(dmgTagProcessing != null)
      copy.dmgTagProcessing = (DmgTagPropertiesAlias)(dmgTagProcessing).clone();
    if(lineDataMethod != null)
      copy.lineDataMethod = (PreviewParmInfoAlias)(lineDataMethod).clone();

    debugContext.exit();

    // Return the clone.
    return copy;
  }


    // Get/Set Methods
    // =========================================================================



  public DefaultingTuningParmHandler getTuning()
  {
    // Returns the live object, not a copy, so changes made through it change this parm object.
    DebugContext debugContext = getTuningDebug;
    debugContext.entry();
    DefaultingTuningParmHandler result = tuning;
    debugContext.exit(result);
    return result;
  }

  /**
   * Replaces the reference with no check; null is accepted, and isDefault, the writers,
   * toReportString and clone then skip tuning.
   */
  public void setTuning(DefaultingTuningParmHandler value)
  {
    DebugContext debugContext = setTuningDebug;
    debugContext.entry();
    tuning = value;
    debugContext.exit(value);
  }



  public int getStartPage()
  {
    DebugContext debugContext = getStartPageDebug;
    debugContext.entry();
    int result = startPage;
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores only values of 1 or more. For example, 0 throws a ParmException with INVALID_MIN
   * carrying 0 and the minimum 1, and startPage keeps its old value.
   */
  public void setStartPage(int value)
      throws ParmException
  {
    DebugContext debugContext = setStartPageDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    if(value >= 1)
    {
      startPage = value;
      debugContext.exit();
    }
    else {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_MIN
                                              , "StartPage"
                                              , new Integer(value)
                                              , new Integer(1)));
    }
  }

  /**
   * Turns text into a number and stores it through setStartPage. Text that does not parse, such as
   * "abc", becomes an INVALID_INT ParmException. A number below 1, such as "0", parses and then
   * fails in setStartPage with INVALID_MIN.
   */
  private void parseStartPage      (String value)
    throws ParmException
  {
    DebugContext debugContext = parseStartPageDebug;
    debugContext.entry();
    try {
      setStartPage(IntegerParser.parseInt(value));
    }
    catch (java.lang.NumberFormatException e) {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_INT
                                              , "StartPage"
                                              , value));
    }
    debugContext.exit();
  }

  /**
   * Must match the value init assigns and the StartPage property default.
   */
  private boolean isStartPageDefault()
  {
    return startPage == 1;
  }


  public int getStopPage()
  {
    DebugContext debugContext = getStopPageDebug;
    debugContext.entry();
    int result = stopPage;
    debugContext.exit(result);
    return result;
  }

  /**
   * Accepts 0 and above, so 0 is valid and means end of file. For example, -1 throws a
   * ParmException with INVALID_MIN and minimum 0, and stopPage keeps its old value.
   */
  public void setStopPage(int value)
      throws ParmException
  {
    DebugContext debugContext = setStopPageDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    if(value >= 0)
    {
      stopPage = value;
      debugContext.exit();
    }
    else {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_MIN
                                              , "StopPage"
                                              , new Integer(value)
                                              , new Integer(0)));
    }
  }

  /**
   * Same pattern as parseStartPage: bad text gives INVALID_INT, and a negative number is refused
   * by setStopPage.
   */
  private void parseStopPage      (String value)
    throws ParmException
  {
    DebugContext debugContext = parseStopPageDebug;
    debugContext.entry();
    try {
      setStopPage(IntegerParser.parseInt(value));
    }
    catch (java.lang.NumberFormatException e) {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_INT
                                              , "StopPage"
                                              , value));
    }
    debugContext.exit();
  }

  private boolean isStopPageDefault()
  {
    return stopPage == 0;
  }


  /**
     Sets method to support the MaxThreads parm by name.
     Subclasses must implement this method.

     @param    value   The value to apply
     @exception ParmException Indicates an error setting the value
  */
  public abstract void setMaxThreads
    ( int                     value)
      throws ParmException;

  /**
   * Parses the text and passes the number to the subclass. Because setMaxThreads is called inside
   * the try, a NumberFormatException raised by the subclass is also reported as INVALID_INT for
   * MaxThreads.
   */
  private void parseMaxThreads    (String uvalue)
    throws ParmException
  {
    int value;

    try {
      value = IntegerParser.parseInt(uvalue);
      setMaxThreads(value);
    }
    catch (java.lang.NumberFormatException e) {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_INT
                                              , "MaxThreads"
                                              , uvalue));
    }
  }



  /**
   * Number of stock definitions; isDefault and toReportString use it, and writeObjects passes it
   * to beginArray.
   */
  public int getStockDefinitionSize()
  {
    DebugContext debugContext = getStockDefinitionSizeDebug;
    debugContext.entry();
    int result = stockDefinitions.size();
    debugContext.exit(result);
    return result;
  }


  /**
   * Enumerates the keys of the live HashArray; clone walks them to copy each entry.
   */
  public Enumeration getStockDefinitionKeys()
  {
    DebugContext debugContext = getStockDefinitionKeysDebug;
    debugContext.entry();
    debugContext.exit();
    return stockDefinitions.keys();
  }

  /**
   * Iterates the stock values themselves, from HashArray.elements.
   */
  public Iterator getStockDefinitionIterator()
  {
    return stockDefinitions.elements();
  }

  /**
   * Position-to-key and key-to-position lookups rely on the HashArray keeping entries addressable
   * by index.
   */
  public Object getStockDefinitionKey(int index)
  {
    return stockDefinitions.getKeyFor(index);
  }

  public int getStockDefinitionIndex(Object key)
  {
    return stockDefinitions.getIndexFor(key);
  }

  /**
   * Fetches by position and casts, so every stored value must be a LogicalPagePropertiesAlias.
   */
  public LogicalPagePropertiesAlias getStockDefinitionAt(int index)
  {
    DebugContext debugContext = getStockDefinitionDebug;
    debugContext.entry();
    LogicalPagePropertiesAlias result;
    result = (LogicalPagePropertiesAlias)stockDefinitions.get(index);
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores the value at the given position under the key from its getPoKey. The value is cast to
   * StockEntryParmHandler to reach getPoKey, so it must be one, or a ClassCastException follows.
   */
  public void insertStockDefinition(LogicalPagePropertiesAlias value, int index)
    throws ParmException
  {
    DebugContext debugContext = putStockDefinitionDebug;
    debugContext.entry();
    stockDefinitions.put(((StockEntryParmHandler)value).getPoKey(), value, index);
    debugContext.exit();
  }

  /**
   * Removes by position; later entries' positions then depend on how HashArray reorders.
   */
  public void removeStockDefinitionAt(int index)
  {
    DebugContext debugContext = removeStockDefinitionDebug;
    debugContext.entry();
    stockDefinitions.remove(index);
    debugContext.exit();
  }

  /**
   * Looks up by key; the key is the getPoKey value under which the entry was stored.
   */
  public LogicalPagePropertiesAlias getStockDefinitionByKey(String key)
  {
    DebugContext debugContext = getStockDefinitionDebug;
    debugContext.entry();
    LogicalPagePropertiesAlias result;
    result = (LogicalPagePropertiesAlias)stockDefinitions.get(key);
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores under the entry's own getPoKey value; applyParmObjectByName uses this for each
   * StockDefinition object it receives.
   */
  public void putStockDefinition(LogicalPagePropertiesAlias value)
    throws ParmException
  {
    DebugContext debugContext = putStockDefinitionDebug;
    debugContext.entry();
    stockDefinitions.put(((StockEntryParmHandler)value).getPoKey(), value);
    debugContext.exit();
  }

  /**
   * Removes by key instead of by position.
   */
  public void removeStockDefinition(String key)
  {
    DebugContext debugContext = removeStockDefinitionDebug;
    debugContext.entry();
    stockDefinitions.remove(key);
    debugContext.exit();
  }

  public void clearStockDefinitions()
  {
    DebugContext debugContext = clearStockDefinitionDebug;
    debugContext.entry();
    stockDefinitions.clear();
    debugContext.exit();
  }



  public boolean getCc()
  {
    DebugContext debugContext = getCcDebug;
    debugContext.entry();
    boolean result = cc;
    debugContext.exit(result);
    return result;
  }

  public void setCc(boolean value)
      throws ParmException
  {
    DebugContext debugContext = setCcDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    cc = value;
    debugContext.exit();
  }

  /**
   * Parses text with BooleanParser. The catch expects bad text to surface as a
   * NumberFormatException, which is turned into an INVALID_BOOLEAN ParmException naming Cc.
   */
  private void parseCc      (String value)
    throws ParmException
  {
    DebugContext debugContext = parseCcDebug;
    debugContext.entry();
    try {
      setCc(BooleanParser.parseBoolean(value));
    }
    catch (java.lang.NumberFormatException e) {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_BOOLEAN
                                              , "Cc"
                                              , value));
    }
    debugContext.exit();
  }

  /**
   * True when cc holds its init default of true.
   */
  private boolean isCcDefault()
  {
    return cc == true;
  }


    /**
     * Returns the live list, which getParmObjectByName also hands out so a caller can fill it in
     * place.
     */
    public FileDefList getFdCme()
    {
        DebugContext debugContext = getFdCmeDebug;
        debugContext.entry();
        FileDefList result = fdCmeList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdCme file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdCme(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdCmeDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdCmeList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdExternRes()
    {
        DebugContext debugContext = getFdExternResDebug;
        debugContext.entry();
        FileDefList result = fdExternResList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdExternRes file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdExternRes(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdExternResDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdExternResList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdFnt()
    {
        DebugContext debugContext = getFdFntDebug;
        debugContext.entry();
        FileDefList result = fdFntList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdFnt file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdFnt(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdFntDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdFntList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdFrm()
    {
        DebugContext debugContext = getFdFrmDebug;
        debugContext.entry();
        FileDefList result = fdFrmList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdFrm file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdFrm(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdFrmDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdFrmList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdImg()
    {
        DebugContext debugContext = getFdImgDebug;
        debugContext.entry();
        FileDefList result = fdImgList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdImg file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdImg(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdImgDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdImgList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdInput()
    {
        DebugContext debugContext = getFdInputDebug;
        debugContext.entry();
        FileDefList result = fdInputList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdInput file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdInput(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdInputDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdInputList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdJsl()
    {
        DebugContext debugContext = getFdJslDebug;
        debugContext.entry();
        FileDefList result = fdJslList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdJsl file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdJsl(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdJslDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdJslList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdLgo()
    {
        DebugContext debugContext = getFdLgoDebug;
        debugContext.entry();
        FileDefList result = fdLgoList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdLgo file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdLgo(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdLgoDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdLgoList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdPde()
    {
        DebugContext debugContext = getFdPdeDebug;
        debugContext.entry();
        FileDefList result = fdPdeList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdPde file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdPde(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdPdeDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdPdeList = iobj;
        debugContext.exit();
    }
    public FileDefList getFdXfw()
    {
        DebugContext debugContext = getFdXfwDebug;
        debugContext.entry();
        FileDefList result = fdXfwList;
        debugContext.exit(result);
        return result;
    }
    /**
       Set the fdXfw file definition list
       @param iobj
       @throws ParmException
     */
    public void setFdXfw(FileDefList iobj)
        throws ParmException
    {
        DebugContext debugContext = setFdXfwDebug;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log( 5, "value = " + iobj);
        fdXfwList = iobj;
        debugContext.exit();
    }
    /**
     * Current number of preload names, read from the Vector.
     */
    public int getPreloadJslListCount()
    {
        DebugContext debugContext = getPreloadJslListCountDebug;
        debugContext.entry();
        int result = preloadJslList.size();
        debugContext.exit(result);
        return result;
    }
    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to count - 1.
     */
    public String getPreloadJslAt(
        int                     index)
    {
        DebugContext debugContext = getPreloadJslDebug;
        debugContext.entry();
        String value = (String)preloadJslList.elementAt(index);
        debugContext.exit(value);
        return value;
    }
    /**
     * Appends at the end; duplicates are kept, and order is preserved for writing and reporting.
     */
    public void addPreloadJsl(
        String                  value)
    throws ParmException
    {
        DebugContext debugContext = addPreloadJslDebug;
        debugContext.entry();
        preloadJslList.addElement(value);
        debugContext.exit();
    }
    /**
     * Replaces the name at an existing index; Vector.set throws for an index outside the list and
     * does not grow it.
     */
    public void modifyPreloadJsl(
        int                     index
      , String                  value)
    throws ParmException
    {
        DebugContext debugContext = addPreloadJslDebug;
        debugContext.entry();
        preloadJslList.set(index,value);
        debugContext.exit();
    }
    /**
     * Removes one name; the names after it move down by one position.
     */
    public void removePreloadJslAt(
        int                     index)
    {
        DebugContext debugContext = removePreloadJslDebug;
        debugContext.entry();
        preloadJslList.removeElementAt(index);
        debugContext.exit();
    }
    public void removeAllPreloadJsl()
    {
        DebugContext debugContext = removeAllPreloadJslDebug;
        debugContext.entry();
        preloadJslList.removeAllElements();
        debugContext.exit();
    }
    /**
     * Each call adds exactly one entry holding the whole value, without splitting it, so repeated
     * PreloadJslList settings build the list in the order given.
     */
    private void parsePreloadJslList     (String value)
    throws ParmException
    {
        DebugContext debugContext = parsePreloadJslListDebug;
        debugContext.entry();
        addPreloadJsl(value);
        debugContext.exit();
    }

  public String getInitialJde()
  {
    DebugContext debugContext = getInitialJdeDebug;
    debugContext.entry();
    String result = initialJde;
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores the value as given. isInitialJdeDefault and equals call methods on it, so callers
   * should pass a string, with "" meaning unset.
   */
  public void setInitialJde(String value)
      throws ParmException
  {
    DebugContext debugContext = setInitialJdeDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    initialJde = value;
    debugContext.exit();
  }

  /**
   * No conversion is needed, so the text goes straight to the setter.
   */
  private void parseInitialJde    (String value)
    throws ParmException
  {
    DebugContext debugContext = parseInitialJdeDebug;
    debugContext.entry();
    setInitialJde(value);
    debugContext.exit();
  }

  /**
   * The empty string that init sets is the default.
   */
  private boolean isInitialJdeDefault()
  {
    return initialJde.equals("");
  }


  public String getInitialJdl()
  {
    DebugContext debugContext = getInitialJdlDebug;
    debugContext.entry();
    String result = initialJdl;
    debugContext.exit(result);
    return result;
  }

  /**
   * Same contract as setInitialJde: stores the value as given, "" means unset, and a string is
   * expected.
   */
  public void setInitialJdl(String value)
      throws ParmException
  {
    DebugContext debugContext = setInitialJdlDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    initialJdl = value;
    debugContext.exit();
  }

  private void parseInitialJdl    (String value)
    throws ParmException
  {
    DebugContext debugContext = parseInitialJdlDebug;
    debugContext.entry();
    setInitialJdl(value);
    debugContext.exit();
  }

  private boolean isInitialJdlDefault()
  {
    // The empty string that init sets is the default.
    return initialJdl.equals("");
  }




    /**
       Set the recordHex03Comments parm value
       @param  value     The recordHex03Comments to be
                set.
       @throw ParmException This parm is deprecated

    */
    public abstract void setRecordHex03Comments   ( boolean value)
        throws ParmException;

    /**
     * Parses the boolean and passes it to the subclass. Because the call to setRecordHex03Comments
     * is inside the try, a NumberFormatException from the subclass is also reported as
     * INVALID_BOOLEAN.
     */
    private void parseRecordHex03Comments(String uvalue)
      throws ParmException
    {
      boolean value;

      try {
        value = BooleanParser.parseBoolean(uvalue);
        setRecordHex03Comments(value);
      }
      catch (java.lang.NumberFormatException e) {
        throw new ParmException(new ParmMessage( ParmMessageID.INVALID_BOOLEAN
                                                , "RecordHex03Comments"
                                                , uvalue));
      }
    }


    /**
       Set the recordDjdeComments parm value
       @param  value     The recordDjdeComments to be
                set.
       @throw ParmException This parm is deprecated

    */
    public abstract void setRecordDjdeComments   ( boolean value)
        throws ParmException;

    /**
     * Same as parseRecordHex03Comments, but for the RecordDjdeComments setter.
     */
    private void parseRecordDjdeComments(String uvalue)
      throws ParmException
    {
      boolean value;

      try {
        value = BooleanParser.parseBoolean(uvalue);
        setRecordDjdeComments(value);
      }
      catch (java.lang.NumberFormatException e) {
        throw new ParmException(new ParmMessage( ParmMessageID.INVALID_BOOLEAN
                                                , "RecordDjdeComments"
                                                , uvalue));
      }
    }



  public MetacodeOriginTableParm getMetacodeOriginTable()
  {
    DebugContext debugContext = getMetacodeOriginTableDebug;
    debugContext.entry();
    MetacodeOriginTableParm result = metacodeOriginTable;
    debugContext.exit(result);
    return result;
  }

  /**
   * Accepts null; the null checks elsewhere in the class then skip this object.
   */
  public void setMetacodeOriginTable(MetacodeOriginTableParm value)
  {
    DebugContext debugContext = setMetacodeOriginTableDebug;
    debugContext.entry();
    metacodeOriginTable = value;
    debugContext.exit(value);
  }



  public ShadeEnum getShade()
  {
    DebugContext debugContext = getShadeDebug;
    debugContext.entry();
    ShadeEnum result = shade;
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores the enum with no check; getParmByName, writePrimatives and toReportString call toString
   * on it, so it should not be null.
   */
  public void setShade(ShadeEnum value)
      throws ParmException
  {
    DebugContext debugContext = setShadeDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    shade = value;
    debugContext.exit();
  }

  /**
   * Converts the text with ShadeEnum.parseString and stores the result through setShade.
   */
  private void parseShade     (String value)
    throws ParmException
  {
      DebugContext debugContext = parseShadeDebug;
      debugContext.entry();
      setShade(ShadeEnum.parseString(value));
      debugContext.exit();
  }

  /**
   * Default is LIGHT, matching init and the Shade property's "Light".
   */
  private boolean isShadeDefault()
  {
    return shade == ShadeEnum.LIGHT;
  }


  public PlainParmHandler getResourcePreview()
  {
    DebugContext debugContext = getResourcePreviewDebug;
    debugContext.entry();
    PlainParmHandler result = resourcePreview;
    debugContext.exit(result);
    return result;
  }

  public void setResourcePreview(PlainParmHandler value)
  {
    DebugContext debugContext = setResourcePreviewDebug;
    debugContext.entry();
    resourcePreview = value;
    debugContext.exit(value);
  }



  public PhysicalPageParmHandler3 getCommentRecordingOptions()
  {
    DebugContext debugContext = getCommentRecordingOptionsDebug;
    debugContext.entry();
    PhysicalPageParmHandler3 result = commentRecordingOptions;
    debugContext.exit(result);
    return result;
  }

  public void setCommentRecordingOptions(PhysicalPageParmHandler3 value)
  {
    DebugContext debugContext = setCommentRecordingOptionsDebug;
    debugContext.entry();
    commentRecordingOptions = value;
    debugContext.exit(value);
  }



  public boolean isEnableRstackDocumentBreaks()
  {
    DebugContext debugContext = getEnableRstackDocumentBreaksDebug;
    debugContext.entry();
    boolean result = enableRstackDocumentBreaks;
    debugContext.exit(result);
    return result;
  }

  public void setEnableRstackDocumentBreaks(boolean value)
      throws ParmException
  {
    DebugContext debugContext = setEnableRstackDocumentBreaksDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    enableRstackDocumentBreaks = value;
    debugContext.exit();
  }

  /**
   * Bad boolean text becomes an INVALID_BOOLEAN ParmException naming EnableRstackDocumentBreaks.
   */
  private void parseEnableRstackDocumentBreaks  (String value)
    throws ParmException
  {
    DebugContext debugContext = parseEnableRstackDocumentBreaksDebug;
    debugContext.entry();
    try {
      setEnableRstackDocumentBreaks(BooleanParser.parseBoolean(value));
    }
    catch (java.lang.NumberFormatException e) {
      throw new ParmException(new ParmMessage( ParmMessageID.INVALID_BOOLEAN
                                              , "EnableRstackDocumentBreaks"
                                              , value));
    }
    debugContext.exit();
  }

  /**
   * Default is false, matching init and the property default.
   */
  private boolean isEnableRstackDocumentBreaksDefault()
  {
    return enableRstackDocumentBreaks == false;
  }


  public AccuracyEnum getAccuracy()
  {
    DebugContext debugContext = getAccuracyDebug;
    debugContext.entry();
    AccuracyEnum result = accuracy;
    debugContext.exit(result);
    return result;
  }

  /**
   * Stores the enum with no check; like shade, it is later read through toString.
   */
  public void setAccuracy(AccuracyEnum value)
      throws ParmException
  {
    DebugContext debugContext = setAccuracyDebug;
    debugContext.entry();

    if (debugContext.isEnabled(5))
      debugContext.log( 5, "value = " + value);


    accuracy = value;
    debugContext.exit();
  }

  /**
   * Converts text such as "300" with AccuracyEnum.parseString and stores the result through
   * setAccuracy.
   */
  private void parseAccuracy     (String value)
    throws ParmException
  {
      DebugContext debugContext = parseAccuracyDebug;
      debugContext.entry();
      setAccuracy(AccuracyEnum.parseString(value));
      debugContext.exit();
  }

  /**
   * Default is DPI_600, matching init and the Accuracy property's "600".
   */
  private boolean isAccuracyDefault()
  {
    return accuracy == AccuracyEnum.DPI_600;
  }


  public DmgTagPropertiesAlias getDmgTagProcessing()
  {
    DebugContext debugContext = getDmgTagProcessingDebug;
    debugContext.entry();
    DmgTagPropertiesAlias result = dmgTagProcessing;
    debugContext.exit(result);
    return result;
  }

  /**
   * Accepts null, which isDefault, writeObjects, toReportString and clone then skip.
   */
  public void setDmgTagProcessing(DmgTagPropertiesAlias value)
  {
    DebugContext debugContext = setDmgTagProcessingDebug;
    debugContext.entry();
    dmgTagProcessing = value;
    debugContext.exit(value);
  }



  public PreviewParmInfoAlias getLineDataMethod()
  {
    DebugContext debugContext = getLineDataMethodDebug;
    debugContext.entry();
    PreviewParmInfoAlias result = lineDataMethod;
    debugContext.exit(result);
    return result;
  }

  /**
   * Accepts null, which isDefault, writeObjects, toReportString and clone then skip.
   */
  public void setLineDataMethod(PreviewParmInfoAlias value)
  {
    DebugContext debugContext = setLineDataMethodDebug;
    debugContext.entry();
    lineDataMethod = value;
    debugContext.exit(value);
  }




  /**
     GetParmByName method required to support getParmByName access to the
     parm. Simple values are returned as strings, parm objects and lists
     as they are.

     @param uname The name of the property to be found, regardless of case.
     @return The value, or the superclass's result if the name is not handled here.
  */
  public Object getParmByName(String uname)
  {
    // Simple values are turned into strings, so startPage 3 gives "3" and cc gives "true"; enums
    // give their toString text. Nested objects, the stock HashArray and the preload Vector are
    // returned live. The file lists have no branch here, and any name left with a null result,
    // including a nested object that is null, is passed to the superclass.
    Object objectValue = null;

    if (uname.equalsIgnoreCase("Tuning"))
      objectValue = tuning;
    else if (uname.equalsIgnoreCase("StartPage"))
      objectValue = new StringBuffer().append(startPage).append("").toString();
    else if (uname.equalsIgnoreCase("StopPage"))
      objectValue = new StringBuffer().append(stopPage).append("").toString();
    else if (uname.equalsIgnoreCase("StockDefinition"))
      objectValue = stockDefinitions;
    else if (uname.equalsIgnoreCase("Cc"))
      objectValue = new StringBuffer().append(cc).append("").toString();
    else if (uname.equalsIgnoreCase("PreloadJslList"))
      objectValue = preloadJslList;
    else if (uname.equalsIgnoreCase("InitialJde"))
      objectValue = initialJde;
    else if (uname.equalsIgnoreCase("InitialJdl"))
      objectValue = initialJdl;
    else if (uname.equalsIgnoreCase("MetacodeOriginTable"))
      objectValue = metacodeOriginTable;
    else if (uname.equalsIgnoreCase("Shade"))
      objectValue = shade.toString();
    else if (uname.equalsIgnoreCase("ResourcePreview"))
      objectValue = resourcePreview;
    else if (uname.equalsIgnoreCase("CommentRecordingOptions"))
      objectValue = commentRecordingOptions;
    else if (uname.equalsIgnoreCase("EnableRstackDocumentBreaks"))
      objectValue = new StringBuffer().append(enableRstackDocumentBreaks).append("").toString();
    else if (uname.equalsIgnoreCase("Accuracy"))
      objectValue = accuracy.toString();
    else if (uname.equalsIgnoreCase("DmgTagProcessing"))
      objectValue = dmgTagProcessing;
    else if (uname.equalsIgnoreCase("LineDataMethod"))
      objectValue = lineDataMethod;
    // A null result is treated as not found here, so the superclass decides.
    if(objectValue == null)
        objectValue = super.getParmByName(uname);
    return objectValue;
  }


    /**
     * Returns the shared static descriptor rather than a per-instance one.
     */
    public IParmInfo getParmInfo()
    {
        return MetaParserParmHandler.parmInfo;
    }


  /**
     Gets the PropertyInfo value describing a simple property (primative or
     collection of primatives) of a parm.
     @param uname String representing the name of the property. Case is not
     significant.
     @return The PropertyInfo instance describing the property or null if no
     such property exists.
  */
  public PropertyInfo getParmInfoByName(String uname)
  {
    // Covers every property of this class, including the deprecated and retired ones, so names
    // that setParmByName discards can still be described. Any name not matched here is passed to
    // the superclass.
    PropertyInfo propertyInfo = null;


    if      (uname.equalsIgnoreCase("Tuning")) 
      propertyInfo = MetaParserParmHandler.tuningProperty; 
    else if (uname.equalsIgnoreCase("StartPage")) 
      propertyInfo = MetaParserParmHandler.startPageProperty; 
    else if (uname.equalsIgnoreCase("StopPage")) 
      propertyInfo = MetaParserParmHandler.stopPageProperty; 
    else if (uname.equalsIgnoreCase("MaxThreads")) 
      propertyInfo = MetaParserParmHandler.maxThreadsProperty; 
    else if (uname.equalsIgnoreCase("StockDefinition")) 
      propertyInfo = MetaParserParmHandler.stockDefinitionProperty; 
    else if (uname.equalsIgnoreCase("Cc")) 
      propertyInfo = MetaParserParmHandler.ccProperty; 
    else if (uname.equalsIgnoreCase("FdCme")) 
      propertyInfo = MetaParserParmHandler.fdCmeProperty; 
    else if (uname.equalsIgnoreCase("FdExternRes")) 
      propertyInfo = MetaParserParmHandler.fdExternResProperty; 
    else if (uname.equalsIgnoreCase("FdFnt")) 
      propertyInfo = MetaParserParmHandler.fdFntProperty; 
    else if (uname.equalsIgnoreCase("FdFrm")) 
      propertyInfo = MetaParserParmHandler.fdFrmProperty; 
    else if (uname.equalsIgnoreCase("FdImg")) 
      propertyInfo = MetaParserParmHandler.fdImgProperty; 
    else if (uname.equalsIgnoreCase("FdInput")) 
      propertyInfo = MetaParserParmHandler.fdInputProperty; 
    else if (uname.equalsIgnoreCase("FdJsl")) 
      propertyInfo = MetaParserParmHandler.fdJslProperty; 
    else if (uname.equalsIgnoreCase("FdLgo")) 
      propertyInfo = MetaParserParmHandler.fdLgoProperty; 
    else if (uname.equalsIgnoreCase("FdPde")) 
      propertyInfo = MetaParserParmHandler.fdPdeProperty; 
    else if (uname.equalsIgnoreCase("FdStats")) 
      propertyInfo = MetaParserParmHandler.fdStatsProperty; 
    else if (uname.equalsIgnoreCase("FdXfw")) 
      propertyInfo = MetaParserParmHandler.fdXfwProperty; 
    else if (uname.equalsIgnoreCase("PreloadJslList")) 
      propertyInfo = MetaParserParmHandler.preloadJslListProperty; 
    else if (uname.equalsIgnoreCase("InitialJde")) 
      propertyInfo = MetaParserParmHandler.initialJdeProperty; 
    else if (uname.equalsIgnoreCase("InitialJdl")) 
      propertyInfo = MetaParserParmHandler.initialJdlProperty; 
    else if (uname.equalsIgnoreCase("DashLine")) 
      propertyInfo = MetaParserParmHandler.dashLineProperty; 
    else if (uname.equalsIgnoreCase("OpenViaJsl")) 
      propertyInfo = MetaParserParmHandler.openViaJslProperty; 
    else if (uname.equalsIgnoreCase("RespectShift")) 
      propertyInfo = MetaParserParmHandler.respectShiftProperty; 
    else if (uname.equalsIgnoreCase("RecordHex03Comments")) 
      propertyInfo = MetaParserParmHandler.recordHex03CommentsProperty; 
    else if (uname.equalsIgnoreCase("RecordDjdeComments")) 
      propertyInfo = MetaParserParmHandler.recordDjdeCommentsProperty; 
    else if (uname.equalsIgnoreCase("MetacodeOriginTable")) 
      propertyInfo = MetaParserParmHandler.metacodeOriginTableProperty; 
    else if (uname.equalsIgnoreCase("Shade")) 
      propertyInfo = MetaParserParmHandler.shadeProperty; 
    else if (uname.equalsIgnoreCase("ResourcePreview")) 
      propertyInfo = MetaParserParmHandler.resourcePreviewProperty; 
    else if (uname.equalsIgnoreCase("CommentRecordingOptions")) 
      propertyInfo = MetaParserParmHandler.commentRecordingOptionsProperty; 
    else if (uname.equalsIgnoreCase("EnableRstackDocumentBreaks")) 
      propertyInfo = MetaParserParmHandler.enableRstackDocumentBreaksProperty; 
    else if (uname.equalsIgnoreCase("Accuracy")) 
      propertyInfo = MetaParserParmHandler.accuracyProperty; 
    else if (uname.equalsIgnoreCase("DmgTagProcessing")) 
      propertyInfo = MetaParserParmHandler.dmgTagProcessingProperty; 
    else if (uname.equalsIgnoreCase("LineDataMethod")) 
      propertyInfo = MetaParserParmHandler.lineDataMethodProperty; 
    // An unmatched name is looked up in the superclass's properties.
    if(propertyInfo == null)
      propertyInfo = super.getParmInfoByName(uname);
    return propertyInfo;
  }


  /**
   * Always answers true for this class and any subclass that does not override it.
   */
  public boolean isStandardStyle()
  {
      return true;
  }


  /**
     This method returns the parm object requested by the name passed in.
     @param uname The name of the property to be found, regardless of case.
     @return The parm object, or the superclass's result if the name is not
     handled here.
  */
  public ParmHandler getParmObjectByName(String uname)
  {
    // Gives a reader the object to fill for an element. For StockDefinition it returns a fresh
    // LogicalPagePropertiesAlias, which is then passed to applyParmObjectByName and stored by key.
    // For FdStats it returns a fresh FileDefList that is never stored. Other names return the live
    // field, so it is filled in place, and a null field or unknown name is passed to the
    // superclass.
    Object objectValue = null;


    if      (uname.equalsIgnoreCase("Tuning")) 
      objectValue = tuning  ; 
    else if (uname.equalsIgnoreCase("StockDefinition")) 
      objectValue = new LogicalPagePropertiesAlias() ; 
    else if (uname.equalsIgnoreCase("FdCme")) 
      objectValue = fdCmeList; 
    else if (uname.equalsIgnoreCase("FdExternRes")) 
      objectValue = fdExternResList; 
    else if (uname.equalsIgnoreCase("FdFnt")) 
      objectValue = fdFntList; 
    else if (uname.equalsIgnoreCase("FdFrm")) 
      objectValue = fdFrmList; 
    else if (uname.equalsIgnoreCase("FdImg")) 
      objectValue = fdImgList; 
    else if (uname.equalsIgnoreCase("FdInput")) 
      objectValue = fdInputList; 
    else if (uname.equalsIgnoreCase("FdJsl")) 
      objectValue = fdJslList; 
    else if (uname.equalsIgnoreCase("FdLgo")) 
      objectValue = fdLgoList; 
    else if (uname.equalsIgnoreCase("FdPde")) 
      objectValue = fdPdeList; 
    else if (uname.equalsIgnoreCase("FdStats")) 
      objectValue = new FileDefList() ; 
    else if (uname.equalsIgnoreCase("FdXfw")) 
      objectValue = fdXfwList; 
    else if (uname.equalsIgnoreCase("MetacodeOriginTable")) 
      objectValue = metacodeOriginTable  ; 
    else if (uname.equalsIgnoreCase("ResourcePreview")) 
      objectValue = resourcePreview  ; 
    else if (uname.equalsIgnoreCase("CommentRecordingOptions")) 
      objectValue = commentRecordingOptions  ; 
    else if (uname.equalsIgnoreCase("DmgTagProcessing")) 
      objectValue = dmgTagProcessing  ; 
    else if (uname.equalsIgnoreCase("LineDataMethod")) 
      objectValue = lineDataMethod  ; 
    // A null field or unknown name is resolved by the superclass.
    if(objectValue == null)
      objectValue =super.getParmObjectByName(uname);

    return (ParmHandler)objectValue;
  }


  /**
   * Stores an object that a reader has filled. Most names replace the matching field through its
   * setter, while StockDefinition adds or replaces one entry by its getPoKey value. FileDefList
   * arguments are cast through Object so the cast compiles whatever FileDefList's place in the
   * class hierarchy. Unmatched names, FdStats among them, go to the superclass.
   */
  public void applyParmObjectByName(String uname, ParmHandler obj)
    throws ParmException
  {

    if      (uname.equalsIgnoreCase("Tuning")) 
      setTuning((DefaultingTuningParmHandler)obj)  ; 
    else if (uname.equalsIgnoreCase("StockDefinition")) 
      putStockDefinition((LogicalPagePropertiesAlias)obj) ; 
    else if (uname.equalsIgnoreCase("FdCme")) 
      setFdCme((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdExternRes")) 
      setFdExternRes((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdFnt")) 
      setFdFnt((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdFrm")) 
      setFdFrm((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdImg")) 
      setFdImg((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdInput")) 
      setFdInput((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdJsl")) 
      setFdJsl((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdLgo")) 
      setFdLgo((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdPde")) 
      setFdPde((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("FdXfw")) 
      setFdXfw((FileDefList)(Object)obj); 
    else if (uname.equalsIgnoreCase("MetacodeOriginTable")) 
      setMetacodeOriginTable((MetacodeOriginTableParm)obj)  ; 
    else if (uname.equalsIgnoreCase("ResourcePreview")) 
      setResourcePreview((PlainParmHandler)obj)  ; 
    else if (uname.equalsIgnoreCase("CommentRecordingOptions")) 
      setCommentRecordingOptions((PhysicalPageParmHandler3)obj)  ; 
    else if (uname.equalsIgnoreCase("DmgTagProcessing")) 
      setDmgTagProcessing((DmgTagPropertiesAlias)obj)  ; 
    else if (uname.equalsIgnoreCase("LineDataMethod")) 
      setLineDataMethod((PreviewParmInfoAlias)obj)  ; 
    else super.applyParmObjectByName(uname, obj);
  }


  /**
   * This name is used by toWriter when no node name is given.
   */
  public String getParmDefaultNode()
  {
    return "MetaParser";
  }
}
