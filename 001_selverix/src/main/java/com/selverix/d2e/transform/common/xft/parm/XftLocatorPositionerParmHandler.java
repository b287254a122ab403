/*
 * Holds four boolean layout flags, all defaulting to true, plus an ordered list of nested offset
 * handlers, and moves them between name/value strings, an IParmObjectWriter, text reports and
 * copies. The constructor calls init, which sets every flag to true and empties the list. String
 * input flows through setParmByName into per-flag parse methods and then setters. Nested objects
 * arrive through getParmObjectByName, which creates an empty one, and applyParmObjectByName, which
 * appends it. toWriter opens one element, writes the flags as attributes, writes the list as an
 * array and closes the element; any name not matched here falls through to ParmHandler.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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
import java.util.Iterator;
import java.util.Vector;

public abstract class XftLocatorPositionerParmHandler extends ParmHandler {
    /**
     * Each flag descriptor carries the default text "true", the same value init assigns;
     * getParmInfoByName hands these out by case-insensitive name.
     */
    static final PropertyInfo fixedLeftInfo = PropertyInfo.newBoolean("FixedLeft", 0, "true", "");

    static final PropertyInfo fixedTopInfo = PropertyInfo.newBoolean("FixedTop", 0, "true", "");

    static final PropertyInfo fixedWidthInfo = PropertyInfo.newBoolean("FixedWidth", 0, "true", "");

    static final PropertyInfo fixedHeightInfo = PropertyInfo.newBoolean("FixedHeight", 0, "true", "");

    // The element class is resolved by its fully qualified name.
    static final PropertyInfo locatorOffsetsInfo = PropertyInfo.newObject("LocatorOffsets", 1, "com.selverix.d2e.transform.common.xft.parm.yt", "");

    /**
     * One debug context per method, keyed by that method's qualified name; each method brackets
     * its work with entry and exit on its own context.
     */
    private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.init");

    private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.setParmByName");

    private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.writeXml");

    private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.toString");

    private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.clone");

    private static final DebugContext getFixedLeftDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getFixedLeft");

    private static final DebugContext setFixedLeftDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.setFixedLeft");

    private static final DebugContext parseFixedLeftDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.parseFixedLeft");

    private static final DebugContext getFixedTopDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getFixedTop");

    private static final DebugContext setFixedTopDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.setFixedTop");

    private static final DebugContext parseFixedTopDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.parseFixedTop");

    private static final DebugContext getFixedWidthDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getFixedWidth");

    private static final DebugContext setFixedWidthDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.setFixedWidth");

    private static final DebugContext parseFixedWidthDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.parseFixedWidth");

    private static final DebugContext getFixedHeightDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getFixedHeight");

    private static final DebugContext setFixedHeightDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.setFixedHeight");

    private static final DebugContext parseFixedHeightDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.parseFixedHeight");

    private static final DebugContext getLocatorOffsetsCountDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getLocatorOffsetsCount");

    private static final DebugContext getLocatorOffsetsDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.getLocatorOffsets");

    private static final DebugContext addLocatorOffsetsDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.addLocatorOffsets");

    private static final DebugContext removeLocatorOffsetsDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.removeLocatorOffsets");

    private static final DebugContext removeAllLocatorOffsetsDc = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorPositionerParmHandler.removeAllLocatorOffsets");

    /**
     * Reapplied to the shared writer before this element opens and again after every nested offset
     * is written, because toWriter sets tips on that same writer.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    protected boolean fixedLeft;

    protected boolean fixedTop;

    protected boolean fixedWidth;

    protected boolean fixedHeight;

    /**
     * Elements are cast to yt wherever they are read; insertion order is the order they are
     * written, reported and indexed.
     */
    protected Vector locatorOffsets = new Vector();

    /**
     * A new handler therefore starts with all four flags true and no offsets.
     */
    public XftLocatorPositionerParmHandler() {
        init();
    }

    /**
     * The parent state is reset first, then this class's own fields. The list is cleared in place
     * rather than replaced, so any caller holding the Vector from getParmByName still sees the
     * emptied list.
     */
    public void init() {
        initDc.entry();
        super.init();

        fixedLeft = true;
        fixedTop = true;
        fixedWidth = true;
        fixedHeight = true;
        locatorOffsets.clear();
        initDc.exit();
    }

    /**
     * Names match case-insensitively, so "fixedleft" and "FIXEDLEFT" both reach parseFixedLeft.
     * LocatorOffsets is not handled here and falls to the parent, because nested objects come in
     * through applyParmObjectByName instead. A value that is not a boolean raises ParmException
     * and leaves the flag unchanged.
     */
    public void setParmByName(final String name, final String value) throws ParmException {
        setParmByNameDc.entry();
        if (setParmByNameDc.isEnabled(5)) {
            setParmByNameDc.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(value).toString());
        }

        if (name.equalsIgnoreCase("FixedLeft")) {
            parseFixedLeft(value);
        } else if (name.equalsIgnoreCase("FixedTop")) {
            parseFixedTop(value);
        } else if (name.equalsIgnoreCase("FixedWidth")) {
            parseFixedWidth(value);
        } else if (name.equalsIgnoreCase("FixedHeight")) {
            parseFixedHeight(value);
        } else {
            super.setParmByName(name, value);
        }

        setParmByNameDc.exit();
    }

    /**
     * A null or empty field name falls back to "XftLocatorPositioner". When typed is true, the
     * runtime class name goes into the start element. Attributes are written before nested objects
     * because they belong to the element just opened.
     */
    public void toWriter(final IParmObjectWriter writer, final boolean typed, String fieldName) throws IOException {

        if (fieldName == null || fieldName.length() == 0) {
            fieldName = getParmDefaultNode();
        }
        writer.setWritingTips(writingTips);
        if (typed) {
            writer.startElement(fieldName, getClass().getName());
        } else writer.startElement(fieldName);
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(fieldName);

    }

    /**
     * isFixedXSet returns the flag itself, and the default is true. So, unless the writer wants
     * defaults, an attribute is written only when its flag is false: fixedLeft=false gives !false,
     * which is true, and writes fixedLeft="false". This class's attributes come before the
     * parent's.
     */
    protected void writePrimatives(final IParmObjectWriter writer) throws IOException {
        final boolean writeDefaults = writer.wantsDefaults();

        if (writeDefaults || !isFixedLeftSet()) {
            writer.writePrimativeAsAttribute("fixedLeft", new StringBuffer().append(getFixedLeft()).append("").toString());
        }

        if (writeDefaults || !isFixedTopSet()) {
            writer.writePrimativeAsAttribute("fixedTop", new StringBuffer().append(getFixedTop()).append("").toString());
        }

        if (writeDefaults || !isFixedWidthSet()) {
            writer.writePrimativeAsAttribute("fixedWidth", new StringBuffer().append(getFixedWidth()).append("").toString());
        }

        if (writeDefaults || !isFixedHeightSet()) {
            writer.writePrimativeAsAttribute("fixedHeight", new StringBuffer().append(getFixedHeight()).append("").toString());
        }

        super.writePrimatives(writer);
    }

    /**
     * The array is always opened with the current count and closed, even when it holds zero items.
     * Each element is written untyped (false) under the name "locatorOffsets", and this handler's
     * tips are restored after each one.
     */
    protected void writeObjects(final IParmObjectWriter writer) throws IOException {
        writer.wantsDefaultObjects();
        final Iterator it3 = locatorOffsets.iterator();
        final int size3 = getLocatorOffsetsCount();
        writer.beginArray(size3);
        while (it3.hasNext()) {
            writeObject(writer, (yt) it3.next(), false, "locatorOffsets");
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        super.writeObjects(writer);
    }

    /**
     * The handler counts as default only if every flag is still true and the list is empty, and
     * the parent agrees. The checks stop at the first difference.
     */
    public boolean isDefault() {
        if (!isFixedLeftSet()) {
            return false;
        }
        if (!isFixedTopSet()) {
            return false;
        }
        if (!isFixedWidthSet()) {
            return false;
        }
        if (!isFixedHeightSet()) {
            return false;
        }
        if (getLocatorOffsetsCount() > 0) {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Fields are compared directly rather than through getters, so no debug entry or exit is
     * logged. Vector.equals compares elements pairwise in order, so the same offsets in a
     * different order make two handlers unequal.
     */
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof XftLocatorPositionerParmHandler)) {
            return false;
        } else {
            final XftLocatorPositionerParmHandler synon = (XftLocatorPositionerParmHandler) obj;
            if (fixedLeft != synon.fixedLeft) {
                return false;
            }
            if (fixedTop != synon.fixedTop) {
                return false;
            }
            if (fixedWidth != synon.fixedWidth) {
                return false;
            }
            if (fixedHeight != synon.fixedHeight) {
                return false;
            }
            if (!locatorOffsets.equals(synon.locatorOffsets)) {
                return false;
            }

            return super.equals(obj);
        }
    }

    /**
     * Wraps the buffer-based overload with a fresh buffer and returns its text.
     */
    public String toReportString(final int indentLevel) {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     * Appends to the caller's buffer and returns that same buffer, so nested reports build up one
     * string. Each flag is written as "Name = value" at the given indentation.
     */
    public StringBuffer toReportString(final int indentLevel, final StringBuffer sb) {
        toStringDc.entry();

        fillWithIndentation(sb, indentLevel);
        sb.append("FixedLeft = ");

        sb.append(getFixedLeft());

        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentLevel);
        sb.append("FixedTop = ");

        sb.append(getFixedTop());

        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentLevel);
        sb.append("FixedWidth = ");

        sb.append(getFixedWidth());

        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentLevel);
        sb.append("FixedHeight = ");

        sb.append(getFixedHeight());

        sb.append(LINE_SEPARATOR);

        // With two offsets, the output is the header "LocatorOffsets[0]...", then that item's
        // report indented 4 more, then a separator, then "LocatorOffsets[1]..." and its report. An
        // empty list writes "LocatorOffsets...0 items." with no trailing separator before the
        // parent's report.
        if (getLocatorOffsetsCount() != 0) {
            for (int count = 0; count < getLocatorOffsetsCount(); count++) {
                if (count != 0) {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indentLevel);
                sb.append("LocatorOffsets[").append(count).append("]...").append(LINE_SEPARATOR);
                ((XftLocatorOffsetParmHandler) getLocatorOffsets(count)).toReportString(indentLevel + 4, sb);
            }
        } else {
            fillWithIndentation(sb, indentLevel);
            sb.append("LocatorOffsets...0 items.");
        }

        super.toReportString(indentLevel, sb);

        toStringDc.exit();

        return sb;
    }

    /**
     * A new Vector is assigned so the copy never shares its list with the original, and each
     * element is cloned so that changing a copy's offsets leaves the original's untouched.
     */
    public Object clone() throws CloneNotSupportedException {
        cloneDc.entry();
        final XftLocatorPositionerParmHandler result = (XftLocatorPositionerParmHandler) super.clone();

        result.locatorOffsets = new Vector();
        for (int i = 0; i < locatorOffsets.size(); i++) {
            result.locatorOffsets.addElement(((yt) locatorOffsets.elementAt(i)).clone());
        }

        cloneDc.exit();
        return result;
    }

    /**
     * Logs the returned value on exit; the other flag getters follow the same pattern.
     */
    public boolean getFixedLeft() {
        getFixedLeftDc.entry();
        final boolean result = fixedLeft;

        getFixedLeftDc.exit(result);
        return result;
    }

    /**
     * The value is logged only when level 5 is enabled, which skips building the message string
     * otherwise.
     */
    public void setFixedLeft(final boolean value) throws ParmException {
        setFixedLeftDc.entry();
        if (setFixedLeftDc.isEnabled(5)) {
            setFixedLeftDc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        fixedLeft = value;
        setFixedLeftDc.exit();
    }

    /**
     * BooleanParser signals unreadable text with NumberFormatException. This method turns it into
     * a ParmException carrying INVALID_BOOLEAN, the property name and the raw value. On that path
     * the exit is not logged and the field keeps its earlier value.
     */
    private void parseFixedLeft(final String value) throws ParmException {
        parseFixedLeftDc.entry();
        try {
            setFixedLeft(BooleanParser.parseBoolean(value));
        } catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedLeft", value));
        }

        parseFixedLeftDc.exit();
    }

    /**
     * Here "set" means the flag still holds its default of true; writePrimatives and isDefault
     * rely on this meaning.
     */
    private boolean isFixedLeftSet() {
        return fixedLeft;
    }

    public boolean getFixedTop() {
        getFixedTopDc.entry();
        final boolean result = fixedTop;

        getFixedTopDc.exit(result);
        return result;
    }

    public void setFixedTop(final boolean value) throws ParmException {
        setFixedTopDc.entry();
        if (setFixedTopDc.isEnabled(5)) {
            setFixedTopDc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        fixedTop = value;
        setFixedTopDc.exit();
    }

    /**
     * Same translation as parseFixedLeft, reported under the name "FixedTop".
     */
    private void parseFixedTop(final String value) throws ParmException {
        parseFixedTopDc.entry();
        try {
            setFixedTop(BooleanParser.parseBoolean(value));
        } catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedTop", value));
        }

        parseFixedTopDc.exit();
    }

    private boolean isFixedTopSet() {
        return fixedTop;
    }

    public boolean getFixedWidth() {
        getFixedWidthDc.entry();
        final boolean result = fixedWidth;

        getFixedWidthDc.exit(result);
        return result;
    }

    public void setFixedWidth(final boolean value) throws ParmException {
        setFixedWidthDc.entry();
        if (setFixedWidthDc.isEnabled(5)) {
            setFixedWidthDc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        fixedWidth = value;
        setFixedWidthDc.exit();
    }

    /**
     * Same translation as parseFixedLeft, reported under the name "FixedWidth".
     */
    private void parseFixedWidth(final String value) throws ParmException {
        parseFixedWidthDc.entry();
        try {
            setFixedWidth(BooleanParser.parseBoolean(value));
        } catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedWidth", value));
        }

        parseFixedWidthDc.exit();
    }

    private boolean isFixedWidthSet() {
        return fixedWidth;
    }

    public boolean getFixedHeight() {
        getFixedHeightDc.entry();
        final boolean result = fixedHeight;

        getFixedHeightDc.exit(result);
        return result;
    }

    public void setFixedHeight(final boolean value) throws ParmException {
        setFixedHeightDc.entry();
        if (setFixedHeightDc.isEnabled(5)) {
            setFixedHeightDc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        fixedHeight = value;
        setFixedHeightDc.exit();
    }

    /**
     * Same translation as parseFixedLeft, reported under the name "FixedHeight".
     */
    private void parseFixedHeight(final String value) throws ParmException {
        parseFixedHeightDc.entry();
        try {
            setFixedHeight(BooleanParser.parseBoolean(value));
        } catch (final NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedHeight", value));
        }

        parseFixedHeightDc.exit();
    }

    private boolean isFixedHeightSet() {
        return fixedHeight;
    }

    /**
     * Reads the size afresh on every call; toReportString calls it on each loop pass, so it is
     * logged once per item plus one final time.
     */
    public int getLocatorOffsetsCount() {
        getLocatorOffsetsCountDc.entry();
        final int result = locatorOffsets.size();

        getLocatorOffsetsCountDc.exit(result);
        return result;
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for any idx outside 0 to count-1.
     */
    public yt getLocatorOffsets(final int idx) {
        getLocatorOffsetsDc.entry();
        final yt result = (yt) locatorOffsets.elementAt(idx);

        getLocatorOffsetsDc.exit(result);
        return result;
    }

    /**
     * Appends at the end and does not check for duplicates, so adding the same object twice stores
     * it twice.
     */
    public void addLocatorOffsets(final yt value) throws ParmException {
        addLocatorOffsetsDc.entry();

        locatorOffsets.addElement(value);
        addLocatorOffsetsDc.exit();
    }

    /**
     * Later elements shift down by one, so indexes taken before the removal are stale for anything
     * after idx.
     */
    public void removeLocatorOffsets(final int idx) {
        removeLocatorOffsetsDc.entry();

        locatorOffsets.removeElementAt(idx);
        removeLocatorOffsetsDc.exit();
    }

    /**
     * Empties the existing list in place rather than replacing it.
     */
    public void removeAllLocatorOffsets() {
        removeAllLocatorOffsetsDc.entry();

        locatorOffsets.removeAllElements();
        removeAllLocatorOffsetsDc.exit();
    }

    /**
     * Flags come back as the text "true" or "false"; for example, "FIXEDTOP" with fixedTop false
     * returns "false". "locatorOffsets" returns the live Vector itself, so changes made through it
     * change this handler. Unmatched keys go to the parent.
     */
    public Object getParmByName(final String key) {
        Object result = null;
        if (key.equalsIgnoreCase("fixedLeft")) {
            result = new StringBuffer().append(fixedLeft).append("").toString();
        } else if (key.equalsIgnoreCase("fixedTop")) {
            result = new StringBuffer().append(fixedTop).append("").toString();
        } else if (key.equalsIgnoreCase("fixedWidth")) {
            result = new StringBuffer().append(fixedWidth).append("").toString();
        } else if (key.equalsIgnoreCase("fixedHeight")) {
            result = new StringBuffer().append(fixedHeight).append("").toString();
        } else if (key.equalsIgnoreCase("locatorOffsets")) {
            result = locatorOffsets;
        }

        if (result == null) {
            result = super.getParmByName(key);
        }
        return result;
    }

    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Returns the shared static descriptors for this class's five properties, and asks the parent
     * for any other name.
     */
    public PropertyInfo getParmInfoByName(final String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("fixedLeft")) {
            info = fixedLeftInfo;
        } else if (name.equalsIgnoreCase("fixedTop")) {
            info = fixedTopInfo;
        } else if (name.equalsIgnoreCase("fixedWidth")) {
            info = fixedWidthInfo;
        } else if (name.equalsIgnoreCase("fixedHeight")) {
            info = fixedHeightInfo;
        } else if (name.equalsIgnoreCase("locatorOffsets")) {
            info = locatorOffsetsInfo;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }

        return info;
    }

    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Returns a fresh, empty yt for "locatorOffsets". That object is meant to be filled and then
     * handed back through applyParmObjectByName.
     */
    public ParmHandler getParmObjectByName(final String name) {
        ParmHandler result = null;
        if (name.equalsIgnoreCase("locatorOffsets")) {
            result = new yt();
        }

        if (result == null) {
            result = super.getParmObjectByName(name);
        }
        return result;
    }

    /**
     * Each applied object joins the end of the list, so repeated applies add up until init or
     * removeAllLocatorOffsets clears them. An object that is not a yt fails the cast with
     * ClassCastException.
     */
    public void applyParmObjectByName(final String name, final ParmHandler obj) throws ParmException {
        if (name.equalsIgnoreCase("locatorOffsets")) {
            addLocatorOffsets((yt) obj);
        } else {
            super.applyParmObjectByName(name, obj);
        }
    }

    /**
     * Used as the element name whenever toWriter receives a null or empty field name.
     */
    public String getParmDefaultNode() {
        return "XftLocatorPositioner";
    }

    public static final XftLocatorPositionerParmInfo parmInfo = new XftLocatorPositionerParmInfo();

}
