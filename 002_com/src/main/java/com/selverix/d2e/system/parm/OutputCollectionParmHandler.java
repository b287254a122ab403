/*
 * Holds the settings of an output collection: a list of output file definitions, a compression
 * choice of none or deflated, and a maximum buffer size, all plugged into the generic ParmHandler
 * framework. Values come in as text by name through setParmByName, through typed setters, or as a
 * nested list through applyParmObjectByName. They go out through toWriter, which writes the two
 * simple values as attributes and the file list as a child element. privateInit rebuilds the three
 * items and runs from the constructor and from both init methods. Name lookups ignore case and
 * pass unknown names on to ParmHandler.
 */
package com.selverix.d2e.system.parm;

import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoInt;
import com.selverix.d2e.parm.PropertyItemInt;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.parmdef.parm.ResourceSubEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * <p>
 * A ParmHandler for Holding Output Collection Info
 * </p>
 */
public abstract class OutputCollectionParmHandler extends ParmHandler implements IHasPreferredDefaults
{
	//##################################################################
	// Standard DebugContext Fields
	//##################################################################

	private static final DebugContext m_dcInit =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.init");
	private static final DebugContext m_dcSetParmByName =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.writeXml");
	private static final DebugContext m_dcToString =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.toString");
	private static final DebugContext m_dcClone =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.clone");

	private static final DebugContext m_dcGetFdOutput =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.getFdOutput");
	private static final DebugContext m_dcSetFdOutput =
		Debug.getDC("com.selverix.d2e.system.parm.OutputCollectionParmHandler.setFdOutput");

	//##################################################################
	// Fields...
	//##################################################################

	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	//##################################################################
	// Constructors (with delegates)
	//##################################################################

	public OutputCollectionParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	public void init()
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		super.init();

		dc.exit();
	}

	/**
	 * Calls privateInit before super.init so the items exist while the superclass initialises; if
	 * that call throws, the plain super.init runs instead.
	 */
	public void init(boolean usePreferredDefaults)
	{
		DebugContext dc = m_dcInit;
		dc.entry();

		privateInit(usePreferredDefaults);
		try
		{
			super.init(usePreferredDefaults);
		}
		catch(Exception e)
		{
			//Fall back to the plain init.
			super.init();
		}
		
		if(usePreferredDefaults)
		{
			//Re-init after the super init has run.
			privateInit(usePreferredDefaults);
		}

		dc.exit();
	}

	/**
	 * Each item is reset to preferred defaults only if it says it supports them; the superclass is
	 * then asked to do the same.
	 */
	protected void initPreferredDefaults()
	{
		if(getFdOutput().handlesPreferredDefaults())
		{
			getFdOutput().init(true);
		}
		if(m_compression.handlesPreferredDefaults())
		{
			m_compression.init(true);
		}
		if(m_maxBufferSize.handlesPreferredDefaults())
		{
			m_maxBufferSize.init(true);
		}

		try
		{
			super.init(true);
		}
		catch(Exception e)
		{
			//Errors from the super init are ignored here.
		}
	}

	private void privateInit(boolean usePreferredDefaults)
	{
		// Each call makes a new list, so any earlier file definitions are dropped rather than
		// cleared in place.
		m_fdOutput = new FileDefList("FdOutput", FILEDEF_INFO_FdOutput);

		// Items that do not support preferred defaults get their plain init, whatever flag was
		// passed.
		if(m_compression.handlesPreferredDefaults())
		{
			m_compression.init(usePreferredDefaults);
		}
		else
		{
			m_compression.init();
		}

		if(m_maxBufferSize.handlesPreferredDefaults())
		{
			m_maxBufferSize.init(usePreferredDefaults);
		}
		else
		{
			m_maxBufferSize.init();
		}
	}

	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "name=" + name + " : value=" + value);
		}

		// Only the two simple values are parsed here, and case is ignored; for example
		// "COMPRESSION" still reaches parseCompression. A null name throws NullPointerException at
		// this call.
		if (name.equalsIgnoreCase("Compression"))
		{
			parseCompression(value);
		}
		else if (name.equalsIgnoreCase("MaxBufferSize"))
		{
			parseMaxBufferSize(value);
		}
		else
		{
			super.setParmByName(name, value);
		}

		dc.exit();
		return;
	}

	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		// A null or empty node name falls back to getParmDefaultNode, which here gives
		// "OutputCollection".
		if (nodeNameOrNull != null && nodeNameOrNull.length() != 0)
		{
			nodeName = nodeNameOrNull;
		}
		else
		{
			nodeName = getParmDefaultNode();
		}
		writer.setWritingTips(WRITING_TIPS);

		if (includeClass)
		{
			// With includeClass the runtime class name is written, so a subclass instance records
			// the subclass, not this class.
			writer.startElement(nodeName, this.getClass().getName());
		}
		else
		{
			writer.startElement(nodeName);
		}

		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();
		// An attribute is written if the writer asks for defaults, if the value still holds text
		// to be resolved, or if it differs from the default. For example, a plain "none"
		// compression is left out, while "deflated" is written. The unresolved text is written so
		// job variable references are kept.
		if (wantsDefaults || m_compression.isResolvable() || !isCompressionDefaultValue())
		{
			writer.writePrimativeAsAttribute("compression", m_compression.getUnresolvedValue());
		}
		if (wantsDefaults || m_maxBufferSize.isResolvable() || !isMaxBufferSizeDefaultValue())
		{
			writer.writePrimativeAsAttribute("maxBufferSize", m_maxBufferSize.getUnresolvedValue());
		}
		super.writePrimatives(writer);
	}

	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		boolean writePoClass = false;
		boolean wantsDefaultObjects = writer.wantsDefaultObjects();
		if (wantsDefaultObjects || getFdOutput().isResolvable() || !getFdOutput().isDefault())
		{
			getFdOutput().toWriter(writer, writePoClass, "fdOutput");
			// Sets this element's tips again so later output is not laid out with whatever the
			// nested list's writer call left behind.
			writer.setWritingTips(WRITING_TIPS);
		}
		super.writeObjects(writer);
	}

	/**
	 * True as soon as any of the three items has something to resolve; the superclass's items are
	 * not consulted.
	 */
	public boolean isResolvable()
	{
		boolean myResult = false;
		if (m_compression.isResolvable())
		{
			return true;
		}
		if (m_maxBufferSize.isResolvable())
		{
			return true;
		}
		if (getFdOutput().isResolvable())
		{
			return true;
		}
		return false;
	}

	/**
	 * Default only if all three items and the superclass are at their defaults.
	 */
	public boolean isDefault()
	{
		if (!isCompressionDefaultValue())
		{
			return false;
		}
		if(!isMaxBufferSizeDefaultValue())
		{
			return false;
		}
		if (!getFdOutput().isDefault())
		{
			return false;
		}
		return super.isDefault();
	}

	/**
	 * Any subclass instance can match. The file list and both items must be equal before the
	 * superclass comparison runs.
	 */
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
		{
			return false;
		}
		if (!(anotherObject instanceof OutputCollectionParmHandler))
		{
			return false;
		}
		OutputCollectionParmHandler obj = (OutputCollectionParmHandler) anotherObject;

		if (!m_fdOutput.equals(obj.m_fdOutput))
		{
			return false;
		}
		if (!m_compression.equals(obj.m_compression))
		{
			return false;
		}
		if (!m_maxBufferSize.equals(obj.m_maxBufferSize))
		{
			return false;
		}
		return super.equals(anotherObject);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		fillWithIndentation(sb, indent);
		sb.append("FdOutput...");
		sb.append(ParmHandler.LINE_SEPARATOR);
		// The file list block is indented 4 more than the other lines.
		getFdOutput().toReportString(indent + 4, sb);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_compression.fillReportBuffer(sb, indent);
		sb.append(ParmHandler.LINE_SEPARATOR);
		m_maxBufferSize.fillReportBuffer(sb, indent);
		super.toReportString(indent, sb);

		dc.exit();
		return sb;
	}

	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();

		OutputCollectionParmHandler clone = (OutputCollectionParmHandler) super.clone();
		clone.m_fdOutput = (FileDefList) m_fdOutput.clone();
		// Each item is cloned with the new handler passed in as its owner, and the file list is
		// cloned too. This way the copy's items are bound to the copy rather than to the original
		// handler.
		clone.m_compression = (PropertyItemEnum_Compression) m_compression.clone(clone);
		clone.m_maxBufferSize = (PropertyItemInt) m_maxBufferSize.clone(clone);

		dc.exit();
		return clone;
	}

	//##################################################################
	// Property... FdOutput
	//##################################################################

	static final FiledefInfo FILEDEF_INFO_FdOutput =
		new FiledefInfo(ModeEnum.WRITE, ResourceSubEnum.NO, true, "", new String[] { "ior" });
		
	static final PropertyInfo PROPERTY_INFO_FdOutput =
		PropertyInfo.newFileDef("FdOutput", 0, "The filename.", FILEDEF_INFO_FdOutput);

	protected FileDefList m_fdOutput;

	public FileDefList getFdOutput()
	{
		DebugContext dc = m_dcGetFdOutput;
		dc.entry();
		FileDefList value = m_fdOutput;
		dc.exit(value);
		return value;
	}
	/**
	 * A null list is stored as given; the job variable resolver is passed on only to a non-null
	 * list.
	 */
	public void setFdOutput(FileDefList value) throws ParmException
	{
		DebugContext dc = m_dcSetFdOutput;
		dc.entry();
		if (dc.isEnabled(5))
		{
			dc.log(5, "value = " + value);
		}
		
		m_fdOutput = value;

		//##################################################################
		// Pass the job variable resolver on to the new list.
		//##################################################################
		if (m_fdOutput != null)
		{
			m_fdOutput.setPoJobVarResolver(getPoJobVarResolver());
		}
		//##################################################################

		dc.exit();
	}

	//##################################################################
	// Property... Compression
	//##################################################################

	static final PropertyInfo PROPERTY_INFO_Compression =
		PropertyInfo.newEnum("Compression", 0,
			new String[] { "none", "deflated" },
			CompressionEnum.class.getName(),
			"none",
			"The compression type.",
			"none");

	protected PropertyItemEnum_Compression m_compression =
		new PropertyItemEnum_Compression(this, OutputCollectionParmHandler.PROPERTY_INFO_Compression);

	public CompressionEnum getCompression()
	{
		CompressionEnum value = m_compression.getValue();
		return value;
	}
	public void setCompression(CompressionEnum value) throws ParmException
	{
		m_compression.setValue(value);
	}
	protected void parseCompression(String value) throws ParmException
	{
		m_compression.parse(value);
	}
	public boolean isCompressionDefaultValue()
	{
		return m_compression.isDefault();
	}

	/**
	 * Keeps the parsed value as a CompressionEnum next to the inherited resolvable text.
	 * parseResolvedString turns text into the enum through CompressionEnum.parseString.
	 */
	protected class PropertyItemEnum_Compression extends PropertyItemPrimitive
	{
		PropertyItemEnum_Compression(ParmHandler handler, PropertyInfo info)
		{
			super(handler, info);
		}
	
		private CompressionEnum m_value = CompressionEnum.NONE;
	
		public void init()
		{
			m_resolvable = null;
			m_value = CompressionEnum.NONE;
		}
	
		public void init(boolean usePreferredDefaults)
		{
			m_resolvable = null;
			if (usePreferredDefaults)
			{
				m_value = CompressionEnum.NONE;
			}
			else
			{
				m_value = CompressionEnum.NONE;
			}
		}
	
		public boolean isDefault()
		{
			// Compares the value returned by getValue, not the raw field.
			boolean rc = (getValue() == CompressionEnum.NONE);
			return rc;
		}
	
		protected void parseResolvedString(String value) throws ParmException
		{
			m_value = CompressionEnum.parseString(value);
		}
	
		public CompressionEnum getValue()
		{
			resolveAndParse();
			return m_value;
		}
		/**
		 * If resolvable text is present it is returned unchanged, so a job variable reference is
		 * reported as written rather than as its parsed value.
		 */
		public String getValueAsString()
		{
			String rc;
			if (m_resolvable != null)
			{
				rc = m_resolvable.toString();
			}
			else
			{
				rc = m_value.toString();
			}
			return rc;
		}
		public void setValue(CompressionEnum value)
		{
			// Clears any pending resolvable text so the value set directly takes its place.
			m_resolvable = null;
			m_value = value;
		}
	
		public boolean equals(Object o)
		{
			boolean rc = false;
			if (o instanceof PropertyItemEnum_Compression)
			{
				PropertyItemEnum_Compression item = (PropertyItemEnum_Compression) o;
				rc = (item.getValue() == this.getValue() || m_value.equals(item.m_value.toString()));
			}
			return rc;
		}
	}

	//##################################################################
	// Property... MaxBufferSize
	//##################################################################

	static final PropertyInfoInt PROPERTY_INFO_MaxBufferSize =
		new PropertyInfoInt("MaxBufferSize", 0,
			"0",
			"The maximum buffer size (in kilobytes) per entry.",
			0,
			0,
			Integer.MAX_VALUE,
			"0",
			0);

	protected PropertyItemInt m_maxBufferSize =
		new PropertyItemInt(this, OutputCollectionParmHandler.PROPERTY_INFO_MaxBufferSize);
	public int getMaxBufferSize()
	{
		int value = m_maxBufferSize.getValue();
		return value;
	}
	public void setMaxBufferSize(int value) throws ParmException
	{
		m_maxBufferSize.setValue(value);
	}
	protected void parseMaxBufferSize(String value) throws ParmException
	{
		m_maxBufferSize.parse(value);
	}
	public boolean isMaxBufferSizeDefaultValue()
	{
		return m_maxBufferSize.isDefaultValue();
	}

	//##################################################################
	// ParmItems...
	//##################################################################

	public Object getParmByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("compression"))
		{
			rc = m_compression.getValueAsString();
		}
		else if (name.equalsIgnoreCase("maxBufferSize"))
		{
			rc = m_maxBufferSize.getValueAsString();
		}
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;
	}

	/**
	 * Returns the raw text of either simple value; any other name gives null, with no fallback to
	 * the superclass.
	 */
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		if (name.equalsIgnoreCase("compression"))
		{
			rc = m_compression.getUnresolvedValue();
		}
		else if (name.equalsIgnoreCase("maxBufferSize"))
		{
			rc = m_maxBufferSize.getUnresolvedValue();
		}
		return rc;
	}

	/**
	 * One shared descriptor for every instance, returned by getParmInfo.
	 */
	public static final OutputCollectionParmInfo PARM_INFO = new OutputCollectionParmInfo();

	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		if (name.equalsIgnoreCase("fdOutput"))
		{
			info = PROPERTY_INFO_FdOutput;
		}
		else if (name.equalsIgnoreCase("compression"))
		{
			info = PROPERTY_INFO_Compression;
		}
		else if (name.equalsIgnoreCase("maxBufferSize"))
		{
			info = PROPERTY_INFO_MaxBufferSize;
		}
		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}

	public boolean isStandardStyle()
	{
		return true;
	}

	/**
	 * The file list is the only nested object here; it is fetched by name through this method, not
	 * through getParmByName.
	 */
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		if (name.equalsIgnoreCase("fdOutput"))
		{
			parmObject = m_fdOutput;
		}
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;
	}

	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		if (name.equalsIgnoreCase("fdOutput"))
		{
			// Goes through setFdOutput so the new list gets this handler's job variable resolver;
			// an object of any other ParmHandler type causes a ClassCastException.
			setFdOutput((FileDefList) parmObject);
		}
		else
		{
			super.applyParmObjectByName(name, parmObject);
		}
	}

	public String getParmDefaultNode()
	{
		return "OutputCollection";
	}

	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
		// Gives the current file list the same resolver as this handler, so file names in it
		// resolve against the same job variables.
		m_fdOutput.setPoJobVarResolver(jvr);
	}

}
