/*
 * Holds the settings of one environment: eight string properties and an ordered list of
 * FileSystemParm entries, all starting empty. Text values arrive by name through setParmByName,
 * which routes each case-insensitive name to a parse method and then to its setter. Nested
 * file-system objects arrive through getParmObjectByName and applyParmObjectByName instead.
 * toWriter serializes the handler as one element, attributes first from writePrimatives and then
 * the file-system array from writeObjects, leaving out empty values unless the writer wants
 * defaults. equals, isDefault, clone and toReportString each walk the same fields and then defer
 * to ParmHandler for its own state.
 */
package com.selverix.framework.environment.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract, so every instance is a subclass; toWriter records that runtime subclass name when
 * asked for a class name.
 */
public abstract class EnvironmentParmHandler extends ParmHandler {
    // <editor-fold defaultstate="collapsed" desc="PropertyInfo stuff.">
    //<editor-fold defaultstate="collapsed" desc="ParmInfo for Id">
    static final PropertyInfo PROPERTY_INFO_Id
            = PropertyInfo.newString(
                    "Id", // property name
                    0, // property kind
                    "", // default value
                    "A unique ID that identifies this environment.  This ID should be set programatically and should"
                    + " be immutable.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for Name">
    static final PropertyInfo PROPERTY_INFO_Name
            = PropertyInfo.newString(
                    "Name", // property name
                    0, // property kind
                    "", // default value
                    "The name of this environment.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for Description">
    static final PropertyInfo PROPERTY_INFO_Description
            = PropertyInfo.newString(
                    "Description", // property name
                    0, // property kind
                    "", // default value
                    "The description for this environment.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for LastSystemConfig">
    static final PropertyInfo PROPERTY_INFO_LastSystemConfig
            = PropertyInfo.newString(
                    "LastSystemConfig", // property name
                    0, // property kind
                    "", // default value
                    "The last system configuration used with this"
                    + " environment.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for FileSystems">
    static final PropertyInfo PROPERTY_INFO_FileSystems
            = PropertyInfo.newObject(
                    "FileSystems", // property name
                    1, // property kind
                    "com.selverix.framework.environment.parm.FileSystemParm", // element class
                    "A collection of FileSystemParm entries."); // description
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for CreateDate">
    static final PropertyInfo PROPERTY_INFO_CreateDate
            = PropertyInfo.newString(
                    "CreateDate", // property name
                    0, // property kind
                    "", // default value
                    "The date when this environment was created.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for ModifyDate">
    static final PropertyInfo PROPERTY_INFO_ModifyDate
            = PropertyInfo.newString(
                    "ModifyDate", // property name
                    0, // property kind
                    "", // default value
                    "The date when this environment was last modified.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for Author">
    static final PropertyInfo PROPERTY_INFO_Author
            = PropertyInfo.newString(
                    "Author", // property name
                    0, // property kind
                    "", // default value
                    "The user that created this environment.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ParmInfo for ModifiedBy">
    static final PropertyInfo PROPERTY_INFO_ModifiedBy
            = PropertyInfo.newString(
                    "ModifiedBy", // property name
                    0, // property kind
                    "", // default value
                    "The user that last modified this environment.", // description
                    // d2e specific values.
                    StringTypeEnum.ANY);
    // </editor-fold>
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Debug.">
    //<editor-fold defaultstate="collapsed" desc="DCs">
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.init");

    /**
     * Each method below traces through its own context, named after this class and that method.
     * The setters build and log their value message only when level 5 is enabled on their context,
     * so the string concatenation costs nothing otherwise.
     */
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.writeXml");

    /**
     * Brackets toReportString, which records its entry and exit here.
     */
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.toString");

    /**
     * Used by clone; its exit is traced only after the list has been copied.
     */
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.clone");

    private static final DebugContext m_dcGetId = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getId");

    private static final DebugContext m_dcSetId = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setId");

    private static final DebugContext m_dcParseId = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseId");

    private static final DebugContext m_dcGetName = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getName");

    private static final DebugContext m_dcSetName = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setName");

    private static final DebugContext m_dcParseName = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseName");

    private static final DebugContext m_dcGetDescription = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getDescription");

    private static final DebugContext m_dcSetDescription = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setDescription");

    private static final DebugContext m_dcParseDescription = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseDescription");

    private static final DebugContext m_dcGetLastSystemConfig = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getLastSystemConfig");

    private static final DebugContext m_dcSetLastSystemConfig = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setLastSystemConfig");

    private static final DebugContext m_dcParseLastSystemConfig = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseLastSystemConfig");

    private static final DebugContext m_dcGetFileSystemsCount = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getFileSystemsCount");

    private static final DebugContext m_dcGetFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getFileSystems");

    private static final DebugContext m_dcAddFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.addFileSystems");

    private static final DebugContext m_dcRemoveFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.removeFileSystems");

    private static final DebugContext m_dcRemoveAllFileSystems = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.removeAllFileSystems");

    private static final DebugContext m_dcGetCreateDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getCreateDate");

    private static final DebugContext m_dcSetCreateDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setCreateDate");

    private static final DebugContext m_dcParseCreateDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseCreateDate");

    private static final DebugContext m_dcGetModifyDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getModifyDate");

    private static final DebugContext m_dcSetModifyDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setModifyDate");

    private static final DebugContext m_dcParseModifyDate = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseModifyDate");

    private static final DebugContext m_dcGetAuthor = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getAuthor");

    private static final DebugContext m_dcSetAuthor = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setAuthor");

    private static final DebugContext m_dcParseAuthor = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseAuthor");

    private static final DebugContext m_dcGetModifiedBy = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.getModifiedBy");

    private static final DebugContext m_dcSetModifiedBy = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.setModifiedBy");

    private static final DebugContext m_dcParseModifiedBy = Debug.getDC("com.selverix.framework.environment.parm.EnvironmentParmHandler.parseModifiedBy");

    // </editor-fold>
    //</editor-fold>

    public static final String XML_ELEMENT = "environment";
    /**
     * Applied to the writer before the start element and again after every nested file-system
     * element, so this handler's attributes and later children follow the same layout.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * privateInit resets each string property to the empty string, and that empty value is what
     * the isXDefaultValue checks, writePrimatives and isDefault treat as unset.
     */
    protected String m_id;
    protected String m_name;
    protected String m_description;
    protected String m_lastSystemConfig;
    /**
     * Raw Vector whose elements are cast to FileSystemParm on every read (getFileSystems,
     * writeObjects, clone), so only FileSystemParm instances may be added. Order is kept and is
     * the order written and reported. Field initializers run before the constructor body, so the
     * list already exists when privateInit clears it.
     */
    protected Vector m_fileSystemsVector = new Vector();
    protected String m_createDate;
    protected String m_modifyDate;
    protected String m_author;
    protected String m_modifiedBy;

    /**
     * Constructor.  This is really only done to insure that
     * the constructor will call privateInit.
     */
    public EnvironmentParmHandler() {
        // Leaves a new handler with every string property empty and no file systems.
        privateInit();
    }

    /**
     * Initialize the object.
     */
    public void init() {
        // Resets this handler to its empty state and then lets ParmHandler reset its own; any file
        // systems added earlier are dropped.
        m_dcInit.entry();
        // privateInit must come first.
        privateInit();

        super.init();

        m_dcInit.exit();
    }

    /**
     * Shared by the constructor and init. It empties the list in place, keeping the same Vector
     * object rather than replacing it.
     */
    private void privateInit() {
        m_id = "";
        m_name = "";
        m_description = "";
        m_lastSystemConfig = "";
        m_fileSystemsVector.clear();
        m_createDate = "";
        m_modifyDate = "";
        m_author = "";
        m_modifiedBy = "";
    }

    /**
     * Maps a property name, compared ignoring case, to its parse method, so "name", "Name" and
     * "NAME" all reach parseName. FileSystems is not a text property and is not matched here.
     * Every unmatched name, including that one, is passed to ParmHandler.setParmByName.
     */
    public void setParmByName(String parmName,
            String inValue)
            throws ParmException {
        m_dcSetParmByName.entry();
        // The guard keeps the message string from being built when level 5 is off.
        if (m_dcSetParmByName.isEnabled(5)) {
            m_dcSetParmByName.log(5, "name="
                    + parmName
                    + " : value="
                    + inValue);
        }

        // This all has to match PROPERTY_INFO_* values for the parm.
        if (parmName.equalsIgnoreCase("Id")) {
            parseId(inValue);
        } else if (parmName.equalsIgnoreCase("Name")) {
            parseName(inValue);
        } else if (parmName.equalsIgnoreCase("Description")) {
            parseDescription(inValue);
        } else if (parmName.equalsIgnoreCase("LastSystemConfig")) {
            parseLastSystemConfig(inValue);
        } else if (parmName.equalsIgnoreCase("CreateDate")) {
            parseCreateDate(inValue);
        } else if (parmName.equalsIgnoreCase("ModifyDate")) {
            parseModifyDate(inValue);
        } else if (parmName.equalsIgnoreCase("Author")) {
            parseAuthor(inValue);
        } else if (parmName.equalsIgnoreCase("ModifiedBy")) {
            parseModifiedBy(inValue);
        } else {
            // Reached for every name not listed above; a ParmException from the base class passes
            // out of this method, and the exit trace is then skipped.
            super.setParmByName(parmName, inValue);
        }

        m_dcSetParmByName.exit();
    }

    /**
     * Writes this handler as one element, using the given element name if it is non-empty and
     * getParmDefaultNode otherwise. Attributes must go out before any child element, which is why
     * writePrimatives runs before writeObjects. The element is then closed with the same name it
     * was opened with.
     */
    public void toWriter(IParmObjectWriter inWriter, boolean inWithClassName,
            String inElement) throws java.io.IOException {
        String myElement;

        // Null and empty both fall back: toWriter(w, false, "") and toWriter(w, false, null) both
        // open an "Environment" element.
        if (inElement != null && inElement.length() != 0) {
            myElement = inElement;
        } else {
            myElement = getParmDefaultNode();
        }

        // Set before startElement so the opening tag itself uses this layout.
        inWriter.setWritingTips(WRITING_TIPS);
        if (inWithClassName) {
            // Because this class is abstract, getClass() gives the concrete subclass, and that is
            // the class name recorded.
            inWriter.startElement(myElement, this.getClass().getName());
        } else {
            inWriter.startElement(myElement);
        }

        // Call the writePrimatives and writeObjects method to actually write
        // the contents of this class.
        writePrimatives(inWriter);
        writeObjects(inWriter);

        inWriter.endElement(myElement);
    }

    /**
     * Writes all of the primative values stored in this
     * class to the inWriter writer object.
     *
     * @param inWriter the ParmObjectWriter object to write all of the
     *           primative parameter values to.
     */
    protected void writePrimatives(IParmObjectWriter inWriter)
            throws java.io.IOException {
        // Read once and reused for every property. An attribute is skipped only when the writer
        // does not want defaults and the value is still empty. For example, with wantsDefaults
        // false, a handler whose only set property is Name = "dev" writes just name="dev" here.
        boolean wantsDefaults = inWriter.wantsDefaults();
        if (wantsDefaults || !isIdDefaultValue()) {
            // Attribute names are lower camel case while the PROPERTY_INFO names are capitalised.
            // setParmByName compares ignoring case, so each written attribute name still selects
            // its property when given back by name.
            inWriter.writePrimativeAsAttribute("id", getId());
        }
        if (wantsDefaults || !isNameDefaultValue()) {
            inWriter.writePrimativeAsAttribute("name", getName());
        }
        if (wantsDefaults || !isDescriptionDefaultValue()) {
            inWriter.writePrimativeAsAttribute("description", getDescription());
        }
        if (wantsDefaults || !isLastSystemConfigDefaultValue()) {
            inWriter.writePrimativeAsAttribute("lastSystemConfig", getLastSystemConfig());
        }
        if (wantsDefaults || !isCreateDateDefaultValue()) {
            inWriter.writePrimativeAsAttribute("createDate", getCreateDate());
        }
        if (wantsDefaults || !isModifyDateDefaultValue()) {
            inWriter.writePrimativeAsAttribute("modifyDate", getModifyDate());
        }
        if (wantsDefaults || !isAuthorDefaultValue()) {
            inWriter.writePrimativeAsAttribute("author", getAuthor());
        }
        if (wantsDefaults || !isModifiedByDefaultValue()) {
            inWriter.writePrimativeAsAttribute("modifiedBy", getModifiedBy());
        }
        // ParmHandler's attributes follow this class's, still before writeObjects opens any child
        // element.
        super.writePrimatives(inWriter);
    }

    /**
     * Internal method for writing all of the object contents
     * of this class to the inWriter writer object.
     *
     * @param inWriter the ParmObjectWriter object to write all of the
     *           object parameter values to.
     */
    protected void writeObjects(IParmObjectWriter inWriter)
            throws java.io.IOException {
        inWriter.wantsDefaultObjects();

        FileSystemParm myFileSystems;
        Iterator myFileSystemsIt = m_fileSystemsVector.iterator();
        // The array is opened with the current count even when it is zero, so an empty list still
        // produces a begin/end pair. Entries go out in list order, each named "fileSystems", the
        // name getParmObjectByName and applyParmObjectByName match, and without a class name.
        inWriter.beginArray(getFileSystemsCount());
        while (myFileSystemsIt.hasNext()) {
            myFileSystems = (FileSystemParm) myFileSystemsIt.next();
            writeObject(inWriter, myFileSystems, false, "fileSystems");
            // Restores this handler's tips after each entry, since writing the entry uses the same
            // writer and may leave different tips set for the next one.
            inWriter.setWritingTips(WRITING_TIPS);
        }
        inWriter.endArray();

        // Base-class objects are written only after the file-system array is closed.
        super.writeObjects(inWriter);
    }

    /**
     * True only when all eight strings are empty, the file-system list is empty and ParmHandler
     * also reports default. It returns false at the first property found set.
     */
    public boolean isDefault() {
        if (!isIdDefaultValue()) {
            return false;
        }
        if (!isNameDefaultValue()) {
            return false;
        }
        if (!isDescriptionDefaultValue()) {
            return false;
        }
        if (!isLastSystemConfigDefaultValue()) {
            return false;
        }
        if (!isCreateDateDefaultValue()) {
            return false;
        }
        if (!isModifyDateDefaultValue()) {
            return false;
        }
        if (!isAuthorDefaultValue()) {
            return false;
        }
        if (!isModifiedByDefaultValue()) {
            return false;
        }
        // Any entry makes the handler non-default, even one that is itself default.
        if (getFileSystemsCount() > 0) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Compares the eight strings and the file-system list field by field. Vector.equals compares
     * the lists element by element in order using FileSystemParm.equals, so the same entries in a
     * different order are not equal. Only when every field matches does ParmHandler's comparison
     * decide.
     */
    public boolean equals(Object inObj) {
        if (inObj == null) {
            return false;
        }
        // Any subclass of EnvironmentParmHandler passes this test, not only the receiver's own
        // class.
        if (!(inObj instanceof EnvironmentParmHandler)) {
            return false;
        }
        EnvironmentParmHandler myObj = (EnvironmentParmHandler) inObj;
        if (!m_id.equals(myObj.m_id)) {
            return false;
        }
        if (!m_name.equals(myObj.m_name)) {
            return false;
        }
        if (!m_description.equals(myObj.m_description)) {
            return false;
        }
        if (!m_lastSystemConfig.equals(myObj.m_lastSystemConfig)) {
            return false;
        }
        if (!m_fileSystemsVector.equals(myObj.m_fileSystemsVector)) {
            return false;
        }
        if (!m_createDate.equals(myObj.m_createDate)) {
            return false;
        }
        if (!m_modifyDate.equals(myObj.m_modifyDate)) {
            return false;
        }
        if (!m_author.equals(myObj.m_author)) {
            return false;
        }
        if (!m_modifiedBy.equals(myObj.m_modifiedBy)) {
            return false;
        }
        return super.equals(inObj);
    }

    /**
     * Starts from an empty buffer and returns the finished text.
     */
    public String toReportString(int inIndent) {
        return toReportString(inIndent, new StringBuffer()).toString();
    }

    /**
     * Appends one "Label = value" line per property, each indented through
     * fillWithIndentation(inIndent). Each file system gets a "FileSystems[i]..." header followed
     * by that entry's own report at inIndent + 4. The ModifiedBy line gets no trailing separator;
     * ParmHandler's output is appended right after it, and the same buffer is returned.
     */
    public StringBuffer toReportString(int inIndent, StringBuffer inString) {
        int i;
        m_dcToString.entry();

        fillWithIndentation(inString, inIndent);
        inString.append("Id = ");
        inString.append(getId());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("Name = ");
        inString.append(getName());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("Description = ");
        inString.append(getDescription());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("LastSystemConfig = ");
        inString.append(getLastSystemConfig());
        inString.append(LINE_SEPARATOR);

        // With two entries at indent 0 the output is: FileSystems[0]..., entry 0's report at
        // indent 4, a separator, FileSystems[1]..., entry 1's report. The separator after the loop
        // then ends that last report before CreateDate.
        if (getFileSystemsCount() == 0) {
            fillWithIndentation(inString, inIndent);
            inString.append("FileSystems...0 items.");
        } else {
            for (i = 0; i < getFileSystemsCount(); i++) {
                // No separator goes before the first header, since the LastSystemConfig line
                // already ended with one. Each later header needs one to start a new line after
                // the previous entry's report, which this method does not terminate.
                if (i != 0) {
                    inString.append(LINE_SEPARATOR);
                }
                fillWithIndentation(inString, inIndent);
                inString.append("FileSystems[");
                inString.append(i);
                inString.append("]...");
                inString.append(LINE_SEPARATOR);
                // getFileSystems(i) throws if the list shrinks while the loop runs, because the
                // bound is read again on each pass.
                getFileSystems(i).toReportString(inIndent + 4, inString);
            }
        }
        // Ends either the "0 items." line or the last entry's report.
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("CreateDate = ");
        inString.append(getCreateDate());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("ModifyDate = ");
        inString.append(getModifyDate());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("Author = ");
        inString.append(getAuthor());
        inString.append(LINE_SEPARATOR);
        fillWithIndentation(inString, inIndent);
        inString.append("ModifiedBy = ");
        inString.append(getModifiedBy());
        super.toReportString(inIndent, inString);
        m_dcToString.exit();
        return inString;
    }

    public Object clone() throws CloneNotSupportedException {
        m_dcClone.entry();
        // super.clone copies fields shallowly. Strings can be shared because they are immutable,
        // but the Vector would be shared as well. Replacing it with a new Vector holding each
        // entry's own clone means adding or removing entries on the copy leaves the original's
        // list untouched.
        EnvironmentParmHandler mine = (EnvironmentParmHandler) super.clone();
        mine.m_fileSystemsVector = new Vector();
        for (int i = 0; i < this.m_fileSystemsVector.size(); i++) {
            // Cloned entries are added in the same order, so the copy compares equal to the
            // original entry by entry as far as FileSystemParm.equals and clone allow.
            mine.m_fileSystemsVector.addElement(((FileSystemParm) m_fileSystemsVector.elementAt(i)).clone());
        }

        m_dcClone.exit();
        return mine;
    }

    public String getId() {
        // Reads through a local so the exit trace can record the value being returned.
        m_dcGetId.entry();
        String myValue = m_id;
        m_dcGetId.exit(myValue);
        return myValue;
    }

    /**
     * Stores the value as given, with no validation or trimming. Setting an empty value makes the
     * property count as default again, so writePrimatives leaves it out unless defaults are
     * wanted.
     */
    public void setId(String inValue) throws ParmException {
        m_dcSetId.entry();
        if (m_dcSetId.isEnabled(5)) {
            m_dcSetId.log(5, "value = " + inValue);
        }

        m_id = inValue;

        m_dcSetId.exit();
    }

    /**
     * Called only from setParmByName. The value is already a string, so parsing is just the setter
     * call, and any ParmException from the setter passes straight through.
     */
    private void parseId(String inValue) throws ParmException {
        m_dcParseId.entry();

        setId(inValue);

        m_dcParseId.exit();
    }

    /**
     * Empty means unset, matching the empty default declared in PROPERTY_INFO_Id.
     */
    private boolean isIdDefaultValue() {
        return (m_id.equals(""));
    }

    public String getName() {
        m_dcGetName.entry();
        String myValue = m_name;
        m_dcGetName.exit(myValue);
        return myValue;
    }

    /**
     * Same pattern as setId: the value is logged at level 5 when enabled and then stored
     * unchecked.
     */
    public void setName(String inValue) throws ParmException {
        m_dcSetName.entry();
        if (m_dcSetName.isEnabled(5)) {
            m_dcSetName.log(5, "value = " + inValue);
        }

        m_name = inValue;

        m_dcSetName.exit();
    }

    private void parseName(String inValue) throws ParmException {
        m_dcParseName.entry();

        setName(inValue);

        m_dcParseName.exit();
    }

    /**
     * Drives both writePrimatives and isDefault for the Name property.
     */
    private boolean isNameDefaultValue() {
        return (m_name.equals(""));
    }

    public String getDescription() {
        m_dcGetDescription.entry();
        String myValue = m_description;
        m_dcGetDescription.exit(myValue);
        return myValue;
    }

    public void setDescription(String inValue) throws ParmException {
        m_dcSetDescription.entry();
        if (m_dcSetDescription.isEnabled(5)) {
            m_dcSetDescription.log(5, "value = " + inValue);
        }

        m_description = inValue;

        m_dcSetDescription.exit();
    }

    private void parseDescription(String inValue) throws ParmException {
        m_dcParseDescription.entry();

        setDescription(inValue);

        m_dcParseDescription.exit();
    }

    private boolean isDescriptionDefaultValue() {
        return (m_description.equals(""));
    }

    public String getLastSystemConfig() {
        m_dcGetLastSystemConfig.entry();
        String myValue = m_lastSystemConfig;
        m_dcGetLastSystemConfig.exit(myValue);
        return myValue;
    }

    /**
     * Stored as a plain string; nothing here checks that it names an existing configuration.
     */
    public void setLastSystemConfig(String inValue) throws ParmException {
        m_dcSetLastSystemConfig.entry();
        if (m_dcSetLastSystemConfig.isEnabled(5)) {
            m_dcSetLastSystemConfig.log(5, "value = " + inValue);
        }

        m_lastSystemConfig = inValue;

        m_dcSetLastSystemConfig.exit();
    }

    private void parseLastSystemConfig(String inValue) throws ParmException {
        m_dcParseLastSystemConfig.entry();

        setLastSystemConfig(inValue);

        m_dcParseLastSystemConfig.exit();
    }

    private boolean isLastSystemConfigDefaultValue() {
        return (m_lastSystemConfig.equals(""));
    }

    /**
     * Size of the live list; writeObjects, isDefault and toReportString all rely on it.
     */
    public int getFileSystemsCount() {
        m_dcGetFileSystemsCount.entry();
        int myValue = m_fileSystemsVector.size();
        m_dcGetFileSystemsCount.exit(myValue);
        return myValue;
    }

    /**
     * Valid indexes run from 0 to getFileSystemsCount() - 1, and Vector.elementAt throws
     * ArrayIndexOutOfBoundsException outside that range. The stored entry itself is returned, so
     * changes made to it change this handler.
     */
    public FileSystemParm getFileSystems(int inIndex) {
        m_dcGetFileSystems.entry();
        FileSystemParm myValue = (FileSystemParm) m_fileSystemsVector.elementAt(inIndex);
        m_dcGetFileSystems.exit(myValue);
        return myValue;
    }

    /**
     * Appends at the end, so entries keep the order in which they were added or read. Duplicates
     * are kept as separate entries.
     */
    public void addFileSystems(FileSystemParm inElement)
            throws ParmException {
        m_dcAddFileSystems.entry();

        m_fileSystemsVector.addElement(inElement);

        m_dcAddFileSystems.exit();
    }

    /**
     * Later entries shift down one place: removing index 1 from three entries moves the old index
     * 2 to index 1. Removing several by index therefore has to go from the highest index down.
     */
    public void removeFileSystems(int inIndex) {
        m_dcRemoveFileSystems.entry();

        m_fileSystemsVector.removeElementAt(inIndex);

        m_dcRemoveFileSystems.exit();
    }

    /**
     * Empties the list in place and leaves the string properties alone, unlike init.
     */
    public void removeAllFileSystems() {
        m_dcRemoveAllFileSystems.entry();

        m_fileSystemsVector.removeAllElements();

        m_dcRemoveAllFileSystems.exit();
    }

    public String getCreateDate() {
        m_dcGetCreateDate.entry();
        String myValue = m_createDate;
        m_dcGetCreateDate.exit(myValue);
        return myValue;
    }

    /**
     * Dates are plain strings; no format is checked or parsed here.
     */
    public void setCreateDate(String inValue) throws ParmException {
        m_dcSetCreateDate.entry();
        if (m_dcSetCreateDate.isEnabled(5)) {
            m_dcSetCreateDate.log(5, "value = " + inValue);
        }

        m_createDate = inValue;

        m_dcSetCreateDate.exit();
    }

    private void parseCreateDate(String inValue) throws ParmException {
        m_dcParseCreateDate.entry();

        setCreateDate(inValue);

        m_dcParseCreateDate.exit();
    }

    private boolean isCreateDateDefaultValue() {
        return (m_createDate.equals(""));
    }

    public String getModifyDate() {
        m_dcGetModifyDate.entry();
        String myValue = m_modifyDate;
        m_dcGetModifyDate.exit(myValue);
        return myValue;
    }

    /**
     * Nothing updates this value automatically when other properties change; callers set it
     * themselves.
     */
    public void setModifyDate(String inValue) throws ParmException {
        m_dcSetModifyDate.entry();
        if (m_dcSetModifyDate.isEnabled(5)) {
            m_dcSetModifyDate.log(5, "value = " + inValue);
        }

        m_modifyDate = inValue;

        m_dcSetModifyDate.exit();
    }

    private void parseModifyDate(String inValue) throws ParmException {
        m_dcParseModifyDate.entry();

        setModifyDate(inValue);

        m_dcParseModifyDate.exit();
    }

    private boolean isModifyDateDefaultValue() {
        return (m_modifyDate.equals(""));
    }

    public String getAuthor() {
        m_dcGetAuthor.entry();
        String myValue = m_author;
        m_dcGetAuthor.exit(myValue);
        return myValue;
    }

    /**
     * Stored unchecked like every other string property.
     */
    public void setAuthor(String inValue) throws ParmException {
        m_dcSetAuthor.entry();
        if (m_dcSetAuthor.isEnabled(5)) {
            m_dcSetAuthor.log(5, "value = " + inValue);
        }

        m_author = inValue;

        m_dcSetAuthor.exit();
    }

    private void parseAuthor(String inValue) throws ParmException {
        m_dcParseAuthor.entry();

        setAuthor(inValue);

        m_dcParseAuthor.exit();
    }

    private boolean isAuthorDefaultValue() {
        return (m_author.equals(""));
    }

    public String getModifiedBy() {
        m_dcGetModifiedBy.entry();
        String myValue = m_modifiedBy;
        m_dcGetModifiedBy.exit(myValue);
        return myValue;
    }

    public void setModifiedBy(String inValue) throws ParmException {
        m_dcSetModifiedBy.entry();
        if (m_dcSetModifiedBy.isEnabled(5)) {
            m_dcSetModifiedBy.log(5, "value = " + inValue);
        }

        m_modifiedBy = inValue;

        m_dcSetModifiedBy.exit();
    }

    private void parseModifiedBy(String inValue) throws ParmException {
        m_dcParseModifiedBy.entry();

        setModifiedBy(inValue);

        m_dcParseModifiedBy.exit();
    }

    private boolean isModifiedByDefaultValue() {
        return (m_modifiedBy.equals(""));
    }

    /**
     * Returns the parameter contained within this object identified by *inName*
     *
     * @param inName the parameter name to retrieve.
     * @return an Object of the parameter specified by *inName*
     */
    public Object getParmByName(String inName) {
        // Returns the field itself, so for "fileSystems" the caller gets the live Vector and
        // changes through it change this handler. A field holding null is treated like no match,
        // and both cases fall back to ParmHandler.getParmByName.
        Object myReturnValue = null;

        if (inName.equalsIgnoreCase("id")) {
            myReturnValue = m_id;
        } else if (inName.equalsIgnoreCase("name")) {
            myReturnValue = m_name;
        } else if (inName.equalsIgnoreCase("description")) {
            myReturnValue = m_description;
        } else if (inName.equalsIgnoreCase("lastSystemConfig")) {
            myReturnValue = m_lastSystemConfig;
        } else if (inName.equalsIgnoreCase("fileSystems")) {
            myReturnValue = m_fileSystemsVector;
        } else if (inName.equalsIgnoreCase("createDate")) {
            myReturnValue = m_createDate;
        } else if (inName.equalsIgnoreCase("modifyDate")) {
            myReturnValue = m_modifyDate;
        } else if (inName.equalsIgnoreCase("author")) {
            myReturnValue = m_author;
        } else if (inName.equalsIgnoreCase("modifiedBy")) {
            myReturnValue = m_modifiedBy;
        }
        if (myReturnValue == null) {
            myReturnValue = super.getParmByName(inName);
        }
        return myReturnValue;
    }

    /**
     * <b>Method Description</b>
     *
     * Returns the IParmInfo describing this ParmObject.
     *
     * @returns The IParmInfo object describing this ParmObject.
     * @see #getParmInfoByName
     * @see #isStandardStyle
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * <b>Method Description</b>
     *
     * Returns the PropertyInfo object for the parameter
     * identified by *inName*.
     *
     * @returns PropertyInfo object for the parameter
     * identified by *inName*.
     * @see #getParmInfo
     */
    public PropertyInfo getParmInfoByName(String inName) {
        // Same case-insensitive names as getParmByName, plus one extra alias checked last.
        PropertyInfo myParmInfo = null;

        if (inName.equalsIgnoreCase("id")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_Id;
        } else if (inName.equalsIgnoreCase("name")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_Name;
        } else if (inName.equalsIgnoreCase("description")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_Description;
        } else if (inName.equalsIgnoreCase("lastSystemConfig")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_LastSystemConfig;
        } else if (inName.equalsIgnoreCase("fileSystems")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_FileSystems;
        } else if (inName.equalsIgnoreCase("createDate")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_CreateDate;
        } else if (inName.equalsIgnoreCase("modifyDate")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_ModifyDate;
        } else if (inName.equalsIgnoreCase("author")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_Author;
        } else if (inName.equalsIgnoreCase("modifiedBy")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_ModifiedBy;
        } else if (inName.equalsIgnoreCase("filesystem")) {
            myParmInfo = EnvironmentParmHandler.PROPERTY_INFO_FileSystems;
        }
        if (myParmInfo == null) {
            myParmInfo = super.getParmInfoByName(inName);
        }
        return myParmInfo;
    }

    /**
     * <b>Method Description</b>
     *
     * Returns true or false indicating style of ParmObject.
     * This handler is not a standard style ParmObject.
     *
     * @returns Returns true or false indicating style of ParmObject.
     * @see #getParmInfo
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * For "fileSystems" in any case, returns a new, empty FileSystemParm for the caller to fill;
     * applyParmObjectByName then appends the filled entry. Every call creates a separate object.
     */
    public ParmHandler getParmObjectByName(String inName) {
        ParmHandler myParmObject = null;

        if (inName.equalsIgnoreCase("fileSystems")) {
            myParmObject = new FileSystemParm();
        }
        if (myParmObject == null) {
            myParmObject = super.getParmObjectByName(inName);
        }
        return myParmObject;
    }

    public void applyParmObjectByName(String inName, ParmHandler inObject)
            throws ParmException {
        if (inName.equalsIgnoreCase("fileSystems")) {
            // The cast throws ClassCastException if the object given under this name is not a
            // FileSystemParm.
            addFileSystems((FileSystemParm) inObject);
        } else {
            super.applyParmObjectByName(inName, inObject);
        }
    }

    /**
     * Element name toWriter uses when no element name is passed.
     */
    public String getParmDefaultNode() {
        return "Environment";
    }

    /**
     * Created once when the class loads and returned by getParmInfo for every handler. It is
     * declared after the PROPERTY_INFO constants, so those are already initialized when it is
     * built.
     */
    public static final EnvironmentParmInfo PARM_INFO = new EnvironmentParmInfo();
}
