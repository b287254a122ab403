/*
 * Holds three heap-check settings (an on/off flag, a percentage ceiling from 0 to 100, and a size
 * in megabytes of at least 32) and moves them between text name/value pairs, attribute-style
 * output and indented report text. Text enters through setParmByName, which picks a parse method
 * by name; each parse method converts the string and hands the result to the matching setter,
 * where the range checks live. Output goes through toWriter, which opens an element, writes the
 * non-default values as attributes and then lets the superclass add its own fields and objects.
 * The defaults false, 100 and 32 appear in privateInit, in the property descriptors and in the
 * isXxxDefaultValue checks, and all three places must agree for default detection to work.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class CheckHeapUsageParmHandler extends ParmHandler
{
    /**
     * Returned by getParmInfoByName; its default string "false" has to match privateInit and
     * isEnabledDefaultValue.
     */
    static final PropertyInfo PROPERTY_INFO_Enabled = PropertyInfo.newBoolean("Enabled", 0, "false", "Specifies whether to check the heap usage to control job submission.");

    /**
     * The default "100" is also the top of the 0 to 100 range that setMaxHeapPercent enforces.
     */
    static final PropertyInfo PROPERTY_INFO_MaxHeapPercent = PropertyInfo.newInt("MaxHeapPercent", 0, "100", "The maximum percentage of the heap to use before failing new jobs (percentage of HeapSize or value specified by -Xmx). New jobs will not be queued while the percentage of the heap used is greater than or equal to this value.");

    /**
     * The default "32" is also the lowest value that setHeapSize accepts, so the default sits
     * exactly on the minimum.
     */
    static final PropertyInfo PROPERTY_INFO_HeapSize = PropertyInfo.newInt("HeapSize", 0, "32", "The maximum Java heap size in megabytes (as specified by the -Xmx option). This value is unchecked if Runtime.maxMemory() is present (JRE 1.4 and higher).");

    /**
     * Each method traces through its own debug context, named after the class plus the method.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.init");

    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.setParmByName");

    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.writeXml");

    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.toString");

    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.clone");

    private static final DebugContext m_dcGetEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.getEnabled");

    private static final DebugContext m_dcSetEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.setEnabled");

    private static final DebugContext m_dcParseEnabled = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.parseEnabled");

    private static final DebugContext m_dcGetMaxHeapPercent = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.getMaxHeapPercent");

    private static final DebugContext m_dcSetMaxHeapPercent = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.setMaxHeapPercent");

    private static final DebugContext m_dcParseMaxHeapPercent = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.parseMaxHeapPercent");

    private static final DebugContext m_dcGetHeapSize = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.getHeapSize");

    private static final DebugContext m_dcSetHeapSize = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.setHeapSize");

    private static final DebugContext m_dcParseHeapSize = Debug.getDC("com.selverix.framework.system.parm.CheckHeapUsageParmHandler.parseHeapSize");

    /**
     * toWriter applies this to the writer before it opens the element.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Fields get their defaults at construction, so a fresh instance passes isDefault for its own
     * three settings.
     */
    public CheckHeapUsageParmHandler()
    {
        privateInit();
    }

    /**
     * Resets this class's fields first and then calls super.init, so one call restores defaults
     * down the whole hierarchy.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit();
        super.init();
        dc.exit();
    }

    private void privateInit()
    {
        m_enabled = false;
        m_maxHeapPercent = 100;
        m_heapSize = 32;
        return;
    }

    /**
     * Matches names without regard to case, so "maxheappercent" with "80" reaches
     * parseMaxHeapPercent. Names that match none of the three go to the superclass. A null
     * parmName throws NullPointerException at the first equalsIgnoreCase.
     */
    public void setParmByName(String parmName, String parmValue) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The level check skips building the log string when level 5 is off.
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("name=").append(parmName).append(" : value=").append(parmValue).toString());
        if(parmName.equalsIgnoreCase("Enabled"))
            parseEnabled(parmValue);
        else
        if(parmName.equalsIgnoreCase("MaxHeapPercent"))
            parseMaxHeapPercent(parmValue);
        else
        if(parmName.equalsIgnoreCase("HeapSize"))
            parseHeapSize(parmValue);
        else
            super.setParmByName(parmName, parmValue);
        dc.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean withClass, String nodeName)
        throws IOException
    {
        // A null or empty node name falls back to "CheckHeapUsage" from getParmDefaultNode.
        if(nodeName == null || nodeName.length() == 0)
            nodeName = getParmDefaultNode();
        writer.setWritingTips(WRITING_TIPS);
        // With withClass set, the element records the runtime class name, which is a subclass name
        // when called on a subclass.
        if(withClass)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // Unless the writer asks for defaults, only changed values are written. With
        // maxHeapPercent 80 and the other two at their defaults, only maxHeapPercent="80" is
        // written here. Attribute names start in lower case, and setParmByName still matches them
        // because it ignores case.
        if(wantsDefaults || !isEnabledDefaultValue())
            writer.writePrimativeAsAttribute("enabled", (new StringBuffer()).append(getEnabled()).append("").toString());
        if(wantsDefaults || !isMaxHeapPercentDefaultValue())
            writer.writePrimativeAsAttribute("maxHeapPercent", Integer.toString(getMaxHeapPercent()));
        if(wantsDefaults || !isHeapSizeDefaultValue())
            writer.writePrimativeAsAttribute("heapSize", Integer.toString(getHeapSize()));
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }

    /**
     * Short-circuits on the first own field that differs from its default; the superclass is
     * checked only when all three match.
     */
    public boolean isDefault()
    {
        if(!isEnabledDefaultValue())
            return false;
        if(!isMaxHeapPercentDefaultValue())
            return false;
        if(!isHeapSizeDefaultValue())
            return false;
        return super.isDefault();
    }

    /**
     * The instanceof test accepts subclasses. The three primitive fields are compared before
     * super.equals.
     */
    public boolean equals(Object object)
    {
        if(object == null)
            return false;
        if(!(object instanceof CheckHeapUsageParmHandler))
            return false;
        CheckHeapUsageParmHandler that = (CheckHeapUsageParmHandler)object;
        if(m_enabled != that.m_enabled)
            return false;
        if(m_maxHeapPercent != that.m_maxHeapPercent)
            return false;
        if(m_heapSize != that.m_heapSize)
            return false;
        return super.equals(object);
    }

    public String toReportString(int indentDepth)
    {
        return toReportString(indentDepth, new StringBuffer()).toString();
    }

    /**
     * Writes one indented "Name = value" line per setting into the caller's buffer and returns
     * that same buffer, so callers can chain further appends. No separator follows the HeapSize
     * value before the superclass output.
     */
    public StringBuffer toReportString(int indentDepth, StringBuffer buf)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        fillWithIndentation(buf, indentDepth);
        buf.append("Enabled = ");
        buf.append(getEnabled());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indentDepth);
        buf.append("MaxHeapPercent = ");
        buf.append(getMaxHeapPercent());
        buf.append(LINE_SEPARATOR);
        fillWithIndentation(buf, indentDepth);
        buf.append("HeapSize = ");
        buf.append(getHeapSize());
        super.toReportString(indentDepth, buf);
        dc.exit();
        return buf;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // The cast assumes super.clone returns an object of this runtime class. All three fields
        // are primitives, so nothing here needs deeper copying.
        CheckHeapUsageParmHandler theClone = (CheckHeapUsageParmHandler)super.clone();
        dc.exit();
        return theClone;
    }

    /**
     * dc.exit(result) records the returned value in the trace.
     */
    public boolean getEnabled()
    {
        DebugContext dc = m_dcGetEnabled;
        dc.entry();
        boolean result = m_enabled;
        dc.exit(result);
        return result;
    }

    public void setEnabled(boolean value)
        throws ParmException
    {
        DebugContext dc = m_dcSetEnabled;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        m_enabled = value;
        dc.exit();
    }

    /**
     * A NumberFormatException from BooleanParser becomes an INVALID_BOOLEAN ParmException that
     * carries the property name and the raw text.
     */
    private void parseEnabled(String parmValue)
        throws ParmException
    {
        DebugContext dc = m_dcParseEnabled;
        dc.entry();
        boolean value;
        try
        {
            value = BooleanParser.parseBoolean(parmValue);
            setEnabled(value);
        }
        catch(NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", parmValue));
        }
        dc.exit();
    }

    private boolean isEnabledDefaultValue()
    {
        return m_enabled == false;
    }

    public int getMaxHeapPercent()
    {
        DebugContext dc = m_dcGetMaxHeapPercent;
        dc.entry();
        int result = m_maxHeapPercent;
        dc.exit(result);
        return result;
    }

    public void setMaxHeapPercent(int value)
        throws ParmException
    {
        DebugContext dc = m_dcSetMaxHeapPercent;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        // Both ends are allowed: 0 and 100 are stored, while -1 or 101 throws INVALID_MINMAX with
        // the value and the bounds 0 and 100.
        if(value < 0 || value > 100)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "MaxHeapPercent", new Integer(value), new Integer(0), new Integer(100)));
        } else
        {
            m_maxHeapPercent = value;
            dc.exit();
            return;
        }
    }

    /**
     * Only parse failures are rewritten here. "abc" gives INVALID_INT, but "150" parses and then
     * fails in setMaxHeapPercent, whose INVALID_MINMAX exception passes through unchanged.
     */
    private void parseMaxHeapPercent(String parmValue)
        throws ParmException
    {
        DebugContext dc = m_dcParseMaxHeapPercent;
        dc.entry();
        int value;
        try
        {
            value = IntegerParser.parseInt(parmValue);
            setMaxHeapPercent(value);
        }
        catch(NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "MaxHeapPercent", parmValue));
        }
        dc.exit();
    }

    private boolean isMaxHeapPercentDefaultValue()
    {
        return m_maxHeapPercent == 100;
    }

    public int getHeapSize()
    {
        DebugContext dc = m_dcGetHeapSize;
        dc.entry();
        int result = m_heapSize;
        dc.exit(result);
        return result;
    }

    public void setHeapSize(int value)
        throws ParmException
    {
        DebugContext dc = m_dcSetHeapSize;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        // There is a lower bound only: 32 and above are stored, and 16 throws INVALID_MIN with 16
        // and 32.
        if(value < 32)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "HeapSize", new Integer(value), new Integer(32)));
        } else
        {
            m_heapSize = value;
            dc.exit();
            return;
        }
    }

    /**
     * Same shape as parseMaxHeapPercent: "x" gives INVALID_INT, while "16" reaches setHeapSize and
     * fails there with INVALID_MIN.
     */
    private void parseHeapSize(String parmValue)
        throws ParmException
    {
        DebugContext dc = m_dcParseHeapSize;
        dc.entry();
        int value;
        try
        {
            value = IntegerParser.parseInt(parmValue);
            setHeapSize(value);
        }
        catch(NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "HeapSize", parmValue));
        }
        dc.exit();
    }

    private boolean isHeapSizeDefaultValue()
    {
        return m_heapSize == 32;
    }

    /**
     * Returns the value as a String, such as "true" or "80", and not as a boxed primitive. Any
     * name that matches none of the three comes back as null from this class and is then looked up
     * in the superclass.
     */
    public Object getParmByName(String parmName)
    {
        Object value = null;
        if(parmName.equalsIgnoreCase("enabled"))
            value = (new StringBuffer()).append(m_enabled).append("").toString();
        else
        if(parmName.equalsIgnoreCase("maxHeapPercent"))
            value = (new StringBuffer()).append(m_maxHeapPercent).append("").toString();
        else
        if(parmName.equalsIgnoreCase("heapSize"))
            value = (new StringBuffer()).append(m_heapSize).append("").toString();
        if(value == null)
            value = super.getParmByName(parmName);
        return value;
    }

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Names are matched without regard to case, as in setParmByName; names that match nothing here
     * are handed to the superclass.
     */
    public PropertyInfo getParmInfoByName(String parmName)
    {
        PropertyInfo value = null;
        if(parmName.equalsIgnoreCase("enabled"))
            value = PROPERTY_INFO_Enabled;
        else
        if(parmName.equalsIgnoreCase("maxHeapPercent"))
            value = PROPERTY_INFO_MaxHeapPercent;
        else
        if(parmName.equalsIgnoreCase("heapSize"))
            value = PROPERTY_INFO_HeapSize;
        if(value == null)
            value = super.getParmInfoByName(parmName);
        return value;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName(String parmName)
    {
        ParmHandler value = null;
        if(value == null)
            value = super.getParmObjectByName(parmName);
        return value;
    }

    public void applyParmObjectByName(String parmName, ParmHandler value)
        throws ParmException
    {
        super.applyParmObjectByName(parmName, value);
    }

    /**
     * The element name that toWriter uses when the caller passes no node name.
     */
    public String getParmDefaultNode()
    {
        return "CheckHeapUsage";
    }

    /**
     * Set through setEnabled or parseEnabled; defaults to false.
     */
    protected boolean m_enabled;

    /**
     * Kept within 0 to 100 by setMaxHeapPercent, although subclasses can write the protected field
     * directly.
     */
    protected int m_maxHeapPercent;

    /**
     * Kept at 32 or more by setHeapSize; the value is in megabytes.
     */
    protected int m_heapSize;

    /**
     * A single shared descriptor instance that getParmInfo returns on every call.
     */
    public static final CheckHeapUsageParmInfo PARM_INFO = new CheckHeapUsageParmInfo();

}
