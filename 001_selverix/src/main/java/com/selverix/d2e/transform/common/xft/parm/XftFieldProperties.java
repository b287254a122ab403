/*
 * Holds a set of field options and moves them between text parameters, a parm-object writer, a
 * text report and copies. The options are a fixed-position flag, a text print direction, a
 * bounding box, a form-text flag, a positioner, a list of font filter strings, an inclusive flag
 * for those filters and an invalid-input action. Text settings enter through setParmByName, which
 * matches names case-insensitively, parses each value and passes any name it does not own to
 * ParmHandler; the box and positioner enter through applyParmObjectByName. init sets each option
 * to the value its isXxxDefault check, isDefault and the write methods treat as default, so
 * written output leaves out options still at default unless the writer asks for them. Most
 * overrides handle this class's options first and then delegate to the superclass.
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
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public abstract class XftFieldProperties extends ParmHandler
{
  /**
   * The default "true" matches init and isFixedPositionDefault. writePrimatives writes this
   * attribute only when the value is false, or when the writer wants defaults.
   */
  static final PropertyInfo fixedPositionInfo =
    PropertyInfo.newBoolean( 
      "FixedPosition",
      0,

      "true",

      "");

  /**
   * The allowed values are the strings Orientation.parse accepts; the default "0" must
   * correspond to Orientation.ZERO.
   */
  static final PropertyInfo textPrintDirectionInfo =
    PropertyInfo.newEnum( 
      "TextPrintDirection",
      0,

      new String[] 
      {
        "0", 
        "90", 
        "180", 
        "270"
      },
      "com.selverix.d2e.transform.common.xft.parm.ju",

      "0",

      "");

  /**
   * Object-valued, so setParmByName does not parse it. It arrives through applyParmObjectByName
   * and is written by writeObjects as a nested element, not as an attribute.
   */
  static final PropertyInfo boundingBoxInfo =
    PropertyInfo.newObject( 
      "BoundingBox",
      0,
      "com.selverix.d2e.transform.common.xft.parm.BoundingBox",

      "");

  static final PropertyInfo includeFormTextInfo =
    PropertyInfo.newBoolean( 
      "IncludeFormText",
      0,

      "false",

      "");

  static final PropertyInfo fieldPositionerInfo =
    PropertyInfo.newObject( 
      "FieldPositioner",
      0,
      "com.selverix.d2e.transform.common.xft.parm.Positioner",

      "");

  /**
   * FontFilter is the list-valued property here: setParmByName appends each value it receives to
   * fontFilters rather than replacing earlier ones.
   */
  static final PropertyInfo fontFilterInfo =
    PropertyInfo.newString( 
      "FontFilter",
      1,

      "",

      "", StringTypeEnum.ANY);

  static final PropertyInfo fontFilterInclusiveInfo =
    PropertyInfo.newBoolean( 
      "FontFilterInclusive",
      0,

      "false",

      "");

  /**
   * The default "IGNORE" has to stay in step with init and isInvalidActionDefault, which both use
   * InvalidActionEnum.IGNORE.
   */
  static final PropertyInfo invalidActionInfo =
    PropertyInfo.newEnum( 
      "InvalidAction",
      0,

      new String[] 
      {
        "IGNORE", 
        "LOG", 
        "STOPJOB"
      },
      "com.selverix.d2e.transform.common.xft.parm.qs",

      "IGNORE",

      "");

//-------------------------------------------------------------------------
// Basic Debug Contexts
//-------------------------------------------------------------------------
  private static final DebugContext initDebug =
    Debug.getDC( "com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.init");

  /**
   * Each context is looked up once by name and shared by all instances. Every method fetches its
   * own context and brackets its work with entry and exit calls.
   */
  private static final DebugContext setParmByNameDebug =
    Debug.getDC( "com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setParmByName");

  private static final DebugContext writeXmlDebug = 
    Debug.getDC( "com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.writeXml");

  private static final DebugContext toStringDebug = 
    Debug.getDC( "com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.toString");

  private static final DebugContext cloneDebug = 
    Debug.getDC( "com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.clone");

//-------------------------------------------------------------------------
// Extra Debug Contexts
//-------------------------------------------------------------------------
  private static final DebugContext getFixedPositionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getFixedPosition");
  private static final DebugContext setFixedPositionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setFixedPosition");
  private static final DebugContext parseFixedPositionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseFixedPosition");

  private static final DebugContext getTextPrintDirectionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getTextPrintDirection");
  private static final DebugContext setTextPrintDirectionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setTextPrintDirection");
  private static final DebugContext parseTextPrintDirectionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseTextPrintDirection");

  private static final DebugContext getBoundingBoxDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getBoundingBox");
  private static final DebugContext setBoundingBoxDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setBoundingBox");

  private static final DebugContext getIncludeFormTextDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getIncludeFormText");
  private static final DebugContext setIncludeFormTextDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setIncludeFormText");
  private static final DebugContext parseIncludeFormTextDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseIncludeFormText");

  private static final DebugContext getFieldPositionerDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getFieldPositioner");
  private static final DebugContext setFieldPositionerDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setFieldPositioner");

  private static final DebugContext getFontFilterCountDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getFontFilterCount");
  private static final DebugContext getFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getFontFilter");
  private static final DebugContext addFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.addFontFilter");
  private static final DebugContext modifyFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.modifyFontFilter");
  private static final DebugContext removeFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.removeFontFilter");
  private static final DebugContext removeAllFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.removeAllFontFilter");
  private static final DebugContext parseFontFilterDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseFontFilter");

  private static final DebugContext getFontFilterInclusiveDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getFontFilterInclusive");
  private static final DebugContext setFontFilterInclusiveDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setFontFilterInclusive");
  private static final DebugContext parseFontFilterInclusiveDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseFontFilterInclusive");

  private static final DebugContext getInvalidActionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.getInvalidAction");
  private static final DebugContext setInvalidActionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.setInvalidAction");
  private static final DebugContext parseInvalidActionDebug = 
    Debug.getDC("com.selverix.d2e.transform.common.xft.parm.XftFieldPropertiesParmHandler.parseInvalidAction");

//-------------------------------------------------------------------------
// End Debug Contexts
//-------------------------------------------------------------------------

  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES; 
//-----------------------------------------------------------------------------
//   Primitives
//-----------------------------------------------------------------------------
  protected boolean fixedPosition;
  /**
   * Left null by field initialisation and set to Orientation.ZERO by init, which the
   * constructor calls.
   */
  protected Orientation textPrintDirection;
//-----------------------------------------------------------------------------
//   Objects
//-----------------------------------------------------------------------------
  protected BoundingBox boundingBox = new BoundingBox();
  /**
   * Defaults to false through init, matching includeFormTextInfo.
   */
  protected boolean includeFormText;
  /**
   * Created eagerly, like boundingBox, so init can reset it in place. setFieldPositioner may later
   * replace it or set it to null, and the null checks in init, writeObjects, isDefault, equals,
   * clone and toReportString allow for that.
   */
  protected Positioner fieldPositioner = new Positioner();
  /**
   * Holds the font filter strings in the order they were added, duplicates included. Readers cast
   * each element to String.
   */
  protected Vector fontFilters = new Vector();
  protected boolean fontFilterInclusive;
  /**
   * Set to IGNORE by init, matching invalidActionInfo's default.
   */
  protected InvalidActionEnum invalidAction;

//-----------------------------------------------------------------------------
//   Other
//-----------------------------------------------------------------------------
  public static final FieldPropertiesParmInfo parmInfo = new FieldPropertiesParmInfo(); 

  /**
   * Field initialisers run before this body, so boundingBox and fieldPositioner already exist when
   * init resets them.
   */
  public XftFieldProperties()
  {
    init();
  }

  /**
   * Initializes all fields.  Called on construction.
   */
//-----------------------------------------------------------------------------
//   init
//-----------------------------------------------------------------------------
  public void init()
  {
    DebugContext dc = initDebug;
    dc.entry();

    // init the base type
    super.init();

    // Each assignment below must match the default that its isXxxDefault check and PropertyInfo
    // declare. If one is changed without the others, a freshly initialised object reports as
    // non-default and is written out in full.
    fixedPosition = true;

    textPrintDirection = Orientation.ZERO;

    // Resets the existing box in place instead of allocating a new one. The cast needs the box to
    // be an XftRectangleParmHandler, and the null check covers a box removed with
    // setBoundingBox(null).
    if ( boundingBox != null )
      ((XftRectangleParmHandler) boundingBox).init();

    includeFormText = false;

    if ( fieldPositioner != null )
      ((XftLocatorPositionerParmHandler) fieldPositioner).init();

    // Empties the same Vector in place, so references to it that were obtained earlier see the
    // cleared list.
    fontFilters.clear();

    fontFilterInclusive = false;

    invalidAction = InvalidActionEnum.IGNORE;

    dc.exit();
  }

//-----------------------------------------------------------------------------
//   setParmByName
//-----------------------------------------------------------------------------
  public void setParmByName( String name, String value)
    throws ParmException
  {
    DebugContext dc = setParmByNameDebug;
    dc.entry();
    // The level check keeps the string concatenation from running when level-5 logging is off.
    if ( dc.isEnabled( 5))
      dc.log( 5, "name=" + name + " : value=" + value);

    // Names match case-insensitively, so "fixedposition" also reaches parseFixedPosition. A null
    // name throws NullPointerException here.
    if (name.equalsIgnoreCase( "FixedPosition" ))
    {
      parseFixedPosition( value);
    }
    else if (name.equalsIgnoreCase( "TextPrintDirection" ))
    {
      parseTextPrintDirection( value);
    }
    else if (name.equalsIgnoreCase( "IncludeFormText" ))
    {
      parseIncludeFormText( value);
    }
    else if (name.equalsIgnoreCase( "FontFilter" ))
    {
      // Appends. Setting FontFilter to "Arial" and then to "Courier" leaves two entries, not one.
      parseFontFilter( value);
    }
    else if (name.equalsIgnoreCase( "FontFilterInclusive" ))
    {
      parseFontFilterInclusive( value);
    }
    else if (name.equalsIgnoreCase( "InvalidAction" ))
    {
      parseInvalidAction( value);
    }
    else
    {
      // BoundingBox, FieldPositioner and any unknown name are not matched above and go to the
      // superclass.
      super.setParmByName( name, value);
    }
    dc.exit();
  }


//-----------------------------------------------------------------------------
//   toWriter
//-----------------------------------------------------------------------------
  public void toWriter( IParmObjectWriter pw, boolean envelope, String node)
    throws IOException
  {
    String classTag =  node;

    // A null or empty node falls back to getParmDefaultNode, which gives "XftFieldProperties" for
    // this class.
    if ( (node == null) || ( node.length() == 0 ))
      classTag = getParmDefaultNode();

    pw.setWritingTips( writingTips );

    // With envelope set, the runtime class name goes out with the tag, so the concrete subclass is
    // recorded rather than this abstract class.
    if ( envelope)
      pw.startElement( classTag, this.getClass().getName() );
    else
      pw.startElement( classTag );

    // Primitive options are written as attributes of the element just opened, so they go out
    // before writeObjects adds any nested element.
    writePrimatives( pw );

    writeObjects( pw );

    pw.endElement( classTag );

  }

//-----------------------------------------------------------------------------
//   writePrimatives
//-----------------------------------------------------------------------------
  protected void writePrimatives(IParmObjectWriter pw)
    throws IOException
  {
    // Unless the writer wants defaults, only options that differ from their default are written.
    // With fixedPosition true nothing is written for it; with false the attribute fixedPosition is
    // written as "false".
    boolean writingAll = pw.wantsDefaults();

    if ( writingAll || !isFixedPositionDefault() )
    {
      pw.writePrimativeAsAttribute( "fixedPosition", getFixedPosition() +"" );
    }
    if ( writingAll || !isTextPrintDirectionDefault() )
    {
      // textPrintDirection must be non-null here. A null value is not ZERO, so it counts as
      // non-default and toString is called on it.
      pw.writePrimativeAsAttribute( "textPrintDirection", getTextPrintDirection().toString() );
    }
    if ( writingAll || !isIncludeFormTextDefault() )
    {
      pw.writePrimativeAsAttribute( "includeFormText", getIncludeFormText() +"" );
    }
    if ( writingAll || !isFontFilterInclusiveDefault() )
    {
      pw.writePrimativeAsAttribute( "fontFilterInclusive", getFontFilterInclusive() +"" );
    }
    if ( writingAll || !isInvalidActionDefault() )
    {
      pw.writePrimativeAsAttribute( "invalidAction", getInvalidAction().toString() );
    }
    // The superclass attributes are added to the same element after this class's own.
    super.writePrimatives(pw);
  }

//-----------------------------------------------------------------------------
//   writeObjects
//-----------------------------------------------------------------------------
  protected void writeObjects ( IParmObjectWriter pw )
    throws IOException
  {
    // Nested objects follow their own writer flag, wantsDefaultObjects, which is separate from the
    // flag that governs attributes.
    boolean writingAll = pw.wantsDefaultObjects();

    if ( boundingBox != null )
    {
      if ( writingAll || !((XftRectangleParmHandler) getBoundingBox()).isDefault() )
      {
        writeObject( pw, getBoundingBox(), false, "boundingBox" );
        // A nested write can install its own tips, as toWriter here does, so this element's tips
        // are restored before anything more is written for it.
        pw.setWritingTips( writingTips );
      }
    }
    if ( fieldPositioner != null )
    {
      if ( writingAll || !((XftLocatorPositionerParmHandler) getFieldPositioner()).isDefault() )
      {
        writeObject( pw, getFieldPositioner(), false, "fieldPositioner" );
        pw.setWritingTips( writingTips );
      }
    }    
    Iterator iterator = fontFilters.iterator();
    // beginArray(0) and endArray are still called when the list is empty.
    pw.beginArray( getFontFilterCount() );
    while ( iterator.hasNext() )
    {
      // Each filter is written as CDATA under the name "fontFilter". The cast fails if a
      // non-String element was put into the Vector.
      pw.writePrimativeAsCData( "fontFilter", (String) iterator.next() );
    }
    pw.endArray();
    super.writeObjects(pw);
  }


//-----------------------------------------------------------------------------
//   isDefault
//-----------------------------------------------------------------------------
  public boolean isDefault()
  {
    // This skips a null box or positioner rather than treating it as non-default.
    if ( ! isFixedPositionDefault())
      return( false );

    if ( ! isTextPrintDirectionDefault())
      return( false );

    if ( ! isIncludeFormTextDefault())
      return( false );

    if ( ! isFontFilterInclusiveDefault())
      return( false );

    if ( ! isInvalidActionDefault())
      return( false );

    if ( boundingBox != null )
      if ( ! ((XftRectangleParmHandler) getBoundingBox()).isDefault() )
        return( false );

    if ( fieldPositioner != null )
      if ( ! ((XftLocatorPositionerParmHandler) getFieldPositioner()).isDefault() )
        return( false );

    // The default list is empty, so any stored font filter makes the object non-default.
    if (getFontFilterCount() > 0)
      return false;

    // The superclass decides only when all of this class's options are at default.
    return super.isDefault();
  }


//-----------------------------------------------------------------------------
//   equals
//-----------------------------------------------------------------------------
  public boolean equals(Object obj)
  {
    if ( obj == null ) return( false );
    // instanceof accepts any subclass; the superclass comparison at the end completes the check.
    if ( ! ( obj instanceof XftFieldProperties) ) return( false );

    XftFieldProperties rhs = (XftFieldProperties) obj;

    if (fixedPosition != rhs.fixedPosition )
      return( false );
    // Compared by reference, not with equals, so both objects must hold the same Orientation
    // instance.
    if (textPrintDirection != rhs.textPrintDirection )
      return( false );
    // boundingBox and fieldPositioner may have been set to null.
    if (boundingBox == null ? rhs.boundingBox != null : ! ((XftRectangleParmHandler) boundingBox).equals( rhs.boundingBox) )
      return( false );
    if (includeFormText != rhs.includeFormText )
      return( false );
    if (fieldPositioner == null ? rhs.fieldPositioner != null : ! ((XftLocatorPositionerParmHandler) fieldPositioner).equals( rhs.fieldPositioner) )
      return( false );
    // Vector.equals compares elements pairwise in order, so ["A","B"] and ["B","A"] are not equal.
    if (fontFilters.equals( rhs.fontFilters) == false)
      return( false );
    if (fontFilterInclusive != rhs.fontFilterInclusive )
      return( false );
    // Compared by reference, like textPrintDirection.
    if (invalidAction != rhs.invalidAction )
      return( false );

    return( super.equals(obj) );

  }


  //----------------------------------------------------------------------------
  //   toReportString
  //----------------------------------------------------------------------------
  public String toReportString( int indent)
  {
    // Starts with an empty buffer. The two-argument form appends into a caller's buffer, so nested
    // objects can report into the same one.
    return( toReportString( indent, new StringBuffer() ).toString() );
  }

  //---------------------------------------------------------------------------
  //   toReportString
  //---------------------------------------------------------------------------
  public StringBuffer toReportString( int indent, StringBuffer sb)
  {
    DebugContext dc = toStringDebug;
    dc.entry();

    // Each entry line is prefixed by fillWithIndentation with the given indent.
    fillWithIndentation( sb, indent);
    sb.append("FixedPosition = ");
    sb.append( getFixedPosition() );
    sb.append( LINE_SEPARATOR );

    fillWithIndentation( sb, indent);
    sb.append("TextPrintDirection = ");
    sb.append( getTextPrintDirection().toString() );
    sb.append(LINE_SEPARATOR);

    fillWithIndentation( sb, indent );
    if ( boundingBox != null)
    {
      // The box's own report follows this header line at indent + 4.
      sb.append("BoundingBox...");
      sb.append(LINE_SEPARATOR);
      ((XftRectangleParmHandler) getBoundingBox()).toReportString( indent +4, sb);
    }
    else
    {
      sb.append("BoundingBox = null");
    }
    sb.append(LINE_SEPARATOR);

    fillWithIndentation( sb, indent );
    sb.append("IncludeFormText = ");
    sb.append( getIncludeFormText() );
    sb.append(LINE_SEPARATOR);

    fillWithIndentation( sb, indent);
    if ( fieldPositioner != null)
    {
      // The positioner's report follows this header line at indent + 4, as for the bounding box.
      sb.append("FieldPositioner...");
      sb.append(LINE_SEPARATOR);
      ((XftLocatorPositionerParmHandler) getFieldPositioner()).toReportString( indent+4, sb);
    }
    else
    {
      sb.append("FieldPositioner = null");
    }
    sb.append(LINE_SEPARATOR);

    // Entries are separated by LINE_SEPARATOR, with one more after the last. With filters "A" and
    // "B" the output is "FontFilter[0] = A" and then "FontFilter[1] = B" on the next line.
    if ( getFontFilterCount() != 0)
    {
      for ( int i = 0; i < getFontFilterCount(); i++)
      {
        if ( i != 0)
          sb.append(LINE_SEPARATOR);

        fillWithIndentation( sb, indent);
        sb.append("FontFilter[");
        sb.append( i );
        sb.append("] = ");
        sb.append( getFontFilter( i) );
      }
    }
    else
    {
      fillWithIndentation( sb, indent);
      sb.append("FontFilter... 0 items.");
    }
    sb.append(LINE_SEPARATOR);

    fillWithIndentation( sb, indent );
    sb.append("FontFilterInclusive = ");
    sb.append( getFontFilterInclusive() );
    sb.append(LINE_SEPARATOR);

    fillWithIndentation( sb, indent );
    sb.append("InvalidAction = ");
    // No separator follows InvalidAction, so the superclass text starts on the same line unless it
    // begins with its own separator.
    sb.append( getInvalidAction().toString() );

    super.toReportString( indent, sb);

    dc.exit();
    return( sb );
  }

  public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = cloneDebug;
    dc.entry();

    // The box, positioner and filter list are replaced below, so changing them on the copy does
    // not touch this object's.
    XftFieldProperties copy = (XftFieldProperties) super.clone();

    if ( boundingBox != null )
    {
      copy.boundingBox = (BoundingBox) ((XftRectangleParmHandler) this.boundingBox).clone();
    }
    if ( fieldPositioner != null )
    {
      copy.fieldPositioner = (Positioner) ((XftLocatorPositionerParmHandler) this.fieldPositioner).clone();
    }
    // Clone the vectors.

    copy.fontFilters = new Vector();
    for (int i = 0; i < fontFilters.size(); i++)
    {
      // The filter strings themselves are shared. String is immutable, so only the list needs to
      // be new.
      copy.fontFilters.addElement( this.fontFilters.elementAt( i) );
    }

    dc.exit();
    return( copy );
  }

//-----------------------------------------------------------------------------
//   Getters/Setters
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
//   Accessor methods for the fixedPosition parm.
//-----------------------------------------------------------------------------
  public boolean getFixedPosition()
  {
    DebugContext dc = getFixedPositionDebug;
    dc.entry();
    boolean rv = this.fixedPosition;
    dc.exit( rv);
    return( rv);
  }

  public void setFixedPosition( boolean value)
    throws ParmException
  {
    DebugContext dc = setFixedPositionDebug;
    dc.entry();
    if ( dc.isEnabled( 5))
      dc.log( 5, "value = " + value);

    fixedPosition = value;
    dc.exit();
  }

  private void parseFixedPosition( String value)
    throws ParmException
  {
    DebugContext dc = parseFixedPositionDebug;
    dc.entry();

    try
    {
      // A NumberFormatException from BooleanParser becomes a ParmException that names the property
      // and carries the rejected text.
      setFixedPosition( BooleanParser.parseBoolean( value));
    }
    catch (NumberFormatException e)
    {
      throw new ParmException( new ParmMessage (
        ParmMessageID.INVALID_BOOLEAN, "FixedPosition", value));
    }

    dc.exit();
  }

  /**
   * The default is true, so only false counts as a change.
   */
  private boolean isFixedPositionDefault()
  {
    if ( ! this.fixedPosition )
      return( false );

    return( true );
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the textPrintDirection parm.
//-----------------------------------------------------------------------------
  public Orientation getTextPrintDirection()
  {
    DebugContext dc = getTextPrintDirectionDebug;
    dc.entry();
    Orientation rv = this.textPrintDirection;
    dc.exit( rv);
    return( rv);
  }

  /**
   * Callers must pass a non-null value, because writePrimatives, toReportString and getParmByName
   * call toString on it.
   */
  public void setTextPrintDirection( Orientation value)
    throws ParmException
  {
    DebugContext dc = setTextPrintDirectionDebug;
    dc.entry();
    if ( dc.isEnabled( 5))
      dc.log( 5, "value = " + value);

    textPrintDirection = value;
    dc.exit();
  }

  private void parseTextPrintDirection( String value)
    throws ParmException
  {
    DebugContext dc = parseTextPrintDirectionDebug;
    dc.entry();

    // Invalid text is left to Orientation.parse; any exception it throws passes out
    // unchanged.
    setTextPrintDirection( Orientation.parse( value));

    dc.exit();
  }


  /**
   * Reference comparison with ZERO, so a null direction counts as non-default.
   */
  private boolean isTextPrintDirectionDefault()
  {
    if ( this.textPrintDirection != Orientation.ZERO )
      return( false );

    return( true );
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the boundingBox parm.
//-----------------------------------------------------------------------------
  public BoundingBox getBoundingBox()
  {
    DebugContext dc = getBoundingBoxDebug;
    dc.entry();
    BoundingBox rv = this.boundingBox;
    dc.exit( rv);
    return( rv);
  }

  /**
   * Accepts null. After that, the null branches in writeObjects, isDefault, equals, clone and
   * toReportString apply, and getParmObjectByName defers to the superclass.
   */
  public void setBoundingBox( BoundingBox value)
  {
    DebugContext dc = setBoundingBoxDebug;

    dc.entry();

    boundingBox = value;

    dc.exit( boundingBox);
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the includeFormText parm.
//-----------------------------------------------------------------------------
  public boolean getIncludeFormText()
  {
    DebugContext dc = getIncludeFormTextDebug;
    dc.entry();
    boolean rv = this.includeFormText;
    dc.exit( rv);
    return( rv);
  }

  public void setIncludeFormText( boolean value)
    throws ParmException
  {
    DebugContext dc = setIncludeFormTextDebug;
    dc.entry();
    if ( dc.isEnabled( 5))
      dc.log( 5, "value = " + value);

    includeFormText = value;
    dc.exit();
  }

  private void parseIncludeFormText( String value)
    throws ParmException
  { 
    DebugContext dc = parseIncludeFormTextDebug;
    dc.entry();
 
    try
    {
      // A bad value is reported as INVALID_BOOLEAN for IncludeFormText, in the same way as
      // parseFixedPosition.
      setIncludeFormText( BooleanParser.parseBoolean( value));
    }
    catch (NumberFormatException e)
    {
      throw new ParmException( new ParmMessage (
        ParmMessageID.INVALID_BOOLEAN, "IncludeFormText", value));
    }
 
    dc.exit();
  }

  /**
   * The default is false, so only true counts as a change.
   */
  private boolean isIncludeFormTextDefault()
  {
    if ( this.includeFormText )
      return( false );

    return( true );
  }

//-----------------------------------------------------------------------------
//   Accessor methods for the fieldPositioner parm.
//-----------------------------------------------------------------------------
  public Positioner getFieldPositioner()
  {
    DebugContext dc = getFieldPositionerDebug;
    dc.entry();
    Positioner rv = this.fieldPositioner;
    dc.exit( rv);
    return( rv);
  }

  /**
   * Accepts null, with the same effects as setBoundingBox(null).
   */
  public void setFieldPositioner( Positioner value)
  {
    DebugContext dc = setFieldPositionerDebug;
    dc.entry();

    fieldPositioner = value;
 
    dc.exit( fieldPositioner);
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the fontFilter parm.
//-----------------------------------------------------------------------------
  public int getFontFilterCount()
  {
    DebugContext dc = getFontFilterCountDebug;
    dc.entry();
    int value = fontFilters.size();
    dc.exit( value );
    return ( value );
  }
  /**
   * index must be in 0..count-1; Vector.elementAt throws ArrayIndexOutOfBoundsException otherwise.
   */
  public String getFontFilter( int index)
  {
    DebugContext dc = getFontFilterDebug;
    dc.entry();
    String rv = (String) fontFilters.elementAt(index);
    dc.exit( rv);
    return( rv);
  }
  /**
   * Appends at the end. Duplicates are not rejected.
   */
  public void addFontFilter( String value)
    throws ParmException
  {
    DebugContext dc = addFontFilterDebug;
    dc.entry();
    fontFilters.addElement( value );
    dc.exit();
  }
  /**
   * Replaces the entry at index. Vector.set throws ArrayIndexOutOfBoundsException for an index
   * outside 0..count-1.
   */
  public void modifyFontFilter(int index, String value)
    throws ParmException
  {
    DebugContext dc = modifyFontFilterDebug;
    dc.entry();
    fontFilters.set(index, value);
    dc.exit();
  }
  /**
   * Later entries shift down by one, so any index held past the removed one now points to the next
   * filter.
   */
  public void removeFontFilter(int index)
  {
    DebugContext dc = removeFontFilterDebug;
    dc.entry();
    fontFilters.removeElementAt(index);
    dc.exit();
  }
  public void removeAllFontFilter()
  {
    DebugContext dc = removeAllFontFilterDebug;
    dc.entry();
    fontFilters.removeAllElements();
    dc.exit();
  }
  /**
   * Each text setting adds one filter, which is how repeated FontFilter parameters build up the
   * list.
   */
  private void parseFontFilter( String value)
    throws ParmException
  {
    DebugContext dc = parseFontFilterDebug;
    dc.entry();
    addFontFilter( value );
    dc.exit();
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the fontFilterInclusive parm.
//-----------------------------------------------------------------------------
  public boolean getFontFilterInclusive()
  {
    DebugContext dc = getFontFilterInclusiveDebug;
    dc.entry();
    boolean rv = this.fontFilterInclusive;
    dc.exit( rv);
    return( rv);
  }

  public void setFontFilterInclusive( boolean value)
    throws ParmException
  {
    DebugContext dc = setFontFilterInclusiveDebug;
    dc.entry();
    if ( dc.isEnabled( 5))
      dc.log( 5, "value = " + value);

    fontFilterInclusive = value;
    dc.exit();
  }

  private void parseFontFilterInclusive( String value)
    throws ParmException
  { 
    DebugContext dc = parseFontFilterInclusiveDebug;
    dc.entry();
 
    try
    {
      // A bad value is reported as INVALID_BOOLEAN for FontFilterInclusive.
      setFontFilterInclusive( BooleanParser.parseBoolean( value));
    }
    catch (NumberFormatException e)
    {
      throw new ParmException( new ParmMessage (
        ParmMessageID.INVALID_BOOLEAN, "FontFilterInclusive", value));
    }
 
    dc.exit();
  }

  /**
   * The default is false, so only true counts as a change.
   */
  private boolean isFontFilterInclusiveDefault()
  {
    if ( this.fontFilterInclusive )
      return( false );

    return( true );
  }


//-----------------------------------------------------------------------------
//   Accessor methods for the invalidAction parm.
//-----------------------------------------------------------------------------
  public InvalidActionEnum getInvalidAction()
  {
    DebugContext dc = getInvalidActionDebug;
    dc.entry();
    InvalidActionEnum rv = this.invalidAction;
    dc.exit( rv);
    return( rv);
  }

  public void setInvalidAction( InvalidActionEnum value)
    throws ParmException
  {
    DebugContext dc = setInvalidActionDebug;
    dc.entry();
    if ( dc.isEnabled( 5))
      dc.log( 5, "value = " + value);

    invalidAction = value;
    dc.exit();
  }

  private void parseInvalidAction( String value)
    throws ParmException
  {
    DebugContext dc = parseInvalidActionDebug;
    dc.entry();

    // Converting the text is left entirely to InvalidActionEnum.parseString; this method adds no
    // check of its own.
    setInvalidAction( InvalidActionEnum.parseString( value));

    dc.exit();
  }


  private boolean isInvalidActionDefault()
  {
    // Compared by reference with IGNORE, the value init sets.
    if ( this.invalidAction != InvalidActionEnum.IGNORE )
      return( false );

    return( true );
  }


//-----------------------------------------------------------------------------
//   getParmByName
//-----------------------------------------------------------------------------
  public Object getParmByName(String parmName)
  {
    String name = parmName;
    Object rv = null;

    // Primitive options come back as strings, such as "true" or the direction's toString.
    // boundingBox, fieldPositioner and the fontFilters Vector come back as the live objects, so
    // changes made to them change this object.
    if (name.equalsIgnoreCase( "fixedPosition"))
    {
      rv = this.fixedPosition + "";
    }
    else if (name.equalsIgnoreCase( "textPrintDirection"))
    {
      rv = this.textPrintDirection.toString();
    }
    else if (name.equalsIgnoreCase( "boundingBox"))
    {
      rv = this.boundingBox;
    }
    else if (name.equalsIgnoreCase( "includeFormText"))
    {
      rv = this.includeFormText + "" ;
    }
    else if (name.equalsIgnoreCase( "fieldPositioner"))
    {
      rv = this.fieldPositioner;
    }
    else if (name.equalsIgnoreCase( "fontFilter"))
    {
      rv = this.fontFilters;
    }
    else if (name.equalsIgnoreCase( "fontFilterInclusive"))
    {
      rv = this.fontFilterInclusive + "" ;
    }
    else if (name.equalsIgnoreCase( "invalidAction"))
    {
      rv = this.invalidAction.toString();
    }

    // A null result, whether the name is unknown or the matched object is null, sends the lookup
    // to the superclass.
    if ( rv == null )
    {
      rv = super.getParmByName(parmName);
    }

    return( rv);
  }

//-----------------------------------------------------------------------------
//   getParmInfo
//-----------------------------------------------------------------------------
  public IParmInfo getParmInfo()
  {
    // Returns the single static parmInfo shared by all instances.
    return(parmInfo);
  }

//-----------------------------------------------------------------------------
//   getParmInfoByName
//-----------------------------------------------------------------------------
  public PropertyInfo getParmInfoByName ( String parmName )
  {
    // Uses the same case-insensitive names as getParmByName. Unknown names fall through to the
    // superclass lookup.
    PropertyInfo rv = null;
    String name = parmName;
    if ( name.equalsIgnoreCase( "fixedPosition") )
    {
      rv = fixedPositionInfo;
    }
    else if ( name.equalsIgnoreCase( "textPrintDirection") )
    {
      rv = textPrintDirectionInfo;
    }
    else if ( name.equalsIgnoreCase( "boundingBox") )
    {
      rv = boundingBoxInfo;
    }
    else if ( name.equalsIgnoreCase( "includeFormText") )
    {
      rv = includeFormTextInfo;
    }
    else if ( name.equalsIgnoreCase( "fieldPositioner") )
    {
      rv = fieldPositionerInfo;
    }
    else if ( name.equalsIgnoreCase( "fontFilter") )
    {
      rv = fontFilterInfo;
    }
    else if ( name.equalsIgnoreCase( "fontFilterInclusive") )
    {
      rv = fontFilterInclusiveInfo;
    }
    else if ( name.equalsIgnoreCase( "invalidAction") )
    {
      rv = invalidActionInfo;
    }
    if (rv == null)
    {
      rv = super.getParmInfoByName( parmName);
    }
    return( rv );
  }

  //-----------------------------------------------------------------------------
  // isStandardStyle
  //-----------------------------------------------------------------------------
  public boolean isStandardStyle()
  {
    return ( true );
  }

  //-----------------------------------------------------------------------------
  //   getParmObjectByName
  //-----------------------------------------------------------------------------
  public ParmHandler getParmObjectByName(String parmName)
  {
    ParmHandler rv = null;

    // Only the two nested objects are handed out here. A null one, like an unknown name, is looked
    // up in the superclass instead.
    if (parmName.equalsIgnoreCase( "boundingBox"))
    {
      rv = (ParmHandler) boundingBox;
    }
    else if (parmName.equalsIgnoreCase( "fieldPositioner"))
    {
      rv = (ParmHandler) fieldPositioner;
    }

    if ( rv == null )
    {
      rv = super.getParmObjectByName(parmName);
    }

    return( rv);
  }

  //-----------------------------------------------------------------------------
  //   applyParmObjectByName
  //-----------------------------------------------------------------------------
  public void applyParmObjectByName(String parmName,
    ParmHandler parmHandler) 
    throws ParmException
  {
    if (parmName.equalsIgnoreCase( "boundingBox"))
    {
      // The cast throws ClassCastException if the handler is not a BoundingBox. A null handler
      // stores null, which the rest of the class allows for.
      setBoundingBox( (BoundingBox) parmHandler);

    }
    else if (parmName.equalsIgnoreCase( "fieldPositioner"))
    {
      // Same as above, but the handler must be a Positioner.
      setFieldPositioner( (Positioner) parmHandler);

    }
    else 
    {
      // Not found - pass it off to base class - may find it there.
      super.applyParmObjectByName(parmName, parmHandler);
    }
  }

  //-----------------------------------------------------------------------------
  // getParmDefaultNode
  //-----------------------------------------------------------------------------
  public String getParmDefaultNode ()
  {
    // The element name toWriter uses when no node name is given.
    return( "XftFieldProperties" );
  }

} // end class XftFieldProperties
