package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the "handler" class for parm objects of type
 * "com.selverix.d2e.parmdef.parm.ParmDef".
 *
 * <p/>
 * The name of the default node name when writing to XML for this parm object
 * class is {@link #getParmDefaultNode()}. This method may be overridden by
 * subclasses or sub-typed objects.
 * <p/>
 *
 */
public abstract class ParmDefParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.clone");
    private static final DebugContext m_dcGetClassCount = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.getClassCount");
    private static final DebugContext m_dcGetClass = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.getClass");
    private static final DebugContext m_dcAddClass = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.addClass");
    private static final DebugContext m_dcRemoveClass = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.removeClass");
    private static final DebugContext m_dcRemoveAllClass = Debug.getDC("com.selverix.d2e.parmdef.parm.ParmDefParmHandler.removeAllClass");

    /**
     * The name of the XML element for this parm object.
     */
    public static final String XML_ELEMENT = "parmdef";

    /**
     * The preferred writing tips for this parm class. These are used when
     * writing this parm object and its class elements.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Default constructor.
     */
    public ParmDefParmHandler()
    {
        // The constructor only resets this class's own members; it does not call the superclass
        // preferred-defaults init, so a new object starts in the plain default state.
        super();
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
    }

    /**
     * Standard way to initialize a parm object.
     * <p/>
     */
    public void init()
    {
        // Members are reset before super.init() so the superclass sees this object's style and
        // isLicense already at their plain defaults.
        DebugContext dc = m_dcInit;
        dc.entry();
        final boolean usePreferredDefaults = false;
        privateInit(usePreferredDefaults);
        super.init();
        dc.exit();
    }

    /**
     * Initialize a parm object, optionally using the defined preferred defaults
     * for this type of parm class.
     *
     * @param usePreferredDefaults if true, then the preferred defaults defined for this parm object will be used
     */
    public void init(boolean usePreferredDefaults)
    {
        DebugContext dc = m_dcInit;
        dc.entry();
        privateInit(usePreferredDefaults);
        // Fall back to the plain init if the superclass rejects the
        // preferred-defaults init.
        try
        {
            // If the superclass throws for the preferred-defaults variant, the plain init is used
            // instead, so this method never fails from that call.
            super.init(usePreferredDefaults);
        }
        catch (Exception rte)
        {
            super.init();
        }
        // Re-apply the preferred defaults after the superclass init.
        if (usePreferredDefaults)
        {
            // The members are reset a second time because the superclass init ran after the first
            // privateInit and could have changed state shared with them; this keeps the preferred
            // values in force at the end.
            privateInit(usePreferredDefaults);
        }
        dc.exit();
    }

    /**
     * Initializes the class elements and members that handle preferred
     * defaults with their preferred default values.
     * <p/>
     */
    protected void initPreferredDefaults()
    {
        // Only class elements that report handlesPreferredDefaults are re-initialized; the others
        // keep their current values. Unlike privateInit, the class vector is not cleared here.
        int i = 0;

        if (getClassCount() != 0)
        {
            for (; i < getClassCount(); i++)
            {
                if (getClass(i).handlesPreferredDefaults())
                {
                    getClass(i).init(true);
                }
            }
        }

        if (m_style.handlesPreferredDefaults())
        {
            m_style.init(true);
        }

        if (m_isLicense.handlesPreferredDefaults())
        {
            m_isLicense.init(true);
        }

        try
        {
            // Any exception from the superclass preferred-defaults init is swallowed, so this
            // method never throws for it.
            super.init(true);
        }
        catch (Exception rte)
        {
        }
    }

    /**
     * Private init method - used as a central method for performing the init()
     * methods of this parm object and it's members.
     *
     * @param usePreferredDefaults if true, then the preferred defaults defined for this parm object will be used
     */
    private void privateInit(boolean usePreferredDefaults)
    {
        // Clearing the vector drops every "class" element, so any init variant leaves
        // getClassCount() at 0.
        m_classVector.clear();
        // Members that do not handle preferred defaults always get the plain init, whatever
        // usePreferredDefaults says.
        if (m_style.handlesPreferredDefaults())
        {
            m_style.init(usePreferredDefaults);
        }
        else
        {
            m_style.init();
        }
        if (m_isLicense.handlesPreferredDefaults())
        {
            m_isLicense.init(usePreferredDefaults);
        }
        else
        {
            m_isLicense.init();
        }
    }

    /**
     * Set a value of a primitive property for this parm object.
     *
     * @param name  name of the property
     * @param value value the property should be set with
     * @throws ParmException if the named property isn't found
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        DebugContext dc = m_dcSetParmByName;
        dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }
        // Property names match case-insensitively, so "style", "STYLE" and "Style" all reach
        // parseStyle; an unmatched name goes to the superclass, which is documented to throw
        // ParmException.
        if (name.equalsIgnoreCase("Style"))
        {
            parseStyle(value);
        }
        else if (name.equalsIgnoreCase("IsLicense"))
        {
            parseIsLicense(value);
        }
        else
        {
            super.setParmByName(name, value);
        }
        dc.exit();
    }

    /**
     * Writes this parm object to the given writer.
     * <p/>
     * If not provided by the caller of this method, the name of the node
     * represented by this parm object will be the value of
     * {@linkplain #getParmDefaultNode()}.
     *
     * @param writer            IParmObjectWriter to write to
     * @param includeClass      if <code>true</code>, add parm class atribute to element
     * @param nodeNameOrNull    specifies the node name to use or null if the default node name should be used
     * @throws IOException
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
    {
        String nodeName;

        // Both null and an empty string select the default node name, "ParmDef".
        if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
        {
            nodeName = getParmDefaultNode();
        }
        else
        {
            nodeName = nodeNameOrNull;
        }
        // The tips are set before the element starts so its attributes are laid out one per line.
        writer.setWritingTips(WRITING_TIPS);
        if (includeClass)
        {
            writer.startElement(nodeName,
                                getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(nodeName);
        return;
    }

    /**
     * Writes the primatives for this object to the supplied IParmObjectWriter.
     *
     * @param writer IParmObjectWriter to write to.
     * @throws IOException     - if the supplied writer throws it.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        boolean writeDefault = writer.wantsDefaults();

        // A primitive is written when the writer asks for defaults, when its value is still an
        // unresolved job variable, or when it differs from the default. The unresolved text is
        // written so a variable reference is kept rather than its resolved value.
        if (writeDefault || m_style.isResolvable() || !isStyleDefaultValue())
        {
            writer.writePrimativeAsAttribute("style",
                                             m_style.getUnresolvedValue());
        }
        if (writeDefault || m_isLicense.isResolvable() || !isIsLicenseDefaultValue())
        {
            writer.writePrimativeAsAttribute("isLicense",
                                             m_isLicense.getUnresolvedValue());
        }
        super.writePrimatives(writer);
    }

    /**
     * Writes the object properties (not the primatives) of this object to the
     * supplied IParmObjectWriter.
     *
     * @param writer     IParmObjectWriter to write to.
     * @throws IOException     - if the supplied writer throws it.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean writePoClass = false;

        // The return value of this call is ignored, so class elements are always written, even
        // when the writer does not want default objects.
        writer.wantsDefaultObjects();
        {
            Iterator iter = m_classVector.iterator();

            // The concrete class name is written for each element only when ClasSParm has
            // registered subtypes, because only then is it needed to pick the right type when
            // reading back.
            writePoClass = resolveSubTypes(com.selverix.d2e.parmdef.parm.ClasSParm.class.getName()) != null;
            // The array is begun with the element count taken before the loop; the vector must not
            // change while writing.
            writer.beginArray(getClassCount());
            while (iter.hasNext())
            {
                writeObject(writer,
                            (ClasSParm)iter.next(),
                            writePoClass,
                            "class");
                // Writing a child element may change the writer's tips, so the tips are restored
                // after each one before the next sibling is written.
                writer.setWritingTips(WRITING_TIPS);
            }
            writer.endArray();
        }
        super.writeObjects(writer);
    }

    /**
     * Returns true if any member of this parm object contains unresolved
     * properties.
     *
     * @return true if any member of this parm contains unresolved properties
     */
    public boolean isResolvable()
    {
        boolean myResult = false;

        if (m_style.isResolvable())
        {
            return true;
        }
        if (m_isLicense.isResolvable())
        {
            return true;
        }

        Iterator iter = m_classVector.iterator();

        while (iter.hasNext())
        {
            // The loop stops at the first element that holds an unresolved value.
            myResult = myResult || ((ClasSParm)iter.next()).isResolvable();
            if (myResult)
            {
                break;
            }
        }
        if (myResult)
        {
            return myResult;
        }
        return false;
    }

    /**
     * Returns true if no members of this parm object have been changed from
     * their default values.
     *
     * @return true if the default values for all members have not been changed
     */
    public boolean isDefault()
    {
        if (!isStyleDefaultValue())
        {
            return false;
        }
        if (!isIsLicenseDefaultValue())
        {
            return false;
        }
        // Any "class" element at all makes the object non-default, whatever that element's own
        // values are.
        if (getClassCount() > 0)
        {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Indicates whether this parm object and the parm object passed as an
     * argument are equivalent. The equals method implements an equivalence
     * relation on property values of a parm object; that is: the anotherObject
     * parm and its primitive values must have the same class name and property
     * values as this parm object.
     *
     * @param anotherObject - the reference object with which to compare.
     * @return true if this object has the same property vales as
     *         anotherObject, false otherwise.
     */
    public boolean equals(Object anotherObject)
    {
        if (anotherObject == null)
        {
            return false;
        }
        if (!(anotherObject instanceof ParmDefParmHandler))
        {
            return false;
        }
        ParmDefParmHandler obj = (ParmDefParmHandler)anotherObject;

        // Vector.equals compares the elements in order, so the same classes in a different order
        // are not equal.
        if (!m_classVector.equals(obj.m_classVector))
        {
            return false;
        }
        if (!m_style.equals(obj.m_style))
        {
            return false;
        }
        if (!m_isLicense.equals(obj.m_isLicense))
        {
            return false;
        }
        // The argument only has to be a ParmDefParmHandler, not the same concrete subclass, before
        // member values are compared.
        return super.equals(anotherObject);
    }

    /**
     * Returns a string representation of this parm object.
     *
     * @param indent number of spaces to indent this message
     * @return a string representation of this parm object
     */
    public String toReportString(int indent)
    {
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends a string containing the values of all instance data (primatives
     * and objects) of this parm object to the provided buffer.
     *
     * @param indent     number of spaces to indent this message
     * @param sb         the buffer to which the data should be appended
     * @return the buffer to which the output was appended
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = m_dcToString;
        int i = 0;

        dc.entry();
        // An empty list still prints a "Class...0 items." line so the report shows the property.
        if (getClassCount() == 0)
        {
            fillWithIndentation(sb, indent);
            sb.append("Class...");
            sb.append("0 items.");
        }
        else
        {
            for (; i < getClassCount(); i++)
            {
                if (i != 0)
                {
                    sb.append(ParmHandler.LINE_SEPARATOR);
                }
                fillWithIndentation(sb, indent);
                sb.append("Class[");
                sb.append(i);
                sb.append("]...");
                sb.append(ParmHandler.LINE_SEPARATOR);
                // Nested class elements are indented 4 spaces deeper than this object, for example
                // 2 becomes 6.
                getClass(i).toReportString(indent + 4, sb);
            }
        }
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_style.fillReportBuffer(sb, indent);
        sb.append(ParmHandler.LINE_SEPARATOR);
        m_isLicense.fillReportBuffer(sb, indent);
        super.toReportString(indent, sb);
        dc.exit();
        return sb;
    }

    /**
     * Clones this parm object to create a new instance of this parm object
     * according to the following criteria:
     * <ol>
     * <li>Both object have the same class, signature, and</li>
     * <li>Both objects have the same property values</li>
     * <li>The clone does not alias any object (including primatives), but
     * contains a 'deep' copy of the objects properties</li>
     * <li>Both objects have the same default state (reset state)</li>
     * <li>{@link #isDefault} and {@link #isResolvable} return the same
     * value</li>
     * </ol>
     *
     * @return a clone of this parm object.
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = m_dcClone;
        ParmDefParmHandler clone;
        int i = 0;

        dc.entry();
        clone = (ParmDefParmHandler)super.clone();
        // super.clone() copies fields shallowly, so the vector is replaced with a new one holding
        // a clone of each element; otherwise the two objects would share the list.
        clone.m_classVector = new Vector();
        for (; i < m_classVector.size(); i++)
        {
            clone.m_classVector.addElement(((ClasSParm)m_classVector.elementAt(i)).clone());
        }
        // The property items are cloned with the new object as their owner, so the cloned items
        // belong to the clone and not to this object.
        clone.m_style = (PropertyItemEnum_Style)m_style.clone(clone);
        clone.m_isLicense = (PropertyItemBoolean)m_isLicense.clone(clone);
        dc.exit();
        return clone;
    }


    /**
     * The definition of "class" property info.
     * <p/>
     */
    static final PropertyInfo PROPERTY_INFO_Class = PropertyInfo.newObject(
            "Class",
            1,
            com.selverix.d2e.parmdef.parm.ClasSParm.class.getName(),
            resolveSubTypes(com.selverix.d2e.parmdef.parm.ClasSParm.class.getName()),
            "Each class's unique properties");

    /**
     * Holder for array of parm objects for the "class" property.
     * <p/>
     */
    protected Vector m_classVector = new Vector();

    /**
     * Returns the number of "class" property values. These need to be
     * accessed using distinct accessor methods for parm objects.
     *
     * @return number of parm objects in this parm's property array.
     */
    public int getClassCount()
    {
        DebugContext dc = m_dcGetClassCount;
        dc.entry();

        int size = m_classVector.size();

        dc.exit(size);
        return size;
    }

    /**
     * Returns the value of the object property of the "class" property
     * item, referenced by the supplied index.
     *
     * @param index index of the object property item
     * @return the object property at the supplied index
     * @throws ArrayIndexOutOfBoundsException
     */
    public ClasSParm getClass(int index)
    {
        DebugContext dc = m_dcGetClass;
        ClasSParm value;

        dc.entry();
        value = (ClasSParm)m_classVector.elementAt(index);
        dc.exit(value);
        return value;
    }

    /**
     * Adds a parm object to the object array for the "class" property.
     *
     * @param newElement
     * @throws ParmException
     */
    public void addClass(ClasSParm newElement) throws ParmException
    {
        DebugContext dc = m_dcAddClass;
        dc.entry();
        // The new element is given this object's current resolver, so its job variables resolve in
        // the same way. A null element fails here with NullPointerException before anything is
        // added.
        newElement.setPoJobVarResolver(getPoJobVarResolver());
        m_classVector.addElement(newElement);
        dc.exit();
    }

    /**
     * Removes the element at the specified position in this vector. Shifts any
     * subsequent elements to the left (subtracts one from their indices).
     *
     * @param index - the index of the element to be removed.
     * @throws ArrayIndexOutOfBoundsException
     */
    public void removeClass(int index)
    {
        DebugContext dc = m_dcRemoveClass;
        dc.entry();
        m_classVector.removeElementAt(index);
        dc.exit();
    }

    /**
     * Remove all elements from the property value vector for the "class"
     * property.
     */
    public void removeAllClass()
    {
        DebugContext dc = m_dcRemoveAllClass;
        dc.entry();
        m_classVector.removeAllElements();
        dc.exit();
    }

    /**
     * The definition of "style" property info.
     * <p/>
     */
    static final PropertyInfo PROPERTY_INFO_Style = PropertyInfo.newEnum(
            "Style",
            0,
            new String[]
                    {
                        "standard", "special"
                    },
            com.selverix.d2e.parmdef.parm.StyleEnum.class.getName(),
            "standard",
            "Determines the type of parmdef to use - standard or special",
            "standard");

    /**
     * Holder for value of the "style" property.
     * <p/>
     */
    protected PropertyItemEnum_Style m_style = new PropertyItemEnum_Style(this,
                                                                          PROPERTY_INFO_Style);

    /**
     * Returns the value of the "style" property.
     * <p/>
     * Determines the type of parmdef to use - standard or special
     *
     * @return the value of the style property
     */
    public StyleEnum getStyle()
    {
        StyleEnum value = m_style.getValue();
        return value;
    }

    /**
     * Sets the value of the "style" property.
     * <p/>
     * Determines the type of parmdef to use - standard or special
     * <p/>
     *
     * @param value
     * @throws ParmException
     */
    public void setStyle(StyleEnum value) throws ParmException
    {
        m_style.setValue(value);
    }

    /**
     * Sets the value of the "style" property, but expects the input to be a
     * string instead of an object.
     *
     * @param value
     * @throws ParmException
     */
    protected void parseStyle(String value) throws ParmException
    {
        m_style.parse(value);
    }

    /**
     * Checks to see if the value of the "style" property is set to the default
     * value.
     * <p/>
     *
     * @return true if the default value, false otherwise
     */
    public boolean isStyleDefaultValue()
    {
        boolean value = m_style.isDefault();
        return value;
    }

    /**
     * Property item holding the value of the "style" enum property.
     */
    protected class PropertyItemEnum_Style extends PropertyItemPrimitive
    {
        /**
         * nonresolved (value)
         * <p/>
         */
        private StyleEnum m_value = StyleEnum.STANDARD;

        /**
         * Constructor for this property item.
         *
         * @param handler
         * @param info
         */
        PropertyItemEnum_Style(ParmHandler handler, PropertyInfo info)
        {
            super(handler, info);
        }

        // INHERITED METHODS

        /**
         * Initializes this property to it's original, default state. Does not
         * perform any kind of parsing - just sets the fields to be what you
         * declare them to be.
         * <p/>
         */
        public void init()
        {
            m_resolvable = null;
            // STANDARD is the default, and it matches the "standard" default in
            // PROPERTY_INFO_Style.
            m_value = StyleEnum.STANDARD;
        }

        /**
         * Initializes this property to it's original, default state. Does not
         * perform any kind of parsing - just sets the fields to be what you
         * declare them to be.
         * <p/>
         *
         * @param usePreferredDefaults if true, then the preferred defaults defined for this parm object will be used
         */
        public void init(boolean usePreferredDefaults)
        {
            m_resolvable = null;
            // Both branches set STANDARD, so the preferred default is the same as the plain
            // default.
            if (usePreferredDefaults)
            {
                m_value = StyleEnum.STANDARD;
            }
            else
            {
                m_value = StyleEnum.STANDARD;
            }
        }

        /**
         * Returns true if this parm has default value.
         * <p/>
         *
         * @return The default status of the parameter.
         */
        public boolean isDefault()
        {
            boolean rc = true;

            // isDefault resolves the value first, so a job variable that resolves to STANDARD also
            // counts as default.
            rc = getValue() == StyleEnum.STANDARD;
            return rc;
        }

        /**
         * Parses the string representation for this property and sets the
         * property values.
         * <p/>
         *
         * @param value the string to parse
         * @throws ParmException
         */
        protected void parseResolvedString(String value) throws ParmException
        {
            // An unknown string makes StyleEnum.parseString throw a ParmException, and m_value is
            // then left unchanged.
            m_value = StyleEnum.parseString(value);
        }

        // ACCESSOR METHODS

        /**
         * Gets the value of this property.
         * <p/>
         *
         * @return the value of the property
         */
        public StyleEnum getValue()
        {
            resolveAndParse();
            return m_value;
        }

        /**
         * Returns a string representation of the value of this property.
         * <p/>
         * If the property value is resolvable, the unresolved value of the
         * property is returned as a string. Otherwise, the value of the
         * property is returned.
         *
         * @return string representation of property
         */
        public String getValueAsString()
        {
            String rc;

            // While a job variable is still pending, its raw text is returned instead of the
            // cached enum value.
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

        /**
         * Sets the value of the property.
         * <p/>
         *
         * @param value the value to set the property to
         */
        public void setValue(StyleEnum value)
        {
            m_resolvable = null;
            m_value = value;
        }

        /**
         * Compares this property with the specified object.
         * <p/>
         *
         * @param o The object to compare this property against.
         * @return True if the given object represents the same property value.
         */
        public boolean equals(Object o)
        {
            boolean rc = false;

            if (o instanceof PropertyItemEnum_Style)
            {
                PropertyItemEnum_Style item = (PropertyItemEnum_Style) o;

                // The first test resolves both sides. The second test is a fallback that compares
                // the raw stored names, without resolving, through StyleEnum.equals(String).
                rc = item.getValue() == this.getValue() || m_value.equals(item.m_value.toString());
            }
            return rc;
        }
    }


    /**
     * The definition of "isLicense" property info.
     * <p/>
     */
    static final PropertyInfoBoolean PROPERTY_INFO_IsLicense = new PropertyInfoBoolean(
            "IsLicense",
            0,
            "false",
            "",
            false,
            "false",
            false);

    /**
     * Holder for value of the "isLicense" property.
     * <p/>
     */
    protected PropertyItemBoolean m_isLicense = new PropertyItemBoolean(this,
                                                                        PROPERTY_INFO_IsLicense);

    /**
     * Returns the value of the "isLicense" property.
     * <p/>
     *
     * @return the value of the isLicense property
     */
    public boolean getIsLicense()
    {
        boolean value = m_isLicense.getValue();
        return value;
    }

    /**
     * Sets the value of the "isLicense" property.
     * <p/>
     *
     * @param value
     * @throws ParmException
     */
    public void setIsLicense(boolean value) throws ParmException
    {
        m_isLicense.setValue(value);
    }

    /**
     * Sets the value of the "isLicense" property, but expects the input to be a
     * string instead of an object.
     *
     * @param value
     * @throws ParmException
     */
    protected void parseIsLicense(String value) throws ParmException
    {
        m_isLicense.parse(value);
    }

    /**
     * Checks to see if the value of the "isLicense" property is set to the
     * default value.
     * <p/>
     *
     * @return true if the default value, false otherwise
     */
    public boolean isIsLicenseDefaultValue()
    {
        boolean value = m_isLicense.isDefaultValue();
        return value;
    }


    /**
     * Gets the current value of the given property.
     * <p/>
     *
     * @param name the name of the property
     * @return the current value of the property or null if it's not found
     */
    public Object getParmByName(String name)
    {
        Object rc = null;

        // An unknown name returns null from this class, and then the superclass is asked.
        if (name.equalsIgnoreCase("class"))
        {
            rc = m_classVector;
        }
        else if (name.equalsIgnoreCase("style"))
        {
            rc = m_style.getValueAsString();
        }
        else if (name.equalsIgnoreCase("isLicense"))
        {
            rc = m_isLicense.getValueAsString();
        }
        // The superclass is also asked when a known property's string value is null.
        if (rc == null)
        {
            rc = super.getParmByName(name);
        }
        return rc;
    }

    /**
     * Returns the unresolved primative value for a given parameter.
     * <p/>
     *
     * @param name the name of the property
     */
    public Object getUnresolvedValueByName(String name)
    {
        Object rc = null;

        if (name.equalsIgnoreCase("class"))
        {
            rc = m_classVector;
        }
        else if (name.equalsIgnoreCase("style"))
        {
            rc = m_style.getUnresolvedValue();
        }
        else if (name.equalsIgnoreCase("isLicense"))
        {
            rc = m_isLicense.getUnresolvedValue();
        }
        // Unlike getParmByName, an unknown name returns null here and the superclass is never
        // asked.
        return rc;
    }

    /**
     * Static instance of parm information for this parm object class.
     */
    public final static ParmDefParmInfo PARM_INFO = new ParmDefParmInfo();

    /**
     * Gets the parm info for this parm object instance.
     * <p/>
     *
     * @return IParmInfo instance with a name and description, and properties
     */
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     * Gets the property info for the property whose name is supplied as a parameter.
     *
     * @param name the name of the property whose property info is to be returned
     * @return the property info of the named property
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;

        if (name.equalsIgnoreCase("class"))
        {
            info = PROPERTY_INFO_Class;
        }
        else if (name.equalsIgnoreCase("style"))
        {
            info = PROPERTY_INFO_Style;
        }
        else if (name.equalsIgnoreCase("isLicense"))
        {
            info = PROPERTY_INFO_IsLicense;
        }
        else if (name.equalsIgnoreCase("class"))
        {
            info = PROPERTY_INFO_Class;
        }
        if (info == null)
        {
            info = super.getParmInfoByName(name);
        }
        return info;
    }

    /**
     * Returns a true boolean value if this parm uses the same parm style as the
     * parm container.
     *
     * @return - Always returns false as this paramter class does not do that.
     */
    public boolean isStandardStyle()
    {
        return false;
    }

    /**
     * Creates a new parm object for the property whose name is supplied as a parameter.
     *
     * @param name the name of the property whose parm object is to be returned
     * @return a new parm object for the property whose name is the parameter 'name'
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("class"))
        {
            // A new element gets this object's resolver before it is returned, so it can resolve
            // job variables while it is filled in.
            parmObject = new ClasSParm();
            parmObject.setPoJobVarResolver(getPoJobVarResolver());
        }
        if (parmObject == null)
        {
            parmObject = super.getParmObjectByName(name);
        }
        return parmObject;
    }

    /**
     * Applies the supplied parm object to the named property.
     *
     * @param name      - the name of the property to be applied.
     * @param parmObject
     * @throws com.selverix.d2e.parm.ParmException - if the Apply comes back with a problem
     */
    public void applyParmObjectByName(String name,
                                      ParmHandler parmObject) throws ParmException
    {
        if (name.equalsIgnoreCase("class"))
        {
            // A "class" property object is appended through addClass, which resets its resolver to
            // this object's one. An object that is not a ClasSParm fails here with
            // ClassCastException.
            addClass((ClasSParm)parmObject);
        }
        else
        {
            super.applyParmObjectByName(name,
                                        parmObject);
        }
    }

    /**
     * Returns the default node name for this parm object.
     *
     * @return
     */
    public String getParmDefaultNode()
    {
        return "ParmDef";
    }

    /**
     * Sets the parm job var resolver to be the resolver supplied.
     *
     * @param jvr
     */
    public void setPoJobVarResolver(JobVarResolver jvr)
    {
        super.setPoJobVarResolver(jvr);
        // The resolver is passed on to every current class element so they all resolve job
        // variables through the same resolver as this object.
        for (int i = 0; i < m_classVector.size(); i++)
        {
            getClass(i).setPoJobVarResolver(jvr);
        }
        return;
    }

}
