package com.selverix.d2e.util.repositoryindex.parm;

import com.selverix.d2e.parm.ParmHandler;

/**
 * This class is a general holder for a vector type property..
 * you can get by the index or by name.
 */
abstract public class ListParmHandler extends PropertyDefParm implements com.selverix.d2e.parm.IHasPreferredDefaults
{
 /**
  * Each debug context is looked up once per class load and shared by every instance; the name
  * string selects which trace channel a method logs to.
  */
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcInit			    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.ListParmHandler.init");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcSetParmByName       = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.ListParmHandler.setParmByName");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcWriteXml		    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.ListParmHandler.writeXml");
 private static final com.selverix.d2e.util.debug.DebugContext
	            m_dcToString		    = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.ListParmHandler.toString");
 private static final com.selverix.d2e.util.debug.DebugContext
                m_dcClone		        = com.selverix.d2e.util.debug.Debug.getDC("com.selverix.d2e.util.repositoryindex.parm.ListParmHandler.clone");

 /**
  * Element name constant for list parms; toWriter itself writes getParmDefaultNode(), "List", not
  * this value.
  */
 public static final String
        XML_ELEMENT = "list";
 private static final com.selverix.framework.util.parmobject.WritingTips
        WRITING_TIPS = com.selverix.framework.util.parmobject.WritingTips.ATTS_ON_MANY_LINES;

 /**
  * normal constructor
  */
 public ListParmHandler()
 {
  // The superclass is built first, so facets it sets up exist before privateInit resets the Value
  // and Weight vectors.
  super();

  // constructors shouldn't have to expect clients to call init--call it!
  boolean usePreferredDefaults = false;
  // Only this class's own facets are reset here; super.init() is not called, so inherited settings
  // keep whatever the superclass constructor gave them.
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

  // Plain init always uses compiled-in defaults, never the preferred ones.
  boolean usePreferredDefaults = false;
  // Own facets are reset before the superclass, so super.init() sees this object's vectors already
  // cleared.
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
  // If the superclass rejects the preferred-defaults form by throwing any exception, fall back to
  // plain defaults rather than leave it half set up.
  try { super.init( usePreferredDefaults ); }
  catch ( Exception e ) { super.init(); }
  // Reapplied after super.init so that preferred defaults for Value and Weight win over anything
  // the superclass step changed.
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
  if ( m_value.handlesPreferredDefaults() )
   m_value.init( true );
  // Only facets that report handling preferred defaults are touched; others keep their current
  // contents.
  if ( m_weight.handlesPreferredDefaults() )
   m_weight.init( true );

  // Any exception from the superclass is swallowed, so a failure there leaves the inherited
  // settings as they were without notice.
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
  if ( m_value.handlesPreferredDefaults() )
   m_value.init( usePreferredDefaults );
  else
   m_value.init(); // silly to call this ; singular might have real default settings.

  // Weight is reset independently of Value, so the two vectors may end up with different lengths.
  if ( m_weight.handlesPreferredDefaults() )
   m_weight.init( usePreferredDefaults );
  else
   m_weight.init(); // silly to call this ; singular might have real default settings.
 }

 /**
  * Set the parm field to the given String value (only for element white-space).
  * The names of the parms handled here are "Value" and "Weight".
  * 
  * @param name     parm field name
  * @param value    String with value to be set for the parm field
  */
 public void setParmByName( String name, String value ) throws com.selverix.d2e.parm.ParmException
 {
  final com.selverix.d2e.util.debug.DebugContext
   dc = m_dcSetParmByName;
  dc.entry();
  // The message string is only built when level 5 is enabled, to avoid concatenation cost
  // otherwise.
  if ( dc.isEnabled( 5 ) )
   dc.log( 5 , "name=" + name + " : " + "value=" + value );


  // Names match case-insensitively; a null name throws NullPointerException here before reaching
  // the superclass.
  if ( name.equalsIgnoreCase("Value") )
  {
   parseValue( value );
  }
  else
  if ( name.equalsIgnoreCase("Weight") )
  {
   // Weight text is parsed by the int vector, which can raise ParmException on non-numeric input.
   parseWeight( value );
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

  // Both null and an empty string fall back to the default node name "List".
  if ( nodeNameOrNull == null
       ||
       nodeNameOrNull.length() == 0
     )
   nodeName = getParmDefaultNode();
  else
   nodeName = nodeNameOrNull;

  // Tips are set before startElement so the opening element's attributes are laid out with them.
  writer.setWritingTips( WRITING_TIPS ); 

  if ( includeClass )
   writer.startElement( nodeName , this.getClass().getName() );
  else
   writer.startElement( nodeName );
  // Primitives go before objects because attributes must be written while the start element is
  // still open.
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

  // This class adds no attributes of its own; Value and Weight are written as arrays in
  // writeObjects.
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
   // Result is ignored; the lists are written whether or not the writer wants default objects.
   writer.wantsDefaultObjects();
  }

  // write each list as an array of CDATA elements
  int
   size = getValueCount();
  // An empty vector still produces an empty array, so the list is written even when it has no
  // entries.
  writer.beginArray( size );
  for ( int i = 0 ; i < size ; i++ )
   writer.writePrimativeAsCData( "value" , m_value.getUnresolvedValue( i ) );
  writer.endArray();

  // Weights get their own array and count, independent of how many values there are.
  size = getWeightCount();
  writer.beginArray( size );
  for ( int i = 0 ; i < size ; i++ )
   writer.writePrimativeAsCData( "weight" , m_weight.getUnresolvedValue( i ) );
  writer.endArray();

  // Superclass objects come after both arrays, before the element is closed in toWriter.
  super.writeObjects( writer );
 }

 /**
  * determine if this object's values is is/isn't resolvable.
  *
  * @return boolean, true=isResolvable 
  */
 public boolean isResolvable()
 {
  // True as soon as any single value or weight needs resolving; later entries are not checked.
  boolean
   myResult = false ;
 
  int
   size = getValueCount();
  for ( int i = 0 ; i < size ; i++ )
  {
   myResult = myResult || m_value.isResolvable( i );
   if ( myResult == true ) break;
  }

  // Short-circuits before scanning weights once a value is found resolvable.
  if ( myResult == true ) return ( myResult );

  size = getWeightCount();
  for ( int i = 0 ; i < size ; i++ )
  {
   myResult = myResult || m_weight.isResolvable( i );
   if ( myResult == true ) break;
  }

  if ( myResult == true ) return ( myResult );

  // Superclass is consulted only when no value or weight entry was resolvable.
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
  // Default means both vectors are empty; any entry in either makes the object non-default.
  if ( getValueCount() > 0 ) return ( false );
  if ( getWeightCount() > 0 ) return ( false );

  return ( super.isDefault() );
 }

 /**
  * Determine if the given object is equal to this one (all values must equal).
  * 
  * @param anotherObject 
  */
 public boolean equals( Object anotherObject )
 {
  // Equality with null is false, as the Object.equals contract requires.
  if ( anotherObject == null ) return ( false ); // to keep java like objects silly rule

  // Any ListParmHandler subclass may compare equal; the runtime classes are not checked to match.
  if ( ! ( anotherObject instanceof ListParmHandler ) ) return ( false );

  ListParmHandler
   obj = (ListParmHandler)anotherObject;

  // Vector comparison is delegated to the property items, so order and content rules are theirs.
  if ( ! this.m_value.equals( obj.m_value ) ) return ( false );

  if ( ! this.m_weight.equals( obj.m_weight ) ) return ( false );

  // Inherited properties must match too, after both local vectors already do.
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
  // Fresh buffer per call; the overload below appends into a caller's buffer.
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

  // Values, a line separator, then weights, then inherited properties, all at the same indent.
  m_value.fillReportBuffer( sb , indent );
  sb.append( com.selverix.d2e.parm.ParmHandler.LINE_SEPARATOR );
  m_weight.fillReportBuffer( sb , indent );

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

  // Shallow copy first; the two vectors are replaced below so the copy does not share them with
  // this object.
  ListParmHandler
   clone = (ListParmHandler)super.clone();

  // Each vector is cloned with the new object as owner, so later changes to one copy leave the
  // other alone.
  clone.m_value = (com.selverix.d2e.parm.PropertyItemStringVector)m_value.clone( clone );
  clone.m_weight = (com.selverix.d2e.parm.PropertyItemIntVector)m_weight.clone( clone );

  dc.exit();

  return ( clone );
 }


 /**
  * Describes the Value property; its defaults and text appear in generated property listings.
  */
 static final com.selverix.d2e.parm.PropertyInfoString
  PROPERTY_INFO_Value
  =
   new com.selverix.d2e.parm.PropertyInfoString( "Value",
                                              1,
                                              "",
                                              "One of the values to us",
                                              com.selverix.d2e.parmdef.parm.StringTypeEnum.ANY,
                                              ""
                                            );
 /**
  * Field initialisers run before the constructor body, so m_value exists when privateInit is
  * called.
  */
 protected com.selverix.d2e.parm.PropertyItemStringVector m_value
  = new com.selverix.d2e.parm.PropertyItemStringVector( this, ListParmHandler.PROPERTY_INFO_Value );

 /**
  * Get the size of the vector of "value" elements (for element white-space).
  * 
  * @return length of vector of values
  */
 public int getValueCount()
 {
  int
   size;

  size = m_value.size();

  return ( size );
 }
 
 /**
  * Get the vector's "value" element at the given vector index (for element white-space); 
  * 
  * @param index of element to be retrieved
  * @return String element of vector
  */
 public String getValue( int index )
 {
  String value;

  // Index bounds are checked by the vector, not here.
  value = (String)m_value.get( index );

  return ( value );
 }
 
 /**
  * Add the given element value to the vector of value elements (for element white-space).
  * 
  * @param newElement String
  */
 public void addValue( String newElement ) throws com.selverix.d2e.parm.ParmException
 {
  m_value.add( newElement );
 }

 /**
  * Replace the value element at the given index (for element white-space).
  * 
  * @param index int; of element to be modified.
  * @param newElement String
  */
 public void modifyValue( int index, String newElement ) throws com.selverix.d2e.parm.ParmException
 {
  // The modify path applies white-space handling; modifyAsIsValue below stores the text unchanged.
  m_value.modify( index, newElement );
 }

 /**
  * Replace the value element at the given index.
  * Set as is, no white-space trimming if applicable.
  * 
  * @param index int; of element to be modified.
  * @param newElement String
  */
 public void modifyAsIsValue( int index, String newElement ) throws com.selverix.d2e.parm.ParmException
 {
  m_value.modifyAsIs( index, newElement );
 }

 /**
  * Remove the given element value from the vector of value elements (for element white-space).
  * 
  * @param index int; of element to be removed.
  */
 public void removeValue( int index )
 {
  // Removing a value does not remove the weight at the same index, so the two lists can drift
  // apart.
  m_value.remove( index );
 }
 
 /**
  * Remove all the value elements from the vector of value elements (for element white-space).
  */
 public void removeAllValue()
 {
  m_value.removeAll();
 }
 
 /**
  * Set the element list from a delimited value (for element white-space).
  * 
  * @param value A comma-delimited list of string values.
  */
 protected void parseValue( String value ) throws com.selverix.d2e.parm.ParmException
 {
  // Delimited text is split into entries by the vector's own parser.
  m_value.parse( value );
 }
 
 /**
  * Weight defaults to "0" and may be any int, including negatives, per this property's limits.
  */
 static final com.selverix.d2e.parm.PropertyInfoInt
  PROPERTY_INFO_Weight
  =
   new com.selverix.d2e.parm.PropertyInfoInt( "Weight",
                                           1,
                                           "",
                                           "Matched with Value, how much weight is given to the value.  If not filled in, the values will be used one after another and repeated.",
                                           0, // VarStart
                                           Integer.MIN_VALUE,
                                           Integer.MAX_VALUE,
                                           "0",
                                           0
                                         );
 /**
  * Weight vector paired by position with m_value; the two are stored and sized separately.
  */
 protected com.selverix.d2e.parm.PropertyItemIntVector m_weight
  = new com.selverix.d2e.parm.PropertyItemIntVector( this, ListParmHandler.PROPERTY_INFO_Weight );
  
 /**
  * Get the size of the vector of "weight" elements (for element white-space).
  * 
  * @return length of vector of weights
  */
 public int getWeightCount()
 {
  int
   size;

  size = m_weight.size();

  return ( size );
 }
 
 /**
  * Get the vector's "weight" element at the given vector index (for element white-space); 
  * 
  * @param index of element to be retrieved
  * @return int element of vector
  */
 public int getWeight( int index )
 {
  int value;

  // The vector returns a value that is cast to int here.
  value = (int)m_weight.get( index );

  return ( value );
 }

 /**
  * Add the given element value to the vector of weight elements (for element white-space).
  * 
  * @param newElement int
  */
 public void addWeight( int newElement ) throws com.selverix.d2e.parm.ParmException
 {
  m_weight.add( newElement );
 }

 /**
  * Replace the weight element at the given index (for element white-space).
  * 
  * @param index int; of element to be modified.
  * @param newElement int
  */
 public void modifyWeight( int index, int newElement ) throws com.selverix.d2e.parm.ParmException
 {
  m_weight.modify( index, newElement );
 }

 /**
  * Replace the weight element at the given index (for element white-space).
  * 
  * @param index int; of element to be modified.
  * @param newElement String
  */
 public void modifyWeight( int index, String newElement ) throws com.selverix.d2e.parm.ParmException
 {
  // String overload lets text, including job-variable references, be stored and parsed by the
  // vector.
  m_weight.modify( index, newElement );
 }

 /**
  * Remove the given element value from the vector of weight elements (for element white-space).
  * 
  * @param index int; of element to be removed.
  */
 public void removeWeight( int index )
 {
  m_weight.remove( index );
 }
 
 /**
  * Remove all the weight elements from the vector of weight elements (for element white-space).
  */
 public void removeAllWeight()
 {
  m_weight.removeAll();
 }
 
 /**
  * Set the element list from a delimited value (for element white-space).
  * 
  * @param value A comma-delimited list of int values.
  */
 protected void parseWeight( String value ) throws com.selverix.d2e.parm.ParmException
 {
  // Parsing fails with ParmException when an entry is not an int.
  m_weight.parse( value );
 }
 
 /**
  * Get the parm field, using parm name, implementation.  
  * The names of the parms handled here are "Value" and "Weight".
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
  if ( name.equalsIgnoreCase( "value" ) )
  {
   rc = m_value.getValuesAsVector();
  }
  else
  if ( name.equalsIgnoreCase( "weight" ) )
  {
   rc = m_weight.getValuesAsVector();
  }


  // Falls through to the superclass for any name not handled here, and also if a vector comes back
  // null.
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

  if ( name.equalsIgnoreCase( "value" ) )
  {
   // Unresolved form keeps variable references instead of substituting their values.
   rc = m_value.getUnresolvedValuesAsVector();
  }
  else
  if ( name.equalsIgnoreCase( "weight" ) )
  {
   rc = m_weight.getUnresolvedValuesAsVector();
  }

  if ( rc == null ) rc = super.getUnresolvedValueByName( name );

  return ( rc );
 }

 /**
  * One shared info object for every instance; its property array is built once in ListParmInfo's
  * static block.
  */
 public static final ListParmInfo
  PARM_INFO 
  = new ListParmInfo();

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

  // Both names must match those given to the PropertyInfo constructors, ignoring case.
  if ( name.equalsIgnoreCase( "value" ) )
  {
   info = PROPERTY_INFO_Value;
  }
  else
  if ( name.equalsIgnoreCase( "weight" ) )
  {
   info = PROPERTY_INFO_Weight;
  }


  if ( info == null ) info = super.getParmInfoByName( name );

  return ( info );
 }

 /**
  * INTERNAL: !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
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

  // No object-valued parms are defined here, so every name is looked up in the superclass.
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
  // Used as the XML element name when toWriter gets no usable name; changing it changes written
  // output.
  return ( "List" );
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
  // Only forwards; the Value and Weight vectors are not given the resolver here.
  super.setPoJobVarResolver( jvr );
 }

}
