package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The parameters for each column in the XFT
 * table extraction definition.
 */
public abstract class XftColumnParmHandler extends ParmHandler {

    /**
     * Empty default, matching the value init sets.
     */
    static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "", StringTypeEnum.ANY);

    static final PropertyInfo columnLocatorClassInfo = PropertyInfo.newString("ColumnLocatorClass", 0, "", "", TemplateEnum.IXFTCOLUMNLOCATOR);

    static final PropertyInfo columnLocatorSettingsInfo = PropertyInfo.newObject("ColumnLocatorSettings", 0, "com.selverix.d2e.transform.common.xft.parm.RangeParm", "");

    static final PropertyInfo cellValidationClassInfo = PropertyInfo.newString("CellValidationClass", 0, "", "", TemplateEnum.IXFTVALIDATETABLECELL);

    static final PropertyInfo cellValidationSettingsInfo = PropertyInfo.newObject("CellValidationSettings", 0, "com.selverix.d2e.transform.common.xft.parm.XftDocumentParmBase", "");

    static final PropertyInfo columnValidationClassInfo = PropertyInfo.newString("ColumnValidationClass", 0, "", "", StringTypeEnum.ANY);

    static final PropertyInfo columnValidationSettingsInfo = PropertyInfo.newObject("ColumnValidationSettings", 0, "com.selverix.d2e.transform.common.xft.parm.RowBreakerSettingsAdder", "");

    /**
     * Default "true", matching the value init sets.
     */
    static final PropertyInfo fixedPositionInfo = PropertyInfo.newBoolean("FixedPosition", 0, "true", "");

    static final PropertyInfo includeFormTextInfo = PropertyInfo.newBoolean("IncludeFormText", 0, "true", "");

    static final PropertyInfo columnThresholdNameInfo = PropertyInfo.newString("ColumnThresholdName", 0, "", "", StringTypeEnum.ANY);

    static final PropertyInfo boundingBoxInfo = PropertyInfo.newObject("BoundingBox", 0, "com.selverix.d2e.transform.common.xft.parm.BoundingBox", "");


    /**
     * Debug context for the {@link #init init} method.
     */
    private static final DebugContext initDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.init");

    /**
     * Debug context for the {@link #setParmByName setParmByName} method.
     */
    private static final DebugContext setParmByNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setParmByName");

    /**
     * Debug context named for writeXml; not used by this class.
     */
    private static final DebugContext writeXmlDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.writeXml");

    /**
     * Debug context for the {@link #toReportString(int, StringBuffer) toReportString} method.
     */
    private static final DebugContext toStringDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.toString");

    /**
     * Debug context for the {@link #clone clone} method.
     */
    private static final DebugContext cloneDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.clone");

    /**
     * Debug context for the {@link #getName18 getName18} method.
     */
    private static final DebugContext getNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getName");

    /**
     * Sets the name of the column.
     * @param newName The column name.
     */
    public void setName(String newName) throws ParmException {
        DebugContext dc = setNameDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newName);
        }
        name = newName;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseName parseName} method.
     */
    private static final DebugContext parseNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseName");

    /**
     * Parses the name from its string form.
     * @param value The string value.
     */
    private void parseName(String value) throws ParmException {
        DebugContext dc = parseNameDebugContext;
        dc.entry();
        setName(value);
        dc.exit();
    }

    /**
     * Tells whether the name has its default (empty) value.
     */
    private boolean isNameDefault() {
        // Expects a non-null name. init sets it to the empty string.
        return name.equals("");
    }

    /**
     * Debug context for the {@link #getPoKey getPoKey} method.
     */
    private static final DebugContext getKeyDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getKey");

    /**
     * Debug context for the {@link #setPoKey setPoKey} method.
     */
    private static final DebugContext setKeyDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setKey");

    /**
     * Returns the key, which is the column name.
     * @return The key.
     */
    public String getKey() {
        // The key and the name are the same value, so setting the key renames the column.
        return getPoKey();
    }

    /**
     * Sets the key, which is the column name.
     * @param value The key.
     */
    public void setKey(String value) throws ParmException {
        setPoKey(value);
    }

    /**
     * Returns the key, which is the column name.
     * @return The key.
     */
    public String getPoKey() {
        DebugContext dc = getKeyDebugContext;
        dc.entry();
        String parmValue = getName18();
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * Sets the key, which is the column name.
     * @param value The key.
     */
    public void setPoKey(String value) throws ParmException {
        DebugContext dc = setKeyDebugContext;
        dc.entry();
        // Goes through setName, so a key change is logged like any name change.
        setName(value);
        dc.exit(value);
    }

    /**
     * Debug context for the {@link #getColumnLocatorClass getColumnLocatorClass} method.
     */
    private static final DebugContext getColumnLocatorClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getColumnLocatorClass");

    /**
     * Debug context for the {@link #setColumnLocatorClass setColumnLocatorClass} method.
     */
    private static final DebugContext setColumnLocatorClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setColumnLocatorClass");

    /**
     * Sets the column identification strategy parameter.
     * This is the name of a templated class that finds the
     * column headings.
     * @param newColumnLocatorClass The column identification strategy.
     */
    public void setColumnLocatorClass(String newColumnLocatorClass) throws ParmException {
        DebugContext dc = setColumnLocatorClassDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newColumnLocatorClass);
        }
        columnLocatorClass = newColumnLocatorClass;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseColumnLocatorClass parseColumnLocatorClass} method.
     */
    private static final DebugContext parseColumnLocatorClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseColumnLocatorClass");

    /**
     * Parses the column locator class from its string form.
     * @param value The string value.
     */
    private void parseColumnLocatorClass(String value) throws ParmException {
        DebugContext dc = parseColumnLocatorClassDebugContext;
        dc.entry();
        setColumnLocatorClass(value);
        dc.exit();
    }

    /**
     * Tells whether the column locator class has its default (empty) value.
     */
    private boolean isColumnLocatorClassDefault() {
        return columnLocatorClass.equals("");
    }

    /**
     * Debug context for the {@link #getColumnLocatorSettings getColumnLocatorSettings} method.
     */
    private static final DebugContext getColumnLocatorSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getColumnLocatorSettings");

    /**
     * Debug context for the {@link #setColumnLocatorSettings setColumnLocatorSettings} method.
     */
    private static final DebugContext setColumnLocatorSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setColumnLocatorSettings");

    /**
     * Sets the settings for the column locator.
     * @param newColumnLocatorSettings The column locator settings.
     */
    public void setColumnLocatorSettings(RangeParm newColumnLocatorSettings) {
        DebugContext dc = setColumnLocatorSettingsDebugContext;
        dc.entry();
        columnLocatorSettings = newColumnLocatorSettings;
        dc.exit(newColumnLocatorSettings);
    }

    /**
     * Debug context for the {@link #getCellValidationClass getCellValidationClass} method.
     */
    private static final DebugContext getCellValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getCellValidationClass");

    /**
     * Debug context for the {@link #setCellValidationClass setCellValidationClass} method.
     */
    private static final DebugContext setCellValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setCellValidationClass");

    /**
     * Sets the parameter that specifies the cell validation technique.
     * @param newCellValidationClass The cell validation technique.
     */
    public void setCellValidationClass(String newCellValidationClass) throws ParmException {
        DebugContext dc = setCellValidationClassDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newCellValidationClass);
        }
        cellValidationClass = newCellValidationClass;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseCellValidationClass parseCellValidationClass} method.
     */
    private static final DebugContext parseCellValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseCellValidationClass");

    /**
     * Parses the cell validation class from its string form.
     * @param value The string value.
     */
    private void parseCellValidationClass(String value) throws ParmException {
        DebugContext dc = parseCellValidationClassDebugContext;
        dc.entry();
        setCellValidationClass(value);
        dc.exit();
    }

    /**
     * Tells whether the cell validation class has its default (empty) value.
     */
    private boolean isCellValidationClassDefault() {
        return cellValidationClass.equals("");
    }

    /**
     * Debug context for the {@link #getCellValidationSettings getCellValidationSettings} method.
     */
    private static final DebugContext getCellValidationSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getCellValidationSettings");

    /**
     * Debug context for the {@link #setCellValidationSettings setCellValidationSettings} method.
     */
    private static final DebugContext setCellValidationSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setCellValidationSettings");

    /**
     * Sets the parameters specific to the cell validator.
     * @param newCellValidationSettings The cell validation parameters.
     */
    public void setCellValidationSettings(XftDocumentParmBase newCellValidationSettings) {
        DebugContext dc = setCellValidationSettingsDebugContext;
        dc.entry();
        cellValidationSettings = newCellValidationSettings;
        dc.exit(newCellValidationSettings);
    }

    /**
     * Debug context for the {@link #getColumnValidationClass getColumnValidationClass} method.
     */
    private static final DebugContext getColumnValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getColumnValidationClass");

    /**
     * Debug context for the {@link #setColumnValidationClass setColumnValidationClass} method.
     */
    private static final DebugContext setColumnValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setColumnValidationClass");

    /**
     * Sets the column validation technique.
     * @param newColumnValidationClass An indication of how to validate columns.
     */
    public void setColumnValidationClass(String newColumnValidationClass) throws ParmException {
        DebugContext dc = setColumnValidationClassDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newColumnValidationClass);
        }
        columnValidationClass = newColumnValidationClass;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseColumnValidationClass parseColumnValidationClass} method.
     */
    private static final DebugContext parseColumnValidationClassDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseColumnValidationClass");

    /**
     * Parses the column validation class from its string form.
     * @param value The string value.
     */
    private void parseColumnValidationClass(String value) throws ParmException {
        DebugContext dc = parseColumnValidationClassDebugContext;
        dc.entry();
        setColumnValidationClass(value);
        dc.exit();
    }

    /**
     * Tells whether the column validation class has its default (empty) value.
     */
    private boolean isColumnValidationClassDefault() {
        return columnValidationClass.equals("");
    }

    /**
     * Debug context for the {@link #getColumnValidationSettings getColumnValidationSettings} method.
     */
    private static final DebugContext getColumnValidationSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getColumnValidationSettings");

    /**
     * Debug context for the {@link #setColumnValidationSettings setColumnValidationSettings} method.
     */
    private static final DebugContext setColumnValidationSettingsDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setColumnValidationSettings");

    /**
     * Sets the parameters specific to the column validator.
     * @param newColumnValidationSettings The column validation parameters.
     */
    public void setColumnValidationSettings(RowBreakerSettingsAdder newColumnValidationSettings) {
        DebugContext dc = setColumnValidationSettingsDebugContext;
        dc.entry();
        columnValidationSettings = newColumnValidationSettings;
        dc.exit(newColumnValidationSettings);
    }

    /**
     * Debug context for the {@link #getFixedPosition getFixedPosition} method.
     */
    private static final DebugContext getFixedPositionDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getFixedPosition");

    /**
     * Debug context for the {@link #setFixedPosition setFixedPosition} method.
     */
    private static final DebugContext setFixedPositionDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setFixedPosition");

    /**
     * Sets the 'fixed position' flag.
     * @param newFixedPosition The 'fixed position' flag.
     */
    public void setFixedPosition(boolean newFixedPosition) throws ParmException {
        DebugContext dc = setFixedPositionDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newFixedPosition);
        }
        fixedPosition = newFixedPosition;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseFixedPosition parseFixedPosition} method.
     */
    private static final DebugContext parseFixedPositionDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseFixedPosition");

    /**
     * Parses the 'fixed position' flag from its string form.
     * @param value The string value.
     * @exception ParmException Thrown when the value is not a valid boolean.
     */
    private void parseFixedPosition(String value) throws ParmException {
        DebugContext dc = parseFixedPositionDebugContext;
        dc.entry();
        try {
            // A text that BooleanParser cannot read arrives as NumberFormatException. It is turned
            // into a ParmException that names the attribute and the bad value. On that path the
            // flag keeps its old value.
            setFixedPosition(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "FixedPosition", value));
        }
        dc.exit();
    }

    /**
     * Tells whether the 'fixed position' flag has its default (true) value.
     */
    private boolean isFixedPositionDefault() {
        // The default for this flag is true, so the default check returns the flag itself. If the
        // default in init or in fixedPositionInfo changes, this check must change with it.
        return fixedPosition;
    }

    /**
     * Debug context for the {@link #getIncludeFormText getIncludeFormText} method.
     */
    private static final DebugContext getIncludeFormTextDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getIncludeFormText");

    /**
     * Debug context for the {@link #setIncludeFormText setIncludeFormText} method.
     */
    private static final DebugContext setIncludeFormTextDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setIncludeFormText");

    /**
     * Sets the 'include form text' flag.
     * @param newIncludeFormText The 'include form text' flag.
     */
    public void setIncludeFormText(boolean newIncludeFormText) throws ParmException {
        DebugContext dc = setIncludeFormTextDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newIncludeFormText);
        }
        includeFormText = newIncludeFormText;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseIncludeFormText parseIncludeFormText} method.
     */
    private static final DebugContext parseIncludeFormTextDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseIncludeFormText");

    /**
     * Parses the 'include form text' flag from its string form.
     * @param value The string value.
     * @exception ParmException Thrown when the value is not a valid boolean.
     */
    private void parseIncludeFormText(String value) throws ParmException {
        DebugContext dc = parseIncludeFormTextDebugContext;
        dc.entry();
        try {
            setIncludeFormText(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException e) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "IncludeFormText", value));
        }
        dc.exit();
    }

    /**
     * Tells whether the 'include form text' flag has its default (true) value.
     */
    private boolean isIncludeFormTextDefault() {
        // The default for this flag is true, so the default check returns the flag itself. If the
        // default in init or in includeFormTextInfo changes, this check must change with it.
        return includeFormText;
    }

    /**
     * Debug context for the {@link #getColumnThresholdName getColumnThresholdName} method.
     */
    private static final DebugContext getColumnThresholdNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getColumnThresholdName");

    /**
     * Debug context for the {@link #setColumnThresholdName setColumnThresholdName} method.
     */
    private static final DebugContext setColumnThresholdNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setColumnThresholdName");

    /**
     * Sets the column threshold name.
     * @param newColumnThresholdName The column threshold name.
     */
    public void setColumnThresholdName(String newColumnThresholdName) throws ParmException {
        DebugContext dc = setColumnThresholdNameDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "value = " + newColumnThresholdName);
        }
        columnThresholdName = newColumnThresholdName;
        dc.exit();
    }

    /**
     * Debug context for the {@link #parseColumnThresholdName parseColumnThresholdName} method.
     */
    private static final DebugContext parseColumnThresholdNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.parseColumnThresholdName");

    /**
     * Parses the column threshold name from its string form.
     * @param value The string value.
     */
    private void parseColumnThresholdName(String value) throws ParmException {
        DebugContext dc = parseColumnThresholdNameDebugContext;
        dc.entry();
        setColumnThresholdName(value);
        dc.exit();
    }

    /**
     * Tells whether the column threshold name has its default (empty) value.
     */
    private boolean isColumnThresholdNameDefault() {
        return columnThresholdName.equals("");
    }

    /**
     * Debug context for the {@link #getBoundingBox getBoundingBox} method.
     */
    private static final DebugContext getBoundingBoxDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.getBoundingBox");

    /**
     * Debug context for the {@link #setBoundingBox setBoundingBox} method.
     */
    private static final DebugContext setBoundingBoxDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setBoundingBox");

    /**
     * Sets the bounding box for accepting table cells.
     * @param newBoundingBox The bounding box.
     */
    public void setBoundingBox(BoundingBox newBoundingBox) {
        DebugContext dc = setBoundingBoxDebugContext;
        dc.entry();
        boundingBox = newBoundingBox;
        dc.exit(newBoundingBox);
    }

    /**
     * Name for serialization.
     */
    private static final String writingName = "XftColumn";

    /**
     * Creates the handler with all attributes initialized.
     */
    public XftColumnParmHandler() {
        // Field initializers run before this body, so the nested settings objects already exist
        // when init resets them.
        init();
    }

    /**
     * Initializes the attributes.
     */
    public void init() {
        DebugContext dc = initDebugContext;
        dc.entry();
        // The parent resets its own members first, then this class resets its members.
        super.init();

        name = "";
        columnLocatorClass = "";
        // Nested objects are reset in place rather than replaced, so any outside reference to them
        // still sees the reset values. A null nested object stays null.
        if (columnLocatorSettings != null) {
            ((ColumnLocatorSettingsHandler) columnLocatorSettings).init();
        }

        cellValidationClass = "";
        if (cellValidationSettings != null) {
            ((XftCellValidationSettingsParmHandler) cellValidationSettings).init();
        }

        columnValidationClass = "";
        if (columnValidationSettings != null) {
            ((ColumnValidationSettingsHandler) columnValidationSettings).init();
        }

        // Both flags default to true, matching the "true" defaults in their PropertyInfo entries.
        fixedPosition = true;

        includeFormText = true;

        columnThresholdName = "";
        if (boundingBox != null) {
            ((XftRectangleParmHandler) boundingBox).init();
        }

        dc.exit();
    }

    /**
     * Sets a parameter from its string value by name.
     * @param psiName The name of the data member.
     * @param value The string parameter value.
     * @exception ParmException Thrown on unknown parameters or
     * on invalid values.
     */
    public void setParmByName(java.lang.String psiName, java.lang.String value) throws ParmException {
        DebugContext dc = setParmByNameDebugContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + psiName + " : value=" + value);
        }

        // Names are matched ignoring case. Only the string and boolean members are set here.
        // Nested objects arrive through applyParmObjectByName.
        if (psiName.equalsIgnoreCase("Name")) {
            parseName(value);
        } else if (psiName.equalsIgnoreCase("ColumnLocatorClass")) {
            parseColumnLocatorClass(value);
        } else if (psiName.equalsIgnoreCase("CellValidationClass")) {
            parseCellValidationClass(value);
        } else if (psiName.equalsIgnoreCase("ColumnValidationClass")) {
            parseColumnValidationClass(value);
        } else if (psiName.equalsIgnoreCase("FixedPosition")) {
            parseFixedPosition(value);
        } else if (psiName.equalsIgnoreCase("IncludeFormText")) {
            parseIncludeFormText(value);
        } else if (psiName.equalsIgnoreCase("ColumnThresholdName")) {
            parseColumnThresholdName(value);
        } else {
            // Any name not matched here goes to the parent, which handles or rejects it.
            super.setParmByName(psiName, value);
        }

        dc.exit();
    }

    /**
     * Standard write with optional classname.
     * @param out Provides the writing.
     * @param includeClassName If true, then the classname must be included.
     * @param node The name to use for writing; if null or empty, the default node is used.
     * @exception java.io.IOException Exception on error including a null destination.
     */
    public void toWriter(IParmObjectWriter out, boolean includeClassName, String node) throws IOException {

        String writingName;
        // A null or empty node falls back to the default node, "XftColumn".
        if (node != null && node.length() != 0) {
            writingName = node;
        } else {
            writingName = getParmDefaultNode();
        }

        // Sets the tips before the element starts, so this element's attributes are laid out with
        // this class's style.
        out.setWritingTips(writingTips);
        if (includeClassName) {
            out.startElement(writingName, getClass().getName());
        } else {
            out.startElement(writingName);
        }
        // Attributes are written before nested objects, so every attribute belongs to the start
        // element.
        writePrimatives(out);
        writeObjects(out);
        out.endElement(writingName);
    }

    /**
     * Writes the primitive members.
     * @param out The destination for the write.
     * @exception java.io.IOException Exception on error including a null destination.
     */
    protected void writePrimatives(IParmObjectWriter out) throws IOException {
        // A member that still has its default value is left out unless the writer asks for
        // defaults. Reading the output back then relies on init to supply the missing values.
        boolean writeDefaults = out.wantsDefaults();

        if (writeDefaults || !isNameDefault()) {
            out.writePrimativeAsAttribute("name", getName18());
        }
        if (writeDefaults || !isColumnLocatorClassDefault()) {
            out.writePrimativeAsAttribute("columnLocatorClass", getColumnLocatorClass());
        }
        if (writeDefaults || !isCellValidationClassDefault()) {
            out.writePrimativeAsAttribute("cellValidationClass", getCellValidationClass());
        }
        if (writeDefaults || !isColumnValidationClassDefault()) {
            out.writePrimativeAsAttribute("columnValidationClass", getColumnValidationClass());
        }
        if (writeDefaults || !isFixedPositionDefault()) {
            // Written as the text "true" or "false". Only the non-default "false" is written when
            // the writer skips defaults.
            out.writePrimativeAsAttribute("fixedPosition", "" + getFixedPosition());
        }
        if (writeDefaults || !isIncludeFormTextDefault()) {
            out.writePrimativeAsAttribute("includeFormText", "" + getIncludeFormText());
        }
        if (writeDefaults || !isColumnThresholdNameDefault()) {
            out.writePrimativeAsAttribute("columnThresholdName", getColumnThresholdName());
        }
        super.writePrimatives(out);
    }

    /**
     * Writes the ParmObject members.
     * @param out Provides the writing.
     * @exception java.io.IOException Exception on error including a null destination.
     */
    protected void writeObjects(IParmObjectWriter out) throws IOException {
        // Nested objects use their own defaults flag, separate from the one used for primitive
        // attributes. A null nested object is never written.
        boolean wantsDefaults = out.wantsDefaultObjects();

        if (columnLocatorSettings != null) {
            if (wantsDefaults || !((ColumnLocatorSettingsHandler) getColumnLocatorSettings()).isDefault()) {
                writeObject(out, (ParmHandler) getColumnLocatorSettings(), false, "columnLocatorSettings");
                // Restores this class's writing tips after each nested write, so the next nested
                // object and the closing element start again from this style.
                out.setWritingTips(writingTips);
            }
        }
        if (cellValidationSettings != null) {
            if (wantsDefaults || !((XftCellValidationSettingsParmHandler) getCellValidationSettings()).isDefault()) {
                writeObject(out, (ParmHandler) getCellValidationSettings(), false, "cellValidationSettings");
                out.setWritingTips(writingTips);
            }
        }
        if (columnValidationSettings != null) {
            if (wantsDefaults || !((ColumnValidationSettingsHandler) getColumnValidationSettings()).isDefault()) {
                writeObject(out, (ParmHandler) getColumnValidationSettings(), false, "columnValidationSettings");
                out.setWritingTips(writingTips);
            }
        }
        if (boundingBox != null) {
            if (wantsDefaults || !((XftRectangleParmHandler) getBoundingBox()).isDefault()) {
                writeObject(out, (ParmHandler) getBoundingBox(), false, "boundingBox");
                out.setWritingTips(writingTips);
            }
        }
        super.writeObjects(out);
    }

    /**
     * Tells whether the parameter values are all default.
     * @return Whether the parameters are all default.
     */
    public boolean isDefault() {
        // Returns at the first member that differs from its default. Null nested objects count as
        // default here.
        if (!isNameDefault()) {
            return false;
        }
        if (!isColumnLocatorClassDefault()) {
            return false;
        }
        if (!isCellValidationClassDefault()) {
            return false;
        }
        if (!isColumnValidationClassDefault()) {
            return false;
        }
        if (!isFixedPositionDefault()) {
            return false;
        }
        if (!isIncludeFormTextDefault()) {
            return false;
        }
        if (!isColumnThresholdNameDefault()) {
            return false;
        }
        if (columnLocatorSettings != null) {
            if (!((ColumnLocatorSettingsHandler) getColumnLocatorSettings()).isDefault()) {
                return false;
            }
        }
        if (cellValidationSettings != null) {
            if (!((XftCellValidationSettingsParmHandler) getCellValidationSettings()).isDefault()) {
                return false;
            }
        }
        if (columnValidationSettings != null) {
            if (!((ColumnValidationSettingsHandler) getColumnValidationSettings()).isDefault()) {
                return false;
            }
        }
        if (boundingBox != null) {
            if (!((XftRectangleParmHandler) getBoundingBox()).isDefault()) {
                return false;
            }
        }
        // All of this class's members are default, so the result now depends only on the parent.
        return super.isDefault();
    }

    /**
     * Compares two instances for equality.
     * Returns true if the objects are the same type and all of the data members are equal.
     * @param object The compare object.
     * @return Whether the objects are equal.
     */
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (!(object instanceof XftColumnParmHandler))
            return false;
        XftColumnParmHandler parm = (XftColumnParmHandler) object;
        // Members are compared in declaration order, then the parent's members.
        if (!this.name.equals(parm.name))
            return false;
        if (!this.columnLocatorClass.equals(parm.columnLocatorClass))
            return false;
        if (columnLocatorSettings == null ? parm.columnLocatorSettings != null : !((ColumnLocatorSettingsHandler) columnLocatorSettings).equals(parm.columnLocatorSettings))
            return false;
        if (!this.cellValidationClass.equals(parm.cellValidationClass))
            return false;
        if (cellValidationSettings == null ? parm.cellValidationSettings != null : !((XftCellValidationSettingsParmHandler) cellValidationSettings).equals(parm.cellValidationSettings))
            return false;
        if (!this.columnValidationClass.equals(parm.columnValidationClass))
            return false;
        if (columnValidationSettings == null ? parm.columnValidationSettings != null : !((ColumnValidationSettingsHandler) columnValidationSettings).equals(parm.columnValidationSettings))
            return false;
        if (this.fixedPosition != parm.fixedPosition)
            return false;
        if (this.includeFormText != parm.includeFormText)
            return false;
        if (!this.columnThresholdName.equals(parm.columnThresholdName))
            return false;
        if (boundingBox == null ? parm.boundingBox != null : !((XftRectangleParmHandler) boundingBox).equals(parm.boundingBox))
            return false;
        // Both objects passed every member check, so equality now depends on the parent's members.
        return super.equals(object);
    }

    /**
     * Produces a useful string report of all parm values.
     * @param indentLevel The indent level at which to begin the output.
     * @return The string report.
     */
    public String toReportString(int indentLevel) {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     * Produces a useful string report of all parm values.
     * @param indentLevel The indent level at which to begin the output.
     * @param sb The container in which to place the string report.
     * @return The argument StringBuffer for chaining.
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer sb) {
        DebugContext dc = toStringDebugContext;
        dc.entry();

        fillWithIndentation(sb, indentLevel);
        sb.append("Name = ");
        sb.append(getName18());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("ColumnLocatorClass = ");
        sb.append(getColumnLocatorClass());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        // Nested reports are indented four deeper than this level. A null nested object prints "=
        // null" instead.
        if (columnLocatorSettings != null) {
            sb.append("ColumnLocatorSettings...");
            sb.append(LINE_SEPARATOR);
            ((ColumnLocatorSettingsHandler) getColumnLocatorSettings()).toReportString(indentLevel + 4, sb);
        } else {
            sb.append("ColumnLocatorSettings = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("CellValidationClass = ");
        sb.append(getCellValidationClass());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        if (cellValidationSettings != null) {
            sb.append("CellValidationSettings...");
            sb.append(LINE_SEPARATOR);
            ((XftCellValidationSettingsParmHandler) getCellValidationSettings()).toReportString(indentLevel + 4, sb);
        } else {
            sb.append("CellValidationSettings = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("ColumnValidationClass = ");
        sb.append(getColumnValidationClass());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        if (columnValidationSettings != null) {
            sb.append("ColumnValidationSettings...");
            sb.append(LINE_SEPARATOR);
            ((ColumnValidationSettingsHandler) getColumnValidationSettings()).toReportString(indentLevel + 4, sb);
        } else {
            sb.append("ColumnValidationSettings = null");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("FixedPosition = ");
        sb.append(getFixedPosition());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("IncludeFormText = ");
        sb.append(getIncludeFormText());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        sb.append("ColumnThresholdName = ");
        sb.append(getColumnThresholdName());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentLevel);
        if (boundingBox != null) {
            sb.append("BoundingBox...");
            sb.append(LINE_SEPARATOR);
            ((XftRectangleParmHandler) getBoundingBox()).toReportString(indentLevel + 4, sb);
        } else {
            sb.append("BoundingBox = null");
        }

        // The parent's members are appended after this class's members, in the same buffer.
        super.toReportString(indentLevel, sb);

        dc.exit();
        return sb;
    }

    /**
     * Clones the object, copying the nested parameter objects.
     * @return A copy of the object.
     * @exception CloneNotSupportedException Thrown to indicate that the <code>clone</code> method in class <code>Object</code> has been called to clone an object, but that the object's class does not implement the <code>Cloneable</code> interface.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDebugContext;
        dc.entry();

        // super.clone copies fields directly, so the nested objects are cloned one by one and the
        // copy does not share them with this object. String and boolean members need no copy.
        XftColumnParmHandler cloned = (XftColumnParmHandler) super.clone();
        if (columnLocatorSettings != null) {
            cloned.columnLocatorSettings = (RangeParm) ((ColumnLocatorSettingsHandler) this.columnLocatorSettings).clone();
        }
        if (cellValidationSettings != null) {
            cloned.cellValidationSettings = (XftDocumentParmBase) ((XftCellValidationSettingsParmHandler) this.cellValidationSettings).clone();
        }
        if (columnValidationSettings != null) {
            cloned.columnValidationSettings = (RowBreakerSettingsAdder) ((ColumnValidationSettingsHandler) this.columnValidationSettings).clone();
        }
        if (boundingBox != null) {
            cloned.boundingBox = (BoundingBox) ((XftRectangleParmHandler) this.boundingBox).clone();
        }

        dc.exit();
        return cloned;
    }

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the name data member.
     */
    public String getName18() {
        DebugContext dc = getNameDebugContext;
        dc.entry();
        String parmValue = name;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The attribute data member.
     */
    protected String name;

    /**
     * Debug context for the {@link #setName setName} method.
     */
    private static final DebugContext setNameDebugContext = Debug.getDC(
        "com.selverix.d2e.transform.common.xft.parm.XftColumnParmHandler.setName");

    /**
     * The attribute data member.
     */
    protected String columnLocatorClass;

    /**
     * The parameter.
     */
    protected RangeParm columnLocatorSettings = new RangeParm();

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the columnLocatorClass data member.
     */
    public String getColumnLocatorClass() {
        DebugContext dc = getColumnLocatorClassDebugContext;
        dc.entry();
        String parmValue = columnLocatorClass;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the columnLocatorSettings data member.
     */
    public RangeParm getColumnLocatorSettings() {
        DebugContext dc = getColumnLocatorSettingsDebugContext;
        dc.entry();
        RangeParm parmValue = columnLocatorSettings;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The attribute data member.
     */
    protected String cellValidationClass;

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the cellValidationClass data member.
     */
    public String getCellValidationClass() {
        DebugContext dc = getCellValidationClassDebugContext;
        dc.entry();
        String parmValue = cellValidationClass;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The parameter.
     */
    protected XftDocumentParmBase cellValidationSettings = new XftDocumentParmBase();

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the cellValidationSettings data member.
     */
    public XftDocumentParmBase getCellValidationSettings() {
        DebugContext dc = getCellValidationSettingsDebugContext;
        dc.entry();
        XftDocumentParmBase parmValue = cellValidationSettings;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The attribute data member.
     */
    protected String columnValidationClass;

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the columnValidationClass data member.
     */
    public String getColumnValidationClass() {
        DebugContext dc = getColumnValidationClassDebugContext;
        dc.entry();
        String parmValue = columnValidationClass;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The parameter.
     */
    protected RowBreakerSettingsAdder columnValidationSettings = new RowBreakerSettingsAdder();

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the columnValidationSettings data member.
     */
    public RowBreakerSettingsAdder getColumnValidationSettings() {
        DebugContext dc = getColumnValidationSettingsDebugContext;
        dc.entry();
        RowBreakerSettingsAdder parmValue = columnValidationSettings;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The boolean attribute data member.
     */
    protected boolean fixedPosition;

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the fixedPosition data member.
     */
    public boolean getFixedPosition() {
        DebugContext dc = getFixedPositionDebugContext;
        dc.entry();
        boolean parmValue = fixedPosition;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The boolean attribute data member.
     */
    protected boolean includeFormText;

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the includeFormText data member.
     */
    public boolean getIncludeFormText() {
        DebugContext dc = getIncludeFormTextDebugContext;
        dc.entry();
        boolean parmValue = includeFormText;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The attribute data member.
     */
    protected String columnThresholdName;

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the columnThresholdName data member.
     */
    public String getColumnThresholdName() {
        DebugContext dc = getColumnThresholdNameDebugContext;
        dc.entry();
        String parmValue = columnThresholdName;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The parameter.
     */
    protected BoundingBox boundingBox = new BoundingBox();

    /**
     * Shows the value of the parameter.
     * 
     * @return The value of the boundingBox data member.
     */
    public BoundingBox getBoundingBox() {
        DebugContext dc = getBoundingBoxDebugContext;
        dc.entry();
        BoundingBox parmValue = boundingBox;
        dc.exit(parmValue);
        return parmValue;
    }

    /**
     * The WritingTips Object data member.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * The parameter metadata, shared by all instances.
     */
    public static final XftColumnParmInfo parmInfo = new XftColumnParmInfo();

    /**
     * Returns the parameter value for the given name.
     * Unknown names are passed to the parent class.
     * @param parmName The parameter name.
     * @return The parameter value.
     */
    public Object getParmByName(String parmName) {
        Object value = null;
        if (parmName.equalsIgnoreCase("name")) {
            value = name;
        } else if (parmName.equalsIgnoreCase("columnLocatorClass")) {
            value = columnLocatorClass;
        } else if (parmName.equalsIgnoreCase("columnLocatorSettings")) {
            value = columnLocatorSettings;
        } else if (parmName.equalsIgnoreCase("cellValidationClass")) {
            value = cellValidationClass;
        } else if (parmName.equalsIgnoreCase("cellValidationSettings")) {
            value = cellValidationSettings;
        } else if (parmName.equalsIgnoreCase("columnValidationClass")) {
            value = columnValidationClass;
        } else if (parmName.equalsIgnoreCase("columnValidationSettings")) {
            value = columnValidationSettings;
        } else if (parmName.equalsIgnoreCase("fixedPosition")) {
            // Booleans are returned as strings, for example "true", not as Boolean objects.
            value = "" + fixedPosition;
        } else if (parmName.equalsIgnoreCase("includeFormText")) {
            value = "" + includeFormText;
        } else if (parmName.equalsIgnoreCase("columnThresholdName")) {
            value = columnThresholdName;
        } else if (parmName.equalsIgnoreCase("boundingBox")) {
            value = boundingBox;
        }
        // Any name not matched here, and any matched member whose value is null, is looked up in
        // the parent.
        if (value == null) {
            value = super.getParmByName(parmName);
        }
        return value;
    }

    /**
     * Standard get ParmInfo mechanism.
     * This retrieves the metadata for the XftColumnParmHandler.
     */
    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    /**
     * Retrieves the property information on a property "by name".
     * 
     * Unknown names are passed to the parent class.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
        PropertyInfo info = null;
        if (parmName.equalsIgnoreCase("name")) {
            info = nameInfo;
        } else if (parmName.equalsIgnoreCase("columnLocatorClass")) {
            info = columnLocatorClassInfo;
        } else if (parmName.equalsIgnoreCase("columnLocatorSettings")) {
            info = columnLocatorSettingsInfo;
        } else if (parmName.equalsIgnoreCase("cellValidationClass")) {
            info = cellValidationClassInfo;
        } else if (parmName.equalsIgnoreCase("cellValidationSettings")) {
            info = cellValidationSettingsInfo;
        } else if (parmName.equalsIgnoreCase("columnValidationClass")) {
            info = columnValidationClassInfo;
        } else if (parmName.equalsIgnoreCase("columnValidationSettings")) {
            info = columnValidationSettingsInfo;
        } else if (parmName.equalsIgnoreCase("fixedPosition")) {
            info = fixedPositionInfo;
        } else if (parmName.equalsIgnoreCase("includeFormText")) {
            info = includeFormTextInfo;
        } else if (parmName.equalsIgnoreCase("columnThresholdName")) {
            info = columnThresholdNameInfo;
        } else if (parmName.equalsIgnoreCase("boundingBox")) {
            info = boundingBoxInfo;
        }
        // Names not known here are looked up in the parent.
        if (info == null) {
            info = super.getParmInfoByName(parmName);
        }
        return info;
    }

    /**
     * Indicates that only the standard parm handling is used
     * to read, write and apply values.
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * The standard lookup method for PO read object values.
     * @param node The tag name for some value.
     * @return The ParmObject value.
     * @see ParmHandler#applyParmObjectByName applyParmObjectByName
     */
    public ParmHandler getParmObjectByName(String node) {
        ParmHandler value = null;
        if (node.equalsIgnoreCase("columnLocatorSettings")) {
            value = columnLocatorSettings;
        } else if (node.equalsIgnoreCase("cellValidationSettings")) {
            value = cellValidationSettings;
        } else if (node.equalsIgnoreCase("columnValidationSettings")) {
            value = columnValidationSettings;
        } else if (node.equalsIgnoreCase("boundingBox")) {
            value = boundingBox;
        }
        // Only the four nested members are returned here. Other names are looked up in the parent.
        if (value == null) {
            value = super.getParmObjectByName(node);
        }
        return value;
    }

    /**
     * The apply for a derivation result.
     * @param node The tag name for some value.
     * @param po The ParmObject value.
     * @exception ParmException Exception on error setting a parameter name or value.
     * @see ParmHandler#getParmObjectByName getParmObjectByName
     */
    public void applyParmObjectByName(String node, ParmHandler po) throws ParmException {
        // The cast takes po as the member's declared type, so po must be of that type.
        if (node.equalsIgnoreCase("columnLocatorSettings")) {
            setColumnLocatorSettings((RangeParm) po);
        } else if (node.equalsIgnoreCase("cellValidationSettings")) {
            setCellValidationSettings((XftDocumentParmBase) po);
        } else if (node.equalsIgnoreCase("columnValidationSettings")) {
            setColumnValidationSettings((RowBreakerSettingsAdder) po);
        } else if (node.equalsIgnoreCase("boundingBox")) {
            setBoundingBox((BoundingBox) po);
        } else {
            super.applyParmObjectByName(node, po);
        }
    }

    /**
     * The method to determine the class default node.
     */
    public String getParmDefaultNode() {
        // This name is used when toWriter gets no node.
        return writingName;
    }

}
