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
 * Handles the parameters that control whether the heap usage is checked
 * before new jobs are accepted.
 */
public abstract class CheckHeapUsageParmHandler extends ParmHandler {

//----------------------------------------------------------------------------
// Property Information
//----------------------------------------------------------------------------
    //   enabled - Specifies whether to check the heap usage to control job 
    //             submission.
    static final PropertyInfo enabledProperty =
        PropertyInfo.newBoolean(
            "Enabled",
            0,
            "false",
            "Specifies whether to check the heap usage to control job submission.");
    //   maxHeapPercent - The maximum percentage of the heap to use before 
    //             failing new jobs (percentage of HeapSize or value 
    //             specified by -Xmx). New jobs will not be queued while 
    //             the percentage of the heap used is greater than or equal to
    //             this value.
    static final PropertyInfo maxHeapPercentProperty =
        PropertyInfo.newInt(
            "MaxHeapPercent",
            0,
            "100",
            "The maximum percentage of the heap to use before failing "
                + "new jobs (percentage of HeapSize or value specified by "
                + "-Xmx). New jobs will not be queued while the percentage "
                + "of the heap used is greater than or equal to this value.");
    //   heapSize - The maximum Java heap size in megabytes (as specified by the
    //             -Xmx option). This value is unchecked if 
    //             Runtime.maxMemory() is present (JRE 1.4 and higher).
    static final PropertyInfo heapSizeProperty =
        PropertyInfo.newInt(
            "HeapSize",
            0,
            "32",
            "The maximum Java heap size in megabytes (as specified by the "
                + "-Xmx option). This value is unchecked if Runtime.maxMemory() "
                + "is present (JRE 1.4 and higher).");

//----------------------------------------------------------------------------
// Debugging Contexts
//----------------------------------------------------------------------------

    private static final DebugContext initDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.init");
    private static final DebugContext setParmByNameDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.setParmByName");
    private static final DebugContext writeXmlDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.writeXml");
    private static final DebugContext toStringDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.toString");
    private static final DebugContext cloneDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.clone");
    //   enabled
    private static final DebugContext getEnabledDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.getEnabled");
    private static final DebugContext setEnabledDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.setEnabled");
    private static final DebugContext parseEnabledDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.parseEnabled");
    //   maxHeapPercent
    private static final DebugContext getMaxHeapPercentDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.getMaxHeapPercent");
    private static final DebugContext setMaxHeapPercentDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.setMaxHeapPercent");
    private static final DebugContext parseMaxHeapPercentDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.parseMaxHeapPercent");
    //   heapSize
    private static final DebugContext getHeapSizeDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.getHeapSize");
    private static final DebugContext setHeapSizeDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.setHeapSize");
    private static final DebugContext parseHeapSizeDc =
        Debug.getDC("com.selverix.d2e.system.parm.CheckHeapUsageParmHandler.parseHeapSize");

//----------------------------------------------------------------------------
// Constants
//----------------------------------------------------------------------------

    public static final String HANDLER_NAME = "checkheapusage";
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

//----------------------------------------------------------------------------
// Variables
//----------------------------------------------------------------------------

    //   enabled - Specifies whether to check the heap usage to control job 
    //             submission.
    protected boolean enabled;
    //   maxHeapPercent - The maximum percentage of the heap to use before 
    //             failing new jobs (percentage of HeapSize or value 
    //             specified by -Xmx). New jobs will not be queued while 
    //             the percentage of the heap used is greater than or equal to
    //             this value.
    protected int maxHeapPercent;
    //   heapSize - The maximum Java heap size in megabytes (as specified by the
    //             -Xmx option). This value is unchecked if 
    //             Runtime.maxMemory() is present (JRE 1.4 and higher).
    protected int heapSize;

    public static final CheckHeapUsageParmInfo parmInfo = new CheckHeapUsageParmInfo();

//----------------------------------------------------------------------------
// Constructors
//----------------------------------------------------------------------------

    /**
     * Constructor for CheckHeapUsageParmHandler.
     */
    public CheckHeapUsageParmHandler() {
        // The constructor runs init() so a new handler starts with the same values that the
        // isXxxDefault() checks compare against. Subclasses that override init() are called here
        // before their own field initializers have run.
        init();
    }

//----------------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------------

    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init() {
        DebugContext dc = initDc;
        dc.entry();
        // The superclass resets first, so the three fields below win over anything it touches. The
        // values set here must match the "false", "100" and "32" defaults in the PropertyInfo
        // entries above and the literals in the isXxxDefault() methods. If they drift apart, a
        // fresh handler would report itself as non-default and write attributes it does not need.
        super.init();
        enabled = false;
        // The value 100 means the threshold is the whole heap. New jobs are held back only once
        // usage reaches 100 percent.
        maxHeapPercent = 100;
        // The value 32 is also the lowest value setHeapSize accepts, so the default sits exactly
        // on the minimum.
        heapSize = 32;
        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(String, String)
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(
                5,
                "name=" + name + " : value=" + value);
        }
        // Names are matched without regard to case, so "enabled", "ENABLED" and "Enabled" all
        // reach the same parser. Any name not matched here is passed to the superclass, which
        // decides whether it is known.
        if (name.equalsIgnoreCase("Enabled")) {
            parseEnabled(value);
        }
        else if (name.equalsIgnoreCase("MaxHeapPercent")) {
            parseMaxHeapPercent(value);
        }
        else if (name.equalsIgnoreCase("HeapSize")) {
            parseHeapSize(value);
        }
        else {
            // Unknown names are left to the superclass to accept or reject. This handler does not
            // swallow them.
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toWriter(IParmObjectWriter, boolean, String)
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName, String nodeName)
        throws IOException {
        String n;

        // A null or empty node name falls back to "CheckHeapUsage", so callers may pass either to
        // get the default element name.
        if (nodeName == null || nodeName.length() == 0) {
            n = getParmDefaultNode();
        }
        else {
            n = nodeName;
        }

        // The writing tips are set before startElement so that the attributes written below are
        // laid out one per line.
        writer.setWritingTips(writingTips);

        // With the class name recorded on the element, a reader can rebuild this concrete subclass
        // rather than only the abstract type.
        if (withClassName) {
            writer.startElement(n, this.getClass().getName());
        }
        else {
            writer.startElement(n);
        }

        // Primitives are written before objects and before endElement, because attributes have to
        // be emitted while the element is still open.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(n);

        return;

    }

    /**
     * @see com.selverix.framework.util.parmobject.IParmObject#writePrimatives(IParmObjectWriter)
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException {
        // An attribute is skipped when the writer does not ask for defaults and the field still
        // holds its default value. For example, with maxHeapPercent=100 and wantsDefaults() false,
        // no maxHeapPercent attribute is written.
        boolean writeDefaults = writer.wantsDefaults();
        if (writeDefaults || !isEnabledDefault()) {
            // Concatenating with "" turns the boolean into "true" or "false", the same text that
            // BooleanParser reads back in parseEnabled.
            writer.writePrimativeAsAttribute("enabled", this.getEnabled() + "");
        }
        if (writeDefaults || !isMaxHeapPercentDefault()) {
            writer.writePrimativeAsAttribute(
                "maxHeapPercent",
                Integer.toString(getMaxHeapPercent()));
        }
        if (writeDefaults || !isHeapSizeDefault()) {
            writer.writePrimativeAsAttribute(
                "heapSize",
                Integer.toString(getHeapSize()));
        }
        // The superclass attributes are written after this class's own, so they come last on the
        // element.
        super.writePrimatives(writer);
    }

    /**
     * @see com.selverix.framework.util.parmobject.IParmObject#writeObjects(IParmObjectWriter)
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // This handler has no object parameters of its own.
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault() {
        // The handler is default only if all three fields and the superclass state are default.
        // The first field that differs ends the check.
        if (!isEnabledDefault()) {
            return false;
        }
        if (!isMaxHeapPercentDefault()) {
            return false;
        }
        if (!isHeapSizeDefault()) {
            return false;
        }
        return super.isDefault();
    }
    /* (non-Javadoc)
     * @see com.selverix.framework.util.parmobject.IParmObject#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The instanceof test means any subclass of this handler can compare equal, provided the
        // fields and the superclass state match.
        if (!(o instanceof CheckHeapUsageParmHandler)) {
            return false;
        }
        CheckHeapUsageParmHandler o2 = (CheckHeapUsageParmHandler) o;

        if (this.enabled != o2.enabled) {
            return false;
        }
        if (this.maxHeapPercent != o2.maxHeapPercent) {
            return false;
        }
        if (this.heapSize != o2.heapSize) {
            return false;
        }
        // The superclass comparison runs only after the local primitives match, so the cheaper
        // checks come first.
        return super.equals(o);
    }
    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int)
     */
    public String toReportString(int indentLevel) {
        // A fresh buffer is created for each call, so a top-level report never shares text with an
        // earlier one.
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, StringBuffer)
     */
    public StringBuffer toReportString(
        int indentLevel,
        StringBuffer indentBuffer) {
        DebugContext dc = toStringDc;
        dc.entry();
        // Each line gets the same indent level. The HeapSize line has no trailing separator of its
        // own before the superclass output is appended.
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("Enabled = ");
        indentBuffer.append(getEnabled());
        indentBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("MaxHeapPercent = ");
        indentBuffer.append(getMaxHeapPercent());
        indentBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("HeapSize = ");
        indentBuffer.append(getHeapSize());
        super.toReportString(indentLevel, indentBuffer);
        dc.exit();
        return indentBuffer;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDc;
        dc.entry();
        // The three fields are primitives, so the shallow copy from super.clone() already
        // duplicates them and nothing more is copied here.
        CheckHeapUsageParmHandler o = (CheckHeapUsageParmHandler) super.clone();

        dc.exit();
        return o;
    }

    //   enabled
    /**
     * Specifies whether to check the heap usage to control job submission.
     *
     * @return boolean
     */
    public boolean getEnabled() {
        DebugContext dc = getEnabledDc;
        dc.entry();
        boolean returnValue = enabled;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the enabled
     *
     * @param value The value to set
     * @see #getEnabled()
     * @throws ParmException
     */
    public void setEnabled(boolean value) throws ParmException {
        DebugContext dc = setEnabledDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        this.enabled = value;
        dc.exit();
    }

    /**
     * Parses the enabled
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseEnabled(String value) throws ParmException {
        DebugContext dc = parseEnabledDc;
        dc.entry();
        try {
            // BooleanParser signals bad text with NumberFormatException. That exception is turned
            // into a ParmException carrying the property name and the raw value, so callers see a
            // parameter error instead.
            setEnabled(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN,
                    "Enabled",
                    value));
        }
        dc.exit();
    }

    /**
     * Whether enabled is set to the default
     *
     * @return <code>true</code> if enabled is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isEnabledDefault() {
        // The value false is the default, matching init() and the "false" default in
        // enabledProperty.
        return this.enabled == false;

    }
    //   maxHeapPercent
    /**
     * The maximum percentage of the heap to use before failing new
     * jobs (percentage of HeapSize or value specified by -Xmx). New
     * jobs will not be queued while the percentage of the heap used
     * is greater than or equal to this value.
     *
     * @return int
     */
    public int getMaxHeapPercent() {
        DebugContext dc = getMaxHeapPercentDc;
        dc.entry();
        int returnValue = maxHeapPercent;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the maxHeapPercent
     *
     * @param value The value to set
     * @see #getMaxHeapPercent()
     * @throws ParmException
     */
    public void setMaxHeapPercent(int value) throws ParmException {
        DebugContext dc = setMaxHeapPercentDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        // The accepted range is 0 to 100 inclusive. For example, 101 or -1 raises INVALID_MINMAX
        // and leaves the current value unchanged, because the assignment comes after the check.
        if (value < 0 || value > 100) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_MINMAX,
                    "MaxHeapPercent",
                    new Integer(value),
                    new Integer(0),
                    new Integer(100)));
        }
        this.maxHeapPercent = value;
        dc.exit();
    }

    /**
     * Parses the maxHeapPercent
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseMaxHeapPercent(String value) throws ParmException {
        DebugContext dc = parseMaxHeapPercentDc;
        dc.entry();
        try {
            // Parsing and range checking happen in separate steps. Text that is not a number
            // raises INVALID_INT here, while a number outside 0..100 raises INVALID_MINMAX from
            // setMaxHeapPercent, which passes through this catch block untouched.
            setMaxHeapPercent(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_INT,
                    "MaxHeapPercent",
                    value));
        }
        dc.exit();
    }

    /**
     * Whether maxHeapPercent is set to the default
     *
     * @return <code>true</code> if maxHeapPercent is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isMaxHeapPercentDefault() {
        // The value 100 is the default, matching init() and maxHeapPercentProperty.
        return this.maxHeapPercent == 100;

    }
    //   heapSize
    /**
     * The maximum Java heap size in megabytes (as specified by the -Xmx
     * option). This value is unchecked if Runtime.maxMemory() is
     * present (JRE 1.4 and higher).
     *
     * @return int
     */
    public int getHeapSize() {
        DebugContext dc = getHeapSizeDc;
        dc.entry();
        int returnValue = heapSize;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the heapSize
     *
     * @param value The value to set
     * @see #getHeapSize()
     * @throws ParmException
     */
    public void setHeapSize(int value) throws ParmException {
        DebugContext dc = setHeapSizeDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        // Only a lower bound is enforced. For example, 31 is rejected with INVALID_MIN, while 32
        // and anything larger is accepted, with no upper limit.
        if (value < 32) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_MIN,
                    "HeapSize",
                    new Integer(value),
                    new Integer(32)));
        }
        this.heapSize = value;
        dc.exit();
    }

    /**
     * Parses the heapSize
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseHeapSize(String value) throws ParmException {
        DebugContext dc = parseHeapSizeDc;
        dc.entry();
        try {
            // A non-numeric value gives INVALID_INT. A numeric value below 32 gives the
            // INVALID_MIN ParmException raised in setHeapSize.
            setHeapSize(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT, "HeapSize", value));
        }
        dc.exit();
    }

    /**
     * Whether heapSize is set to the default
     *
     * @return <code>true</code> if heapSize is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isHeapSizeDefault() {
        // The value 32 is the default and is also the minimum that setHeapSize allows.
        return this.heapSize == 32;

    }

    /**
     * Gets a parameter by name
     *
     * @param parmName The name of the parameter to retrieve
     * @return Object - <code>null</code> if the parmName did not match any 
     *      parameter of this object
     */
    public Object getParmByName(String parmName) {
        // Values come back as strings, the same form that setParmByName accepts, so a value read
        // here can be fed straight back in.
        Object result = null;
        if (parmName.equalsIgnoreCase("enabled")) {
            result = enabled + "";
        }
        else if (parmName.equalsIgnoreCase("maxHeapPercent")) {
            result = maxHeapPercent + "";
        }
        else if (parmName.equalsIgnoreCase("heapSize")) {
            result = heapSize + "";
        }
        // A null result means no local name matched, so the lookup falls through to the
        // superclass. That call may still return null.
        if (result == null) {
            result = super.getParmByName(parmName);
        }
        return result;
    }

    /**
     * Returns the IParmInfo for this object
     *
     * @return IParmInfo
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Will look for a PropertyInfo in its parmInfo. If none is
     * found, then returns the super's PropertyInfo
     *
     * @return PropertyInfo - <code>null</code> if no PropertyInfo
     *      is found in this or its super.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
        PropertyInfo result = null;
        if (parmName.equalsIgnoreCase("enabled")) {
            result = enabledProperty;
        }
        else if (parmName.equalsIgnoreCase("maxHeapPercent")) {
            result = maxHeapPercentProperty;
        }
        else if (parmName.equalsIgnoreCase("heapSize")) {
            result = heapSizeProperty;
        }
        // The lookup falls back to the superclass in the same way as getParmByName. These names
        // are compared without regard to case, like those in setParmByName.
        if (result == null) {
            result = super.getParmInfoByName(parmName);
        }
        return result;
    }
    /**
     * Returns whether the parms of this object should be 'written'
     * as a 'standard' parmObject.
     *
     * @return <code>true</code> if this object should be 'written'
     *      as a 'standard' parmObject.
     */
    public boolean isStandardStyle() {
        // Returning false means this object is not written as a standard parmObject, so toWriter's
        // element form above is used.
        return false;
    }

    /**
     * Gets the parameter object by name
     *
     * @param parmName The object's name, or it's key field's value if
     *      it is a collection 
     * @return ParmHandler - <code>null</code> if no object was found
     *      by that name
     */
    public ParmHandler getParmObjectByName(String parmName) {
        ParmHandler result = null;

        // This handler has no object parameters of its own, so every lookup is answered by the
        // superclass.
        if (result == null) {
            result = super.getParmObjectByName(parmName);
        }

        return result;
    }

    /**
     * Sets the object parameter by name
     *
     * @param parmName The name of the object being applied
     * @param p The object
     * @throws ParmException if there were problems setting the
     *      parameters, or adding the new object
     */
    public void applyParmObjectByName(String parmName, ParmHandler p)
        throws ParmException {
        super.applyParmObjectByName(parmName, p);
    }

    /**
     * Returns the name of the node to be used in writing this
     * object or one of its children as an XML element.
     *
     * @return String
     */
    public String getParmDefaultNode() {
        // This is the element name used by toWriter when no node name is given.
        return "CheckHeapUsage";
    }
}
