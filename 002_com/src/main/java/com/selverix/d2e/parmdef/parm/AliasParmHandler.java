package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Keeps track of the parameters rename information.
 */
public abstract class AliasParmHandler
		extends	ParmHandler
		implements IHasPreferredDefaults
{
	/**
	 * One debug context per traced method, looked up once per class.
	 */
	private static final DebugContext	m_dcInit		= Debug.getDC("com.selverix.d2e.parmdef.parm.AliasParmHandler.init");
	private static final DebugContext	m_dcSetParmByName		= Debug.getDC("com.selverix.d2e.parmdef.parm.AliasParmHandler.setParmByName");
	private static final DebugContext	m_dcWriteXml	= Debug.getDC("com.selverix.d2e.parmdef.parm.AliasParmHandler.writeXml");
	private static final DebugContext	m_dcToString	= Debug.getDC("com.selverix.d2e.parmdef.parm.AliasParmHandler.toString");
	private static final DebugContext	m_dcClone		= Debug.getDC("com.selverix.d2e.parmdef.parm.AliasParmHandler.clone");
	
	/**
	 * The xml element name.
	 */
	public static final String		XML_ELEMENT	= "alias";
	
	/**
	 * Applied to the writer before the element is started, so each attribute goes on its own line.
	 */
	private static final WritingTips		WRITING_TIPS =
		WritingTips.ATTS_ON_MANY_LINES;
	
	/**
	 * <code>AliasParmHandler</code> - Constructor method for AliasParm
	 */
	public AliasParmHandler()
	{
		super();
		boolean usePreferredDefaults = false;
		// Runs after the field initializers have created m_oldName and m_newName; field
		// initializers run before the constructor body, so they are non-null here.
		privateInit(usePreferredDefaults);
	} // AliasParmHandler() - constructor
	
	/**
	 * Initialize the object and use the standard defaults for all the 
	 *  properties.
	 */
	public void init()
	{
		DebugContext	dc = m_dcInit;
		dc.entry();
		boolean usePreferredDefaults = false;		
		privateInit(usePreferredDefaults);
		super.init();
		dc.exit();
	} // init() - Use standard defaults
	
	/**
	 * Initialize the object and use the preferred defaults for all the 
	 *  properties.  The true value will be sent to all the contained parms.
	 */
	public void init( boolean usePreferredDefaults )
	{
		DebugContext	dc = m_dcInit;
		dc.entry();
		
		// Applied to the parent before init; if the super call fails, the standard-defaults init
		// is used instead.
		privateInit(usePreferredDefaults);
		try
		{
         super.init(usePreferredDefaults);
		}
		catch (Exception e)
		{
			super.init();
		}
		
		// These also need to be initialized the same way
		if ( usePreferredDefaults )
		{
			// Applied again after the super init, so the preferred defaults are the values left in
			// place.
			privateInit(usePreferredDefaults);
		}
			
		dc.exit();
	} // init(preferedDefaults) - Use the preferedDefaults if they exist

	/**
	 * Set the default values on all the contained classes if they handle
	 * preferred defaults.
	 */
	protected void initPreferredDefaults() 
	{
		// Only properties that support preferred defaults are re-initialised. A failure in
		// super.init(true) is discarded.
		if ( m_oldName.handlesPreferredDefaults() )
		{
			m_oldName.init(true);
		}
		if ( m_newName.handlesPreferredDefaults() )
		{
			m_newName.init(true);
		}
		try
		{
		 super.init(true);	
		}
		catch (Exception e)
		{
		}
	} // initPreferredDefaults

	/**
	 * Private init method initializing all values using the given
	 * preferredDefaults flag.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		if ( m_oldName.handlesPreferredDefaults() )
		{
			m_oldName.init(usePreferredDefaults);
		}
		else
		{
			m_oldName.init();
		}
		
		if ( m_newName.handlesPreferredDefaults() )
		{
			m_newName.init(usePreferredDefaults);
		}
		else
		{
			m_newName.init();
		}
	} // privateInit
	
	/**
	 * Sets a property from its name and value.
	 * 
	 * The oldName and newName parameters are mapped directly to the
	 * attribute instances; other names are passed to the super class.
	 */
	public void setParmByName(String name, String value)
		throws ParmException
	{
		DebugContext	dc = m_dcSetParmByName;
		dc.entry();
		
		if (dc.isEnabled(5))
		{
			dc.log(
				5,
				"name=" + name + " : value=" + value);
		}
			
		// Names match case-insensitively, so "oldname" and "OLDNAME" both select the same
		// property. Values are parsed unresolved, not set.
		if (name.equalsIgnoreCase("OldName") )
		{
			parseOldName( value );
		}
		else if (name.equalsIgnoreCase("NewName") )
		{
			parseNewName( value );
		}
		else
		{
			super.setParmByName(name, value );
		}
		
		dc.exit();
	} // setParmByName(String, String)
	
	/**
	 * Write the class to the parmObject.
    * 
    * @param writer the writer that will write the result.
    * @param includeClass true for including the class in the element tag.
    * @param nodeNameOrNull The name to write the Parm as.  When null the default is used.
    * 
    * @throws IOException
    */
   public void toWriter
		(
			IParmObjectWriter writer,
			boolean includeClass, 
			String nodeNameOrNull
		)
		throws IOException 
	{
		String nodeName;
		// Both null and empty fall back to the default node name "Alias".
		if (
			(nodeNameOrNull == null)
			|| (nodeNameOrNull.length() == 0))
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		} 

		writer.setWritingTips(WRITING_TIPS);
		
		if (includeClass)
		{
			writer.startElement(nodeName, getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}

		// Attributes must be written before the contained objects, while the start tag is still
		// open.
		writePrimatives( writer);
		writeObjects( writer);

		writer.endElement(nodeName);
	} // toWriter( ParmObject, boolean )
	
	/**
	 * Write the primative members to the given ParmObject.
	 */
	protected void writePrimatives(IParmObjectWriter writer)
		throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
	
		// An attribute is written if defaults are requested, if its value contains variables, or
		// if it differs from its default.
		if ( wantsDefaults
				|| m_oldName.isResolvable()
				|| (!isOldNameDefaultValue()) )
			{
				writer.writePrimativeAsAttribute(
					"oldName",
					m_oldName.getUnresolvedValue()
					);
			}
			if ( wantsDefaults
				|| m_newName.isResolvable()
				|| (! isNewNameDefaultValue()) )
			{
				writer.writePrimativeAsAttribute(
					"newName",
					m_newName.getUnresolvedValue()
					);
			}
		
		super.writePrimatives(writer);
	} // writePrimatives that have values that are not the defaults.

	/**
	 * Write the contained objects(ParmHandlers) to the given ParmObject.
	 * 
	 * @throws IOException
	 * 
	 */
	protected void writeObjects(IParmObjectWriter writer )
		throws IOException
	{
		boolean writePoClass = false;
		// The return value is ignored, so the call has no effect on what is written.
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	} // writeObjects(IParmObjectWriter)
	
	/**
	 * Determine if this Parm unresolved values are dependent on variables.
	 * 
	 * This uses the containing parameters to determine the status.
	 * Unresolvable parameters should only be written out when the system
	 * queries for elements with resolvable values.
	 * 
	 * @return boolean true for unresolved parm values, false for complete.
	 */
	public boolean isResolvable()
	{
		// True if either name still contains variables to resolve.
		boolean myResult = false;
		
		if ( m_oldName.isResolvable() )
		{
			return( true );
		}
		if ( m_newName.isResolvable() )
		{
			return( true );
		}
		
		return( false );
	} // isResolvable
	
	/**
	 * Indicates if this ParmObject has all default values.
	 * 
	 * This checks the fields to be sure they are at there default values if 
	 * there is any.
	 * 
	 * @see com.selverix.d2e.parm.ParmHandler#isDefault()
	 */
	public boolean isDefault() 
	{
		// Check all the primative's default values
		if ( ! isOldNameDefaultValue() )
		{
			return false;	
		}
		if ( ! isNewNameDefaultValue() )
		{
			return false;	
		}
		
		return super.isDefault();
	} // isDefault()

	public boolean equals(Object anotherObject)
	{
		if (anotherObject==null)
			return false;
		if (! (anotherObject instanceof AliasParmHandler))
			return false;
			
		// Equality requires both names and the super-class state to match.
		AliasParmHandler obj = (AliasParmHandler) anotherObject;

		// Test all attributes for this object.
		if (! (m_oldName.equals(obj.m_oldName) ) )
			return false;
		if (! (m_newName.equals(obj.m_newName) ) )
			return false;

		// Test the underlying  object's attributes and return the result of the test.
		return super.equals(anotherObject);
	} // equals(Object)


	/**
	 * Write the values of this parm to string and return it.
	 */
	public String toReportString(int indent)
	{
		return (toReportString(indent, new StringBuffer() ) ).toString();
	}

	/**
	 * Write the values of this parm to the given buffer and return it.
	 */
	public StringBuffer toReportString(
		int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();
		
		m_oldName.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_newName.fillReportBuffer(sb, indent);
		
		// Combine with super class items.
		super.toReportString(indent,sb);
		
		dc.exit();
		
		return sb;
	} // toReportString(int indent, StringBuffer)
	
	/**
	 * Clone this object.
	 * 
	 * The super class clone is made first, then the values specific to
	 * this class are cloned onto it.
	 */		  
	public Object clone() throws CloneNotSupportedException {
		DebugContext dc = m_dcClone;
		dc.entry();
		
		// The property items are cloned with the new owner; without this the clone would share and
		// write through the original's items.
		AliasParmHandler clone = (AliasParmHandler) super.clone();
		clone.m_oldName = 
			(PropertyItemString) m_oldName.clone(clone);
		clone.m_newName = 
			(PropertyItemString) m_newName.clone(clone);
		dc.exit();
		return clone;
	} // clone()
	
	/**
	 * Property info for oldName.
	 */
	static final PropertyInfoString PROPERTY_INFO_OldName =
		new PropertyInfoString("OldName", 0, 
			"",
			"",
			StringTypeEnum.ANY,
			"");
	/**
	 * Initialized when the instance is created, before any constructor body runs; the constructor
	 * depends on this.
	 */
	protected PropertyItemString m_oldName =
		new PropertyItemString(this, PROPERTY_INFO_OldName);
	
	/**
	 * The oldName of the property.
    *
    * @return The string forms of the property with all variables resolved.
    *
	 */
	public String getOldName()
	{
		String value = m_oldName.getValue();
		return value;
	} // getOldName()
	
	/**
	 * Set the oldName value to the given value and resolve the value
	 * for variables in it.
	 * 
	 * @param value to set and resolve for variables.
	 */
   public void setOldName(String value)
      throws ParmException
   {
		m_oldName.setValue(value);
	} // setOldName(String)
   
   /**
    * Parse the unresolved oldName value.
    */
   protected void parseOldName(String value)
      throws ParmException
   {
		m_oldName.parse(value);
	} // parseOldName(String)
   
	/**
	 * Determines if the current value equals the default value for this
	 * property.
	 */
	public boolean isOldNameDefaultValue()
	{
		return m_oldName.isDefaultValue();
	} // isOldNameDefaultValue()
   

	/**
	 * Property info for newName.
	 */
	static final PropertyInfoString PROPERTY_INFO_NewName =
		new PropertyInfoString("NewName", 0, 
			"",
			"",
			StringTypeEnum.ANY,
			"");
	protected PropertyItemString m_newName =
		new PropertyItemString(this, PROPERTY_INFO_NewName);
	
	/**
	 * The newName of the property.
    *
    * @return The string forms of the property with all variables resolved.
    *
	 */
	public String getNewName()
	{
		String value = m_newName.getValue();
		return value;
	} // getNewName()
	
	/**
	 * Set the newName value to the given value and resolve the value
	 * for variables in it.
	 * 
	 * @param value to set and resolve for variables.
	 */
   public void setNewName(String value)
      throws ParmException
   {
		m_newName.setValue(value);
	} // setNewName(String)
   
   /**
    * Parse the unresolved newName value.
    */
   protected void parseNewName(String value)
      throws ParmException
   {
		m_newName.parse(value);
	} // parseNewName(String)
   
	/**
	 * Determines if the current value equals the default value for this
	 * property.
	 */
	public boolean isNewNameDefaultValue()
	{
		return m_newName.isDefaultValue();
	} // isNewNameDefaultValue()
   

	/**
    * Return the requested parameter.
    * To simplify the interface of this class, all methods take the name
    * of the parm as one of their arguments.
    * 
	 * @return the property value as a string, or the super class result
	 * when the name is not one of this class's properties.
	 */
	public Object getParmByName(String name)
	{
		// An unknown name, or a null value from this class, falls through to the super class.
		Object rc = null;
		if (name.equalsIgnoreCase("oldName"))
		{
			rc = m_oldName.getValueAsString();
		}
		else if (name.equalsIgnoreCase("newName"))
		{
			rc = m_newName.getValueAsString();
		}
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	} // getParmByName(String)
	
	/**
	 * This method will return an objects unresolved value.
	 * 
	 * @param name the name of the unresolved value to lookup.
	 * @return the unresolved value as an object.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		// Returns null for any name other than oldName or newName; it does not consult the super
		// class.
		Object rc = null;
		
		if (name.equalsIgnoreCase("oldName"))
		{
			rc = m_oldName.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("newName"))
		{
			rc = m_newName.getUnresolvedValue();
		}
	
		return rc;
	} // getUnresolvedValueByName(String)
	
	/**
	 * The parm information for this ParmHandler.
	 */
	
	static public final AliasParmInfo PARM_INFO = new AliasParmInfo();
	
	/**
	 * Generic method to return the associated parm info.
	 * 
	 * @return the IParmInfo for the associated object.
	 * 
	 * @see com.selverix.d2e.parm.IParmInfo
	 */
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	
	/**
	 * Returns the property info for the given name, falling back to the
	 * super class.
	 */
	public PropertyInfo getParmInfoByName( String name )
	{
		PropertyInfo info = null;

		if ( name.equalsIgnoreCase( "oldName") )
		{
			info = PROPERTY_INFO_OldName;
		}
		else if ( name.equalsIgnoreCase( "newName") )
		{
			info = PROPERTY_INFO_NewName;
		}
		if ( info == null )
		{
			info = super.getParmInfoByName( name );
		}
		return info;
	} // getParmInfo(String)

	public boolean isStandardStyle()
	{
		return	false;	
	}
	
	/**
	 * Get the ParmHandler associated with name given specific to a contained
	 * class's parameters.
	 * 
	 * @param name the name of the field to lookup.
	 * 
	 * @return the object (which should be a parm) or null
	 */
	public ParmHandler getParmObjectByName( String name )
	{
		// Always null at the check, so this always delegates to the super class.
		ParmHandler parmObject = null;
		
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName( name );
		}
		
		return parmObject;
	} // getParmObjectByName
	
	/**
	 * Called when different writing styles are possible, this method will
	 * initialize the containing objects and the primatives based on
	 * the values in the given parmObject.
	 * 
	 * @param name specifies the name of the parm that should be initialized
	 * in this object.
	 */
	public void applyParmObjectByName(String name, ParmHandler parmObject)
		throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
		return;
	} // applyParmObjectByName( String, ParmObject )

	/**
	 * @return the default node name used by this ParmHandler.
	 */
	public String getParmDefaultNode()
	{
		return "Alias";	
	} // getParmDefaultNode()
	
	/**
	 * POs need a reference to someone that can resolve system values.
	 * 
	 * The PropertyItem will use this to resolve the system values in a
	 * resolvable string.
	 * 
	 * @param jvr the JobVarResolver used for resolvable items
	 * contained by the ParmHandler.
	 * 
	 * @see com.selverix.framework.util.parmobject.IParmObjectReader
	 * 
	 */
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	} // setJvr(JobVarResolver)
	
}
