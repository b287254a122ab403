/*
 * Holds an ordered, growable list of child parm handlers and moves it between the parm framework
 * and a parm-object writer. Parsing works in two steps keyed on the name "colors":
 * getParmObjectByName supplies an empty DefaultPdfFontMappingParmHandler for the parser to fill,
 * and applyParmObjectByName then appends it through addColor. Writing goes from toWriter to
 * writePrimatives and then to writeObjects, which emits each entry as a "color" element inside an
 * array under the "ColorTable" node by default. equals, isDefault, clone and the report output all
 * read the same colors vector, so its order decides both output order and equality.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parm handler holding a table of colors.
 */

public abstract class ColorTableParmHandler extends ParmHandler {

    /**
     * Colors are stored as child objects of type DefaultPdfFontMappingParmHandler and are not simple attributes.
     */
    static final PropertyInfo colorsInfo = PropertyInfo.newObject("Colors", 1, "com.selverix.d2e.transform.common.mfct.parm.DefaultPdfFontMappingParmHandler", "");

    /**
     * One debug context per method, looked up once when the class loads; the methods that use them
     * bracket their work with entry() and exit(), and setParmByName logs the name and value only
     * when level 5 is enabled.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.clone");
    private static final DebugContext getColorsCountDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.getColorsCount");
    private static final DebugContext getColorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.getColors");
    private static final DebugContext addColorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.addColors");
    private static final DebugContext removeColorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.removeColors");
    private static final DebugContext removeAllColorsDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorTableParmHandler.removeAllColors");

    public final static String TYPE_NAME = "colortable";

    // specialize default writingtips for this object
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

    // fields
    protected Vector colors;

    /**
     * Shared descriptor instance that getParmInfo returns for every handler of this type.
     */
    public static final ColorTableInfo INFO = new ColorTableInfo();

    /**
     * The vector is created before init() runs, because init() clears it and would fail on a null
     * field.
     */
    public ColorTableParmHandler() {
        super();
        colors = new Vector();
        init();
    }

    /**
     * Resets the base state first and then empties the table, so a reused handler keeps no entries
     * from earlier parsing.
     */
    public void init() {
        DebugContext dc = initDebug;
        dc.entry();

        super.init();
        colors.clear();

        dc.exit();
    }

    /**
     * No attribute of its own is recognised here, so every name goes to the base handler; table
     * entries arrive as child objects rather than as name/value pairs.
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        super.setParmByName(name, value);

        dc.exit();
    }

    /**
     * A null or empty nodeName falls back to getParmDefaultNode(), so toWriter(w, true, "") opens
     * a "ColorTable" element tagged with the runtime class name. Writing tips are set before the
     * element opens. Primitives are written before child objects, so attributes come ahead of
     * nested elements.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException {

        if (nodeName == null || nodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(writingTips);

        // write opening object element (different depending on if class-hinting is wanted)
        if (writeClassName) {
            // getClass() gives the concrete subclass, because this class is abstract and cannot
            // itself be the runtime type.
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
        writer.wantsDefaults();

        super.writePrimatives(writer);
    }

    /** Write the object elements using the parm object writer.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {

        writer.wantsDefaultObjects();

        // The array is opened with the current entry count, so the count matches the number of
        // writeObject calls as long as the vector is not changed during writing.
        Iterator iterColors = colors.iterator();
        writer.beginArray(getColorsCount());
        while (iterColors.hasNext()) {
            // Each entry is written as a "color" element without a class-name hint.
            writeObject(writer, ((DefaultPdfFontMappingParmHandler)iterColors.next()),false, "color");
            // Writing an entry can change the shared writer's tips (the handlers shown set their
            // own in toWriter), so this table's tips are put back after each one.
            writer.setWritingTips(writingTips);
        }
        // The array is closed before the base class writes its own child objects, so those land
        // outside it.
        writer.endArray();
        super.writeObjects(writer);
    }

    /**
     * Any entry makes the table non-default; an empty table is default only if the base state also
     * is.
     */
    public boolean isDefault() {
        if (getColorsCount() > 0) {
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
        if (!(object instanceof ColorTableParmHandler)) {
            return false;
        }
        ColorTableParmHandler otherParm = (ColorTableParmHandler)object;
        // Vector.equals compares element by element, in order, using each entry's equals, so the
        // same entries added in a different order make two tables unequal.
        if (!(colors.equals(otherParm.colors))) {
            return false;
        }
        return super.equals(object);
    }

    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer() ).toString();
    }

    /**
     * Each entry gets a "Colors[i]..." header at the given indent, followed by its own report at
     * indent+4, with a line separator before every header but the first. Two entries at indent 2
     * give "  Colors[0]...", entry 0's report, a line break, then "  Colors[1]..." and entry 1's
     * report. An empty table writes "Colors...0 items." instead, and the base report is then
     * appended to the same buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer s) {
        DebugContext dc = toStringDebug;
        dc.entry();

        if (getColorsCount() != 0 ) {
            for (int i = 0; i < getColorsCount(); i++) {
                if (i != 0) {
                    s.append(LINE_SEPARATOR);
                }
                fillWithIndentation(s, indent);
                s.append("Colors[");
                s.append(i);
                s.append("]...");
                s.append(LINE_SEPARATOR);
                ((ColorParmHandler)getColor(i)).toReportString(indent+4, s);
            }
        } else {
            fillWithIndentation(s, indent);
            s.append("Colors...0 items.");
        }

        super.toReportString(indent, s);

        dc.exit();
        return s;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();
        ColorTableParmHandler copy =
                (ColorTableParmHandler)super.clone();
        // deep-copy the color entries
        copy.colors = new Vector();
        // The copy gets its own vector filled with clones of each entry, so adding, removing or
        // changing entries on one object leaves the other unaffected.
        for (int i = 0; i < colors.size(); i++) {
            copy.colors.addElement(((DefaultPdfFontMappingParmHandler)colors.elementAt(i)).clone());
        }

        dc.exit();
        return copy;
    }

    /** Colors
     */
    public int getColorsCount() {
        DebugContext dc = getColorsCountDebug;
        dc.entry();
        int retVal = colors.size();
        dc.exit(retVal);
        return retVal;
    }

    /** Colors
     */
    public DefaultPdfFontMappingParmHandler getColor(int index) {

        DebugContext dc = getColorsDebug;
        dc.entry();
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
        // getColorsCount()-1.
        DefaultPdfFontMappingParmHandler retVal = ((DefaultPdfFontMappingParmHandler) colors.elementAt(index));
        dc.exit(retVal);
        return retVal;
    }

    /** Colors
     */
    public void addColor(DefaultPdfFontMappingParmHandler value) throws ParmException {

        DebugContext dc = addColorsDebug;
        dc.entry();
        // Appends at the end with no null or duplicate check, so insertion order is the order used
        // for writing, reporting and equality.
        colors.addElement(value);

        dc.exit();
    }

    public void removeColor(int index) {

        DebugContext dc = removeColorsDebug;
        dc.entry();
        // Later entries shift down by one, so any index a caller holds past this point now points
        // at a different entry; an out-of-range index throws ArrayIndexOutOfBoundsException.
        colors.removeElementAt(index);
        dc.exit();
    }

    public void removeAllColors() {

        DebugContext dc = removeAllColorsDebug;
        dc.entry();
        // Empties the table, after which isDefault depends only on the base state.
        colors.removeAllElements();
        dc.exit();
    }

    /**
     * The "colors" lookup ignores case and returns the live vector itself, so a caller that
     * changes it changes this table; any other name falls through to the base handler.
     */
    public Object getParmByName(String name) {
        Object retVal = null;

        if (name.equalsIgnoreCase("colors")) {
            retVal = colors;
        }

        if (retVal == null) {
            retVal = super.getParmByName(name);
        }

        return retVal;
    }

    public IParmInfo getParmInfo() {
        return ColorTableParmHandler.INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo retVal = null;

        // Both "color" and "colors", in any case, resolve to the same object-type descriptor, so
        // both the name used for written elements and the name used for parsing find it.
        if (name.equalsIgnoreCase("color")) {
            retVal = colorsInfo;
        } else if (name.equalsIgnoreCase("colors")) {
            retVal = colorsInfo;
        } else if (name.equalsIgnoreCase("color")) {
            retVal = colorsInfo;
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

        if (name.equalsIgnoreCase("colors")) {
            // Gives the parser a fresh DefaultPdfFontMappingParmHandler to fill; applyParmObjectByName then appends it to the
            // table.
            retVal = new DefaultPdfFontMappingParmHandler();
        }

        if (retVal == null) {
            retVal = super.getParmObjectByName(name);
        }

        return retVal;
    }

    /**
     * Second half of the parse step: the handler produced by getParmObjectByName comes back here
     * and is appended, and a value of another type fails the cast with ClassCastException.
     */
    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {
        if (name.equalsIgnoreCase("colors")) {
            addColor((DefaultPdfFontMappingParmHandler)value);
        } else {
            super.applyParmObjectByName(name, value);
        }
    }

    /**
     * Node name that toWriter uses when none is given.
     */
    public String getParmDefaultNode() {
        return "ColorTable";
    }
}
