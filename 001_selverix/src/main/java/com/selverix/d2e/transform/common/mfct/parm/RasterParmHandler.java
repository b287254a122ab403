/*
 * Holds one integer setting, "In", documented as an input Unicode value, and ties it to the parm
 * framework. Text arrives through setParmByName and parseIn, which converts it with IntegerParser
 * and hands it to setIn, whose inclusive 0 to 65536 range check guards every assignment made
 * through the setters. Zero, set by init(), is the default state, and writePrimatives omits the
 * "in" attribute for it unless the writer wants defaults. getParmByName returns the value as a
 * decimal string, and there are no child objects, so the object lookups only delegate to the base
 * handler.
 */
package com.selverix.d2e.transform.common.mfct.parm;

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
 * Parm handler holding a raster's input Unicode value.
 */

public abstract class RasterParmHandler extends ParmHandler {

    /**
     * Integer descriptor with default text "0", matching the value init() assigns.
     */
    static final PropertyInfo inInfo = PropertyInfo.newInt("In", 0, "0", "The input Unicode value");

    /**
     * Per-method debug contexts; setParmByName and setIn log their input only when level 5 is
     * enabled.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.clone");
    private static final DebugContext getInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.getIn");
    private static final DebugContext setInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.setIn");
    private static final DebugContext parseInDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.RasterParmHandler.parseIn");

    public final static String TYPE_NAME = "raster";

    // specialize default writingtips for this object
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    // fields
    protected int inValue;

    public static final RasterParmInfo INFO = new RasterParmInfo();

    /**
     * init() sets inValue to 0, so a new handler starts in the default state.
     */
    public RasterParmHandler() {
        super();
        init();
    }

    public void init() {
        DebugContext dc = initDebug;
        dc.entry();

        super.init();
        inValue = 0;

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Case-insensitive match, so "in" and "IN" both parse and range-check the value; other
        // names go to the base.
        if (name.equalsIgnoreCase("In")) {
            parseIn(value);
        } else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * A null or empty node name falls back to "Raster". Tips are set before the element opens, and
     * attributes are written before children.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException {

        if (nodeName == null || nodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(writingTips);

        // write opening object element (different depending on if class-hinting is wanted)
        if (writeClassName) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        // write primitive attributes first
        writePrimatives(writer);
        // then write child objects
        writeObjects(writer);

        // write closing object element
        writer.endElement(nodeName);
    }

    /** Write the primative attributes using the parm object writer.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // Example: inValue 65 writes in="65", while inValue 0 writes nothing unless the writer
        // wants defaults.
        if (writer.wantsDefaults() || !isInZero()) {
            writer.writePrimativeAsAttribute("in", Integer.toString(getIn()));
        }
        super.writePrimatives(writer);
    }

    /** Write the object elements using the parm object writer.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {

        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    public boolean isDefault() {
        // Any non-zero value makes the handler non-default.
        if (!isInZero()) {
            return false;
        }
        return super.isDefault();
    }

    /** Compares objects passed by value.
     *  An Object is equal to another if it is an instance of this class
     *  and they have the same values in all their primitive attributes.
     *  Object attributes are compared using equals()
     **/
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof RasterParmHandler)) {
            return false;
        }
        RasterParmHandler otherParm = (RasterParmHandler)object;
        // Plain int comparison, after which the base state must match too.
        if (!(inValue == otherParm.inValue)) {
            return false;
        }
        return super.equals(object);
    }

    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer() ).toString();
    }

    /**
     * Writes "In = " followed by the decimal value at the given indent, then the base report in
     * the same buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer s) {
        DebugContext dc = toStringDebug;
        dc.entry();

        fillWithIndentation(s, indent);
        s.append("In = ");
        s.append(getIn());

        super.toReportString(indent, s);

        dc.exit();
        return s;
    }

    /**
     * Only the base copy is made; the one field of this class is a primitive int, so there is
     * nothing to deep-copy.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();
        RasterParmHandler copy =
                (RasterParmHandler)super.clone();

        dc.exit();
        return copy;
    }

    /** In
     */
    public int getIn() {
        DebugContext dc = getInDebug;
        dc.entry();
        int retVal = inValue;
        dc.exit(retVal);
        return retVal;
    }

    /** In
     */
    public void setIn(int value) throws ParmException {

        DebugContext dc = setInDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // Both bounds are inclusive: 0 and 65536 are accepted. -1 or 65537 throw an INVALID_MINMAX
        // ParmException carrying the property name, the value and both bounds, and inValue keeps
        // its old value.
        if (value >= 0 && value <= 65536) {
        } else {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "In",new Integer(value),new Integer(0),new Integer(65536)));
        }
        inValue = value;

        dc.exit();
    }

    /**
     * Two distinct failures: text that IntegerParser cannot read becomes an INVALID_INT
     * ParmException with the raw input, and a readable number outside the range is rejected by
     * setIn.
     */
    private void parseIn(String input) throws ParmException {

        DebugContext dc = parseInDebug;
        dc.entry();

        int value;
        try {
            value = IntegerParser.parseInt(input);
        } catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "In", input));
        }
        setIn(value);

        dc.exit();
    }

    private boolean isInZero() {
        return (inValue == 0);
    }

    public Object getParmByName(String name) {
        Object retVal = null;

        if (name.equalsIgnoreCase("in")) {
            // Returned as a decimal string rather than an Integer; it is never null, so the base
            // handler is never asked for "in".
            retVal = "" + inValue;
        }

        if (retVal == null) {
            retVal = super.getParmByName(name);
        }

        return retVal;
    }

    public IParmInfo getParmInfo() {
        return RasterParmHandler.INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo retVal = null;

        // Case-insensitive match to the In descriptor; other names go to the base.
        if (name.equalsIgnoreCase("in")) {
            retVal = inInfo;
        }

        if (retVal == null) {
            retVal = super.getParmInfoByName(name);
        }

        return retVal;
    }

    public boolean isStandardStyle() {
        return false;
    }

    public ParmHandler getParmObjectByName(String name) {
        ParmHandler retVal = null;

        // retVal is still null here, so every name is delegated; this type defines no child
        // objects.
        if (retVal == null) {
            retVal = super.getParmObjectByName(name);
        }

        return retVal;
    }

    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {
        super.applyParmObjectByName(name, value);
    }

    /**
     * Default element name used by toWriter.
     */
    public String getParmDefaultNode() {
        return "Raster";
    }
}
