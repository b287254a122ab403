package com.selverix.d2e.parm;

import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

/**
 * Base handler for a page size made of a page type, a width, a height and units. The defaults are
 * Letter, 8.5 by 11, inches.
 */
public abstract class PageSizeParmHandler extends ParmHandler
{
    public PageSizeParmHandler()
    {
        super();
        // The constructor calls init so every new instance starts at the defaults that the
        // isXxxDefault checks compare against.
        init();
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Context Definitions.
    //-----------------------------------------------------------------------------------------------------------------

    private static final DebugContext initContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.init");
    private static final DebugContext setParmByNameContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.setParmByName");
    private static final DebugContext writeXmlContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.writeXml");
    private static final DebugContext toStringContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.toString");
    private static final DebugContext cloneContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.clone");
    private static final DebugContext getPageTypeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.getPageType");
    private static final DebugContext setPageTypeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.setPageType");
    private static final DebugContext parsePageTypeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.parsePageType");
    private static final DebugContext getXSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.getXSize");
    private static final DebugContext setXSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.setXSize");
    private static final DebugContext parseXSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.parseXSize");
    private static final DebugContext getYSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.getYSize");
    private static final DebugContext setYSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.setYSize");
    private static final DebugContext parseYSizeContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.parseYSize");
    private static final DebugContext getUnitsContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.getUnits");
    private static final DebugContext setUnitsContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.setUnits");
    private static final DebugContext parseUnitsContext =
            Debug.getDC("com.selverix.d2e.parm.PageSizeParmHandler.parseUnits");

    //-----------------------------------------------------------------------------------------------------------------
    // Unique Property for This Object.
    //-----------------------------------------------------------------------------------------------------------------

    static final PropertyInfo pageTypeProperty =
            PropertyInfo.newEnum(
                    // Name.
                    "PageType",
                    0,
                    // Allowed values.
                    new String[] { "Letter", "Legal", "A4", "Custom" },
                    // Class.
                    "com.selverix.d2e.parm.svn",
                    // Default value.
                    "Letter",
                    // Description.
                    "Select a standard size, such as: A4, Letter, or Legal.");
    static final PropertyInfo xSizeProperty =
            PropertyInfo.newFloat(
                    // Name.
                    "XSize",
                    0,
                    // Default value.
                    "8.5",
                    // Description.
                    "The width of the page in Units.  This value is required if the page type is Custom.");
    static final PropertyInfo ySizeProperty =
            PropertyInfo.newFloat(
                    // Name.
                    "YSize",
                    0,
                    // Default value.
                    "11",
                    // Description.
                    "The height of the page in Units.  This value is required if the page type is Custom.");
    static final PropertyInfo unitsProperty =
            PropertyInfo.newEnum(
                    // Name.
                    "Units",
                    0,
                    // Allowed values.
                    new String[] { "Inches", "Centimeters" },
                    // Class.
                    "com.selverix.d2e.parm.bin",
                    // Default value.
                    "Inches",
                    // Description.
                    "The units type when using XSize and YSize instead of PageType. Either Inches or Centimeters.");

    //-----------------------------------------------------------------------------------------------------------------
    // Members
    //-----------------------------------------------------------------------------------------------------------------

    private static final WritingTips tips = WritingTips.ATTS_ON_MANY_LINES;
    protected PageTypeEnum pageType;
    protected float xSize;
    protected float ySize;
    protected UnitsEnum units;

    //-----------------------------------------------------------------------------------------------------------------
    // Public Methods.
    //-----------------------------------------------------------------------------------------------------------------

    public void init()
    {
        final DebugContext dc = initContext;

        dc.entry();

        super.init();

        // These values must match the defaults in the property descriptors and the isXxxDefault
        // checks, or the writer will skip or emit the wrong attributes.
        pageType = PageTypeEnum.LETTER;
        xSize = 8.5f;
        ySize = 11f;
        units = UnitsEnum.INCHES;

        dc.exit();
    }

    public void setParmByName(String name, String value) throws ParmException
    {
        final DebugContext dc = setParmByNameContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + name + " : value=" + value);
        }

        // Names are matched ignoring case, so "xsize" and "XSize" both set the width. Any other
        // name goes to the parent.
        if (name.equalsIgnoreCase("PageType"))
        {
            parsePageType(value);
        }
        else if (name.equalsIgnoreCase("XSize"))
        {
            parseXSize(value);
        }
        else if (name.equalsIgnoreCase("YSize"))
        {
            parseYSize(value);
        }
        else if (name.equalsIgnoreCase("Units"))
        {
            parseUnits(value);
        }
        else
        {
            super.setParmByName(name, value);
        }

        dc.exit();
    }

    public void toWriter(IParmObjectWriter pow, boolean withClassName, String nodeName)
            throws java.io.IOException
    {
        if ((nodeName == null) || (nodeName.length() == 0))
        {
            nodeName = this.getParmDefaultNode();
        }

        pow.setWritingTips(tips);
        if (withClassName)
        {
            pow.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            pow.startElement(nodeName);
        }
        writePrimatives(pow);
        writeObjects(pow);
        pow.endElement(nodeName);
    }

    protected void writePrimatives(IParmObjectWriter pow) throws java.io.IOException
    {
        // When the writer asks for defaults, every attribute is written; otherwise only the values
        // that differ from the defaults are written.
        boolean wantsDefaults = pow.wantsDefaults();

        if (wantsDefaults || !isPageTypeDefault())
        {
            // getPageType and getUnits must not return null here, or toString throws; the setters
            // accept null.
            pow.writePrimativeAsAttribute("pageType", this.getPageType().toString());
        }
        if (wantsDefaults || !isXSizeDefault())
        {
            pow.writePrimativeAsAttribute("xSize", Float.toString(this.getXSize()));
        }
        if (wantsDefaults || !isYSizeDefault())
        {
            pow.writePrimativeAsAttribute("ySize", Float.toString(this.getYSize()));
        }
        if (wantsDefaults || !isUnitsDefault())
        {
            pow.writePrimativeAsAttribute("units", this.getUnits().toString());
        }

        super.writePrimatives(pow);
    }

    protected void writeObjects(IParmObjectWriter pow) throws java.io.IOException
    {
        pow.wantsDefaultObjects();

        super.writeObjects(pow);
    }

    public boolean isDefault()
    {
        if (!isPageTypeDefault())
        {
            return false;
        }
        if (!isXSizeDefault())
        {
            return false;
        }
        if (!isYSizeDefault())
        {
            return false;
        }
        if (!isUnitsDefault())
        {
            return false;
        }
        return super.isDefault();
    }

    /**
     * Returns true if this and the given PageSizeParmHandler are equivalent.
     * 
     * @param obj
     *            The Object to test equivalency against.
     * @return boolean True if this and the given Object are equivalent.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof PageSizeParmHandler))
        {
            return false;
        }

        PageSizeParmHandler other = (PageSizeParmHandler) obj;
        // Enums are compared by reference, and the sizes by exact float equality, so values that
        // differ only by rounding are not equal.
        if (this.pageType != other.pageType)
        {
            return false;
        }
        if (this.xSize != other.xSize)
        {
            return false;
        }
        if (this.ySize != other.ySize)
        {
            return false;
        }
        if (this.units != other.units)
        {
            return false;
        }

        return super.equals(obj);
    }

    /**
     * Returns a formated string representing this object.
     * 
     * @param nTab
     *            The amount of indentation.
     * @return String The formated string.
     */
    public String toReportString(int nTab)
    {
        return this.toReportString(nTab, new StringBuffer()).toString();
    }

    /**
     * Appends a formated string representing this object to the given <code>StringBuffer</code>.
     * 
     * @param nTab
     *            The amount of indentation.
     * @param buffer
     *            The <code>StringBuffer</code> to which the report string will be appended.
     * @return StringBuffer A reference to the <code>StringBuffer</code> passed in.
     */
    public StringBuffer toReportString(int nTab, StringBuffer buffer)
    {
        final DebugContext dc = toStringContext;

        dc.entry();

        // Only Units gets no line separator after it, so the parent's report text continues right
        // after it.
        fillWithIndentation(buffer, nTab);
        buffer.append("PageType = ");
        buffer.append(this.getPageType().toString());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, nTab);
        buffer.append("XSize = ");
        buffer.append(this.getXSize());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, nTab);
        buffer.append("YSize = ");
        buffer.append(this.getYSize());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, nTab);
        buffer.append("Units = ");
        buffer.append(this.getUnits().toString());

        super.toReportString(nTab, buffer);

        dc.exit();

        return buffer;
    }

    public Object clone() throws CloneNotSupportedException
    {
        final DebugContext dc = cloneContext;

        dc.entry();

        // A field-by-field copy is enough, because the fields are primitives or enum values.
        PageSizeParmHandler co = (PageSizeParmHandler) super.clone();

        dc.exit();

        return co;
    }

    /**
     * Returns the pageType value of this object.
     * 
     * @return PageTypeEnum The pageType.
     */
    public PageTypeEnum getPageType()
    {
        final DebugContext dc = getPageTypeContext;

        dc.entry();

        PageTypeEnum r;

        r = this.pageType;

        dc.exit(r);

        return r;
    }

    /**
     * Sets the pageType of this object.
     * 
     * @param value
     *            The pageType.
     */
    public void setPageType(PageTypeEnum value) throws ParmException
    {
        final DebugContext dc = setPageTypeContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        // No check is made here; a null page type is accepted and kept.
        this.pageType = value;

        dc.exit();
    }

    /**
     * Parses a given pageType String value and sets the pageType.
     * 
     * @param value
     *            The String pageType.
     * @exception ParmException
     *                Thrown if the pageType cannot be set.
     */
    private void parsePageType(String value) throws ParmException
    {
        final DebugContext dc = parsePageTypeContext;

        dc.entry();

        this.setPageType(PageTypeEnum.parsePageType(value));

        dc.exit();
    }

    /**
     * Returns true if the pageType is equal to its default value.
     * 
     * @return boolean True if this property is default.
     */
    private boolean isPageTypeDefault()
    {
        return (this.pageType == PageTypeEnum.LETTER);
    }

    /**
     * Returns the xSize value of this object.
     * 
     * @return float The xSize.
     */
    public float getXSize()
    {
        final DebugContext dc = getXSizeContext;

        dc.entry();

        float r;

        r = this.xSize;

        dc.exit(r);

        return r;
    }

    /**
     * Sets the xSize of this object.
     * 
     * @param value
     *            The xSize.
     */
    public void setXSize(float value) throws ParmException
    {
        final DebugContext dc = setXSizeContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        // Zero is allowed. A negative value throws INVALID_MIN and the old size is kept.
        float minValue = 0;

        if (value >= minValue)
        {
            this.xSize = value;
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "XSize", new Float(
                    value), new Float(minValue)));
        }

        dc.exit();
    }

    /**
     * Parses a given xSize String value and sets the xSize.
     * 
     * @param value
     *            The String xSize.
     * @exception ParmException
     *                Thrown if the value is not convertible to a float or is below the minimum.
     */
    private void parseXSize(String value) throws ParmException
    {
        final DebugContext dc = parseXSizeContext;

        dc.entry();

        try
        {
            // Float.valueOf accepts forms such as "8.5", "1e1" and "NaN". NaN fails the minimum
            // check and throws INVALID_MIN rather than INVALID_FLOAT. A null value throws
            // NullPointerException, which this catch does not handle.
            this.setXSize(Float.valueOf(value).floatValue());
        }
        catch (java.lang.NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "XSize", value));
        }

        dc.exit();
    }

    /**
     * Returns true if the xSize is equal to its default value.
     * 
     * @return boolean True if this property is default.
     */
    private boolean isXSizeDefault()
    {
        // Exact float comparison with the default set in init; a parsed "8.5" gives exactly 8.5f.
        return (this.xSize == 8.5f);
    }

    /**
     * Returns the ySize value of this object.
     * 
     * @return float The ySize.
     */
    public float getYSize()
    {
        final DebugContext dc = getYSizeContext;

        dc.entry();

        float r;

        r = this.ySize;

        dc.exit(r);

        return r;
    }

    /**
     * Sets the ySize of this object.
     * 
     * @param value
     *            The ySize.
     */
    public void setYSize(float value) throws ParmException
    {
        final DebugContext dc = setYSizeContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }
        // The same rule as the width: the value must be zero or more.
        float minValue = 0;

        if (value >= minValue)
        {
            this.ySize = value;
        }
        else
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "YSize", new Float(
                    value), new Float(minValue)));
        }

        dc.exit();
    }

    /**
     * Parses a given ySize String value and sets the ySize.
     * 
     * @param value
     *            The String ySize.
     * @exception ParmException
     *                Thrown if the value is not convertible to a float or is below the minimum.
     */
    private void parseYSize(String value) throws ParmException
    {
        final DebugContext dc = parseYSizeContext;

        dc.entry();

        try
        {
            // Parsing follows the same rules as the width: a malformed number gives INVALID_FLOAT,
            // and a negative number gives INVALID_MIN.
            this.setYSize(Float.valueOf(value).floatValue());
        }
        catch (java.lang.NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "YSize", value));
        }

        dc.exit();
    }

    /**
     * Returns true if the ySize is equal to its default value.
     * 
     * @return boolean True if this property is default.
     */
    private boolean isYSizeDefault()
    {
        return (this.ySize == 11f);
    }

    /**
     * Returns the units value of this object.
     * 
     * @return UnitsEnum The units.
     */
    public UnitsEnum getUnits()
    {
        final DebugContext dc = getUnitsContext;

        dc.entry();

        UnitsEnum r;

        r = this.units;

        dc.exit(r);

        return r;
    }

    /**
     * Sets the units of this object.
     * 
     * @param value
     *            The units.
     */
    public void setUnits(UnitsEnum value) throws ParmException
    {
        final DebugContext dc = setUnitsContext;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        this.units = value;

        dc.exit();
    }

    /**
     * Parses a given units String value and sets the units.
     * 
     * @param value
     *            The String units.
     * @exception ParmException
     *                Thrown if the units cannot be set.
     */
    private void parseUnits(String value) throws ParmException
    {
        final DebugContext dc = parseUnitsContext;

        dc.entry();

        this.setUnits(UnitsEnum.parseUnits(value));

        dc.exit();
    }

    /**
     * Returns true if the units is equal to its default value.
     * 
     * @return boolean True if this property is default.
     */
    private boolean isUnitsDefault()
    {
        return (this.units == UnitsEnum.INCHES);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter values by name.
    //-----------------------------------------------------------------------------------------------------------------

    public Object getParmByName(String name)
    {
        Object r = null;

        if (name.equalsIgnoreCase("pageType"))
        {
            // Throws NullPointerException if the page type was set to null.
            r = this.pageType.toString();
        }
        else if (name.equalsIgnoreCase("xSize"))
        {
            // Floats are turned into their Java string form, for example 8.5f becomes "8.5".
            r = this.xSize + "";
        }
        else if (name.equalsIgnoreCase("ySize"))
        {
            r = this.ySize + "";
        }
        else if (name.equalsIgnoreCase("units"))
        {
            r = this.units.toString();
        }

        if (r == null)
        {
            r = super.getParmByName(name);
        }
        return r;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter info.
    //-----------------------------------------------------------------------------------------------------------------

    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo r = null;

        if (name.equalsIgnoreCase("pageType"))
        {
            r = pageTypeProperty;
        }
        else if (name.equalsIgnoreCase("xSize"))
        {
            r = xSizeProperty;
        }
        else if (name.equalsIgnoreCase("ySize"))
        {
            r = ySizeProperty;
        }
        else if (name.equalsIgnoreCase("units"))
        {
            r = unitsProperty;
        }

        if (r == null)
        {
            r = super.getParmInfoByName(name);
        }
        return r;
    }

    public boolean isStandardStyle()
    {
        return true;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Parameter objects by name.
    //-----------------------------------------------------------------------------------------------------------------

    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler r = null;

        // r is always null at this point, so every lookup goes to the parent.
        if (r == null)
        {
            r = super.getParmObjectByName(name);
        }
        return r;
    }

    public void applyParmObjectByName(String name, ParmHandler object) throws ParmException
    {
        super.applyParmObjectByName(name, object);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Implements ParmHandler.
    //-----------------------------------------------------------------------------------------------------------------

    public String getParmDefaultNode()
    {
        return "PageSize";
    }

    //-----------------------------------------------------------------------------------------------------------------

    public static final PageSizeParmInfo parmInfo = new PageSizeParmInfo();
}
