package com.selverix.framework.tools.messagegen.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Parm handler for a message definition: name, severity, locales, args,
 *  runtime flag and the message it extends.
 *
 *    @see    com.selverix.framework.tools.messagegen.parm.MessageParmHandler
 */
public abstract class MessageParmHandler extends ParmHandler implements IHasPreferredDefaults {
    // Class members
    private static final DebugContext m_dcInit            = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.init");
    private static final DebugContext m_dcSetParmByName   = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml        = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.writeXml");
    private static final DebugContext m_dcToString        = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.toString");
    private static final DebugContext m_dcClone           = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.clone");
    private static final DebugContext m_dcGetLocaleCount  = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.getLocaleCount");
    private static final DebugContext m_dcGetLocale       = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.getLocale");
    private static final DebugContext m_dcAddLocale       = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.addLocale");
    private static final DebugContext m_dcRemoveLocale    = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.removeLocale");
    private static final DebugContext m_dcRemoveAllLocale = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.removeAllLocale");
    private static final DebugContext m_dcGetArgCount     = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.getArgCount");
    private static final DebugContext m_dcGetArg          = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.getArg");
    private static final DebugContext m_dcAddArg          = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.addArg");
    private static final DebugContext m_dcRemoveArg       = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.removeArg");
    private static final DebugContext m_dcRemoveAllArg    = Debug.getDC("com.selverix.framework.tools.messagegen.parm.MessageParmHandler.removeAllArg");

    /** This is the well-known element used to identify a hierchical level of the configuration document. */
    public static final String XML_ELEMENT="message";

    /** The writing tips for this object. */
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    public MessageParmHandler()
    {
      // can't call init() because that calls a virtual function from the constructor
      // which will resolve to the derived class, not to this class.
      boolean usePreferredDefaults = false;
      // Called directly instead of init() so that no overridable method runs before a subclass has
      // finished constructing. With false, every leaf gets its plain default and both lists start
      // empty.
      privateInit( usePreferredDefaults );
    }// end constructor().

  ///////  ParmHandler methods  ///////
  /**
   *   Set all leaf instances/fields back to initial default value settings.
   */
  public void init() 
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    boolean usePreferredDefaults = false;
    privateInit( usePreferredDefaults );
    // Order matters: the leaves and lists of this class are reset first, and the base class then
    // resets its own members.
    super.init(); // dropping out to the framework level and back again

    dc.exit();
  }// end init().

  /** Tell ParmObjects if this instance has preferred defaults or not.
   */
  public void init( boolean usePreferredDefaults )
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    privateInit( usePreferredDefaults ); // do the custom stuff first.

    // Re-init all the properties.
    // If the base class init( boolean ) fails, fall back to the plain init().
    try
    {
      super.init( usePreferredDefaults ); // dropping out to the framework level and back again
    }
    catch ( Exception e )
    {
      // Fallback for when the base init(boolean) throws: the plain init() resets the base
      // properties without preferred defaults, and the exception itself is dropped.
      super.init();
    }

    // Re-apply the preferred defaults in case the base class init reset them.
    if ( usePreferredDefaults )
    {
      // Runs privateInit a second time so that, if the base init reset the leaf properties or the
      // locale and arg lists, the preferred defaults set above are not lost.
      privateInit( usePreferredDefaults );
    }

    dc.exit();
  }// end init( flag ).

  /** Resets the leaf properties of this handler and empties the locale and arg lists.
   */
  private void privateInit( boolean usePreferredDefaults )
  {
    // Each leaf is reset the same way: init(flag) only if the property supports preferred
    // defaults, otherwise plain init(). The locale and arg lists are always emptied, so a reset
    // drops every child object.
    if ( m_name.handlesPreferredDefaults() ) { m_name.init( usePreferredDefaults ); } else { m_name.init(); }

    if ( m_severity.handlesPreferredDefaults() ) { m_severity.init( usePreferredDefaults ); } else { m_severity.init(); }

    m_localeVector.clear();

    m_argVector.clear();

    if ( m_isRuntime.handlesPreferredDefaults() ) { m_isRuntime.init( usePreferredDefaults ); } else { m_isRuntime.init(); }

    if ( m_extends.handlesPreferredDefaults() ) { m_extends.init( usePreferredDefaults ); } else { m_extends.init(); }

  }// end privateInit().

 /** Applies the preferred defaults to all properties and child parms that support them.
  */
  protected void initPreferredDefaults()
  {
    if ( m_name.handlesPreferredDefaults() ) { m_name.init( true /* usePreferredDefaults */ ); } 

    if ( m_severity.handlesPreferredDefaults() ) { m_severity.init( true /* usePreferredDefaults */ ); } 

    // The lists are not cleared here. Each existing child that supports preferred defaults is
    // re-initialised in place. getLocale(i) throws if the list shrinks during the loop.
    if ( getLocaleCount() != 0 )
    {
      for ( int i=0; i < getLocaleCount(); i++ )
      {
        if ( getLocale(i).handlesPreferredDefaults() )
        {
          getLocale( i ).init( true /* usePreferredDefaults */ ); 
        }
      }// end for().
    }// end if ().

    if ( getArgCount() != 0 )
    {
      for ( int i=0; i < getArgCount(); i++ )
      {
        if ( getArg(i).handlesPreferredDefaults() )
        {
          getArg( i ).init( true /* usePreferredDefaults */ ); 
        }
      }// end for().
    }// end if ().

    if ( m_isRuntime.handlesPreferredDefaults() ) { m_isRuntime.init( true /* usePreferredDefaults */ ); } 

    if ( m_extends.handlesPreferredDefaults() ) { m_extends.init( true /* usePreferredDefaults */ ); } 

    // finally, give the base class a shot.
    // Trap any issues.
    try
    {
      // Any exception from the base class is swallowed, so the leaves already set above keep their
      // preferred defaults even if the base step fails.
      super.init( true /* usePreferredDefaults */ ); // dropping out to the framework level and back again
    } 
    catch( Exception e ) {}
  }// end initPreferredDefaults().

  public void setParmByName( String name, String valAsString )
                      throws ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    if( dc.isEnabled(5) )
    {
      dc.log( 5, "name="+name+" : value="+valAsString);
    }

    // Matching is case-insensitive, so "name", "NAME" and "Name" all reach parseName. Any other
    // name, including "Locale" and "Arg", goes to the base class, because children arrive through
    // applyParmObjectByName.
    if (      name.equalsIgnoreCase( "Name" ) )
    {
      this.parseName( valAsString );
    }
    else if ( name.equalsIgnoreCase( "Severity" ) )
    {
      this.parseSeverity( valAsString );
    }
    else if ( name.equalsIgnoreCase( "IsRuntime" ) )
    {
      this.parseIsRuntime( valAsString );
    }
    else if ( name.equalsIgnoreCase( "Extends" ) )
    {
      this.parseExtends( valAsString );
    }
    else
    {
      // Turn the handler responsibility over to my base class methods.
      super.setParmByName( name, valAsString );
    }

    dc.exit();
  }// end setParmByName().

  public void toWriter( IParmObjectWriter writer, boolean includeClassInfo, String nodeNameOrNull )
  throws IOException
  {
      // Both null and the empty string fall back to the default node "Message". The same name is
      // used again to close the element, so start and end always match.
      String nodeName = ( nodeNameOrNull == null || nodeNameOrNull.length() == 0 ) ? getParmDefaultNode() : nodeNameOrNull;
      writer.setWritingTips( WRITING_TIPS );
      if ( includeClassInfo )
      {
        writer.startElement( nodeName, getClass().getName() );
      }
      else
      {
        writer.startElement( nodeName );
      }
      // Write my own class members here
      this.writePrimatives( writer );
      this.writeObjects( writer );

      writer.endElement( nodeName );
  }// end toWriter().

  /**
   *    Utility method to export my own primative parm values, without calling the master endElement().
   *    So we're just writing a few extra attributes to the element.
   */
  protected void writePrimatives( IParmObjectWriter writer )
  throws IOException
  {
    // Used below
    boolean wantsDefaults = writer.wantsDefaults();

    // write my primative parms

    if ( wantsDefaults ||   m_name.isResolvable() || ! this.isNameDefaultValue() )
    {
      // The unresolved value is written, so a resolvable expression is kept as written rather than
      // replaced by its resolved result. This is also why a resolvable property is written even
      // when its value equals the default.
      writer.writePrimativeAsAttribute( "name", m_name.getUnresolvedValue() );
    }

    if ( wantsDefaults ||   m_severity.isResolvable() || ! this.isSeverityDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "severity", m_severity.getUnresolvedValue() );
    }

    if ( wantsDefaults ||   m_isRuntime.isResolvable() || ! this.isIsRuntimeDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "isRuntime", m_isRuntime.getUnresolvedValue() );
    }

    if ( wantsDefaults ||   m_extends.isResolvable() || ! this.isExtendsDefaultValue() )
    {
      writer.writePrimativeAsAttribute( "extends", m_extends.getUnresolvedValue() );
    }

    // finally, write my inherited stuff
    super.writePrimatives( writer );
  }// end writePrimatives().

  /**
   *    Utility method to export my own aggregate parms to the writer.
   *    This util method does *not* end the element.
   *    Child parm objects are written with the "locale" and "arg" tag names.
   */
  protected void writeObjects( IParmObjectWriter writer )
  throws IOException
  {
    Iterator iter = null;
    boolean writePoClass = false;

    // and write my aggregate members

    writer.wantsDefaultObjects();

    iter = m_localeVector.iterator();
    // The class name goes into the output only when LocaleParm has registered subtypes. Without
    // it, a reader could not tell which subtype to create for each child.
    writePoClass = ( MessageParmHandler.resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.LocaleParm" ) != null );
    writer.beginArray( getLocaleCount() );
    while( iter.hasNext() )
    {
      writeObject( writer, (LocaleParm) iter.next(), writePoClass, "locale" );
      // Writing a child may change the writer's tips, so they are restored before the next sibling
      // and before the arg array.
      writer.setWritingTips( WRITING_TIPS ); // reset the pump.
    }// end while().
    writer.endArray();

    iter = m_argVector.iterator();
    writePoClass = ( MessageParmHandler.resolveSubTypes( "com.selverix.framework.tools.messagegen.parm.ArgParm" ) != null );
    writer.beginArray( getArgCount() );
    while( iter.hasNext() )
    {
      writeObject( writer, (ArgParm) iter.next(), writePoClass, "arg" );
      writer.setWritingTips( WRITING_TIPS ); // reset the pump.
    }// end while().
    writer.endArray();

    // finally, write my inherited stuff
    super.writeObjects( writer );
  }// end writeObjects().

  /** Returns true if an instance of this parm handler class has at least one resolvable leaf instance. **/
  public boolean isResolvable()
  {
    boolean myResult = false;

    myResult = ( m_name.isResolvable() );
    if ( myResult ) return myResult;

    myResult = ( m_severity.isResolvable() );
    if ( myResult ) return myResult;

    myResult = ( m_isRuntime.isResolvable() );
    if ( myResult ) return myResult;

    myResult = ( m_extends.isResolvable() );
    if ( myResult ) return myResult;


    Iterator iter = m_localeVector.iterator();
    while ( iter.hasNext() )
    {
      LocaleParm sub = (LocaleParm) iter.next();
      // A true result has already returned earlier, so myResult is false on entry and the loop
      // stops at the first resolvable child.
      myResult = myResult || sub.isResolvable();
      if ( myResult ) break; // jump out of the while()
    }// end while()
    if ( myResult ) return myResult;

    iter = m_argVector.iterator();
    while ( iter.hasNext() )
    {
      ArgParm sub = (ArgParm) iter.next();
      myResult = myResult || sub.isResolvable();
      if ( myResult ) break; // jump out of the while()
    }// end while()
    if ( myResult ) return myResult;

    //  none of the members are resolvable, so return false.
    return false;
  }// end isResolvable().

  /** Returns true if the values of this instance all match the Parm-defined default values. **/
  public boolean isDefault()
  {
    if ( ! this.isNameDefaultValue() ) return false;
    if ( ! this.isSeverityDefaultValue() ) return false;

    if ( ! this.isIsRuntimeDefaultValue() ) return false;

    if ( ! this.isExtendsDefaultValue() ) return false;

    // The default for each list is empty, so a single locale or arg makes the whole handler
    // non-default, even if that child is itself all defaults.
    if ( getLocaleCount() > 0 ) return false; // has stuff, so the list differs from empty which is the (initial) default

    if ( getArgCount() > 0 ) return false; // has stuff, so the list differs from empty which is the (initial) default

    //  all members created here have default values, so check with the base object members.
    return super.isDefault();
  }// end isDefault().

  public boolean equals( Object anotherObject )
  {
    // Only the members of this class and the base class are compared. Two different subclasses
    // with equal values compare equal.
    if ( anotherObject == null ) return false;
    if ( ! (anotherObject instanceof MessageParmHandler)) return false;
    MessageParmHandler obj = (MessageParmHandler) anotherObject;

    if ( ! this.m_name.equals( obj.m_name )) return false;
    if ( ! this.m_severity.equals( obj.m_severity )) return false;
    // Vector.equals compares element by element in order, so the same locales in a different order
    // are not equal.
    if ( ! this.m_localeVector.equals( obj.m_localeVector )) return false;
    if ( ! this.m_argVector.equals( obj.m_argVector )) return false;
    if ( ! this.m_isRuntime.equals( obj.m_isRuntime )) return false;
    if ( ! this.m_extends.equals( obj.m_extends )) return false;

    //  everything matches all my leaf members, check the base class members..
    return super.equals( anotherObject );
  }// end equals().

  public String toReportString( int indentLevel )
  {
    return this.toReportString( indentLevel, new StringBuffer() ).toString();
  }// end toReportString().

  public StringBuffer toReportString( int indentLevel, StringBuffer sb )
  {
    DebugContext dc = m_dcToString;
    dc.entry();

    m_name.fillReportBuffer( sb, indentLevel );
    sb.append( LINE_SEPARATOR );
    m_severity.fillReportBuffer( sb, indentLevel );
    sb.append( LINE_SEPARATOR );

    if ( this.getLocaleCount() == 0 )
    {
      this.fillWithIndentation( sb, indentLevel );
      sb.append( "Locale...0 items." );
    }
    else
    {
      for( int i = 0; i < this.getLocaleCount(); i++ )
      {
        // The separator is put between items rather than after each one, so no blank line follows
        // the last item. The separator after the block is appended once below.
        if ( i != 0 ) { sb.append( LINE_SEPARATOR ); }

        this.fillWithIndentation( sb, indentLevel );
        sb.append( "Locale" + "[" + i + "]" + "..." );
        sb.append( LINE_SEPARATOR );// insert a linefeed

        LocaleParm item = this.getLocale(i);
        // Children are indented 4 more than their parent. For example, at level 2 the header line
        // uses 2 and the child content uses 6.
        item.toReportString( ( indentLevel+4 ), sb );
      }// end for ()
    }// end if ()
    sb.append( LINE_SEPARATOR );
    if ( this.getArgCount() == 0 )
    {
      this.fillWithIndentation( sb, indentLevel );
      sb.append( "Arg...0 items." );
    }
    else
    {
      for( int i = 0; i < this.getArgCount(); i++ )
      {
        if ( i != 0 ) { sb.append( LINE_SEPARATOR ); }

        this.fillWithIndentation( sb, indentLevel );
        sb.append( "Arg" + "[" + i + "]" + "..." );
        sb.append( LINE_SEPARATOR );// insert a linefeed

        ArgParm item = this.getArg(i);
        item.toReportString( ( indentLevel+4 ), sb );
      }// end for ()
    }// end if ()
    sb.append( LINE_SEPARATOR );
    m_isRuntime.fillReportBuffer( sb, indentLevel );
    sb.append( LINE_SEPARATOR );
    m_extends.fillReportBuffer( sb, indentLevel );

    // finally, process the base object instance info
    super.toReportString( indentLevel, sb ); // dropping out to the framework level and back again

    dc.exit();
    return sb;
  }// end toReportString().

  /**
   *   Deep-copy clone.
   */
  public Object clone()
               throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();

    MessageParmHandler clone = null;

    // Need to make this clone before dealing with the PropertyItem instances
    // so that they can have this instance pointer as their "handler".
    clone = (MessageParmHandler) super.clone(); // dropping out to the framework level and back again

    // custom deep-copy of remaining members
    clone.m_name = (PropertyItemString) this.m_name.clone( clone );
    clone.m_severity = (PropertyItemEnum_Severity) this.m_severity.clone( clone );

    // A new Vector is needed because super.clone() leaves the clone sharing this instance's
    // Vector. Each child is cloned too, so the copies can be changed separately.
    clone.m_localeVector = new Vector();
    for ( int i = 0; i < this.m_localeVector.size(); i++ )
    {
      clone.m_localeVector.addElement( ((LocaleParm) this.m_localeVector.elementAt( i )).clone() );
    }// end for()

    clone.m_argVector = new Vector();
    for ( int i = 0; i < this.m_argVector.size(); i++ )
    {
      clone.m_argVector.addElement( ((ArgParm) this.m_argVector.elementAt( i )).clone() );
    }// end for()

    clone.m_isRuntime = (PropertyItemBoolean) this.m_isRuntime.clone( clone );
    clone.m_extends = (PropertyItemString) this.m_extends.clone( clone );

    dc.exit();
    return clone;
  }// end clone().

  /*****  Allocate PropertyItem objects for all members  **********************************************************/
  static final PropertyInfoString PROPERTY_INFO_Name
    = new PropertyInfoString( "Name", 0,
                              "" /*defaultValue*/,
                              "" /*resolvablePrefix*/,
                              StringTypeEnum.ANY /*stringType*/,
                              "" );
  /**
   * Field initialisers run before the constructor body, so m_name already exists when privateInit
   * is called from the constructor.
   */
  protected PropertyItemString m_name = new PropertyItemString( this, PROPERTY_INFO_Name );

  public String getName()
  {
    String value = m_name.getValue();
    return value;
  }// end getName().

  public void setName( String value )
              throws ParmException
  {
    m_name.setValue( value );
    return;
  }// end setName().

   protected void parseName( String value ) throws ParmException { m_name.parse( value ); }

  /**
   *    Returns true if the property has the parm-defined default value.
   */
  public boolean isNameDefaultValue()
  {
    return m_name.isDefaultValue();
  }// end isNameDefaultValue().

  static final PropertyInfo PROPERTY_INFO_Severity
    = PropertyInfo.newEnum( "Severity", 0,
                            new String[] { "DEBUG", "INFO", "CONFIG", "WARNING", "ERROR", "FATAL", "SUMMARY", "EXCEPTION" } /*validOptions*/,
                            "com.selverix.framework.tools.messagegen.parm.SeverityEnum" /*enumClassName*/,
                            "WARNING" /*defaultValue*/,
                            "" /*resolvablePrefix*/,
                            "WARNING" );
  protected PropertyItemEnum_Severity m_severity = new PropertyItemEnum_Severity( this, PROPERTY_INFO_Severity );

  protected class PropertyItemEnum_Severity extends PropertyItemPrimitive
  {
    /**
     * The starting value matches the WARNING default in PROPERTY_INFO_Severity. Both init variants
     * set WARNING whatever the flag is.
     */
    private SeverityEnum m_value = SeverityEnum.WARNING;
    PropertyItemEnum_Severity( ParmHandler handler, PropertyInfo info )
    {
      super( handler, info );
    }
    public void init()
    {
      m_resolvable = null;
      m_value = SeverityEnum.WARNING;
    } // init().

    public void init( boolean usePreferredDefaults )
    {
      m_resolvable = null;
      if( usePreferredDefaults ) { m_value = SeverityEnum.WARNING; }
      else { m_value = SeverityEnum.WARNING; };
    } // init().

    public boolean isDefault()
    {
      boolean rc;
      // Identity comparison works here because each SeverityEnum constant is a single shared
      // instance returned by parseString and used by setValue.
      rc = ( this.getValue() == SeverityEnum.WARNING );
      return rc;
    }// end isDefault().

    protected void parseResolvedString( String value ) throws ParmException { m_value = SeverityEnum.parseString( value ); }
    /**
     * Any pending resolvable is resolved and parsed before the value is returned, so reads see the
     * resolved severity.
     */
    public SeverityEnum getValue() { resolveAndParse(); return m_value; }
    public String getValueAsString()
    {
      String rc;
      if( m_resolvable != null )
      {
        // While a resolvable is set, its text is reported instead of the stored value, which may
        // still be the earlier one.
        rc = m_resolvable.toString();
      }
      else
      {
        rc = m_value.toString();
      }
      return rc;
    }
    public void setValue( SeverityEnum value )
    {
      // Setting a concrete value drops any resolvable expression, so a later getValue() cannot
      // overwrite this value with a re-resolved one.
      m_resolvable = null; // drop all resolvables.
      m_value = value;
    } // setValue().
    public boolean equals( Object o )
    {
      boolean rc = false;
      if ( o instanceof PropertyItemEnum_Severity )
      {
        PropertyItemEnum_Severity item = (PropertyItemEnum_Severity) o;
        // The second operand compares the enum with a String. Only the first operand, identity of
        // the resolved values, can make this true.
        rc = item.getValue() == this.getValue() || m_value.equals( item.m_value.toString() );
      }
      return rc;
    }
  }; // end inner class PropertyItemEnum_Severity.

  public SeverityEnum getSeverity()
  {
    SeverityEnum value = m_severity.getValue();
    return value;
  }// end getSeverity().

  public void setSeverity( SeverityEnum value )
              throws ParmException
  {
    m_severity.setValue( value );
    return;
  }// end setSeverity().

   protected void parseSeverity( String value ) throws ParmException { m_severity.parse( value ); }

  /**
   *    Returns true if the property has the parm-defined default value.
   */
  public boolean isSeverityDefaultValue()
  {
    return m_severity.isDefault();
  }// end isSeverityDefaultValue().

  static final PropertyInfo PROPERTY_INFO_Locale
    = PropertyInfo.newObject( "Locale", 1,
                              "com.selverix.framework.tools.messagegen.parm.LocaleParm" /*objectClassName*/,
                              MessageParmHandler.resolveSubTypes("com.selverix.framework.tools.messagegen.parm.LocaleParm" ) /*objectSubtypesArrayOrNull*/,
                              "" /*defaultValue*/ );
  protected Vector m_localeVector = new Vector();
  public int getLocaleCount( )
  {
    DebugContext dc = m_dcGetLocaleCount;
    dc.entry();
    int size = m_localeVector.size();
    dc.exit(size);
    return size;
  }// end getLocaleCount().

  public LocaleParm getLocale( int index )
  {
    DebugContext dc = m_dcGetLocale;
    dc.entry();
    LocaleParm value = (LocaleParm) m_localeVector.elementAt( index );
    dc.exit(value);
    return value;
  }// end getLocale().

  public void addLocale( LocaleParm newElement )
              throws ParmException
  {
    DebugContext dc = m_dcAddLocale;
    dc.entry();
    // The child takes this handler's current resolver when it is added. A resolver set later
    // reaches it only through setPoJobVarResolver below.
    newElement.setPoJobVarResolver( this.getPoJobVarResolver() );
    m_localeVector.addElement( newElement );
    dc.exit();
  }// end addLocale().

  public void removeLocale( int index )
  {
    DebugContext dc = m_dcRemoveLocale;
    dc.entry();
    // Throws ArrayIndexOutOfBoundsException when index is negative or not less than
    // getLocaleCount(). removeArg behaves the same way.
    m_localeVector.removeElementAt( index );
    dc.exit();
  }// end removeLocale().

  public void removeAllLocale( )
  {
    DebugContext dc = m_dcRemoveAllLocale;
    dc.entry();
    m_localeVector.removeAllElements();
    dc.exit();
  }// end removeAllLocale().

  static final PropertyInfo PROPERTY_INFO_Arg
    = PropertyInfo.newObject( "Arg", 1,
                              "com.selverix.framework.tools.messagegen.parm.ArgParm" /*objectClassName*/,
                              MessageParmHandler.resolveSubTypes("com.selverix.framework.tools.messagegen.parm.ArgParm" ) /*objectSubtypesArrayOrNull*/,
                              "" /*defaultValue*/ );
  protected Vector m_argVector = new Vector();
  public int getArgCount( )
  {
    DebugContext dc = m_dcGetArgCount;
    dc.entry();
    int size = m_argVector.size();
    dc.exit(size);
    return size;
  }// end getArgCount().

  public ArgParm getArg( int index )
  {
    DebugContext dc = m_dcGetArg;
    dc.entry();
    ArgParm value = (ArgParm) m_argVector.elementAt( index );
    dc.exit(value);
    return value;
  }// end getArg().

  public void addArg( ArgParm newElement )
              throws ParmException
  {
    DebugContext dc = m_dcAddArg;
    dc.entry();
    newElement.setPoJobVarResolver( this.getPoJobVarResolver() );
    m_argVector.addElement( newElement );
    dc.exit();
  }// end addArg().

  public void removeArg( int index )
  {
    DebugContext dc = m_dcRemoveArg;
    dc.entry();
    m_argVector.removeElementAt( index );
    dc.exit();
  }// end removeArg().

  public void removeAllArg( )
  {
    DebugContext dc = m_dcRemoveAllArg;
    dc.entry();
    m_argVector.removeAllElements();
    dc.exit();
  }// end removeAllArg().

  static final PropertyInfoBoolean PROPERTY_INFO_IsRuntime
    = new PropertyInfoBoolean( "IsRuntime", 0,
                               "false" /*defaultValue*/,
                               "" /*resolvablePrefix*/,
                               false,
                               "false",
                               false );
  protected PropertyItemBoolean m_isRuntime = new PropertyItemBoolean( this, PROPERTY_INFO_IsRuntime );

  public boolean getIsRuntime()
  {
    boolean value = m_isRuntime.getValue();
    return value;
  }// end getIsRuntime().

  public void setIsRuntime( boolean value )
              throws ParmException
  {
    m_isRuntime.setValue( value );
    return;
  }// end setIsRuntime().

   protected void parseIsRuntime( String value ) throws ParmException { m_isRuntime.parse( value ); }

  /**
   *    Returns true if the property has the parm-defined default value.
   */
  public boolean isIsRuntimeDefaultValue()
  {
    return m_isRuntime.isDefaultValue();
  }// end isIsRuntimeDefaultValue().

  static final PropertyInfoString PROPERTY_INFO_Extends
    = new PropertyInfoString( "Extends", 0,
                              "" /*defaultValue*/,
                              "" /*resolvablePrefix*/,
                              StringTypeEnum.ANY /*stringType*/,
                              "" );
  protected PropertyItemString m_extends = new PropertyItemString( this, PROPERTY_INFO_Extends );

  public String getExtends()
  {
    String value = m_extends.getValue();
    return value;
  }// end getExtends().

  public void setExtends( String value )
              throws ParmException
  {
    m_extends.setValue( value );
    return;
  }// end setExtends().

   protected void parseExtends( String value ) throws ParmException { m_extends.parse( value ); }

  /**
   *    Returns true if the property has the parm-defined default value.
   */
  public boolean isExtendsDefaultValue()
  {
    return m_extends.isDefaultValue();
  }// end isExtendsDefaultValue().

  /*****  Support for ParmHandler  **********************************************************/
  public Object getParmByName( String name )
  {
    Object rc = null;

    if (      name.equalsIgnoreCase( "name" ) )
    {
      rc = (String) m_name.getValueAsString();
    }
    else if ( name.equalsIgnoreCase( "severity" ) )
    {
      rc = (String) m_severity.getValueAsString();
    }
    else if ( name.equalsIgnoreCase( "locale" ) )
    {
      // The live list is returned, not a copy, so callers that change it change this handler and
      // skip addLocale's resolver setup.
      rc = (Vector) m_localeVector;
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      rc = (Vector) m_argVector;
    }
    else if ( name.equalsIgnoreCase( "isRuntime" ) )
    {
      rc = (String) m_isRuntime.getValueAsString();
    }
    else if ( name.equalsIgnoreCase( "extends" ) )
    {
      rc = (String) m_extends.getValueAsString();
    }

    // The base class is asked only when no name here matched. This depends on the getValueAsString
    // calls above not returning null for a matching name.
    if ( rc == null )
    {
      // dropping out to the higher layer parm observation method
      rc = super.getParmByName( name );
    }

    return rc;
  }// end getParmByName().

  public Object getUnresolvedValueByName( String name )
  {
    Object rc = null;

    if (      name.equalsIgnoreCase( "name" ) )
    {
      rc = m_name.getUnresolvedValue();
    }
    else if ( name.equalsIgnoreCase( "severity" ) )
    {
      rc = m_severity.getUnresolvedValue();
    }
    else if ( name.equalsIgnoreCase( "locale" ) )
    {
      rc = (Vector) m_localeVector;
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      rc = (Vector) m_argVector;
    }
    else if ( name.equalsIgnoreCase( "isRuntime" ) )
    {
      rc = m_isRuntime.getUnresolvedValue();
    }
    else if ( name.equalsIgnoreCase( "extends" ) )
    {
      rc = m_extends.getUnresolvedValue();
    }

    // Unlike getParmByName, unmatched names are not passed to the base class here and give null.
    return rc;
  }// end getUnresolvedValueByName().

  public static final MessageParmInfo PARM_INFO = new MessageParmInfo();

  public IParmInfo getParmInfo() { return PARM_INFO; }

  public PropertyInfo getParmInfoByName( String name )
  {
    PropertyInfo info = null;

    if (      name.equalsIgnoreCase( "name" ) )
    {
      info = PROPERTY_INFO_Name;
    }
    else if ( name.equalsIgnoreCase( "severity" ) )
    {
      info = PROPERTY_INFO_Severity;
    }
    else if ( name.equalsIgnoreCase( "locale" ) )
    {
      info = PROPERTY_INFO_Locale;
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      info = PROPERTY_INFO_Arg;
    }
    else if ( name.equalsIgnoreCase( "isRuntime" ) )
    {
      info = PROPERTY_INFO_IsRuntime;
    }
    else if ( name.equalsIgnoreCase( "extends" ) )
    {
      info = PROPERTY_INFO_Extends;
    }

    else if ( name.equalsIgnoreCase( "locale" ) )
    {
      info = PROPERTY_INFO_Locale;
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      info = PROPERTY_INFO_Arg;
    }

    if ( info == null )
    {
      // dropping out to the higher layer parm observation method
      info = super.getParmInfoByName( name );
    }

    return info;
  }// end getParmInfoByName().

  /*****  Support for ParmObjectHandler  **********************************************************/
  /**
   *    Returns true if element tag, attribute names, and cdata order should be the same,
   *    regardless of the paramater names defined by PropertyInfo.
   */
  public boolean isStandardStyle() { return false; }

  /**
   *    Returns a new child parm object for the given child name ("locale" or "arg"),
   *    or defers to the base class for any other name.
   */
  public ParmHandler getParmObjectByName( String name )
  {
    ParmHandler parmObject = null;

    if (      name.equalsIgnoreCase( "locale" ) )
    {
      parmObject = new LocaleParm();
      // Do not assume the JobVarResolver is setup at this point.
      parmObject.setPoJobVarResolver( this.getPoJobVarResolver() );
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      parmObject = new ArgParm();
      // Do not assume the JobVarResolver is setup at this point.
      parmObject.setPoJobVarResolver( this.getPoJobVarResolver() );
    }

    if ( parmObject == null )
    {
      // dropping out to the higher layer parm observation method
      parmObject = super.getParmObjectByName( name );
    }

    return parmObject;
  }// end getParmObjectByName().

  /**
   *    Adds a parmObject (sub-object) of the correct class (ParmHandler is the generic base-class)
   *    to the list matching the given name.
   */
  public void applyParmObjectByName( String name, ParmHandler parmObject )
  throws ParmException
  {
    if ( name.equalsIgnoreCase( "locale" ) )
    {
      // The cast throws ClassCastException if the object that getParmObjectByName returned for
      // this name was replaced with one of another class.
      addLocale( (LocaleParm) parmObject );
    }
    else if ( name.equalsIgnoreCase( "arg" ) )
    {
      addArg( (ArgParm) parmObject );
    }
    else
    {
      // dropping out to the higher layer parm observation method
      super.applyParmObjectByName( name, parmObject );
    }
  }// end applyParmObjectByName().

  /**
   *    Returns this object's default XML element tag name, to
   *    be used if the object is not a member of a parent collection (vector/array).
   *    The return value is used to start and end the element on the Writer.
   */
  public String getParmDefaultNode() { return "Message"; }

  /**
   *    Sets the JobVarResolver on this handler and recurses into
   *    the locale and arg child objects.
   */
  public void setPoJobVarResolver( JobVarResolver jvr )
  {
    // Updating the base first and then every existing child keeps the whole tree on the same
    // resolver. Children added later get it through addLocale and addArg.
    super.setPoJobVarResolver( jvr ); // update myself
    // now update any/all of my ParmHandler aggregate objects
    for ( int i = 0; i < m_localeVector.size(); i++ )
    {
      this.getLocale(i).setPoJobVarResolver( jvr );
    }
    for ( int i = 0; i < m_argVector.size(); i++ )
    {
      this.getArg(i).setPoJobVarResolver( jvr );
    }
  }// end setPoJobVarResolver().

}// end class
