package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
  * Holds parameter IoRes for the
  * 'com.selverix.d2e.system.parm.IoRes' Parm Object.
  * <p>
  */
abstract public class IoResParmHandler
       extends ParmHandler
    implements IHasPreferredDefaults
{
 private static final DebugContext m_dcInit = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.init" );
 private static final DebugContext m_dcSetParmByName = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.setParmByName" );
 private static final DebugContext m_dcWriteXml = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.writeXml" );
 private static final DebugContext m_dcToString = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.toString" );
 private static final DebugContext m_dcClone = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.clone" );
 private static final DebugContext m_dcGetInputCollectionCount = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.getInputCollectionCount" );
 private static final DebugContext m_dcGetInputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.getInputCollection" );
 private static final DebugContext m_dcAddInputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.addInputCollection" );
 private static final DebugContext m_dcRemoveInputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.removeInputCollection" );
 private static final DebugContext m_dcRemoveAllInputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.removeAllInputCollection" );
 private static final DebugContext m_dcGetOutputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.getOutputCollection" );
 private static final DebugContext m_dcSetOutputCollection = Debug.getDC( "com.selverix.d2e.system.parm.IoResParmHandler.setOutputCollection" );

 private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

 /**
  * Builds the output collection before anything else runs; the input list is emptied here but is
  * also created empty by its field initializer.
  */
 public IoResParmHandler()
 {
  boolean usePreferredDefaults = false;
  privateInit( usePreferredDefaults );
 }

 /**
   * Initializes IoRes to the minimum internal default values.
   */
 public void init()
 {
  // Resets both collections first, then lets the base class reset its own values, so children are
  // cleared before the parent state.
  DebugContext dc = m_dcInit;
  dc.entry();
  boolean usePreferredDefaults = false;
  privateInit( usePreferredDefaults );
  super.init();
  dc.exit();
 }

 /**
   * Initializes IoRes.
   * @param usePreferredDefaults when true the Preferred Default values are initialized,
   *                             otherwise the minimum internal default values are used.
   */
 public void init( boolean usePreferredDefaults )
 {
  DebugContext dc = m_dcInit;
  dc.entry();
  // Runs before the base init so the output collection is reset even if the base call throws.
  privateInit( usePreferredDefaults );
  try
  {
   // Any exception here is swallowed and the base falls back to its minimum defaults, so callers
   // never see a failure from this method.
   super.init( usePreferredDefaults );
  }
  catch( Exception e )
  {
   //The error is not reported here; fall back to the minimum internal defaults.
   super.init();
  }
  // Runs a second time after the base init when preferred defaults are requested, because the base
  // call may have replaced or reset values that the output collection needs in preferred form.
  if( usePreferredDefaults )
  {
   privateInit( usePreferredDefaults );
  }
  dc.exit();
 }

 /**
   * Initializes IoRes.
   * When this method is called, the Preferred Default values are initialized.
   */
 protected void initPreferredDefaults()
 {
  // Only children that report handlesPreferredDefaults are switched to preferred values; the
  // others keep whatever state they already had.
  if( getInputCollectionCount() != 0 )
  {
   for( int i = 0; i < getInputCollectionCount(); i++ )
   {
    if( getInputCollection( i ).handlesPreferredDefaults() )
    {
     getInputCollection( i ).init( true );
    }
   }
  }
  // The output collection may be null after setOutputCollection(null), so it is checked before
  // use.
  if( (m_outputCollection != null) && (getOutputCollection().handlesPreferredDefaults()) )
  {
   getOutputCollection().init( true );
  }
  // Errors from the base class are ignored, so a partly applied set of preferred defaults is
  // possible.
  try
  {
   super.init( true );
  }
  catch( Exception e )
  {
   //Do nothing... we'll ignore these errors.  Can't report them here.
  }
 }

 /**
  * Clears the input collections and initializes the output collection.
  */
 private void privateInit( boolean usePreferredDefaults )
 {
  // Drops all input collections, so any init call leaves the list empty whether or not preferred
  // defaults are used.
  m_inputCollectionVector.clear();
  if( m_outputCollection != null )
  {
   // Children that do not support preferred defaults always get their minimum init, even when
   // preferred defaults were asked for.
   if( m_outputCollection.handlesPreferredDefaults() )
   {
    m_outputCollection.init( usePreferredDefaults );
   }
   else
   {
    m_outputCollection.init();
   }
  }
 }

 /**
   * This is used to set any parameter value by name.
   * It is utilized by completely generic tools.
   * <p>
   * @param name the name of the parameter.
   * @param value the value of the parameter.
   * @throws ParmException if a value of a parameter violates the constraints.
   */
 public void setParmByName( String name, String value ) throws ParmException
 {
  // Adds only debug logging; the value is handled entirely by the base class, and this class's own
  // collections cannot be set this way.
  DebugContext dc = m_dcSetParmByName;
  dc.entry();
  if( dc.isEnabled( 5 ) )
  {
   dc.log( 5, "name="+name+" : value="+value );
  }
  super.setParmByName( name, value );
  dc.exit();
  return;
 }

/**
  * Writes this ParmObject as a node through the given IParmObjectWriter,
  * including its attributes (values) and nested child objects.<p>
  *
  * This implementation sets WRITING_TIPS on the writer.<p>
  *
  * @param writer          the writer to write the node to.
  * @param includeClass    whether or not to include a class attribute in the node.
  * @param nodeNameOrNull  name of the top-level node
  * @exception IOException If error occurs on write.
  */
 public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull ) throws IOException
 {
  String nodeName;
  // Both null and an empty string count as no name given, so the default node "IoRes" is used, for
  // example.
  if( (nodeNameOrNull == null) || (nodeNameOrNull.length() == 0) )
  {
   //----------------------------------------------------------------
   // Step 1:  No node name given, use getParmDefaultNode().
   //----------------------------------------------------------------
   nodeName = getParmDefaultNode();
  }
  else
  {
   nodeName = nodeNameOrNull;
  }

  //----------------------------------------------------------------
  // Step 2: Set the WRITING_TIPS on the writer.
  //----------------------------------------------------------------
   writer.setWritingTips( WRITING_TIPS );

  //----------------------------------------------------------------
  // Step 3: Initiate the node.
  //----------------------------------------------------------------
  if( includeClass )
  {
   writer.startElement( nodeName, this.getClass().getName() );
  }
  else
  {
   writer.startElement( nodeName );
  }

  //----------------------------------------------------------------
  // Step 4: Start writing each attribute of the current node.
  //----------------------------------------------------------------
  writePrimatives( writer );

  //----------------------------------------------------------------
  // Step 5: Write the nested objects.
  //----------------------------------------------------------------
  writeObjects( writer );

  //----------------------------------------------------------------
  // Step 7: Close this node type.
  //----------------------------------------------------------------
  writer.endElement( nodeName );
 }

 /**
  * Asks the writer for defaults before the base writes attributes, so default values are written
  * too.
  */
 protected void writePrimatives( IParmObjectWriter writer ) throws IOException
 {
  writer.wantsDefaults();
  super.writePrimatives( writer );
 }

 protected void writeObjects( IParmObjectWriter writer ) throws IOException
 {
  // A nested object's class name is written only when its declared type has registered subtypes,
  // so a reader can rebuild the right subclass.
  boolean writePoClass = false;             // should I write the nested p/o's class?

  boolean wantsDefaultObjects = writer.wantsDefaultObjects();

  Iterator iter = m_inputCollectionVector.iterator();
  writePoClass = resolveSubTypes( "com.selverix.d2e.system.parm.InputCollectionParm" ) != null;
  // The array is opened with its count even when that count is zero, so an empty input list is
  // still written as an empty array.
  writer.beginArray( getInputCollectionCount() );
  while( iter.hasNext() )
  {
   writeObject( writer, (InputCollectionParm)iter.next(), writePoClass, "inputCollection" );

   // The tips are set again after each child, because writing a child can replace the writer's
   // tips.
   writer.setWritingTips( WRITING_TIPS );
  }
  writer.endArray();
  if( m_outputCollection != null )
  {
   writePoClass = resolveSubTypes( "com.selverix.d2e.system.parm.OutputCollectionParm" ) != null;
   // An output collection that is default, not resolvable and has no subtypes is left out, unless
   // the writer asks for default objects.
   if(    writePoClass
       || wantsDefaultObjects
       || getOutputCollection().isResolvable()
       || (!getOutputCollection().isDefault()) )
   {
    writeObject( writer, getOutputCollection(), writePoClass, "outputCollection" );

    writer.setWritingTips( WRITING_TIPS );
   }
  }

  // The base class writes its nested objects after this class's own, which fixes their order in
  // the output.
  super.writeObjects( writer );
 }




 /**
   * Returns true if this ParmObject is resolvable. Indicating that
   * a Parm has the possibility of having unresolved variables.</p>
   *
   * @return <tt>true</tt> if the Parm is resolvable.
   */
 public boolean isResolvable()
 {
  // Stops at the first resolvable input collection; the output collection is checked only when no
  // input collection is resolvable.
  boolean myResult = false;
  for( Iterator iter=m_inputCollectionVector.iterator(); iter.hasNext(); )
  {
   myResult = (myResult || ((InputCollectionParm)iter.next()).isResolvable());
   if( myResult )
    break;
  }
  if( myResult )
  {
   return myResult;
  }
  else
  {
// because there is only one of these...
  if( (m_outputCollection != null) && getOutputCollection().isResolvable() )
  {
   return true;
  }
  }
  return false;
 }

  /**
    * Returns true iff the object is the default object.
    *<p>
    * @return true iff the object is the default object.
    */
 public boolean isDefault()
 {
  // Any input collection at all, even a default one, makes the object non-default.
  if( getInputCollectionCount() > 0 )
  {
   return false;
  }
  else
  {
   if( (m_outputCollection != null) && (!getOutputCollection().isDefault()) )
   {
    return false;
   }
  }
  return super.isDefault();
 }

  /**
    * Returns true iff the object passed is equal to this one.
    *<p>
    * @return true iff the object passed is equal to this one.
    */
  public boolean equals( Object anotherObject )
  {
    if( anotherObject == null )
    {
      return false;
    }
    if( !(anotherObject instanceof IoResParmHandler) )
    {
      return false;
    }
    IoResParmHandler obj = (IoResParmHandler)anotherObject;
    // Compares the input lists element by element in order, so the same items in another order are
    // not equal.
    if( ! m_inputCollectionVector.equals( obj.m_inputCollectionVector ) )
    {
      return false;
    }
    // Two null output collections count as equal; a null and a non-null one do not.
    if( m_outputCollection == null ? obj.m_outputCollection != null : ! m_outputCollection.equals( obj.m_outputCollection ) )
    {
      return false;
    }
    return super.equals( anotherObject );
  }

  /**
    * Reports this object.
    *
    * @param indent   Indent to this level while reporting.
    * @return a <code>String</code> that represents the current object.
    */
 public String toReportString( int indent )
 {
  // Builds a fresh buffer for each call; the two-argument form adds to a buffer the caller
  // supplies.
  return toReportString( indent, new StringBuffer() ).toString();
 }

 /**
   * Reports this object.
   *
   * @param indent   Indent to this level while reporting.
   * @param sb       The <code>StringBuffer</code> to put the current object into.
   * @return the same <code>StringBuffer</code> passed in the argument.
   */
 public StringBuffer toReportString( int indent, StringBuffer sb )
 {
  DebugContext dc = m_dcToString;
  dc.entry();


// ---------------------------------------------------------------
// NOTE: arrays are reported element by element
  if( getInputCollectionCount() == 0 )
  {
   fillWithIndentation( sb, indent );
   sb.append( "InputCollection...0 items." );
  }
  else
  {
   for( int i = 0; i < getInputCollectionCount(); i++ )
   {
    if( i != 0 )
    {
     // Line separators go only between items, so no blank line precedes the first one.
     sb.append( ParmHandler.LINE_SEPARATOR );
    }
    fillWithIndentation( sb, indent );
    sb.append( "InputCollection[" );
    sb.append( i );
    sb.append( "]..." );
    sb.append( ParmHandler.LINE_SEPARATOR );
    getInputCollection( i ).toReportString( indent+4, sb );
   }
  }

  // Always adds a separator before the output line, even when there are no input collections.
  sb.append( ParmHandler.LINE_SEPARATOR );
  fillWithIndentation( sb, indent );
  if( m_outputCollection != null )
  {
   sb.append( "OutputCollection..." );
   sb.append( ParmHandler.LINE_SEPARATOR );
   getOutputCollection().toReportString( indent+4, sb );
  }
  else
  {
   sb.append( "OutputCollection = null" );
  }

  super.toReportString( indent, sb );
  dc.exit();
  return sb;
 }

  /**
   * Creates and returns a copy of this object.
   * The input collections and the output collection are cloned as well.
   *
   * @return     a clone of this instance.
   * @exception  CloneNotSupportedException  if the object's class does not
   *               support the <code>Cloneable</code> interface.
   */
  public Object clone() throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();
    // The base clone copies fields shallowly, so both collections are replaced with deep copies to
    // keep the clone from sharing children with the original.
    IoResParmHandler clone = (IoResParmHandler)super.clone();
    clone.m_inputCollectionVector  = new Vector();
    for( int i = 0; i < m_inputCollectionVector.size(); i++ )
    {
      clone.m_inputCollectionVector.addElement( 
        ((InputCollectionParm)m_inputCollectionVector.elementAt( i )).clone() );
    }
    if( m_outputCollection != null )
    {
      // A null output collection stays null in the clone, copied as is by the shallow clone.
      clone.m_outputCollection = (OutputCollectionParm)m_outputCollection.clone();
    }
    dc.exit();
    return clone;
  }

  static final PropertyInfo PROPERTY_INFO_InputCollection =
    PropertyInfo.newObject(
                    "InputCollection",
                    1,
                    "com.selverix.d2e.system.parm.InputCollectionParm",
                    resolveSubTypes( "com.selverix.d2e.system.parm.InputCollectionParm" ),
                    "An list of input IORES files." );

  /**
    * Type: <code>Vector InputCollection</code>.<br>
    * Help: <code>An list of input IORES files.</code><br>
    */
  protected Vector m_inputCollectionVector = new Vector();

 /**
   * Gets the number of IORES' the List of Input Files (InputCollection).
    * @return the size of InputCollection.
   */
  public int getInputCollectionCount()
  {
    DebugContext dc = m_dcGetInputCollectionCount;
    dc.entry();
    int size = m_inputCollectionVector.size();
    dc.exit( size );
    return size;
  }

  /**
    * Gets a IORES from the List of Input Files (InputCollection).
    * @param index    Index of the iores to get.
    * @return the element of List of Input Files (InputCollection) identified by index.
    */
  public InputCollectionParm getInputCollection( int index )
  {
    DebugContext dc = m_dcGetInputCollection;
    dc.entry();
    InputCollectionParm value = (InputCollectionParm)m_inputCollectionVector.elementAt( index );
    dc.exit( value );
    return value;
  }

  /**
    * Adds a IORES to the End of List of Input Files
    * (InputCollection).
    * @param newElement    the iores to add.
    */
  public void addInputCollection( InputCollectionParm newElement ) throws ParmException
  {
    DebugContext dc = m_dcAddInputCollection;
    dc.entry();
    // Gives the new child this object's current resolver, so the child resolves variables the same
    // way the parent does.
    newElement.setPoJobVarResolver( getPoJobVarResolver() );
    m_inputCollectionVector.addElement( newElement );
    dc.exit();
  }
  /**
    * Removes an 1 IORES from the List of Input Files
    * (InputCollection).
    * @param index    Index of the to remove.
    */
  public void removeInputCollection( int index )
  {
    DebugContext dc = m_dcRemoveInputCollection;
    dc.entry();
    // An index out of range throws ArrayIndexOutOfBoundsException from Vector.
    m_inputCollectionVector.removeElementAt( index );
    dc.exit();
  }

  /**
    * Removes all IORES from the List of Input Files (InputCollection).
    */
  public void removeAllInputCollection()
  {
    DebugContext dc = m_dcRemoveAllInputCollection;
    dc.entry();
    m_inputCollectionVector.removeAllElements();
    dc.exit();
  }

  static final PropertyInfo PROPERTY_INFO_OutputCollection =
    PropertyInfo.newObject(
                    "OutputCollection",
                    0,
                    "com.selverix.d2e.system.parm.OutputCollectionParm",
                    resolveSubTypes( "com.selverix.d2e.system.parm.OutputCollectionParm" ),
                    "The output IORES file." );

// ---------------------------------------------------------------
  /**
    * Type: <code>Collection OutputCollection</code>.<br>
    * Help: <code>The output IORES file.</code><br>
    */
  protected OutputCollectionParm m_outputCollection = new OutputCollectionParm();

  /**
    * Gets the OutputCollection
    * @return the value of OutputCollection.
    */
  public OutputCollectionParm getOutputCollection()
  {
    DebugContext dc = m_dcGetOutputCollection;
    dc.entry();
    OutputCollectionParm value = m_outputCollection;
    dc.exit( value );
    return value;
  }

  /**
    * Sets the OutputCollection
    * @param value    the value to set in OutputCollection, may be null.
    */
  public void setOutputCollection( OutputCollectionParm value )
  {
    DebugContext dc = m_dcSetOutputCollection;
    dc.entry();
    // Null is accepted; every reader of the output collection checks for null.
    m_outputCollection = (OutputCollectionParm)value;
    if( m_outputCollection != null )
    {
      // A non-null child gets this object's resolver, matching what addInputCollection does.
      m_outputCollection.setPoJobVarResolver( getPoJobVarResolver() );
    }
    dc.exit( value );
  }

 /**
   * Returns a parm value by name.
   *
   * @param name the name of the parameter.
   * @return the parm value tied to that name (or null... not found).
   */
  public Object getParmByName( String name )
  {
    Object rc = null;
    if( name.equalsIgnoreCase( "inputCollection" ) )
    {
      // Returns the live Vector, not a copy, so changes made through it change this object.
      rc = (Object)m_inputCollectionVector;
    }
    else if( name.equalsIgnoreCase( "outputCollection" ) )
    {
      rc = (Object)m_outputCollection;
    }
    // A matching name whose value is null, for example a null output collection, also falls
    // through to the base lookup.
    if( rc == null )
    {
      rc = super.getParmByName( name );
    }
    return rc;
  }

  /**
   * Returns a parm value by name that has not been resolved.
   * This is used in the few instances that you want to deal
   * with a variable that has not yet been resolved.
   *
   * @param name the name of the parameter.
   * @return the parm value NOT RESOLVED tied to that name (or null... not found).
   */
  public Object getUnresolvedValueByName( String name )
  {
    // Unlike getParmByName, unknown names are not passed to the base class here, so they give
    // null.
    Object rc = null;
    if( name.equalsIgnoreCase( "inputCollection" ) )
    {
      rc = (Object)m_inputCollectionVector;
    }
    else if( name.equalsIgnoreCase( "outputCollection" ) )
    {
      rc = (Object)m_outputCollection;
    }
    return rc;
  }

  public static final IoResParmInfo PARM_INFO = new IoResParmInfo();

  /**
    * Returns the metadata for this java bean for the,
    * 'com.selverix.d2e.system.parm.IoRes' Parm Object.
    */
  public IParmInfo getParmInfo()
  {
    return PARM_INFO;
  }

  /**
    * Returns the property metadata for a single property.
    *
    * @param name     the name of the parm to get metadata on.
    * @return the metadata or null if the parm name was incorrect.
    */
  public PropertyInfo getParmInfoByName( String name )
  {
    PropertyInfo info = null;
    if( name.equalsIgnoreCase( "inputCollection" ) )
    {
      info = PROPERTY_INFO_InputCollection;
    }
    else if( name.equalsIgnoreCase( "outputCollection" ) )
    {
      info = PROPERTY_INFO_OutputCollection;
    }

    if( info == null )
    {
      info = super.getParmInfoByName( name );
    }
    return info;
  }

  /**
    * Returns true if it is standard style and false if old style.
    */
  public boolean isStandardStyle()
  {
    return true;
  }

  /**
    * <p>Returns a parmObject based on the parm name; for the input
    *    collection it creates a new InputCollectionParm, for the
    *    output collection it returns the existing object.</p>
    *
    * @param name the name of the parm to get an object of.
    * @return the parm object
    */
  public ParmHandler getParmObjectByName( String name )
  {
    ParmHandler parmObject = null;
    if( name.equalsIgnoreCase( "inputCollection" ) )
    {
      // Each call makes a new unattached element; it joins the list only when it is passed to
      // applyParmObjectByName.
      parmObject = new InputCollectionParm();
      parmObject.setPoJobVarResolver( getPoJobVarResolver() );
    }
    else if( name.equalsIgnoreCase( "outputCollection" ) )
    {
      // Returns the live output collection, which may be null; in that case the base class is
      // asked instead.
      parmObject = (ParmHandler)m_outputCollection;
    }
    if( parmObject == null )
    {
      parmObject = super.getParmObjectByName( name );
    }
    return parmObject;
  }

  /**
    * <p>Applies a parmObject based on the parm name, it
    *    will apply an instantiated object such as one
    *    populated for a resolved parmObject.</p>
    *
    * @param name the name of the parm to apply an object for.
    * @param parmObject the parm object
    * @exception ParmException
    */
  public void applyParmObjectByName( String name, ParmHandler parmObject ) throws ParmException
  {
    if( name.equalsIgnoreCase( "inputCollection" ) )
    {
      // An input collection is always appended, never replaced, so applying the same name twice
      // adds two elements.
      addInputCollection( (InputCollectionParm)parmObject );
    }
    else if( name.equalsIgnoreCase( "outputCollection" ) )
    {
      // A wrong object type throws ClassCastException here rather than a ParmException.
      setOutputCollection( (OutputCollectionParm)parmObject );
    }
    else
    {
      super.applyParmObjectByName( name, parmObject );
    }
  }

  /**
    * <p>Returns the default node name to be used for XML documents.</p>
    */
  public String getParmDefaultNode()
  {
    return "IoRes";
  }

  /**
    * <p>Assigns the passed job variable resolver as the resolver associated with
    * this Parm.
    * Variables associated with this parm will utilize this JobVarResolver
    * for resolution.</p>
    * The JobVarResolver is then applied to all child/member parms.
    *<p>
    * @param jvr JobVarResolver to associate with this parm.
    */
  public void setPoJobVarResolver( JobVarResolver jvr )
  {
    // Passes the resolver on to every child, so children added earlier do not keep an old
    // resolver.
    super.setPoJobVarResolver( jvr );
    for( int i = 0; i < m_inputCollectionVector.size(); i++ )
    {
      getInputCollection( i ).setPoJobVarResolver( jvr );
    }
    if( m_outputCollection != null )
    {
      m_outputCollection.setPoJobVarResolver( jvr );
    }
  }
}
