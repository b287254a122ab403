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
 * Holds the font settings for PCL output: rastered flag, translation table, family id, symbol set,
 * style, weight and encoding file. Defaults are set in init and also hard-coded in each
 * isXxxDefault check, so a change to one default must be made in init, in the matching check and
 * in the PropertyInfo default string, or writing and equality will disagree.
 */
public abstract class PclOutputFontParmHandler extends ParmHandler {

    /**
     * The range of legal values for style and weight.
     */
    static final int MIN_LEGAL_STYLE_WEIGHT =  -7;
    /**
     * The range of legal values for style and weight.
     */
    static final int MAX_LEGAL_STYLE_WEIGHT = 7;
    

    /**
     * Reflected info for rastered property.
     */
    static final PropertyInfo rasteredInfo = 
        PropertyInfo.newBoolean(
                "Rastered", 
                0,
                "false",
                "Should the font be rastered ?");
    /**
     * Reflected info for transtab property.
     */
    static final PropertyInfo transtabInfo = 
         
        PropertyInfo.newString(
                "Transtab", 
                0,
                "",
                "The output translation table name", StringTypeEnum.ANY);
                
    /**
     * Reflected info for familyId property.
     */
    static final PropertyInfo familyIdInfo = 
        PropertyInfo.newString(
                "FamilyId", 
                0,
                "",
                
                "The numberic family id", StringTypeEnum.ANY);


    /**
     * Reflected info for symbolSet property.
     */
    static final PropertyInfo symbolSetInfo = 
        PropertyInfo.newString(
                "SymbolSet", 
                0,
                "19U",
                "The symbol set (19U) to use as the font's encoding", StringTypeEnum.ANY);
                
    /**
     * Reflected info for style property.
     */
    static final PropertyInfo styleInfo = 
        PropertyInfo.newInt("Style", 0, "0",
                            "The style of the font: 0 for normal, 1 for Italic");


    /**
     * Reflected info for weight property.
     */
    static final PropertyInfo weightInfo = 
        PropertyInfo.newInt("Weight", 0, "0",
                            "The weight of the font: 0 for normal, 3 for bold");

    /**
     * Reflected info for encodingfile property.
     */
    static final PropertyInfo encodingfileInfo = 
        PropertyInfo.newString(
                "Encodingfile", 
                0,
                "",
                
                "Optional encoding file", StringTypeEnum.ANY);
                

    // Logging debug context declarations
    // 
    private static final DebugContext initContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.init");

    /**
     * One debug context per method, so logging can be switched on per method by name.
     */
    private static final DebugContext setParmByNameContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setParmByName");

    private static final DebugContext writeXmlContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.writeXml");

    /**
     * The name ends in toString although it is entered by toReportString.
     */
    private static final DebugContext toReportContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.toString");

    private static final DebugContext cloneContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.clone");

    private static final DebugContext getRasteredContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getRastered");

    private static final DebugContext setRasteredContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setRastered");

    private static final DebugContext parseRasteredContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseRastered");


    private static final DebugContext getTranstabContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getTranstab");

    private static final DebugContext setTranstabContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setTranstab");

    private static final DebugContext parseTranstabContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseTranstab");


    private static final DebugContext getFamilyIdContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getFamilyId");

    private static final DebugContext setFamilyIdContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setFamilyId");

    private static final DebugContext parseFamilyIdContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseFamilyId");


    private static final DebugContext getSymbolSetContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getSymbolSet");

    private static final DebugContext setSymbolSetContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setSymbolSet");

    private static final DebugContext parseSymbolSetContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseSymbolSet");


    private static final DebugContext getStyleContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getStyle");

    private static final DebugContext setStyleContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setStyle");

    private static final DebugContext parseStyleContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseStyle");


    private static final DebugContext getWeightContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getWeight");

    private static final DebugContext setWeightContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setWeight");

    private static final DebugContext parseWeightContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseWeight");


    private static final DebugContext getEncodingfileContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.getEncodingfile");

    private static final DebugContext setEncodingfileContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.setEncodingfile");

    private static final DebugContext parseEncodingfileContext =
       Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PclOutputFontParmHandler.parseEncodingfile");


    /**
     * The tag name for this parm object if explictly named.
     */
    public static final String TAG = "pcloutputfont";

    /**
     * The default writingTips for text.
     */
    private static final WritingTips writingTips =
                       WritingTips.ATTS_ON_ONE_LINE;


    /**
     * The rastered instance variable.
     */
    protected boolean rastered;

    
    
    /**
     * The transtab instance variable.
     */
    protected String transtab;
    

        
    /**
     * The familyId instance variable.
     */
    protected String familyId;
    

    /**
     * The symbolSet instance variable.
     */
    protected String symbolSet;

    
    /**
     * The style instance variable.
     */
    protected int style;
    

    /**
     * The weight instance variable.
     */
    protected int weight;
    

        
    /**
     * The encodingfile instance variable.
     */
    protected String encodingfile;
    
    /**
     * The static PclOutputFontInfo for this class.
     */
    public static final PclOutputFontInfo parmInfo = 
        new PclOutputFontInfo();

    /**
     * Constructs this parm object.
     */
    public PclOutputFontParmHandler() {
        // init runs from the constructor, so a subclass override of init runs before that
        // subclass's own field initializers have been applied.
        init();
    }
    
    /**
     * Performs the initial setting for this parm object.
     */
    public void init() {
       PclOutputFontParmHandler.initContext.entry();

       // The superclass state is reset before this class's fields, so these defaults are the last
       // ones written.
       super.init();

       
        rastered = false;


        transtab = "";

        familyId = "";

        // The only non-empty string default; isSymbolSetDefault compares against this same "19U".
        symbolSet = "19U";

        style = 0;

        weight = 0;

        encodingfile = "";

       PclOutputFontParmHandler.initContext.exit();
    }

    /**
     * Sets the parm represented by the given name string to the given value.
     *
     * This method is used to support dynamic determination of parm
     * values. This method relies on the ParmXXXParser classes to do the
     * actual string-to-object parsing techniques.
     *
     * @param name
     * @param value
     * @throws ParmException if the given <code>name</code> is not known,
     *         or on any other parsing error.
     */
    public void setParmByName(String name, String value) 
                          throws ParmException {
        // The name is matched without regard to case, so "style", "Style" and "STYLE" all reach
        // parseStyle. A null name throws NullPointerException before any match, and an unknown
        // name is passed on to the superclass.
        PclOutputFontParmHandler.setParmByNameContext.entry();

        // The concatenation is built only when level 5 is enabled, which keeps the string work off
        // the normal path.
        if (PclOutputFontParmHandler.setParmByNameContext.isEnabled(5)) {
            PclOutputFontParmHandler.setParmByNameContext.log(
                     5, 
                     "name=" + name + " : value=" + value);
        }
        

        
        if (name.equalsIgnoreCase("Rastered")) {
            parseRastered(value);
        } else if (name.equalsIgnoreCase("Transtab")) {
            parseTranstab(value);
        } else if (name.equalsIgnoreCase("FamilyId")) {
            parseFamilyId(value);
        } else if (name.equalsIgnoreCase("SymbolSet")) {
            parseSymbolSet(value);
        } else if (name.equalsIgnoreCase("Style")) {
            parseStyle(value);
        } else if (name.equalsIgnoreCase("Weight")) {
            parseWeight(value);
        } else if (name.equalsIgnoreCase("Encodingfile")) {
            parseEncodingfile(value);
        } else {
           // Names this class does not own go to the superclass, which decides whether the name is
           // unknown.
           super.setParmByName(name, value);
        } 
        
        // Exit is not logged when a parse method throws, because there is no finally block.
        PclOutputFontParmHandler.setParmByNameContext.exit();
    }

    /**
     * Write the parm object out to the given writer.
     * 
     * @param writer The IParmObjectWriter to use.
     * @param withClass true to write the class name with the tag.
     * @param node the overridden tag name; null or empty for the
     *             default tag name.
     * @exception IOException on any write failure.
     */
    public void toWriter(IParmObjectWriter writer,
                         boolean withClass,
                         String node) 
                         throws IOException {
       String tag;

       // Null and empty both fall back to the default node "PclOutputFont", not to TAG.
       if ((node == null) || (node.length() == 0)) {
           tag = this.getParmDefaultNode();
       } else{
           tag = node;
       }

       // The writing tips are set before the element starts so that they apply to this element's
       // attributes.
       writer.setWritingTips(PclOutputFontParmHandler.writingTips);

       if (withClass) {
           writer.startElement(tag, this.getClass().getName());
       } else {
           writer.startElement(tag);
       }

       // Primitives go before objects because attributes must be written before any child element.
       writePrimatives(writer);
       writeObjects(writer);

       writer.endElement(tag);
    }

    /**
     * Write the primatives represented by this parm object.
     * 
     * @param writer The IParmObjectWriter to use.
     * @exception IOException on any write failure.
     */
    protected void writePrimatives(IParmObjectWriter writer) 
                         throws IOException {
        // When the writer asks for defaults every attribute is written; otherwise only values that
        // differ from their defaults are written. With the defaults from init, this class adds no
        // attributes.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || !isRasteredDefault()) {
            // Written as the string "true" or "false".
            writer.writePrimativeAsAttribute(
                "rastered",
                 isRastered() + "");
        }
        if (wantsDefaults || !isTranstabDefault()) {
            writer.writePrimativeAsAttribute(
                "transtab",
                 getTranstab());
        }
        if (wantsDefaults || !isFamilyIdDefault()) {
            writer.writePrimativeAsAttribute(
                "familyId",
                 getFamilyId());
        }
        if (wantsDefaults || !isSymbolSetDefault()) {
            writer.writePrimativeAsAttribute(
                "symbolSet",
                 getSymbolSet());
        }
        if (wantsDefaults || !isStyleDefault()) {
            writer.writePrimativeAsAttribute(
                "style",
                 Integer.toString(getStyle()));
        }
        if (wantsDefaults || !isWeightDefault()) {
            writer.writePrimativeAsAttribute(
                "weight",
                 Integer.toString(getWeight()));
        }
        if (wantsDefaults || !isEncodingfileDefault()) {
            writer.writePrimativeAsAttribute(
                "encodingfile",
                 getEncodingfile());
        }

        // The superclass attributes follow this class's attributes.
        super.writePrimatives(writer);
    }

    /**
     * Write the objects represented by this parm object.
     * 
     * @param writer The IParmObjectWriter to use.
     * @exception IOException on any write failure.
     */
    protected void writeObjects(IParmObjectWriter writer) 
                         throws IOException {
        // get the state of the writer
        //
        writer.wantsDefaultObjects();
        
        // write the children
        //
        super.writeObjects(writer);
    }


    /**
     * Returns a boolean indicating whether or not this parm object
     * is representative of all default values.
     * 
     * @return true if this parm object is representative of 
     *         all default values.
     */
    public boolean isDefault() {
        // Each field is tested in turn and the first non-default value ends the check; the object
        // counts as default only if the superclass agrees.
        if (!isRasteredDefault()) {
           return false;
        }
        if (!isTranstabDefault()) {
           return false;
        }
        if (!isFamilyIdDefault()) {
           return false;
        }
        if (!isSymbolSetDefault()) {
           return false;
        }
        if (!isStyleDefault()) {
           return false;
        }
        if (!isWeightDefault()) {
           return false;
        }
        if (!isEncodingfileDefault()) {
           return false;
        }
        return super.isDefault();
    }
    

    /**
     * Returns a boolean indicating if this parm object and the given object
     * are equivalent.
     * 
     * @param o The object to compare with.
     * @return true if this and o are equivalent. 
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Any subclass instance may compare equal to this class. The String fields are compared
        // with equals, so a field set to null through a setter gives a NullPointerException here.
        if (!(o instanceof PclOutputFontParmHandler)) {
            return false;
        }

        PclOutputFontParmHandler other = (PclOutputFontParmHandler)o;
        
        if (this.rastered != other.rastered) {
            return false;
        }
        if (!this.transtab.equals(other.transtab)) {
            return false;
        }
        if (!this.familyId.equals(other.familyId)) {
            return false;
        }
        if (!this.symbolSet.equals(other.symbolSet)) {
            return false;
        }
        if (this.style != other.style) {
            return false;
        }
        if (this.weight != other.weight) {
            return false;
        }
        if (!this.encodingfile.equals(other.encodingfile)) {
            return false;
        }

        // The superclass fields must also match.
        return super.equals(o);
    }


    /**
     * Write this object to a new buffer and return the result.
     * 
     * @param indent The indentation level to apply at the onset.
     * @return the String representation of this object.
     */
    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Write this object to the given buffer and return the result.
     * 
     * @param indent The indentation level to apply at the onset.
     * @param buffer The StringBuffer to use.
     * @return the StringBuffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer buffer) {
        PclOutputFontParmHandler.toReportContext.entry();

        
       // Each property goes on its own indented line. Encodingfile gets no line separator, so
       // whatever the superclass appends follows on the same line.
       fillWithIndentation(buffer, indent); buffer.append("Rastered = ");
       buffer.append(isRastered());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("Transtab = ");
       buffer.append(getTranstab());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("FamilyId = ");
       buffer.append(getFamilyId());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("SymbolSet = ");
       buffer.append(getSymbolSet());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("Style = ");
       buffer.append(getStyle());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("Weight = ");
       buffer.append(getWeight());
       buffer.append(LINE_SEPARATOR);
       fillWithIndentation(buffer, indent); buffer.append("Encodingfile = ");
       buffer.append(getEncodingfile());
        super.toReportString(indent, buffer);

        PclOutputFontParmHandler.toReportContext.exit();

        return buffer;
    }

    /**
     * Returns a clone of this parm object.
     *
     * @return A clone of this parm object.
     */
    public Object clone() throws CloneNotSupportedException {
        PclOutputFontParmHandler.cloneContext.entry();

        // A shallow copy is enough because every field is a primitive or an immutable String.
        PclOutputFontParmHandler obj =
            (PclOutputFontParmHandler)super.clone();

        
        PclOutputFontParmHandler.cloneContext.exit();
        
        return obj;
    }


    

    /**
     * Returns the current value of the 'rastered' instance variable.
     * 
     * @return the current value of the 'rastered' instance variable.
     */
    public boolean isRastered() {
        PclOutputFontParmHandler.getRasteredContext.entry();

        boolean value = rastered;

        PclOutputFontParmHandler.getRasteredContext.exit(value);
        return value;
    }

    /**
     * Sets the 'rastered' instance variable to the given boolean value.
     * 
     * @param value The new value for the 'rastered' 
     *              instance variable.
     */
    public void setRastered(boolean value)
                            throws ParmException {
        PclOutputFontParmHandler.setRasteredContext.entry();

        if (PclOutputFontParmHandler.setRasteredContext.isEnabled(5)) {
           PclOutputFontParmHandler.setRasteredContext.log(5, "value = " + value);
        }

        rastered = value;

        PclOutputFontParmHandler.setRasteredContext.exit();
    }
    
    /**
     * Sets the 'rastered' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'rastered' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseRastered(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseRasteredContext.entry();

        try {
            // A parse failure signalled by NumberFormatException is turned into an INVALID_BOOLEAN
            // ParmException that names the property and the rejected text.
            setRastered(BooleanParser.parseBoolean(value));
        } catch(NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "Rastered",
                                                    value));
        }
        
        PclOutputFontParmHandler.parseRasteredContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for rastered has the default value.
     * 
     * @return true if the instance variable for 'rastered' has 
     *              the default value.
     */
    private boolean isRasteredDefault() {
        // The default is false, so any true value makes this non-default.
        if (rastered != false) {
            return false;
        }
        return true;
    }
    

    /**
     * Returns the current value of the 'transtab' instance variable.
     * 
     * @return the current value of the 'transtab' instance variable.
     */
    public String getTranstab() {
        PclOutputFontParmHandler.getTranstabContext.entry();

        String value = transtab;

        PclOutputFontParmHandler.getTranstabContext.exit(value);
        return value;
    }

    /**
     * Sets the 'transtab' instance variable to the given String value.
     * 
     * @param value The new value for the 'transtab' 
     *              instance variable.
     */
    public void setTranstab(String value)
                            throws ParmException {
        PclOutputFontParmHandler.setTranstabContext.entry();

        if (PclOutputFontParmHandler.setTranstabContext.isEnabled(5)) {
           PclOutputFontParmHandler.setTranstabContext.log(5, "value = " + value);
        }

        // No check is made here, so any value, empty or null, is stored. A null value would later
        // fail in isTranstabDefault and equals.
        transtab = value;

        PclOutputFontParmHandler.setTranstabContext.exit();
    }
    
    /**
     * Sets the 'transtab' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'transtab' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseTranstab(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseTranstabContext.entry();

        // The string needs no conversion, so parsing just stores the value.
        setTranstab(value);
        
        PclOutputFontParmHandler.parseTranstabContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for transtab has the default value.
     * 
     * @return true if the instance variable for 'transtab' has 
     *              the default value.
     */
    private boolean isTranstabDefault() {
        
        
        // "" is the default set in init; any other value, whitespace included, is written out.
        if (!transtab.equals("")) {
            return false;
        }
        
        return true;
    }
    

    /**
     * Returns the current value of the 'familyId' instance variable.
     * 
     * @return the current value of the 'familyId' instance variable.
     */
    public String getFamilyId() {
        PclOutputFontParmHandler.getFamilyIdContext.entry();

        String value = familyId;

        PclOutputFontParmHandler.getFamilyIdContext.exit(value);
        return value;
    }

    /**
     * Sets the 'familyId' instance variable to the given String value.
     * 
     * @param value The new value for the 'familyId' 
     *              instance variable.
     */
    public void setFamilyId(String value)
                            throws ParmException {
        PclOutputFontParmHandler.setFamilyIdContext.entry();

        if (PclOutputFontParmHandler.setFamilyIdContext.isEnabled(5)) {
           PclOutputFontParmHandler.setFamilyIdContext.log(5, "value = " + value);
        }

        // The value is stored as given; the name says numeric but no number check is made.
        familyId = value;

        PclOutputFontParmHandler.setFamilyIdContext.exit();
    }
    
    /**
     * Sets the 'familyId' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'familyId' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseFamilyId(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseFamilyIdContext.entry();

        setFamilyId(value);
        
        PclOutputFontParmHandler.parseFamilyIdContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for familyId has the default value.
     * 
     * @return true if the instance variable for 'familyId' has 
     *              the default value.
     */
    private boolean isFamilyIdDefault() {
        
        
        if (!familyId.equals("")) {
            return false;
        }
        
        return true;
    }
    

    /**
     * Returns the current value of the 'symbolSet' instance variable.
     * 
     * @return the current value of the 'symbolSet' instance variable.
     */
    public String getSymbolSet() {
        PclOutputFontParmHandler.getSymbolSetContext.entry();

        String value = symbolSet;

        PclOutputFontParmHandler.getSymbolSetContext.exit(value);
        return value;
    }

    /**
     * Sets the 'symbolSet' instance variable to the given String value.
     * 
     * @param value The new value for the 'symbolSet' 
     *              instance variable.
     */
    public void setSymbolSet(String value)
                            throws ParmException {
        PclOutputFontParmHandler.setSymbolSetContext.entry();

        if (PclOutputFontParmHandler.setSymbolSetContext.isEnabled(5)) {
           PclOutputFontParmHandler.setSymbolSetContext.log(5, "value = " + value);
        }

        symbolSet = value;

        PclOutputFontParmHandler.setSymbolSetContext.exit();
    }
    
    /**
     * Sets the 'symbolSet' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'symbolSet' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseSymbolSet(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseSymbolSetContext.entry();

        setSymbolSet(value);
        
        PclOutputFontParmHandler.parseSymbolSetContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for symbolSet has the default value.
     * 
     * @return true if the instance variable for 'symbolSet' has 
     *              the default value.
     */
    private boolean isSymbolSetDefault() {
        
        
        // Only the exact, case-sensitive "19U" counts as default, so "19u" is written out.
        if (!symbolSet.equals("19U")) {
            return false;
        }
        
        return true;
    }
    

    /**
     * Returns the current value of the 'style' instance variable.
     * 
     * @return the current value of the 'style' instance variable.
     */
    public int getStyle() {
        PclOutputFontParmHandler.getStyleContext.entry();

        int value = style;

        PclOutputFontParmHandler.getStyleContext.exit(value);
        return value;
    }

    /**
     * Sets the 'style' instance variable to the given int value.
     * 
     * @param value The new value for the 'style' 
     *              instance variable.
     */
    public void setStyle(int value)
                            throws ParmException {
        PclOutputFontParmHandler.setStyleContext.entry();

        if (PclOutputFontParmHandler.setStyleContext.isEnabled(5)) {
           PclOutputFontParmHandler.setStyleContext.log(5, "value = " + value);
        }

        // The range is checked before the field is assigned, so a rejected value leaves the old
        // style in place. The limits are inclusive: -7 and 7 are accepted, 8 is not.
        if ((value < MIN_LEGAL_STYLE_WEIGHT) || (value > MAX_LEGAL_STYLE_WEIGHT)) {
           throw new ParmException(
                         new ParmMessage(ParmMessageID.INVALID_MINMAX, 
                                         "Style", 
                                         new Integer(value),
                                         new Integer(MIN_LEGAL_STYLE_WEIGHT),
                                         new Integer(MAX_LEGAL_STYLE_WEIGHT)));
        }
        
        style = value;

        PclOutputFontParmHandler.setStyleContext.exit();
    }
    
    /**
     * Sets the 'style' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'style' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseStyle(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseStyleContext.entry();

        try {
            // A ParmException for a value out of range passes through unchanged. Only a
            // NumberFormatException from the parse becomes INVALID_INT.
            setStyle(IntegerParser.parseInt(value));
        } catch(NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "Style",
                                                    value));

        }
        
        PclOutputFontParmHandler.parseStyleContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for style has the default value.
     * 
     * @return true if the instance variable for 'style' has 
     *              the default value.
     */
    private boolean isStyleDefault() {
        
        
        // Zero is the default set in init.
        if (style != 0) {
            return false;
        }
        
        return true;
    }
    

    /**
     * Returns the current value of the 'weight' instance variable.
     * 
     * @return the current value of the 'weight' instance variable.
     */
    public int getWeight() {
        PclOutputFontParmHandler.getWeightContext.entry();

        int value = weight;

        PclOutputFontParmHandler.getWeightContext.exit(value);
        return value;
    }

    /**
     * Sets the 'weight' instance variable to the given int value.
     * 
     * @param value The new value for the 'weight' 
     *              instance variable.
     */
    public void setWeight(int value)
                            throws ParmException {
        PclOutputFontParmHandler.setWeightContext.entry();

        if (PclOutputFontParmHandler.setWeightContext.isEnabled(5)) {
           PclOutputFontParmHandler.setWeightContext.log(5, "value = " + value);
        }

        // Same inclusive range of -7 to 7 as for style, and it is checked before the field
        // changes.
        if ((value < MIN_LEGAL_STYLE_WEIGHT) || (value > MAX_LEGAL_STYLE_WEIGHT)) {
           throw new ParmException(
                         new ParmMessage(ParmMessageID.INVALID_MINMAX, 
                                         "Weight", 
                                         new Integer(value),
                                         new Integer(MIN_LEGAL_STYLE_WEIGHT),
                                         new Integer(MAX_LEGAL_STYLE_WEIGHT)));
        }
        
        weight = value;

        PclOutputFontParmHandler.setWeightContext.exit();
    }
    
    /**
     * Sets the 'weight' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'weight' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseWeight(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseWeightContext.entry();

        try {
            // Non-numeric text becomes INVALID_INT; a number out of range keeps the INVALID_MINMAX
            // error thrown by setWeight.
            setWeight(IntegerParser.parseInt(value));
        } catch(NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                                                    "Weight",
                                                    value));

        }
        
        PclOutputFontParmHandler.parseWeightContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for weight has the default value.
     * 
     * @return true if the instance variable for 'weight' has 
     *              the default value.
     */
    private boolean isWeightDefault() {
        
        
        if (weight != 0) {
            return false;
        }
        
        return true;
    }
    

    /**
     * Returns the current value of the 'encodingfile' instance variable.
     * 
     * @return the current value of the 'encodingfile' instance variable.
     */
    public String getEncodingfile() {
        PclOutputFontParmHandler.getEncodingfileContext.entry();

        String value = encodingfile;

        PclOutputFontParmHandler.getEncodingfileContext.exit(value);
        return value;
    }

    /**
     * Sets the 'encodingfile' instance variable to the given String value.
     * 
     * @param value The new value for the 'encodingfile' 
     *              instance variable.
     */
    public void setEncodingfile(String value)
                            throws ParmException {
        PclOutputFontParmHandler.setEncodingfileContext.entry();

        if (PclOutputFontParmHandler.setEncodingfileContext.isEnabled(5)) {
           PclOutputFontParmHandler.setEncodingfileContext.log(5, "value = " + value);
        }

        // Stored without any check that the file exists.
        encodingfile = value;

        PclOutputFontParmHandler.setEncodingfileContext.exit();
    }
    
    /**
     * Sets the 'encodingfile' instance variable to the result of parsing
     * the given value.
     * 
     * @param value the String from which the 'encodingfile' instance variable
     *              may be set.
     * @exception ParmException on any parse failure.
     */
    private void parseEncodingfile(String value) 
                          throws ParmException {
        PclOutputFontParmHandler.parseEncodingfileContext.entry();

        setEncodingfile(value);
        
        PclOutputFontParmHandler.parseEncodingfileContext.exit();
    }
    
    /**
     * Returns a boolean indicating whether or not the instance variable
     * for encodingfile has the default value.
     * 
     * @return true if the instance variable for 'encodingfile' has 
     *              the default value.
     */
    private boolean isEncodingfileDefault() {
        
        
        if (!encodingfile.equals("")) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns the single parm represented by the given
     * name. 
     * 
     * @param name The String name for a parm property.
     * @return the Object representing the given parm name's  
     *         property value.
     */
    public Object getParmByName(String name) {
        // Values are returned as strings, with booleans and ints converted by concatenation. Null
        // marks an unmatched name; since no field here is null after init, only a real miss is
        // passed on to the superclass.
        Object obj = null;
        if (name.equalsIgnoreCase("rastered")) {
           obj = rastered + "";

        } else if (name.equalsIgnoreCase("transtab")) {
           obj = transtab;

        } else if (name.equalsIgnoreCase("familyId")) {
           obj = familyId;

        } else if (name.equalsIgnoreCase("symbolSet")) {
           obj = symbolSet;

        } else if (name.equalsIgnoreCase("style")) {
           obj = style + "";

        } else if (name.equalsIgnoreCase("weight")) {
           obj = weight + "";

        } else if (name.equalsIgnoreCase("encodingfile")) {
           obj = encodingfile;

        }
        if (obj == null) {
           obj = super.getParmByName(name);
        }
        return obj;
    }

    /**
     * Returns the non-dynamic IParmInfo applying to <b>this class</b>. 
     * 
     * @return the IParmInfo applying to <b>this class</b>.
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Returns the PropertyInfo describing the property indicated
     * by the given parm name.
     * 
     * @param parmName The parameter name of interest.
     * @return the PropertyInfo describing the property indicated.
     *         null is returned if the given parameter name
     *         is not known.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
       // Null here likewise stands for a name this class does not own. The names are matched
       // without regard to case, unlike the capitalised names in the PropertyInfo objects.
       PropertyInfo pInfo = null;

        if (parmName.equalsIgnoreCase("rastered")) {
           pInfo = rasteredInfo;

        } else if (parmName.equalsIgnoreCase("transtab")) {
           pInfo = transtabInfo;

        } else if (parmName.equalsIgnoreCase("familyId")) {
           pInfo = familyIdInfo;

        } else if (parmName.equalsIgnoreCase("symbolSet")) {
           pInfo = symbolSetInfo;

        } else if (parmName.equalsIgnoreCase("style")) {
           pInfo = styleInfo;

        } else if (parmName.equalsIgnoreCase("weight")) {
           pInfo = weightInfo;

        } else if (parmName.equalsIgnoreCase("encodingfile")) {
           pInfo = encodingfileInfo;

        }
        if (pInfo == null) {
           pInfo = super.getParmInfoByName(parmName);
        }
        return pInfo;
    }

    /**
     * Returns the flag indicating whether or not this parm object represents
     * a standard style object. When true, the name of the property
     * is used as a reference the standard styles list. In other words, when 
     * true, no other properties of this parm object other than the name of the
     * property is considered valid.
     * 
     * @return true when this parm object is the primary object under
     *         StandardStyles (properties in this object takes on the name of
     *         the standard style).
     */
    public boolean isStandardStyle() {
        // Always false, so every property here is used as given and never looked up as a standard
        // style.
        return false;
    }

    /**
     * Get the parm object represented by the given field name.
     * 
     * @param name The name of the field in which the parm object
     *             is located.
     * @return the ParmHandler (parm object) represented by the
     *         given name.  null is returned when a parm object
     *         is not represented by the given field.
     */
    public ParmHandler getParmObjectByName(String name) {
        // This class holds no child parm objects, so the lookup always falls through to the
        // superclass.
        ParmHandler obj = null;

        if (obj == null) {
           obj = super.getParmObjectByName(name);
        }
        return obj;
    }

    /**
     * Applies the given ParmHandler as the parm object represented 
     * by the given field name.
     * 
     * @param name The field name at which to apply the parm object.
     * @param obj  The parm object to apply.
     * @throws ParmException thrown whenever obj cannot be applied 
     *         as the parm represented by name.
     */
    public void applyParmObjectByName(String name, ParmHandler obj)
                     throws ParmException {
        super.applyParmObjectByName(name, obj);
    }

    /**
     * Returns the String representation of the default node name.
     * This value is used whenever this parm object is not explicitly
     * used as the root node of the xml document or when this 
     * parm object is used to override an existing parsed parm object.
     * Parm objects should be read first with the explicitly specified 
     * node name, then with the default node name.
     * 
     * @return the String representing the default node name of this parm 
     *         object (ie from reflected info). 
     */
    public String getParmDefaultNode() {
        // This differs in case from TAG ("pcloutputfont"); toWriter uses this name when no node is
        // given.
        return "PclOutputFont";
    }

}
