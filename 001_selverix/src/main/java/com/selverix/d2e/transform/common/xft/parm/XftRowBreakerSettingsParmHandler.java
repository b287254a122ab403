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

/**
 * Parm object holding breaker settings as qt items keyed by their PoKey,
 * kept in insertion order so they can be reached by key or by index.
 */
public abstract class XftRowBreakerSettingsParmHandler
        extends ParmHandler {
    //constants

    static final PropertyInfo breakerSettingsInfo = PropertyInfo.newObject(
            "BreakerSettings", 2, "com.selverix.d2e.transform.common.xft.parm.qt", "");

    private static final DebugContext initDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.clone");
    private static final DebugContext sizeDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.getBreakerSettingsSize");
    private static final DebugContext keysDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.getBreakerSettingsKeys");
    private static final DebugContext getDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.getBreakerSettings");
    private static final DebugContext putDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.putBreakerSettings");
    private static final DebugContext removeDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.removeBreakerSettings");
    private static final DebugContext clearDebug = Debug.getDC(
            "com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler.clearBreakerSettings");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //privates
    protected HashArray breakerSettings;

    //parminfo
    public static final RowBreakerSettingsParmInfo parmInfo = new RowBreakerSettingsParmInfo();

    public XftRowBreakerSettingsParmHandler() {

        // The collection must exist before init() runs, because init() clears it and a null field
        // would throw there.
        breakerSettings = new HashArray();

        // Called last so the handler starts in its default, non-set state.
        init();

    }

    /**
     * Resets parm object to it's default state (non-set state)
     */

    public void init() {
        DebugContext dc = initDebug;
        dc.entry();

        // Base state is reset before the list, so a subclass override that calls super still
        // leaves no breaker settings behind.
        super.init();

        breakerSettings.clear();

        dc.exit();
    }


    public void setParmByName(String name, String value)
            throws ParmException {
        //debug log
        DebugContext dc = setParmByNameDebug;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        super.setParmByName(name, value);


        dc.exit();
    }

    /**
     * writes the object as a node. if includeClass is true, the node should have the
     * "class" attribute, with the value of this class. if nodeName is not null / blank string,
     * then nodeName should be used as the node name, else the getParmDefaultNode() should the node name.
     * Calls the IParmObjectWriter delegate in turn to build the xml.
     */
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName)
            throws IOException {
        String node;
        // A null or empty node name falls back to the default node "XftRowBreakerSettings".
        if (nodeName != null && nodeName.length() != 0) {
            node = nodeName;
        } else {
            node = getParmDefaultNode();
        }

        // Tips are set before the element starts so its attributes are written one per line.
        writer.setWritingTips(writingTips);

        if (includeClass) {
            writer.startElement(node, this.getClass().getName());
        } else {
            writer.startElement(node);
        }

        // Primitives are written before objects, so attributes precede the array of child
        // elements.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(node);
    }


    protected void writePrimatives(IParmObjectWriter writer)
            throws IOException {
        // Defaults are requested so properties still holding their default value are written too.
        writer.wantsDefaults();

        super.writePrimatives(writer);
    }


    protected void writeObjects(IParmObjectWriter writer)
            throws IOException {
        writer.wantsDefaultObjects();

        Iterator iter = breakerSettings.iterator();
        // The count is given up front so the writer knows the array size before any item is
        // written.
        writer.beginArray(getBreakerSettingsCount());
        while (iter.hasNext()) {
            writeObject(writer, (qt) iter.next(), false, "breakerSettings");
            // Each nested write may change the writer's tips, so they are restored before the next
            // item or the end of the array.
            writer.setWritingTips(writingTips);
        }
        writer.endArray();


        // Base objects are written after this array, so breaker settings always come first in the
        // output.
        super.writeObjects(writer);
    }


    public boolean isDefault() {
        // Any single breaker setting makes the object non-default, whatever the base properties
        // hold.
        if (getBreakerSettingsCount() > 0)
            return false;

        return super.isDefault();
    }


    public boolean equals(Object parmObject) {
        if (parmObject == null)
            return false;

        if (!(parmObject instanceof XftRowBreakerSettingsParmHandler))
            return false;

        XftRowBreakerSettingsParmHandler p = (XftRowBreakerSettingsParmHandler)
                parmObject;


        // List equality is checked first so differing settings return false before the base
        // comparison runs.
        if (!breakerSettings.equals(p.breakerSettings))
            return false;


        return super.equals(parmObject);
    }


    /**
     * Creates a report string that displays the object's property values.
     *
     * @param indent the number of spaces to precede each line.
     * @return the report string.
     */
    public String toReportString(int indent) {
        return this.toReportString(indent, new StringBuffer()).toString();
    }


    /**
     * Creates a report string that displays the object's property values.
     *
     * @param indent the number of spaces to precede each line.
     * @param result the stringBuffer in which to build the report.
     * @return the report string buffer.
     */
    public StringBuffer toReportString(int indent, StringBuffer result) {
        DebugContext dc = toStringDebug;
        dc.entry();

        // If there are no items, just indicate that.
        if (getBreakerSettingsCount() == 0) {
            fillWithIndentation(result, indent);
            result.append("BreakerSettings... 0 items.");
        } else {
            // Display each item in the list.
            for (int i = 0; i < getBreakerSettingsCount(); i++) {
                // If there is previous content, append a line separator.
                if (i != 0) {
                    result.append(LINE_SEPARATOR);
                }

                // Indent, then append the leader.
                fillWithIndentation(result, indent);
                result.append("BreakerSettings[");

                // Append the key of the item.
                Object key = breakerSettings.getKeyFor(i);
                result.append(key);
                result.append("]...");

                // Append another line separator.
                result.append(LINE_SEPARATOR);

                // Append the item.
                NameValueAccessor item = (NameValueAccessor) getBreakerSettingAt(i);
                // Items are indented four spaces deeper than their header line.
                item.toReportString(indent + 4, result);
            }
        }

        // Base properties are appended after the list, even when the list is empty.
        super.toReportString(indent, result);

        dc.exit();
        return result;
    }

    public Object clone()
            throws CloneNotSupportedException {
        DebugContext dc = cloneDebug;
        dc.entry();
        XftRowBreakerSettingsParmHandler p = (XftRowBreakerSettingsParmHandler)
                super.clone();

        // Copy the list of breaker settings.
        p.breakerSettings = new HashArray();
        Enumeration enumer = breakerSettings.keys();
        while (enumer.hasMoreElements()) {
            // Get the key
            String pk = (String) enumer.nextElement();

            // Get the item
            qt bs = (qt) breakerSettings.
                    get(pk);

            // Put the cloned BS into the new HashArray under the same key.
            p.breakerSettings.put(pk, bs.clone());
        }


        dc.exit();
        return p;
    }


    public int getBreakerSettingsCount() {
        DebugContext dc = sizeDebug;
        dc.entry();

        int s = breakerSettings.size();

        dc.exit(s);
        return s;
    }

    public Enumeration getBreakerSettingsKeys() {
        DebugContext dc = keysDebug;
        dc.entry();

        Enumeration k = breakerSettings.keys();

        dc.exit();
        return k;
    }

    public Iterator iterateBreakerSettings() {
        return breakerSettings.elements();
    }

    public Object getBreakerSettingsKeyAt(int index) {
        return breakerSettings.getKeyFor(index);
    }

    public int getBreakerSettingsIndex(Object key) {
        return breakerSettings.getIndexFor(key);
    }


    public qt getBreakerSettingAt(int index) {
        DebugContext dc = getDebug;
        dc.entry();

        qt v = (qt) breakerSettings.get(index);

        dc.exit(v);
        return v;
    }

    public void putBreakerSettingAt(qt value, int index)
            throws ParmException {
        DebugContext dc = putDebug;
        dc.entry();

        // Stored under the setting's own PoKey, so the key is always taken from the value, never
        // given separately.
        breakerSettings.put(value.getPoKey(), value, index);

        dc.exit();
    }

    public void removeBreakerSettingAt(int index) {
        DebugContext dc = removeDebug;
        dc.entry();

        breakerSettings.remove(index);

        dc.exit();
    }


    public qt getBreakerSetting(String key) {
        DebugContext dc = getDebug;
        dc.entry();

        qt v = (qt) breakerSettings.get(key);

        dc.exit(v);
        return v;
    }


    public void putBreakerSetting(qt bs)
            throws ParmException {
        DebugContext dc = putDebug;
        dc.entry();

        // Keyed by PoKey; when a key is already present, what happens depends on HashArray.put.
        breakerSettings.put(bs.getPoKey(), bs);

        dc.exit();
    }


    public void removeBreakerSetting(String key) {
        DebugContext dc = removeDebug;
        dc.entry();

        breakerSettings.remove(key);

        dc.exit();
    }


    public void clearBreakerSettings() {
        DebugContext dc = clearDebug;
        dc.entry();

        breakerSettings.clear();

        dc.exit();
    }

    /**
     * Returns value of simple or object property named in property name.
     */
    public Object getParmByName(String parmObjectName) {
        Object parmValue = null;

        // Names are matched ignoring case, so "BreakerSettings" and "breakerSettings" both resolve
        // here.
        if (parmObjectName.equalsIgnoreCase("breakerSettings")) {
            // The live collection is returned, not a copy, so changes made by the caller affect
            // this object.
            parmValue = breakerSettings;
        }


        if (parmValue == null) {
            parmValue = super.getParmByName(parmObjectName);
        }


        return parmValue;
    }


    public IParmInfo getParmInfo() {
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo parmInfo = null;

        if (name.equalsIgnoreCase("breakerSettings")) {
            parmInfo = breakerSettingsInfo;
        }

        if (parmInfo == null) {
            parmInfo = super.getParmInfoByName(name);
        }

        return parmInfo;

    }

    public boolean isStandardStyle() {
        return true;
    }

    public ParmHandler getParmObjectByName(String name) {
        ParmHandler parmObject = null;

        if (name.equalsIgnoreCase("breakerSettings")) {
            // Each call returns a new empty setting for the parser to fill and then hand to
            // applyParmObjectByName.
            parmObject = new qt();
        }

        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);


        return parmObject;
    }


    public void applyParmObjectByName(String parmObjectName, ParmHandler parmObject)
            throws ParmException {
        if (parmObjectName.equalsIgnoreCase("breakerSettings")) {
            // A parsed child is added through putBreakerSetting, so it is keyed by its PoKey like
            // any other setting.
            putBreakerSetting((qt) parmObject);
        } else {
            super.applyParmObjectByName(parmObjectName, parmObject);
        }
    }


    public String getParmDefaultNode() {
        return "XftRowBreakerSettings";
    }


}
