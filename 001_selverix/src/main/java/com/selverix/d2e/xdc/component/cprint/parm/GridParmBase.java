package com.selverix.d2e.xdc.component.cprint.parm;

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
* <code>GridParm</code> provides the definitions for various attributes that relate
* to a grid.
*
*/
public abstract class GridParmBase extends ParmHandler
{
    /**
    * PropertyInfo static for <code>enable</code> property
    */
    final static PropertyInfo enableInfo = PropertyInfo.newEnum(
        "Enable", // propertyName
        0, // propertyOptions
        new String[] // enumList
        {
            "TRUE",
            "FALSE"
        },
        "com.selverix.d2e.xdc.component.cprint.parm.EnableEnum", // documenatationSet
        "FALSE", // defaultValue
        "Set to TRUE to display FALSE to disable" // description
    );

    /**
    * PropertyInfo static for <code>unitWidth</code> property
    */
    final static PropertyInfo unitWidthInfo = PropertyInfo.newFloat(
        "UnitWidth", // propertyName
        0, // propertyOptions
        "1", // defaultValue
        "The width of a single grid square in Units" // description
    );

    /**
    * PropertyInfo static for <code>unitHeight</code> property
    */
    final static PropertyInfo unitHeightInfo = PropertyInfo.newFloat(
        "UnitHeight", // propertyName
        0, // propertyOptions
        "1", // defaultValue
        "The Height of a single grid square in Units" // description
    );

    /**
    * PropertyInfo static for <code>units</code> property
    */
    final static PropertyInfo unitsInfo = PropertyInfo.newEnum(
        "Units", // propertyName
        0, // propertyOptions
        new String[] // enumList
        {
            "INCH",
            "CM",
            "PELS",
            "POINTS"
        },
        "com.selverix.d2e.xdc.component.cprint.parm.UnitsEnum", // documenatationSet
        "INCH", // defaultValue
        "The units to use for Unit Height and Width.  " +
        "One of INCH, CM, PELS or POINTS." // description
    );

    /**
    * PropertyInfo static for <code>color</code> property
    */
    final static PropertyInfo colorInfo = PropertyInfo.newString(
        "Color", // propertyName
        0, // propertyOptions
        "BLACK", // defaultValue
        "The color: An Mfct color name.", // description
        StringTypeEnum.ANY // typeHint
    );

    /**
    * PropertyInfo static for <code>origin</code> property
    */
    final static PropertyInfo originInfo = PropertyInfo.newEnum(
        "Origin", // propertyName
        0, // propertyOptions
        new String[] // enumList
        {
            "TOP",
            "BOTTOM"
        },
        "com.selverix.d2e.xdc.component.cprint.parm.OriginEnum", // documenatationSet
        "TOP", // defaultValue
        "Set grid starting poit at top left or bottom left" // description
    );

    /**
    * <code>DebugContext</code> for init methods.
    */
    private static final DebugContext initDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.init"
    );

    /**
    * <code>DebugContext</code> for setParmByName.
    */
    private static final DebugContext setParmByNameDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setParmByName"
    );

    /**
    * <code>DebugContext</code> for writeXml.
    */
    private static final DebugContext writeXmlDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.writeXml"
    );

    /**
    * <code>DebugContext</code> for toString.
    */
    private static final DebugContext toReportStringDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.toString"
    );

    /**
    * <code>DebugContext</code> for clone.
    */
    private static final DebugContext cloneDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.clone"
    );


    /**
    * <code>DebugContext</code> for get enable.
    */
    private static final DebugContext getEnableDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getEnable"
    );

    /**
    * <code>DebugContext</code> for setEnable.
    */
    private static final DebugContext setEnableDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setEnable"
    );

    /**
    * <code>DebugContext</code> for parseEnable.
    */
    private static final DebugContext parseEnableDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseEnable"
    );

    /**
    * <code>DebugContext</code> for get unitWidth.
    */
    private static final DebugContext getUnitWidthDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getUnitWidth"
    );

    /**
    * <code>DebugContext</code> for setUnitWidth.
    */
    private static final DebugContext setUnitWidthDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setUnitWidth"
    );

    /**
    * <code>DebugContext</code> for parseUnitWidth.
    */
    private static final DebugContext parseUnitWidthDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseUnitWidth"
    );

    /**
    * <code>DebugContext</code> for get unitHeight.
    */
    private static final DebugContext getUnitHeightDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getUnitHeight"
    );

    /**
    * <code>DebugContext</code> for setUnitHeight.
    */
    private static final DebugContext setUnitHeightDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setUnitHeight"
    );

    /**
    * <code>DebugContext</code> for parseUnitHeight.
    */
    private static final DebugContext parseUnitHeightDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseUnitHeight"
    );

    /**
    * <code>DebugContext</code> for get units.
    */
    private static final DebugContext getUnitsDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getUnits"
    );

    /**
    * <code>DebugContext</code> for setUnits.
    */
    private static final DebugContext setUnitsDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setUnits"
    );

    /**
    * <code>DebugContext</code> for parseUnits.
    */
    private static final DebugContext parseUnitsDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseUnits"
    );

    /**
    * <code>DebugContext</code> for get color.
    */
    private static final DebugContext getColorDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getColor"
    );

    /**
    * <code>DebugContext</code> for setColor.
    */
    private static final DebugContext setColorDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setColor"
    );

    /**
    * <code>DebugContext</code> for parseColor.
    */
    private static final DebugContext parseColorDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseColor"
    );

    /**
    * <code>DebugContext</code> for get origin.
    */
    private static final DebugContext getOriginDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.getOrigin"
    );

    /**
    * <code>DebugContext</code> for setOrigin.
    */
    private static final DebugContext setOriginDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.setOrigin"
    );

    /**
    * <code>DebugContext</code> for parseOrigin.
    */
    private static final DebugContext parseOriginDc = Debug.getDC(
        "com.selverix.d2e.xdc.component.cprint.parm.GridParmHandler.parseOrigin"
    );


    /**
    * The <code>WritingTips</code> the represents what attribute & object
    * layout that toWriter() should use.
    */
    private static final WritingTips attsLayout =
        WritingTips.ATTS_ON_MANY_LINES;

    /**
    * The instance's <code>enable</code> property
    */
    protected EnableEnum enable; // WRITE_PRIMATIVE

    /**
    * The instance's <code>unitWidth</code> property
    */
    protected float unitWidth; // WRITE_PRIMATIVE

    /**
    * The instance's <code>unitHeight</code> property
    */
    protected float unitHeight; // WRITE_PRIMATIVE

    /**
    * The instance's <code>units</code> property
    */
    protected UnitsEnum units; // WRITE_PRIMATIVE

    /**
    * The instance's <code>color</code> property
    */
    protected String color; // WRITE_PRIMATIVE

    /**
    * The instance's <code>origin</code> property
    */
    protected OriginEnum origin; // WRITE_PRIMATIVE


    /**
    * A static <code>IParmInfo</code> object describing this class.
    */
    public final static GridParmInfo parmInfo = new GridParmInfo();


    /**
    * Default public constructor.
    */
    public GridParmBase()
    {
        // The constructor relies on init to set every property, so a new instance always starts at
        // its defaults.
        init();
    }


    /**
    * Initialize this <code>GridParm</code> to its default values.
    */
    public void init()
    {
        DebugContext dc = initDc;
        dc.entry();
        // The base class is reset first so that these defaults are applied last and are never
        // overwritten by it. Each value here must match the defaultValue of its PropertyInfo and
        // the matching isXxxDefault check, or writePrimatives and isDefault will treat a fresh
        // object as changed.
        super.init();
        
        enable = EnableEnum.FALSE;
        unitWidth = 1.0F;
        unitHeight = 1.0F;
        units = UnitsEnum.inch;
        color = "BLACK";
        origin = OriginEnum.TOP;
        dc.exit();
    }


    /**
    * <code>setParmByName</code> sets a parameter value using the parameter's name.
    * We attempt to set parms from further along the class hierarchy if we
    * don't handle the specified value.
    *
    * @param name <code>String</code> containing the name of the parameter to set.
    * @param value <code>String</code> containing the value of the parameter to set.
    * @throws ParmException is thrown if an exception occurs.
    */
    public void setParmByName(String name, String value)
        throws ParmException
    {
        DebugContext dc = setParmByNameDc;

        dc.entry();

        if (dc.isEnabled(5))
        {
            dc.log(5, 
                "name=" + name + " : value=" + value);
        }

        // Property names match case-insensitively, so "unitwidth" and "UNITWIDTH" both reach
        // parseUnitWidth. Any name not listed here is passed to the superclass, which decides
        // whether it is valid. A null name throws NullPointerException here.
        if (name.equalsIgnoreCase("Enable"))
        {
            parseEnable(value);
        }
        else if (name.equalsIgnoreCase("UnitWidth"))
        {
            parseUnitWidth(value);
        }
        else if (name.equalsIgnoreCase("UnitHeight"))
        {
            parseUnitHeight(value);
        }
        else if (name.equalsIgnoreCase("Units"))
        {
            parseUnits(value);
        }
        else if (name.equalsIgnoreCase("Color"))
        {
            parseColor(value);
        }
        else if (name.equalsIgnoreCase("Origin"))
        {
            parseOrigin(value);
        }
        else
        {
            // Only names this class does not own reach the superclass. A subclass name that
            // matches one of the six above is handled here and never reaches the parent.
            super.setParmByName(name, value);
        }
        dc.exit();
    }



    /**
    * Writes an XML representation of this <code>GridParm</code>.
    *
    * @param writer The <code>IParmObjectWriter</code> which represents
    * the output stream and associated stylesheets to which the XML should
    * be written.
    * @param withClassName boolean indicating if class name should be 
    * written out.
    * @param node node name to use. Used if not null or empty.
    * @throws IOException if an error occurs writing the XML data.
    */
    public void toWriter(IParmObjectWriter writer, boolean withClassName,
        String node)
        throws IOException
    {
        String elementName;

        // Check for override of node name
        if (node != null && node.length() != 0)
            elementName = node;
        else
            elementName = getParmDefaultNode();

        // The writing tips are set before startElement, so that the attributes that follow are
        // laid out one per line.
        writer.setWritingTips(attsLayout);

        // Write out class name if so ordered.
        if (withClassName)
            writer.startElement(elementName, getClass().getName());
        else
            writer.startElement(elementName);

        // Primitives must go before objects, because attributes belong to the start tag that has
        // just been opened. endElement uses the same elementName so that the tags pair up.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(elementName);
    }


    /**
    * Sub method of <code>toWriter</code>; this method writes this object's 
    * primative attributes as XML attributes and their values.
    *
    * @param writer the IParmObjectWriter to which we are writing.
    * @throws IOException if an error occurs writing the XML data.
    */
    protected void writePrimatives(IParmObjectWriter writer)
        throws IOException
    {
        // When the writer does not want defaults, an attribute is written only if its value
        // differs from its default. Reading such output therefore depends on init supplying the
        // omitted values. This class's attributes come before the superclass's.
        boolean writeIfDefault = writer.wantsDefaults();
        if (writeIfDefault || !isEnableDefault())
        {
            writer.writePrimativeAsAttribute
                ("enable", getEnable().toString());
        }

        if (writeIfDefault || !isUnitWidthDefault())
        {
            writer.writePrimativeAsAttribute
                ("unitWidth", Float.toString(getUnitWidth()));
        }

        if (writeIfDefault || !isUnitHeightDefault())
        {
            writer.writePrimativeAsAttribute
                ("unitHeight", Float.toString(getUnitHeight()));
        }

        if (writeIfDefault || !isUnitsDefault())
        {
            writer.writePrimativeAsAttribute
                ("units", getUnits().toString());
        }

        if (writeIfDefault || !isColorDefault())
        {
            writer.writePrimativeAsAttribute
                ("color", getColor());
        }

        if (writeIfDefault || !isOriginDefault())
        {
            writer.writePrimativeAsAttribute
                ("origin", getOrigin().toString());
        }

        super.writePrimatives(writer);
    }


    /**
    * Sub method of <code>toWriter</code>; this method writes this object's 
    * parm objects and their values.
    *
    *
    * @param writer the IParmObjectWriter to which we are writing.
    * @throws IOException if an error occurs writing the XML data.
    */
    protected void writeObjects(IParmObjectWriter writer)
        throws IOException
    {
        // This class has no parm objects of its own, so the flag is read but only the superclass
        // writes any objects.
        boolean writeIfDefault = writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }


    /**
    * Indicates whether this object has the same values as a newly constructed
    * object with the same <code>key</code> values.
    *
    * @return <code>true</code> if all gettable values have the default value.
    */
    public boolean isDefault()
    {
        // Each check stops at the first property that differs from its default. The object counts
        // as default only if the superclass also reports its own state as default.
        if (!isEnableDefault())
            return false;

        if (!isUnitWidthDefault())
            return false;

        if (!isUnitHeightDefault())
            return false;

        if (!isUnitsDefault())
            return false;

        if (!isColorDefault())
            return false;

        if (!isOriginDefault())
            return false;

        return super.isDefault();
    }


    /**
    * Return true if all the properties in the specified object are equal to this one's.
    *
    * @param o <code>Object</code> to which this 
    * <code>GridParm</code> is to be compared.
    */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        // Any subclass of GridParmBase can compare equal to another, as long as the fields checked
        // here and in the superclass match.
        if (!(o instanceof GridParmBase))
            return false;
        GridParmBase that = (GridParmBase) o;

        // The enable, units and origin properties are compared by reference, so equality depends
        // on each value being a single shared constant.
        if (this.enable != that.enable)
            return false;

        // Floats are compared with primitive !=. As a result, NaN never equals itself, while 0.0F
        // equals -0.0F.
        if ( this.unitWidth != that.unitWidth )
            return false;

        if ( this.unitHeight != that.unitHeight )
            return false;

        if (this.units != that.units)
            return false;

        // Color uses equals, so the comparison is case-sensitive, and a null colour on this side
        // throws NullPointerException.
        if (!this.color.equals(that.color))
            return false;

        if (this.origin != that.origin)
            return false;

        return super.equals(o);
    }


    /**
    * <code>toReportString</code> returns a <code>String</code> representation
    * of this <code>GridParm</code>.
    *
    * @param indentLevel the indentation to use.
    * @return <code>String</code> containing the contents of this object.
    */
    public String toReportString(int indentLevel)
    {
        StringBuffer sb = toReportString(indentLevel, new StringBuffer());

        return sb.toString();
    }


    /**
    * <code>toReportString</code> appends a representation
    * of this <code>GridParm</code> to the given buffer.
    *
    * @param indentLevel the indentation to use.
    * @param replyBuffer <code>StringBuffer</code> to write info to.
    *
    * @return the <code>StringBuffer</code> containing the contents of this object.
    */
    public StringBuffer toReportString(int indentLevel,
        StringBuffer replyBuffer)
    {
        DebugContext dc = toReportStringDc;
        dc.entry();

        // Each property goes on its own line at the same indent, and the superclass then appends
        // its own lines to the same buffer. A float appears in Java form, for example 1.0 for the
        // default width.
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("Enable = ");
        replyBuffer.append(getEnable().toString());

        replyBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("UnitWidth = ");
        replyBuffer.append(getUnitWidth());

        replyBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("UnitHeight = ");
        replyBuffer.append(getUnitHeight());

        replyBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("Units = ");
        replyBuffer.append(getUnits().toString());

        replyBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("Color = ");
        replyBuffer.append(getColor());

        replyBuffer.append(LINE_SEPARATOR);
        this.fillWithIndentation(replyBuffer, indentLevel);
        replyBuffer.append("Origin = ");
        replyBuffer.append(getOrigin().toString());

        super.toReportString(indentLevel, replyBuffer);

        dc.exit();
        return replyBuffer;
    }


    /**
    * <code>clone</code> creates a copy of this 
    * <code>GridParm</code>.
    *
    * @throws CloneNotSupportedException if the superclass does not support cloning
    */
    public Object clone()
        throws CloneNotSupportedException
    {
        DebugContext dc = cloneDc;
        dc.entry();

        // Every field is either a primitive, a String or a reference to a shared constant. The
        // copy made by super.clone therefore needs no further copying at this level.
        GridParmBase that = (GridParmBase)super.clone();

        dc.exit();
        return that;
    }

    /**
    * Gets the property <code>Enable</code>.<br>
    *
    * @return <code>EnableEnum</code> of the property.
    */
    public EnableEnum getEnable()
    {
        DebugContext dc = getEnableDc;
        dc.entry();
        EnableEnum rVal = enable;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>Enable</code>.
    *
    * @param value <code>EnableEnum</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setEnable(EnableEnum value)
        throws ParmException
    {
        DebugContext dc = setEnableDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        enable = value;
        dc.exit();
    }


    /**
    * Parses the property <code>Enable</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseEnable(String valueString)
        throws ParmException
    {
        DebugContext dc = parseEnableDc;
        dc.entry();
        setEnable(EnableEnum.parse(valueString));

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>Enable</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>Enable</code> 
    * property is set to the default value.
    */
    private boolean isEnableDefault()
    {
        if (this.enable == EnableEnum.FALSE)
            return true;

        return false;
    }
    
    /**
    * Gets the property <code>UnitWidth</code>.<br>
    *
    * @return <code>float</code> of the property.
    */
    public float getUnitWidth()
    {
        DebugContext dc = getUnitWidthDc;
        dc.entry();
        float rVal = unitWidth;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>UnitWidth</code>.
    *
    * @param value <code>float</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setUnitWidth(float value)
        throws ParmException
    {
        DebugContext dc = setUnitWidthDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        unitWidth = value;
        dc.exit();
    }


    /**
    * Parses the property <code>UnitWidth</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseUnitWidth(String valueString)
        throws ParmException
    {
        DebugContext dc = parseUnitWidthDc;
        dc.entry();
        try
        {
            // Float.valueOf accepts forms such as "2", "2.5", "1e1", "NaN" and "Infinity", so
            // these are all stored. Text that is not a number becomes a ParmException with
            // INVALID_FLOAT. A null string throws NullPointerException, which is not caught here.
            setUnitWidth(Float.valueOf(valueString).floatValue());
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                (ParmMessageID.INVALID_FLOAT, "UnitWidth", valueString));
        }

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>UnitWidth</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>UnitWidth</code> 
    * property is set to the default value.
    */
    private boolean isUnitWidthDefault()
    {
        // Only an exact float 1.0F counts as the default. The PropertyInfo default "1" parses to
        // that value, so both agree.
        if (this.unitWidth == 1.0F)
            return true;

        return false;
    }
    
    /**
    * Gets the property <code>UnitHeight</code>.<br>
    *
    * @return <code>float</code> of the property.
    */
    public float getUnitHeight()
    {
        DebugContext dc = getUnitHeightDc;
        dc.entry();
        float rVal = unitHeight;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>UnitHeight</code>.
    *
    * @param value <code>float</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setUnitHeight(float value)
        throws ParmException
    {
        DebugContext dc = setUnitHeightDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        unitHeight = value;
        dc.exit();
    }


    /**
    * Parses the property <code>UnitHeight</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseUnitHeight(String valueString)
        throws ParmException
    {
        DebugContext dc = parseUnitHeightDc;
        dc.entry();
        try
        {
            // Parsing follows the same rules as parseUnitWidth. For example, "0.25" is stored as
            // 0.25F, and "abc" becomes a ParmException naming UnitHeight.
            setUnitHeight(Float.valueOf(valueString).floatValue());
        }
        catch (NumberFormatException nfe)
        {
            throw new ParmException(new ParmMessage
                (ParmMessageID.INVALID_FLOAT, "UnitHeight", valueString));
        }

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>UnitHeight</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>UnitHeight</code> 
    * property is set to the default value.
    */
    private boolean isUnitHeightDefault()
    {
        if (this.unitHeight == 1.0F)
            return true;

        return false;
    }
    
    /**
    * Gets the property <code>Units</code>.<br>
    *
    * @return <code>UnitsEnum</code> of the property.
    */
    public UnitsEnum getUnits()
    {
        DebugContext dc = getUnitsDc;
        dc.entry();
        UnitsEnum rVal = units;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>Units</code>.
    *
    * @param value <code>UnitsEnum</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setUnits(UnitsEnum value)
        throws ParmException
    {
        DebugContext dc = setUnitsDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        units = value;
        dc.exit();
    }


    /**
    * Parses the property <code>Units</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseUnits(String valueString)
        throws ParmException
    {
        DebugContext dc = parseUnitsDc;
        dc.entry();
        setUnits(UnitsEnum.parseString(valueString));

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>Units</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>Units</code> 
    * property is set to the default value.
    */
    private boolean isUnitsDefault()
    {
        if (this.units == UnitsEnum.inch)
            return true;

        return false;
    }
    
    /**
    * Gets the property <code>Color</code>.<br>
    *
    * @return <code>String</code> of the property.
    */
    public String getColor()
    {
        DebugContext dc = getColorDc;
        dc.entry();
        String rVal = color;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>Color</code>.
    *
    * @param value <code>String</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setColor(String value)
        throws ParmException
    {
        DebugContext dc = setColorDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        color = value;
        dc.exit();
    }


    /**
    * Parses the property <code>Color</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseColor(String valueString)
        throws ParmException
    {
        DebugContext dc = parseColorDc;
        dc.entry();
        // The string is stored exactly as given, with no check against a list of colour names and
        // no change of case.
        setColor(valueString);

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>Color</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>Color</code> 
    * property is set to the default value.
    */
    private boolean isColorDefault()
    {
        // The comparison is case-sensitive, so "black" does not count as the default and is
        // written out. A null colour throws NullPointerException here.
        if (this.color.equals("BLACK"))
            return true;

        return false;
    }
    
    /**
    * Gets the property <code>Origin</code>.<br>
    *
    * @return <code>OriginEnum</code> of the property.
    */
    public OriginEnum getOrigin()
    {
        DebugContext dc = getOriginDc;
        dc.entry();
        OriginEnum rVal = origin;
        dc.exit(rVal);
        return rVal;
    }


    /**
    * Sets the property <code>Origin</code>.
    *
    * @param value <code>OriginEnum</code> for the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    public void setOrigin(OriginEnum value)
        throws ParmException
    {
        DebugContext dc = setOriginDc;
        dc.entry();
        if (dc.isEnabled(5))
            dc.log(5, "value = " + value);

        origin = value;
        dc.exit();
    }


    /**
    * Parses the property <code>Origin</code> form a string value.
    *
    * @param valueString the string representation of the property.
    *
    * @throws ParmException if the specified value is not valid for 
    * the property.
    */
    private void parseOrigin(String valueString)
        throws ParmException
    {
        DebugContext dc = parseOriginDc;
        dc.entry();
        setOrigin(OriginEnum.parseString(valueString));

        dc.exit();
        return;
    }


    /**
    * Determines whether this object's <code>Origin</code>
    * property is set to the default value.
    *
    * @return <code>true</code> if this object's <code>Origin</code> 
    * property is set to the default value.
    */
    private boolean isOriginDefault()
    {
        if (this.origin == OriginEnum.TOP)
            return true;

        return false;
    }
    
    /**
    * <code>getParmByName</code> returns the value of the parameter whose
    * name is passed in.
    *
    * @param name <code>String</code> containing the name of the parameter to return.
    * @return Value of the parameter, or the superclass's value for names
    * not handled here.
    */
    public Object getParmByName(String name)
    {
        Object rVal = null;
        // Unlike setParmByName, the checks here use lowercase literals, but equalsIgnoreCase makes
        // the case irrelevant. Values come back as Strings; a float is built by concatenation, so
        // a width of 1.0F is returned as "1.0".
        if (name.equalsIgnoreCase("enable"))
            rVal = this.enable.toString();

        else if (name.equalsIgnoreCase("unitWidth"))
            rVal = "" + this.unitWidth;

        else if (name.equalsIgnoreCase("unitHeight"))
            rVal = "" + this.unitHeight;

        else if (name.equalsIgnoreCase("units"))
            rVal = this.units.toString();

        else if (name.equalsIgnoreCase("color"))
            rVal = this.color;

        else if (name.equalsIgnoreCase("origin"))
            rVal = this.origin.toString();

        // A null result passes the lookup to the superclass. This also happens for "color" when
        // the colour itself is null.
        if (rVal == null)
            rVal = super.getParmByName(name);

        return rVal;
    }


    /**
    * Returns an <code>IParmInfo</code> object containing information about 
    * the properties that this object contains.
    *
    * @return <code>IParmInfo</code> object containing information about 
    * this object.
    */
    public IParmInfo getParmInfo()
    {
        // The same static instance is returned for every object of this class.
        return parmInfo;
    }


    /**
    * Returns the <code>PropertyInfo</code> for the specified property.
    *
    * @param name the name of the property for which to get the 
    * <code>PropertyInfo</code>.
    * @return the <code>PropertyInfo</code> for the specified property.
    */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo rVal = null;

        // The same six names as in getParmByName are matched here. Any other name is answered by
        // the superclass.
        if (name.equalsIgnoreCase("enable"))
            rVal = enableInfo;

        else if (name.equalsIgnoreCase("unitWidth"))
            rVal = unitWidthInfo;

        else if (name.equalsIgnoreCase("unitHeight"))
            rVal = unitHeightInfo;

        else if (name.equalsIgnoreCase("units"))
            rVal = unitsInfo;

        else if (name.equalsIgnoreCase("color"))
            rVal = colorInfo;

        else if (name.equalsIgnoreCase("origin"))
            rVal = originInfo;

        if (rVal == null)
            rVal = super.getParmInfoByName(name);

        return rVal;
    }


    /**
    * Returns <code>true</code> indicating that this <code>ParmHandler</code>
    * is the standard style.
    *
    * @return <code>true</code> indicating that this <code>ParmHandler</code>
    * is the standard style.
    */
    public boolean isStandardStyle()
    {
        return true;
    }


    /**
    * Returns the <code>ParmHandler</code> object for the specified field.
    *
    * @param name the name of the field.
    *
    * @return <code>ParmHandler</code> object for the specified field.
    */
    public ParmHandler getParmObjectByName(String name)
    {
        ParmHandler obj = null;

        // This class owns no parm objects, so every lookup goes straight to the superclass.
        if (obj == null)
        {
            obj = super.getParmObjectByName(name);
        }
        return obj;
    }


    /**
    * Sets the parm object within this object with the same type/fieldname
    * as the specified object to the specified object's value.
    *
    * @param name the name of the field.
    * @param objectToSet the <code>ParmHandler</code> object for the specified 
    * field to set this object's parm object to.
    * 
    * @throws ParmException if the object cannot be set.
    */
    public void applyParmObjectByName
        (String name, ParmHandler objectToSet)
        throws ParmException
    {
        // There are no parm objects at this level to apply, so the superclass handles every name.
        super.applyParmObjectByName(name, objectToSet);

        return;
    }


    /**
    * Returns the name of the default Xml Node that this parm handler
    * is enclosed in.
    *
    * @return the default Xml Node for this <code>ParmHandler</code> object.
    */
    public String getParmDefaultNode()
    {
        // This is the element name that toWriter uses when no node name is given.
        return "Grid";
    }
}
