/*
 * Holds one origin override, an integer X and Y for a given page size, as a parameter object that
 * can be set from name/value strings, written through an IParmObjectWriter, compared, reported and
 * cloned. Text values reach setParmByName, which parses OriginX and OriginY and passes every other
 * name to the superclass. Writing runs toWriter, then writePrimatives for the two coordinates as
 * attributes, then writeObjects for the nested page size, each skipping values still at their
 * defaults unless the writer asks for them. The page size is the one owned sub-object: init resets
 * it, clone copies it, and equals, isDefault and the report treat a null page size explicitly.
 */
package com.selverix.d2e.transform.component.meta.common.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PageSizeParmHandler;
import com.selverix.d2e.parm.PageSizeParm;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

public abstract class MetacodeOriginHandler extends ParmHandler {

  //==================================================
  //             STATIC FINALS
  //==================================================

        static final PropertyInfo pageSizeInfo = PropertyInfo.newObject( "PageSize",
                                                                         0, //updateType
                                                                         "com.selverix.d2e.parm.PageSizeParm",
                                                                         "The page size for which to override the origin.");

  /**
   * Property metadata returned by getParmInfoByName; the default text "0" matches the value init
   * assigns and the zero test in isOriginXDefault.
   */
  static final PropertyInfo originXInfo = PropertyInfo.newInt("OriginX",
                                                    0, //updateType
                                                    "0",
                                                    "The X position of the overriding origin.");


  static final PropertyInfo originYInfo = PropertyInfo.newInt("OriginY",
                                                    0, //updateType
                                                    "0",
                                                    "The Y position of the overriding origin.");
  // the this class's DebugContexts
  private static final DebugContext initDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.init");
  private static final DebugContext setParmByNameDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.setParmByName");
  private static final DebugContext writeXmlDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.writeXml");
  private static final DebugContext toStringDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.toString");
  private static final DebugContext cloneDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.clone");

  private static final DebugContext getPageSizeDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.getPageSize");
  private static final DebugContext setPageSizeDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.setPageSize");

  private static final DebugContext getOriginXDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.getOriginX");
  private static final DebugContext setOriginXDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.setOriginX");
  private static final DebugContext parseOriginXDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.parseOriginX");

  private static final DebugContext getOriginYDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.getOriginY");
  private static final DebugContext setOriginYDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.setOriginY");
  private static final DebugContext parseOriginYDebug =
         Debug.getDC("com.selverix.d2e.transform.component.meta.common.parm.MetacodeOriginParmHandler.parseOriginY");

  /**
   * Shared writing tips, applied at the start of toWriter and again after the nested page size is
   * written.
   */
  private static final WritingTips tips =
      WritingTips.ATTS_ON_MANY_LINES;

  //==================================================
  //             INSTANCE VARIABLES
  //==================================================

  protected PageSizeParm pageSize = new PageSizeParm();

  protected int originX;
  protected int originY;

  /**
   * One metadata instance shared by all handlers of this type and returned by getParmInfo.
   */
  public static final MetacodeOriginParmInfo INFO = new MetacodeOriginParmInfo();

  //==================================================
  //             CONSTRUCTORS
  //==================================================

  public MetacodeOriginHandler () {
    // The constructor runs init, so a new handler starts with origin 0,0 and a reset page size.
    init();
  }


  //==================================================
  //             PUBLIC METHODS
  //==================================================


  public void init () {
    DebugContext dc = initDebug;
    dc.entry();
    super.init();

    // pageSize can become null through setPageSize, so it is checked before being reset. The cast
    // assumes PageSizeParm is a PageSizeParmHandler.
    if (pageSize != null)
    	{ ((PageSizeParmHandler)pageSize).init();  }
    // Zero is the default for both coordinates; isOriginXDefault and isOriginYDefault compare
    // against it, so changing the value here alone would make freshly initialised coordinates be
    // written as non-default.
    originX = 0;
    originY = 0;
    dc.exit();
  }

  /* This method will assign a the value of the value param to the parameter
     referenced by the name param */
  public void setParmByName (String name,String value) throws ParmException {
    DebugContext dc = setParmByNameDebug;
    dc.entry();

    if ( dc.isEnabled( 5 ) ) {dc.log(5, "name="+name+" : value="+value );}
	    // Names are matched ignoring case, so originx and ORIGINX both reach parseOriginX;
	    // PageSize is not a text property here and, like any unknown name, goes to the superclass.
	    if (name.equalsIgnoreCase("OriginX"))	{ parseOriginX(value); }
	else if (name.equalsIgnoreCase("OriginY"))	{ parseOriginY(value); }
	else	{ super.setParmByName(name, value); }

    dc.exit();
  }

  //================================================================
  //                      writing methods
  //================================================================

  public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException
  {
    // If a node override has been specified, then use it instead of the default
    String actualNode = (nodeName!=null && nodeName.length()!=0?nodeName:getParmDefaultNode());

    // Tips are set before the element is started so that they apply to this element's own output.
    writer.setWritingTips(tips);

    if (writeClassName)
    	{  writer.startElement(actualNode, getClass().getName());   }
    else
    	{	  writer.startElement(actualNode); }

    // Primitives go first because they are written as attributes of the element just started;
    // nested objects follow as its content.
    writePrimatives(writer);
    writeObjects(writer);

    writer.endElement(actualNode);
  }

  protected void writePrimatives(IParmObjectWriter writer) throws IOException
  {
      // A coordinate is written when the writer asks for defaults or its value is non-zero. For
      // example, originX 0 with wantsDefaults false writes no originX attribute, while originX 15
      // writes originX with the text 15.
      boolean wd = writer.wantsDefaults();

//-----------writing 'OriginX' property --------------------------------------------

        if((wd || !this.isOriginXDefault()))
        {
            String strVal = Integer.toString(this.getOriginX());
            writer.writePrimativeAsAttribute("originX", strVal);
        }
//-----------done writing 'OriginX' property ---------------------------------------

//-----------writing 'OriginY' property --------------------------------------------

        if((wd || !this.isOriginYDefault()))
        {
            String strVal = Integer.toString(this.getOriginY());
            writer.writePrimativeAsAttribute("originY", strVal);
        }
//-----------done writing 'OriginY' property ---------------------------------------

    super.writePrimatives(writer);
  }

  protected void writeObjects(IParmObjectWriter writer) throws IOException
  {
      boolean wd = writer.wantsDefaultObjects();

//-----------writing 'PageSize' property --------------------------------------------
        if( this.pageSize != null ) {
        // A null page size writes nothing; otherwise it is written under the node name pageSize
        // unless it is default and the writer does not want default objects.
        if((wd || !(this.getPageSize().isDefault())))
        {
            ParmHandler pho = this.getPageSize() ;
            writeObject( writer, pho, false, "pageSize" );
            // Writing the nested object may apply its own tips, so this object's tips are restored
            // before anything else is written.
            writer.setWritingTips(tips);
        }
        }
//-----------done writing 'PageSize' property ---------------------------------------


    super.writeObjects( writer );
  }


   /**
    * Default only when both coordinates are zero, the page size is null or itself default, and the
    * superclass also reports default.
    */
   public boolean isDefault()
   {
        if(!this.isOriginXDefault()) { return false; }
        if(!this.isOriginYDefault()) { return false; }
        if(this.pageSize!=null) { if (!(this.getPageSize().isDefault())) { return false; } }

    return super.isDefault( );
  }


  // Allows us to compare two of these objects.
  public boolean equals (Object o) {
    if (o == null) { return false; }

    // We must make sure we are comparing two objects of the same type.
    if (!(o instanceof MetacodeOriginHandler))
    { return false;  }

    // After the type check the page sizes are compared first, then the two coordinates, and only
    // if all of them match does the superclass decide. The casts require both page sizes to be
    // PageSizeParmHandler instances.
    MetacodeOriginHandler rs = (MetacodeOriginHandler)o;

        // Two null page sizes are equal; a null and a non-null page size are not.
        if (this.pageSize == null ? rs.pageSize != null : !( ((PageSizeParmHandler)this.pageSize).equals( (PageSizeParmHandler)rs.pageSize) ) ) { return false; }
        if (!( this.originX == rs.originX)) { return false; }
        if (!( this.originY == rs.originY)) { return false; }

    return super.equals(o);
  }


  public String toReportString (int indentLevel) {
    StringBuffer buf = new StringBuffer();
    buf = toReportString( indentLevel, new StringBuffer() );
    return buf.toString();
  }

  /**
   * Appends a multi-line report to the given buffer and returns that same buffer. With indent 0,
   * origin 10,20 and no page size, the lines are PageSize = null, OriginX = 10 and OriginY = 20,
   * followed by the superclass lines.
   */
  public StringBuffer toReportString (int indentLevel, StringBuffer in) {
    DebugContext dc = toStringDebug;
    dc.entry();
    StringBuffer buf = in;


    fillWithIndentation( buf, indentLevel );
    // A present page size is reported as a header line followed by its own report at indentLevel
    // plus 4.
    if(this.pageSize != null)
    { buf.append( "PageSize..." );
    buf.append(ParmHandler.LINE_SEPARATOR);
    ((PageSizeParmHandler)this.getPageSize()).toReportString( (indentLevel + 4), buf );
        }
        else
        { buf.append( "PageSize = null" ); }
        buf.append(ParmHandler.LINE_SEPARATOR);
         fillWithIndentation( buf, indentLevel ); buf.append("OriginX = ");  buf.append(this.getOriginX() );
         buf.append(ParmHandler.LINE_SEPARATOR);
         fillWithIndentation( buf, indentLevel ); buf.append("OriginY = ");  buf.append(this.getOriginY() );

    //Get super's lines too
    super.toReportString(indentLevel,buf);
    dc.exit();
    return buf;
  }



  public Object clone() throws CloneNotSupportedException {
    DebugContext dc = cloneDebug;
    dc.entry();
    MetacodeOriginHandler newRs=null;

    newRs = (MetacodeOriginHandler)super.clone();

    // The page size is cloned so that the copy and the original do not share one mutable page size
    // object.
    if (this.pageSize != null) { newRs.pageSize = (PageSizeParm)((PageSizeParmHandler)this.pageSize).clone(); }

    dc.exit();
    return newRs;
  }


  //================================================================
  // getters/setters for class specific parameters
  //================================================================

public PageSizeParm getPageSize()
     {
        // Getters and setters log entry and exit through their own DebugContext; the value itself
        // passes through unchanged.
        DebugContext dc = getPageSizeDebug;
        dc.entry();
        PageSizeParm value = this.pageSize;

        dc.exit(value);
        return value;
    }
    public void setPageSize(PageSizeParm value) {
        DebugContext dc = setPageSizeDebug;
        dc.entry();
    // Accepts null, which writing, reporting, equality, isDefault and cloning all handle by
    // treating the page size as absent; init then leaves it null.
    this.pageSize = (PageSizeParm)value;
        dc.exit( value );
    }

public int getOriginX()
     {
        DebugContext dc = getOriginXDebug;
        dc.entry();
        int value = this.originX;

        dc.exit(value);
        return value;
    }

/**
 * No range check: any int, including a negative value, is stored as the X origin.
 */
public void setOriginX( int value ) throws ParmException { 		DebugContext dc = setOriginXDebug;
		dc.entry();

  if(dc.isEnabled(5)) {dc.log(5, "value = "+value ) ;}

  this.originX = value;
		dc.exit(); }
  /**
   * Parses the text with IntegerParser and turns a NumberFormatException into a ParmException
   * carrying INVALID_INT, the property name OriginX and the original text, so setParmByName
   * callers see one exception type.
   */
  private void parseOriginX( String value ) throws ParmException {
       	DebugContext dc = parseOriginXDebug;
		dc.entry();

		try{
            this.setOriginX( IntegerParser.parseInt( value ) );
		} catch( NumberFormatException e ) {
			throw new ParmException(new ParmMessage( ParmMessageID.INVALID_INT, "OriginX" , value ));
		}//end try

		dc.exit();
	}

private boolean isOriginXDefault() {
        return (this.originX == 0);
    }


public int getOriginY()
     {
        DebugContext dc = getOriginYDebug;
        dc.entry();
        int value = this.originY;

        dc.exit(value);
        return value;
    }

/**
 * Like setOriginX, this stores any int without checking it.
 */
public void setOriginY( int value ) throws ParmException { 		DebugContext dc = setOriginYDebug;
		dc.entry();

  if(dc.isEnabled(5)) {dc.log(5, "value = "+value ) ;}

  this.originY = value;
		dc.exit(); }
  /**
   * Same parsing and error conversion as parseOriginX, naming OriginY in the message.
   */
  private void parseOriginY( String value ) throws ParmException {
       	DebugContext dc = parseOriginYDebug;
		dc.entry();

		try{
            this.setOriginY( IntegerParser.parseInt( value ) );
		} catch( NumberFormatException e ) {
			throw new ParmException(new ParmMessage( ParmMessageID.INVALID_INT, "OriginY" , value ));
		}//end try

		dc.exit();
	}

private boolean isOriginYDefault() {
        return (this.originY == 0);
    }

//================================================================
// methods to support meta PropertyTypeTable introspection
//================================================================

  /* This method returns an object for the given parm name */
  public Object getParmByName(String name)
  {
    Object result=null;

        // Coordinates come back as decimal strings, for example originX 7 gives "7", while the
        // page size is returned as the object itself.
        if (name.equalsIgnoreCase("pageSize")) { result = this.pageSize; }
        else if (name.equalsIgnoreCase("originX")) { result = this.originX+""; }
        else if (name.equalsIgnoreCase("originY")) { result = this.originY+""; }

    // Any name not matched here, and also pageSize when it is null, falls through to the
    // superclass lookup.
    if(result == null)
    { result = super.getParmByName(name); }

    return result;
  }

  /** Gets the ParmInfo for this ParmObject. The parmInfo is what holds the metadata
   *  about the fields. Such as what type they are and what there restrictions are,
   *  or what the default value is, or what propertyIds they can be overridden by.
   */
  public IParmInfo getParmInfo()
  {
    return MetacodeOriginHandler.INFO;
  }

  /** Gets the ParmPropertyInfo for a named property */
  public PropertyInfo getParmInfoByName(String name) {
    PropertyInfo result=null;

        // Same case-insensitive names as getParmByName, each mapped to its static PropertyInfo;
        // unmatched names go to the superclass.
        if (name.equalsIgnoreCase("pageSize"))  { result = pageSizeInfo; }
        else if (name.equalsIgnoreCase("originX"))  { result = originXInfo; }
        else if (name.equalsIgnoreCase("originY"))  { result = originYInfo; }

    if(result == null)
    { result = super.getParmInfoByName(name); }

    return result;
  }

  public boolean isStandardStyle() {
    return true;
  }

  /** This call may return null or an object for the given parm name */
  public ParmHandler getParmObjectByName( String name )
  {
    ParmHandler result=null;

    // Only the page size is a nested parm object; a null page size again falls through to the
    // superclass.
    if (name.equalsIgnoreCase("pageSize"))  { result = this.pageSize; }

    if(result == null)
    { result = super.getParmObjectByName(name); }

    return result;
  }

  public void applyParmObjectByName( String name, ParmHandler value ) throws ParmException
  {
    // The value is cast to PageSizeParm, so a handler of another type throws ClassCastException; a
    // null value clears the page size.
    if (name.equalsIgnoreCase("pageSize"))  { this.setPageSize( (PageSizeParm)value ); }
    else
    { super.applyParmObjectByName( name, value ); }
  }

  public String getParmDefaultNode()
  {
    // Element name used by toWriter when no node name override is given.
    return "MetacodeOrigin";
  }

}
