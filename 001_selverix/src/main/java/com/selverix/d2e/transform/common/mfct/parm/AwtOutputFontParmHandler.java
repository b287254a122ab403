package com.selverix.d2e.transform.common.mfct.parm;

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
 * The AWT Output Font settings defines which font is to be used for AWT output.
 * 
 */

public abstract class AwtOutputFontParmHandler extends ParmHandler {
	static final PropertyInfo rasteredProperty = PropertyInfo.newBoolean("Rastered",0,"false","Should the font be rastered ?");
	static final PropertyInfo transtabProperty = PropertyInfo.newString("Transtab",0, "","The output translation table name",StringTypeEnum.ANY);
	static final PropertyInfo fontnameProperty = PropertyInfo.newString("Fontname",0, "","The AWT font name, this is not required if the font is rastered",StringTypeEnum.ANY);
	static final PropertyInfo fontstyleProperty = PropertyInfo.newString("Fontstyle",0, "","The font style, this is not required if the font is rastered",StringTypeEnum.ANY);
	static final PropertyInfo horizontalScaleFactorProperty = PropertyInfo.newFloat("HorizontalScaleFactor",0,"1.0","Defines a value that condenses or expands the character widths of text produced in this font.   For example, a value of 0.8 will result in text that is 80% of its default width.");
	private static final DebugContext initDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.init" );
	private static final DebugContext setParmByNameDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setParmByName" );
	private static final DebugContext writeXmlDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.writeXml" );
	private static final DebugContext toStringDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.toString" );
	private static final DebugContext cloneDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.clone" );
	private static final DebugContext getRasteredDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.getRastered" );
	private static final DebugContext setRasteredDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setRastered" );
	private static final DebugContext parseRasteredDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.parseRastered" );
	private static final DebugContext getTranstabDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.getTranstab" );
	private static final DebugContext setTranstabDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setTranstab" );
	private static final DebugContext parseTranstabDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.parseTranstab" );
	private static final DebugContext getFontnameDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.getFontname" );
	private static final DebugContext setFontnameDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setFontname" );
	private static final DebugContext parseFontnameDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.parseFontname" );
	private static final DebugContext getFontstyleDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.getFontstyle" );
	private static final DebugContext setFontstyleDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setFontstyle" );
	private static final DebugContext parseFontstyleDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.parseFontstyle" );
	private static final DebugContext getHorizontalScaleFactorDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.getHorizontalScaleFactor" );
	private static final DebugContext setHorizontalScaleFactorDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.setHorizontalScaleFactor" );
	private static final DebugContext parseHorizontalScaleFactorDebugContext =
		Debug.getDC( "com.selverix.d2e.transform.common.mfct.parm.AwtOutputFontParmHandler.parseHorizontalScaleFactor" );

	public final static String TAG = "awtoutputfont";
	private final static WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

	protected boolean rastered;
	protected String transtab;
	protected String fontname;
	protected String fontstyle;
	protected float horizontalScaleFactor;

	/**
	 * Creates a new AwtOutputFontParmHandler and assigns it's default values.
	 */
	public AwtOutputFontParmHandler() {
		init();
	}
	/**
	 * Sets this object's fields to it's default values.
	 */
	public void init() {
		DebugContext dc = initDebugContext;
		dc.entry();
		super.init();
		// These defaults must agree with the PropertyInfo defaults and with the isXxxDefault
		// checks, or isDefault() and the written output will disagree with the declared metadata.
		rastered = false;
		transtab = "";
		fontname = "";
		fontstyle = "";
		// 1.0f leaves character widths unchanged.
		horizontalScaleFactor = 1.0f;
		dc.exit();
	}
	/**
	 * Sets a field value by name, using a string representation of the value.
	 *
	 * @param	name - the property name.
	 * @param	value - the string value for the property.
	 *
	 * @throws	ParmException if there is any problem with the name, value.
	 */
	public void setParmByName( String name, String value )
		throws ParmException {
		DebugContext dc = setParmByNameDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "name=" + name + " : value=" + value );
		}
		// Property names match ignoring case. Unknown names go to the parent, which decides how to
		// report them.
		if( name.equalsIgnoreCase( "Rastered" ) ) {
			parseRastered( value );
		} else if( name.equalsIgnoreCase( "Transtab" ) ) {
			parseTranstab( value );
		} else if( name.equalsIgnoreCase( "Fontname" ) ) {
			parseFontname( value );
		} else if( name.equalsIgnoreCase( "Fontstyle" ) ) {
			parseFontstyle( value );
		} else if( name.equalsIgnoreCase( "HorizontalScaleFactor" ) ) {
			parseHorizontalScaleFactor( value );
		} else {
			super.setParmByName( name, value );
		}
		dc.exit();
	}

	/**
	 * Writes the object instance to an IParmObjectWriter.
	 *
	 * @param	writer      - the output writer.
	 * @param	withClass   - passed true if the class name should be included on the object tag.
	 * @param	nodeName    - the name used for this object's XML tag.
	 *
	 * @throws	IOException if the node cannot be written.
	 */
	public void toWriter(IParmObjectWriter writer, boolean withClass, String nodeName)
		throws IOException {
		// A null or empty nodeName falls back to "AwtOutputFont" from getParmDefaultNode().
		String tag = ( ( nodeName == null ) || ( nodeName.length() == 0 ) )
			? getParmDefaultNode() : nodeName;

		// The writing tips are set before the element starts, so this element's attributes are
		// written on one line.
		writer.setWritingTips( writingTips );
		if( withClass ) {
			writer.startElement( tag, getClass().getName() );
		} else {
			writer.startElement( tag );
		}
		writePrimatives( writer );
		writeObjects( writer );
		writer.endElement( tag );
	}
	/**
	 * Writes only the primative attributes of this object.
	 * Attributes at their default value are written only if the writer wants defaults.
	 *
	 * @param	writer - the writer to write to.
	 *
	 * @throws	IOException if the attributes cannot be written to the XML stream.
	 */
	protected void writePrimatives( IParmObjectWriter writer )
		throws IOException {
		// Each attribute is written when the writer wants defaults or when its value differs from
		// the default. With defaults off, a freshly initialised object writes none of its own
		// attributes.
		boolean writeDefaults = writer.wantsDefaults();
		// - - - - - - - - 
		if( writeDefaults || !isRasteredDefault() ) {
			// Appending "" turns the boolean into the text "true" or "false", the same text that
			// getParmByName returns.
			writer.writePrimativeAsAttribute( "rastered", getRastered() + "" );
		}
		if( writeDefaults || !isTranstabDefault() ) {
			writer.writePrimativeAsAttribute( "transtab", getTranstab() );
		}
		if( writeDefaults || !isFontnameDefault() ) {
			writer.writePrimativeAsAttribute( "fontname", getFontname() );
		}
		if( writeDefaults || !isFontstyleDefault() ) {
			writer.writePrimativeAsAttribute( "fontstyle", getFontstyle() );
		}
		if( writeDefaults || !isHorizontalScaleFactorDefault() ) {
			// Float.toString writes the default as "1.0", which the parser reads back to the same
			// value.
			writer.writePrimativeAsAttribute( "horizontalScaleFactor", Float.toString( getHorizontalScaleFactor() ) );
		}
		super.writePrimatives( writer );
	}

	/**
	 * Writes only the attributes of this object that are objects.
	 *
	 * @param	writer - the writer to write to.
	 *
	 * @throws	IOException if the object cannot be written to the XML stream.
	 */
	protected void writeObjects( IParmObjectWriter writer )
		throws IOException {
		writer.wantsDefaultObjects();
			
		super.writeObjects( writer );
	}
	/**
	 * This method returns a boolean value indicating if the object is in a 
	 * default state, i.e. is it unnecessary to write.
	 *
	 * @return true if the object is in a default state; otherwise false.
	 */
	public boolean isDefault() {
		// - - - - - - - - Test main properties
		if( !isRasteredDefault() ) return false;
		if( !isTranstabDefault() ) return false;
		if( !isFontnameDefault() ) return false;
		if( !isFontstyleDefault() ) return false;
		if( !isHorizontalScaleFactorDefault() ) return false;
		return super.isDefault();
	}
	/**
	 * This method returns a boolean value indicating if this object is equal to another.
	 *
	 * @param	obj - the object to compare with.
	 *
	 * @return Returns true if the objects are equal.
	 */
	public boolean equals( Object obj )  {
		// - - - - - - - - need to test for null
		if( obj == null ) return false;
		if( !( obj instanceof AwtOutputFontParmHandler ) ) return false;
		AwtOutputFontParmHandler o = (AwtOutputFontParmHandler)obj;
		if( rastered != o.rastered ) return false;
		// The String fields are compared with equals(). A null transtab, fontname or fontstyle on
		// this object would throw NullPointerException here, and init() keeps them as empty
		// strings.
		if( !transtab.equals( o.transtab ) ) return false;
		if( !fontname.equals( o.fontname ) ) return false;
		if( !fontstyle.equals( o.fontstyle ) ) return false;
		// Float fields are compared exactly, so values that differ only by rounding count as
		// unequal.
		if( horizontalScaleFactor != o.horizontalScaleFactor ) return false;
		return super.equals( obj );
	}

	/**
	 * Returns a String containing a human readable report of the object.
	 * Calls are made to all sub-ParmHandlers.
	 *
	 * @param	level - the indentation level to use.
	 * @return  A String containing a report of the object.
	 */
	public String toReportString( int level ) {
		return toReportString( level, new StringBuffer() ).toString();
	}

	/**
	 * Gets a human readable report of the object.
	 * Calls are made to all sub-ParmHandlers.
	 * The report is appended to the supplied StringBuffer.
	 * @param	level - the indentation level to use.
	 * @param	sb - the StringBuffer to append the string to.
	 * @return  A StringBuffer containing a report of the object.
	 */
	public StringBuffer toReportString( int level, StringBuffer sb ) {
		DebugContext dc = toStringDebugContext;
		dc.entry();
		// - - - - - - - - 
		fillWithIndentation( sb, level );
		sb.append( "Rastered = " );
		sb.append( getRastered() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, level );
		sb.append( "Transtab = " );
		sb.append( getTranstab() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, level );
		sb.append( "Fontname = " );
		sb.append( getFontname() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, level );
		sb.append( "Fontstyle = " );
		sb.append( getFontstyle() );
		sb.append( LINE_SEPARATOR );
		fillWithIndentation( sb, level );
		sb.append( "HorizontalScaleFactor = " );
		// No line separator follows the last line, so the parent's report text continues directly
		// after the factor.
		sb.append( getHorizontalScaleFactor() );
		super.toReportString( level, sb );
		dc.exit();
		return sb;
	}
	/**
	 * Clone this object
	 * @return cloned object instance
	 * @throws	CloneNotSupportedException thown if the clone fails.
	 */
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = cloneDebugContext;
		dc.entry();
		// All fields at this level are primitives or Strings, and Strings cannot be changed. The
		// shallow copy from super.clone therefore gives the copy its own independent values.
		AwtOutputFontParmHandler obj =
			(AwtOutputFontParmHandler)super.clone();
		dc.exit();
		return obj;
	}

	// - - - - - - - - Accessor methods for rastered property
	/**
	 * Get the [Rastered] property.
	 * Should the font be rastered ?
	 *
	 * @return     The property value as a boolean.
	 */
	public boolean getRastered() {
		DebugContext dc = getRasteredDebugContext;
		dc.entry();
		boolean result = rastered;
		dc.exit( result );
		return result;
	}
	/**
	 * Set the [Rastered] property.
	 * Should the font be rastered ?
	 *
	 * @param      value - the property value as a boolean.
	 */
	public void setRastered( boolean value )
			throws ParmException {
		DebugContext dc = setRasteredDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + value );
		}
		rastered = value;
		dc.exit();
	}
	/**
	 * Parses and sets the rastered property value.
	 *
	 * @param     value - the property value as a string.
	 */
	private void parseRastered( String value )
		throws ParmException {
		DebugContext dc = parseRasteredDebugContext;
		dc.entry();
		try {
			// A NumberFormatException from BooleanParser is turned into INVALID_BOOLEAN, naming
			// the Rastered property and the text that was given.
			setRastered( BooleanParser.parseBoolean( value ) );
		} catch( NumberFormatException e ) {
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "Rastered", value ) );
		}
		dc.exit();
	}
	/**
	 * Is rastered property currently set to the default value.
	 *
	 * @return     true if the value is equal to the default.
	 */
	private boolean isRasteredDefault() {
		// The default for rastered is false, matching rasteredProperty.
		return !rastered;
	}

	// - - - - - - - - Accessor methods for transtab property
	/**
	 * Get the [Transtab] property.
	 * The output translation table name
	 *
	 * @return     The property value as a String.
	 */
	public String getTranstab() {
		DebugContext dc = getTranstabDebugContext;
		dc.entry();
		String result = transtab;
		dc.exit( result );
		return result;
	}
	/**
	 * Set the [Transtab] property.
	 * The output translation table name
	 *
	 * @param      value - the property value as a string.
	 */
	public void setTranstab( String value )
			throws ParmException {
		DebugContext dc = setTranstabDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + value );
		}
		transtab = value;
		dc.exit();
	}
	/**
	 * Parses and sets the transtab property value.
	 *
	 * @param     value - the property value as a string.
	 */
	private void parseTranstab( String value )
		throws ParmException {
		DebugContext dc = parseTranstabDebugContext;
		dc.entry();
		setTranstab( value );
		dc.exit();
	}
	/**
	 * Is transtab property currently set to the default value.
	 *
	 * @return     true if the value is equal to the default.
	 */
	private boolean isTranstabDefault() {
		// An empty transtab is the default, so it is left out of the output when defaults are not
		// wanted.
		return transtab.equals( "" );
	}

	// - - - - - - - - Accessor methods for fontname property
	/**
	 * Get the [Fontname] property.
	 * The AWT font name, this is not required if the font is rastered
	 *
	 * @return     The property value as a String.
	 */
	public String getFontname() {
		DebugContext dc = getFontnameDebugContext;
		dc.entry();
		String result = fontname;
		dc.exit( result );
		return result;
	}
	/**
	 * Set the [Fontname] property.
	 * The AWT font name, this is not required if the font is rastered
	 *
	 * @param      value - the property value as a string.
	 */
	public void setFontname( String value )
			throws ParmException {
		DebugContext dc = setFontnameDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + value );
		}
		fontname = value;
		dc.exit();
	}
	/**
	 * Parses and sets the fontname property value.
	 *
	 * @param     value - the property value as a string.
	 */
	private void parseFontname( String value )
		throws ParmException {
		DebugContext dc = parseFontnameDebugContext;
		dc.entry();
		setFontname( value );
		dc.exit();
	}
	/**
	 * Is fontname property currently set to the default value.
	 *
	 * @return     true if the value is equal to the default.
	 */
	private boolean isFontnameDefault() {
		return fontname.equals( "" );
	}

	// - - - - - - - - Accessor methods for fontstyle property
	/**
	 * Get the [Fontstyle] property.
	 * The font style, this is not required if the font is rastered
	 *
	 * @return     The property value as a String.
	 */
	public String getFontstyle() {
		DebugContext dc = getFontstyleDebugContext;
		dc.entry();
		String result = fontstyle;
		dc.exit( result );
		return result;
	}
	/**
	 * Set the [Fontstyle] property.
	 * The font style, this is not required if the font is rastered
	 *
	 * @param      value - the property value as a string.
	 */
	public void setFontstyle( String value )
			throws ParmException {
		DebugContext dc = setFontstyleDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + value );
		}
		fontstyle = value;
		dc.exit();
	}
	/**
	 * Parses and sets the fontstyle property value.
	 *
	 * @param     value - the property value as a string.
	 */
	private void parseFontstyle( String value )
		throws ParmException {
		DebugContext dc = parseFontstyleDebugContext;
		dc.entry();
		setFontstyle( value );
		dc.exit();
	}
	/**
	 * Is fontstyle property currently set to the default value.
	 *
	 * @return     true if the value is equal to the default.
	 */
	private boolean isFontstyleDefault() {
		return fontstyle.equals( "" );
	}

	// - - - - - - - - Accessor methods for horizontalScaleFactor property
	/**
	 * Get the [HorizontalScaleFactor] property.
	 * Defines a value that condenses or expands the character widths of text produced in this font.   For example, a value of 0.8 will result in text that is 80% of its default width.
	 *
	 * @return     The property value as a float.
	 */
	public float getHorizontalScaleFactor() {
		DebugContext dc = getHorizontalScaleFactorDebugContext;
		dc.entry();
		float result = horizontalScaleFactor;
		dc.exit( result );
		return result;
	}
	/**
	 * Set the [HorizontalScaleFactor] property.
	 * Defines a value that condenses or expands the character widths of text produced in this font.   For example, a value of 0.8 will result in text that is 80% of its default width.
	 *
	 * @param      value - the property value as a float.
	 */
	public void setHorizontalScaleFactor( float value )
			throws ParmException {
		DebugContext dc = setHorizontalScaleFactorDebugContext;
		dc.entry();
		if( dc.isEnabled( 5 ) ) {
			dc.log( 5, "value = " + value );
		}
		// Zero is accepted and only negative values are refused with INVALID_MIN. A refused value
		// leaves the old factor in place. For example, 0.8 gives text at 80% of its default width.
		// NaN also fails the test, because NaN >= 0f is false.
		if( value >= 0f ) {
			horizontalScaleFactor = value;
		} else {
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_MIN, "HorizontalScaleFactor", new Float( value ), new Float( 0f )  ) );
		}
		dc.exit();
	}
	/**
	 * Parses and sets the horizontalScaleFactor property value.
	 *
	 * @param     value - the property value as a string.
	 */
	private void parseHorizontalScaleFactor( String value )
		throws ParmException {
		DebugContext dc = parseHorizontalScaleFactorDebugContext;
		dc.entry();
		try {
			// Float.valueOf accepts text such as "0.8" or "1e0". Other text is reported as
			// INVALID_FLOAT rather than as a NumberFormatException. "NaN" does parse, but the
			// setter then refuses it with INVALID_MIN.
			setHorizontalScaleFactor( Float.valueOf( value ).floatValue() );
		} catch( NumberFormatException e ) {
			throw new ParmException( new ParmMessage( ParmMessageID.INVALID_FLOAT, "HorizontalScaleFactor", value ) );
		}
		dc.exit();
	}
	/**
	 * Is horizontalScaleFactor property currently set to the default value.
	 *
	 * @return     true if the value is equal to the default.
	 */
	private boolean isHorizontalScaleFactorDefault() {
		// The comparison is exact. A value such as 1.00001f counts as non-default and is written
		// out.
		return ( horizontalScaleFactor == 1.0f );
	}


	/**
	 * Returns the object that is property handled by this class.
	 *
	 * @return the property object, as an object.
	 */
	public Object getParmByName( String name ) {
		Object wrapped = null;
		if( name.equalsIgnoreCase( "rastered" ) ) {
			// Primitive values are returned as text, for example "false" or "1.0". String fields
			// are returned as they are stored.
			wrapped = rastered + "";
		} else if( name.equalsIgnoreCase( "transtab" ) ) {
			wrapped = transtab;
		} else if( name.equalsIgnoreCase( "fontname" ) ) {
			wrapped = fontname;
		} else if( name.equalsIgnoreCase( "fontstyle" ) ) {
			wrapped = fontstyle;
		} else if( name.equalsIgnoreCase( "horizontalScaleFactor" ) ) {
			wrapped = horizontalScaleFactor + "";
		}
		if( wrapped == null ) wrapped = super.getParmByName( name ); // allow up the line of inheritance
		return wrapped;
	}

	/**
	 * Returns the parm info describing this class.
	 *
	 * @return The IParmInfo for this class.
	 */
	public static final AwtOutputFontInfo parmInfo = new AwtOutputFontInfo();
	public IParmInfo getParmInfo() {
		return parmInfo;
	}
	/**
	 * Returns metadata about the specified property.
	 *
	 * @param name - the name of the property you are interested in.
	 *
	 * @return the PropertyInfo object.
	 */
	public PropertyInfo getParmInfoByName( String name ) {
		PropertyInfo propInfo = null;
		if( name.equalsIgnoreCase( "rastered" ) ) {
			propInfo = rasteredProperty;
		} else if( name.equalsIgnoreCase( "transtab" ) ) {
			propInfo = transtabProperty;
		} else if( name.equalsIgnoreCase( "fontname" ) ) {
			propInfo = fontnameProperty;
		} else if( name.equalsIgnoreCase( "fontstyle" ) ) {
			propInfo = fontstyleProperty;
		} else if( name.equalsIgnoreCase( "horizontalScaleFactor" ) ) {
			propInfo = horizontalScaleFactorProperty;
		}
		if( propInfo == null ) propInfo = super.getParmInfoByName( name ); // allow up the line of inheritance
		return propInfo;
	}
	/**
	 * This method is used to determine if this the properties of this level are 
	 * in the standard style, i.e. primitives are written out as attributes, 
	 * objects are written out as elements.
	 *
	 * @return false; this level is not in the standard style.
	 *
	 */
	public boolean isStandardStyle() {
		return false;
	}
	/**
	 * Gets the object associated with the specified property.
	 *
	 * @return The new object assocated with the specified property.
	 * @param name the name of a property.
	 */
	public ParmHandler getParmObjectByName( String name ) {
		ParmHandler po = null;
		// This level has no object properties, so every name goes to the parent.
		if( po == null ) po = super.getParmObjectByName( name ); // allow up the line of inheritance
		return po;
	}
	/**
	 * Applies the object to the specified property.
	 *
	 * @param 	name - the name of the property to set with the object.
	 * @param 	po - the object to set.
	 *
	 */
	public void applyParmObjectByName( String name, ParmHandler po )
			throws ParmException {
		// No object properties are handled at this level, so every name is passed up.
		super.applyParmObjectByName( name, po ); // allow up the line of inheritance
	}
	/**
	 * Returns the default XML tag name for this parm handler.
	 *
	 * @return  The default XML tag name for this parm class.
	 *
	 */
	public String getParmDefaultNode() {
		return "AwtOutputFont";
	}
}
