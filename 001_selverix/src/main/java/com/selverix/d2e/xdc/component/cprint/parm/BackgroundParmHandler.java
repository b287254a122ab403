/*
 * Holds fifteen settings for a gradient background (an on/off flag, a step count, start and end
 * RGB components, a style, a direction, four edge coordinates and a repetition count) and moves
 * them between text name/value pairs, typed getters and setters, a writer and a report string.
 * Text input enters through setParmByName, which matches the name case-insensitively and hands the
 * value to a private parse method; that method converts the text and calls the public setter,
 * where the six colour components are range-checked. Output goes through toWriter, which opens an
 * element and writes each setting as an attribute only when it differs from its default or the
 * writer wants defaults. Names this class does not recognise are passed to ParmHandler in every
 * lookup, so base-class settings are read and written alongside these. The constructor runs init,
 * which puts every field at its default before any getter, writer or report can see it.
 */
package com.selverix.d2e.xdc.component.cprint.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.IntegerParser;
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
 * Abstract, so only subclasses are instantiated; the fields are protected so subclasses can read
 * them directly, while outside code goes through the getters and setters, each of which traces its
 * entry and exit on its own DebugContext.
 */
public abstract class BackgroundParmHandler extends ParmHandler
{
	// Parameter Information
	// **************************************************************************************
    //	Enable:	Set to TRUE to display
    //			FALSE to disable	type: ENUM,		options: TRUE | FALSE,		default: FALSE
	private static final String PARM0_NAME = "Enable";

    //	Steps:	Number of steps from start color to end color	type: INT,				default: 0
	private static final String PARM1_NAME = "Steps";

    //	Start_red:		type: FLOAT,			default: 0
	private static final String PARM2_NAME = "Start_red";

    //	Start_green:		type: FLOAT,			default: 0
	private static final String PARM3_NAME = "Start_green";

    //	Start_blue:		type: FLOAT,			default: 0
	private static final String PARM4_NAME = "Start_blue";

    //	End_red:		type: FLOAT,			default: 0
	private static final String PARM5_NAME = "End_red";

    //	End_green:		type: FLOAT,			default: 0
	private static final String PARM6_NAME = "End_green";

    //	End_blue:		type: FLOAT,			default: 0
	private static final String PARM7_NAME = "End_blue";

    //	Style:		type: ENUM,		options: Hue | Lum,		default: Hue
	private static final String PARM8_NAME = "Style";

    //	Dir:		type: ENUM,		options: Horizontal | Vertical | LeftDiag | RightDiag,		default: Horizontal
	private static final String PARM9_NAME = "Dir";

    //	Left:		type: FLOAT,			default: 0
	private static final String PARM10_NAME = "Left";

    //	Top:		type: FLOAT,			default: 0
	private static final String PARM11_NAME = "Top";

    //	Right:		type: FLOAT,			default: 0
	private static final String PARM12_NAME = "Right";

    //	Bottom:		type: FLOAT,			default: 0
	private static final String PARM13_NAME = "Bottom";

    //	Repetition:		type: INT,				default: 0
	private static final String PARM14_NAME = "Repetition";

	
	//	Property Information
	//	***************************************************************************************
    //	Enable:	Set to TRUE to display
    //			FALSE to disable	type: ENUM,		options: TRUE | FALSE,		default: FALSE
    static final PropertyInfo enableInfo =  PropertyInfo.newEnum(
	    PARM0_NAME, 0, new String[] {"TRUE", "FALSE"}, 
        "com.selverix.d2e.xdc.component.cprint.parm.EnableEnum", "FALSE", "Set to TRUE to display FALSE to disable");

    //	Steps:	Number of steps from start color to end color	type: INT,				default: 0
    static final PropertyInfo stepsInfo =  PropertyInfo.newInt(
	    PARM1_NAME, 0, "0",
        "Number of steps from start color to end color");

    //	Start_red:		type: FLOAT,			default: 0
    static final PropertyInfo startRedInfo =  PropertyInfo.newFloat(
	    PARM2_NAME, 0, "0",
        "");

    //	Start_green:		type: FLOAT,			default: 0
    static final PropertyInfo startGreenInfo =  PropertyInfo.newFloat(
	    PARM3_NAME, 0, "0",
        "");

    //	Start_blue:		type: FLOAT,			default: 0
    static final PropertyInfo startBlueInfo =  PropertyInfo.newFloat(
	    PARM4_NAME, 0, "0",
        "");

    //	End_red:		type: FLOAT,			default: 0
    static final PropertyInfo endRedInfo =  PropertyInfo.newFloat(
	    PARM5_NAME, 0, "0",
        "");

    //	End_green:		type: FLOAT,			default: 0
    static final PropertyInfo endGreenInfo =  PropertyInfo.newFloat(
	    PARM6_NAME, 0, "0",
        "");

    //	End_blue:		type: FLOAT,			default: 0
    static final PropertyInfo endBlueInfo =  PropertyInfo.newFloat(
	    PARM7_NAME, 0, "0",
        "");

    //	Style:		type: ENUM,		options: Hue | Lum,		default: Hue
    static final PropertyInfo styleInfo =  PropertyInfo.newEnum(
	    PARM8_NAME, 0, new String[] {"Hue", "Lum"}, 
        "com.selverix.d2e.xdc.component.cprint.parm.StyleEnum", "Hue", "");

    //	Dir:		type: ENUM,		options: Horizontal | Vertical | LeftDiag | RightDiag,		default: Horizontal
    static final PropertyInfo dirInfo =  PropertyInfo.newEnum(
	    PARM9_NAME, 0, new String[] {"Horizontal", "Vertical", "LeftDiag", "RightDiag"}, 
        "com.selverix.d2e.xdc.component.cprint.parm.DirEnum", "Horizontal", "");

    //	Left:		type: FLOAT,			default: 0
    static final PropertyInfo leftInfo =  PropertyInfo.newFloat(
	    PARM10_NAME, 0, "0",
        "");

    //	Top:		type: FLOAT,			default: 0
    static final PropertyInfo topInfo =  PropertyInfo.newFloat(
	    PARM11_NAME, 0, "0",
        "");

    //	Right:		type: FLOAT,			default: 0
    static final PropertyInfo rightInfo =  PropertyInfo.newFloat(
	    PARM12_NAME, 0, "0",
        "");

    //	Bottom:		type: FLOAT,			default: 0
    static final PropertyInfo bottomInfo =  PropertyInfo.newFloat(
	    PARM13_NAME, 0, "0",
        "");

    //	Repetition:		type: INT,				default: 0
    static final PropertyInfo repetitionInfo =  PropertyInfo.newInt(
	    PARM14_NAME, 0, "0",
        "");

	//*********************************************************************************
	private static final DebugContext initContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.init");
	/**
	 * One DebugContext per traced method, looked up once by a fully qualified method name and
	 * shared by all instances; each method copies its context into a local dc, calls entry on the
	 * way in and exit before returning normally.
	 */
	private static final DebugContext setParmByNameContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setParmByName");

	//*********************************************************************************
	//writer methods
	private static final DebugContext writeXmlContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.writeXml");
	/**
	 * Used by toReportString(int, StringBuffer), so report building is traced under the toString
	 * name.
	 */
	private static final DebugContext toStringContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.toString");
	private static final DebugContext cloneContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.clone");
	
	//*********************************************************************************
	// accessor methods
	private static final DebugContext getEnableContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getEnable");
	/**
	 * Three contexts per setting: get, set and parse. Their name strings keep the underscore
	 * spelling of the parm names (for example getStart_red), not the Java method names
	 * (getStartRed), so trace output for the colour settings carries the underscore form.
	 */
	private static final DebugContext setEnableContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setEnable");
	private static final DebugContext parseEnableContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseEnable");
	private static final DebugContext getStepsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getSteps");
	private static final DebugContext setStepsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setSteps");
	private static final DebugContext parseStepsContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseSteps");
	private static final DebugContext getStartRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getStart_red");
	private static final DebugContext setStartRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setStart_red");
	private static final DebugContext parseStartRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseStart_red");
	private static final DebugContext getStartGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getStart_green");
	private static final DebugContext setStartGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setStart_green");
	private static final DebugContext parseStartGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseStart_green");
	private static final DebugContext getStartBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getStart_blue");
	private static final DebugContext setStartBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setStart_blue");
	private static final DebugContext parseStartBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseStart_blue");
	private static final DebugContext getEndRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getEnd_red");
	private static final DebugContext setEndRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setEnd_red");
	private static final DebugContext parseEndRedContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseEnd_red");
	private static final DebugContext getEndGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getEnd_green");
	private static final DebugContext setEndGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setEnd_green");
	private static final DebugContext parseEndGreenContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseEnd_green");
	private static final DebugContext getEndBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getEnd_blue");
	private static final DebugContext setEndBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setEnd_blue");
	private static final DebugContext parseEndBlueContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseEnd_blue");
	private static final DebugContext getStyleContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getStyle");
	private static final DebugContext setStyleContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setStyle");
	private static final DebugContext parseStyleContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseStyle");
	private static final DebugContext getDirContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getDir");
	private static final DebugContext setDirContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setDir");
	private static final DebugContext parseDirContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseDir");
	private static final DebugContext getLeftContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getLeft");
	private static final DebugContext setLeftContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setLeft");
	private static final DebugContext parseLeftContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseLeft");
	private static final DebugContext getTopContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getTop");
	private static final DebugContext setTopContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setTop");
	private static final DebugContext parseTopContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseTop");
	private static final DebugContext getRightContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getRight");
	private static final DebugContext setRightContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setRight");
	private static final DebugContext parseRightContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseRight");
	private static final DebugContext getBottomContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getBottom");
	private static final DebugContext setBottomContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setBottom");
	private static final DebugContext parseBottomContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseBottom");
	private static final DebugContext getRepetitionContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.getRepetition");
	private static final DebugContext setRepetitionContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.setRepetition");
	private static final DebugContext parseRepetitionContext = Debug.getDC("com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler.parseRepetition");

    //***********************************************************************************************
    //WritingTips - how this groups attributes and elements
    private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;


    // Data Definition
    //**********************************************************************************************
    //	Enable:	Set to TRUE to display
    //			FALSE to disable	type: ENUM,		options: TRUE | FALSE,		default: FALSE
    protected EnableEnum enable;
    
    //	Steps:	Number of steps from start color to end color	type: INT,				default: 0
    protected int steps;
    
    //	Start_red:		type: FLOAT,			default: 0
    protected float startRed;
    //	Start_green:		type: FLOAT,			default: 0
    protected float startGreen;
    //	Start_blue:		type: FLOAT,			default: 0
    protected float startBlue;
    //	End_red:		type: FLOAT,			default: 0
    protected float endRed;
    //	End_green:		type: FLOAT,			default: 0
    protected float endGreen;
    //	End_blue:		type: FLOAT,			default: 0
    protected float endBlue;
    
    //	Style:		type: ENUM,		options: Hue | Lum,		default: Hue
    protected StyleEnum style;
    
    //	Dir:		type: ENUM,		options: Horizontal | Vertical | LeftDiag | RightDiag,		default: Horizontal
    protected DirEnum dir;
    
    //	Left:		type: FLOAT,			default: 0
    protected float left;
    //	Top:		type: FLOAT,			default: 0
    protected float top;
    //	Right:		type: FLOAT,			default: 0
    protected float right;
    //	Bottom:		type: FLOAT,			default: 0
    protected float bottom;
    
    //	Repetition:		type: INT,				default: 0
    protected int repetition;
    

	/**
	 * Class-wide parameter metadata returned by getParmInfo; built once in the static block when
	 * the class is initialised and shared by every instance.
	 */
	public static final BackgroundParmInfo parmInfo;
	static {
		parmInfo = new BackgroundParmInfo();
	}

	//***********************************************************************************************
	//constructors
	public BackgroundParmHandler()
	{
		// Puts every field at its documented default, so a freshly built object already satisfies
		// each isXxxDefault check for this class's fields.
		init();
	}

	//***********************************************************************************************
	//instance methods
	public void init()
	{
		DebugContext dc = initContext;
		dc.entry();
		// The base class is reset first, then this class's fields, so a later call to init clears
		// base-class state as well as these fifteen settings.
		super.init();

    
        // These values match the isXxxDefault checks exactly (FALSE, 0, HUE, HORIZONTAL and 0 for
        // every float), so right after init isDefault() depends only on the base class, and
        // writePrimatives writes none of these attributes unless the writer wants defaults.
        enable = EnableEnum.FALSE;
        steps = 0;
    
    
        // (float) 0.0 is 0.0f, which the float default checks treat as equal to 0.
        startRed = (float) 0.0;
        startGreen = (float) 0.0;
        startBlue = (float) 0.0;
        endRed = (float) 0.0;
        endGreen = (float) 0.0;
        endBlue = (float) 0.0;
    
        style = StyleEnum.HUE;
    
        dir = DirEnum.HORIZONTAL;
    
        left = (float) 0.0;
        top = (float) 0.0;
        right = (float) 0.0;
        bottom = (float) 0.0;
    
        repetition = 0;
    
		dc.exit();
	}

	/**
	 * Applies one text value by name. The name is matched case-insensitively, so "START_RED",
	 * "Start_red" and the attribute name "start_red" written by writePrimatives all reach
	 * parseStartRed. name must not be null, because equalsIgnoreCase is called on it.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = setParmByNameContext;
		dc.entry();
		// The isEnabled(5) guard keeps the string concatenation from running when level-5 logging
		// is off.
		if (dc.isEnabled(5)) {
			dc.log(5, "name=" + name + " : value=" + value);
		}
	
		if (name.equalsIgnoreCase(PARM0_NAME)) {
			parseEnable(value);
		} else if (name.equalsIgnoreCase(PARM1_NAME)) {
			parseSteps(value);
		} else if (name.equalsIgnoreCase(PARM2_NAME)) {
			parseStartRed(value);
		} else if (name.equalsIgnoreCase(PARM3_NAME)) {
			parseStartGreen(value);
		} else if (name.equalsIgnoreCase(PARM4_NAME)) {
			parseStartBlue(value);
		} else if (name.equalsIgnoreCase(PARM5_NAME)) {
			parseEndRed(value);
		} else if (name.equalsIgnoreCase(PARM6_NAME)) {
			parseEndGreen(value);
		} else if (name.equalsIgnoreCase(PARM7_NAME)) {
			parseEndBlue(value);
		} else if (name.equalsIgnoreCase(PARM8_NAME)) {
			parseStyle(value);
		} else if (name.equalsIgnoreCase(PARM9_NAME)) {
			parseDir(value);
		} else if (name.equalsIgnoreCase(PARM10_NAME)) {
			parseLeft(value);
		} else if (name.equalsIgnoreCase(PARM11_NAME)) {
			parseTop(value);
		} else if (name.equalsIgnoreCase(PARM12_NAME)) {
			parseRight(value);
		} else if (name.equalsIgnoreCase(PARM13_NAME)) {
			parseBottom(value);
		} else if (name.equalsIgnoreCase(PARM14_NAME)) {
			parseRepetition(value);
		} else {
			// Only names not matched above reach the base class, so a base-class parameter spelled
			// like one of these fifteen, in any case, would never be set through this method.
			super.setParmByName(name, value);
		}
		dc.exit();
	}

	//**********************************************************************************
	//writer methods
	public void toWriter(IParmObjectWriter w, boolean indice, String name) throws IOException
	{
		String n;
		// A null or empty name falls back to getParmDefaultNode, so the element is named
		// "Background" unless the caller supplies a name; the same n is used to close the element.
		if (name == null || name.length() == 0) {
			n = getParmDefaultNode();
		} else {
			n = name;
		}
		// Writing tips are set before the element is started, so the attributes that follow are
		// laid out on many lines.
		w.setWritingTips(writingTips);
		//write the object, primatives as attributes, and subobjects as elements
		if (indice) {
			// With indice set, the runtime class name is passed as well; since this class is
			// abstract, that is always the name of the concrete subclass.
			w.startElement(n, this.getClass().getName());
		} else {
			w.startElement(n);
		}
		// Attributes must precede child elements, so writePrimatives runs before writeObjects, and
		// endElement closes with the same name used to open.
		writePrimatives(w);
		writeObjects(w);
		w.endElement(n);
	}
	
	//**********************************************************************************
	protected void writePrimatives(IParmObjectWriter w) throws IOException
	{
		// full is true when the writer wants every value; otherwise each setting is written only
		// when its isXxxDefault check fails. Example: with startRed 0.5, startGreen 0 and full
		// false, start_red="0.5" is written and start_green is left out.
		boolean full = w.wantsDefaults();
		//write the primatives as attributes
		
		if (full || !isEnableDefault()) {
			// Attribute names are lower case, unlike the parm names; setParmByName's
			// case-insensitive match maps them back when read, for example start_red to Start_red.
			w.writePrimativeAsAttribute("enable", getEnable().toString());
		}
		if (full || !isStepsDefault()) {
			w.writePrimativeAsAttribute("steps", Integer.toString(getSteps()));
		}
		if (full || !isStartRedDefault()) {
			// Float.toString gives forms such as "0.5", "1.0" or "1.0E-5" for very small values,
			// all of which Float.valueOf in the parse methods reads back to the same float.
			w.writePrimativeAsAttribute("start_red", Float.toString(getStartRed()));
		}
		if (full || !isStartGreenDefault()) {
			w.writePrimativeAsAttribute("start_green", Float.toString(getStartGreen()));
		}
		if (full || !isStartBlueDefault()) {
			w.writePrimativeAsAttribute("start_blue", Float.toString(getStartBlue()));
		}
		if (full || !isEndRedDefault()) {
			w.writePrimativeAsAttribute("end_red", Float.toString(getEndRed()));
		}
		if (full || !isEndGreenDefault()) {
			w.writePrimativeAsAttribute("end_green", Float.toString(getEndGreen()));
		}
		if (full || !isEndBlueDefault()) {
			w.writePrimativeAsAttribute("end_blue", Float.toString(getEndBlue()));
		}
		if (full || !isStyleDefault()) {
			w.writePrimativeAsAttribute("style", getStyle().toString());
		}
		if (full || !isDirDefault()) {
			w.writePrimativeAsAttribute("dir", getDir().toString());
		}
		if (full || !isLeftDefault()) {
			w.writePrimativeAsAttribute("left", Float.toString(getLeft()));
		}
		if (full || !isTopDefault()) {
			w.writePrimativeAsAttribute("top", Float.toString(getTop()));
		}
		if (full || !isRightDefault()) {
			w.writePrimativeAsAttribute("right", Float.toString(getRight()));
		}
		if (full || !isBottomDefault()) {
			w.writePrimativeAsAttribute("bottom", Float.toString(getBottom()));
		}
		if (full || !isRepetitionDefault()) {
			w.writePrimativeAsAttribute("repetition", Integer.toString(getRepetition()));
		}
		// Base-class attributes are written after this class's fifteen, inside the same element.
		super.writePrimatives(w);
	}
	
	protected void writeObjects(IParmObjectWriter w) throws IOException
	{
		w.wantsDefaultObjects();
	
		// This class declares no nested parameter objects, so any child elements come from
		// ParmHandler.writeObjects alone.
		super.writeObjects(w);
	}

	//**********************************************************************************
	//other object methods
	public boolean isDefault()
	{
		// Returns false at the first setting that differs from its default and asks the base class
		// only when all fifteen match. Because the float checks use ==, a value parsed from "-0"
		// (negative zero) still counts as default.
		if (!isEnableDefault()) return false;
		if (!isStepsDefault()) return false;
		if (!isStartRedDefault()) return false;
		if (!isStartGreenDefault()) return false;
		if (!isStartBlueDefault()) return false;
		if (!isEndRedDefault()) return false;
		if (!isEndGreenDefault()) return false;
		if (!isEndBlueDefault()) return false;
		if (!isStyleDefault()) return false;
		if (!isDirDefault()) return false;
		if (!isLeftDefault()) return false;
		if (!isTopDefault()) return false;
		if (!isRightDefault()) return false;
		if (!isBottomDefault()) return false;
		if (!isRepetitionDefault()) return false;
		return super.isDefault();
	}

	public boolean equals(Object obj)
	{
		// null and any object that is not a BackgroundParmHandler are unequal; the instanceof test
		// admits every subclass, so instances of two different subclasses can compare equal here
		// if their values and super.equals agree.
		if (obj == null) return false;
		if (!(obj instanceof BackgroundParmHandler)) return false;
		BackgroundParmHandler tmp = (BackgroundParmHandler)obj;

        // Enum fields are compared by reference and floats with !=, so 0.0 and -0.0 compare equal.
        if (enable != tmp.enable) return false;
        if (steps != tmp.steps) return false;

        if (startRed != tmp.startRed) return false;
        if (startGreen != tmp.startGreen) return false;
        if (startBlue != tmp.startBlue) return false;
        if (endRed != tmp.endRed) return false;
        if (endGreen != tmp.endGreen) return false;
        if (endBlue != tmp.endBlue) return false;

        if (style != tmp.style) return false;

        if (dir != tmp.dir) return false;

        if (left != tmp.left) return false;
        if (top != tmp.top) return false;
        if (right != tmp.right) return false;
        if (bottom != tmp.bottom) return false;

        if (repetition != tmp.repetition) return false;
		// Only when all fifteen fields match does the base class decide the result.
		return super.equals(obj);
	}

	/**
	 * Builds a fresh buffer, lets the two-argument form fill it and returns its text.
	 */
	public String toReportString(int indice)
	{
		//delegate to big one
		return toReportString(indice, new StringBuffer()).toString();
	}

	/**
	 * Appends one "Name = value" line per setting, each preceded by indentation for the given
	 * indice level, in the same order as the parm names, then passes the same buffer to the base
	 * class and returns it so calls can be chained.
	 */
	public StringBuffer toReportString(int indice, StringBuffer sb)
	{
		DebugContext dc = toStringContext;
		dc.entry();
		
		//tab as requested
		this.fillWithIndentation(sb, indice);
        
        sb.append("Enable = ");
        sb.append(getEnable().toString());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Steps = ");
        sb.append(getSteps());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Start_red = ");
        sb.append(getStartRed());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Start_green = ");
        sb.append(getStartGreen());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Start_blue = ");
        sb.append(getStartBlue());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("End_red = ");
        sb.append(getEndRed());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("End_green = ");
        sb.append(getEndGreen());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("End_blue = ");
        sb.append(getEndBlue());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Style = ");
        sb.append(getStyle().toString());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Dir = ");
        sb.append(getDir().toString());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Left = ");
        sb.append(getLeft());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Top = ");
        sb.append(getTop());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Right = ");
        sb.append(getRight());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        sb.append("Bottom = ");
        sb.append(getBottom());
        sb.append(LINE_SEPARATOR);
		this.fillWithIndentation(sb, indice);
        
        // No LINE_SEPARATOR follows the Repetition value; the base class's output is appended
        // directly after it.
        sb.append("Repetition = ");
        sb.append(getRepetition());
        
		super.toReportString(indice, sb);
		dc.exit();
		return sb;
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = cloneContext;
		dc.entry();
		// The result of super.clone is cast and returned without any field of this class being
		// changed, so the copy holds the same enum references and the same numbers.
		BackgroundParmHandler c = (BackgroundParmHandler) super.clone();
		dc.exit();
		return c;
	}
	
    //	Enable:	Set to TRUE to display
    //			FALSE to disable	type: ENUM,		options: TRUE | FALSE,		default: FALSE
	public EnableEnum getEnable() 
	{
		// Each getter reads its field into r so that exactly the returned value is passed to
		// dc.exit for tracing.
		DebugContext dc = getEnableContext;
		dc.entry();
		EnableEnum r = enable;
		dc.exit(r);
		return r;
	}
	

	public void setEnable(EnableEnum v) throws ParmException
	{
		DebugContext dc = setEnableContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// No validation here: whatever EnableEnum is passed, including one produced by
		// parseEnable, is stored as is.
		enable = v;
		dc.exit();
	}
	
	private void parseEnable(String v) throws ParmException
	{
		DebugContext dc = parseEnableContext;
		dc.entry();
		// Converting the text is left to EnableEnum.parse; any ParmException it raises passes
		// straight out through setParmByName.
		setEnable(EnableEnum.parse(v));
		dc.exit();
	}

	private boolean isEnableDefault()
	{
		// Default is FALSE, matching init; compared by reference.
		return enable == EnableEnum.FALSE;
	}

    //	Steps:	Number of steps from start color to end color	type: INT,				default: 0
	public int getSteps() 
	{
		DebugContext dc = getStepsContext;
		dc.entry();
		int r = steps;
		dc.exit(r);
		return r;
	}
	

	public void setSteps(int v) throws ParmException
	{
		DebugContext dc = setStepsContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Any int is accepted, negatives included; Steps has no range check.
		steps = v;
		dc.exit();
	}
	
	private void parseSteps(String v) throws ParmException
	{
		DebugContext dc = parseStepsContext;
		dc.entry();
		try {
			// Only NumberFormatException is turned into an INVALID_INT ParmException naming Steps
			// and carrying the raw text; anything else thrown by IntegerParser passes through
			// unchanged.
			setSteps(IntegerParser.parseInt(v));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Steps", v));
		}
		dc.exit();
	}

	private boolean isStepsDefault()
	{
		// Default is 0, matching init.
		return steps == 0;
	}

    //	Start_red:		type: FLOAT,			default: 0
	public float getStartRed() 
	{
		DebugContext dc = getStartRedContext;
		dc.entry();
		float r = startRed;
		dc.exit(r);
		return r;
	}
	

	public void setStartRed(float v) throws ParmException
	{
		DebugContext dc = setStartRedContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Colour components must lie in [0, 1], both ends included. The test is a negated
		// conjunction, so NaN, for which both comparisons are false, is rejected as well. Example:
		// 1.5 or NaN throws INVALID_MINMAX carrying the value and the bounds 0 and 1, and the
		// field keeps its old value.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "Start_red", new Float(v), new Float(0), new Float(1)));
		}
		// Assigned only after the check passes, so a rejected value never replaces the stored one.
		startRed = v;
		dc.exit();
	}
	
	private void parseStartRed(String v) throws ParmException
	{
		DebugContext dc = parseStartRedContext;
		dc.entry();
		try {
			// Float.valueOf accepts forms such as "0.5", ".5", "5e-1" or "0.5f". The ParmException
			// from the range check in setStartRed is not caught here, so "1.5" reports
			// INVALID_MINMAX while unparsable text such as "abc" reports INVALID_FLOAT.
			setStartRed(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Start_red", v));
		}
		dc.exit();
	}

	private boolean isStartRedDefault()
	{
		// 0.0 and -0.0 both count as default, since == treats them as equal.
		return startRed == 0;
	}

    //	Start_green:		type: FLOAT,			default: 0
	public float getStartGreen() 
	{
		DebugContext dc = getStartGreenContext;
		dc.entry();
		float r = startGreen;
		dc.exit(r);
		return r;
	}
	

	public void setStartGreen(float v) throws ParmException
	{
		DebugContext dc = setStartGreenContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Same inclusive [0, 1] check as Start_red, with NaN rejected too; the message names
		// Start_green.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "Start_green", new Float(v), new Float(0), new Float(1)));
		}
		startGreen = v;
		dc.exit();
	}
	
	private void parseStartGreen(String v) throws ParmException
	{
		DebugContext dc = parseStartGreenContext;
		dc.entry();
		try {
			// Same parsing rules as parseStartRed: bad text gives INVALID_FLOAT, out-of-range
			// numbers INVALID_MINMAX from the setter.
			setStartGreen(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Start_green", v));
		}
		dc.exit();
	}

	private boolean isStartGreenDefault()
	{
		return startGreen == 0;
	}

    //	Start_blue:		type: FLOAT,			default: 0
	public float getStartBlue() 
	{
		DebugContext dc = getStartBlueContext;
		dc.entry();
		float r = startBlue;
		dc.exit(r);
		return r;
	}
	

	public void setStartBlue(float v) throws ParmException
	{
		DebugContext dc = setStartBlueContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Same inclusive [0, 1] check; a failure leaves startBlue unchanged.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "Start_blue", new Float(v), new Float(0), new Float(1)));
		}
		startBlue = v;
		dc.exit();
	}
	
	private void parseStartBlue(String v) throws ParmException
	{
		DebugContext dc = parseStartBlueContext;
		dc.entry();
		try {
			// Same parsing path as the other colour components.
			setStartBlue(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Start_blue", v));
		}
		dc.exit();
	}

	private boolean isStartBlueDefault()
	{
		return startBlue == 0;
	}

    //	End_red:		type: FLOAT,			default: 0
	public float getEndRed() 
	{
		DebugContext dc = getEndRedContext;
		dc.entry();
		float r = endRed;
		dc.exit(r);
		return r;
	}
	

	public void setEndRed(float v) throws ParmException
	{
		DebugContext dc = setEndRedContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// End colour components use the same [0, 1] bounds as the start colour; for example 0 and
		// 1 are accepted, 1.01 is not.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "End_red", new Float(v), new Float(0), new Float(1)));
		}
		endRed = v;
		dc.exit();
	}
	
	private void parseEndRed(String v) throws ParmException
	{
		DebugContext dc = parseEndRedContext;
		dc.entry();
		try {
			// Text conversion and error mapping match the start colour parse methods.
			setEndRed(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "End_red", v));
		}
		dc.exit();
	}

	private boolean isEndRedDefault()
	{
		return endRed == 0;
	}

    //	End_green:		type: FLOAT,			default: 0
	public float getEndGreen() 
	{
		DebugContext dc = getEndGreenContext;
		dc.entry();
		float r = endGreen;
		dc.exit(r);
		return r;
	}
	

	public void setEndGreen(float v) throws ParmException
	{
		DebugContext dc = setEndGreenContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Inclusive [0, 1] check as for the other colour components.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "End_green", new Float(v), new Float(0), new Float(1)));
		}
		endGreen = v;
		dc.exit();
	}
	
	private void parseEndGreen(String v) throws ParmException
	{
		DebugContext dc = parseEndGreenContext;
		dc.entry();
		try {
			// Same parsing rules as the other colour components.
			setEndGreen(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "End_green", v));
		}
		dc.exit();
	}

	private boolean isEndGreenDefault()
	{
		return endGreen == 0;
	}

    //	End_blue:		type: FLOAT,			default: 0
	public float getEndBlue() 
	{
		DebugContext dc = getEndBlueContext;
		dc.entry();
		float r = endBlue;
		dc.exit(r);
		return r;
	}
	

	public void setEndBlue(float v) throws ParmException
	{
		DebugContext dc = setEndBlueContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Last of the six colour range checks, identical in bounds and message shape.
		if (!(v >= 0 && v <= 1)) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_MINMAX, "End_blue", new Float(v), new Float(0), new Float(1)));
		}
		endBlue = v;
		dc.exit();
	}
	
	private void parseEndBlue(String v) throws ParmException
	{
		DebugContext dc = parseEndBlueContext;
		dc.entry();
		try {
			// Same parsing path; the message names End_blue.
			setEndBlue(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "End_blue", v));
		}
		dc.exit();
	}

	private boolean isEndBlueDefault()
	{
		return endBlue == 0;
	}

    //	Style:		type: ENUM,		options: Hue | Lum,		default: Hue
	public StyleEnum getStyle() 
	{
		DebugContext dc = getStyleContext;
		dc.entry();
		StyleEnum r = style;
		dc.exit(r);
		return r;
	}
	

	public void setStyle(StyleEnum v) throws ParmException
	{
		DebugContext dc = setStyleContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Stored without checks.
		style = v;
		dc.exit();
	}
	
	private void parseStyle(String v) throws ParmException
	{
		DebugContext dc = parseStyleContext;
		dc.entry();
		// Converting the text is left to StyleEnum.parseString; any ParmException it raises passes
		// out unchanged.
		setStyle(StyleEnum.parseString(v));
		dc.exit();
	}

	private boolean isStyleDefault()
	{
		// Default is HUE, matching init; compared by reference.
		return style == StyleEnum.HUE;
	}

    //	Dir:		type: ENUM,		options: Horizontal | Vertical | LeftDiag | RightDiag,		default: Horizontal
	public DirEnum getDir() 
	{
		DebugContext dc = getDirContext;
		dc.entry();
		DirEnum r = dir;
		dc.exit(r);
		return r;
	}
	

	public void setDir(DirEnum v) throws ParmException
	{
		DebugContext dc = setDirContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Stored without checks.
		dir = v;
		dc.exit();
	}
	
	private void parseDir(String v) throws ParmException
	{
		DebugContext dc = parseDirContext;
		dc.entry();
		// Converting the text is left to DirEnum.parseString.
		setDir(DirEnum.parseString(v));
		dc.exit();
	}

	private boolean isDirDefault()
	{
		// Default is HORIZONTAL, matching init.
		return dir == DirEnum.HORIZONTAL;
	}

    //	Left:		type: FLOAT,			default: 0
	public float getLeft() 
	{
		DebugContext dc = getLeftContext;
		dc.entry();
		float r = left;
		dc.exit(r);
		return r;
	}
	

	public void setLeft(float v) throws ParmException
	{
		DebugContext dc = setLeftContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Unlike the colour components, edge coordinates have no range check: negatives, values
		// above 1, and Infinity or NaN parsed from text such as "Infinity" or "NaN" are all stored
		// as given.
		left = v;
		dc.exit();
	}
	
	private void parseLeft(String v) throws ParmException
	{
		DebugContext dc = parseLeftContext;
		dc.entry();
		try {
			// setLeft never throws for a range, so only unparsable text produces a ParmException
			// here, reported as INVALID_FLOAT for Left.
			setLeft(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Left", v));
		}
		dc.exit();
	}

	private boolean isLeftDefault()
	{
		// Default is 0; -0.0 counts as default too.
		return left == 0;
	}

    //	Top:		type: FLOAT,			default: 0
	public float getTop() 
	{
		DebugContext dc = getTopContext;
		dc.entry();
		float r = top;
		dc.exit(r);
		return r;
	}
	

	public void setTop(float v) throws ParmException
	{
		DebugContext dc = setTopContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// No range check, as for Left.
		top = v;
		dc.exit();
	}
	
	private void parseTop(String v) throws ParmException
	{
		DebugContext dc = parseTopContext;
		dc.entry();
		try {
			// Only unparsable text fails, reported as INVALID_FLOAT for Top.
			setTop(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Top", v));
		}
		dc.exit();
	}

	private boolean isTopDefault()
	{
		return top == 0;
	}

    //	Right:		type: FLOAT,			default: 0
	public float getRight() 
	{
		DebugContext dc = getRightContext;
		dc.entry();
		float r = right;
		dc.exit(r);
		return r;
	}
	

	public void setRight(float v) throws ParmException
	{
		DebugContext dc = setRightContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// No range check, as for Left; Right is not compared with Left anywhere here.
		right = v;
		dc.exit();
	}
	
	private void parseRight(String v) throws ParmException
	{
		DebugContext dc = parseRightContext;
		dc.entry();
		try {
			// Only unparsable text fails, reported as INVALID_FLOAT for Right.
			setRight(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Right", v));
		}
		dc.exit();
	}

	private boolean isRightDefault()
	{
		return right == 0;
	}

    //	Bottom:		type: FLOAT,			default: 0
	public float getBottom() 
	{
		DebugContext dc = getBottomContext;
		dc.entry();
		float r = bottom;
		dc.exit(r);
		return r;
	}
	

	public void setBottom(float v) throws ParmException
	{
		DebugContext dc = setBottomContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// No range check; Bottom is not compared with Top anywhere here.
		bottom = v;
		dc.exit();
	}
	
	private void parseBottom(String v) throws ParmException
	{
		DebugContext dc = parseBottomContext;
		dc.entry();
		try {
			// Only unparsable text fails, reported as INVALID_FLOAT for Bottom.
			setBottom(Float.valueOf(v).floatValue());
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_FLOAT, "Bottom", v));
		}
		dc.exit();
	}

	private boolean isBottomDefault()
	{
		return bottom == 0;
	}

    //	Repetition:		type: INT,				default: 0
	public int getRepetition() 
	{
		DebugContext dc = getRepetitionContext;
		dc.entry();
		int r = repetition;
		dc.exit(r);
		return r;
	}
	

	public void setRepetition(int v) throws ParmException
	{
		DebugContext dc = setRepetitionContext;
		dc.entry();
		if (dc.isEnabled(5)) {
			dc.log(5, "value = " + v);
		}
		
		// Any int is accepted, negatives included; Repetition has no range check.
		repetition = v;
		dc.exit();
	}
	
	private void parseRepetition(String v) throws ParmException
	{
		DebugContext dc = parseRepetitionContext;
		dc.entry();
		try {
			// Only NumberFormatException is turned into INVALID_INT for Repetition.
			setRepetition(IntegerParser.parseInt(v));
		} catch (NumberFormatException e) {
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT, "Repetition", v));
		}
		dc.exit();
	}

	private boolean isRepetitionDefault()
	{
		// Default is 0, matching init.
		return repetition == 0;
	}


	//**********************************************************************************
	//ParmInfo methods
	public Object getParmByName(String name)
	{
		// Returns the current value as text for a known name, matched case-insensitively as in
		// setParmByName. Ints and floats are turned into text by concatenation with "", for
		// example startRed 0.5 gives "0.5" and steps 3 gives "3"; enums use toString. The numeric
		// strings are in a form the parse methods read back.
		Object result = null;
	
		if (name.equalsIgnoreCase(PARM0_NAME)) {
			result = enable.toString();
		} else if (name.equalsIgnoreCase(PARM1_NAME)) {
			result = steps + "";
		} else if (name.equalsIgnoreCase(PARM2_NAME)) {
			result = startRed + "";
		} else if (name.equalsIgnoreCase(PARM3_NAME)) {
			result = startGreen + "";
		} else if (name.equalsIgnoreCase(PARM4_NAME)) {
			result = startBlue + "";
		} else if (name.equalsIgnoreCase(PARM5_NAME)) {
			result = endRed + "";
		} else if (name.equalsIgnoreCase(PARM6_NAME)) {
			result = endGreen + "";
		} else if (name.equalsIgnoreCase(PARM7_NAME)) {
			result = endBlue + "";
		} else if (name.equalsIgnoreCase(PARM8_NAME)) {
			result = style.toString();
		} else if (name.equalsIgnoreCase(PARM9_NAME)) {
			result = dir.toString();
		} else if (name.equalsIgnoreCase(PARM10_NAME)) {
			result = left + "";
		} else if (name.equalsIgnoreCase(PARM11_NAME)) {
			result = top + "";
		} else if (name.equalsIgnoreCase(PARM12_NAME)) {
			result = right + "";
		} else if (name.equalsIgnoreCase(PARM13_NAME)) {
			result = bottom + "";
		} else if (name.equalsIgnoreCase(PARM14_NAME)) {
			result = repetition + "";
		}
		
		// Every matched branch leaves a non-null string, so only unrecognised names reach
		// super.getParmByName.
		if (result == null) {
			result = super.getParmByName(name);
		}
		return result;
	}

	public IParmInfo getParmInfo()
	{
		// The same shared parmInfo object is returned for every instance.
		return parmInfo;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo result = null;
	
		// Maps each name, case-insensitively, to its static PropertyInfo, which holds the type,
		// allowed options, default text and description given when it was built.
		if (name.equalsIgnoreCase(PARM0_NAME)) {
			result = enableInfo;
		} else if (name.equalsIgnoreCase(PARM1_NAME)) {
			result = stepsInfo;
		} else if (name.equalsIgnoreCase(PARM2_NAME)) {
			result = startRedInfo;
		} else if (name.equalsIgnoreCase(PARM3_NAME)) {
			result = startGreenInfo;
		} else if (name.equalsIgnoreCase(PARM4_NAME)) {
			result = startBlueInfo;
		} else if (name.equalsIgnoreCase(PARM5_NAME)) {
			result = endRedInfo;
		} else if (name.equalsIgnoreCase(PARM6_NAME)) {
			result = endGreenInfo;
		} else if (name.equalsIgnoreCase(PARM7_NAME)) {
			result = endBlueInfo;
		} else if (name.equalsIgnoreCase(PARM8_NAME)) {
			result = styleInfo;
		} else if (name.equalsIgnoreCase(PARM9_NAME)) {
			result = dirInfo;
		} else if (name.equalsIgnoreCase(PARM10_NAME)) {
			result = leftInfo;
		} else if (name.equalsIgnoreCase(PARM11_NAME)) {
			result = topInfo;
		} else if (name.equalsIgnoreCase(PARM12_NAME)) {
			result = rightInfo;
		} else if (name.equalsIgnoreCase(PARM13_NAME)) {
			result = bottomInfo;
		} else if (name.equalsIgnoreCase(PARM14_NAME)) {
			result = repetitionInfo;
		}

		// Unrecognised names are looked up in the base class.
		if (result == null) {
			result = super.getParmInfoByName(name);
		}
		return result;
	}

	public boolean isStandardStyle()
	{
		// Fixed at true; no setting in this class changes it.
		return true;
	}

	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler result = null;
	
	
		// result is still null at this check, so the call always goes to the base class; this
		// class has no nested parameter objects of its own.
		if (result == null) {
			result = super.getParmObjectByName(name);
		}
		return result;
	}
	
	public void applyParmObjectByName(String name, ParmHandler ph) throws ParmException
	{
	
	
		// Every nested-object name is handled by the base class.
		super.applyParmObjectByName(name, ph);
	}
	
	public String getParmDefaultNode()
	{
		// Element name toWriter uses when the caller gives no name or an empty one.
		return "Background";
	}
	
}
