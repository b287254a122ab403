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
 * XftCellValidationSettings ParmHandler class.
 * 
 */
public abstract class XftCellValidationSettingsParmHandler extends ParmHandler {

    /**
     * ValidationSettings property; a keyed list of {@link qt} objects.
     */
    static final PropertyInfo validationSettingsInfo = PropertyInfo.newObject("ValidationSettings",
            2, "com.selverix.d2e.transform.common.xft.parm.qt", "");

    private static final DebugContext initContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.setParmByName");

    private static final DebugContext writeXmlContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.toString");
    private static final DebugContext cloneContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.clone");

    private static final DebugContext getSizeContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.getValidationSettingsSize");
    private static final DebugContext getKeysContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.getValidationSettingsKeys");
    private static final DebugContext getSettingsContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.getValidationSettings");
    private static final DebugContext putSettingsContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.putValidationSettings");
    private static final DebugContext removeSettingsContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.removeValidationSettings");
    private static final DebugContext clearSettingsContext = Debug
            .getDC("com.selverix.d2e.transform.common.xft.parm.XftCellValidationSettingsParmHandler.clearValidationSettings");

    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * See {@link #validationSettingsInfo}
     */
    protected HashArray validationSettings = new HashArray();

    /**
     * IParmInfo instance for this class.
     */
    public static final XftCellValidationParmInfo validationSettingsParmInfo = new XftCellValidationParmInfo();

    /**
     * Constructor
     * 
     */
    public XftCellValidationSettingsParmHandler() {
        init();
    }

    // Methods //

    /**
     * Initializes this <code>XftCellValidationSettings</code> object by clearing its validation settings.
     * 
     */
    public void init() {
        DebugContext dc = initContext;
        dc.entry();
        super.init();

        // The list is cleared rather than replaced, because the field initializer has already
        // created it by the time init runs from the constructor.
        this.validationSettings.clear();

        dc.exit();
    }

    /**
     * {@inheritDoc}
     */
    public void setParmByName(String name, String value) throws ParmException {
        DebugContext dc = setParmByNameContext;
        dc.entry();
        if (dc.isEnabled(5)) {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        super.setParmByName(name, value);

        dc.exit();
    }

    /**
     * @see com.selverix.d2e.parm.IParmHandler#toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter, boolean,
     *      java.lang.String)
     */
    public void toWriter(IParmObjectWriter writer, boolean useClassName, String nodeName) throws IOException {
        // Use the default node name when none is given.
        if (nodeName == null || nodeName.length() == 0) {
            nodeName = getParmDefaultNode();
        }

        writer.setWritingTips(writingTips);

        if (useClassName) {
            writer.startElement(nodeName, this.getClass().getName());
        } else {
            writer.startElement(nodeName);
        }

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /**
     * Writes the primitive properties; this class has none of its own.
     * 
     * @param writer Writer to write primative properties to.
     * @throws IOException if there are write errors.
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // The result is not used; there are no primitive properties to write.
        writer.wantsDefaults();

        super.writePrimatives(writer);
    }

    /**
     * Writes the validation settings as an array of objects, then the base class objects.
     * 
     * @param writer Writer to write object properties to.
     * @throws IOException if there are write errors.
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        writer.wantsDefaultObjects();

        Iterator it = validationSettings.iterator();
        // The array is sized from the current count before the loop, so the list must not change
        // during writing.
        writer.beginArray(getValidationSettingsSize());
        while (it.hasNext()) {
            writeObject(writer, (qt) it.next(), false, "validationSettings");
            // The tips are restored after each element because writing a nested object can change
            // them.
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        super.writeObjects(writer);
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isDefault()
     */
    public boolean isDefault() {
        // Any entry in the list makes this non-default.
        if (getValidationSettingsSize() > 0)
            return false;

        return super.isDefault();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof XftCellValidationSettingsParmHandler))
            return false;

        XftCellValidationSettingsParmHandler xftcvsetsparmhndlrXftCellValidationSettings = (XftCellValidationSettingsParmHandler) obj;
        if (!this.validationSettings.equals(xftcvsetsparmhndlrXftCellValidationSettings.validationSettings))
            return false;

        return super.equals(obj);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toReportString(int indent) {
        StringBuffer buffer = new StringBuffer();
        return toReportString(indent, buffer).toString();
    }

    /**
     * Implementation of {@link java.lang.Object#toString()}, but designed to be used for diagnostics.
     * 
     * @param indent Indentation level in spaces to indent each line of output.
     * @param buffer StringBuffer to packup the string into.
     * @return The StringBuffer passed in.
     */
    public StringBuffer toReportString(int indent, StringBuffer buffer) {
        DebugContext dc = toStringContext;
        dc.entry();
        if (this.getValidationSettingsSize() != 0) {
            for (int index = 0; index < this.getValidationSettingsSize(); index++) {
                if (index != 0)
                    buffer.append(LINE_SEPARATOR);
                fillWithIndentation(buffer, indent);
                buffer.append("ValidationSettings");
                buffer.append("[");
                // The key is fetched but never appended, so the output shows
                // "ValidationSettings[]..." for every entry.
                this.validationSettings.getKeyFor(index);
                buffer.append("]");
                buffer.append("...");

                buffer.append(LINE_SEPARATOR);
                this.getValidationSettingsAt(index).toReportString(indent + 4, buffer);
            }
        } else {
            fillWithIndentation(buffer, indent);
            buffer.append("ValidationSettings");

            buffer.append("...");
            buffer.append(" 0 items.");
        }
        super.toReportString(indent, buffer);
        dc.exit();
        return buffer;
    }

    /**
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneContext;
        dc.entry();

        XftCellValidationSettingsParmHandler newObject = (XftCellValidationSettingsParmHandler) super.clone();
        // The copy gets a new list with cloned entries, so changing the clone does not touch this
        // object's entries.
        newObject.validationSettings = new HashArray();
        for (Enumeration en = this.validationSettings.keys(); en.hasMoreElements();) {
            String key = (String) en.nextElement();
            newObject.validationSettings
                    .put(key, ((qt) this.validationSettings.get(key)).clone());
        }

        dc.exit();
        return newObject;
    }

    /**
     * Returns the number of validation settings.
     * 
     * @return int
     */
    public int getValidationSettingsSize() {
        DebugContext dc = getSizeContext;
        dc.entry();
        int result = this.validationSettings.size();
        dc.exit(result);
        return result;
    }

    /**
     * Returns an enumeration of all the keys in the hashArray.
     * 
     * @return An enumeration of all the keys in this hashArray.
     * @see java.util.Enumeration
     */
    public Enumeration getValidationSettingsKeys() {
        DebugContext dc = getKeysContext;
        dc.entry();
        dc.exit();
        // dc.exit() runs before keys() is called, so the trace does not cover that call.
        return this.validationSettings.keys();
    }

    public Iterator getValidationSettingsIterator() {
        return validationSettings.elements();
    }

    /**
     * Returns the key of an object, given its index in the list.
     *
     * @param index The index of the object item to get the key from.
     * @return The key for this object.
     */
    public Object getValidationSettingsKey(int index) {
        return this.validationSettings.getKeyFor(index);
    }

    /**
     * Returns the index of an object, given its key.
     * 
     * @param key The key of the object item to get the index from.
     * @return The index for this object.
     */
    public int indexOfValidationSettingsKey(Object key) {
        return this.validationSettings.getIndexFor(key);
    }

    /**
     * Returns an object in the list, given its index in the list.
     * 
     * @param index The index of the object item to get.
     * @return The object in the list.
     */
    public qt getValidationSettingsAt(int index) {
        DebugContext dc = getSettingsContext;
        dc.entry();
        qt result = (qt) this.validationSettings.get(index);
        dc.exit(result);
        return result;
    }

    /**
     * Adds a object in the list.
     * 
     * @param index The index to add the object.
     * @param value The object value.
     */
    public void putValidationSettings(qt value, int index) throws ParmException {
        DebugContext dc = putSettingsContext;
        dc.entry();
        // The value must be a NameValueAccessor, since its key comes from getPoKey(); any other type
        // throws ClassCastException.
        this.validationSettings.put(((NameValueAccessor) value).getPoKey(), value, index);

        dc.exit();
    }

    /**
     * Removes an object in the list, given its index in the list.
     * 
     * @param index The index of the object item to remove.
     * 
     */
    public void removeValidationSettings(int index) {
        DebugContext dc = removeSettingsContext;
        dc.entry();

        this.validationSettings.remove(index);

        dc.exit();
    }

    /**
     * Returns an object in the list, given its key.
     * 
     * @param key Key of the element to return.
     * 
     * @return Returns the object associated with the key, in the hashArray.
     */
    public qt getValidationSettings(String key) {
        DebugContext dc = getSettingsContext;
        dc.entry();
        qt result = (qt) this.validationSettings.get(key);
        dc.exit(result);
        return result;
    }

    /**
     * Adds a object in the list. The object is added using its key.
     * 
     * @param value The object value.
     */
    public void putValidationSettings(qt value) throws ParmException {
        DebugContext dc = putSettingsContext;
        dc.entry();
        // Entries are stored under getPoKey(), so a second entry with the same key is handled by
        // HashArray.put.
        this.validationSettings.put(((NameValueAccessor) value).getPoKey(), value);

        dc.exit();
    }

    /**
     * Removes an object in the list, given a key.
     * 
     * @param key Key of the element to remove.
     * 
     */
    public void removeValidationSettings(String key) {
        DebugContext dc = removeSettingsContext;
        dc.entry();

        this.validationSettings.remove(key);
        dc.exit();
    }

    /**
     * Clears the list for the ValidationSettings property.
     * 
     */
    public void clearValidationSettings() {
        DebugContext dc = clearSettingsContext;
        dc.entry();
        this.validationSettings.clear();
        dc.exit();
    }

    /**
     * Gets the value of a property, falling back to the base class for names not handled here.
     * 
     * @param name name of the property. Cannot be null.
     * @return The value of the property.
     */
    public Object getParmByName(String name) {
        Object pValue = null;
        if (name.equalsIgnoreCase("validationSettings")) {
            // The live list is returned, not a copy, so callers can change this object through it.
            pValue = this.validationSettings;
        }

        if (pValue == null)
            pValue = super.getParmByName(name);
        return pValue;
    }

    /**
     * Returns the {@link IParmInfo} instance for this class.
     * 
     * @return The <code>IParmInfo</code> instance for this class.
     * 
     * @see com.selverix.d2e.parm.ParmHandler
     */
    public IParmInfo getParmInfo() {
        return validationSettingsParmInfo;
    }

    /**
     * Gets the {@link PropertyInfo} object for the property, falling back to the base class for names not handled
     * here.
     * 
     * @param name Property name. Cannot be null.
     * @return The <code>PropertyInfo</code> object for the property.
     * 
     * @see com.selverix.d2e.parm.ParmHandler
     * @see com.selverix.d2e.parm.PropertyInfo
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo pInfo = null;
        if (name.equalsIgnoreCase("validationSettings"))
            pInfo = validationSettingsInfo;

        if (pInfo == null)
            pInfo = super.getParmInfoByName(name);
        return pInfo;
    }

    /**
     * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle()
     */
    public boolean isStandardStyle() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public ParmHandler getParmObjectByName(String name) {
        ParmHandler pValue = null;


        if (name.equalsIgnoreCase("validationSettings"))
        {
            // A fresh qt is returned for the reader to fill in; applyParmObjectByName then stores
            // it.
            pValue = new qt();
        }
        if (pValue == null)
            pValue = super.getParmObjectByName(name);
        return pValue;
    }

    /**
     * {@inheritDoc}
     */
    public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException {
        if (name.equalsIgnoreCase("validationSettings")) {
            // The handler must be a qt, or the cast throws ClassCastException.
            this.putValidationSettings((qt) handler);

        } else {
            super.applyParmObjectByName(name, handler);
        }
    }

    /**
     * Default node name used when no node name is given.
     * 
     * @return "XftCellValidationSettings".
     */
    public String getParmDefaultNode() {
        return ("XftCellValidationSettings");
    }
}
