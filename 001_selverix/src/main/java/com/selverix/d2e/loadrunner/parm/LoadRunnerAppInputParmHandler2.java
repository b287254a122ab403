package com.selverix.d2e.loadrunner.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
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

// parm handler for the LoadRunnerAppInput class
public abstract class LoadRunnerAppInputParmHandler2 extends ParmHandler
{
    // static info for the parameters
    static final PropertyInfo streamInputInfo = PropertyInfo.newBoolean("StreamInput", 0, "true", "");
    /**
     * Both booleans default to true, matching init and the is...Default tests below.
     */
    static final PropertyInfo preloadInputInfo = PropertyInfo.newBoolean("PreloadInput", 0, "true", "");
    /**
     * The file definition allows read and write access and resource substitution.
     */
    static final FiledefInfo fdInputFiledefInfo = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    /**
     * FdInput is described here, but it is set only as an object through applyParmObjectByName,
     * never through setParmByName.
     */
    static final PropertyInfo fdInputPropertyInfo = PropertyInfo.newFileDef("FdInput", 0, "", fdInputFiledefInfo);

    // debuggers
    private final static DebugContext initContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.init");
    private final static DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.setParmByName");
    private final static DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.writeXml");
    private final static DebugContext toStringContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.toString");
    private final static DebugContext cloneContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.clone");
    private final static DebugContext getStreamInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.getStreamInput");
    private final static DebugContext setStreamInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.setStreamInput");
    private final static DebugContext parseStreamInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.parseStreamInput");
    private final static DebugContext getPreloadInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.getPreloadInput");
    private final static DebugContext setPreloadInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.setPreloadInput");
    private final static DebugContext parsePreloadInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.parsePreloadInput");
    private final static DebugContext getFdInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.getFdInput");
    private final static DebugContext setFdInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler.setFdInput");

    // special writing tips for this object
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // parm values
    protected boolean streamInput;
    /**
     * Defaults to true; the writer emits it only when it is false unless defaults are wanted.
     */
    protected boolean preloadInput;
    /**
     * Not created in the constructor; init builds a new empty list on every reset and drops any
     * list it held before.
     */
    protected FileDefList fdInput;

    // parm definition information
    public static final LoadRunnerAppInputParmInfo parmInfo = new LoadRunnerAppInputParmInfo();

    /**
     * default constructor
     */
    public LoadRunnerAppInputParmHandler2()
    {
        // let init handle the rest
        init();
    }

    /**
     * reinit the object, set all default values for parms and sub-objects.
     */
    public void init()
    {
        DebugContext dc = initContext;
        dc.entry();

        super.init();
        streamInput = true;
        preloadInput = true;
        // The list is named "FdInput" to match its property name.
        fdInput = new FileDefList("FdInput");

        dc.exit();
    }

    /**
     * set a parm by name/value
     * @param sName
     * @param sValue
     * @throws ParmException Thrown for any parsing related error
     */
    public void setParmByName(String sName, String sValue) throws ParmException
    {
        DebugContext dc = setParmByNameContext;
        dc.entry();
        // Message text is only built when level 5 tracing is on.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + sName + " : value=" + sValue);

        // check name
        if (sName.equalsIgnoreCase("StreamInput"))
            parseStreamInput(sValue);
        else if (sName.equalsIgnoreCase("PreloadInput"))
            parsePreloadInput(sValue);

        // check parent
        else
            super.setParmByName(sName, sValue);

        dc.exit();
    }

    /**
     * write objects in xml format.  Utilized during serialization.
     * @param writer The writer to write the types to.
     * @param bUseType True to write this class type (attribute).
     * @param nodeName The node name to use for this object (element).  Pass null
     *                      to utilize the default node name for this class.
     * @throws IOException Thrown for any error writing to this stream.
     */
    public void toWriter(IParmObjectWriter writer, boolean bUseType, String nodeName) throws IOException
    {
        // utilize the default node if null was passed
        String elementName;
        // An empty name counts as absent, so "" still yields LoadRunnerAppInput.
        if (nodeName == null || nodeName.length() == 0)
            elementName = getParmDefaultNode();
        else
            elementName = nodeName;

        // enable attribute writing
        writer.setWritingTips(writingTips);

        // start this element
        if (bUseType)
            writer.startElement(elementName, getClass().getName());
        else
            writer.startElement(elementName);

        // write the parms/objects
        writePrimatives(writer);
        // Attributes are written before child elements so they attach to the start tag.
        writeObjects(writer);

        // end this element
        writer.endElement(elementName);
    }

    /**
     * write primative data to the stream in xml format
     * @param writer The writer to write primatives to.
     * @throws IOException Thrown for any error conditions with the writer.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // Defaults are skipped unless requested, so a fresh object writes neither attribute.
        boolean writeDefaults = writer.wantsDefaults();

        // write the parms to xml
        if (writeDefaults || !isStreamInputDefault())
            writer.writePrimativeAsAttribute("streamInput", getStreamInput() + "");
        // Booleans are written as "true" or "false" through string concatenation.
        if (writeDefaults || !isPreloadInputDefault())
            writer.writePrimativeAsAttribute("preloadInput", getPreloadInput() + "");

        // parent
        super.writePrimatives(writer);
    }

    /**
     * write objects/types to the stream in xml format.
     * @param writer The writer to write object types to.
     * @throws IOException Thrown for any error conditions with the writer.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        // The file list is always present after init, so no null test is made here as long as
        // setFdInput is never given null.
        boolean writeDefaultObjects = writer.wantsDefaultObjects();

        // Unlike the sibling handler this has no null guard; a null fdInput from setFdInput throws
        // here.
        if (writeDefaultObjects || !getFdInput().isDefault())
        {
            getFdInput().toWriter(writer, false, "fdInput");
            // Tips are restored after the child writes, in case it changed them.
            writer.setWritingTips(writingTips);
        }

        // parent
        super.writeObjects(writer);
    }

    /**
     * the default test
     * @return True if this object currently holds all default parameters.
     */
    public boolean isDefault()
    {
        if (!isStreamInputDefault())
            return false;
        // The list is compared after the cheap boolean checks.
        if (!isPreloadInputDefault())
            return false;

        // sub-objects
        if (!getFdInput().isDefault())
            return false;

        // parent
        return super.isDefault();
    }

    /**
     * the equality test.
     * @param o The object to compare to this object.
     * @return true if the objects are equal.
     */
    public boolean equals(Object o)
    {
        // nulls are not equal
        if (o == null)
            return false;

        // test is only valid if the objects are instances of the same class.
        if (!(o instanceof LoadRunnerAppInputParmHandler2))
            return false;

        // will type cast to get primitive values.
        LoadRunnerAppInputParmHandler2 oParmHandler = (LoadRunnerAppInputParmHandler2)o;

        // parms
        if (streamInput != oParmHandler.streamInput)
            return false;
        // Both sides' fdInput must be non-null or equals throws.
        if (preloadInput != oParmHandler.preloadInput)
            return false;

        // sub-objects
        if (!fdInput.equals(oParmHandler.fdInput))
            return false;

        // parent
        return super.equals(o);
    }

    /**
     * to string
     * @param nIndentLevel the current indentation level
     * @return A report string
     */
    public String toReportString(int nIndentLevel)
    {
        StringBuffer sbToStringBuffer = new StringBuffer();
        // Builds a fresh buffer so the report contains only this object.
        return toReportString(nIndentLevel, sbToStringBuffer).toString();
    }

    /**
     * to string
     * @param nIndentLevel The current indentation level.
     * @param sbToStringBuffer The string buffer to append to.
     * @return A StringBuffer containing a tagged display of all properties for this object.
     */
    public StringBuffer toReportString(int nIndentLevel, StringBuffer sbToStringBuffer)
    {
        DebugContext dc = toStringContext;
        dc.entry();

        // write the parms
        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        sbToStringBuffer.append("StreamInput = ");
        sbToStringBuffer.append(getStreamInput());
        sbToStringBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        sbToStringBuffer.append("PreloadInput = ");
        sbToStringBuffer.append(getPreloadInput());
        sbToStringBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        sbToStringBuffer.append("FdInput...");
        sbToStringBuffer.append(LINE_SEPARATOR);
        // The child report is nested 4 deeper, e.g. level 2 gives 6 for the list entries.
        getFdInput().toReportString(nIndentLevel + 4, sbToStringBuffer);

        // parent
        super.toReportString(nIndentLevel, sbToStringBuffer);

        dc.exit();
        return sbToStringBuffer;
    }

    /**
     * clone method
     * @return The cloned object
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The clone gets its own list copy so edits to one do not show in the other.
        DebugContext dc = cloneContext;
        dc.entry();

        // create the copy
        LoadRunnerAppInputParmHandler2 copy = (LoadRunnerAppInputParmHandler2)super.clone();

        // clone sub objects
        copy.fdInput = (FileDefList)fdInput.clone();

        dc.exit();
        return copy;
    }

    /**
     * get stream input
     * @return The stream input.
     */
    public boolean getStreamInput()
    {
        DebugContext dc = getStreamInputContext;
        dc.entry();

        boolean value = streamInput;

        dc.exit(value);
        return value;
    }

    /**
     * set stream input
     * @param value The stream input.
     * @throws ParmException
     */
    public void setStreamInput(boolean value) throws ParmException
    {
        DebugContext dc = setStreamInputContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        streamInput = value;

        dc.exit();
    }

    /**
     * parse method for the parm value.
     * @param value The value to parse.
     * @throws ParmException Thrown for any problems parsing this value.
     */
    private void parseStreamInput(String value) throws ParmException
    {
        DebugContext dc = parseStreamInputContext;
        dc.entry();

        try
        {
            // The variable name is kept as is; the value is a boolean.
            boolean i32 = BooleanParser.parseBoolean(value);
            setStreamInput(i32);
        }
        catch (NumberFormatException ex)
        {
            // Only NumberFormatException is mapped to INVALID_BOOLEAN; any other failure from
            // BooleanParser passes up unchanged.
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "StreamInput", value));
        }

        dc.exit();
    }

    /**
     * Determine if this parm is currently set to its default value.
     * @return True if the parm is currently set to default.
     */
    private boolean isStreamInputDefault()
    {
        // True is the default, matching init and the declared PropertyInfo default.
        return (streamInput == true);
    }

    /**
     * get preload input
     * @return The preload input.
     */
    public boolean getPreloadInput()
    {
        DebugContext dc = getPreloadInputContext;
        dc.entry();

        boolean value = preloadInput;

        dc.exit(value);
        return value;
    }

    /**
     * set preload input
     * @param value The preload input.
     * @throws ParmException
     */
    public void setPreloadInput(boolean value) throws ParmException
    {
        DebugContext dc = setPreloadInputContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        preloadInput = value;

        dc.exit();
    }

    /**
     * parse method for the parm value.
     * @param value The value to parse.
     * @throws ParmException Thrown for any problems parsing this value.
     */
    private void parsePreloadInput(String value) throws ParmException
    {
        DebugContext dc = parsePreloadInputContext;
        dc.entry();

        try
        {
            // As with StreamInput, only NumberFormatException becomes a parm message.
            boolean i32 = BooleanParser.parseBoolean(value);
            setPreloadInput(i32);
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "PreloadInput", value));
        }

        dc.exit();
    }

    /**
     * Determine if this parm is currently set to its default value.
     * @return True if the parm is currently set to default.
     */
    private boolean isPreloadInputDefault()
    {
        // True is the default.
        return (preloadInput == true);
    }

    /**
     * get fd input
     * @return The fd input.
     */
    public FileDefList getFdInput()
    {
        DebugContext dc = getFdInputContext;
        dc.entry();

        FileDefList value = fdInput;

        dc.exit(value);
        return value;
    }

    /**
     * set fd input
     * @param value The fd input.
     * @throws ParmException
     */
    public void setFdInput(FileDefList value) throws ParmException
    {
        DebugContext dc = setFdInputContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        // Stored by reference with no null test; later writer, isDefault and equals calls assume
        // it is set.
        fdInput = value;

        dc.exit();
    }

    /**
     * get parm value by name (ignore case).
     * @return The value of the parm.
     */
    public Object getParmByName(String name)
    {
        Object value = null;
        // Booleans are returned as "true" or "false" text; fdInput is reached through
        // getParmObjectByName, not here.
        if (name.equalsIgnoreCase("streamInput"))
            value = streamInput + "";
        else if (name.equalsIgnoreCase("preloadInput"))
            value = preloadInput + "";

        // check parent
        if (value == null)
            value = super.getParmByName(name);

        return value;
    }

    /**
     * get parm definition information
     * @return The parm definition information
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    /**
     * get parm information by name (ignore case).
     * @return The information about the parm
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo value = null;
        // FdInput is listed here so its file-definition rules can be looked up, even though it is
        // not a by-name value.
        if (name.equalsIgnoreCase("streamInput"))
            value = streamInputInfo;
        else if (name.equalsIgnoreCase("preloadInput"))
            value = preloadInputInfo;
        else if (name.equalsIgnoreCase("fdInput"))
            value = fdInputPropertyInfo;

        // check parent
        if (value == null)
            value = super.getParmInfoByName(name);

        return value;
    }

    /**
     * Is this parm object in "standard" style to utilize XMLParmParser?  Objects that
     * care utilize sub-elements or have many properties in an xml document may wish to
     * turn this off to use their own xml parser
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * get parm object by name (ignore case).
     * @return The parm object.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler value = null;
        // The only sub-object of this handler.
        if (name.equalsIgnoreCase("fdInput"))
            value = fdInput;

        // check parent
        if (value == null)
            value = super.getParmObjectByName(name);

        return value;
    }

    /**
     * apply parm object by name (ignore case)
     * @param name
     * @param parmObject
     * @throws ParmException
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
    {
        // The cast fails unless the object is a FileDefList.
        if (name.equalsIgnoreCase("fdInput"))
            setFdInput((FileDefList)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Get the default node name to use when serializing an object.
     * @return The default node name to use when serializing an object.
     */
    public String getParmDefaultNode()
    {
        return "LoadRunnerAppInput";
    }
}
