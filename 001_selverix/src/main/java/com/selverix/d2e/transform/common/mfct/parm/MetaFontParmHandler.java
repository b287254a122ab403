package com.selverix.d2e.transform.common.mfct.parm;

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
 * a MetaFontParmHandler holds the point size, name and orientation of a metacode font
 */
public abstract class MetaFontParmHandler extends ParmHandler
{
    /**
     * Declared property metadata for PointSize; the default "0" matches the value init() sets and
     * the value isPointSizeDefault() tests, so all three must change together.
     */
    static final PropertyInfo POINT_SIZE_INFO = PropertyInfo.newFloat("PointSize", 0,
                                                                        "0",
                                                                        "Specific point size for the font.  Should not be used with patterns.  If not given, point size it is calculated using the font's height");
    /**
     * Declared property metadata for FontName; its empty default must stay in step with init() and
     * isFontNameDefault(), which compare against "".
     */
    static final PropertyInfo FONT_NAME_INFO = PropertyInfo.newString("FontName", 0,
                                                                        "",
                                                                        "The 6 byte name of the metacode font",
                                                                        StringTypeEnum.ANY);               

    /**
     * Assigned in the static block below so the orientation value list can be built first.
     */
    static final PropertyInfo ORIENTATION_INFO ;
    static
    {
        // These strings are the accepted orientation values; "Unknown" is listed so the declared
        // default below is one of them.
        String [] orientation_values = 
            new String []
            {
                "Unknown",
                "Portrait",
                "Landscape",
                "InversePortrait",
                "InverseLandscape"
            };

        // The declared default "Unknown" corresponds to OrientationEnum.UNKNOWN, which init() assigns and
        // isOrientationDefault() treats as the default.
        ORIENTATION_INFO = PropertyInfo.newEnum("Orientation", 0,
                                                orientation_values,
                                                "com.selverix.d2e.transform.common.mfct.parm.OrientationEnum",
                                                "Unknown" ,
                                                "Select one of the 4 orientations, or unknown");
    }

    private static final DebugContext init          = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.init");
    private static final DebugContext setParmByName = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.setParmByName");
    private static final DebugContext writeXML = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.writeXml");
    private static final DebugContext toStringDC = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.toString");
    private static final DebugContext clone = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.clone");

    /**
     * Fields are given their defaults through init() so a fresh object and a re-initialised one
     * hold the same values.
     */
    public MetaFontParmHandler()
    {
        init();
    }

    /**
     * Resets the parent's state first, then restores the three font properties to the values the
     * isXxxDefault checks expect.
     */
    public /*override*/ void init ()
    {
        init.entry() ;
        super.init() ;

        pointSize = 0 ;
        fontName = "" ;
        orientation = OrientationEnum.UNKNOWN;

        init.exit() ;
    }

    /**
     * Sets this object's properties based upon name/value pairs.
     *
     * @param name the property name
     * @param value the property value
     */
    /*override*/ public void setParmByName( String name, String value )
            throws ParmException
    {
        setParmByName.entry();
        if ( setParmByName.isEnabled(5) ) setParmByName.log (5, "name=" + name + " : value=" + value);

        if( name.equalsIgnoreCase( "PointSize" ) )
        {
            parsePointSize( value );
        }
        else if (  name.equalsIgnoreCase( "FontName" ) )
        {
            parseFontName( value );
        }
        else if (  name.equalsIgnoreCase( "Orientation" ) )
        {
            parseOrientation( value );
		}
        else
		{
            super.setParmByName( name, value );
		}
		setParmByName.exit();
	}

    /**
	 * Returns the entire tree for this parm object,
     * writing it to the specified writer
     *
     * @param writer the to which the data will be written
     * @param addClassName indictes whether or not the object's class name should be added to the output
	 */
    /*override*/ public void toWriter( IParmObjectWriter writer, boolean addClassName, String rootName )
            throws IOException
    {
        // A null or empty rootName falls back to the default node name "MetaFont".
        String name = (null == rootName || 0 == rootName.length() ) ? getParmDefaultNode() : rootName;
        writer.setWritingTips(WRITING_TIPS);
        if ( addClassName )
        {
            writer.startElement( name, this.getClass().getName() );
        }
        else
        {
            writer.startElement( name );
        }

        writePrimatives( writer );
        writeObjects( writer );

        writer.endElement( name );
    }

    /**
     * Each property is written as an attribute only when it differs from its default, unless the
     * writer asks for defaults; the parent's attributes follow.
     */
    protected void writePrimatives( IParmObjectWriter writer )
            throws IOException
    {
        boolean writeDefaults = writer.wantsDefaults();

        // The value is written with Float.toString, so a point size of 12 appears as "12.0".
        if( writeDefaults || !(isPointSizeDefault()))  writer.writePrimativeAsAttribute( "pointSize", Float.toString( getPointSize() ) );
        if( writeDefaults || !(isFontNameDefault()))   writer.writePrimativeAsAttribute( "fontName", getFontName() );
        if( writeDefaults || !(isOrientationDefault())) writer.writePrimativeAsAttribute( "orientation", getOrientation().toString() );

        super.writePrimatives( writer );
    }

    protected void writeObjects( IParmObjectWriter writer )
            throws IOException
    {
        // The result is ignored because this class has no child objects to write.
        writer.wantsDefaultObjects();

        // no children to write

        super.writeObjects( writer );
    }

    /**
     * Indicates whether all properties of this object have their default values
     *
     * @return true if all properties of this object have their default values
		 */
    /*override*/public boolean isDefault ()
	{
        // The default object is only considered default if all primatives as well
        // as the objects contained within it are also default

        if( !isPointSizeDefault() )       return false;
        if( !isFontNameDefault() )      return false;
        if( !isOrientationDefault() )     return false;

        return super.isDefault();
    }

    /*override*/ public boolean equals(Object rhs)
    {
        if( rhs == null )                     return false;
        if( !(rhs instanceof MetaFontParmHandler)) return false;

		// The instanceof test above accepts any subclass, so two different subclasses compare
		// equal when these fields and the parent's state match.
		MetaFontParmHandler parm = (MetaFontParmHandler)rhs;

        // Compare the object's primatives
		if( this.pointSize      != parm.pointSize )      return false ;
        // fontName is dereferenced here, so a null font name on this object throws
        // NullPointerException.
        if( !this.fontName.equals( parm.fontName ) )     return false ;
        if( this.orientation    != parm.orientation )    return false ;

        return super.equals( rhs );
    }

    /**
	 *	Returns a String describing the properties of this object.
     *
     * @return a String describing the properties of this object.
     *
     * @param indent the number of indent spaces for the report
	 */
    /*override*/ public String toReportString( int indent )
    {
        StringBuffer buffer = new StringBuffer();
        toReportString( indent, buffer );
        return buffer.toString();
	}

    /**
	 *	Writes a String describing the properties of this object,
     *  appending it to the specified StringBuffer
     *
     * @return the specified StringBuffer
     *
     * @param indent the number of indent spaces for the report
	 */
    /*override*/ public StringBuffer toReportString( int indent, StringBuffer buffer )
    {
        toStringDC.entry();

        fillWithIndentation(buffer, indent);
        // The orientation line below ends without a separator, so the parent's report text is
        // appended straight after it.
        buffer.append( "PointSize = " ).append( getPointSize()             ) .append( LINE_SEPARATOR );
        fillWithIndentation(buffer, indent);
        buffer.append( "FontName = " ).append( getFontName()        ).append( LINE_SEPARATOR );
        fillWithIndentation(buffer, indent);
        buffer.append( "Orientation = " ).append( getOrientation().toString()        );

        super.toReportString(indent, buffer);

        toStringDC.exit();
        return buffer;
    }

	/**
     * Returns a new MetaFontParmHandler object that is a clone of this one
     *
     * @return a new MetaFontParmHandler object that is a clone of this one
     *
     * @throws CloneNotSupportedException if one is thrown
     */
    /*override*/ public Object clone() throws CloneNotSupportedException
    {

        clone.entry();
        MetaFontParmHandler result = (MetaFontParmHandler) super.clone() ;

        clone.exit();
        return result;
    }

    //======================== pointSize ========================
    /** the specific point size of the font */
    protected float pointSize;

    private static final DebugContext getPointSize = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.getPointSize" );

    /**
     *  Returns the specific point size of the font
     *
     *  @return the specific point size of the font
     */
    public float getPointSize()
    {
        getPointSize.entry();
        float result =  pointSize;
        getPointSize.exit( result );
        return result;
    }

    /**
     * Zero is accepted and means "not given"; negative values are rejected with INVALID_MIN, and
     * the stored value is left unchanged.
     */
    public void setPointSize( float pointSize )
            throws ParmException
    {
        setPointSize.entry();
        if ( setPointSize.isEnabled(5) ) setPointSize.log (5, "value = " + pointSize);
        if( pointSize >= 0 )
        {
            this.pointSize = pointSize;
        }
        else
        {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_MIN, "PointSize", new Float(pointSize), new Float(0) ) );
        }
        setPointSize.exit();
    }
    /**
     * Declared after the method that uses it; static initialisation still happens before any call,
     * so the order does not matter.
     */
    private static final DebugContext setPointSize = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.setPointSize" );


    private static final DebugContext parsePointSize = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.parsePointSize" );
    /**
     * A text that Float.valueOf cannot parse, such as "12pt", is reported as INVALID_FLOAT.
     * Accepted text still goes through setPointSize, so "-1" is rejected there.
     */
    private void parsePointSize( String value )
            throws ParmException
    {
        parsePointSize.entry();
        try
        {
            // A null value makes Float.valueOf throw NullPointerException, which this catch does
            // not handle.
            setPointSize( Float.valueOf( value ).floatValue() );
        }
        catch( NumberFormatException e )
        {
            throw new ParmException( new ParmMessage( ParmMessageID.INVALID_FLOAT, "PointSize", value ) );
        }
        parsePointSize.exit();
    }

    /**
     * Indicates whether the point size has its default value.
     *
     * @return true if the point size is 0
     */
    private boolean isPointSizeDefault()
    {
        // Exact comparison with 0 is what marks the property as unset.
        return pointSize == 0.0F;
    }

    //======================== fontName ========================
    /** the name of the metacode font */
    protected String fontName ;

    private static final DebugContext getFontName = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.getFontName" );

    /**
     *  Returns the name of the metacode font
     *
     *  @return the name of the metacode font
     */
    public String getFontName()
    {
        getFontName.entry();
        String result =  fontName;
        getFontName.exit( result );
        return result;
    }

    /**
     * No length or null check is made here, even though the property is described as a 6-byte
     * name.
     */
    public void setFontName( String fontName )
            throws ParmException
    {
        setFontName.entry();
        if ( setFontName.isEnabled(5) ) setFontName.log (5, "value = " + fontName);
        this.fontName = fontName;
        setFontName.exit();
    }
    private static final DebugContext setFontName = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.setFontName" );

    private static final DebugContext parseFontName = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.parseFontName" );

    private void parseFontName( String value )
            throws ParmException
    {
        parseFontName.entry();
        setFontName( value );
        parseFontName.exit();
    }

    private boolean isFontNameDefault()
    {
        // Called on the field itself, so a null font name throws here as well as in equals.
        return fontName.equals("");
    }

    //======================== orientation ========================
    /** the orientation of the font */
    protected OrientationEnum orientation;

    private static final DebugContext getOrientation = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.getOrientation" );

    /**
     *  Returns the orientation of the font
     *
     *  @return the orientation of the font
     */
    public OrientationEnum getOrientation()
    {
        getOrientation.entry();
        OrientationEnum result =  orientation;
        getOrientation.exit( result );
        return result;
    }

    public void setOrientation( OrientationEnum orientation )
            throws ParmException
    {
        setOrientation.entry();
        if ( setOrientation.isEnabled(5) ) setOrientation.log (5, "value = " + orientation);
        this.orientation = orientation;
        setOrientation.exit();
    }
    private static final DebugContext setOrientation = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.setOrientation" );

    private static final DebugContext parseOrientation = Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.MetaFontParmHandler.parseOrientation" );
    private void parseOrientation( String value )
            throws ParmException
    {
        parseOrientation.entry();
        // Parsing and rejecting orientation text is left to OrientationEnum.parse.
        setOrientation( OrientationEnum.parse(value) );
        parseOrientation.exit();
    }

    private boolean isOrientationDefault()
    {
        // OrientationEnum.UNKNOWN is the value init() assigns.
        return orientation == OrientationEnum.UNKNOWN;
    }

    //======================== MiscMethods ========================
    /** the default XML node name for this parm */
    public static final String METAFONT_NODE = "metafont";

    /**
     *  Returns the default XML node name for this parm
     *
     *  @return the default XML node name for this parm
     */
    /*override*/public String getParmDefaultNode()
    {
        return "MetaFont" ;
    }

    /** the writing tips for this parm */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_ONE_LINE ;

    /** the parm info object */
    public static final MetaFontParmInfo PARM_INFO = new MetaFontParmInfo();

    /*override*/public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

    /**
     *  Returns the parm information for the specified property
     *
     *  @param name the name of the property for which to retrieve information
     *  @return the parm information for the specified property
     */
    /*override*/ public PropertyInfo getParmInfoByName(String name)
    {
        PropertyInfo info = null ;

        if ( name.equalsIgnoreCase("pointSize") ) info = POINT_SIZE_INFO ;
        else if ( name.equalsIgnoreCase("fontName") )  info = FONT_NAME_INFO ;
        else if ( name.equalsIgnoreCase("orientation") )  info = ORIENTATION_INFO;

        if ( null == info ) info = super.getParmInfoByName(name) ;
        return info;
    }

    /*override*/public boolean isStandardStyle()
    {
        return false;
    }

    /*override*/public Object getParmByName(String name)
    {
        Object value = null;

        if ( name.equalsIgnoreCase( "pointSize" ) )
        {
            // Returned as text; for example 10.5f becomes "10.5".
            value = pointSize + "";

        }
        else if ( name.equalsIgnoreCase( "fontName" ) )    value = fontName;
        else if ( name.equalsIgnoreCase( "orientation" ) ) value = orientation.toString();

        // The parent is asked only when no local property matched.
        if (null == value)  value = super.getParmByName(name);
        return value;
    }

    /*override*/public ParmHandler getParmObjectByName(String name)
    {
        // There are no child objects, so every lookup goes to the parent.
        ParmHandler parm =  null;

        if ( null == parm ) parm = super.getParmObjectByName(name);
        return parm;
    }

    /*override*/public void applyParmObjectByName(String name, ParmHandler parmHandler)
            throws ParmException
    {
        super.applyParmObjectByName(name, parmHandler);
    }

}
