/*
 * Holds a locator's settings: a name that also serves as its key, a search area, a whole-page
 * flag, a pattern class name, an indexed and keyed collection of qt pattern settings, a threshold
 * name, a form-text flag and a text print direction. Scalar values arrive as name/value strings
 * through setParmByName, which parses and checks the booleans. Object values are obtained through
 * getParmObjectByName and handed back through applyParmObjectByName. toWriter writes the same
 * state as one element, with scalar fields as attributes and the search area and pattern settings
 * as child objects, skipping defaults unless the writer asks for them. init resets every field to
 * the values the default checks test for, and equals, isDefault, toReportString and the write
 * methods handle this class's fields before the superclass's.
 */
package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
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
 * Declared abstract, so instances come from subclasses; the fields below are protected, so
 * subclasses can read them directly without going through the traced accessors.
 */
public abstract class XftLocatorParmHandler extends ParmHandler
{
    /**
     * Descriptors returned by getParmInfoByName. The Name default here is the empty string, which
     * init also assigns and isNameDefault tests for.
     */
    static final PropertyInfo nameInfo =
        PropertyInfo.newString("Name",
                               0,
                               "",
                               "The Name of the Locator, must be unique " + "within the Application",
                               StringTypeEnum.ANY);

    static final PropertyInfo searchAreaInfo =
        PropertyInfo.newObject("SearchArea",
                               0,
                               "com.selverix.d2e.transform.common.xft.parm.BoundingBox",
                               "");

    /**
     * The declared default "false" agrees with init and with isSearchWholePageDefault, so a false
     * flag is left out of the output unless defaults are wanted.
     */
    static final PropertyInfo searchWholePageInfo =
        PropertyInfo.newBoolean("SearchWholePage", 0, "false", "");

    static final PropertyInfo patternClassInfo =
        PropertyInfo.newString("PatternClass",
                               0,
                               "",
                               "",
                               TemplateEnum.IXFTPATTERN);

    static final PropertyInfo patternSettingsInfo =
        PropertyInfo.newObject("PatternSettings",
                               2,
                               "com.selverix.d2e.transform.common.xft.parm.qt",
                               "");

    static final PropertyInfo locatorThresholdNameInfo =
        PropertyInfo.newString("LocatorThresholdName",
                               0,
                               "",
                               "",
                               StringTypeEnum.ANY);

    static final PropertyInfo includeFormTextInfo =
        PropertyInfo.newBoolean("IncludeFormText",
                                0,
                                "false",
                                "Determines if the Locator will search the Text " +
                                "Elements that represent the embedded forms " +
                                "in the XifPage.");
    /**
     * Only the four listed strings are declared, with "0" as the default; at run time the default
     * is Orientation.ZERO, which init assigns and isTextPrintDirectionDefault checks.
     */
    static final PropertyInfo textPrintDirectionInfo =
        PropertyInfo.newEnum("TextPrintDirection", 0, new String[] { "0", "90", "180", "270" },
                             "com.selverix.d2e.transform.common.xft.parm.ju",
                             "0", "");

    /**
     * One DebugContext per method is fetched once when the class loads, so each call only brackets
     * its work with entry and exit on a cached object.
     */
    private static final DebugContext initContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.init");
    private static final DebugContext setParmByNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setParmByName");
    private static final DebugContext writeXmlContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.writeXml");
    private static final DebugContext toStringContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.toString");
    private static final DebugContext cloneContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.clone");
    private static final DebugContext getNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getName");
    private static final DebugContext setNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setName");
    private static final DebugContext parseNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parseName");
    private static final DebugContext getKeyContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getKey");
    private static final DebugContext setKeyContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setKey");
    private static final DebugContext getSearchAreaContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getSearchArea");
    private static final DebugContext setSearchAreaContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setSearchArea");
    private static final DebugContext getSearchWholePageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getSearchWholePage");
    private static final DebugContext setSearchWholePageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setSearchWholePage");
    private static final DebugContext parseSearchWholePageContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parseSearchWholePage");
    private static final DebugContext getPatternClassContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getPatternClass");
    private static final DebugContext setPatternClassContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setPatternClass");
    private static final DebugContext parsePatternClassContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parsePatternClass");
    private static final DebugContext getPatternSettingsSizeContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getPatternSettingsSize");
    private static final DebugContext getPatternSettingsKeysContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getPatternSettingsKeys");
    /**
     * getPatternSettingsAt and getPatternSettingsByKey both use this context, and the two remove
     * methods share removePatternSettingsContext, so their traces cannot be told apart by context.
     */
    private static final DebugContext getPatternSettingsContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getPatternSettings");
    private static final DebugContext putPatternSettingsContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.putPatternSettings");
    private static final DebugContext removePatternSettingsContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.removePatternSettings");
    private static final DebugContext clearPatternSettingsContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.clearPatternSettings");
    private static final DebugContext getLocatorThresholdNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getLocatorThresholdName");
    private static final DebugContext setLocatorThresholdNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setLocatorThresholdName");
    private static final DebugContext parseLocatorThresholdNameContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parseLocatorThresholdName");
    private static final DebugContext getIncludeFormTextContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getIncludeFormText");
    private static final DebugContext setIncludeFormTextContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setIncludeFormText");
    private static final DebugContext parseIncludeFormTextContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parseIncludeFormText");
    private static final DebugContext getTextPrintDirectionContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.getTextPrintDirection");
    private static final DebugContext setTextPrintDirectionContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.setTextPrintDirection");
    private static final DebugContext parseTextPrintDirectionContext =
        Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftLocatorParmHandler.parseTextPrintDirection");
    /**
     * Applied to the writer in toWriter and applied again after every nested object write in
     * writeObjects.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    protected String name;
    /**
     * Created eagerly, so init, isDefault and writeObjects have an object to reset or inspect.
     * setSearchArea can replace it, even with null, and the methods that dereference it check for
     * null first.
     */
    protected BoundingBox searchArea = new BoundingBox();
    protected boolean searchWholePage;
    protected String patternClass;
    /**
     * Entries are stored under the key returned by each value's own getPoKey and can be reached
     * both by that key and by position.
     */
    protected HashArray patternSettings = new HashArray();
    protected String locatorThresholdName;
    protected boolean includeFormText;
    /**
     * Set to Orientation.ZERO by init and compared by reference in equals and
     * isTextPrintDirectionDefault.
     */
    protected Orientation textPrintDirection;
    /**
     * A single descriptor shared by the whole class and returned by getParmInfo.
     */
    public static final XftLocatorInfo parmInfo = new XftLocatorInfo();

    /**
     * Java runs the field initializers before this body, so searchArea and patternSettings already
     * exist when init resets them.
     */
    public XftLocatorParmHandler()
    {
        init();
        return;
    }

    /**
     * Resets to defaults in place. super.init runs first. The existing search area is then reset
     * rather than replaced, and the pattern settings map is emptied rather than recreated.
     */
    public void init()
    {
        DebugContext dc = initContext;
        dc.entry();

        super.init();
        name = "";
        // A search area set to null through setSearchArea stays null here; init does not recreate
        // it.
        if (searchArea != null)
            ((XftRectangleParmHandler)searchArea).init();
        searchWholePage = false;
        patternClass = "";
        patternSettings.clear();
        locatorThresholdName = "";
        includeFormText = false;
        textPrintDirection = Orientation.ZERO;
        dc.exit();
        return;
    }

    /**
     * Sends a string value to the matching parser. Names compare without regard to case, so "name"
     * and "NAME" both reach parseName. The search area and pattern settings are not handled here
     * because they arrive as objects through applyParmObjectByName; any other name falls to the
     * superclass.
     */
    public void setParmByName(String name, String value)
    throws ParmException
    {
        DebugContext dc = setParmByNameContext;
        dc.entry();

        // The isEnabled check keeps the string concatenation from running when level-5 logging is
        // off.
        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);
        if (name.equalsIgnoreCase("Name"))
            parseName(value);
        else if (name.equalsIgnoreCase("SearchWholePage"))
            parseSearchWholePage(value);
        else if (name.equalsIgnoreCase("PatternClass"))
            parsePatternClass(value);
        else if (name.equalsIgnoreCase("LocatorThresholdName"))
            parseLocatorThresholdName(value);
        else if (name.equalsIgnoreCase("IncludeFormText"))
            parseIncludeFormText(value);
        else if (name.equalsIgnoreCase("TextPrintDirection"))
            parseTextPrintDirection(value);
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
        return;
    }

    /**
     * Writes this parm object to the writer.
     *
     * @param writer the writer to write to
     * @param useClassNames if true, the class name is written with the element
     * @param nodeName the node name used to write the object; the default node
     * is used when it is null or empty
     */
    public void toWriter(IParmObjectWriter writer, boolean useClassNames,
                         String nodeName) throws IOException
    {
        // Example: toWriter(w, false, "") writes an element named XftLocator, which is the value
        // of getParmDefaultNode.
        if (nodeName == null || nodeName.length() == 0)
        {
            nodeName = getParmDefaultNode();
        }

        // Set before startElement so this element's attributes use the many-lines layout.
        writer.setWritingTips(writingTips);

        // With useClassNames, the runtime class name is written, so a subclass instance records
        // its own class rather than this abstract one.
        if (useClassNames)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);

        // Attributes are written before child objects, and endElement closes the element with the
        // node name that was opened.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /**
     * Writes the primitive values as attributes, skipping defaults unless
     * the writer wants them.
     *
     * @param writer the writer to write to
     * @exception IOException is thrown if the writer has problems
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // This attribute pass reads wantsDefaults, while writeObjects reads wantsDefaultObjects,
        // so a writer can keep default attributes yet drop default child objects, or the reverse.
        // Example: with wantsDefaults false and only includeFormText set to true, the only
        // attribute written here is includeFormText="true", followed by whatever the superclass
        // writes.
        boolean writeDefaults = writer.wantsDefaults();

        if (writeDefaults || ! isNameDefault())
        {
            writer.writePrimativeAsAttribute("name",
                                             getName16());
        }

        if (writeDefaults || ! isSearchWholePageDefault())
        {
            writer.writePrimativeAsAttribute("searchWholePage",
                                             "" + getSearchWholePage());
        }

        if (writeDefaults || ! isPatternClassDefault())
        {
            writer.writePrimativeAsAttribute("patternClass",
                                             getPatternClass());
        }

        if (writeDefaults || ! isLocatorThresholdNameDefault())
        {
            writer.writePrimativeAsAttribute("locatorThresholdName",
                                             getLocatorThresholdName());
        }

        if (writeDefaults || ! isIncludeFormTextDefault())
        {
            writer.writePrimativeAsAttribute("includeFormText",
                                             "" + getIncludeFormText());
        }

        if (writeDefaults || ! isTextPrintDirectionDefault())
        {
            // Written as Orientation.toString, the same form getParmByName returns.
            writer.writePrimativeAsAttribute("textPrintDirection",
                                             getTextPrintDirection().toString());
        }

        // The superclass's attributes follow this class's attributes inside the same element.
        super.writePrimatives(writer);
    }

    /**
     * Write the objects out to the writer.  If the writer wants defaults
     * then write defaults, if it doesn't want defaults, don't write it
     * out.
     *
     * @param writer Write this
     * @exception IOException is thrown if the writer has problems
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean writeDefaults = writer.wantsDefaultObjects();
        // A null search area is never written. A non-null one is skipped only when it is at its
        // defaults and the writer does not want default objects.
        if (searchArea != null &&
            (writeDefaults || !((XftRectangleParmHandler)getSearchArea()).isDefault()))
        {
            writeObject(writer, getSearchArea(), false,
                         "searchArea");
            // Applies this class's writing tips again after the nested write, so later output uses
            // them whatever the nested object set on the shared writer.
            writer.setWritingTips(writingTips);
        }

        // Unlike the search area, the array is always opened and closed, even at size 0. Each
        // element is written under the node name patternSettings, in the order the HashArray
        // iterator yields.
        Iterator ee = patternSettings.iterator();
        writer.beginArray(getPatternSettingsSize());
        while (ee.hasNext())
        {
            writeObject(writer, (qt)ee.next(), false,
                        "patternSettings");
            writer.setWritingTips(writingTips);
        }
        writer.endArray();

        // The superclass's objects are written after this class's objects.
        super.writeObjects(writer);
    }

    /**
     * True only when every field is at its default and the superclass agrees: empty strings, false
     * flags, Orientation.ZERO, a null or default search area and no pattern settings. It returns
     * false at the first difference.
     */
    public boolean isDefault()
    {
        if (! isNameDefault())
            return false;
        if (! isSearchWholePageDefault())
            return false;
        if (! isPatternClassDefault())
            return false;
        if (! isLocatorThresholdNameDefault())
            return false;
        if (! isIncludeFormTextDefault())
            return false;
        if (! isTextPrintDirectionDefault())
            return false;
        if (searchArea != null)
        {
            if (! ((XftRectangleParmHandler)getSearchArea()).isDefault())
                return false;
        }
        if (getPatternSettingsSize() > 0)
            return false;
        return super.isDefault();
    }

    /**
     * Compares field by field, accepts an instance of any XftLocatorParmHandler subclass, and
     * finishes with the superclass comparison. Two null search areas count as equal. Pattern
     * settings are compared through HashArray.equals and textPrintDirection by reference.
     */
    public boolean equals(Object object)
    {
        if (object == null)
            return false;
        if (! (object instanceof XftLocatorParmHandler))
            return false;
        XftLocatorParmHandler that = (XftLocatorParmHandler)object;
        if (! name.equals(that.name))
            return false;
        if (searchArea == null ? that.searchArea != null
                               : ! ((XftRectangleParmHandler)searchArea).equals(that.searchArea))
            return false;
        if (searchWholePage != that.searchWholePage)
            return false;
        if (! patternClass.equals(that.patternClass))
            return false;
        if (! patternSettings.equals(that.patternSettings))
            return false;
        if (! locatorThresholdName.equals(that.locatorThresholdName))
            return false;
        if (includeFormText != that.includeFormText)
            return false;
        if (textPrintDirection != that.textPrintDirection)
            return false;
        return super.equals(object);
    }

    public String toReportString(int indent)
    {
        // Builds the report into a fresh buffer and returns its text.
        return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends one labelled line per field, each preceded by fillWithIndentation for the given
     * indent. The search area and each pattern settings entry are printed at indent + 4, so a
     * report at indent 2 shows them at 6.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
        DebugContext dc = toStringContext;
        dc.entry();

        fillWithIndentation(sb, indent);
        sb.append("Name = ");
        sb.append(getName16());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        if (searchArea != null)
        {
            sb.append("SearchArea...");
            sb.append(LINE_SEPARATOR);
            ((XftRectangleParmHandler)getSearchArea()).toReportString(indent + 4, sb);
        }
        else sb.append("SearchArea = null");
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("SearchWholePage = ");
        sb.append(getSearchWholePage());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("PatternClass = ");
        sb.append(getPatternClass());
        sb.append(LINE_SEPARATOR);
        // Each entry prints a header holding its key from getKeyFor, then the entry itself.
        // Separators go between entries, not before the first, and an empty collection prints a
        // single "0 items" line instead.
        if (getPatternSettingsSize() != 0)
        {
            for (int i = 0; i < getPatternSettingsSize(); i++)
            {
                if (i != 0)
                    sb.append(LINE_SEPARATOR);
                fillWithIndentation(sb, indent);
                sb.append("PatternSettings[");
                Object poKey = patternSettings.getKeyFor(i);
                sb.append(poKey);
                sb.append("]...");
                sb.append(LINE_SEPARATOR);
                ((NameValueAccessor)getPatternSettingsAt(i)).toReportString(indent + 4, sb);
            }
        }
        else
        {
            fillWithIndentation(sb, indent);
            sb.append("PatternSettings... 0 items.");
        }
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("LocatorThresholdName = ");
        sb.append(getLocatorThresholdName());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("IncludeFormText = ");
        sb.append(getIncludeFormText());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, indent);
        sb.append("TextPrintDirection = ");
        // No line separator follows this value before the superclass appends its own report.
        sb.append(getTextPrintDirection().toString());
        super.toReportString(indent, sb);

        dc.exit();
        return sb;
    }

    /**
     * Copies the two object members deeply. The search area is cloned, and the pattern settings
     * are rebuilt with each entry cloned, so the copy holds its own entry objects rather than this
     * object's.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        DebugContext dc = cloneContext;
        dc.entry();

        XftLocatorParmHandler that = (XftLocatorParmHandler)super.clone();
        if (searchArea != null)
            that.searchArea = (BoundingBox)((XftRectangleParmHandler)searchArea).clone();
        // Replaces the map reference that the copy received from super.clone, so the two objects
        // do not share one map.
        that.patternSettings = new HashArray();
        // Entries are added back in the order keys() yields, using put without an index, each
        // under its existing key.
        for (Enumeration iter = patternSettings.keys(); iter.hasMoreElements(); )
        {
            String poKey = (String) iter.nextElement();
            that.patternSettings.put(poKey, ((qt)patternSettings.get(poKey)).clone());
        }
        dc.exit();
        return that;
    }

    /**
     * Returns the name field unchanged. getPoKey delegates here, so the name is also this
     * handler's key.
     */
    public String getName16()
    {
        DebugContext dc = getNameContext;
        dc.entry();

        String value = name;

        dc.exit(value);
        return value;
    }

    /**
     * Stores the value as given, with no uniqueness or null check.
     */
    public void setName(String value)
    throws ParmException
    {
        DebugContext dc = setNameContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        name = value;

        dc.exit();
        return;
    }

    private void parseName(String value)
    throws  ParmException
    {
        DebugContext dc = parseNameContext;
        dc.entry();

        setName(value);

        dc.exit();
        return;
    }

    private boolean isNameDefault()
    {
        return name.equals("");
    }

    /**
     * getPoKeyValue and getPoKey both end in getName16, and setPoKey ends in setName through
     * setKey, so the key and the name are the same field.
     */
    public String getPoKeyValue()
    {
        return this.getPoKey();
    }

    public void setPoKey(String value)
    throws ParmException
    {
        this.setKey(value);
        return;
    }

    public String getPoKey()
    {
        DebugContext dc = getKeyContext;
        dc.entry();

        String value = getName16();

        dc.exit(value);
        return value;
    }

    /**
     * setKey writes through setName, so changing the key renames the locator.
     */
    public void setKey(String value)
    throws ParmException
    {
        DebugContext dc = setKeyContext;
        dc.entry();

        setName(value);

        dc.exit(value);
        return;
    }

    public BoundingBox getSearchArea()
    {
        DebugContext dc = getSearchAreaContext;
        dc.entry();

        BoundingBox value = searchArea;

        dc.exit(value);
        return value;
    }

    /**
     * Overwrites the search area with what is passed in.
     *
     * @param bb the new BoundingBox to be the search area
     */
    public void setSearchArea(BoundingBox bb)
    {
        // Keeps the reference passed in rather than copying it, so later changes to bb appear
        // here. Passing null makes writeObjects, isDefault and the report treat the area as
        // absent.
        DebugContext dc = setSearchAreaContext;
        dc.entry();

        searchArea = bb;

        dc.exit(bb);
        return;
    }

    public boolean getSearchWholePage()
    {
        DebugContext dc = getSearchWholePageContext;
        dc.entry();

        boolean value = searchWholePage;

        dc.exit(value);
        return value;
    }

    public void setSearchWholePage(boolean value)
    throws ParmException
    {
        DebugContext dc = setSearchWholePageContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        searchWholePage = value;

        dc.exit();
        return;
    }

    /**
     * BooleanParser.parseBoolean reports a bad value with NumberFormatException. That exception is
     * turned into a ParmException carrying INVALID_BOOLEAN, the parm name and the raw value. On
     * that path the setter is not reached and dc.exit does not run.
     */
    private void parseSearchWholePage(String value)
    throws  ParmException
    {
        DebugContext dc = parseSearchWholePageContext;
        dc.entry();

        try
        {
            setSearchWholePage(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "SearchWholePage",
                                                    value));
        }

        dc.exit();
        return;
    }

    /**
     * The default is false, the value init assigns.
     */
    private boolean isSearchWholePageDefault()
    {
        return (! searchWholePage);
    }

    public String getPatternClass()
    {
        DebugContext dc = getPatternClassContext;
        dc.entry();

        String value = patternClass;

        dc.exit(value);
        return value;
    }

    public void setPatternClass(String value)
    throws ParmException
    {
        DebugContext dc = setPatternClassContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        patternClass = value;

        dc.exit();
        return;
    }

    private void parsePatternClass(String value)
    throws  ParmException
    {
        DebugContext dc = parsePatternClassContext;
        dc.entry();

        setPatternClass(value);

        dc.exit();
        return;
    }

    private boolean isPatternClassDefault()
    {
        return patternClass.equals("");
    }

    /**
     * Read by writeObjects to size the array, by isDefault, and by toReportString to bound its
     * loop.
     */
    public int getPatternSettingsSize()
    {
        DebugContext dc = getPatternSettingsSizeContext;
        dc.entry();

        int value;

        value = patternSettings.size();

        dc.exit(value);
        return value;
    }

    /**
     * Returns the HashArray key enumeration, the same one clone walks; dc.exit runs before keys()
     * is called.
     */
    public Enumeration getPatternSettingsKeys()
    {
        DebugContext dc = getPatternSettingsKeysContext;
        dc.entry();

        dc.exit();
        return patternSettings.keys();
    }

    /**
     * Returns the pattern settings values.
     */
    public Iterator getPatternSettingsElements()
    {
        return patternSettings.elements();
    }

    /**
     * getPatternSettingsKeyFor and getPatternSettingsIndexFor convert between position and key, so
     * a caller holding a key can find the index that putPatternSettingsAt or
     * removePatternSettingsAt needs.
     */
    public Object getPatternSettingsKeyFor(int idx)
    {
        return patternSettings.getKeyFor(idx);
    }

    public int getPatternSettingsIndexFor(Object iKey)
    {
        return patternSettings.getIndexFor(iKey);
    }

    public qt getPatternSettingsAt(int index)
    {
        DebugContext dc = getPatternSettingsContext;
        dc.entry();

        qt value;

        value = (qt)patternSettings.get(index);

        dc.exit(value);
        return value;
    }

    /**
     * Keys the value by its own getPoKey and passes the index to HashArray.put, whereas
     * putPatternSettings adds an entry without an index.
     */
    public void putPatternSettingsAt(qt value, int index)
    throws ParmException
    {
        DebugContext dc = putPatternSettingsContext;
        dc.entry();

        patternSettings.put(((NameValueAccessor)value).getPoKey(), value, index);

        dc.exit();
        return;
    }

    public void removePatternSettingsAt(int index)
    {
        DebugContext dc = removePatternSettingsContext;
        dc.entry();

        patternSettings.remove(index);

        dc.exit();
        return;
    }

    public qt getPatternSettingsByKey(String key)
    {
        DebugContext dc = getPatternSettingsContext;
        dc.entry();

        qt value;

        value = (qt)patternSettings.get(key);

        dc.exit(value);
        return value;
    }

    /**
     * applyParmObjectByName calls this for each pattern settings object it receives, keyed by that
     * object's own getPoKey.
     */
    public void putPatternSettings(qt value)
    throws ParmException
    {
        DebugContext dc = putPatternSettingsContext;
        dc.entry();

        patternSettings.put(((NameValueAccessor)value).getPoKey(), value);

        dc.exit();
        return;
    }

    public void removePatternSettingsByKey(String key)
    {
        DebugContext dc = removePatternSettingsContext;
        dc.entry();

        patternSettings.remove(key);

        dc.exit();
        return;
    }

    /**
     * init calls the same clear, so after this call the pattern settings no longer keep isDefault
     * from being true.
     */
    public void clearPatternSettings()
    {
        DebugContext dc = clearPatternSettingsContext;
        dc.entry();

        patternSettings.clear();

        dc.exit();
        return;
    }

    public String getLocatorThresholdName()
    {
        DebugContext dc = getLocatorThresholdNameContext;
        dc.entry();

        String value = locatorThresholdName;

        dc.exit(value);
        return value;
    }

    public void setLocatorThresholdName(String value)
    throws ParmException
    {
        DebugContext dc = setLocatorThresholdNameContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        locatorThresholdName = value;

        dc.exit();
        return;
    }

    private void parseLocatorThresholdName(String value)
    throws  ParmException
    {
        DebugContext dc = parseLocatorThresholdNameContext;
        dc.entry();

        setLocatorThresholdName(value);

        dc.exit();
        return;
    }

    private boolean isLocatorThresholdNameDefault()
    {
        return locatorThresholdName.equals("");
    }

    public boolean getIncludeFormText()
    {
        DebugContext dc = getIncludeFormTextContext;
        dc.entry();

        boolean value = includeFormText;

        dc.exit(value);
        return value;
    }

    public void setIncludeFormText(boolean value)
    throws ParmException
    {
        DebugContext dc = setIncludeFormTextContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        includeFormText = value;

        dc.exit();
        return;
    }

    /**
     * Same conversion as parseSearchWholePage: a NumberFormatException becomes an INVALID_BOOLEAN
     * ParmException that names IncludeFormText and the raw value.
     */
    private void parseIncludeFormText(String value)
    throws  ParmException
    {
        DebugContext dc = parseIncludeFormTextContext;
        dc.entry();

        try
        {
            setIncludeFormText(BooleanParser.parseBoolean(value));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                                                    "IncludeFormText",
                                                    value));
        }

        dc.exit();
        return;
    }

    private boolean isIncludeFormTextDefault()
    {
        return (! includeFormText);
    }

    public Orientation getTextPrintDirection()
    {
        DebugContext dc = getTextPrintDirectionContext;
        dc.entry();

        Orientation value = textPrintDirection;

        dc.exit(value);
        return value;
    }

    public void setTextPrintDirection(Orientation value)
    throws ParmException
    {
        DebugContext dc = setTextPrintDirectionContext;
        dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);
        textPrintDirection = value;

        dc.exit();
        return;
    }

    /**
     * Orientation.parse does the conversion; this method adds no check of its own before the
     * setter.
     */
    private void parseTextPrintDirection(String value)
    throws  ParmException
    {
        DebugContext dc = parseTextPrintDirectionContext;
        dc.entry();

        setTextPrintDirection(Orientation.parse(value));

        dc.exit();
        return;
    }

    private boolean isTextPrintDirectionDefault()
    {
        // Compared by reference with Orientation.ZERO, the value init assigns.
        return textPrintDirection == Orientation.ZERO;
    }

    /**
     * Returns the value of the parm with this name.
     *
     * @param name parm name whose value may be returned
     *
     * @return object represented by name.
     */
    public Object getParmByName(String name)
    {
        // Names match without regard to case, as in setParmByName. The two booleans come back as
        // the strings "true" or "false" and the direction as its toString, while searchArea and
        // patternSettings return the live objects. A field holding null also leaves returnVal null
        // and so falls through to the superclass.
        Object returnVal = null;
        if (name.equalsIgnoreCase("name"))
            returnVal = this.name;
        else if (name.equalsIgnoreCase("searchArea"))
            returnVal = searchArea;
        else if (name.equalsIgnoreCase("searchWholePage"))
            returnVal = searchWholePage + "";
        else if (name.equalsIgnoreCase("patternClass"))
            returnVal = patternClass;
        else if (name.equalsIgnoreCase("patternSettings"))
            returnVal = patternSettings;
        else if (name.equalsIgnoreCase("locatorThresholdName"))
            returnVal = locatorThresholdName;
        else if (name.equalsIgnoreCase("includeFormText"))
            returnVal = includeFormText + "";
        else if (name.equalsIgnoreCase("textPrintDirection"))
            returnVal = textPrintDirection.toString();

        // call super if we didn't find it
        if (returnVal == null)
            returnVal = super.getParmByName(name);

        return returnVal;
    }

    /**
     * Returns the IParmInfo used by this object
     *
     * @return IParmInfo
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    /**
     * Returns the parm info object for the parm identified by name,
     * falling back to the superclass when not found here.
     *
     * @param name name of the parameter
     * @return PropertyInfo for that parameter
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        // Accepts the same eight names as getParmByName, so each name that returns a value there
        // also has a descriptor here.
        PropertyInfo returnVal = null;
        if (name.equalsIgnoreCase("name"))
            returnVal = nameInfo;
        else if (name.equalsIgnoreCase("searchArea"))
            returnVal = searchAreaInfo;
        else if (name.equalsIgnoreCase("searchWholePage"))
            returnVal = searchWholePageInfo;
        else if (name.equalsIgnoreCase("patternClass"))
            returnVal = patternClassInfo;
        else if (name.equalsIgnoreCase("patternSettings"))
            returnVal = patternSettingsInfo;
        else if (name.equalsIgnoreCase("locatorThresholdName"))
            returnVal = locatorThresholdNameInfo;
        else if (name.equalsIgnoreCase("includeFormText"))
            returnVal = includeFormTextInfo;
        else if (name.equalsIgnoreCase("textPrintDirection"))
            returnVal = textPrintDirectionInfo;

        // see getParmByName
        if (returnVal == null)
            returnVal = super.getParmInfoByName(name);

        return returnVal;
    }

    /**
     * Marks this handler as a standard style handler.
     *
     * @return true
     */
    public boolean isStandardStyle()
    {
        return true;
    }

    /**
     * Given the name, return the corresponding object.
     *
     * @param name parmname
     * @return ParmHandler that corresponds to  the name
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // For searchArea the field itself is returned, so changes made to the returned object
        // change this handler's area. For patternSettings a new qt is built on each call, and it
        // joins the collection only when passed back through applyParmObjectByName.
        ParmHandler value = null;

        if (name.equalsIgnoreCase("searchArea"))
            value = (ParmHandler)searchArea;
        else if (name.equalsIgnoreCase("patternSettings"))
            value = (ParmHandler)new qt();

        if (value == null)
            value = super.getParmObjectByName(name);

        return value;
    }

    /**
     * Given the name, apply the ParmHandler into this handler
     *
     * @param name parm name
     * @param value the handler to apply
     * @exception ParmException is thrown if something bad happens.
     */
    public void applyParmObjectByName(String name, ParmHandler value)
    throws ParmException
    {
        // searchArea replaces the field with the given handler. patternSettings adds the handler
        // to the collection under its own key rather than replacing the collection.
        if (name.equalsIgnoreCase("searchArea"))
            setSearchArea((BoundingBox)value);
        else if (name.equalsIgnoreCase("patternSettings"))
            putPatternSettings((qt)value);
        else
            super.applyParmObjectByName(name, value);
    }

    /**
     * Returns the name of this parm when written out to a file
     *
     * @return String of what to call this object
     */
    public String getParmDefaultNode()
    {
        // toWriter uses this name when it is given a null or empty node name.
        return "XftLocator";
    }
}
