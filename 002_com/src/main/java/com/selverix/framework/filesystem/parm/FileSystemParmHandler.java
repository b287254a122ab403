/*
 * Holds the settings that describe one mounted file system: a mount point string, a type and a
 * capability enum, three flags and a list of locked file names. Each setting lives in a property
 * item that holds either a concrete value or unresolved resolvable text. Callers reach the items
 * through typed getters and setters or through case-insensitive name lookups, and any name not
 * handled here is passed to ParmHandler. The handler is written out by toWriter, which opens an
 * element, writes the scalar settings as attributes, writes the locked files as an array of CDATA
 * entries and then closes the element. Both init overloads reset every item, and clone gives the
 * copy its own items.
 */
package com.selverix.framework.filesystem.parm;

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
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract base class. Its seven property items are created by field initializers, and each one is
 * bound to this handler.
 */
public abstract class FileSystemParmHandler 
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * There is one debug context per operation. Both init overloads share m_dcInit, so their entry
     * and exit traces look the same.
     */
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.filesystem.parm.FileSystemParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.filesystem.parm.FileSystemParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.filesystem.parm.FileSystemParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.filesystem.parm.FileSystemParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.filesystem.parm.FileSystemParmHandler.clone");

    public static final String XML_ELEMENT = "filesystem";

    /**
     * toWriter sets these tips on the writer before it opens the element, so they apply to every
     * attribute written for this handler.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Instance field initializers run before this body, so all seven items already exist when
     * privateInit resets them to their plain defaults.
     */
    public FileSystemParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Resets this class's items before the superclass state, so superclass initialization runs
     * against items that are already at their defaults.
     */
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    
    /**
     * If super.init(usePreferredDefaults) throws any exception, the plain super.init() is used
     * instead, so this method never lets that failure out. When preferred defaults are requested,
     * privateInit runs a second time after the superclass step, so the items end in the state
     * privateInit gives them.
     */
    public void init( boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try { super.init(usePreferredDefaults); } catch (Exception e) { super.init(); }  // fall back to the plain init if the preferred-defaults init fails
        if (usePreferredDefaults) { privateInit(usePreferredDefaults); }
        dc.exit();
    }

    
    
    
    /**
     * Only items that report handlesPreferredDefaults are switched to preferred defaults; all
     * other items keep their current values. Any exception from the superclass preferred-defaults
     * step is swallowed, so this method always completes.
     */
    protected void initPreferredDefaults()
    {
        if (m_mountPoint.handlesPreferredDefaults()) { m_mountPoint.init(true); }
        if (m_type.handlesPreferredDefaults()) { m_type.init(true); }
        if (m_capability.handlesPreferredDefaults()) { m_capability.init(true); }
        if (m_isMainFileSystem.handlesPreferredDefaults()) { m_isMainFileSystem.init(true); }
        if (m_readOnly.handlesPreferredDefaults()) { m_readOnly.init(true); }
        if (m_hidden.handlesPreferredDefaults()) { m_hidden.init(true); }
        if (m_lockedFiles.handlesPreferredDefaults()) { m_lockedFiles.init(true); }
        
        try { super.init(true); } catch (Exception e) { /* DO NOTHING */ } 
    }

    /**
     * Each item gets init(boolean) when it handles preferred defaults and plain init() otherwise.
     * For example, PropertyItemEnum_Type gives LOCALDRIVE for both true and false.
     */
    private void privateInit( boolean usePreferredDefaults)
    {
        if (m_mountPoint.handlesPreferredDefaults()) { m_mountPoint.init(usePreferredDefaults); } else { m_mountPoint.init(); }
        if (m_type.handlesPreferredDefaults()) { m_type.init(usePreferredDefaults); } else { m_type.init(); }
        if (m_capability.handlesPreferredDefaults()) { m_capability.init(usePreferredDefaults); } else { m_capability.init(); }
        if (m_isMainFileSystem.handlesPreferredDefaults()) { m_isMainFileSystem.init(usePreferredDefaults); } else { m_isMainFileSystem.init(); }
        if (m_readOnly.handlesPreferredDefaults()) { m_readOnly.init(usePreferredDefaults); } else { m_readOnly.init(); }
        if (m_hidden.handlesPreferredDefaults()) { m_hidden.init(usePreferredDefaults); } else { m_hidden.init(); }
        if (m_lockedFiles.handlesPreferredDefaults()) { m_lockedFiles.init(usePreferredDefaults); } else { m_lockedFiles.init(); }
    }

    
    /**
     * Names are matched without regard to case, so both "readonly" and "ReadOnly" reach
     * parseReadOnly. Any name outside the seven goes to the superclass, which decides how unknown
     * names fail.
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        // The message string is built only when level 5 is enabled, so the concatenation costs
        // nothing when tracing is off.
        if (dc.isEnabled(5)) { dc.log(5, "name=" + name + " : value=" + value); }
        
        if (name.equalsIgnoreCase("MountPoint"))  parseMountPoint(value);
        else if (name.equalsIgnoreCase("Type"))  parseType(value);
        else if (name.equalsIgnoreCase("Capability"))  parseCapability(value);
        else if (name.equalsIgnoreCase("IsMainFileSystem"))  parseIsMainFileSystem(value);
        else if (name.equalsIgnoreCase("ReadOnly"))  parseReadOnly(value);
        else if (name.equalsIgnoreCase("Hidden"))  parseHidden(value);
        else if (name.equalsIgnoreCase("LockedFiles"))  parseLockedFiles(value);
        else super.setParmByName(name, value);
        
        dc.exit();
    }


    /**
     * A null or empty node name falls back to getParmDefaultNode, giving "FileSystem". With
     * includeClass, the runtime class name is written, so a subclass instance records its own
     * class and not this one.
     */
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
    throws IOException
    {
        String nodeName;
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0)) { nodeName = getParmDefaultNode(); } else { nodeName = nodeNameOrNull; }

        // Calls run in a fixed order: tips, start element, attributes, nested arrays, end element.
        // The attributes must be written before the array content inside the open element.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass) { writer.startElement(nodeName,getClass().getName()); }
        else              { writer.startElement(nodeName); }

        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    /**
     * Each attribute is written when the writer wants defaults, when the item holds resolvable
     * text, or when its value differs from the default. For example, readOnly=false with no
     * resolvable text is skipped unless defaults are wanted, while readOnly=true is always
     * written. getUnresolvedValue is written so that pending resolvable text is kept as text.
     * lockedFiles is written in writeObjects, and superclass attributes come last.
     */
    protected void writePrimatives( IParmObjectWriter writer)
    throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || m_mountPoint.isResolvable() || (!isMountPointDefaultValue())) { writer.writePrimativeAsAttribute("mountPoint", m_mountPoint.getUnresolvedValue()); }
        if (wantsDefaults || m_type.isResolvable() || (!isTypeDefaultValue())) { writer.writePrimativeAsAttribute("type", m_type.getUnresolvedValue()); }
        if (wantsDefaults || m_capability.isResolvable() || (!isCapabilityDefaultValue())) { writer.writePrimativeAsAttribute("capability", m_capability.getUnresolvedValue()); }
        if (wantsDefaults || m_isMainFileSystem.isResolvable() || (!isIsMainFileSystemDefaultValue())) { writer.writePrimativeAsAttribute("isMainFileSystem", m_isMainFileSystem.getUnresolvedValue()); }
        if (wantsDefaults || m_readOnly.isResolvable() || (!isReadOnlyDefaultValue())) { writer.writePrimativeAsAttribute("readOnly", m_readOnly.getUnresolvedValue()); }
        if (wantsDefaults || m_hidden.isResolvable() || (!isHiddenDefaultValue())) { writer.writePrimativeAsAttribute("hidden", m_hidden.getUnresolvedValue()); }
        super.writePrimatives(writer);
    }

    /**
     * lockedFiles is written as an array with one CDATA entry per element, using each element's
     * unresolved value. With zero elements, beginArray(0) and endArray are still called.
     */
    protected void writeObjects( IParmObjectWriter writer)
    throws IOException
    {
        boolean writePoClass = false;
        
        writer.wantsDefaultObjects();
        int        size;
    
        size = getLockedFilesCount();
        writer.beginArray(size);
        for ( int i=0; i<size; i++) { writer.writePrimativeAsCData("lockedFiles", m_lockedFiles.getUnresolvedValue(i));}
        writer.endArray();
        super.writeObjects(writer);
    }

    

    /**
     * Returns true as soon as any of the six scalar items holds resolvable text. Otherwise it
     * scans lockedFiles and stops at the first resolvable element. For example, with three locked
     * files where index 1 is resolvable, the loop breaks at i=1. The superclass is not consulted.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;
        
        if (m_mountPoint.isResolvable()) return true;
        if (m_type.isResolvable()) return true;
        if (m_capability.isResolvable()) return true;
        if (m_isMainFileSystem.isResolvable()) return true;
        if (m_readOnly.isResolvable()) return true;
        if (m_hidden.isResolvable()) return true;

        int size = getLockedFilesCount();
        for (int i=0; i < size; ++i) { myResult = myResult || m_lockedFiles.isResolvable(i); if (myResult) break; }
        if (myResult) return myResult;
        
        return false;
    }
    

    /**
     * All six scalars must be at their default values and lockedFiles must be empty. Any locked
     * file at all makes the handler non-default, even before the superclass check.
     */
    public boolean isDefault()
    {
        if (!isMountPointDefaultValue()) { return false; }
        if (!isTypeDefaultValue()) { return false; }
        if (!isCapabilityDefaultValue()) { return false; }
        if (!isIsMainFileSystemDefaultValue()) { return false; }
        if (!isReadOnlyDefaultValue()) { return false; }
        if (!isHiddenDefaultValue()) { return false; }
        if (getLockedFilesCount() > 0) { return false; }
        return super.isDefault();
    }


    /**
     * Any FileSystemParmHandler subclass instance may compare equal. Items are compared pairwise
     * in declaration order before the superclass comparison runs.
     */
    public boolean equals( Object anotherObject)
    {
        if (anotherObject == null) { return false; }
        if (!(anotherObject instanceof FileSystemParmHandler)) { return false; }
        
        FileSystemParmHandler obj = (FileSystemParmHandler)anotherObject;
        
        if (!m_mountPoint.equals(obj.m_mountPoint)) return false;
        if (!m_type.equals(obj.m_type)) return false;
        if (!m_capability.equals(obj.m_capability)) return false;
        if (!m_isMainFileSystem.equals(obj.m_isMainFileSystem)) return false;
        if (!m_readOnly.equals(obj.m_readOnly)) return false;
        if (!m_hidden.equals(obj.m_hidden)) return false;
        if (!m_lockedFiles.equals(obj.m_lockedFiles)) return false;
        
        return super.equals(anotherObject);
    }

    
    /**
     * Convenience form that fills a new buffer and returns its text.
     */
    public String toReportString( int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    
    /**
     * Each item appends its own report text at the given indent, separated by LINE_SEPARATOR. No
     * separator follows lockedFiles before the superclass appends its part, and the same buffer is
     * returned for chaining.
     */
    public StringBuffer toReportString( int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        
        m_mountPoint.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);
        m_type.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);
        m_capability.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);
        m_isMainFileSystem.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);
        m_readOnly.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);  
        m_hidden.fillReportBuffer(sb,indent); sb.append(LINE_SEPARATOR);  
        m_lockedFiles.fillReportBuffer(sb,indent);
        super.toReportString(indent,sb);

        dc.exit();
        return sb;
    }
    

    /**
     * After super.clone, each item field is replaced by a copy made with clone(clone), which is
     * handed the new handler as its owner. As a result the copy never shares item objects with
     * this handler.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        
        FileSystemParmHandler clone = (FileSystemParmHandler)super.clone();
        clone.m_mountPoint = (PropertyItemString) m_mountPoint.clone(clone);
        clone.m_type = (PropertyItemEnum_Type) m_type.clone(clone);
        clone.m_capability = (PropertyItemEnum_Capability) m_capability.clone(clone);
        clone.m_isMainFileSystem = (PropertyItemBoolean) m_isMainFileSystem.clone(clone);
        clone.m_readOnly = (PropertyItemBoolean) m_readOnly.clone(clone);
        clone.m_hidden = (PropertyItemBoolean) m_hidden.clone(clone);
        clone.m_lockedFiles = (PropertyItemStringVector) m_lockedFiles.clone(clone);

        dc.exit();
        return clone;
    }
  
    
    
    /**
     * Metadata for mountPoint. getParmInfoByName returns it, and it is passed to the item below.
     */
    static final PropertyInfoString PROPERTY_INFO_MountPoint = new PropertyInfoString(
          "MountPoint",
          0,
          "",
          "The fully qualified name of the directory/jar for this mount point.",
          StringTypeEnum.ANY,
          "");
    /**
     * The item is constructed with this handler as its owner; clone rebinds the copy to the new
     * handler.
     */
    protected PropertyItemString m_mountPoint = new PropertyItemString(this, PROPERTY_INFO_MountPoint);
    public String getMountPoint() { String value = m_mountPoint.getValue(); return value; }
    public void setMountPoint(String value) 
    throws ParmException 
    {
        m_mountPoint.setValue(value);
    }
    protected void parseMountPoint(String value) 
    throws ParmException
    {
        m_mountPoint.parse(value);
    }
    /**
     * This default check uses the item's isDefaultValue, while the enum items below use their own
     * isDefault.
     */
    public boolean isMountPointDefaultValue() { return m_mountPoint.isDefaultValue(); }
    
      
    /**
     * Lists the four accepted Type names. Its default "LocalDrive" matches TypeEnum.LOCALDRIVE,
     * which PropertyItemEnum_Type uses for its initial and reset values.
     */
    static final PropertyInfo PROPERTY_INFO_Type = PropertyInfo.newEnum(
          "Type",
          0,
          new String[] { "LocalDrive", "Archive", "Database", "VCS" },
          "com.selverix.framework.filesystem.parm.TypeEnum",
          "LocalDrive",
          "The type of file system this represents.",
          "LocalDrive");
    protected PropertyItemEnum_Type m_type = new PropertyItemEnum_Type(this, PROPERTY_INFO_Type);
    public TypeEnum getType() { TypeEnum value = m_type.getValue(); return value; }
    public void setType(TypeEnum value) 
    throws ParmException 
    {
        m_type.setValue(value);
    }
    protected void parseType(String value) 
    throws ParmException
    {
        m_type.parse(value);
    }
    public boolean isTypeDefaultValue() { return m_type.isDefault(); }
    
    /**
     * Holds a TypeEnum and, through the inherited m_resolvable, optional unresolved text. The
     * setters and both init overloads clear that text, so the item then holds only the concrete
     * value.
     */
    protected class PropertyItemEnum_Type
    extends PropertyItemPrimitive
    {
        /**
         * Starts at LOCALDRIVE, the same default declared in PROPERTY_INFO_Type.
         */
        private TypeEnum m_value = TypeEnum.LOCALDRIVE;

        PropertyItemEnum_Type( ParmHandler handler, PropertyInfo info) { super(handler,info); }

        public void init() { m_resolvable = null; m_value = TypeEnum.LOCALDRIVE; }
        /**
         * Both branches assign LOCALDRIVE, so the flag has no effect on the result.
         */
        public void init(boolean usePreferredDefaults) { m_resolvable = null; if (usePreferredDefaults) { m_value = TypeEnum.LOCALDRIVE; } else { m_value = TypeEnum.LOCALDRIVE; } }

        /**
         * Compares the value from getValue by reference with TypeEnum.LOCALDRIVE, after the
         * inherited resolveAndParse has run.
         */
        public boolean isDefault() { boolean rc = (getValue() == TypeEnum.LOCALDRIVE); return rc; }

        protected void parseResolvedString(String value) 
        throws ParmException 
        { 
            // Converts text to a TypeEnum through TypeEnum.parseString. Any ParmException it
            // throws reaches the caller of parse.
            m_value = TypeEnum.parseString(value); 
        }
        
        
        
        /**
         * Calls the inherited resolveAndParse before returning the stored value.
         */
        public TypeEnum getValue() { resolveAndParse(); return m_value; }
        
        /**
         * Does not resolve anything. When resolvable text is pending, that text is returned;
         * otherwise the enum's string form is returned. getParmByName reports this result.
         */
        public String getValueAsString()
        { 
            String rc;
            if (m_resolvable != null) { rc = m_resolvable.toString(); } else { rc =  m_value.toString(); }
            return rc;
        }
        
        /**
         * Clearing m_resolvable first means the item no longer carries unresolved text once a
         * concrete value is set.
         */
        public void setValue(TypeEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }
        
        /**
         * Only another PropertyItemEnum_Type can be equal. Both sides are read through getValue,
         * so both are resolved before their references are compared.
         */
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Type)
            {
                PropertyItemEnum_Type item = (PropertyItemEnum_Type)o;
                rc = (item.getValue() == getValue()) || m_value.equals(item.m_value.toString());
            }
            return rc;
        }
    }
    
    
    /**
     * Lists the six accepted Capability names, with default "All" matching CapabilityEnum.ALL in
     * the item below.
     */
    static final PropertyInfo PROPERTY_INFO_Capability = PropertyInfo.newEnum(
          "Capability",
          0,
          new String[] { "All", "Doc", "Compile", "Execute", "Debug", "System" },
          "com.selverix.framework.filesystem.parm.CapabilityEnum",
          "All",
          "The capability of this file system.  The default is ALL.",
          "All");
    protected PropertyItemEnum_Capability m_capability = new PropertyItemEnum_Capability(this, PROPERTY_INFO_Capability);
    public CapabilityEnum getCapability() { CapabilityEnum value = m_capability.getValue(); return value; }
    public void setCapability(CapabilityEnum value) 
    throws ParmException 
    {
        m_capability.setValue(value);
    }
    protected void parseCapability(String value) 
    throws ParmException
    {
        m_capability.parse(value);
    }
    public boolean isCapabilityDefaultValue() { return m_capability.isDefault(); }
    
    /**
     * Works the same way as PropertyItemEnum_Type, but for CapabilityEnum with ALL as its initial,
     * reset and default value.
     */
    protected class PropertyItemEnum_Capability
    extends PropertyItemPrimitive
    {
        private CapabilityEnum m_value = CapabilityEnum.ALL;

        PropertyItemEnum_Capability( ParmHandler handler, PropertyInfo info) { super(handler,info); }

        public void init() { m_resolvable = null; m_value = CapabilityEnum.ALL; }
        public void init(boolean usePreferredDefaults) { m_resolvable = null; if (usePreferredDefaults) { m_value = CapabilityEnum.ALL; } else { m_value = CapabilityEnum.ALL; } }

        /**
         * Compares the value from getValue by reference with CapabilityEnum.ALL, so pending text
         * is resolved first.
         */
        public boolean isDefault() { boolean rc = (getValue() == CapabilityEnum.ALL); return rc; }

        protected void parseResolvedString(String value) 
        throws ParmException 
        { 
            m_value = CapabilityEnum.parseString(value); 
        }
        
        
        
        public CapabilityEnum getValue() { resolveAndParse(); return m_value; }
        
        /**
         * Returns pending resolvable text if there is any, otherwise the string form of the enum
         * value.
         */
        public String getValueAsString()
        { 
            String rc;
            if (m_resolvable != null) { rc = m_resolvable.toString(); } else { rc =  m_value.toString(); }
            return rc;
        }
        
        public void setValue(CapabilityEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }
        
        /**
         * Only another PropertyItemEnum_Capability can be equal, and both sides are resolved
         * through getValue before comparison.
         */
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Capability)
            {
                PropertyItemEnum_Capability item = (PropertyItemEnum_Capability)o;
                rc = (item.getValue() == getValue()) || m_value.equals(item.m_value.toString());
            }
            return rc;
        }
    }
    
    /**
     * Metadata for isMainFileSystem, which defaults to false.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_IsMainFileSystem = new PropertyInfoBoolean(
          "IsMainFileSystem",
          0,
          "false",
          "True if this is the file system used by the Selverix Engine to write log, stats, etc;  There must be one and only one main file system.",
          false,
          "false",
          false);
    protected PropertyItemBoolean m_isMainFileSystem = new PropertyItemBoolean(this, PROPERTY_INFO_IsMainFileSystem);
    public boolean getIsMainFileSystem() { boolean value = m_isMainFileSystem.getValue(); return value; }
    public void setIsMainFileSystem(boolean value) 
    throws ParmException 
    {
        m_isMainFileSystem.setValue(value);
    }
    protected void parseIsMainFileSystem(String value) 
    throws ParmException
    {
        m_isMainFileSystem.parse(value);
    }
    public boolean isIsMainFileSystemDefaultValue() { return m_isMainFileSystem.isDefaultValue(); }
    
      
    /**
     * Metadata for readOnly, which defaults to false. writePrimatives skips it when it is
     * unchanged and not resolvable.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_ReadOnly = new PropertyInfoBoolean(
          "ReadOnly",
          0,
          "false",
          "Determines whether or not users may write to this file system.",
          false,
          "false",
          false);
    protected PropertyItemBoolean m_readOnly = new PropertyItemBoolean(this, PROPERTY_INFO_ReadOnly);
    public boolean getReadOnly() { boolean value = m_readOnly.getValue(); return value; }
    public void setReadOnly(boolean value) 
    throws ParmException 
    {
        m_readOnly.setValue(value);
    }
    protected void parseReadOnly(String value) 
    throws ParmException
    {
        m_readOnly.parse(value);
    }
    public boolean isReadOnlyDefaultValue() { return m_readOnly.isDefaultValue(); }
    
      
    /**
     * Metadata for hidden, which defaults to false.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Hidden = new PropertyInfoBoolean(
          "Hidden",
          0,
          "false",
          "Determines whether or not users should see this file system.  This is not the same as System.  This field is user defined.",
          false,
          "false",
          false);
    protected PropertyItemBoolean m_hidden = new PropertyItemBoolean(this, PROPERTY_INFO_Hidden);
    public boolean getHidden() { boolean value = m_hidden.getValue(); return value; }
    public void setHidden(boolean value) 
    throws ParmException 
    {
        m_hidden.setValue(value);
    }
    protected void parseHidden(String value) 
    throws ParmException
    {
        m_hidden.parse(value);
    }
    public boolean isHiddenDefaultValue() { return m_hidden.isDefaultValue(); }
    
      
    
    /**
     * Metadata for lockedFiles. getParmInfoByName returns it for any case of "lockedFiles".
     */
    static final PropertyInfoString PROPERTY_INFO_LockedFiles = new PropertyInfoString(
          "LockedFiles",
          1,
          "",
          "A collections of filenames that should be locked.",
          StringTypeEnum.ANY,
          "");
    /**
     * Ordered list of locked file names. Its size drives the loops in writeObjects and
     * isResolvable and the emptiness test in isDefault.
     */
    protected PropertyItemStringVector m_lockedFiles = new PropertyItemStringVector(this, PROPERTY_INFO_LockedFiles);
    public int getLockedFilesCount() { int size = m_lockedFiles.size(); return size; }
    /**
     * The index is passed straight to the vector's get, so the vector decides how bad indexes are
     * handled.
     */
    public String getLockedFiles( int index) { String value = m_lockedFiles.get(index); return value; }
    public void addLockedFiles( String newElement) 
    throws ParmException 
    {
        m_lockedFiles.add(newElement);
    }
    public void modifyLockedFiles( int index, String newElement)
    throws ParmException
    {
        m_lockedFiles.modify(index, newElement);
    }
    public void modifyAsIsLockedFiles( int index, String newElement)
    throws ParmException
    {
        m_lockedFiles.modifyAsIs(index, newElement);
    }
    public void removeLockedFiles( int index)
    {
        m_lockedFiles.remove(index);
    }
    public void removeAllLockedFiles()
    {
        m_lockedFiles.removeAll();
    }
    /**
     * Reached from setParmByName for the name LockedFiles.
     */
    protected void parseLockedFiles( String value)
    throws ParmException
    {
        m_lockedFiles.parse(value);
    }

    
    

    
    /**
     * Scalar names return the item's getValueAsString text, which is the pending resolvable text
     * when one is set. lockedFiles returns the vector of values. A null result, whether from an
     * unknown name or an item that returned null, falls through to the superclass lookup.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;
        
        if (name.equalsIgnoreCase("mountPoint"))  rc = m_mountPoint.getValueAsString();
        else if (name.equalsIgnoreCase("type"))  rc = m_type.getValueAsString();
        else if (name.equalsIgnoreCase("capability"))  rc = m_capability.getValueAsString();
        else if (name.equalsIgnoreCase("isMainFileSystem"))  rc = m_isMainFileSystem.getValueAsString();
        else if (name.equalsIgnoreCase("readOnly"))  rc = m_readOnly.getValueAsString();
        else if (name.equalsIgnoreCase("hidden"))  rc = m_hidden.getValueAsString();
        else if (name.equalsIgnoreCase("lockedFiles"))  rc = m_lockedFiles.getValuesAsVector();
        if (rc == null) rc = super.getParmByName(name);
        
        return rc;
    }


    /**
     * Returns raw unresolved values for the seven names. Any other name returns null, because
     * there is no superclass lookup here.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        
        if (name.equalsIgnoreCase("mountPoint"))  rc = m_mountPoint.getUnresolvedValue();
        else if (name.equalsIgnoreCase("type"))  rc = m_type.getUnresolvedValue();
        else if (name.equalsIgnoreCase("capability"))  rc = m_capability.getUnresolvedValue();
        else if (name.equalsIgnoreCase("isMainFileSystem"))  rc = m_isMainFileSystem.getUnresolvedValue();
        else if (name.equalsIgnoreCase("readOnly"))  rc = m_readOnly.getUnresolvedValue();
        else if (name.equalsIgnoreCase("hidden"))  rc = m_hidden.getUnresolvedValue();
        else if (name.equalsIgnoreCase("lockedFiles"))  rc = m_lockedFiles.getUnresolvedValuesAsVector();
        
        return rc;
    }

    

    /**
     * A single static instance shared by every handler of this class and returned from
     * getParmInfo.
     */
    public static final FileSystemParmInfo PARM_INFO = new FileSystemParmInfo();
    
    
    public IParmInfo getParmInfo() { return PARM_INFO; }
    
    
    /**
     * Maps each of the seven names, in any case, to its static metadata. Other names fall through
     * to the superclass.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        
        if (name.equalsIgnoreCase("mountPoint")) { info = PROPERTY_INFO_MountPoint; }
        else if (name.equalsIgnoreCase("type")) { info = PROPERTY_INFO_Type; }
        else if (name.equalsIgnoreCase("capability")) { info = PROPERTY_INFO_Capability; }
        else if (name.equalsIgnoreCase("isMainFileSystem")) { info = PROPERTY_INFO_IsMainFileSystem; }
        else if (name.equalsIgnoreCase("readOnly")) { info = PROPERTY_INFO_ReadOnly; }
        else if (name.equalsIgnoreCase("hidden")) { info = PROPERTY_INFO_Hidden; }
        else if (name.equalsIgnoreCase("lockedFiles")) { info = PROPERTY_INFO_LockedFiles; }
        if (info == null) { info = super.getParmInfoByName(name); }
        
        return info;
    }
    
    
    

    public boolean isStandardStyle() { return false; }


    
   
    /**
     * This class has no nested parm objects, so the lookup always goes to the superclass.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
       
        if (parmObject == null) { parmObject = super.getParmObjectByName(name); }
        return parmObject;
    }
    
    
    public void applyParmObjectByName(String name, ParmHandler parmObject) 
    throws ParmException
    {
        super.applyParmObjectByName(name, parmObject);
    }


    /**
     * toWriter uses this name as the element name when its caller passes a null or empty node
     * name.
     */
    public String getParmDefaultNode()
    {
        return "FileSystem";
    }
    
    
    /**
     * Passes the resolver to the superclass, which keeps it.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }

}
