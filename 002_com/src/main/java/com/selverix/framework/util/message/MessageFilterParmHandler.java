/*
 * Holds the settings of one message filter: a boolean Enabled property and an ordered list of
 * MessageFilterEntryParm objects, both reached through the ParmHandler name-based hooks. Text
 * values for "Enabled" go through setParmByName, while "filterEntry" children are made by
 * getParmObjectByName and then appended by applyParmObjectByName via addFilterEntry, which hands
 * each entry this handler's job variable resolver. toWriter writes one element with the enabled
 * attribute first and the entry array after it, and toReportString and equals walk the same two
 * parts in the same order. The two static PropertyInfo fields are shared with
 * MessageFilterParmInfo, which exposes them as this handler's property list.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class MessageFilterParmHandler extends ParmHandler
    implements IHasPreferredDefaults
{
    /**
     * One DebugContext per traced method, named after this class plus the method name, so tracing
     * can be switched on for each method separately.
     */
    private static final DebugContext m_dcInit =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".init");
    private static final DebugContext m_dcSetParmByName =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".setParmByName");
    private static final DebugContext m_dcWriteXml =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".writeXml");
    private static final DebugContext m_dcToString =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".toString");
    private static final DebugContext m_dcClone =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".clone");
    private static final DebugContext m_dcGetFilterEntryCount =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".getFilterEntryCount");
    private static final DebugContext m_dcGetFilterEntry =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".getFilterEntry");
    private static final DebugContext m_dcAddFilterEntry =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".addFilterEntry");
    private static final DebugContext m_dcRemoveFilterEntry =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".removeFilterEntry");
    private static final DebugContext m_dcRemoveAllFilterEntry =
        Debug.getDC(MessageFilterParmHandler.class.getName() + ".removeAllFilterEntry");
    /**
     * toWriter does not read this constant; when no node name is given it uses getParmDefaultNode,
     * which returns "MessageFilter".
     */
    public static final String XML_ELEMENT = "messagefilter";

    /**
     * Set on the writer before the element starts and set again after each entry is written, so
     * output after an entry uses these tips whatever that entry's own writing set.
     */
    private static final WritingTips WRITING_TIPS =
        WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Only this class's state is reset here (enabled back to its plain default, entry list
     * emptied); the superclass init is not called.
     */
    public MessageFilterParmHandler()
    {
        boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Own state is reset before the superclass init runs.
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
     * If the superclass cannot init with the given flag, any exception falls back to its plain
     * init. With preferred defaults, privateInit runs again after the superclass call, so this
     * class's reset of enabled and the entry list is the last step.
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();

        privateInit(usePreferredDefaults);
        try
        {
            super.init(usePreferredDefaults);
        }
        catch (Exception pe)
        {
            super.init();
        }
        if (usePreferredDefaults)
        {
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     * Applies preferred defaults only to the enabled property and to those current entries that
     * report handling them; the others keep their values. Exceptions from the superclass init are
     * swallowed.
     */
    protected void initPreferredDefaults()
    {
        // no exceptions are thrown here because this is for
        // initing with preferred defaults.
        if (m_enabled.handlesPreferredDefaults())
            m_enabled.init(true);

        if (getFilterEntryCount() != 0)
        {
            for (int i = 0; i < getFilterEntryCount(); i++)
                if (getFilterEntry(i).handlesPreferredDefaults())
                    getFilterEntry(i).init(true);

        }
        try
        {
            super.init(true);
        }
        catch (Exception pe)
        {
        }
    }

    /**
     * The enabled property gets init(flag) only when it handles preferred defaults, and plain init
     * otherwise. Clearing the list means any re-init drops all filter entries.
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        if (m_enabled.handlesPreferredDefaults())
            m_enabled.init(usePreferredDefaults);
        else
            m_enabled.init();
        m_filterEntryVector.clear();
    }

    /**
     * "Enabled" is matched ignoring case and parsed from text; every other name is left to the
     * superclass, whose rules decide whether a ParmException is thrown.
     */
    public void setParmByName(String name,
                              String value)
        throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);

        if (name.equalsIgnoreCase("Enabled"))
        {
            parseEnabled(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    @Override
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
        throws IOException
    {
        // A null or empty node name falls back to "MessageFilter".
        String nodeName;
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = nodeNameOrNull;

        writer.setWritingTips(WRITING_TIPS);
        // With includeClass the runtime class name is written, so a subclass instance is written
        // with the subclass name.
        if (includeClass)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);
        // Attributes must be written before child objects, because the child entries are nested
        // inside the element.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // The attribute is skipped only when it is default, not resolvable and the writer does not
        // want defaults. The unresolved text is written, so a value that still needs resolving is
        // saved as it was given.
        boolean wantsDefaults = writer.wantsDefaults();

        if (wantsDefaults || m_enabled.isResolvable() || !(isEnabledDefaultValue()))
            writer.writePrimativeAsAttribute("enabled", m_enabled.getUnresolvedValue());
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        boolean writePoClass = false;
        writer.wantsDefaultObjects();

        Iterator iter = null;
        iter = m_filterEntryVector.iterator();
        // True when resolveSubTypes returns non-null for the entry class; passed to writeObject
        // for every entry.
        writePoClass = resolveSubTypes("com.selverix.framework.util.message.MessageFilterEntryParm") != null;

        // The array is sized by the entry count and each entry is written under "filterEntry"; an
        // empty list still writes an empty array.
        writer.beginArray(getFilterEntryCount());
        while (iter.hasNext())
        {
            writeObject(writer, (MessageFilterEntryParm)iter.next(), writePoClass, "filterEntry");
            writer.setWritingTips(WRITING_TIPS);
        }
        writer.endArray();
        super.writeObjects(writer);
    }

    /**
     * True if the enabled property or any entry is resolvable; the loop stops at the first
     * resolvable entry.
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        if (m_enabled.isResolvable())
            return true;

        Iterator iter = m_filterEntryVector.iterator();
        while (iter.hasNext())
        {
            myResult |= ((MessageFilterEntryParm)iter.next()).isResolvable();
            if (myResult)
                break;

        }
        if (myResult)
            return myResult;

        return myResult || false;
    }

    /**
     * Any filter entry makes the handler non-default, even if every entry itself holds defaults.
     */
    public boolean isDefault()
    {
        if (!isEnabledDefaultValue())
            return false;
        if (getFilterEntryCount() > 0)
            return false;
        return super.isDefault();
    }

    /**
     * Matches any MessageFilterParmHandler, subclasses included. The entry lists must hold equal
     * entries in the same order, so the same entries in a different order compare unequal.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
            return false;

        if (!(anotherObject instanceof MessageFilterParmHandler))
            return false;

        MessageFilterParmHandler obj = (MessageFilterParmHandler)anotherObject;

        if (!m_enabled.equals(obj.m_enabled))
            return false;
        if (!m_filterEntryVector.equals(obj.m_filterEntryVector))
            return false;
        return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Writes the enabled line, then either "FilterEntry...0 items." or, for each entry, a header
     * such as "FilterEntry[1]..." at the given indent and the entry's own report at indent + 4,
     * then the superclass report.
     */
    public StringBuffer toReportString(int indent,
                                       StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        dc.entry();
        m_enabled.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);

        if (getFilterEntryCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("FilterEntry...0 items.");
        }
        else
            for (int i = 0; i < getFilterEntryCount(); i++)
            {
                if (i != 0)
                    sb.append(ParmHandler.LINE_SEPARATOR);

                fillWithIndentation(sb, indent);
                sb.append("FilterEntry[");
                sb.append(i);
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                getFilterEntry(i).toReportString(indent + 4, sb);
            }

        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /**
     * Deep copy: the enabled item is cloned with the new handler as its owner, and the list is
     * rebuilt from cloned entries, so changing the copy's list or entries leaves this handler
     * untouched.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        dc.entry();

        MessageFilterParmHandler clone = null;
        clone = (MessageFilterParmHandler)super.clone();
        clone.m_enabled = (PropertyItemBoolean)m_enabled.clone(clone);

        clone.m_filterEntryVector = new Vector();
        for (int i = 0; i < m_filterEntryVector.size(); i++)
            clone.m_filterEntryVector.addElement(((MessageFilterEntryParm)m_filterEntryVector.elementAt(i)).clone());

        dc.exit();
        return clone;
    }

    /**
     * Metadata for the Enabled property: name "Enabled", index 0, default text "false".
     * MessageFilterParmInfo lists this same object.
     */
    static final PropertyInfoBoolean PROPERTY_INFO_Enabled =
        new PropertyInfoBoolean(
            "Enabled",
            0,
            "false",
            "Indicates if this message filter should be enabled.",
            false,
            "false",
            false);
    /**
     * Owned by this handler, which is passed as the item's owner; clone replaces it with a copy
     * owned by the clone.
     */
    protected PropertyItemBoolean m_enabled =
        new PropertyItemBoolean(
            this,
            MessageFilterParmHandler.PROPERTY_INFO_Enabled);

    public boolean getEnabled()
    {
        boolean value = m_enabled.getValue();
        return value;
    }

    public void setEnabled(boolean value)
        throws ParmException
    {
        m_enabled.setValue(value);
    }

    /**
     * The text goes straight to the property's own parse, which throws ParmException for text it
     * rejects.
     */
    protected void parseEnabled(String value)
        throws ParmException
    {
        m_enabled.parse(value);
    }

    public boolean isEnabledDefaultValue()
    {
        return m_enabled.isDefaultValue();
    }

    /**
     * Metadata for the FilterEntry list at index 1, typed as MessageFilterEntryParm; its subtypes
     * are looked up once, when the class is loaded.
     */
    static final PropertyInfo PROPERTY_INFO_FilterEntry =
        PropertyInfo.newObject(
            "FilterEntry",
            1,
            "com.selverix.framework.util.message.MessageFilterEntryParm",
            resolveSubTypes("com.selverix.framework.util.message.MessageFilterEntryParm"),
            "");
    /**
     * Raw Vector holding only MessageFilterEntryParm objects; insertion order is kept for writing,
     * reporting and equals.
     */
    protected Vector m_filterEntryVector = new Vector();

    public int getFilterEntryCount()
    {
        DebugContext dc = m_dcGetFilterEntryCount;
        dc.entry();
        int size = m_filterEntryVector.size();
        dc.exit(size);
        return size;
    }

    /**
     * An index outside 0..count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public MessageFilterEntryParm getFilterEntry(int index)
    {
        DebugContext dc = m_dcGetFilterEntry;
        dc.entry();
        MessageFilterEntryParm value =
            (MessageFilterEntryParm)m_filterEntryVector.elementAt(index);
        dc.exit(value);
        return value;
    }

    /**
     * The entry gets this handler's resolver before it is stored, so lookups from the entry use
     * the same resolver. Duplicates are allowed, and a null entry fails with a
     * NullPointerException before anything is added.
     */
    public void addFilterEntry(MessageFilterEntryParm newElement)
        throws ParmException
    {
        DebugContext dc = m_dcAddFilterEntry;
        dc.entry();
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_filterEntryVector.addElement(newElement);
        dc.exit();
    }

    /**
     * Later entries move down one index; an out-of-range index throws from Vector.
     */
    public void removeFilterEntry(int index)
    {
        DebugContext dc = m_dcRemoveFilterEntry;
        dc.entry();
        m_filterEntryVector.removeElementAt(index);
        dc.exit();
    }

    public void removeAllFilterEntry()
    {
        DebugContext dc = m_dcRemoveAllFilterEntry;
        dc.entry();
        m_filterEntryVector.removeAllElements();
        dc.exit();
    }

    /**
     * "filterEntry" returns the live list itself, so changes made through it change this handler.
     */
    public Object getParmByName(String name)
    {
        Object rc = null;
        if (name.equalsIgnoreCase("enabled"))
            rc = m_enabled.getValueAsString();
        else if (name.equalsIgnoreCase("filterEntry"))
            rc = m_filterEntryVector;
        if (rc == null)
            rc = super.getParmByName(name);
        return rc;
    }

    /**
     * Only the two names of this class are handled; any other name returns null without asking the
     * superclass.
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;
        if (name.equalsIgnoreCase("enabled"))
            rc = m_enabled.getUnresolvedValue();
        else if (name.equalsIgnoreCase("filterEntry"))
            rc = m_filterEntryVector;
        return rc;
    }

    public static final MessageFilterParmInfo PARM_INFO = new MessageFilterParmInfo();

    public IParmInfo getParmInfo()
    { return PARM_INFO;
    }

    /**
     * "filterEntry" and "messagefilterentry" both map to the same FilterEntry metadata.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        if (name.equalsIgnoreCase("enabled"))
            info = PROPERTY_INFO_Enabled;
        else if (name.equalsIgnoreCase("filterEntry"))
            info = PROPERTY_INFO_FilterEntry;
        else if (name.equalsIgnoreCase("messagefilterentry"))
            info = PROPERTY_INFO_FilterEntry;
        if (info == null)
            info = super.getParmInfoByName(name);
        return info;
    }

    public boolean isStandardStyle()
    { return false;
    }

    /**
     * The new entry gets this handler's resolver but is not stored; it joins the list only when
     * applyParmObjectByName is called with it.
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;
        if (name.equalsIgnoreCase("filterEntry"))
        {
            parmObject = new MessageFilterEntryParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);
        return parmObject;
    }

    /**
     * The object is cast to MessageFilterEntryParm, so passing any other ParmHandler under
     * "filterEntry" throws ClassCastException.
     */
    public void applyParmObjectByName(String name,
                                      ParmHandler parmObject)
        throws ParmException
    {
        if (name.equalsIgnoreCase("filterEntry"))
            addFilterEntry((MessageFilterEntryParm)parmObject);
        else
            super.applyParmObjectByName(name, parmObject);
    }

    public String getParmDefaultNode()
    { return "MessageFilter";
    }

    /**
     * Pushes the resolver to every entry already in the list; entries added later get it from
     * addFilterEntry.
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        for (int i = 0; i < m_filterEntryVector.size(); i++)
            ((MessageFilterEntryParm)getFilterEntry(i)).setPoJobVarResolver(jvr);

    }
}
