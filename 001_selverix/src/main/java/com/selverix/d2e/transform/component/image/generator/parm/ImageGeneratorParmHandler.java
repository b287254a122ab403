package com.selverix.d2e.transform.component.image.generator.parm;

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
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * This class represents the parameters necessary to execute an
 * image generator component.
 */
public abstract class ImageGeneratorParmHandler extends com.selverix.d2e.parm.ParmHandler
{

    // Common information about parameters
    static final FiledefInfo fileDefInfo = new
            FiledefInfo(ModeEnum.READ_WRITE,ResourceSubEnum.ALLOW,false,"",null);

    static final PropertyInfo fdOutputInfo = PropertyInfo.newFileDef
            ("FdOutput", 0, "The path and name of the output file " +
                    "to be generated.  See \"Setting File Paths\" in the online help.", fileDefInfo);
    static final PropertyInfo outTypeInfo = PropertyInfo.newEnum
            ("OutType", 0, new String[]{"TIFF", "PNG"},
            "com.selverix.d2e.transform.component.image.generator.parm.OutTypeEnum", "PNG",
            "Tells the generator whether to create TIFF or PNG output.");
    static final PropertyInfo finalDpiInfo = PropertyInfo.newInt
            ("FinalDpi", 0, "300", "Sets the ouput dpi.");
    static final PropertyInfo outputClipInfo = PropertyInfo.newObject
            ("OutputClip", 0,
             "com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandlerImpl",
             "Clips the output to a specified width and height before converting to " +
             "the desired output DPI.");
    static final PropertyInfo tiffCompressInfo = PropertyInfo.newEnum
            ("TiffCompress", 0,
             new String[]{"Packbits", "Group4", "Group31D", "Group32D", "Deflate", "None"},
             "com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum", "None",
             "Sets the compression method for Tiff output. " +
             "NOTE: PackBits, Group31D, Group32D, and Deflate are not currently supported.  " +
             "At this time the only valid options are None and Group4.");
    static final PropertyInfo tiffBitFillOrderInfo = PropertyInfo.newEnum
            ("TiffBitFillOrder", 0, new String[]{"LEFTRIGHT", "RIGHTLEFT"},
            "com.selverix.d2e.transform.component.image.generator.parm.TiffBitFillOrderEnum", "LEFTRIGHT",
            "Sets the order in which bits are arranged in the Tiff image data.");
    static final PropertyInfo pngCompressInfo = PropertyInfo.newInt
            ("PngCompress", 0, "1",
             "Sets the compression level for PNG output. " +
             "0 is no compression. 1 is best speed. 9 is best compression.");
    static final PropertyInfo roundColsUpInfo = PropertyInfo.newInt
            ("RoundColsUp", 0, "1",
             "Deprecated - Use the AdjustWidth parameter instead.");
    static final PropertyInfo finalColsInfo = PropertyInfo.newInt
            ("FinalCols", 0, "0",
             "Deprecated - Use the AdjustWidth parameter instead.");
    static final PropertyInfo adjustWidthInfo = PropertyInfo.newObject
            ("AdjustWidth", 0, "com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler",
             "Sets the image width adjustment parameters.");
    static final PropertyInfo noTranslateInfo = PropertyInfo.newBoolean
            ("NoTranslate", 0, "false",
             "If true, stops the generator from creating output.");
    static final PropertyInfo fixedHeaderInfo = PropertyInfo.newBoolean
            ("FixedHeader", 0, "false",
             "Tells the generator to create TIFF that does not contain any date/time creation " +
             "information. This allows files created to still compare binary with identical files " +
             "created previously.");
    static final PropertyInfo cacheFormsInfo = PropertyInfo.newBoolean
            ("CacheForms", 0, "true",
             "Specifies whether to cache forms in the job cache.");
    static final PropertyInfo tuningInfo = PropertyInfo.newObject
            ("Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler",
             "Sets tuning parameters for the generator.");

    private static final DebugContext initDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.init");

    private static final DebugContext setParmByNameDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setParmByName");

    private static final DebugContext writeXmlDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.writeXml");

    private static final DebugContext toStringDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.toString");

    private static final DebugContext cloneDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.clone");

    private static final DebugContext getFdOutputDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getFdOutput");

    private static final DebugContext setFdOutputDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setFdOutput");

    private static final DebugContext getOutTypeDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getOutType");

    private static final DebugContext setOutTypeDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setOutType");

    private static final DebugContext parseOutTypeDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseOutType");

    private static final DebugContext getFinalDpiDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getFinalDpi");

    private static final DebugContext setFinalDpiDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setFinalDpi");

    private static final DebugContext parseFinalDpiDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseFinalDpi");

    private static final DebugContext getOutputClipDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getOutputClip");

    private static final DebugContext setOutputClipDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setOutputClip");

    private static final DebugContext getTiffCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getTiffCompress");

    private static final DebugContext setTiffCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setTiffCompress");

    private static final DebugContext parseTiffCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseTiffCompress");

    private static final DebugContext getTiffBitFillOrderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getTiffBitFillOrder");

    private static final DebugContext setTiffBitFillOrderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setTiffBitFillOrder");

    private static final DebugContext parseTiffBitFillOrderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseTiffBitFillOrder");

    private static final DebugContext getPngCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getPngCompress");

    private static final DebugContext setPngCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setPngCompress");

    private static final DebugContext parsePngCompressDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parsePngCompress");

    private static final DebugContext getAdjustWidthDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getAdjustWidth");

    private static final DebugContext setAdjustWidthDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setAdjustWidth");

    private static final DebugContext getNoTranslateDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getNoTranslate");

    private static final DebugContext setNoTranslateDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setNoTranslate");

    private static final DebugContext parseNoTranslateDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseNoTranslate");

    private static final DebugContext getFixedHeaderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getFixedHeader");

    private static final DebugContext setFixedHeaderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setFixedHeader");

    private static final DebugContext parseFixedHeaderDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseFixedHeader");

    private static final DebugContext getCacheFormsDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getCacheForms");

    private static final DebugContext setCacheFormsDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setCacheForms");

    private static final DebugContext parseCacheFormsDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.parseCacheForms");

    private static final DebugContext getTuningDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.getTuning");

    private static final DebugContext setTuningDebug =
        Debug.getDC
        ("com.selverix.d2e.transform.component.image.generator.parm.ImageGeneratorParmHandler.setTuning");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Holds the "FdOutput" parm; init always replaces it with a fresh list, so its contents are
     * never kept across a re-init.
     */
    protected com.selverix.d2e.parm.FileDefList fileDefList;
    protected com.selverix.d2e.transform.component.image.generator.parm.OutTypeEnum outType;
    protected int finalDpi;
    /**
     * Nested parm objects are created at construction so init, writing and equals can use them.
     * The setters below can still replace them with null, and most code paths check for that.
     */
    protected com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandlerImpl outputClip =
        new com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandlerImpl();
    protected com.selverix.d2e.transform.component.image.generator.parm.TiffCompressEnum tiffCompress;
    protected com.selverix.d2e.transform.component.image.generator.parm.TiffBitFillOrderEnum
        tiffBitFillOrder;
    protected int pngCompress;
    protected com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler adjustWidth =
        new com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler();
    protected boolean noTranslate;
    protected boolean fixedHeader;
    protected boolean cacheForms;
    protected com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler tuning =
        new com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler();

    /**
     * One shared, immutable-by-use description of every parm, returned by getParmInfo for all
     * instances.
     */
    public static final ImageGeneratorParmInfo parmInfo = new ImageGeneratorParmInfo();

    /**
     * Construct a new one of these.
     */
    public ImageGeneratorParmHandler()
    {
        // Field initializers run before the constructor body, so the nested objects already exist
        // when init resets them here.
        init();
        // No additional initialization.
    }

    /**
     * Initialize all primitive values
     */
    public void init()
    {
        // Resets every parm to its default. The values set here must match the is...Default checks
        // (PNG, 300, none, LEFT_RIGHT, 1, false, false, true). If one side changes without the
        // other, writers will start emitting or dropping attributes wrongly.
        DebugContext dc = initDebug;

        dc.entry();
        // Initialize the object itself
        super.init();

        // Initialize primitives
        fileDefList = new com.selverix.d2e.parm.FileDefList("FdOutput");
        outType = OutTypeEnum.PNG;
        finalDpi = 300;
        // The null check covers a re-init after setOutputClip(null). In that case the nested
        // object stays null rather than being recreated.
        if (outputClip != null)
        {
            outputClip.init();
        }
        tiffCompress = TiffCompressEnum.none;
        tiffBitFillOrder = TiffBitFillOrderEnum.LEFT_RIGHT;
        pngCompress = 1;
        if (adjustWidth != null)
        {
            adjustWidth.init();
        }
        noTranslate = false;
        fixedHeader = false;
        cacheForms = true;
        if (tuning != null)
        {
            tuning.init();
        }
        dc.exit();
    }

    /**
     * Use the passed-in name and value to set the proper parm
     * attribute.  This should get called by parse.  If not,
     * override it and call the appropriate "parse" methods.
     *
     * @param name identifies which parameter is to be set
     * @param value the value to be set
     * @exception ParmException thrown
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        // Dispatches a simple name/value pair to its parser. Names match case-insensitively, so
        // "outtype" and "OutType" behave the same.
        DebugContext dc = setParmByNameDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            // INFO
            dc.log(5, "name="+name+" : value="+value);
        }

        // Nested objects (FdOutput, OutputClip, AdjustWidth, Tuning) are not handled here. They,
        // and any unknown names, fall through to the superclass at the end.
        if (name.equalsIgnoreCase("OutType"))
        {
            parseOutType(value);
        }
        else if (name.equalsIgnoreCase("FinalDpi"))
        {
            parseFinalDpi(value);
        }
        else if (name.equalsIgnoreCase("TiffCompress"))
        {
            parseTiffCompress(value);
        }
        else if (name.equalsIgnoreCase("TiffBitFillOrder"))
        {
            parseTiffBitFillOrder(value);
        }
        else if (name.equalsIgnoreCase("PngCompress"))
        {
            parsePngCompress(value);
        }
        else if (name.equalsIgnoreCase("RoundColsUp"))
        {
            // RoundColsUp and FinalCols have no field in this class. They are parsed here and
            // handed to the abstract setters, so subclasses decide how they map onto AdjustWidth.
            // They are also never written out by writePrimatives.
            parseRoundColsUp(value);
        }
        else if (name.equalsIgnoreCase("FinalCols"))
        {
            parseFinalCols(value);
        }
        else if (name.equalsIgnoreCase("NoTranslate"))
        {
            parseNoTranslate(value);
        }
        else if (name.equalsIgnoreCase("FixedHeader"))
        {
            parseFixedHeader(value);
        }
        else if (name.equalsIgnoreCase("CacheForms"))
        {
            parseCacheForms(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /*=========================================================================================
    =  PUBLIC FUNCTIONS
    =========================================================================================*/

    /**
     * This method serializes this component's parameters.
     * @param writer the object that is doing the writing
     * @param withClassName if true, the class name for this parm object is written with the element
     * @param nodeName the node name to be used; if null or zero-length, the default node name is used
     * @exception IOException for problems writing data to the stream
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName, String nodeName)
        throws IOException
    {
        // A null or empty node name falls back to "ImageGenerator" from getParmDefaultNode.
        String node = (nodeName == null || nodeName.length() == 0) ? getParmDefaultNode() : nodeName;

        // Tips are set before the start element so the attributes of this element follow the
        // many-lines layout.
        writer.setWritingTips(writingTips);
        // Writing the class name on the element identifies which concrete subclass produced it.
        if (withClassName)
        {
            writer.startElement(node, getClass().getName());
        }
        else
        {
            // Primitives become attributes of the start element, so they must be written before
            // any nested element opens.
            writer.startElement(node);
        }

        // write primatives
        writePrimatives(writer);
        // Write out nested objects
        writeObjects(writer);

        // Finish writing this parm object
        writer.endElement(node);
    }

    /**
     * Write out our primative parms
     * @param writer how we will be writing out our primative parm values
     * @exception IOException on a write error
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // When the writer does not want defaults, only changed values are written. An all-default
        // object then produces a bare element.
        boolean wantsDefaults = writer.wantsDefaults();

        // Write out each primative value - typically called by toWriter
        if (wantsDefaults || !isOutTypeDefault())
        {
            writer.writePrimativeAsAttribute("outType", getOutType().toString());
        }

        if (wantsDefaults || !isFinalDpiDefault())
        {
            writer.writePrimativeAsAttribute("finalDpi", Integer.toString(getFinalDpi()));
        }

        if (wantsDefaults || !isTiffCompressDefault())
        {
            writer.writePrimativeAsAttribute("tiffCompress", getTiffCompress().toString());
        }

        if (wantsDefaults || !isTiffBitFillOrderDefault())
        {
            writer.writePrimativeAsAttribute("tiffBitFillOrder", getTiffBitFillOrder().toString());
        }

        if (wantsDefaults || !isPngCompressDefault())
        {
            writer.writePrimativeAsAttribute("pngCompress", Integer.toString(getPngCompress()));
        }

        if (wantsDefaults || !isNoTranslateDefault())
        {
            // Appending "" turns the boolean into "true" or "false", the same text the
            // BooleanParser input is expected to carry.
            writer.writePrimativeAsAttribute("noTranslate", getNoTranslate() + "");
        }

        if (wantsDefaults || !isFixedHeaderDefault())
        {
            writer.writePrimativeAsAttribute("fixedHeader", getFixedHeader() + "");
        }

        if (wantsDefaults || !isCacheFormsDefault())
        {
            writer.writePrimativeAsAttribute("cacheForms", getCacheForms() + "");
        }

        // Superclass primitives are written after this class's own, still before any nested
        // element.
        super.writePrimatives(writer);
    }

    /**
     * Write out our object parms
     * @param writer how we will be writing out our object parm values
     * @exception IOException on a write error
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // Defaults for nested objects are controlled separately from primitive defaults.
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        // FileDefList fdOutput
        if (wantsDefaultObjects || !getFdOutput().isDefault())
        {
            getFdOutput().toWriter(writer, false, "fdOutput");
            // A nested toWriter sets its own writing tips. They are restored after each nested
            // object so later siblings keep this element's layout.
            writer.setWritingTips(writingTips);
        }

        // AdjustWidthParmHandlerImpl outputClip
        if (outputClip != null && (wantsDefaultObjects || !getOutputClip().isDefault()))
        {
            writeObject(writer, getOutputClip(), false, "outputClip");
            writer.setWritingTips(writingTips);
        }

        // AdjustWidthParmHandler adjustWidth
        if (adjustWidth != null && (wantsDefaultObjects || !getAdjustWidth().isDefault()))
        {
            writeObject(writer, getAdjustWidth(), false, "adjustWidth");
            writer.setWritingTips(writingTips);
        }

        // DefaultingTuningParmHandler tuning
        if (tuning != null && (wantsDefaultObjects || !getTuning().isDefault()))
        {
            writeObject(writer, getTuning(), false, "tuning");
            writer.setWritingTips(writingTips);
        }

        // Superclass nested objects come last, after this class's own.
        super.writeObjects(writer);
    }


    /**
     * Returns true if this parm object has all default values.
     *
     * @return true if this object has only default parameter values
     */
    public boolean isDefault()
    {
        // Checks run cheapest first: primitives, then nested objects, then the superclass. The
        // method returns at the first non-default value found.
        if (!isOutTypeDefault())
        {
            return false;
        }
        if (!isFinalDpiDefault())
        {
            return false;
        }
        if (!isTiffCompressDefault())
        {
            return false;
        }
        if (!isTiffBitFillOrderDefault())
        {
            return false;
        }
        if (!isPngCompressDefault())
        {
            return false;
        }
        if (!isNoTranslateDefault())
        {
            return false;
        }
        if (!isFixedHeaderDefault())
        {
            return false;
        }
        if (!isCacheFormsDefault())
        {
            return false;
        }

        if (!getFdOutput().isDefault())
        {
            return false;
        }
        // A null nested object counts as default here.
        if (outputClip != null && !getOutputClip().isDefault())
        {
            return false;
        }
        if (adjustWidth != null && !getAdjustWidth().isDefault())
        {
            return false;
        }
        if (tuning != null && !getTuning().isDefault())
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Returns true if passed other is equal to this
     *
     * @param other the other object to compare to
     * @return true if objects are equivalent
     */
    public boolean equals(Object other)
    {
        // Every field, including the nested objects and FileDefList, must match before the
        // superclass gets a say. Nested objects are compared with equals, not identity.
        if (other == null)
        {
            return false;
        }

        if (!(other instanceof ImageGeneratorParmHandler))
        {
            return false;
        }
        ImageGeneratorParmHandler that = (ImageGeneratorParmHandler)other;

        // FileDefList fileDefList
        if (!this.fileDefList.equals(that.fileDefList))
        {
            return false;
        }
        // OutTypeEnum outType
        if (this.outType != that.outType)
        {
            return false;
        }
        // int finalDpi
        if (this.finalDpi != that.finalDpi)
        {
            return false;
        }
        // AdjustWidthParmHandlerImpl outputClip
        if (this.outputClip == null ? that.outputClip != null : !this.outputClip.equals(that.outputClip))
        {
            return false;
        }
        // TiffCompressEnum tiffCompress
        if (this.tiffCompress != that.tiffCompress)
        {
            return false;
        }
        // TiffBitFillOrderEnum tiffBitFillOrder
        if (this.tiffBitFillOrder != that.tiffBitFillOrder)
        {
            return false;
        }
        // int pngCompress
        if (this.pngCompress != that.pngCompress)
        {
            return false;
        }
        // AdjustWidthParmHandler adjustWidth
        if (this.adjustWidth == null ? that.adjustWidth != null : !this.adjustWidth.equals(that.adjustWidth))
        {
            return false;
        }
        // boolean noTranslate
        if (this.noTranslate != that.noTranslate)
        {
            return false;
        }
        // boolean fixedHeader
        if (this.fixedHeader != that.fixedHeader)
        {
            return false;
        }
        // boolean cacheForms
        if (this.cacheForms != that.cacheForms)
        {
            return false;
        }
        // DefaultingTuningParmHandler tuning
        if (this.tuning == null ? that.tuning != null : !this.tuning.equals(that.tuning))
        {
            return false;
        }

        return super.equals(other);
    }

    /**
     * This is what reports work off of.  Each derived class
     * will add its own primative values to the summary.
     *
     * @param indent  indent level for this object
     * @return the summary for a report
     */
    public String toReportString(int indent)
    {
        // Convenience overload that builds the report into a new buffer.
        return ((toReportString(indent, new StringBuffer())).toString());
    }

    /**
     * This is what toReportString works off of.  Each derived class
     * will add its own primative values to the summary.
     *
     * @param indent  indent level for this object
     * @param buf buffer the summary is appended to
     * @return the summary for a report
     */
    public StringBuffer toReportString(int indent, StringBuffer buf)
    {
        // Builds one line per parm at the given indent. Nested objects are reported four spaces
        // deeper, for example indent 2 becomes 6.
        DebugContext dc = toStringDebug;

        dc.entry();
        // Add indentation for the first line
        fillWithIndentation(buf, indent);

        buf.append("FdOutput...");
        buf.append(LINE_SEPARATOR);
        getFdOutput().toReportString(indent+4, buf);
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("OutType = ");
        buf.append(getOutType().toString());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("FinalDpi = ");
        buf.append(getFinalDpi());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        // A null nested object is reported as "= null" instead of being expanded.
        if (outputClip != null)
        {
            buf.append("OutputClip...");
            buf.append(LINE_SEPARATOR);
            getOutputClip().toReportString(indent+4, buf);
        }
        else
        {
            buf.append("OutputClip = null");
        }
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("TiffCompress = ");
        buf.append(getTiffCompress().toString());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("TiffBitFillOrder = ");
        buf.append(getTiffBitFillOrder().toString());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("PngCompress = ");
        buf.append(getPngCompress());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        if (adjustWidth != null)
        {
            buf.append("AdjustWidth...");
            buf.append(LINE_SEPARATOR);
            getAdjustWidth().toReportString(indent+4, buf);
        }
        else
        {
            buf.append("AdjustWidth = null");
        }
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("NoTranslate = ");
        buf.append(getNoTranslate());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("FixedHeader = ");
        buf.append(getFixedHeader());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        buf.append("CacheForms = ");
        buf.append(getCacheForms());
        buf.append(LINE_SEPARATOR);
        // Add indentation for next line
        fillWithIndentation(buf, indent);
        if (tuning != null)
        {
            buf.append("Tuning...");
            buf.append(LINE_SEPARATOR);
            getTuning().toReportString(indent+4, buf);
        }
        else
        {
            buf.append("Tuning = null");
        }

        // Superclass lines are appended after this class's lines, reusing the same buffer.
        super.toReportString(indent, buf);
        dc.exit();
        return(buf);
    }

    /**
     * Returns a copy of this parameter object
     *
     * @return a copy of this object
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The superclass clone copies primitives and enum references. Each nested parm object is
        // then cloned too, so changing the copy's nested values does not touch this object.
        DebugContext dc = cloneDebug;

        dc.entry();
        // Perform default clone
        ImageGeneratorParmHandler copy = (ImageGeneratorParmHandler)(super.clone());

        // Firstly: primative types are copied by field copy above

        // Complex parameters need additional work

        // FileDefList fileDefList
        copy.fileDefList = (com.selverix.d2e.parm.FileDefList)
            (this.fileDefList.clone());
        // AdjustWidthParmHandlerImpl outputClip
        if (outputClip != null)
        {
            copy.outputClip = (com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandlerImpl)
                (this.outputClip.clone());
        }
        // AdjustWidthParmHandler adjustWidth
        if (adjustWidth != null)
        {
            copy.adjustWidth = (com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler)
                (this.adjustWidth.clone());
        }
        // DefaultingTuningParmHandler tuning
        if (tuning != null)
        {
            copy.tuning = (com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler)
                (this.tuning.clone());
        }
        dc.exit();
        return copy;
    }



    /**
     * Returns the value of the "Output File Def" parameter.
     *
     * @return the current value of the parameter
     */
    public FileDefList getFdOutput()
    {
        DebugContext dc = getFdOutputDebug;

        dc.entry();
        // The returned list is the live field, not a copy.
        dc.exit(fileDefList);
        return fileDefList;
    }

    /**
     * Set the value of the "Output File Def" parameter.
     *
     * @param value FileDefList representing the parameters in the FileDef
     * @exception ParmException thrown
     */
    public void setFdOutput(FileDefList value) throws ParmException
    {
        DebugContext dc = setFdOutputDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // The value is stored without a copy or null check.
        this.fileDefList = value;
        dc.exit();
    }

    /**
     * Returns the value of the "Output Type" parameter.
     *
     * @return the current value of the parameter
     */
    public OutTypeEnum getOutType()
    {
        DebugContext dc = getOutTypeDebug;

        dc.entry();
        dc.exit(outType);
        return outType;
    }

    /**
     * Set the value of the "Output Type" parameter.
     *
     * @param value enumerated value representing the parameter
     * @exception ParmException thrown
     */
    public void setOutType(OutTypeEnum value) throws ParmException
    {
        DebugContext dc = setOutTypeDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.outType = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseOutType(String value) throws ParmException
    {
        DebugContext dc = parseOutTypeDebug;

        dc.entry();
        // For enumerated types - try to convert string to corresponding object
        OutTypeEnum outTypeValue = OutTypeEnum.parseString(value);
        setOutType(outTypeValue);
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isOutTypeDefault()
    {
        boolean bReturn = false;

        if (outType == OutTypeEnum.PNG)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Final DPI" parameter.
     *
     * @return the current value of the parameter
     */
    public int getFinalDpi()
    {
        DebugContext dc = getFinalDpiDebug;

        dc.entry();
        dc.exit(finalDpi);
        return finalDpi;
    }

    /**
     * Set the value of the "Final DPI" parameter.
     *
     * @param value int representing the parameter
     * @exception ParmException thrown
     */
    public void setFinalDpi(int value) throws ParmException
    {
        DebugContext dc = setFinalDpiDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.finalDpi = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseFinalDpi(String value) throws ParmException
    {
        DebugContext dc = parseFinalDpiDebug;

        dc.entry();
        try
        {
            // A non-numeric value is turned into an INVALID_INT ParmException that carries the
            // parm name and the raw text. No range is checked for the DPI.
            setFinalDpi(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "FinalDpi", value));
        }
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isFinalDpiDefault()
    {
        boolean bReturn = false;

        if (finalDpi == 300)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Output Clip" parameter.
     *
     * @return the current value of the parameter
     */
    public AdjustWidthParmHandlerImpl getOutputClip()
    {
        DebugContext dc = getOutputClipDebug;

        dc.entry();
        dc.exit(outputClip);
        return outputClip;
    }

    /**
     * Set the value of the "Output Clip" parameter.
     *
     * @param value ParmObject representing the parameter
     */
    public void setOutputClip(AdjustWidthParmHandlerImpl value)
    {
        DebugContext dc = setOutputClipDebug;

        dc.entry();
        // Passing null is accepted. Afterwards the nested object is skipped by writing, isDefault
        // and clone, and reported as null.
        this.outputClip = value;
        dc.exit(value);
    }

    /**
     * Returns the value of the "Tiff Compress" parameter.
     *
     * @return the current value of the parameter
     */
    public TiffCompressEnum getTiffCompress()
    {
        DebugContext dc = getTiffCompressDebug;

        dc.entry();
        dc.exit(tiffCompress);
        return tiffCompress;
    }

    /**
     * Set the value of the "Tiff Compress" parameter.
     *
     * @param value enumerated value representing the parameter
     * @exception ParmException thrown
     */
    public void setTiffCompress(TiffCompressEnum value) throws ParmException
    {
        DebugContext dc = setTiffCompressDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.tiffCompress = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseTiffCompress(String value) throws ParmException
    {
        DebugContext dc = parseTiffCompressDebug;

        dc.entry();
        // For enumerated types - try to convert string to corresponding object
        TiffCompressEnum tiffCompressValue = TiffCompressEnum.fromString(value);
        setTiffCompress(tiffCompressValue);
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isTiffCompressDefault()
    {
        boolean bReturn = false;

        if (tiffCompress == TiffCompressEnum.none)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Tiff Bit Fill Order" parameter.
     *
     * @return the current value of the parameter
     */
    public TiffBitFillOrderEnum getTiffBitFillOrder()
    {
        DebugContext dc = getTiffBitFillOrderDebug;

        dc.entry();
        dc.exit(tiffBitFillOrder);
        return tiffBitFillOrder;
    }

    /**
     * Set the value of the "Tiff Bit Fill Order" parameter.
     *
     * @param value enumerated value representing the parameter
     * @exception ParmException thrown
     */
    public void setTiffBitFillOrder(TiffBitFillOrderEnum value) throws ParmException
    {
        DebugContext dc = setTiffBitFillOrderDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.tiffBitFillOrder = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseTiffBitFillOrder(String value) throws ParmException
    {
        DebugContext dc = parseTiffBitFillOrderDebug;

        dc.entry();
        // For enumerated types - try to convert string to corresponding object
        TiffBitFillOrderEnum tiffBitFillOrderValue = TiffBitFillOrderEnum.parseString(value);
        setTiffBitFillOrder(tiffBitFillOrderValue);
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isTiffBitFillOrderDefault()
    {
        boolean bReturn = false;

        if (tiffBitFillOrder == TiffBitFillOrderEnum.LEFT_RIGHT)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Png Compress" parameter.
     *
     * @return the current value of the parameter
     */
    public int getPngCompress()
    {
        DebugContext dc = getPngCompressDebug;

        dc.entry();
        dc.exit(pngCompress);
        return pngCompress;
    }

    /**
     * Set the value of the "Png Compress" parameter.
     *
     * @param value int representing the parameter, from 0 to 9
     * @exception ParmException thrown if the value is out of range
     */
    public void setPngCompress(int value) throws ParmException
    {
        DebugContext dc = setPngCompressDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Only 0 through 9 are accepted, matching the documented levels (0 none, 1 speed, 9 best).
        // For example, 10 or -1 throws INVALID_MINMAX and leaves the stored value unchanged.
        if (value < 0 || value > 9)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX,
                                                    "PngCompress",
                                                    new Integer(value),  new Integer(0), new Integer(9)));
        }

        this.pngCompress = value;
        dc.exit();
    }  // end setPngCompress

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parsePngCompress(String value) throws ParmException
    {
        DebugContext dc = parsePngCompressDebug;

        dc.entry();
        try
        {
            // Two failure paths: non-numeric text becomes INVALID_INT here, while an out-of-range
            // number passes through with the setter's INVALID_MINMAX error.
            setPngCompress(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "PngCompress", value));
        }
        dc.exit();
    }  // end parsePngCompress

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isPngCompressDefault()
    {
        boolean bReturn = false;

        if (pngCompress == 1)
        {
            bReturn = true;
        }  // end if

        return bReturn;
    }  // end isPngCompressDefault

    /**
     * Set the value of the "Round Cols Up" parameter.
     *
     * @param value int representing the parameter
     * @exception ParmException thrown
     */
    public abstract void setRoundColsUp(int value) throws ParmException;

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseRoundColsUp(String value) throws ParmException
    {
        // Same error mapping as the other integer parms. Validation of the number itself is left
        // to the subclass setter.
        try
        {
            setRoundColsUp(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "RoundColsUp", value));
        }
    }

    /**
     * Set the value of the "Final Cols" parameter.
     *
     * @param value int representing the parameter
     * @exception ParmException thrown
     */
    public abstract void setFinalCols(int value) throws ParmException;

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseFinalCols(String value) throws ParmException
    {
        try
        {
            setFinalCols(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "FinalCols", value));
        }
    }

    /**
     * Returns the value of the "Adjust Width" parameter.
     *
     * @return the current value of the parameter
     */
    public AdjustWidthParmHandler getAdjustWidth()
    {
        DebugContext dc = getAdjustWidthDebug;

        dc.entry();
        dc.exit(adjustWidth);
        return adjustWidth;
    }

    /**
     * Set the value of the "Adjust Width" parameter.
     *
     * @param value ParmObject representing the parameter
     */
    public void setAdjustWidth(AdjustWidthParmHandler value)
    {
        DebugContext dc = setAdjustWidthDebug;

        dc.entry();
        this.adjustWidth = value;
        dc.exit(value);
    }

    /**
     * Returns the value of the "No Translate" parameter.
     *
     * @return the current value of the parameter
     */
    public boolean getNoTranslate()
    {
        DebugContext dc = getNoTranslateDebug;

        dc.entry();
        dc.exit(noTranslate);
        return noTranslate;
    }

    /**
     * Set the value of the "No Translate" parameter.
     *
     * @param value boolean representing the parameter
     * @exception ParmException thrown
     */
    public void setNoTranslate(boolean value) throws ParmException
    {
        DebugContext dc = setNoTranslateDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.noTranslate = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseNoTranslate(String value) throws ParmException
    {
        DebugContext dc = parseNoTranslateDebug;

        dc.entry();
        try
        {
            // A value BooleanParser rejects surfaces as INVALID_BOOLEAN with the parm name and the
            // raw text.
            setNoTranslate(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                "NoTranslate", value));
        }
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isNoTranslateDefault()
    {
        boolean bReturn = false;

        if (!noTranslate)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Fixed Header" parameter.
     *
     * @return the current value of the parameter
     */
    public boolean getFixedHeader()
    {
        DebugContext dc = getFixedHeaderDebug;

        dc.entry();
        dc.exit(fixedHeader);
        return fixedHeader;
    }

    /**
     * Set the value of the "Fixed Header" parameter.
     *
     * @param value boolean representing the parameter
     * @exception ParmException thrown
     */
    public void setFixedHeader(boolean value) throws ParmException
    {
        DebugContext dc = setFixedHeaderDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.fixedHeader = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseFixedHeader(String value) throws ParmException
    {
        DebugContext dc = parseFixedHeaderDebug;

        dc.entry();
        try
        {
            setFixedHeader(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "FixedHeader", value));
        }
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isFixedHeaderDefault()
    {
        boolean bReturn = false;

        if (!fixedHeader)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Cache Forms" parameter.
     *
     * @return the current value of the parameter
     */
    public boolean getCacheForms()
    {
        DebugContext dc = getCacheFormsDebug;

        dc.entry();
        dc.exit(cacheForms);
        return cacheForms;
    }

    /**
     * Set the value of the "Cache Forms" parameter.
     *
     * @param value boolean representing the parameter
     * @exception ParmException thrown
     */
    public void setCacheForms(boolean value) throws ParmException
    {
        DebugContext dc = setCacheFormsDebug;

        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.cacheForms = value;
        dc.exit();
    }

    /**
     * This attempts to parse the string representation
     * of the parm and store it in the correct type of
     * object, or throw an ParmException if it fails.
     *
     * @param value string representation of parameter
     * @exception ParmException thrown
     */
    private void parseCacheForms(String value) throws ParmException
    {
        DebugContext dc = parseCacheFormsDebug;

        dc.entry();
        try
        {
            setCacheForms(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "CacheForms", value));
        }
        dc.exit();
    }

    // The following method exists to allow the writer to tell if this
    // attribute has it's default value.
    //
    private boolean isCacheFormsDefault()
    {
        boolean bReturn = false;

        // CacheForms is the only boolean whose default is true, so the check is inverted compared
        // with the other two booleans.
        if (cacheForms)
        {
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Returns the value of the "Tuning" parameter.
     *
     * @return the current value of the parameter
     */
    public DefaultingTuningParmHandler getTuning()
    {
        DebugContext dc = getTuningDebug;

        dc.entry();
        dc.exit(tuning);
        return tuning;
    }

    /**
     * Set the value of the "Tuning" parameter.
     *
     * @param value ParmObject representing the parameter
     */
    public void setTuning(DefaultingTuningParmHandler value)
    {
        DebugContext dc = setTuningDebug;

        dc.entry();
        this.tuning = value;
        dc.exit(value);
    }

    /**
     * Returns the value of the named parameter; simple values are returned as strings,
     * nested parm objects as themselves.  Names not handled here are passed to the superclass.
     *
     * @param name the name of the parameter
     * @return the parameter value, or the superclass's result if not handled here
     */
    public Object getParmByName(String name)
    {
        // Primitives come back as strings and nested objects as themselves. Names match
        // case-insensitively.
        Object objectValue = null;

        if (name.equalsIgnoreCase("outType"))
        {
            objectValue = outType.toString();
        }
        else if (name.equalsIgnoreCase("finalDpi"))
        {
            objectValue = finalDpi + "";
        }
        else if (name.equalsIgnoreCase("outputClip"))
        {
            objectValue = this.outputClip;
        }
        else if (name.equalsIgnoreCase("tiffCompress"))
        {
            objectValue = tiffCompress.toString();
        }
        else if (name.equalsIgnoreCase("tiffBitFillOrder"))
        {
            objectValue = tiffBitFillOrder.toString();
        }
        else if (name.equalsIgnoreCase("pngCompress"))
        {
            objectValue = pngCompress + "";
        }
        else if (name.equalsIgnoreCase("adjustWidth"))
        {
            objectValue = this.adjustWidth;
        }
        else if (name.equalsIgnoreCase("noTranslate"))
        {
            objectValue = noTranslate + "";
        }
        else if (name.equalsIgnoreCase("fixedHeader"))
        {
            objectValue = fixedHeader + "";
        }
        else if (name.equalsIgnoreCase("cacheForms"))
        {
            objectValue = cacheForms + "";
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            objectValue = this.tuning;
        }

        // A null result passes the lookup to the superclass. This covers both unknown names and a
        // nested object that is currently null.
        if (objectValue == null)
        {
            objectValue = super.getParmByName(name);
        }

        return(objectValue);
    }

    /**
     * Returns IParmInfo object filled in with information about all of the
     * object's parms.
     * @return IParmInfo object filled in with information about all of the
     * object's parms
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }


    /**
     * Returns the PropertyInfo describing the named parm.
     * @param parmName parm name for which to get the information
     * @return PropertyInfo for the parm
     */
    public PropertyInfo getParmInfoByName(String parmName)
    {
        PropertyInfo parmInfo = null;

        // roundColsUp and finalCols still have descriptions here even though they have no getters,
        // so tools can still describe them.
        if (parmName.equalsIgnoreCase("fdOutput"))
        {
            parmInfo = fdOutputInfo;
        }
        else if (parmName.equalsIgnoreCase("outType"))
        {
            parmInfo = outTypeInfo;
        }
        else if (parmName.equalsIgnoreCase("finalDpi"))
        {
            parmInfo = finalDpiInfo;
        }
        else if (parmName.equalsIgnoreCase("outputClip"))
        {
            parmInfo = outputClipInfo;
        }
        else if (parmName.equalsIgnoreCase("tiffCompress"))
        {
            parmInfo = tiffCompressInfo;
        }
        else if (parmName.equalsIgnoreCase("tiffBitFillOrder"))
        {
            parmInfo = tiffBitFillOrderInfo;
        }
        else if (parmName.equalsIgnoreCase("pngCompress"))
        {
            parmInfo = pngCompressInfo;
        }
        else if (parmName.equalsIgnoreCase("roundColsUp"))
        {
            parmInfo = roundColsUpInfo;
        }
        else if (parmName.equalsIgnoreCase("finalCols"))
        {
            parmInfo = finalColsInfo;
        }
        else if (parmName.equalsIgnoreCase("adjustWidth"))
        {
            parmInfo = adjustWidthInfo;
        }
        else if (parmName.equalsIgnoreCase("noTranslate"))
        {
            parmInfo = noTranslateInfo;
        }
        else if (parmName.equalsIgnoreCase("fixedHeader"))
        {
            parmInfo = fixedHeaderInfo;
        }
        else if (parmName.equalsIgnoreCase("cacheForms"))
        {
            parmInfo = cacheFormsInfo;
        }
        else if (parmName.equalsIgnoreCase("tuning"))
        {
            parmInfo = tuningInfo;
        }

        // Names not described here are looked up in the superclass.
        if (parmInfo == null)
        {
            parmInfo = super.getParmInfoByName(parmName);
        }

        return parmInfo;
    }
    /**
     * Returns whether this object is in standard style; always true here.
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Returns a nested parm handler as the specified name.
     * @param parmName the name of the nested object to be retrieved
     * @return a parm handler object
     */
    public ParmHandler getParmObjectByName(java.lang.String parmName)
    {
        Object parmHandler = null;

        if (parmName.equalsIgnoreCase("fdOutput"))
        {
            parmHandler = fileDefList;
        }
        else if (parmName.equalsIgnoreCase("outputClip"))
        {
            parmHandler = outputClip;
        }
        else if (parmName.equalsIgnoreCase("adjustWidth"))
        {
            parmHandler = adjustWidth;
        }
        else if (parmName.equalsIgnoreCase("tuning"))
        {
            parmHandler = tuning;
        }

        // A nested object set to null is looked up in the superclass, as with an unknown name.
        if (parmHandler == null)
        {
            parmHandler = super.getParmObjectByName(parmName);
        }

        // The cast assumes every nested field is a ParmHandler.
        return (ParmHandler)parmHandler;
    }
    /**
     * Puts the specified nested parm handler in the specified object.
     * @param parmName the name of the nested object to be set
     * @param parm the parm handler that is to be put into the parent object.
     * @throws ParmException if the operation could not be completed
     */
    public void applyParmObjectByName(java.lang.String parmName, ParmHandler parm)
       throws ParmException
    {
        // Each cast fails with ClassCastException if the handler passed in is of the wrong type
        // for that name.
        if (parmName.equalsIgnoreCase("fdOutput"))
        {
            setFdOutput((FileDefList)parm);
        }
        else if (parmName.equalsIgnoreCase("outputClip"))
        {
            setOutputClip((AdjustWidthParmHandlerImpl)parm);
        }
        else if (parmName.equalsIgnoreCase("adjustWidth"))
        {
            setAdjustWidth((AdjustWidthParmHandler)parm);
        }
        else if (parmName.equalsIgnoreCase("tuning"))
        {
            setTuning((DefaultingTuningParmHandler)parm);
        }
        else
        {
            super.applyParmObjectByName(parmName, parm);
        }
    }
    /**
     * Returns the default node name. If a name is not provided to toWriter(), then this method
     * provides the default node name.
     * @return the default node name
     */
    public String getParmDefaultNode()
    {
        // The element name used whenever toWriter gets no node name.
        return "ImageGenerator";
    }
}
