/*
 * Holds the PDF parser's job settings and exposes them through the name-based ParmHandler
 * interface: a start and stop page, input and CMAP file-definition lists, and nested decryption
 * and tuning handlers. Text values arrive through setParmByName, which parses and range-checks the
 * two page numbers and passes every other name to the superclass. Nested objects are read and
 * replaced through getParmObjectByName and applyParmObjectByName. Writing runs toWriter, then
 * writePrimatives, then writeObjects, and skips values still at their defaults unless the writer
 * asks for them. isDefault, equals, toReportString and clone each walk the same six fields before
 * deferring to the superclass.
 */
package com.selverix.d2e.transform.component.pdf.parser.parm;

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
import com.selverix.d2e.transform.common.parm.TuningParmHandler;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public  abstract class PdfParserParmHandler extends ParmHandler
{
    // ParmInfo for each attribute of a PdfParserParmHandler
    static final PropertyInfo startPageInfo = PropertyInfo.newInt("StartPage", 0, "1", "Sets the first page to process.");
    /**
     * The default text "0" agrees with isStopPageDefault and with setStopPage's minimum of 0, just
     * as StartPage's default "1" agrees with setStartPage's minimum of 1.
     */
    static final PropertyInfo stopPageInfo = PropertyInfo.newInt("StopPage", 0, "0", "Sets the last page to process. (Use 0 for end of file.)");
    
    /**
     * The input and CMAP file definitions each get their own FiledefInfo, built with identical
     * arguments and passed to the matching PropertyInfo below.
     */
    static final FiledefInfo fdInputFiledefInfo = new FiledefInfo(
        ModeEnum.READ_WRITE,
        ResourceSubEnum.ALLOW,
        false,
        "",
        null);
    
    static final PropertyInfo fdInputInfo = PropertyInfo.newFileDef(
        "FdInput", 0, "Sets the path and name of the input file to be parsed.  See \"Setting File Paths\" in the online help.",
        fdInputFiledefInfo);

    static final FiledefInfo fdCmapFiledefInfo = new FiledefInfo(
        ModeEnum.READ_WRITE,
        ResourceSubEnum.ALLOW,
        false,
        "",
        null);

    static final PropertyInfo fdCmapInfo = PropertyInfo.newFileDef(
        "FdCmap", 0, "Sets the path that specifies where the CMAP files are located.",
        fdCmapFiledefInfo);

    /**
     * The nested handler type is given as a fully qualified class name in text, so this string
     * must be kept in step with that class if it is renamed or moved.
     */
    static final PropertyInfo decryptionOptionsInfo = PropertyInfo.newObject(
        "DecryptionOptions", 0, "com.selverix.d2e.transform.component.pdf.parser.parm.PdfDecryptionOptionsParmHandler", "Options to control how the input PDF is decrypted");

    /**
     * Like decryptionOptionsInfo, this names by string the handler class that backs the tuning
     * field.
     */
    static final PropertyInfo tuningInfo = PropertyInfo.newObject(
        "Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler", "Sets tuning parameters for the parser."); 
    
    // DebugContexts for each method
    private static final DebugContext
        initDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.init"),
        setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setParmByName"),
        writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.writeXml"),
        toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.toString"),
        cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.clone"),
        getStartPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getStartPage"),
        setStartPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setStartPage"),
        parseStartPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.parseStartPage"),
        getStopPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getStopPage"),
        setStopPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setStopPage"),
        parseStopPageDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.parseStopPage"),
        getFdInputDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getFdInput"),
        setFdInputDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setFdInput"),
        getFdCmapDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getFdCmap"),
        setFdCmapDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setFdCmap"),
        getDecryptionOptionsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getDecryptionOptions"),
        setDecryptionOptionsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setDecryptionOptions"),
        getTuningDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.getTuning"),
        setTuningDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.parser.parm.PdfParserParmHandler.setTuning");
        
    /**
     * The default writing tip for this class:
     * each attribute on its own line.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    

    /**
     * The <i>properties</i> of this class:
     */
    protected int startPage;
    /**
     * A value of 0 means process to the end of the file, as stopPageInfo describes; setStopPage
     * rejects only negatives.
     */
    protected int stopPage;
    /**
     * Both lists are dereferenced without null checks by isDefault, writeObjects, toReportString,
     * equals and clone, so they must be non-null whenever those run.
     */
    protected FileDefList fdInput;
    protected FileDefList fdCmap;
    /**
     * Both nested handlers are created eagerly with defaults; a setter may replace either with
     * null, which writeObjects, isDefault, toReportString and clone treat as absent.
     */
    protected PdfDecryptionOptionsParmHandler decryptionOptions = new PdfDecryptionOptionsParmHandler();
    protected DefaultingTuningParmHandler tuning = new DefaultingTuningParmHandler();
    
    /**
     * One static description serves every handler instance and is what getParmInfo returns.
     */
    public static final PdfParserParmInfo parmInfo = new PdfParserParmInfo();

    /**
     * Create a new handler and initialize to default values.
     */
    public PdfParserParmHandler()
    {
        // The nested handlers already exist here, because field initializers run before the
        // constructor body, so init resets them rather than skipping them.
        init();
    }
    
    /**
     * Initialize to default values.
     */
    @Override
    public void init()
    {
        DebugContext dc = initDebug;
        dc.entry();

        super.init();
        this.startPage = 1;
        this.stopPage = 0;
        // Fresh lists replace the old ones instead of clearing them, so a list object handed out
        // earlier is not modified by init.
        this.fdInput = new FileDefList("FdInput");
        this.fdCmap = new FileDefList("FdCmap");
        // The nested handlers are reset in place, not recreated. The null checks cover a field set
        // to null by a setter, or init running from a superclass constructor before this class's
        // field initializers have run.
        if (this.decryptionOptions != null)
            decryptionOptions.init();
        if (this.tuning != null)
            tuning.init();
        
        dc.exit();
    }

    /**
     * Sets a property on the PdfParserParmHandler.
     * @param name
     * @param value
     * @throws ParmException
     */
    @Override
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = setParmByNameDebug;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively, so "startpage" also reaches parseStartPage; every name
        // other than the two page numbers, including the file lists and nested objects, goes to
        // the superclass.
        if (name.equalsIgnoreCase("StartPage"))
        {
            parseStartPage(value);
        }
        else 
        if (name.equalsIgnoreCase("StopPage"))
        {
            parseStopPage(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * Writes this handler to the given writer.
     * @param xmlWriter
     * @throws IOException
     */
    public void toWriter(IParmObjectWriter xmlWriter, boolean showClassName, String nodeName)
        throws IOException
    {
        String node;
        // A null or empty node name falls back to getParmDefaultNode, so a top-level write
        // produces a PdfParser element.
        if (nodeName != null && nodeName.length() != 0)
            node = nodeName;
        else
            node = getParmDefaultNode();
        // Tips are set before the start element so this element gets one attribute per line;
        // writeObjects restores them after each nested write.
        xmlWriter.setWritingTips(writingTips);
        // With showClassName, the element also records the runtime class name, for example the
        // full name of PdfParserParm when called on that subclass.
        if (showClassName)
            xmlWriter.startElement(node, getClass().getName());
        else
            xmlWriter.startElement(node);
        // Page numbers go out as attributes, so they are written before any nested object
        // elements.
        writePrimatives(xmlWriter);
        writeObjects(xmlWriter);
        xmlWriter.endElement(node);
    }
    
    @Override
    protected void writePrimatives(IParmObjectWriter xmlWriter) throws IOException 
    {
        // Each page number is written only when the writer asks for defaults or the value differs
        // from its default. For example, startPage 1 and stopPage 5 without defaults produce just
        // stopPage="5".
        boolean wantDefaults = xmlWriter.wantsDefaults();
        
        if (wantDefaults || !isStartPageDefault())
            xmlWriter.writePrimativeAsAttribute("startPage", Integer.toString(getStartPage()));
        if (wantDefaults || !isStopPageDefault())
            xmlWriter.writePrimativeAsAttribute("stopPage", Integer.toString(getStopPage()));
        super.writePrimatives(xmlWriter);
    }

    @Override
    protected void writeObjects(IParmObjectWriter xmlWriter) throws IOException 
    {
        // Nested objects use the writer's separate wantsDefaultObjects flag rather than
        // wantsDefaults, so default attributes and default child objects can be included or left
        // out independently.
        boolean wantDefaults = xmlWriter.wantsDefaultObjects();
        
        if (wantDefaults || !getFdInput().isDefault())
        {
            // The file lists write through their own toWriter without a class name, while
            // decryption and tuning go through writeObject.
            getFdInput().toWriter(xmlWriter, false, "fdInput");
            // The nested write may change the shared writer's tips, as this class's own toWriter
            // does, so this handler's setting is restored before the next item.
            xmlWriter.setWritingTips(writingTips);
        }
        if (wantDefaults || !getFdCmap().isDefault())
        {
            getFdCmap().toWriter(xmlWriter, false, "fdCmap");
            xmlWriter.setWritingTips(writingTips);
        }
        // A null nested handler is skipped entirely and leaves no element.
        if (decryptionOptions != null && (wantDefaults || !getDecryptionOptions().isDefault()))
        {
            writeObject(xmlWriter, getDecryptionOptions(), false, "decryptionOptions");
            xmlWriter.setWritingTips(writingTips);
        }
        if (tuning != null && (wantDefaults || !getTuning().isDefault()))
        {
            writeObject(xmlWriter, getTuning(), false, "tuning");
            xmlWriter.setWritingTips(writingTips);
        }
        super.writeObjects(xmlWriter);
    }

    /**
     * Whether this PdfParserParmHandler is defaulted, that is,
     * all its fields are set to their default values.
     */
    public boolean isDefault()
    {
        // Returns false at the first non-default field. A null decryption or tuning handler counts
        // as default, and the superclass decides only after all six fields pass.
        if (isStartPageDefault() != true)
            return false;
        if (isStopPageDefault() != true)
            return false;
        if (getFdInput().isDefault() != true)
            return false;
        if (getFdCmap().isDefault() != true)
            return false;
        if (decryptionOptions != null && getDecryptionOptions().isDefault() != true)
            return false;
        if (tuning != null && getTuning().isDefault() != true)
            return false;
        return super.isDefault();
    }

    /**
     * Compares this PdfParserParmHandler with another object to see if they are equal.
     * @param obj
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        else if (!(obj instanceof PdfParserParmHandler))
        {
            return false;
        }

        PdfParserParmHandler other = (PdfParserParmHandler) obj;
        // Fields are compared in a fixed order and the first difference returns false; nested
        // objects use their own equals through casts to their handler types.
        if (this.startPage != other.startPage)
            return false;
        if (this.stopPage != other.stopPage)
            return false;
        if (((FileDefListParmHandler)(this.fdInput)).equals(other.fdInput) != true)
            return false;
        if (((FileDefListParmHandler)(this.fdCmap)).equals(other.fdCmap) != true)
            return false;
        if (((DecryptionOptionsParmHandler)(this.decryptionOptions)).equals(other.decryptionOptions) != true)
            return false;
        if (((TuningParmHandler)(this.tuning)).equals(other.tuning) != true)
            return false;
        return super.equals(obj);
    }

    public String toReportString(int indent)
    {
        // Builds into a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends the properties in this PdfParserParmHandler to a StringBuffer as a String.
     * @param indent
     * @param buffer
     * @return
     */
    public StringBuffer toReportString(int indent, StringBuffer buffer)
    {
        DebugContext dc = toStringDebug;
        dc.entry();

        // Each field line starts with the caller's indentation, and nested reports are written at
        // indent+4; with indent 2, for example, the FdInput entries are filled for 6.
        fillWithIndentation(buffer, indent);
        buffer.append("StartPage").append(" = ").append(getStartPage()).append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buffer, indent);
        buffer.append("StopPage").append(" = ").append(getStopPage()).append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdInput").append("...").append(ParmHandler.LINE_SEPARATOR);
        getFdInput().toReportString(indent+4, buffer);
        buffer.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        buffer.append("FdCmap").append("...").append(ParmHandler.LINE_SEPARATOR);
        getFdCmap().toReportString(indent+4, buffer);
        buffer.append(ParmHandler.LINE_SEPARATOR);

        fillWithIndentation(buffer, indent);
        // A null handler prints "DecryptionOptions = null" on one line instead of a nested block;
        // tuning is handled the same way below.
        if (decryptionOptions != null)
        {
            buffer.append("DecryptionOptions").append("...").append(ParmHandler.LINE_SEPARATOR);
            getDecryptionOptions().toReportString(indent+4, buffer);
        }
        else
            buffer.append("DecryptionOptions = null");
        buffer.append(ParmHandler.LINE_SEPARATOR);
        fillWithIndentation(buffer, indent);
        if (tuning != null)
        {
            buffer.append("Tuning").append("...").append(ParmHandler.LINE_SEPARATOR);
            getTuning().toReportString(indent+4, buffer);
        }
        else
            buffer.append("Tuning = null");
        // Superclass properties are appended after the tuning entry, at the same indent.
        super.toReportString(indent, buffer);
        dc.exit();
        return buffer;
    }

    /**
     * Clones this PdfParserParmHandler.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = cloneDebug;
        dc.entry();

        // super.clone supplies the copy, including startPage and stopPage. The four object fields
        // are then pointed at the results of their own clone calls instead of this handler's
        // objects.
        PdfParserParmHandler clone = (PdfParserParmHandler) super.clone();
        clone.fdInput = (FileDefList) ((FileDefListParmHandler)(this.fdInput)).clone();
        clone.fdCmap = (FileDefList) ((FileDefListParmHandler)(this.fdCmap)).clone();
        // A null nested handler is not cloned, so the copy keeps whatever value super.clone gave
        // that field.
        if (decryptionOptions != null)
            clone.decryptionOptions = (PdfDecryptionOptionsParmHandler) ((DecryptionOptionsParmHandler)(this.decryptionOptions)).clone(); 
        if (tuning != null)
            clone.tuning = (DefaultingTuningParmHandler) ((TuningParmHandler)(this.tuning)).clone(); 
        dc.exit();
        return clone;
    }

    /**
     * Gets the startPage value.
     * @return
     */
    public int getStartPage()
    {
        // Like the other getters, this reads into a local so the value can be logged on exit
        // before it is returned.
        DebugContext dc = getStartPageDebug;
        dc.entry();
        int value = startPage;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the startPage value.
     * @param value
     * @throws ParmException
     */
    public void setStartPage(int value) throws ParmException
    {
        DebugContext dc = setStartPageDebug;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // Pages are numbered from 1, so 0 or a negative value raises INVALID_MIN naming StartPage
        // with minimum 1, and the field keeps its old value.
        if (value < 1)
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_MIN, "StartPage", new Integer(value), new Integer(1)));

        startPage = value;

        dc.exit();
    }

    /**
     * Parses the startPage value.
     * @param value
     * @throws ParmException
     */
    private void parseStartPage(String value) throws ParmException
    {
        DebugContext dc = parseStartPageDebug;
        dc.entry();

        try
        {
            // Parsed text such as "7" becomes 7 and then goes through setStartPage's range check.
            // Text the parser rejects with NumberFormatException is reported as INVALID_INT
            // carrying the original text, while a ParmException from setStartPage passes straight
            // through.
            setStartPage(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT, "StartPage", value));
        }

        dc.exit();
    }

    /**
     * Returns whether the startPage value is the default.
     * @return
     */
    private boolean isStartPageDefault()
    {
        // Matches the default set in init and declared in startPageInfo.
        return startPage == 1;
    }

    /**
     * Gets the stopPage value.
     * @return
     */
    public int getStopPage()
    {
        DebugContext dc = getStopPageDebug;
        dc.entry();
        int value = stopPage;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the stopPage value.
     * @param value
     * @throws ParmException
     */
    public void setStopPage(int value) throws ParmException
    {
        DebugContext dc = setStopPageDebug;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // 0 is accepted because it stands for end of file; -1, for example, raises INVALID_MIN
        // with minimum 0.
        if (value < 0)
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_MIN, "StopPage", new Integer(value), new Integer(0)));

        stopPage = value;

        dc.exit();
    }

    /**
     * Parses the stopPage value.
     * @param value
     * @throws ParmException
     */
    private void parseStopPage(String value) throws ParmException
    {
        DebugContext dc = parseStopPageDebug;
        dc.entry();

        try
        {
            // Handled the same way as parseStartPage: a NumberFormatException becomes INVALID_INT
            // for StopPage, and range errors from setStopPage pass through.
            setStopPage(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT, "StopPage", value));
        }

        dc.exit();
    }

    /**
     * Returns whether the stopPage value is the default.
     * @return
     */
    private boolean isStopPageDefault()
    {
        return stopPage == 0;
    }

    /**
     * Returns the FdInput.
     */
    public FileDefList getFdInput()
    {
        DebugContext dc = getFdInputDebug;
        dc.entry();
        FileDefList value = fdInput;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the FdInput.
     */
    public void setFdInput(FileDefList value) throws ParmException
    {
        DebugContext dc = setFdInputDebug;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through this handler.
        fdInput = value;

        dc.exit();
    }

    /**
     * Returns the FdCmap.
     */
    public FileDefList getFdCmap()
    {
        DebugContext dc = getFdCmapDebug;
        dc.entry();
        FileDefList value = fdCmap;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the FdCmap.
     */
    public void setFdCmap(FileDefList value) throws ParmException
    {
        DebugContext dc = setFdCmapDebug;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        fdCmap = value;

        dc.exit();
    }

    /**
     * Returns the DecryptionOptions.
     */
    public PdfDecryptionOptionsParmHandler getDecryptionOptions()
    {
        DebugContext dc = getDecryptionOptionsDebug;
        dc.entry();
        PdfDecryptionOptionsParmHandler value = decryptionOptions;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the DecryptionOptions.
     */
    public void setDecryptionOptions(PdfDecryptionOptionsParmHandler value)
    {
        DebugContext dc = setDecryptionOptionsDebug;
        dc.entry();
        // Null is accepted and makes writing, reports, default checks and cloning treat decryption
        // options as absent; setTuning below behaves the same for tuning.
        decryptionOptions = value;
        dc.exit(value);
    }

    /**
     * Returns the Tuning.
     */
    public DefaultingTuningParmHandler getTuning()
    {
        DebugContext dc = getTuningDebug;
        dc.entry();
        DefaultingTuningParmHandler value = tuning;
        dc.exit(value);
        return value;
    }

    /**
     * Sets the Tuning.
     */
    public void setTuning(DefaultingTuningParmHandler value)
    {
        DebugContext dc = setTuningDebug;
        dc.entry();
        tuning = value;
        dc.exit(value);
    }

    @Override
    /**
     * Returns the value of the field associated with @param name
     */
    public Object getParmByName(String name)
    {
        // Page numbers come back as decimal strings, so stopPage 5 gives "5", while nested
        // handlers are returned as objects. fdInput and fdCmap are not matched here and go to the
        // superclass, as does any unmatched name or a null nested handler.
        Object o = null;
        if (name.equalsIgnoreCase("startPage"))
        {
            o = new String(this.startPage + "");
        }
        else
        if (name.equalsIgnoreCase("stopPage"))
        {
            o = new String(this.stopPage + "");
        }
        else
        if (name.equalsIgnoreCase("decryptionOptions"))
        {
            o = this.decryptionOptions;
        }
        else
        if (name.equalsIgnoreCase("tuning"))
        {
            o = this.tuning;
        }
        if (o == null)
        {
            return super.getParmByName(name);
        }

        return o;
    }

    @Override
    /**
     * Return the information for all the arguments associate with a Pdf_Parser job.
     */
    public IParmInfo getParmInfo()
    {
        // Returns the shared static description rather than a per-instance one.
        return parmInfo;
    }

    @Override
    /**
     * Return the information for the argument requested by @param name associated with a Pdf_Parser job.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        // A case-insensitive lookup of the static descriptions for all six fields; unknown names
        // go to the superclass.
        PropertyInfo o = null;
        if (name.equalsIgnoreCase("startPage"))
        {
            o = startPageInfo;
        }
        else
        if (name.equalsIgnoreCase("stopPage"))
        {
            o = stopPageInfo;
        }
        else
        if (name.equalsIgnoreCase("fdInput"))
        {
            o = fdInputInfo;
        }
        else
        if (name.equalsIgnoreCase("fdCmap"))
        {
            o = fdCmapInfo;
        }
        else
        if (name.equalsIgnoreCase("decryptionOptions"))
        {
            o = decryptionOptionsInfo;
        }
        else
        if (name.equalsIgnoreCase("tuning"))
        {
            o = tuningInfo;
        }
        if (o == null)
        {
            return super.getParmInfoByName(name);
        }
        
        return o;
    }

    /**
     * PdfParser always uses the standard style.
     */
    public boolean isStandardStyle()
    {
    	return true;
    }
    
    
    @Override
    public ParmHandler getParmObjectByName(String name)
    {
        // Only the four object-valued fields are found here; page numbers, unknown names and null
        // handlers go to the superclass. The result is cast to ParmHandler, so each stored object
        // must be one.
        Object o = null;
        if (name.equalsIgnoreCase("fdInput"))
        {
            o = fdInput;
        }
        else
        if (name.equalsIgnoreCase("fdCmap"))
        {
            o = fdCmap;
        }
        else
        if (name.equalsIgnoreCase("decryptionOptions"))
        {
            o = decryptionOptions;
        }
        else
        if (name.equalsIgnoreCase("tuning"))
        {
            o = tuning;
        }
        if (o == null)
        {
            o = super.getParmObjectByName(name);
        }
        return (ParmHandler)o;
    }

    @Override
    public void applyParmObjectByName(String name, ParmHandler obj)
        throws ParmException
    {
        if (name.equalsIgnoreCase("fdInput"))
        {
            // The cast through Object compiles whatever the static relation between ParmHandler
            // and FileDefList. Here and in the branches below, an object of the wrong type fails
            // at run time with ClassCastException before any field changes.
            setFdInput((FileDefList) (Object) obj);
        }
        else
        if (name.equalsIgnoreCase("fdCmap"))
        {
            setFdCmap((FileDefList) (Object) obj);
        }
        else
        if (name.equalsIgnoreCase("decryptionOptions"))
        {
            setDecryptionOptions((PdfDecryptionOptionsParmHandler) obj);
        }
        else
        if (name.equalsIgnoreCase("tuning"))
        {
            setTuning((DefaultingTuningParmHandler) obj);
        }
        else
            super.applyParmObjectByName(name, obj);
    }

    @Override
    public String getParmDefaultNode()
    {
    	// The element name toWriter uses when it is given no node name.
    	return "PdfParser";	
    	
    }
}
