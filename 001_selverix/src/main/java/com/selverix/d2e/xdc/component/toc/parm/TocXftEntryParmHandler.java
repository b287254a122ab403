/*
 * Holds the settings of one table-of-contents entry as thirteen typed fields and moves them
 * between three forms: name/value text, an element written through IParmObjectWriter, and an
 * indented text report. Text input arrives through setParmByName, which matches the name
 * case-insensitively and passes the value to a private parse method; that method converts the
 * value and calls the public setter, and names it does not know go to ParmHandler. Writing,
 * isDefault, equals, toReportString and the by-name lookups each walk the same thirteen fields in
 * the same order and then defer to the superclass. The defaults assigned in init must stay
 * identical to those in the PropertyInfo entries and in the is...Default and is...Empty checks,
 * because both output filtering and isDefault depend on them.
 */
package com.selverix.d2e.xdc.component.toc.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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
 * Abstract, so only subclasses are ever created; when toWriter records getClass().getName(), that
 * name is therefore the concrete subclass's name, not this one.
 */
public abstract class TocXftEntryParmHandler extends ParmHandler
{
    //* PropertyInfo structures
    static final PropertyInfo tocIdInfo = PropertyInfo.newString("TocID", 0, "", "This is a unique id assigned to the TocEntry to be used to specify relationships between entries.  This will be automatically assigned by the GUI.", StringTypeEnum.ANY);
    /**
     * Each PropertyInfo carries a property name, its default as text and a description; the
     * default here has to match what init assigns, for example "" against tocParentId = "" in
     * init, because isTocParentIdEmpty treats exactly "" as the unset value.
     */
    static final PropertyInfo tocParentIdInfo = PropertyInfo.newString("TocParentID", 0, "", "This contains the unique id of the parent entry, if this is empty then this entry will be the root entry.", StringTypeEnum.ANY);
    static final PropertyInfo tocTextInfo = PropertyInfo.newString("TocText", 0, "", "This is the Text that will be used by the Entry in the Table of Contents, the entry in the parameter file may include field value place holders which will get evaluated at runtime.", StringTypeEnum.ANY);
    /**
     * The property is named TocMFCTFont while the field, getter and setter use tocFont;
     * setParmByName, getParmByName, getParmInfoByName and toReportString all key on the
     * TocMFCTFont spelling.
     */
    static final PropertyInfo tocFontInfo = PropertyInfo.newString("TocMFCTFont", 0, "Default-Proportional", "This property determines the font that will used by the generator to render this entry, it is generator dependant wether they support a font choice in the Table of Contents Tree.", StringTypeEnum.ANY);
    /**
     * The enum labels here are the text form of the TocSortChildrenEnum values, and "Unsorted" must stay the
     * default to match TocSortChildrenEnum.UNSORTED in init() and in isTocSortChildrenDefault().
     */
    static final PropertyInfo sortChildrenInfo = PropertyInfo.newEnum("TocSortChildren", 0, new String[] {"Unsorted", "Ascending", "Descending"}, "com.selverix.d2e.xdc.component.toc.parm.TocSortChildrenEnum", "Unsorted", "This property determines the order in which the children nodes of the Table of contents tree will be sorted dependant on the entry text name.");
    /**
     * The "Xft" default must agree with EntryTypeEnum.XFT in init() and in isEntryTypeDefault(), or default
     * entries would be written out and isDefault() would report false on a new handler.
     */
    static final PropertyInfo entryTypeInfo = PropertyInfo.newEnum("EntryType", 0, new String[] {"Xft", "Index"}, "com.selverix.d2e.xdc.component.toc.parm.EntryTypeEnum", "Xft", "This property determines whether the TocEntry will be added by an Xft event or an Index field.");
    /**
     * The default is given as the text "-1", matching the int -1 set by init and tested by
     * isXftEventNoDefault; text input reaches the int field only through parseXftEventNo.
     */
    static final PropertyInfo xftEventNoInfo = PropertyInfo.newInt("XftEventNo", 0, "-1", "This property determines the Xft event number that the TocEntry will be added by.");
    static final PropertyInfo xftDocumentNameInfo = PropertyInfo.newString("XftDocumentName", 0, "", "This property determines which Xft Document the TocEntry will be added by.", StringTypeEnum.ANY);
    static final PropertyInfo xftSectionNameInfo = PropertyInfo.newString("XftSectionName", 0, "", "This property determines which Xft Section the TocEntry will be added by.", StringTypeEnum.ANY);
    static final PropertyInfo xftFieldNameInfo = PropertyInfo.newString("XftFieldName", 0, "", "This property determines which Xft Field the TocEntry will be added by.", StringTypeEnum.ANY);
    static final PropertyInfo xftTableNameInfo = PropertyInfo.newString("XftTableName", 0, "", "This property determines which Xft Table the TocEntry will be added by.", StringTypeEnum.ANY);
    static final PropertyInfo xftLocatorNameInfo = PropertyInfo.newString("XftLocatorName", 0, "", "This property determines which Xft Locator the TocEntry will be added by.", StringTypeEnum.ANY);
    static final PropertyInfo indexFieldNameInfo = PropertyInfo.newString("IndexFieldName", 0, "", "This property determines which Index Field the TocEntry will be added by.", StringTypeEnum.ANY);
    /**
     * Each method below gets its own DebugContext, looked up once when the class loads and reused
     * on every call; methods call entry() on start and exit() on return, sometimes passing the
     * result, so a trace shows nesting such as setParmByName, then parseTocId, then setTocId.
     */
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.clone");//* Contexts for parm setting methods
    /**
     * Accessor contexts come as get/set/parse triples per property; the key methods use the getKey
     * and setKey contexts, and the font triple is named after TocMFCTFont rather than tocFont.
     */
    private static final DebugContext getTocIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getTocID");
    private static final DebugContext setTocIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setTocID");
    private static final DebugContext parseTocIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseTocID");
    private static final DebugContext getKeyContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getKey");
    private static final DebugContext setKeyContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setKey");
    private static final DebugContext getTocParentIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getTocParentID");
    private static final DebugContext setTocParentIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setTocParentID");
    private static final DebugContext parseTocParentIdContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseTocParentID");
    private static final DebugContext getTocTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getTocText");
    private static final DebugContext setTocTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setTocText");
    private static final DebugContext parseTocTextContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseTocText");
    private static final DebugContext getTocFontContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getTocMFCTFont");
    private static final DebugContext setTocFontContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setTocMFCTFont");
    private static final DebugContext parseTocFontContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseTocMFCTFont");
    private static final DebugContext getTocSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getTocSortChildren");
    private static final DebugContext setTocSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setTocSortChildren");
    private static final DebugContext parseTocSortChildrenContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseTocSortChildren");
    private static final DebugContext getEntryTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getEntryType");
    private static final DebugContext setEntryTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setEntryType");
    private static final DebugContext parseEntryTypeContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseEntryType");
    private static final DebugContext getXftEventNoContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftEventNo");
    private static final DebugContext setXftEventNoContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftEventNo");
    private static final DebugContext parseXftEventNoContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftEventNo");
    private static final DebugContext getXftDocumentNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftDocumentName");
    private static final DebugContext setXftDocumentNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftDocumentName");
    private static final DebugContext parseXftDocumentNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftDocumentName");
    private static final DebugContext getXftSectionNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftSectionName");
    private static final DebugContext setXftSectionNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftSectionName");
    private static final DebugContext parseXftSectionNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftSectionName");
    private static final DebugContext getXftFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftFieldName");
    private static final DebugContext setXftFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftFieldName");
    private static final DebugContext parseXftFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftFieldName");
    private static final DebugContext getXftTableNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftTableName");
    private static final DebugContext setXftTableNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftTableName");
    private static final DebugContext parseXftTableNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftTableName");
    private static final DebugContext getXftLocatorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getXftLocatorName");
    private static final DebugContext setXftLocatorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setXftLocatorName");
    private static final DebugContext parseXftLocatorNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseXftLocatorName");
    private static final DebugContext getIndexFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.getIndexFieldName");
    private static final DebugContext setIndexFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.setIndexFieldName");
    private static final DebugContext parseIndexFieldNameContext = Debug.getDC("com.selverix.d2e.xdc.component.toc.parm.TocXftEntryParmHandler.parseIndexFieldName");

    /**
     * Shared by all instances and applied to the writer in toWriter before the element is started,
     * so it governs how this element's attributes are laid out.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

    /**
     * Protected, so subclasses may assign these directly and skip the setter logging; after init
     * every reference field holds a non-null value, and equals, the is...Empty checks and the
     * toString calls all dereference them.
     */
    protected String tocId;
    protected String tocParentId;
    protected String tocText;
    protected String tocFont;
    protected TocSortChildrenEnum tocSortChildren;
    protected EntryTypeEnum entryType;
    /**
     * -1 means unset; any other int, including 0, counts as set and is written out.
     */
    protected int xftEventNo;
    protected String xftDocumentName;
    protected String xftSectionName;
    protected String xftFieldName;
    protected String xftTableName;
    protected String xftLocatorName;
    protected String indexFieldName;
    /**
     * One shared instance for every handler of this class; getParmInfo returns it instead of
     * building a new one per call.
     */
    public static final TocXftEntryParmInfo parmInfo = new TocXftEntryParmInfo();

    /**
     * Fields get their values only from init, since none has an initialiser; a new handler
     * therefore passes this class's part of isDefault as long as init's values match the default
     * checks.
     */
    public TocXftEntryParmHandler()
    {
        init();
    }

//* initializer method

    public void init()
    {
        DebugContext dc = initContext;
        dc.entry();

        // super.init runs first, so base state is reset before this class's thirteen fields; init
        // can also be called again later to put an existing handler's fields back to their
        // defaults.
        super.init();
        tocId = "";
        tocParentId = "";
        tocText = "";
        // Must equal the literal in isTocFontDefault and the default in tocFontInfo; otherwise a
        // fresh handler would write tocMFCTFont even when the writer does not want defaults.
        tocFont = "Default-Proportional";
        tocSortChildren = TocSortChildrenEnum.UNSORTED;
        entryType = EntryTypeEnum.XFT;
        xftEventNo = -1;
        xftDocumentName = "";
        xftSectionName = "";
        xftFieldName = "";
        xftTableName = "";
        xftLocatorName = "";
        indexFieldName = "";

        dc.exit();
    }

//* primative setting method

    public void setParmByName(String name, String value) throws ParmException
    {
        // Routes one name/value pair from text to a typed field. Example: ("xfteventno", "7")
        // matches XftEventNo case-insensitively, parseXftEventNo turns "7" into 7, and
        // setXftEventNo stores it. A null name throws NullPointerException at the first
        // equalsIgnoreCase call.
        DebugContext dc = setParmByNameContext;
        dc.entry();
        // The level check keeps the string concatenation from running at all when level 5 logging
        // is off.
        if (dc.isEnabled(5))
            dc.log(5, "name="+name+" : value="+value);
        // The first match wins and later names are not tested; any name not in this chain, such as
        // one the base class handles, reaches super.setParmByName unchanged.
        if (name.equalsIgnoreCase("TocID"))
            parseTocId(value);
        else
            if (name.equalsIgnoreCase("TocParentID"))
                parseTocParentId(value);
            else
                if (name.equalsIgnoreCase("TocText"))
                    parseTocText(value);
                else
                    if (name.equalsIgnoreCase("TocMFCTFont"))
                        parseTocFont(value);
                    else
                        if (name.equalsIgnoreCase("TocSortChildren"))
                            parseTocSortChildren(value);
                        else
                            if (name.equalsIgnoreCase("EntryType"))
                                parseEntryType(value);
                            else
                                if (name.equalsIgnoreCase("XftEventNo"))
                                    parseXftEventNo(value);
                                else
                                    if (name.equalsIgnoreCase("XftDocumentName"))
                                        parseXftDocumentName(value);
                                    else
                                        if (name.equalsIgnoreCase("XftSectionName"))
                                            parseXftSectionName(value);
                                        else
                                            if (name.equalsIgnoreCase("XftFieldName"))
                                                parseXftFieldName(value);
                                            else
                                                if (name.equalsIgnoreCase("XftTableName"))
                                                    parseXftTableName(value);
                                                else
                                                    if (name.equalsIgnoreCase("XftLocatorName"))
                                                        parseXftLocatorName(value);
                                                    else
                                                        if (name.equalsIgnoreCase("IndexFieldName"))
                                                            parseIndexFieldName(value);
                                                        else
                                                            super.setParmByName(name, value);

        dc.exit();
    }

//* IParmObject writing methods

    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeName) throws IOException
    {
        // A null or empty nodeName falls back to getParmDefaultNode, so toWriter(w, false, "") and
        // toWriter(w, false, null) both open a TocXftEntry element.
        String node;
        if (nodeName == null || nodeName.length() == 0)
            node = getParmDefaultNode();
        else
            node = nodeName;
        // Set before startElement so the tips are already in effect for the element about to be
        // opened.
        writer.setWritingTips(writingTips);
        // With includeClass the runtime class name goes into the start tag, which for this
        // abstract class is always a subclass name.
        if (includeClass)
            writer.startElement(node, getClass().getName());
        else
            writer.startElement(node);
        // Attributes first, then nested objects, then the close tag; writePrimatives and
        // writeObjects each write this class's part and then call the superclass's version.
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(node);
    }

    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // Read once and reused for all thirteen tests. When the writer wants defaults, every
        // attribute is written; otherwise only values that differ from their default. Example:
        // with wantsDefaults false, tocText "Intro" and everything else at its default, tocText is
        // the only attribute this class writes.
        boolean wantsDefaults = writer.wantsDefaults();
        if (wantsDefaults || !isTocIdEmpty())
            writer.writePrimativeAsAttribute("tocID", getTocId());
        if (wantsDefaults || !isTocParentIdEmpty())
            writer.writePrimativeAsAttribute("tocParentID", getTocParentId());
        if (wantsDefaults || !isTocTextEmpty())
            writer.writePrimativeAsAttribute("tocText", getTocText());
        // Unlike the name fields, the font is tested against its own default text rather than
        // emptiness, so an empty tocFont counts as non-default and is written.
        if (wantsDefaults || !isTocFontDefault())
            writer.writePrimativeAsAttribute("tocMFCTFont", getTocFont());
        // Enums are written as their toString text; if that text is later fed back through
        // setParmByName it is read by TocSortChildrenEnum.parseSortChildren, or by
        // EntryTypeEnum.parseEntryType for entryType.
        if (wantsDefaults || !isTocSortChildrenDefault())
            writer.writePrimativeAsAttribute("tocSortChildren", getTocSortChildren().toString());
        if (wantsDefaults || !isEntryTypeDefault())
            writer.writePrimativeAsAttribute("entryType", getEntryType().toString());
        // The int is written as decimal text, so 12 becomes "12"; -1 is skipped unless defaults
        // are wanted.
        if (wantsDefaults || !isXftEventNoDefault())
            writer.writePrimativeAsAttribute("xftEventNo", Integer.toString(getXftEventNo()));
        if (wantsDefaults || !isXftDocumentNameEmpty())
            writer.writePrimativeAsAttribute("xftDocumentName", getXftDocumentName());
        if (wantsDefaults || !isXftSectionNameEmpty())
            writer.writePrimativeAsAttribute("xftSectionName", getXftSectionName());
        if (wantsDefaults || !isXftFieldNameEmpty())
            writer.writePrimativeAsAttribute("xftFieldName", getXftFieldName());
        if (wantsDefaults || !isXftTableNameEmpty())
            writer.writePrimativeAsAttribute("xftTableName", getXftTableName());
        if (wantsDefaults || !isXftLocatorNameEmpty())
            writer.writePrimativeAsAttribute("xftLocatorName", getXftLocatorName());
        if (wantsDefaults || !isIndexFieldNameEmpty())
            writer.writePrimativeAsAttribute("indexFieldName", getIndexFieldName());
        // The superclass's attributes follow this class's on the same element.
        super.writePrimatives(writer);
    }

    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        writer.wantsDefaultObjects();
        // This class has no nested objects of its own, so all object output comes from the
        // superclass.
        super.writeObjects(writer);
    }

//* primative comparison method

    public boolean isDefault()
    {
        // Returns false at the first field that differs from its default and checks the superclass
        // only when all thirteen match. The tests are the same ones writePrimatives uses, so this
        // class's part is default exactly when, with wantsDefaults off, it would write none of its
        // own attributes.
        if (!isTocIdEmpty())
            return false;
        if (!isTocParentIdEmpty())
            return false;
        if (!isTocTextEmpty())
            return false;
        if (!isTocFontDefault())
            return false;
        if (!isTocSortChildrenDefault())
            return false;
        if (!isEntryTypeDefault())
            return false;
        if (!isXftEventNoDefault())
            return false;
        if (!isXftDocumentNameEmpty())
            return false;
        if (!isXftSectionNameEmpty())
            return false;
        if (!isXftFieldNameEmpty())
            return false;
        if (!isXftTableNameEmpty())
            return false;
        if (!isXftLocatorNameEmpty())
            return false;
        if (!isIndexFieldNameEmpty())
            return false;
        return super.isDefault();
    }

    public boolean equals(Object obj)
    {
        // Any subclass instance passes the instanceof test, so two different subclasses with equal
        // fields compare equal here unless super.equals tells them apart.
        if (obj == null)
            return false;
        if (!(obj instanceof TocXftEntryParmHandler))
            return false;
        TocXftEntryParmHandler other = (TocXftEntryParmHandler)obj;
        // Strings are compared by content with this object's field as the receiver; a null in the
        // other object's field simply gives false.
        if (!tocId.equals(other.tocId))
            return false;
        if (!tocParentId.equals(other.tocParentId))
            return false;
        if (!tocText.equals(other.tocText))
            return false;
        if (!tocFont.equals(other.tocFont))
            return false;
        // Reference comparison is used for the enum values because TocSortChildrenEnum and EntryTypeEnum are compared by
        // identity in this class.
        if (tocSortChildren != other.tocSortChildren)
            return false;
        if (entryType != other.entryType)
            return false;
        // Plain int comparison, so -1 on both sides counts as equal.
        if (xftEventNo != other.xftEventNo)
            return false;
        if (!xftDocumentName.equals(other.xftDocumentName))
            return false;
        if (!xftSectionName.equals(other.xftSectionName))
            return false;
        if (!(xftFieldName.equals(other.xftFieldName)))
            return false;
        if (!xftTableName.equals(other.xftTableName))
            return false;
        if (!xftLocatorName.equals(other.xftLocatorName))
            return false;
        if (!indexFieldName.equals(other.indexFieldName))
            return false;
        // Reached only when all thirteen fields match.
        return super.equals(obj);
    }

    public String toReportString(int indent)
    {
        // Starts a fresh buffer and returns its text; callers building a larger report use the
        // two-argument form to share one buffer.
        return toReportString(indent, new StringBuffer()).toString();
    }

    public StringBuffer toReportString(int indent, StringBuffer buf)
    {
        DebugContext dc = toStringContext;
        dc.entry();

        // Each property adds one line: indentation from fillWithIndentation, then "Name = value",
        // then LINE_SEPARATOR. Example: tocId "n1" gives an indented "TocID = n1" line. Names use
        // the parameter spelling, so the font shows as TocMFCTFont.
        fillWithIndentation(buf, indent);
        buf.append("TocID = ");
        buf.append(getTocId());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("TocParentID = ");
        buf.append(getTocParentId());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("TocText = ");
        buf.append(getTocText());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("TocMFCTFont = ");
        buf.append(getTocFont());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("TocSortChildren = ");
        buf.append(getTocSortChildren().toString());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("EntryType = ");
        buf.append(getEntryType().toString());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftEventNo = ");
        // append(int) writes the number in decimal, so an unset event number shows as -1.
        buf.append(getXftEventNo());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftDocumentName = ");
        buf.append(getXftDocumentName());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftSectionName = ");
        buf.append(getXftSectionName());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftFieldName = ");
        buf.append(getXftFieldName());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftTableName = ");
        buf.append(getXftTableName());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("XftLocatorName = ");
        buf.append(getXftLocatorName());
        buf.append(LINE_SEPARATOR);

        fillWithIndentation(buf, indent);
        buf.append("IndexFieldName = ");
        buf.append(getIndexFieldName());
        // No separator follows the IndexFieldName value here; whatever super.toReportString
        // appends continues from that point in the same buffer.
        super.toReportString(indent, buf);

        dc.exit();

        return buf;
    }

//* duplication method

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = cloneContext;
        dc.entry();

        // All copying is left to super.clone, and no field is reassigned afterwards, so the copy
        // holds exactly the field values super.clone gives it; the cast succeeds only when
        // super.clone returns an instance of this class.
        TocXftEntryParmHandler copy = (TocXftEntryParmHandler)super.clone();

        dc.exit();

        return copy;
    }

//* getter, setter and parser methods for each parm

    public String getTocId()
    {
        DebugContext dc = getTocIdContext;
        dc.entry();

        // Getters read the field into a local so dc.exit can log the value being returned; the
        // stored reference is returned as is.
        String returnValue = tocId;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setTocId(String value) throws ParmException
    {
        DebugContext dc = setTocIdContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored exactly as given: no trimming, no check that the id is unique among entries, and
        // no null check.
        tocId = value;

        dc.exit();
    }

    /**
     * Private and reached only from setParmByName; for string properties parsing is a direct
     * hand-off to the setter, so text such as "" is stored unchanged and reads back as empty.
     */
    private void parseTocId(String value) throws ParmException
    {
        DebugContext dc = parseTocIdContext;

        dc.entry();

        setTocId(value);

        dc.exit();
    }

    private boolean isTocIdEmpty()
    {
        // Only the exact empty string counts as empty; a single space is written out and makes
        // isDefault false.
        return tocId.equals("");
    }

    public String getTocKey()
    {
        // Alias chain getTocKey, then getPoKey, then getTocId, so the entry's key is always its
        // TocID.
        return getPoKey();
    }

    public void setTocKey(String value) throws ParmException
    {
        // Goes through setKey to setTocId; for example, setTocKey("7") leaves tocId as "7", and
        // getPoKey then returns "7".
        setKey(value);
    }

    public String getPoKey()
    {
        DebugContext dc = getKeyContext;
        dc.entry();

        String key = getTocId();

        dc.exit(key);

        return key;
    }

    public void setKey(String value) throws ParmException
    {
        DebugContext dc = setKeyContext;
        dc.entry();

        // setTocId also logs at level 5, and setKey logs the new value again on exit.
        setTocId(value);

        dc.exit(value);
    }

    public String getTocParentId()
    {
        DebugContext dc = getTocParentIdContext;
        dc.entry();

        String returnValue = tocParentId;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setTocParentId(String value) throws ParmException
    {
        DebugContext dc = setTocParentIdContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // The TocParentID description treats an empty parent id as the root entry; the setter
        // stores any string without checking it against the ids of other entries.
        tocParentId = value;

        dc.exit();
    }

    private void parseTocParentId(String value) throws ParmException
    {
        DebugContext dc = parseTocParentIdContext;

        dc.entry();

        setTocParentId(value);

        dc.exit();
    }

    private boolean isTocParentIdEmpty()
    {
        return tocParentId.equals("");
    }

    public String getTocText()
    {
        DebugContext dc = getTocTextContext;
        dc.entry();

        String returnValue = tocText;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setTocText(String value) throws ParmException
    {
        DebugContext dc = setTocTextContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored raw; any place holders in the text are kept as given and are not evaluated here.
        tocText = value;

        dc.exit();
    }

    private void parseTocText(String value) throws ParmException
    {
        DebugContext dc = parseTocTextContext;

        dc.entry();

        setTocText(value);

        dc.exit();
    }

    private boolean isTocTextEmpty()
    {
        return tocText.equals("");
    }

    public String getTocFont()
    {
        DebugContext dc = getTocFontContext;
        dc.entry();

        String returnValue = tocFont;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setTocFont(String value) throws ParmException
    {
        DebugContext dc = setTocFontContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Any string replaces the font, with no check that such a font exists.
        tocFont = value;

        dc.exit();
    }

    private void parseTocFont(String value) throws ParmException
    {
        DebugContext dc = parseTocFontContext;

        dc.entry();

        setTocFont(value);

        dc.exit();
    }

    private boolean isTocFontDefault()
    {
        return tocFont.equals("Default-Proportional");
    }

    public TocSortChildrenEnum getTocSortChildren()
    {
        DebugContext dc = getTocSortChildrenContext;
        dc.entry();

        TocSortChildrenEnum returnValue = tocSortChildren;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setTocSortChildren(TocSortChildrenEnum value) throws ParmException
    {
        DebugContext dc = setTocSortChildrenContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Accepts the enum directly, skipping text parsing; the value is stored as given, and
        // writePrimatives, toReportString and getParmByName later call toString on it.
        tocSortChildren = value;

        dc.exit();
    }

    private void parseTocSortChildren(String value) throws ParmException
    {
        DebugContext dc = parseTocSortChildrenContext;

        dc.entry();

        // Text-to-enum conversion is done by TocSortChildrenEnum.parseSortChildren, and its result
        // goes straight to the setter.
        setTocSortChildren(TocSortChildrenEnum.parseSortChildren(value));

        dc.exit();
    }

    private boolean isTocSortChildrenDefault()
    {
        // Identity test against UNSORTED, the value init assigns.
        return tocSortChildren == TocSortChildrenEnum.UNSORTED;
    }

    public EntryTypeEnum getEntryType()
    {
        DebugContext dc = getEntryTypeContext;
        dc.entry();

        EntryTypeEnum returnValue = entryType;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setEntryType(EntryTypeEnum value) throws ParmException
    {
        DebugContext dc = setEntryTypeContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        entryType = value;

        dc.exit();
    }

    private void parseEntryType(String value) throws ParmException
    {
        DebugContext dc = parseEntryTypeContext;

        dc.entry();

        // Conversion is done by EntryTypeEnum.parseEntryType; its result is stored through
        // setEntryType.
        setEntryType(EntryTypeEnum.parseEntryType(value));

        dc.exit();
    }

    private boolean isEntryTypeDefault()
    {
        // Any entry type other than XFT fails this test, so it is always written even when all the
        // name fields are empty.
        return entryType == EntryTypeEnum.XFT;
    }

    public int getXftEventNo()
    {
        DebugContext dc = getXftEventNoContext;
        dc.entry();

        int returnValue = xftEventNo;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftEventNo(int value) throws ParmException
    {
        DebugContext dc = setXftEventNoContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Any int is accepted, negative values included; only -1 is treated as unset.
        xftEventNo = value;

        dc.exit();
    }

    private void parseXftEventNo(String value) throws ParmException
    {
        DebugContext dc = parseXftEventNoContext;

        dc.entry();

        // IntegerParser.parseInt reports bad text with NumberFormatException, which is rethrown as
        // a ParmException carrying INVALID_INT, the name XftEventNo and the rejected text, for
        // example "abc". On that path the setter is never called, so the previous value stays.
        try
        {
            setXftEventNo(IntegerParser.parseInt(value));
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "XftEventNo", value));
        }

        dc.exit();
    }

    private boolean isXftEventNoDefault()
    {
        // Must equal init's -1 and the "-1" default in xftEventNoInfo.
        return xftEventNo == -1;
    }

    public String getXftDocumentName()
    {
        DebugContext dc = getXftDocumentNameContext;
        dc.entry();

        String returnValue = xftDocumentName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftDocumentName(String value) throws ParmException
    {
        DebugContext dc = setXftDocumentNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Like the other Xft name setters below, any string is stored without checking it against
        // existing documents.
        xftDocumentName = value;

        dc.exit();
    }

    private void parseXftDocumentName(String value) throws ParmException
    {
        DebugContext dc = parseXftDocumentNameContext;

        dc.entry();

        setXftDocumentName(value);

        dc.exit();
    }

    private boolean isXftDocumentNameEmpty()
    {
        // The same empty rule as the other name fields: only "" is default.
        return xftDocumentName.equals("");
    }

    public String getXftSectionName()
    {
        DebugContext dc = getXftSectionNameContext;
        dc.entry();

        String returnValue = xftSectionName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftSectionName(String value) throws ParmException
    {
        DebugContext dc = setXftSectionNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored as given; the section name is not checked against the document name.
        xftSectionName = value;

        dc.exit();
    }

    private void parseXftSectionName(String value) throws ParmException
    {
        DebugContext dc = parseXftSectionNameContext;

        dc.entry();

        setXftSectionName(value);

        dc.exit();
    }

    private boolean isXftSectionNameEmpty()
    {
        // Only "" counts as empty and leaves the attribute unwritten.
        return xftSectionName.equals("");
    }

    public String getXftFieldName()
    {
        DebugContext dc = getXftFieldNameContext;
        dc.entry();

        String returnValue = xftFieldName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftFieldName(String value) throws ParmException
    {
        DebugContext dc = setXftFieldNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored as given, with no check against the section or table names.
        xftFieldName = value;

        dc.exit();
    }

    private void parseXftFieldName(String value) throws ParmException
    {
        DebugContext dc = parseXftFieldNameContext;

        dc.entry();

        setXftFieldName(value);

        dc.exit();
    }

    private boolean isXftFieldNameEmpty()
    {
        return xftFieldName.equals("");
    }

    public String getXftTableName()
    {
        DebugContext dc = getXftTableNameContext;
        dc.entry();

        String returnValue = xftTableName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftTableName(String value) throws ParmException
    {
        DebugContext dc = setXftTableNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored as given; an empty table name is the default.
        xftTableName = value;

        dc.exit();
    }

    private void parseXftTableName(String value) throws ParmException
    {
        DebugContext dc = parseXftTableNameContext;

        dc.entry();

        setXftTableName(value);

        dc.exit();
    }

    private boolean isXftTableNameEmpty()
    {
        return xftTableName.equals("");
    }

    public String getXftLocatorName()
    {
        DebugContext dc = getXftLocatorNameContext;
        dc.entry();

        String returnValue = xftLocatorName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setXftLocatorName(String value) throws ParmException
    {
        DebugContext dc = setXftLocatorNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored as given; an empty locator name is the default.
        xftLocatorName = value;

        dc.exit();
    }

    private void parseXftLocatorName(String value) throws ParmException
    {
        DebugContext dc = parseXftLocatorNameContext;

        dc.entry();

        setXftLocatorName(value);

        dc.exit();
    }

    private boolean isXftLocatorNameEmpty()
    {
        return xftLocatorName.equals("");
    }

    public String getIndexFieldName()
    {
        DebugContext dc = getIndexFieldNameContext;
        dc.entry();

        String returnValue = indexFieldName;

        dc.exit(returnValue);

        return returnValue;
    }

    public void setIndexFieldName(String value) throws ParmException
    {
        DebugContext dc = setIndexFieldNameContext;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = "+value);

        // Stored as given; it is kept even when entryType is XFT, since no setter here looks at
        // the entry type.
        indexFieldName = value;

        dc.exit();
    }

    private void parseIndexFieldName(String value) throws ParmException
    {
        DebugContext dc = parseIndexFieldNameContext;

        dc.entry();

        setIndexFieldName(value);

        dc.exit();
    }

    private boolean isIndexFieldNameEmpty()
    {
        return indexFieldName.equals("");
    }

    /**
     * Returns every value as text whatever the field type: enums through toString and the int
     * through concatenation, so xftEventNo 12 comes back as "12". Matching is case-insensitive, so
     * "tocID" here and "TocID" in setParmByName name the same property.
     */
    public Object getParmByName(String name)
    {
        Object returnValue = null;
        if (name.equalsIgnoreCase("tocID"))
            returnValue = tocId;
        else
            if (name.equalsIgnoreCase("tocParentID"))
                returnValue = tocParentId;
            else
                if (name.equalsIgnoreCase("tocText"))
                    returnValue = tocText;
                else
                    if (name.equalsIgnoreCase("tocMFCTFont"))
                        returnValue = tocFont;
                    else
                        if (name.equalsIgnoreCase("tocSortChildren"))
                            returnValue = tocSortChildren.toString();
                        else
                            if (name.equalsIgnoreCase("entryType"))
                                returnValue = entryType.toString();
                            else
                                if (name.equalsIgnoreCase("xftEventNo"))
                                    returnValue = xftEventNo + "";
                                else
                                    if (name.equalsIgnoreCase("xftDocumentName"))
                                        returnValue = xftDocumentName;
                                    else
                                        if (name.equalsIgnoreCase("xftSectionName"))
                                            returnValue = xftSectionName;
                                        else
                                            if (name.equalsIgnoreCase("xftFieldName"))
                                                returnValue = xftFieldName;
                                            else
                                                if (name.equalsIgnoreCase("xftTableName"))
                                                    returnValue = xftTableName;
                                                else
                                                    if (name.equalsIgnoreCase("xftLocatorName"))
                                                        returnValue = xftLocatorName;
                                                    else
                                                        if (name.equalsIgnoreCase("indexFieldName"))
                                                            returnValue = indexFieldName;
        // returnValue is null when no name matched, and also when a matched string field is null;
        // in both cases the lookup goes on to the superclass.
        if (returnValue == null)
            returnValue = super.getParmByName(name);
        return returnValue;
    }

    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null;
        // Maps a property name to its static PropertyInfo with the same case-insensitive chain as
        // getParmByName; tocSortChildren resolves to sortChildrenInfo, and unknown names fall
        // through to the superclass.
        if (name.equalsIgnoreCase("tocID"))
            info = tocIdInfo;
        else
            if (name.equalsIgnoreCase("tocParentID"))
                info = tocParentIdInfo;
            else
                if (name.equalsIgnoreCase("tocText"))
                    info = tocTextInfo;
                else
                    if (name.equalsIgnoreCase("tocMFCTFont"))
                        info = tocFontInfo;
                    else
                        if (name.equalsIgnoreCase("tocSortChildren"))
                            info = sortChildrenInfo;
                        else
                            if (name.equalsIgnoreCase("entryType"))
                                info = entryTypeInfo;
                            else
                                if (name.equalsIgnoreCase("xftEventNo"))
                                    info = xftEventNoInfo;
                                else
                                    if (name.equalsIgnoreCase("xftDocumentName"))
                                        info = xftDocumentNameInfo;
                                    else
                                        if (name.equalsIgnoreCase("xftSectionName"))
                                            info = xftSectionNameInfo;
                                        else
                                            if (name.equalsIgnoreCase("xftFieldName"))
                                                info = xftFieldNameInfo;
                                            else
                                                if (name.equalsIgnoreCase("xftTableName"))
                                                    info = xftTableNameInfo;
                                                else
                                                    if (name.equalsIgnoreCase("xftLocatorName"))
                                                        info = xftLocatorNameInfo;
                                                    else
                                                        if (name.equalsIgnoreCase("indexFieldName"))
                                                            info = indexFieldNameInfo;
        if (info == null)
            info = super.getParmInfoByName(name);
        return info;
    }

//* methods for objects

    public boolean isStandardStyle()
    {
        // Returns true for every instance; no field affects it.
        return true;
    }

    public ParmHandler getParmObjectByName(String name)
    {
        // handler starts null, so the superclass lookup always runs; this class declares no nested
        // parm objects of its own.
        ParmHandler handler = null;
        if (handler == null)
            handler = super.getParmObjectByName(name);
        return handler;
    }

    public void applyParmObjectByName(String name, ParmHandler value) throws ParmException
    {
        // Delegates entirely, since this class handles no object-valued properties itself.
        super.applyParmObjectByName(name, value);
    }

    public String getParmDefaultNode()
    {
        // Element name that toWriter uses whenever it is given a null or empty nodeName.
        return "TocXftEntry";
    }
}
