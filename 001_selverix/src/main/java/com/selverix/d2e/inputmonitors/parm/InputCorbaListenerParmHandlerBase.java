package com.selverix.d2e.inputmonitors.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * The parms for the CORBA listener
 */
public abstract class InputCorbaListenerParmHandlerBase extends ParmHandler
{
   /**
    * Descriptor shared with InputCorbaListenerParmInfo's property list; its default string must
    * stay the same as the literal used by init() and isORBOptionsDefault(), or the default checks
    * will disagree.
    */
   static final PropertyInfo orbOptionsInfo = PropertyInfo.newString("ORBOptions", 0, "-ORBInitialPort 1050", "Arguments to use to initialize the ORB. These commands can take the form of: -ORBOption value or -ORBOptionValue (i.e. -ORBInitialPort 1050 or -ORBInitialPort1050)", StringTypeEnum.ANY);
   /**
    * Its default "|" is repeated in init() and isCommandDelimeterDefault(), so all three must be
    * changed together.
    */
   static final PropertyInfo commandDelimeterInfo = PropertyInfo.newString("CommandDelimeter", 0, "|", "The delimeter used to distinguish parameters in the string passed in through CORBA.", StringTypeEnum.ANY);
   private static final DebugContext initLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.init");
   private static final DebugContext setParmByNameLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.setParmByName");
   private static final DebugContext writeXmlLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.writeXml");
   private static final DebugContext toStringLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.toString");
   private static final DebugContext cloneLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.clone");
   private static final DebugContext getORBOptionsLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.getORBOptions");
   private static final DebugContext setORBOptionsLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.setORBOptions");
   private static final DebugContext parseORBOptionsLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.parseORBOptions");
   private static final DebugContext getCommandDelimeterLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.getCommandDelimeter");
   private static final DebugContext setCommandDelimeterLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.setCommandDelimeter");
   private static final DebugContext parseCommandDelimeterLog = Debug.getDC("com.selverix.d2e.inputmonitors.parm.InputCorbaListenerParmHandler.parseCommandDelimeter");

   /**
    * Every handler of this class writes its attributes on separate lines; toWriter() applies this
    * before starting the element.
    */
   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   protected String orbOptions;
   protected String commandDelimeter;

   public static final InputCorbaListenerParmInfo parmInfo = new InputCorbaListenerParmInfo();

   /**
    * Constructor for the parms.
    */
   public InputCorbaListenerParmHandlerBase()
   {
      super();
      // Runs on every construction, so new instances always start with the two defaults and never
      // with null fields.
      init();
   }

   /**
    * Method to initialize the parms. Parms that have default values should be initialized.
    */
   public void init()
   {
      DebugContext log = initLog;
      log.entry();

  		// The base handler resets its own parms first, then the defaults for this level are
  		// applied over them.
  		super.init();
  		orbOptions = "-ORBInitialPort 1050";
  		commandDelimeter = "|";

      log.exit();
   }

   /**
    * Method used to parse a value into the correct property type.
    *
    * @param name the property name
    * @param value the property value
    */
   public void setParmByName(String name, String value) throws ParmException
   {
      final DebugContext log = setParmByNameLog;

      log.entry();
      if( log.isEnabled( 5 ) )
         log.log( 5, "name="+name+" : value="+value );

      // Names match without regard to case, so "orboptions" also sets ORBOptions; any other name
      // goes to the base handler.
      if( name.equalsIgnoreCase( "ORBOptions" ) )
         parseORBOptions( value );
      else if( name.equalsIgnoreCase( "CommandDelimeter" ) )
         parseCommandDelimeter( value );

      else
         super.setParmByName( name, value );

      log.exit();
   }

   /**
    * Method used to write the parms as xml.
    *
    * @param writer the writer used for the xml output
    * @param useClassName boolean value indicating this instance's class name should used to create the xml element
    * @param nodeName the name to use for the xml element if the class name is not used
    */
   public void toWriter( IParmObjectWriter writer, boolean useClassName, String nodeName ) throws IOException
   {
      String node;
      // A null or empty node name falls back to "InputCorbaListener" from getParmDefaultNode().
      if( (nodeName == null) || (nodeName.length() == 0) )
         node = getParmDefaultNode();
      else
   	   node = nodeName;

      writer.setWritingTips(writingTips);

      if( useClassName )
         writer.startElement( node, getClass().getName() );
      else
         writer.startElement( node );

      // Primitives are written before nested objects, so the attributes land on the start element
      // before any child elements.
      writePrimatives( writer );
      writeObjects( writer );

      writer.endElement( node );
   }

   /**
    * Method used to write the primative parm values.
    *
    * @param writer the writer used to write the xml
    */
   protected void writePrimatives( IParmObjectWriter writer ) throws IOException
   {
      boolean wantsDefaults = writer.wantsDefaults();

  		// A value equal to its default is left out unless the writer asks for defaults, so reading
  		// the output back through init() gives the same value again.
  		if( wantsDefaults || !isORBOptionsDefault() )
  			writer.writePrimativeAsAttribute( "oRBOptions", getORBOptions() );
  		if( wantsDefaults || !isCommandDelimeterDefault() )
  			writer.writePrimativeAsAttribute( "commandDelimeter", getCommandDelimeter() );
      super.writePrimatives( writer );
   }

   /**
    * Method used to write the object parm values.
    *
    * @param writer the writer used to write the xml
    */
   protected void writeObjects( IParmObjectWriter writer ) throws IOException
   {
      // The result is not used, and this level has no object parms, so only the base handler's
      // objects are written.
      writer.wantsDefaultObjects();

      super.writeObjects( writer );
   }

   /**
    * Method to test if the parm values are all default.
    * @return true if all the values are defaults. False if not.
    */
   public boolean isDefault()
   {
      // First check if each one of the primatives is the default value.
      if( !isORBOptionsDefault() )
         return false;

      // All values must be defaults at every level, so a non-default value here returns false
      // before the base handler is asked.
      if( !isCommandDelimeterDefault() )
         return false;

      return super.isDefault();
   }

   /**
    * Method to test for equality between this object and another object.
    *
    * @param obj the object to compare to.
    *
    * @return true if the two objects are equal, false if not.
    */
   public boolean equals( Object obj )
   {
      if( obj == null )
         return false;

      // Any subclass, InputCorbaListenerParmHandler included, can compare equal to this base type.
      if( !( obj instanceof InputCorbaListenerParmHandlerBase ) )
         return false;

      InputCorbaListenerParmHandlerBase cmp = (InputCorbaListenerParmHandlerBase)obj;

  		// A null orbOptions (possible through setORBOptions) makes this throw a
  		// NullPointerException rather than return false.
  		if( !orbOptions.equals( cmp.orbOptions ) )
  			return false;

  		if( !commandDelimeter.equals( cmp.commandDelimeter ) )
  			return false;

      return super.equals( obj );
   }

   /**
    * Method to return a string of the property values in String format for use in reports
    * @param tab level
    *
    * @return string property values
    */
   public String toReportString( int tab )
   {
      return toReportString( tab, new StringBuffer() ).toString();
   }

    /**
     * Method to return a string of the property values in String format for use in reports
     * @param tab level
     * @param b buffer to append to
     *
     * @return string property values
     */
   public StringBuffer toReportString( int tab, StringBuffer b )
   {
      final DebugContext log = toStringLog;

      log.entry();

      fillWithIndentation( b, tab );
      b.append( "ORBOptions = " );
      b.append( getORBOptions() );
      // No line separator follows CommandDelimeter, so the base handler's report text continues on
      // the same line.
      b.append( LINE_SEPARATOR );

      fillWithIndentation( b, tab );
      b.append( "CommandDelimeter = " );
      b.append( getCommandDelimeter() );

      super.toReportString( tab, b );

      log.exit();

      return b;
   }

   /**
    * Method to create a copy of the parms for cloning.
    *
    * @return and object that is an exact copy of this object.
    */
   public Object clone() throws CloneNotSupportedException
   {
      final DebugContext log = cloneLog;

      log.entry();

      // The two fields are Strings and are immutable, so the shallow copy from super.clone() is
      // enough.
      InputCorbaListenerParmHandlerBase parm = (InputCorbaListenerParmHandlerBase)super.clone();

      log.exit();

      return parm;
   }

   // Accessor method to the property
   public String getORBOptions()
   {
      final DebugContext log = getORBOptionsLog;

      log.entry();
      String value = orbOptions;

      log.exit( value );
      return value;
   }

   // Method to set the contents of the property
   public void setORBOptions( String orbOptions ) throws ParmException
   {
      final DebugContext log = setORBOptionsLog;

      log.entry();
      if( log.isEnabled( 5 ) )
         log.log( 5, "value = "+orbOptions );

      // Stored as given, with no checks; null is accepted here, but isDefault(), equals() and
      // writePrimatives() will then throw.
      this.orbOptions = orbOptions;

      log.exit();
   }

   // Method which parses property settings
   private void parseORBOptions( String value ) throws ParmException
   {
      final DebugContext log = parseORBOptionsLog;

      log.entry();

  		setORBOptions( value );

      log.exit();
   }

   // Indicates whether the property is set to the default value
   private boolean isORBOptionsDefault()
   {

  		// Must match the literal used in init() and in orbOptionsInfo.
  		return orbOptions.equals( "-ORBInitialPort 1050" );
   }

   // Accessor method to the property
   public String getCommandDelimeter()
   {
      final DebugContext log = getCommandDelimeterLog;

      log.entry();
      String value = commandDelimeter;

      log.exit( value );
      return value;
   }

   // Method to set the contents of the property
   public void setCommandDelimeter( String commandDelimeter ) throws ParmException
   {
      final DebugContext log = setCommandDelimeterLog;

      log.entry();
      if( log.isEnabled( 5 ) )
         log.log( 5, "value = "+commandDelimeter );

      // Stored as given; an empty or null delimiter is not rejected here.
      this.commandDelimeter = commandDelimeter;

      log.exit();
   }

   // Method which parses property settings
   private void parseCommandDelimeter( String value ) throws ParmException
   {
      final DebugContext log = parseCommandDelimeterLog;

      log.entry();

  		setCommandDelimeter( value );

      log.exit();
   }

   // Indicates whether the property is set to the default value
   private boolean isCommandDelimeterDefault()
   {

  		return commandDelimeter.equals( "|" );
   }

   /**
    * Method for accessing the parameter values by name.
    *
    * @param name the name of the parm
    * @return an object containing the parm value. The object is of the type specified in the parmInfo for this parm.
    */
   public Object getParmByName( String name )
   {
      Object value = null;

      // A property that holds null here falls through to the base lookup, just as an unknown name
      // does.
      if( name.equalsIgnoreCase( "oRBOptions" ) )
         value = orbOptions;
      else if( name.equalsIgnoreCase( "commandDelimeter" ) )
         value = commandDelimeter;

      if( value == null )
         value = super.getParmByName( name );

      return value;
   }

   /**
    * Method for accessing the parameter infomation for the parms for this object.
    *
    * @return the parm info handler
    */
   public IParmInfo getParmInfo()
   {
      return parmInfo;
   }

   /**
    * Method for looking up property information by name for the properties that have a single value.
    *
     * @param name the name of the parm
    * @return the parm info for the named parm
    */
   public PropertyInfo getParmInfoByName( String name )
   {
      PropertyInfo info = null;

      if( name.equalsIgnoreCase( "oRBOptions" ) )
         info = orbOptionsInfo;
      else if( name.equalsIgnoreCase( "commandDelimeter" ) )
         info = commandDelimeterInfo;

      if( info == null )
         info = super.getParmInfoByName( name );

      return info;
   }

   /**
    * Method for getting the standard style of the element.
    *
    * @return true if this object is the standard style for the element (i.e. the other elements can inherit from this one), false if not.
    */
   public boolean isStandardStyle()
   {
      // Always true for this handler, so other elements can inherit from it.
      return true;
   }

   /**
    * Method for accessing the parameter objects by the name of their nodes.
    *
    * @param name the name of the parm object
    * @return a parm handler.
    */
   public ParmHandler getParmObjectByName( String name )
   {
      ParmHandler obj = null;

      // obj is always null at this point; every name is looked up by the base handler.
      if( obj == null )
         obj = super.getParmObjectByName( name );

      return obj;
   }

   /**
    * Method used to apply a parm to another parm by node name
    *
    * @param nodeName the name of the parm object to apply
    * @param parm the parm to apply
    * @exception ParmException if there is a problem applying the parm
    */
   public void applyParmObjectByName( String nodeName, ParmHandler parm ) throws ParmException
   {
      // This level has no object parms of its own, so all applying is done by the base handler.
      super.applyParmObjectByName( nodeName, parm );
   }

   /**
    * Method which returns the default node name
    */
   public String getParmDefaultNode()
   {
      return "InputCorbaListener";
   }

}
