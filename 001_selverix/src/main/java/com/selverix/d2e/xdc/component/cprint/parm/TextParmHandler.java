package com.selverix.d2e.xdc.component.cprint.parm;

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
 *
 * The text to publish to a page.
 */
public abstract class TextParmHandler extends ParmHandler
   {
   //----------------------------------------------------
   // Default parameter info definitions.
   //----------------------------------------------------

   // *** String  [String]
   /** Default string parm info for String */
   static final PropertyInfo stringInfo =
      PropertyInfo.newString
         ( "String",
           0,
           "",
           "The text to display on the PDF page.",
           StringTypeEnum.ANY
         );

   // *** Xpos  [int]
   /** Default parm info for Xpos */
   static final PropertyInfo xposInfo =
      PropertyInfo.newInt
         ( "Xpos",
           0,
           "0",
           "The DPI value of the X position from left of page before any rotation. "+
           "This value is based on the DPI defined by the Units parameter following. "+
           "Required Field."
         );

   // *** Ypos  [int]
   /** Default parm info for Ypos */
   static final PropertyInfo yposInfo =
      PropertyInfo.newInt
         ( "Ypos",
           0,
           "0",
           "The DPI value of the Y position from bottom of page before any rotation. "+
           "This value is based on the DPI defined by the Units parameter following. "+
           "Required Field."
         );

   // *** Units  [int]
   /** Default parm info for Units */
   static final PropertyInfo unitsInfo =
      PropertyInfo.newInt
         ( "Units",
           0,
           "300",
           "The DPI of the X/Y positions."
         );

   // *** FontName  [String]
   /** Default string parm info for FontName */
   static final PropertyInfo fontNameInfo =
      PropertyInfo.newString
         ( "FontName",
           0,
           "PROPORTIONAL",
           "The name of an OutputFont in the Mfct parameter file.",
           StringTypeEnum.ANY
         );

   // *** PointSize  [float]
   /** Default parm info for PointSize */
   static final PropertyInfo pointSizeInfo =
      PropertyInfo.newFloat
         ( "PointSize",
           0,
           "10",
           "The point size of the font with up to 3 digits after the decimal point, such as 10.555."
         );

   // *** PrintDirection  [Enum]
   /** Default parm info for PrintDirection */
   static final PropertyInfo printDirectionInfo =
      PropertyInfo.newEnum
         ( "PrintDirection",
           0,
           new String[] { "right", "left", "up", "down" },
           "com.selverix.d2e.xdc.component.cprint.parm.PrintDirectionEnum",
           "right",
           "Defines the direction in which printing occurs, left, right, up, or down."
         );

   // *** Rotation  [Enum]
   /** Default parm info for Rotation */
   static final PropertyInfo rotationInfo =
      PropertyInfo.newEnum
         ( "Rotation",
           0,
           new String[] { "None", "Left90", "Right90", "180" },
           "com.selverix.d2e.xdc.component.cprint.parm.RotationEnum",
           "None",
           ""
         );

   // *** Color  [String]
   /** Default string parm info for Color */
   static final PropertyInfo colorInfo =
      PropertyInfo.newString
         ( "Color",
           0,
           "BLACK",
           "The color: An Mfct color name.",
           StringTypeEnum.ANY
         );

   //----------------------------------------------------
   // Debug Contexts
   //----------------------------------------------------

   // ***DC init
   /** DebugContext for init method */
   private static final DebugContext initDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.init" );

   // ***DC setParmByName
   /** DebugContext for setParmByName method */
   private static final DebugContext setParmByNameDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setParmByName" );

   // ***DC writeXml
   /** DebugContext for writeXml method */
   private static final DebugContext writeXmlDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.writeXml" );

   // ***DC toString
   /** DebugContext for toString method */
   private static final DebugContext toStringDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.toString" );

   // ***DC clone
   /** DebugContext for clone method */
   private static final DebugContext cloneDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.clone" );

   // *** DC for String
   /** DebugContext for getString */
   private static final DebugContext getStringDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getString" );

   /** DebugContext for setString */
   private static final DebugContext setStringDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setString" );

   /** DebugContext for parseString */
   private static final DebugContext parseStringDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseString" );

   // *** DC for Xpos
   /** DebugContext for getXpos */
   private static final DebugContext getXposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getXpos" );

   /** DebugContext for setXpos */
   private static final DebugContext setXposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setXpos" );

   /** DebugContext for parseXpos */
   private static final DebugContext parseXposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseXpos" );

   // *** DC for Ypos
   /** DebugContext for getYpos */
   private static final DebugContext getYposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getYpos" );

   /** DebugContext for setYpos */
   private static final DebugContext setYposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setYpos" );

   /** DebugContext for parseYpos */
   private static final DebugContext parseYposDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseYpos" );

   // *** DC for Units
   /** DebugContext for getUnits */
   private static final DebugContext getUnitsDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getUnits" );

   /** DebugContext for setUnits */
   private static final DebugContext setUnitsDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setUnits" );

   /** DebugContext for parseUnits */
   private static final DebugContext parseUnitsDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseUnits" );

   // *** DC for FontName
   /** DebugContext for getFontName */
   private static final DebugContext getFontNameDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getFontName" );

   /** DebugContext for setFontName */
   private static final DebugContext setFontNameDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setFontName" );

   /** DebugContext for parseFontName */
   private static final DebugContext parseFontNameDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseFontName" );

   // *** DC for PointSize
   /** DebugContext for getPointSize */
   private static final DebugContext getPointSizeDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getPointSize" );

   /** DebugContext for setPointSize */
   private static final DebugContext setPointSizeDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setPointSize" );

   /** DebugContext for parsePointSize */
   private static final DebugContext parsePointSizeDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parsePointSize" );

   // *** DC for PrintDirection
   /** DebugContext for getPrintDirection */
   private static final DebugContext getPrintDirectionDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getPrintDirection" );

   /** DebugContext for setPrintDirection */
   private static final DebugContext setPrintDirectionDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setPrintDirection" );

   /** DebugContext for parsePrintDirection */
   private static final DebugContext parsePrintDirectionDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parsePrintDirection" );

   // *** DC for Rotation
   /** DebugContext for getRotation */
   private static final DebugContext getRotationDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getRotation" );

   /** DebugContext for setRotation */
   private static final DebugContext setRotationDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setRotation" );

   /** DebugContext for parseRotation */
   private static final DebugContext parseRotationDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseRotation" );

   // *** DC for Color
   /** DebugContext for getColor */
   private static final DebugContext getColorDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.getColor" );

   /** DebugContext for setColor */
   private static final DebugContext setColorDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.setColor" );

   /** DebugContext for parseColor */
   private static final DebugContext parseColorDc =
      Debug.getDC( "com.selverix.d2e.xdc.component.cprint.parm.TextParmHandler.parseColor" );

   //----------------------------------------------------
   // XML Writing defaults
   //----------------------------------------------------

   /** How to write XML for this object */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   //----------------------------------------------------
   // Variables
   //----------------------------------------------------

   protected String string;
   /**
    * Xpos and Ypos are counted in steps of 1/units of an inch. For example, xpos 150 with units
    * 300 places the text half an inch from the left edge. If units changes, every position has to
    * be rescaled to match.
    */
   protected int xpos;
   protected int ypos;
   protected int units;
   protected String fontName;
   protected float pointSize;
   protected PrintDirectionEnum printDirection;
   protected RotationEnum rotation;
   protected String color;

   //----------------------------------------------------
   // Helpers
   //----------------------------------------------------

   /** The paramter info object describing this parm handler object */
   public static final TextParmInfo parmInfo = new TextParmInfo();

   //----------------------------------------------------
   // Methods - Construction
   //----------------------------------------------------

   /**
    * Default constructor.
    */
   public TextParmHandler()
      {
      // Defaults are assigned in init rather than in field initializers, so a new instance and one
      // reset through init end up in the same state. init is public and can be overridden, so an
      // override runs here, during construction.
      this.init();
      }

   /**
    * Initializer method.
    */
   public void init()
      {
      // Every method in this class brackets its work with entry and exit on its own DebugContext.
      // When a parse method throws, exit is never reached for that call.
      DebugContext dc = initDc;
      dc.entry();
      // The base class is reset first, then this class's fields, so a subclass calling super.init
      // gets this class's defaults on top of the base defaults.
      super.init();
      string = "";
      xpos = 0;
      ypos = 0;
      // This default appears in three places: here, in the "300" of unitsInfo and in
      // isUnitsDefault. All three must stay equal, or a value equal to the default gets written to
      // XML as if it had been changed.
      units = 300;
      fontName = "PROPORTIONAL";
      // isPointSizeDefault compares this value exactly, so only 10F itself counts as the default.
      // A parsed "10" or "10.0" gives exactly 10F; a value like 10.0001 does not.
      pointSize = 10F;
      // PrintDirectionEnum.RIGHT and RotationEnum.NONE must stay in step with the "right" and "None" defaults in
      // printDirectionInfo and rotationInfo, and with the default checks further down.
      printDirection = PrintDirectionEnum.RIGHT;
      rotation = RotationEnum.NONE;
      color = "BLACK";
      dc.exit();
      }

   //----------------------------------------------------
   // Methods - Attribute access
   //----------------------------------------------------

   /**
    * Set the value for the named parameter.
    * @param name the name of the parameter.
    * @param value the new value for the named parameter.
    */
   public void setParmByName( String name, String value ) throws ParmException
      {
      DebugContext dc = setParmByNameDc;
      dc.entry();
      // The level check keeps the string concatenation from running when level-5 logging is off.
      if( dc.isEnabled(5) )
         dc.log( 5, "name="+name+" : value="+value );
      // Names are matched ignoring case, so "xpos" and "XPOS" both set Xpos. A name not listed
      // here goes to the base class, which decides whether it is valid. A null name throws
      // NullPointerException before anything is set.
      if( name.equalsIgnoreCase("String"))
         parseString ( value );
      else if( name.equalsIgnoreCase("Xpos"))
         parseXpos ( value );
      else if( name.equalsIgnoreCase("Ypos"))
         parseYpos ( value );
      else if( name.equalsIgnoreCase("Units"))
         parseUnits ( value );
      else if( name.equalsIgnoreCase("FontName"))
         parseFontName ( value );
      else if( name.equalsIgnoreCase("PointSize"))
         parsePointSize ( value );
      else if( name.equalsIgnoreCase("PrintDirection"))
         parsePrintDirection ( value );
      else if( name.equalsIgnoreCase("Rotation"))
         parseRotation ( value );
      else if( name.equalsIgnoreCase("Color"))
         parseColor ( value );
      else
         super.setParmByName( name, value );
      dc.exit();
      }

   /**
    * Write the parm object to the given XML writer.
    * @param writer the XML writer to write the XML to.
    * @param includeClass whether the XML name is to include the class-name attribute.
    * @param nodeName the name of the XML tag to hold this object; if null or zero-length then
    * use the default node name for this parm object.
    */
   public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeName ) throws IOException
      {
      // A null or empty node name falls back to getParmDefaultNode, which gives "Text" unless a
      // subclass overrides it.
      String node;
      if( nodeName==null || nodeName.length()==0 )
         node = getParmDefaultNode();
      else
         node = nodeName;
      // The writing tips are set on the writer before the element is opened, so they apply to
      // every attribute written below.
      writer.setWritingTips( writingTips );
      // With includeClass, the element also carries the runtime class name, so a subclass instance
      // records the subclass rather than TextParmHandler.
      if(includeClass)
         writer.startElement( node, getClass().getName() );
      else
         writer.startElement( node );
      // Attributes have to be written before child objects, and both before the element is closed.
      // The writer's element nesting relies on this order.
      writePrimatives(writer);
      writeObjects(writer);
      writer.endElement( node );
      }

   /**
    * Write the primative data
    * @param writer the XML writer tha tthe primatives are to be written tp.
    */
   protected void writePrimatives(IParmObjectWriter writer) throws IOException
      {
      // *** Whether default values are written too
      boolean write = writer.wantsDefaults();
      // Unless the writer asks for defaults, an attribute is written only when its value differs
      // from its default. A reader therefore has to start from the init defaults to rebuild the
      // same object.
      if( write || !isStringDefault() )
         writer.writePrimativeAsAttribute( "string", getString() );

      if( write || !isXposDefault() )
         writer.writePrimativeAsAttribute( "xpos", Integer.toString(getXpos()) );

      if( write || !isYposDefault() )
         writer.writePrimativeAsAttribute( "ypos", Integer.toString(getYpos()) );

      if( write || !isUnitsDefault() )
         writer.writePrimativeAsAttribute( "units", Integer.toString(getUnits()) );

      if( write || !isFontNameDefault() )
         writer.writePrimativeAsAttribute( "fontName", getFontName() );

      // Float.toString writes the default 10F as "10.0". Reading that back with Float.valueOf
      // gives exactly 10F again.
      if( write || !isPointSizeDefault() )
         writer.writePrimativeAsAttribute( "pointSize", Float.toString(getPointSize()) );

      if( write || !isPrintDirectionDefault() )
         writer.writePrimativeAsAttribute( "printDirection", getPrintDirection().toString() );

      if( write || !isRotationDefault() )
         writer.writePrimativeAsAttribute( "rotation", getRotation().toString() );

      if( write || !isColorDefault() )
         writer.writePrimativeAsAttribute( "color", getColor() );

      // The base class's attributes come after this class's own, so the attribute order is
      // subclass first.
      super.writePrimatives(writer);
      }

   /**
    * Write the Object data
    * @param writer the XML writer that the objects are to be written to.
    */
   protected void writeObjects(IParmObjectWriter writer) throws IOException
      {
      // The result of wantsDefaultObjects is not used. This class has no child objects of its own,
      // so all child output comes from the base class.
      writer.wantsDefaultObjects();

      super.writeObjects(writer);
      }

   /**
    * Return a flag indicating that this ParmHandler object is in the default state.
    * @return true iff this ParmHandler object is in the default state.
    */
   public boolean isDefault()
      {
      // Returns false at the first field that differs from its default. The base class is
      // consulted only when every field here is at its default.
      if( !isStringDefault() ) return false;
      if( !isXposDefault() ) return false;
      if( !isYposDefault() ) return false;
      if( !isUnitsDefault() ) return false;
      if( !isFontNameDefault() ) return false;
      if( !isPointSizeDefault() ) return false;
      if( !isPrintDirectionDefault() ) return false;
      if( !isRotationDefault() ) return false;
      if( !isColorDefault() ) return false;
      return super.isDefault();
      }

   // *****************************************************************

   /**
    * Equals.
    */
   public boolean equals( Object o )
      {
      // Any TextParmHandler subclass instance can compare equal to another, because only this
      // class's fields and the base class's state are checked.
      if( o==null )
         return false;

      if( !(o instanceof TextParmHandler) )
         return false;
      TextParmHandler other = (TextParmHandler)o;

      // *** Compare our attributes
      if( !string.equals(other.string) )
         return false;
      if( xpos != other.xpos )
         return false;
      if( ypos != other.ypos )
         return false;
      if( units != other.units )
         return false;
      if( !fontName.equals(other.fontName) )
         return false;
      // The float is compared with !=, so a NaN point size never equals anything, not even its own
      // copy.
      if( pointSize != other.pointSize )
         return false;
      // Reference comparison: printDirection and rotation count as equal only when they are the
      // same instance.
      if( printDirection != other.printDirection )
         return false;
      if( rotation != other.rotation )
         return false;
      if( !color.equals(other.color) )
         return false;

      // *** We're equal - return a flag from the base class
      return super.equals(o);
      }

   /**
    * Return a string containing a serializable description for this object.
    * @param indentLevel the indentationlevel to use for the report.
    * @return a string containing a serializable description for this object.
    */
   public String toReportString(int indentLevel)
      {
      // The single-argument form starts a fresh buffer. The two-argument form appends to the
      // caller's buffer and returns that same buffer.
      StringBuffer sbuff = new StringBuffer();
      sbuff = toReportString(indentLevel, sbuff);
      return sbuff.toString();
      }

   /**
    * Return a string containing a serializable description for this object.
    * @param indentLevel the indentationlevel to use for the report.
    * @param sbuff the string buffer to report the string into.
    * @return a string containing a serializable description for this object.
    */
   public StringBuffer toReportString(int indentLevel, StringBuffer sbuff )
      {
      DebugContext dc = toStringDc;
      dc.entry();
      // *** String
      fillWithIndentation( sbuff, indentLevel );
      // Each field is one indented "Name = value" line. After Color, the output goes straight on
      // with whatever the base class appends.
      sbuff.append( "String = " );
      sbuff.append( getString() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** Xpos
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "Xpos = " );
      sbuff.append( getXpos() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** Ypos
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "Ypos = " );
      sbuff.append( getYpos() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** Units
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "Units = " );
      sbuff.append( getUnits() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** FontName
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "FontName = " );
      sbuff.append( getFontName() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** PointSize
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "PointSize = " );
      sbuff.append( getPointSize() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** PrintDirection
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "PrintDirection = " );
      // This throws if printDirection or rotation is null.
      sbuff.append( getPrintDirection().toString() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** Rotation
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "Rotation = " );
      sbuff.append( getRotation().toString() );
      sbuff.append( ParmHandler.LINE_SEPARATOR );
      // *** Color
      fillWithIndentation( sbuff, indentLevel );
      sbuff.append( "Color = " );
      sbuff.append( getColor() );

      // *** Print any objects
      super.toReportString(indentLevel, sbuff);
      dc.exit();
      return sbuff;
      }

   /**
    * Clone this object.
    * @return a clone of this object.
    */
   public Object clone() throws CloneNotSupportedException
      {
      DebugContext dc = cloneDc;
      dc.entry();
      // Nothing is deep-copied here. The copy holds whatever super.clone gives it, so the string
      // fields and the PrintDirectionEnum and RotationEnum values are the same references as in the original.
      TextParmHandler copy = (TextParmHandler)super.clone();
      dc.exit();
      return copy;
      }

   //---------------------------------------------------------------
   // Methods - For String
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by String.
    * @return the value of the property referenced by String.
    */
   public String getString()
      {
      DebugContext dc = getStringDc;
      dc.entry();
      String value = string;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new String.
    * @param value the new String.
    */
   public void setString( String value ) throws ParmException
      {
      DebugContext dc = setStringDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      // No validation is done here. Null or any text is stored as given, and a null later breaks
      // isStringDefault, equals and XML writing.
      this.string = value;
      dc.exit();
      }

   /**
    * Parses and sets the new String.
    * @param value the new String.
    */
   private void parseString( String value ) throws ParmException
      {
      DebugContext dc = parseStringDc;
      dc.entry();
      setString( value );
      dc.exit();
      }

   /**
    * Return a flag indicating whether String is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isStringDefault()
      {
      // The default is the empty string. A null value throws here instead of counting as
      // non-default.
      return string.equals("");
      }

   //---------------------------------------------------------------
   // Methods - For Xpos
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by Xpos.
    * @return the value of the property referenced by Xpos.
    */
   public int getXpos()
      {
      DebugContext dc = getXposDc;
      dc.entry();
      int value = xpos;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new Xpos.
    * @param value the new Xpos.
    */
   public void setXpos( int value ) throws ParmException
      {
      DebugContext dc = setXposDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.xpos = value;
      dc.exit();
      }

   /**
    * Parses and sets the new Xpos.
    * @param value the new Xpos.
    */
   private void parseXpos( String value ) throws ParmException
      {
      DebugContext dc = parseXposDc;
      dc.entry();
      try
         {
         // IntegerParser decides which text forms are accepted. Only NumberFormatException is
         // turned into a ParmException.
         setXpos( IntegerParser.parseInt(value) );
         }
      catch(NumberFormatException e)
         {
         // The message names the parameter and carries the raw text. Because it throws before
         // setXpos runs, the old xpos value is kept.
         throw new ParmException( new ParmMessage(ParmMessageID.INVALID_INT, "Xpos", value) );
         }
      dc.exit();
      }

   /**
    * Return a flag indicating whether Xpos is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isXposDefault()
      {
      return xpos == 0;
      }

   //---------------------------------------------------------------
   // Methods - For Ypos
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by Ypos.
    * @return the value of the property referenced by Ypos.
    */
   public int getYpos()
      {
      DebugContext dc = getYposDc;
      dc.entry();
      int value = ypos;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new Ypos.
    * @param value the new Ypos.
    */
   public void setYpos( int value ) throws ParmException
      {
      DebugContext dc = setYposDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.ypos = value;
      dc.exit();
      }

   /**
    * Parses and sets the new Ypos.
    * @param value the new Ypos.
    */
   private void parseYpos( String value ) throws ParmException
      {
      DebugContext dc = parseYposDc;
      dc.entry();
      try
         {
         // Same conversion as for Xpos. On failure the previous ypos is left unchanged.
         setYpos( IntegerParser.parseInt(value) );
         }
      catch(NumberFormatException e)
         {
         throw new ParmException( new ParmMessage(ParmMessageID.INVALID_INT, "Ypos", value) );
         }
      dc.exit();
      }

   /**
    * Return a flag indicating whether Ypos is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isYposDefault()
      {
      return ypos == 0;
      }

   //---------------------------------------------------------------
   // Methods - For Units
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by Units.
    * @return the value of the property referenced by Units.
    */
   public int getUnits()
      {
      DebugContext dc = getUnitsDc;
      dc.entry();
      int value = units;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new Units.
    * @param value the new Units.
    */
   public void setUnits( int value ) throws ParmException
      {
      DebugContext dc = setUnitsDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.units = value;
      dc.exit();
      }

   /**
    * Parses and sets the new Units.
    * @param value the new Units.
    */
   private void parseUnits( String value ) throws ParmException
      {
      DebugContext dc = parseUnitsDc;
      dc.entry();
      try
         {
         // No range check is made, so zero or a negative DPI is stored as given.
         setUnits( IntegerParser.parseInt(value) );
         }
      catch(NumberFormatException e)
         {
         // When parsing fails, units keeps its old value and the message names "Units".
         throw new ParmException( new ParmMessage(ParmMessageID.INVALID_INT, "Units", value) );
         }
      dc.exit();
      }

   /**
    * Return a flag indicating whether Units is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isUnitsDefault()
      {
      return units == 300;
      }

   //---------------------------------------------------------------
   // Methods - For FontName
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by FontName.
    * @return the value of the property referenced by FontName.
    */
   public String getFontName()
      {
      DebugContext dc = getFontNameDc;
      dc.entry();
      String value = fontName;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new FontName.
    * @param value the new FontName.
    */
   public void setFontName( String value ) throws ParmException
      {
      DebugContext dc = setFontNameDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      // The name is stored without being looked up.
      this.fontName = value;
      dc.exit();
      }

   /**
    * Parses and sets the new FontName.
    * @param value the new FontName.
    */
   private void parseFontName( String value ) throws ParmException
      {
      DebugContext dc = parseFontNameDc;
      dc.entry();
      setFontName( value );
      dc.exit();
      }

   /**
    * Return a flag indicating whether FontName is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isFontNameDefault()
      {
      // The comparison is case-sensitive, so "proportional" counts as non-default even though it
      // is spelled like the default.
      return fontName.equals("PROPORTIONAL");
      }

   //---------------------------------------------------------------
   // Methods - For PointSize
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by PointSize.
    * @return the value of the property referenced by PointSize.
    */
   public float getPointSize()
      {
      DebugContext dc = getPointSizeDc;
      dc.entry();
      float value = pointSize;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new PointSize.
    * @param value the new PointSize.
    */
   public void setPointSize( float value ) throws ParmException
      {
      DebugContext dc = setPointSizeDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.pointSize = value;
      dc.exit();
      }

   /**
    * Parses and sets the new PointSize.
    * @param value the new PointSize.
    */
   private void parsePointSize( String value ) throws ParmException
      {
      DebugContext dc = parsePointSizeDc;
      dc.entry();
      try
         {
         // Float.valueOf also accepts forms such as "1e1", "10f" and "NaN". "10.555" is stored as
         // the nearest float, so it may not print back exactly as "10.555". A null value throws
         // NullPointerException, which the catch does not handle.
         setPointSize( Float.valueOf(value).floatValue() );
         }
      catch(NumberFormatException e)
         {
         // On failure the previous point size is kept, and the message names "PointSize" with the
         // raw text.
         throw new ParmException( new ParmMessage(ParmMessageID.INVALID_FLOAT, "PointSize", value) );
         }
      dc.exit();
      }

   /**
    * Return a flag indicating whether PointSize is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isPointSizeDefault()
      {
      // Exact float comparison: only the bit-equal 10F counts as the default.
      return pointSize == 10F;
      }

   //---------------------------------------------------------------
   // Methods - For PrintDirection
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by PrintDirection.
    * @return the value of the property referenced by PrintDirection.
    */
   public PrintDirectionEnum getPrintDirection()
      {
      DebugContext dc = getPrintDirectionDc;
      dc.entry();
      PrintDirectionEnum value = printDirection;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new PrintDirection.
    * @param value the new PrintDirection.
    */
   public void setPrintDirection( PrintDirectionEnum value ) throws ParmException
      {
      DebugContext dc = setPrintDirectionDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.printDirection = value;
      dc.exit();
      }

   /**
    * Parses and sets the new PrintDirection.
    * @param value the new PrintDirection.
    */
   private void parsePrintDirection( String value ) throws ParmException
      {
      DebugContext dc = parsePrintDirectionDc;
      dc.entry();
      // Whatever PrintDirectionEnum.parse throws, or returns for unknown text, is passed on unchanged. This
      // method adds no error mapping.
      setPrintDirection( PrintDirectionEnum.parse( value ) );
      dc.exit();
      }

   /**
    * Return a flag indicating whether PrintDirection is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isPrintDirectionDefault()
      {
      return printDirection == PrintDirectionEnum.RIGHT;
      }

   //---------------------------------------------------------------
   // Methods - For Rotation
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by Rotation.
    * @return the value of the property referenced by Rotation.
    */
   public RotationEnum getRotation()
      {
      DebugContext dc = getRotationDc;
      dc.entry();
      RotationEnum value = rotation;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new Rotation.
    * @param value the new Rotation.
    */
   public void setRotation( RotationEnum value ) throws ParmException
      {
      DebugContext dc = setRotationDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      this.rotation = value;
      dc.exit();
      }

   /**
    * Parses and sets the new Rotation.
    * @param value the new Rotation.
    */
   private void parseRotation( String value ) throws ParmException
      {
      DebugContext dc = parseRotationDc;
      dc.entry();
      // RotationEnum.parseRotation is used as it stands. Its failures are not caught here.
      setRotation( RotationEnum.parseRotation( value ) );
      dc.exit();
      }

   /**
    * Return a flag indicating whether Rotation is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isRotationDefault()
      {
      return rotation == RotationEnum.NONE;
      }

   //---------------------------------------------------------------
   // Methods - For Color
   //---------------------------------------------------------------

   /**
    * Return the value of the property referenced by Color.
    * @return the value of the property referenced by Color.
    */
   public String getColor()
      {
      DebugContext dc = getColorDc;
      dc.entry();
      String value = color;
      dc.exit(value);
      return value;
      }

   /**
    * Set the new Color.
    * @param value the new Color.
    */
   public void setColor( String value ) throws ParmException
      {
      DebugContext dc = setColorDc;
      dc.entry();
      if( dc.isEnabled(5) )
         dc.log( 5, "value = "+value );
      // The color is stored without checking it against any color names.
      this.color = value;
      dc.exit();
      }

   /**
    * Parses and sets the new Color.
    * @param value the new Color.
    */
   private void parseColor( String value ) throws ParmException
      {
      DebugContext dc = parseColorDc;
      dc.entry();
      setColor( value );
      dc.exit();
      }

   /**
    * Return a flag indicating whether Color is set to its default value.
    * @return a flag indicating whether this object is set to its default value.
    */
   private boolean isColorDefault()
      {
      // Case-sensitive: "black" is written to XML as a non-default value.
      return color.equals("BLACK");
      }
   //---------------------------------------------------------------
   // Methods - Simple attribute access
   //---------------------------------------------------------------

   /**
    * Return the value for the named Parm.
    * @param name the name of the parameter of the property info being requested.
    * @return the value for the named parm.
    */
   public Object getParmByName( String name )
      {
      // Numbers come back as strings, so the default pointSize gives "10.0" and the default units
      // give "300".
      Object value = null;

      // *** Get the value of "String"
      if( name.equalsIgnoreCase("string") )
         value = string;

      // *** Get the value of "Xpos"
      else if( name.equalsIgnoreCase("xpos") )
         value = ""+xpos;

      // *** Get the value of "Ypos"
      else if( name.equalsIgnoreCase("ypos") )
         value = ""+ypos;

      // *** Get the value of "Units"
      else if( name.equalsIgnoreCase("units") )
         value = ""+units;

      // *** Get the value of "FontName"
      else if( name.equalsIgnoreCase("fontName") )
         value = fontName;

      // *** Get the value of "PointSize"
      else if( name.equalsIgnoreCase("pointSize") )
         value = ""+pointSize;

      // *** Get the value of "PrintDirection"
      else if( name.equalsIgnoreCase("printDirection") )
         value = printDirection.toString();

      // *** Get the value of "Rotation"
      else if( name.equalsIgnoreCase("rotation") )
         value = rotation.toString();

      // *** Get the value of "Color"
      else if( name.equalsIgnoreCase("color") )
         value = color;

      // *** If we got nothing, try our parents
      if( value==null )
         value = super.getParmByName(name);
      return value;
      }

   /**
    * Return the parameter information for the parm object represented by this handler instance.
    * @return the parameter information for the parm object represented by this handler instance.
    */
   public IParmInfo getParmInfo()
      {
      return parmInfo;
      }

   /**
    * Return the property info for the named Parm.
    * @param name the name of the parameter of the property info being requested.
    * @return the property info for the named parm.
    */
   public PropertyInfo getParmInfoByName( String name )
      {
      // Each name maps to its shared static info. Any other name is passed to the base class.
      PropertyInfo info = null;

      // *** Get the info for "String"
      if( name.equalsIgnoreCase("string") )
         info = stringInfo;
  
      // *** Get the info for "Xpos"
      else if( name.equalsIgnoreCase("xpos") )
         info = xposInfo;
  
      // *** Get the info for "Ypos"
      else if( name.equalsIgnoreCase("ypos") )
         info = yposInfo;
  
      // *** Get the info for "Units"
      else if( name.equalsIgnoreCase("units") )
         info = unitsInfo;
  
      // *** Get the info for "FontName"
      else if( name.equalsIgnoreCase("fontName") )
         info = fontNameInfo;
  
      // *** Get the info for "PointSize"
      else if( name.equalsIgnoreCase("pointSize") )
         info = pointSizeInfo;
  
      // *** Get the info for "PrintDirection"
      else if( name.equalsIgnoreCase("printDirection") )
         info = printDirectionInfo;
  
      // *** Get the info for "Rotation"
      else if( name.equalsIgnoreCase("rotation") )
         info = rotationInfo;
  
      // *** Get the info for "Color"
      else if( name.equalsIgnoreCase("color") )
         info = colorInfo;

      // *** If we got nothing, try our parents
      if( info==null )
         info = super.getParmInfoByName(name);
      return info;
      }

   /**
    * Return a flag indicating whether this object represents a standard style.
    * @return a flag indicating whether this object represents a standard style.
    */
   public boolean isStandardStyle()
      {
      // Every instance reports itself as a standard style, whatever its field values.
      return true;
      }

   //---------------------------------------------------------------
   // Methods - Object attribute access
   //---------------------------------------------------------------

   /**
    * Return the value for the named Parm.
    * @param name the name of the parameter of the object being requested.
    * @return the object for the named parm.
    */
   public ParmHandler getParmObjectByName( String name )
      {
      // This class holds no child objects, so every name is passed to the base class.
      ParmHandler value = null;

      // *** If we got nothing, try our parents
      if( value==null )
         value = super.getParmObjectByName(name);
      return value;
      }

   /**
    * Apply the given object to the named Parm.
    * @param name the name of the parameter of the object being set.
    * @param value the object for this parm.
    */
   public void applyParmObjectByName( String name, ParmHandler value ) throws ParmException
      {
      // Child objects are applied only through the base class. No name is handled here.
      super.applyParmObjectByName(name, value);
      }

   //---------------------------------------------------------------
   // Methods - Node name
   //---------------------------------------------------------------

   /**
    * Return the default XML node name for this parm object.
    * @return the default XML node name for this parm object.
    */
   public String getParmDefaultNode()
      {
      // This name is used by toWriter whenever no node name is given. Changing it changes the
      // element name of every XML written that way.
      return "Text";
      }

   }
