package com.selverix.framework.bpengine.test.parm;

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
 * The parameter object for the TestDynamicProcess process.
 *
 */
public abstract class TestDynamicProcessParmHandler extends ParmHandler
{

    /**
     * Declares the JobVar property with default "x"; isJobVarDefaultValue and privateInit
     * hard-code the same "x", so all three must change together.
     */
    static final PropertyInfo   PROPERTY_INFO_JobVar     =
            PropertyInfo.newString("JobVar", 0, "x",
                    "", StringTypeEnum.ANY);
    /**
     * Element type of the CompareList array; getParmObjectByName and applyParmObjectByName build
     * and cast to this same class.
     */
    static final PropertyInfo   PROPERTY_INFO_CompareList =
            PropertyInfo.newObject("CompareList", 1,
                    "com.selverix.framework.bpengine.test.parm.TestDynamicConditionParm", "");

/* Debug support */
    private static final DebugContext m_dcInit =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "setParmByName");
    private static final DebugContext m_dcWriteXml =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler.writeXml");
    private static final DebugContext m_dcToString =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler.toString");
    private static final DebugContext m_dcClone =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler.clone");
    private static final DebugContext m_dcGetJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "getJobVar");
    private static final DebugContext m_dcSetJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "setJobVar");
    private static final DebugContext m_dcParseJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "parseJobVar");
    private static final DebugContext m_dcGetCompareListCount =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "getCompareListCount");
    private static final DebugContext m_dcGetCompareList =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "getCompareList");
    private static final DebugContext m_dcAddCompareList =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "addCompareList");
    private static final DebugContext m_dcRemoveCompareList =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "removeCompareList");
    private static final DebugContext m_dcRemoveAllCompareList =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestDynamicProcessParmHandler." +
                    "removeAllCompareList");

    /**
     * Reapplied after each nested item is written, because writing a child can leave different
     * tips on the shared writer.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    protected String       m_jobVar = null;
    /**
     * Holds only TestDynamicConditionParm items; the casts in getCompareList, writeObjects and
     * clone fail on anything else.
     */
    protected Vector       m_compareListVector = new Vector();

    /**
     * Shared description returned by getParmInfo for every instance.
     */
    public static final TestDynamicProcessParmInfo PARM_INFO =
            new TestDynamicProcessParmInfo();


  /**
   * Constructor
   */
    public TestDynamicProcessParmHandler()
    {
        super();
        // Sets the defaults at construction so a new object starts with JobVar "x" and an empty
        // CompareList.
        privateInit();
    }


  /**
   * Initialize to default values
   *
   */
    public void init()
    {
        m_dcInit.entry();

        // Local fields are reset before the parent's init, so the parent sees this level's
        // defaults already in place.
        privateInit();
        super.init();

        m_dcInit.exit();
    }

   /**
    * Private Initialize to default values, so that constructor
    * and init() methods both call it.
    */
    private void privateInit()
    {
        m_jobVar = "x";
        // Clears in place rather than replacing the vector, so the field stays non-null.
        m_compareListVector.clear();
    }

    /**
     * Set the value of a parameter by passing a string name/value pair.
     * (System Access)
     *
     * @param name                  the name of the parameter
     * @param value                 the string value of the parameter
     *
     */
    public void setParmByName(String name, String value)
            throws ParmException
    {
        m_dcSetParmByName.entry();
        if ( m_dcSetParmByName.isEnabled(5) )
            m_dcSetParmByName.log( 5,
                    "name=" + name + " : value=" + value);

        // The match ignores case, so "jobvar" and "JOBVAR" both set JobVar; any other name goes to
        // the parent, and a null name throws NullPointerException.
        if (name.equalsIgnoreCase("JobVar"))
            parseJobVar(value);
        else
            super.setParmByName(name, value);

        m_dcSetParmByName.exit();
    }

    /**
     * Write this object as XML to the specified writer.
     *
     * @param writer                the XML writer
     * @param writeClassName        if true, write a class name, otherwise
     *                              don't
     * @param writeTag              the tag to write for this parameter.
     *                              If null, use the default tag.
     *
     */
    public void toWriter
        (
        IParmObjectWriter           writer,
        boolean                     writeClassName,
        String                      writeTag
        )
        throws IOException
    {
        // Set the tag to use for output
        String tag;
        // A null or empty tag falls back to "TestDynamicProcess".
        if ( (writeTag == null) || (writeTag.length() == 0) )
            tag = getParmDefaultNode();
        else
            tag = writeTag;
        writer.setWritingTips(WRITING_TIPS);

        // Start the current ELEMENT, by default a full tag.
        if (writeClassName)
            writer.startElement(tag, this.getClass().getName());
        else
            writer.startElement(tag);

        /* Write the primitives (wither attributes or elements)*/
        writePrimatives(writer);

        /* Write any object */
        writeObjects(writer);

        // End the element on the writer
        // (It knows if it's abbreviated or not.)
        writer.endElement(tag);
    }

  /**
    * Allows subclasses to write their primitive parameters before the parent
    * writes its primitive parameters.
    * They just need to call super.WritePrimatives( writer )
    * as if they were extending the declaration of an Element.
    *
    * @param writer                The writer to write the parameters to.
    *
    */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // JobVar is omitted when it still equals "x", unless the writer asks for defaults; a null
        // JobVar throws NullPointerException here.
        if ( writer.wantsDefaults() || isJobVarDefaultValue() == false)
            writer.writePrimativeAsAttribute("jobVar", getJobVar());

        // This level's attributes are written before the parent's, so the parent's attributes come
        // later in the element.
        super.writePrimatives(writer);

        return;
    }

    /**
     * Allows subclasses to write their objects before the parent
     * writes its objects.
     * They just need to call super.WriteObjects( element )
     * as if they were extending the declaration of an Element.
     *
     * @param writer                The writer to write the objects to.
     *
     */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // CompareList:
        writer.wantsDefaultObjects();

        // -- serialize array into list
        TestDynamicConditionParm arrayItem;
        // The array is always opened, even with zero items, so an empty list still produces
        // begin/end array markers.
        Iterator i = m_compareListVector.iterator();
        writer.beginArray(getCompareListCount());
        while(i.hasNext())
        {
            arrayItem = (TestDynamicConditionParm) i.next();
            // Items are written without class names under the tag "compareList", which
            // getParmObjectByName matches to rebuild them on read.
            writeObject(writer, arrayItem, false, "compareList");
            writer.setWritingTips(WRITING_TIPS);
        }

        // -- write end of array
        writer.endArray();

        // The parent writes its objects only after the CompareList array is closed.
        super.writeObjects(writer);
        return;
    }


    public boolean isDefault()
    {
        // The object counts as default only when JobVar is "x", CompareList is empty and the
        // parent is also default.
        if (isJobVarDefaultValue() == false)
            return false;

        if (getCompareListCount() > 0)
            return false;

        return super.isDefault();
    }

    /**
     * Checks if this object is equal to the one passed in.
     *
     */
    public boolean equals(Object obj)
    {
        if ( obj==null )
            return false;
        else if ( !(obj instanceof TestDynamicProcessParmHandler) )
            return false;

        TestDynamicProcessParmHandler parmObj = (TestDynamicProcessParmHandler) obj;

        // A null JobVar on this side throws NullPointerException instead of returning false.
        if ( ! m_jobVar.equals(parmObj.m_jobVar ) )
            return false;

        // The vectors are compared item by item and in order, so the same conditions in another
        // order are not equal.
        if ( ! m_compareListVector.equals(parmObj.m_compareListVector))
            return false;

        return super.equals(obj);
    }

    /**
     * Output a formatted stringified object for humans to read.
     *
     * @param indentSize    the size of the indent
     *
     */
    public String toReportString( int indentSize )
    {
        // Convenience form that starts from an empty buffer.
        return toReportString(indentSize, new StringBuffer()).toString();
    }

    public StringBuffer toReportString( int indentSize, StringBuffer out )
    {
        m_dcToString.entry();

        // Indent our data
        fillWithIndentation(out, indentSize);
        out.append("JobVar = ");
        out.append(getJobVar());
        out.append(LINE_SEPARATOR);

        // Array Properties: Loop, indent, and output each item.

        //CompareList
        if (getCompareListCount() == 0)
        {
            fillWithIndentation(out, indentSize);
            // No line separator follows this text, so the parent's output continues on the same
            // line.
            out.append("CompareList" + "...0 items." );
        }
        else
        {
            // spin through the entire list
            for ( int i=0; i < getCompareListCount(); i++ )
            {
                // add a nice separator if there was preceeding data
                if ( i!=0 )
                    out.append(LINE_SEPARATOR);

                // Indent, output the opening bracket with id, and a second line feed
                fillWithIndentation(out, indentSize);
                // Each heading holds the zero-based index, for example "CompareList[0]...", and
                // the item's body is indented 4 more spaces.
                out.append("CompareList[");
                out.append(i);
                out.append("]...");
                out.append(LINE_SEPARATOR);

                // Pass a deeper level of indenting to the data item
                getCompareList(i).toReportString(indentSize + 4, out);
            }
        }
        // Have our parents output their data

        super.toReportString(indentSize, out);


        m_dcToString.exit();
        return out;
    }

    /**
     * Return a clone of this object
     *
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        m_dcClone.entry();

        //
        // First let's get a shallow copy
        //
        TestDynamicProcessParmHandler clone;
        // The shallow copy shares the vector with the original, so the next lines give the clone
        // its own vector of cloned items.
        clone = (TestDynamicProcessParmHandler)super.clone();

        //
        // Then deep copy each object.
        //

        // ArrayProperties
        // CompareList
        clone.m_compareListVector = new Vector();
        for ( int i = 0 ; i < m_compareListVector.size() ; i++ )
        {
            // Each item is cloned so editing a condition in the clone leaves the original
            // unchanged; JobVar is a String and is shared as is.
            clone.m_compareListVector.addElement(
                    ( (TestDynamicConditionParm)m_compareListVector.elementAt(i) ).clone() );
        }

        m_dcClone.exit();
        return clone;
    }


    /**
     * Gets the jobVar of this TestDynamicProcessParm object.
     *
     * @return    The jobVar
     */
    public String getJobVar()
    {
        m_dcGetJobVar.entry();

        String strValue = m_jobVar;

        m_dcGetJobVar.exit(strValue);
        return strValue;
    }

    /**
     * Sets the jobVar of this TestDynamicProcessParm object.
     *
     * @param      value         the new value for this property in local format
     * @exception  ParmException If the value cannot be set
     */
    public void setJobVar(String value) throws ParmException
    {
        m_dcSetJobVar.entry();

        if ( m_dcSetJobVar.isEnabled( 5 ) )
            m_dcSetJobVar.log( 5,
                    "value = " + value  );

        m_jobVar = value;

        m_dcSetJobVar.exit();
    }

    /**
     * Parse and convert the jobVar from a String and save it.
     *
     */
    private void parseJobVar( String valueStr ) throws ParmException
    {
        m_dcParseJobVar.entry();

        // No conversion is done; the raw string, null included, is stored as is.
        setJobVar( valueStr );

        m_dcParseJobVar.exit();
    }

    /**
     * Checks if the jobVar is equal to its default value
     *
     */
    private boolean isJobVarDefaultValue()
    {
        String field = m_jobVar;
        // A null JobVar makes this throw NullPointerException, as does any writer or isDefault
        // call that reaches it.
        return field.equals("x");
    }



    /**
     * Gets the number of objects in the CompareList array.
     *
     * @return The number of objects in the CompareList array.
     *
     */
    public int getCompareListCount()
    {
        m_dcGetCompareListCount.entry();

        int length = m_compareListVector.size();

        m_dcGetCompareListCount.exit(length);
        return length;
    }


    /**
     * Gets the Dynamic Condition parm that is referenced by the given
     * index value in the CompareList array.
     *
     * @param index   The index within the array of the value to retrive.
     *
     * @return The object as specified by the given array index value.
     *
     */
    public TestDynamicConditionParm getCompareList(int index)
    {
        m_dcGetCompareList.entry();

        // Note:  The Array inner workings are zero based!
        TestDynamicConditionParm elemAt;
        // The index is zero-based; an index outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException.
        elemAt = (TestDynamicConditionParm)m_compareListVector.elementAt(index);

        m_dcGetCompareList.exit(elemAt);
        return elemAt;
    }


    /**
     * Adds a Dynamic Condition parm object to the CompareList array.
     *
     * @param inObj   The object to add.
     *
     */
    public void addCompareList(TestDynamicConditionParm inObj)
            throws ParmException
    {
        m_dcAddCompareList.entry();

        // Null and duplicate items are accepted without a check, and a null item later breaks
        // writing and cloning.
        m_compareListVector.addElement(inObj);

        m_dcAddCompareList.exit();
    }


    /**
     * Removes an object that is referenced by the given index value on
     * the CompareList array.
     *
     * @param index   The index within the array of the value to remove.
     *
     */
    public void removeCompareList(int index)
    {
        m_dcRemoveCompareList.entry();

        // Later items move down one place, so indexes held by callers go stale.
        m_compareListVector.removeElementAt(index);

        m_dcRemoveCompareList.exit();
    }


    /**
     * Removes ALL value(s) from the CompareList array.
     *
     */
    public void removeAllCompareList()
    {
        m_dcRemoveAllCompareList.entry();

        m_compareListVector.removeAllElements();

        m_dcRemoveAllCompareList.exit();
    }


    /**
     * Get a named value from this object as it's native Java type.
     *
     */
    public Object getParmByName(String parmName)
    {
        Object value = null;

        // For each property, Return str value if any
        // --
        if (parmName.equalsIgnoreCase("jobVar"))
            value = m_jobVar;

        // --
        else if ( parmName.equalsIgnoreCase("compareList") )
            value = m_compareListVector;

        // Return any primative
        // (!!! WARNING, don't put any code here, it must be last !!!)
        if (value == null)
            value = super.getParmByName(parmName);

        return value;
    }


    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Get the PropertyInfo object with the given property name.
     *
     */
    public PropertyInfo getParmInfoByName(String parmName)
    {
        PropertyInfo parmInfo = null;

        // For each property, Return reference if any
        // -
        if ( parmName.equalsIgnoreCase("jobVar"))
            parmInfo = PROPERTY_INFO_JobVar;

        // --
        else if ( parmName.equalsIgnoreCase("compareList"))
            parmInfo = PROPERTY_INFO_CompareList;

            // Return any primative
            // (!!! WARNING, don't put any code here, it must be last !!!)
            if (parmInfo == null)
                parmInfo = super.getParmInfoByName(parmName);

            return parmInfo;
    }

    public boolean isStandardStyle()
    {
        return true;
    }


    /**
     * Returns a new or existing valid object for the given property name.
     *
     * @param parmName   The name of the property to retrieve.
     *
     * @return          The parmObject.
     */
    public ParmHandler getParmObjectByName(String parmName)
    {
        ParmHandler parmObject = null;

        // Always returns a fresh, empty condition object; the reader fills it and then hands it to
        // applyParmObjectByName.
        if ( parmName.equalsIgnoreCase("compareList") )
            parmObject = (ParmHandler) new TestDynamicConditionParm();

        // -- make sure an object has been created
        if (parmObject == null)
            parmObject = super.getParmObjectByName(parmName);

        return parmObject;
    }



    /**
     * Replaces the value for an object by property name with the
     * new value given.
     *
     * @param name          The name of the property to set to a new value.
     * @param parmObject    The new parmObject to apply.
     *
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
            throws ParmException
    {

        boolean handled = false;

        // -- Note: This special handling is only for arrays, single
        // --       objects handle themselves just fine !
        if ( name.equalsIgnoreCase("compareList") )
        {
            // Each call appends one item, so reading the array item by item rebuilds the list in
            // order instead of replacing it.
            addCompareList((TestDynamicConditionParm)parmObject);
            handled = true;
        }

        if (handled == false)
            super.applyParmObjectByName(name, parmObject);

        return;
    }

    public String getParmDefaultNode()
    {
        return "TestDynamicProcess";
    }
}
