/*
 * Holds one charset width override, a charset name plus one width applied to all its code points,
 * as a parameter object in the ParmHandler framework. String values reach it through
 * setParmByName, which routes each known name to a parse method that validates and stores it;
 * typed setters do the same work directly, and the charset name doubles as the object's key.
 * toWriter emits an element whose attributes are the fields that differ from their defaults, or
 * all of them when the writer wants defaults. equals, isDefault and the report each handle the two
 * local fields before deferring to the superclass.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

public abstract class CharsetWidthOverrideParmHandler extends ParmHandler
{
    //------ Properties: -------------------------------------------------------
    static final PropertyInfo charsetNameInfo =
        PropertyInfo.newString(
            "CharsetName",
            0,
            "",
            "The name of an AFP charset, typically 8 characters starting with C0",
            StringTypeEnum.ANY);
			
	/**
	 * Describes the Width property; the default "72000" here, the 72000 stored by init and the
	 * test in isWidthDefault must agree. At 72000 units per inch, the default width is one inch.
	 */
	static final PropertyInfo widthInfo =
    PropertyInfo.newInt(
    	   "Width",
    	   0,
    	   "72000",
    	   "The character width to use for all code points.  The unit of measure is 72000 dpi");

    //------ Debug context declarations: ---------------------------------------
    private static final DebugContext initDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.init");
    private static final DebugContext setParmByNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.writeXml");
    private static final DebugContext toStringDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.toString");
    private static final DebugContext cloneDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.clone");
    private static final DebugContext getCharsetNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.getCharsetName");
    private static final DebugContext setCharsetNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.setCharsetName");
    private static final DebugContext parseCharsetNameDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.parseCharsetName");
	 private static final DebugContext getKeyDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.getKey");
 	 private static final DebugContext setKeyDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.setKey");
    private static final DebugContext getWidthDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.getWidth");
    private static final DebugContext setWidthDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.setWidth");
    private static final DebugContext parseWidthDebug
        = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.CharsetWidthOverrideParmHandler.parseWidth");
    
    //------ XML Tag defs: -----------------------------------------------------
    public static final String charsetWidthOverrideTag = "charsetwidthoverride";
    
    //------ Attributes: -------------------------------------------------------
    private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;
	/**
	 * Starts as the empty string and must stay non-null: equals and isCharsetNameDefault call
	 * equals on it, so a null stored through setCharsetName or setKey makes them throw
	 * NullPointerException.
	 */
	protected String charsetName;
	/**
	 * Kept at zero or more by setWidth; the value 72000 counts as default for writing and
	 * isDefault.
	 */
	protected int width;
	/**
	 * Shared metadata object returned by getParmInfo for every instance.
	 */
	public static final CharsetWidthOverrideInfo info = new CharsetWidthOverrideInfo();
		
	//------ Constructors: ----------------------------------------------------------
    public CharsetWidthOverrideParmHandler()
    {
        init();
    }
    
    //------ Generic Services: ------------------------------------------------------
    public void init()
    {
        initDebug.entry();
        // The superclass resets its own state first, then the two local fields go back to their
        // defaults.
        super.init();
        charsetName = "";
        width = 72000;
        initDebug.exit();
    }
    
    /**
     * Names match case-insensitively, so "width", "Width" and "WIDTH" all reach parseWidth; any
     * other name is passed up unchanged. ParmExceptions from the parse methods propagate to the
     * caller.
     */
    public void setParmByName(final String parmName, final String value)
        throws ParmException
    {
        setParmByNameDebug.entry();
        // The level check keeps the message string from being built when level 5 logging is off.
        if (setParmByNameDebug.isEnabled(5))
        {
            setParmByNameDebug.log(5,
                "name=" + parmName + " : value=" + value);
        }
        if (parmName.equalsIgnoreCase("CharsetName"))
        {
            parseCharsetName(value);
        }
        else
        if (parmName.equalsIgnoreCase("Width"))
        {
            parseWidth(value);
        }
        else
        {
            super.setParmByName(parmName, value);
        }
        setParmByNameDebug.exit();
    }
    
    /**
     * A null or empty nodeName falls back to getParmDefaultNode. When objectSpecified is true, the
     * start element also carries the runtime class name, which for a subclass such as
     * CharsetWidthAlias is that subclass's name.
     */
    public void toWriter(
        final IParmObjectWriter writer,
        final boolean objectSpecified,
        final String nodeName)
        throws java.io.IOException
    {
        String thisNodeName;
        if (nodeName == null || nodeName.length() == 0)
        {
            thisNodeName = getParmDefaultNode();
        }
        else
        {
            thisNodeName = nodeName;
        }
        writer.setWritingTips(writingTips);
        if (objectSpecified)
        {
            writer.startElement(thisNodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(thisNodeName);
        }
        writePrimatives(writer);
        writeObjects(writer);
        writer.endElement(thisNodeName);
    }
    
    /**
     * A field is written only when it differs from its default or the writer asks for defaults.
     * For example, width 36000 is written with the text "36000", while width 72000 is left out
     * unless wantsDefaults returns true.
     */
    protected void writePrimatives(final IParmObjectWriter writer)
        throws java.io.IOException
    {
        boolean wantDefaults = writer.wantsDefaults();
        if (wantDefaults || !isCharsetNameDefault())
        {
            writer.writePrimativeAsAttribute(
                "charsetName", getCharsetName());
        }
        if (wantDefaults || !isWidthDefault())
        {
            writer.writePrimativeAsAttribute(
                "width", new Integer(this.getWidth()).toString());
        }
        super.writePrimatives(writer);
    }
    
    /**
     * The class has no object-valued properties, so only the superclass can write nested objects
     * here.
     */
    protected void writeObjects(final IParmObjectWriter writer)
        throws java.io.IOException
    {
        writer.wantsDefaultObjects();
        super.writeObjects(writer);
    }
    
    /**
     * True only when the name is empty, the width is 72000 and the superclass also reports
     * default; the local checks return early, so the superclass is consulted last.
     */
    public boolean isDefault()
    {
        if (!isCharsetNameDefault())
        {
            return false;
        }
        if (!isWidthDefault())
        {
            return false;
        }
        return super.isDefault();
    }
    
    /**
     * Because of instanceof, an instance of a subclass can equal an instance of this class when
     * both fields and the inherited state match. The charset name is compared case-sensitively, so
     * "C0ABC" and "c0abc" differ, even though parameter names are matched ignoring case.
     */
    public boolean equals(final Object testObject)
    {
        if (testObject == null)
        {
            return false;
        }
        if (!(testObject instanceof CharsetWidthOverrideParmHandler))
        {
            return false;
        }
        CharsetWidthOverrideParmHandler testParm = (CharsetWidthOverrideParmHandler)testObject;
        if (!this.charsetName.equals(testParm.charsetName))
        {
            return false;
        }
        if (this.width != testParm.width)
        {
            return false;
        }
        return super.equals(testObject);
    }
    
    public String toReportString(
		  final int indentLevel)        
    {
        // Starts a fresh buffer and returns its text.
        return toReportString(indentLevel, new StringBuffer()).toString();    
    }    
    
    /**
     * Appends an indented "CharsetName = " line and an indented "Width = " entry, then the
     * superclass report into the same buffer, with no separator after the width. For example, name
     * C0ABC and width 72000 give "CharsetName = C0ABC", a line separator, then "Width = 72000".
     */
    public StringBuffer toReportString(final int indentLevel, 
    	   final StringBuffer buffer)
    {
        toStringDebug.entry();
        fillWithIndentation(buffer, indentLevel);
        buffer.append("CharsetName = ");
        buffer.append(this.getCharsetName());
        buffer.append(LINE_SEPARATOR);
        fillWithIndentation(buffer, indentLevel);
        buffer.append("Width = ");
        buffer.append(this.getWidth());
        //--------------- report on parents data:
        super.toReportString(indentLevel, buffer);
        toStringDebug.exit();
        return buffer;
    }
    
    /**
     * The only local fields are an immutable String and an int, so neither needs a deep copy.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        cloneDebug.entry();
        CharsetWidthOverrideParmHandler clonedParm = 
                                    (CharsetWidthOverrideParmHandler)super.clone();
        cloneDebug.exit();
        return clonedParm;
    }
	
	    //------ Property Accessor Methods: ----------------------------------------------
    public String getCharsetName()
    {
        getCharsetNameDebug.entry();
        String retVal =  this.charsetName;
        getCharsetNameDebug.exit(retVal);
        return retVal;
    }
    
    /**
     * Stores the value as given, with no check, including an empty or null string; setKey and
     * setPoKey also end up here.
     */
    public void setCharsetName(final String value)
        throws ParmException
    {
        setCharsetNameDebug.entry();
        if (setCharsetNameDebug.isEnabled(5))
        {
            setCharsetNameDebug.log(5,
                "value = " + value);
        }
        this.charsetName = value;
        setCharsetNameDebug.exit();
    }
    
    private void parseCharsetName(final String value)
        throws ParmException
    {
        parseCharsetNameDebug.entry();
        setCharsetName(value);
        parseCharsetNameDebug.exit();
    }
    private boolean isCharsetNameDefault()
    {
        return (this.charsetName.equals(""));
    }
	
	
	 /**
	  * The key is the charset name itself, so reading or changing the key reads or changes
	  * charsetName, and two overrides with the same name share a key.
	  */
	 public String getKey()
    {
	  return getPoKey();
    }
	
	 public void setKey(final String key)
        throws ParmException
    {
	 setPoKey(key);
	 }
	
	 public String getPoKey()
	    {
	        getKeyDebug.entry();
	        String retVal =  getCharsetName();
	        getKeyDebug.exit(retVal);
	        return retVal;
	    }
	
	 /**
	  * Changing the key renames the charset through setCharsetName.
	  */
	 public void setPoKey(final String key)
	        throws ParmException
	    {
	        setKeyDebug.entry();
	        setCharsetName(key);
			  setKeyDebug.exit(key);
		}
		 	 
	    public int getWidth()
    {
        getWidthDebug.entry();
        int retVal =  this.width;
        getWidthDebug.exit(retVal);
        return retVal;
    }
    
    /**
     * Zero is accepted, while a negative value throws INVALID_MIN carrying the rejected value and
     * the minimum 0. For example, -1 throws and leaves the previous width in place.
     */
    public void setWidth(final int value)
        throws ParmException
    {
        setWidthDebug.entry();
        if (setWidthDebug.isEnabled(5))
        {
            setWidthDebug.log(5,
                "value = " + value);
        }
        if ((value >= 0))
        {
            this.width = value;
        }
        else
        {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_MIN, 
                    "Width", 
                    new Integer(value), 
                    new Integer(0)));   
        }
        setWidthDebug.exit();
    }
    
    /**
     * A NumberFormatException from IntegerParser becomes an INVALID_INT ParmException naming Width
     * and the raw text, while a ParmException from setWidth passes through unchanged. For example,
     * "abc" fails with INVALID_INT, and a parsed negative number fails with INVALID_MIN.
     */
    private void parseWidth(final String value)
        throws ParmException
    {
        parseWidthDebug.entry();
        int tempInt;
        try
        {
            tempInt = IntegerParser.parseInt(value);
            setWidth(tempInt);
        }
        catch (NumberFormatException e)
        {
            throw new ParmException(
                new ParmMessage(
                    ParmMessageID.INVALID_INT, "Width", value));   
        }
        parseWidthDebug.exit();
    }
    /**
     * Must match the default set by init and the one declared in widthInfo.
     */
    private boolean isWidthDefault()
    {
        return (this.width == 72000);
    }
	  
    /**
     * Names match case-insensitively. The width comes back as decimal text, so 36000 gives
     * "36000". Names not handled here fall through to the superclass because retVal stays null.
     */
    public Object getParmByName(final String name)
    {
        Object retVal = null;
        if (name.equalsIgnoreCase("charsetName"))
        {
            retVal = this.charsetName;
        }
        else
        if (name.equalsIgnoreCase("width"))
        {
		   StringBuffer buffer = new StringBuffer();
			buffer.append(this.width);
			buffer.append("");
				
            retVal = buffer.toString();
        }
        if (retVal == null)
        {
            retVal = super.getParmByName(name);
        }
        return retVal;
    }
    
	public IParmInfo getParmInfo()
    {
        return info;
    }
    
    /**
     * Returns the static descriptor for either local property, ignoring case, and asks the
     * superclass for any other name.
     */
    public PropertyInfo getParmInfoByName(final String name)
    {
        PropertyInfo retVal = null;
        if (name.equalsIgnoreCase("charsetName"))
        {
            retVal = charsetNameInfo;
        }
        else
        if (name.equalsIgnoreCase("width"))
        {
            retVal = widthInfo;
        }
        if (retVal == null)
        {
            retVal = super.getParmInfoByName(name);
        }
        return retVal;
    }
    
    public boolean isStandardStyle()
    {
        return false;
    }
    
    /**
     * No nested parameter objects exist at this level, so every name goes to the superclass.
     */
    public ParmHandler getParmObjectByName(final String name)
    {
        ParmHandler retVal = null;
        if (retVal == null)
        {
            retVal = super.getParmObjectByName(name);
        }
        return retVal;
    }
    
    public void applyParmObjectByName(final String name, final ParmHandler parm)
        throws ParmException
    {
        super.applyParmObjectByName(name, parm);
    }

    /**
     * Used as the element name when toWriter gets no node name; it differs in case from
     * charsetWidthOverrideTag.
     */
    public String getParmDefaultNode()
    {
        return "CharsetWidthOverride";
    }
}
