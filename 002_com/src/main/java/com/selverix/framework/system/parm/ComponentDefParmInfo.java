/*
 * Supplies the qualified name, the description "Component Definition" and eight property
 * descriptors, in a fixed order, for the ComponentDef parm. All descriptors are static fields
 * reached through ComponentDefParm.
 */
package com.selverix.framework.system.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

public class
ComponentDefParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.framework.system.parm.ComponentDef";
	private static final String m_description = "Component Definition";
	private static final PropertyInfo[] m_properties = {
		ComponentDefParm.PROPERTY_INFO_Name,
		ComponentDefParm.PROPERTY_INFO_Extension,
		ComponentDefParm.PROPERTY_INFO_Description,
		ComponentDefParm.PROPERTY_INFO_Icon,
		ComponentDefParm.PROPERTY_INFO_ClassMain,
		ComponentDefParm.PROPERTY_INFO_ClassParm,
		ComponentDefParm.PROPERTY_INFO_EditorDescriptor,
		ComponentDefParm.PROPERTY_INFO_TabName
	};

	public String getDescription() { return m_description; }
	public String getName() { return m_name; }
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public 	PropertyInfo[] getProperties() { return m_properties; } 
}
