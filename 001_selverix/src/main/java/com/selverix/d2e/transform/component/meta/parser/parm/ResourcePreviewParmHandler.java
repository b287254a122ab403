package com.selverix.d2e.transform.component.meta.parser.parm;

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

/**
 * Parameter handler for the ResourcePreview parameter.
 */
public abstract class ResourcePreviewParmHandler extends ParmHandler {
    /* When true, overrides all other boolean parameters and all resources are dumped. */
    static final PropertyInfo allResourcesInfo = PropertyInfo.newBoolean("AllResources", 0,
            "false",
            "When true, overrides all other boolean parameters and all resources are dumped.");
    /* All Imgs will be previewed. */
    static final PropertyInfo allImgsInfo = PropertyInfo.newBoolean("AllImgs", 0,
            "false",
            "When true, all Imgs are dumped.");
    /* All Frms will be previewed. */
    static final PropertyInfo allFrmsInfo = PropertyInfo.newBoolean("AllFrms", 0,
            "false",
            "When true, all Frms are dumped.");
    /* Type of resource looked up when previewing a single resource. */
    static final PropertyInfo rpTypeInfo = PropertyInfo.newEnum("RpType", 0, new String[] { "None", "Img", "Frm" },
            "com.selverix.d2e.transform.component.meta.parser.parm.RpTypeEnum",
            "None",
            "Indicates the type of resource when previewing a single resource.");
    /* The name of the resource for previewing a single resource. */
    static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0,
            "",
            "",
            StringTypeEnum.ANY);

    /* DebugContext definitions */
    private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.init");
    private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setParmByName");
    private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.writeXml");
    private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.toString");
    private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.clone");
    private static final DebugContext getAllResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.getAllResources");
    private static final DebugContext setAllResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setAllResources");
    private static final DebugContext parseAllResourcesDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.parseAllResources");
    private static final DebugContext getAllImgsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.getAllImgs");
    private static final DebugContext setAllImgsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setAllImgs");
    private static final DebugContext parseAllImgsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.parseAllImgs");
    private static final DebugContext getAllFrmsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.getAllFrms");
    private static final DebugContext setAllFrmsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setAllFrms");
    private static final DebugContext parseAllFrmsDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.parseAllFrms");
    private static final DebugContext getRpTypeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.getRpType");
    private static final DebugContext setRpTypeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setRpType");
    private static final DebugContext parseRpTypeDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.parseRpType");
    private static final DebugContext getNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.getName");
    private static final DebugContext setNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.setName");
    private static final DebugContext parseNameDc = Debug.getDC("com.selverix.d2e.transform.component.meta.parser.parm.ResourcePreviewParmHandler.parseName");

    /**
     * The WritingTips used when writing this class's attributes to XML.
     */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    /* Instance variables that hold the various parm fields. */
    /* When true, overrides all other boolean parameters and all resources are dumped.
       Property = allResources. */
    protected boolean allResources;

    /* When true, all Imgs are dumped.
       Property = allImgs. */
    protected boolean allImgs;

    /* When true, all Frms are dumped.
       Property = allFrms. */
    protected boolean allFrms;

    /* Indicates the type of resource when previewing a single resource.
       Property = rpType. */
    protected RpTypeEnum rpType;

    /* The name of the resource for previewing a single resource.
       Property = name. */
    protected String name;

    /* A static instance of the ResourcePreviewParmInfo class, used for info about this parm itself. */
    public static final ResourcePreviewParmInfo PARM_INFO = new ResourcePreviewParmInfo();

    /**
     * The constructor resets every field through init, so a new handler starts in the all-default
     * state that isDefault reports as true.
     */
    public ResourcePreviewParmHandler() {
        init();
    }

    /**
     * Calls super.init first so the parent's fields are reset before these; each value here must
     * match the default that the matching is...Unset or is...Default check tests, or isDefault and
     * writePrimatives will disagree.
     */
    public void init() {
        DebugContext dc = initDc;
        dc.entry();

        super.init();

        allResources = false;
        allImgs = false;
        allFrms = false;
        rpType = RpTypeEnum.NONE;
        name = "";

        dc.exit();
    }

    public void setParmByName(String parmName, String value) throws ParmException {
        DebugContext dc = setParmByNameDc;
        dc.entry();

        // Logging is guarded by level 5 so the concatenated string is only built when that level
        // is enabled.
        if (dc.isEnabled(5)) dc.log(5, "name=" + parmName + " : value=" + value);

        // Names match ignoring case, so "allresources" and "AllResources" set the same field; any
        // name not listed here is handed to the parent handler, which decides what an unknown name
        // does.
        if (parmName.equalsIgnoreCase("AllResources")) {
            parseAllResources(value);
        } else if (parmName.equalsIgnoreCase("AllImgs")) {
            parseAllImgs(value);
        } else if (parmName.equalsIgnoreCase("AllFrms")) {
            parseAllFrms(value);
        } else if (parmName.equalsIgnoreCase("RpType")) {
            parseRpType(value);
        } else if (parmName.equalsIgnoreCase("Name")) {
            parseName(value);
        } else {
            super.setParmByName(parmName, value);
        }
        dc.exit();
    }

    /* XML parm output support. */
    public void toWriter(IParmObjectWriter writer, boolean withClass, String writerTag) throws IOException {
        String tag;

        // A null or empty tag falls back to the default node "ResourcePreview".
        if (writerTag == null || writerTag.length() == 0) {
            tag = getParmDefaultNode();
        } else {
            tag = writerTag;
        }
        // Writing tips are set before the element is started so the attributes of this element are
        // laid out on many lines.
        writer.setWritingTips(ResourcePreviewParmHandler.WRITING_TIPS);

        // With withClass the element also records the runtime class name, which names the concrete
        // subclass rather than this abstract class.
        if (withClass) {
            writer.startElement(tag, getClass().getName());
        } else {
            writer.startElement(tag);
        }

        // Attributes are written before child objects, since both go into the element opened
        // above.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(tag);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException {
        // Unless the writer asks for defaults, only fields that differ from their init values are
        // written, e.g. a handler with just allImgs true writes only allImgs="true".
        boolean writeDefaults = writer.wantsDefaults();

        if (writeDefaults || !isAllResourcesUnset()) {
            writer.writePrimativeAsAttribute("allResources", getAllResources() + "");
        }
        if (writeDefaults || !isAllImgsUnset()) {
            writer.writePrimativeAsAttribute("allImgs", getAllImgs() + "");
        }
        if (writeDefaults || !isAllFrmsUnset()) {
            writer.writePrimativeAsAttribute("allFrms", getAllFrms() + "");
        }
        if (writeDefaults || !isRpTypeDefault()) {
            writer.writePrimativeAsAttribute("rpType", getRpType().toString());
        }
        if (writeDefaults || !isNameEmpty()) {
            // The attribute is "name" but the value comes from getResourceName, the getter for
            // this field.
            writer.writePrimativeAsAttribute("name", getResourceName());
        }
        // Parent attributes are written after this class's own attributes.
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException {
        // The result of wantsDefaultObjects is not used; this class has no child objects of its
        // own.
        writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     * True only when every field here holds its init value and the parent also reports default.
     */
    public boolean isDefault() {
        if (!isAllResourcesUnset())
            return false;
        if (!isAllImgsUnset())
            return false;
        if (!isAllFrmsUnset())
            return false;
        if (!isRpTypeDefault())
            return false;
        if (!isNameEmpty())
            return false;
        if (!super.isDefault())
            return false;
        return true;
    }

    public boolean equals(Object objectToCompareTo) {
        // Any subclass instance can compare equal to another subclass instance when all fields
        // match, since the test is instanceof this abstract class.
        if (objectToCompareTo == null) return false;
        if (!(objectToCompareTo instanceof ResourcePreviewParmHandler)) return false;

        ResourcePreviewParmHandler compareTo = (ResourcePreviewParmHandler) objectToCompareTo;

        if (allResources != compareTo.allResources) return false;
        if (allImgs != compareTo.allImgs) return false;
        if (allFrms != compareTo.allFrms) return false;
        // rpType is compared by reference, which works because RpTypeEnum values come only from its
        // shared constants.
        if (rpType != compareTo.rpType) return false;
        // name must not be null here; init sets it to "" but setName accepts any value.
        if (!name.equals(compareTo.name)) return false;
        if (!super.equals(objectToCompareTo)) return false;

        return true;
    }

    public String toReportString(int indent) {
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer sb) {
        DebugContext dc = toStringDc;
        dc.entry();

        fillWithIndentation(sb, indent);
        sb.append("AllResources = ");
        sb.append(getAllResources());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("AllImgs = ");
        sb.append(getAllImgs());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("AllFrms = ");
        sb.append(getAllFrms());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("RpType = ");
        sb.append(getRpType().toString());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("Name = ");
        // No line separator follows the name before the parent appends its own report lines.
        sb.append(getResourceName());
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneDc;
        dc.entry();

        // The copy is shallow; name and rpType are shared, which suffices because the string is
        // immutable and RpTypeEnum values are shared constants.
        ResourcePreviewParmHandler copy = (ResourcePreviewParmHandler) super.clone();
        dc.exit();
        return copy;
    }

    /* Getter for property allResources. */
    public boolean getAllResources() {
        DebugContext dc = getAllResourcesDc;
        dc.entry();
        boolean value = allResources;
        dc.exit(value);
        return value;
    }

    /**
     * Setter for property allResources.
     *
     * When true, overrides all other boolean parameters and all resources are dumped.
     *
     */
    public void setAllResources(boolean value) throws ParmException {
        DebugContext dc = setAllResourcesDc;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        allResources = value;
        dc.exit();
    }

    /**
     * Parser for property allResources.
     *
     * When true, overrides all other boolean parameters and all resources are dumped.
     *
     */
    private void parseAllResources(String value) throws ParmException {
        DebugContext dc = parseAllResourcesDc;
        dc.entry();
        try {
            // A value BooleanParser rejects with NumberFormatException is reported as an
            // INVALID_BOOLEAN ParmException naming AllResources.
            setAllResources(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllResources", value));
        }
        dc.exit();
    }

    /* Check to see if allResources is unset (default). */
    private boolean isAllResourcesUnset() {
        // Default is false, so only true counts as set.
        if (!allResources)
            return true;
        return false;
    }

    /* Getter for property allImgs. */
    public boolean getAllImgs() {
        DebugContext dc = getAllImgsDc;
        dc.entry();
        boolean value = allImgs;
        dc.exit(value);
        return value;
    }

    /**
     * Setter for property allImgs.
     *
     * When true, all Imgs are dumped.
     *
     */
    public void setAllImgs(boolean value) throws ParmException {
        DebugContext dc = setAllImgsDc;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        allImgs = value;
        dc.exit();
    }

    /**
     * Parser for property allImgs.
     *
     * When true, all Imgs are dumped.
     *
     */
    private void parseAllImgs(String value) throws ParmException {
        DebugContext dc = parseAllImgsDc;
        dc.entry();
        try {
            // Bad input is reported as INVALID_BOOLEAN for AllImgs.
            setAllImgs(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllImgs", value));
        }
        dc.exit();
    }

    /* Check to see if allImgs is unset (default). */
    private boolean isAllImgsUnset() {
        if (!allImgs)
            return true;
        return false;
    }

    /* Getter for property allFrms. */
    public boolean getAllFrms() {
        DebugContext dc = getAllFrmsDc;
        dc.entry();
        boolean value = allFrms;
        dc.exit(value);
        return value;
    }

    /**
     * Setter for property allFrms.
     *
     * When true, all Frms are dumped.
     *
     */
    public void setAllFrms(boolean value) throws ParmException {
        DebugContext dc = setAllFrmsDc;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        allFrms = value;
        dc.exit();
    }

    /**
     * Parser for property allFrms.
     *
     * When true, all Frms are dumped.
     *
     */
    private void parseAllFrms(String value) throws ParmException {
        DebugContext dc = parseAllFrmsDc;
        dc.entry();
        try {
            // Bad input is reported as INVALID_BOOLEAN for AllFrms.
            setAllFrms(BooleanParser.parseBoolean(value));
        } catch (NumberFormatException nfe) {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "AllFrms", value));
        }
        dc.exit();
    }

    /* Check to see if allFrms is unset (default). */
    private boolean isAllFrmsUnset() {
        if (!allFrms)
            return true;
        return false;
    }

    /* Getter for property rpType. */
    public RpTypeEnum getRpType() {
        DebugContext dc = getRpTypeDc;
        dc.entry();
        RpTypeEnum value = rpType;
        dc.exit(value);
        return value;
    }

    /**
     * Setter for property rpType.
     *
     * Indicates the type of resource when previewing a single resource.
     *
     */
    public void setRpType(RpTypeEnum value) throws ParmException {
        DebugContext dc = setRpTypeDc;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        rpType = value;
        dc.exit();
    }

    /**
     * Parser for property rpType.
     *
     * Indicates the type of resource when previewing a single resource.
     *
     */
    private void parseRpType(String value) throws ParmException {
        DebugContext dc = parseRpTypeDc;
        dc.entry();
        // An unknown label makes fromString throw a ParmException, leaving rpType unchanged.
        setRpType(RpTypeEnum.fromString(value));
        dc.exit();
    }

    /* Check to see if rpType is unset (default). */
    private boolean isRpTypeDefault() {
        // Reference comparison against the shared NONE constant.
        if (rpType == RpTypeEnum.NONE)
            return true;
        return false;
    }

    /* Getter for property name. */
    public String getResourceName() {
        DebugContext dc = getNameDc;
        dc.entry();
        String value = name;
        dc.exit(value);
        return value;
    }

    /**
     * Setter for property name.
     *
     * The name of the resource for previewing a single resource.
     *
     */
    public void setName(String value) throws ParmException {
        DebugContext dc = setNameDc;
        dc.entry();
        if (dc.isEnabled(5)) dc.log(5, "value = " + value);

        name = value;
        dc.exit();
    }

    /**
     * Parser for property name.
     *
     * The name of the resource for previewing a single resource.
     *
     */
    private void parseName(String value) throws ParmException {
        DebugContext dc = parseNameDc;
        dc.entry();
        setName(value);
        dc.exit();
    }

    /* Check to see if name is unset (default). */
    private boolean isNameEmpty() {
        // Throws if name has been set to null.
        return name.equals("");
    }

    /**
     * Retrieves the value of a parameter of this handler as a string. If the
     * name is not a property of this handler, the parent handler is asked.
     */
    public Object getParmByName(String name) {
        Object returnValue = null;

        // Boolean values are returned as strings such as "true"; a name matched here never reaches
        // the parent.
        if (name.equalsIgnoreCase("allResources")) {
            returnValue = allResources + "";
        } else if (name.equalsIgnoreCase("allImgs")) {
            returnValue = allImgs + "";
        } else if (name.equalsIgnoreCase("allFrms")) {
            returnValue = allFrms + "";
        } else if (name.equalsIgnoreCase("rpType")) {
            returnValue = rpType.toString();
        } else if (name.equalsIgnoreCase("name")) {
            returnValue = this.name;
        }
        // A null result means the name is not one of this handler's, so the parent is asked.
        if (returnValue == null) {
            returnValue = super.getParmByName(name);
        }
        return returnValue;
    }

    /**
     * Returns the ParmInfo object for this parm.
     */
    public IParmInfo getParmInfo() {
        return PARM_INFO;
    }

    /**
     * Returns the PropertyInfo object for a single property named by the
     * argument of this method. Unknown names are passed to the parent handler.
     */
    public PropertyInfo getParmInfoByName(String name) {
        PropertyInfo returnValue = null;

        if (name.equalsIgnoreCase("allResources")) {
            returnValue = allResourcesInfo;
        } else if (name.equalsIgnoreCase("allImgs")) {
            returnValue = allImgsInfo;
        } else if (name.equalsIgnoreCase("allFrms")) {
            returnValue = allFrmsInfo;
        } else if (name.equalsIgnoreCase("rpType")) {
            returnValue = rpTypeInfo;
        } else if (name.equalsIgnoreCase("name")) {
            returnValue = nameInfo;
        }
        // Unknown names fall through to the parent handler's property infos.
        if (returnValue == null) {
            returnValue = super.getParmInfoByName(name);
        }
        return returnValue;
    }

    /**
     * Indicates whether this class conforms to the standard parameter style.
     */
    public boolean isStandardStyle() {
        return true;
    }

    /* Default parameter node. */
    public String getParmDefaultNode() {
        return "ResourcePreview";
    }

    public ParmHandler getParmObjectByName(String name) {
        ParmHandler returnValue = null;
        // This handler owns no child objects, so every lookup goes straight to the parent.
        if (returnValue == null) {
            returnValue = super.getParmObjectByName(name);
        }
        return returnValue;
    }

    public void applyParmObjectByName(String name, ParmHandler newObject) throws ParmException {
        super.applyParmObjectByName(name, newObject);
    }
}
