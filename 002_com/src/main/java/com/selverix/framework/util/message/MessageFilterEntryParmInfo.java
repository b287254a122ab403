/*
 * Describes the filter entry parm to the framework through a fixed name, an empty description and
 * the four PropertyInfo constants from MessageFilterEntryParmHandler. The constants are listed in
 * the order message type, category name, message name, message text.
 */
package com.selverix.framework.util.message;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class MessageFilterEntryParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.util.message.MessageFilterEntry";
	private static final String m_description = "";

	/**
	 * getProperties returns this same array on every call, so all callers share one instance.
	 */
	private static final PropertyInfo[] m_properties = new PropertyInfo[]{
		MessageFilterEntryParmHandler.PROPERTY_INFO_MessageType,
		MessageFilterEntryParmHandler.PROPERTY_INFO_CategoryName,
		MessageFilterEntryParmHandler.PROPERTY_INFO_MessageName,
		MessageFilterEntryParmHandler.PROPERTY_INFO_MessageText};

	public String getDescription()
	{
		return m_description;
	}

	public String getName()
	{
		return m_name;
	}

	public PropertyInfo[] getProperties()
	{
		return m_properties;
	}
}
