package com.selverix.d2e.transform.component.tif.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parameter Definitions for AdjustWidth
 *
 *
 */
public abstract class AdjustWidthParmHandler
    extends ParmHandler
{
    /**
     * AdjustMethod is an enum property with default RoundColsUp; the allowed names here must match
     * what AdjustMethodEnum.parse accepts, or values listed as valid would be rejected on parse.
     */
    static final PropertyInfo adjustMethodInfo =
        PropertyInfo.newEnum(
            "AdjustMethod",
            0,
            new String[]{ "RoundColsUp", "FinalCols"},
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustMethodEnum",
            "RoundColsUp",
            "Specifies the method to use to adjust the image width (columns). " +
            "RoundColsUp adjusts the width by rounding up to a multiple of the number " +
            "specified by the AdjustValue parameter. " +
            "FinalCols adjusts the width to the number specified by the " +
            "AdjustValue parameter.");
    /**
     * AdjustValue defaults to 0, which is also the value isAdjustValueDefault tests, so the two
     * must change together or default suppression on write breaks.
     */
    static final PropertyInfo adjustValueInfo =
        PropertyInfo.newInt(
            "AdjustValue",
            0,
            "0",
            "If AdjustMethod is RoundColsUp, this is the multiple to which " +
            "the width will be rounded up to (2 to 64). " +
            "If AdjustMethod is FinalCols, this is the desired final width of the " +
            "image.");

    /**
     * One debug context per traced method, so tracing can be switched on per method by name.
     */
    private static final DebugContext
        initContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.init"),
        setParmByNameContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.setParmByName"),
        writeXmlContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.writeXml"),
        toReportStringContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.toString"),
        cloneContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.clone"),
        getAdjustMethodContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.getAdjustMethod"),
        setAdjustMethodContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.setAdjustMethod"),
        parseAdjustMethodContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.parseAdjustMethod"),
        getAdjustValueContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.getAdjustValue"),
        setAdjustValueContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.setAdjustValue"),
        parseAdjustValueContext = Debug.getDC(
            "com.selverix.d2e.transform.component.tif.generator.parm.AdjustWidthParmHandler.parseAdjustValue");

    /**
     * Attributes are written one per line; this is set on the writer at each toWriter call.
     */
    private static final WritingTips
        writingTips = WritingTips.ATTS_ON_MANY_LINES;

    //  Instance Data
    protected AdjustMethodEnum               adjustMethod;
    protected int               adjustValue;

    /**
     * Shared static metadata for every handler instance; getParmInfo always returns this same
     * object.
     */
    public static final AdjustWidthParmInfo parmInfo = new AdjustWidthParmInfo();

    /**
     * Default Constructor
     *
     */
    public AdjustWidthParmHandler()
    {
       // Called from the constructor, so a subclass override of init runs before the subclass's
       // own field initializers.
       init();
    }

    /**
     * Initialize data
     *
     */
    public void init() {
        DebugContext dc = initContext;
        dc.entry();

        // The superclass resets its state first, then this class sets its own defaults.
        super.init();

        // These defaults must match isAdjustMethodDefault and isAdjustValueDefault, or a fresh
        // handler would not count as default and would write every attribute.
        adjustMethod = AdjustMethodEnum.ROUND_COLS_UP;
        adjustValue = 0;

        dc.exit();
    }

    /**
     * Set parameters by parameter name
     *
     * @param name parameter name
     * @param value parameter value
    **/
    public void setParmByName(String name, String value)
    throws ParmException {
        DebugContext dc = setParmByNameContext;
        dc.entry();

        if (dc.isEnabled(5)) {
            dc.log(5,
                "name="+name+" : value="+value);
        }

        // Names match without regard to case; names not handled here go to the superclass, which
        // may reject them.
        if ( name.equalsIgnoreCase( "AdjustMethod" ) )
        {
            parseAdjustMethod( value );
        }
        else if ( name.equalsIgnoreCase( "AdjustValue" ) )
        {
            parseAdjustValue( value );
        }
        else
        {
            super.setParmByName( name, value );
        }

        dc.exit();
    }

    /**
     * Write this object to an IParmObjectWriter.
     *
     * @param writer the writer object.
     * @param writeClass if true, the class name is written with the element.
     * @param node node to write.  If null or empty, then default node is used (see getParmDefaultNode).
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClass, String node)
    throws IOException
    {
        // A null or empty node falls back to "AdjustWidth" from getParmDefaultNode.
        if (node == null || node.length() == 0) {
            node = getParmDefaultNode();
        }
        writer.setWritingTips(writingTips);

        if (writeClass)
            writer.startElement(node, this.getClass().getName());
        else
            writer.startElement(node);
        
        // Attributes are written before child objects, since they belong on the start element.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(node);
    }

    /**
     * Write primative properties
     *
     */
    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
        boolean writeDefaults = writer.wantsDefaults();

        // Values equal to their defaults are left out unless the writer asks for defaults, so
        // reading back relies on init restoring the same defaults.
        if (writeDefaults || !isAdjustMethodDefault())
            writer.writePrimativeAsAttribute("adjustMethod",
                getAdjustMethod().toString());
        if (writeDefaults || !isAdjustValueDefault())
            writer.writePrimativeAsAttribute("adjustValue",
                Integer.toString(getAdjustValue()));

        // This class's attributes come before the superclass's.
        super.writePrimatives( writer );
    }

    /**
     * Write object properties (subnodes)
     *
     */
    protected void writeObjects(IParmObjectWriter writer)
    throws IOException
    {
        // No object properties exist at this level, so the flag is read but only the superclass
        // writes subnodes.
        boolean writeDefaultObjects = writer.wantsDefaultObjects();

        super.writeObjects(writer);
    }

    /**
     * Returns true if this object is defined entirely by its default state
     *
     * @return boolean
     */
    public boolean isDefault() {

        if ( !isAdjustMethodDefault() )
        {
            return false;
        }

        if ( !isAdjustValueDefault() )
        {
            return false;
        }

        return super.isDefault();
    }

    /**
     * Returns true if this object is defined exactly as <code>obj</code>
     *
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        if ( obj == null )
        {
            return false;
        }

        if ( !(obj instanceof AdjustWidthParmHandler) )
        {
            return false;
        }

        AdjustWidthParmHandler ph = (AdjustWidthParmHandler) obj;

        // Identity comparison works because AdjustMethodEnum values are only the static constants built by its
        // private constructor.
        if ( adjustMethod != ph.adjustMethod )
        {
            return false;
        }

        if ( adjustValue != ph.adjustValue )
        {
            return false;
        }

        // Any subclass instance counts as comparable; the superclass decides on its own state.
        return super.equals(obj);
    }

    /**
     * Returns a report string for this object.
     *
     * @return String
     * @param indentLevel indent level
     */
    public String toReportString(int indentLevel)
    {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }

    /**
     * Appends a report string for this object into StringBuffer
     *
     * @param indentLevel indent level
     * @param sb StringBuffer to append into
     * @return StringBuffer the resulting StringBuffer sb with information
     */
    public StringBuffer toReportString(int indentLevel, StringBuffer sb) {
        DebugContext dc = toReportStringContext;
        dc.entry();

        fillWithIndentation(sb, indentLevel);
        sb.append("AdjustMethod = ");
        sb.append(getAdjustMethod().toString());
        sb.append(LINE_SEPARATOR);

        fillWithIndentation(sb, indentLevel);
        sb.append("AdjustValue = ");
        // No line separator follows AdjustValue, so the superclass output starts on the same line.
        sb.append(getAdjustValue());

        super.toReportString(indentLevel, sb);

        dc.exit();
        return sb;
    }

    /**
     * Create a copy of this object
     *
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException {
        DebugContext dc = cloneContext;
        dc.entry();

        // The shallow copy is enough: both fields are an int and a shared immutable constant.
        AdjustWidthParmHandler t = (AdjustWidthParmHandler) super.clone();

        dc.exit();
        return t;
    }

    /**
     * Returns AdjustMethod.
     *
     * @return AdjustMethodEnum
     */
    public AdjustMethodEnum getAdjustMethod()
    {
        DebugContext dc = getAdjustMethodContext;
        dc.entry();
        AdjustMethodEnum result = adjustMethod;
        dc.exit(result);
        return result;
    }

    /**
     * Set AdjustMethod
     *
     * @param value the adjust method
     * @exception ParmException
     */
    public void setAdjustMethod(AdjustMethodEnum value)
    throws ParmException
    {
        DebugContext dc = setAdjustMethodContext;
        dc.entry();

        if ( dc.isEnabled(5) )
        {
            dc.log(5, "value = " + value);
        }

        // No null check, so a null here makes getParmByName, toReportString and writePrimatives
        // throw later.
        adjustMethod = value;

        dc.exit();
    }

    /**
     * Parse the string putting value into AdjustMethod
     *
     * @throws ParmException
     * @param valueStr parameter values specified in XML
     */
    private void parseAdjustMethod(String valueStr) throws ParmException
    {
        DebugContext dc = parseAdjustMethodContext;
        dc.entry();

        // Unknown names throw ParmException from AdjustMethodEnum.parse and leave the current method unchanged.
        setAdjustMethod( AdjustMethodEnum.parse(valueStr) );

        dc.exit();
    }

    /**
     * Returns true if AdjustMethod is default.
     *
     * @return boolean
     */
    private boolean isAdjustMethodDefault()
    {
        return ( adjustMethod == AdjustMethodEnum.ROUND_COLS_UP );
    }

    /**
     * Returns AdjustValue.
     *
     * @return int
     */
    public int getAdjustValue()
    {
        DebugContext dc = getAdjustValueContext;
        dc.entry();
        int result = adjustValue;
        dc.exit(result);
        return result;
    }

    /**
     * Set AdjustValue
     *
     * @param value the adjust value, not negative
     * @exception ParmException
     */
    public void setAdjustValue(int value)
    throws ParmException
    {
        DebugContext dc = setAdjustValueContext;
        dc.entry();

        if ( dc.isEnabled(5) )
        {
            dc.log(5, "value = " + value);
        }

        // Only negatives are rejected here; the 2 to 64 range for RoundColsUp is not checked at
        // this level.
        if(value < 0)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN,
                    "AdjustValue", new Integer(value), new Integer(0)));
        }
        else
            adjustValue = value;

        dc.exit();
    }

    /**
     * Parse the string putting value into AdjustValue
     *
     * @throws ParmException
     * @param valueStr parameter values specified in XML
     */
    private void parseAdjustValue(String valueStr) throws ParmException
    {
        DebugContext dc = parseAdjustValueContext;
        dc.entry();

        try
        {
            // Non-numeric text becomes an INVALID_INT ParmException; a negative number fails
            // inside setAdjustValue with INVALID_MIN.
            setAdjustValue(IntegerParser.parseInt(valueStr));
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
                    "AdjustValue", valueStr));
       }

        dc.exit();
    }

    /**
     * Returns true if AdjustValue is default.
     *
     * @return boolean
     */
    private boolean isAdjustValueDefault()
    {
        return adjustValue == 0;
    }

    /**
     * Get a parameter by name.
     *
     * @param name parameter name
     */
    public Object getParmByName(String name)
    {
        Object result = null;

        if ( name.equalsIgnoreCase( "adjustMethod" ) )
        {
            result = adjustMethod.toString();
        }
        else if ( name.equalsIgnoreCase( "adjustValue" ) )
        {
            // Returned as a String, e.g. 8 gives "8", matching what setParmByName accepts.
            result = adjustValue + "";
        }

        // Unmatched names fall through to the superclass, which gives null or its own value.
        if (result == null) {
             result = super.getParmByName( name);
        }
        return result;
    }

    /**
     * Get parameter info.
     *
     */
    public IParmInfo getParmInfo()
    {
        return parmInfo;
    }

    /**
     * Get parameter info by name.
     *
     * @param name parameter name
     */
    public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo result = null;

        if ( name.equalsIgnoreCase( "adjustMethod" ) )
        {
            result = adjustMethodInfo;
        }
        else if ( name.equalsIgnoreCase( "adjustValue" ) )
        {
            result = adjustValueInfo;
        }

        if (result == null)
            result = super.getParmInfoByName(name);

        return result;
    }   

   /**
    * Determines how this ParmObject is treated by ParmHandler.
    */
    public boolean isStandardStyle()
    {
        return true;
    }
    
    /**
     * Returns the specified ParmObject.
     *
     * @param name object name
     */
    public ParmHandler getParmObjectByName(String name)
    {
        // No child objects at this level, so every lookup is sent to the superclass.
        ParmHandler result = null;

        if (result == null)
            result = super.getParmObjectByName(name);

        return result;
    }

    /**
     * Apply the specified ParmObject.
     *
     * @param name object name
     * @param pobj object
     */
    public void applyParmObjectByName(String name,
          ParmHandler pobj) throws ParmException
    {
        super.applyParmObjectByName(name, pobj);
    }
    
    /**
     * Element name used when toWriter gets no node.
     */
    public String getParmDefaultNode()
    {
        return "AdjustWidth";
    }

}
