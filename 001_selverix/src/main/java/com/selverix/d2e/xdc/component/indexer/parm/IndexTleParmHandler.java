package com.selverix.d2e.xdc.component.indexer.parm;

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

/**
 * This is the parameter handler that controls whether and for which
 * page groups tles are passed to the indexer.
 */

public abstract class IndexTleParmHandler extends ParmHandler 
{

  /**
   * Property info objects for the Enabled property
   */
	
  static final PropertyInfo enabledProperty = PropertyInfo.newBoolean( "Enabled", 0, "false", 
		"If true, Tle\'s will be sent to the indexer.  If false all Tle\'s are ignored");
	
  /**
   * Property info objects for the PageGroupName property
   */
  
  static final PropertyInfo pageGroupNamesProperty =
    PropertyInfo.newString( "PageGroupNames", 1, "", 
"A list of page group names whose Tle's are to be included in the index. Specify * to process page groups.  Page groups not named in this list will not be processed", StringTypeEnum.ANY);

  private static final DebugContext initDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.init");
  private static final DebugContext setParmByNameDebug = Debug.getDC( "com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.writeXml");
  private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.toString");
  private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.clone");
  private static final DebugContext getEnabledDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.getEnabled");
  private static final DebugContext setEnabledDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.setEnabled");
  private static final DebugContext parseEnabledDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.parseEnabled");
  private static final DebugContext getNamesCountDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.getPageGroupNamesCount");
  private static final DebugContext getNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.getPageGroupNames");
  private static final DebugContext addNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.addPageGroupNames");
  private static final DebugContext modifyNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.modifyPageGroupNames");
  private static final DebugContext removeNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.removePageGroupNames");
  private static final DebugContext removeAllNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.removeAllPageGroupNames");
  private static final DebugContext parseNamesDebug = Debug.getDC("com.selverix.d2e.xdc.component.indexer.parm.IndexTleParmHandler.parsePageGroupNames");
  
  private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;

  protected boolean enabled;
  
  /**
    * This Vector holds a list of String objects corresponding too each of the
    * PageGroup name to include into the index.
    */
   
  protected Vector pageGroupNames;
  
  /**
   * Constructor
   */
  
  public IndexTleParmHandler()
  {
  	// The vector has to exist before init runs, because init clears it.
  	pageGroupNames = new Vector();
    init(); 
  }
  
  /**
   * Initialize the parm object
   */
  
  public void init()
  {
   	initDebug.entry();
    // Resets the superclass state first, then restores this class's defaults: disabled, with no
    // page group names.
    super.init();
    enabled = false;
    pageGroupNames.clear();
    initDebug.exit();
  }
  
  /**
   * Set a parmeter by name
   * @param name parm name
   * @param val parm value
   */
  
  public void setParmByName( String name, String val) throws ParmException
  {
    setParmByNameDebug.entry();
    if( setParmByNameDebug.isEnabled( 5))
      setParmByNameDebug.log( 5, "name="+name+" : value="+val);

    // Parm names are matched ignoring case; unknown names are passed on to the superclass.
    if( name.equalsIgnoreCase( "Enabled"))
    {
      parseEnabled( val);
    }
    else if(name.equalsIgnoreCase( "PageGroupNames") )
    {
      // Each PageGroupNames value appends one name, so setting it repeatedly builds up a list
      // instead of replacing the previous value.
      parsePageGroupName( val );
    }
    else
    {
      super.setParmByName( name, val);
    }
    
    setParmByNameDebug.exit(); 
  }
  
  public void toWriter(IParmObjectWriter writer, boolean outputClassName, String node)
  		throws IOException
  {
  	String toNode;
  	// A null or empty node name falls back to the default node, "IndexTle".
  	if (node == null || node.length() == 0)
  		toNode = this.getParmDefaultNode();
  	else
  		toNode = node;
  		
	  writer.setWritingTips(writingTips);
  	if (outputClassName)
	  	writer.startElement(toNode, this.getClass().getName());
	  else
	  	writer.startElement(toNode);
  	
  	// Primitives are written before objects, which puts attributes ahead of the child content in
  	// the element.
  	writePrimatives(writer);
  	writeObjects(writer);
  	writer.endElement(toNode);
  }
  
  protected void writePrimatives(IParmObjectWriter writer)
  	throws IOException
  {
  	// The enabled attribute is left out when it is false, unless the writer asks for defaults.
  	if(writer.wantsDefaults() || !isDisabled())
  		writer.writePrimativeAsAttribute("enabled", isEnabled()+"");

  	super.writePrimatives(writer);
  }
  
  protected void writeObjects(IParmObjectWriter writer)
  	throws IOException
  {
  	boolean wantsDefaultObjects = writer.wantsDefaultObjects();
  	
  	// Page Group Names
  	
  	Iterator i = this.pageGroupNames.iterator();
  	// The array is written even when empty; the count lets the writer size it.
  	writer.beginArray( getPageGroupNamesCount());
  	while(i.hasNext())
  		writer.writePrimativeAsCData("pageGroupNames", (String)i.next());
  	writer.endArray();
  	
  	super.writeObjects(writer);
  }
  
  public boolean isDefault()
  {
  	// Counts as default only when disabled with no page group names and the superclass is also
  	// default.
  	if ( !this.isDisabled()) return false;
  	if ( this.getPageGroupNamesCount() > 0) return false;
  	
  	return super.isDefault();
  }
  
  /**
   * Return true if the input object is a known concrete type and all
   * of its parameters are equal.
   */
   
  public boolean equals( Object obj)
  {
    if( obj == null) return false;

    if( !(obj instanceof IndexTleParmHandler)) return false;
    
    IndexTleParmHandler baseObj = (IndexTleParmHandler) obj;

    if ( this.enabled != baseObj.enabled) return false;
    // Vector equality depends on order, so the same names in a different order are not equal.
    if ( !this.pageGroupNames.equals( baseObj.pageGroupNames)) return false;

    return super.equals( obj);
  }
  
  public String toReportString( int indentLevel)
  {
  	return toReportString( indentLevel, new StringBuffer()).toString();
  }
   
  public StringBuffer toReportString( int indentLevel, StringBuffer buf)
  {
  	toStringDebug.entry();

    fillWithIndentation( buf, indentLevel);
  	buf.append( "Enabled = ");
  	buf.append( this.isEnabled());
  	buf.append( LINE_SEPARATOR);

  	// An empty list is reported as a single "0 items" line instead of indexed entries.
  	if( this.getPageGroupNamesCount() != 0)
  	{
  		for( int i=0;
  			i<this.getPageGroupNamesCount();
  			i++)
  		{
  			if( i != 0)
  				buf.append( LINE_SEPARATOR);
        fillWithIndentation( buf, indentLevel);
  			buf.append( "PageGroupNames[");
  			buf.append( i);
  			buf.append( "] = ");
  			buf.append( this.getPageGroupName(i));
  		}
  	}
  	else
  	{
      fillWithIndentation( buf, indentLevel);
  		buf.append( "PageGroupNames... 0 items.");
    }
    super.toReportString( indentLevel, buf);
  	
    toStringDebug.exit();
    return buf;
  }
  
  /**
   * Clone the parms for this object
   */
  
  public Object clone() throws CloneNotSupportedException
  {
    cloneDebug.entry();
    IndexTleParmHandler copy = (IndexTleParmHandler) super.clone();
    
    // A new vector keeps the clone from sharing the list with this object; the String elements
    // themselves are shared.
    copy.pageGroupNames = new Vector();
    for( int i=0;
         i<pageGroupNames.size();
         i++)
    {
      copy.pageGroupNames.addElement( pageGroupNames.elementAt( i));

   }
    cloneDebug.exit();
    return copy;
  }
  
  /**
   * Return the current value of enabled
   */
  
  public boolean isEnabled()
  {
  	getEnabledDebug.entry();
  	boolean result = this.enabled;
  	getEnabledDebug.exit( result);
  	return result;
  }
  
  /**
   * Set the enabled value
   */
  
  public void setEnabled( boolean val) throws ParmException
  {
  	setEnabledDebug.entry();
  	if( setEnabledDebug.isEnabled( 5))
  		setEnabledDebug.log( 5, "value = " + val);
  		
  	this.enabled = val;
  	
  	setEnabledDebug.exit();
  }
  
  private void parseEnabled( String value) throws ParmException
  {
  	parseEnabledDebug.entry();
  	try
  	{
  		// BooleanParser signals bad text with NumberFormatException, which is turned into a
  		// ParmException naming the Enabled parm.
  		this.setEnabled( BooleanParser.parseBoolean(value));
  	}
  	catch( NumberFormatException e)
  	{
  		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
  	}
  	parseEnabledDebug.exit();
  }
  
  private boolean isDisabled()
  {
  	return !this.enabled;
  }
  
  /**
   * Return the current page group names count
   */
  
  public int getPageGroupNamesCount()
  {
  	getNamesCountDebug.entry();
  	int result = this.pageGroupNames.size();
  	getNamesCountDebug.exit( result);
  	return result;
  }
  
  /**
   * Return the pageGroup name at the input position
   * @param index of the page group name to return
   */
  
  public String getPageGroupName( int index)
  {
  	getNamesDebug.entry();
  	String result = (String) this.pageGroupNames.elementAt( index);
  	getNamesDebug.exit( result);
  	return result;
  }
  
  /**
   * Add a page group name to the end of the list
   * @param val value of page group name to add
   */
  
  public void addPageGroupName( String val) throws ParmException
  {
  	addNamesDebug.entry();
  	this.pageGroupNames.addElement( val);
  	addNamesDebug.exit();
  }
  
  /**
   * Modify the pageGroup name value at the input position
   */

  public void setPageGroupName( int index, String val) throws ParmException
  {
    // Uses the add debug context, so changes made through set are logged as adds.
    addNamesDebug.entry();
    this.pageGroupNames.set( index, val);
    addNamesDebug.exit();
  }
  
  /**
   * Remove the page group name at the input position
   * @param index position of page group name to remove
   */
  
  public void removePageGroupName( int index)
  {
  	removeNamesDebug.entry();
  	this.pageGroupNames.removeElementAt( index);
  	removeNamesDebug.exit();
  }
  
  /**
   * Remove all of the page group names
   */
  
  public void removeAllPageGroupNames()
  {
  	removeAllNamesDebug.entry();
  	this.pageGroupNames.removeAllElements();
  	removeAllNamesDebug.exit();
  }
  
  /**
   * Add the input string to the page group name list
   */
  
  private void parsePageGroupName( String value) throws ParmException
  {
  	parseNamesDebug.entry();
  	this.addPageGroupName(value);
  	parseNamesDebug.exit();
  }
  
  /**
   * Retrieve one of the current parameter values
   */
  
  public Object getParmByName( String name)
  {
    Object result = null;
    
    // enabled is returned as text; pageGroupNames returns the live vector, not a copy.
    if (name.equalsIgnoreCase("enabled"))
    	result = this.enabled+"";
    else if (name.equalsIgnoreCase("pageGroupNames"))
    	result = this.pageGroupNames;;
    
    // Names not recognised here fall through to the superclass.
    if( result == null)
    	result = super.getParmByName( name);

    return result;
  }
  
  /**
   * Return the parm info for this parm object
   */
  
  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }
  
  /**
   * Return the parm info for the named parm
   */
  
  public PropertyInfo getParmInfoByName( String name)
  {
    PropertyInfo info = null;
    
    if( name.equalsIgnoreCase( "enabled"))
      info = enabledProperty;
    else if (name.equalsIgnoreCase( "pageGroupNames"))
    	info = pageGroupNamesProperty;

    // Names not recognised here are looked up in the superclass.
    if( info == null)
      info = super.getParmInfoByName( name);

    return info;
  }

  public boolean isStandardStyle()
  {
    return true;
  }
  
  /**
   * Retrieve one of the sub objects for this IndexTle parm.
   */

  public ParmHandler getParmObjectByName( String name)
  {
    // This class has no sub objects of its own, so every lookup goes to the superclass.
    ParmHandler handler = null;
    if (handler == null)
      handler = super.getParmObjectByName(name);
    
    return handler;
  }

  /**
   * Set one of the sub parmeter objects by name
   */
  
  public void applyParmObjectByName( String name, ParmHandler handler)
    throws ParmException
  {
    super.applyParmObjectByName( name, handler);
  }
  
  /**
   * Get the name of the node for this parm when written to xml
   */
  
  public String getParmDefaultNode( )
  {
    return "IndexTle";
  }
  
  /**
   * A single shared parm info instance, returned by getParmInfo.
   */
  public static final IndexTleParmInfo PARM_INFO = new IndexTleParmInfo();
}
