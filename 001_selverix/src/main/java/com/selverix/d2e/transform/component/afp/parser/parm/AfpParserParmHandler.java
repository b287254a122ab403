/*
 * Holds the AFP parser settings: a page range, boolean and enum options, form and page definition
 * names, eight file-definition lists, nested handler objects and two lists of child handlers.
 * Simple values arrive by name through setParmByName, which sends each one to a parse method that
 * converts the text and calls a range-checking setter. Nested objects arrive through
 * getParmObjectByName, which supplies the object to fill, and applyParmObjectByName, which stores
 * or appends it. toWriter emits XML with simple values as attributes before child elements, and
 * toReportString emits indented text. init, isDefault, equals and clone each handle the fields one
 * by one, so a new field must be added to each of them and to the name switches.
 */
package com.selverix.d2e.transform.component.afp.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.DefaultImagePassThroughParmHandler;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract because setFdResGroupOut has no body here: the FdResGroupOut property is described,
 * created and applied by name in this class, but storing it is left to the subclass. The static
 * PropertyInfo constants below describe each property for getParmInfoByName, and the instance
 * fields further down hold the values.
 */
public abstract class AfpParserParmHandler extends ParmHandler
{
    // Parameter Property Information- - - - - - - - - - - - - - - - - - - - -
    static final PropertyInfo startPageInfo = PropertyInfo.newInt(
                    "StartPage",
                    0,                     // Property Flags
                    "1",                   // default value
                    "Sets the first page to process.");

    /**
     * The described default "0" matches init and isStopPageDefault. setStopPage accepts 0 and
     * upward, so 0 is a legal stored value rather than a missing one.
     */
    static final PropertyInfo stopPageInfo = PropertyInfo.newInt(
                    "StopPage",
                    0,                     // Property Flags
                    "0",                   // default value
                    "Sets the last page to process. (Use 0 for end of file.)");

    /**
     * Object-valued property. The class name given here is PageSizeParm, the same type as the
     * defaultPageSize field, which getParmObjectByName returns so it can be filled in place.
     */
    static final PropertyInfo defaultPageSizeInfo = PropertyInfo.newObject(
                    "DefaultPageSize",
                    0,                     // Property Flags
                    "com.selverix.d2e.parm.PageSizeParm",
                    "Sets the default page size.");

    /**
     * Cc and Trc are booleans whose described default "false" matches init and the isCcDefault and
     * isTrcDefault checks. Text values go through BooleanParser in parseCc and parseTrc.
     */
    static final PropertyInfo ccInfo = PropertyInfo.newBoolean(
                    "Cc",
                    0,                     // Property Flags
                    "false",               // default value
                    "Set to true if the input has carriage control bytes.");

    static final PropertyInfo trcInfo = PropertyInfo.newBoolean(
                    "Trc",
                    0,                     // Property Flags
                    "false",               // default value
                    "Indicates if Table Reference Characters exist. Set to True if the input file contains font table reference characters.");

    /**
     * Flag value 1 appears here and on ExternalResources, the only two properties stored in
     * Vectors. Each element is a ParserParmHandler, which getParmObjectByName creates fresh per
     * element and applyParmObjectByName appends.
     */
    static final PropertyInfo defaultFontInfo = PropertyInfo.newObject(
                    "DefaultFont",
                    1,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.ParserParmHandler",
                    "An array of default fonts.");

    /**
     * FdAcif is the only file definition here with a non-empty fourth argument and an extension
     * array; every other FiledefInfo passes an empty string and null. All nine use READ_WRITE mode
     * and ResourceSubEnum.ALLOW.
     */
    static final FiledefInfo fdAcifFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "{afp}",
                    new String[]{ ".res" });

    /**
     * The FiledefInfo built just above is passed in, so a property lookup for fdAcif returns both
     * the description and the file rules. The FdAcif value itself is a FileDefList created in
     * init.
     */
    static final PropertyInfo fdAcifInfo = PropertyInfo.newFileDef(
                    "FdAcif",
                    0,                     // Property Flags
                    "Sets path and filename of ACIF resource file.  See \"Setting File Paths\" in the online help.",
                    fdAcifFiledef);

    /**
     * The remaining FiledefInfo constants have identical arguments, but each is a separate object,
     * so a change to one does not affect the others.
     */
    static final FiledefInfo fdAfpfontsFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdAfpfontsInfo = PropertyInfo.newFileDef(
                    "FdAfpfonts",
                    0,                     // Property Flags
                    "Sets the path and file extension of font files.  See \"Setting File Paths\" in the online help.",
                    fdAfpfontsFiledef);

    static final FiledefInfo fdFormDefsFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdFormDefsInfo = PropertyInfo.newFileDef(
                    "FdFormDefs",
                    0,                     // Property Flags
                    "Sets the path and file extension of form definition files.  See \"Setting File Paths\" in the online help.",
                    fdFormDefsFiledef);

    static final FiledefInfo fdInputFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdInputInfo = PropertyInfo.newFileDef(
                    "FdInput",
                    0,                     // Property Flags
                    "Sets the path and name of the input file to be parsed.  See \"Setting File Paths\" in the online help.",
                    fdInputFiledef);

    static final FiledefInfo fdOverlaysFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdOverlaysInfo = PropertyInfo.newFileDef(
                    "FdOverlays",
                    0,                     // Property Flags
                    "Sets the path and file extension of overlays.  See \"Setting File Paths\" in the online help.",
                    fdOverlaysFiledef);

    static final FiledefInfo fdPageDefsFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdPageDefsInfo = PropertyInfo.newFileDef(
                    "FdPageDefs",
                    0,                     // Property Flags
                    "Sets the path and file extension of page definition files.  See \"Setting File Paths\" in the online help.",
                    fdPageDefsFiledef);

    static final FiledefInfo fdPageSegsFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdPageSegsInfo = PropertyInfo.newFileDef(
                    "FdPageSegs",
                    0,                     // Property Flags
                    "Sets the path and file extension of PSEG files.  See \"Setting File Paths\" in the online help.",
                    fdPageSegsFiledef);
    
    /**
     * FdResGroupOut is described here and resolved by getParmInfoByName, getParmObjectByName and
     * applyParmObjectByName, yet no field in this class holds it. setFdResGroupOut is abstract, so
     * the subclass decides where the value lives, and isDefault, equals, clone and the writers
     * here never see it.
     */
    static final FiledefInfo fdResGroupOutFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    static final PropertyInfo fdResGroupOutInfo = PropertyInfo.newFileDef(
                    "FdResGroupOut",
                    0,                     // Property Flags
                    "Sets the output resource group path and file name. Use with ResGroupOptions to determine which resources will be included in the file.  See \"Setting File Paths\" in the online help.",
                    fdResGroupOutFiledef);

    static final FiledefInfo fdPageEchoFiledef = new FiledefInfo(
                    ModeEnum.READ_WRITE,
                    ResourceSubEnum.ALLOW,
                    false,
                    "",
                    null);

    /**
     * FdPageEcho is an ordinary stored file list: init creates it, and the writers, isDefault,
     * equals and clone handle it like the other seven.
     */
    static final PropertyInfo fdPageEchoInfo = PropertyInfo.newFileDef(
                    "FdPageEcho",
                    0,                     // Property Flags
                    "Optional file definition for creating an AFP file containing the original pages.  The records from the AFP input file that are pages (not any inline resources or document index records) are written to this file.",
                    fdPageEchoFiledef);
    
    /**
     * FormDef and PageDef use an empty string as the default. init sets it, and isFormDefDefault
     * and isPageDefDefault test for it with equals, so these fields must stay non-null.
     */
    static final PropertyInfo formDefInfo = PropertyInfo.newString(
                    "FormDef",
                    0,                     // Property Flags
                    "",                    // default value
                    "Defines the name of Form Definition used for the job. Use name only; path and file extension are set using FDformDefs.",
                    StringTypeEnum.ANY);

    static final PropertyInfo pageDefInfo = PropertyInfo.newString(
                    "PageDef",
                    0,                     // Property Flags
                    "",                    // default value
                    "Sets the name of the Page Definition (Pagedef) to be used with the job. Use name only; path and file extension are set using FDpagedefs.",
                    StringTypeEnum.ANY);

    /**
     * Position is still described and can be looked up, but setParmByName accepts and discards it
     * and no field stores it. It therefore never reaches toWriter, equals or isDefault.
     */
    static final PropertyInfo positionInfo = PropertyInfo.newEnum(
                    "Position",
                    0,                     // Property Flags
                    new String[] { "Word", "Relative" },
                    "com.selverix.d2e.transform.component.afp.parser.parm.PositionEnum",
                    "Word",                // default value
                    "Deprecated - Unused parameter.");

    /**
     * The class name recorded here, PositionParmHandler, is also the declared type of the
     * resGroupOption field and the cast used in applyParmObjectByName. The three must change
     * together.
     */
    static final PropertyInfo resGroupOptionInfo = PropertyInfo.newObject(
                    "ResGroupOption",
                    0,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.PositionParmHandler",
                    "Exports resources from Input files that uses resources from existing ACIF files or have inline resources.");

    /**
     * Backed by the printerOptions field, whose type is the PrinterOptionsParmSubHandler class
     * named here and used as the cast in applyParmObjectByName.
     */
    static final PropertyInfo printerOptionsInfo = PropertyInfo.newObject(
                    "PrinterOptions",
                    0,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.PrinterOptionsParmSubHandler",
                    "Parameters related to printer setup.");

    /**
     * Same pairing as above: DefaultFontParmSubHandler is the type of resourcePreview and the cast
     * in applyParmObjectByName.
     */
    static final PropertyInfo resourcePreviewInfo = PropertyInfo.newObject(
                    "ResourcePreview",
                    0,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.DefaultFontParmSubHandler",
                    "Used to preview resources (fonts, overlays and page segments). If Name and RpType are not specified, the full print stream is processed along with the specified resources to preview.  If Name and RpType are specified only, the named resource is processed.");

    /**
     * Boolean with default false, matching init and isSkipInlineResDefault. Its getter is named
     * isSkipInlineRes rather than getSkipInlineRes.
     */
    static final PropertyInfo skipInlineResInfo = PropertyInfo.newBoolean(
                    "SkipInlineRes",
                    0,                     // Property Flags
                    "false",               // default value
                    "If true, the individual resources in SkipInlineResources are checked, otherwise all inline resources are processed.");

    /**
     * Backed by skipInlineResOptions, an OptionsParmSubHandler, which matches the class name given
     * here.
     */
    static final PropertyInfo skipInlineResOptionsInfo = PropertyInfo.newObject(
                    "SkipInlineResOptions",
                    0,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.OptionsParmSubHandler",
                    "If true, no inline resources are parsed.");

    /**
     * The description gives no range, but setLineDataOffsetShift accepts only 0 to 2 inclusive.
     * For example, a value of 1 passes while 3 raises INVALID_MINMAX.
     */
    static final PropertyInfo lineDataOffsetShiftInfo = PropertyInfo.newInt(
                    "LineDataOffsetShift",
                    0,                     // Property Flags
                    "0",                   // default value
                    "Shifts the data offset for line data records for which conditional processing occurs.  For example, if the PageDef indicates that line 4 should cause a Medium Map change if columns 5-14 contain \"Page 1 of\", yet the input file has \"Page 1 of\" starting in column 6, a LineDataOffsetShift value of 1 will allow the text to be found. Rarely used.");

    /**
     * Backed by imagePassThrough, whose type is the DefaultImagePassThroughParmHandler named here.
     */
    static final PropertyInfo imagePassThroughInfo = PropertyInfo.newObject(
                    "ImagePassThrough",
                    0,                     // Property Flags
                    "com.selverix.d2e.parm.DefaultImagePassThroughParmHandler",
                    "Defines options to control how Images are passed through the system");

    /**
     * Text values are converted by RotateMediaEnum.parseString in parseRotateMedia. init stores
     * AS_PER_FORM_DEF, and isRotateMediaDefault tests for that constant.
     */
    static final PropertyInfo rotateMediaInfo = PropertyInfo.newEnum(
                    "RotateMedia",
                    0,                     // Property Flags
                    new String[] { "AsPerFormDef",
                                   "Rotate_90",
                                   "Rotate_180",
                                   "Rotate_270",
                                 },
                    "com.selverix.d2e.transform.component.afp.parser.parm.RotateMediaEnum",
                    "AsPerFormDef",        // Default Value
                    "Rotates the Media.  The specified rotation is added the rotation of the formdef and the rotation of the media map.  The final rotation is the sum of all three.  The default value of AsPerFordef indicates that no extra rotation will be performed.");

    /**
     * Backed by the tuning field, of the DefaultingTuningParmHandler type named here.
     */
    static final PropertyInfo tuningInfo = PropertyInfo.newObject(
                    "Tuning",
                    0,                     // Property Flags
                    "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
                    "Sets tuning parameters for the parser.");

    /**
     * The elements are ExternalResourceParmHandlerImpl objects, held in the externalResources
     * Vector and appended one at a time by applyParmObjectByName.
     */
    static final PropertyInfo externalResourcesInfo = PropertyInfo.newObject(
                    "ExternalResources",
                    1,                     // Property Flags
                    "com.selverix.d2e.transform.component.afp.parser.parm.ExternalResourceParmHandlerImpl",
                    "List of AFP Overlays to preload for use in the Constant Print component.");

    /**
     * Text is converted by PgdForPageSizeEnum.parseString. init stores PgdForPageSizeEnum.NO, and
     * isPgdForPageSizeDefault tests for that constant.
     */
    static final PropertyInfo pgdForPageSizeInfo = PropertyInfo.newEnum(
                    "PgdForPageSize",
                    0,                     // Property Flags
                    new String[] { "No", "AsIs", "ToStandard" },
                    "com.selverix.d2e.transform.component.afp.parser.parm.PgdForPageSizeEnum",
                    "No",                  // default value
                    "Specifies whether to use the page size from the page descriptor (PGD). When set to No, the page size in the PGD will not be used. When set to AsIs, the page size in the PGD will be used as is. When set to NearestStandard, the page size in the PGD will be rounded up to the nearest standard page size (Letter, Legal or A4).");

    // Class Fields  - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.init");

    /**
     * Each method gets its own DebugContext, created once when the class loads. Methods copy the
     * relevant one into a local dc, bracket their work with entry and exit, and log values at
     * level 5 only when that level is enabled.
     */
    private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setParmByName");
    private static final DebugContext writeXmlDc            = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.writeXml");

    private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.toString");
    private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.clone");


    // Handle accessors- - - - - - - - - - - - - - - - - - - - - - - - - - - -
    private static final DebugContext getStartPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getStartPage");
    /**
     * Simple properties have get and set contexts, plus a parse context when the value can arrive
     * as text. Object-valued properties have no parse context because they are applied as objects
     * rather than strings.
     */
    private static final DebugContext setStartPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setStartPage");
    private static final DebugContext parseStartPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseStartPage");

    private static final DebugContext getStopPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getStopPage");
    private static final DebugContext setStopPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setStopPage");
    private static final DebugContext parseStopPageDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseStopPage");

    private static final DebugContext getDefaultPageSizeDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getDefaultPageSize");
    private static final DebugContext setDefaultPageSizeDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setDefaultPageSize");

    private static final DebugContext getCcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getCc");
    private static final DebugContext setCcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setCc");
    private static final DebugContext parseCcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseCc");

    private static final DebugContext getTrcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getTrc");
    private static final DebugContext setTrcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setTrc");
    private static final DebugContext parseTrcDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseTrc");

    /**
     * List-valued properties use count, get, add, remove and remove-all contexts instead of get
     * and set.
     */
    private static final DebugContext getDefaultFontCountDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getDefaultFontCount");

    private static final DebugContext getDefaultFontDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getDefaultFont");

    private static final DebugContext addDefaultFontDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.addDefaultFont");

    private static final DebugContext removeDefaultFontDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.removeDefaultFont");

    private static final DebugContext removeAllDefaultFontDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.removeAllDefaultFont");

    private static final DebugContext getFdAcifDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdAcif");
    private static final DebugContext setFdAcifDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdAcif");

    private static final DebugContext getFdAfpfontsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdAfpfonts");
    private static final DebugContext setFdAfpfontsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdAfpfonts");

    private static final DebugContext getFdFormDefsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdFormDefs");
    private static final DebugContext setFdFormDefsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdFormDefs");

    private static final DebugContext getFdInputDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdInput");
    private static final DebugContext setFdInputDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdInput");

    private static final DebugContext getFdOverlaysDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdOverlays");
    private static final DebugContext setFdOverlaysDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdOverlays");

    private static final DebugContext getFdPageDefsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdPageDefs");
    private static final DebugContext setFdPageDefsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdPageDefs");

    private static final DebugContext getFdPageSegsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdPageSegs");
    private static final DebugContext setFdPageSegsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdPageSegs");

    private static final DebugContext getFdPageEchoDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFdPageEcho");
    private static final DebugContext setFdPageEchoDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFdPageEcho");

    private static final DebugContext getFormDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getFormDef");
    private static final DebugContext setFormDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setFormDef");
    private static final DebugContext parseFormDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseFormDef");

    private static final DebugContext getPageDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getPageDef");
    private static final DebugContext setPageDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setPageDef");
    private static final DebugContext parsePageDefDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parsePageDef");

    private static final DebugContext getResGroupOptionDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getResGroupOption");
    private static final DebugContext setResGroupOptionDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setResGroupOption");

    private static final DebugContext getPrinterOptionsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getPrinterOptions");
    private static final DebugContext setPrinterOptionsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setPrinterOptions");

    private static final DebugContext getResourcePreviewDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getResourcePreview");
    private static final DebugContext setResourcePreviewDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setResourcePreview");

    private static final DebugContext getSkipInlineResDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getSkipInlineRes");
    private static final DebugContext setSkipInlineResDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setSkipInlineRes");
    private static final DebugContext parseSkipInlineResDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseSkipInlineRes");

    private static final DebugContext getSkipInlineResOptionsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getSkipInlineResOptions");
    private static final DebugContext setSkipInlineResOptionsDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setSkipInlineResOptions");

    private static final DebugContext getLineDataOffsetShiftDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getLineDataOffsetShift");
    private static final DebugContext setLineDataOffsetShiftDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setLineDataOffsetShift");
    private static final DebugContext parseLineDataOffsetShiftDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseLineDataOffsetShift");

    private static final DebugContext getImagePassThroughDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getImagePassThrough");
    private static final DebugContext setImagePassThroughDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setImagePassThrough");

    private static final DebugContext getRotateMediaDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getRotateMedia");
    private static final DebugContext setRotateMediaDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setRotateMedia");
    private static final DebugContext parseRotateMediaDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parseRotateMedia");

    private static final DebugContext getTuningDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getTuning");
    private static final DebugContext setTuningDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setTuning");

    private static final DebugContext getExternalResourcesCountDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getExternalResourcesCount");

    private static final DebugContext getExternalResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getExternalResources");

    private static final DebugContext addExternalResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.addExternalResources");

    private static final DebugContext removeExternalResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.removeExternalResources");

    private static final DebugContext removeAllExternalResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.removeAllExternalResources");

    private static final DebugContext getPgdForPageSizeDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.getPgdForPageSize");
    private static final DebugContext setPgdForPageSizeDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.setPgdForPageSize");
    private static final DebugContext parsePgdForPageSizeDc = Debug.getDC("com.selverix.d2e.transform.component.afp.parser.parm.AfpParserParmHandler.parsePgdForPageSize");

    // Instance Fields- - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    protected                  int           startPage;
    /**
     * Must be 0 or more; setStopPage rejects negatives.
     */
    protected                  int           stopPage;
    /**
     * Created by the initialiser so that init and the writers have an object to work on.
     * setDefaultPageSize may replace it with another instance or with null, and most methods here
     * check for null before using it.
     */
    protected                  PageSizeParm  defaultPageSize = new PageSizeParm();
    protected                  boolean       cc;
    protected                  boolean       trc;
    /**
     * Raw Vector of ParserParmHandler elements. Reading code in writeObjects, getDefaultFont and
     * clone casts each element to that type, so add only through addDefaultFont or
     * applyParmObjectByName. getParmByName("defaultFont") hands out this same Vector, not a copy.
     */
    protected                  Vector        defaultFonts = new Vector();
    /**
     * init replaces all eight FileDefList fields with new named instances. writeObjects,
     * isDefault, equals, toReportString and clone use them without null checks, so they must stay
     * non-null.
     */
    protected                  FileDefList   fdAcif;
    protected                  FileDefList   fdAfpfonts;
    protected                  FileDefList   fdFormDefs;
    protected                  FileDefList   fdInput;
    protected                  FileDefList   fdOverlays;
    protected                  FileDefList   fdPageDefs;
    protected                  FileDefList   fdPageSegs;
    protected                  FileDefList   fdPageEcho;
    /**
     * Must stay non-null, because isFormDefDefault and equals call methods on formDef and pageDef.
     */
    protected                  String        formDef;
    protected                  String        pageDef;
    /**
     * The nested handler objects are created here and reset in place by init rather than replaced.
     * A reference obtained from a getter before init therefore still points at the live object
     * afterwards.
     */
    protected                  PositionParmHandler resGroupOption = new PositionParmHandler();
    protected                  PrinterOptionsParmSubHandler printerOptions = new PrinterOptionsParmSubHandler();
    protected                  DefaultFontParmSubHandler resourcePreview = new DefaultFontParmSubHandler();
    protected                  boolean       skipInlineRes;
    protected                  OptionsParmSubHandler skipInlineResOptions = new OptionsParmSubHandler();
    protected                  int           lineDataOffsetShift;
    protected                  DefaultImagePassThroughParmHandler imagePassThrough = new DefaultImagePassThroughParmHandler();
    /**
     * Compared by reference in equals and isRotateMediaDefault, so it must hold one of the
     * RotateMediaEnum constants. toWriter and toReportString also call toString on it, so it must
     * be non-null.
     */
    protected                  RotateMediaEnum rotateMedia;
    protected                  DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
    /**
     * Raw Vector of ExternalResourceParmHandlerImpl elements, cast on every read. Like
     * defaultFonts, init clears it, nothing here replaces it except in a clone, and getParmByName
     * hands it out directly.
     */
    protected                  Vector        externalResources = new Vector();
    /**
     * Same rules as rotateMedia: compared with == and read through toString, so it must hold a
     * non-null constant.
     */
    protected                  PgdForPageSizeEnum pgdForPageSize;

    // Other Constants - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    /** Parm information. */
    public static final AfpParserParmInfo parmInfo = new AfpParserParmInfo();

    /** WritingTips used when writing xml with this class */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //**************************************************************************
    // Constructors
    //**************************************************************************
    /**
     * Construct a default object.
     */
    public AfpParserParmHandler()
    {
        // Runs after the field initialisers, so the nested handler objects and the two Vectors
        // already exist when init resets them.
        init();
    }

    //**************************************************************************
    // Implementations
    //**************************************************************************
    //==========================================================================
    // ParmHandler implementation
    //==========================================================================
    /** The <code>init</code> method initializes the object.
     */
    public void init()
    {
        final DebugContext dc = initDc;

        dc.entry();
        // The base class resets its own state first. The fields below are then set in declaration
        // order, each simple field to the value its own default check expects.
        super.init();

        startPage = 1;
        stopPage = 0;
        // The null checks on the object fields let init run even after a setter has stored null;
        // such a field simply stays null. The two Vectors are cleared without this guard, and the
        // file lists are simply recreated.
        if (defaultPageSize != null)
        {
            defaultPageSize.init();
        }
        cc = false;
        trc = false;
        // Clearing keeps the same Vector object, so anyone holding the list from getParmByName
        // sees it empty afterwards.
        defaultFonts.clear();
        // The file lists are replaced, not reset. A FileDefList obtained before init becomes
        // detached, and later changes to it no longer affect this handler. Each new list receives
        // its property name as its constructor argument.
        fdAcif = new FileDefList("FdAcif");
        fdAfpfonts = new FileDefList("FdAfpfonts");
        fdFormDefs = new FileDefList("FdFormDefs");
        fdInput = new FileDefList("FdInput");
        fdOverlays = new FileDefList("FdOverlays");
        fdPageDefs = new FileDefList("FdPageDefs");
        fdPageSegs = new FileDefList("FdPageSegs");
        fdPageEcho = new FileDefList("FdPageEcho");
        // The chained assignment sets both names to the same empty string, the default that
        // isFormDefDefault and isPageDefDefault look for.
        pageDef = formDef = "";

        if (resGroupOption != null)
        {
            resGroupOption.init();
        }

        if (printerOptions != null)
        {
            printerOptions.init();
        }

        if (resourcePreview != null)
        {
            resourcePreview.init();
        }

        skipInlineRes = false;

        if (skipInlineResOptions != null)
        {
            skipInlineResOptions.init();
        }

        lineDataOffsetShift = 0;

        if (imagePassThrough != null)
        {
            imagePassThrough.init();
        }

        rotateMedia = RotateMediaEnum.AS_PER_FORM_DEF;

        if (tuning != null)
        {
            tuning.init();
        }

        // Emptied in place, like the font list, so outside references to the Vector see no
        // elements.
        externalResources.clear();

        // After this last assignment, each simple field holds the value its private default check
        // tests for, so all ten of those checks in isDefault pass after init.
        pgdForPageSize = PgdForPageSizeEnum.NO;

        dc.exit();
    }

    //--------------------------------------------------------------------------
    // setParmByName
    /** This method sets a parameter.
     *  @param name String name of parm
     *  @param value String value for parm.
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        // Handles only properties that arrive as single strings. Object and list properties such
        // as DefaultPageSize or FdInput are not matched here and go to the base class. name must
        // not be null, because equalsIgnoreCase is called on it.
        final DebugContext dc = setParmByNameDc;
        dc.entry();

        // The isEnabled test avoids building the log string when level 5 is off.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names are matched case-insensitively, so "startpage" and "STARTPAGE" both reach
        // parseStartPage.
        if (name.equalsIgnoreCase("StartPage"))
        {
            parseStartPage(value);
        }
        else if (name.equalsIgnoreCase("StopPage"))
        {
            parseStopPage(value);
        }
        else if (name.equalsIgnoreCase("Cc"))
        {
            parseCc(value);
        }
        else if (name.equalsIgnoreCase("Trc"))
        {
            parseTrc(value);
        }
        else if (name.equalsIgnoreCase("FormDef"))
        {
            parseFormDef(value);
        }
        else if (name.equalsIgnoreCase("PageDef"))
        {
            parsePageDef(value);
        }
        else if (name.equalsIgnoreCase("Position"))
        {
            // Unused parameter, ignored
        }
        else if (name.equalsIgnoreCase("SkipInlineRes"))
        {
            parseSkipInlineRes(value);
        }
        else if (name.equalsIgnoreCase("LineDataOffsetShift"))
        {
            parseLineDataOffsetShift(value);
        }
        else if (name.equalsIgnoreCase("RotateMedia"))
        {
            parseRotateMedia(value);
        }
        else if (name.equalsIgnoreCase("PgdForPageSize"))
        {
            parsePgdForPageSize(value);
        }
        else
        {
            // Any other name, including the object-valued ones, is left to the base class, which
            // decides whether the name is known.
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>toWriter</code> method converts a ParmObject to XML.
     *  @param w <code>IParmObjectWriter</code> writer to write information to.
     *  @param alwaysWriteClassAttr Always write the class attribute.
     *  @param nodeName The name of this node.
     */
    public void toWriter(IParmObjectWriter w,
                         boolean alwaysWriteClassAttr,
                         String nodeName)
    throws IOException
    {
        // Chooses the element name. A null or empty nodeName falls back to getParmDefaultNode, so
        // writing a top-level handler with "" produces an AfpParser element, while a parent
        // writing this handler as a child passes its own name.
        String writeName;

        if (nodeName == null || nodeName.length() == 0)
        {
            writeName = getParmDefaultNode();
        }
        else
        {
            writeName = nodeName;
        }
        // Tips are set before the start element so they govern how this element's attributes are
        // laid out. writeObjects sets them again after each child, because a child may set its
        // own.
        w.setWritingTips(writingTips);

        // With alwaysWriteClassAttr the runtime class name is written. Because this class is
        // abstract, that name is always a subclass name.
        if (alwaysWriteClassAttr)
        {
            w.startElement(writeName, this.getClass().getName());
        }
        else
        {
            w.startElement(writeName);
        }

        // Attributes come first because they belong to the start tag; once a child element is
        // written there is nowhere to put them. writeObjects then emits the children, and
        // endElement closes the element with the same name.
        writePrimatives(w);

        writeObjects(w);

        w.endElement(writeName);
    }

    //--------------------------------------------------------------------------
    /** The <code>writePrimatives</code> writes the elements values using
     *  the current serialization format.
     *  @param w <code>IParmObjectWriter</code> writer to write information to.
     */
    protected void writePrimatives(IParmObjectWriter w) throws IOException
    {
        // Attributes follow the writer's wantsDefaults switch, while writeObjects follows
        // wantsDefaultObjects. A writer can therefore include default attributes while omitting
        // default child objects, or the reverse.
        boolean writeDefaults = w.wantsDefaults();

        // Element Value:
        if (writeDefaults || !isStartPageDefault())
        {
            // Example: with defaults not wanted, a handler with startPage 1 and stopPage 10 writes
            // no startPage attribute and writes stopPage="10".
            w.writePrimativeAsAttribute("startPage", Integer.toString(getStartPage()));
        }

        // Element Value:
        if (writeDefaults || !isStopPageDefault())
        {
            w.writePrimativeAsAttribute("stopPage", Integer.toString(getStopPage()));
        }

        // Element Value:
        if (writeDefaults || !isCcDefault())
        {
            // Booleans are written through string concatenation, giving "true" or "false".
            w.writePrimativeAsAttribute("cc", getCc()+"");
        }

        // Element Value:
        if (writeDefaults || !isTrcDefault())
        {
            w.writePrimativeAsAttribute("trc", getTrc()+"");
        }

        // Element Value:
        if (writeDefaults || !isFormDefDefault())
        {
            w.writePrimativeAsAttribute("formDef", getFormDef());
        }

        // Element Value:
        if (writeDefaults || !isPageDefDefault())
        {
            w.writePrimativeAsAttribute("pageDef", getPageDef());
        }

        // Element Value:
        if (writeDefaults || !isSkipInlineResDefault())
        {
            w.writePrimativeAsAttribute("skipInlineRes", isSkipInlineRes()+"");
        }

        // Element Value:
        if (writeDefaults || !isLineDataOffsetShiftDefault())
        {
            w.writePrimativeAsAttribute("lineDataOffsetShift", Integer.toString(getLineDataOffsetShift()));
        }

        // Element Value:
        if (writeDefaults || !isRotateMediaDefault())
        {
            // rotateMedia and pgdForPageSize must be non-null here. toString is called on them
            // whenever they are written, and a null fails the default test and so is always
            // written.
            w.writePrimativeAsAttribute("rotateMedia", getRotateMedia().toString());
        }

        // Element Value:
        if (writeDefaults || !isPgdForPageSizeDefault())
        {
            w.writePrimativeAsAttribute("pgdForPageSize", getPgdForPageSize().toString());
        }

        // The base class's attributes follow this class's attributes on the same element.
        super.writePrimatives(w);
    }

    //--------------------------------------------------------------------------
    /** The <code>writeObjects</code> writes all established Parm Objects using
     *  the current serialization format.
     *  @param w <code>IParmObjectWriter</code> writer to write information to.
     */
    protected void writeObjects(IParmObjectWriter w) throws IOException
    {
        // Child objects are written in a fixed order: page size, fonts, the eight file lists, the
        // nested handlers, the external resources, and then whatever the base class adds.
        boolean writeDefaults = w.wantsDefaultObjects();

        if (defaultPageSize != null)
        {
            // A null defaultPageSize is skipped, so it writes no element at all, even when
            // defaults are wanted.
            if (writeDefaults || !getDefaultPageSize().isDefault())
            {
                getDefaultPageSize().toWriter(w, false, "defaultPageSize");
                // Restores this element's tips after the child, whose own toWriter may have set
                // different ones, before the next sibling is written.
                w.setWritingTips(writingTips);
            }
        }

        // List elements are not filtered by the defaults switch. Every element is written under
        // the name defaultFont, and an empty list still produces beginArray(0) followed by
        // endArray.
        Iterator iter = defaultFonts.iterator();
        w.beginArray(getDefaultFontCount());
        while (iter.hasNext())
        {
            ((ParserParmHandler)iter.next()).toWriter(w, false, "defaultFont");
            w.setWritingTips(writingTips);
        }
        w.endArray();

        // The file lists have no null check. init always creates them, and a setter that stored
        // null would make this line fail.
        if (    writeDefaults ||
                !getFdAcif().isDefault()     )
        {
            getFdAcif().toWriter(w, false, "fdAcif");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdAfpfonts().isDefault()     )
        {
            getFdAfpfonts().toWriter(w, false, "fdAfpfonts");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdFormDefs().isDefault()     )
        {
            getFdFormDefs().toWriter(w, false, "fdFormDefs");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdInput().isDefault()     )
        {
            getFdInput().toWriter(w, false, "fdInput");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdOverlays().isDefault()     )
        {
            getFdOverlays().toWriter(w, false, "fdOverlays");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdPageDefs().isDefault()     )
        {
            getFdPageDefs().toWriter(w, false, "fdPageDefs");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdPageSegs().isDefault()     )
        {
            getFdPageSegs().toWriter(w, false, "fdPageSegs");
            w.setWritingTips(writingTips);
        }

        if (    writeDefaults ||
                !getFdPageEcho().isDefault()     )
        {
            getFdPageEcho().toWriter(w, false, "fdPageEcho");
            w.setWritingTips(writingTips);
        }

        // Unlike the file lists, the nested handlers are null-guarded and omitted when absent.
        if (resGroupOption != null)
        {
            if (writeDefaults || !getResGroupOption().isDefault())
            {
                getResGroupOption().toWriter(w, false, "resGroupOption");
                w.setWritingTips(writingTips);
            }
        }

        if (printerOptions != null)
        {
            if (writeDefaults || !getPrinterOptions().isDefault())
            {
                getPrinterOptions().toWriter(w, false, "printerOptions");
                w.setWritingTips(writingTips);
            }
        }

        if (resourcePreview != null)
        {
            if (writeDefaults || !getResourcePreview().isDefault())
            {
                getResourcePreview().toWriter(w, false, "resourcePreview");
                w.setWritingTips(writingTips);
            }
        }

        if (skipInlineResOptions != null)
        {
            if (writeDefaults || !getSkipInlineResOptions().isDefault())
            {
                getSkipInlineResOptions().toWriter(w, false, "skipInlineResOptions");
                w.setWritingTips(writingTips);
            }
        }

        if (imagePassThrough != null)
        {
            if (writeDefaults || !getImagePassThrough().isDefault())
            {
                getImagePassThrough().toWriter(w, false, "imagePassThrough");
                w.setWritingTips(writingTips);
            }
        }

        if (tuning != null)
        {
            if (writeDefaults || !getTuning().isDefault())
            {
                getTuning().toWriter(w, false, "tuning");
                w.setWritingTips(writingTips);
            }
        }

        // Same pattern as the fonts: each ExternalResourceParmHandlerImpl is written under the
        // name externalResources, inside a beginArray that carries the current count.
        Iterator iterer = externalResources.iterator();
        w.beginArray(getExternalResourcesCount());
        while (iterer.hasNext())
        {
            ((ExternalResourceParmHandlerImpl)iterer.next()).toWriter(w, false, "externalResources");
            w.setWritingTips(writingTips);
        }
        w.endArray();

        // The base class's child objects come last, after this class's arrays.
        super.writeObjects(w);
    }

    //--------------------------------------------------------------------------
    /**
     * Is the ParmHandler is its default state.
     * @return true if the ParmHandler holds the default value for all its
     *         properties.
     */
    public boolean isDefault()
    {
        // Checks the simple values first and returns false at the first difference, then checks
        // the nested objects and lists. It defers to the base class only if everything here is
        // default. For example, a handler that differs only in cc returns false at the third check
        // without looking at any object.
        if (!isStartPageDefault())
        {
            return false;
        }

        if (!isStopPageDefault())
        {
            return false;
        }

        if (!isCcDefault())
        {
            return false;
        }

        if (!isTrcDefault())
        {
            return false;
        }

        if (!isFormDefDefault())
        {
            return false;
        }

        if (!isPageDefDefault())
        {
            return false;
        }

        if (!isSkipInlineResDefault())
        {
            return false;
        }

        if (!isLineDataOffsetShiftDefault())
        {
            return false;
        }

        if (!isRotateMediaDefault())
        {
            return false;
        }

        if (!isPgdForPageSizeDefault())
        {
            return false;
        }

        // A null object field counts as default here: it is skipped rather than treated as a
        // difference.
        if (defaultPageSize != null)
        {
            if (!getDefaultPageSize().isDefault())
            {
                return false;
            }
        }

        // Any list element at all makes the handler non-default, whatever the element contains.
        if (getDefaultFontCount() > 0)
        {
            return false;
        }

        // Each file list decides for itself through its own isDefault.
        if (     !getFdAcif().isDefault()     )
        {
            return false;
        }

        if (     !getFdAfpfonts().isDefault()     )
        {
            return false;
        }

        if (     !getFdFormDefs().isDefault()     )
        {
            return false;
        }

        if (     !getFdInput().isDefault()     )
        {
            return false;
        }

        if (     !getFdOverlays().isDefault()     )
        {
            return false;
        }

        if (     !getFdPageDefs().isDefault()     )
        {
            return false;
        }

        if (     !getFdPageSegs().isDefault()     )
        {
            return false;
        }

        if (     !getFdPageEcho().isDefault()     )
        {
            return false;
        }

        if (resGroupOption != null)
        {
            if (!getResGroupOption().isDefault())
            {
                return false;
            }
        }

        if (printerOptions != null)
        {
            if (!getPrinterOptions().isDefault())
            {
                return false;
            }
        }

        if (resourcePreview != null)
        {
            if (!getResourcePreview().isDefault())
            {
                return false;
            }
        }

        if (skipInlineResOptions != null)
        {
            if (!getSkipInlineResOptions().isDefault())
            {
                return false;
            }
        }

        if (imagePassThrough != null)
        {
            if (!getImagePassThrough().isDefault())
            {
                return false;
            }
        }

        if (tuning != null)
        {
            if (!getTuning().isDefault())
            {
                return false;
            }
        }

        if (getExternalResourcesCount() > 0)
        {
            return false;
        }

        // Reached only when every property checked above is at its default; the base class gives
        // the final answer.
        return super.isDefault();
    }

    //--------------------------------------------------------------------------
    // equals
    /**
     * Determines whether this ParmHandler equals <code>obj</code>.
     * @param obj Object being compared to this ParmHandler.
     * @return true if this ParmHandler and <code>obj</code> have identical
     * property values.
     */
    public boolean equals(Object obj)
    {
        // Compares field by field, and the first mismatch returns false. Only when every field
        // matches does super.equals get the final say.
        if (obj == null)
        {
            return false;
        }

        // instanceof admits any subclass, so two different subclasses whose fields here are equal
        // still go on to super.equals.
        if (!(obj instanceof AfpParserParmHandler))
        {
            return false;
        }

        AfpParserParmHandler tp = (AfpParserParmHandler)obj;

        if (startPage != tp.startPage)
        {
            return false;
        }

        if (stopPage != tp.stopPage)
        {
            return false;
        }

        // Delegates to PageSizeParm.equals, so defaultPageSize on this side must be non-null for
        // this call.
        if (!defaultPageSize.equals(tp.defaultPageSize))
        {
            return false;
        }

        if (cc != tp.cc)
        {
            return false;
        }

        if (trc != tp.trc)
        {
            return false;
        }

        // Vector.equals compares size and then elements pairwise in order using their equals. The
        // same fonts in a different order therefore make the handlers unequal.
        if (!defaultFonts.equals(tp.defaultFonts))
        {
            return false;
        }

        if (!fdAcif.equals(tp.fdAcif))
        {
            return false;
        }

        if (!fdAfpfonts.equals(tp.fdAfpfonts))
        {
            return false;
        }

        if (!fdFormDefs.equals(tp.fdFormDefs))
        {
            return false;
        }

        if (!fdInput.equals(tp.fdInput))
        {
            return false;
        }

        if (!fdOverlays.equals(tp.fdOverlays))
        {
            return false;
        }

        if (!fdPageDefs.equals(tp.fdPageDefs))
        {
            return false;
        }

        if (!fdPageSegs.equals(tp.fdPageSegs))
        {
            return false;
        }

        if (!fdPageEcho.equals(tp.fdPageEcho))
        {
            return false;
        }

        // String equality. formDef must be non-null on this side, while a null on the other side
        // just yields false.
        if (!formDef.equals(tp.formDef))
        {
            return false;
        }

        if (!pageDef.equals(tp.pageDef))
        {
            return false;
        }

        if (!resGroupOption.equals(tp.resGroupOption))
        {
            return false;
        }

        if (!printerOptions.equals(tp.printerOptions))
        {
            return false;
        }

        if (!resourcePreview.equals(tp.resourcePreview))
        {
            return false;
        }

        if (skipInlineRes != tp.skipInlineRes)
        {
            return false;
        }

        if (!skipInlineResOptions.equals(tp.skipInlineResOptions))
        {
            return false;
        }

        if (lineDataOffsetShift != tp.lineDataOffsetShift)
        {
            return false;
        }

        if (!imagePassThrough.equals(tp.imagePassThrough))
        {
            return false;
        }

        // Compared by reference, as isRotateMediaDefault also does, so equality depends on both
        // sides holding the same constant object.
        if (rotateMedia != tp.rotateMedia)
        {
            return false;
        }

        if (!tuning.equals(tp.tuning))
        {
            return false;
        }

        if (!externalResources.equals(tp.externalResources))
        {
            return false;
        }

        if (pgdForPageSize != tp.pgdForPageSize)
        {
            return false;
        }

        // Reached only when every field above matches.
        return super.equals(obj);
    }

    //--------------------------------------------------------------------------
    // toReportString
    /** The <code>toReportString</code> method formats the parm values for display.
     *  @param numSpaces Integer number of spaces to indent each line.
     */
    public String toReportString(int numSpaces)
    {
        // Convenience overload that starts a new buffer and returns its text.
        return toReportString(numSpaces, new StringBuffer()).toString();
    }

    //--------------------------------------------------------------------------
    // toReportString
    /** The <code>toReportString</code> method formats the parm values for display.
     *  @param indent Integer number of spaces to indent each line.
     *  @param buffer buffer the report is appended to.
     */
    public StringBuffer toReportString(int indent, StringBuffer buffer)
    {
        // Appends one line per property at the given indent. Nested objects print a header line
        // ending in "..." and then their own report at indent plus 4. At indent 2, for example,
        // the first line is that indentation followed by "StartPage = 1", and the page size's own
        // lines use indent 6.
        final DebugContext dc = toStringDc;
        dc.entry();

        fillWithIndentation(buffer, indent);
        buffer.append("StartPage = ");
        buffer.append(getStartPage());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("StopPage = ");
        buffer.append(getStopPage());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        // A null object field prints "DefaultPageSize = null" on one line instead of a nested
        // report. The other nested handlers below follow the same pattern.
        if (defaultPageSize != null)
        {
            buffer.append("DefaultPageSize...");
            buffer.append(LINE_SEPARATOR);
            getDefaultPageSize().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("DefaultPageSize = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("Cc = ");
        buffer.append(getCc());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("Trc = ");
        buffer.append(getTrc());
        buffer.append(LINE_SEPARATOR);

        // Example with two fonts: a "DefaultFont[0]..." header, font 0's report, a line separator,
        // then "DefaultFont[1]..." and font 1's report; the separator after the loop ends the last
        // one. With no fonts, a single "DefaultFont...0 items." line is written.
        if (getDefaultFontCount() != 0)
        {
            for (int i=0; i < getDefaultFontCount(); i++)
            {
                if (i != 0)
                {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, indent);
                buffer.append("DefaultFont[");
                buffer.append(i);
                buffer.append("]...");
                buffer.append(LINE_SEPARATOR);
                // Nested reports are written straight into the same buffer rather than returned
                // and appended.
                getDefaultFont(i).toReportString(indent+4, buffer);
            }
        }
        else
        {
            fillWithIndentation(buffer, indent);
            buffer.append("DefaultFont...0 items.");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdAcif...");
        buffer.append(LINE_SEPARATOR);
        // The file lists have no null branch here, so each must be non-null.
        getFdAcif().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdAfpfonts...");
        buffer.append(LINE_SEPARATOR);
        getFdAfpfonts().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdFormDefs...");
        buffer.append(LINE_SEPARATOR);
        getFdFormDefs().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdInput...");
        buffer.append(LINE_SEPARATOR);
        getFdInput().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdOverlays...");
        buffer.append(LINE_SEPARATOR);
        getFdOverlays().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdPageDefs...");
        buffer.append(LINE_SEPARATOR);
        getFdPageDefs().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdPageSegs...");
        buffer.append(LINE_SEPARATOR);
        getFdPageSegs().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdPageEcho...");
        buffer.append(LINE_SEPARATOR);
        getFdPageEcho().toReportString(indent+4, buffer);
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FormDef = ");
        buffer.append(getFormDef());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("PageDef = ");
        buffer.append(getPageDef());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (resGroupOption != null)
        {
            buffer.append("ResGroupOption...");
            buffer.append(LINE_SEPARATOR);
            getResGroupOption().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("ResGroupOption = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (printerOptions != null)
        {
            buffer.append("PrinterOptions...");
            buffer.append(LINE_SEPARATOR);
            getPrinterOptions().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("PrinterOptions = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (resourcePreview != null)
        {
            buffer.append("ResourcePreview...");
            buffer.append(LINE_SEPARATOR);
            getResourcePreview().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("ResourcePreview = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("SkipInlineRes = ");
        buffer.append(isSkipInlineRes());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (skipInlineResOptions != null)
        {
            buffer.append("SkipInlineResOptions...");
            buffer.append(LINE_SEPARATOR);
            getSkipInlineResOptions().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("SkipInlineResOptions = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("LineDataOffsetShift = ");
        buffer.append(getLineDataOffsetShift());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (imagePassThrough != null)
        {
            buffer.append("ImagePassThrough...");
            buffer.append(LINE_SEPARATOR);
            getImagePassThrough().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("ImagePassThrough = null");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("RotateMedia = ");
        // Needs rotateMedia to be non-null, because toString is called on it directly.
        buffer.append(getRotateMedia().toString());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        if (tuning != null)
        {
            buffer.append("Tuning...");
            buffer.append(LINE_SEPARATOR);
            getTuning().toReportString(indent+4, buffer);
        }
        else
        {
            buffer.append("Tuning = null");
        }
        buffer.append(LINE_SEPARATOR);

        // Same layout as the font list above, with ExternalResources headers.
        if (getExternalResourcesCount() != 0)
        {
            for (int i=0; i < getExternalResourcesCount(); i++)
            {
                if (i != 0)
                {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, indent);
                buffer.append("ExternalResources[");
                buffer.append(i);
                buffer.append("]...");
                buffer.append(LINE_SEPARATOR);
                getExternalResources(i).toReportString(indent+4, buffer);
            }
        }
        else
        {
            fillWithIndentation(buffer, indent);
            buffer.append("ExternalResources...0 items.");
        }
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("PgdForPageSize = ");
        buffer.append(getPgdForPageSize().toString());
        // The base class appends its own lines to the same buffer at the same indent.
        super.toReportString(indent, buffer);

        dc.exit();

        // Returning the buffer lets a parent chain nested reports into one StringBuffer.
        return buffer;
    }

    //--------------------------------------------------------------------------
    /**
     * Performs a deep copy of this <code>ParmHandler</code>,
     * including all deep children.
     * @return clone Clone of this <code>ParmHandler</code>.
     * @exception CloneNotSupportedException Error performing clone operation.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        // The simple fields keep the values super.clone returned. Each object field that this
        // class changes in place is replaced below with its own copy, so the clone shares no
        // nested handler, file list or Vector with the original.
        final DebugContext dc = cloneDc;
        dc.entry();

        AfpParserParmHandler clone = (AfpParserParmHandler)super.clone();

        // A null field stays null in the clone, because the value from super.clone is kept.
        if (defaultPageSize != null)
        {
            clone.defaultPageSize = (PageSizeParm)defaultPageSize.clone();
        }

        // A new Vector is needed; otherwise the clone and the original would share one list, and
        // adding a font to one would add it to both. Each element is cloned too, so the copy is
        // deep.
        clone.defaultFonts = new Vector();
        for (int i=0; i < defaultFonts.size(); i++)
        {
            clone.defaultFonts.addElement(((ParserParmHandler)defaultFonts.elementAt(i)).clone());
        }

        // The file lists are cloned without a null check, consistent with the rule that they are
        // always non-null.
        clone.fdAcif = (FileDefList)fdAcif.clone();

        clone.fdAfpfonts = (FileDefList)fdAfpfonts.clone();

        clone.fdFormDefs = (FileDefList)fdFormDefs.clone();

        clone.fdInput = (FileDefList)fdInput.clone();

        clone.fdOverlays = (FileDefList)fdOverlays.clone();

        clone.fdPageDefs = (FileDefList)fdPageDefs.clone();

        clone.fdPageSegs = (FileDefList)fdPageSegs.clone();

        clone.fdPageEcho = (FileDefList)fdPageEcho.clone();

        if (resGroupOption != null)
        {
            clone.resGroupOption = (PositionParmHandler)resGroupOption.clone();
        }

        if (printerOptions != null)
        {
            clone.printerOptions = (PrinterOptionsParmSubHandler)printerOptions.clone();
        }

        if (resourcePreview != null)
        {
            clone.resourcePreview = (DefaultFontParmSubHandler)resourcePreview.clone();
        }

        if (skipInlineResOptions != null)
        {
            clone.skipInlineResOptions = (OptionsParmSubHandler)skipInlineResOptions.clone();
        }

        if (imagePassThrough != null)
        {
            clone.imagePassThrough = (DefaultImagePassThroughParmHandler)imagePassThrough.clone();
        }

        if (tuning != null)
        {
            clone.tuning = (DefaultingTuningParmHandler)tuning.clone();
        }

        // The external resources get the same deep copy as the fonts.
        clone.externalResources = new Vector();
        for (int i=0; i < externalResources.size(); i++)
        {
            clone.externalResources.addElement(((ExternalResourceParmHandlerImpl)externalResources.elementAt(i)).clone());
        }

        dc.exit();

        return clone;
    }

    //**************************************************************************
    // Public methods
    //**************************************************************************

    /** The <code>getStartPage</code> method gets the value for StartPage.
     *  @return int value
     */
    public int getStartPage()
    {
        // The getters read the field into a local so the exit trace can log the exact value
        // returned.
        final DebugContext dc = getStartPageDc;
        dc.entry();
        int startPageValue = this.startPage;
        dc.exit(startPageValue);

        return startPageValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setStartPage</code> method sets the value for StartPage.
     *  @param value int value
     */
    public void setStartPage(int value)
    throws ParmException
    {
        final DebugContext dc = setStartPageDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // StartPage is 1-based: values of 1 and above are stored, and anything lower is rejected.
        // For example, setStartPage(0) throws a ParmException with INVALID_MIN, the offending 0
        // and the minimum 1, and leaves startPage unchanged.
        if (value >= 1)
        {
            this.startPage = value;

            dc.exit();
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "StartPage", new Integer(value), new Integer(1)));
        }
    }

    //--------------------------------------------------------------------------
    /** The <code>parseStartPage</code> method parses a String into the StartPage
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseStartPage(String value)
    throws ParmException
    {
        final DebugContext dc = parseStartPageDc;
        dc.entry();

        try
        {
            // There are two failure paths. If IntegerParser.parseInt throws NumberFormatException,
            // it becomes INVALID_INT carrying the original text. A number that parses but is out
            // of range, such as "0", comes back as the INVALID_MIN ParmException from
            // setStartPage, which this catch does not intercept.
            setStartPage(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "StartPage", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isStartPageDefault</code> method checks if StartPage
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isStartPageDefault()
    {
        // Compares against the same 1 that init sets; writePrimatives and isDefault use the
        // result.
        return startPage == 1;
    }

    //--------------------------------------------------------------------------
    /** The <code>getStopPage</code> method gets the value for StopPage.
     *  @return int value
     */
    public int getStopPage()
    {
        final DebugContext dc = getStopPageDc;
        dc.entry();
        int stopPageValue = this.stopPage;
        dc.exit(stopPageValue);

        return stopPageValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setStopPage</code> method sets the value for StopPage.
     *  @param value int value
     */
    public void setStopPage(int value)
    throws ParmException
    {
        final DebugContext dc = setStopPageDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Zero is accepted here. For example, setStopPage(-1) throws INVALID_MIN with -1 and the
        // minimum 0.
        if (value >= 0)
        {
            this.stopPage = value;

            dc.exit();
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "StopPage", new Integer(value), new Integer(0)));
        }
    }

    //--------------------------------------------------------------------------
    /** The <code>parseStopPage</code> method parses a String into the StopPage
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseStopPage(String value)
    throws ParmException
    {
        final DebugContext dc = parseStopPageDc;
        dc.entry();

        try
        {
            // Same two failure paths as parseStartPage: unparsable text gives INVALID_INT, and a
            // negative number gives INVALID_MIN from the setter.
            setStopPage(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "StopPage", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isStopPageDefault</code> method checks if StopPage
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isStopPageDefault()
    {
        return stopPage == 0;
    }

    //--------------------------------------------------------------------------
    /** The <code>getDefaultPageSize</code> method gets the value for
     *  DefaultPageSize.
     *  @return ParmHandler value
     */
    public PageSizeParm getDefaultPageSize()
    {
        final DebugContext dc = getDefaultPageSizeDc;
        dc.entry();
        PageSizeParm defaultPageSizeValue = this.defaultPageSize;
        dc.exit(defaultPageSizeValue);

        return defaultPageSizeValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setDefaultPageSize</code> method sets the value for
     *  DefaultPageSize.
     *  @param value ParmHandler value
     */
    public void setDefaultPageSize(PageSizeParm value)
    {
        final DebugContext dc = setDefaultPageSizeDc;
        dc.entry();

        // Stores the reference itself, not a copy, so later changes the caller makes to that
        // object show up here. null is accepted, and the writers, isDefault, toReportString and
        // clone then skip the page size.
        this.defaultPageSize = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getCc</code> method gets the value for Cc.
     *  @return boolean value
     */
    public boolean getCc()
    {
        final DebugContext dc = getCcDc;
        dc.entry();
        boolean ccValue = this.cc;
        dc.exit(ccValue);

        return ccValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setCc</code> method sets the value for Cc.
     *  @param value boolean value
     */
    public void setCc(boolean value)
    throws ParmException
    {
        final DebugContext dc = setCcDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.cc = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parseCc</code> method parses a String into the Cc
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseCc(String value)
    throws ParmException
    {
        final DebugContext dc = parseCcDc;
        dc.entry();

        try
        {
            // BooleanParser decides which strings count as true or false. A NumberFormatException
            // it throws is reported as INVALID_BOOLEAN, naming Cc and quoting the text.
            setCc(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Cc", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isCcDefault</code> method checks if Cc
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isCcDefault()
    {
        return !cc;
    }

    //--------------------------------------------------------------------------
    /** The <code>getTrc</code> method gets the value for Trc.
     *  @return boolean value
     */
    public boolean getTrc()
    {
        final DebugContext dc = getTrcDc;
        dc.entry();
        boolean trcValue = this.trc;
        dc.exit(trcValue);

        return trcValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setTrc</code> method sets the value for Trc.
     *  @param value boolean value
     */
    public void setTrc(boolean value)
    throws ParmException
    {
        final DebugContext dc = setTrcDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.trc = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parseTrc</code> method parses a String into the Trc
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseTrc(String value)
    throws ParmException
    {
        final DebugContext dc = parseTrcDc;
        dc.entry();

        try
        {
            setTrc(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Trc", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isTrcDefault</code> method checks if Trc
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isTrcDefault()
    {
        return !trc;
    }

    //--------------------------------------------------------------------------
    /** The <code>getDefaultFontCount</code> method gets the value for
     *  DefaultFont.
     *  @return the number of DefaultFont items.
     */
    public int getDefaultFontCount()
    {
        final DebugContext dc = getDefaultFontCountDc;
        dc.entry();
        // Counts the live Vector. writeObjects passes this count to beginArray, and isDefault
        // treats any count above 0 as non-default.
        int defaultFontCAPS = defaultFonts.size();
        dc.exit(defaultFontCAPS);
        return defaultFontCAPS;
    }

    //--------------------------------------------------------------------------
    /** The <code>getDefaultFont</code> method gets the value for DefaultFont.
     *  @param index element index
     *  @return ParserParmHandler value
     */
    public ParserParmHandler getDefaultFont(int index)
    {
        final DebugContext dc = getDefaultFontDc;
        dc.entry();
        // An index outside 0 to count-1 makes Vector.elementAt throw
        // ArrayIndexOutOfBoundsException, and an element of another type fails the cast.
        ParserParmHandler defaultFontValue = (ParserParmHandler)defaultFonts.elementAt(index);
        dc.exit(defaultFontValue);

        return defaultFontValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>addDefaultFont</code> method adds a value to the DefaultFont
     *  array value.
     *  @param value ParserParmHandler value
     */
    public void addDefaultFont(ParserParmHandler value)
    throws ParmException
    {
        final DebugContext dc = addDefaultFontDc;
        dc.entry();

        // Appends at the end, so fonts keep the order in which they were applied; that order
        // matters to equals and to the written XML. Duplicates and null are not rejected here.
        defaultFonts.addElement(value);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>removeDefaultFont</code> method removes a value from the
     *  DefaultFont array value.
     *  @param index array element index
     */
    public void removeDefaultFont(int index)
    {
        final DebugContext dc = removeDefaultFontDc;
        dc.entry();

        // Later elements shift down one place, so removing index 0 from three fonts leaves the
        // former fonts 1 and 2 at indexes 0 and 1.
        defaultFonts.removeElementAt(index);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>removeAllDefaultFonts</code> method removes all values from the
     *  DefaultFont array value.
     */
    public void removeAllDefaultFonts()
    {
        final DebugContext dc = removeAllDefaultFontDc;
        dc.entry();

        // Empties the same Vector in place, as init does with clear.
        defaultFonts.removeAllElements();

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdAcif</code> method gets the value for FdAcif.
     *  @return FileDefList value
     */
    public FileDefList getFdAcif()
    {
        final DebugContext dc = getFdAcifDc;
        dc.entry();
        FileDefList fdAcifValue = this.fdAcif;
        dc.exit(fdAcifValue);

        return fdAcifValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdAcif</code> method sets the value for FdAcif.
     *  @param value FileDefList value
     */
    public void setFdAcif(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdAcifDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Stores the caller's list as it is. The writers, isDefault, equals and clone use the file
        // lists without null checks, so pass a non-null list; the same holds for the other
        // file-list setters.
        this.fdAcif = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdAfpfonts</code> method gets the value for FdAfpfonts.
     *  @return FileDefList value
     */
    public FileDefList getFdAfpfonts()
    {
        final DebugContext dc = getFdAfpfontsDc;
        dc.entry();
        FileDefList fdAfpfontsValue = this.fdAfpfonts;
        dc.exit(fdAfpfontsValue);

        return fdAfpfontsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdAfpfonts</code> method sets the value for FdAfpfonts.
     *  @param value FileDefList value
     */
    public void setFdAfpfonts(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdAfpfontsDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdAfpfonts = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdFormDefs</code> method gets the value for FdFormDefs.
     *  @return FileDefList value
     */
    public FileDefList getFdFormDefs()
    {
        final DebugContext dc = getFdFormDefsDc;
        dc.entry();
        FileDefList fdFormDefsValue = this.fdFormDefs;
        dc.exit(fdFormDefsValue);

        return fdFormDefsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdFormDefs</code> method sets the value for FdFormDefs.
     *  @param value FileDefList value
     */
    public void setFdFormDefs(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdFormDefsDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdFormDefs = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdInput</code> method gets the value for FdInput.
     *  @return FileDefList value
     */
    public FileDefList getFdInput()
    {
        final DebugContext dc = getFdInputDc;
        dc.entry();
        FileDefList fdInputValue = this.fdInput;
        dc.exit(fdInputValue);

        return fdInputValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdInput</code> method sets the value for FdInput.
     *  @param value FileDefList value
     */
    public void setFdInput(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdInputDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdInput = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdOverlays</code> method gets the value for FdOverlays.
     *  @return FileDefList value
     */
    public FileDefList getFdOverlays()
    {
        final DebugContext dc = getFdOverlaysDc;
        dc.entry();
        FileDefList fdOverlaysValue = this.fdOverlays;
        dc.exit(fdOverlaysValue);

        return fdOverlaysValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdOverlays</code> method sets the value for FdOverlays.
     *  @param value FileDefList value
     */
    public void setFdOverlays(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdOverlaysDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdOverlays = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdPageDefs</code> method gets the value for FdPageDefs.
     *  @return FileDefList value
     */
    public FileDefList getFdPageDefs()
    {
        final DebugContext dc = getFdPageDefsDc;
        dc.entry();
        FileDefList fdPageDefsValue = this.fdPageDefs;
        dc.exit(fdPageDefsValue);

        return fdPageDefsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdPageDefs</code> method sets the value for FdPageDefs.
     *  @param value FileDefList value
     */
    public void setFdPageDefs(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdPageDefsDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdPageDefs = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFdPageSegs</code> method gets the value for FdPageSegs.
     *  @return FileDefList value
     */
    public FileDefList getFdPageSegs()
    {
        final DebugContext dc = getFdPageSegsDc;
        dc.entry();
        FileDefList fdPageSegsValue = this.fdPageSegs;
        dc.exit(fdPageSegsValue);

        return fdPageSegsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdPageSegs</code> method sets the value for FdPageSegs.
     *  @param value FileDefList value
     */
    public void setFdPageSegs(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdPageSegsDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdPageSegs = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdResGroupOut</code> method sets the value for FdResGroupOut.
     *  @param value FileDefList value
     */
    public abstract void setFdResGroupOut(FileDefList value)
    throws ParmException;

    //--------------------------------------------------------------------------
    /** The <code>getFdPageEcho</code> method gets the value for FdPageEcho.
     *  @return FileDefList value
     */
    public FileDefList getFdPageEcho()
    {
        final DebugContext dc = getFdPageEchoDc;
        dc.entry();
        FileDefList fdPageEchoValue = this.fdPageEcho;
        dc.exit(fdPageEchoValue);

        return fdPageEchoValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFdPageEcho</code> method sets the value for FdPageEcho.
     *  @param value FileDefList value
     */
    public void setFdPageEcho(FileDefList value)
    throws ParmException
    {
        final DebugContext dc = setFdPageEchoDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fdPageEcho = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getFormDef</code> method gets the value for FormDef.
     *  @return String value
     */
    public String getFormDef()
    {
        final DebugContext dc = getFormDefDc;
        dc.entry();
        String formDefValue = this.formDef;
        dc.exit(formDefValue);

        return formDefValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setFormDef</code> method sets the value for FormDef.
     *  @param value String value
     */
    public void setFormDef(String value)
    throws ParmException
    {
        final DebugContext dc = setFormDefDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // No validation is done: any non-null string is accepted, and the empty string means
        // default.
        this.formDef = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parseFormDef</code> method parses a String into the FormDef
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseFormDef(String value)
    throws ParmException
    {
        final DebugContext dc = parseFormDefDc;
        dc.entry();

        setFormDef(value);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isFormDefDefault</code> method checks if FormDef
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isFormDefDefault()
    {
        // Only an empty name counts as default. A name made of spaces does not, since no trimming
        // is done.
        return formDef.equals("");
    }

    //--------------------------------------------------------------------------
    /** The <code>getPageDef</code> method gets the value for PageDef.
     *  @return String value
     */
    public String getPageDef()
    {
        final DebugContext dc = getPageDefDc;
        dc.entry();
        String pageDefValue = this.pageDef;
        dc.exit(pageDefValue);

        return pageDefValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setPageDef</code> method sets the value for PageDef.
     *  @param value String value
     */
    public void setPageDef(String value)
    throws ParmException
    {
        final DebugContext dc = setPageDefDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.pageDef = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parsePageDef</code> method parses a String into the PageDef
     *  value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parsePageDef(String value)
    throws ParmException
    {
        final DebugContext dc = parsePageDefDc;
        dc.entry();

        setPageDef(value);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isPageDefDefault</code> method checks if PageDef
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isPageDefDefault()
    {
        return pageDef.equals("");
    }

    //--------------------------------------------------------------------------
    /** The <code>getResGroupOption</code> method gets the value for
     *  ResGroupOption.
     *  @return PositionParmHandler value
     */
    public PositionParmHandler getResGroupOption()
    {
        final DebugContext dc = getResGroupOptionDc;
        dc.entry();
        PositionParmHandler resGroupOptionValue = this.resGroupOption;
        dc.exit(resGroupOptionValue);

        return resGroupOptionValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setResGroupOption</code> method sets the value for
     *  ResGroupOption.
     *  @param value PositionParmHandler value
     */
    public void setResGroupOption(PositionParmHandler value)
    {
        final DebugContext dc = setResGroupOptionDc;
        dc.entry();

        // Stores the reference itself. Because init resets this object in place, the caller's
        // object is the one a later init resets.
        this.resGroupOption = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getPrinterOptions</code> method gets the value for
     *  PrinterOptions.
     *  @return PrinterOptionsParmSubHandler value
     */
    public PrinterOptionsParmSubHandler getPrinterOptions()
    {
        final DebugContext dc = getPrinterOptionsDc;
        dc.entry();
        PrinterOptionsParmSubHandler printerOptionsValue = this.printerOptions;
        dc.exit(printerOptionsValue);

        return printerOptionsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setPrinterOptions</code> method sets the value for
     *  PrinterOptions.
     *  @param value PrinterOptionsParmSubHandler value
     */
    public void setPrinterOptions(PrinterOptionsParmSubHandler value)
    {
        final DebugContext dc = setPrinterOptionsDc;
        dc.entry();

        this.printerOptions = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getResourcePreview</code> method gets the value for
     *  ResourcePreview.
     *  @return DefaultFontParmSubHandler value
     */
    public DefaultFontParmSubHandler getResourcePreview()
    {
        final DebugContext dc = getResourcePreviewDc;
        dc.entry();
        DefaultFontParmSubHandler resourcePreviewValue = this.resourcePreview;
        dc.exit(resourcePreviewValue);

        return resourcePreviewValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setResourcePreview</code> method sets the value for
     *  ResourcePreview.
     *  @param value DefaultFontParmSubHandler value
     */
    public void setResourcePreview(DefaultFontParmSubHandler value)
    {
        final DebugContext dc = setResourcePreviewDc;
        dc.entry();

        this.resourcePreview = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>isSkipInlineRes</code> method gets the value for
     *  SkipInlineRes.
     *  @return boolean value
     */
    public boolean isSkipInlineRes()
    {
        final DebugContext dc = getSkipInlineResDc;
        dc.entry();
        boolean skipInlineResValue = this.skipInlineRes;
        dc.exit(skipInlineResValue);

        return skipInlineResValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setSkipInlineRes</code> method sets the value for
     *  SkipInlineRes.
     *  @param value boolean value
     */
    public void setSkipInlineRes(boolean value)
    throws ParmException
    {
        final DebugContext dc = setSkipInlineResDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.skipInlineRes = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parseSkipInlineRes</code> method parses a String into the
     *  SkipInlineRes value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseSkipInlineRes(String value)
    throws ParmException
    {
        final DebugContext dc = parseSkipInlineResDc;
        dc.entry();

        try
        {
            // Same conversion and error mapping as parseCc, with SkipInlineRes as the named
            // property.
            setSkipInlineRes(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "SkipInlineRes", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isSkipInlineResDefault</code> method checks if SkipInlineRes
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isSkipInlineResDefault()
    {
        return !skipInlineRes;
    }

    //--------------------------------------------------------------------------
    /** The <code>getSkipInlineResOptions</code> method gets the value for
     *  SkipInlineResOptions.
     *  @return OptionsParmSubHandler value
     */
    public OptionsParmSubHandler getSkipInlineResOptions()
    {
        final DebugContext dc = getSkipInlineResOptionsDc;
        dc.entry();
        OptionsParmSubHandler skipInlineResOptionsValue = this.skipInlineResOptions;
        dc.exit(skipInlineResOptionsValue);

        return skipInlineResOptionsValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setSkipInlineResOptions</code> method sets the value for
     *  SkipInlineResOptions.
     *  @param value OptionsParmSubHandler value
     */
    public void setSkipInlineResOptions(OptionsParmSubHandler value)
    {
        final DebugContext dc = setSkipInlineResOptionsDc;
        dc.entry();

        this.skipInlineResOptions = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getLineDataOffsetShift</code> method gets the value for
     *  LineDataOffsetShift.
     *  @return int value
     */
    public int getLineDataOffsetShift()
    {
        final DebugContext dc = getLineDataOffsetShiftDc;
        dc.entry();
        int lineDataOffsetShiftValue = this.lineDataOffsetShift;
        dc.exit(lineDataOffsetShiftValue);

        return lineDataOffsetShiftValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setLineDataOffsetShift</code> method sets the value for
     *  LineDataOffsetShift.
     *  @param value int value
     */
    public void setLineDataOffsetShift(int value)
    throws ParmException
    {
        final DebugContext dc = setLineDataOffsetShiftDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Accepts only 0, 1 or 2. For example, 2 is stored, while -1 or 3 throw INVALID_MINMAX
        // carrying the value and the bounds 0 and 2, and the old value stays in place.
        if (value >= 0 && value <= 2)
        {
            this.lineDataOffsetShift = value;

            dc.exit();
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "LineDataOffsetShift", new Integer(value), new Integer(0), new Integer(2)));
        }
    }

    //--------------------------------------------------------------------------
    /** The <code>parseLineDataOffsetShift</code> method parses a String into the
     *  LineDataOffsetShift value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseLineDataOffsetShift(String value)
    throws ParmException
    {
        final DebugContext dc = parseLineDataOffsetShiftDc;
        dc.entry();

        try
        {
            // A number that parses but lies outside 0 to 2 is reported by the setter as
            // INVALID_MINMAX and is not caught here. Only a NumberFormatException becomes
            // INVALID_INT.
            setLineDataOffsetShift(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "LineDataOffsetShift", value));
        }

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isLineDataOffsetShiftDefault</code> method checks if
     *  LineDataOffsetShift is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isLineDataOffsetShiftDefault()
    {
        return lineDataOffsetShift == 0;
    }

    //--------------------------------------------------------------------------
    /** The <code>getImagePassThrough</code> method gets the value for
     *  ImagePassThrough.
     *  @return DefaultImagePassThroughParmHandler value
     */
    public DefaultImagePassThroughParmHandler getImagePassThrough()
    {
        final DebugContext dc = getImagePassThroughDc;
        dc.entry();
        DefaultImagePassThroughParmHandler imagePassThroughValue = this.imagePassThrough;
        dc.exit(imagePassThroughValue);

        return imagePassThroughValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setImagePassThrough</code> method sets the value for
     *  ImagePassThrough.
     *  @param value DefaultImagePassThroughParmHandler value
     */
    public void setImagePassThrough(DefaultImagePassThroughParmHandler value)
    {
        final DebugContext dc = setImagePassThroughDc;
        dc.entry();

        this.imagePassThrough = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getRotateMedia</code> method gets the value for RotateMedia.
     *  @return RotateMediaEnum value
     */
    public RotateMediaEnum getRotateMedia()
    {
        final DebugContext dc = getRotateMediaDc;
        dc.entry();
        RotateMediaEnum rotateMediaValue = this.rotateMedia;
        dc.exit(rotateMediaValue);

        return rotateMediaValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setRotateMedia</code> method sets the value for RotateMedia.
     *  @param value RotateMediaEnum value
     */
    public void setRotateMedia(RotateMediaEnum value)
    throws ParmException
    {
        final DebugContext dc = setRotateMediaDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Stores any value without checks. The writers and the report call toString on it, so it
        // must be non-null when they run.
        this.rotateMedia = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parseRotateMedia</code> method parses a String into the
     *  RotateMedia value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parseRotateMedia(String value)
    throws ParmException
    {
        final DebugContext dc = parseRotateMediaDc;
        dc.entry();

        // RotateMediaEnum.parseString owns the conversion from text to constant and the handling
        // of unknown text; this method only forwards the result.
        setRotateMedia(RotateMediaEnum.parseString(value));

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isRotateMediaDefault</code> method checks if RotateMedia
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isRotateMediaDefault()
    {
        // Reference comparison with the constant, consistent with equals.
        return rotateMedia == RotateMediaEnum.AS_PER_FORM_DEF;
    }

    //--------------------------------------------------------------------------
    /** The <code>getTuning</code> method gets the value for Tuning.
     *  @return DefaultingTuningParmHandler value
     */
    public DefaultingTuningParmHandler getTuning()
    {
        final DebugContext dc = getTuningDc;
        dc.entry();
        DefaultingTuningParmHandler tuningValue = this.tuning;
        dc.exit(tuningValue);

        return tuningValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setTuning</code> method sets the value for Tuning.
     *  @param value DefaultingTuningParmHandler value
     */
    public void setTuning(DefaultingTuningParmHandler value)
    {
        final DebugContext dc = setTuningDc;
        dc.entry();

        this.tuning = value;

        dc.exit(value);
    }

    //--------------------------------------------------------------------------
    /** The <code>getExternalResourcesCount</code> method gets the value for
     * ExternalResources.
     *  @return the number of ExternalResources items.
     */
    public int getExternalResourcesCount()
    {
        final DebugContext dc = getExternalResourcesCountDc;
        dc.entry();
        // Size of the live Vector, which writeObjects, isDefault and toReportString rely on.
        int externalResourcesCAPS = externalResources.size();
        dc.exit(externalResourcesCAPS);
        return externalResourcesCAPS;
    }

    //--------------------------------------------------------------------------
    /** The <code>getExternalResources</code> method gets the value for
     * ExternalResources.
     *  @param index element index
     *  @return ParmHandler value
     */
    public ExternalResourceParmHandlerImpl getExternalResources(int index)
    {
        final DebugContext dc = getExternalResourcesDc;
        dc.entry();
        // Same index and cast rules as getDefaultFont.
        ExternalResourceParmHandlerImpl externalResourcesValue = (ExternalResourceParmHandlerImpl)externalResources.elementAt(index);
        dc.exit(externalResourcesValue);

        return externalResourcesValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>addExternalResources</code> method adds a value to the
     * ExternalResources array value.
     *  @param value ParmHandler value
     */
    public void addExternalResources(ExternalResourceParmHandlerImpl value)
    throws ParmException
    {
        final DebugContext dc = addExternalResourcesDc;
        dc.entry();

        // Appends, so the order of additions is the order written out and compared by equals.
        externalResources.addElement(value);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>removeExternalResources</code> method removes a value from the
     * ExternalResources array value.
     *  @param index array element index
     */
    public void removeExternalResources(int index)
    {
        final DebugContext dc = removeExternalResourcesDc;
        dc.entry();

        // Shifts later elements down one index, as removeDefaultFont does.
        externalResources.removeElementAt(index);

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>removeAllExternalResources</code> method removes all values
     * from the ExternalResources array value.
     */
    public void removeAllExternalResources()
    {
        final DebugContext dc = removeAllExternalResourcesDc;
        dc.entry();

        externalResources.removeAllElements();

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>getPgdForPageSize</code> method gets the value for PgdForPageSize.
     *  @return PgdForPageSizeEnum value
     */
    public PgdForPageSizeEnum getPgdForPageSize()
    {
        final DebugContext dc = getPgdForPageSizeDc;
        dc.entry();
        PgdForPageSizeEnum pgdForPageSizeValue = this.pgdForPageSize;
        dc.exit(pgdForPageSizeValue);

        return pgdForPageSizeValue;
    }

    //--------------------------------------------------------------------------
    /** The <code>setPgdForPageSize</code> method sets the value for PgdForPageSize.
     *  @param value PgdForPageSizeEnum value
     */
    public void setPgdForPageSize(PgdForPageSizeEnum value)
    throws ParmException
    {
        final DebugContext dc = setPgdForPageSizeDc;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.pgdForPageSize = value;
        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>parsePgdForPageSize</code> method parses a String into the
     *  PgdForPageSize value and sets it.
     *  @param value  String value to be parsed.
     */
    private void parsePgdForPageSize(String value)
    throws ParmException
    {
        final DebugContext dc = parsePgdForPageSizeDc;
        dc.entry();

        // Forwards whatever PgdForPageSizeEnum.parseString returns; that method handles unknown
        // text.
        setPgdForPageSize(PgdForPageSizeEnum.parseString(value));

        dc.exit();
    }

    //--------------------------------------------------------------------------
    /** The <code>isPgdForPageSizeDefault</code> method checks if PgdForPageSize
     *  is equal to the default value.
     *  @return  true if value is set to it's default value.
     */
    private boolean isPgdForPageSizeDefault()
    {
        return pgdForPageSize == PgdForPageSizeEnum.NO;
    }

    //--------------------------------------------------------------------------
    /** The <code>getParmByName</code> method allows retrieving a parameter
     *  value by passing the name of the parameter.
     *  @param name  String name of the parameter.
     *  @return Object value of the parm as a native object type or
     *          String if simple value.
     */
    public Object getParmByName(String name)
    {
        // Returns simple values as strings built by concatenation, so a startPage of 5 comes back
        // as "5" and cc as "true" or "false". Object and list properties come back as the live
        // field objects, so changes made through them alter this handler.
        Object parm = null;

        if (name.equalsIgnoreCase("startPage"))
        {
            parm = startPage+"";
        }
        else if (name.equalsIgnoreCase("stopPage"))
        {
            parm = stopPage+"";
        }
        else if (name.equalsIgnoreCase("defaultPageSize"))
        {
            // If defaultPageSize is null, parm stays null and the lookup falls through to the base
            // class below, just as for an unknown name.
            parm = defaultPageSize;
        }
        else if (name.equalsIgnoreCase("cc"))
        {
            parm = cc+"";
        }
        else if (name.equalsIgnoreCase("trc"))
        {
            parm = trc+"";
        }
        else if (name.equalsIgnoreCase("defaultFont"))
        {
            // The live Vector itself, not a copy.
            parm = defaultFonts;
        }
        else if (name.equalsIgnoreCase("formDef"))
        {
            parm = formDef;
        }
        else if (name.equalsIgnoreCase("pageDef"))
        {
            parm = pageDef;
        }
        else if (name.equalsIgnoreCase("resGroupOption"))
        {
            parm = resGroupOption;
        }
        else if (name.equalsIgnoreCase("printerOptions"))
        {
            parm = printerOptions;
        }
        else if (name.equalsIgnoreCase("resourcePreview"))
        {
            parm = resourcePreview;
        }
        else if (name.equalsIgnoreCase("skipInlineRes"))
        {
            parm = skipInlineRes+"";
        }
        else if (name.equalsIgnoreCase("skipInlineResOptions"))
        {
            parm = skipInlineResOptions;
        }
        else if (name.equalsIgnoreCase("lineDataOffsetShift"))
        {
            parm = lineDataOffsetShift+"";
        }
        else if (name.equalsIgnoreCase("imagePassThrough"))
        {
            parm = imagePassThrough;
        }
        else if (name.equalsIgnoreCase("rotateMedia"))
        {
            // Requires rotateMedia to be non-null, because toString is called on it.
            parm = rotateMedia.toString();
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            parm = tuning;
        }
        else if (name.equalsIgnoreCase("externalResources"))
        {
            parm = externalResources;
        }
        else if (name.equalsIgnoreCase("pgdForPageSize"))
        {
            parm = pgdForPageSize.toString();
        }
        // null here means either an unknown name or a matched object field that holds null, and
        // both cases ask the base class. The file-list names are not matched in this method, so
        // the base class always resolves them.
        if (parm == null)
        {
            parm = super.getParmByName(name);
        }

        return parm;
    }

    //==========================================================================
    // getParmInfo - impl from ParmHandler
    //==========================================================================
    public IParmInfo getParmInfo()
    {
        // Returns the single static AfpParserParmInfo that every instance shares.
        return parmInfo;
    }

    //--------------------------------------------------------------------------
    // getParmInfoByName - impl from ParmHandler
    //--------------------------------------------------------------------------
    public PropertyInfo getParmInfoByName(String name)
    {
        // Matches names case-insensitively like the other lookups, but also covers the file lists,
        // FdResGroupOut and Position. Each described property has a PropertyInfo even when no
        // field or string setter exists for it.
        PropertyInfo propInfo = null;

        if (name.equalsIgnoreCase("startPage"))
        {
            propInfo = startPageInfo;
        }
        else if (name.equalsIgnoreCase("stopPage"))
        {
            propInfo = stopPageInfo;
        }
        else if (name.equalsIgnoreCase("defaultPageSize"))
        {
            propInfo = defaultPageSizeInfo;
        }
        else if (name.equalsIgnoreCase("cc"))
        {
            propInfo = ccInfo;
        }
        else if (name.equalsIgnoreCase("trc"))
        {
            propInfo = trcInfo;
        }
        else if (name.equalsIgnoreCase("defaultFont"))
        {
            propInfo = defaultFontInfo;
        }
        else if (name.equalsIgnoreCase("fdAcif"))
        {
            propInfo = fdAcifInfo;
        }
        else if (name.equalsIgnoreCase("fdAfpfonts"))
        {
            propInfo = fdAfpfontsInfo;
        }
        else if (name.equalsIgnoreCase("fdFormDefs"))
        {
            propInfo = fdFormDefsInfo;
        }
        else if (name.equalsIgnoreCase("fdInput"))
        {
            propInfo = fdInputInfo;
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            propInfo = fdOverlaysInfo;
        }
        else if (name.equalsIgnoreCase("fdPageDefs"))
        {
            propInfo = fdPageDefsInfo;
        }
        else if (name.equalsIgnoreCase("fdPageSegs"))
        {
            propInfo = fdPageSegsInfo;
        }
        else if (name.equalsIgnoreCase("fdResGroupOut"))
        {
            // FdResGroupOut has metadata here, although this class stores no value for it.
            propInfo = fdResGroupOutInfo;
        }
        else if (name.equalsIgnoreCase("fdPageEcho"))
        {
            propInfo = fdPageEchoInfo;
        }
        else if (name.equalsIgnoreCase("formDef"))
        {
            propInfo = formDefInfo;
        }
        else if (name.equalsIgnoreCase("pageDef"))
        {
            propInfo = pageDefInfo;
        }
        else if (name.equalsIgnoreCase("position"))
        {
            propInfo = positionInfo;
        }
        else if (name.equalsIgnoreCase("resGroupOption"))
        {
            propInfo = resGroupOptionInfo;
        }
        else if (name.equalsIgnoreCase("printerOptions"))
        {
            propInfo = printerOptionsInfo;
        }
        else if (name.equalsIgnoreCase("resourcePreview"))
        {
            propInfo = resourcePreviewInfo;
        }
        else if (name.equalsIgnoreCase("skipInlineRes"))
        {
            propInfo = skipInlineResInfo;
        }
        else if (name.equalsIgnoreCase("skipInlineResOptions"))
        {
            propInfo = skipInlineResOptionsInfo;
        }
        else if (name.equalsIgnoreCase("lineDataOffsetShift"))
        {
            propInfo = lineDataOffsetShiftInfo;
        }
        else if (name.equalsIgnoreCase("imagePassThrough"))
        {
            propInfo = imagePassThroughInfo;
        }
        else if (name.equalsIgnoreCase("rotateMedia"))
        {
            propInfo = rotateMediaInfo;
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            propInfo = tuningInfo;
        }
        else if (name.equalsIgnoreCase("externalResources"))
        {
            propInfo = externalResourcesInfo;
        }
        else if (name.equalsIgnoreCase("pgdForPageSize"))
        {
            propInfo = pgdForPageSizeInfo;
        }
        // Every name above maps to a non-null constant, so only unmatched names reach the base
        // class.
        if (propInfo == null)
        {
            propInfo = super.getParmInfoByName(name);
        }

        return propInfo;
    }

    //--------------------------------------------------------------------------
    // isStandardStyle
    //--------------------------------------------------------------------------
    /** <code>isStandardStyle</code> method indicates if this ParmHandler
     *  follows the standard style.
     *
     * @return true if the ParmHandler implementation follows the
     * standard style.
     */
    public boolean isStandardStyle()
    {
        // Constant true for every instance of this class.
        return true;
    }

    //=========================================================================
    // getParmObjectByName
    //=========================================================================
    public ParmHandler getParmObjectByName(String name)
    {
        // Supplies the object to fill for a child element. Single-valued properties return the
        // live field so it is filled in place. List elements and FdResGroupOut get a fresh
        // instance on every call, so each element read becomes a separate object; for example, two
        // defaultFont elements yield two new ParserParmHandler objects.
        ParmHandler handler = null;

        if (name.equalsIgnoreCase("defaultPageSize"))
        {
            handler = defaultPageSize;
        }
        else if (name.equalsIgnoreCase("defaultFont"))
        {
            // A new instance per call; returning one shared object would make every appended font
            // the same object.
            handler = new ParserParmHandler();
        }
        else if (name.equalsIgnoreCase("fdAcif"))
        {
            handler = fdAcif;
        }
        else if (name.equalsIgnoreCase("fdAfpfonts"))
        {
            handler = fdAfpfonts;
        }
        else if (name.equalsIgnoreCase("fdFormDefs"))
        {
            handler = fdFormDefs;
        }
        else if (name.equalsIgnoreCase("fdInput"))
        {
            handler = fdInput;
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            handler = fdOverlays;
        }
        else if (name.equalsIgnoreCase("fdPageDefs"))
        {
            handler = fdPageDefs;
        }
        else if (name.equalsIgnoreCase("fdPageSegs"))
        {
            handler = fdPageSegs;
        }
        else if (name.equalsIgnoreCase("fdResGroupOut"))
        {
            // A new FileDefList built without a name argument, unlike the named lists init
            // creates. applyParmObjectByName passes it on to the subclass's setFdResGroupOut.
            handler = new FileDefList();
        }
        else if (name.equalsIgnoreCase("fdPageEcho"))
        {
            handler = fdPageEcho;
        }
        else if (name.equalsIgnoreCase("resGroupOption"))
        {
            handler = resGroupOption;
        }
        else if (name.equalsIgnoreCase("printerOptions"))
        {
            handler = printerOptions;
        }
        else if (name.equalsIgnoreCase("resourcePreview"))
        {
            handler = resourcePreview;
        }
        else if (name.equalsIgnoreCase("skipInlineResOptions"))
        {
            handler = skipInlineResOptions;
        }
        else if (name.equalsIgnoreCase("imagePassThrough"))
        {
            handler = imagePassThrough;
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            handler = tuning;
        }
        else if (name.equalsIgnoreCase("externalResources"))
        {
            // A fresh element per call, for the same reason as defaultFont.
            handler = new ExternalResourceParmHandlerImpl();
        }
        // A matched field that holds null also ends up here, so after setDefaultPageSize(null) the
        // base class is asked for defaultPageSize.
        if (handler == null)
        {
            handler = super.getParmObjectByName(name);
        }

        return handler;
    }

    //=========================================================================
    // applyParmObjectByName
    //=========================================================================
    public void applyParmObjectByName(String name, ParmHandler handler)
    throws ParmException
    {
        // Counterpart of getParmObjectByName. Single properties are stored through their setters;
        // for a live field handed out earlier, this just reassigns the same object. List
        // properties are appended through their add methods. A handler of the wrong type for the
        // name throws ClassCastException at the cast.
        if (name.equalsIgnoreCase("defaultPageSize"))
        {
            setDefaultPageSize((PageSizeParm)handler);
        }
        else if (name.equalsIgnoreCase("defaultFont"))
        {
            // Appends instead of replacing, so applying N defaultFont objects adds N entries after
            // any already present. Call init or removeAllDefaultFonts first to start from an empty
            // list.
            addDefaultFont((ParserParmHandler)handler);
        }
        else if (name.equalsIgnoreCase("fdAcif"))
        {
            setFdAcif((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdAfpfonts"))
        {
            setFdAfpfonts((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdFormDefs"))
        {
            setFdFormDefs((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdInput"))
        {
            setFdInput((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            setFdOverlays((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdPageDefs"))
        {
            setFdPageDefs((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdPageSegs"))
        {
            setFdPageSegs((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdResGroupOut"))
        {
            // Handed to the abstract setter, so the subclass decides where FdResGroupOut is kept.
            setFdResGroupOut((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("fdPageEcho"))
        {
            setFdPageEcho((FileDefList)handler);
        }
        else if (name.equalsIgnoreCase("resGroupOption"))
        {
            setResGroupOption((PositionParmHandler)handler);
        }
        else if (name.equalsIgnoreCase("printerOptions"))
        {
            setPrinterOptions((PrinterOptionsParmSubHandler)handler);
        }
        else if (name.equalsIgnoreCase("resourcePreview"))
        {
            setResourcePreview((DefaultFontParmSubHandler)handler);
        }
        else if (name.equalsIgnoreCase("skipInlineResOptions"))
        {
            setSkipInlineResOptions((OptionsParmSubHandler)handler);
        }
        else if (name.equalsIgnoreCase("imagePassThrough"))
        {
            setImagePassThrough((DefaultImagePassThroughParmHandler)handler);
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            setTuning((DefaultingTuningParmHandler)handler);
        }
        else if (name.equalsIgnoreCase("externalResources"))
        {
            // Appends, in the same way as the font list.
            addExternalResources((ExternalResourceParmHandlerImpl)handler);
        }
        else
        {
            // Unmatched names go to the base class with the handler unchanged.
            super.applyParmObjectByName(name, handler);
        }
    }

    //=========================================================================
    // getParmDefaultNode
    //=========================================================================
    /** The <code>getParmDefaultNode</code> method returns the default xml
     *  node for this class.
     *
     *  @return the default xml node.
     */
    public String getParmDefaultNode()
    {
        // Element name that toWriter uses when no node name is given.
        return "AfpParser";
    }
}
