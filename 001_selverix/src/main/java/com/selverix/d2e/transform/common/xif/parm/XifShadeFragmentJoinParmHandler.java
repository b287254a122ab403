/*
 * Holds two values, an on/off flag and a non-negative integer threshold, that control the joining
 * of shade fragments. It exposes them through string-based setting, attribute serialization, a
 * text report, equality and cloning. String input goes from setParmByName to parseEnabled or
 * parseThreshold and then to setEnabled or setThreshold, so text is converted first and
 * range-checked second, and failures come back as ParmException. init, which the constructor
 * calls, sets the defaults false and 0. isEnabledDefault and isThresholdDefault test for those
 * same values to decide which attributes writePrimatives may skip. It has no child objects, so the
 * object lookup and object write methods only pass through to the superclass.
 */
package com.selverix.d2e.transform.common.xif.parm;

/**
 * This is the 'ParmHandler' class for the 'XifShadeFragmentJoin' style.<br>
 * <p/>
 * Options to control the joining of shade fragments as they are added to a
 * XifPage.  Fragments are only joined if they are the same shade pattern and
 * make up a continuous shade box.<br>
 *
 */
public abstract class XifShadeFragmentJoinParmHandler extends com.selverix.d2e.parm.ParmHandler {

    // member-level info...
    static final com.selverix.d2e.parm.PropertyInfo ENABLED_INFO = com.selverix.d2e.parm.PropertyInfo.newBoolean("Enabled", 0, "false", "If true, enables the joining of two word fragments into a single XifTextElement");
    /**
     * The defaults written in these two entries, "false" and "0", match the values init assigns
     * and the values the isEnabledDefault and isThresholdDefault checks test. A change to one
     * default must be made in all three places.
     */
    static final com.selverix.d2e.parm.PropertyInfo THRESHOLD_INFO = com.selverix.d2e.parm.PropertyInfo.newInt("Threshold", 0, "0", "The number of Xif Units (72000 dpi) below which shade segments are joined. If set to 0, then shade segments are joined when the end point of shade segment is the beginning point of the next shade segment.");

    // debug contexts...
    private static final com.selverix.d2e.util.debug.DebugContext initDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.init");
    private static final com.selverix.d2e.util.debug.DebugContext setParmByNameDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.setParmByName");
    private static final com.selverix.d2e.util.debug.DebugContext writeXmlDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.writeXml");
    private static final com.selverix.d2e.util.debug.DebugContext toStringDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.toString");
    private static final com.selverix.d2e.util.debug.DebugContext cloneDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.clone");
    private static final com.selverix.d2e.util.debug.DebugContext getEnabledDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.getEnabled");
    private static final com.selverix.d2e.util.debug.DebugContext setEnabledDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.setEnabled");
    private static final com.selverix.d2e.util.debug.DebugContext parseEnabledDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.parseEnabled");
    private static final com.selverix.d2e.util.debug.DebugContext getThresholdDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.getThreshold");
    private static final com.selverix.d2e.util.debug.DebugContext setThresholdDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.setThreshold");
    private static final com.selverix.d2e.util.debug.DebugContext parseThresholdDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinParmHandler.parseThreshold");

    /**
     * toWriter sets these tips on the writer before it opens the element.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips writingTips = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    // property definitions...

    /**
     * the value of Enabled<br>
     * Parm names: enabled
     */
    protected boolean enabled;  // enabled

    /**
     * the value of Threshold<br>
     * Parm names: threshold
     */
    protected int threshold;  // threshold


    /**
     * The fields already hold false and 0 as Java primitive defaults. init assigns those same
     * values explicitly and also resets the superclass state.
     */
    public XifShadeFragmentJoinParmHandler() {
        super();
        this.init();
    }

    /**
     * Calls super.init first, then restores both values to their defaults. Calling init on a used
     * handler therefore clears earlier settings.
     */
    public void init() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.initDebugContext;
        debugContext.entry();
        super.init();
        this.enabled = false;
        this.threshold = 0;

        debugContext.exit();
    }

    /**
     * Matches names case-insensitively. For example, ("THRESHOLD", "25") goes to parseThreshold
     * and sets threshold to 25. Names other than the two are passed to the superclass, and parse
     * or range errors propagate as ParmException.
     */
    public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setParmByNameDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "name=" + name + " : value=" + value);
        if (name.equalsIgnoreCase("Enabled")) {
            this.parseEnabled(value);
        } else if (name.equalsIgnoreCase("Threshold")) {
            this.parseThreshold(value);
        } else {
            super.setParmByName(name, value);
        }
        debugContext.exit();
    }

    /**
     * A null or empty nodeName falls back to "XifShadeFragmentJoin". A root element also records
     * the runtime class name.
     */
    public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean isRoot, String nodeName) throws java.io.IOException {
        nodeName = (nodeName == null || nodeName.length() == 0) ? this.getParmDefaultNode() : nodeName;

        writer.setWritingTips(this.writingTips);
        if (isRoot)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        // Attributes are written first, then any nested objects, and the element is closed last.
        this.writePrimatives(writer);

        this.writeObjects(writer);

        writer.endElement(nodeName);
    }


    /**
     * Each value is written as a string attribute when the writer wants defaults or the value
     * differs from its default. For example, with enabled true, threshold 0 and defaults skipped,
     * only enabled="true" is written.
     */
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException {

        boolean wantsDefaults = writer.wantsDefaults();

        if (wantsDefaults || !this.isEnabledDefault())
            writer.writePrimativeAsAttribute("enabled", this.getEnabled() + "");
        if (wantsDefaults || !this.isThresholdDefault())
            writer.writePrimativeAsAttribute("threshold", Integer.toString(this.getThreshold()));

        // end our call hierarchy...
        super.writePrimatives(writer);
    }

    /**
     * Has no object-valued properties, so only the superclass contributes nested elements.
     */
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException {

        boolean wantsDefaults = writer.wantsDefaultObjects();


        // end our call hierarchy...
        super.writeObjects(writer);
    }


    /**
     * True only when enabled is false, threshold is 0 and the superclass also reports defaults.
     */
    public boolean isDefault() {
        if (!this.isEnabledDefault())
            return false;
        if (!this.isThresholdDefault())
            return false;
        return super.isDefault();
    }


    /**
     * Compares the two fields directly, not through their getters, so no debug tracing happens
     * here. The superclass then makes the final decision.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof XifShadeFragmentJoinParmHandler))
            return false;
        XifShadeFragmentJoinParmHandler that = (XifShadeFragmentJoinParmHandler) obj;


        if (this.enabled != that.enabled)
            return false;
        if (this.threshold != that.threshold)
            return false;

        return super.equals(obj);
    }

    public String toReportString(int indentation) {
        return (toReportString(indentation, new StringBuffer())).toString();
    }


    /**
     * The Enabled line ends with a line separator, and the Threshold line is followed directly by
     * the superclass output. At indentation 2 the lines read "  Enabled = false" and then "
     * Threshold = 0".
     */
    public StringBuffer toReportString(int indentation, java.lang.StringBuffer buffer) {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.toStringDebugContext;

        debugContext.entry();


        //property: Enabled
        this.fillWithIndentation(buffer, indentation);
        buffer.append("Enabled = ");
        buffer.append(this.getEnabled());
        buffer.append(LINE_SEPARATOR);


        //property: Threshold
        this.fillWithIndentation(buffer, indentation);
        buffer.append("Threshold = ");
        buffer.append(this.getThreshold());
        super.toReportString(indentation, buffer);

        debugContext.exit();

        return buffer;
    }

    /**
     * Has only primitive fields of its own, so nothing is added to the object that super.clone
     * returns.
     */
    public Object clone() throws CloneNotSupportedException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.cloneDebugContext;
        debugContext.entry();

        XifShadeFragmentJoinParmHandler that = (XifShadeFragmentJoinParmHandler) super.clone();

        debugContext.exit();

        return that;
    }


    /**
     * get the value of the 'Enabled' property.
     */
    public boolean getEnabled() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.getEnabledDebugContext;
        debugContext.entry();
        boolean value = this.enabled;
        debugContext.exit(value);
        return value;
    }

    /**
     * set the value of the 'Enabled' property.
     */
    public void setEnabled(boolean value) throws com.selverix.d2e.parm.ParmException {
        // Accepts either boolean value without any check. The value is logged at level 5 before it
        // is stored.
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setEnabledDebugContext;

        debugContext.entry();

        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + value);

        this.enabled = value;
        debugContext.exit();
    }


    /**
     * BooleanParser turns the text into a boolean. A NumberFormatException from it is rethrown as
     * ParmException with INVALID_BOOLEAN, the property name and the raw text, and the field is
     * left unchanged.
     */
    private void parseEnabled(String value) throws com.selverix.d2e.parm.ParmException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.parseEnabledDebugContext;
        debugContext.entry();

        try {
            this.setEnabled(com.selverix.d2e.parm.BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new com.selverix.d2e.parm.ParmException(new com.selverix.d2e.parm.ParmMessage(com.selverix.d2e.parm.ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
        }

        debugContext.exit();
    }


    /**
     * The default is false, so only a true value counts as a change.
     */
    private boolean isEnabledDefault() {
        return (!this.enabled);
    }


    /**
     * get the value of the 'Threshold' property.
     */
    public int getThreshold() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.getThresholdDebugContext;
        debugContext.entry();
        int value = this.threshold;
        debugContext.exit(value);
        return value;
    }

    /**
     * set the value of the 'Threshold' property; it must not be negative.
     */
    public void setThreshold(int value) throws com.selverix.d2e.parm.ParmException {
        // Rejects negative values before storing anything. For example, -5 raises ParmException
        // with INVALID_MIN, carrying -5 and the minimum 0, and the old threshold is kept. Zero and
        // any positive int are accepted.
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setThresholdDebugContext;

        debugContext.entry();

        if (debugContext.isEnabled(5))
            debugContext.log(5, "value = " + value);


        if (0 <= value) {

        } else {
            throw new com.selverix.d2e.parm.ParmException(new com.selverix.d2e.parm.ParmMessage(com.selverix.d2e.parm.ParmMessageID.INVALID_MIN, "Threshold", new Integer(value), new Integer(0)));
        }
        this.threshold = value;
        debugContext.exit();
    }


    /**
     * IntegerParser converts the text. Text it cannot parse, such as "abc", becomes INVALID_INT.
     * Text that parses to a negative number, such as "-3", reaches setThreshold, whose INVALID_MIN
     * error is not caught here because it is not a NumberFormatException.
     */
    private void parseThreshold(String value) throws com.selverix.d2e.parm.ParmException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.parseThresholdDebugContext;
        debugContext.entry();

        try {
            this.setThreshold(com.selverix.d2e.parm.IntegerParser.parseInt(value));
        } catch (NumberFormatException e) {
            throw new com.selverix.d2e.parm.ParmException(new com.selverix.d2e.parm.ParmMessage(com.selverix.d2e.parm.ParmMessageID.INVALID_INT, "Threshold", value));
        }

        debugContext.exit();
    }


    /**
     * The default is 0, so any positive threshold counts as a change.
     */
    private boolean isThresholdDefault() {
        return (this.threshold == 0);
    }


    /**
     * Returns both values as strings, for example "true" or "25". For these two names the result
     * is never null, so the superclass is asked only about other names.
     */
    public Object getParmByName(String name) {
        Object returnValue = null;
        if (name.equalsIgnoreCase("enabled")) {
            returnValue = (this.enabled) + "";
        } else if (name.equalsIgnoreCase("threshold")) {
            returnValue = (this.threshold) + "";
        }
        if (returnValue == null)
            returnValue = super.getParmByName(name);
        return returnValue;
    }

    public com.selverix.d2e.parm.IParmInfo getParmInfo() {
        return this.PARM_INFO;
    }

    /**
     * Returns the static metadata entry for either name, matched case-insensitively. Other names
     * fall back to the superclass.
     */
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name) {
        com.selverix.d2e.parm.PropertyInfo returnValue = null;
        if (name.equalsIgnoreCase("enabled")) {
            returnValue = this.ENABLED_INFO;
        } else if (name.equalsIgnoreCase("threshold")) {
            returnValue = this.THRESHOLD_INFO;
        }

        if (returnValue == null)
            returnValue = super.getParmInfoByName(name);
        return returnValue;
    }

    public boolean isStandardStyle() {
        return true;
    }

    /**
     * With no object properties, returnValue is still null at the check, so every lookup goes to
     * the superclass.
     */
    public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name) {
        com.selverix.d2e.parm.ParmHandler returnValue = null;
        if (returnValue == null)
            returnValue = super.getParmObjectByName(name);
        return returnValue;
    }

    /**
     * Has no object properties to set, so every name is handled by the superclass.
     */
    public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler newParent) throws com.selverix.d2e.parm.ParmException {
        super.applyParmObjectByName(name, newParent);
    }


    /**
     * A single instance shared by all handlers of this kind. Its property list is ENABLED_INFO
     * followed by THRESHOLD_INFO.
     */
    public final static com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinInfo PARM_INFO = new com.selverix.d2e.transform.common.xif.parm.XifShadeFragmentJoinInfo();

    /**
     * toWriter uses this as the element name when it is given no name.
     */
    public String getParmDefaultNode() {
        return "XifShadeFragmentJoin";
    }
}
