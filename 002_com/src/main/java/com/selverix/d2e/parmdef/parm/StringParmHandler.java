package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm processing handler for PARM.String.
 */
public abstract class StringParmHandler extends ParmHandler
    implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.StringParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.StringParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.StringParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.StringParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.StringParmHandler.clone");
    
    public static final String XML_ELEMENT = "string";
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public StringParmHandler()
    {
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Resets all properties to their static defaults, then initializes the
     * parent.
     */
    @Override
    public void init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);

        super.init();
        
        dc.exit();
    }

    /**
     * Initializes all properties, using the preferred defaults if requested,
     * then initializes the parent. With preferred defaults the properties are
     * initialized once more afterwards.
     */
    @Override
    public void init(boolean preferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        
        // Fields are reset before the parent runs, so the parent sees fresh items.
        privateInit(preferredDefaults);

        // If the parent cannot handle preferred defaults, it falls back to its plain init, and the
        // exception is dropped.
        try {
            super.init(preferredDefaults);
        } catch (Exception ignore) {
            super.init();
        }
        
        // The items are reset a second time after the parent init, so any values the parent
        // touched end up at the preferred defaults.
        if (preferredDefaults) {
            privateInit(preferredDefaults);
        }
        dc.exit();
    }

    /**
     * Ensures that this StringParmHandler and all of its items that handle
     * preferred defaults use these preferred values. It will <b>override</b>
     * any values that were set before.
     */
    @Override
    protected void initPreferredDefaults() {
        if (m_default.handlesPreferredDefaults()) {
            m_default.init(true);
        }
        if (m_preferredDefault.handlesPreferredDefaults()) {
            m_preferredDefault.init(true);
        }
        if (m_stringType.handlesPreferredDefaults()) {
            m_stringType.init(true);
        }
        if (m_template.handlesPreferredDefaults()) {
            m_template.init(true);
        }
        // The parent's failure is swallowed here, so this method always completes once the items
        // are reset.
        try {
            super.init(true);
        } catch (Exception ignore) {
        }
    }
    
    /**
     * Items that do not support preferred defaults get their plain init, so the flag only affects
     * the ones that do.
     */
    private void privateInit(boolean preferredDefaults) {
        if (m_default.handlesPreferredDefaults())
            m_default.init(preferredDefaults);
        else
            m_default.init();
        if (m_preferredDefault.handlesPreferredDefaults())
            m_preferredDefault.init(preferredDefaults);
        else
            m_preferredDefault.init();
        if (m_stringType.handlesPreferredDefaults())
            m_stringType.init(preferredDefaults);
        else
            m_stringType.init();
        if (m_template.handlesPreferredDefaults())
            m_template.init(preferredDefaults);
        else
            m_template.init();
    }

    /**
     * Sets a property of this object by Name.
     * 
     * @param name
     *            name of property
     * @param value
     *            string version of value. cannot be null
     * 
     * @exception ParmException
     *                if the value cannot be set
     */
    @Override
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names match ignoring case. Anything unknown is passed to the parent, which decides
        // whether it is an error.
        if (name.equalsIgnoreCase("Default")) {
            parseDefault(value);
        } else if (name.equalsIgnoreCase("PreferredDefault")) {
            parsePreferredDefault(value);
        } else if (name.equalsIgnoreCase("StringType")) {
            parseStringType(value);
        } else if (name.equalsIgnoreCase("Template")) {
            parseTemplate(value);
        } else {
            super.setParmByName(name, value);
        }
        
        dc.exit();
    }
    
    /**
     * Writes this parm handler to the SAX driven writer as XML.
     */
    @Override
    public void toWriter(IParmObjectWriter writer, boolean writeClass,
                         String writeNode)
        throws IOException
    {
        String node;
        // A null or empty node name falls back to "String".
        if (writeNode == null || writeNode.length() == 0)
            node = getParmDefaultNode();
        else
            node = writeNode;
        writer.setWritingTips(WRITING_TIPS);
        if (writeClass)
            writer.startElement(node, this.getClass().getName());
        else
            writer.startElement(node);
        
        // Attributes must be written before child objects, since the element is still open for
        // attributes at this point.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }

    /**
     * Writes the primitive sub-objects of this parm.
     * @param writer the writer
     * @throws IOException
     */
    @Override
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // A property is written when the writer asks for defaults, when it holds an unresolved
        // job-variable expression, or when its value differs from the static default. That way a
        // deferred value is kept even if it might resolve to the default.
        if (wantsDefaults ||
                m_default.isResolvable() || !isDefaultDefaultValue()) {
            writer.writePrimativeAsAttribute("default", m_default.getUnresolvedValue());
        }
        if (wantsDefaults ||
                m_preferredDefault.isResolvable() || !isPreferredDefaultDefaultValue()) {
            writer.writePrimativeAsAttribute("preferredDefault", m_preferredDefault.getUnresolvedValue());
        }
        if (wantsDefaults ||
                m_stringType.isResolvable() || !isStringTypeDefaultValue()) {
            writer.writePrimativeAsAttribute("stringType", m_stringType.getUnresolvedValue());
        }
        if (wantsDefaults ||
                m_template.isResolvable() || !isTemplateDefaultValue()) {
            writer.writePrimativeAsAttribute("template", m_template.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }
    
    /**
     * Writes the parm sub-objects of this parm.
     * @param writer the writer
     * @throws IOException
     */
    @Override
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // The local and the wantsDefaultObjects result are not used; this class adds no child
        // objects of its own.
        boolean writePoClass = false;
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }

    /**
     * Is all or part of this object deferred and requiring runtime resolution?
     */
    @Override
    public boolean isResolvable() {
        // This returns true as soon as any one property is deferred. The parent's resolvable state
        // is not consulted.
        boolean myResult = false;
        
        if (m_default.isResolvable())
            return true;
        
        if (m_preferredDefault.isResolvable())
            return true;
        
        if (m_stringType.isResolvable())
            return true;
        
        if (m_template.isResolvable())
            return true;
        
        return myResult;
    }

    /**
     * Are all of the properties of this class default values?
     * 
     * @return true if all of the properties of this class are defaults
     */
    public boolean isDefault()
    {
        // Each of these checks may resolve a deferred value, because the enum items call getValue.
        if (!isDefaultDefaultValue())
            return false;

        if (!isPreferredDefaultDefaultValue())
            return false;

        if (!isStringTypeDefaultValue())
            return false;

        if (!isTemplateDefaultValue())
            return false;

        return super.isDefault();
    }
        
    /**
     * Compares the properties of two parm handlers, then lets the parent
     * compare its own.
     * 
     * @param anotherObject
     *            the other object to compare
     * @return true, if the objects are equal
     */
    @Override
    public boolean equals(Object anotherObject)
    {
        StringParmHandler obj;
        if (anotherObject == null)
            return false;

        // The type test accepts any subclass, so a StringParm and another StringParmHandler
        // subclass can compare equal if their properties match.
        if (!(anotherObject instanceof StringParmHandler))
            return false;

        obj = (StringParmHandler) anotherObject;

        if (!m_default.equals(obj.m_default))
            return false;

        if (!m_preferredDefault.equals(obj.m_preferredDefault))
            return false;

        if (!m_stringType.equals(obj.m_stringType))
            return false;

        if (!m_template.equals(obj.m_template))
            return false;

        // The parent's fields are compared only after all four local properties match.
        return super.equals(anotherObject);
    }

    /**
     * Report representation of this handler.
     * 
     * @param indent
     *            the indentation
     * @return the textual-property fields of the handler
     */
    @Override
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Report representation of this class. This class's fields first, then
     * the parent's (super class) fields follow.
     * 
     * @return the textual-property fields of the handler
     */
    @Override
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        
        // The report lists Default, PreferredDefault, StringType and Template in that order, each
        // followed by a separator except the last, before the parent's fields.
        m_default.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_preferredDefault.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_stringType.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_template.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    /**
     * Creates the clone.
     * 
     * @return the implementation of the cloned object
     * 
     * @throws CloneNotSupportedException
     *             thrown if cloning is not supported
     */
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        
        // Each property item is cloned against the new handler so that it points at the clone
        // rather than this object. Otherwise the clone and the original would share mutable items.
        StringParmHandler clone = (StringParmHandler) super.clone();
        
        clone.m_default = (PropertyItemString) m_default.clone(clone);
    
        clone.m_preferredDefault = (PropertyItemString) m_preferredDefault.clone(clone);
    
        clone.m_stringType = (PropertyItemEnum_StringType) m_stringType.clone(clone);
    
        clone.m_template = (PropertyItemEnum_Template) m_template.clone(clone);
    
        dc.exit();
        return clone;
    }

    /**************************************************************************
     * Primitive PropertyInfo and PropertyItem for attribute 'Default'
     *************************************************************************/

    static final PropertyInfoString PROPERTY_INFO_Default = new PropertyInfoString("Default", 0,
                       "", "",
                       StringTypeEnum.ANY, "");

    protected PropertyItemString m_default =
        new PropertyItemString(this, PROPERTY_INFO_Default);

    /**
     * Returns the value of parm property 'Default'.
     * 
     * @return the value of the property
     */
    public String getDefault()
    {
        String value = m_default.getValue();
        return value;
        
    }

    /**
     * Sets the value of parm property 'Default'.
     * 
     * @param value
     *            the new value
     * 
     * @exception ParmException
     *                thrown if the value cannot be set
     */
    public void setDefault(String value)
        throws ParmException
    {
        m_default.setValue(value);
        
    }

    /**
     * Parses the string value of property 'Default'.
     */
    protected void parseDefault(String value)
        throws ParmException
    {
        m_default.parse(value);
    }

    /**
     * Is this property set to the default value?
     * 
     * @return true if the value set is the static default value
     */
    public boolean isDefaultDefaultValue()
    {
        return m_default.isDefaultValue();
    }
        

    /**************************************************************************
     * Primitive PropertyInfo and PropertyItem for attribute 'PreferredDefault'
     *************************************************************************/

    static final PropertyInfoString PROPERTY_INFO_PreferredDefault = new PropertyInfoString("PreferredDefault", 0,
                       "", "",
                       StringTypeEnum.ANY, "");

    protected PropertyItemString m_preferredDefault =
        new PropertyItemString(this, PROPERTY_INFO_PreferredDefault);

    /**
     * Returns the value of parm property 'PreferredDefault'.
     * 
     * @return the value of the property
     */
    public String getPreferredDefault()
    {
        String value = m_preferredDefault.getValue();
        return value;
        
    }

    /**
     * Sets the value of parm property 'PreferredDefault'.
     * 
     * @param value
     *            the new value
     * 
     * @exception ParmException
     *                thrown if the value cannot be set
     */
    public void setPreferredDefault(String value)
        throws ParmException
    {
        m_preferredDefault.setValue(value);
        
    }

    /**
     * Parses the string value of property 'PreferredDefault'.
     */
    protected void parsePreferredDefault(String value)
        throws ParmException
    {
        m_preferredDefault.parse(value);
    }    

    public boolean isPreferredDefaultDefaultValue()
    {
        return m_preferredDefault.isDefaultValue();
    }
        

    /**************************************************************************
     * Primitive PropertyInfo and PropertyItem for attribute 'StringType'
     *************************************************************************/

    static final PropertyInfo PROPERTY_INFO_StringType =
        PropertyInfo.newEnum("StringType", 0,
                       new String[] { "any", "classpath", "filename", "directory", "class", "package", "multi_line", "xml", "password", "uri", "ip_address", "connent_string", "user_class", "regular_expression"},
                       "com.selverix.d2e.parmdef.parm.StringTypeEnum",
                       "any",
                       "A hint for the GUIs as to what kind of String value this is likely to contain.",
                       "any");
    
    /**
     * Enum-valued property item. It stores a parsed StringTypeEnum, while m_resolvable holds text
     * still awaiting job-variable resolution.
     */
    protected class PropertyItemEnum_StringType extends PropertyItemPrimitive {

        PropertyItemEnum_StringType(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        private StringTypeEnum m_value = StringTypeEnum.ANY;
        
        public void init() {
            m_resolvable = null;
            m_value = StringTypeEnum.ANY;
        }
        
        /**
         * Both branches set ANY, so the preferred and static defaults are the same.
         */
        public void init(boolean preferred) {
            m_resolvable = null;
            if (preferred)
                m_value = StringTypeEnum.ANY;
            else
                m_value = StringTypeEnum.ANY;
        }
        
        /**
         * Is this property set to its default value?
         * 
         * @return true if the value is StringTypeEnum.ANY
        */
        public boolean isDefault() {
            // This calls getValue, which resolves a deferred value first. The identity test relies
            // on the enum constants being single instances.
            boolean rc = (getValue() == StringTypeEnum.ANY);
            return rc;
        }
        
        protected void parseResolvedString(String s) throws ParmException {
            m_value = StringTypeEnum.parseString(s);
        }
            
        /**
         * Returns the resolved value of parm property 'StringType'.
         * 
         * @return the value of the property
         */
        public StringTypeEnum getValue() {
            resolveAndParse();
            return m_value;
        }
        
        /**
         * String version of the value of this property.
         * @return the unresolved value if there is one, otherwise the current value as a string.
         */
        public String getValueAsString() {
            // The unresolved text is preferred, so a deferred value reads back as its expression,
            // not as ANY.
            String rc;
            if (m_resolvable != null)
                rc = m_resolvable.toString();
            else
                rc = m_value.toString();
            return rc;
        }
        
        /**
         * Setting a value clears any pending expression so that it cannot override the new value
         * later.
         */
        public void setValue(StringTypeEnum value) {
            m_resolvable = null;
            m_value = value;
        }
        
        /**
         * Specialized version of equals() for our parsed (non-String) value objects.
         * 
         * @param o  the object to compare this value to
         * 
         * @return true if this value equals the other.
         */
        public boolean equals(Object o) {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_StringType) {
                PropertyItemEnum_StringType item = (PropertyItemEnum_StringType) o;
                // The second test passes a String to the enum's equals, assuming it has a String
                // overload like StatusEnum does.
                rc = (item.getValue() == getValue()) || (m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    protected PropertyItemEnum_StringType m_stringType =
        new PropertyItemEnum_StringType(this, PROPERTY_INFO_StringType);

    /**
     * Returns the value of parm property 'StringType'.
     * 
     * @return the value of the property
     */
    public StringTypeEnum getStringType()
    {
        StringTypeEnum value = m_stringType.getValue();
        return value;
    }
    
    /**
     * Sets the value of parm property 'StringType'.
     * 
     * @param value
     *            the new value
     * 
     * @exception ParmException
     *                thrown if the value cannot be set
     */
    public void setStringType(StringTypeEnum value)
        throws ParmException
    {
        m_stringType.setValue(value);
    }

    /**
     * Parses the string value of property 'StringType'.
     */
    protected void parseStringType(String s)
        throws ParmException
    {
        m_stringType.parse(s);
    }

    public boolean isStringTypeDefaultValue() {
        return m_stringType.isDefault();
    }
        

    /**************************************************************************
     * Primitive PropertyInfo and PropertyItem for attribute 'Template'
     *************************************************************************/

    static final PropertyInfo PROPERTY_INFO_Template =
        PropertyInfo.newEnum("Template", 0,
                       new String[] { "none", "BaseIndexWriter", "IXifIndexFilter", "IXftTableRowBreaker", "IXftValidateTableRow", "IXftValidateField", "IXftColumnLocator", "IXftValidateTableCell", "IXftEventHandler", "IXftPattern", "UserIoHandlerFactory", "IResourceVersionController", "IInputMonitorListener"},
                       "com.selverix.d2e.parmdef.parm.TemplateEnum",
                       "none",
                       "The template name. Should only be used if StringType is user_class.",
                       "none");
    
    /**
     * Enum-valued property item for Template. It follows the same pattern as the StringType item,
     * with NONE as the default.
     */
    protected class PropertyItemEnum_Template extends PropertyItemPrimitive {

        PropertyItemEnum_Template(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        private TemplateEnum m_value = TemplateEnum.NONE;
        
        public void init() {
            m_resolvable = null;
            m_value = TemplateEnum.NONE;
        }
        
        /**
         * Both branches set NONE, so the preferred and static defaults are the same.
         */
        public void init(boolean preferred) {
            m_resolvable = null;
            if (preferred)
                m_value = TemplateEnum.NONE;
            else
                m_value = TemplateEnum.NONE;
        }
        
        /**
         * Is this property set to its default value?
         * 
         * @return true if the value is TemplateEnum.NONE
        */
        public boolean isDefault() {
            // This calls getValue, which resolves a deferred value first. The identity test relies
            // on the enum constants being single instances.
            boolean rc = (getValue() == TemplateEnum.NONE);
            return rc;
        }
        
        protected void parseResolvedString(String s) throws ParmException {
            m_value = TemplateEnum.parseString(s);
        }
            
        /**
         * Returns the resolved value of parm property 'Template'.
         * 
         * @return the value of the property
         */
        public TemplateEnum getValue() {
            resolveAndParse();
            return m_value;
        }
        
        /**
         * String version of the value of this property.
         * @return the unresolved value if there is one, otherwise the current value as a string.
         */
        public String getValueAsString() {
            // The unresolved text is preferred, so a deferred value reads back as its expression,
            // not as NONE.
            String rc;
            if (m_resolvable != null)
                rc = m_resolvable.toString();
            else
                rc = m_value.toString();
            return rc;
        }
        
        /**
         * Setting a value clears any pending expression so that it cannot override the new value
         * later.
         */
        public void setValue(TemplateEnum value) {
            m_resolvable = null;
            m_value = value;
        }
        
        /**
         * Specialized version of equals() for our parsed (non-String) value objects.
         * 
         * @param o  the object to compare this value to
         * 
         * @return true if this value equals the other.
         */
        public boolean equals(Object o) {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_Template) {
                PropertyItemEnum_Template item = (PropertyItemEnum_Template) o;
                rc = (item.getValue() == getValue()) || (m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    }

    protected PropertyItemEnum_Template m_template =
        new PropertyItemEnum_Template(this, PROPERTY_INFO_Template);

    /**
     * Returns the value of parm property 'Template'.
     * 
     * @return the value of the property
     */
    public TemplateEnum getTemplate()
    {
        TemplateEnum value = m_template.getValue();
        return value;
    }
    
    /**
     * Sets the value of parm property 'Template'.
     * 
     * @param value
     *            the new value
     * 
     * @exception ParmException
     *                thrown if the value cannot be set
     */
    public void setTemplate(TemplateEnum value)
        throws ParmException
    {
        m_template.setValue(value);
    }

    /**
     * Parses the string value of property 'Template'.
     */
    protected void parseTemplate(String s)
        throws ParmException
    {
        m_template.parse(s);
    }

    public boolean isTemplateDefaultValue() {
        return m_template.isDefault();
    }
        

    ////////////////////// "Styled" Parm Access Support //////////////////////

    /**
     * Gets the value of a parm (or sub-parm)
     * @param name the name. Essentially the name
     * of an attribute or a sub-element.
     * @return the string value, or null if not found this name
     */
    public Object getParmByName(String name)
    {
        // A property whose string value is null also falls through to the parent lookup.
        Object rc = null;
        if (name.equalsIgnoreCase("default")) {
            rc = m_default.getValueAsString();
        } else
        if (name.equalsIgnoreCase("preferredDefault")) {
            rc = m_preferredDefault.getValueAsString();
        } else
        if (name.equalsIgnoreCase("stringType")) {
            rc = m_stringType.getValueAsString();
        } else
        if (name.equalsIgnoreCase("template")) {
            rc = m_template.getValueAsString();
        }
        
        if (rc == null) {
            rc = super.getParmByName(name);
        }        

        return rc;
    }

    /**
     * Gets the value of a parm (or sub-parm) to allow processing of unresolved values.
     * @param name the name. Essentially the name
     * of an attribute or a sub-element.
     * @return the string value, or null if not found this name
     */
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, unknown names return null here instead of going to the parent.
        Object rc = null;
        if (name.equalsIgnoreCase("default")) {
            rc = m_default.getUnresolvedValue();
        } else
        if (name.equalsIgnoreCase("preferredDefault")) {
            rc = m_preferredDefault.getUnresolvedValue();
        } else
        if (name.equalsIgnoreCase("stringType")) {
            rc = m_stringType.getUnresolvedValue();
        } else
        if (name.equalsIgnoreCase("template")) {
            rc = m_template.getUnresolvedValue();
        }
        
        return rc;
    }


    public final static StringParmInfo PARM_INFO = new StringParmInfo();
    
    /**
     * This method gets parameter information.
     * @return the ParmHandler Information
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Gets a "styleable" parm property's parm info by the property's name.
     * Essentially runs through the PROPERTY_INFO for this class and compares name.
     * @param name the property name
     * @return the parm info or null
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("default")) {
            info = PROPERTY_INFO_Default;
        } else
        if (name.equalsIgnoreCase("preferredDefault")) {
            info = PROPERTY_INFO_PreferredDefault;
        } else
        if (name.equalsIgnoreCase("stringType")) {
            info = PROPERTY_INFO_StringType;
        } else
        if (name.equalsIgnoreCase("template")) {
            info = PROPERTY_INFO_Template;
        }
        if (info == null)
            info = super.getParmInfoByName(name);
        return info;
    }

    /**
     * Always false: this handler does not use the standard style.
     */
    public boolean isStandardStyle() {
        return false;
    }

    /**
     * Gets a "styleable" parm object (versus a primitive) by the objects property's name.
     * @param name the object property name
     * @return the parm object or null
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // This class has no object-valued properties, so every name is delegated to the parent.
        ParmHandler parmObject = null;
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);
        return parmObject;
    }
        
    /**
     * Applies a parm handler to this handler by property name.
     * @param name the handlers name
     * @param po the parm object to be applied.
     */
    public void applyParmObjectByName(String name, ParmHandler po)
        throws ParmException
    {
        super.applyParmObjectByName(name, po);
    }

    // Convenience Methods

    /**
     * The standard node name for a Parm Definition when written via a parm
     * handler without knowing it's name. e.g. when written as a sub-option of
     * some other parm
     */
    public String getParmDefaultNode() {
        return "String";
    }

    /**
     * Passes the specified JobVarResolver on to the parent.
     */
    public void setPoJobVarResolver(JobVarResolver jvr) {
        super.setPoJobVarResolver(jvr);
    }

    ///////////// End "Styled" Parm Access Support ////////////////////



}
