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
 * ParmHandler mapping xml to AfpOutputFontParmHandler
 */
public abstract class AfpOutputFontParmHandler extends ParmHandler {
    /**
     * Property descriptors shared by every instance; they must be assigned before parmInfo is
     * built in the static block below.
     */
    static final PropertyInfo rasteredInfo;
    static final PropertyInfo afpFamilyNameInfo;
    static final PropertyInfo transtabInfo;


    //
    // These are the DebugContexts used in this file.
    //
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.clone");

    private static final DebugContext getRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.getRastered");
    private static final DebugContext setRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.setRastered");
    private static final DebugContext parseRasteredDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.parseRastered");

    private static final DebugContext getAfpFamilyNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.getAfpFamilyName");
    private static final DebugContext setAfpFamilyNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.setAfpFamilyName");
    private static final DebugContext parseAfpFamilyNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.parseAfpFamilyName");

    private static final DebugContext getTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.getTranstab");
    private static final DebugContext setTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.setTranstab");
    private static final DebugContext parseTranstabDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.AfpOutputFontParmHandler.parseTranstab");

    // Tag name for XML files.
    public static final String tagName = "afpoutputfont";
    /**
     * All attributes of the element are written on one line; applied to the writer before the
     * element is started.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    // Property values
    protected boolean rastered;
    protected String afpFamilyName;
    protected String transtab;

    // Info about this bean's properties
    public static final AfpOutputFontParmInfo parmInfo;
    static {
        String name;

        // The names given to the PropertyInfo objects match, ignoring case, the names accepted by
        // setParmByName, getParmByName and getParmInfoByName.
        name = "Rastered";
        String description = "Should the font be rastered ?";
        // Default "false" must agree with init() and with isRasteredDefault(), or default-skipping
        // on output and isDefault() would disagree with a fresh object.
        rasteredInfo =
                PropertyInfo.newBoolean(name, 0, "false", description);

        name = "AfpFamilyName";
        description = "The Afp Family whose name is in the AfpFamilyDefs.  This is not required if the font is rastered";
        // Empty-string default must agree with init() and isAfpFamilyNameDefault().
        afpFamilyNameInfo =
                PropertyInfo.newString(name, 0, "", description, StringTypeEnum.ANY);

        name = "Transtab";
        description = "The output translation table name";
        // Empty-string default must agree with init() and isTranstabDefault().
        transtabInfo =
                PropertyInfo.newString(name, 0, "", description, StringTypeEnum.ANY);

        // created after the property infos so that it can refer to them
        parmInfo = new AfpOutputFontParmInfo();
    }

    /**
     * Constructor - does nothing beyond calling the superclass
     * constructor and this object's {@link #init init} method.
     */
    public AfpOutputFontParmHandler () {
        // The superclass constructor runs before the field initializers here, so init() is called
        // again explicitly to set this class's defaults.
        super();
        init();
    }

    /**
     * Initialize the property values.
     */
    public void init() {
        DebugContext debug;
        debug = initDebug;
        debug.entry();

        // Superclass properties are reset first; this class's fields are then set to the same
        // defaults declared in the static PropertyInfo entries.
        super.init();

        rastered = false;
        afpFamilyName = "";
        transtab = "";

        debug.exit();
    }

    /**
     * Set a property by name to a value.
     *
     * @param name the name of the property.
     * @param value the value - a simple string. For some property types
     * there may be restrictions on what are valid strings - e.g., an
     * integer property must be represented by a valid integer.
     * @throws ParmException if the value is invalid for the property.
     */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext debug;
        debug = setParmByNameDebug;
        debug.entry();
        if (debug.isEnabled(5)) {
            debug.log(5, "name=" + name + " : value=" + value);
        }

        // Names are matched without regard to case, so "rastered" and "RASTERED" both set the
        // Rastered property; unknown names fall through to the superclass, which decides whether
        // they are errors.
        if (name.equalsIgnoreCase("Rastered")) {
            parseRastered(value);
        }
        else if (name.equalsIgnoreCase("AfpFamilyName")) {
            parseAfpFamilyName(value);
        }
        else if (name.equalsIgnoreCase("Transtab")) {
            parseTranstab(value);
        }
        else { // set from parent
            super.setParmByName(name, value);
        }

        debug.exit();
    }


    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName)
        throws IOException
    {
        String node;
        // A null or empty node name falls back to "AfpOutputFont" from getParmDefaultNode().
        if (nodeName != null && nodeName.length() != 0) {
            node = nodeName;
        }
        else {
            node = getParmDefaultNode();
        }


        // Tips must be set before startElement so they apply to this element's attributes.
        writer.setWritingTips(writingTips);
        if (includeClass) {
            // With includeClass the element also records the runtime class name, so a subclass
            // instance is written with its own class.
            writer.startElement(node, getClass().getName());
        }
        else {
            writer.startElement(node);
        }
        // output attribs and elements
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        {
            boolean wantDefaults = writer.wantsDefaults();

            // A property is written only when it differs from its default, unless the writer asks
            // for defaults; e.g. rastered=false and empty names produce no attributes at all.
            if (wantDefaults || !isRasteredDefault()) {

                writer.writePrimativeAsAttribute("rastered", "" + getRastered());
            }
            if (wantDefaults || !isAfpFamilyNameDefault()) {

                writer.writePrimativeAsAttribute("afpFamilyName", getAfpFamilyName());
            }
            if (wantDefaults || !isTranstabDefault()) {

                writer.writePrimativeAsAttribute("transtab", getTranstab());
            }

            // Superclass attributes follow this class's attributes on the same element.
            super.writePrimatives(writer);
        }
    }

    protected void writeObjects(IParmObjectWriter writer)throws IOException {
        {
            // The result is not used; this class has no object properties of its own.
            writer.wantsDefaultObjects();

            super.writeObjects(writer);
        }
    }




    /**
     * Determine whether this object is in the default state.
     */
    public boolean isDefault() {
        // Any property off its default makes the whole object non-default; only when all three
        // match is the superclass consulted.
        if (!isRasteredDefault()) {
            return false;
        }
        if (!isAfpFamilyNameDefault()) {
            return false;
        }
        if (!isTranstabDefault()) {
            return false;
        }
        return super.isDefault();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // instanceof accepts subclasses, so a subclass with equal fields can compare equal here;
        // the superclass check decides the rest.
        if (obj instanceof AfpOutputFontParmHandler == false) {
            return false;
        }

        AfpOutputFontParmHandler other = (AfpOutputFontParmHandler)obj;

        if (rastered != other.rastered) {
            return false;
        }
        // Assumes both string fields are non-null; init() sets them to "", but the setters accept
        // null and would make this throw NullPointerException.
        if (!afpFamilyName.equals(other.afpFamilyName)) {
            return false;
        }
        if (!transtab.equals(other.transtab)) {
            return false;
        }

        boolean equal = super.equals(obj);

        return equal;
    }


    /**
     * Generate a String report of this object's properties,
     * for use in toReportString implementations in subclasses.
     *
     * @param indentSize the number of blank spaces to prefix
     * each line of the generated String.
     */
    public String toReportString(int indentSize)  {
        StringBuffer buf = new StringBuffer();
        toReportString(indentSize, buf);
        return buf.toString();
    }

    /**
     * Generate a String representation of this object,
     * for use in toString implementations in subclasses.
     *
     * @param indentSize the number of blank spaces to prefix
     * each line of the generated String.
     * @param buf the buffer to which the result will be appended.
     */
    public StringBuffer toReportString(int indentSize, StringBuffer buf)  {
        DebugContext debug;
        debug = toStringDebug;
        debug.entry();

        fillWithIndentation(buf, indentSize);
        buf.append("Rastered");
        buf.append(" = ");
        buf.append(getRastered());
        buf.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buf, indentSize);
        buf.append("AfpFamilyName");
        buf.append(" = ");
        buf.append(getAfpFamilyName());
        buf.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buf, indentSize);
        buf.append("Transtab");
        buf.append(" = ");
        // No line separator is appended after Transtab, so the superclass output starts directly
        // after the value on the same line.
        buf.append(getTranstab());

        super.toReportString(indentSize, buf);

        debug.exit();
        return buf;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext debug;
        debug = cloneDebug;
        debug.entry();
        // Fields are copied by Object.clone semantics: the boolean by value and the two Strings as
        // shared references, which is sufficient since Strings are immutable.
        AfpOutputFontParmHandler clone = (AfpOutputFontParmHandler)super.clone();

        debug.exit();
        return clone;
    }

    /**
     * Get the Rastered property.
     */
    public boolean getRastered() {
        DebugContext debug;
        debug = getRasteredDebug;
        debug.entry();
        boolean value = this.rastered;
        debug.exit(value);
        return value;
    }

    /**
     * Set the Rastered property.
     */
    public void setRastered(boolean value) throws ParmException {
        DebugContext debug;
        debug = setRasteredDebug;
        debug.entry();
        if (debug.isEnabled(5)) {
            debug.log(5, "value = " + value);
        }

        this.rastered = value;

        debug.exit();
    }

    /**
     * Parse a string into the Rastered property.  This is
     * intended only for use by the setParmByName method.
     */
    private void parseRastered(String stringValue) throws ParmException
    {
        DebugContext debug;
        debug = parseRasteredDebug;
        debug.entry();

        try {
            // BooleanParser reports unparseable text by NumberFormatException, which is turned
            // into an INVALID_BOOLEAN ParmException naming the property and the bad text.
            boolean val = BooleanParser.parseBoolean(stringValue);
            setRastered(val);
        }
        catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                    "Rastered", stringValue));
        }

        debug.exit();
    }

    /**
     * Determine whether the Rastered property has its default value.
     */
    private boolean isRasteredDefault() {
        // Default for Rastered is false, so the default holds exactly when rastered is false.
        return ! rastered;
    }

    /**
     * Get the AfpFamilyName property.
     */
    public String getAfpFamilyName() {
        DebugContext debug;
        debug = getAfpFamilyNameDebug;
        debug.entry();
        String value = this.afpFamilyName;
        debug.exit(value);
        return value;
    }

    /**
     * Set the AfpFamilyName property.
     */
    public void setAfpFamilyName(String value) throws ParmException {
        DebugContext debug;
        debug = setAfpFamilyNameDebug;
        debug.entry();
        if (debug.isEnabled(5)) {
            debug.log(5, "value = " + value);
        }

        this.afpFamilyName = value;

        debug.exit();
    }

    /**
     * Parse a string into the AfpFamilyName property.  This is
     * intended only for use by the setParmByName method.
     */
    private void parseAfpFamilyName(String stringValue) throws ParmException
    {
        DebugContext debug;
        debug = parseAfpFamilyNameDebug;
        debug.entry();

        // Any string is accepted (StringTypeEnum.ANY); no validation happens here.
        setAfpFamilyName(stringValue);

        debug.exit();
    }

    /**
     * Determine whether the AfpFamilyName property has its default value.
     */
    private boolean isAfpFamilyNameDefault() {
        // Calling equals on the field throws NullPointerException if the field was set to null
        // through the setter.
        return (afpFamilyName.equals("")) ? true : false;
    }

    /**
     * Get the Transtab property.
     */
    public String getTranstab() {
        DebugContext debug;
        debug = getTranstabDebug;
        debug.entry();
        String value = this.transtab;
        debug.exit(value);
        return value;
    }

    /**
     * Set the Transtab property.
     */
    public void setTranstab(String value) throws ParmException {
        DebugContext debug;
        debug = setTranstabDebug;
        debug.entry();
        if (debug.isEnabled(5)) {
            debug.log(5, "value = " + value);
        }

        this.transtab = value;

        debug.exit();
    }

    /**
     * Parse a string into the Transtab property.  This is
     * intended only for use by the setParmByName method.
     */
    private void parseTranstab(String stringValue) throws ParmException
    {
        DebugContext debug;
        debug = parseTranstabDebug;
        debug.entry();

        setTranstab(stringValue);

        debug.exit();
    }

    /**
     * Determine whether the Transtab property has its default value.
     */
    private boolean isTranstabDefault() {
        return (transtab.equals("")) ? true : false;
    }



    /**
     * Get the value of a named property.
     */
    public Object getParmByName(String name) {
        Object result = null;
        if (name.equalsIgnoreCase("rastered")) {
            // The boolean is returned as the text "true" or "false", not as a Boolean.
            result = "" + rastered;
        }
        else if (name.equalsIgnoreCase("afpFamilyName")) {
            result = afpFamilyName;
        }
        else if (name.equalsIgnoreCase("transtab")) {
            result = transtab;
        }
        // A null result also occurs when the property itself holds null, in which case the
        // superclass is asked instead.
        if (result == null) {
            result = super.getParmByName(name);
        }
        return result;
    }

    /**
     * Return the parameter info for this class.
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Get the {@link PropertyInfo} for a named property.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo result = null;
        if (name.equalsIgnoreCase("rastered")) {
            result = rasteredInfo;
        }
        else if (name.equalsIgnoreCase("afpFamilyName")) {
            result = afpFamilyNameInfo;
        }
        else if (name.equalsIgnoreCase("transtab")) {
            result = transtabInfo;
        }
        if (result == null) {
            result = super.getParmInfoByName(name);
        }
        return result;
    }

    /**
     * Always false for this handler.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Get a ParmHandler for a named object property.
     * This handler has no object properties of its own and
     * defers to the superclass.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler result = null;

        // Always true here, because this class defines no object properties; every name goes to
        // the superclass.
        if (result == null) {
            result = super.getParmObjectByName(name);
        }
        return result;
    }

    /**
     * Set the object ParmHandler for a named object property.
     */
    public void applyParmObjectByName(String name, ParmHandler src)
        throws ParmException
    {
        super.applyParmObjectByName(name, src);
    }

    public String getParmDefaultNode() {
        // Used as the element name when toWriter gets no node name; differs in case from tagName
        // "afpoutputfont".
        return "AfpOutputFont";
    }
}
