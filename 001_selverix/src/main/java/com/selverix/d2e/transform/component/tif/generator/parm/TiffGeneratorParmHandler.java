/*
 * Holds the TIFF generator's settings, fills them from name/value strings or from nested parm
 * objects, and writes them back out as an element or as a text report. Scalar parms arrive through
 * setParmByName, which picks a parse method by case-insensitive name. That parse method converts
 * the text and passes it to the matching setter, and any name it does not know goes up to
 * ParmHandler. The nested FdOutput, AdjustWidth and Tuning objects are exchanged through
 * getParmObjectByName and applyParmObjectByName instead. init sets the defaults, and the
 * is...Default checks, the writer, isDefault and the PropertyInfo texts all repeat those same
 * values, so a changed default must change in every one of them.
 */
package com.selverix.d2e.transform.component.tif.generator.parm;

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
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parms for the TIFF Generator component.
 */
public abstract class TiffGeneratorParmHandler extends ParmHandler {

    /** The output file definitions */
    protected FileDefList fdOutputList;
    /**
     * Shared default file definition handed to fdOutputInfo; what its flag, string and null
     * arguments mean is decided by FiledefInfo.
     */
    static final FiledefInfo defaultFileDefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    /**
     * Describes FdOutput for getParmInfoByName; the last string is the user-facing description of
     * the parm.
     */
    static final PropertyInfo fdOutputInfo =
          PropertyInfo.newFileDef("FdOutput", 0, "The path and name of the output file to be generated.  See \"Setting File Paths\" in the online help.", defaultFileDefInfo);

    /** Order in which bits are arranged in a byte */
    protected BitFillOrderEnum bitFillOrder;
    /**
     * The allowed spellings and the default LEFTRIGHT have to stay in step with init, which
     * assigns BitFillOrderEnum.LEFT_RIGHT, and with isBitFillOrderDefault.
     */
    static final PropertyInfo bitFillOrderInfo =
          PropertyInfo.newEnum("BitFillOrder", 0, new String[] { "LEFTRIGHT", "RIGHTLEFT" }, "com.selverix.d2e.transform.component.tif.generator.parm.BitFillOrderEnum", "LEFTRIGHT", "Sets the order in which bits are arranged in a byte in the description of the image's pixels.");

    /** Compression method */
    protected CompressEnum compress;
    /**
     * Offers five values, including yes, which the description equates with Group4; the default
     * string Group4 matches CompressEnum.GROUP4 as used by init and isCompressDefault.
     */
    static final PropertyInfo compressInfo =
          PropertyInfo.newEnum("Compress", 0, new String[] { "Packbits", "Group4", "Group31D", "None", "yes" }, "com.selverix.d2e.transform.component.tif.generator.parm.CompressEnum", "Group4", "Sets the compression method. None indicates no compression. Yes defaults to Group4.");

    /** Output dpi */
    protected int finalDpi;
    /**
     * The default text 300 mirrors the literal 300 in init and isFinalDpiDefault; if only one of
     * them changes, writers and isDefault disagree with the declared default.
     */
    static final PropertyInfo finalDpiInfo =
          PropertyInfo.newInt("FinalDpi", 0, "300", "Sets the ouput dpi.");

    /** Kind of output to create */
    protected OutTypeEnum outType;
    /**
     * The default TIFF matches OutTypeEnum.TIFF in init and isOutTypeDefault; the four names are
     * the values offered for this parm.
     */
    static final PropertyInfo outTypeInfo =
          PropertyInfo.newEnum("OutType", 0, new String[] { "TIFF", "B2B", "XeroxIMG", "AFPPSeg" }, "com.selverix.d2e.transform.component.tif.generator.parm.OutTypeEnum", "TIFF", "Tells the generator whether to create TIFF output, or the BIT2BIT internal format. From BIT2BIT internal format, you can use BIT2BIT to generate 10 different raster file formats, such as: PCX, Windows or OS/2 bitmap, CALs, Xerox Image, IBM Pseg, or PCL graphics.");

    /** If true, the TIFF carries no date/time creation information */
    protected boolean fixedHeader;
    /**
     * The default false matches init and isFixedHeaderDefault; per its description, true lets
     * repeated runs produce files that compare byte for byte.
     */
    static final PropertyInfo fixedHeaderInfo =
          PropertyInfo.newBoolean("FixedHeader", 0, "false", "Tells the generator to create TIFF that does not contain any date/time creation information. This allows files created to still compare binary with identical files created previously.");

    /** Deprecated, replaced by AdjustWidth */
    static final PropertyInfo roundColsUpInfo =
          PropertyInfo.newInt("RoundColsUp", 0, "1", "Deprecated - Use the AdjustWidth parameter instead.");

    /** Deprecated, replaced by AdjustWidth */
    static final PropertyInfo finalColsInfo =
          PropertyInfo.newInt("FinalCols", 0, "0", "Deprecated - Use the AdjustWidth parameter instead.");

    /** Image width adjustment parameters */
    protected DefaultAdjustWidthParmHandler adjustWidth = new DefaultAdjustWidthParmHandler();
    /**
     * Names DefaultAdjustWidthParmHandler as the class of the AdjustWidth block; this parm is set
     * as a nested object through applyParmObjectByName, not through setParmByName.
     */
    static final PropertyInfo adjustWidthInfo =
          PropertyInfo.newObject("AdjustWidth", 0, "com.selverix.d2e.transform.component.tif.generator.parm.DefaultAdjustWidthParmHandler", "Sets the image width adjustment parameters.");

    /** If true, the generator creates no output */
    protected boolean noTranslate;
    /**
     * The default false matches init and isNoTranslateDefault.
     */
    static final PropertyInfo noTranslateInfo =
          PropertyInfo.newBoolean("NoTranslate", 0, "false", "If true, stops the generator from creating output.");

    /** Whether to cache forms in the job cache */
    protected boolean cacheForms;
    /**
     * The default true matches init and isCacheFormsDefault, so false is the value that counts as
     * changed and gets written.
     */
    static final PropertyInfo cacheFormsInfo =
          PropertyInfo.newBoolean("CacheForms", 0, "true", "Specifies whether to cache forms in the job cache.");

    /** Tuning parameters for the generator */
    protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
    /**
     * Names DefaultingTuningParmHandler for the nested Tuning block, exchanged like AdjustWidth
     * through the object-by-name methods.
     */
    static final PropertyInfo tuningInfo =
          PropertyInfo.newObject("Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler", "Sets tuning parameters for the generator.");

    /**
     * Each traced method has its own DebugContext keyed by its fully qualified name, used for
     * entry and exit tracing and for level-5 value logging; the contexts below follow the same
     * pattern.
     */
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.clone");
    private static final DebugContext getFdOutputContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getFdOutput");
    private static final DebugContext setFdOutputContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setFdOutput");
    private static final DebugContext getBitFillOrderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getBitFillOrder");
    private static final DebugContext setBitFillOrderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setBitFillOrder");
    /**
     * The parse contexts trace the text-to-value step apart from the setter it calls, so a trace
     * shows both a parse and a set entry; parseRoundColsUp and parseFinalCols have no context and
     * trace nothing.
     */
    private static final DebugContext parseBitFillOrderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseBitFillOrder");
    private static final DebugContext getCompressContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getCompress");
    private static final DebugContext setCompressContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setCompress");
    private static final DebugContext parseCompressContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseCompress");
    private static final DebugContext getFinalDpiContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getFinalDpi");
    private static final DebugContext setFinalDpiContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setFinalDpi");
    private static final DebugContext parseFinalDpiContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseFinalDpi");
    private static final DebugContext getOutTypeContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getOutType");
    private static final DebugContext setOutTypeContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setOutType");
    private static final DebugContext parseOutTypeContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseOutType");
    private static final DebugContext getFixedHeaderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getFixedHeader");
    private static final DebugContext setFixedHeaderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setFixedHeader");
    private static final DebugContext parseFixedHeaderContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseFixedHeader");
    private static final DebugContext getAdjustWidthContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getAdjustWidth");
    private static final DebugContext setAdjustWidthContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setAdjustWidth");
    private static final DebugContext getNoTranslateContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getNoTranslate");
    private static final DebugContext setNoTranslateContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setNoTranslate");
    private static final DebugContext parseNoTranslateContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseNoTranslate");
    private static final DebugContext getCacheFormsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getCacheForms");
    private static final DebugContext setCacheFormsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setCacheForms");
    private static final DebugContext parseCacheFormsContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.parseCacheForms");
    private static final DebugContext getTuningContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.getTuning");
    private static final DebugContext setTuningContext = Debug.getDC("com.selverix.d2e.transform.component.tif.generator.parm.TiffGeneratorParmHandler.setTuning");

    /**
     * Set on the writer before this element starts and again after each nested object is written,
     * so this handler's attributes keep the ATTS_ON_MANY_LINES layout.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Creates a new <code>TiffGeneratorParmHandler</code> instance.
     *
     */
    public TiffGeneratorParmHandler() {
        // Field initializers, including the ones creating adjustWidth and tuning, have already run
        // by this point, so init resets those nested objects instead of skipping them as null.
        init();
    }

    /** Restore all parms to their default values */
    public void init() {
        // Copying the static context into a local keeps the trace calls short; every traced method
        // repeats this pattern.
        DebugContext initContext = TiffGeneratorParmHandler.initContext;
        initContext.entry();
        // Inherited parms are reset first, then this class's own.
        super.init();
        // A new FileDefList replaces the previous list object, so whatever the old one held is
        // dropped, unlike adjustWidth and tuning, which are reset in place.
        this.fdOutputList = new FileDefList("FdOutput");
        this.bitFillOrder = BitFillOrderEnum.LEFT_RIGHT;
        this.compress = CompressEnum.GROUP4;
        this.finalDpi = 300;
        this.outType = OutTypeEnum.TIFF;
        this.fixedHeader = false;
        // The nested handlers are reset only when present, because setAdjustWidth and setTuning
        // accept null.
        if (this.adjustWidth != null)
            ((AdjustWidthParmHandler)this.adjustWidth).init();
        this.noTranslate = false;
        this.cacheForms = true;
        if (this.tuning != null)
            ((TuningParmHandler)this.tuning).init();
        initContext.exit();
    }

    /**
     * Sets the value of the specified parameter to the specified value.
     *
     * @param name a <code>String</code> name of the parm
     * @param value a <code>String</code> value of the parm
     * @exception ParmException
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext setParmByNameContext = TiffGeneratorParmHandler.setParmByNameContext;
        setParmByNameContext.entry();
        // The isEnabled(5) test keeps the log string from being built when level-5 tracing is off;
        // the setters use the same guard.
        if (setParmByNameContext.isEnabled(5))
            setParmByNameContext.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(value).toString());
        // Names match case-insensitively, so bitfillorder and BITFILLORDER both reach
        // parseBitFillOrder. Only scalar parms are handled here; FdOutput, AdjustWidth and Tuning
        // go through applyParmObjectByName, and any other name is passed up to
        // ParmHandler.setParmByName. RoundColsUp and FinalCols are accepted but end in abstract
        // setters, so the subclass decides their effect.
        if (name.equalsIgnoreCase("BitFillOrder"))
            parseBitFillOrder(value);
        else
            if (name.equalsIgnoreCase("Compress"))
                parseCompress(value);
            else
                if (name.equalsIgnoreCase("FinalDpi"))
                    parseFinalDpi(value);
                else
                    if (name.equalsIgnoreCase("OutType"))
                        parseOutType(value);
                    else
                        if (name.equalsIgnoreCase("FixedHeader"))
                            parseFixedHeader(value);
                        else
                            if (name.equalsIgnoreCase("RoundColsUp"))
                                parseRoundColsUp(value);
                            else
                                if (name.equalsIgnoreCase("FinalCols"))
                                    parseFinalCols(value);
                                else
                                    if (name.equalsIgnoreCase("NoTranslate"))
                                        parseNoTranslate(value);
                                    else
                                        if (name.equalsIgnoreCase("CacheForms"))
                                            parseCacheForms(value);
                                        else
                                            super.setParmByName(name, value);
        setParmByNameContext.exit();
    }

    /**
     * Writes this handler as one element; the node name falls back to getParmDefaultNode when
     * nodeName is null or empty, so toWriter(out, false, "") opens a TiffGenerator element while
     * toWriter(out, false, "gen") opens gen.
     */
    public void toWriter(IParmObjectWriter out, boolean writeClassName, String nodeName) throws IOException {
        String node = nodeName != null && nodeName.length() != 0 ? nodeName : getParmDefaultNode();
        out.setWritingTips(writingTips);
        // getClass gives the concrete subclass, so that name, not this abstract class's, goes with
        // the element.
        if (writeClassName)
            out.startElement(node, this.getClass().getName());
        else
            out.startElement(node);
        // Attributes are written before any nested element is started, while the element just
        // opened is still current.
        writePrimatives(out);
        writeObjects(out);
        out.endElement(node);
    }

    /**
     * Writes each scalar parm as an attribute only when the writer wants defaults or the value
     * differs from its default; with finalDpi 600 and defaults off, finalDpi="600" is written, and
     * with 300 nothing is. RoundColsUp and FinalCols have no field here and are never written.
     */
    protected void writePrimatives(IParmObjectWriter out) throws IOException {
        boolean defaults = out.wantsDefaults();
        if (defaults || !isBitFillOrderDefault())
            out.writePrimativeAsAttribute("bitFillOrder", getBitFillOrder().toString());
        if (defaults || !isCompressDefault())
            out.writePrimativeAsAttribute("compress", getCompress().toString());
        if (defaults || !isFinalDpiDefault())
            out.writePrimativeAsAttribute("finalDpi", Integer.toString(getFinalDpi()));
        if (defaults || !isOutTypeDefault())
            out.writePrimativeAsAttribute("outType", getOutType().toString());
        if (defaults || !isFixedHeaderDefault())
            out.writePrimativeAsAttribute("fixedHeader", new StringBuffer().append(getFixedHeader()).append("").toString());
        if (defaults || !isNoTranslateDefault())
            out.writePrimativeAsAttribute("noTranslate", new StringBuffer().append(getNoTranslate()).append("").toString());
        if (defaults || !isCacheFormsDefault())
            out.writePrimativeAsAttribute("cacheForms", new StringBuffer().append(getCacheForms()).append("").toString());
        // The inherited attributes follow this class's own.
        super.writePrimatives(out);
    }

    /**
     * Nested objects use wantsDefaultObjects, a separate switch from the attribute one, so a
     * writer can take default attributes without default child elements or the other way round.
     */
    protected void writeObjects(IParmObjectWriter out) throws IOException {
        boolean defaults = out.wantsDefaultObjects();
        if (defaults || !getFdOutput().isDefault()) {
            // The output list writes itself under the fixed node name fdOutput, without its class
            // name.
            getFdOutput().toWriter(out, false, "fdOutput");
            // A nested object's own toWriter may set other writing tips, as this class's toWriter
            // does, so they are restored before the next element.
            out.setWritingTips(writingTips);
        }
        // adjustWidth and tuning are skipped entirely when null, since their setters allow it.
        if (this.adjustWidth != null) {
            if (defaults || !getAdjustWidth().isDefault()) {
                // The nested handlers go through the inherited writeObject helper, while FdOutput
                // calls toWriter directly.
                writeObject(out, getAdjustWidth(), false, "adjustWidth");
                out.setWritingTips(writingTips);
            }
        }
        if (this.tuning != null) {
            if (defaults || !getTuning().isDefault()) {
                writeObject(out, getTuning(), false, "tuning");
                out.setWritingTips(writingTips);
            }
        }
        // Inherited nested objects are written after this class's three.
        super.writeObjects(out);
    }

    /** Determine if these parms are of all default value */
    public boolean isDefault() {
        // Checks the scalar parms first, then the three nested objects, and returns false at the
        // first non-default one; a null adjustWidth or tuning counts as default here.
        if (!isBitFillOrderDefault())
            return false;
        if (!isCompressDefault())
            return false;
        if (!isFinalDpiDefault())
            return false;
        if (!isOutTypeDefault())
            return false;
        if (!isFixedHeaderDefault())
            return false;
        if (!isNoTranslateDefault())
            return false;
        if (!isCacheFormsDefault())
            return false;
        if (!getFdOutput().isDefault())
        	return false;
        if (this.adjustWidth != null)
            if (!getAdjustWidth().isDefault())
                return false;
        if (this.tuning != null)
            if (!getTuning().isDefault())
                return false;
        // Only when every parm of this class is at its default does the inherited state decide the
        // result.
        return super.isDefault();
    }

    /**
     * Determine if this parm object equals the one given.
     * @param o the parm object to compare this one to.
     * @return true if equal, else false.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        // The instanceof test admits any subclass; whether two different subclasses with equal
        // values compare equal then rests on ParmHandler.equals.
        if (!(o instanceof TiffGeneratorParmHandler))
            return false;
        TiffGeneratorParmHandler p = (TiffGeneratorParmHandler)o;
        // The output lists are compared with their own equals, not by reference.
        if (!this.fdOutputList.equals(p.fdOutputList))
            return false;
        // Enum values are compared by reference.
        if (this.bitFillOrder != p.bitFillOrder)
            return false;
        if (this.compress != p.compress)
            return false;
        if (this.finalDpi != p.finalDpi)
            return false;
        if (this.outType != p.outType)
            return false;
        if (this.fixedHeader != p.fixedHeader)
            return false;
        // Two null adjustWidth fields are equal, one null and one set are unequal, and otherwise
        // the nested handler's equals decides; tuning is compared the same way.
        if (this.adjustWidth == null ? p.adjustWidth != null : !this.adjustWidth.equals(p.adjustWidth))
            return false;
        if (this.noTranslate != p.noTranslate)
            return false;
        if (this.cacheForms != p.cacheForms)
            return false;
        if (this.tuning == null ? p.tuning != null : !this.tuning.equals(p.tuning))
            return false;
        // The inherited parms are compared only after every field here has matched.
        return super.equals(o);
    }

    /**
     * Return a string containing the parm values.
     * @param indent the number of indents to use.
     * @return the report as a String.
     */
    public String toReportString(int indent) {
        // Builds the report in a new buffer; the two-argument overload does all the work.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends one line per parm in the order FdOutput, BitFillOrder, Compress, FinalDpi, OutType,
     * FixedHeader, AdjustWidth, NoTranslate, CacheForms, Tuning, then the inherited parms; nested
     * objects report at indent + 4, so with indent 2 their lines use indent 6.
     */
    public StringBuffer toReportString(int indent, StringBuffer s) {
        DebugContext toStringContext = TiffGeneratorParmHandler.toStringContext;
        toStringContext.entry();
        fillWithIndentation(s, indent);
        s.append("FdOutput...");
        s.append(ParmHandler.LINE_SEPARATOR);
        // The output list appends its own lines under the FdOutput... heading at the deeper
        // indent.
        this.getFdOutput().toReportString(indent + 4, s);
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("BitFillOrder = ");
        s.append(getBitFillOrder().toString());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("Compress = ");
        s.append(getCompress().toString());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("FinalDpi = ");
        s.append(getFinalDpi());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("OutType = ");
        s.append(getOutType().toString());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("FixedHeader = ");
        s.append(getFixedHeader());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        // The indentation is laid down before the null test, so the nested block heading and the
        // AdjustWidth = null line start at the same column; the Tuning entry below works the same
        // way.
        if (this.adjustWidth != null) {
            s.append("AdjustWidth...");
            s.append(ParmHandler.LINE_SEPARATOR);
            this.getAdjustWidth().toReportString(indent + 4, s);
        }
        else
            s.append("AdjustWidth = null");
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("NoTranslate = ");
        s.append(getNoTranslate());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        s.append("CacheForms = ");
        s.append(getCacheForms());
        s.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(s, indent);
        if (this.tuning != null) {
            s.append("Tuning...");
            s.append(ParmHandler.LINE_SEPARATOR);
            this.getTuning().toReportString(indent + 4, s);
        }
        else
            s.append("Tuning = null");
        // The inherited parms go into the same buffer, which is returned so a caller can keep
        // appending.
        super.toReportString(indent, s);
        toStringContext.exit();
        return s;
    }

    /**
     * Return a clone of the parameter object.
     * @return the cloned object.
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext cloneContext = TiffGeneratorParmHandler.cloneContext;
        cloneContext.entry();
        // super.clone supplies the copy and its scalar fields; the nested objects are then
        // replaced with the results of their own clone calls, so the copy does not keep this
        // object's references to them.
        TiffGeneratorParmHandler cloned = (TiffGeneratorParmHandler)super.clone();
        cloned.fdOutputList = (FileDefList)this.fdOutputList.clone();
        // A null adjustWidth or tuning is left as super.clone set it.
        if (this.adjustWidth != null)
            cloned.adjustWidth = (DefaultAdjustWidthParmHandler)this.adjustWidth.clone();
        if (this.tuning != null)
            cloned.tuning = (DefaultingTuningParmHandler)this.tuning.clone();
        cloneContext.exit();
        return cloned;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this handler.
     */
    public FileDefList getFdOutput() {
        DebugContext getFdOutputContext = TiffGeneratorParmHandler.getFdOutputContext;
        getFdOutputContext.entry();
        FileDefList returnValue = this.fdOutputList;
        getFdOutputContext.exit(returnValue);
        return returnValue;
    }

    /**
     * Stores any list, null included, without checks; the value is logged only when level 5 is
     * enabled.
     */
    public void setFdOutput(FileDefList value) throws ParmException {
        DebugContext setFdOutputContext = TiffGeneratorParmHandler.setFdOutputContext;
        setFdOutputContext.entry();
        if (setFdOutputContext.isEnabled(5))
            setFdOutputContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.fdOutputList = value;
        setFdOutputContext.exit();
    }

    /** Order in which bits are arranged in a byte */
    public BitFillOrderEnum getBitFillOrder() {
        // Every getter here traces entry, reads the field, passes the value to exit for tracing
        // and then returns it.
        DebugContext getBitFillOrderContext = TiffGeneratorParmHandler.getBitFillOrderContext;
        getBitFillOrderContext.entry();
        BitFillOrderEnum returnValue = this.bitFillOrder;
        getBitFillOrderContext.exit(returnValue);
        return returnValue;
    }

    /** Order in which bits are arranged in a byte */
    public void setBitFillOrder(BitFillOrderEnum value) throws ParmException {
        // Every setter stores its value without validation and traces it at level 5.
        DebugContext setBitFillOrderContext = TiffGeneratorParmHandler.setBitFillOrderContext;
        setBitFillOrderContext.entry();
        if (setBitFillOrderContext.isEnabled(5))
            setBitFillOrderContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.bitFillOrder = value;
        setBitFillOrderContext.exit();
    }

    /**
     * Order in which bits are arranged in a byte
     * @exception ParmException
     */
    private void parseBitFillOrder(String value) throws ParmException {
        DebugContext parseBitFillOrderContext = TiffGeneratorParmHandler.parseBitFillOrderContext;
        parseBitFillOrderContext.entry();
        // BitFillOrderEnum.parse does the text conversion; no catch surrounds it, so whatever it
        // throws on text it rejects passes through unchanged.
        setBitFillOrder(BitFillOrderEnum.parse(value));
        parseBitFillOrderContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isBitFillOrderDefault() {
        // Compared with LEFT_RIGHT, the value init assigns.
        return this.bitFillOrder == BitFillOrderEnum.LEFT_RIGHT;
    }

    /** Compression method */
    public CompressEnum getCompress() {
        DebugContext getCompressContext = TiffGeneratorParmHandler.getCompressContext;
        getCompressContext.entry();
        CompressEnum returnValue = this.compress;
        getCompressContext.exit(returnValue);
        return returnValue;
    }

    /** Compression method */
    public void setCompress(CompressEnum value) throws ParmException {
        DebugContext setCompressContext = TiffGeneratorParmHandler.setCompressContext;
        setCompressContext.entry();
        if (setCompressContext.isEnabled(5))
            setCompressContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.compress = value;
        setCompressContext.exit();
    }

    /**
     * Compression method
     * @exception ParmException
     */
    private void parseCompress(String value) throws ParmException {
        DebugContext parseCompressContext = TiffGeneratorParmHandler.parseCompressContext;
        parseCompressContext.entry();
        // CompressEnum.parse converts the text with no catch around it, as for BitFillOrder.
        setCompress(CompressEnum.parse(value));
        parseCompressContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isCompressDefault() {
        // Compared with GROUP4, the value init assigns.
        return this.compress == CompressEnum.GROUP4;
    }

    /** Output dpi */
    public int getFinalDpi() {
        DebugContext getFinalDpiContext = TiffGeneratorParmHandler.getFinalDpiContext;
        getFinalDpiContext.entry();
        int returnValue = this.finalDpi;
        getFinalDpiContext.exit(returnValue);
        return returnValue;
    }

    /** Output dpi */
    public void setFinalDpi(int value) throws ParmException {
        DebugContext setFinalDpiContext = TiffGeneratorParmHandler.setFinalDpiContext;
        setFinalDpiContext.entry();
        if (setFinalDpiContext.isEnabled(5))
            setFinalDpiContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        // No range check: 0 or a negative dpi is stored as given.
        this.finalDpi = value;
        setFinalDpiContext.exit();
    }

    /**
     * Output dpi
     * @exception ParmException
     */
    private void parseFinalDpi(String value) throws ParmException {
        // Unlike the enum parses, the integer parse is wrapped, so text such as abc turns a
        // NumberFormatException from IntegerParser into a ParmException carrying INVALID_INT, the
        // name FinalDpi and the raw text abc.
        DebugContext parseFinalDpiContext = TiffGeneratorParmHandler.parseFinalDpiContext;
        parseFinalDpiContext.entry();
        try {
            setFinalDpi(IntegerParser.parseInt(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "FinalDpi", value));
        }
        parseFinalDpiContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isFinalDpiDefault() {
        // The literal 300 must match init and the FinalDpi PropertyInfo default.
        return this.finalDpi == 300;
    }

    /** Kind of output to create */
    public OutTypeEnum getOutType() {
        DebugContext getOutTypeContext = TiffGeneratorParmHandler.getOutTypeContext;
        getOutTypeContext.entry();
        OutTypeEnum returnValue = this.outType;
        getOutTypeContext.exit(returnValue);
        return returnValue;
    }

    /** Kind of output to create */
    public void setOutType(OutTypeEnum value) throws ParmException {
        DebugContext setOutTypeContext = TiffGeneratorParmHandler.setOutTypeContext;
        setOutTypeContext.entry();
        if (setOutTypeContext.isEnabled(5))
            setOutTypeContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.outType = value;
        setOutTypeContext.exit();
    }

    /**
     * Kind of output to create
     * @exception ParmException
     */
    private void parseOutType(String value) throws ParmException {
        DebugContext parseOutTypeContext = TiffGeneratorParmHandler.parseOutTypeContext;
        parseOutTypeContext.entry();
        // OutTypeEnum.parse converts the text with no catch around it.
        setOutType(OutTypeEnum.parse(value));
        parseOutTypeContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isOutTypeDefault() {
        // Compared with TIFF, the value init assigns.
        return this.outType == OutTypeEnum.TIFF;
    }

    /** If true, the TIFF carries no date/time creation information */
    public boolean getFixedHeader() {
        DebugContext getFixedHeaderContext = TiffGeneratorParmHandler.getFixedHeaderContext;
        getFixedHeaderContext.entry();
        boolean returnValue = this.fixedHeader;
        getFixedHeaderContext.exit(returnValue);
        return returnValue;
    }

    /** If true, the TIFF carries no date/time creation information */
    public void setFixedHeader(boolean value) throws ParmException {
        DebugContext setFixedHeaderContext = TiffGeneratorParmHandler.setFixedHeaderContext;
        setFixedHeaderContext.entry();
        if (setFixedHeaderContext.isEnabled(5))
            setFixedHeaderContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.fixedHeader = value;
        setFixedHeaderContext.exit();
    }

    /**
     * If true, the TIFF carries no date/time creation information
     * @exception ParmException
     */
    private void parseFixedHeader(String value) throws ParmException {
        // A NumberFormatException from BooleanParser becomes a ParmException with INVALID_BOOLEAN,
        // the name FixedHeader and the raw text; NoTranslate and CacheForms wrap it the same way.
        DebugContext parseFixedHeaderContext = TiffGeneratorParmHandler.parseFixedHeaderContext;
        parseFixedHeaderContext.entry();
        try {
            setFixedHeader(BooleanParser.parseBoolean(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedHeader", value));
        }
        parseFixedHeaderContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isFixedHeaderDefault() {
        // The default is false, so the check is the negation of the flag.
        return !this.fixedHeader;
    }

    /** Deprecated, replaced by AdjustWidth */
    public abstract void setRoundColsUp(int value) throws ParmException;

    /**
     * Deprecated, replaced by AdjustWidth
     * @exception ParmException
     */
    private void parseRoundColsUp(String value) throws ParmException {
        // Converts the text and hands the number to the subclass setter; bad text becomes
        // INVALID_INT for RoundColsUp. No field here holds the value, so it takes no part in
        // writing, equality, reports, getParmByName or isDefault.
        try {
            setRoundColsUp(IntegerParser.parseInt(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "RoundColsUp", value));
        }
    }

    /** Deprecated, replaced by AdjustWidth */
    public abstract void setFinalCols(int value) throws ParmException;

    /**
     * Deprecated, replaced by AdjustWidth
     * @exception ParmException
     */
    private void parseFinalCols(String value) throws ParmException {
        // Same path as parseRoundColsUp, with INVALID_INT reported for FinalCols and the value
        // handed to the abstract setFinalCols.
        try {
            setFinalCols(IntegerParser.parseInt(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "FinalCols", value));
        }
    }

    /**
     * Image width adjustment parameters<br>
     * Block tag: AdjustWidth<br>
     */
    public DefaultAdjustWidthParmHandler getAdjustWidth() {
        // Returns null after setAdjustWidth(null); the methods in this class test the field before
        // using the result.
        DebugContext getAdjustWidthContext = TiffGeneratorParmHandler.getAdjustWidthContext;
        getAdjustWidthContext.entry();
        DefaultAdjustWidthParmHandler returnValue = this.adjustWidth;
        getAdjustWidthContext.exit(returnValue);
        return returnValue;
    }

    /** Image width adjustment parameters */
    public void setAdjustWidth(DefaultAdjustWidthParmHandler value) {
        // Stores the handler as given, null included, and passes it to exit for tracing; there is
        // no level-5 log and no ParmException here, unlike the scalar setters.
        DebugContext setAdjustWidthContext = TiffGeneratorParmHandler.setAdjustWidthContext;
        setAdjustWidthContext.entry();
        this.adjustWidth = value;
        setAdjustWidthContext.exit(value);
    }

    /** If true, the generator creates no output */
    public boolean getNoTranslate() {
        DebugContext getNoTranslateContext = TiffGeneratorParmHandler.getNoTranslateContext;
        getNoTranslateContext.entry();
        boolean returnValue = this.noTranslate;
        getNoTranslateContext.exit(returnValue);
        return returnValue;
    }

    /** If true, the generator creates no output */
    public void setNoTranslate(boolean value) throws ParmException {
        DebugContext setNoTranslateContext = TiffGeneratorParmHandler.setNoTranslateContext;
        setNoTranslateContext.entry();
        if (setNoTranslateContext.isEnabled(5))
            setNoTranslateContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.noTranslate = value;
        setNoTranslateContext.exit();
    }

    /**
     * If true, the generator creates no output
     * @exception ParmException
     */
    private void parseNoTranslate(String value) throws ParmException {
        DebugContext parseNoTranslateContext = TiffGeneratorParmHandler.parseNoTranslateContext;
        parseNoTranslateContext.entry();
        try {
            setNoTranslate(BooleanParser.parseBoolean(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "NoTranslate", value));
        }
        parseNoTranslateContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isNoTranslateDefault() {
        // The default is false, so true marks the value as changed.
        return !this.noTranslate;
    }

    /** Whether to cache forms in the job cache */
    public boolean getCacheForms() {
        DebugContext getCacheFormsContext = TiffGeneratorParmHandler.getCacheFormsContext;
        getCacheFormsContext.entry();
        boolean returnValue = this.cacheForms;
        getCacheFormsContext.exit(returnValue);
        return returnValue;
    }

    /** Whether to cache forms in the job cache */
    public void setCacheForms(boolean value) throws ParmException {
        DebugContext setCacheFormsContext = TiffGeneratorParmHandler.setCacheFormsContext;
        setCacheFormsContext.entry();
        if (setCacheFormsContext.isEnabled(5))
            setCacheFormsContext.log(5, new StringBuffer().append("value = ").append(value).toString());
        this.cacheForms = value;
        setCacheFormsContext.exit();
    }

    /**
     * Whether to cache forms in the job cache
     * @exception ParmException
     */
    private void parseCacheForms(String value) throws ParmException {
        DebugContext parseCacheFormsContext = TiffGeneratorParmHandler.parseCacheFormsContext;
        parseCacheFormsContext.entry();
        try {
            setCacheForms(BooleanParser.parseBoolean(value));
        }
        catch (java.lang.NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "CacheForms", value));
        }
        parseCacheFormsContext.exit();
    }

    /**
     * Check whether the property value matches its default.
     */
    private boolean isCacheFormsDefault() {
        // Returns the flag itself because the default is true; false means caching was turned off
        // and counts as non-default.
        return this.cacheForms;
    }

    /** Tuning parameters for the generator */
    public DefaultingTuningParmHandler getTuning() {
        // Returns null after setTuning(null).
        DebugContext getTuningContext = TiffGeneratorParmHandler.getTuningContext;
        getTuningContext.entry();
        DefaultingTuningParmHandler returnValue = this.tuning;
        getTuningContext.exit(returnValue);
        return returnValue;
    }

    /** Tuning parameters for the generator */
    public void setTuning(DefaultingTuningParmHandler value) {
        // Stores the handler as given, null included, like setAdjustWidth.
        DebugContext setTuningContext = TiffGeneratorParmHandler.setTuningContext;
        setTuningContext.entry();
        this.tuning = value;
        setTuningContext.exit(value);
    }

    /**
     * Return the value of a named property of an object.
     */
    public Object getParmByName(String propertyName) {
        // Returns scalar parms as strings, so finalDpi 300 gives "300" and fixedHeader false gives
        // "false", and returns adjustWidth or tuning as the nested object itself. fdOutput,
        // roundColsUp and finalCols are not matched here.
        Object value = null;
        if (propertyName.equalsIgnoreCase("bitFillOrder"))
            value = bitFillOrder.toString();
        else
            if (propertyName.equalsIgnoreCase("compress"))
                value = compress.toString();
            else
                if (propertyName.equalsIgnoreCase("finalDpi"))
                    value = new StringBuffer().append(finalDpi).append("").toString();
                else
                    if (propertyName.equalsIgnoreCase("outType"))
                        value = outType.toString();
                    else
                        if (propertyName.equalsIgnoreCase("fixedHeader"))
                            value = new StringBuffer().append(fixedHeader).append("").toString();
                        else
                            if (propertyName.equalsIgnoreCase("adjustWidth"))
                                value = adjustWidth;
                            else
                                if (propertyName.equalsIgnoreCase("noTranslate"))
                                    value = new StringBuffer().append(noTranslate).append("").toString();
                                else
                                    if (propertyName.equalsIgnoreCase("cacheForms"))
                                        value = new StringBuffer().append(cacheForms).append("").toString();
                                    else
                                        if (propertyName.equalsIgnoreCase("tuning"))
                                            value = tuning;
        // A null result means nothing matched here, so the inherited lookup runs; this also
        // happens for a matched adjustWidth or tuning that is null.
        if (value == null)
            value = super.getParmByName(propertyName);
        return value;
    }

    /**
     * One metadata object shared by all instances and returned by getParmInfo.
     */
    public static final TiffGeneratorParmInfo parmInfo = new TiffGeneratorParmInfo();

    public IParmInfo getParmInfo() {
        return TiffGeneratorParmHandler.parmInfo;
    }

    /**
     * Returns the PropertyInfo for the specified property name or null if the
     * property cannot be found.
     */
    public PropertyInfo getParmInfoByName(String propertyName) {
        // Maps each parm name, case-insensitively, to its static PropertyInfo; unlike
        // getParmByName this also covers fdOutput and the deprecated roundColsUp and finalCols.
        PropertyInfo pi = null;
        if (propertyName.equalsIgnoreCase("fdOutput"))
            pi = TiffGeneratorParmHandler.fdOutputInfo;
        else
            if (propertyName.equalsIgnoreCase("bitFillOrder"))
                pi = TiffGeneratorParmHandler.bitFillOrderInfo;
            else
                if (propertyName.equalsIgnoreCase("compress"))
                    pi = TiffGeneratorParmHandler.compressInfo;
                else
                    if (propertyName.equalsIgnoreCase("finalDpi"))
                        pi = TiffGeneratorParmHandler.finalDpiInfo;
                    else
                        if (propertyName.equalsIgnoreCase("outType"))
                            pi = TiffGeneratorParmHandler.outTypeInfo;
                        else
                            if (propertyName.equalsIgnoreCase("fixedHeader"))
                                pi = TiffGeneratorParmHandler.fixedHeaderInfo;
                            else
                                if (propertyName.equalsIgnoreCase("roundColsUp"))
                                    pi = TiffGeneratorParmHandler.roundColsUpInfo;
                                else
                                    if (propertyName.equalsIgnoreCase("finalCols"))
                                        pi = TiffGeneratorParmHandler.finalColsInfo;
                                    else
                                        if (propertyName.equalsIgnoreCase("adjustWidth"))
                                            pi = TiffGeneratorParmHandler.adjustWidthInfo;
                                        else
                                            if (propertyName.equalsIgnoreCase("noTranslate"))
                                                pi = TiffGeneratorParmHandler.noTranslateInfo;
                                            else
                                                if (propertyName.equalsIgnoreCase("cacheForms"))
                                                    pi = TiffGeneratorParmHandler.cacheFormsInfo;
                                                else
                                                    if (propertyName.equalsIgnoreCase("tuning"))
                                                        pi = TiffGeneratorParmHandler.tuningInfo;
        // An unknown name goes to ParmHandler.getParmInfoByName, whose result, null included, is
        // returned as is.
        if (pi == null)
            pi = super.getParmInfoByName(propertyName);
        return pi;
    }

    /** Return TRUE if the defonsed attribute is standard for this class, else FALSE */
    public boolean isStandardStyle() {
        // Returns true unconditionally.
        return true;
    }

    /**
     * Returns the property value for the specified property name.
     */
    public ParmHandler getParmObjectByName(String propertyName) {
        // Only the three nested objects are returned here; a scalar name, or a matched field that
        // is null, goes to the superclass.
        Object value = null;
        if (propertyName.equalsIgnoreCase("fdOutput"))
            value = fdOutputList;
        else
            if (propertyName.equalsIgnoreCase("adjustWidth"))
                value = adjustWidth;
            else
                if (propertyName.equalsIgnoreCase("tuning"))
                    value = tuning;
        if (value == null)
            value = super.getParmObjectByName(propertyName);
        // The cast throws ClassCastException when the object found is not a ParmHandler.
        return (ParmHandler)value;
    }

    /**
     * Sets the property to the specified value.
     */
    public void applyParmObjectByName(String propertyName, ParmHandler pObj) throws ParmException {
        // Counterpart of getParmObjectByName: the object is cast to the field's type and stored
        // through its setter as the same reference, so caller and handler share it. A wrong type
        // raises ClassCastException, and any other name goes to the superclass.
        if (propertyName.equalsIgnoreCase("fdOutput"))
            setFdOutput((FileDefList)pObj);
        else
            if (propertyName.equalsIgnoreCase("adjustWidth"))
                setAdjustWidth((DefaultAdjustWidthParmHandler)pObj);
            else
                if (propertyName.equalsIgnoreCase("tuning"))
                    setTuning((DefaultingTuningParmHandler)pObj);
                else
                    super.applyParmObjectByName(propertyName, pObj);
    }

    /** Returns the default node to be used when defonsing/serializing the parm */
    public String getParmDefaultNode() {
        // toWriter uses this as the element name when no node name is given.
        return "TiffGenerator";
    }

}
