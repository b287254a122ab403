/*
 * Holds the settings of one mounted filesystem (mount point, type, capability, read-only and
 * hidden flags, an ordered list of locked file names, and driver, user and password for a Database
 * mount) and moves them between name/value text, a parm writer and a report. Text input arrives
 * through setParmByName, which sends each known name to a parse helper that converts the string
 * and calls the public setter; unknown names go to ParmHandler. toWriter emits attributes through
 * writePrimatives and the locked-file list through writeObjects, leaving out default values unless
 * the writer asks for them. privateInit defines the defaults that isDefault and the writer compare
 * against.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class FileSystemParmHandler extends ParmHandler {
    /**
     * Property descriptors returned by getParmInfoByName; the Type and Capability defaults,
     * "LocalDrive" and "All", match the enum values that privateInit sets.
     */
    static final PropertyInfo PROPERTY_INFO_MountPoint = PropertyInfo.newString("MountPoint", 0, "", "The fully qualified name of the directory/jar for this mount point.", StringTypeEnum.ANY);
    static final PropertyInfo PROPERTY_INFO_Type = PropertyInfo.newEnum("Type", 0, new String[] { "LocalDrive", "Archive", "Database", "VCS" }, "com.selverix.framework.environment.parm.TypeEnum", "LocalDrive", "The type of filesystem this represents.");
    static final PropertyInfo PROPERTY_INFO_Capability = PropertyInfo.newEnum("Capability", 0, new String[] { "All", "Doc", "Compile", "Execute", "Debug", "System" }, "com.selverix.framework.environment.parm.CapabilityEnum", "All", "The capability of this FileSystem.  The default is ALL.");
    static final PropertyInfo PROPERTY_INFO_ReadOnly = PropertyInfo.newBoolean("ReadOnly", 0, "", "Determines whether or not users may write to this filesystem.");
    static final PropertyInfo PROPERTY_INFO_Hidden = PropertyInfo.newBoolean("Hidden", 0, "", "Determines whether or not users should see this filesystem.  This is not the same as System.  This field is user defined.");
    static final PropertyInfo PROPERTY_INFO_LockedFiles = PropertyInfo.newString("LockedFiles", 1, "", "A collections of filenames that should be locked.", StringTypeEnum.ANY);
    /**
     * One trace context per method; each method brackets its work with entry and exit on its own
     * context, and setters log the new value only when level 5 is enabled.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.clone");
    private static final DebugContext m_dcGetMountPoint = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getMountPoint");
    private static final DebugContext m_dcSetMountPoint = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setMountPoint");
    private static final DebugContext m_dcParseMountPoint = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseMountPoint");
    private static final DebugContext m_dcGetType = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getType");
    private static final DebugContext m_dcSetType = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setType");
    private static final DebugContext m_dcParseType = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseType");
    private static final DebugContext m_dcGetCapability = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getCapability");
    private static final DebugContext m_dcSetCapability = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setCapability");
    private static final DebugContext m_dcParseCapability = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseCapability");
    private static final DebugContext m_dcGetReadOnly = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getReadOnly");
    private static final DebugContext m_dcSetReadOnly = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setReadOnly");
    private static final DebugContext m_dcParseReadOnly = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseReadOnly");
    private static final DebugContext m_dcGetHidden = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getHidden");
    private static final DebugContext m_dcSetHidden = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.setHidden");
    private static final DebugContext m_dcParseHidden = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseHidden");
    private static final DebugContext m_dcGetLockedFilesCount = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getLockedFilesCount");
    private static final DebugContext m_dcGetLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.getLockedFiles");
    private static final DebugContext m_dcAddLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.addLockedFiles");
    private static final DebugContext m_dcModifyLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.modifyLockedFiles");
    private static final DebugContext m_dcRemoveLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.removeLockedFiles");
    private static final DebugContext m_dcRemoveAllLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.removeAllLockedFiles");
    private static final DebugContext m_dcParseLockedFiles = Debug.getDC("com.selverix.framework.environment.parm.FileSystemParmHandler.parseLockedFiles");

    public static final String XML_ELEMENT = "filesystem";

    /**
     * Applied to the writer in toWriter before the element is started, so attributes come out one
     * per line.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Protected so subclasses can read them directly; privateInit gives each one its starting
     * value, and the isXxxDefaultValue checks compare against those values.
     */
    protected String m_mountPoint;
    protected TypeEnum m_type;
    protected CapabilityEnum m_capability;
    protected boolean m_readOnly;
    protected boolean m_hidden;
    /**
     * Ordered list of String names; addLockedFiles appends without checking, so duplicates are
     * kept and order follows insertion.
     */
    protected Vector m_lockedFilesVector = new Vector();
    // the connection of a Database mount; its mount point is the JDBC URL
    protected String m_driver;
    protected String m_user;
    protected String m_password;

    /**
     * Only resets this class's fields; it does not call super.init, unlike init.
     */
    public FileSystemParmHandler() {
        privateInit();
    }

    /**
     * Restores the defaults of this class first and then lets the base class reset its own state,
     * so a reused handler looks like a fresh one.
     */
    public void init() {
        m_dcInit.entry();

        privateInit();

        // Initialize any base classes.
        super.init();

        m_dcInit.exit();
    }

    private void privateInit() {
        m_mountPoint = "";
        m_type = TypeEnum.LOCALDRIVE;
        m_capability = CapabilityEnum.ALL;
        m_readOnly = true;
        m_hidden = true;
        // The list is cleared in place rather than replaced, so the vector object stays the same
        // across init calls.
        m_lockedFilesVector.clear();
        m_driver = "";
        m_user = "";
        m_password = "";
    }

    /**
     * Names match case-insensitively, so "mountpoint" and "MOUNTPOINT" both reach parseMountPoint;
     * the value is passed on as given.
     */
    public void setParmByName(java.lang.String name, java.lang.String value)
    throws ParmException {
        m_dcSetParmByName.entry();

        if (m_dcSetParmByName.isEnabled(5)) {
            m_dcSetParmByName.log(5, "name="+name+" : value="+value);
        }

        if (name.equalsIgnoreCase("MountPoint")) {
            parseMountPoint(value);

        } else if (name.equalsIgnoreCase("Type")) {
            parseType(value);

        } else if (name.equalsIgnoreCase("Capability")) {
            parseCapability(value);

        } else if (name.equalsIgnoreCase("ReadOnly")) {
            parseReadOnly(value);

        } else if (name.equalsIgnoreCase("Hidden")) {
            parseHidden(value);

        } else if (name.equalsIgnoreCase("LockedFiles")) {
            parseLockedFiles(value);

        } else if (name.equalsIgnoreCase("Driver")) {
            setDriver(value);

        } else if (name.equalsIgnoreCase("User")) {
            setUser(value);

        } else if (name.equalsIgnoreCase("Password")) {
            setPassword(value);

        } else {
            // try the parent class
            super.setParmByName(name, value);
        }

        m_dcSetParmByName.exit();
    }

    //-----------------------------------------------------------------------
    //
    // Writing to IParmObjectWriter
    //
    //-----------------------------------------------------------------------
    public void toWriter(IParmObjectWriter writer,
            boolean writeClassName,
            String node
    ) throws IOException {
        // A null or empty node name falls back to getParmDefaultNode, so toWriter(w, false, "")
        // starts an element named "FileSystem".
        String nodeName = (node == null || node.length() == 0) ? getParmDefaultNode() : node;

        writer.setWritingTips(WRITING_TIPS);

        // When asked, the runtime class name is written with the element; because this class is
        // abstract, that is the name of the concrete subclass.
        if (writeClassName) {
            writer.startElement(nodeName, getClass().getName());

        } else {
            writer.startElement(nodeName);
        }

        // Attributes are written before nested content and the element is closed last;
        // writePrimatives and writeObjects each finish by calling the base class.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException {
        // Each attribute is written only when the writer wants defaults or the value differs from
        // its default. For example, a fresh handler with only setHidden(false) writes just
        // hidden="false" and skips mountPoint, type, capability and readOnly.
        boolean wantDefaults = writer.wantsDefaults();
		
        if (wantDefaults || !isMountPointDefaultValue()) {
            writer.writePrimativeAsAttribute("mountPoint", getMountPoint());
        }
		
        if (wantDefaults || !isTypeDefaultValue()) {
            writer.writePrimativeAsAttribute("type", getType().toString());
        }
		
        if (wantDefaults || !isCapabilityDefaultValue()) {
            writer.writePrimativeAsAttribute("capability", getCapability().toString());
        }
		
        if (wantDefaults || !isReadOnlyDefaultValue()) {
            writer.writePrimativeAsAttribute("readOnly", getReadOnly()+"");
        }
		
        if (wantDefaults || !isHiddenDefaultValue()) {
            writer.writePrimativeAsAttribute("hidden", getHidden()+"");
        }

        // Driver, user and password count as default when empty, so they are written only when
        // non-empty unless defaults are wanted.
        if (wantDefaults || getDriver().length() > 0) {
            writer.writePrimativeAsAttribute("driver", getDriver());
        }

        if (wantDefaults || getUser().length() > 0) {
            writer.writePrimativeAsAttribute("user", getUser());
        }

        if (wantDefaults || getPassword().length() > 0) {
            writer.writePrimativeAsAttribute("password", getPassword());
        }
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
    throws IOException {
        writer.wantsDefaultObjects();
		
        // Each locked file name is written as a CDATA "lockedFiles" item inside an array sized by
        // the current count; an empty list still opens and closes an array with zero items.
        Iterator iterator = m_lockedFilesVector.iterator();
        writer.beginArray(getLockedFilesCount());
        while (iterator.hasNext()) {
            writer.writePrimativeAsCData("lockedFiles", (String) iterator.next());
        }
        writer.endArray();
		
        super.writeObjects(writer);
    }

    /**
     * True only when every field of this class holds its privateInit value, the locked-file list
     * is empty, and the base class also reports default; the first non-default field ends the
     * check.
     */
    public boolean isDefault() {
        if (!isMountPointDefaultValue()) {
            return false;
        }
		
        if (!isTypeDefaultValue()) {
            return false;
        }
		
        if (!isCapabilityDefaultValue()) {
            return false;
        }
		
        if (!isReadOnlyDefaultValue()) {
            return false;
        }
		
        if (!isHiddenDefaultValue()) {
            return false;
        }
		
        // Connection fields are default only when all three are empty strings.
        if (getDriver().length() > 0 || getUser().length() > 0 || getPassword().length() > 0) {
            return false;
        }

        if (getLockedFilesCount() > 0) {
            return false;
        }
		
        return super.isDefault();
    }

    /**
     * Uses instanceof, so any subclass instance can compare equal; the mount point is compared by
     * content, the enums by identity, and the locked-file lists element by element in order. Once
     * every check passes, the base class has the last word.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
		
        if (object instanceof FileSystemParmHandler == false) {
            return false;
        }
		
        FileSystemParmHandler other = (FileSystemParmHandler)object;
        if (!m_mountPoint.equals(other.m_mountPoint)) {
            return false;
        }
		
        if (m_type != other.m_type) {
            return false;
        }
		
        if (m_capability != other.m_capability) {
            return false;
        }
		
        if (m_readOnly != other.m_readOnly) {
            return false;
        }
		
        if (m_hidden != other.m_hidden) {
            return false;
        }
		
        if (!m_lockedFilesVector.equals(other.m_lockedFilesVector)) {
            return false;
        }
		
        return super.equals(object);
    }

    //-----------------------------------------------------------------------
    //
    // Report output
    //
    //-----------------------------------------------------------------------
    public java.lang.String toReportString(int indentation) {
        // Builds the report into a new buffer and returns it as text.
        return toReportString(indentation, new StringBuffer()).toString();
    }

    /**
     * Writes one indented "Name = value" line per scalar field, then the locked files, then hands
     * the same buffer to the base class and returns it for chaining.
     */
    public java.lang.StringBuffer toReportString(int indentation, StringBuffer buffer) {
        m_dcToString.entry();

        fillWithIndentation(buffer, indentation);
        buffer.append("MountPoint = ");
        buffer.append(getMountPoint());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indentation);
        buffer.append("Type = ");
        buffer.append(getType().toString());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indentation);
        buffer.append("Capability = ");
        buffer.append(getCapability().toString());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indentation);
        buffer.append("ReadOnly = ");
        buffer.append(getReadOnly());
        buffer.append(LINE_SEPARATOR);

        fillWithIndentation(buffer, indentation);
        buffer.append("Hidden = ");
        buffer.append(getHidden());
        buffer.append(LINE_SEPARATOR);

        // An empty list prints a single "LockedFiles... 0 items." line. Otherwise each entry gets
        // its own line, with separators only between entries, so with two files you get
        // "LockedFiles[0] = a" followed by "LockedFiles[1] = b".
        if (getLockedFilesCount() == 0) {
            fillWithIndentation(buffer, indentation);
            buffer.append("LockedFiles... 0 items.");

        } else {
            for (int i = 0; i < getLockedFilesCount(); i++) {
                if (i != 0) {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, indentation);
                buffer.append("LockedFiles[");
                buffer.append(i);
                buffer.append("] = ");
                buffer.append(getLockedFiles(i));
            }
        }

        super.toReportString(indentation, buffer);

        m_dcToString.exit();

        return buffer;
    }

    //-----------------------------------------------------------------------
    //
    // Cloning
    //
    //-----------------------------------------------------------------------
    public java.lang.Object clone()
    throws java.lang.CloneNotSupportedException {
        m_dcClone.entry();

        // super.clone copies the fields as they are, so without the next step the clone and the
        // original would share one vector and a change to the list in either would show in both.
        FileSystemParmHandler newObj = (FileSystemParmHandler) super.clone();

        // A new vector is filled with the same String elements, so each object can change its list
        // without affecting the other.
        newObj.m_lockedFilesVector = new Vector();
        for (int i = 0; i < m_lockedFilesVector.size(); i++) {
            newObj.m_lockedFilesVector.addElement(m_lockedFilesVector.elementAt(i));
        }

        m_dcClone.exit();

        return newObj;
    }

    //-----------------------------------------------------------------------
    //
    // Method Implementations for this class
    //
    //-----------------------------------------------------------------------

    // The attributes
    public String getMountPoint() {
        m_dcGetMountPoint.entry();

        String value = m_mountPoint;

        m_dcGetMountPoint.exit(value);

        return value;
    }

    /**
     * Stores the value as given; an empty string makes the mount point count as default again for
     * isDefault and writePrimatives.
     */
    public void setMountPoint(String value) throws ParmException {
        m_dcSetMountPoint.entry();

        if (m_dcSetMountPoint.isEnabled(5)) {
            m_dcSetMountPoint.log(5, "value = "+value);
        }

        m_mountPoint = value;

        m_dcSetMountPoint.exit();
    }

    /**
     * Text form of the MountPoint setting; strings need no conversion, so it only forwards to the
     * setter.
     */
    private void parseMountPoint(String value) throws ParmException {
        m_dcParseMountPoint.entry();
        setMountPoint(value);
        m_dcParseMountPoint.exit();
    }

    private boolean isMountPointDefaultValue() {
        return m_mountPoint.equals("");
    }

    // The attributes
    public TypeEnum getType() {
        m_dcGetType.entry();

        TypeEnum value = m_type;

        m_dcGetType.exit(value);

        return value;
    }

    public void setType(TypeEnum value) throws ParmException {
        m_dcSetType.entry();

        if (m_dcSetType.isEnabled(5)) {
            m_dcSetType.log(5, "value = "+value);
        }

        m_type = value;

        m_dcSetType.exit();
    }

    /**
     * TypeEnum.parseString turns the text into an enum value before it reaches setType.
     */
    private void parseType(String value) throws ParmException {
        m_dcParseType.entry();
        setType(TypeEnum.parseString(value));
        m_dcParseType.exit();
    }

    private boolean isTypeDefaultValue() {
        return m_type == TypeEnum.LOCALDRIVE;
    }

    // The attributes
    public CapabilityEnum getCapability() {
        m_dcGetCapability.entry();

        CapabilityEnum value = m_capability;

        m_dcGetCapability.exit(value);

        return value;
    }

    public void setCapability(CapabilityEnum value) throws ParmException {
        m_dcSetCapability.entry();

        if (m_dcSetCapability.isEnabled(5)) {
            m_dcSetCapability.log(5, "value = "+value);
        }

        m_capability = value;

        m_dcSetCapability.exit();
    }

    /**
     * Converts the text with CapabilityEnum.parseString and stores it through setCapability.
     */
    private void parseCapability(String value) throws ParmException {
        m_dcParseCapability.entry();
        setCapability(CapabilityEnum.parseString(value));
        m_dcParseCapability.exit();
    }

    private boolean isCapabilityDefaultValue() {
        return m_capability == CapabilityEnum.ALL;
    }

    // The attributes
    public boolean getReadOnly() {
        m_dcGetReadOnly.entry();

        boolean value = m_readOnly;

        m_dcGetReadOnly.exit(value);

        return value;
    }

    public void setReadOnly(boolean value) throws ParmException {
        m_dcSetReadOnly.entry();

        if (m_dcSetReadOnly.isEnabled(5)) {
            m_dcSetReadOnly.log(5, "value = "+value);
        }

        m_readOnly = value;

        m_dcSetReadOnly.exit();
    }

    /**
     * A NumberFormatException from BooleanParser becomes a ParmException with INVALID_BOOLEAN,
     * naming the property "ReadOnly" and the rejected text.
     */
    private void parseReadOnly(String value) throws ParmException {
        m_dcParseReadOnly.entry();
        try {
        setReadOnly(BooleanParser.parseBoolean(value));
    } catch (NumberFormatException e) {
        throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "ReadOnly", value));
    }
        m_dcParseReadOnly.exit();
    }

    /**
     * The default is true, so only a handler made writable counts as non-default here.
     */
    private boolean isReadOnlyDefaultValue() {
        return m_readOnly == true;
    }

    // The attributes
    public boolean getHidden() {
        m_dcGetHidden.entry();

        boolean value = m_hidden;

        m_dcGetHidden.exit(value);

        return value;
    }

    public void setHidden(boolean value) throws ParmException {
        m_dcSetHidden.entry();

        if (m_dcSetHidden.isEnabled(5)) {
            m_dcSetHidden.log(5, "value = "+value);
        }

        m_hidden = value;

        m_dcSetHidden.exit();
    }

    /**
     * Same conversion as parseReadOnly, reporting "Hidden" in the INVALID_BOOLEAN message when the
     * text does not parse.
     */
    private void parseHidden(String value) throws ParmException {
        m_dcParseHidden.entry();
        try {
        setHidden(BooleanParser.parseBoolean(value));
    } catch (NumberFormatException e) {
        throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Hidden", value));
    }
        m_dcParseHidden.exit();
    }

    /**
     * The default is true, so writePrimatives writes hidden only when it is false or when defaults
     * are wanted.
     */
    private boolean isHiddenDefaultValue() {
        return m_hidden == true;
    }

    // The connection of a Database mount
    public String getDriver() {
        return m_driver;
    }

    public void setDriver(String value) {
        m_driver = value;
    }

    public String getUser() {
        return m_user;
    }

    public void setUser(String value) {
        m_user = value;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String value) {
        m_password = value;
    }

    // The repeated fields
    public int getLockedFilesCount() {
        // The size of the list; toReportString and writeObjects use it to bound their loops.
        m_dcGetLockedFilesCount.entry();
        int retVal = m_lockedFilesVector.size();
        m_dcGetLockedFilesCount.exit(retVal);
        return retVal;
    }

    /**
     * Index is zero-based; Vector.elementAt throws ArrayIndexOutOfBoundsException when it is
     * negative or not below getLockedFilesCount.
     */
    public String getLockedFiles(int index) {
        m_dcGetLockedFiles.entry();
        String retVal = (String) m_lockedFilesVector.elementAt(index);
        m_dcGetLockedFiles.exit(retVal);
        return retVal;
    }

    public void addLockedFiles(String value) throws ParmException {
        m_dcAddLockedFiles.entry();
        m_lockedFilesVector.addElement(value);
        m_dcAddLockedFiles.exit();
    }

    public void modifyLockedFiles(int index, String value)
    throws ParmException {
        m_dcModifyLockedFiles.entry();
        // Replaces the entry in place without changing the count; an out-of-range index throws, as
        // with Vector.set.
        m_lockedFilesVector.set(index, value);
        m_dcModifyLockedFiles.exit();
    }

    /**
     * Later entries shift down by one; removing index 1 from [a, b, c] leaves [a, c], where c now
     * has index 1.
     */
    public void removeLockedFiles(int index) {
        m_dcRemoveLockedFiles.entry();
        m_lockedFilesVector.removeElementAt(index);
        m_dcRemoveLockedFiles.exit();
    }

    /**
     * Empties the list, which makes getLockedFilesCount zero and lets isDefault return true again
     * if everything else is default.
     */
    public void removeAllLockedFiles() {
        m_dcRemoveAllLockedFiles.entry();
        m_lockedFilesVector.removeAllElements();
        m_dcRemoveAllLockedFiles.exit();
    }

    /**
     * Each parsed LockedFiles value appends one entry, so the list grows with every occurrence of
     * the setting.
     */
    private void parseLockedFiles(String value) throws ParmException {
        m_dcParseLockedFiles.entry();
        addLockedFiles(value);
        m_dcParseLockedFiles.exit();
    }

    //-----------------------------------------------------------------------
    //
    // Access to parameters by name
    //
    //-----------------------------------------------------------------------
    public java.lang.Object getParmByName(java.lang.String name) {
        // Returns the scalar fields as strings, with enums in their toString form and booleans as
        // "true" or "false". For lockedFiles it returns the handler's own vector object, so
        // changes to it affect this handler.
        Object value = null;

        if (name.equalsIgnoreCase("mountPoint")) {
            value = m_mountPoint;

        } else if (name.equalsIgnoreCase("type")) {
            value = m_type.toString();

        } else if (name.equalsIgnoreCase("capability")) {
            value = m_capability.toString();

        } else if (name.equalsIgnoreCase("readOnly")) {
            value = m_readOnly+"";

        } else if (name.equalsIgnoreCase("hidden")) {
            value = m_hidden+"";

        } else if (name.equalsIgnoreCase("lockedFiles")) {
            value = m_lockedFilesVector;

        }
        // Names not matched above leave value null and are handed to the base class.
        if (value == null) {
            value = super.getParmByName(name);
        }
        return value;
    }

    //-----------------------------------------------------------------------
    //
    // Parameter descriptions
    //
    //-----------------------------------------------------------------------
    public static final FileSystemParmInfo PARM_INFO = new FileSystemParmInfo();

    /**
     * The same shared static descriptor object is returned for every instance.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(java.lang.String name) {
        PropertyInfo info = null;

        // Matching is case-insensitive, mirroring getParmByName; names not matched here fall
        // through to the base class.
        if (name.equalsIgnoreCase("mountPoint")) {
            info = PROPERTY_INFO_MountPoint;
        }
        else if (name.equalsIgnoreCase("type")) {
            info = PROPERTY_INFO_Type;
        }
        else if (name.equalsIgnoreCase("capability")) {
            info = PROPERTY_INFO_Capability;
        }
        else if (name.equalsIgnoreCase("readOnly")) {
            info = PROPERTY_INFO_ReadOnly;
        }
        else if (name.equalsIgnoreCase("hidden")) {
            info = PROPERTY_INFO_Hidden;
        }
        else if (name.equalsIgnoreCase("lockedFiles")) {
            info = PROPERTY_INFO_LockedFiles;
        }
        if (info == null) {
            // try the parent class
            info = super.getParmInfoByName(name);
        }
        return info;
    }


    //-----------------------------------------------------------------------
    //
    // Overrides of com.selverix.d2e.parm.ParmHandler
    //
    //-----------------------------------------------------------------------
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * This class has no nested parm objects of its own, so the lookup always ends in the base
     * class.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parm = null;

        if (parm == null) {
            parm = super.getParmObjectByName(name);
        }

        return parm;
    }

    /**
     * Forwarded to the base class because no object-valued property is handled at this level.
     */
    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException {
        super.applyParmObjectByName(name, value);
    }

    /**
     * Element name that toWriter uses when the caller passes no node name.
     */
    public String getParmDefaultNode() {
        return "FileSystem";
    }

}
