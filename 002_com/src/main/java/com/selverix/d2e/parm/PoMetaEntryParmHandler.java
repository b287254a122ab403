/*
 * Holds the values of one PoMetaEntry parameter element: a name, an isRuntime flag, a string value
 * and an optional nested ParmHandler as its object value. Attribute text arrives through
 * setParmByName and is parsed into property items. toWriter writes the element back as attributes
 * and then the nested object. The name also serves as the entry's key. Name-based lookups that
 * don't match a field here fall back to ParmHandler. The current job variable resolver is passed
 * down to the nested object both when the object is set and when the resolver changes.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 ************************************** Start of Class XML *******************************************


<?xml version='1.0' encoding='UTF-8' ?>

 <!ELEMENT PoMetaEntry (#PCDATA)>

 <!ATTLIST PoMetaEntry
 name CDATA "" 
 isRuntime (true | false) "false" 
 stringValue CDATA ""> 


***************************************** End of Class XML ********************************************/
public abstract class PoMetaEntryParmHandler extends ParmHandler
                                             implements IHasPreferredDefaults
{
    // DebugContexts
    private static final DebugContext m_dcInit           = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.init");
    private static final DebugContext m_dcSetParmByName  = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml       = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.writeXml");
    private static final DebugContext m_dcToString       = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.toString");
    private static final DebugContext m_dcClone          = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.clone");
    private static final DebugContext m_dcGetObjectValue = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.getObjectValue");
    private static final DebugContext m_dcSetObjectValue = Debug.getDC("com.selverix.d2e.parm.PoMetaEntryParmHandler.setObjectValue");

    /**
     * Applied at the start of every element this class writes, and applied again after a nested
     * object has been written.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    // Implementation of super class methods
    public
    PoMetaEntryParmHandler()
    {
        // Instance field initialisers have already run at this point, so the property items exist;
        // the object value is still null and is skipped.
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    public void
    init()
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    public void
    init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception e)
        {
            // Fall back to the plain superclass initialisation
            super.init();
        }
        // When preferred defaults are wanted, privateInit runs a second time after the superclass
        // step, so this class's properties are initialised last.
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    protected void
    initPreferredDefaults()
    {
        if (m_name.handlesPreferredDefaults())
        {
            m_name.init(true);
        }
        if (m_isRuntime.handlesPreferredDefaults())
        {
            m_isRuntime.init(true);
        }
        if (m_stringValue.handlesPreferredDefaults())
        {
            m_stringValue.init(true);
        }
        // Uses the getter only after a null check, because the object value is optional.
        if ((m_objectValue != null) && (getObjectValue().handlesPreferredDefaults()))
        {
            getObjectValue().init(true);
        }
        try
        {
            super.init(true);
        }
        catch (Exception e)
        {
        }
    }

    private void
    privateInit(boolean usePreferredDefaults)
    {
        // Each property item is asked whether it supports preferred defaults; those that don't get
        // their plain init whatever flag was passed.
        if (m_name.handlesPreferredDefaults())
        {
            m_name.init(usePreferredDefaults);
        }
        else
        {
            m_name.init();
        }
        if (m_isRuntime.handlesPreferredDefaults())
        {
            m_isRuntime.init(usePreferredDefaults);
        }
        else
        {
            m_isRuntime.init();
        }
        if (m_stringValue.handlesPreferredDefaults())
        {
            m_stringValue.init(usePreferredDefaults);
        }
        else
        {
            m_stringValue.init();
        }
        if (m_objectValue != null)
        {
            if (m_objectValue.handlesPreferredDefaults())
            {
                m_objectValue.init(usePreferredDefaults);
            }
            else
            {
                m_objectValue.init();
            }
        }
    }

    public void
    setParmByName(String name,
            String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5,
                   "name=" + name + " : value=" + value);
        // Matching ignores case, so setParmByName("isruntime", "true") reaches
        // parseIsRuntime("true"); names not matched here go to the superclass.
        if (name.equalsIgnoreCase("Name"))
        {
            parseName(value);
        }
        else if (name.equalsIgnoreCase("IsRuntime"))
        {
            parseIsRuntime(value);
        }
        else if (name.equalsIgnoreCase("StringValue"))
        {
            parseStringValue(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    public void
    toWriter(IParmObjectWriter writer,
            boolean includeClass,
            String nodeNameOrNull)
        throws IOException
    {
        // Determine the appropriate parm node
        String nodeName;
        // A null or empty node name both fall back to "PoMetaEntry".
        if ((nodeNameOrNull != null) && (nodeNameOrNull.length() != 0))
        {
            nodeName = nodeNameOrNull;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(WRITING_TIPS);
        // With includeClass the start element also carries the runtime class name, which will be a
        // concrete subclass, since this class is abstract.
        if (includeClass)
        {
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    // Write any parameter primitive data types
    protected void
    writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // An attribute is left out only when the writer doesn't want defaults, the value isn't
        // resolvable and it still equals its default. For example, a name of "" that isn't
        // resolvable is omitted, while a name of "abc" is written.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults ||
            m_name.isResolvable() ||
            !isNameDefaultValue())
        {
            // The unresolved form is written, not the resolved value.
            writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
        }
        if (wantsDefaults ||
            m_isRuntime.isResolvable() ||
            !isIsRuntimeDefaultValue())
        {
            writer.writePrimativeAsAttribute("isRuntime", m_isRuntime.getUnresolvedValue());
        }
        if (wantsDefaults ||
            m_stringValue.isResolvable() ||
            !isStringValueDefaultValue())
        {
            writer.writePrimativeAsAttribute("stringValue", m_stringValue.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }

    protected void
    writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        boolean writePoClass = false;
        boolean writeAllObjects = writer.wantsDefaultObjects();
        if (m_objectValue != null)
        {
            // The nested handler is written under the element name "objectValue"; nothing is
            // written when it is null.
            writeObject(writer, getObjectValue(), true, "objectValue");
            // Restores this element's writing tips, because writing the nested object may have set
            // its own.
            writer.setWritingTips(WRITING_TIPS);
        }
        super.writeObjects(writer);
    }

    public boolean
    isResolvable()
    {
        boolean myResult = false;

        // Returns true as soon as any one property or the nested object reports itself resolvable.
        if (m_name.isResolvable())
        {
            return true;
        }
        if (m_isRuntime.isResolvable())
        {
            return true;
        }
        if (m_stringValue.isResolvable())
        {
            return true;
        }
        if ((m_objectValue != null) &&
            (m_objectValue.isResolvable()))
        {
            return true;
        }
        return false;
    }

    public boolean
    isDefault()
    {
        if (!isNameDefaultValue())
        {
            return false;
        }
        if (!isIsRuntimeDefaultValue())
        {
            return false;
        }
        if (!isStringValueDefaultValue())
        {
            return false;
        }
        // Any non-null object value makes the entry non-default, whatever that object's own
        // contents are.
        if (m_objectValue != null)
        {
            return false;
        }
        return super.isDefault();
    }

    public boolean
    equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof PoMetaEntryParmHandler))
        {
            return false;
        }

        PoMetaEntryParmHandler obj = (PoMetaEntryParmHandler)anotherObject;
        if (!m_name.equals(obj.m_name))
        {
            return false;
        }
        if (!m_isRuntime.equals(obj.m_isRuntime))
        {
            return false;
        }
        if (!m_stringValue.equals(obj.m_stringValue))
        {
            return false;
        }
        // Two null object values count as equal; otherwise the nested handlers are compared with
        // their own equals.
        if (m_objectValue == null ? obj.m_objectValue != null : !m_objectValue.equals(obj.m_objectValue))
        {
            return false;
        }
        return super.equals(anotherObject);
    }

    // toReportString(int indent),
    // toReportString(int indent, StringBuffer sb)
    // is used for debugging
    public String
    toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer
    toReportString(int indent,
            StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        // Writes each property on its own line at the given indent, then writes the object value
        // heading at the same indent.
        m_name.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_isRuntime.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);
        m_stringValue.fillReportBuffer(sb, indent);
        sb.append(LINE_SEPARATOR);

        // Output m_objectValue at an indent of 4
        fillWithIndentation(sb, indent);
        if (m_objectValue != null)
        {
            sb.append("ObjectValue...");
            sb.append(LINE_SEPARATOR);
            // The nested handler's report is indented four columns deeper than this one's.
            getObjectValue().toReportString(indent + 4, sb);
        }
        else
        {
            sb.append("ObjectValue = null");
        }
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    public Object
    clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();
        // super.clone gives a shallow copy, so the fields below still point at this instance's
        // objects until they are replaced.
        PoMetaEntryParmHandler clone = (PoMetaEntryParmHandler) super.clone();
        // Each property item is cloned with the new copy as its owner, so the copy never shares an
        // item with the original.
        clone.m_name = (PropertyItemString) m_name.clone(clone);
        clone.m_isRuntime = (PropertyItemBoolean) m_isRuntime.clone(clone);
        clone.m_stringValue = (PropertyItemString) m_stringValue.clone(clone);
        if (m_objectValue != null)
        {
            // The nested handler gets its own clone rather than a shared reference.
            clone.m_objectValue = (ParmHandler) m_objectValue.clone();
        }
        dc.exit();
        return clone;
    }

    // Members
    // Name
    static final PropertyInfoString PROPERTY_INFO_Name = 
        new PropertyInfoString("Name",
                            0,
                            "", 
                            "",
                            StringTypeEnum.ANY,
                            "");
    /**
     * Starts at the Name default given in PROPERTY_INFO_Name; privateInit may reset it.
     */
    protected PropertyItemString m_name = new PropertyItemString(this, PROPERTY_INFO_Name);

    public String
    getName()
    {
        String value = m_name.getValue();
        return value;
    }

    public void
    setName(String value)
        throws ParmException
    {
        m_name.setValue(value);
    }

    protected void
    parseName(String value)
        throws ParmException
    {
        m_name.parse(value);
    }

    public boolean
    isNameDefaultValue()
    {
        return (m_name.isDefaultValue());
    }

    // Key
public String getKey()
{
    // The key is just the name: getKey and getPoKey both return getName(), and setKey goes through
    // setPoKey to setName.
    return getPoKey();
}

public void setKey(String key)
    throws ParmException
{
    setPoKey(key);
}

public String getPoKey()
{
    String key = getName();
    return key;
}

public void setPoKey(String key)
    throws ParmException
{
    setName(key);
}

    // IsRuntime
    static final PropertyInfoBoolean PROPERTY_INFO_IsRuntime = 
        new PropertyInfoBoolean("IsRuntime",
                            0,
                            "false", 
                            "",
                            false, 
                            "false", 
                            false); 
    /**
     * The IsRuntime default is "false", matching the default in the element definition above.
     */
    protected PropertyItemBoolean m_isRuntime = new PropertyItemBoolean(this, PROPERTY_INFO_IsRuntime);

    public boolean
    getIsRuntime()
    {
        boolean value = m_isRuntime.getValue();
        return value;
    }

    public void
    setIsRuntime(boolean value)
        throws ParmException
    {
        m_isRuntime.setValue(value);
    }

    protected void
    parseIsRuntime(String value)
        throws ParmException
    {
        m_isRuntime.parse(value);
    }

    public boolean
    isIsRuntimeDefaultValue()
    {
        return (m_isRuntime.isDefaultValue());
    }

    // StringValue
    static final PropertyInfoString PROPERTY_INFO_StringValue = 
        new PropertyInfoString("StringValue",
                            0,
                            "", 
                            "",
                            StringTypeEnum.ANY,
                            "");
    protected PropertyItemString m_stringValue = new PropertyItemString(this, PROPERTY_INFO_StringValue);

    public String
    getStringValue()
    {
        String value = m_stringValue.getValue();
        return value;
    }

    public void
    setStringValue(String value)
        throws ParmException
    {
        m_stringValue.setValue(value);
    }

    protected void
    parseStringValue(String value)
        throws ParmException
    {
        m_stringValue.parse(value);
    }

    public boolean
    isStringValueDefaultValue()
    {
        return (m_stringValue.isDefaultValue());
    }

    // ObjectValue
    static final PropertyInfo PROPERTY_INFO_ObjectValue = 
        PropertyInfo.newObject("ObjectValue",0,"ParmHandler", "");
    /**
     * Optional; null means no nested object. Every use in this class checks for null first.
     */
    protected ParmHandler m_objectValue = null;

    public ParmHandler
    getObjectValue()
    {
        DebugContext dc = m_dcGetObjectValue;
        dc.entry();
        ParmHandler value = m_objectValue;
        // The returned handler is passed to the debug exit call so it can be logged.
        dc.exit(value);
        return value;
    }

    public void
    setObjectValue(ParmHandler value)
    {
        DebugContext dc = m_dcSetObjectValue;
        dc.entry();
        m_objectValue = value;
        if (m_objectValue != null)
        {
            // Gives the new object the resolver this handler holds now. Passing null just clears
            // the field and touches no resolver.
            m_objectValue.setPoJobVarResolver(getPoJobVarResolver());
        }
        dc.exit(value);
    }

    public Object
    getParmByName(String name)
    {
        Object rc = null;
        // Names are matched ignoring case, and the three primitive values come back as strings.
        if (name.equalsIgnoreCase("name"))
        {
            rc = m_name.getValueAsString();
        }
        else if (name.equalsIgnoreCase("isRuntime"))
        {
            rc = m_isRuntime.getValueAsString();
        }
        else if (name.equalsIgnoreCase("stringValue"))
        {
            rc = m_stringValue.getValueAsString();
        }
        else if (name.equalsIgnoreCase("objectValue"))
        {
            rc = m_objectValue;
        }
        // A null result also falls through to the superclass, so an unset object value is looked
        // up there too.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    public Object
    getUnresolvedValueByName(String name)
    {
        // Unlike getParmByName, there is no superclass fallback here: an unknown name returns
        // null.
        Object rc = null;
        if (name.equalsIgnoreCase("name"))
        {
            rc = m_name.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("isRuntime"))
        {
            rc = m_isRuntime.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("stringValue"))
        {
            rc = m_stringValue.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("objectValue"))
        {
            rc = m_objectValue;
        }
        return rc;
    }

    /**
     * A single shared instance that every handler of this type returns from getParmInfo.
     */
    public static final PoMetaEntryParmInfo PARM_INFO = new PoMetaEntryParmInfo();
    public IParmInfo
    getParmInfo()
    {
        return PARM_INFO;
    }

    public PropertyInfo
    getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("name"))
        {
            info = PROPERTY_INFO_Name;
        }
        else if (name.equalsIgnoreCase("isRuntime"))
        {
            info = PROPERTY_INFO_IsRuntime;
        }
        else if (name.equalsIgnoreCase("stringValue"))
        {
            info = PROPERTY_INFO_StringValue;
        }
        else if (name.equalsIgnoreCase("objectValue"))
        {
            info = PROPERTY_INFO_ObjectValue;
        }
        // Names not matched above are looked up in the superclass.
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    public boolean
    isStandardStyle()
    {
        return true;
    }

    public ParmHandler
    getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("objectValue"))
        {
            parmObject = m_objectValue;
        }
        // A null object value is treated like an unknown name and passed to the superclass.
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    public void
    applyParmObjectByName(String name,
            ParmHandler parmObject)
        throws ParmException
    {
        if (name.equalsIgnoreCase("objectValue"))
        {
            // Goes through setObjectValue, so the applied object also receives the current job
            // variable resolver.
            setObjectValue(parmObject);
        }
        else
        {
            super.applyParmObjectByName(name, parmObject);
        }
    }

    public String
    getParmDefaultNode()
    {
        return "PoMetaEntry";
    }

    public void
    setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        // Keeps the nested object on the same resolver as this handler.
        if (m_objectValue != null)
        {
            m_objectValue.setPoJobVarResolver(jvr);
        }
    }
}
