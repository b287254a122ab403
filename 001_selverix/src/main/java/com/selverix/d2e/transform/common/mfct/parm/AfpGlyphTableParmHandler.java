package com.selverix.d2e.transform.common.mfct.parm;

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
import java.util.Iterator;
import java.util.Vector;

/**
 * Abstract parameter handler for a named table of glyph entries; it serializes the name as an
 * attribute and each entry as an "afpglyph" child element.
 */
public abstract class AfpGlyphTableParmHandler extends ParmHandler
{
	/** The table name. */
	static final PropertyInfo NAME_PROPERTY = PropertyInfo.newString("Name", 0, "", "The table name", StringTypeEnum.ANY);

	/** Afp glyph collection. */
	static final PropertyInfo AFP_GLYPHS_PROPERTY = PropertyInfo.newObject("Afpglyphs", 1, "com.selverix.d2e.transform.common.mfct.parm.HtmlFamilyDefParm", "");

	/** Method debugging information for init method. */
	private static final DebugContext INIT_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.init");

	/** Method debugging information for setParmByName method. */
	private static final DebugContext SET_PARM_BY_NAME_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.setParmByName");

	/** Method debugging information for writeXml method. */
	private static final DebugContext WRITE_XML_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.writeXml");

	/** Method debugging information for toString method. */
	private static final DebugContext TO_STRING_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.toString");

	/** Method debugging information for clone method. */
	private static final DebugContext CLONE_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.clone");

	/** Method debugging information for getName method. */
	private static final DebugContext GET_NAME_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.getName");

	/** Method debugging information for setName method. */
	private static final DebugContext SET_NAME_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.setName");

	/** Method debugging information for parseName method. */
	private static final DebugContext PARSE_NAME_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.parseName");

	/** Method debugging information for getAfpglyphsCount method. */
	private static final DebugContext GET_AFP_GLYPHS_COUNT_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.getAfpglyphsCount");

	/** Method debugging information for getAfpglyphs method. */
	private static final DebugContext GET_AFP_GLYPHS_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.getAfpglyphs");

	/** Method debugging information for addAfpglyphs method. */
	private static final DebugContext ADD_AFP_GLYPHS_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.addAfpglyphs");

	/** Method debugging information for removeAfpglyphs method. */
	private static final DebugContext REMOVE_AFP_GLYPHS_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.removeAfpglyphs");

	/** Method debugging information for removeAllAfpglyphs method. */
	private static final DebugContext REMOVE_ALL_AFP_GLYPHS_CONTEXT = 
	Debug.getDC ("com.selverix.d2e.transform.common.mfct.parm.AfpGlyphTableParmHandler.removeAllAfpglyphs");

	/** XML tag of this object. */
	public static final String XML_TAG = "afpglyphtable";

	/** The way attributes and child tags should be laid out when written in an Xml format. */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_ONE_LINE;

	/** The table name. */
	protected String name;

	/** Afp glyph collection. */
	protected Vector afpGlyphs = new Vector();

	/** A handle to Info object. */
	public static final AfpGlyphTableParmInfo INFO = new AfpGlyphTableParmInfo();

	/**
	 * Constructor method.
	 */
	public AfpGlyphTableParmHandler()
	{
		// Called from the constructor, so an overriding init in a subclass runs before that
		// subclass's own field initializers.
		init();
	}

	/**
	 * Initialize the object.
	 */
	public void init()
	{
		DebugContext dc = INIT_CONTEXT;
		dc.entry();

		// The superclass state is reset first, then this class's fields, so a reused handler
		// starts with an empty name and no glyph entries.
		super.init();

		name = "";
		afpGlyphs.clear();
		dc.exit();
	}

	/**
	 * Sets value for the named parameter.
	 *
	 * @param parmName The parameter name.
	 * @param value The value for the given parameter.
	 * @throws com.selverix.d2e.parm.ParmException If the name does not match any
	 * of the names of the parameters or if the specified value for the
	 * parameter is syntactically incorrect.
	 * 
	 */
	public void setParmByName(String parmName, String value)
	throws ParmException
	{
	    DebugContext dc = SET_PARM_BY_NAME_CONTEXT;
	    dc.entry();

	    if (dc.isEnabled(5))
	    {
	        dc.log(5, "name=" + parmName + " : value=" + value);
	    }

	    // Only "Name" is matched here, case-insensitively; every other name, including the glyph
	    // collection, goes to the superclass, which decides whether to throw.
	    if (parmName.equalsIgnoreCase("Name")) parseName(value);
	    else super.setParmByName(parmName, value);
	    dc.exit();
	}

	/**
	 * Writes this object as an element, using the default node name when none is given.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName)
	throws IOException
	{
	    String node;
	    // A null or empty node name both fall back to the default node, so callers can pass
	    // either.
	    if (nodeName != null && nodeName.length() != 0) node = nodeName;
	    else node = getParmDefaultNode();

	    // The tips are set before the element starts so that attributes use this object's layout.
	    writer.setWritingTips(WRITING_TIPS);
	    if (writeClassName) writer.startElement(node, getClass().getName());
	    else writer.startElement(node);

	    writePrimatives(writer);
	    writeObjects(writer);
	    writer.endElement(node);
	}

	protected void writePrimatives(IParmObjectWriter writer)
	throws IOException
	{
	    // An empty name is written only when the writer asks for defaults, so a default table
	    // produces no name attribute.
	    if (writer.wantsDefaults() || !hasDefaultName())
	        writer.writePrimativeAsAttribute("name", getName12());


	    super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer)
	throws IOException
	{
	    // The returned value is not used, so glyph entries are written whether or not the writer
	    // wants default objects.
	    writer.wantsDefaultObjects();
	    Iterator iter = afpGlyphs.iterator();
	    // The array is opened with the element count before any entry, so the count must match
	    // what the loop then writes.
	    writer.beginArray(getAfpGlyphsCount());
	    while (iter.hasNext())
	    {
	        writeObject(writer, (HtmlFamilyDefParm) iter.next(), false, "afpglyph");
	        // Each child write may change the writer's tips, so this object's tips are restored
	        // after every entry.
	        writer.setWritingTips(WRITING_TIPS);
	    }
	    writer.endArray();


	    super.writeObjects(writer);
	}

	/**
	    * Checks to see if the class is in a default state (all primitive values should be default).
	    *
	    * @return true if the object is in the default state, false otherwise.
	    */
	    public boolean isDefault()
	    {
	      // A table is default only with an empty name, no glyph entries and a default superclass
	      // state.
	      if (!hasDefaultName()) return false;
	      if (getAfpGlyphsCount()>0) return false;
	    
	      return super.isDefault();
	    }
	    
	    public boolean equals(Object obj)
	    {
	      if (obj == null) return false;
	      // Subclasses of this handler can compare equal to one another when their fields match,
	      // since only instanceof is checked.
	      if (!(obj instanceof AfpGlyphTableParmHandler)) return false;
	    
	      final AfpGlyphTableParmHandler theOne = (AfpGlyphTableParmHandler)obj;
	    
	      // Throws NullPointerException if name was set to null through setName.
	      if (!name.equals(theOne.name)) return false;
	    
	    
	      // Vector equality compares entries in order, so the same glyphs in a different order are
	      // unequal.
	      if (!afpGlyphs.equals(theOne.afpGlyphs))return false;
	    
	      return super.equals(obj);
	    }
	
	    

    public String toReportString(int indentLevel)
    {
        return toReportString(indentLevel, new StringBuffer())
            .toString();
    }
    
    public StringBuffer toReportString(int indentLevel, StringBuffer sb)
    {
        final DebugContext dc = TO_STRING_CONTEXT;
        dc.entry();
        
        fillWithIndentation(sb, indentLevel);
        sb.append("Name"); sb.append(" = "); sb.append(getName12()); sb.append(LINE_SEPARATOR);
        
            final int count = getAfpGlyphsCount();
            
            // An empty table still prints a "0 items." line, so the report always shows the
            // collection.
            if (count != 0)
            {
                for (int i = 0; i < count; i++)
                {
                    // The separator goes before every entry except the first because each nested
                    // report is expected to end its own last line.
                    if (i != 0) sb.append(LINE_SEPARATOR);
                    fillWithIndentation(sb, indentLevel);
                    sb.append("Afpglyphs");
                    sb.append('[');
                    sb.append(i);
                    sb.append("]..."); sb.append(LINE_SEPARATOR);
        
                    ((AfpGlyphParmHandler)getAfpGlyphs(i)).toReportString(indentLevel + 4, sb);
                }
            }
            else
            {
                 fillWithIndentation(sb, indentLevel);
                 sb.append("Afpglyphs"); sb.append("...");
                 sb.append("0"); sb.append(" items.");
            }
    
        super.toReportString(indentLevel, sb);
        dc.exit();
        return sb;
    }
    
    
    public Object clone() 
    throws CloneNotSupportedException 
    {
      final DebugContext dc = CLONE_CONTEXT;
      dc.entry();
      
      // The superclass clone copies field references, so the glyph vector must be replaced here or
      // both copies would share it.
      AfpGlyphTableParmHandler out = (AfpGlyphTableParmHandler)super.clone();
    
      out.afpGlyphs = new Vector();
    
      // Each entry is cloned too, so editing an entry in the copy leaves the original untouched.
      for (int i=0; i<afpGlyphs.size(); i++)
        out.afpGlyphs.addElement(
          ((HtmlFamilyDefParm)afpGlyphs.elementAt(i)).clone());
    
    
      dc.exit();
      return out;
    }
	
    

	/**
	 * Returns the table name.
	 *
	 * @return String Value.
	 */
	public String getName12 ()
	{
		DebugContext dc = GET_NAME_CONTEXT;
		dc.entry();

		String ret = name;
		dc.exit (ret);
		return ret;
	}

	/**
	 * Sets the table name.
	 *
	 * @param value - the name to assign to this table.
	 */
	public void setName (String value) throws ParmException
	{
		DebugContext dc = SET_NAME_CONTEXT;
		dc.entry();

		if (dc.isEnabled(5))
		{
		  dc.log(5, "value = "+value);
		}

		// No validation is done, so null is stored as given; later equals, isDefault and writing
		// would then fail.
		name = value;

		dc.exit();
	}

	/**
	 * Parses the table name; the value is taken as it is.
	 *
	 * @param value - the name to assign to this table.
	 */
	private void parseName (String value) throws ParmException
	{
		DebugContext dc = PARSE_NAME_CONTEXT;
		dc.entry();

		setName (value);

		dc.exit();
	}

	private boolean hasDefaultName()
	{
	    // The empty string is the default name assigned by init.
	    return name.equals("");
	}

	/**
	 * Returns the number of elements in AfpglyphsVector.
	 *
	 * @return Number of elements in AfpglyphsVector.
	 */
	public int getAfpGlyphsCount()
	{
		DebugContext dc = GET_AFP_GLYPHS_COUNT_CONTEXT;
		dc.entry();

		int count = afpGlyphs.size();
		dc.exit(count);
		return count;
	}

	/**
	 * Returns the element at position index in AfpglyphsVector.
	 *
	 * @param index Position of the associated parameter in the AfpglyphsVector.
	 *
	 * @return The element at position index in AfpglyphsVector.
	 *
	 */
	public HtmlFamilyDefParm getAfpGlyphs(int index)
	{
		DebugContext dc = GET_AFP_GLYPHS_CONTEXT;
		dc.entry();

		// Throws ArrayIndexOutOfBoundsException when index is outside 0 to count-1.
		HtmlFamilyDefParm value = (HtmlFamilyDefParm) afpGlyphs.elementAt(index);

		dc.exit(value);
		return value;
	}

	/**
	 * Adds the given element at the end of AfpglyphsVector.
	 *
	 * @param value Value of the given element to be added.
	 */
	public void addAfpGlyphs(HtmlFamilyDefParm value) throws ParmException
	{
		DebugContext dc = ADD_AFP_GLYPHS_CONTEXT;
		dc.entry();

		// Duplicates and null are appended as given.
		afpGlyphs.addElement(value);

		dc.exit();
	}

	/**
	 * Removes an element at the given index in AfpglyphsVector.
	 *
	 * @param index Index of element to be removed.
	 *
	 */
	public void removeAfpGlyphs(int index)
	{
		DebugContext dc = REMOVE_AFP_GLYPHS_CONTEXT;
		dc.entry();

		// Later entries shift down by one, so indices held by callers become stale.
		afpGlyphs.removeElementAt(index);

		dc.exit();
	}

	/**
	 * Removes all elements in AfpglyphsVector.
	 */
	public void removeAllAfpGlyphs()
	{
		DebugContext dc = REMOVE_ALL_AFP_GLYPHS_CONTEXT;
		dc.entry();

		afpGlyphs.removeAllElements();

		dc.exit();
	}

	/**
	 * getParmByName finds and returns the value of a parm by the name
	 * given by the parm parameter. Names not handled here are passed
	 * on to the superclass.
	 * 
	 * @return the parm instance based on the name of the instance variable.
	 *
	 */
	public Object getParmByName (String parm)
	{
	    Object ret = null;
	    // Returns the live vector, not a copy, so callers can change the table through it.
	    if (parm.equalsIgnoreCase("name")) ret = name;
	    else if (parm.equalsIgnoreCase("afpglyphs")) ret = afpGlyphs;

	    // A null name field also falls through to the superclass lookup.
	    if (ret == null) ret = super.getParmByName(parm);

	    return ret;
	}

	/**
	 *  Returns the IParmInfo object associated with this object.  This allows all 
	 *  parameter names and types to be enumerated and discovered, as well 
	 *  as a textual description of the parameter and its sub parameters.
	 *
	 *  @return IParmInfo  the shared info instance which includes 
	 *  the description of all parameters.
	 */
	public IParmInfo getParmInfo()
	{
	  return INFO;
	}
	
	/**
	 * Locates a parm by the name
	 * given by the parm parameter.   And returns the associated
	 * PropertyInfo object.  PropertyInfo describe a parameter by its
	 * name, indicies, types, and description.  No value is associated
	 * with the PropertyInfo.  The purpose of this method is to 
	 * allow enumeration of parameters.
	 *
	 * @param   String   parameter name.
	 * @return  PropertyInfo  the propertyInfo associated with named parameter.
	 *
	 */
	public PropertyInfo getParmInfoByName (String parm)
	{
	  PropertyInfo ret = null;
	
	  if (parm.equalsIgnoreCase("name")) ret = NAME_PROPERTY;
	  else if (parm.equalsIgnoreCase("afpglyph")) 
	    ret = AFP_GLYPHS_PROPERTY;
	  else if (parm.equalsIgnoreCase("afpglyphs")) 
	    ret = AFP_GLYPHS_PROPERTY;
	  else if (parm.equalsIgnoreCase("afpglyph")) 
	    ret = AFP_GLYPHS_PROPERTY;
	
	  if (ret == null) ret = super.getParmInfoByName(parm);
	
	  return ret;
	}

	/**
	  * Returns true if the class should use the default version of this class when doing a setClass operation.
	  * This method is required when the parmhandler can be subclassed but needs to default to a specific class
	  * when the user just uses the "set" method.
	  *
	  */
	public boolean isStandardStyle()
	{
	    return false;
	}

	/**
	 * Returns an instance of the parm object with the name passed in.
	 * 
	 * This method is used by the parsing objects to set default sub-objects during a setClass() method call.
	 * To use the method, a call is made to getParmObjectByName passing the name of the node to create.
	 * 
	 * @param parm the name of the new object to create.
	 * @return a new instance of parm object, or the superclass's result if the name is not handled here.
	 */
	public ParmHandler getParmObjectByName(String parm)
	{
	    ParmHandler ret = null;

	    // Only the plural "afpglyphs" creates an entry object here; "afpglyph" is passed to the
	    // superclass.
	    if (parm.equalsIgnoreCase("afpglyphs")) ret = new HtmlFamilyDefParm();

	    if (ret == null)
	    {
	      ret = super.getParmObjectByName(parm);
	    }

	    return ret;
	}

	/**
	 * applyParmObjectByName assigns a parm object through the parm name.
	 * 
	 * @param parm the name of the object.
	 * @param newObject the object to assign.
	 * @throws ParmException if there is an error assigning the object.
	 */
	public void applyParmObjectByName(String parm, ParmHandler newObject)
	throws ParmException
	{
	    // Each applied object is appended, so applying the same name repeatedly builds up the
	    // collection; a wrong type throws ClassCastException.
	    if (parm.equalsIgnoreCase("afpglyphs")) addAfpGlyphs((HtmlFamilyDefParm) newObject);

	    else super.applyParmObjectByName(parm, newObject);
	}

	/**
	  * Return a string set to the name of the parm to use as the default node when stored in a parent parm object.
	  * <p>
	  * The default node name is used in objects that have parm objects as subparms.
	  * It is the name of the node to use to represent this object when it is stored within a parent.
	  * Essentially it is the node name to use for single instances of this object.
	  * In cases where is it stored in an array, its name is ignored and the default 
	  * name of the array value provides the node name for all the child objects and 
	  * it is up to the object to parse its xml node independant of the value of the
	  * node name.
	  *
	  * @return string representing the default node name to use when writing out parent objects.
	  */
	public String getParmDefaultNode()
	{
	    // This differs in case from XML_TAG.
	    return "AfpGlyphTable";
	}
}
