/*
 * Holds one message filter entry's four settings and connects them to the parm framework's init,
 * lookup, XML writing, comparison, reporting and cloning. The settings are a message type enum
 * plus category, name and text strings, each kept in a property item bound to this handler.
 * setParmByName routes name/value pairs to the parse methods, matching names case-insensitively.
 * getParmByName, getUnresolvedValueByName and getParmInfoByName map the same names back out, and
 * the first and last send unknown names on to ParmHandler. The static PROPERTY_INFO constants are
 * shared with MessageFilterEntryParmInfo, which publishes them as the parm spec.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.IHasPreferredDefaults;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parm.PropertyInfoString;
import com.selverix.d2e.parm.PropertyItemPrimitive;
import com.selverix.d2e.parm.PropertyItemString;
import com.selverix.d2e.parmdef.parm.StringTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.IParmObjectWriter;
import com.selverix.framework.util.parmobject.WritingTips;

import java.io.IOException;

/**
 * Abstract, with the property items held in protected fields so subclasses can reach them
 * directly.
 */
public abstract class MessageFilterEntryParmHandler extends ParmHandler implements IHasPreferredDefaults
{

	/////
	//
	// Handler class members
	//
	/////

	private static final DebugContext m_dcInit = Debug.getDC("com.selverix.framework.util.message.MessageFilterEntryParmHandler.init");
	private static final DebugContext m_dcSetParmByName = Debug.getDC("com.selverix.framework.util.message.MessageFilterEntryParmHandler.setParmByName");
	private static final DebugContext m_dcWriteXml = Debug.getDC("com.selverix.framework.util.message.MessageFilterEntryParmHandler.writeXml");
	private static final DebugContext m_dcToString = Debug.getDC("com.selverix.framework.util.message.MessageFilterEntryParmHandler.toString");
	private static final DebugContext m_dcClone = Debug.getDC("com.selverix.framework.util.message.MessageFilterEntryParmHandler.clone");
	/**
	 * toWriter takes its default node name from getParmDefaultNode, not from this constant.
	 */
	public static final String XML_ELEMENT = "messagefilterentry";

	/**
	 * Applied to the writer at the start of every toWriter call, before the element is opened.
	 */
	private static final WritingTips WRITING_TIPS = WritingTips.ATTS_ON_MANY_LINES;

	/**
	 * Field initializers run before this body, so the four property items already exist when
	 * privateInit resets them to their plain defaults.
	 */
	public MessageFilterEntryParmHandler()
	{
		boolean usePreferredDefaults = false;
		privateInit(usePreferredDefaults);
	}

	/**
	 * The entry's own items are reset first, then the base class state.
	 */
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
	 * If super.init(boolean) throws any Exception it falls back to plain super.init(). When
	 * preferred defaults are asked for, privateInit runs again afterwards, so resetting the items
	 * is the last step.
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
		catch (Exception e)
		{
			super.init();
		}

		if(usePreferredDefaults)
			privateInit(usePreferredDefaults);

		dc.exit();
	}

	/**
	 * Only items that handle preferred defaults are re-initialised; the others keep their current
	 * values. Any exception from super.init(true) is swallowed.
	 */
	protected void initPreferredDefaults()
	{
		if(m_messageType.handlesPreferredDefaults())
			m_messageType.init(true);
		if(m_categoryName.handlesPreferredDefaults())
			m_categoryName.init(true);
		if(m_messageName.handlesPreferredDefaults())
			m_messageName.init(true);
		if(m_messageText.handlesPreferredDefaults())
			m_messageText.init(true);

		try
		{
			super.init(true);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Each item gets init(flag) if it supports preferred defaults, otherwise plain init(). For the
	 * message type item both paths end at ANY.
	 */
	private void privateInit(boolean usePreferredDefaults)
	{

		if(m_messageType.handlesPreferredDefaults())
			m_messageType.init(usePreferredDefaults);
		else
			m_messageType.init();

		if(m_categoryName.handlesPreferredDefaults())
			m_categoryName.init(usePreferredDefaults);
		else
			m_categoryName.init();

		if(m_messageName.handlesPreferredDefaults())
			m_messageName.init(usePreferredDefaults);
		else
			m_messageName.init();

		if(m_messageText.handlesPreferredDefaults())
			m_messageText.init(usePreferredDefaults);
		else
			m_messageText.init();

	}

	/**
	 * Names match case-insensitively, so "categoryname" reaches parseCategoryName. Any other name
	 * goes to ParmHandler.setParmByName.
	 */
	public void setParmByName(String name, String value) throws ParmException
	{
		DebugContext dc = m_dcSetParmByName;
		dc.entry();
		if(dc.isEnabled(5))
			dc.log(5, "name=" + name + " : value=" + value);

		if (name.equalsIgnoreCase("MessageType"))
		{
			parseMessageType(value);
		}
		else if (name.equalsIgnoreCase("CategoryName"))
		{
			parseCategoryName(value);
		}
		else if (name.equalsIgnoreCase("MessageName"))
		{
			parseMessageName(value);
		}
		else if (name.equalsIgnoreCase("MessageText"))
		{
			parseMessageText(value);
		}
		else
		{
			super.setParmByName(name, value);
		}

		dc.exit();
	}

	/**
	 * A null or empty node name becomes "MessageFilterEntry". With includeClass the runtime class
	 * name is written, so a subclass records its own type. Attributes are written before child
	 * objects, and the element is closed with the same name.
	 */
	public void toWriter(IParmObjectWriter writer, boolean includeClass, String nodeNameOrNull) throws IOException
	{
		String nodeName;
		if (nodeNameOrNull == null || nodeNameOrNull.length() == 0)
		{
			nodeName = getParmDefaultNode();
		}
		else
		{
			nodeName = nodeNameOrNull;
		}

		writer.setWritingTips(WRITING_TIPS);

		if (includeClass)
			writer.startElement(nodeName, getClass().getName());
		else
			writer.startElement(nodeName);

		writePrimatives(writer);
		writeObjects(writer);

		writer.endElement(nodeName);
	}

	protected void writePrimatives(IParmObjectWriter writer) throws IOException
	{
		boolean wantsDefaults = writer.wantsDefaults();

		// A property is written when the writer wants defaults, when it holds an unresolved
		// expression, or when its value differs from the default. For example, a type left at ANY
		// is skipped, while one set to ERROR is written. The unresolved value is written so an
		// expression is kept as text.
		if (wantsDefaults || m_messageType.isResolvable() || ! isMessageTypeDefaultValue())
			writer.writePrimativeAsAttribute("messageType", m_messageType.getUnresolvedValue());
		if (wantsDefaults || m_categoryName.isResolvable() || ! isCategoryNameDefaultValue())
			writer.writePrimativeAsAttribute("categoryName", m_categoryName.getUnresolvedValue());
		if (wantsDefaults || m_messageName.isResolvable() || ! isMessageNameDefaultValue())
			writer.writePrimativeAsAttribute("messageName", m_messageName.getUnresolvedValue());
		if (wantsDefaults || m_messageText.isResolvable() || ! isMessageTextDefaultValue())
			writer.writePrimativeAsAttribute("messageText", m_messageText.getUnresolvedValue());

		// The base class attributes follow this entry's own four.
		super.writePrimatives(writer);

	}

	/**
	 * This entry has no object-valued properties, so only the base class objects are written.
	 */
	protected void writeObjects(IParmObjectWriter writer) throws IOException
	{
		boolean writePoClass = false;

		boolean wantsObjects = writer.wantsDefaultObjects();

		super.writeObjects(writer);

	}

	/**
	 * Returns true as soon as any one of the four items holds a resolvable value; the base class
	 * is not consulted.
	 */
	public boolean isResolvable()
	{
		boolean myResult = false;

		if(m_messageType.isResolvable())
			return true;
		if(m_categoryName.isResolvable())
			return true;
		if(m_messageName.isResolvable())
			return true;
		if(m_messageText.isResolvable())
			return true;

		return false;
	}

	/**
	 * True only when all four items are at their defaults and the base class also reports default.
	 */
	public boolean isDefault()
	{

		if(! isMessageTypeDefaultValue())
			return false;
		if(! isCategoryNameDefaultValue())
			return false;
		if(! isMessageNameDefaultValue())
			return false;
		if(! isMessageTextDefaultValue())
			return false;

		return super.isDefault();
	}

	/**
	 * Because the check uses instanceof, subclass instances can compare equal. The items are
	 * compared one by one before the base class comparison.
	 */
	public boolean equals(Object anotherObject)
	{
		if(anotherObject == null)
		{
			return false;
		}

		if(! (anotherObject instanceof MessageFilterEntryParmHandler))
		{
			return false;
		}

		MessageFilterEntryParmHandler obj = (MessageFilterEntryParmHandler) anotherObject;

		if(! m_messageType.equals(obj.m_messageType))
			return false;
		if(! m_categoryName.equals(obj.m_categoryName))
			return false;
		if(! m_messageName.equals(obj.m_messageName))
			return false;
		if(! m_messageText.equals(obj.m_messageText))
			return false;

		return super.equals(anotherObject);
	}

	public String toReportString(int indent)
	{
		return toReportString(indent, new StringBuffer()).toString();
	}

	/**
	 * Each item writes its report text at the given indent, separated by LINE_SEPARATOR, into the
	 * caller's buffer. The same buffer is returned for chaining, and the base class output is
	 * appended straight after the text item.
	 */
	public StringBuffer toReportString(int indent, StringBuffer sb)
	{
		DebugContext dc = m_dcToString;
		dc.entry();

		m_messageType.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_categoryName.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_messageName.fillReportBuffer(sb, indent);
		sb.append(LINE_SEPARATOR);
		m_messageText.fillReportBuffer(sb, indent);

		super.toReportString(indent, sb);

		dc.exit();

		return sb;
	}

	/**
	 * Each item is re-cloned with the clone as its owner, so the clone and this handler do not
	 * share property items.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		DebugContext dc = m_dcClone;
		dc.entry();

		MessageFilterEntryParmHandler clone = (MessageFilterEntryParmHandler) super.clone();

		clone.m_messageType = (PropertyItemEnum_MessageType) m_messageType.clone(clone);
		clone.m_categoryName = (PropertyItemString) m_categoryName.clone(clone);
		clone.m_messageName = (PropertyItemString) m_messageName.clone(clone);
		clone.m_messageText = (PropertyItemString) m_messageText.clone(clone);

		dc.exit();
		return clone;
	}

	/////
	//
	// Handler members follow
	//
	/////

	static final PropertyInfo PROPERTY_INFO_MessageType = PropertyInfo.newEnum("MessageType", 0, new String[]{"Any", "None", "Debug", "Info", "Warning", "Error", "Fatal", "Config", "Summary", "Exception"}, "com.selverix.framework.util.message.MessageTypeEnum", "Any", "Selects the type of messages to be filtered.  The None option effectively disables the filter, which can be useful during testing.", "Any");

	/**
	 * Backed by the inner PropertyItemEnum_MessageType, which holds either a literal enum value or
	 * a pending expression.
	 */
	protected PropertyItemEnum_MessageType m_messageType = new PropertyItemEnum_MessageType(this, MessageFilterEntryParmHandler.PROPERTY_INFO_MessageType);

	/**
	 * getValue resolves and parses any pending expression before returning.
	 */
	public MessageTypeEnum getMessageType()
	{
		MessageTypeEnum value = m_messageType.getValue();
		return value;
	}

	/**
	 * Replaces any pending expression with this literal value.
	 */
	public void setMessageType(MessageTypeEnum value) throws ParmException
	{
		m_messageType.setValue(value);
	}

	/**
	 * Hands the raw text to the inherited parse; parseResolvedString later turns resolved text
	 * into the enum.
	 */
	protected void parseMessageType(String value) throws ParmException
	{
		m_messageType.parse(value);
	}

	public boolean isMessageTypeDefaultValue()
	{
		return m_messageType.isDefault();
	}


	/**
	 * The inherited m_resolvable holds an unresolved expression; while it is null, m_value is the
	 * current value.
	 */
	protected class PropertyItemEnum_MessageType extends PropertyItemPrimitive
	{
		/**
		 * Starts at ANY, which isDefault treats as the default.
		 */
		private MessageTypeEnum m_value = MessageTypeEnum.ANY;

		PropertyItemEnum_MessageType(ParmHandler handler, PropertyInfo info)
		{
			super(handler, info);
		}

		public void init()
		{
			m_resolvable = null;
			m_value = MessageTypeEnum.ANY;
		}

		/**
		 * Both branches assign ANY, so preferred and plain defaults are the same for the message
		 * type.
		 */
		public void init(boolean usePreferredDefaults)
		{
			m_resolvable = null;

			if (usePreferredDefaults)
				m_value = MessageTypeEnum.ANY;
			else
				m_value = MessageTypeEnum.ANY;
		}

		/**
		 * Compares after resolving through getValue, so a pending expression that resolves to ANY
		 * also counts as default.
		 */
		public boolean isDefault()
		{
			boolean rc = (getValue() == MessageTypeEnum.ANY);

			return rc;
		};

		/**
		 * Converts resolved text to the enum through MessageTypeEnum.parseString.
		 */
		protected void parseResolvedString(String value) throws ParmException
		{
			m_value = MessageTypeEnum.parseString(value);
		}

		/**
		 * Every call runs resolveAndParse first, so a pending expression is evaluated before
		 * m_value is read.
		 */
		public MessageTypeEnum getValue()
		{
			resolveAndParse();
			return m_value;
		}

		/**
		 * Does not resolve: it returns the expression text while one is pending, and the enum's
		 * string otherwise.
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

		/**
		 * Clearing m_resolvable stops a later getValue from re-parsing an old expression over this
		 * value.
		 */
		public void setValue(MessageTypeEnum value)
		{
			m_resolvable = null;
			m_value = value;
		}

		/**
		 * Returns false for anything that is not a PropertyItemEnum_MessageType. Otherwise
		 * getValue on both sides resolves pending expressions before the comparison.
		 */
		public boolean equals(Object o)
		{
			boolean rc = false;

			if(o instanceof PropertyItemEnum_MessageType)
			{
				PropertyItemEnum_MessageType item = (PropertyItemEnum_MessageType) o;
				//need to compare the contents
				rc = ((item.getValue() == getValue())
					 || (m_value.equals(item.m_value.toString())));
			}

			return rc;
		}
	}

	 /**
	  * The default is the empty string, which MessageFilterParm.isFiltered treats as matching any
	  * category, as it does "*" and ".*".
	  */
	 static final PropertyInfoString PROPERTY_INFO_CategoryName = new PropertyInfoString("CategoryName", 0, "", "This parameter is a Regex(Regular Expression) which filters the source where message is from, such as \"AfpParser\".  For example, in the following message header \"Info DocumentsCreated(PdfGenerator)\", the category name is \"PdfGenerator\".  Use \".*\" to filter any categories.", StringTypeEnum.ANY, "");

	/**
	 * Holds the category filter text used to match a message's source.
	 */
	protected PropertyItemString m_categoryName = new PropertyItemString(this, MessageFilterEntryParmHandler.PROPERTY_INFO_CategoryName);

	public String getCategoryName()
	{
		String value = m_categoryName.getValue();
		return value;
	}

	/**
	 * Sets the category filter text directly through the item.
	 */
	public void setCategoryName(String value) throws ParmException
	{
		m_categoryName.setValue(value);
	}

	/**
	 * Parses incoming text into the category item; reached from setParmByName under
	 * "CategoryName".
	 */
	protected void parseCategoryName(String value) throws ParmException
	{
		m_categoryName.parse(value);
	}

	/**
	 * Uses the string item's isDefaultValue, unlike the message type, which uses isDefault.
	 */
	public boolean isCategoryNameDefaultValue()
	{
		return m_categoryName.isDefaultValue();
	}

	 /**
	  * The default is empty; isFiltered treats an empty name filter as matching any message name.
	  */
	 static final PropertyInfoString PROPERTY_INFO_MessageName = new PropertyInfoString("MessageName", 0, "", "This parameter is a Regex(Regular Expression) which filters the name of message, such as \"ResNotLoaded\".  For example, in the following message header \"Info DocumentsCreated(PdfGenerator)\", the message name is \"DocumentsCreated\".  Use \".*\" to filter any message names.", StringTypeEnum.ANY, "");

	/**
	 * Holds the message name filter text.
	 */
	protected PropertyItemString m_messageName = new PropertyItemString(this, MessageFilterEntryParmHandler.PROPERTY_INFO_MessageName);

	public String getMessageName()
	{
		String value = m_messageName.getValue();
		return value;
	}

	public void setMessageName(String value) throws ParmException
	{
		m_messageName.setValue(value);
	}

	/**
	 * Reached from setParmByName under "MessageName".
	 */
	protected void parseMessageName(String value) throws ParmException
	{
		m_messageName.parse(value);
	}

	public boolean isMessageNameDefaultValue()
	{
		return m_messageName.isDefaultValue();
	}

	 /**
	  * The default is empty. isFiltered first looks for this text as a plain substring and then
	  * matches its pattern line by line.
	  */
	 static final PropertyInfoString PROPERTY_INFO_MessageText = new PropertyInfoString("MessageText", 0, "", "This parameter is a Regex(Regular Expression) which filters the text of message. For example, using \".*Arial-Bold.*\" will filter any messages that contain the text \"Arial-Bold\" anywhere in the message text.", StringTypeEnum.ANY, "");

	/**
	 * Holds the message text filter.
	 */
	protected PropertyItemString m_messageText = new PropertyItemString(this, MessageFilterEntryParmHandler.PROPERTY_INFO_MessageText);

	public String getMessageText()
	{
		String value = m_messageText.getValue();
		return value;
	}

	public void setMessageText(String value) throws ParmException
	{
		m_messageText.setValue(value);
	}

	/**
	 * Reached from setParmByName under "MessageText".
	 */
	protected void parseMessageText(String value) throws ParmException
	{
		m_messageText.parse(value);
	}

	public boolean isMessageTextDefaultValue()
	{
		return m_messageText.isDefaultValue();
	}

	//	////////////////////////////////////////////////////////////////
	/** {@inheritDoc} */
	public Object getParmByName(String name)
	{
		// ParmHandler.getParmByName is consulted whenever rc is still null, which includes every
		// unknown name. For the message type the result is the pending expression text if one is
		// set, otherwise the enum name.
		Object rc = null;

		if(name.equalsIgnoreCase("messageType"))
		{
			rc = m_messageType.getValueAsString();
		}
		else if(name.equalsIgnoreCase("categoryName"))
		{
			rc = m_categoryName.getValueAsString();
		}
		else if(name.equalsIgnoreCase("messageName"))
		{
			rc = m_messageName.getValueAsString();
		}
		else if(name.equalsIgnoreCase("messageText"))
		{
			rc = m_messageText.getValueAsString();
		}

		if(rc == null)
			rc = super.getParmByName(name);

		return rc;
	}

	/** {@inheritDoc} */
	public Object getUnresolvedValueByName(String name)
	{
		// Unlike getParmByName, there is no fallback to the base class: unknown names give null.
		Object rc = null;

		if(name.equalsIgnoreCase("messageType"))
		{
			rc = m_messageType.getUnresolvedValue();
		}
		else if(name.equalsIgnoreCase("categoryName"))
		{
			rc = m_categoryName.getUnresolvedValue();
		}
		else if(name.equalsIgnoreCase("messageName"))
		{
			rc = m_messageName.getUnresolvedValue();
		}
		else if(name.equalsIgnoreCase("messageText"))
		{
			rc = m_messageText.getUnresolvedValue();
		}

		return rc;
	}

	//	////////////////////////////////////////////////////////////////
	// PARM SPEC
	//	////////////////////////////////////////////////////////////////
	public static final MessageFilterEntryParmInfo PARM_INFO = new MessageFilterEntryParmInfo();


	/**
	 * Returns the shared static spec listing the four properties.
	 */
	public com.selverix.d2e.parm.IParmInfo getParmInfo()
	{
		return PARM_INFO;
	}

	/**
	 * Uses the same case-insensitive names as getParmByName; unmatched names are looked up in
	 * ParmHandler.
	 */
	public com.selverix.d2e.parm.PropertyInfo getParmInfoByName(String name)
	{
		com.selverix.d2e.parm.PropertyInfo info = null;

		if(name.equalsIgnoreCase("messageType"))
		{
			info = PROPERTY_INFO_MessageType;
		}
		else if(name.equalsIgnoreCase("categoryName"))
		{
			info = PROPERTY_INFO_CategoryName;
		}
		else if(name.equalsIgnoreCase("messageName"))
		{
			info = PROPERTY_INFO_MessageName;
		}
		else if(name.equalsIgnoreCase("messageText"))
		{
			info = PROPERTY_INFO_MessageText;
		}

		if(info == null)
			info = super.getParmInfoByName(name);

		return info;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#isStandardStyle()
	 */
	@Override
	public boolean isStandardStyle()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#getParmObjectByName(java.lang.String)
	 */
	@Override
	public ParmHandler getParmObjectByName(String name)
	{
		// This entry has no child parm objects of its own, so every name is resolved by the base
		// class.
		ParmHandler parmObject = null;

		// Let super class override if necessary.
		if(parmObject == null)
			parmObject = super.getParmObjectByName(name);

		return parmObject;
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#applyParmObjectByName(java.lang.String, com.selverix.d2e.parm.ParmHandler)
	 */
	@Override
	public void applyParmObjectByName(String name, ParmHandler parmObject) throws ParmException
	{
		super.applyParmObjectByName(name, parmObject);
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#getParmDefaultNode()
	 */
	@Override
	public String getParmDefaultNode()
	{
		// The fallback node name used by toWriter; its case differs from XML_ELEMENT.
		return "MessageFilterEntry";
	}

	/* (non-Javadoc)
	 * @see com.selverix.d2e.parm.ParmHandler#setPoJobVarResolver(com.selverix.framework.util.JobVarResolver)
	 */
	@Override
	public void setPoJobVarResolver(JobVarResolver jvr)
	{
		super.setPoJobVarResolver(jvr);
	}

}
