package com.selverix.d2e.xdc.component.indexer.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Parameter holder for Xft indexing: an enabled flag and a list of field names.
 */
public abstract class IndexXftParmHandler extends ParmHandler {
    /**
     * <p>
     * If true, Xft field processed events will be sent to the indexer.
     * If false all Xft Events are ignored
     */	
    final static PropertyInfo enabledInfo = PropertyInfo.newBoolean(
        "Enabled",
        0,
        "false",
        "If true, Xft field processed events will be sent to the indexer.  If false all Xft Events are ignored");

    /**
     * <p>
     * A list of field names to include in the index. Specify * to process all fields including all tables.  Fields not named in this list will not be processed.
            Note that the * is only a wildcard for all fields and may not be used for partial field names, i.e. "Account*" will only match "Account*" and not "AccountNumber".
     */	
    final static PropertyInfo fieldNamesInfo = PropertyInfo.newString(
        "FieldNames",
        1,
        "",
        "A list of field names to include in the index. Specify * to process all fields including all tables.  Fields not named in this list will not be processed.\n            Note that the * is only a wildcard for all fields and may not be used for partial field names, i.e. \"Account*\" will only match \"Account*\" and not \"AccountNumber\".",
        StringTypeEnum.ANY);

    /**
     * Do instance init at construction
     */
    public IndexXftParmHandler() {
        // init() is virtual, so a subclass override runs before the subclass's own fields are
        // initialised.
        init();
    }
    /**
     * Use init to reset the subclass to initial values.
     */
    public void init() {
        initDebug.entry();
        super.init();
        // Matches the "false" default declared in enabledInfo; isDisabled and isDefault rely on
        // false being the default.
        enabled = false;
        fieldNames.clear();
        initDebug.exit();
    }

    public void setParmByName(String name, String value) throws ParmException {
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5)) {
            setParmByNameDebug.log(
                5,
                "name=" + name + " : value=" + value);
        }
        // Names are matched without regard to case; unknown names are passed to the parent.
        if (name.equalsIgnoreCase("Enabled")) {
            parseEnabled(value);
        } else if (name.equalsIgnoreCase("FieldNames")) {
            // Each FieldNames value is appended, so repeated settings build up the list rather
            // than replacing it.
            parseFieldNames(value);
        } else {
            super.setParmByName(name, value);
        }
        setParmByNameDebug.exit();
    }
    public void toWriter(
        IParmObjectWriter writer,
        boolean writeClassName,
        String node)
        throws IOException {
        // A null or empty node falls back to "IndexXft".
        if (node == null || node.length() == 0) node = getParmDefaultNode();
        writer.setWritingTips(writingTips);
        if (writeClassName) {
            writer.startElement(node, getClass().getName());
        } else {
            writer.startElement(node);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }
    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // Primative attributes for  IndexXftParmHandler
        if (writer.wantsDefaults() || !isDisabled() ) {
            writer.writePrimativeAsAttribute("enabled", isEnabled()+"");
        }
        super.writePrimatives(writer);
    }
    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // Object values for  IndexXftParmHandler
        writer.wantsDefaultObjects();
        Iterator iter;
        // start array for list of Strings
        iter = fieldNames.iterator();
        // The array is always written, with a count of 0 when the list is empty.
        writer.beginArray(getFieldNamesCount());
        while (iter.hasNext()) {
            writer.writePrimativeAsCData("fieldNames", (String)iter.next());
        }
        writer.endArray();
        // Child objects for  IndexXftParmHandler
        super.writeObjects(writer);
    }
    public boolean isDefault() {
        // Default only when disabled, with no field names, and the parent is default too.
        if (!isDisabled()) return false;
        if (getFieldNamesCount() > 0) return false;
        return super.isDefault();
    }
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof IndexXftParmHandler)) return false;
        IndexXftParmHandler handler = (IndexXftParmHandler) obj;
        // Compares the field name list in order, so the same names in a different order are not
        // equal.
        if (enabled != handler.enabled) return false;
        if (!fieldNames.equals(handler.fieldNames)) return false;
        return super.equals(obj);
    }
    /**
     * Returns a formatted string for this object.
    */
    public String toReportString(int pad) {
        return toReportString(pad, new StringBuffer()).toString();
    }
    /**
     * Builds a formatted string for this object.
     * @return  String result buffer
    */
    public StringBuffer toReportString(int pad, StringBuffer result) {
        toStringDebug.entry();
        // format primative variables.
        fillWithIndentation(result, pad);
        result.append("Enabled = ");
        result.append(isEnabled()).append(LINE_SEPARATOR);

        // format collection FieldNames
        if (getFieldNamesCount() != 0) {
            for (int i = 0; i < getFieldNamesCount(); i++) {
                if (i != 0)
                    result.append(LINE_SEPARATOR);
                fillWithIndentation(result, pad);
                result.append("FieldNames[");
                result.append(i).append("] = ");
                result.append(getFieldName(i));
            }
        } else {
            fillWithIndentation(result, pad);
            result.append("FieldNames... 0 items.");
        }

        super.toReportString(pad, result);
        toStringDebug.exit();
        return result;
    }
    /**
     * Creates and returns a copy of this object.
     * @see java.lang.Object#clone()
     */
    public Object clone() throws CloneNotSupportedException {
        cloneDebug.entry();
        // The list is copied into a new Vector so the clone and the original can be edited
        // independently; the String elements are shared.
        IndexXftParmHandler result = (IndexXftParmHandler)super.clone();
        // initialize all vectors
        result.fieldNames = new Vector();
        for(int i = 0; i < fieldNames.size();i++)
            result.fieldNames.addElement(fieldNames.elementAt(i));
        cloneDebug.exit();
        return result;
    }

    /**
     * If true, Xft field processed events will be sent to the indexer.
     * If false all Xft Events are ignored
     */
    public boolean isEnabled() {
        enabledDebug.entry();
        boolean result = enabled;
        enabledDebug.exit(result);
        return result;
    }
    /**
     * If true, Xft field processed events will be sent to the indexer.
     * If false all Xft Events are ignored
     */
    public void setEnabled(boolean param) throws ParmException {
        setEnabledDebug.entry();
        if (setEnabledDebug.isEnabled(5)) {
            setEnabledDebug.log(
                5,
                "value = " + param);
        }
        enabled = param;
        setEnabledDebug.exit();
    }
    /**
     * Parses a string and sets the attribute "Enabled" with that value.
     * If the string has text that is not valid for the attribute type,
     * a ParmException is thrown.
     */
    private void parseEnabled(String value) throws ParmException {
        parseEnabledDebug.entry();
        try {
            // A value the parser rejects becomes a ParmException naming Enabled and the bad text.
            setEnabled( BooleanParser.parseBoolean(value));
        } catch(NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(
                ParmMessageID.INVALID_BOOLEAN,"Enabled",value));
        }
        parseEnabledDebug.exit();
    }
    /**
     * Tests if "Enabled" is set to its default value.
     */
    private boolean isDisabled() {
        return ! enabled;
    }
    public int getFieldNamesCount() {
        fieldNamesCountDebug.entry();
        int result = fieldNames.size();
        fieldNamesCountDebug.exit(result);
        return result;
    }    
    public String getFieldName(int i) {
        fieldNameDebug.entry();
        String result = (String)fieldNames.elementAt(i);
        fieldNameDebug.exit(result);
        return result;
    }
    public void addFieldName(String name) throws ParmException {
        addFieldNameDebug.entry();
        fieldNames.addElement(name);
        addFieldNameDebug.exit();
    }
    public void modifyFieldName(int i, String name) throws ParmException {
        // Uses the add debug context for tracing.
        addFieldNameDebug.entry();
        fieldNames.set(i, name);
        addFieldNameDebug.exit();
    }
    public void removeFieldName(int i) {
        removeFieldNameDebug.entry();
        fieldNames.removeElementAt(i);
        removeFieldNameDebug.exit();
    }
    public void removeAllFieldNames() {
        removeAllFieldNamesDebug.entry();
        fieldNames.removeAllElements();
        removeAllFieldNamesDebug.exit();
    }
    /**
     * Parses a string and adds the attribute "FieldNames".
     */
    private void parseFieldNames(String value) throws ParmException {
        parseFieldNamesDebug.entry();
        addFieldName(value);
        parseFieldNamesDebug.exit();
    }
    /**
     * Falls back to the parent handler if the property is not known here.
     */
    public Object getParmByName(String parmName) {
        Object results = null;
        if (parmName.equalsIgnoreCase("enabled")) {
            // Returned as a string, "true" or "false", not as a Boolean.
            results = enabled+"";
        } else if (parmName.equalsIgnoreCase("fieldNames")) {
            // Returns the live list, so changes by the caller alter this handler.
            results = fieldNames;
        } 
        // A name not known here, or a known one whose value is null, goes to the parent.
        if (results == null) {
            results = super.getParmByName(parmName);
        }
        return results;
    }

    /**
     * Returns the ParmInfo for this object.
     */
    public  IParmInfo getParmInfo() {
        return parmInfo;
    }
    /**
     * Gets meta data for a property of this object.
     */
    public PropertyInfo getParmInfoByName(String parmName) {
        PropertyInfo results = null;
        if (parmName.equalsIgnoreCase("enabled")) {
            results = enabledInfo;
        } else if (parmName.equalsIgnoreCase("fieldNames")) {
            results = fieldNamesInfo;
        } 
        if (results == null) {
            results = super.getParmInfoByName(parmName);
        }
        return results;
    }
    /**
     * Returns true if objects in this handler are in the standard style.
     */
    public boolean isStandardStyle() {
        return true;
    }
    public ParmHandler getParmObjectByName(String parmName) {
        ParmHandler results = null;
        // This class defines no child objects, so every lookup goes to the parent.
        if (results == null) {
            results = super.getParmObjectByName(parmName);
        }
        return results;
    }
    public void applyParmObjectByName(String parmName, ParmHandler newObject) throws ParmException {
        super.applyParmObjectByName(parmName, newObject);
    }

    public String getParmDefaultNode() {
        return "IndexXft";
    } 
    protected boolean enabled;
    protected Vector fieldNames = new Vector();
    
    private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.clone");
    private static final DebugContext enabledDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.getEnabled");
    private static final DebugContext setEnabledDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.setEnabled");
    private static final DebugContext parseEnabledDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.parseEnabled");
    private static final DebugContext fieldNamesCountDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.getFieldNamesCount");
    private static final DebugContext fieldNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.getFieldNames");
    private static final DebugContext addFieldNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.addFieldNames");
    private static final DebugContext modifyFieldNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.modifyFieldNames");
    private static final DebugContext removeFieldNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.removeFieldNames");
    private static final DebugContext removeAllFieldNamesDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.removeAllFieldNames");
    private static final DebugContext parseFieldNamesDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexXftParmHandler.parseFieldNames");
    final private static WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    /**
     * Reference to meta data instance
     */
    public static final IndexXftParmInfo parmInfo = new IndexXftParmInfo();
}
