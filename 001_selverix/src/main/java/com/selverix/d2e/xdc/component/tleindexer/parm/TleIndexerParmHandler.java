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
import java.util.Iterator;
import java.util.Vector;

public abstract class TleIndexerParmHandler
    extends ParmHandler {

    /**
     * A string property with an empty default; isPageGroupRootNameEmpty and writePrimatives treat
     * "" as that default.
     */
    static final PropertyInfo pageGroupRootNameProperty = PropertyInfo.newString("PageGroupRootName", 0, "", "", StringTypeEnum.ANY);
    /**
     * An object property whose class is named by its fully qualified name; getParmObjectByName
     * creates instances of that class for each list entry, and their order sets the order of the
     * written TLEs.
     */
    static final PropertyInfo fieldNamesProperty = PropertyInfo.newObject("FieldNames", 1, "com.selverix.d2e.xdc.component.tleindexer.parm.fnd", "Indicates a list of XftField names that will be inserted as TLE's whithin the PageGroup.  The order that the TLE's are writtent to the PageGroup will be the order that they are defined in this list.  The inserted TLE will have the form of FieldName=FieldValue.");

    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.clone");
    private static final DebugContext getPageGroupRootNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.getPageGroupRootName");
    private static final DebugContext setPageGroupRootNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.setPageGroupRootName");
    private static final DebugContext parsePageGroupRootNameContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.parsePageGroupRootName");
    private static final DebugContext getFieldNamesCountContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.getFieldNamesCount");
    private static final DebugContext getFieldNamesContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.getFieldNames");
    private static final DebugContext addFieldNamesContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.addFieldNames");
    private static final DebugContext removeFieldNamesContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.removeFieldNames");
    private static final DebugContext removeAllFieldNamesContext = Debug.getDC("com.selverix.d2e.xdc.component.tleindexer.parm.TleIndexerParmHandler.removeAllFieldNames");
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    protected String pageGroupRootName;
    protected Vector fieldNames;
    public static final TleIndexerParmInfo PARM_INFO = new TleIndexerParmInfo();

    /**
     *  This constructor creates a new TleIndexerParmHandler
     *  and initializes its Fields with deafult values.
     */
    public TleIndexerParmHandler() {
        super();
        // The Vector must exist before init runs, because init clears it and would throw
        // NullPointerException on a null list.
        fieldNames = new Vector();
        init();
    }

    /**
     *  This method initializes the Fields of this TleIndexerParmHandler
     *  by setting them with default values.
     */
    public void init() {
        final DebugContext dc = TleIndexerParmHandler.initContext;
        dc.entry();

        super.init();
        pageGroupRootName = "";
        // The list is cleared rather than replaced, so a reference obtained earlier from
        // getParmByName("fieldNames") sees it become empty.
        fieldNames.clear();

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
        final DebugContext dc = TleIndexerParmHandler.setParmByNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + parmName + " : value=" + parmValue);
        }

        // The match ignores case; "FieldNames" is not handled here, because list entries arrive
        // through applyParmObjectByName.
        if (parmName.equalsIgnoreCase("PageGroupRootName")) {
            applyPageGroupRootName(parmValue);
        } else {
            super.setParmByName(parmName, parmValue);
        }

        dc.exit();
    }

    /**
     *  This method writes an structure appropriate to this
     *  TleIndexerParmHandler to the passed writer.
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

        // An empty tag counts the same as null, so the element is written as "TleIndexer" in both
        // cases.
        if (tag == null || tag.length() == 0) {
            tag = getParmDefaultNode();
        }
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
        // An empty root name is left out unless the writer asks for defaults.
        if (writer.wantsDefaults() || !isPageGroupRootNameEmpty()) {
            writer.writePrimativeAsAttribute("pageGroupRootName", getPageGroupRootName());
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

        writer.wantsDefaultObjects();

        final Iterator fieldNamesIter = fieldNames.iterator();
        // The array is begun with the current count, so the list must not change while it is being
        // written.
        writer.beginArray(getFieldNamesCount());
        while (fieldNamesIter.hasNext()) {
            // The cast throws ClassCastException for any entry that is not an fnd; each entry is
            // written without its class name.
            writeObject(writer, (fnd) fieldNamesIter.next(), false,
                               "fieldNames");
            // The tips are set again after each entry because the entry's own toWriter sets the
            // writer's tips.
            writer.setWritingTips(writingTips);
        }
        // endArray is called even for an empty list, so a zero-length array is always written.
        writer.endArray();

        super.writeObjects(writer);
    }

    /**
     *  This method checks all fields of the TleIndexerParmHandler
     *  to see if they have default value, doesn't perform a deep check
     *  on nested objects.
     *
     *  @return true if all the fields of the TleIndexerParmHandler have
     *               default value, false otherwise.
     *
     */
    public boolean isDefault() {

        if (!isPageGroupRootNameEmpty()) {
            return false;
        }
        // Any entry at all makes this non-default, even an entry whose own name is empty.
        if (getFieldNamesCount() > 0) {
            return false;
        }
        return super.isDefault();
    }

    /**
     *  This method checks to see if the passed in Object is equal to
     *  the current TleIndexerParmHandler.
     *
     *  @param  o An Object to be compared for equality.
     *
     *  @return true if the passed in Object is a TleIndexerParmHandler
     *               with all the same settings as the
     *               current TleIndexerParmHandler, false otherwise.
     *
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (! (o instanceof TleIndexerParmHandler)) {
            return false;
        }

        TleIndexerParmHandler castedObj = (TleIndexerParmHandler) o;

        // Throws NullPointerException if setPageGroupRootName has stored null.
        if (!this.pageGroupRootName.equals(castedObj.pageGroupRootName))
            return false;
        // Vector.equals compares element by element in order, using FieldNameParmHandler.equals,
        // so the same names in a different order are not equal.
        if (!this.fieldNames.equals(castedObj.fieldNames))
            return false;
        return super.equals(o);
    }

    /**
     *  This method displays the internal values of the TleIndexerParmHandler
     *  as a String.
     *
     *  @return a String containing the internal representation of the
     *          the TleIndexerParmHandler
     *
     */
    public String toReportString(int indentLevel) {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     *  This method displays the internal values of the TleIndexerParmHandler
     *  on the passed in StringBuffer, and returns the same StringBuffer
     *  to allow call to be chained.
     *
     *  @param buffer A StringBuffer which is to hold the data.
     *
     *  @return The buffer which was passed in, with data from this object
     *          added to the end of the buffer contents.
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer buffer) {

        final DebugContext dc = TleIndexerParmHandler.toStringContext;
        dc.entry();

        fillWithIndentation(buffer, indentLevel);
        buffer.append("PageGroupRootName = ");
        buffer.append(getPageGroupRootName());

        buffer.append(LINE_SEPARATOR);
        // An empty list prints a single "0 items" line instead of indexed entries.
        if (getFieldNamesCount() == 0) {
            fillWithIndentation(buffer, indentLevel);
            buffer.append("FieldNames...0 items.");

        } else {
            for (int ii = 0; ii < getFieldNamesCount(); ++ii) {
                // A separator is added before every entry except the first; each header line then
                // ends with its own separator.
                if (ii != 0) {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, indentLevel);
                buffer.append("FieldNames[");
                buffer.append(ii);
                buffer.append("]...");
                buffer.append(LINE_SEPARATOR);
                ((FieldNameParmHandler) getFieldNameAt(ii)).toReportString(
                    indentLevel + 4, buffer);
            }
        }
        super.toReportString(indentLevel, buffer);

        dc.exit();

        return buffer;
    }

    /**
     *  This method clones the TleIndexerParmHandler and makes sure
     *  that the fieldNames list is unshared.
     *
     *  @result a copy of the original TleIndexerParmHandler which will be of
     *          its same class type, holding clones of the field name entries.
     *
     *  @exception java.lang.CloneNotSupportedException Thrown if this object or its
     *                                                  superclass does not support
     *                                                  cloning.
     */
    public Object clone()
        throws java.lang.CloneNotSupportedException {

        final DebugContext dc = TleIndexerParmHandler.cloneContext;
        dc.entry();

        // super.clone copies fieldNames by reference, so it is replaced next to keep the clone
        // from sharing the original list.
        TleIndexerParmHandler clone = (TleIndexerParmHandler) super.clone();
        clone.fieldNames = new Vector();
        for (int ii = 0; ii < fieldNames.size(); ++ii) {
            // Each entry is cloned as well, so changing an entry of the clone leaves the
            // original's entry untouched.
            clone.fieldNames.addElement(((fnd)
                fieldNames.elementAt(ii)).clone());
        }

        dc.exit();

        return clone;
    }

    /**
     *  This method gets the value to be used for the
     *  pageGroupRootName field.
     *
     */
    public String getPageGroupRootName() {
        final DebugContext dc = TleIndexerParmHandler.getPageGroupRootNameContext;
        dc.entry();

        String rc = pageGroupRootName;

        dc.exit(rc);
        return rc;

    }

    /**
     *  This method sets the value to be used for the
     *  pageGroupRootName field.
     *
     *  @param pageGroupRootName  The new pageGroupRootName value.
     *
     *  @exception ParmException Exception thrown to indicate parameter
     *                           value inconsistent with current parameter
     *                           settings.
     */
    public void setPageGroupRootName(String pageGroupRootName)
        throws ParmException {
        final DebugContext dc = TleIndexerParmHandler.setPageGroupRootNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + pageGroupRootName);
        }

        // No checking is done, so null is stored too, and that later breaks equals and
        // isPageGroupRootNameEmpty.
        this.pageGroupRootName = pageGroupRootName;

        dc.exit();
    }

    /**
     *  This method applies the passed in String value
     *  to the pageGroupRootName field.
     *
     *  @exception ParmException Thrown if the value cannot be set.
     */
    private void applyPageGroupRootName(String parmValue)
        throws ParmException {
        final DebugContext dc = TleIndexerParmHandler.parsePageGroupRootNameContext;
        dc.entry();

        String value;

        // The value is copied unchanged; no parsing or trimming is done.
        value = parmValue;

        setPageGroupRootName(value);

        dc.exit();
    }

    /**
     *  This method checks to see whether or not the pageGroupRootName
     *  field is an empty string.
     *
     */
    private boolean isPageGroupRootNameEmpty() {

        // Throws NullPointerException when pageGroupRootName is null.
        return pageGroupRootName.equals("");
    }

    /**
     *  This method returns the number of elements referenced
     *  by the fieldNames parameters.
     *
     *  @return The number of elements in the fieldNames parameter.
     */
     public int getFieldNamesCount() {
         final DebugContext dc = 
                 TleIndexerParmHandler.getFieldNamesCountContext;
         dc.entry();
 
         final int rc = fieldNames.size();
 
         dc.exit(rc);
         return rc;
 
     }

    /**
     *  This method returns the field name entry at the indicated
     *  offset into the list referenced by the fieldNames
     *  parameters.
     *
     *  @return the field name entry at the indicated offset into the
     *  list referenced by the fieldNames
     *  parameters.
     *
     *  @param index  The offset into the list which indicates
     *              the entry to be returned
     */
     public fnd getFieldNameAt(int index) {
         final DebugContext dc = 
                 TleIndexerParmHandler.getFieldNamesContext;
         dc.entry();
 
        // Throws ArrayIndexOutOfBoundsException when index is negative or not less than
        // getFieldNamesCount().
        fnd rc = 
            (fnd) fieldNames.elementAt(index);
 
         dc.exit(rc);
         return rc;
 
     }

    /**
     *  This method adds a new field name entry
     *  to the list referenced by the fieldNames
     *  parameters.
     *  @param toAdd  The new entry to be added
     */
    public void addFieldName(fnd toAdd)
        throws ParmException {
        final DebugContext dc = TleIndexerParmHandler.addFieldNamesContext;
        dc.entry();

        // Duplicates and null are accepted; a null entry later makes writeObjects and clone fail.
        fieldNames.addElement(toAdd);

        dc.exit();
    }

    /**
     *  This method removes the field name entry
     *  at the specfied offset from the list referenced by the fieldNames
     *  parameters.
     *  @param index The offset into the list referenced by the fieldNames
     *                        element to be removed.
     */
    public void removeFieldNameAt(int index) {
        final DebugContext dc = TleIndexerParmHandler.removeFieldNamesContext;
        dc.entry();

        // Later entries move down by one, so their indices drop; an index outside the list throws
        // ArrayIndexOutOfBoundsException.
        fieldNames.removeElementAt(index);

        dc.exit();
    }

    /**
     *  This method removes all of the field name entries
     *  from the list referenced by the fieldNames
     *  parameters.
     */
    public void removeAllFieldNames() {
        final DebugContext dc = TleIndexerParmHandler.removeAllFieldNamesContext;
        dc.entry();

        fieldNames.removeAllElements();

        dc.exit();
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

        if (parmName.equalsIgnoreCase("pageGroupRootName")) {
            result = pageGroupRootName;
        } else if (parmName.equalsIgnoreCase("fieldNames")) {
            // The live list itself is returned, not a copy, so a caller can change this handler's
            // entries through it.
            result = fieldNames;
        }
        if (result == null) {
            result = super.getParmByName(parmName);
        }
        return result;

    }

    /**
     *  This method gets the IParmInfo for the
     *  TleIndexerParmHandler.
     *
     *  @return The IParmInfo object for this TleIndexerParmHandler or any
     *          derived class.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     *  This method gets the PropertyInfo by name for the
     *  TleIndexerParmHandler.
     *
     *  @param attrName The name of the property to get the corresponding IParmInfo for.
     *
     *  @return The PropertyInfo object for of the property with the attrName parameter.
     */
    public PropertyInfo getParmInfoByName(String attrName) {

        PropertyInfo result = null;

        if (attrName.equalsIgnoreCase("pageGroupRootName")) {
            result = pageGroupRootNameProperty;
        } else if (attrName.equalsIgnoreCase("fieldNames")) {
            result = fieldNamesProperty;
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

        if (attrName.equalsIgnoreCase("fieldNames")) {
            // Each call returns a new empty entry, which is filled in and then handed back through
            // applyParmObjectByName.
            result = new fnd();
        }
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

        if (attrName.equalsIgnoreCase("fieldNames")) {
            // Each call appends an entry, so reading several FieldNames elements builds the list
            // in document order; the cast throws ClassCastException for any other handler type.
            addFieldName((fnd) attrValue);
        } else {
            super.applyParmObjectByName(attrName, attrValue);
        }

    }

    /**
     *  This method returns the default Element that a
     *  ParmHandler uses as its container element.
     *
     *  @return A string containing the default element.
     */
    public String getParmDefaultNode() {
        // Used by toWriter as the element tag whenever no tag is given.
        return "TleIndexer";
    }

}
