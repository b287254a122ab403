/*
 * Holds a name/value pair as two string property items and connects them to the ParmHandler
 * framework. String-keyed calls (setParmByName, getParmByName, getParmInfoByName) match "name" and
 * "value" without regard to case, route them to the two items, and pass any other name to the
 * superclass. The name also serves as the object's key. Writing emits one element whose name and
 * value attributes come before the superclass's primitives and objects. The init variants reset
 * both items, with or without preferred defaults, around the superclass initialisation.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Essentially a name-value property pair.
 */
public abstract class ParameterParmHandler extends ParmHandler implements IHasPreferredDefaults
{
    // ==================================================
    // === CLASS ELEMENTS
    // ==================================================
    private static final DebugContext m_dcInit = Debug.getDC("com.selverix.d2e.system.parm.ParameterParmHandler.init");
    private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.d2e.system.parm.ParameterParmHandler.setParmByName");
    private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.d2e.system.parm.ParameterParmHandler.writeXml");
    private static final DebugContext m_dcToString = Debug.getDC("com.selverix.d2e.system.parm.ParameterParmHandler.toString");
    private static final DebugContext m_dcClone = Debug.getDC("com.selverix.d2e.system.parm.ParameterParmHandler.clone");
    
public static final String XML_ELEMENT = "parameter";
private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;


    // ==================================================
    // === CONSTRUCTORS
    // ==================================================
    
    public ParameterParmHandler()
    {
    	// Runs after the field initialisers, so m_name and m_value already exist when privateInit
    	// resets them to plain defaults.
    	boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
    }

    
    // ==================================================
    // === PUBLIC METHODS
    // ==================================================

	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
    	boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		
		// Our items are reset before the superclass initialises its own state.
		super.init();
		
		dc.exit();
		
	}

	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();
		
		privateInit(usePreferredDefaults);
		
		try
		{
			// Any exception from the preferred-defaults initialisation falls back to the plain
			// superclass init instead of propagating.
			super.init(usePreferredDefaults);
		}
		catch (Exception e)
		{
			super.init();
		}
		
		if (usePreferredDefaults) 
		{
			// the superclass got its chance to fill its defaults before we fill ours again
			
			privateInit(usePreferredDefaults);

		}
		
		dc.exit();
	}


    protected void initPreferredDefaults()
    {
		// Unlike privateInit, items that do not handle preferred defaults are left untouched here
		// rather than plainly reinitialised.
		if (m_name.handlesPreferredDefaults()) m_name.init(true);
		if (m_value.handlesPreferredDefaults()) m_value.init(true);
		
		// failures of the superclass initialisation are ignored
		try	{ super.init(true); } catch (Exception ex) { }
	}

    /**
     * Each item that supports preferred defaults receives the flag; the other items always get a
     * plain init, whatever the flag is.
     */
    private void privateInit(boolean usePreferredDefaults)
	{
		if (m_name.handlesPreferredDefaults()) m_name.init(usePreferredDefaults);
		else m_name.init();
		if (m_value.handlesPreferredDefaults()) m_value.init(usePreferredDefaults);
		else m_value.init();
	}

    public void setParmByName(String name, String value)
    throws ParmException
    {
		DebugContext dc = m_dcSetParmByName;
		dc.entry();

		// The level-5 check keeps the message from being built when that level is off.
		if (dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

		{
			// Matching ignores case, so "NAME" reaches parseName. Values go through parse, which
			// takes the text form, not setValue. Unrecognised names go to the superclass, which
			// may throw ParmException.
			if 		(name.equalsIgnoreCase("Name")) 	parseName(value);
			else if	(name.equalsIgnoreCase("Value")) 	parseValue(value);
			else super.setParmByName(name, value);
		} 
		
		dc.exit();
    }    

    // ==================================================
    // === I/O ( Read And Write )
    // ==================================================
    
    public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
    throws IOException
	{
		String nodeName;
		
		// A null or empty node name falls back to getParmDefaultNode, which gives "Parameter".
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
			nodeName=getParmDefaultNode();
		else
			nodeName=nodeNameOrNull;
			
		writer.setWritingTips(WRITING_TIPS);
		
		// With includeClass, the runtime class name is written, so a subclass instance records the
		// subclass name.
		if (includeClass)
			writer.startElement(nodeName, this.getClass().getName());
		else
			writer.startElement(nodeName);
			
		// Attributes must be written before child objects, and endElement closes the same node
		// name that was opened.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

    protected void writePrimatives(IParmObjectWriter writer)
    throws IOException
    {
		boolean writeDefaults = writer.wantsDefaults();
		
		// An attribute is written when the writer wants defaults, when the item is resolvable, or
		// when it differs from its default. For example, an empty, non-resolvable name with
		// wantsDefaults false is omitted. The unresolved text is written, so resolvable values are
		// stored unexpanded.
		if (writeDefaults || m_name.isResolvable() || !isNameDefaultValue())
			writer.writePrimativeAsAttribute("name", m_name.getUnresolvedValue());
		if (writeDefaults || m_value.isResolvable() || !isValueDefaultValue())
			writer.writePrimativeAsAttribute("value", m_value.getUnresolvedValue());
			
		super.writePrimatives(writer);
    }

	/**
	 * Adds no objects of its own; the writing is left to the superclass.
	 */
	protected void writeObjects(IParmObjectWriter writer)
	throws IOException
	{
		boolean wantsObject = false;
		
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
	}

	/**
	 * True if either item is resolvable; the superclass is not consulted.
	 */
	public boolean isResolvable()
	{
		boolean myResult = false;
		
		if (m_name.isResolvable()) return true;
		if (m_value.isResolvable()) return true;
		
		return myResult;
	}

    /**
     * Both items must hold their defaults, and then the superclass decides.
     */
    public boolean isDefault()
    {
		if (!isNameDefaultValue() ) return false;
		if (!isValueDefaultValue() ) return false;

		return super.isDefault();
    }


    /**
     * The instanceof test accepts any subclass. The items are compared first, then the superclass
     * state.
     */
    public boolean equals(Object anotherObject)
    {
    	if (anotherObject == null) return false;

    	if (!(anotherObject instanceof ParameterParmHandler)) return false;
    	
    	ParameterParmHandler obj = (ParameterParmHandler) anotherObject;

		if	(!m_name.equals(obj.m_name))	return false;
		if	(!m_value.equals(obj.m_value))	return false;
		
		return super.equals(anotherObject);
    }

    public String toReportString(int indent)
    {
		return toReportString(indent, new StringBuffer()).toString();
    }

    /**
     * Appends to the caller's buffer and returns that same buffer: the name, a line separator, the
     * value, then the superclass report.
     */
    public StringBuffer toReportString(int indent, StringBuffer sb)
    {
		DebugContext dc = m_dcToString;
		dc.entry();
		
		// == primatives
		m_name.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_value.fillReportBuffer(sb, indent);

		// super
		super.toReportString(indent, sb);
	
		dc.exit();
		return sb;
    }

	public Object clone()	throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();
		
    	// The item fields are then replaced with clones owned by the copy, so its fields point at
    	// items tied to the copy rather than to this object.
    	ParameterParmHandler clone = (ParameterParmHandler) super.clone();

		clone.m_name = (PropertyItemString) m_name.clone(clone);
		clone.m_value = (PropertyItemString) m_value.clone(clone);
		
    	dc.exit();
    	return clone;
	}


//=============================================================
//=== parm properties
//=============================================================
static final PropertyInfoString PROPERTY_INFO_Name
	= new PropertyInfoString("Name", 0, "", "", StringTypeEnum.ANY, "");
/**
 * The item is created with this object as its owner. Field initialisers run before any constructor
 * body, which the constructor's privateInit relies on.
 */
protected PropertyItemString m_name
	= new PropertyItemString(this, PROPERTY_INFO_Name);
public String getName()
{
	String value = m_name.getValue();
	return value;
}
public void setName(String value)
throws ParmException
{
	m_name.setValue(value);
}
protected void parseName(String value)
throws ParmException
{
	m_name.parse(value);
}
public boolean isNameDefaultValue()
{
	return m_name.isDefaultValue();
}

/**
 * The key is the name: setKey goes through setPoKey to setName, so changing the key renames the
 * parameter.
 */
public String getKey()
{
	return getPoKey();
}
public void setKey(String key)
throws ParmException
{
	setPoKey(key);
}
public String getPoKey()
{
	// the key is the "name" property
	String key = getName();
	return key;
}
public void setPoKey(String key)
throws ParmException
{
	setName(key);
}


static final PropertyInfoString PROPERTY_INFO_Value
	= new PropertyInfoString("Value", 0, "", "", StringTypeEnum.ANY, "");
protected PropertyItemString m_value
	= new PropertyItemString(this, PROPERTY_INFO_Value);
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


//=============================================================
//=== ParmController... parm interrogation
//=============================================================
public Object getParmByName(String name)
{
	// The item's string form is returned to keep the exact text. If that string is null, or the
	// name is unrecognised, the superclass answers instead.
	Object rc = null;
	
	// we'll just assume strings... to preserve exact value, not parsed value.
	if		(name.equalsIgnoreCase("name")) 	{ rc = m_name.getValueAsString(); }
	else if	(name.equalsIgnoreCase("value")) 	{ rc = m_value.getValueAsString(); }
	
	if (rc == null)	rc = super.getParmByName(name);
	
	return rc;
}

// returns the unresolved value of the named property, or null for unknown names
public Object getUnresolvedValueByName(String name)
{
	// There is no superclass fallback here, so any name other than "name" or "value" yields null.
	Object rc = null;
	
	if		(name.equalsIgnoreCase("name")) 	{ rc = m_name.getUnresolvedValue(); }
	else if	(name.equalsIgnoreCase("value")) 	{ rc = m_value.getUnresolvedValue(); }
	
	return rc;
	
}


/**
 * A single shared descriptor is returned by getParmInfo for every instance.
 */
public static final ParameterParmInfo PARM_INFO = new ParameterParmInfo();

public IParmInfo getParmInfo()
{
	return PARM_INFO;
}

public PropertyInfo getParmInfoByName(String name)
{
	PropertyInfo info = null;

	// The name and value infos are the static shared instances; other names go to the superclass.
	if (name.equalsIgnoreCase("name")) info = PROPERTY_INFO_Name;
	else if (name.equalsIgnoreCase("value")) info = PROPERTY_INFO_Value;

	if (info == null) info = super.getParmInfoByName(name);
		
	return info;
}

public boolean isStandardStyle()
{
	return false;
}

public ParmHandler getParmObjectByName(String name)
{
	ParmHandler parmObject = null;
	
	// There are no child objects here, so the lookup always delegates.
	if (parmObject == null) parmObject = super.getParmObjectByName(name);
	
	return parmObject;
}

public void applyParmObjectByName(String name, ParmHandler parmObject)
throws ParmException
{
	super.applyParmObjectByName(name, parmObject);
}

public String getParmDefaultNode()
{
	return "Parameter";
}

/**
 * There are no child handlers to pass the resolver to, so only the superclass receives it.
 */
public void setPoJobVarResolver(JobVarResolver jvr)
{
	// set our resolver
	super.setPoJobVarResolver(jvr);
	
	// we have no children
}

}
