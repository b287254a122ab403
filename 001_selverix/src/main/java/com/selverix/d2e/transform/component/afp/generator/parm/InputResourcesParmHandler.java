/*
 * Holds a configuration handler for four lists of file definitions, one each for fonts, formdefs,
 * pagesegs and overlays, and maps their property names onto those lists. Each list is looked up by
 * a case-insensitive name for reading its metadata, fetching it, or replacing it, and any name not
 * matched here falls back to the ParmHandler superclass. Writing, reporting, comparing and cloning
 * all handle the four lists first, in the same fixed order, and then pass on to the superclass.
 * All of these steps assume init has filled the four fields, which the constructor does.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FileDefListParmHandler;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract, so toWriter with withClassName set records the concrete subclass name rather than this
 * one.
 */
public abstract class InputResourcesParmHandler extends ParmHandler
{
    
    
    //----
    // Property: FdFonts...
    //----
    static final FiledefInfo fontsFiledef = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "{AFP}", new String[] {"fnt", "240", "300"});
    /**
     * The fonts definition is the only one built with a non-empty string and an array of three
     * strings; the other three pass an empty string and null.
     */
    static final PropertyInfo fontsProperty = PropertyInfo.newFileDef("FdFonts", 0, "Used to locate existing external font resources whenever they are needed.", fontsFiledef);

    //----
    // Property: FdFormdefs...
    //----
    static final FiledefInfo formdefsFiledef = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    /**
     * Static and shared by every instance; getParmInfoByName hands out this same object.
     */
    static final PropertyInfo formdefsProperty = PropertyInfo.newFileDef("FdFormdefs", 0, "Used to locate existing external formdef resources whenever they are needed.", formdefsFiledef);

    //----
    // Property: FdPagesegs...
    //----
    static final FiledefInfo pagesegsFiledef = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    static final PropertyInfo pagesegsProperty = PropertyInfo.newFileDef("FdPagesegs", 0, "Used to locate existing external pageseg resources whenever they are needed.", pagesegsFiledef);

    //----
    // Property: FdOverlays...
    //----
    static final FiledefInfo overlaysFiledef = new FiledefInfo(ModeEnum.READ_WRITE, ResourceSubEnum.ALLOW, false, "", null);
    static final PropertyInfo overlaysProperty = PropertyInfo.newFileDef("FdOverlays", 0, "Used to locate existing external overlay resources whenever they are needed.", overlaysFiledef);

    //----
    // Trace
    //----
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.clone");
    private static final DebugContext getFdFontsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.getFdFonts");
    private static final DebugContext setFdFontsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.setFdFonts");
    private static final DebugContext getFdFormdefsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.getFdFormdefs");
    private static final DebugContext setFdFormdefsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.setFdFormdefs");
    private static final DebugContext getFdPagesegsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.getFdPagesegs");
    private static final DebugContext setFdPagesegsContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.setFdPagesegs");
    private static final DebugContext getFdOverlaysContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.getFdOverlays");
    private static final DebugContext setFdOverlaysContext = Debug.getDC("com.selverix.d2e.transform.component.afp.generator.parm.InputResourcesParmHandler.setFdOverlays");

    //----
    // Parm Writing Tips
    //----
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //----
    // Parm Fields
    //----

    protected FileDefList fontsList;
    /**
     * Each list starts out holding the reference made in init; a setter can later replace it with
     * any value, including one shared with a caller.
     */
    protected FileDefList formdefsList;
    protected FileDefList pagesegsList;
    protected FileDefList overlaysList;

    
/**
 * Calls init after the superclass constructor so that the four list fields are never null once
 * construction ends.
 */
public InputResourcesParmHandler() 
{
    super();
    init();
}
/**
 * Calling init again after construction drops the current lists and builds new ones, each named
 * after its property.
 */
public void init()
{
final DebugContext dc = initContext;
    dc.entry();
    // Superclass state is reset before this class's own fields.
    super.init();
    this.fontsList = new FileDefList("FdFonts");
    this.formdefsList = new FileDefList("FdFormdefs");
    this.pagesegsList = new FileDefList("FdPagesegs");
    this.overlaysList = new FileDefList("FdOverlays");
    dc.exit();
}
/**
 * Attempts to set the parm using the specified name and value
 * @param  name The name of the parm
 * @param  value The value to set
 * @exception  ParmException  If a problem happens when setting the parm like an invalid value is specified.
 */
public void setParmByName (String name, String value) throws ParmException
{
final DebugContext dc = setParmByNameContext;
    dc.entry();
    // Checking level 5 first means the message string is built only when that level is enabled.
    if (dc.isEnabled(5))
    {
        dc.log(5, new StringBuffer("name=").append(name).append(" : value=").append(value).toString());
    }
    // Parsing and storing are left to the superclass; this override only adds tracing.
    super.setParmByName(name, value);
    dc.exit();
}
/**
 * Invoked to write the parm object to the specified writer
 * @param  writer The writer
 * @param  withClassName True to write the class name with the start element
 * @param  nodeName The name of the node
 * @exception  IOException  If an io problem happens
 */
public void toWriter (IParmObjectWriter writer, boolean withClassName, String nodeName) throws IOException 
{
String node;
    // A null or empty name falls back to the default node, so toWriter(w, false, "") opens an
    // element named InputResources.
    if (nodeName == null || nodeName.length() == 0)
    {
        node = getParmDefaultNode();
    }
    else
    {
        node = nodeName;
    }
    // The tips are set before the start element so that its attributes are laid out with them.
    writer.setWritingTips(writingTips);
    if (withClassName) 
    {
        writer.startElement(node, this.getClass().getName());
    } 
    else 
    {
        writer.startElement(node);
    }
    // Primitive values are written inside the element before the nested list elements, and
    // endElement closes the same node name that was opened.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(node);
}
protected void writePrimatives(IParmObjectWriter writer) throws IOException
{
    writer.wantsDefaults();
    super.writePrimatives(writer);
}
protected void writeObjects(IParmObjectWriter writer) throws IOException
{
boolean wantsDefaults;
    
    wantsDefaults= writer.wantsDefaultObjects();
    // A list is written when the writer asks for default objects or when the list differs from its
    // default; if the writer declines defaults and the fonts list is still default, no fdFonts
    // element is written.
    if (wantsDefaults == true || ((FileDefListParmHandler)getFdFonts()).isDefault() == false)
    {
        getFdFonts().toWriter(writer, false, "fdFonts");
        // Reapplies this handler's tips after each nested write, so the elements that follow keep
        // this layout even if the nested write changed the writer's tips.
        writer.setWritingTips(writingTips);
    }
    if (wantsDefaults == true || ((FileDefListParmHandler)getFdFormdefs()).isDefault() == false)
    {
        getFdFormdefs().toWriter(writer, false, "fdFormdefs");
        writer.setWritingTips(writingTips);
    }
    if (wantsDefaults == true || ((FileDefListParmHandler)getFdPagesegs()).isDefault() == false)
    {
        getFdPagesegs().toWriter(writer, false, "fdPagesegs");
        writer.setWritingTips(writingTips);
    }
    if (wantsDefaults == true || ((FileDefListParmHandler)getFdOverlays()).isDefault() == false)
    {
        getFdOverlays().toWriter(writer, false, "fdOverlays");
        writer.setWritingTips(writingTips);
    }
    // The superclass's own objects come after the four lists.
    super.writeObjects(writer);
}
/** Returns true if all the parm fields are set to their defaults */
public boolean isDefault ()
{
    // Returns false at the first list that is not default; only when all four are default does the
    // superclass decide.
    if (((FileDefListParmHandler)getFdFonts()).isDefault() == false) return false;
    if (((FileDefListParmHandler)getFdFormdefs()).isDefault() == false) return false;
    if (((FileDefListParmHandler)getFdPagesegs()).isDefault() == false) return false;
    if (((FileDefListParmHandler)getFdOverlays()).isDefault() == false) return false;
    return super.isDefault();
}
/** Returns true if this parm handler is the same as the one specified */
public boolean equals(Object o)
{
InputResourcesParmHandler other;
    
    // The instanceof check lets any subclass instance be compared, field by field, through the
    // four lists.
    if (o == null) return false;
    if (o instanceof InputResourcesParmHandler == false) return false;
    other = (InputResourcesParmHandler)o;
    // Each comparison uses the list's own equals, so the result depends on list content rather
    // than identity; the cast throws ClassCastException if a field holds another type.
    if (((FileDefListParmHandler)fontsList).equals(other.fontsList) == false) return false;
    if (((FileDefListParmHandler)formdefsList).equals(other.formdefsList) == false) return false;
    if (((FileDefListParmHandler)pagesegsList).equals(other.pagesegsList) == false) return false;
    if (((FileDefListParmHandler)overlaysList).equals(other.overlaysList) == false) return false;
    // Now let my parent class do its comparison
    return super.equals(o);
}
public String toReportString(int indent)
{
// 1024 is only the starting capacity; the buffer grows as the report needs.
StringBuffer sb = new StringBuffer(1024);
    return toReportString(indent, sb).toString();
}
public StringBuffer toReportString(int indent, StringBuffer sb)
{
    // The following allows debugging to be used
    final DebugContext dc = toStringContext;
    dc.entry();
    // Each heading sits at the given indent and its list body four columns deeper; with indent 2
    // the heading starts at column 2 and the list at 6.
    fillWithIndentation(sb, indent);
    sb.append("FdFonts...").append(LINE_SEPARATOR);
    ((FileDefListParmHandler)getFdFonts()).toReportString(indent+4, sb);
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    sb.append("FdFormdefs...").append(LINE_SEPARATOR);
    ((FileDefListParmHandler)getFdFormdefs()).toReportString(indent+4, sb);
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    sb.append("FdPagesegs...").append(LINE_SEPARATOR);
    ((FileDefListParmHandler)getFdPagesegs()).toReportString(indent+4, sb);
    sb.append(LINE_SEPARATOR);
    fillWithIndentation(sb, indent);
    sb.append("FdOverlays...").append(LINE_SEPARATOR);
    ((FileDefListParmHandler)getFdOverlays()).toReportString(indent+4, sb);
    super.toReportString(indent, sb);
    dc.exit();
    return sb;
}
/** The parm handler is cloned */
public Object clone() throws CloneNotSupportedException 
{
    // The following allows debugging to be used
    final DebugContext dc = cloneContext;
    dc.entry();
InputResourcesParmHandler clone;
    // super.clone copies the list references; each is then replaced with a clone of that list so
    // the copy does not hold the same list objects as the original.
    clone = (InputResourcesParmHandler)super.clone();
    clone.fontsList = (FileDefList)((FileDefListParmHandler)this.fontsList).clone();
    clone.formdefsList = (FileDefList)((FileDefListParmHandler)this.formdefsList).clone();
    clone.pagesegsList = (FileDefList)((FileDefListParmHandler)this.pagesegsList).clone();
    clone.overlaysList = (FileDefList)((FileDefListParmHandler)this.overlaysList).clone();
    dc.exit();
    return clone;
}
    //---------------------------------------
    // Accessor: FdFonts
    //---------------------------------------

public FileDefList getFdFonts()
{
    // The following allows debugging to be used
    final DebugContext dc = getFdFontsContext;
    dc.entry();
FileDefList returnValue = this.fontsList;

    // The returned reference is traced on exit; the caller gets the live list, so changes to it
    // affect this handler.
    dc.exit(returnValue);
    return returnValue;
}
    //---------------------------------------
    // Mutator: FdFonts
    //---------------------------------------

public void setFdFonts(FileDefList value) throws ParmException
{
    // The following allows debugging to be used
    final DebugContext dc = setFdFontsContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
        // The value is logged through string concatenation, so a null value prints as "null"
        // instead of failing.
        dc.log(5, "value = "+value);
    }
    // The list is stored as given, without a copy or validation.
    this.fontsList = value;
    dc.exit();
}
    //---------------------------------------
    // Accessor: FdFormdefs
    //---------------------------------------

public FileDefList getFdFormdefs()
{
    // The following allows debugging to be used
    final DebugContext dc = getFdFormdefsContext;
    dc.entry();
FileDefList returnValue = this.formdefsList;

    // Same pattern as getFdFonts: the live formdefs list is returned and traced on exit.
    dc.exit(returnValue);
    return returnValue;
}
    //---------------------------------------
    // Mutator: FdFormdefs
    //---------------------------------------

public void setFdFormdefs(FileDefList value) throws ParmException
{
    // The following allows debugging to be used
    final DebugContext dc = setFdFormdefsContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
        dc.log(5, "value = "+value);
    }
    // Stored by reference with no check.
    this.formdefsList = value;
    dc.exit();
}
    //---------------------------------------
    // Accessor: FdPagesegs
    //---------------------------------------

public FileDefList getFdPagesegs()
{
    // The following allows debugging to be used
    final DebugContext dc = getFdPagesegsContext;
    dc.entry();
FileDefList returnValue = this.pagesegsList;

    // Returns the live pagesegs list, traced on exit.
    dc.exit(returnValue);
    return returnValue;
}
    //---------------------------------------
    // Mutator: FdPagesegs
    //---------------------------------------

public void setFdPagesegs(FileDefList value) throws ParmException
{
    // The following allows debugging to be used
    final DebugContext dc = setFdPagesegsContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
        dc.log(5, "value = "+value);
    }
    // Stored by reference with no check.
    this.pagesegsList = value;
    dc.exit();
}
    //---------------------------------------
    // Accessor: FdOverlays
    //---------------------------------------

public FileDefList getFdOverlays()
{
    // The following allows debugging to be used
    final DebugContext dc = getFdOverlaysContext;
    dc.entry();
FileDefList returnValue = this.overlaysList;

    // Returns the live overlays list, traced on exit.
    dc.exit(returnValue);
    return returnValue;
}
    //---------------------------------------
    // Mutator: FdOverlays
    //---------------------------------------

public void setFdOverlays(FileDefList value) throws ParmException
{
    // The following allows debugging to be used
    final DebugContext dc = setFdOverlaysContext;
    dc.entry();
    if (dc.isEnabled(5))
    {
        dc.log(5, "value = "+value);
    }
    // Stored by reference with no check.
    this.overlaysList = value;
    dc.exit();
}
public Object getParmByName(String name)
{
Object returnValue = null;
    
    // If we haven't found it then let our parent search for it
    if (returnValue == null)
    {
        // None of the four lists is returned here; every name is passed to the superclass.
        returnValue = super.getParmByName(name);
    }
    return returnValue;
}
public IParmInfo getParmInfo() 
{
    // The one static InputResourcesParmInfo is shared by every instance and subclass.
    return parmInfo;
}
public PropertyInfo getParmInfoByName(String name)
{
PropertyInfo returnValue = null;

    // The match ignores case, so "FDFONTS" and "fdfonts" both return fontsProperty.
    if (name.equalsIgnoreCase("fdFonts")) returnValue = fontsProperty;
    else if (name.equalsIgnoreCase("fdFormdefs")) returnValue = formdefsProperty;
    else if (name.equalsIgnoreCase("fdPagesegs")) returnValue = pagesegsProperty;
    else if (name.equalsIgnoreCase("fdOverlays")) returnValue = overlaysProperty;
    
    // If we haven't found it then let our parent search for it
    if (returnValue == null)
    {
        // Reached for any name that is not one of the four, including names the superclass may not
        // know either.
        returnValue = super.getParmInfoByName(name);
    }
    return returnValue;
}
public boolean isStandardStyle() 
{
    // Always true for this handler, whatever its contents.
    return true;
}
public ParmHandler getParmObjectByName(String name)
{
ParmHandler returnValue = null;
    
    // Returns the field itself rather than a copy, so a caller can change the list in place.
    if (name.equalsIgnoreCase("fdFonts")) returnValue = fontsList;
    else if (name.equalsIgnoreCase("fdFormdefs")) returnValue = formdefsList;
    else if (name.equalsIgnoreCase("fdPagesegs")) returnValue = pagesegsList;
    else if (name.equalsIgnoreCase("fdOverlays")) returnValue = overlaysList;
    
    // If we haven't found it then let our parent search for it
    if (returnValue == null)
    {
        // Unmatched names are resolved by the superclass.
        returnValue = super.getParmObjectByName(name);
    }
    return returnValue;
}
public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
{
    // Routes through the setters so the assignment is traced; a parmObject that is not a
    // FileDefList throws ClassCastException for these four names.
    if (name.equalsIgnoreCase("fdFonts")) setFdFonts((FileDefList)parmObject);
    else if (name.equalsIgnoreCase("fdFormdefs")) setFdFormdefs((FileDefList)parmObject);
    else if (name.equalsIgnoreCase("fdPagesegs")) setFdPagesegs((FileDefList)parmObject);
    else if (name.equalsIgnoreCase("fdOverlays")) setFdOverlays((FileDefList)parmObject);
    else super.applyParmObjectByName(name, parmObject);
}
/** Returns the default node name */
public String getParmDefaultNode()
{
    // Used by toWriter whenever no node name is given.
    return "InputResources";
}
    
//--------------
// The parm info object
//--------------
public static final InputResourcesParmInfo parmInfo = new InputResourcesParmInfo();
}
