package com.selverix.d2e.transform.component.txt.parser.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Parm object with one string property, fdInput, and one nested parm object, tuning. Each override
 * handles these two names itself and passes any other name to ParmHandler.
 */
public abstract class TextParserParmHandler extends ParmHandler
{
    /**
     * The name "FdInput" is matched, ignoring case, in setParmByName, getParmByName and
     * getParmInfoByName, so a rename must be made in all of them.
     */
    static final PropertyInfo FD_INPUT_INFO =  PropertyInfo.newString( "FdInput", 0, "", "", StringTypeEnum.ANY);
    static final PropertyInfo TUNING_INFO =  PropertyInfo.newObject( "Tuning", 0, "com.selverix.d2e.transform.common.parm.DefaultingTuningParmHandler","Sets tuning parameters for the parser."); 
    private static final DebugContext INIT_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.init");
    private static final DebugContext SET_PARM_BY_NAME_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.setParmByName");
    private static final DebugContext WRITE_XML_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.writeXml");
    private static final DebugContext TO_STRING_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.toString");
    private static final DebugContext CLONE_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.clone");
	private static final DebugContext GET_FD_INPUT_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.getFdInput");
	private static final DebugContext SET_FD_INPUT_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.setFdInput");
    private static final DebugContext PARSE_FD_INPUT_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.parseFdInput");
	private static final DebugContext GET_TUNING_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.getTuning");
	private static final DebugContext SET_TUNING_DC  =  Debug.getDC("com.selverix.d2e.transform.component.txt.parser.parm.TextParserParmHandler.setTuning");

    private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

    protected String fdInput;
    /**
     * Starts non-null, so the init() call in the constructor resets it. setTuning may later store
     * null, which the writer, isDefault, report and clone paths check for.
     */
    protected DefaultingTuningParmHandler tuning =  new DefaultingTuningParmHandler();

    /**
     * Lists FdInput then Tuning through TextParserInfo; one instance is shared by every handler.
     */
    public static final TextParserInfo PARM_INFO = new TextParserInfo();

    /**
     * init() here means fdInput starts as "" rather than null; isFdInputEmpty and equals call
     * methods on it.
     */
    public TextParserParmHandler()
    {
        // Very important!
        init();
    }

    /**
     * This method resets all values to their default values.
     * It should be called before populating a parm object with values.
     */
    public void init() 
    {
        DebugContext dc = INIT_DC;
        dc.entry(); 

        // Superclass fields are reset first, then this class's fields.
        super.init();  // initialize superclass
        fdInput =  ""; // initialize this class
        // tuning can be null after setTuning(null).
        if (tuning != null)
            tuning.init();

        dc.exit();
    }

    /**
     * setParmByName sets a parameter value.
     */
    public void setParmByName(String pname, String pval) throws ParmException 
    {
        DebugContext dc = SET_PARM_BY_NAME_DC;
        dc.entry();
        if(dc.isEnabled(5))
        {
            dc.log(5, "name=" + pname + " : value=" + pval);
        }
        
        // Matching ignores case, so "fdinput" also sets the field. Tuning is not set here; it
        // arrives through applyParmObjectByName.
        if(pname.equalsIgnoreCase("FdInput"))
        {
			parseFdInput(pval);
        }

		else
        {
            // call the superclass - it will presumably know what to do...
            super.setParmByName(pname, pval);
        }
        dc.exit();
    }

    /**
     * This method writes this parm object to the given writer.
     * The caller provides the node name.
     */
    public void toWriter(IParmObjectWriter writer, boolean writeClass, String nodeName) throws IOException 
    {
        // A null or empty node name falls back to getParmDefaultNode(), which is "TextParser".
        if (nodeName == null || nodeName.length() == 0)
        {
            // node name was not specified, use default
            nodeName = getParmDefaultNode();
        }
        writer.setWritingTips(WRITING_TIPS);
        // With writeClass the runtime class name is written on the element, e.g. the subclass
        // TextParser rather than this abstract class.
        if (writeClass)
            writer.startElement(nodeName, getClass().getName());
        else
            writer.startElement(nodeName);

        // Primitives go out as attributes of the start element, so they must be written before any
        // nested object element.
        writePrimatives(writer);
        writeObjects(writer);

        writer.endElement(nodeName);
    }

    protected  void writePrimatives(IParmObjectWriter writer) throws IOException
    {
        // An empty fdInput is left out unless the writer asks for defaults.
        if(writer.wantsDefaults()  || !isFdInputEmpty())
			writer.writePrimativeAsAttribute("fdInput", getFdInput());

        // this must be the last statement in writePrimatives
        super.writePrimatives(writer);
    }


    protected  void writeObjects(IParmObjectWriter writer) throws IOException
    {
        boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		// Tuning is skipped when it is null, or when it is at its defaults and the writer does not
		// want default objects.
		if (tuning != null && (wantsDefaultObjects || !getTuning().isDefault()))
        {
			writeObject(writer, getTuning(), false, "tuning");
            // Writing the nested object may change the writer's tips, so this class's tips are set
            // again before the superclass writes.
            writer.setWritingTips(WRITING_TIPS);
	    }

        // this must be the last statement in writeObjects
        super.writeObjects(writer);
    }

    /**
     * Returns true if all fields are currently at their default values, otherwise false.
     */
    public boolean isDefault()
    {

		// An empty fdInput and a null or default tuning both count as default here; the superclass
		// then checks its own fields.
		if(!isFdInputEmpty())
           return false;

		if (tuning != null && !getTuning().isDefault())
           return false;

		return super.isDefault();
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
            return false;
        // Any subclass instance is accepted, so a TextParser compares equal to another handler
        // subclass with the same field values.
        if (!(obj instanceof TextParserParmHandler))
            return false;
        TextParserParmHandler other = (TextParserParmHandler) obj;

        // check each field, return false on any difference.
		if (!fdInput.equals(other.fdInput ))
			return false;
		if (tuning == null ? other.tuning != null : !tuning.equals(other.tuning))
			return false;
		return super.equals(obj);

    }

    /**
     * This method is used only for debugging and reporting.
     */
    public String toReportString( int numSpaces )
    {  // Consider overriding this method - build a nice string.
        // Starts from an empty buffer; the other overload appends to one the caller supplies.
        return( toReportString( numSpaces, new StringBuffer() ).toString() );
    }

    /**
     * This method is used only for debugging and reporting.
     */
    public StringBuffer toReportString( int numSpaces, StringBuffer sb )
    {
        DebugContext dc = TO_STRING_DC;
        dc.entry();

        // Consider overriding this method - build a string.
        fillWithIndentation(sb, numSpaces);
        sb.append("FdInput = ");
        sb.append(getFdInput());
        sb.append(LINE_SEPARATOR);
        fillWithIndentation(sb, numSpaces);
		// The nested report is indented four spaces further than this level.
		if (tuning != null)
		{
			sb.append("Tuning...");
			sb.append(LINE_SEPARATOR);
			getTuning().toReportString(numSpaces + 4, sb);
		}
		else
			sb.append("Tuning = null");
        super.toReportString(numSpaces, sb);

        dc.exit();
        return( sb );
    }

    public Object clone() throws CloneNotSupportedException
    {
        DebugContext dc = CLONE_DC;
        dc.entry();

        // fdInput is an immutable String and can stay shared with the copy; a null tuning stays
        // null in the copy.
        TextParserParmHandler copy = (TextParserParmHandler) super.clone();
        // base class does a shallow copy, we need to replace pointers
        // to contained objects with copies of those objects
        if (tuning != null)
            copy.tuning = (DefaultingTuningParmHandler) tuning.clone();
        dc.exit();
        return copy;
    }

	public  String getFdInput()
	{
		DebugContext dc = GET_FD_INPUT_DC;
		dc.entry();
		String ret = fdInput;
		dc.exit(ret);
		return ret;
	}

	/**
	 * Stores the value unchanged; isFdInputEmpty and equals expect it to be non-null.
	 */
	public  void setFdInput(String value ) throws ParmException
	{
		DebugContext dc = SET_FD_INPUT_DC;
		dc.entry();

        if(dc.isEnabled(5))
        {
            dc.log(5, "value = " + value);
        }

        fdInput = value;

		dc.exit();
	}

    /**
     * The value needs no conversion, so parsing is just a call to setFdInput.
     */
    private  void parseFdInput(String value) throws ParmException
    {
        DebugContext dc = PARSE_FD_INPUT_DC;
        dc.entry();
        setFdInput( value);

        dc.exit();
    }

 	/**
 	 * Only exactly "" counts as empty; a string of spaces is a value and is written out.
 	 */
 	private boolean isFdInputEmpty()
	{
		return( fdInput.equals("") );
	}

	public  DefaultingTuningParmHandler getTuning()
	{
		DebugContext dc = GET_TUNING_DC;
		dc.entry();
		DefaultingTuningParmHandler ret = tuning;
		dc.exit(ret);
		return ret;
	}

	/**
	 * Stores the reference, not a copy. Null is accepted and makes tuning count as default.
	 */
	public  void setTuning(DefaultingTuningParmHandler value )
	{
		DebugContext dc = SET_TUNING_DC;
		dc.entry();
        tuning = value;
		dc.exit(value);	
	}




    /**
     * This method returns the value of a parm - it may be a primative value or
     * an object. If it is an object, it may not be included in the XML representation.
     */
    public Object getParmByName(String name) 
    {
		Object ret = null;

        // Case-insensitive; any other name goes to the superclass.
        if (name.equalsIgnoreCase("fdInput"))
		{
			ret = fdInput ;
		}
		else if (name.equalsIgnoreCase("tuning"))
		{
			ret = tuning;
		}

        // Null from this class also falls through, so a null tuning or fdInput is looked up in the
        // superclass as well.
        if (ret == null)
        {
            // Call the superclass to see if it can find something
            ret = super.getParmByName(name);
        }

        return ret;
    }
    
    public IParmInfo getParmInfo()
    {
        return PARM_INFO;
    }
    
    /**
     * This method returns the PropertyInfo for a property node.
     */
    public PropertyInfo getParmInfoByName(String name) 
    {
        PropertyInfo ret = null;

        // Returns the same shared PropertyInfo constants that TextParserInfo lists.
        if (name.equalsIgnoreCase("fdInput"))
        {
            ret = FD_INPUT_INFO;
        }
        else if (name.equalsIgnoreCase("tuning"))
        {
            ret = TUNING_INFO;
        }

        if (ret == null)
        {
            // Call the superclass to see if it can find something
            ret = super.getParmInfoByName(name);
        }

        return ret;
    }

    /**
     * This method returns true if the parm object is in "standard style", meaning
     * when saved as XML, sub-parms are nested in their properties and there are no referenced
     * parm objects or only one level of referenced parm objects.
     */
    public boolean isStandardStyle() 
    {
        // Note: This method needs to be updated if the class definition is changed
        // for example, if a referenced parm object is deleted or
        // if primatives are changed to parm objects and vice versa.
        return true;
    }

    /**
     * This returns the parameter object nested in the given property.
     */
    public ParmHandler getParmObjectByName(String name) 
    {
        ParmHandler ret = null;

        // Only tuning is a parm object here; fdInput is a primitive and is not returned.
        if( name.equalsIgnoreCase("tuning") )
        {
            ret = tuning;
        }

        if (ret == null)
        {
            // Call the superclass to see if it can find something
            ret = super.getParmObjectByName(name);
        }

        return ret;
    }

    /**
     * This method simply applies another parmobject to the requested property.
     */
    public void applyParmObjectByName(String name,  ParmHandler obj) throws ParmException 
    {

        // The cast throws ClassCastException if obj is another kind of ParmHandler; a null obj
        // sets tuning to null.
        if( name.equalsIgnoreCase("tuning") )
        {
            setTuning((DefaultingTuningParmHandler) obj);
        }

        else
        {
            // try to let the superclass handle it...
            super.applyParmObjectByName(name, obj);
        }
    }

    /**
     * Returns the default node name to use when writing this parm object.
     */
    public String getParmDefaultNode()
    {
        // Used by toWriter when the caller gives no node name.
        return "TextParser";
    }

   
}
