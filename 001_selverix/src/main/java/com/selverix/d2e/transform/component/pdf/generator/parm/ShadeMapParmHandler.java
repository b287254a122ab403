package com.selverix.d2e.transform.component.pdf.generator.parm;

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
 * Parm handler for a ShadeMap: a pattern name and the PDF color command used for it.
 */
public abstract class ShadeMapParmHandler extends ParmHandler
{
    /**
     * Attributes
     */
    static final PropertyInfo patternNameInfo = PropertyInfo.newString("PatternName", 0, "", "The name of a pattern as specified by the report log.", StringTypeEnum.ANY);
    /**
     * Both properties default to the empty string, which is what the isXxxDefault checks compare
     * against.
     */
    static final PropertyInfo colorCmdInfo = PropertyInfo.newString("ColorCmd", 0, "", "Any valid pdf color command.  e.g. 0.5 0.5 0.5 rg would represent medium grey.", StringTypeEnum.ANY);
    /**
     * Debug points
     */
    private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.init");
    private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.setParmByName");
    private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.writeXml");
    private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.toString");
    private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.clone");
    private static final DebugContext getPatternNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.getPatternName");
    private static final DebugContext setPatternNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.setPatternName");
    private static final DebugContext parsePatternNameDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.parsePatternName");
    private static final DebugContext getColorCmdDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.getColorCmd");
    private static final DebugContext setColorCmdDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.setColorCmd");
    private static final DebugContext parseColorCmdDebug = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShadeMapParmHandler.parseColorCmd");
    /**
     * How the object is written to XML
     */
     private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
    /**
     * The name of a pattern as specified by the report log.
     * Defaults to ""
     */
    protected String patternName;
    /**
     * Any valid pdf color command.  e.g. 0.5 0.5 0.5 rg would represent medium grey.
     * Defaults to ""
     */
    protected String colorCmd;
    /**
     * The parm info object.
     */
    public static final ShadeMapParmInfo parmInfo = new ShadeMapParmInfo();
    /**
     * ShadeMapParmHandler default constructor.
     */
public ShadeMapParmHandler()
{
    super();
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
    // Both strings start as "" rather than null, so equals and the default checks can call methods
    // on them directly.
    patternName = "";
    colorCmd = "";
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
	// Names match case-insensitively; anything else goes to the superclass.
	if( name.equalsIgnoreCase("PatternName") )
	{
		this.parsePatternName(value);
	}
	else
		if( name.equalsIgnoreCase("ColorCmd") )
		{
			this.parseColorCmd(value);
		}
		else
		{ // not one of ours so check the superclass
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
    if( null == nodeName || nodeName.length() == 0 ){
        element = getParmDefaultNode();
    }else{
        element = nodeName;
    }
    // The tips are applied before startElement so the attributes are laid out on many lines.
    writer.setWritingTips( writingTips );
    if( writeClassName )
    {
        writer.startElement(element, this.getClass().getName());
    }else{
        writer.startElement(element);
    }
    writePrimatives(writer);
    writeObjects(writer);
    writer.endElement(element);
}
protected void writePrimatives(IParmObjectWriter writer) throws IOException
{
    boolean getDefaults = writer.wantsDefaults();
    if( getDefaults || !isPatternNameDefault() )writer.writePrimativeAsAttribute("patternName", getPatternName() );
    // An empty colorCmd is omitted unless the writer asks for defaults.
    if( getDefaults || !isColorCmdDefault() )writer.writePrimativeAsAttribute("colorCmd", getColorCmd() );
    super.writePrimatives(writer);
}
protected void writeObjects(IParmObjectWriter writer) throws IOException
{
    // The result is discarded because this class has no sub-objects.
    writer.wantsDefaultObjects();
    super.writeObjects(writer);
}
/**
 * Are all values of this object default.
 * @return	true if yes
 */
public boolean isDefault()
{
	if( !isPatternNameDefault() ) return false;
	if( !isColorCmdDefault() ) return false;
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
    if( !(checkObject instanceof ShadeMapParmHandler) ) return false;
    ShadeMapParmHandler castObj = (ShadeMapParmHandler)checkObject;
    // The setters accept null, so these calls throw NullPointerException once a field has been set
    // to null.
    if( !this.patternName.equals(castObj.patternName) ) return false;
    if( !this.colorCmd.equals(castObj.colorCmd) ) return false;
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
	strBuf.append("PatternName = ");
	strBuf.append(getPatternName());
	strBuf.append(LINE_SEPARATOR);
	fillWithIndentation(strBuf, indent);
	strBuf.append("ColorCmd = ");
	// No line separator follows ColorCmd, so the superclass output continues on the same line.
	strBuf.append(getColorCmd());
	super.toReportString(indent,strBuf);
	DEBUG.exit();
	return strBuf;
}
/**
 * Clone this object
 * @return java.lang.Object
 */
public Object clone() throws java.lang.CloneNotSupportedException
{
	DebugContext DEBUG = cloneDebug;
	DEBUG.entry();
	// A shallow copy is enough here because String fields are immutable.
	ShadeMapParmHandler clone = (ShadeMapParmHandler)super.clone();
	DEBUG.exit();
	return clone;
}
/**
 * Get The name of a pattern as specified by the report log.
 * <br>Defaults to "".
 */
public String getPatternName()
{
	DebugContext DEBUG = getPatternNameDebug;
	DEBUG.entry();
    DEBUG.exit(patternName);return patternName;
}
/**
 * Set The name of a pattern as specified by the report log.
 * <br>Defaults to "".
 * @param   value String
 */
public void setPatternName(String value) throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = setPatternNameDebug;
    DEBUG.entry();
    if( DEBUG.isEnabled( 5 ) ) DEBUG.log( 5, "value = " + value );
    // No validation is done; any string, including null, is stored.
    patternName = value;
    DEBUG.exit();
}
private void parsePatternName(String value) throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = parsePatternNameDebug;
	DEBUG.entry();
	this.setPatternName(value);
	DEBUG.exit();
}
/**
 * Return is patternName is its default value.
 */
private boolean isPatternNameDefault(){
	// A null patternName makes this throw NullPointerException.
	return patternName.equals("");
}
/**
 * Get Any valid pdf color command.  e.g. 0.5 0.5 0.5 rg would represent medium grey.
 * <br>Defaults to "".
 */
public String getColorCmd()
{
	DebugContext DEBUG = getColorCmdDebug;
	DEBUG.entry();
    DEBUG.exit(colorCmd);return colorCmd;
}
/**
 * Set Any valid pdf color command.  e.g. 0.5 0.5 0.5 rg would represent medium grey.
 * <br>Defaults to "".
 * @param   value String
 */
public void setColorCmd(String value) throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = setColorCmdDebug;
    DEBUG.entry();
    if( DEBUG.isEnabled( 5 ) ) DEBUG.log( 5, "value = " + value );
    colorCmd = value;
    DEBUG.exit();
}
private void parseColorCmd(String value) throws com.selverix.d2e.parm.ParmException
{
	DebugContext DEBUG = parseColorCmdDebug;
	DEBUG.entry();
	this.setColorCmd(value);
	DEBUG.exit();
}
/**
 * Return is colorCmd is its default value.
 */
private boolean isColorCmdDefault(){
	// A null colorCmd makes this throw NullPointerException.
	return colorCmd.equals("");
}
/**
 * Get the parm by name.
 * @param    key The name of the parameter
 * @return   Object  The value of the parameter or null
 */
public Object getParmByName(String key){
    Object obj = null;
    if( key.equalsIgnoreCase("patternName") ){
        // A null field value falls through to the superclass lookup below.
        obj = patternName;
    }else if( key.equalsIgnoreCase("colorCmd") ){
        obj = colorCmd;
    }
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
    if( key.equalsIgnoreCase("patternName") ){
        pi = patternNameInfo;
    }else if( key.equalsIgnoreCase("colorCmd") ){
        pi = colorCmdInfo;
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
    // This class has no sub-objects, so every key is resolved by the superclass.
    if( null ==  obj )obj = super.getParmObjectByName(key);
    return obj;
}
/**
 * apply the sub object by name
 */
public void applyParmObjectByName( String key, ParmHandler obj)throws ParmException
{
    super.applyParmObjectByName( key, obj);
}
/**
 * This String is used on an output write as the default node name.
 * @return a String containing the default node name
 */
public String getParmDefaultNode()
{
    return "ShadeMap";
}
}
