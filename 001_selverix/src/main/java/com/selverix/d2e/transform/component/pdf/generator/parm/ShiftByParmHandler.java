package com.selverix.d2e.transform.component.pdf.generator.parm;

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
 * ShiftByParmHandler, a ParmHandler specialized to hold the horizontal
 * and vertical shift of the origin used by the PDF transform.
 */
public abstract class ShiftByParmHandler extends ParmHandler
{	

    /** Parm info handlers */
	
	public static final ShiftByInfo parmInfo = new ShiftByInfo();
	
    /**
     * Shift values are integer points, 72 per inch, and default to 0.
     */
    static final PropertyInfo hShiftInfo = PropertyInfo.newInt("HShift",  0,          "0","Shifts the origin along the horizonal.  Values are in 72 dpi so 72 shifts 1 inch.");
	static final PropertyInfo vShiftInfo = PropertyInfo.newInt("VShift",  0,          "0","Shifts the origin along the vertical axis.  Values are in 72 dpi so 72 shifts 1 inch.");
 
	

	private static final DebugContext initLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.init");
		private static final DebugContext setParmLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.setParmByName");
		private static final DebugContext writeXmlLog = 
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.writeXml");
		private static final DebugContext toStringLog = 
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.toString");
		private static final DebugContext cloneLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.clone");
		private static final DebugContext getHShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.getHShift");
		private static final DebugContext setHShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.setHShift");
		private static final DebugContext parseHShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.parseHShift");
		private static final DebugContext getVShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.getVShift");
		private static final DebugContext setVShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.setVShift");
		private static final DebugContext parseVShiftLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.ShiftByParmHandler.parseVShift");
	
		private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	
	protected int hShift;
	protected int vShift;
	
	/**
	 * The default constructor.  Note that getHShift and getVShift
	 * both return zero.
	 */
	
	public ShiftByParmHandler()
	{
		
		init();
	}
	
	public void init()
	{
		initLog.entry();
		super.init();
		
		// Zero must match isDefaultHShift and isDefaultVShift, so defaults are not written to XML.
		hShift = 0;	
		vShift = 0;		
		
		initLog.exit();
	}

	
	/**
	 * Set a Parm value via reflection by name.
	 * @param name is the property name.
	 * @param value is the property value string.
	 * @throws ParmException if the value cannot be parsed into the property.
	 */
	
	public void setParmByName(String name, String value)
			throws ParmException
	{
		setParmLog.entry();
		if (setParmLog.isEnabled(5))
		{
			setParmLog.log(5, "name="+name+" : " + "value="+value);
		}
		if (name.equalsIgnoreCase("HShift"))
		{
			parseHShift(value);
		}
		else if (name.equalsIgnoreCase("VShift"))
		{
			parseVShift(value);
		}
		else
		{
			super.setParmByName(name,value);
		}
		setParmLog.exit();
	}
	
	 /**
	 * Write Xml for this Parm Handler.
	 * @param writer is the writer on which Xml will be written.
	 */
	public void toWriter(IParmObjectWriter writer, boolean writeClassNames, String defaultNode)
			throws IOException
	{
		String node;
		if (defaultNode == null || defaultNode.length() == 0)
		{
			node = getParmDefaultNode();
		}
		else
		   node = defaultNode;
		
		writer.setWritingTips(writingTips);
		if (writeClassNames)
		{
			writer.startElement(node,this.getClass().getName());
		}
		else
		{
			writer.startElement(node);
		}
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(node);
	}
	
	
	protected void writePrimatives(IParmObjectWriter writer)
			throws IOException
	{
		boolean writeDefs = writer.wantsDefaults();
		// Each shift is written only when the writer wants defaults or it is non-zero; the
		// attribute names are lower-camel, matched case-insensitively on read.
		if (writeDefs || !isDefaultHShift())
		{
			writer.writePrimativeAsAttribute("hShift", Integer.toString(getHShift()));
		}
		if (writeDefs || !isDefaultVShift())
		{
			writer.writePrimativeAsAttribute("vShift", Integer.toString(getVShift()));
		}
		
		super.writePrimatives(writer);
	}
	protected void writeObjects(IParmObjectWriter writer)
			throws IOException
	{
		writer.wantsDefaultObjects();
		super.writeObjects(writer);
	}
	
	/**
	 * Return this object's default val. Used to remove default values in the
	 * Xml documents that are written.
	 * @return true if the value is default.
	 */
	
	
	
	public boolean isDefault()
	{
		// Both shifts must be zero and the superclass state default for the handler to count as
		// default.
		if (!isDefaultHShift()) return false;
		if (!isDefaultVShift()) return false;
		
		return super.isDefault();
	}
	
	public boolean equals(Object val)
	{
		if (val == null) return false;
		if (!(val instanceof ShiftByParmHandler)) return false;
		ShiftByParmHandler pval = (ShiftByParmHandler) val;
		if (hShift != pval.hShift) return false;
		if (vShift != pval.vShift) return false;
		return super.equals(val);
	}
	
	
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}
	
	/**
	 * Report this Parm Handler.
	 * @param str is the buffer to which the report is appended.
	 */
	public StringBuffer toReportString(int indent, StringBuffer str)
	{
		toStringLog.entry();
		
		fillWithIndentation(str, indent);
		str.append("HShift = ");
		str.append(getHShift());
		// The two shifts are reported on separate indented lines.
		str.append(LINE_SEPARATOR);
		
		fillWithIndentation(str, indent);
		str.append("VShift = ");
		str.append(getVShift());
		
		super.toReportString(indent, str);
		
		toStringLog.exit();
		return str;
	}
	
	
	// Creates a copy of this ParmHandler and returns it.
	public Object clone()
			throws CloneNotSupportedException
	{
		cloneLog.entry();
		
		ShiftByParmHandler h = (ShiftByParmHandler) super.clone();
		
		cloneLog.exit();
		return h;
	}
	
	/** 
	 * @return the value of HShift.
	 */ 
	public int getHShift(){
		getHShiftLog.entry();
		
		int res = hShift;
		
		getHShiftLog.exit(res);
		return res;
	}
    
	
	/** 
	 * Set the value of HShift.
	 * @param v  Value to assign to HShift.
	 */
	public void setHShift(int v) throws ParmException
	{
		setHShiftLog.entry();
		if (setHShiftLog.isEnabled(5))
		{
			setHShiftLog.log(5, "value = " + v);
		}
		
		hShift = v;
		
		setHShiftLog.exit();
	}
	
	
	private void parseHShift(String value)
		throws ParmException
	{
		parseHShiftLog.entry();
		
		try
		{
			// A non-integer value becomes a ParmException naming HShift and leaves the current
			// shift unchanged.
			int hShift = IntegerParser.parseInt(value);
			setHShift(hShift);
		}
		catch (NumberFormatException ex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
												 "HShift", value));
		}
		
		parseHShiftLog.exit();
	}
	
	private boolean isDefaultHShift()
	{
		return (hShift == 0);
	}
	
	
	/** 
	 * @return the value of VShift.
	 */ 
	public int getVShift(){
		getVShiftLog.entry();
		
		int res = vShift;
		
		getVShiftLog.exit(res);
		return res;
	}
    
	
	/** 
	 * Set the value of VShift.
	 * @param v  Value to assign to VShift.
	 */
	public void setVShift(int v) throws ParmException
	{
		setVShiftLog.entry();
		if (setVShiftLog.isEnabled(5))
		{
			setVShiftLog.log(5, "value = " + v);
		}
		
		vShift = v;
		
		setVShiftLog.exit();
	}
	
	
	private void parseVShift(String value)
		throws ParmException
	{
		parseVShiftLog.entry();
		
		try
		{
			// A non-integer value becomes a ParmException naming VShift and leaves the current
			// shift unchanged.
			int vShift = IntegerParser.parseInt(value);
			setVShift(vShift);
		}
		catch (NumberFormatException ex)
		{
			throw new ParmException(new ParmMessage(ParmMessageID.INVALID_INT,
												 "VShift", value));
		}
		
		parseVShiftLog.exit();
	}
	
	private boolean isDefaultVShift()
	{
		return (vShift == 0);
	}
	
		/**
	 * Read a Parm value via reflection by name.
	 * @param name is the property name.
	 * @return the property as a string, or null if it cannot be extracted.
	 */
	
	public Object getParmByName(String name)
	{
		Object result = null;		
		// Values are returned as decimal strings; unknown names defer to the superclass.
		if (name.equalsIgnoreCase("hShift")) result = hShift + "";
		else if (name.equalsIgnoreCase("vShift")) result = vShift + "";
		if (result == null) result = super.getParmByName(name);
		return result;
	}
	

	
	/*
	 * For use with ParmInfo
	 */
	 
	public IParmInfo getParmInfo()
	{
		return parmInfo;
	}
	
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;		
		if (name.equalsIgnoreCase("hShift")) info = hShiftInfo;
		else if (name.equalsIgnoreCase("vShift")) info = vShiftInfo;
		if (info == null) info = super.getParmInfoByName(name);
		return info;
	}
	
	public boolean isStandardStyle()
	{
		return true;
	}
	
	
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler obj = null;
		if (obj == null) { obj = super.getParmObjectByName(name); }
		return obj;
	}
	
	public void applyParmObjectByName(String name, ParmHandler obj) 
		throws ParmException
	{
		super.applyParmObjectByName(name,obj);
	}
	
	
	public String getParmDefaultNode()
	{
		return "ShiftBy";
	}
	
	
	
}
