package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Holds the two font-choice parameters for the first line data record on each logical page; both
 * default to PreviousPageFinal.
 */
public abstract class LogicalPageParmHandler
  extends ParmHandler
{
  /**
   * The enum default "PreviousPageFinal" must stay in step with init() and
   * isLineSpacingFontDefault().
   */
  static final PropertyInfo lineSpacingFontProperty
    = PropertyInfo.newEnum( "LineSpacingFont", 0,
                            new String[] { "PreviousPageFinal", "CurrentPageInitial" },
                            "com.selverix.d2e.transform.component.meta.parser.parm.LineSpacingFont",
                            "PreviousPageFinal",
                            ( "Specifies which font should be used for calculating the "
                              + "line spacing measurement for the first line data record "
                              + "on each page.  This is only effective when carraige "
                              + "control processing has positioned that first record on "
                              + "the page at a line number of 2 or higher." ) );
  static final PropertyInfo baselinePositionFontProperty
    = PropertyInfo.newEnum( "BaselinePositionFont", 0,
                            new String[] { "PreviousPageFinal", "CurrentPageInitial" },
                            "com.selverix.d2e.transform.component.meta.parser.parm.BaselinePositionFontEnum",
                            "PreviousPageFinal",
                            ( "Specifies which font should be used for calculating "
                              + "the baseline position for the first line data record "
                              + "on each page." ) );

  private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.init" );
  private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.setParmByName" );
  private static final DebugContext writeXmlDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.writeXml" );
  private static final DebugContext toStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.toString" );
  private static final DebugContext cloneDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.clone" );
  private static final DebugContext getLineSpacingFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.getLineSpacingFont" );
  private static final DebugContext setLineSpacingFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.setLineSpacingFont" );
  private static final DebugContext parseLineSpacingFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.parseLineSpacingFont" );
  private static final DebugContext getBaselinePositionFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.getBaselinePositionFont" );
  private static final DebugContext setBaselinePositionFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.setBaselinePositionFont" );
  private static final DebugContext parseBaselinePositionFontDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.LogicalPageParmHandler.parseBaselinePositionFont" );

  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * Specifies which font should be used for calculating the line spacing
   * measurement for the first line data record on each page.  This is only
   * effective when carraige control processing has positioned that first record
   * on the page at a line number of 2 or higher.
   */
  protected LineSpacingFont lineSpacingFont;

  /**
   * Specifies which font should be used for calculating the baseline position
   * for the first line data record on each page.
   */
  protected BaselinePositionFontEnum baselinePositionFont;

  /**
   * Constructor for LogicalPageParmHandler.
   */
  public LogicalPageParmHandler()
  {
    init();
  }

  /**
   * Initialize this object from its parents.
   */
  public void init()
  {
    initDebug.entry();
    super.init();

    // These constants must be the same ones the isXxxDefault checks compare against by identity.
    lineSpacingFont = LineSpacingFont.previousPageFinal;
    baselinePositionFont = BaselinePositionFontEnum.PREVIOUS_PAGE_FINAL;
    initDebug.exit();
  }

  public void setParmByName( String name, String value )
    throws ParmException
  {
    setParmByNameDebug.entry();

    if ( setParmByNameDebug.isEnabled( 5 ) )
      setParmByNameDebug.log( 5, "name=" + name + " : value=" + value );

    // Names match case-insensitively; anything else falls through to the parent.
    if ( name.equalsIgnoreCase( "LineSpacingFont" ) )
    {
      parseLineSpacingFont( value );
    }
    else if ( name.equalsIgnoreCase( "BaselinePositionFont" ) )
    {
      parseBaselinePositionFont( value );
    }
    else
    {
      super.setParmByName( name, value );
    }
    setParmByNameDebug.exit();
  }

  /**
   * This method should write this object to an IParmObjectWriter.
   *
   */
  public void toWriter( IParmObjectWriter pw, boolean writeClass, String nodeName )
    throws IOException
  {
    String node;
    // A null or empty node name falls back to "LogicalPage".
    if ( nodeName == null || nodeName.length() == 0 )
      node = getParmDefaultNode();
    else
      node = nodeName;

    pw.setWritingTips( writingTips );

    if ( writeClass )
      pw.startElement( node, getClass().getName() );
    else
      pw.startElement( node );

    // Attributes must be written before child elements, while the start element is still open.
    writePrimatives( pw );

    writeObjects( pw );

    pw.endElement( node );
  }

  protected void writePrimatives( IParmObjectWriter pw )
    throws IOException
  {
    boolean wantsDefaults = pw.wantsDefaults();

    if ( wantsDefaults || ! isLineSpacingFontDefault() )
    {
      // Defaults are left out unless the writer wants them; a null field would throw here.
      pw.writePrimativeAsAttribute( "lineSpacingFont", getLineSpacingFont().toString() );
    }
    if ( wantsDefaults || ! isBaselinePositionFontDefault() )
    {
      pw.writePrimativeAsAttribute( "baselinePositionFont", getBaselinePositionFont().toString() );
    }

    super.writePrimatives( pw );
  }

  protected void writeObjects( IParmObjectWriter pw )
    throws IOException
  {
    // The result of this call is not used.
    pw.wantsDefaultObjects();

    super.writeObjects( pw );
  }

  /**
   * @see com.selverix.d2e.parm.ParmHandler#isDefault()
   */
  public boolean isDefault()
  {
    if ( ! isLineSpacingFontDefault() )
      return false;
    if ( ! isBaselinePositionFontDefault() )
      return false;
    return super.isDefault();
  }

  /**
   * Compares the parameter values of this object with another one.
   */
  public boolean equals( Object compareTo )
  {
    if ( compareTo == null)
      return false;

    if ( !(compareTo instanceof LogicalPageParmHandler) )
      return false;

    LogicalPageParmHandler that = (LogicalPageParmHandler) compareTo;

    // Fields are compared by reference, so equality relies on each value being a shared constant
    // instance.
    if ( this.lineSpacingFont != that.lineSpacingFont )
      return false;
    if ( this.baselinePositionFont != that.baselinePositionFont )
      return false;

    return super.equals( compareTo );
  }

  /**
   * return a String description of this object.
   */
  public String toReportString( int indentLevel )
  {
    return toReportString( indentLevel, new StringBuffer() ).toString();
  }

  public StringBuffer toReportString( int indentLevel, StringBuffer sb )
  {
    toStringDebug.entry();

    fillWithIndentation( sb, indentLevel );
    sb.append( "LineSpacingFont = " );
    sb.append( getLineSpacingFont().toString() );
    // No separator is added after the last line before the parent's output.
    sb.append( LINE_SEPARATOR );

    fillWithIndentation( sb, indentLevel );
    sb.append( "BaselinePositionFont = " );
    sb.append( getBaselinePositionFont().toString() );

    super.toReportString( indentLevel, sb );

    toStringDebug.exit();
    return sb;
  }

  /**
   * Copy this objects and its children to a new object.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    cloneDebug.entry();
    LogicalPageParmHandler copy;

    // The shallow copy shares the font values with the original.
    copy = (LogicalPageParmHandler) super.clone();

    cloneDebug.exit();
    return copy;
  }

  /**
   * Specifies which font should be used for calculating the line spacing
   * measurement for the first line data record on each page.  This is only
   * effective when carraige control processing has positioned that first record
   * on the page at a line number of 2 or higher.
   *
   */
  public LineSpacingFont getLineSpacingFont()
  {
    getLineSpacingFontDebug.entry();
    LineSpacingFont result = lineSpacingFont;
    getLineSpacingFontDebug.exit( result );
    return result;
  }

  /**
   * Specifies which font should be used for calculating the line spacing
   * measurement for the first line data record on each page.  This is only
   * effective when carraige control processing has positioned that first record
   * on the page at a line number of 2 or higher.
   *
   */
  public void setLineSpacingFont( LineSpacingFont value )
    throws ParmException
  {
    setLineSpacingFontDebug.entry();
    if ( setLineSpacingFontDebug.isEnabled( 5 ) )
      setLineSpacingFontDebug.log( 5, "value = " + value );
    this.lineSpacingFont = value;
    setLineSpacingFontDebug.exit();
  }

  private void parseLineSpacingFont( String parm )
    throws ParmException
  {
    parseLineSpacingFontDebug.entry();

    // Whatever LineSpacingFont.parse does with unknown text is what happens here; no ParmException is built in
    // this method.
    setLineSpacingFont( LineSpacingFont.parse( parm ) );
    parseLineSpacingFontDebug.exit();
  }

  private boolean isLineSpacingFontDefault()
  {
    // Compared by identity, so only the exact constant counts as default.
    return ( lineSpacingFont ==
             LineSpacingFont.previousPageFinal );
  }

  /**
   * Specifies which font should be used for calculating the baseline position
   * for the first line data record on each page.
   *
   */
  public BaselinePositionFontEnum getBaselinePositionFont()
  {
    getBaselinePositionFontDebug.entry();
    BaselinePositionFontEnum result = baselinePositionFont;
    getBaselinePositionFontDebug.exit( result );
    return result;
  }

  /**
   * Specifies which font should be used for calculating the baseline position
   * for the first line data record on each page.
   *
   */
  public void setBaselinePositionFont( BaselinePositionFontEnum value )
    throws ParmException
  {
    setBaselinePositionFontDebug.entry();
    if ( setBaselinePositionFontDebug.isEnabled( 5 ) )
      setBaselinePositionFontDebug.log( 5, "value = " + value );
    this.baselinePositionFont = value;
    setBaselinePositionFontDebug.exit();
  }

  private void parseBaselinePositionFont( String parm )
    throws ParmException
  {
    parseBaselinePositionFontDebug.entry();

    // Parsing is left entirely to BaselinePositionFontEnum.fromString.
    setBaselinePositionFont( BaselinePositionFontEnum.fromString( parm ) );
    parseBaselinePositionFontDebug.exit();
  }

  private boolean isBaselinePositionFontDefault()
  {
    return ( baselinePositionFont ==
             BaselinePositionFontEnum.PREVIOUS_PAGE_FINAL );
  }

  public Object getParmByName( String name )
  {
    Object value = null;

    if ( name.equalsIgnoreCase( "lineSpacingFont" ) )
    {
      // A null field would throw here rather than fall back to the parent.
      value = lineSpacingFont.toString();
    }
    else if ( name.equalsIgnoreCase( "baselinePositionFont" ) )
    {
      value = baselinePositionFont.toString();
    }

    if ( value == null )
    {
      value = super.getParmByName( name );
    }

    return value;
  }

  public static final LogicalPageParmInfo parmInfo = new LogicalPageParmInfo();

  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName( String name )
  {
    PropertyInfo info = null;

    if ( name.equalsIgnoreCase( "lineSpacingFont" ) )
    {
      info = lineSpacingFontProperty;
    }
    else if ( name.equalsIgnoreCase( "baselinePositionFont" ) )
    {
      info = baselinePositionFontProperty;
    }

    if ( info == null )
    {
      info = super.getParmInfoByName( name );
    }

    return info;
  }

  public boolean isStandardStyle()
  {
    return true;
  }

  public ParmHandler getParmObjectByName( String name )
  {
    // There are no nested parameter objects here, so lookups always reach the parent.
    ParmHandler value = null;


    if ( value == null )
    {
      value = super.getParmObjectByName( name );
    }

    return value;
  }

  public void applyParmObjectByName( String name, ParmHandler value )
    throws ParmException
  {
    super.applyParmObjectByName( name, value );
  }

  public String getParmDefaultNode()
  {
    return "LogicalPage";
  }
}
