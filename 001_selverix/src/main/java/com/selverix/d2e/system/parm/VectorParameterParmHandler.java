package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This parm handler represents VectorParameterParm information
 */
public abstract class VectorParameterParmHandler extends ParmHandler  {

	/**
	 * The repeat count of 1 marks this as a list property held in the parameters Vector.
	 */
	static final PropertyInfo parametersInfo = 
		PropertyInfo.newObject ("Parameters", 1, 
									"com.selverix.d2e.system.parm.ParameterParm", 
									"A vector of ParameterParms");


	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.init");
   	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.setParmByName");
   	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.writeXml");
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.clone");
	private static final DebugContext getParametersCountContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.getParametersCount");
	private static final DebugContext getParametersContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.getParameters");
	private static final DebugContext addParametersContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.addParameters");
	private static final DebugContext removeParametersContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.removeParameters");
	private static final DebugContext removeAllParametersContext = Debug.getDC("com.selverix.d2e.system.parm.VectorParameterParmHandler.removeAllParameters");

	/**
	 * Tips are reset after each element because a nested writeObject may change the shared
	 * writer's tips.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
   	  
   	/**
   	 * Holds value of property parameters.
   	 */
   	protected Vector parameters = new Vector();
   	  
   	/**
   	 * Holds constant instance of ParmInfo
   	 */
	public static final VectorParameterParmInfo parmInfo = new VectorParameterParmInfo();

	/**
	 * Constructor for VectorParameterParmHandler.
	 */
	public VectorParameterParmHandler() {
		super();
   		// The Vector field initializer has run before this init call, so clear() in init does not
   		// see a null field.
   		init();
   	}
   	
   	/**
   	 *  Method init			(redefined)
   	 */
	public void init() {
   		DebugContext dc = initContext;
   		dc.entry();  
   		super.init();
   		
		// The same Vector is cleared rather than replaced, so references held by others also see
		// it emptied.
		this.parameters.clear(); 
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
    		// This class has no primitive properties, so every name is passed to the parent.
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
    	if (nodeName == null || nodeName.length() == 0)
    		nodeName = getParmDefaultNode();

		writer.setWritingTips(writingTips);

    	if (withClass)
    		writer.startElement(nodeName, this.getClass().getName());
    	else
    		writer.startElement(nodeName);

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
		// The result is not used, since this class has no primitives to filter.
		writer.wantsDefaults();

		super.writePrimatives( writer );
   	}
   
	/**
	 * Write only the objects contained in this node to the stream.
	 * @param writer Interface implemented by any class that intends to provide methods for 
 	 * producing output from the framework.
 	 * @throws IOException Net IO error
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException {
		writer.wantsDefaultObjects();

    	Iterator iter = parameters.iterator();
		// The count is declared before the elements are written, and endArray is always called,
		// even when the list is empty.
		writer.beginArray(getParametersCount());
    	while (iter.hasNext()) {
    		// Every element is cast to ParameterParm, so a non-ParameterParm element gives a
    		// ClassCastException during writing.
    		writeObject(writer, (ParameterParm) iter.next(), false, "parameters");
			writer.setWritingTips(writingTips);
    	}
		writer.endArray();
		super.writeObjects(writer);
    }   


	/** 
	 * This method is called to determine if ParmHandler contains all default data.
	 *
	 * @return boolean true if object has default data.
	 * 
	 */
	public boolean isDefault() {
		// Any entry at all makes the handler non-default, whatever the entries contain.
		if (this.getParametersCount() > 0)  return false;
		return super.isDefault();
	}
    
	/**
	 *	Implements equality.
	 *	@param o other object to compare to.
	 *	@return true if equal, false otherwise
	 */
	public boolean equals(Object o) { 
		if (o == null) return false;
		if (!(o instanceof VectorParameterParmHandler)) return false;
		VectorParameterParmHandler p = (VectorParameterParmHandler) o;

		// Vector.equals compares the elements in order using each element's equals.
		if (!(parameters.equals(p.parameters)))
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
    	
		// An empty list still prints one line showing 0 items, so the report always shows the
		// property.
		if (getParametersCount() != 0) {
			for (int i=0; i<getParametersCount(); i++) {
				if (i != 0) buffer.append(LINE_SEPARATOR);
				this.fillWithIndentation(buffer, indent);
				buffer.append("Parameters[");
				buffer.append(i);
				buffer.append("]...");
				buffer.append(LINE_SEPARATOR);
				((ParameterParmHandler)this.getParameters(i)).toReportString(indent + 4, buffer);
			}
		} else {
			this.fillWithIndentation(buffer, indent);
			buffer.append("Parameters...");
			buffer.append(0);
			buffer.append(" items.");
		}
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
    	
    	// super.clone leaves the original Vector shared, so a fresh Vector with cloned elements
    	// replaces it.
    	VectorParameterParmHandler retval = (VectorParameterParmHandler) super.clone();
		
    	retval.parameters = new Vector();
		for (int i=0; i<parameters.size(); i++) {
			retval.parameters.addElement(((ParameterParm) parameters.elementAt(i)).clone());
		}
    	dc.exit();
    	return retval;
	}

	/**
	 * Getter for the number of entries in property parameters.
	 * @return Number of parameters.
	 */
	public int getParametersCount() {
    	DebugContext dc = getParametersCountContext;
    	dc.entry();
		int retval = this.parameters.size();
		dc.exit(retval);
		return retval;
	}

	/**
	 * Getter for property parameters.
	 * @param index Position of the parameter.
	 * @return The parameter at the given position.
	 */
	public ParameterParm getParameters(int index) {
    	DebugContext dc = getParametersContext;
    	dc.entry();
		// An index outside 0 to count minus 1 throws ArrayIndexOutOfBoundsException.
		ParameterParm retval = (ParameterParm) this.parameters.elementAt(index);
		dc.exit(retval);
		return retval;
	}	

	/**
	 * Adds an entry to property parameters.
	 * @param parameters Parameter to add.
	 */
	public void addParameters(ParameterParm parameters)  throws ParmException {
    	DebugContext dc = addParametersContext;
    	dc.entry();
		// Null and duplicate entries are accepted; a null entry would fail later in clone and in
		// writing.
		this.parameters.addElement(parameters);
		dc.exit();
	}

	/**
	 * Removes an entry from property parameters.
	 * @param index Position of the parameter to remove.
	 */
	public void removeParameters(int index)  {
    	DebugContext dc = removeParametersContext;
    	dc.entry();
		this.parameters.removeElementAt(index);
		dc.exit();
	}

	/**
	 * Removes all entries from property parameters.
	 */
	public void removeAllParameters()  {
    	DebugContext dc = removeAllParametersContext;
    	dc.entry();
		this.parameters.removeAllElements();
		dc.exit();
	}

	/**
	 * Retrieves the value of a property specified by the property name.
	 * This works for primitive as well as objects and lists
	 *	@param name The name of the property you want the value of
	 *	@return Value of the property (or null)
	 */
	public Object getParmByName( String name ) {
		Object value = null;
        if (name.equalsIgnoreCase("parameters"))
        	value = parameters;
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
    	if (propName.equalsIgnoreCase("parameters"))  
    		retval = parametersInfo;
    	if (retval == null) 
    		retval = super.getParmInfoByName ( propName );
    	return retval;
    }

	/**
	 * Method to query this handler to determine if it should be read as a standard style parm handler
	 */
    public boolean isStandardStyle( )  {
    	// True means this handler is read as a standard style parm handler.
    	return true;
    }
	
	/**
	 * Method to return the value of a parm object.
	 */
    public ParmHandler getParmObjectByName( String name ) {
    	ParmHandler retval = null;
    	// A new empty ParameterParm is returned for the reader to fill; applyParmObjectByName then
    	// appends it to the list.
    	if (name.equalsIgnoreCase("parameters")) 
    		retval = new ParameterParm();
    	if (retval == null) retval = super.getParmObjectByName( name );
    	return retval;
    }

	/**
	 * Method to set the value of a parm object.
	 */
    public void applyParmObjectByName( String name, ParmHandler retval ) throws ParmException {
    	// Each applied object is appended rather than replacing the list, so reading a list of
    	// entries builds the list up one entry at a time.
    	if (name.equalsIgnoreCase("parameters")) 
    		addParameters( (ParameterParm) retval );
    	else
    		super.applyParmObjectByName( name, retval );
    }

    /**
     * Returns the default node name.
     */
    public String getParmDefaultNode() {
    	return "VectorParameter";
    }

}
