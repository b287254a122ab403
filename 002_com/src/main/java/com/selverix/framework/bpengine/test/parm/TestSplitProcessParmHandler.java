/*
 * Holds and writes out a string JobVar and an integer CompareValue on top of ParmHandler, which
 * handles any name not matched here. setParmByName matches names ignoring case; JobVar text is
 * stored as is, while CompareValue text is parsed to an int, and bad input becomes a
 * ParmException. toWriter writes each field as an attribute only when it differs from its default
 * ("x" and 0) or the writer asks for defaults, then lets the superclass add its content. The
 * constructor and init reset both fields, and equals, isDefault, the report and the name lookups
 * work on the same two fields before deferring to the superclass.
 */
package com.selverix.framework.bpengine.test.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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

public abstract class TestSplitProcessParmHandler extends ParmHandler
{

    /**
     * String descriptor whose "x" default must match privateInit and isJobVarDefaultValue.
     */
    static final PropertyInfo PROPERTY_INFO_JobVar = PropertyInfo.newString("JobVar", 0, "x", "", StringTypeEnum.ANY);
    /**
     * Integer descriptor carrying the description text; getParmInfoByName returns it for
     * "compareValue" in any case.
     */
    static final PropertyInfo PROPERTY_INFO_CompareValue = PropertyInfo.newInt("CompareValue", 0, "", "The value to use for the LessThan, EqualTo or GreaterThan test");
    /**
     * One debug context per method, named with the full class name plus the method name.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.clone");
    private static final DebugContext m_dcGetJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.getJobVar");
    private static final DebugContext m_dcSetJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.setJobVar");
    private static final DebugContext m_dcParseJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.parseJobVar");
    private static final DebugContext m_dcGetCompareValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.getCompareValue");
    private static final DebugContext m_dcSetCompareValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.setCompareValue");
    private static final DebugContext m_dcParseCompareValue = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSplitProcessParmHandler.parseCompareValue");
    private static final WritingTips WRITING_TIPS;

    protected String m_jobVar;
    /**
     * Plain int, so it can never be null; 0 is both the initial value and the value
     * isCompareValueDefaultValue treats as default.
     */
    protected int m_compareValue;

    /**
     * Assigned at the end of the static block, after the PROPERTY_INFO fields are set, because the
     * info class copies those fields into its array when it is first created.
     */
    public static final TestSplitProcessParmInfo PARM_INFO;

    public TestSplitProcessParmHandler()
    {
        // Sets the defaults so the object is usable before init is called.
        privateInit();
    }

    @Override
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        // Own fields are reset first, then the inherited state through super.init.
        privateInit();
        super.init();
        dc.exit();
    }

    private void privateInit()
    {
        m_jobVar = "x";
        m_compareValue = 0;
    }

    @Override
    public void setParmByName(String name, String value)
            throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(value).toString());
        }

        // Case-insensitive dispatch; unknown names go to the superclass, and a null name throws
        // NullPointerException here.
        if(name.equalsIgnoreCase("JobVar"))
        {
            parseJobVar(value);
        } else
        if(name.equalsIgnoreCase("CompareValue"))
        {
            parseCompareValue(value);
        } else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    @Override
    public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName)
            throws IOException
    {
        String node;
        // A null or empty nodeName falls back to "TestSplitProcess".
        if(nodeName == null || nodeName.length() == 0)
        {
            node = getParmDefaultNode();
        } else
        {
            node = nodeName;
        }

        writer.setWritingTips(WRITING_TIPS);

        if(writeClassName)
        {
            writer.startElement(node, getClass().getName());
        } else
        {
            writer.startElement(node);
        }

        // Attributes are written while the element is open, then nested objects, then the element
        // is closed with the same name.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }

    @Override
    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException
    {
        boolean writeAll = writer.wantsDefaults();

        if(writeAll || !isJobVarDefaultValue())
            writer.writePrimativeAsAttribute("jobVar", getJobVar());

        // The int goes out as decimal text, so -5 is written as compareValue="-5"; 0 is left out
        // unless the writer wants defaults.
        if(writeAll || !isCompareValueDefaultValue())
            writer.writePrimativeAsAttribute("compareValue", Integer.toString(getCompareValue()));

        super.writePrimatives(writer);
    }


    @Override
    protected void writeObjects(IParmObjectWriter writer)
            throws IOException
    {
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }


    @Override
    public boolean isDefault()
    {
        // True only when jobVar is "x", compareValue is 0 and the superclass also reports default
        // state.
        if(!isJobVarDefaultValue())
            return false;

        if(!isCompareValueDefaultValue())
            return false;

        return super.isDefault();
    }

    // Determine if this object is equal to another TestSplitProcessParmHandler.
    @Override
    public boolean equals(Object obj)
    {
        // If the cooresponding object is null, they are not equal.
        if(obj == null)
            return false;

        // If the types do not match, the do not match ... are not equal.
        if(!(obj instanceof TestSplitProcessParmHandler))
            return false;

        // Now that we know the types match, we need to see if the values
        // match.
        TestSplitProcessParmHandler testSplitProcess = (TestSplitProcessParmHandler)obj;

        if(m_jobVar.equals(testSplitProcess.m_jobVar) == false)
            return false;

        // The int is compared by value, so 0 matches 0 whatever way each side was set.
        if(m_compareValue != testSplitProcess.m_compareValue)
            return false;

        return super.equals(obj);
    }


    @Override
    public String toReportString(int level)
    {
        // Uses a fresh buffer and delegates to the two-argument form.
        StringBuffer sb = new StringBuffer();
        sb = toReportString(level, sb);
        return sb.toString();
    }

    /**
     * Appends "JobVar = ..." and, after a line separator, "CompareValue = ..." to the caller's
     * buffer at the given indentation; the superclass text follows directly, and the same buffer
     * is returned.
     */
    public StringBuffer toReportString(int level, StringBuffer tb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        fillWithIndentation(tb, level);
        tb.append("JobVar = ");
        tb.append(getJobVar());
        tb.append(LINE_SEPARATOR);

        fillWithIndentation(tb, level);
        tb.append("CompareValue = ");
        tb.append(getCompareValue());

        super.toReportString(level, tb);
        dc.exit();

        return tb;
    }

    // Copy this object and return the copy.
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        // No field is copied here; the int and the String come across only through super.clone,
        // and the cast requires it to return this class.
        TestSplitProcessParmHandler clone = (TestSplitProcessParmHandler)super.clone();

        dc.exit();
        return clone;
    }

    public String getJobVar()
    {
        DebugContext dc = m_dcGetJobVar;
        dc.entry();
        String rc = m_jobVar;
        dc.exit(rc);
        return rc;
    }

    public void setJobVar(String value)
            throws ParmException
    {
        DebugContext dc = m_dcSetJobVar;
        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        // Stored without validation.
        m_jobVar = value;
        dc.exit();
    }

    private void parseJobVar(String value)
            throws ParmException
    {
        DebugContext dc = m_dcParseJobVar;
        dc.entry();
        // String input needs no conversion and is forwarded to the setter.
        setJobVar(value);
        dc.exit();
    }

    private boolean isJobVarDefaultValue()
    {
        // Case-sensitive match against "x".
        return m_jobVar.equals("x");
    }

    public int getCompareValue()
    {
        DebugContext dc = m_dcGetCompareValue;
        dc.entry();
        int rc = m_compareValue;
        dc.exit(rc);
        return rc;
    }

    public void setCompareValue(int value)
            throws ParmException
    {
        DebugContext dc = m_dcSetCompareValue;
        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        // Any int is accepted; no range is enforced.
        m_compareValue = value;
        dc.exit();
    }

    private void parseCompareValue(String value)
            throws ParmException
    {
        DebugContext dc = m_dcParseCompareValue;
        dc.entry();

        try
        {
            // Parsing is left to IntegerParser; for example "42" stores 42, and m_compareValue
            // only changes when the parse succeeds.
            setCompareValue(IntegerParser.parseInt(value));
        }

        catch(NumberFormatException _ex)
        {
            // For input such as "abc", the NumberFormatException is replaced by a ParmException
            // carrying INVALID_INT, the parm name and the raw text, so callers of setParmByName
            // see one exception type.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "CompareValue", value));
        }
        dc.exit();
    }

    private boolean isCompareValueDefaultValue()
    {
        // 0 is the default, matching privateInit.
        return m_compareValue == 0;
    }


    // Return the value of the parm specified by name.
    public Object getParmByName(String name)
    {
        Object rc = null;

        if(name.equalsIgnoreCase("jobVar"))
            rc = m_jobVar;
        else
        if(name.equalsIgnoreCase("compareValue"))
            rc = (new StringBuffer()).append(m_compareValue).append("").toString();

        // Reached for unknown names or a null jobVar.
        if(rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    @Override
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    // Return the specific parm info for this parm, based on name
    @Override
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        if(name.equalsIgnoreCase("jobVar"))
            info = PROPERTY_INFO_JobVar;
        else
        if(name.equalsIgnoreCase("compareValue"))
            info = PROPERTY_INFO_CompareValue;

        // Falls back to the superclass descriptors for names not handled here.
        if(info == null)
            info = super.getParmInfoByName(name);

        return info;
    }

    @Override
    public boolean isStandardStyle()
    {
        return true;
    }


    public ParmHandler getParmObjectByName(String objectName)
    {
        ParmHandler rc = null;

        // With no nested objects of its own, every lookup goes to the superclass.
        if(rc == null)
            rc = super.getParmObjectByName(objectName);

        return rc;
    }

    public void applyParmObjectByName(String name, ParmHandler value)
            throws ParmException
    {
        super.applyParmObjectByName(name, value);
    }

    public String getParmDefaultNode()
    {
        // Default element name for toWriter.
        return "TestSplitProcess";
    }

    static
    {
        // Constant
    	WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    	// Created after the PROPERTY_INFO fields, whose initializers appear earlier in the class
    	// text, so the info array the new instance builds holds both descriptors.
    	PARM_INFO = new TestSplitProcessParmInfo();
    }
}
