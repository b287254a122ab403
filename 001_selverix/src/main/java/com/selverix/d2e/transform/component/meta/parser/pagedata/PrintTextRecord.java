package com.selverix.d2e.transform.component.meta.parser.pagedata;

import com.selverix.d2e.transform.common.fontmap.ColorName;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.xif.Comment;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.font.AbstractFont;
import com.selverix.d2e.transform.component.meta.common.BaseInlineRecord;
import com.selverix.d2e.transform.component.meta.common.color.ColorSpec;
import com.selverix.d2e.transform.component.meta.common.color.MetaColorHandler;
import com.selverix.d2e.transform.component.meta.common.font.GlyphRange;
import com.selverix.d2e.transform.component.meta.common.font.MetaXifFont;
import com.selverix.d2e.transform.component.meta.common.font.PageOrientation;
import com.selverix.d2e.transform.component.meta.common.frm.FormFontInkLogoList;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.CmeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.RangeStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FieldSpec;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontEntry;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueString;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Range;
import com.selverix.d2e.transform.component.meta.parser.PdeFontList;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.DjdeRecordsParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.LineDataMethodParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.ByteArrayRange;
import com.selverix.d2e.util.ModifiableInt;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.d2e.util.translate.Translate;
import com.selverix.d2e.util.translate.Translate.Trantab;

import java.awt.Point;
import java.util.ArrayList;

/**
 * A <code>PrintTextRecord</code> prints metacode text records to an analytic representation.
 */
public class PrintTextRecord extends BaseInlineRecord
{
    private static final DebugContext debugLog = Debug.getDC(PrintTextRecord.class, "PrintLineRecord");
    private static final DebugContext printXifTextLog = Debug.getDC (debugLog, "printXifText");
    private static final DebugContext processTextLog = Debug.getDC (debugLog, "processText");
    private static final DebugContext printTextLog = Debug.getDC (debugLog, "printText");
    private static final DebugContext activeFontLog = Debug.getDC (debugLog, "getActiveFont");
    private static final DebugContext activeInkLog = Debug.getDC (debugLog, "getActiveInk");
    private static final DebugContext fontIndexLog = Debug.getDC (debugLog, "verifyFontIndexValue");
    private static final DebugContext cmeEntryLog = Debug.getDC(debugLog, "getCmeEntryForPosition");
    private static final DebugContext initialFontIndexLog = Debug.getDC(debugLog, "calculateInitialFontIndexFromRecord");
    private static final DebugContext printableRegionLog = Debug.getDC(debugLog, "determinePrintableRegion");

    /** Flags passed on when the font is looked up. */
    private int printFlags;

    /** The X,Y position where the textstring should be placed. */
    private java.awt.Point position = new java.awt.Point();

    /** Font list used to resolve the font index. */
    private PdeFontList fontList;

    /** Font, ink and logo entries of the page. */
    private FormFontInkLogoList pageEntries = null;
    
    /** List of fonts/inks for this record */
    private ArrayList fontInkList = null;

    /**  Static index of the font to activate. */
    private Range fontIndexSource = null;

    /**  Dynamic index of the font to be activated. */
    private int fontIndex = -1;

    /** Invoke initial font index resolution only once. */
    private boolean fontIndexResolved = false;

    /** Invoke initial ink index resolution only once. */
    private boolean inkIndexResolved = false;

    /**  Color Spec for this drawing operation */
    private ColorSpec colorState;

    /** Static index of the ink color to use. */
    private Range inkIndexSource;

    /** Dynamic index of the ink color. */
    private int inkIndex;

    /**  Description of the text field. */
    private FieldSpec fieldSpec;

    /**  Translation table that must be used to decode the characters. */
    private Trantab translateTable;

    /**  Indicates that the line of text is translated while parsing. */
    private boolean translating = false;

    /**  Sequence of the line of text on the page. */
    private int sequence;

    /**  Reference to the choice statement. */
    private CmeStatement choiceStatement;

    private boolean keepTrailing;

    private int dataOffset;
    private int dataLength;

    private boolean skipped = false;
    private boolean ended = false;

    // parser controls
    private CommentParmHandler parmSet;

    private String trailingText = null;

    private boolean hasFlag = false;
    
    private RangeStatement spanRange;
    
    private int startOffset;
    
    private int lineStart;
    
    PageRecord listener;
  

    /**
     * Creates a new <code>PrintTextRecord</code> instance and initializes its state.
     *
     * @param   recordName The name of the structured field.
     * @param   offset     Byte that identifies the location in the file of
     *                     the beginning of the structured field.
     * @param   sequence   Sequence of the record within the page.
     * @param   data       The bytes of binary data from the record.
     * @param   parserResource
     * @param   colorHandler
     * @param   printer
     */
    public PrintTextRecord(String recordName,
                           long offset,
                           byte[] data,
                           Trantab translateTable,
                           int sequence,
                           FieldSpec fieldSpec,
                           Range fontIndexSource,
                           Range inkIndexSource,
                           PdeFontList fontList,
                           ColorSpec colorState,
                           ArrayList fontInkList,
                           MetaResourceHandler parserResource,
                           MetaColorHandler colorHandler,
                           MfctFontManager printer,
                           boolean keepTrailing,
                           CommentParmHandler parmSet,
                           boolean hasFlag,
                           int startOffset,
                           int lineStart,
                           RangeStatement spanRange)
    {
        super(offset, recordName, parserResource, colorHandler, printer);

        if (debugLog.isEnabled(9))
        {
        }
        this.data = data;
        this.sequence = sequence;
        this.fontIndexSource = fontIndexSource;
        this.inkIndexSource = inkIndexSource;
        this.fieldSpec = fieldSpec;
        this.translateTable = translateTable;
        this.fontList = fontList;
        this.colorState = colorState;
        this.fontInkList = fontInkList;
        this.keepTrailing = keepTrailing;
        this.parmSet = parmSet;
        this.hasFlag = hasFlag;
        this.spanRange = spanRange;
        this.startOffset = startOffset;
        this.lineStart = lineStart;
        
        computeOffsets();
    }


    /**
     * Prints a text record to the analytic representation.
     *
     * @param   page
     * @param   position The absolute page position to start printing.
     * @param   printDirection
     * @param   printer
     */
    public void printRecord(XifPage page,
                            java.awt.Point position,
                            JslKeyword printDirection,
                            MfctFontManager printer,
                            java.awt.Point metaOrigin)
    {
        printTextLog.entry();
    
        super.metaOrigin = metaOrigin;
    
        if (printTextLog.isEnabled(15))
        {
            dumpRecord();
        }
    
        // Dump the font list for this record.
        if (printTextLog.isEnabled(9))
        {
            printTextLog.log(9, "Font list for this record is: " + fontList.toString());
            
            if (fontInkList != null) 
                printTextLog.log(9, "Font/ink list for this record is: " + fontInkList.toString());
            
            if(colorState != null) 
                printTextLog.log(9, "Color state for this record is: " + colorState.toString());
        }
    
        super.xifPage = page;
        super.printer = printer;
        // A null print direction is treated as portrait; any keyword other than PORTRAIT selects
        // the sideways path.
        super.portrait = (printDirection == null || printDirection == JslKeyword.PORTRAIT) ? true : false;
        super.currentPosition = new java.awt.Point(position);
        if (printTextLog.isEnabled(5))
        {
            printTextLog.log(5, "Print position is (x, y) -> (" + super.currentPosition.x + ", " + super.currentPosition.y + ")");
        }
    
        // Only logged: processing continues, and the translate and loop below run with the
        // out-of-range offset.
        if (dataOffset > super.data.length)
        {
            printTextLog.log(1, "Offset is outside the record, can't print this record!");
        }
    
        if (printTextLog.isEnabled(5))
        {
            printTextLog.log(5, "Printable data offset=" + dataOffset + ", length=" + dataLength + ", total record size=" + super.data.length);
        }    
        super.dataIndex = dataOffset;    // index from the origin of this field/record
        // dataEnd is inclusive, so a zero length gives dataEnd one below dataIndex and the loop
        // below never runs.
        super.dataEnd = super.dataIndex + dataLength - 1;
    
        // Translate the printable bytes with the translation table.
        if (translateTable != null)
        {
            if (printTextLog.isEnabled(5))
            {
                printTextLog.log(5, "Translating bytes using translation table " + translateTable.getName());
            }
            // Translation rewrites the record bytes in place, so later reads of super.data,
            // including trailing comments, see translated bytes.
            Translate.bytes(translateTable, super.data, dataOffset, dataLength);
        }

        // unless trailing blanks are kept, blank the byte at the line start
        // before processing the text
        //
        if ((keepTrailing == false) && (super.data.length > 0))
            super.data[lineStart] = 0x20;
        
        super.positionFromMeta = false;
    
        // Each pass either consumes a metacode byte, a forms-X run or a run of plain text, so
        // dataIndex always advances until dataEnd or endRecord stops it.
        while (super.dataIndex <= super.dataEnd && !super.endOfRecord)
        {
            byte nextByte = super.data[super.dataIndex];
            if (isMetacodeByte(nextByte))
            {
                super.dataIndex++;
                dispatchMetacode(nextByte);
            }
            else if (isFormsXMode())
            {
                processFormsXData();
                noSpacing = false;
            }
            else
            {
                printXifText(page, super.portrait);
                noSpacing = false;
            }
        }
        
        // add any meta comment that we found to the page.
        if (trailingText != null)
        {
            page.addComment( new Comment(trailingText, false, Comment.METACODE_POST_0X01_COMMENTS) );
        }
    }    


    // calculates the offsets, based on the available data
    // and the field overrides.
    //
    private void computeOffsets()
    {
        // The field spec gives offset and length; the length is clamped so the field never runs
        // past the record end.
        dataOffset = fieldSpec.getFirst().getValue();
        dataLength = fieldSpec.getSecondOrDefault(keepTrailing).getValue();
        if ((dataOffset + dataLength) > super.data.length)
            dataLength = super.data.length - dataOffset;

        // get the space character of the data encoding
        int spaceChar = 0x40;
        // Translated data keeps the EBCDIC blank 0x40; untranslated data uses the ASCII blank
        // 0x20. Any other table also falls back to 0x40.
        if (translateTable == Translate.META_E2A)
        {
            spaceChar = 0x40;
        }
        else if (translateTable == null)
        {
            spaceChar = 0x20;
        }
        
        // determine the space characters that can be trimmed if needed.
        int trimCount = 0;
        // Counts blanks at the very end of the whole record, not just the field; trimCount equal
        // to data.length means the record is all blanks.
        int dim = super.data.length - 1;
        while ((dim >= 0) && (super.data[dim] == spaceChar))
        {
            ++trimCount;
            --dim;
        }
        int dataEnd = super.data.length - trimCount;
        
        // determine trim attributes for the record
        int dataEndIndex = dataOffset + dataLength - 1;
        // When non-blank bytes lie beyond the field, only the field's own trailing blanks are
        // trimmed, stopping at the first non-blank byte.
        if (dataEnd > dataEndIndex)
        {
            // scan back from the end of this field
            // determining how many bytes of space
            // can be trimmed
            int goBack = dataEndIndex;
            int notasSpace = 0;
            while ((goBack >= dataOffset) && (notasSpace == 0))
            {
                if (super.data[goBack] == spaceChar)
                {
                    --dataLength;
                    --goBack;
                }
                else
                {
                    ++notasSpace;
                }
            }
        }
        else
        {
            // didn't need to scan back, just
            // set the proper length.
            dataLength = dataLength - ((dataOffset+dataLength) - dataEnd);
        }

        // if got no text left then get rid of it.
        dataLength = (dataLength < 0) ? 0 : dataLength;
        
        // if the text doesn't keep trailing blanks
        // and the text has no characters then it should be
        // ended.
        //
        if ((keepTrailing == false) && (dataLength == 0))
            ended = true;
        
        // if this text keeps trailing blanks:
        // a record made only of spaces whose start offset is the
        // space character is skipped, otherwise an empty text is ended.
        if (keepTrailing)
        {
            // startOffset is compared against the blank byte value itself, not against a position.
            if ((trimCount == super.data.length) && (startOffset == spaceChar))
            {
                // this should be skipped, its not going to print
                // anything of value.
                //
                skipped = true;
            }
            else if (dataLength == 0)
            {
                // puts this thing into the 'end' state
                //
                ended = true;
            }
        }
        
        // a flagged record prints nothing.
        if (hasFlag)
        {
            // Zero length also makes isInPrintRange false for every index.
            skipped = true;
            dataLength = 0;
        }
    }

    
    /*
     * verify that this index is in the right range.
     */
    private boolean isInPrintRange(int index)
    {
        boolean val = false;
        // Half-open range: dataOffset is included, dataOffset + dataLength is not.
        if ((index >= dataOffset) && (index < (dataOffset + dataLength)))
            val = true;
        return val;
    }
    
    
    /**
     * Prints an xif TEXT command at the specified position into the XifPage.
     *
     * @param   page     XifPage to add the text to.
     * @param   portrait 
     */
    private void printXifText(XifPage page, boolean portrait)
    {
        processTextLog.entry();
    
        int start = super.dataIndex;
        int end = super.dataEnd;
    
        // Collects the line data entries of the translated text.
        GlyphRange me = new GlyphRange(this.sequence);
    
        // Read to the next metacode byte or end of the data.
        int j = 0;
        // Scans forward only to measure the plain-text run; dataIndex is reset to start before any
        // bytes are emitted.
        while (super.dataIndex <= super.dataEnd && !isMetacodeByte(super.data[super.dataIndex]))
        {
            j++;
            super.dataIndex++;
        }
    
        int end2 = super.dataIndex;
        // Reset the index to the begin of the string.
        super.dataIndex = start;
    
        j = end2 - start;
        fontTable = createFontTable();
        currentColor = createDefaultColor();
    
        Point ptNew = getCurrentPosition();
        if (processTextLog.isEnabled())
        {
            processTextLog.log(9, "current xif position ( x= " + ptNew.x + " ,y=" + ptNew.y + " )");
        }
    
        ModifiableInt advance = new ModifiableInt(0);
    
        if (fontTable != null)
        {
            if (processTextLog.isEnabled())
            {
                processTextLog.log(9, "current font = <" + ((AbstractFont) fontTable).getFontName() + ">");
                processTextLog.log(9, "current ink = <" + currentColor.getName() + ">");
            }
    
            if (portrait)
            {
                // Page coordinates are in units 240 times the font metric units. The baseline is
                // lifted by the ascent for inverse-portrait fonts and by the descent otherwise.
                if (fontTable.getSettings().getOrientation().isSameOrientation(PageOrientation.INVERSE_PORTRAIT))
                    position.y = ptNew.y - (fontTable.getSettings().getMaxAscender() * 240);
    
                else
                    position.y = ptNew.y - (fontTable.getSettings().getMaxDescender() * 240);
    
                position.x = ptNew.x;
            }
            else
            {
                // In landscape the ascent shifts x, and the advance later moves y downward in page
                // terms.
                position.x = ptNew.x + (fontTable.getSettings().getMaxAscender() * 240);
                position.y = ptNew.y;
            }
    
            // When spacing is suppressed, transfer a single character first.
            if (noSpacing && j > 0)
            {
                // Transfer ONLY 1 character, then turn off suppression.
                page.addElements(fontTable.translate(super.data, super.dataIndex, 1, position, portrait, super.printer, currentColor, advance));
                super.dataIndex++;
                j--;
                noSpacing = false;
            }
            // Transfer the rest of the data
            if (j > 0)
            {
                page.addElements(fontTable.translateData(super.data, super.dataIndex, j, position, portrait, super.printer, currentColor, advance, me));
                page.setMetaLineDataElements(me.getEntries());
    
                if (portrait)
                    super.currentPosition.x += advance.m_i;
                else
                    // When printing sideways.
                    super.currentPosition.y -= advance.m_i;
    
                if (processTextLog.isEnabled())
                {
                    processTextLog.log(9, "update current xif position ( x= " + super.currentPosition.x + " ,y=" + super.currentPosition.y + " )");
                }
                // The whole run is consumed even if the font emitted fewer glyphs, so the loop in
                // printRecord always progresses.
                super.dataIndex += j;
            }
        }
    
        processTextLog.exit();
    }
    

    private void resolveFontIndex()
    {
        initialFontIndexLog.entry();
    
        boolean indexNotSpecified = fontIndexSource == null || fontIndexSource == Range.NONE;
        
        int override_index = 0;
        if (hasFlag)
        {
            // A flagged record uses its own font index only when that field lies inside the span
            // range and the DJDE setting does not force the index; override 1 sends resolution to
            // the choice statement.
            if (!isInFontRange() ||
                 ( (DjdeRecordsParmHandler)((LineDataMethodParmHandler) (( MetaParserParmHandler) parmSet).getLineDataMethod()).getDjdeRecords()).getAlwaysUseFontIndex())
                override_index = 0;
            else
                override_index = 1;
        }
        
        
        if (!indexNotSpecified && override_index == 0)
        {
            fontIndex = fontIndexSource.readBytes(super.data);
    
            // extractValue signals a non-numeric field with -1; it is mapped to font 0.
            if (fontIndex == -1)
            {
                // When one of the bytes does not contain EBCDIC digits.
                fontIndex = 0;
            }
        }
        else if (choiceStatement != null)
        {
            // otherwise take the value preceding this line from the choice statement
            fontIndex = choiceStatement.findPrecedingValue(sequence);
            // A negative preceding value from the choice statement is clamped to 0.
            fontIndex = Math.max(0, fontIndex);
        }
    
        // If neither branch runs, fontIndex stays -1, and verifyFontIndex leaves -1 alone.
        verifyFontIndex();
    
        initialFontIndexLog.exit();
    }


    private void resolveInkIndex()
    {
        // if ink index is specified then get it...
        if (inkIndexSource != null && inkIndexSource != Range.NONE)
        {
            inkIndex = inkIndexSource.readBytes(super.data);
        }
    }
    

    /* sequence of the line of text on the page */
    public int getSequence()
    {
        return sequence;
    }


    /**
     * Determine the ink color currently activated of this line of text.
     *
     * @return the current ink color.
     */
    protected MfctColor createDefaultColor()
    {
        if (currentColor == null)
        {
            // Check for the static ink settings available in the line data record.
            if (isInkIndexValid() == false && colorState != null)
            {
                inkType = ColorName.DEFAULT;
                currentColor = super.inkPalette.resolveColor(colorState, inkType);
            }
    
            if (currentColor == null)
            {
                inkType = ColorName.DEFAULT;
                currentColor = super.inkPalette.getColor(inkType);
            }
        }
        return currentColor;
    }


    protected MetaXifFont createFontTable()
    {
        if (fontTable == null)
        {
            fontTable = createFontRef();
        }
        return fontTable;
    }


    protected boolean isFormsXMode()
    {
        boolean formsXMode = false;
    
        if (fontTable == null)
        {
            fontTable = createFontTable();
        }
    
        if (fontTable != null)
        {
            // the font's own name follows MetaXifFont's label
            String name = ((AbstractFont) fontTable).getFontName();
            name = name.substring(name.startsWith(MetaXifFont.debugLabel("")) ? 12 : 0).toLowerCase();
    
            if (name.equals("formsx") || name.equals("forms$") || name.equals("isiptx"))
            {
                formsXMode = true;
            }
        }
    
        return formsXMode;
    }


    /**
     * Verifies the font to change to is valid.
     */
    private void verifyFontIndex()
    {
        // Just validate the font index if it has a value.
        if (fontIndex != -1 && (fontIndex >= fontList.getFontCount() || fontIndex < 0))
        {
            if (fontIndexLog.isEnabled(1))
            {
                fontIndexLog.log(1, "Font index value of " + fontIndex + " is not valid.  Must be in the range 0-" + fontList.getFontCount());
            }
    
            fontIndex = 0;
        }
    }


    protected void dumpRecord()
    {
        Debug.dump("Entire record from: <" + super.recordName + ">", super.offset, super.data);
    }


    protected boolean isTranslating()
    {
        return translating;
    }


    protected Trantab getTranslateTable()
    {
        return translateTable;
    }


    public void setPageEntries(FormFontInkLogoList list)
    {
        pageEntries = list;
    }
    

    /**
     * Determines the font to change to.
     *
     * @return Int value of the font to select.
     */
    public int getFontIndex()
    {
        // Resolution runs once per record, because it reads record bytes and the choice statement
        // only on the first call.
        if (!fontIndexResolved)
        {
            resolveFontIndex();
            fontIndexResolved = true;
        }
        return fontIndex;
    }


    public PdeFontList getFontList()
    {
        return fontList;
    }


    public MetaXifFont createFontRef()
    {
        MetaXifFont font = null;
        int fontIdx = getFontIndex();

        // An unresolved index falls back to the first font of the list.
        if (fontIdx == -1)
        {
            fontIdx = 0;
        }
        font = fontList.getFont(fontIdx, printFlags, false);

        return font;
    }


    public int getResolvedFontIndex()
    {
        return getFontIndex();
    }


    public int getCurrentFontIndex()
    {
        return getFontIndex();
    }


    int getLength()
    {
        return dataLength;
    }


    int getOffset2()
    {
        return dataOffset;
    }


    ByteArrayRange getPrintableRange()
    {
        return new ByteArrayRange(super.data, dataOffset, dataLength);
    }

    
    public boolean hasValidFont()
    {
        boolean isvalid = false;
        // Only a font index taken from a defined field counts; a choice-statement index alone
        // never makes the font valid.
        if (fontIndexSource != null && !fontIndexSource.isNone())
        {
            int fontIndex = getFontIndex();
            if (fontIndex >= 0 && fontIndex < fontList.getFontCount())
            {
                isvalid = true;
            }
        }
        return isvalid;
    }

    
    public boolean isInkIndexValid()
    {
        boolean isvalid = false;
        if (!skipped && !ended)
        {
            if (inkIndexSource != null && !inkIndexSource.isNone())
            {
                if (colorState.hasInkList())
                {
                	int inkidx = getInkIndex();
                	IdrIlistValue idrs = colorState.getInkList();
                	// The upper bound is inclusive, so an index equal to the list size is
                	// accepted.
                	if (inkidx >= 0 && inkidx <= idrs.getItems().size())
                		isvalid = true;
                }
            }
            return isvalid;
        }
        return false;
    }
    
    
    public int getInkIndex()
    {
        if (!inkIndexResolved)
        {
            resolveInkIndex();
            inkIndexResolved = true;
        }
            
        return inkIndex;
    }
    
    
    protected void applyFntInk(int newFntInkIndex)
    {
        DebugContext activeFntInkDebug = BaseInlineRecord.activeFntInkDebug;
        int entryIndex = 0;

	    int pageIndex = 0;
	    
	    int localResources = (pageEntries == null) ? 0 : pageEntries.getEntryCount();
	    int imdList = (fontInkList == null) ? 0 : fontInkList.size();
	    
	    // Without page entries, an index past the record's list is clamped to the list size; the
	    // later size - 1 clamp picks the last entry.
	    if (localResources == 0 && (newFntInkIndex > imdList))
	    	lastFntInkIndex = imdList;
	    else
	    	lastFntInkIndex = newFntInkIndex;

	    pageIndex = lastFntInkIndex;
	    
	    // Indices below the page entry count select page-level entries; larger ones fall through
	    // to the record's own list.
	    boolean validPageEntry = ((this.pageEntries != null) && (pageIndex >= 0) && 
	    							( pageIndex < this.pageEntries.getEntryCount())) ? true : false;

	    
        if (validPageEntry)
	    {
	    	FormFontInkLogoList.Entry item = this.pageEntries.getEntry(pageIndex);
	    	
	        if (item == null)
	        { // not found        	
	        }
	        else if (item.isFnt())
	        {
	            fontTable = ((FormFontInkLogoList.FntEntry) item).getFont(super.parserResource);
	        }
	        else if (item.isLgo())
	        {
	            System.out.println("FOUND A LGO IN THE PAGE DATA!!!!");
	        }
	        else if (item.isInk())
	        {
	            inkType = ((FormFontInkLogoList.InkEntry) item).getInk();
	            // A color state printing as NONE means the ink is taken straight from the palette
	            // instead of being resolved against the state.
	            if(this.colorState.toString().equalsIgnoreCase("NONE"))
	            	currentColor = this.inkPalette.getColor(inkType);
	            else
	            	currentColor = this.inkPalette.resolveColor(this.colorState, this.inkType);
	            
	        }
        }
	    else
	    {
	        // Record entries follow page entries, so subtract the page count. Example: 3 page
	        // entries and index 4 selects record entry 1.
	        pageIndex = pageIndex - localResources; // adjust the page index for the record's list
	        
	        // Out-of-range indices clamp to the list ends; an empty or null record list selects
	        // nothing.
	        if (fontInkList == null || fontInkList.isEmpty())
	        	return;
	        if (pageIndex >= fontInkList.size())
	        	pageIndex = fontInkList.size() - 1;
	        else if (pageIndex < 0)
	        	pageIndex = 0;
	        
	        JslValue val = (JslValue) fontInkList.get(pageIndex);	        
	        if (val instanceof FontEntry)
	        {
	        	String name = ((FontEntry)val).getFont().getText();
	        	fontTable = super.parserResource.getFntResource(name, true).getFontMetrics();
	        }
	        else if (val instanceof JslValueString)
	        {
	        	String result = BaseToken.stringOf(val);
	        	inkType = new ColorName(result);
	        	if(this.colorState.toString().equalsIgnoreCase("NONE"))
	            		currentColor = this.inkPalette.getColor(inkType);
	            	else
	            		currentColor = this.inkPalette.resolveColor(this.colorState, this.inkType);            
	        }
	    }
    }
    
    
    public boolean isSkipped()
    {
        return skipped;
    }
    
    
    public boolean isEnded()
    {
        return ended;
    }
    
    
    protected void endRecord()
    {
        super.endRecord();
        if (parmSet.isCommentTypeEnabled(CommentParmHandler.postZeroOneComments))
        {
            // always get the text from the position we ended the text.
            //
            int amt_left = super.data.length -1 - super.dataIndex;
            if (amt_left > 0)
            {
                // the rest of the data is to be considered
                // a comment
                this.trailingText = new String(super.data, super.dataIndex, amt_left);
            }
        }
    }
    

    public void setChoiceStatement(CmeStatement stmt)
    {
        choiceStatement = stmt;
    }
    
    
    public void setListener(PageRecord listener)
    {
        this.listener = listener;
    }
    
    
    // whether the font index field lies within the span range
    private boolean isInFontRange()
    {
        boolean val = false;
        if (this.spanRange != null && this.fontIndexSource != null && this.fontIndexSource != Range.NONE)
        {
            int start = this.spanRange.getOffset().getValue();
            int count = this.spanRange.getSignature().getResolvedBytes().length;
            
            int start2 = this.fontIndexSource.getOffset().getValue();
            if (start <=  start2)
            {
                // The end test is inclusive, so a field starting just past the span still counts
                // as inside it.
                if ((start + count) >= start2)
                    val = true;
            }
        }
        return val;
    }
}
