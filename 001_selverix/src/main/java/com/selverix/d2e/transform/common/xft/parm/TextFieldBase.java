/*
 * Holds the settings of one XFT text field and moves them in and out of the parm framework. The
 * settings are a name, a field object, a validation class name, a keyed list of validation
 * settings, a threshold name and a field identifier. setParmByName and applyParmObjectByName take
 * values in by case-insensitive property name, while getParmByName, getParmInfoByName and
 * getParmObjectByName hand them out; each falls back to ParmHandler for names it does not handle.
 * toWriter emits one XML element: writePrimatives writes the string attributes, then writeObjects
 * writes the child objects, and values still at their defaults are skipped unless the writer asks
 * for them. The name also serves as the object's key, and each validation setting is stored under
 * its own key.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.HashArray;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Base parm handler for XFT text fields.
 */
public abstract class TextFieldBase extends ParmHandler
{
    /**
     * Property descriptors handed out by getParmInfoByName, one for each property name it
     * recognises; ValidationSettings is the only one built with 2 instead of 0.
     */
    static final PropertyInfo nameInfo
            = PropertyInfo.newString("Name", 0,
            "",
            "",
            StringTypeEnum.ANY);
    static final PropertyInfo fieldInfo
            = PropertyInfo.newObject("Field", 0,
            "com.selverix.d2e.transform.common.xft.parm.RotationParmHandler",
            "");
    static final PropertyInfo validationClassInfo
            = PropertyInfo.newString("ValidationClass", 0,
            "",
            "",
            TemplateEnum.IXFTVALIDATEFIELD);
    static final PropertyInfo validationSettingsInfo
            = PropertyInfo.newObject("ValidationSettings", 2,
            "com.selverix.d2e.transform.common.xft.parm.qt",
            "");
    static final PropertyInfo thresholdNameInfo
            = PropertyInfo.newString("ThresholdName", 0,
            "",
            "",
            StringTypeEnum.ANY);
    static final PropertyInfo fieldIdentifierInfo
            = PropertyInfo.newObject("FieldIdentifier", 0,
            "com.selverix.d2e.transform.common.xft.parm.XftIdentifierList",
            "");

    /**
     * Most methods fetch their own context from this list and wrap their work in entry and exit
     * calls.
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.clone");
    private static final DebugContext getNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getName");
    private static final DebugContext setNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setName");
    private static final DebugContext parseNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.parseName");
    private static final DebugContext getKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getKey");
    private static final DebugContext setKeyDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setKey");
    private static final DebugContext getFieldDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getField");
    private static final DebugContext setFieldDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setField");
    private static final DebugContext getValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getValidationClass");
    private static final DebugContext setValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setValidationClass");
    private static final DebugContext parseValidationClassDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.parseValidationClass");

    private static final DebugContext getValidationSettingsSizeDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getValidationSettingsSize");
    private static final DebugContext getValidationSettingsKeysDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getValidationSettingsKeys");
    private static final DebugContext getValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getValidationSettings");
    private static final DebugContext putValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.putValidationSettings");
    private static final DebugContext removeValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.removeValidationSettings");
    private static final DebugContext clearValidationSettingsDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.clearValidationSettings");

    private static final DebugContext getThresholdNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getThresholdName");
    private static final DebugContext setThresholdNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setThresholdName");
    private static final DebugContext parseThresholdNameDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.parseThresholdName");
    private static final DebugContext getFieldIdentifierDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.getFieldIdentifier");
    private static final DebugContext setFieldIdentifierDebug = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftTextFieldParmHandler.setFieldIdentifier");

    /**
     * writeObjects sets these tips again after each child is written, so the rest of this element
     * goes out with them whatever the child set on the shared writer.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;








    //----------------------------------------------------------------------
    //                            MEMBERS
    //----------------------------------------------------------------------
    /**
     * Name
     */
    protected String name;

    /**
     * Field
     */
    protected RotationParmHandler field;

    /**
     * ValidationClass
     */
    protected String validationClass;

    /**
     * ValidationSettings
     */
    protected HashArray  validationSettings;

    /**
     * ThresholdName
     */
    protected String thresholdName;

    /**
     * FieldIdentifier
     */
    protected XftIdentifierList fieldIdentifier;

    /**
     * Parm info describing this handler's properties.
     */
    public static final TextFieldParmInfo PARM_INFO = new TextFieldParmInfo();


    //----------------------------------------------------------------------
    //                             METHODS
    //----------------------------------------------------------------------
    public TextFieldBase() {
        // The children and the settings table are created before init runs, because init clears
        // validationSettings without a null check and resets field and fieldIdentifier only when
        // they are non-null.
        field = new RotationParmHandler();
        validationSettings = new HashArray();
        fieldIdentifier    = new XftIdentifierList();
        init();
    }

    //----------------------------------------------------------------------
    /**
     * Initialize state information.
     */
    public void init() {
        DebugContext dbg = initDebug;
        dbg.entry();
        // ParmHandler state is reset first; the strings then become "" rather than null, and the
        // IsEmpty checks, equals and writePrimatives all call equals on them.
        super.init();
        name = "";
        // Existing children are reset in place rather than replaced, so after setField(null) a
        // later init leaves field null.
        if ( field != null ) {
            ((XftFieldProperties)field).init();}
        validationClass = "";
        validationSettings.clear();
        thresholdName = "";
        if ( fieldIdentifier != null ) {
            ((IdentificationProcessParmHandler)fieldIdentifier).init(); }
        dbg.exit();
    }


    //----------------------------------------------------------------------
    /**
     * Set a value for a simple attribute by name.
     */
    public void setParmByName(String name, String value)
            throws ParmException {
        DebugContext dbg = setParmByNameDebug;
        dbg.entry();
        if (dbg.isEnabled(5)) {
            dbg.log(5,
                    new StringBuffer().append("name=").append(name).
                    append(" : value=").append(value).toString());
        }
        // Only the three string properties are handled here; Field, ValidationSettings and
        // FieldIdentifier are objects and come in through applyParmObjectByName, and any other
        // name goes to ParmHandler.
        if ( name.equalsIgnoreCase("Name") ) {
            setNameParm(value); }
        else if ( name.equalsIgnoreCase("ValidationClass") ) {
            setValidationClassParm(value); }
        else if ( name.equalsIgnoreCase("ThresholdName") ) {
            setThresholdNameParm(value); }
        else
            super.setParmByName(name, value);
        dbg.exit();
    }


    //----------------------------------------------------------------------
    /**
     * Write the object with an XML Wrapper which contains the object's name.
     */
    public void toWriter(IParmObjectWriter out,
                         boolean withClassName, String nodeName)
            throws IOException {
        String xmlWrapper;
        // If nodeName is null or "", the element takes its name from getParmDefaultNode, which is
        // "XftTextField".
        if (nodeName == null || nodeName.length() == 0)
            xmlWrapper = getParmDefaultNode();
        else
            xmlWrapper = nodeName;
        out.setWritingTips(writingTips);
        // withClassName adds this object's runtime class name to the start element; children are
        // always written with false.
        if (withClassName)
            out.startElement(xmlWrapper, this.getClass().getName());
        else
            out.startElement(xmlWrapper);
        // Attributes are written first, then child objects, and the element is closed last under
        // the same wrapper name it was opened with.
        writePrimatives(out);
        writeObjects(out);
        out.endElement(xmlWrapper);
    }


    //----------------------------------------------------------------------
    protected void writePrimatives(IParmObjectWriter out) throws IOException
    {
        // If the writer wants defaults, every attribute is written; otherwise an attribute is
        // written only when its string is not "". The attribute names are lower camel case, and
        // setParmByName compares case-insensitively, so "validationClass" read back still matches
        // "ValidationClass".
        boolean wDefs = out.wantsDefaults();

        if ( (wDefs==true) || !nameIsEmpty() ) {
            out.writePrimativeAsAttribute("name", getName()); }
        if ( (wDefs==true) || !validationClassIsEmpty() ) {
            out.writePrimativeAsAttribute("validationClass", getValidationClass()); }
        if ( (wDefs==true) || !thresholdNameIsEmpty() ) {
            out.writePrimativeAsAttribute("thresholdName", getThresholdName()); }
        // This class's attributes come before those written by ParmHandler.
        super.writePrimatives(out);
    }


    //----------------------------------------------------------------------
    protected void writeObjects(IParmObjectWriter out) throws IOException
    {
        // Child objects use wantsDefaultObjects, a separate switch from the one for attributes; a
        // null child is never written.
        boolean wDefs = out.wantsDefaultObjects();
        Iterator ite;

        if ( field!=null ) {
            if ( (wDefs==true) || !((XftFieldProperties)getField()).isDefault() ) {
                writeObject(out, getField(), false, "field");
                out.setWritingTips(writingTips); }}
        // The array is opened and closed even when it is empty, and each entry is written under
        // the node name "validationSettings" in the HashArray's iteration order.
        ite = validationSettings.iterator();
        out.beginArray(getValidationSettingsSize());
        while ( ite.hasNext() ) {
            writeObject(out, (qt)ite.next(), false,
                        "validationSettings");
            out.setWritingTips(writingTips); }
        out.endArray();
        if ( fieldIdentifier!=null ) {
            if ( (wDefs==true) || !((IdentificationProcessParmHandler)getFieldIdentifier()).isDefault() ) {
                writeObject(out, getFieldIdentifier(), false, "fieldIdentifier");
                out.setWritingTips(writingTips); }}
        // Finally let the superclass write Objects
        super.writeObjects(out);
    }


    //----------------------------------------------------------------------
    public boolean isDefault()
    {
        // Returns true only if every string is "", each non-null child reports default, no
        // validation settings are held and ParmHandler also reports default; a null child does not
        // count against being default.
        if ( !nameIsEmpty() ) {
            return false; }
        if ( !validationClassIsEmpty() ) {
            return false; }
        if ( !thresholdNameIsEmpty() ) {
            return false; }
        if ( field!=null ) {
            if ( !((XftFieldProperties)getField()).isDefault() ) {
                return false; }}
        if ( getValidationSettingsSize()>0 ) {
            return false; }
        if ( fieldIdentifier!=null ) {
            if ( !((IdentificationProcessParmHandler)getFieldIdentifier()).isDefault() ) {
                return false; }}
        return super.isDefault();
    }


    //----------------------------------------------------------------------
    public boolean equals(Object obj)
    {
        // The strings are compared directly, so a null name on this object throws
        // NullPointerException instead of returning false; a null child equals only a null one.
        TextFieldBase lobj;

        if ( obj==null ) {
            return false; }
        if ( !(obj instanceof TextFieldBase) ) {
            return false; }
        lobj = (TextFieldBase)obj;
        if ( !name.equals(lobj.name) ) {
            return false; }
        if ( field == null ? lobj.field != null : !((XftFieldProperties)field).equals(lobj.field) ) {
            return false; }
        if ( !validationClass.equals(lobj.validationClass) ) {
            return false; }
        // The settings tables are compared with HashArray.equals, and ParmHandler.equals is
        // consulted only after every field here matches.
        if ( !validationSettings.equals(lobj.validationSettings) ) {
            return false; }
        if ( !thresholdName.equals(lobj.thresholdName) ) {
            return false; }
        if ( fieldIdentifier == null ? lobj.fieldIdentifier != null : !((IdentificationProcessParmHandler)fieldIdentifier).equals(lobj.fieldIdentifier) ) {
            return false; }
        return super.equals(obj);
    }


    //----------------------------------------------------------------------
    public String toReportString(int indentSpaces)
    {
        // Builds a fresh buffer and hands it to the two-argument form.
        return toReportString(indentSpaces, new StringBuffer()).toString();
    }


    //----------------------------------------------------------------------
    public StringBuffer toReportString(int indentSpaces, StringBuffer sb)
    {
        DebugContext dbg = toStringDebug;
        dbg.entry();

        // Children are reported four deeper than this object, e.g. at indentSpaces 2 the field's
        // own report is made at indent 6.
        fillWithIndentation(sb, indentSpaces);
        sb.append("Name = ").append(getName()).append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentSpaces);
        if ( field!=null ) {
            sb.append("Field...").append(LINE_SEPARATOR);
            ((XftFieldProperties)getField()).toReportString(indentSpaces+4, sb); }
        else {
            sb.append("Field = ").append("null"); }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentSpaces);
        sb.append("ValidationClass = ").append(getValidationClass()).append(LINE_SEPARATOR);

        // Each setting gets a header with its key, such as "ValidationSettings[k]...", followed by
        // the entry's own report; with no settings, a single "ValidationSettings... 0 items." line
        // is written instead.
        if(getValidationSettingsSize() != 0)
        {
            for(int i=0; i< getValidationSettingsSize(); i++)
            {
                // A separator goes between entries but not before the first one.
                if(i!=0)
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation(sb, indentSpaces);
                sb.append("ValidationSettings").append("[").append(validationSettings.getKeyFor(i)).append("]...").append(LINE_SEPARATOR);
                ((NameValueAccessor)getValidationSettings(i)).toReportString(indentSpaces+4, sb);
            }
        }
        else
        {
            fillWithIndentation(sb, indentSpaces);
            sb.append("ValidationSettings").append("... ").append(0).append(" items.");
        }

        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentSpaces);
        sb.append("ThresholdName = ").append(getThresholdName()).append(LINE_SEPARATOR);
        fillWithIndentation(sb, indentSpaces);
        if ( fieldIdentifier!=null ) {
            sb.append("FieldIdentifier...").append(LINE_SEPARATOR);
            ((IdentificationProcessParmHandler)getFieldIdentifier()).toReportString(indentSpaces+4, sb); }
        else {
            sb.append("FieldIdentifier = ").append("null"); }

        // Finally let the superclass write
        super.toReportString(indentSpaces, sb);
        // ParmHandler appends its own report to the same buffer before the buffer is returned.
        dbg.exit();
        return sb;

    }


    //----------------------------------------------------------------------
    /**
     * Copy this into another new object.
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dbg = cloneDebug;
        dbg.entry();
        String key;
        // Whatever super.clone copies, the field, the settings table and the identifier are then
        // replaced with new copies so the clone shares none of them with this object; the strings
        // can stay shared because Java strings are immutable.
        TextFieldBase no = (TextFieldBase)super.clone();
        if ( field!=null ) {
            no.field = (RotationParmHandler)((XftFieldProperties)field).clone(); }
        // The new table is filled by walking keys(), cloning each value and putting it back under
        // the same key.
        no.validationSettings = new HashArray();
        Enumeration keys = validationSettings.keys();
        while (keys.hasMoreElements()) {
            key= (String) keys.nextElement();
            no.validationSettings.put(key,((qt) validationSettings.get(key)).clone());
        }
        if ( fieldIdentifier!=null ) {
            no.fieldIdentifier = (XftIdentifierList)((IdentificationProcessParmHandler)fieldIdentifier).clone(); }
        dbg.exit();
        return no;
    }


    //----------------------------------------------------------------------
    public String getName()
    {
        // The local copy exists so the value can be passed to dbg.exit before it is returned; the
        // other getters follow the same pattern.
        DebugContext dbg = getNameDebug;  dbg.entry();
        String name = this.name;
        dbg.exit(name);
        return name;
    }

    public void setName(String name)
            throws ParmException
    {
        DebugContext dbg = setNameDebug;  dbg.entry();
        if (dbg.isEnabled(5))
            dbg.log(5, "value = " + name);
        // Any value, including null, is stored as given; nameIsEmpty and writePrimatives call
        // equals on it, so a null name makes them throw NullPointerException.
        this.name = name;
        dbg.exit();
    }

    private void setNameParm(String name)
            throws ParmException
    {
        // setParmByName("Name", ...) reaches setName through here, and this adds only its own
        // debug context.
        DebugContext dbg = parseNameDebug;  dbg.entry();
        setName(name);
        dbg.exit();
    }

    private boolean nameIsEmpty()
    {
        return name.equals("");
    }


    //----------------------------------------------------------------------
    public String getKey()
    {
        // The key is the name: getKey and getPoKey read it, and setKey and setKeyValue write it
        // through setName, so renaming a field also changes its key.
        return getPoKey();
    }

    public void setKey(String key)
            throws ParmException
    {
        setKeyValue(key);
    }

    public String getPoKey()
    {
        DebugContext dbg = getKeyDebug;  dbg.entry();
        String key = getName();
        dbg.exit(key);
        return key;
    }

    public void setKeyValue(String key)
            throws ParmException
    {
        DebugContext dbg = setKeyDebug;  dbg.entry();
        setName(key);
        dbg.exit(key);
    }


    //----------------------------------------------------------------------
    public RotationParmHandler getField()
    {
        DebugContext dbg = getFieldDebug;  dbg.entry();
        RotationParmHandler field = this.field;
        dbg.exit(field);
        return field;
    }

    public void setField(RotationParmHandler field)
    {
        DebugContext dbg = setFieldDebug;  dbg.entry();
        // The child is stored as given, with no copy; a null value makes init, writeObjects,
        // isDefault and the report skip it.
        this.field = field;
        dbg.exit(field);
    }


    //----------------------------------------------------------------------
    public String getValidationClass()
    {
        DebugContext dbg = getValidationClassDebug;  dbg.entry();
        String validationClass = this.validationClass;
        dbg.exit(validationClass);
        return validationClass;
    }

    public void setValidationClass(String validationClass)
            throws ParmException
    {
        DebugContext dbg = setValidationClassDebug;  dbg.entry();
        if (dbg.isEnabled(5))
            dbg.log(5, "value = " + validationClass);
        // Stored without any check; a null value makes validationClassIsEmpty throw
        // NullPointerException.
        this.validationClass = validationClass;
        dbg.exit();
    }

    private void setValidationClassParm(String validationClass)
            throws ParmException
    {
        DebugContext dbg = parseValidationClassDebug;  dbg.entry();
        setValidationClass(validationClass);
        dbg.exit();
    }

    private boolean validationClassIsEmpty()
    {
        return validationClass.equals("");
    }


    //----------------------------------------------------------------------
    public int getValidationSettingsSize()
    {
        DebugContext dbg = getValidationSettingsSizeDebug;  dbg.entry();
        // writeObjects passes this count to beginArray, and isDefault treats any count above zero
        // as non-default.
        int size = validationSettings.size();
        dbg.exit(size);
        return size;
    }


    //----------------------------------------------------------------------
    public Enumeration getValidationSettingsKeys()
    {
        DebugContext dbg = getValidationSettingsKeysDebug;  dbg.entry();
        dbg.exit();
        return validationSettings.keys();
    }

    public Iterator getValidationSettingsElements()
    {
        return validationSettings.elements();
    }

    /**
     * These two translate between the position used by the int overloads and the key used by the
     * String overloads.
     */
    public Object getValidationSettingsKey(int ti)
    {
        return validationSettings.getKeyFor(ti);
    }

    public int getValidationSettingsIndex(Object key)
    {
        return validationSettings.getIndexFor(key);
    }


    //----------------------------------------------------------------------
    public qt getValidationSettings(int ti)
    {
        DebugContext dbg = getValidationSettingsDebug;  dbg.entry();
        qt validationSettings = (qt)this.validationSettings.get(ti);
        dbg.exit(validationSettings);
        return validationSettings;
    }


    //----------------------------------------------------------------------
    public void putValidationSettingsAt(qt validationSettings, int ti)
            throws ParmException
    {
        DebugContext dbg = putValidationSettingsDebug;  dbg.entry();
        // The entry goes in at position ti under the key the entry itself reports through
        // getPoKey.
        this.validationSettings.put(((NameValueAccessor)validationSettings).getPoKey(), validationSettings, ti);
        dbg.exit();
    }


    //----------------------------------------------------------------------
    public void removeValidationSettingsAt(int ti)
    {
        DebugContext dbg = removeValidationSettingsDebug;  dbg.entry();
        validationSettings.remove(ti);
        dbg.exit();
    }


    //----------------------------------------------------------------------
    public qt getValidationSettings(String name)
    {
        DebugContext dbg = getValidationSettingsDebug;  dbg.entry();
        qt validationSettings = (qt)this.validationSettings.get(name);
        dbg.exit(validationSettings);
        return validationSettings;
    }


    //----------------------------------------------------------------------
    public void putValidationSettings(qt validationSettings)
            throws ParmException
    {
        DebugContext dbg = putValidationSettingsDebug;  dbg.entry();
        // Each entry is keyed by its own getPoKey; applyParmObjectByName adds parsed settings
        // through this method, so every entry read in is keyed this way.
        this.validationSettings.put(((NameValueAccessor)validationSettings).getPoKey(), validationSettings);
        dbg.exit();
    }


    //----------------------------------------------------------------------
    public void removeValidationSettings(String name)
    {
        DebugContext dbg = removeValidationSettingsDebug;  dbg.entry();
        validationSettings.remove(name);
        dbg.exit();
    }


    //----------------------------------------------------------------------
    public void clearValidationSettings()
    {
        DebugContext dbg = clearValidationSettingsDebug;  dbg.entry();
        this.validationSettings.clear();
        dbg.exit();
    }


    //----------------------------------------------------------------------
    public String getThresholdName()
    {
        DebugContext dbg = getThresholdNameDebug;  dbg.entry();
        String thresholdName = this.thresholdName;
        dbg.exit(thresholdName);
        return thresholdName;
    }

    public void setThresholdName(String thresholdName)
            throws ParmException
    {
        DebugContext dbg = setThresholdNameDebug;  dbg.entry();
        if (dbg.isEnabled(5))
            dbg.log(5, "value = " + thresholdName);
        // Stored without any check; a null value makes thresholdNameIsEmpty throw
        // NullPointerException.
        this.thresholdName = thresholdName;
        dbg.exit();
    }

    private void setThresholdNameParm(String thresholdName)
            throws ParmException
    {
        DebugContext dbg = parseThresholdNameDebug;  dbg.entry();
        setThresholdName(thresholdName);
        dbg.exit();
    }

    private boolean thresholdNameIsEmpty()
    {
        return thresholdName.equals("");
    }


    //----------------------------------------------------------------------
    public XftIdentifierList getFieldIdentifier()
    {
        DebugContext dbg = getFieldIdentifierDebug;  dbg.entry();
        XftIdentifierList fieldIdentifier = this.fieldIdentifier;
        dbg.exit(fieldIdentifier);
        return fieldIdentifier;
    }

    public void setFieldIdentifier(XftIdentifierList fieldIdentifier)
    {
        DebugContext dbg = setFieldIdentifierDebug;  dbg.entry();
        // The identifier is stored as given, with no copy, so the caller and this object share it.
        this.fieldIdentifier = fieldIdentifier;
        dbg.exit(fieldIdentifier);
    }

    /**
     * Return an attribute or object value by name.
     */
    public Object getParmByName(String name)
    {
        // A property whose value is null here, such as a null child, falls through to
        // ParmHandler.getParmByName in the same way as an unknown name.
        Object value = null;
        if ( name.equalsIgnoreCase("name") ) {
            value = this.name; }
        else if ( name.equalsIgnoreCase("field") ) {
            value = this.field; }
        else if ( name.equalsIgnoreCase("validationClass") ) {
            value = this.validationClass; }
        else if ( name.equalsIgnoreCase("validationSettings") ) {
            value = this.validationSettings; }
        else if ( name.equalsIgnoreCase("thresholdName") ) {
            value = this.thresholdName; }
        else if ( name.equalsIgnoreCase("fieldIdentifier") ) {
            value = this.fieldIdentifier; }
        if ( value==null ) {
            value = super.getParmByName(name); }
        return value;
    }
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }


    //----------------------------------------------------------------------
    /**
     * Return accessor PropertyInfo by Name
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        // Unknown names fall through to ParmHandler.getParmInfoByName, which decides what an
        // unmatched name returns.
        PropertyInfo pi = null;

        if ( name.equalsIgnoreCase("name") ) {
            pi = nameInfo; }
        else if ( name.equalsIgnoreCase("field") ) {
            pi = fieldInfo; }
        else if ( name.equalsIgnoreCase("validationClass") ) {
            pi = validationClassInfo; }
        else if ( name.equalsIgnoreCase("validationSettings") ) {
            pi = validationSettingsInfo; }
        else if ( name.equalsIgnoreCase("thresholdName") ) {
            pi = thresholdNameInfo; }
        else if ( name.equalsIgnoreCase("fieldIdentifier") ) {
            pi = fieldIdentifierInfo; }
        if ( pi==null ) {
            pi = super.getParmInfoByName(name); }
        return pi;
    }
    public boolean isStandardStyle()
    {
        return true;
    }


    //----------------------------------------------------------------------
    public ParmHandler getParmObjectByName(String name)
    {
        // For field and fieldIdentifier the existing child is returned, while validationSettings
        // gets a new empty qt on every call, because that property holds many entries, each added
        // afterwards through applyParmObjectByName. A null child falls through to ParmHandler.
        ParmHandler value = null;
        if ( name.equalsIgnoreCase("field") ) {
            value = field; }
        else if ( name.equalsIgnoreCase("validationSettings") ) {
            value = new qt(); }
        else if ( name.equalsIgnoreCase("fieldIdentifier") ) {
            value = fieldIdentifier; }
        if ( value==null ) {
            value = super.getParmObjectByName(name); }
        return value;
    }

    //----------------------------------------------------------------------
    /**
     * Associate the named parm object with this parm object.
     */
    public void applyParmObjectByName(String name, ParmHandler value)
            throws ParmException
    {
        // field and fieldIdentifier replace the current child, while validationSettings adds one
        // entry under its own key and leaves the rest of the table in place; each cast throws
        // ClassCastException for a value of another type.
        if ( name.equalsIgnoreCase("field") ) {
            setField((RotationParmHandler)value); }
        else if ( name.equalsIgnoreCase("validationSettings") ) {
            putValidationSettings((qt)value); }
        else if ( name.equalsIgnoreCase("fieldIdentifier") ) {
            setFieldIdentifier((XftIdentifierList)value); }
        else {
            super.applyParmObjectByName(name, value); }
    }

    public String getParmDefaultNode()
    {
        // toWriter also uses this as the element name when no node name is passed.
        return "XftTextField";
    }



}
