/*
 * Holds two on/off settings for tag processing, enabled and createFormFields, both false after
 * init, and plugs them into the ParmHandler framework. Settings given as text arrive through
 * setParmByName, which sends the two known names to parse methods. Those methods convert the text
 * with BooleanParser and store it through the setters, while any other name goes to the
 * superclass. toWriter writes the object as one element and adds each setting as an attribute only
 * when it is true or the writer asks for defaults. isDefault, equals, getParmByName,
 * getParmInfoByName and the report methods handle these two fields first and then defer to the
 * superclass.
 */
package com.selverix.d2e.transform.component.meta.parser.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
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

public abstract class DmgTagProcessingParmHandler
  extends ParmHandler
{
  /**
   * Describes the boolean property with default text "false"; getParmInfoByName returns it for the
   * name "enabled" in any letter case.
   */
  static final PropertyInfo enabledProperty
    = PropertyInfo.newBoolean( "Enabled", 0, "false",
                               "Is Dmg Tag processing enabled" );
  static final PropertyInfo createFormFieldsProperty
    = PropertyInfo.newBoolean( "CreateFormFields", 0, "false",
                               "Is Dmg Tag processing creating XIF (for PDF) fields" );

  /**
   * One trace context per method name; each method brackets its work with entry and exit calls,
   * and the setters log values only when level 5 is enabled.
   */
  private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.init" );
  private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.setParmByName" );
  private static final DebugContext writeXmlDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.writeXml" );
  private static final DebugContext toStringDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.toString" );
  private static final DebugContext cloneDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.clone" );
  private static final DebugContext getEnabledDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.getEnabled" );
  private static final DebugContext setEnabledDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.setEnabled" );
  private static final DebugContext parseEnabledDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.parseEnabled" );
  private static final DebugContext getCreateFormFieldsDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.getCreateFormFields" );
  private static final DebugContext setCreateFormFieldsDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.setCreateFormFields" );
  private static final DebugContext parseCreateFormFieldsDebug = Debug.getDC( "com.selverix.d2e.transform.component.meta.parser.parm.DmgTagProcessingParmHandler.parseCreateFormFields" );

  /**
   * Handed to the writer in toWriter before the element is started, so the attribute layout
   * applies to this element.
   */
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  /**
   * If true, turn on processing
   */
  protected boolean enabled;

  /**
   * If true, create fields so the output document can be used as a PDF Form
   */
  protected boolean createFormFields;

  /**
   * Constructor for DmgTagProcessingParmHandler.
   */
  public DmgTagProcessingParmHandler()
  {
    // Running init here makes a new instance start with both settings false and the superclass
    // defaults applied.
    init();
  }

  /**
   * Initialize this object from its parents.
   */
  public void init()
  {
    initDebug.entry();
    // The superclass is initialised first, and this class's own fields are reset to false after
    // it.
    super.init();

    enabled = false;
    createFormFields = false;
    initDebug.exit();
  }

  public void setParmByName( String name, String value )
    throws ParmException
  {
    setParmByNameDebug.entry();

    if ( setParmByNameDebug.isEnabled( 5 ) )
      setParmByNameDebug.log( 5, "name=" + name + " : value=" + value );

    // Matching ignores case, so "enabled" and "ENABLED" both reach parseEnabled; a null name
    // throws NullPointerException at this call.
    if ( name.equalsIgnoreCase( "Enabled" ) )
    {
      parseEnabled( value );
    }
    else if ( name.equalsIgnoreCase( "CreateFormFields" ) )
    {
      parseCreateFormFields( value );
    }
    else
    {
      // Names this class does not own go to the superclass, which handles its own properties or
      // rejects the name.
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
    // A null or empty node name falls back to "DmgTagProcessing" from getParmDefaultNode.
    if ( nodeName == null || nodeName.length() == 0 )
      node = getParmDefaultNode();
    else
      node = nodeName;
    
    pw.setWritingTips( writingTips );

    // getClass() gives the runtime subclass, because this class is abstract, so that concrete
    // class name is recorded with the element.
    if ( writeClass )
      pw.startElement( node, getClass().getName() );
    else
      pw.startElement( node );

    // Attributes must be written before child objects and before endElement, which closes the
    // element opened above.
    writePrimatives( pw );

    writeObjects( pw );

    pw.endElement( node );
  }

  protected void writePrimatives( IParmObjectWriter pw )
    throws IOException
  {
    boolean wantsDefaults = pw.wantsDefaults();
    
    // Example: with enabled true and wantsDefaults false, the writer gets enabled="true"; with
    // enabled false the attribute is left out, and readers get false as the default.
    if ( wantsDefaults || ! isEnabledDefault() )
    {
      pw.writePrimativeAsAttribute( "enabled", getEnabled() + "" );
    }

    if ( wantsDefaults || ! isCreateFormFieldsDefault() )
    {
      pw.writePrimativeAsAttribute( "createFormFields", getCreateFormFields() + "" );
    }

    // The superclass attributes follow this class's two attributes on the same element.
    super.writePrimatives( pw );
  }

  protected void writeObjects( IParmObjectWriter pw )
    throws IOException
  {
    pw.wantsDefaultObjects();

    super.writeObjects( pw );
  }

  /**
   * @see com.selverix.d2e.parm.ParmHandler#isDefault()
   */
  public boolean isDefault()
  {
    // The result is true only when both flags are false and the superclass also reports its
    // defaults.
    if ( ! isEnabledDefault() )
      return false;
    if ( ! isCreateFormFieldsDefault() )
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

    // Any subclass instance passes this check, so two different subclasses with equal flags are
    // compared further by super.equals.
    if ( !(compareTo instanceof DmgTagProcessingParmHandler) )
      return false;
     
    DmgTagProcessingParmHandler that = (DmgTagProcessingParmHandler) compareTo;

    if ( this.enabled != that.enabled )
      return false;
    if ( this.createFormFields != that.createFormFields )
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

    // Each report line starts with the indentation for indentLevel; the superclass appends its own
    // lines to the same buffer.
    fillWithIndentation( sb, indentLevel );
    sb.append( "Enabled = " );
    sb.append( getEnabled() );
    sb.append( LINE_SEPARATOR );

    fillWithIndentation( sb, indentLevel );
    sb.append( "CreateFormFields = " );
    sb.append( getCreateFormFields() );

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
    DmgTagProcessingParmHandler copy;
        
    // super.clone does the copying; both fields are primitive booleans, so their values are
    // carried into the copy.
    copy = (DmgTagProcessingParmHandler) super.clone();
    
    cloneDebug.exit();
    return copy;
  }

  /**
   * If true, turn on processing
   *
   */
  public boolean getEnabled()
  {
    getEnabledDebug.entry();
    boolean result = enabled;
    getEnabledDebug.exit( result );
    return result;
  }

  /**
   * If true, turn on processing
   *
   */
  public void setEnabled( boolean value )
    throws ParmException
  {
    setEnabledDebug.entry();
    if ( setEnabledDebug.isEnabled( 5 ) )
      setEnabledDebug.log( 5, "value = " + value );
    this.enabled = value;
    setEnabledDebug.exit();
  }

  private void parseEnabled( String parm )
    throws ParmException
  {
    parseEnabledDebug.entry();

    try
    {
      // BooleanParser signals bad text with NumberFormatException, which is turned into a
      // ParmException carrying INVALID_BOOLEAN, the property name and the raw text.
      setEnabled( BooleanParser.parseBoolean( parm ) );
    }
    catch ( NumberFormatException nfe )
    {
      throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "Enabled", parm ) );
    }
    parseEnabledDebug.exit();
  }

  private boolean isEnabledDefault()
  {
    // False is the default, so the setting is at its default exactly when it is not set.
    return ! enabled;
  }

  /**
   * If true, create fields so the output document can be used as a PDF Form
   *
   */
  public boolean getCreateFormFields()
  {
    getCreateFormFieldsDebug.entry();
    boolean result = createFormFields;
    getCreateFormFieldsDebug.exit( result );
    return result;
  }

  /**
   * If true, create fields so the output document can be used as a PDF Form
   *
   */
  public void setCreateFormFields( boolean value )
    throws ParmException
  {
    setCreateFormFieldsDebug.entry();
    if ( setCreateFormFieldsDebug.isEnabled( 5 ) )
      setCreateFormFieldsDebug.log( 5, "value = " + value );
    this.createFormFields = value;
    setCreateFormFieldsDebug.exit();
  }

  private void parseCreateFormFields( String parm )
    throws ParmException
  {
    parseCreateFormFieldsDebug.entry();

    try
    {
      setCreateFormFields( BooleanParser.parseBoolean( parm ) );
    }
    catch ( NumberFormatException nfe )
    {
      throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "CreateFormFields", parm ) );
    }
    parseCreateFormFieldsDebug.exit();
  }

  private boolean isCreateFormFieldsDefault()
  {
    return ! createFormFields;
  }

  public Object getParmByName( String name )
  {
    Object value = null;

    // The value comes back as the text "true" or "false"; these branches never produce null, so
    // only other names reach the superclass.
    if ( name.equalsIgnoreCase( "enabled" ) )
    {
      value = enabled + "";
    }
    else if ( name.equalsIgnoreCase( "createFormFields" ) )
    {
      value = createFormFields + "";
    }

    if ( value == null )
    {
      value = super.getParmByName( name );
    }

    return value;
  }

  /**
   * One shared descriptor serves every instance; getParmInfo returns this same object each time.
   */
  public static final DmgTagProcessingParmInfo parmInfo = new DmgTagProcessingParmInfo();

  public IParmInfo getParmInfo()
  {
    return parmInfo;
  }

  public PropertyInfo getParmInfoByName( String name )
  {
    PropertyInfo info = null;

    // The result is one of the two static PropertyInfo constants above; any other name is resolved
    // by the superclass.
    if ( name.equalsIgnoreCase( "enabled" ) )
    {
      info = enabledProperty;
    }
    else if ( name.equalsIgnoreCase( "createFormFields" ) )
    {
      info = createFormFieldsProperty;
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
    // This class owns no child parameter objects, so the lookup is always answered by the
    // superclass.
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
    // toWriter uses this element name whenever no node name is supplied.
    return "DmgTagProcessing";
  }
}
