/*
 * Keeps the page settings gathered from parsed DJDE statement values, plus a cycle form counter
 * and an output number that advance once per page. Nearly every setter ignores null, so applying a
 * statement replaces only the values it supplies and earlier ones stay. Some setters keep fields
 * consistent: the cycle set and the number set clear each other, a new layout rebuilds the font
 * list, and the setters for the lookup key, cell format, cycle name, print cycle and default name
 * drop the cached cell context so that getCellContext builds it again. incrementPage is called per
 * page, and reset puts the state back to its starting values, such as first page 1, page length 66
 * and OutputMode.DEFAULT.
 */
package com.selverix.d2e.transform.component.meta.parser;

import com.selverix.d2e.transform.component.meta.common.color.ColorSpec;
import com.selverix.d2e.transform.component.meta.common.jsl.JslKeyword;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.FormatStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ParsedStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.statement.ThreeValueStatement;
import com.selverix.d2e.transform.component.meta.common.jsl.token.BaseToken;
import com.selverix.d2e.transform.component.meta.common.jsl.value.DjdeCommentValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FieldSpec;
import com.selverix.d2e.transform.component.meta.common.jsl.value.FontsArrayValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IdrIlistValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.IntValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueLineOverprint;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueMessage;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputForms;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueOutputNumber;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePageSide;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValuePdeBeginArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueRef;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueSize;
import com.selverix.d2e.transform.component.meta.common.jsl.value.JslValueVfuAssignArray;
import com.selverix.d2e.transform.component.meta.common.jsl.value.MessageItextValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.NumberSet;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputMode;
import com.selverix.d2e.transform.component.meta.common.jsl.value.OutputShiftValue;
import com.selverix.d2e.transform.component.meta.common.jsl.value.Range;
import com.selverix.d2e.transform.component.meta.parser.parm.CommentParmHandler;
import com.selverix.d2e.transform.component.meta.parser.parm.MetaParserParmHandler;
import com.selverix.d2e.transform.component.meta.parser.resource.MetaResourceHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.util.ArrayList;

/**
 * Page state collected from DJDE statements, together with the
 * cycle form and output number counters.
 */
public class PageState {
    /**
     * Used only by incrementPage, which logs the counter values at level 9.
     */
    private static final DebugContext debugLog = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.DjdeState.incrementPage");


    /**
     * Reference to resource manager.
     * Set on creation.
     */
    private MetaResourceHandler resource;

    /**
     * Font list built from the layout.
     */
    private PdeFontList pageResources;

    /**
     * Raw list replaced only by a non-null argument to setItems and cleared by reset.
     */
    private ArrayList items;


    /**
     * Cycle form number counter.
     * Incremented by incrementPage(), reset to 1 by reset().
     */
    private int cycleCounter = 1;


    protected JslValueVfuAssignArray cycleFormat;

    protected JslValuePdeBeginArray outputFormat;

    protected boolean modified = false;

    /**
     * Number of lines per page; reset sets it to 66, and setPageLength copies the int out of an
     * IntValue.
     */
    protected int pageLength;

    /**
     * First page number; reset sets it to 1.
     */
    protected int firstPage;


    protected DjdeCommentValue pageRules;

    protected FieldSpec margins;

    /**
     * Mutually exclusive with cycleSet.
     */
    protected NumberSet numberSet;

    /**
     * Mutually exclusive with numberSet.
     */
    protected JslValueOutputForms cycleSet;

    protected JslValuePageSide colorFormat;

    protected OutputShiftValue borderFormat;

    protected JslKeyword defaultType;


    protected boolean locked = false;

    protected JslValue defaultName;

    protected JslValueLineOverprint columnFormat;

    protected JslValueMessage rowFormat;

    /**
     * Defines output numbering sequence.
     */
    protected JslValueOutputNumber numbering;

    /**
     * Current output number.
     * Incremented by incrementPage().
     */
    protected long outputNumber;

    protected OutputMode outputMode;

    protected JslValueSize pageStyle;

    protected JslValueRef cycleKey;

    protected JslValueRef outputKey;

    protected MessageItextValue pageNumberFormat;

    protected Range headerFormat;

    protected IdrIlistValue cellFormat;

    /**
     * Name of the statement looked up when building the cell context.
     */
    protected JslValueRef lookupKey;

    protected JslValue cycleName;

    protected JslValue printCycle;

    protected FontsArrayValue layout;

    protected boolean ready = false;

    protected Range sheetFormat;

    protected String label;

    protected JslKeyword pageKind;

    protected JslValueOutputForms overrideCycle;

    /**
     * Built lazily by getCellContext(); cleared when one of its sources changes.
     */
    protected ColorSpec cellContext;


    /**
     * Must be a MetaParserParmHandler when setLayout is called, because setLayout casts it to read
     * the accuracy.
     */
    private CommentParmHandler parmSet;


    /**
     * Fields keep their Java defaults here (page length 0, first page 0, output mode null, cycle
     * counter 1) until reset() is called.
     */
    protected PageState(MetaResourceHandler resource, CommentParmHandler parmSet) {
        this.resource = resource;
        this.parmSet = parmSet;
    }

    public JslValueVfuAssignArray getCycleFormat() {
        return cycleFormat;
    }

    /**
     * Like most setters below, a null argument is ignored so the value stored earlier is kept.
     */
    public void setCycleFormat(JslValueVfuAssignArray cycleFormat) {
        if (cycleFormat != null) {
            this.cycleFormat = cycleFormat;
        }
    }

    public JslValuePdeBeginArray getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(JslValuePdeBeginArray outputFormat) {
        if (outputFormat != null) {
            this.outputFormat = outputFormat;
        }
    }

    public int getPageLength() {
        return pageLength;
    }

    public void setPageLength(IntValue pageLength) {
        if (pageLength != null) {
            this.pageLength = pageLength.getValue();
        }
    }

    public int getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(IntValue firstPage) {
        if (firstPage != null) {
            this.firstPage = firstPage.getValue();
        }
    }

    public DjdeCommentValue getPageRules() {
        return pageRules;
    }

    public void setPageRules(DjdeCommentValue pageRules) {
        if (pageRules != null) {
            this.pageRules = pageRules;
        }
    }

    public FieldSpec getMargins() {
        return margins;
    }

    public void setMargins(FieldSpec margins) {
        if (margins != null) {
            this.margins = margins;
        }
    }

    public JslValueOutputForms getCycleSet() {
        return cycleSet;
    }

    /**
     * The NONE value is stored but leaves numberSet in place; any other cycle set discards the
     * number set, so getCurrentCycle then returns null.
     */
    public void setCycleSet(JslValueOutputForms cycleSet) {
        if (cycleSet != null) {
            this.cycleSet = cycleSet;
            // Set mutual exclusion with NumberSet.
            if (cycleSet != JslValueOutputForms.NONE) {
                this.numberSet = null;
            }
        }
    }

    /**
     * Gives a per-page form only while a number set other than NONE is active, picking the entry
     * at cycleCounter; for example, after two incrementPage calls on a fresh or reset state the
     * counter is 3 and the form at position 3 is asked for.
     */
    public JslValueOutputForms getCurrentCycle() {
        JslValueOutputForms result = null;
        // Get individual OutputForm for Cycle if NumberSet is active.
        if (numberSet != null && numberSet != NumberSet.NONE) {
            result = numberSet.getCycleFormAt(cycleCounter);
        }
        return result;
    }

    /**
     * Mirror of setCycleSet: a number set other than NONE clears cycleSet, while NONE is stored
     * without touching cycleSet.
     */
    public void setNumberSet(NumberSet numberSet) {
        if (numberSet != null) {
            this.numberSet = numberSet;
            // Set mutual exclusion with CycleSet.
            if (numberSet != NumberSet.NONE) {
                this.cycleSet = null;
            }
        }
    }

    public JslValueOutputForms getOverrideCycle() {
        return overrideCycle;
    }

    public void setOverrideCycle(JslValueOutputForms overrideCycle) {
        if (overrideCycle != null) {
            this.overrideCycle = overrideCycle;
        }
    }

    public JslKeyword getPageKind() {
        return pageKind;
    }

    public void setPageKind(JslKeyword pageKind) {
        if (pageKind != null) {
            this.pageKind = pageKind;
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label is kept as the string form of the token value, not as the value itself.
     */
    public void setLabel(JslValue label) {
        if (label != null) {
            this.label = BaseToken.stringOf(label);
        }
    }

    public PdeFontList getPageResources() {
        return pageResources;
    }

    public Range getSheetFormat() {
        return sheetFormat;
    }

    public void setSheetFormat(Range sheetFormat) {
        if (sheetFormat != null) {
            this.sheetFormat = sheetFormat;
        }
    }

    public FontsArrayValue getLayout() {
        return layout;
    }

    /**
     * Each new layout builds a fresh PdeFontList from the resource handler, the layout and the
     * accuracy from the parm handler; getPageResources therefore stays null until the first
     * non-null layout and again after reset.
     */
    public void setLayout(FontsArrayValue layout) {
        if (layout != null) {
            this.layout = layout;
            this.pageResources = new PdeFontList(this.resource, this.layout,
                    ((MetaParserParmHandler) this.parmSet).getAccuracy());
        }
    }

    public JslValue getPrintCycle() {
        return printCycle;
    }

    /**
     * The print cycle overrides the catalog in the cell context, so the cache is dropped to make
     * the next getCellContext call rebuild it.
     */
    public void setPrintCycle(JslValue printCycle) {
        if (printCycle != null) {
            this.printCycle = printCycle;
            this.cellContext = null;
        }
    }

    public JslValue getCycleName() {
        return cycleName;
    }

    /**
     * The cycle name becomes the default id of the cell context, so the cached context is dropped.
     */
    public void setCycleName(JslValue cycleName) {
        if (cycleName != null) {
            this.cycleName = cycleName;
            this.cellContext = null;
        }
    }

    public JslValueRef getLookupKey() {
        return lookupKey;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * A new lookup key also drops the print cycle, cell format and default name, so values set for
     * the previous key no longer override the newly referenced statement; the cycle name is kept.
     * The cache is cleared so the next lookup uses the new key.
     */
    public void setLookupKey(JslValueRef lookupKey) {
        if (lookupKey != null) {
            this.lookupKey = lookupKey;
            this.printCycle = null;
            this.cellFormat = null;
            this.defaultName = null;
            this.cellContext = null;
        }
    }

    public IdrIlistValue getCellFormat() {
        return cellFormat;
    }

    /**
     * The cell format replaces the ink list taken from the looked-up statement, so the cached
     * context is dropped.
     */
    public void setCellFormat(IdrIlistValue cellFormat) {
        if (cellFormat != null) {
            this.cellFormat = cellFormat;
            this.cellContext = null;
        }
    }

    /**
     * Built once and then returned from the cache until a source setter clears it, so later calls
     * with other arguments get the same object. Building starts from an empty ColorSpec, fills
     * catalog, palette and ink list from slots 0, 2 and 1 of the statement named by lookupKey, and
     * then applies overrides in order: cell format for the ink list, cycle name for the default
     * id, print cycle for the catalog and default name for the palette.
     */
    public ColorSpec getCellContext(FormatStatement field, ParsedStatement djde) {
        if (this.cellContext == null) {
            this.cellContext = new ColorSpec();
            if (lookupKey != null) {
                String ref = BaseToken.stringOf(lookupKey);
                ThreeValueStatement walk = djde.getXhdByName(ref);
                // An unknown name is reported on the format statement, and building goes on with
                // the overrides alone.
                if (walk == null) {
                    // Report the missing lookup key.
                    field.addMissing(ref);
                }
                if (walk != null) {
                    // Start from the values of the referenced statement.
                    JslValue tile = walk.getSlot0();
                    JslValue row = walk.getSlot2();
                    IdrIlistValue column = walk.getSlot1();
                    // Set CellContext.
                    this.cellContext.setCatalog(tile);
                    this.cellContext.setPalette(row);
                    this.cellContext.setInkList(column);
                }
            }
            // Override with cell format.
            if (this.cellFormat != null) {
                this.cellContext.setInkList(this.cellFormat);
            }
            // Override with cycle name.
            if (this.cycleName != null) {
                this.cellContext.setDefaultId(this.cycleName);
            }
            // Override with print cycle.
            if (this.printCycle != null) {
                this.cellContext.setCatalog(this.printCycle);
            }
            // Override with default name.
            if (this.defaultName != null) {
                this.cellContext.setPalette(this.defaultName);
            }
        }
        return this.cellContext;
    }

    public Range getHeaderFormat() {
        return headerFormat;
    }

    public void setHeaderFormat(Range headerFormat) {
        if (headerFormat != null) {
            this.headerFormat = headerFormat;
        }
    }

    public MessageItextValue getPageNumberFormat() {
        return pageNumberFormat;
    }

    public void setPageNumberFormat(MessageItextValue pageNumberFormat) {
        if (pageNumberFormat != null) {
            this.pageNumberFormat = pageNumberFormat;
        }
    }

    public JslValueRef getOutputKey() {
        return outputKey;
    }

    public void setOutputKey(JslValueRef outputKey) {
        if (outputKey != null) {
            this.outputKey = outputKey;
        }
    }

    public JslValueRef getCycleKey() {
        return cycleKey;
    }

    public void setCycleKey(JslValueRef cycleKey) {
        if (cycleKey != null) {
            this.cycleKey = cycleKey;
        }
    }

    public JslValueSize getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(JslValueSize pageStyle) {
        if (pageStyle != null) {
            this.pageStyle = pageStyle;
        }
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }

    /**
     * Any non-null mode is stored, DEFAULT included; null leaves the current mode unchanged.
     */
    public void setOutputMode(OutputMode outputMode) {
        if (outputMode != null && outputMode != OutputMode.DEFAULT) {
            this.outputMode = outputMode;
        }
        // Set default value.
        if (outputMode == OutputMode.DEFAULT) {
            this.outputMode = outputMode;
        }
    }

    public JslValueOutputNumber getNumbering() {
        return numbering;
    }

    public long getOutputNumber() {
        return outputNumber;
    }

    /**
     * Unless the numbering says no output, the output number restarts at its first value, or at 1
     * when none is given; for example, a first value of 100 gives output number 100, then 102
     * after two incrementPage calls. With no output the numbering is stored but the current number
     * is kept.
     */
    public void setNumbering(JslValueOutputNumber numbering) {
        if (numbering != null) {
            this.numbering = numbering;
            if (!this.numbering.isNoOutput()) {
                IntValue first = numbering.getFirst();
                this.outputNumber = first == null ? 1 : first.getValue();
            }
        }
    }

    public JslValueMessage getRowFormat() {
        return rowFormat;
    }

    public void setRowFormat(JslValueMessage rowFormat) {
        if (rowFormat != null) {
            this.rowFormat = rowFormat;
        }
    }

    public JslValueLineOverprint getColumnFormat() {
        return columnFormat;
    }

    public void setColumnFormat(JslValueLineOverprint columnFormat) {
        if (columnFormat != null) {
            this.columnFormat = columnFormat;
        }
    }

    public JslValue getDefaultName() {
        return defaultName;
    }

    /**
     * The default name overrides the palette in the cell context, so the cache is dropped.
     */
    public void setDefaultName(JslValue defaultName) {
        if (defaultName != null) {
            this.defaultName = defaultName;
            this.cellContext = null;
        }
    }

    public JslKeyword getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(JslKeyword defaultType) {
        if (defaultType != null) {
            this.defaultType = defaultType;
        }
    }

    public OutputShiftValue getBorderFormat() {
        return borderFormat;
    }

    public void setBorderFormat(OutputShiftValue borderFormat) {
        if (borderFormat != null) {
            this.borderFormat = borderFormat;
        }
    }

    public JslValuePageSide getColorFormat() {
        return colorFormat;
    }

    public void setColorFormat(JslValuePageSide colorFormat) {
        if (colorFormat != null) {
            this.colorFormat = colorFormat;
        }
    }


    /**
     * Increment the cycle form and output number counters for a new page.
     */
    protected void incrementPage() {
        // Both counters advance together on each page; the log message is built only when level 9
        // is enabled.
        DebugContext dc = debugLog;
        this.cycleCounter += 1;
        this.outputNumber += 1;
        if (dc.isEnabled(9)) {
            dc.log(9, "Incrementing page counters: CycleformCounter=" + this.cycleCounter + ", OutputNumberCounter=" + this.outputNumber);
        }
    }


    /**
     * Reset the page state to initial values.
     */
    protected void reset() {
        // outputNumber is not touched here; it changes only through incrementPage and
        // setNumbering. Setting cycleCounter back to 1 makes getCurrentCycle start again from the
        // first form of the number set.
        this.firstPage = 1;
        this.pageLength = 66;
        this.cycleFormat = null;
        this.outputFormat = null;
        this.overrideCycle = null;
        this.pageRules = null;
        this.cycleCounter = 1;
        this.numberSet = null;
        this.margins = null;
        this.pageKind = null;
        this.label = null;
        this.sheetFormat = null;
        this.layout = null;
        this.pageResources = null;
        this.items = null;
        this.cycleSet = null;
        this.printCycle = null;
        this.cycleName = null;
        this.lookupKey = null;
        this.cellFormat = null;
        this.headerFormat = null;
        this.pageNumberFormat = null;
        this.pageStyle = null;
        this.outputMode = null;
        // Re-default OutputMode.
        this.outputMode = OutputMode.DEFAULT;
        this.numbering = null;
        this.rowFormat = null;
        this.columnFormat = null;
        this.defaultName = null;
        this.defaultType = null;
        this.borderFormat = null;
        this.colorFormat = null;
        this.cellContext = null;
    }
}
