package com.selverix.d2e.transform.component.pdf.generator.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * PrecisionParmHandler, a ParmHandler specialized to hold the text
 * precision parameter of the PDF transform.
 */
public abstract class PrecisionParmHandler extends ParmHandler
{	

    /** Parm info handlers */
	
	public static final PrecisionInfo parmInfo = new PrecisionInfo();
	
    /**
     * Enum values are ordered by increasing precision; each step is ten times finer, from 1/72
     * down to 1/72000 of DefaultParmHandler inch, with medium as the default.
     */
    static final PropertyInfo precisionInfo = PropertyInfo.newEnum("Precision",  0,          new String[] {"low", "medium", "high", "highest"},"com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionEnum", "medium", "Sets the precision level for text on the page. A higher precision setting for text elements will have the greatest impact on the size of the PDF file out of all the element types. low - correct within 1/72 of an inch. medium - correct within 1/720 of an inch. high - correct within 1/7200 of an inch. highest - correct within 1/72000 of an inch.");
	
	/** The text precision level. */
		
	protected PrecisionEnum precision;
	
	
	
	private static final DebugContext initLog =
		Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.init");
	private static final DebugContext setParmLog =
		Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.setParmByName");
	private static final DebugContext writeXmlLog = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.writeXml");
	private static final DebugContext toStringLog = 
		Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.toString");
	private static final DebugContext cloneLog =
		Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.clone");
	private static final DebugContext getPrecisionLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.getPrecision");
	private static final DebugContext setPrecisionLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.setPrecision");
	private static final DebugContext parsePrecisionLog =
			Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.parm.PrecisionParmHandler.parsePrecision");
	
	private static final WritingTips writingTips = WritingTips.ATTS_ON_MANY_LINES;
	
	/**
	 * The default constructor.  Note that getPrecision will return
	 * medium.
	 */
	
	public PrecisionParmHandler()
	{
		
		init();
	}
	
	public void init()
	{
		initLog.entry();
		super.init();
		
		// Must match isDefaultPrecision, which treats MEDIUM as the default to omit from written
		// XML.
		precision = PrecisionEnum.MEDIUM;
			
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
		// The property name is matched case-insensitively, and anything unrecognized falls through
		// to the superclass.
		if (name.equalsIgnoreCase("Precision"))
		{
			parsePrecision(value);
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
		// The attribute is written only when the writer wants defaults or the value differs from
		// MEDIUM.
		if (writeDefs || !isDefaultPrecision())
		{
			writer.writePrimativeAsAttribute("precision", getPrecision().toString());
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
		if (!isDefaultPrecision())
		{
			return false;
		}
		return super.isDefault();
	}
	
	public boolean equals(Object val)
	{
		if (val == null) return false;
		if (!(val instanceof PrecisionParmHandler)) return false;
		PrecisionParmHandler pval = (PrecisionParmHandler) val;
		// Identity comparison of enum constants is enough because tn values are compared by
		// reference.
		if (precision != pval.precision) return false;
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
		str.append("Precision = ");
		str.append(getPrecision().toString());
		
		super.toReportString(indent, str);
		
		toStringLog.exit();
		return str;
	}
	
	
	// Creates a copy of this ParmHandler and returns it.
	public Object clone()
			throws CloneNotSupportedException
	{
		cloneLog.entry();
		
		// The shallow copy shares the precision constant, which needs no deep copy since it is
		// only replaced, never changed.
		PrecisionParmHandler h = (PrecisionParmHandler) super.clone();
		
		cloneLog.exit();
		return h;
	}
	
	/** 
	 * @return the value of precision.
	 */ 
	public PrecisionEnum getPrecision(){
		getPrecisionLog.entry();
		
		PrecisionEnum res = precision;
		
		getPrecisionLog.exit(res);
		return res;
	}
    
	
	/** 
	 * Set the value of precision.
	 * @param v  Value to assign to precision.
	 */
	public void setPrecision(PrecisionEnum v) throws ParmException
	{
		setPrecisionLog.entry();
		if (setPrecisionLog.isEnabled(5))
		{
			setPrecisionLog.log(5, "value = " + v);
		}
		
		precision = v;
		
		setPrecisionLog.exit();
	}
	
	
	private void parsePrecision(String value)
		throws ParmException
	{
		parsePrecisionLog.entry();
		
		// Parse failures propagate from PrecisionEnum.parse; the stored precision changes only on success.
		PrecisionEnum precision = PrecisionEnum.parse(value);
		setPrecision(precision);
		
		parsePrecisionLog.exit();
	}
	
	private boolean isDefaultPrecision()
	{
		return (precision == PrecisionEnum.MEDIUM);
	}
	
		/**
	 * Read a Parm value via reflection by name.
	 * @param name is the property name.
	 * @return the property as a string, or null if it cannot be extracted.
	 */
	
	public Object getParmByName(String name)
	{
		Object result = null;		
		// Returns the string form, or defers to the superclass for other names.
		if (name.equalsIgnoreCase("precision")) result = precision.toString();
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
		if (name.equalsIgnoreCase("precision")) info = precisionInfo;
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
		return "Precision";
	}
	
	
	
}
