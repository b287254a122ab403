package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Holds the shade settings of the meta generator: a pass-through flag, a shade mode and a keyed,
 * ordered list of shade mappings, read and written by name through the ParmHandler scheme.
 */
public abstract class ShadeOptionsParmHandler extends ParmHandler
{
    //---------------------------------------------------------------------
    //  Property info.
    //---------------------------------------------------------------------

    static final PropertyInfo enableMetaShadePassThroughInfo =
        PropertyInfo.newBoolean("EnableMetaShadePassThrough",
            0, "true", "");

    /**
     * The allowed values and the "Rasterize" default here must match ShadeMode.fromString and the
     * rasterize constant, or parsing and default detection disagree.
     */
    static final PropertyInfo shadeModeInfo =
        PropertyInfo.newEnum("ShadeMode", 0,
            new String[] { "Rasterize", "Map" },
                "com.selverix.d2e.transform.component.meta.generator.parm.yed",
                    "Rasterize", "");

    /**
     * Mapping entries are structures, not strings, so they go through getParmObjectByName and
     * applyParmObjectByName rather than setParmByName.
     */
    static final PropertyInfo shadeMappingListInfo =
        PropertyInfo.newObject("ShadeMappingList", 2,
            "com.selverix.d2e.transform.component.meta.generator.parm.xed", "");

    //---------------------------------------------------------------------
    //  Debug Contexts.
    //---------------------------------------------------------------------

    private static final DebugContext initContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.init");
    private static final DebugContext setParmByNameContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.setParmByName");
    private static final DebugContext writeXmlContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.writeXml");
    private static final DebugContext toStringContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.toString");
    private static final DebugContext cloneContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.clone");
    private static final DebugContext getEnableContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.getEnableMetaShadePassThrough");
    private static final DebugContext setEnableContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.setEnableMetaShadePassThrough");
    private static final DebugContext parseEnableContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.parseEnableMetaShadePassThrough");
    private static final DebugContext getShadeModeContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.getShadeMode");
    private static final DebugContext setShadeModeContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.setShadeMode");
    private static final DebugContext parseShadeModeContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.parseShadeMode");
    private static final DebugContext getSizeContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.getShadeMappingListSize");
    private static final DebugContext getKeysContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.getShadeMappingListKeys");
    private static final DebugContext getMappingContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.getShadeMappingList");
    private static final DebugContext putMappingContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.putShadeMappingList");
    private static final DebugContext removeMappingContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.removeShadeMappingList");
    private static final DebugContext clearMappingContext =
        Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeOptionsParmHandler.clearShadeMappingList");

    /**
     * Reapplied after each nested mapping is written, because a child's toWriter sets its own tips
     * on the shared writer.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //---------------------------------------------------------------------
    //  Data members.
    //---------------------------------------------------------------------

    protected boolean enableMetaShadePassThrough;
    protected ShadeMode shadeMode;
    /**
     * Keys come from each ShadeMapping's getKey, so a second entry with the same key goes through
     * the same put as the first rather than as a separate entry.
     */
    protected HashArray shadeMappingList = new HashArray();

    //---------------------------------------------------------------------
    //  Methods
    //---------------------------------------------------------------------

    /**
     * Constructs a default set of parameters.
     */
    public ShadeOptionsParmHandler()
    {
        // Runs init from the constructor, so a subclass override of init is called before the
        // subclass's own fields are set.
        init();
    }

    //---------------------------------------------------------------------
    //  Common base functionality
    //---------------------------------------------------------------------

    /**
     * Initializes to default.
     */
    public void init()
    {
        initContext.entry();

        // Parent defaults are reset first; the fields below must match isDefault and the
        // PropertyInfo defaults.
        super.init();

        enableMetaShadePassThrough = true;
        shadeMode = ShadeMode.rasterize;
        // Cleared rather than replaced, so any caller holding the list from getParmByName sees it
        // emptied.
        shadeMappingList.clear();

        initContext.exit();
    }

    /**
     * Gets the requested field.
     *
     * @param name the field name.
     * @return the requested field.
     */
    public Object getParmByName(String name)
    {
        Object result = null;

        if(name.equalsIgnoreCase("enableMetaShadePassThrough")) {
            // Returned as the text "true" or "false" to match the string form used by
            // setParmByName.
            result = enableMetaShadePassThrough + "";
        } else if(name.equalsIgnoreCase("shadeMode")) {
            result = shadeMode.toString();
        } else if(name.equalsIgnoreCase("shadeMappingList")) {
            // Gives back the live list, not a copy, so changes through it alter this handler.
            result = shadeMappingList;
        }

        // Only unmatched names fall through to the parent; a null shadeMode would throw at its
        // toString before reaching here.
        if(result == null) {
            result = super.getParmByName(name);
        }

        return(result);
    }

    /**
     * Set a parameter field from a string value.
     *
     * @param name  the field name.
     * @param value the value of the field.
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        setParmByNameContext.entry();
        if(setParmByNameContext.isEnabled(5)) {
            setParmByNameContext.log(5, "name=" + name + " : value=" + value);
        }

        // ShadeMappingList is not handled here, since it cannot be set from a single string; it
        // falls through to the parent.
        if(name.equalsIgnoreCase("EnableMetaShadePassThrough")) {
            parseEnableMetaShadePassThrough(value);
        } else if(name.equalsIgnoreCase("ShadeMode")) {
            parseShadeMode(value);
        } else {
            super.setParmByName(name, value);
        }

        setParmByNameContext.exit();
    }

    /**
     * Gives the descriptor of a parameter using its property name.
     *
     * @param name the execution object's property name.
     * @return the property descriptor, else the one given by the parent.
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo result = null;

        if(name.equalsIgnoreCase("enableMetaShadePassThrough")) {
            result = enableMetaShadePassThroughInfo;
        } else if(name.equalsIgnoreCase("shadeMode")) {
            result = shadeModeInfo;
        } else if(name.equalsIgnoreCase("shadeMappingList")) {
            result = shadeMappingListInfo;
        }

        if(result == null) {
            result = super.getParmInfoByName(name);
        }

        return(result);
    }

    /**
     * Returns a handler for a parameter structure based on its name.
     *
     * @param name the execution object's structure name.
     * @return the structure handler, else the one given by the parent.
     * @see #getParmInfo
     */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler result = null;

        if(name.equalsIgnoreCase("shadeMappingList")) {
            // A new empty entry is handed out for the caller to fill, then passed back through
            // applyParmObjectByName to be stored.
            result = new ShadeMapping();
        }

        if(result == null) {
            result = super.getParmObjectByName(name);
        }

        return(result);
    }

    /**
     * Applies a structure value by its name.
     *
     * @param name the name of the execution object's field.
     * @param structure the parameter structure value.
     */
    public void applyParmObjectByName(String name, ParmHandler structure) throws ParmException
    {
        if(name.equalsIgnoreCase("shadeMappingList")) {
            // Stored under the entry's own key, so applying an entry whose key is already present
            // goes to the same slot in the list.
            putShadeMappingList((ShadeMapping)structure);
        } else {
            super.applyParmObjectByName(name, structure);
        }
    }

    /**
     * Returns the XML Node name we want to write if one is not provided
     * by the user.
     *
     */
    public String getParmDefaultNode()
    {
        return("ShadeOptions");
    }

    /**
     * Writer for this class.
     *
     * @param writer the writer to write to (output)
     * @param writeClassNames whether we should write the Java class names (output).
     * @param nodeName the node parm name (output)
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClassNames, String nodeName) throws IOException
    {
        String nodeName0;

        // A null or empty node name both fall back to "ShadeOptions".
        if (nodeName == null || nodeName.length() == 0) {
            //  Use default if not specified
            nodeName0 = getParmDefaultNode();
        } else {
            nodeName0 = nodeName;
        }
        // Tips are set before the start element so the attributes of this node follow them.
        writer.setWritingTips(writingTips);

        if (writeClassNames) {
            writer.startElement(nodeName0, this.getClass().getName());
        } else {
            writer.startElement(nodeName0);
        }

        // Write primatives
        writePrimatives(writer);

        // Write objects
        writeObjects(writer);

        // Finish node and return
        writer.endElement(nodeName0);
    }

    /**
     * Writes out the XML for this nesting level (primatives only).
     * Default values are written only if the writer wants them.
     *
     * @param writer XML writer to write our parms to.
     * @throws IOException if the writer fails.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        String tmp;

        // Each value is written only when it differs from its default, unless the writer asks for
        // all values.
        boolean wantsDefaults = writer.wantsDefaults();

        // Property for enableMetaShadePassThrough
        if(wantsDefaults || !isEnableMetaShadePassThrough()) {
            tmp = getEnableMetaShadePassThrough() + "";
            writer.writePrimativeAsAttribute("enableMetaShadePassThrough", tmp);
        }

        // Property for shadeMode
        if(wantsDefaults || !isShadeModeDefault()) {
            writer.writePrimativeAsAttribute("shadeMode", getShadeMode().toString());
        }

        super.writePrimatives(writer);
    }

    /**
     * Writes out the XML for this nesting level (objects only).
     *
     * @param writer XML writer to write our parms to.
     * @throws IOException if the writer fails.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        ShadeMapping tmp1;

        // Write ShadeMappingList entries.
        writer.wantsDefaultObjects();
        // The array is always begun and ended, so an empty list is written as an array of zero
        // entries.
        Iterator tmp4 = shadeMappingList.iterator();
        writer.beginArray(getShadeMappingListSize());
        while(tmp4.hasNext()) {
            tmp1 = (ShadeMapping)tmp4.next();
            // Each entry is written under the node name "shadeMappingList" without class names.
            tmp1.toWriter(writer, false, "shadeMappingList");
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        super.writeObjects(writer);
    }

    /**
     * True to indicate that this execution object only
     * contains default values.
     */
    public boolean isDefault()
    {
        if(!isEnableMetaShadePassThrough()) {
            return(false);
        }

        if(!isShadeModeDefault()) {
            return(false);
        }

        // Any mapping entry at all makes the handler non-default, whatever the entry holds.
        if(getShadeMappingListSize() > 0) {
            return(false);
        }

        return(super.isDefault());
    }

    /**
     * Equality test
     */
    public boolean equals(Object other)
    {
        ShadeOptionsParmHandler thisOther;

        if(other == null) {
            return(false);
        } else if(!(other instanceof ShadeOptionsParmHandler)) {
            return(false);
        }

        thisOther = (ShadeOptionsParmHandler)other;

        if(enableMetaShadePassThrough != thisOther.enableMetaShadePassThrough) {
            return(false);
        }

        // Identity comparison is enough because ShadeMode has a private constructor and only two
        // shared instances.
        if(shadeMode != thisOther.shadeMode) {
            return(false);
        }

        // Depends on HashArray equality, and so on ShadeMapping equality, for the entries.
        if(!shadeMappingList.equals(thisOther.shadeMappingList)) {
            return(false);
        }

        return(super.equals(other));

    }

    /**
     * Gets a string version of the execution object.
     * This method should be used only for reporting values, not for persistence.
     *
     * @param indentation the indentation
     * @return String data representing the execution object.
     */
    public String toReportString(int indentation)
    {
        return(toReportString(indentation, new StringBuffer()).toString());
    }

    /**
     * Gets a string version of the execution object.
     * This method should be used only for reporting values, not for persistence.
     *
     * @param indentation the indentation
     * @param result buffer to which a string describing the execution object is appended.
     * @return the given buffer
     */
    public StringBuffer toReportString(int indentation, StringBuffer result)
    {
        toStringContext.entry();

        fillWithIndentation(result, indentation);
        result.append("EnableMetaShadePassThrough = ");
        result.append(getEnableMetaShadePassThrough());
        result.append(LINE_SEPARATOR);

        fillWithIndentation(result, indentation);
        result.append("ShadeMode = ");
        result.append(getShadeMode().toString());
        result.append(LINE_SEPARATOR);

        // Entries are listed in index order, each followed by its own report indented by four more
        // spaces.
        if(getShadeMappingListSize() != 0) {
            for(int i=0; i < getShadeMappingListSize(); i++) {
                if(i != 0) {
                    result.append(LINE_SEPARATOR);
                }
                fillWithIndentation(result, indentation);
                result.append("ShadeMappingList[");
                shadeMappingList.getKeyFor(i);
                result.append("]...");
                result.append(LINE_SEPARATOR);
                ((ShadeMappingEntryParmHandler)getShadeMappingListAt(i)).toReportString(indentation + 4, result);
            }
        } else {
            fillWithIndentation(result, indentation);
            result.append("ShadeMappingList... 0 items.");
        }

        super.toReportString(indentation, result);

        toStringContext.exit();

        return(result);
    }

    /**
     * Makes a deep copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        ShadeOptionsParmHandler result;
        String key;
        Enumeration tmp;

        cloneContext.entry();

        result = (ShadeOptionsParmHandler)super.clone();

        // A fresh list is built so the copy shares no entries with the original; each mapping is
        // cloned on its own.
        result.shadeMappingList = new HashArray();
        tmp = shadeMappingList.keys();
        while(tmp.hasMoreElements()) {
            key = (String)tmp.nextElement();
            result.shadeMappingList.put(key, ((ShadeMapping)shadeMappingList.get(key)).clone());
        }

        cloneContext.exit();

        return(result);
    }

    //---------------------------------------------------------------------
    //  enableMetaShadePassThrough property.
    //---------------------------------------------------------------------

    /**
     * Gets the 'Enable MetaShade pass thru' value
     *
     * @return boolean true for pass thru
     */
    public boolean getEnableMetaShadePassThrough()
    {
        getEnableContext.entry();
        boolean result = enableMetaShadePassThrough;
        getEnableContext.exit(result);
        return (result);
    }

    /**
     * Sets specified boolean value
     *
     * @param value boolean
     * @exception ParmException
     */
    public void setEnableMetaShadePassThrough(boolean value) throws ParmException
    {
        setEnableContext.entry();
        if(setEnableContext.isEnabled(5)) {
            setEnableContext.log(5, "value = " + value);
        }

        enableMetaShadePassThrough = value;

        setEnableContext.exit();
    }

    private void parseEnableMetaShadePassThrough(String value) throws ParmException
    {
        parseEnableContext.entry();

        try {
            setEnableMetaShadePassThrough(BooleanParser.parseBoolean(value));
        } catch(NumberFormatException exception) {
            // Invalid text is reported as an invalid boolean under the property name, leaving the
            // old value in place.
            throw(new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "EnableMetaShadePassThrough", value)));
        }

        parseEnableContext.exit();
    }

    private boolean isEnableMetaShadePassThrough()
    {
        return(enableMetaShadePassThrough == true);
    }

    //---------------------------------------------------------------------
    //  shadeMode property.
    //---------------------------------------------------------------------

    /**
     * Gets the ShadeMode
     *
     * @return the ShadeMode
     */
    public ShadeMode getShadeMode()
    {
        getShadeModeContext.entry();
        ShadeMode result = shadeMode;
        getShadeModeContext.exit(result);
        return (result);
    }

    /**
     * Sets specified value
     *
     * @param value Shademode
     * @exception ParmException
     */
    public void setShadeMode(ShadeMode value) throws ParmException
    {
        setShadeModeContext.entry();
        if(setShadeModeContext.isEnabled(5)) {
            setShadeModeContext.log(5, "value = " + value);
        }

        shadeMode = value;

        setShadeModeContext.exit();
    }

    private void parseShadeMode(String value) throws ParmException
    {
        ShadeMode shadeMode_;

        parseShadeModeContext.entry();

        // Throws ParmException for any name other than Rasterize or Map, case-insensitively,
        // before the field is touched.
        shadeMode_ = ShadeMode.fromString(value);

        setShadeMode(shadeMode_);

        parseShadeModeContext.exit();
    }

    private boolean isShadeModeDefault()
    {
        // The default is Rasterize, matching init and shadeModeInfo.
        return(shadeMode == ShadeMode.rasterize);
    }

    //---------------------------------------------------------------------
    //  shadeMappingList methods.
    //---------------------------------------------------------------------

    /**
     * Gets the number of ShadeMappingList entries in the hash.
     *
     * @return int number of ShadeMappingList entries
     */
    public int getShadeMappingListSize()
    {
        getSizeContext.entry();
        int tmp = shadeMappingList.size();
        getSizeContext.exit(tmp);
        return(tmp);
    }

    /**
     * Gets an Enumeration of the ShadeMappingList keys.
     *
     * @return Enumeration of the ShadeMappingList keys.
     */
    public Enumeration getShadeMappingListKeys()
    {
        getKeysContext.entry();
        getKeysContext.exit();
        return(shadeMappingList.keys());
    }

    /**
     * Gets an Iterator to the ShadeMappingList entries.
     *
     * @return Iterator of the ShadeMappingList entries.
     */
    public Iterator getShadeMappingListIterator()
    {
        return(shadeMappingList.elements());
    }

    /**
     * Gets the key at the specified index.
     *
     * @param index index of the key.
     * @return key for the ShadeMappingList entry at the specified index.
     */
    public Object getShadeMappingListKey(int index)
    {
        return(shadeMappingList.getKeyFor(index));
    }

    /**
     * Gets the index of the entry by key.
     *
     * @param key key of the ShadeMappingList entry.
     * @return int index of the entry at the specified key.
     */
    public int getShadeMappingListIndex(Object key)
    {
        return(shadeMappingList.getIndexFor(key));
    }

    /**
     * Gets the entry at the specified index.
     *
     * @param index index of the entry.
     * @return ShadeMapping at the specified index.
     */
    public ShadeMapping getShadeMappingListAt(int index)
    {
        getMappingContext.entry();
        ShadeMapping result = (ShadeMapping)shadeMappingList.get(index);
        getMappingContext.exit(result);
        return(result);
    }

    /**
     * Puts the entry at the specified index.
     *
     * @param mapping the entry to put.
     * @param index index of the entry.
     */
    public void putShadeMappingListAt(ShadeMapping mapping, int index) throws ParmException
    {
        putMappingContext.entry();
        // Puts the entry at the given index under the entry's own key.
        shadeMappingList.put(mapping.getKey(), mapping, index);
        putMappingContext.exit();
    }

    /**
     * Removes the entry at the specified index.
     *
     * @param index index of the entry.
     */
    public void removeShadeMappingListAt(int index)
    {
        removeMappingContext.entry();
        shadeMappingList.remove(index);
        removeMappingContext.exit();
    }

    /**
     * Gets a ShadeMapping object for the given key.
     *
     * @param key key of the ShadeMapping.
     * @return ShadeMapping object for the given key.
     */
    public ShadeMapping getShadeMappingList(String key)
    {
        getMappingContext.entry();
        ShadeMapping result = (ShadeMapping)shadeMappingList.get(key);
        getMappingContext.exit(result);
        return(result);
    }

    /**
     * Adds a ShadeMapping
     *
     * @param mapping ShadeMapping
     * @exception ParmException
     */
    public void putShadeMappingList(ShadeMapping mapping) throws ParmException
    {
        putMappingContext.entry();
        // The key is taken from the mapping, so the mapping must yield its key before it is added.
        shadeMappingList.put(mapping.getKey(), mapping);
        putMappingContext.exit();
    }

    /**
     * Removes the specified ShadeMapping.
     *
     * @param key key of the ShadeMapping.
     */
    public void removeShadeMappingList(String key)
    {
        removeMappingContext.entry();
        shadeMappingList.remove(key);
        removeMappingContext.exit();
    }

    /**
     * Clears all ShadeMapping entries.
     */
    public void clearShadeMappingList()
    {
        clearMappingContext.entry();
        shadeMappingList.clear();
        clearMappingContext.exit();
    }

    //---------------------------------------------------------------------
    //  parmInfo data member.
    //---------------------------------------------------------------------

    /**
     * Returns the ShadeOptionsInfo instance for this ParmHandler.
     *
     * @return the ShadeOptionsInfo instance, never null.
     */
    public IParmInfo getParmInfo() {
        return(parmInfo);
    }

    /**
     * One shared, stateless descriptor serves every instance.
     */
    public static final ShadeOptionsInfo parmInfo = new ShadeOptionsInfo();

    /**
     * Identifies whether this structure should written using
     * the variable referencing scheme.
     *
     * @return always true.
     * @see ParmHandler#isStandardStyle
     */
    public boolean isStandardStyle()
    {
        // Always true, so this structure is always written with the variable referencing scheme.
        return(true);
    }
}
