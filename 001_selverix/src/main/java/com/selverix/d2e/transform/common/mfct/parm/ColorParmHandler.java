/*
 * Holds one color parameter: a name, red, green and blue components, two boolean flags and an AFP
 * color id. It can be set by property name from strings, read back, compared, reported as text and
 * written out as an element with attributes. setParmByName routes each known property name,
 * ignoring case, to a parse method that converts the string and hands it to the matching setter,
 * which checks the range; every other name goes to ParmHandler. toWriter writes the element and
 * leaves out attributes still at their defaults unless the writer wants defaults. The defaults set
 * in init are the same values the hasDefault checks test, so the two must change together.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.BooleanParser;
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

import java.io.IOException;

public abstract class ColorParmHandler extends ParmHandler {
   
	

	//PropertyInfo declarations...
	static final PropertyInfo nameInfo = PropertyInfo.newString("Name", 0, "", "The color name", StringTypeEnum.ANY);
	
	/**
	 * Each PropertyInfo pairs a property name with its default text and description;
	 * getParmInfoByName returns them by name, and each default string here matches the value init
	 * assigns (0, true, -1).
	 */
	static final PropertyInfo redInfo = PropertyInfo.newInt("R", 0, "0", "The red value");
	
	static final PropertyInfo greenInfo = PropertyInfo.newInt("G", 0, "0", "The green value");
	
	static final PropertyInfo blueInfo = PropertyInfo.newInt("B", 0, "0", "The blue value");
	
	static final PropertyInfo onInfo = PropertyInfo.newBoolean("On", 0, "true", "Depricated - use MetaInkName instead");
	
	/**
	 * Declared as a boolean property with default true, which matches the boolean metaInkName
	 * field and the true/false parsing in parseMetaInkName.
	 */
	static final PropertyInfo metaInkNameInfo = PropertyInfo.newBoolean("MetaInkName", 0, "true", "The name of the metacode INK, or ON or OFF");
	
	/**
	 * setAfpId accepts -1 to 17; -1 is the default, so writePrimatives leaves this attribute out
	 * unless defaults are wanted.
	 */
	static final PropertyInfo afpIdInfo = PropertyInfo.newInt("AfpId", 0, "-1", "The ID (0 to 18) of the AfpColor to use with this rgb");
	
		
	//debug context declarations
	private static final DebugContext initDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.init");
	/**
	 * Each method uses its own DebugContext, looked up once under a dotted key. It logs entry and
	 * exit, and the setters log the value at level 5 only when that level is enabled, so the
	 * message string is not built otherwise.
	 */
	private static final DebugContext setParmByNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.writeXml");
	private static final DebugContext toStringDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.toString");
	private static final DebugContext cloneDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.clone");
	private static final DebugContext getNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getName");
	private static final DebugContext setNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setName");
	private static final DebugContext parseNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseName");
	private static final DebugContext getRedDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getR");
	private static final DebugContext setRedDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setR");
	private static final DebugContext parseRedDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseR");
	private static final DebugContext getGreenDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getG");
	private static final DebugContext setGreenDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setG");
	private static final DebugContext parseGreenDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseG");
	private static final DebugContext getBlueDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getB");
	private static final DebugContext setBlueDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setB");
	private static final DebugContext parseBlueDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseB");
	private static final DebugContext getOnDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getOn");
	private static final DebugContext setOnDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setOn");
	private static final DebugContext parseOnDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseOn");
	private static final DebugContext getMetaInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getMetaInkName");
	private static final DebugContext setMetaInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setMetaInkName");
	private static final DebugContext parseMetaInkNameDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseMetaInkName");
	private static final DebugContext getAfpIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.getAfpId");
	private static final DebugContext setAfpIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.setAfpId");
	private static final DebugContext parseAfpIdDebug = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.ColorParmHandler.parseAfpId");
	
		
	//Constant declarations...
	public static final String colorTypeName = "color";
	/* This forces the attributes to be written onto one line */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;
		
	//Variable declarations...
	
	protected String name;
		
	protected int red;
		
	protected int green;
		
	protected int blue;
		
	protected boolean on;
		
	protected boolean metaInkName;
		
	protected int afpId;
	
	
	
	
	/**
	 * Single shared metadata object that getParmInfo returns for every instance.
	 */
	public static final ColorInfo parmInfo = new ColorInfo();
			
  /**
   * Delegates to init, so a new handler starts with every field at its default.
   */
  public ColorParmHandler () {init();}

  /**
   * Resets ParmHandler's state first, then this class's fields; a caller can use it to return a
   * reused handler to the default state. Each value here is exactly what the matching hasDefault
   * method tests.
   */
  public void init() {
    DebugContext methodDC = initDebug;
	methodDC.entry();
	super.init();
	name = "";
	red = 0;
	green = 0;
	blue = 0;
	on = true;
	metaInkName = true;
	afpId = -1;
	methodDC.exit();
  }

  /**
   * The name parameter shadows the color-name field, so these comparisons test the property name.
   * Matching ignores case, so "r" and "R" both reach parseRed. A bad value throws ParmException
   * from the parse method or setter and leaves the field unchanged; for example ("G", "300")
   * parses to 300, and setGreen rejects it as outside 0 to 255.
   */
  public void setParmByName(String name, String parm) throws ParmException {
    DebugContext methodDC = setParmByNameDebug;
	methodDC.entry();

	if ( methodDC.isEnabled(5) ) 
		methodDC.log(5, "name="+name+" : value="+parm);
	
	if (name.equalsIgnoreCase("Name")) {
		parseName(parm); 
	} else if (name.equalsIgnoreCase("R")) {
		parseRed(parm); 
	} else if (name.equalsIgnoreCase("G")) {
		parseGreen(parm); 
	} else if (name.equalsIgnoreCase("B")) {
		parseBlue(parm); 
	} else if (name.equalsIgnoreCase("On")) {
		parseOn(parm); 
	} else if (name.equalsIgnoreCase("MetaInkName")) {
		parseMetaInkName(parm); 
	} else if (name.equalsIgnoreCase("AfpId")) {
		parseAfpId(parm); 
	} else super.setParmByName(name, parm);
	methodDC.exit();
  }
  	
  /**
   * A null or empty xmlNode falls back to getParmDefaultNode, which gives "Color", and the same
   * node name opens and closes the element. The writing tips are set before startElement, so the
   * attributes go on one line. Primitive attributes are written before nested objects.
   */
  public void toWriter(IParmObjectWriter destination, boolean writeClassName, String xmlNode) throws IOException {
 	// Create a local variable to track the default xml node, we may have an override passed in
	String actualXmlNode = (xmlNode != null && xmlNode.length() != 0 ? xmlNode : getParmDefaultNode());
	// Set the writing tips for attributes
    destination.setWritingTips(writingTips);
 	// With writeClassName the runtime class name is recorded, so for a subclass the subclass's
 	// name is written, not ColorParmHandler.
 	if (writeClassName)
      destination.startElement(actualXmlNode, this.getClass().getName());
    else
      destination.startElement(actualXmlNode);
    writePrimatives(destination);
    writeObjects(destination);
    destination.endElement(actualXmlNode);
  }
  
	/**
	 * The attribute names are lowercase ("r", "g", "b", "afpId"), and setParmByName accepts them
	 * because it ignores case. For example, with wantsDefaults false a red of 0 writes no "r"
	 * attribute and a red of 12 writes r="12". Booleans are written as "true" or "false" by string
	 * concatenation.
	 */
	protected void writePrimatives(IParmObjectWriter destination) throws IOException {
		// Create a local variable to track if all attributes should be written
		boolean wantsDefaults = destination.wantsDefaults();
		// Write out each attribute, but only if it differs from its default
		if (wantsDefaults || !hasDefaultName()) destination.writePrimativeAsAttribute("name", getName10());
		
		if (wantsDefaults || !hasDefaultRed()) destination.writePrimativeAsAttribute("r", Integer.toString( getRed()) );
		
		if (wantsDefaults || !hasDefaultGreen()) destination.writePrimativeAsAttribute("g", Integer.toString( getGreen()) );
		
		if (wantsDefaults || !hasDefaultBlue()) destination.writePrimativeAsAttribute("b", Integer.toString( getBlue()) );
		
		if (wantsDefaults || !hasDefaultOn()) destination.writePrimativeAsAttribute("on", isOn()+"" );
		
		if (wantsDefaults || !hasDefaultMetaInkName()) destination.writePrimativeAsAttribute("metaInkName", isMetaInkName()+"" );
		
		if (wantsDefaults || !hasDefaultAfpId()) destination.writePrimativeAsAttribute("afpId", Integer.toString( getAfpId()) );
		// ParmHandler's own attributes are written after these seven.
		super.writePrimatives(destination);
	}

	/**
	 * This class has no object-valued properties of its own, so writing nested objects is left to
	 * ParmHandler.
	 */
	protected void writeObjects(IParmObjectWriter destination) throws IOException {
		destination.wantsDefaultObjects();
		super.writeObjects(destination);
	}
  
  /**
   * Returns true only when all seven fields still hold their init values and ParmHandler also
   * reports its default; the first field that differs returns false straight away.
   */
  public boolean isDefault() {

	    if ( !hasDefaultName() ) return false;
	   
	    if ( !hasDefaultRed() ) return false;
	   
	    if ( !hasDefaultGreen() ) return false;
	   
	    if ( !hasDefaultBlue() ) return false;
	   
	    if ( !hasDefaultOn() ) return false;
	   
	    if ( !hasDefaultMetaInkName() ) return false;
	   
	    if ( !hasDefaultAfpId() ) return false;
	 		
	  return super.isDefault();
  }
  
  /**
   * Compares the seven fields directly and then defers to ParmHandler. Only instanceof is checked,
   * so instances of two different subclasses with equal values can compare equal.
   */
  public boolean equals (Object o) {
	if ( (o == null) || !(o instanceof ColorParmHandler) ) return false;
	ColorParmHandler comp = (ColorParmHandler)o;

	if ( !name.equals(comp.name) ) return false;

	if ( red != comp.red ) return false;

	if ( green != comp.green ) return false;

	if ( blue != comp.blue ) return false;

	if ( on != comp.on ) return false;

	if ( metaInkName != comp.metaInkName ) return false;

	if ( afpId != comp.afpId ) return false;
	return super.equals(o);

  }
  
  /**
   * Convenience overload that builds the report in a new buffer and returns it as a String.
   */
  public String toReportString (int spaceLevel) {return toReportString (spaceLevel, new StringBuffer ()).toString ();}
  /**
   * Appends one indented "Label = value" line per field in declaration order. The last line,
   * AfpId, gets no line separator here before ParmHandler appends its own fields to the same
   * buffer.
   */
  public StringBuffer toReportString (int spaceLevel, StringBuffer sb) { 
	DebugContext methodDC = toStringDebug;
	methodDC.entry ();

	fillWithIndentation (sb, spaceLevel);
	sb.append ("Name = ");
	sb.append (getName10()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("R = ");
	sb.append (getRed()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("G = ");
	sb.append (getGreen()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("B = ");
	sb.append (getBlue()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("On = ");
	sb.append (isOn()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("MetaInkName = ");
	sb.append (isMetaInkName()); sb.append (LINE_SEPARATOR);

	fillWithIndentation (sb, spaceLevel);
	sb.append ("AfpId = ");
	sb.append (getAfpId());
	super.toReportString (spaceLevel, sb);

	methodDC.exit ();
	return sb;
  }
  
  /**
   * Cloning is left to ParmHandler. This class's fields are primitives and a String, so it holds
   * no mutable objects of its own that would need a deep copy.
   */
  public Object clone () throws CloneNotSupportedException {
	DebugContext methodDC = cloneDebug;
	methodDC.entry();
	ColorParmHandler obj = (ColorParmHandler) super.clone ();
	methodDC.exit ();
	return obj;
  }
  /**
   * Get the color name
   * @return String
   */

  
  public String getName10() {
    // toReportString and writePrimatives read the color name through this getter.
    DebugContext methodDC = getNameDebug;
	methodDC.entry();
	String retVal = name;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the color name
   */

  
  public void setName(String value) throws ParmException {
    // Unlike the numeric setters, this performs no check. An empty string is accepted and counts
    // as the default name.
    DebugContext methodDC = setNameDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	
	this.name = value;
	methodDC.exit();
  }

  private void parseName(String value) throws ParmException{

    // The raw string is stored unchanged, so parsing a name cannot produce a conversion error.
    DebugContext methodDC = parseNameDebug;
	methodDC.entry();
	setName(value);
	methodDC.exit();

  }


  /**
   * The empty string set in init is the default, so an unnamed color writes no "name" attribute
   * unless defaults are wanted.
   */
  private boolean hasDefaultName() {
    return name.equals("");
  }  
  /**
   * Get the red value 0-255
   * @return int
   */

  
  public int getRed() {
    DebugContext methodDC = getRedDebug;
	methodDC.entry();
	int retVal = red;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the red value 0-255
   */

  
  public void setRed(int value) throws ParmException {
    // Rejects anything outside 0 to 255 inclusive with an INVALID_MINMAX message that carries the
    // value and both bounds, and leaves red unchanged; 256 throws, while 255 is stored.
    DebugContext methodDC = setRedDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	if ( value < 0 || value > 255) {
		throw new ParmException (new ParmMessage (ParmMessageID.INVALID_MINMAX, "R", new Integer(value), new Integer(0), new Integer(255)));
	}
	this.red = value;
	methodDC.exit();
  }

  private void parseRed(String value) throws ParmException{

    // Fails in two stages. If IntegerParser throws NumberFormatException, the text becomes an
    // INVALID_INT ParmException naming "R". A number that parses but is out of range fails instead
    // in setRed with INVALID_MINMAX.
    DebugContext methodDC = parseRedDebug;
	methodDC.entry();
	try { 
	  setRed(IntegerParser.parseInt (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "R", value));
	}
	methodDC.exit();

  }


  /**
   * Zero is the default, so a red of 0 is left out of written output unless defaults are wanted.
   */
  private boolean hasDefaultRed() {
    return red == 0;
  }  
  /**
   * Get the green value 0-255
   * @return int
   */

  
  public int getGreen() {
    DebugContext methodDC = getGreenDebug;
	methodDC.entry();
	int retVal = green;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the green value 0-255
   */

  
  public void setGreen(int value) throws ParmException {
    // Same inclusive 0 to 255 check as setRed, reported under "G".
    DebugContext methodDC = setGreenDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	if ( value < 0 || value > 255) {
		throw new ParmException (new ParmMessage (ParmMessageID.INVALID_MINMAX, "G", new Integer(value), new Integer(0), new Integer(255)));
	}
	this.green = value;
	methodDC.exit();
  }

  private void parseGreen(String value) throws ParmException{

    // Same two-stage failure as parseRed: unreadable text gives INVALID_INT, and an out-of-range
    // number gives INVALID_MINMAX from setGreen.
    DebugContext methodDC = parseGreenDebug;
	methodDC.entry();
	try { 
	  setGreen(IntegerParser.parseInt (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "G", value));
	}
	methodDC.exit();

  }


  private boolean hasDefaultGreen() {
    return green == 0;
  }  
  /**
   * Get the blue value 0-255
   * @return int
   */

  
  public int getBlue() {
    DebugContext methodDC = getBlueDebug;
	methodDC.entry();
	int retVal = blue;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the blue value 0-255
   */

  
  public void setBlue(int value) throws ParmException {
    // Same inclusive 0 to 255 check as setRed, reported under "B".
    DebugContext methodDC = setBlueDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	if ( value < 0 || value > 255) {
		throw new ParmException (new ParmMessage (ParmMessageID.INVALID_MINMAX, "B", new Integer(value), new Integer(0), new Integer(255)));
	}
	this.blue = value;
	methodDC.exit();
  }

  private void parseBlue(String value) throws ParmException{

    // Same two-stage failure as parseRed, with both messages naming "B".
    DebugContext methodDC = parseBlueDebug;
	methodDC.entry();
	try { 
	  setBlue(IntegerParser.parseInt (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "B", value));
	}
	methodDC.exit();

  }


  private boolean hasDefaultBlue() {
    return blue == 0;
  }  
  /**
   * Get The on parmameter - depricated in favor of metaInkName
   * @return boolean
   */

  
  public boolean isOn() {
    DebugContext methodDC = getOnDebug;
	methodDC.entry();
	boolean retVal = on;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set The on parmameter - depricated in favor of metaInkName
   */

  
  public void setOn(boolean value) throws ParmException {
    // A boolean has no range to check, so any value is stored.
    DebugContext methodDC = setOnDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	this.on = value;
	methodDC.exit();
  }

  private void parseOn(String value) throws ParmException{

    // A NumberFormatException from BooleanParser is turned into an INVALID_BOOLEAN message naming
    // "On".
    DebugContext methodDC = parseOnDebug;
	methodDC.entry();
	try { 
	  setOn(BooleanParser.parseBoolean (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_BOOLEAN, "On", value));
	}
	methodDC.exit();

  }


  /**
   * The default is true, so the field itself gives the answer: false means the value differs and
   * must be written.
   */
  private boolean hasDefaultOn() {
    return on;
  }  
  /**
   * Get the name of the metacode INK, or ON or OFF
   * @return boolean
   */

  
  public boolean isMetaInkName() {
    DebugContext methodDC = getMetaInkNameDebug;
	methodDC.entry();
	boolean retVal = metaInkName;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the name of the metacode INK, or ON or OFF
   */

  
  public void setMetaInkName(boolean value) throws ParmException {
    // Like setOn, stores any boolean without a check.
    DebugContext methodDC = setMetaInkNameDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	this.metaInkName = value;
	methodDC.exit();
  }

  private void parseMetaInkName(String value) throws ParmException{

    // Same conversion as parseOn, with errors reported under "MetaInkName".
    DebugContext methodDC = parseMetaInkNameDebug;
	methodDC.entry();
	try { 
	  setMetaInkName(BooleanParser.parseBoolean (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_BOOLEAN, "MetaInkName", value));
	}
	methodDC.exit();

  }


  /**
   * As with on, the default is true, so the field value itself is the answer.
   */
  private boolean hasDefaultMetaInkName() {
    return metaInkName;
  }  
  /**
   * Get the ID (-1 to 17) of the AfpColor to use with this rgb
   * @return int
   */

  
  public int getAfpId() {
    DebugContext methodDC = getAfpIdDebug;
	methodDC.entry();
	int retVal = afpId;
	methodDC.exit(retVal);
	return retVal;
  }
  /**
   * Set the ID (-1 to 17) of the AfpColor to use with this rgb
   */

  
  public void setAfpId(int value) throws ParmException {
    // Accepts -1 to 17 inclusive, with -1 as the default; for example 18 throws INVALID_MINMAX
    // with bounds -1 and 17.
    DebugContext methodDC = setAfpIdDebug;
	methodDC.entry();
	if ( methodDC.isEnabled (5) ) {
		methodDC.log(5, "value = "+ value);
	}

	if ( value < -1 || value > 17) {
		throw new ParmException (new ParmMessage (ParmMessageID.INVALID_MINMAX, "AfpId", new Integer(value), new Integer(-1), new Integer(17)));
	}
	this.afpId = value;
	methodDC.exit();
  }

  private void parseAfpId(String value) throws ParmException{

    DebugContext methodDC = parseAfpIdDebug;
	methodDC.entry();
	try { 
	  // Unreadable text gives INVALID_INT naming "AfpId"; a parsed number outside -1 to 17 is
	  // rejected by setAfpId.
	  setAfpId(IntegerParser.parseInt (value));
	} catch (NumberFormatException e) {
	  throw new ParmException (new ParmMessage (ParmMessageID.INVALID_INT, "AfpId", value));
	}
	methodDC.exit();

  }


  /**
   * -1 is the default, so an unset id is left out of written output unless defaults are wanted.
   */
  private boolean hasDefaultAfpId() {
    return afpId == -1;
  }  



 /**
  * Returns each known property as a String, converting numbers and booleans by concatenation (red
  * 12 gives "12"). It matches the same names as the attributes, in any case. The parameter shadows
  * the field, so this.name is needed to read the color name.
  */
 public Object getParmByName(String name) {
  	Object result = null;
		if (name.equalsIgnoreCase("name")) result = this.name;
		else if (name.equalsIgnoreCase("r")) result = red+"";
		else if (name.equalsIgnoreCase("g")) result = green+"";
		else if (name.equalsIgnoreCase("b")) result = blue+"";
		else if (name.equalsIgnoreCase("on")) result = on+"";
		else if (name.equalsIgnoreCase("metaInkName")) result = metaInkName+"";
		else if (name.equalsIgnoreCase("afpId")) result = afpId+"";
	// A null result means no name matched here, so ParmHandler is asked next.
	if (result == null) result = super.getParmByName(name);
	return result;
  }

  public IParmInfo getParmInfo() {
  	return parmInfo;
  }
  	
  /**
   * Maps the same property names to the static PropertyInfo entries, and falls back to ParmHandler
   * for any other name.
   */
  public PropertyInfo getParmInfoByName(String name) {
  	PropertyInfo result = null;
		if (name.equalsIgnoreCase("name")) result = nameInfo;
		else if (name.equalsIgnoreCase("r")) result = redInfo;
		else if (name.equalsIgnoreCase("g")) result = greenInfo;
		else if (name.equalsIgnoreCase("b")) result = blueInfo;
		else if (name.equalsIgnoreCase("on")) result = onInfo;
		else if (name.equalsIgnoreCase("metaInkName")) result = metaInkNameInfo;
		else if (name.equalsIgnoreCase("afpId")) result = afpIdInfo;
	if (result == null) result = super.getParmInfoByName(name);
	return result;
  }
  
  public boolean isStandardStyle() {
  	return false;
  }
  	
  /**
   * result starts as null, so every lookup goes to ParmHandler; this class has no object-valued
   * properties of its own.
   */
  public ParmHandler getParmObjectByName(String name) {
	ParmHandler result = null;
	if (result == null) result = super.getParmObjectByName(name);
	return result;
  }
  	
  /**
   * This class has no nested parameter objects to apply, so it delegates entirely.
   */
  public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException {
	super.applyParmObjectByName(name, parmObject);
  }

	// This method is to return the node name which is to be used when generating the XML that represents this class
  public String getParmDefaultNode() {
  	// Element name that toWriter uses when the caller gives no override node.
  	return "Color";
   }


}
