package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Definition of the properties that can be used to create a ResourceManager.
 *
 * <p>
 * <b>Attributes/Properties:</b>
 * <ul>
 * <li><b>ResourceFile</b>     String(DEFAULT="")</li>
 *          <ul><li>- The filename of the persisted resources file</li> </ul>
 * <li><b>ResourceVersionController</b>                         String(DEFAULT="")</li>
 *          <ul><li>- The class name of the ResourceVersionController Interface</li> </ul>
 * <li><b>RvcAttributes</b>                            {@link RvcAttributesParm} object</li>
 * <li><b>CacheOptions</b>                             {@link CacheOptionsParm} object</li>
 * <li><b>CacheOverrideMethod</b>                         {@link CacheOverrideMethodEnum} (DEFAULT='None')
 *              <ul><li>- Values: None, ForceJob, ForceSys.</li>
 *                  <li>- Overrides the cache settings for all resources.
 *                      ForceJob causes all resources to be stored in the job cache
 *                      and ForceSys causes all resources to be stored in the system cache.</li></ul></li>
 * </ul>
 */
public abstract class ResourceManagerParmHandler extends ParmHandler
{
    //*************************************************************************
    // Instance Variables
    //*************************************************************************

    // Property Information
    static final PropertyInfo PROPERTY_INFO_ResourceFile = PropertyInfo.newString("ResourceFile", 0, "", "The filename of the persisted resources file", StringTypeEnum.ANY);
    static final PropertyInfo PROPERTY_INFO_ResourceVersionController = PropertyInfo.newString("ResourceVersionController", 0, "", "The class name of the ResourceVersionController Interface", StringTypeEnum.ANY);
    static final PropertyInfo PROPERTY_INFO_RvcAttributes = PropertyInfo.newObject("RvcAttributes", 0, "com.selverix.framework.system.parm.RvcAttributesParm", "The attributes of the RVC class");
    static final PropertyInfo PROPERTY_INFO_CacheOptions = PropertyInfo.newObject("CacheOptions", 0, "com.selverix.framework.system.parm.CacheOptionsParm", "Options to control how cached resources are stored");
    static final PropertyInfo PROPERTY_INFO_CacheOverrideMethod = PropertyInfo.newEnum("CacheOverrideMethod", 0, new String[]{"None", "ForceJob", "ForceSys"}, "com.selverix.framework.system.parm.CacheOverrideMethodEnum", "None", "Overrides the cache settings for all resources. ForceJob causes all resources to be stored in the job cache and ForceSys causes all resources to be stored in the system cache.");

    // Variables to hold Parm values
    protected String m_resourceFile;
    protected String m_resourceVersionController;
    protected RvcAttributesParm m_rvcAttributes = new RvcAttributesParm();
    protected CacheOptionsParm m_cacheOptions = new CacheOptionsParm();
    protected CacheOverrideMethodEnum m_cacheOverrideMethod;

    // The ParmInfo
    public static final ResourceManagerParmInfo PARM_INFO = new ResourceManagerParmInfo();

    // Debug Contexts
	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.clone");

	// Debug Contexts for Property: ResourceFile
	private static final DebugContext m_dcGetResourceFile = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.getResourceFile");
	private static final DebugContext m_dcSetResourceFile = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setResourceFile");
	private static final DebugContext m_dcParseResourceFile = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.parseResourceFile");

	// Debug Contexts for Property: ResourceVersionController
	private static final DebugContext m_dcGetResourceVersionController = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.getResourceVersionController");
	private static final DebugContext m_dcSetResourceVersionController = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setResourceVersionController");
	private static final DebugContext m_dcParseResourceVersionController = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.parseResourceVersionController");

	// Debug Contexts for Property: RvcAttributes
	private static final DebugContext m_dcGetRvcAttributes = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.getRvcAttributes");
	private static final DebugContext m_dcSetRvcAttributes = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setRvcAttributes");

	// Debug Contexts for Property: CacheOptions
	private static final DebugContext m_dcGetCacheOptions = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.getCacheOptions");
	private static final DebugContext m_dcSetCacheOptions = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setCacheOptions");

	// Debug Contexts for Property: CacheOverrideMethod
	private static final DebugContext m_dcGetCacheOverrideMethod = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.getCacheOverrideMethod");
	private static final DebugContext m_dcSetCacheOverrideMethod = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.setCacheOverrideMethod");
	private static final DebugContext m_dcParseCacheOverrideMethod = Debug.getDC("com.selverix.framework.system.parm.ResourceManagerParmHandler.parseCacheOverrideMethod");

    // Tips for Writing Parm-Object
    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


    //*************************************************************************
    // Constructor Code
    //*************************************************************************

    /**
     * Initializes the member variables with their default values.
     */
    public ResourceManagerParmHandler()
    {
        privateInit();
    }

    /**
     * Initializes the Parm object back to its default values.
     *
     */
    public void init()
    {
        final DebugContext dc = m_dcInit;
	    dc.entry();

        // Own fields are reset before the base class so that both levels return to defaults in one
        // call.
        privateInit();
	
	    // Continue initializing this and any base classes.
	    super.init();

	    dc.exit();
    }

    /**
     * Private function to initialize all member attributes and call the init()
     * function on member objects and/or lists.
     */
    private void privateInit()
    {
        m_resourceFile = "";
        m_resourceVersionController = "";

        // The null checks matter because the setters accept null; init then leaves a null child
        // null rather than recreating it.
        if (m_rvcAttributes != null)
            m_rvcAttributes.init();
        if (m_cacheOptions != null)
            m_cacheOptions.init();

        m_cacheOverrideMethod = CacheOverrideMethodEnum.NONE;

    }

    /**
     * Sets a parm attribute based on its name.
     *
     * @param name the name of the parm attribute
     * @param value the value of the parm attribute
     * @exception ParmException
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        final DebugContext dc = m_dcSetParmByName;
	    dc.entry();

        if (dc.isEnabled(5))
            dc.log(5, "name=" + name + " : value=" + value);

        // Only the three string-valued properties are parsed here; the object-valued ones arrive
        // through applyParmObjectByName, and any other name goes to the base class.
        if (name.equalsIgnoreCase("ResourceFile"))
        {
            parseResourceFile(value);
        }
        else if (name.equalsIgnoreCase("ResourceVersionController"))
        {
            parseResourceVersionController(value);
        }
        else if (name.equalsIgnoreCase("CacheOverrideMethod"))
        {
            parseCacheOverrideMethod(value);
        }
        else
        {
            super.setParmByName(name,value);
        }
        dc.exit();

    }

    /**
     * Writes the parms to an XML.
     *
     * @param writer The parm writer
     * @param withClassName include the class name in the XML element
     * @param node the functional name; if null or empty, it uses getParmDefaultNode()
     * @exception IOException
     */
    public void toWriter(IParmObjectWriter writer, boolean withClassName, String node) throws IOException
    {
        String nodeName;

        // An empty or null node name falls back to "ResourceManager" from getParmDefaultNode.
        if (node == null || node.length() == 0)
            nodeName = getParmDefaultNode();
        else
            nodeName = node;

        writer.setWritingTips(WRITING_TIPS);

        if (withClassName)
        {
            // The runtime class name, not this abstract class, is written so the concrete subclass
            // can be recreated on reading.
            writer.startElement(nodeName, getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    /**
     * Function to handle writing all primative Parms.  It is seperated from
     * the writeObjects() so that derived classes will need to by default write
     * this object's primatives while Parm objects will not.
     *
     * @param writer The parm writer
     * @exception IOException
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // When the writer wants defaults, every attribute is written even if it equals its
        // default, so output is complete rather than minimal.
        boolean defaults = writer.wantsDefaults();

        if (defaults || !isResourceFileDefaultValue())
        {
            writer.writePrimativeAsAttribute("resourceFile", getResourceFile());
        }
        if (defaults || !isResourceVersionControllerDefaultValue())
        {
            writer.writePrimativeAsAttribute("resourceVersionController", getResourceVersionController());
        }
        if (defaults || !isCacheOverrideMethodDefaultValue())
        {
            writer.writePrimativeAsAttribute("cacheOverrideMethod", getCacheOverrideMethod().toString());
        }

        // Base class attributes follow this class's own, keeping them on the same element before
        // any child element starts.
        super.writePrimatives(writer);
    }

    /**
     * Function to write all its object Parms.  It is seperated from the
     * writePrimatives() so that those that do not want to write primatives can
     * still write its object Parms by calling this function.
     *
     * @param writer The parm writer
     * @exception IOException
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean defaultObjects = writer.wantsDefaultObjects();

        if (m_rvcAttributes != null && (defaultObjects || !getRvcAttributes().isDefault()) )
        {
            writeObject(writer, getRvcAttributes(), false, "rvcAttributes");
            // writeObject may leave the writer with the child's own tips, so this object's
            // attribute layout is restored before the next child or the base class writes.
            writer.setWritingTips(WRITING_TIPS);
        }
        if (m_cacheOptions != null && (defaultObjects || !getCacheOptions().isDefault()) )
        {
            writeObject(writer, getCacheOptions(), false, "cacheOptions");
            writer.setWritingTips(WRITING_TIPS);
        }

        super.writeObjects(writer);
    }

    /**
     * Tests to see if this Parm Handler has given all its attributes their
     * default value.
     *
     * @return True if all its attributes are also default; False otherwise.
     */
    public boolean isDefault()
    {
        if (!isResourceFileDefaultValue())
            return false;
        if (!isResourceVersionControllerDefaultValue())
            return false;
        if (!isCacheOverrideMethodDefaultValue())
            return false;

        // A null child counts as default, so it never blocks an all-default result.
        if (m_rvcAttributes != null && !getRvcAttributes().isDefault())
        	return false;
        if (m_cacheOptions != null && !getCacheOptions().isDefault())
        	return false;

        return super.isDefault();
    }

    public boolean equals(Object otherObj)
    {
    	if (otherObj == null)
    		return false;

    	// Any subclass instance passes this check, so two different concrete subclasses can
    	// compare equal if every field here and in the base class matches.
    	if (! (otherObj instanceof ResourceManagerParmHandler) )
    		return false;

    	ResourceManagerParmHandler otherParm = (ResourceManagerParmHandler)otherObj;

        // String fields compare by value, so a null resource file or controller name set through
        // the setters throws here rather than comparing unequal.
        if (!m_resourceFile.equals(otherParm.m_resourceFile))
            return false;
        if (!m_resourceVersionController.equals(otherParm.m_resourceVersionController))
            return false;
        // Both the rvcAttributes and cacheOptions dereferences assume non-null children on this
        // side; a null set through setRvcAttributes or setCacheOptions makes equals throw
        // NullPointerException, unlike isDefault, writeObjects and clone, which tolerate null.
        if (!m_rvcAttributes.equals(otherParm.m_rvcAttributes))
            return false;
        if (!m_cacheOptions.equals(otherParm.m_cacheOptions))
            return false;
        // Enum constants are singletons, so identity comparison is exact for the override method.
        if (m_cacheOverrideMethod != otherParm.m_cacheOverrideMethod)
            return false;

        return super.equals(otherObj);

    }

    /**
     * Function to get a report String of all the parms objects
     * in this object.
     *
     *<p>
     * Indentation is provided in each overridden function using 
     * fillWithIndentation().
     *
     * @param indentSize The size of the current indentation.
     */
    public String toReportString(int indentSize)
    {
        return toReportString(indentSize, new StringBuffer()).toString();
    }

    /**
     * Function to get a report String of all the parms objects
     * in this object into the StringBuffer given by appending
     * to it and returning it.
     *
     *<p>
     * Indentation is provided in each overridden function using 
     * fillWithIndentation().
     *
     * @param indentSize The size of the current indentation.
     * @param directReturnBuffer The StringBuffer to which this will
     *          append the information.
     * @return The StringBuffer passed into this.
     */
    public StringBuffer toReportString(int indentSize, StringBuffer directReturnBuffer)
    {
		final DebugContext dc = m_dcToString;
	    dc.entry();

        fillWithIndentation(directReturnBuffer, indentSize);
        directReturnBuffer.append("ResourceFile = ");
        directReturnBuffer.append(getResourceFile());
        directReturnBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(directReturnBuffer, indentSize);
        directReturnBuffer.append("ResourceVersionController = ");
        directReturnBuffer.append(getResourceVersionController());
        directReturnBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(directReturnBuffer, indentSize);
        // A null child is reported as "= null" instead of descending into it; nested reports are
        // indented four more than this level.
        if (m_rvcAttributes != null)
        {
            directReturnBuffer.append("RvcAttributes...");
            directReturnBuffer.append(LINE_SEPARATOR);
            getRvcAttributes().toReportString(indentSize+4,directReturnBuffer);
        }
        else
        {
            directReturnBuffer.append("RvcAttributes = null");
        }
        directReturnBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(directReturnBuffer, indentSize);
        if (m_cacheOptions != null)
        {
            directReturnBuffer.append("CacheOptions...");
            directReturnBuffer.append(LINE_SEPARATOR);
            getCacheOptions().toReportString(indentSize+4,directReturnBuffer);
        }
        else
        {
            directReturnBuffer.append("CacheOptions = null");
        }
        directReturnBuffer.append(LINE_SEPARATOR);

        fillWithIndentation(directReturnBuffer, indentSize);
        directReturnBuffer.append("CacheOverrideMethod = ");
        // No line separator follows this last entry before the base class appends its own report.
        directReturnBuffer.append(getCacheOverrideMethod().toString());

        super.toReportString(indentSize, directReturnBuffer);

	    dc.exit();

        return directReturnBuffer;
    }

    /**
     * Creates a deep clone of this object.
     *
     * @return A copy of this object and all its children.
     * @exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        final DebugContext dc = m_dcClone;
	    dc.entry();

        // The base clone copies fields shallowly, so the two mutable children are cloned below;
        // without that, the copy and the original would share and mutate the same nested parms.
        ResourceManagerParmHandler newObj = (ResourceManagerParmHandler)super.clone();

        if (m_rvcAttributes != null)
            newObj.m_rvcAttributes = (RvcAttributesParm)m_rvcAttributes.clone();
        if (m_cacheOptions != null)
            newObj.m_cacheOptions = (CacheOptionsParm)m_cacheOptions.clone();

	    dc.exit();

        return newObj;
    }


	//-------------------------------------------------------------------------
	// ResourceFile
	//-------------------------------------------------------------------------

	/**
	 * @return the resourceFile
	 */
	public String getResourceFile()
	{
		final DebugContext dc = m_dcGetResourceFile;
		dc.entry();

		String ret = m_resourceFile;

		dc.exit(ret);

		return ret;
	}

	/**
	 * @param value the resourceFile to set
	 */
	public void setResourceFile(String value) throws ParmException
	{
		final DebugContext dc = m_dcSetResourceFile;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		m_resourceFile = value;

		dc.exit();
	}

	private void parseResourceFile(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseResourceFile;
		dc.entry();

		setResourceFile(value);

		dc.exit();
	}

	private boolean isResourceFileDefaultValue()
	{
        // Default is the empty string set by privateInit; a null value set through the setter
        // throws NullPointerException here.
        return m_resourceFile.equals("");
	}


	//-------------------------------------------------------------------------
	// ResourceVersionController
	//-------------------------------------------------------------------------

	/**
	 * @return the resourceVersionController
	 */
	public String getResourceVersionController()
	{
		final DebugContext dc = m_dcGetResourceVersionController;
		dc.entry();

		String ret = m_resourceVersionController;

		dc.exit(ret);

		return ret;
	}

	/**
	 * @param value the resourceVersionController to set
	 */
	public void setResourceVersionController(String value) throws ParmException
	{
		final DebugContext dc = m_dcSetResourceVersionController;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		m_resourceVersionController = value;

		dc.exit();
	}

	private void parseResourceVersionController(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseResourceVersionController;
		dc.entry();

		setResourceVersionController(value);

		dc.exit();
	}

	private boolean isResourceVersionControllerDefaultValue()
	{
        return m_resourceVersionController.equals("");
	}


	//-------------------------------------------------------------------------
	// RvcAttributes
	//-------------------------------------------------------------------------

	/**
	 * @return the rvcAttributes
	 */
	public RvcAttributesParm getRvcAttributes()
	{
		final DebugContext dc = m_dcGetRvcAttributes;
		dc.entry();

		RvcAttributesParm ret = m_rvcAttributes;

		dc.exit(ret);

		return ret;
	}

	/**
	 * @param value the rvcAttributes to set
	 */
	public void setRvcAttributes(RvcAttributesParm value)
	{
		final DebugContext dc = m_dcSetRvcAttributes;
		dc.entry();

		m_rvcAttributes = value;

		dc.exit(value);
	}


	//-------------------------------------------------------------------------
	// CacheOptions
	//-------------------------------------------------------------------------

	/**
	 * @return the cacheOptions
	 */
	public CacheOptionsParm getCacheOptions()
	{
		final DebugContext dc = m_dcGetCacheOptions;
		dc.entry();

		CacheOptionsParm ret = m_cacheOptions;

		dc.exit(ret);

		return ret;
	}

	/**
	 * @param value the cacheOptions to set
	 */
	public void setCacheOptions(CacheOptionsParm value)
	{
		final DebugContext dc = m_dcSetCacheOptions;
		dc.entry();

		m_cacheOptions = value;

		dc.exit(value);
	}


	//-------------------------------------------------------------------------
	// CacheOverrideMethod
	//-------------------------------------------------------------------------

	/**
	 * @return the cacheOverrideMethod
	 */
	public CacheOverrideMethodEnum getCacheOverrideMethod()
	{
		final DebugContext dc = m_dcGetCacheOverrideMethod;
		dc.entry();

		CacheOverrideMethodEnum ret = m_cacheOverrideMethod;

		dc.exit(ret);

		return ret;
	}

	/**
	 * @param value the cacheOverrideMethod to set
	 */
	public void setCacheOverrideMethod(CacheOverrideMethodEnum value) throws ParmException
	{
		final DebugContext dc = m_dcSetCacheOverrideMethod;
		dc.entry();

		if (dc.isEnabled(5))
			dc.log(5, "value = " + value);

		m_cacheOverrideMethod = value;

		dc.exit();
	}

	private void parseCacheOverrideMethod(String value) throws ParmException
	{
		final DebugContext dc = m_dcParseCacheOverrideMethod;
		dc.entry();

		// Text is turned into the enum by CacheOverrideMethodEnum.parseString; how unknown text is
		// handled depends on that method.
		setCacheOverrideMethod(CacheOverrideMethodEnum.parseString(value));

		dc.exit();
	}

	private boolean isCacheOverrideMethodDefaultValue()
	{
        return m_cacheOverrideMethod == CacheOverrideMethodEnum.NONE;
	}


	@Override
	public Object getParmByName(String name)
	{
    	Object ret = null;

    	// Names match case-insensitively, so "ResourceFile" and "resourceFile" select the same
    	// property.
    	if (name.equalsIgnoreCase("resourceFile"))
    	{
    		ret = m_resourceFile;
    	}
    	else if (name.equalsIgnoreCase("resourceVersionController"))
    	{
    		ret = m_resourceVersionController;
    	}
    	else if (name.equalsIgnoreCase("rvcAttributes"))
    	{
    		ret = m_rvcAttributes;
    	}
    	else if (name.equalsIgnoreCase("cacheOptions"))
    	{
    		ret = m_cacheOptions;
    	}
    	else if (name.equalsIgnoreCase("cacheOverrideMethod"))
    	{
    		// Returned as its string form, matching what writePrimatives emits and
    		// parseCacheOverrideMethod accepts, rather than the enum itself.
    		ret = m_cacheOverrideMethod.toString();
    	}

    	// A property here holding null falls through to the base class lookup, so a null child or
    	// string is indistinguishable from an unknown name.
    	if (ret == null)
    		ret = super.getParmByName(name);

    	return ret;
	}

	@Override
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }

	@Override
    public PropertyInfo getParmInfoByName(String name)
    {
		PropertyInfo ret = null;

    	if (name.equalsIgnoreCase("resourceFile"))
    	{
    		ret = PROPERTY_INFO_ResourceFile;
    	}
    	else if (name.equalsIgnoreCase("resourceVersionController"))
    	{
    		ret = PROPERTY_INFO_ResourceVersionController;
    	}
    	else if (name.equalsIgnoreCase("rvcAttributes"))
    	{
    		ret = PROPERTY_INFO_RvcAttributes;
    	}
    	else if (name.equalsIgnoreCase("cacheOptions"))
    	{
    		ret = PROPERTY_INFO_CacheOptions;
    	}
    	else if (name.equalsIgnoreCase("cacheOverrideMethod"))
    	{
    		ret = PROPERTY_INFO_CacheOverrideMethod;
    	}

    	if (ret == null)
    		ret = super.getParmInfoByName(name);

        return ret;
    }

    @Override
    public boolean isStandardStyle()
    {
    	return true;
    }

	@Override
	public ParmHandler getParmObjectByName(String name)
	{
    	ParmHandler ret = null;

    	// Only the two nested parm objects are reachable here; string and enum properties fall
    	// through to the base class.
    	if (name.equalsIgnoreCase("rvcAttributes"))
    	{
    		ret = m_rvcAttributes;
    	}
    	else if (name.equalsIgnoreCase("cacheOptions"))
    	{
    		ret = m_cacheOptions;
    	}

    	if (ret == null)
    		ret = super.getParmObjectByName(name);

    	return ret;
	}

	@Override
    public void applyParmObjectByName(String name, ParmHandler parm)
    		throws ParmException
    {
    	if (name.equalsIgnoreCase("rvcAttributes"))
    	{
    		// The cast throws ClassCastException if the caller passes a parm of another type; no
    		// ParmException is raised for it.
    		setRvcAttributes((RvcAttributesParm)parm);
    	}
    	else if (name.equalsIgnoreCase("cacheOptions"))
    	{
    		setCacheOptions((CacheOptionsParm)parm);
    	}
    	else
    	{
    		super.applyParmObjectByName(name, parm);
    	}
    }

    /**
     * @return the default XML node name of this parm
     */
    public String getParmDefaultNode()
    {
        return "ResourceManager";
    }


}
