/*
 * Holds and writes out two string parameters, JobVar and WhatToSay, on top of ParmHandler, which
 * handles any name not matched here. Text settings come in through setParmByName, which matches
 * names ignoring case and sends them through the parse methods to the setters. getParmByName and
 * getParmInfoByName answer lookups the same way. toWriter opens an element and writes each field
 * as an attribute only when it differs from its default or the writer asks for defaults, then lets
 * the superclass add its own content. The constructor and init both reset the fields to defaults,
 * and equals, isDefault and the report compare or print the same two fields before deferring to
 * the superclass.
 */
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

public abstract class TestSimpleProcessParmHandler extends ParmHandler
{

    /**
     * Descriptors for the two parms: the name, 0, the default text, an empty string and
     * StringTypeEnum.ANY. The default text must stay in step with the literals used in privateInit
     * and in the isXxxDefaultValue checks. getParmInfoByName hands these out and PARM_INFO lists
     * them.
     */
    static final PropertyInfo PROPERTY_INFO_JobVar = PropertyInfo.newString("JobVar", 0, "x", "", StringTypeEnum.ANY);
    static final PropertyInfo PROPERTY_INFO_WhatToSay = PropertyInfo.newString("WhatToSay", 0, "I am here!", "", StringTypeEnum.ANY);
    /**
     * One debug context per method, keyed by the full class name plus the method name; each method
     * brackets its work with entry and exit on its own context.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.clone");
    private static final DebugContext m_dcGetJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.getJobVar");
    private static final DebugContext m_dcSetJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.setJobVar");
    private static final DebugContext m_dcParseJobVar = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.parseJobVar");
    private static final DebugContext m_dcGetWhatToSay = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.getWhatToSay");
    private static final DebugContext m_dcSetWhatToSay = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.setWhatToSay");
    private static final DebugContext m_dcParseWhatToSay = Debug.getDC("com.selverix.framework.bpengine.test.parm.TestSimpleProcessParmHandler.parseWhatToSay");
    /**
     * Assigned in the static block at the end of the class and pushed to the writer before each
     * element is started.
     */
    private static final WritingTips WRITING_TIPS;

    /**
     * Both fields start non-null because of privateInit, and equals, isDefault and writePrimatives
     * call String.equals on them on that basis.
     */
    protected String m_jobVar;
    protected String m_whatToSay;

    /**
     * Must stay below the PROPERTY_INFO fields: static initializers run in textual order, and the
     * info class copies those two fields into its array while this one is created, so placing it
     * higher would leave nulls in that array.
     */
    public static final TestSimpleProcessParmInfo PARM_INFO = new TestSimpleProcessParmInfo();

    /**
     * Sets the defaults at construction so the fields are usable before init is ever called.
     */
    public TestSimpleProcessParmHandler()
    {
        privateInit();
    }

    @Override
    public void init()
    {
        // Own fields are reset first and then super.init resets the inherited state, so one init
        // call returns the whole object to defaults.
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit();
        super.init();
        dc.exit();
    }

    private void privateInit()
    {
        m_jobVar = "x";
        m_whatToSay = "I am here!";
    }

    /**
     * Matches names ignoring case, so "jobvar" and "JOBVAR" both reach parseJobVar; unknown names
     * go to super.setParmByName. A null name throws NullPointerException at the first
     * equalsIgnoreCase.
     */
    @Override
    public void setParmByName(String name, String value)
            throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        // The message string is only built when level 5 is enabled, so disabled logging costs no
        // concatenation.
        if(dc.isEnabled(5))
        {
            dc.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(value).toString());
        }

        if(name.equalsIgnoreCase("JobVar"))
        {
            parseJobVar(value);
        } else
        if(name.equalsIgnoreCase("WhatToSay"))
        {
            parseWhatToSay(value);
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
        // A null or empty nodeName falls back to getParmDefaultNode, giving an element named
        // "TestSimpleProcess".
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
            // getClass gives the concrete runtime class, never this abstract one, so a subclass
            // instance writes its own name.
            writer.startElement(node, getClass().getName());
        } else
        {
            writer.startElement(node);
        }

        // Attributes have to be written before nested objects while the element is still open; the
        // same node name then closes it.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }

    @Override
    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException
    {
        // Only values that differ from their defaults are written unless the writer wants
        // defaults; for example, jobVar "x" is left out while "y" is written as jobVar="y". The
        // attribute names start in lowercase, which setParmByName still accepts because it ignores
        // case.
        boolean writeAll = writer.wantsDefaults();

        if(writeAll || !isJobVarDefaultValue())
            writer.writePrimativeAsAttribute("jobVar", getJobVar());

        if(writeAll || !isWhatToSayDefaultValue())
            writer.writePrimativeAsAttribute("whatToSay", getWhatToSay());

        // Inherited attributes follow this class's own attributes on the same element.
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
        // True only when both fields hold their defaults and the superclass also reports default
        // state.
        if(!isJobVarDefaultValue())
            return false;

        if(!isWhatToSayDefaultValue())
            return false;

        return super.isDefault();
    }

    // Determine if this object is equal to another TestSimpleProcessParmHandler.
    @Override
    public boolean equals(Object obj)
    {
        // If the cooresponding object is null, they are not equal.
        if(obj == null)
            return false;

        // If the types do not match, the do not match ... are not equal.
        if(!(obj instanceof TestSimpleProcessParmHandler))
            return false;

        // Now that we know the types match, we need to see if the values
        // match.
        TestSimpleProcessParmHandler testSimpleProcess = (TestSimpleProcessParmHandler)obj;

        // A null field here would throw NullPointerException; privateInit normally keeps both
        // fields set.
        if(m_jobVar.equals(testSimpleProcess.m_jobVar) == false)
            return false;

        if(m_whatToSay.equals(testSimpleProcess.m_whatToSay) == false)
            return false;

        // Own fields match, so the result now depends on the inherited state.
        return super.equals(obj);
    }


    @Override
    public String toReportString(int level)
    {
        // Starts a fresh buffer and delegates to the two-argument form below.
        StringBuffer sb = new StringBuffer();
        sb = toReportString(level, sb);
        return sb.toString();
    }

    public StringBuffer toReportString(int level, StringBuffer tb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();

        fillWithIndentation(tb, level);
        tb.append("JobVar = ");
        tb.append(getJobVar());
        tb.append(LINE_SEPARATOR);

        fillWithIndentation(tb, level);
        tb.append("WhatToSay = ");
        tb.append(getWhatToSay());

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

        // This class copies no field itself; the copy of m_jobVar and m_whatToSay comes entirely
        // from super.clone, and the cast requires that it return an object of this class.
        TestSimpleProcessParmHandler clone = (TestSimpleProcessParmHandler)super.clone();

        dc.exit();
        return clone;
    }

    public String getJobVar()
    {
        DebugContext dc = m_dcGetJobVar;
        dc.entry();
        String rc = m_jobVar;
        // The returned value is also passed to the debug context on exit.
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

        // Stores the value as given, with no validation; an empty string is accepted.
        m_jobVar = value;
        dc.exit();
    }

    private void parseJobVar(String value)
            throws ParmException
    {
        DebugContext dc = m_dcParseJobVar;
        dc.entry();
        // The text needs no conversion, so parsing just forwards it to the setter.
        setJobVar(value);
        dc.exit();
    }

    private boolean isJobVarDefaultValue()
    {
        // Case-sensitive comparison against the same literal privateInit assigns; "X" is therefore
        // not the default.
        return m_jobVar.equals("x");
    }

    public String getWhatToSay()
    {
        DebugContext dc = m_dcGetWhatToSay;
        dc.entry();
        String rc = m_whatToSay;
        dc.exit(rc);
        return rc;
    }

    public void setWhatToSay(String value)
            throws ParmException
    {
        DebugContext dc = m_dcSetWhatToSay;
        dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5, new StringBuffer().append("value = ").append(value).toString());
        }

        // Stored as given, the same as setJobVar.
        m_whatToSay = value;
        dc.exit();
    }

    private void parseWhatToSay(String value)
            throws ParmException
    {
        DebugContext dc = m_dcParseWhatToSay;
        dc.entry();
        setWhatToSay(value);
        dc.exit();
    }

    private boolean isWhatToSayDefaultValue()
    {
        // Compares exactly against the default text from privateInit and PROPERTY_INFO_WhatToSay.
        return m_whatToSay.equals("I am here!");
    }


    // Return the value of the parm specified by name.
    public Object getParmByName(String name)
    {
        Object rc = null;

        // Case-insensitive, like setParmByName.
        if(name.equalsIgnoreCase("jobVar"))
            rc = m_jobVar;
        else
        if(name.equalsIgnoreCase("whatToSay"))
            rc = m_whatToSay;

        // Reached for unknown names and also when the matched field holds null.
        if(rc == null)
            rc = super.getParmByName(name);

        return rc;
    }

    @Override
    public IParmInfo getParmInfo()
    {
        // Every instance returns the one shared static PARM_INFO.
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
        if(name.equalsIgnoreCase("whatToSay"))
            info = PROPERTY_INFO_WhatToSay;

        // Names not matched above are resolved by the superclass.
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
        // This class has no nested parm objects, so every lookup is answered by the superclass.
        ParmHandler rc = null;

        if(rc == null)
            rc = super.getParmObjectByName(objectName);

        return rc;
    }

    public void applyParmObjectByName(String name, ParmHandler value)
            throws ParmException
    {
        // All nested-object handling is left to the superclass.
        super.applyParmObjectByName(name, value);
    }

    public String getParmDefaultNode()
    {
        // The element name toWriter falls back to when it is given no node name.
        return "TestSimpleProcess";
    }

    /**
     * Runs after all the field initializers above it, so WRITING_TIPS is set before any instance
     * can call toWriter.
     */
    static
    {
        // Constant
    	WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;
    }
}
