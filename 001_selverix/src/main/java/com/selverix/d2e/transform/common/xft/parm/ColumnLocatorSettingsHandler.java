/*
 * Keeps a collection of qt entries, reachable by index and by key, under the property name
 * "locatorSettings", and connects it to the ParmHandler property framework. Entries come in
 * through addLocatorSettings, putLocatorSettings or applyParmObjectByName, each keyed by its
 * getPoKey value. They go out through the index or key removers and clearLocatorSettings. toWriter
 * writes the handler's primitives and then an array of every entry. toReportString, equals,
 * isDefault and clone each take the settings map into account before deferring to the superclass.
 * The class is abstract, so only a subclass can be created.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

public abstract class ColumnLocatorSettingsHandler extends ParmHandler
{
    /**
     * Shared store for all entries, reachable by int index and by String key. getParmByName
     * returns this field itself, so its callers work on the live map, not a copy.
     */
    protected HashArray settings = new HashArray();
    /**
     * Describes the "LocatorSettings" property as an object property whose element class is named
     * qt. getParmInfoByName returns it for a case-insensitive "locatorSettings".
     */
    static final PropertyInfo locatorSettingsInfo = PropertyInfo.newObject("LocatorSettings",2,"com.selverix.d2e.transform.common.xft.parm.qt","");
    /**
     * Returned by getParmInfo; one instance is shared by every handler of this type.
     */
    public static final XftColumnLocatorSettingsInfo info = new XftColumnLocatorSettingsInfo();

    private static final DebugContext initDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.init");
    private static final DebugContext setParmByNameDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.setParmByName");
    private static final DebugContext writeXmlDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.writeXml");
    private static final DebugContext toStringDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.toString");
    private static final DebugContext cloneDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.clone");
    private static final DebugContext sizeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.getLocatorSettingsSize");
    private static final DebugContext keysDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.getLocatorSettingsKeys");
    private static final DebugContext getDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.getLocatorSettings");
    private static final DebugContext putDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.putLocatorSettings");
    private static final DebugContext removeDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.removeLocatorSettings");
    private static final DebugContext clearDebugContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftColumnLocatorSettingsParmHandler.clearLocatorSettings");
    
    /**
     * Applied at the start of toWriter and applied again after each nested entry in writeObjects.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
/**
 * Calls init so that a new handler starts from the superclass defaults with an empty settings map.
 */
public ColumnLocatorSettingsHandler()
{
    super();

    init();
}
/**
 * Resets superclass properties first and then drops every entry, so calling it on a populated
 * handler loses all entries.
 */
public void init()
{
    initDebugContext.entry();
    super.init();
    settings.clear();
    initDebugContext.exit();
}
/**
 * Builds and logs the name and value only when debug level 5 is enabled. No name is intercepted
 * here; entries arrive as objects through applyParmObjectByName.
 */
public void setParmByName(String name, String stringValue) throws ParmException
{
    setParmByNameDebugContext.entry();
    if( setParmByNameDebugContext.isEnabled(5) )
    {
        setParmByNameDebugContext.log(5, new StringBuffer().append("name=").append(name).append(" : value=").append(stringValue).toString());
    }
    super.setParmByName(name, stringValue);
    setParmByNameDebugContext.exit();
}
/**
 * A null or empty node falls back to getParmDefaultNode, so toWriter(w, false, "") opens
 * "XftColumnLocatorSettings". When using_class_as_node_indicator is true, the runtime class name
 * is passed to startElement with the node name. Primitives are written before objects, and
 * endElement uses the same resolved name as startElement.
 */
public void toWriter(IParmObjectWriter writer, boolean using_class_as_node_indicator,String node) throws IOException 
{
    String real_node = (node == null || node.length() == 0)?getParmDefaultNode():node;
    writer.setWritingTips(writingTips);
    if( using_class_as_node_indicator )
    {
        writer.startElement(real_node,this.getClass().getName());
    }
    else
    {
        writer.startElement(real_node);
    }
    
    writePrimatives(writer);
     writeObjects(writer);
    
    writer.endElement(real_node);
}
/**
 * Asks the writer to include default values before the superclass writes the primitive properties.
 */
protected void writePrimatives(IParmObjectWriter writer) throws IOException
{
    writer.wantsDefaults();
    super.writePrimatives(writer);
}
/**
 * Writes the entries as an array sized by getLocatorSettingsSize, each under the name
 * "locatorSettings", and then the superclass objects. The tips are set again after each entry, so
 * the next entry is written with this handler's tips whatever the nested write left set.
 */
protected void writeObjects(IParmObjectWriter writer) throws IOException
{
    writer.wantsDefaultObjects();
    Iterator l_iter = settings.iterator();
    writer.beginArray(getLocatorSettingsSize());

    while( l_iter.hasNext() )
    {
        qt l_handler = (qt)l_iter.next();
        writeObject(writer,l_handler,false,"locatorSettings");
        writer.setWritingTips(writingTips);
    }
    writer.endArray();
    super.writeObjects(writer);
}
/**
 * Any entry makes the handler non-default; with no entries the superclass decides.
 */
public boolean isDefault()
{
    if( getLocatorSettingsSize() > 0 )
    {
        return false;
    }
    return super.isDefault();
}
/**
 * Equal only to another ColumnLocatorSettingsHandler (any subclass) whose settings map equals this
 * one's and whose superclass state also compares equal; null gives false.
 */
public boolean equals( Object obj)
{
    if( obj == null )
    {
        return false;
    }
    if( obj instanceof ColumnLocatorSettingsHandler == false )
    {
        return false;
    }
    ColumnLocatorSettingsHandler other = (ColumnLocatorSettingsHandler)obj;
    if( settings.equals(other.settings) == false )
    {
        return false;
    }
    return super.equals(obj);
}
public String toReportString(int indent)
{
    return toReportString(indent,new StringBuffer()).toString();
}
/**
 * Appends to buffer and returns that same buffer. Each entry gets a header at indent, followed by
 * its own report at indent + 4, and every entry after the first is preceded by a line separator.
 * For indent 2 and two entries, both headers are filled to indent 2 and both nested reports to
 * indent 6. With no entries a single "0 items." line is written. The superclass report follows in
 * both cases.
 */
public StringBuffer toReportString(int indent, StringBuffer buffer )
{
    toStringDebugContext.entry();
    if( getLocatorSettingsSize() != 0 )
    {
        for(int index=0;index<getLocatorSettingsSize();index++)
        {
            if( index != 0 )
            {
                buffer.append(LINE_SEPARATOR);
            }
            fillWithIndentation(buffer,indent);
            buffer.append("LocatorSettings[");
            settings.getKeyFor(index);

            buffer.append("]...");
            buffer.append(LINE_SEPARATOR);
            getLocatorSettings(index).toReportString(indent+4,buffer);
        }
    }
    else
    {
        fillWithIndentation(buffer,indent);
        buffer.append("LocatorSettings... 0 items.");
    }
    super.toReportString(indent,buffer);
    
     
toStringDebugContext.exit();

    
    return buffer;
}
/**
 * The copy gets a new HashArray holding each entry's clone under the same key, so it shares
 * neither the map nor its entries with this handler. Keys are read as Strings.
 */
public Object clone() throws CloneNotSupportedException 
{
    cloneDebugContext.entry();
    ColumnLocatorSettingsHandler copy = (ColumnLocatorSettingsHandler)super.clone();
    copy.settings = new HashArray();
    Enumeration l_keys = settings.keys();
    while( l_keys.hasMoreElements() )
    {
        String key = (String)l_keys.nextElement();
        copy.settings.put(key,((qt)settings.get(key)).clone());
    }

    cloneDebugContext.exit();

    return copy;
}
public int getLocatorSettingsSize()
{
    sizeDebugContext.entry();
    int val = settings.size();
    sizeDebugContext.exit(val);
    return val;
}
public Enumeration getLocatorSettingsKeys()
{
    keysDebugContext.entry();
    keysDebugContext.exit();
    return settings.keys();
}
public Iterator getLocatorSettingsIterator()
{
    return settings.elements();
}
public Object getLocatorSettingsKey(int index)
{
    return settings.getKeyFor(index);
}
public int getLocatorSettingsIndex(Object key)
{
    return settings.getIndexFor(key);
}
public qt getLocatorSettings(int index)
{
    getDebugContext.entry();
    qt val = (qt)settings.get(index);
    getDebugContext.exit(val);
    return val;
}
/**
 * Stores p_parm at index under the key from getPoKey. p_parm must also implement
 * NameValueAccessor, or the cast throws ClassCastException.
 */
public void putLocatorSettings(qt p_parm,int index) throws ParmException
{
    putDebugContext.entry();
    settings.put(((NameValueAccessor)p_parm).getPoKey(),p_parm,index);
    putDebugContext.exit(); 
}
public void removeLocatorSettings(int index)
{
    removeDebugContext.entry();

    settings.remove(index);
    removeDebugContext.exit();
}
public qt getLocatorSettingsByKey(String key)
{
    getDebugContext.entry();
    qt val = (qt)settings.get(key);

    getDebugContext.exit(val);
    return val;
}
/**
 * Adds p_parm under its getPoKey key with no position given; the same NameValueAccessor cast
 * applies. applyParmObjectByName uses this path.
 */
public void addLocatorSettings(qt p_parm) throws ParmException
{
    putDebugContext.entry();
    settings.put(((NameValueAccessor)p_parm).getPoKey(),p_parm);
    putDebugContext.exit();
}
public void removeLocatorSettingsByKey(String key)
{
    removeDebugContext.entry();
    settings.remove(key);
    removeDebugContext.exit();
}
public void clearLocatorSettings()
{
    clearDebugContext.entry();
    settings.clear();
    clearDebugContext.exit();
}
/**
 * propertyName must not be null, because equalsIgnoreCase is called on it. Names other than
 * "locatorSettings" (ignoring case) go to the superclass.
 */
public Object getParmByName(String propertyName)
{
    Object it = null;
    if( propertyName.equalsIgnoreCase("locatorSettings") )
    {
        it = settings;
    }
    if( it == null )
    {
        it = super.getParmByName(propertyName);
    }
    return it;
}
public IParmInfo getParmInfo()
{
    return info;
}
/**
 * The local info shadows the static field of the same name; names other than "locatorSettings" go
 * to the superclass.
 */
public PropertyInfo getParmInfoByName(String propertyName)
{
    PropertyInfo info = null;
    if( propertyName.equalsIgnoreCase("locatorSettings") )
    {
        info = locatorSettingsInfo;
    }
    if( info == null )
    {
        info = super.getParmInfoByName(propertyName);
    }
    return info;
}
public boolean isStandardStyle()
{
    return true;
}
/**
 * Supplies a new, empty qt for "locatorSettings" so that a caller can fill it; other names go to
 * the superclass.
 */
public ParmHandler getParmObjectByName(String name)
{
    ParmHandler it = null;
    if( name.equalsIgnoreCase("locatorSettings") )
    {
        it = new qt();
    }
    if( it == null )
    {
        it = super.getParmObjectByName(name);
    }
    return it;
}
/**
 * Adds a filled "locatorSettings" object through addLocatorSettings; obj must be a qt, or the cast
 * throws ClassCastException. Other names are passed to the superclass.
 */
public void applyParmObjectByName(String name, ParmHandler obj) throws ParmException
{
    if( name.equalsIgnoreCase("locatorSettings") )
    {
        addLocatorSettings((qt)obj);
    }
    else
    {
        super.applyParmObjectByName(name,obj);
    }
}
/**
 * Element name that toWriter uses when no node is given.
 */
public String getParmDefaultNode()
{ 
    return "XftColumnLocatorSettings";
}
}
