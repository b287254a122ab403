package com.selverix.d2e.system.parm;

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

/**
 * Handles a job variable: a name, its value and whether the value is a
 * relocatable path.
 */
public abstract class JobVariableParmHandler2 extends ParmHandler {

//----------------------------------------------------------------------------
// Property Information
//----------------------------------------------------------------------------
    //   name - Variable name
    static final PropertyInfo nameProperty =
        PropertyInfo.newString(
            "Name",
            0,
            "",
            "",
            StringTypeEnum.ANY);
    //   value - Value of the variable
    static final PropertyInfo valueProperty =
        PropertyInfo.newString(
            "Value",
            0,
            "",
            "",
            StringTypeEnum.ANY);
    //   isPath - true is this varaible is a relocatable path (important for 
    //             devStudio)
    static final PropertyInfo isPathProperty =
        PropertyInfo.newBoolean(
            "IsPath",
            0,
            "false",
            "true is this varaible is a relocatable path "
                + "(important for devStudio)");

//----------------------------------------------------------------------------
// Debugging Contexts
//----------------------------------------------------------------------------

    private static final DebugContext initDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.init");
    private static final DebugContext setParmByNameDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.setParmByName");
    private static final DebugContext writeXmlDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.writeXml");
    private static final DebugContext toStringDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.toString");
    private static final DebugContext cloneDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.clone");
    //   name
    private static final DebugContext getNameDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.getName");
    private static final DebugContext setNameDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.setName");
    private static final DebugContext parseNameDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.parseName");
    //   value
    private static final DebugContext getValueDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.getValue");
    private static final DebugContext setValueDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.setValue");
    private static final DebugContext parseValueDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.parseValue");
    //   isPath
    private static final DebugContext getIsPathDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.getIsPath");
    private static final DebugContext setIsPathDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.setIsPath");
    private static final DebugContext parseIsPathDc =
        Debug.getDC(
            "com.selverix.d2e.system.parm.JobVariableParmHandler.parseIsPath");

//----------------------------------------------------------------------------
// Constants
//----------------------------------------------------------------------------

    public static final String HANDLER_NAME = "jobvariable";
    private static final WritingTips writingTips =
        WritingTips.ATTS_ON_MANY_LINES;

//----------------------------------------------------------------------------
// Variables
//----------------------------------------------------------------------------

    //   name - Variable name
    protected String name;
    //   value - Value of the variable
    protected String value;
    //   isPath - true is this varaible is a relocatable path (important for 
    //             devStudio)
    protected boolean isPath;

    public static final JobVariableParmInfo parmInfo = new JobVariableParmInfo();

//----------------------------------------------------------------------------
// Constructors
//----------------------------------------------------------------------------

    /**
     * Constructor for JobVariableParmHandler2.
     */
    public JobVariableParmHandler2() {
        // The constructor runs init() so that name and value start as empty strings and not null.
        // Both equals and the isXxxDefault() methods call equals() on these fields.
        init();
    }

//----------------------------------------------------------------------------
// Public Methods
//----------------------------------------------------------------------------

    /**
     * @see com.selverix.d2e.parm.ParmHandler#init()
     */
    public void init() {
        DebugContext dc = initDc;
        dc.entry();
        // The superclass resets first, then the three fields are set to the defaults that the
        // PropertyInfo entries and isXxxDefault() methods expect.
        super.init();
        this.name = "";
        this.value = "";
        this.isPath = false;
        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#setParmByName(String, String)
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(
                5,
                "name=" + name + " : value=" + value);
        }
        // Names are matched without regard to case. Any name not matched here is passed to the
        // superclass.
        if (name.equalsIgnoreCase("Name")) {
            parseName(value);
        }
        else if (name.equalsIgnoreCase("Value")) {
            parseValue(value);
        }
        else if (name.equalsIgnoreCase("IsPath")) {
            parseIsPath(value);
        }
        else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toWriter(IParmObjectWriter, boolean, String)
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName, String nodeName)
        throws IOException {
        String n;

        // A null or empty node name falls back to "JobVariable".
        if (nodeName == null || nodeName.length() == 0) {
            n = getParmDefaultNode();
        }
        else {
            n = nodeName;
        }

        // The writing tips are set before startElement so that the attributes written below follow
        // them.
        writer.setWritingTips(writingTips);

        // With the class name recorded on the element, a reader can rebuild this concrete
        // subclass.
        if (withClassName) {
            writer.startElement(n, this.getClass().getName());
        }
        else {
            writer.startElement(n);
        }

        // Primitives are written before endElement, while the element is still open to take
        // attributes.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(n);

        return;

    }

    /**
     * @see com.selverix.framework.util.parmobject.IParmObject#writePrimatives(IParmObjectWriter)
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException {
        boolean writeDefaults = writer.wantsDefaults();
        // The name and value attributes are left out only when each is the empty string and the
        // writer does not want defaults. For example, a variable with name "X" and value "" writes
        // only name="X".
        if (writeDefaults || !isNameDefault()) {
            writer.writePrimativeAsAttribute("name", this.getName());
        }
        if (writeDefaults || !isValueDefault()) {
            writer.writePrimativeAsAttribute("value", this.getValue());
        }
        // Concatenating with "" writes "true" or "false", the same text that parseIsPath reads
        // back.
        if (writeDefaults || !isIsPathDefault()) {
            writer.writePrimativeAsAttribute(
                "isPath",
                this.getIsPath() + "");
        }
        super.writePrimatives(writer);
    }

    /**
     * @see com.selverix.framework.util.parmobject.IParmObject#writeObjects(IParmObjectWriter)
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // This handler has no object parameters of its own.
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault() {
        // The handler is default only if name and value are both empty, isPath is false, and the
        // superclass state is default.
        if (!isNameDefault()) {
            return false;
        }
        if (!isValueDefault()) {
            return false;
        }
        if (!isIsPathDefault()) {
            return false;
        }
        return super.isDefault();
    }
    /* (non-Javadoc)
     * @see com.selverix.framework.util.parmobject.IParmObject#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The instanceof test lets any subclass compare equal when its fields match.
        if (!(o instanceof JobVariableParmHandler2)) {
            return false;
        }
        JobVariableParmHandler2 o2 = (JobVariableParmHandler2) o;

        // This comparison is case-sensitive, so "A" and "a" are different names here, even though
        // setParmByName matches property names without regard to case. It needs this.name to be
        // non-null; init() sets it to "", and the setters assign whatever they are given.
        if (!this.name.equals(o2.name)) {
            return false;
        }
        // This comparison is also case-sensitive, with the same need for a non-null field.
        if (!this.value.equals(o2.value)) {
            return false;
        }
        if (this.isPath != o2.isPath) {
            return false;
        }
        return super.equals(o);
    }
    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int)
     */
    public String toReportString(int indentLevel) {
        // A fresh buffer is created for each top-level report.
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#toReportString(int, StringBuffer)
     */
    public StringBuffer toReportString(
        int indentLevel,
        StringBuffer indentBuffer) {
        DebugContext dc = toStringDc;
        dc.entry();
        // Each field goes on its own indented line. The IsPath line has no trailing separator
        // before the superclass output is appended.
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("Name = ");
        indentBuffer.append(getName());
        indentBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("Value = ");
        indentBuffer.append(getValue());
        indentBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(indentBuffer, indentLevel);
        indentBuffer.append("IsPath = ");
        indentBuffer.append(getIsPath());
        super.toReportString(indentLevel, indentBuffer);
        dc.exit();
        return indentBuffer;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDc;
        dc.entry();
        // The fields are Strings and a boolean, and the shallow copy from super.clone() shares the
        // same String references. Strings are immutable, so sharing them has no visible effect.
        JobVariableParmHandler2 o = (JobVariableParmHandler2) super.clone();

        dc.exit();
        return o;
    }

    //   name
    /**
     * Returns the variable name.
     *
     * @return String
     */
    public String getName() {
        DebugContext dc = getNameDc;
        dc.entry();
        String returnValue = name;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the name
     *
     * @param value The value to set
     * @see #getName()
     * @throws ParmException
     */
    public void setName(String value) throws ParmException {
        DebugContext dc = setNameDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        // No check is made here, so any string, including null, is stored as given.
        this.name = value;
        dc.exit();
    }

    /**
     * Parses the name
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseName(String value) throws ParmException {
        DebugContext dc = parseNameDc;
        dc.entry();
        // Names need no conversion, so the raw text goes straight to setName and no parse error is
        // possible.
        setName(value);
        dc.exit();
    }

    /**
     * Whether name is set to the default
     *
     * @return <code>true</code> if name is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isNameDefault() {
        // Only the empty string counts as the default.
        return this.name.equals("");

    }
    //   value
    /**
     * Returns the variable value.
     *
     * @return String
     */
    public String getValue() {
        DebugContext dc = getValueDc;
        dc.entry();
        String returnValue = value;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the value
     *
     * @param value The value to set
     * @see #getValue()
     * @throws ParmException
     */
    public void setValue(String value) throws ParmException {
        DebugContext dc = setValueDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        // The value is stored as given, with no check or trimming.
        this.value = value;
        dc.exit();
    }

    /**
     * Parses the value
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseValue(String value) throws ParmException {
        DebugContext dc = parseValueDc;
        dc.entry();
        // Values need no conversion, so the raw text goes straight to setValue.
        setValue(value);
        dc.exit();
    }

    /**
     * Whether value is set to the default
     *
     * @return <code>true</code> if value is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isValueDefault() {
        // Only the empty string counts as the default.
        return this.value.equals("");

    }
    //   isPath
    /**
     * true is this varaible is a relocatable path (important for devStudio)
     *
     * @return boolean
     */
    public boolean getIsPath() {
        DebugContext dc = getIsPathDc;
        dc.entry();
        boolean returnValue = isPath;

        dc.exit(returnValue);
        return returnValue;
    }

    /**
     * Sets the isPath
     *
     * @param value The value to set
     * @see #getIsPath()
     * @throws ParmException
     */
    public void setIsPath(boolean value) throws ParmException {
        DebugContext dc = setIsPathDc;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + value);
        }
        this.isPath = value;
        dc.exit();
    }

    /**
     * Parses the isPath
     *
     * @param value The value to parse
     * @throws ParmException
     */
    private void parseIsPath(String value) throws ParmException {
        DebugContext dc = parseIsPathDc;
        dc.entry();
        try {
            // BooleanParser's NumberFormatException is reported as INVALID_BOOLEAN, with "IsPath"
            // and the raw text.
            setIsPath(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e) {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_BOOLEAN,
                    "IsPath",
                    value));
        }
        dc.exit();
    }

    /**
     * Whether isPath is set to the default
     *
     * @return <code>true</code> if isPath is set to its
     * default value, <code>false</code> if not.
     */
    private boolean isIsPathDefault() {
        // The value false is the default, matching init() and isPathProperty.
        return this.isPath == false;

    }

    /**
     * Gets a parameter by name
     *
     * @param parmName The name of the parameter to retrieve
     * @return Object - <code>null</code> if the parmName did not match any 
     *      parameter of this object
     */
    public Object getParmByName(String parmName) {
        Object result = null;
        // Name and value are returned as the stored String objects themselves. An empty name still
        // counts as a match, because only null makes the lookup fall through to the superclass.
        if (parmName.equalsIgnoreCase("name")) {
            result = this.name;
        }
        else if (parmName.equalsIgnoreCase("value")) {
            result = this.value;
        }
        else if (parmName.equalsIgnoreCase("isPath")) {
            result = isPath + "";
        }
        // A null result means no local name matched, so the lookup falls through to the
        // superclass.
        if (result == null) {
            result = super.getParmByName(parmName);
        }
        return result;
    }

    /**
     * Returns the IParmInfo for this object
     *
     * @return IParmInfo
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Will look for a PropertyInfo in its parmInfo. If none is
     * found, then returns the super's PropertyInfo
     *
     * @return PropertyInfo - <code>null</code> if no PropertyInfo
     *      is found in this or its super.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
        PropertyInfo result = null;
        if (parmName.equalsIgnoreCase("name")) {
            result = nameProperty;
        }
        else if (parmName.equalsIgnoreCase("value")) {
            result = valueProperty;
        }
        else if (parmName.equalsIgnoreCase("isPath")) {
            result = isPathProperty;
        }
        // The lookup falls back to the superclass in the same way, matching names without regard
        // to case.
        if (result == null) {
            result = super.getParmInfoByName(parmName);
        }
        return result;
    }
    /**
     * Returns whether the parms of this object should be 'written'
     * as a 'standard' parmObject.
     *
     * @return <code>true</code> if this object should be 'written'
     *      as a 'standard' parmObject.
     */
    public boolean isStandardStyle() {
        // Returning false means this object is not written as a standard parmObject.
        return false;
    }

    /**
     * Gets the parameter object by name
     *
     * @param parmName The object's name, or it's key field's value if
     *      it is a collection 
     * @return ParmHandler - <code>null</code> if no object was found
     *      by that name
     */
    public ParmHandler getParmObjectByName(String parmName) {
        ParmHandler result = null;

        // This handler has no object parameters of its own, so every lookup is answered by the
        // superclass.
        if (result == null) {
            result = super.getParmObjectByName(parmName);
        }

        return result;
    }

    /**
     * Sets the object parameter by name
     *
     * @param parmName The name of the object being applied
     * @param p The object
     * @throws ParmException if there were problems setting the
     *      parameters, or adding the new object
     */
    public void applyParmObjectByName(String parmName, ParmHandler p)
        throws ParmException {
        super.applyParmObjectByName(parmName, p);
    }

    /**
     * Returns the name of the node to be used in writing this
     * object or one of its children as an XML element.
     *
     * @return String
     */
    public String getParmDefaultNode() {
        // This is the element name used by toWriter when no node name is given.
        return "JobVariable";
    }
}
