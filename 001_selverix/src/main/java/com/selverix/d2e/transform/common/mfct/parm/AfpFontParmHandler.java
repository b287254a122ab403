package com.selverix.d2e.transform.common.mfct.parm;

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

/**
 * Parameter holder for one AFP font: name and value parsing, defaults, equality and writing to a
 * parameter-object writer. It is abstract, so only subclasses are created; any new property must
 * be added to init, setParmByName, writePrimatives, isDefault, equals, toReportString,
 * getParmByName and getParmInfoByName together.
 */
public abstract class AfpFontParmHandler
    extends ParmHandler
{

    // PropertyInfos
    static final PropertyInfo pointSizeInfo = PropertyInfo.newFloat("PointSize", 0, "0",
        "Specific point size for a raster font.");
    static final PropertyInfo codedFontInfo = PropertyInfo.newString("CodedFont", 0, "",
        "The name of the codedFont, typically starting with X0 and 8 characters or less.", StringTypeEnum.ANY);
    static final PropertyInfo charsetInfo = PropertyInfo.newString("Charset", 0, "",
        "The name of the charset, typically starting with C0 and 8 characters or less.", StringTypeEnum.ANY);
    static final PropertyInfo codepageInfo = PropertyInfo.newString("Codepage", 0, "",
        "The name of the codepage, typically starting with T1 and 8 characters or less.", StringTypeEnum.ANY);
    static final PropertyInfo encodingModeInfo = PropertyInfo.newEnum("EncodingMode", 0,
        new String[] {
            "Auto", "None"
        }, "com.selverix.d2e.transform.common.mfct.parm.EncodingMode", "Auto", "");
    /**
     * The declared default "0" matches DEFAULT_ICU_TABLE_ID, not the 500 named in the description
     * text; init and isIcuTableIdDefault both go by 0.
     */
    static final PropertyInfo icuTableIdInfo = PropertyInfo.newInt("IcuTableID", 0, "0",
        "Indicates the ICU Table to be used.  The default is 500 (standard EBCDIC).  A value of 0 enables \"auto detection\", " +
        "which causes the AfpGenerator to search for the value in the CodepageIcuTable and the Charset resource.");
    static final PropertyInfo fontTypeInfo = PropertyInfo.newEnum("FontType", 0,
        new String[] {
            "AutoDetect", "Raster", "Outline"
        }, "com.selverix.d2e.transform.common.mfct.parm.FontTypeEnum", "AutoDetect",
        "Specifies the type of font.  This is required to inform the AfpGenerator how to build the MCF font list correctly.  " +
        "The default it \"AutoDetect\" which causes the AfpGenerator to open the Coded font / Charset resource(s) to determine the font type.");
    static final PropertyInfo byteSchemeInfo = PropertyInfo.newEnum("ByteScheme", 0,
        new String[] {
            "AutoDetect", "SingleByte", "DoubleByte"
        }, "com.selverix.d2e.transform.common.mfct.parm.ByteSchemeEnum", "AutoDetect",
        "This parameter informs the AfpGenerator how the data should be written to the output stream.");
    /**
     * Default "1" matches DEFAULT_HORIZONTAL_SCALE_FACTOR, so 1.0 means unscaled and is skipped
     * when writing.
     */
    static final PropertyInfo horizontalScaleFactorInfo = PropertyInfo.newFloat("HorizontalScaleFactor", 0,
        "1",
        "For outline fonts, this specifies the horizontal anamorphic scale value to apply to the font.  For example, " +
        "if a value of 0.8 is provided, the fonts will appear to be condensed to 80% of their default apperance.");

    // DebugContexts
    private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.init");
    private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setParmByName");
    private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.writeXml");
    private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.toString");
    private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.clone");
    private static final DebugContext getPointSizeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getPointSize");
    private static final DebugContext setPointSizeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setPointSize");
    private static final DebugContext parsePointSizeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parsePointSize");
    private static final DebugContext getCodedFontDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getCodedFont");
    private static final DebugContext setCodedFontDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setCodedFont");
    private static final DebugContext parseCodedFontDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseCodedFont");
    private static final DebugContext getCharsetDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getCharset");
    private static final DebugContext setCharsetDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setCharset");
    private static final DebugContext parseCharsetDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseCharset");
    private static final DebugContext getCodepageDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getCodepage");
    private static final DebugContext setCodepageDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setCodepage");
    private static final DebugContext parseCodepageDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseCodepage");
    private static final DebugContext getEncodingModeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getEncodingMode");
    private static final DebugContext setEncodingModeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setEncodingMode");
    private static final DebugContext parseEncodingModeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseEncodingMode");
    private static final DebugContext getIcuTableIdDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getIcuTableID");
    private static final DebugContext setIcuTableIdDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setIcuTableID");
    private static final DebugContext parseIcuTableIdDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseIcuTableID");
    private static final DebugContext getFontTypeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getFontType");
    private static final DebugContext setFontTypeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setFontType");
    private static final DebugContext parseFontTypeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseFontType");
    private static final DebugContext getByteSchemeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getByteScheme");
    private static final DebugContext setByteSchemeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setByteScheme");
    private static final DebugContext parseByteSchemeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseByteScheme");
    private static final DebugContext getHorizontalScaleFactorDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.getHorizontalScaleFactor");
    private static final DebugContext setHorizontalScaleFactorDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.setHorizontalScaleFactor");
    private static final DebugContext parseHorizontalScaleFactorDebugContext = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpFontParmHandler.parseHorizontalScaleFactor");


    /**
     * Constructor.
     */
    public AfpFontParmHandler() {
        super();
        // init is called from the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        init();
    }

    /**
     * Initialize all member variables to default values.
     */
    @Override
    public void init() {
        final DebugContext debugContext = initDebugContext;
        debugContext.entry();
        // Base-class fields are reset first, then this class's; a subclass override should call
        // super.init() the same way.
        super.init();
        pointSize = DEFAULT_POINT_SIZE;
        codedFont = DEFAULT_CODED_FONT;
        charset = DEFAULT_CHARSET;
        codepage = DEFAULT_CODEPAGE;
        // Enum defaults must stay in step with the isXxxDefault checks, or default objects would
        // be written out and fail isDefault.
        encodingMode = EncodingMode.AUTO;
        icuTableId = DEFAULT_ICU_TABLE_ID;
        fontType = FontTypeEnum.AUTO_DETECT;
        byteScheme = ByteSchemeEnum.AUTO_DETECT;
        horizontalScaleFactor = DEFAULT_HORIZONTAL_SCALE_FACTOR;

        debugContext.exit();
    }

    /**
     * Sets the value of the specified parameter <i>name</i> to the specified
     * <i>value</i>. If a base-class parameter is also specified by <i>name</i>,
     * and the parameter-handler is derived from that base-class, and the
     * base-class' ParmHandler was passed to the constructor, then that value
     * will be set within the base-class' ParmHandler instead.
     * 
     * @param name
     * @param value
     * @throws ParmException
     */
    public void setParmByName(final String name, final String value)
        throws ParmException {
        final DebugContext debugContext = setParmByNameDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "name=" + name + " : value=" + value);
        // Names match case-insensitively against the PARM_NAME constants; unknown names go to the
        // base class, which decides whether they are an error.
        if (name.equalsIgnoreCase(POINT_SIZE_PARM_NAME))
            parsePointSize(value);
        else if (name.equalsIgnoreCase(CODED_FONT_PARM_NAME))
            parseCodedFont(value);
        else if (name.equalsIgnoreCase(CHARSET_PARM_NAME))
            parseCharset(value);
        else if (name.equalsIgnoreCase(CODEPAGE_PARM_NAME))
            parseCodepage(value);
        else if (name.equalsIgnoreCase(ENCODING_MODE_PARM_NAME))
            parseEncodingMode(value);
        else if (name.equalsIgnoreCase(ICU_TABLE_ID_PARM_NAME))
            parseIcuTableId(value);
        else if (name.equalsIgnoreCase(FONT_TYPE_PARM_NAME))
            parseFontType(value);
        else if (name.equalsIgnoreCase(BYTE_SCHEME_PARM_NAME))
            parseByteScheme(value);
        else if (name.equalsIgnoreCase(HORIZONTAL_SCALE_FACTOR_PARM_NAME))
            parseHorizontalScaleFactor(value);
        else
            super.setParmByName(name, value);
        debugContext.exit();
    }

    /**
     * Writes this object to the specified <i>writer</i> with the specified
     * node-name <i>node</i>.
     * 
     * @param writer the IParmObjectWriter to write this object to.
     * @param includeClassName whether the class name is written with the element
     * @param node the node-name to associate this object with
     * @throws IOException
     */
    public void toWriter(final IParmObjectWriter writer, final boolean includeClassName, final String node) throws IOException {
        final String nodeName;
        // A null or empty node falls back to getParmDefaultNode, "AfpFont", not to NODE_NAME
        // "afpfont".
        if (node==null || node.length()==0)
                nodeName = getParmDefaultNode();
        else
                nodeName = node;
        writer.setWritingTips(writingTips);
        if (includeClassName)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);
        // Primitives are written before child objects because attributes have to go into the
        // element before anything nested inside it.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * Writes out the primative parameters of this object to the specified
     * writer <i>writer</i>.
     * 
     * @param writer the IParmObjectWriter to write this object to.
     * @throws IOException
     */
    protected void writePrimatives(final IParmObjectWriter writer) throws IOException {
        // When the writer does not want defaults, only values that differ from their defaults are
        // written; reading the output back through init and setParmByName then gives an equal
        // object.
        final boolean includeDefaults = writer.wantsDefaults();
        if (includeDefaults || !isPointSizeDefault()) {
            // Float.toString output such as "12.0" is accepted again by Float.valueOf in
            // parsePointSize.
            writer.writePrimativeAsAttribute("pointSize", Float.toString(getPointSize()));
        }
        if (includeDefaults || !isCodedFontDefault()) {
            writer.writePrimativeAsAttribute("codedFont", getCodedFont());
        }
        if (includeDefaults || !isCharsetDefault()) {
            writer.writePrimativeAsAttribute("charset", getCharset());
        }
        if (includeDefaults || !isCodepageDefault()) {
            writer.writePrimativeAsAttribute("codepage", getCodepage());
        }
        if (includeDefaults || !isEncodingModeDefault()) {
            writer.writePrimativeAsAttribute("encodingMode", getEncodingMode().toString());
        }
        if (includeDefaults || !isIcuTableIdDefault()) {
            writer.writePrimativeAsAttribute("icuTableID", Integer.toString(getIcuTableId()));
        }
        if (includeDefaults || !isFontTypeDefault()) {
            writer.writePrimativeAsAttribute("fontType", getFontType().toString());
        }
        if (includeDefaults || !isByteSchemeDefault()) {
            writer.writePrimativeAsAttribute("byteScheme", getByteScheme().toString());
        }
        if (includeDefaults || !isHorizontalScaleFactorDefault()) {
            writer.writePrimativeAsAttribute("horizontalScaleFactor", Float.toString(getHorizontalScaleFactor()));
        }
        // Base-class attributes come after this class's own attributes.
        super.writePrimatives(writer);
    }

    /**
     * Writes out the child objects of this object to the specified writer
     * <i>writer</i>.
     * 
     * @param writer the IParmObjectWriter to write this object to.
     * @throws IOException
     */
    protected void writeObjects(final IParmObjectWriter writer) throws IOException {
        // The return value is ignored, since this class has no child objects of its own.
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     * Return true if this object exactly matches the default characteristics
     * of a class produced by this framework.
     * <p>
     * Should be overriden if this class contains any base class, primative or
     * complex property objects.
     * 
     * @return true if this is a default object
     */
    public boolean isDefault() {
        // Returns false at the first property that differs from its default, and only then asks
        // the base class.
        if (!isPointSizeDefault()) {
            return false;
        }
        if (!isCodedFontDefault()) {
            return false;
        }
        if (!isCharsetDefault()) {
            return false;
        }
        if (!isCodepageDefault()) {
            return false;
        }
        if (!isEncodingModeDefault()) {
            return false;
        }
        if (!isIcuTableIdDefault()) {
            return false;
        }
        if (!isFontTypeDefault()) {
            return false;
        }
        if (!isByteSchemeDefault()) {
            return false;
        }
        if (!isHorizontalScaleFactorDefault()) {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Checks the argument in regards to equality with this object.
     */
    public boolean equals(final Object arg) {
        if (arg == null)
            return false;
        if (!(arg instanceof AfpFontParmHandler))
            return false;
        final AfpFontParmHandler obj = (AfpFontParmHandler) arg;
        // Floats are compared with !=, so a NaN value would never equal itself; the setters reject
        // NaN, which keeps equals reflexive.
        if (pointSize != obj.pointSize)
            return false;
        // The string fields must not be null here; setCodedFont, setCharset and setCodepage do not
        // stop a null from being stored.
        if (!codedFont.equals(obj.codedFont))
            return false;
        if (!charset.equals(obj.charset))
            return false;
        if (!codepage.equals(obj.codepage))
            return false;
        // Enum values are compared by identity, which holds only if parse returns shared constant
        // instances.
        if (encodingMode != obj.encodingMode)
            return false;
        if (icuTableId != obj.icuTableId)
            return false;
        if (fontType != obj.fontType)
            return false;
        if (byteScheme != obj.byteScheme)
            return false;
        if (horizontalScaleFactor != obj.horizontalScaleFactor)
            return false;

        // equals is overridden without hashCode in this class.
        return super.equals(arg);
    }

    /**
     * Returns a String representation of this object.
     * @param indent The level to indent the report
     */
    public String toReportString(final int indent) {
        // A fresh buffer is used for each call; the overload below appends to a buffer the caller
        // passes in.
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(final int indent, final StringBuffer buf) {
        final DebugContext debugContext = toStringDebugContext;
        debugContext.entry();
        fillWithIndentation(buf, indent);
        buf.append("PointSize = ");
        buf.append(getPointSize());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("CodedFont = ");
        buf.append(getCodedFont());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("Charset = ");
        buf.append(getCharset());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("Codepage = ");
        buf.append(getCodepage());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("EncodingMode = ");
        buf.append(getEncodingMode().toString());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("IcuTableID = ");
        buf.append(getIcuTableId());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("FontType = ");
        buf.append(getFontType().toString());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("ByteScheme = ");
        buf.append(getByteScheme().toString());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indent);
        buf.append("HorizontalScaleFactor = ");
        // No line separator after the last property, so the base-class report carries straight on
        // from it.
        buf.append(getHorizontalScaleFactor());

        super.toReportString(indent, buf);
        debugContext.exit();
        return buf;
    }

    /**
     * Create a clone of this object.
     * 
     * @return the object clone
     * @throws CloneNotSupportedException
     */
    public Object clone()
        throws CloneNotSupportedException {
        final DebugContext debugContext = cloneDebugContext;
        debugContext.entry();
        // Shallow clone: the strings and enum values are shared, which works because they are only
        // ever replaced, never changed in place.
        final AfpFontParmHandler that = (AfpFontParmHandler) super.clone();

        debugContext.exit();
        return that;
    }

    public static final String NODE_NAME = "afpfont";
    private static final WritingTips writingTips =
        WritingTips.ATTS_ON_ONE_LINE;

    //Variables

    protected float pointSize;
    public static final String POINT_SIZE_PARM_NAME = "PointSize";
    protected static final float MIN_POINT_SIZE = 0.0f;
    protected static final float DEFAULT_POINT_SIZE = 0.0f;
    

    protected String codedFont;
    public static final String CODED_FONT_PARM_NAME = "CodedFont";
    protected static final String DEFAULT_CODED_FONT = "";
    

    protected String charset;
    public static final String CHARSET_PARM_NAME = "Charset";
    protected static final String DEFAULT_CHARSET = "";
    

    protected String codepage;
    public static final String CODEPAGE_PARM_NAME = "Codepage";
    protected static final String DEFAULT_CODEPAGE = "";
    

    protected EncodingMode encodingMode;
    public static final String ENCODING_MODE_PARM_NAME = "EncodingMode";
    

    protected int icuTableId;
    public static final String ICU_TABLE_ID_PARM_NAME = "IcuTableID";
    protected static final int MIN_ICU_TABLE_ID = 0;
    protected static final int DEFAULT_ICU_TABLE_ID = 0;
    

    protected FontTypeEnum fontType;
    public static final String FONT_TYPE_PARM_NAME = "FontType";
    

    protected ByteSchemeEnum byteScheme;
    public static final String BYTE_SCHEME_PARM_NAME = "ByteScheme";
    

    protected float horizontalScaleFactor;
    public static final String HORIZONTAL_SCALE_FACTOR_PARM_NAME = "HorizontalScaleFactor";
    protected static final float MIN_HORIZONTAL_SCALE_FACTOR = 0.0f;
    protected static final float DEFAULT_HORIZONTAL_SCALE_FACTOR = 1.0f;
    

    /**
     * Shared by every instance and returned by getParmInfo.
     */
    public static final AfpFontInfo parmInfo = new AfpFontInfo();

    public float getPointSize() {
        final DebugContext debugContext = getPointSizeDebugContext;
        debugContext.entry();
        final float result = this.pointSize;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>pointSize</i> parameter.
     * @param pointSize the point size, at least 0.0
     * @throws ParmException
     */
    public void setPointSize(final float pointSize)
        throws ParmException {
        final DebugContext debugContext = setPointSizeDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + pointSize);
        // negated so that NaN is rejected as well
        if (!(pointSize >= MIN_POINT_SIZE))
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, POINT_SIZE_PARM_NAME,
                    new Float(pointSize), new Float(MIN_POINT_SIZE)));
        this.pointSize = pointSize;
        debugContext.exit();
    }

    private void parsePointSize(final String s)
        throws ParmException {
        final DebugContext debugContext = parsePointSizeDebugContext;
        debugContext.entry();
        try {
            // Float.valueOf also accepts forms such as "Infinity" and "1e3", which then get only
            // the minimum check.
            setPointSize(Float.valueOf(s).floatValue());
        }
        catch (final NumberFormatException e) {
            // A value that is not a number becomes a ParmException, so callers only ever see
            // ParmException.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, POINT_SIZE_PARM_NAME, s));
        }
        debugContext.exit();
    }

    /**
     * Checks if the value of this float parameter is 0.0.
     * @return true if this is a default parameter
     */
    private boolean isPointSizeDefault() {
        // Exact float comparison; only a value of exactly 0.0 counts as the default.
        return pointSize == DEFAULT_POINT_SIZE;
    }


    public String getCodedFont() {
        final DebugContext debugContext = getCodedFontDebugContext;
        debugContext.entry();
        final String result = this.codedFont;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the value of this property
     * @param codedFont property value
     * @throws ParmException
     */
    public void setCodedFont(final String codedFont)
        throws ParmException {
        final DebugContext debugContext = setCodedFontDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + codedFont);
        // No check on length or content; any string, including null, is stored as given.
        this.codedFont = codedFont;
        debugContext.exit();
    }

    private void parseCodedFont(final String s)
        throws ParmException {
        final DebugContext debugContext = parseCodedFontDebugContext;
        debugContext.entry();
        setCodedFont(s);
        debugContext.exit();
    }

    /**
     * Checks if the value of this string parameter is DEFAULT_CODED_FONT.
     * @return true if this is a default parameter
     */
    private boolean isCodedFontDefault() {
        // Throws NullPointerException if a null coded font was stored.
        return codedFont.equals(DEFAULT_CODED_FONT);
    }


    public String getCharset() {
        final DebugContext debugContext = getCharsetDebugContext;
        debugContext.entry();
        final String result = this.charset;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the value of this property
     * @param charset property value
     * @throws ParmException
     */
    public void setCharset(final String charset)
        throws ParmException {
        final DebugContext debugContext = setCharsetDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + charset);
        this.charset = charset;
        debugContext.exit();
    }

    private void parseCharset(final String s)
        throws ParmException {
        final DebugContext debugContext = parseCharsetDebugContext;
        debugContext.entry();
        setCharset(s);
        debugContext.exit();
    }

    /**
     * Checks if the value of this string parameter is DEFAULT_CHARSET.
     * @return true if this is a default parameter
     */
    private boolean isCharsetDefault() {
        return charset.equals(DEFAULT_CHARSET);
    }


    public String getCodepage() {
        final DebugContext debugContext = getCodepageDebugContext;
        debugContext.entry();
        final String result = this.codepage;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the value of this property
     * @param codepage property value
     * @throws ParmException
     */
    public void setCodepage(final String codepage)
        throws ParmException {
        final DebugContext debugContext = setCodepageDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + codepage);
        this.codepage = codepage;
        debugContext.exit();
    }

    private void parseCodepage(final String s)
        throws ParmException {
        final DebugContext debugContext = parseCodepageDebugContext;
        debugContext.entry();
        setCodepage(s);
        debugContext.exit();
    }

    /**
     * Checks if the value of this string parameter is DEFAULT_CODEPAGE.
     * @return true if this is a default parameter
     */
    private boolean isCodepageDefault() {
        return codepage.equals(DEFAULT_CODEPAGE);
    }


    public EncodingMode getEncodingMode() {
        final DebugContext debugContext = getEncodingModeDebugContext;
        debugContext.entry();
        final EncodingMode result = this.encodingMode;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>encodingMode</i> parameter.
     * @param encodingMode the encoding mode
     * @throws ParmException
     */
    public void setEncodingMode(final EncodingMode encodingMode)
        throws ParmException {
        final DebugContext debugContext = setEncodingModeDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + encodingMode);
        this.encodingMode = encodingMode;
        debugContext.exit();
    }

    private void parseEncodingMode(final String s)
        throws ParmException {
        final DebugContext debugContext = parseEncodingModeDebugContext;
        debugContext.entry();
        // What EncodingMode.parse does with an unknown or null name is left to EncodingMode; the value it returns is
        // stored without any check.
        setEncodingMode(EncodingMode.parse(s));
        debugContext.exit();
    }

    /**
     * Checks if the value of this enum parameter is AUTO.
     * @return true if this is a default parameter
     */
    private boolean isEncodingModeDefault() {
        return encodingMode == EncodingMode.AUTO;
    }


    public int getIcuTableId() {
        final DebugContext debugContext = getIcuTableIdDebugContext;
        debugContext.entry();
        final int result = this.icuTableId;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>icuTableId</i> parameter.
     * @param icuTableId the ICU table id, at least 0
     * @throws ParmException
     */
    public void setIcuTableId(final int icuTableId)
        throws ParmException {
        final DebugContext debugContext = setIcuTableIdDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + icuTableId);
        // 0 is allowed, and the icuTableIdInfo description calls it auto detection; any negative
        // value is rejected.
        if (icuTableId < MIN_ICU_TABLE_ID)
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, ICU_TABLE_ID_PARM_NAME,
                    new Integer(icuTableId), new Integer(MIN_ICU_TABLE_ID)));
        this.icuTableId = icuTableId;
        debugContext.exit();
    }

    private void parseIcuTableId(final String s)
        throws ParmException {
        final DebugContext debugContext = parseIcuTableIdDebugContext;
        debugContext.entry();
        try {
            // Only NumberFormatException is turned into INVALID_INT; other exceptions from
            // IntegerParser pass through unchanged.
            setIcuTableId(IntegerParser.parseInt(s));
        }
        catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, ICU_TABLE_ID_PARM_NAME, s));
        }
        debugContext.exit();
    }

    /**
     * Checks if the value of this int parameter is DEFAULT_ICU_TABLE_ID.
     * @return true if this is a default parameter
     */
    private boolean isIcuTableIdDefault() {
        return icuTableId == DEFAULT_ICU_TABLE_ID;
    }


    public FontTypeEnum getFontType() {
        final DebugContext debugContext = getFontTypeDebugContext;
        debugContext.entry();
        final FontTypeEnum result = this.fontType;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>fontType</i> parameter.
     * @param fontType the font type
     * @throws ParmException
     */
    public void setFontType(final FontTypeEnum fontType)
        throws ParmException {
        final DebugContext debugContext = setFontTypeDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + fontType);
        this.fontType = fontType;
        debugContext.exit();
    }

    private void parseFontType(final String s)
        throws ParmException {
        final DebugContext debugContext = parseFontTypeDebugContext;
        debugContext.entry();
        setFontType(FontTypeEnum.parse(s));
        debugContext.exit();
    }

    /**
     * Checks if the value of this enum parameter is AUTO_DETECT.
     * @return true if this is a default parameter
     */
    private boolean isFontTypeDefault() {
        return fontType == FontTypeEnum.AUTO_DETECT;
    }


    public ByteSchemeEnum getByteScheme() {
        final DebugContext debugContext = getByteSchemeDebugContext;
        debugContext.entry();
        final ByteSchemeEnum result = this.byteScheme;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>byteScheme</i> parameter.
     * @param byteScheme the byte scheme
     * @throws ParmException
     */
    public void setByteScheme(final ByteSchemeEnum byteScheme)
        throws ParmException {
        final DebugContext debugContext = setByteSchemeDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + byteScheme);
        this.byteScheme = byteScheme;
        debugContext.exit();
    }

    private void parseByteScheme(final String s)
        throws ParmException {
        final DebugContext debugContext = parseByteSchemeDebugContext;
        debugContext.entry();
        setByteScheme(ByteSchemeEnum.parse(s));
        debugContext.exit();
    }

    /**
     * Checks if the value of this enum parameter is AUTO_DETECT.
     * @return true if this is a default parameter
     */
    private boolean isByteSchemeDefault() {
        return byteScheme == ByteSchemeEnum.AUTO_DETECT;
    }


    public float getHorizontalScaleFactor() {
        final DebugContext debugContext = getHorizontalScaleFactorDebugContext;
        debugContext.entry();
        final float result = this.horizontalScaleFactor;
        debugContext.exit(result);
        return result;
    }

    /**
     * Sets the <i>horizontalScaleFactor</i> parameter.
     * @param horizontalScaleFactor the scale factor, at least 0.0
     * @throws ParmException
     */
    public void setHorizontalScaleFactor(final float horizontalScaleFactor)
        throws ParmException {
        final DebugContext debugContext = setHorizontalScaleFactorDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + horizontalScaleFactor);
        // negated so that NaN is rejected as well
        if (!(horizontalScaleFactor >= MIN_HORIZONTAL_SCALE_FACTOR))
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, HORIZONTAL_SCALE_FACTOR_PARM_NAME,
                    new Float(horizontalScaleFactor), new Float(MIN_HORIZONTAL_SCALE_FACTOR)));
        this.horizontalScaleFactor = horizontalScaleFactor;
        debugContext.exit();
    }

    private void parseHorizontalScaleFactor(final String s)
        throws ParmException {
        final DebugContext debugContext = parseHorizontalScaleFactorDebugContext;
        debugContext.entry();
        try {
            setHorizontalScaleFactor(Float.valueOf(s).floatValue());
        }
        catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, HORIZONTAL_SCALE_FACTOR_PARM_NAME, s));
        }
        debugContext.exit();
    }

    /**
     * Checks if the value of this float parameter is 1.0.
     * @return true if this is a default parameter
     */
    private boolean isHorizontalScaleFactorDefault() {
        return horizontalScaleFactor == DEFAULT_HORIZONTAL_SCALE_FACTOR;
    }


     /**
     * Get the named parameter's value.
     * @param name the parameter's name
     * @return the parameter's value
     */
	public Object getParmByName(final String name) {
		Object ret = null;
        // Lookup keys are spelled in camelCase here, unlike the PARM_NAME constants; because the
        // match ignores case, "PointSize" and "pointSize" both work.
        if (name.equalsIgnoreCase("pointSize"))
			ret = pointSize+"";
        else if (name.equalsIgnoreCase("codedFont"))
			ret = codedFont;
        else if (name.equalsIgnoreCase("charset"))
			ret = charset;
        else if (name.equalsIgnoreCase("codepage"))
			ret = codepage;
        else if (name.equalsIgnoreCase("encodingMode"))
			ret = encodingMode.toString();
        else if (name.equalsIgnoreCase("icuTableID"))
			ret = icuTableId+"";
        else if (name.equalsIgnoreCase("fontType"))
			ret = fontType.toString();
        else if (name.equalsIgnoreCase("byteScheme"))
			ret = byteScheme.toString();
        else if (name.equalsIgnoreCase("horizontalScaleFactor"))
			ret = horizontalScaleFactor+"";

		// Falls through to the base class only when no name matched. Fields here are never null
		// after init, so a match always returns a value.
		if (ret == null)
			ret = super.getParmByName(name);
		return ret;
	}

	/**
     * Returns a list of parameter infos for this handler.
     * @return a list of property infos for this handler.
     */
	public IParmInfo getParmInfo() {
		return parmInfo;
	}

    /**
     * Returns a property info for the named parameter.
     * @param name the parameter's name
     * @return a property info for this parameter
     */
	public PropertyInfo getParmInfoByName(final String name) {
		PropertyInfo ret = null;
        // These names must match the ones in getParmByName so that a value and its info resolve
        // together.
        if (name.equalsIgnoreCase("pointSize"))
			ret = pointSizeInfo;
        else if (name.equalsIgnoreCase("codedFont"))
			ret = codedFontInfo;
        else if (name.equalsIgnoreCase("charset"))
			ret = charsetInfo;
        else if (name.equalsIgnoreCase("codepage"))
			ret = codepageInfo;
        else if (name.equalsIgnoreCase("encodingMode"))
			ret = encodingModeInfo;
        else if (name.equalsIgnoreCase("icuTableID"))
			ret = icuTableIdInfo;
        else if (name.equalsIgnoreCase("fontType"))
			ret = fontTypeInfo;
        else if (name.equalsIgnoreCase("byteScheme"))
			ret = byteSchemeInfo;
        else if (name.equalsIgnoreCase("horizontalScaleFactor"))
			ret = horizontalScaleFactorInfo;

		if (ret == null)
			ret = super.getParmInfoByName(name);
		return ret;
	}

    public boolean isStandardStyle() {
        // Always false for this handler.
        return false;
    }

   /**
     * Gets the ParmHandler for the named object property.
     * @param name the name of the property
     * @return the ParmHandler for this property
     */
    public ParmHandler getParmObjectByName(final String name) {
        // No object properties of its own; every name goes to the base class.
        ParmHandler ret = null;

        if (ret == null)
            ret = super.getParmObjectByName(name);
        return ret;
    }

    /**
     * Apply a ParmHandler to the appropriate ParmHandler for the specified
     * A complex property on this object.
     *
     * @param name the complex property name
     * @param pHandler the ParmHandler to be applied
     *
     * @exception ParmException
     */
    public void applyParmObjectByName(final String name, final ParmHandler pHandler)
        throws ParmException {
        super.applyParmObjectByName(name, pHandler);
    }

    /**
     * Returns the name of the default node name used in any generated xml config.
     */
    public String getParmDefaultNode() {
        return "AfpFont";
    }
}
