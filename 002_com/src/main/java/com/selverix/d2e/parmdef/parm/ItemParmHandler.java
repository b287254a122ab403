/*
 * Holds a parameter object with two string properties, a value and a description, on top of the
 * generic ParmHandler. Each operation first handles those two properties and then passes the rest
 * to the superclass, including lookups and setting by name, equality, default checks, reporting,
 * cloning and writing. Writing starts in toWriter: it opens an element, emits the properties as
 * attributes through writePrimatives, then nested objects through writeObjects, and finally closes
 * the element. The init methods reset both properties, with or without preferred defaults, around
 * the inherited init.
 */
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

public abstract class ItemParmHandler extends ParmHandler implements IHasPreferredDefaults

	{ 
	private static final DebugContext m_dcInit = Debug.getDC(("com.selverix.d2e.parmdef.parm.ItemParmHandler.init"));
	private static final DebugContext m_dcSetParmByName = Debug.getDC(("com.selverix.d2e.parmdef.parm.ItemParmHandler.setParmByName"));
	private static final DebugContext m_dcWriteXml = Debug.getDC(("com.selverix.d2e.parmdef.parm.ItemParmHandler.writeXml"));
	private static final DebugContext m_dcToString = Debug.getDC(("com.selverix.d2e.parmdef.parm.ItemParmHandler.toString"));
	private static final DebugContext m_dcClone = Debug.getDC(("com.selverix.d2e.parmdef.parm.ItemParmHandler.clone"));

	public static final String XML_ELEMENT = "item";
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


/**
 * Java runs the instance field initializers before this body, so m_value and m_description already
 * exist when privateInit resets them; preferred defaults are off for a new object.
 */
public ItemParmHandler() 
	{
	super();

	boolean usePreferredDefaults = false;

	privateInit(usePreferredDefaults);
	}


	/**
	 * Initializes the value and description properties,
	 * then the inherited state.
	 */
	public void init()
		{ 
		DebugContext dc = m_dcInit;
		dc.entry();

		boolean usePreferredDefaults = false;

		privateInit(usePreferredDefaults);

		super.init();

		dc.exit();

		return;
		}


	/**
	 * Initializes the value and description properties,
	 * then the inherited state.
	 */
	public void init(boolean usePreferredDefaults)
		{ 
		DebugContext dc = m_dcInit;
		dc.entry();

		privateInit(usePreferredDefaults);

	    // If the inherited preferred-default init throws, the plain inherited init is used
	    // instead, so initialization still completes.
	    try
	        {  
            super.init(usePreferredDefaults);
            }
        catch (Exception e)
            {
            super.init();
            }

		// With preferred defaults the properties are reset a second time after the inherited init,
		// so their preferred-default state is the last one applied.
		if (usePreferredDefaults)
		    privateInit(usePreferredDefaults);

		dc.exit();

		return;
		}


/**
 * Unlike privateInit, a property that does not handle preferred defaults is left untouched here,
 * and a failing inherited init(true) is ignored with no fallback.
 */
protected void initPreferredDefaults()
    {  
    if (m_value.handlesPreferredDefaults())
        m_value.init(true);

    if (m_description.handlesPreferredDefaults())
        m_description.init(true);

    try
        {  
        super.init(true);
        }
    catch (Exception e)
        {
        }
    }


	/**
	 * A property that handles preferred defaults receives the flag. Any other property gets its
	 * plain init, so it ends the same way whether the flag is true or false.
	 */
	private void privateInit(boolean usePreferredDefaults)
		{ 
        if (m_value.handlesPreferredDefaults())
            m_value.init(usePreferredDefaults);
        else
            m_value.init();

        if (m_description.handlesPreferredDefaults())
            m_description.init(usePreferredDefaults);
        else
            m_description.init();
		}

/**
 *  Set the value of a parameter specified as a String name
 *  by specifying the string representation of the value.
 */
public void setParmByName(String name, String value)
	throws ParmException
	{ 
	DebugContext dc = m_dcSetParmByName;
	dc.entry();

	if (dc.isEnabled(5))
	    dc.log(5, "name=" + name + " : value=" + value);

	// Names match case-insensitively, so "VALUE" and "value" both parse into m_value; every other
	// name goes to the superclass.
	if (name.equalsIgnoreCase("Value"))
		parseValue(value);
	else if (name.equalsIgnoreCase("Description"))
		parseDescription(value);
	else
		super.setParmByName(name, value);

	dc.exit();

	return;
	}


	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) 
	    throws java.io.IOException
		{
		String nodeName;

		// A null or empty node name falls back to getParmDefaultNode, which gives "Item".
		if (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
		    nodeName = nodeNameOrNull;
		else
		    nodeName = getParmDefaultNode();

		writer.setWritingTips(WRITING_TIPS);

		// With includeClass the element also records the runtime class name, which for a subclass
		// is the subclass's name.
		if (includeClass)
		    writer.startElement(nodeName, this.getClass().getName());
		else
		    writer.startElement(nodeName);

		// Attributes must be written before nested objects, and the element is closed only after
		// both.
		writePrimatives(writer);	// Write attributes

		writeObjects(writer);		// Write nested object

		writer.endElement(nodeName);
		}

	protected void writePrimatives(IParmObjectWriter writer) throws java.io.IOException
	    {
	    boolean wantsDefaults = writer.wantsDefaults();

	    // A property is written when the writer wants defaults, when it is resolvable, or when it
	    // differs from its default. A plain default value with a writer that skips defaults
	    // therefore produces no attribute. A resolvable one is always written, in its unresolved
	    // form.
	    if ((wantsDefaults) || (m_value.isResolvable()) || (!isValueDefaultValue()))
            writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());

        if ((wantsDefaults) || (m_description.isResolvable()) || (!isDescriptionDefaultValue()))
            writer.writePrimativeAsAttribute("description", m_description.getUnresolvedValue());

	    super.writePrimatives(writer);
	    }


	protected void writeObjects(IParmObjectWriter writer) throws java.io.IOException
	    {
	    boolean writePoClass;
	    writePoClass = writer.wantsDefaultObjects();

	    super.writeObjects(writer);
	    }

    /**
     * True when either property is resolvable; the superclass is not consulted.
     */
    public boolean isResolvable() 
        { 
        boolean myResult = false;

        if (m_value.isResolvable())
            return true;

        if (m_description.isResolvable())
            return true;

        return myResult; 
        }

	/**
	 * Default only when both properties are at their defaults and the inherited state is default
	 * as well.
	 */
	public boolean isDefault()
		{
		if (!isValueDefaultValue())
			return false;

		if (!isDescriptionDefaultValue())
			return false;

		return super.isDefault();
		}

	/**
	 * Any ItemParmHandler subclass can compare equal. The two properties are checked with their
	 * own equals before the inherited comparison.
	 */
	public boolean equals(Object anotherObject)
		{
		if (anotherObject == null)
			return false;

		if (!(anotherObject instanceof ItemParmHandler))
			return false;

		ItemParmHandler obj = (ItemParmHandler) anotherObject;

		if (!m_value.equals(obj.m_value))
			return false;
        if (!m_description.equals(obj.m_description))
            return false;

        return super.equals(anotherObject);
		}

	public String toReportString(int indent)
		{
		return (toReportString(indent, new StringBuffer())).toString();
		}
	/**
	 * Appends the value report, a line separator, the description report and then the inherited
	 * report to sb. It returns the same buffer, so callers can keep appending.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
		{
		DebugContext dc = m_dcToString;
		dc.entry();

			m_value.fillReportBuffer(sb, indent);
			sb.append(LINE_SEPARATOR);
        m_description.fillReportBuffer(sb, indent);

        super.toReportString(indent, sb);
		dc.exit();

		return sb;
		}

public Object clone()
	throws CloneNotSupportedException
	{
	DebugContext dc = m_dcClone;
	dc.entry();

	ItemParmHandler clone = (ItemParmHandler) super.clone();

	// The copy from super.clone is then given its own property items, each cloned with the new
	// handler passed in.
	clone.m_value = (PropertyItemString) m_value.clone(clone);
clone.m_description = (PropertyItemString) m_description.clone(clone);

	dc.exit();

	return clone;
	}

	 /**
	  * PARM_INFO and ItemParmInfo read this metadata, so it must stay declared above PARM_INFO for
	  * static initialization to find it already set.
	  */
	 static final PropertyInfoString PROPERTY_INFO_Value = new PropertyInfoString("Value", 0, "", "", StringTypeEnum.ANY, "");
protected PropertyItemString m_value = new PropertyItemString(this, PROPERTY_INFO_Value);
public String getValue()
	{
	String value = m_value.getValue();
	return value;
	}
public void setValue(String value)
    throws ParmException
	{
	m_value.setValue(value);
	}
protected void parseValue(String value)
    throws ParmException
	{
	m_value.parse(value);
	} 
public boolean isValueDefaultValue()
	{
	return m_value.isDefaultValue();
	}
 /**
  * Same shape as the value metadata and read in the same way, so it also has to stay above
  * PARM_INFO.
  */
 static final PropertyInfoString PROPERTY_INFO_Description = new PropertyInfoString("Description", 0, "", "", StringTypeEnum.ANY, "");
protected PropertyItemString m_description = new PropertyItemString(this, PROPERTY_INFO_Description);
public String getDescription()
	{
	String value = m_description.getValue();
	return value;
	}
public void setDescription(String value)
    throws ParmException
	{
	m_description.setValue(value);
	}
protected void parseDescription(String value)
    throws ParmException
	{
	m_description.parse(value);
	} 
public boolean isDescriptionDefaultValue()
	{
	return m_description.isDefaultValue();
	}

    public Object getParmByName(String name)
        {
        Object rc = null;

        // A null string from a matched property also falls through to the superclass lookup, not
        // just an unknown name.
        if (name.equalsIgnoreCase("value"))
            rc = m_value.getValueAsString();      
        else if (name.equalsIgnoreCase("description"))
            rc = m_description.getValueAsString();      

        if (rc == null)
            rc = super.getParmByName(name);

        return rc;
        }


    /**
     * Unlike getParmByName there is no superclass fallback: any name other than value or
     * description gives null.
     */
    public Object getUnresolvedValueByName(String name)
        {
    Object rc = null;

    if (name.equalsIgnoreCase("value"))
    	rc = m_value.getUnresolvedValue();
else if (name.equalsIgnoreCase("description"))
    	rc = m_description.getUnresolvedValue();
 	
        return rc;
        }

	/**
	 * It is built after both PROPERTY_INFO fields in declaration order, so ItemParmInfo sees them
	 * set when it builds its property array.
	 */
	public static final ItemParmInfo PARM_INFO = new ItemParmInfo();
	public IParmInfo getParmInfo() { return PARM_INFO; }
	public PropertyInfo getParmInfoByName(String name)
		{
		PropertyInfo info = null;

		if (name.equalsIgnoreCase("value"))
		    info = PROPERTY_INFO_Value;
else if (name.equalsIgnoreCase("description"))
		    info = PROPERTY_INFO_Description;

		if (info == null)
		    info = super.getParmInfoByName(name);

		return info;
		}
	public boolean isStandardStyle() { return false; }
	/**
	 * Nothing is resolved locally; every name is passed to the superclass.
	 */
	public ParmHandler getParmObjectByName(String name)
	    {
	    ParmHandler parmObject = null;

	 	
        if (parmObject == null)
            parmObject = super.getParmObjectByName(name);
	    return parmObject;
	    }
    public void applyParmObjectByName(String name, ParmHandler parmObject)
        throws ParmException
	    {
	 	
	    super.applyParmObjectByName(name, parmObject);
	    }
    public String getParmDefaultNode() { return "Item"; }
    public void setPoJobVarResolver(JobVarResolver jvr)
	    {
	    super.setPoJobVarResolver(jvr);
	    }
	}
