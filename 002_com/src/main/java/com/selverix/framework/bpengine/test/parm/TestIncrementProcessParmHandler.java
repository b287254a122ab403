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

/**
 * The parameter object for the TestIncrementProcess process.
 *
 */
public abstract class TestIncrementProcessParmHandler extends ParmHandler
{

    /**
     * Default "x" here must agree with privateInit and isJobVarDefaultValue.
     */
    static final PropertyInfo   PROPERTY_INFO_JobVar     =
            PropertyInfo.newString("JobVar", 0, "x",
                    "", StringTypeEnum.ANY);

/* Debug support */
    private static final DebugContext m_dcInit =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler." +
                    "setParmByName");
    private static final DebugContext m_dcWriteXml =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler.writeXml");
    private static final DebugContext m_dcToString =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler.toString");
    private static final DebugContext m_dcClone =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler.clone");
    private static final DebugContext m_dcGetJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler." +
                    "getJobVar");
    private static final DebugContext m_dcSetJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler." +
                    "setJobVar");
    private static final DebugContext m_dcParseJobVar =
            Debug.getDC("com.selverix.framework.bpengine.test.parm.TestIncrementProcessParmHandler." +
                    "parseJobVar");

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    protected String       m_jobVar = null;

    public static final TestIncrementProcessParmInfo PARM_INFO =
            new TestIncrementProcessParmInfo();


  /**
   * Constructor
   */
    public TestIncrementProcessParmHandler()
    {
        super();
        privateInit();
    }


  /**
   * Initialize to default values
   *
   */
    public void init()
    {
        m_dcInit.entry();

        privateInit();
        // Local defaults are set before the parent resets its own state.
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

        // Case-insensitive match; all other names go to the parent.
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
        // A null or empty tag falls back to "TestIncrementProcess".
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
        // JobVar is written only when it differs from "x" or the writer asks for defaults; a null
        // value throws NullPointerException.
        if ( writer.wantsDefaults() || isJobVarDefaultValue() == false)
            writer.writePrimativeAsAttribute("jobVar", getJobVar());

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
        // The return value is ignored, since this class has no object properties of its own.
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
        return;
    }


    public boolean isDefault()
    {
        if (isJobVarDefaultValue() == false)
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
        else if ( !(obj instanceof TestIncrementProcessParmHandler) )
            return false;

        TestIncrementProcessParmHandler parmObj = (TestIncrementProcessParmHandler) obj;

        // A null JobVar here throws NullPointerException.
        if ( ! m_jobVar.equals(parmObj.m_jobVar ) )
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
        return toReportString(indentSize, new StringBuffer()).toString();
    }

    public StringBuffer toReportString( int indentSize, StringBuffer out )
    {
        m_dcToString.entry();

        // Indent our data
        fillWithIndentation(out, indentSize);
        out.append("JobVar = ");
        // No line separator follows JobVar, unlike the dynamic variant, so the parent's output
        // continues on the same line.
        out.append(getJobVar());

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
        // Only a shallow copy is needed
        //
        TestIncrementProcessParmHandler clone;
        // A shallow copy is enough because the only local field is an immutable String.
        clone = (TestIncrementProcessParmHandler)super.clone();

        m_dcClone.exit();
        return clone;
    }


    /**
     * Gets the jobVar of this TestIncrementProcessParm object.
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
     * Sets the jobVar of this TestIncrementProcessParm object.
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

        // The string is stored without any conversion or check.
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
        // Throws NullPointerException when JobVar has been set to null.
        return field.equals("x");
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

        // This class has no object properties, so every name goes to the parent.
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
        // With no array properties here, every object goes to the parent.
        super.applyParmObjectByName(name, parmObject);

        return;
    }

    public String getParmDefaultNode()
    {
        return "TestIncrementProcess";
    }
}
