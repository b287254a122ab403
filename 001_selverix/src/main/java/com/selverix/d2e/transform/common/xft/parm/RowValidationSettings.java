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
 * Parm handler holding a keyed array of validation settings.
 */
public abstract class RowValidationSettings extends ParmHandler {

    /**
     * The 2 and the qt class name describe the ValidationSettings array property to the parm
     * framework.
     */
    static final PropertyInfo validationSettingsInfo =
        PropertyInfo.newObject("ValidationSettings",2, "com.selverix.d2e.transform.common.xft.parm.qt" , "");

    private static final DebugContext initContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.init");

    private static final DebugContext setParmByNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.setParmByName");

    private static final DebugContext writeXmlContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.writeXml");

    private static final DebugContext toStringContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.toString");

    private static final DebugContext cloneContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.clone");

    private static final DebugContext sizeContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.getValidationSettingsSize");

    private static final DebugContext keysContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.getValidationSettingsKeys");

    private static final DebugContext getContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.getValidationSettings");

    private static final DebugContext putContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.putValidationSettings");

    private static final DebugContext removeContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.removeValidationSettings");

    private static final DebugContext clearContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftRowValidationSettingsParmHandler.clearValidationSettings");

    private static final WritingTips writingTips =
        WritingTips.ATTS_ON_MANY_LINES;

    protected HashArray validationSettings       = new HashArray();
    public static final XftRowValidationSettingsParmInfo parmInfo = new XftRowValidationSettingsParmInfo();

    /**
     * The constructor calls init, so subclass overrides of init run before subclass fields are
     * initialised.
     */
    public RowValidationSettings() {
        super();
        init();
    }

    public void init() {
        initContext.entry();
        super.init();
        // Reinitialising empties the settings array as well as the inherited state.
        validationSettings.clear();
        initContext.exit();
    }

    public void setParmByName(String parmName, String value) throws ParmException {

        setParmByNameContext.entry();

        if (setParmByNameContext.isEnabled(5))
            setParmByNameContext.log(5, "name=" + parmName + " : value=" + value);

        super.setParmByName(parmName, value);

        setParmByNameContext.exit();
    }

    public void toWriter(IParmObjectWriter writer,
        boolean writeClassName,
        String node)
    throws IOException {

        String parmName;

        // A null or empty node falls back to the default node name "XftRowValidationSettings".
        if (node == null || node.length() == 0)
            parmName = getParmDefaultNode();
        else
            parmName = node;

        // Writing tips are set before the element starts so attributes go on separate lines.
        writer.setWritingTips(writingTips);

        if (writeClassName)
            writer.startElement(parmName, getClass().getName());
        else
            writer.startElement(parmName);

        // Primitives are written before child objects so attributes precede nested elements.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(parmName);
    }

    /**
     * Write the attributes that are not objects for the current parmHandler.
     */
    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException {

        writer.wantsDefaults();
        super.writePrimatives(writer);

    }

    /**
     * Write the child nodes under the current node.
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException {

        qt value;

        writer.wantsDefaultObjects();

        // Entries are written in array order; the announced count comes from size(), which must
        // match the number iterated.
        Iterator keys = validationSettings.iterator();
        writer.beginArray(this.size()); 
        while (keys.hasNext() ) {
            value = (qt) keys.next();
            writeObject(writer,value, false, "validationSettings");
            // Writing a child may change the writer's tips, so they are restored after each entry.
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        super.writeObjects(writer);
    }

    public boolean isDefault() {
        // Any entry at all makes the object non-default, whatever the inherited fields hold.
        if (this.size() > 0)
            return false;
        return super.isDefault();
    }

    public boolean equals(Object obj) {
        RowValidationSettings o;

        if (obj == null)
            return false;
        if( !(obj instanceof RowValidationSettings) ) {
            return false;
        }

        o = (RowValidationSettings) obj;

        // Settings compare by the HashArray's own equals before the inherited fields are checked.
        if( !validationSettings.equals(o.validationSettings) ) return false;

        return super.equals(obj);
    }

    /**
     * Returns a string representation of this object. Each newline of the
     * string representation will be indented by the number of spaces specified by <code>startAt</code>.
     * This is useful when many objects are contained within a hierarchy.
     *
     * @param startAt the number of spaces to indent.
     * @return the string representation.
     */
    public String toReportString(int startAt) {
        return this.toReportString(startAt, new StringBuffer()).toString();
    }

    /**
     * Fills the passed-in StringBuffer with a string representation of this object. Each newline of the
     * string representation will be indented by the number of spaces specified by <code>startAt</code>.
     * This is useful when many objects are contained within a hierarchy.
     *
     * @param startAt the number of spaces to indent.
     * @param buf the buffer that is filled-in.
     * @return the <code>buf</code> that was passed-in.
     */
    public StringBuffer toReportString(int startAt, StringBuffer buf) {
        toStringContext.entry();

        int sz = this.size();
        if (sz != 0) {
            Object key;
            qt currentValue;
            // Each entry prints as "ValidationSettings[key]..." followed by its qt indented four
            // more spaces; e.g. startAt 2 indents the child at 6.
            for( int ndx = 0; ndx < this.size(); ndx++) {
                if(ndx != 0) buf.append(LINE_SEPARATOR);
                fillWithIndentation(buf, startAt);
                buf.append("ValidationSettings[");
                key = validationSettings.getKeyFor(ndx);
                buf.append(key); buf.append("]...");
                buf.append(LINE_SEPARATOR); currentValue = getAt(ndx);
                currentValue.toReportString(startAt + 4, buf);
            }
        } else {
            // An empty array still prints one line so the report shows zero items.
            fillWithIndentation(buf, startAt);
            buf.append("ValidationSettings... 0 items.");
        }

        // Inherited fields are appended after this class's entries.
        super.toReportString(startAt, buf);
        toStringContext.exit();
        return buf;
    }

    /**
     * Return a copy of this class instance by explicitly cloning items
     * of any type other then primitive.
     */
    public Object clone() throws CloneNotSupportedException {
        cloneContext.entry();

        RowValidationSettings clone = (RowValidationSettings) super.clone();

        // A fresh HashArray with cloned qt entries keeps the clone from sharing entries with the
        // original.
        clone.validationSettings = new HashArray();
        // Copying walks keys rather than indexes, so order in the clone follows the key
        // enumeration.
        java.util.Enumeration keys = validationSettings.keys();
        while( keys.hasMoreElements() ) {
            String key = (String) keys.nextElement();
            clone.validationSettings.put(key, ((qt) validationSettings.get(key)).clone());
        }

        cloneContext.exit();
        return clone;
    }

    /**
     * Gets the number of validationSettings which are in this array. If there are
     * no elements in this array, then it returns 0.
     * @return the number of validationSettings.
     */
    public int size() {
        sizeContext.entry();

        int size = validationSettings.size();

        sizeContext.exit(size);
        return size;
    }

    /**
     * Gets an enumeration of the keys in the validationSettings
     * @return an <code>Enumeration</code> of the keys in validationSettings.
     */
    public java.util.Enumeration keys() {
        keysContext.entry();
        keysContext.exit();
        return validationSettings.keys();
    }

    /**
     * Gets an iterator over the elements in validationSettings
     * @return an <code>Iterator</code> over validationSettings.
     */
    public java.util.Iterator elements() {
        return validationSettings.elements();
    }

    /**
     * Gets a key at the specified index in validationSettings.
     * @param idx the index of the key to return.
     * @return the <code>Object</code> at the specified <code>idx</code> in the : array.
     */
    public Object getKeyAt(int idx) {
        return validationSettings.getKeyFor(idx);
    }

    /**
     * Gets the index of a key for an item in validationSettings
     * @param key the key for which to get the index.
     * @return the index in the : array at which <code>key</code>, or -1 if the
     *         <code>key</code> is not in the array.
     */
    public int indexOf(final Object key) {
        return validationSettings.getIndexFor(key);
    }

    /**
     * Gets the qt at the specified index in validationSettings.
     * @param idx the index of the parm to return.
     * @return the <code>qt</code> at the specified <code>idx</code> in the : array.
     */
    public qt getAt(int idx) {
        getContext.entry();
        qt returnVal = (qt) validationSettings.get(idx);
        getContext.exit(returnVal);
        return returnVal;
    }

    /**
     * Sets the qt at the specified index in validationSettings.
     * @param parmObj the object to set in the : array.
     * @param idx the index of the parm to set.
     */
    public void putAt(qt parmObj, int idx) throws ParmException {
        putContext.entry();
        // The entry is stored under the object's own key at the given index; the key comes from
        // getPoKey.
        validationSettings.put(parmObj.getPoKey(), parmObj, idx);
        putContext.exit();
    }

    /**
     * Removes the qt at the specified index in validationSettings.
     * @param idx the index of the parm to remove.
     */
    public void removeAt(int idx) {
        removeContext.entry();
        validationSettings.remove(idx);
        removeContext.exit();
    }

    /**
     * Gets the qt identified by the specified key in validationSettings.
     * @param key the key of the parm to return.
     * @return the <code>qt</code> identified by the specified <code>key</code> in the : array.
     */
    public qt get(String key) {
        getContext.entry();
        qt returnVal = (qt) validationSettings.get(key);
        getContext.exit(returnVal);
        return returnVal;
    }

    /**
     * Sets the qt in validationSettings under its own key.
     * @param parmObj the object to set in the : array.
     */
    public void put(qt parmObj) throws ParmException {
        putContext.entry();
        // Entries are keyed by getPoKey, so adding a second qt with the same key goes into the
        // same slot.
        validationSettings.put(parmObj.getPoKey(), parmObj);
        putContext.exit();
    }

    /**
     * Removes the qt identified by the specified key in validationSettings.
     * @param key the key of the parm to remove.
     */
    public void remove(String key) {
        removeContext.entry();
        validationSettings.remove(key);
        removeContext.exit();
    }

    /**
     * Clears all items in the validationSettings array.
     */
    public void clearAll() {
        clearContext.entry();
        validationSettings.clear();
        clearContext.exit();
    }

    /**
     * Gets a value of a property by its name.
     */
    public Object getParmByName(String parmName) {
        Object obj = null;
        // Property names match case-insensitively; unknown names are delegated to the parent.
        if( parmName.equalsIgnoreCase("validationSettings") )
            obj = validationSettings;

        if( obj == null )
            obj = super.getParmByName(parmName);

        return obj;
    }

    /**
     * Returns the ParmInfo which is the meta-data about this particular class.
     */
    public IParmInfo getParmInfo() { return parmInfo; }

    /**
     * Returns the ParmInfo which describes the properties of a particular object property. This allows for
     * information such as whether or not the property is required or read only to be known.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
        PropertyInfo obj = null;
        if( parmName.equalsIgnoreCase("validationSettings") )
            obj = validationSettingsInfo;

        if( obj == null )
            obj = super.getParmInfoByName(parmName);

        return obj;
    }

    /**
     * Return a boolean which indicates whether or not this class follows the standard rules of
     * parm-style coding or whether it does not.
     */
    public boolean isStandardStyle() { return true; }

    /**
     * Returns an uninitialized parm object of the specific type. The parm object will contain no data
     * and may not be in a valid state. It is only useful for setting it within containing parm
     * object as an uninitialized.
     */
    public ParmHandler getParmObjectByName(String parmName) {
        ParmHandler obj = null;

        // Returns an empty qt for the framework to fill before handing it back through
        // applyParmObjectByName.
        if( parmName.equalsIgnoreCase("validationSettings") )
            obj = new qt();

        if( obj == null )
            obj = super.getParmObjectByName(parmName);

        return obj;
    }

    /**
     * applies the supplied parm object as the specified parm object value
     */
    public void applyParmObjectByName(String parmName, ParmHandler value) throws ParmException {
        // Unmarshalled entries are added by key through put, so duplicate keys collapse.
        if( parmName.equalsIgnoreCase("validationSettings") )
            put((qt) value);
        else
            super.applyParmObjectByName(parmName, value);
    }

    /**
    * Returns the default node to use for marshalling out the node, or will be used
    * to marshall in under if no node is specified
    */
    public String getParmDefaultNode() { return "XftRowValidationSettings"; }



}
