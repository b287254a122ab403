/*
 * Holds the settings of one file definition as five property items (directives, location, I/O
 * handler factory instance, cache and a create-dirs flag) plus a nested IoCacheParm object,
 * layered over the ParmHandler base. Values come in by name through setParmByName, which parses
 * text into the matching item, and go out through getters, getParmByName, report strings and
 * toWriter, which writes one element with attributes first and nested objects second. Each by-name
 * method except getUnresolvedValueByName matches names case-insensitively and passes unmatched
 * names to the superclass. The nested ioCache may be null, so every method that touches it checks
 * first, and setIoCache and setPoJobVarResolver hand it this handler's job variable resolver.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.system.parm.IoCacheParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class FileDefParmHandler extends ParmHandler implements IHasPreferredDefaults {
    /**
     * One debug context per traced method, used only for entry, exit and level-5 logging.
     */
    private static final DebugContext m_dcInit =            Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.init");
    private static final DebugContext m_dcSetParmByName =   Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =        Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.writeXml");
    private static final DebugContext m_dcToString =        Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.toString");
    private static final DebugContext m_dcClone =           Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.clone");
    private static final DebugContext m_dcGetIoCache =      Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.getIoCache");
    private static final DebugContext m_dcSetIoCache =      Debug.getDC("com.selverix.d2e.parm.FileDefParmHandler.setIoCache");
    public static final String XML_ELEMENT = "filedef";
    /**
     * Applied at the start of toWriter and applied again after the nested ioCache element is
     * written.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initializers run before this body, so all five property items and the default
     * IoCacheParm already exist when privateInit touches them.
     */
    public FileDefParmHandler() {
        boolean usePreferredDefaults = false;

        privateInit(usePreferredDefaults);
    }	// ctor

    /**
     * Resets the own properties to plain defaults before the superclass resets its share.
     */
    public void init() {
        DebugContext dc = m_dcInit;
        dc.entry();

        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    public void init(boolean usePreferredDefaults) {
        DebugContext dc = m_dcInit;
        dc.entry();

        privateInit(usePreferredDefaults);
        // If the superclass init with the flag throws anything, the no-argument superclass init is
        // used instead, so this method does not throw.
        try {
            super.init(usePreferredDefaults);
        }
        catch (Exception e) {
            super.init();
        }

        // With preferred defaults requested, the own properties are initialised a second time
        // after the superclass step, so that pass is the last one applied to them.
        if (usePreferredDefaults)
            privateInit(usePreferredDefaults);

        dc.exit();
    }
    
    /**
     * Unlike privateInit, items that do not handle preferred defaults are left untouched here
     * rather than given a plain init().
     */
    protected void initPreferredDefaults() {
        if (m_directives.handlesPreferredDefaults())
            m_directives.init(true);

        if (m_location.handlesPreferredDefaults())
            m_location.init(true);

        if (m_ioHandlerFactoryInstance.handlesPreferredDefaults())
            m_ioHandlerFactoryInstance.init(true);

        if (m_cache.handlesPreferredDefaults())
            m_cache.init(true);

        if (m_createDirs.handlesPreferredDefaults())
            m_createDirs.init(true);

        // getIoCache is only reached after the null check, since setIoCache can store null.
        if (m_ioCache != null) {
            if (getIoCache().handlesPreferredDefaults())
                getIoCache().init(true);
        }


        // Any exception from the superclass step is caught and ignored, so this method never fails
        // on it.
        try {
            super.init(true);
        }
        catch (Exception _e) {};
    }

    /**
     * For each item, init(flag) is used only when the item reports it handles preferred defaults;
     * otherwise the plain init() runs and the flag has no effect on that item.
     */
    private void privateInit(boolean usePreferredDefaults) {
        if (m_directives.handlesPreferredDefaults())
            m_directives.init(usePreferredDefaults);
        else
            m_directives.init();
        if (m_location.handlesPreferredDefaults())
            m_location.init(usePreferredDefaults);
        else
            m_location.init();
        if (m_ioHandlerFactoryInstance.handlesPreferredDefaults())
            m_ioHandlerFactoryInstance.init(usePreferredDefaults);
        else
            m_ioHandlerFactoryInstance.init();
        if (m_cache.handlesPreferredDefaults())
            m_cache.init(usePreferredDefaults);
        else
            m_cache.init();
        if (m_createDirs.handlesPreferredDefaults())
            m_createDirs.init(usePreferredDefaults);
        else
            m_createDirs.init();

        // A null ioCache is skipped, leaving it null.
        if (m_ioCache != null) {
            if (m_ioCache.handlesPreferredDefaults()) m_ioCache.init(usePreferredDefaults);
            else                                      m_ioCache.init();
        }
    }

    public void setParmByName(String name, String value)
        throws ParmException {

        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match case-insensitively, so "location" and "LOCATION" both reach parseLocation;
        // IoCache is not handled here and goes to the superclass with any other name, and parse
        // errors surface as ParmException.
        if (name.equalsIgnoreCase("Directives"))
            parseDirectives(value);
        else if (name.equalsIgnoreCase("Location"))
            parseLocation(value);
        else if (name.equalsIgnoreCase("IoHandlerFactoryInstance"))
            parseIoHandlerFactoryInstance(value);
        else if (name.equalsIgnoreCase("Cache"))
            parseCache(value);
        else if (name.equalsIgnoreCase("CreateDirs"))
            parseCreateDirs(value);
        else
            super.setParmByName(name, value);
        dc.exit();

    }	// setParmByName

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
        throws IOException {

        String nodeName;
        // A null or empty node name falls back to getParmDefaultNode, which gives "FileDef"; with
        // includeClass true the runtime class name is passed to the writer as well.
        if (nodeNameOrNull == null  ||  nodeNameOrNull.length() == 0) {
            nodeName = getParmDefaultNode();
        }
        else {
            nodeName = nodeNameOrNull;
        }

        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) 
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);
        // Attributes are written before nested objects, and each of these calls ends by delegating
        // to the superclass for its inherited part.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);        
    } 

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException {

        boolean wantsDefaults = writer.wantsDefaults();

        // An attribute is written when the writer wants defaults, the item reports resolvable, or
        // its value differs from the default; for example a location left at its default and not
        // resolvable, with wantsDefaults false, is omitted. The unresolved value is written, not
        // the resolved one.
        if (wantsDefaults  ||  m_directives.isResolvable()  ||
            ! isDirectivesDefaultValue()) {
            writer.writePrimativeAsAttribute("directives",
                                             m_directives.getUnresolvedValue());
        }

        if (wantsDefaults  ||  m_location.isResolvable()  ||  ! isLocationDefaultValue()) {
            writer.writePrimativeAsAttribute("location",
                                             m_location.getUnresolvedValue());
        }

        if (wantsDefaults  ||  m_ioHandlerFactoryInstance.isResolvable()  ||  ! isIoHandlerFactoryInstanceDefaultValue()) {
            writer.writePrimativeAsAttribute("ioHandlerFactoryInstance",
                                             m_ioHandlerFactoryInstance.getUnresolvedValue());
        }

        if (wantsDefaults  ||  m_cache.isResolvable()  ||  ! isCacheDefaultValue()) {
            writer.writePrimativeAsAttribute("cache",
                                             m_cache.getUnresolvedValue());
        }

        if (wantsDefaults  ||  m_createDirs.isResolvable()  ||  ! isCreateDirsDefaultValue()) {
            writer.writePrimativeAsAttribute("createDirs",
                                             m_createDirs.getUnresolvedValue());
        }

        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException {

        // ---------------------------------------------------
        // IoCache
        // ---------------------------------------------------
        boolean writePoClass = false;
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();

        if (m_ioCache != null) {
            // If there is no custom derived parm object class
            // in place for IoCache, we want to suppress
            // its parmobject class attribute
            // (resolveSubTypes() returns null when there
            // is no override class)
            writePoClass =
                    (resolveSubTypes("com.selverix.d2e.system.parm.IoCacheParm") != null);
            // Otherwise the nested element is written only if the writer wants default objects, or
            // ioCache is resolvable or not at its default.
            if (writePoClass  ||  wantsDefaultObjects  ||  getIoCache().isResolvable()  ||  ! getIoCache().isDefault()) {
                writeObject(writer, getIoCache(), writePoClass, "ioCache");
                // Re-applies this class's writing tips after the nested object is written, so
                // later output from this element uses them.
                writer.setWritingTips(WRITING_TIPS);
            }
        }

        super.writeObjects(writer);
    }

    /**
     * Returns true as soon as any own item, or a non-null ioCache, reports resolvable; unlike
     * isDefault it does not consult the superclass.
     */
    public boolean isResolvable() {

        boolean myResult = false;
        if (m_directives.isResolvable())
            return true;
        if (m_location.isResolvable())
            return true;
        if (m_ioHandlerFactoryInstance.isResolvable())
            return true;
        if (m_cache.isResolvable())
            return true;
        if (m_createDirs.isResolvable())
            return true;
        if (m_ioCache != null  &&  getIoCache().isResolvable())
            return true;

        return false;
    }	// isResolvable

    /**
     * Every own item must be at its default and a non-null ioCache must be default too; only then
     * does the superclass decide.
     */
    public boolean isDefault() {
        if (! isDirectivesDefaultValue()) return false; 
        if (! isLocationDefaultValue()) return false; 
        if (! isIoHandlerFactoryInstanceDefaultValue()) return false; 
        if (! isCacheDefaultValue()) return false; 
        if (! isCreateDirsDefaultValue()) return false; 
        if (m_ioCache != null  &&   ! getIoCache().isDefault()) return false; 
        
        return super.isDefault();
    }

    public boolean equals(Object anotherObject) {
        if (anotherObject == null)
            return false;

        // Any subclass instance of FileDefParmHandler can compare equal here, since the check uses
        // instanceof rather than the exact class.
        if (! (anotherObject instanceof FileDefParmHandler))
            return false;

        FileDefParmHandler obj = (FileDefParmHandler)anotherObject;

        if (! m_directives.equals(obj.m_directives)) return false;
        if (! m_location.equals(obj.m_location)) return false;
        if (! m_ioHandlerFactoryInstance.equals(obj.m_ioHandlerFactoryInstance)) return false;
        if (! m_cache.equals(obj.m_cache)) return false;
        if (! m_createDirs.equals(obj.m_createDirs)) return false;
        // Null-safe: two null ioCache fields count as equal, while exactly one null makes the
        // objects differ.
        if (m_ioCache == null ? obj.m_ioCache != null : ! m_ioCache.equals(obj.m_ioCache)) return false;

        return super.equals(anotherObject);
    }

    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends each own item on its own line at the given indent, then ioCache, then the superclass
     * part, all into the same buffer, which is also returned.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = m_dcToString;
        dc.entry();

        m_directives.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_location.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_ioHandlerFactoryInstance.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_cache.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_createDirs.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indent);
        if (m_ioCache != null) {
            sb.append("IoCache...");
            sb.append(LINE_SEPARATOR);
            // The nested ioCache report is indented four columns deeper than this handler's lines.
            getIoCache().toReportString(indent+4, sb);
        }
        else {
            sb.append("IoCache = null");
        }
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = m_dcClone;
        dc.entry();

        // super.clone is taken first and its item references are replaced below; each item is
        // cloned with the new object as owner, so the clone never shares or points back at the
        // original's items.
        FileDefParmHandler clone = (FileDefParmHandler)super.clone();
        clone.m_directives = (PropertyItemString)m_directives.clone(clone);
        clone.m_location = (PropertyItemString)m_location.clone(clone);
        clone.m_ioHandlerFactoryInstance = (PropertyItemString)m_ioHandlerFactoryInstance.clone(clone);
        clone.m_cache = (PropertyItemString)m_cache.clone(clone);
        clone.m_createDirs = (PropertyItemBoolean)m_createDirs.clone(clone);
        // The ioCache of the clone is cloned as well when present; a null one stays null through
        // the shallow copy.
        if (m_ioCache != null)
            clone.m_ioCache = (IoCacheParm)m_ioCache.clone();

        dc.exit();
        return clone;
    }

    /**
     * Static description of the Directives property, shared by all instances and listed again in
     * FileDefParmInfo.
     */
    static final PropertyInfoString PROPERTY_INFO_Directives = new PropertyInfoString(
        "Directives",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");

    protected PropertyItemString m_directives =
        new PropertyItemString(this, PROPERTY_INFO_Directives);

    public String getDirectives() {
        String value = m_directives.getValue();
        return value;
    }

    public void setDirectives(String value) throws ParmException  {
        m_directives.setValue(value);
    }

    protected void parseDirectives(String value) throws ParmException {
        m_directives.parse(value);
    }

    public boolean isDirectivesDefaultValue() {
        return m_directives.isDefaultValue();
    }	// isDirectivesDefaultValue

    static final PropertyInfoString PROPERTY_INFO_Location = new PropertyInfoString(
        "Location",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");

    protected PropertyItemString m_location =
        new PropertyItemString(this, PROPERTY_INFO_Location);

    public String getLocation() {
        String value = m_location.getValue();
        return value;
    }

    public void setLocation(String value) throws ParmException  {
        m_location.setValue(value);
    }

    protected void parseLocation(String value) throws ParmException {
        m_location.parse(value);
    }

    public boolean isLocationDefaultValue() {
        return m_location.isDefaultValue();
    }	// isLocationDefaultValue

    static final PropertyInfoString PROPERTY_INFO_IoHandlerFactoryInstance = new PropertyInfoString(
        "IoHandlerFactoryInstance",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");

    protected PropertyItemString m_ioHandlerFactoryInstance =
        new PropertyItemString(this, PROPERTY_INFO_IoHandlerFactoryInstance);

    public String getIoHandlerFactoryInstance() {
        String value = m_ioHandlerFactoryInstance.getValue();
        return value;
    }

    public void setIoHandlerFactoryInstance(String value) throws ParmException  {
        m_ioHandlerFactoryInstance.setValue(value);
    }

    protected void parseIoHandlerFactoryInstance(String value) throws ParmException {
        m_ioHandlerFactoryInstance.parse(value);
    }

    public boolean isIoHandlerFactoryInstanceDefaultValue() {
        return m_ioHandlerFactoryInstance.isDefaultValue();
    }	// isIoHandlerFactoryInstanceDefaultValue

    static final PropertyInfoString PROPERTY_INFO_Cache = new PropertyInfoString(
        "Cache",
        0,
        "",
        "",
        StringTypeEnum.ANY,
        "");

    protected PropertyItemString m_cache =
        new PropertyItemString(this, PROPERTY_INFO_Cache);

    public String getCache() {
        String value = m_cache.getValue();
        return value;
    }

    public void setCache(String value) throws ParmException  {
        m_cache.setValue(value);
    }

    protected void parseCache(String value) throws ParmException {
        m_cache.parse(value);
    }

    public boolean isCacheDefaultValue() {
        return m_cache.isDefaultValue();
    }	// isCacheDefaultValue

    /**
     * CreateDirs is the only boolean property, and its default is given as the text "false".
     */
    static final PropertyInfoBoolean PROPERTY_INFO_CreateDirs = new PropertyInfoBoolean(
        "CreateDirs",
        0,
        "false",
        "When true, the IoUtility will create any required directories\n                which do not exist on the file system when output files are\n                being created.",
        false,
        "true",
        true);

    protected PropertyItemBoolean m_createDirs =
        new PropertyItemBoolean(this, PROPERTY_INFO_CreateDirs);

    public boolean getCreateDirs() {
        boolean value = m_createDirs.getValue();
        return value;
    }

    public void setCreateDirs(boolean value) throws ParmException  {
        m_createDirs.setValue(value);
    }

    protected void parseCreateDirs(String value) throws ParmException {
        m_createDirs.parse(value);
    }

    public boolean isCreateDirsDefaultValue() {
        return m_createDirs.isDefaultValue();
    }	// isCreateDirsDefaultValue

    /**
     * Evaluated once at class load; resolveSubTypes returns null when no override class exists for
     * IoCacheParm.
     */
    static final PropertyInfo PROPERTY_INFO_IoCache =
            PropertyInfo.newObject("IoCache",
                                   0,
                                   "com.selverix.d2e.system.parm.IoCacheParm",
                                   resolveSubTypes("com.selverix.d2e.system.parm.IoCacheParm"),
                                   "Local iocache options, overrides global settings for this fildeDef (if local caching is enabled)");

    /**
     * Starts as a fresh IoCacheParm with no job variable resolver until setPoJobVarResolver or
     * setIoCache supplies one.
     */
    protected IoCacheParm m_ioCache =
            new IoCacheParm();

    public IoCacheParm getIoCache() {
        DebugContext dc = m_dcGetIoCache;
        dc.entry();

        // Returns the held instance itself, so changes through it act on this handler's ioCache.
        IoCacheParm value = m_ioCache;
        dc.exit(value);
        return value;
    }	// getIoCache

    public void setIoCache(IoCacheParm value) {
        DebugContext dc = m_dcSetIoCache;
        dc.entry();

        m_ioCache = value;

        // A new non-null ioCache takes the resolver this handler currently has; null is stored
        // without error.
        if (m_ioCache != null)
            m_ioCache.setPoJobVarResolver(getPoJobVarResolver());
        dc.exit(value);
    }	// setIocache


    //----------------------------------
    // getParmByName
    //----------------------------------
    public Object getParmByName(String name) {
        // Property values come back as strings and ioCache as the object; for "ioCache" when it is
        // null, or any unmatched name, the superclass is asked.
        Object rc = null;

        if (name.equalsIgnoreCase("directives"))
            rc = m_directives.getValueAsString();
        else if (name.equalsIgnoreCase("location"))
            rc = m_location.getValueAsString();
        else if (name.equalsIgnoreCase("ioHandlerFactoryInstance"))
            rc = m_ioHandlerFactoryInstance.getValueAsString();
        else if (name.equalsIgnoreCase("cache"))
            rc = m_cache.getValueAsString();
        else if (name.equalsIgnoreCase("createDirs"))
            rc = m_createDirs.getValueAsString();
        else if (name.equalsIgnoreCase("ioCache"))
            rc = m_ioCache;
        // This also falls back when a matched item's string value is null.
        if (rc == null)
            rc = super.getParmByName(name);
        return rc;
    }

    //----------------------------------
    // getUnresolvedValueByName
    //----------------------------------
    public Object getUnresolvedValueByName(String name) {
        // Only these six names are answered; any other name, or a null ioCache, returns null with
        // no superclass lookup.
        Object rc = null;

        if (name.equalsIgnoreCase("directives"))
            rc = m_directives.getUnresolvedValue();
        else if (name.equalsIgnoreCase("location"))
            rc = m_location.getUnresolvedValue();
        else if (name.equalsIgnoreCase("ioHandlerFactoryInstance"))
            rc = m_ioHandlerFactoryInstance.getUnresolvedValue();
        else if (name.equalsIgnoreCase("cache"))
            rc = m_cache.getUnresolvedValue();
        else if (name.equalsIgnoreCase("createDirs"))
            rc = m_createDirs.getUnresolvedValue();
        else if (name.equalsIgnoreCase("ioCache"))
            rc = m_ioCache;
        return rc;
    }

    //--------------------------
    // PARM INFO
    //--------------------------
    public static final FileDefParmInfo PARM_INFO = new FileDefParmInfo();

    /**
     * Returns the single shared static instance, not a new one per call.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("directives"))
            info = PROPERTY_INFO_Directives;
        else if (name.equalsIgnoreCase("location"))
            info = PROPERTY_INFO_Location;
        else if (name.equalsIgnoreCase("ioHandlerFactoryInstance"))
            info = PROPERTY_INFO_IoHandlerFactoryInstance;
        else if (name.equalsIgnoreCase("cache"))
            info = PROPERTY_INFO_Cache;
        else if (name.equalsIgnoreCase("createDirs"))
            info = PROPERTY_INFO_CreateDirs;
        else if (name.equalsIgnoreCase("ioCache"))
            info = PROPERTY_INFO_IoCache;
        else if (name.equalsIgnoreCase("iocache"))
            info = PROPERTY_INFO_IoCache;

        // A name unmatched above goes to the superclass, which may also return null.
        if (info == null)
            info = super.getParmInfoByName(name);
        return info;
    }	// getParmInfoByName

    public boolean isStandardStyle() { return false; }

    //-----------------------------------
    // getParmObjectByName
    //-----------------------------------
    public ParmHandler getParmObjectByName(String name) {
        // Only "ioCache" is a nested parm object here; when it is null, the superclass lookup runs
        // as for other names.
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("ioCache"))
            parmObject = m_ioCache;

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);
        return parmObject;
    }	// getParmObjectByName

    //-----------------------------------
    // applyParmObjectByName
    //-----------------------------------
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException {

        // The argument is cast to IoCacheParm, so a different ParmHandler type for this name
        // throws ClassCastException, while null clears ioCache.
        if (name.equalsIgnoreCase("ioCache"))
            setIoCache((IoCacheParm)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }	// applyParmObjectByName

    public String getParmDefaultNode() {
        return "FileDef";
    }

    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);

        // Keeps the nested ioCache on the same resolver as this handler.
        if (m_ioCache != null) m_ioCache.setPoJobVarResolver(jvr);
    }	// setPoJobVarResolver

}	// FileDefParmHandler
