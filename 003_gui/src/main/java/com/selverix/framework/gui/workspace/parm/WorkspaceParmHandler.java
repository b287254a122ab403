/*
 * Stores workspace settings, a frame rectangle object and an ordered list of snapshot strings, on
 * top of the ParmHandler base. Name-based reads, writes and nested-object lookups are matched
 * case-insensitively here, and any other name goes to the base class. Each text value named
 * FileSystemSnapShot that arrives through setParmByName is appended as one list item. toWriter
 * emits this handler's primitives, then the rectangle and the snapshot array, then the base
 * objects, inside one element. Equality, cloning, isDefault and the text report all cover both
 * fields before deferring to the base class.
 */
package com.selverix.framework.gui.workspace.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class WorkspaceParmHandler extends ParmHandler {
    /**
     * Property descriptor for the frame rectangle, naming RectangleParm as its object class;
     * getParmInfoByName returns it for both "frameRect" and "rectangle".
     */
    static final PropertyInfo PROPERTY_INFO_FrameRect = PropertyInfo.newObject("FrameRect", 0,
            "com.selverix.framework.gui.workspace.parm.RectangleParm", "The dimension of the main application frame.");

    /**
     * Property descriptor for the snapshot strings, typed as StringTypeEnum.ANY.
     */
    static final PropertyInfo PROPERTY_INFO_FileSystemSnapShot = PropertyInfo.newString("FileSystemSnapShot", 1, "",
            "", StringTypeEnum.ANY);

    /**
     * Each traced method has its own debug context, keyed by this class name plus the method name.
     */
    private static final DebugContext m_dcInit = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.toString");

    private static final DebugContext m_dcClone = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.clone");

    private static final DebugContext m_dcGetFrameRect = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.getFrameRect");

    private static final DebugContext m_dcSetFrameRect = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.setFrameRect");

    private static final DebugContext m_dcGetFileSystemSnapShotCount = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.getFileSystemSnapShotCount");

    private static final DebugContext m_dcGetFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.getFileSystemSnapShot");

    private static final DebugContext m_dcAddFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.addFileSystemSnapShot");

    private static final DebugContext m_dcModifyFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.modifyFileSystemSnapShot");

    private static final DebugContext m_dcRemoveFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.removeFileSystemSnapShot");

    private static final DebugContext m_dcRemoveAllFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.removeAllFileSystemSnapShot");

    private static final DebugContext m_dcParseFileSystemSnapShot = Debug
            .getDC("com.selverix.framework.gui.workspace.parm.WorkspaceParmHandler.parseFileSystemSnapShot");

    public static final String XML_ELEMENT = "workspace";

    /**
     * Set on the writer before this element starts, and set again after the nested rectangle is
     * written.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Can become null through setFrameRect or applyParmObjectByName, so every use in this class
     * checks for null first.
     */
    protected RectangleParm m_frameRect;

    /**
     * Raw Vector holding Strings in insertion order, duplicates allowed; readers cast each element
     * back to String.
     */
    protected Vector m_fileSystemSnapShotVector;

    public WorkspaceParmHandler() {
        // Both fields must exist before init() runs, because init() clears the vector without a
        // null check.
        m_frameRect = new RectangleParm();
        m_fileSystemSnapShotVector = new Vector();
        init();
    }

    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Resets the base state first, then resets the rectangle in place, keeping the same
        // object, and empties the snapshot list.
        super.init();
        
        if( m_frameRect != null )
        {
            m_frameRect.init();
        }
        m_fileSystemSnapShotVector.clear();

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The log string is only built when level 5 is enabled.
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Each call appends rather than replaces, so repeated values build the list: setting "a"
        // and then "b" gives [a, b].
        if (name.equalsIgnoreCase("FileSystemSnapShot")) {
            parseFileSystemSnapShot(value);
        }
        else {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException {
        String nodeName;
        // Both null and "" fall back to getParmDefaultNode(), which gives "Workspace".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        else {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            // Uses the runtime class name, so a subclass instance writes its own class.
            writer.startElement(nodeName, this.getClass().getName());
        }
        else {
            writer.startElement(nodeName);
        }
        // Primitives are written before objects, and endElement uses the same name that opened the
        // element.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        writer.wantsDefaults();

        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // Read once and used for the rectangle test. With this set false, a non-null default
        // rectangle is left out.
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_frameRect != null && (wantsDefaultObjects || !getFrameRect().isDefault())) {
            // Written as a nested "frameRect" element without a class name.
            getFrameRect().toWriter(writer, false, "frameRect");
            // restore this object's writing tips after the nested element
            writer.setWritingTips(WRITING_TIPS);
        }

        Iterator iter = m_fileSystemSnapShotVector.iterator();
        // The array is always written, even when it is empty. With two items the writer gets
        // beginArray(2), two character-data entries, then endArray.
        writer.beginArray(getFileSystemSnapShotCount());
        while (iter.hasNext()) {
            writer.writePrimativeAsCData("fileSystemSnapShot", (String)iter.next());
        }
        writer.endArray();

        super.writeObjects(writer);
    }

    public boolean isDefault() {
        boolean rc;
        rc = true;
        // A null rectangle counts as default. Any snapshot item makes the whole handler
        // non-default, and otherwise the base class decides.
        if (m_frameRect != null && !getFrameRect().isDefault())
            rc = false;
        else if (getFileSystemSnapShotCount() > 0)
            rc = false;
        else
            rc = super.isDefault();
        return rc;
    }

    public boolean equals(Object anotherObject) {
        if (anotherObject == null)
            return false;
        // An instanceof test lets any subclass instance compare equal. The base equals() is
        // consulted last.
        if (!(anotherObject instanceof WorkspaceParmHandler))
            return false;
        WorkspaceParmHandler obj = (WorkspaceParmHandler)anotherObject;
        // A null frame rectangle equals only another null frame rectangle. A null in the other
        // object only makes the result false. The snapshot lists must match element by
        // element and in order.
        if (m_frameRect == null ? obj.m_frameRect != null : !m_frameRect.equals(obj.m_frameRect))
            return false;
        if (!m_fileSystemSnapShotVector.equals(obj.m_fileSystemSnapShotVector))
            return false;
        return super.equals(anotherObject);
    }

    public String toReportString(int indent) {
        // Builds the report into a new buffer.
        return (toReportString(indent, new StringBuffer())).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();
        fillWithIndentation(sb, indent);
        if (m_frameRect != null) {
            sb.append("FrameRect...");
            sb.append(LINE_SEPARATOR);
            // The rectangle reports itself four positions deeper than this handler.
            getFrameRect().toReportString(indent + 4, sb);
        }
        else {
            sb.append("FrameRect = null");
        }
        sb.append(LINE_SEPARATOR);

        // An empty list still gives one line ("0 items."), so the report always has a snapshot
        // section.
        if (getFileSystemSnapShotCount() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("FileSystemSnapShot... 0 items.");
        }
        else {
            // Items are separated by line breaks with none after the last. For "x" and "y" the
            // lines are "FileSystemSnapShot[0] = x" and "FileSystemSnapShot[1] = y", each
            // indented.
            for (int i = 0; i < getFileSystemSnapShotCount(); ++i) {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation(sb, indent);
                sb.append("FileSystemSnapShot[");
                sb.append(i);
                sb.append("] = ");
                sb.append(this.getFileSystemSnapShot(i));
            }
        }

        // The base class appends to the same buffer after the snapshot lines.
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        WorkspaceParmHandler clone;
        // The base clone shares this object's field references, so both fields are replaced below.
        clone = (WorkspaceParmHandler)super.clone();
        if (m_frameRect != null) {
            // Deep-copies the rectangle so that changing the clone's rectangle does not change
            // this one.
            clone.m_frameRect = (RectangleParm)m_frameRect.clone();
        }
        // A new vector keeps list edits on the clone separate from the original. The String
        // elements are shared, which is harmless because String is immutable.
        clone.m_fileSystemSnapShotVector = new Vector();
        for (int i = 0; i < m_fileSystemSnapShotVector.size(); i++) {
            clone.m_fileSystemSnapShotVector.addElement(m_fileSystemSnapShotVector.elementAt(i));
        }
        dc.exit();
        return clone;
    }

    // ------getFrameRect (Schema FrameRect)
    public RectangleParm getFrameRect() {
        DebugContext dc = m_dcGetFrameRect;
        dc.entry();
        // Returns the stored object itself, so changes made through it change this handler. It can
        // be null.
        RectangleParm value = m_frameRect;
        dc.exit(value);
        return value;
    }

    // ------setFrameRect (Schema FrameRect)
    public void setFrameRect(RectangleParm value) {
        DebugContext dc = m_dcSetFrameRect;
        dc.entry();
        // Stores the reference without copying; null is accepted and makes writing and isDefault
        // treat the rectangle as absent.
        m_frameRect = (RectangleParm)value;
        dc.exit(value);
    }

    // ------getFileSystemSnapShotCount(count)
    public int getFileSystemSnapShotCount() {
        DebugContext dc = m_dcGetFileSystemSnapShotCount;
        dc.entry();
        int size = m_fileSystemSnapShotVector.size();
        dc.exit(size);
        return size;
    }

    // ------getFileSystemSnapShot(index)
    public String getFileSystemSnapShot(int index) {
        DebugContext dc = m_dcGetFileSystemSnapShot;
        dc.entry();
        // Throws ArrayIndexOutOfBoundsException unless 0 <= index < count.
        String value = (String)m_fileSystemSnapShotVector.elementAt(index);
        dc.exit(value);
        return value;
    }

    // ------addFileSystemSnapShot(newElement)
    public void addFileSystemSnapShot(String newElement) throws ParmException {
        DebugContext dc = m_dcAddFileSystemSnapShot;
        dc.entry();
        // Appends at the end. The Vector also accepts null.
        m_fileSystemSnapShotVector.addElement(newElement);
        dc.exit();
    }

    // ------modifyFileSystemSnapShot(index,newElement)
    public void modifyFileSystemSnapShot(int index, String newElement) throws ParmException {
        DebugContext dc = m_dcModifyFileSystemSnapShot;
        dc.entry();
        // Replaces in place. The index must lie in 0..count-1, otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        m_fileSystemSnapShotVector.set(index, newElement);
        dc.exit();
    }

    // ------removeFileSystemSnapShot(index)
    public void removeFileSystemSnapShot(int index) {
        DebugContext dc = m_dcRemoveFileSystemSnapShot;
        dc.entry();
        // Later items shift down one place: removing index 1 from [a, b, c] leaves [a, c].
        m_fileSystemSnapShotVector.removeElementAt(index);
        dc.exit();
    }

    // ------removeAllFileSystemSnapShots
    public void removeAllFileSystemSnapShot() {
        DebugContext dc = m_dcRemoveAllFileSystemSnapShot;
        dc.entry();
        // Empties only the snapshot list; the rectangle is untouched.
        m_fileSystemSnapShotVector.removeAllElements();
        dc.exit();
    }

    // parses a single snapshot item and appends it to the list
    private void parseFileSystemSnapShot(String value) throws ParmException {
        DebugContext dc = m_dcParseFileSystemSnapShot;
        dc.entry();
        // The whole value becomes one item and is not split.
        addFileSystemSnapShot(value);
        dc.exit();
    }

    public Object getParmByName(String name) {
        Object rc = null;
        if (name.equalsIgnoreCase("frameRect")) {
            rc = m_frameRect;
        }
        else if (name.equalsIgnoreCase("fileSystemSnapShot")) {
            // Returns the live vector, not a copy, so callers can change the list through it.
            rc = m_fileSystemSnapShotVector;
        }

        // call up to the base class
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * One shared descriptor instance serves every handler.
     */
    public static final WorkspaceParmInfo PARM_INFO = new WorkspaceParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("frameRect")) {
            info = PROPERTY_INFO_FrameRect;
        }
        else if (name.equalsIgnoreCase("fileSystemSnapShot")) {
            info = PROPERTY_INFO_FileSystemSnapShot;
        }
        else if (name.equalsIgnoreCase("rectangle")) {
            // alias for frameRect
            info = PROPERTY_INFO_FrameRect;
        }

        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle() {
        return false;
    }

    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("frameRect")) {
            // Only the rectangle is offered as a nested object, not the snapshot list. When the
            // rectangle is null the base class is asked instead.
            parmObject = m_frameRect;
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
        if (name.equalsIgnoreCase("frameRect")) {
            // Throws ClassCastException unless the object is a RectangleParm. A null passes the
            // cast and clears the rectangle.
            this.setFrameRect((RectangleParm)parmObject);
        }
        else {
            super.applyParmObjectByName(name, parmObject);
        }
    }
    
    public String getParmDefaultNode()
    {
       // Node name used by toWriter when the caller gives none.
       return "Workspace";    
    }    

}
