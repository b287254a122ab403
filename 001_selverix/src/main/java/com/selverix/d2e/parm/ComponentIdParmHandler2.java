package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Base for a parameter handler holding an ordered, keyed collection of component handlers; each
 * component is stored under the key from its getPoKey. Subclasses supply the concrete type, since
 * the class is abstract.
 */
public abstract class ComponentIdParmHandler2 extends ParmHandler
{
    public ComponentIdParmHandler2()
    {
        // The constructor calls init after super, so the components list is emptied and the parent
        // defaults are applied before any caller sees the object.
        super();
        init();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Context Definitions.
    //-----------------------------------------------------------------------------------------------------------------

    private static final DebugContext initContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.init");
    private static final DebugContext setParmByNameContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.setParmByName");
    private static final DebugContext writeXmlContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.writeXml");
    private static final DebugContext toStringContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.toString");
    private static final DebugContext cloneContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.clone");
    private static final DebugContext componentSizeContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.getComponentSize");
    private static final DebugContext componentKeysContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.getComponentKeys");
    private static final DebugContext componentContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.getComponent");
    private static final DebugContext putComponentContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.putComponent");
    private static final DebugContext removeComponentContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.removeComponent");
    private static final DebugContext clearComponentContext =
            Debug.getDC("com.selverix.d2e.parm.ComponentIdParmHandler.clearComponent");

    //-----------------------------------------------------------------------------------------------------------------
    // Unique Property for This Object.
    //-----------------------------------------------------------------------------------------------------------------

    static final PropertyInfo componentProperty =
            PropertyInfo.newObject(
                    // Name.
                    "Component",
                    2,
                    // Class.
                    "com.selverix.d2e.parm.ComponentParmHandler2",
                    // Description.
                    "Component Record");

    //-----------------------------------------------------------------------------------------------------------------
    // Members
    //-----------------------------------------------------------------------------------------------------------------

    private static final WritingTips tips = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * Keeps both insertion order and key lookup, so components can be reached by index or by key.
     * A component added under an existing key is stored under that same key in the map.
     */
    protected HashArray components = new HashArray();

    //-----------------------------------------------------------------------------------------------------------------
    // Public Methods.
    //-----------------------------------------------------------------------------------------------------------------

    public void init()
    {
        final DebugContext dc = initContext;

        dc.entry();

        // The parent is reset first, then the component list is cleared, so a reused instance
        // starts with no components.
        super.init();

        components.clear();

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException
    {
        final DebugContext dc = setParmByNameContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // This class adds no simple named values of its own; components arrive only through
        // applyParmObjectByName, so every name is passed to the parent.
        super.setParmByName(name, value);

        dc.exit();
    }

    public void toWriter(IParmObjectWriter pow, boolean withClassName, String nodeName)
            throws java.io.IOException
    {
        // A null or empty node name falls back to "ComponentId" from getParmDefaultNode.
        if ((nodeName == null) || (nodeName.length() == 0))
        {
            nodeName = this.getParmDefaultNode();
        }

        pow.setWritingTips(tips);
        if (withClassName)
        {
            pow.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            pow.startElement(nodeName);
        }
        // Attributes must be written before child elements, because the writer places attributes
        // on the element that was just opened.
        writePrimatives(pow);
        writeObjects(pow);
        pow.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter pow) throws java.io.IOException
    {
        // The return value is ignored because this class writes no attributes of its own; only the
        // parent's attributes follow.
        pow.wantsDefaults();

        super.writePrimatives(pow);
    }

    protected void writeObjects(IParmObjectWriter pow) throws java.io.IOException
    {
        Iterator it;

        pow.wantsDefaultObjects();
        it = components.iterator();
        // The array is sized from the current count, so the components must not change while they
        // are being written.
        pow.beginArray(this.getComponentCount());
        while (it.hasNext())
        {
            writeObject(pow, (ComponentParmHandler2) it.next(), false, "component");
            // Writing a child can change the writer's tips, so the tips are set again after each
            // component to keep later output in this element's style.
            pow.setWritingTips(tips);
        }
        pow.endArray();

        // The parent's objects are written after the component array, so they follow it in the
        // output.
        super.writeObjects(pow);
    }

    public boolean isDefault()
    {
        // Any component at all makes the object non-default, whatever the parent's state, so
        // toWriter still emits it when defaults are skipped.
        if (this.getComponentCount() > 0)
        {
            return false;
        }
        return super.isDefault();
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof ComponentIdParmHandler2))
        {
            return false;
        }

        ComponentIdParmHandler2 other = (ComponentIdParmHandler2) obj;
        // Components are compared as a whole collection by the HashArray equals, before the
        // parent's fields are compared.
        if (!components.equals(other.components))
        {
            return false;
        }

        return super.equals(obj);
    }

    /**
     * Returns a formated string representing this object, its components and supcomponents.
     * 
     * @param nTab
     *            The amount of indentation.
     * @return String The formated string.
     */
    public String toReportString(int nTab)
    {
        return this.toReportString(nTab, new StringBuffer()).toString();
    }

    /**
     * Appends a formated string representing this object, its components and supcomponents to the given
     * <code>StringBuffer</code>.
     * 
     * @param nTab
     *            The amount of indentation.
     * @param buffer
     *            The <code>StringBuffer</code> to which the report string will be appended.
     * @return StringBuffer A reference to the <code>StringBuffer</code> passed in.
     */
    public StringBuffer toReportString(int nTab, StringBuffer buffer)
    {
        final DebugContext dc = toStringContext;

        dc.entry();

        ComponentParmHandler component;

        // With no components a single line "Component... 0 items." is written instead of the loop.
        if (this.getComponentCount() != 0)
        {
            for (int i = 0; i < this.getComponentCount(); i++)
            {
                // A separator is placed only between entries, so the first entry does not start
                // with a blank line.
                if (i != 0)
                {
                    buffer.append(LINE_SEPARATOR);
                }
                fillWithIndentation(buffer, nTab);
                buffer.append("Component[");
                this.components.getKeyFor(i);
                buffer.append("]...");
                buffer.append(LINE_SEPARATOR);
                component = this.getComponent(i);
                // Child components are indented four more columns; for example, nTab 2 gives the
                // children nTab 6.
                component.toReportString(nTab + 4, buffer);
            }
        }
        else
        {
            fillWithIndentation(buffer, nTab);
            buffer.append("Component... 0 items.");
        }

        super.toReportString(nTab, buffer);

        dc.exit();

        return buffer;
    }

    public Object clone() throws CloneNotSupportedException
    {
        final DebugContext dc = cloneContext;

        dc.entry();

        // The parent's clone copies the fields as they are, so the components reference is
        // replaced below to keep the clone from sharing the original collection.
        ComponentIdParmHandler2 co = (ComponentIdParmHandler2) super.clone();
        Enumeration enu;
        String key;

        co.components = new HashArray();
        enu = components.keys();
        while (enu.hasMoreElements())
        {
            key = (String) enu.nextElement();
            // Each component is cloned one by one under the same key, so changing a child in the
            // clone leaves the original untouched. The order follows the key enumeration.
            co.components.put(key, ((ComponentParmHandler2) components.get(key)).clone());
        }

        dc.exit();

        return co;
    }

    /**
     * Returns the count of components present.
     * 
     * @return int The count of components present.
     */
    public int getComponentCount()
    {
        final DebugContext dc = componentSizeContext;

        dc.entry();

        int r;

        r = components.size();

        dc.exit(r);

        return r;
    }

    /**
     * Returns the component keys used by the components list.
     * 
     * @return Enumeration The component keys.
     */
    public Enumeration getComponentKeys()
    {
        final DebugContext dc = componentKeysContext;

        dc.entry();

        dc.exit();

        // The keys are taken after dc.exit, so the trace shows no return value for this call.
        return components.keys();
    }

    /**
     * Returns all the components of this object.
     * 
     * @return Iterator The components of this object.
     */
    public Iterator getComponents()
    {
        // Returns the stored component handlers in list order, not copies of them.
        return this.components.elements();
    }

    /**
     * Returns the key for the component at the specified index in the components list.
     * 
     * @param index
     *            The index of the component the key is for.
     * @return Object The key for the component at the specified index in the components list.
     */
    public Object getComponentKey(int index)
    {
        return components.getKeyFor(index);
    }

    /**
     * Returns the index of the component given by key in the internal components array.
     * 
     * @param key
     *            The key of the component one wishes to have the index of.
     * @return int The index of the component given by key in the internal components array.
     */
    public int getComponentIndex(Object key)
    {
        return components.getIndexFor(key);
    }

    /**
     * Returns the core properties of the components component indicated by the <code>ComponentParmHandler2</code> at the
     * passed index.
     * 
     * @param index
     *            The index of the components properties one wishes to have returned.
     * @return ComponentParmHandler2 The core properties of the components component indicated by the
     *         <code>ComponentParmHandler2</code> at the passed index.
     */
    public ComponentParmHandler2 getComponent(int index)
    {
        final DebugContext dc = componentContext;

        dc.entry();

        ComponentParmHandler2 r;

        r = (ComponentParmHandler2) components.get(index);

        dc.exit(r);

        return r;
    }

    /**
     * Sets the components component indicated by the <code>ComponentParmHandler2</code> at the passed index in the
     * components list with the passed in component properties.
     * 
     * @param cph
     *            The new core properties of the components component indicated by the <code>ComponentParmHandler2</code>
     *            at the passed index.
     * @param index
     *            The index of the components components whose properties ones wishes to change.
     */
    public void putComponentAt(ComponentParmHandler2 cph, int index) throws ParmException
    {
        final DebugContext dc = putComponentContext;

        dc.entry();

        // The key comes from the component itself, so the handler must already have its key set
        // before it is placed at the index.
        components.put(cph.getPoKey(), cph, index);

        dc.exit();
    }

    /**
     * Removes the components component indicated by the <code>ComponentParmHandler2</code> at the passed index from the
     * components list.
     * 
     * @param index
     *            The index of the components properties one wishes to have removed.
     */
    public void removeComponentAt(int index)
    {
        final DebugContext dc = removeComponentContext;

        dc.entry();

        components.remove(index);

        dc.exit();
    }

    /**
     * Returns the core properties of the components component indicated by the <code>ComponentParmHandler2</code> at the
     * passed key.
     * 
     * @param key
     *            The key of the components properties one wishes to have returned.
     * @return ComponentParmHandler2 The core properties of the components component indicated by the
     *         <code>ComponentParmHandler2</code> at the passed key.
     */
    public ComponentParmHandler2 getComponentByKey(String key)
    {
        final DebugContext dc = componentContext;

        dc.entry();

        ComponentParmHandler2 r;

        r = (ComponentParmHandler2) components.get(key);

        dc.exit(r);

        return r;
    }

    /**
     * Adds the passed in components <code>ComponentParmHandler2</code> to the internal components array, stored under
     * its key.
     * 
     * @param cph
     *            The components <code>ComponentParmHandler2</code> that is to be added to the internal components array.
     */
    public void addComponent(ComponentParmHandler2 cph) throws ParmException
    {
        final DebugContext dc = putComponentContext;

        dc.entry();

        // Stored under the component's own key; putComponentAt is the way to choose the position.
        components.put(cph.getPoKey(), cph);

        dc.exit();
    }

    /**
     * Removes the components component indicated by the <code>ComponentParmHandler2</code> at the passed key from the
     * components list.
     * 
     * @param key
     *            The key of the components properties one wishes to have removed.
     */
    public void removeComponentByKey(String key)
    {
        final DebugContext dc = removeComponentContext;

        dc.entry();

        components.remove(key);

        dc.exit();
    }

    /**
     * Removes all components.
     */
    public void clearComponents()
    {
        final DebugContext dc = clearComponentContext;

        dc.entry();

        components.clear();

        dc.exit();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter values by name.
    //-----------------------------------------------------------------------------------------------------------------

    public Object getParmByName(String name)
    {
        Object r = null;

        // The name check ignores case. The whole collection is returned, not one component.
        if (name.equalsIgnoreCase("component"))
        {
            r = components;
        }

        if (r == null)
        {
            r = super.getParmByName(name);
        }
        return r;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter info.
    //-----------------------------------------------------------------------------------------------------------------

    public IParmInfo getParmInfo()
    {
        return componentParmInfo;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo r = null;

        if (name.equalsIgnoreCase("component"))
        {
            r = componentProperty;
        }
        if (r == null)
        {
            r = super.getParmInfoByName(name);
        }
        return r;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter objects by name.
    //-----------------------------------------------------------------------------------------------------------------

    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler r = null;

        if (name.equalsIgnoreCase("component"))
        {
            // Gives a new, empty component for the reader to fill; applyParmObjectByName then adds
            // it.
            r = new ComponentParmHandler2();
        }
        if (r == null)
        {
            r = super.getParmObjectByName(name);
        }
        return r;
    }

    public void applyParmObjectByName(String name, ParmHandler object) throws ParmException
    {
        if (name.equalsIgnoreCase("component"))
        {
            // The object must be a ComponentParmHandler2, or the cast fails with
            // ClassCastException.
            this.addComponent((ComponentParmHandler2) object);
        }
        else
        {
            super.applyParmObjectByName(name, object);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Implements ParmHandler.
    //-----------------------------------------------------------------------------------------------------------------

    public String getParmDefaultNode()
    {
        return "ComponentId";
    }

    //-----------------------------------------------------------------------------------------------------------------

    public static final ComponentIdParmInfo componentParmInfo = new ComponentIdParmInfo();
}
