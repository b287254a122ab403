/*
 * Holds a shade map entry's two string settings, a pattern name and a color, and plugs them into
 * the ParmHandler framework. Values arrive by name through setParmByName, which routes them
 * through the parse methods to the setters; they are read back through the getters or
 * getParmByName. toWriter writes only the settings that differ from their defaults, unless the
 * writer asks for defaults. isDefault, equals and toReportString look at the same two fields
 * before deferring to ParmHandler. Each default value appears in three places that must agree: the
 * PropertyInfo descriptors, init, and the isXDefault checks.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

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

public abstract class ShadeMapParmHandler extends ParmHandler
{
	/**
	 * The default value in this descriptor must match the one init assigns and
	 * isPatternNameDefault tests; otherwise output that leaves out defaults will disagree with the
	 * descriptor.
	 */
	static final PropertyInfo PATTERN_NAME_INFO =
		PropertyInfo.newString
			("PatternName",
			 0,
			 "",
			 "",
			 StringTypeEnum.ANY);
	/**
	 * The color default is BLACK, and the same literal appears in init and isColorDefault, so
	 * change all three together.
	 */
	static final PropertyInfo COLOR_INFO =
		PropertyInfo.newString
			("Color",
			 0,
			 "BLACK",
			 "The color: An Mfct color name.",
			 StringTypeEnum.ANY);

	private static final DebugContext initDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.clone");
	private static final DebugContext getPatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.getPatternName");
	private static final DebugContext setPatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.setPatternName");
	private static final DebugContext parsePatternNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.parsePatternName");
	private static final DebugContext getColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.getColor");
	private static final DebugContext setColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.setColor");
	private static final DebugContext parseColorDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShadeMapParmHandler.parseColor");

	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * init never leaves these fields null, and equals and the isDefault checks call equals on
	 * them, so both rely on the fields being non-null.
	 */
	protected String patternName;
	protected String color;

	public static final ShadeMapParmInfo INFO = new ShadeMapParmInfo();

	public ShadeMapParmHandler()
		{
		init();
		}

	/**
	 * super.init runs first, so these assignments have the last word on the two fields; calling
	 * init again later resets both to their defaults.
	 */
	public void init()
		{
		DebugContext debug = initDebug;
		debug.entry();
		
		super.init();

		patternName = "";
		color = "BLACK";
		
		debug.exit();
		}

	/**
	 * Names match case-insensitively, so "color" and "COLOR" both reach parseColor; any other name
	 * is passed to ParmHandler.setParmByName.
	 */
	public void setParmByName(String name, String value) throws ParmException
		{
		DebugContext debug = setParmByNameDebug;
		debug.entry();

		// The log text is built only when level 5 is enabled.
		if (debug.isEnabled(5))
			{
			debug.log(5, "name="+name+" : value="+value);
			}

		if (name.equalsIgnoreCase("PatternName"))
			{
			parsePatternName(value);
			}
		else
		if (name.equalsIgnoreCase("Color"))
			{
			parseColor(value);
			}
		else
			super.setParmByName(name, value);

		debug.exit();
		}

	public void toWriter
		(IParmObjectWriter	writer,
		 boolean useClassName,
		 String nodeName)
		throws IOException
		{
		String node;
		
		// A null or empty node name falls back to "ShadeMap" from getParmDefaultNode.
		if ((nodeName == null)  ||  (nodeName.length() == 0))
			node = getParmDefaultNode(); 
		else
			node = nodeName;

		writer.setWritingTips(WRITING_TIPS);
		if (useClassName)
			writer.startElement(node, getClass().getName());
		else
			writer.startElement(node);

		// Attributes are written before nested objects, and endElement closes the same node name
		// that was opened.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(node);
		}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
		{
		boolean wantsDefaults = writer.wantsDefaults();
		
		// Example: with wantsDefaults false, patternName "" and color "RED", only color="RED" is
		// written. The default checks are case-sensitive, so "black" counts as non-default and is
		// written as well.
		if (wantsDefaults  ||  ! isPatternNameDefault())
			writer.writePrimativeAsAttribute("patternName",getPatternName());

		if (wantsDefaults  ||  ! isColorDefault())
			writer.writePrimativeAsAttribute("color",getColor());

		super.writePrimatives(writer);
		}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
		{
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
		}

	/**
	 * True only when both fields hold their defaults and ParmHandler also reports default.
	 */
	public boolean isDefault()
		{
		if (! isPatternNameDefault())
			return false;
			
		if (! isColorDefault())
			return false;
			
		return super.isDefault();
		}

	/**
	 * An instance of any ShadeMapParmHandler subclass can compare equal. The string comparisons
	 * are case-sensitive, and ParmHandler's equals decides the rest.
	 */
	public boolean equals(Object otherObject)
		{
		if (otherObject == null)
			return false;

		if (! (otherObject instanceof ShadeMapParmHandler))
			return false;

		ShadeMapParmHandler otherInstance = (ShadeMapParmHandler) otherObject;

		if (! this.patternName.equals(otherInstance.patternName))
			return false;

		if (! this.color.equals(otherInstance.color))
			return false;
			
		return super.equals(otherObject);
		}

	public String toReportString(int indent)
		{
		return toReportString(indent, new StringBuffer()).toString();
		}

	/**
	 * Appends two indented lines, PatternName then Color, with a separator only between them;
	 * whatever ParmHandler appends follows the color value directly.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer)
		{
		DebugContext debug = toStringDebug;
		debug.entry();

		fillWithIndentation(buffer,indent);
		buffer.append("PatternName = ");
		buffer.append(getPatternName());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer,indent);
		buffer.append("Color = ");
		buffer.append(getColor());
		super.toReportString(indent, buffer);

		debug.exit();
		return buffer;
		}

	public Object clone() throws CloneNotSupportedException
		{
		DebugContext debug = cloneDebug;
		debug.entry();
		
		// All copying is left to ParmHandler's clone, with no deep copy here; the two Strings are
		// immutable, so the copies can share them.
		ShadeMapParmHandler otherInstance = (ShadeMapParmHandler) super.clone();
			
		debug.exit();

		return otherInstance;
		}

	public String getPatternName()
		{
		DebugContext debug = getPatternNameDebug;
		debug.entry();

		String retVal = patternName;

		debug.exit(retVal);

		return retVal;
		}

	public void setPatternName(String value) throws ParmException
		{
		DebugContext debug = setPatternNameDebug;
		debug.entry();
		
		if (debug.isEnabled(5))
			{
			debug.log(5, "value = "+value);
			}

		patternName = value;
		
		debug.exit();
		}

	private void parsePatternName(String value) throws ParmException
		{
		DebugContext debug = parsePatternNameDebug;
		
		debug.entry();
		
		setPatternName(value);
		
		debug.exit();
		}

	private boolean isPatternNameDefault()
		{
		return (patternName.equals(""));
		}

	public String getColor()
		{
		DebugContext debug = getColorDebug;
		debug.entry();

		String retVal = color;

		debug.exit(retVal);

		return retVal;
		}

	public void setColor(String value) throws ParmException
		{
		DebugContext debug = setColorDebug;
		debug.entry();
		
		if (debug.isEnabled(5))
			{
			debug.log(5, "value = "+value);
			}

		color = value;
		
		debug.exit();
		}

	private void parseColor(String value) throws ParmException
		{
		DebugContext debug = parseColorDebug;
		
		debug.entry();
		
		setColor(value);
		
		debug.exit();
		}

	private boolean isColorDefault()
		{
		return (color.equals("BLACK"));
		}

	public Object getParmByName(String name)
		{
		Object retVal = null;

		// Names match case-insensitively. A null result, whether from an unknown name or a null
		// field, falls through to ParmHandler.getParmByName.
		if (name.equalsIgnoreCase("patternName"))
		{
			retVal = patternName;
		}
		else
			if (name.equalsIgnoreCase("color"))
		{
			retVal = color;
		}
		if (retVal == null)
			{
			retVal = super.getParmByName(name);
			}

		return retVal;
		}


	public IParmInfo getParmInfo()
		{
		return INFO;
		}

	/**
	 * Uses the same case-insensitive routing as getParmByName and returns the descriptors shared
	 * with ShadeMapParmInfo.
	 */
	public PropertyInfo getParmInfoByName(String name)
		{
		PropertyInfo retVal = null;

		if (name.equalsIgnoreCase("patternName"))
		{
			retVal = PATTERN_NAME_INFO;
		}
		else
			if (name.equalsIgnoreCase("color"))
		{
			retVal = COLOR_INFO;
		}
		if (retVal == null)
			{
			retVal = super.getParmInfoByName(name);
			}

		return retVal;
		}

	public boolean isStandardStyle()
		{
		return true;
		}

	/**
	 * This class has no nested parm objects, so the lookup always ends in ParmHandler.
	 */
	public ParmHandler getParmObjectByName(String name)
		{
		ParmHandler retVal = null;

		if (retVal == null)
			{
			retVal = super.getParmObjectByName(name);
			}

		return retVal;
		}

	public void applyParmObjectByName(String name, ParmHandler parm)
			throws ParmException
		{

		super.applyParmObjectByName(name, parm);
		}

	/**
	 * Node name that toWriter uses when none is given.
	 */
	public String getParmDefaultNode()
		{
		return "ShadeMap";
		}
}
