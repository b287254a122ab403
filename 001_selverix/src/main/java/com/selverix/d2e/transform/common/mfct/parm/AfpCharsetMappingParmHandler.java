package com.selverix.d2e.transform.common.mfct.parm;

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
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract parm holder for one charset mapping entry: five string names, a size ratio, a fallback
 * codepage id and an override flag, each with a default that is left out when written unless the
 * writer asks for defaults.
 */
public abstract class AfpCharsetMappingParmHandler extends ParmHandler
{
	// Constants
	static final PropertyInfo CHARSET =
		PropertyInfo.newString("Charset", 0, "", "The charset name", StringTypeEnum.ANY);
	static final PropertyInfo CODEPAGE =
		PropertyInfo.newString("Codepage", 0, "", "The optional codepage name", StringTypeEnum.ANY);
	static final PropertyInfo GLYPH_TABLE =
		PropertyInfo.newString(
			"GlyphTable",
			0,
			"",
			"Optional glyph table name",
			StringTypeEnum.ANY);
	static final PropertyInfo OUTPUT_FONT =
		PropertyInfo.newString(
			"OutputFont",
			0,
			"",
			"The output font name",
			StringTypeEnum.ANY);
	static final PropertyInfo OUTPUT_COLOR =
		PropertyInfo.newString(
			"OutputColor",
			0,
			"",
			"The output color name or Afp Color table name",
			StringTypeEnum.ANY);
	/**
	 * Default "1" must agree with the 1.0f set in init and tested in isRatioDefault, or default
	 * detection and writing disagree.
	 */
	static final PropertyInfo RATIO =
		PropertyInfo.newFloat(
			"Ratio",
			0,
			"1",
			"Adjusts the point size of the font");
	/**
	 * Default "0" means no fallback codepage id; it agrees with init and isDefaultCodepageIdZero.
	 */
	static final PropertyInfo DEFAULT_CODEPAGE_ID =
		PropertyInfo.newInt(
			"DefaultCodepageId",
			0,
			"0",
			"The codepage id to use if the font's codepage id is zero");
	/**
	 * Default "false" agrees with init and isOverrideCodepageIdFalse.
	 */
	static final PropertyInfo OVERRIDE_CODEPAGE_ID =
		PropertyInfo.newBoolean(
			"OverrideCodepageId",
			0,
			"false",
			"If true then uses the default codepage id, overriding the font's codepage id");


    // Debug stuff
    private static final DebugContext INIT_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.init");
    private static final DebugContext SET_PARM_BY_NAME_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setParmByName");
    private static final DebugContext WRITE_XML_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.writeXml");
    private static final DebugContext TO_STRING_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.toString");
    private static final DebugContext CLONE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.clone");
    private static final DebugContext GET_CHARSET_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getCharset");
    private static final DebugContext SET_CHARSET_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setCharset");
    private static final DebugContext PARSE_CHARSET_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseCharset");
    private static final DebugContext GET_CODEPAGE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getCodepage");
    private static final DebugContext SET_CODEPAGE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setCodepage");
    private static final DebugContext PARSE_CODEPAGE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseCodepage");
    private static final DebugContext GET_GLYPH_TABLE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getGlyphTable");
    private static final DebugContext SET_GLYPH_TABLE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setGlyphTable");
    private static final DebugContext PARSE_GLYPH_TABLE_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseGlyphTable");
    private static final DebugContext GET_OUTPUT_FONT_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getOutputFont");
    private static final DebugContext SET_OUTPUT_FONT_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setOutputFont");
    private static final DebugContext PARSE_OUTPUT_FONT_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseOutputFont");
    private static final DebugContext GET_OUTPUT_COLOR_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getOutputColor");
    private static final DebugContext SET_OUTPUT_COLOR_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setOutputColor");
    private static final DebugContext PARSE_OUTPUT_COLOR_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseOutputColor");
    private static final DebugContext GET_RATIO_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getRatio");
    private static final DebugContext SET_RATIO_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setRatio");
    private static final DebugContext PARSE_RATIO_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseRatio");
    private static final DebugContext GET_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getDefaultCodepageId");
    private static final DebugContext SET_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setDefaultCodepageId");
    private static final DebugContext PARSE_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseDefaultCodepageId");
    private static final DebugContext GET_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.getOverrideCodepageId");
    private static final DebugContext SET_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.setOverrideCodepageId");
    private static final DebugContext PARSE_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpCharsetMappingParmHandler.parseOverrideCodepageId");


    /**
     * The standard name for this parm handler node.
     */
    public static final String NODE_NAME = "afpcharsetmapping";

    /**
     * How to write this element.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_ONE_LINE;

    //----------------------------------------------------------------------
    // The parm(s)
    //----------------------------------------------------------------------

    protected String charset;

    protected String codepage;

    protected String glyphTable;

    protected String outputFont;

    protected String outputColor;

    protected float ratio;

    protected int defaultCodepageId;

    protected boolean overrideCodepageId;


    /**
     * The parm information for this object.
     */
    public static final AfpCharsetMappingInfo PARM_INFO = new AfpCharsetMappingInfo();


    public AfpCharsetMappingParmHandler()
    {
        // Calling init here gives every field its default before the object is used, so the string
        // fields are never null unless a setter is later given null.
        init();
    }

    /**
     * Resets every parm to its default. The base fields are reset first so a subclass sees a fully
     * reset base before its own fields change.
     */
    public void init()
    {
        DebugContext dc = INIT_DEBUG_CONTEXT;

        dc.entry();

        super.init();

        // These values must stay in step with the PropertyInfo defaults and the is...Default
        // tests; a mismatch would write or drop attributes wrongly.
        charset = "";
        codepage = "";
        glyphTable = "";
        outputFont = "";
        outputColor = "";
        ratio = 1.0f;
        defaultCodepageId = 0;
        overrideCodepageId = false;

        dc.exit();
    }

    /**
     * Sets the selected parms by name.
     */
    @Override
	public void setParmByName( String name, String value )
        throws ParmException
    {
        DebugContext dc = SET_PARM_BY_NAME_DEBUG_CONTEXT;

        dc.entry();
        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "name=" + name + " : value=" + value);
        }

        // Names match without regard to case, so "charset" and "CHARSET" both set the Charset
        // parm. Any name not matched here goes to the base class, which decides whether it is
        // known.
        if(name.equalsIgnoreCase("Charset"))
        {
            this.parseCharset(value);
        }
        else if(name.equalsIgnoreCase("Codepage"))
        {
            this.parseCodepage(value);
        }
        else if(name.equalsIgnoreCase("GlyphTable"))
        {
            this.parseGlyphTable(value);
        }
        else if(name.equalsIgnoreCase("OutputFont"))
        {
            this.parseOutputFont(value);
        }
        else if(name.equalsIgnoreCase("OutputColor"))
        {
            this.parseOutputColor(value);
        }
        else if(name.equalsIgnoreCase("Ratio"))
        {
            // Ratio, DefaultCodepageId and OverrideCodepageId are parsed from text and can throw
            // ParmException on bad or out of range input; the string parms are stored as given.
            this.parseRatio(value);
        }
        else if(name.equalsIgnoreCase("DefaultCodepageId"))
        {
            this.parseDefaultCodepageId(value);
        }
        else if(name.equalsIgnoreCase("OverrideCodepageId"))
        {
            this.parseOverrideCodepageId(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    //----------------------------------------------------------------------
    //----------------------------------------------------------------------
    // support for writing object elements
    //----------------------------------------------------------------------
    //----------------------------------------------------------------------

    /**
     * This object parm element information.
     * <p>
     * @param writer the document writer
     * @param wantClassNameAttribute true indicates to include the
     *    implementation's class name attribute in the element's attributes
     *    set.
     * @param nodeName A string; must have a length to be used as the standard
     * node; if it has no length, the default standard node name will be used
     * instead.
     */
    @Override
	public void toWriter( IParmObjectWriter writer,
                          boolean wantClassNameAttribute,
                          String nodeName )
        throws IOException
    {
        String node;

        // A null or empty nodeName falls back to getParmDefaultNode, so the element is always
        // named.
        if(nodeName != null && nodeName.length() != 0)
        {
            node = nodeName;
        }
        else
        {
            node = this.getParmDefaultNode();
        }

        // Tips are set before startElement so that they apply to this element's attributes.
        writer.setWritingTips(WRITING_TIPS);

        if(wantClassNameAttribute)
        {
            writer.startElement(node, this.getClass().getName());
        }
        else
        {
            writer.startElement(node);
        }

        // Attributes are written before child objects, since the element's attributes must be
        // complete before any child element starts.
        this.writePrimatives(writer);
        this.writeObjects(writer);

        writer.endElement(node);
    }

    /**
     * Adds the required primative attributes - if required - to the writer.
     * <p>
     * This implementation adds the following parms if they
     * are not "default":
     *    <ul>
     *    <li>charset
     *    <li>codepage
     *    <li>glyphTable
     *    <li>outputFont
     *    <li>outputColor
     *    <li>ratio
     *    <li>defaultCodepageId
     *    <li>overrideCodepageId
     *    </ul>
     * @param writer the output
     * @exception IOException Something went wrong.
     */
    @Override
	protected void writePrimatives( IParmObjectWriter writer )
        throws IOException
    {
        // When the writer wants defaults, every parm is written; otherwise only parms that differ
        // from their defaults are written.
        boolean wantDefaults = writer.wantsDefaults();

        if(wantDefaults || ! this.isCharsetDefault())
        {
            writer.writePrimativeAsAttribute("charset",
                                             this.getCharset());
        }

        if(wantDefaults || ! this.isCodepageDefault())
        {
            writer.writePrimativeAsAttribute("codepage",
                                             this.getCodepage());
        }

        if(wantDefaults || ! this.isGlyphTableDefault())
        {
            writer.writePrimativeAsAttribute("glyphTable",
                                             this.getGlyphTable());
        }

        if(wantDefaults || ! this.isOutputFontDefault())
        {
            writer.writePrimativeAsAttribute("outputFont",
                                             this.getOutputFont());
        }

        if(wantDefaults || ! this.isOutputColorDefault())
        {
            writer.writePrimativeAsAttribute("outputColor",
                                             this.getOutputColor());
        }

        // Float.toString writes 1.5f as "1.5", a form parseRatio reads back.
        if(wantDefaults || ! this.isRatioDefault())
        {
            writer.writePrimativeAsAttribute("ratio",
                                             Float.toString(this.getRatio()));
        }

        if(wantDefaults || ! this.isDefaultCodepageIdZero())
        {
            writer.writePrimativeAsAttribute("defaultCodepageId",
                                             Integer.toString(this.getDefaultCodepageId()));
        }

        if(wantDefaults || ! this.isOverrideCodepageIdFalse())
        {
            // Concatenation gives "true" or "false", which BooleanParser is then given on read.
            writer.writePrimativeAsAttribute("overrideCodepageId",
                                             "" + this.isOverrideCodepageId());
        }

        // Base parms are written after this class's own, so they follow them in the attribute
        // order.
        super.writePrimatives(writer);
    }

    /**
     * Adds this handler's objects - if required - to
     * the writer.
     * <p>
     * The Afp parm handler will always write out the
     * objects - no default testing is done.
     * @param writer the output.
     * @exception IOException something went wrong.
     */
    @Override
	protected void writeObjects( IParmObjectWriter writer )
        throws IOException
    {
        // This flag is read but not used: objects are always written whatever the writer prefers.
        boolean wantDefaults = writer.wantsDefaultObjects();

        // all objects will always be written.
        super.writeObjects(writer);
    }

    /**
     * Returns true if is default information for this class's parms.
     * <p>
     * @return true if all parms are "default"
     * @see ParmHandler#isDefault()
     */
    @Override
	public boolean isDefault()
    {
        // Returns false on the first parm that differs from its default; only when all match does
        // the base class decide.
        if(! this.isCharsetDefault())
        {
            return false;
        }

        if(! this.isCodepageDefault())
        {
            return false;
        }

        if(! this.isGlyphTableDefault())
        {
            return false;
        }

        if(! this.isOutputFontDefault())
        {
            return false;
        }

        if(! this.isOutputColorDefault())
        {
            return false;
        }

        if(! this.isRatioDefault())
        {
            return false;
        }

        if(! this.isDefaultCodepageIdZero())
        {
            return false;
        }

        if(! this.isOverrideCodepageIdFalse())
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Compares another object for equality with this object.
     * <p>
     * @return equals or not
     */
    public boolean equals(Object object)
    {
        // Compares every parm field and then the base fields. String fields are compared with
        // equals, so a null field here would throw rather than return false.
        if(object == null)
        {
            return false;
        }

        if(! (object instanceof AfpCharsetMappingParmHandler))
        {
            return false;
        }


        AfpCharsetMappingParmHandler compare = (AfpCharsetMappingParmHandler)object;


        if(! this.charset.equals( compare.charset))
        {
            return false;
        }

        if(! this.codepage.equals( compare.codepage))
        {
            return false;
        }

        if(! this.glyphTable.equals( compare.glyphTable))
        {
            return false;
        }

        if(! this.outputFont.equals( compare.outputFont))
        {
            return false;
        }

        if(! this.outputColor.equals( compare.outputColor))
        {
            return false;
        }

        // Exact float comparison: 0.1f and a value parsed as "0.10" are equal, but two values that
        // differ only by rounding are not.
        if(this.ratio != compare.ratio)
        {
            return false;
        }

        if(this.defaultCodepageId != compare.defaultCodepageId)
        {
            return false;
        }

        if(this.overrideCodepageId != compare.overrideCodepageId)
        {
            return false;
        }

        return super.equals(object);
	}

    /**
     * Returns a description of this object.
     * <p>
     * @param indent the number of leading spaces for each line;
     *     <= 0 for no indentation.
     */
    @Override
	public String toReportString(int indent)
    {
        // A new buffer is used per call, so the returned text holds only this object's report.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Returns a description of this object, appended to a StringBuffer.
     * <p>
     * Appends each following line with a number of leading spaces (if the
     * incoming indent parm is > 0.)
     * <p>
     * Lines are in a name = value format.
     * @param indent the number of leading spaces for each line;
     *     (<= 0 means no indentation).
     */
    @Override
	public StringBuffer toReportString(int indent,
                                       StringBuffer str)
    {
        DebugContext dc = TO_STRING_DEBUG_CONTEXT;

        dc.entry();

        // Each line starts with indent spaces when indent is above zero.
        this.fillWithIndentation(str, indent);
        str.append("Charset = ");
        str.append( this.getCharset() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("Codepage = ");
        str.append( this.getCodepage() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("GlyphTable = ");
        str.append( this.getGlyphTable() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("OutputFont = ");
        str.append( this.getOutputFont() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("OutputColor = ");
        str.append( this.getOutputColor() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("Ratio = ");
        str.append( this.getRatio() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("DefaultCodepageId = ");
        str.append( this.getDefaultCodepageId() );
        str.append(LINE_SEPARATOR);

        this.fillWithIndentation(str, indent);
        str.append("OverrideCodepageId = ");
        // No separator follows the last line here, so the base class's first line is joined
        // directly onto this one.
        str.append( this.isOverrideCodepageId() );

        super.toReportString(indent, str);

        dc.exit();
        return str;
    }

    /**
     * Returns a duplicate of this AfpCharsetMappingParmHandler.
     * <p>
     * @throws CloneNotSupportedException if the classes don't support clone
     */
    @Override
	public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = CLONE_DEBUG_CONTEXT;

        dc.entry();

        // The copy is shallow: the string fields are shared, which is harmless since Java strings
        // cannot change.
        AfpCharsetMappingParmHandler copy =
            (AfpCharsetMappingParmHandler)super.clone();

        dc.exit();

        return copy;
    }

    //______________________________________________________________________
    //
    // getters and setters
    //______________________________________________________________________
    //

    /**
     * Returns the Charset parm.
     * <p>
     * "Charset"
     * @return "Charset" property's value.
     */
    public String getCharset()
    {
        DebugContext dc = GET_CHARSET_DEBUG_CONTEXT;

        dc.entry();

        String value = this.charset;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the Charset property with the specified value.
     * <p>
     * "Charset"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setCharset(String value)
        throws ParmException
    {
        DebugContext dc = SET_CHARSET_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.charset = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a Charset value; and if the value is
     * valid sets its property value.
     * <p>
     * "Charset"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseCharset(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_CHARSET_DEBUG_CONTEXT;

        dc.entry();

        this.setCharset(value);

        dc.exit();
    }

    /**
     * Returns true if Charset is it's default value.
     * <p>
     * "Charset"
     * @return True if Charset is it's default value.
     */
    private boolean isCharsetDefault()
    {
        return (this.charset.equals(""));
    }



    /**
     * Returns the Codepage parm.
     * <p>
     * "Codepage"
     * @return "Codepage" property's value.
     */
    public String getCodepage()
    {
        DebugContext dc = GET_CODEPAGE_DEBUG_CONTEXT;

        dc.entry();

        String value = this.codepage;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the Codepage property with the specified value.
     * <p>
     * "Codepage"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setCodepage(String value)
        throws ParmException
    {
        DebugContext dc = SET_CODEPAGE_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.codepage = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a Codepage value; and if the value is
     * valid sets its property value.
     * <p>
     * "Codepage"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseCodepage(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_CODEPAGE_DEBUG_CONTEXT;

        dc.entry();

        this.setCodepage(value);

        dc.exit();
    }

    /**
     * Returns true if Codepage is it's default value.
     * <p>
     * "Codepage"
     * @return True if Codepage is it's default value.
     */
    private boolean isCodepageDefault()
    {
        return (this.codepage.equals(""));
    }



    /**
     * Returns the GlyphTable parm.
     * <p>
     * "GlyphTable"
     * @return "GlyphTable" property's value.
     */
    public String getGlyphTable()
    {
        DebugContext dc = GET_GLYPH_TABLE_DEBUG_CONTEXT;

        dc.entry();

        String value = this.glyphTable;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the GlyphTable property with the specified value.
     * <p>
     * "GlyphTable"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setGlyphTable(String value)
        throws ParmException
    {
        DebugContext dc = SET_GLYPH_TABLE_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.glyphTable = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a GlyphTable value; and if the value is
     * valid sets its property value.
     * <p>
     * "GlyphTable"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseGlyphTable(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_GLYPH_TABLE_DEBUG_CONTEXT;

        dc.entry();

        this.setGlyphTable(value);

        dc.exit();
    }

    /**
     * Returns true if GlyphTable is it's default value.
     * <p>
     * "GlyphTable"
     * @return True if GlyphTable is it's default value.
     */
    private boolean isGlyphTableDefault()
    {
        return (this.glyphTable.equals(""));
    }



    /**
     * Returns the Output Font parm.
     * <p>
     * "Output Font"
     * @return "Output Font" property's value.
     */
    public String getOutputFont()
    {
        DebugContext dc = GET_OUTPUT_FONT_DEBUG_CONTEXT;

        dc.entry();

        String value = this.outputFont;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the OutputFont property with the specified value.
     * <p>
     * "OutputFont"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setOutputFont(String value)
        throws ParmException
    {
        DebugContext dc = SET_OUTPUT_FONT_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.outputFont = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a OutputFont value; and if the value is
     * valid sets its property value.
     * <p>
     * "OutputFont"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseOutputFont(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_OUTPUT_FONT_DEBUG_CONTEXT;

        dc.entry();

        this.setOutputFont(value);

        dc.exit();
    }

    /**
     * Returns true if OutputFont is it's default value.
     * <p>
     * "OutputFont"
     * @return True if OutputFont is it's default value.
     */
    private boolean isOutputFontDefault()
    {
        return (this.outputFont.equals(""));
    }



    /**
     * Returns the Output Color parm.
     * <p>
     * "Output Color"
     * @return "Output Color" property's value.
     */
    public String getOutputColor()
    {
        DebugContext dc = GET_OUTPUT_COLOR_DEBUG_CONTEXT;

        dc.entry();

        String value = this.outputColor;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the OutputColor property with the specified value.
     * <p>
     * "OutputColor"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setOutputColor(String value)
        throws ParmException
    {
        DebugContext dc = SET_OUTPUT_COLOR_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.outputColor = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a OutputColor value; and if the value is
     * valid sets its property value.
     * <p>
     * "OutputColor"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseOutputColor(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_OUTPUT_COLOR_DEBUG_CONTEXT;

        dc.entry();

        this.setOutputColor(value);

        dc.exit();
    }

    /**
     * Returns true if OutputColor is it's default value.
     * <p>
     * "OutputColor"
     * @return True if OutputColor is it's default value.
     */
    private boolean isOutputColorDefault()
    {
        return (this.outputColor.equals(""));
    }



    /**
     * Returns the ratio parm.
     * <p>
     * "ratio"
     * @return "ratio" property's value.
     */
    public float getRatio()
    {
        DebugContext dc = GET_RATIO_DEBUG_CONTEXT;

        dc.entry();

        float value = this.ratio;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the ratio property with the specified value.
     * <p>
     * "ratio"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setRatio(float value)
        throws ParmException
    {
        DebugContext dc = SET_RATIO_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // The lowest accepted ratio is 0.1; zero, negatives and NaN all fail this test and are
        // rejected, as NaN compares false.
        if(value >= 0.1)
        {
            // constraints okay.
        }
        else
        {
            // The message carries the rejected value and the minimum, so 0.05 is reported against
            // 0.1.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN,
                                                    "Ratio",
                                                    new Float(value),
                                                    new Float(0.1)));
        }

        this.ratio = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a ratio value; and if the value is
     * valid sets its property value.
     * <p>
     * "ratio"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseRatio(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_RATIO_DEBUG_CONTEXT;

        dc.entry();

        try
        {
            // Float.valueOf accepts forms such as "1.5", "2" and "1e0"; null or text that is not a
            // number raises an exception that is turned into ParmException.
            this.setRatio( Float.valueOf(value).floatValue() );
        }
        catch(NumberFormatException nfe)
        {
            // A parse failure is reported as INVALID_FLOAT with the raw text. A range failure is
            // thrown from setRatio instead, so the two cases give different messages.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT,
                                                    "Ratio",
                                                    value));
        }

        dc.exit();
    }

    /**
     * Returns true if ratio is it's default value.
     * <p>
     * "ratio"
     * @return True if ratio is it's default value.
     */
    private boolean isRatioDefault()
    {
        // Exact test against 1.0f, so "1", "1.0" and "1e0" all count as default and are left out
        // when written.
        return (this.ratio == 1.0f);
    }



    /**
     * Returns the DefaultCodepageId parm.
     * <p>
     * "DefaultCodepageId"
     * @return "DefaultCodepageId" property's value.
     */
    public int getDefaultCodepageId()
    {
        DebugContext dc = GET_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        int value = this.defaultCodepageId;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the DefaultCodepageId property with the specified value.
     * <p>
     * "DefaultCodepageId"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setDefaultCodepageId(int value)
        throws ParmException
    {
        DebugContext dc = SET_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // Zero is allowed and is the default; only negative ids are rejected.
        if(value >= 0)
        {
            // constraints okay.
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN,
                                                    "DefaultCodepageId",
                                                    new Integer(value),
                                                    new Integer(0)));
        }

        this.defaultCodepageId = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a DefaultCodepageId value; and if the value is
     * valid sets its property value.
     * <p>
     * "DefaultCodepageId"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseDefaultCodepageId(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_DEFAULT_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        try
        {
            // A non numeric value becomes INVALID_INT here, while a negative number passes parsing
            // and is then rejected by the setter as INVALID_MIN.
            this.setDefaultCodepageId( IntegerParser.parseInt(value) );
        }
        catch(NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "DefaultCodepageId",
                                                    value));
        }

        dc.exit();
    }

    /**
     * Returns true if DefaultCodepageId is it's default value.
     * <p>
     * "DefaultCodepageId"
     * @return True if DefaultCodepageId is it's default value.
     */
    private boolean isDefaultCodepageIdZero()
    {
        return (this.defaultCodepageId == 0);
    }



    /**
     * Returns the OverrideCodepageId parm.
     * <p>
     * "OverrideCodepageId"
     * @return "OverrideCodepageId" property's value.
     */
    public boolean isOverrideCodepageId()
    {
        DebugContext dc = GET_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        boolean value = this.overrideCodepageId;

        dc.exit(value);

        return value;
    }


    /**
     * Sets the OverrideCodepageId property with the specified value.
     * <p>
     * "OverrideCodepageId"
     * @param value the new value.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    public void setOverrideCodepageId(boolean value)
        throws ParmException
    {
        DebugContext dc = SET_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5,
                    "value = " + value);
        }

        // no test to complete...

        this.overrideCodepageId = value;

        dc.exit();
    }

    /**
     * Parses the specified String for a OverrideCodepageId value; and if the value is
     * valid sets its property value.
     * <p>
     * "OverrideCodepageId"
     * @param value A String.
     * @throws ParmException If the value does not follow all restraints
     *     listed in its PropertyInfo object for this parm.
     */
    private void parseOverrideCodepageId(String value)
        throws ParmException
    {
        DebugContext dc = PARSE_OVERRIDE_CODEPAGE_ID_DEBUG_CONTEXT;

        dc.entry();

        try
        {
            // A value BooleanParser cannot read is reported as INVALID_BOOLEAN with the raw text.
            this.setOverrideCodepageId( BooleanParser.parseBoolean(value) );
        }
        catch(NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "OverrideCodepageId",
                                                    value));
        }

        dc.exit();
    }

    /**
     * Returns true if OverrideCodepageId is it's default value.
     * <p>
     * "OverrideCodepageId"
     * @return True if OverrideCodepageId is it's default value.
     */
    private boolean isOverrideCodepageIdFalse()
    {
        return (this.overrideCodepageId == false);
    }



    //______________________________________________________________________
    //
    // General-purpose getters and setters
    //______________________________________________________________________
    //

   /**
    * Returns the value of a ParmHandler parm by it's internal name.
    * <p>
    * @return the value, or the base class's value if not matched here
    */
   @Override
	public Object getParmByName(String name)
   {
       // A null result means the name was not matched here and the base class is asked. Numbers
       // and the flag are returned as strings, for example a ratio of 1.5 as "1.5".
       Object value = null;

       if ( name.equalsIgnoreCase( "charset"))
       {
           value = this.charset;
       }

       else if ( name.equalsIgnoreCase( "codepage"))
       {
           value = this.codepage;
       }

       else if ( name.equalsIgnoreCase( "glyphTable"))
       {
           value = this.glyphTable;
       }

       else if ( name.equalsIgnoreCase( "outputFont"))
       {
           value = this.outputFont;
       }

       else if ( name.equalsIgnoreCase( "outputColor"))
       {
           value = this.outputColor;
       }

       else if ( name.equalsIgnoreCase( "ratio"))
       {
           value = this.ratio + "";
       }

       else if ( name.equalsIgnoreCase( "defaultCodepageId"))
       {
           value = this.defaultCodepageId + "";
       }

       else if ( name.equalsIgnoreCase( "overrideCodepageId"))
       {
           value = this.overrideCodepageId + "";
       }


       if(value == null)
       {
           value = super.getParmByName(name);
       }

       return value;
   }

   /**
    * Gets the Parm Info object for this parm handler.
    *
    * @returns The parm info object.
    */
    @Override
	public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

   /**
    * Gets the Parm Info object for the specified property.
    *
    * @returns The property info object; null if not found.
    */
    @Override
	public PropertyInfo getParmInfoByName(String name)
    {
        // Name matching ignores case, as in getParmByName; unmatched names go to the base class,
        // which may return null.
        PropertyInfo info = null;

        if ( name.equalsIgnoreCase( "charset"))
         {
             info = CHARSET;
         }

         else if ( name.equalsIgnoreCase( "codepage"))
         {
             info = CODEPAGE;
         }

         else if ( name.equalsIgnoreCase( "glyphTable"))
         {
             info = GLYPH_TABLE;
         }

         else if ( name.equalsIgnoreCase( "outputFont"))
         {
             info = OUTPUT_FONT;
         }

         else if ( name.equalsIgnoreCase( "outputColor"))
         {
             info = OUTPUT_COLOR;
         }

         else if ( name.equalsIgnoreCase( "ratio"))
         {
             info = RATIO;
         }

         else if ( name.equalsIgnoreCase( "defaultCodepageId"))
         {
             info = DEFAULT_CODEPAGE_ID;
         }

         else if ( name.equalsIgnoreCase( "overrideCodepageId"))
         {
             info = OVERRIDE_CODEPAGE_ID;
         }


        if(info == null)
        {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    /**
     * This handler is not a standard style.
     * <p>
     * @return returns false.
     */
     @Override
	public boolean isStandardStyle()
    {
        return false;
    }

    /**
     * Gets the ParmObject value of a DomParm of this parm handler by name.
     * <p>
     * The calling method will have no knowledge of the actual object
     * type, so will have to determine the parm object type.
     * <p>
     * @param name The internal name of the parm object.
     * @return the child parm object, null if not matched.
     */
    @Override
	public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler object = null;

        // This class has no child objects, so every lookup goes to the base class.
        if(object == null)
        {
            object = super.getParmObjectByName(name);
        }

        return object;
    }

    /**
     * Applies the ParmObject value to the appropriate DomParm of this
     * parm handler by name.
     * <p>
     * This implementation just passes the object on to the base class.
     * @param name The internal name of the parm to apply the child parm to.
     * @param parm The parm object to apply
     * @throws ParmException if this parm does not handle the parm
     */
    @Override
	public void applyParmObjectByName(String name, ParmHandler parm)
            throws ParmException
    {

        super.applyParmObjectByName(name, parm);
    }

    /**
     * This object parm default node information.
     * <p>
     * @return the default node name for this class.
     */
    @Override
	public String getParmDefaultNode()
    {
        // This default node name differs from NODE_NAME only in case; toWriter uses this one when
        // no node name is given.
        return ("AfpCharsetMapping");
    }

}
