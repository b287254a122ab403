/*
 * Holds one PDF font mapping parameter: a nested PDF font object plus a translation table name, an
 * output font name, an output color name and a point-size ratio. String values arrive by name
 * through setParmByName, where Ratio is parsed and range-checked, and the nested font arrives
 * through applyParmObjectByName. They are read back through getParmByName, getParmObjectByName and
 * getParmInfoByName, and each of these passes names it does not handle on to ParmHandler. toWriter
 * writes one element whose attributes and nested font appear only when they differ from their
 * defaults or the writer asks for defaults. init, isDefault, equals, clone and toReportString all
 * work through the same five fields.
 */
package com.selverix.d2e.transform.common.mfct.parm;

import com.selverix.d2e.parm.IParmInfo;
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

/**
 * Defines a PDF font mapping.
 */
public abstract class PdfFontMappingParmHandler extends ParmHandler
{

	//property infos
	static final PropertyInfo pdfFontInfo = PropertyInfo.newObject(
		"PdfFont",0,
		"com.selverix.d2e.transform.common.mfct.parm.PdfFontParmHandlerImpl",
		"The PDF font to map");

	static final PropertyInfo transtabInfo = PropertyInfo.newString("Transtab",0,"",
		"Optional translation table name converting the font encoding into Unicode",
		StringTypeEnum.ANY);

	static final PropertyInfo outputFontInfo = PropertyInfo.newString("OutputFont",0,"",
		"The output font name", StringTypeEnum.ANY);

	static final PropertyInfo outputColorInfo = PropertyInfo.newString("OutputColor",0,"",
		"The output color name", StringTypeEnum.ANY);

	/**
	 * The default "1" matches the 1.0F that init sets and isRatioDefault tests, so changing one
	 * means changing the others as well.
	 */
	static final PropertyInfo ratioInfo = PropertyInfo.newFloat("Ratio",0,"1",
		"Adjusts the point size of the font");

	// Debug Contexts
	private static final DebugContext initLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.init");
	/**
	 * There is one debug context per method, each keyed by that method's full name, so logging can
	 * be turned on for a single method.
	 */
	private static final DebugContext setParmByNameLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setParmByName");
	private static final DebugContext writeXmlLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.writeXml");
	private static final DebugContext toStringLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.toString");
	private static final DebugContext cloneLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.clone");
	private static final DebugContext getPdfFontLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.getPdfFont");
	private static final DebugContext setPdfFontLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setPdfFont");
	private static final DebugContext getTranstabLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.getTranstab");
	private static final DebugContext setTranstabLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setTranstab");
	private static final DebugContext parseTranstabLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.parseTranstab");
	private static final DebugContext getOutputFontLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.getOutputFont");
	private static final DebugContext setOutputFontLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setOutputFont");
	private static final DebugContext parseOutputFontLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.parseOutputFont");
	private static final DebugContext getOutputColorLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.getOutputColor");
	private static final DebugContext setOutputColorLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setOutputColor");
	private static final DebugContext parseOutputColorLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.parseOutputColor");
	private static final DebugContext getRatioLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.getRatio");
	private static final DebugContext setRatioLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.setRatio");
	private static final DebugContext parseRatioLog = Debug.getDC("com.selverix.d2e.transform.common.mfct.parm.PdfFontMappingParmHandler.parseRatio");

	// Constants and Final Variables

	public static final String NODE_NAME = "pdffontmapping";
	/**
	 * Attributes of this element go on one line; toWriter sets this before it starts the element,
	 * and writeObjects sets it again after writing the nested font.
	 */
	private static final WritingTips writingTips = WritingTips.ATTS_ON_ONE_LINE;

	// Instance Variables
	protected PdfFontParmHandlerImpl pdfFont = new PdfFontParmHandlerImpl();
	/**
	 * Each string defaults to "", and the isXxxDefault checks and writePrimatives treat "" as
	 * unset.
	 */
	protected String transtab;
	protected String outputFont;
	protected String outputColor;
	/**
	 * Point-size factor: 1.0 leaves the size unchanged, and setRatio only stores values of 0.1 or
	 * more.
	 */
	protected float ratio;

	public static final PdfFontMappingParmInfo PARM_INFO = new PdfFontMappingParmInfo();

	// Constructors
	public PdfFontMappingParmHandler()
	{
		super();
		// Field initializers have already run when init is called here, so pdfFont is non-null and
		// is reset along with the other fields.
		init();
	}
	// Methods
	public void init()
	{
		initLog.entry();
		// The superclass state is reset first. The nested font is then reset in place rather than
		// replaced, so anyone holding that font object sees the reset.
		super.init();
		if(pdfFont != null)
		{
			((PdfFontParmHandler)pdfFont).init();
		}
		transtab = "";
		outputFont = "";
		outputColor = "";
		ratio = 1.0F;
		initLog.exit();
	}
	public void setParmByName(String name, String value) throws ParmException
	{
		setParmByNameLog.entry();
		if(setParmByNameLog.isEnabled(5))
		{
			setParmByNameLog.log(5,"name=" + name + " : value=" + value);
		}
		// Names match case-insensitively. PdfFont is not matched here because the nested font is
		// set through applyParmObjectByName, so a PdfFont name goes to the superclass like any
		// unknown name.
		if(name.equalsIgnoreCase("Transtab"))
		{
			parseTranstab(value);
		}
		else if(name.equalsIgnoreCase("OutputFont"))
		{
			parseOutputFont(value);
		}
		else if(name.equalsIgnoreCase("OutputColor"))
		{
			parseOutputColor(value);
		}
		else if(name.equalsIgnoreCase("Ratio"))
		{
			// Ratio is converted to a float and range-checked, so this branch can throw
			// ParmException.
			parseRatio(value);
		}
		else
		{
			super.setParmByName(name,value);
		}
		setParmByNameLog.exit();
	}
	public void toWriter(IParmObjectWriter writer,boolean includeClass, String nodeName) throws IOException
	{
		String node;
		// A null or empty nodeName falls back to "PdfFontMapping" from getParmDefaultNode.
		if(nodeName == null || nodeName.length() == 0)
		{
			node = getParmDefaultNode();
		}
		else
		{
			node = nodeName;
		}
		writer.setWritingTips(writingTips);
		// With includeClass set, the element also carries getClass().getName(), which is always a
		// concrete subclass because this class is abstract.
		if(includeClass)
		{
			writer.startElement(node,getClass().getName());
		}
		else
		{
			writer.startElement(node);
		}
		// Primitives are written first as attributes, then the nested font, then the closing tag.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(node);
	}
	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		// An attribute holding its default is left out unless the writer wants defaults. For
		// example, ratio 1.5 writes ratio="1.5", while ratio 1.0 writes nothing.
		if(wantsDefaults || !isTranstabDefault())
		{
			writer.writePrimativeAsAttribute("transtab",getTranstab());
		}
		if(wantsDefaults || !isOutputFontDefault())
		{
			writer.writePrimativeAsAttribute("outputFont",getOutputFont());
		}
		if(wantsDefaults || !isOutputColorDefault())
		{
			writer.writePrimativeAsAttribute("outputColor",getOutputColor());
		}
		if(wantsDefaults || !isRatioDefault())
		{
			writer.writePrimativeAsAttribute("ratio",Float.toString(getRatio()));
		}
		// The superclass's attributes follow this class's four.
		super.writePrimatives(writer);
	}
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		if(pdfFont != null)
		{
			// The nested font is skipped while it is at its defaults unless the writer wants
			// default objects, and a null font is never written.
			if(wantsDefaultObjects || !((PdfFontParmHandler)getPdfFont()).isDefault())
			{
				writeObject(writer,getPdfFont(),false,"pdfFont");
				// writeObject wrote a separate element, so this element's one-line tips are set
				// again before the superclass writes its own objects.
				writer.setWritingTips(writingTips);
			}
		}
		super.writeObjects(writer);
	}
	public boolean isDefault()
	{
		// Returns false at the first field that differs from its default. It returns true only
		// when all four values, the font if present and the superclass state are at their
		// defaults; a null font counts as default.
		if(!isTranstabDefault())
		{
			return false;
		}
		if(!isOutputFontDefault())
		{
			return false;
		}
		if(!isOutputColorDefault())
		{
			return false;
		}
		if(!isRatioDefault())
		{
			return false;
		}
		if(pdfFont != null)
		{
			if(!((PdfFontParmHandler)getPdfFont()).isDefault())
			{
				return false;
			}
		}
		return super.isDefault();
	}
	public boolean equals(Object o)
	{
		if( o == null )
		{
			return false;
		}
		// instanceof admits any subclass, so two different subclasses with the same fields pass
		// this check.
		if(!(o instanceof PdfFontMappingParmHandler))
		{
			return false;
		}
		PdfFontMappingParmHandler other = (PdfFontMappingParmHandler) o;
		// pdfFont may be null; the string fields are never null after init unless a
		// setter was given null.
		if( pdfFont == null ? other.pdfFont != null : !((PdfFontParmHandler)pdfFont).equals(other.pdfFont) )
		{
			return false;
		}
		if( !transtab.equals(other.transtab) )
		{
			return false;
		}
		if( !outputFont.equals(other.outputFont) )
		{
			return false;
		}
		if( !outputColor.equals(other.outputColor) )
		{
			return false;
		}
		// Comparing with != is enough here because setRatio rejects NaN, since NaN >= 0.1 is
		// false.
		if( ratio != other.ratio )
		{
			return false;
		}
		return super.equals(o);
	}
	public String toReportString(int indent)
	{
		// Builds the report into a fresh buffer and returns its text.
		return toReportString(indent, new StringBuffer()).toString();
	}
	public StringBuffer toReportString(int indent, StringBuffer buffer)
	{
		toStringLog.entry();
		// The font section comes first, with its own report indented by indent + 4. Then Transtab,
		// OutputFont, OutputColor and Ratio each get a line at the caller's indent, and the
		// superclass appends its report to the same buffer.
		fillWithIndentation(buffer, indent);

		if(pdfFont != null)
		{
			buffer.append("PdfFont...");
			buffer.append(LINE_SEPARATOR);
			((PdfFontParmHandler)getPdfFont()).toReportString(indent + 4, buffer);
		}
		else
		{
			buffer.append("PdfFont = null");
		}
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indent);
		buffer.append("Transtab = ");
		buffer.append(getTranstab());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indent);
		buffer.append("OutputFont = ");
		buffer.append(getOutputFont());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indent);
		buffer.append("OutputColor = ");
		buffer.append(getOutputColor());
		buffer.append(LINE_SEPARATOR);
		fillWithIndentation(buffer, indent);
		buffer.append("Ratio = ");
		buffer.append(getRatio());
		super.toReportString(indent,buffer);
		toStringLog.exit();
		return buffer;
	}
	/**
	 *  Creates a copy of this object, including a copy of its PDF font.
	 *  @return the clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		cloneLog.entry();
		PdfFontMappingParmHandler other = (PdfFontMappingParmHandler) super.clone();
		if(pdfFont != null)
		{
			// The font reference is replaced with the font's own clone so that the copy does not
			// share it with the original. The strings are immutable and ratio is a primitive, so
			// they need no copy.
			other.pdfFont =
				(PdfFontParmHandlerImpl)((PdfFontParmHandler)pdfFont).clone();
		}
		cloneLog.exit();
		return other;
	}
	// get/set methods
	public PdfFontParmHandlerImpl getPdfFont()
	{
		getPdfFontLog.entry();
		getPdfFontLog.exit(pdfFont);
		return pdfFont;
	}
	public void setPdfFont(PdfFontParmHandlerImpl font)
	{
		setPdfFontLog.entry();
		// Accepts null; the other methods check pdfFont for null before using it.
		this.pdfFont = font;
		setPdfFontLog.exit(font);
	}
	public String getTranstab()
	{
		getTranstabLog.entry();
		getTranstabLog.exit(transtab);
		return transtab;
	}
	public void setTranstab(String value) throws ParmException
	{
		setTranstabLog.entry();
		if(setTranstabLog.isEnabled(5))
		{
			setTranstabLog.log(5,"value = " + value);
		}
		// The value is stored without checks, unlike in setRatio.
		this.transtab = value;
		setTranstabLog.exit();
	}
	private void parseTranstab(String value) throws ParmException
	{
		parseTranstabLog.entry();
		// The string needs no conversion, so parsing is a plain set.
		setTranstab(value);
		parseTranstabLog.exit();
	}
	private boolean isTranstabDefault()
	{
		return transtab.equals("");
	}
	public String getOutputFont()
	{
		getOutputFontLog.entry();
		getOutputFontLog.exit(outputFont);
		return outputFont;
	}
	public void setOutputFont(String value) throws ParmException
	{
		setOutputFontLog.entry();
		if(setOutputFontLog.isEnabled(5))
		{
			setOutputFontLog.log(5,"value = " + value);
		}
		this.outputFont = value;
		setOutputFontLog.exit();
	}
	private void parseOutputFont(String value) throws ParmException
	{
		parseOutputFontLog.entry();
		setOutputFont(value);
		parseOutputFontLog.exit();
	}
	private boolean isOutputFontDefault()
	{
		return outputFont.equals("");
	}
	public String getOutputColor()
	{
		getOutputColorLog.entry();
		getOutputColorLog.exit(outputColor);
		return outputColor;
	}
	public void setOutputColor(String value) throws ParmException
	{
		setOutputColorLog.entry();
		if(setOutputColorLog.isEnabled(5))
		{
			setOutputColorLog.log(5,"value = " + value);
		}
		this.outputColor = value;
		setOutputColorLog.exit();
	}
	private void parseOutputColor(String value) throws ParmException
	{
		parseOutputColorLog.entry();
		setOutputColor(value);
		parseOutputColorLog.exit();
	}
	private boolean isOutputColorDefault()
	{
		return outputColor.equals("");
	}
	public float getRatio()
	{
		getRatioLog.entry();
		getRatioLog.exit(ratio);
		return ratio;
	}
	public void setRatio(float value) throws ParmException
	{
		setRatioLog.entry();
		if(setRatioLog.isEnabled(5))
		{
			setRatioLog.log(5,"value = " + value);
		}
		// The lower bound 0.1 is inclusive: 0.1 is accepted, while 0.05 throws INVALID_MIN
		// carrying the value and the bound. NaN also throws, because every comparison with NaN is
		// false. On failure the field keeps its old value.
		if(value >= 0.1)
		{
			this.ratio = value;
		}
		else
		{
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_MIN,"Ratio", 
					new Float(value),new Float(0.1)));
		}
		setRatioLog.exit();
	}
	private void parseRatio(String value) throws ParmException
	{
		parseRatioLog.entry();
		try
		{
			// For text such as "abc", Float.valueOf throws NumberFormatException, which is
			// reported as INVALID_FLOAT with the raw text. A parsed value below 0.1 still fails in
			// setRatio with INVALID_MIN.
			setRatio(Float.valueOf(value));
		}
		catch(NumberFormatException e)
		{
			throw new ParmException(
				new ParmMessage(ParmMessageID.INVALID_FLOAT,"Ratio",value));
		}
		parseRatioLog.exit();
	}
	private boolean isRatioDefault()
	{
		// The comparison with 1.0F is exact, so a parsed "1" or "1.0" counts as default.
		return (ratio == 1.0F);
	}
	public Object getParmByName(String name)
	{
		Object value = null;
		// Names match case-insensitively, and ratio comes back as a string; for example, 1.5F
		// gives "1.5".
		if(name.equalsIgnoreCase("pdfFont"))
		{
			value = pdfFont;
		}
		else if(name.equalsIgnoreCase("transtab"))
		{
			value = transtab;
		}
		else if(name.equalsIgnoreCase("outputFont"))
		{
			value = outputFont;
		}
		else if(name.equalsIgnoreCase("outputColor"))
		{
			value = outputColor;
		}
		else if(name.equalsIgnoreCase("ratio"))
		{
			value = ratio + "";
		}
		// A null result, from either an unknown name or a null pdfFont, is looked up in the
		// superclass.
		if(value == null)
		{
			value = super.getParmByName(name);
		}
		return value;
	}
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		// Uses the same case-insensitive names as getParmByName and returns the static
		// PropertyInfo declared above; unmatched names go to the superclass.
		if(name.equalsIgnoreCase("pdfFont"))
		{
			info = pdfFontInfo;			
		}
		else if(name.equalsIgnoreCase("transtab"))
		{
			info = transtabInfo;			
		}
		else if(name.equalsIgnoreCase("outputFont"))
		{
			info = outputFontInfo;			
		}
		else if(name.equalsIgnoreCase("outputColor"))
		{
			info = outputColorInfo;			
		}
		else if(name.equalsIgnoreCase("ratio"))
		{
			info = ratioInfo;			
		}

		else if(name.equalsIgnoreCase("pdffont"))
		{
			info = pdfFontInfo;			
		}
		if(info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}
	public boolean isStandardStyle()
	{
		return false;
	}
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler handler = null;
		// pdfFont is the only nested object here, and a null font also falls through to the
		// superclass.
		if(name.equalsIgnoreCase("pdfFont"))
		{
			handler = pdfFont;
		}
		if(handler == null)
		{
			handler = super.getParmObjectByName(name);
		}
		return handler;
	}
	public void applyParmObjectByName(String name, ParmHandler handler) throws ParmException
	{
		if(name.equalsIgnoreCase("pdfFont"))
		{
			// The handler must be a PdfFontParmHandlerImpl, or the cast throws ClassCastException.
			setPdfFont((PdfFontParmHandlerImpl) handler);
		}
		else
		{
			super.applyParmObjectByName(name,handler);
		}
	}
	public String getParmDefaultNode()
	{
		// toWriter uses this element name when nodeName is null or empty.
		return "PdfFontMapping";
	}
}
