package com.selverix.d2e.xdc.component.cprint.parm;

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

/**
 * This class implements the behaviors of parm prototype named
 * com.selverix.d2e.xdc.component.cprint.parm.Project
 * <p>
 *
 */
public abstract class
ProjectParmHandler
        extends ParmHandler
{
    // -------------- required initialization --------------
    /**
     * Creates a new instance of ProjectParmHandler
     */
    public
    ProjectParmHandler()
    {
        // init() is overridable, so a subclass override runs here before that subclass's own field
        // initializers have run. Overrides must call super.init() and must not rely on their own
        // instance fields.
        init();
        return;
    }


    /**
     * This method is called by constructors of subclasses of this class.  It
     * extends the base class init() method by initializing instance fields of
     * this class.
     */
    public void
    init()
    {
        // Each value set below must match both the isXxxDefault() check and the default string in
        // the matching PropertyInfo. If they drift apart, isDefault() and writePrimatives() treat
        // a freshly built object as non-default and write attributes that were never set.
        initContext.entry();
        super.init();

        // Object member variables to instantiate.
        this.enableValue = EnableEnum.FALSE;
        // The list is created empty here, so getFdProject() is non-null after construction.
        // writeObjects, isDefault, equals, clone and toReportString all cast and dereference it
        // without a null check.
        this.fdProjectList = new FileDefList("FdProject");
        this.xpos = 0;
        this.ypos = 0;
        this.width = 0;
        this.height = 0;
        // 300 is the dots-per-inch value that xpos, ypos, width and height are measured in. It
        // must stay equal to the "300" in unitsInfo and the check in isUnitsDefault().
        this.units = 300;
        this.rotation = RotationEnum.NONE;
        initContext.exit();
        return;
    }


    private static final DebugContext initContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.init");

    /**
     * Implement a generic set parm method by name.
     * No special processing beyond the default.
     */
    public void
    setParmByName(String parmName, String parmValue)
            throws ParmException
    {
        setParmByNameContext.entry();

        // debug.
        if (setParmByNameContext.isEnabled(5))
        {
            // The message is only built when level 5 is enabled, so unlogged calls do not pay for
            // the string concatenation.
            setParmByNameContext.log(5,
                    "name=" + parmName + " : value=" + parmValue);
        }

        // Names match without regard to case, so "XPOS" and "xpos" both set the same field.
        // FdProject is not a string parm, so it is not handled here and falls through to super. A
        // parse failure throws before exit() is reached, leaving the debug context unbalanced.
        if (parmName.equalsIgnoreCase ( "Enable" ))
        {
            parseEnable(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Xpos" ))
        {
            parseXpos(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Ypos" ))
        {
            parseYpos(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Width" ))
        {
            parseWidth(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Height" ))
        {
            parseHeight(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Units" ))
        {
            parseUnits(parmValue);
        }
        else if (parmName.equalsIgnoreCase ( "Rotation" ))
        {
            parseRotation(parmValue);
        }
        else
        {
            // Any name not owned by this class goes to the base handler, which decides whether it
            // is unknown.
            super.setParmByName(parmName, parmValue);
        }
        setParmByNameContext.exit();
    }

    private static final DebugContext setParmByNameContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setParmByName");


    /**
     * Write parameters to a parm object writer
     * @param out The writer to which this class is to write itself.
     * @param wantsClassName If true, then this element instance tag is to
     *        include the name of the class that is being written.
     * @param parmNodeName This is the name which this element is to have in the
     *        xml definition instance.  The name of the class of this object
     *        does not have to be the same as the node name.  If null or length
     *        zero, then the default parm node is used as the node name.
     * @exception IOException 
     *             If any Exception is thrown in attempting to write this class.
     */
    public void
    toWriter(IParmObjectWriter out, boolean wantsClassName, String parmNodeName)
            throws IOException
    {
        String classname = null;
        // A null or empty node name falls back to "Project" from getParmDefaultNode().
        classname = (parmNodeName == null || parmNodeName.length() == 0)?
        getParmDefaultNode():parmNodeName;
        // The tips are set before startElement so that they govern this element's attributes.
        out.setWritingTips(writingTips);
        if (wantsClassName)
        {
            // If subclasses simply come as themselves, use this to
            // advertise what to instantiate.
            out.startElement(classname, this.getClass().getName());
        }
        else
        {
            out.startElement(classname);
        }
        // All attributes must be written before any child element, because attributes belong to
        // the start tag.
        this.writePrimatives(out);
        this.writeObjects(out);
        out.endElement(classname);
        return;
    }


    /**
     * Walk the object and it's parameters.  For each parameter that is
     * a primative - boolean, String or number, write it as
     * an attribute of the current element.
     * @param out The object that this class is to be written to.
     * @exception IOException 
     *             If any of the attributes cannot be written.
     */
    protected void
    writePrimatives(IParmObjectWriter out)
            throws IOException
    {
        // Each attribute is written only when the writer asks for defaults or the value differs
        // from its default. Output therefore stays minimal, and a reader must re-apply the same
        // defaults when it loads the element. Attribute names are lower case, and setParmByName
        // accepts them because it ignores case.
        boolean writeDefaults = out.wantsDefaults();
        if (writeDefaults || !isEnableDefault())
        {
            out.writePrimativeAsAttribute("enable", this.getEnable().toString());
        }
        if (writeDefaults || !isXposDefault())
        {
            out.writePrimativeAsAttribute("xpos", Integer.toString(
            this.getXpos()));
        }
        if (writeDefaults || !isYposDefault())
        {
            out.writePrimativeAsAttribute("ypos", Integer.toString(
            this.getYpos()));
        }
        if (writeDefaults || !isWidthDefault())
        {
            out.writePrimativeAsAttribute("width", Integer.toString(
            this.getWidth()));
        }
        if (writeDefaults || !isHeightDefault())
        {
            out.writePrimativeAsAttribute("height", Integer.toString(
            this.getHeight()));
        }
        if (writeDefaults || !isUnitsDefault())
        {
            out.writePrimativeAsAttribute("units", Integer.toString(
            this.getUnits()));
        }
        if (writeDefaults || !isRotationDefault())
        {
            out.writePrimativeAsAttribute("rotation", this.getRotation().toString
            ());
        }
        // The base class writes its attributes after these, still inside the same start tag.
        super.writePrimatives(out);
        return;
    }


    /**
     * Write the sub objects of this class.  That is, all parameters that
     * are not primative.
     * @param out The object that this class is to be written to.
     * @exception IOException 
     *             If any of the sub objects cannot be written.
     */
    protected void
    writeObjects(IParmObjectWriter out)
            throws IOException
    {
        // The cast assumes the FileDefList is also a FileDefListParmHandler. Any other
        // implementation fails here with a ClassCastException.
        if(out.wantsDefaultObjects() ||
                !((FileDefListParmHandler )
                this.getFdProject()).isDefault())
        {
            this.getFdProject().toWriter(out, false, "fdProject");
            // The child's toWriter sets its own writing tips on the shared writer. They are
            // restored here so that later output from this object uses this class's tips again.
            out.setWritingTips(writingTips);
        }
        super.writeObjects(out);
        return;
    }


    /**
     * Checks to see if this object is a default when
     * compared with a PropertyInfo object.
     * @return True if this object is a default.
     */
    public boolean
    isDefault()
    {
        // The method returns false on the first field that is non-default. The file list is
        // checked only after all the primitives match, and super is consulted last, so every level
        // must be default for the result to be true.
        boolean returnValue = false;

        // Booleans and Enumerations are primatives.
        if (!isEnableDefault())
        {
            return false;
        }
        if (!isXposDefault())
        {
            return false;
        }
        if (!isYposDefault())
        {
            return false;
        }
        if (!isWidthDefault())
        {
            return false;
        }
        if (!isHeightDefault())
        {
            return false;
        }
        if (!isUnitsDefault())
        {
            return false;
        }
        if (!isRotationDefault())
        {
            return false;
        }
        else
        {
            if (!((FileDefListParmHandler)
                    this.getFdProject()).isDefault())
            {
                return false;
            }
        }
        returnValue = super.isDefault();
        return returnValue;
    }


    /**
     * Checks to see if this object logically equals the provided object
     * Object.  The checking is done on a parameter basis.  Sub-class objects
     * are checked deeply; any sub-class that is not the same will make this
     * object not equal to the provided object.
     * @param checkMe The object to compare this object to.
     * @return True if the objects are logically equal.
     */
    public boolean
    equals(Object checkMe)
    {
        // Fields are compared before super.equals, so a mismatch here ends the comparison without
        // asking the base class. Enum fields are compared by identity, which relies on each enum
        // value existing as exactly one shared instance.
        if (checkMe == null)
        {
            return false;
        }
        if (!(checkMe instanceof ProjectParmHandler))
        {
            return false;
        }
        ProjectParmHandler compareToIt = (ProjectParmHandler) checkMe;
        if (this.enableValue != compareToIt.enableValue)
        {
            return false;
        }
        // The file list is compared deeply through its own equals, not by reference, so two
        // separate lists with the same content count as equal.
        if (!((FileDefListParmHandler) this.fdProjectList).equals(
        compareToIt.fdProjectList))
        {
            return false;
        }
        if (this.xpos != compareToIt.xpos)
        {
            return false;
        }
        if (this.ypos != compareToIt.ypos)
        {
            return false;
        }
        if (this.width != compareToIt.width)
        {
            return false;
        }
        if (this.height != compareToIt.height)
        {
            return false;
        }
        if (this.units != compareToIt.units)
        {
            return false;
        }
        if (this.rotation != compareToIt.rotation)
        {
            return false;
        }
        // now compare with superclass.
        return super.equals(checkMe);
    }


    /**
     * Returns a string that well-formatted for output reports.  Meant to be
     * debug data in printable format, not well-formed for machine parsing.
     * @param indent Left shift this string by this many spaces.
     * @return The debug string representation.
     */
    public String
    toReportString(int indent)
    {
        // A fresh buffer is used per call. The two-argument form lets a parent handler append this
        // report into its own buffer.
        StringBuffer debugString = new StringBuffer();
        return toReportString(indent, debugString).toString();
    }


    /**
     * Populates a string that well-formatted for output reports.  Meant to be
     * debug data in printable format, not well-formed for machine parsing.
     * @param indent Left shift this string by this many spaces.
     * @param debugString The debug string buffer to populate.
     * @return The debug string representation.
     */
    public StringBuffer
    toReportString(int indent, StringBuffer debugString)
    {
        toStringContext.entry();
        this.fillWithIndentation(debugString, indent);
        debugString.append("Enable = ").append(
        this.getEnable().toString()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        // The file list is indented 4 spaces deeper than this object's lines, so nested entries
        // stand out under the "FdProject..." header.
        debugString.append("FdProject...").append(
       ParmHandler.
       LINE_SEPARATOR);
        ((FileDefListParmHandler) this.getFdProject()).toReportString(
        indent + 4,
        debugString);
        debugString.append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        debugString.append("Xpos = ").append(
        this.getXpos()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        debugString.append("Ypos = ").append(
        this.getYpos()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        debugString.append("Width = ").append(
        this.getWidth()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        debugString.append("Height = ").append(
        this.getHeight()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        debugString.append("Units = ").append(
        this.getUnits()).append(
       ParmHandler.
       LINE_SEPARATOR);
        this.fillWithIndentation(debugString, indent);
        // No line separator follows Rotation. The base class's report continues directly after it.
        debugString.append("Rotation = ").append(
        this.getRotation().toString());
        super.toReportString(indent, debugString);
        toStringContext.exit();
        return debugString;
    }


    private static final DebugContext toStringContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.toString");


    /**
     * Creates a copy of this object.  Shallow copies the immediate object's
     * fields and also copies sub-objects.
     * @return An exact copy of this object.
     * @throws CloneNotSupportedException
     *              if this or any sub-object is unable to copy itself.
     */
    public Object
    clone()
            throws CloneNotSupportedException
    {
        cloneContext.entry();
        // super.clone() copies every field shallowly. The ints and shared enum instances are safe
        // to share, but the file list is mutable, so it is replaced with its own clone below.
        // Without that, edits to one copy's list would show in the other.
        ProjectParmHandler cloned = (ProjectParmHandler) super.clone();
        // The cast requires the list to be a FileDefListParmHandler, the same as in writeObjects.
        cloned.fdProjectList = (FileDefList)
                ((FileDefListParmHandler) this.fdProjectList).clone();
        cloneContext.exit();
        return cloned;
    }


    private static final DebugContext cloneContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.clone");

    // --------------- Specific to member properties -----
    /**
     * If set to TRUE, this form is enabled for processing, otherwise it is disabled and not processed.
     */
    static final PropertyInfo enableInfo =
    PropertyInfo.newEnum(
            "Enable",
            0, new String[]
            {
                "TRUE", "FALSE"
            }, "com.selverix.d2e.xdc.component.cprint.parm.EnableEnum", "FALSE",
            "Set to TRUE to display FALSE to disable"
            );

    /**
     * The policy for enable.
     */
    protected EnableEnum enableValue;


    /**
     * Getter for enable.
     * @return the policy for enable.
     */
    public EnableEnum
    getEnable()
    {
        getEnableContext.entry();
        EnableEnum value = enableValue;
        getEnableContext.exit(value);
        return value;
    }


    private static final DebugContext getEnableContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getEnable");

    /**
     * Setter for enable.
     * @param value - the policy for enable
     */
    public void
    setEnable(EnableEnum value)
            throws ParmException
    {
        setEnableContext.entry();

        // debug.
        if (setEnableContext.isEnabled(5))
        {
            setEnableContext.log(5, "value = " + value);
        }
        this.enableValue = value;
        setEnableContext.exit();
        return;
    }


    private static final DebugContext setEnableContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setEnable");


    /**
     * Parse the entered parameter value interpreting it as
     * the policy for enable.  Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     *  the policy for enable, which must
     *  be parsed before applying.
     */
    private void
    parseEnable(String parmValue)
            throws ParmException
    {
        parseEnableContext.entry();
        // EnableEnum.parse rejects unknown text by throwing, so on bad input the field is left
        // unchanged.
        EnableEnum newValue = EnableEnum.parse(parmValue);
        this.setEnable(newValue);
        parseEnableContext.exit();
    }


    private static final DebugContext parseEnableContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseEnable");


    /**
     * Checks whether enable holds its default value.
     * @return True if enable is the default.
     */
    private boolean
    isEnableDefault()
    {
        // The default is FALSE, which is why an object that has never been configured is not
        // processed.
        return (enableValue == EnableEnum.FALSE);
    }


    // --------------- Specific to member properties -----
    /**
     * File definition settings for the project file.
     */
    static final FiledefInfo fileDefInfo =
    new FiledefInfo(
            ModeEnum.READ_WRITE,
            ResourceSubEnum.ALLOW,
            false,
            "{nocrlf}",
            new String []
            {
                ".d2eproj"
            });

    /**
     * The project file to run.
     */
    static final PropertyInfo fdProjectInfo =
    PropertyInfo.newFileDef(
            "FdProject",
            0,
            "The project file to run.",
            fileDefInfo);

    /**
     * Specifies the file name of the project to run.
     */
    protected FileDefList fdProjectList;


    /**
     * Getter for fdProject.
     * @return Specifies the file name of the project to run.
     */
    public FileDefList
    getFdProject()
    {
        getFdProjectContext.entry();
        FileDefList value = fdProjectList;
        getFdProjectContext.exit(value);
        return value;
    }


    private static final DebugContext getFdProjectContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getFdProject");

    /**
     * Setter for fdProject.
     * @param value - Specifies the file name of the project to run.
     */
    public void
    setFdProject(FileDefList value)
            throws ParmException
    {
        setFdProjectContext.entry();

        // debug.
        if (setFdProjectContext.isEnabled(5))
        {
            setFdProjectContext.log(5, "value = " + value);
        }
        // The list is stored as given, not copied, so the caller and this object share it
        // afterwards.
        this.fdProjectList = value;
        setFdProjectContext.exit();
        return;
    }


    private static final DebugContext setFdProjectContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setFdProject");


    // --------------- Specific to member properties -----
    /**
     * Position from left of the page to place the left edge of this form.
     */
    static final PropertyInfo xposInfo =
    PropertyInfo.newInt(
            "Xpos",
            0,
            "0",
            "The horizontal position (from the left side of the page) that is where the upper/left corner of the form is placed."
            );

    /**
     * Position from left of the page to place the left edge of this form.
     */
    protected int xpos;


    /**
     * Getter for xpos.
     * @return Position from left of the page to place the left edge of this
     *  form.
     */
    public int
    getXpos()
    {
        getXposContext.entry();
        int value = xpos;
        getXposContext.exit(value);
        return value;
    }


    private static final DebugContext getXposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getXpos");

    /**
     * Setter for xpos.
     * @param value - Position from left of the page to place the left edge of
     *  this form.
     */
    public void
    setXpos(int value)
            throws ParmException
    {
        setXposContext.entry();

        // debug.
        if (setXposContext.isEnabled(5))
        {
            setXposContext.log(5, "value = " + value);
        }
        this.xpos = value;
        setXposContext.exit();
        return;
    }


    private static final DebugContext setXposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setXpos");


    /**
     * Parse the entered parameter value interpreting it as
     * the position from left of the page to place the left edge of this form.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the position from left of the page to place the left edge of this form,
     *  which must
     *  be parsed before applying.
     */
    private void
    parseXpos(String parmValue)
            throws ParmException
    {
        parseXposContext.entry();
        try
        {
            // The value is parsed in full before the setter runs, so a malformed value never
            // partly updates the field. NumberFormatException is turned into a ParmException with
            // INVALID_INT, which names the parm "Xpos" and the rejected text.
            int newValue = IntegerParser.parseInt(parmValue);
            this.setXpos(newValue);
        }
        catch (NumberFormatException formatError)
        {
            throw new ParmException(
            new ParmMessage(
            ParmMessageID.INVALID_INT,
            "Xpos",
            parmValue));
        }
        parseXposContext.exit();
    }


    private static final DebugContext parseXposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseXpos");


    /**
     * Checks whether xpos holds its default value.
     * @return True if xpos is the default.
     */
    private boolean
    isXposDefault()
    {
        // 0 matches the "0" default in xposInfo and the value set in init().
        return (xpos == 0);
    }


    // --------------- Specific to member properties -----
    /**
     * Position from top of the page to place the top of the form.
     */
    static final PropertyInfo yposInfo =
    PropertyInfo.newInt(
            "Ypos",
            0,
            "0",
            "The vertical position (from the top of the page) that is where the upper/left corner of the form is placed."
            );

    /**
     * Position from top of the page to place the top of the form.
     */
    protected int ypos;


    /**
     * Getter for ypos.
     * @return Position from top of the page to place the top of the form.
     */
    public int
    getYpos()
    {
        getYposContext.entry();
        int value = ypos;
        getYposContext.exit(value);
        return value;
    }


    private static final DebugContext getYposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getYpos");

    /**
     * Setter for ypos.
     * @param value - Position from top of the page to place the top of the
     *  form.
     */
    public void
    setYpos(int value)
            throws ParmException
    {
        setYposContext.entry();

        // debug.
        if (setYposContext.isEnabled(5))
        {
            setYposContext.log(5, "value = " + value);
        }
        this.ypos = value;
        setYposContext.exit();
        return;
    }


    private static final DebugContext setYposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setYpos");


    /**
     * Parse the entered parameter value interpreting it as
     * the position from top of the page to place the top of the form.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the position from top of the page to place the top of the form,
     *  which must
     *  be parsed before applying.
     */
    private void
    parseYpos(String parmValue)
            throws ParmException
    {
        parseYposContext.entry();
        try
        {
            // This follows the same parse-then-set order as parseXpos. Only the parm name reported
            // on error differs.
            int newValue = IntegerParser.parseInt(parmValue);
            this.setYpos(newValue);
        }
        catch (NumberFormatException formatError)
        {
            throw new ParmException(
            new ParmMessage(
            ParmMessageID.INVALID_INT,
            "Ypos",
            parmValue));
        }
        parseYposContext.exit();
    }


    private static final DebugContext parseYposContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseYpos");


    /**
     * Checks whether ypos holds its default value.
     * @return True if ypos is the default.
     */
    private boolean
    isYposDefault()
    {
        return (ypos == 0);
    }


    // --------------- Specific to member properties -----
    /**
     * Width to use for the page if there is a before or after page condition defined.
     */
    static final PropertyInfo widthInfo =
    PropertyInfo.newInt(
            "Width",
            0,
            "0",
            "Used when the condition applies to Before or After. This specifies the width of the new page to create to insert the form on.  If set to 0, the width of the page to which the condition applies is used."
            );

    /**
     * Width to use for the page if there is a before or after page condition defined.
     */
    protected int width;


    /**
     * Getter for width.
     * @return Width to use for the page if there is a before or after page
     *  condition defined.
     */
    public int
    getWidth()
    {
        getWidthContext.entry();
        int value = width;
        getWidthContext.exit(value);
        return value;
    }


    private static final DebugContext getWidthContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getWidth");

    /**
     * Setter for width.
     * @param value - Width to use for the page if there is a before or after
     *  page condition defined.
     */
    public void
    setWidth(int value)
            throws ParmException
    {
        setWidthContext.entry();

        // debug.
        if (setWidthContext.isEnabled(5))
        {
            setWidthContext.log(5, "value = " + value);
        }
        this.width = value;
        setWidthContext.exit();
        return;
    }


    private static final DebugContext setWidthContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setWidth");


    /**
     * Parse the entered parameter value interpreting it as
     * the width to use for the page if there is a before or after page condition defined.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the width to use for the page if there is a before or after page condition defined,
     *  which must
     *  be parsed before applying.
     */
    private void
    parseWidth(String parmValue)
            throws ParmException
    {
        parseWidthContext.entry();
        try
        {
            // A width of 0 means the width of the page the condition applies to is used. The
            // parser accepts any int here, including negative values.
            int newValue = IntegerParser.parseInt(parmValue);
            this.setWidth(newValue);
        }
        catch (NumberFormatException formatError)
        {
            throw new ParmException(
            new ParmMessage(
            ParmMessageID.INVALID_INT,
            "Width",
            parmValue));
        }
        parseWidthContext.exit();
    }


    private static final DebugContext parseWidthContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseWidth");


    /**
     * Checks whether width holds its default value.
     * @return True if width is the default.
     */
    private boolean
    isWidthDefault()
    {
        // 0 serves both as the default and as the signal to use the page's own width.
        return (width == 0);
    }


    // --------------- Specific to member properties -----
    /**
     * Height to use for the page if there is a before or after page condition defined.
     */
    static final PropertyInfo heightInfo =
    PropertyInfo.newInt(
            "Height",
            0,
            "0",
            "Used when the condition applies to Before or After. This specifies the height of the new page to create to insert the form on.  If set to 0, the height of the page to which the condition applies is used."
            );

    /**
     * Height to use for the page if there is a before or after page condition defined.
     */
    protected int height;


    /**
     * Getter for height.
     * @return Height to use for the page if there is a before or after page
     *  condition defined.
     */
    public int
    getHeight()
    {
        getHeightContext.entry();
        int value = height;
        getHeightContext.exit(value);
        return value;
    }


    private static final DebugContext getHeightContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getHeight");

    /**
     * Setter for height.
     * @param value - Height to use for the page if there is a before or after
     *  page condition defined.
     */
    public void
    setHeight(int value)
            throws ParmException
    {
        setHeightContext.entry();

        // debug.
        if (setHeightContext.isEnabled(5))
        {
            setHeightContext.log(5, "value = " + value);
        }
        this.height = value;
        setHeightContext.exit();
        return;
    }


    private static final DebugContext setHeightContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setHeight");


    /**
     * Parse the entered parameter value interpreting it as
     * the height to use for the page if there is a before or after page condition defined.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the height to use for the page if there is a before or after page condition defined,
     *  which must
     *  be parsed before applying.
     */
    private void
    parseHeight(String parmValue)
            throws ParmException
    {
        parseHeightContext.entry();
        try
        {
            // A height of 0 means the height of the page the condition applies to is used. Like
            // width, the parser accepts any int.
            int newValue = IntegerParser.parseInt(parmValue);
            this.setHeight(newValue);
        }
        catch (NumberFormatException formatError)
        {
            throw new ParmException(
            new ParmMessage(
            ParmMessageID.INVALID_INT,
            "Height",
            parmValue));
        }
        parseHeightContext.exit();
    }


    private static final DebugContext parseHeightContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseHeight");


    /**
     * Checks whether height holds its default value.
     * @return True if height is the default.
     */
    private boolean
    isHeightDefault()
    {
        return (height == 0);
    }


    // --------------- Specific to member properties -----
    /**
     * This is the DPI of all the parameters for the form placement.  The default is 300
     * <p>
     */
    static final PropertyInfo unitsInfo =
    PropertyInfo.newInt(
            "Units",
            0,
            "300",
            "The DPI of the XPos, YPos, Height and Width parameters."
            );

    /**
     * This is the DPI of all the parameters for the form placement.  The default is 300
     * <p>
     */
    protected int units;


    /**
     * Getter for units.
     * @return This is the DPI of all the parameters for the form placement.
     *  The default is 300
     * <p>
     */
    public int
    getUnits()
    {
        getUnitsContext.entry();
        int value = units;
        getUnitsContext.exit(value);
        return value;
    }


    private static final DebugContext getUnitsContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getUnits");

    /**
     * Setter for units.
     * @param value - This is the DPI of all the parameters for the form
     *  placement.  The default is 300
     * <p>
     */
    public void
    setUnits(int value)
            throws ParmException
    {
        setUnitsContext.entry();

        // debug.
        if (setUnitsContext.isEnabled(5))
        {
            setUnitsContext.log(5, "value = " + value);
        }
        this.units = value;
        setUnitsContext.exit();
        return;
    }


    private static final DebugContext setUnitsContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setUnits");


    /**
     * Parse the entered parameter value interpreting it as
     * the DPI of all the parameters for the form placement.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the DPI of all the parameters for the form placement, which must
     *  be parsed before applying.
     */
    private void
    parseUnits(String parmValue)
            throws ParmException
    {
        parseUnitsContext.entry();
        try
        {
            // Any int is accepted, including 0. Units is the DPI that the position and size values
            // are measured in. For example, xpos 600 at 300 DPI places the form 2 inches from the
            // left.
            int newValue = IntegerParser.parseInt(parmValue);
            this.setUnits(newValue);
        }
        catch (NumberFormatException formatError)
        {
            throw new ParmException(
            new ParmMessage(
            ParmMessageID.INVALID_INT,
            "Units",
            parmValue));
        }
        parseUnitsContext.exit();
    }


    private static final DebugContext parseUnitsContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseUnits");


    /**
     * Checks whether units holds its default value.
     * @return True if units is the default.
     */
    private boolean
    isUnitsDefault()
    {
        // 300 must agree with init() and the "300" in unitsInfo. If it does not, a default object
        // writes a "units" attribute.
        return (units == 300);
    }


    // --------------- Specific to member properties -----
    /**
     * How the project is rotated before being placed on this page.
     */
    static final PropertyInfo rotationInfo =
    PropertyInfo.newEnum(
            "Rotation",
            0, new String[]
            {
                "None", "Left90", "Right90", "180"
            }, "com.selverix.d2e.xdc.component.cprint.parm.RotationEnum", "None",
            "The rotation of the form before being placed on the page."
            );

    /**
     * How the project is rotated before being placed on this page.
     */
    protected RotationEnum rotation;


    /**
     * Getter for rotation.
     * @return How the project is rotated before being placed on this page.
     */
    public RotationEnum
    getRotation()
    {
        getRotationContext.entry();
        RotationEnum value = rotation;
        getRotationContext.exit(value);
        return value;
    }


    private static final DebugContext getRotationContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.getRotation");

    /**
     * Setter for rotation.
     * @param value - How the project is rotated before being placed on this page.
     */
    public void
    setRotation(RotationEnum value)
            throws ParmException
    {
        setRotationContext.entry();

        // debug.
        if (setRotationContext.isEnabled(5))
        {
            setRotationContext.log(5, "value = " + value);
        }
        this.rotation = value;
        setRotationContext.exit();
        return;
    }


    private static final DebugContext setRotationContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.setRotation");


    /**
     * Parse the entered parameter value interpreting it as
     * the how the project is rotated before being placed on this page.
     * Knows it's own unique parameter name.
     * @param parmValue A string form of the new value of
     * the how the project is rotated before being placed on this page.,
     *  which must
     *  be parsed before applying.
     */
    private void
    parseRotation(String parmValue)
            throws ParmException
    {
        parseRotationContext.entry();
        // The accepted labels are "None", "Left90", "Right90" and "180", as listed in
        // rotationInfo. Bad text throws before the setter runs.
        RotationEnum newValue = RotationEnum.parseRotation(parmValue);
        this.setRotation(newValue);
        parseRotationContext.exit();
    }


    private static final DebugContext parseRotationContext =
    Debug.getDC(
            "com.selverix.d2e.xdc.component.cprint.parm.ProjectParmHandler.parseRotation");


    /**
     * Checks whether rotation holds its default value.
     * @return True if rotation is the default.
     */
    private boolean
    isRotationDefault()
    {
        return (rotation == RotationEnum.NONE);
    }

    /**
     * Get the named parm as an object.  Search the fields of
     * this class defined by this parm type.  Give other parms a chance also.
     * If an inherited parm has the same name, the subclass instance wins.
             * @param parmName parm as an object.
     * @return String The value of the parameter, if any by any name.
     * Return null if no match is found.
     */
    public Object
    getParmByName(String parmName)
    {
        Object returnValue = null;
        // Values are returned as strings, for example xpos 150 gives "150". fdProject is not a
        // string value, so it is not matched here and goes to super. Use getParmObjectByName for
        // it.
        if (parmName.equalsIgnoreCase("enable"))
        {
            returnValue = this.enableValue.toString();
        }
        else if (parmName.equalsIgnoreCase("xpos"))
        {
            returnValue = this.xpos + "";
        }
        else if (parmName.equalsIgnoreCase("ypos"))
        {
            returnValue = this.ypos + "";
        }
        else if (parmName.equalsIgnoreCase("width"))
        {
            returnValue = this.width + "";
        }
        else if (parmName.equalsIgnoreCase("height"))
        {
            returnValue = this.height + "";
        }
        else if (parmName.equalsIgnoreCase("units"))
        {
            returnValue = this.units + "";
        }
        else if (parmName.equalsIgnoreCase("rotation"))
        {
            returnValue = this.rotation.toString();
        }
        // Super is asked only when no name here matched, so a field in this class hides an
        // inherited parm of the same name.
        if (returnValue == null)
        {
            returnValue = super.getParmByName(parmName);
        }
        return returnValue;
    }


    /**
     * Return the meta information about the parms of this object.
     * @return Information about this parm object.
     */
    public IParmInfo
    getParmInfo()
    {
        return parmInfo;
    }

    /**
     * There is one shared metadata instance for all handlers of this type.
     */
    public static final ProjectParmInfo parmInfo = new ProjectParmInfo();

    /**
     * Return the meta information about a property of this object.
     * @param propertyName The name (case insensitive) of
     * the property whose meta information is sought.
     * @return Information about this property.
     */
    public PropertyInfo getParmInfoByName(String propertyName)
    {
        PropertyInfo returnValue = null;
        // Lookup ignores case. "fdProject" is included here, unlike in getParmByName, because
        // metadata exists for object parms as well. An unknown name falls through to super, which
        // may return null.
        if (propertyName.equalsIgnoreCase("enable"))
        {
            returnValue = ProjectParmHandler.enableInfo;
        }
        else if (propertyName.equalsIgnoreCase("fdProject"))
        {
            returnValue = ProjectParmHandler.fdProjectInfo;
        }
        else if (propertyName.equalsIgnoreCase("xpos"))
        {
            returnValue = ProjectParmHandler.xposInfo;
        }
        else if (propertyName.equalsIgnoreCase("ypos"))
        {
            returnValue = ProjectParmHandler.yposInfo;
        }
        else if (propertyName.equalsIgnoreCase("width"))
        {
            returnValue = ProjectParmHandler.widthInfo;
        }
        else if (propertyName.equalsIgnoreCase("height"))
        {
            returnValue = ProjectParmHandler.heightInfo;
        }
        else if (propertyName.equalsIgnoreCase("units"))
        {
            returnValue = ProjectParmHandler.unitsInfo;
        }
        else if (propertyName.equalsIgnoreCase("rotation"))
        {
            returnValue = ProjectParmHandler.rotationInfo;
        }
        if (returnValue == null)
        {
            returnValue = super.getParmInfoByName(propertyName);
        }
        return returnValue;
    }


    /**
     * Indicates if this parm is to be treated as a standard parm or
     * as a weak parm.  If true, this is to be considered a standard parm and
     * its value set is to be attached to form the entire set of parms for the
     * object. If false, then the parm set is to be considered dynamic and not
     * attached to the object's standard parm set.
     * @return true if this is a standard parm
     */
    public boolean
    isStandardStyle()
    {
        return true;
    }


    /**
     * Get the named parm as an object.  Search the fields of
     * this class defined by this parm type.  Give other parms a chance also.
     * @param parmName The name of the parm instance whose value is sought.
     * @return ParmHandler The actual parm object defined by this
     * name.  This may be a child object or a secondary parm extending to
     * this true parm.
     */
    public ParmHandler
    getParmObjectByName(String parmName)
    {
        Object returnValue = null;
        // fdProject is the only child object this class owns. Every other name is delegated.
        if (parmName.equalsIgnoreCase("fdProject"))
        {
            returnValue = this.fdProjectList;
        }
        if (returnValue == null)
        {
            returnValue = super.getParmObjectByName(parmName);
        }
        // The cast assumes super only ever returns ParmHandler instances or null.
        return (ParmHandler) returnValue;
    }


    /**
     * Search the fields of this class defined by this parm type.
     * Give other parms a chance also.
     * @param parmName Defines the parm to be set.
     * @param parmObject The actual parm object to be applied to
     * the parm defined by the name.  This may be a parm object extending
     * this standard parm.
     */
    public void
    applyParmObjectByName(String parmName, ParmHandler parmObject)
            throws ParmException
    {
        if (parmName.equalsIgnoreCase("fdProject"))
        {
            // The object is cast to FileDefList. Passing any other ParmHandler under this name
            // throws a ClassCastException. The object is stored as given, not copied.
            this.setFdProject((FileDefList) parmObject);
        }
        else
        {
            super.applyParmObjectByName(parmName, parmObject);
        }
        return;
    }


    /**
     * Gets the node name when writing a standard prototype version of
     * this parm object.
     * @return String If this object is written and no element name is provided
     * by the parent object, then this is the node to use as a root.
     */
    public String
    getParmDefaultNode()
    {
        return "Project";
    }


    /**
     * Each attribute is written on its own line, and toWriter and writeObjects reapply this after
     * child output.
     */
    private static final WritingTips writingTips =
    WritingTips.ATTS_ON_MANY_LINES;
}
