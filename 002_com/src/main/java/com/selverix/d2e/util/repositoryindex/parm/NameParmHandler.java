package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.ParmHandler;

/**
 * This class is a Randomly Generated Holder Elements name from a File of names
 */
abstract public class NameParmHandler extends PropertyDefParm implements com.selverix.d2e.parm.IHasPreferredDefaults
{
 /**
  * Each debug context is looked up once per class and shared by every instance.
  */
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcInit			    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.NameParmHandler.init");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcSetParmByName       = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.NameParmHandler.setParmByName");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcWriteXml		    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.NameParmHandler.writeXml");
 private static final com.selverix.d2e.util.debug.DebugContext
	            m_dcToString		    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.NameParmHandler.toString");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcClone		        = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.NameParmHandler.clone");

 public static final String
        XML_ELEMENT = "name";
 private static final com.selverix.framework.util.parmobject.WritingTips
        WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

 /**
  * normal constructor
  */
 public NameParmHandler()
 {
  // The superclass is built first, so its fields exist before privateInit resets the CSV file
  // name.
  super();

  // constructors shouldn't have to expect clients to call init--call it!
  boolean usePreferredDefaults = false;
  // Only the CSV name facet is reset; super.init() is not called from the constructor.
  privateInit( usePreferredDefaults );

  // note--do not call init in contructor
 }

 /**
  * initialize parm to compiled-in default settings
  */
 public void init()
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcInit;
  dc.entry();

  boolean usePreferredDefaults = false;
  // Own facet is reset before the superclass, with compiled-in defaults only.
  privateInit( usePreferredDefaults );
  super.init();
  dc.exit();
 }

 /**
  * initialize with defaults; if true then preferred by overriding objects
  *
  * @param usePreferredDefaults preferred are used
  */
 public void init( boolean usePreferredDefaults )
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcInit;
  dc.entry();

  privateInit( usePreferredDefaults );
  // If the superclass cannot take preferred defaults and throws, plain defaults are used instead.
  try { super.init( usePreferredDefaults ); }
  catch ( Exception e ) { super.init(); }
  // Reapplied after super.init so preferred defaults for the file name win over anything the
  // superclass changed.
  if ( usePreferredDefaults ) privateInit( usePreferredDefaults );

  dc.exit();
 }

 /**
  * INTERNAL: implement this to initialize any overriding-object's
  * settings to currently-set values supplied as your "preferred default" values.
  */
 protected void initPreferredDefaults()
 {
  // These are setting defaults for any "contained objects";
  // these are overriding-objects usually not really-known by
  // parm infrastructure :"facets".
  //
  if ( m_csvFileOfNames.handlesPreferredDefaults() )
   m_csvFileOfNames.init( true );

  // Exceptions from the superclass are swallowed, leaving its settings as they were.
  try { super.init( true ); }
  catch ( Exception e ) { }
 }

 /**
  * INTERNAL--be privately loud (shout)!
  * Handle both notions that parm does and does not
  * use preferred-defaults scheme.  
  * Pick defaults for any facets...if required to.
  *
  * @param usePreferredDefaults preferred are used
  */
 private void privateInit( boolean usePreferredDefaults )
 {
  // These are setting defaults for any "contained objects";
  // these are overriding-objects usually not really-known by
  // parm infrastructure :"facets".
  //
  if ( m_csvFileOfNames.handlesPreferredDefaults() )
   m_csvFileOfNames.init( usePreferredDefaults );
  else
   m_csvFileOfNames.init(); // silly to call this ; singular might have real default settings.
 }

 /**
  * Set the parm field to the given String value (only for element white-space).
  * The name of the parm handled here is "CsvFileOfNames".
  * 
  * @param name     parm field name
  * @param value    String with value to be set for the parm field
  */
 public void setParmByName( String name, String value ) throws com.selverix.d2e.parm.ParmException
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcSetParmByName;
  dc.entry();
  if ( dc.isEnabled( 5 ) )
   dc.log( 5 , "name=" + name + " : " + "value=" + value );


  // Case-insensitive match; a null name throws NullPointerException before the superclass is
  // asked.
  if ( name.equalsIgnoreCase("CsvFileOfNames") )
  {
   parseCsvFileOfNames( value );
  }
  else
   super.setParmByName( name , value );

  dc.exit();
 }

 /**
  * Write the object to the supplied writer; 
  * 
  * @param writer         IParmObjectWriter
  * @param includeClass   boolean include a class description with the end element?
  * @param nodeNameOrNull alternate name to use (or null, or zerolength==ignore)
  */
 public void toWriter( com.selverix.framework.util.parmobject.IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws java.io.IOException
 {
  String
    nodeName;

  // Null or an empty name falls back to "Name".
  if ( nodeNameOrNull == null
       ||
       nodeNameOrNull.length() == 0
     )
   nodeName = getParmDefaultNode();
  else
   nodeName = nodeNameOrNull;

  // Tips must be set before startElement to affect how attributes are laid out.
  writer.setWritingTips( WRITING_TIPS ); 

  if ( includeClass )
   writer.startElement( nodeName , this.getClass().getName() );
  else
   writer.startElement( nodeName );
  // The attribute is written before any child objects, while the start element is still open.
  writePrimatives( writer );
  writeObjects( writer );
  writer.endElement( nodeName );
 }

 /**
  * NOT PART OF EXTERNAL API
  *
  * Fill writer with the primative parm settings, if not null;
  * Happy to write 'overridden' stuff, if overridden means there is an override;
  * don't really want to write writer's 'defaults' but curious.
  * 
  * @param writer  IParmObjectWriter
  */
 protected void writePrimatives(  com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException
 {
  //  These two are always true (although wantsPreferredDefaults()
  // is used for settings in instances where a sub-class 'overrides'
  // what the preferred defaults are for a property setting...these
  // are calling 'writeDefaults' "recursively" for sub-objects).
  //
  boolean
   wantDefaults = writer.wantsDefaults();

  // !!!!!!!!!!!!!!
  // TODO DO NOT CHANGE THE "attribute" OF A PROPERTY-NAME.
  // !!!!!!!!!!!!!!
  //
  // write properties which are primative (at time of writing)
  if ( wantDefaults ||
       m_csvFileOfNames.isResolvable()
       ||
       ! isCsvFileOfNamesDefaultValue()
     )
   writer.writePrimativeAsAttribute( "csvFileOfNames" , m_csvFileOfNames.getUnresolvedValue() );

  // Inherited attributes follow csvFileOfNames on the same element.
  super.writePrimatives( writer );
 }

 /**
  * NOT PART OF EXTERNAL API
  *
  * Fill writer with the object parm settings. 
  *
  * @param writer  IParmObjectWriter
  */
 protected void writeObjects( com.selverix.framework.util.parmobject.IParmObjectWriter writer ) throws java.io.IOException
 {
  //  This is always true (although wantsDefaultObjects()
  // is used for settings in instances where a sub-class 'overrides'
  // what the preferred defaults are for an object setting...these
  // are calling 'writeDefaults' "recursively" for sub-objects).
  //
  boolean
   writePoClass = false;
  {
   // Result is ignored; no objects of this class are written either way.
   writer.wantsDefaultObjects();
  }

  super.writeObjects( writer );
 }

 /**
  * determine if this object's values is is/isn't resolvable.
  *
  * @return boolean, true=isResolvable 
  */
 public boolean isResolvable()
 {
  // Only the single file-name facet is checked before asking the superclass.
  boolean
   myResult = false ;
 
  // First me, then my kids
  //

  if ( m_csvFileOfNames.isResolvable() ) myResult = true;

  // Returns early so the superclass is not consulted once the file name needs resolving.
  if ( myResult ) return ( myResult );

  return ( myResult || super.isResolvable() );
 }

 /**
  * determine if this object's values is is/isn't the default value (the
  * value which the object start's-off with).
  *
  * @return boolean, true=isDefault 
  */
 public boolean isDefault()
 {
  // A non-default file name alone makes the whole object non-default.
  if ( ! isCsvFileOfNamesDefaultValue() ) return ( false );

  return ( super.isDefault() );
 }

 /**
  * Determine if the given object is equal to this one (all values must equal).
  * 
  * @param anotherObject 
  */
 public boolean equals( Object anotherObject )
 {
  if ( anotherObject == null ) return ( false ); // to keep java like objects silly rule

  // Any NameParmHandler subclass may compare equal; runtime classes are not checked to match.
  if ( ! ( anotherObject instanceof NameParmHandler ) ) return ( false );

  NameParmHandler
   obj = (NameParmHandler)anotherObject;

  // The file name is compared first, then inherited properties.
  if ( ! this.m_csvFileOfNames.equals( obj.m_csvFileOfNames ) ) return ( false );

  if ( ! super.equals( anotherObject ) ) return ( false );

  // oh well they are the same
  return ( true );
 }

 /**
  * toString, but with an indent number of blanks.
  * 
  * @param indent int number of blanks in indent. 
  * @return String 
  */
 public String toReportString( int indent )
 {
  return ( toReportString( indent , new StringBuffer() ).toString() );
 }

 /**
  * toStringBuffer, passing in an already started toString but put everything at indent level.
  *
  * @param indent int number of blanks in indent. 
  * @param sb caller's StringBuffer. 
  * @return the given StringBuffer. 
  */
 public StringBuffer toReportString( int indent , StringBuffer sb )
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcToString;
  dc.entry();

  // Appends the file name first, then inherited properties at the same indent.
  m_csvFileOfNames.fillReportBuffer( sb , indent );

  super.toReportString( indent , sb );

  dc.exit();
  return ( sb );
 }
 
 /**
  * Return a copy of the instance.
  *
  * @return an Object which is a new instance of this object.
  */
 public Object clone() throws java.lang.CloneNotSupportedException
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcClone;
  dc.entry();

  NameParmHandler
   clone = (NameParmHandler)super.clone();

  // The property is cloned with the new object as owner so the copy does not share it with this
  // object.
  clone.m_csvFileOfNames = (com.selverix.d2e.parm.PropertyItemString)m_csvFileOfNames.clone( clone );

  dc.exit();

  return ( clone );
 }


 /**
  * Single-valued file name property; defaults to empty text and accepts any string.
  */
 static final com.selverix.d2e.parm.PropertyInfoString
  PROPERTY_INFO_CsvFileOfNames
  =
   new com.selverix.d2e.parm.PropertyInfoString( "CsvFileOfNames",
                                              0,
                                              "",
                                              "Filename, relative or absolute, of the CSV file; first two columns are first and last name.  The first line is tossed assume it's a header",
                                              com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
                                              ""
                                            );
 /**
  * Initialised before the constructor body, so privateInit can use it.
  */
 protected com.selverix.d2e.parm.PropertyItemString m_csvFileOfNames
  = new com.selverix.d2e.parm.PropertyItemString( this, NameParmHandler.PROPERTY_INFO_CsvFileOfNames );

 /**
  * Get the property parm's value, using property parm field settings 
  * of the objects default facet and index.  
  * If the property is a list, then you're going to get a value
  * of the first element.
  * The name of the property parm is "CsvFileOfNames" (for element white-space).
  * 
  * @see ParmHandler
  * 
  * @return String value of property parm
  */
 public String getCsvFileOfNames()
 {
  String
   value;

  // The value is resolved through the property item, so job-variable references are substituted.
  value = (String)m_csvFileOfNames.getValue();

  return ( value );
 }
 
 /**
  * Set the property parm's value, which is a single instance parm field 
  * or for parms which have multiple instances, this sets the first-instance's value .
  * The name of the property parm is "CsvFileOfNames" (for element white-space).
  * 
  * @param value
  */
 public void setCsvFileOfNames( String value ) throws com.selverix.d2e.parm.ParmException
 {
  // Setting the same property that getCsvFileOfNames reads back.
  m_csvFileOfNames.setValue( value );
 }
 
 /**
  * Set the property parm's element list,from a delimited value (for element white-space). 
  * The name of the property parm is "CsvFileOfNames" (for element white-space).
  * 
  * @param value A (potentially) comma-delimited list of string values.
  */
 protected void parseCsvFileOfNames( String value ) throws com.selverix.d2e.parm.ParmException
 {
  m_csvFileOfNames.parse( value );
 }
 
 /**
  * Return true if the property of name "CsvFileOfNames" value is 
  * the default value (for element white-space)..value when object set to preferred defaults.
  * 
  * @see ParmHandler
  * 
  * @return boolean, true=isDefaultValue 
  */
 public boolean isCsvFileOfNamesDefaultValue()
 {
  return ( m_csvFileOfNames.isDefaultValue() );
 }

 /**
  * Get the parm field, using parm name, implementation.  
  * The name of the parm is "CsvFileOfNames" (for element white-space).
  * 
  * @param  name  parm field name (null is handled as not-found);
  *               simple name of property, no facets or sub-objects
  *               (e.g. "p1" for property "p1").
  * @return Object value of parm
  */
 public Object getParmByName( String name )
 {
  Object
   rc = null;

  // A null name throws here, although the method comment says null is treated as not found.
  if ( name.equalsIgnoreCase( "csvFileOfNames" ) )
  {
   // Resolved text is returned; getUnresolvedValueByName gives the raw setting.
   rc = m_csvFileOfNames.getValueAsString();
  }


  // The superclass is also asked when the file name is matched but its resolved value is null.
  if ( rc == null ) rc = super.getParmByName( name );

  return ( rc );
 }

 /**
  * Get the unresolved parm value, using parm name, implementation.  
  * For lists, you may get a vector or a string (multi-line if a real
  * vector unresolved vector).
  *
  * @param  name  parm field name (null is trouble)
  * @return Object value of parm
  */
 public Object getUnresolvedValueByName( String name )
 {
  Object
   rc = null;

  if ( name.equalsIgnoreCase( "csvFileOfNames" ) )
  {
   rc = m_csvFileOfNames.getUnresolvedValue();
  }

  if ( rc == null ) rc = super.getUnresolvedValueByName( name );

  return ( rc );
 }

 /**
  * One shared info object; its property array is built once in NameParmInfo's static block.
  */
 public static final NameParmInfo
  PARM_INFO 
  = new NameParmInfo();

 /**
  * Get the implementation informational object 
  * for this parm object.
  *
  * @return IParmInfo object
  */
 public com.selverix.d2e.parm.IParmInfo getParmInfo()
 {

  return ( PARM_INFO );
 }

 /**
  * Get the implementation informational object for this
  * parm's property, by property name.  Returns a null
  * if not found.
  *
  * @param  name  propety field name, without facet or value
  *               extensions.
  * @return PropertyInfo object
  */
 public com.selverix.d2e.parm.PropertyInfo getParmInfoByName( String name )
 {
  com.selverix.d2e.parm.PropertyInfo
   info = null;

  if ( name.equalsIgnoreCase( "csvFileOfNames" ) )
  {
   info = PROPERTY_INFO_CsvFileOfNames;
  }


  if ( info == null ) info = super.getParmInfoByName( name );

  return ( info );
 }

 /**
  * INTERNAL: !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  *
  * return true if this is a "standard"-object or
  * listener-style objects by sub-objects usually.
  *
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * also see 'getProperty!!!!!'
  *
  * @return boolean: false -- objects are listener style
  */
 public boolean isStandardStyle()
 {
  // Reports listener style for every instance of this class.
  return ( false );
 }
 
 /**
  * Get the parm , an object
  */
  public ParmHandler getParmObjectByName( String name )
 {
  ParmHandler
   parmObject;

  // No object-valued parms here, so every lookup goes to the superclass.
  parmObject = null;

  if ( parmObject == null ) parmObject = super.getParmObjectByName( name );

  return ( parmObject );
 }

 /**
  * Apply the parm reference, implementation.
  * 
  * @param  name       name of object field.
  * @param  parmObject to be applied.
  */
 public void applyParmObjectByName( String name, ParmHandler parmObject ) throws com.selverix.d2e.parm.ParmException
 {

  super.applyParmObjectByName( name, parmObject );

  return;
 }


 /**
  * Get the default node name string to write this object by.
  *
  * @return String for XML node name
  */
 public String getParmDefaultNode()
 {
  // Used as the element name when toWriter gets no usable name; changing it changes written
  // output.
  return ( "Name" );
 }

 /**
  * INTERNAL: !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
  *
  * Set the job variable resolver object for this instance.
  *
  * !!! note this will only be set-by parm-infrastructure
  *     and it will be propagated to sub-objects.
  *
  * @param jvr  JobVarResolver
  */
 public void setPoJobVarResolver( com.selverix.framework.util.JobVarResolver jvr )
 {
  super.setPoJobVarResolver( jvr );
 }

}
