/*
 * Holds two integer offsets, a horizontal and a vertical shift, and plugs them into the
 * ParmHandler framework. Text values arrive by name through setParmByName, are converted by the
 * parse methods and are stored through the setters; getParmByName hands them back as strings.
 * toWriter writes only non-zero offsets as attributes unless the writer wants defaults. isDefault,
 * equals and toReportString consider the two fields before deferring to ParmHandler. The zero
 * default is repeated in the descriptors, init and the isXDefault checks, and these must stay in
 * agreement.
 */
package com.selverix.d2e.transform.component.ps.generator.parm;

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

public abstract class ShiftByParmHandler extends ParmHandler
{
	/**
	 * Both descriptors give "0" as the default, which matches init and the isHShiftDefault and
	 * isVShiftDefault tests.
	 */
	static final PropertyInfo hShiftInfo = PropertyInfo.newInt("HShift", 0, "0","");
	static final PropertyInfo vShiftInfo = PropertyInfo.newInt("VShift", 0, "0","");

	private static final DebugContext initDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.init");
	private static final DebugContext setParmByNameDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.setParmByName");
	private static final DebugContext writeXmlDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.writeXml");
	private static final DebugContext toStringDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.toString");
	private static final DebugContext cloneDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.clone");
	private static final DebugContext getHShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.getHShift");
	private static final DebugContext setHShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.setHShift");
	private static final DebugContext parseHShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.parseHShift");
	private static final DebugContext getVShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.getVShift");
	private static final DebugContext setVShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.setVShift");
	private static final DebugContext parseVShiftDebug =
		Debug.getDC("com.selverix.d2e.transform.component.ps.generator.parm.ShiftByParmHandler.parseVShift");

	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * The offsets are plain ints with no range check; any value that IntegerParser yields is
	 * stored.
	 */
	protected int hShift;
	protected int vShift;

	public static final ShiftByParmInfo INFO = new ShiftByParmInfo();

	public ShiftByParmHandler()
		{
		init();
		}

	/**
	 * super.init runs first, then both offsets are reset to 0, so calling init again discards any
	 * parsed values.
	 */
	public void init()
		{
		DebugContext debug = initDebug;
		debug.entry();
		
		super.init();

		hShift = 0;
		vShift = 0;
		
		debug.exit();
		}

	/**
	 * HShift and VShift match case-insensitively, so "hshift" also works; unmatched names go to
	 * ParmHandler.setParmByName.
	 */
	public void setParmByName(String name, String value) throws ParmException
		{
		DebugContext debug = setParmByNameDebug;
		debug.entry();

		if (debug.isEnabled(5))
			{
			debug.log(5, "name="+name+" : value="+value);
			}

		if (name.equalsIgnoreCase("HShift"))
			{
			parseHShift(value);
			}
		else
		if (name.equalsIgnoreCase("VShift"))
			{
			parseVShift(value);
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
		
		// A null or empty node name falls back to "ShiftBy".
		if ((nodeName == null)  ||  (nodeName.length() == 0))
			node = getParmDefaultNode(); 
		else
			node = nodeName;

		writer.setWritingTips(WRITING_TIPS);
		if (useClassName)
			writer.startElement(node, getClass().getName());
		else
			writer.startElement(node);

		// Attributes are written before nested objects, and endElement closes the node that was
		// opened.
		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(node);
		}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
		{
		boolean wantsDefaults = writer.wantsDefaults();
		
		// Example: with hShift 12, vShift 0 and wantsDefaults false, only hShift="12" is written;
		// with wantsDefaults true both appear, vShift as "0".
		if (wantsDefaults  ||  ! isHShiftDefault())
			writer.writePrimativeAsAttribute("hShift",Integer.toString(getHShift()));

		if (wantsDefaults  ||  ! isVShiftDefault())
			writer.writePrimativeAsAttribute("vShift",Integer.toString(getVShift()));

		super.writePrimatives(writer);
		}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
		{
		writer.wantsDefaultObjects();

		super.writeObjects(writer);
		}

	/**
	 * True only when both offsets are 0 and ParmHandler also reports default.
	 */
	public boolean isDefault()
		{
		if (! isHShiftDefault())
			return false;
			
		if (! isVShiftDefault())
			return false;
			
		return super.isDefault();
		}

	/**
	 * An instance of any ShiftByParmHandler subclass can match. Both offsets must be numerically
	 * equal before ParmHandler's equals is consulted.
	 */
	public boolean equals(Object otherObject)
		{
		if (otherObject == null)
			return false;

		if (! (otherObject instanceof ShiftByParmHandler))
			return false;

		ShiftByParmHandler otherInstance = (ShiftByParmHandler) otherObject;

		if (this.hShift != otherInstance.hShift)
			return false;

		if (this.vShift != otherInstance.vShift)
			return false;
			
		return super.equals(otherObject);
		}

	public String toReportString(int indent)
		{
		return toReportString(indent, new StringBuffer()).toString();
		}

	/**
	 * Appends "HShift = n", a separator, then "VShift = n" with no trailing separator;
	 * ParmHandler's output follows directly.
	 */
	public StringBuffer toReportString(int indent, StringBuffer buffer)
		{
		DebugContext debug = toStringDebug;
		debug.entry();

		fillWithIndentation(buffer,indent);
		buffer.append("HShift = ");
		buffer.append(getHShift());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer,indent);
		buffer.append("VShift = ");
		buffer.append(getVShift());
		super.toReportString(indent, buffer);

		debug.exit();
		return buffer;
		}

	public Object clone() throws CloneNotSupportedException
		{
		DebugContext debug = cloneDebug;
		debug.entry();
		
		// Copying is left to ParmHandler's clone; the two int fields need no deep copy.
		ShiftByParmHandler otherInstance = (ShiftByParmHandler) super.clone();
			
		debug.exit();

		return otherInstance;
		}

	public int getHShift()
		{
		DebugContext debug = getHShiftDebug;
		debug.entry();

		int retVal = hShift;

		debug.exit(retVal);

		return retVal;
		}

	public void setHShift(int value) throws ParmException
		{
		DebugContext debug = setHShiftDebug;
		debug.entry();
		
		if (debug.isEnabled(5))
			{
			debug.log(5, "value = "+value);
			}

		hShift = value;
		
		debug.exit();
		}

	/**
	 * Parses the text through IntegerParser and rethrows a NumberFormatException as a
	 * ParmException carrying INVALID_INT, the property name HShift and the raw text, so callers
	 * see only ParmException. For "12" the offset becomes 12.
	 */
	private void parseHShift(String value) throws ParmException
		{
		DebugContext debug = parseHShiftDebug;
		
		debug.entry();
		
		try
			{
			setHShift(IntegerParser.parseInt(value));
			}
		catch (NumberFormatException e)
			{
			throw new ParmException
				(new ParmMessage
					(ParmMessageID.INVALID_INT,
					 "HShift",
					 value));
			}
		
		debug.exit();
		}

	/**
	 * Zero is the default; only a non-zero value counts as set for output and for isDefault.
	 */
	private boolean isHShiftDefault()
		{
		return (hShift == 0);
		}

	public int getVShift()
		{
		DebugContext debug = getVShiftDebug;
		debug.entry();

		int retVal = vShift;

		debug.exit(retVal);

		return retVal;
		}

	public void setVShift(int value) throws ParmException
		{
		DebugContext debug = setVShiftDebug;
		debug.entry();
		
		if (debug.isEnabled(5))
			{
			debug.log(5, "value = "+value);
			}

		vShift = value;
		
		debug.exit();
		}

	/**
	 * Same conversion as parseHShift, with VShift named in the INVALID_INT message.
	 */
	private void parseVShift(String value) throws ParmException
		{
		DebugContext debug = parseVShiftDebug;
		
		debug.entry();
		
		try
			{
			setVShift(IntegerParser.parseInt(value));
			}
		catch (NumberFormatException e)
			{
			throw new ParmException
				(new ParmMessage
					(ParmMessageID.INVALID_INT,
					 "VShift",
					 value));
			}
		
		debug.exit();
		}

	private boolean isVShiftDefault()
		{
		return (vShift == 0);
		}

	public Object getParmByName(String name)
		{
		Object retVal = null;

		// Returns the offset as a decimal string, for example 12 gives "12". A matched name never
		// yields null, so only unmatched names reach ParmHandler.
		if (name.equalsIgnoreCase("hShift"))
		{
			retVal = hShift + "";
		}
		else
			if (name.equalsIgnoreCase("vShift"))
		{
			retVal = vShift + "";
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
	 * Case-insensitive lookup of the descriptors shared with ShiftByParmInfo; any other name goes
	 * to ParmHandler.
	 */
	public PropertyInfo getParmInfoByName(String name)
		{
		PropertyInfo retVal = null;

		if (name.equalsIgnoreCase("hShift"))
		{
			retVal = hShiftInfo;
		}
		else
			if (name.equalsIgnoreCase("vShift"))
		{
			retVal = vShiftInfo;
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

	/**
	 * Nothing is applied locally; every name goes to ParmHandler.
	 */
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
		return "ShiftBy";
		}
}
