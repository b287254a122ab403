/*
 * Holds the settings for a BIRT report engine: four single values (an enabled flag, engine home,
 * log directory and log level) plus an ordered, keyed collection of ParameterParm name/value
 * objects. Values come in by name through setParmByName and the
 * getParmObjectByName/applyParmObjectByName pair, and go out through toWriter, which writes the
 * single values as attributes and the collection as an array. Each single value lives in a
 * PropertyItem that keeps both a typed value and any unresolved text. Every child ParameterParm is
 * given this handler's JobVarResolver when added and again whenever setPoJobVarResolver runs. Each
 * by-name method handles this class's own members first and passes unmatched names to ParmHandler.
 */
package com.selverix.birt.reportengine.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.system.parm.ParameterParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Abstract handler for the report engine settings; implementing IHasPreferredDefaults lets callers
 * initialise it with preferred rather than plain defaults through init(true).
 */
public abstract class BirtReportEngineParmHandler extends ParmHandler
        implements
            IHasPreferredDefaults {

    /**
     * One debug context per traced operation, each looked up once by its string name and shared by
     * all instances.
     */
    private static final DebugContext m_dcInit = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.toString");
    private static final DebugContext m_dcClone = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.clone");
    private static final DebugContext m_dcGetAdditionalPropsSize = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.getAdditionalPropsSize");
    private static final DebugContext m_dcGetAdditionalPropsKeys = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.getAdditionalPropsKeys");
    private static final DebugContext m_dcGetAdditionalProps = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.getAdditionalProps");
    private static final DebugContext m_dcPutAdditionalProps = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.putAdditionalProps");
    private static final DebugContext m_dcRemoveAdditionalProps = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.removeAdditionalProps");
    private static final DebugContext m_dcClearAdditionalProps = Debug
            .getDC("com.selverix.birt.reportengine.parm.BirtReportEngineParmHandler.clearAdditionalProps");

    /**
     * toWriter does not use this constant: its default node name comes from getParmDefaultNode,
     * which differs in case.
     */
    public static final String XML_ELEMENT = "birtreportengine";

    /**
     * Re-applied after each child object is written, so the writer returns to this handler's tips
     * before anything else is written.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Field initialisers have already built the property items when this body runs, so privateInit
     * can reset them to plain, non-preferred defaults and start with an empty collection.
     */
    public BirtReportEngineParmHandler() {
        super();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    // ------------------------------------------------------------------------
    // init(), equals(), setParmByName(), toString(),
    // isResolvable(), isDefault(), clone(),
    // ------------------------------------------------------------------------

    @Override
    public void init() {
        // Own members are reset before the superclass, which matches the order used by
        // init(boolean).
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * First resets own members with the flag, then tries the superclass with the same flag and
     * falls back to its plain init if that throws.
     */
    @Override
    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try {
            super.init(usePreferredDefaults);
        } catch (Exception ex) {
            // we had to try; we'll initialize the super class to non-preferred
            // values
            super.init();
        }
        // When preferred defaults were asked for, own members are reset a second time, so their
        // preferred values are applied after the superclass init as well.
        if (usePreferredDefaults) {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     * Only items that report handlesPreferredDefaults are reset; the rest keep their current
     * values. Unlike privateInit this leaves the collection in place and calls init(true) on each
     * existing child instead.
     */
    @Override
    protected void initPreferredDefaults() {
        // each member, then additionalprops array, just as written to the XML
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(true);
        }
        if (m_engineHome.handlesPreferredDefaults()) {
            m_engineHome.init(true);
        }
        if (m_logDirectory.handlesPreferredDefaults()) {
            m_logDirectory.init(true);
        }
        if (m_logLevel.handlesPreferredDefaults()) {
            m_logLevel.init(true);
        }
        if (getAdditionalPropsSize() != 0) {
            for (int i = 0; i < getAdditionalPropsSize(); i++) {
                if (getAdditionalPropsForIndex(i).handlesPreferredDefaults()) {
                    getAdditionalPropsForIndex(i).init(true);
                }
            }
        }
        // Any exception from the superclass is swallowed, so a superclass that cannot apply
        // preferred defaults leaves this call succeeding.
        try {
            super.init(true);
        } catch (Exception ex) {
            // we had to try; this is a no op
        }
    }

    /**
     * Items that do not handle preferred defaults always get plain init, so the flag only affects
     * items that do. Clearing the collection means every init path drops all additional
     * properties.
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_enabled.handlesPreferredDefaults()) {
            m_enabled.init(usePreferredDefaults);
        } else {
            m_enabled.init();
        }
        if (m_engineHome.handlesPreferredDefaults()) {
            m_engineHome.init(usePreferredDefaults);
        } else {
            m_engineHome.init();
        }
        if (m_logDirectory.handlesPreferredDefaults()) {
            m_logDirectory.init(usePreferredDefaults);
        } else {
            m_logDirectory.init();
        }
        if (m_logLevel.handlesPreferredDefaults()) {
            m_logLevel.init(usePreferredDefaults);
        } else {
            m_logLevel.init();
        }
        m_additionalPropsHashArray.clear();
    }

    /**
     * Names are matched without regard to case, so "enabled" and "ENABLED" both go to
     * parseEnabled. Parsing is done by the item and may throw ParmException; a null name throws
     * NullPointerException at the first comparison. Unmatched names go to the superclass.
     */
    @Override
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value="
                    + value);
        }
        if (name.equalsIgnoreCase("Enabled")) {
            parseEnabled(value);
        } else if (name.equalsIgnoreCase("EngineHome")) {
            parseEngineHome(value);
        } else if (name.equalsIgnoreCase("LogDirectory")) {
            parseLogDirectory(value);
        } else if (name.equalsIgnoreCase("LogLevel")) {
            parseLogLevel(value);
        } else {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * A null or empty node name falls back to getParmDefaultNode, giving "BirtReportEngine". With
     * includeClass the runtime class name is written, so a concrete subclass is recorded, not this
     * abstract type. Attributes are written before child objects and the element is closed last.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass,
            String nodeNameOrNull) throws IOException {
        String nodeName;
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0) {
            nodeName = getParmDefaultNode();
        } else {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) {
            writer.startElement(nodeName, getClass().getName());
        } else {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * Each attribute is written when the writer wants defaults, when the item holds resolvable
     * text, or when its value is not the default. Example: with wantsDefaults false and enabled
     * left at false, no "enabled" attribute appears; after setEnabled(true) it does. The
     * unresolved value is written, so unexpanded text is kept as entered.
     */
    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException {
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_enabled.isResolvable()
                || !isEnabledDefaultValue()) {
            writer.writePrimativeAsAttribute("enabled",
                    m_enabled.getUnresolvedValue());
        }
        if (wantsDefaults || m_engineHome.isResolvable()
                || !isEngineHomeDefaultValue()) {
            writer.writePrimativeAsAttribute("engineHome",
                    m_engineHome.getUnresolvedValue());
        }
        if (wantsDefaults || m_logDirectory.isResolvable()
                || !isLogDirectoryDefaultValue()) {
            writer.writePrimativeAsAttribute("logDirectory",
                    m_logDirectory.getUnresolvedValue());
        }
        if (wantsDefaults || m_logLevel.isResolvable()
                || !isLogLevelDefaultValue()) {
            writer.writePrimativeAsAttribute("logLevel",
                    m_logLevel.getUnresolvedValue());
        }
        // Superclass attributes follow this class's own.
        super.writePrimatives(writer);
    }

    /**
     * The array is always opened and closed, even with zero children, which yields an empty array.
     */
    protected void writeObjects(IParmObjectWriter writer)
            throws IOException {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        Iterator iter = m_additionalPropsHashArray.iterator();
        // When subtypes of ParameterParm can be found, each child also records its class so it can
        // be rebuilt as the right type.
        writePoClass = (resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm") != null);
        writer.beginArray(getAdditionalPropsSize());
        // Children are written in the collection's iteration order, each under the name
        // "additionalProps".
        while (iter.hasNext()) {
            writeObject(writer, (ParameterParm) iter.next(), writePoClass,
                    "additionalProps");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any single value or any child is resolvable; with no resolvable
     * values and an empty collection it returns false.
     */
    public boolean isResolvable() {
        boolean myResult = false;
        if (m_enabled.isResolvable()) {
            return true;
        }
        if (m_engineHome.isResolvable()) {
            return true;
        }
        if (m_logDirectory.isResolvable()) {
            return true;
        }
        if (m_logLevel.isResolvable()) {
            return true;
        }
        // The loop stops at the first resolvable child.
        Iterator iter = m_additionalPropsHashArray.iterator();
        while (iter.hasNext()) {
            myResult = myResult
                    || ((ParameterParm) iter.next()).isResolvable();
            if (myResult) {
                break;
            }
        }
        if (myResult) {
            return myResult;
        }
        return false;
    }

    /**
     * All four single values must be at their defaults and the collection must be empty; one child
     * makes the handler non-default even when that child's own values are defaults. Only then is
     * the superclass consulted.
     */
    public boolean isDefault() {
        if (!isEnabledDefaultValue()) {
            return false;
        }
        if (!isEngineHomeDefaultValue()) {
            return false;
        }
        if (!isLogDirectoryDefaultValue()) {
            return false;
        }
        if (!isLogLevelDefaultValue()) {
            return false;
        }
        if (getAdditionalPropsSize() > 0) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Accepts any BirtReportEngineParmHandler, including other subclasses. Items are compared
     * through their own equals, then the collections through HashArray.equals, and the superclass
     * has the last word.
     */
    public boolean equals(Object anotherObject) {
        if (anotherObject == null) {
            return false;
        }
        if (!(anotherObject instanceof BirtReportEngineParmHandler)) {
            return false;
        }
        BirtReportEngineParmHandler obj = (BirtReportEngineParmHandler) anotherObject;
        if (!m_enabled.equals(obj.m_enabled)) {
            return false;
        }
        if (!m_engineHome.equals(obj.m_engineHome)) {
            return false;
        }
        if (!m_logDirectory.equals(obj.m_logDirectory)) {
            return false;
        }
        if (!m_logLevel.equals(obj.m_logLevel)) {
            return false;
        }
        if (!m_additionalPropsHashArray.equals(obj.m_additionalPropsHashArray)) {
            return false;
        }
        return super.equals(anotherObject);
    }

    /**
     * Builds the report into a fresh buffer and returns its text.
     */
    public String toReportString(int indent) {
        String rc = toReportString(indent, new StringBuffer()).toString();
        return rc;
    }

    /**
     * Each single value gets one line. An empty collection gives the line "AdditionalProps... 0
     * items."; otherwise each child gets a header such as "AdditionalProps[x]..." at the given
     * indent, followed by its own report indented four more, e.g. indent 2 puts child lines at 6.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();
        m_enabled.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_engineHome.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_logDirectory.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_logLevel.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        if (getAdditionalPropsSize() == 0) {
            fillWithIndentation(sb, indent);
            sb.append("AdditionalProps");
            sb.append("... ");
            sb.append("0");
            sb.append(" items.");
        } else {
            for (int i = 0; i < getAdditionalPropsSize(); i++) {
                if (i != 0) {
                    sb.append(LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("AdditionalProps[");
                Object key = m_additionalPropsHashArray.getKeyFor(i);
                sb.append(key);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                getAdditionalPropsForIndex(i).toReportString(indent + 4, sb);
            }
        }
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /**
     * super.clone copies fields by reference, so each item is cloned with the new object as its
     * owner so it refers to the copy, not the original.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();
        BirtReportEngineParmHandler clone = (BirtReportEngineParmHandler) super
                .clone();
        clone.m_enabled = (PropertyItemBoolean) m_enabled.clone(clone);
        clone.m_engineHome = (PropertyItemString) m_engineHome.clone(clone);
        clone.m_logDirectory = (PropertyItemString) m_logDirectory.clone(clone);
        clone.m_logLevel = (PropertyItemEnum_LogLevel) m_logLevel.clone(clone);
        // A new HashArray is filled with cloned children, so edits to the copy's collection or its
        // children do not reach the original.
        clone.m_additionalPropsHashArray = new HashArray();
        Enumeration keys = m_additionalPropsHashArray.keys();
        while (keys.hasMoreElements()) {
            String key = (String) (keys.nextElement());
            clone.m_additionalPropsHashArray.put(key,
                    ((ParameterParm) m_additionalPropsHashArray.get(key))
                            .clone());
        }
        dc.exit();
        return clone;
    }

    // ------------------------------------------------------------------------
    // member: Enabled
    // ------------------------------------------------------------------------

    static final PropertyInfoBoolean PROPERTY_INFO_Enabled = new PropertyInfoBoolean(
            "Enabled",
            0,
            "false",
            "Indicates if the BIRT Report Engine should be enabled.",
            false, "false", false);
    /**
     * Typed store for the enabled flag, owned by this handler; PROPERTY_INFO_Enabled gives its
     * name, default text and description.
     */
    protected PropertyItemBoolean m_enabled = new PropertyItemBoolean(this,
            PROPERTY_INFO_Enabled);

    public boolean getEnabled() {
        boolean value = m_enabled.getValue();
        return value;
    }

    public void setEnabled(boolean value) throws ParmException {
        m_enabled.setValue(value);
    }

    /**
     * Takes text rather than a typed value; setParmByName routes the "Enabled" name here.
     */
    protected void parseEnabled(String value) throws ParmException {
        m_enabled.parse(value);
    }

    public boolean isEnabledDefaultValue() {
        return m_enabled.isDefaultValue();
    }

    // ------------------------------------------------------------------------
    // member: EngineHome
    // ------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_EngineHome = new PropertyInfoString(
            "EngineHome",
            0,
            "",
            "Base directory of the BIRT Report Engine, generally something like /somepath/actuatebirtengine-110B/ReportEngine",
            StringTypeEnum.ANY, "");
    /**
     * Typed store for the engine home directory; its property info gives an empty default.
     */
    protected PropertyItemString m_engineHome = new PropertyItemString(this,
            PROPERTY_INFO_EngineHome);

    public String getEngineHome() {
        String value = m_engineHome.getValue();
        return value;
    }

    public void setEngineHome(String value) throws ParmException {
        m_engineHome.setValue(value);
    }

    /**
     * Text path used by setParmByName for "EngineHome".
     */
    protected void parseEngineHome(String value) throws ParmException {
        m_engineHome.parse(value);
    }

    public boolean isEngineHomeDefaultValue() {
        return m_engineHome.isDefaultValue();
    }

    // ------------------------------------------------------------------------
    // member: LogDirectory
    // ------------------------------------------------------------------------

    static final PropertyInfoString PROPERTY_INFO_LogDirectory = new PropertyInfoString(
            "LogDirectory",
            0,
            "",
            "Location for BIRT Report Engine logs.",
            StringTypeEnum.ANY, "");
    /**
     * Typed store for the log directory; its property info gives an empty default.
     */
    protected PropertyItemString m_logDirectory = new PropertyItemString(this,
            PROPERTY_INFO_LogDirectory);

    public String getLogDirectory() {
        String value = m_logDirectory.getValue();
        return value;
    }

    public void setLogDirectory(String value) throws ParmException {
        m_logDirectory.setValue(value);
    }

    /**
     * Text path used by setParmByName for "LogDirectory".
     */
    protected void parseLogDirectory(String value) throws ParmException {
        m_logDirectory.parse(value);
    }

    public boolean isLogDirectoryDefaultValue() {
        return m_logDirectory.isDefaultValue();
    }

    // ------------------------------------------------------------------------
    // member: LogLevel
    // ------------------------------------------------------------------------

    static final PropertyInfo PROPERTY_INFO_LogLevel = PropertyInfo
            .newEnum(
                    "LogLevel",
                    0,
                    new String[]{"OFF", "SEVERE", "WARNING", "INFO", "CONFIG",
                            "FINE", "FINER", "FINEST", "ALL"},
                    "com.selverix.birt.reportengine.parm.LogLevelEnum",
                    "CONFIG", "The preferred amount of logging.", "CONFIG");
    /**
     * Typed store for the log level, using the inner item class because the value is a
     * LogLevelEnum rather than a primitive.
     */
    protected PropertyItemEnum_LogLevel m_logLevel = new PropertyItemEnum_LogLevel(
            this, PROPERTY_INFO_LogLevel);

    /**
     * Resolves any pending text before returning, as the inner getValue shows.
     */
    public LogLevelEnum getLogLevel() {
        LogLevelEnum value = m_logLevel.getValue();
        return value;
    }

    /**
     * Setting a typed value discards any unresolved text the item held.
     */
    public void setLogLevel(LogLevelEnum value) throws ParmException {
        m_logLevel.setValue(value);
    }

    /**
     * Text path used by setParmByName for "LogLevel"; the text is turned into a constant by
     * LogLevelEnum.parseString once resolved.
     */
    protected void parseLogLevel(String value) throws ParmException {
        m_logLevel.parse(value);
    }

    /**
     * Goes through the item's isDefault, which resolves first and compares with CONFIG.
     */
    public boolean isLogLevelDefaultValue() {
        return m_logLevel.isDefault();
    }

    /**
     * Item that keeps a LogLevelEnum alongside the superclass's m_resolvable text; whenever
     * m_resolvable is set, m_value is only brought up to date by resolveAndParse.
     */
    protected class PropertyItemEnum_LogLevel
            extends
                PropertyItemPrimitive {

        /**
         * Starts at CONFIG, the same default named in PROPERTY_INFO_LogLevel.
         */
        private LogLevelEnum m_value = LogLevelEnum.CONFIG;

        PropertyItemEnum_LogLevel(ParmHandler handler, PropertyInfo info) {
            super(handler, info);
        }

        /**
         * Drops any unresolved text and goes back to CONFIG.
         */
        public void init() {
            m_resolvable = null;
            m_value = LogLevelEnum.CONFIG;
        }

        /**
         * Both branches give CONFIG, so preferred and plain defaults are the same for this item.
         */
        public void init(boolean usePreferredDefaults) {
            m_resolvable = null;
            if (usePreferredDefaults) {
                m_value = LogLevelEnum.CONFIG;
            } else {
                m_value = LogLevelEnum.CONFIG;
            }
        }

        /**
         * Calls getValue, so pending text is resolved before the comparison; identity works
         * because the values are enum constants.
         */
        public boolean isDefault() {
            boolean rc = (getValue() == LogLevelEnum.CONFIG);
            return rc;
        }

        /**
         * Receives text that has already been resolved, e.g. "FINE", and stores the matching
         * constant; unknown text fails in LogLevelEnum.parseString.
         */
        protected void parseResolvedString(String value) throws ParmException {
            m_value = LogLevelEnum.parseString(value);
        }

        /**
         * resolveAndParse runs first so that text set by parse becomes m_value before it is
         * returned.
         */
        public LogLevelEnum getValue() {
            resolveAndParse();
            return m_value;
        }

        /**
         * Does not resolve: when unresolved text is present it is returned as is, otherwise the
         * constant's string form.
         */
        public String getValueAsString() {
            String rc;
            if (m_resolvable != null) {
                rc = m_resolvable.toString();
            } else {
                rc = m_value.toString();
            }
            return rc;
        }

        /**
         * Clearing m_resolvable makes the typed value authoritative; otherwise a later getValue
         * could overwrite it from old text.
         */
        public void setValue(LogLevelEnum value) {
            m_resolvable = null;
            m_value = value;
        }

        /**
         * Returns false for anything that is not a log-level item, and true when both items
         * resolve to the same constant.
         */
        public boolean equals(Object o) {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_LogLevel) {
                PropertyItemEnum_LogLevel item = (PropertyItemEnum_LogLevel) o;
                rc = (item.getValue() == getValue() || m_value.equals(item
                        .m_value.toString()));
            }
            return rc;
        }

    }

    // ------------------------------------------------------------------------
    // joins: AdditionalProps
    // ------------------------------------------------------------------------

    static final PropertyInfo PROPERTY_INFO_AdditionalProps = PropertyInfo
            .newObject(
                    "AdditionalProps",
                    2,
                    "com.selverix.d2e.system.parm.ParameterParm",
                    resolveSubTypes("com.selverix.d2e.system.parm.ParameterParm"),
                    "Any name/value pair which will be passed to BIRT's EngineConfig.");
    /**
     * Children keyed by each element's getPoKey and also reachable by position, so index and key
     * lookups address the same elements.
     */
    protected HashArray m_additionalPropsHashArray = new HashArray();

    /**
     * Used as the loop bound in many methods here, so each read reflects the current count.
     */
    public int getAdditionalPropsSize() {
        DebugContext dc = m_dcGetAdditionalPropsSize;
        dc.entry();
        int size = m_additionalPropsHashArray.size();
        dc.exit(size);
        return size;
    }

    /**
     * Enumerates the keys of the current collection.
     */
    public Enumeration getAdditionalPropsKeys() {
        DebugContext dc = m_dcGetAdditionalPropsKeys;
        dc.entry();
        dc.exit();
        return m_additionalPropsHashArray.keys();
    }

    /**
     * Iterates the child ParameterParm objects themselves.
     */
    public Iterator getAdditionalPropsElements() {
        return m_additionalPropsHashArray.elements();
    }

    /**
     * Position-to-key and key-to-position lookups let callers move between the two ways of
     * addressing a child.
     */
    public Object getAdditionalPropsKeyFor(int index) {
        Object key = m_additionalPropsHashArray.getKeyFor(index);
        return key;
    }

    public int getAdditionalPropsIndexFor(Object key) {
        int index = m_additionalPropsHashArray.getIndexFor(key);
        return index;
    }

    /**
     * Looks up by position and casts to ParameterParm.
     */
    public ParameterParm getAdditionalPropsForIndex(int index) {
        DebugContext dc = m_dcGetAdditionalProps;
        dc.entry();
        ParameterParm value = ((ParameterParm) m_additionalPropsHashArray
                .get(index));
        dc.exit(value);
        return value;
    }

    /**
     * The resolver is handed to the element before insertion so it resolves against this handler's
     * job variables; its key comes from getPoKey and it is placed at newIndex.
     */
    public void putAdditionalPropsForIndex(ParameterParm newElement, int newIndex)
            throws ParmException {
        DebugContext dc = m_dcPutAdditionalProps;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_additionalPropsHashArray.put(newElement.getPoKey(), newElement,
                newIndex);
        dc.exit();
    }

    /**
     * Removes by position; later lookups by index see the collection after the removal.
     */
    public void removeAdditionalPropsForIndex(int index) {
        DebugContext dc = m_dcRemoveAdditionalProps;
        dc.entry();
        m_additionalPropsHashArray.remove(index);
        dc.exit();
    }

    /**
     * Looks up by key; the key is the one given by the element's getPoKey when it was added.
     */
    public ParameterParm getAdditionalProps(String key) {
        DebugContext dc = m_dcGetAdditionalProps;
        dc.entry();
        ParameterParm value = ((ParameterParm) m_additionalPropsHashArray
                .get(key));
        dc.exit(value);
        return value;
    }

    /**
     * Same as the indexed put but lets HashArray choose the position; applyParmObjectByName adds
     * parsed children this way.
     */
    public void putAdditionalProps(ParameterParm newElement) throws ParmException {
        DebugContext dc = m_dcPutAdditionalProps;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_additionalPropsHashArray.put(newElement.getPoKey(), newElement);
        dc.exit();
    }

    /**
     * Removes by key.
     */
    public void removeAdditionalProps(String key) {
        DebugContext dc = m_dcRemoveAdditionalProps;
        dc.entry();
        m_additionalPropsHashArray.remove(key);
        dc.exit();
    }

    /**
     * Empties the collection; the single values are left alone.
     */
    public void clearAdditionalProps() {
        DebugContext dc = m_dcClearAdditionalProps;
        dc.entry();
        m_additionalPropsHashArray.clear();
        dc.exit();
    }

    // ------------------------------------------------------------------------
    // document helper methods
    // ------------------------------------------------------------------------

    public Object getParmByName(String name) {
        // Single values come back as strings, which for the log level may be unresolved text;
        // "additionalProps" returns the live HashArray itself. Any other name, or a null string
        // value, falls through to the superclass.
        Object rc = null;
        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getValueAsString();
        } else if (name.equalsIgnoreCase("engineHome")) {
            rc = m_engineHome.getValueAsString();
        } else if (name.equalsIgnoreCase("logDirectory")) {
            rc = m_logDirectory.getValueAsString();
        } else if (name.equalsIgnoreCase("logLevel")) {
            rc = m_logLevel.getValueAsString();
        } else if (name.equalsIgnoreCase("additionalProps")) {
            rc = m_additionalPropsHashArray;
        }
        if (rc == null) {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Returns raw unresolved values; unlike getParmByName, names not matched here give null and
     * are not passed to the superclass.
     */
    public Object getUnresolvedValueByName(String name) {
        Object rc = null;
        if (name.equalsIgnoreCase("enabled")) {
            rc = m_enabled.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("engineHome")) {
            rc = m_engineHome.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("logDirectory")) {
            rc = m_logDirectory.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("logLevel")) {
            rc = m_logLevel.getUnresolvedValue();
        } else if (name.equalsIgnoreCase("additionalProps")) {
            rc = m_additionalPropsHashArray;
        }
        return rc;
    }

    /**
     * One shared metadata object for every instance, returned by getParmInfo.
     */
    public static final BirtReportEngineParmInfo PARM_INFO = new BirtReportEngineParmInfo();

    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * "parameter" is accepted as another name for the additional-properties info; other unmatched
     * names go to the superclass.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("enabled")) {
            info = PROPERTY_INFO_Enabled;
        } else if (name.equalsIgnoreCase("engineHome")) {
            info = PROPERTY_INFO_EngineHome;
        } else if (name.equalsIgnoreCase("logDirectory")) {
            info = PROPERTY_INFO_LogDirectory;
        } else if (name.equalsIgnoreCase("logLevel")) {
            info = PROPERTY_INFO_LogLevel;
        } else if (name.equalsIgnoreCase("additionalProps")) {
            info = PROPERTY_INFO_AdditionalProps;
        } else if (name.equalsIgnoreCase("parameter")) {
            info = PROPERTY_INFO_AdditionalProps;
        }
        if (info == null) {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Always reports false for this handler.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Supplies an empty child for "additionalProps", already given this handler's resolver; the
     * caller fills it and then passes it back through applyParmObjectByName.
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("additionalProps")) {
            parmObject = new ParameterParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null) {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * The object is cast to ParameterParm, so anything else passed under "additionalProps" throws
     * ClassCastException.
     */
    public void applyParmObjectByName(String name, ParmHandler parmObject)
            throws ParmException {
        if (name.equalsIgnoreCase("additionalProps")) {
            putAdditionalProps((ParameterParm) parmObject);
        } else {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    /**
     * Node name used by toWriter when the caller gives none.
     */
    public String getParmDefaultNode() {
        return "BirtReportEngine";
    }

    /**
     * Passes the resolver to the superclass and then to every current child, so existing children
     * and ones added later by the put methods share the same resolver.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
        for (int i = 0; i < m_additionalPropsHashArray.size(); i++) {
            getAdditionalPropsForIndex(i).setPoJobVarResolver(jvr);
        }

    }
}
