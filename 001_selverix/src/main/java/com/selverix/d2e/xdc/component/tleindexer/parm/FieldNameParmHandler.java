package com.selverix.d2e.xdc.component.tleindexer.parm;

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

public abstract class FieldNameParmHandler
    extends ParmHandler {

    /**
     * A string property with an empty default; isFieldNameEmpty and writePrimatives treat "" as
     * that default.
     */
    static final PropertyInfo fieldNameProperty = PropertyInfo.newString("FieldName", 0, "", "Index field name.", StringTypeEnum.ANY);

    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.clone");
    private static final DebugContext getFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.getFieldName");
    private static final DebugContext setFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.setFieldName");
    private static final DebugContext parseFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.FieldNameParmHandler.parseFieldName");
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    protected String fieldName;
    public static final FieldNameParmInfo PARM_INFO = new FieldNameParmInfo();

    /**
     *  This constructor creates a new FieldNameParmHandler
     *  and initializes its Fields with deafult values.
     */
    public FieldNameParmHandler() {
        // init runs from the constructor, so a subclass override of init executes before the
        // subclass's own fields are initialised.
        init();
    }

    /**
     *  This method initializes the Fields of this FieldNameParmHandler
     *  by setting them with default values.
     */
    public void init() {
        final DebugContext dc = FieldNameParmHandler.initContext;
        dc.entry();

        super.init();
        // Set to "" rather than null so that equals and isFieldNameEmpty can call methods on
        // fieldName without a null check.
        fieldName = "";

        dc.exit();
    }

    /**
     *  This method uses the passed in parmName and parmValue
     *  to set the value of the corresponding Field.
     *
     *  @param  parmName An case-insensitive parameter name that corresponds
     *                   the parameter value to be changed.
     *  @param  parmValue A String representing the value to which
     *                    the parameter is to be set.
     *
     *  @exception ParmException Thrown if an invalid parameter value is passed
     *                           in or the value is inconsistent with other
     *                           parameter settings.
     */
    public void setParmByName(String parmName, String parmValue)
        throws ParmException {
        final DebugContext dc = FieldNameParmHandler.setParmByNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + parmName + " : value=" + parmValue);
        }

        // The match ignores case, so "fieldname" and "FIELDNAME" both set this field; any other
        // name goes to the superclass.
        if (parmName.equalsIgnoreCase("FieldName")) {
            applyFieldName(parmValue);
        } else {
            super.setParmByName(parmName, parmValue);
        }

        dc.exit();
    }

    /**
     *  This method writes an structure appropriate to this
     *  FieldNameParmHandler to the passed writer.
     *  It is writtent with the indicated name of the initial tag.
     *
     *  @param  writer An IParmObjectWriter to which the parameter structure
     *                 is to be sent.
     *  @param  withClassName A boolean indicating whether the writer writes the
                               class name to the output
     *  @param  tag A String containing the tag to print for this
     *              parameter handler or null if a tag is not wanted.
     *              If this is null, the default tag (as returned by
     *              getParmDefaultNode)
     *
     *  @exception java.io.IOException Thrown if an problem is
     *                                 encountered writing the
     *                                 output..
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName,
                         String tag)
        throws IOException {

        // An empty tag counts the same as null, so the element is written as "FieldName" in both
        // cases.
        if (tag == null || tag.length() == 0) {
            tag = getParmDefaultNode();
        }
        // The writing tips are set before the element starts so its attributes come out one per
        // line.
        writer.setWritingTips(writingTips);
        if (withClassName) {
            writer.startElement(tag, this.getClass().getName());
        } else {
            writer.startElement(tag);
        }

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(tag);
    }

    /**
     *  This method writes the primative data (strings, numbers, flags)
     *  to the indicated IParmObjectWriter.
     *
     *  @param  writer An IParmObjectWriter to which the primative
     *                 data for this object is to be sent.
     *
     *  @exception java.io.IOException Thrown if an problem is
     *                                 encountered writing the
     *                                 output.
     */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException {
        // An empty name is left out unless the writer asks for defaults, so a default entry writes
        // no fieldName attribute.
        if (writer.wantsDefaults() || !isFieldNameEmpty()) {
            writer.writePrimativeAsAttribute("fieldName", getFieldName());
        }

        super.writePrimatives(writer);
    }

    /**
     *  This method writes any subordinate objects
     *  to the indicated IParmObjectWriter.
     *
     *  @param  writer A IParmObjectWriter to which the subordinate
     *                 objects for this object are to be sent.
     *
     *  @exception java.io.IOException Thrown if an problem is
     *                                 encountered writing the
     *                                 output.
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException {

        // The return value is not used; there are no subordinate objects at this level.
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     *  This method checks all fields of the FieldNameParmHandler
     *  to see if they have default value, doesn't perform a deep check
     *  on nested objects.
     *
     *  @return true if all the fields of the FieldNameParmHandler have
     *               default value, false otherwise.
     *
     */
    public boolean isDefault() {

        // Only fieldName is checked here; the superclass then decides about its own fields.
        if (!isFieldNameEmpty()) {
            return false;
        }
        return super.isDefault();
    }

    /**
     *  This method checks to see if the passed in Object is equal to
     *  the current FieldNameParmHandler.
     *
     *  @param  o An Object to be compared for equality.
     *
     *  @return true if the passed in Object is a FieldNameParmHandler
     *               with all the same settings as the
     *               current FieldNameParmHandler, false otherwise.
     *
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Any subclass passes this check, so an fnd and another FieldNameParmHandler subclass with
        // the same name can be equal.
        if (! (o instanceof FieldNameParmHandler)) {
            return false;
        }

        FieldNameParmHandler castedObj = (FieldNameParmHandler) o;

        // Throws NullPointerException if setFieldName has stored null.
        if (!this.fieldName.equals(castedObj.fieldName))
            return false;
        return super.equals(o);
    }

    /**
     *  This method displays the internal values of the FieldNameParmHandler
     *  as a String.
     *
     *  @return a String containing the internal representation of the
     *          the FieldNameParmHandler
     *
     */
    public String toReportString(int indentLevel) {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     *  This method displays the internal values of the FieldNameParmHandler
     *  on the passed in StringBuffer, and returns the same StringBuffer
     *  to allow call to be chained.
     *
     *  @param buffer A StringBuffer which is to hold the data.
     *
     *  @return The buffer which was passed in, with data from this object
     *          added to the end of the buffer contents.
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {

        final DebugContext dc = FieldNameParmHandler.toStringContext;
        dc.entry();

        fillWithIndentation(buffer, indentLevel);
        buffer.append("FieldName = ");
        buffer.append(getFieldName());

        super.toReportString(indentLevel, buffer);

        dc.exit();

        return buffer;
    }

    /**
     *  This method clones the FieldNameParmHandler.
     *
     *  @result a copy of the original FieldNameParmHandler which will be of
     *          its same class type.
     *
     *  @exception java.lang.CloneNotSupportedException Thrown if this object or its
     *                                                  superclass does not support
     *                                                  cloning.
     */
    public Object clone()
        throws java.lang.CloneNotSupportedException {

        final DebugContext dc = FieldNameParmHandler.cloneContext;
        dc.entry();

        // A shallow copy is enough here because the only field is an immutable String.
        FieldNameParmHandler clone = (FieldNameParmHandler) super.clone();

        dc.exit();

        return clone;
    }

    /**
     *  This method gets the value to be used for the
     *  fieldName field.
     *
     */
    public String getFieldName() {
        final DebugContext dc = FieldNameParmHandler.getFieldNameContext;
        dc.entry();

        String rc = fieldName;

        dc.exit(rc);
        return rc;

    }

    /**
     *  This method sets the value to be used for the
     *  fieldName field.
     *
     *  @param fieldName  The new fieldName value.
     *
     *  @exception ParmException Exception thrown to indicate parameter
     *                           value inconsistent with current parameter
     *                           settings.
     */
    public void setFieldName(String fieldName)
        throws ParmException {
        final DebugContext dc = FieldNameParmHandler.setFieldNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + fieldName);
        }

        // No checking is done, so null is stored too, and that later breaks equals and
        // isFieldNameEmpty.
        this.fieldName = fieldName;

        dc.exit();
    }

    /**
     *  This method applies the passed in String value
     *  to the fieldName field.
     *
     *  @exception ParmException Thrown if the value cannot be set.
     */
    private void applyFieldName(String parmValue)
        throws ParmException {
        final DebugContext dc = FieldNameParmHandler.parseFieldNameContext;
        dc.entry();

        String value;

        // The value is copied unchanged; no parsing or trimming is done.
        value = parmValue;

        setFieldName(value);

        dc.exit();
    }

    /**
     *  This method checks to see whether or not the fieldName
     *  field is an empty string.
     *
     */
    private boolean isFieldNameEmpty() {

        // Throws NullPointerException when fieldName is null.
        return fieldName.equals("");
    }

    /**
     *  This method returns a reference to the value of
     *  the corresponding field.  The field is referenced
     *  by a case-insensitive name passed in as a parameter.
     *
     *  @param parmName The String name of the field which is to be
     *                  retreived.
     *
     *  @return A strong value indicating the value of the indicated
     *          parameter.
     */
    public Object getParmByName(String parmName) {

        Object result = null;

        // If fieldName is null, the lookup falls through to the superclass instead of returning
        // null.
        if (parmName.equalsIgnoreCase("fieldName")) {
            result = fieldName;
        }
        if (result == null) {
            result = super.getParmByName(parmName);
        }
        return result;

    }

    /**
     *  This method gets the IParmInfo for the
     *  FieldNameParmHandler.
     *
     *  @return The IParmInfo object for this FieldNameParmHandler or any
     *          derived class.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     *  This method gets the PropertyInfo by name for the
     *  FieldNameParmHandler.
     *
     *  @param attrName The name of the property to get the corresponding IParmInfo for.
     *
     *  @return The PropertyInfo object for of the property with the attrName parameter.
     */
    public PropertyInfo getParmInfoByName(String attrName) {

        PropertyInfo result = null;

        if (attrName.equalsIgnoreCase("fieldName")) {
            result = fieldNameProperty;
        }
        if (result == null) {
            result = super.getParmInfoByName(attrName);
        }
        return result;

    }

    /**
	 *  This method indicates whether or not the
	 *  Writer will print element names in a 
	 *  default manner determined by the
	 *  ParmHandler class.  Always true here.
	 * 
	 *  @return true of writers will print element names in
	 *               a default manner determined by the ParmHandler 
	 *               class.
	 */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     *  This method gets the default ParmHandler attributed with the attrName name passed in.
     *
     *  @param attrName The name of the property for which a default objecrt is desired.
     *
     *  @return The ParmHandler for the attrName property with the attrName parameter.
     */
    public ParmHandler getParmObjectByName(String attrName) {

        ParmHandler result = null;

        // result is always null at this point, so every lookup goes to the superclass; FieldName
        // has no child objects.
        if (result == null) {
            result = super.getParmObjectByName(attrName);
        }
        return result;

    }

    /**
     *  This method sets the ParmHandler object for the given attrName parameter.
     *
     *  @param attrName The name of the property for set.
     *
    *  @param attrValue The value to set for the attrName property.
     *
     *  @exception ParmException Thrown if an invalid object is passed in or the
     *                           value is inconsistent with other parameter settings.
     */
    public void applyParmObjectByName(String attrName, ParmHandler attrValue)
        throws ParmException {

        super.applyParmObjectByName(attrName, attrValue);

    }

    /**
     *  This method returns the default Element that a
     *  ParmHandler uses as its container element.
     *
     *  @return A string containing the default element.
     */
    public String getParmDefaultNode() {
        // Used by toWriter as the element tag whenever no tag is given.
        return "FieldName";
    }

}
