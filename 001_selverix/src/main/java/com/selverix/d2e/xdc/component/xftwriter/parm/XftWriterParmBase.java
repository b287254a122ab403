/*
 * Holds the writer's three settings, an output file list, an index file list and an
 * include-locations flag, and plugs them into the ParmHandler framework. Text values reach the
 * flag through setParmByName, while the two lists are fetched and replaced as whole objects
 * through getParmObjectByName and applyParmObjectByName; other names pass to the superclass.
 * toWriter writes the flag as an attribute and the lists as child elements, and skips values left
 * at their defaults unless the writer asks for them. The constructor runs init, which sets the
 * defaults that isDefault checks for.
 */
package com.selverix.d2e.xdc.component.xftwriter.parm;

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

/**
 * Used through a subclass such as XftWriterParm, which adds no members of its own.
 */
public abstract class XftWriterParmBase extends ParmHandler {

    // Our parameter info...

    final static FiledefInfo outputFileDef = new FiledefInfo(
        ModeEnum.READ_WRITE,
        ResourceSubEnum.ALLOW,
        false,
        "",
        null);
    /**
     * The names OutputFile, FdODIndex and IncludeLocations are the ones getParmInfoByName matches
     * in any letter case and XftWriterParmInfo lists.
     */
    final static PropertyInfo outputFileProperty = PropertyInfo.newFileDef(
        "OutputFile",
        0,
        "The path and name of the output file to be generated." +
            "  See \"Setting File Paths\" in the online help.",
        outputFileDef);

    final static FiledefInfo fdODIndexDef = new FiledefInfo(
        ModeEnum.READ_WRITE,
        ResourceSubEnum.ALLOW,
        false,
        "",
        null);
    final static PropertyInfo fdODIndexProperty = PropertyInfo.newFileDef(
        "FdODIndex",
        0,
        "The path and name of the output index file to be generated." +
            "  See \"Setting File Paths\" in the online help.",
        fdODIndexDef);

    /**
     * The default "false" matches the value init gives includeLocations, so a fresh handler agrees
     * with its published default.
     */
    final static PropertyInfo includeLocationsProperty = PropertyInfo.newBoolean(
        "IncludeLocations",
        0,
        "false",
        "If true, location names are put into the output index file");

    // Debug initialization...

    private static final DebugContext initDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.init");

    /**
     * Each method below calls entry and exit on its own context, and builds its detail strings
     * only when isEnabled(5) holds, so that string work is skipped otherwise.
     */
    private static final DebugContext setParmByNameDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.setParmByName");

    private static final DebugContext writeXmlDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.writeXml");

    private static final DebugContext toStringDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.toString");

    private static final DebugContext cloneDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.clone");

    private static final DebugContext getOutputFileDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.getOutputFile");

    private static final DebugContext setOutputFileDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.setOutputFile");

    private static final DebugContext getFdODIndexDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.getFdODIndex");

    private static final DebugContext setFdODIndexDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.setFdODIndex");

    private static final DebugContext getIncludeLocationsDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.getIncludeLocations");

    private static final DebugContext setIncludeLocationsDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.setIncludeLocations");

    private static final DebugContext parseIncludeLocationsDebug =
        Debug.getDC("com.selverix.d2e.xdc.component.xftwriter.parm.XftWriterParmHandler.parseIncludeLocations");

    // Writing tips...

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    // Our instance state...
    
    protected FileDefList outputFiles;
    /**
     * init replaces both lists with new ones on each call, so the references are never shared with
     * an earlier state after a reset.
     */
    protected FileDefList fdODIndexes;
    protected boolean includeLocations;

    /**
     * Declared after the three PropertyInfo fields: constructing it loads XftWriterParmInfo, whose
     * array reads those fields, so moving this line above them could leave nulls in that array.
     */
    public static final XftWriterParmInfo parmInfo = new XftWriterParmInfo();

    // Constructors...

    public XftWriterParmBase() {
        super();
        // Runs after super() so the superclass exists before the defaults are applied.
        init();
    }

    // Basic methods we've overridden...

    public void init() {
        initDebug.entry();
        // Resets the superclass state first, then this class's fields: two new lists and
        // includeLocations false, matching the property default.
        super.init();
        outputFiles = new FileDefList("OutputFile");
        fdODIndexes = new FileDefList("FdODIndex");
        includeLocations = false;
        initDebug.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5)) {
            setParmByNameDebug.log(5,
                "name=" + name + " : value=" + value);
        }

        // Only IncludeLocations is parsed here, in any letter case; OutputFile and FdODIndex are
        // list objects applied through applyParmObjectByName, so those names and all others go to
        // the superclass.
        if (name.equalsIgnoreCase("IncludeLocations")) {
            parseIncludeLocations(value);
        }
        else
            super.setParmByName(name, value);

        setParmByNameDebug.exit();
    }

    public void toWriter(IParmObjectWriter writer, boolean useClassName, String theElementName) throws IOException {
        String nodeName = null;
        // A null or empty element name falls back to getParmDefaultNode, so toWriter(w, false, "")
        // starts an XftWriter element.
        if (theElementName != null && theElementName.length() != 0)
            nodeName = theElementName;
        else
            nodeName = getParmDefaultNode();
            
        // Set before the element starts so the tips are in force while its attributes are written.
        writer.setWritingTips(writingTips);

        // With useClassName the element also carries the runtime class name, which for an
        // XftWriterParm is the subclass, not this base.
        if (useClassName)
            writer.startElement(nodeName, this.getClass().getName() );
        else
            writer.startElement(nodeName);

        // Primitives go first because they become attributes of the element just started; the
        // child elements from writeObjects follow.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // Example: with includeLocations false and a writer that does not want defaults, no
        // attribute is written; with true it is written as "true".
        if (writer.wantsDefaults() || !isExcludingLocations())
            writer.writePrimativeAsAttribute("includeLocations", getIncludeLocations()+"");

        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // Child objects are governed by wantsDefaultObjects, a separate switch from the
        // wantsDefaults used for attributes.
        boolean wantDefaults = writer.wantsDefaultObjects();

        if (wantDefaults || !getOutputFile().isDefault()) {
            getOutputFile().toWriter(writer, false, "outputFile");
            // The list wrote with this same writer, so this handler's tips are set again for
            // whatever is written after it.
            writer.setWritingTips(writingTips);
        }
        
        if (wantDefaults || !getFdODIndex().isDefault()) {
            getFdODIndex().toWriter(writer, false, "fdODIndex");
            writer.setWritingTips(writingTips);
        }
        
        super.writeObjects(writer);
    }

    public boolean isDefault() {
        // Stops at the first non-default value, checking the flag, then each list, then the
        // superclass; true only when all four agree.
        if (!isExcludingLocations())
            return false;

        boolean outputFilesIsDefault = getOutputFile().isDefault();
        if (!outputFilesIsDefault)
            return false;

        boolean fdODIndexesIsDefault = getFdODIndex().isDefault();
        if (!fdODIndexesIsDefault)
            return false;
        
        return super.isDefault();
    }

    public boolean equals(Object other) {
        if (other == null)
            return false;
        
        // instanceof rather than a class comparison lets an XftWriterParm compare equal to another
        // handler of this family with the same values.
        if (!(other instanceof XftWriterParmBase))
            return false;

        XftWriterParmBase that = (XftWriterParmBase)other;
        
        // The lists are compared with their own equals, so two handlers holding distinct but equal
        // lists still match.
        if (!this.outputFiles.equals(that.outputFiles))
            return false;
        
        if (!this.fdODIndexes.equals(that.fdODIndexes))
            return false;
        
        if (this.includeLocations != that.includeLocations)
            return false;

        return super.equals(other);
    }

    public String toReportString(int level) {
        StringBuffer out = new StringBuffer();
        // Starts from an empty buffer and returns the text built by the overload below.
        return toReportString(level, out).toString();
    }

    public StringBuffer toReportString(int ilevel, StringBuffer out) {
        toStringDebug.entry();

        // Each list is labelled at this level and its own report indented four more, e.g. level 2
        // puts the label at indent 2 and the list at 6.
        fillWithIndentation(out, ilevel);
        out.append("OutputFile...");
        out.append(LINE_SEPARATOR);
        getOutputFile().toReportString( ilevel+4, out );
        out.append(LINE_SEPARATOR);
        
        fillWithIndentation(out, ilevel);
        out.append("FdODIndex...");
        out.append(LINE_SEPARATOR);
        getFdODIndex().toReportString( ilevel+4, out );
        out.append(LINE_SEPARATOR);

        fillWithIndentation(out, ilevel);
        out.append("IncludeLocations = ");
        // No line separator follows the flag, so the superclass report begins directly after its
        // value.
        out.append(getIncludeLocations());

        super.toReportString(ilevel, out);

        toStringDebug.exit();
        return out;
    }

    public Object clone() throws CloneNotSupportedException {
        cloneDebug.entry();

        XftWriterParmBase copy = (XftWriterParmBase)super.clone();
        // Both list fields of the copy are reassigned to clones of this object's lists;
        // includeLocations, a primitive, needs no step here.
        copy.outputFiles = (FileDefList)this.outputFiles.clone();
        copy.fdODIndexes = (FileDefList)this.fdODIndexes.clone();

        cloneDebug.exit();
        return copy;
    }

    // Our other methods...

    public FileDefList getOutputFile() {
        getOutputFileDebug.entry();

        // Returns the stored list itself, not a copy, so changes made through it change this
        // handler.
        FileDefList value = this.outputFiles;

        getOutputFileDebug.exit(value);
        return value;
    }

    public void setOutputFile(FileDefList value) throws ParmException {
        setOutputFileDebug.entry();
        if (setOutputFileDebug.isEnabled(5))
            setOutputFileDebug.log(5, "value = " + value);
        // Stores the caller's list as given, with no copy or check, so later changes by the caller
        // show here.
        this.outputFiles = value;
        setOutputFileDebug.exit();
    }

    public FileDefList getFdODIndex() {
        getFdODIndexDebug.entry();

        FileDefList value = this.fdODIndexes;

        getFdODIndexDebug.exit(value);
        return value;
    }

    public void setFdODIndex(FileDefList value) throws ParmException {
        setFdODIndexDebug.entry();
        if (setFdODIndexDebug.isEnabled(5))
            setFdODIndexDebug.log(5, "value = " + value);
        this.fdODIndexes = value;
        setFdODIndexDebug.exit();
    }

    public boolean getIncludeLocations() {
        getIncludeLocationsDebug.entry();

        boolean value = this.includeLocations;

        getIncludeLocationsDebug.exit(value);
        return value;
    }

    public void setIncludeLocations(boolean value) throws ParmException {
        setIncludeLocationsDebug.entry();
        if (setIncludeLocationsDebug.isEnabled(5))
            setIncludeLocationsDebug.log(5, "value = " + value);
        this.includeLocations = value;
        setIncludeLocationsDebug.exit();
    }

    private void parseIncludeLocations(String text) throws ParmException {
        parseIncludeLocationsDebug.entry();

        try {
            // BooleanParser reports unreadable text with NumberFormatException, which is turned
            // into a ParmException naming IncludeLocations and the rejected text.
            this.setIncludeLocations( BooleanParser.parseBoolean(text) );
        }
        catch(NumberFormatException nfe) {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "IncludeLocations", text ) );
        }

        parseIncludeLocationsDebug.exit();
    }

    private boolean isExcludingLocations() {
        // The writing and default checks test this inverse: false here means the flag is true.
        return !includeLocations;
    }

    // Our interface methods...

    public Object getParmByName(String whichParm) {
        Object ansValue = null;

        // Only the flag has a text value here, e.g. "INCLUDELOCATIONS" gives "false" on a fresh
        // handler; the lists come through getParmObjectByName and other names fall to the
        // superclass.
        if (whichParm.equalsIgnoreCase("includeLocations"))
            ansValue = includeLocations+"";

        if (ansValue == null)
            ansValue = super.getParmByName(whichParm);

        return ansValue;
    }
    
    public IParmInfo getParmInfo() {
        // Returns the one shared static instance, so every handler reports the same metadata.
        return XftWriterParmBase.parmInfo;        
    }

    public PropertyInfo getParmInfoByName(String whichParm)  {
        PropertyInfo whichPropertyInfo = null;

        if (whichParm.equalsIgnoreCase("outputFile")) {
            whichPropertyInfo = outputFileProperty;
        }
        else if (whichParm.equalsIgnoreCase("fdODIndex")) {
            whichPropertyInfo = fdODIndexProperty;
        }
        else if (whichParm.equalsIgnoreCase("includeLocations")) {
            whichPropertyInfo = includeLocationsProperty;
        }

        // Any name not matched above, including null results, is looked up by the superclass.
        if (whichPropertyInfo == null) {
            whichPropertyInfo = super.getParmInfoByName(whichParm);
        }

        return whichPropertyInfo;
    }

    public boolean isStandardStyle() {
        return true;
    }

    public ParmHandler getParmObjectByName(String whichParmSet) {
        Object ansValue = null;
        
        if (whichParmSet.equalsIgnoreCase("outputFile"))
            ansValue = this.outputFiles;
        else if (whichParmSet.equalsIgnoreCase("fdODIndex"))
            ansValue = this.fdODIndexes;
            
        // A list name whose field is null also falls through to the superclass, since only null is
        // tested here.
        if (ansValue == null)
            ansValue = super.getParmObjectByName(whichParmSet);

        // The cast means whatever the superclass returns must be a ParmHandler or null.
        return (ParmHandler)ansValue;
    }

    public void applyParmObjectByName(String whichParmSet, ParmHandler parmSet) throws ParmException {
        // The cast throws ClassCastException if a handler other than a FileDefList is passed for
        // either list name.
        if (whichParmSet.equalsIgnoreCase("outputFile"))
            this.setOutputFile( (FileDefList)parmSet );
        else if (whichParmSet.equalsIgnoreCase("fdODIndex"))
            this.setFdODIndex( (FileDefList)parmSet );
        else
            super.applyParmObjectByName(whichParmSet, parmSet);
    }

    public String getParmDefaultNode() {
        // Used by toWriter as the element name when none is given.
        return "XftWriter";
    }
}
