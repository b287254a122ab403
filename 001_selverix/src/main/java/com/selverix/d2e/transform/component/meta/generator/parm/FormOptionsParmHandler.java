package com.selverix.d2e.transform.component.meta.generator.parm;

import com.selverix.d2e.parm.BooleanParser;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.ParmMessage;
import com.selverix.d2e.parm.ParmMessageID;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm object with a single boolean, enableFrmPassThrough, which defaults to true.
 */
public abstract class FormOptionsParmHandler extends ParmHandler {
	/**
	 * Attribute enableFrmPassThrough
	 * When EnablePassThrough=true, the generator checks the XifForm type to see if it is a Metacode FRM (which means it came  
	 * from the MetaParser as an FRM).  If so, we add a DJDE FORM() command to provide the FRM reference.
	 * 
	 */
	static final PropertyInfo enableFrmPassThroughProperty = PropertyInfo.newBoolean("EnableFrmPassThrough",							//name
			                 0,		//type
			                 "true",				//default value
			                 "When EnablePassThrough=true, the generator checks the XifForm type to see if it is a Metacode FRM (which means it came "
                                        +"from the MetaParser as an FRM). If so, we add a DJDE FORM() command to provide the FRM reference.");							//description
                 

	/***** DEBUGGING *****/
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.clone");

    private static final DebugContext getEnableFrmPassThroughDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.getEnableFrmPassThrough");
    private static final DebugContext setEnableFrmPassThroughDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.setEnableFrmPassThrough");
    private static final DebugContext parseEnableFrmPassThroughDebug = Debug.getDC("com.selverix.d2e.transform.component.meta.generator.parm.FormOptionsParmHandler.parseEnableFrmPassThrough");

    /***** DATA MEMBERS *****/
    /**
	 * Attribute enableFrmPassThrough
	 * When EnablePassThrough=true, the generator checks the XifForm type to see if it is a Metacode FRM (which means it came  
	 * from the MetaParser as an FRM).  If so, we add a DJDE FORM() command to provide the FRM reference.
	 * 
	 */
	protected boolean enableFrmPassThrough;
   
    /***** TOOLS *****/
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    
    /***** CONSTRUCTOR *****/
    /** Construct an empty parm handler. */
    public FormOptionsParmHandler()
    {
        //put default values in member data
        init();
    }

    /** Initialize (or reinitialize) all members of this class. 
     */
    public void init()
    {
        initDebug.entry();
        // The parent resets first, then the default of true is applied; the constructor relies on
        // this.
        super.init();
        //put default values in member data
        enableFrmPassThrough = true;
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
        // Names match case-insensitively. Any name that is not handled here goes to the parent.
        setParmByNameDebug.entry();
        if (setParmByNameDebug.isEnabled(5))
            setParmByNameDebug.log(5, "name=" + name + " : value=" + value);
        
        //Attempt to handle your own property names first, to avoid potential collision.
        //Call super.setParm will ONLY handle property names that are not recognized.
        if (name.equalsIgnoreCase("EnableFrmPassThrough"))
            parseEnableFrmPassThrough(value);        else
            //pass the parm to our super class to see if it can handle the parm fieldname
            super.setParmByName(name, value);
        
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
        // A null or empty node name falls back to "FormOptions".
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
        // When defaults are not wanted, the attribute is written only when the value is false.
        boolean writeDefaultValues = writer.wantsDefaults();
        
        //--------------------------------------------------------------
        // Attribute enableFrmPassThrough
        // When EnablePassThrough=true, the generator checks the XifForm type to see if it is a Metacode FRM (which means it came  
        // from the MetaParser as an FRM).  If so, we add a DJDE FORM() command to provide the FRM reference.
        // 
        //--------------------------------------------------------------							
        	
        if (writeDefaultValues || !isEnableFrmPassThroughDefault())
        {
            // The boolean is written as the text "true" or "false".
            writer.writePrimativeAsAttribute("enableFrmPassThrough", getEnableFrmPassThrough() + "");				
        }

        
        super.writePrimatives(writer);
    }

    /**
     * Write the objects to the writer.  The element tag is already open.
     * @param writer helper for writes which handles formatting and XML
     * @exception IOException for any I/O errors
     */
    protected void writeObjects(IParmObjectWriter writer) throws IOException
    {
        // The result is not used; this class has no nested objects.
        writer.wantsDefaultObjects();
        

        super.writeObjects(writer);
    }

    /**
     * @return true if and only if all values are set to their default values
     */
    public boolean isDefault()
    {
        // The object is default only when the flag is true and every parent field is at its
        // default.
        if (!isEnableFrmPassThroughDefault()) return false;
        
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

        if (!(o instanceof FormOptionsParmHandler))
            return false;
            
        FormOptionsParmHandler other = (FormOptionsParmHandler)o;
        
        // Any subclass passes the instanceof check; the parent compares the remaining state.
        if (this.enableFrmPassThrough != other.enableFrmPassThrough) return false;
        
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
        buf.append("EnableFrmPassThrough" + " = ");
        // No line separator follows this value before the parent's fields are written.
        buf.append(getEnableFrmPassThrough());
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

        FormOptionsParmHandler clone = (FormOptionsParmHandler)super.clone();

        cloneDebug.exit();
            
        return(clone);
    }
    
    /**********************************************************
     * Begin generated parameter operations for the data member(s)
     *    and for operations for nested objects
     **********************************************************
     */

    /**
	 * Get the value of enableFrmPassThrough.
	 * 
	 * 
	 * @return value of enableFrmPassThrough.
	 */
    public boolean getEnableFrmPassThrough()
    {
        getEnableFrmPassThroughDebug.entry();
        boolean rv = enableFrmPassThrough;
        getEnableFrmPassThroughDebug.exit(rv);
        return rv;
    }			
	/**
	 * Set the value of enableFrmPassThrough.
	 * 
	 * 
	 * @param v  Value to assign to enableFrmPassThrough.
	 */
     public void setEnableFrmPassThrough(boolean v) throws ParmException
    {
        setEnableFrmPassThroughDebug.entry();
        if (setEnableFrmPassThroughDebug.isEnabled(5))
            setEnableFrmPassThroughDebug.log(5, "value = " + (v));
        
        this.enableFrmPassThrough = (v);
        setEnableFrmPassThroughDebug.exit();    
    }

     /**
      * 
     * Parse value to set to enableFrmPassThrough.
	 * 
	 * 
	 * @param value  string representation of the value to assign to enableFrmPassThrough,
     *  yet to be parsed.
     * @exception   ParmException indicates that the string value could not be successfully parsed into 
     *  the value expected by the data member.
	 */
    private void parseEnableFrmPassThrough(String value) throws ParmException
    {
        parseEnableFrmPassThroughDebug.entry();
        
        try{
            // BooleanParser reports bad text as a NumberFormatException. It is turned into an
            // INVALID_BOOLEAN ParmException that names the property and value, and the field is
            // left unchanged.
            setEnableFrmPassThrough(BooleanParser.parseBoolean(value));
        }catch(NumberFormatException e){
            throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN,
                "EnableFrmPassThrough", value));
        }
        
        parseEnableFrmPassThroughDebug.exit();
    }

    /**
     * Compares the enableFrmPassThrough field to the default value
     * @return true if enableFrmPassThrough equals the default value
     */
    private boolean isEnableFrmPassThroughDefault()
    {
        // The default is true, so the field's own value answers whether it is at the default.
        return enableFrmPassThrough;
	}

    
    /**   
    * Return a data member's (property's) value as a String based on the name of the property
    * @param name name of the property
    * @return value of the property as a string 
    */
   public Object getParmByName(String name)
   {
       Object value = null;
       
       if (name.equalsIgnoreCase("enableFrmPassThrough"))
       {
           // Boolean values are returned as strings, for example "false".
           value = enableFrmPassThrough + "";
       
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
       
       if (name.equalsIgnoreCase("enableFrmPassThrough"))
       {
           info = enableFrmPassThroughProperty;
       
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
       
       // Always true: every lookup goes to the parent.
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
       super.applyParmObjectByName(name, value);
   }
   
   /**
    * Return the default node tag that should be used to represent this parm handler in the xml.
    * @return tag name to use, without any angle brackets.
    */
   public String getParmDefaultNode()
   {
      // This element name is used by toWriter when no node name is given.
      return "FormOptions";
   }

   /**
	 * Static instance of FormOptionsParmInfo.  Returned by getParmInfo() method.
	 */
    public final static FormOptionsParmInfo parmInfo = new FormOptionsParmInfo();   

}
