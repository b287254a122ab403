package com.selverix.d2e.transform.component.pdf.generator.parm;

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
 * Specifies options for PDF Linearization.
 */
public abstract class LinearizationParmHandler extends ParmHandler
{
    /**
     * Attributes
     */
    static final PropertyInfo enabledInfo = PropertyInfo.newBoolean("Enabled", 0, "false", "If true enables Linearization");
    /**
     * The class name given here must name a loadable class; nn is the concrete subclass of the
     * abstract StreamedOutputOptionsParmHandler used for this property.
     */
    static final PropertyInfo streamedOutputOptionsInfo = PropertyInfo.newObject("StreamedOutputOptions", 0, "com.selverix.d2e.transform.component.pdf.generator.parm.nn", "Settings for linearization that are specific to a streaming application.");
    /**
     * Debug points
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.clone");
    private static final DebugContext getEnabledDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.getEnabled");
    private static final DebugContext setEnabledDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.setEnabled");
    private static final DebugContext parseEnabledDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.parseEnabled");
    private static final DebugContext getStreamedOutputOptionsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.getStreamedOutputOptions");
    private static final DebugContext setStreamedOutputOptionsDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.LinearizationParmHandler.setStreamedOutputOptions");
    /**
     * How the object is written to XML
     */
     private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * If true enables Linearization
     * Defaults to false
     */
    protected boolean enabled;
    /**
     * Settings for linearization that are specific to a streaming application.
     */
    protected nn streamedOutputOptions = new nn();
    /**
     * The parm info object.
     */
    public static final LinearizationParmInfo parmInfo = new LinearizationParmInfo();
    /**
     * LinearizationParmHandler default constructor.
     */
public LinearizationParmHandler()
{
    super();
    // init() is virtual, so a subclass override runs here before the subclass's own field
    // initializers have run.
    init();
}
/**
 * Initialize the object to be reused
 */
public void init()
{
    DebugContext DEBUG = initDebug;
    DEBUG.entry();
    super.init();
    enabled = false;
    // The cast is needed because nn is declared as a subclass; the null check matters because the
    // setter accepts null, and init() resets the existing object in place rather than replacing
    // it.
    if( null != streamedOutputOptions )((StreamedOutputOptionsParmHandler)streamedOutputOptions).init();
    DEBUG.exit();
}
/**
 * setParmByName
 * @param    name of the parm
 * @param    string value of the parm
 */
public void setParmByName(String name, String value) throws ParmException
{
	DebugContext DEBUG = setParmByNameDebug;
	DEBUG.entry();
	if( DEBUG.isEnabled( 5 ) ) DEBUG.log( 5, "name=" + name + " : value=" + value );
	// Only "Enabled" is settable by string here; StreamedOutputOptions is a sub-object and goes
	// through applyParmObjectByName instead.
	if( name.equalsIgnoreCase("Enabled") )
	{
		this.parseEnabled(value);
	}
	else
	{ // not one of ours so check the superclass
		// Unmatched names fall through to the superclass, which decides whether an unknown name is
		// an error.
		super.setParmByName(name, value);
	}
	DEBUG.exit();
}
/**
 * Write the object as a set of XML elements
 * @param    writer the stream writer
 * @param    writeClassName   if true then the class name is output on the start element
 * @param    nodeName  if not empty or null, the name of the XML element to write.
 */
public void toWriter(IParmObjectWriter writer, boolean writeClassName, String nodeName) throws IOException
{
    String element;
    // A null or empty node name both fall back to "Linearization".
    if( null == nodeName || nodeName.length() == 0 ){
        element = getParmDefaultNode();
    }else{
        element = nodeName;
    }
    // Writing tips are set before the start element so this element's attributes use the
    // many-lines layout.
    writer.setWritingTips( writingTips );
    if( writeClassName )
    {
        writer.startElement(element, this.getClass().getName());
    }else{
        writer.startElement(element);
    }
    // Attributes must be written before child objects, since the start element is still open for
    // attributes only at this point.
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(element);
}
protected void writePrimatives(IParmObjectWriter writer) throws IOException
{
    // The value is written as the text "true" or "false"; it is skipped when false unless the
    // writer asks for defaults.
    if( writer.wantsDefaults() || !isEnabledDefault() )writer.writePrimativeAsAttribute("enabled", getEnabled()+"" );
    super.writePrimatives(writer);
}
protected void writeObjects(IParmObjectWriter writer) throws IOException
{
    boolean getDefaults = writer.wantsDefaultObjects();
    // The sub-object is written only if non-null and either defaults are wanted or it differs from
    // its defaults.
    if(null != streamedOutputOptions && (getDefaults || !((StreamedOutputOptionsParmHandler)getStreamedOutputOptions()).isDefault() ) ) {
        writeObject(writer, getStreamedOutputOptions(), false, "streamedOutputOptions" );
        // Writing the child may change the writer's tips, so this element's tips are restored
        // before any further output.
        writer.setWritingTips( writingTips );
    }
    super.writeObjects(writer);
}
/**
 * Are all values of this object default.
 * @return	true if yes
 */
public boolean isDefault()
{
	if( !isEnabledDefault() ) return false;
	// A null sub-object counts as default.
	if( null != streamedOutputOptions && !((StreamedOutputOptionsParmHandler)getStreamedOutputOptions()).isDefault() ) return false;
	return super.isDefault();
}
/**
 * Compare field by field with another object.
 * @param    checkObject object to check equality
 * @return   true if equal
 */
public boolean equals(Object checkObject)
{
    if( null == checkObject ) return false;
    if( !(checkObject instanceof LinearizationParmHandler) ) return false;
    LinearizationParmHandler castObj = (LinearizationParmHandler)checkObject;
    if( this.enabled != castObj.enabled ) return false;
    // This dereferences streamedOutputOptions without a null check, so equals throws
    // NullPointerException when it has been set to null.
    if( !((StreamedOutputOptionsParmHandler)streamedOutputOptions).equals( castObj.streamedOutputOptions ) )return false;
    return super.equals(checkObject);
}
/**
 * return the object as a formatted string.
 * @return String
 */
public String toReportString(int indent)
{
    return toReportString(indent, new StringBuffer() ).toString();
}
/**
 * Format output string for the object 
 * @param	indent	number of columns to indent.
 * @param   strBuf  the buffer to append to.
 */
public StringBuffer toReportString(int indent, StringBuffer strBuf)
{
	DebugContext DEBUG = toStringDebug;
	DEBUG.entry();
	fillWithIndentation(strBuf, indent);
	strBuf.append("Enabled = ");
	strBuf.append(getEnabled());
	strBuf.append(LINE_SEPARATOR);
	fillWithIndentation(strBuf, indent);
	if( null != streamedOutputOptions ){
		strBuf.append("StreamedOutputOptions...");
		strBuf.append(LINE_SEPARATOR);
		((StreamedOutputOptionsParmHandler)this.getStreamedOutputOptions()).toReportString(indent + 4, strBuf );
	}else{
		strBuf.append("StreamedOutputOptions = null");
	}
	// The superclass output is appended after this class's fields, at the same indent.
	super.toReportString(indent,strBuf);
	DEBUG.exit();
	return strBuf;
}
/**
 * Clone this object creating a deep copy
 * @return java.lang.Object
 */
public Object clone() throws java.lang.CloneNotSupportedException
{
	DebugContext DEBUG = cloneDebug;
	DEBUG.entry();
	LinearizationParmHandler clone = (LinearizationParmHandler)super.clone();
	// super.clone() copies the reference only; cloning the sub-object here keeps the copy
	// independent of the original.
	if( null != streamedOutputOptions ) clone.streamedOutputOptions = (nn)((StreamedOutputOptionsParmHandler)streamedOutputOptions).clone();
	DEBUG.exit();
	return clone;
}
/**
 * Get If true enables Linearization.
 * <br>Defaults to false.
 */
public boolean getEnabled()
{
	DebugContext DEBUG = getEnabledDebug;
	DEBUG.entry();
    DEBUG.exit(enabled);return enabled;
}
/**
 * Set If true enables Linearization.
 * <br>Defaults to false.
 * @param   b boolean
 */
public void setEnabled(boolean b) throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = setEnabledDebug;
    DEBUG.entry();
    if( DEBUG.isEnabled( 5 ) ) DEBUG.log( 5, "value = " + b );
    enabled = b;
    DEBUG.exit();
}
private void parseEnabled(String value)  throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = parseEnabledDebug;
	DEBUG.entry();
	try{
		// The parser signals bad text with NumberFormatException, which is rethrown as an
		// INVALID_BOOLEAN ParmException naming "Enabled" and the rejected value.
		boolean b = BooleanParser.parseBoolean(value);
		this.setEnabled(b);
	}catch(NumberFormatException nfe){
		throw new ParmException(new ParmMessage(ParmMessageID.INVALID_BOOLEAN, "Enabled", value));
	}
	DEBUG.exit();
}
/**
 * Return is enabled is its default value.
 */
private boolean isEnabledDefault(){
	// The default is false, so the field is at its default exactly when it is not enabled.
	return !enabled;
}
/**
 * Get Settings for linearization that are specific to a streaming application.
 */
public nn getStreamedOutputOptions()
{
	DebugContext DEBUG = getStreamedOutputOptionsDebug;
	DEBUG.entry();
    DEBUG.exit(streamedOutputOptions);return streamedOutputOptions;
}
/**
 * Set Settings for linearization that are specific to a streaming application.
 * @param   obj nn
 */
public void setStreamedOutputOptions(nn obj)
{
	DebugContext DEBUG = setStreamedOutputOptionsDebug;
    DEBUG.entry();
    // Null is accepted and stored; the other methods then treat the sub-object as absent.
    streamedOutputOptions = obj;
    DEBUG.exit(obj);
}
/**
 * Get the parm by name.
 * @param    key The name of the parameter
 * @return   Object  The value of the parameter or null
 */
public Object getParmByName(String key){
    Object obj = null;
    if( key.equalsIgnoreCase("enabled") ){
        // The boolean is returned as a String, so it is never null and the superclass is never
        // consulted for this key.
        obj = enabled+"";
    }else if( key.equalsIgnoreCase("streamedOutputOptions") ){
        obj = streamedOutputOptions;
    }
    // A null streamedOutputOptions also falls through to the superclass lookup.
    if( null ==  obj )obj = super.getParmByName(key);
    return obj;
}
/**
 * Get the parm info for this object
 */
public IParmInfo getParmInfo()
{
    return parmInfo;
}
/**
 * Get the property info
 */
public PropertyInfo getParmInfoByName(String key){
    PropertyInfo pi = null;
    if( key.equalsIgnoreCase("enabled") ){
        pi = enabledInfo;
    }else if( key.equalsIgnoreCase("streamedOutputOptions") ){
        pi = streamedOutputOptionsInfo;
    }
    if( null ==  pi )pi = super.getParmInfoByName(key);
    return pi;
}
/**
 * Whether this is a standard style parm.
 */
public boolean isStandardStyle()
{
    return true;
}
/**
 * Get a sub parm object by name.
 * @param    key The name of the sub parm
 * @return   ParmHandler The sub parm object.
 */
public ParmHandler getParmObjectByName(String key){
    ParmHandler obj = null;
    if( key.equalsIgnoreCase("streamedOutputOptions") )
        obj = streamedOutputOptions;
    // A null sub-object falls through to the superclass, so the result can still be null.
    if( null ==  obj )obj = super.getParmObjectByName(key);
    return obj;
}
/**
 * apply the sub object by name
 */
public void applyParmObjectByName( String key, ParmHandler obj)throws ParmException
{
    // The cast throws ClassCastException unless obj is an nn.
    if( key.equalsIgnoreCase("streamedOutputOptions") )
        this.setStreamedOutputOptions( (nn) obj);
    else
        super.applyParmObjectByName( key, obj);
}
/**
 * This String is used on an output write as the default node name.
 * @return a String containing the default node name
 */
public String getParmDefaultNode()
{
    return "Linearization";
}
}
