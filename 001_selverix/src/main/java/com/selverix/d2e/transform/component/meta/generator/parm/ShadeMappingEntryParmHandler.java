package com.selverix.d2e.transform.component.meta.generator.parm;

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
 * Parm object with a string hash key and a shade id, read from and written to XML attributes.
 * Subclasses supply nothing more here; all state and serialization live in this class and its
 * parent.
 */
public abstract class ShadeMappingEntryParmHandler extends ParmHandler {
	/**
	 * Attribute xifShadeHashKey
	 */
	static final PropertyInfo xifShadeHashKeyProperty = PropertyInfo.newString("XifShadeHashKey",							//name
			                 0,		//type
			                 "",				//default value
			                 "",							//description
			                 StringTypeEnum.ANY);
	/**
	 * Attribute metaShadeId
	 */
	static final PropertyInfo metaShadeIdProperty = PropertyInfo.newEnum("MetaShadeId",							//name
			                 0,		//type
			                 new String[] {"SHADE_PATTERN_0x10"},				//enum names
			                 "com.selverix.d2e.transform.component.meta.generator.parm.afd",				//enum handler
			                 "SHADE_PATTERN_0x10",				//default value
			                 "");							//description
                 

	/***** DEBUGGING *****/
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.clone");

    private static final DebugContext getXifShadeHashKeyDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.getXifShadeHashKey");
    private static final DebugContext setXifShadeHashKeyDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.setXifShadeHashKey");
    private static final DebugContext parseXifShadeHashKeyDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.parseXifShadeHashKey");
    private static final DebugContext getKeyDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.getKey");
    private static final DebugContext setKeyDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.setKey");
    private static final DebugContext getMetaShadeIdDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.getMetaShadeId");
    private static final DebugContext setMetaShadeIdDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.setMetaShadeId");
    private static final DebugContext parseMetaShadeIdDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.ShadeMappingEntryParmHandler.parseMetaShadeId");

    /***** DATA MEMBERS *****/
    /**
	 * Attribute xifShadeHashKey
	 */
	protected String xifShadeHashKey;
     /**
	 * Attribute metaShadeId
	 */
	protected MetaShadeId metaShadeId;
   
    /***** TOOLS *****/
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    /***** CONSTRUCTOR *****/
    /** Construct an empty parm handler. */
    public ShadeMappingEntryParmHandler()
    {
        //put default values in member data
        init();
    }

    /** Initialize (or reinitialize) all members of this class. 
     */
    public void init()
    {
        initDebug.entry();
        // The parent resets first so that these defaults are applied on top of its reset state;
        // the constructor relies on this to build a default object.
        super.init();
        //put default values in member data
        xifShadeHashKey = "";
        // Must stay in step with isMetaShadeIdDefault and the property default, or default values
        // would be written out or skipped wrongly.
        metaShadeId = MetaShadeId.SHADE_PATTERN_0x10;
        initDebug.exit();
    }

    /**** PARSING *****/
    /**
     * Set a parameter based on the name of the field, with the value being represented as a String that is parsed
     * according to the definition of the data member.
     * @param name name of the field to set
     * @param value string representation of the value to set, yet to be parsed
     * @exception ParmException if any error occurs while setting
     */
    public void setParmByName(String name, String value) throws ParmException
    {
        // Property names match case-insensitively, so "xifshadehashkey" and "XifShadeHashKey" both
        // set the same field.
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5))
            setParmByNameDebug.log(5, "name=" + name + " : value=" + value);
        
        //Attempt to handle your own property names first, to avoid potential collision.
        //Call super.setParm will ONLY handle property names that are not recognized.
        if (name.equalsIgnoreCase("XifShadeHashKey"))
            parseXifShadeHashKey(value);
        else if (name.equalsIgnoreCase("MetaShadeId"))
            parseMetaShadeId(value);        else
            //pass the parm to our super class to see if it can handle the parm fieldname
            super.setParmByName(name, value);
        
        // Unknown names go to the parent, which decides whether they are an error; names handled
        // here are never passed up.
        setParmByNameDebug.exit();
    }

    /**
     * Write this parm object to XML
     * @param writer helper for writes handles formatting and XML
     * @param withClass indicates if the class attribute should be found on this object
     * @exception IOException for any I/O errors
     */
    public void toWriter(IParmObjectWriter writer, boolean withClass, String node) throws IOException
    {
        //Get the property node
        String nodeName;
        // A null or empty node name falls back to "ShadeMappingEntry".
        if (node != null && node.length() != 0)
            nodeName = node;
        else
            nodeName = this.getParmDefaultNode();

        // The writing tips are set before the element opens so that they apply to its attributes.
        writer.setWritingTips(writingTips);
        if (withClass)
        {
            writer.startElement(nodeName, this.getClass().getName());
        }
        else
        {
            writer.startElement(nodeName);
        }

        // Attributes are written before nested objects because they belong to the opening tag.
        writePrimatives(writer);
        writeObjects(writer);
        
        writer.endElement(nodeName);
    }

    /**
     * Write the primative attributes to the writer.  The element tag is already open.
     * @param writer helper for writes handles formatting and XML
     * @exception IOException for any I/O errors
     */
    protected void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // When the writer does not want defaults, an empty key and the default shade id are left
        // out, so reading the output back restores the same values through init.
        boolean writeDefaultValues = writer.wantsDefaults();
        
        //--------------------------------------------------------------
        // Attribute xifShadeHashKey
        //--------------------------------------------------------------							
        	
        if (writeDefaultValues || !isXifShadeHashKeyDefault())
        {
            writer.writePrimativeAsAttribute("xifShadeHashKey", getXifShadeHashKey());				
        }

        	
        //--------------------------------------------------------------
        // Attribute metaShadeId
        //--------------------------------------------------------------							
        	
        if (writeDefaultValues || !isMetaShadeIdDefault())
        {
            // Attributes are written under the lowercase-first names; setParmByName reads them
            // back regardless of case.
            writer.writePrimativeAsAttribute("metaShadeId", getMetaShadeId().toString());				
        }

        
        // The parent's attributes come after this class's attributes in the output.
        super.writePrimatives(writer);
    }

    /**
     * Write the objects to the writer.  The element tag is already open.
     * @param writer helper for writes which handles formatting and XML
     * @exception IOException for any I/O errors
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        // The result is not used; this class has no nested objects of its own.
        writer.wantsDefaultObjects();
        

        super.writeObjects(writer);
    }

    /**
     * @return true if and only if all values are set to their default values
     */
    public boolean isDefault()
    {
        // An object counts as default only when every field here and every parent field is at its
        // default.
        if (!isXifShadeHashKeyDefault()) return false;
        if (!isMetaShadeIdDefault()) return false;
        
        return super.isDefault();
    }

    /**
     * Determine if two parm handlers are equivelent to each other in every way
     * @param o object to compare to this object
     * @return true if both objects are equivelent
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        if (!(o instanceof ShadeMappingEntryParmHandler))
            return false;
            
        ShadeMappingEntryParmHandler other = (ShadeMappingEntryParmHandler)o;
        
        // This throws if xifShadeHashKey is null, which setXifShadeHashKey allows.
        if (!this.xifShadeHashKey.equals(other.xifShadeHashKey)) return false;
        // Identity comparison works only if every MetaShadeId value is a shared instance, as the
        // parsed constants are.
        if (this.metaShadeId != other.metaShadeId) return false;
        
        // The instanceof check lets any subclass compare equal on these fields, so the parent
        // decides the rest of the match.
        return super.equals(o);
    }

    /**
     * Return a string that contains all the values of data members in a readable format.
     * Will format it into a hierarchy based on indent level and will recursivly
     * call this method on that object's nested data members.
     * @param indentLevel the degree to indent each level.
     * @return a human readable String representation of this object.
     */
    public String toReportString(int indentLevel)
    {
        return toReportString(indentLevel, new StringBuffer()).toString();
    }
    public StringBuffer toReportString(int indentLevel, StringBuffer buf)
    {
        toStringDebug.entry();
        
        this.fillWithIndentation(buf, indentLevel);            
        // Output per field is the indent, then "Name = value", then a line separator. The last
        // field here has no separator before the parent's output.
        buf.append("XifShadeHashKey" + " = ");
        buf.append(getXifShadeHashKey());
        buf.append(LINE_SEPARATOR);
        this.fillWithIndentation(buf, indentLevel);            
        buf.append("MetaShadeId" + " = ");
        // This throws if metaShadeId was set to null.
        buf.append(getMetaShadeId().toString());
        super.toReportString(indentLevel, buf);
        
        
        toStringDebug.exit();
        return buf;
    }

    /**
     * Return a copy of this parmHandler.  The new copy will be separate in memory from this object :
     * if it changes it's nested objects or data members, this will not be affected.
     * @return a new copy of this parmHandler.
     */
    public Object clone() throws CloneNotSupportedException
    {
        cloneDebug.entry();

        //Clone fields that are owned by this class only.
    	// Immutables do not require a clone (String, Boolean, Number)
        
        //Let our superclass clone itself and its properties

        ShadeMappingEntryParmHandler clone = (ShadeMappingEntryParmHandler)super.clone();

        cloneDebug.exit();
            
        return(clone);
    }
    
    /**********************************************************
     * Begin generated parameter operations for the data member(s)
     *    and for operations for nested objects
     **********************************************************
     */

    /**
	 * Get the value of xifShadeHashKey.
	 * 
	 * 
	 * @return value of xifShadeHashKey.
	 */
    public String getXifShadeHashKey()
    {
        getXifShadeHashKeyDebug.entry();
        String rv = xifShadeHashKey;
        getXifShadeHashKeyDebug.exit(rv);
        return rv;
    }			
	/**
	 * Set the value of xifShadeHashKey.
	 * 
	 * 
	 * @param v  Value to assign to xifShadeHashKey.
	 */
     public void setXifShadeHashKey(String v) throws ParmException
    {
        setXifShadeHashKeyDebug.entry();
        if (setXifShadeHashKeyDebug.isEnabled(5))
            setXifShadeHashKeyDebug.log(5, "value = " + (v));
        
        // The value is stored as given, including null; no check is made.
        this.xifShadeHashKey = (v);
        setXifShadeHashKeyDebug.exit();    
    }

     /**
      * 
     * Parse value to set to xifShadeHashKey.
	 * 
	 * 
	 * @param value  string representation of the value to assign to xifShadeHashKey,
     *  yet to be parsed.
     * @exception   ParmException indicates that the string value could not be successfully parsed into 
     *  the value expected by the data member.
	 */
    private void parseXifShadeHashKey(String value) throws ParmException
    {
        parseXifShadeHashKeyDebug.entry();
        
        // Any string is accepted as a key, including an empty one.
        setXifShadeHashKey(value);
        
        parseXifShadeHashKeyDebug.exit();
    }

    /**
     * Compares the xifShadeHashKey field to the default value
     * @return true if xifShadeHashKey equals the default value
     */
    private boolean isXifShadeHashKeyDefault()
    {
        // An empty key is the default, so an empty key is not written unless the writer wants
        // defaults.
        return xifShadeHashKey.equals("");
	}

    /**
	 * Get the value of key.
	 * 
	 * 
	 * @return value of key.
	 */
    public String getKey()
    {
        getKeyDebug.entry();
        // Key is an alias of xifShadeHashKey; the two always read and write the same field.
        String rv = getXifShadeHashKey();
        getKeyDebug.exit(rv);
        return rv;
    }

    /**
	 * Set the value of key.
	 * 
	 * 
	 * @param v  Value to assign to key.
	 */
     public void setKey(String v) throws ParmException
    {
        setKeyDebug.entry();
        
        setXifShadeHashKey(v);
        
        setKeyDebug.exit(v);
    }
    /**
	 * Get the value of metaShadeId.
	 * 
	 * 
	 * @return value of metaShadeId.
	 */
    public MetaShadeId getMetaShadeId()
    {
        getMetaShadeIdDebug.entry();
        MetaShadeId rv = metaShadeId;
        getMetaShadeIdDebug.exit(rv);
        return rv;
    }			
	/**
	 * Set the value of metaShadeId.
	 * 
	 * 
	 * @param v  Value to assign to metaShadeId.
	 */
     public void setMetaShadeId(MetaShadeId v) throws ParmException
    {
        setMetaShadeIdDebug.entry();
        if (setMetaShadeIdDebug.isEnabled(5))
            setMetaShadeIdDebug.log(5, "value = " + (v));
        
        this.metaShadeId = (v);
        setMetaShadeIdDebug.exit();    
    }

     /**
      * 
     * Parse value to set to metaShadeId.
	 * 
	 * 
	 * @param value  string representation of the value to assign to metaShadeId,
     *  yet to be parsed.
     * @exception   ParmException indicates that the string value could not be successfully parsed into 
     *  the value expected by the data member.
	 */
    private void parseMetaShadeId(String value) throws ParmException
    {
        parseMetaShadeIdDebug.entry();
        
        // An unknown name is expected to be rejected by parseString with a ParmException before
        // any assignment is made.
        setMetaShadeId(MetaShadeId.parseString(value));
        
        parseMetaShadeIdDebug.exit();
    }

    /**
     * Compares the metaShadeId field to the default value
     * @return true if metaShadeId equals the default value
     */
    private boolean isMetaShadeIdDefault()
    {
        return metaShadeId == MetaShadeId.SHADE_PATTERN_0x10;
	}

    
    /**   
    * Return a data member's (property's) value as a String based on the name of the property
    * @param name name of the property
    * @return value of the property as a string 
    */
   public Object getParmByName(String name)
   {
       Object value = null;
       
       // A null field value here makes the lookup fall through to the parent, as if the name were
       // unknown.
       if (name.equalsIgnoreCase("xifShadeHashKey"))
       {
           value = xifShadeHashKey;
       
       }
       else if (name.equalsIgnoreCase("metaShadeId"))
       {
           // This returns the display name, not the enum object.
           value = metaShadeId.toString();
       
       }
   
       if (value == null)
           value = super.getParmByName(name);
           
       return value;
   }

    /**   
    * Return information about the parameters of this parm object
    * @return Information about the parameters
    */
   public IParmInfo getParmInfo()
   {
        return parmInfo;
   }
    
    /**   
    * Return a data member's (property's) PropertyInfo based on the name of the property
    * @param name name of the property to get info for
    * @return Information about the property
    */
   public PropertyInfo getParmInfoByName(String name)
   {
       PropertyInfo info = null;
       
       if (name.equalsIgnoreCase("xifShadeHashKey"))
       {
           info = xifShadeHashKeyProperty;
       
       }
       else if (name.equalsIgnoreCase("metaShadeId"))
       {
           info = metaShadeIdProperty;
       
       }
   
       if (info == null)
           info = super.getParmInfoByName(name);
           
       return info;
   }
   
   /**
    * Return true if this parm should produce output in a hard coded canonical way, or alternatively should
    * allow variation in the tag ordering, and other aspects of the XML.
    * @return true means produce standarized output
    */
   public boolean isStandardStyle()
   {
       // Requests canonical output, with fixed tag order.
       return true;
   }
   
   /**
    * Get a ParmHandler contained by this object, by name of the data member
    * @param name name of the data member to retreive
    * @return a nested ParmHandler
    */
   public ParmHandler getParmObjectByName(String name)
   
   {
       ParmHandler object = null;
       
       // Always true: this class owns no nested parm objects, so every lookup is handled by the
       // parent.
       if (object == null)
           object = super.getParmObjectByName(name);

       return object;
   }

   /**
    * Change this parm handler so that the given field matches the given value.
    * @param name name of the field to adjust
    * @param value value for the field
    * @exception ParmException if there is any error
    */
   public void applyParmObjectByName(String name, ParmHandler value) throws ParmException
   
   {
       // Everything is delegated to the parent because this class has no nested parm objects.
       super.applyParmObjectByName(name, value);
   }
   
   /**
    * Return the default node tag that should be used to represent this parm handler in the xml.
    * @return tag name to use, without any angle brackets.
    */
   public String getParmDefaultNode()
   {
      // This element name is used by toWriter whenever no node name is given.
      return "ShadeMappingEntry";
   }

   /**
	 * Static instance of ShadeMappingEntryParmInfo.  Returned by getParmInfo() method.
	 */
    public final static ShadeMappingEntryParmInfo parmInfo = new ShadeMappingEntryParmInfo();   

}
