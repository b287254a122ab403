package com.selverix.d2e.loadrunner.parm;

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

// parm handler for the LoadRunnerApp class
public abstract class LoadRunnerAppParmHandler2 extends ParmHandler
{
    // static info for the parameters
    static final PropertyInfo applicationInfo = PropertyInfo.newString("Application", 0, "", "", StringTypeEnum.ANY);
    /**
     * TotalJobIterations defaults to "0" here, which matches the value init assigns and the zero
     * test in isTotalJobIterationsDefault; change all three together.
     */
    static final PropertyInfo totalJobIterationsInfo = PropertyInfo.newInt("TotalJobIterations", 0, "0", "");
    /**
     * Input and Output are described as object properties whose type names are the nested handler
     * classes, so getParmInfoByName can report them alongside the primitive parms.
     */
    static final PropertyInfo inputInfo = PropertyInfo.newObject( "Input", 0, "com.selverix.d2e.loadrunner.parm.LoadRunnerAppInputParmHandler", "");
    static final PropertyInfo outputInfo = PropertyInfo.newObject( "Output", 0, "com.selverix.d2e.loadrunner.parm.LoadRunnerAppOutputFileHandler", "");

    // debuggers
    private final static DebugContext initContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.init");
    /**
     * Each method gets its own debug context so tracing can be switched on per method without
     * flooding the log from the rest of the class.
     */
    private final static DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.setParmByName");
    private final static DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.writeXml");
    private final static DebugContext toStringContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.toString");
    private final static DebugContext cloneContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.clone");
    private final static DebugContext getApplicationContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.getApplication");
    private final static DebugContext setApplicationContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.setApplication");
    private final static DebugContext parseApplicationContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.parseApplication");
    private final static DebugContext getTotalJobIterationsContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.getTotalJobIterations");
    private final static DebugContext setTotalJobIterationsContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.setTotalJobIterations");
    private final static DebugContext parseTotalJobIterationsContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.parseTotalJobIterations");
    private final static DebugContext getInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.getInput");
    private final static DebugContext setInputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.setInput");
    private final static DebugContext getOutputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.getOutput");
    private final static DebugContext setOutputContext = Debug.getDC("com.selverix.d2e.loadrunner.parm.LoadRunnerAppParmHandler.setOutput");

    // special writing tips for this object
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // parm values
    protected String application;
    /**
     * Must stay non-negative; setTotalJobIterations rejects anything below zero, so a value of -1
     * arriving by name ends in a ParmException, not a stored value.
     */
    protected int totalJobIterations;
    /**
     * Created in the constructor but replaceable through setInput or applyParmObjectByName, which
     * accept null, so readers test for null before using it.
     */
    protected LoadRunnerAppInputParmHandler input;
    protected LoadRunnerAppOutputFileHandler output;

    // parm definition information
    public static final LoadRunnerAppParmInfo parmInfo = new LoadRunnerAppParmInfo();

    /**
     * default constructor
     */
    public LoadRunnerAppParmHandler2()
    {
        // create the inner parm objects
        input = new LoadRunnerAppInputParmHandler();
        // The sub-objects must exist before init runs, because init resets them in place instead
        // of creating them; reversing this order would leave them at their unreset state.
        output = new LoadRunnerAppOutputFileHandler();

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

        // The parent is reset first so this class's defaults are applied on top of whatever the
        // parent restores.
        super.init();
        application = "";
        totalJobIterations = 0;

        // Guarded because init may run again after setInput or setOutput has stored null.
        if (input != null)
            input.init();
        if (output != null)
            output.init();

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
        // Building the log text is skipped unless level 5 is on, so the string concatenation costs
        // nothing in normal runs.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + sName + " : value=" + sValue);

        // check name
        if (sName.equalsIgnoreCase("Application"))
            parseApplication(sValue);
        else if (sName.equalsIgnoreCase("TotalJobIterations"))
            parseTotalJobIterations(sValue);

        // check parent
        else
            super.setParmByName(sName, sValue);

        // Only Application and TotalJobIterations are settable by name; Input and Output are
        // object parms and arrive through applyParmObjectByName, while any other name falls to the
        // parent.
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
        // An empty node name is treated the same as null, so passing "" still writes the default
        // element name.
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
        // Primitives go first so they are written as attributes of the start element before any
        // child elements are opened.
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
        // Parms still at their default are left out unless the writer asks for defaults, which
        // keeps the serialized form minimal.
        boolean writeDefaults = writer.wantsDefaults();

        // write the parms to xml
        if (writeDefaults || !isApplicationDefault())
            writer.writePrimativeAsAttribute("application", getApplication());
        // The int is written as its decimal text, e.g. 25 becomes "25".
        if (writeDefaults || !isTotalJobIterationsDefault())
            writer.writePrimativeAsAttribute("totalJobIterations", Integer.toString(getTotalJobIterations()));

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
        // Inner objects follow the same rule: a sub-object holding only defaults is omitted unless
        // the writer wants default objects.
        boolean writeDefaultObjects = writer.wantsDefaultObjects();

        // write our inner objects
        if (input != null && (writeDefaultObjects || !getInput().isDefault()))
        {
            writeObject( writer, getInput(), false, "input");
            // Writing a sub-object can change the writer's tips, so they are restored before the
            // next sibling or parent output.
            writer.setWritingTips(writingTips);
        }
        if (output != null && (writeDefaultObjects || !getOutput().isDefault()))
        {
            writeObject( writer, getOutput(), false, "output");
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
        // The check goes from cheapest to dearest and stops at the first non-default value; a null
        // sub-object counts as default.
        if (!isApplicationDefault())
            return false;
        if (!isTotalJobIterationsDefault())
            return false;

        // sub-objects
        if (input != null && !getInput().isDefault())
            return false;
        if (output != null && !getOutput().isDefault())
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
        if (!(o instanceof LoadRunnerAppParmHandler2))
            return false;

        // will type cast to get primitive values.
        LoadRunnerAppParmHandler2 oParmHandler = (LoadRunnerAppParmHandler2)o;

        // parms
        if (!application.equals(oParmHandler.application))
            return false;
        // equals assumes application, input and output are non-null on both sides; a handler whose
        // input was set to null throws here instead of returning false.
        if (totalJobIterations != oParmHandler.totalJobIterations)
            return false;

        // sub-objects
        if (!input.equals(oParmHandler.input))
            return false;
        if (!output.equals(oParmHandler.output))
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
        // A fresh buffer per call, so the report holds only this object and its children.
        StringBuffer sbToStringBuffer = new StringBuffer();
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
        sbToStringBuffer.append("Application = ");
        sbToStringBuffer.append(getApplication());
        sbToStringBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        sbToStringBuffer.append("TotalJobIterations = ");
        sbToStringBuffer.append(getTotalJobIterations());
        sbToStringBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        // The sub-report is indented 4 deeper than this level, so a level of 0 puts the Input
        // fields at 4 spaces.
        if (input != null)
        {
            sbToStringBuffer.append("Input...");
            sbToStringBuffer.append(LINE_SEPARATOR);
            getInput().toReportString(nIndentLevel + 4, sbToStringBuffer);
        }
        else
            sbToStringBuffer.append("Input = null");
        // The separator is appended in both branches so the null and non-null layouts end the same
        // way.
        sbToStringBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(sbToStringBuffer, nIndentLevel);
        if (output != null)
        {
            sbToStringBuffer.append("Output...");
            sbToStringBuffer.append(LINE_SEPARATOR);
            getOutput().toReportString(nIndentLevel + 4, sbToStringBuffer);
        }
        else
            sbToStringBuffer.append("Output = null");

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
        // super.clone makes a shallow copy; the sub-objects are cloned below so the copy does not
        // share mutable Input or Output with this object.
        DebugContext dc = cloneContext;
        dc.entry();

        // create the copy
        LoadRunnerAppParmHandler2 copy = (LoadRunnerAppParmHandler2)super.clone();

        // clone sub objects
        if (input != null)
            copy.input = (LoadRunnerAppInputParmHandler)input.clone();
        if (output != null)
            copy.output = (LoadRunnerAppOutputFileHandler)output.clone();

        dc.exit();
        return copy;
    }

    /**
     * get application
     * @return The application.
     */
    public String getApplication()
    {
        DebugContext dc = getApplicationContext;
        dc.entry();

        // Returned as is; callers share the stored string.
        String value = application;

        dc.exit(value);
        return value;
    }

    /**
     * set application
     * @param value The application.
     * @throws ParmException
     */
    public void setApplication(String value) throws ParmException
    {
        DebugContext dc = setApplicationContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        // No validation is done, and parseApplication passes text through unchanged, so any
        // string, including null, is stored.
        application = value;

        dc.exit();
    }

    /**
     * parse method for the parm value.
     * @param value The value to parse.
     * @throws ParmException Thrown for any problems parsing this value.
     */
    private void parseApplication(String value) throws ParmException
    {
        DebugContext dc = parseApplicationContext;
        dc.entry();

        setApplication(value);

        dc.exit();
    }

    /**
     * Determine if this parm is currently set to its default value.
     * @return True if the parm is currently set to default.
     */
    private boolean isApplicationDefault()
    {
        // Throws if application was set to null, since equals is called on the field.
        return (application.equals(""));
    }

    /**
     * get total job iterations
     * @return The total job iterations.
     */
    public int getTotalJobIterations()
    {
        DebugContext dc = getTotalJobIterationsContext;
        dc.entry();

        // Copied into a local so the exit trace logs the exact value returned.
        int value = totalJobIterations;

        dc.exit(value);
        return value;
    }

    /**
     * set total job iterations
     * @param value The total job iterations.
     * @throws ParmException
     */
    public void setTotalJobIterations(int value) throws ParmException
    {
        DebugContext dc = setTotalJobIterationsContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        // assign value after validating...
        if (value >= 0)
            totalJobIterations = value;
        else
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "TotalJobIterations", new Integer(value), new Integer(0)));

        dc.exit();
    }

    /**
     * parse method for the parm value.
     * @param value The value to parse.
     * @throws ParmException Thrown for any problems parsing this value.
     */
    private void parseTotalJobIterations(String value) throws ParmException
    {
        DebugContext dc = parseTotalJobIterationsContext;
        dc.entry();

        try
        {
            // Parse failures from IntegerParser are turned into an INVALID_INT message naming the
            // parm; a range failure comes instead from setTotalJobIterations as INVALID_MIN.
            int i32 = IntegerParser.parseInt(value);
            setTotalJobIterations(i32);
        }
        catch (NumberFormatException ex)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "TotalJobIterations", value));
        }

        dc.exit();
    }

    /**
     * Determine if this parm is currently set to its default value.
     * @return True if the parm is currently set to default.
     */
    private boolean isTotalJobIterationsDefault()
    {
        // Zero is the default, matching both init and the declared PropertyInfo default.
        return (totalJobIterations == 0);
    }

    /**
     * get input
     * @return The input.
     */
    public LoadRunnerAppInputParmHandler getInput()
    {
        DebugContext dc = getInputContext;
        dc.entry();

        LoadRunnerAppInputParmHandler value = input;

        dc.exit(value);
        return value;
    }

    /**
     * set input
     * @param value The input.
     */
    public void setInput(LoadRunnerAppInputParmHandler value)
    {
        DebugContext dc = setInputContext;
        dc.entry();

        // Stored by reference and may be null; the writer, report and isDefault paths guard for
        // null but equals does not.
        input = value;

        dc.exit(value);
    }

    /**
     * get output
     * @return The output.
     */
    public LoadRunnerAppOutputFileHandler getOutput()
    {
        DebugContext dc = getOutputContext;
        dc.entry();

        LoadRunnerAppOutputFileHandler value = output;

        dc.exit(value);
        return value;
    }

    /**
     * set output
     * @param value The output.
     */
    public void setOutput(LoadRunnerAppOutputFileHandler value)
    {
        DebugContext dc = setOutputContext;
        dc.entry();

        output = value;

        dc.exit(value);
    }

    /**
     * get parm value by name (ignore case).
     * @return The value of the parm.
     */
    public Object getParmByName(String name)
    {
        // The int is returned as text, e.g. "25", to keep every primitive value a string; a null
        // application falls through to the parent because null also means "not found" here.
        Object value = null;
        if (name.equalsIgnoreCase("application"))
            value = application;
        else if (name.equalsIgnoreCase("totalJobIterations"))
            value = "" + totalJobIterations;
        else if (name.equalsIgnoreCase("input"))
            value = input;
        else if (name.equalsIgnoreCase("output"))
            value = output;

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
        if (name.equalsIgnoreCase("application"))
            value = applicationInfo;
        else if (name.equalsIgnoreCase("totalJobIterations"))
            value = totalJobIterationsInfo;
        else if (name.equalsIgnoreCase("input"))
            value = inputInfo;
        else if (name.equalsIgnoreCase("output"))
            value = outputInfo;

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
        // Returning true lets the standard XML parser fill this object from attributes and
        // sub-elements.
        return true;
    }

    /**
     * get parm object by name (ignore case).
     * @return The parm object.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // Only Input and Output are sub-objects; other names go to the parent.
        ParmHandler value = null;
        if (name.equalsIgnoreCase("input"))
            value = input;
        else if (name.equalsIgnoreCase("output"))
            value = output;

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
        // The cast fails with ClassCastException if the supplied object is not of the matching
        // nested type.
        if (name.equalsIgnoreCase("input"))
            setInput((LoadRunnerAppInputParmHandler)parmObject);
        else if (name.equalsIgnoreCase("output"))
            setOutput((LoadRunnerAppOutputFileHandler)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    /**
     * Get the default node name to use when serializing an object.
     * @return The default node name to use when serializing an object.
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter when no node name is given.
        return "LoadRunnerApp";
    }
}
