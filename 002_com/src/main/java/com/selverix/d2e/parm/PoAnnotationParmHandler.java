package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm handler for PoAnnotation parms.
 *
*/
public abstract class PoAnnotationParmHandler
    extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * The debug contexts are keyed by method name so tracing can be enabled for one method of this
     * handler at a time.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationParmHandler.init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationParmHandler.writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationParmHandler.toString");
    private static final DebugContext m_dcClone =
        Debug.getDC("com.selverix.d2e.parm.PoAnnotationParmHandler.clone");
    /**
     * Every element this handler writes uses attributes spread over several lines; the tips are
     * set on the writer before the element starts.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Constructor for PoAnnotationParmHandler
     */
    public PoAnnotationParmHandler()
    {
        // The constructor always starts from plain defaults; preferred defaults are applied only
        // through init(true).
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }
    /**
     * Init method for processing variables.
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
     * Init method used to determine if it should use set any preferred defaults.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        // If the parent cannot apply preferred defaults, it falls back to its plain init so this
        // object is still left initialised.
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            super.init();
        }
        // The properties are initialised again after the parent runs, so any property values the
        // parent init reset end up at the preferred defaults.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }

        dc.exit();
    }
    protected void initPreferredDefaults()
    {
        if (m_poAnnotationType.handlesPreferredDefaults()) { m_poAnnotationType.init(true); }
        if (m_value.handlesPreferredDefaults()) { m_value.init(true); }
        // Failures in the parent's preferred-default init are swallowed here; the properties of
        // this class have already been set.
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A property that does not support preferred defaults gets its plain init, whatever flag is
     * passed.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_poAnnotationType.handlesPreferredDefaults()) { m_poAnnotationType.init(usePreferredDefaults); }
        else { m_poAnnotationType.init(); }
        if (m_value.handlesPreferredDefaults()) { m_value.init(usePreferredDefaults); }
        else { m_value.init(); }
    }

    /**
     * This will set a parm by its name.  This is needed for
     * parsing parameter lines.
     *
     *@param name String name of the parm.
     *@param value String value to set the parm equal to.
     */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5,
                    "name=" + name + " : value=" + value);
        }
        // Names match without regard to case, so "poannotationtype" and "VALUE" both work; any
        // other name goes to the parent, which decides how to handle unknown names.
        if (name.equalsIgnoreCase("PoAnnotationType"))
        {
            parsePoAnnotationType(value);
        }
        else if (name.equalsIgnoreCase("Value"))
        {
            parseValue(value);
        }
        else { super.setParmByName(name, value); }
        dc.exit();
        return;
    }
    /**
     * This transaction will write out this parmHandler object to the standard
     * XML strem.
     *
     * @param writer Stream to which to write.
     * @param includeClass Boolean that indicates if we should include the class on the element(s).
     * This is used in writing to the parameter file.
     * @param nodeNameOrNull This indicates the node the data will bee written under, if it is null
     * it is written under the default node.
     */
    public void toWriter(
        IParmObjectWriter writer,
        boolean includeClass,
        String nodeNameOrNull)
            throws IOException
    {
        String nodeName;
        // An empty node name is treated like null, and both write under "PoAnnotation".
        if ((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        boolean wantsDefaults = writer.wantsDefaults();
        // Each attribute is left out when it holds an unresolved default, unless the writer asks
        // for defaults. A resolvable value is always written, even if it matches the default, so
        // the unresolved form survives a round trip.
        if (wantsDefaults || m_poAnnotationType.isResolvable() ||
                                            (!isPoAnnotationTypeDefaultValue()))
        {
            writer.writePrimativeAsAttribute("poAnnotationType",
                    m_poAnnotationType.getUnresolvedValue());
        }
        if (wantsDefaults || m_value.isResolvable() ||
                                            (!isValueDefaultValue()))
        {
            writer.writePrimativeAsAttribute("value",
                    m_value.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // This flag is worked out but never read; only the parent's objects are written.
        boolean writePoClass = false;
        if (!writePoClass)
        {
            writePoClass = writer.wantsDefaultObjects();
        }
        super.writeObjects(writer);
    }

    /**
     * Indicates whether any property of this object holds a resolvable value.
     *
     * @return True if at least one property is resolvable.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        // This returns true as soon as either property is resolvable, so it is false only when
        // neither property is resolvable.
        if (m_poAnnotationType.isResolvable()) { return true; }
        if (m_value.isResolvable()) { return true; }

        return myResult;
    }
    /**
     * This method indicates if the object is purely a default style parm object,
     * i.e. is a Item Parm Handler at all default values.
     *
     * @return True if the parm object is at defaults.
     */
    public boolean isDefault()
    {
        if (!isPoAnnotationTypeDefaultValue()) { return false; }
        if (!isValueDefaultValue()) { return false; }
        return super.isDefault();
    }
    /**
     * Return the result of whether another object equals this.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null) { return false; }
        // Property values are compared first, and the parent comparison runs only when both match.
        if (!(anotherObject instanceof PoAnnotationParmHandler)) { return false; }
        PoAnnotationParmHandler obj = (PoAnnotationParmHandler)anotherObject;
        if (!m_poAnnotationType.equals(obj.m_poAnnotationType)) { return false; }
        if (!m_value.equals(obj.m_value)) { return false; }
        return super.equals(anotherObject);
    }
    /**
     * toReportString - report out the format in readable form.
     * @param indent - indent level
     * @return String - the message with indents.
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        m_poAnnotationType.fillReportBuffer(sb, indent);
        // A line separator is placed between the two properties; the parent's report follows
        // straight after the value property.
        sb.append(PoAnnotationParmHandler.LINE_SEPARATOR);
        m_value.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }
    /**
     * Clone method
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // The property items are cloned with the new handler as owner, so the clone does not share
        // or point back to this object's items.
        PoAnnotationParmHandler clone = (PoAnnotationParmHandler) super.clone();
        clone.m_poAnnotationType =
            (PropertyItemEnum_PoAnnotationType) m_poAnnotationType.clone(clone);
        clone.m_value =
            (PropertyItemString) m_value.clone(clone);
        dc.exit();
        return clone;
    }

    /**
     * This is an enumeration property with "Text" as its only allowed value and its default.
     */
    static final PropertyInfo PROPERTY_INFO_PoAnnotationType =
        PropertyInfo.newEnum("PoAnnotationType", 0, new String[] {"Text"}, "com.selverix.d2e.parm.PoAnnotationTypeEnum", "Text", "", "Text");
    /**
     * Property item for PoAnnotationType.
     */
    protected PropertyItemEnum_PoAnnotationType m_poAnnotationType = new PropertyItemEnum_PoAnnotationType(this,PoAnnotationParmHandler.PROPERTY_INFO_PoAnnotationType);
    /**
     * @return PoAnnotationTypeEnum Value of PoAnnotationType
     */
    public PoAnnotationTypeEnum getPoAnnotationType()
    {
        PoAnnotationTypeEnum value = m_poAnnotationType.getValue();
        return value;
    }
    /**
     * @param value Value of PoAnnotationType
     */
    public void setPoAnnotationType(PoAnnotationTypeEnum value)
        throws ParmException
    {
        m_poAnnotationType.setValue(value);
    }
    protected void parsePoAnnotationType(String value)
        throws ParmException
    {
        m_poAnnotationType.parse(value);
    }
    /**
     * @return boolean indicating if the value is the default
     */
    public boolean isPoAnnotationTypeDefaultValue()
    {
        return m_poAnnotationType.isDefault();
    }
    /**
     * Both init variants reset to TEXT, so preferred and plain defaults are the same for this
     * property.
     */
    protected class PropertyItemEnum_PoAnnotationType extends PropertyItemPrimitive
    {
        private PoAnnotationTypeEnum m_value = PoAnnotationTypeEnum.TEXT;
        PropertyItemEnum_PoAnnotationType(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }
        public void init()
        {
            m_resolvable = null;
            m_value = PoAnnotationTypeEnum.TEXT;
        }
        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            if (usePreferredDefaults)
            {
                m_value = PoAnnotationTypeEnum.TEXT;
            }
            else
            {
                m_value = PoAnnotationTypeEnum.TEXT;
            }
        }
        public boolean isDefault()
        {
            boolean rc;
            rc = getValue() == PoAnnotationTypeEnum.TEXT;
            return rc;
        }
        protected void parseResolvedString(String value)
            throws ParmException
        {
            // This throws ParmException for any string other than "Text", in any letter case.
            m_value = PoAnnotationTypeEnum.parseString(value);
        }
        public PoAnnotationTypeEnum getValue()
        {
            // Reading the value resolves and parses any pending resolvable string first, so a bad
            // resolved string shows up here as a failure.
            resolveAndParse();
            return m_value;
        }
        public String getValueAsString()
        {
            String rc;
            // A resolvable property reports its unresolved text, not the parsed enumeration.
            if (m_resolvable != null)
            {
                rc = m_resolvable.toString();
            }
            else
            {
                rc = m_value.toString();
            }
            return rc;
        }
        public void setValue(PoAnnotationTypeEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }
        public boolean equals(Object o)
        {
            boolean rc = false;
            if (o instanceof PropertyItemEnum_PoAnnotationType)
            {
                PropertyItemEnum_PoAnnotationType item = (PropertyItemEnum_PoAnnotationType) o;
                // The items match if the resolved values are the same instance, or if both hold
                // the same name.
                rc = ((item.getValue() == this.getValue()) ||
                        this.m_value.equals(item.m_value.toString()));
            }
            return rc;
        }
    } // End of inner class.

    static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString("Value", 0, "", "", StringTypeEnum.ANY, "");
    /**
     * Property item for Value.
     */
    protected PropertyItemString m_value = new PropertyItemString(this,PoAnnotationParmHandler.PROPERTY_INFO_Value);
    /**
     * @return String Value of Value
     */
    public String getValue()
    {
        String value = m_value.getValue();
        return value;
    }
    /**
     * @param value Value of Value
     */
    public void setValue(String value)
        throws ParmException
    {
        m_value.setValue(value);
    }
    protected void parseValue(String value)
        throws ParmException
    {
        m_value.parse(value);
    }
    /**
     * @return boolean indicating if the value is the default
     */
    public boolean isValueDefaultValue()
    {
        return m_value.isDefaultValue();
    }
    /**
     * Method returns the value of a parm by its name.
     * The value is returned in string form.
     *
     * @param name String name of the parm.
     * @return String value.
     */
    public Object getParmByName(String name)
    {
        // An unrecognised name, or a property whose string form is null, falls through to the
        // parent.
        Object rc = null;
        if (name.equalsIgnoreCase("poAnnotationType"))
        {
            rc = m_poAnnotationType.getValueAsString();
        }
        else if (name.equalsIgnoreCase("value"))
        {
            rc = m_value.getValueAsString();
        }
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }
    /**
     * Method returns the unresolved value of a parm by its name.
     * The value is returned in its native type.
     *
     * @param name String name of the parm.
     * @return Object value.
     */
    public Object getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, an unknown name returns null here and is never passed to the
        // parent.
        Object rc = null;
        if (name.equalsIgnoreCase("poAnnotationType"))
        {
            rc = m_poAnnotationType.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("value"))
        {
            rc = m_value.getUnresolvedValue();
        }
        return rc;
    }
    public static final PoAnnotationParmInfo PARM_INFO =
        new PoAnnotationParmInfo();

    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }


    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        // The lookup ignores case and falls back to the parent when the name is not one of the two
        // local properties.
        if (name.equalsIgnoreCase("poAnnotationType"))
        {
            info = PROPERTY_INFO_PoAnnotationType;
        }
        else if (name.equalsIgnoreCase("value"))
        {
            info = PROPERTY_INFO_Value;
        }
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    public ParmHandler getParmObjectByName(String name)
    {
    	ParmHandler parmObject = null;
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException

    {
        super.applyParmObjectByName(name, parmObject);
    }
    public String getParmDefaultNode()
    {
        return "PoAnnotation";
    }

    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
    }

}
