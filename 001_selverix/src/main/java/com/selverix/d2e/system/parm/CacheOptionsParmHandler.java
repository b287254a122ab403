package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract base for the cache options parameter node. It holds a hard size, a show-usage flag and
 * a cache scheme, each with a default that is left out of written output unless the writer asks
 * for defaults.
 */
abstract public class CacheOptionsParmHandler extends ParmHandler {
    // Primitives
    static final PropertyInfo hardSizeProperty = PropertyInfo.newInt(
            "HardSize", 0, "0",
            "The maximum number of entries to protect from Garbage Collenction.  This parameter is not applicable to cache types of NONE, SOFT or HARD.");
    /**
     * The default texts given here ("0", "false", "Hard") must stay in step with init() and the
     * is...Default() checks, or reports and written files will disagree about what counts as a
     * default.
     */
    static final PropertyInfo showUsageProperty = PropertyInfo.newBoolean(
            "ShowUsage", 0, "false",
            "If true, prints system cache statistics to the System Report");
    // The enum class is given by name
    static final PropertyInfo schemeProperty = PropertyInfo
            .newEnum("Scheme", 0,
                    new String[] { "None", "Soft", "SoftFifo", "SoftLru",
                            "SoftLruFifo", "Hard", },
                    "com.selverix.d2e.system.parm.SchemeEnum", "Hard",
                    "Cache scheme arranged in order of persistance.  None having no persistance to Hard having full persistance");

    // Debug variables
    private static final DebugContext initDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.toString");
    private static final DebugContext cloneDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.clone");
    private static final DebugContext getHardSizeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.getHardSize");
    private static final DebugContext setHardSizeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.setHardSize");
    private static final DebugContext parseHardSizeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.parseHardSize");
    private static final DebugContext getShowUsageDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.getShowUsage");
    private static final DebugContext setShowUsageDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.setShowUsage");
    private static final DebugContext parseShowUsageDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.parseShowUsage");
    private static final DebugContext getSchemeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.getScheme");
    private static final DebugContext setSchemeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.setScheme");
    private static final DebugContext parseSchemeDebug = Debug
            .getDC("com.selverix.d2e.system.parm.CacheOptionsParmHandler.parseScheme");

    /**
     * This lower-case name differs from the "CacheOptions" returned by getParmDefaultNode(), and
     * toWriter() falls back on the latter.
     */
    public static final String DEFAULT_NODE_NAME = "cacheoptions";

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // Status variables - Primatives
    protected int hardSize;
    protected boolean showUsage;
    /**
     * Held as an SchemeEnum value, parsed from its string form by SchemeEnum.parseString and written out through
     * toString().
     */
    protected SchemeEnum scheme;

    /**
     * ParmInfo describing this ParmHandler
     */
    public static final CacheOptionsParmInfo parmInfo = new CacheOptionsParmInfo();

    public CacheOptionsParmHandler() {
        // The constructor resets all fields through init(), so a subclass that overrides init()
        // runs before its own field initialisers.
        init();
    }

    public void init() {
        DebugContext dc = initDebug;
        dc.entry();
        super.init();

        // Initialize primatives
        this.hardSize = 0;
        this.showUsage = false;
        // HARD is the default scheme. isSchemeDefault() compares against the same constant, so
        // changing one means changing the other.
        this.scheme = SchemeEnum.HARD;

        dc.exit();
    }

    /**
     * Sets a parameter by name
     * 
     * @param name
     *            A String containing the parameter name.
     * @param value
     *            A String containing the parameter value.
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value="
                    + value);

        // Names match without regard to case, so "hardsize" and "HARDSIZE" both set the hard size.
        // Any name not listed here goes to the parent, which decides what an unknown name does.
        if (name.equalsIgnoreCase("HardSize")) {
            parseHardSize(value);
        } else if (name.equalsIgnoreCase("ShowUsage")) {
            parseShowUsage(value);
        } else if (name.equalsIgnoreCase("Scheme")) {
            parseScheme(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * Writes this ParmHandler to an IParmObjectWriter output stream in the form
     * of a parmfile
     * 
     * @param out
     *            An implementation of interface IParmObjectWriter
     * @param withClassAtts
     *            A boolean flag which, if true, indicates that class
     *            attributes, if any, should be written
     * @param nodeName
     *            The node text to be written. If this is null, the default for
     *            this class is used
     */
    public void toWriter(IParmObjectWriter out, boolean withClassAtts,
            String nodeName) throws IOException {
        // A null or empty node name both fall back to "CacheOptions".
        String node = ((nodeName == null) || (nodeName.length() == 0) ? getParmDefaultNode()
                : nodeName);

        out.setWritingTips(writingTips);

        if (withClassAtts) {
            // With class attributes the element also records the concrete class name, which can
            // matter when this is abstract and only subclasses are written.
            out.startElement(node, this.getClass().getName());
        } else {
            out.startElement(node);
        }

        // Primitives are written before objects, since the attributes must be written while the
        // element start is still open.
        writePrimatives(out);
        writeObjects(out);

        out.endElement(node);
    }

    protected void writePrimatives(IParmObjectWriter out) throws IOException {
        boolean wd = out.wantsDefaults();

        // HardSize
        if (wd || (!isHardSizeDefault())) {
            out.writePrimativeAsAttribute("hardSize", Integer
                    .toString(getHardSize()));
        }
        // ShowUsage
        if (wd || (!isShowUsageDefault())) {
            out.writePrimativeAsAttribute("showUsage", getShowUsage() + "");
        }
        // Scheme
        if (wd || (!isSchemeDefault())) {
            out.writePrimativeAsAttribute("scheme", getScheme().toString());
        }
        super.writePrimatives(out);
    }

    protected void writeObjects(IParmObjectWriter out) throws IOException {
        // The return value is ignored, so this call has no effect on which sub-objects the parent
        // writes.
        out.wantsDefaultObjects();
        super.writeObjects(out); // write out the sub-objects
    }

    /**
     * Tests whether or not this ParmHandler is in the default state.
     * 
     * @return A boolean indicating whether or not this ParmHandler is in the
     *         default state.
     */
    public boolean isDefault() {
        if (!isHardSizeDefault())
            return false;
        if (!isShowUsageDefault())
            return false;
        if (!isSchemeDefault())
            return false;
        // Returns true only if all three fields hold their defaults and the parent is also in its
        // default state.
        return super.isDefault();
    }

    /**
     * Returns a boolean indicating whether or not the two objects are
     * equivalent.
     * 
     * @param o
     *            The object to compare to this one.
     * @return A boolean indicating whether or not the supplied Object is
     *         equivalent to this Object.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof CacheOptionsParmHandler))
            return false;
        CacheOptionsParmHandler target = (CacheOptionsParmHandler) o;
        if (this.hardSize != target.hardSize)
            return false;
        if (this.showUsage != target.showUsage)
            return false;
        // Enum identity comparison; a null scheme equals only another null scheme.
        if (this.scheme != target.scheme)
            return false;
        return super.equals(o);
    }

    /**
     * Returns this ParmHandler written into a String as a report.
     * 
     * @return A String containing this ParmHandler written into a String as a
     *         report.
     */
    public String toReportString(int indLevel) {
        return toReportString(indLevel, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indLevel, StringBuffer out) {
        DebugContext dc = toStringDebug;
        dc.entry();
        fillWithIndentation(out, indLevel);
        out.append("HardSize = ");
        out.append(getHardSize());
        out.append(LINE_SEPARATOR);
        fillWithIndentation(out, indLevel);
        out.append("ShowUsage = ");
        out.append(getShowUsage());
        out.append(LINE_SEPARATOR);
        fillWithIndentation(out, indLevel);
        out.append("Scheme = ");
        // No line separator follows the scheme, so whatever the parent appends continues on the
        // same line.
        out.append(getScheme().toString());
        super.toReportString(indLevel, out);
        dc.exit();
        return out;
    }

    /**
     * Creates and returns a copy of this Object.
     * 
     * @return A copy of this Object
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();

        CacheOptionsParmHandler clone = null;

        // The three fields are primitives or enum references, so the parent's shallow clone copies
        // them fully.
        clone = (CacheOptionsParmHandler) super.clone();

        dc.exit();
        return clone;
    }

    /**
     * Returns the hard size.
     * 
     * @return The maximum number of entries to protect from garbage collection
     */
    public int getHardSize() {
        DebugContext dc = getHardSizeDebug;
        dc.entry();

        int value = this.hardSize;

        dc.exit(value);
        return value;
    }

    /**
     * Rejects negative values with an INVALID_MIN message whose minimum is 0. Zero itself is
     * allowed and is the default.
     */
    public void setHardSize(int value) throws ParmException {
        DebugContext dc = setHardSizeDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        // Validate the value here first and throw an exception
        if (value < 0)
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_MIN, "HardSize", new Integer(value),
                    new Integer(0)));
        this.hardSize = value;

        dc.exit();
    }

    private void parseHardSize(String value) throws ParmException {
        DebugContext dc = parseHardSizeDebug;
        dc.entry();

        try {
            // Any NumberFormatException from parsing becomes an INVALID_INT message. A range
            // failure from setHardSize passes up unchanged.
            setHardSize(IntegerParser.parseInt(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_INT, "HardSize", value));
        }
        dc.exit();
    }

    private boolean isHardSizeDefault() {
        boolean def = (this.hardSize == 0);
        return def;
    }

    /**
     * Returns whether cache statistics are shown.
     * 
     * @return A boolean indicating whether cache statistics are printed
     */
    public boolean getShowUsage() {
        DebugContext dc = getShowUsageDebug;
        dc.entry();

        boolean value = this.showUsage;

        dc.exit(value);
        return value;
    }

    public void setShowUsage(boolean value) throws ParmException {
        DebugContext dc = setShowUsageDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        this.showUsage = value;

        dc.exit();
    }

    private void parseShowUsage(String value) throws ParmException {
        DebugContext dc = parseShowUsageDebug;
        dc.entry();

        try {
            // Only NumberFormatException is translated into INVALID_BOOLEAN. Any other failure
            // from BooleanParser passes straight through.
            setShowUsage(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException ex) {
            throw new ParmException(new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN, "ShowUsage", value));
        }
        dc.exit();
    }

    private boolean isShowUsageDefault() {
        boolean def = !this.showUsage;
        return def;
    }

    /**
     * Returns the cache scheme.
     * 
     * @return The cache scheme
     */
    public SchemeEnum getScheme() {
        DebugContext dc = getSchemeDebug;
        dc.entry();

        SchemeEnum value = this.scheme;

        dc.exit(value);
        return value;
    }

    public void setScheme(SchemeEnum value) throws ParmException {
        DebugContext dc = setSchemeDebug;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        // No check is made here, so a null scheme can be stored, and writePrimatives and
        // getParmByName would then fail on toString().
        this.scheme = value;

        dc.exit();
    }

    private void parseScheme(String value) throws ParmException {
        DebugContext dc = parseSchemeDebug;
        dc.entry();

        // No conversion failure is caught here. What happens with an unknown scheme name depends
        // on SchemeEnum.parseString.
        setScheme(SchemeEnum.parseString(value));

        dc.exit();
    }

    private boolean isSchemeDefault() {
        boolean def = (this.scheme == SchemeEnum.HARD);
        return def;
    }

    /**
     * Returns the value for the parameter with the supplied name as a String.
     * 
     * @param name
     *            A String containing the parameter name.
     * @return A String containing the parameter value.
     */
    public Object getParmByName(String name) {
        Object value = null;

        // Getters return values as strings. Unknown names, and any known name whose value came out
        // null, are passed on to the parent.
        if (name.equalsIgnoreCase("hardSize")) {
            value = (this.hardSize + "");
        } else if (name.equalsIgnoreCase("showUsage")) {
            value = (this.showUsage + "");
        } else if (name.equalsIgnoreCase("scheme")) {
            value = (this.scheme.toString());
        }

        if (value == null) {
            value = super.getParmByName(name);
        }
        return value;
    }

    /**
     * Returns the IParmInfo object for this ParmHandler.
     * 
     * @return The IParmInfo object for this ParmHandler.
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Returns the IParmInfo object for the property with the supplied name.
     * 
     * @param name
     *            A String containing the name of the parm
     * @return IParmInfo The PropertyInfo object for the property with the
     *         supplied name
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        // Names map to the static PropertyInfo objects. An unmatched name is handed to the parent.
        if (name.equalsIgnoreCase("hardSize")) {
            info = hardSizeProperty;
        } else if (name.equalsIgnoreCase("showUsage")) {
            info = showUsageProperty;
        } else if (name.equalsIgnoreCase("scheme")) {
            info = schemeProperty;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Indicates whether a parm handler is using standard parm handler style.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Returns the ParmHandler by the specified name. If the name is not for
     * the extending class it delegates the request to the parent.
     * 
     * @param name
     *            The name of the parm to get
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parm = null;

        // parm is always null at this point, so every request goes to the parent.
        if (parm == null) {
            parm = super.getParmObjectByName(name);
        }
        return parm;
    }

    /**
     * Sets the known objects onto the ParmHandler with the specified name.
     * 
     * @param name
     *            The name of the parm to set
     * @param child
     *            The ParmHandler to set
     */
    public void applyParmObjectByName(String name, ParmHandler child)
            throws ParmException {
        super.applyParmObjectByName(name, child);
    }

    /**
     * Returns the default node text to be used for creating parm nodes.
     * 
     * @return The default node text to be used in a parm file.
     */
    public String getParmDefaultNode() {
        return "CacheOptions";
    }
}
