package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.parmdef.parm.TemplateEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract handler for the ResourceManager parm node, holding a resource file name, a version
 * controller class name, two nested parm objects and a cache override setting.
 */
public abstract class ResourceManagerParmHandler extends ParmHandler  {

	/**
	 * The PropertyInfo constants below describe each property and are returned by
	 * getParmInfoByName; their names must match the strings tested in setParmByName and
	 * getParmByName.
	 */
	static final PropertyInfo resourceFileInfo = 
		PropertyInfo.newString ("ResourceFile", 0, 
									"", 
									"The filename of the persisted resources file", 
									StringTypeEnum.ANY);
									
	static final PropertyInfo resourceVersionControllerInfo = 
		PropertyInfo.newString ("ResourceVersionController", 0, 
									"", 
									"The class name of the ResourceVersionController Interface", 
									TemplateEnum.IRESOURCEVERSIONCONTROLLER);
									
	static final PropertyInfo rvcAttributesInfo = 
		PropertyInfo.newObject ("RvcAttributes", 0, 
									"com.selverix.d2e.system.parm.JobManagerParmGroup", 
									"The attributes of the RVC class");
									
	static final PropertyInfo cacheOptionsInfo = 
		PropertyInfo.newObject ("CacheOptions", 0, 
									"com.selverix.d2e.system.parm.JobVariableParmHandler", 
									"Options to control how cached resources are stored");
									
	/**
	 * The allowed strings here should stay in step with what CacheOverrideMethodEnum.parseString
	 * accepts, and the default "None" matches the NONE value set in init.
	 */
	static final PropertyInfo cacheOverrideMethodInfo = PropertyInfo.newEnum(
									"CacheOverrideMethod", 
									0, 
									new String [] { "None", "ForceJob", "ForceSys" }, 
									"com.selverix.d2e.system.parm.CacheOverrideMethodEnum", 
									"None", 
									"Overrides the cache settings for all resources. ForceJob causes all resources to be stored in the job cache and ForceSys causes all resources to be stored in the system cache.");


	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.init");
   	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setParmByName");
   	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.clone");
	private static final DebugContext getResourceFileContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.getResourceFile");
	private static final DebugContext setResourceFileContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setResourceFile");
	private static final DebugContext parseResourceFileContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.parseResourceFile");
	private static final DebugContext getResourceVersionControllerContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.getResourceVersionController");
	private static final DebugContext setResourceVersionControllerContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setResourceVersionController");
	private static final DebugContext parseResourceVersionControllerContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.parseResourceVersionController");
	private static final DebugContext getRvcAttributesContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.getRvcAttributes");
	private static final DebugContext setRvcAttributesContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setRvcAttributes");
	private static final DebugContext getCacheOptionsContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.getCacheOptions");
	private static final DebugContext setCacheOptionsContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setCacheOptions");
	private static final DebugContext getCacheOverrideMethodContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.getCacheOverrideMethod");
	private static final DebugContext setCacheOverrideMethodContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.setCacheOverrideMethod");
	private static final DebugContext parseCacheOverrideMethodContext = Debug.getDC("com.selverix.d2e.system.parm.ResourceManagerParmHandler.parseCacheOverrideMethod");
	
	/**
	 * Public key for this handler; nothing in this class reads it.
	 */
	public static final String resourceManagerKey = "resourcemanager";
	
	/**
	 * Writing tips are reset after each nested object is written, because a nested handler's
	 * toWriter may install its own tips on the shared writer.
	 */
	private static final WritingTips attsWritingTips = WritingTips.ATTS_ON_MANY_LINES;
   	  
   	/**
   	 * Holds value of property resourceFile.
   	 */
   	protected String resourceFile;

	/**
	 * Holds value of property resourceVersionController.
	 */
	protected String resourceVersionController;

   	/**
   	 * Holds value of property rvcAttributes.
   	 */
   	protected JobManagerParmGroup rvcAttributes = new JobManagerParmGroup();

   	/**
   	 * Holds value of property cacheOptions.
   	 */
   	protected JobVariableParmHandler cacheOptions = new JobVariableParmHandler();

   	/**
   	 * Holds value of property cacheOverrideMethod.
   	 */
   	protected CacheOverrideMethodEnum cacheOverrideMethod;

   	/**
   	 * Holds constant instance of ParmInfo
   	 */
	public static final ResourceManagerParmInfo parmInfo = new ResourceManagerParmInfo();

	/**
	 * Constructor for ResourceManagerParmHandler.
	 */
	public ResourceManagerParmHandler() {
		// init is called here after super(), so any subclass override of init runs before the
		// subclass's own field initializers have been applied.
		super();
   		init();
   	}
   	
   	/**
   	 *  Method init			(redefined)
   	 */
	public void init() {
   		DebugContext dc = initContext;
   		dc.entry();  
   		// Parent state is reset first, then this class's own fields return to their defaults,
   		// which are the values the is...Default checks compare against.
   		super.init();
   		
		// Empty strings, not null, are the defaults; equals, isDefault and the write methods call
		// methods on these fields without null checks.
		resourceFile = ""; 
		resourceVersionController = ""; 
		// The nested objects are declared as JobManagerParmGroup and JobVariableParmHandler but
		// cast to other handler types, so the cast throws ClassCastException unless the instance
		// also is of that type.
		if (rvcAttributes != null)
			((RvcAttributesParmHandler)rvcAttributes).init();
		if (cacheOptions != null)
			((CacheOptionsParmHandler)cacheOptions).init();
		// NONE is the default that isCacheOverrideMethodDefault tests and that writePrimatives
		// leaves out.
		cacheOverrideMethod = CacheOverrideMethodEnum.NONE;
		
   		dc.exit();
   	}
	
	/**
	 *  Method setParmByName
	 *  Sets a property by name using the property's string value
	 *	
	 *	@param name the property name
	 *	@param value the property value as a string that will be parsed.
	 */
    public  void  setParmByName(String name, String value)  throws ParmException {
    	DebugContext dc = setParmByNameContext;
    	dc.entry();
    	if (dc.isEnabled(5)) {
    		dc.log(5, "name=" + name + " : value="+ value);
    	}
		// Names match case-insensitively; only the three primitive properties are parsed here, and
		// the nested objects go through applyParmObjectByName. Any other name is passed to the
		// parent.
		if (name.equalsIgnoreCase("ResourceFile")) {
			parseResourceFile( value );
		} else if (name.equalsIgnoreCase("ResourceVersionController")) {
			parseResourceVersionController( value );
		} else if (name.equalsIgnoreCase("CacheOverrideMethod")) {
			parseCacheOverrideMethod( value );
        } else 
    		super.setParmByName(name,value);
    		
    	dc.exit();
    }
   
	/** 
	 * Method to write out the parm representation of this object.
 	 *
 	 * @param writer Interface implemented by any class that intends to provide methods for 
 	 *							producing output from the framework.
 	 *	@param withClass True if this node requires a class attribute because of Polymorphism
 	 *	@param nodeName Overrides the default node name provided by the parm handler.
	*/
	public void toWriter(IParmObjectWriter writer, boolean withClass, String nodeName) throws IOException {
    	// A null or empty node name falls back to "ResourceManager".
    	if (nodeName == null || nodeName.length() == 0)
    		nodeName = getParmDefaultNode();

		// Tips are set before startElement so that this element's attributes are laid out one per
		// line.
		writer.setWritingTips(attsWritingTips);

    	if (withClass)
    		writer.startElement(nodeName, this.getClass().getName());
    	else
    		writer.startElement(nodeName);

		// Primitives go first so they come out as attributes of the start element, before any
		// child elements are written.
		writePrimatives(writer);
		writeObjects(writer);

    	writer.endElement(nodeName);
	}	

	/**
	 * Write only the primative data elements to the stream.
	 * @param writer Interface implemented by any class that intends to provide methods for 
 	 * producing output from the framework.
 	 * @throws IOException Net IO error
	 */
	protected void writePrimatives(IParmObjectWriter writer) throws IOException {
		// If the writer wants defaults, every attribute is written; otherwise only values that
		// differ from the defaults set in init are written.
		boolean wantsAll = writer.wantsDefaults();

		if (wantsAll || !isResourceFileDefault())
			writer.writePrimativeAsAttribute("resourceFile", getResourceFile());

		if (wantsAll || !isResourceVersionControllerDefault())
			writer.writePrimativeAsAttribute("resourceVersionController", getResourceVersionController());

		if (wantsAll || !isCacheOverrideMethodDefault())
			writer.writePrimativeAsAttribute("cacheOverrideMethod", getCacheOverrideMethod().toString());

		super.writePrimatives( writer );
   	}
   
	/**
	 * Write only the objects contained in this node to the stream.
	 * @param writer Interface implemented by any class that intends to provide methods for 
 	 * producing output from the framework.
 	 * @throws IOException Net IO error
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		// Objects have their own defaults flag, separate from wantsDefaults, which controls
		// whether empty nested handlers are written.
		boolean wantsAll = writer.wantsDefaultObjects();

    	// A null nested object is skipped; a non-null one is cast to its handler type to ask
    	// whether it holds only defaults.
    	if ( rvcAttributes != null && (wantsAll || !((RvcAttributesParmHandler)this.getRvcAttributes()).isDefault())) {
    		writeObject(writer, this.getRvcAttributes(), false, "rvcAttributes");
			writer.setWritingTips(attsWritingTips);
    	}
    	if ( cacheOptions != null && (wantsAll || !((CacheOptionsParmHandler)this.getCacheOptions()).isDefault())) {
    		writeObject(writer, this.getCacheOptions(), false, "cacheOptions");
			writer.setWritingTips(attsWritingTips);
    	}

		super.writeObjects(writer);
    }   


	/** 
	 * This method is called to determine if ParmHandler contains all default data.
	 *
	 * @return boolean true if object has default data.
	 * 
	 */
	public boolean isDefault() {
		// True only when every own field and both nested objects are at their defaults and the
		// parent reports defaults too.
		if (!isResourceFileDefault())  return false;
		if (!isResourceVersionControllerDefault())  return false;
		if (!isCacheOverrideMethodDefault())  return false;
    	if (rvcAttributes != null && !((RvcAttributesParmHandler)this.getRvcAttributes()).isDefault())
    		return false;
    	if (cacheOptions != null && !((CacheOptionsParmHandler)this.getCacheOptions()).isDefault())
    		return false;
    	
		return super.isDefault();
	}
    
	/**
	 *	Implements equality.
	 *	@param o other object to compare to.
	 *	@return true if equal, false otherwise
	 */
	public boolean equals(Object o) { 
		if (o == null) return false;
		// Any ResourceManagerParmHandler subclass can compare equal; unlike isDefault, the nested
		// objects are not null-checked here.
		if (!(o instanceof ResourceManagerParmHandler)) return false;
		ResourceManagerParmHandler p = (ResourceManagerParmHandler) o;

		if (!(resourceFile.equals(p.resourceFile)))
			return false;
		if (!(resourceVersionController.equals(p.resourceVersionController)))
			return false;
		if (!(((RvcAttributesParmHandler)rvcAttributes).equals(p.rvcAttributes)))
			return false;
		if (!(((CacheOptionsParmHandler)cacheOptions).equals(p.cacheOptions)))
			return false;
		// Reference comparison, which relies on the enum values being single shared instances.
		if (cacheOverrideMethod != p.cacheOverrideMethod)
			return false;

		return super.equals(o);
	}
		
	/** 
	 * Method to return a string representation of the object
	 * @return String
	 * @param indent Indentation level
	 */
	public String toReportString(int indent) {
		return toReportString(indent, new StringBuffer()).toString();
	}	
		
   	/** 
	 * Method append this objects output representation to the buffer
	 *	@param indent Indentation level 
	 *	@param buffer Buffer to add this object into
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer) {
    	DebugContext dc = toStringContext;
    	dc.entry();
    	
		// Each field is written on its own indented line, and nested objects are indented 4 more
		// than this level.
		this.fillWithIndentation(buffer, indent);
		buffer.append("ResourceFile = ");
		buffer.append(this.getResourceFile());
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		buffer.append("ResourceVersionController = ");
		buffer.append(this.getResourceVersionController());
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		if (rvcAttributes != null) {
			buffer.append("RvcAttributes...");
			buffer.append(LINE_SEPARATOR);
			((RvcAttributesParmHandler)getRvcAttributes()).toReportString(indent + 4, buffer);
		} else {
			buffer.append("RvcAttributes = null");
		}
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		if (cacheOptions != null) {
			buffer.append("CacheOptions...");
			buffer.append(LINE_SEPARATOR);
			((CacheOptionsParmHandler)getCacheOptions()).toReportString(indent + 4, buffer);
		} else {
			buffer.append("CacheOptions = null");
		}
		buffer.append(LINE_SEPARATOR);
		this.fillWithIndentation(buffer, indent);
		buffer.append("CacheOverrideMethod = ");
		buffer.append(this.getCacheOverrideMethod().toString());
		
		// Parent output is appended with no separator after the CacheOverrideMethod value.
		super.toReportString(indent,buffer);
		dc.exit();
		return buffer;
   	}

	/**
	 * Creates/returns a "Deep" clone (not just reference)
	 */
	public Object clone( ) throws CloneNotSupportedException {
    	DebugContext dc = cloneContext;
    	dc.entry();
    	
    	// super.clone copies the strings and enum by reference; only the two nested handlers are
    	// cloned again so the copy does not share them.
    	ResourceManagerParmHandler retval = (ResourceManagerParmHandler) super.clone();
		if (rvcAttributes != null)
			retval.rvcAttributes = (JobManagerParmGroup) ((RvcAttributesParmHandler)rvcAttributes).clone();
		if (cacheOptions != null)
			retval.cacheOptions = (JobVariableParmHandler) ((CacheOptionsParmHandler)cacheOptions).clone();

    	dc.exit();
    	return retval;
	}

	/**
	 * Getter for property resourceFile.
	 * @return Value of property resourceFile.
	 */
	public String getResourceFile() {
    	DebugContext dc = getResourceFileContext;
    	dc.entry();
		dc.exit(resourceFile);
		return resourceFile;
	}

	/**
	 * Setter for property resourceFile.
	 * @param resourceFile New value of property resourceFile.
	 */
	public void setResourceFile(String resourceFile)  throws ParmException {
    	DebugContext dc = setResourceFileContext;
    	dc.entry();

    	if (dc.isEnabled(5)) 
    		dc.log(5, "value = " + resourceFile);
		this.resourceFile = resourceFile;
		dc.exit();
	}	

	/**
	 * Parse string for property resourceFile.
	 * @param value String parm handler
	 * @exception ParmException if property can not be set due to an error with the parm.
	 */
	private void parseResourceFile(String value) throws ParmException {
    	DebugContext dc = parseResourceFileContext;
    	dc.entry();
		setResourceFile( value );
		dc.exit();
	}

	/**
	 * Tests if resourceFile is the default value
	 *	@return true if resourceFile is the default value.
	 */
	private boolean isResourceFileDefault() {
		// Throws NullPointerException if resourceFile was set to null.
		return (resourceFile.equals("")); 
	}

	/**
	 * Getter for property resourceVersionController.
	 * @return Value of property resourceVersionController.
	 */
	public String getResourceVersionController() {
    	DebugContext dc = getResourceVersionControllerContext;
    	dc.entry();
		dc.exit(resourceVersionController);
		return resourceVersionController;
	}

	/**
	 * Setter for property resourceVersionController.
	 * @param value New value of property resourceVersionController.
	 */
	public void setResourceVersionController(String value)  throws ParmException {
    	DebugContext dc = setResourceVersionControllerContext;
    	dc.entry();
    	if (dc.isEnabled(5)) 
    		dc.log(5, "value = " + value);
		this.resourceVersionController = value;
		dc.exit();
	}

	/**
	 * Parse string for property resourceVersionController.
	 * @param value String parm handler
	 * @exception ParmException if property can not be set due to an error with the parm.
	 */
	private void parseResourceVersionController(String value) throws ParmException {
    	DebugContext dc = parseResourceVersionControllerContext;
    	dc.entry();
		setResourceVersionController( value );
		dc.exit();
	}

	/**
	 * Tests if resourceVersionController is the default value
	 *	@return true if resourceVersionController is the default value.
	 */
	private boolean isResourceVersionControllerDefault() {
		return (resourceVersionController.equals("")); 
	}

	/**
	 *  Retrieves the RvcAttributes object
	 *  @return RvcAttributes.
	 */
	public JobManagerParmGroup getRvcAttributes() {
    	DebugContext dc = getRvcAttributesContext;
    	dc.entry();
		dc.exit(rvcAttributes);
		return rvcAttributes;
	}

	/**
	 *  Defines the RvcAttributes object
	 *  @param newValue New value of RvcAttributes.
	 */
	public void setRvcAttributes(JobManagerParmGroup newValue) {
    	DebugContext dc = setRvcAttributesContext;
    	dc.entry();
		rvcAttributes = newValue;
		dc.exit(this.rvcAttributes);
	}

	/**
	 *  Retrieves the CacheOptions object
	 *  @return CacheOptions.
	 */
	public JobVariableParmHandler getCacheOptions() {
    	DebugContext dc = getCacheOptionsContext;
    	dc.entry();
		dc.exit(cacheOptions);
		return cacheOptions;
	}

	/**
	 *  Defines the CacheOptions object
	 *  @param newValue New value of CacheOptions.
	 */
	public void setCacheOptions(JobVariableParmHandler newValue) {
    	DebugContext dc = setCacheOptionsContext;
    	dc.entry();
		cacheOptions = newValue;
		dc.exit(this.cacheOptions);
	}

	/**
	 * Getter for property cacheOverrideMethod.
	 * @return Value of property cacheOverrideMethod.
	 */
	public CacheOverrideMethodEnum getCacheOverrideMethod() {
    	DebugContext dc = getCacheOverrideMethodContext;
    	dc.entry();
		dc.exit(cacheOverrideMethod);
		return cacheOverrideMethod;
	}

	/**
	 * Setter for property cacheOverrideMethod.
	 * @param value New value of property cacheOverrideMethod.
	 */
	public void setCacheOverrideMethod(CacheOverrideMethodEnum value)  throws ParmException {
    	DebugContext dc = setCacheOverrideMethodContext;
    	dc.entry();
    	if (dc.isEnabled(5)) 
    		dc.log(5, "value = " + value);
		this.cacheOverrideMethod = value;
		dc.exit();
	}

	/**
	 * Parse string for property cacheOverrideMethod.
	 * @param value String parm handler
	 * @exception ParmException if property can not be set due to an error with the parm.
	 */
	private void parseCacheOverrideMethod(String value) throws ParmException {
    	DebugContext dc = parseCacheOverrideMethodContext;
    	dc.entry();
		// Text is turned into the enum by CacheOverrideMethodEnum.parseString before the setter is
		// called.
		setCacheOverrideMethod( CacheOverrideMethodEnum.parseString(value) );
		dc.exit();
	}

	/**
	 * Tests if cacheOverrideMethod is the default value
	 *	@return true if cacheOverrideMethod is the default value.
	 */
	private boolean isCacheOverrideMethodDefault() {
		return (cacheOverrideMethod == CacheOverrideMethodEnum.NONE); 
	}

	/**
	 * Retrieves the value of a property specified by the property name.
	 * This works for primitive as well as objects and lists
	 *	@param name The name of the property you want the value of
	 *	@return Value of the property (or null)
	 */
	public Object getParmByName( String name ) {
		Object value = null;
        if (name.equalsIgnoreCase("resourceFile"))
        	value = resourceFile;
		else if (name.equalsIgnoreCase("resourceVersionController"))
			value = resourceVersionController;
        else if (name.equalsIgnoreCase("rvcAttributes"))
        	value = rvcAttributes;
        else if (name.equalsIgnoreCase("cacheOptions"))
        	value = cacheOptions;
        else if (name.equalsIgnoreCase("cacheOverrideMethod"))
        	value = cacheOverrideMethod.toString();
        if (value == null)
    		value = super.getParmByName(name);
    	return value;
	}

	/**
	 * Method to return the static parm info reference object
	 */
    public IParmInfo getParmInfo() {
    	return parmInfo;
    }
	
	/**
	 * Method to return a specific PropertyInfo structure
	 */
    public PropertyInfo getParmInfoByName( String propName ) {
    	PropertyInfo retval = null;
    	if (propName.equalsIgnoreCase("resourceFile"))  
    		retval = resourceFileInfo;
    	else if (propName.equalsIgnoreCase("resourceVersionController"))  
    		retval = resourceVersionControllerInfo;
    	else if (propName.equalsIgnoreCase("rvcAttributes"))  
    		retval = rvcAttributesInfo;
    	else if (propName.equalsIgnoreCase("cacheOptions"))  
    		retval = cacheOptionsInfo;
    	else if (propName.equalsIgnoreCase("cacheOverrideMethod"))  
    		retval = cacheOverrideMethodInfo;
    	else if (propName.equalsIgnoreCase("rvcattributes"))  
    		retval = rvcAttributesInfo;
    	else if (propName.equalsIgnoreCase("cacheoptions"))  
    		retval = cacheOptionsInfo;
    	if (retval == null) 
    		retval = super.getParmInfoByName ( propName );
    	return retval;
    }

	/**
	 * Method to query this handler to determine if it should be read as a standard style parm handler
	 */
    public boolean isStandardStyle( )  {
    	// False means this handler is not read as a standard style parm handler.
    	return false;
    }
	
	/**
	 * Method to return the value of a parm object.
	 */
    public ParmHandler getParmObjectByName( String name ) {
    	// Returns the existing nested instance, so a reader fills the current object in place; the
    	// parent is asked only if the field is null.
    	ParmHandler retval = null;
    	if (name.equalsIgnoreCase("rvcAttributes")) 
    		retval = rvcAttributes;
    	else if (name.equalsIgnoreCase("cacheOptions")) 
    		retval = cacheOptions;
    	if (retval == null) retval = super.getParmObjectByName( name );
    	return retval;
    }

	/**
	 * Method to set the value of a parm object.
	 */
    public void applyParmObjectByName( String name, ParmHandler retval ) throws ParmException {
    	// The handler is stored as given, not copied, and a wrong type gives a ClassCastException.
    	if (name.equalsIgnoreCase("rvcAttributes")) 
    		setRvcAttributes( (JobManagerParmGroup) retval );
    	else if (name.equalsIgnoreCase("cacheOptions")) 
    		setCacheOptions( (JobVariableParmHandler) retval );
    	else
    		super.applyParmObjectByName( name, retval );
    }

    /**
     * Returns the default node name.
     */
    public String getParmDefaultNode() {
    	return "ResourceManager";
    }

}
