package com.selverix.framework.gui.settings.parm;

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

/**
 * Collection of file names.<br />
 *
 */
public abstract class FileCollectionParmHandler extends ParmHandler {

    /** <code>FileList</code> PropertyInfo. */
    static final PropertyInfo PROPERTY_INFO_FileList = PropertyInfo.newString("FileList",
        1, "", "", StringTypeEnum.FILENAME);

    /**
     * Debug Context for <code>init</code>.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.init");

    /**
     * Debug Context for <code>setParmByName</code>.
     */
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.setParmByName");

    /**
     * Debug Context for <code>writeXml</code>.
     */
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.writeXml");

    /**
     * Debug Context for <code>toString</code>.
     */
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.toString");

    /**
     * Debug Context for <code>clone</code>.
     */
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.clone");

    /**
     * Debug Context for <code>getFileListCount</code>.
     */
    private static final DebugContext m_dcGetFileListCount =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.getFileListCount");

    /**
     * Debug Context for <code>getFileList</code>.
     */
    private static final DebugContext m_dcGetFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.getFileList");

    /**
     * Debug Context for <code>addFileList</code>.
     */
    private static final DebugContext m_dcAddFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.addFileList");

    /**
     * Debug Context for <code>modifyFileList</code>.
     */
    private static final DebugContext m_dcModifyFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.modifyFileList");

    /**
     * Debug Context for <code>removeFileList</code>.
     */
    private static final DebugContext m_dcRemoveFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.removeFileList");

    /**
     * Debug Context for <code>removeAllFileList</code>.
     */
    private static final DebugContext m_dcRemoveAllFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.removeAllFileList");

    /**
     * Debug Context for <code>parseFileList</code>.
     */
    private static final DebugContext m_dcParseFileList =
        Debug.getDC("com.selverix.framework.gui.settings.parm.FileCollectionParmHandler.parseFileList");


    /**
     * the ElementName (also known as the 'Default Node', 'Tag Name', etc) for the Xml-file version of this Parm-Object.
     */
    public static final String XML_ELEMENT = "filecollection";

    /**
     * WritingTips control how parmobjects are written to xml.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /** Collection of file names. */
    protected Vector m_fileListVector = new Vector();

    /**
     * Constructor.
     */
    public FileCollectionParmHandler() {
        super();
        init();
    }

    /**
     * Initializes the object.
     */
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();
        super.init();
        // Clears the existing vector; the constructor calls init, so the field initializer must
        // already have run, which it has by then.
        m_fileListVector.clear();// clear vectors instead of creating new ones
        dc.exit();
    }

  
    /**
     * A "FileList" name, in any case, appends the value, so repeated calls collect several files.
     */
    public void setParmByName(final String name, final String value)
            throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }
 
        if (name.equalsIgnoreCase("FileList")) {
            parseFileList(value);
 
        } else {
            super.setParmByName(name, value);
 
        }
        dc.exit();
    }

    /**
     * Creates in the writer, as XML, this ParmObject.
     * @param writer A ProcParmXmlWriter, or an Xml-specific writer.
     * @param writeClassTag --> true:  Writes the class-tag/name of this object.
     * @param objectNameOrNull if non-null, and not empty,
     *  this string is uesd instead of the default ObjectName.
     *  The default ObjectName comes from {@link #getParmDefaultNode()}.
     */
    public void toWriter(final IParmObjectWriter writer, final boolean writeClassTag,
            final String objectNameOrNull)
            throws java.io.IOException {
        String elementName;
        if ((objectNameOrNull == null) || (objectNameOrNull.length() == 0)) {
            elementName = this.getParmDefaultNode();
        } else {
            elementName = objectNameOrNull;
        }
        // Element name falls back to getParmDefaultNode when none or an empty one is given;
        // primitives are written before the file list array.
        writer.setWritingTips(WRITING_TIPS);
        if (writeClassTag) {
            writer.startElement(elementName, this.getClass().getName());
        } else {
            writer.startElement(elementName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(elementName);
    }

    /**
     * Writes the primative members of this set of parms into the writer.
     * @param writer A ProcParmXmlWriter, or an Xml-specific writer.
     */
    protected void writePrimatives(final IParmObjectWriter writer) throws java.io.IOException {
        writer.wantsDefaults();
        super.writePrimatives(writer);
    }

    /**
     * Writes the non-primative members of this set of parms into the writer.
     * @param writer A ProcParmXmlWriter, or an Xml-specific writer.
     */
    protected void writeObjects(final IParmObjectWriter writer)
            throws java.io.IOException {
        writer.wantsDefaultObjects();
        // Array length is taken from the count before the entries are written, and each entry is
        // written as CDATA under "fileList".
        Iterator iter = m_fileListVector.iterator();
        writer.beginArray(this.getFileListCount());
        while (iter.hasNext()) {
            String s = (String) iter.next();
            writer.writePrimativeAsCData("fileList", s);
        }
        writer.endArray();
        super.writeObjects(writer);
    }

    /**
    * Returns whether this object has it's default values.<br />
    * defaults are null for parmobjects, defaults are determined by ParmConstraints for simple types.
    * @return True if all fields are defaults.
    */
    public boolean isDefault() {
        // Any file in the list makes the object non-default, whatever the inherited fields hold.
        if (this.getFileListCount() > 0) {
            return false;
        }
        return super.isDefault();
    }

    /** Returns true if this object is equal to the provided object.
    * It is exact equal. Is not equivalent.
    * @return true if all member variables are exact equals.
    */
    public boolean equals (Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof FileCollectionParmHandler)) {
            return false;
        }

        FileCollectionParmHandler obj = (FileCollectionParmHandler) anotherObject;
        // Vector equality is ordered, so the same files in another order are not equal.
        if (!(m_fileListVector.equals(obj.m_fileListVector))) {
            return false;
        }
        return super.equals(anotherObject);
    }

    /**
     * Returns a String representing the content of this object.<br />
     *
     * @return String representing the content of this object.
     */
    public String toReportString(final int indentBy) {
        return toReportString(indentBy, new StringBuffer()).toString();
    }

    /**
     * Returns a String representing the content of this object.<br />
     * <br />
     * @return StringBuffer containing a String representing the content of this object.
     */
    public StringBuffer toReportString(final int indentBy, final StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();
        // An empty list still writes one line, "FileList... 0 items.", and entries are separated
        // by LINE_SEPARATOR with no separator after the last.
        if (getFileListCount() == 0) {
            fillWithIndentation(sb, indentBy);
            sb.append("FileList... 0 items.");
        }
        else {
            for (int i = 0; i < getFileListCount(); i++) {
                if (i != 0) {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indentBy);
                sb.append("FileList["); //$NON-NLS-1$
                sb.append(i);
                sb.append("] = "); //$NON-NLS-1$
                sb.append(getFileList(i));
            }
        }
        super.toReportString(indentBy, sb);
        dc.exit();
        return sb;
    }


    /**
     * Performs a Deep Clone of this object.<br />
     * <br />
     * @return A Deep Clone of this object.
     * @throws CloneNotSupportedException Never.
     */
    public Object clone()
            throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        FileCollectionParmHandler clone = (FileCollectionParmHandler) super.clone();
        // A new vector is needed because super.clone would leave both objects sharing one; the
        // String entries themselves are shared, and they are immutable.
        clone.m_fileListVector = new Vector();
        for (int i = 0; i < m_fileListVector.size(); i++) {
            clone.m_fileListVector.addElement(m_fileListVector.elementAt(i));
        }
        dc.exit();
        return clone;
    }

    
    /**
     * Returns the number of <code>FileList</code>.<br />
     * <br />
     *
     * @return Number of <code>FileList</code>.
     */
    public int getFileListCount()
    {
        DebugContext dc = m_dcGetFileListCount;
        dc.entry();
        int size = m_fileListVector.size();
        dc.exit(size);
        return size;
    }

    /**
     * Returns the value from <code>FileList</code> at index.<br />
     * Collection of file names.
     *
     * @param index The index of the requested value from the Property.
     * @return Value from <code>FileList</code> at index.
     */
    public String getFileList(final int index)
    {
        DebugContext dc = m_dcGetFileList;
        dc.entry();
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to count minus 1.
        String value = (String) m_fileListVector.elementAt(index);
        dc.exit(value);
        return value;
    }

    /**
     * Adds newElement to <code>FileList</code>.<br />
     * Collection of file names.
     *
     * @param newElement Value to add to <code>FileList</code>.
     */
    public void addFileList(final String newElement)
        throws ParmException
    {
        DebugContext dc = m_dcAddFileList;
        dc.entry();
        // Null and duplicate names are stored as given.
        m_fileListVector.addElement(newElement);
        dc.exit();
    }

    /**
     * Modifies a value from <code>FileList</code> at index.<br />
     * Collection of file names.
     *
     * @param index The index of the request value from the Property.
     * @param newElement Value to set to at index from <code>FileList</code>.
     */
    public void modifyFileList(final int index, final String newElement)
        throws ParmException
    {
        DebugContext dc = m_dcModifyFileList;
        dc.entry();
        // The index must already exist; this replaces and never appends.
        m_fileListVector.set(index, newElement);
        dc.exit();
    }

    /**
     * Removes a newElement from <code>FileList</code>.<br />
     * Collection of file names.
     *
     * @param index The index of value from the Property.
     */
    public void removeFileList(final int index)
    {
        DebugContext dc = m_dcRemoveFileList;
        dc.entry();
        m_fileListVector.removeElementAt(index);
        dc.exit();
    }

    /**
     * Removes all values from <code>FileList</code>.
     */
    public void removeAllFileList()
    {
        DebugContext dc = m_dcRemoveAllFileList;
        dc.entry();
        m_fileListVector.removeAllElements();
        dc.exit();
    }

    /**
     * Parse one of the values that may be a part of the <code>FileList</code>.
     *
     * @param value Value to add to <code>FileList</code>.
     */
    private void parseFileList(final String value)
        throws ParmException
    {
        DebugContext dc = m_dcParseFileList;
        dc.entry();
        addFileList(value);
        dc.exit();
    }

    /**
     * Returns an Object (String, Long, etc), representing the PropertyValue of the specified Property.
     * @param name The Property Name
     * @return value The Property Value.
     */
  
    public Object getParmByName(final String name) {
        Object rc = null;
 
        if (name.equalsIgnoreCase("fileList")) {
            // Returns the live vector, so callers that change it change this object's list.
            rc = m_fileListVector;
 
        }
        if (rc == null)
            rc = super.getParmByName(name);
 
        return rc;
    }

    /**
     * Parameter object information.
     */
    public static final FileCollectionParmInfo PARM_INFO = new FileCollectionParmInfo();

    /**
     * Returns an instance of <code>IParmInfo</code> for FileCollectionParmHandler.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }



    /**
     * Returns information about a property given the property Name.
     * @param name The Property Name
     * @return propertyInfo The PropertyInfo.
     */
    public PropertyInfo getParmInfoByName(final String name) {
        PropertyInfo pi = null;
        if (name.equalsIgnoreCase("fileList")) {
            pi = PROPERTY_INFO_FileList;
        }
        if (pi == null)
            pi = super.getParmInfoByName(name);
         return pi;
    }


    /** returns true, if this ParmObject uses all-modern-standards for
     * parms, serialization, etc.
     * This is a Flag to allow for old-fashioned or specialty handling.
     * false otherwise (which means that more testing is required along the lines, rather than relying fully on this impl).
     */
    public boolean isStandardStyle() {
        // Returns false so this object gets the non-standard handling.
        return false;
    }


    /**
     * Returns a ParmObject given a Property Name.
     * Override and implement if this ParmObject has ParmObject member variables.
     * @param name The Property Name
     * @return parmObject A ParmObject, or null.
     */
    public ParmHandler getParmObjectByName(final String name) {
        ParmHandler parmObject = null;
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * Applies the values from the other given ParmObject by the name.
     * (This is used only for sub-parmobjects.)
     * @param name The Name of the Property.
     * @param parmObject A ParmObject, which will be contained in the communique.
     */
    public void applyParmObjectByName(final String name, final ParmHandler parmObject)
            throws ParmException {
        super.applyParmObjectByName(name, parmObject);
    }


    /** Return the Default XML Element Name for this parm object.
     * @return the Default XML Element Name for this parm object.
     */
    public String getParmDefaultNode() {
        return "FileCollection";
    }

}
