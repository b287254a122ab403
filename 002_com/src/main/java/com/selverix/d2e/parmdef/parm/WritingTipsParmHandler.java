package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoBoolean;
import com.selverix.d2e.parm.PropertyItemBoolean;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * WritingTipsParmHandler handles the WritingTips parm object.
 */
public abstract class WritingTipsParmHandler extends ParmHandler
		implements IHasPreferredDefaults

{
	private static final DebugContext m_dcInit
			= Debug.getDC("com.selverix.d2e.parmdef.parm.WritingTipsParmHandler.init");
	private static final DebugContext m_dcSetParmByName
			= Debug.getDC("com.selverix.d2e.parmdef.parm.WritingTipsParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml
			= Debug.getDC("com.selverix.d2e.parmdef.parm.WritingTipsParmHandler.writeXml");
	private static final DebugContext m_dcToString
			= Debug.getDC("com.selverix.d2e.parmdef.parm.WritingTipsParmHandler.toString");
	private static final DebugContext m_dcClone
			= Debug.getDC("com.selverix.d2e.parmdef.parm.WritingTipsParmHandler.clone");

	// The XML element used to perform writing and parsing.
	public static final String XML_ELEMENT = "writingtips";


	/**
	 * Every write of this object uses this fixed writing tip, whatever the writer had set before.
	 */
	private static final WritingTips WRITING_TIPS
			= WritingTips.ATTS_ON_MANY_LINES;

	// Constructors and Initializers

	/**
	 * Constructor.
	 */
	public WritingTipsParmHandler()
	{
		super();
		// The constructor always starts from plain defaults. Preferred defaults are applied only
		// through init(true).
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/**
	 * PO Initializer.
	 */
	@Override
	public void init()
	{
		m_dcInit.entry();
		final boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
		// The local attribute is reset before the parent's own initialization runs.
		super.init();
		m_dcInit.exit();
	}

	/**
	 * PO Initializer.
	 */
	@Override
	public void init(boolean usePreferredDefaults)
	{
		m_dcInit.entry();
		
		// Attributes
		privateInit(usePreferredDefaults);
		
		// Being pessimistic here.
		// When the objects are created, we'll set the preferred defaults.
		try 
		{
			// If the parent cannot apply preferred defaults, the catch falls back to its plain
			// init, so initialization still completes.
			super.init(usePreferredDefaults);
		}
		catch(Exception e) 
		{
			super.init();
		}
		
		// This first round was to set defaults.
		// Now we come back and use preferred defaults if they are there.
		if (usePreferredDefaults)
		{
			// The second pass reapplies preferred defaults to the attribute after the parent init,
			// in case the parent reset it.
			privateInit(usePreferredDefaults);
		}
		
		m_dcInit.exit();
	}

	/**
	 * Initializes preferred defaults for all PropertyItem and POs.
	 */
	@Override
	protected void initPreferredDefaults()
	{
		// PO Atts
		if (m_putAttsOnOneLine.handlesPreferredDefaults())
		{
			// Only items that support preferred defaults are touched. Other items keep their
			// current value.
			m_putAttsOnOneLine.init(true);
		}
		
		// PO Objs
		try 
		{
			// Any failure in the parent's preferred-default init is ignored, leaving the parent
			// state as it was.
			super.init(true);
		}
		catch(Exception e) 
		{
			// No need to do anything.
		}
	}

	/**
	 * Does the actual init work.
	 * 
	 * @param	usePreferredDefaults
	 *		Whether or not we should use preferred defaults.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{
		// Items without preferred-default support get plain init, whatever the flag says.
		if (m_putAttsOnOneLine.handlesPreferredDefaults())
		{
			m_putAttsOnOneLine.init(usePreferredDefaults);
		}
		else
		{
			m_putAttsOnOneLine.init();
		}
	}
	
	// Parsing

	/**
	 * Sets a parm by its name.
	 *
	 * @param	name
	 *		The name of the parm.
	 * @param	value
	 *		The value of the parm.
	 *
	 * @exception	ParmException
	 *		When a parm value could not be parsed.
	 */
	@Override
	public void setParmByName(String name, String value)
			throws ParmException
	{
		
		m_dcSetParmByName.entry();
		// The string is built only when level 5 logging is on, so disabled logging costs nothing.
		if (m_dcSetParmByName.isEnabled(5))
		{
			m_dcSetParmByName.log(5, "name=" + name + " : value=" + value);
		}

		// PO Atts
		if (name.equalsIgnoreCase("PutAttsOnOneLine"))
		{
			parsePutAttsOnOneLine(value);
		}
		
		// PO Objs
		else
		{
			super.setParmByName(name, value);
		}
		m_dcSetParmByName.exit();
	}

	// Writing

	/**
	 * This writes the parm object to an attribute writer.
	 *
	 * @param	writer
	 *		The parm object writer.
	 * @param	includeClass
	 *		If true, the class will be included in the XML.
	 * @param	nodeNameOrNull
	 *		If not <code>null</code>, the node name to use.
	 *		If null, the default node name will be used.
	 *
	 * @exception	IOException
	 *		If an I/O error occurred.
	 */
	@Override
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull)
			throws IOException
	{
		String nodeName;

		// An empty string is treated like null and falls back to "WritingTips".
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = getParmDefaultNode();
		} else
		{
			nodeName = nodeNameOrNull;
		}

		// Use one of the built-in writing tips.
		writer.setWritingTips(WRITING_TIPS);

		if (includeClass)
		{
			// With includeClass, the runtime class name is written, which may be a subclass such
			// as WritingTipsParm.
			writer.startElement(nodeName, getClass().getName());
		} else
		{
			writer.startElement(nodeName);
		}
		// Attributes must be written before child objects, while the start element is still open.
		writePrimatives(writer);
		writeObjects(writer);
		writer.endElement(nodeName);
	}

	/**
	 * Write the actual attributes.
	 *
	 * @param	writer
	 *		The parm object writer.
	 *
	 * @exception	IOException
	 *		If an I/O error occurred.
	 */
	@Override
	protected void writePrimatives(IParmObjectWriter writer)
			throws IOException
	{
		final boolean wantsDefaults = writer.wantsDefaults();

		// PO Atts
		// m_putAttsOnOneLine
		if (wantsDefaults ||
		    m_putAttsOnOneLine.isResolvable() ||
		    !isPutAttsOnOneLineDefaultValue())
		{
			writer.writePrimativeAsAttribute(
			       "putAttsOnOneLine",
			       m_putAttsOnOneLine.getUnresolvedValue()
			);
		}
		
		// PO Obj Atts
		super.writePrimatives(writer);
	}

	/**
	 * Write the child objects of this object.
	 *
	 * @param	writer
	 *		The parm object writer.
	 *
	 * @exception	IOException
	 *		If an I/O error occurred.
	 */
	@Override
	protected void writeObjects(IParmObjectWriter writer)
			throws IOException
	{
		final boolean writePoClass = false;
		final boolean wantsDefaults = writer.wantsDefaultObjects();
		
		// PO Obj Atts
		super.writeObjects(writer);
	}

	// Resolvable
	// If we have any reference to a variable we are resolvable.

	// Override this as needed

	/**
	 * Determines if the parm object can be resolved at job run time.
	 *
	 * @return	True/false.
	 */
	@Override
	public boolean isResolvable()
	{
		// Only the single attribute is checked here. The parent's isResolvable is not consulted.
		boolean myResult = false;
		
		// Check our children
		if (m_putAttsOnOneLine.isResolvable())
		{
			return true;
		}
		
		return myResult;
	}

	// Testing and Comparing

	/**
	 * Determines if all parm values are default values.
	 *
	 * @return True/false.
	 */
	@Override
	public boolean isDefault()
	{
		// PO Atts
		if (!isPutAttsOnOneLineDefaultValue())
		{
			return false;
		}
		
		// PO Obj
		return super.isDefault();
	}

	/**
	 * Determines if this parm object contains the same parameter values as another.
	 *
	 * @param	anotherObject
	 *		Another parm object.
	 *
	 * @return True/false.
	 */
	@Override
	public boolean equals(Object anotherObject)
	{
		if (anotherObject == null)
		{
			return false;
		}
		// Subclasses such as WritingTipsParm compare as equal when their values match.
		if (!(anotherObject instanceof WritingTipsParmHandler))
		{
			return false;
		}
		WritingTipsParmHandler obj = (WritingTipsParmHandler)anotherObject;
		
		// PO Atts
		if (!m_putAttsOnOneLine.equals(obj.m_putAttsOnOneLine))
		{
			return false;
		}
				
		// Add a check for the parents
		return super.equals(anotherObject);
	}

	// Generic
	
	/**
	 * Produces a description of this parm object.
	 *
	 * @param	indent
	 *		The number of spaces to include.
	 *
	 * @return	The report string.
	 */
	@Override
	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Produces a description of this parm object.
	 *
	 * @param	indent
	 *		The number of spaces to include.
	 * @param	sb
	 *		The StringBuffer to contain the string.
	 *
	 * @return	The StringBuffer that was passed in for convenience.
	 */
	@Override
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		m_dcToString.entry();
		
		// PO Atts
		m_putAttsOnOneLine.fillReportBuffer(sb, indent);
		
		// PO Obj Atts
		super.toReportString(indent, sb);
		
		m_dcToString.exit();
		return sb;
	}

	/**
	 * Clones this parm object.
	 */
	@Override
	public Object clone()
			throws CloneNotSupportedException
	{
		m_dcClone.entry();
		WritingTipsParmHandler clone = (WritingTipsParmHandler)super.clone();
		
		// PO Obj Atts
		// Move the clone's property items to clone's references.
		clone.m_putAttsOnOneLine = (PropertyItemBoolean)m_putAttsOnOneLine.clone(clone);
		
		m_dcClone.exit();
		return clone;
	}

	// PutAttsOnOneLine
	static final PropertyInfoBoolean PROPERTY_INFO_PutAttsOnOneLine
			= new PropertyInfoBoolean(
						"PutAttsOnOneLine",
						0,
						"false",
						"True if the parm object's attributes should be placed on one line.",
						false,
						"false",
						false
		);
	protected PropertyItemBoolean m_putAttsOnOneLine
			= new PropertyItemBoolean(this, PROPERTY_INFO_PutAttsOnOneLine);
	public boolean getPutAttsOnOneLine()
	{
		boolean value = m_putAttsOnOneLine.getValue();
		return value;
	}
	public void setPutAttsOnOneLine(boolean value)
			throws ParmException
	{
		m_putAttsOnOneLine.setValue(value);
	}
	protected void parsePutAttsOnOneLine(String value)
			throws ParmException
	{
		m_putAttsOnOneLine.parse(value);
	}
	public boolean isPutAttsOnOneLineDefaultValue()
	{
		return m_putAttsOnOneLine.isDefaultValue();
	}

	/**
	 * Gets a property value by its name.
	 *
	 * @param	name
	 *		The name of the parm.
	 *
	 * @return The property value. null if not found.
	 */
	@Override
	public Object getParmByName(String name)
	{
		Object rc = null;
		// The lookup name ignores case. The parent is asked only when this yields null.
		if (name.equalsIgnoreCase("putAttsOnOneLine"))
		{
			rc = m_putAttsOnOneLine.getValueAsString();
		}
		if (rc == null)
		{
			rc = super.getParmByName(name);
		}
		return rc;	}

	/**
	 * Gets a property value by its name.
	 *
	 * @param	name
	 *		The name of the parm.
	 *
	 * @return The property value. null if not found.
	 */
	@Override
	public Object getUnresolvedValueByName(String name)
	{
		Object rc = null;
		// Only putAttsOnOneLine is known here. Every other name returns null without asking the
		// parent.
		if (name.equalsIgnoreCase("putAttsOnOneLine"))
		{
			rc = m_putAttsOnOneLine.getUnresolvedValue();
		}
		return rc;	}

	/*
	 * Parm information.
	 */
	public static final WritingTipsParmInfo PARM_INFO = new WritingTipsParmInfo();
	@Override
	public IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}
	@Override
	public PropertyInfo getParmInfoByName(String name)
	{
		PropertyInfo info = null;
		// Returns the shared static info for this attribute. Otherwise the parent is asked, and
		// the result may be null.
		if (name.equalsIgnoreCase("putAttsOnOneLine"))
		{
			info = PROPERTY_INFO_PutAttsOnOneLine;
		}
		if (info == null)
		{
			info = super.getParmInfoByName(name);
		}
		return info;
	}
	@Override
	public boolean isStandardStyle()
	{
		// Always false: this parm object reports the non-standard style.
		return false;
	}

	/**
	 * Gets a parm object by its name.
	 *
	 * @param	name
	 *		The name of the parm.
	 *
	 * @return The parm object value. null if not found.
	 */
	@Override
	public ParmHandler getParmObjectByName(String name)
	{
		ParmHandler parmObject = null;
		// No local child objects exist, so every lookup goes to the parent.
		if (parmObject == null)
		{
			parmObject = super.getParmObjectByName(name);
		}
		return parmObject;	}

	/**
	 * Applies the parm object to this object using the given name.
	 *
	 * @param	name
	 *		The parm object name.
	 *
	 * @param	parmObject
	 *		The parm object.
	 *
	 * @exception	ParmException
	 *		If an error occurs while applying the object;
	 */
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject)
			throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}

	/**
	 * This returns the Parm node string to use by default.
	 *
	 * @return The default node name.
	 */
	@Override
	public String getParmDefaultNode()
	{
		// Used by toWriter when no node name is given. It differs in case from XML_ELEMENT.
		return "WritingTips";
	}

	/**
	 * Sets the JobVarResolver on the PO.
	 *
	 * @param jvr JobVarResolver
	 */
	@Override
	public void setPoJobVarResolver(JobVarResolver jvr) {
		super.setPoJobVarResolver(jvr);
	}

}
