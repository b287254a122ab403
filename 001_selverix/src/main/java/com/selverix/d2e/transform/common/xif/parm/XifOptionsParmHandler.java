/*
 * Holds three nested option handlers, for word-fragment, line-segment and shade-fragment joining,
 * and connects them to the generic ParmHandler property machinery. The name-based lookups match
 * the three parm names case-insensitively and pass any other name to the superclass. Serialization
 * runs toWriter, then writePrimatives, then writeObjects, and each child is written as a nested
 * element unless it is default and the writer skips defaults. init, writeObjects, isDefault,
 * toReportString and clone visit the children in the same order, skip a null child, and also call
 * the superclass. The setters accept null, so any child can be absent.
 */
package com.selverix.d2e.transform.common.xif.parm;

/**
 * This is the 'ParmHandler' class for the 'XifOptions' style.<br>
 *
 */
public abstract class XifOptionsParmHandler extends com.selverix.d2e.parm.ParmHandler {

    // member-level info...
    static final com.selverix.d2e.parm.PropertyInfo FRAGMENT_JOINING_INFO = com.selverix.d2e.parm.PropertyInfo.newObject("XifFragmentJoining", 0, "com.selverix.d2e.transform.common.xif.parm.byd", "Options to control the joining of word fragments as they are added to a XifPage");
    /**
     * The class-name string in each of these three PropertyInfo entries names the type of the
     * matching field below, and getParmInfoByName returns these entries. If a field's type
     * changes, change its entry as well.
     */
    static final com.selverix.d2e.parm.PropertyInfo LINE_JOINING_INFO = com.selverix.d2e.parm.PropertyInfo.newObject("XifLineJoining", 0, "com.selverix.d2e.transform.common.xif.parm.XifLineSegmentJoinSettings", "Options to control the joining of line segments as they are added to a XifPage. This should not be enabled if you are using the metacode generator.");
    static final com.selverix.d2e.parm.PropertyInfo SHADE_JOINING_INFO = com.selverix.d2e.parm.PropertyInfo.newObject("XifShadeJoining", 0, "com.selverix.d2e.transform.common.xif.parm.XifFragmentJoinSettings", "Options to control the joining of shade fragments as they are added to a XifPage. This should not be enabled if you are using the metacode generator.");

    // debug contexts...
    private static final com.selverix.d2e.util.debug.DebugContext initDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.init");
    private static final com.selverix.d2e.util.debug.DebugContext setParmByNameDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.setParmByName");
    private static final com.selverix.d2e.util.debug.DebugContext writeXmlDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.writeXml");
    private static final com.selverix.d2e.util.debug.DebugContext toStringDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.toString");
    private static final com.selverix.d2e.util.debug.DebugContext cloneDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.clone");
    /**
     * Each getter and setter brackets its work with its own context and passes the value to exit,
     * so a trace shows what was read or stored.
     */
    private static final com.selverix.d2e.util.debug.DebugContext getFragmentJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.getXifFragmentJoining");
    private static final com.selverix.d2e.util.debug.DebugContext setFragmentJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.setXifFragmentJoining");
    private static final com.selverix.d2e.util.debug.DebugContext getLineJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.getXifLineJoining");
    private static final com.selverix.d2e.util.debug.DebugContext setLineJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.setXifLineJoining");
    private static final com.selverix.d2e.util.debug.DebugContext getShadeJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.getXifShadeJoining");
    private static final com.selverix.d2e.util.debug.DebugContext setShadeJoiningDebugContext = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.transform.common.xif.parm.XifOptionsParmHandler.setXifShadeJoining");

    /**
     * toWriter applies these tips at its start, and writeObjects applies them again after each
     * child is written.
     */
    private static final com.selverix.framework.util.parmobject.WritingTips writingTips = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

    // property definitions...

    /**
     * the value of XifFragmentJoining<br>
     * Parm names: xifFragmentJoining
     */
    protected byd fragmentJoining = new byd();  // xifFragmentJoining

    /**
     * the value of XifLineJoining<br>
     * Parm names: xifLineJoining
     */
    protected XifLineSegmentJoinSettings lineJoining = new XifLineSegmentJoinSettings();  // xifLineJoining

    /**
     * the value of XifShadeJoining<br>
     * Parm names: xifShadeJoining
     */
    protected XifFragmentJoinSettings shadeJoining = new XifFragmentJoinSettings();  // xifShadeJoining


    /**
     * By the time init runs, the field initializers have already created the three children, so
     * init resets their settings in place instead of creating them.
     */
    public XifOptionsParmHandler() {
        super();
        this.init();
    }

    /**
     * Calls super.init first, then resets each non-null child to its own defaults. The child
     * objects are kept, so references held elsewhere still point at the reset children.
     */
    public void init() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.initDebugContext;
        debugContext.entry();
        super.init();
        if (this.fragmentJoining != null)
            this.fragmentJoining.init();
        if (this.lineJoining != null)
            this.lineJoining.init();
        if (this.shadeJoining != null)
            this.shadeJoining.init();

        debugContext.exit();
    }

    /**
     * This handler has no string-valued properties of its own, so every name is passed to the
     * superclass. The three children are set as whole objects through applyParmObjectByName. The
     * log line is built only when level 5 is enabled.
     */
    public void setParmByName(String name, String value) throws com.selverix.d2e.parm.ParmException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setParmByNameDebugContext;
        debugContext.entry();
        if (debugContext.isEnabled(5))
            debugContext.log(5, "name=" + name + " : value=" + value);

        super.setParmByName(name, value);

        debugContext.exit();
    }

    /**
     * A null or empty nodeName falls back to getParmDefaultNode, so toWriter(w, false, "") opens
     * an element named XifOptions. A root element also records the runtime class name.
     */
    public void toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean isRoot, String nodeName) throws java.io.IOException {
        nodeName = (nodeName == null || nodeName.length() == 0) ? this.getParmDefaultNode() : nodeName;

        writer.setWritingTips(this.writingTips);
        if (isRoot)
            writer.startElement(nodeName, this.getClass().getName());
        else
            writer.startElement(nodeName);

        // Primitive properties are written before the nested objects, and endElement closes the
        // element only after both are done.
        this.writePrimatives(writer);

        this.writeObjects(writer);

        writer.endElement(nodeName);
    }


    /**
     * Declares no primitive properties, so every attribute comes from the superclass.
     */
    protected void writePrimatives(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * A child is written when it is non-null and either the writer wants default objects or the
     * child is not default. For example, with defaults skipped and only shade joining changed from
     * its defaults, only the xifShadeJoining element is produced.
     */
    protected void writeObjects(com.selverix.framework.util.parmobject.IParmObjectWriter writer) throws java.io.IOException {

        boolean wantsDefaults = writer.wantsDefaultObjects();

        if (this.fragmentJoining != null && (wantsDefaults || !this.getFragmentJoining().isDefault())) {
            this.writeObject(writer, this.getFragmentJoining(), false, "xifFragmentJoining");
            // The shown child toWriter sets its own tips on the shared writer, so these tips are
            // set again before the next sibling or the superclass writes.
            writer.setWritingTips(this.writingTips);
        }
        if (this.lineJoining != null && (wantsDefaults || !this.getLineJoining().isDefault())) {
            this.writeObject(writer, this.getLineJoining(), false, "xifLineJoining");
            writer.setWritingTips(this.writingTips);
        }
        if (this.shadeJoining != null && (wantsDefaults || !this.getShadeJoining().isDefault())) {
            this.writeObject(writer, this.getShadeJoining(), false, "xifShadeJoining");
            writer.setWritingTips(this.writingTips);
        }

        // end our call hierarchy...
        super.writeObjects(writer);
    }


    /**
     * A null child counts as default. The result is true only when every non-null child is default
     * and the superclass agrees. Any non-default child ends the check early.
     */
    public boolean isDefault() {
        if (this.fragmentJoining != null && !this.getFragmentJoining().isDefault())
            return false;
        if (this.lineJoining != null && !this.getLineJoining().isDefault())
            return false;
        if (this.shadeJoining != null && !this.getShadeJoining().isDefault())
            return false;
        return super.isDefault();
    }


    /**
     * Null and unrelated types are rejected first. Then the three children are compared through
     * their own equals, in declaration order, and the superclass makes the final decision.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof XifOptionsParmHandler))
            return false;
        XifOptionsParmHandler that = (XifOptionsParmHandler) obj;


        if (!this.fragmentJoining.equals(that.fragmentJoining))
            return false;
        if (!this.lineJoining.equals(that.lineJoining))
            return false;
        if (!this.shadeJoining.equals(that.shadeJoining))
            return false;

        return super.equals(obj);
    }

    /**
     * A convenience form that starts an empty StringBuffer and returns its text.
     */
    public String toReportString(int indentation) {
        return (toReportString(indentation, new StringBuffer())).toString();
    }


    /**
     * Appends one block per child at the given indentation. The child's own lines go 4 columns
     * deeper, so at indentation 0 the heading XifFragmentJoining... is followed by that child's
     * lines indented by 4.
     */
    public StringBuffer toReportString(int indentation, java.lang.StringBuffer buffer) {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.toStringDebugContext;

        debugContext.entry();


        //property: FragmentJoining
        this.fillWithIndentation(buffer, indentation);
        // A null child is reported on one line as "= null" instead of as a nested block, so the
        // report still lists all three properties.
        if (this.fragmentJoining != null) {
            buffer.append("XifFragmentJoining...");
            buffer.append(LINE_SEPARATOR);
            this.getFragmentJoining().toReportString(indentation + 4, buffer);
        } else {
            buffer.append("XifFragmentJoining = null");
        }
        buffer.append(LINE_SEPARATOR);


        //property: XifLineJoining
        this.fillWithIndentation(buffer, indentation);
        if (this.lineJoining != null) {
            buffer.append("XifLineJoining...");
            buffer.append(LINE_SEPARATOR);
            this.getLineJoining().toReportString(indentation + 4, buffer);
        } else {
            buffer.append("XifLineJoining = null");
        }
        buffer.append(LINE_SEPARATOR);


        //property: XifShadeJoining
        this.fillWithIndentation(buffer, indentation);
        if (this.shadeJoining != null) {
            buffer.append("XifShadeJoining...");
            buffer.append(LINE_SEPARATOR);
            this.getShadeJoining().toReportString(indentation + 4, buffer);
        } else {
            buffer.append("XifShadeJoining = null");
        }

        // The superclass output is appended after the three blocks, into the same buffer.
        super.toReportString(indentation, buffer);

        debugContext.exit();

        return buffer;
    }

    /**
     * After super.clone, each non-null child in the copy is replaced by the result of that child's
     * own clone, so the copy does not keep this object's child references. A null child stays as
     * super.clone left it.
     */
    public Object clone() throws CloneNotSupportedException {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.cloneDebugContext;
        debugContext.entry();

        XifOptionsParmHandler that = (XifOptionsParmHandler) super.clone();
        if (this.fragmentJoining != null)
            that.fragmentJoining = (byd) this.fragmentJoining.clone();
        if (this.lineJoining != null)
            that.lineJoining = (XifLineSegmentJoinSettings) this.lineJoining.clone();
        if (this.shadeJoining != null)
            that.shadeJoining = (XifFragmentJoinSettings) this.shadeJoining.clone();

        debugContext.exit();

        return that;
    }


    /**
     * get the value of the 'FragmentJoining' property.
     */
    public byd getFragmentJoining() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.getFragmentJoiningDebugContext;
        debugContext.entry();
        byd value = this.fragmentJoining;
        debugContext.exit(value);
        return value;
    }


    /**
     * set the value of the 'FragmentJoining' property.
     */
    public void setFragmentJoining(byd value) {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setFragmentJoiningDebugContext;

        debugContext.entry();
        // Stores the reference it is given, null included. Later changes made through the caller's
        // reference therefore appear in this handler.
        this.fragmentJoining = value;
        debugContext.exit(value);
    }

    /**
     * get the value of the 'XifLineJoining' property.
     */
    public XifLineSegmentJoinSettings getLineJoining() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.getLineJoiningDebugContext;
        debugContext.entry();
        XifLineSegmentJoinSettings value = this.lineJoining;
        debugContext.exit(value);
        return value;
    }


    /**
     * set the value of the 'XifLineJoining' property.
     */
    public void setLineJoining(XifLineSegmentJoinSettings value) {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setLineJoiningDebugContext;

        debugContext.entry();
        this.lineJoining = value;
        debugContext.exit(value);
    }

    /**
     * get the value of the 'XifShadeJoining' property.
     */
    public XifFragmentJoinSettings getShadeJoining() {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.getShadeJoiningDebugContext;
        debugContext.entry();
        XifFragmentJoinSettings value = this.shadeJoining;
        debugContext.exit(value);
        return value;
    }


    /**
     * set the value of the 'XifShadeJoining' property.
     */
    public void setShadeJoining(XifFragmentJoinSettings value) {
        final com.selverix.d2e.util.debug.DebugContext debugContext = this.setShadeJoiningDebugContext;

        debugContext.entry();
        this.shadeJoining = value;
        debugContext.exit(value);
    }

    /**
     * Returns the child object itself, not a string. For example, "XIFLINEJOINING" matches
     * lineJoining. If the matched child is null, or the name is none of the three, the superclass
     * lookup decides.
     */
    public Object getParmByName(String name) {
        Object returnValue = null;
        if (name.equalsIgnoreCase("xifFragmentJoining")) {
            returnValue = this.fragmentJoining;
        } else if (name.equalsIgnoreCase("xifLineJoining")) {
            returnValue = this.lineJoining;
        } else if (name.equalsIgnoreCase("xifShadeJoining")) {
            returnValue = this.shadeJoining;
        }
        if (returnValue == null)
            returnValue = super.getParmByName(name);
        return returnValue;
    }

    /**
     * Returns the shared static descriptor, not a copy made for each instance.
     */
    public com.selverix.d2e.parm.IParmInfo getParmInfo() {
        return this.PARM_INFO;
    }

    /**
     * Returns the static metadata entry for one of the three names, matched case-insensitively.
     * Any other name falls back to the superclass.
     */
    public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name) {
        com.selverix.d2e.parm.PropertyInfo returnValue = null;
        if (name.equalsIgnoreCase("xifFragmentJoining")) {
            returnValue = this.FRAGMENT_JOINING_INFO;
        } else if (name.equalsIgnoreCase("xifLineJoining")) {
            returnValue = this.LINE_JOINING_INFO;
        } else if (name.equalsIgnoreCase("xifShadeJoining")) {
            returnValue = this.SHADE_JOINING_INFO;
        }

        if (returnValue == null)
            returnValue = super.getParmInfoByName(name);
        return returnValue;
    }

    public boolean isStandardStyle() {
        return true;
    }

    /**
     * Uses the same matching as getParmByName, but returns the result typed as ParmHandler. A null
     * child again falls through to the superclass.
     */
    public com.selverix.d2e.parm.ParmHandler getParmObjectByName(String name) {
        com.selverix.d2e.parm.ParmHandler returnValue = null;
        if (name.equalsIgnoreCase("xifFragmentJoining")) {
            returnValue = this.fragmentJoining;
        } else if (name.equalsIgnoreCase("xifLineJoining")) {
            returnValue = this.lineJoining;
        } else if (name.equalsIgnoreCase("xifShadeJoining")) {
            returnValue = this.shadeJoining;
        }
        if (returnValue == null)
            returnValue = super.getParmObjectByName(name);
        return returnValue;
    }

    /**
     * Casts the given handler to the field's declared type, so a handler of another type raises
     * ClassCastException before anything is stored. A null handler is stored as null. Unknown
     * names are passed to the superclass.
     */
    public void applyParmObjectByName(String name, com.selverix.d2e.parm.ParmHandler newParent) throws com.selverix.d2e.parm.ParmException {
        if (name.equalsIgnoreCase("xifFragmentJoining")) {
            this.setFragmentJoining((byd) newParent);
        } else if (name.equalsIgnoreCase("xifLineJoining")) {
            this.setLineJoining((XifLineSegmentJoinSettings) newParent);
        } else if (name.equalsIgnoreCase("xifShadeJoining")) {
            this.setShadeJoining((XifFragmentJoinSettings) newParent);
        } else
            super.applyParmObjectByName(name, newParent);
    }


    /**
     * getParmInfo returns this single instance for every XifOptionsParmHandler.
     */
    public static final XifOptionsInfo PARM_INFO = new XifOptionsInfo();

    /**
     * toWriter uses this as the element name when it is given no name.
     */
    public String getParmDefaultNode() {
        return "XifOptions";
    }
}
