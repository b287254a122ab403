/*
 * Holds eight PDF output font parameters: a rastering flag, a translation table name, a typeface,
 * an encoding name, an encoding file, AFM and PFB file names, and a horizontal width scale. Text
 * values arrive by name through setParmByName, which sends each one to a parse method that
 * converts it and hands it to the typed setter, so the setter's validation covers both text and
 * typed input. toWriter writes the values back as attributes of one element, normally leaving out
 * those still at their defaults. Defaults are set in init() and are repeated in the PropertyInfo
 * descriptors and the isXDefault tests. Names this class does not know are passed to the
 * ParmHandler superclass.
 */
package com.selverix.d2e.transform.common.mfct.parm;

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
 * Abstract, so only subclasses are created; their constructors reach init() through this one, and
 * toWriter's class-name option records the concrete subclass's name.
 */
public abstract class PdfOutputFontParmHandler extends ParmHandler {

    /**
     * Descriptor returned by getParmInfoByName; its default text "false" matches init() and
     * isRasteredDefault(), so the three must change together.
     */
    static final PropertyInfo rasteredInfo =
            PropertyInfo.newBoolean("Rastered", 0, "false", "Should the font be rastered ?");
    static final PropertyInfo transtabInfo =
            PropertyInfo.newString("Transtab", 0, "", "The output translation table name", StringTypeEnum.ANY);
    /**
     * The description ties the typeface to rastering, but this class stores and writes each field
     * on its own without checking one against the other.
     */
    static final PropertyInfo typefaceInfo =
            PropertyInfo.newString("Typeface", 0, "", "The Pdf typeface name, this is not required if the font is rastered",
                    StringTypeEnum.ANY);
    /**
     * The "WinAnsiEncoding" default is repeated in init() and isEncodingDefault(); changing it in
     * only one place would make a freshly initialised handler look non-default and write an
     * encoding attribute.
     */
    static final PropertyInfo encodingInfo =
            PropertyInfo.newString("Encoding", 0, "WinAnsiEncoding",
                    "The encoding scheme to use", StringTypeEnum.ANY);
    static final PropertyInfo encodingfileInfo =
            PropertyInfo.newString("Encodingfile", 0, "", "Optional encoding file",
                    StringTypeEnum.ANY);
    static final PropertyInfo afmInfo =
            PropertyInfo.newString("Afm", 0, "", "The AFM file, required if the typeface is a non-base 14 font",
                    StringTypeEnum.ANY);
    static final PropertyInfo pfbInfo =
            PropertyInfo.newString("Pfb", 0, "", "The PFB file, required if the typeface is a non-base 14 font",
                    StringTypeEnum.ANY);
    /**
     * The "1.0" default mirrors init() and isHorizontalScaleFactorDefault(); the setter accepts
     * only values of zero or more.
     */
    static final PropertyInfo horizontalScaleFactorInfo =
            PropertyInfo.newFloat("HorizontalScaleFactor", 0, "1.0",
                    "Defines a value that condenses or expands the character widths "
                    + "of text produced by the PdfGenerator.  For example, a value "
                    + "of 0.8 will result in text that is 80% of its default width.");

    /**
     * One DebugContext per method, looked up once at class load under the full method name so
     * tracing can be switched on for each method separately; every method copies its own context
     * into a local variable.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.clone");
    private static final DebugContext getRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getRastered");
    private static final DebugContext setRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setRastered");
    private static final DebugContext parseRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseRastered");
    private static final DebugContext getTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getTranstab");
    private static final DebugContext setTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setTranstab");
    private static final DebugContext parseTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseTranstab");
    private static final DebugContext getTypefaceDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getTypeface");
    private static final DebugContext setTypefaceDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setTypeface");
    private static final DebugContext parseTypefaceDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseTypeface");
    private static final DebugContext getEncodingDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getEncoding");
    private static final DebugContext setEncodingDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setEncoding");
    private static final DebugContext parseEncodingDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseEncoding");
    private static final DebugContext getEncodingfileDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getEncodingfile");
    private static final DebugContext setEncodingfileDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setEncodingfile");
    private static final DebugContext parseEncodingfileDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseEncodingfile");
    private static final DebugContext getAfmDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getAfm");
    private static final DebugContext setAfmDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setAfm");
    private static final DebugContext parseAfmDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseAfm");
    private static final DebugContext getPfbDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getPfb");
    private static final DebugContext setPfbDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setPfb");
    private static final DebugContext parsePfbDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parsePfb");
    private static final DebugContext getHorizontalScaleFactorDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.getHorizontalScaleFactor");
    private static final DebugContext setHorizontalScaleFactorDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.setHorizontalScaleFactor");
    private static final DebugContext parseHorizontalScaleFactorDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfOutputFontParmHandler.parseHorizontalScaleFactor");

    public static final String NODE_NAME = "pdfoutputfont";

    /**
     * Handed to the writer at the start of each toWriter call so the element's attributes are laid
     * out on one line.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    /**
     * Protected, so subclasses can assign these directly; a direct assignment to
     * horizontalScaleFactor skips the setter's non-negative check.
     */
    protected boolean rastered;
    protected String transtab;
    protected String typeface;
    protected String encoding;
    protected String encodingfile;
    protected String afm;
    protected String pfb;
    protected float horizontalScaleFactor;
    
    /**
     * One shared description of the parameter set, returned by getParmInfo for every instance.
     */
    public static final PdfOutputFontParmInfo parmInfo = new PdfOutputFontParmInfo();
    
    /**
     * init() is public and can be overridden; a subclass override runs here, before the subclass's
     * own field initializers have run.
     */
    public PdfOutputFontParmHandler() {
        init();
    }
    
    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init() {
        // Resets every field to its default after the superclass reset. These values must equal
        // the descriptor defaults and the isXDefault tests; otherwise a fresh handler would not
        // report isDefault() and would write attributes even when the writer does not want
        // defaults.
        DebugContext dc = initDebug;
        dc.entry();

        // Superclass state is reset first, then this class's fields.
        super.init();
        rastered = false;
        transtab = "";
        typeface = "";
        encoding = "WinAnsiEncoding";
        encodingfile = "";
        afm = "";
        pfb = "";
        horizontalScaleFactor = 1.0f;
        
        dc.exit();
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(java.lang.String, java.lang.String)
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        // The isEnabled check keeps the log string from being built when level 5 tracing is off.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);

        // Names are compared without regard to case, so "rastered", "RASTERED" and "Rastered" all
        // reach parseRastered. That is also why the lower-case attribute names written by
        // writePrimatives match these branches.
        if (name.equalsIgnoreCase("Rastered")) {
            parseRastered(value);
        } else if (name.equalsIgnoreCase("Transtab")) {
            parseTranstab(value);
        } else if (name.equalsIgnoreCase("Typeface")) {
            parseTypeface(value);
        } else if (name.equalsIgnoreCase("Encoding")) {
            parseEncoding(value);
        } else if (name.equalsIgnoreCase("Encodingfile")) {
            parseEncodingfile(value);
        } else if (name.equalsIgnoreCase("Afm")) {
            parseAfm(value);
        } else if (name.equalsIgnoreCase("Pfb")) {
            parsePfb(value);
        } else if (name.equalsIgnoreCase("HorizontalScaleFactor")) {
            parseHorizontalScaleFactor(value);
        } else {
            // Any other name goes to the superclass, which handles the parameters it declares
            // itself.
            super.setParmByName(name, value); 
        }
        dc.exit();
    }

    /**
     * Emits one element holding this object's parameters. A null or empty node falls back to
     * getParmDefaultNode(); for example, toWriter(w, false, null) opens and closes an element
     * named "PdfOutputFont" holding only the non-default attributes.
     */
    public void toWriter(IParmObjectWriter writer,
                boolean withClassName,
                String node)
        throws IOException {
        
        String nodeName;
        if (node == null || node.length() == 0) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = node;
        }
        
        // The tips are set before the element is started so they govern how its attributes are
        // laid out.
        writer.setWritingTips(writingTips);
        if (withClassName) {
            // getClass() gives the runtime class, so the concrete subclass name is recorded rather
            // than this abstract one.
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        // Attributes are written before nested objects, and each step ends with the superclass's
        // own output, so this class's attributes come ahead of the superclass's.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }
    
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer)
                throws IOException {
        // An attribute is written when the writer wants defaults or the value differs from its
        // default. Example: with wantsDefaults() false, encoding "WinAnsiEncoding" and scale 0.8f,
        // only horizontalScaleFactor="0.8" is written of these two.
        boolean wantDefault = writer.wantsDefaults();
        if(wantDefault || !isRasteredDefault())
            writer.writePrimativeAsAttribute("rastered", getRastered() + "");
        if(wantDefault || !isTranstabDefault())
            writer.writePrimativeAsAttribute("transtab", getTranstab());
        if(wantDefault || !isTypefaceDefault())
            writer.writePrimativeAsAttribute("typeface", getTypeface());
        if(wantDefault || !isEncodingDefault())
            writer.writePrimativeAsAttribute("encoding", getEncoding());
        if(wantDefault || !isEncodingfileDefault())
            writer.writePrimativeAsAttribute("encodingfile", getEncodingfile());
        if(wantDefault || !isAfmDefault())
            writer.writePrimativeAsAttribute("afm", getAfm());
        if(wantDefault || !isPfbDefault())
            writer.writePrimativeAsAttribute("pfb", getPfb());
        // Float.toString gives text such as "0.8", which parseHorizontalScaleFactor can read back.
        if(wantDefault || !isHorizontalScaleFactorDefault())
            writer.writePrimativeAsAttribute("horizontalScaleFactor", Float.toString(getHorizontalScaleFactor()));
        super.writePrimatives(writer);
    }
    
    /**
     * This class holds no nested parameter objects, so only the superclass writes any.
     */
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws IOException {
        if (writer.wantsDefaultObjects()) {
        }
        super.writeObjects(writer);
    }
    
    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault() {
        // Returns false at the first non-default field; the result is true only when all eight
        // fields are at their defaults and the superclass also reports default.
        if(! isRasteredDefault()) return false;
        if(! isTranstabDefault()) return false;
        if(! isTypefaceDefault()) return false;
        if(! isEncodingDefault()) return false;
        if(! isEncodingfileDefault()) return false;
        if(! isAfmDefault()) return false;
        if(! isPfbDefault()) return false;
        if(! isHorizontalScaleFactorDefault()) return false;
        return super.isDefault();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // The instanceof test lets any two PdfOutputFontParmHandler subclasses compare equal when
        // their values match. Strings are compared by content, and the float with !=, so 0.0f and
        // -0.0f count as equal.
        if(obj == null) return false;
        if(!(obj instanceof PdfOutputFontParmHandler)) return false;
        PdfOutputFontParmHandler that = (PdfOutputFontParmHandler)obj;
        if (this.rastered != that.rastered) return false;
        if (!this.transtab.equals(that.transtab)) return false;
        if (!this.typeface.equals(that.typeface)) return false;
        if (!this.encoding.equals(that.encoding)) return false;
        if (!this.encodingfile.equals(that.encodingfile)) return false;
        if (!this.afm.equals(that.afm)) return false;
        if (!this.pfb.equals(that.pfb)) return false;
        if (this.horizontalScaleFactor != that.horizontalScaleFactor) return false;
        // After all eight fields match, the superclass decides the result from its own state.
        return super.equals(obj);
    }

    /**
     * Creates a string which shows all the parameters in the object.
     * @param indentLevel The amount to indent the string.  The String is
     * broken into lines and each line is indented according to indentLevel.
     */
    public String toReportString(int indentLevel) {
        // Starts from an empty buffer and returns its text.
        return toReportString(indentLevel, new StringBuffer()).toString();
    }
    
    /**
     * Creates a string which shows the parameters in the object.
     * @param indentLevel The amount to indent the string.  The string is
     * broken into lines and each line is indented according to indentLevel.
     * @param buff A StringBuffer upon which to append the report.
     * @return returns the StringBuffer buff to which the report string was
     * appended.
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer buff) {
        DebugContext dc = toStringDebug;
        dc.entry();
        
        // Each parameter takes one line: the indentation, then "Name = value", then the line
        // separator.
        fillWithIndentation(buff, indentLevel);
        buff.append("Rastered").append(" = ");
        buff.append(getRastered());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Transtab").append(" = ");
        buff.append(getTranstab());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Typeface").append(" = ");
        buff.append(getTypeface());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Encoding").append(" = ");
        buff.append(getEncoding());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Encodingfile").append(" = ");
        buff.append(getEncodingfile());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Afm").append(" = ");
        buff.append(getAfm());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("Pfb").append(" = ");
        buff.append(getPfb());
        buff.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buff, indentLevel);
        buff.append("HorizontalScaleFactor").append(" = ");
        // StringBuffer.append(float) produces the same text as Float.toString, for example "1.0".
        buff.append(getHorizontalScaleFactor());
        // The superclass appends its own parameters to the same buffer.
        super.toReportString(indentLevel, buff);

        dc.exit();
        return buff;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();

        // The cast depends on the superclass clone returning an object of this runtime class. No
        // field is deep-copied here, since every field is a primitive or an immutable String.
        PdfOutputFontParmHandler that = (PdfOutputFontParmHandler) super.clone();
        
        dc.exit();
        return that;
    }
    
    /*--------------------------------------------------
     * rastered parameter
     *--------------------------------------------------*/

    public boolean getRastered() {
        // The value is passed to exit so the trace shows what was returned.
        DebugContext dc = getRasteredDebug;
        dc.entry();
        boolean r = rastered;
        dc.exit(r);
        return r;
    }

    public void setRastered(boolean value) throws ParmException {
        DebugContext dc = setRasteredDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Any boolean is accepted; false is the default.
        rastered = value;
        
        dc.exit();
    }

    private void parseRastered(String value) throws ParmException {
        DebugContext dc = parseRasteredDebug;
        dc.entry();
        
        try {
            // BooleanParser converts the text. A NumberFormatException from it becomes
            // INVALID_BOOLEAN, carrying the parameter name and the raw text so the message shows
            // what was supplied.
            setRastered(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(
                    new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                    "Rastered",
                                    value));
        }

        dc.exit();
    }
    
    private boolean isRasteredDefault() {
        // The default is false, so only a true value counts as non-default and gets written.
        return !rastered;
    }
    
    /*--------------------------------------------------
     * transtab parameter
     *--------------------------------------------------*/

    public String getTranstab() {
        DebugContext dc = getTranstabDebug;
        dc.entry();
        String r = transtab;
        dc.exit(r);
        return r;
    }

    public void setTranstab(String value) throws ParmException {
        DebugContext dc = setTranstabDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Any string is stored as given; the empty string is the default.
        transtab = value;
        
        dc.exit();
    }

    private void parseTranstab(String value) throws ParmException {
        DebugContext dc = parseTranstabDebug;
        dc.entry();
        
        // String parameters need no conversion, so the parse step simply forwards to the setter.
        setTranstab(value);

        dc.exit();
    }
    
    private boolean isTranstabDefault() {
        // An empty table name counts as default and is written only when the writer wants
        // defaults.
        return transtab.equals("");
    }
    
    /*--------------------------------------------------
     * typeface parameter
     *--------------------------------------------------*/

    public String getTypeface() {
        DebugContext dc = getTypefaceDebug;
        dc.entry();
        String r = typeface;
        dc.exit(r);
        return r;
    }

    public void setTypeface(String value) throws ParmException {
        DebugContext dc = setTypefaceDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Stored as given; nothing here checks the name against known typefaces.
        typeface = value;
        
        dc.exit();
    }

    private void parseTypeface(String value) throws ParmException {
        DebugContext dc = parseTypefaceDebug;
        dc.entry();
        
        setTypeface(value);

        dc.exit();
    }
    
    private boolean isTypefaceDefault() {
        // An empty typeface is the default.
        return typeface.equals("");
    }
    
    /*--------------------------------------------------
     * encoding parameter
     *--------------------------------------------------*/

    public String getEncoding() {
        DebugContext dc = getEncodingDebug;
        dc.entry();
        String r = encoding;
        dc.exit(r);
        return r;
    }

    public void setEncoding(String value) throws ParmException {
        DebugContext dc = setEncodingDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Any encoding name is stored; no list of allowed values is checked here.
        encoding = value;
        
        dc.exit();
    }

    private void parseEncoding(String value) throws ParmException {
        DebugContext dc = parseEncodingDebug;
        dc.entry();
        
        setEncoding(value);

        dc.exit();
    }
    
    private boolean isEncodingDefault() {
        // The comparison is exact and case-sensitive, so "winansiencoding" counts as non-default
        // and is written out.
        return encoding.equals("WinAnsiEncoding");
    }
    
    /*--------------------------------------------------
     * encodingfile parameter
     *--------------------------------------------------*/

    public String getEncodingfile() {
        DebugContext dc = getEncodingfileDebug;
        dc.entry();
        String r = encodingfile;
        dc.exit(r);
        return r;
    }

    public void setEncodingfile(String value) throws ParmException {
        DebugContext dc = setEncodingfileDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Stored as given; the empty string means no encoding file.
        encodingfile = value;
        
        dc.exit();
    }

    private void parseEncodingfile(String value) throws ParmException {
        DebugContext dc = parseEncodingfileDebug;
        dc.entry();
        
        setEncodingfile(value);

        dc.exit();
    }
    
    private boolean isEncodingfileDefault() {
        // An empty encoding file name is the default.
        return encodingfile.equals("");
    }
    
    /*--------------------------------------------------
     * afm parameter
     *--------------------------------------------------*/

    public String getAfm() {
        DebugContext dc = getAfmDebug;
        dc.entry();
        String r = afm;
        dc.exit(r);
        return r;
    }

    public void setAfm(String value) throws ParmException {
        DebugContext dc = setAfmDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Stored as given; nothing here checks that the file exists.
        afm = value;
        
        dc.exit();
    }

    private void parseAfm(String value) throws ParmException {
        DebugContext dc = parseAfmDebug;
        dc.entry();
        
        setAfm(value);

        dc.exit();
    }
    
    private boolean isAfmDefault() {
        // An empty AFM file name is the default.
        return afm.equals("");
    }
    
    /*--------------------------------------------------
     * pfb parameter
     *--------------------------------------------------*/

    public String getPfb() {
        DebugContext dc = getPfbDebug;
        dc.entry();
        String r = pfb;
        dc.exit(r);
        return r;
    }

    public void setPfb(String value) throws ParmException {
        DebugContext dc = setPfbDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Stored as given; nothing here checks that the file exists.
        pfb = value;
        
        dc.exit();
    }

    private void parsePfb(String value) throws ParmException {
        DebugContext dc = parsePfbDebug;
        dc.entry();
        
        setPfb(value);

        dc.exit();
    }
    
    private boolean isPfbDefault() {
        // An empty PFB file name is the default.
        return pfb.equals("");
    }
    
    /*--------------------------------------------------
     * horizontalScaleFactor parameter
     *--------------------------------------------------*/

    public float getHorizontalScaleFactor() {
        DebugContext dc = getHorizontalScaleFactorDebug;
        dc.entry();
        float r = horizontalScaleFactor;
        dc.exit(r);
        return r;
    }

    public void setHorizontalScaleFactor(float value) throws ParmException {
        DebugContext dc = setHorizontalScaleFactorDebug;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
            
        // Zero is allowed. NaN fails the >= test, so parsing "NaN" is rejected here. Example:
        // -0.5f raises INVALID_MIN carrying -0.5 and the minimum 0.0, and the field keeps its old
        // value.
        if(value >= 0.0f) // validate
            horizontalScaleFactor = value;
        else
            throw new ParmException(
                    new ParmMessage(ParmMessageID.INVALID_MIN,
                            "HorizontalScaleFactor",
                            new Float(value),
                            new Float(0.0f)));
            
        dc.exit();
    }

    private void parseHorizontalScaleFactor(String value) throws ParmException {
        DebugContext dc = parseHorizontalScaleFactorDebug;
        dc.entry();
        
        try {
            // Float.valueOf ignores leading and trailing whitespace, so " 0.8 " gives 0.8f, while
            // "wide" raises NumberFormatException and becomes INVALID_FLOAT. A range error from
            // the setter is already a ParmException, so it passes through unchanged.
            setHorizontalScaleFactor(Float.valueOf(value).floatValue());
        } catch (NumberFormatException e) {
            throw new ParmException(
                    new ParmMessage(ParmMessageID.INVALID_FLOAT,
                                    "HorizontalScaleFactor",
                                    value));
        }

        dc.exit();
    }
    
    private boolean isHorizontalScaleFactorDefault() {
        // Exact float equality; "1", "1.0" and "1e0" all parse to 1.0f and count as default.
        return horizontalScaleFactor == 1.0f;
    }
    
    /**
     * Returns every local parameter as text, with the boolean and the float turned into strings by
     * concatenation, for example 0.8f becomes "0.8". A name that matches no branch leaves value
     * null, and the superclass is asked instead.
     */
    public Object getParmByName(String name) {
        Object value = null;

        if (name.equalsIgnoreCase("rastered")) {
            value = rastered + "";
        } else if (name.equalsIgnoreCase("transtab")) {
            value = transtab;
        } else if (name.equalsIgnoreCase("typeface")) {
            value = typeface;
        } else if (name.equalsIgnoreCase("encoding")) {
            value = encoding;
        } else if (name.equalsIgnoreCase("encodingfile")) {
            value = encodingfile;
        } else if (name.equalsIgnoreCase("afm")) {
            value = afm;
        } else if (name.equalsIgnoreCase("pfb")) {
            value = pfb;
        } else if (name.equalsIgnoreCase("horizontalScaleFactor")) {
            value = horizontalScaleFactor + "";
        }
        if (value == null)
            value = super.getParmByName(name);
        return value;
    }
    
    /**
     * The same static description is returned for every instance.
     */
    public IParmInfo getParmInfo() {return parmInfo;}
    
    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#getParmInfoByName(java.lang.String)
     */
    public PropertyInfo getParmInfoByName(String name) {
        // Returns the shared static descriptors, matching names without regard to case; names that
        // match nothing fall through to the superclass.
        PropertyInfo pInfo = null;
        if (name.equalsIgnoreCase("rastered")) {
            pInfo = rasteredInfo;
        } else if (name.equalsIgnoreCase("transtab")) {
            pInfo = transtabInfo;
        } else if (name.equalsIgnoreCase("typeface")) {
            pInfo = typefaceInfo;
        } else if (name.equalsIgnoreCase("encoding")) {
            pInfo = encodingInfo;
        } else if (name.equalsIgnoreCase("encodingfile")) {
            pInfo = encodingfileInfo;
        } else if (name.equalsIgnoreCase("afm")) {
            pInfo = afmInfo;
        } else if (name.equalsIgnoreCase("pfb")) {
            pInfo = pfbInfo;
        } else if (name.equalsIgnoreCase("horizontalScaleFactor")) {
            pInfo = horizontalScaleFactorInfo;
        }
        if (pInfo == null)
            pInfo = super.getParmInfoByName(name);
        return pInfo;
    }
    
    public boolean isStandardStyle() {
        // Fixed at false here; a subclass can override it.
        return false;
        }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
     */
    public ParmHandler getParmObjectByName(String name) {
        // This class declares no nested parameter objects, so every lookup goes to the superclass.
        ParmHandler value = null;

        if (value == null)
            value = super.getParmObjectByName(name);
        return value;
    }

    /* (non-Javadoc)
     * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String, com.selverix.d2e.parm.ParmHandler)
     */
    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {
        // With no nested parameter objects of its own, this class hands every name straight to the
        // superclass.
        super.applyParmObjectByName(name, value);
    }
    
    /**
     * Used by toWriter when the caller gives no node name.
     */
    public String getParmDefaultNode() { return "PdfOutputFont"; }

}
