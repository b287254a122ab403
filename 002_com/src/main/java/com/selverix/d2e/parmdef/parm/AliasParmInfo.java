/*
 * Supplies IParmInfo data for the alias parm: a fixed name, an empty description, and the two
 * property descriptors declared on AliasParmHandler.
 */
package com.selverix.d2e.parmdef.parm;

import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.PropertyInfo;

/**
 * IParmInfo class for AliasParm.
 */
public class AliasParmInfo implements IParmInfo
{
	private static final String m_name = "com.selverix.d2e.parmdef.parm.Alias";

	private static final String m_description = "";

	/**
	 * The order is OldName then NewName, and getProperties hands back this same static array on
	 * every call.
	 */
	private static final PropertyInfo m_properties[] = 
		{
			AliasParmHandler.PROPERTY_INFO_OldName
			, AliasParmHandler.PROPERTY_INFO_NewName
		};

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getDescription()
	 */
	public String getDescription() 
	{
		return m_description;
	} // getDescription()

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getName()
	 */
	public String getName() 
	{
		return m_name;	
	} // getName()

	/**
	 * @see com.selverix.d2e.parm.IParmInfo#getProperties()
	 */
	public PropertyInfo[] getProperties() 
	{
		return m_properties;
	} // getProperties()
	
} // class AliasParmInfo
