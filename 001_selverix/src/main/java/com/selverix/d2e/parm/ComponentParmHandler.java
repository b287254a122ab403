/*
 * Holds the thirteen properties that describe a component: twelve strings and one int flag word,
 * each with a fixed default. Text values come in through setParmByName, which matches the property
 * name ignoring case. It calls a private parse method, which calls the public setter; names it
 * does not match go to ParmHandler. Values are read back through getParmByName, and their metadata
 * through getParmInfoByName. toWriter writes one element whose attributes come from
 * writePrimatives, which leaves out values still at their default unless the writer asks for
 * defaults. Each name-based lookup passes names it does not recognise to the superclass, so
 * inherited properties stay reachable through the same calls.
 */
package com.selverix.d2e.parm;

import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract, so only subclasses are ever created. Each subclass inherits this property set, its
 * defaults and the name-based routing, and can extend the routing the same way these methods
 * extend ParmHandler's: match its own names first, then delegate.
 */
public abstract class ComponentParmHandler extends ParmHandler
{
    /**
     * Static metadata returned by getParmInfoByName. The third argument of each entry equals the
     * value init assigns, for example "component" for Type and "Component" for Icon. Any default
     * changed here must also change in init and in the matching isXDefault check, or a fresh
     * object stops counting as default.
     */
    static final PropertyInfo nameInfo = PropertyInfo.newString(
        "Name",0,"","The name of this component",
        StringTypeEnum.ANY);

    static final PropertyInfo partInfo = PropertyInfo.newString(
        "Part",0,"","The Part name of this component",
        StringTypeEnum.ANY);

    static final PropertyInfo descriptionInfo = PropertyInfo.newString(
        "Description",0,"","A description for this component",
        StringTypeEnum.ANY);

    static final PropertyInfo typeInfo = PropertyInfo.newString(
        "Type",0,"component","The component type.",
        StringTypeEnum.ANY);

    static final PropertyInfo iconInfo = PropertyInfo.newString(
        "Icon",0,"Component","The name of an Icon to use for this component in Developer Studio",
        StringTypeEnum.ANY);

    static final PropertyInfo classMainInfo = PropertyInfo.newString(
        "ClassMain",0,"","The full class name for this component including package",
        StringTypeEnum.ANY);

    static final PropertyInfo classParmInfo = PropertyInfo.newString(
        "ClassParm",0,"","The class name of the parameter class for this component, including package",
        StringTypeEnum.ANY);

    static final PropertyInfo packageInfo = PropertyInfo.newString(
        "Package",0,"","The top level package of the component's main class",
        StringTypeEnum.ANY);

    static final PropertyInfo commonPackageInfo = PropertyInfo.newString(
        "CommonPackage",0,"","The top level package containing required classes that are shared between components",
        StringTypeEnum.ANY);

    static final PropertyInfo tabNameInfo = PropertyInfo.newString(
        "TabName",0,"","The name of the tab to place this component within Developer Studio",
        StringTypeEnum.ANY);

    static final PropertyInfo xftRequiredInfo = PropertyInfo.newString(
        "XftRequired",0,"no","If set to yes, this component requires xft to function",
        StringTypeEnum.ANY);

    static final PropertyInfo showParametersInfo = PropertyInfo.newString(
        "ShowParameters",0,"yes","If set to no, this component has no or does not require parameters shown in Developer Studio",
        StringTypeEnum.ANY);

    /**
     * The only int property. Its metadata is built with newInt, but the default is still given as
     * the text "1027"; init and isFlagsDefault hold the same value as an int.
     */
    static final PropertyInfo flagsInfo = PropertyInfo.newInt(
        "Flags",0,"1027","Component Flags");

    /**
     * One debug context per method, fetched once when the class loads and shared by every
     * instance. Each method opens its work with entry on its own context and closes it with exit,
     * so traces can be switched on per method.
     */
    private static final DebugContext initContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.init");
    private static final DebugContext setParmByNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setParmByName");
    private static final DebugContext writeXmlContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.writeXml");
    private static final DebugContext toStringContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.toString");
    private static final DebugContext cloneContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.clone");
    private static final DebugContext getNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getName");
    private static final DebugContext setNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setName");
    private static final DebugContext parseNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseName");
    private static final DebugContext getKeyContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getKey");
    private static final DebugContext setKeyContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setKey");
    private static final DebugContext getPartContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getPart");
    private static final DebugContext setPartContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setPart");
    private static final DebugContext parsePartContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parsePart");
    private static final DebugContext getDescriptionContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getDescription");
    private static final DebugContext setDescriptionContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setDescription");
    private static final DebugContext parseDescriptionContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseDescription");
    private static final DebugContext getTypeContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getType");
    private static final DebugContext setTypeContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setType");
    private static final DebugContext parseTypeContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseType");
    private static final DebugContext getIconContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getIcon");
    private static final DebugContext setIconContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setIcon");
    private static final DebugContext parseIconContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseIcon");
    private static final DebugContext getClassMainContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getClassMain");
    private static final DebugContext setClassMainContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setClassMain");
    private static final DebugContext parseClassMainContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseClassMain");
    private static final DebugContext getClassParmContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getClassParm");
    private static final DebugContext setClassParmContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setClassParm");
    private static final DebugContext parseClassParmContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseClassParm");
    private static final DebugContext getPackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getPackage");
    private static final DebugContext setPackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setPackage");
    private static final DebugContext parsePackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parsePackage");
    private static final DebugContext getCommonPackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getCommonPackage");
    private static final DebugContext setCommonPackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setCommonPackage");
    private static final DebugContext parseCommonPackageContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseCommonPackage");
    private static final DebugContext getTabNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getTabName");
    private static final DebugContext setTabNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setTabName");
    private static final DebugContext parseTabNameContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseTabName");
    private static final DebugContext getXftRequiredContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getXftRequired");
    private static final DebugContext setXftRequiredContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setXftRequired");
    private static final DebugContext parseXftRequiredContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseXftRequired");
    private static final DebugContext getShowParametersContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getShowParameters");
    private static final DebugContext setShowParametersContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setShowParameters");
    private static final DebugContext parseShowParametersContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseShowParameters");
    private static final DebugContext getFlagsContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.getFlags");
    private static final DebugContext setFlagsContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.setFlags");
    private static final DebugContext parseFlagsContext =
        Debug.getDC("com.selverix.d2e.parm.ComponentParmHandler.parseFlags");

    /**
     * Handed to the writer at the start of every toWriter call; being static, it is the same for
     * every instance and every subclass.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Property values, all set to non-null defaults by init. The isXDefault checks and equals call
     * String.equals on these fields, so both depend on the fields never holding null.
     */
    protected String name;
    protected String part;
    protected String description;
    protected String type;
    protected String icon;
    protected String classMain;
    protected String classParm;
    /**
     * Backs the Package property. package is a Java keyword and cannot be a field name, so the
     * field name and the property name differ here and in getParmByName.
     */
    protected String packageName;
    protected String commonPackage;
    protected String tabName;
    protected String xftRequired;
    protected String showParameters;
    /**
     * Stored as a plain int. Text becomes an int only in parseFlags; the int becomes text again
     * through Integer.toString in writePrimatives and through concatenation in getParmByName.
     */
    protected int flags;

    /**
     * Shared static description object, returned as-is by getParmInfo for every instance.
     */
    public static final ComponentParmInfo parmInfo = new ComponentParmInfo();

    /**
     * Delegates to init, which is public and can be overridden. A subclass override therefore runs
     * from here, before that subclass's own field initializers have executed.
     */
    public ComponentParmHandler()
    {
        init();
    }

    /**
     * Resets every property to its default, after the superclass has reset its own fields. Calling
     * it on an instance already in use discards every earlier setting.
     */
    public void init()
    {
        DebugContext dc = initContext;

        dc.entry();

        super.init();// init all inherited fields

        this.name = "";
        this.part = "";
        this.description = "";
        this.type = "component";
        this.icon = "Component";
        this.classMain = "";
        this.classParm = "";
        this.packageName = "";
        this.commonPackage = "";
        this.tabName = "";
        this.xftRequired = "no";
        this.showParameters = "yes";
        // 1027 matches flagsInfo and isFlagsDefault, so a freshly built object reports isDefault
        // true for this property.
        this.flags = 1027;

        dc.exit();
    }

    /**
     * Routes a name/value pair given as text to the matching parse method. Names are compared
     * ignoring case, so "classmain" and "CLASSMAIN" both reach parseClassMain. A name matching
     * none of the thirteen, such as a superclass property, goes to ParmHandler.setParmByName. Of
     * these properties, only Flags can reject text: parseFlags throws ParmException when the value
     * is not an integer.
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        DebugContext dc = setParmByNameContext;

        dc.entry();

        // The log message is built only when level 5 is enabled, so the string concatenation is
        // skipped otherwise.
        if (dc.isEnabled(5))
        {
            String message = "name=" + name + " : value=" + value;
            dc.log(5,message);
        }

        if (name.equalsIgnoreCase("Name")) {
            parseName(value);
        }
        else  if (name.equalsIgnoreCase("Part")) {
            parsePart(value);
        }
        else  if (name.equalsIgnoreCase("Description")) {
            parseDescription(value);
        }
        else  if (name.equalsIgnoreCase("Type")) {
            parseType(value);
        }
        else  if (name.equalsIgnoreCase("Icon")) {
            parseIcon(value);
        }
        else  if (name.equalsIgnoreCase("ClassMain")) {
            parseClassMain(value);
        }
        else  if (name.equalsIgnoreCase("ClassParm")) {
            parseClassParm(value);
        }
        else  if (name.equalsIgnoreCase("Package")) {
            parsePackage(value);
        }
        else  if (name.equalsIgnoreCase("CommonPackage")) {
            parseCommonPackage(value);
        }
        else  if (name.equalsIgnoreCase("TabName")) {
            parseTabName(value);
        }
        else  if (name.equalsIgnoreCase("XftRequired")) {
            parseXftRequired(value);
        }
        else  if (name.equalsIgnoreCase("ShowParameters")) {
            parseShowParameters(value);
        }
        else  if (name.equalsIgnoreCase("Flags")) {
            parseFlags(value);
        }
        else
        {
            // Fallback for every name not handled above; the superclass decides what an unknown
            // name does.
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    /**
     * Writes this object as one element. A non-empty encNodeName is used as the element name; null
     * or "" falls back to getParmDefaultNode, so toWriter(w, false, null) opens a "Component"
     * element. With writeClass true, the element also records getClass().getName(), the runtime
     * subclass name rather than this abstract class.
     */
    public void toWriter(IParmObjectWriter w, boolean writeClass, String encNodeName)
    throws IOException
    {
        String nodeName;
        if (encNodeName != null && encNodeName.length() != 0) {
            nodeName = encNodeName;
        }
        else
        {
            nodeName = getParmDefaultNode();
        }
        w.setWritingTips(writingTips);
        if (writeClass) {
            w.startElement(nodeName,getClass().getName());
        }
        else {
            w.startElement(nodeName);
        }
        // Everything is written between startElement and endElement: attributes for the primitive
        // properties first, then any child objects. The same nodeName is used to close the
        // element.
        writePrimatives(w);
        writeObjects(w);
        w.endElement(nodeName);
    }

    /**
     * Adds one attribute per property. When w.wantsDefaults() returns true, every attribute is
     * written. Otherwise a property is written only if it differs from its default, so a fresh
     * object writes none of these thirteen. For example, a type of "module" produces
     * type="module", while "component" is omitted. Attribute names are lower camel case and match
     * the setParmByName keys ignoring case.
     */
    protected void writePrimatives(IParmObjectWriter w)
    throws IOException
    {
        boolean ignoreDefaultValues = w.wantsDefaults();

        if (ignoreDefaultValues || !isNameDefault()) {
            w.writePrimativeAsAttribute("name",getName());
        }
        if (ignoreDefaultValues || !isPartDefault()) {
            w.writePrimativeAsAttribute("part",getPart());
        }
        if (ignoreDefaultValues || !isDescriptionDefault()) {
            w.writePrimativeAsAttribute("description",getDescription());
        }
        if (ignoreDefaultValues || !isTypeDefault()) {
            w.writePrimativeAsAttribute("type",getType());
        }
        if (ignoreDefaultValues || !isIconDefault()) {
            w.writePrimativeAsAttribute("icon",getIcon());
        }
        if (ignoreDefaultValues || !isClassMainDefault()) {
            w.writePrimativeAsAttribute("classMain",getClassMain());
        }
        if (ignoreDefaultValues || !isClassParmDefault()) {
            w.writePrimativeAsAttribute("classParm",getClassParm());
        }
        if (ignoreDefaultValues || !isPackageDefault()) {
            w.writePrimativeAsAttribute("package",getPackage());
        }
        if (ignoreDefaultValues || !isCommonPackageDefault()) {
            w.writePrimativeAsAttribute("commonPackage",getCommonPackage());
        }
        if (ignoreDefaultValues || !isTabNameDefault()) {
            w.writePrimativeAsAttribute("tabName",getTabName());
        }
        if (ignoreDefaultValues || !isXftRequiredDefault()) {
            w.writePrimativeAsAttribute("xftRequired",getXftRequired());
        }
        if (ignoreDefaultValues || !isShowParametersDefault()) {
            w.writePrimativeAsAttribute("showParameters",getShowParameters());
        }
        if (ignoreDefaultValues || !isFlagsDefault()) {
            // Flags is the only value that needs conversion; for example, 1027 is written as the
            // text "1027".
            w.writePrimativeAsAttribute("flags",Integer.toString(getFlags()));
        }
        // The superclass adds its attributes after the thirteen from this class.
        super.writePrimatives(w);
    }

    /**
     * This class has no child objects of its own, so writing nested objects is left entirely to
     * ParmHandler.
     */
    protected void writeObjects(IParmObjectWriter w)
    throws IOException
    {
        w.wantsDefaultObjects();
        super.writeObjects(w);
    }

    /**
     * Returns true only when all thirteen properties still hold their init values and the
     * superclass also reports default. It returns false at the first property that differs, so the
     * checks after it are not evaluated.
     */
    public boolean isDefault()
    {
        if (!isNameDefault()) {
            return false;
        }
        if (!isPartDefault()) {
            return false;
        }
        if (!isDescriptionDefault()) {
            return false;
        }
        if (!isTypeDefault()) {
            return false;
        }
        if (!isIconDefault()) {
            return false;
        }
        if (!isClassMainDefault()) {
            return false;
        }
        if (!isClassParmDefault()) {
            return false;
        }
        if (!isPackageDefault()) {
            return false;
        }
        if (!isCommonPackageDefault()) {
            return false;
        }
        if (!isTabNameDefault()) {
            return false;
        }
        if (!isXftRequiredDefault()) {
            return false;
        }
        if (!isShowParametersDefault()) {
            return false;
        }
        if (!isFlagsDefault()) {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Two objects are equal when the other is any ComponentParmHandler, including a different
     * subclass, with the same thirteen values and super.equals also agrees. The strings are
     * compared case-sensitively, so an icon of "component" does not equal one of "Component". The
     * cheap null and type checks come first, so the casts and field reads below only run on a
     * matching type.
     */
    public boolean equals (Object value)
    {
        if (value == null)
        {
            return false;
        }
        if (! (value instanceof ComponentParmHandler))
        {
            return false;
        }

        ComponentParmHandler other = (ComponentParmHandler)value;


        if (!name.equals(other.name)) {
            return false;
        }


        if (!part.equals(other.part)) {
            return false;
        }


        if (!description.equals(other.description)) {
            return false;
        }


        if (!type.equals(other.type)) {
            return false;
        }


        if (!icon.equals(other.icon)) {
            return false;
        }


        if (!classMain.equals(other.classMain)) {
            return false;
        }


        if (!classParm.equals(other.classParm)) {
            return false;
        }


        if (!packageName.equals(other.packageName)) {
            return false;
        }


        if (!commonPackage.equals(other.commonPackage)) {
            return false;
        }


        if (!tabName.equals(other.tabName)) {
            return false;
        }


        if (!xftRequired.equals(other.xftRequired)) {
            return false;
        }


        if (!showParameters.equals(other.showParameters)) {
            return false;
        }


        // Flags is compared as a number, since it is the only primitive field.
        if (flags != other.flags) {
            return false;
        }

        return super.equals(value);
    }

    /**
     * Convenience form that builds the report into a new StringBuffer and returns it as a String.
     */
    public String toReportString (int indent)
    {
        return toReportString(indent,new StringBuffer()).toString();
    }

    /**
     * Appends one "Label = value" line per property, each preceded by fillWithIndentation(b,
     * indent). It then lets the superclass append its own lines to the same buffer, and returns
     * that buffer so callers can keep appending. With indent 0 and name "Pump", the first line is
     * "Name = Pump" followed by LINE_SEPARATOR. Values are read through the getters, so each read
     * is also traced.
     */
    public StringBuffer toReportString (int indent, StringBuffer b)
    {
        DebugContext dc = toStringContext;

        dc.entry();

        fillWithIndentation(b,indent);
        b.append("Name = ");
        b.append(getName());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Part = ");
        b.append(getPart());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Description = ");
        b.append(getDescription());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Type = ");
        b.append(getType());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Icon = ");
        b.append(getIcon());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("ClassMain = ");
        b.append(getClassMain());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("ClassParm = ");
        b.append(getClassParm());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Package = ");
        b.append(getPackage());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("CommonPackage = ");
        b.append(getCommonPackage());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("TabName = ");
        b.append(getTabName());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("XftRequired = ");
        b.append(getXftRequired());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("ShowParameters = ");
        b.append(getShowParameters());
        b.append(LINE_SEPARATOR);

        fillWithIndentation(b,indent);
        b.append("Flags = ");
        b.append(getFlags());
        super.toReportString(indent,b);

        dc.exit();
        return b;
    }

    /**
     * Copying is left entirely to super.clone; this override assigns no field and only adds debug
     * tracing around the call.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = cloneContext;
        dc.entry();
        Object c = super.clone();
        dc.exit();
        return c;
    }

    // ----------------------------------------------------------------------------
    // property : Name
    // ----------------------------------------------------------------------------

    public String getName()
    {
        // Returns the stored value unchanged, and the exit trace records it. The getters for the
        // other string properties below follow the same pattern.
        DebugContext dc = getNameContext;
        dc.entry();
        String result = name;
        dc.exit(result);
        return result;
    }

    /**
     * Stores the value without any check: null, "" or any other string is accepted. Storing ""
     * makes Name default again, so writePrimatives stops writing it unless defaults are wanted.
     */
    public void setName(String value)
    throws ParmException
    {
        DebugContext dc =  setNameContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.name = value;

        dc.exit();
    }

    private void parseName(String value)
    throws ParmException
    {
        // Text entry point used by setParmByName. String properties need no conversion, so it just
        // forwards the raw value to setName; the other string properties' parse methods work the
        // same way.
        DebugContext dc = parseNameContext;
        dc.entry();
        setName(value);
        dc.exit();
    }

    private boolean isNameDefault()
    {
        // Name defaults to "", matching init and nameInfo.
        return name.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : Key (backed by the Name property)
    // ----------------------------------------------------------------------------

    public String getKey()
    {
        // There is no separate key field. getKey reads Name through getPoKey, and setKey writes
        // Name through setKeyInternal, so changing the key changes the name and the reverse.
        return getPoKey();
    }

    public void setKey(String value)
        throws ParmException
    {
        setKeyInternal(value);
    }

    public String getPoKey()
    {
        DebugContext dc = getKeyContext;
        dc.entry();
        // Reads through getName rather than the field, so a call is traced under both the key
        // context and the name context.
        String result = getName();
        dc.exit(result);
        return result;
    }

    public void setKeyInternal(String value)
        throws ParmException
    {
        DebugContext dc =  setKeyContext;
        dc.entry();
        // Writes through setName, so a key assignment also shows up in the name setter's level-5
        // log.
        setName(value);
        dc.exit(value);
    }

    // ----------------------------------------------------------------------------
    // property : Part
    // ----------------------------------------------------------------------------

    public String getPart()
    {
        DebugContext dc = getPartContext;
        dc.entry();
        String result = part;
        dc.exit(result);
        return result;
    }

    public void setPart(String value)
    throws ParmException
    {
        DebugContext dc =  setPartContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.part = value;

        dc.exit();
    }

    private void parsePart(String value)
    throws ParmException
    {
        DebugContext dc = parsePartContext;
        dc.entry();
        setPart(value);
        dc.exit();
    }

    private boolean isPartDefault()
    {
        // Part defaults to "", matching init and partInfo.
        return part.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : Description
    // ----------------------------------------------------------------------------

    public String getDescription()
    {
        DebugContext dc = getDescriptionContext;
        dc.entry();
        String result = description;
        dc.exit(result);
        return result;
    }

    public void setDescription(String value)
    throws ParmException
    {
        DebugContext dc =  setDescriptionContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.description = value;

        dc.exit();
    }

    private void parseDescription(String value)
    throws ParmException
    {
        DebugContext dc = parseDescriptionContext;
        dc.entry();
        setDescription(value);
        dc.exit();
    }

    private boolean isDescriptionDefault()
    {
        // Description defaults to "", matching init and descriptionInfo.
        return description.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : Type
    // ----------------------------------------------------------------------------

    public String getType()
    {
        DebugContext dc = getTypeContext;
        dc.entry();
        String result = type;
        dc.exit(result);
        return result;
    }

    public void setType(String value)
    throws ParmException
    {
        DebugContext dc =  setTypeContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.type = value;

        dc.exit();
    }

    private void parseType(String value)
    throws ParmException
    {
        DebugContext dc = parseTypeContext;
        dc.entry();
        setType(value);
        dc.exit();
    }

    private boolean isTypeDefault()
    {
        // Type defaults to "component", not "". This is the same text as in typeInfo and init;
        // changing one of the three without the others makes a fresh object count as non-default.
        return type.equals("component");
    }

    // ----------------------------------------------------------------------------
    // property : Icon
    // ----------------------------------------------------------------------------

    public String getIcon()
    {
        DebugContext dc = getIconContext;
        dc.entry();
        String result = icon;
        dc.exit(result);
        return result;
    }

    public void setIcon(String value)
    throws ParmException
    {
        DebugContext dc =  setIconContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.icon = value;

        dc.exit();
    }

    private void parseIcon(String value)
    throws ParmException
    {
        DebugContext dc = parseIconContext;
        dc.entry();
        setIcon(value);
        dc.exit();
    }

    private boolean isIconDefault()
    {
        // Icon defaults to "Component" with a capital C. The comparison is case-sensitive, so
        // "component" counts as a non-default value and gets written.
        return icon.equals("Component");
    }

    // ----------------------------------------------------------------------------
    // property : ClassMain
    // ----------------------------------------------------------------------------

    public String getClassMain()
    {
        DebugContext dc = getClassMainContext;
        dc.entry();
        String result = classMain;
        dc.exit(result);
        return result;
    }

    public void setClassMain(String value)
    throws ParmException
    {
        DebugContext dc =  setClassMainContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.classMain = value;

        dc.exit();
    }

    private void parseClassMain(String value)
    throws ParmException
    {
        DebugContext dc = parseClassMainContext;
        dc.entry();
        setClassMain(value);
        dc.exit();
    }

    private boolean isClassMainDefault()
    {
        // ClassMain defaults to "", matching init and classMainInfo.
        return classMain.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : ClassParm
    // ----------------------------------------------------------------------------

    public String getClassParm()
    {
        DebugContext dc = getClassParmContext;
        dc.entry();
        String result = classParm;
        dc.exit(result);
        return result;
    }

    public void setClassParm(String value)
    throws ParmException
    {
        DebugContext dc =  setClassParmContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.classParm = value;

        dc.exit();
    }

    private void parseClassParm(String value)
    throws ParmException
    {
        DebugContext dc = parseClassParmContext;
        dc.entry();
        setClassParm(value);
        dc.exit();
    }

    private boolean isClassParmDefault()
    {
        // ClassParm defaults to "", matching init and classParmInfo.
        return classParm.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : Package
    // ----------------------------------------------------------------------------

    public String getPackage()
    {
        DebugContext dc = getPackageContext;
        dc.entry();
        String result = packageName;
        dc.exit(result);
        return result;
    }

    public void setPackage(String value)
    throws ParmException
    {
        DebugContext dc =  setPackageContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.packageName = value;

        dc.exit();
    }

    private void parsePackage(String value)
    throws ParmException
    {
        DebugContext dc = parsePackageContext;
        dc.entry();
        setPackage(value);
        dc.exit();
    }

    private boolean isPackageDefault()
    {
        // Compares the packageName field; Package defaults to "".
        return packageName.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : CommonPackage
    // ----------------------------------------------------------------------------

    public String getCommonPackage()
    {
        DebugContext dc = getCommonPackageContext;
        dc.entry();
        String result = commonPackage;
        dc.exit(result);
        return result;
    }

    public void setCommonPackage(String value)
    throws ParmException
    {
        DebugContext dc =  setCommonPackageContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.commonPackage = value;

        dc.exit();
    }

    private void parseCommonPackage(String value)
    throws ParmException
    {
        DebugContext dc = parseCommonPackageContext;
        dc.entry();
        setCommonPackage(value);
        dc.exit();
    }

    private boolean isCommonPackageDefault()
    {
        // CommonPackage defaults to "", matching init and commonPackageInfo.
        return commonPackage.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : TabName
    // ----------------------------------------------------------------------------

    public String getTabName()
    {
        DebugContext dc = getTabNameContext;
        dc.entry();
        String result = tabName;
        dc.exit(result);
        return result;
    }

    public void setTabName(String value)
    throws ParmException
    {
        DebugContext dc =  setTabNameContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.tabName = value;

        dc.exit();
    }

    private void parseTabName(String value)
    throws ParmException
    {
        DebugContext dc = parseTabNameContext;
        dc.entry();
        setTabName(value);
        dc.exit();
    }

    private boolean isTabNameDefault()
    {
        // TabName defaults to "", matching init and tabNameInfo.
        return tabName.equals("");
    }

    // ----------------------------------------------------------------------------
    // property : XftRequired
    // ----------------------------------------------------------------------------

    public String getXftRequired()
    {
        DebugContext dc = getXftRequiredContext;
        dc.entry();
        String result = xftRequired;
        dc.exit(result);
        return result;
    }

    public void setXftRequired(String value)
    throws ParmException
    {
        DebugContext dc =  setXftRequiredContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        // Any string is stored; the value is not limited to "yes" or "no" by this code.
        this.xftRequired = value;

        dc.exit();
    }

    private void parseXftRequired(String value)
    throws ParmException
    {
        DebugContext dc = parseXftRequiredContext;
        dc.entry();
        setXftRequired(value);
        dc.exit();
    }

    private boolean isXftRequiredDefault()
    {
        // Only the exact text "no" counts as default, so "No" or "false" is treated as a set value
        // and written out.
        return xftRequired.equals("no");
    }

    // ----------------------------------------------------------------------------
    // property : ShowParameters
    // ----------------------------------------------------------------------------

    public String getShowParameters()
    {
        DebugContext dc = getShowParametersContext;
        dc.entry();
        String result = showParameters;
        dc.exit(result);
        return result;
    }

    public void setShowParameters(String value)
    throws ParmException
    {
        DebugContext dc =  setShowParametersContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        // As with XftRequired, the value is stored as text and no yes/no check is made here.
        this.showParameters = value;

        dc.exit();
    }

    private void parseShowParameters(String value)
    throws ParmException
    {
        DebugContext dc = parseShowParametersContext;
        dc.entry();
        setShowParameters(value);
        dc.exit();
    }

    private boolean isShowParametersDefault()
    {
        // Only the exact text "yes" counts as default for ShowParameters.
        return showParameters.equals("yes");
    }

    // ----------------------------------------------------------------------------
    // property : Flags
    // ----------------------------------------------------------------------------

    public int getFlags()
    {
        DebugContext dc = getFlagsContext;
        dc.entry();
        int result = flags;
        dc.exit(result);
        return result;
    }

    public void setFlags(int value)
    throws ParmException
    {
        DebugContext dc =  setFlagsContext;
        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5,"value = "  + value);
        }
        this.flags = value;

        dc.exit();
    }

    private void parseFlags(String value)
    throws ParmException
    {
        DebugContext dc = parseFlagsContext;
        dc.entry();
        try
        {
            // Converts the text with IntegerParser. A NumberFormatException from it becomes a
            // ParmException carrying INVALID_INT, the property name "Flags" and the rejected text.
            // For example, "abc" is reported with that text so the caller can see what was
            // refused. On success, the int goes through setFlags, so it is logged like any other
            // set.
            setFlags(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(ParmMessageID.INVALID_INT,"Flags",value));
        }
        dc.exit();
    }

    private boolean isFlagsDefault()
    {
        // Default is the int 1027, the same value as init and flagsInfo.
        return (flags == 1027);
    }

    // ----------------------------------------------------------------------------

    public Object getParmByName(String name)
    {
        // Returns the current value of a property, looked up by name ignoring case, always as a
        // String. Flags is turned into text, so 1027 becomes "1027". An unknown name leaves result
        // null and goes to the superclass. So does a matched string field that holds null, because
        // only the null test decides the fallback.
        Object result = null;

        if (name.equalsIgnoreCase("name")) {
            result = this.name;
        }
        else  if (name.equalsIgnoreCase("part")) {
            result = this.part;
        }
        else  if (name.equalsIgnoreCase("description")) {
            result = this.description;
        }
        else  if (name.equalsIgnoreCase("type")) {
            result = this.type;
        }
        else  if (name.equalsIgnoreCase("icon")) {
            result = this.icon;
        }
        else  if (name.equalsIgnoreCase("classMain")) {
            result = this.classMain;
        }
        else  if (name.equalsIgnoreCase("classParm")) {
            result = this.classParm;
        }
        else  if (name.equalsIgnoreCase("package")) {
            result = this.packageName;
        }
        else  if (name.equalsIgnoreCase("commonPackage")) {
            result = this.commonPackage;
        }
        else  if (name.equalsIgnoreCase("tabName")) {
            result = this.tabName;
        }
        else  if (name.equalsIgnoreCase("xftRequired")) {
            result = this.xftRequired;
        }
        else  if (name.equalsIgnoreCase("showParameters")) {
            result = this.showParameters;
        }
        else  if (name.equalsIgnoreCase("flags")) {
            result = "" + this.flags;
        }

        if (result == null)
            result = super.getParmByName(name);

        return result;
    }

    public IParmInfo getParmInfo()
    {
        // The same shared static object for every instance, not a per-object copy.
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        // Uses the same name matching as getParmByName but returns the static metadata instead of
        // the current value. Names not matched here, such as superclass properties, are resolved
        // by the superclass.
        PropertyInfo result = null;

        if (name.equalsIgnoreCase("name")) {
            result = nameInfo;
        }
        else  if (name.equalsIgnoreCase("part")) {
            result = partInfo;
        }
        else  if (name.equalsIgnoreCase("description")) {
            result = descriptionInfo;
        }
        else  if (name.equalsIgnoreCase("type")) {
            result = typeInfo;
        }
        else  if (name.equalsIgnoreCase("icon")) {
            result = iconInfo;
        }
        else  if (name.equalsIgnoreCase("classMain")) {
            result = classMainInfo;
        }
        else  if (name.equalsIgnoreCase("classParm")) {
            result = classParmInfo;
        }
        else  if (name.equalsIgnoreCase("package")) {
            result = packageInfo;
        }
        else  if (name.equalsIgnoreCase("commonPackage")) {
            result = commonPackageInfo;
        }
        else  if (name.equalsIgnoreCase("tabName")) {
            result = tabNameInfo;
        }
        else  if (name.equalsIgnoreCase("xftRequired")) {
            result = xftRequiredInfo;
        }
        else  if (name.equalsIgnoreCase("showParameters")) {
            result = showParametersInfo;
        }
        else  if (name.equalsIgnoreCase("flags")) {
            result = flagsInfo;
        }

        if (result == null)
            result = super.getParmInfoByName(name);

        return result;
    }


    public boolean isStandardStyle()
    {
        // Fixed at true for this class; subclasses get the same answer unless they override it.
        return true;
    }

    public ParmHandler getParmObjectByName(String name)
    {
        // This class holds no nested parameter objects, so every name is passed to the superclass:
        // result is still null when tested.
        ParmHandler result = null;

        if (result == null)
            result = super.getParmObjectByName(name);

        return result;
    }

    public void applyParmObjectByName(String name, ParmHandler parmObj)
        throws ParmException
    {
        // No nested objects are handled here, so applying one is left entirely to the superclass.
        super.applyParmObjectByName(name, parmObj);
    }

    public String getParmDefaultNode()
    {
        // Element name toWriter uses when encNodeName is null or empty; subclasses can override it
        // to change that fallback.
        return "Component";
    }
}
