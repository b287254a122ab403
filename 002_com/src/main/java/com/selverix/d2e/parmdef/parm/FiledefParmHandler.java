package com.selverix.d2e.parmdef.parm;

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
import com.selverix.d2e.parm.PropertyItemStringVector;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/** Parm handler for the filedef node.
  */

public abstract class FiledefParmHandler extends ParmHandler implements IHasPreferredDefaults
{

	//:--------------------------------
  // Debug Contexts
  //:--------------------------------

  private static final DebugContext m_dcInit =
    Debug.getDC("com.selverix.d2e.parmdef.parm.FiledefParmHandler.init");

  private static final DebugContext m_dcSetParmByName =
    Debug.getDC("com.selverix.d2e.parmdef.parm.FiledefParmHandler.setParmByName");

  private static final DebugContext m_dcWriteXml =
    Debug.getDC("com.selverix.d2e.parmdef.parm.FiledefParmHandler.writeXml");

  private static final DebugContext m_dcToString =
    Debug.getDC("com.selverix.d2e.parmdef.parm.FiledefParmHandler.toString");

  private static final DebugContext m_dcClone =
    Debug.getDC("com.selverix.d2e.parmdef.parm.FiledefParmHandler.clone");

  //:--------------------------------
  // Class an Common Methods
  //:--------------------------------

    /** Class Constructor. **/

    public FiledefParmHandler()
    {
      // A new handler starts from the hard-coded defaults. Preferred defaults are applied only by
      // init(true) or initPreferredDefaults().
      boolean usePreferredDefaults = false;
      privateInit(usePreferredDefaults);
    }

  /** Initializes this ParmObject.
    * Resets the object back to default values.
    **/

  public void init()
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    boolean usePreferredDefaults = false;
    privateInit(usePreferredDefaults);

    // The superclass is reset after the items of this class, so any state it keeps for the handler
    // as a whole is cleared last.
    super.init();

   dc.exit();
  }

  public void init(boolean usePreferredDefaults)
  {
    DebugContext dc = m_dcInit;
    dc.entry();

    privateInit(usePreferredDefaults);

    // If the superclass rejects the preferred-defaults initialisation, the plain init() is used
    // instead, so the handler is still reset rather than left half-initialised.
    try { super.init(usePreferredDefaults); }
    catch (Exception e) { super.init(); }

    // The items are initialised a second time after super.init(true), so the preferred defaults of
    // this class are the ones left in place, whatever the superclass wrote first.
    if(usePreferredDefaults)
      privateInit(usePreferredDefaults);

   dc.exit();
  }

   /** Override of the ParmObject method which is called after init() or
    * init(boolean) to setup any preferred defaults which require a parent
    * hierarchy (beyond a single parent level).
    **/

  protected void initPreferredDefaults()
  {
    // Only items that report preferred-default support are re-initialised here. Other items keep
    // their current values rather than being reset to hard-coded defaults.
    if(m_mode.handlesPreferredDefaults())
      m_mode.init( true);

    if(m_resourceSub.handlesPreferredDefaults())
      m_resourceSub.init( true);

    if(m_isSingleEntry.handlesPreferredDefaults())
      m_isSingleEntry.init( true);

    if(m_defaultIoDir.handlesPreferredDefaults())
      m_defaultIoDir.init( true);

    if(m_commonExts.handlesPreferredDefaults())
      m_commonExts.init( true);

    // A failure in the superclass is ignored, so the preferred defaults already set on this
    // class's items stay in place.
    try { super.init(true); }
    catch (Exception e) {}
  }

  /**
   * Resets every item of this class. Items without preferred-default support always get their
   * hard-coded default, whatever the flag says.
   */
  private void privateInit(boolean usePreferredDefaults)
  {
    if(m_mode.handlesPreferredDefaults())
      m_mode.init( usePreferredDefaults);
    else
      m_mode.init();

    if(m_resourceSub.handlesPreferredDefaults())
      m_resourceSub.init( usePreferredDefaults);
    else
      m_resourceSub.init();

    if(m_isSingleEntry.handlesPreferredDefaults())
      m_isSingleEntry.init( usePreferredDefaults);
    else
      m_isSingleEntry.init();

    if(m_defaultIoDir.handlesPreferredDefaults())
      m_defaultIoDir.init( usePreferredDefaults);
    else
      m_defaultIoDir.init();

    if(m_commonExts.handlesPreferredDefaults())
      m_commonExts.init( usePreferredDefaults);
    else
      m_commonExts.init();
  }

  /** This method is used to set a parameter for "this" object.
    * Unmatched parameter names are delegated to the superclass.
    *
    * @param name Name of the parm
    * @param value Value of the parm
    * @exception ParmException when parameter name is not handled or is not handled directly. */

  public void setParmByName(String name, String value) throws ParmException
  {
    DebugContext dc = m_dcSetParmByName;
    dc.entry();
    // The name and value are logged before dispatch, so a rejected parameter still shows up in the
    // log at level 5.
    if(dc.isEnabled(5))
      dc.log(5, "name=" + name + " : value=" + value);

    //:--------------------------------
    // PO-specific Parms
    //:--------------------------------

    if(name.equalsIgnoreCase("Mode"))
      parseMode(value);

    else if(name.equalsIgnoreCase("ResourceSub"))
      parseResourceSub(value);

    else if(name.equalsIgnoreCase("IsSingleEntry"))
      parseIsSingleEntry(value);

    else if(name.equalsIgnoreCase("DefaultIoDir"))
      parseDefaultIoDir(value);

    else if(name.equalsIgnoreCase("CommonExts"))
      parseCommonExts(value);

    //:--------------------------------
    // Standard Parms delegated to Super
    //:--------------------------------

    else
      super.setParmByName( name, value);

    dc.exit();
  }

    //:--------------------------------
    // Output Methods (IO)
    //:--------------------------------

    /** Writes this parameter object to a parmObject formatted document.
      * @param writer
      * @param includeClass - include Class Name as an attribute.
      * @param nodeNameOrNull If not null, or blank, then is used as the node name.
      */
    public void toWriter( IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
      throws java.io.IOException
    {
      String nodeName;
      // A null or empty node name falls back to "Filedef".
      if((nodeNameOrNull == null) || (nodeNameOrNull.length() == 0))
        nodeName = getParmDefaultNode();
      else
        nodeName = nodeNameOrNull;

      // The writing tips are set before the element starts, so they govern how the attributes are
      // laid out.
      writer.setWritingTips( WRITING_TIPS);

      if(includeClass)
        writer.startElement( nodeName, this.getClass().getName());
      else
        writer.startElement( nodeName);

      // Attributes are written before child objects, because the attributes belong to the start
      // element.
      writePrimatives( writer);
      writeObjects( writer);

      writer.endElement( nodeName);
    }

    /** Called to write the primative PO specific parms that
      * this object holds. */

    protected void writePrimatives( IParmObjectWriter writer)
      throws java.io.IOException
    {
      boolean wantsDefaults = writer.wantsDefaults();

      //:--------------------------------
      // Mode
      //:--------------------------------

      if( wantsDefaults
        || m_mode.isResolvable()
        || !this.isModeDefaultValue()
        )
      {
        writer.writePrimativeAsAttribute("mode", m_mode.getUnresolvedValue());
      }

      //:--------------------------------
      // ResourceSub
      //:--------------------------------

      if( wantsDefaults
        || m_resourceSub.isResolvable()
        || !this.isResourceSubDefaultValue()
        )
      {
        writer.writePrimativeAsAttribute("resourceSub", m_resourceSub.getUnresolvedValue());
      }

      //:--------------------------------
      // IsSingleEntry
      //:--------------------------------

      if( wantsDefaults
        || m_isSingleEntry.isResolvable()
        || !this.isIsSingleEntryDefaultValue()
        )
      {
        writer.writePrimativeAsAttribute("isSingleEntry", m_isSingleEntry.getUnresolvedValue());
      }

      //:--------------------------------
      // DefaultIoDir
      //:--------------------------------

      if( wantsDefaults
        || m_defaultIoDir.isResolvable()
        || !this.isDefaultIoDirDefaultValue()
        )
      {
        writer.writePrimativeAsAttribute("defaultIoDir", m_defaultIoDir.getUnresolvedValue());
      }

      //:--------------------------------
      // Primitive Parms in Super
      //:--------------------------------

      super.writePrimatives( writer);
    }

    /** Called to write the PO specific objects that
      * this object holds. */

    protected void writeObjects( IParmObjectWriter writer)
      throws java.io.IOException
    {
      // These two locals are never read in this method.
      boolean writePoClass = false;
      boolean wantsDefaults = writer.wantsDefaultObjects();

      //:--------------------------------
      // CommonExts
      //:--------------------------------

      {
        int size = getCommonExtsCount();
        // CommonExts is written as an array even when it is empty. In that case size is 0 and only
        // the array bounds are emitted.
        writer.beginArray( size );
        for(int i=0; i < size; i++)
          writer.writePrimativeAsCData( "commonExts", m_commonExts.getUnresolvedValue(i));
        writer.endArray();
      }

      //:--------------------------------
      // Objects in Super
      //:--------------------------------

      super.writeObjects( writer);
    }

  //:--------------------------------
  // Query Methods
  //:--------------------------------

    /** Checks if this object has any of the values are resolvable. */

    public boolean isResolvable()
    {
      boolean myResult = false;

      if(m_mode.isResolvable())
        return true;

      if(m_resourceSub.isResolvable())
        return true;

      if(m_isSingleEntry.isResolvable())
        return true;

      if(m_defaultIoDir.isResolvable())
        return true;

      {
        // Returns true as soon as the first CommonExts entry with a jobvar reference is found. An
        // empty list contributes false.
        int size = getCommonExtsCount();
        for(int i=0; i < size; i++)
        {
          myResult = myResult || m_commonExts.isResolvable(i);
          if(myResult)
            break;
        }
      }
      if(myResult)
        return myResult;

      return false;
    }

  /** Test if an ParmObject is filled with only default values.
    * @NOTE: This method should be overridden in subclasses by adding the
    * override block code instead of calling super. **/

  public boolean isDefault()
  {
    if(!this.isModeDefaultValue())
      return false;

    if(!this.isResourceSubDefaultValue())
      return false;

    if(!this.isIsSingleEntryDefaultValue())
      return false;

    if(!this.isDefaultIoDirDefaultValue())
      return false;

    // Any CommonExts entry at all, even an empty string, makes the object non-default.
    if(this.getCommonExtsCount() > 0)
      return false;

    return super.isDefault();
  }

  /** This method is called to test to see if two objects are equal. */

  public boolean equals(Object anotherObject)
  {
    if(anotherObject == null)
      return false;

    // The instanceof check accepts any subclass, so handlers of different subclasses can compare
    // equal when all five items and the superclass state match.
    if(!(anotherObject instanceof FiledefParmHandler))
      return false;

    FiledefParmHandler obj = (FiledefParmHandler) anotherObject;

    if(!m_mode.equals(obj.m_mode))
      return false;

    if(!m_resourceSub.equals(obj.m_resourceSub))
      return false;

    if(!m_isSingleEntry.equals(obj.m_isSingleEntry))
      return false;

    if(!m_defaultIoDir.equals(obj.m_defaultIoDir))
      return false;

    if(!m_commonExts.equals(obj.m_commonExts))
      return false;

    return super.equals( anotherObject);
  }

  public String toReportString(int indent)
  {
    return
        toReportString( indent, new StringBuffer()).toString();
  }

  public StringBuffer toReportString( int indent, StringBuffer sb)
  {
    DebugContext dc = m_dcToString;
    dc.entry();

    // Each item's report is followed by a line separator except the last one. The superclass
    // report is appended directly after CommonExts.
    m_mode.fillReportBuffer( sb, indent);
    sb.append( ParmHandler.LINE_SEPARATOR);
    m_resourceSub.fillReportBuffer( sb, indent);
    sb.append( ParmHandler.LINE_SEPARATOR);
    m_isSingleEntry.fillReportBuffer( sb, indent);
    sb.append( ParmHandler.LINE_SEPARATOR);
    m_defaultIoDir.fillReportBuffer( sb, indent);
    sb.append( ParmHandler.LINE_SEPARATOR);
    m_commonExts.fillReportBuffer( sb, indent);

    super.toReportString( indent, sb);

    dc.exit();
    return sb;
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    DebugContext dc = m_dcClone;
    dc.entry();

    // super.clone() copies the item references. Each item is then cloned with the new handler as
    // its owner, so the clone does not share items with this handler or report to it.
    FiledefParmHandler clone = (FiledefParmHandler) super.clone();

    // clone the primitives

    clone.m_mode = (PropertyItemEnum_Mode)
        m_mode.clone( clone);

    clone.m_resourceSub = (PropertyItemEnum_ResourceSub)
        m_resourceSub.clone( clone);

    clone.m_isSingleEntry = (PropertyItemBoolean)
        m_isSingleEntry.clone( clone);

    clone.m_defaultIoDir = (PropertyItemString)
        m_defaultIoDir.clone( clone);

    clone.m_commonExts = (PropertyItemStringVector)
        m_commonExts.clone( clone);

    dc.exit();
    return clone;
  }

  //:--------------------------------
  // Primitive: Mode
  //:--------------------------------

  static final PropertyInfo PROPERTY_INFO_Mode =
      PropertyInfo.newEnum( "Mode", 0
          , new String[]{"read_write", "read", "write"}, "com.selverix.d2e.parmdef.parm.ModeEnum", "read_write" // choices,className,defaultValue
          , "Specifies if the files will be for reading, writting or both.", "read_write" // description,preferredDefaultValue
      );

  protected PropertyItemEnum_Mode m_mode =
      new PropertyItemEnum_Mode( this, PROPERTY_INFO_Mode);

  /** Get the Mode parm. It will be resolved if it has a jobvar reference.
    * @return a ModeEnum for the Mode parm. */

  public ModeEnum getMode()
  {
    ModeEnum value = m_mode.getValue();
    return value;
  }

  /** Set the Mode parm.
    * @param value
    * @see ModeEnum for more information.  This value can not be null.
    * @exception com.selverix.d2e.parm.ParmException when state prevents setting of parm. */

  public void setMode( ModeEnum value)
    throws ParmException
  {
    m_mode.setValue( value);
  }

  protected void parseMode( String value)
    throws ParmException
  {
    m_mode.parse( value);
  }

  /** Test if the Mode parm contains its default value. */

  public boolean isModeDefaultValue()
  {
    return m_mode.isDefault();
  }

  //:--------------------------------
  //  Class: PropertyItemEnum_Mode
  //:--------------------------------

  protected class PropertyItemEnum_Mode extends PropertyItemPrimitive
  {
    /**
     * Holds the parsed value. When m_resolvable is set, getValue() refreshes this field from the
     * reference first.
     */
    private ModeEnum m_value = ModeEnum.READ_WRITE;

    PropertyItemEnum_Mode( ParmHandler poParmObject, PropertyInfo propertyInfo)
    {
      super( poParmObject, propertyInfo);
    }

    /** Initialize the parm to its hard-coded default. */

    public void init()
    {
      m_resolvable = null;

      // hard-coded default
      m_value = com.selverix.d2e.parmdef.parm.ModeEnum.READ_WRITE;
    }

    /** Initialize the parm to its preferred default. */

    public void init( boolean usePreferredDefaults)
    {
      m_resolvable = null;

      // Both branches assign READ_WRITE, because the preferred default and the hard-coded default
      // are the same here.
      if(usePreferredDefaults)
        // preferred default
        m_value = com.selverix.d2e.parmdef.parm.ModeEnum.READ_WRITE;
      else
        // hard-coded default
        m_value = com.selverix.d2e.parmdef.parm.ModeEnum.READ_WRITE;
    }

    /**
     * Comparing through getValue() means a jobvar reference that resolves to READ_WRITE also
     * counts as the default.
     */
    public boolean isDefault()
    {
      boolean rc =
          getValue() == com.selverix.d2e.parmdef.parm.ModeEnum.READ_WRITE;

      return rc;
    }

    /** Parse the string and then sets the parms value.
      *
      * @param the string representing the parm
      * @exception com.selverix.d2e.parm.ParmException when the state prevents setting of parm. or parse fails. */

    protected void parseResolvedString( String value)
      throws ParmException
    {
      m_value = ModeEnum.parseString( value);
    }

    public ModeEnum getValue()
    {
      resolveAndParse();
      return m_value;
    }

    public String getValueAsString()
    {
      String rc;

      // A jobvar reference takes priority, so the text returned is the reference rather than the
      // value it resolves to.
      if(m_resolvable != null)
        rc = m_resolvable.toString();
      else
        rc = m_value.toString();

      return rc;
    }

    /**
     * Setting a value directly drops any jobvar reference, so later calls to getValue() do not
     * resolve it again.
     */
    public void setValue( ModeEnum value)
    {
      m_resolvable = null;
      m_value = value;
    }

    public boolean equals( Object o)
    {
      boolean rc = false;
      if(o instanceof PropertyItemEnum_Mode)
      {
        PropertyItemEnum_Mode item = (PropertyItemEnum_Mode) o;
        // Values are compared after resolution. The second test compares an enum with a String.
        rc = (item.getValue() == getValue())
            || m_value.equals( item.m_value.toString());
      }
      return rc;
    }

  } //: ENDCLASS: PropertyItemEnum_Mode

  //:--------------------------------
  // Primitive: ResourceSub
  //:--------------------------------

  static final PropertyInfo PROPERTY_INFO_ResourceSub =
      PropertyInfo.newEnum( "ResourceSub", 0
          , new String[]{"allow", "yes", "no"}, "com.selverix.d2e.parmdef.parm.ResourceSubEnum", "allow" // choices,className,defaultValue
          , "Will the filedef's allow, require or not require a named resource substitution using {0}.", "allow" // description,preferredDefaultValue
      );

  protected PropertyItemEnum_ResourceSub m_resourceSub =
      new PropertyItemEnum_ResourceSub( this, PROPERTY_INFO_ResourceSub);

  /** Get the ResourceSub parm. It will be resolved if it has a jobvar reference.
    * @return a ResourceSubEnum for the ResourceSub parm. */

  public ResourceSubEnum getResourceSub()
  {
    ResourceSubEnum value = m_resourceSub.getValue();
    return value;
  }

  /** Set the ResourceSub parm.
    * @param value
    * @see ResourceSubEnum for more information.  This value can not be null.
    * @exception com.selverix.d2e.parm.ParmException when state prevents setting of parm. */

  public void setResourceSub( ResourceSubEnum value)
    throws ParmException
  {
    m_resourceSub.setValue( value);
  }

  protected void parseResourceSub( String value)
    throws ParmException
  {
    m_resourceSub.parse( value);
  }

  /** Test if the ResourceSub parm contains its default value. */

  public boolean isResourceSubDefaultValue()
  {
    return m_resourceSub.isDefault();
  }

  //:--------------------------------
  //  Class: PropertyItemEnum_ResourceSub
  //:--------------------------------

  protected class PropertyItemEnum_ResourceSub extends PropertyItemPrimitive
  {
    private ResourceSubEnum m_value = ResourceSubEnum.ALLOW;

    PropertyItemEnum_ResourceSub( ParmHandler poParmObject, PropertyInfo propertyInfo)
    {
      super( poParmObject, propertyInfo);
    }

    /** Initialize the parm to its hard-coded default. */

    public void init()
    {
      m_resolvable = null;

      // hard-coded default
      m_value = com.selverix.d2e.parmdef.parm.ResourceSubEnum.ALLOW;
    }

    /** Initialize the parm to its preferred default. */

    public void init( boolean usePreferredDefaults)
    {
      m_resolvable = null;

      // Both branches assign ALLOW, because the preferred default and the hard-coded default are
      // the same here.
      if(usePreferredDefaults)
        // preferred default
        m_value = com.selverix.d2e.parmdef.parm.ResourceSubEnum.ALLOW;
      else
        // hard-coded default
        m_value = com.selverix.d2e.parmdef.parm.ResourceSubEnum.ALLOW;
    }

    /**
     * Compared through getValue(), so a jobvar reference that resolves to ALLOW also counts as the
     * default.
     */
    public boolean isDefault()
    {
      boolean rc =
          getValue() == com.selverix.d2e.parmdef.parm.ResourceSubEnum.ALLOW;

      return rc;
    }

    /** Parse the string and then sets the parms value.
      *
      * @param the string representing the parm
      * @exception com.selverix.d2e.parm.ParmException when the state prevents setting of parm. or parse fails. */

    protected void parseResolvedString( String value)
      throws ParmException
    {
      m_value = ResourceSubEnum.parseString( value);
    }

    public ResourceSubEnum getValue()
    {
      resolveAndParse();
      return m_value;
    }

    public String getValueAsString()
    {
      String rc;

      // A jobvar reference takes priority over the value it resolves to.
      if(m_resolvable != null)
        rc = m_resolvable.toString();
      else
        rc = m_value.toString();

      return rc;
    }

    /**
     * Setting a value directly drops any jobvar reference.
     */
    public void setValue( ResourceSubEnum value)
    {
      m_resolvable = null;
      m_value = value;
    }

    public boolean equals( Object o)
    {
      boolean rc = false;
      if(o instanceof PropertyItemEnum_ResourceSub)
      {
        PropertyItemEnum_ResourceSub item = (PropertyItemEnum_ResourceSub) o;
        // Values are compared after resolution. The second test compares an enum with a String.
        rc = (item.getValue() == getValue())
            || m_value.equals( item.m_value.toString());
      }
      return rc;
    }

  } //: ENDCLASS: PropertyItemEnum_ResourceSub

  //:--------------------------------
  // Primitive: IsSingleEntry
  //:--------------------------------

  static final PropertyInfoBoolean PROPERTY_INFO_IsSingleEntry =
      new PropertyInfoBoolean( "IsSingleEntry", 0, "false"
          , "Is the number of filedef entries limited to 1.", false, "false", false
      );

  protected PropertyItemBoolean m_isSingleEntry =
      new PropertyItemBoolean( this, PROPERTY_INFO_IsSingleEntry);

  /** Get the IsSingleEntry parm. It will be resolved if it has a jobvar reference.
    * @return a boolean for the IsSingleEntry parm. */

  public boolean getIsSingleEntry()
  {
    boolean value = m_isSingleEntry.getValue();
    return value;
  }

  /** Set the IsSingleEntry parm.
    * @param value
    * @exception com.selverix.d2e.parm.ParmException when state prevents setting of parm. */

  public void setIsSingleEntry( boolean value)
    throws ParmException
  {
    m_isSingleEntry.setValue( value);
  }

  protected void parseIsSingleEntry( String value)
    throws ParmException
  {
    m_isSingleEntry.parse( value);
  }

  /** Test if the IsSingleEntry parm contains its default value. */

  public boolean isIsSingleEntryDefaultValue()
  {
    return m_isSingleEntry.isDefaultValue();
  }

  //:--------------------------------
  // Primitive: DefaultIoDir
  //:--------------------------------

  static final PropertyInfoString PROPERTY_INFO_DefaultIoDir =
      new PropertyInfoString( "DefaultIoDir", 0, ""
          , "If non-blank contains the detault IoDir including the {}s", StringTypeEnum.ANY, ""
      );

  protected PropertyItemString m_defaultIoDir =
      new PropertyItemString( this, PROPERTY_INFO_DefaultIoDir);

  /** Get the DefaultIoDir parm. It will be resolved if it has a jobvar reference.
    * @return a String for the DefaultIoDir parm. */

  public String getDefaultIoDir()
  {
    String value = m_defaultIoDir.getValue();
    return value;
  }

  /** Set the DefaultIoDir parm.
    * @param value
    * @exception com.selverix.d2e.parm.ParmException when state prevents setting of parm. */

  public void setDefaultIoDir( String value)
    throws ParmException
  {
    m_defaultIoDir.setValue( value);
  }

  protected void parseDefaultIoDir( String value)
    throws ParmException
  {
    m_defaultIoDir.parse( value);
  }

  /** Test if the DefaultIoDir parm contains its default value. */

  public boolean isDefaultIoDirDefaultValue()
  {
    return m_defaultIoDir.isDefaultValue();
  }

  //:--------------------------------
  // Vector: CommonExts
  //:--------------------------------

  static final PropertyInfoString PROPERTY_INFO_CommonExts =
      new PropertyInfoString( "CommonExts", 1, ""
          , "A list of common extensions that start with a period.", StringTypeEnum.ANY, ""
      );

  protected PropertyItemStringVector m_commonExts =
      new PropertyItemStringVector( this, PROPERTY_INFO_CommonExts);

  /** Return the number of CommonExts parms.
    * @return the number of CommonExts parms. */

  public int getCommonExtsCount()
  {
    int size = m_commonExts.size();
    return size;
  }

  public String getCommonExts( int index)
  {
    String value = m_commonExts.get( index);
    return value;
  }

  public void addCommonExts( String newElement)
    throws ParmException
  {
    m_commonExts.add( newElement);
  }

  public void modifyCommonExts( int index, String newElement)
    throws ParmException
  {
    m_commonExts.modify( index, newElement);
  }

  public void modifyAsIsCommonExts( int index, String newElement)
    throws ParmException
  {
    m_commonExts.modifyAsIs( index, newElement);
  }

  public void removeCommonExts( int index)
  {
    m_commonExts.remove( index);
  }

  public void removeAllCommonExts()
  {
    m_commonExts.removeAll();
  }

  protected void parseCommonExts( String value)
    throws ParmException
  {
    m_commonExts.parse( value);
  }

  /** Get a parm by parmName. */

   public Object getParmByName( String parmName)
  {
    Object rc = null;
    // A match whose value comes back null still falls through to the superclass lookup below.
    if(parmName.equalsIgnoreCase("Mode"))
      rc = m_mode.getValueAsString();

    else if(parmName.equalsIgnoreCase("ResourceSub"))
      rc = m_resourceSub.getValueAsString();

    else if(parmName.equalsIgnoreCase("IsSingleEntry"))
      rc = m_isSingleEntry.getValueAsString();

    else if(parmName.equalsIgnoreCase("DefaultIoDir"))
      rc = m_defaultIoDir.getValueAsString();

    else if(parmName.equalsIgnoreCase("CommonExts"))
      rc = m_commonExts.getValuesAsVector();

    // Names not matched here are passed to the superclass, which also covers a null result from a
    // matched name.
    if(rc == null)
      rc = super.getParmByName( parmName);

    return rc;
  }

  /** Get the non-jobvar-resolved value of the named parm.
    * @param parmName the name of the parm for which to get the non-resolved value whether
    * it is resolvable or not. */

  public Object getUnresolvedValueByName( String parmName)
  {
    // Unlike getParmByName, unmatched names return null. They are not delegated to the superclass.
    Object rc = null;
    if(parmName.equalsIgnoreCase("Mode"))
      rc = (Object) m_mode.getUnresolvedValue();

    else if(parmName.equalsIgnoreCase("ResourceSub"))
      rc = (Object) m_resourceSub.getUnresolvedValue();

    else if(parmName.equalsIgnoreCase("IsSingleEntry"))
      rc = (Object) m_isSingleEntry.getUnresolvedValue();

    else if(parmName.equalsIgnoreCase("DefaultIoDir"))
      rc = (Object) m_defaultIoDir.getUnresolvedValue();

    else if(parmName.equalsIgnoreCase("CommonExts"))
      rc = m_commonExts.getUnresolvedValuesAsVector();

    return rc;
  }

  //:--------------------------------
  // Meta Information Methods
  //:--------------------------------

  public static final FiledefParmInfo PARM_INFO = new FiledefParmInfo();

   public IParmInfo getParmInfo() { return PARM_INFO; }

  /** Get the PropertyInfo of the named parm, falling back to the superclass
    * for names not handled here. */

  public PropertyInfo getParmInfoByName( String parmName)
  {
    PropertyInfo info = null;
    if(parmName.equalsIgnoreCase("Mode"))
      info = PROPERTY_INFO_Mode;

    else if(parmName.equalsIgnoreCase("ResourceSub"))
      info = PROPERTY_INFO_ResourceSub;

    else if(parmName.equalsIgnoreCase("IsSingleEntry"))
      info = PROPERTY_INFO_IsSingleEntry;

    else if(parmName.equalsIgnoreCase("DefaultIoDir"))
      info = PROPERTY_INFO_DefaultIoDir;

    else if(parmName.equalsIgnoreCase("CommonExts"))
      info = PROPERTY_INFO_CommonExts;

    // Names not matched here are looked up in the superclass.
    if(info == null)
      info = super.getParmInfoByName( parmName);

    return info;
  }

  public boolean isStandardStyle()
  {
    return false;
  }

  public ParmHandler getParmObjectByName( String name)
  {
    ParmHandler parmObject = null;

    // No object parms are held here, so the lookup always goes to the superclass.
    if(parmObject == null)
      parmObject = super.getParmObjectByName( name);

    return parmObject;
  }

  /** Override this method to assign a Parmobject to an objectType. */

  public void applyParmObjectByName( String name, ParmHandler parmObject)
    throws com.selverix.d2e.parm.ParmException
  {

    super.applyParmObjectByName( name, parmObject);
  }

  /** Gets the "official" node name for this PO. */

  public String getParmDefaultNode()
  {
    return "Filedef";
  }

  /** Assigns the job var resolver used to resolve parms of this ParmObject. */

  public void setPoJobVarResolver( JobVarResolver jvr)
  {
    super.setPoJobVarResolver( jvr);
  }

  /** Writing tips used when writing this PO. */

  private final static WritingTips WRITING_TIPS
      = WritingTips.ATTS_ON_MANY_LINES;

}
