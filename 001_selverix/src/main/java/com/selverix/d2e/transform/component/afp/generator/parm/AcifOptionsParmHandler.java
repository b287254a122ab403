/*
 * Holds the AcifOptions parameter group: two boolean flags, an output file-definition list and a
 * default form name. It parses these values from name/value strings, writes them as an element,
 * reports them as text, and supports equality and cloning. Scalar values arrive through
 * setParmByName, which parses them and routes them to setters. The output list and four deprecated
 * file-definition names go through getParmObjectByName and applyParmObjectByName instead. Writing,
 * isDefault and reporting all compare against the defaults that init assigns, so a changed default
 * must be changed in init and in the matching isXxxDefault check together.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Managed parameters for AcifOptions.
 */
public abstract class AcifOptionsParmHandler extends ParmHandler
{
    /**
     * Metadata for each parameter name, built once in the static block below and returned by
     * getParmInfoByName; the four deprecated file-definition entries have metadata here but no
     * backing field in this class.
     */
    static final PropertyInfo BUILD_ACIF_PROPERTY;
    static final PropertyInfo INCLUDE_FONTS_PROPERTY;

    static final FiledefInfo FD_ACIF_OUTPUT_FILEDEF;
    static final PropertyInfo FD_ACIF_OUTPUT_PROPERTY;

    static final FiledefInfo FD_FONTS_FILEDEF;
    static final PropertyInfo FD_FONTS_PROPERTY;

    static final FiledefInfo FD_FORMDEFS_FILEDEF;
    static final PropertyInfo FD_FORMDEFS_PROPERTY;

    static final FiledefInfo FD_PAGESEGS_FILEDEF;
    static final PropertyInfo FD_PAGESEGS_PROPERTY;

    static final FiledefInfo FD_OVERLAYS_FILEDEF;
    static final PropertyInfo FD_OVERLAYS_PROPERTY;

    static final PropertyInfo FORMDEF_NAME_PROPERTY;

    static
    {
        BUILD_ACIF_PROPERTY = PropertyInfo.newBoolean("BuildAcif", 0, "false", "Set to true to build an ACIF resource file.");

        INCLUDE_FONTS_PROPERTY = PropertyInfo.newBoolean("IncludeFonts", 0, "false", "Set to true to include fonts in the ACIF resource file.");

        // Each file-definition property gets its own FiledefInfo instance, although all five are
        // built with identical arguments.
        FD_ACIF_OUTPUT_FILEDEF = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

        FD_ACIF_OUTPUT_PROPERTY = PropertyInfo.newFileDef("FdAcifOutput", 0, "Specifies the filename of the ACIF file.", FD_ACIF_OUTPUT_FILEDEF);

        FD_FONTS_FILEDEF = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

        // FdFonts, FdFormdefs, FdPagesegs and FdOverlays are described as deprecated; lists given
        // under these names are handed to the abstract setters further down rather than stored
        // here.
        FD_FONTS_PROPERTY = PropertyInfo.newFileDef("FdFonts", 0, "Deprecated - See FdFonts in InputResources parameter.", FD_FONTS_FILEDEF);

        FD_FORMDEFS_FILEDEF = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

        FD_FORMDEFS_PROPERTY = PropertyInfo.newFileDef("FdFormdefs", 0, "Deprecated - See FdFormdefs in InputResources parameter.", FD_FORMDEFS_FILEDEF);

        FD_PAGESEGS_FILEDEF = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

        FD_PAGESEGS_PROPERTY = PropertyInfo.newFileDef("FdPagesegs", 0, "Deprecated - See FdPagesegs in InputResources parameter.", FD_PAGESEGS_FILEDEF);

        FD_OVERLAYS_FILEDEF = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);

        FD_OVERLAYS_PROPERTY = PropertyInfo.newFileDef("FdOverlays", 0, "Deprecated - See FdOverlays in InputResources parameter.", FD_OVERLAYS_FILEDEF);

        FORMDEF_NAME_PROPERTY = PropertyInfo.newString("FormdefName", 0, "", "The formdef name to use as the default form name", StringTypeEnum.ANY);
    }

    //-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+-----+
    // define debug objects here
    private static final DebugContext INIT_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.init");
    /**
     * One debug context per method, each named after the method that uses it.
     */
    private static final DebugContext SET_PARM_BY_NAME_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.setParmByName");
    private static final DebugContext WRITE_XML_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.writeXml");
    private static final DebugContext TO_STRING_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.toString");
    private static final DebugContext CLONE_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.clone");
    private static final DebugContext GET_BUILD_ACIF_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.getBuildAcif");
    private static final DebugContext SET_BUILD_ACIF_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.setBuildAcif");
    private static final DebugContext PARSE_BUILD_ACIF_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.parseBuildAcif");
    private static final DebugContext GET_INCLUDE_FONTS_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.getIncludeFonts");
    private static final DebugContext SET_INCLUDE_FONTS_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.setIncludeFonts");
    private static final DebugContext PARSE_INCLUDE_FONTS_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.parseIncludeFonts");
    private static final DebugContext GET_FD_ACIF_OUTPUT_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.getFdAcifOutput");
    private static final DebugContext SET_FD_ACIF_OUTPUT_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.setFdAcifOutput");
    private static final DebugContext GET_FORMDEF_NAME_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.getFormdefName");
    private static final DebugContext SET_FORMDEF_NAME_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.setFormdefName");
    private static final DebugContext PARSE_FORMDEF_NAME_DEBUG = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.AcifOptionsParmHandler.parseFormdefName");
    /**
     * Applied before this element is written and again after each nested object, so this node's
     * attributes use the many-lines layout.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


    /**
     * Current values; their defaults are set in init and recognised by the isXxxDefault methods.
     */
    protected boolean buildAcif;
    protected boolean includeFonts;
    protected FileDefList fdAcifOutput;
    protected String formdefName;

    ///////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     */
    public AcifOptionsParmHandler()
    {
        // Calling init here puts every field at the value that isBuildAcifDefault,
        // isIncludeFontsDefault and isFormdefNameDefault accept.
        init();
    }

    /**
     * Resets the superclass state first, then this class's fields; these values must match the
     * isXxxDefault checks or default suppression in writePrimatives and isDefault will disagree
     * with the real defaults.
     */
    public void init()
    {
        final DebugContext dc = INIT_DEBUG;
        dc.entry();

        super.init();

        buildAcif = false;
        includeFonts = false;
        // A fresh list is created on every init, so a list obtained earlier from getFdAcifOutput
        // is no longer attached to this handler.
        fdAcifOutput = new FileDefList("FdAcifOutput");
        formdefName = "";

        dc.exit();
    }

    /**
     * Handles only the three scalar names, matched case-insensitively (for example "buildacif"
     * works); every other name, including FdAcifOutput, is passed to the superclass, which decides
     * whether it is known.
     */
    public void setParmByName(final String name, final String value)
            throws ParmException
    {
        final DebugContext dc = SET_PARM_BY_NAME_DEBUG;
        dc.entry();

        // Guarded so the message string is built only when level 5 is enabled.
        if (dc.isEnabled(5)) dc.log(5, "name=" + name + " : value=" + value);

        if (name.equalsIgnoreCase("BuildAcif"))
        {
            parseBuildAcif(value);
        }
        else if (name.equalsIgnoreCase("IncludeFonts"))
        {
            parseIncludeFonts(value);
        }
        else if (name.equalsIgnoreCase("FormdefName"))
        {
            parseFormdefName(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * Writes one element for this handler: its name is xmlNodeName, or "AcifOptions" from
     * getParmDefaultNode when that is null or empty. Attributes come from writePrimatives and
     * child elements from writeObjects, in that order, before the element is closed.
     */
    public void toWriter(
            final IParmObjectWriter writer,
            final boolean showFullClassName,
            final String xmlNodeName)
            throws IOException
    {
        String node = null;

        if( xmlNodeName == null || xmlNodeName.length() == 0 )
        {
            node = getParmDefaultNode();
        }
        else
        {
            node = xmlNodeName;
        }

        writer.setWritingTips( WRITING_TIPS );

        if( showFullClassName )
        {
            // getClass() gives the runtime subclass, so the written class name is the concrete
            // handler rather than this abstract type.
            writer.startElement(node, getClass().getName());
        }
        else
        {
            writer.startElement(node);
        }

        writePrimatives( writer );
        writeObjects( writer );

        writer.endElement(node);
    }

    /**
     * Writes each scalar as an attribute unless it is at its default and the writer does not want
     * defaults. For example, buildAcif true, includeFonts false, an empty formdefName and
     * wantsDefaults false write only buildAcif="true"; superclass attributes follow.
     */
    protected void writePrimatives( final IParmObjectWriter writer )
            throws IOException
    {
        final boolean wantsDefaults = writer.wantsDefaults();

        if( wantsDefaults || (isBuildAcifDefault() == false) )
        {
            // Appending "" turns the boolean into the text "true" or "false".
            writer.writePrimativeAsAttribute( "buildAcif", getBuildAcif() + "" );
        }

        if( wantsDefaults || (isIncludeFontsDefault() == false) )
        {
            writer.writePrimativeAsAttribute( "includeFonts", getIncludeFonts() + "" );
        }

        if( wantsDefaults || (isFormdefNameDefault() == false) )
        {
            writer.writePrimativeAsAttribute( "formdefName", getFormdefName() );
        }

        super.writePrimatives( writer );
    }

    /**
     * Writes the output list as a child element named fdAcifOutput when default objects are wanted
     * or the list is not at its default.
     */
    protected void writeObjects( final IParmObjectWriter writer )
            throws IOException
    {
        if( writer.wantsDefaultObjects() || (((FileDefListParmHandler)getFdAcifOutput()).isDefault() == false) )
        {
            getFdAcifOutput().toWriter(writer,false,"fdAcifOutput");

            // Restores this handler's writing tips after the nested element, since a nested
            // handler's toWriter can set its own, as this class's toWriter does.
            writer.setWritingTips( WRITING_TIPS );
        }

        super.writeObjects( writer );
    }

    /**
     * Returns true only when both flags are false, formdefName is empty, the output list reports
     * default and the superclass reports default; the first non-default value ends the check
     * early.
     */
    public boolean isDefault()
    {
        if( isBuildAcifDefault() == false )
        {
            return false;
        }

        if( isIncludeFontsDefault() == false )
        {
            return false;
        }

        if( isFormdefNameDefault() == false )
        {
            return false;
        }

        if( ((FileDefListParmHandler)getFdAcifOutput()).isDefault() == false )
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Accepts any AcifOptionsParmHandler subclass, so the concrete classes of the two objects are
     * not compared here; flags, output lists, form names and then the superclass state must all
     * match.
     */
    public boolean equals( final Object checkObject )
    {
        if( checkObject == null )
        {
            return false;
        }
        else if( checkObject instanceof AcifOptionsParmHandler == false )
        {
            return false;
        }
        else
        {
            final AcifOptionsParmHandler checkMe =
                    (AcifOptionsParmHandler)checkObject;

            if( buildAcif != checkMe.buildAcif )
            {
                return false;
            }

            if( includeFonts != checkMe.includeFonts )
            {
                return false;
            }

            if( ((FileDefListParmHandler)fdAcifOutput).equals(checkMe.fdAcifOutput) == false )
            {
                return false;
            }

            if( formdefName.equals(checkMe.formdefName) == false )
            {
                return false;
            }

            return super.equals(checkObject);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Report Methods
    ///////////////////////////////////////////////////////////////////////
    /**
     * To report string.
     *
     * @param indention
     *        Amount of spaces to indent each new node.
     */
    public String toReportString(int indention)
    {
        // Builds into a new buffer and returns its text.
        return toReportString(indention, new StringBuffer()).toString();
    }

    /**
     * To report string.
     *
     * @param indention
     *        Amount of spaces to indent each new node.
     */
    public StringBuffer toReportString(int indention, StringBuffer buf)
    {
        final DebugContext dc = TO_STRING_DEBUG;
        dc.entry();

        // Appends one line per value at the given indentation, for example "BuildAcif = false"
        // after indention spaces. The output list is reported by its own handler four spaces
        // deeper, then the superclass appends its lines to the same buffer.
        fillWithIndentation(buf,indention);
        buf.append("BuildAcif = ");
        buf.append(getBuildAcif());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf,indention);
        buf.append("IncludeFonts = ");
        buf.append(getIncludeFonts());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf,indention);
        buf.append("FdAcifOutput...");
        buf.append(LINE_SEPARATOR);
        ((FileDefListParmHandler)getFdAcifOutput()).toReportString(indention + 4,buf);
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indention);
        buf.append("FormdefName = ");
        buf.append(getFormdefName());

        super.toReportString(indention, buf);

        dc.exit();

        return buf;
    }

    /**
     * super.clone copies fields as they are, so the output list is replaced with its own clone;
     * without this the copy and the original would share and jointly change one list. The boolean
     * fields are copied by value and the String is immutable, so they need nothing more.
     */
    public Object clone()
            throws CloneNotSupportedException
    {
        final DebugContext dc = CLONE_DEBUG;
        dc.entry();

        final AcifOptionsParmHandler copy =
                (AcifOptionsParmHandler)super.clone();

        copy.fdAcifOutput =
                (FileDefList)((FileDefListParmHandler)fdAcifOutput).clone();

        dc.exit();
        return copy;
    }

    ///////////////////////////////////////////////////////////////////////
    // buildAcif Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Returns the buildAcif.
     */
    public boolean getBuildAcif()
    {
        final DebugContext dc = GET_BUILD_ACIF_DEBUG;
        dc.entry();

        final boolean value = buildAcif;

        dc.exit(value);

        return value;
    }

    /**
     * Accepts every boolean; the throws clause is never exercised by this body.
     */
    public void setBuildAcif(final boolean value)
            throws ParmException
    {
        final DebugContext dc = SET_BUILD_ACIF_DEBUG;
        dc.entry();

        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        buildAcif = value;

        dc.exit();
    }

    /**
     * BooleanParser signals unrecognised text with NumberFormatException, which is turned into a
     * ParmException with INVALID_BOOLEAN naming BuildAcif and the rejected value; dc.exit is not
     * reached on that path.
     */
    private void parseBuildAcif(final String value)
            throws ParmException
    {
        final DebugContext dc = PARSE_BUILD_ACIF_DEBUG;
        dc.entry();

        try
        {
            setBuildAcif(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "BuildAcif", value));
        }

        dc.exit();
    }

    /**
     * Default is false, matching init.
     */
    private boolean isBuildAcifDefault()
    {
        return (buildAcif == false);
    }

    ///////////////////////////////////////////////////////////////////////
    // includeFonts Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Returns the includeFonts.
     */
    public boolean getIncludeFonts()
    {
        final DebugContext dc = GET_INCLUDE_FONTS_DEBUG;
        dc.entry();

        final boolean value = includeFonts;

        dc.exit(value);

        return value;
    }

    public void setIncludeFonts(final boolean value)
            throws ParmException
    {
        final DebugContext dc = SET_INCLUDE_FONTS_DEBUG;
        dc.entry();

        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        includeFonts = value;

        dc.exit();
    }

    /**
     * Same conversion and error mapping as parseBuildAcif, reporting IncludeFonts in the message.
     */
    private void parseIncludeFonts(final String value)
            throws ParmException
    {
        final DebugContext dc = PARSE_INCLUDE_FONTS_DEBUG;
        dc.entry();

        try
        {
            setIncludeFonts(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "IncludeFonts", value));
        }

        dc.exit();
    }

    private boolean isIncludeFontsDefault()
    {
        return (includeFonts == false);
    }

    ///////////////////////////////////////////////////////////////////////
    // fdAcifOutput Methods
    ///////////////////////////////////////////////////////////////////////

    /**
     * Returns the fdAcifOutput.
     */
    public FileDefList getFdAcifOutput()
    {
        final DebugContext dc = GET_FD_ACIF_OUTPUT_DEBUG;
        dc.entry();

        final FileDefList value = fdAcifOutput;

        dc.exit(value);

        return value;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * in this handler.
     */
    public void setFdAcifOutput(final FileDefList value)
            throws ParmException
    {
        final DebugContext dc = SET_FD_ACIF_OUTPUT_DEBUG;
        dc.entry();

        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        fdAcifOutput = value;

        dc.exit();
    }

    /**
     * The deprecated file-definition names are not stored in this class; each subclass decides
     * where a list given as FdFonts, FdFormdefs, FdPagesegs or FdOverlays goes.
     */
    public abstract void setFdFonts(final FileDefList value)
            throws ParmException;

    public abstract void setFdFormdefs(final FileDefList value)
            throws ParmException;

    public abstract void setFdPagesegs(final FileDefList value)
            throws ParmException;

    public abstract void setFdOverlays(final FileDefList value)
            throws ParmException;

    ///////////////////////////////////////////////////////////////////////
    // formdefName Methods
    ///////////////////////////////////////////////////////////////////////

    public String getFormdefName()
    {
        final DebugContext dc = GET_FORMDEF_NAME_DEBUG;
        dc.entry();

        String value = formdefName;

        dc.exit(value);

        return value;
    }

    /**
     * Set the formdefName.
     */
    public void setFormdefName(final String value)
            throws ParmException
    {
        final DebugContext dc = SET_FORMDEF_NAME_DEBUG;
        dc.entry();

        if( dc.isEnabled(5) ) dc.log(5,"value = " + value);

        this.formdefName = value;

        dc.exit();
    }

    /**
     * FormdefName accepts any text (StringTypeEnum.ANY in its metadata), so parsing passes the
     * value straight to setFormdefName.
     */
    private void parseFormdefName(String value)
            throws ParmException
    {
        final DebugContext dc = PARSE_FORMDEF_NAME_DEBUG;
        dc.entry();

        setFormdefName(value);

        dc.exit();
    }

    /**
     * The empty string is the default set by init.
     */
    private boolean isFormdefNameDefault()
    {
        return (formdefName.equals(""));
    }

    ///////////////////////////////////////////////////////////////////////
    // Parm Methods
    ///////////////////////////////////////////////////////////////////////
    public Object getParmByName(String name)
    {
        Object returnVal = null;

        if (name.equalsIgnoreCase("buildAcif"))
        {
            returnVal = new StringBuffer().append(buildAcif).append("").toString();
        }
        else if (name.equalsIgnoreCase("includeFonts"))
        {
            returnVal = new StringBuffer().append(includeFonts).append("").toString();
        }
        else if( name.equalsIgnoreCase( "formdefName" ) )
        {
            returnVal = formdefName;
        }

        if (returnVal == null)
        {
            returnVal = super.getParmByName(name);
        }

        return returnVal;
    }

    ///////////////////////////////////////////////////////////////////////
    // Parm Info Methods
    ///////////////////////////////////////////////////////////////////////
    public static final AcifOptionsParmInfo PARM_INFO = new AcifOptionsParmInfo();

    /**
     * Gets the parm info associated with this class.
     */
    public IParmInfo getParmInfo()
    {
        // Every instance returns the same shared metadata object.
        return PARM_INFO;
    }

    /**
     * Covers eight names, including the four deprecated file-definition names that have no field
     * here, so metadata exists for every name applyParmObjectByName accepts; unmatched names go to
     * the superclass.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo returnVal = null;

        if (name.equalsIgnoreCase("buildAcif"))
        {
            returnVal = BUILD_ACIF_PROPERTY;
        }
        else if (name.equalsIgnoreCase("includeFonts"))
        {
            returnVal = INCLUDE_FONTS_PROPERTY;
        }
        else if (name.equalsIgnoreCase("fdAcifOutput"))
        {
            returnVal = FD_ACIF_OUTPUT_PROPERTY;
        }
        else if (name.equalsIgnoreCase("fdFonts"))
        {
            returnVal = FD_FONTS_PROPERTY;
        }
        else if (name.equalsIgnoreCase("fdFormdefs"))
        {
            returnVal = FD_FORMDEFS_PROPERTY;
        }
        else if (name.equalsIgnoreCase("fdPagesegs"))
        {
            returnVal = FD_PAGESEGS_PROPERTY;
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            returnVal = FD_OVERLAYS_PROPERTY;
        }
        else if( name.equalsIgnoreCase( "formdefName" ) )
        {
            returnVal = FORMDEF_NAME_PROPERTY;
        }

        if (returnVal == null)
        {
            returnVal = super.getParmInfoByName(name);
        }

        return returnVal;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * For fdAcifOutput this returns the live list, so filling it updates this handler directly.
     * For the four deprecated names it returns a new empty FileDefList on each call, and that list
     * has no effect until it is passed back through applyParmObjectByName.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        Object returnVal = null;

        if (name.equalsIgnoreCase("fdAcifOutput"))
        {
            returnVal = fdAcifOutput;
        }
        else if (name.equalsIgnoreCase("fdFonts"))
        {
            returnVal = new FileDefList();
        }
        else if (name.equalsIgnoreCase("fdFormdefs"))
        {
            returnVal = new FileDefList();
        }
        else if (name.equalsIgnoreCase("fdPagesegs"))
        {
            returnVal = new FileDefList();
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            returnVal = new FileDefList();
        }

        if (returnVal == null)
        {
            returnVal = super.getParmObjectByName(name);
        }

        return (ParmHandler)returnVal;
    }

    /**
     * Counterpart of getParmObjectByName: it stores fdAcifOutput here and hands the four
     * deprecated lists to the subclass setters. The value is cast to FileDefList, so any other
     * ParmHandler type under these names throws ClassCastException.
     */
    public void applyParmObjectByName(
            final String name, final ParmHandler value)
            throws ParmException
    {
        if (name.equalsIgnoreCase("fdAcifOutput"))
        {
            setFdAcifOutput((FileDefList)value);
        }
        else if (name.equalsIgnoreCase("fdFonts"))
        {
            setFdFonts((FileDefList)value);
        }
        else if (name.equalsIgnoreCase("fdFormdefs"))
        {
            setFdFormdefs((FileDefList)value);
        }
        else if (name.equalsIgnoreCase("fdPagesegs"))
        {
            setFdPagesegs((FileDefList)value);
        }
        else if (name.equalsIgnoreCase("fdOverlays"))
        {
            setFdOverlays((FileDefList)value);
        }
        else
        {
            super.applyParmObjectByName(name, value);
        }
    }

    /**
     * Element name that toWriter uses when no node name is given.
     */
    public String getParmDefaultNode()
    {
        return "AcifOptions";
    }

}
