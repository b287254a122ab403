package com.selverix.d2e.transform.component.image.generator.parm;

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
 * Parameter handler for the AdjustMethod and AdjustValue pair; each field's default is RoundColsUp
 * and 0, and those defaults decide what is written out and what isDefault reports.
 */
public abstract class AdjustWidthParmHandler2 extends ParmHandler
{
	/**
	 * The enum default "RoundColsUp" must stay in step with AdjustMethodEnum.roundColsUp used by init and
	 * isAdjustMethodDefault.
	 */
	static final PropertyInfo adjustMethodInfo = PropertyInfo.newEnum("AdjustMethod", 0, new String[]{"RoundColsUp","FinalCols"}, "com.selverix.d2e.transform.component.image.generator.parm.AdjustMethodEnum","RoundColsUp","Specifies the method to use to adjust the image width (columns). RoundColsUp adjusts the width by rounding up to a multiple of the number specified by the AdjustValue parameter. FinalCols adjusts the width to the number specified by the AdjustValue parameter.");
	/**
	 * The default "0" must stay in step with init and isAdjustValueDefault; the 2 to 64 range in
	 * the text is not enforced by setAdjustValue, which only rejects negatives.
	 */
	static final PropertyInfo adjustValueInfo = PropertyInfo.newInt("AdjustValue", 0, "0","If AdjustMethod is RoundColsUp, this is the multiple to which the width will be rounded up to (2 to 64). If AdjustMethod is FinalCols, this is the desired final width of the image.");

	private static final DebugContext initDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.init");  
	private static final DebugContext setParmByNameDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.setParmByName");
	private static final DebugContext writeXmlDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.writeXml");
	private static final DebugContext toStringDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.toString");
	private static final DebugContext cloneDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.clone");
  
  /**
   * Calls init so a new handler starts with the defaults; init is public and overridable, so a
   * subclass override runs before that subclass's own fields are initialised.
   */
  public AdjustWidthParmHandler2()
	{
		init();
  }

	public void init()
	{
	 	DebugContext dc = initDc;
		dc.entry();
    // The parent is reset first so that this class's defaults are applied on top of whatever the
    // parent init sets.
    super.init();

    this.adjustMethod = AdjustMethodEnum.roundColsUp;
    this.adjustValue = 0;

    dc.exit();
  }

  /**
  Set a parameter by name.
  
  @param name  The name of the parameter.
  @param value The parameter value.
  @exception ParmException  A parameter problem was detected.
  */
  public void setParmByName(String name, String value ) throws ParmException 
	{
	 	DebugContext dc = setParmByNameDc;
		dc.entry();
    if ( dc.isEnabled(5) ) {
      dc.log(5, 
             "name=" + name + " : value=" + value);
    }

    // Names match case-insensitively; anything not handled here goes to the parent, which decides
    // what an unknown name does.
    if ( name.equalsIgnoreCase("AdjustMethod")) {
      parseAdjustMethod( value );
    } else if ( name.equalsIgnoreCase("AdjustValue")) {
      parseAdjustValue( value );
    } else {
      super.setParmByName(name, value);
    }

    dc.exit();
  }


	/**
	Get the XML representation of the handler.
	
	 @param w    The destination for the output.
	 @param defaultNode The name of the element to use for the outer tag.
	 If null or empty, this is fetched from the <code>getParmDefaultNode()</code> method.
	 @param withClass  If true, put <code>class=&quot;classname&quot;</code>
	 into the outer tag.
	 @exception IOException Thrown if an error occurs writing the output.
	*/
	public void toWriter( final IParmObjectWriter w, final boolean withClass, final String defaultNode) 
	 throws IOException
	{
	  String node = defaultNode;
	  if ( node == null || node.length() == 0 ) {
			node = getParmDefaultNode();
	 	}
    
    // Tips are set before startElement so they apply to the outer element's attributes.
    w.setWritingTips( writingTips);
		if (withClass)
			w.startElement( node, this.getClass().getName());
		else  
			w.startElement( node);
      
    // Primitives go before objects, presumably because attributes must be written while the start
    // tag is still open.
    writePrimatives( w);
    writeObjects( w);

	  w.endElement( node);
	}
  
  /**
  Write primative atts and elements.
  */
  protected void writePrimatives( final IParmObjectWriter w) throws IOException
  {
		boolean writeDefaults = w.wantsDefaults();
    
		// An attribute is skipped when it holds its default and the writer does not want defaults,
		// so a reader must fall back to the same defaults.
		if (writeDefaults || !isAdjustMethodDefault()) {
						w.writePrimativeAsAttribute("adjustMethod", getAdjustMethod().toString());
		} // if writeDefaults
				
		if (writeDefaults || !isAdjustValueDefault()) {
						w.writePrimativeAsAttribute("adjustValue", Integer.toString(getAdjustValue()));
		} // if writeDefaults
				
    super.writePrimatives( w);
  }
  
  /**
  Write objects.
  */
  protected void writeObjects( final IParmObjectWriter w) throws IOException
  {
		// The result is discarded; this handler has no contained objects of its own.
		w.wantsDefaultObjects();
    
    super.writeObjects( w);
  } 



	/**
	Tests if this handler is the default configuration.
	*/ 
	public boolean isDefault()		
	{
		if ( ! isAdjustMethodDefault())
		{
			return( false);
		}
		if ( ! isAdjustValueDefault())
		{
			return( false);
		}
		return( super.isDefault());
	}
	
	/**
	Test for equality.
	
	@param other The object to check.
	@return True if this handler and the other handler have equal values.
	*/
	public boolean equals( final Object other) 
	{
		if ( other == null)
		{
			return( false);
		}
		// instanceof lets a subclass instance compare equal to an AdjustWidthParmHandler2 on these
		// fields; the parent equals then checks the rest.
		if ( ! ( other instanceof AdjustWidthParmHandler2))
		{
			return( false);
		}
		AdjustWidthParmHandler2 otherHandler = (AdjustWidthParmHandler2) other;
		
		// Reference comparison on AdjustMethodEnum values, which holds only while AdjustMethodEnum keeps one instance per
		// value.
		if ( adjustMethod != otherHandler.adjustMethod)
		{
			return( false);
		}
		if ( adjustValue != otherHandler.adjustValue)
		{
			return( false);
		}
		return( super.equals( other));
	}
	
	/**
	Prints the report string for the handler.
	
	@param indentLevel The indentation level to use for formatting.
	@return A string (possibly multi-lined) which shows the parm handler contents.
	*/
	public String toReportString( final int indentLevel) 
	{
		return( toReportString( indentLevel, new StringBuffer()).toString());
	}
	
	/**
	Prints the report string for the handler.
	
	@param indentLevel The indentation level to use for formatting.
	@param sb A string buffer in which the output will be appended.
	@return The input string buffer.
	*/
	public StringBuffer toReportString( final int indentLevel, StringBuffer sb) 
	{
	 	DebugContext dc = toStringDc;
		dc.entry();

		// Each entry starts on a new indented line; the AdjustValue line ends without a separator,
		// leaving line breaks after it to the parent.
		fillWithIndentation( sb, indentLevel);		sb.append( "AdjustMethod = ");		sb.append( getAdjustMethod().toString());		sb.append( LINE_SEPARATOR);
		fillWithIndentation( sb, indentLevel);		sb.append( "AdjustValue = ");		sb.append( getAdjustValue());

		super.toReportString( indentLevel, sb);

		dc.exit();
    return( sb);
  }

	/**
	Clone this handler.
	
	@return The new cloned handler.
	@exception CloneNotSupportedException Thrown if the parent cannot be cloned.
	*/
	public Object clone() throws CloneNotSupportedException
	{
	 	DebugContext dc = cloneDc;
		dc.entry();
		
		// A shallow copy is enough here: adjustMethod is a shared constant-style value and
		// adjustValue a primitive.
		AdjustWidthParmHandler2 obj = (AdjustWidthParmHandler2) super.clone();
		
		dc.exit();
    return( (Object)obj);
  }

	protected AdjustMethodEnum adjustMethod;
	private static final DebugContext getAdjustMethodDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.getAdjustMethod");
	private static final DebugContext setAdjustMethodDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.setAdjustMethod");
	private static final DebugContext parseAdjustMethodDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.parseAdjustMethod");
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
  /**
	Get the value for AdjustMethod.

	@return The parameter value.
	*/
	public AdjustMethodEnum getAdjustMethod()
	{
	 	DebugContext dc = getAdjustMethodDc;
		dc.entry();
    AdjustMethodEnum v = adjustMethod;
		dc.exit( v);
    return( v);
  }
  
  /**
  Set the value for AdjustMethod.
  
  @param value The new value.
  @exception ParmException  Something is wrong with the value.
  */
  public void setAdjustMethod( AdjustMethodEnum value)
      throws ParmException
  {
	 	DebugContext dc = setAdjustMethodDc;
		dc.entry();
    if ( dc.isEnabled(5) ) {
      dc.log(5, 
             "value = " + value);
    }

    adjustMethod = value;
    
		dc.exit();
  }
  
  //  Parse the input string and set the value.
  private void parseAdjustMethod( String value) throws ParmException
  {
	 	DebugContext dc = parseAdjustMethodDc;
		dc.entry();
    // AdjustMethodEnum.fromString decides how unknown or null text is handled; no value check is done here.
    setAdjustMethod( AdjustMethodEnum.fromString( value ) );
		
		dc.exit();
  } 
  
  //  Return true if this is the default value.
  private boolean isAdjustMethodDefault()
  {
    return( adjustMethod == AdjustMethodEnum.roundColsUp );
  }
	protected int adjustValue;
	private static final DebugContext getAdjustValueDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.getAdjustValue");
	private static final DebugContext setAdjustValueDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.setAdjustValue");
	private static final DebugContext parseAdjustValueDc = Debug.getDC("com.selverix.d2e.transform.component.image.generator.parm.AdjustWidthParmHandler.parseAdjustValue");
	
  /**
	Get the value for AdjustValue.

	@return The parameter value.
	*/
	public int getAdjustValue()
	{
	 	DebugContext dc = getAdjustValueDc;
		dc.entry();
    int v = adjustValue;
		dc.exit( v);
    return( v);
  }
  
  /**
  Set the value for AdjustValue.
  
  @param value The new value.
  @exception ParmException  Something is wrong with the value.
  */
  public void setAdjustValue( int value)
      throws ParmException
  {
	 	DebugContext dc = setAdjustValueDc;
		dc.entry();
    if ( dc.isEnabled(5) ) {
      dc.log(5, 
             "value = " + value);
    }
    
    //  validate parameter.

    if ( value >= 0) {
      adjustValue = value;
    } else {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MIN, "AdjustValue", new Integer(value), new Integer(0) ));
    }
    
		dc.exit();
  }
  
  //  Parse the input string and set the value.
  private void parseAdjustValue( String value) throws ParmException
  {
	 	DebugContext dc = parseAdjustValueDc;
		dc.entry();
    // A non-numeric string becomes INVALID_INT, while a negative number is rejected by
    // setAdjustValue with INVALID_MIN.
    try {
      setAdjustValue( IntegerParser.parseInt( value ) );
    } catch ( NumberFormatException ne ) {
      throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "AdjustValue", value));
    }
		
		dc.exit();
  } 
  
  //  Return true if this is the default value.
  private boolean isAdjustValueDefault()
  {
    return( adjustValue == 0 );
  }
	
  /**
	Get a parameter value by name.

	@return The parameter value.
	*/
	public Object getParmByName(String name )
	{
			Object v = null;

      	    // Returns strings, not typed values; null from both branches means the name is passed
      	    // to the parent.
      	    if (name.equalsIgnoreCase("adjustMethod")) {
        	    	v = adjustMethod.toString();
			}
				else		    if (name.equalsIgnoreCase("adjustValue")) {
        	    	v = Integer.toString(adjustValue);
			}
				    if ( v == null ) {
      v = super.getParmByName(name);
    }
    
    return( v );
  }

	public IParmInfo getParmInfo()
	{
    return( parmInfo);
  }
	public static final AdjustWidthParmInfo parmInfo = new AdjustWidthParmInfo();

	public boolean isStandardStyle() { return( true); }
  
  public PropertyInfo getParmInfoByName(String name )
  {
  	PropertyInfo info = null;
  	
  	if (name.equalsIgnoreCase("adjustMethod")
  		)
  		info = adjustMethodInfo;
  	else if (name.equalsIgnoreCase("adjustValue")
  		)
  		info = adjustValueInfo;
  	
  		    
	  if ( info == null )
	  {
      info = super.getParmInfoByName(name);
    }
    return( info );						
  }
  
  /**
  Get a known contained parm object by name.
  This handler has none of its own, so the lookup is passed to the parent.
  @param name The name of the parm object to fetch.
  @return Null if not known, otherwise the object.
  */
  public ParmHandler getParmObjectByName( String name )
  {
    // Always null, so every lookup goes to the parent.
    ParmHandler obj = null;
    
    if ( obj == null ) {
      obj = super.getParmObjectByName(name);
    }
    
    return( obj );
  }
  
 /**
  Set a known contained parm object by name.
	@param name The name of the parm object to set.
  @param parmObject The object to set.
  @exception ParmException  If the parm object is not supported,
  an exception will be thrown.
  */
  public void applyParmObjectByName( String name, ParmHandler parmObject) 
  throws ParmException
  {
			super.applyParmObjectByName( name, parmObject);
  }
  
  public String getParmDefaultNode()
  {
    // Outer element name used by toWriter when no node name is passed in.
    return( "AdjustWidth");
  }
}
