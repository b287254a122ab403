/*
 * Holds the tuning settings for a parser or generator: translator count, I/O thread count, input
 * and output queue sizes, and a stats file list. It moves them between named string parameters, an
 * object writer, a report string and clones. Text values enter through setParmByName, which hands
 * them to a parse method that converts the text and then to a setter that checks the range, so
 * string and direct input share the same limits. Writing and isDefault compare each field with the
 * value init assigns (1, 1, 10, 10) and then let ParmHandler handle its own parameters. Written
 * and reported values are read through the getters, so a subclass that overrides them changes the
 * output.
 */
package com.selverix.d2e.transform.common.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class TuningParmHandler extends ParmHandler
{

    /**
     * The third arguments here ("1" and "10") equal the values init assigns and the is...Default
     * checks test, so change them together when a default changes.
     */
    static final PropertyInfo translatorCountInfo = PropertyInfo.newInt("TranslatorCount", 0, "1", "The number of translator threads that will be used by this parser/generator.");
    static final PropertyInfo ioThreadCountInfo = PropertyInfo.newInt("IOThreadCount", 0, "1", "The number of reader/writer threads that will be used by this parser/generator.");
    static final PropertyInfo inputQueueSizeInfo = PropertyInfo.newInt("InputQueueSize", 0, "10", "The size of the input queue to the translators.");
    static final PropertyInfo outputQueueSizeInfo = PropertyInfo.newInt("OutputQueueSize", 0, "10", "The size of the output queue from the translators.");
    static final FiledefInfo fdStatsFiledef = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    static final PropertyInfo fdStatsInfo = PropertyInfo.newFileDef("FdStats", 0, "Location of the optional stats file. When this parameter is present the parser/generator will write out the tuning stats to the file.", fdStatsFiledef);
    private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.init");
    private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setParmByName");
    private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.writeXml");
    private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.toString");
    private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.clone");
    private static final DebugContext getTranslatorCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.getTranslatorCount");
    private static final DebugContext setTranslatorCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setTranslatorCount");
    private static final DebugContext parseTranslatorCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.parseTranslatorCount");
    private static final DebugContext getIOThreadCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.getIOThreadCount");
    private static final DebugContext setIOThreadCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setIOThreadCount");
    private static final DebugContext parseIOThreadCountDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.parseIOThreadCount");
    private static final DebugContext getInputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.getInputQueueSize");
    private static final DebugContext setInputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setInputQueueSize");
    private static final DebugContext parseInputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.parseInputQueueSize");
    private static final DebugContext getOutputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.getOutputQueueSize");
    private static final DebugContext setOutputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setOutputQueueSize");
    private static final DebugContext parseOutputQueueSizeDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.parseOutputQueueSize");
    private static final DebugContext getFdStatsDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.getFdStats");
    private static final DebugContext setFdStatsDc = Debug.getDC("com.selverix.d2e.transform.common.parm.TuningParmHandler.setFdStats");
    /**
     * Applied to the writer when this element starts, and applied again after the nested stats
     * list has been written.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * Protected fields hold the configured values; equals and the default checks read them
     * directly, not through the getters.
     */
    protected int translatorCount;
    protected int ioThreadCount;
    protected int inputQueueSize;
    protected int outputQueueSize;
    /**
     * Created in init; isDefault, equals, clone and writeObjects call methods on it, so it has to
     * stay non-null.
     */
    protected FileDefList fdStats;
    /**
     * One shared metadata object, returned by getParmInfo for every instance.
     */
    public static final TuningParmInfo INFO = new TuningParmInfo();

    /**
     * Because init is called from the constructor, an init overridden in a subclass runs before
     * that subclass's field initializers.
     */
    public TuningParmHandler()
    {
        init();
    }

    /**
     * Calls ParmHandler's init first, then sets this class's defaults, so calling it again resets
     * everything, including a new empty stats list named "FdStats".
     */
    public void init()
    {
        DebugContext dc = initDc;
        dc.entry();
        super.init();
        translatorCount = 1;
        ioThreadCount = 1;
        inputQueueSize = 10;
        outputQueueSize = 10;
        fdStats = new FileDefList("FdStats");
        dc.exit();
    }

    /**
     * Names match without regard to case. For example, ("inputqueuesize", "20") goes to
     * parseInputQueueSize and then to setInputQueueSize(20), which passes its check of at least 1.
     * FdStats and any unknown name go to ParmHandler.
     */
    public void setParmByName(String parmName, String parmValue)
        throws ParmException
    {
        DebugContext dc = setParmByNameDc;
        dc.entry();
        // The log text is built only when level 5 is on, so normal runs skip the string building.
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("name=").append(parmName).append(" : value=").append(parmValue).toString());
        if(parmName.equalsIgnoreCase("TranslatorCount"))
            parseTranslatorCount(parmValue);
        else
        if(parmName.equalsIgnoreCase("IOThreadCount"))
            parseIOThreadCount(parmValue);
        else
        if(parmName.equalsIgnoreCase("InputQueueSize"))
            parseInputQueueSize(parmValue);
        else
        if(parmName.equalsIgnoreCase("OutputQueueSize"))
            parseOutputQueueSize(parmValue);
        else
            super.setParmByName(parmName, parmValue);
        dc.exit();
    }

    /**
     * A null or empty name falls back to "Tuning". With useCustomName, the runtime class name is
     * passed to startElement, so a subclass writes its own class name. Primitives are written as
     * attributes of the element just started, so they go out before the nested objects.
     */
    public void toWriter(IParmObjectWriter parmWriter, boolean useCustomName, String name)
        throws IOException
    {
        if(name == null || name.length() == 0)
            name = getParmDefaultNode();
        parmWriter.setWritingTips(writingTips);
        if(useCustomName)
            parmWriter.startElement(name, getClass().getName());
        else
            parmWriter.startElement(name);
        writePrimatives(parmWriter);
        writeObjects(parmWriter);
        parmWriter.endElement(name);
    }

    /**
     * A value is written only when it differs from its default, unless the writer wants defaults.
     * For example, translatorCount 4 gives translatorCount="4", while 1 is left out. The test
     * reads the field but the written text comes from the getter, so an overriding getter changes
     * what is written but not whether it is written.
     */
    protected void writePrimatives(IParmObjectWriter parmWriter)
        throws IOException
    {
        boolean writeDefaultParms = parmWriter.wantsDefaults();
        if(writeDefaultParms || !isTranslatorCountDefault())
            parmWriter.writePrimativeAsAttribute("translatorCount", Integer.toString(getTranslatorCount()));
        if(writeDefaultParms || !isIOThreadCountDefault())
            parmWriter.writePrimativeAsAttribute("iOThreadCount", Integer.toString(getIOThreadCount()));
        if(writeDefaultParms || !isInputQueueSizeDefault())
            parmWriter.writePrimativeAsAttribute("inputQueueSize", Integer.toString(getInputQueueSize()));
        if(writeDefaultParms || !isOutputQueueSizeDefault())
            parmWriter.writePrimativeAsAttribute("outputQueueSize", Integer.toString(getOutputQueueSize()));
        super.writePrimatives(parmWriter);
    }

    protected void writeObjects(IParmObjectWriter parmWriter)
        throws IOException
    {
        // Nested objects use their own flag, wantsDefaultObjects, separate from the one used for
        // attributes.
        boolean writeDefaultParms = parmWriter.wantsDefaultObjects();
        if(writeDefaultParms || !getFdStats().isDefault())
        {
            getFdStats().toWriter(parmWriter, false, "fdStats");
            // The nested write may change the writer's tips, so this element's tips are set back
            // before ParmHandler writes its objects.
            parmWriter.setWritingTips(writingTips);
        }
        super.writeObjects(parmWriter);
    }

    /**
     * True only when the fields are 1, 1, 10 and 10, the stats list reports default, and
     * ParmHandler also reports default. It stops at the first field that differs.
     */
    public boolean isDefault()
    {
        if(!isTranslatorCountDefault())
            return false;
        if(!isIOThreadCountDefault())
            return false;
        if(!isInputQueueSizeDefault())
            return false;
        if(!isOutputQueueSizeDefault())
            return false;
        if(!getFdStats().isDefault())
            return false;
        return super.isDefault();
    }

    /**
     * Compares the raw fields, not the getters, so forced getter values in a subclass do not
     * affect equality. Any TuningParmHandler subclass instance can compare equal.
     */
    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        if(!(obj instanceof TuningParmHandler))
            return false;
        TuningParmHandler parm = (TuningParmHandler)obj;
        if(translatorCount != parm.translatorCount)
            return false;
        if(ioThreadCount != parm.ioThreadCount)
            return false;
        if(inputQueueSize != parm.inputQueueSize)
            return false;
        if(outputQueueSize != parm.outputQueueSize)
            return false;
        if(!fdStats.equals(parm.fdStats))
            return false;
        return super.equals(obj);
    }

    public String toReportString(int depth)
    {
        StringBuffer strValue = new StringBuffer();
        strValue = toReportString(depth, strValue);
        return strValue.toString();
    }

    /**
     * Appends one indented "Name = value" line per setting, using the getters. The stats list is
     * nested four columns deeper, and ParmHandler's lines follow at the same depth.
     */
    public StringBuffer toReportString(int depth, StringBuffer strValue)
    {
        DebugContext dc = toStringDc;
        dc.entry();
        fillWithIndentation(strValue, depth);
        strValue.append("TranslatorCount = ");
        strValue.append(getTranslatorCount());
        strValue.append(LINE_SEPARATOR);
        fillWithIndentation(strValue, depth);
        strValue.append("IOThreadCount = ");
        strValue.append(getIOThreadCount());
        strValue.append(LINE_SEPARATOR);
        fillWithIndentation(strValue, depth);
        strValue.append("InputQueueSize = ");
        strValue.append(getInputQueueSize());
        strValue.append(LINE_SEPARATOR);
        fillWithIndentation(strValue, depth);
        strValue.append("OutputQueueSize = ");
        strValue.append(getOutputQueueSize());
        strValue.append(LINE_SEPARATOR);
        fillWithIndentation(strValue, depth);
        strValue.append("FdStats...");
        strValue.append(LINE_SEPARATOR);
        getFdStats().toReportString(depth + 4, strValue);
        super.toReportString(depth, strValue);
        dc.exit();
        return strValue;
    }

    /**
     * super.clone copies the int fields. The stats list is cloned separately so that the copy does
     * not share it with this handler.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = cloneDc;
        dc.entry();
        TuningParmHandler obj = (TuningParmHandler)super.clone();
        obj.fdStats = (FileDefList)fdStats.clone();
        dc.exit();
        return obj;
    }

    /**
     * Returns the stored field with entry and exit tracing; the subclass may override this getter.
     */
    public int getTranslatorCount()
    {
        DebugContext dc = getTranslatorCountDc;
        dc.entry();
        int result = translatorCount;
        dc.exit(result);
        return result;
    }

    /**
     * Accepts 0 and above. A value such as -1 throws INVALID_MIN with the minimum 0 and leaves the
     * field unchanged.
     */
    public void setTranslatorCount(int value)
        throws ParmException
    {
        DebugContext dc = setTranslatorCountDc;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        if(value >= 0)
        {
            translatorCount = value;
        } else
        {
            Integer paramIntegerValue = new Integer(value);
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_MIN, "TranslatorCount", paramIntegerValue, new Integer(0));
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    /**
     * Text that fails to parse becomes INVALID_INT carrying the raw text. A parsed value that is
     * out of range surfaces as the setter's ParmException instead.
     */
    private void parseTranslatorCount(String strValue)
        throws ParmException
    {
        DebugContext dc = parseTranslatorCountDc;
        dc.entry();
        try
        {
            setTranslatorCount((IntegerParser.parseInt(strValue)));
        }
        catch(NumberFormatException e)
        {
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_INT, "TranslatorCount", strValue);
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    /**
     * 1 is the value init assigns; writePrimatives and isDefault use this check.
     */
    private boolean isTranslatorCountDefault()
    {
        if(translatorCount == 1)
            return true;
        else
            return false;
    }

    public int getIOThreadCount()
    {
        DebugContext dc = getIOThreadCountDc;
        dc.entry();
        int result = ioThreadCount;
        dc.exit(result);
        return result;
    }

    public void setIOThreadCount(int value)
        throws ParmException
    {
        DebugContext dc = setIOThreadCountDc;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        // Only 0 and 1 are accepted. For example, 2 throws INVALID_MINMAX with the bounds 0 and 1.
        if(value >= 0 && value <= 1)
        {
            ioThreadCount = value;
        } else
        {
            Integer paramIntegerValue = new Integer(value);
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_MINMAX, "IOThreadCount", paramIntegerValue, new Integer(0), new Integer(1));
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private void parseIOThreadCount(String strValue)
        throws ParmException
    {
        DebugContext dc = parseIOThreadCountDc;
        dc.entry();
        try
        {
            setIOThreadCount((IntegerParser.parseInt(strValue)));
        }
        catch(NumberFormatException e)
        {
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_INT, "IOThreadCount", strValue);
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private boolean isIOThreadCountDefault()
    {
        if(ioThreadCount == 1)
            return true;
        else
            return false;
    }

    public int getInputQueueSize()
    {
        DebugContext dc = getInputQueueSizeDc;
        dc.entry();
        int result = inputQueueSize;
        dc.exit(result);
        return result;
    }

    public void setInputQueueSize(int value)
        throws ParmException
    {
        DebugContext dc = setInputQueueSizeDc;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        // The minimum is 1, so 0 or any negative value throws INVALID_MIN and the field keeps its
        // previous value.
        if(value >= 1)
        {
            inputQueueSize = value;
        } else
        {
            Integer paramIntegerValue = new Integer(value);
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_MIN, "InputQueueSize", paramIntegerValue, new Integer(1));
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private void parseInputQueueSize(String strValue)
        throws ParmException
    {
        DebugContext dc = parseInputQueueSizeDc;
        dc.entry();
        try
        {
            setInputQueueSize((IntegerParser.parseInt(strValue)));
        }
        catch(NumberFormatException e)
        {
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_INT, "InputQueueSize", strValue);
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private boolean isInputQueueSizeDefault()
    {
        if(inputQueueSize == 10)
            return true;
        else
            return false;
    }

    public int getOutputQueueSize()
    {
        DebugContext dc = getOutputQueueSizeDc;
        dc.entry();
        int result = outputQueueSize;
        dc.exit(result);
        return result;
    }

    public void setOutputQueueSize(int value)
        throws ParmException
    {
        DebugContext dc = setOutputQueueSizeDc;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        // Same rule as the input queue: at least 1, otherwise INVALID_MIN with the minimum 1.
        if(value >= 1)
        {
            outputQueueSize = value;
        } else
        {
            Integer paramIntegerValue = new Integer(value);
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_MIN, "OutputQueueSize", paramIntegerValue, new Integer(1));
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private void parseOutputQueueSize(String strValue)
        throws ParmException
    {
        DebugContext dc = parseOutputQueueSizeDc;
        dc.entry();
        try
        {
            setOutputQueueSize((IntegerParser.parseInt(strValue)));
        }
        catch(NumberFormatException e)
        {
            ParmMessage parmMsg = new ParmMessage(ParmMessageID.INVALID_INT, "OutputQueueSize", strValue);
            throw new ParmException(parmMsg);
        }
        dc.exit();
    }

    private boolean isOutputQueueSizeDefault()
    {
        if(outputQueueSize == 10)
            return true;
        else
            return false;
    }

    public FileDefList getFdStats()
    {
        DebugContext dc = getFdStatsDc;
        dc.entry();
        FileDefList result = fdStats;
        dc.exit(result);
        return result;
    }

    /**
     * Stores the given reference as it is, with no check and no copy.
     */
    public void setFdStats(FileDefList value)
        throws ParmException
    {
        DebugContext dc = setFdStatsDc;
        dc.entry();
        if(dc.isEnabled(5))
            dc.log(5, (new StringBuffer()).append("value = ").append(value).toString());
        fdStats = value;
        dc.exit();
    }

    /**
     * The four int settings come back as decimal strings, for example 10 becomes "10". Anything
     * else, including fdStats, is looked up by ParmHandler.
     */
    public Object getParmByName(String parmName)
    {
        Object result = null;
        if(parmName.equalsIgnoreCase("translatorCount"))
        {
            StringBuffer tempValue = new StringBuffer();
            tempValue.append(translatorCount);
            tempValue.append("");
            result = tempValue.toString();
        } else
        if(parmName.equalsIgnoreCase("iOThreadCount"))
        {
            StringBuffer tempValue = new StringBuffer();
            tempValue.append(ioThreadCount);
            tempValue.append("");
            result = tempValue.toString();
        } else
        if(parmName.equalsIgnoreCase("inputQueueSize"))
        {
            StringBuffer tempValue = new StringBuffer();
            tempValue.append(inputQueueSize);
            tempValue.append("");
            result = tempValue.toString();
        } else
        if(parmName.equalsIgnoreCase("outputQueueSize"))
        {
            StringBuffer tempValue = new StringBuffer();
            tempValue.append(outputQueueSize);
            tempValue.append("");
            result = tempValue.toString();
        }
        if(result == null)
            result = super.getParmByName(parmName);
        return result;
    }

    public IParmInfo getParmInfo()
    {
        return INFO;
    }

    /**
     * Unlike getParmByName, this method also covers fdStats; names it does not match go to
     * ParmHandler.
     */
    public PropertyInfo getParmInfoByName(String parmName)
    {
        PropertyInfo info = null;
        if(parmName.equalsIgnoreCase("translatorCount"))
            info = translatorCountInfo;
        else
        if(parmName.equalsIgnoreCase("iOThreadCount"))
            info = ioThreadCountInfo;
        else
        if(parmName.equalsIgnoreCase("inputQueueSize"))
            info = inputQueueSizeInfo;
        else
        if(parmName.equalsIgnoreCase("outputQueueSize"))
            info = outputQueueSizeInfo;
        else
        if(parmName.equalsIgnoreCase("fdStats"))
            info = fdStatsInfo;
        if(info == null)
            info = super.getParmInfoByName(parmName);
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Returns the live stats list, so changes made through it change this handler.
     */
    public ParmHandler getParmObjectByName(String parmName)
    {
        ParmHandler parm = null;
        if(parmName.equalsIgnoreCase("fdStats"))
            parm = fdStats;
        if(parm == null)
            parm = super.getParmObjectByName(parmName);
        return parm;
    }

    /**
     * The object given for fdStats is cast to FileDefList and stored through setFdStats; other
     * names go to ParmHandler.
     */
    public void applyParmObjectByName(String parmName, ParmHandler parm)
        throws ParmException
    {
        if(parmName.equalsIgnoreCase("fdStats"))
            setFdStats((FileDefList)parm);
        else
            super.applyParmObjectByName(parmName, parm);
    }

    /**
     * Element name used by toWriter when the caller supplies no name.
     */
    public String getParmDefaultNode()
    {
        return "Tuning";
    }
}
