/*
 * Keeps one string parameter, Name, on top of what ParmHandler already handles, and hooks it into
 * the generic parameter methods: setting from a string, reading and describing by name, writing as
 * an XML element attribute, equality, report text and keys. Each by-name method matches "name" in
 * any letter case and hands every other name to the superclass, so handlers can be layered. The
 * constructor runs init, which sets name to the empty string; emptiness then decides whether the
 * attribute is written and whether the object counts as default. The key methods read and write
 * the same field, so the key is the Name.
 */
package com.selverix.d2e.transform.common.xft.parm;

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

public abstract class FilterNameParmHandler
extends ParmHandler
{
    
        
    /**
     * Property description handed out by getParmInfoByName when asked for "name" in any letter
     * case.
     */
    static final PropertyInfo nameProperty = PropertyInfo.newString( "Name", 0, "", "", StringTypeEnum.ANY);
    
    /**
     * One debug context per traced method; each method calls entry and exit on its own context, so
     * trace output is grouped by method.
     */
    private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.init");
    private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.setParmByName");
    private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.writeXml");
    private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.toString");
    private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.clone");
    private static final DebugContext getNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.getName");
    
    private static final DebugContext setNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.setName");
    private static final DebugContext parseNameContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.parseName");
    
    private static final DebugContext getKeyContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.getKey");
    private static final DebugContext setKeyContext = Debug.getDC("com.selverix.d2e.transform.common.xft.parm.FilterNameParmHandler.setKey");

    /**
     * Given to the writer in toWriter before the element is started, so the tips apply to this
     * element's attributes.
     */
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
	/**
	 * Expected to be non-null, since isNameEmpty and equals call methods on it; init sets it to ""
	 * and setName replaces it.
	 */
	protected String name;

	/**
	 * One shared metadata instance, returned by getParmInfo for every handler of this class.
	 */
	public static final FilterNameParmInfo parmInfo = new FilterNameParmInfo();

	public FilterNameParmHandler()
	{
		super();
		// Runs init so a new instance starts with name set to "" rather than null.
		init();
	}

	/**
	 * Initialize this instance
	 **/
	public void init()
	{
	    DebugContext dc = initContext;
	    dc.entry();

		// The superclass resets its own state before name is reset.
		super.init();

		// The empty string is the default: writePrimatives then skips the attribute unless the
		// writer wants defaults, and isDefault can return true.
		name = "";

		dc.exit();
	}

	/**
	 * This method allows a parameter to be set by name, converting
	 * the string representation (i.e. from an XML attribute or text value)
	 * into the appropriate data type.
	 *
	 * @param parmName - Name of the parameter to set.
	 * @param parmValue - Parameter value, as a string.
	 * @throws ParmException if an error occurs.
	 */
	public void setParmByName(String parmName, String parmValue) throws ParmException
	{
        DebugContext dc = setParmByNameContext;
        dc.entry();
        // The message is built only when level 5 is on, which avoids the string concatenation
        // otherwise.
        if (dc.isEnabled(5))
        {
            dc.log(5, "name=" + parmName + " : value=" + parmValue);
        }
		// "Name", "name" and "NAME" all set this field; any other parameter name goes to the
		// superclass.
		if (parmName.equalsIgnoreCase("Name"))
		{
			parseName(parmValue);
		}
		else
		{
			super.setParmByName(parmName, parmValue);
		}
        dc.exit();
   	}

	/**
	 * toWriter Method
	 *
	 */
	public void toWriter( IParmObjectWriter writer, boolean appendClassName, String nodeName) throws IOException
	{
		String theName = nodeName;

		// A null or empty node name falls back to getParmDefaultNode, which is "FilterName" unless
		// a subclass overrides it.
		if (theName == null || theName.length() == 0)
		{
			theName = getParmDefaultNode();
		}

		writer.setWritingTips(writingTips);

		if( appendClassName )
		{
			// The runtime class name is that of the concrete subclass, not of this abstract class.
			writer.startElement( theName, this.getClass().getName());
		}
		else
		{
			writer.startElement( theName );
		}

		// Attributes are written before child objects, then the element is closed with the same
		// name that opened it.
		writePrimatives( writer );

		writeObjects(writer);

		writer.endElement( theName );
	}
	
	protected void writePrimatives( IParmObjectWriter writer ) throws IOException
	{
		// Output Name only if we want defaults or name is not empty
		if (writer.wantsDefaults() || !isNameEmpty())
		{
			// Written as lowercase "name"; setParmByName reads it back because its match ignores
			// case. With an empty name and no defaults wanted, nothing is written.
			writer.writePrimativeAsAttribute("name", getName20());
		}
		super.writePrimatives( writer );
	}
	protected void writeObjects( IParmObjectWriter parmObjectWriter) throws IOException
	{
		if (parmObjectWriter.wantsDefaultObjects())
		{
		}
		super.writeObjects( parmObjectWriter );
	}

	/*
	 * Method isDefault
	 *
	 */
	 public boolean isDefault()
	 {
	   	// Any non-empty name makes the handler non-default; with an empty name the superclass
	   	// decides.
	   	if(!isNameEmpty()) 
            return false;
		return super.isDefault();
	 }

	/**
	 * Compare the equality of this filterName to another filterName object
	 * @param other - ParmHandler to compare with
	 */
	public boolean equals(Object other)
	{
		if ( other == null ) return false;

		// The instanceof check also accepts subclasses; names are then compared exactly, with
		// case, before the superclass compares its own state.
		if (!(other instanceof FilterNameParmHandler)) return false;

        FilterNameParmHandler o = (FilterNameParmHandler)other;

        if (!name.equals(o.name)) return false;

		return super.equals(other);
	}

	/**
	 * Method toReportString
	 *
	 * @param indentLevel int
	 *
	 * @return A String description of this object
	 */
	public String toReportString(int indentLevel)
	{
        StringBuffer buf = new StringBuffer();
        // Fills a new buffer through the two-argument overload and returns its text.
        toReportString(indentLevel,buf);
	    return buf.toString();
	}

	public StringBuffer toReportString(int indentLevel, StringBuffer buf)
	{
        DebugContext dc = toStringContext;
        dc.entry();

		// For name "Invoice" this appends the indentation and then "Name = Invoice", followed by
		// whatever the superclass appends at the same indent level.
		fillWithIndentation(buf,indentLevel);
		buf.append("Name = ");
		buf.append(getName20());
		
		super.toReportString(indentLevel, buf);

        dc.exit();

	    return buf;
	}

	/**
	 * clone Method
	 *
	 */
	public Object clone() throws CloneNotSupportedException
	{
        DebugContext dc = cloneContext;
        dc.entry();

        // Adds no copying of its own; name is a String, which cannot change in place.
        FilterNameParmHandler clone = (FilterNameParmHandler)super.clone();

        dc.exit();

        return clone;
	}


	/**
	 * Gets the name20 property
	 *
	 * @return java.lang.String
	 */
	public String getName20()
	{
	    DebugContext dc = getNameContext;
	    dc.entry();
		String answer = this.name;
	    dc.exit(answer);
		return answer;
	}
	/**
	 * Sets the name property.
	 *
	 * @param newValue String
	 */
	public void setName(String newValue) throws ParmException
	{
	    DebugContext dc = setNameContext;
	    dc.entry();
        if (dc.isEnabled(5))
        {
            dc.log(5, "value = " + newValue);
        }
	    // Stored exactly as given, with no trimming or checking.
	    this.name = newValue;
	    
        dc.exit();
	}
    /**
     * setParmByName routes string values here; the value is already a String, so it goes straight
     * to setName.
     */
    private void parseName(String newValue) throws ParmException
    {
        DebugContext dc = parseNameContext;
        dc.entry();

        // Set the value as String
        setName(newValue);

        dc.exit();
    }
	/**
	* 	See if name is empty
	*/
	private boolean isNameEmpty()
	{
		// Only the exact empty string counts; a name of spaces is not empty.
		return name.equals("");
	}

	
	/**
	 * getKeyValue and getPoKey both return the name, and setKey and storeKey both set it, so a
	 * handler's key is its Name.
	 */
	public String getKeyValue()
	{
		return getPoKey();
	}

	public void setKey(String key) throws ParmException
	{
		storeKey(key);
	}


	public String getPoKey()
	{
	    DebugContext dc = getKeyContext;
	    dc.entry();
	    
		String key = this.getName20();

        dc.exit(key);
        
		return key;
	}
	public void storeKey(String key) throws ParmException
	{
	    DebugContext dc = setKeyContext;
	    dc.entry();
	    
		this.setName(key);

        dc.exit(key);
	}


	public Object getParmByName(String parmName)
	{
		Object value = null;

		if (parmName.equalsIgnoreCase("name"))
		{
			value = name;
		}
		
		// A null name also falls through to the superclass, as if the parameter were not found
		// here.
		if (value == null)
		{
			value = super.getParmByName(parmName);
		}

		return value;
	}

	/**
	 * getParmInfo Method
	 *
	 */
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String parmName)
	{
		PropertyInfo info = null;

		if (parmName.equalsIgnoreCase("name"))
		{
			info = nameProperty;
		}
		
		// Names this class does not describe are looked up in the superclass.
		if (info == null)
		{
			info = super.getParmInfoByName(parmName);
		}

		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * This class has no child objects of its own, so every lookup is answered by the superclass.
	 */
	public ParmHandler getParmObjectByName(String parmName)
	{
		ParmHandler parm = null;

		if (parm == null)
		{
			parm = super.getParmObjectByName(parmName);
		}

		return parm;
	}

	/**
	 * Every name is applied by the superclass.
	 */
	public void applyParmObjectByName(String parmName, ParmHandler parm)
	throws ParmException
	{
		super.applyParmObjectByName(parmName, parm);
	}

	/*
	 * Get default parameter object name
	 */
	public String getParmDefaultNode()
	{
		// toWriter uses this element name when it is given no node name.
		return "FilterName";
	}
}
