package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;

/**
 * This class is the parameter handler for the ConstantPrint parameter object.
 */
public abstract class ConstantPrintParmHandler extends ParmHandler {

    /**
     * Condition entries are read back through getParmObjectByName, which always creates a
     * DefaultTextParmHandler, not an instance of the class named in this property.
     */
    static final PropertyInfo conditionInfo = PropertyInfo.newObject("Condition", 1,
            "com.selverix.d2e.xdc.component.cprint.parm.DefaultTextParmHandler", "");
    
    /**
     * This defines the static FdImage FileDefInfo structure.
     */
    static final FiledefInfo fdImageDefinition = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false,
            "" ,null);
    /**
     * FdImage is held as a FileDefList that init always creates, so getFdImage never returns null
     * unless setFdImage is passed null.
     */
    static final PropertyInfo fdImageInfo = PropertyInfo.newFileDef("FdImage", 0, "", fdImageDefinition);
    
    private static final DebugContext initDc = Debug
            .getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.init");
    private static final DebugContext setParmByNameDc = Debug
            .getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.setParmByName");
    private static final DebugContext writeXmlDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.writeXml");
    private static final DebugContext toStringDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.toString");
    private static final DebugContext cloneDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.clone");
    private static final DebugContext getConditionCountDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.getConditionCount");
    private static final DebugContext getConditionDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.getCondition");
    private static final DebugContext addConditionDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.addCondition");
    private static final DebugContext removeConditionDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.removeCondition");
    private static final DebugContext removeAllConditionDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.removeAllCondition");
    private static final DebugContext getFdImageDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.getFdImage");
    private static final DebugContext setFdImageDc =
        Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.ConstantPrintParmHandler.setFdImage");

    // the way that this is written out
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Elements must be DefaultTextParmHandler: writeObjects and clone cast every element to that
     * type. toReportString casts them to ConditionParmHandler, so a plain DefaultTextParmHandler
     * there throws ClassCastException.
     */
    protected java.util.Vector conditions = new java.util.Vector();  // of DefaultTextParmHandler

    /**
     * A single FileDefList is kept under the name "FdImage". equals, clone, isDefault and
     * writeObjects all dereference it.
     */
    protected FileDefList fdImageList; // only one

    /**
     * This defines the parameter information for this object.
     *
     */

    public static final ConstantPrintParmInfo INFO = new ConstantPrintParmInfo();

    /**
     * This is the default constructor.  It actually just calls the init method.
     */
    public ConstantPrintParmHandler() {
        super();
        // Runs init, so the field defaults are set the same way here as on a later reset.
        init();
    }

    /**
     * The init method is used to set all class level fields back to their initial value.
     */
    public void init() {
        DebugContext dc = initDc;
        dc.entry();

        // The superclass fields are reset first and this class's own fields after that.
        super.init();

        // initialize class fields here
        this.conditions.clear();
        // A fresh list replaces any list that setFdImage installed, so no caller still shares it
        // after a reset.
        this.fdImageList = new FileDefList("FdImage");
        dc.exit();
    }

    /**
     * The setParmByName method is used to set a particular primative field value
     */
    public void setParmByName(String name, String value) throws ParmException {

        DebugContext dc = setParmByNameDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        super.setParmByName(name, value);
        dc.exit();
    }

    /**
     * This method is used to write the contents of a ConstantPrint primitive parameter object.
     *
     * @param writer The IParmObjectWriter that is the destination of this write operation.
     * @param writeClassName true if the object's class name is to be written when the object
     *                       is written; otherwise false.
     * @param nodeName the name to be used for the start/end elements that enclose the object
     *                 when it is written; if null or empty string is passed, then the parameter
     *                 object node name is used instead.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName)
        throws IOException {

        String n;   // caller name if any

        // A null or empty nodeName falls back to "ConstantPrint" from getParmDefaultNode.
        if (nodeName != null && nodeName.length() != 0) {
            n = nodeName;
        } else {
            n = getParmDefaultNode();
        }

        // local tips cache
        writer.setWritingTips(writingTips);

        if (writeClassName) {
            writer.startElement(n, this.getClass().getName());
        } else {
            writer.startElement(n);
        }

        // Primitives are written before objects, inside one element pair opened and closed under
        // the same name n.
        writePrimatives(writer);

        writeObjects(writer);

        writer.endElement(n);
    }

    /**
     * This method is used to write the set (some or all) of primative parameters for a ConstantPrint parameter object.
     *
     * @param writer The IParmObjectWriter that is the destination of this write operation.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // This call forces defaults on for every primitive write, whatever the caller chose.
        writer.wantsDefaults();  // we really want defaults

        super.writePrimatives(writer);
    }

    /**
     * This method is used to write the set (some or all) of object parameters for a Primitive parameter object.
     *
     * @param writer The IParmObjectWriter that is the destination of this write operation.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {

        boolean wantsDefaults = writer.wantsDefaultObjects();

        // write the condition array.
        DefaultTextParmHandler condition;
        Iterator it = conditions.iterator();

        // The array is always written, even when it is empty (count 0), so a reader can tell an
        // empty array from a missing one.
        writer.beginArray(getConditionCount());
        while (it.hasNext()) {
            condition = (DefaultTextParmHandler) it.next();
            this.writeObject(writer, condition, false, "condition");
            // A child may change the writer's tips, so this object's own tips are restored after
            // each child is written.
            writer.setWritingTips(writingTips);  // when done with the child.
        }
        writer.endArray();

        // FdImage is left out only when the writer skips default objects and FdImage holds nothing
        // but defaults.
        if (wantsDefaults || ! getFdImage().isDefault()) {
            getFdImage().toWriter(writer, false, "fdImage");
            writer.setWritingTips(writingTips);  // when done with the child.
        }

        super.writeObjects(writer);
    }

    /**
     * This method returns true if this ConstantPrint parameter object contains no user specified
     * values that need to be saved.  It is used to determine if this parameter object really needs
     * to be written to the parameter file.  If in doubt - return false!
     *
     * @return true if this an empty parameter structure => values are defaults.
     */
    public boolean isDefault() {

        // Any condition at all makes the object non-default, whatever that condition contains.
        if (getConditionCount() > 0) {
            return false;
        }

        // check if fdImage has any values
        if (!getFdImage().isDefault()) {
            return false;
        }

        return super.isDefault();
    }

    /**
     * This method is used to determine if ConstantPrint parameter objects are the same.
     *
     * @param obj the ConstantPrint parameter object against which to compare this ConstantPrint parameter object.
     * @return true if the ConstantPrint parameter objects are the same; otherwise false.
     */
    public boolean equals(Object obj) {

        boolean ret = true;

        if (obj == null) {
            ret = false;
        } else if (!(obj instanceof ConstantPrintParmHandler)) {
            ret = false;
        } else {
            ConstantPrintParmHandler compar = (ConstantPrintParmHandler) obj;

            // compare class fields here
            if (!conditions.equals(compar.conditions)) {
                ret = false;
            } else if (!fdImageList.equals(compar.fdImageList)) {
                ret = false;
            } else {
                // Equality is decided by the superclass only after both local fields match.
                ret = super.equals(obj);
            }
        }
        return ret;
    }

    /**
     * This method returns a string representation of the ConstantPrint parameter object.
     *
     * @param indentLevel if >=0 then a new-line is placed after each parameter and the
     *                    value of indentLevel spaces is inserted before each parameter
     *                    name; if <0, no new-lines are used.
     * @return the string representation of this ConstantPrint parameter object.
     */
    public String toReportString(int indentLevel) {
        StringBuffer ret = new StringBuffer();
        return toReportString(indentLevel, ret).toString();
    }

    /**
     * This method places a report string representation of the
     *    ConstantPrint parameter object into a StringBuffer.
     *
     * @param indentLevel if >=0 then a new-line is placed after each parameter and the
     *                    value of indentLevel spaces is inserted before each parameter name;
     *                    if <0, no new-lines are used.
     * @param b StringBuffer that the report string will be appended to.
     * @return b StringBuffer with report string appended.
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer b) {
        DebugContext dc = toStringDc;
        dc.entry();

        ConditionParmHandler condition;

        // for each item in the array
        if (getConditionCount() != 0) {
            // Each entry after the first gets a line separator in front, and every entry is
            // indented 4 more than its header line. With indentLevel 2, the header
            // "Condition[0]..." is indented 2 and its body 6.
            for (int j = 0; j < getConditionCount(); j++) {
                if (j != 0) {
                    b.append(LINE_SEPARATOR);
                }
                fillWithIndentation(b, indentLevel);
                b.append("Condition[").append(j).append("]...")
                    .append(LINE_SEPARATOR);

                condition = (ConditionParmHandler) getCondition(j);
                condition.toReportString(indentLevel + 4, b);
            }
        } else {
            fillWithIndentation(b, indentLevel);
            b.append("Condition...0 items.");
        }
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b, indentLevel);
        b.append("FdImage...");
        b.append(LINE_SEPARATOR);
        getFdImage().toReportString(indentLevel + 4, b);

        super.toReportString(indentLevel, b);

        dc.exit();
        return b;
    }

    /**
     * This method is used to produce a copy of the ConstantPrint parameter object.
     *
     * @return A clone of the ConstantPrint parameter object.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDc;
        dc.entry();

        // super.clone copies the fields shallowly, so the list and the FileDefList are replaced
        // below with deep copies. Otherwise the clone and the original would share and change the
        // same children.
        ConstantPrintParmHandler clone = (ConstantPrintParmHandler) super.clone();

        // clone class fields here
        clone.conditions = new java.util.Vector();
        for (int j = 0; j < this.conditions.size(); j++) {
            clone.conditions.addElement(((DefaultTextParmHandler)
                (this.conditions.elementAt(j))).clone());
        }

        clone.fdImageList = (FileDefList) (this.fdImageList).clone();

        dc.exit();
        return clone;
    }

    /**
     * This method retrieves the number of Condition objects in the ConstantPrint Parameter object.
     *
     * @return The number of objects in the Condition array.
     */
    public int getConditionCount() {
        DebugContext dc = getConditionCountDc;
        dc.entry();

        int ret = conditions.size();

        dc.exit(ret);
        return ret;
    }

    /**
     * This method retrieves the Condition object, with the specified index, in the ConstantPrint Parameter object.
     *
     * @param index The index of the Condition object to retrieve in the ConstantPrint Parameter object.
     * @return The Condition object given the specified index.
     */
    public DefaultTextParmHandler getCondition(int index) {
        DebugContext dc = getConditionDc;
        dc.entry();

        // An index outside 0..count-1 makes Vector throw ArrayIndexOutOfBoundsException.
        DefaultTextParmHandler ret = (DefaultTextParmHandler) conditions.elementAt(index);
        dc.exit(ret);
        return ret;
    }

    /**
     * This method adds a Condition object to the ConstantPrint Parameter object.
     *
     * @param value The Condition object to add to the ConstantPrint Parameter object.
     */
    public void addCondition(DefaultTextParmHandler value) throws ParmException {
        DebugContext dc = addConditionDc;
        dc.entry();

        // Null and duplicates are appended without any check. Order is kept and sets the write
        // order.
        conditions.addElement(value);

        dc.exit();
    }

    /**
     * This method removes a Condition object given the specified index from the ConstantPrint Parameter object.
     *
     * @param index The index of the Condition object to remove from the ConstantPrint Parameter object.
     */
    public void removeCondition(int index) {
        DebugContext dc = removeConditionDc;
        dc.entry();

        // Entries after the removed one move down one index.
        conditions.removeElementAt(index);

        dc.exit();
    }

    /**
     * This method removes all of the Condition objects from the ConstantPrint Parameter object.
     */
    public void removeAllConditions() {
        DebugContext dc = removeAllConditionDc;
        dc.entry();

        conditions.removeAllElements();

        dc.exit();
    }

    /**
     * This method retrieves the FdImage object in the ConstantPrint Parameter object.
     *
     * @return The FileDefList object.
     */
    public FileDefList getFdImage() {
        DebugContext dc = getFdImageDc;
        dc.entry();

        FileDefList ret = this.fdImageList;

        dc.exit(ret);
        return ret;
    }

    /**
     * This method sets the FileDefList object.
     *
     * @param value The FileDefList object to set.
     *
     */
    public void setFdImage(FileDefList value) throws ParmException {
        DebugContext dc = setFdImageDc;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }

        // The given object is stored as is, not copied, so the caller and this object share the
        // same list.
        this.fdImageList = value;
        dc.exit();
    }
    /**
     * This method is used to retrieve the value
     * of any ConstantPrint parameter object field.
     *
     * @param tag the name of the ConstantPrint parameter object field whose value is to be retrieved.
     * @return the value of the ConstantPrint parameter object field.
     */
    public Object getParmByName(String tag) {
        Object ret = null;
        // Only "condition" is handled here, and the live Vector is returned, not a copy. "fdImage"
        // is passed on to the superclass.
        if      (tag.equalsIgnoreCase("condition"))  ret = this.conditions;
        if (ret == null) ret = super.getParmByName(tag);
        return ret;
    }

    /**
     * This method returns the IParmInfo object containing the static parameter information.
     *
     * @return The IParmInfo object for the ConstantPrint parameter object.
     */
    public IParmInfo getParmInfo() {
        return INFO;
    }


    /**
     * This method is used to retrieve the property information for the particular property of the object.
     *
     * @param tag the name of the ConstantPrint parameter object field whose property information is to be returned.
     * @return the property information for the particular property of the the ConstantPrint parameter object.
     */
    public PropertyInfo getParmInfoByName(String tag) {
        PropertyInfo ret = null;
        if (tag.equalsIgnoreCase("condition")) { // PropertyInfo for any objects will be created above in file.
            ret = this.conditionInfo;
        } else if (tag.equalsIgnoreCase("fdImage")) { // PropertyInfo for any objects will be created above in file.
            ret = this.fdImageInfo;
        }
        if (ret == null) ret = super.getParmInfoByName(tag);
        return ret;
    }

    /**
     * This method is used to determine if the parameter object is a "standard style" parameter object.
     *
     * @return true if the parameter object is a "standard style" parameter object; otherwise false.
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * This method is used to retrieve a sub-object of given a tag.
     *
     * @param tag the name of the sub-object to retrieve from the parameter object.
     * @return the object referenced by the tag or null if it is not a parameter object.
     */
    public ParmHandler getParmObjectByName(String tag) {
        ParmHandler ph = null;

        if (tag.equalsIgnoreCase("condition")) {
            // Each "condition" tag gets a new empty handler. The reader fills it in and then hands
            // it to applyParmObjectByName, which appends it.
            ph = new DefaultTextParmHandler();
        } else if (tag.equalsIgnoreCase("fdImage")) { // we don't need to create one.
            // The existing list is returned, so the reader fills it in place. No new object is
            // created.
            ph = this.fdImageList;
        }

        if (ph == null) {
            ph = super.getParmObjectByName(tag);
        }

        return ph;
    }

    /**
     * This method is used to apply a sub-object to the parameter object given the tag.
     *
     * @param tag the name of the sub-object to apply to the parameter object.
     * @param object the sub-object to apply to the parameter object given the tag.
     */
    public void applyParmObjectByName(String tag, ParmHandler object) throws ParmException {

        if (tag.equalsIgnoreCase("condition")) {
            // Throws ClassCastException if object is not a DefaultTextParmHandler.
            addCondition((DefaultTextParmHandler) object);
        } else if (tag.equalsIgnoreCase("fdImage")) {
            setFdImage((FileDefList) object);
        } else {
            super.applyParmObjectByName(tag, object);
        }
    }

    /**
     * This method returns the default node name used when reading or writing the parameter file.
     *
     * @return The default node name used when reading or writing the parameter file.
     */
    public String getParmDefaultNode() {

        return "ConstantPrint";
    }

}
