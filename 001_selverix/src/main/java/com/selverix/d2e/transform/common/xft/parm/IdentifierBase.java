package com.selverix.d2e.transform.common.xft.parm;

import com.selverix.d2e.parm.BooleanParser;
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
 * <p>
 * Base class for identifiers that contains the LocatorName, Required and ConfidenceFactor properties.
 * </p>
 */
public abstract class IdentifierBase extends ParmHandler {
   /**
    * LocatorName property; a string that defaults to "".
    */
   static final PropertyInfo locatorNameInfo = PropertyInfo.newString( "LocatorName", 0, "", "", StringTypeEnum.ANY );
   /**
    * Required property; a boolean that defaults to false.
    */
   static final PropertyInfo requiredInfo = PropertyInfo.newBoolean( "Required", 0, "false", "" );
   /**
    * ConfidenceFactor property; an int that defaults to 0.
    */
   static final PropertyInfo confidenceFactorInfo = PropertyInfo.newInt( "ConfidenceFactor", 0, "0", "" );

   private static final DebugContext initContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.init" );
   private static final DebugContext setParmByNameContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.setParmByName" );
   private static final DebugContext writeXmlContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.writeXml" );
   private static final DebugContext toStringContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.toString" );
   private static final DebugContext cloneContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.clone" );

   private static final DebugContext getLocatorNameContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.getLocatorName" );
   private static final DebugContext setLocatorNameContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.setLocatorName" );
   private static final DebugContext parseLocatorNameContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.parseLocatorName" );

   private static final DebugContext getRequiredContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.getRequired" );
   private static final DebugContext setRequiredContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.setRequired" );
   private static final DebugContext parseRequiredContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.parseRequired" );

   private static final DebugContext getConfidenceFactorContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.getConfidenceFactor" );
   private static final DebugContext setConfidenceFactorContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.setConfidenceFactor" );
   private static final DebugContext parseConfidenceFactorContext = Debug
            .getDC( "com.selverix.d2e.transform.common.xft.parm.XftIdentifierParmHandler.parseConfidenceFactor" );

   private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

   /**
    * See {@link #locatorNameInfo}
    */
   protected String locatorName;
   /**
    * See {@link #requiredInfo}
    */
   protected boolean required;
   /**
    * See {@link #confidenceFactorInfo}
    */
   protected int confidenceFactor;

   /**
    * IParmInfo instance for this class.
    */
   public static final XftIdentifierParmInfo xftIdentifierParmInfo = new XftIdentifierParmInfo();

   /**
    * Constructor
    *
    */
   public IdentifierBase() {
   		// Calls the overridable init() from the constructor, so a subclass override runs before
   		// that subclass's own field initializers have been applied.
   		init();
   }


   // Methods //


      /**
    * Initializes this <code>IdentifierBase</code> object to the default property values.
    *
    */
   public void init() {
   		DebugContext dc = initContext;
   		dc.entry();
   		super.init();

      // These three values must match the defaults in the PropertyInfo entries and the
      // is...Default() checks, or default values would be written out and isDefault() would report
      // wrong results.
      this.locatorName = "";
   this.required = false;
      this.confidenceFactor = 0;
   
   	dc.exit();
}





   /**
    * {@inheritDoc}
    *
    */
   public void setParmByName( String name, String value ) throws ParmException {
   		DebugContext dc = setParmByNameContext;
   		dc.entry();
      		if( dc.isEnabled( 5 ) )
      {
      		dc.log( 5, "name=" + name + " : value=" + value );
      }






      // Names are matched ignoring case, so "locatorname" and "LOCATORNAME" both set LocatorName;
      // unknown names go to the base class.
      if( name.equalsIgnoreCase( "LocatorName" ) )
   {
   		parseLocatorName( value );
   }
   else if( name.equalsIgnoreCase( "Required" ) )
   {
   		parseRequired( value );
   }
   else if( name.equalsIgnoreCase( "ConfidenceFactor" ) )
   {
   		parseConfidenceFactor( value );
   }
   else

      super.setParmByName( name, value );

      	dc.exit();
}


   /**
    * @see com.selverix.d2e.parm.IParmHandler#toWriter(com.selverix.framework.util.parmobject.IParmObjectWriter,boolean,java.lang.String)
    */
   public void toWriter( IParmObjectWriter writer, boolean useClassName, String nodeName ) throws IOException {
      // Use the default node name when none is given.
      if( nodeName == null || nodeName.length() == 0 )
         nodeName = getParmDefaultNode();

      // The tips are set before startElement so they apply to this element's attributes.
      writer.setWritingTips( writingTips );

      if( useClassName )
         writer.startElement( nodeName, this.getClass().getName() );
      else
         writer.startElement( nodeName );

      writePrimatives( writer );
      writeObjects( writer );

      writer.endElement( nodeName );
   }


   /**
    * Writes the primitive properties as attributes; a property at its default value is only written when the writer
    * wants defaults.
    *
    * @param writer Writer to write primative properties to.
    * @throws IOException if there are write errors.
    */
   protected void writePrimatives( IParmObjectWriter writer ) throws IOException {
   boolean wantsDefs = writer.wantsDefaults();
      // Each attribute is skipped at its default unless the writer asks for defaults, e.g.
      // confidenceFactor 0 is omitted, while 5 is written as "5".
      if( wantsDefs || !isLocatorNameDefault() )
      writer.writePrimativeAsAttribute( "locatorName", getLocatorName() );
      if( wantsDefs || !isRequiredDefault() )
      writer.writePrimativeAsAttribute( "required", getRequired() + "" );
      if( wantsDefs || !isConfidenceFactorDefault() )
      writer.writePrimativeAsAttribute( "confidenceFactor", Integer.toString( getConfidenceFactor() ) );

      // The base class attributes are written after this class's own, so they follow them in the
      // output.
      super.writePrimatives( writer );
   }


   /**
    * Writes the object properties; this class has none of its own.
    *
    * @param writer Writer to write object properties to.
    * @throws IOException if there are write errors.
    */
   protected void writeObjects( IParmObjectWriter writer ) throws IOException {
         // The result is not used; this class has no object properties to filter.
         writer.wantsDefaultObjects();



      super.writeObjects( writer );
   }


   /**
    * @see com.selverix.d2e.parm.ParmHandler#isDefault()
    */
   public boolean isDefault() {
   // The object is default only when all three properties and the base class are at their
   // defaults.
   if( !isLocatorNameDefault() )
      return false;
      if( !isRequiredDefault() )
      return false;
      if( !isConfidenceFactorDefault() )
      return false;

      return super.isDefault();
   }


   /**
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals( Object obj ) {
      if( obj == null )
         return false;
      if( !(obj instanceof IdentifierBase) )
         return false;

      IdentifierBase xftidparmhndlrBase = (IdentifierBase)obj;
   // locatorName is dereferenced here, so a null set through setLocatorName makes equals throw
   // NullPointerException.
   if( !this.locatorName.equals( xftidparmhndlrBase.locatorName ) )
      return false;
      if( this.required != xftidparmhndlrBase.required )
      return false;
      if( this.confidenceFactor != xftidparmhndlrBase.confidenceFactor )
      return false;

      // The instanceof check accepts any IdentifierBase subclass, so two different subclasses with
      // equal fields compare equal here unless the base class says otherwise.
      return super.equals( obj );
   }


   /**
    * @see java.lang.Object#toString()
    */
   public String toReportString( int indent ) {
   StringBuffer buffer = new StringBuffer();
      return toReportString( indent, buffer ).toString();
   }


   /**
    * Implementation of {@link java.lang.Object#toString()}, but designed to be used for diagnostics.
    * 
    * @param indent Indentation level in spaces to indent each line of output.
    * @param buffer StringBuffer to packup the string into.
    * @return The StringBuffer passed in.
    */
   public StringBuffer toReportString( int indent, StringBuffer buffer ) {
      DebugContext dc = toStringContext;
      dc.entry();
   fillWithIndentation( buffer, indent );
      buffer.append( "LocatorName = " ).append( getLocatorName() ).append( LINE_SEPARATOR );
      fillWithIndentation( buffer, indent );
      buffer.append( "Required = " ).append( getRequired() ).append( LINE_SEPARATOR );
      fillWithIndentation( buffer, indent );
      // No line separator follows the last property, so base class output continues on the same
      // line.
      buffer.append( "ConfidenceFactor = " ).append( getConfidenceFactor() );

      super.toReportString( indent, buffer );
      dc.exit();
      return buffer;
   }


   /**
    * @see java.lang.Object#clone()
     * @throws CloneNotSupportedException
    */
   public Object clone() throws CloneNotSupportedException {
      DebugContext dc = cloneContext;
      dc.entry();

   // The shallow copy is enough because every field here is a String or a primitive.
   IdentifierBase newObject = (IdentifierBase)super.clone();


      dc.exit();
      return newObject;
   }



      /**
    * Returns the LocatorName property.
    */
   public String getLocatorName() {
   		DebugContext dc = getLocatorNameContext;
  		dc.entry();
  		String result = this.locatorName;
  		dc.exit(result);
  		return result;
   }



     /**
    * Sets the LocatorName property.
    * @param value String
    * @exception ParmException
    */
   public void setLocatorName( String value ) throws ParmException
   {
  	    				DebugContext dc = setLocatorNameContext;
   						dc.entry();
  if(dc.isEnabled(5))
    dc.log(5,"value = "+value);
   // No validation is done; null is stored as given, and later equals, isDefault and writing would
   // then fail on it.
   this.locatorName = value;
     
  	dc.exit();
   }





   /**
    * Parses the LocatorName property value.
    *
    * @param value The String value of the property to be parsed and applied to the instance.
    * @throws ParmException The property value cannot be parsed or applied.
    * @see #setLocatorName( String )
    */
   private void parseLocatorName( String value ) throws ParmException {
   		DebugContext dc = parseLocatorNameContext;
   		dc.entry();

   		setLocatorName( value );
   	dc.exit();
}


   /**
    * Returns whether or not the LocatorName property has the default loaded value.
    * @return whether or not the LocatorName property has the default value.
    */
   private boolean isLocatorNameDefault() {
   	// This throws NullPointerException if locatorName was set to null.
   	return this.locatorName.equals( "" );
}



      /**
    * Returns the Required property.
    */
   public boolean getRequired() {
   		DebugContext dc = getRequiredContext;
  		dc.entry();
  		boolean result = this.required;
  		dc.exit(result);
  		return result;
   }



     /**
    * Sets the Required property.
    * @param value boolean
    * @exception ParmException
    */
   public void setRequired( boolean value ) throws ParmException
   {
  	    				DebugContext dc = setRequiredContext;
   						dc.entry();
  if(dc.isEnabled(5))
    dc.log(5,"value = "+value);
   this.required = value;
     
  	dc.exit();
   }





   /**
    * Parses the Required property value.
    *
    * @param value The String value of the property to be parsed and applied to the instance.
    * @throws ParmException The property value cannot be parsed or applied.
    * @see #setRequired( boolean )
    */
   private void parseRequired( String value ) throws ParmException {
   		DebugContext dc = parseRequiredContext;
   		dc.entry();

   		try
      {
         // A parse failure is reported as NumberFormatException and rethrown as an INVALID_BOOLEAN
         // ParmException naming "Required".
         setRequired( BooleanParser.parseBoolean( value ) );
      }
      catch( NumberFormatException numE )
      {
         // When this is thrown, dc.exit() below is skipped.
         throw new ParmException( new ParmMessage( ParmMessageID.INVALID_BOOLEAN, "Required", value ) );
      }
   	dc.exit();
}


   /**
    * Returns whether or not the Required property has the default loaded value.
    * @return whether or not the Required property has the default value.
    */
   private boolean isRequiredDefault() {
   	return !this.required;
}



      /**
    * Returns the ConfidenceFactor property.
    */
   public int getConfidenceFactor() {
   		DebugContext dc = getConfidenceFactorContext;
  		dc.entry();
  		int result = this.confidenceFactor;
  		dc.exit(result);
  		return result;
   }



     /**
    * Sets the ConfidenceFactor property.
    * @param value int
    * @exception ParmException
    */
   public void setConfidenceFactor( int value ) throws ParmException
   {
  	    				DebugContext dc = setConfidenceFactorContext;
   						dc.entry();
  if(dc.isEnabled(5))
    dc.log(5,"value = "+value);
   this.confidenceFactor = value;
     
  	dc.exit();
   }





   /**
    * Parses the ConfidenceFactor property value.
    *
    * @param value The String value of the property to be parsed and applied to the instance.
    * @throws ParmException The property value cannot be parsed or applied.
    * @see #setConfidenceFactor( int )
    */
   private void parseConfidenceFactor( String value ) throws ParmException {
   		DebugContext dc = parseConfidenceFactorContext;
   		dc.entry();

   		try
      {
         // A value that is not an integer, or an empty string, is rethrown as an INVALID_INT
         // ParmException; no range check is made.
         setConfidenceFactor( IntegerParser.parseInt( value ) );
      }
      catch( NumberFormatException numE )
      {
         throw new ParmException( new ParmMessage( ParmMessageID.INVALID_INT, "ConfidenceFactor", value ) );
      }
   	dc.exit();
}


   /**
    * Returns whether or not the ConfidenceFactor property has the default loaded value.
    * @return whether or not the ConfidenceFactor property has the default value.
    */
   private boolean isConfidenceFactorDefault() {
   	return this.confidenceFactor == 0;
}



   /**
    * Gets the value of a property, falling back to the base class for names not handled here.
    *
    * @param name name of the property. Cannot be null.
    * @return The value of the property.
    */
	public Object getParmByName( String name ) {
	Object pValue = null;
		// The value is checked against null to decide on the fallback, so a null locatorName falls
		// through to the base class.
		if( name.equalsIgnoreCase( "locatorName" ) )
	{
		pValue = locatorName;
	}
	else if( name.equalsIgnoreCase( "required" ) )
	{
		// Primitives are returned as strings, e.g. true becomes "true" and 7 becomes "7".
		pValue = required + "";
	}
	else if( name.equalsIgnoreCase( "confidenceFactor" ) )
	{
		pValue = confidenceFactor + "";
	}

	if( pValue == null )
		pValue = super.getParmByName(  name  );
	return pValue;
}


	/**
	 * Returns the {@link IParmInfo} instance for this class.
	 *
	 * @return The <code>IParmInfo</code> instance for this class.
	 *
	 * @see com.selverix.d2e.parm.ParmHandler
	 */
	public IParmInfo getParmInfo() {
   	return xftIdentifierParmInfo;
}


	/**
	 * Gets the {@link PropertyInfo} object for the property, falling back to the base class for names not handled
	 * here.
	 *
	 * @param name Property name. Cannot be null.
	 * @return The <code>PropertyInfo</code> object for the property.
	 *
	 * @see com.selverix.d2e.parm.ParmHandler
	 * @see com.selverix.d2e.parm.PropertyInfo
	 */
	public PropertyInfo getParmInfoByName( String name ) {
		PropertyInfo pInfo = null;
		if( name.equalsIgnoreCase( "locatorName" ) )
			pInfo = locatorNameInfo;
		else if( name.equalsIgnoreCase( "required" ) )
			pInfo = requiredInfo;
		else if( name.equalsIgnoreCase( "confidenceFactor" ) )
			pInfo = confidenceFactorInfo;

		if( pInfo == null )
			pInfo = super.getParmInfoByName(  name  );
		return pInfo;
}


   /**
    * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle()
    */
   public boolean isStandardStyle() {
      return true;
   }


   /**
    * {@inheritDoc}
    */
   public ParmHandler getParmObjectByName( String name ) {
   ParmHandler pValue = null;


   // pValue is always null here, so every name goes to the base class.
   if( pValue == null )
           pValue = super.getParmObjectByName( name );
   return pValue;
   }


   /**
    * {@inheritDoc}
    */
   public void applyParmObjectByName( String name, ParmHandler handler ) throws ParmException {

      super.applyParmObjectByName( name, handler );
   }


   /**
    * Default node name used when no node name is given.
    *
    * @return "XftIdentifier".
    */
   public String getParmDefaultNode() {
      return( "XftIdentifier" );
   }
}
